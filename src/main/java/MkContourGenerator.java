import java.util.Arrays;
import java.util.Vector;

/**
 * Level curves of a sampled surface by marching squares, z laid out as z[y index][x index].
 * A corner counts as above a level when z >= level. Every crossed cell edge holds one point;
 * the segments of a cell link its crossed edges, and the paths are walked along these links.
 */
public class MkContourGenerator
{
	double[] x, y;
	double[][] z;
	MkContourAttrib[] levels;
	int[] nb;	// the two edges linked to each edge, -1 for none

	public MkContourGenerator(double[] x, double[] y, double[][] z, MkContourAttrib[] levels)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.levels = levels;
	}

	void link(int e, int f)
	{
		nb[nb[2 * e] < 0 ? 2 * e : 2 * e + 1] = f;
		nb[nb[2 * f] < 0 ? 2 * f : 2 * f + 1] = e;
	}

	/**
	 * Paths by level in the given order; for each level the open ones (ending on the border)
	 * come first, then the closed ones.
	 */
	public MkContourPath[] getContours() throws InterruptedException
	{
		// edges: horizontal (i, j)-(i+1, j) first, then vertical (i, j)-(i, j+1)
		int nx = x.length, ny = y.length, nh = (nx - 1) * ny, ne = nh + nx * (ny - 1);
		nb = new int[2 * ne];
		boolean[] done = new boolean[ne];
		double[] px = new double[ne + 1], py = new double[ne + 1];
		int[] ce = new int[4];
		Vector<MkContourPath> paths = new Vector<MkContourPath>();

		for (int k = 0; k < levels.length; k++)
		{
			double lv = levels[k].getLevel();
			Arrays.fill(nb, -1);
			Arrays.fill(done, false);
			for (int j = 0; j < ny - 1; j++)
				for (int i = 0; i < nx - 1; i++)
				{
					double a = z[j][i], b = z[j][i + 1], c = z[j + 1][i + 1], d = z[j + 1][i];
					int m = (a >= lv ? 1 : 0) | (b >= lv ? 2 : 0) | (c >= lv ? 4 : 0) | (d >= lv ? 8 : 0);
					if (m == 0 || m == 15)
						continue;
					// crossed edges in the order bottom, right, top, left
					int s = m ^ (m >> 1), n = 0;
					if ((s & 1) != 0) ce[n++] = j * (nx - 1) + i;
					if ((s & 2) != 0) ce[n++] = nh + j * nx + i + 1;
					if ((s & 4) != 0) ce[n++] = (j + 1) * (nx - 1) + i;
					if (((m ^ (m >> 3)) & 1) != 0) ce[n++] = nh + j * nx + i;
					if (n == 2)
						link(ce[0], ce[1]);
					// saddle: the cell centre (mean of the corners) decides which corners join
					else if ((m == 5) == ((a + b + c + d) / 4 >= lv))
					{
						link(ce[0], ce[1]);
						link(ce[2], ce[3]);
					}
					else
					{
						link(ce[3], ce[0]);
						link(ce[1], ce[2]);
					}
				}

			// pass 0 walks from border edges (one link), pass 1 the loops that are left
			for (int pass = 0; pass < 2; pass++)
				for (int e = 0; e < ne; e++)
				{
					if (done[e] || nb[2 * e] < 0 || (pass == 0 && nb[2 * e + 1] >= 0))
						continue;
					int n = 0, cur = e;
					while (cur >= 0)
					{
						done[cur] = true;
						int i, j;
						double t;
						if (cur < nh)
						{
							j = cur / (nx - 1);
							i = cur % (nx - 1);
							t = (lv - z[j][i]) / (z[j][i + 1] - z[j][i]);
							px[n] = x[i] + t * (x[i + 1] - x[i]);
							py[n++] = y[j];
						}
						else
						{
							j = (cur - nh) / nx;
							i = (cur - nh) % nx;
							t = (lv - z[j][i]) / (z[j + 1][i] - z[j][i]);
							px[n] = x[i];
							py[n++] = y[j] + t * (y[j + 1] - y[j]);
						}
						int f = nb[2 * cur];
						cur = (f >= 0 && !done[f]) ? f : nb[2 * cur + 1];
						if (cur >= 0 && done[cur])
							cur = -1;
					}
					if (pass == 1)
					{
						px[n] = px[0];
						py[n++] = py[0];
					}
					paths.addElement(new MkContourPath(Arrays.copyOf(px, n), Arrays.copyOf(py, n), levels[k], k));
				}
		}
		MkContourPath[] r = new MkContourPath[paths.size()];
		paths.copyInto(r);
		return r;
	}
}
