/*
 * Serializable data holder for the app info fetched from the backend, carrying only the minimum
 * version code a client must have.
 */
package de.zendetra.update;

import de.zendetra.util.DTO;

import java.io.Serializable;

public class AppInfo implements Serializable, DTO {
    private static final long serialVersionUID = -1046852170111616726L;

    private int minVersionCode;

    public int getMinVersionCode() {
        return minVersionCode;
    }
}
