/*
 * Stand-in for tmsdk.common.ITMSApplicaionConfig of the TMS SDK (not served by Maven Central):
 * the app's answer to the SDK's question for its software information.
 */
package tmsdk.common;

import java.util.HashMap;
import java.util.Map;

public interface ITMSApplicaionConfig {

    /**
     * Returns the SDK's entries with the app's added.
     */
    HashMap<String, String> config(Map<String, String> map);
}
