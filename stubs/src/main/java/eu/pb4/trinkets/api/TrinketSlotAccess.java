// Stand-in for the trinkets library's TrinketSlotAccess: one slot of a trinket inventory.
package eu.pb4.trinkets.api;

public record TrinketSlotAccess(TrinketInventory inventory, int index) {
}
