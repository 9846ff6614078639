package com.teltavik.bookreader.page.rewards

/**
 * Invoking this object only calls perform, whose body is empty, so nothing happens.
 */
internal object GoMakeAWishAction : () -> Unit {
    override fun invoke() {
        perform()
    }

    fun perform() {}
}
