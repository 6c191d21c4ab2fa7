/*
 * Module install class whose only addition is one ErrorManager instance, named after the package
 * and created when the class loads.
 */
package com.hp.openvms.netbeans.fortransupport;

import org.openide.ErrorManager;
import org.openide.modules.ModuleInstall;

public class AlphaVMSCompilerModule extends ModuleInstall {
    public static final ErrorManager err = 
            ErrorManager.getDefault().getInstance("com.hp.openvms.netbeans.fortransupport");
}
