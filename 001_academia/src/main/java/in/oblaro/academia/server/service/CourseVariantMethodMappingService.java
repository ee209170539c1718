/*
 * Declares the course variant method mapping service, parallel to the event mapping service. It
 * has a finder by one method id, a status update finder and an id-only variant that takes a
 * ManageAssessmentStatus entity.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseVariantMethodMapping;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;

import java.util.Collection;
import java.util.List;

public interface CourseVariantMethodMappingService extends GenericService<CourseVariantMethodMapping> {

	List<CourseVariantMethodMapping> findEvalMethodById(Long methodId, Long courseId, Long sectionId,
			Long academicTermId, Long departmentId, Long programId, Long componentId, Boolean gradeSubmissionCheck,
			List<Long> courseVariantIdsForEvent);

	/**
	 * Unlike the event counterpart, course variant ids must be a List here, not any Collection.
	 */
	List<CourseVariantMethodMapping> findAllMethodForUpdateStatus(Long academicTermId, Long academyLocationId,
			List<Long> courseCompenentId, Long courseId, Long periodId, Long departmentId,
			List<Long> courseVariantIds, Long assessId, Long programId, String status);

	/**
	 * Returns ids only; updated method ids come as a List, while course variant ids accept any
	 * Collection.
	 */
	List<Long> findAllMethodIdsForUpdateStatus(ManageAssessmentStatus entity, List<Long> updatedMethods,
			Collection<Long> courseVariantIds, Long academicRuleSettingId, String string);

}
