// Android resource step of the Maven build (no Gradle, no Android SDK); run by exec-maven-plugin in generate-sources:
//   java tools/AndroidRes.java <project dir> <app package>
// Unpacks the AARs listed in target/aars.txt (classes into target/classes), rewrites their res/ so that Debian's
// aapt v1 with the API 29 framework-res.apk accepts it, runs `aapt package` once (app res first) into
// target/app-res.ap_, and writes R.java for the app (target/generated-sources/r) and each library package
// (target/generated-sources/r-libs). Skips itself while its inputs are unchanged (target/android-res/stamp.txt).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AndroidRes {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final int MAX_API = 29;
    static final Pattern AAR = Pattern.compile("([\\w.\\-]+):([\\w.\\-]+):aar:([^:\\s]+):\\w+:(\\S+\\.aar)");
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([\\w.]+)");
    static final Pattern DECLARED_ID = Pattern.compile("<(?:id|item(?=[^>]*type=\"id\"))[^>]*name=\"([\\w.]+)\"");
    static final Pattern MACRO = Pattern.compile("<macro name=\"([\\w.]+)\">([^<]*)</macro>");
    static final Pattern ANDROID_REF = Pattern.compile("^[@?]android:(?:(\\w+)/)?([\\w.]+)$");
    static final Pattern R_LINE = Pattern.compile("(int(?:\\[\\])?) (\\w+) (\\w+) (.*)");

    static Path base, target, work;
    static final Set<String> frameworkPublic = new HashSet<>();   // "attr/theme", "color/white", ...
    static final Set<String> localAttrs = new TreeSet<>();        // android_X stand-ins for attrs newer than API 29

    public static void main(String[] args) throws Exception {
        base = Path.of(args[0]).toAbsolutePath();
        String appPackage = args[1];
        target = base.resolve("target");
        work = target.resolve("android-res");
        List<String> aarLines = Files.readAllLines(target.resolve("aars.txt")).stream()
                .map(String::trim).filter(l -> AAR.matcher(l).find()).sorted().collect(Collectors.toList());
        String stamp = stamp(aarLines);
        Path stampFile = work.resolve("stamp.txt");
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)) {
            System.out.println("AndroidRes: up to date");
            return;
        }
        for (String dir : List.of("android-res", "generated-sources/r", "generated-sources/r-libs")) deleteTree(target.resolve(dir));
        loadFrameworkPublic();

        List<Path> libRes = new ArrayList<>();
        Map<String, List<String>> libSymbols = new TreeMap<>();   // package -> lines of the AARs' R.txt
        for (String line : aarLines) {
            Matcher m = AAR.matcher(line);
            m.find();
            unpack(m.group(1) + "." + m.group(2), Path.of(m.group(4)), libRes, libSymbols);
        }
        if (!localAttrs.isEmpty())
            writeValues(work.resolve("res-local-attrs/values/attrs.xml"), localAttrs.stream().map(a ->
                    "<attr name=\"" + a + "\" format=\"reference|string|integer|float|boolean|color|dimension\"/>"));
        writeAppIds();

        Path rTxt = work.resolve("r-txt");
        Files.createDirectories(rTxt);
        Files.createDirectories(target.resolve("generated-sources/r"));
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", target.resolve("generated-sources/r").toString(), "-F", target.resolve("app-res.ap_").toString(),
                "--output-text-symbols", rTxt.toString(), "--custom-package", appPackage));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        for (Path dir : Stream.concat(Stream.of(base.resolve("src/main/res"), work.resolve("res-app-ids"),
                work.resolve("res-local-attrs")), libRes.stream()).collect(Collectors.toList()))
            if (Files.isDirectory(dir)) cmd.addAll(List.of("-S", dir.toString()));
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(output);
            if (output.contains("First type is not attr"))
                System.err.println("AndroidRes: aapt v1 gives attr type 0x01 (0x7f01xxxx); values/public.xml cannot pin attrs elsewhere");
            System.err.println("AndroidRes: aapt failed (command in " + work.resolve("aapt-command.txt") + ")");
            System.exit(1);
        }
        writeLibraryR(rTxt.resolve("R.txt"), libSymbols, appPackage);
        Files.writeString(stampFile, stamp);
        System.out.println("AndroidRes: " + aarLines.size() + " AARs, " + libRes.size() + " res folders, "
                + libSymbols.size() + " library R classes");
    }

    /** Hash of everything the outputs depend on: the AAR list, this tool, the manifest, the app's res and assets. */
    static String stamp(List<String> aarLines) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(String.join("\n", aarLines).getBytes(StandardCharsets.UTF_8));
        for (String input : List.of("tools/AndroidRes.java", "src/main/AndroidManifest.xml", "src/main/res", "src/main/assets")) {
            Path path = base.resolve(input);
            if (!Files.exists(path)) continue;
            try (Stream<Path> files = Files.walk(path)) {
                for (Path f : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    md.update(base.relativize(f).toString().getBytes(StandardCharsets.UTF_8));
                    md.update(Files.readAllBytes(f));
                }
            }
        }
        return HexFormat.of().formatHex(md.digest());
    }

    static void loadFrameworkPublic() throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).start();
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:(\\w+/[\\w.]+): flags=0x(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find() && (Long.parseLong(m.group(2), 16) & 0x40000000L) != 0) frameworkPublic.add(m.group(1));
            }
        }
        p.waitFor();
    }

    /** Copies an AAR's classes into target/classes, its rewritten res/ into target/android-res/res/NAME. */
    static void unpack(String name, Path aar, List<Path> libRes, Map<String, List<String>> libSymbols) throws Exception {
        Map<String, byte[]> res = new TreeMap<>();
        String pkg = null;
        List<String> rTxt = List.of();
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || n.startsWith("libs/") && n.endsWith(".jar")) {
                    try (InputStream in = zip.getInputStream(e)) { unjar(in, target.resolve("classes")); }
                } else if (n.equals("R.txt")) {
                    rTxt = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).lines().collect(Collectors.toList());
                } else if (n.equals("AndroidManifest.xml")) {
                    Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) pkg = m.group(1);
                } else if (n.startsWith("res/") && !e.isDirectory()) {
                    res.put(n.substring(4), zip.getInputStream(e).readAllBytes());
                }
            }
        }
        if (pkg != null && !rTxt.isEmpty()) libSymbols.computeIfAbsent(pkg, k -> new ArrayList<>()).addAll(rTxt);
        if (res.isEmpty()) return;
        // Fix: <macro> (aapt v1 does not know it) -> expand @macro/x everywhere; collect @+id for forward references.
        Map<String, String> macros = new HashMap<>();
        Set<String> ids = new TreeSet<>();
        Set<String> declared = new HashSet<>();
        for (Map.Entry<String, byte[]> e : res.entrySet()) {
            if (!e.getKey().endsWith(".xml")) continue;
            String text = new String(e.getValue(), StandardCharsets.UTF_8);
            for (Matcher m = MACRO.matcher(text); m.find(); ) macros.put(m.group(1), m.group(2).trim());
            for (Matcher m = NEW_ID.matcher(text); m.find(); ) ids.add(m.group(1));
            for (Matcher m = DECLARED_ID.matcher(text); m.find(); ) declared.add(m.group(1));
        }
        Path dir = work.resolve("res").resolve(name);
        for (Map.Entry<String, byte[]> e : res.entrySet()) {
            String folder = e.getKey().substring(0, e.getKey().indexOf('/'));
            Matcher api = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
            if (api.find() && Integer.parseInt(api.group(1)) > MAX_API) continue;   // Fix: API 30+ folders
            Path out = dir.resolve(e.getKey());
            Files.createDirectories(out.getParent());
            byte[] bytes = e.getValue();
            if (e.getKey().endsWith(".xml")) {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
                if (rewrite(doc.getDocumentElement(), folder.startsWith("values"), macros)) bytes = serialize(doc);
            }
            Files.write(out, bytes);
        }
        ids.removeAll(declared);   // Fix: forward @id references in layouts -> declare every @+id as a values id
        if (!ids.isEmpty()) writeValues(dir.resolve("values/aar-ids.xml"), ids.stream().map(i -> "<item type=\"id\" name=\"" + i + "\"/>"));
        libRes.add(dir);
    }

    /** Rewrites one element tree for aapt v1; returns whether anything changed. */
    static boolean rewrite(Element root, boolean values, Map<String, String> macros) {
        boolean changed = false;
        List<Element> all = new ArrayList<>();
        NodeList nodes = root.getElementsByTagName("*");
        all.add(root);
        for (int i = 0; i < nodes.getLength(); i++) all.add((Element) nodes.item(i));
        for (Element e : all) {
            if (e.getParentNode() == null) continue;   // removed with an ancestor
            String tag = e.getTagName();
            if (values && tag.equals("macro")) {
                e.getParentNode().removeChild(e);
                changed = true;
                continue;
            }
            if (values && tag.equals("id")) {   // Fix: <id name=..> -> <item type="id" name=..>
                e = rename(e, "item");
                e.setAttribute("type", "id");
                changed = true;
            }
            if (values && tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {   // Fix: fraction dimens
                e = rename(e, "item");
                e.setAttribute("type", "dimen");
                e.setAttribute("format", "fraction");
                changed = true;
            }
            if (values && tag.equals("declare-styleable")) changed |= fixStyleable(e);
            if (values && tag.equals("item") && e.getAttribute("name").startsWith("android:")
                    && !frameworkPublic.contains("attr/" + e.getAttribute("name").substring(8))) {
                e.getParentNode().removeChild(e);   // style item setting an attr newer than API 29
                changed = true;
                continue;
            }
            NamedNodeMap attrs = e.getAttributes();
            for (int i = attrs.getLength() - 1; i >= 0; i--) {
                Attr a = (Attr) attrs.item(i);
                String v = expand(a.getValue(), macros);
                if (!v.equals(a.getValue())) { a.setValue(v); changed = true; }
                boolean newAttr = a.getName().startsWith("android:") && !frameworkPublic.contains("attr/" + a.getName().substring(8));
                if (newAttr || !publicRef(v)) { e.removeAttribute(a.getName()); changed = true; }
            }
            if (e.getChildNodes().getLength() == 1 && e.getFirstChild() instanceof Text) {
                String text = e.getTextContent().trim(), v = expand(text, macros);
                if (!v.equals(text)) { e.setTextContent(v); changed = true; }
                if (!publicRef(v) && e.getParentNode() != null) { e.getParentNode().removeChild(e); changed = true; }
            }
        }
        return changed;
    }

    /** Fix: duplicate or re-typed framework attrs in one declare-styleable; android:X newer than API 29 -> android_X. */
    static boolean fixStyleable(Element styleable) {
        boolean changed = false;
        Set<String> seen = new HashSet<>();
        for (Element attr : children(styleable)) {
            String n = attr.getAttribute("name");
            if (!seen.add(n)) { styleable.removeChild(attr); changed = true; continue; }
            if (!n.startsWith("android:")) continue;
            if (attr.hasAttribute("format") || attr.hasChildNodes()) {
                attr.removeAttribute("format");
                while (attr.hasChildNodes()) attr.removeChild(attr.getFirstChild());
                changed = true;
            }
            if (!frameworkPublic.contains("attr/" + n.substring(8))) {
                attr.setAttribute("name", "android_" + n.substring(8));
                localAttrs.add("android_" + n.substring(8));
                changed = true;
            }
        }
        return changed;
    }

    static String expand(String v, Map<String, String> macros) {
        for (int i = 0; i < 10 && v.startsWith("@macro/") && macros.containsKey(v.substring(7)); i++) v = macros.get(v.substring(7));
        return v;
    }

    /** False for a reference to a framework resource that is not public in API 29. */
    static boolean publicRef(String v) {
        Matcher m = ANDROID_REF.matcher(v.trim());
        if (!m.find()) return true;
        return frameworkPublic.contains((m.group(1) == null ? "attr" : m.group(1)) + "/" + m.group(2));
    }

    static Element rename(Element e, String tag) {
        return (Element) e.getOwnerDocument().renameNode(e, null, tag);
    }

    static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) list.add((Element) n);
        return list;
    }

    static byte[] serialize(Document doc) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
        return out.toByteArray();
    }

    /** aapt v1 reads values/public.xml before the layouts: every @+id of the app's res must also be a values id. */
    static void writeAppIds() throws IOException {
        Set<String> ids = new TreeSet<>();
        Path res = base.resolve("src/main/res");
        if (Files.isDirectory(res)) {
            try (Stream<Path> files = Files.walk(res)) {
                for (Path f : files.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()))
                    for (Matcher m = NEW_ID.matcher(Files.readString(f)); m.find(); ) ids.add(m.group(1));
            }
        }
        writeValues(work.resolve("res-app-ids/values/ids.xml"), ids.stream().map(i -> "<item type=\"id\" name=\"" + i + "\"/>"));
    }

    static void writeValues(Path file, Stream<String> entries) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
                + entries.map(s -> "    " + s + "\n").collect(Collectors.joining()) + "</resources>\n");
    }

    /** One R.java per library package: the symbols of its AARs' R.txt with the final values of aapt's R.txt. */
    static void writeLibraryR(Path appRTxt, Map<String, List<String>> libSymbols, String appPackage) throws IOException {
        Map<String, String> finalValues = new HashMap<>();
        for (String line : Files.readAllLines(appRTxt)) {
            Matcher m = R_LINE.matcher(line);
            if (m.matches()) finalValues.put(m.group(1) + " " + m.group(2) + " " + m.group(3), m.group(4));
        }
        for (Map.Entry<String, List<String>> lib : libSymbols.entrySet()) {
            if (lib.getKey().equals(appPackage)) continue;
            Map<String, TreeMap<String, String>> byType = new TreeMap<>();
            for (String line : lib.getValue()) {
                Matcher m = R_LINE.matcher(line);
                if (!m.matches()) continue;
                String value = finalValues.get(m.group(1) + " " + m.group(2) + " " + m.group(3));
                if (value == null) continue;   // dropped with an API 30+ folder or a non-public framework attr
                byType.computeIfAbsent(m.group(2), k -> new TreeMap<>()).put(m.group(3),
                        "        public static final " + m.group(1) + " " + m.group(3) + " = " + value + ";\n");
            }
            StringBuilder java = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            byType.forEach((type, fields) -> java.append("    public static final class ").append(type).append(" {\n")
                    .append(String.join("", fields.values())).append("    }\n"));
            Path file = target.resolve("generated-sources/r-libs").resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java.append("}\n").toString());
        }
    }

    /** Unzips a jar into dir, leaving out META-INF except Kotlin module files and service entries. */
    static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.endsWith(".kotlin_module") && !n.startsWith("META-INF/services/")
                    || n.endsWith("module-info.class")) continue;
            Path out = dir.resolve(n);
            Files.createDirectories(out.getParent());
            Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path p : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
