package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_746;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in host: does for the mod what Fabric Loader, Mod Menu and the Minecraft client do. It reads
 * fabric.mod.json, loads the mod's lang file, runs the `main` entrypoints, opens the config screen from the
 * `modmenu` entrypoint in a client with a player, then carries out one command a line from standard input
 * and prints the screen after each.
 */
public class Host {
    private final class_310 client;
    private final ConfigScreenFactory<?> factory;

    public Host(int width, int height) throws Exception {
        JsonObject mod = readJson("fabric.mod.json");
        String lang = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
        // Only this mod's en_us table is loaded, so keys from Minecraft or other mods show as the
        // bare key.
        readJson(lang).entrySet().forEach(e -> class_2561.LANG.put(e.getKey(), e.getValue().getAsString()));

        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Only `main` entrypoints run; Fabric Loader would also run `client` ones on the client.
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(main)).onInitialize();
        }
        factory = ((ModMenuApi) create(entrypoints.getAsJsonArray("modmenu").get(0))).getModConfigScreenFactory();

        client = new class_310(width, height);
        client.field_1724 = new class_746(0, 0, 0);
        client.method_1507(factory.create(null));
    }

    /** Arguments: the window's width and height, 854 480 if not given. */
    public static void main(String[] args) throws Exception {
        Host host = args.length == 2 ? new Host(Integer.parseInt(args[0]), Integer.parseInt(args[1])) : new Host(854, 480);
        System.out.println(host.screen());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.println(host.run(line));
        }
    }

    /** Carries out one command and gives the screen after it, or a one-line error. */
    public String run(String line) {
        String[] words = line.strip().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "click" -> button(rest).press();
                case "type" -> {
                    String[] args = rest.split(" ", 2);
                    field(Integer.parseInt(args[0])).method_1852(args.length > 1 ? args[1] : "");
                }
                case "key" -> shown().method_25404(new class_11908(Integer.parseInt(rest)));
                case "scroll" -> {
                    double[] at = numbers(rest, 3);
                    shown().method_25401(at[0], at[1], 0, at[2]);
                }
                case "player" -> {
                    double[] at = numbers(rest, 3);
                    client.field_1724 = new class_746(at[0], at[1], at[2]);
                }
                case "open" -> client.method_1507(factory.create(client.screen));
                default -> throw new IllegalArgumentException("unknown command: " + line.strip());
            }
        } catch (IllegalArgumentException e) {
            return "error: " + e.getMessage();
        }
        return screen();
    }

    /** What the screen shows: its title, then each widget and text it draws, one a line. */
    public String screen() {
        if (client.screen == null) {
            return "no screen";
        }
        class_332 context = new class_332();
        client.screen.method_25394(context, 0, 0, 0);
        return "screen: " + client.screen.title().getString() + "\n" + String.join("\n", context.lines());
    }

    private class_437 shown() {
        if (client.screen == null) {
            throw new IllegalArgumentException("no screen");
        }
        return client.screen;
    }

    private class_4185 button(String label) {
        for (Object child : shown().children()) {
            if (child instanceof class_4185 button && button.label().equals(label)) {
                return button;
            }
        }
        throw new IllegalArgumentException("no button: " + label);
    }

    private class_342 field(int number) {
        int fields = 0;
        for (Object child : shown().children()) {
            if (child instanceof class_342 field && ++fields == number) {
                return field;
            }
        }
        throw new IllegalArgumentException("no field " + number);
    }

    private static double[] numbers(String text, int count) {
        String[] words = text.isBlank() ? new String[0] : text.strip().split("\\s+");
        if (words.length != count) {
            throw new IllegalArgumentException("give " + count + " numbers");
        }
        double[] numbers = new double[count];
        for (int i = 0; i < count; i++) {
            numbers[i] = Double.parseDouble(words[i]);
        }
        return numbers;
    }

    private static Object create(JsonElement className) throws Exception {
        // Each entrypoint must be a plain class name with a no-argument constructor; Fabric Loader
        // also accepts objects with an adapter and `Class::member` references, which fail here.
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    private static JsonObject readJson(String resource) throws Exception {
        try (Reader reader = new InputStreamReader(Host.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
