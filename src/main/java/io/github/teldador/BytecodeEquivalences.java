/*
 * Implements two comparisons of class files and picks them by name from a command-line list. One
 * compares raw bytes, and the other compares the text that ASM prints with debug attributes
 * skipped. Both return a future that is already complete. Only the text comparison can fail, and
 * it reports a read error as a failed future instead of throwing.
 */
package io.github.teldador;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.util.TraceClassVisitor;

/**
 * The equivalences that Evaluation can run, selected by name.
 */
public enum BytecodeEquivalences implements BytecodeEquivalence {
    /** The two class files are equal byte for byte. */
    BITWISE {
        @Override
        public Future<Boolean> isEquivalent(Content bytecode1, Content bytecode2) {
            // Compares the byte arrays read by Content.validate, so validate must have run on both
            // contents first.
            return CompletableFuture.completedFuture(Arrays.equals(bytecode1.getBytes(), bytecode2.getBytes()));
        }
    },
    /** The two classes print to the same text once their debug information is left out. */
    NODEBUG {
        @Override
        public Future<Boolean> isEquivalent(Content bytecode1, Content bytecode2) {
            try {
                // Each class is printed on its own; any difference that remains once debug
                // information is skipped makes the two texts differ.
                return CompletableFuture.completedFuture(withoutDebug(bytecode1).equals(withoutDebug(bytecode2)));
            } catch (BytecodeTransformationException e) {
                // The caller sees this exception as the cause of the ExecutionException that get
                // throws.
                return CompletableFuture.failedFuture(e);
            }
        }
    };

    /**
     * The value of -equivalences: comma-separated, case-insensitive names, all when null.
     */
    public static List<BytecodeEquivalence> getAll(String names) {
        return List.copyOf(CLICommons.valuesOf(BytecodeEquivalences.class, names));
    }

    private static String withoutDebug(Content bytecode) throws BytecodeTransformationException {
        try {
            final StringWriter text = new StringWriter();
            // SKIP_DEBUG drops source file, line number and local variable attributes, so classes
            // that differ only there print the same text.
            new ClassReader(bytecode.getBytes())
                .accept(new TraceClassVisitor(new PrintWriter(text)), ClassReader.SKIP_DEBUG);
            return text.toString();
        } catch (RuntimeException e) {
            // ASM reports malformed bytes with runtime exceptions, for example a valid magic
            // number followed by stray bytes; the wrapper adds the class's location to the
            // message.
            throw new BytecodeTransformationException("cannot read " + bytecode, e);
        }
    }
}
