/*
 * Stand-in for the old NetBeans compiler API (org.openide.actions.CleanAction), which NetBeans
 * RELEASE180 no longer has: cleans the selected nodes, the same way CompileAction compiles them
 * but with their CompilerCookie.Clean.
 */
package org.openide.actions;

import org.openide.cookies.CompilerCookie;
import org.openide.util.HelpCtx;

public class CleanAction extends CompileAction {

    private static final long serialVersionUID = 1L;

    protected Class[] cookieClasses() {
        return new Class[] { CompilerCookie.Clean.class };
    }

    public String getName() {
        return "Clean";
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(CleanAction.class);
    }
}
