// Stand-in for KL Group's JClass BWT (written from the applet's calls): a press opens the items in a
// PopupMenu (native, so over heavyweights); choosing one fires with the menu as source, the item as command.
package jclass.bwt;

import java.awt.*;
import java.awt.event.ActionListener;

public class JCMenu extends JCButton
{
	PopupMenu popup = new PopupMenu();

	public JCMenu()
	{
		add(popup);
	}

	public void setItems(String[] items)
	{
		popup.removeAll();
		ActionListener a = e -> fire(e.getActionCommand());
		for (String s : items)
		{
			MenuItem item = new MenuItem(s);
			item.addActionListener(a);
			popup.add(item);
		}
	}

	void activate()
	{
		popup.show(this, 0, getHeight());
	}
}
