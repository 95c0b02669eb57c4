import go.GoContext;

import java.awt.Color;

/**
 * An arrow from the anchor (x, y) to (x + dx, y + dy).
 */
public class MkGeomVector2D
{
	double x, y, dx, dy;
	Color color = Color.white;

	public void setAnchor(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public void setVector(double dx, double dy)
	{
		this.dx = dx;
		this.dy = dy;
	}

	public void setColor(Color c)
	{
		color = c;
	}

	public void render(MkRenderer2D r)
	{
		// made in pixels, so the head keeps its shape whatever the world scales
		GoContext g = r.go2D;
		double[] a = g.transform(x, y, 0), b = g.transform(x + dx, y + dy, 0);
		double ux = b[0] - a[0], uy = b[1] - a[1], n = Math.sqrt(ux * ux + uy * uy);
		if (n == 0)
			return;
		// head 10 pixels long, 7 wide, the shaft ending at its base
		ux *= 10 / n;
		uy *= 10 / n;
		double cx = b[0] - ux, cy = b[1] - uy;
		g.push(65536);
		g.loadIdentity();
		g.color(color.getRed() / 255.0, color.getGreen() / 255.0, color.getBlue() / 255.0);
		g.line(a[0], a[1], 0, cx, cy, 0);
		g.polygon(new double[] {b[0], cx - 0.35 * uy, cx + 0.35 * uy}, new double[] {b[1], cy + 0.35 * ux, cy - 0.35 * ux}, new double[3]);
		g.pop(65536);
	}
}
