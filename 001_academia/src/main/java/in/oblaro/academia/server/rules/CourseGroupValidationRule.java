package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.model.CourseGroupEnrollmentModel;

import java.util.List;

/**
 * CourseGroupValidationRule
 * ==========================
 * Rule interface for validating course IDs when a course group is created or updated.
 *
 * Usage:
 * - Implement this interface to check if the given course IDs are allowed or valid.
 * - Commonly used in enrollment or academic configuration modules to enforce business rules.
 *
 * Example Use Cases:
 * - Prevent enrollment in restricted or deprecated courses.
 * - Ensure course IDs belong to the same program or are unique within the CourseGroupEnrollmentModel.
 */
public interface CourseGroupValidationRule {
	/**
	 * Returns nothing, so a rejected course list can only be signalled by throwing or by changing
	 * the model. Duplicate courseIds reach the rule.
	 */
	void executeRule(String roll,CourseGroupEnrollmentModel model ,List<Long> courseIds);
}
