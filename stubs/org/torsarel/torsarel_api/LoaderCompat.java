// Replacement for the maker's library torsarel_api, written from how this mod calls it.
package org.torsarel.torsarel_api;

import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class LoaderCompat {
    public static FMLJavaModLoadingContext getFMLContext() {
        return FMLJavaModLoadingContext.get();
    }
}
