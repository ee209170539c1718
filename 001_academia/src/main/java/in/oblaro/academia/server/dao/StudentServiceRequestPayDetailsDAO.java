/*
 * Declares queries for StudentServiceRequestPayDetails entities with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentServiceRequestPayDetails;

import java.util.List;
import java.util.Map;

public interface StudentServiceRequestPayDetailsDAO extends GenericDAO<StudentServiceRequestPayDetails, Long>{
	/**
	 * Returns a Map of String to Object, so callers read values by name and cast them.
	 */
	Map<String, Object> findIsPayLater(Long personId,Long collegeId);

	List<StudentServiceRequestPayDetails> findByOnlineCourseEnrollmentMasterId(Long onlineCourseEnrollmentId);
}
