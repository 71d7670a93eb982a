/*
 * Writes one result table per renderer. Subclasses build the rows as lists of cells and may
 * override join to change the text format. render always builds the rows, joins them and writes
 * them, in that order, and Files.write replaces any existing output file.
 */
package io.github.teldador.experiments.resultrenderers;

import io.github.teldador.datasets.DataSet;
import io.github.teldador.experiments.ResultRecord;
import io.github.teldador.experiments.ResultRenderer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Writes a table, a header row and then a row per dataset, to one file: tab-separated here, as
 * a LaTeX tabular where a subclass joins the rows with {@link #latex(List)}.
 */
public abstract class TableResultRenderer implements ResultRenderer {
    protected final List<DataSet> datasets;
    private final Path output;

    protected TableResultRenderer(List<DataSet> datasets, Path output) {
        this.datasets = datasets;
        this.output = output;
    }

    /**
     * The header row, then a row for each dataset.
     */
    protected abstract List<List<String>> rows(List<ResultRecord> results) throws IOException;

    protected List<String> join(List<List<String>> rows) {
        return rows.stream().map(row -> String.join("\t", row)).toList();
    }

    @Override
    public void render(final List<ResultRecord> results) throws IOException {
        Files.write(output, join(rows(results)));
    }

    protected static List<String> latex(List<List<String>> rows) {
        final List<String> lines = rows.stream().map(row -> String.join(" & ", row) + " \\\\")
            .collect(Collectors.toList());
        // Inserted before the column spec is added, so index 1 puts the rule directly after the
        // header row.
        lines.add(1, "\\hline");
        // One left-aligned column for dataset names and one right-aligned column for each
        // remaining header cell, so three header cells give {lrr}.
        lines.add(0, "\\begin{tabular}{l" + "r".repeat(rows.get(0).size() - 1) + "}");
        lines.add("\\end{tabular}");
        return lines;
    }

    /**
     * The root locale keeps the decimal separator a dot, so 0.5 becomes 0.5000.
     */
    protected static String ratio(double value) {
        return String.format(Locale.ROOT, "%.4f", value);
    }
}
