/*
 * Describes a named collection of class pairs whose expected comparison outcome is fixed, and
 * reads it from a root folder either as a count or as a stream of records.
 */
package io.github.teldador.datasets;

import java.io.IOException;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * A named set of class pairs, all known to be equivalent or all known to differ.
 */
public interface DataSet {
    String name();

    /**
     * True when the pairs are known to be equivalent, false when they are known to differ.
     */
    boolean isEquivalenceOracle();

    long size(Path root) throws IOException;

    Stream<Record> records(Path root) throws IOException;
}
