package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExternalCourseMaster;

import java.util.List;

/**
 * Data access for ExternalCourseMaster entities keyed by Long ids. It adds one lookup filtered by
 * curriculum details.
 */
public interface ExternalCourseMasterDAO extends GenericDAO<ExternalCourseMaster, Long> {

	/**
	 * Method is use to Return all External Courses which are not mapped to Evaluation Plan Of Cirriculum Details
	 * @param curriculumDetailsId
	 * @return Return List Of {@link ExternalCourseMaster} which are not mapped to Curriculum Details
	 */
	List<ExternalCourseMaster> findAllUnMappedExternalCourseForEvaluationPlan(Long curriculumDetailsId);

}
