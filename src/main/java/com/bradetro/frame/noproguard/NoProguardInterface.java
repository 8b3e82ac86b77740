package com.bradetro.frame.noproguard;

/**
 * Marker for classes whose names and members must survive shrinking (Gson beans, SP models, JNI callbacks).
 */
public interface NoProguardInterface {
}
