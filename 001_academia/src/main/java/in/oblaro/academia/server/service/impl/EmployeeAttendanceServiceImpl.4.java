package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.HRMTimesheetPeriodTypeEnum;
import in.oblaro.academia.common.wsentity.EmployeeAttendanceReportModel;
import in.oblaro.academia.common.wsentity.EmployeeTimeSheetDetailsReport;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.TimesheetPeriod;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EmployeeAttendanceModel;
import in.oblaro.academia.server.model.EmployeeAttendanceSummaryModel;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;
import in.oblaro.academia.server.model.StaffCalendarModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.StaffCalendarService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.TimesheetPeriodService;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds the timesheet PDF for one employee over one timesheet period, combining daily attendance
 * rows with the period's summary totals.
 */
@Service("employeeDailyAttendanceService")
public class EmployeeAttendanceServiceImpl extends GenericServiceImpl<EmployeeDailyAttendance> implements
        EmployeeAttendanceService {
	private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");
	@Autowired
	private TimesheetPeriodService timesheetPeriodService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	@Value("${document.constant.image.dir}")
	private String imageDir;

	@Autowired
	private StaffService staffService;
	
	@Autowired
	private StaffCalendarService staffCalendarService;
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateTimeSheetPDF(ExportDocumentData exportDocumentData) {
		Long timeSheetPeriodId =null;
		Long employeeId = null;
		String timeSheetPeriodValue =null;
		if(exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()){
			if(exportDocumentData.getReportParams().get("timeSheetPeriodId") != null && !exportDocumentData.getReportParams().get("timeSheetPeriodId").equals("")){
				// Concatenating with "" lets the param arrive as either a Number or a String.
				// Non-numeric text throws NumberFormatException.
				timeSheetPeriodId=Long.parseLong(""+exportDocumentData.getReportParams().get("timeSheetPeriodId"));
			}
			if(exportDocumentData.getReportParams().get("employeeId") != null && !exportDocumentData.getReportParams().get("employeeId").equals("")){
				employeeId=Long.parseLong(""+exportDocumentData.getReportParams().get("employeeId"));
			}
			if(exportDocumentData.getReportParams().get("timeSheetPeriodValue") != null && !exportDocumentData.getReportParams().get("timeSheetPeriodValue").equals("")){
				timeSheetPeriodValue=(String) exportDocumentData.getReportParams().get("timeSheetPeriodValue");
			}
		}
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		EmployeeTimeSheetDetailsReport employeeTimeSheetDetailsReport=new EmployeeTimeSheetDetailsReport();
		TimesheetPeriod timesheetPeriod =timesheetPeriodService.findById(timeSheetPeriodId);
		
		// The day count is set before the attendance lookup so the report has one even when no
		// attendance model is found. CALENDARDAYS needs the summary, so it is only handled further
		// down.
		if(timesheetPeriod.getTimesheetPeriodType()==HRMTimesheetPeriodTypeEnum.FIXED) {
			employeeTimeSheetDetailsReport.setTimeSheetDays(timesheetPeriod.getDays());
		}
		else if(timesheetPeriod.getTimesheetPeriodType()==HRMTimesheetPeriodTypeEnum.DYNAMIC) {
			// DYNAMIC periods count days inclusively. For example, a start of the 1st 00:00 and an
			// end of the 7th 00:00 is 6 whole days, plus 1, giving 7. Integer division drops any
			// partial day.
			long totalDays=(timesheetPeriod.getEndDate().getTime() - timesheetPeriod.getStartDate().getTime())/(24 * 60 * 60 * 1000);
			totalDays+=1;
			employeeTimeSheetDetailsReport.setTimeSheetDays((int)totalDays);
		}
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		Staff staff =staffService.findById(employeeId);
		Person person =staff.getPerson();
		Designation designation = staff.getDesignation();
		
		employeeTimeSheetDetailsReport.setEmpId(staff.getId());
		employeeTimeSheetDetailsReport.setCode(staff.getCode());
		employeeTimeSheetDetailsReport.setDepartment(staff.getDepartment().getDeptName());
		employeeTimeSheetDetailsReport.setEmailId(staff.getEmailId());
		employeeTimeSheetDetailsReport.setPrintName(staff.getPrintName());
		if (person.getPhotoUrl() != null) {
			employeeTimeSheetDetailsReport.setPhotoUrl(imageDir + person.getPhotoUrl());
		} else {
			// This fallback avatar is used only when the person has no photo URL.
			employeeTimeSheetDetailsReport.setPhotoUrl(ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png");
		}
		employeeTimeSheetDetailsReport.setTimeSheetPeriodId(timeSheetPeriodId);
		employeeTimeSheetDetailsReport.setTimeSheetPeriodValue(timeSheetPeriodValue);
		if(designation!=null) {
			employeeTimeSheetDetailsReport.setDesignation(designation.getValue());
		}
		EmployeeAttendanceModel employeeAttendanceModel =findEmployeeDailyAttendanceList(academyLocationId,"EmployeeWise", employeeId, timesheetPeriod.getStartDate(), timesheetPeriod.getEndDate(),null,null,null,null);
		if(employeeAttendanceModel!=null) {
			List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModelList=employeeAttendanceModel.getDailyAttendanceModels();
			List<EmployeeAttendanceReportModel> emploAttendanceReportModels=new ArrayList<>(employeeDailyAttendanceModelList.size());
			for(EmployeeDailyAttendanceModel employeeDailyAttendanceModel:employeeDailyAttendanceModelList) {
				EmployeeAttendanceReportModel employeeAttendanceReportModel1;
				employeeAttendanceReportModel1 =mapper.map(employeeDailyAttendanceModel,EmployeeAttendanceReportModel.class);
				// A "Holiday" status from the mapper is kept. Any other status is replaced by the
				// marking type's value when one is set.
				if (employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType()!=null&&!employeeAttendanceReportModel1.getStatus().equals("Holiday")) {
					employeeAttendanceReportModel1.setStatus(employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType().getValue());
				}
				Date totalTime=employeeDailyAttendanceModel.getTotaltime();
				Date overTime=employeeDailyAttendanceModel.getOvertime();
				if(totalTime!=null) {
					totalTime=getLocalTime(employeeDailyAttendanceModel.getTotaltime().getTime());
					employeeAttendanceReportModel1.setTotaltime(totalTime);
					// The deprecated getHours/getMinutes read the date in the JVM default time
					// zone.
					employeeAttendanceReportModel1.setTotalTimeStr(String.format("%02d", totalTime.getHours())+":"+String.format("%02d", totalTime.getMinutes()));
					if(overTime != null) {
						StaffCalendarModel staffCalendarModel=staffCalendarService.findWorkHourBystaffIdAndWeekDay(employeeDailyAttendanceModel.getEmpId(),employeeDailyAttendanceModel.getAttendanceDate(),employeeDailyAttendanceModel.getDay()!=null?employeeDailyAttendanceModel.getDay():getDayNameByDate(employeeDailyAttendanceModel.getAttendanceDate()));						
						// getTimezoneOffset is in minutes, so multiplying by 60 gives seconds. For
						// example, -330 becomes 19800. Taking the absolute value makes the
						// subtraction the same for zones east and west of UTC.
						long offSetDifference=Math.abs(staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset()*60);
						long overTime1=timeDiff(totalTime,staffCalendarModel.getTotalHours()) - offSetDifference;
						if(overTime1<0) {
							overTime1=overTime1+86400000;
						}
						if (overTime1 > 0) {
				            // overTime1 is in seconds, matching the offset subtracted above.
				            // Multiplying by 1000 gives the milliseconds that Date expects. If
				            // overTime1 is not positive, the overtime formatted next is the value
				            // the mapper copied from the daily model.
				            employeeAttendanceReportModel1.setOvertime(new Date(overTime1*1000));
				        } 
						employeeAttendanceReportModel1.setOverTimeStr(String.format("%02d", employeeAttendanceReportModel1.getOvertime().getHours())+":"+String.format("%02d", employeeAttendanceReportModel1.getOvertime().getMinutes()));
					}
				}
				emploAttendanceReportModels.add(employeeAttendanceReportModel1);
			}
			EmployeeAttendanceSummaryModel employeeAttendanceSummaryModel =employeeAttendanceModel.getEmployeeAttendanceSummaryModel();
			try {
				// Copies the summary's same-named properties onto the report and can overwrite
				// values set earlier. Copy failures are only logged, and the report goes on with
				// whatever was copied.
				BeanUtils.copyProperties(employeeTimeSheetDetailsReport, employeeAttendanceSummaryModel);
			} catch (IllegalAccessException | InvocationTargetException e) {
				ERRORDETAILSERVICELOGS.error(e);
			}
			// The day count is recomputed after the copy so the period's own count replaces
			// anything the copy wrote. CALENDARDAYS takes working days from the summary, which is
			// only available at this point.
			if(timesheetPeriod.getTimesheetPeriodType()==HRMTimesheetPeriodTypeEnum.FIXED) {
				employeeTimeSheetDetailsReport.setTimeSheetDays(timesheetPeriod.getDays());
			}
			else if(timesheetPeriod.getTimesheetPeriodType()==HRMTimesheetPeriodTypeEnum.DYNAMIC) {
				long totalDays=(timesheetPeriod.getEndDate().getTime() - timesheetPeriod.getStartDate().getTime())/(24 * 60 * 60 * 1000);
				totalDays+=1;
				employeeTimeSheetDetailsReport.setTimeSheetDays((int)totalDays);
			}
			else if(timesheetPeriod.getTimesheetPeriodType()==HRMTimesheetPeriodTypeEnum.CALENDARDAYS) {
				employeeTimeSheetDetailsReport.setTimeSheetDays(employeeAttendanceSummaryModel.getTotalWorkingDays().intValue());
			}
			employeeTimeSheetDetailsReport.setEmployeeAttendanceReportModel(emploAttendanceReportModels);
		}
		// When no attendance model was found, the row list and the totals passed here stay unset
		// on the report.
		reportParams.put("printName", employeeTimeSheetDetailsReport.getPrintName());
		reportParams.put("designation", employeeTimeSheetDetailsReport.getDesignation());
		reportParams.put("emailId", employeeTimeSheetDetailsReport.getEmailId());
		reportParams.put("department", employeeTimeSheetDetailsReport.getDepartment());
		reportParams.put("employeeAttendanceModel", employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel());
		reportParams.put("totalEmployee", employeeTimeSheetDetailsReport.getTotalEmployee());
		reportParams.put("totalPresent", employeeTimeSheetDetailsReport.getTotalPresent());															
		reportParams.put("totalAbsent", employeeTimeSheetDetailsReport.getTotalAbsent());
		reportParams.put("totalLeaves", employeeTimeSheetDetailsReport.getTotalLeaves());
		reportParams.put("totalLateArrivals", employeeTimeSheetDetailsReport.getTotalLateArrivals());
		reportParams.put("totalEarlyGoing", employeeTimeSheetDetailsReport.getTotalEarlyGoing());
		reportParams.put("totalLessWorkingHours", employeeTimeSheetDetailsReport.getTotalLessWorkingHours());
		reportParams.put("presentPercentage", employeeTimeSheetDetailsReport.getPresentPercentage());
		reportParams.put("absentPercentage", employeeTimeSheetDetailsReport.getAbsentPercentage());
		reportParams.put("totalDays", employeeTimeSheetDetailsReport.getTotalDays());
		reportParams.put("totalHolidays", employeeTimeSheetDetailsReport.getTotalHolidays());
		reportParams.put("totalWeeklyOffs", employeeTimeSheetDetailsReport.getTotalWeeklyOffs());
		reportParams.put("attendancePercentage", employeeTimeSheetDetailsReport.getAttendancePercentage());
		reportParams.put("timeSheetDays", employeeTimeSheetDetailsReport.getTimeSheetDays());
		
		// Sums are built from hour and minute fields rather than durations, so the hour total is
		// not wrapped at 24. For example, three rows of 08:45 give 24 h and 135 min, which becomes
		// 26:15.
		if(employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel()!=null && employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel().size()>0) {
			
			List<EmployeeAttendanceReportModel> employeeAttendanceReportModels=employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel();
			int totalHours=0;
			int totalMins=0;
			int OverTimeHours=0;
			int OverTimeMins=0;
			for(EmployeeAttendanceReportModel employeeAttendanceReportModel:employeeAttendanceReportModels){
				Date totalTime=employeeAttendanceReportModel.getTotaltime();
				Date OverTime=employeeAttendanceReportModel.getOvertime();
				if(totalTime!=null) {
					totalHours=totalHours+totalTime.getHours();
					totalMins=totalMins+totalTime.getMinutes();
				}
				if(OverTime!=null) {
					OverTimeHours=OverTimeHours+OverTime.getHours();
					OverTimeMins=OverTimeMins+OverTime.getMinutes();
				}
			}
			// Carries whole hours out of the minute total. For example, 135 min adds 2 h and
			// leaves 15 min.
			if(totalMins>=60) {
				totalHours=totalHours+(totalMins/60);
				totalMins=totalMins%60;
			}
			if(OverTimeMins>=60) {
				OverTimeHours=OverTimeHours+(OverTimeMins/60);
				OverTimeMins=OverTimeMins%60;
			}
			employeeTimeSheetDetailsReport.setSumOfTotaltime(String.format("%02d", totalHours)+":"+String.format("%02d",totalMins));
			employeeTimeSheetDetailsReport.setTotalOverTime(String.format("%02d", OverTimeHours)+":"+String.format("%02d",OverTimeMins));
			reportParams.put("sumOfTotaltime", employeeTimeSheetDetailsReport.getSumOfTotaltime());
			reportParams.put("totalOverTime", employeeTimeSheetDetailsReport.getTotalOverTime());
		}
		exportDocumentData.setReportParams(reportParams);
		// The template receives a single sub-report whose list holds only this one report object.
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(employeeTimeSheetDetailsReport);
		
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		
		return  reportTemplateService.generatePdfReport(exportDocumentData,  ContextListener.RESOURCE_PATH,reportParams,listForCommonReport);
	
	}
}
