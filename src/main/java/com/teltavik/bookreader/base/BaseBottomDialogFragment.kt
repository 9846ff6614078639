/*
 * Base bottom sheet that reports each lifecycle and view step to LogManager and tracks in isShown
 * whether it is showing. show does nothing once the manager is destroyed or its state is saved.
 * Otherwise it removes any added fragment already under the same tag and sets isShown only after
 * super.show succeeds. isShown is cleared by dismiss, onDismiss and onDestroy. getContext falls
 * back to BookApplication.instance when the fragment has no context of its own.
 */
package com.teltavik.bookreader.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.teltavik.bookreader.R
import com.teltavik.bookreader.engine.LogManager

open class BaseBottomDialogFragment : BottomSheetDialogFragment() {
    /**
     * Runtime simple class name, which differs for each subclass.
     */
    val fragmentTag = javaClass.simpleName
    var isShown = false
        private set
    /**
     * Theme handed to setStyle in onCreate; subclasses can override it.
     */
    protected open val themeRes = R.style.BottomSheetDialogTrans
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogManager.logLifecycle(this, Lifecycle.Event.ON_CREATE)
        // setStyle must be called in onCreate, before onCreateDialog builds the dialog, for the
        // frame style and theme to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, themeRes)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogManager.logPageAction(this, "onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getContext(): Context? {
        return super.getContext() ?: BookApplication.instance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogManager.logPageAction(this, "onViewCreated")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        LogManager.logPageAction(this, "onCreateDialog")
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // After super.onStart, the view's parent, when it is a View, gets a transparent background
        // so the sheet shows only the layout's own drawing.
        LogManager.logLifecycle(this, Lifecycle.Event.ON_START)
        (view?.parent as? View)?.setBackgroundResource(android.R.color.transparent)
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
        // Reset here too, so a fragment destroyed without a dismiss callback still reads as not
        // shown.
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
        // Returns without touching isShown when the manager can no longer commit.
        if (manager.isDestroyed) return
        if (manager.isStateSaved) return
        // 避免两次show没有dismiss上一个
        //noinspection CatchMayIgnoreException
        try {
            // Looked up by the same tag, so a second show with that tag replaces the first. Any
            // failure here is ignored and show still proceeds.
            val oldFragment = manager.findFragmentByTag(tag)
            if (oldFragment != null && oldFragment.isAdded) {
                // commitNow removes the old fragment synchronously, before super.show adds the new
                // one.
                manager.beginTransaction().remove(oldFragment).commitNowAllowingStateLoss()
            }
        } catch (e: Throwable) {
        }
        try {
            super.show(manager, tag) // might throw IllegalStateException when state save or destroyed
            // Set only after super.show returns; if it throws, the error is logged and isShown
            // keeps its previous value.
            isShown = true
        } catch (e: Throwable) {
            LogManager.logThrowable(e)
        }
    }

    override fun dismiss() {
        //noinspection CatchMayIgnoreException
        try {
            // Cleared before dismissing, so it is false even if dismissAllowingStateLoss throws.
            // The state-loss variant avoids failing after state is saved.
            isShown = false
            dismissAllowingStateLoss()
        } catch (e: Throwable) {
            LogManager.logThrowable(e)
        }
    }
}
