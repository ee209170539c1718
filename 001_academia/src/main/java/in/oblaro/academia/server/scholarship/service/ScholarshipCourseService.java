package in.oblaro.academia.server.scholarship.service;

import in.oblaro.academia.server.entity.ScholarshipCourse;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

/**
 * ScholarshipCourseService interface
 * 
 *
 */
public interface ScholarshipCourseService extends GenericService<ScholarshipCourse> {

	/**
	 * @param scholarshipPrograms
	 * @return List<ScholarshipCourse>
	 */
	public List<ScholarshipCourse> findScholarshipCoursesByScholPrograms(List<Long> scholarshipPrograms);

}
