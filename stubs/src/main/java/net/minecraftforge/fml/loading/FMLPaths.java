// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    CONFIGDIR;

    /** The config folder under the working directory; -Dhyperkaisen.configDir moves it. */
    public Path get() {
        Path game = Paths.get("").toAbsolutePath();
        return game.resolve(System.getProperty("hyperkaisen.configDir", "config"));
    }
}
