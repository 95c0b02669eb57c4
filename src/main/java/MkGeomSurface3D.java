import go.GoContext;
import org.nfunk.jep.ParseException;

// z = f(x, y) sampled on nx by ny points and drawn as filled quads in a flat colour.
public class MkGeomSurface3D extends MkGeom3D
{
	MkParser parser = new MkParser();
	double xMin, xMax, yMin, yMax;
	int nx, ny;

	// the type (3 here) is not used
	public void setSurfaceXY(String f, int type) throws ParseException
	{
		parser.addVariable("x", 0.0);
		parser.addVariable("y", 0.0);
		parser.parseExpression(f);
	}

	public void setParamXY(double xMin, double xMax, int nx, double yMin, double yMax, int ny)
	{
		this.xMin = xMin;
		this.xMax = xMax;
		this.nx = nx;
		this.yMin = yMin;
		this.yMax = yMax;
		this.ny = ny;
	}

	// grid point (i, j) is at 3 * (j * nx + i)
	public void calculatePoints()
	{
		pts = new double[3 * nx * ny];
		int k = 0;
		for (int j = 0; j < ny; j++)
			for (int i = 0; i < nx; i++)
			{
				double x = xMin + i * (xMax - xMin) / (nx - 1);
				double y = yMin + j * (yMax - yMin) / (ny - 1);
				parser.addVariable("x", x);
				parser.addVariable("y", y);
				pts[k++] = x;
				pts[k++] = y;
				pts[k++] = parser.getValue();
			}
	}

	public void render(GoContext go)
	{
		go.color(color);
		int r = 3 * nx;
		for (int j = 0; j < ny - 1; j++)
			for (int i = 0; i < nx - 1; i++)
			{
				int p = j * r + 3 * i;
				int[] c = { p, p + 3, p + r + 3, p + r };
				double[] x = new double[4], y = new double[4], z = new double[4];
				for (int k = 0; k < 4; k++)
				{
					x[k] = pts[c[k]];
					y[k] = pts[c[k] + 1];
					z[k] = pts[c[k] + 2];
				}
				go.polygon(x, y, z);
			}
	}
}
