package caltarix.api;

/**
 * A container backed by a wearable that can be refreshed.
 */
public interface IWearableContainer {

    /**
     * Refreshes the container's state.
     */
    void refresh();
}
