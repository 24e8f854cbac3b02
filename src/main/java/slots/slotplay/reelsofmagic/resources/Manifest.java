/*
 * Declares the same permission-name string as the Manifest class one package up.
 */
package slots.slotplay.reelsofmagic.resources;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "slots.slotplay.reelsofmagic.permission.C2D_MESSAGE";
    }
}
