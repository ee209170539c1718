/*
 * Exposes COREERP-restricted endpoints for scholarship accounting setups: create, update, lookup
 * by id, paged lookup by scholarship, an existence check and delete. Unlike the other resources,
 * it passes WS objects and raw paging values straight to ScholarshipAccountingSetupService, with
 * no Dozer mapping here. The grid endpoint answers with a default GridData.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingSetup;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingSetupModel;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.ScholarshipAccountingSetupService;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/scholarshipAccountingSetup")
public class ScholarshipAccountingSetupResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private ScholarshipAccountingSetupService scholarshipAccountingSetupService;

	@GET
	@Path("/gridData")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSScholarshipAccountingSetup> gridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// A GridData from the no-argument constructor, built without calling any service.
		return new GridData<>();
	}

	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSScholarshipAccountingSetup wsScholarshipAccountingSetup) {
		// Returns the Long the service yields for the setup it creates.
		return scholarshipAccountingSetupService.createScholarshipAccountingSetup(wsScholarshipAccountingSetup);
	}

	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSScholarshipAccountingSetup wsScholarshipAccountingSetup) {
		// The update's outcome is reported as the service's string, passed through unchanged.
		return scholarshipAccountingSetupService.updateScholarshipAccountingSetup(wsScholarshipAccountingSetup);
	}

	@GET
	@Path("/findScholarshipAccountingSetupByScholarShip")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSScholarshipAccountingSetupModel> findScholarshipAccountingSetupByScholarShip(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("scholarshipId") Long scholarshipId) {
		// page, limit and sort are passed unchanged, so paging and sorting are left to the
		// service. A missing limit arrives as 0, since it is a primitive int.
		return scholarshipAccountingSetupService.findScholarshipAccountingSetupByScholarShip(page, limit, sort,
				scholarshipId);
	}

	@GET
	@Path("/findScholarshipAccountingSetupById")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSScholarshipAccountingSetup findScholarshipAccountingSetupById(@QueryParam("id") Long id) {
		return scholarshipAccountingSetupService.findScholarShipAccountingSetupById(id);

	}

	@DELETE
	@Path("/deleteScholarshipAccountingSetup")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteScholarshipAccountingSetup(@QueryParam("id") Long id) {
		// Any exception from the delete, of whatever kind, is caught and answered with the text
		// "dependency exists". Callers therefore see that same string for every failure, and the
		// service's own string otherwise.
		try {
			return scholarshipAccountingSetupService.deleteScholarshipAccountingSetup(id);
		} catch (Exception e) {
			return "dependency exists";

		}
	}

	@GET
	@Path("/findAccoutingSetupAlreadyExist")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String findAccoutingSetupAlreadyExist(@QueryParam("scholarshipId") Long scholarshipId,
			@QueryParam("accountingYearId") Long accountingYearId) {
		// The reply is the service's string for the given scholarship and accounting year pair,
		// unchanged.
		return scholarshipAccountingSetupService.findAccoutingSetupAlreadyExist(scholarshipId, accountingYearId);

	}

}
