package io.github.teldador.experiments;

/**
 * Names the producer of the transformed1.txt and transformed2.txt samples that
 * {@link FindSmallSamples} lists: the text forms of the two classes of a pair.
 */
public class Sampler {
}
