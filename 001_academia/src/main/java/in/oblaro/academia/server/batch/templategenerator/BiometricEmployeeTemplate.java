/*
 * Builds an Excel workbook of staff for one attendance machine, for bulk import of biometric
 * users. generate reads the column labels for this loader code from LoaderHeaderService and writes
 * a styled header row. It then fetches staff with StaffService using the department, location,
 * group and designation filters, and writes one row per staff member. Each row is pre-filled with
 * the client user id that staff member already has on the machine, found through
 * AttendanceMachineUserService. The workbook and sheet live in instance fields that each call
 * rebuilds, and the finished workbook goes to generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.AttendanceMachineUser;
import in.oblaro.academia.server.entity.AttendanceUserMapping;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AttendanceMachineUserService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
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

@Component
public class BiometricEmployeeTemplate extends CommonLoaderTemplate {

	@Autowired
	AcademiaHelper academiaHelper;

	@Autowired
	StaffService staffService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	AttendanceMachineUserService attendanceMachineUserService;

	/**
	 * Loader code passed to both header lookups; it selects which set of labels and flags this
	 * template uses.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkbiometricusers";

	/**
	 * Shared by the whole generate call and replaced on every call; generate is synchronized so
	 * concurrent requests on this single Spring bean do not overwrite each other's workbook.
	 */
	private XSSFWorkbook xssfWorkBook = null;

	private XSSFSheet xssfEntrySheet = null;

	int hiddenSheetRowCount = 0;

	/**
	 * isSchool picks the label terminology, machineId and machineName are written into every data
	 * row, and the other ids filter the staff query; the return value is whatever
	 * generateExcelFile produces for the workbook.
	 */
	public synchronized String generate(boolean isSchool, Long machineId, String machineName, Long academyLocationId, Long userGroupId,
			Long departmentId, Long designationId) {

		xssfWorkBook = new XSSFWorkbook();

		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints((float) 26);

		xssfEntrySheet.setDefaultColumnWidth(18);

		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont readOnlyHeaderFont = xssfWorkBook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		// Both maps depend on isSchool: the code map turns fixed codes such as BMI_USER_ID into
		// display labels, and the label map turns a display label back into its LoaderHeader
		// flags.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(
				isSchool, IMPORT_UTILITY_MASTER_CODE);

		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		String userTypeHeader = loaderCodeLabelMap.get("BMI_USER_TYPE");
		String machineDbIdHeader = loaderCodeLabelMap.get("BMI_MACHINE_DB_ID");
		String userDbIdHeader = loaderCodeLabelMap.get("BMI_USER_DB_ID");
		String academyLocationHeader = loaderCodeLabelMap.get("BMI_ACADEMY_LOCATION");
		String machineNameHeader = loaderCodeLabelMap.get("BMI_MACHINE_NAME");
		String userIdHeader = loaderCodeLabelMap.get("BMI_USER_ID");
		String userNameHeader = loaderCodeLabelMap.get("BMI_USER_NAME");
		String userGroupTypeHeader = loaderCodeLabelMap.get("BMI_USER_GROUP_TYPE");
		String departmentHeader = loaderCodeLabelMap.get("BMI_DEPARTMENT");
		String designationHeader = loaderCodeLabelMap.get("BMI_DESIGNATION");
		String userMachineIdHeader = loaderCodeLabelMap.get("BMI_USER_MACHINE_ID");

		// Array order fixes the column order, from user type at index 0 to user machine id at
		// index 10, in both the header loop and the data loop.
		String[] headerEntry = { userTypeHeader, machineDbIdHeader, userDbIdHeader, academyLocationHeader,
				machineNameHeader, userIdHeader, userNameHeader, userGroupTypeHeader, departmentHeader,
				designationHeader, userMachineIdHeader };

		// i is the next header cell index, j is the next data row (row 0 holds the header), and
		// columnCount advances in step with i.
		int i = 0;
		int j = 1;
		int columnCount = 0;

		for (String headerColumn : headerEntry) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headerColumn);

			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headerColumn);

			XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

			// The eight fixed columns always get the coral, white bold header look whatever their
			// LoaderHeader flags say. Only group, department and designation take their fill, font
			// and visibility from isMandatory and isVisible.
			if (headerColumn.equalsIgnoreCase(userTypeHeader) || headerColumn.equalsIgnoreCase(machineDbIdHeader)
					|| headerColumn.equalsIgnoreCase(userDbIdHeader)
					|| headerColumn.equalsIgnoreCase(academyLocationHeader)
					|| headerColumn.equalsIgnoreCase(machineNameHeader) || headerColumn.equalsIgnoreCase(userIdHeader)
					|| headerColumn.equalsIgnoreCase(userNameHeader)
					|| headerColumn.equalsIgnoreCase(userMachineIdHeader)) {

				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.DOUBLE);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);

				// Internal id columns are kept but hidden from the user
				if (headerColumn.equalsIgnoreCase(userTypeHeader) || headerColumn.equalsIgnoreCase(machineDbIdHeader)
						|| headerColumn.equalsIgnoreCase(userDbIdHeader)) {
					// i was already advanced by createCell, so i - 1 is this column; this hides
					// columns 0, 1 and 2.
					xssfEntrySheet.setColumnHidden(i - 1, true);
				}

				if (headerColumn.equalsIgnoreCase(userMachineIdHeader)) {
					XSSFCellStyle xssfCellStyleForUserMachineId = xssfWorkBook.createCellStyle();
					DataFormat fmt = xssfWorkBook.createDataFormat();
					// "@" is the spreadsheet text format; set as the column default, it makes
					// values typed later into empty cells of this column stay text, so an id like
					// 007 keeps its leading zeros.
					xssfCellStyleForUserMachineId.setDataFormat(fmt.getFormat("@"));
					xssfEntrySheet.setDefaultColumnStyle(i - 1, xssfCellStyleForUserMachineId);
					cell.setCellStyle(xssfCellStyle);
				} else {
					cell.setCellStyle(xssfCellStyle);
				}

			} else {
				// loaderHeader is dereferenced only in this branch, so only these three labels
				// need an entry in the label map.
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}

				if (!loaderHeader.getIsVisible()) {
					// columnCount equals i - 1 at this point, so it hides the same column the
					// header cell was written to.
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

		List<Staff> staffs = staffService.findAllUserByDepartmentAndAL(departmentId, academyLocationId, userGroupId,
				null, designationId);
		List<Long> machineIds = new ArrayList<Long>();
		machineIds.add(machineId);
		// Existing user mappings are read for this single machine only.
		List<AttendanceMachineUser> attendanceMachineUserFromDb = attendanceMachineUserService
				.findAttendanceMachineUser(machineIds);

		Map<Long, String> userIdAndUserMachineIdMap = new HashMap<Long, String>();

		// Keyed by academia user id; if a user has several mappings on the machine, the last one
		// returned wins.
		if (attendanceMachineUserFromDb != null) {
			for (AttendanceMachineUser attendanceMachineUser : attendanceMachineUserFromDb) {
				AttendanceUserMapping attendanceUserMapping = attendanceMachineUser.getUserMapping();
				userIdAndUserMachineIdMap.put(attendanceUserMapping.getAcademiaUser().getId(),
						attendanceUserMapping.getClientUserId());
			}
		}

		if (staffs != null && staffs.size() > 0) {

			CreationHelper createHelper = xssfWorkBook.getCreationHelper();
			CellStyle cellStyle = xssfWorkBook.createCellStyle();
			// Style applied only to the user machine id cells of data rows, which is separate from
			// the column default set in the header loop.
			cellStyle.setDataFormat(createHelper.createDataFormat().getFormat("Text"));

			for (Staff staff : staffs) {
				XSSFRow row = xssfEntrySheet.createRow(j++);
				int k = 0;
				for (String headerColumn : headerEntry) {
					XSSFCell cell = row.createCell(k++);

					// Each row is marked EMPLOYEE; machineId and the staff id are written as
					// numeric cells into the hidden columns.
					if (headerColumn.equalsIgnoreCase(userTypeHeader)) {
						cell.setCellValue("EMPLOYEE");
					} else if (headerColumn.equalsIgnoreCase(machineDbIdHeader)) {
						cell.setCellValue(machineId);
					} else if (headerColumn.equalsIgnoreCase(userDbIdHeader)) {
						cell.setCellValue(staff.getId());
					} else if (headerColumn.equalsIgnoreCase(academyLocationHeader)) {
						Set<UserAcademyLocation> academyLocations = staff.getUserAcademyLocations();
						// Only the first element the set's iterator returns is written. With
						// several locations, which one that is depends on the Set implementation.
						// With an empty set, the cell stays blank.
						for (Iterator iterator = academyLocations.iterator(); iterator.hasNext();) {
							UserAcademyLocation academyLocation = (UserAcademyLocation) iterator.next();
							cell.setCellValue(academyLocation.getAcademyLocation().getAcademyLocationName());
							break;
						}
					} else if (headerColumn.equalsIgnoreCase(machineNameHeader)) {
						cell.setCellValue(machineName);
					} else if (headerColumn.equalsIgnoreCase(userIdHeader)) {
						cell.setCellValue(staff.getCode());
					} else if (headerColumn.equalsIgnoreCase(userNameHeader)) {
						// When printName is blank, a name is assembled from its non-blank parts.
						// For example, first "A", blank middle and last "B" give "A B". A blank
						// first name with a middle name "M" gives " M", with a leading space.
						String printName = staff.getPrintName();
						if (StringUtils.isBlank(printName)) {
							printName = "";
							if (!StringUtils.isBlank(staff.getFirstName())) {
								printName = printName + staff.getFirstName();
							}
							if (!StringUtils.isBlank(staff.getMiddleName())) {
								printName = printName + " " + staff.getMiddleName();
							}
							if (!StringUtils.isBlank(staff.getLastName())) {
								printName = printName + " " + staff.getLastName();
							}
						}
						cell.setCellValue(printName);
					} else if (headerColumn.equalsIgnoreCase(userGroupTypeHeader)) {
						// A missing group, department or designation leaves the cell empty rather
						// than failing.
						if (staff.getUserGroup() != null) {
							cell.setCellValue(staff.getUserGroup().getUserGroupName());
						}
					} else if (headerColumn.equalsIgnoreCase(departmentHeader)) {
						if (staff.getDepartment() != null) {
							cell.setCellValue(staff.getDepartment().getDeptName());
						}
					} else if (headerColumn.equalsIgnoreCase(designationHeader)) {
						if (staff.getDesignation() != null) {
							cell.setCellValue(staff.getDesignation().getValue());
						}
					} else if (headerColumn.equalsIgnoreCase(userMachineIdHeader)) {
						// Staff without a mapping on this machine still get the text-styled cell,
						// left empty for the user to fill in.
						String userMachineId = userIdAndUserMachineIdMap.get(staff.getId());
						cell.setCellStyle(cellStyle);
						if (userMachineId != null) {
							cell.setCellValue(userMachineId);
						}
					}
				}
			}
		}
		// Base file name handed to the inherited generator together with the populated workbook.
		return generateExcelFile("BulkBiometricEmployee", xssfWorkBook);
	}

}
