/*
 * Builds an Excel workbook for recording student section transfers: a visible entry sheet with one
 * row per course enrollment, and a very hidden sheet that holds the dropdown source lists.
 * generate resets the shared hidden-row counter and creates both sheets. It then writes the hidden
 * lists (attendance values, the section codes of each course, change types), each with a workbook
 * name pointing at its row. Next it writes the header and data rows and attaches list validations
 * that refer to those names. The workbook, both sheets and the row counter are instance fields
 * shared by generate and its helpers, so the helpers only work after generate has created the
 * workbook.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
public class StudentSectionTransferCBSTemplate extends CommonLoaderTemplate {

	/**
	 * Used only to fetch the sections of each enrolled course, which become the transferredSection
	 * dropdown lists.
	 */
	@Autowired
	private SectionService sectionService;
	
	/**
	 * Supplies both the enrollment rows written to the entry sheet and the per-period course list
	 * used to build the section dropdowns.
	 */
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	/**
	 * Per-call workbook state lives in these fields, so generate is synchronized on the
	 * instance.
	 */
	int hiddenSheetRowCount=0;
	int entrySheetRowCount=0;
	
	/**
	 * Replaced by a new workbook at the start of every generate call; the helper methods write
	 * into whichever workbook is current.
	 */
	private  XSSFWorkbook xssfWorkBook  = null;
	private  XSSFSheet xssfEntrySheet	= null;
	/**
	 * Created second, so it is sheet index 1, which the end of generate marks very hidden.
	 */
	private  XSSFSheet xhiddenDataSheet	= null;
	
	/**
	 * Values offered by the attendanceStatus dropdown; they are written into the first hidden row.
	 */
	private  static final String ABSENT 				= "Absent";
	private  static final String PRESENT 				= "Present";
	/**
	 * Values offered by the typeOfChange dropdown; they are written into the last hidden row.
	 */
	private  static final String UNENROLL				= "Un-Enroll";
	private  static final String DEENROLL				= "De-Enroll";
	
	/**
	 * Workbook name of the attendance range; the attendanceStatus column validation uses this name
	 * as its list formula.
	 */
	private static final String ATTENDANCE_STATUS_NEW	= "attendanceStatusNew";
	
	/**
	 * Header texts of the entry sheet; their order in headerSheetEntry, not here, fixes each
	 * column index.
	 */
	private static final String STUDENTID_HEADER       = "StudentId";
	private static final String ADMISSIONID_HEADER     = "AdmissionId";
	private static final String STUDENTNAME_HEADER     = "StudentName";
	private static final String PROGRAM_HEADER         = "programName";
	private static final String BATCH_HEADER           = "batchName";
	private static final String ACADEMICTERM_HEADER    = "academicTerm";
	private static final String COURSECODE_HEADER      = "courseCode";
	private static final String COURSENAME_HEADER      = "courseName";
	private static final String CURRENTSECTION_HEADER  = "CurrentSection";
	private static final String TRANSFERRDSECTION_HEADER  = "transferredSection";
	private static final String CURRENTENROLLENTDATE_HEADER  = "currentEnrollmentDate";
	private static final String CHANGEENROLLENTDATE_HEADER  = "changeEnrollmentDate";
	private static final String ATTENDANCE_STATUS 			= "attendanceStatus";
	private static final String TYPE_OF_CHANGE 				= "typeOfChange";
	
	/**
	 * Headers of the five ID columns that generate places first and hides.
	 */
	private static final String ACADEMICTERM_ID_HEADER = "academicTermId";
	private static final String TYPE_OF_CHANGE_NEW 			= "typeofchangenew";
	private static final String ADMISSION_ID_HIDDEN 		= "admissionIdHidden";
	private static final String COURSE_ID_HIDDEN 			= "courseIdHidden";
	private static final String SECTION_ID_HIDDEN 			= "sectionIdHidden";
	private static final String PERIOD_ID_HIDDEN 			= "periodIdHidden";

	/**
	 * Start of an absolute range on the hidden sheet; callers append the 1-based row and the end
	 * column, so a list on row index 0 with two values becomes hiddenDataSheet!$A$1:$B$1.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	/*
	 * Adds the Absent / Present list to the hidden sheet
	 */
	private void addAbsentPresentHiddenSheet() {
		// The list has a fixed two items, so the size check below always passes and lastCell is
		// set before use.
		List<String> yesornonames = new ArrayList<>();
		yesornonames.add(ABSENT);
		yesornonames.add(PRESENT);
		
		
		// generate resets the counter to 0 before calling this first, so this list always lands on
		// row index 0.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		
		Name yesornoRow = xssfWorkBook.createName();
		yesornoRow.setNameName(ATTENDANCE_STATUS_NEW);

		if(yesornonames.size()>0) {

			XSSFCell lastCell = null;

			for (int i = 0; i < yesornonames.size(); i++) {
				String withdraw = yesornonames.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(withdraw);
			}
			// POI rows are zero-based while formula rows are one-based, hence the +1; lastCell's
			// column letter closes the range, B for two values.
			yesornoRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		}

		// Advances the shared counter so the next list starts on a fresh row.
		hiddenSheetRowCount++;
		
	}
	
	/*
	 * Adds the Un-Enroll / De-Enroll list to the hidden sheet
	 */
	private void addtypeOfChangeToHiddenSheet() {
		List<String> yesornonames = new ArrayList<>();
		yesornonames.add(UNENROLL);
		yesornonames.add(DEENROLL);
		
		
		// Runs after the section lists, so its row follows them; if two courses got section rows
		// at indexes 1 and 2, this list goes on index 3 and its name refers to $A$4:$B$4.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		
		Name yesornoRow = xssfWorkBook.createName();
		yesornoRow.setNameName(TYPE_OF_CHANGE_NEW);

		if(yesornonames.size()>0) {

			XSSFCell lastCell = null;

			for (int i = 0; i < yesornonames.size(); i++) {
				String withdraw = yesornonames.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(withdraw);
			}
			yesornoRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		}

		hiddenSheetRowCount++;
		
	}


	
	/**
	 * academicTermId is only written into column 0 of every data row, while pIds, cvIds and cIds
	 * are passed to the two enrollment queries in different argument orders. The result is
	 * whatever generateExcelFile returns for the finished workbook.
	 */
	public synchronized String generate(Long academicTermId,List<Long> cvIds,List<Long> pIds,List<Long> cIds) {
		// Without the reset, a second call would carry the previous count over and start the lists
		// lower on the new hidden sheet.
		hiddenSheetRowCount=0;
		xssfWorkBook = new XSSFWorkbook();
		// Creation order matters, because visibility is later set by index 1, which must be the
		// hidden data sheet.
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		
		List<StudentCourseEnrollment> studentCourseEnrollmentList = studentCourseEnrollmentService.findDetailsByAndPeriodIdList(pIds,cvIds,cIds);

		List<PeriodBasicModel> periodModelLst = studentCourseEnrollmentService.findEnrolledCoursesByPeriodId(pIds, cIds,cvIds);
			
		// This order fixes the hidden rows: attendance values on row 0, one row per course with
		// sections next, and change types last.
		this.addAbsentPresentHiddenSheet();
		this.addAllNewAssignedSectiontoHiddenSheet(periodModelLst);
		this.addtypeOfChangeToHiddenSheet();
		
		
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		
		// Nineteen columns whose array position is the column index: IDs at 0 to 4 (hidden later),
		// courseCode at 11, transferredSection at 14, attendanceStatus at 17, typeOfChange at 18.
		String headerSheetEntry[]= {ACADEMICTERM_ID_HEADER,ADMISSION_ID_HIDDEN,COURSE_ID_HIDDEN,SECTION_ID_HIDDEN,PERIOD_ID_HIDDEN,
				                   STUDENTID_HEADER,ADMISSIONID_HEADER,STUDENTNAME_HEADER,PROGRAM_HEADER,
				                   BATCH_HEADER,ACADEMICTERM_HEADER,COURSECODE_HEADER,COURSENAME_HEADER,CURRENTSECTION_HEADER,
				                   TRANSFERRDSECTION_HEADER,CURRENTENROLLENTDATE_HEADER,CHANGEENROLLENTDATE_HEADER,ATTENDANCE_STATUS,TYPE_OF_CHANGE};
		
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

		// Sets the header row height and a default width of 20 characters for every entry sheet
		// column.
		headerRow.setHeightInPoints(22);
		xssfEntrySheet.setDefaultColumnWidth(20);
			
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		
		int i=0;
		for(String headers:headerSheetEntry) {
			XSSFCell xcell = headerRow.createCell(i++);
			xcell.setCellValue(headers);
			// Every header except changeEnrollmentDate and attendanceStatus gets a coral fill;
			// those two get white, and the two styles are otherwise identical. A new style is
			// created for each header cell.
			if(ACADEMICTERM_ID_HEADER.equalsIgnoreCase(headers) || ADMISSION_ID_HIDDEN.equalsIgnoreCase(headers) || 
					COURSE_ID_HIDDEN.equalsIgnoreCase(headers) || SECTION_ID_HIDDEN.equalsIgnoreCase(headers) || 
					PERIOD_ID_HIDDEN.equalsIgnoreCase(headers) || (STUDENTID_HEADER.equalsIgnoreCase(headers))
				|| (STUDENTNAME_HEADER.equalsIgnoreCase(headers)) || (ADMISSIONID_HEADER.equalsIgnoreCase(headers))
				|| (CURRENTSECTION_HEADER.equalsIgnoreCase(headers)) || (PROGRAM_HEADER.equalsIgnoreCase(headers))
				|| (BATCH_HEADER.equalsIgnoreCase(headers)) || (ACADEMICTERM_HEADER.equalsIgnoreCase(headers))
				|| (COURSECODE_HEADER.equalsIgnoreCase(headers)) || (COURSENAME_HEADER.equalsIgnoreCase(headers))
				|| (TRANSFERRDSECTION_HEADER.equalsIgnoreCase(headers)) || (CURRENTENROLLENTDATE_HEADER.equalsIgnoreCase(headers))
				|| TYPE_OF_CHANGE.equalsIgnoreCase(headers)
				
				) {

				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);


			} else {

				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);

			}
			
			xcell.setCellStyle(xssfCellStyle);
		}
		// Data rows start at index 1, directly below the header.
		int j=1;
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// One style object is shared by all data cells; the setFont call inside the loop reapplies
		// the same font each time.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("verdana");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		// With no enrollments, only the header is written and no validation is added, because
		// validations are attached while building the first data row.
		if(studentCourseEnrollmentList.size()>0) {
			for(StudentCourseEnrollment studentCourseEnrollment:studentCourseEnrollmentList) {
				XSSFRow  programBatchStudentROW = xssfEntrySheet.createRow(j++);
				int k=0;
				for(String coulmns:headerSheetEntry) {
					// k is incremented right after the cell is created, so inside the branches
					// below k-1 is the current column index.
					XSSFCell cell=programBatchStudentROW.createCell(k++);
					xssfCell.setFont(cellFont);
					// The four hidden-ID checks are separate ifs outside the else-if chain below;
					// an ID column matches none of that chain's branches, so it is filled only
					// here.
					if(ADMISSION_ID_HIDDEN.equalsIgnoreCase(coulmns))
                    {
						// A null value leaves the cell blank and unstyled; the other value columns
						// below follow the same rule.
						if(studentCourseEnrollment.getAdmission().getId() != null) {
							cell.setCellValue(studentCourseEnrollment.getAdmission().getId());
							cell.setCellStyle(xssfCell);
						}	
                    }
					if(COURSE_ID_HIDDEN.equalsIgnoreCase(coulmns))
                    {
                      if(studentCourseEnrollment.getCourseVariant().getCourse().getId() != null)
                      {	
                          cell.setCellValue(studentCourseEnrollment.getCourseVariant().getCourse().getId());
                          cell.setCellStyle(xssfCell);
                       }
                    }
					if(SECTION_ID_HIDDEN.equalsIgnoreCase(coulmns))
                    {
                      if(studentCourseEnrollment.getSection().getId() != null)
                      {	
                          cell.setCellValue(studentCourseEnrollment.getSection().getId());
                          cell.setCellStyle(xssfCell);
                     }
                    }
					
					if(PERIOD_ID_HIDDEN.equalsIgnoreCase(coulmns))
		            {
		              if(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId() != null)
		               {	
		                   cell.setCellValue(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
		                   cell.setCellStyle(xssfCell);
		               }
		            }
					
					/*
					 * STUDENTID_HEADER
					 */
					
					if(STUDENTID_HEADER.equalsIgnoreCase(coulmns)) {
						if(studentCourseEnrollment.getAdmission().getStudent().getCode() !=null) {
							cell.setCellValue(studentCourseEnrollment.getAdmission().getStudent().getCode());
				            cell.setCellStyle(xssfCell);
						}
					
				}
					
					/*
					 * STUDENTNAME_HEADER
					 */
					
					else if(STUDENTNAME_HEADER.equalsIgnoreCase(coulmns)) {
						
						if(studentCourseEnrollment.getAdmission().getStudent().getPrintName() !=null) {
						cell.setCellValue(studentCourseEnrollment.getAdmission().getStudent().getPrintName());
			            cell.setCellStyle(xssfCell);
						}
					}
					/*
					 * ADMISSIONID_HEADER
					 */
					
					else if(ADMISSIONID_HEADER.equalsIgnoreCase(coulmns)) {
						
						if(studentCourseEnrollment.getAdmission().getCode() != null) {
						cell.setCellValue(studentCourseEnrollment.getAdmission().getCode());;
			            cell.setCellStyle(xssfCell);
						}
					}
					
					/*
					 * PROGRAM_HEADER
					 */
					
					 else if(PROGRAM_HEADER.equalsIgnoreCase(coulmns)) {
						 
						 if(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramNameToBePrint() !=null) {
						 cell.setCellValue(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramNameToBePrint());
			             cell.setCellStyle(xssfCell);
						 }
					 }
					 
					 /*
						 * BATCH_HEADER
						 */
					 
					 else if(BATCH_HEADER.equalsIgnoreCase(coulmns)) {
						 
						 if(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getBatch().getPrintName() != null) {
						 cell.setCellValue(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getBatch().getPrintName());
						 cell.setCellStyle(xssfCell);
						 }
				
					 }
					 
					 /*
						 * ACADEMICTERM_HEADER
						 */
					 
					 else if(ACADEMICTERM_HEADER.equalsIgnoreCase(coulmns)) {
						 
						 if(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getAcademicTerm().getValue() != null) {
						 cell.setCellValue(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getAcademicTerm().getValue());
						 cell.setCellStyle(xssfCell);
						 }
				
					 }
					 /*
						 * COURSECODE_HEADER
						 */
					 
					 else if(COURSECODE_HEADER.equalsIgnoreCase(coulmns)) {
						 
						 if(studentCourseEnrollment.getCourseVariant().getCourse().getCourseCode() != null) {
						 cell.setCellValue(studentCourseEnrollment.getCourseVariant().getCourse().getCourseCode());
						 cell.setCellStyle(xssfCell);
						 }
						 
					 }
					 
					 /*
						 * COURSENAME_HEADER
						 */
					 
					 else if(COURSENAME_HEADER.equalsIgnoreCase(coulmns)) {
						 
						 if(studentCourseEnrollment.getCourseVariant().getCourse().getCourseName() != null) {
						 cell.setCellValue(studentCourseEnrollment.getCourseVariant().getCourse().getCourseName());
						 cell.setCellStyle(xssfCell);
						 }
					 }
					 
					 /*
						 * CURRENTENROLLENTDATE_HEADER
						 */
					 
					 else if(CURRENTENROLLENTDATE_HEADER.equalsIgnoreCase(coulmns)) {
						 
						 if(studentCourseEnrollment.getEnrollmentDate() != null) {
							 
						// Stored as text produced by DateUtil, not as a date-typed cell.
						String date = DateUtil.formatDateToDDMMYYYY(studentCourseEnrollment.getEnrollmentDate());
						
						cell.setCellValue(date);
						 cell.setCellStyle(xssfCell);
						 }
					 }
					 
					 /*
						 * CURRENTSECTION_HEADER
						 */
					 
					 else if(CURRENTSECTION_HEADER.equalsIgnoreCase(coulmns)) {
						// Unlike the other columns, this cell gets the style even when the
						// enrollment has no section.
						Section section=studentCourseEnrollment.getSection();
						if (section != null) {
							
							cell.setCellValue(section.getSectionCode());
						}
						 cell.setCellStyle(xssfCell);
					 }
					/*
					 * TRANSFERRDSECTION_HEADER
					 */
					 
					 else if(TRANSFERRDSECTION_HEADER.equalsIgnoreCase(coulmns) && programBatchStudentROW.getRowNum() == 1) {
						 
						    // Added only while building row 1, and it covers rows 1 to 65536 of
						    // this column, so later rows need no validation of their own. The
						    // pieces are "CO_", INDIRECT("RC[-3]",0) and "_sections". The second
						    // INDIRECT argument 0 selects R1C1 notation, so RC[-3] means the same
						    // row three columns left: column 11, courseCode, seen from column 14.
						    // This matches the names made in
						    // addAllNewAssignedSectiontoHiddenSheet.
						    String str = createValidation("\"CO_\",INDIRECT(\"RC[-3]\",0),\"_sections\"");
							DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
							// Rows 1 to 65536 in column k-1, which is this transferredSection
							// column.
							CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, 65536, k-1 , k-1);
							DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
							xssfEntrySheet.addValidationData(dv);
							
					 }
					 
					 /*
					  * ACADEMICTERM_ID_HEADER
					  */
					 
					 else if (ACADEMICTERM_ID_HEADER.equalsIgnoreCase(coulmns)) {
						 // The same term ID goes into every row, whatever term the enrollment
						 // itself belongs to.
						 cell.setCellValue(academicTermId);
						 cell.setCellStyle(xssfCell);

					 }
					 
					 /*
					  * ATTENDANCE_STATUS
					  */
					 else if (ATTENDANCE_STATUS.equalsIgnoreCase(coulmns) && programBatchStudentROW.getRowNum() == 1) {

							 // The list source is the name attendanceStatusNew, which
							 // addAbsentPresentHiddenSheet points at the Absent/Present row.
							 DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ATTENDANCE_STATUS_NEW);
								CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, 65536, k-1 , k-1);
								DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
								xssfEntrySheet.addValidationData(dv);
					 }
					 
					 /*
					  * TYPE_OF_CHANGE
					  */
					 
					 else if (TYPE_OF_CHANGE.equalsIgnoreCase(coulmns) && programBatchStudentROW.getRowNum() == 1) {
							// The list source is the name typeofchangenew, which
							// addtypeOfChangeToHiddenSheet points at the Un-Enroll/De-Enroll row.
							DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(TYPE_OF_CHANGE_NEW);
							CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, 65536, k-1 , k-1);
							DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
							xssfEntrySheet.addValidationData(dv);
					 }
					

						
					}
				}
				}	
				// The five ID columns stay in the file for reading the sheet back but are hidden
				// from the person filling it in.
				xssfEntrySheet.setColumnHidden(0, true);
				xssfEntrySheet.setColumnHidden(1, true);
				xssfEntrySheet.setColumnHidden(2, true);
				xssfEntrySheet.setColumnHidden(3, true);
				xssfEntrySheet.setColumnHidden(4, true);
				// VERY_HIDDEN sheets do not appear in Excel's unhide dialog; index 1 is the hidden
				// data sheet by creation order.
				xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
			
			// The parent template's generateExcelFile turns the workbook into the returned string,
			// using this base name.
			return generateExcelFile("StudentSectionTransferCBSTemplate",xssfWorkBook);
	}
		
	/**
	 * For each period course that has sections, writes one hidden row of section codes and names
	 * it CO_<course code>_sections. Courses with no sections get neither a row nor a name, and the
	 * counter advances only when a row is written.
	 */
	private void addAllNewAssignedSectiontoHiddenSheet(List<PeriodBasicModel> periodModelLst) {

	
		// Both ID lists keep one entry per period model, so a course or term can appear more than
		// once; they go to the section query with null as the middle argument.
		List<Long> coursesIds = periodModelLst.stream().map(model -> model.getCourseId())
				.collect(Collectors.toList());
		
		List<Long> academicTermIds = periodModelLst.stream().map(model -> model.getAcademicTermId())
				.collect(Collectors.toList());
		
		List<PeriodBasicModel>  sectionsList=sectionService.getAllSectionByCourseId(coursesIds,null, academicTermIds );
		
		// Grouping by course ID lets each period model find its sections with a single map lookup.
		Map<Long,List<PeriodBasicModel>> mapOfSection=createMapOfSection(sectionsList);
		
		for(PeriodBasicModel model : periodModelLst)
		
		{
		List<PeriodBasicModel> sectionsLst = mapOfSection.get(model.getCourseId()); 
		
		
		
		// No sections for this course means no row and no name, and the counter does not advance.
		if(sectionsLst==null) {
			continue;
		}
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		
		Name namedbatchRow = xssfWorkBook.createName();
		// Section names must follow Excel naming rules, so characters are replaced: the regex step
		// alone turns CO_CS-101 (A)_sections into CO_CS_101__A__sections.
		String replaceStr = "CO_"+model.getCourseCode()+"_sections";
		
		for(String specialCharacter : CommonLoaderTemplate.SPECIAL_CHARACTERS) {
			replaceStr = replaceStr.replace(specialCharacter, "_");
		}
		// Replaces whitespace, hyphen, slash, backslash, brackets of all three kinds, period,
		// comma, semicolon and colon, each with an underscore.
		replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
		
		namedbatchRow.setNameName(replaceStr);
		

		
		// Lists from createMapOfSection always hold at least one entry, so this is always true
		// when reached and lastCell gets set.
		if(sectionsLst!=null && sectionsLst.size()>0) {

			XSSFCell lastCell = null;

			for (int i = 0; i < sectionsLst.size(); i++) {
				PeriodBasicModel section = sectionsLst.get(i);
                // Reads the code that createMapOfSection copied from the section query result into
                // courseCode.
                String sectionCode = section.getCourseCode();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(sectionCode);
			}
			// Same one-row range formula as the fixed lists, ending at the last section cell;
			// three sections on row index 1 give $A$2:$C$2.
			namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
	     }
		}
		
	}

	/**
	 * Groups section query rows by their course ID, keeping input order within each list. Each
	 * entry is a new model with only two fields set: courseId taken from the row's course group
	 * ID, and courseCode from the row's code. Callers in this class read only courseCode.
	 */
	private Map<Long, List<PeriodBasicModel>> createMapOfSection(List<PeriodBasicModel> sectionsList) {
		
		Map<Long, List<PeriodBasicModel>> mapOfCourseAndSection = new HashMap<Long, List<PeriodBasicModel>>();
		
		for(PeriodBasicModel model :sectionsList) 
		{
			// The first row for a course creates its list and later rows append, so no list in the
			// map is ever empty.
			if(mapOfCourseAndSection.containsKey(model.getCourseId())) 
			{
				List<PeriodBasicModel> periodModelLst = mapOfCourseAndSection.get(model.getCourseId());
				PeriodBasicModel periodModel = new PeriodBasicModel();
				periodModel.setCourseId(model.getCourseGroupId());
				periodModel.setCourseCode(model.getCourseCode());
				periodModelLst.add(periodModel);
			}
			
			else {
				List<PeriodBasicModel> modelLst = new ArrayList<PeriodBasicModel>();
				PeriodBasicModel basicModel = new PeriodBasicModel();
				basicModel.setCourseId(model.getCourseGroupId());
				basicModel.setCourseCode(model.getCourseCode());
				modelLst.add(basicModel);
				// HashMap accepts a null key, so rows with no course ID are grouped together under
				// null.
				mapOfCourseAndSection.put(model.getCourseId(), modelLst);
			}
			
		}
		return mapOfCourseAndSection;
	}

	
	
}
