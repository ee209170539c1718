/*
 * Declares the queries for StudentTransferMultipleReason, built on GenericIDGenDAO rather than
 * GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentTransferMultipleReason;

import java.util.List;

public interface StudentTransferMultipleReasonDAO extends GenericIDGenDAO<StudentTransferMultipleReason, Long>{

	List<StudentTransferMultipleReason> findByStudentTransferRequestDetailId(Long studentTransferId);

	/**
	 * Returns Strings rather than entities for one admission and academic term.
	 */
	List<String> findByAdmIdandAcademicTermId(Long admissionId,Long academicTermId);

}
