#!/usr/bin/env python3
"""Flatten the dependency graph of Android (AAR) libraries the way Gradle would
(highest requested version wins, POM <dependencyManagement> constraints align
groups, KMP root modules are replaced by their -android/-jvm artifact) and
write it into pom.xml between the BEGIN/END android-deps markers as a flat list
of <dependency> entries, each with <type>aar</type> where the POM says
<packaging>aar</packaging>, and with all transitive dependencies excluded.

Why: Gradle-published POMs of AndroidX mix jar/aar types and pin exact version
ranges ([2.6.1]); Maven's own resolver fails on them ("Could not resolve
version conflict", or downloads of .jar files that only exist as .aar).

Usage: python3 tools/resolve-android-deps.py [android-deps.txt] [pom.xml]
  android-deps.txt: lines "compile g:a:v" or "test g:a:v" (# comments).
Only needs mvn on PATH (POMs are fetched with `mvn dependency:resolve`).
Plain Java libraries (POMs not published by Gradle, no aar packaging) are
emitted without exclusions so Maven resolves their own dependencies.
Env: M2_REPO overrides the local repository (default ~/.m2/repository).
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

ROOTS = sys.argv[1] if len(sys.argv) > 1 else 'android-deps.txt'
POM = sys.argv[2] if len(sys.argv) > 2 else 'pom.xml'
REPO = os.environ.get('M2_REPO', os.path.expanduser('~/.m2/repository'))
SKIP = {'org.jetbrains.kotlin:kotlin-stdlib-common',  # merged into kotlin-stdlib since 1.9.20
        'androidx.datastore:datastore-core-jvm'}  # duplicates datastore-core-android
NS = {'m': 'http://maven.apache.org/POM/4.0.0'}


def vkey(v):
    parts = re.split(r'[.\-]', v)
    key = []
    for p in parts:
        if p.isdigit():
            key.append((1, int(p), ''))
        else:
            rank = {'alpha': -3, 'beta': -2, 'rc': -1}.get(re.sub(r'\d+', '', p.lower()), -4)
            key.append((0, rank, p))
    return key


def clean(v):
    v = v.strip()
    if v.startswith('[') or v.startswith('('):
        v = v.strip('[]()').split(',')[0].strip()
    return v


def pom_path(g, a, v):
    return os.path.join(REPO, g.replace('.', '/'), a, v, f'{a}-{v}.pom')


def fetch(coords):
    missing = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not missing:
        return
    deps = ''.join(
        f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
        f'</exclusion></exclusions></dependency>' for g, a, v in missing)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, 'pom.xml'), 'w') as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    '<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version>'
                    f'<dependencies>{deps}</dependencies></project>')
        r = subprocess.run(['mvn', '-B', '-q', f'-Dmaven.repo.local={REPO}', 'dependency:resolve'],
                           cwd=d, capture_output=True, text=True)
    # some version is not served, or Maven kept one version of a g:a asked for twice: fetch the rest one by one
    for g, a, v in missing:
        if not os.path.exists(pom_path(g, a, v)):
            r = subprocess.run(['mvn', '-B', '-q', f'-Dmaven.repo.local={REPO}', 'dependency:get',
                                f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'], capture_output=True, text=True)
            if r.returncode != 0:
                UNAVAILABLE.add((g, a, v))


_cache = {}
UNAVAILABLE = set()
EMPTY = dict(packaging='jar', managed=False, deps=[], cons=[], kmp_root=False)


def read(g, a, v):
    k = (g, a, v)
    if k in _cache:
        return _cache[k]
    fetch([k])  # a version raised after its level was fetched
    if k in UNAVAILABLE:
        return EMPTY
    text = open(pom_path(g, a, v), encoding='utf-8').read()
    root = ET.fromstring(text)
    props = {'project.version': v, 'version': v, 'project.groupId': g, 'pom.version': v}
    for e in root.findall('m:properties/*', NS):
        props[e.tag.split('}')[1]] = (e.text or '').strip()

    def sub(x):
        return re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), x or '')
    pk = root.findtext('m:packaging', 'jar', NS).strip()
    gradle = 'published with a richer model' in text
    deps, cons = [], []
    for d in root.findall('m:dependencies/m:dependency', NS):
        scope = d.findtext('m:scope', 'compile', NS).strip()
        if scope not in ('compile', 'runtime') or d.findtext('m:optional', 'false', NS).strip() == 'true':
            continue
        ver = sub(d.findtext('m:version', '', NS))
        if not ver or '$' in ver:
            continue
        deps.append((d.findtext('m:groupId', '', NS).strip(), d.findtext('m:artifactId', '', NS).strip(), clean(ver)))
    for d in root.findall('m:dependencyManagement/m:dependencies/m:dependency', NS):
        ver = sub(d.findtext('m:version', '', NS))
        if ver and '$' not in ver and d.findtext('m:scope', '', NS).strip() != 'import':
            cons.append((d.findtext('m:groupId', '', NS).strip(), d.findtext('m:artifactId', '', NS).strip(), clean(ver)))
    # KMP root module: its real artifact is the -android / -jvm one it depends on
    kmp_root = any(dg == g and da in (a + '-android', a + '-jvm') for dg, da, _ in deps)
    info = dict(packaging=pk, managed=(gradle or pk == 'aar'), deps=deps, cons=cons, kmp_root=kmp_root)
    _cache[k] = info
    return info


def resolve(roots):
    """roots: list of (g,a,v). Returns {(g,a): v} and reachability info."""
    sel = {}
    for g, a, v in roots:
        if (g, a) not in sel or vkey(v) > vkey(sel[(g, a)]):
            sel[(g, a)] = v
    while True:
        # walk graph with current selection, collecting requested versions
        req, cons = dict(sel), {}
        seen, frontier = set(), [(g, a) for g, a, _ in roots]
        while frontier:
            fetch([(g, a, req[(g, a)]) for g, a in frontier])
            nxt = []
            for g, a in frontier:
                if (g, a) in seen:
                    continue
                seen.add((g, a))
                info = read(g, a, req[(g, a)])
                for cg, ca, cv in info['cons']:
                    if (cg, ca) not in cons or vkey(cv) > vkey(cons[(cg, ca)]):
                        cons[(cg, ca)] = cv
                if not info['managed']:
                    continue  # plain Maven library: Maven resolves its dependencies
                for dg, da, dv in info['deps']:
                    if f'{dg}:{da}' in SKIP:
                        continue
                    if (dg, da) not in req or vkey(dv) > vkey(req[(dg, da)]):
                        req[(dg, da)] = dv
                    if (dg, da) not in seen:
                        nxt.append((dg, da))
            frontier = list(dict.fromkeys(nxt))
        for ga in seen:
            if ga in cons and vkey(cons[ga]) > vkey(req[ga]):
                req[ga] = cons[ga]
        new = {ga: req[ga] for ga in seen}
        if new == sel:
            return sel
        sel = new


def main():
    roots = {'compile': [], 'test': []}
    for line in open(ROOTS):
        line = line.split('#')[0].strip()
        if line:
            scope, coord = line.split()
            roots[scope].append(tuple(coord.split(':')))
    full = resolve(roots['compile'] + roots['test'])
    bad = [f'{g}:{a}:{v}' for (g, a), v in full.items() if (g, a, v) in UNAVAILABLE]
    if bad:
        sys.exit('not served by the repository (add a newer version as a root): ' + ' '.join(bad))
    main_only = resolve(roots['compile']) if roots['compile'] else {}
    lines = []
    for (g, a), v in sorted(full.items()):
        info = read(g, a, v)
        if info['kmp_root'] or (info['packaging'] == 'pom'):
            continue
        typ = '<type>aar</type>' if info['packaging'] == 'aar' else ''
        scope = '' if (g, a) in main_only else '<scope>test</scope>'
        excl = ('<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
                if info['managed'] else '')
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>'
                     f'<version>{v}</version>{typ}{scope}{excl}</dependency>')
    block = '\n'.join(lines)
    pom = open(POM).read()
    begin = re.search(r'[ \t]*<!-- BEGIN android-deps.*?-->\n', pom)
    end = re.search(r'[ \t]*<!-- END android-deps -->', pom)
    if not begin or not end:
        print(block)
        sys.exit(f'markers not found in {POM}; printed the block instead')
    pom = pom[:begin.end()] + block + '\n' + pom[end.start():]
    open(POM, 'w').write(pom)
    naar = sum('<type>aar</type>' in l for l in lines)
    print(f'wrote {len(lines)} dependencies ({naar} AARs) into {POM}')


if __name__ == '__main__':
    main()
