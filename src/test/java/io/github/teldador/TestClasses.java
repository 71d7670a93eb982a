/*
 * Produces class-file bytes and containers for tests. It reads a loaded class's own class file
 * from the classpath, rewrites it through ASM without debug attributes, and packs bytes into a jar
 * with a single entry.
 */
package io.github.teldador;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;

/**
 * Class files for the tests: a compiled class's bytes, the same without debug information, and
 * a jar that holds them.
 */
public class TestClasses {
    public static byte[] bytesOf(Class<?> type) throws IOException {
        // The simple name is resolved next to the class in its package, which matches the file
        // name of top-level classes.
        try (InputStream in = type.getResourceAsStream(type.getSimpleName() + ".class")) {
            return in.readAllBytes();
        }
    }

    public static byte[] withoutDebug(byte[] bytes) {
        // Flags 0 recompute nothing, so frames and stack sizes pass through as the reader visits
        // them, while SKIP_DEBUG leaves out the debug attributes.
        final ClassWriter writer = new ClassWriter(0);
        new ClassReader(bytes).accept(writer, ClassReader.SKIP_DEBUG);
        return writer.toByteArray();
    }

    public static void writeJar(Path jar, String className, byte[] bytes) throws IOException {
        // Closing the stream finishes the entry and the jar's directory, so the file is complete
        // when the method returns.
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
            out.putNextEntry(new JarEntry(className));
            out.write(bytes);
        }
    }
}
