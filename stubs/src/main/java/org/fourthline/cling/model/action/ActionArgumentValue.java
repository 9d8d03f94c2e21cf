/*
 * Stand-in for org.fourthline.cling.model.action.ActionArgumentValue of Cling (the 4thline
 * repository is not served): the value of an action's argument, as the device sent it.
 */
package org.fourthline.cling.model.action;

public class ActionArgumentValue {
    private final String value;

    ActionArgumentValue(String value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
