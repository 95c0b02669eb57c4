import go.GoContext;
import go.GoMatrix;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * A 2D graph in world coordinates, drawn onto an offscreen image and shown from it.
 * go2D's base matrix maps world to pixels, so the shapes and any push, translate, rotate
 * of the subclasses act in world coordinates.
 */
public class MkRenderer2D extends Component
{
	// margins around the plot area, in pixels
	static final int LEFT = 36, RIGHT = 14, TOP = 14, BOTTOM = 18;
	static final Color BLUE = new Color(0, 51, 102);
	static final Font FONT = new Font("Dialog", Font.BOLD, 10);
	static final DecimalFormat FMT = new DecimalFormat("0.##");

	public GoContext go2D = new GoContext();
	public Vector<Object> selectableShapes = new Vector<Object>();
	public boolean hasSelectableShapes;
	String xLabel = "", yLabel = "";
	double xMin, xMax = 1, yMin, yMax = 1;

	public MkRenderer2D()
	{
		// all is flat, so what is drawn later covers what was drawn before
		go2D.bias = 0;
		// press gives pixels, drag and release world coordinates
		MouseAdapter m = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				if (hasSelectableShapes)
					selectShape(e.getX(), e.getY());
			}

			public void mouseDragged(MouseEvent e)
			{
				if (hasSelectableShapes)
					moveSelectedShape(worldX(e.getX()), worldY(e.getY()));
			}

			public void mouseReleased(MouseEvent e)
			{
				if (hasSelectableShapes)
					deSelectShape(worldX(e.getX()), worldY(e.getY()));
			}
		};
		addMouseListener(m);
		addMouseMotionListener(m);
	}

	public void setXLabel(String s)
	{
		xLabel = s;
	}

	public void setYLabel(String s)
	{
		yLabel = s;
	}

	public void setXRange(double min, double max)
	{
		xMin = min;
		xMax = max;
	}

	public void setYRange(double min, double max)
	{
		yMin = min;
		yMax = max;
	}

	public double xMin()
	{
		return xMin;
	}

	public double yMin()
	{
		return yMin;
	}

	// pixels per world unit
	public double xScale()
	{
		return (getWidth() - LEFT - RIGHT) / (xMax - xMin);
	}

	public double yScale()
	{
		return (lry() - TOP) / (yMax - yMin);
	}

	// left and bottom pixel of the plot area
	public int ulx()
	{
		return LEFT;
	}

	public int lry()
	{
		return getHeight() - BOTTOM;
	}

	double worldX(int px)
	{
		return (px - ulx()) / xScale() + xMin;
	}

	double worldY(int py)
	{
		return (lry() - py) / yScale() + yMin;
	}

	public void selectShape(int px, int py)
	{
	}

	public void moveSelectedShape(double x, double y)
	{
	}

	public void deSelectShape(double x, double y)
	{
	}

	public void render()
	{
	}

	// blank image of the component's size
	public void clear()
	{
		go2D.setSize(getWidth(), getHeight());
		go2D.clear(0);
	}

	// starts a plot: blank, framed, and go2D set to map world to pixels
	public void drawAxes()
	{
		clear();
		GoMatrix m = new GoMatrix();
		m.m[0] = xScale();
		m.m[5] = -yScale();
		m.m[12] = ulx() - xMin * xScale();
		m.m[13] = lry() + yMin * yScale();
		go2D.load(m);
		frame();
	}

	public void drawHGrid()
	{
		grid(false);
	}

	public void drawVGrid()
	{
		grid(true);
	}

	// ten faint divisions across the plot area
	void grid(boolean vertical)
	{
		if (go2D.image == null)
			return;
		Graphics g = go2D.image.getGraphics();
		g.setColor(BLUE);
		int r = getWidth() - RIGHT, b = lry();
		for (int i = 1; i < 10; i++)
		{
			if (vertical)
			{
				int x = LEFT + (r - LEFT) * i / 10;
				g.drawLine(x, TOP, x, b);
			}
			else
			{
				int y = TOP + (b - TOP) * i / 10;
				g.drawLine(LEFT, y, r, y);
			}
		}
		g.dispose();
	}

	// trims the shapes to the plot area and shows the image
	public void swap()
	{
		frame();
		repaint();
	}

	public void drawEmptyPlot()
	{
		drawAxes();
		swap();
	}

	// margins, frame, axes' names and range values
	void frame()
	{
		if (go2D.image == null)
			return;
		Graphics g = go2D.image.getGraphics();
		int w = getWidth(), h = getHeight(), r = w - RIGHT, b = lry();
		g.setColor(BLUE);
		g.fillRect(0, 0, w, TOP);
		g.fillRect(0, 0, LEFT, h);
		g.fillRect(r + 1, 0, w, h);
		g.fillRect(0, b + 1, w, h);
		g.setColor(Color.lightGray);
		g.drawRect(LEFT, TOP, r - LEFT, b - TOP);
		g.setColor(Color.white);
		g.setFont(FONT);
		int a = g.getFontMetrics().getAscent();
		text(g, FMT.format(xMin), LEFT, b + a + 2, 0);
		text(g, xLabel, (LEFT + r) / 2, b + a + 2, 1);
		text(g, FMT.format(xMax), r, b + a + 2, 2);
		text(g, FMT.format(yMax), LEFT - 3, TOP + a, 2);
		text(g, yLabel, LEFT - 3, (TOP + b + a) / 2, 2);
		text(g, FMT.format(yMin), LEFT - 3, b, 2);
		g.dispose();
	}

	// align 0 left, 1 centre, 2 right of x
	static void text(Graphics g, String s, int x, int y, int align)
	{
		FontMetrics fm = g.getFontMetrics();
		g.drawString(s, x - align * fm.stringWidth(s) / 2, y);
	}

	public void paint(Graphics g)
	{
		if (go2D.image != null)
			g.drawImage(go2D.image, 0, 0, null);
	}
}
