/*
 * Returns a paged login-frequency grid through one JSON POST endpoint open to the COREERP
 * authority. The injected UserLoginFrequencyService supplies both the total row count and the rows
 * for the same LoginFrequencyCriteriaModel. The endpoint wraps them with the criteria's page and
 * limit in a GridData.
 */
package in.oblaro.academia.server.report.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.server.report.model.LoginFrequencyCriteriaModel;
import in.oblaro.academia.server.report.model.LoginFrequencyResponseModel;
import in.oblaro.academia.server.report.service.UserLoginFrequencyService;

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
@Path("/userLoginFrequency")
public class UserLoginFrequencyReport {

	@Autowired
	private UserLoginFrequencyService userLoginFrequencyService;

	@POST
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<LoginFrequencyResponseModel> findByCriteria(LoginFrequencyCriteriaModel criteriaModel) {

		// Count and rows are fetched by separate calls on the same criteria, so the grid total is
		// the service's count, not the size of the returned list. A request must set a limit,
		// since it is unboxed with intValue().
		Long rowCount = userLoginFrequencyService.findRowCount(criteriaModel);

		List<LoginFrequencyResponseModel> userLoginSummary = userLoginFrequencyService
				.findUserLoginSummary(criteriaModel);

		return new GridData<>(criteriaModel.getPage(), rowCount, userLoginSummary,
				criteriaModel.getLimit().intValue());
	}

}
