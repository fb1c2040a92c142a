/*
 * Empty marker interface for data transfer objects such as AppInfo.
 */
package de.zendetra.util;

public interface DTO {
}
