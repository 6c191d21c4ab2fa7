/*
 * Tests loading, editing and settings of Fortran sources on a LocalFileSystem over a temporary
 * folder with five one-line files. a.f, b.for and c.f90 carry default Fortran extensions, d.txt
 * never does, and e.ftn does only once the extension list is changed. Project settings come from
 * the FortranCompilerType in the default lookup, which all tests share. For that reason some tests
 * put the shared extension list and local qualifier back at their end.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.StyledDocument;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.DataLoader;
import org.openide.loaders.DataObject;
import org.openide.loaders.ExtensionList;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

import com.hp.openvms.netbeans.fortransupport.fortran.FortranCompilerType;

/** Recognising, editing and the per-file and project-wide settings of Fortran sources. */
public class FortranDataTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LocalFileSystem fs;

    @Before
    public void setUp() throws Exception {
        // Every file holds the same single END line, so only the extension tells them apart.
        for (String name : new String[] { "a.f", "b.for", "c.f90", "d.txt", "e.ftn" }) {
            Files.write(new File(tmp.getRoot(), name).toPath(), "      END\n".getBytes("UTF-8"));
        }
        fs = new LocalFileSystem();
        fs.setRootDirectory(tmp.getRoot());
    }

    private DataObject find(String name) throws Exception {
        return DataObject.find(fs.getRoot().getFileObject(name));
    }

    private FortranCompilerSupport support(String name) throws Exception {
        return find(name).getCookie(FortranCompilerSupport.class);
    }

    private static FortranCompilerType project() {
        return Lookup.getDefault().lookup(FortranCompilerType.class);
    }

    @Test
    public void fortranSourcesAreRecognisedByExtension() throws Exception {
        for (String name : new String[] { "a.f", "b.for", "c.f90" }) {
            DataObject dobj = find(name);
            assertTrue(name, dobj instanceof FortranDataObject);
            assertTrue(name, dobj.getNodeDelegate() instanceof FortranDataNode);
        }
        assertFalse(find("d.txt") instanceof FortranDataObject);
    }

    @Test
    public void theExtensionListIsWrittenAndReadBack() throws Exception {
        // The loader is shared. A list holding only "ftn" is written out and then replaced with
        // null, after which "ftn" is no longer registered. Reading the list back registers "ftn"
        // but not "for", so the read list replaces the defaults rather than being added to them.
        FortranDataLoader loader = DataLoader.getLoader(FortranDataLoader.class);
        ExtensionList list = new ExtensionList();
        list.addExtension("ftn");
        loader.setFortranExtensions(list);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        loader.writeExternal(out);
        out.close();
        loader.setFortranExtensions(null);
        assertFalse(loader.getFortranExtensions().isRegistered("x.ftn"));
        loader.readExternal(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertTrue(loader.getFortranExtensions().isRegistered("x.ftn"));
        assertFalse(loader.getFortranExtensions().isRegistered("x.for"));
        // Setting null here leaves the loader with its default extensions for later tests.
        loader.setFortranExtensions(null);
    }

    @Test
    public void aSourceIsOpenedEditedAndSaved() throws Exception {
        DataObject dobj = find("b.for");
        // Inserting text marks the object modified and gives it a save cookie. Saving clears both,
        // and the inserted line is written ahead of the file's existing END.
        StyledDocument doc = dobj.getCookie(EditorCookie.class).openDocument();
        doc.insertString(0, "      PROGRAM P\n", null);
        assertTrue(dobj.isModified());
        dobj.getCookie(SaveCookie.class).save();
        assertFalse(dobj.isModified());
        assertNull(dobj.getCookie(SaveCookie.class));
        assertEquals("      PROGRAM P\n      END\n",
                new String(Files.readAllBytes(new File(tmp.getRoot(), "b.for").toPath()), "UTF-8"));
    }

    @Test
    public void perFileSettingsAreKeptOnTheFileAndFallBackToTheProject() throws Exception {
        FortranCompilerSupport support = support("b.for");
        FileObject fo = fs.getRoot().getFileObject("b.for");
        // A file with no value of its own reports the project's value. A value set through the
        // support is stored as a file attribute under the PROP name. The global qualifier lists
        // debug before the other options, for example " /DEBUG ... /CHECK". Setting null removes
        // the file's override, so the project's "/WARNINGS=ALL" shows again.
        project().setOtherOptions("/WARNINGS=ALL");
        assertEquals("/WARNINGS=ALL", support.getOtherOptions());
        assertEquals(project().getGlobalQualifier(), support.getGlobalQualifier());
        support.setOtherOptions("/CHECK");
        support.setDebug("/DEBUG");
        assertEquals("/CHECK", fo.getAttribute(FortranCompilerSupport.PROP_OTHER_OPTIONS));
        String global = support.getGlobalQualifier();
        assertTrue(global, global.matches(" */DEBUG .*/CHECK *"));
        support.setDebug("/NODEBUG");
        global = support.getGlobalQualifier();
        assertTrue(global, global.matches(" */NODEBUG .*/CHECK *"));
        support.setOtherOptions(null);
        assertEquals("/WARNINGS=ALL", support.getOtherOptions());
        support.setObjectDirectory("/u/obj");
        assertEquals(new File("/u/obj"), support.getObjectDirectory());
    }

    @Test
    public void theBuildOptionSwitchesWhichSetIsHidden() throws Exception {
        FortranCompilerSupport support = support("b.for");
        // The sets are fetched once, before the option changes. This shows that toggling the build
        // option flips the hidden flag on the very same set objects, and the compile set and the
        // command file set are always opposite.
        Node.PropertySet[] sets = find("b.for").getNodeDelegate().getPropertySets();
        assertEquals("Compile Setting", sets[1].getName());
        assertEquals("Command File Setting", sets[2].getName());
        support.setBuildOption(Boolean.TRUE);
        assertTrue(sets[1].isHidden());
        assertFalse(sets[2].isHidden());
        assertEquals(Boolean.TRUE, support.getBuildOption());
        support.setBuildOption(Boolean.FALSE);
        assertFalse(sets[1].isHidden());
        assertTrue(sets[2].isHidden());
    }

    @Test
    public void aFileWhoseSheetWasBuiltIsNotKeptByTheProjectSettings() throws Exception {
        // Building the property sheet must leave nothing reachable from the project settings that
        // holds the data object. The loop gives the collector up to 20 tries, 50 ms apart.
        DataObject dobj = find("b.for");
        dobj.getNodeDelegate().getPropertySets();
        WeakReference<DataObject> ref = new WeakReference<DataObject>(dobj);
        dobj = null;
        for (int i = 0; ref.get() != null && i < 20; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(ref.get());
    }

    @Test
    public void theSourceFormFollowsTheExtensionUnlessSet() throws Exception {
        // Without a setting, .f90 gives FREE and .f gives FIXED. Of the two values set, "fr"
        // yields FREE and "FREEFORM" yields FIXED. The extend source property is read-only on a
        // free-form .f90 file and writable on a .for file.
        assertEquals("FREE", support("c.f90").getSourceForm());
        assertEquals("FIXED", support("a.f").getSourceForm());
        support("a.f").setSourceForm("fr");
        assertEquals("FREE", support("a.f").getSourceForm());
        support("a.f").setSourceForm("FREEFORM");
        assertEquals("FIXED", support("a.f").getSourceForm());
        assertTrue(property("c.f90", FortranCompilerSupport.PROP_EXTEND_SOURCE) instanceof ExtendSourcePropertySupportReadOnly);
        assertTrue(property("b.for", FortranCompilerSupport.PROP_EXTEND_SOURCE).canWrite());
    }

    /**
     * Searches every property set of the file's node and fails, naming both the property and the
     * file, when no property has that name.
     */
    private Node.Property property(String name, String prop) throws Exception {
        for (Node.PropertySet set : find(name).getNodeDelegate().getPropertySets()) {
            for (Node.Property p : set.getProperties()) {
                if (p.getName().equals(prop)) return p;
            }
        }
        throw new AssertionError("no " + prop + " property on " + name);
    }

    @Test
    public void restoringAPerFileSettingFallsBackToTheProject() throws Exception {
        // For both properties, restoring the default removes the file's attribute entirely, so the
        // project value shows through afterwards.
        for (String prop : new String[] { FortranCompilerSupport.PROP_FORTRAN_LOCAL_QUALIFIER, FortranCompilerSupport.PROP_BUILD_COMMAND }) {
            Node.Property p = property("b.for", prop);
            p.setValue("/NOLIST");
            assertTrue(prop, p.supportsDefaultValue());
            p.restoreDefaultValue();
            assertNull(prop, fs.getRoot().getFileObject("b.for").getAttribute(prop));
        }
        project().setLocalQualifier("/LIST");
        assertEquals("/LIST", support("b.for").getLocalQualifier());
        assertEquals(project().getBuildCommand(), support("b.for").getBuildCommand());
        project().setLocalQualifier("");
    }

    @Test
    public void projectSettingsFireChangesAndComposeTheGlobalQualifier() {
        // A fresh instance keeps this test's listener and values off the shared project settings.
        // Changes are fired in the order the setters run, and the global qualifier starts with
        // optimize, then debug.
        FortranCompilerType type = new FortranCompilerType();
        final List<String> changed = new ArrayList<String>();
        type.addPropertyChangeListener(e -> changed.add(e.getPropertyName()));
        type.setOptimize("/NOOPTIMIZE");
        type.setDebug("/DEBUG");
        assertEquals("[optimize, debug]", changed.toString());
        assertTrue(type.getGlobalQualifier(), type.getGlobalQualifier().startsWith("/NOOPTIMIZE /DEBUG "));
    }
}
