# Lists the app components (activity/service/receiver/provider classes, by inheritance over the sources) for the manifest.
import re,os,sys
root='src/main/java'
decl={}  # simple name -> (fqcn, super simple, abstract)
for dp,dn,fn in os.walk(root):
    for f in fn:
        if not (f.endswith('.java') or f.endswith('.kt')): continue
        p=os.path.join(dp,f); s=open(p,encoding='utf-8',errors='ignore').read()
        for _ in range(3): s=re.sub(r'<[^<>{};()]*>','',s)
        m=re.search(r'^package\s+([\w.]+)',s,re.M)
        if not m: continue
        pkg=m.group(1)
        name=f.rsplit('.',1)[0]
        if f.endswith('.java'):
            c=re.search(r'^(public\s+)?((?:abstract|final)\s+)*class\s+'+re.escape(name)+r'\b[^{]*?extends\s+([\w.]+)',s,re.M)
            if c: decl[name]=(pkg+'.'+name,c.group(3).split('.')[-1],'abstract' in (c.group(0)))
        else:
            c=re.search(r'^((?:open|abstract|public)\s+)*class\s+'+re.escape(name)+r'\b[^{]*?:\s*([\w.]+)\s*\(',s,re.M)
            if c: decl[name]=(pkg+'.'+name,c.group(2).split('.')[-1],'abstract' in c.group(0))
kinds={'Activity':'activity','AppCompatActivity':'activity','FragmentActivity':'activity','Service':'service','IntentService':'service','BroadcastReceiver':'receiver','ContentProvider':'provider'}
def kind(n,seen=()):
    if n in kinds: return kinds[n]
    if n in decl and n not in seen: return kind(decl[n][1],seen+(n,))
    return None
out=[]
for n,(fq,sup,ab) in sorted(decl.items()):
    k=kind(n)
    if k and not ab and n not in kinds: out.append((k,fq))
for k,fq in sorted(out): print(k,fq)
