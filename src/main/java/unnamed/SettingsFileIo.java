/*
 * Moves settings between the app and JSON text. importFile copies a content or file URI into the
 * app's directory and returns the copy's path, exportSettings builds the configuration document,
 * and importSettings hands JSON to PolicySettingsParser. Failures mostly show up as null or empty
 * results rather than exceptions.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.quanorix.commoncore.core.settings.SettingsCategories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONStringer;

/**
 * Settings serialization to JSON file.
 */
public class SettingsFileIo {

    public static String createBackupFileName() {
        // The quoted prefix is literal text followed by a minute-resolution timestamp, so two
        // names made within one minute are identical.
        SimpleDateFormat formater = new SimpleDateFormat("'settings_'yyyy-MM-dd-HH-mm");
        return formater.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Returns the path of the copy, or null when the URI is null, has another scheme, cannot be
     * opened, or the copy fails.
     */
    public static String importFile(Uri uri) {
        String result = null;
        InputStream input = null;
        String name = "";

        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme != null) {
                // Content URIs are read through the ContentResolver and named from their display
                // name.
                if (scheme.equals("content")) {
                    input = openContentStream(uri);
                    // The display name comes back empty when the query fails or lacks the column,
                    // which leads to the generated backup name below.
                    name = queryDisplayName(uri);
                    if (name != null) {
                        // keep only the last path segment so the copy stays in the target directory
                        name = new File(name).getName();
                    }
                } else if (scheme.equals("file")) {
                    input = openFileStream(uri);
                    // Only the last path segment is used as the file name.
                    name = new File(uri.getPath()).getName();
                }
            }
        }

        if (input != null) {
            // Blank names get a generated backup name; FileOutputStream truncates any file already
            // at the target path.
            if (StringUtils.isBlank(name)) {
                name = createBackupFileName();
            }

            FileOutputStream fos = null;
            try {
                // The name is appended straight to the directory string, with no separator added
                // here.
                String fileName = Components.getComponent(AppPaths.class).getDirectory() + name;
                fos = new FileOutputStream(fileName);
                
                // result is set only when copyStream reports success.
                if (Clock.copyStream(input, fos)) {
                    result = fileName;
                }
                
            } catch (FileNotFoundException ex) {
                // empty handler
            } finally {
                // Both streams are closed whatever happened, and close errors are ignored.
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ioex) {
                }
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException ioex) {
                }
            }

        }

        return result;
    }

    /**
     * Asks the content resolver for the display name column; any exception or empty cursor leaves
     * the result as an empty string.
     */
    private static String queryDisplayName(Uri uri) {
        String ret = "";

        try {
            Context context = AppContext.getContext();
            ContentResolver cr = context.getContentResolver();

            Cursor cursor = cr.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0 && cursor.moveToFirst()) {
                    ret = cursor.getString(nameIndex);
                }

                cursor.close();
            }
        } catch (Exception ex) {
            // empty handler
        }

        return ret;
    }

    /**
     * Null when the path does not exist or cannot be opened, which makes importFile return null.
     */
    private static InputStream openFileStream(Uri uri) {

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(uri.getPath());
        } catch (FileNotFoundException ex) {
            // empty handler
        }

        return inputStream;
    }

    /**
     * Any resolver failure gives null, so importFile returns null.
     */
    private static InputStream openContentStream(Uri uri) {
        InputStream input = null;

        try {
            Context context = AppContext.getContext();
            ContentResolver cr = context.getContentResolver();

            input = cr.openInputStream(uri);
        } catch (Exception ex) {
            // empty handler
        }
        return input;
    }

    /**
     * Writes the "configuration" layout that PolicySettingsParser reads back. Every scalar is
     * written as a string and booleans as "1"/"0", which is the form the importer parses. A
     * failure midway returns null, which SettingsCommandTask passes on as the failed export.
     */
    public static String exportSettings(List<SettingsExportGroup> exportCategorySettingsItems) {
        final JSONStringer writer = new JSONStringer();

        try {
            // Opens the root, configuration and data objects; the three endObject calls after the
            // loop close them in reverse.
            writer.object().key("configuration").object()
                    .key("format").value("1")
                    .key("path").value("eesa")
                    .key("version_major").value("1")
                    .key("version_minor").value("1")
                    .key("version_build").value("1")
                    .key("data").object();

            for (SettingsExportGroup settingsCategoryItem : exportCategorySettingsItems) {
                String settingsCategoryName = settingsCategoryItem.getCategory().getName();
                // Each category gets an object holding a "settings" object, both closed by the two
                // endObject calls at the end of the iteration.
                writer.key(settingsCategoryName).object();
                writer.key("settings").object();

                List<ExportItem> exportSettingsItems = settingsCategoryItem.getExportItems();

                for (ExportItem settingsItem : exportSettingsItems) {
                    // List types are tested first because SettingsListItem extends SourceBinder.
                    if (SettingsListItem.class.isAssignableFrom(settingsItem.getValueType())) {
                        JsonListCodec.writeList(settingsItem.getKey(), writer, (List) settingsItem.getValue());
                    } else if (SourceBinder.class.isAssignableFrom(settingsItem.getValueType())) {
                        writer.key(settingsItem.getKey());
                        JsonListCodec.writeObject(writer, (SourceBinder) settingsItem.getValue(), settingsItem.getValueType());
                    } else if (!SettingsListItem.class.isAssignableFrom(settingsItem.getValueType())
                            && !SourceBinder.class.isAssignableFrom(settingsItem.getValueType())) {
                        String value;
                        if (settingsItem.getValue() instanceof Boolean) {
                            if ((Boolean) settingsItem.getValue()) {
                                value = "1";
                            } else {
                                value = "0";
                            }
                        } else {
                            // A null value throws here, and the catch turns the whole export into
                            // null.
                            value = settingsItem.getValue().toString();
                        }

                        writer.key(settingsItem.getKey()).value(value);
                    }
                }
                writer.endObject();
                writer.endObject();
            }

            writer.endObject();
            writer.endObject();
            writer.endObject();
        } catch (Exception ex) {
            // A failure midway gives no export at all.
            return null;
        }

        return writer.toString();
    }

    /**
     * Public entry to the package-private parser; results and failure handling are those of
     * parseSettings.
     */
    public static Map<SettingKey<?>, Object> importSettings(Map<SettingsCategories, Map<String, SettingKey<?>>> allSettingKeys, String json) {
        PolicySettingsParser parser = new PolicySettingsParser();
        return parser.parseSettings(json, allSettingKeys);
    }
}
