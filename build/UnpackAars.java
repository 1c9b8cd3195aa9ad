/*
 * Opens every .aar in name order, writes the classes from its jars and its res files to disk, and
 * reads the package attribute from its manifest. The single aapt command is built up while the
 * loop runs. Each AAR that has both resources and a package adds one -S folder and one package
 * name to it. The command is started once at the end, and a non-zero exit stops the build with the
 * full command in the message.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by maven-antrun-plugin from the project folder): Maven puts no AAR on a class
 * path, so this unpacks each AAR in target/aar, its classes into target/classes and its res into
 * target/aar-res, then runs aapt once to make the R classes and target/resources.ap_.
 */
public class UnpackAars {
    public static void main(String[] args) throws Exception {
        Path classes = Paths.get("target/classes");
        Path generated = Paths.get("target/generated-sources/r");
        Files.createDirectories(generated);
        // Base command: the project's own res comes first, -m makes package folders under the
        // generated folder, and --auto-add-overlay lets later -S folders add resources that
        // earlier ones lack.
        List<String> command = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m",
                "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", "target/resources.ap_", "-J", generated.toString(), "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        File[] aars = new File("target/aar").listFiles((dir, name) -> name.endsWith(".aar"));
        // listFiles gives no set order. Sorting fixes the -S order, and it fixes which copy wins
        // when two AARs hold the same class path, since the later name overwrites.
        Arrays.sort(aars);
        // Only the first package="..." attribute found in the manifest text is used.
        Pattern packagePattern = Pattern.compile("package=\"([^\"]+)\"");
        for (File aar : aars) {
            Path out = Paths.get("target/aar-res", aar.getName().replace(".aar", ""));
            boolean hasRes = false;
            String manifest = "";
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    String name = entry.getName();
                    if (entry.isDirectory()) {
                        continue;
                    }
                    // && binds before ||, so this takes classes.jar plus any .jar under libs/.
                    if (name.equals("classes.jar") || name.startsWith("libs/") && name.endsWith(".jar")) {
                        unzip(zip.getInputStream(entry), classes);
                    } else if (name.startsWith("res/")) {
                        hasRes = true;
                        // The entry name keeps its res/ prefix, so files land in out/res, the
                        // folder that is later passed to aapt.
                        copy(zip.getInputStream(entry), out.resolve(name));
                    } else if (name.equals("AndroidManifest.xml")) {
                        manifest = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                    }
                }
            }
            Matcher matcher = packagePattern.matcher(manifest);
            // An AAR with no manifest, or with no package attribute, adds nothing to aapt even
            // when res files were copied.
            if (hasRes && matcher.find()) {
                command.add("-S");
                command.add(out.resolve("res").toString());
                packages.add(matcher.group(1));
            }
        }
        if (!packages.isEmpty()) {
            command.add("--extra-packages");
            // For two packages this gives one argument such as a.b:c.d, and aapt writes an R class
            // for each of them as well.
            command.add(String.join(":", packages));
        }
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + command);
        }
    }

    private static void unzip(InputStream jar, Path into) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(jar)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // META-INF entries are left out, so the jar manifests and signature files of many
                // jars do not pile into target/classes.
                if (!entry.isDirectory() && !entry.getName().startsWith("META-INF/")) {
                    copy(zip, into.resolve(entry.getName()));
                }
            }
        }
    }

    private static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        // REPLACE_EXISTING lets a re-run and overlapping jars write the same path; without it the
        // second write throws.
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
