/*
 * Exposes REST endpoints, each requiring the COREERP authority, that list, read, create and update
 * organization units. Entities are converted to and from WSOrganizationUnit or WSNameValue with
 * the shared Dozer mapper. Create and update clear currency and, for update, parent references the
 * request leaves without an id before saving. Create also fires an ADD_ORG_STRUCTURE event for
 * units under a particular supervisory unit. One list narrows IAU units to the academy location
 * taken from the helper.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSOrganizationUnit;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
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
@Path("/organizationUnit")
public class OrganizationUnitResource {

	@Autowired
	private OrganizationUnitService organizationUnitService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public List<WSOrganizationUnit> findAll() {
		// Every unit is mapped in full, in the order the service returns them.
		List<OrganizationUnit> organizationUnits = organizationUnitService.findAll();
		List<WSOrganizationUnit> wsOrganizationUnits = new ArrayList<WSOrganizationUnit>(organizationUnits.size());
		for (OrganizationUnit organizationUnit : organizationUnits) {
			WSOrganizationUnit wsOrganizationUnit = mapper.map(organizationUnit, WSOrganizationUnit.class);
			wsOrganizationUnits.add(wsOrganizationUnit);
		}
		return wsOrganizationUnits;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public WSOrganizationUnit findById(@QueryParam("id") Long id) {
		OrganizationUnit organizationUnit = organizationUnitService.findById(id);
		return mapper.map(organizationUnit, WSOrganizationUnit.class);
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public Long create(WSOrganizationUnit wsOrganizationUnit) {
		// With no currencyId in the request, the currency is cleared so the unit is saved with no
		// currency instead of whatever Dozer produced for it.
		OrganizationUnit organizationUnit = mapper.map(wsOrganizationUnit, OrganizationUnit.class);
		if (wsOrganizationUnit.getCurrencyId() == null) {
			organizationUnit.setCurrency(null);
		}
		Long id = organizationUnitService.create(organizationUnit);
		OrganizationUnit organizationUnitObj = organizationUnitService.findById(id);
		// The unit is read back after create so its supervisory unit is loaded. The
		// ADD_ORG_STRUCTURE event fires only when that unit's short code is exactly "SU". A
		// supervisory unit with a null short code does not fire it.
		if (organizationUnitObj.getOrganizationSupervisoryUnit() != null && "SU".equals(organizationUnitObj.getOrganizationSupervisoryUnit().getShortCode())) {
			// The event's context data holds only the new unit's id.
			Object[] contextData = new Object[] {id};
			userTriggeredEventProcessorService.processEvent("ADD_ORG_STRUCTURE", contextData);
		}
		return id;
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public void update(WSOrganizationUnit wsOrganizationUnit) {
		// Same currency rule as create; no event fires on update.
		OrganizationUnit organizationUnit = mapper.map(wsOrganizationUnit, OrganizationUnit.class);
		if (wsOrganizationUnit.getCurrencyId() == null) {
			organizationUnit.setCurrency(null);
		}
		// A parent reference without an id is dropped, so the unit is saved with no parent rather
		// than pointing at an unsaved record.
		if (organizationUnit.getOrganizationUnit() != null && organizationUnit.getOrganizationUnit().getId() == null) {
			organizationUnit.setOrganizationUnit(null);
		}
		organizationUnitService.update(organizationUnit);
	}


	@GET
	@Path("/findAllOrganizationUnits")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllOrgUnits() {
		// Same source as findAll but reduced to name/value pairs, for use in selection lists.
		List<OrganizationUnit> organizationUnits = organizationUnitService.findAll();
		List<WSNameValue> values = new ArrayList<WSNameValue>(organizationUnits.size());
		for (OrganizationUnit organizationUnit : organizationUnits) {
			values.add(mapper.map(organizationUnit, WSNameValue.class));
		}
		return values;
	}

	@GET
	@Path("/findAllIau")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllIAU() {
		List<OrganizationUnit> organizationUnits = organizationUnitService.findAllIau();
		List<WSNameValue> values = new ArrayList<WSNameValue>(organizationUnits.size());
		for (OrganizationUnit organizationUnit : organizationUnits) {
			values.add(mapper.map(organizationUnit, WSNameValue.class));
		}
		return values;
	}

	@GET
	@Path("/findAllIauAcaemyLocationWise")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllIauAcaemyLocationWise() {
		// The academy location comes from the helper, not from a request parameter. The filter is
		// therefore decided server-side for the logged-in session.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<OrganizationUnit> organizationUnits = organizationUnitService.findAllIauAcaemyLocationWise(academyLocationId);
		List<WSNameValue> values = new ArrayList<WSNameValue>(organizationUnits.size());
		for (OrganizationUnit organizationUnit : organizationUnits) {
			values.add(mapper.map(organizationUnit, WSNameValue.class));
		}
		return values;
	}

}
