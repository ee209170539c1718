package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.HRMTimesheetPeriodTypeEnum;
import in.oblaro.academia.common.wsentity.EmployeeAttendanceReportModel;
import in.oblaro.academia.common.wsentity.EmployeeTimeSheetDetailsReport;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSGenrateBulkEmployeeTimeSheetModel;
import in.oblaro.academia.server.dao.FTPServerConfigurationDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.FTPServerConfiguration;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.TimesheetPeriod;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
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
import in.oblaro.academia.server.util.DateUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Bulk timesheet export. It renders one PDF per employee, zips them, stores the zip under the temp
 * directory and uploads it over FTP. The bean is registered as "employeeDailyAttendanceService",
 * so lookups by name must use that string.
 */
@Service("employeeDailyAttendanceService")
public class EmployeeAttendanceServiceImpl extends GenericServiceImpl<EmployeeDailyAttendance> implements EmployeeAttendanceService {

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
	
	@Autowired
	private FileHandler fileHandler;

	@Autowired
	private FTPServerConfigurationDAO fTPServerConfigurationDAO;
	
	@Value("${document.constant.temp.dir}")
	private String pdfLocation;

	/*
	 * This method will generate the Bulk timesheet pdf report for employee
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String generateBulkTimeSheetPdfReport(List<WSGenrateBulkEmployeeTimeSheetModel> wSGenrateBulkEmployeeTimeSheetModel) {
		// The list must not be empty. The first element's academy location picks the FTP
		// configuration for the whole batch.
		Long AlId = wSGenrateBulkEmployeeTimeSheetModel.get(0).getAcademylocationid();
		FTPServerConfiguration fTPServerConfiguration = fTPServerConfigurationDAO.findByAcademyLoaction(AlId);
		String zipFileName = "EmployeeTimesheet_" + DateUtil.formatTimesheetDateTimeHHmmss(new Date()) + ".zip";
		ByteArrayOutputStream zipByteArr = generateEmployeeTimeSheetUtil(wSGenrateBulkEmployeeTimeSheetModel);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(pdfLocation + File.separatorChar + "HRTimeSheetGenEmployee" + File.separatorChar + zipFileName);
			fos.write(zipByteArr.toByteArray());
		} catch (FileNotFoundException e) {
			ERRORDETAILSERVICELOGS.error(e);
		} catch (Exception e) {
			ERRORDETAILSERVICELOGS.error(e);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				ERRORDETAILSERVICELOGS.error(e);
			}
		}
		// Write errors above are only logged, not rethrown, so the upload is attempted whatever
		// happened to the file.
		String status = uploadFileonFTPServer(fTPServerConfiguration,zipFileName);
		return status;
	}

	/**
	 * Builds every PDF into a new directory named by the current time, to the second, and returns
	 * the zip bytes in memory. Period id, period value and user id come from the first element
	 * only and apply to every employee.
	 */
	private ByteArrayOutputStream generateEmployeeTimeSheetUtil(List<WSGenrateBulkEmployeeTimeSheetModel> wSGenrateBulkEmployeeTimeSheetModel) {

		Long timeSheetPeriodId = wSGenrateBulkEmployeeTimeSheetModel.get(0).getTimeSheetPeriodId();

		Long employeeId = null;
		
		String timeSheetPeriodValue = wSGenrateBulkEmployeeTimeSheetModel.get(0).getTimeSheetPeriodValue();
		String userId = wSGenrateBulkEmployeeTimeSheetModel.get(0).getUserId();

		StringBuilder tempFileName = new StringBuilder();

		tempFileName.append("EmployeeTimesheet_" + "_");

		Date date = new Date();

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		tempFileName.append(cal.get(Calendar.YEAR));
		// Calendar.MONTH counts from zero, so one is added and the result is padded: March is
		// returned as 2 and written as "03".
		tempFileName.append((String.format("%02d", cal.get(Calendar.MONTH) + 1)));
		tempFileName.append((String.format("%02d", cal.get(Calendar.DAY_OF_MONTH))));
		tempFileName.append((String.format("%02d", cal.get(Calendar.HOUR_OF_DAY))));
		tempFileName.append((String.format("%02d", cal.get(Calendar.MINUTE))));
		tempFileName.append((String.format("%02d", cal.get(Calendar.SECOND))));
		String destinationDir = pdfLocation + File.separatorChar + "HRTimeSheetGenEmployee"
				+ File.separatorChar + tempFileName;
		File destDir = new File(destinationDir);
		if (!fileHandler.isFileExists(destDir)) {
			// mkdir creates only the last level, so the HRTimeSheetGenEmployee directory must
			// already exist under the temp directory.
			destDir.mkdir();
		}
		tempFileName.append(".zip");
		Map<String, List<String>> filesPath = new HashMap<String, List<String>>();
		
		List<String> filePathsList = new ArrayList<String>();
		for (WSGenrateBulkEmployeeTimeSheetModel employeeModel : wSGenrateBulkEmployeeTimeSheetModel) {
			ExportDocumentData exportDocumentData = new ExportDocumentData();
			// The name is unique only per employee code and second. Two elements with the same
			// code in the same second write the same PDF path twice. The zip then gets a duplicate
			// entry, which fails as an IOException below.
			String fileName = "EmployeeTimesheet_"+employeeModel.getEmployeeCode()+"_"+ DateUtil.formatTimesheetDateTimeHHmmss(new Date());
			// An element without an employee id reuses the id of the previous element that had
			// one.
			if(null!=employeeModel.getEmployeeId()) {
				employeeId = employeeModel.getEmployeeId();
			}
			//Setting Common parameters.
			exportDocumentData.setAcademyLocationId(employeeModel.getAcademylocationid());
			exportDocumentData.setUserId(userId);
			exportDocumentData.setCode("EMPLOYEE_TIMESHEET_EXPORT_REPORT");
			exportDocumentData.setReportTitle(fileName);
			Map<String, Object> reportParams = new HashMap<String, Object>();
			reportParams.put("code", "EMPLOYEE_TIMESHEET_EXPORT_REPORT");
			reportParams.put("reportTitle", fileName);
			reportParams.put("headerName", "EMPLOYEE_TIMESHEET_EXPORT_REPORT");
			reportParams.put("timeSheetPeriodId", timeSheetPeriodId);
			reportParams.put("employeeId", employeeModel.getEmployeeId());
			reportParams.put("timeSheetPeriodValue", timeSheetPeriodValue);
			exportDocumentData.setReportParams(reportParams);
			EmployeeTimeSheetDetailsReport employeeTimeSheetDetailsReport = new EmployeeTimeSheetDetailsReport();
			TimesheetPeriod timesheetPeriod = timesheetPeriodService.findById(timeSheetPeriodId);
			if (timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.FIXED) {
				employeeTimeSheetDetailsReport.setTimeSheetDays(timesheetPeriod.getDays());
			} else if (timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.DYNAMIC) {
				// Counts days inclusively: start and end on the same day give 0 + 1 = 1, and ten
				// days apart give 11. Integer division drops a partial day, so a 23-hour gap
				// counts as 0.
				long totalDays = ((timesheetPeriod.getEndDate().getTime() - timesheetPeriod.getStartDate().getTime())/ (1000 * 60 * 60 * 24));
				totalDays = totalDays + 1;
				employeeTimeSheetDetailsReport.setTimeSheetDays((int) totalDays);
			}

			// The attendance lookup uses the logged-in user's location, not the location sent in
			// the request.
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

			Staff staff = staffService.findById(employeeId);
			Person person = staff.getPerson();
			Designation designation = staff.getDesignation();

			employeeTimeSheetDetailsReport.setEmpId(staff.getId());
			employeeTimeSheetDetailsReport.setCode(staff.getCode());
			employeeTimeSheetDetailsReport.setDepartment(staff.getDepartment().getDeptName());
			employeeTimeSheetDetailsReport.setEmailId(staff.getEmailId());

			employeeTimeSheetDetailsReport.setPrintName(staff.getPrintName());

			if (person.getPhotoUrl() != null) {
				employeeTimeSheetDetailsReport.setPhotoUrl(imageDir + person.getPhotoUrl());
			} else {
				employeeTimeSheetDetailsReport.setPhotoUrl(ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png");
			}
			
			employeeTimeSheetDetailsReport.setTimeSheetPeriodId(timeSheetPeriodId);
			employeeTimeSheetDetailsReport.setTimeSheetPeriodValue(timeSheetPeriodValue);
			if (designation != null) {
				employeeTimeSheetDetailsReport.setDesignation(designation.getValue());

			}
			
			EmployeeAttendanceModel employeeAttendanceModel = findEmployeeDailyAttendanceList(academyLocationId,
					"EmployeeWise", employeeId, timesheetPeriod.getStartDate(), timesheetPeriod.getEndDate(),
					null, null, null, null);
			if (employeeAttendanceModel != null) {
				List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModelList = employeeAttendanceModel
						.getDailyAttendanceModels();
				List<EmployeeAttendanceReportModel> emploAttendanceReportModels = new ArrayList<EmployeeAttendanceReportModel>(
						employeeDailyAttendanceModelList.size());
				for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceModelList) {
					EmployeeAttendanceReportModel employeeAttendanceReportModel = mapper.map(employeeDailyAttendanceModel, EmployeeAttendanceReportModel.class);
					
					// A mapped "Holiday" status is kept. Any other status is replaced by the
					// marking type when one is present.
					if(employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType() != null && !employeeAttendanceReportModel.getStatus().equals("Holiday")) {
						employeeAttendanceReportModel.setStatus(employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType().getValue());
					}
					Date totalTime = employeeDailyAttendanceModel.getTotaltime();
					Date overTime = employeeDailyAttendanceModel.getOvertime();
					if (totalTime != null) {
						totalTime = getLocalTime(employeeDailyAttendanceModel.getTotaltime().getTime());
						employeeAttendanceReportModel.setTotaltime(totalTime);
						employeeAttendanceReportModel.setTotalTimeStr(String.format("%02d", totalTime.getHours()) + ":"	+ String.format("%02d", totalTime.getMinutes()));
						if (overTime != null) {
							StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(employeeDailyAttendanceModel.getEmpId(), employeeDailyAttendanceModel.getAttendanceDate(),
									employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay() : getDayNameByDate(employeeDailyAttendanceModel.getAttendanceDate()));
							// getTimezoneOffset is in minutes, so this gives seconds. For UTC+5:30
							// that is |-330| * 60 = 19800.
							long offSetDifference = Math.abs(staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset() * 60);
							
							long overTime1 = timeDiff(totalTime, staffCalendarModel.getTotalHours()) - offSetDifference;
							
							if (overTime1 < 0) {
								overTime1 += (long)1000 * 60 * 60 * 24;
							}
							// The difference is in seconds and becomes milliseconds for the Date.
							// When it is not positive, the value the mapper copied stays in place.
							if (overTime1 > 0)
								employeeAttendanceReportModel.setOvertime(new Date(overTime1*1000));
							
							employeeAttendanceReportModel.setOverTimeStr(String.format("%02d", employeeAttendanceReportModel.getOvertime().getHours()) + ":"	+ String.format("%02d", employeeAttendanceReportModel.getOvertime().getMinutes()));
						}
					}
					emploAttendanceReportModels.add(employeeAttendanceReportModel);
				}
				EmployeeAttendanceSummaryModel employeeAttendanceSummaryModel = employeeAttendanceModel.getEmployeeAttendanceSummaryModel();
				try {
					// copyProperties copies every property with a matching name from the summary
					// onto the report. That is why timeSheetDays is set again after it.
					BeanUtils.copyProperties(employeeTimeSheetDetailsReport, employeeAttendanceSummaryModel);
				} catch (IllegalAccessException | InvocationTargetException e) {
					ERRORDETAILSERVICELOGS.error(e);
				}
       			if (timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.FIXED) {
					employeeTimeSheetDetailsReport.setTimeSheetDays(timesheetPeriod.getDays());
				} else if (timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.DYNAMIC) {
					long totalDays = ((timesheetPeriod.getEndDate().getTime() - timesheetPeriod.getStartDate().getTime())/ (1000 * 60 * 60 * 24));
					totalDays = totalDays + 1;
					employeeTimeSheetDetailsReport.setTimeSheetDays((int) totalDays);
				} else if (timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.CALENDARDAYS) {
					employeeTimeSheetDetailsReport.setTimeSheetDays(employeeAttendanceSummaryModel.getTotalWorkingDays().intValue());
				}
				employeeTimeSheetDetailsReport.setEmployeeAttendanceReportModel(emploAttendanceReportModels);
			}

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

			if (employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel() != null && employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel().size() > 0) {
				List<EmployeeAttendanceReportModel> employeeAttendanceReportModels = employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel();
				// Hours and minutes are summed separately and the minutes are carried at the end.
				// For example, 45 + 30 minutes = 75, which becomes 1 hour 15 minutes. Hours are
				// not capped at 24, and %02d widens past 99.
				int totalHours = 0, totalMins = 0, OverTimeHours = 0, OverTimeMins = 0;
				for (EmployeeAttendanceReportModel employeeAttendanceReportModel : employeeAttendanceReportModels) {
					Date totalTime = employeeAttendanceReportModel.getTotaltime();
					Date OverTime = employeeAttendanceReportModel.getOvertime();

					if (totalTime != null) {
						totalHours += totalTime.getHours();
						totalMins += totalTime.getMinutes();
					}
					if (OverTime != null) {
						OverTimeHours += OverTime.getHours();
						OverTimeMins += OverTime.getMinutes();
					}
				}
				if (totalMins >= 60) {
					totalHours += totalMins / 60;
					totalMins = totalMins %= 60;
				}
				if (OverTimeMins >= 60) {
					OverTimeHours += OverTimeMins / 60;
					OverTimeMins = OverTimeMins %= 60;
				}
				employeeTimeSheetDetailsReport.setSumOfTotaltime(String.format("%02d", totalHours) + ":" + String.format("%02d", totalMins));
				employeeTimeSheetDetailsReport.setTotalOverTime(String.format("%02d", OverTimeHours) + ":" + String.format("%02d", OverTimeMins));

				reportParams.put("sumOfTotaltime", employeeTimeSheetDetailsReport.getSumOfTotaltime());
				reportParams.put("totalOverTime", employeeTimeSheetDetailsReport.getTotalOverTime());
			}

			exportDocumentData.setReportParams(reportParams);
			List<SubReport> listForCommonReport = new ArrayList<SubReport>();
			SubReport subReport = new SubReport();
			List<Object> temp = new ArrayList<Object>();
			temp.add(employeeTimeSheetDetailsReport);
			subReport.setReportList(temp);
			listForCommonReport.add(subReport);
			byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData,ContextListener.RESOURCE_PATH, reportParams, listForCommonReport);
			String filePath = fileName+".pdf";
			String genFilePath = destDir+File.separator+filePath;
			try {
				File pdfOutputFile = new File(genFilePath);
				// The file name includes the employee code from the request. The canonical-path
				// check keeps a code containing separators or ".." from writing outside destDir.
				// The exception thrown here is not an IOException, so it leaves the method.
				if (!isWithinDirectory(destDir, pdfOutputFile)) {
					throw new AcademiaApplicationException("File Issue", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				FileUtils.writeByteArrayToFile(pdfOutputFile, pdfFile);
			} catch (IOException e) {
				ERRORDETAILSERVICELOGS.error(e);
			}
			filePathsList.add(genFilePath);
			// The same list is stored under the same key on every pass, so the map ends with one
			// folder holding every path.
			filesPath.put(destinationDir, filePathsList);
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos);
		byte bytes[] = new byte[8192];

		try {
			for (String folderName : filesPath.keySet()) {
				List<String> fileNames = filesPath.get(folderName);
				for (String fileObject : fileNames) {
					// The zip entry name is the part after the last '/', so the entries in the zip
					// are flat.
					String[] splitFileName = fileObject.split("/");
					String employeeTimeSheet = splitFileName[splitFileName.length-1];
					try (FileInputStream fis = new FileInputStream(fileObject)) {
						ZipEntry zipEntry = new ZipEntry(employeeTimeSheet);
						zos.putNextEntry(zipEntry);

						int bytesRead = 0;
						int bytesBuffered = 0;
						while ((bytesRead = fis.read(bytes)) != -1) {
							zos.write(bytes, 0, bytesRead);
							bytesBuffered += bytesRead;
							// Flushes the zip stream once more than 4096 bytes have been written
							// since the last flush.
							if (bytesBuffered > 4096) {
								bytesBuffered = 0;
								zos.flush();
							}
						}
					}

				}
				// A folder with no files becomes an empty directory entry, marked by the trailing
				// separator.
				if (fileNames.isEmpty()) {
					String[] splitFileName = folderName.split("/");
					String emptyEmployeeTimeSheet = splitFileName[splitFileName.length-1];
					ZipEntry zipEntry = new ZipEntry(emptyEmployeeTimeSheet + File.separator);
					zos.putNextEntry(zipEntry);
				}
				// putNextEntry already closes the previous entry. This closes the last one opened
				// for the folder.
				zos.closeEntry();
			}
			zos.flush();
			baos.flush();
			// Closing writes the zip's central directory, so it must happen before the bytes are
			// read. Closing a ByteArrayOutputStream does not discard its contents, so returning it
			// is still usable.
			zos.close();
			baos.close();

		} catch (IOException iEx) {
			iEx.printStackTrace();
			throw new AcademiaApplicationException("File Issue", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return baos;

	}

	private static boolean isWithinDirectory(File dir, File file) throws IOException {
		// The trailing separator stops a sibling with a longer name from matching: "/tmp/a" must
		// not accept "/tmp/ab/x.pdf".
		String basePath = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}
}
