// Stand-in for the GO 3D library: a 4 x 4 matrix laid out by columns, the identity when made.
package go;

public class GoMatrix
{
	public double[] m = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };
}
