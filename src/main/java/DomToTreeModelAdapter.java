import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The feature tree's model: a DefaultMutableTreeNode per element of the document, each holding an
 * AdapterNode.
 */
public class DomToTreeModelAdapter extends DefaultTreeModel {

    public DomToTreeModelAdapter(Document document) {
        // The tree is built once from the document element. Later DOM changes appear only through
        // valueForPathChanged.
        super(fill(new DefaultMutableTreeNode(new AdapterNode(document.getDocumentElement()))));
    }

    /**
     * Puts the new AdapterNode in the path's node and rebuilds its children from its DOM node.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        // newValue must be an AdapterNode, because fill casts the user object to one.
        node.setUserObject(newValue);
        node.removeAllChildren();
        fill(node);
        // Listeners are told that the node's whole subtree was replaced.
        nodeStructureChanged(node);
    }

    private static DefaultMutableTreeNode fill(DefaultMutableTreeNode node) {
        for (Node n = ((AdapterNode) node.getUserObject()).domNode.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Only elements become tree nodes; text and comment nodes are skipped.
            if (n.getNodeType() == Node.ELEMENT_NODE) node.add(fill(new DefaultMutableTreeNode(new AdapterNode(n))));
        }
        return node;
    }
}
