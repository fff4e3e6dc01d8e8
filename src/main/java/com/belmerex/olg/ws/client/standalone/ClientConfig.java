/*
 * Stores the client's settings as a gzip-compressed text file with one value per line in a fixed
 * order. loadFrom and saveTo must stay in step, because each setting is identified only by its
 * line position; a new setting has to be added at the same place in both. load and save do nothing
 * until a path is set, either by the path constructor, which loads at once, or by setPath. Lines
 * missing at the end of a shorter file leave those settings as they were after reset().
 */
package com.belmerex.olg.ws.client.standalone;

import com.belmerex.olg.ws.GameOptions;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import core.BoardTheme;
import core.NumberUtil;
import core.PieceSet;
import core.PlayerColor;
import core.Settings;
import core.TextUtil;

public class ClientConfig extends Settings {

    /**
     * Target of load and save. While it is null, as after the no-arg constructor, both return
     * without touching any file.
     */
    private String path;
    /**
     * Written on the second line when auto-login is on. Any other text on that line, compared
     * without regard to case, turns auto-login off.
     */
    private final static String AUTO_MARKER = "AUTO";

    /**
     * Leaves the path unset, so setPath must be called before load or save will read or write a
     * file.
     */
    public ClientConfig() {

    }

    /**
     * Loads at once, so a missing, unreadable or non-gzip file surfaces as an IOException from
     * construction. Bad values inside a valid file do not throw here, because loadFrom logs them.
     */
    public ClientConfig(String path) throws IOException {
        super();
        this.path = path;
        this.load();
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void load() throws IOException {
        if (this.path != null) {
            this.loadFrom(this.path);
        }
    }

    public void save() throws IOException {
        if (this.path != null) {
            this.saveTo(this.path);
        }
    }

    void loadFrom(String path) throws IOException {
        FileInputStream fis;
        // reset() runs before the file is opened, so it takes effect even when opening fails and
        // the IOException reaches the caller.
        reset();
        fis = new FileInputStream(path);
        GZIPInputStream zis;
        // The GZIPInputStream constructor reads the gzip header, so a plain-text or empty file
        // fails here. The raw stream is closed before rethrowing because no reader owns it yet.
        try {
            zis = new GZIPInputStream(fis);
        } catch (IOException e) {
            fis.close();
            throw e;
        }
        BufferedReader in =
                new BufferedReader(new InputStreamReader(zis));
        try {
            in.readLine(); // ignore version line
            // readLine returns null at end of file. For this line and the next four, a null either
            // throws (here, and in parseInt for the port) or stores a null user name, password or
            // host.
            setAutoLogin(in.readLine()
                    .equalsIgnoreCase(AUTO_MARKER));

            String str = in.readLine();
            setUserName(str);
            setPassword(in.readLine());
            setHost(in.readLine());
            setPort(Integer.parseInt(in.readLine()));
            str = in.readLine();
            // From here on every field is optional: a null line, as in a shorter file, skips the
            // setter. Math.max clamps negative sizes and counts to 0.
            if (str != null) {
                setBoardSize(Math.max(0, Integer.parseInt(str)));
            }
            str = in.readLine();
            if (null != str) {
                // An integer is an index clamped into the set list; with 4 sets, "9" selects index
                // 3 and "-2" selects index 0. Other non-blank text is looked up by name, and blank
                // text leaves the piece set unchanged.
                if (NumberUtil.isInteger(str)) {
                    setPieceSet(PieceSet.all()[Math
                            .min(Math.max(0, Integer.parseInt(str)),
                                    PieceSet.all().length - 1)]);
                } else if (TextUtil.hasText(str)) {
                    setPieceSet(PieceSet.forName(str));
                }
            }
            str = in.readLine();
            if (str != null) {
                setSoundVolume(Math.max(0, Integer.parseInt(str)));
            }
            str = in.readLine();
            if (str != null) {
                // Booleans are stored as integers and any value above 0 is true, so "1" gives true
                // while "0" and "-1" give false.
                setSoundEnabled(Math.max(0, Integer.parseInt(str)) > 0);
            }

            str = in.readLine();
            if (str != null) {
                setAnimationSpeed(Math.max(0, Integer.parseInt(str)));
            }
            str = in.readLine();
            if (str != null) {
                // The room index is clamped at -1 rather than 0, so a stored -1 survives and "-5"
                // also becomes -1.
                setSelectedRoom(Math.max(-1, Integer.parseInt(str)));
            }
            str = in.readLine();
            if (str != null) {
                setShowCoordinates(Math.max(0, Integer.parseInt(str)) > 0);
            }
            str = in.readLine();
            if (null != str) {
                if (NumberUtil.isInteger(str)) {
                    setBoardTheme(BoardTheme.all()[Math
                            .min(Math.max(0, Integer.parseInt(str)),
                                    BoardTheme.all().length - 1)]);
                } else if (TextUtil.hasText(str)) {
                    setBoardTheme(BoardTheme.forName(str));
                }
            }
            str = in.readLine();
            if (str != null) {
                setChatEnabled(Math.max(0, Integer.parseInt(str)) > 0);
            }

            str = in.readLine();
            if (str != null) {
                setShowTimer(Math.max(0, Integer.parseInt(str)) > 0);
            }

            str = in.readLine();
            if (str != null) {
                setAnimationsEnabled(Math.max(0, Integer.parseInt(str)) > 0);
            }
            str = in.readLine();
            if (str != null) {
                setChatFontSize(Math.max(0, Integer.parseInt(str)));
            }

            str = in.readLine();
            if (null != str) {
                // Unlike the piece set and board theme, this index is not clamped. An out-of-range
                // value throws, and the catch below logs it, so later lines are not read.
                setPlayerColor(PlayerColor
                        .all()[Integer.parseInt(str)]);
            }

            // Read game options
            str = in.readLine();
            if (str != null) {
                StringTokenizer st = new StringTokenizer(str);
                // The line must hold exactly three whitespace-separated tokens, rating first; any
                // other count skips it. The rating is parsed as a byte, so "200" throws
                // NumberFormatException.
                if (st.countTokens() == 3) {
                    byte rating = Byte.parseByte(st.nextToken());
                    int mondo = Integer.parseInt(st.nextToken());
                    int monda = Integer.parseInt(st.nextToken());
                    GameOptions opts = getGameOptions();
                    // Existing options are updated in place rather than replaced, so any other
                    // holder of the same GameOptions object sees the loaded values.
                    if (opts == null) {
                        setGameOptions(new GameOptions(rating, mondo, monda));
                    } else {
                        opts.setRating(rating);
                        opts.setMondo(mondo);
                        opts.setMonda(monda);
                    }
                }
            }
            str = in.readLine();
            if (str != null) {
                setTimeLimit(Math.max(0, Integer.parseInt(str)));
            }
            str = in.readLine();
            if (str != null) {
                setChatHistorySize(Math.max(0, Integer.parseInt(str)));
            }
            str = in.readLine();
            if (str != null) {
                setConfirmMoves(Math.max(0, Integer.parseInt(str)) > 0);
            }
            str = in.readLine();
            if (str != null) {
                setShowLastMove(Math.max(0, Integer.parseInt(str)) > 0);
            }
            str = in.readLine();
            if (str != null) {
                setUseSocket(Math.max(0, Integer.parseInt(str)) > 0);
            }

        } catch (RuntimeException e1) {
            // A runtime error in the data, such as a bad number or a missing required line, is
            // logged and not rethrown. Settings read before the error stay set, and the remaining
            // ones keep what they had after reset().
            Logger.getLogger(ClientConfig.class.getName())
                    .log(Level.SEVERE,
                            "Error reading stored parameters file: " +
                                    this.path, e1);
        } finally {
            // Closing the reader also closes the gzip and file streams beneath it.
            in.close();
        }
    }

    /**
     * Writes one value per line in the order loadFrom reads them. Changing either method alone
     * shifts every later field.
     */
    void saveTo(String path) throws IOException {
        FileOutputStream fos = new FileOutputStream(path);
        GZIPOutputStream zos = new GZIPOutputStream(fos);
        PrintWriter out = new PrintWriter(zos);
        // The version line is written empty, and loadFrom skips it without looking at it.
        out.println("");
        // When auto-login is off, a single space is written. loadFrom compares it against the
        // marker and reads it as false.
        out.println(isAutoLogin() ? AUTO_MARKER : " ");
        // Null strings are written as empty lines so the line count stays fixed. They load back as
        // empty strings, not null.
        out.println(null != getUserName() ? getUserName()
                : "");
        out.println(null != getPassword() ? getPassword() : "");
        out.println(null != getHost() ? getHost() : "");
        out.println(getPort());
        out.println(getBoardSize());
        // The piece set and board theme are written in their string form. loadFrom accepts either
        // an index or a name on these lines.
        out.println(getPieceSet());
        out.println(getSoundVolume());
        out.println(isSoundEnabled() ? 1 : 0);
        out.println(getAnimationSpeed());
        out.println(getSelectedRoom());
        out.println(isShowCoordinates() ? 1 : 0);
        out.println(getBoardTheme());
        out.println(isChatEnabled() ? 1 : 0);
        out.println(isShowTimer() ? 1 : 0);
        out.println(isAnimationsEnabled() ? 1 : 0);

        out.println(getChatFontSize());
        // The colour is stored as its ordinal, which loadFrom uses directly as an index into
        // PlayerColor.all().
        out.println(getPlayerColor().ordinal());

        // Game options
        GameOptions opts = getGameOptions();
        // All three game options share one line, separated by spaces, to match the three-token
        // check in loadFrom.
        out.println(opts.getRating() + " " + opts.getMondo() + " " +
                opts.getMonda());
        out.println(getTimeLimit());
        out.println(getChatHistorySize());
        out.println(isConfirmMoves() ? 1 : 0);
        out.println(isShowLastMove() ? 1 : 0);
        out.println(isUseSocket() ? 1 : 0);

        // Closing the writer finishes the gzip stream, writing its trailer, and closes the file.
        // The file is not complete until this runs.
        out.close();
    }
}
