/*
 * Holds the options of a game request, a byte rating and two ints, as plain mutable fields with a
 * getter and setter each; no value is checked when set.
 */
package com.belmerex.olg.ws;

/**
 * The options a player asks for when a game is set up.
 */
public class GameOptions {

    /**
     * As a byte, the rating only holds -128 to 127.
     */
    private byte rating;
    private int mondo;
    private int monda;

    public GameOptions(byte rating, int mondo, int monda) {
        this.rating = rating;
        this.mondo = mondo;
        this.monda = monda;
    }

    public byte getRating() {
        return rating;
    }

    public void setRating(byte rating) {
        this.rating = rating;
    }

    public int getMondo() {
        return mondo;
    }

    public void setMondo(int mondo) {
        this.mondo = mondo;
    }

    public int getMonda() {
        return monda;
    }

    public void setMonda(int monda) {
        this.monda = monda;
    }
}
