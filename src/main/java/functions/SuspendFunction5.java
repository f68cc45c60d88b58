/*
 * Function type whose invoke takes five Object arguments and returns Object.
 */
package functions;

import kotlin.Function;

public interface SuspendFunction5 extends Function {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5);
}
