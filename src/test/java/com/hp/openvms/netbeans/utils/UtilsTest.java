/*
 * Checks that FileUtility turns Unix and Windows paths into OpenVMS file specifications, and that
 * OrderedMap iterates in a set order. The remote-path test uses an in-memory file system, so the
 * REMOTE_FILEPATH attribute can be set without touching disk.
 */
package com.hp.openvms.netbeans.utils;

import static org.junit.Assert.*;

import java.util.Iterator;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

/** The OpenVMS path forms and the order of the commands' map. */
public class UtilsTest {

    @Test
    public void unixPathsBecomeOpenVMSFileSpecifications() {
        // The first Unix segment becomes the device. With the flag true the last segment counts as
        // a folder, and a trailing slash changes nothing. A device with no folder gets [000000],
        // and a relative path opens with [. before its folders.
        assertEquals("dka0:[u.src]prog.for", FileUtility.unixPathToOpenVMSPath("/dka0/u/src/prog.for", false));
        assertEquals("dka0:[u.src]", FileUtility.unixPathToOpenVMSPath("/dka0/u/src", true));
        assertEquals("dka0:[u.src]", FileUtility.unixPathToOpenVMSPath("/dka0/u/src/", true));
        assertEquals("dka0:[000000]build.com", FileUtility.unixPathToOpenVMSPath("/dka0/build.com", false));
        assertEquals("dka0:[000000]", FileUtility.unixPathToOpenVMSPath("/dka0", true));
        assertEquals("[.sub]build.com", FileUtility.unixPathToOpenVMSPath("sub/build.com", false));
        assertEquals("build.com", FileUtility.unixPathToOpenVMSPath("build.com", false));
    }

    @Test
    public void windowsPathsTakeTheDriveAsDevice() {
        // The drive letter keeps its colon. With a null FileObject the result is the plain
        // conversion.
        assertEquals("C:[u.src]prog.for", FileUtility._winPathToOpenVMSPath("C:\\u\\src\\prog.for", false, null));
        assertEquals("C:[u.src]", FileUtility._winPathToOpenVMSPath("C:\\u\\src", true, null));
    }

    @Test
    public void aFilesOwnRemotePathWinsOverTheConvertedOne() throws Exception {
        FileObject fo = FileUtil.createMemoryFileSystem().getRoot().createData("prog.for");
        fo.setAttribute("REMOTE_FILEPATH", "DKB1:[PROJ]PROG.FOR");
        assertEquals("DKB1:[PROJ]PROG.FOR", FileUtility.unixPathToOpenVMSPath("/dka0/u/prog.for", false, fo));
        assertEquals("DKB1:[PROJ]PROG.FOR", FileUtility._winPathToOpenVMSPath("C:\\u\\prog.for", false, fo));
        // With the directory flag true the attribute is not used, so the converted folder comes
        // back.
        assertEquals("dka0:[u]", FileUtility.unixPathToOpenVMSPath("/dka0/u", true, fo));
    }

    @Test
    public void theMapKeepsFirstInsertionOrderAndTheLatestValue() {
        OrderedMap map = new OrderedMap();
        map.put("fortran b.for", "dka0:[b]");
        map.put("fortran a.for", "dka0:[a]");
        // Putting the key again replaces its value but keeps its first place, so size stays 2 and
        // b.for still comes first.
        map.put("fortran b.for", "dka0:[c]");
        assertEquals(2, map.size());
        Iterator it = map.iterator();
        OrderedMap.Pair first = (OrderedMap.Pair) it.next();
        assertEquals("fortran b.for", first.getKey());
        assertEquals("dka0:[c]", first.getValue());
        assertEquals("fortran a.for", ((OrderedMap.Pair) it.next()).getKey());
        assertFalse(it.hasNext());
    }
}
