// Stand-in for KL Group's JClass BWT (written from the applet's calls).
package jclass.bwt;

import java.awt.event.ActionEvent;

public class JCActionEvent extends ActionEvent
{
	public JCActionEvent(Object source, String command)
	{
		super(source, ACTION_PERFORMED, command);
	}
}
