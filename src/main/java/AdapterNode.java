import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Wraps a DOM element for the feature tree.
 */
public class AdapterNode {
    public Node domNode;

    public AdapterNode(Node node) {
        domNode = node;
    }

    /**
     * The number of element children; 0 makes a leaf.
     */
    public int childCount() {
        int count = 0;
        for (Node n = domNode.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) count++;
        }
        return count;
    }

    /**
     * The feature's or group's NAME attribute, else the element's name.
     */
    public String toString() {
        // DOM returns an empty string, not null, when NAME is missing. The cast holds because the
        // tree wraps only elements.
        String name = ((Element) domNode).getAttribute("NAME");
        return name.equals("") ? domNode.getNodeName() : name;
    }
}
