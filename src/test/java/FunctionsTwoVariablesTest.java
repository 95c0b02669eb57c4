import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCComboBoxEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of JOBS.md, each through the applet as its host starts it, then the rules they rest on.
 */
public class FunctionsTwoVariablesTest
{
	static final String F = "x^3-x*y^2-4*x^2+3*x+x^2*y";
	// colours in the 3D view: solid surface, wireframe, cyan, yellow, red
	static final int GREY = 0xbfbfbf, WIRE = 0x808080, CYAN = 0x00ffff, YELLOW = 0xffff00, RED = 0xff0000;

	FunctionsTwoVariables a;

	@Before
	public void setUp() throws Exception
	{
		a = new FunctionsTwoVariables();
		AppletHost.show(a);
	}

	@After
	public void tearDown()
	{
		for (Frame f : Frame.getFrames())
			f.dispose();
	}

	// the default f
	static double f(double x, double y)
	{
		return x * x * x - x * y * y - 4 * x * x + 3 * x + x * x * y;
	}

	// a label's or a slider's text, kept in a package-private field of the stand-ins
	static String text(Object o, String name) throws Exception
	{
		Class<?> c = o.getClass();
		while (true)
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (String) f.get(o);
			}
			catch (NoSuchFieldException e)
			{
				c = c.getSuperclass();
			}
	}

	static String text(Object label) throws Exception
	{
		return text(label, "text");
	}

	// pixels of that colour
	static int count(BufferedImage im, int rgb)
	{
		int n = 0;
		for (int x = 0; x < im.getWidth(); x++)
			for (int y = 0; y < im.getHeight(); y++)
				if ((im.getRGB(x, y) & 0xffffff) == rgb)
					n++;
		return n;
	}

	int count3D(int rgb)
	{
		return count(a.graph3D.go.image, rgb);
	}

	void show(String item)
	{
		a.showMenu_actionPerformed(new JCActionEvent(a.showMenu, item));
	}

	void plot(String f, String xMin, String xMax, String yMin, String yMax)
	{
		a.fxyComboBox.setText(f);
		a.xMinTextField.setText(xMin);
		a.xMaxTextField.setText(xMax);
		a.yMinTextField.setText(yMin);
		a.yMaxTextField.setText(yMax);
		a.plotButton_actionPerformed();
	}

	String ranges()
	{
		return a.xMinTextField.getText() + " " + a.xMaxTextField.getText() + " " + a.yMinTextField.getText() + " " + a.yMaxTextField.getText();
	}

	@Test
	public void start() throws Exception
	{
		// 760 x 450, the input panel, menus Show, Graph, Keys, the default f on 0..2 x 0..2 in 3D
		assertEquals(760, a.getWidth());
		assertEquals(450, a.getHeight());
		assertTrue(a.inputPanel.isVisible());
		assertFalse(a.levelCurvesPanel.isVisible() || a.partialDerivativesPanel.isVisible() || a.directionalDerivativesPanel.isVisible());
		assertSame(a, a.menuBar.getParent());
		assertEquals("Show", text(a.menuBar.getComponent(0)));
		assertEquals("Graph", text(a.menuBar.getComponent(1)));
		assertEquals("Keys", text(a.menuBar.getComponent(3)));
		assertEquals(F, a.graph3D.fxyStr);
		assertEquals("0 2 0 2", ranges());
		assertEquals(2, a.graph3D.xVal[100], 1e-9);
		assertEquals("z = " + F, text(a.displayLabel02));
		assertTrue(count3D(GREY) > 1000);
	}

	@Test
	public void plot() throws Exception
	{
		// ranges as expressions; surfaces, Oxy plane and axes over them; z range on the slider
		plot("x^2+y^2+1", "-pi", "pi", "-1", "1");
		assertEquals("x^2+y^2+1", a.graph3D.fxyStr);
		assertEquals(-Math.PI, a.graph3D.xVal[0], 1e-9);
		assertEquals(Math.PI, a.graph3D.xVal[100], 1e-9);
		assertEquals(Math.PI * Math.PI + 2, a.graph3D.zVal[0][0], 1e-9);
		assertEquals(-Math.PI, a.graph3D.planeOxy.pts[0], 1e-9);
		assertEquals("1", text(a.zContourValSlider, "minLabel"));
		assertEquals("11.87", text(a.zContourValSlider, "maxLabel"));
		assertEquals("z = x^2+y^2+1", text(a.displayLabel02));
		assertTrue(count3D(GREY) > 1000 && count3D(WIRE) > 1000 && count3D(0xffffff) > 50);
	}

	@Test
	public void plotError() throws Exception
	{
		// two texts that do not parse and a range with no number: three error frames, empty plots
		plot("x^", "0", "2", "0", "2");
		assertTrue(a.graph3D.graphIsEmpty);
		assertEquals(0, count3D(GREY));
		plot("2 x", "0", "2", "0", "2");
		plot(F, "0", "1/0", "0", "2");
		String messages = "";
		for (Frame f : Frame.getFrames())
			if (f instanceof MkErrorFrame && f.isVisible())
				messages += ((TextArea) f.getComponent(0)).getText() + "|";
		assertEquals("Unexpected \"<EOF>\" at column 2.|Syntax Error (implicit multiplication not enabled)|1/0 is not a number|", messages);
		assertTrue(a.graph3D.graphIsEmpty);
	}

	@Test
	public void presets()
	{
		// 0..2 for the first preset, -1..1 for the others; nothing plotted until Plot
		a.fxyComboBox_comboBoxListDisplayEnd(new JCComboBoxEvent(a.fxyComboBox, "x^2+y^2+1"));
		assertEquals("-1 1 -1 1", ranges());
		assertEquals(F, a.graph3D.fxyStr);
		a.fxyComboBox_comboBoxListDisplayEnd(new JCComboBoxEvent(a.fxyComboBox, F));
		assertEquals("0 2 0 2", ranges());
	}

	@Test
	public void levelCurves() throws Exception
	{
		show("Level Curves");
		assertTrue(a.levelCurvesPanel.isVisible() && !a.inputPanel.isVisible());
		// the eleven levels in cyan, in 2D and at their heights in 3D, and the moving one in yellow
		FunctionsTwoVariables.Graph2DLC g = a.graph2DLC1;
		Set<Double> levels = new HashSet<Double>();
		for (int i = 0; i < g.allnfpaths; i++)
		{
			levels.add(g.allLevelCurves[i].getLevel());
			assertEquals(g.allLevelCurves[i].getLevel(), a.graph3D.allContourLines[i].curve.v[2], 0);
		}
		assertEquals(11, levels.size());
		assertTrue(count(g.go2D.image, CYAN) > 500 && count(g.go2D.image, YELLOW) > 50);
		assertTrue(count3D(CYAN) > 300 && count3D(YELLOW) > 20);
		// the z slider moves the moving level and its label
		a.zContourValSlider.setValue(60, true);
		assertEquals("z = -0.657", text(a.zSliderValueLabel));
		assertEquals(a.graph3D.zContourVal[60], g.fContourValue, 0);
		assertEquals(g.fContourValue, a.graph3D.contourLine[0].curve.v[2], 0);
		// projection on adds the curves at z = 0; all contour lines off hides the cyan ones
		int cyan = count3D(CYAN), yellow = count3D(YELLOW);
		a.showProjectionCheckbox.setState(1);
		a.showProjectionCheckbox_itemStateChanged();
		assertTrue(count3D(CYAN) > cyan && count3D(YELLOW) > yellow);
		a.showAllContourLinesCheckbox.setState(0);
		a.showAllContourLinesCheckbox_itemStateChanged();
		assertEquals(0, count3D(CYAN));
	}

	@Test
	public void partialDerivatives() throws Exception
	{
		show("Partial Derivatives");
		assertTrue(a.partialDerivativesPanel.isVisible() && !a.inputPanel.isVisible());
		// a click at (1, 1) in the small graph (70 x 79 pixels a unit) moves P everywhere
		a.graph2DLC2.selectShape(106, 93);
		assertEquals(1, a.graph3D.xPos, 1e-9);
		assertEquals(1, a.graph3D.yPos, 1e-9);
		assertEquals(1, a.graph2DLC3.gradientPoint.y, 1e-9);
		assertEquals("(x, y) = (1, 1)", text(a.displayLabel01));
		assertEquals(1, a.graph2Dox.transX, 1e-9);
		assertEquals(1, a.graph3D.sliceOx.yVal[0], 1e-9);
		assertEquals(1, a.graph3D.pMat1.m[13], 1e-9);
		assertTrue(count3D(YELLOW) > 20 && count3D(CYAN) > 20 && count3D(RED) > 20);
		// a drag follows
		a.graph2DLC2.moveSelectedShape(0.5, 0.5);
		assertEquals("(x, y) = (0.5, 0.5)", text(a.displayLabel01));
		// x-slice off: its readout, 2D slice and 3D slice and tangent go
		a.showSliceOxCheckbox.setState(0);
		a.showSliceOxCheckbox_itemStateChanged();
		assertEquals("df/dx = -----", text(a.displayLabel03));
		assertEquals(0, a.graph2Dox.showSlice);
		assertEquals(0, count3D(YELLOW) + count3D(RED));
		assertFalse(text(a.displayLabel04).contains("-----"));
	}

	@Test
	public void directionalDerivatives() throws Exception
	{
		show("Directional Derivatives");
		assertTrue(a.directionalDerivativesPanel.isVisible() && !a.inputPanel.isVisible());
		// theta 90: the label, the theta line, the slice along y; df/ds is then df/dy
		a.thetaSlider.setValue(90, true);
		assertEquals("theta = 90", text(a.thetaSliderValueLabel));
		assertEquals(90, a.graph2DLC3.theta);
		assertEquals(1.2, a.graph3D.sliceS.xVal[0], 1e-9);
		assertEquals(0.2, a.graph3D.sliceS.yVal[0], 1e-9);
		assertEquals(f(1.2, 0.2), a.graph2DDR.slice.y[0], 1e-9);
		assertEquals("df/ds = -1.44", text(a.displayLabel03));
		assertEquals(Math.toDegrees(Math.atan(-1.44)), a.graph2DDR.theta, 1e-3);
		// the s-graph shown is drawn from the slice along the new theta: drawing it again changes nothing
		int[] shown = a.graph2DDR.go2D.image.getRGB(0, 0, 190, 190, null, 0, 190);
		a.graph2DDR.render();
		assertArrayEquals(shown, a.graph2DDR.go2D.image.getRGB(0, 0, 190, 190, null, 0, 190));
		assertTrue(count3D(YELLOW) > 20 && count3D(RED) > 20);
		// Show gradient off: its readout and arrow go
		int magenta = count(a.graph2DLC3.go2D.image, 0xff00ff);
		a.showGradientCheckbox.setState(0);
		a.showGradientCheckbox_itemStateChanged();
		assertEquals("grad f = <-----, ----->", text(a.displayLabel04));
		assertTrue(count(a.graph2DLC3.go2D.image, 0xff00ff) < magenta / 2);
		assertEquals(0, a.graph3D.showGradient);
		// P moved in another scene: the s-graph is drawn at the new P when this scene shows again
		show("Partial Derivatives");
		a.graph2DLC2.selectShape(106, 93);
		show("Directional Derivatives");
		assertEquals(f(1, 1), a.graph2DDR.transY, 1e-9);
	}

	@Test
	public void graphMenu()
	{
		// each item hides its surface, and shows it again
		a.graphMenu_actionPerformed(new JCActionEvent(a.graphMenu, "Show Solid Surface"));
		assertTrue(count3D(GREY) < 1000 && count3D(WIRE) > 1000);
		a.graphMenu_actionPerformed(new JCActionEvent(a.graphMenu, "Show Wireframe Surface"));
		assertEquals(0, count3D(WIRE));
		a.graphMenu_actionPerformed(new JCActionEvent(a.graphMenu, "Show Solid Surface"));
		a.graphMenu_actionPerformed(new JCActionEvent(a.graphMenu, "Show Wireframe Surface"));
		assertTrue(count3D(GREY) > 1000 && count3D(WIRE) > 1000);
	}

	@Test
	public void keysMenu() throws Exception
	{
		// each item opens the keys frame with its file
		String[] items = { "Goal", "goal", "What you can do", "what", "Challenges", "challenges" };
		for (int i = 0; i < items.length; i += 2)
		{
			a.keysMenu_actionPerformed(new JCActionEvent(a.keysMenu, items[i]));
			assertTrue(a.keysFrame.isVisible());
			assertEquals("Keys - " + items[i], a.keysFrame.getTitle());
			try (InputStream in = getClass().getResourceAsStream("/keys/functions_two_variables/" + items[i + 1] + ".txt"))
			{
				assertEquals(new String(in.readAllBytes(), "UTF-8"), a.keysFrame.textArea.getText());
			}
		}
	}

	@Test
	public void showInput() throws Exception
	{
		// back from a scene to the input panel and the plain surface
		show("Partial Derivatives");
		show("Input");
		assertTrue(a.inputPanel.isVisible() && !a.partialDerivativesPanel.isVisible());
		assertFalse(a.displayLabel01.isVisible());
		assertEquals("z = " + F, text(a.displayLabel02));
		assertEquals(0, count3D(YELLOW) + count3D(CYAN) + count3D(RED) + count3D(0xff00ff));
		assertTrue(count3D(GREY) > 1000);
	}

	@Test
	public void readoutsAndSlicesAtP() throws Exception
	{
		// by hand at P = (1.2, 1.2): f = -0.432, df/dx = -0.84, df/dy = -1.44
		show("Partial Derivatives");
		assertEquals("(x, y) = (1.2, 1.2)", text(a.displayLabel01));
		assertEquals(F + " = -0.432", text(a.displayLabel02));
		assertEquals("df/dx = -0.84", text(a.displayLabel03));
		assertEquals("df/dy = -1.44", text(a.displayLabel04));
		// the slices are f(x, 1.2) and f(1.2, y), through P, their tangents at the slope's angle
		FunctionsTwoVariables.Graph2DSL ox = a.graph2Dox, oy = a.graph2Doy;
		for (int i = 0; i <= 100; i += 10)
		{
			assertEquals(f(ox.slice.x[i], 1.2), ox.slice.y[i], 1e-9);
			assertEquals(f(1.2, oy.slice.x[i]), oy.slice.y[i], 1e-9);
		}
		assertEquals(-0.432, ox.transY, 1e-9);
		assertEquals(-0.432, oy.transY, 1e-9);
		assertEquals(Math.toDegrees(Math.atan(-0.84)), ox.theta, 1e-3);
		assertEquals(Math.toDegrees(Math.atan(-1.44)), oy.theta, 1e-3);
		// theta 0: df/ds is df/dx; the gradient
		show("Directional Derivatives");
		assertEquals("df/ds = -0.84", text(a.displayLabel03));
		assertEquals("grad f = <-0.84, -1.44>", text(a.displayLabel04));
	}
}
