import org.nfunk.jep.JEP;
import org.nfunk.jep.ParseException;

// Evaluates the user's text with jep, standard functions and constants on.
public class MkParser
{
	JEP jep = new JEP();

	public MkParser()
	{
		jep.addStandardFunctions();
		jep.addStandardConstants();
	}

	public void parseExpression(String s) throws ParseException
	{
		jep.parseExpression(s);
		if (jep.hasError())
			throw new ParseException(jep.getErrorInfo().trim());
	}

	public void addVariable(String name, double value)
	{
		jep.addVariable(name, value);
	}

	public double getValue()
	{
		return jep.getValue();
	}
}
