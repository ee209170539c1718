/*
 * Binds GenericService to StudentAdmissionApprover entities and adds one lookup by person and
 * program returning WSStudentAdmissionApprover objects.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSStudentAdmissionApprover;
import in.oblaro.academia.server.entity.StudentAdmissionApprover;

import java.util.List;

public interface StudentAdmissionApproverService extends GenericService<StudentAdmissionApprover> {

    List<WSStudentAdmissionApprover> findStudentAdmissionApproverDetails(Long PersonId,Long programId);
}
