/*
 * Declares a login-frequency summary query returning LoginFrequencyResponseModel rows, with a
 * row-count query that takes the same criteria type.
 */
package in.oblaro.academia.server.report.dao;

import in.oblaro.academia.server.report.model.LoginFrequencyCriteriaModel;
import in.oblaro.academia.server.report.model.LoginFrequencyResponseModel;

import java.util.List;

public interface UserLoginFrequencyDAO extends GenericReportDAO{
	public List<LoginFrequencyResponseModel> findUserLoginSummary(LoginFrequencyCriteriaModel criteria);
	/**
	 * Takes the same criteria type as the summary, so it can supply the total for paging that
	 * summary.
	 */
	public Long findRowCount(LoginFrequencyCriteriaModel criteria);
}
