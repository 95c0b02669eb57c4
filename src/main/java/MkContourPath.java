/**
 * One level curve as a polyline. A closed curve repeats its first point at the end.
 */
public class MkContourPath
{
	double[] x, y;
	MkContourAttrib attrib;
	int levelIndex;

	MkContourPath(double[] x, double[] y, MkContourAttrib attrib, int levelIndex)
	{
		this.x = x;
		this.y = y;
		this.attrib = attrib;
		this.levelIndex = levelIndex;
	}

	public double[] getAllX()
	{
		return x;
	}

	public double[] getAllY()
	{
		return y;
	}

	public MkContourAttrib getAttributes()
	{
		return attrib;
	}

	// index of the level in the array given to the generator
	public int getLevelIndex()
	{
		return levelIndex;
	}
}
