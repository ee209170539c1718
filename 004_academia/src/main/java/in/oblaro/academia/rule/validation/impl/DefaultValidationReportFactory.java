/*
 * Default factory that pairs DefaultValidationReport with DefaultValidationMessage instances.
 */
package in.oblaro.academia.rule.validation.impl;

import in.oblaro.academia.rule.validation.ValidationMessage;
import in.oblaro.academia.rule.validation.ValidationReport;
import in.oblaro.academia.rule.validation.ValidationReportFactory;

import java.util.Arrays;

public class DefaultValidationReportFactory implements ValidationReportFactory
{
	@Override
	public ValidationMessage createMessage(ValidationMessage.Type type, String messageKey, Object... context)
	{
		// Arrays.asList wraps the varargs array as a fixed-size list in argument order. Passing no
		// context gives an empty list.
		return new DefaultValidationMessage(type, messageKey, Arrays.asList(context));
	}

	@Override
	public ValidationReport createValidationReport()
	{
		return new DefaultValidationReport();
	}
}
