import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

// Readouts with up to 3 decimals, e.g. -0.432; a tiny negative value shows as 0, not -0.
public class MkFormat
{
	DecimalFormat df = new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US));

	public String format(double value)
	{
		String s = df.format(value);
		return s.equals("-0") ? "0" : s;
	}
}
