/*
 * Shows the About message dialog over the frame given at construction, with its text and title
 * read from the UI bundle and passed through iso2utf.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Help, About: a dialog with the program's name.
 */
class AboutActionAdapter implements ActionListener {
    planetscape frame;

    AboutActionAdapter(planetscape frame) {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(frame, planetscape.iso2utf(planetscape.resources.getString("aboutText")),
                planetscape.iso2utf(planetscape.resources.getString("about")), JOptionPane.INFORMATION_MESSAGE);
    }
}
