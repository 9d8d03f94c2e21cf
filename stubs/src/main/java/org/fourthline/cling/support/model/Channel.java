/*
 * Stand-in for org.fourthline.cling.support.model.Channel of Cling (cling-support; the 4thline
 * repository is not served): the RenderingControl channel names the project uses.
 */
package org.fourthline.cling.support.model;

public enum Channel {
    Master
}
