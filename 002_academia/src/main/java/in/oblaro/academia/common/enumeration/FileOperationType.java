/*
 * Two file operations, write or delete, with no code name or label attached.
 */
package in.oblaro.academia.common.enumeration;

public enum FileOperationType {
	
	WRITE,
	DELETE
	
}
