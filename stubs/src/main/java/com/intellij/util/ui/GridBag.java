// Stand-in for the IDE host: GridBagConstraints with a fluent line-by-line layout
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBag extends GridBagConstraints {
  private int defaultAnchor = CENTER;
  private int defaultFill = NONE;
  private double defaultWeightX;

  public GridBag() {
    gridx = -1;
    gridy = -1;
  }

  public GridBag setDefaultAnchor(int anchor) {
    defaultAnchor = anchor;
    return this;
  }

  public GridBag setDefaultFill(int fill) {
    defaultFill = fill;
    return this;
  }

  public GridBag setDefaultWeightX(double weight) {
    defaultWeightX = weight;
    return this;
  }

  public GridBag nextLine() {
    gridy++;
    gridx = -1;
    return this;
  }

  public GridBag next() {
    gridx++;
    if (gridy < 0) gridy = 0;
    gridwidth = 1;
    gridheight = 1;
    anchor = defaultAnchor;
    fill = defaultFill;
    weightx = defaultWeightX;
    weighty = 0;
    insets = new Insets(0, 0, 0, 0);
    return this;
  }

  private GridBag current() {
    return gridx < 0 ? next() : this;
  }

  public GridBag insetTop(int top) {
    GridBag bag = current();
    bag.insets.top = top;
    return bag;
  }

  public GridBag insetBottom(int bottom) {
    GridBag bag = current();
    bag.insets.bottom = bottom;
    return bag;
  }

  public GridBag weighty(double weight) {
    GridBag bag = current();
    bag.weighty = weight;
    return bag;
  }

  public GridBag fillCell() {
    GridBag bag = current();
    bag.fill = BOTH;
    return bag;
  }

  public GridBag coverLine() {
    GridBag bag = current();
    bag.gridwidth = REMAINDER;
    return bag;
  }
}
