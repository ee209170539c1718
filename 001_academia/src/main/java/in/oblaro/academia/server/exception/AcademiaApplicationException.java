/*
 * An unchecked exception that carries a list of error messages, an error code, a creation time
 * from System.nanoTime, and a logged flag that handlers can set once they have logged it. Each
 * constructor that takes a message builds or accepts the message list, stores the code, then calls
 * init to stamp the time. The no-argument and Throwable-only constructors skip both steps, so
 * their timestamp stays 0 and their error code stays null.
 */
package in.oblaro.academia.server.exception;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;

import java.util.ArrayList;
import java.util.List;

public class AcademiaApplicationException extends RuntimeException {
  private static final long serialVersionUID = 4265758284484258031L;
  /**
   * Holds a System.nanoTime reading, which only means something when compared with other nanoTime
   * values, not as a wall-clock time.
   */
  protected long timestamp;
  public static final String UNHANDLED_EXCEPTION_TXT = "Unhandled Exception !!! ";
  /**
   * Starts as an empty list. The single-String constructors append to it, and the other message
   * constructors replace it.
   */
  private List<ErrorMessageModel> messages = new ArrayList<>(1);
  private ErrorCodeEnum errorCode;
  /**
   * Defaults to false until a handler calls setLogged.
   */
  private boolean logged;

  public AcademiaApplicationException() {
  }

  /**
   * Keeps the caller's list itself rather than a copy, so later changes to that list show up in
   * the exception.
   */
  public AcademiaApplicationException(final List<ErrorMessageModel> messages, final ErrorCodeEnum code) {
    this.setMessages(messages);
    this.errorCode = code;
    init();
  }

  public AcademiaApplicationException(final ErrorMessageModel message, final ErrorCodeEnum code) {
    // Replaces the initial list with a fresh one before adding, and setMessages then reassigns
    // that same list.
    this.messages = new ArrayList<>(1);
    this.messages.add(message);
    this.setMessages(this.messages);
    this.errorCode = code;
    init();
  }

  public AcademiaApplicationException(final String message, final List<String> messageParams, final ErrorCodeEnum code) {
    this.messages = new ArrayList<>(1);
    this.messages.add(new ErrorMessageModel(message, messageParams));
    this.setMessages(this.messages);
    this.errorCode = code;
    init();
  }

  public AcademiaApplicationException(final String message, final String messageParam, final ErrorCodeEnum code) {
    this.messages = new ArrayList<>(1);
    this.messages.add(new ErrorMessageModel(message, messageParam));
    this.setMessages(this.messages);
    this.errorCode = code;
    init();
  }

  /**
   * Appends to the list made by the field initializer instead of creating a new one, which gives
   * the same single-message list.
   */
  public AcademiaApplicationException(final String message, final ErrorCodeEnum code) {
    this.messages.add(new ErrorMessageModel(message));
    this.errorCode = code;
    init();
  }

  public AcademiaApplicationException(final String message, final ErrorCodeEnum code, final Throwable throwable) {
    // super(throwable) sets Throwable's own message to the cause's toString(), separately from the
    // messages list.
    super(throwable);
    this.errorCode = code;
    this.messages.add(new ErrorMessageModel(message));
    init();
  }

  public AcademiaApplicationException(final Throwable error) {
    super(error);
  }

  private void init() {
    this.timestamp = System.nanoTime();
  }

  public List<ErrorMessageModel> getMessages() {
    return messages;
  }

  public void setMessages(final List<ErrorMessageModel> messages) {
    this.messages = messages;
  }

  public ErrorCodeEnum getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(ErrorCodeEnum errorCode) {
    this.errorCode = errorCode;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(final long timestamp) {
    this.timestamp = timestamp;
  }

  public boolean isLogged() {
    return logged;
  }

  public void setLogged(boolean logged) {
    this.logged = logged;
  }

}
