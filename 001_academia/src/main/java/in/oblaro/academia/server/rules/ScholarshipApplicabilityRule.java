/*
 * Contract for checking one scholarship's applicability to one student, both given by ID.
 */
package in.oblaro.academia.server.rules;

public interface ScholarshipApplicabilityRule {


	/**
	 * Returns void, so a caller gets no value back from the check.
	 */
	void checkApplicabiltyRule(Long studentId,Long scholarshipId);
}
