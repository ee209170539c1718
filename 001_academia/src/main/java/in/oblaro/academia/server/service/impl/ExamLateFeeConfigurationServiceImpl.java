/*
 * Provides read-only lookups of exam late-fee configuration, either by parent fee head or by fee
 * plan. whetherExamLateFeeConfigured reuses the fee-plan query to report whether any configuration
 * exists. Every method opens or joins a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ExamLateFeeConfigurationDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.ExamLateFeeConfiguration;
import in.oblaro.academia.server.model.ExamLateFeeConfigModel;
import in.oblaro.academia.server.service.ExamLateFeeConfigurationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examLateFeeConfigurationService")
public class ExamLateFeeConfigurationServiceImpl extends GenericServiceImpl<ExamLateFeeConfiguration>
		implements ExamLateFeeConfigurationService {

	@Autowired
	private ExamLateFeeConfigurationDAO examLateFeeConfigurationDAO;

	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamLateFeeConfigModel> findAllExamLateFeeConfig(Long parentFeeHeadId) {
		// The latest fee stage head configuration id for the fee head is resolved first, because
		// the late-fee query is filtered by both the fee head and that configuration id.
		Long fshcId = feeStageHeadConfigurationDAO.findLatestFshcId(parentFeeHeadId);
		return examLateFeeConfigurationDAO.findAllExamLateFeeConfig(parentFeeHeadId, fshcId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamLateFeeConfigModel> findAllExamLateFeeConfigByFeePlanId(Long feePlanId) {

		// The fee plan id goes to the DAO unchanged, with no fee stage lookup, unlike the fee-head
		// variant above.
		return examLateFeeConfigurationDAO.findAllExamLateFeeConfigByFeePlanId(feePlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean whetherExamLateFeeConfigured(Long feePlanId) {
		// The full list is loaded only to test its size: one or more rows gives true, an empty
		// list gives false.
		List<ExamLateFeeConfigModel> list = examLateFeeConfigurationDAO.findAllExamLateFeeConfigByFeePlanId(feePlanId);
		if (!list.isEmpty()) {

			return true;
		}
		return false;
	}
}
