/*
 * Contract for producing a file name from an index and a file size.
 */
package unnamed;

public interface FileNameGenerator {
    String generateFileName(int index,long fileSize);
	
	boolean isFileNameChangeable();

}
