import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JRadioButtonMenuItem;

/**
 * Reagiert auf Wechsel des Planeten
 */
class PlanetItemListener implements ItemListener {

    /**
     * Reagiert auf Wechsel des Planeten.
     * L&ouml;scht noetigenfalls Meldung, setzt internen Planetenname.
     * Richtet Bilddateinamen ein.
     * Disabled bei Nicht-Mars/Luna den Hoehenschichtdialog.
     * Setzt neues Bild in Globus.
     * @param e ItemEvent mit Name des Planeten
     */
    public void itemStateChanged( ItemEvent e ) {
        // The label is cleared on every state change, including the deselect event of the previous
        // item. A single space is used rather than an empty string.
        planetscape.label.setText( " " );   // ggf. Loeschung angezeigter Fehlermeldung
        // A radio switch fires both DESELECTED and SELECTED. Only the selected item reloads, so
        // the work runs once.
        if( e.getStateChange() == ItemEvent.SELECTED ) {
        // parameterliste: Name des Planeten
            String planet = ((JRadioButtonMenuItem)e.getItem()).getActionCommand();

            try {
                // The bundle base name is planet, "/", planet, for example "Mars/Mars".
                planetscape.planetResources = ResourceBundle.getBundle(
                            planet + "/" + planet ); }
            catch( MissingResourceException mre ) {
                System.err.println( "MyData.properties not found" );
                // On a missing bundle, planet, planetResources and the image stay as they were.
                return; }
            planetscape.planet = planet;
            // The selected resolution's action command is the bundle key for the globe file name.
            String key = planetscape.resGroup.getSelection().getActionCommand();
            String fname = planetscape.planetResources.getString( key );
            fname = planetscape.globe.s + planetscape.planet + planetscape.FS + "globus" +
                    planetscape.FS + fname;

            // The same key with the suffix "2" names the second file.
            planetscape.fname2 = planetscape.planetResources.getString( key+"2" );

            // Only Mars and Luna enable buttons1[0]. Every other planet disables it.
            if( planetscape.planet.equals("Mars") ) // nur bei Mars und Luna Hoehenschichten machbar
                planetscape.buttons1[0].setEnabled( true );
            else if (planetscape.planet.equals("Luna")) {
                planetscape.buttons1[0].setEnabled( true ); }
            else planetscape.buttons1[0].setEnabled( false );

            try{
                // A failed image load is only printed, so the listener keeps running.
                planetscape.globe.newImage( fname );
            }catch(Exception ex){
                System.out.println(ex);
            }
        }
    }
}
