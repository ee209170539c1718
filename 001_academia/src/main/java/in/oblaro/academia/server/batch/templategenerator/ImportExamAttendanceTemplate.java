/*
 * Builds an Excel attendance-import template for the conducted events of an evaluation plan.
 * generate fetches the events and the students, lays out a workbook with a visible EntrySheet and
 * a very hidden hiddenDataSheet, and hands it to generateExcelFile. The hidden sheet holds two
 * named lists, STATUS and STATUS_REWEIGHT, which drop-down validations on the event columns refer
 * to. On EntrySheet, a zero-height row 0 carries each event's id above its column and row 1
 * carries the labels; each student then gets a row from row 2 with hidden id columns, descriptive
 * columns and one attendance cell per event. The workbook, sheets and hidden-row counter are
 * instance fields shared by generate and the two addAttendanceToHiddenSheet methods, so generate
 * is synchronized and those methods work only after generate has created the sheets.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamResultEventStudentsService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component that produces the template file path; it relies on the inherited
 * generateExcelFile and LOGGER.
 */
@Component
public class ImportExamAttendanceTemplate extends CommonLoaderTemplate {

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private ExamResultEventStudentsService examResultEventStudentsService;

	/**
	 * Index of the next free row on hiddenDataSheet; each named list takes one row, so after both
	 * add methods it is 2. generate and generateTempFile both set it back to 0.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Rebuilt on every generate call and kept in fields so the add methods write into the same
	 * workbook; only one generate call can use them at a time because generate is synchronized.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Workbook-level range names that the event-column validation formulas refer to, so they must
	 * match the names set in the add methods.
	 */
	private static final String STATUS = "STATUS";
	private static final String STATUS_REWEIGHT = "STATUS_REWEIGHT";

	/**
	 * Loader code used to fetch both the code-to-label map and the label-to-header map for this
	 * template.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "importExamAttendance";

	/**
	 * Labels of the extra course variant and section columns, also stored in valuesEntrySheet to
	 * pick which student field fills each cell.
	 */
	private static final String COURSE_VARIANT = "Course Variant";
	private static final String SECTION = "Section";
	
	/**
	 * Plan types compared case-insensitively against planType; Academics adds course variant and
	 * section columns, Other adds only section.
	 */
	private static final String ACADEMICS="Academics";
	private static final String OTHER="Other";
	
	/**
	 * Writes PRESENT and ABSENT into the next free row of the hidden sheet and names that row
	 * range STATUS, the drop-down source for ordinary event columns. Needs xssfWorkBook and
	 * xhiddenDataSheet set, which generate does first.
	 */
	public void addAttendanceToHiddenSheet1() {
		List<String> attendance = new ArrayList<>();
		attendance.add("PRESENT");
		attendance.add("ABSENT");
		
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name statusNameRow = xssfWorkBook.createName();
		statusNameRow.setNameName(STATUS);

		XSSFCell lastCell = null;
		for (int i = 0; i < attendance.size(); i++) {
			String attendanceValue = attendance.get(i);
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(attendanceValue);
		}

		// Row numbers in the formula are 1-based, so with hiddenSheetRowCount 0 and the last cell
		// at column index 1 this yields hiddenDataSheet!$A$1:$B$1; the sheet name must match the
		// one created in generate.
		statusNameRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		// Moves to the next row so the second list does not overwrite this one.
		hiddenSheetRowCount++;
	}

	/**
	 * Same as the first add method with REWEIGHT as a third value, named STATUS_REWEIGHT; it must
	 * run after the first so it lands on the next row.
	 */
	public void addAttendanceToHiddenSheet2() {
		List<String> attendance = new ArrayList<>();
		attendance.add("PRESENT");
		attendance.add("ABSENT");
		attendance.add("REWEIGHT");
		
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name statusReweightNameRow = xssfWorkBook.createName();
		statusReweightNameRow.setNameName(STATUS_REWEIGHT);

		XSSFCell lastCell = null;
		for (int i = 0; i < attendance.size(); i++) {
			String attendanceValue = attendance.get(i);
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(attendanceValue);
		}

		// Called after the first list, hiddenSheetRowCount is 1 and the last column index is 2,
		// giving hiddenDataSheet!$A$2:$C$2.
		statusReweightNameRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}
	
	
	/**
	 * Loads the students for the given events, each as a MarkEntryModel carrying its own event
	 * list, and returns each one passed through the Dozer mapper into a list of the same size and
	 * order.
	 */
	private List<MarkEntryModel> findMarkEntryStudentModelList(Long evaluationPlanId, Long programId, Long batchId,
			Long periodId, List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds,
			DataListCriteria dataListCriteria,Long facultyId) {
		
		List<MarkEntryModel> eventList = examinationResultService.findMarkEntryStudentModelList(evaluationPlanId, programId,
				batchId, periodId, sectionIds, courseVariantIds, eventIds, null, dataListCriteria,facultyId,null,null);
		
		
		List<MarkEntryModel> studentEventList = examResultEventStudentsService.studentDetentionEventList(eventIds, courseVariantIds, programId, batchId, periodId, sectionIds, evaluationPlanId,null);
		
		Map<String,MarkEntryModel> markEntryModelMap=new HashMap<>();
		for(MarkEntryModel markEntryModel : studentEventList) {
			markEntryModelMap.put(markEntryModel.getAdmissionId()+"-"+markEntryModel.getSectionId()+"-"+markEntryModel.getCourseVariantId()+"-"+markEntryModel.getPeriodId(), markEntryModel);
		}
		
		// Presized to the source count; output order follows eventList.
		List<MarkEntryModel> values = new ArrayList<>(eventList.size());
		for (MarkEntryModel event : eventList) {
			values.add(mapper.map(event, MarkEntryModel.class));
			}
		
		
		return values;
	}

	/**
	 * Passes the CONDUCTED status value as the status filter; the returned list decides which
	 * event columns exist and, after sorting, their order.
	 */
	private List<NameValueModel> findAllEventByPlanId(Long evaluationPlanId, Long programId, Long batchId,
			Long periodId, List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds,Long evaluationPlanLevelOneId,
			Long evaluationPlanLevelTwoId,Long evaluationSequenceId, Long portalId) {

		return examinationResultService.findAllEventByPlan(evaluationPlanId, programId, batchId, periodId, sectionIds,
				courseVariantIds, eventIds, EvaluationPlanStatusEnum.CONDUCTED.toValue(),evaluationPlanLevelOneId,evaluationPlanLevelTwoId,
				evaluationSequenceId,portalId);

	}

	/**
	 * Returns the path produced by generateExcelFile, or the error file path when no events match.
	 * planType selects the extra columns, Academics or Other, and isSchool picks the terminology
	 * for header labels.
	 */
	public synchronized String generate(Long evaluationPlanId, Long programId, Long batchId, Long periodId, List<Long> sectionIds,
			List<Long> courseVariantIds, List<Long> eventIds, DataListCriteria dataListCriteria, boolean isSchool,Long evaluationPlanLevelOneId,
			Long evaluationPlanLevelTwoId,Long evaluationSequenceId, Long portalId, String planType,Long facultyId) {
		// Reset so the named lists start at row 1 of the new hidden sheet even after an earlier
		// call.
		hiddenSheetRowCount = 0;

		List<NameValueModel> events = findAllEventByPlanId(evaluationPlanId, programId, batchId, periodId, sectionIds,
				courseVariantIds, eventIds,evaluationPlanLevelOneId,evaluationPlanLevelTwoId,evaluationSequenceId,portalId);

		// No events means no attendance columns, so an error text file is returned instead of a
		// workbook.
		if (events.isEmpty()) {
			return generateTempFile("Events list is empty");
		}

		// Code-to-label map, used to turn the fixed header codes below into labels; the second map
		// is keyed by those labels and says whether each column is visible and mandatory.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
				IMPORT_UTILITY_MASTER_CODE);

		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Students are fetched for the ids actually found, not for the requested eventIds, so both
		// stay in step with the event columns.
		List<Long> eventIdList = new ArrayList<>();

		for (NameValueModel headerEvent : events) {
			eventIdList.add(headerEvent.getId());
		}
		List<MarkEntryModel> students = findMarkEntryStudentModelList(evaluationPlanId, programId, batchId, periodId,
				sectionIds, courseVariantIds, eventIdList, dataListCriteria,facultyId);


		// This order is the order of the descriptive columns on EntrySheet, in the label row and
		// in each student row.
		List<String> headerList = new ArrayList<>();
		headerList.add(loaderCodeLabelMap.get("ADMISSION_ID_HEADER"));
		headerList.add(loaderCodeLabelMap.get("STUDENT_ID_HEADER"));
		headerList.add(loaderCodeLabelMap.get("STUDENT_NAME_HEADER"));
		headerList.add(loaderCodeLabelMap.get("STUDENT_FIRST_NAME_HEADER"));
		headerList.add(loaderCodeLabelMap.get("STUDENT_MIDDLE_NAME_HEADER"));
		headerList.add(loaderCodeLabelMap.get("STUDENT_LAST_NAME_HEADER"));
		headerList.add(loaderCodeLabelMap.get("PROGRAM_HEADER"));
		headerList.add(loaderCodeLabelMap.get("BATCH_HEADER"));
		headerList.add(loaderCodeLabelMap.get("PERIOD_HEADER"));
		headerList.add(loaderCodeLabelMap.get("HALL_TICKET_NO"));

	
		// One slot for Other (Section) and two for Academics (Course Variant, Section); the slots
		// are filled while writing the label row and then drive the per-student values.
		int vauleEntrysize=1;
		if("Academics".equalsIgnoreCase(planType)) {
			vauleEntrysize=2;
		}
		String[] headersEntrySheet = new String[headerList.size()];
		String[] valuesEntrySheet=new String[vauleEntrysize];
		headersEntrySheet = headerList.toArray(headersEntrySheet);
		
		// A fresh workbook each call; EntrySheet is sheet 0 and hiddenDataSheet is sheet 1, the
		// index hidden at the end.
		xssfWorkBook = new XSSFWorkbook();

		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");

		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// Order matters: STATUS takes hidden row 1 and STATUS_REWEIGHT row 2.
		addAttendanceToHiddenSheet1();
		addAttendanceToHiddenSheet2();

		// Helper bound to EntrySheet, so the drop-downs are added there.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

	
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 10);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		// White bold text on a coral dotted fill marks mandatory columns; the optional style below
		// uses black text on white.
		XSSFCellStyle mandatoryCellStyle = xssfWorkBook.createCellStyle();
		mandatoryCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		mandatoryCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		mandatoryCellStyle.setAlignment(HorizontalAlignment.CENTER);
		mandatoryCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		mandatoryCellStyle.setBorderTop(BorderStyle.DOUBLE);
		mandatoryCellStyle.setBorderBottom(BorderStyle.THIN);
		mandatoryCellStyle.setWrapText(true);
		mandatoryCellStyle.setFont(headerFont);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 10);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		XSSFCellStyle optionalCellStyle = xssfWorkBook.createCellStyle();
		optionalCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		optionalCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		optionalCellStyle.setAlignment(HorizontalAlignment.CENTER);
		optionalCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		optionalCellStyle.setBorderTop(BorderStyle.DOUBLE);
		optionalCellStyle.setBorderBottom(BorderStyle.THIN);
		optionalCellStyle.setWrapText(true);
		optionalCellStyle.setFont(headerNonMandatoryFont);

		// create MS excel worksheet table headerList

		for (int rowCount = 0; rowCount < 2; rowCount++) {
			// Row 0 gets the event ids and is hidden at the end of its pass; row 1 gets all
			// visible labels. Both passes advance i by the same steps, so each event id sits
			// directly above its event name.
			XSSFRow headerRow = xssfEntrySheet.createRow(rowCount);
			// Column cursor; in row 0 the non-event columns are skipped by bare increments instead
			// of cells.
			int i = 0;
			headerRow.setHeightInPoints((short) 22);
			xssfEntrySheet.setDefaultColumnWidth(13);

			// Validation covers rows from index 2, the first student row, down to index 65536.
			int firstRow = 2;
			int lastRow = 65536;

			// Labels for the six hidden columns 0 to 5; in row 1 they replace the title and plan
			// type cells just written, with the same values in cells 0 and 1.
			String headerValues[] = { removeSpecialCharacterIfExists("ExamAttendanceTemplate"), planType, "Admission ID",
					"Course Variant Id", "Period Id", "Section Id" };

			// Cells 0 and 1 carry the template name and plan type on every row, student rows
			// included.
			XSSFCell titleCell = headerRow.createCell(0);
			titleCell.setCellValue(removeSpecialCharacterIfExists("ExamAttendanceTemplate"));
			XSSFCell planTypeCell = headerRow.createCell(1);
			planTypeCell.setCellValue(planType);

			for (int col = 0; col < 6; col++) {
				if (rowCount == 1) {
					XSSFCell headerCell = headerRow.createCell(i++);
					headerCell.setCellValue(headerValues[col]);
				} else {
					i++;
				}
			}
			// Only visible loader headers take a column; mandatory ones get the coral style.
			for (String headers : headersEntrySheet) {
				LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
				if (loaderHeader.getIsVisible()) {
					if (rowCount == 1) {
						XSSFCell cell = headerRow.createCell(i++);
						cell.setCellValue(headers);

						if (loaderHeader.getIsMandatory()) {
							cell.setCellStyle(mandatoryCellStyle);
						} else {
							cell.setCellStyle(optionalCellStyle);
						}
					} else {
						i++;
					}
				}
			}
			// Example with all ten headers visible: columns 6 to 15 hold them, Academics puts
			// Course Variant at 16 and Section at 17, and the events start at 18.
			if(planType.equalsIgnoreCase(ACADEMICS)) {
				if (rowCount == 1) {
					XSSFCell cell = headerRow.createCell(i++);
					cell.setCellValue(COURSE_VARIANT);
					valuesEntrySheet[0]=COURSE_VARIANT;
					cell.setCellStyle(mandatoryCellStyle);
					
					XSSFCell cell2=headerRow.createCell(i++);
					cell2.setCellValue(SECTION);
					valuesEntrySheet[1]=SECTION;
					cell2.setCellStyle(optionalCellStyle);
				} else {
					i++;
					i++;
				}
			}else if(planType.equalsIgnoreCase(OTHER)) {
				if (rowCount == 1) {
					XSSFCell cell = headerRow.createCell(i++);
					cell.setCellValue(SECTION);
					valuesEntrySheet[0]=SECTION;
					cell.setCellStyle(mandatoryCellStyle);
					
				} else {
					i++;
				}
			}
		
			
			// Sorted by id on each pass so both header rows list events in the same order, which
			// the student rows rely on when mapping an event id to its column.
			Collections.sort(events, new Comparator<NameValueModel>() {

				@Override
				public int compare(NameValueModel o1, NameValueModel o2) {
					return o1.getId().compareTo(o2.getId());
				}
			});

			for (NameValueModel headerEvent : events) {


				// Events whose second value names the reweight rule get the three-value list, all
				// others only PRESENT and ABSENT. The current i is used before it advances, so the
				// validation covers the column about to be created.
				if (rowCount == 1 && (headerEvent.getSecondValue().equalsIgnoreCase("MINIMUM_MARKS_GRADES_WITH_REWEIGHT")
						|| headerEvent.getSecondValue().equalsIgnoreCase("Minimum Marks Grades With Reweight"))) {

					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(STATUS_REWEIGHT);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i, i);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);

				} else if (rowCount == 1) {

					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(STATUS);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i, i);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}

				// Row 0 stores the numeric event id and row 1 the event name.
				XSSFCell cell = headerRow.createCell(i++);
				if (rowCount == 0) {
					cell.setCellValue(headerEvent.getId());

				} else if (rowCount == 1) {
					cell.setCellValue(headerEvent.getValue());
					cell.setCellStyle(optionalCellStyle);
				}

			}

			// Row 0 stays in the file, carrying the event ids, but is not shown.
			if (rowCount == 0) {
				headerRow.setZeroHeight(true);
			}

		}

		// Student rows start right below the two header rows.
		int j = 2;
		if (!students.isEmpty() && students != null) {
			for (MarkEntryModel mem : students) {

				XSSFRow studentROW = xssfEntrySheet.createRow(j++);

				// Cells 2 to 5 take the ids; k then continues into the visible columns in the same
				// order as the label row.
				int k = 2;

				XSSFCell cell0 = studentROW.createCell(0);
				cell0.setCellValue(removeSpecialCharacterIfExists("ExamAttendanceTemplate"));
				XSSFCell cell01 = studentROW.createCell(1);
				cell01.setCellValue(planType);

				if (k == 2) {
					XSSFCell hiddenCell = studentROW.createCell(k++);
					hiddenCell.setCellValue(mem.getAdmissionId());
				}

				if (k == 3) {
					XSSFCell hiddenCell = studentROW.createCell(k++);
					
					// The empty string keeps the cell present when the student has no course
					// variant.
					if(mem.getCourseVariantId()!=null) {
					hiddenCell.setCellValue(mem.getCourseVariantId());
					}else {
						hiddenCell.setCellValue("");
					}

				}
				if (k == 4) {
					XSSFCell hiddenCell = studentROW.createCell(k++);
					hiddenCell.setCellValue(mem.getPeriodId());
				}

				if (k == 5) {
					XSSFCell hiddenCell = studentROW.createCell(k++);
					hiddenCell.setCellValue(mem.getSectionId());
				}

				XSSFFont cellFont = xssfWorkBook.createFont();
				cellFont.setFontHeightInPoints((short) 9);
				cellFont.setFontName("sans-serif");
				cellFont.setColor(IndexedColors.BLACK.getIndex());
				cellFont.setBold(false);
				cellFont.setItalic(false);

				// A cell is created for every visible column even when the matching student field
				// is null, so later columns keep their place.
				for (String columns : headersEntrySheet) {
					LoaderHeader loaderHeader = loaderHeaderLabelMap.get(columns);
					if (loaderHeader.getIsVisible()) {
						XSSFCell cell = studentROW.createCell(k++);
						XSSFCellStyle cellStyle = xssfWorkBook.createCellStyle();
						cellStyle.setFont(cellFont);

						// Each column is matched to its field by comparing its label with the
						// label of each known code.
						if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSION_ID_HEADER"))) {
							if (mem.getAdmissionCode() != null) {
								cell.setCellValue(mem.getAdmissionCode());
							}
						}
						if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_ID_HEADER"))) {
							if (mem.getStudentCode() != null) {
								cell.setCellValue(mem.getStudentCode());
							}
						}
						if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_NAME_HEADER"))) {
							if (mem.getStudentName() != null) {
								cell.setCellValue(mem.getStudentName());
							}
						}
						if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_FIRST_NAME_HEADER"))) {
							if (mem.getFirstName() != null) {
								cell.setCellValue(mem.getFirstName());
							}
						}
						if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_MIDDLE_NAME_HEADER"))) {
							if (mem.getMiddleName() != null) {
								cell.setCellValue(mem.getMiddleName());
							}
						}
						if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_LAST_NAME_HEADER"))) {
							if (mem.getLastName() != null) {
								cell.setCellValue(mem.getLastName());
							}
						}
						if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER"))) {
							if (mem.getProgramName() != null) {
								cell.setCellValue(mem.getProgramName());
							}
						}
						if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER"))) {
							if (mem.getBatchName() != null) {
								cell.setCellValue(mem.getBatchName());
							}
						}
						if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PERIOD_HEADER"))) {
							if (mem.getPeriodName() != null) {
								cell.setCellValue(mem.getPeriodName());
							}
						}
						if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("HALL_TICKET_NO"))) {
							if (mem.getHallticket() != null) {
								cell.setCellValue(mem.getHallticket());
							}
						}
					}

				}
				
				// Fills the course variant and section names in the same slot order used for the
				// label row.
				for (String columns : valuesEntrySheet) {
						XSSFCell cell = studentROW.createCell(k++);
						XSSFCellStyle cellStyle = xssfWorkBook.createCellStyle();
						cellStyle.setFont(cellFont);

						if(planType.equalsIgnoreCase(ACADEMICS)) {
							if (columns.equalsIgnoreCase(COURSE_VARIANT)) {
								if (mem.getCourseVariantName() != null) {
									cell.setCellValue(mem.getCourseVariantName());
								}
							}
							if (columns.equalsIgnoreCase(SECTION)) {
								if (mem.getSectionName() != null) {
									cell.setCellValue(mem.getSectionName());
								}
							}
						}else if (SECTION.equalsIgnoreCase(columns)) {
							if (mem.getSectionName() != null) {
								cell.setCellValue(mem.getSectionName());
							}
						}
				}

				// The student's own events are sorted by id too, although the column lookup below
				// matches by id.
				List<MarkEntryEventModel> eventList = mem.getEventList();
				Collections.sort(eventList, new Comparator<MarkEntryEventModel>() {

					@Override
					public int compare(MarkEntryEventModel o1, MarkEntryEventModel o2) {
						return o1.getEventId().compareTo(o2.getEventId());
					}
				});

				// Every event column is pre-filled with PRESENT, then the student's own events
				// overwrite the column of the header event with the same id. Columns the student
				// has no event for stay PRESENT.
				int defaultColumn = k;
				for (int eventLoop = 0; eventLoop < events.size(); eventLoop++) {
					XSSFCell eventDefaultValue = studentROW.createCell(defaultColumn++);
					eventDefaultValue.setCellValue("PRESENT");	
				}
				
				// Each student event is placed by its position in the sorted header events: with
				// header ids 10, 20 and 30 and k at 18, event 20 goes to column 19.
				for (MarkEntryEventModel attendanceEvent : eventList) {
					int eventColumn = -1;
					for (int e = 0; e < events.size(); e++) {
						if (events.get(e).getId().equals(attendanceEvent.getEventId())) {
							eventColumn = k + e;
							break;
						}
					}
					// Events not among the header columns are ignored.
					if (eventColumn < 0) {
						continue;
					}
					XSSFCell cell4 = studentROW.createCell(eventColumn);
					// A null attendance flag is shown as REWEIGHT, true as PRESENT and false as
					// ABSENT.
					if (attendanceEvent.getWhetherExamAttended() == null) {
						cell4.setCellValue("REWEIGHT");
					} else if (attendanceEvent.getWhetherExamAttended() != null) {

						if (attendanceEvent.getWhetherExamAttended() == true) {
							cell4.setCellValue("PRESENT");
						} else if (attendanceEvent.getWhetherExamAttended() == false) {
							cell4.setCellValue("ABSENT");
						}

					}

				}

			}
		}
		// Hides the title, plan type and four id columns; they stay in the file but are not shown.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(3, true);
		xssfEntrySheet.setColumnHidden(4, true);
		xssfEntrySheet.setColumnHidden(5, true);

		// Index 1 is hiddenDataSheet; VERY_HIDDEN keeps it out of Excel's unhide list, while its
		// named ranges still feed the drop-downs.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// Hands the finished workbook to the inherited writer under this template name; its result
		// is what generate returns.
		return this.generateExcelFile("importExamAttendanceTemplate", xssfWorkBook);
	}

	/**
	 * Writes "Resource: <field> not found." to a new temp file whose name starts with error and
	 * ends in .txt, and returns its absolute path; returns null if writing fails.
	 */
	private String generateTempFile(String field) {
		BufferedWriter br = null;
		try {
			File file = File.createTempFile("error", ".txt");
			String str = "Resource: " + field + " not found.";
			br = new BufferedWriter(new FileWriter(file));
			br.write(str);

			br.flush();
			br.close();
			// Reset here too, since this path returns before any hidden rows are written.
			this.hiddenSheetRowCount = 0;
			return file.getAbsolutePath();

		} catch (IOException e) {
			// On failure the error is logged and the method falls through to return null.
			LOGGER.error(e);
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException io) {
				io.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Strips diacritics: NFD splits é into e plus a combining mark, and removing every non-ASCII
	 * character leaves e, so Café becomes Cafe. Other non-ASCII characters are dropped outright,
	 * and null gives null.
	 */
	private String removeSpecialCharacterIfExists(String value) {
		if (value != null) {
			return Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
		}
		return null;
	}

}
