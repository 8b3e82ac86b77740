package com.bradetro.frame.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the ViewBinding named as a type argument of the owner's generic superclass (the VB of
 * EstKtBaseActivity<P, VB> or EstKtBaseFragment<P, VB>) through its static inflate method.
 */
object ViewBindingUtil {

    /**
     * Returns the first ViewBinding class argument found, nearest class first. Reaching Object
     * without one throws IllegalArgumentException.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflateWithGeneric(owner: Any, inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): VB {
        // Walks up the superclasses, since a subclass may itself not be generic.
        var cls: Class<*>? = owner.javaClass
        while (cls != null) {
            val type = cls.genericSuperclass
            if (type is ParameterizedType) {
                for (arg in type.actualTypeArguments) {
                    // Only a concrete Class counts. A type variable, as in a still-generic
                    // subclass, is skipped and the search goes on to the next superclass.
                    if (arg is Class<*> && ViewBinding::class.java.isAssignableFrom(arg)) {
                        // getMethod needs the exact parameter types, primitive boolean included.
                        // The method is static, so it is invoked with a null receiver.
                        val inflate = arg.getMethod("inflate", LayoutInflater::class.java,
                                ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                        return inflate.invoke(null, inflater, parent, attach) as VB
                    }
                }
            }
            cls = cls.superclass
        }
        throw IllegalArgumentException("No ViewBinding type argument on " + owner.javaClass.name)
    }
}
