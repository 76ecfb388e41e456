#!/usr/bin/env python3
"""Writes the flattened dependency list of pom.xml (between its flatten-deps markers) from tools/deps.txt.

Plain Maven cannot resolve Gradle-published POMs (AndroidX, Play services: missing <type>aar</type>, exact
ranges, alignment constraints). This walks those POMs once the way Gradle does (highest version wins,
compile + runtime scopes, <dependencyManagement> as alignment constraints) and lists every artifact with
<exclusions>*:*</exclusions>. Other groups (kotlin, okhttp, moshi...) are walked for their versions only:
the roots and what Google artifacts ask of them are listed, and keep Maven's own transitive resolution. POMs come from the local repository, fetched by `mvn` in batches.
Run from the project root after editing tools/deps.txt:  python3 tools/flatten-deps.py
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

FLAT = ("androidx.", "com.android.", "com.google.android.", "com.google.firebase", "com.google.maps.android",
        "com.journeyapps")
REPO = os.environ.get("M2_REPO", os.path.expanduser("~/.m2/repository"))
BEGIN, END = "<!-- flatten-deps:begin", "<!-- flatten-deps:end -->"


def vkey(v):
    key = [(2, int(p), "") if p.isdigit() else (0, 0, p.lower()) for p in re.split(r"[.\-]", v)]
    return key + [(1, 0, "")]


def vmax(a, b):
    return b if a is None or (b is not None and vkey(b) > vkey(a)) else a


def flat(ga):
    return ga.startswith(FLAT)


def pom_path(ga, v):
    g, a = ga.split(":")
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.pom")


def fetch(gavs):
    deps = "".join(f"<dependency><groupId>{ga.split(':')[0]}</groupId><artifactId>{ga.split(':')[1]}</artifactId>"
                   f"<version>{v}</version><type>pom</type><exclusions><exclusion><groupId>*</groupId>"
                   f"<artifactId>*</artifactId></exclusion></exclusions></dependency>" for ga, v in sorted(gavs))
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write(f"<project><modelVersion>4.0.0</modelVersion><groupId>tmp</groupId><artifactId>tmp</artifactId>"
                    f"<version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>")
        r = subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"],
                           capture_output=True, text=True)
    if r.returncode:
        sys.exit("mvn could not fetch POMs:\n" + r.stdout[-3000:])


def parse(ga, v):
    """(packaging, [(ga, version, type, scope)], [(ga, version)] constraints) of one POM."""
    root = ET.parse(pom_path(ga, v)).getroot()
    for e in root.iter():
        e.tag = e.tag.split("}")[-1]
    props = {"project.version": v, "project.groupId": ga.split(":")[0], "pom.version": v}
    props.update({e.tag: (e.text or "").strip() for e in root.findall("properties/*")})
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), (s or "").strip())

    def deps(path):
        for d in root.findall(path):
            ver = re.sub(r"^[\[(]([^,\])]*).*$", r"\1", sub(d.findtext("version")))
            if ver and "$" not in ver and sub(d.findtext("optional")) != "true":
                yield (sub(d.findtext("groupId")) + ":" + sub(d.findtext("artifactId")), ver,
                       sub(d.findtext("type")) or "jar", sub(d.findtext("scope")) or "compile")
    own = [d for d in deps("dependencies/dependency") if d[3] not in ("test", "provided", "system")]
    cons = [(d[0], d[1]) for d in deps("dependencyManagement/dependencies/dependency") if d[3] != "import"]
    return sub(root.findtext("packaging")) or "jar", own, cons


def resolve(roots, excluded, pinned):
    """Gradle-style resolution from roots {ga: version}; returns {ga: (version, type)} not in pinned."""
    ver, types, poms = dict(roots), {}, {}
    while True:
        seen, asked, cons, missing, queue = set(), dict(roots), [], set(), list(roots)
        emit = set(roots)
        while queue:
            ga = queue.pop(0)
            if ga in seen or ga in pinned:
                continue
            seen.add(ga)
            if (ga, ver[ga]) not in poms:
                if not os.path.exists(pom_path(ga, ver[ga])):
                    missing.add((ga, ver[ga]))
                    continue
                poms[ga, ver[ga]] = parse(ga, ver[ga])
            pack, own, c = poms[ga, ver[ga]]
            types[ga] = pack
            cons += c
            for dga, dv, dtype, _ in own:
                if dga in excluded:
                    continue
                ver.setdefault(dga, dv)
                asked[dga] = vmax(asked.get(dga), dv)
                types.setdefault(dga, dtype)
                queue.append(dga)
                if flat(ga) or flat(dga):
                    emit.add(dga)
        for cga, cv in cons:
            if cga in seen:
                asked[cga] = vmax(asked.get(cga), cv)
        if missing:
            print(f"fetching {len(missing)} POMs", file=sys.stderr)
            fetch(missing)
            continue
        changed = [ga for ga in seen if ga not in pinned and vmax(ver[ga], asked.get(ga)) != ver[ga]]
        for ga in changed:
            ver[ga] = vmax(ver[ga], asked[ga])
        if not changed:
            return {ga: (ver[ga], types.get(ga, "jar")) for ga in sorted(seen & emit) if ga not in pinned}


def line(ga, v, t, scope):
    g, a = ga.split(":")
    s = f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
    s += "" if t in ("jar", "bundle") else f"<type>{t}</type>"
    s += "" if scope == "compile" else f"<scope>{scope}</scope>"
    if flat(ga):
        s += "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
    return "    " + s + "</dependency>"


def main():
    roots, tests, excluded = {}, {}, set()
    for raw in open("tools/deps.txt"):
        words = raw.split("#")[0].split()
        if words and words[0].startswith("-"):
            excluded.add(words[0][1:])
        elif words:
            g, a, v = words[0].split(":")
            (tests if "test" in words[1:] else roots)[f"{g}:{a}"] = v
    main_deps = resolve(roots, excluded, {})
    test_deps = resolve(tests, excluded, main_deps)
    out = [line(ga, v, t, "compile") for ga, (v, t) in main_deps.items()]
    out += [line(ga, v, t, "test") for ga, (v, t) in test_deps.items()]
    pom = open("pom.xml").read()
    start = pom.index("\n", pom.index(BEGIN)) + 1
    end = pom.rindex("\n", 0, pom.index(END)) + 1
    with open("pom.xml", "w") as f:
        f.write(pom[:start] + "\n".join(out) + "\n" + pom[end:])
    print(f"{len(main_deps)} main and {len(test_deps)} test dependencies written to pom.xml", file=sys.stderr)


if __name__ == "__main__":
    main()
