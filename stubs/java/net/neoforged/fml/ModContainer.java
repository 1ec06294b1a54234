// Stand-in for NeoForge 21.1: a loaded mod, which registers and loads its config files.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Path configDir;
    private final Map<ModConfig.Type, IConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId, Path configDir) {
        this.modId = modId;
        this.configDir = configDir;
    }

    public String getModId() { return modId; }

    /** Loads a ModConfigSpec from (or writes its defaults to) configDir/modId-type.toml. */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        if (spec instanceof ModConfigSpec s) s.load(configDir.resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
        configs.put(type, spec);
    }
}
