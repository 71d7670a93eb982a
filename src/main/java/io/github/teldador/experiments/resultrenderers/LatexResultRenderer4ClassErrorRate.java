/*
 * Reuses the error-ratio rows unchanged and overrides only the joining step, giving a LaTeX
 * tabular with a left column for names and right-aligned value columns.
 */
package io.github.teldador.experiments.resultrenderers;

import io.github.teldador.datasets.DataSet;

import java.nio.file.Path;
import java.util.List;

/**
 * The class error ratio table of {@link TSVResultRenderer4ClassErrorRate}, as a LaTeX tabular.
 */
public class LatexResultRenderer4ClassErrorRate extends TSVResultRenderer4ClassErrorRate {
    public LatexResultRenderer4ClassErrorRate(List<DataSet> datasets, Path output) {
        super(datasets, output);
    }

    @Override
    protected List<String> join(List<List<String>> rows) {
        return latex(rows);
    }
}
