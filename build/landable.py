#!/usr/bin/env python3
"""Developers' tool: finds the largest set of files that compile together (the project's files and the
stand-ins), starting from those without errors in a full check and dropping, round by round, each file
that fails without the others; with --write, rewrites the pom's <excludes> to leave out just the rest.
Usage: python3 build/landable.py [--write]"""
import os, re, subprocess, sys, tempfile, glob

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
# second copies that compile but stay out: a built class of the same role serves their callers (README)
COPIES = ['src/main/java/com/misanix/weipaipro/ui/ChatActivity.java']
ERR = re.compile(r'^((?:src/main/java|stubs/java|/tmp/\S+?)/(\S+?\.java)):\d+: error:', re.M)

def classpath():
    cp = open('target/classpath.txt').read().strip().split(':')
    cp += [j for j in glob.glob('target/aars/*/classes.jar') if 'androidx.test.monitor' not in j]
    cp += glob.glob(os.path.expanduser('~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/*.jar'))
    return ':'.join(cp)

def rclasses(tmp):
    r = os.path.join(tmp, 'r')
    os.makedirs(r)
    res, pk = [], []
    for d in sorted(glob.glob('target/aars/*/')):
        if 'androidx.test.monitor' in d or not os.path.isdir(d + 'res'):
            continue
        res += ['-S', d + 'res']
        pk.append(re.search(r'package="([^"]+)"', open(d + 'AndroidManifest.xml').read()).group(1))
    subprocess.run(['aapt', 'package', '-f', '-m', '-J', r, '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res'] + res +
                   ['--auto-add-overlay', '--extra-packages', ':'.join(pk), '-I',
                    '/usr/share/android-framework-res/framework-res.apk'], check=True)
    return [os.path.join(dp, f) for dp, _, fs in os.walk(r) for f in fs if f.endswith('.java')]

def compile(files, tmp, cp):
    lst = os.path.join(tmp, 'files')
    open(lst, 'w').write('\n'.join(files))
    out = os.path.join(tmp, 'out'); os.makedirs(out, exist_ok=True)
    none = os.path.join(tmp, 'none'); os.makedirs(none, exist_ok=True)
    p = subprocess.run(['javac', '-encoding', 'UTF-8', '-nowarn', '-proc:none', '-implicit:none', '-Xmaxerrs', '100000',
                        '-XDshould-stop.ifError=FLOW', '-cp', cp, '-sourcepath', none, '-d', out, '@' + lst],
                       capture_output=True, text=True)
    return {m.group(1) for m in ERR.finditer(p.stdout + p.stderr)}

def main():
    tmp = tempfile.mkdtemp()
    cp = classpath()
    rfiles = rclasses(tmp)
    src = sorted(glob.glob('src/main/java/**/*.java', recursive=True))
    stubs = sorted(glob.glob('stubs/java/**/*.java', recursive=True))
    cand = [f for f in src + stubs if f not in COPIES]
    while True:
        bad = compile(cand + rfiles, tmp, cp)
        if not bad:
            break
        cand = [f for f in cand if f not in bad]
        print(f'dropped {len(bad)}, {len(cand)} left', file=sys.stderr)
    ok = set(cand)
    left_src = [f for f in src if f not in ok]
    left_stub = [f for f in stubs if f not in ok]
    print(f'compiling: {len(src) - len(left_src)} of {len(src)} project files, {len(stubs) - len(left_stub)} of {len(stubs)} stand-in files')
    if '--write' in sys.argv:
        pom = open('pom.xml').read()
        start = pom.index('<excludes>'); end = pom.index('</excludes>')
        lines = ['<excludes>', '            <!-- files that do not compile yet, one line each, grouped by part -->']
        groups = {}
        for f in left_src:
            rel = f[len('src/main/java/'):]
            groups.setdefault(part(rel), []).append(rel)
        for f in left_stub:
            rel = f[len('stubs/java/'):]
            groups.setdefault('stubs/java (stand-ins in progress)', []).append(rel)
        for g in sorted(groups):
            lines.append(f'            <!-- part {g} -->')
            lines += [f'            <exclude>{x}</exclude>' for x in groups[g]]
        pom = pom[:start] + '\n'.join(lines) + '\n          ' + pom[end:]
        open('pom.xml', 'w').write(pom)

def part(rel):
    p = rel.split('/')
    if p[:3] == ['com', 'misanix', 'weipaipro']:
        rest = p[3:]
        if len(rest) == 1: return 'com/misanix/weipaipro (root)'
        if rest[0] == 'Module' and len(rest) > 2: return 'Module/' + rest[1]
        return rest[0]
    return '/'.join(p[:3])

main()
