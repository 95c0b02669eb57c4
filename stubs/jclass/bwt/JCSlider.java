// Stand-in for KL Group's JClass BWT (written from the applet's calls): a slider 0..maximum, end labels
// beside the track; a Container for the applet's value label. A press, drag or arrow key moves it and
// fires; setValue fires only if notify.
package jclass.bwt;

import java.awt.*;
import java.awt.event.*;
import java.util.Vector;

public class JCSlider extends Container
{
	int value, max = 100, ticks, x0, x1;
	String minLabel = "", maxLabel = "";
	Vector<JCAdjustmentListener> listeners = new Vector<>();

	public JCSlider()
	{
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
	}

	public void setMaximum(int m)
	{
		max = m;
	}

	public void setMinimumLabelString(String s)
	{
		minLabel = s;
		repaint();
	}

	public void setMaximumLabelString(String s)
	{
		maxLabel = s;
		repaint();
	}

	public void setNumTicks(int n)
	{
		ticks = n;
	}

	public void addAdjustmentListener(JCAdjustmentListener l)
	{
		listeners.add(l);
	}

	public void setValue(int v, boolean notify)
	{
		value = Math.max(0, Math.min(v, max));
		repaint();
		for (int i = 0; notify && i < listeners.size(); i++)
			listeners.get(i).adjustmentValueChanged(new JCAdjustmentEvent(this, value));
	}

	protected void processEvent(AWTEvent e)
	{
		super.processEvent(e);
		int id = e.getID(), v = value;
		if (id == MouseEvent.MOUSE_PRESSED)
			requestFocus();
		if (id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_DRAGGED)
			v = Math.round((float) (((MouseEvent) e).getX() - x0) * max / (x1 - x0));
		if (id == KeyEvent.KEY_PRESSED)
		{
			int k = ((KeyEvent) e).getKeyCode();
			v += k == KeyEvent.VK_RIGHT || k == KeyEvent.VK_UP ? 1 : k == KeyEvent.VK_LEFT || k == KeyEvent.VK_DOWN ? -1 : 0;
		}
		// a move by the user fires when the value changes
		v = Math.max(0, Math.min(v, max));
		if (v != value)
			setValue(v, true);
	}

	public void paint(Graphics g)
	{
		FontMetrics fm = g.getFontMetrics();
		int y = 15 + (fm.getAscent() - fm.getDescent()) / 2;
		x0 = fm.stringWidth(minLabel) + 12;
		x1 = getWidth() - fm.stringWidth(maxLabel) - 12;
		g.setColor(getBackground());
		g.draw3DRect(x0, 13, x1 - x0, 3, false);
		g.setColor(getForeground());
		g.drawString(minLabel, 4, y);
		g.drawString(maxLabel, x1 + 8, y);
		for (int i = 0; ticks > 0 && i <= ticks; i++)
			g.drawLine(x0 + (x1 - x0) * i / ticks, 24, x0 + (x1 - x0) * i / ticks, 27);
		g.fill3DRect(x0 + (x1 - x0) * value / max - 4, 5, 9, 18, true);
		super.paint(g);
	}
}
