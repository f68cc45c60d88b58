/*
 * Function type whose invoke takes one Object argument and returns Object.
 */
package functions;

import kotlin.Function;

public interface SuspendFunction1 extends Function {
    Object invoke(Object arg1);
}
