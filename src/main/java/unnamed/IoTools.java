/*
 * Static stream and file helpers that log or swallow I/O errors instead of throwing. copyStream
 * and the string read and write helpers all finish by closing through closeQuietly, so callers see
 * no exception and must check results, such as a null from readFileToString.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.zip.ZipFile;

public class IoTools {
	private IoTools() {}

	/**
	 * Both streams are closed whether copying finishes or fails, so neither can be used
	 * afterwards, and a failure partway through leaves partial output.
	 */
	public static void copyStream(InputStream in, OutputStream out) {
		try {
			byte[] buf = new byte[4096];
			while (true) {
				int readBytes = in.read(buf);
				if (readBytes == -1) {
					return;
				}
				out.write(buf, 0, readBytes);
			}
		} catch (Exception ex) {
			Logger.log(LogZones.FLAG_ERROR, IoTools.class, new Object[]{"${762}", ex});
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}
	
    /**
     * Null is ignored, and an IOException from close() is dropped.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null){
            return;
        }
        if (Closeable.class.isInstance(closeable)) {
            try {
                closeable.close();
            } catch (IOException ioe) {
                // ignore
            }
        } else {
            // fall back to a reflective close() call
            Reflections.invokeMethod(closeable, "close");
        }
    }
	
    public static void closeQuietly(final ZipFile closeable) {
        if (closeable == null){
            return;
        }
        if (Closeable.class.isInstance(closeable)) {
            try {
            	closeable.close();
            } catch (IOException ioe) {
                // ignore
            }
        } else {
            // fall back to a reflective close() call
            Reflections.invokeMethod(closeable, "close");
        }
    }	

    public static String readFileToString(File file) {
        String result = null;
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            FileChannel fc = stream.getChannel();
            // Maps the whole file read-only and decodes it with the platform default charset, not
            // with the UTF-8 that writeString(File, String) uses.
            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            result = Charset.defaultCharset().decode(bb).toString();
        }
        catch(IOException ex) {
        }
        finally {
        	closeQuietly(stream);
        }

        return result;
    }
    
	public static void writeString(final File outputFile, final String data, String charset) {
		FileOutputStream file = null;
		try {
			// Opening truncates any existing file, and sync() forces the bytes to the device
			// before close. An unknown charset throws UnsupportedEncodingException, an
			// IOException, after the file is opened, so the file is left empty.
			file = new FileOutputStream(outputFile);
			file.write(data.getBytes(charset));
			file.getFD().sync();
		} catch (IOException e) {
		} finally {
			closeQuietly(file);
		}
	}
	
	public static void writeString(final File outputFile, final String data) {
		writeString(outputFile, data, "UTF-8");
	}	
}
