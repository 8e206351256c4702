package net.selrelio.relicsofthefallen.charm;

public class ZombieHarm extends TrinketCharmItem {
    public ZombieHarm(Properties settings) {
        super(settings);
    }
}
