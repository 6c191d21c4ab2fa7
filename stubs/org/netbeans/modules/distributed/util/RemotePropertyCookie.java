/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.util), which no registry
 * serves: the cookie of an object whose remote properties can be shown.
 */
package org.netbeans.modules.distributed.util;

import org.openide.nodes.Node;

public interface RemotePropertyCookie extends Node.Cookie {

    /** Shows the remote properties of the given nodes. */
    void operations(Node[] activatedNodes);
}
