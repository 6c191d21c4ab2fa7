/*
 * Opens, edits, prints and closes Fortran documents, and keeps the data object's save cookie in
 * step with the editor's modified state. FortranEnv binds the editor to the primary file and its
 * lock, and also serves as the SaveCookie itself. notifyModified adds it to the data object and
 * notifyUnmodified removes it. A save goes through FortranEnv.save, which finds this support
 * through the data object's EditCookie, writes the document and clears the modified flag.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import java.io.IOException;

import org.openide.cookies.CloseCookie;
import org.openide.cookies.EditCookie;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.PrintCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.text.DataEditorSupport;
import org.openide.windows.CloneableOpenSupport;

public class FortranEditorSupport extends DataEditorSupport implements EditorCookie, EditCookie, PrintCookie, CloseCookie {

    public FortranEditorSupport (FortranDataObject obj) {
        super (obj, new FortranEnv (obj));
        // Must match FortranDataObject's MIME type.
        setMIMEType ("text/x-openvms-fortran");
    }
    
    // Registers the save cookie once the document is modified
    protected boolean notifyModified () {
        // When the superclass refuses the modification, no save cookie is added and the refusal is
        // passed on.
        if (!super.notifyModified ()) return false;        
        ((FortranEnv) env).getFortranDataObject ().addSaveCookie((FortranEnv) env);
        return true;
    }
  
    // Removes the save cookie once the document is unmodified
    protected void notifyUnmodified () {
        // The superclass runs first, then the save cookie is withdrawn so saving is no longer
        // offered.
        super.notifyUnmodified ();
        ((FortranEnv) env).getFortranDataObject ().removeSaveCookie((FortranEnv) env);    
    }
    
    // Environment that implements the interfaces that we need
    private static class FortranEnv extends DataEditorSupport.Env implements SaveCookie {

        private static final long serialVersionUID = 1012847739803620478L;

        public FortranEnv (FortranDataObject obj) {
            super (obj);
        }

        FortranDataObject getFortranDataObject () {
            return (FortranDataObject) getDataObject ();
        }

        // Overrides from Env
        protected FileObject getFile () {
            return getDataObject ().getPrimaryFile();
        }
        // Overrides from Env
        protected FileLock takeLock () throws IOException {
            // The lock comes from the data object's primary entry, so the file is written under
            // that entry's lock.
            return ((FortranDataObject) getDataObject ()).getPrimaryEntry ().takeLock ();
        }
        public void save() throws IOException {
            ((FortranEditorSupport) findCloneableOpenSupport ()).saveDocument ();
            // Clearing the flag after the write makes the data object report the file as saved.
            getDataObject ().setModified (false);
        }
        
        public CloneableOpenSupport findCloneableOpenSupport() {
            return (CloneableOpenSupport) getDataObject ().getCookie (EditCookie.class);
        }
    }
}
