/*
 * Holds the four columns of one CSV line unchanged and in file order: the container and class path
 * of the first class, then those of the second. Nothing is trimmed or checked, so empty fields
 * pass through as empty strings.
 */
package io.github.teldador.datasets;

/**
 * One line of a dataset: two classes, each named by its container (a jar file or a folder,
 * relative to the dataset root) and its class file's path inside it.
 */
public class Record {
    private final String container_1;
    private final String class_1;
    private final String container_2;
    private final String class_2;

    public Record(String container_1, String class_1, String container_2, String class_2) {
        this.container_1 = container_1;
        this.class_1 = class_1;
        this.container_2 = container_2;
        this.class_2 = class_2;
    }

    public String getContainer_1() {
        return container_1;
    }

    public String getClass_1() {
        return class_1;
    }

    public String getContainer_2() {
        return container_2;
    }

    public String getClass_2() {
        return class_2;
    }
}
