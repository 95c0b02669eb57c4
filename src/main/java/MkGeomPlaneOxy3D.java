import go.GoContext;

// The rectangle at z = 0, drawn as its outline so that the surface stays visible.
public class MkGeomPlaneOxy3D extends MkGeom3D
{
	public void setPlane(double xMin, double xMax, double yMin, double yMax)
	{
		pts = new double[] { xMin, yMin, 0, xMax, yMin, 0, xMax, yMax, 0, xMin, yMax, 0 };
	}

	public void render(GoContext go)
	{
		go.color(color);
		for (int i = 0, j = 9; i < 12; j = i, i += 3)
			go.line(pts[j], pts[j + 1], 0, pts[i], pts[i + 1], 0);
	}
}
