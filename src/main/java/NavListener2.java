import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Turns the view to the coordinates typed in the latitude and longitude fields.
 */
class NavListener2 implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        planetscape.label.setText(" ");
        double l1, l2;
        try {
            l1 = Double.parseDouble(planetscape.latText.getText().trim());
            l2 = Double.parseDouble(planetscape.longText.getText().trim());
        } catch (NumberFormatException nfe) {
            Utilities.message("numberI");
            return;
        }
        // Both values must be non-negative, because the direction comes from the combo boxes.
        if (l1 < 0 || l1 > 90 || l2 < 0 || l2 > 360) {
            Utilities.message("numberI");
            return;
        }
        // As for a feature of the tree: 30 north gives 60 degrees from the pole, 90 west 270 east.
        if (planetscape.latDir.getSelectedIndex() == 0) l1 = 90 - l1;
        else l1 = 90 + l1;
        // A longitude of 0 stays 0 when west is chosen, rather than becoming 360.
        if (l2 > 0 && planetscape.longDir.getSelectedIndex() == 1) l2 = 360 - l2;
        // Degrees become radians: 60 gives pi/3.
        planetscape.f = (l1 / 180) * Math.PI;
        planetscape.t = (l2 / 360) * (2 * Math.PI);
        planetscape.globe.getGlobe();
    }
}
