/*
 * An applet that takes a formula z = f(x, y) and x and y ranges, draws the surface in a 3D view,
 * and offers four panels: input, level curves, partial derivatives and directional derivatives.
 * Graph3D samples f on a 101 by 101 grid and holds the state the other views share: that grid, the
 * contour levels, the selected point (xPos, yPos) and the slider indexes. Three Graph2DLC views
 * trace contours from that grid, and three Graph2DSL views plot one-variable slices with a tangent
 * line. Widget events go to handlers in the applet, which call Graph3D's calculate methods and
 * then render. Dragging the point in any Graph2DLC copies it to the other views and recomputes the
 * active scene.
 */
import go.GoColor;
import go.GoLineStrip;
import go.GoMatrix;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCAdjustmentEvent;
import jclass.bwt.JCAdjustmentListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCCheckbox;
import jclass.bwt.JCComboBox;
import jclass.bwt.JCComboBoxEvent;
import jclass.bwt.JCComboBoxListener;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCLabel;
import jclass.bwt.JCMenu;
import jclass.bwt.JCMenuBar;
import jclass.bwt.JCSeparator;
import jclass.bwt.JCSlider;
import jclass.bwt.JCTextField;
import jclass.util.JCUtilConverter;

import org.nfunk.jep.ParseException;

/**
 * Every widget is a field, and init builds and wires them all. The nested classes are static, so
 * each one keeps an explicit outer reference back to this applet to reach the other graphs and the
 * display labels.
 */
public class FunctionsTwoVariables extends Applet
{
	// step used for the central difference partial derivatives
	static final double H = 1e-05;

	/**
	 * Lays out every widget at absolute pixel positions, creates the six graphs, plots the default
	 * function, and only then registers listeners. The order matters: setScene writes into
	 * graph2DLC1, graph2DLC2, graph2DLC3, graph2Dox, graph2Doy and graph2DDR. All of them must
	 * exist before plotButton_actionPerformed runs at the end.
	 */
	public void init()
	{
		// Exactly one of the two layoutMenu calls runs. This flag picks whether the menu bar is
		// added before or after the other components.
		boolean addMenuFirst = MkUtilities.menuFirst();

		if (addMenuFirst) layoutMenu();

		// With a null layout, every component below must be given its own setBounds, or it is not
		// placed.
		setLayout(null);
    		setBackground(new Color(0, 51, 102));

    		setSize(760, 450);
    		setVisible(false);

    		inputPanel.setLayout(null);
    		add(inputPanel);
    		inputPanel.setBounds(5, 30, 370, 420);

    		// Six preset formulas, split on newline. The first is also the starting text, and it
    		// matches the 0 to 2 ranges typed below. fxyComboBox_comboBoxListDisplayEnd treats
    		// that same string as the one preset that gets 0 to 2 ranges.
    		fxyComboBox.setItems(JCUtilConverter.toStringList("x^3-x*y^2-4*x^2+3*x+x^2*y\nx^2+y^2+1\nx^2-y^2+3\nsin(4*x)+2\n-x^2-y^2+2\nx^3-y^3", '\n'));
    		fxyComboBox.setText("x^3-x*y^2-4*x^2+3*x+x^2*y");
    		inputPanel.add(fxyComboBox);
    		fxyComboBox.setForeground(Color.lightGray);
    		fxyComboBox.setFont(new Font("Dialog", Font.BOLD, 12));
    		fxyComboBox.setBounds(90, 47, 200, 26);
    		plotButton.setLabel("Plot");
    		inputPanel.add(plotButton);
    		plotButton.setForeground(Color.white);
    		plotButton.setFont(new Font("Dialog", Font.BOLD, 12));
    		plotButton.setBounds(144, 200, 82, 30);
    		fxyLabel.setLabel("z = f(x, y) =");
    		fxyLabel.setAlignment(3);
    		fxyLabel.setInsets(new Insets(-2, 0, 0, 0));
    		inputPanel.add(fxyLabel);
    		fxyLabel.setForeground(Color.lightGray);
    		fxyLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    		fxyLabel.setBounds(15, 47, 75, 26);
    		xMinTextField.setSelectedBackground(Color.white);
    		xMinTextField.setSelectionStart(1);
    		xMinTextField.setText("0");
    		xMinTextField.setInsets(new Insets(3, 3, 3, 3));
    		xMinTextField.setCursorPosition(1);
    		xMinTextField.setSelectionEnd(1);
    		xMinTextField.setSelectedForeground(Color.lightGray);
    		inputPanel.add(xMinTextField);
    		xMinTextField.setForeground(Color.white);
    		xMinTextField.setFont(new Font("Dialog", Font.BOLD, 12));
    		xMinTextField.setBounds(88, 90, 50, 30);
    		xMaxTextField.setSelectedBackground(Color.white);
    		xMaxTextField.setSelectionStart(1);
    		xMaxTextField.setText("2");
    		xMaxTextField.setInsets(new Insets(3, 3, 3, 3));
    		xMaxTextField.setCursorPosition(1);
    		xMaxTextField.setSelectionEnd(1);
    		xMaxTextField.setSelectedForeground(Color.lightGray);
    		inputPanel.add(xMaxTextField);
    		xMaxTextField.setForeground(Color.white);
    		xMaxTextField.setFont(new Font("Dialog", Font.BOLD, 12));
    		xMaxTextField.setBounds(242, 90, 50, 30);
    		yMinTextField.setSelectedBackground(Color.white);
    		yMinTextField.setSelectionStart(1);
    		yMinTextField.setText("0");
    		yMinTextField.setInsets(new Insets(3, 3, 3, 3));
    		yMinTextField.setCursorPosition(1);
    		yMinTextField.setSelectionEnd(1);
    		yMinTextField.setSelectedForeground(Color.lightGray);
    		inputPanel.add(yMinTextField);
    		yMinTextField.setForeground(Color.white);
    		yMinTextField.setFont(new Font("Dialog", Font.BOLD, 12));
    		yMinTextField.setBounds(88, 135, 50, 30);
    		yMaxTextField.setSelectedBackground(Color.white);
    		yMaxTextField.setSelectionStart(1);
    		yMaxTextField.setText("2");
    		yMaxTextField.setInsets(new Insets(3, 3, 3, 3));
    		yMaxTextField.setCursorPosition(1);
    		yMaxTextField.setSelectionEnd(1);
    		yMaxTextField.setSelectedForeground(Color.lightGray);
    		inputPanel.add(yMaxTextField);
    		yMaxTextField.setForeground(Color.white);
    		yMaxTextField.setFont(new Font("Dialog", Font.BOLD, 12));
    		yMaxTextField.setBounds(242, 135, 50, 30);
    		xMinLabel.setLabel("xMin =");
    		xMinLabel.setAlignment(3);
    		xMinLabel.setInsets(new Insets(-2, 0, 0, 0));
    		inputPanel.add(xMinLabel);
    		xMinLabel.setForeground(Color.white);
    		xMinLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    		xMinLabel.setBounds(15, 90, 73, 30);
    		xMaxLabel.setLabel("xMax =");
    		xMaxLabel.setAlignment(3);
    		xMaxLabel.setInsets(new Insets(-2, 0, 0, 0));
    		inputPanel.add(xMaxLabel);
    		xMaxLabel.setForeground(Color.white);
    		xMaxLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    		xMaxLabel.setBounds(169, 90, 73, 30);
    		yMinLabel.setLabel("yMin = ");
    		yMinLabel.setAlignment(3);
    		yMinLabel.setInsets(new Insets(-2, 0, 0, 0));
    		inputPanel.add(yMinLabel);
    		yMinLabel.setForeground(Color.white);
    		yMinLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    		yMinLabel.setBounds(15, 135, 73, 30);
    		yMaxLabel.setLabel("yMax =");
    		yMaxLabel.setAlignment(3);
    		yMaxLabel.setInsets(new Insets(-2, 0, 0, 0));
    		inputPanel.add(yMaxLabel);
    		yMaxLabel.setForeground(Color.white);
    		yMaxLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    		yMaxLabel.setBounds(169, 135, 73, 30);
    		inputTitleLabel.setLabel("Functions of Two Variables");
    		inputPanel.add(inputTitleLabel);
    		inputTitleLabel.setForeground(Color.white);
    		inputTitleLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    		inputTitleLabel.setBounds(0, 5, 370, 25);
    		// Each of the four scene panels has the same bounds (5, 30, 370, 420), so they stack.
    		// showMenu_actionPerformed picks which one shows by hiding all four and then showing
    		// one.
    		levelCurvesPanel.setLayout(null);
    		add(levelCurvesPanel);
    		levelCurvesPanel.setBounds(5, 30, 370, 420);
    		showProjectionCheckbox.setLabel("Show projection");
    		showProjectionCheckbox.setHighlightColor(new Color(0, 51, 102));
    		levelCurvesPanel.add(showProjectionCheckbox);
    		showProjectionCheckbox.setForeground(Color.white);
    		showProjectionCheckbox.setFont(new Font("Dialog", Font.BOLD, 12));
    		showProjectionCheckbox.setBounds(225, 35, 145, 25);
    		// A state of 1 means checked. getState hands the int straight to Graph3D flags, and
    		// those flags are tested with == 1.
    		showAllContourLinesCheckbox.setState(1);
    		showAllContourLinesCheckbox.setLabel("Show all contour lines");
    		showAllContourLinesCheckbox.setHighlightColor(new Color(0, 51, 102));
    		levelCurvesPanel.add(showAllContourLinesCheckbox);
    		showAllContourLinesCheckbox.setForeground(Color.cyan);
    		showAllContourLinesCheckbox.setFont(new Font("Dialog", Font.BOLD, 12));
    		showAllContourLinesCheckbox.setBounds(35, 35, 180, 25);
		  // plotButton_actionPerformed replaces these end labels with the surface's z bounds.
		  // slideZ uses the slider value as an index into zContourVal, which has 101 entries, so
		  // the slider values must stay in 0..100.
		  zContourValSlider.setMinimumLabelString("-1");
    		zContourValSlider.setMaximumLabelString("1");
    		zContourValSlider.setNumTicks(10);
    		levelCurvesPanel.add(zContourValSlider);
    		zContourValSlider.setForeground(Color.yellow);
    		zContourValSlider.setFont(new Font("Dialog", Font.BOLD, 12));
    		zContourValSlider.setBounds(0, 368, 370, 50);
    		zSliderValueLabel.setLabel("z = 1.6");zSliderValueLabel.setAlignment(3);
    		// The value label is a child of the slider itself, so its bounds are relative to the
    		// slider. slideZ rewrites it.
    		zSliderValueLabel.setInsets(new Insets(0, 0, 0, 0));zContourValSlider.add(zSliderValueLabel);
    		zSliderValueLabel.setBounds(185, 30, 90, 20); levelCurvesTitleLabel.setLabel("Level Curves");
    		levelCurvesPanel.add(levelCurvesTitleLabel);
    		levelCurvesTitleLabel.setForeground(Color.white);
    		levelCurvesTitleLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    		levelCurvesTitleLabel.setBounds(0, 5, 370, 25);
    		partialDerivativesPanel.setLayout(null);
    		add(partialDerivativesPanel);
    		partialDerivativesPanel.setBounds(5, 30, 370, 420);
    		showSliceOxCheckbox.setState(1);
    		showSliceOxCheckbox.setLabel("Show x-slice");
    		showSliceOxCheckbox.setHighlightColor(new Color(0, 51, 102));
    		partialDerivativesPanel.add(showSliceOxCheckbox);
    		showSliceOxCheckbox.setBackground(new Color(0, 51, 102));
    		showSliceOxCheckbox.setForeground(Color.yellow);
    		showSliceOxCheckbox.setFont(new Font("Dialog", Font.BOLD, 12));
    		showSliceOxCheckbox.setBounds(30, 35, 130, 25);
    		showSliceOyCheckbox.setState(1);
    		showSliceOyCheckbox.setLabel("Show y-slice");
    		showSliceOyCheckbox.setHighlightColor(new Color(0, 51, 102));
    		partialDerivativesPanel.add(showSliceOyCheckbox);
    		showSliceOyCheckbox.setForeground(Color.cyan);
    		showSliceOyCheckbox.setFont(new Font("Dialog", Font.BOLD, 12));
    		showSliceOyCheckbox.setBounds(220, 35, 130, 25);
    		partialMovePointLabel.setLabel("<- Click here to\n\nmove the point");
    		partialMovePointLabel.setAlignment(0);
    		partialMovePointLabel.setInsets(new Insets(-2, 0, 0, 0));
    		partialDerivativesPanel.add(partialMovePointLabel);
    		partialMovePointLabel.setForeground(Color.white);
    		partialMovePointLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    		partialMovePointLabel.setBounds(265, 321, 110, 100);
    		partialDerivativesTitleLabel.setLabel("Partial Derivatives");
    		partialDerivativesPanel.add(partialDerivativesTitleLabel);
    		partialDerivativesTitleLabel.setForeground(Color.white);
    		partialDerivativesTitleLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    		partialDerivativesTitleLabel.setBounds(0, 5, 370, 25);
    		directionalDerivativesPanel.setLayout(null);
    		add(directionalDerivativesPanel);
    		directionalDerivativesPanel.setBounds(5, 30, 370, 420);
    		// The maximum of 360 matches the cosVal and sinVal tables, which have 361 entries
    		// (indexes 0..360). slideTheta uses the slider value as a whole-degree index into
    		// them.
    		thetaSlider.setMinimumLabelString("0");
    		thetaSlider.setMaximumLabelString("360");
    		thetaSlider.setMaximum(360);
    		thetaSlider.setNumTicks(10);
    		directionalDerivativesPanel.add(thetaSlider);
    		thetaSlider.setForeground(Color.yellow);
    		thetaSlider.setFont(new Font("Dialog", Font.BOLD, 12));
    		thetaSlider.setBounds(175, 149, 195, 50);
    		thetaSliderValueLabel.setLabel("theta = 0");
    		thetaSliderValueLabel.setAlignment(3);
    		thetaSliderValueLabel.setInsets(new Insets(0, 0, 0, 0));
    		thetaSlider.add(thetaSliderValueLabel);
    		thetaSliderValueLabel.setBounds(100, 30, 90, 20);
    		showGradientCheckbox.setState(1);
    		showGradientCheckbox.setLabel("Show gradient");
    		showGradientCheckbox.setHighlightColor(new Color(0, 51, 102));
    		directionalDerivativesPanel.add(showGradientCheckbox);
    		showGradientCheckbox.setForeground(Color.magenta);
    		showGradientCheckbox.setFont(new Font("Dialog", Font.BOLD, 12));
    		showGradientCheckbox.setBounds(180, 252, 145, 25);
    		directionalDerivativesTitleLabel.setLabel("Directional Derivatives");
    		directionalDerivativesPanel.add(directionalDerivativesTitleLabel);
    		directionalDerivativesTitleLabel.setForeground(Color.white);
    		directionalDerivativesTitleLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    		directionalDerivativesTitleLabel.setBounds(0, 5, 370, 25);
    		directionalMovePointLabel.setLabel("<- Click here to\n\nmove the point");
    		directionalMovePointLabel.setAlignment(0);
    		directionalMovePointLabel.setInsets(new Insets(-2, 0, 0, 0));
    		directionalDerivativesPanel.add(directionalMovePointLabel);
    		directionalMovePointLabel.setForeground(Color.white);
    		directionalMovePointLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    		directionalMovePointLabel.setBounds(188, 321, 110, 100);
		// The value panel sits under the 3D view. Label 01 shows the point, 02 the z value or
		// formula, 03 df/dx or df/ds, and 04 df/dy or the gradient. The outer setVisibility shows
		// or hides each of them per scene.
		displayValuePanel.setLayout(null);
    		add(displayValuePanel);
    		displayValuePanel.setBounds(385, 400, 370, 50);
    		displayLabel01.setLabel("(x, y) = -----");
    		displayLabel01.setAlignment(3);
    		displayLabel01.setInsets(new Insets(0, 0, 0, 0));
    		displayValuePanel.add(displayLabel01);
    		displayLabel01.setForeground(Color.magenta);
    		displayLabel01.setFont(new Font("Dialog", Font.BOLD, 12));
    		displayLabel01.setBounds(0, 0, 220, 25);
    		displayLabel03.setLabel("df/dx = -----");
    		displayLabel03.setAlignment(3);
    		displayLabel03.setInsets(new Insets(0, 0, 0, 0));
    		displayValuePanel.add(displayLabel03);
    		displayLabel03.setForeground(Color.red);
    		displayLabel03.setFont(new Font("Dialog", Font.BOLD, 12));
    		displayLabel03.setBounds(220, 0, 150, 25);
    		displayLabel02.setLabel("z = f(x, y) = -----                  ");
    		displayLabel02.setAlignment(3);
    		displayLabel02.setInsets(new Insets(0, 0, 0, 0));
    		displayValuePanel.add(displayLabel02);
    		displayLabel02.setForeground(Color.lightGray);
    		displayLabel02.setFont(new Font("Dialog", Font.BOLD, 12));
    		displayLabel02.setBounds(0, 25, 220, 25);
    		displayLabel04.setLabel("df/dy = -----");
    		displayLabel04.setAlignment(3);
    		displayLabel04.setInsets(new Insets(0, 0, 0, 0));
    		displayValuePanel.add(displayLabel04);
    		displayLabel04.setForeground(Color.green);
    		displayLabel04.setFont(new Font("Dialog", Font.BOLD, 12));
    		displayLabel04.setBounds(220, 25, 150, 25);
    		separator.setShadowThickness(1);separator.setOrientation(1);
    		add(separator);
    		separator.setBounds(375, 30, 10, 420);
    	
    		// The slice and tangent colours passed here match Graph3D's sliceOy (cyan) and
    		// tangentLineOy (green). graph2Dox below uses yellow and red, like sliceOx and
    		// tangentLineOx.
    		graph2Doy = new Graph2DSL(this, Color.cyan, Color.green);
    		graph2Doy.setXLabel("y");
    		graph2Doy.setYLabel("z");
    		partialDerivativesPanel.add(graph2Doy);
    		graph2Doy.setBounds(190, 50, 190, 190);
    		
    		graph2Dox = new Graph2DSL(this, Color.yellow, Color.red);
    		graph2Dox.setXLabel("x");
    		graph2Dox.setYLabel("z");
    		partialDerivativesPanel.add(graph2Dox);
    		graph2Dox.setBounds(0, 50, 190, 190);
    		
    		// graph2DDR has the same bounds as graph2Dox but lives on the directional panel. Only
    		// one of the two panels is visible at a time.
    		graph2DDR = new Graph2DSL(this, Color.yellow, Color.red);
    		graph2DDR.setXLabel("s");
    		graph2DDR.setYLabel("z");
    		directionalDerivativesPanel.add(graph2DDR);
    		graph2DDR.setBounds(0, 50, 190, 190);
    		
    		// Only the input panel starts visible, which matches scene 1 set by
    		// plotButton_actionPerformed.
    		levelCurvesPanel.setVisible(false);
    		partialDerivativesPanel.setVisible(false);
    		directionalDerivativesPanel.setVisible(false);
    		inputPanel.setVisible(true);
		
    		// The type number (1, 2 or 3) tells update3DGraph which two other level-curve views
    		// get the point copied into them.
    		graph2DLC1 = new Graph2DLC(this);
    		graph2DLC1.setType(1);
    		graph2DLC1.setXLabel("x");
    		graph2DLC1.setYLabel("y");
    		levelCurvesPanel.add(graph2DLC1);
    		graph2DLC1.setBounds(35, 50, 300, 300);
   
    		graph2DLC2 = new Graph2DLC(this);
    		graph2DLC2.setType(2);
    		graph2DLC2.setXLabel("x");
    		graph2DLC2.setYLabel("y");
    		partialDerivativesPanel.add(graph2DLC2);
    		graph2DLC2.setBounds(90, 227, 190, 190);
   
    		graph2DLC3 = new Graph2DLC(this);
    		graph2DLC3.setType(3);
    		graph2DLC3.setXLabel("x");
    		graph2DLC3.setYLabel("y");
    		directionalDerivativesPanel.add(graph2DLC3);
    		graph2DLC3.setBounds(0, 227, 190, 190);

    		// Graph3D is created after every 2D view because setScene, called just below, sets
    		// their ranges, tangent lines and gradientPoint.
    		graph3D = new Graph3D(this);
    		add(graph3D);
    		graph3D.setBounds(385, 30, 370, 370); 
    
    		// Draws the default function. Listeners are added after this call, so any adjustment
    		// event the slider raises during this first plot reaches no listener.
    		plotButton_actionPerformed();

    		if (!addMenuFirst) layoutMenu();

    		// The keys frame starts with an empty title. keysMenu_actionPerformed sets the title
    		// and the file each time it is opened.
    		keysFrame  = new MkKeysFrame("");
    		cbManager  = new MkComboBoxManager(this);
    		// One listener instance of each kind serves several sources. Each one tells them apart
    		// by comparing the event source by identity.
    		SymJCAction aSymJCAction = new SymJCAction();
    		plotButton.addActionListener(aSymJCAction);
    		SymJCAdjustment aSymJCAdjustment = new SymJCAdjustment();
    		zContourValSlider.addAdjustmentListener(aSymJCAdjustment);
    		thetaSlider.addAdjustmentListener(aSymJCAdjustment);
    		SymJCItem aSymJCItem = new SymJCItem();
    		showAllContourLinesCheckbox.addItemListener(aSymJCItem);
    		showProjectionCheckbox.addItemListener(aSymJCItem);
    		showSliceOxCheckbox.addItemListener(aSymJCItem);
    		showSliceOyCheckbox.addItemListener(aSymJCItem);
    		showGradientCheckbox.addItemListener(aSymJCItem);
    		SymJCComboBox aSymJCComboBox = new SymJCComboBox();
    		fxyComboBox.addComboBoxListener(aSymJCComboBox);
    		// The three menus share the plot button's action listener. SymJCAction routes on the
    		// source object, and the menu handlers then branch on the item's action command.
    		keysMenu.addActionListener(aSymJCAction);
    		showMenu.addActionListener(aSymJCAction);
    		graphMenu.addActionListener(aSymJCAction);
	}

	/**
	 * The bar is 30 px tall across the full 760 px width, which is why every panel starts at y =
	 * 30. The item strings must match the literals compared in keysMenu_actionPerformed,
	 * showMenu_actionPerformed and graphMenu_actionPerformed exactly, or that choice does nothing.
	 */
	public void layoutMenu()
	{
		add(menuBar);
		menuBar.setBounds(0, 0, 760, 30);
		keysMenu.setLabel("Keys");
		keysMenu.setItems(JCUtilConverter.toStringList("Goal\nWhat you can do\nChallenges", '\n', true));
		
    		showMenu.setLabel("Show");
    		showMenu.setItems(JCUtilConverter.toStringList("Input\nLevel Curves\nPartial Derivatives\nDirectional Derivatives\n", '\n', true));
    		
    		graphMenu.setLabel("Graph");
    		graphMenu.setItems(JCUtilConverter.toStringList("Show Solid Surface\nShow Wireframe Surface\n", '\n', true));
    		
    		menuBar.addMenu(showMenu);
    		menuBar.addMenu(graphMenu);
    		// Puts a separator between the Graph menu and the Keys menu on the bar.
    		menuBar.addSeparator(new JCSeparator());
    		menuBar.addMenu(keysMenu);
	}

	Panel inputPanel = new Panel();
	JCComboBox fxyComboBox = new JCComboBox();
	JCButton plotButton = new JCButton();
	JCLabel fxyLabel = new JCLabel();
	JCTextField xMinTextField = new JCTextField();
	JCTextField xMaxTextField = new JCTextField();
	JCTextField yMinTextField = new JCTextField();
	JCTextField yMaxTextField = new JCTextField();
	JCLabel xMinLabel = new JCLabel();
	JCLabel xMaxLabel = new JCLabel();
	JCLabel yMinLabel = new JCLabel();
	JCLabel yMaxLabel = new JCLabel();
	JCLabel inputTitleLabel = new JCLabel();
	Panel levelCurvesPanel = new Panel();
	JCCheckbox showProjectionCheckbox = new JCCheckbox();
	JCCheckbox showAllContourLinesCheckbox = new JCCheckbox();
	JCSlider zContourValSlider = new JCSlider();
	JCLabel zSliderValueLabel = new JCLabel();
	JCLabel levelCurvesTitleLabel = new JCLabel();
	Panel partialDerivativesPanel = new Panel();
	JCCheckbox showSliceOxCheckbox = new JCCheckbox();
	JCCheckbox showSliceOyCheckbox = new JCCheckbox();
	JCLabel partialMovePointLabel = new JCLabel();
	JCLabel partialDerivativesTitleLabel = new JCLabel();
	Panel directionalDerivativesPanel = new Panel();
	JCSlider thetaSlider = new JCSlider();
	JCLabel thetaSliderValueLabel = new JCLabel();
	JCCheckbox showGradientCheckbox = new JCCheckbox();
	JCLabel directionalDerivativesTitleLabel = new JCLabel();
	JCLabel directionalMovePointLabel = new JCLabel();
	Panel displayValuePanel = new Panel();
	JCLabel displayLabel01 = new JCLabel();
	JCLabel displayLabel03 = new JCLabel();
	JCLabel displayLabel02 = new JCLabel();
	JCLabel displayLabel04 = new JCLabel();
	JCSeparator separator = new JCSeparator();
	JCMenuBar menuBar = new JCMenuBar();
	JCMenu keysMenu = new JCMenu();
	JCMenu showMenu = new JCMenu();
	JCMenu graphMenu = new JCMenu();
	/**
	 * These stay null until init creates them. Graph3D and Graph2DLC reach them through outer, so
	 * nothing may use them before init finishes creating them.
	 */
	Graph2DLC graph2DLC1;
	Graph2DLC graph2DLC2;
	Graph2DLC graph2DLC3;
	Graph2DSL graph2Dox;
	Graph2DSL graph2Doy;
	Graph2DSL graph2DDR;
	Graph3D graph3D;

	MkComboBoxManager cbManager;
	MkKeysFrame keysFrame;

	/**
	 * Routes action events from the plot button and the three menus to their handler methods. A
	 * source matching none of the four is ignored.
	 */
	class SymJCAction implements JCActionListener
	{
		public void actionPerformed(JCActionEvent event)
		{
			Object object = event.getSource();
			if (object == plotButton)
				plotButton_actionPerformed();
			else if (object == keysMenu)
				keysMenu_actionPerformed(event);
			else if (object == showMenu)
				showMenu_actionPerformed(event);
			else if (object == graphMenu)
				graphMenu_actionPerformed(event);
		}
	}

	/**
	 * Routes both sliders' adjustment events. The handlers pass the integer value on as an array
	 * index.
	 */
	class SymJCAdjustment implements JCAdjustmentListener
	{
		public void adjustmentValueChanged(JCAdjustmentEvent event)
		{
			Object object = event.getSource();
			if (object == zContourValSlider)
				zContourValSlider_adjustmentValueChanged(event);
			else if (object == thetaSlider)
				thetaSlider_adjustmentValueChanged(event);
		}
	}

	/**
	 * Routes the five checkboxes to their handlers. Each handler reads both related checkbox
	 * states again rather than using the event's state.
	 */
	class SymJCItem implements JCItemListener
	{
		public void itemStateChanged(JCItemEvent event)
		{
			Object object = event.getSource();
			if (object == showAllContourLinesCheckbox)
				showAllContourLinesCheckbox_itemStateChanged();
			else if (object == showProjectionCheckbox)
				showProjectionCheckbox_itemStateChanged();
			else if (object == showSliceOxCheckbox)
				showSliceOxCheckbox_itemStateChanged();
			else if (object == showSliceOyCheckbox)
				showSliceOyCheckbox_itemStateChanged();
			else if (object == showGradientCheckbox)
				showGradientCheckbox_itemStateChanged();
		}
	}

	/**
	 * Reacts only when the combo list closes (display end). The display-begin callback is left
	 * empty on purpose by the interface shape.
	 */
	class SymJCComboBox implements JCComboBoxListener
	{
		public void comboBoxListDisplayBegin(JCComboBoxEvent event)
		{
		}

		public void comboBoxListDisplayEnd(JCComboBoxEvent event)
		{
			Object object = event.getSource();
			if (object == fxyComboBox)
				fxyComboBox_comboBoxListDisplayEnd(event);
		}
	}

	/**
	 * Rebuilds every view from the current text fields. setScene parses and samples f.
	 * update3DGraph copies graph2DLC1's starting point to the other views and into Graph3D.
	 * graph3D.setVisibility(1) turns off every overlay flag. Next, each Graph2DLC traces the
	 * eleven fixed contours, and plot2DGraph traces the moving contour. The 3D contour arrays are
	 * then built from graph2DLC1's results, so they must follow. Finally the partial and
	 * directional frames are computed and everything is rendered.
	 */
	void plotButton_actionPerformed()
	{
		try
		{
			setVisibility(1);
			// The text of the function and of each range goes in unparsed. Any of them that fails
			// to parse throws ParseException, which jumps to the catch block below.
			graph3D.setScene(fxyComboBox.getText(), xMinTextField.getText(), xMaxTextField.getText(), yMinTextField.getText(), yMaxTextField.getText());
			graph2DLC1.update3DGraph();
			// With scene 1 flags, showAllContourLines is 0, so graph3D.calculateAllContours below
			// builds no 3D contour arrays here.
			graph3D.setVisibility(1);
			graph2DLC1.calculateAllContours();
			graph2DLC2.calculateAllContours();
			graph2DLC3.calculateAllContours();
			graph3D.plot2DGraph();
			graph3D.calculateAllContours();
			graph3D.calculateContours();
			graph3D.calculatePartial();
			graph3D.calculateDirectional();
			graph3D.modelview();
			graph3D.projection();
			graph3D.plot2DGraphBis();
			graph3D.plot2DGraphBisBis();
			graph3D.render();
			zContourValSlider.setMinimumLabelString(graph3D.zMinStr);
			zContourValSlider.setMaximumLabelString(graph3D.zMaxStr);
			// Resets the slider to index 30, the same value Graph3D's zIndex starts at.
			zContourValSlider.setValue(30, true);
			displayLabel02.setText("z = " + graph3D.fxyStr);
		}
		catch (ParseException e)
		{
			// On a parse error, all four drawing views are cleared and the parser's message is
			// shown in a new error frame. The panels and slider keep their earlier state.
			graph3D.drawEmptyPlot();
			graph2DLC1.drawEmptyPlot();
			graph2DLC2.drawEmptyPlot();
			graph2DLC3.drawEmptyPlot();
			new MkErrorFrame(e.getMessage());
		}
	}

	/**
	 * Each item loads its text file into the shared keys frame, retitles it and shows it. An
	 * unknown command changes nothing.
	 */
	void keysMenu_actionPerformed(JCActionEvent event)
	{
		String arg = event.getActionCommand();
		if (arg.equals("Goal"))
		{
			keysFrame.openFile(this, "keys/functions_two_variables/goal.txt");
			keysFrame.setTitle("Keys - Goal");
			keysFrame.setVisible(true);
		}
		else if (arg.equals("What you can do"))
		{
			keysFrame.openFile(this, "keys/functions_two_variables/what.txt");
			keysFrame.setTitle("Keys - What you can do");
			keysFrame.setVisible(true);
		}
		else if (arg.equals("Challenges"))
		{
			keysFrame.openFile(this, "keys/functions_two_variables/challenges.txt");
			keysFrame.setTitle("Keys - Challenges");
			keysFrame.setVisible(true);
		}
	}

	/**
	 * Every branch first hides all four panels and then shows one. The scene number is set on the
	 * labels, on Graph3D and on the matching Graph2DLC before the checkbox states are applied,
	 * because setVisibility overwrites those same flags. Setting them in the other order would
	 * lose the user's checkbox choices.
	 */
	void showMenu_actionPerformed(JCActionEvent event)
	{
		String arg = event.getActionCommand();
		if (arg.equals("Input"))
		{
			levelCurvesPanel.setVisible(false);
			partialDerivativesPanel.setVisible(false);
			directionalDerivativesPanel.setVisible(false);
			inputPanel.setVisible(true);
			setVisibility(1);
			graph3D.setVisibility(1);
			displayLabel02.setText("z = " + graph3D.fxyStr);
			graph3D.render();
		}
		else if (arg.equals("Level Curves"))
		{
			inputPanel.setVisible(false);
			// levelCurvesPanel is hidden here too, so all four panels are hidden before the chosen
			// one is shown below.
			levelCurvesPanel.setVisible(false);
			partialDerivativesPanel.setVisible(false);
			directionalDerivativesPanel.setVisible(false);
			graph2DLC1.setVisibility(2);
			levelCurvesPanel.setVisible(true);
			setVisibility(2);
			graph3D.setVisibility(2);
			graph2DLC1.render();
			// Graph3D's setVisibility(2) leaves showAllContourLines and showProjection unchanged,
			// so they are set from the checkboxes here. calculateAllContours only builds its
			// arrays when showAllContourLines is 1, so it must come after this line.
			graph3D.setVisibilityContours(showAllContourLinesCheckbox.getState(), showProjectionCheckbox.getState());
			graph3D.calculateAllContours();
			graph3D.calculateContours();
			graph3D.render();
		}
		else if (arg.equals("Partial Derivatives"))
		{
			inputPanel.setVisible(false);
			levelCurvesPanel.setVisible(false);
			partialDerivativesPanel.setVisible(false);
			directionalDerivativesPanel.setVisible(false);
			graph2DLC2.setVisibility(3);
			partialDerivativesPanel.setVisible(true);
			setVisibility(3);
			graph2DLC2.render();
			graph3D.setVisibility(3);
			// Scene 3 forces both slice flags to 1, and this line puts back the checkbox states.
			// calculatePartial then picks the df/dx and df/dy label text from them.
			graph3D.setVisibilityPartial(showSliceOxCheckbox.getState(), showSliceOyCheckbox.getState());
			graph3D.calculatePartial();
			graph3D.render();
			// plot2DGraphBis reads sliceOx and sliceOy sample arrays, which calculatePartial has
			// just filled for the current point.
			graph3D.plot2DGraphBis();
		}
		else if (arg.equals("Directional Derivatives"))
		{
			inputPanel.setVisible(false);
			levelCurvesPanel.setVisible(false);
			partialDerivativesPanel.setVisible(false);
			directionalDerivativesPanel.setVisible(false);
			graph2DLC3.setVisibility(4);
			directionalDerivativesPanel.setVisible(true);
			setVisibility(4);
			// setVisibility(4) forces showGradient to 1 in both views, so each one has it set
			// again from the checkbox.
			graph2DLC3.setVisibilityGradient(showGradientCheckbox.getState());
			graph2DLC3.render();
			graph3D.setVisibility(4);
			graph3D.setVisibilityGradient(showGradientCheckbox.getState());
			graph3D.calculateDirectional();
			graph3D.render();
			graph3D.plot2DGraphBisBis();
		}
	}

	/**
	 * Each item flips its surface flag between 0 and 1. Both flags can be 0, which leaves the
	 * axes, plane and overlays drawn with no surface.
	 */
	void graphMenu_actionPerformed(JCActionEvent event)
	{
		String arg = event.getActionCommand();
		if (arg.equals("Show Solid Surface"))
		{
			if (graph3D.showSurface == 0)
				graph3D.showSurface = 1;
			else
				graph3D.showSurface = 0;
			graph3D.render();
		}
		else if (arg.equals("Show Wireframe Surface"))
		{
			if (graph3D.showWireframeSurface == 0)
				graph3D.showWireframeSurface = 1;
			else
				graph3D.showWireframeSurface = 0;
			graph3D.render();
		}
	}

	/**
	 * The slider value goes straight to slideZ as an index into zContourVal. slideZ does nothing
	 * while the graph is empty.
	 */
	void zContourValSlider_adjustmentValueChanged(JCAdjustmentEvent event)
	{
		try
		{
			// Any exception here is dropped silently.
			graph3D.slideZ(event.getValue());
		}
		catch (Exception e)
		{}
	}

	/**
	 * The value is in whole degrees and is used as the index into the cosine and sine tables.
	 * slideTheta ignores it while the graph is empty.
	 */
	void thetaSlider_adjustmentValueChanged(JCAdjustmentEvent event)
	{
		try
		{
			graph3D.slideTheta(event.getValue());
		}
		catch (Exception e)
		{}
	}

	/**
	 * Reapplies both contour flags, then redoes graph2DLC1's moving contour and both 3D contour
	 * arrays. calculateAllContours must run after the flag change, because render loops over
	 * allContourLines whenever the flag is 1.
	 */
	void showAllContourLinesCheckbox_itemStateChanged()
	{
		try
		{
			graph3D.setVisibilityContours(showAllContourLinesCheckbox.getState(), showProjectionCheckbox.getState());
			graph3D.plot2DGraph();
			graph3D.calculateAllContours();
			graph3D.calculateContours();
			graph3D.render();
		}
		catch (Exception e)
		{}
	}

	/**
	 * Same steps as the all-contours checkbox, since both checkboxes feed one call to
	 * setVisibilityContours.
	 */
	void showProjectionCheckbox_itemStateChanged()
	{
		try
		{
			graph3D.setVisibilityContours(showAllContourLinesCheckbox.getState(), showProjectionCheckbox.getState());
			graph3D.plot2DGraph();
			graph3D.calculateAllContours();
			graph3D.calculateContours();
			graph3D.render();
		}
		catch (Exception e)
		{}
	}

	/**
	 * Reapplies both slice flags. calculatePartial then rewrites the df/dx and df/dy labels,
	 * showing "-----" for a hidden slice, before the 3D and 2D slice views redraw.
	 */
	void showSliceOxCheckbox_itemStateChanged()
	{
		try
		{
			graph3D.setVisibilityPartial(showSliceOxCheckbox.getState(), showSliceOyCheckbox.getState());
			graph3D.calculatePartial();
			graph3D.render();
			graph3D.plot2DGraphBis();
		}
		catch (Exception e)
		{}
	}

	/**
	 * Mirror of the x-slice handler. Both handlers pass the two checkbox states together.
	 */
	void showSliceOyCheckbox_itemStateChanged()
	{
		try
		{
			graph3D.setVisibilityPartial(showSliceOxCheckbox.getState(), showSliceOyCheckbox.getState());
			graph3D.calculatePartial();
			graph3D.render();
			graph3D.plot2DGraphBis();
		}
		catch (Exception e)
		{}
	}

	/**
	 * The gradient is shown in two places, the 3D arrow and the 2D vector in graph2DLC3. Both
	 * flags are set, and both views are redrawn.
	 */
	void showGradientCheckbox_itemStateChanged()
	{
		try
		{
			graph3D.setVisibilityGradient(showGradientCheckbox.getState());
			graph3D.calculateDirectional();
			graph3D.render();
			graph2DLC3.setVisibilityGradient(showGradientCheckbox.getState());
			graph2DLC3.render();
		}
		catch (Exception e)
		{}
	}

	/**
	 * Only fills the range fields. Nothing is plotted until the Plot button is pressed. The first
	 * preset gets 0 to 2 on both axes, and every other choice gets -1 to 1.
	 */
	void fxyComboBox_comboBoxListDisplayEnd(JCComboBoxEvent event)
	{
		try
		{
			String selection = (String) event.getValue();
			if (selection.compareTo("x^3-x*y^2-4*x^2+3*x+x^2*y") == 0)
			{
				xMinTextField.setText("0");
				xMaxTextField.setText("2");
				yMinTextField.setText("0");
				yMaxTextField.setText("2");
			}
			else
			{
				xMinTextField.setText("-1");
				xMaxTextField.setText("1");
				yMinTextField.setText("-1");
				yMaxTextField.setText("1");
			}
		}
		catch (Exception e)
		{}
	}

	/**
	 * Scenes 1 and 2 show only the z label. Scenes 3 and 4 show all four labels and recolour label
	 * 04: green for df/dy to match the y tangent line, magenta for the gradient to match the
	 * gradient vector. Any other number changes nothing.
	 */
	public void setVisibility( int sceneNumber )
	{
		switch (sceneNumber)
		{
			case 1:
				displayLabel01.setVisible(false);
				displayLabel03.setVisible(false);
				displayLabel04.setVisible(false);
				displayLabel02.setVisible(true);
				break;
			case 2:
				displayLabel01.setVisible(false);
				displayLabel03.setVisible(false);
				displayLabel04.setVisible(false);
				displayLabel02.setVisible(true);
				break;
			case 3:
				displayLabel01.setVisible(true);
				displayLabel02.setVisible(true);
				displayLabel03.setVisible(true);
				displayLabel04.setForeground(Color.green);
				displayLabel04.setVisible(true);
				break;
			case 4:
				displayLabel01.setVisible(true);
				displayLabel02.setVisible(true);
				displayLabel03.setVisible(true);
				displayLabel04.setForeground(Color.magenta);
				displayLabel04.setVisible(true);
				break;
		}
	}

	/**
	 * A 2D curve that also carries a level. allLevelCurves stores the contour's z value in it,
	 * while levelCurve stores the generator's level index. The 3D moving contour takes its height
	 * from fContourValue, not from this field.
	 */
	static class MkGeomLevelCurve2D extends MkGeomCurve2D
	{
		private FunctionsTwoVariables outer;
		double level;

		public MkGeomLevelCurve2D(FunctionsTwoVariables outer)
		{
			this.outer = outer;
		}

		public MkGeomLevelCurve2D(FunctionsTwoVariables outer, double level)
		{
			this.outer = outer;
			this.level = level;
		}

		public void setLevel(double level)
		{
			this.level = level;
		}

		public double getLevel()
		{
			return level;
		}
	}

    	/**
    	 * The 3D view and the shared model. It holds the sampled grid, the contour levels, the
    	 * point (xPos, yPos) and the geometry drawn at that point. Every show flag is an int that
    	 * render tests with == 1.
    	 */
    	static class Graph3D extends MkRenderer3D
    	{
    		private FunctionsTwoVariables outer;

		/**
		 * planeOxy is a flat rectangle over the x and y range. pointP, the gradient arrow and the
		 * vertical line mark the selected point.
		 */
		MkGeomPlaneOxy3D planeOxy;
		MkGeomPoint3D pointP;
		MkGeomSliceZDirection3D sliceOx;
		MkGeomSliceZDirection3D sliceOy;
		MkGeomLine3D linePVert;
		MkGeomLine3D tangentLineOx;
		MkGeomLine3D tangentLineOy;
		MkGeomPoint3D pointP1;
		MkGeomVector3D vectIp1;
		MkGeomVector3D vectJp1;
		MkGeomVector3D vectKp1;
		MkGeomVector3D vectIp2;
		MkGeomVector3D vectJp2;
		MkGeomVector3D vectKp2;
		MkGeomVector3D vectGrad;
		MkGeomSliceZDirection3D sliceS;
		MkGeomLine3D tangentLineS;

		MkGeomCurve3D[] contourLine;
		MkGeomCurve3D[] contourLineOxy;
		MkGeomCurve3D[] allContourLines;
		MkGeomCurve3D[] allContourLinesOxy;
		MkGeomSurface3D surface;
		MkGeomWireSurface3D wireSurface;
		int showSurface;
		int showWireframeSurface;
		int showAllContourLines;
		int showProjection;
		int showMovingContourLine;
		int showSliceOx;
		int showSliceOy;
		int showSliceS;
		int showPoint;
		int showGradient;
		int showLinePVert;
		/**
		 * There are 101 samples on each axis, endpoints included. zVal is indexed [y index][x
		 * index].
		 */
		double[] xVal;
		double[] yVal;
		double[][] zVal;
		/**
		 * zContourVal holds 101 evenly spaced levels from zMin to zMax, indexed by the z slider
		 * value. plottedzContourVal holds every tenth one, which makes 11 fixed levels.
		 */
		double[] zContourVal;
		double[] plottedzContourVal;
		String fxyStr;
		String zMinStr;
		String zMaxStr;
		double xPos;
		double yPos;
		/**
		 * Cosine and sine for each whole degree from 0 to 360, filled in setScene and indexed by
		 * thetaIndex.
		 */
		double[] cosVal;
		double[] sinVal;
		/**
		 * zIndex indexes zContourVal. thetaIndex is the direction in whole degrees. It starts at
		 * 0, so the first directional view points along +x.
		 */
		int zIndex;
		int thetaIndex;
		/**
		 * pMat1 and pMat2 are 4x4 frames at the surface point, with axis vectors in columns and
		 * the point in m[12..14]. pMat1 follows the x and y tangents, and pMat2 follows the chosen
		 * direction.
		 */
		GoMatrix pMat1;
		GoMatrix pMat2;

		/**
		 * Builds all geometry once. setScene later reuses these objects instead of creating new
		 * ones. Every flag starts at 1 except showProjection, which starts at 0. The arrays are
		 * sized for the 101-point grid and the 361 degree table.
		 */
		public Graph3D( FunctionsTwoVariables outer )
		{
			this.outer = outer;
			planeOxy = new MkGeomPlaneOxy3D();
			pointP = new MkGeomPoint3D();
			sliceOx = new MkGeomSliceZDirection3D(0);
			sliceOy = new MkGeomSliceZDirection3D(1);
			linePVert = new MkGeomLine3D();
			tangentLineOx = new MkGeomLine3D();
			tangentLineOy = new MkGeomLine3D();
			pointP1 = new MkGeomPoint3D();
			vectIp1 = new MkGeomVector3D();
			vectJp1 = new MkGeomVector3D();
			vectKp1 = new MkGeomVector3D();
			vectIp2 = new MkGeomVector3D();
			vectJp2 = new MkGeomVector3D();
			vectKp2 = new MkGeomVector3D();
			vectGrad = new MkGeomVector3D();
			sliceS = new MkGeomSliceZDirection3D(2);
			tangentLineS = new MkGeomLine3D();
			
			surface = new MkGeomSurface3D();
			wireSurface = new MkGeomWireSurface3D();
			showSurface = 1;
			showWireframeSurface = 1;
			showAllContourLines = 1;
			showMovingContourLine = 1;
			showSliceOx = 1;
			showSliceOy = 1;
			showSliceS = 1;
			showPoint = 1;
			showGradient = 1;
			showLinePVert = 1;
			xVal = new double[101];
			yVal = new double[101];
			zVal = new double[101][101];
			zContourVal = new double[101];
			plottedzContourVal = new double[11];
			cosVal = new double[361];
			sinVal = new double[361];
			
			// Starts at 30, the same index plotButton_actionPerformed sets on the z slider.
			zIndex = 30;
			pMat1 = new GoMatrix();
			pMat2 = new GoMatrix();

			super.geomAxes.setColor(new GoColor(1.0, 1.0, 1.0));

			surface.setColor(new GoColor(0.75, 0.75, 0.75));
			wireSurface.setColor(new GoColor(0.5, 0.5, 0.5));

			planeOxy.setColor(new GoColor(0.75, 0.75, 0.75));
			pointP.setColor(new GoColor(1.0, 0.0, 1.0));
			vectGrad.setColor(new GoColor(1.0, 0.0, 1.0));
			sliceOx.setColor(new GoColor(1.0, 1.0, 0.0));
			tangentLineOx.setColor(new GoColor(1.0, 0.0, 0.0));
			sliceOy.setColor(new GoColor(0.0, 1.0, 1.0));
			tangentLineOy.setColor(new GoColor(0.0, 1.0, 0.0));
			sliceS.setColor(new GoColor(1.0, 1.0, 0.0));
			tangentLineS.setColor(new GoColor(1.0, 0.0, 0.0));
			linePVert.setColor(new GoColor(1.0, 1.0, 1.0));

			// Each slice curve is sampled with 100 divisions along its own variable.
			sliceOx.setDivisions(100);
			sliceOy.setDivisions(100);
			sliceS.setDivisions(100);
		}

		public void setVisibilityContours(int showAllContours, int showProjection)
		{
			showAllContourLines = showAllContours;
			this.showProjection = showProjection;
		}

		public void setVisibilityPartial(int showSliceOx, int showSliceOy)
		{
			this.showSliceOx = showSliceOx;
			this.showSliceOy = showSliceOy;
		}

		public void setVisibilityGradient(int showGradient)
		{
			this.showGradient = showGradient;
		}

		public void setVisibility(int sceneNumber)
		{
			switch (sceneNumber)
			{
				case 1:
					showAllContourLines = 0;
					showProjection = 0;
					showMovingContourLine = 0;
					showSliceOx = 0;
					showSliceOy = 0;
					showSliceS = 0;
					showPoint = 0;
					showGradient = 0;
					showLinePVert = 0;
					break;
				case 2:
					showMovingContourLine = 1;
					showSliceOx = 0;
					showSliceOy = 0;
					showSliceS = 0;
					showPoint = 0;
					showGradient = 0;
					showLinePVert = 0;
					break;
				case 3:
					showAllContourLines = 0;
					showProjection = 0;
					showMovingContourLine = 0;
					showSliceOx = 1;
					showSliceOy = 1;
					showSliceS = 0;
					showPoint = 1;
					showGradient = 0;
					showLinePVert = 1;
					break;
				case 4:
					showAllContourLines = 0;
					showProjection = 0;
					showMovingContourLine = 0;
					showSliceOx = 0;
					showSliceOy = 0;
					showSliceS = 1;
					showPoint = 1;
					showGradient = 1;
					showLinePVert = 1;
					break;
			}
		}

		/**
		 * Each range string is evaluated with parser1 and checked before use. A parse failure
		 * throws ParseException, and graphIsEmpty is set to false only when the method
		 * reaches its end.
		 */
		public void setScene(String fxyStr, String xMinStr, String xMaxStr, String yMinStr, String yMaxStr)
			throws ParseException
		{
			super.geomAxes.setType(1);
			super.geomAxes.setTicksVisi(false);
			// With isotropic scaling, render sizes the gradient arrowhead with unit scales.
			super.isIsotropic = true;
			double xMin;
			// Each range is parsed as an expression and evaluated before use, so a bound can be
			// written as arithmetic rather than a bare number.
			super.parser1.parseExpression(xMinStr);
			xMin = super.parser1.getValue();
			MkMath.checkValidityOfDouble(xMin, xMinStr);

			double xMax;
			super.parser1.parseExpression(xMaxStr);
			xMax = super.parser1.getValue();
			MkMath.checkValidityOfDouble(xMax, xMaxStr);

			double yMin;
			super.parser1.parseExpression(yMinStr);
			yMin = super.parser1.getValue();
			MkMath.checkValidityOfDouble(yMin, yMinStr);

			double yMax;
			super.parser1.parseExpression(yMaxStr);
			yMax = super.parser1.getValue();
			MkMath.checkValidityOfDouble(yMax, yMaxStr);

			// All three slices get the function text and parser1. sliceS runs over s in -1..1,
			// matching graph2DDR's x range set further down.
			sliceOx.setVarBounds(xMin, xMax);
			sliceOx.setFunction(fxyStr);
			sliceOx.initializeParser(super.parser1);

			sliceOy.setVarBounds(yMin, yMax);
			sliceOy.setFunction(fxyStr);
			sliceOy.initializeParser(super.parser1);

			sliceS.setVarBounds(-1, 1);
			sliceS.setFunction(fxyStr);
			sliceS.initializeParser(super.parser1);
			
			planeOxy.setPlane(xMin, xMax, yMin, yMax);

			int i, j;

			// The step splits each range into 100 intervals, giving 101 samples. For 0 to 2 the
			// step is 0.02, and xVal runs 0, 0.02, ..., 2, built by repeated addition.
			double dx = (xMax - xMin) / 100.0;
			double dy = (yMax - yMin) / 100.0;

			double x = xMin;
			double y = yMin;
			for (i = 0; i <= 100; i++)
			{
				xVal[i] = x;
				yVal[i] = y;
				x += dx;
				y += dy;
			}
			
			// 361 entries, so index 360 (the slider maximum) is valid and equals the 0 direction.
			for (i = 0; i <= 360; i++)
			{
				cosVal[i] = Math.cos(MkMath.degToRad(i));
				sinVal[i] = Math.sin(MkMath.degToRad(i));
			}

			this.fxyStr = fxyStr;
			// Parses f into parser1, replacing the last range expression, so that getZ below
			// evaluates the function.
			initializeParsers(fxyStr);
			x = xMin;
			for (i = 0; i <= 100; i++)
			{
				y = yMin;
				for (j = 0; j <= 100; j++)
				{
					// The row is the y index and the column the x index. For example, zVal[0][100]
					// is f(xMax, yMin). The contour generator receives this layout together with
					// xVal and yVal.
					zVal[j][i] = getZ(x, y); 
					y += dy ;
				}
				x += dx ;
			}		
			
			// Both surfaces are tessellated 25 by 25 over the same ranges, which is coarser than
			// the 101-point sampling grid.
			surface.setSurfaceXY(fxyStr, 3);
			surface.setParamXY(xMin, xMax, 25, yMin, yMax, 25);

			wireSurface.setSurfaceXY(fxyStr, 3);
			wireSurface.setParamXY(xMin, xMax, 25, yMin, yMax, 25);
	
			// dx and dy now become half the range widths, and dxy is half the larger one. For x
			// and y in 0..2 each is 1, so each tangent line runs from -1 to 1 along its frame's
			// first axis.
			dx = xMax - xMin;
			dy = yMax - yMin;
			double dxy = Math.max(dx, dy);
			dx = dx / 2;
			dy = dy / 2;
			dxy = dxy / 2;
			tangentLineOx.setXYZ(-dx, 0.0, 0.0, dx, 0.0, 0.0);
			tangentLineOy.setXYZ(0.0, -dy, 0.0, 0.0, dy, 0.0);
			tangentLineS.setXYZ(-dxy, 0.0, 0.0, dxy, 0.0, 0.0);

			// The starting point sits a tenth of each range past the centre. For 0 to 2 it is
			// (1.2, 1.2), and for -1 to 1 it is (0.2, 0.2).
			double vx = (xMax - xMin) / 10.0;
			double vy = (yMax - yMin) / 10.0;
			double ux = (xMax + xMin) / 2.0 + vx;
			double uy = (yMax + yMin) / 2.0 + vy;
			outer.graph2DLC1.gradientPoint.setPoint(ux, uy);
			outer.graph2DLC2.gradientPoint.setPoint(ux, uy);
			outer.graph2DLC3.gradientPoint.setPoint(ux, uy);
			
			// zMin and zMax are read after the first calculateAll, while the scene holds only the
			// two surfaces. planeOxy and pointP are added after that read, and calculateAll runs
			// again.
			super.scene.removeAllElements();
			super.scene.addElement(surface);
			super.scene.addElement(wireSurface);		
			
			calculateAll();
 			
			double zMin = super.boundBox.zMin();
			double zMax = super.boundBox.zMax();

			// These formatted bounds become the z slider's end labels in
			// plotButton_actionPerformed.
			zMinStr = super.sf.format(zMin);
			zMaxStr = super.sf.format(zMax);

			super.scene.addElement(planeOxy);
			super.scene.addElement(pointP);
			calculateAll();
			// contour levels: 101 slider values, every tenth one drawn as a fixed contour
			double dz = (zMax-zMin)/100.0;
			// Example: zMin = -2 and zMax = 3 give dz = 0.05, so zContourVal[30] = -0.5 and
			// plottedzContourVal[3] is that same value. The 11 fixed levels fall on slider
			// positions 0, 10, ..., 100.
			double z = zMin;
			for (i = 0; i <= 100; i++)
			{
				zContourVal[i] = z;
				z += dz;
			}		
			plottedzContourVal[0] = zContourVal[0];
			plottedzContourVal[1] = zContourVal[10];
			plottedzContourVal[2] = zContourVal[20];
			plottedzContourVal[3] = zContourVal[30];
			plottedzContourVal[4] = zContourVal[40];
			plottedzContourVal[5] = zContourVal[50];
			plottedzContourVal[6] = zContourVal[60];
			plottedzContourVal[7] = zContourVal[70];
			plottedzContourVal[8] = zContourVal[80];
			plottedzContourVal[9] = zContourVal[90];
			plottedzContourVal[10] = zContourVal[100];
			// Parses f again, so the getZ and partial-derivative calls made after setScene
			// evaluate it from a freshly parsed expression.
			initializeParsers(fxyStr);

			outer.graph2DLC1.setXRange(xMin, xMax);
			outer.graph2DLC1.setYRange(yMin, yMax);

			outer.graph2DLC2.setXRange(xMin, xMax);
			outer.graph2DLC2.setYRange(yMin, yMax);

			outer.graph2DLC3.setXRange(xMin, xMax);
			outer.graph2DLC3.setYRange(yMin, yMax);
         
			// These bounds are read after the second calculateAll. They set the z axis of all
			// three slice graphs.
			double zzMin = super.boundBox.zMin();
			double zzMax = super.boundBox.zMax();
			outer.graph2Dox.setXRange(xMin, xMax);
			outer.graph2Dox.setYRange(zzMin, zzMax);

			outer.graph2Doy.setXRange(yMin, yMax);
			outer.graph2Doy.setYRange(zzMin, zzMax);
		
			// The 2D tangent lines use the same half-widths as the 3D ones. Graph2DSL.render
			// translates and rotates them onto the point.
			outer.graph2Dox.tangentLine.setLine(-dx, 0.0, dx, 0.0);
			outer.graph2Doy.tangentLine.setLine(-dy, 0.0, dy, 0.0);
      
			outer.graph2DDR.setXRange(-1.0, 1.0);
			outer.graph2DDR.setYRange(zzMin, zzMax);
		
			outer.graph2DDR.tangentLine.setLine(-dxy, 0.0, dxy, 0.0);
			
			// A segment from the point, of length dxy, along +x. graph2DLC3 rotates it by theta
			// degrees when it renders.
			outer.graph2DLC3.thetaLine.setLine(0.0, 0.0, dxy, 0.0);
           
			outer.displayLabel02.setText("z = " + fxyStr);
      
			// slideZ, slideTheta and render all check this flag, so nothing is drawn or
			// recalculated until a setScene call has finished.
			super.graphIsEmpty = false;
		}

		/**
		 * Drops the old arrays, then builds them only when showAllContourLines is 1. Each of
		 * graph2DLC1's fixed contours is lifted to its level, and a second copy is flattened onto
		 * z = 0 for the projection. graph2DLC1.calculateAllContours must have run first. render
		 * indexes these arrays up to graph2DLC1.allnfpaths whenever the flag is 1, so both must be
		 * rebuilt together.
		 */
		public void calculateAllContours()
		{
                	int i;

			if (allContourLines != null)
			{
				for (i=0; i<allContourLines.length; i++)
					allContourLines[i] = null;
				allContourLines = null;
			}

			if (allContourLinesOxy != null)
			{
				for (i=0; i<allContourLinesOxy.length; i++)
					allContourLinesOxy[i] = null;
				allContourLinesOxy = null;
			}

		
			if (showAllContourLines == 1)
			{
				allContourLines = new MkGeomCurve3D[ outer.graph2DLC1.allnfpaths ];
				allContourLinesOxy = new MkGeomCurve3D[ outer.graph2DLC1.allnfpaths ];
				for (i=0; i<outer.graph2DLC1.allnfpaths; i++)
				{
					allContourLines[i] = new MkGeomCurve3D();
					allContourLines[i].setColor(new GoColor(0, 1.0, 1.0));
					allContourLinesOxy[i] = new MkGeomCurve3D();
					allContourLinesOxy[i].setColor(new GoColor(0, 1.0, 1.0));  
					allContourLines[i].curve = new GoLineStrip(outer.graph2DLC1.allLevelCurves[i].x.length, 0);                                         
					allContourLinesOxy[i].curve = new GoLineStrip(outer.graph2DLC1.allLevelCurves[i].x.length, 0); 
			
					for (int j=0; j<outer.graph2DLC1.allLevelCurves[i].x.length; j++)
					{
						allContourLines[i].curve.xyz(j, outer.graph2DLC1.allLevelCurves[i].x[j],
                                                                               outer.graph2DLC1.allLevelCurves[i].y[j], 
                                                                               outer.graph2DLC1.allLevelCurves[i].getLevel());
						allContourLinesOxy[i].curve.xyz(j, outer.graph2DLC1.allLevelCurves[i].x[j],
                                                                               outer.graph2DLC1.allLevelCurves[i].y[j], 0);

					}
				}
			} 

		}
    
		/**
		 * Always rebuilds the moving contour from graph2DLC1.levelCurve. The curve is placed at
		 * height fContourValue, with a copy on z = 0. render loops up to graph2DLC1.nfpaths, so
		 * this must follow each graph2DLC1.calculateContours.
		 */
		public void calculateContours()
		{
                	int i;

			if (contourLine != null)
			{
				for (i=0; i<contourLine.length; i++)
					contourLine[i] = null;
				contourLine = null;
			}

			if (contourLineOxy != null)
			{
				for (i=0; i<contourLineOxy.length; i++)
					contourLineOxy[i] = null;
				contourLineOxy = null;
			}

		
			contourLine = new MkGeomCurve3D[ outer.graph2DLC1.nfpaths ];
			contourLineOxy = new MkGeomCurve3D[ outer.graph2DLC1.nfpaths ];
			for (i=0; i<outer.graph2DLC1.nfpaths; i++)
			{
				contourLine[i] = new MkGeomCurve3D();
				contourLine[i].setColor(new GoColor(1.0, 1.0, 0));
				contourLineOxy[i] = new MkGeomCurve3D();
				contourLineOxy[i].setColor(new GoColor(1.0, 1.0, 0)); 
				contourLine[i].curve = new GoLineStrip(outer.graph2DLC1.levelCurve[i].x.length, 0);                                         
				contourLineOxy[i].curve = new GoLineStrip(outer.graph2DLC1.levelCurve[i].x.length, 0); 
        
				for (int j=0; j<outer.graph2DLC1.levelCurve[i].x.length; j++)
				{
					contourLine[i].curve.xyz(j, outer.graph2DLC1.levelCurve[i].x[j],                                                                              
																		  outer.graph2DLC1.levelCurve[i].y[j],                                                                   
                                                                              outer.graph2DLC1.fContourValue);
					contourLineOxy[i].curve.xyz(j, outer.graph2DLC1.levelCurve[i].x[j],                                                                 
                                                                                  outer.graph2DLC1.levelCurve[i].y[j],                                                         
                                                                                  0);

				}

			}

			outer.displayLabel02.setText("z = " + fxyStr);

		}
    
		/**
		 * Evaluates f and both partials at (xPos, yPos), moves the vertical line and the two
		 * slices to that point, and updates the labels. A hidden slice shows "-----" instead of
		 * its derivative. It also rebuilds pMat1, which render uses to draw the tangent lines.
		 * pMat2 is not touched here, and render only draws with it when showSliceS is 1.
		 */
		public void calculatePartial()
		{
			double z = getZ(xPos, yPos); 
			double dfdx = getPartialX(xPos, yPos); 
			double dfdy = getPartialY(xPos, yPos); 

			linePVert.setXYZ(xPos, yPos, 0.0, xPos, yPos, z);
			linePVert.calculatePoints();

			sliceOx.calculatePoints(xPos, yPos, 0.0);
			sliceOy.calculatePoints(xPos, yPos, 0.0);
		
			outer.displayLabel01.setText("(x, y) = (" + super.sf.format(xPos) + ", " + super.sf.format(yPos) + ")");
			outer.displayLabel02.setText(fxyStr + " = " + super.sf.format(z));
			if (showSliceOx == 1)
				outer.displayLabel03.setText("df/dx = " + super.sf.format(dfdx));
			else
				outer.displayLabel03.setText("df/dx = -----");
			if (showSliceOy == 1)
				outer.displayLabel04.setText("df/dy = " + super.sf.format(dfdy));
			else
				outer.displayLabel04.setText("df/dy = -----");

			// local frame at P: tangents along x and y, normal as third axis
			pointP1.setXYZ(xPos, yPos, z);
			// The tangent along x has slope dfdx. For example, dfdx = 1 gives (1, 0, 1)/sqrt(2),
			// about (0.707, 0, 0.707), so tangentLineOx, defined along the frame's first axis,
			// rises at 45 degrees.
			vectIp1.setXYZ(1.0, 0.0, dfdx);
			vectIp1.normalize();
			vectJp1.setXYZ(0.0, 1.0, dfdy);
			vectJp1.normalize();
			vectKp1.cross(vectJp1, vectIp1);

			// Columns 0, 1 and 2 hold the three frame axes, and column 3 (m[12..14]) holds the
			// point on the surface.
			pMat1.m[ 0] = vectIp1.x;
			pMat1.m[ 4] = vectJp1.x;
			pMat1.m[ 8] = vectKp1.x;
			pMat1.m[12] =  pointP1.x;

			pMat1.m[ 1] = vectIp1.y;
			pMat1.m[ 5] = vectJp1.y;
			pMat1.m[ 9] = vectKp1.y;
			pMat1.m[13] =  pointP1.y;

			pMat1.m[ 2] = vectIp1.z;
			pMat1.m[ 6] = vectJp1.z;
			pMat1.m[10] = vectKp1.z;
			pMat1.m[14] =  pointP1.z;

			pMat1.m[ 3] = 0.0;
			pMat1.m[ 7] = 0.0;
			pMat1.m[11] = 0.0;

		}

		/**
		 * The directional derivative is grad f dotted with (cos t, sin t). For t = 45, dfdx = 2
		 * and dfdy = 0 it gives 2 times 0.7071, about 1.414. For t = 90 it reduces to dfdy. It
		 * moves sliceS onto that direction through the point and fills pMat1 and pMat2.
		 */
		public void calculateDirectional()
		{
			double z = getZ(xPos, yPos); 
			double dfdx = getPartialX(xPos, yPos); 
			double dfdy = getPartialY(xPos, yPos); 
			double dfds = dfdx * cosVal[thetaIndex] + dfdy * sinVal[thetaIndex];
	   
			linePVert.setXYZ(xPos, yPos, 0.0, xPos, yPos, z);
			linePVert.calculatePoints();

			sliceS.setDirection(cosVal[thetaIndex], sinVal[thetaIndex]);
			sliceS.calculatePoints(xPos, yPos, 0.0);

			outer.displayLabel01.setText("(x, y) = (" + super.sf.format(xPos) + ", " + super.sf.format(yPos) + ")");
			outer.displayLabel02.setText(fxyStr + " = " + super.sf.format(z));
			outer.displayLabel03.setText("df/ds = " + super.sf.format(dfds));
 
			if (showGradient == 1)
				outer.displayLabel04.setText("grad f = <" + super.sf.format(dfdx) + ", " + super.sf.format(dfdy) + ">");
			else
				outer.displayLabel04.setText("grad f = <-----, ----->");

			pointP1.setXYZ(xPos, yPos, z);
			vectIp1.setXYZ(1.0, 0.0, dfdx);
			vectIp1.normalize();
			vectJp1.setXYZ(0.0, 1.0, dfdy);
			vectJp1.normalize();
			vectKp1.cross(vectJp1, vectIp1);
			// The direction's tangent climbs at slope dfds. The second axis is the horizontal
			// perpendicular (-sin t, cos t, 0).
			vectIp2.setXYZ(cosVal[thetaIndex], sinVal[thetaIndex], dfds);
			vectIp2.normalize();
			vectJp2.setXYZ(-sinVal[thetaIndex], cosVal[thetaIndex], 0.0);
			vectJp2.normalize();
			vectKp2.cross(vectIp1, vectJp1);

			pMat1.m[ 0] = vectIp1.x;
			pMat1.m[ 4] = vectJp1.x;
			pMat1.m[ 8] = vectKp1.x;
			pMat1.m[12] =  pointP1.x;
			pMat1.m[ 1] = vectIp1.y;
			pMat1.m[ 5] = vectJp1.y;
			pMat1.m[ 9] = vectKp1.y;
			pMat1.m[13] =  pointP1.y;
			pMat1.m[ 2] = vectIp1.z;
			pMat1.m[ 6] = vectJp1.z;
			pMat1.m[10] = vectKp1.z;
			pMat1.m[14] =  pointP1.z;
			pMat1.m[ 3] = 0.0;
			pMat1.m[ 7] = 0.0;
			pMat1.m[11] = 0.0;
			pMat1.m[15] = 1.0;

			pMat2.m[ 0] = vectIp2.x;
			pMat2.m[ 4] = vectJp2.x;
			pMat2.m[ 8] = vectKp2.x;
			pMat2.m[12] =  pointP1.x;
			pMat2.m[ 1] = vectIp2.y;
			pMat2.m[ 5] = vectJp2.y;
			pMat2.m[ 9] = vectKp2.y;
			pMat2.m[13] =  pointP1.y;
			pMat2.m[ 2] = vectIp2.z;
			pMat2.m[ 6] = vectJp2.z;
			pMat2.m[10] = vectKp2.z;
			pMat2.m[14] =  pointP1.z;
			pMat2.m[ 3] = 0.0;
			pMat2.m[ 7] = 0.0;
			pMat2.m[11] = 0.0;
			pMat2.m[15] = 1.0;

		}

		/**
		 * Draws nothing until setScene has succeeded. The gradient arrow is recomputed from the
		 * current point on every call. The point and arrow are drawn translated to (xPos, yPos,
		 * 0), the slices in world coordinates, the x and y tangents inside pMat1, and the
		 * direction tangent inside pMat2. Each push is matched by a pop, so one block's transform
		 * does not carry into the next.
		 */
		public void render()
		{
			if (super.graphIsEmpty) return;

			go.renderMode(1);
			go.clear(1);
			go.color(1.0, 1.0, 1.0);

			super.geomAxes.render(go, super.scaleX, super.scaleY, super.scaleZ, super.isIsotropic);
           
			if (showSurface == 1) 
				surface.render(go);
			if (showWireframeSurface == 1) 
				wireSurface.render(go);
           
			planeOxy.render(go);

			vectGrad.setXYZ(getPartialX(xPos, yPos), getPartialY(xPos, yPos), 0.0);
			vectGrad.calculatePoints();
			
			if (super.isIsotropic)
				vectGrad.calculateHead(1.0, 1.0, 1.0, super.diameter);
			else
			{	
				// In anisotropic mode the arrowhead size comes from radiusAniso together with the
				// per-axis scales.
				super.diameter = 2*super.radiusAniso;
				vectGrad.calculateHead(super.scaleX, super.scaleY, super.scaleZ, super.diameter);
			}
			
			go.push(65536);
			go.translate(xPos, yPos, 0.0);

			if (showPoint == 1) 
				pointP.render(go, super.scaleX, super.scaleY, super.scaleZ, super.isIsotropic);
			if (showGradient == 1)
			{
				vectGrad.render(go);
				vectGrad.renderBis(go, super.scaleX, super.scaleY, super.scaleZ, super.isIsotropic);
			}


			go.pop(65536);
           
			if (showSliceOx == 1)
			{
				sliceOx.render(go);
			}
			if (showSliceOy == 1)
			{
				sliceOy.render(go);
			}
			if (showSliceS == 1)
			{
				sliceS.render(go);
			}
			if (showLinePVert == 1) 
				linePVert.render(go);


			// The tangent segments are fixed in their local frames and only get their points
			// computed here. The frame matrices do the placement.
			tangentLineOx.calculatePoints();
			tangentLineOy.calculatePoints();
			tangentLineS.calculatePoints();
		
                
			go.push(65536);
			go.multiply(pMat1);

			if (showSliceOx == 1)
				tangentLineOx.render(go);
			if (showSliceOy == 1)
				tangentLineOy.render(go);


			go.pop(65536);

			go.push(65536);
			go.multiply(pMat2);

			if (showSliceS == 1)
				tangentLineS.render(go);

			go.pop(65536);
		   
         
			// allContourLines must exist here whenever the flag is 1. Callers set the flag with
			// setVisibilityContours and then call calculateAllContours, which builds the arrays.
			if (showAllContourLines == 1)
			{
				for (int i=0; i<outer.graph2DLC1.allnfpaths; i++)
				{                                     
					allContourLines[i].render(go);
					if (showProjection == 1)
						allContourLinesOxy[i].render(go);
				}                                         
			}                                         

			if (showMovingContourLine == 1)
			{
				for (int i=0; i<outer.graph2DLC1.nfpaths; i++)
				{                                     
					contourLine[i].render(go);
					if (showProjection == 1)
						contourLineOxy[i].render(go);
				}                                         
			}                                         

			swap();
		}
        
		/**
		 * Defines x and y at 0 and parses f into parser1. It throws ParseException if the formula
		 * does not parse.
		 */
		public void initializeParsers(String fxyStr)
                    throws ParseException
		{
			super.parser1.addVariable("x", 0.0);
			super.parser1.addVariable("y", 0.0);
			super.parser1.parseExpression(fxyStr);
		}
   
		/**
		 * Evaluates whatever expression parser1 last parsed. It gives f only after
		 * initializeParsers (or setScene) has run with the current formula.
		 */
		public double getZ(double x, double y)
		{
			super.parser1.addVariable("x", x);
			super.parser1.addVariable("y", y);
			return super.parser1.getValue();
		}

		/**
		 * A central difference with step H = 1e-5. For f = x^2 at x = 1 it gives (1.00001^2 -
		 * 0.99999^2) / 2e-5 = 2. It leaves x set to x+H in the parser. getZ sets both variables,
		 * so later calls are not affected.
		 */
		public double getPartialX(double x, double y)
		{
			super.parser1.addVariable("y", y);
			super.parser1.addVariable("x", x-H);
			double fxmh = super.parser1.getValue();
			super.parser1.addVariable("x", x+H);
			double fxph = super.parser1.getValue();
			return (fxph - fxmh) / (2.0*H);
		}

		/**
		 * Same central difference along y. x is set first so a value left over from getPartialX
		 * does not leak in.
		 */
		public double getPartialY(double x, double y)
		{
			super.parser1.addVariable("x", x);
			super.parser1.addVariable("y", y-H);
			double fymh = super.parser1.getValue();
			super.parser1.addVariable("y", y+H);
			double fyph = super.parser1.getValue();
			return (fyph - fymh) / (2.0*H);
		}

            /**
             * The value must be in 0..100 because it indexes zContourVal. It updates the label and
             * zIndex, traces the new contour in graph2DLC1, and then rebuilds the 3D moving
             * contour from that result before rendering.
             */
            public void slideZ( int value )
            {
            	if (!super.graphIsEmpty)
            	{
			outer.zSliderValueLabel.setText("z = " + super.sf.format(zContourVal[value]));
			zIndex = value;
			plot2DGraph();
			calculateContours();

			render();
		}
            }

            /**
             * The value is the direction in degrees, 0..360. The directional frame and slice are
             * recomputed first, so the 2D slice graph, the 3D view and graph2DLC3's theta line all
             * draw the new direction.
             */
            public void slideTheta(int value)
            {
            	if (!super.graphIsEmpty)
            	{
	        	thetaIndex = value;
			outer.thetaSliderValueLabel.setText("theta = " + Integer.toString(thetaIndex));
	      		calculateDirectional();
	      		plot2DGraphBisBis();
			render();
			outer.graph2DLC3.render();
		}
            }
	
		/**
		 * Only graph2DLC1 gets the new contour value and contour paths. Graph3D.calculateContours
		 * reads graph2DLC1 alone, so it must be called after this.
		 */
		public void plot2DGraph()
		{
			outer.graph2DLC1.fContourValue = zContourVal[zIndex];
			outer.graph2DLC1.calculateContours();
			outer.graph2DLC1.render();
		}

		/**
		 * Copies the 3D slice flags into the two slice graphs and hands them the sample arrays
		 * computed by calculatePartial. It then places each tangent at the point with angle
		 * atan2(slope, 1) in degrees, for example 45 for a slope of 1. The white strut runs from
		 * the axis up to (t, f(x, y)).
		 */
		public void plot2DGraphBis()
		{
			if (showSliceOx == 1)
				outer.graph2Dox.showSlice = 1; 
			else
				outer.graph2Dox.showSlice = 0; 
			if (showSliceOy == 1)
				outer.graph2Doy.showSlice = 1; 
			else
				outer.graph2Doy.showSlice = 0; 
					 
			outer.graph2Dox.slice.setSlice(sliceOx.xVal, sliceOx.zVal);
			double t = xPos;
			double z = getZ(xPos, yPos);
			outer.graph2Dox.transX = t;
			outer.graph2Dox.transY = z;
			double theta = Math.atan2(getPartialX(xPos, yPos), 1.0);
			outer.graph2Dox.theta = MkMath.radToDeg(theta);
			outer.graph2Dox.point.setPoint(t, 0.0);
			outer.graph2Dox.selectionStrut.setLine(t, 0.0, t, z);
			outer.graph2Dox.render();

			outer.graph2Doy.slice.setSlice(sliceOy.yVal, sliceOy.zVal);
			double t1 = yPos;
			double z1 = getZ(xPos, yPos);
			outer.graph2Doy.transX = t1;
			outer.graph2Doy.transY = z1;
			double theta1 = Math.atan2(getPartialY(xPos, yPos), 1.0);
			outer.graph2Doy.theta = MkMath.radToDeg(theta1);
			outer.graph2Doy.point.setPoint(t1, 0.0);
			outer.graph2Doy.selectionStrut.setLine(t1, 0.0, t1, z1);
			outer.graph2Doy.render();
           
		}

		/**
		 * The direction slice is parameterised so the point sits at s = 0, which is why the
		 * tangent and strut are placed at t = 0. The angle of the tangent comes from dfds in the
		 * same way as for the partials. graph2DLC3 gets the whole-degree direction for its theta
		 * line.
		 */
		public void plot2DGraphBisBis()
		{
			outer.graph2DDR.slice.setSlice(sliceS.sVal, sliceS.zVal);
			double t = 0.0;
			double z = getZ(xPos, yPos);
			outer.graph2DDR.transX = t;
			outer.graph2DDR.transY = z;
			double dfds = getPartialX(xPos, yPos) * cosVal[thetaIndex] + getPartialY(xPos, yPos) * sinVal[thetaIndex];
			double theta = Math.atan2(dfds, 1.0);
			outer.graph2DDR.theta = MkMath.radToDeg(theta);
			outer.graph2DLC3.theta = thetaIndex;
			outer.graph2DDR.point.setPoint(t, 0.0);
			outer.graph2DDR.selectionStrut.setLine(t, 0.0, 0.0, z);
			outer.graph2DDR.render();
           
		}

    	}

	/**
	 * One of three level-curve views, told apart by type. Each holds a draggable point that it keeps
	 * in sync with the others.
	 */
	static class Graph2DLC extends MkRenderer2D
	{
		private FunctionsTwoVariables outer;

		/**
		 * gradientPoint is the draggable point. Its x and y are what update3DGraph copies into
		 * Graph3D's xPos and yPos.
		 */
		MkGeomPoint2D gradientPoint;
		MkGeomVector2D gradientVector;
		MkGeomLine2D thetaLine;
		/**
		 * fpaths and levelCurve hold the moving contour at fContourValue. allfpaths and
		 * allLevelCurves hold the eleven fixed levels. nfpaths and allnfpaths are their counts,
		 * which Graph3D also uses as loop bounds.
		 */
		MkContourPath[] fpaths;
		MkContourPath[] allfpaths;
		double fContourValue;
		MkGeomLevelCurve2D[] levelCurve;
		MkGeomLevelCurve2D[] allLevelCurves;  
		int nfpaths;
		int allnfpaths;
		boolean showGridLines;
		/**
		 * Set by selectShape and cleared by deSelectShape. moveSelectedShape ignores moves while
		 * it is false.
		 */
		boolean gradientPointSelected;
		int showMovingContourLine;
		int showPoint;
		int showGradient;
		int showThetaLine;
		/**
		 * sceneNumber decides which Graph3D recalculation follows a point move: 3 for partials, 4
		 * for directional. Other scenes only re-render.
		 */
		int sceneNumber;
		int type;
		/**
		 * Whole degrees copied from Graph3D.thetaIndex. render rotates the theta line by this
		 * angle.
		 */
		int theta;

		/**
		 * Registers gradientPoint as this view's one selectable shape. Every view starts in scene
		 * 1 with all overlays flagged on until setVisibility runs.
		 */
		public Graph2DLC(FunctionsTwoVariables outer)
		{
			this.outer = outer;
			showGridLines = true;
			showMovingContourLine = 1;
			showPoint = 1;
			showGradient = 1;
			showThetaLine = 1;
			sceneNumber = 1;
			gradientPoint = new MkGeomPoint2D();
			gradientPoint.isVisible = 1;
			gradientVector = new MkGeomVector2D();
			thetaLine = new MkGeomLine2D();
			gradientPoint.setColor(Color.magenta);
			gradientVector.setColor(Color.magenta);
			thetaLine.setColor(Color.yellow);
			super.selectableShapes.addElement(gradientPoint);
			super.hasSelectableShapes = true;
		}

		public void setType(int type)
		{
			this.type = type;
		}

		/**
		 * Turns a pixel position into graph coordinates. The x offset comes from the left edge,
		 * and y is flipped because screen y grows downward. Each is divided by the scale and
		 * shifted by the axis minimum. For example, ulx = 10, a click at x = 110, 50 px per unit
		 * and xMin = 0 give tx = 2. Any click selects the point and moves it to that position,
		 * however far away it was.
		 */
		public void selectShape(int x, int y)
		{
			// pixel position to world coordinates
			double xTrans = x-ulx();
			double yTrans = lry()-y;
			double mx = xTrans/xScale();
			double my = yTrans/yScale();
			double tx = mx + xMin();
			double ty = my + yMin();
			gradientPointSelected = true;
			gradientPoint.setPoint(tx, ty);
			render();
			update3DGraph();
			if (sceneNumber == 3)
			{
				outer.graph3D.calculatePartial();
				outer.graph3D.plot2DGraphBis();
			}
			else if (sceneNumber == 4)
			{
				outer.graph3D.calculateDirectional();
				outer.graph3D.plot2DGraphBisBis();
			}
			outer.graph3D.render();
		}

		/**
		 * The coordinates are used as given, in graph units. Each move copies the point everywhere
		 * and recomputes only the active derivative scene before the 3D render.
		 */
		public void moveSelectedShape(double x, double y)
		{
			if (gradientPointSelected)
			{
				gradientPoint.setPoint(x, y);
				render();
				update3DGraph();
				if (sceneNumber == 3)
				{
					outer.graph3D.calculatePartial();
					outer.graph3D.plot2DGraphBis();
				}
				else if (sceneNumber == 4)
				{
					outer.graph3D.calculateDirectional();
					outer.graph3D.plot2DGraphBisBis();
				}
				outer.graph3D.render();
			}
		}

		/**
		 * Ends the drag with one last update at the release position.
		 */
		public void deSelectShape(double x, double y)
		{
			if (gradientPointSelected)
			{
				gradientPointSelected = false;
				gradientPoint.setPoint(x, y);
				render();
				update3DGraph();
				if (sceneNumber == 3)
				{
					outer.graph3D.calculatePartial();
					outer.graph3D.plot2DGraphBis();
				}
				else if (sceneNumber == 4)
				{
					outer.graph3D.calculateDirectional();
					outer.graph3D.plot2DGraphBisBis();
				}
				outer.graph3D.render();
			}
		}

		public void setVisibilityGradient(int showGradient)
		{
			this.showGradient = showGradient;
		}

		/**
		 * Records the scene for the point handlers and sets this view's overlays. Scene 2 shows
		 * the moving contour, scene 3 the point, and scene 4 the point, gradient and theta line.
		 * Numbers outside 1..4 change only sceneNumber.
		 */
		public void setVisibility(int sceneNumber)
		{
			this.sceneNumber = sceneNumber;
			switch (sceneNumber)
			{
				case 1:
					showMovingContourLine = 0;
					showPoint = 0;
					showGradient = 0;
					showThetaLine = 0;
					break;
				case 2:
					showMovingContourLine = 1;
					showPoint = 0;
					showGradient = 0;
					showThetaLine = 0;
					break;
				case 3:
					showMovingContourLine = 0;
					showPoint = 1;
					showGradient = 0;
					showThetaLine = 0;
					break;
				case 4:
					showMovingContourLine = 0;
					showPoint = 1;
					showGradient = 1;
					showThetaLine = 1;
					break;
			}
		}

		/**
		 * Traces the eleven fixed levels from Graph3D.plottedzContourVal over Graph3D's grid. Each
		 * path becomes a cyan curve carrying its level value. setScene must have filled the grid
		 * and the levels first. An InterruptedException from the generator ends the method early,
		 * leaving whatever was built so far.
		 */
		public void calculateAllContours()
		{	
			try
			{
				int i;

				if (allLevelCurves != null)
				{
				   for (i=0; i<allLevelCurves.length; i++)
				      allLevelCurves[i] = null;
				   allLevelCurves = null;
				}

				MkContourAttrib[] info = new MkContourAttrib[11];

				info[0]  = new MkContourAttrib(outer.graph3D.plottedzContourVal[0]);
				info[1]  = new MkContourAttrib(outer.graph3D.plottedzContourVal[1]);
				info[2]  = new MkContourAttrib(outer.graph3D.plottedzContourVal[2]);
				info[3]  = new MkContourAttrib(outer.graph3D.plottedzContourVal[3]);
				info[4]  = new MkContourAttrib(outer.graph3D.plottedzContourVal[4]);
				info[5]  = new MkContourAttrib(outer.graph3D.plottedzContourVal[5]);
				info[6]  = new MkContourAttrib(outer.graph3D.plottedzContourVal[6]);
				info[7]  = new MkContourAttrib(outer.graph3D.plottedzContourVal[7]);
				info[8]  = new MkContourAttrib(outer.graph3D.plottedzContourVal[8]);
				info[9]  = new MkContourAttrib(outer.graph3D.plottedzContourVal[9]);
				info[10] = new MkContourAttrib(outer.graph3D.plottedzContourVal[10]);
				// One level can give several separate paths, so allnfpaths can be larger or
				// smaller than 11.
				allfpaths = new MkContourGenerator(outer.graph3D.xVal, outer.graph3D.yVal, outer.graph3D.zVal, info).getContours();
				allnfpaths = allfpaths.length;
				allLevelCurves = new MkGeomLevelCurve2D[allnfpaths];
				double[] allX = null ;
				double[] allY = null ;
				for (i=0; i<allnfpaths; i++)
				{
					allX = allfpaths[i].getAllX();
					allY = allfpaths[i].getAllY();
					allLevelCurves[i] = new MkGeomLevelCurve2D( outer );
					allLevelCurves[i].setCurve(allX, allY);
					allLevelCurves[i].setLevel(allfpaths[i].getAttributes().getLevel()); 
				}

				for (i=0; i<allnfpaths; i++) allLevelCurves[i].setColor(Color.cyan);
			}
			catch ( InterruptedException e )
			{}
		}

		/**
		 * Traces the single level fContourValue over the same grid and makes each path a yellow
		 * curve. plot2DGraph sets fContourValue before calling this.
		 */
		public void calculateContours()
		{
			try
			{
				int i;

				if (levelCurve != null)
				{
				   for (i=0; i<levelCurve.length; i++)
				      levelCurve[i] = null;
				   levelCurve = null;
				}

				MkContourAttrib[] info1 = new MkContourAttrib[1];

				info1[0]  = new MkContourAttrib(fContourValue);
				fpaths = new MkContourGenerator(outer.graph3D.xVal, outer.graph3D.yVal, outer.graph3D.zVal, info1).getContours();
				nfpaths = fpaths.length;
				levelCurve = new MkGeomLevelCurve2D[nfpaths];
				for (i=0; i<nfpaths; i++)
				{
					levelCurve[i] = null;
				}
				double[] allX = null ;
				double[] allY = null ;
				for (i=0; i<nfpaths; i++)
				{
					allX = fpaths[i].getAllX();
					allY = fpaths[i].getAllY();
					levelCurve[i] = new MkGeomLevelCurve2D( outer );
					levelCurve[i].setCurve(allX, allY);
					levelCurve[i].setLevel(fpaths[i].getLevelIndex()); 
				}

				for (i=0; i<nfpaths; i++) levelCurve[i].setColor(Color.yellow);

			}
			catch ( InterruptedException e )
			{}

		}

		/**
		 * type (1, 2 or 3, from setType) says which of the three views this is. The point is copied
		 * to the other two so that all of them show the same (x, y).
		 */
		public void update3DGraph()
		{
			// keep the point in sync on the other two level-curve views and the 3D view
			if (type == 1)
			{
				outer.graph2DLC2.gradientPoint.x = gradientPoint.x;
				outer.graph2DLC2.gradientPoint.y = gradientPoint.y;
				outer.graph2DLC3.gradientPoint.x = gradientPoint.x;
				outer.graph2DLC3.gradientPoint.y = gradientPoint.y;
			
			}
			
			if (type == 2)
			{
				outer.graph2DLC1.gradientPoint.x = gradientPoint.x;
				outer.graph2DLC1.gradientPoint.y = gradientPoint.y;
				outer.graph2DLC3.gradientPoint.x = gradientPoint.x;
				outer.graph2DLC3.gradientPoint.y = gradientPoint.y;
			}

			if (type == 3)
			{
				outer.graph2DLC1.gradientPoint.x = gradientPoint.x;
				outer.graph2DLC1.gradientPoint.y = gradientPoint.y;
				outer.graph2DLC2.gradientPoint.x = gradientPoint.x;
				outer.graph2DLC2.gradientPoint.y = gradientPoint.y;
			}

         	// This is the only place shown that sets Graph3D.xPos and yPos, so any change to the
         	// point must go through update3DGraph to reach the 3D calculations.
         	outer.graph3D.xPos = gradientPoint.x;
          	outer.graph3D.yPos = gradientPoint.y;

		}

	       
        	/**
        	 * The fixed contours are always drawn, and the moving contour only in scene 2. The
        	 * theta line is drawn rotated about the point. Angles 0 and 360 skip the rotation,
        	 * since both mean +x. The gradient vector is recomputed from Graph3D's partial
        	 * derivatives, so Graph3D's parser must hold f. The point is drawn last, on top of the
        	 * rest.
        	 */
        	public void render()
        	{
        		int i;
        		drawAxes();
			if (showGridLines)
			{
				drawHGrid();
				drawVGrid();
			}
		
			for (i=0; i<allnfpaths; i++)
			{
				allLevelCurves[i].render(this);
			}
			if (showMovingContourLine == 1)
			{
				for (i=0; i<nfpaths; i++)
				{
					levelCurve[i].render(this);
				}
			}

			if (showThetaLine == 1)
			{
				go2D.push(65536);
				go2D.translate(gradientPoint.x, gradientPoint.y);
				if (theta != 0 && theta != 360)
				go2D.rotate(theta);
				thetaLine.render(this);
				go2D.pop(65536);
			}
			if (showGradient == 1)
			{
				gradientVector.setAnchor(gradientPoint.x, gradientPoint.y);
				gradientVector.setVector(outer.graph3D.getPartialX(gradientPoint.x, gradientPoint.y),
                                                         outer.graph3D.getPartialY(gradientPoint.x, gradientPoint.y));
				gradientVector.render(this);
			}
			if (showPoint == 1) 
				gradientPoint.render(this);

			swap();

		}
    	}

	/**
	 * One-variable slice graph. It draws the slice curve and its tangent line, the tangent placed
	 * at (transX, transY) and turned by theta degrees, plus a strut and a point on the horizontal
	 * axis. Graph3D.plot2DGraphBis and plot2DGraphBisBis set every one of these fields before
	 * calling render.
	 */
	static class Graph2DSL extends MkRenderer2D
	{
		private FunctionsTwoVariables outer;

             	MkGeomPoint2D point;
		MkGeomLine2D selectionStrut;
		MkGeomSlice2D slice;
		MkGeomLine2D tangentLine;
		boolean showGridLines;
		int showSlice;
		double transX;
		double transY;
		double theta;

		public Graph2DSL(FunctionsTwoVariables outer, Color sliceColor, Color tangentLineColor)
		{
			this.outer = outer;
			point = new MkGeomPoint2D();
			selectionStrut = new MkGeomLine2D();
			slice = new MkGeomSlice2D();
			tangentLine = new MkGeomLine2D();
			showGridLines = true;
			showSlice = 1;
			point.setColor(Color.magenta);
			selectionStrut.setColor(Color.white);
			slice.setColor(sliceColor);
			tangentLine.setColor(tangentLineColor);
			clear();
		}

		public void render()
		{
		
			drawAxes();
			if (showGridLines)
			{
				drawHGrid();
				drawVGrid();
			}
		
			// With showSlice at 0, only the curve and tangent are skipped. The strut and point are
			// still drawn below.
			if (showSlice == 1)
			{
				slice.render(this);
				go2D.push(65536);
				go2D.translate(transX, transY);
				go2D.rotate(theta);
				tangentLine.render(this);
				go2D.pop(65536);
			}
			selectionStrut.render(this);
			point.render(this);
			swap();

		}
	}

}
