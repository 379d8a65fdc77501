package media.kitchen.rules.spec;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Supplies the raw JSON text of a spec file by relative path.
 */
@FunctionalInterface
public interface SpecSource {

    /** Raw JSON text for {@code rel} (relative to the source root), or throws. */
    String read(String rel);

    /** A filesystem source rooted at {@code root}. */
    static SpecSource ofDirectory(Path root) {
        // Each call resolves rel against root at read time, so the file is read fresh on every
        // call.
        return rel -> {
            try {
                return Files.readString(root.resolve(rel), StandardCharsets.UTF_8);
            } catch (IOException e) {
                // Checked I/O failures become unchecked so the lambda fits read(), which declares
                // no exceptions.
                throw new IllegalStateException("cannot read spec " + rel + " under " + root, e);
            }
        };
    }

    /** A classpath source rooted at {@code prefix}; an empty prefix means the classpath root. */
    static SpecSource ofClasspath(ClassLoader loader, String prefix) {
        return rel -> {
            // Without this check an empty prefix would give a leading slash, which a ClassLoader
            // resource lookup does not resolve.
            String p = prefix.isEmpty() ? rel : prefix + "/" + rel;
            try (InputStream in = loader.getResourceAsStream(p)) {
                // getResourceAsStream signals a missing resource with null, not an exception.
                if (in == null) throw new IllegalStateException("spec resource missing: " + p);
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read spec resource " + p, e);
            }
        };
    }
}
