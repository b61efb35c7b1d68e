/*
 * Holds one parsed loadout entry in public, mutable fields that are set exactly as passed to the
 * constructor. createLoadoutFile uses the name as the JSON key. Each attachment slot is an
 * Optional that is empty when the entry left that slot out.
 */
package org.torsarel.simple_enemy_mod_config.data;

import java.util.Optional;

public class LoadoutData {
    public String name;
    public String gunID;
    public int ammoCount;
    public String fireMode;
    public Optional<String> scopeID;
    public Optional<String> muzzleID;
    public Optional<String> gripID;

    public LoadoutData(String name,
                       String gunID,
                       int ammoCount,
                       String fireMode,
                       Optional<String> scopeID,
                       Optional<String> muzzleID,
                       Optional<String> gripID) {
        this.name = name;
        this.gunID = gunID;
        this.ammoCount = ammoCount;
        this.fireMode = fireMode;
        this.scopeID = scopeID;
        this.muzzleID = muzzleID;
        this.gripID = gripID;
    }
}
