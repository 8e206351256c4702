/*
 * Defines a harmful mob effect that carries a movement speed modifier, so mobs under it cannot
 * walk.
 */
package net.selrelio.relicsofthefallen.effect;

import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class StunEffect extends MobEffect {
    public StunEffect() {
        super(MobEffectCategory.HARMFUL, 0xC8C8C8);
        // ADD_MULTIPLIED_TOTAL multiplies the final speed by 1 plus the amount, and with an amount
        // of -1 that factor is 0.
        addAttributeModifier(Attributes.MOVEMENT_SPEED, Identifier.fromNamespaceAndPath("relics_of_the_fallen", "stun"), -1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }
}
