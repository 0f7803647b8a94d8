// Stand-in for the game (not the game): reads the game's data and asset files from the class path,
// as its resource loader does, from folders and from jars.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

public final class StandInResources {
    private StandInResources() {}

    /**
     * Every file under root/<ns>/ whose path holds folder and ends with suffix, keyed by ns:name
     * (the part after folder, without the suffix), with its text.
     */
    public static Map<class_2960, String> list(String root, String folder, String suffix) {
        Map<class_2960, String> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        try {
            Enumeration<URL> urls = StandInResources.class.getClassLoader().getResources(root);
            while (urls.hasMoreElements()) {
                Path base = toPath(urls.nextElement().toURI());
                try (Stream<Path> files = Files.walk(base)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String rel = base.relativize(file).toString().replace('\\', '/');
                        int at = rel.indexOf(folder);
                        if (!Files.isRegularFile(file) || at < 0 || !rel.endsWith(suffix)) continue;
                        String ns = rel.substring(0, rel.indexOf('/'));
                        String name = rel.substring(at + folder.length(), rel.length() - suffix.length());
                        found.put(class_2960.method_60655(ns, name), Files.readString(file, StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    private static Path toPath(URI uri) throws IOException {
        if (!"jar".equals(uri.getScheme())) return Path.of(uri);
        FileSystem fs;
        try {
            fs = FileSystems.newFileSystem(uri, Map.of());
        } catch (FileSystemAlreadyExistsException e) {
            fs = FileSystems.getFileSystem(uri);
        }
        return fs.provider().getPath(uri);
    }
}
