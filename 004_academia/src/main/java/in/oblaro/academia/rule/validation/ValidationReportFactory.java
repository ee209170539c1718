/*
 * Creates empty validation reports and typed messages with a key and context.
 */
package in.oblaro.academia.rule.validation;

public interface ValidationReportFactory
{
	ValidationReport createValidationReport();

	ValidationMessage createMessage(ValidationMessage.Type type, String messageKey, Object... context);
}
