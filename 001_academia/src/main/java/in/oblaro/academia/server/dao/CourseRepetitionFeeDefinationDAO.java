/*
 * Declares the data-access contract for CourseRepetitionFeeDefination entities over GenericDAO
 * with that entity and Long. Its methods take a course id, a course fee definition id, a
 * repetition fee definition id or an enrol number. They return entities, grid models, Long ids,
 * WSNameValueModel sub-heads, or a map of sub-heads.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseRepetitionFeeDefination;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.model.CourseRepetitionFeeDefinitionModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CourseRepetitionFeeDefinationDAO extends GenericDAO<CourseRepetitionFeeDefination, Long> {

	List<CourseRepetitionFeeDefinitionModel> gridData(DataListCriteria dataListCriteria, Long courseId);

	List<CourseRepetitionFeeDefinitionModel> getCourseRepetitionEnrollments(DataListCriteria dataListCriteria,
			Long courseRepFeeDefinitionId);

	/**
	 * Overloaded by arity. The one-argument form returns a single entity, while the form taking
	 * courseFeeDefinitionId and enrolNumber returns a list, so the argument count decides the
	 * result type.
	 */
	CourseRepetitionFeeDefination getCourseRepetitionFeeDefinitionById(Long courseRepFeeDefinitionId);

	List<CourseRepetitionFeeDefination> getCourseRepetitionFeeDefinitionById(Long courseFeeDefinitionId,
			Long enrolNumber);

	List<CourseRepetitionFeeDefination> whetherCourseFeeDefinationMapped(Long courseFeeDefinationId);

	List<CourseRepetitionFeeDefination> getAllCourseRepFeeDefByCourseFeeDefId(Long courseFeeDefinationId);

	/**
	 * Takes the same two ids as the list-returning overload above but returns one entity.
	 */
	CourseRepetitionFeeDefination getCourseRepFeeDefByFeeDefIdAndEnrollNo(Long courseFeeDefinationId,
			Long enrolNumber);

	List<WSCourseRepetitionFeeDefination> findCourseRepFeeDefByCourseDefinitonId(Long courseDefinitonId);

	List<Long> courseRepFeeDefByCourseFeeDefinitonIds(List<Long> courseFeeDefinitionIds);

	List<Long> courseRepFeeDefBycourseRepFeeDefIds(List<Long> courseRepFeeDefinitionIds);

	/**
	 * Has the same parameter and return types as the one-argument
	 * getCourseRepetitionFeeDefinitionById. They are separate methods, and an implementation must
	 * supply both.
	 */
	CourseRepetitionFeeDefination findCourseRepetitionFeeDefinitionById(Long courseRepFeeDefinitionId);

	List<WSNameValueModel> findCourseFeeSubHeadsbyCourseRepFeeDefId(Long courseRepFeeDefinitionId);

	List<IdValueOtherLangModel> findCoursesWithAmount(Set<Long> courseIds, Long periodId);

	/**
	 * Returns a boxed Long, as does findMaxEnrolNumberForCrfd, so either result can be null at the
	 * type level and must be checked before unboxing.
	 */
	Long findWeatherBillsGenerated(Long courseFeeRepetionDefnationId);

	Long findMaxEnrolNumberForCrfd(Long courseFeeRepetionDefnationId);

	CourseRepetitionFeeDefination findCfrdByRepAppForFutEnroll(Long courseId);

	/**
	 * Unlike findCourseFeeSubHeadsbyCourseRepFeeDefId, this takes a list of ids and returns a Map
	 * from Long to WSNameValueModel lists rather than one list.
	 */
	Map<Long, List<WSNameValueModel>> findCourseFeeSubHeadsByCourseRepFeeDefIds(
			List<Long> courseRepFeeDefinitionIds);
}
