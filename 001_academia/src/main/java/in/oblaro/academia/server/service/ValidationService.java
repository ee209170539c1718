/*
 * Declares a single method that validates any object against zero or more group classes passed as
 * varargs, and that declares ValidationException.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.exception.ValidationException;

public interface ValidationService {

	void validate(Object object, Class<?>... group) throws ValidationException;

}
