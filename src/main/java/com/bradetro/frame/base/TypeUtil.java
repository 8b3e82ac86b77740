/*
 * Reflection helpers that read the type arguments of a class's generic superclass. getNewInstanceM
 * and getNewInstanceP accept a Class or an instance and climb the superclass chain until they
 * reach a parameterized superclass, then create the type argument at the given position through
 * its no-arg constructor. When nothing suitable is found or creation fails, they return a default:
 * a BaseModel for M and an EstKtBasePresenter for P.
 */
package com.bradetro.frame.base;

import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtil {
    /**
     * Returns the argument unchanged so a check and an assignment fit in one expression.
     */
    public static @NonNull <T> T  checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Returns the Type of the argument itself, cast to T, not an instance. Example: for an object
     * of class A extends B<X, Y>, position 1 gives Y. If the direct superclass is not
     * parameterized, the cast to ParameterizedType throws ClassCastException.
     */
    public static <T> T getInstance(Object object,int position){
        T tInstance =null;
        if (object != null){
            ParameterizedType parameterizedType = (ParameterizedType)object.getClass().getGenericSuperclass();
            tInstance = (T) parameterizedType.getActualTypeArguments()[position];
        }
        return tInstance;

    }

    public static <T> T getNewInstanceM(Object objectGeneric,int position){
        if (objectGeneric != null){
            try {
                Type genericSuperclass;
                // Accepting a Class lets the recursive call pass a superclass without needing an
                // instance of it.
                if(objectGeneric instanceof Class){

                    genericSuperclass = ((Class)objectGeneric).getGenericSuperclass();

                }else {
                    genericSuperclass = objectGeneric.getClass().getGenericSuperclass();
                }
                Class superClass;
                if (genericSuperclass instanceof ParameterizedType){
                    // Example: Foo extends Bar<Baz> at position 0 yields new Baz(). An argument
                    // that is itself parameterized or a type variable is not a Class, so the cast
                    // fails and is caught, and the method returns the default. A position past the
                    // argument count throws ArrayIndexOutOfBoundsException, which is not caught.
                    return ((Class<T>)((ParameterizedType)genericSuperclass).getActualTypeArguments()[position]).newInstance();
                }else {

                    if(objectGeneric instanceof Class){

                        superClass = ((Class) objectGeneric).getSuperclass();

                    }else {
                        superClass = objectGeneric.getClass().getSuperclass();

                    }
                    // Stopping at the base presenter or at Object ends the climb with the default.
                    if (superClass == EstKtBasePresenter.class ||superClass == Object.class){
                        return (T) new BaseModel();
                    }else {

                        // Recurses on the raw superclass, so an unparameterized subclass of a
                        // parameterized class still resolves through its parent's type arguments.
                        return getNewInstanceM(superClass,position);
                    }
                }
            } catch (InstantiationException e) {
                // Failures are only logged; control falls through to the default return.
                Log.e("Tutil", "getNewInstance(Tutil.java:51)-->>" + e.getLocalizedMessage());
            } catch (IllegalAccessException e) {
                Log.e("Tutil", "getNewInstance(Tutil.java:52)-->>" + e.getLocalizedMessage());
            } catch (ClassCastException e) {
                Log.e("Tutil", "getNewInstance(Tutil.java:54)-->>" + e.getLocalizedMessage());
            }
        }
        return (T) new BaseModel();
    }
    /**
     * Same algorithm as getNewInstanceM, but it stops at EstKtBaseActivity and falls back to a new
     * EstKtBasePresenter.
     */
    public static <T> T getNewInstanceP(Object objectGeneric,int position){
        if (objectGeneric != null){
            try {
                Type genericSuperclass;
                if(objectGeneric instanceof Class){

                    genericSuperclass = ((Class)objectGeneric).getGenericSuperclass();

                }else {
                    genericSuperclass = objectGeneric.getClass().getGenericSuperclass();
                }
                Class superClass;
                if (genericSuperclass instanceof ParameterizedType){
                    return ((Class<T>)((ParameterizedType)genericSuperclass).getActualTypeArguments()[position]).newInstance();
                }else {

                    if(objectGeneric instanceof Class){

                        superClass = ((Class) objectGeneric).getSuperclass();

                    }else {
                        superClass = objectGeneric.getClass().getSuperclass();

                    }
                    if (superClass == EstKtBaseActivity.class ||superClass == Object.class){
                        return (T) new EstKtBasePresenter<>();
                    }else {

                        return getNewInstanceP(superClass,position);
                    }
                }
            } catch (InstantiationException e) {
                Log.e("Tutil", "getNewInstance(Tutil.java:51)-->>" + e.getLocalizedMessage());
            } catch (IllegalAccessException e) {
                Log.e("Tutil", "getNewInstance(Tutil.java:52)-->>" + e.getLocalizedMessage());
            } catch (ClassCastException e) {
                Log.e("Tutil", "getNewInstance(Tutil.java:54)-->>" + e.getLocalizedMessage());
            }
        }
        return (T) new EstKtBasePresenter<>();
    }
}
