/*
 * Exposes REST endpoints under /applicantPersonServiceOpted, all gated on the COREERP authority,
 * for recording the services an applicant person has opted into, plus a lookup of all services.
 * Incoming WSApplicantPersonServiceOpted bodies are mapped by Dozer into
 * ApplicantPersonServiceOpted entities and stored through ApplicantPersonServiceOptedService, and
 * stored entities are mapped back for the paged grids. Status is the pivot: create starts a record
 * as ACTIVE, update switches it by the opt-in flag, and the history and status grids list INACTIVE
 * and ACTIVE records respectively.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantPersonServiceOpted;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantPersonServiceOpted;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.service.ApplicantPersonServiceOptedService;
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
@Path("/applicantPersonServiceOpted")
@Api(value = "Applicant Person Service Opted")
public class ApplicantPersonServiceOptedResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicantPersonServiceOptedService applicantPersonOptedService;

	/**
	 * Non-generic subclass used only as the Swagger response class, since a class literal cannot
	 * name GridData<WSApplicantPersonServiceOpted> with its type argument.
	 */
	private class GridDataWSApplicantPersonServiceOpted extends GridData<WSApplicantPersonServiceOpted>{}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(@ApiParam(value = "Applicant Person Service Opted") WSApplicantPersonServiceOpted wsApplicantPersonServiceOpted) {
		ApplicantPersonServiceOpted applicantPersonServiceOpted = mapper.map(wsApplicantPersonServiceOpted, ApplicantPersonServiceOpted.class);
		// Set after mapping, so a new record starts ACTIVE whatever status the request body held.
		applicantPersonServiceOpted.setStatus(Status.ACTIVE);
		return applicantPersonOptedService.create(applicantPersonServiceOpted);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(@ApiParam(value = "Applicant Person Service Opted") WSApplicantPersonServiceOpted wsApplicantPersonServiceOpted) {
		// The stored record is loaded first so the request is merged into it instead of replacing
		// it.
		ApplicantPersonServiceOpted applicantPersonServiceOpted = applicantPersonOptedService.findById(wsApplicantPersonServiceOpted.getId());
		// The named mapping copies request fields onto the loaded entity; fields it leaves out
		// keep their stored values.
		mapper.map(wsApplicantPersonServiceOpted, applicantPersonServiceOpted, "applicantPersonServicesExclusionMapping");
		// Follows the mapping, so the status set here wins. Opting out marks the record INACTIVE
		// and sets the till date to now, moving it to the history grid; opting in sets ACTIVE and
		// leaves the till date untouched.
		if(!wsApplicantPersonServiceOpted.getIsOpted()) {
			applicantPersonServiceOpted.setStatus(Status.INACTIVE);
			applicantPersonServiceOpted.setTillDate(new Date());
		} else {
			applicantPersonServiceOpted.setStatus(Status.ACTIVE);
		}
		applicantPersonOptedService.update(applicantPersonServiceOpted);
		// Answers with the id from the request body, the same id used to load the record.
		return wsApplicantPersonServiceOpted.getId();
	}

	@DELETE
	@Path("/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @PathParam("id") Long id) {
		// The response is the id from the path.
		applicantPersonOptedService.delete(id);
		return id;
	}

	@GET
	@Path("/personServiceHistorygridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSApplicantPersonServiceOpted.class)
	public GridData<WSApplicantPersonServiceOpted> findAllServiceHistoryByApplicantPersonId(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Person Id") @QueryParam("personId") Long applicantPersonId) {

		// Paging and sorting criteria come from the query string; an absent int limit arrives as 0
		// and is boxed to Long here.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		// History lists only INACTIVE records for the person, one page at a time.
		List<ApplicantPersonServiceOpted> applicantPersonServiceOpteds = applicantPersonOptedService.findByApplicantPersonIdAndStatus(applicantPersonId, dataListCriteria, Status.INACTIVE);
		List<WSApplicantPersonServiceOpted> wsApplicantPersonServiceOpteds = new ArrayList<>(applicantPersonServiceOpteds.size());

		// The total uses the same person and status: with 5 inactive records and limit 2, a page
		// holds at most 2 rows while totalCount stays 5.
		Long totalCount = applicantPersonOptedService.findTotalCount(applicantPersonId, Status.INACTIVE);

		for (ApplicantPersonServiceOpted applicantPersonServiceOpted : applicantPersonServiceOpteds) {
			wsApplicantPersonServiceOpteds.add(mapper.map(applicantPersonServiceOpted, WSApplicantPersonServiceOpted.class));
		}

		return new GridData<>(page, totalCount, wsApplicantPersonServiceOpteds, limit);
	}

	@GET
	@Path("/personServiceStatusgridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSApplicantPersonServiceOpted.class)
	public GridData<WSApplicantPersonServiceOpted> findAllServiceStatusByApplicantPersonId(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Person Id") @QueryParam("personId") Long applicantPersonId) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		// The status grid lists only ACTIVE records, counted the same way below.
		List<ApplicantPersonServiceOpted> applicantPersonServiceOpteds = applicantPersonOptedService.findByApplicantPersonIdAndStatus(applicantPersonId, dataListCriteria, Status.ACTIVE);
		List<WSApplicantPersonServiceOpted> wsApplicantPersonServiceOpteds = new ArrayList<>(applicantPersonServiceOpteds.size());

		Long totalCount = applicantPersonOptedService.findTotalCount(applicantPersonId, Status.ACTIVE);

		for (ApplicantPersonServiceOpted applicantPersonServiceOpted : applicantPersonServiceOpteds) {
			wsApplicantPersonServiceOpteds.add(mapper.map(applicantPersonServiceOpted, WSApplicantPersonServiceOpted.class));
		}

		return new GridData<>(page, totalCount, wsApplicantPersonServiceOpteds, limit);
	}

	@GET
	@Path("/services")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll() {

		// Each service becomes one name/value pair, added in the order the service returns them.
		List<Service> services = applicantPersonOptedService.findAllServices();
		List<WSNameValue> wsNameValues = new ArrayList<>(services.size());

		// The check only skips the loop; with no services an empty list, not null, is returned.
		if(services.size() > 0) {
			for (Service service : services) {
				wsNameValues.add(mapper.map(service, WSNameValue.class));
			}
		}
		return wsNameValues;
	}
}
