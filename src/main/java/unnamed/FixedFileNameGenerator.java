package unnamed;

/**
 * File name generator that ignores the index and time and always returns the fixed name, reporting
 * it as unchangeable.
 */
public class FixedFileNameGenerator implements FileNameGenerator {

    private final String fileName;

    public FixedFileNameGenerator(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String generateFileName(int i, long time) {
        return fileName;
    }

    @Override
    public boolean isFileNameChangeable() {
        return false;
    }
}
