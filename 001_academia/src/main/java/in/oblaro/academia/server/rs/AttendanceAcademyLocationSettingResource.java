/*
 * Exposes REST endpoints that manage attendance settings per academy location and attendance type.
 * Settings can be listed as a paged grid, created, updated, deleted, and used to work out
 * back-dated attendance windows. Entities from the settings service are turned into web entities
 * by the Dozer mapper. Update and delete both go through whetherDeleteorUpdateAllowed, which
 * refuses the change once program or course attendance exists for that location and type. The
 * window lookups count back from today by a configured number of days, and every one of them drops
 * the time of day. Outcomes of writes are reported as plain strings such as "SUCCESS",
 * "DUPLICATE", "CAN_NOT_UPDATE" and "ERROR_DEPENDENT".
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendance;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AttendanceAcademyLocationSettingService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.service.StudentProgramAttendanceService;
import in.oblaro.academia.server.util.DateParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/attendanceALSetting")
@Api("Attendance Academy Location Setting")
public class AttendanceAcademyLocationSettingResource {
	/**
	 * An empty concrete subclass of the generic grid type, referenced only as the response class
	 * in the Swagger annotation of loadGridData. A class literal cannot carry a generic type
	 * argument, so this subclass supplies one.
	 */
	private class GridDataWSAttendanceAcademyLocationSetting
			extends GridData<WSAttendanceAcademyLocationSetting> {
	};

	@Autowired
	private AttendanceAcademyLocationSettingService attendanceAcademyLocationSettingService;

	@Autowired
	private StudentProgramAttendanceService studentProgramAttendanceService;

	@Autowired
	private StudentCourseAttendanceService studentCourseAttendanceService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private Mapper mapper;

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSAttendanceAcademyLocationSetting.class)
	public GridData<WSAttendanceAcademyLocationSetting> loadGridData(
			@ApiParam("Page") @QueryParam(value = "page") Long page,
			@ApiParam("Limit") @QueryParam(value = "limit") int limit,
			@ApiParam("Sort") @QueryParam("sort") String sort) {
		// The service is called without page, limit or sort. Paging is applied in memory to the
		// full mapped list further down.
		List<AttendanceAcademyLocationSetting> attendanceSettingGrid = attendanceAcademyLocationSettingService
				.attendanceSettingGrid();

		List<WSAttendanceAcademyLocationSetting> wsList = new ArrayList<>(attendanceSettingGrid.size());
		for (AttendanceAcademyLocationSetting attendanceAcademyLocationSetting : attendanceSettingGrid) {
			WSAttendanceAcademyLocationSetting wsObj = mapper.map(attendanceAcademyLocationSetting,
					WSAttendanceAcademyLocationSetting.class);
			if (wsObj.getAcademyLocation() == null) {
				wsObj.setAcademyLocation();
			}
			wsList.add(wsObj);
		}

		GridData<WSAttendanceAcademyLocationSetting> gridData = new GridData<>();
		// The whole list, its size as the total and the requested page and limit are handed to
		// customPagination. The page parameter is unboxed here, so a request without "page" fails
		// with a NullPointerException.
		gridData = gridData.customPagination(page.intValue(), wsList.size(), wsList, limit);
		return gridData;
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = String.class)
	public String save(@ApiParam("Attendance Academy Location Setting") WSAttendanceAcademyLocationSetting wsAttendanceAcademyLocationSetting) {
		AttendanceType attendanceType = wsAttendanceAcademyLocationSetting.getStudentAttendanceType();
		// Passing null as the id makes the check match any existing setting with the same location
		// and attendance type. A match returns "DUPLICATE" and nothing is created.
		AttendanceAcademyLocationSetting tmp = attendanceAcademyLocationSettingService.checkDuplicate(null,
				wsAttendanceAcademyLocationSetting.getAcademyLocationId(), attendanceType);
		if (tmp != null) {
			return "DUPLICATE";
		} else {
			AttendanceAcademyLocationSetting attendanceAcademyLocationSetting = mapper.map(wsAttendanceAcademyLocationSetting, AttendanceAcademyLocationSetting.class);
			attendanceAcademyLocationSettingService.create(attendanceAcademyLocationSetting);
			return "SUCCESS";
		}
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = String.class)
	public String update(@ApiParam("Attendance Academy Location Setting") WSAttendanceAcademyLocationSetting wsAttendanceAcademyLocationSetting) {
		String msg = "SUCCESS";
		// The stored record must exist, because its type and academy location are read straight
		// away. The incoming attendance type must also be non-null for the equals call.
		AttendanceAcademyLocationSetting temp = attendanceAcademyLocationSettingService
				.findById(wsAttendanceAcademyLocationSetting.getId());
		boolean allowUpdate = true;
		// The dependency check runs only when the attendance type changes, and it uses the stored
		// location and the old type. For example, switching a setting from COURSE_LEVEL to
		// COMPLETE_DAY is refused when course attendance already exists for that location. If the
		// type stays the same, only the duplicate check below applies.
		if (!wsAttendanceAcademyLocationSetting.getStudentAttendanceType().equals(temp.getStudentAttendanceType())
				&& !whetherDeleteorUpdateAllowed(temp.getAcademyLocation().getId(),
						temp.getStudentAttendanceType().toCodeName())) {
			allowUpdate = false;
		}
		if (allowUpdate) {
			// Unlike save, which passes null, this passes the record's own id to checkDuplicate.
			AttendanceAcademyLocationSetting tmp = attendanceAcademyLocationSettingService.checkDuplicate(
					wsAttendanceAcademyLocationSetting.getId(),
					wsAttendanceAcademyLocationSetting.getAcademyLocationId(),
					wsAttendanceAcademyLocationSetting.getStudentAttendanceType());
			if (tmp != null) {
				msg = "DUPLICATE";
			} else {
				AttendanceAcademyLocationSetting attendanceAcademyLocationSetting = mapper.map(wsAttendanceAcademyLocationSetting,
						AttendanceAcademyLocationSetting.class);
				attendanceAcademyLocationSettingService.update(attendanceAcademyLocationSetting);
				msg = "SUCCESS";
			}
			return msg;
		} else {
			return "CAN_NOT_UPDATE";
		}

	}

	@GET
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = String.class)
	public String delete(@ApiParam("Id") @QueryParam("id") Long id,
			@ApiParam("Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam("Student Attendance Type") @QueryParam("studentAttendanceType") String studentAttendanceType) {
		// When the id resolves to a stored record, its location and type replace the query
		// parameters for the dependency check. For example, with id 5 stored as COURSE_LEVEL, a
		// request that says COMPLETE_DAY is still checked as COURSE_LEVEL. When id is null or not
		// found, the caller-supplied values are used as given.
		AttendanceAcademyLocationSetting existing = id != null ? attendanceAcademyLocationSettingService.findById(id)
				: null;
		if (existing != null) {
			academyLocationId = existing.getAcademyLocation() != null ? existing.getAcademyLocation().getId() : null;
			if (existing.getStudentAttendanceType() != null) {
				studentAttendanceType = existing.getStudentAttendanceType().toCodeName();
			}
		}
		if (whetherDeleteorUpdateAllowed(academyLocationId, studentAttendanceType)) {
			attendanceAcademyLocationSettingService.delete(id);
			return "SUCCESS";
		} else {
			return "ERROR_DEPENDENT";
		}

	}
	
	// Not allowed once attendance has been recorded for this location and attendance type
	private boolean whetherDeleteorUpdateAllowed(Long academyLocationId, String studentAttendanceType) {
		// Starts as allowed and only turns false when a dependent attendance record is found.
		boolean flag = true;
		AttendanceType attendanceType = null;
		if (studentAttendanceType != null) {
			// The enum form is needed only for the program attendance lookup. The course lookup
			// below filters by location alone.
			attendanceType = AttendanceType.fromCodeName(studentAttendanceType);
		}
		// Codes are compared ignoring case. COMPLETE_DAY and MULTIPLE_SESSION consult program
		// attendance. COURSE_LEVEL consults course attendance. Any other code, or null, leaves the
		// result true.
		if ("COMPLETE_DAY".equalsIgnoreCase(studentAttendanceType)
				|| "MULTIPLE_SESSION".equalsIgnoreCase(studentAttendanceType)) {
			StudentProgramAttendance studentProgramAttendance = studentProgramAttendanceService
					.validateAcademyLocation(academyLocationId, attendanceType);
			if (studentProgramAttendance != null) {
				flag = false;
			}
		}
		if ("COURSE_LEVEL".equalsIgnoreCase(studentAttendanceType) && flag) {
			StudentCourseAttendance studentCourseAttendance = studentCourseAttendanceService
					.validateAcademyLocation(academyLocationId);
			if (studentCourseAttendance != null) {
				flag = false;
			}
		}
		return flag;
	}

	@GET
	@Path("/findByAcademyLocationId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Academy Location Id", response = WSAttendanceAcademyLocationSetting.class, responseContainer = "List")
	public List<WSAttendanceAcademyLocationSetting> findByAcademyLocationId(
			@ApiParam("Academy Locaton Id") @QueryParam("academyLocatonId") Long academyLocatonId,
			@ApiParam("Attendance Type") @QueryParam("attendanceType") String attendanceType,
			@ApiParam("Portal Id") @QueryParam("portalId") Long portalId) {
		AttendanceType attendanceTypeEnm = null;
		if (attendanceType != null) {
			attendanceTypeEnm = AttendanceType.fromCodeName(attendanceType);
		}
		List<AttendanceAcademyLocationSetting> attendanceAcademyLocationSettings = attendanceAcademyLocationSettingService
				.findByAcademyLocationId(academyLocatonId, attendanceTypeEnm);
		List<WSAttendanceAcademyLocationSetting> wsAttendanceAcademyLocationSettings = new ArrayList<>(
				attendanceAcademyLocationSettings.size());
		// Each row's window ends at midnight today and starts at midnight the configured number of
		// days earlier. For example, with backDateAllowed 3, it runs from midnight three days ago
		// to midnight today.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		attendanceAcademyLocationSettings.forEach(attendanceAcademyLocationSetting -> {
			Calendar cal = Calendar.getInstance();
			// Portal id 2 takes the faculty back-date count, and any other portal takes the
			// general one. Whichever value is chosen must be non-null, since it is unboxed when
			// negated.
			Integer DateSize = attendanceAcademyLocationSetting.getBackDateAllowed();
			if (portalId != null && portalId.equals(2L)) {
				DateSize = attendanceAcademyLocationSetting.getBackDateAllowedForFaculty();
			}
			Date startDate = null;
			Date endDate = null;
			cal.add(Calendar.DATE, -DateSize);
			startDate = cal.getTime();
			try {
				// Formatting to yyyy-MM-dd and parsing back drops the time of day, in the JVM's
				// default time zone. If parsing fails, endDate becomes the current instant and
				// startDate may keep its time.
				endDate = sdf.parse(sdf.format(new Date()));
				startDate = sdf.parse(sdf.format(startDate));

			} catch (ParseException e) {
				endDate = new Date();
			}
			WSAttendanceAcademyLocationSetting wsAttendanceAcademyLocationSetting = mapper.map(attendanceAcademyLocationSetting,
					WSAttendanceAcademyLocationSetting.class);
			// The object is added before its dates are set. That still works, because the list
			// holds the same reference.
			wsAttendanceAcademyLocationSettings.add(wsAttendanceAcademyLocationSetting);
			wsAttendanceAcademyLocationSetting.setStartDate(startDate);
			wsAttendanceAcademyLocationSetting.setEndDate(endDate);
		});
		attendanceAcademyLocationSettings.clear();
		// An empty result is returned as null rather than an empty list, so callers must handle
		// null.
		if (wsAttendanceAcademyLocationSettings.isEmpty()) {
			return null;
		} else {
			return wsAttendanceAcademyLocationSettings;

		}
	}

	@GET
	@Path("/checkAllowedBackDate")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public Object checkAllowedBackDate(@QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam("Attendance Date") @QueryParam("attendanceDate") DateParam attendanceDate,
			@ApiParam("Portal Id") @QueryParam("portalId") Long portalId,
			@ApiParam("Attendance Type") @QueryParam("attendanceType") String attendanceType) {
		// Without an attendanceDate, attDate stays null and the method can only reach the
		// fall-through result at the end.
		Date attDate = null;
		if (attendanceDate != null) {
			attDate = attendanceDate.getDate();
		}
		Calendar cal = Calendar.getInstance();
		AttendanceType at = null;
		if (attendanceType != null) {
			at = AttendanceType.fromCodeName(attendanceType);
		}
		List<AttendanceAcademyLocationSetting> settings = attendanceAcademyLocationSettingService
				.findByAcademyLocationId(academyLocationId, at);
		// With no setting, an empty web entity is returned and no window is computed.
		if (settings.isEmpty()) {
			return new WSAttendanceAcademyLocationSetting();
		}
		// Only the first setting returned by the service is checked.
		AttendanceAcademyLocationSetting attendanceAcademyLocationSetting = settings.get(0);
		Integer DateSize = attendanceAcademyLocationSetting.getBackDateAllowed();
		if (portalId != null && portalId.equals(2L)) {
			DateSize = attendanceAcademyLocationSetting.getBackDateAllowedForFaculty();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date startDate = null;
		Date endDate = null;
		cal.add(Calendar.DATE, -DateSize);
		startDate = cal.getTime();
		try {
			endDate = sdf.parse(sdf.format(new Date()));
			startDate = sdf.parse(sdf.format(startDate));

		} catch (ParseException e) {
			endDate = new Date();
		}
		// The attendance date must lie inclusively between the two midnights. With a back-date
		// count of 2, a date two days ago at midnight passes and returns the full mapped setting.
		// A date three days ago fails, and so does a time later than midnight today.
		if (attDate != null && !endDate.before(attDate) && !startDate.after(attDate)) {
			return mapper.map(attendanceAcademyLocationSetting,
					WSAttendanceAcademyLocationSetting.class);

		}

		// On failure the caller receives only the back-date count that was applied, which is the
		// faculty value for portal 2.
		WSAttendanceAcademyLocationSetting wsAttendanceAcademyLocationSetting = new WSAttendanceAcademyLocationSetting();
		wsAttendanceAcademyLocationSetting.setBackDateAllowed(DateSize);
		return wsAttendanceAcademyLocationSetting;
	}

	@GET
	@Path("/getAcademyLocationAttendanceSettings")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Map<String, WSAttendanceAcademyLocationSetting> getAcademyLocationAttendanceSettings(
			@QueryParam("academyLocationId") Long academyLocationId) {
		// A null academyLocationId skips every lookup and returns an empty map.
		Map<String, WSAttendanceAcademyLocationSetting> attendanceSettingMap = new HashMap<>();

		if (academyLocationId != null) {
			List<AttendanceAcademyLocationSetting> attendanceAcademyLocationSettings = attendanceAcademyLocationSettingService
					.findByAcademyLocationId(academyLocationId, null);
			if (attendanceAcademyLocationSettings != null && attendanceAcademyLocationSettings.size() > 0) {
				for (AttendanceAcademyLocationSetting attendanceAcademyLocationSetting : attendanceAcademyLocationSettings) {
					Calendar cal = Calendar.getInstance();
					// This endpoint always uses the faculty back-date count, whatever portal is
					// calling.
					Integer DateSize = attendanceAcademyLocationSetting.getBackDateAllowedForFaculty();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date startDate = null;
					Date endDate = null;
					cal.add(Calendar.DATE, -DateSize);
					startDate = cal.getTime();
					try {
						endDate = sdf.parse(sdf.format(new Date()));
						startDate = sdf.parse(sdf.format(startDate));

					} catch (ParseException e) {
						endDate = new Date();
					}
					WSAttendanceAcademyLocationSetting wsAttendanceAcademyLocationSetting = mapper
							.map(attendanceAcademyLocationSetting, WSAttendanceAcademyLocationSetting.class);
					wsAttendanceAcademyLocationSetting.setStartDate(startDate);
					wsAttendanceAcademyLocationSetting.setEndDate(endDate);
					// The setting's academy location and its terminology must both be non-null
					// here.
					wsAttendanceAcademyLocationSetting.setAlTerminology(attendanceAcademyLocationSetting.getAcademyLocation().getTerminology().getCodeName());
					// Entries are keyed by the attendance type's code name. Two settings with the
					// same type would overwrite each other, and the later one in the list wins.
					attendanceSettingMap.put(attendanceAcademyLocationSetting.getStudentAttendanceType().getCodeName(),
							wsAttendanceAcademyLocationSetting);
				}

			} else {
				// With no settings, the map holds a single "wheatherSchool" entry carrying only
				// the location's terminology. The academy location must exist for this lookup.
				WSAttendanceAcademyLocationSetting alModel = new WSAttendanceAcademyLocationSetting();
				AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
				alModel.setAlTerminology(academyLocation.getTerminology().getCodeName());
				attendanceSettingMap.put("wheatherSchool", alModel);
			}
		}
		return attendanceSettingMap;
	}

	@GET
	@Path("/getQRCodeExpByALAndAttendanceType")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public WSAttendanceAcademyLocationSetting getQRCodeExpByALAndAttendanceType(
			@QueryParam("academyLocationId") Long ALId, @QueryParam("attendanceType") AttendanceType attendanceType) {

		// The setting is looked up for the logged-in user's academy location, as resolved by the
		// helper.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AttendanceAcademyLocationSetting attendanceAcademyLocationSetting = attendanceAcademyLocationSettingService
				.getQRCodeExpByALAndAttendanceType(academyLocationId, attendanceType);
		return mapper
				.map(attendanceAcademyLocationSetting, WSAttendanceAcademyLocationSetting.class);
	}

}
