/*
 * Exposes academy records over REST under /academy, turning JSON web entities into Academy
 * entities and back through the injected Dozer mapper and MappingUtil. Writes go through
 * AcademyService. Creating an academy, or switching one from inactive to active, first passes
 * EntitlementService's academy-count check, so a refused entitlement stops the write before the
 * service is called. Reads return either full WSAcademy objects, a paged GridData of them,
 * name-value pairs for pick lists, or plain string maps. Most endpoints need the COREERP
 * authority; findAll, findAllActive and getFacultyList also accept PUBLIC.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAcademy;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyService;
import in.oblaro.academia.server.service.EntitlementService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/academy")
@Api(value = "Academy")
public class AcademyResource {

	@Autowired
	private AcademyService academyService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EntitlementService entitlementService;

	/**
	 * @param wsAcademy
	 * @return
	 * @throws ValidationException
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam("Academy Info") WSAcademy wsAcademy) throws ValidationException {
		// The incoming organization id becomes a new Organization holding only that id, which is
		// then attached to the academy as its owner.
		Academy academy = MappingUtil.includeCustomData(mapper, wsAcademy, Academy.class);
		Organization organization = new Organization();
		organization.setId(wsAcademy.getOrganizationId());
		academy.setOrganization(organization);
		// The entitlement check runs after mapping but before create, so an academy is only
		// persisted once the count check has returned normally.
		entitlementService.verifyAcademyCountEntitlement();
		return academyService.create(academy);
	}

	/**
	 * @param wsAcademy
	 * @throws ValidationException
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria")
	public void update(@ApiParam("Academy Info") WSAcademy wsAcademy) throws ValidationException {
		// The stored academy is loaded first so that its current status can be compared with the
		// requested one before the request data is mapped over it.
		Academy academy = academyService.findById(wsAcademy.getId());
		Boolean oldAcademyStatus = academy.getStatus();
		Boolean newAcademyStatus = wsAcademy.getStatus();
		Date tillDate = null;
		Date currentDate = DateUtil.getDateWithOutTime(new Date());
		// The date and entitlement checks apply only when an inactive academy is being
		// reactivated; other status changes and plain edits skip them.
		if (oldAcademyStatus == Boolean.FALSE && newAcademyStatus == Boolean.TRUE) {
			if (wsAcademy.getTillDate() != null) {
				// Times are stripped from both dates, so a till date equal to today passes. For
				// example, with today the 10th, a till date of the 9th compares below zero and is
				// refused, while the 10th compares equal and is accepted.
				tillDate = DateUtil.getDateWithOutTime(wsAcademy.getTillDate());

				if (newAcademyStatus == Boolean.TRUE && tillDate.compareTo(currentDate) < 0) {
					throw new AcademiaApplicationException("CAN_NOT_SAVE", ErrorCodeEnum.GENERIC_ERROR);
				}
			}

			// Reactivation counts against the entitlement like a new academy, and it is checked
			// even when no till date is sent.
			entitlementService.verifyAcademyCountEntitlement();
		}
		// When the request carries no value for this field, the stored value is cleared explicitly
		// before the request data is mapped onto the loaded entity.
		if (wsAcademy.getAcademyAfrikaans() == null || wsAcademy.getAcademyAfrikaans().isEmpty()) {
			academy.setAcademyAfrikaans(null);
		}

		MappingUtil.includeCustomData(mapper, wsAcademy, academy);
		academyService.update(academy);
	}

	/**
	 * Gives the generic GridData a concrete class that the ApiOperation annotation can name, since
	 * a parameterised type has no class literal of its own.
	 */
	private class GridDataWSAcademy extends GridData<WSAcademy> {
	}

	/**
	 * Find all with paging
	 * 
	 * @param page
	 * @param limit
	 * @param sort
	 * @return
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = GridDataWSAcademy.class, notes = "Response return as Grid data")
	public GridData<WSAcademy> loadAcademies(@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort) {
		// For example, page=2, limit=10 and sort as sent become page number 2 and 10 records per
		// page. The sort string is stored on the criteria as given.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Academy> academies = academyService.findAcademies(null, dataListCriteria);

		List<WSAcademy> wsAcademies = new ArrayList<WSAcademy>(academies.size());

		// The total is counted with the same null filter as the page query, so it covers every
		// academy and not just the rows on this page.
		Long totalCount = academyService.findTotalAcademiesCount(null);

		for (Academy academy : academies) {
			wsAcademies.add(MappingUtil.includeCustomData(mapper, academy, WSAcademy.class));
		}

		// The grid repeats the requested page and limit next to the total, so the caller can work
		// out how many pages there are.
		return new GridData<WSAcademy>(page, totalCount, wsAcademies, limit);
	}

	/**
	 * @param id
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria")
	public void delete(@ApiParam("Id") @FormParam("id") Long id) {
		try {
			// Any failure from the service is replaced by one message key about related records,
			// and the original exception is dropped.
			academyService.delete(id);
		} catch (Exception exception) {
			throw new AcademiaApplicationException("cant_delete_there_exists_some_related_record",
					ErrorCodeEnum.GENERIC_ERROR);
		}
	}

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll() {
		// Every academy is returned as a name-value pair, whatever its status.
		List<Academy> academies = academyService.findAll();
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academies.size());
		for (Academy academy : academies) {
			WSNameValue wsNameValue = mapper.map(academy, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	@GET
	@Path("/findAllActive")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllActive() {
		// Same as findAll, but the list comes from the service's active-only query.
		List<Academy> academies = academyService.findAllActive();
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academies.size());
		for (Academy academy : academies) {
			WSNameValue wsNameValue = mapper.map(academy, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	/**
	 * Find all active academies
	 * 
	 * @return
	 */
	@GET
	@Path("/findAllActiveAcademy")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSAcademy.class, responseContainer = "List")
	public List<WSAcademy> findAllActiveAcademy() {
		// Uses the same active-only query as findAllActive but maps each academy to a full
		// WSAcademy instead of a name-value pair.
		List<Academy> academies = academyService.findAllActive();
		List<WSAcademy> wsAcademies = new ArrayList<WSAcademy>(academies.size());
		for (Academy academy : academies) {
			WSAcademy wsAcademy = mapper.map(academy, WSAcademy.class);
			wsAcademies.add(wsAcademy);
		}
		return wsAcademies;
	}

	@GET
	@Path("/findAcademyByUser")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findUserAcademies() {
		// The academy location ids come from the helper for the current user, so the result
		// depends on who is calling.
		List<Long> userAcadLocIds = academiaHelper.getUserAcademyLocationIds();
		List<Academy> academies = academyService.findUserAcademies(userAcadLocIds);
		List<WSNameValue> wsAcademies = new ArrayList<WSNameValue>(academies.size());
		for (Academy academy : academies) {
			WSNameValue wsAcademy = mapper.map(academy, WSNameValue.class);
			wsAcademies.add(wsAcademy);
		}
		return wsAcademies;
	}

	@GET
	@Path("/findAllAcademiesByAcademyLocationId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllAcademiesByAcademyLocation(
			@ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> userAcadLocIds = new ArrayList<>();

		// For example, "3, 7" becomes ids 3 and 7 after trimming. A blank or missing parameter
		// leaves the list empty, and the empty list is still passed to the service. A non-numeric
		// entry fails with NumberFormatException.
		if (StringUtils.isNotBlank(academyLocationIds)) {
			for (String str : academyLocationIds.split(",")) {
				userAcadLocIds.add(new Long(str.trim()));
			}
		}

		List<Academy> academies = academyService.findUserAcademies(userAcadLocIds);
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academies.size());
		for (Academy academy : academies) {
			WSNameValue wsNameValue = mapper.map(academy, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
	
	/**
	 * @param name
	 * @return
	 */
	@GET
	@Path("/findAcademiesSmartSearch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAcademiesSmartSearch(@ApiParam("Name") @QueryParam("name") String name) {
		List<Academy> academies = academyService.findAcademiesSmartSearch(name);
		List<WSNameValue> wsAcademies = new ArrayList<WSNameValue>(academies.size());
		for (Academy academy : academies) {
			WSNameValue wsAcademy = mapper.map(academy, WSNameValue.class);
			wsAcademies.add(wsAcademy);
		}
		return wsAcademies;
	}

	
	/**
	 * @param name
	 * @return
	 */
	@GET
	@Path("/getFacultyList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  or hasAuthority('PUBLIC') ")
	@ApiOperation(value = "Find by criteria", response = Map.class, responseContainer = "List")
	public List<Map<String, String>> getFacultyList(@ApiParam("Name") @QueryParam("name") String name) {
		
		// Uses the same smart search as findAcademiesSmartSearch but builds plain string maps
		// instead of mapped entities.
		List<Academy> academies = academyService.findAcademiesSmartSearch(name);

		List<Map<String, String>> wsAcademies = null;
		// When nothing matches, the method returns null rather than an empty list.
		if (academies != null && !academies.isEmpty()) {
			wsAcademies = new ArrayList<>(academies.size());
			for (Academy academy : academies) {
				Map<String, String> academyMap = new HashMap<>();
				academyMap.put("facultyShortCode", academy.getShortCode());
				academyMap.put("facultyName", academy.getAcademyName());
				// Status is flattened to "A" for true and "I" for false.
				academyMap.put("status", academy.getStatus() ? "A" : "I");
				wsAcademies.add(academyMap);
			}
		}

		return wsAcademies;
	}

	/**
	 * @param name
	 * @return
	 */
	@GET
	@Path("/findAcademiesSmartSearchForStudentFeeRegistation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAcademiesSmartSearchForStudentFeeRegistation(
			@ApiParam("Name") @QueryParam("name") String name) {
		// Only the service query differs from findAcademiesSmartSearch; the mapping to name-value
		// pairs is the same.
		List<Academy> academies = academyService.findAcademiesSmartSearchForStudentFeeRegistation(name);
		List<WSNameValue> wsAcademies = new ArrayList<WSNameValue>(academies.size());
		for (Academy academy : academies) {
			WSNameValue wsAcademy = mapper.map(academy, WSNameValue.class);
			wsAcademies.add(wsAcademy);
		}
		return wsAcademies;
	}
}
