/**
 * The level of one set of contour lines.
 */
public class MkContourAttrib
{
	double level;

	public MkContourAttrib(double level)
	{
		this.level = level;
	}

	public double getLevel()
	{
		return level;
	}
}
