/*
 * Runs Example.main on a local shop page with the selector li while capturing System.out. It
 * checks that the title and then each match's text are printed one per line, and that page.png
 * (1920 wide) and a non-empty page.pdf end up in the working directory.
 */
package jxbrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import jxbrowser.example.Example;

import org.junit.jupiter.api.Test;

class ExampleTest {

    @Test
    void printsMatchesAndWritesPictureAndPdf() throws Exception {
        File page = TestSupport.page("example.html", "<title>Shop</title><ul><li>Tea</li><li>Milk</li></ul>");
        // Any old page.pdf is deleted first, so the length check cannot pass on a file from an
        // earlier run.
        Files.deleteIfExists(new File("page.pdf").toPath());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Example.main(new String[] {page.getPath(), "li"});
        } finally {
            // The real System.out is restored even if main throws.
            System.setOut(out);
        }
        // Carriage returns are removed so the comparison also holds where println ends lines with
        // \r\n.
        assertEquals("Shop\nTea\nMilk\n", printed.toString().replace("\r", ""));
        assertEquals(1920, ImageIO.read(new File("page.png")).getWidth());
        assertTrue(new File("page.pdf").length() > 0);
    }
}
