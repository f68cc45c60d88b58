/*
 * Gives each ConstraintAnchor.Type a fixed case number from 1 to 9, stored at the index of that
 * type's ordinal, so a switch can branch on an anchor type through a plain int lookup.
 */
package app.layout2;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;

public abstract class AnchorTypeSwitchMap {
  /**
   * Sized from the enum's value count when the class loads; any constant not assigned below keeps
   * the default 0.
   */
  public static final int[] $SwitchMap$androidx$constraintlayout$solver$widgets$ConstraintAnchor$Type = new int[ConstraintAnchor.Type.values().length];

  static {
    // Each assignment has its own try so that a constant missing when the code runs, which raises
    // NoSuchFieldError, skips only its own entry and leaves the others filled.
    try {
      $SwitchMap$androidx$constraintlayout$solver$widgets$ConstraintAnchor$Type[ConstraintAnchor.Type.CENTER.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$androidx$constraintlayout$solver$widgets$ConstraintAnchor$Type[ConstraintAnchor.Type.LEFT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$androidx$constraintlayout$solver$widgets$ConstraintAnchor$Type[ConstraintAnchor.Type.RIGHT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$androidx$constraintlayout$solver$widgets$ConstraintAnchor$Type[ConstraintAnchor.Type.TOP.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$androidx$constraintlayout$solver$widgets$ConstraintAnchor$Type[ConstraintAnchor.Type.BOTTOM.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$androidx$constraintlayout$solver$widgets$ConstraintAnchor$Type[ConstraintAnchor.Type.BASELINE.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$androidx$constraintlayout$solver$widgets$ConstraintAnchor$Type[ConstraintAnchor.Type.CENTER_X.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$androidx$constraintlayout$solver$widgets$ConstraintAnchor$Type[ConstraintAnchor.Type.CENTER_Y.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      // NONE gets 9, the highest case number in the table.
      $SwitchMap$androidx$constraintlayout$solver$widgets$ConstraintAnchor$Type[ConstraintAnchor.Type.NONE.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
  }
}
