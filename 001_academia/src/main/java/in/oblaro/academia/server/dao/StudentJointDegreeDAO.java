/*
 * Persistence contract for StudentJointDegree keyed by Long. findStudentJointDegreeDetails is
 * overloaded: it returns view models for a student id alone and entities when paging criteria are
 * added.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentJointDegree;
import in.oblaro.academia.server.model.StudentJointDegreeModel;

import java.util.List;

public interface StudentJointDegreeDAO extends GenericDAO<StudentJointDegree, Long> {
	List<StudentJointDegreeModel> findStudentJointDegreeDetails(Long studentId);

	List<StudentJointDegree> findStudentJointDegreeDetails(Long studentId, DataListCriteria criteria);
}
