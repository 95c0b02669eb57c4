import go.GoContext;
import org.nfunk.jep.ParseException;

// The curve of z = f(x, y) through a point: along x (kind 0), along y (1) or along s in a
// direction (2).
public class MkGeomSliceZDirection3D extends MkGeom3D
{
	public double[] xVal, yVal, sVal, zVal;
	int kind, n;
	double min, max, cos, sin;
	String function;
	MkParser parser;

	public MkGeomSliceZDirection3D(int kind)
	{
		this.kind = kind;
	}

	public void setVarBounds(double min, double max)
	{
		this.min = min;
		this.max = max;
	}

	public void setFunction(String f)
	{
		function = f;
	}

	public void initializeParser(MkParser p)
	{
		parser = p;
	}

	public void setDivisions(int n)
	{
		this.n = n;
		xVal = new double[n + 1];
		yVal = new double[n + 1];
		sVal = new double[n + 1];
		zVal = new double[n + 1];
	}

	public void setDirection(double cos, double sin)
	{
		this.cos = cos;
		this.sin = sin;
	}

	// The parser is shared, so f is parsed again: it is left holding f.
	public void calculatePoints(double x, double y, double z)
	{
		try
		{
			parser.parseExpression(function);
		}
		catch (ParseException e)
		{
			// setScene has parsed the same text already
		}
		pts = new double[3 * (n + 1)];
		for (int i = 0; i <= n; i++)
		{
			double t = min + i * (max - min) / n;
			sVal[i] = t;
			xVal[i] = kind == 0 ? t : kind == 1 ? x : x + t * cos;
			yVal[i] = kind == 1 ? t : kind == 0 ? y : y + t * sin;
			parser.addVariable("x", xVal[i]);
			parser.addVariable("y", yVal[i]);
			zVal[i] = parser.getValue();
			pts[3 * i] = xVal[i];
			pts[3 * i + 1] = yVal[i];
			pts[3 * i + 2] = zVal[i];
		}
	}

	public void render(GoContext go)
	{
		go.color(color);
		for (int i = 3; i < pts.length; i += 3)
			go.line(pts[i - 3], pts[i - 2], pts[i - 1], pts[i], pts[i + 1], pts[i + 2]);
	}
}
