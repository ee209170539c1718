/*
 * Declares a module-usage summary and its row count. It uses the same criteria and response models
 * as the login-frequency service.
 */
package in.oblaro.academia.server.report.service;

import in.oblaro.academia.server.report.model.LoginFrequencyCriteriaModel;
import in.oblaro.academia.server.report.model.LoginFrequencyResponseModel;

import java.util.List;

public interface UserModuleUsageService {

    List<LoginFrequencyResponseModel> findModuleUsageSummary(LoginFrequencyCriteriaModel searchCriteria);

    Long findRowCount(LoginFrequencyCriteriaModel searchCriteria);

}
