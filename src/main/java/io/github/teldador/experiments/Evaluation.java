/*
 * Runs every selected bytecode equivalence against every selected dataset and writes the collected
 * results as TSV and LaTeX tables. main parses the dataset root, dataset and equivalence options,
 * checks that the root exists and stores it in Cache.DATASET_ROOT before any check runs. check
 * streams one dataset's class pairs in parallel, keeping shared thread-safe counters and sets of
 * jar pairs, and turns them into one ResultRecord. After all combinations are checked, six
 * renderers each receive the full list of records.
 */
package io.github.teldador.experiments;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import io.github.teldador.BytecodeEquivalence;
import io.github.teldador.BytecodeEquivalences;
import io.github.teldador.CLICommons;
import io.github.teldador.Cache;
import io.github.teldador.Content;
import io.github.teldador.Pair;
import io.github.teldador.datasets.DataSet;
import io.github.teldador.datasets.DataSets;
import io.github.teldador.experiments.resultrenderers.LatexResultRenderer4ClassAccuracy;
import io.github.teldador.experiments.resultrenderers.LatexResultRenderer4ClassErrorRate;
import io.github.teldador.experiments.resultrenderers.LatexResultRenderer4Datasets;
import io.github.teldador.experiments.resultrenderers.TSVResultRenderer4ClassAccuracy;
import io.github.teldador.experiments.resultrenderers.TSVResultRenderer4ClassErrorRate;
import io.github.teldador.experiments.resultrenderers.TSVResultRenderer4Datasets;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Evaluation {
    static final Logger LOG = LoggerFactory.getLogger(Evaluation.class);
    /**
     * A progress line is logged each time the running record count reaches a multiple of this
     * value, e.g. at the 10,000th and 20,000th records.
     */
    static final int PROGRESS_LOG_FREQUENCY = 10000;

    /**
     * Indices are zero-based and are printed plus one, so the first dataset shows as "1/n".
     */
    record Progress(int datasetIndex, int datasetSize, int eqIndex, int eqSize) {
    }

    public static void main(String[] args) throws IOException {
        final Options options = new Options();
        options.addOption(CLICommons.DATASET_ROOT);
        options.addOption(CLICommons.DATASETS);
        options.addOption(CLICommons.BYTECODE_EQUIVALENCES);

        CommandLine cli = null;

        Path root = null;
        List<BytecodeEquivalence> equivalences = null;
        List<DataSet> datasets = null;

        final CommandLineParser parser = new DefaultParser();
        // Any failure while parsing or validating, including the null check and the existence
        // check below, prints usage and the stack trace and exits with status 1, so the loops
        // below only run with all three values set.
        try {
            cli = parser.parse(options, args);
            final String rootFolderName = cli.getOptionValue(CLICommons.DATASET_ROOT);
            Preconditions.checkNotNull(rootFolderName, "the value of -root must not be null");
            root = Path.of(rootFolderName);
            equivalences = BytecodeEquivalences.getAll(cli.getOptionValue(CLICommons.BYTECODE_EQUIVALENCES));
            datasets = DataSets.getAll(cli.getOptionValue(CLICommons.DATASETS));

            // The static cache root is set only after the folder is known to exist.
            Preconditions.checkState(Files.exists(root));
            Cache.DATASET_ROOT = root;
        } catch (Exception e) {
            final HelpFormatter formatter = new HelpFormatter();
            formatter.printHelp("java -cp <path-to-built-jar> " + Evaluation.class.getName(), options);
            e.printStackTrace();
            System.exit(1);
        }

        assert cli != null;

        List<ResultRecord> results = new ArrayList<>();
        // Datasets form the outer loop and equivalences the inner one, so results are ordered
        // dataset by dataset. With 2 datasets and 3 equivalences there are 6 records: d1e1, d1e2,
        // d1e3, d2e1, d2e2, d2e3.
        for (int j = 0; j < datasets.size(); j++) {
            final DataSet dataset = datasets.get(j);
            for (int i = 0; i < equivalences.size(); i++) {
                final BytecodeEquivalence equivalence = equivalences.get(i);
                Progress progress = new Progress(j,datasets.size(),i,equivalences.size());
                results.add(check(root, dataset, equivalence, progress));
            }
        }

        // Output files are resolved against the working directory. Because an IOException from one
        // renderer propagates, the files listed after it are not written.
        exportResults(results, new TSVResultRenderer4ClassAccuracy(datasets,Path.of("class-accuracy.tsv")));
        exportResults(results, new TSVResultRenderer4ClassErrorRate(datasets, Path.of("class-errorrates.tsv")));
        exportResults(results, new TSVResultRenderer4Datasets(datasets, Path.of("dataset-details.tsv"), root));
        exportResults(results, new LatexResultRenderer4ClassAccuracy(datasets, Path.of("class-accuracy.tex")));
        exportResults(results, new LatexResultRenderer4ClassErrorRate(datasets, Path.of("class-errorrates.tex")));
        exportResults(results, new LatexResultRenderer4Datasets(datasets, Path.of("dataset-details.tex"), root));

    }

    /**
     * Renderers run in the given order, and each one gets the same full result list.
     */
    private static void exportResults(List<ResultRecord> results, ResultRenderer... resultRenderers) throws IOException {
        for (ResultRenderer resultRenderer : resultRenderers) {
            resultRenderer.render(results);
        }
    }

    /**
     * Counts each class pair in the dataset and each distinct pair of containers, and times only
     * the parallel comparison pass.
     */
    private static ResultRecord check(Path root, DataSet dataset, BytecodeEquivalence equivalence, Progress progress) throws IOException {
        LOG.info("checking " + dataset.name() + " / " + equivalence.name());
        // The dataset size is computed once, before timing starts, and is used only as the
        // denominator in progress messages.
        final String datasetSize = NumberFormat.getInstance().format(dataset.size(root));

        // Per the classification below, an oracle dataset expects each pair to be equivalent, and
        // any other dataset expects each pair to differ.
        final boolean isEqOracle = dataset.isEquivalenceOracle();
        final Stream<io.github.teldador.datasets.Record> records = dataset.records(root);

        final AtomicInteger correctClassificationCounter = new AtomicInteger();
        final AtomicInteger errorCounter = new AtomicInteger();
        final AtomicInteger totalCounter = new AtomicInteger();
        final AtomicInteger validCounter = new AtomicInteger();
        // records are processed in parallel, so the sets must be thread-safe
        Set<Pair<String>> comparedJars = ConcurrentHashMap.newKeySet();
        Set<Pair<String>> comparedJarsWithSomeDifferentClasses = ConcurrentHashMap.newKeySet();
        // The timestamps surround only the stream pass, so sizing and the jar-level aggregation
        // after it are not timed.
        long timestamp1 = System.currentTimeMillis();
        records.parallel().forEach(record -> {
            // Every record is counted here, including those skipped below because a side fails
            // validation.
            final int c = totalCounter.incrementAndGet();
            if (c % PROGRESS_LOG_FREQUENCY == 0) {
                LOG.info("\tprogress:"
                        + "dataset "
                        + (progress.datasetIndex() + 1) + "/" + progress.datasetSize()
                        + " (" + dataset.name() + "), "
                        + "equivalence "
                        + (progress.eqIndex() + 1) + "/" + progress.eqSize()
                        + " (" + equivalence.name() + "), "
                        + "record "
                        + NumberFormat.getInstance().format(c) + "/" + datasetSize
                );
            }
            Content bytecode1 = new Content(root.resolve(record.getContainer_1()), record.getClass_1());
            Content bytecode2 = new Content(root.resolve(record.getContainer_2()), record.getClass_2());
            final boolean bytecode1IsValid = bytecode1.validate();
            final boolean bytecode2IsValid = bytecode2.validate();
            // If either side fails validation, the record is ignored entirely. It is then missing
            // from the class count, the error count and the jar pairs.
            if (bytecode1IsValid && bytecode2IsValid) {
                validCounter.incrementAndGet();
                // The jar key uses root-relative paths, so identical containers met through many
                // class pairs collapse into one set entry.
                Pair<String> pairOfJars = new Pair<>(
                        root.relativize(bytecode1.getJarFileOrFolder()).toString(),
                        root.relativize(bytecode2.getJarFileOrFolder()).toString()
                );
                comparedJars.add(pairOfJars);

                try {
                    // If the comparison throws, the pair is counted as an error and not as
                    // correct. Its jar pair stays in comparedJars without being marked as
                    // different.
                    boolean isEquivalent = equivalence.isEquivalent(bytecode1, bytecode2).get();
                    // For example, a comparison saying "equivalent" counts as correct on an oracle
                    // dataset and as incorrect on any other dataset.
                    boolean isCorrectlyClassified = isEqOracle ? isEquivalent : !isEquivalent;
                    if (isCorrectlyClassified) {
                        correctClassificationCounter.incrementAndGet();
                    }
                    // A single class pair judged different is enough to mark its whole jar pair as
                    // different.
                    if (!isEquivalent) {
                        comparedJarsWithSomeDifferentClasses.add(pairOfJars);
                    }
                } catch (Exception e) {
                    errorCounter.incrementAndGet();
                    LOG.debug("Error comparing bytecodes details", e);
                }
            }
        });
        long timestamp2 = System.currentTimeMillis();

        // This is a view over both sets. It is read only after the parallel pass has finished.
        Set<Pair<String>> comparedJarsEqual = Sets.difference(comparedJars, comparedJarsWithSomeDifferentClasses);
        // E.g. 5 jar pairs with 2 containing a class pair judged different: 3 for an oracle
        // dataset, 5 - 3 = 2 otherwise.
        int correctlyClassifiedJarsCounter = isEqOracle
            ? comparedJarsEqual.size()
            : comparedJars.size() - comparedJarsEqual.size();

        // The class count passed here is the number of records where both sides validated, not the
        // total number of records read.
        return new ResultRecord(
                dataset,
                equivalence,
                comparedJars.size(),
                correctlyClassifiedJarsCounter,
                validCounter.get(),
                correctClassificationCounter.get(),
                errorCounter.get(),
                timestamp2 - timestamp1
        );
    }

}
