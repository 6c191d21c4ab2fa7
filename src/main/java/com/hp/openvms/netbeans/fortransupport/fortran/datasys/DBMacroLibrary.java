/*
 * Names the resource bundle that holds the label and hint of the X display device number
 * property.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

class DBMacroLibrary {
    static final String BUNDLE = "com.hp.openvms.netbeans.fortransupport.fortran.datasys.Bundle"; // NOI18N
}
