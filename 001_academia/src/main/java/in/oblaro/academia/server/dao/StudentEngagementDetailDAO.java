/*
 * Exposes one read that returns a WSStudentEngagementDetail web-service object, not the entity,
 * for a student id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSStudentEngagementDetail;
import in.oblaro.academia.server.entity.StudentEngagementDetail;

public interface StudentEngagementDetailDAO extends GenericDAO<StudentEngagementDetail, Long> {


	public WSStudentEngagementDetail findByStudentId(Long studentId);
	
}
