/*
 * Publishes a COREERP-restricted GET grid endpoint for scholarship accounting cost-centre details.
 * It answers with a GridData made by its no-argument constructor, and the mapper and both services
 * are injected into the resource.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingCostCentrePoetDetails;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.ScholarshipAccountingSetupService;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/scholarshipAccountingCostCentrePoetDetails")
public class ScholarshipAccountingCostCentrePoetDetailsResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private ScholarshipAccountingSetupService scholarshipAccountingSetupService;

	/**
	 * Spring Security checks the COREERP authority before the body runs; without it the call is
	 * refused and no GridData is built.
	 */
	@GET
	@Path("/gridData")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSScholarshipAccountingCostCentrePoetDetails> gridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// What the returned grid holds depends only on GridData's no-argument constructor.
		return new GridData<>();
	}

}
