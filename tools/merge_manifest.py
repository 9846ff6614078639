#!/usr/bin/env python3
"""Tiny manifest merge (there is no manifest merger in this build): app manifest + <application> children of AAR manifests (same-named elements merged), ${applicationId} replaced.
usage: merge_manifest.py app.xml out.xml PACKAGE aar_dir..."""
import sys, re, xml.etree.ElementTree as ET
A = 'http://schemas.android.com/apk/res/android'; T = 'http://schemas.android.com/tools'
ET.register_namespace('android', A); ET.register_namespace('tools', T)
app_xml, out, pkg = sys.argv[1:4]
root = ET.fromstring(open(app_xml, encoding='utf-8').read().replace('${applicationId}', pkg)); app = root.find('application')
index = {(c.tag, c.get(f'{{{A}}}name')): c for c in app}
perms = {p.get(f'{{{A}}}name') for p in root.findall('uses-permission')}
for d in sys.argv[4:]:
    try: r = ET.fromstring(open(d + '/AndroidManifest.xml', encoding='utf-8').read().replace('${applicationId}', pkg))
    except Exception: continue
    for p in r.findall('uses-permission'):
        n = p.get(f'{{{A}}}name')
        if n not in perms: perms.add(n); root.insert(0, p)
    a = r.find('application')
    if a is None: continue
    for c in a:
        for k in list(c.attrib):
            if k.startswith(f'{{{T}}}'): del c.attrib[k]
        key = (c.tag, c.get(f'{{{A}}}name'))
        if key in index:
            have = {(x.tag, x.get(f'{{{A}}}name')) for x in index[key]}
            for x in c:
                if (x.tag, x.get(f'{{{A}}}name')) not in have: index[key].append(x)
        else:
            index[key] = c; app.append(c)
for e in root.iter():
    for k in list(e.attrib):
        if k.startswith(f'{{{T}}}'): del e.attrib[k]
ET.ElementTree(root).write(out, encoding='utf-8', xml_declaration=True)
