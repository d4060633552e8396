/*
 * Keeps one GridBagLayout and one shared GridBagConstraints, and exposes setters that change
 * fields of those constraints. add and setConstraints register whatever the constraints hold at
 * that moment for a component, so a caller first installs getLayout() on a container, then sets
 * constraints and adds each child in turn. Settings stay in place from one add to the next, and
 * the reset methods put single fields back to the values a new GridBagConstraints starts with.
 */
package manager.UI;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class GridBagWrapper {
	private GridBagLayout layout;
	/**
	 * One constraints object is changed by every setter and read by every add, so a value set for
	 * one component also applies to later components until it is changed or reset.
	 */
	private GridBagConstraints constraints;
	
	public GridBagWrapper() {
		layout = new GridBagLayout();
		constraints = new GridBagConstraints();
	}

	public GridBagLayout getLayout() {
		return layout;
	}
	
	/**
	 * Registers the current constraints for the component before adding it; they only take effect
	 * if the container already uses getLayout() as its layout manager.
	 */
	public void add( Container container, Component component ) {
		setConstraints(component);
		container.add(component);
	}
	
	/**
	 * Lets a caller register constraints for a component that it adds to the container by its own
	 * means.
	 */
	public void setConstraints( Component component ) {
		layout.setConstraints(component,constraints);
	}
	
	public void setInsets( int top, int left, int bottom, int right ) {
		constraints.insets = new Insets(top,left,bottom,right);
	}
	
	public void setGrid( int width, int height ) {
		constraints.gridwidth = width;
		constraints.gridheight = height;
	}
	
	public void resetGrid() {
		setGrid( 1, 1 );
	}
	
	/**
	 * A REMAINDER width makes the component the last one in its row, so the next component added
	 * starts a new row.
	 */
	public void setGridRemainder() {
		setGrid( GridBagConstraints.REMAINDER, 1 );
	}
	
	public void setWeight( double x, double y ) {
		constraints.weightx = x;
		constraints.weighty = y;
	}
	
	public void resetWeight() {
		setWeight( 0.0, 0.0 );
	}
	
	public void setAnchor( int anchor ) {
		constraints.anchor = anchor;
	}
	
	public void resetAnchor() {
		setCenterAnchor();
	}
	
	public void setCenterAnchor() {
		setAnchor( GridBagConstraints.CENTER );
	}
	
	public void setLeftAnchor() {
		setAnchor( GridBagConstraints.WEST );
	}
	
	public void setUpperLeftAnchor() {
		setAnchor( GridBagConstraints.NORTHWEST );
	}
	
	public void setUpperAnchor() {
		setAnchor( GridBagConstraints.NORTH );
	}
	
	public void setUpperRightAnchor() {
		setAnchor( GridBagConstraints.NORTHEAST );
	}
	
	public void setRightAnchor() {
		setAnchor( GridBagConstraints.EAST );
	}
	
	public void setLowerRightAnchor() {
		setAnchor( GridBagConstraints.SOUTHEAST );
	}
	
	public void setLowerAnchor() {
		setAnchor( GridBagConstraints.SOUTH );
	}
	
	public void setLowerLeftAnchor() {
		setAnchor( GridBagConstraints.SOUTHWEST );
	}
	
	public void setFill( int fill ) {
		constraints.fill = fill;
	}
	
	public void resetFill() {
		setFill( GridBagConstraints.NONE );
	}
	
	public void setHorizontalFill() {
		setFill( GridBagConstraints.HORIZONTAL );
	}

	public void setVerticalFill() {
		setFill( GridBagConstraints.VERTICAL );
	}

	public void setBothFill() {
		setFill( GridBagConstraints.BOTH );
	}
	
	public void setInternalPadding( int x, int y ) {
		constraints.ipadx = x;
		constraints.ipady = y;
	}
	
	public void resetInternalPadding() {
		setInternalPadding( 0, 0 );
	}
	
	public void setGridXY( int x, int y ) {
		constraints.gridx = x;
		constraints.gridy = y;
	}	
	
	/**
	 * RELATIVE in both places puts each new component right after the one added before it, which
	 * is the default in a new GridBagConstraints.
	 */
	public void resetGridXY() {
		setGridXY( 
			GridBagConstraints.RELATIVE,
			GridBagConstraints.RELATIVE 
		);
	}	
}
