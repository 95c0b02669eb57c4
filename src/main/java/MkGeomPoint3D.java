/*
 * A point shape: calculatePoints copies x, y, z into pts so it counts in the box, and render draws
 * its mark.
 */
import go.GoContext;

public class MkGeomPoint3D extends MkGeom3D
{
	public double x, y, z;

	public void setXYZ(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void calculatePoints()
	{
		pts = new double[] { x, y, z };
	}

	// a round mark 8 pixels wide
	public void render(GoContext go, double sx, double sy, double sz, boolean iso)
	{
		go.color(color);
		go.point(x, y, z, 8);
	}
}
