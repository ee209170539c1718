package in.oblaro.academia.rule.validation;

import java.util.List;

public interface ValidationMessage
{
	/**
	 * Used as the key that groups messages in a report.
	 */
	public static enum Type
	{
		ERROR,
		WARNING
	}

	/** Get the type of message. */
	Type getType();

	/** Get the key of this message as a String. */
	String getMessageKey();

	/** Get the context as =ordered= objects. */
	List<Object> getContextOrdered();
}
