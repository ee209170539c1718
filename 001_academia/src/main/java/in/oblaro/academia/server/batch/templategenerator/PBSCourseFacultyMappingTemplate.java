/*
 * Builds an Excel faculty-mapping template for program/batch/period/section courses, with a
 * visible entry sheet and a very hidden sheet that holds the source lists for the faculty
 * dropdowns. generate() resets the shared workbook state and loads the course rows. It then fills
 * the hidden sheet through one of the two helpers: a single "faculty" range of all active faculty,
 * or, when interest approval is enabled, one named range per course. After that it writes the
 * header row, attaches list validations to the six faculty columns and writes one data row per
 * course id with up to three faculty pairs. Finally it hides the key columns and the data sheet
 * and passes the workbook to generateExcelFile.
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

/**
 * Spring keeps one shared instance of this class, so the workbook, sheet and counter fields below
 * are scratch state for a single generate call, which is synchronized for that reason.
 */
@Component
public class PBSCourseFacultyMappingTemplate extends CommonLoaderTemplate {

	/**
	 * These four constants are keys read from each course map for a faculty pair; FACULTY_NAME has
	 * the same text as the "facultyName" literal used in the null checks.
	 */
	private static final String ALTERNAT_FACULTY_CODE = "alternatFacultyCode";

	private static final String ALTERNATE_FACULTY_NAME = "alternateFacultyName";

	private static final String FACULTY_CODE = "facultyCode";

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
	 * Next free row on the hidden sheet. Each helper writes at this index and then advances it,
	 * and generate resets it to 0 first.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * A fresh workbook is built on every generate call. Sheets are created entry first (index 0)
	 * and hidden second (index 1), and the visibility call at the end relies on that order.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xssfHiddenSheet = null;
	/**
	 * Must match the name text set in addALLFacultyToHiddenSheet, because the non-approval
	 * dropdown refers to that name through this value. It is also the prefix and suffix of each
	 * per-course name.
	 */
	private static final String FACULTY = "faculty";

	/**
	 * Header texts double as column keys. The data loop matches them with equalsIgnoreCase, and
	 * their order in the generate array fixes each column index.
	 */
	private static final String ACADEMY_LOCATION_HEADER = "Academy Location Id";

	private static final String SECTION_TYPE_HEADER = "Section Type";

	private static final String ID_HEADER = "Id";

	private static final String PROGRAM_HEADER = "Program";

	private static final String BATCH_HEADER = "Batch";

	private static final String PERIOD_HEADER = "Period";

	private static final String SECTION_HEADER = "Section";

	private static final String COURSE_HEADER = "Course";

	private static final String FACULTY_1_HEADER = "Primary Faculty 1";

	private static final String ALTERNATE_FACULTY_1_HEADER = "Alternate Faculty 1";

	private static final String FACULTY_2_HEADER = "Primary Faculty 2";

	private static final String ALTERNATE_FACULTY_2_HEADER = "Alternate Faculty 2";

	private static final String FACULTY_3_HEADER = "Primary Faculty 3";

	private static final String ALTERNATE_FACULTY_3_HEADER = "Alternate Faculty 3";

	// Writes all active faculty into one hidden-sheet row and names that row for the dropdown lists
	private void addALLFacultyToHiddenSheet(Long academyLocationId) {
		List<UserSmartSearchModel> staffList = staffService.findAllActiveFacultySearch(null, academyLocationId);

		// POI row indexes start at 0 and A1 references start at 1, which is why the formulas below
		// use hiddenSheetRowCount + 1.
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedprogramRow = xssfWorkBook.createName();
		namedprogramRow.setNameName("faculty");
		// With no staff, the name refers to the empty first cell of its row.
		if (staffList != null && staffList.size() > 0) {
			XSSFCell lastCell = null;
			// Each staff member takes the next column, so the filled cells run without gaps from
			// column A to lastCell.
			for (int i = 0; i < staffList.size(); i++) {
				UserSmartSearchModel userSmartSearchModel = staffList.get(i);
				String classTeacherNameHideenSheet = userSmartSearchModel.getNameToBePrinted() + " ("
						+ userSmartSearchModel.getCode() + ")";
				if (classTeacherNameHideenSheet != null) {
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(classTeacherNameHideenSheet);
				}
			}
			// Example: with the row at index 0 and three staff, lastCell has column index 2, which
			// gives hiddenDataSheet!$A$1:$C$1.
			namedprogramRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedprogramRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
		}
		// Advancing the counter keeps any later helper row from overwriting this list.
		hiddenSheetRowCount++;
	}

	// Writes one hidden-sheet row per course with its interest-approved faculty, named after the course row
	private void addALLIntrestApprovedFacultyToHiddenSheet(Map<Long, List<Long>> intrestApprovedFacultyListMap,
			Long academyLocationId, List<Map> list) {
		// Keys already used in this call. The list can hold several maps with the same id, one per
		// faculty pair, and they all build the same key; a workbook cannot hold two names with the
		// same text.
		List<String> existingKey = new ArrayList<String>();
		// Loaded once; the order of this list sets the order of entries in every course dropdown.
		List<UserSmartSearchModel> staffList = staffService.findAllActiveFacultySearch(null, academyLocationId);
		for (Map courseMap : list) {
			// For a duplicate key the counter is not advanced, so this empty row is created again
			// at the same index by the next course.
			XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
			Long id = (Long) courseMap.get("id");
			// The parts run in the same order as the cells that the entry-sheet validation formula
			// concatenates: id, program, batch, period, section, then the course cell text
			// "code//name".
			String replaceStr = FACULTY + "_" + id.toString() + (String) courseMap.get("programName")
					+ (String) courseMap.get("batchName") + (String) courseMap.get("periodName")
					+ (String) courseMap.get("sectionCode") + (String) courseMap.get("courseCode") + "//"
					+ (String) courseMap.get("courseName") + "_" + FACULTY;
			for (String specialCharacter : CommonLoaderTemplate.SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, "_");
			}
			// Whitespace, hyphens, slashes, backslashes, brackets of every kind, dots, commas,
			// semicolons and colons each become "_". Example: after this step,
			// "faculty_12B.ScB1Sem 1ACS101//Data Structures_faculty" reads
			// "faculty_12B_ScB1Sem_1ACS101__Data_Structures_faculty".
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
			if (!existingKey.contains(replaceStr)) {
				existingKey.add(replaceStr);
				List<Long> facultyIds = null;
				// Approved faculty are looked up by courseId first and by parentCourseId only when
				// courseId has no entry. If neither has an entry, facultyIds stays null and the
				// name covers an empty cell.
				if (intrestApprovedFacultyListMap != null
						&& intrestApprovedFacultyListMap.containsKey((Long) courseMap.get("courseId"))) {
					facultyIds = intrestApprovedFacultyListMap.get((Long) courseMap.get("courseId"));
				} else if (intrestApprovedFacultyListMap != null
						&& intrestApprovedFacultyListMap.containsKey((Long) courseMap.get("parentCourseId"))) {
					facultyIds = intrestApprovedFacultyListMap.get((Long) courseMap.get("parentCourseId"));
				}
				Name nameFacultyRow = xssfWorkBook.createName();
				nameFacultyRow.setNameName(replaceStr);
				int continueCount = 0;
				XSSFCell lastCell = null;
				if (staffList != null && !staffList.isEmpty() && facultyIds != null) {
					for (int i = 0; i < staffList.size(); i++) {
						UserSmartSearchModel userSmartSearchModel = staffList.get(i);
						// Active staff are kept in staff-list order when their id appears among
						// the approved ids; approved ids missing from the active list are left
						// out.
						if (facultyIds.contains(userSmartSearchModel.getId())) {
							continueCount++;
							String classTeacherNameHideenSheet = userSmartSearchModel.getNameToBePrinted() + " ("
									+ userSmartSearchModel.getCode() + ")";
							if (classTeacherNameHideenSheet != null) {
								// continueCount is incremented before use, so continueCount - 1
								// puts the first match in column A, where the named range starts.
								lastCell = xhiddenSheetRow.createCell(continueCount - 1);
								lastCell.setCellValue(classTeacherNameHideenSheet);
							}
						}
					}
				}
				// A course with no approved faculty among the active staff gets a name over the
				// empty first cell of its own row.
				if (lastCell != null) {
					// Example: for the third course row (index 2) with four matching staff, the
					// name refers to hiddenDataSheet!$A$3:$D$3.
					nameFacultyRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
				} else {
					nameFacultyRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
				}
				hiddenSheetRowCount++;
			}
		}
	}

	public synchronized String generate(String sectionType, Long programId, Long batchId, Long periodId, Long sectionId) {
		// Clearing the counter and building new workbook objects keeps names and rows from an
		// earlier call out of this file.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xssfHiddenSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		// Each map is one course row paired with one faculty assignment. The row loop further down
		// merges maps with the same id only when they come one after another.
		List<Map> list = programBatchCourseParamameterService.findByCriteriaPBSImportUtility(programId, batchId,
				periodId, sectionId);
		if (facultyInterestReportService.isFacultyCourseInterestApprovalEnabled()) {
			// For a map that has a courseId key, parentCourseId is used when it is non-null and
			// courseId otherwise; the helper tries the same two keys when it reads the result.
			List<Long> courseIdsList = list.stream().filter(map -> map.containsKey("courseId"))
					.map(map -> (Long) (map.get("parentCourseId") != null ? map.get("parentCourseId") : map.get("courseId")))
					.collect(Collectors.toList());
			// When a map has the componentId key with a null value, null is added to the set.
			Set<Long> componentIdsSet = list.stream().filter(map -> map.containsKey("componentId"))
					.map(map -> (Long) (map.get("componentId") != null ? map.get("componentId") : null))
					.collect(Collectors.toSet());
			Map<Long, List<Long>> intrestApprovedFacultyList = facultyInterestReportService
					.findRecordBycourseId(null, courseIdsList, null, componentIdsSet);

			addALLIntrestApprovedFacultyToHiddenSheet(intrestApprovedFacultyList, academyLocationId, list);
		} else {
			addALLFacultyToHiddenSheet(academyLocationId);
		}

		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		// Array order sets the column indexes: 0–2 are the hidden location, section type and id
		// columns; 3–7 are program through course; 8–13 are Primary/Alternate Faculty 1, 2 and 3.
		String[] employeeHeaderSheet = { ACADEMY_LOCATION_HEADER, SECTION_TYPE_HEADER, ID_HEADER, PROGRAM_HEADER,
				BATCH_HEADER, PERIOD_HEADER, SECTION_HEADER, COURSE_HEADER, FACULTY_1_HEADER,
				ALTERNATE_FACULTY_1_HEADER, FACULTY_2_HEADER, ALTERNATE_FACULTY_2_HEADER, FACULTY_3_HEADER,
				ALTERNATE_FACULTY_3_HEADER

		};

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints(26f);
		xssfEntrySheet.setDefaultColumnWidth(16);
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

		// i is incremented inside createCell, so i - 1 is the current header's column when the
		// validation range is built.
		int i = 0;
		int firstRow = 1;
		// Validations run from row 1 to 65536, which leaves the header row at 0 unconstrained.
		int lastRow = 65536;
		for (String headers : employeeHeaderSheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// These five headers get a white fill and the black font. Every other header, Primary
			// Faculty 1 included, gets a coral fill and the white bold font.
			if ((headers.equalsIgnoreCase(ALTERNATE_FACULTY_1_HEADER)
					|| headers.equalsIgnoreCase(FACULTY_2_HEADER) || headers.equalsIgnoreCase(ALTERNATE_FACULTY_2_HEADER)
					|| headers.equalsIgnoreCase(FACULTY_3_HEADER) || headers.equalsIgnoreCase(ALTERNATE_FACULTY_3_HEADER))) {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerNonMandatoryFont);
				cell.setCellStyle(xssfCellStyle);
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
			if ((headers.equalsIgnoreCase(FACULTY_1_HEADER) || headers.equalsIgnoreCase(ALTERNATE_FACULTY_1_HEADER)
					|| headers.equalsIgnoreCase(FACULTY_2_HEADER) || headers.equalsIgnoreCase(ALTERNATE_FACULTY_2_HEADER)
					|| headers.equalsIgnoreCase(FACULTY_3_HEADER) || headers.equalsIgnoreCase(ALTERNATE_FACULTY_3_HEADER))) {
				DataValidationConstraint dataValidationConstraint = null;
				// The approval flag is queried again for each faculty header. It should agree with
				// the earlier check, because that check chose which names exist on the hidden
				// sheet.
				if (facultyInterestReportService.isFacultyCourseInterestApprovalEnabled()) {
					String valid = null;
					if (headers.equalsIgnoreCase(FACULTY_1_HEADER)) {
						// INDIRECT with 0 reads R1C1 references relative to the current cell. From
						// column 8, RC[-6]..RC[-1] are columns 2–7 (Id through Course). Each later
						// header shifts its offsets by one, so all six formulas read the same six
						// cells and point at that row's course name.
						valid = createValidation("\"" + FACULTY
								+ "_\",INDIRECT(\"RC[-6]\",0),INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_"
								+ FACULTY + "\"");
					} else if (headers.equalsIgnoreCase(ALTERNATE_FACULTY_1_HEADER)) {
						valid = createValidation("\"" + FACULTY
								+ "_\",INDIRECT(\"RC[-7]\",0),INDIRECT(\"RC[-6]\",0),INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),\"_"
								+ FACULTY + "\"");
					} else if (headers.equalsIgnoreCase(FACULTY_2_HEADER)) {
						valid = createValidation("\"" + FACULTY
								+ "_\",INDIRECT(\"RC[-8]\",0),INDIRECT(\"RC[-7]\",0),INDIRECT(\"RC[-6]\",0),INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-3]\",0),\"_"
								+ FACULTY + "\"");
					} else if (headers.equalsIgnoreCase(ALTERNATE_FACULTY_2_HEADER)) {
						valid = createValidation("\"" + FACULTY
								+ "_\",INDIRECT(\"RC[-9]\",0),INDIRECT(\"RC[-8]\",0),INDIRECT(\"RC[-7]\",0),INDIRECT(\"RC[-6]\",0),INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-4]\",0),\"_"
								+ FACULTY + "\"");
					} else if (headers.equalsIgnoreCase(FACULTY_3_HEADER)) {
						valid = createValidation("\"" + FACULTY
								+ "_\",INDIRECT(\"RC[-10]\",0),INDIRECT(\"RC[-9]\",0),INDIRECT(\"RC[-8]\",0),INDIRECT(\"RC[-7]\",0),INDIRECT(\"RC[-6]\",0),INDIRECT(\"RC[-5]\",0),\"_"
								+ FACULTY + "\"");
					} else if (headers.equalsIgnoreCase(ALTERNATE_FACULTY_3_HEADER)) {
						valid = createValidation("\"" + FACULTY
								+ "_\",INDIRECT(\"RC[-11]\",0),INDIRECT(\"RC[-10]\",0),INDIRECT(\"RC[-9]\",0),INDIRECT(\"RC[-8]\",0),INDIRECT(\"RC[-7]\",0),INDIRECT(\"RC[-6]\",0),\"_"
								+ FACULTY + "\"");
					}
					// The result of createValidation becomes the dropdown source.
					dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				} else {
					// Without approval, every faculty column offers the single workbook-wide
					// "faculty" range.
					dataValidationConstraint = validationHelper.createFormulaListConstraint(FACULTY);
				}
				// The range covers only the current column, from row 1 to 65536.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}

		// One style object is shared by every data cell; setting the font again for each cell has
		// no further effect.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.getIndex());
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);

		if (!list.isEmpty()) {
			int j = 1;
			int currentValue = 0;
			// previousValue starts at 0, so the first map starts a new row when its id is
			// non-zero.
			Integer previousValue = 0;
			int count = 0;
			XSSFRow employeeROW = null;
			int k = 0;
			for (Map map : list) {
				// The id goes through its string form to an int before it is compared.
				currentValue = Integer.parseInt(String.valueOf(map.get("id")));
				// A new id opens a new row and fills columns 0–9, including the first faculty
				// pair, and count is set to 1.
				if (!previousValue.equals(currentValue)) {
					count = 1;
					previousValue = currentValue;
					employeeROW = xssfEntrySheet.createRow(j++);
					k = 0;
					for (String columns : employeeHeaderSheet) {
						XSSFCell cell = employeeROW.createCell(k++);
						xssfCell.setFont(cellFont);
						cell.setCellStyle(xssfCell);
						if (columns.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)) {
							if (academyLocationId != null) {
								cell.setCellValue(academyLocationId);
							}
						}

						else if (columns.equalsIgnoreCase(SECTION_TYPE_HEADER)) {
							if (sectionType != null) {
								cell.setCellValue(sectionType);
							}
						}

						else if (columns.equalsIgnoreCase(ID_HEADER)) {
							if (map.get("id") != null) {
								cell.setCellValue((Long) map.get("id"));
							}
						}

						else if (columns.equalsIgnoreCase(PROGRAM_HEADER)) {
							if (map.get("programName") != null) {
								cell.setCellValue((String) map.get("programName"));
							}

						}

						else if (columns.equalsIgnoreCase(BATCH_HEADER)) {
							if (map.get("batchName") != null) {

								cell.setCellValue((String) map.get("batchName"));
							}
						}

						else if (columns.equalsIgnoreCase(PERIOD_HEADER)) {
							if (map.get("periodName") != null) {

								cell.setCellValue((String) map.get("periodName"));
							}
						}
						else if (columns.equalsIgnoreCase(SECTION_HEADER)) {
							if (map.get("sectionCode") != null) {

								cell.setCellValue((String) map.get("sectionCode"));
							}
						}

						else if (columns.equalsIgnoreCase(COURSE_HEADER)) {
							// The course cell repeats the "code//name" joining used in the
							// hidden-sheet names, so the validation lookup can rebuild the same
							// key.
							if ((map.get("courseName") != null) && (map.get("courseCode") != null)) {
								cell.setCellValue((String) map.get("courseCode") + "//"
										+ (String) map.get("courseName"));
							}
						}

						else if (columns.equalsIgnoreCase(FACULTY_1_HEADER)) {
							if (map.get("facultyName") != null) {
								cell.setCellValue((String) map.get(FACULTY_NAME) + " ("
										+ (String) map.get(FACULTY_CODE) + ")");
							}
						} else if (columns.equalsIgnoreCase(ALTERNATE_FACULTY_1_HEADER)) {
							if (map.get(ALTERNATE_FACULTY_NAME) != null) {
								cell.setCellValue((String) map.get(ALTERNATE_FACULTY_NAME) + " ("
										+ (String) map.get(ALTERNAT_FACULTY_CODE) + ")");
							}
						}
					}
				} else if (previousValue.equals(currentValue) && count < 3) {
					if (count == 1) {
						count = 2;
						for (String columns : employeeHeaderSheet) {
							if (columns.equalsIgnoreCase(FACULTY_2_HEADER)) {
								if (map.get("facultyName") != null) {
									// Fixed index 10 matches the position of Primary Faculty 2 in
									// the header array; likewise 11, 12 and 13 below.
									XSSFCell cell = employeeROW.createCell(10);
									xssfCell.setFont(cellFont);
									cell.setCellStyle(xssfCell);
									cell.setCellValue((String) map.get(FACULTY_NAME) + " ("
											+ (String) map.get(FACULTY_CODE) + ")");
								}
							} else if (columns.equalsIgnoreCase(ALTERNATE_FACULTY_2_HEADER)) {
								if (map.get(ALTERNATE_FACULTY_NAME) != null) {
									XSSFCell cell = employeeROW.createCell(11);
									xssfCell.setFont(cellFont);
									cell.setCellStyle(xssfCell);
									cell.setCellValue((String) map.get(ALTERNATE_FACULTY_NAME) + " ("
											+ (String) map.get(ALTERNAT_FACULTY_CODE) + ")");
								}

							}
						}
					} else if (count == 2) {
						count = 3;

						for (String columns : employeeHeaderSheet) {
							if (columns.equalsIgnoreCase(FACULTY_3_HEADER)) {
								if (map.get("facultyName") != null) {
									XSSFCell cell = employeeROW.createCell(12);
									xssfCell.setFont(cellFont);
									cell.setCellStyle(xssfCell);
									cell.setCellValue((String) map.get(FACULTY_NAME) + " ("
											+ (String) map.get(FACULTY_CODE) + ")");
								}
							} else if (columns.equalsIgnoreCase(ALTERNATE_FACULTY_3_HEADER)) {
								if (map.get(ALTERNATE_FACULTY_NAME) != null) {
									XSSFCell cell = employeeROW.createCell(13);
									xssfCell.setFont(cellFont);
									cell.setCellStyle(xssfCell);
									cell.setCellValue((String) map.get(ALTERNATE_FACULTY_NAME) + " ("
											+ (String) map.get(ALTERNAT_FACULTY_CODE) + ")");
								}
							}
						}
					}
				}
			}
		}

		// Location, section type and id stay in the row but are hidden; the validation formulas
		// still read the id column.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		// Sheet index 1 is the hidden data sheet. VERY_HIDDEN keeps it out of Excel's unhide list,
		// while its named ranges still serve the dropdowns.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The finished workbook is handed over with this template name, and the String it produces
		// is returned.
		return generateExcelFile("PBSCourseFacultyMappingTemplate", xssfWorkBook);
	}

}
