/*
 * Stand-in for org.fourthline.cling.model.action.ActionInvocation of Cling (the 4thline repository
 * is not served): one call of an action, with its input values and, once answered, its output.
 */
package org.fourthline.cling.model.action;

import java.util.LinkedHashMap;
import java.util.Map;

import org.fourthline.cling.model.meta.Action;

public class ActionInvocation {
    private final Action action;
    private final Map<String, String> input = new LinkedHashMap<String, String>();
    private final Map<String, ActionArgumentValue> output = new LinkedHashMap<String, ActionArgumentValue>();

    public ActionInvocation(Action action) {
        if (action == null) {
            throw new IllegalArgumentException("no action");
        }
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public void setInput(String argumentName, Object value) {
        input.put(argumentName, String.valueOf(value));
    }

    public Map<String, String> getInputMap() {
        return input;
    }

    /**
     * null when the device did not send that argument.
     */
    public ActionArgumentValue getOutput(String argumentName) {
        return output.get(argumentName);
    }

    public void setOutput(String argumentName, String value) {
        output.put(argumentName, new ActionArgumentValue(value));
    }
}
