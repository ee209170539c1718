/*
 * Adds to the Long-keyed generic DAO for StudentAdmissionApprover a read of
 * WSStudentAdmissionApprover details for a student and program pair.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSStudentAdmissionApprover;
import in.oblaro.academia.server.entity.StudentAdmissionApprover;

import java.util.List;

public interface StudentAdmissionApproverDao extends GenericDAO<StudentAdmissionApprover, Long> {

	List<WSStudentAdmissionApprover> findStudentAdmissionApproverDetails(Long studentId, Long programId);

}
