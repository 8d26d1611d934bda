/*
 * Drives the planet feature tree on the Swing event thread and checks what selecting a node does
 * to the globe centre, the coordinate fields and the labels. path walks the current tree model
 * breadth-first and returns the first node whose text matches, failing the test if none does.
 * select clears the selection before setting it, because Swing fires no selection event when the
 * same path is set again. Each test calls App.start first, since both helpers read the static
 * planetscape fields it sets up.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Enumeration;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class FeatureTreeTest {

    static TreePath path(String name) {
        Enumeration<TreeNode> e = ((DefaultMutableTreeNode) planetscape.treeModel.getRoot()).breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
            if (n.toString().equals(name)) return new TreePath(n.getPath());
        }
        throw new AssertionError(name);
    }

    static void select(String name) throws Exception {
        App.edt(() -> {
            planetscape.tree.clearSelection();
            planetscape.tree.setSelectionPath(path(name));
        });
    }

    @Test
    void selectingAFeatureCentresOrMarksIt() throws Exception {
        App.start();
        select("Olympus Mons");
        // f is checked as a colatitude in radians: a latitude of 18.65 north gives 90 - 18.65 =
        // 71.35 degrees.
        assertEquals(Math.toRadians(90 - 18.65), planetscape.f, 1e-6);
        assertEquals(Math.toRadians(226.2), planetscape.t, 1e-6);
        assertEquals("Diameter: 624 km", planetscape.treeLabel.getText());
        // With the hires option on, picking a feature is expected to fill the latitude and
        // longitude fields and tt, and to leave the label blank.
        App.edt(() -> App.menu(1, "hires").doClick());
        select("Pavonis Mons");
        assertEquals("1.48", planetscape.latText.getText());
        assertEquals("247.04", planetscape.longText.getText());
        assertEquals(Math.toRadians(247.04), planetscape.tt, 1e-6);
        assertEquals(" ", planetscape.label.getText());
        select("Hellas Planitia");
        // The latitude direction box moves to index 1, and the label shows the othersideI resource
        // text.
        assertEquals(1, planetscape.latDir.getSelectedIndex());
        assertEquals(planetscape.resources.getString("othersideI"), planetscape.label.getText());
    }

    @Test
    void aLeafWithHrefLoadsItsFileUnlessTheHrefIsEmpty() throws Exception {
        App.start();
        // Loading Luna and then Mars again gives a Mars tree read fresh from its file before
        // Craters is picked.
        App.edt(() -> App.menu(2, "Luna").doClick());
        App.edt(() -> App.menu(2, "Mars").doClick());
        // The path is taken before the selection, so the same node is checked after its file has
        // been read into it.
        TreePath craters = path("Craters");
        select("Craters");
        assertEquals(4, ((TreeNode) craters.getLastPathComponent()).getChildCount());
        assertTrue(planetscape.tree.isExpanded(craters));
        assertEquals("Gale", path("Gale").getLastPathComponent().toString());

        // A group element with an empty HREF is added to the live document and its leaf to the
        // tree root, to check that such a leaf loads nothing.
        Element empty = planetscape.document.createElement("group");
        empty.setAttribute("HREF", "");
        planetscape.document.getDocumentElement().appendChild(empty);
        AdapterNode node = new AdapterNode(empty);
        DefaultMutableTreeNode leaf = new DefaultMutableTreeNode(node);
        ((DefaultMutableTreeNode) planetscape.treeModel.getRoot()).add(leaf);
        TreePath p = new TreePath(leaf.getPath());
        // The event goes straight to a new listener, with p as both the changed path and the new
        // lead path.
        App.edt(() -> new XmlTreeSelectionListener().valueChanged(new TreeSelectionEvent(planetscape.tree, p, true, null, p)));
        // The leaf keeps its user object and the element stays under the document root, so nothing
        // was loaded in their place.
        assertSame(node, leaf.getUserObject());
        assertSame(planetscape.document.getDocumentElement(), empty.getParentNode());
    }

    @Test
    void anotherPlanetLoadsItsTree() throws Exception {
        App.start();
        App.edt(() -> App.menu(2, "Luna").doClick());
        assertEquals("Luna", planetscape.treeModel.getRoot().toString());
        assertNotNull(path("Tycho"));
    }
}
