import go.GoContext;

// A vector drawn from the origin, with an arrow head at its tip.
public class MkGeomVector3D extends MkGeom3D
{
	public double x, y, z;
	// two crossed triangles: [triangle][x, y or z][vertex]
	double[][][] head;

	public void setXYZ(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void normalize()
	{
		double l = Math.sqrt(x * x + y * y + z * z);
		setXYZ(x / l, y / l, z / l);
	}

	// this = a x b
	public void cross(MkGeomVector3D a, MkGeomVector3D b)
	{
		setXYZ(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}

	public void calculatePoints()
	{
		pts = new double[] { 0, 0, 0, x, y, z };
	}

	// head twice diameter long and diameter wide, made in scaled units
	public void calculateHead(double sx, double sy, double sz, double diameter)
	{
		double[] s = { sx, sy, sz }, t = { x, y, z };
		double l = Math.sqrt(x * x * sx * sx + y * y * sy * sy + z * z * sz * sz);
		double[] u = { x * sx / l, y * sy / l, z * sz / l };
		double h = Math.sqrt(u[0] * u[0] + u[1] * u[1]);
		double[] w1 = { -u[1] / h, u[0] / h, 0 };
		double[] w2 = { u[1] * w1[2] - u[2] * w1[1], u[2] * w1[0] - u[0] * w1[2], u[0] * w1[1] - u[1] * w1[0] };
		head = new double[2][3][3];
		for (int j = 0; j < 2; j++)
			for (int k = 0; k < 3; k++)
			{
				double w = (j == 0 ? w1[k] : w2[k]) * diameter / 2;
				double b = t[k] * s[k] - u[k] * 2 * diameter;
				head[j][k][0] = t[k];
				head[j][k][1] = (b + w) / s[k];
				head[j][k][2] = (b - w) / s[k];
			}
	}

	// the shaft
	public void render(GoContext go)
	{
		go.color(color);
		go.line(0, 0, 0, x, y, z);
	}

	// the head
	public void renderBis(GoContext go, double sx, double sy, double sz, boolean iso)
	{
		go.color(color);
		for (int j = 0; j < 2; j++)
			go.polygon(head[j][0], head[j][1], head[j][2]);
	}
}
