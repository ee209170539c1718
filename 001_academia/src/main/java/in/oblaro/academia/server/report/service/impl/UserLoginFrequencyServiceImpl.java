/*
 * Exposes the user login frequency report by passing one criteria model to UserLoginFrequencyDAO
 * in read-only transactions. findUserLoginSummary returns the summary rows, and findRowCount
 * returns the total for the same criteria so a caller can page through the summary.
 */
package in.oblaro.academia.server.report.service.impl;

import in.oblaro.academia.server.report.dao.UserLoginFrequencyDAO;
import in.oblaro.academia.server.report.model.LoginFrequencyCriteriaModel;
import in.oblaro.academia.server.report.model.LoginFrequencyResponseModel;
import in.oblaro.academia.server.report.service.UserLoginFrequencyService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("userLoginFrequencyService")
public class UserLoginFrequencyServiceImpl implements UserLoginFrequencyService {

	@Autowired
	private UserLoginFrequencyDAO userLoginFrequencyDAO;

	/**
	 * Package-private constructor for Spring; the DAO field is injected after construction.
	 */
	UserLoginFrequencyServiceImpl() {
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LoginFrequencyResponseModel> findUserLoginSummary(LoginFrequencyCriteriaModel criteriaModel) {
		return userLoginFrequencyDAO.findUserLoginSummary(criteriaModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findRowCount(LoginFrequencyCriteriaModel criteriaModel) {
		// Should get the same criteria as findUserLoginSummary so the count matches the listed
		// rows.
		return userLoginFrequencyDAO.findRowCount(criteriaModel);
	}
}
