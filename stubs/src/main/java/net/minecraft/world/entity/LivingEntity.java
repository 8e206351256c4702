// Stand-in for Minecraft's LivingEntity: health, attributes, effects, hands, movement, and the damage steps the mod hooks.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    // The main-hand item's attack damage is applied under this modifier id while it is held
    private static final Identifier BASE_ATTACK_DAMAGE_ID = Identifier.withDefaultNamespace("base_attack_damage");
    private final Map<Holder<Attribute>, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private ItemStack lastMainHand = ItemStack.EMPTY;
    private float health;
    private boolean blocking;
    public int deathTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type).createInstances();
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED);
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Entity " + getType() + " has no attribute " + attribute);
        return instance.getValue();
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(getMaxHealth(), health)); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0; }

    @Override
    public boolean isAlive() { return !isRemoved() && health > 0; }

    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }

    // A new effect is added; an effect already present is updated (higher amplifier or longer duration wins)
    public boolean addEffect(MobEffectInstance effect, Entity source) {
        MobEffectInstance current = activeEffects.get(effect.getEffect().value());
        if (current == null) {
            activeEffects.put(effect.getEffect().value(), effect);
            updateEffectModifiers(effect, true);
            return true;
        }
        return current.update(effect);
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect.value());
        if (removed != null) updateEffectModifiers(removed, false);
        return removed != null;
    }

    public boolean removeAllEffects() {
        boolean had = !activeEffects.isEmpty();
        activeEffects.values().forEach(effect -> updateEffectModifiers(effect, false));
        activeEffects.clear();
        return had;
    }

    // An effect's attribute modifiers go on when it is added and come off when it ends
    private void updateEffectModifiers(MobEffectInstance effect, boolean add) {
        effect.getEffect().value().createModifiers((attribute, modifier) -> {
            AttributeInstance instance = attributes.get(attribute);
            if (instance == null) return;
            instance.removeModifier(modifier.id());
            if (add) instance.addTransientModifier(modifier);
        });
    }

    public Collection<MobEffectInstance> getActiveEffects() { return new ArrayList<>(activeEffects.values()); }

    // Mobs hold nothing in the stand-in; players hold their inventory's items
    public ItemStack getItemInHand(InteractionHand hand) { return ItemStack.EMPTY; }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    // Swaps the attack damage modifier of the main-hand item when the held stack changed
    protected void updateHeldItemModifiers() {
        ItemStack held = getMainHandItem();
        if (held == lastMainHand) return;
        lastMainHand = held;
        AttributeInstance attack = getAttribute(Attributes.ATTACK_DAMAGE);
        attack.removeModifier(BASE_ATTACK_DAMAGE_ID);
        double bonus = held.getItem().attackDamageBonus();
        if (bonus != 0) attack.addTransientModifier(new AttributeModifier(BASE_ATTACK_DAMAGE_ID, bonus, AttributeModifier.Operation.ADD_VALUE));
    }

    // Host: raise or lower a shield; a raised shield blocks hits from the front
    public void startUsingShield() { blocking = true; }

    /**
     * Both of these are always false in this stub, unlike Minecraft, which checks the block the
     * entity is in and its fall-flying state.
     */
    public boolean onClimbable() { return false; }
    public boolean isFallFlying() { return false; }

    // Allow-damage event, shield, magic absorption, health loss, knockback, death (after-death event, then the type's loot table
    // drops); true when the hit was not fully blocked
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // This stub has no invulnerability window, unlike Minecraft, where a hit soon after
        // another deals only the damage above the earlier one.
        if (isRemoved() || isDeadOrDying()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        float blocked = applyItemBlocking(level, source, amount);
        amount -= blocked;
        // No armour reduction is applied in this stub, unlike Minecraft.
        if (amount > 0) setHealth(getHealth() - getDamageAfterMagicAbsorb(source, amount));
        Entity attacker = source.getDirectEntity() != null ? source.getDirectEntity() : source.getEntity();
        if (blocked <= 0 && attacker != null) knockback(0.4, attacker.getX() - getX(), attacker.getZ() - getZ(), source, amount);
        // Death in this stub never fires Fabric's ALLOW_DEATH event and never checks for a totem,
        // unlike Minecraft, where either can cancel the death.
        if (isDeadOrDying()) {
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
            int looting = source.getEntity() instanceof LivingEntity killer ? killer.getMainHandItem().looting : 0;
            getType().getDefaultLootTable().ifPresent(key -> level.getServer().getLootTable(key).getRandomItems(new LootContext(level.getRandom(), looting),
                    stack -> level.addFreshEntity(new ItemEntity(level, getX(), getY(), getZ(), stack))));
        }
        return blocked <= 0 || amount > 0;
    }

    // A raised shield takes the whole hit when the damage comes from in front
    protected float applyItemBlocking(ServerLevel level, DamageSource source, float amount) {
        if (amount <= 0 || !blocking || source.is(DamageTypeTags.BYPASSES_SHIELD)) return 0;
        Vec3 from = source.getSourcePosition();
        if (from == null) return 0;
        Vec3 towardsMe = position().subtract(from).multiply(1, 0, 1).normalize();
        return towardsMe.dot(calculateViewVector(0, getYRot())) < 0 ? amount : 0;
    }

    // No resistance effect or protection enchantments exist in the stand-in, so nothing is absorbed
    protected float getDamageAfterMagicAbsorb(DamageSource source, float amount) { return amount; }

    // (x, z) points from this entity towards the attacker; the push goes the other way (no knockback resistance exists here)
    public void knockback(double strength, double x, double z, DamageSource source, float damage) {
        hurtMarked = true;
        Vec3 motion = getDeltaMovement();
        Vec3 push = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(motion.x / 2 - push.x, onGround() ? Math.min(0.4, motion.y / 2 + strength) : motion.y, motion.z / 2 - push.z);
    }

    @Override
    protected void causeFallDamage(double distance) {
        int damage = (int) Math.ceil(distance - 3.0);
        if (damage > 0 && level() instanceof ServerLevel serverLevel) hurtServer(serverLevel, damageSources().fall(), damage);
    }

    @Override
    protected double getDefaultGravity() { return 0.08; }

    // Held-item modifiers, fire, effects counting down, movement, and removal 20 ticks after death
    @Override
    public void tick() {
        updateHeldItemModifiers();
        super.tick();
        activeEffects.values().removeIf(effect -> {
            if (effect.tick()) return false;
            updateEffectModifiers(effect, false);
            return true;
        });
        aiStep();
        if (isDeadOrDying()) tickDeath();
    }

    protected void tickDeath() { if (++deathTime >= 20) remove(RemovalReason.KILLED); }

    // Gravity (or Levitation's lift), the move, then drag
    public void aiStep() {
        Vec3 motion = getDeltaMovement();
        MobEffectInstance levitation = getEffect(MobEffects.LEVITATION);
        double vy = levitation != null ? motion.y + (0.05 * (levitation.getAmplifier() + 1) - motion.y) * 0.2 : motion.y - getGravity();
        moveWithPhysics(vy, 0.91);
    }

    // Health only: the stand-in keeps no effects across save and load
    @Override
    protected void addAdditionalSaveData(ValueOutput out) { out.putFloat("Health", health); }

    @Override
    protected void readAdditionalSaveData(ValueInput in) { health = in.getFloatOr("Health", getMaxHealth()); }
}
