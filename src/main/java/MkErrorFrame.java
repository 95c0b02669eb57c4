import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;

// A frame that shows an error message as soon as it is made; its button closes it.
public class MkErrorFrame extends Frame
{
	public MkErrorFrame(String message)
	{
		super("Error");
		TextArea textArea = new TextArea(message, 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
		textArea.setEditable(false);
		add(textArea, BorderLayout.CENTER);
		Button closeButton = new Button("Close");
		closeButton.addActionListener(e -> dispose());
		Panel buttonPanel = new Panel();
		buttonPanel.add(closeButton);
		add(buttonPanel, BorderLayout.SOUTH);
		setSize(400, 200);
		setVisible(true);
	}
}
