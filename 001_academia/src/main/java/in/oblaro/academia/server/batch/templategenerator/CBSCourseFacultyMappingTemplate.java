/*
 * Builds an Apache POI workbook for assigning faculty to course sections. A visible entry sheet
 * has one row per section id with up to three primary and alternate faculty pairs, and a very
 * hidden sheet holds the faculty name lists behind the dropdowns. generate resets the workbook
 * fields, loads the section rows and fills the hidden sheet through one of two helpers. It then
 * writes the headers, list validations and data rows and passes the workbook to generateExcelFile.
 * The helpers write into the workbook, sheets and row counter that generate has just created, so
 * they only work when called from inside generate; those fields are instance state shared across
 * calls, and generate is synchronized.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.FacultyInterestReportService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.SheetVisibility;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CBSCourseFacultyMappingTemplate extends CommonLoaderTemplate {
	/**
	 * Map keys for the primary and alternate faculty name and code in each row that the criteria
	 * query returns.
	 */
	private static final String ALTERNAT_FACULTY_CODE = "alternatFacultyCode";
	private static final String ALTERNATE_FACULTY_NAME = "alternateFacultyName";
	private static final String FACULTY_CODE ="facultyCode";
	private static final String FACULTY_NAME = "facultyName";

	@Autowired
	private StaffService staffService;
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private FacultyInterestReportService facultyInterestReportService;


	/**
	 * Next free row index on the hidden sheet. It advances only when a named range claims a row,
	 * and it is written into range formulas plus one because Excel rows are 1-based.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Per-call workbook state, replaced at the start of every generate call.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xssfHiddenSheet = null;

	/**
	 * Workbook name of the range that lists all faculty. generate also checks it to decide whether
	 * plain dropdowns can be added.
	 */
	private static final String FACULTY = "faculty";
	private static final String ACADEMY_LOCATION_HEADER = "Academy Location Id";
	private static final String SECTION_TYPE_HEADER = "Section Type";
	private static final String ID_HEADER = "Id";
	private static final String COURSE_HEADER = "Course";
	private static final String SECTION_HEADER = "Section";
	private static final String FACULTY_1_HEADER = "Primary Faculty 1";
	private static final String ALTERNATE_FACULTY_1_HEADER = "Alternate Faculty 1";
	private static final String FACULTY_2_HEADER = "Primary Faculty 2";
	private static final String ALTERNATE_FACULTY_2_HEADER = "Alternate Faculty 2";
	private static final String FACULTY_3_HEADER = "Primary Faculty 3";
	private static final String ALTERNATE_FACULTY_3_HEADER = "Alternate Faculty 3";


	/**
	 * Writes every active faculty of the location as "name (code)" across one hidden row and names
	 * that row "faculty". For example, with the counter at 0 and three staff, cells A1 to C1 are
	 * filled and the name refers to hiddenDataSheet!$A$1:$C$1.
	 */
	private void addALLFacultyToHiddenSheet(Long academyLocationId) {

		List<UserSmartSearchModel> staffList  = staffService.findAllActiveFacultySearch(null,academyLocationId);

		// The row is created even when there is no staff. In that case no name is defined and the
		// counter stays where it was.
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

		if (staffList != null && !staffList.isEmpty()) {
			XSSFCell lastCell = null;
			// The column index equals the list index, so the cells run without gaps from column A,
			// and the last cell marks the end of the range.
			for (int i = 0; i < staffList.size(); i++) {
				UserSmartSearchModel userSmartSearchModel = staffList.get(i);

				String classTeacherNameHideenSheet = userSmartSearchModel.getNameToBePrinted()+" ("+ userSmartSearchModel.getCode()+")";
				if (classTeacherNameHideenSheet != null) {
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(classTeacherNameHideenSheet);
				}
			}
			Name facultyRowName = xssfWorkBook.createName();
			facultyRowName.setNameName(FACULTY);
			facultyRowName.setRefersToFormula("hiddenDataSheet!$A$"
					+ (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));

			// The row is now owned by the "faculty" name, so later writes must start one row
			// lower.
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Builds one named list per distinct section key, holding only the faculty approved for that
	 * section's course. The key parts (id, "code//name" and section code) are the same parts that
	 * the entry sheet's validation formulas join from each row's Id, Course and Section cells.
	 */
	@SuppressWarnings("deprecation")
	private void addALLIntrestApprovedFacultyToHiddenSheet(Map<Long, List<Long>> intrestApprovedFacultyListMap, Long academyLocationId , List<Map> list) {
		List<String> existingKey = new ArrayList<String>();
		// Active faculty are fetched once and then filtered for each section by the approved ids.
		List<UserSmartSearchModel> staffList  = staffService.findAllActiveFacultySearch(null,academyLocationId);
		for(Map courseMap :list) {
			XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
			Long id = (Long)courseMap.get("id");
			// The raw key is "faculty_" + id + courseCode + "//" + courseName + sectionCode +
			// "_faculty". Characters listed in SPECIAL_CHARACTERS are then turned into
			// underscores.
			String replaceStr = "faculty_"+id.toString()+(String)courseMap.get("courseCode")+"//"+(String)courseMap.get("courseName")+(String)courseMap.get("sectionCode")+"_faculty";
			for(String specialCharacter : CommonLoaderTemplate.SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, "_");
			}
			replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
			// Several rows share an id, one for each faculty slot, so the key check builds each
			// section's list only once.
			if(!existingKey.contains(replaceStr)) {
				existingKey.add(replaceStr);
				List<Long> facultyIds = null;
				// Approvals stored under the course id win. Otherwise those of the parent course
				// are used. If neither is present, facultyIds stays null and the section gets no
				// name.
				if(intrestApprovedFacultyListMap!=null && intrestApprovedFacultyListMap.containsKey((Long)courseMap.get("courseId"))) {
					facultyIds = intrestApprovedFacultyListMap.get((Long)courseMap.get("courseId"));
				}else if(intrestApprovedFacultyListMap!=null && intrestApprovedFacultyListMap.containsKey((Long)courseMap.get("parentCourseId"))) {
					facultyIds = intrestApprovedFacultyListMap.get((Long)courseMap.get("parentCourseId"));
				}
				int continueCount =0;
				if (staffList != null && !staffList.isEmpty() && facultyIds!=null) {
					XSSFCell lastCell = null;
					for (int i = 0; i < staffList.size(); i++) {
						UserSmartSearchModel userSmartSearchModel = staffList.get(i);
						// Matches are placed in staff-list order at columns 0, 1, 2 and so on. For
						// example, staff [a, b, c] with approved {a, c} fills A and B, and the
						// range ends at column B.
						if(facultyIds.contains(userSmartSearchModel.getId())) {
							continueCount++;
							String classTeacherNameHideenSheet = userSmartSearchModel.getNameToBePrinted()+" ("+ userSmartSearchModel.getCode()+")";
							if (classTeacherNameHideenSheet != null) {
								lastCell = xhiddenSheetRow.createCell(continueCount - 1);
								lastCell.setCellValue(classTeacherNameHideenSheet);
							}
						}
					}
					// A section with no matching faculty gets no name, and the counter does not
					// move, so the next section asks for the same row index again.
					if (lastCell != null) {
						Name courseFacultyRowName = xssfWorkBook.createName();
						courseFacultyRowName.setNameName(replaceStr);
						courseFacultyRowName.setRefersToFormula("hiddenDataSheet!$A$"
								+ (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}

				}
			}
		}
	}



	/**
	 * Builds the whole template. The id arguments are passed only to the criteria query, and
	 * sectionType is written only into the Section Type column. Returns whatever generateExcelFile
	 * gives for the finished workbook.
	 */
	@SuppressWarnings({ "deprecation", "null" })
	public synchronized String generate(String sectionType, Long courseId, Long componentId,Long sectionId,List<Long> batchIds,List<Long> courseIds,List<Long> variantIds) {
		// The counter and workbook fields survive between calls on this component, so they are
		// reset before any helper uses them.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xssfHiddenSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		// Each map is one faculty slot of a section. The grouping further down merges only maps
		// with the same id that follow one another.
		List<Map> list = programBatchCourseParamameterService.findByCriteriaCBSImportUtility(academyLocationId,courseId,componentId,sectionId,batchIds,courseIds,variantIds);

		// The approval setting picks the hidden-sheet layout here. The same check at the header
		// loop picks the validation formulas that fit that layout.
		if(facultyInterestReportService.isFacultyCourseInterestApprovalEnabled()) {
			// The parent course id is taken when present, so approvals recorded against a parent
			// course are also loaded.
			List<Long> courseIdsList  =list.stream()
					.filter(map-> map.containsKey("courseId"))  // Ensure "courseId" exists
					.map(map -> map.get("parentCourseId") != null ? (Long) map.get("parentCourseId") : (Long) map.get("courseId"))
					.collect(Collectors.toList());
			Set<Long> componentIdsSet  = list.stream()
					.filter(map -> map.containsKey("componentId"))
					.map(map -> map.get("componentId") != null ? (Long) map.get("componentId") : null) // Handle null values
					.collect(Collectors.toSet());

			Map<Long,List<Long>> intrestApprovedFacultyList =facultyInterestReportService.findRecordBycourseId(null,courseIdsList,null,componentIdsSet);
			addALLIntrestApprovedFacultyToHiddenSheet(intrestApprovedFacultyList,academyLocationId,list);
		}else {
			addALLFacultyToHiddenSheet(academyLocationId);

		}

		XSSFRow headerRow = xssfEntrySheet.createRow(0);	 
		// Column order is fixed at indexes 0 to 10. The hard-coded cell indexes 7 to 10 and the RC
		// offsets in the validation formulas depend on this order.
		String[] employeeHeaderSheet = { ACADEMY_LOCATION_HEADER, SECTION_TYPE_HEADER, ID_HEADER, COURSE_HEADER,
			SECTION_HEADER, FACULTY_1_HEADER, ALTERNATE_FACULTY_1_HEADER, FACULTY_2_HEADER, ALTERNATE_FACULTY_2_HEADER,
			FACULTY_3_HEADER, ALTERNATE_FACULTY_3_HEADER };


		XSSFCellStyle xssfCellStyle  = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints((short) 26);
		xssfEntrySheet.setDefaultColumnWidth((short) 16);



		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);


		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		DataValidation dv = null;


		// i is advanced as each header cell is created, so i - 1 is the current header's column
		// when its validation range is built.
		int i = 0;
		int firstRow = 1;
		// Zero-based rows 1 to 65536 cover every row below the header on the entry sheet.
		int lastRow = 65536;
		for (String headers : employeeHeaderSheet) {

			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);

			// Faculty 2 and 3 headers and Alternate Faculty 1 get bold black text on white. Every
			// other header, including Primary Faculty 1, gets bold white text on coral.
			if (headers.equalsIgnoreCase(ALTERNATE_FACULTY_1_HEADER)
					|| headers.equalsIgnoreCase(FACULTY_2_HEADER)
					|| headers.equalsIgnoreCase(ALTERNATE_FACULTY_2_HEADER)
					|| headers.equalsIgnoreCase(FACULTY_3_HEADER)
					|| headers.equalsIgnoreCase(ALTERNATE_FACULTY_3_HEADER)) {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerNonMandatoryFont);
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				cell.setCellStyle(xssfCellStyle); 
			} else {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle); 

			}

			// Only the six faculty columns get a dropdown list.
			if(headers.equalsIgnoreCase(FACULTY_1_HEADER) || headers.equalsIgnoreCase(ALTERNATE_FACULTY_1_HEADER)
					|| headers.equalsIgnoreCase(FACULTY_2_HEADER) || headers.equalsIgnoreCase(ALTERNATE_FACULTY_2_HEADER)
					|| headers.equalsIgnoreCase(FACULTY_3_HEADER) || headers.equalsIgnoreCase(ALTERNATE_FACULTY_3_HEADER)) { 
				DataValidationConstraint dataValidationConstraint = null;
				if(facultyInterestReportService.isFacultyCourseInterestApprovalEnabled()) {
					String valid = null;
					if(headers.equalsIgnoreCase(FACULTY_1_HEADER)) {
						// INDIRECT with 0 reads R1C1 references relative to the cell. From Primary
						// Faculty 1 at column 5, the offsets -3, -2 and -1 reach Id, Course and
						// Section at columns 2 to 4. Each later column adds one to every offset so
						// that it still reaches those same three columns.
						valid = createValidation("\"faculty_\",INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_faculty\"");

					}else if(headers.equalsIgnoreCase(ALTERNATE_FACULTY_1_HEADER)) {
						valid = createValidation("\"faculty_\",INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),\"_faculty\"");

					}else if(headers.equalsIgnoreCase(FACULTY_2_HEADER)) {
						valid = createValidation("\"faculty_\",INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-3]\",0),\"_faculty\"");

					}else if(headers.equalsIgnoreCase(ALTERNATE_FACULTY_2_HEADER)) {
						valid = createValidation("\"faculty_\",INDIRECT(\"RC[-6]\",0),INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-4]\",0),\"_faculty\"");

					}else if(headers.equalsIgnoreCase(FACULTY_3_HEADER)) {
						valid = createValidation("\"faculty_\",INDIRECT(\"RC[-7]\",0),INDIRECT(\"RC[-6]\",0),INDIRECT(\"RC[-5]\",0),\"_faculty\"");

					}else if(headers.equalsIgnoreCase(ALTERNATE_FACULTY_3_HEADER)) {
						valid = createValidation("\"faculty_\",INDIRECT(\"RC[-8]\",0),INDIRECT(\"RC[-7]\",0),INDIRECT(\"RC[-6]\",0),\"_faculty\"");

					}
					dataValidationConstraint = validationHelper
							.createFormulaListConstraint(valid);

				}else if (xssfWorkBook.getName(FACULTY) != null) {
					// Without interest approval, every faculty column uses the single "faculty"
					// name, which lists all active faculty of the location. With no faculty the
					// name is not created and the columns get no list.
					dataValidationConstraint = validationHelper
							.createFormulaListConstraint("faculty");

				}

				// With no constraint, for example when no faculty name exists, the column is left
				// without a dropdown.
				if (dataValidationConstraint != null) {
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
							firstRow, lastRow, i - 1, i - 1);
					dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
			}
		}


		XSSFCellStyle dataCellStyle = xssfWorkBook.createCellStyle();
		dataCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		dataCellStyle.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);


		// Walks the slot rows and groups them by id. The first map of an id creates the row, the
		// second fills columns 7 and 8, the third fills 9 and 10, and any further maps are
		// ignored. For example, ids 10, 10, 11 give two rows, and the first row has Faculty 1 and
		// Faculty 2 filled.
		if (!list.isEmpty()) {
			int rowNum = 1;
			int currentValue = 0;
			Integer previousValue = 0;
			int count = 0;
			XSSFCell dataCell = null;
			XSSFRow employeeROW =null;
			int columnNum = 0;
			for(Map map :list) {
				// The id is parsed as an int, so it must fit in int range or parseInt throws.
				currentValue = Integer.parseInt(String.valueOf(map.get("id")));
				if(!previousValue.equals(currentValue)) {
					count = 1;
					previousValue = currentValue;
					employeeROW = xssfEntrySheet.createRow(rowNum++);
					columnNum = 0 ;


					// The first map of an id fills the columns in header order. The Faculty 2 and
					// 3 columns stay empty until later maps with the same id arrive.
					for (String columns : employeeHeaderSheet) {
						dataCell = employeeROW.createCell(columnNum++);
						dataCellStyle.setFont(cellFont);
						if (columns.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)) {
							if (academyLocationId != null) {
								dataCell.setCellValue(academyLocationId);
							}
						} else if (columns.equalsIgnoreCase(SECTION_TYPE_HEADER)) {
							if (sectionType != null) {
								dataCell.setCellValue(sectionType);
							}
						} else if (columns.equalsIgnoreCase(ID_HEADER)) {
							if (map.get("id") != null) {
								dataCell.setCellValue((Long)map.get("id"));
							}
						}else if (columns.equalsIgnoreCase(SECTION_HEADER)) {
							if (map.get("sectionCode") != null) {
								dataCell.setCellValue((String)map.get("sectionCode"));
							}
						}
						else if (columns.equalsIgnoreCase(COURSE_HEADER)) {
							if (map.get("courseName") != null && map.get("courseCode") != null) {
								// The "code//name" form matches the course part of the
								// hidden-sheet key, so the validation formula joins the same text.
								dataCell.setCellValue((String)map.get("courseCode")+"//"+(String)map.get("courseName"));
							}
						} else if (columns.equalsIgnoreCase(FACULTY_1_HEADER)) {
							if (map.get(FACULTY_NAME) != null) {
								// "name (code)" is the same form as the hidden-list entries, so a
								// prefilled value appears as one of the dropdown options.
								dataCell.setCellValue((String)map.get(FACULTY_NAME)+" ("+(String)map.get(FACULTY_CODE)+")");
							}
						} else if (columns.equalsIgnoreCase(ALTERNATE_FACULTY_1_HEADER)) {
							if (map.get(ALTERNATE_FACULTY_NAME) != null) {
								dataCell.setCellValue((String)map.get(ALTERNATE_FACULTY_NAME)+" ("+(String)map.get(ALTERNAT_FACULTY_CODE)+")");
							}
						}
					}
				}else if(previousValue.equals(currentValue) && count < 3) {
					if(count == 1) {
						count = 2;
						for (String columns : employeeHeaderSheet) {
							if (columns.equalsIgnoreCase(FACULTY_2_HEADER)) {
								if (map.get(FACULTY_NAME) != null) {
									// Column 7 is Primary Faculty 2 and column 8 is Alternate
									// Faculty 2 by header order. The loop over headers only
									// decides which of the two gets written.
									dataCell = employeeROW.createCell(7);
									dataCellStyle.setFont(cellFont);
									dataCell.setCellValue((String)map.get(FACULTY_NAME)+" ("+(String)map.get(FACULTY_CODE)+")");
								}
							} else if (columns.equalsIgnoreCase(ALTERNATE_FACULTY_2_HEADER)) {
								if (map.get(ALTERNATE_FACULTY_NAME) != null) {
									dataCell = employeeROW.createCell(8);
									dataCellStyle.setFont(cellFont);
									dataCell.setCellValue((String)map.get(ALTERNATE_FACULTY_NAME)+" ("+(String)map.get(ALTERNAT_FACULTY_CODE)+")");
								}
							}
						}
					}else if(count == 2) {
						count = 3;
						for (String columns : employeeHeaderSheet) {
							if (columns.equalsIgnoreCase(FACULTY_3_HEADER)) {
								if (map.get(FACULTY_NAME) != null) {
									// Columns 9 and 10 are Primary and Alternate Faculty 3.
									dataCell = employeeROW.createCell(9);
									dataCellStyle.setFont(cellFont);
									dataCell.setCellValue((String)map.get(FACULTY_NAME)+" ("+(String)map.get(FACULTY_CODE)+")");
								}
							} else if (columns.equalsIgnoreCase(ALTERNATE_FACULTY_3_HEADER)) {
								if (map.get(ALTERNATE_FACULTY_NAME) != null) {
									dataCell = employeeROW.createCell(10);
									dataCellStyle.setFont(cellFont);
									dataCell.setCellValue((String)map.get(ALTERNATE_FACULTY_NAME)+" ("+(String)map.get(ALTERNAT_FACULTY_CODE)+")");
								}
							}
						}
					}
				}
			}
		}

		// Location, section type and id are hidden from view, but the INDIRECT formulas still read
		// the id column.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);

		// Sheet index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's unhide dialog
		// while its named ranges still feed the dropdowns.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);



		return generateExcelFile("CBSCourseFacultyMappingTemplate", xssfWorkBook);
	}



}
