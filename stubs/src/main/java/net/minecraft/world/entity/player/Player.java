// Stand-in for Minecraft's Player: inventory-backed hands, attack strength, melee attacks and ammunition lookup (never in creative mode).
package net.minecraft.world.entity.player;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    // Ticks between full-strength attacks: 20 / the player's attack speed of 4
    private static final float ATTACK_STRENGTH_DELAY = 5.0F;
    private final Inventory inventory = new Inventory();
    private int attackStrengthTicker;

    public Player(Level level) { super(EntityTypes.PLAYER, level); }
    public static AttributeSupplier.Builder createAttributes() { return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0); }
    public Inventory getInventory() { return inventory; }
    public boolean isCreative() { return false; }

    @Override
    public float getEyeHeight() { return 1.62F; }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND, stack);
    }

    @Override
    public void tick() {
        attackStrengthTicker++;
        super.tick();
    }

    // Players' own movement step (declared here so it can be hooked separately from other entities)
    @Override
    public void aiStep() { super.aiStep(); }

    @Override
    protected void tickDeath() { deathTime++; }

    // 0 right after an attack, 1 once ATTACK_STRENGTH_DELAY ticks have passed
    public float getAttackStrengthScale(float partialTick) {
        // The delay is fixed in this stub, unlike Minecraft, which derives it from the attack
        // speed attribute, so the held weapon changes it there.
        return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + partialTick) / ATTACK_STRENGTH_DELAY));
    }

    // Attack-entity event, then attack damage scaled by charge (0.2 + 0.8 * strength^2) as a player attack; the weapon's hurtEnemy follows a landed hit
    public void attack(Entity target) {
        // The swing's damage comes from the item held when it starts, even if a listener takes that item
        updateHeldItemModifiers();
        AttackEntityCallback.EVENT.invoker().interact(this, level(), InteractionHand.MAIN_HAND, target, null);
        float strength = getAttackStrengthScale(0.5F);
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * (0.2F + strength * strength * 0.8F);
        attackStrengthTicker = 0;
        // This stub has no critical hits, sweep attacks or knockback bonus, unlike Minecraft.
        if (damage <= 0 || !(level() instanceof ServerLevel serverLevel)) return;
        if (target.hurtServer(serverLevel, damageSources().playerAttack(this), damage) && target instanceof LivingEntity living) {
            ItemStack weapon = getMainHandItem();
            weapon.getItem().hurtEnemy(weapon, living, this);
        }
    }

    // Arrows for a bow or crossbow: held ones first, then the inventory
    public ItemStack getProjectile(ItemStack weapon) {
        if (!(weapon.getItem() instanceof BowItem) && !(weapon.getItem() instanceof CrossbowItem)) return ItemStack.EMPTY;
        if (getOffhandItem().is(Items.ARROW)) return getOffhandItem();
        if (getMainHandItem().is(Items.ARROW)) return getMainHandItem();
        for (int i = 0; i < inventory.getContainerSize(); i++) if (inventory.getItem(i).is(Items.ARROW)) return inventory.getItem(i);
        return ItemStack.EMPTY;
    }
}
