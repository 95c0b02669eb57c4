// Stand-in for KL Group's JClass BWT (written from the applet's calls): a slider's new value.
package jclass.bwt;

import java.util.EventObject;

public class JCAdjustmentEvent extends EventObject
{
	int value;

	public JCAdjustmentEvent(Object source, int value)
	{
		super(source);
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
