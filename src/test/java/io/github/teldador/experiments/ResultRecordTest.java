/*
 * Prints one hand-built result and checks that its accuracy line shows 90 out of 96.
 */
package io.github.teldador.experiments;

import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.teldador.BytecodeEquivalences;
import io.github.teldador.datasets.DataSets;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.NumberFormat;

import org.junit.jupiter.api.Test;

/**
 * The printed summary of one result.
 */
class ResultRecordTest {
    @Test
    void printLeavesErrorsOutOfTheAccuracy() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ResultRecord(DataSets.EQUIVALENT, BytecodeEquivalences.NODEBUG, 10, 9, 100, 90, 4, 7)
            .print(new PrintStream(out, true));
        // Formatted with the default-locale NumberFormat, so the expected text matches print's
        // output under whatever locale the test runs in.
        final String expected = "class classification accuracy: " + NumberFormat.getInstance().format(90 / 96.0);
        assertTrue(out.toString().lines().anyMatch(expected::equals), out.toString());
    }
}
