// Stand-in for Minecraft's IronGolem: a neutral (not hostile) mob.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.level.Level;

public class IronGolem extends Mob implements NeutralMob {
    public IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); }
}
