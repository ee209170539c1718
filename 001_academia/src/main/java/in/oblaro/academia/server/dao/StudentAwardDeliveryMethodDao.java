/*
 * Adds a no-argument read that returns the full StudentAwardDeliveryMethod list to the Long-keyed
 * generic DAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentAwardDeliveryMethod;

import java.util.List;

public interface StudentAwardDeliveryMethodDao extends GenericDAO<StudentAwardDeliveryMethod, Long> {

	public List<StudentAwardDeliveryMethod> findAllStudentAwardDeliveryMethod();

}
