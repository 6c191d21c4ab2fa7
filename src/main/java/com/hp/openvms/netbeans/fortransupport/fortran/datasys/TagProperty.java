/*
 * Tags a compiler setting property, as named values on the property, with the run type of its
 * value and whether the value is the project's setting rather than the file's own.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import org.openide.nodes.PropertySupport;

class TagProperty {
    static void setProperty(FortranCompilerSupport support, PropertySupport property, int runType, boolean project) {
        property.setValue("runType", new Integer(runType)); // NOI18N
        property.setValue("project", Boolean.valueOf(project)); // NOI18N
    }
}
