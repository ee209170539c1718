/*
 * Service contract for student loans, built on the generic service. Save, update, delete, approve
 * and reject each return a Long. Lookups go by student or by institution name. One method resolves
 * a program batch seat configuration from a student program, a batch and an academic level.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSLoanHeader;
import in.oblaro.academia.common.wsentity.WSLoanHeaderResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LoanHeader;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;

import java.util.List;

public interface LoanHeaderService extends GenericService<LoanHeader> {

	public Long saveLoan(LoanHeader loanHeader);

	public List<WSNameValue> findFinancialInstitution(String name);

	public List<WSLoanHeaderResponse> findByStudentId(Long studentId);

	public Long updateLoan(WSLoanHeader wsLoanHeader);

	public Long deleteLoan(Long loanId);

	public Long approveLoan(Long loanId);

	public Long rejectLoan(Long loanId);

	public ProgramBatchSeatConfiguration findProgramBatchSeatConfigurationByStudentProgramIdAndBatchId(
			Long studentProgramId, Long batchId, Long academicLevelCSMId);

}
