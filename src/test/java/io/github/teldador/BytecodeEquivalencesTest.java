/*
 * Before each test, builds a small set of class files in a temporary folder, then checks both
 * equivalences and Content.validate against them. The same compiled class appears twice, once
 * intact in a jar and once stripped of debug information in a folder, so the two comparisons must
 * disagree on it. A different class, a file that has only a valid magic number, and a text file
 * cover the other outcomes.
 */
package io.github.teldador;

import static io.github.teldador.BytecodeEquivalences.BITWISE;
import static io.github.teldador.BytecodeEquivalences.NODEBUG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Content's validation, the two equivalences, and the reading of their names.
 */
class BytecodeEquivalencesTest {
    @TempDir
    Path dir;

    private Path jar;
    private Path folder;

    @BeforeEach
    void writeClasses() throws Exception {
        // Content serves only as a source of real compiled bytes with debug information.
        final byte[] original = TestClasses.bytesOf(Content.class);
        jar = dir.resolve("a.jar");
        TestClasses.writeJar(jar, "x/A.class", original);
        folder = dir.resolve("classes");
        Files.createDirectories(folder.resolve("x"));
        Files.write(folder.resolve("x/A.class"), TestClasses.withoutDebug(original));
        Files.write(folder.resolve("x/B.class"), TestClasses.bytesOf(Cache.class));
        // Passes the magic-number check but holds nothing a reader can parse after it.
        Files.write(folder.resolve("x/Garbage.class"), new byte[] {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE, 1, 2});
        Files.writeString(folder.resolve("x/Text.class"), "not a class");
    }

    /**
     * Fails the test unless validate succeeds, since only validate fills getBytes.
     */
    private static Content valid(Path container, String className) {
        final Content content = new Content(container, className);
        assertTrue(content.validate(), className);
        return content;
    }

    @Test
    void nodebugIgnoresDebugInformationAndBitwiseDoesNot() throws Exception {
        final Content original = valid(jar, "x/A.class");
        final Content stripped = valid(folder, "x/A.class");
        final Content other = valid(folder, "x/B.class");
        assertFalse(BITWISE.isEquivalent(original, stripped).get());
        // Stripping debug information changes the bytes but not the text printed without debug.
        assertTrue(NODEBUG.isEquivalent(original, stripped).get());
        assertFalse(BITWISE.isEquivalent(original, other).get());
        assertFalse(NODEBUG.isEquivalent(original, other).get());
    }

    @Test
    void garbageAfterTheMagicNumberValidatesButFailsNodebug() {
        final Content garbage = valid(folder, "x/Garbage.class");
        // The failure appears only from get, wrapped in ExecutionException, because isEquivalent
        // returns a failed future instead of throwing.
        final ExecutionException e = assertThrows(ExecutionException.class,
            () -> NODEBUG.isEquivalent(garbage, garbage).get());
        assertTrue(e.getCause() instanceof BytecodeTransformationException);
    }

    @Test
    void validateIsFalseForMissingClassesAndContainersAndWrongMagic() {
        assertFalse(new Content(jar, "x/Missing.class").validate());
        assertFalse(new Content(folder, "x/Missing.class").validate());
        // Opening a missing jar throws, and validate turns that into false.
        assertFalse(new Content(dir.resolve("missing.jar"), "x/A.class").validate());
        assertFalse(new Content(folder, "x/Text.class").validate());
    }

    @Test
    void getAllReadsCaseInsensitiveNames() {
        assertEquals(List.of(BITWISE, NODEBUG), BytecodeEquivalences.getAll(null));
        assertEquals(List.of(NODEBUG), BytecodeEquivalences.getAll("nodebug"));
        // One unknown name fails the whole list, even after a valid one.
        assertThrows(IllegalArgumentException.class, () -> BytecodeEquivalences.getAll("bitwise,nope"));
    }
}
