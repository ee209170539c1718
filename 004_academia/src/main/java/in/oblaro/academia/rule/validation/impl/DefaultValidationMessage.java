/*
 * A value object for one validation result: a type, a message key and an ordered context list, all
 * held in final fields set once by the constructor and read through the ValidationMessage getters.
 * Equality and hashing cover all three fields, so two messages built from the same values count as
 * one.
 */
package in.oblaro.academia.rule.validation.impl;

import in.oblaro.academia.rule.validation.ValidationMessage;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class DefaultValidationMessage implements ValidationMessage, Serializable
{
	private static final long serialVersionUID = 1L;

	private final Type type;

	private final String messageKey;

	/** Context objects in the order passed to the factory. */
	private final List<Object> contextOrdered;

	/**
	 * Keeps the caller's list itself rather than a copy, so changing that list afterwards changes
	 * this message's equals and hashCode results.
	 */
	public DefaultValidationMessage(Type type, String messageKey, List<Object> contextOrdered)
	{
		this.type = type;
		this.messageKey = messageKey;
		this.contextOrdered = contextOrdered;
	}

	@Override
	public Type getType()
	{
		return type;
	}

	@Override
	public String getMessageKey()
	{
		return messageKey;
	}

	@Override
	public List<Object> getContextOrdered()
	{
		return contextOrdered;
	}

	/** Two messages are the same when type, key and context are, so a report holds each once. */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof DefaultValidationMessage))
		{
			return false;
		}
		DefaultValidationMessage other = (DefaultValidationMessage) obj;
		return type == other.type && Objects.equals(messageKey, other.messageKey)
				&& Objects.equals(contextOrdered, other.contextOrdered);
	}

	@Override
	public int hashCode()
	{
		// Built from the same three fields as equals, so equal messages hash alike and collapse in
		// hash-based sets.
		return Objects.hash(type, messageKey, contextOrdered);
	}

	@Override
	public String toString()
	{
		return type + " " + messageKey + " " + contextOrdered;
	}
}
