package in.oblaro.academia.rule.validation;

import java.util.Set;

public interface ValidationReport
{
	/** Get all messages of all types. */
	Set<ValidationMessage> getMessages();

	/** Get all messages of a certain type. */
	Set<ValidationMessage> getMessagesByType(ValidationMessage.Type type);

	/** Check if this report contains any message with the specified messageKey. */
	boolean contains(String key);

	/** Add a new message to report. */
	boolean addMessage(ValidationMessage message);
}
