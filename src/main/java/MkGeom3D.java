import go.GoColor;
import go.GoContext;

// Base of the 3D shapes: a colour and the points (x, y, z in a row) that count in the box.
public class MkGeom3D
{
	GoColor color = new GoColor(1.0, 1.0, 1.0);
	double[] pts = new double[0];

	public void setColor(GoColor c)
	{
		color = c;
	}

	public void calculatePoints()
	{
	}

	public void render(GoContext go)
	{
	}
}
