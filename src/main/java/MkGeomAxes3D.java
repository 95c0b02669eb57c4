import go.GoContext;

// The x, y and z axes across the box, each with its name at the end.
public class MkGeomAxes3D extends MkGeom3D
{
	MkBoundBox3D box;
	int type;
	boolean ticksVisi;

	public MkGeomAxes3D(MkBoundBox3D box)
	{
		this.box = box;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setTicksVisi(boolean visi)
	{
		ticksVisi = visi;
	}

	public void render(GoContext go, double sx, double sy, double sz, boolean iso)
	{
		go.color(color);
		for (int k = 0; k < 3; k++)
		{
			double[] a = new double[3], b = new double[3];
			a[k] = box.min[k];
			b[k] = box.end[k];
			go.line(a[0], a[1], a[2], b[0], b[1], b[2]);
			go.text("xyz".substring(k, k + 1), b[0], b[1], b[2]);
		}
	}
}
