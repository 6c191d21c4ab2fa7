/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.util), which no registry
 * serves: the compiler cookie of an object that can be built on the remote server.
 */
package org.netbeans.modules.distributed.util;

import org.openide.cookies.CompilerCookie;

public interface RemoteBuildCookie extends CompilerCookie {
}
