// Stand-in for Minecraft's InteractionResult: the outcome an interaction callback returns; PASS lets the game go on.
package net.minecraft.world;

public enum InteractionResult { PASS }
