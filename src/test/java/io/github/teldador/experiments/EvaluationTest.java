/*
 * Builds a dataset root holding jars, a class folder and both CSV files. It then runs Evaluation
 * with only -root, so every dataset and equivalence is used, and compares the tables written to
 * the working directory line by line.
 */
package io.github.teldador.experiments;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.github.teldador.Cache;
import io.github.teldador.Content;
import io.github.teldador.TestClasses;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A whole Evaluation run over a dataset root, read back from the tables it writes.
 */
class EvaluationTest {
    @Test
    void writesTheTablesThatTheDatasetsImply(@TempDir Path root) throws Exception {
        final byte[] original = TestClasses.bytesOf(Content.class);
        TestClasses.writeJar(root.resolve("a.jar"), "x/A.class", original);
        TestClasses.writeJar(root.resolve("b.jar"), "x/A.class", TestClasses.withoutDebug(original));
        Files.createDirectories(root.resolve("classes/x"));
        Files.write(root.resolve("classes/x/B.class"), TestClasses.bytesOf(Cache.class));
        // Exactly the four magic bytes: the file validates, but NODEBUG cannot read it.
        Files.write(root.resolve("classes/x/Garbage.class"), new byte[] {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE});
        final String header = "container_1,class_1,container_2,class_2\n";
        Files.writeString(root.resolve("equivalent.csv"), header
            + "a.jar,x/A.class,b.jar,x/A.class\n"
            + "a.jar,x/Missing.class,b.jar,x/A.class\n");
        Files.writeString(root.resolve("different.csv"), header
            + "a.jar,x/A.class,classes,x/B.class\n"
            + "a.jar,x/A.class,classes,x/Garbage.class\n");

        // The tables are read back from relative paths, so they are expected in the current
        // working directory, not in the root.
        Evaluation.main(new String[] {"-root", root.toString()});

        // On EQUIVALENT, BITWISE calls the stripped copy different, 0 of 1, while NODEBUG matches,
        // 1 of 1. On DIFFERENT, BITWISE gets 2 of 2, and NODEBUG's failed Garbage pair is left
        // out, giving 1 of 1.
        assertEquals(List.of(
            "dataset\tBITWISE\tNODEBUG",
            "EQUIVALENT\t0.0000\t1.0000",
            "DIFFERENT\t1.0000\t1.0000"
        ), Files.readAllLines(Path.of("class-accuracy.tsv")));
        // Only NODEBUG on DIFFERENT fails, once in two comparable pairs, which gives 0.5.
        assertEquals(List.of(
            "dataset\tBITWISE\tNODEBUG",
            "EQUIVALENT\t0.0000\t0.0000",
            "DIFFERENT\t0.0000\t0.5000"
        ), Files.readAllLines(Path.of("class-errorrates.tsv")));
        // The records column counts both CSV lines, while the jar and class columns count only
        // comparable pairs: one container pair each, and one class pair for EQUIVALENT.
        assertEquals(List.of(
            "dataset\tequivalence oracle\trecords\tjar pairs\tclass pairs",
            "EQUIVALENT\ttrue\t2\t1\t1",
            "DIFFERENT\tfalse\t2\t1\t2"
        ), Files.readAllLines(Path.of("dataset-details.tsv")));
        assertEquals(List.of(
            "\\begin{tabular}{lrr}",
            "dataset & BITWISE & NODEBUG \\\\",
            "\\hline",
            "EQUIVALENT & 0.0000 & 1.0000 \\\\",
            "DIFFERENT & 1.0000 & 1.0000 \\\\",
            "\\end{tabular}"
        ), Files.readAllLines(Path.of("class-accuracy.tex")));
    }
}
