package com.teltavik.bookreader.base

/**
 * Creates the model whose class name a Token constant holds.
 */
@Deprecated("use MVVM")
class DataModelManager {
    /**
     * Null when the class is missing, cannot be created or is no BaseModel.
     */
    fun request(token: String): BaseModel<*>? {
        return try {
            Class.forName(token).getDeclaredConstructor().newInstance() as? BaseModel<*>
        } catch (e: Exception) {
            null
        }
    }
}
