// The box around the points of the scene; end is where each axis stops.
public class MkBoundBox3D
{
	double[] min = new double[3];
	double[] max = new double[3];
	double[] end = new double[3];

	public double zMin()
	{
		return min[2];
	}

	public double zMax()
	{
		return max[2];
	}
}
