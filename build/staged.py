#!/usr/bin/env python3
"""The staged build's exclude block, worked out anew.

Compiles src/main/java with stubs/ and the generated R classes, Kotlin (seeing the Java sources) then
Java, drops each first-commit file that has an error, and repeats until what is left compiles. Files
that are not of the first commit (new code) must compile: their errors are printed and the block is
left as it was. Otherwise the pom's exclude block is written to hold exactly the dropped files.

Run from the project's root after `mvn -B -q generate-sources` (it does that itself with --prepare).
"""
import os, re, shutil, subprocess, sys

FIRST = "9731c02"
ROOT = os.getcwd()
SRC = "src/main/java"
OUT = "target/staged-check"
M2 = os.path.expanduser("~/.m2/repository")
KOTLIN = ["org/jetbrains/kotlin/kotlin-compiler/2.1.21/kotlin-compiler-2.1.21.jar",
          "org/jetbrains/kotlin/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar",
          "org/jetbrains/kotlin/kotlin-script-runtime/2.1.21/kotlin-script-runtime-2.1.21.jar",
          "org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar",
          "org/jetbrains/annotations/13.0/annotations-13.0.jar",
          "org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar",
          "org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar",
          "org/jetbrains/annotations/13.0/annotations-13.0.jar"]


def run(cmd):
    return subprocess.run(cmd, capture_output=True, text=True)


def sources(top, ends):
    return sorted(os.path.join(dp, f) for dp, _, fs in os.walk(top) for f in fs if f.endswith(ends))


def main():
    if "--prepare" in sys.argv:
        r = run(["mvn", "-B", "-q", "generate-sources", "dependency:build-classpath",
                 "-Dmdep.outputFile=target/cp.txt", "-Dmdep.includeScope=compile"])
        if r.returncode:
            sys.exit(r.stdout + r.stderr)
    cp = open("target/cp.txt").read().strip() + ":target/classes"
    first = set(run(["git", "ls-tree", "-r", "--name-only", FIRST, SRC]).stdout.split())
    rdir = OUT + "/r"
    if not os.path.isdir(rdir) or os.path.getmtime("target/resources.ap_") > os.path.getmtime(rdir):
        os.makedirs(rdir, exist_ok=True)
        os.utime(rdir)
        r = run(["javac", "-nowarn", "-d", rdir, "-cp", cp] + sources("target/generated-sources/r", ".java"))
        if r.returncode:
            sys.exit(r.stderr)
    cp = rdir + ":" + cp
    fixed = [f for f in sources(SRC, (".java", ".kt")) if f not in first] + sources("stubs", (".java", ".kt"))
    cand = set(f for f in first if os.path.exists(f))
    kcp = ":".join(os.path.join(M2, j) for j in KOTLIN)
    while True:
        dropped = set()
        files = sorted(cand) + fixed
        kts = [f for f in files if f.endswith(".kt")]
        if kts:
            shutil.rmtree(OUT + "/kt", ignore_errors=True)  # no class of a dropped file may stay
            r = run(["java", "-Xmx3g", "-cp", kcp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-nowarn",
                     "-no-stdlib", "-no-reflect", "-jvm-target", "17", "-Xnullability-annotations=@android.annotation:warn", "-d", OUT + "/kt", "-cp", cp] + files)
            bad = set(os.path.relpath(m, ROOT) for m in re.findall(r"^(\S+\.(?:kt|java)):\d+:\d+: error", r.stderr, re.M))
            if r.returncode and not bad:
                sys.exit(r.stderr)
            dropped |= bad
        if not dropped:
            javas = [f for f in files if f.endswith(".java")]
            shutil.rmtree(OUT + "/java", ignore_errors=True)
            r = run(["javac", "-proc:none", "-nowarn", "-Xmaxerrs", "100000", "-d", OUT + "/java",
                     "-cp", cp + ":" + OUT + "/kt"] + javas)
            bad = set(re.findall(r"^(\S+\.java):\d+: error", r.stderr, re.M))
            if r.returncode and not bad:
                sys.exit(r.stderr)
            dropped |= bad
        if not dropped:
            break
        if dropped - cand:
            print("New code that doesn't compile:", *sorted(dropped - cand), sep="\n  ")
            print(r.stderr[-6000:])
            sys.exit(1)
        cand -= dropped
        print(f"dropped {len(dropped)}, {len(cand)} of {len(first)} left", file=sys.stderr)
    out = sorted(os.path.relpath(f, SRC) for f in first - cand)
    pom = open("pom.xml").read()
    block = "".join(f"\n                    <exclude>{f}</exclude>" for f in out)
    pom = re.sub(r"(<!-- EXCLUDED:[^\n]*-->).*?(\n\s*<!-- END EXCLUDED -->)", lambda m: m.group(1) + block + m.group(2),
                 pom, flags=re.S)
    open("pom.xml", "w").write(pom)
    print(f"{len(cand)} of {len(first)} first-commit files compile; {len(out)} excluded")


main()
