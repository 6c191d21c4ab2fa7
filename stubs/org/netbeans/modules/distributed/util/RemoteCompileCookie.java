/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.util), which no registry
 * serves: the compiler cookie of an object that can be compiled on the remote server.
 */
package org.netbeans.modules.distributed.util;

import org.openide.cookies.CompilerCookie;

public interface RemoteCompileCookie extends CompilerCookie {
}
