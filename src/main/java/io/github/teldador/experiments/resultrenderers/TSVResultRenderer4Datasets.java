/*
 * Describes each dataset in one row, combining the dataset's own flag and record count with the
 * jar and class counts taken from its first result.
 */
package io.github.teldador.experiments.resultrenderers;

import io.github.teldador.datasets.DataSet;
import io.github.teldador.experiments.ResultRecord;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * A row for each dataset: whether it is an equivalence oracle, its number of records, and the
 * jar pairs and class pairs compared, which are the same under every equivalence.
 */
public class TSVResultRenderer4Datasets extends TableResultRenderer {
    /**
     * Needed to read each dataset's CSV file again for its record count.
     */
    private final Path root;

    public TSVResultRenderer4Datasets(List<DataSet> datasets, Path output, Path root) {
        super(datasets, output);
        this.root = root;
    }

    @Override
    protected List<List<String>> rows(List<ResultRecord> results) throws IOException {
        final List<List<String>> rows = new ArrayList<>();
        rows.add(List.of("dataset", "equivalence oracle", "records", "jar pairs", "class pairs"));
        for (final DataSet dataset : datasets) {
            // Any one result serves, because the jar and class counts don't depend on the
            // equivalence; a dataset with no result throws NoSuchElementException.
            final ResultRecord result = results.stream()
                .filter(r -> r.getDataSet().equals(dataset)).findFirst().orElseThrow();
            rows.add(List.of(
                dataset.name(),
                String.valueOf(dataset.isEquivalenceOracle()),
                String.valueOf(dataset.size(root)),
                String.valueOf(result.getJarCount()),
                String.valueOf(result.getClassCount())
            ));
        }
        return rows;
    }
}
