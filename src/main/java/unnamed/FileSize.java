/*
 * Turns a byte count into a value and unit for display, using the largest binary unit the count
 * exceeds and at most two decimals.
 */
package unnamed;

import java.text.DecimalFormat;

public class FileSize {
    private double size;
    private FileSize.SizeUnit unit;

    /**
     * The bounds are strict, so exactly 1024 stays 1024 B while 1536 becomes 1.5 KB; counts of
     * 1024 or less, negatives included, stay in bytes.
     */
    public FileSize(Long size) {
        double finalSize = (double)size.longValue();
        FileSize.SizeUnit sizeUnit = FileSize.SizeUnit.BYTES;
        if(size.longValue() > 1073741824L) {
            finalSize = (double)size.longValue() / 1.073741824E9D;
            sizeUnit = FileSize.SizeUnit.GIGABYTES;
        } else if(size.longValue() > 1048576L) {
            finalSize = (double)size.longValue() / 1048576.0D;
            sizeUnit = FileSize.SizeUnit.MEGABYTES;
        } else if(size.longValue() > 1024L) {
            finalSize = (double)size.longValue() / 1024.0D;
            sizeUnit = FileSize.SizeUnit.KILOBYTES;
        }

        this.size = finalSize;
        this.unit = sizeUnit;
    }

    public FileSize.SizeUnit getUnit() {
        return this.unit;
    }

    public String getFormattedSize() {
        // The pattern prints up to two fraction digits and drops trailing zeros, so 1.5 prints
        // "1.5" and 1024.0 prints "1024".
        DecimalFormat format = new DecimalFormat("##.##");
        return format.format(this.size);
    }

    public static String toLabel(FileSize.SizeUnit sizeUnit) {
        String unit;
        switch(sizeUnit) {
            case BYTES:
                unit = "B";
                break;
            case KILOBYTES:
                unit = "KB";
                break;
            case MEGABYTES:
                unit = "MB";
                break;
            case GIGABYTES:
                unit = "GB";
                break;
            // Unreachable for the four units, but falls back to bytes.
            default:
                unit = "B";
        }

        return unit;
    }

    public static enum SizeUnit {
        BYTES,
        KILOBYTES,
        MEGABYTES,
        GIGABYTES;

        private SizeUnit() {
        }
    }
}
