/*
 * Compiler queued in place of a real one when a compiler type is asked to compile an object it
 * can't handle. It carries the annotated error, and its group reports that error when the job
 * runs and fails.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import org.openide.ErrorManager;
import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerGroup;
import org.openide.filesystems.FileObject;

public class BogusCompiler extends Compiler {

    private final FileObject fileObject;
    private final Throwable error;

    public BogusCompiler(FileObject fileObject, Throwable error) {
        this.fileObject = fileObject;
        this.error = error;
    }

    public Class compilerGroupClass() {
        return Group.class;
    }

    public boolean equals(Object o) {
        return (o instanceof BogusCompiler) && ((BogusCompiler) o).fileObject.equals(fileObject);
    }

    public int hashCode() {
        return fileObject.hashCode();
    }

    /** Reports the error of each of its compilers and fails. */
    public static class Group extends CompilerGroup {
        public boolean start() {
            Compiler[] compilers = getCompilers();
            for (int i = 0; i < compilers.length; i++) {
                ErrorManager.getDefault().notify(ErrorManager.USER, ((BogusCompiler) compilers[i]).error);
            }
            return false;
        }
    }
}
