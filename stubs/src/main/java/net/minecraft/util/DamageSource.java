// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class DamageSource {
    /** damageType, e.g. "lava" or "player". */
    public final String field_76373_n;
    private boolean fireDamage;

    public DamageSource(String type) {
        this.field_76373_n = type;
    }

    /** getEntity: the entity responsible for the damage, or null. */
    public Entity func_76346_g() {
        return null;
    }

    /** getSourceOfDamage: the entity that directly dealt the damage, or null. */
    public Entity func_76364_f() {
        return func_76346_g();
    }

    /** setFireDamage */
    public DamageSource func_76361_j() {
        this.fireDamage = true;
        return this;
    }

    /** isFireDamage */
    public boolean func_76347_k() {
        return fireDamage;
    }
}
