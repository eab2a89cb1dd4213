package unnamed;

import android.util.Pair;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Allows to write template based on given replacements to given file paths.
 *
 */
public class TemplateWriter {
    private Map<String, String> replacements = new HashMap<String, String>();
    /**
     * Each pair holds an output path relative to baseDir and a resource ID. Entries are processed
     * in insertion order.
     */
    private List<Pair<String, Integer>> templates = new ArrayList<Pair<String, Integer>>();
    private List<Pair<String, Integer>> resources = new ArrayList<Pair<String, Integer>>();
    private final File baseDir;

    public TemplateWriter(String outputDir) {
        this.baseDir = new File(outputDir);
    }

    public void putReplacement(String placeholder, String value) {
        replacements.put(placeholder, value);
    }

    /**
     * Add template which is handled for replacements of [[]] tags. Template will be stored to out dir relative path.
     *
     * @param relativeOutputPath File path relative to the output directory
     * @param templateResId Resource ID compiled into APK
     */
    public void addTemplate(String relativeOutputPath, int templateResId) {
        templates.add(new Pair<String, Integer>(relativeOutputPath, templateResId));
    }

    /**
     * Add resource which is extracted to out dir relative path.
     *
     * @param relativeOutputPath File path relative to the output directory
     * @param resourceId Resource ID compiled into APK
     */
    public void addResource(String relativeOutputPath, int resourceId) {
        resources.add(new Pair<String, Integer>(relativeOutputPath, resourceId));
    }

    /**
     * Write all added files to file paths.
     */
    public void writeAll() {
        // Resources are written before templates, so a template with the same relative path
        // replaces the extracted resource.
        baseDir.mkdirs();

        // extract resources
        for (Pair<String, Integer> entry : resources) {
            File resAbsolutePath = resolveFile(entry.first);
            FileTools.createParentDirs(resAbsolutePath);
            ResourceText.extractResource(resAbsolutePath.getAbsolutePath(), entry.second, true);
        }

        // write templates
        for (Pair<String, Integer> entry : templates) {
            writeTemplate(entry.first, entry.second);
        }
    }

    private void writeTemplate(String relativeOutputPath, int resId) {
        InputStream resource = ResourceText.openResource(resId);
        BufferedWriter bw = null;
        try {
            // 2048 is only the initial capacity. The builder grows as needed.
            StringBuilder sb = new StringBuilder(2048);
            BufferedReader br = new BufferedReader(new InputStreamReader(resource));
            String line;
            while ((line = br.readLine()) != null) {
                // Only the first [[id]] tag on a line is replaced. Later tags on the same line are
                // copied as written.
                int tagStart = line.indexOf("[[");
                if (tagStart != -1) {
                    // The closing ]] is searched from the tag start, so a line with [[ but no
                    // later ]] is copied unchanged.
                    int tagEnd = line.indexOf("]]", tagStart);
                    if (tagEnd != -1) {
                        sb.append(line.substring(0, tagStart));
                        String id = line.substring(tagStart + 2, tagEnd);
                        // Example: with "name" mapped to "Demo", "Hi [[name]]!" becomes "Hi
                        // Demo!". An unmapped id drops the tag, leaving "Hi !".
                        String replacement = replacements.get(id);
                        if (replacement != null) {
                            sb.append(replacement);
                        }
                        sb.append(line.substring(tagEnd + 2, line.length()));
                    } else {
                        sb.append(line);
                    }
                } else {
                    sb.append(line);
                }
                sb.append('\n');
            }

            // The output file is opened only after the whole template was read, so a read failure
            // leaves any existing file untouched.
            File outFile = resolveFile(relativeOutputPath);
            FileTools.createParentDirs(outFile.getAbsolutePath());

            bw = new BufferedWriter(new FileWriter(outFile));
            bw.write(sb.toString());
        } catch (IOException e) {
        } finally {
            // bw stays null when opening the writer fails. Errors on close are ignored.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                }
            }
            if (resource != null) {
                try {
                    resource.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private File resolveFile(String relativePath) {
        return new File(baseDir, relativePath);
    }

}
