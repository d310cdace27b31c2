/*
 * Gathers independent static entry points that forward to platform and library calls: building a
 * FileSystemException, reading the completion flag of RxJava stage observers and subscribers,
 * forwarding autofill calls to a TextInputLayout, and creating a Notification.Builder. No state is
 * held and no call order is needed, and @JvmStatic lets Java callers use each member without going
 * through INSTANCE.
 */
package kotlin.io.path

/**
 * Static wrappers that each perform a single platform or library call.
 */
object LinkFollowingExternalSyntheticApiModelOutline0 {
    /**
     * The one-argument FileSystemException constructor stores this string as the file, so getFile
     * returns it, while the other file and the reason stay null.
     */
    @JvmStatic
    fun createFileSystemException(reason: @JvmSuppressWildcards kotlin.String?): @JvmSuppressWildcards java.nio.file.FileSystemException {
        return java.nio.file.FileSystemException(reason)

    }

    /**
     * isDone is read once at call time and never waits, so a false result can turn true right
     * after the call returns.
     */
    @JvmStatic
    fun isObservableLastStageDone(obj: @JvmSuppressWildcards io.reactivex.rxjava3.internal.jdk8.ObservableLastStageObserver<*>): @JvmSuppressWildcards Boolean {
        return obj.isDone

    }

    @JvmStatic
    fun isFlowableFirstStageDone(obj: @JvmSuppressWildcards io.reactivex.rxjava3.internal.jdk8.FlowableFirstStageSubscriber<*>): @JvmSuppressWildcards Boolean {
        return obj.isDone

    }

    /**
     * May return null, as the nullable return type allows; the value is passed on unchanged.
     */
    @JvmStatic
    fun obtainAutofillId(obj: @JvmSuppressWildcards com.google.android.material.textfield.TextInputLayout): @JvmSuppressWildcards android.view.autofill.AutofillId? {
        return obj.autofillId

    }

    @JvmStatic
    fun noOp() {
    }

    @JvmStatic
    fun isFlowableSingleStageDone(obj: @JvmSuppressWildcards io.reactivex.rxjava3.internal.jdk8.FlowableSingleStageSubscriber<*>): @JvmSuppressWildcards Boolean {
        return obj.isDone

    }

    /**
     * Structure and flags go through untouched, so any filling of the structure happens inside the
     * TextInputLayout.
     */
    @JvmStatic
    fun provideAutofillVirtualStructure(obj: @JvmSuppressWildcards com.google.android.material.textfield.TextInputLayout, structure: @JvmSuppressWildcards android.view.ViewStructure, flags: @JvmSuppressWildcards Int) {
        return obj.onProvideAutofillVirtualStructure(structure, flags)

    }

    @JvmStatic
    fun provideAutofillStructure(obj: @JvmSuppressWildcards com.google.android.material.textfield.TextInputLayout, structure: @JvmSuppressWildcards android.view.ViewStructure, flags: @JvmSuppressWildcards Int) {
        return obj.onProvideAutofillStructure(structure, flags)

    }

    @JvmStatic
    fun isFlowableLastStageDone(obj: @JvmSuppressWildcards io.reactivex.rxjava3.internal.jdk8.FlowableLastStageSubscriber<*>): @JvmSuppressWildcards Boolean {
        return obj.isDone

    }

    @JvmStatic
    fun noOpVirtual() {
    }

    @JvmStatic
    fun noOpLast() {
    }

    @JvmStatic
    fun isObservableFirstStageDone(obj: @JvmSuppressWildcards io.reactivex.rxjava3.internal.jdk8.ObservableFirstStageObserver<*>): @JvmSuppressWildcards Boolean {
        return obj.isDone

    }

    /**
     * This two-argument Notification.Builder constructor exists only from API level 26.
     */
    @JvmStatic
    fun newNotificationBuilder(context: @JvmSuppressWildcards android.content.Context?, channelId: @JvmSuppressWildcards kotlin.String?): @JvmSuppressWildcards android.app.Notification.Builder {
        return android.app.Notification.Builder(context, channelId)

    }

    /**
     * Like the other stage checks, this gives a snapshot that does not block.
     */
    @JvmStatic
    fun isObservableSingleStageDone(obj: @JvmSuppressWildcards io.reactivex.rxjava3.internal.jdk8.ObservableSingleStageObserver<*>): @JvmSuppressWildcards Boolean {
        return obj.isDone

    }
}
