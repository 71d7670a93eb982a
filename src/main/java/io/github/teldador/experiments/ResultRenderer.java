/*
 * Writes a list of results to some output, possibly throwing IOException.
 */
package io.github.teldador.experiments;

import java.io.IOException;
import java.util.List;

public interface ResultRenderer {
    void render(final List<ResultRecord> results) throws IOException;
}
