// Stand-in for KL Group's JClass BWT (written from the applet's calls): a slider's new value.
package jclass.bwt;

import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;

public class JCAdjustmentEvent extends AdjustmentEvent
{
	public JCAdjustmentEvent(Object source, int value)
	{
		// a bare Scrollbar fills in for the Adjustable, then the slider becomes the source
		super(new Scrollbar(), ADJUSTMENT_VALUE_CHANGED, TRACK, value);
		setSource(source);
	}
}
