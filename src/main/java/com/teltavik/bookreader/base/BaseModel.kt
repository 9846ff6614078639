/*
 * Deprecated base model whose four execute variants all have empty bodies, so calls do nothing
 * unless a subclass overrides them.
 */
package com.teltavik.bookreader.base

@Deprecated("use MVVM")
open class BaseModel<T> {
    open fun execute(params: Map<String, String>, callback: Callback<T>) {
    }

    open fun execute(params: Any, callback: Callback<T>) {
    }

    open fun executeNull(callback: Callback<T>) {
    }

    open fun executeMapAny(params: Map<String, Any?>, callback: Callback<T>) {
    }
}
