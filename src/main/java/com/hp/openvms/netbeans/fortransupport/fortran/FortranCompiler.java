/*
 * Compiler for one Fortran file on OpenVMS, built for local or remote use, compiling or building.
 * The constructor turns the requested compiler type into two flags: building and remote.
 * compilerGroupClass and compilerGroupKey direct compilers with matching keys into one
 * FortranCompilerGroup, which reads getCompilerSvcType, isRemote and getFileObject0 to assemble
 * and run the commands.
 */
package com.hp.openvms.netbeans.fortransupport.fortran;

import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompiler;
import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerType;

import java.util.ArrayList;
import java.util.List;

import org.openide.compiler.ExternalCompiler;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;

public class FortranCompiler extends AlphaVMSCompiler {

    private FortranCompilerType compilerSvcType;
    private boolean isRemote = false;

    private static final String COMPILER_NAME = "HP FORTRAN compiler";

    public FortranCompiler(Class type, FileObject primFile,
            NbProcessDescriptor compiler, ExternalCompiler.ErrorExpression errExpr, FortranCompilerType compilerSvcType) {
        // Building is true for BUILD and REMOTE_BUILD; remote is decided separately, so
        // REMOTE_BUILD sets both flags and REMOTE_COMPILE sets only remote.
        super((type.equals(BUILD) || type.equals(AlphaVMSCompilerType.REMOTE_BUILD)), primFile, compiler, errExpr);
        if (type.equals(AlphaVMSCompilerType.REMOTE_COMPILE) || type.equals(AlphaVMSCompilerType.REMOTE_BUILD)) isRemote=true;
        this.compilerSvcType = compilerSvcType;
    }

    public Class compilerGroupClass() {
        return FortranCompilerGroup.class;
    }

    public Object compilerGroupKey() {
        // The key is the parent key, this class and the service type, in that order, so compilers
        // sharing a group key also share a service type.
        List groupKey = new ArrayList(3);
        groupKey.add(0, super.compilerGroupKey());
        groupKey.add(1, FortranCompiler.class);
        groupKey.add(2, compilerSvcType);
        return groupKey;
    }

    public boolean equals(Object o) {
        // Equality adds two checks to the parent's: the same service type instance and the same
        // building flag; the remote flag is not compared.
        if (!super.equals(o)) return false;
        if (!(o instanceof FortranCompiler)) return false;
        FortranCompiler other = (FortranCompiler) o;
        return (other.compilerSvcType == this.compilerSvcType) &&
                (this.getBuilding() == other.getBuilding());
    }

    public int hashCode() {
        // The hash uses only the file path XORed with a fixed constant, so compilers that differ
        // only in service type or flags have the same hash.
        return 1234 ^ this.getFileObject().getPath().hashCode();
    }

    public String getCompilerName() {
        return COMPILER_NAME;
    }

    public FortranCompilerType getCompilerSvcType() {
        return compilerSvcType;
    }
    
    /**
     * Public final accessor through which FortranCompilerGroup reads the compiled file.
     */
    public final FileObject getFileObject0(){
        return getFileObject();
    }
    
    public boolean isRemote(){
        return isRemote;
    }
    
}
