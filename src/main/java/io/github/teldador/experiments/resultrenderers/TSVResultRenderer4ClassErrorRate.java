/*
 * Reuses the accuracy table's header and per-dataset rows, and replaces only the number in each
 * cell with the result's error ratio, still formatted to four decimals.
 */
package io.github.teldador.experiments.resultrenderers;

import io.github.teldador.datasets.DataSet;
import io.github.teldador.experiments.ResultRecord;

import java.nio.file.Path;
import java.util.List;

/**
 * The class error ratio of each equivalence (columns) on each dataset (rows), tab-separated.
 */
public class TSVResultRenderer4ClassErrorRate extends TSVResultRenderer4ClassAccuracy {
    public TSVResultRenderer4ClassErrorRate(List<DataSet> datasets, Path output) {
        super(datasets, output);
    }

    @Override
    protected double value(ResultRecord result) {
        return result.getErrorRatio();
    }
}
