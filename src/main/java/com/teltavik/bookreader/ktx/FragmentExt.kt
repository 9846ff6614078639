/*
 * True only while the fragment is attached, not removing or detached, and its state is not yet
 * saved.
 */
package com.teltavik.bookreader.ktx

import androidx.fragment.app.Fragment

fun Fragment.isAddedSafely() =
    isAdded && !isRemoving && !isStateSaved && !isDetached
