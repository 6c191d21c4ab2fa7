/*
 * Exposes a Boolean compile switch whose storage depends on where the file lives. For a file on an
 * AbstractNetworkFileSystem, the value is the file's "useXtermCompile" attribute, falling back to
 * the filesystem-wide setting. For any other file, it is kept in FortranCompilerSupport. No editor
 * is supplied, so the sheet chooses one for the Boolean type.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.nodes.PropertySupport;

/**
 * A property support for setting output window options on compile.
 *
 */
class OutputSwitchPropertySupport extends PropertySupport.ReadWrite {
    private final FortranCompilerSupport support;

    public OutputSwitchPropertySupport(FortranCompilerSupport support) {
        // Unlike the other properties, the display name is not passed through getFlaggedName, and
        // flagProperty below receives the plain label.
        super("outputSwitch", Boolean.class,
                support.getString("PROP_OUTPUT_SWITCH"),
                support.getString("HINT_OUTPUT_SWITCH"));
        this.support = support;
        support.setDefaultFunction(this, "outputSwitch", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
    }

    public Object getValue() {
        FileSystem fs = null;
        // If the file's state is invalid, the exception is swallowed and fs stays null, so the
        // file is treated as local and the value comes from the support.
        try {fs = support.entry.getFile().getFileSystem();} catch(FileStateInvalidException e) {}
        if (fs instanceof AbstractNetworkFileSystem) {
            // A per-file attribute takes precedence. Only when it is absent does the network
            // filesystem's getUseXtermCompile decide the value.
            Boolean bobj = (Boolean)support.entry.getFile().getAttribute("useXtermCompile");
            if (bobj != null)
                return bobj;
            return new Boolean(((AbstractNetworkFileSystem)fs).getUseXtermCompile());
        }
        return support.getOutputSwitch();
    }

    @Override
    public void setValue(Object val) throws InvocationTargetException {
        if ((val instanceof Boolean) || (val == null)) {
            try {
            FileSystem fs = null;
            try {fs = support.entry.getFile().getFileSystem();} catch(FileStateInvalidException e) {}
            // The branch mirrors getValue: network files store the value as a file attribute,
            // other files store it in the support. Either way, flagProperty runs afterwards.
            if (fs instanceof AbstractNetworkFileSystem)
                support.entry.getFile().setAttribute("useXtermCompile", val);
            else
                support.setOutputSwitch((Boolean) val);
            support.flagProperty(support.getString("PROP_OUTPUT_SWITCH"), "outputSwitch");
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
        // Clears the file's own value through the same filesystem-dependent branch in setValue.
        setValue(null);//Restore to global settings.
    }
}
