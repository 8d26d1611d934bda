import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButtonMenuItem;

/**
 * Reagiert auf Wechsel der Aufloesung
 */
class ResListener implements ItemListener {

    /**
     * Reagiert auf Wahl der Aufloesung (lores/mires/hires).
     * Loescht noetigenfalls Meldung.
     * Setzt Bildnamen entsprechend.
     * Setzt neues Bild in Globus.
     * @param e ItemEvent mit Namen der Aufloesung
     */
   public void itemStateChanged( ItemEvent e ) {
        planetscape.label.setText( " " );   // ggf. Loeschung angezeigter Fehlermeldung
        if( e.getStateChange() == ItemEvent.SELECTED ) {
            // Any action command other than "lores" or "mires" maps to resolution 2.
            if( ((JRadioButtonMenuItem)e.getItem()).getActionCommand().equals("lores") )
                planetscape.resolution = 0;
            else if( ((JRadioButtonMenuItem)e.getItem()).getActionCommand().equals("mires") )
                planetscape.resolution = 1;
            else
                planetscape.resolution = 2;

            // The key is read from the group selection, not from the event item. After a switch
            // both are the same item.
            String key = planetscape.resGroup.getSelection().getActionCommand();
            String fname = planetscape.planetResources.getString( key );
            // The path is built from the class location, the planet directory and "globus".
            fname = planetscape.globe.s + planetscape.planet + planetscape.FS + "globus" +
                    planetscape.FS + fname;

            planetscape.fname2 = planetscape.planetResources.getString( key+"2" );

            try{
                // This call passes false, unlike the planet switch, which calls the one-argument
                // newImage.
                planetscape.globe.newImage( fname, false );
            }catch(Exception ex){
                System.out.println(ex);
            }
        }
    }
}
