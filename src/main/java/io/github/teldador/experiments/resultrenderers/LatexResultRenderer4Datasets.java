/*
 * Builds the dataset detail rows as the parent does, from the datasets and root it is given, then
 * joins them as LaTeX tabular lines instead of tab-separated ones.
 */
package io.github.teldador.experiments.resultrenderers;

import io.github.teldador.datasets.DataSet;

import java.nio.file.Path;
import java.util.List;

/**
 * The dataset table of {@link TSVResultRenderer4Datasets}, as a LaTeX tabular.
 */
public class LatexResultRenderer4Datasets extends TSVResultRenderer4Datasets {
    public LatexResultRenderer4Datasets(List<DataSet> datasets, Path output, Path root) {
        super(datasets, output, root);
    }

    @Override
    protected List<String> join(List<List<String>> rows) {
        return latex(rows);
    }
}
