import java.nio.file.*;
Path src = Path.of(System.getProperty("src")), dst = Path.of(System.getProperty("dst"));
int rc = 1;
try {
    for (Path p : Files.walk(src).sorted().toList()) {
        Path out = dst.resolve(src.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(out);
        else app.core.DesFileCipher.encryptFile(p.toUri().toURL(), out.toUri().toURL());
    }
    rc = 0;
} catch (Exception e) {
    e.printStackTrace();
}
/exit rc
