package io.github.teldador;

import java.nio.file.Path;

/**
 * Values shared across one run; Evaluation sets them before any dataset is processed.
 */
public class Cache {
    /**
     * The folder that holds the datasets and the jars and folders that they name.
     */
    public static Path DATASET_ROOT = null;
}
