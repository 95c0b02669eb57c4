import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.List;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import jclass.bwt.JCComboBox;

/**
 * Looks after the applet's combo boxes: a mouse press anywhere but on a combo box or its open list
 * closes every open drop-down list.
 */
public class MkComboBoxManager
{
	public MkComboBoxManager(Applet applet)
	{
		Toolkit.getDefaultToolkit().addAWTEventListener(e ->
		{
			if (e.getID() == MouseEvent.MOUSE_PRESSED && !(e.getSource() instanceof JCComboBox || e.getSource() instanceof List))
				hideLists(applet);
		}, AWTEvent.MOUSE_EVENT_MASK);
	}

	static void hideLists(Container c)
	{
		for (Component k : c.getComponents())
			if (k instanceof JCComboBox)
				((JCComboBox) k).hideList();
			else if (k instanceof Container)
				hideLists((Container) k);
	}
}
