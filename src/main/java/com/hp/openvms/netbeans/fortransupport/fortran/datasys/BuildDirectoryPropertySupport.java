/*
 * Lets the user choose a remote directory as the build directory, edited with a FileEditor whose
 * behaviour is set through descriptor attributes in the constructor. Reads and writes delegate to
 * FortranCompilerSupport, with flagProperty after each successful store. The default function is
 * registered with the makefile settings class name. Restoring the default clears the value with
 * null, so getBuildDirectory falls back to the project, and records it with changeResetProp.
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
 * A property support for the build directory property.
 *
 */
class BuildDirectoryPropertySupport extends PropertySupport.ReadWrite {
    static final String HELP_ID = "com.hp.openvms.netbeans.fortransupport.settings.FortranFileMakefileSettings"; // NOI18N
    private final FortranCompilerSupport support;

    public BuildDirectoryPropertySupport(FortranCompilerSupport support) {
        super("buildDirectory", RemoteFSFile.class,
                support.getFlaggedName(support.getString("PROP_BUILD_DIRECTORY"), "buildDirectory"),
                support.getString("HINT_BUILD_DIRECTORY"));
        this.support = support;
        // These two-argument setValue calls set FeatureDescriptor attributes for the editor, not
        // the property value. Here directories are selectable but plain files are not.
        setValue("directories", Boolean.TRUE);
        setValue("files", Boolean.FALSE);
        setValue("3gl", Boolean.TRUE);
        setValue("fileName", support.entry.getFile().getNameExt());
        // The project-level build directory is offered to the editor as "projvalue" only when the
        // project compiler type defines one.
        if (support.getProjCompilerType().getBuildDirectory() != null) {
            setValue("projvalue", support.getProjCompilerType().getBuildDirectory());
        }
        // The network filesystem is handed to the editor only for remote files. Any exception
        // while resolving it is swallowed, so the constructor completes without that hint.
        try {
            if (support.entry.getFile().getFileSystem() instanceof AbstractNetworkFileSystem)
                setValue("remoteFS", support.entry.getFile().getFileSystem());
        } catch (Exception e) {
        }
        support.setDefaultFunction(this, "buildDirectory", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileMakefileSettings");
    }

    public Object getValue() {
        return support.getBuildDirectory();
    }

    @Override
    public void setValue(Object val) throws InvocationTargetException {
        // Null is accepted as the cleared state; any type other than RemoteFSFile raises
        // IllegalArgumentException, and IOException is wrapped in InvocationTargetException.
        if ((val instanceof RemoteFSFile) || (val == null)) {
            try {
            support.setBuildDirectory((RemoteFSFile) val);
            support.flagProperty(support.getFlaggedName(support.getString("PROP_BUILD_DIRECTORY"), "buildDirectory"), "buildDirectory");
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean supportsDefaultValue() {
        return true;
    }

    @Override
    public void restoreDefaultValue() throws InvocationTargetException {
        // Clearing the file's value sets the flag, and changeResetProp receives the project value.
        setValue(null);//Restore to global settings.
        support.changeResetProp("buildDirectory", getValue());
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new FileEditor();
    }
}
