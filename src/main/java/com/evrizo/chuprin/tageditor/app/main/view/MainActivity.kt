/*
 * Hosts the app's navigation graph and connects the MainViewModel to the screen. It observes the
 * model's one-off events to open the track editor or show a read-failure toast, and mirrors the
 * batch-operation state into a single BatchOperationResultDialog. Incoming intents, both at
 * creation and later, go to the model's store as HandleIntent actions. It also runs the
 * storage-write permission flow, and routes permission outcomes, back presses and batch results to
 * the events handler found on the first attached fragment. Request codes link the pieces: 1000 for
 * the system prompt, 10001 and 10002 for its follow-up dialogs, and 10003 for the batch dialog.
 */
package com.evrizo.chuprin.tageditor.app.main.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment
import app.core.AlertDialogFragment
import app.core.ThemeMode
import app.tageditor.support.ActionDialogs
import app.tageditor.support.ActivityEventsHandler
import app.tageditor.support.AppComponent
import app.tageditor.support.BaseActivity
import app.tageditor.support.BatchOperationResultDialog
import app.tageditor.support.BatchOperationResultDialogArgs
import app.tageditor.support.BatchOperationResultHandler
import app.tageditor.support.BatchOperationResultState
import app.tageditor.support.DialogLauncher
import app.tageditor.support.LambdaViewModelFactory
import app.tageditor.support.MainAction
import app.tageditor.support.MainComponent
import app.tageditor.support.MainComponentImpl
import app.tageditor.support.MainEvent
import app.tageditor.support.MainParentComponent
import app.tageditor.support.MainViewModel
import app.tageditor.support.ShowableDialog
import app.tageditor.support.ThemeManager
import app.tageditor.support.UiExtensions
import timber.log.Timber

class MainActivity : BaseActivity(), BatchOperationResultDialog.Listener, AlertDialogFragment.OnDialogActionListener {

    /**
     * Built without thread synchronisation, so it must only be touched from the main thread; the
     * factory obtains the instance through ModelAccessor, which reads model.
     */
    val viewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, LambdaViewModelFactory(ModelAccessor(this))).get(MainViewModel::class.java)
    }

    /**
     * Depends on model, so the first read of settings also builds the component.
     */
    val settings: ThemeManager by lazy { model.themeManager() }
    val model: MainComponent by lazy { MainComponentImpl(MainParentComponent(AppComponent.Holder.instance)) }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    /**
     * Only code 10003, which the batch dialog is created with below, is handled; the result is
     * forwarded only if the active handler implements BatchOperationResultHandler.
     */
    override fun onBatchResult(forRequestCode: Int, result: BatchOperationResultState.Finished) {
        when (forRequestCode) {
            10003 -> {
                getActiveHandler().let {
                    if (it is BatchOperationResultHandler) {
                        it.onBatchOperationFinished(result)
                    }
                }
            }
        }
    }

    /**
     * 10001 and 10002 are the two denial dialogs raised in onRequestPermissionsResult.
     */
    override fun onPositiveClick(forRequestCode: Int) {
        when (forRequestCode) {
            10001 -> {
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1000)
            }
            // Opens this app's system details page, where a permission denied with "don't ask
            // again" can still be granted.
            10002 -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
            }
        }
    }

    override fun navigateUp(): Boolean {
        return Navigation.findNavController(this, R.id.navHostFragment).navigateUp()
    }

    override fun onBackPressed() {
        val handler = getActiveHandler()
        // The fragment's handler gets first refusal; the default dispatcher runs when there is no
        // handler or it returns false.
        if (handler == null || !handler.handleBackPress()) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate and setContentView so inflated views use
        // it; the !! throws if the stored preference has no value.
        ThemeManager.currentTheme = settings.preferences.theme().value!!

        val theme = when (ThemeManager.currentTheme) {
            ThemeMode.ENABLED -> R.style.AppThemeDark
            ThemeMode.DISABLED -> R.style.AppThemeLight
            ThemeMode.FOLLOW_SYSTEM -> R.style.AppThemeAdaptiveClear
            ThemeMode.BLACK -> R.style.AppThemeBlack
        }

        application.theme.applyStyle(theme, true)
        setTheme(theme)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        viewModel.events.observe(this, Observer { result: MainEvent ->
            when (result) {
                is MainEvent.Track.Open -> UiExtensions.navigateSafely(
                    Navigation.findNavController(this, R.id.navHostFragment),
                    R.id.action_global_to_track_editing,
                    result.trackArgs?.let {
                        // A null trackArgs yields a null bundle rather than an empty one.
                        bundleOf(TrackEditingFragment::class.java.name + "_FRAGMENT_ARG_KEY" to it)
                    },
                    null
                )
                MainEvent.Track.ReadFailed -> {
                    Toast.makeText(this, R.string.track_unable_to_read, Toast.LENGTH_SHORT).show()
                }
            }
        })

        viewModel.batchOperationResultState.observe(this, Observer { result: BatchOperationResultState ->
            // The state is only formatted while a logger is installed
            if (Timber.treeCount() > 0) {
                result.toString()
            }
            // An existing dialog is re-rendered in place, so repeated state updates never stack a
            // second dialog.
            val dialog = supportFragmentManager.findFragmentByTag(BatchOperationResultDialog::class.java.name + "_TAG") as? BatchOperationResultDialog
            if (dialog == null) {
                val dialogArgs = BatchOperationResultDialogArgs(10003, result)
                val fragmentManager = supportFragmentManager
                val tag = BatchOperationResultDialog::class.java.name + "_TAG"
                // A new dialog is made by reflection, which needs a public no-argument
                // constructor.
                val fragment = fragmentManager.findFragmentByTag(tag) ?: BatchOperationResultDialog::class.java.newInstance()
                if (fragment !is ShowableDialog) return@Observer
                if (!fragment.isShowing()) {
                    DialogLauncher.showWithArgs(
                        fragment,
                        bundleOf(BatchOperationResultDialog::class.java.name + "_FRAGMENT_ARG_KEY" to dialogArgs),
                        fragmentManager,
                        fragment,
                        tag
                    )
                }
            } else {
                dialog.renderState(dialog.dialog, result)
            }
        })

        // Later intents reach the same action through onNewIntent.
        intent?.let { viewModel.store.dispatch(MainAction.HandleIntent(it)) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        intent?.let { viewModel.store.dispatch(MainAction.HandleIntent(it)) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, as from an interrupted request, is ignored.
        if (grantResults.isNotEmpty()) {
            if (requestCode == 1000) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getActiveHandler()?.onPermissionGranted()
                } else {
                    getActiveHandler()?.onPermissionDenied()
                    // True means the user may still be asked again, so 10001 leads back to the
                    // system prompt; false after a denial means further prompts are blocked, so
                    // 10002 leads to settings.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActionDialogs.showActionDialog(this, 10001, R.string.permission_dialog_access_denied_message, R.string.permission_dialog_button_grant)
                    } else {
                        ActionDialogs.showActionDialog(this, 10002, R.string.permission_dialog_access_denied_permanently_message, R.string.permission_dialog_access_denied_button_settings)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start. This avoids re-prompting while a 10001 or 10002 dialog is open, for
        // example on returning from the settings page with that dialog still shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            val codeList = intArrayOf(10001, 10002)
            val code = supportFragmentManager.findFragmentByTag(AlertDialogFragment::class.java.name + "_TAG").let {
                if (it is AlertDialogFragment) {
                    // The dialog's count is compared against the request codes; it is null when no
                    // AlertDialogFragment is attached.
                    it.readArgs()?.count
                } else null
            }
            if (code == null || code !in codeList) {
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1000)
            }
        }
    }

    fun getActiveHandler(): ActivityEventsHandler? {
        // Only the first attached fragment is searched; null when none is attached.
        val fragment = supportFragmentManager.fragments.firstOrNull()
        return fragment?.let { UiExtensions.findEventsHandler(it) }
    }

    /**
     * A negative click does nothing for any request code.
     */
    override fun onNegativeClick(requestCode: Int) {}
}
