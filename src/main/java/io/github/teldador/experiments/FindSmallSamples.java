/*
 * Walks a folder of samples and prints each file named transformed1.txt or transformed2.txt with
 * its line count, smallest first.
 */
package io.github.teldador.experiments;

import com.google.common.base.Preconditions;

import io.github.teldador.BytecodeTransformationException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** This tiny program prints the line count of each sample produced by {@link Sampler}.
 */
public class FindSmallSamples {
    /**
     * The option is required, so the parser rejects a command line that omits -f.
     */
    public static Option FOLDER_WITH_SAMPLES = Option.builder().argName("inputfolder")
        .option("f").hasArg().required().desc("a folder containing samples produced by " + Sampler.class).build();

    private static final Logger LOG = LoggerFactory.getLogger(FindSmallSamples.class);

    public static void main(String[] args) throws IOException, BytecodeTransformationException, ParseException {
        final Options options = new Options();
        options.addOption(FOLDER_WITH_SAMPLES);

        final CommandLineParser parser = new DefaultParser();
        final CommandLine cli = parser.parse(options, args);

        final String inputFolderName = cli.getOptionValue(FOLDER_WITH_SAMPLES);
        final Path inputFolder = Path.of(inputFolderName);
        // The folder must exist and be a directory. Otherwise checkArgument throws
        // IllegalArgumentException before the walk starts.
        Preconditions.checkArgument(inputFolder != null);
        Preconditions.checkArgument(Files.exists(inputFolder));
        Preconditions.checkArgument(Files.isDirectory(inputFolder));

        Map<String,Integer> sampleSizes = new HashMap<>();
        try (Stream<Path> files = Files.walk(inputFolder)) {
            files
                .filter(f -> !Files.isDirectory(f))
                .filter(f -> f.getFileName().endsWith("transformed1.txt")
                          || f.getFileName().endsWith("transformed2.txt"))
                .forEach(f -> {
                    try {
                        // If a file cannot be read, its stack trace is printed and the file is
                        // left out of the listing.
                        sampleSizes.put(f.toString(), Files.readAllLines(f).size());
                    } catch (IOException x) {
                        x.printStackTrace();
                    }
                });
        }
        // Files are sorted by ascending line count, and files with equal counts come out in no
        // defined order.
        sampleSizes
            .keySet().stream().sorted(Comparator.comparingInt(sampleSizes::get))
            .forEach(f -> System.out.println(f + " -- " + sampleSizes.get(f) + " lines"));
    }

}
