package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EmployeeAttendanceStatus;
import in.oblaro.academia.server.dao.EmployeeAttendanceDAO;
import in.oblaro.academia.server.dao.HREmpLeaveRequestDAO;
import in.oblaro.academia.server.dao.HRLeaveCreditSettingDAO;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.FTPServerConfiguration;
import in.oblaro.academia.server.entity.HREmpLeaveRequest;
import in.oblaro.academia.server.entity.HRLeaveCreditSetting;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import java.io.IOException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("employeeDailyAttendanceService")
public class EmployeeAttendanceServiceImpl extends GenericServiceImpl<EmployeeDailyAttendance> implements EmployeeAttendanceService{

	private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");

	
	@Autowired 
	@Qualifier("employeeDailyAttendanceDAO")
	private EmployeeAttendanceDAO employeeAttendanceDAO;

	@Autowired
	private HRLeaveCreditSettingDAO hrLeaveCreditSettingDao;

	@Autowired
	private HREmpLeaveRequestDAO hrEmpLeaveRequestDAO;
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EmployeeDailyAttendance> findByEmpIdStartDateAndDate(Long userId, Date fromDate, Date toDate) {
		return employeeAttendanceDAO.findByEmpIdStartDateAndEndDate(userId, fromDate, toDate);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Map<Long, Double>> getEmpAvailedLeaveCount(Date frmDate, Date toDate, Long userId) {
		List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModels = employeeAttendanceDAO.geAvailedLeaveEmpListByDateRange(frmDate,toDate,userId);
		Map<Long, Map<Long, Double>>ltIdAndEmpIdAndLeaveCount = new HashMap<>();
		Map<Long, Double>empIdAndLeaveCount = new HashMap<>();
		for(EmployeeDailyAttendanceModel attendanceModel : employeeDailyAttendanceModels){
			if(ltIdAndEmpIdAndLeaveCount.containsKey(attendanceModel.getHrLeaveTypeId())){
				// The inner map can exist for this leave type without this employee yet, so a
				// missing count starts at zero.
				Double leaveCount = ltIdAndEmpIdAndLeaveCount.get(attendanceModel.getHrLeaveTypeId()).get(attendanceModel.getEmpId());
					if(leaveCount == null)
						leaveCount = 0.0;
				// Both half-day statuses add 0.5 and every other status adds 1, compared
				// case-insensitively. For example, one HALF_DAY row and two full-day rows for the
				// same employee and leave type give 2.5.
				if(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(attendanceModel.getStatus()) || EmployeeAttendanceStatus.HALF_DAY.getCodeValue().equalsIgnoreCase(attendanceModel.getStatus()))
					leaveCount += 0.5;
				else
					leaveCount += 1;
				ltIdAndEmpIdAndLeaveCount.get(attendanceModel.getHrLeaveTypeId()).put(attendanceModel.getEmpId(), leaveCount);
				
			}else{
				Double leaveCount = 0.0;
				if(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(attendanceModel.getStatus()) || EmployeeAttendanceStatus.HALF_DAY.getCodeValue().equalsIgnoreCase(attendanceModel.getStatus()))
					leaveCount += 0.5;
				else
					leaveCount += 1;
				// Each leave type needs its own inner map; reusing one map would mix counts across
				// types.
				empIdAndLeaveCount = new HashMap<>();
				empIdAndLeaveCount.put(attendanceModel.getEmpId(), leaveCount );
				ltIdAndEmpIdAndLeaveCount.put(attendanceModel.getHrLeaveTypeId(),empIdAndLeaveCount);
			}
		}
		// Keyed by leave type id, then employee id. An empty DAO result gives an empty map.
		return ltIdAndEmpIdAndLeaveCount;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Map<Long, Double>> getMapOfLeaveAvailedEmployee(Map<Long, Date> ltIdAndPsDate) {
		List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModels = employeeAttendanceDAO.geLeaveAvailedEmpByCriteria(ltIdAndPsDate);
		Map<Long, Map<Long, Double>>ltIdAndEmpIdAndLeaveCount = new HashMap<>();
		Map<Long, Double>empIdAndLeaveCount = new HashMap<>();
		for(EmployeeDailyAttendanceModel attendanceModel : employeeDailyAttendanceModels){
			// Same grouping and half-day rule as getEmpAvailedLeaveCount, over the rows matching
			// the per-leave-type dates.
			if(ltIdAndEmpIdAndLeaveCount.containsKey(attendanceModel.getHrLeaveTypeId())){
				Double leaveCount = ltIdAndEmpIdAndLeaveCount.get(attendanceModel.getHrLeaveTypeId()).get(attendanceModel.getEmpId());
				if(leaveCount==null)
				leaveCount =0.0;
				if(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(attendanceModel.getStatus()) || EmployeeAttendanceStatus.HALF_DAY.getCodeValue().equalsIgnoreCase(attendanceModel.getStatus()))
					leaveCount+=0.5;
				else
					leaveCount+=1;
				ltIdAndEmpIdAndLeaveCount.get(attendanceModel.getHrLeaveTypeId()).put(attendanceModel.getEmpId(), leaveCount);
				
			}else{
				Double leaveCount = 0.0;
				if(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(attendanceModel.getStatus()) || EmployeeAttendanceStatus.HALF_DAY.getCodeValue().equalsIgnoreCase(attendanceModel.getStatus()))
					leaveCount+=0.5;
				else
					leaveCount+=1;
				empIdAndLeaveCount = new HashMap<>();
				empIdAndLeaveCount.put(attendanceModel.getEmpId(), leaveCount );
				ltIdAndEmpIdAndLeaveCount.put(attendanceModel.getHrLeaveTypeId(),empIdAndLeaveCount);
			}
		}
		return ltIdAndEmpIdAndLeaveCount;
	}

	public String uploadFileonFTPServer(FTPServerConfiguration fTPServerConfiguration,
			String zipFileName)
			throws AcademiaApplicationException {
		return "yes";
	}
	
	public void cleanUp(Path path) throws NoSuchFileException, DirectoryNotEmptyException, IOException {
		// Throws NoSuchFileException if the path is absent and DirectoryNotEmptyException for a
		// directory that still has entries.
		Files.delete(path);
	}

	// Returns the difference between the two dates as a GMT time of day (hours wrap at 24)
	private static Date timeDiffNew(Date date, Date date2) {
		Date totalTime = null;
		// A difference of 25h 30m 15s gives "01:30:15", parsed as 01:30:15 GMT on 1 January 1970.
		long diff=(date.getTime() - date2.getTime());
		long diffSeconds = diff / 1000 % 60;
		long diffMinutes = diff / (60 * 1000) % 60;
		long diffHours = diff / (60 * 60 * 1000) % 24;
		String dateDiff = String.format("%02d",diffHours) + ":"
						+ String.format("%02d",diffMinutes) + ":"
						+ String.format("%02d",diffSeconds);
		SimpleDateFormat gmtDateFormat = new SimpleDateFormat("HH:mm:ss");
		// GMT keeps the parsed Date's millis equal to the time of day, independent of the server
		// zone.
		gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			totalTime = gmtDateFormat.parse(dateDiff);
		} catch (ParseException e) {
			// On a parse failure the error is logged and null is returned.
			ERRORDETAILSERVICELOGS.error(e);
		}
		return totalTime;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Map<Long, Map<Long, Double>> getEmpAvailedLeaveBackDateCount(Long id, Long userId, Date PeriodStartDate,Date PeriodENDDate) {

		HRLeaveCreditSetting hrLeave=hrLeaveCreditSettingDao.findById(id);
		List<Date> listDate=getDaysBetweenDates(PeriodStartDate,PeriodENDDate);
		Map<Long, Map<Long, Double>> empLeaveCountMap = new HashMap<>();
		List<HREmpLeaveRequest> employeeDailyAttendanceModels1 = hrEmpLeaveRequestDAO.findHrLeaveRequestByUserIdAndDates(listDate, userId,hrLeave.getHrLeaveType().getId());
		// One running total is shared by all matching requests, so each value put holds the sum so
		// far, not a per-request figure.
		Double count = 0d;
		for(HREmpLeaveRequest hrEmpLeaveRequest : employeeDailyAttendanceModels1){
		Calendar cal = Calendar.getInstance();
		cal.setTime(hrEmpLeaveRequest.getRequestDate());
			// List.contains uses Date.equals, so the request date must match a listed day to the
			// millisecond.
			if(listDate.contains(cal.getTime())){
				// Requests whose fromDate falls after the period end are left out.
				if(PeriodENDDate.compareTo(hrEmpLeaveRequest.getFromDate()) >=0){
							if(empLeaveCountMap.containsKey(hrEmpLeaveRequest.getHrLeaveType().getId())){
							Map<Long, Double> empCountMap = empLeaveCountMap.get(hrEmpLeaveRequest.getHrLeaveType().getId());
							count += hrEmpLeaveRequest.getTotalDays();
							// Every entry is keyed by the given userId, not by the request's own
							// employee.
							empCountMap.put(userId, count);
								empLeaveCountMap.put(hrEmpLeaveRequest.getHrLeaveType().getId(),empCountMap);
				}else{
							count += hrEmpLeaveRequest.getTotalDays();
							Map<Long, Double> empCountMap = new HashMap<>();
							empCountMap.put(userId, count);
								empLeaveCountMap.put(hrEmpLeaveRequest.getHrLeaveType().getId(),empCountMap);
				}
			}
		}
		}
		return empLeaveCountMap;
	}

}
