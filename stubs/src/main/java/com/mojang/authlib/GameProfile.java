// Stand-in for Minecraft 1.20.1 (authlib): not the real class, only the members this mod uses.
package com.mojang.authlib;

import java.util.UUID;

/** Stand-in for Minecraft's authlib profile: an id and a name. */
public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) { this.id = id; this.name = name; }

    public UUID getId() { return id; }
    public String getName() { return name; }
}
