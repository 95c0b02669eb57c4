/*
 * Holds a polyline's points and colour, and draws it into a 2D renderer's go2D as consecutive
 * segments at depth 0.
 */
import java.awt.Color;

/**
 * A polyline through (x[i], y[i]).
 */
public class MkGeomCurve2D
{
	double[] x = new double[0], y = new double[0];
	Color color = Color.white;

	public MkGeomCurve2D()
	{
	}

	public void setCurve(double[] x, double[] y)
	{
		this.x = x;
		this.y = y;
	}

	public void setColor(Color c)
	{
		color = c;
	}

	public void render(MkRenderer2D r)
	{
		r.go2D.color(color.getRed() / 255.0, color.getGreen() / 255.0, color.getBlue() / 255.0);
		// Fewer than two points draw nothing.
		for (int i = 1; i < x.length; i++)
			r.go2D.line(x[i - 1], y[i - 1], 0, x[i], y[i], 0);
	}
}
