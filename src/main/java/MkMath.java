/*
 * Angle conversions, and a check that turns a NaN or infinite value into a parse error naming the
 * text it came from.
 */
import org.nfunk.jep.ParseException;

public class MkMath
{
	public static double degToRad(double deg)
	{
		return deg * Math.PI / 180.0;
	}

	public static double radToDeg(double rad)
	{
		return rad * 180.0 / Math.PI;
	}

	// a range such as 1/0 gives no number
	public static void checkValidityOfDouble(double value, String text) throws ParseException
	{
		if (Double.isNaN(value) || Double.isInfinite(value))
			throw new ParseException(text + " is not a number");
	}
}
