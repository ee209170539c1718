/*
 * JAX-RS endpoints for receipt settings records, each tied to an academy location. The grid,
 * update, delete and location lookup each compare location ids against the current user's academy
 * location ids from AcademiaHelper and exclude or reject the rest. The grid loads every setting,
 * filters in memory, then pages the filtered list with customPagination. findReceiptSetting
 * resolves the setting for the logged-in location.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSReceiptSettings;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.ReceiptSettings;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ReceiptSettingsService;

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
@Path("/receiptSettings")
@Api
public class ReceiptSettingsResource {

	@Autowired
	private ReceiptSettingsService receiptSettingsService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSReceiptSettings> gridData(@QueryParam("page") Long page,
												@QueryParam("limit") int limit,
												@QueryParam("sort") String sort) {

		List<ReceiptSettings> receiptSettingGrid = receiptSettingsService.gridData();
		List<Long> idList = academiaHelper.getUserAcademyLocationIds();
		List<WSReceiptSettings> wsReceiptSettingList = new ArrayList<>(receiptSettingGrid.size());
		for (ReceiptSettings receiptSettings : receiptSettingGrid) {
			if (idList != null && !idList.isEmpty() && receiptSettings.getAcademyLocation() != null && idList.contains(receiptSettings.getAcademyLocation().getId())) {
				WSReceiptSettings wsObj = mapper.map(receiptSettings, WSReceiptSettings.class);
				wsReceiptSettingList.add(wsObj);
			}
		}

		GridData<WSReceiptSettings> gridData = new GridData<WSReceiptSettings>();
		// page is unboxed here, so a request without a page parameter throws NullPointerException.
		gridData = gridData.customPagination(page.intValue(), wsReceiptSettingList.size(), wsReceiptSettingList, limit);
		return gridData;
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSReceiptSettings> wsReceiptSettingsList) {
		String response = null;
		for (WSReceiptSettings wsReceiptSettings : wsReceiptSettingsList) {
			ReceiptSettings receiptSettings = mapper.map(wsReceiptSettings, ReceiptSettings.class);
			receiptSettingsService.create(receiptSettings);
			response = "SUCCESS";
		}

		return response;
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSReceiptSettings wsReceiptSettings) {
		String msg = null;
		ReceiptSettings receiptSettings = mapper.map(wsReceiptSettings, ReceiptSettings.class);
		List<Long> idList = academiaHelper.getUserAcademyLocationIds();
		// The location id checked is the one sent in the request body. A null id list, a missing
		// location or a location outside the user's list all end in ACCESS_DENIED before any
		// update.
		if (idList == null || receiptSettings.getAcademyLocation() == null || !idList.contains(receiptSettings.getAcademyLocation().getId())) {
			throw new AcademiaApplicationException("ACCESS_DENIED", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		receiptSettingsService.update(receiptSettings);
		msg = "SUCCESS";
		return msg;
	}

	@GET
	@Path("/findAcademyLocationNotInReceiptSetting")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	public List<WSNameValue> findAcademyLocationNotInRS(@QueryParam("qry") String qry) {
		List<AcademyLocation> academyLocationList;
		academyLocationList = academyLocationService.findAll(qry);
		List<Long> idList = academiaHelper.getUserAcademyLocationIds();
		List<ReceiptSettings> receiptSettingList = receiptSettingsService.gridData();
		List<Long> alIDInReceiptSettings = new ArrayList<>();

		for (ReceiptSettings receiptSettings : receiptSettingList) {
			if (receiptSettings.getAcademyLocation() != null && receiptSettings.getAcademyLocation().getId() != null) {
				alIDInReceiptSettings.add(receiptSettings.getAcademyLocation().getId());
			}
		}

		List<WSNameValue> wsNameValues = new ArrayList<>(academyLocationList.size());
		for (AcademyLocation academyLocation : academyLocationList) {
			if (idList != null && idList.contains(academyLocation.getId()) && !alIDInReceiptSettings.contains(academyLocation.getId())) {

				Academy academy = academyLocation.getAcademy();
				Location location = academyLocation.getLocation();
				WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
				wsNameValue.setValue(academy.getAcademyName() + "-" + location.getLocationName());
				wsNameValues.add(wsNameValue);

			}
		}

		return wsNameValues;
	}

	@GET
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("id") Long id, @QueryParam("academyLocationId") Long academyLocationId) {
		List<Long> idList = academiaHelper.getUserAcademyLocationIds();
		// The setting is found by scanning every record for the id. It is deleted only if its
		// location belongs to the user. A null id, an unknown id or a location outside the user's
		// list all throw ACCESS_DENIED.
		for (ReceiptSettings receiptSettings : receiptSettingsService.gridData()) {
			if (id != null && id.equals(receiptSettings.getId())) {
				if (idList != null && receiptSettings.getAcademyLocation() != null && idList.contains(receiptSettings.getAcademyLocation().getId())) {
					receiptSettingsService.delete(id);
					return "SUCCESS";
				}
				break;
			}
		}
		throw new AcademiaApplicationException("ACCESS_DENIED", ErrorCodeEnum.VALIDATION_EXCEPTION);
	}

	@GET
	@Path("/findReceiptSetting")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSReceiptSettings findReceiptSetting() {
		// Returns null when the logged-in location has no receipt setting.
		ReceiptSettings receiptSettings = receiptSettingsService.findByAL(academiaHelper.getLoggedInAcademyLocationId());

		if (receiptSettings != null) {
			return mapper.map(receiptSettings, WSReceiptSettings.class);
		}
		return null;

	}

}
