// Stand-in for the game's camera modes, written from Feather's calls (not the game's code).
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;

    public boolean isFirstPerson() { return this == FIRST_PERSON; }

    public CameraType cycle() { return values()[(ordinal() + 1) % values().length]; }
}
