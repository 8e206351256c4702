// Stand-in for Minecraft's Options: the jump key and every registered key mapping.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public final KeyMapping keyJump = new KeyMapping("key.jump", InputConstants.Type.KEYSYM, InputConstants.KEY_SPACE, KeyMapping.Category.MOVEMENT);
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyJump));
}
