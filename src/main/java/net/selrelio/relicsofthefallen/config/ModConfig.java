/*
 * Holds three mutable static settings and fills them from a properties file in the loader's config
 * directory, or writes the current values to a new file when none exists. Each key is read with
 * the field's current value as its fallback, so the fields keep their initial values until load
 * runs. Tests assign these fields directly, and because they are static every change lasts until
 * it is set back.
 */
package net.selrelio.relicsofthefallen.config;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;
import net.selrelio.relicsofthefallen.RelicsOfTheFallen;

public class ModConfig {
    public static boolean testMode = false;
    public static boolean witherSkullCanBreakBlocks = true;
    public static int witherSkullMaxBlocksBroken = 3;

    public static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("relics_of_the_fallen.properties");
        Properties properties = new Properties();
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    properties.load(reader);
                }
                // A missing key keeps its default.
                testMode = Boolean.parseBoolean(properties.getProperty("testMode", String.valueOf(testMode)));
                // parseBoolean yields false for any text other than true in any letter case, so a
                // misspelt value turns the option off.
                witherSkullCanBreakBlocks = Boolean.parseBoolean(properties.getProperty("witherSkullCanBreakBlocks", String.valueOf(witherSkullCanBreakBlocks)));
                // The value is trimmed so surrounding spaces parse; non-numeric text throws, and
                // since the two booleans were assigned first they keep their new values while this
                // field keeps its old one.
                witherSkullMaxBlocksBroken = Integer.parseInt(properties.getProperty("witherSkullMaxBlocksBroken", String.valueOf(witherSkullMaxBlocksBroken)).trim());
            } else {
                properties.setProperty("testMode", String.valueOf(testMode));
                properties.setProperty("witherSkullCanBreakBlocks", String.valueOf(witherSkullCanBreakBlocks));
                properties.setProperty("witherSkullMaxBlocksBroken", String.valueOf(witherSkullMaxBlocksBroken));
                // The config folder is created if absent, then the defaults are written out; the
                // fields themselves are left unchanged on this path.
                Files.createDirectories(file.getParent());
                try (Writer writer = Files.newBufferedWriter(file)) {
                    properties.store(writer, "Relics of the Fallen config");
                }
            }
        } catch (IOException | NumberFormatException e) {
            // Read, write and number errors are logged rather than thrown, so loading carries on
            // with whatever values the fields hold at that moment.
            RelicsOfTheFallen.LOGGER.error("Could not load config {}", file, e);
        }
    }
}
