/*
 * Extends the generic DAO for AdmissionProgramCourse with a lookup by application id that takes a
 * DataListCriteria, plus a count.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AdmissionProgramCourse;

import java.util.List;

public interface AdmissionProgramCourseDAO extends GenericDAO<AdmissionProgramCourse, Long>{

	public List<AdmissionProgramCourse> findByApplicationId(Long applicationId, DataListCriteria dataListCriteria);

	/**
	 * Takes a Long named generateSearchString and returns a boxed Long count.
	 */
	public Long findAllCount(Long generateSearchString);

}
