#!/usr/bin/env python3
"""Packages the app's resources with Debian's aapt for Robolectric.

Writes target/aapt/resources.apk, target/aapt/AndroidManifest.xml (the app's manifest plus the activity that
Compose's test rule starts) and the R classes of the AAR packages under target/generated-sources/aapt. The app's
and pebble's R.java stay as given in the sources, so aapt's copies of them are dropped.
"""
import os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
repo = sys.argv[1] if len(sys.argv) > 1 else os.path.expanduser("~/.m2/repository")
out, gen = "target/aapt", "target/generated-sources/aapt"
LSTAR = "0x01010647"  # android.R.attr.lStar on SDK 35; API 29's framework-res.apk lacks it

shutil.rmtree(out, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
res_dirs, packages = ["src/main/res", "stubs/res"], []
for line in open("android-deps.lock"):
    if line.startswith("#") or not line.strip():
        continue
    gav, kind, _ = line.split()
    if kind != "aar":
        continue
    g, a, v = gav.split(":")
    with zipfile.ZipFile(f"{repo}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.aar") as aar:
        names = aar.namelist()
        r_txt = aar.read("R.txt").decode() if "R.txt" in names else ""
        if r_txt.strip():
            manifest = aar.read("AndroidManifest.xml").decode()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        if not any(n.startswith("res/") and not n.endswith("/") for n in names):
            continue
        dest = f"{out}/aars/{g}.{a}"
        aar.extractall(dest, [n for n in names if n.startswith("res/")])
    for folder, _, files in os.walk(f"{dest}/res"):
        for name in files:
            if folder.split("/")[-1].startswith("values") and name.endswith(".xml"):
                path = f"{folder}/{name}"
                text = open(path, encoding="utf-8").read()
                fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
                fixed = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", fixed)
                if fixed != text:
                    open(path, "w", encoding="utf-8").write(fixed)
    res_dirs.append(f"{dest}/res")

manifest = open("src/main/AndroidManifest.xml", encoding="utf-8").read()
# API 29's framework-res.apk has no android:dataExtractionRules (API 31); the packaged copy leaves it out.
manifest = re.sub(r'\s*android:dataExtractionRules="[^"]*"', "", manifest)
test_activity = '<activity android:name="androidx.activity.ComponentActivity" android:exported="false" />\n'
open(f"{out}/AndroidManifest.xml", "w", encoding="utf-8").write(
    manifest.replace("</application>", test_activity + "    </application>"))
cmd = ["aapt", "package", "-f", "--auto-add-overlay", "-M", f"{out}/AndroidManifest.xml",
       "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", f"{out}/resources.apk", "-m", "-J", gen,
       "--extra-packages", ":".join(sorted(set(packages))), "--min-sdk-version", "26", "--target-sdk-version", "35"]
for d in res_dirs:
    cmd += ["-S", d]
subprocess.run(cmd, check=True)
shutil.copy(f"{gen}/com/mivono/bearswakeup/R.java", f"{out}/R.java.generated")

for given in ("com/mivono/bearswakeup/R.java", "com/mivono/pebble/R.java"):
    if os.path.exists(f"{gen}/{given}"):
        os.remove(f"{gen}/{given}")
# Put android:lStar back into ColorStateListItem, kept sorted, as core's ColorStateList inflation reads it.
for folder, _, files in os.walk(gen):
    for name in files:
        path = f"{folder}/{name}"
        text = open(path, encoding="utf-8").read()
        m = re.search(r"public static final int\[\] ColorStateListItem = \{([^}]*)\};", text)
        if not m or "ColorStateListItem_android_lStar" in text:
            continue
        ids = [s.strip() for s in m.group(1).split(",") if s.strip()]
        ids = sorted(ids + [LSTAR], key=lambda s: int(s, 16))
        at = ids.index(LSTAR)
        text = text.replace(m.group(0), "public static final int[] ColorStateListItem = {" + ", ".join(ids) + "};")
        def shift(match):
            index = int(match.group(2))
            return f"{match.group(1)}{index + 1 if index >= at else index};"
        text = re.sub(r"(public static final int ColorStateListItem_\w+ = )(\d+);", shift, text)
        text = text.replace("public static final int[] ColorStateListItem = ",
                            f"public static final int ColorStateListItem_android_lStar = {at};\n"
                            "        public static final int[] ColorStateListItem = ", 1)
        open(path, "w", encoding="utf-8").write(text)
sys.exit(0)
