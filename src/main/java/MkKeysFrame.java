import java.applet.Applet;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;

// A frame that shows one of the applet's key texts, read only. Closing it hides it for the next use.
public class MkKeysFrame extends Frame
{
	TextArea textArea = new TextArea("", 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);

	public MkKeysFrame(String title)
	{
		super(title);
		textArea.setEditable(false);
		add(textArea);
		setSize(400, 300);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				setVisible(false);
			}
		});
	}

	// Reads the text file at path, relative to the applet's code base.
	public void openFile(Applet applet, String path)
	{
		try (InputStream in = new URL(applet.getCodeBase(), path).openStream())
		{
			textArea.setText(new String(in.readAllBytes(), "UTF-8"));
		}
		catch (Exception e)
		{
			textArea.setText(e.toString());
		}
	}
}
