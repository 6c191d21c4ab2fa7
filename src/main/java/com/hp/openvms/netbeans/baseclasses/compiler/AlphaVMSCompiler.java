/*
 * Base compiler of the OpenVMS language modules: an external compiler for one file that also
 * knows whether it builds (runs the command file) or compiles.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import org.openide.compiler.ExternalCompiler;
import org.openide.cookies.CompilerCookie;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;

public abstract class AlphaVMSCompiler extends ExternalCompiler {

    /** Job type of a local build. */
    public static final Class BUILD = CompilerCookie.Build.class;

    private final boolean building;
    private final FileObject fileObject;

    public AlphaVMSCompiler(boolean building, FileObject fileObject, NbProcessDescriptor descriptor,
            ExternalCompiler.ErrorExpression errorExpression) {
        super(fileObject, descriptor, errorExpression);
        this.building = building;
        this.fileObject = fileObject;
    }

    public boolean getBuilding() {
        return building;
    }

    public FileObject getFileObject() {
        return fileObject;
    }
}
