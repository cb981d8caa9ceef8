/*
 * Holds the fixed version 1.9.24 packed as (major * 256 + minor) * 256 + patch, after checking
 * that each part lies in 0..255 so the parts cannot overlap.
 */
package unnamed;

/**
 * Version 1.9.24 as a comparable value.
 */
public final class VersionInfo implements Comparable {

    public static final VersionInfo CURRENT = new VersionInfo();
    public final int versionCode;

    public VersionInfo() {
        if (!(new IntRange(0, 255, 1).contains(1) && new IntRange(0, 255, 1).contains(9) && new IntRange(0, 255, 1).contains(24))) {
            throw new IllegalArgumentException("Version components are out of range: 1.9.24".toString());
        } else {
            // (1 * 256 + 9) * 256 + 24 = 67864.
            this.versionCode = ((1 * 256) + 9) * 256 + 24;
        }
    }

    @Override
    public final int compareTo(Object o) {
        VersionInfo other = (VersionInfo) o;
        // Codes stay below 2^24, so the subtraction cannot overflow; as every instance holds
        // 67864, any two compare equal.
        return this.versionCode - other.versionCode;
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            return true;
        } else {
            VersionInfo other = o instanceof VersionInfo ? (VersionInfo) o : null;

            if (other == null) {
                return false;
            } else if (this.versionCode != other.versionCode) {
                equal = false;
            }

            return equal;
        }
    }

    @Override
    public final int hashCode() {
        // Uses the code itself, consistent with equals comparing only versionCode.
        return this.versionCode;
    }

    @Override
    public final String toString() {
        return "1.9.24";
    }
}
