#!/usr/bin/env python3
"""The staged build's helper: finds which files of src/main/java compile now (kotlinc, then javac,
as the Maven build runs them) and writes the rest into the pom's ONE exclusion list.

usage (from the project root, after `mvn -o -q generate-sources` has run aapt):
  tools/staged.py                 print the files that do not compile and why (first error each)
  tools/staged.py --write         also write them between EXCLUDES-BEGIN/END in pom.xml and into README.md
  tools/staged.py --show A B ...  print every error of the named files (paths under src/main/java)
A file is dropped when it has an error of its own, then the rest is compiled again, until all that is
left compiles. The numbered piece files (X.N.java) are always left out.
"""
import glob, os, re, shutil, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
TARGET = os.path.join(ROOT, "target")
M2 = os.path.expanduser("~/.m2/repository")
KOTLIN = "2.1.21"
PIECE = re.compile(r"/[A-Za-z0-9_]+\.[0-9]+\.java$")


def classpath():
    out = os.path.join(TARGET, "cp-compile.txt")
    subprocess.run(["mvn", "-o", "-q", "dependency:build-classpath", "-Dmdep.includeScope=compile",
                    "-Dmdep.outputFile=" + out], cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
    jars = [p for p in open(out).read().strip().split(":") if p.endswith(".jar")]
    jars += sorted(glob.glob(os.path.join(TARGET, "aars/*/classes.jar")))
    jars += sorted(glob.glob(os.path.join(TARGET, "aars/*/libs/*.jar")))
    return jars


def kotlin_cp():
    k = os.path.join(M2, "org/jetbrains")
    return ":".join([f"{k}/kotlin/kotlin-compiler/{KOTLIN}/kotlin-compiler-{KOTLIN}.jar",
                     f"{k}/kotlin/kotlin-stdlib/{KOTLIN}/kotlin-stdlib-{KOTLIN}.jar",
                     f"{k}/kotlin/kotlin-script-runtime/{KOTLIN}/kotlin-script-runtime-{KOTLIN}.jar"]
                    + glob.glob(f"{k}/intellij/deps/trove4j/*/*.jar")[:1]
                    + glob.glob(f"{k}/kotlinx/kotlinx-coroutines-core-jvm/1.8.*/*.jar")[:1]
                    + sorted(glob.glob(f"{M2}/org/jetbrains/annotations/*/*.jar"))[-1:])


def errors(text, files):
    """{file: [error lines]} for the files of `files` named in compiler output."""
    found = {}
    for line in text.splitlines():
        m = re.match(r"^(?:e: )?(?:file://)?(\S+?\.(?:kt|java)):(\d+)(?::\d+)?: (?:error: )?(.*)$", line)
        path = m and os.path.normpath(os.path.join(ROOT, m.group(1)))
        if m and path in files and ("error" in line or line.startswith("e: ")):
            found.setdefault(path, []).append(f"{m.group(2)}: {m.group(3)}")
    return found


def main():
    args = sys.argv[1:]
    show = {os.path.abspath(p) for p in args[args.index("--show") + 1:]} if "--show" in args else set()
    jars = classpath()
    gen = os.path.join(TARGET, "generated-sources/aapt")
    stubs = os.path.join(ROOT, "stubs/java")
    extra_java = [p for d in (gen, stubs) for p in glob.glob(d + "/**/*.java", recursive=True)]
    extra_kt = glob.glob(stubs + "/**/*.kt", recursive=True)
    todo = sorted(p for p in glob.glob(SRC + "/**/*", recursive=True)
                  if p.endswith((".java", ".kt")) and not PIECE.search(p))
    left_out = {p: "numbered piece of a split class" for p in glob.glob(SRC + "/**/*.java", recursive=True)
                if PIECE.search(p)}
    work = tempfile.mkdtemp(prefix="staged-")
    kcp = kotlin_cp()
    rounds = 0
    while True:
        rounds += 1
        kout, jout = os.path.join(work, "k"), os.path.join(work, "j")
        for d in (kout, jout):
            shutil.rmtree(d, ignore_errors=True)
            os.makedirs(d)
        kt = [p for p in todo if p.endswith(".kt")]
        java = [p for p in todo if p.endswith(".java")]
        with open(os.path.join(work, "k.args"), "w") as f:
            f.write("\n".join(["-d", kout, "-jvm-target", "17", "-no-reflect", "-nowarn",
                              "-Xnullability-annotations=@android.annotation:warn", "-cp", ":".join(jars)]
                              + kt + extra_kt + java + extra_java))
        r = subprocess.run(["java", "-Xmx4g", "-cp", kcp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                            "@" + os.path.join(work, "k.args")], capture_output=True, text=True, cwd=ROOT)
        bad = errors(r.stdout + r.stderr, set(todo))
        if r.returncode != 0 and not bad:
            sys.exit("kotlinc failed outside src/main/java:\n" + (r.stdout + r.stderr)[-4000:])
        if not bad:
            with open(os.path.join(work, "j.args"), "w") as f:
                f.write("\n".join(java + extra_java))
            r = subprocess.run(["javac", "-J-Xmx4g", "-d", jout, "-cp", ":".join(jars + [kout]), "--release", "17",
                                "-encoding", "UTF-8", "-proc:none", "-Xmaxerrs", "100000", "-nowarn",
                                "-XDshould-stop.ifError=FLOW", "@" + os.path.join(work, "j.args")],
                               capture_output=True, text=True, cwd=ROOT)
            bad = errors(r.stdout + r.stderr, set(todo))
            if r.returncode != 0 and not bad:
                sys.exit("javac failed outside src/main/java:\n" + (r.stdout + r.stderr)[-4000:])
        for p, errs in bad.items():
            if p in show:
                print(f"== {os.path.relpath(p, ROOT)} (round {rounds})\n  " + "\n  ".join(errs))
            left_out[p] = errs[0]
        print(f"round {rounds}: {len(todo)} files, {len(bad)} with errors", file=sys.stderr)
        if not bad:
            break
        todo = [p for p in todo if p not in bad]
    shutil.rmtree(work, ignore_errors=True)
    rel = {os.path.relpath(p, SRC): why for p, why in left_out.items()}
    for p in sorted(rel):
        if not PIECE.search("/" + p):
            print(f"{p}\t{rel[p][:160]}")
    print(f"{len(todo)} files compile; {len(rel)} left out", file=sys.stderr)
    if "--write" in args:
        pom = os.path.join(ROOT, "pom.xml")
        text = open(pom).read()
        a, b = text.index("<!-- EXCLUDES-BEGIN -->"), text.index("<!-- EXCLUDES-END -->")
        indent = " " * 20
        lines = "".join(f"{indent}<exclude>{p}</exclude>\n" for p in sorted(rel))
        open(pom, "w").write(text[:a] + "<!-- EXCLUDES-BEGIN -->\n" + lines + indent + text[b:])
        readme = os.path.join(ROOT, "README.md")
        text = open(readme).read()
        a, b = text.index("<!-- EXCLUDED-BEGIN -->"), text.index("<!-- EXCLUDED-END -->")
        lines = "".join(f"| `{p}` | {rel[p][:140].replace('|', '/')} |\n" for p in sorted(rel))
        open(readme, "w").write(text[:a] + "<!-- EXCLUDED-BEGIN -->\n| file | first compile error |\n| --- | --- |\n"
                                + lines + text[b:])


if __name__ == "__main__":
    main()
