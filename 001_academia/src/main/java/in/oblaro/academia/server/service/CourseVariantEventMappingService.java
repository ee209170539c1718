/*
 * Declares the service for course variant event mappings. Status updates take id lists plus a
 * status string and return a Boolean. Status queries return String-to-String maps for given events
 * and course variants. Finder methods return mapping entities or event ids for evaluation and
 * status change screens.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;
import in.oblaro.academia.server.model.IdValueModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CourseVariantEventMappingService extends GenericService<CourseVariantEventMapping> {

	/**
	 * Updates by course variant ids; the sibling below updates by event ids. Both take the status
	 * as free text and return a boxed Boolean.
	 */
	Boolean updateStatusOfCourseVariantEvent(List<Long> courseVariantIds, String status);

	Boolean updateStatusByEventId(List<Long> eventIds, String status);

	/**
	 * Returns a String-keyed map of String values, so callers look results up by text key.
	 */
	Map<String, String> getEventOtherStatus(List<Long> eventIds, List<Long> courseVariantIds);

	/**
	 * Adds an academic term and a getByActiveCalender flag to the inputs of getEventOtherStatus.
	 */
	Map<String, String> getEventStatus(List<Long> eventIds, List<Long> courseVariantIds, Long academicTermId,
			Boolean getByActiveCalender);

	/**
	 * Takes manage assessment ids as a Set, so duplicates collapse, plus a flag controlling the
	 * assessment status check.
	 */
	Map<String, String> getAssessmentEventStatus(List<Long> eventIds, List<Long> courseVariantIds,
			Set<Long> manageAssessmentIds, Boolean checkAssessmentStatus);

	CourseVariantEventMapping findByEventId(Long searchId);

	/**
	 * Filters by a single method id; findAllEvalEventByIds below takes a list of method ids with
	 * otherwise identical parameters.
	 */
	List<CourseVariantEventMapping> findEvalEventById(Long methodId, Long courseId, Long sectionId, Long academicTermId,
			Long departmentId, Long programId, Long componentId, Boolean gradeSubmissionCheck,
			List<Long> courseVariantIdsForEvent);

	List<CourseVariantEventMapping> findAllEvalEventByIds(List<Long> methodIds, Long courseId, Long sectionId,
			Long academicTermId, Long departmentId, Long programId, Long componentId, Boolean gradeSubmissionCheck,
			List<Long> courseVariantIdsForEvent);

	List<CourseVariantEventMapping> findAllEventForChangeStatus(Long academicTermId, Long academyLocationId, Long courseId,
			Long componentId, List<Long> courseCompenentId, Long periodId, Long departmentId, Long programId,
			Long methodId, Long assessId);

	/**
	 * Takes course variant ids as any Collection, so both Lists and Sets are accepted.
	 */
	List<CourseVariantEventMapping> findAllEventForUpdateStatus(Long academicTermId, Long academyLocationId,
			List<Long> courseCompenentId, Long courseId, Long periodId, Long departmentId, Collection<Long> courseVariantIds,
			Long assessId, Long programId, String status);

	/**
	 * Returns only event ids, taking a ManageAssessmentStatus entity, already updated event ids
	 * and an academic rule setting id.
	 */
	List<Long> findAllEventIdsForUpdateStatus(ManageAssessmentStatus entity, List<Long> updatedEvents,
			Collection<Long> courseVariantIds, Long academicRuleSettingId, String string);

	List<IdValueModel> getEventsForHomeworkAssignments(Long academyLocationId, String searchText);
}
