/*
 * Base for startup initializers that declare no dependencies of their own, so subclasses only
 * implement create.
 */
package com.teltavik.bookreader.init

import androidx.startup.Initializer

/**
 * 第二级 Initializer
 */
abstract class SecondInitializer : Initializer<Unit> {

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
