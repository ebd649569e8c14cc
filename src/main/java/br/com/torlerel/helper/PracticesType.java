package br.com.torlerel.helper;

/**
 * Practice kinds that share the screen-type numbers of the players and the program screens
 * (1 to 9 for the fixed programs). The universal programs take their colours from the server.
 */
public enum PracticesType {

    Program_CEB(3),
    Universal(10);

    private final int type;

    PracticesType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
