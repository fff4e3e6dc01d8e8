/*
 * Builds one top-level menu per FrameOption in enum order and fills three: INITIAL with sound,
 * animation, board, chat and room settings, S_OPTION with a language menu, LOG_OPTION with a trace
 * switch. Each control starts from the current Settings value and forwards changes to the panel,
 * Messages or the log.
 */
package core;

import com.belmerex.util.Messages;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * The client's menus, one per {@link FrameOption}. Each option control goes through the panel's
 * setter, so the front end sees every change.
 */
public class ClientMenuBar extends JMenuBar {

    private static final long serialVersionUID = 1L;
    /**
     * Static and set through setLog; the trace item reads it at click time, not at construction.
     */
    private static Logger log;

    private final Map<FrameOption, JMenu> menus = new EnumMap<>(FrameOption.class);

    ClientMenuBar(ClientPanel panel) {
        for (FrameOption option : FrameOption.values()) {
            // add returns the menu it was given, so the map keeps the very menu shown in the bar.
            menus.put(option, add(new JMenu(option.title)));
        }
        Settings config = panel.getConfig();
        JMenu options = menus.get(FrameOption.INITIAL);
        // The settings menu starts disabled; setOptionEnabled turns it on later.
        options.setEnabled(false);
        check(options, "Sound", config.isSoundEnabled(), panel::setSoundEnabled);
        choice(options, "Volume", new int[] {0, 25, 50, 75, 100}, config.getSoundVolume(), panel::setSoundVolume);
        check(options, "Animations", config.isAnimationsEnabled(), panel::setAnimationsEnabled);
        choice(options, "Animation speed", new int[] {1, 2, 3}, config.getAnimationSpeed(), panel::setAnimationSpeed);
        choice(options, "Board size", new int[] {40, 50, 60}, config.getBoardSize(), panel::setBoardSize);
        choice(options, "Chat font size", new int[] {10, 12, 14, 16}, config.getChatFontSize(), panel::setChatFontSize);
        choice(options, "Room", new int[] {0, 1, 2, 3}, config.getSelectedRoom(), panel::setSelectedRoom);
        String[] flags = {"Show coordinates", "Chat", "Timer", "Confirm moves", "Show last move"};
        boolean[] set = {config.isShowCoordinates(), config.isChatEnabled(), config.isShowTimer(),
                config.isConfirmMoves(), config.isShowLastMove()};
        for (int i = 0; i < flags.length; i++) {
            // Copy of i for the lambda; the index matches setFlag's cases 0 to 4, so flags, set
            // and that switch must stay in the same order.
            int flag = i;
            check(options, flags[i], set[i], b -> panel.setFlag(flag, b));
        }
        JMenu language = new JMenu("Language");
        for (Locale locale : new Locale[] {Locale.ENGLISH, Locale.GERMAN}) {
            // Each language is named in itself, such as Deutsch; choosing it reloads the texts and
            // tells every registered LocaleListener.
            language.add(locale.getDisplayLanguage(locale)).addActionListener(e -> Messages.setLocale(locale));
        }
        menus.get(FrameOption.S_OPTION).add(language);
        // The box starts checked without setting the level; on gives FINEST, off gives INFO.
        check(menus.get(FrameOption.LOG_OPTION), "Trace", true, b -> log.setLevel(b ? Level.FINEST : Level.INFO));
    }

    private static void check(JMenu menu, String title, boolean selected, Consumer<Boolean> setter) {
        JCheckBoxMenuItem item = new JCheckBoxMenuItem(title, selected);
        // The setter gets the item's state after the click has toggled it.
        item.addActionListener(e -> setter.accept(item.isSelected()));
        menu.add(item);
    }

    private static void choice(JMenu menu, String title, int[] values, int selected, IntConsumer setter) {
        JMenu submenu = new JMenu(title);
        // The group keeps at most one radio item selected.
        ButtonGroup group = new ButtonGroup();
        for (int value : values) {
            // Only the value equal to the current setting starts selected; a setting outside the
            // list, such as volume 30, leaves none selected.
            JRadioButtonMenuItem item = new JRadioButtonMenuItem(String.valueOf(value), value == selected);
            item.addActionListener(e -> setter.accept(value));
            group.add(item);
            submenu.add(item);
        }
        menu.add(submenu);
    }

    /** The client's log, which the log menu controls. */
    public static void setLog(Logger clientLog) {
        log = clientLog;
    }

    public void setMenuVisible(FrameOption option, boolean visible) {
        menus.get(option).setVisible(visible);
    }

    public JMenuItem addMenuItem(FrameOption option, JMenuItem item) {
        return menus.get(option).add(item);
    }

    public void setOptionEnabled(FrameOption option, boolean enabled) {
        menus.get(option).setEnabled(enabled);
    }
}
