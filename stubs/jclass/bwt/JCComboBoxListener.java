// Stand-in for KL Group's JClass BWT (written from the applet's calls).
package jclass.bwt;

public interface JCComboBoxListener
{
	void comboBoxListDisplayBegin(JCComboBoxEvent event);

	void comboBoxListDisplayEnd(JCComboBoxEvent event);
}
