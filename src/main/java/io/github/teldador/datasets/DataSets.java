/*
 * Reads each dataset from a CSV file under the root and turns every non-blank line after the
 * header into a Record. Each constant also records whether its pairs are expected to be
 * equivalent. size reuses records, so counting reads the whole file again.
 */
package io.github.teldador.datasets;

import com.google.common.base.Preconditions;

import io.github.teldador.CLICommons;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

/**
 * The datasets, each read from a CSV file named after it in the dataset root, with the header
 * line {@code container_1,class_1,container_2,class_2}.
 */
public enum DataSets implements DataSet {
    /** Pairs known to be equivalent, e.g. one source built twice. */
    EQUIVALENT(true),
    /** Pairs known to differ. */
    DIFFERENT(false);

    private final boolean equivalenceOracle;

    DataSets(boolean equivalenceOracle) {
        this.equivalenceOracle = equivalenceOracle;
    }

    /**
     * The value of -datasets: comma-separated, case-insensitive names, all when null.
     */
    public static List<DataSet> getAll(String names) {
        return List.copyOf(CLICommons.valuesOf(DataSets.class, names));
    }

    @Override
    public boolean isEquivalenceOracle() {
        return equivalenceOracle;
    }

    @Override
    public long size(Path root) throws IOException {
        // Closing the stream closes the file that Files.lines opened.
        try (Stream<Record> records = records(root)) {
            return records.count();
        }
    }

    @Override
    public Stream<Record> records(Path root) throws IOException {
        // EQUIVALENT reads equivalent.csv and DIFFERENT reads different.csv.
        final Path file = root.resolve(name().toLowerCase(Locale.ROOT) + ".csv");
        // Only the first line is skipped as a header, whatever it holds; blank lines are dropped
        // before counting, so size counts records, not lines.
        return Files.lines(file).skip(1).filter(line -> !line.isBlank()).map(line -> {
            // The limit -1 keeps trailing empty fields, so "a,b,c," gives four fields with an
            // empty last one instead of three.
            final String[] fields = line.split(",", -1);
            // Checked lazily as the stream is consumed, so a bad line throws
            // IllegalArgumentException from count or iteration, not from records itself.
            Preconditions.checkArgument(fields.length == 4, "not 4 fields in %s: %s", file, line);
            return new Record(fields[0], fields[1], fields[2], fields[3]);
        });
    }
}
