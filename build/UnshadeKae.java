// Makes the kotlin-android-extensions compiler plugin (built for kotlin-compiler-embeddable, whose
// IntelliJ classes live under org.jetbrains.kotlin.com.intellij) loadable by kotlin-maven-plugin,
// which runs the plain kotlin-compiler (com.intellij): rewrites that prefix in every class's
// constant pool. Run by stage.sh as: java build/UnshadeKae.java IN.jar OUT.jar
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.*;

public class UnshadeKae {
    /**
     * Copies one class file while rewriting the text constants in its constant pool, following the
     * JVM class-file layout. Everything after the pool is copied unchanged, because the rest of
     * the class refers to constants by index, so a shorter string shifts nothing it points to.
     */
    static byte[] rewrite(byte[] d) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(d));
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bo);
        // Magic number plus minor and major version, copied as they are.
        byte[] head = new byte[8];
        in.readFully(head);
        out.write(head);
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool slots run from 1 to count - 1; slot 0 is never stored.
        for (int n = 1; n < count; n++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            // Tag 1 is a UTF-8 constant. readUTF and writeUTF use the same length-prefixed
            // modified UTF-8 as the class file, so the new, shorter length is written with the
            // text. Both the slash form and the dotted form of the prefix are replaced.
            if (tag == 1) {
                String s = in.readUTF().replace("org/jetbrains/kotlin/com/intellij/", "com/intellij/")
                        .replace("org.jetbrains.kotlin.com.intellij.", "com.intellij.");
                out.writeUTF(s);
                continue;
            }
            int size;
            switch (tag) {
                // Fixed payload sizes of the other constant kinds; any tag not listed is read as 4
                // bytes.
                case 7: case 8: case 16: case 19: case 20: size = 2; break;
                case 15: size = 3; break;
                case 5: case 6: size = 8; break;
                default: size = 4;
            }
            byte[] b = new byte[size];
            in.readFully(b);
            out.write(b);
            // Long (5) and Double (6) constants take two pool slots, so the index skips the next
            // one.
            if (tag == 5 || tag == 6) n++;
        }
        byte[] rest = in.readAllBytes();
        out.write(rest);
        return bo.toByteArray();
    }

    public static void main(String[] a) throws IOException {
        try (ZipFile zin = new ZipFile(a[0]); ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(a[1]))) {
            for (Enumeration<? extends ZipEntry> e = zin.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                // Directory entries are dropped. Each file is re-added by name only, so its
                // timestamp and stored compression method are not carried over; only .class files
                // are changed.
                if (entry.isDirectory()) continue;
                byte[] data = zin.getInputStream(entry).readAllBytes();
                if (entry.getName().endsWith(".class")) data = rewrite(data);
                zout.putNextEntry(new ZipEntry(entry.getName()));
                zout.write(data);
                zout.closeEntry();
            }
        }
    }
}
