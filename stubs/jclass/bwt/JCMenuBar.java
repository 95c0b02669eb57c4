// Stand-in for KL Group's JClass BWT (written from the applet's calls): menus and separators in a row.
package jclass.bwt;

import java.awt.*;

public class JCMenuBar extends Container
{
	public JCMenuBar()
	{
		setFont(new Font("Dialog", Font.BOLD, 12));
		setBackground(Color.lightGray);
		setForeground(Color.black);
	}

	public void addMenu(JCMenu m)
	{
		add(m);
		doLayout();
	}

	public void addSeparator(JCSeparator s)
	{
		s.setOrientation(1);
		add(s);
		doLayout();
	}

	// each menu as wide as its label, each separator 10 pixels
	public void doLayout()
	{
		int x = 0;
		for (Component c : getComponents())
		{
			int w = c instanceof JCMenu ? getFontMetrics(getFont()).stringWidth(((JCMenu) c).text) + 20 : 10;
			c.setBounds(x, 0, w, getHeight());
			x += w;
		}
	}

	public void paint(Graphics g)
	{
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		super.paint(g);
	}
}
