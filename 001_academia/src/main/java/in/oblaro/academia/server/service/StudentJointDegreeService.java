/*
 * Declares two overloads of findStudentJointDegreeDetails. With only a student id it returns
 * StudentJointDegreeModel rows; with a DataListCriteria added it returns StudentJointDegree
 * entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentJointDegree;
import in.oblaro.academia.server.model.StudentJointDegreeModel;

import java.util.List;

public interface StudentJointDegreeService extends GenericService<StudentJointDegree> {

	List<StudentJointDegreeModel> findStudentJointDegreeDetails(Long studentId);

	List<StudentJointDegree> findStudentJointDegreeDetails(Long studentId, DataListCriteria build);

}
