/*
 * Function type with a no-argument invoke that returns an Object.
 */
package functions;

import kotlin.Function;

public interface Callback extends Function {
    Object invoke();
}
