import go.GoContext;
import go.GoMatrix;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Vector;

// A component that shows what a subclass draws through go in its render().
public class MkRenderer3D extends Component
{
	public GoContext go = new GoContext();
	public Vector<MkGeom3D> scene = new Vector<MkGeom3D>();
	public MkBoundBox3D boundBox = new MkBoundBox3D();
	public MkGeomAxes3D geomAxes = new MkGeomAxes3D(boundBox);
	public MkParser parser1 = new MkParser();
	public MkFormat sf = new MkFormat();
	public boolean isIsotropic = true;
	public boolean graphIsEmpty = true;
	public double scaleX = 1, scaleY = 1, scaleZ = 1;
	// sizes of point marks and arrow heads in world units
	public double diameter, radiusAniso;
	GoMatrix view = new GoMatrix();

	// works out the points of every shape in the scene and the box around them
	public void calculateAll()
	{
		double[] lo = boundBox.min, hi = boundBox.max;
		for (int k = 0; k < 3; k++)
		{
			lo[k] = Double.MAX_VALUE;
			hi[k] = -Double.MAX_VALUE;
		}
		for (int n = 0; n < scene.size(); n++)
		{
			MkGeom3D s = scene.elementAt(n);
			s.calculatePoints();
			for (int i = 0; i < s.pts.length; i++)
			{
				if (s.pts[i] < lo[i % 3])
					lo[i % 3] = s.pts[i];
				if (s.pts[i] > hi[i % 3])
					hi[i % 3] = s.pts[i];
			}
		}
		double d = Math.max(hi[0] - lo[0], Math.max(hi[1] - lo[1], hi[2] - lo[2]));
		scaleX = scaleY = scaleZ = 1;
		if (!isIsotropic)
		{
			scaleX = d / (hi[0] - lo[0]);
			scaleY = d / (hi[1] - lo[1]);
			scaleZ = d / (hi[2] - lo[2]);
		}
		double[] s = { scaleX, scaleY, scaleZ };
		// the axes go a little past the box
		for (int k = 0; k < 3; k++)
			boundBox.end[k] = hi[k] + 0.15 * d / s[k];
		radiusAniso = d / 40;
		diameter = 2 * radiusAniso;
	}

	// a fixed oblique view: turned 40 degrees about z, tilted 25 degrees so that z points up
	public void modelview()
	{
		double a = MkMath.degToRad(40), e = MkMath.degToRad(25);
		double ca = Math.cos(a), sa = Math.sin(a), ce = Math.cos(e), se = Math.sin(e);
		// rows: screen right, screen up, toward the viewer
		view.m = new double[] { -sa, -se * ca, ce * ca, 0, ca, -se * sa, ce * sa, 0, 0, ce, se, 0, 0, 0, 0, 1 };
	}

	// fits the box and the axes into the component: pixels, y down, depth toward the viewer
	public void projection()
	{
		int w = getWidth(), h = getHeight();
		go.setSize(w, h);
		go.loadIdentity();
		go.multiply(view);
		go.scale(scaleX, scaleY, scaleZ);
		double[] lo = { Double.MAX_VALUE, Double.MAX_VALUE }, hi = { -Double.MAX_VALUE, -Double.MAX_VALUE };
		for (int i = 0; i < 8; i++)
		{
			double[] p = go.transform((i & 1) == 0 ? boundBox.min[0] : boundBox.end[0],
				(i & 2) == 0 ? boundBox.min[1] : boundBox.end[1], (i & 4) == 0 ? boundBox.min[2] : boundBox.end[2]);
			for (int k = 0; k < 2; k++)
			{
				lo[k] = Math.min(lo[k], p[k]);
				hi[k] = Math.max(hi[k], p[k]);
			}
		}
		// 20 pixels left around for the axis names
		double s = Math.min((w - 40) / (hi[0] - lo[0]), (h - 40) / (hi[1] - lo[1]));
		go.loadIdentity();
		go.translate((w - s * (lo[0] + hi[0])) / 2, (h + s * (lo[1] + hi[1])) / 2, 0);
		go.scale(s, -s, s);
		go.multiply(view);
		go.scale(scaleX, scaleY, scaleZ);
	}

	public void render()
	{
	}

	// the error path: an empty view until the next Plot
	public void drawEmptyPlot()
	{
		graphIsEmpty = true;
		go.setSize(getWidth(), getHeight());
		go.clear(1);
		swap();
	}

	public void swap()
	{
		repaint();
	}

	public void paint(Graphics g)
	{
		if (go.image != null)
			g.drawImage(go.image, 0, 0, null);
	}
}
