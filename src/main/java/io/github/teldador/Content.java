/*
 * Locates one class file by its container and its path inside it. Its bytes are loaded only when
 * validate runs, and the equivalences then compare those bytes. getBytes returns null until
 * validate has read the file, and validate's result says whether the bytes start like a class
 * file.
 */
package io.github.teldador;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * One class file inside a jar file or a folder, e.g. {@code org/example/Foo.class}.
 */
public class Content {
    private static final int MAGIC = 0xCAFEBABE;

    private final Path jarFileOrFolder;
    private final String className;
    /**
     * Stays null until validate reads the file; it is still set when validation then returns false
     * because of a wrong magic number.
     */
    private byte[] bytes = null;

    public Content(Path jarFileOrFolder, String className) {
        this.jarFileOrFolder = jarFileOrFolder;
        this.className = className;
    }

    /**
     * Reads and keeps the class file's bytes; true when it exists and starts with the class-file
     * magic number. Throws nothing: a missing or unreadable container or class gives false.
     */
    public boolean validate() {
        try {
            // A folder is searched by resolving the class path against it; any other path is
            // opened as a jar.
            if (Files.isDirectory(jarFileOrFolder)) {
                bytes = Files.readAllBytes(jarFileOrFolder.resolve(className));
            } else {
                try (JarFile jar = new JarFile(jarFileOrFolder.toFile())) {
                    final JarEntry entry = jar.getJarEntry(className);
                    // A jar without this entry gives false before any bytes are read.
                    if (entry == null) {
                        return false;
                    }
                    try (InputStream in = jar.getInputStream(entry)) {
                        bytes = in.readAllBytes();
                    }
                }
            }
        } catch (Exception e) {
            // A missing folder file, a missing or non-jar container, and read errors all end here
            // as false.
            return false;
        }
        // Only the first four bytes are checked, so a magic number followed by garbage still
        // passes, for example the six-byte file in the tests.
        return bytes.length >= 4 && ByteBuffer.wrap(bytes).getInt() == MAGIC;
    }

    public Path getJarFileOrFolder() {
        return jarFileOrFolder;
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        return jarFileOrFolder + "!/" + className;
    }
}
