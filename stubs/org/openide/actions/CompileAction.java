/*
 * Stand-in for the old NetBeans compiler API (org.openide.actions.CompileAction), which NetBeans
 * RELEASE180 no longer has: compiles the selected nodes. Each node's CompilerCookie.Compile adds
 * its compilers to one CompilerJob, which is then started.
 */
package org.openide.actions;

import org.openide.compiler.CompilerJob;
import org.openide.cookies.CompilerCookie;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class CompileAction extends CookieAction {

    private static final long serialVersionUID = 1L;

    protected int mode() {
        return MODE_ALL;
    }

    protected Class[] cookieClasses() {
        return new Class[] { CompilerCookie.Compile.class };
    }

    /** Runs the job outside the event thread, as compiling takes time. */
    protected boolean asynchronous() {
        return true;
    }

    protected void performAction(Node[] activatedNodes) {
        Class cookieClass = cookieClasses()[0];
        CompilerJob job = new CompilerJob();
        for (int i = 0; i < activatedNodes.length; i++) {
            ((CompilerCookie) activatedNodes[i].getCookie(cookieClass)).addToJob(job);
        }
        job.start();
    }

    public String getName() {
        return "Compile";
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(CompileAction.class);
    }
}
