/*
 * Keeps validation messages grouped by type in a map of hash sets, filled by addMessage and read
 * by the other methods. Sets are created lazily, so a type has an entry only after its first
 * message, and equal messages are stored once.
 */
package in.oblaro.academia.rule.validation.impl;

import in.oblaro.academia.rule.validation.ValidationMessage;
import in.oblaro.academia.rule.validation.ValidationReport;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DefaultValidationReport implements ValidationReport, Serializable
{
	private static final long serialVersionUID = 1L;

	/** All messages in this report. */
	protected Map<ValidationMessage.Type, Set<ValidationMessage>> messagesMap = new HashMap<ValidationMessage.Type, Set<ValidationMessage>>();

	/** Default constructor */
	public DefaultValidationReport()
	{
		super();
	}

	@Override
	public Set<ValidationMessage> getMessages()
	{
		// Builds a fresh union on each call, so changing the result leaves the report untouched.
		Set<ValidationMessage> messagesAll = new HashSet<ValidationMessage>();
		for (Collection<ValidationMessage> messages : messagesMap.values())
		{
			messagesAll.addAll(messages);
		}
		return messagesAll;
	}

	@Override
	public Set<ValidationMessage> getMessagesByType(ValidationMessage.Type type)
	{
		// A null or unused type yields an immutable empty set. A used type yields the live stored
		// set, so callers can change the report through it.
		if (type == null)
		{
			return Collections.emptySet();
		}
		Set<ValidationMessage> messages = messagesMap.get(type);
		if (messages == null)
		{
			return Collections.emptySet();
		}
		return messages;
	}

	@Override
	public boolean contains(String messageKey)
	{
		for (ValidationMessage message : getMessages())
		{
			// A null messageKey throws NullPointerException once any message exists.
			if (messageKey.equals(message.getMessageKey()))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean addMessage(ValidationMessage message)
	{
		if (message == null)
		{
			return false;
		}
		Set<ValidationMessage> messages = messagesMap.get(message.getType());
		if (messages == null)
		{
			messages = new HashSet<ValidationMessage>();
			messagesMap.put(message.getType(), messages);
		}
		// Returns false when an equal message is already stored for that type.
		return messages.add(message);
	}
}
