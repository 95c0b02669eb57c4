// Stand-in for KL Group's JClass BWT (written from the applet's calls): a combo box's list event.
package jclass.bwt;

import java.util.EventObject;

public class JCComboBoxEvent extends EventObject
{
	Object value;

	public JCComboBoxEvent(Object source, Object value)
	{
		super(source);
		this.value = value;
	}

	public Object getValue()
	{
		return value;
	}
}
