/*
 * Stand-in for org.fourthline.cling.model.meta.Action of Cling (the 4thline repository is not
 * served): an action of a service, by name.
 */
package org.fourthline.cling.model.meta;

public class Action {
    private final String name;
    private final RemoteService service;

    Action(String name, RemoteService service) {
        this.name = name;
        this.service = service;
    }

    public String getName() {
        return name;
    }

    public RemoteService getService() {
        return service;
    }
}
