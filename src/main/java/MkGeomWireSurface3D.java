/*
 * Draws the parent's sampled grid as segments between neighbouring points.
 */
import go.GoContext;

// The same grid as MkGeomSurface3D, drawn as its lines.
public class MkGeomWireSurface3D extends MkGeomSurface3D
{
	public void render(GoContext go)
	{
		go.color(color);
		int r = 3 * nx;
		for (int j = 0; j < ny; j++)
			for (int i = 0; i < nx; i++)
			{
				int p = j * r + 3 * i;
				// These guards keep the last column and the last row from joining points beyond
				// the grid.
				if (i < nx - 1)
					line(go, p, p + 3);
				if (j < ny - 1)
					line(go, p, p + r);
			}
	}

	void line(GoContext go, int a, int b)
	{
		go.line(pts[a], pts[a + 1], pts[a + 2], pts[b], pts[b + 1], pts[b + 2]);
	}
}
