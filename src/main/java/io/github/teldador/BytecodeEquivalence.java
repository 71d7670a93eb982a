/*
 * Abstracts a comparison of two class files that has a name for selection and delivers its answer
 * as a Future.
 */
package io.github.teldador;

import java.util.concurrent.Future;

/**
 * Decides whether the two classes of a pair are equivalent; the answer fails when either class
 * can't be compared.
 */
public interface BytecodeEquivalence {
    String name();

    Future<Boolean> isEquivalent(Content bytecode1, Content bytecode2);
}
