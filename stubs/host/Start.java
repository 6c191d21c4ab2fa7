/*
 * Stand-in for the NetBeans IDE host, which the module was written for and which no registry
 * serves: does the IDE's part and no more. It restores the module (its loader and project-wide
 * compiler type come from META-INF/services), opens the folder given as args[0] both as a local
 * and as an FTP (network) file system of the distributed stand-in, connected to the server
 * "openvms.server.host", and shows them in an explorer tree with a property sheet that follows the
 * selection; the explorer is a window whose activated nodes follow its selection, and a file's
 * sheet leaves out the sets the module hides. A third root shows the project-wide
 * FortranCompilerType (the IDE's Options), a fourth the module's loader with its extension list
 * (the IDE's Object Types), edited as text by the IDE's extension list editor. Each file's popup
 * menu holds its node's actions, then Save and Clean (the IDE's File and Build
 * menus) and what the distributed module adds: Remote Compile, Remote Build and Remote
 * Properties. Local compile and build exist only on OpenVMS, so the module is shown OpenVMS as
 * its os.name; the JDK keeps the real one (given OpenVMS, it starts no processes and finds no
 * fonts). DCL commands run in the interpreter "openvms.dcl.interpreter", here "sh stubs/dcl.sh"
 * (see README, "Start").
 */
package host;

import com.hp.openvms.netbeans.fortransupport.AlphaVMSCompilerModule;
import com.hp.openvms.netbeans.fortransupport.fortran.FortranCompilerType;
import com.hp.openvms.netbeans.fortransupport.fortran.RemotePropertiesAction;
import com.hp.openvms.netbeans.fortransupport.fortran.datasys.FortranDataLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyEditorManager;
import java.beans.PropertyEditorSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.netbeans.modules.distributed.actions.RemoteBuildAction;
import org.netbeans.modules.distributed.actions.RemoteCompileAction;
import org.netbeans.modules.distributed.remotefs.ftpfs.FTPFileSystem;
import org.netbeans.modules.distributed.services.RemoteRuntimeType;
import org.openide.actions.CleanAction;
import org.openide.actions.SaveAction;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.propertysheet.PropertySheetView;
import org.openide.explorer.view.BeanTreeView;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.DataLoader;
import org.openide.loaders.DataObject;
import org.openide.loaders.ExtensionList;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.BeanNode;
import org.openide.nodes.Children;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;

public class Start {

    public static void main(String[] args) throws Exception {
        // Utilities reads os.name once, on first use
        String os = System.getProperty("os.name");
        System.setProperty("os.name", "OpenVMS");
        Utilities.getOperatingSystem();
        System.setProperty("os.name", os);

        new AlphaVMSCompilerModule().restored();
        PropertyEditorManager.registerEditor(ExtensionList.class, ExtensionListEditor.class);
        File dir = new File(args.length > 0 ? args[0] : ".").getCanonicalFile();
        LocalFileSystem local = new LocalFileSystem();
        local.setRootDirectory(dir);
        FTPFileSystem ftp = new FTPFileSystem();
        ftp.setRootDirectory(dir);
        RemoteRuntimeType server = new RemoteRuntimeType();
        server.connect();
        ftp.setRemoteRuntimeType(server);

        Children.Array roots = new Children.Array();
        roots.add(new Node[] {
            new Wrap(folder(local), "Local: " + dir),
            new Wrap(folder(ftp), "FTP: " + dir),
            new BeanNode<FortranCompilerType>(Lookup.getDefault().lookup(FortranCompilerType.class)),
            new BeanNode<FortranDataLoader>(DataLoader.getLoader(FortranDataLoader.class))
        });
        AbstractNode root = new AbstractNode(roots);
        root.setDisplayName("Filesystems");
        SwingUtilities.invokeLater(() -> show(root));
    }

    static Node folder(FileSystem fs) throws Exception {
        return DataObject.find(fs.getRoot()).getNodeDelegate();
    }

    static void show(Node root) {
        Explorer explorer = new Explorer();
        explorer.getExplorerManager().setRootContext(root);
        explorer.setName("OpenVMS Fortran support");
        explorer.setPreferredSize(new Dimension(900, 600));
        // the window manager puts the window in a frame of its own and activates it with the frame
        explorer.open();
        ((JFrame) SwingUtilities.getWindowAncestor(explorer)).setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        explorer.requestActive();
    }

    /** The explorer window: a tree and a property sheet over one ExplorerManager; its lookup, and so its activated nodes, hold the selected nodes. */
    static class Explorer extends TopComponent implements ExplorerManager.Provider {
        private final ExplorerManager manager = new ExplorerManager();

        Explorer() {
            setLayout(new BorderLayout());
            associateLookup(ExplorerUtils.createLookup(manager, getActionMap()));
            BeanTreeView tree = new BeanTreeView();
            tree.setRootVisible(false);
            JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tree, new PropertySheetView());
            split.setDividerLocation(350);
            add(split);
        }

        public ExplorerManager getExplorerManager() {
            return manager;
        }

        public int getPersistenceType() {
            return PERSISTENCE_NEVER;
        }
    }

    /** The IDE's editor of an extension list: its extensions as text, separated by commas. */
    public static class ExtensionListEditor extends PropertyEditorSupport {
        public String getAsText() {
            return String.join(", ", Collections.list(((ExtensionList) getValue()).extensions()));
        }

        public void setAsText(String text) {
            ExtensionList list = new ExtensionList();
            for (String ext : text.split("[,\\s]+")) {
                if (!ext.isEmpty()) list.addExtension(ext);
            }
            setValue(list);
        }
    }

    /** A node of the tree; a file's popup menu gets Save, Clean and the distributed module's actions added. */
    static class Wrap extends FilterNode {
        private final String label;

        Wrap(Node original, String label) {
            super(original, original.isLeaf() ? Children.LEAF : new FilterNode.Children(original) {
                protected Node copyNode(Node node) {
                    return new Wrap(node, null);
                }
            });
            this.label = label;
        }

        public String getDisplayName() {
            return label != null ? label : super.getDisplayName();
        }

        /** The sets the module has not hidden: the IDE's sheet leaves hidden ones out. */
        public PropertySet[] getPropertySets() {
            return Arrays.stream(super.getPropertySets()).filter(set -> !set.isHidden()).toArray(PropertySet[]::new);
        }

        public Action[] getActions(boolean context) {
            if (!isLeaf()) return super.getActions(context);
            List<Action> actions = new ArrayList<>(Arrays.asList(super.getActions(context)));
            actions.addAll(Arrays.asList(null, SystemAction.get(SaveAction.class), SystemAction.get(CleanAction.class), null,
                    SystemAction.get(RemoteCompileAction.class), SystemAction.get(RemoteBuildAction.class),
                    SystemAction.get(RemotePropertiesAction.class)));
            return actions.toArray(new Action[0]);
        }
    }
}
