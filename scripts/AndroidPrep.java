// Run by exec-maven-plugin at generate-sources:  java scripts/AndroidPrep.java <basedir> <builddir>
// 1. Unpacks each AAR in target/aar-files/{main,test} to target/aar/{main,test}/<name>/ and merges its
//    classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test).
// 2. Debian aapt: R.java for the app and every AAR package with a non-empty R.txt (--extra-packages),
//    plus target/aapt/resources.ap_ (binary manifest + resources.arsc + assets) that Robolectric loads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
  /**
   * Framework resources passed to aapt with -I so app and library resources can refer to android:
   * ids. aapt() fails early with HINT when this file is absent.
   */
  static final String FW = "/usr/share/android-framework-res/framework-res.apk";
  static final String HINT = "apt-get install -y aapt android-framework-res";

  public static void main(String[] a) throws Exception {
    Path base = Paths.get(a[0]).toAbsolutePath(), build = Paths.get(a[1]).toAbsolutePath();
    // Only the unpacked AAR trees are wiped, so a removed library leaves no stale res or R.txt.
    // Classes already merged into target/classes are not removed here.
    deleteTree(build.resolve("aar"));
    // Only the main AAR directories go on to aapt. Test AARs get their classes merged but no
    // R.java and no resources.
    List<Path> main = unpackAll(build.resolve("aar-files/main"), build.resolve("aar/main"), build.resolve("classes"));
    unpackAll(build.resolve("aar-files/test"), build.resolve("aar/test"), build.resolve("test-classes"));
    aapt(base, build, main);
  }

  static List<Path> unpackAll(Path from, Path to, Path classesOut) throws IOException {
    List<Path> out = new ArrayList<>();
    // A missing source directory yields an empty list, so a build without AARs still runs aapt on
    // the app alone.
    if (!Files.isDirectory(from)) return out;
    List<Path> aars;
    // Sorted so the order is the same on every run. Later copies overwrite earlier ones, so if
    // a.aar and b.aar both hold com/x/Y.class, b's copy stays. The returned list, and so the -S
    // order, follows this order too.
    try (Stream<Path> s = Files.list(from)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    for (Path aar : aars) {
      // Only a trailing .aar is stripped: foo.aar unpacks into to/foo.
      Path dest = to.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          boolean jar = n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"));
          if (e.isDirectory() || !(jar || n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) continue;
          try (InputStream in = z.getInputStream(e)) { copy(in, dest, n); }
          // Each embedded jar is first written into dest, then read back from there and expanded
          // into classesOut. Its META-INF/MANIFEST.MF is skipped.
          if (jar) try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(dest.resolve(n)))) {
            for (ZipEntry c; (c = zin.getNextEntry()) != null; )
              if (!c.isDirectory() && !c.getName().equalsIgnoreCase("META-INF/MANIFEST.MF")) copy(zin, classesOut, c.getName());
          }
        }
      }
      // Every AAR directory is listed, even one with no res or R.txt. aapt() checks for each of
      // those itself.
      out.add(dest);
    }
    return out;
  }

  static void copy(InputStream in, Path dir, String name) throws IOException {
    // The path is normalized before the prefix check, so an entry like ../../x that resolves above
    // dir throws instead of being written.
    Path f = dir.resolve(name).normalize();
    if (!f.startsWith(dir)) throw new IOException("bad zip entry " + name);
    Files.createDirectories(f.getParent());
    Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
  }

  static void aapt(Path base, Path build, List<Path> aars) throws Exception {
    // Checked before any output is touched, so a missing package gives the install hint rather
    // than an aapt error.
    if (!Files.isRegularFile(Paths.get(FW))) throw new IllegalStateException(FW + " missing: " + HINT);
    Path gen = build.resolve("generated-sources/aapt"), out = build.resolve("aapt");
    // Old generated sources are removed so that R.java of a dropped library does not linger.
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(out);
    List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", base.resolve("src/main/res").toString()));
    List<String> pkgs = new ArrayList<>();
    // The package attribute is found by regex over the raw manifest text, and the first match is
    // used.
    Pattern pkg = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");
    for (Path d : aars) { // app res first: the first -S wins
      if (Files.isDirectory(d.resolve("res"))) { cmd.add("-S"); cmd.add(d.resolve("res").toString()); }
      Path rtxt = d.resolve("R.txt"), man = d.resolve("AndroidManifest.xml");
      // A library with an empty or missing R.txt gets no R class for its package.
      if (Files.isRegularFile(rtxt) && Files.size(rtxt) > 0 && Files.isRegularFile(man)) {
        Matcher m = pkg.matcher(new String(Files.readAllBytes(man), "UTF-8"));
        if (m.find()) pkgs.add(m.group(1));
      }
    }
    // Only the app's own assets are added. Library assets are not passed to aapt.
    if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
    cmd.addAll(Arrays.asList("-I", FW, "-J", gen.toString(), "-F", out.resolve("resources.ap_").toString()));
    // Example: packages a.b and c.d give --extra-packages a.b:c.d, and aapt writes an R.java for
    // each.
    if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
    Process p;
    try { p = new ProcessBuilder(cmd).inheritIO().start(); }
    catch (IOException e) { throw new IllegalStateException("aapt not found: " + HINT, e); }
    // The full command goes into the message so the failing run can be repeated by hand.
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
    // the app ships its own Manifest.java (its permission names): drop aapt's copy of it
    try (Stream<Path> s = Files.walk(gen)) {
      // Path.endsWith compares whole name elements, so only files named exactly Manifest.java
      // match. A file is deleted only where src/main/java has one at the same package path.
      for (Path f : s.filter(f -> f.endsWith("Manifest.java")).collect(Collectors.toList()))
        if (Files.exists(base.resolve("src/main/java").resolve(gen.relativize(f)))) Files.delete(f);
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse order puts children before their parent, so each directory is empty when it is
    // deleted.
    try (Stream<Path> s = Files.walk(p)) { for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q); }
  }
}
