// Stand-in for the Mouse Tweaks API: only what caltarix calls.
package yalter.mousetweaks.api;

/** Implemented by a mod GUI so that Mouse Tweaks can work its slots. */
public interface IMTModGuiContainer {
    int getAPIVersion();

    String getModName();

    boolean isMouseTweaksDisabled();

    boolean isWheelTweakDisabled();

    boolean isCraftingOutputSlot(Object modContainer, Object slot);

    Object getModContainer();

    int getModSlotCount(Object modContainer);

    Object getModSlot(Object modContainer, int slotNumber);

    /** The slot under the mouse, or null. */
    Object getModSelectedSlot(Object modContainer, int slotCount);

    void clickModSlot(Object modContainer, Object slot, int mouseButton, boolean shiftPressed);

    void disableRMBDragIfRequired(Object modContainer, Object firstSlot, boolean shouldClick);
}
