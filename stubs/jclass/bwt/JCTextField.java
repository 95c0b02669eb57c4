// Stand-in for KL Group's JClass BWT (written from the applet's calls): a one-line editor; typing
// replaces the selection; Backspace, Delete, arrows, Home, End; a press sets the caret, a drag selects.
package jclass.bwt;

import java.awt.*;
import java.awt.event.*;

public class JCTextField extends Component
{
	String text = "";
	// caret, selection ends, text x, width left free at the right (the combo box's arrow)
	int caret, s0, s1, tx, right;
	Insets insets = new Insets(2, 2, 2, 2);
	Color selBg, selFg;

	public JCTextField()
	{
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
	}

	public String getText()
	{
		return text;
	}

	public void setText(String s)
	{
		text = s;
		move(s.length());
	}

	public void setInsets(Insets i)
	{
		insets = i;
	}

	public void setSelectionStart(int i)
	{
		s0 = fit(i);
	}

	public void setSelectionEnd(int i)
	{
		s1 = fit(i);
	}

	public void setCursorPosition(int i)
	{
		caret = fit(i);
	}

	public void setSelectedBackground(Color c)
	{
		selBg = c;
	}

	public void setSelectedForeground(Color c)
	{
		selFg = c;
	}

	int fit(int i)
	{
		return Math.max(0, Math.min(i, text.length()));
	}

	void move(int i)
	{
		caret = s0 = s1 = fit(i);
		repaint();
	}

	// the text index nearest to x
	int at(int x)
	{
		FontMetrics fm = getFontMetrics(getFont());
		int i = 0;
		while (i < text.length() && x > tx + fm.stringWidth(text.substring(0, i)) + fm.charWidth(text.charAt(i)) / 2)
			i++;
		return i;
	}

	protected void processEvent(AWTEvent e)
	{
		super.processEvent(e);
		int id = e.getID();
		if (e instanceof FocusEvent)
			repaint();
		if (id == MouseEvent.MOUSE_PRESSED)
		{
			requestFocus();
			move(at(((MouseEvent) e).getX()));
		}
		if (id == MouseEvent.MOUSE_DRAGGED)
		{
			caret = s1 = at(((MouseEvent) e).getX());
			repaint();
		}
		if (e instanceof KeyEvent)
			key(id, ((KeyEvent) e).getKeyCode(), ((KeyEvent) e).getKeyChar());
	}

	void key(int id, int k, char c)
	{
		int a = Math.min(s0, s1), b = Math.max(s0, s1);
		String s = c == 8 || c == 127 ? "" : String.valueOf(c);
		if (a == b)
			a = b = caret;
		if (id == KeyEvent.KEY_TYPED && (c == 8 || c >= ' '))
		{
			// with no selection Backspace and Delete take one character
			if (a == b && c == 8)
				a = fit(a - 1);
			if (a == b && c == 127)
				b = fit(b + 1);
			text = text.substring(0, a) + s + text.substring(b);
			move(a + s.length());
		}
		else if (id == KeyEvent.KEY_PRESSED && (k == KeyEvent.VK_LEFT || k == KeyEvent.VK_RIGHT || k == KeyEvent.VK_HOME || k == KeyEvent.VK_END))
			move(k == KeyEvent.VK_LEFT ? caret - 1 : k == KeyEvent.VK_RIGHT ? caret + 1 : k == KeyEvent.VK_HOME ? 0 : text.length());
	}

	public void paint(Graphics g)
	{
		int w = getWidth() - right, h = getHeight(), a = Math.min(s0, s1), b = Math.max(s0, s1);
		FontMetrics fm = g.getFontMetrics();
		g.setColor(getBackground());
		g.fillRect(0, 0, w, h);
		g.setColor(Color.gray);
		g.draw3DRect(0, 0, w - 1, h - 1, false);
		g.clipRect(2, 2, w - 4, h - 4);
		// while focused, scrolled to keep the caret in view
		int cx = fm.stringWidth(text.substring(0, caret));
		tx = insets.left + 2 - (hasFocus() ? Math.max(0, cx - w + insets.left + insets.right + 6) : 0);
		int y = insets.top + (h - insets.top - insets.bottom + fm.getAscent() - fm.getDescent()) / 2;
		g.setColor(getForeground());
		g.drawString(text, tx, y);
		if (hasFocus())
			g.drawLine(tx + cx, y - fm.getAscent(), tx + cx, y + fm.getDescent());
		if (a < b)
		{
			int xa = tx + fm.stringWidth(text.substring(0, a));
			g.setColor(selBg != null ? selBg : getForeground());
			g.fillRect(xa, y - fm.getAscent(), fm.stringWidth(text.substring(a, b)), fm.getHeight());
			g.setColor(selFg != null ? selFg : getBackground());
			g.drawString(text.substring(a, b), xa, y);
		}
	}
}
