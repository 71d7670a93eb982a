/*
 * Builds a table with one number per dataset and equivalence. Each number is taken from value, so
 * a subclass can switch the metric without changing the layout. Cells are formatted to four
 * decimals with the root locale.
 */
package io.github.teldador.experiments.resultrenderers;

import io.github.teldador.datasets.DataSet;
import io.github.teldador.experiments.ResultRecord;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The class accuracy of each equivalence (columns) on each dataset (rows), tab-separated.
 */
public class TSVResultRenderer4ClassAccuracy extends TableResultRenderer {
    public TSVResultRenderer4ClassAccuracy(List<DataSet> datasets, Path output) {
        super(datasets, output);
    }

    protected double value(ResultRecord result) {
        return result.getClassAccuracy();
    }

    @Override
    protected List<List<String>> rows(List<ResultRecord> results) {
        final List<List<String>> rows = new ArrayList<>();
        final List<String> header = new ArrayList<>(List.of("dataset"));
        // Columns follow the first appearance of each equivalence name in results, so results must
        // list the equivalences in the same order for every dataset.
        results.stream().map(result -> result.getEquivalence().name()).distinct().forEach(header::add);
        rows.add(header);
        for (final DataSet dataset : datasets) {
            final List<String> row = new ArrayList<>(List.of(dataset.name()));
            // Cells come from the results for this dataset in list order; a missing result
            // shortens the row instead of leaving a blank cell.
            results.stream().filter(result -> result.getDataSet().equals(dataset))
                .map(result -> ratio(value(result))).forEach(row::add);
            rows.add(row);
        }
        return rows;
    }
}
