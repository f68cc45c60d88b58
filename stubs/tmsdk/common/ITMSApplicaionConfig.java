/*
 * Stand-in for Tencent's TMS SDK configuration callback (tmsdk.common.ITMSApplicaionConfig): the app returns the
 * settings it wants, starting from the SDK's.
 */
package tmsdk.common;

import java.util.HashMap;
import java.util.Map;

public interface ITMSApplicaionConfig {
    HashMap<String, String> config(Map<String, String> defaults);
}
