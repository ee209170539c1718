/*
 * Exposes REST endpoints under /personCommunity for a person's community records, and every
 * endpoint requires the COREERP authority. Incoming WSPersonCommunity payloads are mapped to
 * PersonCommunity entities by the Dozer mapper and passed to PersonCommunityService, and entities
 * that come back are mapped the other way for JSON grids. Records are split by status: update
 * turns the opted flag into ACTIVE or INACTIVE, and the two grid endpoints list the ACTIVE set and
 * the INACTIVE set separately. Create also refreshes the faculty profile status for the
 * COMMUNITIES tab, and the export endpoint returns a spreadsheet that the service builds.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.PersonTabs;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.AgeGroupReportCountModel;
import in.oblaro.academia.common.model.AgeGroupReportInfoModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSPersonCommunity;
import in.oblaro.academia.server.entity.PersonCommunity;
import in.oblaro.academia.server.service.FacultyProfileService;
import in.oblaro.academia.server.service.PersonCommunityService;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/personCommunity")
@Api
public class PersonCommunityResource
{
	/**
	 * Converts between the web payload and the entity in both directions; update relies on its
	 * named exclusion mapping.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private PersonCommunityService personCommunityService;
	/**
	 * Used only by create, through ResourceUtils, to update the COMMUNITIES tab status on the
	 * person's faculty profile.
	 */
	@Autowired
	private FacultyProfileService facultyProfileService;

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSPersonCommunity wsPersonCommunity)
	{
		// The record is saved first and the profile status is updated after it, so the payload
		// must carry a person with an id; the returned id is the one the service assigned.
		PersonCommunity personCommunity = mapper.map(wsPersonCommunity, PersonCommunity.class);
		Long id = personCommunityService.create(personCommunity);
		ResourceUtils.chageFacultyProfileStatus(wsPersonCommunity.getPerson().getId(), facultyProfileService,
				PersonTabs.COMMUNITIES);
		return id;
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSPersonCommunity wsPersonCommunity)
	{

		// Loads the stored entity and copies the payload onto it instead of mapping a fresh
		// entity, so fields excluded by the named mapping keep their stored values.
		PersonCommunity personCommunity = personCommunityService.findById(wsPersonCommunity.getId());

		mapper.map(wsPersonCommunity, personCommunity, "personCommunityExclusionMapping");
		// Status comes only from the opted flag: false gives INACTIVE, which moves the record out
		// of the status grid and into the history grid.
		if (!wsPersonCommunity.getIsOpted())
		{
			personCommunity.setStatus(Status.INACTIVE);
		} else
		{
			personCommunity.setStatus(Status.ACTIVE);
		}

		// An empty remark is stored as null, so a blank remark and a missing one end up the same
		// in storage.
		if (wsPersonCommunity.getRemark() == null || wsPersonCommunity.getRemark().isEmpty()
				|| wsPersonCommunity.getRemark() == "")
		{
			personCommunity.setRemark(null);
		}
		personCommunityService.update(personCommunity);
		return personCommunity.getId();
	}

	@DELETE
	@Path("/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@PathParam(value = "id") Long id)
	{
		personCommunityService.delete(id);
		return id;
	}

	@GET
	@Path("/personServiceStatusgridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPersonCommunity> findAllServiceStatusByPersonId(
			@ApiParam(value = "page") @QueryParam("page") Long page,
			@ApiParam(value = "limit") @QueryParam("limit") int limit,
			@ApiParam(value = "sort") @QueryParam("sort") String sort,
			@ApiParam(value = "personId") @QueryParam("personId") Long personId)
	{
		// Paging is built from the query parameters; because limit is a primitive int, an absent
		// limit binds to 0.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<PersonCommunity> personCommunities = personCommunityService.findbyPersonIdAndStatus(personId,
				dataListCriteria, Status.ACTIVE);

		List<WSPersonCommunity> wsPersonCommunities = new ArrayList<>(personCommunities.size());

		// The grid total counts all ACTIVE rows for the person, not just this page: with limit 10
		// and 23 matching rows, the page can hold 10 while totalCount reports 23.
		Long totalCount = personCommunityService.findTotalCount(personId, Status.ACTIVE);

		for (PersonCommunity personCommunity : personCommunities)
		{
			wsPersonCommunities.add(mapper.map(personCommunity, WSPersonCommunity.class));
		}

		GridData<WSPersonCommunity> gridData = new GridData<>(page, totalCount, wsPersonCommunities, limit);

		return gridData;
	}

	@GET
	@Path("/personServiceHistorygridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPersonCommunity> findAllServiceHistoryByPersonId(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("personId") Long personId)
	{
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		// Same flow as the status grid but reads INACTIVE records, which include those that update
		// marked as not opted.
		List<PersonCommunity> personCommunities = personCommunityService.findbyPersonIdAndStatus(personId,
				dataListCriteria, Status.INACTIVE);

		List<WSPersonCommunity> wsPersonCommunities = new ArrayList<>(personCommunities.size());
		Long totalCount = personCommunityService.findTotalCount(personId, Status.INACTIVE);

		for (PersonCommunity personCommunity : personCommunities)
		{
			wsPersonCommunities.add(mapper.map(personCommunity, WSPersonCommunity.class));

		}
		return new GridData<>(page, totalCount, wsPersonCommunities, limit);
	}

	@POST
	@Path("/exportCommunityReport")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportManageTargetReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException
	{
		// The form field holds ExportDocumentData as JSON; malformed JSON raises the declared
		// Jackson exceptions before any report is built.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		byte[] xcelFile = personCommunityService.generateCommunityReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		// Control characters, double quotes and backslashes in the title become underscores so the
		// header value stays well formed, and the current time in milliseconds is appended: a
		// title a"b gives a_b_<millis>.xls. A null title becomes the text null through
		// String.valueOf.
		String filename = "attachment; filename=\""
				+ String.valueOf(exportDocumentData.getReportTitle()).replaceAll("[\\p{Cntrl}\"\\\\]", "_") + "_"
				+ new Date().getTime() + ".xls\"";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	
	@GET
	@Path("/exportCommunityReportCountModelTest")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<AgeGroupReportCountModel> exportManageTargetReportCountModelTest(){
		// Takes nothing from the request and returns the service's count models, with both
		// arguments passed as null.
		return personCommunityService.generateCommunityReportCountModelTest(null,null);
	}
	
	@GET
	@Path("/exportCommunityReportInfoModelTest")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<AgeGroupReportInfoModel> exportManageTargetReportInfoModelTest(){
		// Takes nothing from the request and returns the service's info models, with both
		// arguments passed as null.
		return personCommunityService.generateCommunityReportInfoModelTest(null,null);
	}
}
