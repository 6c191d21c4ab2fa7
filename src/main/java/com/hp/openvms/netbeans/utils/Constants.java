/*
 * Constants shared by the OpenVMS language modules.
 */
package com.hp.openvms.netbeans.utils;

public class Constants {

    /** Extensions of Fortran sources, without the dot; the loader's default extension list. */
    public static final String[] FORTRAN_EXTENSIONS = {"f", "for", "f90"}; // NOI18N

    private Constants() {
    }
}
