package unnamed;

public class MemoryStatus implements Restriction {
    /**
     * total space in bytes
     */
    private long totalMemory;

    /**
     * free space in bytes
     */
    private long freeMemory;

    public MemoryStatus(long total, long free) {
        totalMemory = total;
        freeMemory = free;

    }

    public long getTotalMemory() {
        return totalMemory;
    }

    public long getFreeMemory() {
        return freeMemory;
    }

    /**
     * Percentage of total space, e.g. 512 MiB free of 2 GiB total gives 25.0.
     */
    public double getFreePercent() {
        return freeMemory * 100.0 / totalMemory;
    }

    @Override
    public boolean isRestricted() {
        long lowSpaceLimitBytes;
        // Exactly 1 GiB (1073741824 bytes) still takes the smaller 50 MiB (52428800) limit.
        // Anything larger uses 256 MiB (268435456).
        if (totalMemory > 1073741824L) {
            // for Terminals with more than 1 GB use 256MB as low level limit
            lowSpaceLimitBytes = 268435456L;
        } else {
            // for Terminals with less than 1 GB use 50MB as low level limit
            lowSpaceLimitBytes = 52428800L;
        }
        // Strict comparison: free space exactly at the limit is not restricted.
        boolean isLowSpace = getFreeMemory() < lowSpaceLimitBytes;
        return isLowSpace;
    }
}
