/*
 * Turns academy locations and active staff into id/label WSNameValue pairs, forwards a
 * section-and-date student lookup, and reads the back-dated attendance allowance for a location.
 * Spring injects the four services and the Dozer mapper, so the instance must be a managed bean
 * before any method runs. Only the academy-location list is kept between calls.
 */
package in.oblaro.academia.server.batch.util;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AttendanceAcademyLocationSettingService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;

public class AttendanceMarkingUtiles {

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private AttendanceAcademyLocationSettingService attendanceAcademyLocationSettingService;

	@Autowired
	DozerBeanMapper mapper;

	/**
	 * Filled on the first getAcademyLocationsList call and returned as-is afterward, even when
	 * empty, since only null triggers a rebuild.
	 */
	List<WSNameValue> academyLocationList = null;

	public List<WSNameValue> getAcademyLocationsList() {
		if (academyLocationList == null) {
			List<AcademyLocation> academyLocations = academyLocationService.findAll();
			List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
			WSNameValue wsNameValue;
			Academy academy;
			Location location;
			for (AcademyLocation academyLocation : academyLocations) {
				academy = academyLocation.getAcademy();
				location = academyLocation.getLocation();
				// Dozer copies matching properties first; the label is then overwritten with
				// academy name, a space and location name, so Alpha and North give "Alpha North",
				// and the id is set from the location.
				wsNameValue = mapper.map(academyLocation, WSNameValue.class);
				wsNameValue.setValue(academy.getAcademyName() + " " + location.getLocationName());
				wsNameValue.setId(academyLocation.getId());
				wsNameValues.add(wsNameValue);
			}
			academyLocationList = wsNameValues;
		}
		return academyLocationList;
	}

	public List<WSNameValue> getAllActiveUsers() {
		List<Staff> staffs = staffService.findAllActive(null, null);
		List<WSNameValue> wsStaffs = new ArrayList<WSNameValue>(staffs.size());
		WSNameValue wsUser;
		for (Staff staff : staffs) {
			// Mapped like the locations, with the value replaced by the staff print name.
			wsUser = mapper.map(staff, WSNameValue.class);
			wsUser.setValue(staff.getPrintName());
			wsStaffs.add(wsUser);
		}
		return wsStaffs;
	}

	public List<Map> getAllStudentAdmissionsForProgram(long sectionId, Date date, Long alId) {
		return programBatchStudentService.findBySectionId(sectionId, date, alId, null, false, null, null);
	}

	public Integer getBackAllowedDays(Long academyLocationId, AttendanceType studentAttendanceType) {
		Integer backdateAllowed = null;
		// Uses only the first setting returned; an empty list makes get(0) throw
		// IndexOutOfBoundsException, and a null allowance is returned unchanged.
		AttendanceAcademyLocationSetting academyLocationSetting = this.attendanceAcademyLocationSettingService
				.findByAcademyLocationId(academyLocationId, studentAttendanceType).get(0);
		backdateAllowed = academyLocationSetting.getBackDateAllowed();
		return backdateAllowed;

	}

}
