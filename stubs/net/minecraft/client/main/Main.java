package net.minecraft.client.main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_9278;
import net.minecraft.class_9334;
import net.minecraft.class_9779;

/**
 * Stand-in for the game's start, with Fabric Loader and Mod Menu around it. Run from the game
 * folder: runs the client entrypoints; gives the client a player holding a crossbow loaded with a
 * poison tipped arrow, with plain and spectral arrows in the inventory; renders HUD frames and prints
 * what was drawn; opens each modmenu entrypoint's screen over a parent screen, prints its widgets,
 * turns the first toggle that is off on and presses Done; renders one more frame and prints the files
 * in the config folder.
 */
public final class Main {
    public static void main(String[] args) throws Exception {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        class_1799 poisonArrow = new class_1799(class_1802.field_8087, 1);
        poisonArrow.method_57379(class_9334.field_49651, new class_1844(List.of(new class_1293(class_1294.field_5899))));
        class_1799 crossbow = new class_1799(class_1802.field_8399, 1);
        crossbow.method_57379(class_9334.field_49649, new class_9278(List.of(poisonArrow)));
        class_1657 player = new class_1657();
        player.method_6122(class_1268.field_5808, crossbow);
        player.method_31548().method_5447(9, new class_1799(class_1802.field_8107, 32));
        player.method_31548().method_5447(10, new class_1799(class_1802.field_8236, 16));
        class_310 client = class_310.method_1551();
        client.field_1724 = player;

        class_329 hud = new class_329();
        for (int frame = 1; frame <= 3; frame++) {
            render(hud, "HUD frame " + frame);
        }

        class_437 parent = new class_437(class_2561.method_43470("Mods")) {};
        client.method_1507(parent);
        for (ModMenuApi api : loader.getEntrypoints("modmenu", ModMenuApi.class)) {
            class_437 screen = api.getModConfigScreenFactory().create(parent);
            client.method_1507(screen);
            System.out.println("Screen \"" + screen.method_25440().getString() + "\":");
            screen.method_25396().forEach(widget -> System.out.println("  " + widget));
            String off = ": " + class_2561.method_43471("options.off").getString();
            press(screen.method_25396().stream().filter(w -> w.method_25369().getString().endsWith(off)).findFirst().orElseThrow());
            String done = class_2561.method_43471("gui.done").getString();
            press(screen.method_25396().stream().filter(w -> w.method_25369().getString().equals(done)).findFirst().orElseThrow());
            System.out.println("Back to the parent screen: " + (client.field_1755 == parent));
        }
        client.method_1507(null);
        render(hud, "HUD frame after the settings changed");

        try (Stream<Path> files = Files.list(loader.getConfigDir())) {
            for (Path file : files.toList()) {
                System.out.println(file + ":\n" + Files.readString(file));
            }
        }
    }

    private static void render(class_329 hud, String title) throws InterruptedException {
        class_332 context = new class_332();
        hud.method_1753(context, new class_9779());
        System.out.println(title + ":");
        context.draws.forEach(line -> System.out.println("  " + line));
        Thread.sleep(100);
    }

    private static void press(class_339 widget) {
        System.out.println("Press [" + widget.method_25369().getString() + "]");
        widget.method_25306();
    }
}
