/*
 * Checks the update path. A one-line update file in a temporary directory is named by the update
 * URL property, and findUpdate must offer only newer versions, with the right required flag and
 * download URL. downloadInstaller must copy a file byte for byte and report progress up to 100,
 * and startAutoUpdate must show a prompt that Later closes.
 */
package com.belmerex.olg.ws.client.standalone;

import static com.belmerex.olg.ws.client.standalone.Gui.click;
import static com.belmerex.olg.ws.client.standalone.Gui.dialog;
import static com.belmerex.olg.ws.client.standalone.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmerex.util.UpdateInfo;

import java.awt.Dialog;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import core.AutoUpdater;

class UpdaterTest {

    /**
     * Holds the property's value at class load, which is put back after each test because offer()
     * overwrites it.
     */
    private static final String RUNNING_URL = System.getProperty(AutoUpdater.UPDATE_URL_PROPERTY);

    @TempDir
    Path dir;

    /** Offers the line as the update information. */
    private void offer(String line) throws IOException {
        // The line is written with a trailing newline, and the property is set to the file's URI,
        // so the updater reads it by URL.
        Path info = Files.writeString(dir.resolve("update.txt"), line + "\n");
        System.setProperty(AutoUpdater.UPDATE_URL_PROPERTY, info.toUri().toString());
    }

    @AfterEach
    void restore() {
        System.setProperty(AutoUpdater.UPDATE_URL_PROPERTY, RUNNING_URL);
    }

    /** BrigadeUpdater with its steps in reach of the test. */
    static class Updater extends BrigadeUpdater {
        /**
         * The subclass is built with null, as the prompt test also does, and it only exposes
         * findUpdate and downloadInstaller to the tests.
         */
        Updater() {
            super(null);
        }

        Optional<UpdateInfo> find() throws IOException {
            return findUpdate();
        }

        Path download(String url, List<Integer> percents) throws IOException {
            return downloadInstaller(url, percents::add);
        }
    }

    @Test
    void offersOnlyANewerVersion() throws Exception {
        // These expectations bracket the running version: 8.2.0 and 8.1.2 are offered, 8.1.1 and
        // 8.0.9 give an empty result, and the two-part 8.2 must fail with IOException.
        offer("8.2.0 required file:/tmp/setup.exe");
        UpdateInfo update = new Updater().find().orElseThrow();
        assertTrue(update.required);
        assertEquals("file:/tmp/setup.exe", update.downloadUrl);
        offer("8.1.2 optional file:/tmp/setup.exe");
        assertFalse(new Updater().find().orElseThrow().required);
        offer("8.1.1 required file:/tmp/setup.exe");
        assertTrue(new Updater().find().isEmpty());
        offer("8.0.9 required file:/tmp/setup.exe");
        assertTrue(new Updater().find().isEmpty());
        offer("8.2 required file:/tmp/setup.exe");
        assertThrows(IOException.class, () -> new Updater().find());
    }

    @Test
    void downloadsTheInstaller() throws Exception {
        byte[] bytes = new byte[100_000];
        // One non-zero byte at the very end makes a truncated or zero-filled copy fail the array
        // check.
        bytes[99_999] = 7;
        Path source = Files.write(dir.resolve("setup.sh"), bytes);
        List<Integer> percents = new ArrayList<>();
        Path installer = new Updater().download(source.toUri().toString(), percents);
        assertArrayEquals(bytes, Files.readAllBytes(installer));
        assertEquals(100, percents.get(percents.size() - 1));
    }

    @Test
    void aNewerVersionIsOfferedAndLaterGoesOn() throws Exception {
        offer("9.0.0 optional file:/tmp/setup.exe");
        new BrigadeUpdater(null).startAutoUpdate();
        Dialog prompt = dialog("Update Available");
        click(prompt, "Later");
        waitFor(() -> !prompt.isShowing());
    }
}
