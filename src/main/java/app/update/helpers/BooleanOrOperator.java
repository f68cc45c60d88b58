/*
 * Reduces two Boolean values with logical OR. The mode field selects a branch, but every branch
 * returns the same result.
 */
package app.update.helpers;

import java.util.function.BinaryOperator;

public final class BooleanOrOperator implements BinaryOperator<Boolean> {
    public final int mode;
    
    public BooleanOrOperator(final int mode) {
        this.mode = mode;
    }
    
    @Override
    public Boolean apply(Boolean boolean1, Boolean boolean2) {
        // Both operands are unboxed, so a null operand throws NullPointerException.
        switch (this.mode) {
            case 0: {
                return boolean1 || boolean2;
            }
            case 1: {
                return boolean1 || boolean2;
            }
            default: {
                return boolean1 || boolean2;
            }
        }
    }
}
