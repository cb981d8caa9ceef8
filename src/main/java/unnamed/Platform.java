package unnamed;

/** The major version of the Java platform this runs on (8 for "1.8", 17 for "17"); 0 if unknown. */
public final class Platform {
    public static final int sdkLevel = parse(System.getProperty("java.specification.version", ""));

    static int parse(String version) {
        String major = version.startsWith("1.") ? version.substring(2) : version;
        int end = 0;
        while (end < major.length() && Character.isDigit(major.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(major.substring(0, end));
    }
}
