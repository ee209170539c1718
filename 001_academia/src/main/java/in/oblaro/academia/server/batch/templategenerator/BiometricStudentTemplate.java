/*
 * Builds a downloadable spreadsheet for enrolling the students of one academy location on one
 * attendance machine. The header row takes its labels from loader headers configured for the
 * "bulkbiometricusers" loader and for school or non-school wording. Under it comes one row per
 * student, prefilled with the machine's details and with any ID the student already has on that
 * machine. The finished workbook goes to the inherited generateExcelFile, and its result is
 * returned as a String.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSBMIStudent;
import in.oblaro.academia.server.entity.AttendanceMachineUser;
import in.oblaro.academia.server.entity.AttendanceUserMapping;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AttendanceMachineUserService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean whose injected services are used only by generate; each call builds its own local
 * workbook and sheet.
 */
@Component
public class BiometricStudentTemplate extends CommonLoaderTemplate{
	
	@Autowired
	AcademiaHelper academiaHelper;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private StudentService studentService;
	@Autowired
	AttendanceMachineUserService attendanceMachineUserService;
	/**
	 * Loader code for both header lookups, so labels and header metadata come from the same loader
	 * configuration.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkbiometricusers";
	private XSSFWorkbook xssfWorkbook = null;
	private XSSFSheet xssfEntrySheet = null;
	int hiddenSheetRowCount = 0;
	
	/**
	 * Header and data columns come from the same headerEntry array, so each data cell lines up
	 * with its header. With eleven entries, columns 0 to 10 are filled, and the user machine ID
	 * sits in column 10.
	 */
	public String generate(boolean isSchool, Long machineId, String machineName, Long academyLocationId) {
		XSSFWorkbook xssfWorkbook = new XSSFWorkbook();
		XSSFSheet xssfEntrySheet = xssfWorkbook.createSheet("EntrySheet");
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(26);
		xssfEntrySheet.setDefaultColumnWidth(18);
		XSSFFont headerFont = xssfWorkbook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont readOnlyHeaderFont = xssfWorkbook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);
		
		XSSFFont headerNonMandatoryFont = xssfWorkbook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		// Maps each display label to its header record; it is read only for the program, batch and
		// period columns, which use its mandatory and visible flags.
		Map<String, LoaderHeader> loaderHeaderLabelMap = this.loaderHeaderService
					.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		
		// Maps fixed codes such as BMI_USER_TYPE to the display labels for the chosen wording,
		// which lets the rest of the method find columns by label.
		Map<String, String> loaderCodeLabelMap = this.loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		String userTypeHeader = loaderCodeLabelMap.get("BMI_USER_TYPE");
		String machineDbIdHeader = loaderCodeLabelMap.get("BMI_MACHINE_DB_ID");
		String studentDbIdHeader = loaderCodeLabelMap.get("BMI_STUDENT_DB_ID");
		String academyLocationHeader = loaderCodeLabelMap.get("BMI_ACADEMY_LOCATION");
		String machineNameHeader = loaderCodeLabelMap.get("BMI_MACHINE_NAME");
		String studentIdHeader = loaderCodeLabelMap.get("BMI_STUDENT_ID");
		String studentNameHeader = loaderCodeLabelMap.get("BMI_STUDENT_NAME");
		String programHeader = loaderCodeLabelMap.get("BMI_PROGRAM");
		String batchHeader = loaderCodeLabelMap.get("BMI_BATCH");
		String periodHeader = loaderCodeLabelMap.get("BMI_PERIOD");
		String userMachineIdHeader = loaderCodeLabelMap.get("BMI_USER_MACHINE_ID");

		int i = 0;
		
		// Column order of the sheet; changing it moves both the header cells and the data cells,
		// since both loops walk this array.
		String[] headerEntry = {userTypeHeader,machineDbIdHeader,studentDbIdHeader,academyLocationHeader,machineNameHeader,studentIdHeader,
				studentNameHeader,programHeader,batchHeader,periodHeader,userMachineIdHeader};
		int columnCount = 0;
		// i and columnCount both start at 0 and rise once per header, so inside the loop i-1 and
		// columnCount name the same column.
		for (String headerColumn : headerEntry) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headerColumn);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headerColumn);
			XSSFCellStyle xssfCellStyle = xssfWorkbook.createCellStyle();
			// The eight fixed columns always get the coral mandatory style and ignore the header
			// record's flags. Labels are compared ignoring case, so if two labels match that way,
			// the first matching branch wins.
			if(headerColumn.equalsIgnoreCase(userTypeHeader) || headerColumn.equalsIgnoreCase(machineDbIdHeader) ||
					headerColumn.equalsIgnoreCase(studentDbIdHeader) || headerColumn.equalsIgnoreCase(academyLocationHeader) || headerColumn.equalsIgnoreCase(machineNameHeader) ||
					headerColumn.equalsIgnoreCase(studentIdHeader) || headerColumn.equalsIgnoreCase(studentNameHeader) || headerColumn.equalsIgnoreCase(userMachineIdHeader)) {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.DOUBLE);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				// User type, machine DB ID and student DB ID are hidden in columns 0 to 2, but
				// they are still written into every row.
				if(headerColumn.equalsIgnoreCase(userTypeHeader) || headerColumn.equalsIgnoreCase(machineDbIdHeader) ||
						headerColumn.equalsIgnoreCase(studentDbIdHeader)) {
					xssfEntrySheet.setColumnHidden((i-1) , true);	
				}
				// Setting text format "@" as the column default makes values typed later in that
				// column stay text, so an ID such as 007 keeps its leading zeros.
				if(headerColumn.equalsIgnoreCase(userMachineIdHeader)) {
					XSSFCellStyle xssfCellStyleForUserMachineId = xssfWorkbook.createCellStyle();
					DataFormat fmt = xssfWorkbook.createDataFormat();
					xssfCellStyleForUserMachineId.setDataFormat(fmt.getFormat("@"));
					xssfEntrySheet.setDefaultColumnStyle((i-1), xssfCellStyleForUserMachineId);
					cell.setCellStyle(xssfCellStyle);
				}else {
					cell.setCellStyle(xssfCellStyle);
				}
			} else {
				// Only program, batch and period reach this branch. Their fill and font depend on
				// the configured mandatory flag, and they are hidden when the configured visible
				// flag is false.
				if (loaderHeader.getIsMandatory()) { 
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}
				if (loaderHeader.getIsVisible() == false) {
					xssfEntrySheet.setColumnHidden(columnCount, true);
				}
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.DOUBLE);
				xssfCellStyle.setWrapText(true);
				cell.setCellStyle(xssfCellStyle);
			}
			columnCount++;
		}

		
		// Each student in the location gets one row.
		List<WSBMIStudent> students = studentService.findByAcademyLocationId(academyLocationId);
		List<Long> machineIds = new ArrayList<Long>();
		machineIds.add(machineId);
		List<AttendanceMachineUser> attendanceMachineUserFromDb =  attendanceMachineUserService.findAttendanceMachineUser(machineIds);
		// Keyed by academia user ID, holding the client user ID stored for that user on this
		// machine. If the same user appears more than once, the last entry wins.
		Map<Long, String> userIdAndUserMachineIdMap = new HashMap<Long, String>();
		if(attendanceMachineUserFromDb != null) {
			for(AttendanceMachineUser attendanceMachineUser : attendanceMachineUserFromDb) {
				AttendanceUserMapping attendanceUserMapping = attendanceMachineUser.getUserMapping();
				userIdAndUserMachineIdMap.put(attendanceUserMapping.getAcademiaUser().getId(), attendanceUserMapping.getClientUserId());
			}
		}
		// Data rows start at 1, directly below the header row.
		int j = 1;
		if(students != null && students.size()>0) {
			CreationHelper createHelper = xssfWorkbook.getCreationHelper();
			CellStyle cellStyle = xssfWorkbook.createCellStyle();
			// Text style for the user machine ID cells, made once and shared by all rows rather
			// than created per cell.
			cellStyle.setDataFormat(createHelper.createDataFormat().getFormat("@"));
			for (WSBMIStudent student : students) {
				XSSFRow row = xssfEntrySheet.createRow(j++);
				int k = 0;
				for (String headerColumn : headerEntry) {
					XSSFCell cell = row.createCell(k++);
					if (headerColumn.equalsIgnoreCase(userTypeHeader)) {
						cell.setCellValue("STUDENT");
					}  else if (headerColumn.equalsIgnoreCase(machineDbIdHeader)) {
						// The same machine ID is written into every row, alongside the student's
						// own DB ID in the next hidden column.
						cell.setCellValue(machineId.longValue());
					}  else if (headerColumn.equalsIgnoreCase(studentDbIdHeader)) {
						cell.setCellValue(student.getId().longValue());
					}  else if (headerColumn.equalsIgnoreCase(academyLocationHeader)) {
						cell.setCellValue(student.getAcademyLocation());
					} else if (headerColumn.equalsIgnoreCase(machineNameHeader)) {
						cell.setCellValue(machineName);
					} else if (headerColumn.equalsIgnoreCase(studentIdHeader)) {
						cell.setCellValue(student.getStudentCode());
					} else if (headerColumn.equalsIgnoreCase(studentNameHeader)) {
						String printName = student.getStudentName();
						cell.setCellValue(printName);
					} else if (headerColumn.equalsIgnoreCase(programHeader)) {
						cell.setCellValue(student.getProgramName());
					} else if (headerColumn.equalsIgnoreCase(batchHeader)) {
						cell.setCellValue(student.getBatchName());
					} else if (headerColumn.equalsIgnoreCase(periodHeader)) {
						cell.setCellValue(student.getPeriodName());
					} else if (headerColumn.equalsIgnoreCase(userMachineIdHeader)) {
						// Looks up the existing ID by the student's ID. When nothing is found, the
						// cell is left empty but keeps the text style, so an ID typed in later
						// stays text.
						String userMachineId = userIdAndUserMachineIdMap.get(student.getId());
						cell.setCellStyle(cellStyle);
						if(userMachineId != null) {
							cell.setCellValue(userMachineId);
						}
					}
				}
			}
		}

		
		

		// An empty student list still produces a workbook holding only the styled header row.
		return generateExcelFile("BulkBiometricStudent",xssfWorkbook);
	}
	
}
