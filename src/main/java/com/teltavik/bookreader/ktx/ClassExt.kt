/*
 * Finds a class's ViewModel and ViewBinding types from the concrete type arguments its
 * superclasses were declared with. getAllParameterizedType collects the generic superclasses,
 * nearest first. getAllGenericClass flattens their type arguments into classes. The two finders
 * return the first class that implements a named interface or extends a named class.
 */
package com.teltavik.bookreader.ktx

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

fun <VM> Any.getVMClass() = getGenericClassBySuperclass<VM>(ViewModel::class.java.name)

fun <VB> Any.getVBClass() = getGenericClassByInterface(ViewBinding::class.java.name)
        as? Class<VB>

/**
 * Only interfaces the class declares directly are compared, and the first class in superclass
 * order wins.
 */
fun Any.getGenericClassByInterface(interfaceName: String): Class<*>? =
    getAllGenericClass().find { cl ->
        cl.interfaces.find { cl ->
            cl.name == interfaceName
        } != null
    }

// 在泛型参数中查找父类链上包含指定父类的类型
fun <T> Any.getGenericClassBySuperclass(
    superclassName: String
): Class<T>? {
    // Classes that extend Object directly are skipped. The name walk starts at the superclass, so
    // a type argument that is exactly the target class never matches. For Base<MyVM, MyBinding>
    // with MyVM : ViewModel, MyVM is returned.
    val firstNotObjectClass = getAllGenericClass().find { cl ->
        if (cl.superclass == Any::class.java) return@find false
        generateSequence(cl.superclass) { superClass ->
            superClass.superclass
        }.takeWhile { clazz ->
            clazz != null && clazz != Any::class.java
        }.map {
            it.name
        }.find { name ->
            name == superclassName
        } != null
    }
    return firstNotObjectClass as? Class<T>
}

fun Any.getAllGenericClass(): List<Class<*>> {
    val result = mutableListOf<Class<*>>()
    getAllParameterizedType().forEach { cl ->
        cl.actualTypeArguments.forEach {
            // Type variables and nested parameterized types are not Class instances, so they are
            // skipped.
            if (it is Class<*>) {
                result.add(it)
            }
        }
    }
    return result
}

private fun Any.getAllParameterizedType(): List<ParameterizedType> {
    val result = mutableListOf<ParameterizedType>()
    var pt: Type? = javaClass.genericSuperclass
    var cl: Class<*>? = javaClass.superclass
    // pt always trails cl by one step, so the last pass checks Object's generic superclass and
    // then stops on null.
    while (cl != null) {
        if (pt is ParameterizedType) {
            result.add(pt)
        }
        pt = cl.genericSuperclass
        cl = cl.superclass
    }
    return result
}
