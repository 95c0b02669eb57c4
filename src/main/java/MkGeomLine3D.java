/*
 * A segment whose two ends are its pts, so both count in the box; render reads pts[0..5].
 */
import go.GoContext;

public class MkGeomLine3D extends MkGeom3D
{
	public void setXYZ(double x1, double y1, double z1, double x2, double y2, double z2)
	{
		pts = new double[] { x1, y1, z1, x2, y2, z2 };
	}

	public void render(GoContext go)
	{
		go.color(color);
		go.line(pts[0], pts[1], pts[2], pts[3], pts[4], pts[5]);
	}
}
