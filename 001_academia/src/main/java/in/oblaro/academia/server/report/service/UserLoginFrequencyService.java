/*
 * Declares a login-frequency summary query and a row count. Both take the same
 * LoginFrequencyCriteriaModel, so the count applies the same filters as the summary.
 */
package in.oblaro.academia.server.report.service;

import in.oblaro.academia.server.report.model.LoginFrequencyCriteriaModel;
import in.oblaro.academia.server.report.model.LoginFrequencyResponseModel;

import java.util.List;

public interface UserLoginFrequencyService {

    List<LoginFrequencyResponseModel> findUserLoginSummary(LoginFrequencyCriteriaModel searchCriteria);

    Long findRowCount(LoginFrequencyCriteriaModel searchCriteria);

}
