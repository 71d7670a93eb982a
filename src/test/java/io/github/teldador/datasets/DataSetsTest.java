/*
 * Writes a two-record CSV file into a temporary root, then checks that the header is skipped and
 * that the columns map to the getters in order.
 */
package io.github.teldador.datasets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reading a dataset's CSV file.
 */
class DataSetsTest {
    @Test
    void recordsSkipTheHeaderAndKeepTheColumnOrder(@TempDir Path root) throws IOException {
        // Named different.csv because DIFFERENT resolves its lower-case name plus .csv against the
        // root.
        Files.writeString(root.resolve("different.csv"), "container_1,class_1,container_2,class_2\n"
            + "a.jar,x/A.class,classes,x/B.class\n"
            + "c.jar,x/C.class,d.jar,x/D.class\n");
        // The file has three lines and two records are counted, so the header is not taken as a
        // record.
        assertEquals(2, DataSets.DIFFERENT.size(root));
        // Only the first record is read, and the try block closes the underlying file afterwards.
        try (Stream<Record> records = DataSets.DIFFERENT.records(root)) {
            final Record first = records.findFirst().orElseThrow();
            assertEquals(List.of("a.jar", "x/A.class", "classes", "x/B.class"), List.of(
                first.getContainer_1(), first.getClass_1(), first.getContainer_2(), first.getClass_2()));
        }
    }
}
