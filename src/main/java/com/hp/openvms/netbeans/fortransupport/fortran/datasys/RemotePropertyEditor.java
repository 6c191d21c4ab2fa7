/*
 * Property editor of a remote file's settings, in one of two styles. FILE_RESIDENCE_STYLE edits
 * where the file resides and offers the three residences as tags. COMPILER_STYLE edits the
 * compiler file as its path on the server, and a path typed in becomes that server file.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import java.beans.PropertyEditorSupport;
import java.io.File;

import org.netbeans.modules.distributed.remotefs.core.RemoteFSFile;
import org.openide.filesystems.FileObject;

class RemotePropertyEditor extends PropertyEditorSupport {
    static final int FILE_RESIDENCE_STYLE = 0;
    static final int COMPILER_STYLE = 1;

    private int style = COMPILER_STYLE;

    /** An editor on a file of the file system whose root is given, holding value. */
    RemotePropertyEditor(FileObject root, String value) {
        setValue(value);
    }

    /** An editor on the file at path. */
    RemotePropertyEditor(String path) {
    }

    void setStyle(int style) {
        this.style = style;
    }

    public String getAsText() {
        Object value = getValue();
        if (value instanceof RemoteFSFile)
            return ((RemoteFSFile) value).getAbsolutePath();
        return value == null ? "" : value.toString();
    }

    public void setAsText(String text) {
        if (style == COMPILER_STYLE)
            setValue(text.trim().length() == 0 ? null : new RemoteFSFile.ServerFile(new File(text.trim())));
        else
            setValue(text);
    }

    public String[] getTags() {
        if (style == FILE_RESIDENCE_STYLE)
            return new String[] {"Server Only", "Client Only", "Client and Server"};
        return null;
    }
}
