/*
 * Base loader of the OpenVMS language modules: a one-file loader whose representation class is
 * given by name or as a class.
 */
package com.hp.openvms.netbeans.baseclasses.dataloaders;

import org.openide.loaders.UniFileLoader;

public abstract class AlphaVMSDataLoader extends UniFileLoader {

    private static final long serialVersionUID = 1L;

    protected AlphaVMSDataLoader(String representationClassName) {
        super(representationClassName);
    }

    protected AlphaVMSDataLoader(Class representationClass) {
        super(representationClass.getName());
    }
}
