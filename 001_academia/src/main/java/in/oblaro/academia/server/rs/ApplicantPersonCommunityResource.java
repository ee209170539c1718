/*
 * Exposes REST endpoints under /applicantPersonCommunity for creating, updating, deleting and
 * listing an applicant person's community records, each gated on the COREERP authority. Request
 * bodies arrive as WSApplicantPersonCommunity and are converted to and from the
 * ApplicantPersonCommunity entity by the injected Dozer mapper, while storage goes through
 * ApplicantPersonCommunityService. The opt-in flag on update decides whether a record is ACTIVE or
 * INACTIVE, and the two grid endpoints split records by that status.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantPersonCommunity;
import in.oblaro.academia.server.entity.ApplicantPersonCommunity;
import in.oblaro.academia.server.service.ApplicantPersonCommunityService;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicantPersonCommunity")
@Api(value = "Applicant Person Community")
public class ApplicantPersonCommunityResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicantPersonCommunityService applicantPersonCommunityService;

	private class GridDataWSApplicantPersonCommunity extends GridData<WSApplicantPersonCommunity>{}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(@ApiParam(value = "Applicant Person Community") WSApplicantPersonCommunity wsApplicantPersonCommunity) {
		// No status or date is set here, so the record goes to the service exactly as mapped, and
		// the service's return value becomes the response.
		ApplicantPersonCommunity applicantPersonCommunity = mapper.map(wsApplicantPersonCommunity, ApplicantPersonCommunity.class);
		return applicantPersonCommunityService.create(applicantPersonCommunity);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(@ApiParam(value = "Applicant Person Community") WSApplicantPersonCommunity wsApplicantPersonCommunity) {
		// Loads the stored record first so the request is merged into it rather than replacing it.
		ApplicantPersonCommunity applicantPersonCommunity = applicantPersonCommunityService.findById(wsApplicantPersonCommunity.getId());
		// The named mapping copies request fields onto the loaded entity; any field that mapping
		// leaves out keeps its stored value.
		mapper.map(wsApplicantPersonCommunity, applicantPersonCommunity, "applicantPersonCommunityExclusionMapping");
		// Runs after the mapping, so the status chosen here overrides whatever the request
		// carried. Opting out marks the record INACTIVE and stamps the exit date with the current
		// time, moving it from the status grid to the history grid; opting in sets ACTIVE and
		// leaves any earlier exit date as it was.
		if(!wsApplicantPersonCommunity.getIsOpted()) {
			applicantPersonCommunity.setStatus(Status.INACTIVE);
			applicantPersonCommunity.setExitDate(new Date());
		} else {
			applicantPersonCommunity.setStatus(Status.ACTIVE);
		}
		applicantPersonCommunityService.update(applicantPersonCommunity);
		return applicantPersonCommunity.getId();
	}

	@DELETE
	@Path("/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @PathParam("id") Long id) {
		applicantPersonCommunityService.delete(id);
		return id;
	}

	@GET
	@Path("/personServiceStatusgridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSApplicantPersonCommunity.class)
	public GridData<WSApplicantPersonCommunity> findAllServiceStatusByApplicantPersonId(@ApiParam(value = "Page") @QueryParam("page") Long page,
															@ApiParam(value = "Limit") @QueryParam("limit") int limit,
															@ApiParam(value = "Sort") @QueryParam("sort") String sort,
															@ApiParam(value = "Person Id") @QueryParam("personId") Long applicantPersonId) {

		// Builds paging and sorting criteria from the query string; limit is an int, so under
		// JAX-RS an absent limit arrives as 0, and it is boxed to Long for the criteria.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<ApplicantPersonCommunity> applicantPersonCommunities = applicantPersonCommunityService.findByApplicantPersonIdAndStatus(applicantPersonId, dataListCriteria, Status.ACTIVE);
		List<WSApplicantPersonCommunity> wsApplicantPersonCommunities = new ArrayList<>(applicantPersonCommunities.size());

		// Counted separately with the same person and status so the grid can page: with 23 active
		// records and limit 10, each page carries at most 10 rows while totalCount stays 23.
		Long totalCount = applicantPersonCommunityService.findTotalCount(applicantPersonId, Status.ACTIVE);

		for (ApplicantPersonCommunity applicantPersonCommunity : applicantPersonCommunities) {
			wsApplicantPersonCommunities.add(mapper.map(applicantPersonCommunity, WSApplicantPersonCommunity.class));
		}

		return new GridData<>(page, totalCount, wsApplicantPersonCommunities, limit);
	}


	@GET
	@Path("/personServiceHistorygridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSApplicantPersonCommunity.class)
	public GridData<WSApplicantPersonCommunity> findAllServiceHistoryByApplicantPersonId(@ApiParam(value = "Page") @QueryParam("page") Long page,
																					 @ApiParam(value = "Limit") @QueryParam("limit") int limit,
																					 @ApiParam(value = "Sort") @QueryParam("sort") String sort,
																					 @ApiParam(value = "Person Id") @QueryParam("personId") Long applicantPersonId) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		// Same flow as the status grid, but only INACTIVE records, such as those opted out through
		// update, are listed and counted.
		List<ApplicantPersonCommunity> applicantPersonCommunities = applicantPersonCommunityService.findByApplicantPersonIdAndStatus(applicantPersonId, dataListCriteria, Status.INACTIVE);
		List<WSApplicantPersonCommunity> wsApplicantPersonCommunities = new ArrayList<>(applicantPersonCommunities.size());

		Long totalCount = applicantPersonCommunityService.findTotalCount(applicantPersonId, Status.INACTIVE);

		for (ApplicantPersonCommunity applicantPersonCommunity : applicantPersonCommunities) {
			wsApplicantPersonCommunities.add(mapper.map(applicantPersonCommunity, WSApplicantPersonCommunity.class));
		}

		return new GridData<>(page, totalCount, wsApplicantPersonCommunities, limit);
	}
}
