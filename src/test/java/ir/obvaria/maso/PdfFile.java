/*
 * Reads a PDF file back as Latin-1 text, rejects it unless it starts with the PDF header and ends
 * with the end-of-file marker, then counts its page objects and joins the hex UTF-16 strings of
 * its ActualText entries into one text that tests can search. The static helper picks the single
 * PDF out of a cache directory.
 */
package ir.obvaria.maso;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A PDF written by a report screen, read back from its objects: its pages and their texts. */
public final class PdfFile {

    public final int pages;
    public final String text;

    public PdfFile(File file) throws IOException {
        // ISO-8859-1 maps every byte to exactly one char, so binary streams survive the conversion
        // and the regexes can scan the raw bytes; trim lets a trailing newline after the end
        // marker pass.
        String raw = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        if (!raw.startsWith("%PDF-") || !raw.trim().endsWith("%%EOF")) {
            throw new IOException("not a PDF: " + file);
        }
        int count = 0;
        // "[^s]" keeps "/Type /Pages", the page tree node, from being counted, so only leaf pages
        // add to the count.
        Matcher page = Pattern.compile("/Type /Page[^s]").matcher(raw);
        while (page.find()) {
            count++;
        }
        pages = count;
        StringBuilder out = new StringBuilder();
        Matcher actual = Pattern.compile("/ActualText <FEFF([0-9A-F]*)>").matcher(raw);
        while (actual.find()) {
            String hex = actual.group(1);
            // Every four hex digits are one UTF-16 code unit, e.g. "00410042" gives "AB". A last
            // group shorter than four digits is dropped, and texts from separate entries are
            // joined with no separator.
            for (int i = 0; i + 4 <= hex.length(); i += 4) {
                out.append((char) Integer.parseInt(hex.substring(i, i + 4), 16));
            }
        }
        text = out.toString();
    }

    /** The PDF that a report screen wrote into its cache directory (the only one there). */
    public static File in(File cacheDir) {
        File[] files = cacheDir.listFiles((dir, name) -> name.endsWith(".pdf"));
        // Returns null when the directory cannot be listed and when it holds no PDF or more than
        // one.
        return files != null && files.length == 1 ? files[0] : null;
    }
}
