/*
 * Serves bill settings records over REST: paged listing, single and bulk creation, update,
 * deletion and lookup by id, all through the Dozer mapper and the bill settings service. Two
 * lookups depend on the logged-in user's context from the helper: the settings for the current
 * academy location, and the academy locations the user may access that have no settings yet. That
 * second lookup combines the location service's matches, the user's allowed location ids and the
 * list of existing settings. Most endpoints need the COREERP authority; two also admit APPLICANT
 * or ENQUIRY.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBillSettings;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillSettings;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillSettingsService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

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
@Path("/billSettings")
public class BillSettingsResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private BillSettingsService billSettingsService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillSettings> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<BillSettings> BillSettingsList = billSettingsService.gridData(dataListCriteria);
		// Orders rows by their academy location's display name; when this runs, each row on the
		// page needs an academy location with a display name.
		Comparator<BillSettings> comapator = new Comparator<BillSettings>() {
			@Override
			public int compare(BillSettings o1, BillSettings o2) {
				return o1.getAcademyLocation().getDisplayName().compareTo(o2.getAcademyLocation().getDisplayName());
			}
		};
		// When no sort is requested, sorting happens after the service has returned this page. It
		// reorders only the rows on the page, not the order across pages.
		if (sort == null || sort.trim().isEmpty()) {
			Collections.sort(BillSettingsList, comapator);
		}
		// The total count is the size of the list the service returns for null criteria, the same
		// call findAcademyLocationNotInBill uses to gather existing settings.
		Long totalCount = (long) billSettingsService.gridData(null).size();
		List<WSBillSettings> wsBillSettingsList = new ArrayList<>(BillSettingsList.size());
		for (BillSettings billSettings : BillSettingsList) {
			WSBillSettings wsBillSettings = mapper.map(billSettings, WSBillSettings.class);
			wsBillSettingsList.add(wsBillSettings);
		}
		return new GridData<WSBillSettings>(page, totalCount, wsBillSettingsList, limit);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSBillSettings> wsBillSettings) {

		// Each item is mapped and created with its own service call, and the fixed text SUCCESS is
		// returned afterwards; an empty list creates nothing and still returns it.
		for (WSBillSettings wsbillsetting : wsBillSettings) {
			BillSettings billSettings = mapper.map(wsbillsetting, BillSettings.class);
			billSettingsService.create(billSettings);
		}
		return "SUCCESS";
	}

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSBillSettings> wsBillSettingsList) {
		// Unlike save, all items are mapped first and handed to the service in one createAll call,
		// and nothing is returned.
		List<BillSettings> BillSettingsList = new ArrayList<>(wsBillSettingsList.size());
		for (WSBillSettings wsBillSettings : wsBillSettingsList) {
			BillSettingsList.add(mapper.map(wsBillSettings, BillSettings.class));
		}
		billSettingsService.createAll(BillSettingsList);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSBillSettings wsBillSettings) {
		BillSettings billSettings = mapper.map(wsBillSettings, BillSettings.class);
		billSettingsService.update(billSettings);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		billSettingsService.delete(id);
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBillSettings findById(@QueryParam("id") Long id) {
		BillSettings billSettings = billSettingsService.findById(id);
		return mapper.map(billSettings, WSBillSettings.class);
	}

	@GET
	@Path("/billSettingByloggedAL")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBillSettings billSettingsByLoggedAL() {
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		BillSettings billSettings = billSettingsService.billSettingsByLoggedAL(academyLocationId);

		// Only four fields are copied into a fresh payload rather than mapping the whole entity;
		// when the logged-in location has no settings the response is null.
		WSBillSettings ws = new WSBillSettings();

		if (billSettings != null) {
			ws.setBackDateAllowInDays(billSettings.getBackDateAllowInDays());
			ws.setShowAdditionalColumns(billSettings.getShowAdditionalColumns());
			ws.setFutureDateAllowInDays(billSettings.getFutureDateAllowInDays());
			ws.setWhetherDueDateEditable(billSettings.getWhetherDueDateEditable());
			return ws;
		} else
			return null;

	}

	@GET
	@Path("/billSettingsByAllAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT')")
	public Map<Long, Boolean> billSettingsByAllAcademyLocation(
			@QueryParam("academyLocationIds") String academyLocationIds) {
		// The id string goes to the service unparsed and its map of Long ids to flags is returned
		// as is; APPLICANT users may call this too.
		return billSettingsService.findBillSettingByAcademyLocation(academyLocationIds);
	}

	@GET
	@Path("/findAcademyLocationNotInBillSetting")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	public List<WSNameValue> findAcademyLocationNotInBill(@QueryParam("qry") String qry) {
		List<AcademyLocation> academyLocationList = academyLocationService.findAll(qry);
		List<Long> idList = academiaHelper.getUserAcademyLocationIds();
		List<BillSettings> billsSettingList = billSettingsService.gridData(null);
		// Collects the academy location ids that already have bill settings, skipping settings
		// with no location or no id.
		List<Long> alIDInReceiptSettings = new ArrayList<Long>();

		for (BillSettings billSettings : billsSettingList) {
			if (billSettings.getAcademyLocation() != null && billSettings.getAcademyLocation().getId() != null)
				alIDInReceiptSettings.add(billSettings.getAcademyLocation().getId());
		}
		List<WSNameValue> wsNameValues = new ArrayList<>(academyLocationList.size());
		for (AcademyLocation academyLocation : academyLocationList) {
			// A location is offered only if the user may access it and it has no settings yet; a
			// null list of user ids offers none.
			if ((idList != null && idList.contains(academyLocation.getId()))
					&& !alIDInReceiptSettings.contains(academyLocation.getId())) {
				Academy academy = academyLocation.getAcademy();
				Location location = academyLocation.getLocation();
				WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
				// The shown value joins academy name and location name with a hyphen, so North and
				// Campus give North-Campus; both academy and location must be present.
				wsNameValue.setValue(academy.getAcademyName() + "-" + location.getLocationName());
				wsNameValues.add(wsNameValue);
			}
		}
		return wsNameValues;
	}
}
