/*
 * Serves the leave-setting configuration over REST under /hrLeaveSetting, where each setting
 * record belongs to one leave type and comes in four kinds: service period eligibility,
 * sanctioning days, clubbing and holiday check. A shared Dozer mapper turns stored entities into
 * WS objects for reads, and WS objects back into entities for writes. Saving syncs each kind in
 * three steps: snapshot the stored leave type IDs, create or update what the request sends and
 * strike those IDs, then delete whatever stayed unmentioned. Every endpoint requires the COREERP
 * authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSHRLeaveSetting;
import in.oblaro.academia.common.wsentity.WSHRLeaveSettingClubbing;
import in.oblaro.academia.common.wsentity.WSHRLeaveSettingHolidayCheck;
import in.oblaro.academia.common.wsentity.WSHRLeaveSettingSanctioningDays;
import in.oblaro.academia.common.wsentity.WSHRLeaveSettingServiePeriodElligibility;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HRLeaveSettingClubbing;
import in.oblaro.academia.server.entity.HRLeaveSettingHolidayCheck;
import in.oblaro.academia.server.entity.HRLeaveSettingSanctioningDays;
import in.oblaro.academia.server.entity.HRLeaveSettingServiePeriodElligibility;
import in.oblaro.academia.server.entity.HrLeaveType;
import in.oblaro.academia.server.service.HRLeaveSettingClubbingService;
import in.oblaro.academia.server.service.HRLeaveSettingHolidayCheckService;
import in.oblaro.academia.server.service.HRLeaveSettingSanctioningDaysService;
import in.oblaro.academia.server.service.HRLeaveSettingServiePeriodElligibilityService;
import in.oblaro.academia.server.service.HrLeaveTypeService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed JAX-RS resource; every service field is injected, so the class is only usable
 * once the container has wired it.
 */
@Component
@Path("/hrLeaveSetting")
public class HRLeaveSettingResource {
	/**
	 * Used only to list leave types for the exclusion lookup.
	 */
	@Autowired
	private HrLeaveTypeService hrLeaveTypeService;
	/**
	 * Converts in both directions between server entities and WS objects; all four setting kinds
	 * and WSNameValue go through it.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private HRLeaveSettingServiePeriodElligibilityService hrLeaveSettingServiePeriodElligibilityService;
	@Autowired
	private HRLeaveSettingSanctioningDaysService hrLeaveSettingSanctioningDaysService;
	@Autowired
	private HRLeaveSettingClubbingService hrLeaveSettingClubbingService;
	
	@Autowired
	private HRLeaveSettingHolidayCheckService hrLeaveSettingHolidayCheckService;

	/**
	 * Offers leave types not yet taken, by returning every stored leave type whose ID is not in
	 * the given list, each mapped to a name/value pair.
	 */
	@GET
	@Path("/findAllLeaveTypeByNotInIDs")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllLeaveTypeByNotInIDs(@QueryParam("leaveTypeNotInIDs") String leaveTypeNotInIDs) {
		// Starts empty, so a missing or blank parameter excludes nothing and all leave types are
		// returned.
		List<Long> leaveTypeNotInIDList = new ArrayList<>();
		if (StringUtils.isNotBlank(leaveTypeNotInIDs)) {
			// Parsing is left to DAOUtil.toLongArray; if it yields IDs 2 and 5 while stored types
			// are 1 to 5, the result holds 1, 3 and 4.
			leaveTypeNotInIDList = Arrays.asList(DAOUtil.toLongArray(leaveTypeNotInIDs));
		}
		List<HrLeaveType> hrLeaveTypeList = hrLeaveTypeService.findAll();
		// Sized for the case where nothing is excluded, the largest possible result.
		List<WSNameValue> returnValue = new ArrayList<>(hrLeaveTypeList.size());

		for (HrLeaveType value : hrLeaveTypeList) {
			// A List contains check compares Long values with equals, so it costs one scan of the
			// exclusion list per leave type.
			if (!leaveTypeNotInIDList.contains(value.getId())) {
				WSNameValue nameValue = mapper.map(value, WSNameValue.class);
				returnValue.add(nameValue);
			}

		}

		return returnValue;
	}

	/**
	 * Replaces the full setting state for all four kinds with what the request holds: upsert what
	 * was sent, delete stored records whose leave type was not sent.
	 */
	@POST
	@Path("/saveHRLeaveSetting")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveHRLeaveSetting(WSHRLeaveSetting wshrLeaveSetting) {
		List<WSHRLeaveSettingServiePeriodElligibility> wsHRLeaveSettingServiePeriodElligibilityList = wshrLeaveSetting
				.getWsHRLeaveSettingServiePeriodElligibilityList();
		List<WSHRLeaveSettingSanctioningDays> wsHRLeaveSettingSanctioningDaysList = wshrLeaveSetting
				.getWsHRLeaveSettingSanctioningDaysList();
		List<WSHRLeaveSettingClubbing> wsHRLeaveSettingClubbingList = wshrLeaveSetting.getWsHRLeaveSettingClubbingList();
		List<WSHRLeaveSettingHolidayCheck> wsHRLeaveSettingHolidayCheckList = wshrLeaveSetting.getWsHRLeaveSettingHolidayCheckList();
		
		// Stored records are read before any write, so records created later in this call are not
		// in these lists and cannot be picked for deletion.
		List<HRLeaveSettingServiePeriodElligibility> hrLeaveSettingServiePeriodElligibilityList = hrLeaveSettingServiePeriodElligibilityService
				.findAll();
		List<HRLeaveSettingSanctioningDays> hrLeaveSettingSanctioningDaysList = hrLeaveSettingSanctioningDaysService
				.findAll();
		List<HRLeaveSettingClubbing> hrLeaveSettingClubbingList = hrLeaveSettingClubbingService.findAll();
		List<HRLeaveSettingHolidayCheck> hrLeaveSettingHolidayCheckList = hrLeaveSettingHolidayCheckService.findAll();
		
		// These four lists start as the leave type IDs of every stored record per kind and are
		// whittled down to the ones to delete.
		List<Long> hrLeaveSettingServiePeriodElligibilityLeaveTypeIdList = new ArrayList<>();
		List<Long> hrLeaveSettingSanctioningDaysLeaveTypeIdList = new ArrayList<>();
		List<Long> hrLeaveSettingClubbingLeaveTypeIdList = new ArrayList<>();
		List<Long> hrLeaveSettingHolidayCheckLeaveTypeIdList = new ArrayList<>();
		
		// A stored record must have a leave type here, since its ID is read without a null check.
		if (hrLeaveSettingServiePeriodElligibilityList != null && !hrLeaveSettingServiePeriodElligibilityList.isEmpty()) {
			for (HRLeaveSettingServiePeriodElligibility hrLeaveSettingServiePeriodElligibility : hrLeaveSettingServiePeriodElligibilityList) {
				hrLeaveSettingServiePeriodElligibilityLeaveTypeIdList
						.add(hrLeaveSettingServiePeriodElligibility.getHrLeaveType().getId());
			}
		}
		
		if (hrLeaveSettingSanctioningDaysList != null && !hrLeaveSettingSanctioningDaysList.isEmpty()) {
			for (HRLeaveSettingSanctioningDays hrLeaveSettingSanctioningDays : hrLeaveSettingSanctioningDaysList) {
				hrLeaveSettingSanctioningDaysLeaveTypeIdList
						.add(hrLeaveSettingSanctioningDays.getHrLeaveType().getId());
			}
		}
		
		if (hrLeaveSettingClubbingList != null && !hrLeaveSettingClubbingList.isEmpty()) {
			for (HRLeaveSettingClubbing hrLeaveSettingClubbing : hrLeaveSettingClubbingList) {
				hrLeaveSettingClubbingLeaveTypeIdList
						.add(hrLeaveSettingClubbing.getHrLeaveType().getId());
			}
		}
		
		if (hrLeaveSettingHolidayCheckList != null && !hrLeaveSettingHolidayCheckList.isEmpty()) {
			for (HRLeaveSettingHolidayCheck hrLeaveSettingHolidayCheck : hrLeaveSettingHolidayCheckList) {
				hrLeaveSettingHolidayCheckLeaveTypeIdList
						.add(hrLeaveSettingHolidayCheck.getHrLeaveType().getId());
			}
		}
		
		// An empty or null incoming list skips the upsert, leaving every stored leave type of that
		// kind marked for deletion.
		if (wsHRLeaveSettingServiePeriodElligibilityList != null
				&& !wsHRLeaveSettingServiePeriodElligibilityList.isEmpty()) {
			for (WSHRLeaveSettingServiePeriodElligibility wshrLeaveSettingServiePeriodElligibility : wsHRLeaveSettingServiePeriodElligibilityList) {
				HRLeaveSettingServiePeriodElligibility hrLeaveSettingServiePeriodElligibility = mapper.map(
						wshrLeaveSettingServiePeriodElligibility, HRLeaveSettingServiePeriodElligibility.class);
				// A mapped entity without an ID counts as new and is created; one with an ID
				// updates the existing record.
				if (hrLeaveSettingServiePeriodElligibility.getId() == null) {
					hrLeaveSettingServiePeriodElligibilityService.create(hrLeaveSettingServiePeriodElligibility);
				} else {
					hrLeaveSettingServiePeriodElligibilityService.update(hrLeaveSettingServiePeriodElligibility);
				}
				// Removes one matching entry by value, keeping this leave type out of the delete
				// pass. Example: stored types 1, 2, 3 and request types 2 and 4 leave 1 and 3.
				hrLeaveSettingServiePeriodElligibilityLeaveTypeIdList
				.remove(hrLeaveSettingServiePeriodElligibility.getHrLeaveType().getId());
			}
		}
		
		// Same create-or-update and strike pattern as above, for sanctioning days.
		if (wsHRLeaveSettingSanctioningDaysList != null
				&& !wsHRLeaveSettingSanctioningDaysList.isEmpty()) {
			for (WSHRLeaveSettingSanctioningDays wshrLeaveSettingSanctioningDays : wsHRLeaveSettingSanctioningDaysList) {
				HRLeaveSettingSanctioningDays hrLeaveSettingSanctioningDays = mapper.map(
						wshrLeaveSettingSanctioningDays, HRLeaveSettingSanctioningDays.class);
				if (hrLeaveSettingSanctioningDays.getId() == null) {
					hrLeaveSettingSanctioningDaysService.create(hrLeaveSettingSanctioningDays);
				} else {
					hrLeaveSettingSanctioningDaysService.update(hrLeaveSettingSanctioningDays);
				}
				hrLeaveSettingSanctioningDaysLeaveTypeIdList
				.remove(hrLeaveSettingSanctioningDays.getHrLeaveType().getId());
			}
		}
		
		// Same create-or-update and strike pattern, for clubbing.
		if (wsHRLeaveSettingClubbingList != null
				&& !wsHRLeaveSettingClubbingList.isEmpty()) {
			for (WSHRLeaveSettingClubbing wshrLeaveSettingClubbing : wsHRLeaveSettingClubbingList) {
				HRLeaveSettingClubbing hrLeaveSettingClubbing = mapper.map(
						wshrLeaveSettingClubbing, HRLeaveSettingClubbing.class);
				if (hrLeaveSettingClubbing.getId() == null) {
					hrLeaveSettingClubbingService.create(hrLeaveSettingClubbing);
				} else {
					hrLeaveSettingClubbingService.update(hrLeaveSettingClubbing);
				}
				hrLeaveSettingClubbingLeaveTypeIdList
				.remove(hrLeaveSettingClubbing.getHrLeaveType().getId());
			}
		}
		
		// Same create-or-update and strike pattern, for holiday checks.
		if (wsHRLeaveSettingHolidayCheckList != null
				&& !wsHRLeaveSettingHolidayCheckList.isEmpty()) {
			for (WSHRLeaveSettingHolidayCheck wshrLeaveSettingHolidayCheck : wsHRLeaveSettingHolidayCheckList) {
				HRLeaveSettingHolidayCheck hrLeaveSettingHolidayCheck = mapper.map(
						wshrLeaveSettingHolidayCheck, HRLeaveSettingHolidayCheck.class);
				if (hrLeaveSettingHolidayCheck.getId() == null) {
					hrLeaveSettingHolidayCheckService.create(hrLeaveSettingHolidayCheck);
				} else {
					hrLeaveSettingHolidayCheckService.update(hrLeaveSettingHolidayCheck);
				}
				hrLeaveSettingHolidayCheckLeaveTypeIdList
				.remove(hrLeaveSettingHolidayCheck.getHrLeaveType().getId());
			}
		}
		
		// Runs only after every upsert loop, since those loops shrink the ID lists; each ID left
		// is resolved back to its record by leave type and deleted. Continuing the example,
		// clubbing types 1 and 3 would be removed here.
		if (hrLeaveSettingServiePeriodElligibilityLeaveTypeIdList != null
				&& !hrLeaveSettingServiePeriodElligibilityLeaveTypeIdList.isEmpty()) {
			for (Long leaveTypeId : hrLeaveSettingServiePeriodElligibilityLeaveTypeIdList) {
				HRLeaveSettingServiePeriodElligibility hrLeaveSettingServiePeriodElligibility = hrLeaveSettingServiePeriodElligibilityService
						.findByLeaveTypeId(leaveTypeId);
				hrLeaveSettingServiePeriodElligibilityService.delete(hrLeaveSettingServiePeriodElligibility);
			}
		}
		
		// Delete pass for sanctioning days; each leftover leave type is looked up again by ID
		// before deletion.
		if (hrLeaveSettingSanctioningDaysLeaveTypeIdList != null
				&& !hrLeaveSettingSanctioningDaysLeaveTypeIdList.isEmpty()) {
			for (Long leaveTypeId : hrLeaveSettingSanctioningDaysLeaveTypeIdList) {
				HRLeaveSettingSanctioningDays hrLeaveSettingSanctioningDays = hrLeaveSettingSanctioningDaysService
						.findByLeaveTypeId(leaveTypeId);
				hrLeaveSettingSanctioningDaysService.delete(hrLeaveSettingSanctioningDays);
			}
		}
		
		// Delete pass for clubbing.
		if (hrLeaveSettingClubbingLeaveTypeIdList != null
				&& !hrLeaveSettingClubbingLeaveTypeIdList.isEmpty()) {
			for (Long leaveTypeId : hrLeaveSettingClubbingLeaveTypeIdList) {
				HRLeaveSettingClubbing hrLeaveSettingClubbing = hrLeaveSettingClubbingService.findByLeaveTypeId(leaveTypeId);
				hrLeaveSettingClubbingService.delete(hrLeaveSettingClubbing);
			}
		}
		
		// Delete pass for holiday checks.
		if (hrLeaveSettingHolidayCheckLeaveTypeIdList != null
				&& !hrLeaveSettingHolidayCheckLeaveTypeIdList.isEmpty()) {
			for (Long leaveTypeId : hrLeaveSettingHolidayCheckLeaveTypeIdList) {
				HRLeaveSettingHolidayCheck hrLeaveSettingClubbing = hrLeaveSettingHolidayCheckService.findByLeaveTypeId(leaveTypeId);
				hrLeaveSettingHolidayCheckService.delete(hrLeaveSettingClubbing);
			}
		}
	}

	/**
	 * Builds one WSHRLeaveSetting holding every stored record of the four kinds, mapped one by one
	 * to WS objects.
	 */
	@GET
	@Path("/getHRLeaveSetting")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSHRLeaveSetting getHRLeaveSetting() {
		WSHRLeaveSetting wshrLeaveSetting = new WSHRLeaveSetting();
		List<WSHRLeaveSettingServiePeriodElligibility> wsHRLeaveSettingServiePeriodElligibilityList = new ArrayList<>();
		List<WSHRLeaveSettingSanctioningDays> wsHRLeaveSettingSanctioningDaysList = new ArrayList<>();
		List<WSHRLeaveSettingClubbing> wsHRLeaveSettingClubbingList = new ArrayList<>();
		List<WSHRLeaveSettingHolidayCheck> wsHRLeaveSettingHolidayCheckList = new ArrayList<>();
		// Each kind is fetched with its own findAll; there is no filter by leave type.
		List<HRLeaveSettingServiePeriodElligibility> hrLeaveSettingServiePeriodElligibilityList = hrLeaveSettingServiePeriodElligibilityService.findAll();
		List<HRLeaveSettingSanctioningDays> hrLeaveSettingSanctioningDaysList = hrLeaveSettingSanctioningDaysService.findAll();
		List<HRLeaveSettingClubbing> hrLeaveSettingClubbingList = hrLeaveSettingClubbingService.findAll();
		List<HRLeaveSettingHolidayCheck> hrLeaveSettingHolidayCheckList = hrLeaveSettingHolidayCheckService.findAll();
		
		 // The setter is called only when stored records exist, so a kind with none keeps whatever
		 // value a new WSHRLeaveSetting starts with, not the empty list built above.
		 if (hrLeaveSettingServiePeriodElligibilityList != null && !hrLeaveSettingServiePeriodElligibilityList.isEmpty()) {
			 for (HRLeaveSettingServiePeriodElligibility hrLeaveSettingServiePeriodElligibility : hrLeaveSettingServiePeriodElligibilityList) {
				 WSHRLeaveSettingServiePeriodElligibility wshrLeaveSettingServiePeriodElligibility = mapper.map(hrLeaveSettingServiePeriodElligibility, WSHRLeaveSettingServiePeriodElligibility.class);
				 wsHRLeaveSettingServiePeriodElligibilityList.add(wshrLeaveSettingServiePeriodElligibility);
			 }
			 wshrLeaveSetting.setWsHRLeaveSettingServiePeriodElligibilityList(wsHRLeaveSettingServiePeriodElligibilityList);
		 }
		 
		 
		 // Same map-and-set step for sanctioning days.
		 if (hrLeaveSettingSanctioningDaysList != null && !hrLeaveSettingSanctioningDaysList.isEmpty()) {
			 for (HRLeaveSettingSanctioningDays hrLeaveSettingSanctioningDays : hrLeaveSettingSanctioningDaysList) {
				 WSHRLeaveSettingSanctioningDays wshrLeaveSettingSanctioningDays = mapper.map(hrLeaveSettingSanctioningDays, WSHRLeaveSettingSanctioningDays.class);
				 wsHRLeaveSettingSanctioningDaysList.add(wshrLeaveSettingSanctioningDays);
			 }
			 wshrLeaveSetting.setWsHRLeaveSettingSanctioningDaysList(wsHRLeaveSettingSanctioningDaysList);
		 }
		 
		 // Same map-and-set step for clubbing.
		 if (hrLeaveSettingClubbingList != null && !hrLeaveSettingClubbingList.isEmpty()) {
			 for (HRLeaveSettingClubbing hrLeaveSettingClubbing : hrLeaveSettingClubbingList) {
				 WSHRLeaveSettingClubbing wshrLeaveSettingClubbing = mapper.map(hrLeaveSettingClubbing, WSHRLeaveSettingClubbing.class);
				 wsHRLeaveSettingClubbingList.add(wshrLeaveSettingClubbing);
			 }
			 wshrLeaveSetting.setWsHRLeaveSettingClubbingList(wsHRLeaveSettingClubbingList);
		 }
		 
		 // Same map-and-set step for holiday checks.
		 if (hrLeaveSettingHolidayCheckList != null && !hrLeaveSettingHolidayCheckList.isEmpty()) {
			 for (HRLeaveSettingHolidayCheck hrLeaveSettingHolidayCheck : hrLeaveSettingHolidayCheckList) {
				 WSHRLeaveSettingHolidayCheck wshrLeaveSettingHolidayCheck = mapper.map(hrLeaveSettingHolidayCheck, WSHRLeaveSettingHolidayCheck.class);
				 wsHRLeaveSettingHolidayCheckList.add(wshrLeaveSettingHolidayCheck);
			 }
			 wshrLeaveSetting.setWsHRLeaveSettingHolidayCheckList(wsHRLeaveSettingHolidayCheckList);
		 }
		return wshrLeaveSetting;
	}
	
	/**
	 * Deletes one record by primary key, with leaveSettingType choosing which of the four services
	 * handles it; the given id is echoed back.
	 */
	@DELETE
	@Path("/deleteHRLeaveSetting")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id, @QueryParam("leaveSettingType") String leaveSettingType) {
		// Calling equals on the literal keeps a null type from throwing; an unknown or null type
		// deletes nothing but still returns the id.
		if ("CLUBBING".equals(leaveSettingType)) {
			hrLeaveSettingClubbingService.delete(id);
		} else if ("SANCTIONING_DAYS".equals(leaveSettingType)) {
			hrLeaveSettingSanctioningDaysService.delete(id);
		} else if ("SERVICE_PERIOD_ELLIGIBILITY".equals(leaveSettingType)) {
			hrLeaveSettingServiePeriodElligibilityService.delete(id);
		} else if ("HOLIDAY_CHECK".equals(leaveSettingType)) {
			hrLeaveSettingHolidayCheckService.delete(id);
		}
		return id;
	}
}
