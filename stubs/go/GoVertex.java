// Stand-in for the GO 3D library: a primitive whose vertices are set one by one.
package go;

public interface GoVertex
{
	void xyz(int i, double x, double y, double z);
}
