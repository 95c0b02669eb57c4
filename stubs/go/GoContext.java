// Stand-in for the GO 3D library's rendering context: a current colour, a 4 x 4 matrix stack, and
// lines, line strips, points, text and filled polygons projected onto an image in flat colours
// with no lighting. A depth buffer hides what lies behind; it is no full renderer.
package go;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Arrays;
import java.util.Stack;

public class GoContext
{
	public BufferedImage image;
	// lines and points are lifted this far toward the viewer so that they show on a surface
	public double bias = 6.0;
	public Color background = Color.black;
	int rgb = 0xffffff;
	int w, h;
	int[] pixels;
	double[] depth;
	// The current matrix maps model coordinates straight to pixels (y down) and a depth that
	// grows toward the viewer.
	double[] m = new GoMatrix().m;
	Stack<double[]> stack = new Stack<double[]>();

	public void setSize(int width, int height)
	{
		if (width <= 0 || height <= 0 || (image != null && width == w && height == h))
			return;
		w = width;
		h = height;
		image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
		depth = new double[w * h];
		clear(0);
	}

	public void renderMode(int mode)
	{
	}

	public void clear(int mask)
	{
		if (image == null)
			return;
		Arrays.fill(pixels, background.getRGB());
		Arrays.fill(depth, Double.NEGATIVE_INFINITY);
	}

	public void color(double r, double g, double b)
	{
		rgb = new Color((float) Math.min(1, Math.max(0, r)), (float) Math.min(1, Math.max(0, g)), (float) Math.min(1, Math.max(0, b))).getRGB();
	}

	public void color(GoColor c)
	{
		color(c.r, c.g, c.b);
	}

	public void push(int mask)
	{
		stack.push(m.clone());
	}

	public void pop(int mask)
	{
		m = stack.pop();
	}

	public void loadIdentity()
	{
		m = new GoMatrix().m;
	}

	public void load(GoMatrix a)
	{
		m = a.m.clone();
	}

	public void multiply(GoMatrix a)
	{
		double[] r = new double[16];
		for (int c = 0; c < 4; c++)
			for (int i = 0; i < 4; i++)
				r[4 * c + i] = m[i] * a.m[4 * c] + m[4 + i] * a.m[4 * c + 1] + m[8 + i] * a.m[4 * c + 2] + m[12 + i] * a.m[4 * c + 3];
		m = r;
	}

	public void translate(double x, double y, double z)
	{
		GoMatrix a = new GoMatrix();
		a.m[12] = x;
		a.m[13] = y;
		a.m[14] = z;
		multiply(a);
	}

	public void translate(double x, double y)
	{
		translate(x, y, 0.0);
	}

	public void rotate(double degrees)
	{
		GoMatrix a = new GoMatrix();
		double c = Math.cos(Math.toRadians(degrees)), s = Math.sin(Math.toRadians(degrees));
		a.m[0] = c;
		a.m[1] = s;
		a.m[4] = -s;
		a.m[5] = c;
		multiply(a);
	}

	public void scale(double x, double y, double z)
	{
		GoMatrix a = new GoMatrix();
		a.m[0] = x;
		a.m[5] = y;
		a.m[10] = z;
		multiply(a);
	}

	public double[] transform(double x, double y, double z)
	{
		return new double[] { m[0] * x + m[4] * y + m[8] * z + m[12], m[1] * x + m[5] * y + m[9] * z + m[13], m[2] * x + m[6] * y + m[10] * z + m[14] };
	}

	public void line(double x1, double y1, double z1, double x2, double y2, double z2)
	{
		if (image != null)
			segment(transform(x1, y1, z1), transform(x2, y2, z2));
	}

	public void lineStrip(GoLineStrip s)
	{
		for (int i = 0; i + 1 < s.n; i++)
			line(s.v[3 * i], s.v[3 * i + 1], s.v[3 * i + 2], s.v[3 * i + 3], s.v[3 * i + 4], s.v[3 * i + 5]);
	}

	public void polygon(double[] x, double[] y, double[] z)
	{
		if (image == null)
			return;
		double[] a = transform(x[0], y[0], z[0]);
		for (int i = 1; i + 1 < x.length; i++)
			triangle(a, transform(x[i], y[i], z[i]), transform(x[i + 1], y[i + 1], z[i + 1]));
	}

	public void point(double x, double y, double z, int size)
	{
		if (image == null)
			return;
		double[] p = transform(x, y, z);
		double r = size / 2.0;
		for (int dy = (int) -r; dy <= r; dy++)
			for (int dx = (int) -r; dx <= r; dx++)
				if (dx * dx + dy * dy <= r * r)
					plot((int) Math.round(p[0]) + dx, (int) Math.round(p[1]) + dy, p[2] + bias);
	}

	public void text(String s, double x, double y, double z)
	{
		if (image == null)
			return;
		double[] p = transform(x, y, z);
		Graphics g = image.getGraphics();
		g.setColor(new Color(rgb));
		g.drawString(s, (int) Math.round(p[0]), (int) Math.round(p[1]));
		g.dispose();
	}

	void plot(int x, int y, double d)
	{
		if (x < 0 || y < 0 || x >= w || y >= h || !(d >= depth[y * w + x]))
			return;
		depth[y * w + x] = d;
		pixels[y * w + x] = rgb;
	}

	void segment(double[] a, double[] b)
	{
		// clip the parameter range to the image first, so that far ends cost nothing
		double t0 = 0, t1 = 1;
		for (int k = 0; k < 2; k++)
		{
			double d = b[k] - a[k], lo = -1 - a[k], hi = (k == 0 ? w : h) - a[k];
			if (d == 0)
			{
				if (!(lo <= 0 && hi >= 0))
					return;
			}
			else
			{
				double ta = lo / d, tb = hi / d;
				t0 = Math.max(t0, Math.min(ta, tb));
				t1 = Math.min(t1, Math.max(ta, tb));
			}
		}
		if (!(t0 <= t1))
			return;
		int n = (int) Math.ceil((t1 - t0) * Math.max(Math.abs(b[0] - a[0]), Math.abs(b[1] - a[1])));
		for (int i = 0; i <= n; i++)
		{
			double t = t0 + (n == 0 ? 0 : (t1 - t0) * i / n);
			plot((int) Math.round(a[0] + t * (b[0] - a[0])), (int) Math.round(a[1] + t * (b[1] - a[1])), a[2] + t * (b[2] - a[2]) + bias);
		}
	}

	void triangle(double[] a, double[] b, double[] c)
	{
		double area = (b[0] - a[0]) * (c[1] - a[1]) - (b[1] - a[1]) * (c[0] - a[0]);
		int x0 = (int) Math.max(0, Math.floor(Math.min(a[0], Math.min(b[0], c[0]))));
		int x1 = (int) Math.min(w - 1, Math.ceil(Math.max(a[0], Math.max(b[0], c[0]))));
		int y0 = (int) Math.max(0, Math.floor(Math.min(a[1], Math.min(b[1], c[1]))));
		int y1 = (int) Math.min(h - 1, Math.ceil(Math.max(a[1], Math.max(b[1], c[1]))));
		for (int y = y0; y <= y1; y++)
			for (int x = x0; x <= x1; x++)
			{
				// barycentric weights of a, b and c
				double u = ((b[0] - x) * (c[1] - y) - (b[1] - y) * (c[0] - x)) / area;
				double v = ((c[0] - x) * (a[1] - y) - (c[1] - y) * (a[0] - x)) / area;
				if (u >= -1e-9 && v >= -1e-9 && u + v <= 1 + 1e-9)
					plot(x, y, u * a[2] + v * b[2] + (1 - u - v) * c[2]);
			}
	}
}
