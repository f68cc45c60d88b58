/*
 * Function type whose invoke takes two Object arguments and returns Object.
 */
package functions;

import kotlin.Function;

public interface SuspendFunction2 extends Function {
    Object invoke(Object arg1, Object arg2);
}
