/*
 * Declares a module-usage summary query with a row count. It shares LoginFrequencyCriteriaModel
 * and LoginFrequencyResponseModel with UserLoginFrequencyDAO.
 */
package in.oblaro.academia.server.report.dao;

import in.oblaro.academia.server.report.model.LoginFrequencyCriteriaModel;
import in.oblaro.academia.server.report.model.LoginFrequencyResponseModel;

import java.util.List;

public interface UserModuleusageDAO extends GenericReportDAO {
	public List<LoginFrequencyResponseModel> findModuleUsageSummary(LoginFrequencyCriteriaModel criteria);
	/**
	 * Takes the same criteria as findModuleUsageSummary, so one criteria object yields a page and
	 * its total.
	 */
	public Long findRowCount(LoginFrequencyCriteriaModel criteria);

}
