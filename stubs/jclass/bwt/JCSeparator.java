// Stand-in for KL Group's JClass BWT (written from the applet's calls): an etched line, vertical if
// orientation is 1.
package jclass.bwt;

import java.awt.*;

public class JCSeparator extends Component
{
	int thickness = 1, orientation;

	public void setShadowThickness(int t)
	{
		thickness = t;
		repaint();
	}

	public void setOrientation(int o)
	{
		orientation = o;
		repaint();
	}

	public void paint(Graphics g)
	{
		int t = thickness, w = getWidth(), h = getHeight();
		boolean v = orientation == 1;
		int x = v ? w / 2 - t : 0, y = v ? 0 : h / 2 - t;
		g.setColor(getBackground().darker());
		g.fillRect(x, y, v ? t : w, v ? h : t);
		g.setColor(getBackground().brighter());
		g.fillRect(v ? x + t : x, v ? y : y + t, v ? t : w, v ? h : t);
	}
}
