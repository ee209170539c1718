/*
 * Declares reads of student bank details on top of the Long-keyed generic DAO. There is a grid
 * list per student with a separate total count, web-entity lists per student, and batch reads for
 * Sets of student or applicant ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentBankDetails;
import in.oblaro.academia.common.wsentity.WSStudentBankDetailsModel;
import in.oblaro.academia.server.entity.StudentBankDetail;

import java.util.List;
import java.util.Set;

public interface StudentBankDetailDao extends GenericDAO<StudentBankDetail, Long> {

	/**
	 * Returns the rows for the grid, while findTotalStudentBankDetailListByStudentId returns the
	 * total for the same student.
	 */
	List<StudentBankDetail> findStudentBankDetailListByStudentId(DataListCriteria criteria, Long studentId);

	Long findTotalStudentBankDetailListByStudentId(Long studentId);

	List<WSStudentBankDetails> findBankDetailsByStudentId(Long studentId);

	/**
	 * Takes a Set of ids so that many students are read in one call; getApplicantsBankDetails does
	 * the same for applicants.
	 */
	List<WSStudentBankDetailsModel> getStudentsBankDetails(Set<Long> studentIds);
	
	List<WSStudentBankDetailsModel> getApplicantsBankDetails(Set<Long> applicantIds);

}
