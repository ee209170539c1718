/*
 * Builds an Excel workbook that lists students for a map or unmap loader, one row per student, and
 * returns the path of the written file. generate picks one of two service queries by the mode of
 * transaction and writes a header row, then one 24-column data row per student. It hides the
 * internal id columns and hands the workbook to the inherited generateExcelFile. When no students
 * come back, generateTempFile writes a short text file instead. The workbook and sheet live in
 * instance fields of a shared component, and the synchronized generate keeps one call from writing
 * into another call's sheet.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class MapUnmapStudentsTemplateGenerator extends CommonLoaderTemplate {

	@Autowired
	private EvaluationTypeCourseService evaluationTypeCourseService;

	@Autowired
	@Lazy
	private EvaluationSequenceDetailService evaluationSequenceDetailService;

	/**
	 * Only ever set back to zero here, after the empty-list message file is written.
	 */
	int hiddenSheetRowCount = 0;
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");
	/**
	 * Replaced at the start of every generate call, so no rows carry over between calls.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	/**
	 * Each mode is accepted either as its code or as its display label, compared
	 * case-insensitively.
	 */
	private static final String TO_MAP_STUDENT = "TO_MAP_STUDENT";
	private static final String TO_UNMAP_STUDENT = "TO_UNMAP_STUDENT";
	private static final String TO_MAP_STUDENT_VALUE = "To Map Student";
	private static final String TO_UNMAP_STUDENT_VALUE = "To Unmap Student";
	private static final String LIST_EMPTY_MSG = "Student List is empty";

	public synchronized String generate(Long evaluationPlanId, Long programId, Long batchId, Long periodId, List<Long> sectionIds,
			List<Long> courseVariantIds, List<Long> eventId, DataListCriteria dataListCriteria,
			Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long portalId,
			String planType, Long courseId, Long courseIds, String modeOfTransacton, Boolean isDynamicScheme) {

		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");

		// Starts empty so that a mode matching neither branch falls through to the empty-list
		// message.
		List<ExamEligibleStudentModel> studentsEligible = new ArrayList<>();
		WSNameValue eventDetails = null;

		// modeOfTransacton must not be null, since equalsIgnoreCase is called on it; for example
		// "to map student" matches TO_MAP_STUDENT_VALUE.
		if (modeOfTransacton.equalsIgnoreCase(TO_MAP_STUDENT)
				|| modeOfTransacton.equalsIgnoreCase(TO_MAP_STUDENT_VALUE)) {
			studentsEligible = evaluationTypeCourseService.findAllEligibleStudentsForMappingByLoader(eventId,
					evaluationPlanId, courseVariantIds, programId, batchId, periodId, sectionIds, planType, courseId,
					null,dataListCriteria, courseIds,isDynamicScheme, null);

		} else if (modeOfTransacton.equalsIgnoreCase(TO_UNMAP_STUDENT)
				|| modeOfTransacton.equalsIgnoreCase(TO_UNMAP_STUDENT_VALUE)) {
			studentsEligible = evaluationTypeCourseService.findAllMappedEligibleStudentsByLoader(null, eventId,
					courseVariantIds, programId, batchId, periodId, sectionIds, courseId, courseIds, isDynamicScheme,
					evaluationPlanId, null, planType, null);
		}

		// The workbook created above is dropped, and the caller receives the path of a text file
		// rather than a spreadsheet.
		if (studentsEligible.isEmpty()) {
			return generateTempFile(LIST_EMPTY_MSG);
		}

		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 10);
		headerFont.setFontName("Arial");

		// This style is applied only to the header row; data cells keep the workbook default.
		XSSFCellStyle cellStyle = xssfWorkBook.createCellStyle();
		cellStyle.setAlignment(HorizontalAlignment.CENTER);
		cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		cellStyle.setWrapText(true);
		cellStyle.setFont(headerFont);

		// i is kept outside the loop so that it equals 1 once the header is written, and data rows
		// continue from there.
		int i = 0;
		for (i = 0; i < 1; i++) {
			XSSFRow row = xssfEntrySheet.createRow(i);
			int j = 0;
			// Columns run from 0 to 23. Column 1 of the header holds the plan type itself, not a
			// label, and columns 3 and 11 are both headed Admission Id.
			for (j = 0; j <= 23; j++) {
				XSSFCell cell = row.createCell(j);
				cell.setCellStyle(cellStyle);

				if (j == 0) {
					cell.setCellValue("TEMPLATE_NAME");
				} else if (j == 1) {
					cell.setCellValue(planType);
				} else if (j == 2) {
					cell.setCellValue("Mode of Transaction");
				} else if (j == 3) {
					cell.setCellValue("Admission Id");

				} else if (j == 4) {
					cell.setCellValue("Course variant Id");

				} else if (j == 5) {
					cell.setCellValue("Period Id");

				} else if (j == 6) {
					cell.setCellValue("Section Id");

				} else if (j == 7) {
					cell.setCellValue("event Id");

				} else if (j == 8) {
					cell.setCellValue("whether dynamic");

				} else if (j == 9) {
					cell.setCellValue("eligible Id");

				} else if (j == 10) {
					cell.setCellValue("plan Id");
				} else if (j == 11) {
					cell.setCellValue("Admission Id");
				} else if (j == 12) {
					cell.setCellValue("Student Id");

				} else if (j == 13) {
					cell.setCellValue("Student Name");
				} else if (j == 14) {
					cell.setCellValue("Student First Name");
				} else if (j == 15) {
					cell.setCellValue("Student Middle Name");
				} else if (j == 16) {
					cell.setCellValue("Student Last Name");
				} else if (j == 17) {
					cell.setCellValue("Program");
				} else if (j == 18) {
					cell.setCellValue("Batch");
				} else if (j == 19) {
					cell.setCellValue("Period");
				} else if (j == 20) {
					cell.setCellValue("Course Variant");
				} else if (j == 21) {
					cell.setCellValue("Section");
				} else if (j == 22) {
					cell.setCellValue("Hall Ticket");
				} else if (j == 23) {
					cell.setCellValue("Events Name");
				}

			}
		}

		for (ExamEligibleStudentModel studentModel : studentsEligible) {
			// The post-increment gives the first student row 1 and the second student row 2,
			// directly under the header.
			XSSFRow row = xssfEntrySheet.createRow(i++);

			for (int j = 0; j <= 23; j++) {
				XSSFCell cell = row.createCell(j);

				if (j == 0) {
					// Every row repeats the template name that is also used as the generated file
					// name.
					cell.setCellValue("ImportMapUnmapStudents");
				} else if (j == 1) {
					cell.setCellValue(planType);
				} else if (j == 2) {
					cell.setCellValue(modeOfTransacton);
				} else if (j == 3) {
					cell.setCellValue(studentModel.getAdmissionId());
				} else if (j == 4) {
					// Optional values are written only when present, so an absent value leaves an
					// empty cell.
					if (studentModel.getCourseVariantId() != null)
						cell.setCellValue(studentModel.getCourseVariantId());

				} else if (j == 5) {
					cell.setCellValue(studentModel.getPeriodId());
				} else if (j == 6) {
					cell.setCellValue(studentModel.getSectionId());
				} else if (j == 7) {
					if(studentModel.getEvaluationSequenceDetailId() !=null) {
						cell.setCellValue(studentModel.getEvaluationSequenceDetailId());
					}
				} else if (j == 8) {
					// A null dynamic flag is written as false, so the column always holds a
					// boolean.
					if (isDynamicScheme != null)
						cell.setCellValue(isDynamicScheme);
					else
						cell.setCellValue(false);

				} else if (j == 9) {

					if (studentModel.getId() != null)
						cell.setCellValue(studentModel.getId());

				} else if (j == 10) {
					// The plan id passed in is copied into every row, not read from the student.
					cell.setCellValue(evaluationPlanId);

				} else if (j == 11) {
					// Column 11 takes the admission code, while column 3 above takes the admission
					// id.
					cell.setCellValue(studentModel.getAdmissionCode());
				} else if (j == 12) {
					cell.setCellValue(studentModel.getStudentCode());
				} else if (j == 13) {
					// Name columns pass through ASCII stripping, so accented names are written
					// without their accents.
					cell.setCellValue(removeSpecialCharacterIfExists(studentModel.getStudentName()));
				} else if (j == 14) {
					cell.setCellValue(removeSpecialCharacterIfExists(studentModel.getFirstName()));
				} else if (j == 15) {
					cell.setCellValue(removeSpecialCharacterIfExists(studentModel.getMiddleName()));
				} else if (j == 16) {
					cell.setCellValue(removeSpecialCharacterIfExists(studentModel.getLastName()));
				} else if (j == 17) {
					cell.setCellValue(studentModel.getProgramName());
				} else if (j == 18) {
					cell.setCellValue(studentModel.getBatchName());
				} else if (j == 19) {
					cell.setCellValue(studentModel.getPeriodName());
				} else if (j == 20) {
					if (studentModel.getCourseVariantName() != null)
						cell.setCellValue(studentModel.getCourseVariantName());
				} else if (j == 21) {
					if (studentModel.getSectionName() != null)
						cell.setCellValue(studentModel.getSectionName());

				} else if (j == 22) {
					// Column 22 is headed Hall Ticket and is filled from the model's status.
					if (studentModel.getStatus() != null)
						cell.setCellValue(studentModel.getStatus());

				} else if (j == 23) {
					if (studentModel.getEventName() != null)
						cell.setCellValue(studentModel.getEventName());
				}

			}
		}

		/* Hiding the internal id columns of the entry sheet */

		xssfEntrySheet.setColumnHidden(0, true);

		xssfEntrySheet.setColumnHidden(1, true);

		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(3, true);

		xssfEntrySheet.setColumnHidden(4, true);

		xssfEntrySheet.setColumnHidden(5, true);
		xssfEntrySheet.setColumnHidden(6, true);

		xssfEntrySheet.setColumnHidden(7, true);
		xssfEntrySheet.setColumnHidden(8, true);
		xssfEntrySheet.setColumnHidden(9, true);

		xssfEntrySheet.setColumnHidden(10, true);
		// For the OTHER plan type the Course Variant name column is also hidden; planType must not
		// be null here.
		if (planType.equalsIgnoreCase("OTHER")) {
			xssfEntrySheet.setColumnHidden(20, true);
		}


		// Returns whatever path the inherited writer produces for this workbook.
		return generateExcelFile("ImportMapUnmapStudents", xssfWorkBook);

	}

	/**
	 * Creates a temp file named error…txt holding "Resource: <field> not found.". With
	 * LIST_EMPTY_MSG this reads "Resource: Student List is empty not found.". Returns the file's
	 * absolute path, or null if any IOException occurs.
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
			hiddenSheetRowCount = 0;
			return file.getAbsolutePath();

		} catch (IOException e) {
			EXAMINATION_LOGGER.error("Error in creating temp file ", e);
			return null;
		} finally {
			// Closes the writer again for the case where write or flush threw before the close
			// inside try.
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException io) {
				EXAMINATION_LOGGER.error("IOException ", io);
			}
		}

	}

	/**
	 * NFD splits accented letters into a base letter plus combining marks, and the regex then
	 * removes every non-ASCII character, so "José" becomes "Jose". Characters with no ASCII base
	 * are removed entirely, and null is returned unchanged.
	 */
	private String removeSpecialCharacterIfExists(String value) {
		if (value != null) {
			return Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
		}
		return null;
	}

}
