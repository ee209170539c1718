/*
 * Checks through the factory that a report drops duplicate and null messages and files the rest by
 * type.
 */
package in.oblaro.academia.rule.validation.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import in.oblaro.academia.rule.validation.ValidationMessage.Type;
import in.oblaro.academia.rule.validation.ValidationReport;
import in.oblaro.academia.rule.validation.ValidationReportFactory;

public class DefaultValidationReportTest
{
	private final ValidationReportFactory factory = new DefaultValidationReportFactory();

	@Test
	public void aReportHoldsEachMessageOnceAndGroupsThemByType()
	{
		ValidationReport report = factory.createValidationReport();
		assertTrue(report.addMessage(factory.createMessage(Type.ERROR, "field.required", "dob", 1)));
		// Same type, key and context as the message above, so it is equal and addMessage returns
		// false.
		assertFalse(report.addMessage(factory.createMessage(Type.ERROR, "field.required", "dob", 1)));
		// Only the context differs, name instead of dob, which is enough to make it a new message.
		assertTrue(report.addMessage(factory.createMessage(Type.ERROR, "field.required", "name", 1)));
		assertTrue(report.addMessage(factory.createMessage(Type.WARNING, "field.short")));
		assertFalse(report.addMessage(null));

		// Three of the five add calls returned true: two ERROR messages and one WARNING.
		assertEquals(3, report.getMessages().size());
		assertEquals(2, report.getMessagesByType(Type.ERROR).size());
		// Looked up by message key alone, whatever the type or context.
		assertTrue(report.contains("field.short"));
		assertFalse(report.contains("field.long"));
	}
}
