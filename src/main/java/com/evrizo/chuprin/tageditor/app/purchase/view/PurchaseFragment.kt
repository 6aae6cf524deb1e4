/*
 * Shows purchasable products as pages in a horizontal pager with dot indicators, and sends
 * purchase, restore and back taps to the view model or the back stack. Once the view exists, the
 * view model's item list feeds the adapter, its purchase state drives progress, error and success
 * dialogs, and its billing operation state goes to a delegate. The adapter is built once per
 * fragment instance and maps each item type to its renderer. Portrait orientation is locked in
 * onViewCreated and released in onDestroyView, so the two calls stay paired.
 */
package com.evrizo.chuprin.tageditor.app.purchase.view

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.LazyAutoClearedValue
import app.core.AdapterBuilder
import app.core.AudioFingerprintingProductCell as AudioFingerprintingItem
import app.tageditor.support.AudioFingerprintingRenderer
import app.tageditor.support.BaseFragment
import app.tageditor.support.BillingOperationHandlerFragmentDelegate
import app.tageditor.support.DialogBuilder
import app.core.ExtendedPurchaseModel as ExtendedVersionItem
import app.core.ExtendedPurchaseCell as ExtendedVersionRenderer
import app.core.FullVersionProductCell as FullVersionProductItem
import app.tageditor.support.FullVersionProductRenderer
import app.core.Item as ViewItem
import app.core.ListItemDiffCallback
import app.core.LoadingItem
import app.tageditor.support.LoadingRenderer
import app.core.SpacingItemDecoration as PageMarginItemDecoration
import app.core.DepthPageTransformer as ParallaxPageTransformer
import app.core.NamedOption as PurchasableItem
import app.core.TagSelectionParcel as PurchaseArgs
import app.core.ProductEdition as PurchaseProduct
import app.tageditor.support.PurchaseScreenEvent
import app.tageditor.support.PurchaseState
import app.tageditor.support.PurchaseViewModel
import app.tageditor.support.disableSwipe
import app.tageditor.support.dismissProgress
import app.tageditor.support.dpToPx
import app.tageditor.support.getLazyArg
import app.tageditor.support.getViewModel
import app.tageditor.support.onClick
import app.tageditor.support.setWindowFlags
import app.tageditor.support.setupTransitions
import app.tageditor.support.showError
import app.tageditor.support.showPurchaseMessage
import app.tageditor.support.showProgress
import app.tageditor.support.showSuccessDialog
import app.tageditor.support.visible
import kotlinx.android.synthetic.main.fragment_purchase.*
import kotlinx.android.synthetic.main.fragment_purchase.view.*

class PurchaseFragment : BaseFragment(R.layout.fragment_purchase) {

    // The kind of this argument is read only for the analytics event in onStart.
    private val billingStateLazy by getLazyArg<PurchaseArgs>()
    private val viewModel by getViewModel<PurchaseViewModel>()
    // The delegate is created on first use and tied to this fragment through LazyAutoClearedValue;
    // it handles billing operation states.
    private val billingOperationHandlerDelegate by LazyAutoClearedValue(this) {
        BillingOperationHandlerFragmentDelegate(this)
    }
    // Renderers are registered per item class, so a new item type needs its own registerRenderer
    // entry here.
    private val adapter = AdapterBuilder<ViewItem>(ListItemDiffCallback()).apply {
        registerRenderer<LoadingItem>(LoadingRenderer(0, null))
        registerRenderer<FullVersionProductItem>(FullVersionProductRenderer())
        registerRenderer<AudioFingerprintingItem>(AudioFingerprintingRenderer())
        registerRenderer<ExtendedVersionItem>(ExtendedVersionRenderer())
        // Clicks are routed by item type and by the id of the tapped child view. A purchase button
        // on a purchasable item starts a purchase with that item's value. The help icon on a full
        // version card opens an info dialog. Taps anywhere else on a card do nothing.
        onItemClick = { item, view, _ ->
            if (item is PurchasableItem && view.id == R.id.purchaseButton) {
                viewModel.purchasePro(requireActivity(), item.value)
            } else if (item is FullVersionProductItem && view.id == R.id.helpImageView) {
                DialogBuilder(requireContext()).apply {
                    setTitle(R.string.information)
                    setNegativeButton(R.string.dialog_button_close, null)
                    setMessage(R.string.purchase_fingerprinting_additional_info)
                }.create().show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTransitions()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so returning to the screen logs the event again.
        viewModel.analytics.get().logScreenEvent(PurchaseScreenEvent(billingStateLazy.kind))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Undoes the portrait lock from onViewCreated, so other screens are free to rotate once
        // this view is gone.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The non-null assertion relies on BaseFragment inflating R.layout.fragment_purchase.
        val root = super.onCreateView(inflater, container, savedInstanceState)!!
        val spacing = dpToPx(24f)
        val pageMargin = dpToPx(20f)
        // The transformer gets the sum of both values, which is 24 + 20 = 44 dp, each converted to
        // pixels separately.
        val pageTransformer = ParallaxPageTransformer(spacing + pageMargin)

        root.viewPager.apply {
            adapter = this@PurchaseFragment.adapter
            // Keeps one page on each side laid out next to the current page.
            offscreenPageLimit = 1
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            setPageTransformer(pageTransformer)
            // The margin is truncated to whole pixels for the decoration, while the transformer
            // keeps the float sum.
            addItemDecoration(PageMarginItemDecoration(pageMargin.toInt()))
        }

        // Tabs only serve as page indicator dots, so they need no configuration
        TabLayoutMediator(root.dotsLayout, root.viewPager) { _, _ -> }.attach()

        return root
    }

    override fun applyWindowFlags() {
        setWindowFlags(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        viewPager.disableSwipe()

        debugConsumeAllButton.visible(false)
        debugConsumeAllButton.onClick {
            viewModel.consumeAll()
        }

        restorePurchaseButton.onClick {
            viewModel.restorePurchases()
        }

        backImageView.onClick {
            popBackStack()
        }

        viewModel.apply {
            observe(stateSource.observable, adapter::setItems)
            observe(purchaseState.observable, this@PurchaseFragment::handlePurchaseState)
            observe(billingOperationState(), billingOperationHandlerDelegate::handleBillingState)
        }
    }

    private fun handlePurchaseState(state: PurchaseState) {
        // Every non-loading state closes the progress indicator before its own message appears.
        // Loading leaves it open and shows it again.
        if (state !is PurchaseState.Loading) {
            dismissProgress()
        }
        when (state) {
            PurchaseState.Loading -> {
                showProgress(getString(R.string.billing_operation_dialog_progress_message))
            }
            is PurchaseState.Error -> showError(state.error)
            // Only the title of the message is used for this case.
            PurchaseState.NothingToRestore -> showPurchaseMessage { it.title }
            is PurchaseState.Success -> {
                if (state.product == PurchaseProduct.EXTENDED_VERSION) {
                    showError(state.error)
                } else {
                    // Any product other than EXTENDED_VERSION gets this dialog, with the
                    // fingerprinting purchase message and no click handler.
                    DialogBuilder(requireContext())
                        .showSuccessDialog(
                            R.string.purchase_successful_message,
                            R.string.purchase_fingerprinting_successfull_purchase_message,
                            R.string.dialog_button_ok,
                            null
                        )
                }
            }
        }
    }

}
