package com.torlaria.nights;

import com.torlaria.api.FrontApi;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Endless Nights.
 *
 * A survival challenge: every night tribes attack the players, growing night by
 * night, and a death can end the run.
 *
 * {@link NightsDisasters} hooks its disaster gate and scaling into the front
 * engine through {@link com.torlaria.api.FrontApi}.
 */
@Mod(EndlessNights.MODID)
public final class EndlessNights {
    public static final String MODID = "torlaria_nights";
    public static final Logger LOGGER = LoggerFactory.getLogger("EndlessNights");

    /**
     * NeoForge builds this with the mod bus and container. The listeners and the COMMON config
     * spec are registered here, before any world loads.
     */
    public EndlessNights(final IEventBus modBus, final ModContainer container) {
        modBus.addListener(NightsGameTests::registerTests);
        modBus.addListener(NightsNetwork::register);
        container.registerConfig(ModConfig.Type.COMMON, NightsConfig.SPEC);
        // Disaster gating and scaling go through the front API.
        FrontApi.registerGate(NightsDisasters.GATE);
        FrontApi.registerScaling(NightsDisasters.SCALING);
    }

    /**
     * Builds an id in this mod's namespace, so id("x") gives torlaria_nights:x.
     */
    public static ResourceLocation id(final String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
