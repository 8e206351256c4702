// Stand-in for Minecraft's Monster: the one class used for every hostile vanilla mob type in the stand-in.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Monster extends Mob implements Enemy {
    public Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder createMonsterAttributes() { return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE); }
}
