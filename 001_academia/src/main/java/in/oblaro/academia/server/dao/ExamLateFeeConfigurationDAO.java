/*
 * Query contract for ExamLateFeeConfiguration entities. Each list lookup returns
 * ExamLateFeeConfigModel projections filtered by a different ledger or fee-plan key.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExamLateFeeConfiguration;
import in.oblaro.academia.server.model.ExamLateFeeConfigModel;

import java.util.List;

public interface ExamLateFeeConfigurationDAO extends GenericDAO<ExamLateFeeConfiguration, Long> {

	List<ExamLateFeeConfigModel> findAllExamLateFeeConfig(Long feeLedgerId, Long mandatoryFieldLedgerId);

	List<ExamLateFeeConfigModel> findAllExamLateFeeConfigByFeePlanId(Long feePlanId);

	/**
	 * Takes the same fee plan id as findAllExamLateFeeConfigByFeePlanId but returns a single Long,
	 * not a list.
	 */
	Long findLatestFshcIdForBillGeneration(Long feePlanId);

	List<ExamLateFeeConfigModel> findAllExamLateFeeConfigByLatestFshcId(Long feePlanHeaderDetailMapId);

}
