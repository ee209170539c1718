package in.oblaro.academia.server.scholarship.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ScholarshipCourse;

import java.util.List;

/**
 * Reads ScholarshipCourse rows by the ids of the scholarship programs they belong to.
 */
public interface ScholarshipCourseDAO extends GenericDAO<ScholarshipCourse, Long> {

	/**
	 * This method is used for getting all ScholarshipCourse based on
	 * scholarshipPrograms
	 * 
	 * @param scholarshipPrograms
	 * @return
	 */
	public List<ScholarshipCourse> findScholarshipCoursesByScholPrograms(List<Long> scholarshipPrograms);

}
