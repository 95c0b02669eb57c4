package org.nfunk.jep;

// Thrown when an expression does not parse or gives no number.
public class IllegalExpressionException extends Exception
{
	public IllegalExpressionException(String message)
	{
		super(message);
	}
}
