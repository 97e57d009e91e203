/*
 * Unpacks Android library archives for a plain Java build: for every .aar in the path list, main
 * extracts the class jars into one shared aar-classes tree, copies the res/ tree into a folder for
 * that archive, and reads the package from the manifest. unzip and copy do the file work. The
 * result is aar.properties: aapt.resArgs holds one -S option per archive that has resources, and
 * aapt.extraPackages lists the packages, joined by ':', that get an R class.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;

// Build step run by the pom: java build-tools/AarUnpack.java <aar paths, ':'-separated> <target dir>
public class AarUnpack {
  public static void main(String[] a) throws Exception {
    // a[0] is the path list, split on the platform path separator, and a[1] is the target
    // directory; with fewer than two arguments this throws ArrayIndexOutOfBoundsException.
    Path t = Paths.get(a[1]), classes = t.resolve("aar-classes");
    for (String d : new String[] {"aar-classes", "generated-sources/r", "tmp"}) Files.createDirectories(t.resolve(d));
    StringBuilder res = new StringBuilder();
    List<String> pkgs = new ArrayList<>();
    for (String p : a[0].split(File.pathSeparator)) {
      if (!p.endsWith(".aar")) continue;
      // Example: lib/foo.aar gives <target>/aar-res/foo/res. Every ".aar" in the file name is
      // removed, not just the suffix.
      Path resDir = t.resolve("aar-res").resolve(Paths.get(p).getFileName().toString().replace(".aar", "")).resolve("res");
      boolean hasRes = false, hasRTxt = false;
      String pkg = "";
      try (ZipFile z = new ZipFile(p)) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          try (InputStream in = z.getInputStream(e)) {
            // Classes from all archives share one tree, so a later archive overwrites a class of
            // the same name.
            if (n.equals("classes.jar") || n.matches("libs/.*\\.jar")) unzip(in, classes);
            else if (n.startsWith("res/")) { copy(in, resDir.resolve(n.substring(4))); hasRes = true; }
            else if (n.equals("R.txt")) hasRTxt = e.getSize() > 0;
            else if (n.equals("AndroidManifest.xml"))
              pkg = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement().getAttribute("package");
          }
        }
      }
      if (hasRes) res.append(" -S ").append(resDir.toAbsolutePath());
      // A package counts when its archive has resources or a non-empty R.txt; an R.txt whose
      // getSize is -1 (unknown) counts as empty. A manifest with no package attribute gives "",
      // which is skipped, and a package that repeats is added only once.
      if ((hasRes || hasRTxt) && !pkg.isEmpty() && !pkgs.contains(pkg)) pkgs.add(pkg); // R class only where code has R refs
    }
    Properties props = new Properties();
    props.setProperty("aapt.resArgs", res.toString().trim());
    props.setProperty("aapt.extraPackages", String.join(":", pkgs));
    try (OutputStream out = Files.newOutputStream(t.resolve("aar.properties"))) { props.store(out, null); }
  }

  static void unzip(InputStream jar, Path dest) throws IOException {
    ZipInputStream z = new ZipInputStream(jar);
    // The ZipInputStream is left open, because closing it would close the entry stream that the
    // caller's try block owns; copy reads each entry to its end.
    for (ZipEntry e; (e = z.getNextEntry()) != null; )
      if (!e.isDirectory() && !e.getName().equals("META-INF/MANIFEST.MF")) copy(z, dest.resolve(e.getName()));
  }

  static void copy(InputStream in, Path out) throws IOException {
    Files.createDirectories(out.getParent());
    // REPLACE_EXISTING lets a rerun or a duplicate entry overwrite the file instead of failing
    // with FileAlreadyExistsException.
    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
  }
}
