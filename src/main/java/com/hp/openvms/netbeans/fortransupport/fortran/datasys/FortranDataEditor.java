/*
 * Provides the text editor support for Fortran data objects, opening them with MIME type
 * text/x-openvms-fortran. Modification state drives saving: when the document becomes modified,
 * the inner FortranEnv is added as the data object's save cookie, and when it becomes unmodified
 * it is removed. Saving through that cookie finds this support via the data object's EditCookie,
 * saves the document and clears the modified flag.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import java.io.IOException;

import org.openide.cookies.EditCookie;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.OpenCookie;
import org.openide.cookies.PrintCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.text.DataEditorSupport;
import org.openide.windows.CloneableOpenSupport;

class FortranDataEditor extends DataEditorSupport implements OpenCookie, EditCookie, EditorCookie, PrintCookie
{
	public FortranDataEditor (FortranDataObject obj)
	{
		super (obj, new FortranEnv (obj));
		setMIMEType ("text/x-openvms-fortran");
	}

	@Override
    protected boolean notifyModified ()
	{
		// If the superclass vetoes the modification, no save cookie is added and false is passed
		// on.
		if (! super.notifyModified ())
			return false;
		FortranEnv e = (FortranEnv) env;
		e.getFortranDataObject ().addSaveCookie (e);
		return true;
	}

	@Override
    protected void notifyUnmodified ()
	{
		super.notifyUnmodified ();
		FortranEnv e = (FortranEnv) env;
		e.getFortranDataObject ().removeSaveCookie (e);
	}

	private static class FortranEnv extends DataEditorSupport.Env implements SaveCookie
	{
		private static final long serialVersionUID = 4692960765705319030L;

		public FortranEnv (FortranDataObject obj)
		{ super (obj); }

		FortranDataObject getFortranDataObject ()
		{ return (FortranDataObject) getDataObject (); }

		@Override
        protected FileObject getFile ()
		{ return getDataObject ().getPrimaryFile (); }

		@Override
        protected FileLock takeLock () throws IOException
		{ return ((FortranDataObject) getDataObject ()).getPrimaryEntry ().takeLock (); }

		public void save () throws IOException
		{
			((FortranDataEditor) findCloneableOpenSupport ()).saveDocument ();
			getDataObject ().setModified (false);
		}

		@Override
        public CloneableOpenSupport findCloneableOpenSupport ()
		{
			// The cookie found for EditCookie is cast to CloneableOpenSupport, and save casts it
			// further to FortranDataEditor. The data object must therefore return this support for
			// that cookie.
			return (CloneableOpenSupport) getDataObject ().getCookie (EditCookie.class);
		}
	}
}
