// Stand-in for KL Group's JClass BWT (written from the applet's calls): a text field and a list. A press
// on the arrow opens the list (a java.awt.List on top in the parent) and fires comboBoxListDisplayBegin;
// choosing an item sets the text, closes the list, fires comboBoxListDisplayEnd with the item as value.
package jclass.bwt;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class JCComboBox extends JCTextField
{
	List list = new List();
	Vector<JCComboBoxListener> listeners = new Vector<>();

	public JCComboBox()
	{
		right = 20;
		list.addItemListener(e ->
		{
			String s = list.getSelectedItem();
			list.deselect(list.getSelectedIndex());
			hideList();
			setText(s);
			for (JCComboBoxListener l : listeners)
				l.comboBoxListDisplayEnd(new JCComboBoxEvent(this, s));
		});
	}

	public void setItems(String[] items)
	{
		list.removeAll();
		for (String s : items)
			list.add(s);
	}

	public void addComboBoxListener(JCComboBoxListener l)
	{
		listeners.add(l);
	}

	// closes the list if open (MkComboBoxManager calls it on a press elsewhere)
	public void hideList()
	{
		if (list.getParent() != null)
			list.getParent().remove(list);
	}

	protected void processEvent(AWTEvent e)
	{
		if (!(e instanceof MouseEvent) || ((MouseEvent) e).getX() < getWidth() - right)
			super.processEvent(e);
		else if (e.getID() == MouseEvent.MOUSE_PRESSED && list.getParent() != null)
			hideList();
		else if (e.getID() == MouseEvent.MOUSE_PRESSED)
		{
			for (JCComboBoxListener l : listeners)
				l.comboBoxListDisplayBegin(new JCComboBoxEvent(this, getText()));
			list.setForeground(getForeground());
			list.setBackground(getBackground());
			getParent().add(list, 0);
			list.setBounds(getX(), getY() + getHeight(), getWidth(), list.getPreferredSize(list.getItemCount()).height);
		}
	}

	public void paint(Graphics g)
	{
		int w = getWidth(), h = getHeight() / 2;
		g.setColor(getBackground());
		g.fill3DRect(w - right, 0, right, h * 2, true);
		g.setColor(getForeground());
		g.fillPolygon(new int[] {w - 15, w - 5, w - 10}, new int[] {h - 2, h - 2, h + 3}, 3);
		super.paint(g);
	}
}
