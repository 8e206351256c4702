// Stand-in for Minecraft's AxeItem: a tool (one per stack) whose attack damage is its own plus its material's bonus.
package net.minecraft.world.item;

/**
 * Cannot strip logs here, unlike Minecraft's axe.
 */
public class AxeItem extends Item {
    private final ToolMaterial material;
    private final float attackDamage;

    // attackSpeed is accepted but the stand-in has no attack-speed attribute.
    public AxeItem(ToolMaterial material, float attackDamage, float attackSpeed, Properties properties) {
        super(properties);
        this.material = material;
        this.attackDamage = attackDamage;
    }

    @Override
    public double attackDamageBonus() {
        return attackDamage + material.attackDamageBonus();
    }
}
