/*
 * Declares lookups of an application's condition by application id or by student id, an update
 * that returns a Long, and the set of required documents linked to an application's conditions.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationCondition;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;

import java.util.Set;

/**
 * Service for {@link ApplicationCondition}
 */

public interface ApplicationConditionService extends GenericService<ApplicationCondition>{

	/**
	 * The result is a Set, so entries that are equal by equals appear only once.
	 */
	Set<ApplicationRequiredDocuments> conditionalDocForApplication(Long applicationId);

	ApplicationCondition findByApplicationId(Long applicantId);

	Long updateApplicationCondition(ApplicationCondition applicationCondition);

	ApplicationCondition findByStudentId(Long studentId);

}
