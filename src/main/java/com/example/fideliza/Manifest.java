/*
 * Holds the custom maps-receive permission name as a string constant for code to reference.
 */
package com.example.fideliza;

/** Automatically generated file. DO NOT MODIFY
 * */
public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.example.fideliza.permission.MAPS_RECEIVE";
    }
}
