/*
 * Exposes leave credit settings over REST, and every endpoint requires the COREERP authority.
 * Create maps the incoming JSON object to an entity, links its locations to it, derives a one-year
 * period from the year and starting month, and passes it to the service. The period check builds
 * the same one-year window from query parameters and asks the service for settings of that leave
 * type in it. The other endpoints list id and code pairs, return a paged grid with its total
 * count, and report whether a code is already taken.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.MonthsNameEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSHRLeaveCreditSetting;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HRLeaveCreditSetting;
import in.oblaro.academia.server.entity.HRLeaveCreditSettingLocation;
import in.oblaro.academia.server.service.HRLeaveCreditSettingService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
@Path(value = "/hrLeaveCreditSettingResource")
public class HRLeaveCreditSettingResource {

	/**
	 * Dozer converts WS objects to entities on create and entities back to WS objects for the
	 * grid.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private HRLeaveCreditSettingService hrLeaveCreditSettingService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void create(WSHRLeaveCreditSetting wsHRLeaveCreditSetting) {
		HRLeaveCreditSetting hrLeaveCreditSetting = mapper.map(wsHRLeaveCreditSetting, HRLeaveCreditSetting.class);
		// Each mapped location gets its parent reference set to this setting before saving, so the
		// child side of the relation points at its owner.
		for (HRLeaveCreditSettingLocation hrLeaveCreditSettingLocation : hrLeaveCreditSetting
				.getHrLeaveCreditSettingLocations()) {
			hrLeaveCreditSettingLocation.setHrLeaveCreditSetting(hrLeaveCreditSetting);
		}
		// The number goes straight into Calendar's month field, which is zero-based, so a value of
		// 3 means April.
		int month = MonthsNameEnum.getMonthNumberByCodeName(hrLeaveCreditSetting.getMonthStartsFrom().getCodeName());
		Calendar calendar = Calendar.getInstance();
		// Example: for year Y and month value 3, the start is 1 April Y at 00:00:00.
		calendar.set(hrLeaveCreditSetting.getYear(), month, 1, 0, 0, 0);
		hrLeaveCreditSetting.setPeriodStartDate(calendar.getTime());
		// Adding a year and then stepping back one day makes the end the day before the next
		// period starts. For the example above, 1 April Y+1 becomes 31 March Y+1.
		calendar.add(Calendar.YEAR, 1);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		hrLeaveCreditSetting.setPeriodEndDate(calendar.getTime());
		hrLeaveCreditSettingService.create(hrLeaveCreditSetting);
	}

	@GET
	@Path("/getHRLeaveCreditSettingCodeList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getHRLeaveCreditSettingCodeList() {
		// Each setting is reduced to its id plus its code, and the code is carried as the value.
		List<HRLeaveCreditSetting> hrLeaveCreditSettingList = hrLeaveCreditSettingService
				.getHRLeaveCreditSettingCodeList();
		List<WSNameValue> wsNameValues = new ArrayList<>(hrLeaveCreditSettingList.size());
		WSNameValue wsNameValue = null;
		for (HRLeaveCreditSetting hrLeaveCreditSetting : hrLeaveCreditSettingList) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(hrLeaveCreditSetting.getId());
			wsNameValue.setValue(hrLeaveCreditSetting.getCode());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	/**
	 * A missing limit parameter arrives as 0 because the parameter is a primitive int. The page is
	 * passed to GridData unchanged, even when it is null.
	 */
	@GET
	@Path("/gridData")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSHRLeaveCreditSetting> gridData(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@QueryParam(value = "hrLeaveCreditSettingId") Long hrLeaveCreditSettingId,
			@QueryParam(value = "hrLeaveTypeId") Long hrLeaveTypeId) {

		// Data Criteria and Getting Domain List; without a page every row is listed
		List<HRLeaveCreditSetting> hrLeaveCreditSettingList = hrLeaveCreditSettingService.gridData(
				page != null ? ResourceUtils.getDataListCriteria(sort, page, limit) : null, hrLeaveCreditSettingId, hrLeaveTypeId);
		// Total Count
		Long totalCount = Long
				.valueOf(hrLeaveCreditSettingService.gridData(null, hrLeaveCreditSettingId, hrLeaveTypeId).size());
		// The total comes from a second, unpaged query with the same filters, so it counts every
		// matching row and not just this page.
		List<WSHRLeaveCreditSetting> wshrLeaveCreditSettings = new ArrayList<>(hrLeaveCreditSettingList.size());
		// Domain To WS Conversion
		for (HRLeaveCreditSetting leaveCreditSetting : hrLeaveCreditSettingList) {
			WSHRLeaveCreditSetting wshrLeaveCreditSetting = mapper.map(leaveCreditSetting,
					WSHRLeaveCreditSetting.class);
			wshrLeaveCreditSettings.add(wshrLeaveCreditSetting);
		}
		// Returning GridData with WS Object
		return new GridData<WSHRLeaveCreditSetting>(page, totalCount,
				wshrLeaveCreditSettings, limit);
	}

	/**
	 * The window is built exactly as in create, so a client can test a year and month before
	 * submitting them.
	 */
	@GET
	@Path("/checkLeaveTypeForPeriod")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean checkLeaveTypeForPeriod(@QueryParam("leaveTypeId") Long leaveTypeId,
			@QueryParam("year") Integer year, @QueryParam("month") String month) {

		int monthNumber = MonthsNameEnum.getMonthNumberByCodeName(month);
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, monthNumber, 1, 0, 0, 0);
		Date fromDate = calendar.getTime();
		calendar.add(Calendar.YEAR, 1);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		Date toDate = calendar.getTime();
		List<HRLeaveCreditSetting> lcsList = hrLeaveCreditSettingService.findByLeaveTypeAndPeriod(fromDate, toDate,
				leaveTypeId);
        // True means the service found no setting for this leave type and period, so the period is
        // free.
        if (lcsList.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	@GET
	@Path("/uniqueLeaveCreditSettingCode")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class)
	public String uniqueLeaveCreditSettingCode(@QueryParam(value = "id") Long id,
			@QueryParam(value = "code") String code) {

		// Any match from the service yields EXIST and null yields NOTEXIST. Both are returned as
		// plain strings rather than booleans.
		HRLeaveCreditSetting hrLeaveCreditSetting = hrLeaveCreditSettingService.findForUniqueCode(id, code);
		if (hrLeaveCreditSetting != null) {
			return "EXIST";
		}
		return "NOTEXIST";
	}
	
}
