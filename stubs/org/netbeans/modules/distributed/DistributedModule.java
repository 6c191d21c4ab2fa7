/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed), which no registry
 * serves: the distributed module's root, holding the ErrorManager that its users report through.
 */
package org.netbeans.modules.distributed;

import org.openide.ErrorManager;

public class DistributedModule {

    /** Error manager of the distributed module. */
    public static final ErrorManager err = ErrorManager.getDefault().getInstance("org.netbeans.modules.distributed"); // NOI18N
}
