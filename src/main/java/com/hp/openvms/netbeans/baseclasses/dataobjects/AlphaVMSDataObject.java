/*
 * Base data object of the OpenVMS language modules. The editor support adds its save cookie when
 * the document is modified and removes it when it is saved or reverted.
 */
package com.hp.openvms.netbeans.baseclasses.dataobjects;

import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.util.Lookup;

public abstract class AlphaVMSDataObject extends MultiDataObject {

    private static final long serialVersionUID = 1L;

    public AlphaVMSDataObject(FileObject primaryFile, MultiFileLoader loader) throws DataObjectExistsException {
        super(primaryFile, loader);
    }

    public void addSaveCookie(SaveCookie save) {
        if (getCookie(SaveCookie.class) == null) {
            getCookieSet().add(save);
            setModified(true);
        }
    }

    public void removeSaveCookie(SaveCookie save) {
        if (getCookie(SaveCookie.class) == save) {
            getCookieSet().remove(save);
            setModified(false);
        }
    }

    public Lookup getLookup() {
        return getCookieSet().getLookup();
    }
}
