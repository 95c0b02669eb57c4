// Stand-in for KL Group's JClass BWT (written from the applet's calls): a box and label, state 1 checked.
// A press or Space toggles it and fires; setState does not fire.
package jclass.bwt;

import java.awt.*;
import java.util.Vector;

public class JCCheckbox extends JCLabel
{
	int state;
	Color highlight = Color.gray;
	Vector<JCItemListener> listeners = new Vector<>();

	public JCCheckbox()
	{
		alignment = 0;
		insets = new Insets(0, 20, 0, 0);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
	}

	public void setState(int s)
	{
		state = s;
		repaint();
	}

	public int getState()
	{
		return state;
	}

	// colour of the focus frame
	public void setHighlightColor(Color c)
	{
		highlight = c;
	}

	public void addItemListener(JCItemListener l)
	{
		listeners.add(l);
	}

	void activate()
	{
		setState(1 - state);
		for (JCItemListener l : listeners)
			l.itemStateChanged(new JCItemEvent(this));
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		int y = (getHeight() - 12) / 2;
		g.drawRect(4, y, 12, 12);
		if (state == 1)
			g.fillRect(7, y + 3, 7, 7);
		g.setColor(highlight);
		if (hasFocus())
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	}
}
