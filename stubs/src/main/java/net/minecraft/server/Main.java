// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.fml.ModLoader;

/**
 * The console of the stand-in: loads the mod, starts the server, logs in one operator and runs
 * each line typed as that player's command, ticking the server once after it and printing every
 * line the player was sent. The player's local client can be driven too: "!key <code>" presses a
 * key (72 menu, 74 status, 71 clan ability, 256 escape), "!use" right-clicks the held item,
 * "!click <text>" clicks where that text is drawn; the open screen's text is then printed.
 */
public final class Main {
    private Main() {}

    /** Mixin boots before any class it targets is loaded, so the console itself is in another class. */
    public static void main(String[] args) throws Exception {
        net.minecraftforge.fml.loading.MixinLauncher.boot();
        Console.run(args);
    }

    private static final class Console {
        static void run(String[] args) throws Exception {
            ModLoader.load("hyperkaisenaddon");
            MinecraftServer server = new MinecraftServer();
            ServerPlayer player = server.login(args.length > 0 ? args[0] : "Dev", 4);
            server.tick();
            print(player);
            for (var stack : player.m_150109_().f_35974_)
                if (!stack.m_41619_()) System.out.println("> In the inventory: " + stack);
            screen();
            System.out.println("> Logged in as " + player.m_36316_().getName() + ". Type commands (/setce Dev 500), one per line.");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank()) continue;
                player = server.m_6846_().m_11255_(player.m_36316_().getName());
                String[] words = line.trim().split(" ", 2);
                Minecraft mc = Minecraft.m_91087_();
                switch (words[0]) {
                    case "!key" -> mc.pressKey(Integer.parseInt(words[1]));
                    case "!use" -> mc.f_91072_.m_233721_(mc.f_91074_, InteractionHand.MAIN_HAND);
                    case "!click" -> mc.renderFrame(0, 0).getPlacedTexts().stream().filter(t -> t.text().contains(words[1])).findFirst()
                            .ifPresent(t -> mc.f_91080_.m_6375_(t.x() + 1, t.y() + 1, 0));
                    default -> server.m_129892_().m_230957_(player.m_20203_(), line.trim());
                }
                mc.tick();
                server.tick();
                print(player);
                screen();
            }
        }

        private static void screen() {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91080_ != null)
                System.out.println("> Screen " + mc.f_91080_.getClass().getSimpleName() + ": " + String.join(" | ", mc.renderFrame(0, 0).getTexts()));
        }

        private static void print(ServerPlayer player) {
            for (String line : player.drainReceived()) System.out.println(line);
        }
    }
}
