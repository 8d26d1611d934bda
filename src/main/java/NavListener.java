import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Turns the view west, east, north or south by the slider's step.
 */
class NavListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        planetscape.label.setText(" ");
        String cmd = e.getActionCommand();
        // Any command other than w5, e5 or n5 turns south.
        if (cmd.equals("w5")) planetscape.t -= planetscape.grade;
        else if (cmd.equals("e5")) planetscape.t += planetscape.grade;
        else if (cmd.equals("n5")) planetscape.f = Math.max(0, planetscape.f - planetscape.grade);
        else planetscape.f = Math.min(Math.PI, planetscape.f + planetscape.grade);
        // The longitude wraps around, so 10 degrees west of 5 east is 355 east.
        planetscape.t = (planetscape.t + 2 * Math.PI) % (2 * Math.PI);
        planetscape.globe.getGlobe();
    }
}
