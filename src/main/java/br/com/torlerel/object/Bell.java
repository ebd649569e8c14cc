package br.com.torlerel.object;

/**
 * A choice in BellActivity: a bell or an ambient sound, by the name the timer players compare and
 * load ("Ombu" plays assets sinos/Ombu.mp3), or an app language by its code ("pt"). BellActivity
 * answers the chosen name under this class's string.
 */
public class Bell {

    private final String name;

    public Bell(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
