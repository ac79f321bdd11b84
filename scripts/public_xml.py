# Writes res/values/public.xml for the build: every resource that src/main/res defines keeps the number the
# committed R.java gives it, and every id used with @+id/ there is declared, so that aapt accepts the pin.
import os, re, sys

r_java, res = sys.argv[1], sys.argv[2]
numbers = {}
for kind, body in re.findall(r'static final class (\w+) \{(.*?)\n    \}', open(r_java).read(), re.S):
    if kind == 'anim':
        continue  # aapt1 keeps type 0x01 for attr ("First type is not attr!"): the anims get free numbers
    for name, value in re.findall(r'int (\w+) = (\d+);', body):
        numbers[(kind, name)] = int(value)

defined, ids = {}, set()
value_tags = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'bool': 'bool',
              'array': 'array', 'string-array': 'array', 'integer-array': 'array'}
for folder in sorted(os.listdir(res)):
    kind = folder.split('-')[0]
    for file in sorted(os.listdir(os.path.join(res, folder))):
        path = os.path.join(res, folder, file)
        text = open(path, encoding='utf-8', errors='replace').read() if file.endswith('.xml') else ''
        ids.update(re.findall(r'"@\+id/(\w+)"', text))
        if kind == 'values':
            for tag, name in re.findall(r'<([\w-]+)\s+name="([^"]+)"', text):
                if tag in value_tags:
                    defined[(value_tags[tag], name.replace('.', '_'))] = name
                elif tag == 'item' and re.search(r'<item\s+name="%s"\s+type="id"|<item\s+type="id"\s+name="%s"' % (name, name), text):
                    ids.add(name)
        else:
            defined[(kind, file.split('.')[0])] = file.split('.')[0]
for name in ids:
    defined[('id', name)] = name

print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
for name in sorted(ids):
    print('    <item type="id" name="%s"/>' % name)
for (kind, key), name in sorted(defined.items()):
    if (kind, key) in numbers:
        print('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, numbers[(kind, key)]))
print('</resources>')
