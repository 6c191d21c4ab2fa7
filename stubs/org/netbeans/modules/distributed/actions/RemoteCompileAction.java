/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.actions), which no
 * registry serves: the menu action that compiles the selected nodes on the remote server, the
 * same way CompileAction compiles them but with their RemoteCompileCookie.
 */
package org.netbeans.modules.distributed.actions;

import org.netbeans.modules.distributed.util.RemoteCompileCookie;
import org.openide.actions.CompileAction;
import org.openide.util.HelpCtx;

public class RemoteCompileAction extends CompileAction {

    private static final long serialVersionUID = 1L;

    protected Class[] cookieClasses() {
        return new Class[] { RemoteCompileCookie.class };
    }

    public String getName() {
        return "Remote Compile";
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(RemoteCompileAction.class);
    }
}
