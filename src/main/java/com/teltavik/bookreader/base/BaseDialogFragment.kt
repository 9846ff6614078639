/*
 * Base DialogFragment that logs lifecycle and view steps through LogManager and tracks showing
 * state in isShown. onCreateDialog removes the title bar. Each onStart calls fullDialogSetting,
 * which stretches the window to full size with a transparent, undimmed background. show skips the
 * call when the manager is destroyed or has saved state, and sets isShown only after super.show
 * succeeds; dismiss, onDismiss and onDestroy all clear it. Unlike the bottom sheet base, show does
 * not remove an earlier fragment under the same tag.
 */
package com.teltavik.bookreader.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.teltavik.bookreader.engine.LogManager

open class BaseDialogFragment : DialogFragment() {
    val fragmentTag = javaClass.simpleName
    var isShown = false
        private set

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Requested on the dialog from super before it is returned and before content is set,
        // which is when a window feature has to be requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        LogManager.logPageAction(this, "onCreateDialog")
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogManager.logPageAction(this, "onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getContext(): Context? {
        // Falls back to BookApplication.instance when the fragment has no host context.
        return super.getContext() ?: BookApplication.instance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogManager.logPageAction(this, "onViewCreated")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogManager.logLifecycle(this, Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_START)
        // Runs after super.onStart has shown the dialog, so the window attributes are applied to a
        // window that exists; a subclass can override this to keep a different size.
        fullDialogSetting()
    }

    override fun onResume() {
        super.onResume()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        super.onPause()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_PAUSE)
    }

    override fun onStop() {
        super.onStop()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_STOP)
    }

    override fun onDestroy() {
        isShown = false
        super.onDestroy()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_DESTROY)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogManager.logPageAction(this, "onDestroyView")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogManager.logPageAction(this, "onAttach")
    }

    override fun onDetach() {
        super.onDetach()
        LogManager.logPageAction(this, "onDetach")
    }

    override fun onDismiss(dialog: DialogInterface) {
        isShown = false
        super.onDismiss(dialog)
        LogManager.logPageAction(this, "onDismiss")
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isDestroyed) return
        // Returns without committing and leaves isShown unchanged when the manager can no longer
        // commit.
        if (manager.isStateSaved) return
        try {
            super.show(manager, tag) // might throw IllegalStateException when state save or destroyed
            // Reached only when super.show returns normally; any throw is logged instead.
            isShown = true
        } catch (e: Throwable) {
            LogManager.logThrowable(e)
        }
    }

    override fun dismiss() {
        //noinspection CatchMayIgnoreException
        try {
            isShown = false
            // Allows state loss so that dismissing after state save does not fail; isShown is
            // cleared first.
            dismissAllowingStateLoss()
        } catch (e: Throwable) {
            LogManager.logThrowable(e)
        }
    }

    protected open fun fullDialogSetting() {
        // Returns when there is no dialog, for example when showsDialog is false.
        val dialog = dialog ?: return
        dialog.window?.run {
            // Clearing the decor padding and background lets MATCH_PARENT reach the window edges,
            // and a dimAmount of 0 keeps the content behind the dialog undimmed.
            decorView.setPadding(0, 0, 0, 0)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.dimAmount = 0.0f
            // Reassigning attributes is what applies the edited params to the window.
            attributes = params
        }
    }
}
