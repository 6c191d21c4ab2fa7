/*
 * Run types of the compiler setting properties, telling the kind of value a setting takes.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

class CompilerTypePropertyEditor {
    /** A setting whose value is a whole number, such as the integer size. */
    static final int runTypeInteger = 1;
}
