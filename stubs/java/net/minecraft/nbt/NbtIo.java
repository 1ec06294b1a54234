// Stand-in for Minecraft 1.21.1: gzip-compressed binary tag files.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {}

    /**
     * Writes the file gzip-compressed, as the real writeCompressed does, while the real
     * write(CompoundTag, Path) writes it uncompressed.
     */
    public static void write(CompoundTag tag, Path file) throws IOException {
        Path dir = file.toAbsolutePath().getParent();
        Files.createDirectories(dir);
        Path tmp = Files.createTempFile(dir, file.getFileName().toString(), ".tmp");
        try {
            try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(
                    new GZIPOutputStream(Files.newOutputStream(tmp))))) {
                out.writeByte(Tag.TAG_COMPOUND);
                out.writeUTF("");
                writePayload(tag, out);
            }
            try {
                Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            Files.deleteIfExists(tmp);
        }
    }

    /**
     * Reads the file as gzip, while the real read(Path) expects an uncompressed file; both return
     * null when the file is missing.
     */
    public static CompoundTag read(Path file) throws IOException {
        if (!Files.exists(file)) return null;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(
                new GZIPInputStream(Files.newInputStream(file))))) {
            if (in.readByte() != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a compound");
            in.readUTF();
            return (CompoundTag) readPayload(Tag.TAG_COMPOUND, in);
        }
    }

    /**
     * Only byte, int, long, string, list and compound tags are handled here; the real format also
     * has short, float and double tags and the three array types.
     */
    private static void writePayload(Tag tag, DataOutputStream out) throws IOException {
        if (tag instanceof ByteTag b) out.writeByte(b.value());
        else if (tag instanceof IntTag i) out.writeInt(i.value());
        else if (tag instanceof LongTag l) out.writeLong(l.value());
        else if (tag instanceof StringTag s) out.writeUTF(s.value());
        else if (tag instanceof ListTag list) {
            out.writeByte(list.elementType());
            out.writeInt(list.size());
            for (Tag t : list) writePayload(t, out);
        } else if (tag instanceof CompoundTag c) {
            for (Map.Entry<String, Tag> e : c.tags.entrySet()) {
                out.writeByte(e.getValue().getId());
                out.writeUTF(e.getKey());
                writePayload(e.getValue(), out);
            }
            out.writeByte(0);
        } else throw new IOException("Unsupported tag " + tag.getClass().getName());
    }

    private static Tag readPayload(byte type, DataInputStream in) throws IOException {
        switch (type) {
            case Tag.TAG_BYTE: return new ByteTag(in.readByte());
            case Tag.TAG_INT: return new IntTag(in.readInt());
            case Tag.TAG_LONG: return new LongTag(in.readLong());
            case Tag.TAG_STRING: return new StringTag(in.readUTF());
            case Tag.TAG_LIST: {
                byte elementType = in.readByte();
                int size = in.readInt();
                if (size < 0 || size > 0 && elementType == 0) throw new IOException("Bad list header");
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) list.add(readPayload(elementType, in));
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag c = new CompoundTag();
                for (byte t; (t = in.readByte()) != 0; ) {
                    String key = in.readUTF();
                    c.tags.put(key, readPayload(t, in));
                }
                return c;
            }
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
