/*
 * Draws the line strip curve in the shape's colour; pts stays empty.
 */
import go.GoContext;
import go.GoLineStrip;

public class MkGeomCurve3D extends MkGeom3D
{
	public GoLineStrip curve;

	public void render(GoContext go)
	{
		go.color(color);
		go.lineStrip(curve);
	}
}
