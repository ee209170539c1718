/*
 * Exposes the module usage report by passing a login-frequency criteria model to
 * UserModuleusageDAO in read-only transactions. findModuleUsageSummary returns the rows and
 * findRowCount returns their total for the same criteria, so a caller can page through them.
 */
package in.oblaro.academia.server.report.service.impl;

import in.oblaro.academia.server.report.dao.UserModuleusageDAO;
import in.oblaro.academia.server.report.model.LoginFrequencyCriteriaModel;
import in.oblaro.academia.server.report.model.LoginFrequencyResponseModel;
import in.oblaro.academia.server.report.service.UserModuleUsageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("userModuleUsageService")
public class UserModuleUsageServiceImpl implements UserModuleUsageService{

	@Autowired
	private UserModuleusageDAO userModuleusageDAO;
	
	/**
	 * Package-private constructor for Spring, which injects the DAO field afterwards.
	 */
	UserModuleUsageServiceImpl() {}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LoginFrequencyResponseModel> findModuleUsageSummary(LoginFrequencyCriteriaModel criteriaModel) {
		return userModuleusageDAO.findModuleUsageSummary(criteriaModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findRowCount(LoginFrequencyCriteriaModel criteriaModel) {
		// Uses the same criteria model type as the login frequency report; pass the criteria given
		// to findModuleUsageSummary so the count matches.
		return userModuleusageDAO.findRowCount(criteriaModel);
	}

}
