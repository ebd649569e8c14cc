/*
 * Names the player screens and maps an int code back to one of them through getScreen.
 */
package br.com.torlerel.helper;

public enum ScreenEnum {

    PLAYER_FUNDAMENTAL(5),
    PLAYER_BLUE(5),
    PLAYER_RED(5),
    PLAYER_MINDFUL(5),
    PLAYER_YELLOW(5),
    PLAYER_ANXIETY(5),
    PLAYER_MINDFULFAMILY(5),
    PLAYER_CULTIVATING(5),
    PLAYER_DEFAULT(5);

    private int number;

    ScreenEnum(int number) {
        this.number = number;
    }

    /**
     * Returns the first constant in declaration order whose number matches. Since all carry 5,
     * getScreen(5) yields PLAYER_FUNDAMENTAL and any other code yields PLAYER_DEFAULT.
     */
    public static ScreenEnum getScreen(int number) {
        for (ScreenEnum type : values()) {
            if (type.number == number) {
                return type;
            }
        }
        return PLAYER_DEFAULT;
    }
}
