/*
 * Stores one segment and its colour, and draws it through the renderer's go2D at depth 0.
 */
import java.awt.Color;

/**
 * A segment from (x1, y1) to (x2, y2).
 */
public class MkGeomLine2D
{
	double x1, y1, x2, y2;
	Color color = Color.white;

	public void setLine(double x1, double y1, double x2, double y2)
	{
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public void setColor(Color c)
	{
		color = c;
	}

	public void render(MkRenderer2D r)
	{
		// AWT's 0 to 255 channels become the 0 to 1 range passed here.
		r.go2D.color(color.getRed() / 255.0, color.getGreen() / 255.0, color.getBlue() / 255.0);
		r.go2D.line(x1, y1, 0, x2, y2, 0);
	}
}
