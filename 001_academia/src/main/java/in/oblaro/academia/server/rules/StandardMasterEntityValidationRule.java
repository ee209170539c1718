package in.oblaro.academia.server.rules;

import in.oblaro.academia.rule.validation.ValidationReport;

/**
 * Interface for a custom rule to validate a standard master entity record before it is persisted.
 * <p>
 * Implementations of this interface should define the specific validation logic required for
 * Entity records. This is typically used to check business rules that go beyond
 * the standard field-level annotations (like @NotNull or @Size).
 * </p>
 */
public interface StandardMasterEntityValidationRule {
	/**
	 * record is an untyped Object, so implementations must check its concrete type before casting.
	 * ExchangeName is an ordinary String argument.
	 */
	ValidationReport validateRecord(Object record,String ExchangeName);
}
