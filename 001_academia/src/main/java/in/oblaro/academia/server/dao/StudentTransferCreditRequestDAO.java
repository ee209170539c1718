/*
 * Declares the queries for StudentTransferCreditRequest entities with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ExamTransferCreditType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentTransferCreditRequestModel;
import in.oblaro.academia.server.entity.StudentTransferCreditRequest;

import java.util.List;
import java.util.Set;

public interface StudentTransferCreditRequestDAO extends GenericDAO<StudentTransferCreditRequest, Long>{

	/**
	 * Takes one admission, one program and one ExamTransferCreditType and returns a single
	 * request.
	 */
	StudentTransferCreditRequest findStudentRequestExist(Long admissionId, Long programId, ExamTransferCreditType type);

	/**
	 * Four id filters plus DataListCriteria; results are WSStudentTransferCreditRequestModel rows,
	 * not entities.
	 */
	List<WSStudentTransferCreditRequestModel> findStudentTransferCreditRequest(Long studentId, Long programId, Long examId, Long approvedId,
			DataListCriteria dataListCriteria);


	/**
	 * This is the Set-based batch form of findStudentRequestExist, taking many admissions,
	 * programs and types at once and returning a List.
	 */
	List<StudentTransferCreditRequest> findStudentRequestExistNew(Set<Long> admissionId, Set<Long> programId, Set<ExamTransferCreditType> list);

}
