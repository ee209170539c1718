/*
 * Exposes REST endpoints under /discountSettings that convert between DiscountSettings entities
 * and WSDiscountSettings objects with the Dozer mapper, and pass storage work to
 * DiscountSettingsService. Every endpoint requires the COREERP authority, and the location lookup
 * also accepts ENQUIRY. The grid endpoint pages, sorts and counts settings. The logged-in lookup
 * gets the current academy location from AcademiaHelper. The location lookup combines
 * AcademyLocationService, the user's permitted location ids and all existing settings to offer
 * only locations that have no settings yet.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDiscountSettings;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.DiscountSettings;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.DiscountSettingsService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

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
@Path("/discountSettings")
public class DiscountSettingsResource {

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private DiscountSettingsService discountSettingsService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private AcademyLocationService academyLocationService;

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSDiscountSettings> gridData(@QueryParam("page") final Long page, @QueryParam("limit") final int limit, @QueryParam("sort") final String sort) {
		// ResourceUtils turns the raw sort, page and limit parameters into the paging criteria
		// that the service applies.
		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<DiscountSettings> discountSettingsList = discountSettingsService.gridData(dataListCriteria);
		// Each returned setting must have an academy location with a non-null display name, or
		// this comparison throws a NullPointerException.
		Comparator<DiscountSettings> comapator = new Comparator<DiscountSettings>() {
			@Override
			public int compare(DiscountSettings o1, DiscountSettings o2) {

				return o1.getAcademyLocation().getDisplayName().compareTo(o2.getAcademyLocation().getDisplayName());

			}
		};
		// The sort runs after the service has returned one page, so it only reorders rows within
		// that page by location display name. For example, rows for "West" and "East" come back as
		// East, West, whatever order the service used.
		Collections.sort(discountSettingsList, comapator);
		// The same service call with null criteria fetches the full list, and its size becomes the
		// unpaged total that the grid pager needs.
		final Long totalCount = (long) discountSettingsService.gridData(null).size();
		List<WSDiscountSettings> wsDiscountSettingsList = new ArrayList<>(discountSettingsList.size());
		WSDiscountSettings wsdiscountSettings;
		for (DiscountSettings discountSettings : discountSettingsList) {
			wsdiscountSettings = mapper.map(discountSettings, WSDiscountSettings.class);
			wsDiscountSettingsList.add(wsdiscountSettings);
		}
		// The response echoes the requested page and limit so that the client can place the rows
		// in its pager.
		return new GridData<>(page, totalCount, wsDiscountSettingsList, limit);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSDiscountSettings> wsDiscountSettings) {
		// Each element is mapped and created by its own service call, in list order. "SUCCESS" is
		// returned only after the loop has finished.
		for (WSDiscountSettings wsDiscountsetting : wsDiscountSettings) {
			DiscountSettings discountSettings = mapper.map(wsDiscountsetting, DiscountSettings.class);
			discountSettingsService.create(discountSettings);
		}
		return "SUCCESS";
	}

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSDiscountSettings> wsDiscountSettingsList) {
		// Unlike save, the whole list is mapped first and then handed to createAll in a single
		// call.
		List<DiscountSettings> discountSettingsList = new ArrayList<>(wsDiscountSettingsList.size());
		for (WSDiscountSettings wsDiscountSettings : wsDiscountSettingsList) {
			discountSettingsList.add(mapper.map(wsDiscountSettings, DiscountSettings.class));
		}
		discountSettingsService.createAll(discountSettingsList);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSDiscountSettings wsDiscountSettings) {
		// The entity is built fresh from the request, so it carries only the fields the client
		// sent.
		DiscountSettings discountSettings = mapper.map(wsDiscountSettings, DiscountSettings.class);
		discountSettingsService.update(discountSettings);

	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		discountSettingsService.delete(id);
		// The deleted id is echoed back so the client can drop the matching row.
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSDiscountSettings findById(@QueryParam("id") Long id) {
		DiscountSettings discountSettings = discountSettingsService.findById(id);
		return mapper.map(discountSettings, WSDiscountSettings.class);
	}

	@GET
	@Path("/discountSettingsByloggedAL")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSDiscountSettings discountSettingsByLoggedAL() {
		// The settings are looked up for the academy location of the logged-in user, not for one
		// passed by the client.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		DiscountSettings discountSettings = discountSettingsService.discountSettingsByLoggedAL(academyLocationId);
		// Only backDateAllowInDays is copied into the response. When no setting exists for the
		// location, null is returned instead of an empty object.
		WSDiscountSettings ws = new WSDiscountSettings();
		if (discountSettings != null) {
			ws.setBackDateAllowInDays(discountSettings.getBackDateAllowInDays());
			return ws;
		}
		return null;
	}

	@GET
	@Path("/findAcademyLocationNotInDiscountDateSetting")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	public List<WSNameValue> findAcademyLocationNotInDiscountDate(@QueryParam("qry") final String qry) {
		// The qry text is passed to the location service to narrow the candidate locations.
		List<AcademyLocation> academyLocationList = academyLocationService.findAll(qry);
		List<Long> idList = academiaHelper.getUserAcademyLocationIds();
		List<DiscountSettings> discountSettingsList = discountSettingsService.gridData(null);
		// This collects the ids of locations that already have discount settings, skipping
		// settings without a location or a location id.
		List<Long> alIDInReceiptSettings = new ArrayList<>();
		for (DiscountSettings discountDateSettings : discountSettingsList) {
			if (discountDateSettings.getAcademyLocation() != null && discountDateSettings.getAcademyLocation().getId() != null) {

				alIDInReceiptSettings.add(discountDateSettings.getAcademyLocation().getId());
			}
		}
		List<WSNameValue> wsNameValues = new ArrayList<>(academyLocationList.size());
		for (AcademyLocation academyLocation : academyLocationList) {
			// A location is offered only when the user may access it and it has no settings yet.
			// If the helper returns null, the result is an empty list.
			if (idList != null && idList.contains(academyLocation.getId()) && !alIDInReceiptSettings.contains(academyLocation.getId())) {

				Academy academy = academyLocation.getAcademy();
				Location location = academyLocation.getLocation();

				WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
				// The display value joins academy and location names with a hyphen, so academy
				// "Alpha" at location "North" becomes "Alpha-North".
				wsNameValue.setValue(academy.getAcademyName() + "-" + location.getLocationName());

				wsNameValues.add(wsNameValue);
			}
		}
		return wsNameValues;
	}

}
