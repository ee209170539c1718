/*
 * Declares financial support lookups by student, period and academy location.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.WSProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSFinancialSupport;
import in.oblaro.academia.server.entity.FinancialSupport;

import java.util.List;

public interface FinancialSupportDAO extends GenericDAO<FinancialSupport, Long> {
	/**
	 * Takes a support status id, an academy location and a person id besides the student.
	 */
	List<WSProgramBatchPeriodModel> findProgramBatchPeriodByAcademyLocationAndStudentId(Long studentId, Long financialSupportStatusId, Long academyLocationId, Long personId);

	/**
	 * Returns only period ids for a student and a list of program batch references.
	 */
	List<Long> findUsedPeriodIdsByStudentAndProgramAndBatch(Long studentId, List<Long> programBatchRefId);

	/**
	 * Returns a single record for a student and period pair.
	 */
	FinancialSupport findFinancialSupportByStudentIdAndPeriodId(Long studentId , Long periodId);
	
	List<WSFinancialSupport> findAllFinancialSupportByStudentId(DataListCriteria dataListCriteria, Long studentId);

}
