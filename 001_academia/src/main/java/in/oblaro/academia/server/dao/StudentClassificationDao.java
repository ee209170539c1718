/*
 * Adds a no-argument read that returns the full StudentClassification list to the Long-keyed
 * generic DAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentClassification;

import java.util.List;

public interface StudentClassificationDao extends GenericDAO<StudentClassification, Long> {

	public List<StudentClassification> findAllStudentClassification();

}
