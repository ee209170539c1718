/*
 * An unchecked exception for file operations that keeps its own message field and returns it from
 * getMessage instead of Throwable's message.
 */
package in.oblaro.academia.server.file.exception;

public class FileOperationException extends RuntimeException {

  private static final long serialVersionUID = -4866736230841235363L;

  private String message;

  public FileOperationException() {

  }

  public FileOperationException(final String message) {
    this.setMessage(message);
  }

  public FileOperationException(final String message, final Throwable throwable) {
    super(throwable);
    this.setMessage(message);
  }

  public FileOperationException(final Throwable error) {
    super(error);
  }

  /**
   * Returns only the field, so an instance built from a Throwable alone, or with no arguments,
   * reports null.
   */
  @Override
  public String getMessage() {
    return message;
  }

  public void setMessage(final String message) {
    this.message = message;
  }

}
