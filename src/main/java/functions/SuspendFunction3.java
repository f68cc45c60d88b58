/*
 * Function type whose invoke takes three Object arguments and returns Object.
 */
package functions;

import kotlin.Function;

public interface SuspendFunction3 extends Function {
    Object invoke(Object arg1, Object arg2, Object arg3);
}
