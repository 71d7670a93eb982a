package io.github.teldador;

/**
 * Two values of the same type, equal to another pair when both of their values are.
 */
public record Pair<T>(T first, T second) {
}
