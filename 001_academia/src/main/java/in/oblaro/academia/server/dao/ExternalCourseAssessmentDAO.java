package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExternalCourseAssessment;

import java.util.List;

/**
 * Data access for ExternalCourseAssessment entities keyed by Long ids. It adds lookups scoped to
 * one external course on top of GenericDAO.
 */
public interface ExternalCourseAssessmentDAO extends GenericDAO<ExternalCourseAssessment, Long> {

	/**
	 * Return List of External Course Assessment for perticular external course Id.
	 * @param externalCourseId
	 * @return List of {@link ExternalCourseAssessment}
	 */
	List<ExternalCourseAssessment> findExternalCourseAssessment(Long externalCourseId);

	/**
	 * method is used to find unmapped externalcourseassessment
	 * @param externalCourseId
	 * @param curriculumDetailId
	 * @return list of externalcourseassessment
	 */
	List<ExternalCourseAssessment> findUnMappedExternalCourseAssessment(Long externalCourseId, Long curriculumDetailId);

}
