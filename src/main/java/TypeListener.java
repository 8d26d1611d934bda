/*
 * Sets the shared image type on selection: 1 for the "topo" item, 0 for any other. Deselection
 * events are ignored.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButtonMenuItem;

class TypeListener implements ItemListener
{
    public void itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            if(((JRadioButtonMenuItem)e.getItem()).getActionCommand().equals("topo"))
                planetscape.imgType=1;
            else
                planetscape.imgType=0;
        }
    }
}
