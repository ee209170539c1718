/*
 * Declares the queries for CourseVariantTypeMapping rows, on top of the create, read, update and
 * delete operations inherited from GenericDAO with Long ids. Callers can filter mappings by type,
 * type-course, program, batch, seat-type, specialization and language ids. They can also delete
 * mappings by id sets, read summed minimum and maximum pairs, read remarks and report rows, and
 * write a hierarchy status string onto every row of a plan.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseVariantTypeMapping;
import in.oblaro.academia.server.entity.EvaluationPlanCoursesReportModel;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.OrganizationLevelRemarkModel;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface CourseVariantTypeMappingDAO extends GenericDAO<CourseVariantTypeMapping, Long> {

	/**
	 * Every filter is a boxed type, so each one can be null. The single typeId sits beside the
	 * typeIds list, and isActive and includeDeleted are separate Boolean flags.
	 */
	List<CourseVariantTypeMapping> findEvalTypeById(Long id, Long typeId, Long typeCourseId, Long programsId,
			Long batchId, Long seatTypeId, Long specializationId, Boolean isActive, List<Long> typeIds, Boolean includeDeleted);

	void deleteLevelOneByCriteria(Set<Long> collect);

	void deleteTypes(Object typeId, List<Long> typeCourseId);

	/**
	 * Returns a Boolean object rather than a primitive, so callers should allow for null. The
	 * similarLevels argument passes extra level context.
	 */
	Boolean findAllTypeLevelStatus(Long levelOneId, Long levelTwoId, Long typeCourseId, Long typeId, Long languageId,
			Boolean isDefaultSpecialization, OrganizationLevelRemarkModel similarLevels);

	List<NameValueModel> findSumOfAllTypeMinMax(Long levelOneId, Long languageId);

	List<Long> findEvalType(Long levelTwoId, String typeVariant);

	List<EvaluationPlanCoursesReportModel> findEvaluationTypeCoursesReportData(Long courseId, Long languageId);

	List<NameValueModel> findTypeLevelRemark(Long levelOneId, Long typeId, List<Long> batchId, String coursesTypes, Long programId,
			Long typeCourseId, Long periodId, Long studentId);

	/**
	 * Academic and other hierarchies get separate status updates by plan id. Both take the status
	 * as a raw String and return nothing.
	 */
	void changeHierarchyStatusForAcademicsByPlanId(Long planId, String status);

	void changeHierarchyStatusForOtherByPlanId(Long planId, String status);

	List<CourseVariantTypeMapping> findBytypeAndTypeCourseId(Long typeId, Long typeCourseId);

	/**
	 * languageId and languages are both Long, as are several neighbouring ids. A swapped argument
	 * still compiles, so keep the declared order.
	 */
	List<CourseVariantTypeMapping> findAllTypeForUpdateStatus(Long levelOneId, Long languageId, List<Long> typeIds, Long typeCourseId, Long typeId, Long levelTwoId, Collection<Long> typeVariantIds, Long learningSpaceId, Long languages, String hierarchyStatus);

	List<Long> findAllTypeIdsForUpdateStatus(ManageAssessmentStatus statusId, List<Long> typeIds, Collection<Long> typeCourseIds, Long languageId, String hierarchyStatus);

    List<CourseVariantTypeMapping> findByTypeAndTypeCourseIds(Collection<Long> typeIds, Collection<Long> typeCourseIds);
}
