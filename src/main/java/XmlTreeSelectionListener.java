/*
 * Reacts to selection changes in the XML-backed tree. A selected leaf either loads the file named
 * by its HREF attribute and splices that file's root element into the shared DOM and tree model,
 * or, for a feature element, reads its lat and long attributes, turns them into angles and moves
 * the globe. For a feature it then shows the feature's diameter. All state is read and written
 * through planetscape.
 */
import java.io.File;
import java.io.IOException;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The Listener for the TreeSelectionEvents
 *
 */
public class XmlTreeSelectionListener implements TreeSelectionListener {

  public void valueChanged(TreeSelectionEvent event) {

    // Labels are cleared first so an early return or a non-leaf selection leaves no stale text.
    planetscape.treeLabel.setText("");
    planetscape.label.setText(" ");

    // The lead path is null when the selection is cleared, and then nothing else happens.
    TreePath curPath = event.getNewLeadSelectionPath();
    TreePath parentPath;
    DefaultMutableTreeNode curNode;
    DefaultMutableTreeNode parentNode;

    if (curPath != null) {
      parentPath = curPath.getParentPath();
      curNode = (DefaultMutableTreeNode)curPath.getLastPathComponent();
      parentNode = null;
      if (parentPath != null) {
        parentNode = (DefaultMutableTreeNode) parentPath.getLastPathComponent();
      }
      AdapterNode adNode = (AdapterNode)curNode.getUserObject();
      AdapterNode parentAdNode = null;
      if (parentNode !=null)
        parentAdNode=(AdapterNode)parentNode.getUserObject();
  
      // Bestimung der Attributwerte eines Knotens
      //
      if(adNode.childCount() <= 0){
        // Only leaves are handled; nodes with children just keep the cleared labels.
        NamedNodeMap nodeMap = adNode.domNode.getAttributes();
        
        String lat = "";
        String lon = "";

        String xmlfile="";
    

   
        if(!adNode.domNode.getNodeName().equals("feature")){
          // a non-feature leaf refers to a sub document via its HREF attribute
          for(int i = 0; i < nodeMap.getLength(); i++){
          Node attrNode = nodeMap.item(i);
              if(attrNode.getNodeName().equals("HREF")){
         
           String u = planetscape.globe.s;
                // An empty HREF ends handling without loading anything.
                if (attrNode.getNodeValue().equals("")) return;
                // The path is the globe's base string, the planet name, /xml/ and the href, so
                // href a.xml under planet p gives s + "p/xml/a.xml".
                xmlfile=u+planetscape.planet+"/xml/"+attrNode.getNodeValue();
                
                break;
              }
          }
    
    DocumentBuilderFactory factory;
    factory = DocumentBuilderFactory.newInstance();

    Document doc;

    try {
      DocumentBuilder db = factory.newDocumentBuilder();
   
      doc = db.parse(new File(xmlfile));
      
     // The parsed root is imported into planetscape.document because a node owned by another
     // Document cannot be inserted there; true copies its whole subtree.
     Node newNode = planetscape.document.importNode(doc.getFirstChild(), true);
    
	// Replacing both the DOM child and the model value for the same path turns the leaf into the
	// loaded subtree, which is then expanded.
	parentAdNode.domNode.replaceChild(newNode, adNode.domNode);
       planetscape.treeModel.valueForPathChanged(curPath, new AdapterNode(newNode));
	planetscape.tree.expandPath(curPath);
    } catch (SAXException s) {
    Exception ee=s;
     if (s.getException()!=null) ee=s.getException();
      ee.printStackTrace();
      return;
    } catch (ParserConfigurationException e) {
      e.printStackTrace();
      return;
    } catch (IOException e) {
      e.printStackTrace();
      return;
    }
        // The non-feature branch ends here whether or not loading succeeded.
        return;    
    }
        // feature       
        for(int i = 0; i < nodeMap.getLength(); i++){
          Node attrNode = nodeMap.item(i);
              
          // Attribute i goes to slot i, so curNames and curValues need at least as many entries as
          // a feature has attributes.
          planetscape.curNames[i] = attrNode.getNodeName();
          planetscape.curValues[i] = attrNode.getNodeValue();
  
          if(attrNode.getNodeName().equals("lat")){
            lat=attrNode.getNodeValue();
          }
  
          if(attrNode.getNodeName().equals("long")){
            lon=attrNode.getNodeValue();
          }
        }
        
        try {
          double l1 = 0;
          double l2 = 0;
          int len=lat.length();
          int len2=lon.length();
          // Each coordinate is a number followed by one hemisphere letter, as in 30N or 90W; the
          // letter is cut off before parsing and kept in tmpStr or tmpStr2.
          String latStr= lat.substring(0,len-1);
          l1 =new Float(latStr).doubleValue();
          String lonStr=lon.substring(0,len2-1);
          l2= new Float(lonStr).doubleValue();
          String tmpStr=lat.substring(len-1,len);
          String tmpStr2=lon.substring(len2-1,len2);

          // Only values in 0..90 and 0..360 move the globe; others go straight to the diameter
          // label.
          if (l1>=0 && l1<=90 &&  l2>=0 && l2<=360) {
	// Latitude becomes an angle from the north pole: 30N gives 60 and 30S gives 120.
	if (tmpStr.equals("N"))  l1=90-l1;
          else l1=90+l1;

	// West longitudes are mirrored into 0..360 eastward, so 90W becomes 270.
	if ( l2>0 &&	tmpStr2.equals("W"))  l2=360-l2;


          if (planetscape.resolution != 2){
	  // Degrees become radians, with f in 0..π and t in 0..2π; 60 gives π/3.
	  planetscape.f=(l1/180)*Math.PI;
	  planetscape.t=(l2/360)*(2*Math.PI);
          planetscape.globe.getGlobe(planetscape.f,planetscape.t);}
          else {

          // In resolution 2 the entry fields show the hemisphere and the raw numbers.
          if (tmpStr.equals("N"))  planetscape.latDir.setSelectedIndex(0);
          else                     planetscape.latDir.setSelectedIndex(1);
    
          if (tmpStr2.equals("E"))  planetscape.longDir.setSelectedIndex(0);
          else                      planetscape.longDir.setSelectedIndex(1);
        
	  planetscape.latText.setText(latStr);
	  planetscape.longText.setText(lonStr);

          planetscape.ff=(l1/180)*Math.PI;
	  planetscape.tt=(l2/360)*(2*Math.PI);

            Coordinates coor=new Coordinates(planetscape.ff,Math.PI+planetscape.tt);  
          GlobeOp.dynNoCross(coor);
          planetscape.globe.getGlobe2();
      
          }
          }

        } catch (NumberFormatException e) {
     // A malformed number leaves the globe unchanged but still reaches the diameter label.
     System.out.println(e);
        }
        
        // The diameter is read from slot 3, the fourth attribute copied from the feature.
        planetscape.treeLabel.setText(planetscape.iso2utf(planetscape.resources.getString("diameter")) + ": " + planetscape.curValues[3] + " km" );  
      }
    }
  }
}
