// Stand-in for the GO 3D library: n vertices drawn as one polyline by GoContext.lineStrip.
package go;

public class GoLineStrip
{
	public int n;
	public double[] v;

	public GoLineStrip(int n, int flags)
	{
		this.n = n;
		v = new double[3 * n];
	}

	public void xyz(int i, double x, double y, double z)
	{
		v[3 * i] = x;
		v[3 * i + 1] = y;
		v[3 * i + 2] = z;
	}
}
