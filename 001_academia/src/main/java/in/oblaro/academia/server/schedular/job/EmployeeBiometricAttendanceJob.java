/*
 * Turns device punch records into daily staff attendance as a Quartz job that never runs twice at
 * once. executeInternal loads the punches for the listed user groups and groups them by user and
 * by midnight of the punch day. getListOfObjectForAttendance then walks every staff id from the
 * earliest punch day to today and builds or updates one attendance record per day from that day's
 * earliest and latest punch. Those records go to applyEmployeeAttendance, and the punches are then
 * marked processed. The methods pass data through static fields, so the map builder must run
 * before the list builder.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.BiometricPunchTimeDetail;
import in.oblaro.academia.server.entity.ClientBiometricInformation;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.BiometricPunchTimeDetailService;
import in.oblaro.academia.server.service.ClientBiometricInformationService;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class EmployeeBiometricAttendanceJob extends AbstractAcademiaJob {

	/**
	 * These services sit in static fields assigned during executeInternal. The static helpers read
	 * them directly, so those helpers need a prior run of executeInternal.
	 */
	private static BiometricPunchTimeDetailService biometricPunchTimeDetailService = null;
	private static EmployeeAttendanceService employeeDailyAttendanceService = null;
	
	private static StaffService staffService;
	
	private static List<BiometricPunchTimeDetail> biometricPunchTimeDetailList = null;
	
	/**
	 * Set from the first and last element of the fetched list as it is returned. They are the
	 * earliest and latest punches only if the service returns the records ordered by punch time.
	 */
	private static Date minPunchTime = null; 
	private static Date maxPunchTime = null;
	
	
	/**
	 * The configured punch-out time. Only its hour and minute are used, moved onto today's date.
	 */
	private static Date timeForPunchOut = null; 
	
	/**
	 * hourOfDayDate is the moment the list was built, and timeForPunchOutDate is today at the
	 * punch-out time. Both are passed to setIsProcessedAsTrue after attendance is applied.
	 */
	private static Date hourOfDayDate = null; 
	private static Date timeForPunchOutDate = null; 
	
	private static ClientBiometricInformationService clientBiometricInformationService;
	
	private static List<Long> userGroupIds = new ArrayList<Long>();
	
	

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// The list is filled with groups 1, 2 and 5 on the first run only. The check stops later
		// runs from adding the same ids again.
		if (userGroupIds.isEmpty()) {
			userGroupIds.add(1l);
			userGroupIds.add(2l);
			userGroupIds.add(5l);
		}

		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		// This lookup runs before the try block. A failure here is therefore not recorded through
		// logJobException.
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// Records the start of the run. The returned log entry is reused below to record
			// completion or the exception.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			
			clientBiometricInformationService = (ClientBiometricInformationService) ServerApplicationContextUtil
					.getBeanById("clientBiometricInformationService");

			ClientBiometricInformation clientBiometricInformation = clientBiometricInformationService
					.findByCriteria(null, true, null, null);

			// Without a matching biometric configuration, the job does nothing but log completion.
			if (clientBiometricInformation != null) 
			{
				timeForPunchOut = clientBiometricInformation.getPunchOutTime();
	
				biometricPunchTimeDetailService = (BiometricPunchTimeDetailService) ServerApplicationContextUtil
						.getBeanById("biometricPunchTimeDetailService");
	
				employeeDailyAttendanceService = (EmployeeAttendanceService) ServerApplicationContextUtil
						.getBeanById("employeeDailyAttendanceService");
	
				// Must run first because it sets minPunchTime and maxPunchTime. It returns null
				// when no punches are found, which skips all later steps.
				Map<Long, Map<Long, List<BiometricPunchTimeDetail>>> acadmiaUserIdDateAndBiometricPunchTimeDetailMap = 
						getAcademiaUserIdAndBiometricPunchTimeDetailMap();
	
				if (acadmiaUserIdDateAndBiometricPunchTimeDetailMap != null
						&& !acadmiaUserIdDateAndBiometricPunchTimeDetailMap.isEmpty()) 
				{
					List<EmployeeDailyAttendance> employeeDailyAttendanceList = 
							getListOfObjectForAttendance(acadmiaUserIdDateAndBiometricPunchTimeDetailMap);
	
					if (employeeDailyAttendanceList != null && !employeeDailyAttendanceList.isEmpty()) 
					{
						employeeDailyAttendanceService.
							applyEmployeeAttendance(employeeDailyAttendanceList, true, minPunchTime, maxPunchTime);
						
						// Runs only when some records were applied. It uses the two dates set
						// while the list was built.
						biometricPunchTimeDetailService.setIsProcessedAsTrue(hourOfDayDate, timeForPunchOutDate, userGroupIds);
					}
				}
			}
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		}
		catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
	
	/**
	 * Visits each staff id for each day from midnight of the earliest punch day up to today,
	 * inclusive. For example, an earliest punch three days ago gives four days per staff member.
	 * Past days are always settled. Today is settled only once the punch-out time has passed.
	 */
	public static List<EmployeeDailyAttendance> getListOfObjectForAttendance(
			Map<Long, Map<Long, List<BiometricPunchTimeDetail>>> acadmiaUserIdDateAndBiometricPunchTimeDetailMap) {
		staffService = (StaffService) ServerApplicationContextUtil
				.getBeanById("staffService");

		// Midnight of the earliest punch day in the default time zone. It matches the day keys
		// built in getAcademiaUserIdAndBiometricPunchTimeDetailMap.
		Calendar minDateCalendar = Calendar.getInstance();
		minDateCalendar.setTime(minPunchTime);
		minDateCalendar.set(minDateCalendar.get(Calendar.YEAR), minDateCalendar.get(Calendar.MONTH),
				minDateCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		minDateCalendar.set(Calendar.MILLISECOND, 0);

		Calendar todayCalendar = Calendar.getInstance();
		// Taken before the truncation below, so it holds the current moment rather than midnight.
		hourOfDayDate = todayCalendar.getTime();
		todayCalendar.set(todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH),
				todayCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		todayCalendar.set(Calendar.MILLISECOND, 0);

		Calendar timeForPunchOutCalendar = Calendar.getInstance();
		timeForPunchOutCalendar.setTime(timeForPunchOut);
		// Keeps only the hour and minute of the configured time on today's date, with seconds
		// zeroed. For example, a punch-out of 18:30 becomes today at 18:30:00.
		timeForPunchOutCalendar.set(todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH),
				todayCalendar.get(Calendar.DAY_OF_MONTH), timeForPunchOutCalendar.get(Calendar.HOUR_OF_DAY),
				timeForPunchOutCalendar.get(Calendar.MINUTE), 0);
		timeForPunchOutDate = timeForPunchOutCalendar.getTime(); 
		
		// All staff ids are walked, not only those with punches. Staff with no punches still get a
		// record for each settled day.
		List<Long> staffIdList = staffService.findAllUserIdList();
		
		Set<Long> acadmiaUserIds = acadmiaUserIdDateAndBiometricPunchTimeDetailMap.keySet();
		
		List<Long> acadmiaUserIdList = new ArrayList<Long>(acadmiaUserIds);
		
		Map<Long, Map<Long, EmployeeDailyAttendance>> empIdAndDateAndEmployeeDailyAttendanceMap 
			= getDailyEmployeeAttendanceList(acadmiaUserIdList);
		
		List<EmployeeDailyAttendance> finalEmployeeDailyAttendanceList = new ArrayList<EmployeeDailyAttendance>();
		
		Calendar minPunchTimeDateCalendar = Calendar.getInstance();
		
		for (Long staffId : staffIdList) 
		{
			// The day cursor is reset for each staff member, so every person covers the same range
			// of days.
			minPunchTimeDateCalendar.setTime(minDateCalendar.getTime());
			
			while (Long.compare(minPunchTimeDateCalendar.getTimeInMillis(), todayCalendar.getTimeInMillis()) <= 0) 
			{
				if (acadmiaUserIdDateAndBiometricPunchTimeDetailMap.containsKey(staffId)) 
				{
					Map<Long, List<BiometricPunchTimeDetail>> dateAndBiometricPunchTimeDetailMap = 
							acadmiaUserIdDateAndBiometricPunchTimeDetailMap.get(staffId);
					
					if (dateAndBiometricPunchTimeDetailMap.containsKey(minPunchTimeDateCalendar.getTimeInMillis())) 
					{
						List<BiometricPunchTimeDetail> biometricPunchTimeDetails = 
								dateAndBiometricPunchTimeDetailMap.get(minPunchTimeDateCalendar.getTimeInMillis());
						
						Date inTime = null, outTime = null, totalTimeInDate = null;
						// The earliest punch becomes the in-time and the latest becomes the
						// out-time. A single punch sets both to the same value, giving a total of
						// 00:00:00.
						for (BiometricPunchTimeDetail biometricPunchTimeDetail : biometricPunchTimeDetails) 
						{
							if (inTime == null) 
							{
								inTime = new Date(biometricPunchTimeDetail.getPunchTime().getTime());
								outTime = new Date(biometricPunchTimeDetail.getPunchTime().getTime());
							}
							else 
							{
								Date punchTime = new Date(biometricPunchTimeDetail.getPunchTime().getTime());
								
								if (inTime.compareTo(punchTime) > 0) 
									inTime = punchTime;
								
								if (outTime.compareTo(punchTime) < 0) 
									outTime = punchTime;
							}
						}
						EmployeeDailyAttendance employeeDailyAttendance = null;
						// Always returns a record, either the stored one for this staff member and
						// day or a new one that has not been saved.
						employeeDailyAttendance = checkEmployeeDailyAttendance(empIdAndDateAndEmployeeDailyAttendanceMap, staffId, minPunchTimeDateCalendar);

						if (minPunchTimeDateCalendar.getTime().compareTo(todayCalendar.getTime()) < 0) 
						{
							// For a past day that already has an in-time, the day's stored punches
							// are merged in. Later punches then widen the in-to-out range instead
							// of replacing it.
							if (employeeDailyAttendance.getIntime() != null) 
							{
								List<BiometricPunchTimeDetail> biometricPunchTimeDetailList = 
										biometricPunchTimeDetailService.getRecordsOfAttendanceDate(minPunchTimeDateCalendar.getTime(), staffId);
								
								for (BiometricPunchTimeDetail biometricPunchTimeDetail : biometricPunchTimeDetailList) 
								{
									Date punchTime = new Date(biometricPunchTimeDetail.getPunchTime().getTime());
									
									if (inTime.compareTo(punchTime) > 0) 
										inTime = punchTime;
									
									if (outTime.compareTo(punchTime) < 0) 
										outTime = punchTime;
								}
							}
							
							employeeDailyAttendance.setIntime(inTime);
							employeeDailyAttendance.setOuttime(outTime);
							totalTimeInDate = null;
							
							totalTimeInDate = timeDiff(outTime, inTime);
							employeeDailyAttendance.setTotaltime(totalTimeInDate);
						}
						else 
						{
							// After today's punch-out time, today is settled just like a past day.
							if (hourOfDayDate.compareTo(timeForPunchOutDate) >= 0) 
							{
								employeeDailyAttendance.setIntime(inTime);
								employeeDailyAttendance.setOuttime(outTime);
								totalTimeInDate = null;
								
								totalTimeInDate = timeDiff(outTime, inTime);
								employeeDailyAttendance.setTotaltime(totalTimeInDate);
							}
							else if ((employeeDailyAttendance.getIntime() != null && employeeDailyAttendance.getOuttime() == null) 
									|| (inTime == null && employeeDailyAttendance.getId() == null)) 
							{
								// Today is skipped when the record has an in-time but no out-time
								// yet, or when there is no in-time and the record was never
								// stored. The day must be advanced here because continue bypasses
								// the increment at the bottom of the loop. Without it, the loop
								// would never end.
								minPunchTimeDateCalendar.set(Calendar.DAY_OF_MONTH, minPunchTimeDateCalendar.get(Calendar.DAY_OF_MONTH) + 1);
								continue;
							}
							else {
								// Before punch-out, only the in-time is written. The out-time and
								// total keep their stored values.
								employeeDailyAttendance.setIntime(inTime);
							}
						}
						
						finalEmployeeDailyAttendanceList.add(employeeDailyAttendance);
					}
					else if (minPunchTimeDateCalendar.getTime().compareTo(todayCalendar.getTime()) < 0 
							|| hourOfDayDate.compareTo(timeForPunchOutDate) >= 0)
					{
						// The staff member has punches, but none on this day. The stored or empty
						// record is still added once the day is settled.
						EmployeeDailyAttendance employeeDailyAttendance = null;
						employeeDailyAttendance = checkEmployeeDailyAttendance(empIdAndDateAndEmployeeDailyAttendanceMap, 
								staffId, 
								minPunchTimeDateCalendar);
						finalEmployeeDailyAttendanceList.add(employeeDailyAttendance);
					}
				}
				else if (minPunchTimeDateCalendar.getTime().compareTo(todayCalendar.getTime()) < 0 
						|| hourOfDayDate.compareTo(timeForPunchOutDate) >= 0) 
				{
					// The staff member has no punches in the fetched set at all. The day is still
					// recorded once it is settled.
					EmployeeDailyAttendance employeeDailyAttendance = null;
					employeeDailyAttendance = checkEmployeeDailyAttendance(empIdAndDateAndEmployeeDailyAttendanceMap, 
							staffId, minPunchTimeDateCalendar);
					finalEmployeeDailyAttendanceList.add(employeeDailyAttendance);
				}
				
				// Calendar is lenient, so setting the day past the month's end rolls over. For
				// example, 31 January plus one becomes 1 February.
				minPunchTimeDateCalendar.set(Calendar.DAY_OF_MONTH, minPunchTimeDateCalendar.get(Calendar.DAY_OF_MONTH) + 1);
			}
		}
		return finalEmployeeDailyAttendanceList;
	}
	
	/**
	 * Looks up the record by staff id and midnight milliseconds. If none is found, it builds a new
	 * one holding only the attendance date and a Staff carrying the id. Its id stays null, which
	 * the skip check in the caller relies on.
	 */
	public static EmployeeDailyAttendance checkEmployeeDailyAttendance(Map<Long, Map<Long, EmployeeDailyAttendance>> empIdAndDateAndEmployeeDailyAttendanceMap, 
			Long staffId, 
			Calendar minPunchTimeDateCalendar) 
	{
		EmployeeDailyAttendance employeeDailyAttendance = null;
		
		if (empIdAndDateAndEmployeeDailyAttendanceMap != null && !empIdAndDateAndEmployeeDailyAttendanceMap.isEmpty()) 
		{
			Map<Long, EmployeeDailyAttendance> dateAndEmployeeDailyAttendanceMap = 
					empIdAndDateAndEmployeeDailyAttendanceMap.get(staffId);

			if (dateAndEmployeeDailyAttendanceMap != null) {
				employeeDailyAttendance = dateAndEmployeeDailyAttendanceMap.get(minPunchTimeDateCalendar.getTimeInMillis());
			}
		}

		if (employeeDailyAttendance == null) 
		{
			Staff staff = new Staff();
			staff.setId(staffId);
			
			employeeDailyAttendance = new EmployeeDailyAttendance();
			employeeDailyAttendance.setAttendanceDate(minPunchTimeDateCalendar.getTime());
			employeeDailyAttendance.setStaff(staff);
		}
		return employeeDailyAttendance;
	}
	
	/**
	 * Groups the fetched punches as user id, then midnight milliseconds of the punch day, then the
	 * list of punches. The method sets minPunchTime and maxPunchTime as a side effect.
	 */
	public static Map<Long, Map<Long, List<BiometricPunchTimeDetail>>> getAcademiaUserIdAndBiometricPunchTimeDetailMap() 
	{
		Map<Long, Map<Long, List<BiometricPunchTimeDetail>>> acadmiaUserIdDateAndBiometricPunchTimeDetailMap = 
				new HashMap<Long, Map<Long, List<BiometricPunchTimeDetail>>>();
		
		biometricPunchTimeDetailList = biometricPunchTimeDetailService
				.findForEmployeeAttendance(userGroupIds);

		if (biometricPunchTimeDetailList != null && biometricPunchTimeDetailList.size() > 0) 
		{
			minPunchTime = new Date(biometricPunchTimeDetailList.get(0).getPunchTime().getTime());
			maxPunchTime = new Date(biometricPunchTimeDetailList.get(biometricPunchTimeDetailList.size()-1).getPunchTime().getTime());

			for (BiometricPunchTimeDetail biometricPunchTimeDetail : biometricPunchTimeDetailList) 
			{
				// The flag is set on these in-memory objects. The stored rows are marked
				// separately by setIsProcessedAsTrue after attendance is applied.
				biometricPunchTimeDetail.setIsProcessed(true);
				
				Date date = biometricPunchTimeDetail.getPunchTime();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);

				calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				Long dateInMiliSecond = calendar.getTimeInMillis();

				Long academiaUserId = biometricPunchTimeDetail.getAcademiaUser().getId();

				List<BiometricPunchTimeDetail> biometricPunchTimeDetails = null;

				Map<Long, List<BiometricPunchTimeDetail>> dateAndBiometricPunchTimeDetailMap = null;
				
				// Inner maps and lists are created when a user or day is first seen. Putting the
				// same objects back on later punches changes nothing.
				if (acadmiaUserIdDateAndBiometricPunchTimeDetailMap.containsKey(academiaUserId)) 
				{
					dateAndBiometricPunchTimeDetailMap = 
							acadmiaUserIdDateAndBiometricPunchTimeDetailMap.get(academiaUserId);

					if (dateAndBiometricPunchTimeDetailMap.containsKey(dateInMiliSecond)) 
					{
						biometricPunchTimeDetails = dateAndBiometricPunchTimeDetailMap.get(dateInMiliSecond);
					}
					else
					{
						biometricPunchTimeDetails = new ArrayList<BiometricPunchTimeDetail>();
					}
				}
				else 
				{
					dateAndBiometricPunchTimeDetailMap = new HashMap<Long, List<BiometricPunchTimeDetail>>();
					biometricPunchTimeDetails = new ArrayList<BiometricPunchTimeDetail>();
				}
				
				biometricPunchTimeDetails.add(biometricPunchTimeDetail);
				dateAndBiometricPunchTimeDetailMap.put(dateInMiliSecond, biometricPunchTimeDetails);
				acadmiaUserIdDateAndBiometricPunchTimeDetailMap.put(academiaUserId, dateAndBiometricPunchTimeDetailMap);
			}
			return acadmiaUserIdDateAndBiometricPunchTimeDetailMap;
		}
		return null;
	}
	
	
	
	/**
	 * Indexes the attendance records the service returns for these users and minPunchTime by staff
	 * id, then by midnight milliseconds. A later record for the same staff member and day replaces
	 * an earlier one.
	 */
	public static Map<Long, Map<Long, EmployeeDailyAttendance>> getDailyEmployeeAttendanceList(List<Long> acadmiaUserIdList) 
	{
		Map<Long, Map<Long, EmployeeDailyAttendance>> empIdAndDateAndEmployeeDailyAttendanceMap 
			= new HashMap<Long, Map<Long,EmployeeDailyAttendance>>();
		
		List<EmployeeDailyAttendance> employeeDailyAttendances = employeeDailyAttendanceService
				.findEmployeeDailyAttendancesForBiometric(acadmiaUserIdList, minPunchTime);

		for (EmployeeDailyAttendance employeeDailyAttendance : employeeDailyAttendances) 
		{
			Long empId = employeeDailyAttendance.getStaff().getId();
			
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(employeeDailyAttendance.getAttendanceDate());
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			Long dateInMiliSecond = calendar.getTimeInMillis();
			
			if (empIdAndDateAndEmployeeDailyAttendanceMap.containsKey(empId)) 
			{
				Map<Long, EmployeeDailyAttendance> dateAndEmployeeDailyAttendanceMap = 
						empIdAndDateAndEmployeeDailyAttendanceMap.get(empId);
				
				dateAndEmployeeDailyAttendanceMap.put(dateInMiliSecond, employeeDailyAttendance);
				empIdAndDateAndEmployeeDailyAttendanceMap.put(empId, dateAndEmployeeDailyAttendanceMap);
			}
			else 
			{
				Map<Long, EmployeeDailyAttendance> dateAndEmployeeDailyAttendanceMap = new HashMap<Long, EmployeeDailyAttendance>();
				dateAndEmployeeDailyAttendanceMap.put(dateInMiliSecond, employeeDailyAttendance);
				empIdAndDateAndEmployeeDailyAttendanceMap.put(empId, dateAndEmployeeDailyAttendanceMap);
			}
		}		
		return empIdAndDateAndEmployeeDailyAttendanceMap;
	}
	
	/**
	 * Builds an HH:mm:ss string from the difference between the two times and parses it in GMT.
	 * The returned Date therefore lies that duration after the epoch. Hours wrap at 24. For
	 * example, in at 09:15:00 and out at 17:45:30 gives 08:30:30. A parse failure returns null.
	 */
	private static Date timeDiff(Date outTime, Date inTime) 
	{
		Date totalTime = null;
		long diff = outTime.getTime() - inTime.getTime();
		long diffSeconds = diff / 1000 % 60;
		long diffMinutes = diff / (60 * 1000) % 60;
		long diffHours = diff / (60 * 60 * 1000) % 24;

		String dateDiff = String.format("%02d", diffHours) + ":" + String.format("%02d", diffMinutes) + ":"
				+ String.format("%02d", diffSeconds);

		SimpleDateFormat gmtDateFormat = new SimpleDateFormat("HH:mm:ss");
		gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

		try {
			totalTime = gmtDateFormat.parse(dateDiff);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return totalTime;
	}
}
