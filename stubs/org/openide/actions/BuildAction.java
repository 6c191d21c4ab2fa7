/*
 * Stand-in for the old NetBeans compiler API (org.openide.actions.BuildAction), which NetBeans
 * RELEASE180 no longer has: builds the selected nodes, the same way CompileAction compiles them
 * but with their CompilerCookie.Build.
 */
package org.openide.actions;

import org.openide.cookies.CompilerCookie;
import org.openide.util.HelpCtx;

public class BuildAction extends CompileAction {

    private static final long serialVersionUID = 1L;

    protected Class[] cookieClasses() {
        return new Class[] { CompilerCookie.Build.class };
    }

    public String getName() {
        return "Build";
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(BuildAction.class);
    }
}
