package functions;

import kotlin.Function;

/**
 * The function that keeps a VexFwk SDK's state between calls; adds no methods to kotlin.Function.
 */
public interface SdkStore extends Function {
}
