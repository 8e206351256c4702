// Stand-in for the trinkets library's TrinketSlotAccess: the slot handed to equip callbacks (the mod reads nothing from it).
package eu.pb4.trinkets.api;

public final class TrinketSlotAccess {
}
