/*
 * Keeps the default rendering of each tree node and sets its tooltip to the element's lat and long
 * attributes joined by a space, or none when lat is empty.
 */
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.w3c.dom.Element;

/**
 * Gives each feature of the tree a tooltip with its latitude and longitude.
 */
public class MyCellRenderer extends DefaultTreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        // Casts assume each node holds an AdapterNode over an Element.
        Element e = (Element) ((AdapterNode) ((DefaultMutableTreeNode) value).getUserObject()).domNode;
        setToolTipText(e.getAttribute("lat").equals("") ? null : e.getAttribute("lat") + " " + e.getAttribute("long"));
        return this;
    }
}
