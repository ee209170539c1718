package in.oblaro.academia.server.exception;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;

import java.util.ArrayList;
import java.util.List;

import javax.validation.ConstraintViolation;

/**
 * Raised when an object fails validation: either bean-validation violations set by the
 * ValidationService (with the object that failed as source), or a message key given by the
 * caller.
 */
public class ValidationException extends AcademiaApplicationException {

	private static final long serialVersionUID = 1L;

	private List<ConstraintViolation<?>> violationConstraints;

	private transient Object source;

	public ValidationException() {
		setErrorCode(ErrorCodeEnum.VALIDATION_EXCEPTION);
	}

	public ValidationException(final String message, final ErrorCodeEnum code) {
		super(message, code);
	}

	public ValidationException(final List<ErrorMessageModel> messages, final ErrorCodeEnum code) {
		super(messages, code);
	}

	public List<ConstraintViolation<?>> getViolationConstraints() {
		return violationConstraints;
	}

	public void setViolationConstraints(List<ConstraintViolation<?>> violationConstraints) {
		this.violationConstraints = violationConstraints;
	}

	/**
	 * The messages of the violated constraints, in the order the violations are held; without
	 * violations, the keys of the exception's own messages.
	 */
	public List<String> getViolationConstraintsMessage() {
		List<String> violationMessages = new ArrayList<>();
		if (violationConstraints != null && !violationConstraints.isEmpty()) {
			for (ConstraintViolation<?> violation : violationConstraints) {
				violationMessages.add(violation.getMessage());
			}
		} else if (getMessages() != null) {
			for (ErrorMessageModel message : getMessages()) {
				violationMessages.add(message.getKey());
			}
		}
		return violationMessages;
	}

	public Object getSource() {
		return source;
	}

	public void setSource(Object source) {
		this.source = source;
	}
}
