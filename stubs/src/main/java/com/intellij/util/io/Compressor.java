// Stand-in for the IDE host: writes an archive
package com.intellij.util.io;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class Compressor implements Closeable {
  public abstract void addFile(String entryName, byte[] content) throws IOException;

  /** Adds the files under [directory], named by their paths relative to it. */
  public void addDirectory(File directory) throws IOException {
    addDirectory("", directory);
  }

  private void addDirectory(String prefix, File directory) throws IOException {
    File[] children = directory.listFiles();
    if (children == null) return;
    for (File child : children) {
      if (child.isDirectory()) addDirectory(prefix + child.getName() + "/", child);
      else addFile(prefix + child.getName(), Files.readAllBytes(child.toPath()));
    }
  }

  public static class Zip extends Compressor {
    private final ZipOutputStream out;

    public Zip(File file) throws IOException {
      out = new ZipOutputStream(new FileOutputStream(file));
    }

    @Override
    public void addFile(String entryName, byte[] content) throws IOException {
      out.putNextEntry(new ZipEntry(entryName));
      out.write(content);
      out.closeEntry();
    }

    @Override
    public void close() throws IOException {
      out.close();
    }
  }
}
