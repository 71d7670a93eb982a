/*
 * Declares the shared -root, -datasets and -equivalences options, and turns a comma-separated
 * option value into enum constants so that each enum's getAll needs only to pass its own type.
 */
package io.github.teldador;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.cli.Option;

/**
 * Command-line options shared by the programs, and the reading of their lists of names.
 */
public class CLICommons {
    public static final Option DATASET_ROOT = Option.builder().argName("folder")
        .option("root").hasArg().desc("the folder that holds the datasets and the jars and folders they name").build();

    public static final Option DATASETS = Option.builder().argName("names")
        .option("datasets").hasArg().desc("comma-separated dataset names, all when left out").build();

    public static final Option BYTECODE_EQUIVALENCES = Option.builder().argName("names")
        .option("equivalences").hasArg().desc("comma-separated equivalence names, all when left out").build();

    /**
     * Reads a comma-separated, case-insensitive list of constant names of type; null gives all
     * of them, and an unknown name throws IllegalArgumentException.
     */
    public static <E extends Enum<E>> List<E> valuesOf(Class<E> type, String names) {
        // A left-out option arrives as null and selects every constant in declaration order, for
        // example BITWISE and then NODEBUG.
        if (names == null) {
            return List.of(type.getEnumConstants());
        }
        // Each piece is trimmed and upper-cased with the root locale, so " nodebug" matches
        // NODEBUG under any default locale. Duplicates are kept, and an empty piece, as in "a,,b",
        // throws like an unknown name.
        return Arrays.stream(names.split(","))
            .map(name -> Enum.valueOf(type, name.trim().toUpperCase(Locale.ROOT)))
            .toList();
    }
}
