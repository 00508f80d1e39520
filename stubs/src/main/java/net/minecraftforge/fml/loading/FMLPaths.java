// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    /** The working directory, or the config folder under it; -Dhyperkaisen.configDir moves the latter. */
    public Path get() {
        Path game = Paths.get("").toAbsolutePath();
        return this == GAMEDIR ? game : game.resolve(System.getProperty("hyperkaisen.configDir", "config"));
    }
}
