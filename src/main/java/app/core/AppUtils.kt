/*
 * Collects stateless helpers behind one class. The static side has several groups. One group sets
 * up lists and the status bar and shows a dialog. Another reads function types from declaration
 * descriptors and rebuilds them. Others route coroutine exceptions, format dates, durations and
 * sizes, search a segment directory, read types from proto messages, and parse a settings JSON
 * object. The instance side implements many one-method interfaces, each with a small
 * self-contained body, so one object can be passed wherever any of them is expected. The only
 * mutable shared state is the static settingsHolder field.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrizo.chuprin.tageditor.R
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Each overridden member works only from its arguments and static helpers and stores no instance
 * state, so any instance behaves the same.
 */
open class AppUtils() : ViewStateListener, IntSumFunction, FlexibleTypeFactory, SettingsParser, ValueProvider,
    TaskContinuation, BufferEncoder, StateSupplier, FormatChecker, InputCondition {

    /**
     * The owner argument is ignored; this delegates to the no-argument constructor.
     */
    constructor(owner: ComponentOwner?) : this()

    companion object {

        // A mutable static slot with no synchronisation here, so every thread and every instance
        // sees the same holder.
        @JvmField
        var settingsHolder: SettingsHolder? = null

        // INSTANCE, DEFAULT, SHARED, COMMON and MAIN are five separate objects; identity checks
        // between them fail even though their behaviour is identical.
        @JvmField
        val INSTANCE = AppUtils()

        @JvmField
        val DEFAULT = AppUtils()

        @JvmField
        val SHARED = AppUtils()

        @JvmField
        val COMMON = AppUtils()

        // Styleable attribute sets for color state items, font families and gradients
        @JvmField
        val colorAlphaAttrs = intArrayOf(
            android.R.attr.color,
            android.R.attr.alpha,
            R.attr.alpha
        )

        // The entries are positional, so an index into this array selects the attribute in that
        // slot; reordering changes what each index means.
        @JvmField
        val fontProviderAttrs = intArrayOf(
            R.attr.fontProviderAuthority,
            R.attr.fontProviderCerts,
            R.attr.fontProviderFetchStrategy,
            R.attr.fontProviderFetchTimeout,
            R.attr.fontProviderPackage,
            R.attr.fontProviderQuery,
            R.attr.fontProviderSystemFontFamily
        )

        @JvmField
        val fontAttrs = intArrayOf(
            android.R.attr.font,
            android.R.attr.fontWeight,
            android.R.attr.fontStyle,
            android.R.attr.ttcIndex,
            android.R.attr.fontVariationSettings,
            R.attr.font,
            R.attr.fontStyle,
            R.attr.fontVariationSettings,
            R.attr.fontWeight,
            R.attr.ttcIndex
        )

        @JvmField
        val gradientAttrs = intArrayOf(
            android.R.attr.startColor,
            android.R.attr.endColor,
            android.R.attr.type,
            android.R.attr.centerX,
            android.R.attr.centerY,
            android.R.attr.gradientRadius,
            android.R.attr.tileMode,
            android.R.attr.centerColor,
            android.R.attr.startX,
            android.R.attr.startY,
            android.R.attr.endX,
            android.R.attr.endY
        )

        @JvmField
        val colorOffsetAttrs = intArrayOf(
            android.R.attr.color,
            android.R.attr.offset
        )

        @JvmField
        val MAIN = AppUtils()

        // --- RecyclerView setup helpers ---

        @JvmStatic
        fun setupLinearLayout(recyclerView: RecyclerView) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }

        @JvmStatic
        fun setupHorizontalCarousel(recyclerView: RecyclerView) {
            // The boolean argument false keeps the normal left-to-right item order.
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
            // The bounce effect is built over an adapter wrapping the list and is not kept here;
            // the three numeric tuning values are passed as they stand.
            HorizontalBounceEffect(RecyclerOverScrollAdapter(recyclerView), 10.0f, 1.0f, -2.0f)
        }

        @JvmStatic
        fun isAtLeastMarshmallow(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

        @JvmStatic
        fun Property.isLateOrConst(): Boolean = isLateinit || isConst

        @JvmStatic
        fun FunctionMessage.hasReceiver(): Boolean = hasReceiverType() || hasReceiverTypeId()

        @JvmStatic
        fun getFunctionKind(descriptor: DeclarationRef?): FunctionClassDescriptor.FunctionKind? {
            var kind: FunctionClassDescriptor.FunctionKind? = null
            if (descriptor !is ClassRef) return null
            if (!AbstractDescriptor.isBuiltIn(descriptor)) return null
            val fqName = DescriptorNames.getFqName(descriptor)
            if (fqName.isSafe() && !fqName.isRoot()) {
                val kindWithArity = FunctionNames.PARSER.parseClassName(
                    fqName.toSafe().parent(),
                    fqName.shortName().getValue()
                )
                if (kindWithArity != null) {
                    kind = kindWithArity.kind
                }
            }
            return kind
        }

        @JvmStatic
        fun handleCoroutineException(context: JobContext, exception: Throwable) {
            var error = exception
            try {
                val handler = context.get(CoroutineExceptionHandler.Key)
                if (handler != null) {
                    handler.handleException(context, error)
                    return
                }
            } catch (handlerError: Throwable) {
                // A handler that rethrows the very same exception is not wrapped, which avoids an
                // exception listing itself as suppressed.
                if (error !== handlerError) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", handlerError)
                    ExceptionHelpers.addSuppressed(wrapped, error)
                    error = wrapped
                }
                FallbackExceptionHandler.handle(context, error)
                return
            }
            FallbackExceptionHandler.handle(context, error)
        }

        @JvmStatic
        fun isFunctionType(type: SyntaxNode): Boolean {
            val descriptor = type.typeConstructor.declarationDescriptor
            var result = false
            if (descriptor != null) {
                val kind = getFunctionKind(descriptor)
                if (kind == FunctionClassDescriptor.FunctionKind.Function ||
                    kind == FunctionClassDescriptor.FunctionKind.SuspendFunction
                ) {
                    result = true
                }
            }
            return result
        }

        @JvmStatic
        fun isSuspendFunction(type: SyntaxNode): Boolean {
            val descriptor = type.typeConstructor.declarationDescriptor
            return (if (descriptor != null) getFunctionKind(descriptor) else null) ==
                    FunctionClassDescriptor.FunctionKind.SuspendFunction
        }

        @JvmStatic
        fun hasDispatchReceiver(type: SyntaxNode): Boolean =
            type.annotations[AbstractDescriptor.Companion.KIND] != null

        @JvmStatic
        fun getUserName(type: SyntaxNode): ChildNode? {
            return type.annotations[AbstractDescriptor.Companion.PARAM_NAME]?.let { annotation ->
                val y = CollectionCopier.elementOrNull(annotation.arguments.values) as? StringValue
                y?.value?.let { theName ->
                    if (ChildNode.isValidName(theName)) ChildNode.of(theName) else null
                }
            }
        }

        @JvmStatic
        fun getReceiverTypeFromFunctionType(type: SyntaxNode): SyntaxNode? {
            isFunctionType(type)
            return if (hasDispatchReceiver(type))
                CollectionCopier.firstElement(type.typeArguments).type
            else
                null
        }

        @JvmStatic
        fun getValueArguments(type: SyntaxNode): List<TypeProjection> {
            isFunctionType(type)
            val arguments = type.typeArguments
            return arguments.subList(
                if (isFunctionType(type) && hasDispatchReceiver(type)) 1 else 0,
                arguments.size - 1
            )
        }

        // Builds a function type: optional receiver, parameters (annotated with their names) and the return type
        @JvmStatic
        fun createCall(
            builtIns: AbstractDescriptor,
            annotations: AnnotationSet,
            receiverType: SyntaxNode?,
            parameterTypes: List<SyntaxNode>,
            parameterNames: List<ChildNode?>?,
            returnType: SyntaxNode,
            suspendFunction: Boolean
        ): ResultHolder2 {
            // Capacity is parameters, plus one for a receiver, plus one for the return type,
            // matching the order in which entries are added below.
            val used = ArrayList<Any?>(parameterTypes.size + (if (receiverType != null) 1 else 0) + 1)
            val receiverArgument: TypeArgument? = receiverType?.let { TypeArgument(it) }
            if (receiverArgument != null) {
                used.add(receiverArgument)
            }
            for ((index, y) in parameterTypes.withIndex()) {
                // Special names are not attached as parameter name annotations
                val nameOverride = parameterNames?.get(index)?.takeIf { !it.hasDefault }

                if (nameOverride != null) {
                    val nameAnnotation = BuiltInAnnotation(
                        builtIns,
                        AbstractDescriptor.Companion.PARAM_NAME,
                        Collections.singletonMap(ChildNode.of("name"), StringValue(nameOverride.getValue()))
                    )
                    // The name annotation is appended to the parameter type's existing annotations
                    // rather than replacing them.
                    val merged = CollectionCopier.mergeLists(y.annotations, nameAnnotation)
                    val y1 = TypeAnnotations.replaceAnnotations(
                        y,
                        if (merged.isEmpty()) AnnotationSet.Defaults.EMPTY else ValueMatcher(merged)
                    )
                    used.add(TypeArgument(y1))
                } else {
                    used.add(TypeArgument(y))
                }
            }
            used.add(TypeArgument(returnType))

            // The arity counts the receiver as a parameter but not the return type. Example: a
            // receiver and two parameters give requiredCount 3 and four type arguments in used.
            val requiredCount = parameterTypes.size + (if (receiverType == null) 0 else 1)
            val functionClass = if (suspendFunction) {
                builtIns.constructorsOf(requiredCount)
            } else {
                builtIns.getCallable(AbstractDescriptor.requireNonNegative(requiredCount))
            }
            // A receiver function type is marked with the KIND annotation, which
            // hasDispatchReceiver later reads. It is added only when missing, so the annotation is
            // never duplicated.
            val finalAnnotations =
                if (receiverType != null && !annotations.containsKey(AbstractDescriptor.Companion.KIND)) {
                    val merged = CollectionCopier.mergeLists(
                        annotations,
                        BuiltInAnnotation(builtIns, AbstractDescriptor.Companion.KIND, EmptyArguments.INSTANCE)
                    )
                    if (merged.isEmpty()) AnnotationSet.Defaults.EMPTY else ValueMatcher(merged)
                } else annotations
            return MemberScope2.create(finalAnnotations, functionClass, used)
        }

        @JvmStatic
        fun resolveClass(module: ModuleRef, fqName: PackagePath, location: LookupSite?): ClassRef? {
            if (fqName.isRoot()) {
                return null
            }
            val classifier = module.getPackage(fqName.parent()).getMemberScope()
                .findClassifier(fqName.shortName(), location)
            val found = classifier as? ClassRef
            if (found != null) {
                return found
            }
            // Not a top-level class: look it up as a nested class of its parent
            val outerClass = resolveClass(module, fqName.parent(), location)
            val innerScope = outerClass?.innerClassesScope()
            val nested = if (outerClass != null && innerScope != null) {
                innerScope.findClassifier(fqName.shortName(), location)
            } else {
                null
            }
            return nested as? ClassRef
        }

        @JvmStatic
        fun throwIfError(value: Any?) {
            if (value is Outcome.Failure) {
                throw value.exception
            }
        }

        @JvmStatic
        fun showPermissionDialog(activity: Activity2, dialogCode: Int, messageRes: Int, buttonRes: Int) {
            val string = activity.getString(buttonRes)
            val string1 = activity.getString(messageRes)
            val fragmentManager = activity.supportFragmentManager
            val string2 = activity.getString(R.string.dialog_button_cancel)
            val string3 = activity.getString(R.string.permission_dialog_access_denied_title)
            val dialogArgs = ParcelableRecord(string3, string1, string, string2, null, dialogCode, false, false, 16)
            val tag = TagBuilder.buildTag(AlertDialogFragment::class.java, StringBuilder(), "_TAG")
            var fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
            if (fragment == null) {
                fragment = AlertDialogFragment::class.java.newInstance()
            }
            if (fragment is ShowableDialog) {
                val dialog: ShowableDialog = fragment
                if (!dialog.isShown()) {
                    val key = KeyBuilder.concat(AlertDialogFragment::class.java.name, "_FRAGMENT_ARG_KEY")
                    val pairs = arrayOf<KeyValuePair<*, *>>(KeyValuePair(key, dialogArgs))
                    DialogLauncher.show(dialog, KotlinHelpers.bundleOf(pairs), fragmentManager, fragment, tag)
                }
            }
        }

        // Adds an empty animator spanning the longest animation, then plays all together
        @JvmStatic
        fun AnimatorSet.playAnimatorsSequentially(list: MutableList<Animator>) {
            val size = list.size
            var l = 0L
            for (i in 0 until size) {
                val animator = list[i]
                val startDelay = animator.startDelay
                l = Math.max(l, animator.duration + startDelay)
            }
            val duration: Animator = ValueAnimator.ofInt(0, 0)
            duration.setDuration(l)
            list.add(0, duration)
            this.playTogether(list)
        }

        @JvmStatic
        fun Int.requireNonNegative(): Int {
            if (this >= 0) {
                return this
            }
            throw IllegalArgumentException()
        }

        @JvmStatic
        fun formatDateTime(date: Long): String {
            // A new formatter is made on each call, so this needs no shared, thread-confined
            // formatter; the day has no padding and the hour uses a 24-hour clock.
            val simpleDateFormat = SimpleDateFormat("d LLL yyyy, HH:mm", Locale.getDefault())
            val format: String
            format = simpleDateFormat.format(date) as String
            return format
        }

        @JvmStatic
        fun formatDuration(millis: Int): String {
            val minutes = millis / 60000 % 60000
            val seconds = millis % 60000 / 1000
            return String.format("%02d:%02d", minutes, seconds)
        }

        @JvmStatic
        fun formatFileSize(bytes: Long): String {
            val unit = 1024L
            val kilobytes = bytes / unit
            val l = kilobytes / unit
            val fractionKb = kilobytes % unit
            return if (l == 0L) {
                "$fractionKb KB"
            } else {
                // A leftover under 100 KB is zero-padded to two digits. Example: 50 KB left gives
                // 5, shown as "05", so "1.05 MB".
                val fractionMb = if (fractionKb >= 100) {
                    fractionKb / 10
                } else {
                    String.format("%02d", fractionKb / 10)
                }
                "$l.$fractionMb MB"
            }
        }

        @JvmStatic
        fun roundToInt(value: Float): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        @SuppressLint("InlinedApi")
        @JvmStatic
        fun setLightStatusBar(fragment: Fragment, lightStatusBar: Boolean) {
            // Before API 23 nothing is changed.
            if (!AppUtils.isAtLeastMarshmallow()) {
                return
            }
            val context = fragment.getContext()
            var skipLightBar = false
            if (context != null) {
                // The branch is chosen from the ordinal of the LIGHT constant, not from a value
                // read at run time. Only branch 2 consults the window_light_bar resource.
                when (ThemeMode.LIGHT.ordinal) {
                    0 -> skipLightBar = true
                    1 -> {
                    }
                    2 -> if (!context.resources.getBoolean(R.bool.window_light_bar)) {
                        skipLightBar = true
                    }
                    3 -> skipLightBar = true
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            if (skipLightBar) {
                return
            }
            val manufacturer = Build.MANUFACTURER
            // On the two listed manufacturers, compared ignoring case, the flag is left alone.
            if (!StringExtension.equalsText(manufacturer, "huawei", true) &&
                !StringExtension.equalsText(manufacturer, "vivo", true)
            ) {
                val activity = fragment.getActivity()
                val window = activity?.getWindow()
                if (window != null) {
                    val decorView = window.getDecorView()
                    if (decorView != null) {
                        // Only the one flag bit is set or cleared; the other visibility bits are
                        // kept by using or and and with the inverted mask.
                        decorView.systemUiVisibility = if (lightStatusBar) {
                            decorView.systemUiVisibility or 8192
                        } else {
                            decorView.systemUiVisibility and 8192.inv()
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun animateStatusBarColor(fragment: Fragment, color: Int) {
            // Before API 23 a fixed color is applied at once with no animation, and the requested
            // color is ignored.
            if (!AppUtils.isAtLeastMarshmallow()) {
                setStatusBarColor(fragment, -16777216)
                return
            }
            val activity = fragment.getActivity()
            val window = activity?.getWindow()
            if (window != null) {
                val statusBarColor = window.getStatusBarColor()
                // Animates from the current window color over 325 ms; when the colors already
                // match, no animator is started.
                if (statusBarColor != color) {
                    val ofARGB = ValueAnimator.ofArgb(statusBarColor, color)
                    ofARGB.addUpdateListener(StatusBarColorListener(fragment))
                    ofARGB.setDuration(325L).start()
                }
            }
        }

        @JvmStatic
        fun setStatusBarColor(fragment: Fragment, color: Int) {
            // Nothing is done while this fragment flag is set.
            if (fragment.eIFJ7e1YmOzn) return
            val activity = fragment.getActivity()
            val window = activity?.getWindow()
            if (window != null) {
                // Mirrors the fixed pre-API-23 color used by animateStatusBarColor, and writes to
                // the window only when the value actually differs.
                val effectiveColor = if (AppUtils.isAtLeastMarshmallow()) color else -16777216
                if (window.getStatusBarColor() != effectiveColor) {
                    window.setStatusBarColor(effectiveColor)
                }
            }
        }

        // Binary search of the segment directory for the segment holding the given position
        @JvmStatic
        fun segmentIndex(bytes: SegmentedBytes, position: Int): Int {
            // The search key is position + 1, and a miss returns the insertion point low, because
            // the inverse of -low - 1 is low. So the result is the first entry that is at least
            // the key, and directory entries behave as exclusive end offsets. Example: directory
            // [3, 7, 10] and position 4 give key 5; 7 > 5 sets high = 0, 3 < 5 sets low = 1, and
            // the result is segment 1. Position 6 gives key 7, an exact hit at 1. Only the first
            // segments.size entries are searched.
            val directory = bytes.directory
            val key = position + 1
            var high = bytes.segments.size - 1
            var low = 0
            while (true) {
                var index: Int
                if (low <= high) {
                    index = (low + high) ushr 1
                    val value = directory[index]
                    if (value < key) {
                        low = index + 1
                        continue
                    }
                    if (value > key) {
                        high = index - 1
                        continue
                    }
                } else {
                    index = -low - 1
                }
                return if (index < 0) index.inv() else index
            }
        }

        // --- Type lookups from proto messages, falling back to the type table ---
        @JvmStatic
        fun Property.getReturnType(typeTable: Config): Type {
            // The inline type wins. Otherwise the flag bit must be set before the id is trusted,
            // and check throws IllegalStateException with the message shown if it is not.
            return if (this.hasReturnType()) this.returnType
            else {
                check(this.flags.and(0x10) == 16) { "No returnType in ProtoBuf.Property" }
                typeTable.typeOf(this.returnTypeId)
            }
        }

        @JvmStatic
        fun FunctionMessage.getReturnType(typeTable: Config): Type {
            return if (this.hasReturnType()) this.returnType
            else {
                check(this.flags.and(0x10) == 16) { "No returnType in ProtoBuf.Function" }
                typeTable.typeOf(this.returnTypeId)
            }
        }

        @JvmStatic
        fun ParameterMessage.getType(typeTable: Config): Type {
            // Same order as the return-type lookups but with a different flag mask. A missing type
            // with the bit unset throws instead of returning null.
            return if (this.hasType()) this.type
            else {
                check(this.flags.and(8) == 8) { "No type in ProtoBuf.ValueParameter" }
                typeTable.typeOf(this.typeId)
            }
        }

        @JvmStatic
        fun FunctionMessage.getReceiverType(typeTable: Config): Type? {
            return if (this.hasReceiverType()) this.receiverType
            else if (this.hasReceiverTypeId()) typeTable.typeOf(this.receiverTypeId)
            else null
        }

        @JvmStatic
        fun Type.getUpperBound(typeTable: Config): Type? {
            return if (this.hasUpperBound()) this.upperBound
            else if (this.flags.and(0x200) == 512) typeTable.typeOf(this.upperBoundId)
            else null
        }

        @JvmStatic
        fun setDefaultValue(value: Kroll2?): Kroll2? =
            if (value is CachingSupplier || value is SerializableCachingSupplier) value
            else if (value is Serializable) SerializableCachingSupplier(value)
            else CachingSupplier(value)

        @JvmStatic
        fun resolveThemeAttr(context: Context, attr: Int, defaultValue: Int = -1): Int {
            val typedValue = TypedValue()
            return if (context.theme.resolveAttribute(attr, typedValue, true)) typedValue.data else defaultValue
        }

        // --- Settings JSON helpers ---
        @JvmStatic
        fun getExpiresAt(holder: SettingsHolder?, cacheDuration: Long, json: JsonData): Long {
            val expiresAt: Long
            if (json.has("expires_at")) {
                expiresAt = json.optLong("expires_at")
            } else {
                Objects.requireNonNull(holder)
                expiresAt = cacheDuration * 1000L + System.currentTimeMillis()
            }
            return expiresAt
        }

        @JvmStatic
        fun parseFeatureFlags(json: JsonData): FeatureFlags {
            // Reports default on and ANR collection defaults off when the keys are absent.
            val collectReports = json.optBoolean("collect_reports", true)
            val collectAnrs = json.optBoolean("collect_anrs", false)
            return FeatureFlags(collectReports, collectAnrs)
        }

        @JvmStatic
        fun checkNotNullValue(value: Any?, message: Any?): Any {
            // The message is converted with toString, so a null message produces an exception
            // whose text is "null".
            if (value == null) {
                throw NullPointerException(message.toString())
            }
            return value
        }
    }

    override fun onViewAttached(view: View) {}

    override fun sumFourInts(self: Any?, arg1: Any?, arg2: Any?, arg3: Any?): Any =
        (self as Int + arg1 as Int + arg2 as Int + arg3 as Int)

    override fun createFlexibleType(
        proto: Type,
        flexibleId: String,
        lowerBound: ResultHolder2,
        upperBound: ResultHolder2
    ): SyntaxNode {
        // Any id other than the platform-type id gives an error type whose text includes the id
        // and both bounds, instead of throwing.
        if (!KotlinHelpers.areEqual(flexibleId, "kotlin.jvm.PlatformType")) {
            return ErrorTypes.createErrorType(
                "Error java flexible type with id: " + flexibleId + ". (" + lowerBound + ".." + upperBound + ")"
            )
        }
        // The raw marker in the proto extension chooses the raw flexible form; otherwise an
        // ordinary flexible type is made from the same bounds.
        if (proto.hasExtension(JvmProtoExtensions.IS_RAW)) {
            return RawFlexibleType(lowerBound, upperBound)
        }
        return MemberScope2.flexibleType(lowerBound, upperBound)
    }

    override fun parseSettings(holder: SettingsHolder?, json: JsonData): SettingsData {
        // Top-level values fall back to version 0 and a 3600-second cache. The nested app, session
        // and features objects, and the four app strings, are read with get calls and have no
        // defaults here.
        val settingsVersion = json.optInt("settings_version", 0)
        val cacheDuration = json.optInt("cache_duration", 3600)
        val appJson = json.getJSONObject("app")
        val status = appJson.getString("status")
        val url = appJson.getString("url")
        val reportsUrl = appJson.getString("reports_url")
        val ndkReportsUrl = appJson.getString("ndk_reports_url")
        val updateRequired = appJson.optBoolean("update_required", false)
        val appSettings = AppSettings(status, url, reportsUrl, ndkReportsUrl, updateRequired)
        val maxEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8)
        // Only the event limit comes from JSON (default 8); the second session value is fixed at
        // 4.
        val sessionSettings = SessionSettings(maxEvents, 4)
        val featureFlags = parseFeatureFlags(json.getJSONObject("features"))
        // The expiry is worked out last, from the already parsed cache duration, and is passed
        // first to SettingsData.
        val expiresAt = getExpiresAt(holder, cacheDuration.toLong(), json)
        return SettingsData(expiresAt, appSettings, sessionSettings, featureFlags, settingsVersion, cacheDuration)
    }

    override fun provide(): Any? = ComponentRegistry.SHARED.current().resolve()

    override fun onTaskResult(result: Any?) = TaskResults.forResult(true)

    /**
     * A non-ByteBuffer argument throws ClassCastException. An IOException from the write is
     * swallowed and reported only as false, and options is not read.
     */
    override fun encode(data: Any?, file: File, options: EncodeOptions?): Boolean {
        val buffer = data as ByteBuffer
        var written = false
        try {
            BufferFiles.writeToFile(buffer, file)
            written = true
        } catch (e: IOException) {
        }
        return written
    }

    override fun invoke(): Any? = DefaultState.INSTANCE

    override fun checkFormat(input: Any?): Any {
        val text = input as String
        // matches requires the whole string to fit the pattern, not just a substring.
        val matches = PatternHolder.PATTERN.matcher(text).matches()
        return ValidationResult.Checked(matches)
    }

    override fun isNonEmptyAndEnabled(state: Any?, enabled: Any?): Any {
        // True only when the text is non-null and non-empty and the flag is true; a null text
        // gives false, not an exception.
        val inputState = state as InputState
        val booleanValue = enabled as Boolean
        val sequence = inputState.text
        return sequence != null && sequence.length > 0 && booleanValue
    }

    override fun onViewDetached(view: View) {}
}
