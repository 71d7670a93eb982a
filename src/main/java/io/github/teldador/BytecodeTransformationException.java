/*
 * Checked exception that carries a message naming the unreadable class and the runtime error
 * raised by the reader.
 */
package io.github.teldador;

/**
 * Thrown when a class's bytecode can't be turned into the form that an equivalence compares.
 */
public class BytecodeTransformationException extends Exception {
    public BytecodeTransformationException(String message, Throwable cause) {
        super(message, cause);
    }
}
