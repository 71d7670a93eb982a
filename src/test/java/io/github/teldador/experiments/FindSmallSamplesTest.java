/*
 * Runs FindSmallSamples on a folder tree holding two sample files and one other text file, and
 * captures standard output to check which files are listed and in what order.
 */
package io.github.teldador.experiments;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The listing of sample files by line count.
 */
class FindSmallSamplesTest {
    @Test
    void listsOnlyTheSamplesFewestLinesFirst(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("a"));
        Files.createDirectories(dir.resolve("b"));
        Files.writeString(dir.resolve("a/transformed1.txt"), "1\n2\n3\n");
        Files.writeString(dir.resolve("b/transformed2.txt"), "1\n");
        // Has the same line count as the smallest sample but isn't named like one, so it must not
        // appear.
        Files.writeString(dir.resolve("b/notes.txt"), "1\n");

        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final PrintStream stdout = System.out;
        // Autoflush makes each printed line reach the buffer before the output is read.
        System.setOut(new PrintStream(out, true));
        try {
            FindSmallSamples.main(new String[] {"-f", dir.toString()});
        } finally {
            // Restored in finally, so a failing run doesn't leave later tests printing into the
            // buffer.
            System.setOut(stdout);
        }
        // Sorted ascending by line count, so the one-line file comes before the three-line file.
        assertEquals(List.of(
            dir.resolve("b/transformed2.txt") + " -- 1 lines",
            dir.resolve("a/transformed1.txt") + " -- 3 lines"
        ), out.toString().lines().toList());
    }
}
