/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.actions), which no
 * registry serves: the menu action that builds the selected nodes on the remote server, the same
 * way BuildAction builds them but with their RemoteBuildCookie.
 */
package org.netbeans.modules.distributed.actions;

import org.netbeans.modules.distributed.util.RemoteBuildCookie;
import org.openide.actions.CompileAction;
import org.openide.util.HelpCtx;

public class RemoteBuildAction extends CompileAction {

    private static final long serialVersionUID = 1L;

    protected Class[] cookieClasses() {
        return new Class[] { RemoteBuildCookie.class };
    }

    public String getName() {
        return "Remote Build";
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(RemoteBuildAction.class);
    }
}
