#!/usr/bin/env python3
"""Make AAPT2-era AAR resources digestible by Debian's aapt (v1) against framework-res.apk (API 29).

usage: aar-res-fix.py FRAMEWORK_APK RES_DIR...   (edits the RES_DIRs in place: pass unpacked copies)
  - @android:color/X newer than the framework (system_* colours of API 31+) -> #FF808080; ?android:attr/X -> stand-in
  - <id name=x/>           -> <item type="id" name=x/>
  - <macro name=n>v</macro> -> removed; every @macro/n replaced by v (AAPT2 macros)
  - duplicate <attr> inside one <declare-styleable> -> first kept
  - android:X attrs newer than the framework: in a styleable -> stand-in attr android_X (so R.styleable.Foo_android_X
    still exists for library code), elsewhere removed; format= dropped on android: attrs in styleables
  - <dimen>30%</dimen> -> <item type="dimen">30%</item>
  - "@id/x" in non-values XML -> "@+id/x" (forward references)
"""
import os, re, subprocess, sys

fw, dirs = sys.argv[1], sys.argv[2:]
FW_API = 29
public = set()
for line in subprocess.run(["aapt", "dump", "resources", fw], capture_output=True, text=True).stdout.splitlines():
    m = re.match(r"\s+spec resource 0x[0-9a-f]+ android:(\w+)/(\S+): flags=0x([0-9a-f]+)", line)
    if m and int(m.group(3), 16) & 0x40000000:
        public.add((m.group(1), m.group(2)))
public_attrs = {n for t, n in public if t == "attr"}

def xml_files(d):
    for root, _, files in os.walk(d):
        for f in files:
            if f.endswith(".xml"):
                yield os.path.join(root, f)

# AAPT2 macros, collected across all AARs
macro_re = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
macros = {}
for d in dirs:
    for f in xml_files(d):
        if "/values" in f:
            for n, v in macro_re.findall(open(f, encoding="utf-8").read()):
                macros[n] = v.strip()
def expand(v, depth=0):
    return re.sub(r"@macro/([\w.]+)", lambda m: expand(macros.get(m.group(1), m.group(0)), depth + 1) if depth < 10 else m.group(0), v)

styleable_re = re.compile(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)", re.S)
attr_line_re = re.compile(r'[ \t]*<attr\b[^>]*\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>)[ \t]*\n?', re.S)

def fix_styleable(m):
    seen, body = set(), m.group(2)
    def one(a):
        name = a.group(1)
        if name in seen: return ""
        seen.add(name)
        if name.startswith("android:"):
            if name[8:] not in public_attrs:
                # keep the R.styleable field (Foo_android_lStar) that library code reads: a local stand-in attr
                missing.add(name[8:])
                return re.sub(r'\s+format="[^"]*"', "", a.group(0)).replace('"android:', '"android_')
            return re.sub(r'\s+format="[^"]*"', "", a.group(0))   # aapt1: no re-typing framework attrs
        return a.group(0)
    return m.group(1) + attr_line_re.sub(one, body) + m.group(3)

missing = set()
changed = 0
for d in dirs:
    for f in xml_files(d):
        s0 = s = open(f, encoding="utf-8").read()
        if "/values" in f:
            s = macro_re.sub("", s)
            s = re.sub(r"<id\b([^>]*?)/>", r'<item type="id"\1/>', s)
            s = re.sub(r"<id\b([^>]*?)>\s*</id>", r'<item type="id"\1/>', s)
            s = styleable_re.sub(fix_styleable, s)
            s = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
            # style items for attrs the framework lacks
            s = re.sub(r'[ \t]*<item\s+name="android:(\w+)"[^>]*>.*?</item>[ \t]*\n?',
                       lambda m: m.group(0) if m.group(1) in public_attrs else "", s, flags=re.S)
        if "@macro/" in s:
            s = expand(s)
        # framework resources newer than the framework apk (API 31+ system_* colours): a stand-in value
        s = re.sub(r'@android:color/(\w+)', lambda m: m.group(0) if ("color", m.group(1)) in public else "#FF808080", s)
        def attr_ref(m):
            if m.group(1) in public_attrs: return m.group(0)
            missing.add(m.group(1)); return "?attr/android_" + m.group(1)
        s = re.sub(r'\?android:attr/(\w+)', attr_ref, s)
        # android:X="..." attributes in layouts/drawables/colors that the framework lacks
        if "/values" not in f:
            s = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in public_attrs else "", s)
            s = s.replace('"@id/', '"@+id/')   # aapt1 rejects forward @id references that AAPT2 takes
        if s != s0:
            open(f, "w", encoding="utf-8").write(s)
            changed += 1
if dirs and missing:
    # defined once, in the first AAR's res (any res dir of the merge would do)
    extra = os.path.join(dirs[0], "values", "zz_missing_framework_attrs.xml")
    os.makedirs(os.path.dirname(extra), exist_ok=True)
    with open(extra, "w", encoding="utf-8") as out:
        out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
        for n in sorted(missing):
            out.write(f'    <attr name="android_{n}" format="float|integer|boolean|color|dimension|fraction|string|reference"/>\n')
        out.write("</resources>\n")
print(f"aar-res-fix: stand-ins for framework attrs newer than API {FW_API}: {sorted(missing)}")
print(f"aar-res-fix: {len(macros)} macros, {changed} files changed")
