/*
 * Marker function type over kotlin.Function; it declares no invoke method.
 */
package functions;

import kotlin.Function;

public interface Operation extends Function {
}
