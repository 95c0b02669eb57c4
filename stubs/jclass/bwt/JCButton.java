// Stand-in for KL Group's JClass BWT (written from the applet's calls): a button; a press or Space fires
// with the button as source and its label as command.
package jclass.bwt;

import java.awt.*;
import java.util.Vector;

public class JCButton extends JCLabel
{
	Vector<JCActionListener> listeners = new Vector<>();

	public JCButton()
	{
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
	}

	public void addActionListener(JCActionListener l)
	{
		listeners.add(l);
	}

	void fire(String command)
	{
		for (JCActionListener l : listeners)
			l.actionPerformed(new JCActionEvent(this, command));
	}

	void activate()
	{
		fire(text);
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		g.setColor(getBackground());
		g.draw3DRect(0, 0, getWidth() - 1, getHeight() - 1, true);
		g.draw3DRect(1, 1, getWidth() - 3, getHeight() - 3, true);
	}
}
