/*
 * Builds an XLSX sheet with one row per employee and one column per leave type, holding the
 * balances that the leave-credit service returns for the given filters. generate queries the
 * service, groups the records by staff id and leave type, and gives each newly seen leave type the
 * next column after the fixed employee columns. It then writes a hidden row of leave type ids, a
 * visible row of header names, and one data row per employee from row 2 down. Finally it hides the
 * first column and hands the workbook to generateExcelFile, which comes from CommonLoaderTemplate.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveCreditBalance;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.HREmpLeaveCreditSettingService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ss.usermodel.BorderStyle;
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
public class EmployeeLeaveBalanceUpdateTemplate extends CommonLoaderTemplate {

	@Autowired
	AcademiaHelper academiaHelper;

	@Autowired
	HREmpLeaveCreditSettingService hrEmpLeaveCreditSettingService;

	/**
	 * Each call to generate builds its own workbook and sheet in local variables.
	 */
	private XSSFWorkbook xssfWorkbook;
	private XSSFSheet xssfEntrySheet;

	int hiddenSheetRowCount = 0;

	private static final String EMP_DB_ID = "Emp DB Id";
	private static final String EMPLOYEE_ID = "Employee Id";
	private static final String EMPLOYEE_NAME = "Employee Name";
	private static final String USER_GROUP_TYPE = "User Group Type";
	private static final String DEPARTMENT = "Department";
	private static final String DESIGNATION = "Designation";
	private static final String GENDER = "Gender";
	private static final String STATUS = "Employee Status";

	public EmployeeLeaveBalanceUpdateTemplate() {
		xssfWorkbook = null;
		xssfEntrySheet = null;
	}

	/**
	 * Returns a new list on each call, and its order fixes the first eight columns of the sheet.
	 * generate treats every column index below this list's size as a fixed column and every later
	 * index as a leave type column, so reordering or adding entries shifts the whole layout.
	 */
	public List<String> getFixedHeader() {
		List<String> fixedHeaderList = new ArrayList<String>();
		fixedHeaderList.add(EMP_DB_ID);
		fixedHeaderList.add(EMPLOYEE_ID);
		fixedHeaderList.add(EMPLOYEE_NAME);
		fixedHeaderList.add(USER_GROUP_TYPE);
		fixedHeaderList.add(DEPARTMENT);
		fixedHeaderList.add(DESIGNATION);
		fixedHeaderList.add(GENDER);
		fixedHeaderList.add(STATUS);
		return fixedHeaderList;
	}

	/**
	 * A non-null academyLocationId is passed to the service as a one-element list, and a null one
	 * as a null list. The other filters are passed through as they are, in the order that the
	 * service method takes.
	 */
	public String generate(Long academyLocationId, Long staffId, Long userGroupId, Long departmentId,
			Long designationId, Long gender, Date dateOfJoiningFrom, Date dateOfJoiningTO, Boolean status) {
		XSSFWorkbook xssfWorkbook = new XSSFWorkbook();
		XSSFSheet xssfEntrySheet = xssfWorkbook.createSheet("EntrySheet");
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

		List<String> headerList = getFixedHeader();
		Map<Long, WSHREmpLeaveCreditBalance> empIdLeaveCreditBalanceModelMap = new HashMap<Long, WSHREmpLeaveCreditBalance>();
		// Starts at the fixed column count (8) and grows by one for each distinct leave type, so
		// after the loop it is the total column count. For records (staff A, type 5), (A, 7) and
		// (B, 5), type 5 gets column 8, type 7 gets column 9, and columnIndex ends at 10.
		int columnIndex = headerList.size();

		Set<Long> leaveTypeIds = new HashSet<Long>();
		Map<Integer, Long> columnIndexLeaveTypeIdMap = new HashMap<Integer, Long>();
		Map<Integer, String> columnIndexLeaveTypeNameMap = new HashMap<Integer, String>();
		Map<Long, Map<Long, Double>> empIdLeaveTypeIdAndCountMap = new HashMap<Long, Map<Long, Double>>();

		List<Long> academyLocationIds = null;
		if (academyLocationId != null) {
			academyLocationIds = new ArrayList<Long>();
			academyLocationIds.add(academyLocationId);
		}
		List<WSHREmpLeaveCreditBalance> empLeaveSettings = hrEmpLeaveCreditSettingService.findForEmployeeLeaveBalanceUpdate(
				academyLocationIds, staffId,  departmentId, designationId,userGroupId,
				dateOfJoiningFrom, dateOfJoiningTO, gender,  status);

		for (WSHREmpLeaveCreditBalance empLeaveCreditSetting : empLeaveSettings) {
			Long leaveTypeId = empLeaveCreditSetting.getLeaveTypeId();
			Long userId = empLeaveCreditSetting.getStaffId();
			// A later record for the same staff replaces the earlier one, so the fixed columns of
			// a row come from the last record seen for that employee.
			empIdLeaveCreditBalanceModelMap.put(userId, empLeaveCreditSetting);
			// Leave type columns follow the order in which each type first appears in the service
			// results.
			if (!leaveTypeIds.contains(leaveTypeId)) {
				leaveTypeIds.add(leaveTypeId);
				columnIndexLeaveTypeIdMap.put(columnIndex, leaveTypeId);
				columnIndexLeaveTypeNameMap.put(columnIndex++, empLeaveCreditSetting.getLeaveType());
			}

			// If the same staff and leave type pair appears twice, the later balance overwrites
			// the earlier one.
			if (empIdLeaveTypeIdAndCountMap.containsKey(userId)) {
				Map<Long, Double> leaveTypeIdAndCountMap = empIdLeaveTypeIdAndCountMap.get(userId);
				leaveTypeIdAndCountMap.put(leaveTypeId, empLeaveCreditSetting.getBalance());
				empIdLeaveTypeIdAndCountMap.put(userId, leaveTypeIdAndCountMap);
			} else {
				Map<Long, Double> leaveTypeIdAndCountMap = new HashMap<Long, Double>();
				leaveTypeIdAndCountMap.put(leaveTypeId, empLeaveCreditSetting.getBalance());
				empIdLeaveTypeIdAndCountMap.put(userId, leaveTypeIdAndCountMap);
			}
		}

		// Row 0 is hidden and holds the leave type ids; row 1 holds the visible header names
		for (int rowIndex = 0; rowIndex < 2; rowIndex++) {
			XSSFRow headerRow = xssfEntrySheet.createRow(rowIndex);
			headerRow.setHeightInPoints((float) 26);
			if (rowIndex == 0) {
				headerRow.setZeroHeight(true);
			}
			for (int column = 0; column < columnIndex; column++) {
				XSSFCell cell = headerRow.createCell(column);
				// The fixed columns of the hidden id row are created but left empty and unstyled.
				if (rowIndex == 0 && column <= headerList.size() - 1) {
					continue;
				}
				XSSFCellStyle xssfCellStyle = xssfWorkbook.createCellStyle();
				if (rowIndex == 0 && column > headerList.size() - 1) {
					// Every column from 8 up to columnIndex has an entry in this map, because both
					// maps were filled with the same counter value for each new leave type.
					cell.setCellValue(columnIndexLeaveTypeIdMap.get(column).longValue());
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				} else if (rowIndex == 1 && column > headerList.size() - 1) {
					cell.setCellValue(columnIndexLeaveTypeNameMap.get(column));
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				} else if (headerList.get(column).equalsIgnoreCase(STATUS)) {
					cell.setCellValue(headerList.get(column));
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				} else {
					cell.setCellValue(headerList.get(column));
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				}
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				cell.setCellStyle(xssfCellStyle);
			}
		}

		// With no records, only the two header rows are written, and they hold just the eight
		// fixed columns because columnIndex stays at 8.
		if (!empIdLeaveCreditBalanceModelMap.isEmpty()) {
			int rowIndex = 2;
			// Data rows follow HashMap key order, not the order of the service results, so the row
			// order of employees is not fixed.
			Set<Long> empIdSet = empIdLeaveTypeIdAndCountMap.keySet();
			for (Long empId : empIdSet) {
				XSSFRow headerRow = xssfEntrySheet.createRow(rowIndex++);
				headerRow.setHeightInPoints((float) 26);
				Map<Long, Double> leaveTypeIdAndCountMap = empIdLeaveTypeIdAndCountMap.get(empId);
				WSHREmpLeaveCreditBalance employeeLeaveCreditBalanceModel = empIdLeaveCreditBalanceModelMap.get(empId);
				for (int column = 0; column < columnIndex; column++) {
					XSSFCell cell = headerRow.createCell(column);
					// Fixed columns are matched by header text rather than by position, so each of
					// the eight names needs its own branch here. The continue keeps fixed columns
					// out of the leave count lookup below.
					if (column < headerList.size()) {
						if (headerList.get(column).equals(EMP_DB_ID)) {
							cell.setCellValue(employeeLeaveCreditBalanceModel.getStaffId().longValue());
						} else if (headerList.get(column).equals(EMPLOYEE_ID)) {
							cell.setCellValue(employeeLeaveCreditBalanceModel.getEmployeeCode());
						} else if (headerList.get(column).equals(EMPLOYEE_NAME)) {
							cell.setCellValue(employeeLeaveCreditBalanceModel.getEmployeeName());
						} else if (headerList.get(column).equals(USER_GROUP_TYPE)) {
							cell.setCellValue(employeeLeaveCreditBalanceModel.getUserGroupType());
						} else if (headerList.get(column).equals(DEPARTMENT)) {
							cell.setCellValue(employeeLeaveCreditBalanceModel.getDepartment());
						} else if (headerList.get(column).equals(DESIGNATION)) {
							cell.setCellValue(employeeLeaveCreditBalanceModel.getDesignation());
						} else if (headerList.get(column).equals(GENDER)) {
							cell.setCellValue(employeeLeaveCreditBalanceModel.getGenderCSM());
						} else if (headerList.get(column).equals(STATUS)) {
							// Writes "Active" only when the status equals Boolean true, and
							// "InActive" for false.
							if (employeeLeaveCreditBalanceModel.getStatus().equals(true))
								cell.setCellValue("Active");
							else
								cell.setCellValue("InActive");
						}
						continue;
					}

					// Looks up this column's leave type id and then the employee's balance for it.
					// If employee B has no record for type 7, column 9 of B's row shows "-"
					// instead of a number.
					Double leaveCount = leaveTypeIdAndCountMap.get(columnIndexLeaveTypeIdMap.get(column));
					if (leaveCount != null)
						cell.setCellValue(leaveCount.doubleValue());
					else
						cell.setCellValue("-");
				}
			}
		}

		// The staff ids in column 0, like the leave type ids in row 0, stay in the file but are
		// hidden from view.
		xssfEntrySheet.setColumnHidden(0, true);
		// The workbook is passed on under the name "EmployeeLeaveBalance", and whatever
		// generateExcelFile returns is returned unchanged.
		return (generateExcelFile("EmployeeLeaveBalance", xssfWorkbook));
	}

}
