// Stand-in for KL Group's JClass BWT (written from the applet's calls): a transparent label; "\n" starts
// a new line; alignment 0 left, 3 right, else centred. Base of the button, menu and checkbox.
package jclass.bwt;

import java.awt.*;
import java.awt.event.*;

public class JCLabel extends Component
{
	String text = "";
	int alignment = 1;
	Insets insets = new Insets(0, 0, 0, 0);

	public void setLabel(String s)
	{
		text = s;
		repaint();
	}

	public void setText(String s)
	{
		setLabel(s);
	}

	public void setAlignment(int a)
	{
		alignment = a;
	}

	public void setInsets(Insets i)
	{
		insets = i;
	}

	// what a press or the space key does
	void activate()
	{
	}

	protected void processEvent(AWTEvent e)
	{
		super.processEvent(e);
		if (e instanceof FocusEvent)
			repaint();
		if (e.getID() == MouseEvent.MOUSE_PRESSED)
			requestFocus();
		if (e.getID() == MouseEvent.MOUSE_PRESSED || e.getID() == KeyEvent.KEY_PRESSED && ((KeyEvent) e).getKeyCode() == KeyEvent.VK_SPACE)
			activate();
	}

	public void paint(Graphics g)
	{
		g.setColor(getForeground());
		FontMetrics fm = g.getFontMetrics();
		String[] lines = text.split("\n", -1);
		int w = getWidth() - insets.left - insets.right;
		int y = insets.top + (getHeight() - insets.top - insets.bottom - lines.length * fm.getHeight()) / 2 + fm.getAscent();
		for (String s : lines)
		{
			int d = w - fm.stringWidth(s);
			g.drawString(s, insets.left + (alignment == 0 ? 0 : alignment == 3 ? d : d / 2), y);
			y += fm.getHeight();
		}
	}
}
