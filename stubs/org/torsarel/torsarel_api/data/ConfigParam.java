// Replacement for the maker's library torsarel_api, written from how this mod calls it: one config entry.
package org.torsarel.torsarel_api.data;

public record ConfigParam(Class<?> type, String comment, Object defaultValue, Object min, Object max) {
}
