// Stand-in for the GO 3D library: a colour of three parts, each 0..1.
package go;

public class GoColor
{
	public double r, g, b;

	public GoColor(double r, double g, double b)
	{
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
