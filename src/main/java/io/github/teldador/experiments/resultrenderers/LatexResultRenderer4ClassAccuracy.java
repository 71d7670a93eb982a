/*
 * Keeps the parent's header and per-dataset ratios and replaces only the joining step, so the same
 * table comes out as LaTeX tabular lines with a rule under the header.
 */
package io.github.teldador.experiments.resultrenderers;

import io.github.teldador.datasets.DataSet;

import java.nio.file.Path;
import java.util.List;

/**
 * The class accuracy table of {@link TSVResultRenderer4ClassAccuracy}, as a LaTeX tabular.
 */
public class LatexResultRenderer4ClassAccuracy extends TSVResultRenderer4ClassAccuracy {
    public LatexResultRenderer4ClassAccuracy(List<DataSet> datasets, Path output) {
        super(datasets, output);
    }

    @Override
    protected List<String> join(List<List<String>> rows) {
        return latex(rows);
    }
}
