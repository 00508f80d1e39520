// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

/**
 * The dedicated-server console of the stand-in: loads the mod, starts the server, logs in one
 * operator and runs each line typed as that player's command, ticking the server once after it
 * and printing every line the player was sent.
 */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        net.minecraftforge.fml.loading.MixinLauncher.boot();
        ModLoader.load("hyperkaisenaddon");
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.login(args.length > 0 ? args[0] : "Dev", 4);
        server.tick();
        print(player);
        for (var stack : player.m_150109_().f_35974_)
            if (!stack.m_41619_()) System.out.println("> In the inventory: " + stack);
        System.out.println("> Logged in as " + player.m_36316_().getName() + ". Type commands (/setce Dev 500), one per line.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            player = server.m_6846_().m_11255_(player.m_36316_().getName());
            server.m_129892_().m_230957_(player.m_20203_(), line.trim());
            server.tick();
            print(player);
        }
    }

    private static void print(ServerPlayer player) {
        for (String line : player.drainReceived()) System.out.println(line);
    }
}
