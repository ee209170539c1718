/*
 * Exposes REST endpoints, each requiring the COREERP authority, that read and change the links
 * between organization units and academy-location-purpose (ALP) records. Each paged list endpoint
 * builds a DataListCriteria from page, limit and sort, and asks the service for that page. It then
 * makes a separate count call and converts each entity with the shared Dozer mapper into a
 * WSOrganizationUnitALPModel, patching fields the mapping does not fill, and wraps the rows in
 * GridData. Other endpoints create or delete a link, list allocated academy locations as
 * name/value pairs, and resolve a currency or default unit for an academy location. The injected
 * services and mapper are the only state the endpoints share.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.MappingErrorModel;
import in.oblaro.academia.common.model.WSOrganizationUnitALPModel;
import in.oblaro.academia.common.wsentity.WSAcademy;
import in.oblaro.academia.common.wsentity.WSLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.OrganizationUnitALPService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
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
@Path("/organizationUnitALP")
public class OrganizationUnitALPResource {

	@Autowired
	private OrganizationUnitALPService organizationUnitALPService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private CurrencyService currencyService;


	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findUnallocatedALP")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public GridData<WSOrganizationUnitALPModel> findUnallocatedALP(@QueryParam("organizationSupervisoryUnitId") Long organizationSupervisoryUnitId,
																   @QueryParam("page") Long page,
																   @QueryParam("limit") int limit,
																   @QueryParam("sort") String sort) {
		// limit is a primitive int, so a request without it yields 0 rather than null; that 0 goes
		// into the criteria as the page size.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<AcademyLocationPurpose> academyLocationPurposes =
				organizationUnitALPService.findUnallocatedALP(organizationSupervisoryUnitId, dataListCriteria);
		// The count call gets only the supervisory unit id, not the criteria, so totalCount covers
		// every unallocated ALP rather than the current page.
		Long totalCount = organizationUnitALPService.findUnAllocatedALPCount(organizationSupervisoryUnitId);
		List<WSOrganizationUnitALPModel> wsOrganizationUnitALPModels
				= new ArrayList<WSOrganizationUnitALPModel>(academyLocationPurposes.size());
		for (AcademyLocationPurpose academyLocationPurpose : academyLocationPurposes) {
			// Unlike the allocated lists, the model is built by hand: academy and location are
			// mapped separately from the ALP's academy location, and alpId takes the ALP's own id.
			// No organization unit owns these rows, so the supervisory unit id is echoed from the
			// request.
			WSOrganizationUnitALPModel wsOrganizationUnitALPModel = new WSOrganizationUnitALPModel();
			WSAcademy academy =
					mapper.map(academyLocationPurpose.getAcademyLocation().getAcademy(), WSAcademy.class);
			wsOrganizationUnitALPModel.setAcademy(academy);
			WSLocation location =
					mapper.map(academyLocationPurpose.getAcademyLocation().getLocation(), WSLocation.class);
			wsOrganizationUnitALPModel.setLocation(location);
			wsOrganizationUnitALPModel.setAlpId(academyLocationPurpose.getId());
			wsOrganizationUnitALPModel.setPurpose(academyLocationPurpose.getPurpose());
			wsOrganizationUnitALPModel.setOrganizationSupervisoryUnitId(organizationSupervisoryUnitId);
			wsOrganizationUnitALPModels.add(wsOrganizationUnitALPModel);
		}
		// GridData gets the requested page and limit back with the total. For example, page 2,
		// limit 20 and a count of 45 return at most 20 rows plus the total 45 for the grid's
		// pager.
		return new GridData<WSOrganizationUnitALPModel>(page, totalCount, wsOrganizationUnitALPModels, limit);
	}

	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findAllocatedALP")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public GridData<WSOrganizationUnitALPModel> findAllocatedALP(@QueryParam("organizationUnitId") Long organizationUnitId,
																 @QueryParam("page") Long page,
																 @QueryParam("limit") int limit,
																 @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<OrganizationUnitALP> organizationUnitALPs =
				organizationUnitALPService.findAllocatedALP(organizationUnitId, dataListCriteria);
		Long totalCount = organizationUnitALPService.findAllocatedALPCount(organizationUnitId);
		List<WSOrganizationUnitALPModel> wsOrganizationUnitALPModels
				= new ArrayList<WSOrganizationUnitALPModel>(organizationUnitALPs.size());
		// Each row's unit must have a supervisory unit and a user, because both are dereferenced.
		// A null anywhere in that chain throws NullPointerException and fails the whole request.
		for (OrganizationUnitALP organizationUnitALP : organizationUnitALPs) {
			WSOrganizationUnitALPModel wsOrganizationUnitALPModel
					= mapper.map(organizationUnitALP, WSOrganizationUnitALPModel.class);
			// organizationUnitId is set from the request parameter for every row, not read from
			// the entity.
			wsOrganizationUnitALPModel.setOrganizationUnitId(organizationUnitId);
			wsOrganizationUnitALPModel.setOrganizationSupervisoryUnitId(
					organizationUnitALP.getOrganizationUnit().getOrganizationSupervisoryUnit().getId());
			// Owner is only the first name of the unit's user.
			wsOrganizationUnitALPModel.setOwner(organizationUnitALP.getOrganizationUnit().getUsers().getFirstName());
			wsOrganizationUnitALPModels.add(wsOrganizationUnitALPModel);
		}
		return new GridData<WSOrganizationUnitALPModel>(page, totalCount, wsOrganizationUnitALPModels, limit);
	}


	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/getOrganizationUnitALP")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public List<WSNameValue> getAllocatedALP(@QueryParam("organizationUnitId") Long organizationUnitId,
									@QueryParam("onlyAccessible") Boolean onlyAccessible) {


		// Passes null criteria, so no paging or sorting is requested. The returned list is sized
		// before the null check below runs.
		List<OrganizationUnitALP> organizationUnitALPs =
				organizationUnitALPService.findAllocatedALP(organizationUnitId, null);
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(organizationUnitALPs.size());
		// With onlyAccessible absent or false, every allocated row becomes one entry. The id is
		// the academy location id, not the ALP id, so two purposes at the same academy location
		// give two entries with the same id. Value is academyName-locationName and code is
		// academyShortCode-locationShortCode, e.g. "AC" and "LN" give "AC-LN".
		if (onlyAccessible == null || !onlyAccessible || organizationUnitALPs == null) {
			for (OrganizationUnitALP organizationUnitALP : organizationUnitALPs) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(organizationUnitALP.getAcademyLocationPurpose().getAcademyLocation().getId());
				wsNameValue.setValue(organizationUnitALP.getAcademyLocationPurpose().getAcademyLocation().getAcademyName()
						+ "-" +organizationUnitALP.getAcademyLocationPurpose().getAcademyLocation().getLocationName());
				wsNameValue.setCode(organizationUnitALP.getAcademyLocationPurpose().getAcademyLocation().getAcademy().getShortCode()
						+ "-" + organizationUnitALP.getAcademyLocationPurpose().getAcademyLocation().getLocation().getShortCode());
				wsNameValues.add(wsNameValue);
			}
			return wsNameValues;
		} else {
			if (organizationUnitALPs != null && organizationUnitALPs.size() > 0) {
				// Keyed by academy location id; put overwrites, so when several purposes share an
				// academy location only the last one seen is kept.
				HashMap<Long, OrganizationUnitALP> alIds = new HashMap<>();
				for (OrganizationUnitALP organizationUnitALP : organizationUnitALPs) {
					alIds.put(organizationUnitALP.getAcademyLocationPurpose().getAcademyLocation().getId(), organizationUnitALP);
				}

				// The ids come from the helper, presumably for the current user. An empty or null
				// result means nothing is accessible, and an empty list is returned.
				List<Long> accessibleAL = academiaHelper.getUserAcademyLocationIds();
				if (accessibleAL == null || accessibleAL.size() == 0) {
					return wsNameValues;
				}
				// Output follows the order of the accessible ids, and idSet stops a repeated id
				// from producing a second entry. Example: accessible [5, 7, 5] with allocations at
				// 5 and 9 gives one entry, for 5. 7 has no allocation and 9 is not accessible.
				Set<Long> idSet = new HashSet<Long>();
				for (Long alId : accessibleAL) {
					OrganizationUnitALP organizationUnitALP = alIds.get(alId);
					if (organizationUnitALP != null && !idSet.contains(organizationUnitALP.getAcademyLocationPurpose().getAcademyLocation().getId())) {
						idSet.add(organizationUnitALP.getAcademyLocationPurpose().getAcademyLocation().getId());
						WSNameValue wsNameValue = new WSNameValue();
						wsNameValue.setId(organizationUnitALP.getAcademyLocationPurpose().getAcademyLocation().getId());
						wsNameValue.setValue(organizationUnitALP.getAcademyLocationPurpose().getAcademyLocation().getAcademyName()
								+ "-" + organizationUnitALP.getAcademyLocationPurpose().getAcademyLocation().getLocationName());
						wsNameValue.setCode(organizationUnitALP.getAcademyLocationPurpose().getAcademyLocation().getAcademy().getShortCode()
								+ "-" + organizationUnitALP.getAcademyLocationPurpose().getAcademyLocation().getLocation().getShortCode());
						wsNameValues.add(wsNameValue);
					}
				}
			}
			return wsNameValues;
		}
	}


	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findAllocatedALPToOthers")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public GridData<WSOrganizationUnitALPModel> findAllocatedALPToOthers(@QueryParam("organizationUnitId") Long organizationUnitId,
																		 @QueryParam("page") Long page,
																		 @QueryParam("limit") int limit,
																		 @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<OrganizationUnitALP> organizationUnitALPs =
				organizationUnitALPService.findAllocatedALPToOthers(organizationUnitId, dataListCriteria);
		Long totalCount = organizationUnitALPService.findAllocatedALPToOthersCount(organizationUnitId);
		List<WSOrganizationUnitALPModel> wsOrganizationUnitALPModels
				= new ArrayList<WSOrganizationUnitALPModel>(organizationUnitALPs.size());
		// Same mapping as findAllocatedALP but without the owner; organizationUnitId is again the
		// requested id, and each row's unit must have a supervisory unit.
		for (OrganizationUnitALP organizationUnitALP : organizationUnitALPs) {
			WSOrganizationUnitALPModel wsOrganizationUnitALPModel
					= mapper.map(organizationUnitALP, WSOrganizationUnitALPModel.class);
			wsOrganizationUnitALPModel.setOrganizationSupervisoryUnitId(
					organizationUnitALP.getOrganizationUnit().getOrganizationSupervisoryUnit().getId());
			wsOrganizationUnitALPModel.setOrganizationUnitId(organizationUnitId);
			wsOrganizationUnitALPModels.add(wsOrganizationUnitALPModel);
		}
		return new GridData<WSOrganizationUnitALPModel>(page, totalCount, wsOrganizationUnitALPModels, limit);
	}

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/linkOrganizationUnitToALP")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public Long LinkOrganizationUnitToALP(WSOrganizationUnitALPModel organizationUnitALPModel) {
		// Dozer fills the plain fields. The unit and ALP are then replaced by new entities
		// carrying only their ids, so the link refers to existing records by id. The result is the
		// id returned by create.
		OrganizationUnitALP organizationUnitALP = mapper.map(organizationUnitALPModel, OrganizationUnitALP.class);
		OrganizationUnit organizationUnit = new OrganizationUnit();
		organizationUnit.setId(organizationUnitALPModel.getOrganizationUnitId());
		AcademyLocationPurpose academyLocationPurpose = new AcademyLocationPurpose();
		academyLocationPurpose.setId(organizationUnitALPModel.getAlpId());
		organizationUnitALP.setOrganizationUnit(organizationUnit);
		organizationUnitALP.setAcademyLocationPurpose(academyLocationPurpose);
		return organizationUnitALPService.create(organizationUnitALP);
	}

	@DELETE
	@Path("/unLinkOrganizationUnitToALP")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public Boolean UnLinkOrganizationUnitToALP(@FormParam("organizationUnitALPId") Long organizationUnitALPId) {
		// The id arrives as a form parameter on a DELETE request. true is returned whenever delete
		// returns without throwing.
		organizationUnitALPService.delete(organizationUnitALPId);
		return true;
	}

	@GET
	@Path("/errors")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public GridData<MappingErrorModel> findMappingErrors(@QueryParam("organizationId") Long organizationId,
														 @QueryParam("page") Long page,
														 @QueryParam("limit") int limit,
														 @QueryParam("sort") String sort) {
		// No criteria are built: the service returns the full list for the organization, and its
		// size becomes the total. page and limit are only passed through to GridData, so every row
		// is sent regardless of page.
		List<MappingErrorModel> list = organizationUnitALPService.findMappingErrors(organizationId);
		return new GridData<MappingErrorModel>(page, new Long(list.size()), list, limit);
	}

	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findUnallocatedALPByParent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public GridData<WSOrganizationUnitALPModel> findAllocatedALPByParent(@QueryParam("organizationUnitId") Long organizationUnitId,
														 @QueryParam("page") Long page,
														 @QueryParam("limit") int limit,
														 @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<OrganizationUnitALP> organizationUnitALPs =
				organizationUnitALPService.findAllocatedALPByParent(organizationUnitId, dataListCriteria);
		Long totalCount = organizationUnitALPService.findAllocatedALPByParentCount(organizationUnitId);
		List<WSOrganizationUnitALPModel> wsOrganizationUnitALPModels
				= new ArrayList<WSOrganizationUnitALPModel>(organizationUnitALPs.size());
		// Besides the usual fields, each row carries its unit's name and the parent unit's name.
		// The unit must have a parent, a supervisory unit and a user, or the request throws
		// NullPointerException.
		for (OrganizationUnitALP organizationUnitALP : organizationUnitALPs) {
			OrganizationUnit organizationUnit = organizationUnitALP.getOrganizationUnit();
			WSOrganizationUnitALPModel wsOrganizationUnitALPModel
					= mapper.map(organizationUnitALP, WSOrganizationUnitALPModel.class);
			wsOrganizationUnitALPModel.setOrganizationUnitId(organizationUnitId);
			wsOrganizationUnitALPModel.setOrganizationSupervisoryUnitId(
					organizationUnitALP.getOrganizationUnit().getOrganizationSupervisoryUnit().getId());
			wsOrganizationUnitALPModel.setOwner(organizationUnit.getUsers().getFirstName());
			wsOrganizationUnitALPModel.setOrganizationUnit(organizationUnit.getUnitName());
			wsOrganizationUnitALPModel.setParentOrganizationUnit(organizationUnit.getOrganizationUnit().getUnitName());
			wsOrganizationUnitALPModels.add(wsOrganizationUnitALPModel);
		}
		return new GridData<WSOrganizationUnitALPModel>(page, totalCount, wsOrganizationUnitALPModels, limit);
	}



	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findOrganizationUnitCurrency")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue findOrganizationUnitCurrencyForCourseExcecution(@QueryParam("academyLocationId") Long academyLocationId) {
		// Up to three sources are tried in order. First is the academy location's base currency,
		// which is the only case that sets sequence to 1. Next is the currency of the unit linked
		// to that location for COURSE_EXECUTION under the SAU structure type. Last is the
		// organization's own currency.
		WSNameValue currency = null;

		Currency acadLocBaseCurrency = currencyService.findBaseCurrencyByAcadLocId(academyLocationId);
		if(acadLocBaseCurrency != null) {
			currency = mapper.map(acadLocBaseCurrency, WSNameValue.class);
			currency.setSequence(1);
		} else {
			OrganizationUnitALP organizationUnitALP =
					organizationUnitALPService.findOrganizationUnitALP(academyLocationId, Purpose.COURSE_EXECUTION, StructureType.SAU);

			// A linked unit without a currency falls through to the organization currency, the
			// same as having no linked unit.
			if(organizationUnitALP  != null && organizationUnitALP.getOrganizationUnit().getCurrency() != null){
				Currency organizationUnitCurrency = organizationUnitALP.getOrganizationUnit().getCurrency();
				currency = mapper.map(organizationUnitCurrency, WSNameValue.class);

			} else {
				// The last fallback assumes findOrganization returns an organization; a null there
				// throws NullPointerException.
				Organization organization = organizationService.findOrganization();
				Currency organizationCurrency = organization.getCurrency();
				currency = mapper.map(organizationCurrency, WSNameValue.class);
			}
		}

		return currency;
	}

	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findDefaultOrganizationUnitByAcademyLocationId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue findDefaultOrganizationUnitByAcademyLocationId(@QueryParam("academyLocationId") Long academyLocationId) {

		WSNameValue organizationUnit = null;
		// Uses the same COURSE_EXECUTION/SAU lookup as the currency fallback. When no unit is
		// linked, the response body is null.
		OrganizationUnitALP organizationUnitALP =
				organizationUnitALPService.findOrganizationUnitALP(academyLocationId, Purpose.COURSE_EXECUTION, StructureType.SAU);
		if(organizationUnitALP  != null){
			OrganizationUnit defaultOrganizationUnit = organizationUnitALP.getOrganizationUnit();
			organizationUnit = mapper.map(defaultOrganizationUnit, WSNameValue.class);
				}
		return organizationUnit;
	}
}
