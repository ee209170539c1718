/*
 * Returns a paged module-usage grid through one JSON POST endpoint, allowed only for the COREERP
 * authority. It reuses the login-frequency criteria and response models. UserModuleUsageService
 * gives the total row count and the summary rows for the same criteria, and both are wrapped with
 * the criteria's page and limit in a GridData.
 */
package in.oblaro.academia.server.report.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.server.report.model.LoginFrequencyCriteriaModel;
import in.oblaro.academia.server.report.model.LoginFrequencyResponseModel;
import in.oblaro.academia.server.report.service.UserModuleUsageService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/userModuleUsage")
public class UserModuleUsageReport {

	
	@Autowired
	private UserModuleUsageService moduleUsageService;

	@POST
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<LoginFrequencyResponseModel> findByCriteria(LoginFrequencyCriteriaModel criteriaModel) {
		
		// The count call comes first and the row call second, each with the same criteria. A
		// request must carry a limit, because it is unboxed with intValue().
		Long rowCount = moduleUsageService.findRowCount(criteriaModel);

		List<LoginFrequencyResponseModel> userLoginSummary = moduleUsageService
				.findModuleUsageSummary(criteriaModel);

		return new GridData<>(criteriaModel.getPage(), rowCount, userLoginSummary,
				criteriaModel.getLimit().intValue());
	}
	
}
