// Stand-in for KL Group's JClass BWT (written from the applet's calls).
package jclass.bwt;

import java.util.EventObject;

public class JCItemEvent extends EventObject
{
	public JCItemEvent(Object source)
	{
		super(source);
	}
}
