// Stand-in for the Baubles API: only what caltarix calls.
package baubles.api;

/** The classic Baubles slot kinds. */
public enum BaubleType {
    RING, AMULET, BELT
}
