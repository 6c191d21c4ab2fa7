/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.propertyeditors), which
 * no registry serves: the property editor of a file on the remote server (a RemoteFSFile), as
 * text (its absolute path) or picked with a file chooser. The property's "directories" and
 * "files" attributes say what may be picked, and "remoteFS" the file system whose folder the
 * chooser starts in.
 */
package org.netbeans.modules.distributed.propertyeditors;

import java.awt.Component;
import java.beans.FeatureDescriptor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;
import java.io.File;

import javax.swing.JFileChooser;

import org.netbeans.modules.distributed.remotefs.core.RemoteFSFile;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;

public class FileEditor extends PropertyEditorSupport implements ExPropertyEditor {

    private boolean directories = true;
    private boolean files = true;
    private FileSystem remoteFS;

    public void attachEnv(PropertyEnv env) {
        FeatureDescriptor desc = env.getFeatureDescriptor();
        if (desc.getValue("directories") instanceof Boolean) directories = (Boolean) desc.getValue("directories"); // NOI18N
        if (desc.getValue("files") instanceof Boolean) files = (Boolean) desc.getValue("files"); // NOI18N
        if (desc.getValue("remoteFS") instanceof FileSystem) remoteFS = (FileSystem) desc.getValue("remoteFS"); // NOI18N
    }

    public String getAsText() {
        RemoteFSFile file = (RemoteFSFile) getValue();
        return file == null ? "" : file.getAbsolutePath();
    }

    public void setAsText(String text) {
        setValue(text.trim().length() == 0 ? null : new RemoteFSFile.ServerFile(new File(text.trim())));
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    public Component getCustomEditor() {
        final JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(directories && files ? JFileChooser.FILES_AND_DIRECTORIES
                : directories ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
        chooser.setControlButtonsAreShown(false);
        if (getValue() != null) {
            chooser.setSelectedFile(new File(((RemoteFSFile) getValue()).getAbsolutePath()));
        } else if (remoteFS != null && FileUtil.toFile(remoteFS.getRoot()) != null) {
            chooser.setCurrentDirectory(FileUtil.toFile(remoteFS.getRoot()));
        }
        chooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if (chooser.getSelectedFile() != null)
                    setValue(new RemoteFSFile.ServerFile(chooser.getSelectedFile()));
            }
        });
        return chooser;
    }
}
