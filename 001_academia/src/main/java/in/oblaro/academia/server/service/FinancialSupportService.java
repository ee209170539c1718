package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.WSProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSFinancialSupport;
import in.oblaro.academia.server.entity.FinancialSupport;

import java.util.List;

public interface FinancialSupportService extends GenericService<FinancialSupport> {

	List<WSProgramBatchPeriodModel> findProgramBatchPeriodByAcademyLocationAndStudentId(Long studentId,
			Long academyLocationId, Long programId, Long admissionYearId);

	FinancialSupport findFinancialSupportByStudentIdAndPeriodId(Long studentId, Long periodId);

	List<WSFinancialSupport> findAllFinancialSupportByStudentId(DataListCriteria cr, Long studentId);

	/**
	 * These overrides drop the throws clause from GenericService. Callers using this interface
	 * need not catch AcademiaApplicationException, and implementations cannot throw it.
	 */
	@Override
	public Long create(FinancialSupport financialSupport);

	@Override
	public FinancialSupport update(FinancialSupport financialSupport);

	@Override
	public void delete(FinancialSupport delObj);

	/**
	 * Saves a new financial support from its WS form (used by the financial support loader).
	 */
	Long saveFinancialSupport(WSFinancialSupport wsFinancialSupport);

	/**
	 * Updates the stored financial support of the same student and period with the institution,
	 * amount and, when given, the type of the WS form (used by the financial support loader).
	 */
	FinancialSupport updateFinancialSupport(WSFinancialSupport wsFinancialSupport);

}
