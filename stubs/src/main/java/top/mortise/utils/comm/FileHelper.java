package top.mortise.utils.comm;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside utility library's FileHelper. Readers give an empty result for a
 * missing file; writeFile creates the missing parent folders.
 */
public class FileHelper {
    public static List<String> readFileByLines(String path) {
        try {
            return Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            return new ArrayList<>();
        }
    }

    public static String readStrFromFile(String path) {
        return readAllStrByLineFile(path, "utf-8");
    }

    public static String readAllStrByLineFile(String path, String charset) {
        try {
            return String.join("\n", Files.readAllLines(new File(path).toPath(), Charset.forName(charset)));
        } catch (IOException ex) {
            return null;
        }
    }

    public static void writeFile(String path, String content, String charset) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Files.write(file.toPath(), content.getBytes(Charset.forName(charset)));
    }
}
