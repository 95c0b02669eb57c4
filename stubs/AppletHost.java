// Stand-in for the applet viewer: a browser or an applet viewer is the applet's host, and none
// runs here. This does the host's part and no more: a frame, the applet's stub, init, show, start.

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

public class AppletHost
{
	public static void main(String[] args) throws Exception
	{
		show(new FunctionsTwoVariables()).addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
	}

	// Starts the applet in a new frame as a host does, and returns the frame.
	public static Frame show(Applet applet) throws Exception
	{
		// The code base is where the classes and keys/ are: the classes folder or the jar's root.
		final URL codeBase = new URL(AppletHost.class.getResource("AppletHost.class"), ".");
		applet.setStub(new AppletStub()
		{
			public boolean isActive()
			{
				return true;
			}

			public URL getDocumentBase()
			{
				return codeBase;
			}

			public URL getCodeBase()
			{
				return codeBase;
			}

			public String getParameter(String name)
			{
				return null;
			}

			public AppletContext getAppletContext()
			{
				return null;
			}

			public void appletResize(int width, int height)
			{
			}
		});
		Frame frame = new Frame(applet.getClass().getName());
		// the applet gets 760 x 450 inside the frame's insets
		applet.setPreferredSize(new Dimension(760, 450));
		frame.add(applet);
		frame.pack();
		frame.setVisible(true);
		applet.init();
		applet.setVisible(true);
		frame.validate();
		applet.start();
		return frame;
	}
}
