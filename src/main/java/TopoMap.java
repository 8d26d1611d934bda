/*
 * Builds the terrain map for the current planet from a resource value used both as the row count
 * and as the base name of its data files; the width is twice that count. The constructor parses
 * that value, loads one int per row from the index file into prefix-sum offsets, then opens the
 * elevation file read-only. If the value is not a number, the height and width stay 0 and the row
 * arrays are empty. If the elevation file is missing, the whole process exits.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.JComponent;

public class TopoMap extends CannedMap
{
    private RandomAccessFile map;
    private RandomAccessFile elev;
    
    String fname=planetscape.planetResources.getString("mapRes");

    public TopoMap (JComponent c)
    {
        super (c);//c is the TopoScape
        Integer mapHeightInteger = new Integer(0);
        try {
           mapHeightInteger= new Integer(fname);
        }
        catch(NumberFormatException nfe) {
            System.out.println(nfe);
        }
        mapHeight = mapHeightInteger.intValue();
        mapWidth = 2 * mapHeight;

        String mapLoc = planetscape.globe.s;
        loadArrays (mapLoc + "/" + fname + ".index",mapLoc + "/" + fname + ".sum");
        
        try {
            elev = new RandomAccessFile (mapLoc + planetscape.planet + "/map_data/elev.dat", "r");
        } catch (FileNotFoundException fnfe) {
            System.out.println ("Could not find TopoMap.dat for " + planetscape.planet);
                System.exit(0);
        }
    }

    public RandomAccessFile getMapFile() {
        return map;
    }
    
    public RandomAccessFile getElevFile() {
        return elev;
    }
    
    /**
     * Reads mapHeight big-endian ints into index, and sets each sum entry to the total of all
     * earlier index values. For example, index {3,5,2} gives sum {0,3,8}. The running total is
     * kept in long. If reading fails, the error is printed and later rows stay 0.
     */
    private void loadArrays (String indexLoc, String sumLoc) {
        try (BufferedInputStream index = new BufferedInputStream (new FileInputStream (indexLoc));
             DataInputStream indexDis = new DataInputStream (index)) {
            //Load index array.
            int i;
            this.index = new int[this.mapHeight];
            this.sum = new long[this.mapHeight];
            for (i = 0; i < mapHeight; ++i) {
                this.index[i] = indexDis.readInt();
                if (i == 0) {
                    this.sum[i] = 0;
                } else {
                    this.sum[i] = this.sum[i-1] + this.index[i-1];
                }
            }
        } catch (IOException ioe) {
            System.out.println(ioe);
        }
    }
    
}
