/*
 * Stand-in for the old NetBeans compiler API (org.openide.compiler), which NetBeans RELEASE180 no
 * longer has: a compiler service type, which puts the compilers for a data object into a job.
 */
package org.openide.compiler;

import org.openide.ServiceType;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.HelpCtx;

public abstract class CompilerType extends ServiceType {

    /**
     * Adds to the job the compiler that createCompiler makes for the object's primary file.
     * @param type the compiler cookie class that asks, e.g. CompilerCookie.Compile.class
     */
    public void prepareJob(CompilerJob job, Class type, DataObject obj) {
        job.add(createCompiler(type, obj.getPrimaryFile()));
    }

    /** Creates the compiler of the given cookie class for one file. */
    protected abstract Compiler createCompiler(Class type, FileObject fo);

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
