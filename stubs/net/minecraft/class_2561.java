package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Stand-in for the game's Text (and MutableText): a literal or a translation key, with appended
 * siblings. Keys resolve through every assets/&lt;namespace&gt;/lang/en_us.json on the classpath; an
 * unknown key shows as itself.
 */
public final class class_2561 {
    private static final Map<String, String> LANGUAGE = loadLanguage();

    private final String key;
    private final boolean translatable;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String key, boolean translatable) {
        this.key = key;
        this.translatable = translatable;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, true);
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, false);
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_2561 method_27661() {
        class_2561 copy = new class_2561(key, translatable);
        copy.siblings.addAll(siblings);
        return copy;
    }

    public String getString() {
        StringBuilder text = new StringBuilder(translatable ? LANGUAGE.getOrDefault(key, key) : key);
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    /**
     * The game resolves keys through the selected language, with en_us as a fallback, from its
     * resources and resource packs; this stub reads only the en_us.json files found in assets
     * folders on the classpath, merged in the order the class loader lists them, with later keys
     * winning.
     */
    private static Map<String, String> loadLanguage() {
        Map<String, String> language = new HashMap<>();
        try {
            for (URL assets : Collections.list(class_2561.class.getClassLoader().getResources("assets"))) {
                try (Stream<Path> namespaces = Files.list(Path.of(assets.toURI()))) {
                    for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                        language.putAll(new Gson().fromJson(Files.readString(file), new TypeToken<Map<String, String>>() {}));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return language;
    }
}
