/**
 * A slice of a surface: z against t as a curve.
 */
public class MkGeomSlice2D extends MkGeomCurve2D
{
	public void setSlice(double[] t, double[] z)
	{
		setCurve(t, z);
	}
}
