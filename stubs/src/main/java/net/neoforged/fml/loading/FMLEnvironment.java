// Stand-in for NeoForge 21.1's net.neoforged.fml.loading.FMLEnvironment: the stand-in runs an integrated client, so the dist is CLIENT.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}
}
