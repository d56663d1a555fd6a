// Android build steps that Maven lacks, run by gmavenplus at generate-sources (after Maven resolved the flat dependency list):
//  1. copies the sources still in the build (src/main/java and stubs/java, less app.excludes) to ${build.dir}/src, and the
//     tests (src/test/java, less test.excludes) to ${build.dir}/test-src;
//  2. unpacks each AAR and puts its classes.jar (and libs/*.jar) on the class path in its place;
//  3. rewrites the AARs' res/ from aapt2 syntax to what Debian's aapt v1 reads, adds the public framework resources newer than
//     API 29 as a second -I package, merges the manifests, links everything with aapt;
//  4. writes R.java for the app packages (every symbol) and for each library package (its own R.txt symbols);
//  5. writes com/android/tools/test_config.properties for Robolectric.
import groovy.io.FileType
import java.nio.file.*
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource

def base = project.basedir
def out = new File(project.build.directory)
def work = new File(out, 'aar')
def props = new Properties()
props.putAll(project.properties)
props.putAll(session.userProperties)
def appPackage = props['app.package']
def frameworkRes = '/usr/share/android-framework-res/framework-res.apk'
work.mkdirs()
new File(out, "tmp").mkdirs()

def run = { List cmd, File dir = base ->
    def p = new ProcessBuilder(cmd.collect { it.toString() }).directory(dir).redirectErrorStream(true).start()
    def text = p.inputStream.text
    if (p.waitFor() != 0) throw new RuntimeException("${cmd.join(' ')} failed:\n${text}")
    text
}
def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { o -> o << z.getInputStream(e) }
        }
    }
}

// 1. sources
def srcOut = new File(project.build.sourceDirectory)
srcOut.deleteDir()
def excludes = props['app.excludes'].split(/\s+/).findAll { it }.collect { FileSystems.default.getPathMatcher('glob:' + it) }
['src/main/java', 'stubs/java'].collect { new File(base, it) }.findAll { it.exists() }.each { root ->
    root.eachFileRecurse(FileType.FILES) { f ->
        def rel = root.toPath().relativize(f.toPath())
        if (excludes.any { it.matches(rel) }) return
        def target = srcOut.toPath().resolve(rel)
        Files.createDirectories(target.parent)
        Files.copy(f.toPath(), target)
    }
}

// the tests in the build: src/test/java less test.excludes (globs; none by default), to ${build.dir}/test-src
def testOut = new File(project.build.testSourceDirectory)
testOut.deleteDir()
def testExcludes = (props['test.excludes'] ?: '').split(/\s+/).findAll { it }.collect { FileSystems.default.getPathMatcher('glob:' + it) }
def testRoot = new File(base, 'src/test/java')
if (testRoot.exists()) testRoot.eachFileRecurse(FileType.FILES) { f ->
    def rel = testRoot.toPath().relativize(f.toPath())
    if (testExcludes.any { it.matches(rel) }) return
    def target = testOut.toPath().resolve(rel)
    Files.createDirectories(target.parent)
    Files.copy(f.toPath(), target)
}

// 2. AAR classes
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
handler.extension = 'jar'
handler.language = 'java'
def aars = []
def artifacts = new LinkedHashSet(project.artifacts)
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(work, "unpacked/${a.groupId}_${a.artifactId}-${a.version}")
    def done = new File(dir, '.done')
    if (!done.exists() || done.lastModified() < a.file.lastModified()) {
        dir.deleteDir()
        unzip(a.file, dir)
        done.text = ''
    }
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        a.file = classes
        a.artifactHandler = handler
    }
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { lib ->
        def extra = new DefaultArtifact(a.groupId, "${a.artifactId}-${lib.name - '.jar'}", a.version, a.scope, 'jar', null, handler)
        extra.file = lib
        artifacts << extra
    }
    aars << [artifact: a, dir: dir]
}
project.artifacts = artifacts

// 3a. resources: copy each AAR's res/ with the aapt2-only forms rewritten
def ids = { File resDir ->
    def found = new TreeSet(), declared = new HashSet()
    resDir.eachFileRecurse(FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        def text = f.getText('UTF-8')
        (text =~ /@\+id\/([A-Za-z0-9_.]+)/).each { found << it[1] }
        (text =~ /<item[^>]*type="id"[^>]*name="([^"]+)"|<item[^>]*name="([^"]+)"[^>]*type="id"/).each { declared << (it[1] ?: it[2]) }
    }
    found - declared
}
def writeIds = { File dir, Collection names ->
    new File(dir, 'values').mkdirs()
    new File(dir, 'values/zz_aapt1_ids.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        names.collect { "  <item type=\"id\" name=\"${it}\"/>" }.join('\n') + '\n</resources>\n'
}
def dbf = DocumentBuilderFactory.newInstance()
dbf.namespaceAware = true
def AAPT = 'http://schemas.android.com/aapt'
def rewriteInlineAttrs
rewriteInlineAttrs = { File f ->
    // <aapt:attr name="android:drawable"><vector .../></aapt:attr> -> its own file, referenced from the attribute
    def doc = dbf.newDocumentBuilder().parse(f)
    def inline = doc.getElementsByTagNameNS(AAPT, 'attr')
    if (inline.length == 0) return
    def type = f.parentFile.name.split('-')[0]
    int n = 0
    while (inline.length > 0) {
        def attr = inline.item(inline.length - 1)
        def child = (0..<attr.childNodes.length).collect { attr.childNodes.item(it) }.find { it.nodeType == 1 }
        def name = "${f.name - '.xml'}__aapt_${n++}"
        def extracted = dbf.newDocumentBuilder().newDocument()
        def copy = extracted.importNode(child, true)
        extracted.appendChild(copy)
        copy.setAttributeNS('http://www.w3.org/2000/xmlns/', 'xmlns:android', 'http://schemas.android.com/apk/res/android')
        copy.setAttributeNS('http://www.w3.org/2000/xmlns/', 'xmlns:app', 'http://schemas.android.com/apk/res-auto')
        copy.setAttributeNS('http://www.w3.org/2000/xmlns/', 'xmlns:aapt', AAPT)
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(extracted), new StreamResult(new File(f.parentFile, name + '.xml')))
        def parent = attr.parentNode
        def attrName = attr.getAttribute('name')
        def prefix = attrName.contains(':') ? attrName.split(':')[0] : null
        def ns = prefix == 'android' ? 'http://schemas.android.com/apk/res/android' : (prefix ? 'http://schemas.android.com/apk/res-auto' : null)
        parent.setAttributeNS(ns, attrName, "@${type}/${name}")
        parent.removeChild(attr)
    }
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(f))
    // inner inline attrs of the extracted files
    (0..<n).each { rewriteInlineAttrs(new File(f.parentFile, "${f.name - '.xml'}__aapt_${it}.xml")) }
}
def rewriteRes = { File from, File to ->
    def macros = [:]
    from.eachFileRecurse(FileType.FILES) { f ->
        if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml'))
            (f.getText('UTF-8') =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { macros[it[1]] = it[2].trim() }
    }
    from.eachFileRecurse(FileType.FILES) { f ->
        def target = new File(to, from.toPath().relativize(f.toPath()).toString())
        target.parentFile.mkdirs()
        if (!f.name.endsWith('.xml')) { Files.copy(f.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING); return }
        def text = f.getText('UTF-8')
        text = text.replaceAll(/(?s)<macro\s+name="[^"]+"\s*>.*?<\/macro>/, '')
        macros.each { k, v -> text = text.replace("@macro/${k}\"", "${v}\"").replace("@macro/${k}<", "${v}<") }
        if (f.parentFile.name.startsWith('values')) {
            text = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            text = text.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
            text = text.replaceAll(/<dimen\s+name="([^"]+)"\s*>([^<]*%)<\/dimen>/, '<item type="dimen" name="$1">$2</item>')
            text = text.replaceAll(/(?s)<declare-styleable[^>]*>.*?<\/declare-styleable>/) { String block ->
                block.replaceAll(/<attr\b[^>]*?name="(android:[^"]+)"[^>]*?\/>/, '<attr name="$1"/>')
                     .replaceAll(/(?s)<attr\b[^>\/]*?name="(android:[^"]+)"[^>\/]*>.*?<\/attr>/, '<attr name="$1"/>')
            }
        }
        target.setText(text, 'UTF-8')
        if (text.contains('aapt:attr')) rewriteInlineAttrs(target)
    }
    def missing = ids(to)
    if (missing) writeIds(to, missing)
}
def resDirs = []
aars.eachWithIndex { aar, i ->
    def res = new File(aar.dir, 'res')
    if (!res.exists() || !res.listFiles()) return
    def to = new File(work, "res/${String.format('%03d', i)}_${aar.artifact.groupId}_${aar.artifact.artifactId}")
    def done = new File(work, "res/.${to.name}.${aar.artifact.version}")
    if (!done.exists()) {
        to.deleteDir()
        rewriteRes(res, to)
        done.text = ''
    }
    resDirs << to
}
def appRes = new File(base, 'src/main/res')
def appIds = new File(work, 'app-ids')
appIds.deleteDir()
if (appRes.exists()) writeIds(appIds, ids(appRes))

// 3b. public framework resources newer than API 29, with their real ids from android-all's android.R, as a second -I package
def ext = new File(work, 'framework-ext/framework-ext.apk')
if (!ext.exists()) {
    def known = new HashSet()
    run(['aapt', 'dump', 'resources', frameworkRes]).eachLine { line ->
        def m = line =~ /spec resource 0x\w+ android:(\w+)\/(\S+): flags=0x40000000/
        if (m) known << "${m[0][1]}/${m[0][2]}".toString()
    }
    def allJar = project.artifacts.find { it.artifactId == 'android-all' }.file
    def loader = new URLClassLoader([allJar.toURI().toURL()] as URL[], (ClassLoader) null)
    def values = new StringBuilder(), publics = new StringBuilder()
    def placeholder = [color: '#00000000', dimen: '0dp', string: '', integer: '0', bool: 'false', drawable: '#00000000', fraction: '0%']
    ['attr', 'color', 'dimen', 'string', 'integer', 'bool', 'drawable', 'style', 'id'].each { type ->
        Class c
        try { c = loader.loadClass("android.R\$${type}") } catch (ClassNotFoundException e) { return }
        c.fields.each { fld ->
            int id = fld.getInt(null)
            def name = type == 'style' ? fld.name.replace('_', '.') : fld.name
            if (known.contains("${type}/${name}".toString()) || (type == 'attr' && (id >>> 16) != 0x0101)) return
            switch (type) {
                case 'attr': values << "  <attr name=\"${name}\" format=\"reference|color|integer|float|dimension|fraction|boolean|string\"/>\n"; break
                case 'style': values << "  <style name=\"${name}\" parent=\"\"/>\n"; break
                case 'id': values << "  <item type=\"id\" name=\"${name}\"/>\n"; break
                default: values << "  <item type=\"${type}\" name=\"${name}\">${placeholder[type]}</item>\n"
            }
            publics << "  <public type=\"${type}\" name=\"${name}\" id=\"0x${Integer.toHexString(id)}\"/>\n"
        }
    }
    def extDir = new File(work, 'framework-ext')
    new File(extDir, 'res/values').mkdirs()
    new File(extDir, 'res/values/values.xml').text = "<resources>\n${values}</resources>\n"
    new File(extDir, 'res/values/public.xml').text = "<resources>\n${publics}</resources>\n"
    new File(extDir, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    run(['aapt', 'package', '-f', '-x', '-M', new File(extDir, 'AndroidManifest.xml'), '-S', new File(extDir, 'res'), '-F', ext])
}

// 3c. manifests: the app's wins; the libraries' permissions, queries and components are added
def ANDROID = 'http://schemas.android.com/apk/res/android'
def TOOLS = 'http://schemas.android.com/tools'
def parse = { File f -> dbf.newDocumentBuilder().parse(f) }
def manifest = parse(new File(base, 'src/main/AndroidManifest.xml'))
def root = manifest.documentElement
def app = root.getElementsByTagName('application').item(0)
def children = { node -> (0..<node.childNodes.length).collect { node.childNodes.item(it) }.findAll { it.nodeType == 1 } }
def key = { el -> el.tagName + ':' + (el.getAttributeNS(ANDROID, 'name') ?: el.textContent.trim()) }
def present = new HashSet((children(root) + children(app)).collect { key(it) })
def component = { el -> children(app).find { it.tagName == el.tagName && it.getAttributeNS(ANDROID, 'name') == el.getAttributeNS(ANDROID, 'name') } }
aars.each { aar ->
    def mf = new File(aar.dir, 'AndroidManifest.xml')
    if (!mf.exists()) return
    def lib = parse(mf).documentElement
    def pkg = lib.getAttribute('package')
    def absolute = { el ->
        ([el] + el.getElementsByTagName('*').with { l -> (0..<l.length).collect { l.item(it) } }).each { e ->
            def n = e.getAttributeNS(ANDROID, 'name')
            if (n?.startsWith('.')) e.setAttributeNS(ANDROID, 'android:name', pkg + n)
        }
        el
    }
    children(lib).findAll { it.tagName in ['uses-permission', 'permission', 'uses-feature', 'queries'] }.each { el ->
        if (present.add(key(el))) root.insertBefore(manifest.importNode(absolute(el), true), app)
    }
    def libApp = children(lib).find { it.tagName == 'application' }
    if (!libApp) return
    children(libApp).each { el ->
        absolute(el)
        // a component that several manifests declare (androidx.startup's provider, Firebase's discovery service) gets the
        // meta-data of each
        def existing = el.tagName in ['provider', 'service', 'receiver', 'activity'] ? component(el) : null
        if (existing != null && existing.getAttributeNS(TOOLS, 'node') != 'remove') {
            children(el).findAll { it.tagName == 'meta-data' }.each { md ->
                def gone = children(existing).find { it.tagName == 'meta-data' && it.getAttributeNS(ANDROID, 'name') == md.getAttributeNS(ANDROID, 'name') }
                if (!gone) existing.appendChild(manifest.importNode(md, true))
            }
        } else if (present.add(key(el))) {
            app.appendChild(manifest.importNode(el, true))
        }
    }
}
// drop what the app removes, then every tools: attribute
def all = { node -> node.getElementsByTagName('*').with { l -> (0..<l.length).collect { l.item(it) } } }
all(root).findAll { it.getAttributeNS(TOOLS, 'node') == 'remove' }.each { it.parentNode.removeChild(it) }
(all(root) + [root]).each { el ->
    (0..<el.attributes.length).collect { el.attributes.item(it) }.findAll { it.namespaceURI == TOOLS || (it.name.startsWith('xmlns:') && it.value == TOOLS) }.each { el.removeAttributeNode(it) }
}
if (!root.getElementsByTagName('uses-sdk').length) {
    def sdk = manifest.createElement('uses-sdk')
    sdk.setAttributeNS(ANDROID, 'android:minSdkVersion', '21')
    sdk.setAttributeNS(ANDROID, 'android:targetSdkVersion', '34')
    root.insertBefore(sdk, root.firstChild)
}
def mergedText = { ->
    def sw = new StringWriter()
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(manifest), new StreamResult(sw))
    sw.toString().replace('${applicationId}', appPackage)
}
def merged = new File(work, 'AndroidManifest.xml')
merged.text = mergedText()

// 3d. link
def javaOut = new File(work, 'aapt/java')
javaOut.deleteDir()
javaOut.mkdirs()
def apk = new File(work, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '--min-sdk-version', '21',
           '--target-sdk-version', '34', '-M', merged]
if (appRes.exists()) cmd += ['-S', appRes, '-S', appIds]
resDirs.each { cmd += ['-S', it] }
cmd += ['-I', frameworkRes, '-I', ext]
def assets = new File(base, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets]
cmd += ['-F', apk, '--output-text-symbols', work, '-J', javaOut]
new File(work, 'aapt-command.txt').text = cmd.join(' ') + '\n'
run(cmd)

// 4. R classes from the linked R.txt
def symbols = new LinkedHashMap()   // "type name" -> [kind, value]
new File(work, 'R.txt').eachLine { line ->
    def m = line =~ /^(int\[\]|int) (\w+) (\w+) (.*)$/
    if (m) symbols["${m[0][2]} ${m[0][3]}".toString()] = [m[0][1], m[0][4]]
}
def rOut = new File(out, 'generated-sources/r')
rOut.deleteDir()
def writeR = { String pkg, Map syms ->
    def byType = new TreeMap()
    syms.each { k, v -> def (type, name) = k.split(' '); byType.computeIfAbsent(type) { [] } << [name, v] }
    def sb = new StringBuilder("/* Generated from aapt's R.txt by build/android.groovy. */\npackage ${pkg};\n\npublic final class R {\n")
    byType.each { type, list ->
        sb << "  public static final class ${type} {\n"
        list.each { name, v -> sb << "    public static final ${v[0]} ${name} = ${v[1]};\n" }
        sb << '  }\n'
    }
    sb << '}\n'
    def f = new File(rOut, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.text = sb.toString()
}
([appPackage] + props['app.rPackages'].split(/\s+/).findAll { it }).unique().each { writeR(it, symbols) }
def missingR = new StringBuilder()
def libraryR = new TreeMap()
aars.each { aar ->
    def rtxt = new File(aar.dir, 'R.txt'), mf = new File(aar.dir, 'AndroidManifest.xml')
    if (!rtxt.exists() || !mf.exists()) return
    def pkg = parse(mf).documentElement.getAttribute('package')
    if (!pkg || pkg == appPackage) return
    def own = new LinkedHashMap()
    rtxt.eachLine { line ->
        def m = line =~ /^(int\[\]|int) (\w+) (\w+) /
        if (!m) return
        def k = "${m[0][2]} ${m[0][3]}".toString()
        if (symbols.containsKey(k)) own[k] = symbols[k] else missingR << "${pkg} ${k}\n"
    }
    libraryR.computeIfAbsent(pkg) { new LinkedHashMap() }.putAll(own)
}
libraryR.each { pkg, own -> if (own) writeR(pkg, own) }
new File(work, 'missing-r-symbols.txt').text = missingR.toString()
project.addCompileSourceRoot(rOut.path)

// 5. Robolectric
def robo = new File(out, 'generated-test-resources/robolectric')
new File(robo, 'com/android/tools').mkdirs()
new File(robo, 'com/android/tools/test_config.properties').text =
    "android_merged_manifest=${merged.path}\nandroid_resource_apk=${apk.path}\nandroid_custom_package=${appPackage}\n"
def testRes = new Resource()
testRes.directory = robo.path
project.addTestResource(testRes)
log.info("android: ${aars.size()} AARs, ${resDirs.size()} res dirs, ${symbols.size()} symbols")
