/*
 * Lets the user choose a remote file as the compiler used in the makefile, edited with a
 * FileEditor that the constructor configures through descriptor attributes. Reads and writes go
 * through FortranCompilerSupport, with flagProperty called after each successful store. Unlike the
 * string properties, restoring the default takes the makefile compiler from the project-level
 * compiler type instead of clearing the value with null.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.distributed.propertyeditors.FileEditor;
import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.netbeans.modules.distributed.remotefs.core.RemoteFSFile;
import org.openide.nodes.PropertySupport;

/**
 * A property support for setting the compiler to be used in the makefile.
 *
 */
class MakefileProperty extends PropertySupport.ReadWrite {
    private final FortranCompilerSupport support;

    public MakefileProperty(FortranCompilerSupport support) {
        // The label comes from getFlaggedNameMakefile, and setValue uses the same method when
        // flagging, so both calls must change together.
        super("makefileCompiler", RemoteFSFile.class,
                support.getFlaggedNameMakefile(support.getString("PROP_MAKEFILE_COMPILER"), "makefileCompiler"),
                support.getString("HINT_MAKEFILE_COMPILER"));
        this.support = support;
        // These two-argument setValue calls set FeatureDescriptor attributes read by the editor,
        // not the property's value. Here both directories and files may be picked.
        setValue("directories", Boolean.TRUE);
        setValue("files", Boolean.TRUE);
        setValue("3gl", Boolean.TRUE);
        setValue("fileName", support.entry.getFile().getNameExt());
        // The project-level value is only handed to the editor as "projvalue" when one exists, so
        // the attribute is never set to null.
        if (support.getProjCompilerType().getMakefileCompiler() != null) {
            setValue("projvalue", support.getProjCompilerType().getMakefileCompiler());
        }
        // The "remoteFS" hint is added only for a network filesystem. Any exception while
        // resolving the filesystem is swallowed, so the property is still built, just without that
        // hint.
        try {
            if (support.entry.getFile().getFileSystem() instanceof AbstractNetworkFileSystem)
                setValue("remoteFS", support.entry.getFile().getFileSystem());
        } catch (Exception e) {
        }
        support.setDefaultFunction(this, "makefileCompiler", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
    }

    public Object getValue() {
        return support.getMakefileCompiler();
    }

    @Override
    public void setValue(Object val) throws InvocationTargetException {
        // Null is accepted as "no compiler chosen"; any type other than RemoteFSFile raises
        // IllegalArgumentException.
        if ((val instanceof RemoteFSFile) || (val == null)) {
            try {
            support.setMakefileCompiler((RemoteFSFile) val);
            support.flagProperty(support.getFlaggedNameMakefile(support.getString("PROP_MAKEFILE_COMPILER"), "makefileCompiler"), "makefileCompiler");
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean supportsDefaultValue() {
        return false;
    }

    @Override
    public void restoreDefaultValue() throws InvocationTargetException {
        // The project value may be null, which setValue accepts; the result is then reported
        // through changeResetProp.
        setValue(support.getProjCompilerType().getMakefileCompiler());
        support.changeResetProp("makefileCompiler", getValue());
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new FileEditor();
    }
}
