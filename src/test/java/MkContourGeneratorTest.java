import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The level curves the applet draws: closed and open paths, saddles, levels and their indexes.
 */
public class MkContourGeneratorTest
{
	// n samples from lo to hi
	static double[] grid(double lo, double hi, int n)
	{
		double[] v = new double[n];
		for (int i = 0; i < n; i++)
			v[i] = lo + i * (hi - lo) / (n - 1);
		return v;
	}

	static MkContourPath[] contours(double[] x, double[] y, double[][] z, double... levels) throws Exception
	{
		MkContourAttrib[] info = new MkContourAttrib[levels.length];
		for (int k = 0; k < levels.length; k++)
			info[k] = new MkContourAttrib(levels[k]);
		return new MkContourGenerator(x, y, z, info).getContours();
	}

	@Test
	public void closedAndOpenPaths() throws Exception
	{
		// z = x^2 + y^2 on -1..1 (step 0.1), z[y index][x index]
		double[] g = grid(-1, 1, 21);
		double[][] z = new double[21][21];
		for (int j = 0; j < 21; j++)
			for (int i = 0; i < 21; i++)
				z[j][i] = g[i] * g[i] + g[j] * g[j];
		// the circle of radius 0.5 inside the grid: one closed path, first point = last
		MkContourPath[] c = contours(g, g, z, 0.25);
		assertEquals(1, c.length);
		double[] x = c[0].getAllX(), y = c[0].getAllY();
		assertTrue(x.length > 20);
		assertEquals(x[0], x[x.length - 1], 0);
		assertEquals(y[0], y[y.length - 1], 0);
		for (int i = 0; i < x.length; i++)
			assertEquals(0.25, x[i] * x[i] + y[i] * y[i], 0.01);
		// the circle of radius 1.2 cut by the border: arcs that end on it
		c = contours(g, g, z, 1.44);
		assertEquals(4, c.length);
		for (MkContourPath q : c)
		{
			x = q.getAllX();
			y = q.getAllY();
			int n = x.length - 1;
			assertEquals(1, Math.max(Math.abs(x[0]), Math.abs(y[0])), 1e-9);
			assertEquals(1, Math.max(Math.abs(x[n]), Math.abs(y[n])), 1e-9);
			assertFalse(x[0] == x[n] && y[0] == y[n]);
		}
	}

	@Test
	public void saddleAndLevels() throws Exception
	{
		// one cell of z = x y (exact inside it): 1 at (-1, -1) and (1, 1), -1 at the others, 0 at the centre
		double[] g = { -1, 1 };
		double[][] z = { { 1, -1 }, { -1, 1 } };
		MkContourPath[] c = contours(g, g, z, 0.5, -0.5);
		assertEquals(4, c.length);
		// by level in the given order; at 0.5 each path cuts off a high corner, at -0.5 a low one
		for (int k = 0; k < 4; k++)
		{
			double[] x = c[k].getAllX(), y = c[k].getAllY();
			double lv = k < 2 ? 0.5 : -0.5, s = k < 2 ? 1 : -1;
			assertEquals(k / 2, c[k].getLevelIndex());
			assertEquals(lv, c[k].getAttributes().getLevel(), 0);
			assertEquals(2, x.length);
			assertEquals(lv, x[0] * y[0], 1e-9);
			assertEquals(lv, x[1] * y[1], 1e-9);
			assertEquals(1.5, Math.abs(x[0] + s * y[0]), 1e-9);
			assertEquals(x[0] + s * y[0], x[1] + s * y[1], 1e-9);
		}
	}
}
