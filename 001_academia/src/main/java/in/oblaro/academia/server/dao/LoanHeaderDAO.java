/*
 * Data access for LoanHeader keyed by Long; beyond GenericDAO it declares a financial institution
 * search by query text, a student's loans as response objects, and a seat configuration lookup by
 * student, program and batch.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSLoanHeaderResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LoanHeader;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;

import java.util.List;

public interface LoanHeaderDAO extends GenericDAO<LoanHeader, Long> {

	List<WSNameValue> findFinancialInstitution(String qry);

	List<WSLoanHeaderResponse> findByStudentId(Long studentId);

	ProgramBatchSeatConfiguration findProgramBatchSeatConfigurationByStudentProgramIdAndBatchId(Long studentId,
			Long programId, Long batchId);
}
