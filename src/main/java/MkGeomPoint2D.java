import java.awt.Color;

/**
 * A small filled dot at (x, y), drawn while isVisible is 1.
 */
public class MkGeomPoint2D
{
	double x, y;
	int isVisible = 1;
	Color color = Color.white;

	public void setPoint(double x, double y)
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
		if (isVisible == 1)
		{
			r.go2D.color(color.getRed() / 255.0, color.getGreen() / 255.0, color.getBlue() / 255.0);
			r.go2D.point(x, y, 0, 6);
		}
	}
}
