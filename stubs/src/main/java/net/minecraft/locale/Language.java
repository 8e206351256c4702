// Stand-in for Minecraft's Language: en_us translations from every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class Language {
    private static Language instance;
    private final Map<String, String> translations;

    private Language(Map<String, String> translations) {
        this.translations = translations;
    }

    /**
     * Loaded on the first call and then kept for good, whereas the game injects a new instance
     * whenever the language or resources are reloaded.
     */
    public static synchronized Language getInstance() {
        if (instance == null) instance = load();
        return instance;
    }

    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return translations.containsKey(key);
    }

    private static Language load() {
        Map<String, String> all = new HashMap<>();
        try {
            // The mod's resources are a folder on the classpath (target/classes), never a jar
            for (URL root : Collections.list(Thread.currentThread().getContextClassLoader().getResources("assets"))) {
                try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                    for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                            all.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return new Language(all);
    }
}
