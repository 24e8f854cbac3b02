/*
 * Holds one permission-name constant, prefixed with the app's package name.
 */
package slots.slotplay.reelsofmagic;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "slots.slotplay.reelsofmagic.permission.C2D_MESSAGE";
    }
}
