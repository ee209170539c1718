/*
 * Builds an Excel entry sheet for keying per-question marks for one exam event and returns the
 * path of the written file. generate loads the event's questions and the student list, lays out a
 * header row, hides technical columns, then writes one row per student, pre-filling saved marks
 * where moderation records exist. The workbook and entry sheet are instance fields shared by
 * generate, setColumnHidden and setQuestionNull, so generate must create them before the helpers
 * run. Header text is the key that ties every cell writer to its column.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSMarkEntryEventModel;
import in.oblaro.academia.common.wsentity.WSMarkEntryModel;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.exam.obe.service.ExamEventQuestionDetailsService;
import in.oblaro.academia.server.model.ExamEventQuestionDetailsMappingModel;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.ExamResultEventStudentsService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.QuestionPaperStudentDetailsService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A Spring component is a singleton by default, so the synchronized generate keeps concurrent
 * callers from overwriting each other's workbook fields.
 */
@Component
public class QuestionMarkEntryMappingTemplate extends CommonLoaderTemplate {

	/**
	 * Marker compared against the first event's obtained mark or grade to detect an absent
	 * student; it is also written into question cells for such students.
	 */
	private static final String ABSENT = "ABSENT";

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private QuestionPaperStudentDetailsService questionPaperStudentDetailsService;

	@Autowired
	private ExaminationResultService examinationResultService;

	private Logger LOGGER = LogManager.getLogger();

	@Autowired
	private ExamResultEventStudentsService examResultEventStudentsService;

	@Autowired
	private ExamEventQuestionDetailsService examEventQuestionDetailsService;

	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private CourseService courseService;

	int hiddenSheetRowCount = 0;
	/**
	 * Recreated on each generate call; setColumnHidden and setQuestionNull read these instead of
	 * taking parameters.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;

	/**
	 * Loader code used to look up the localized header labels for this template.
	 */
	private static final String MASTER_CODE = "questionMarkEntry";
	/**
	 * Written into the TEMPLATE_NAME column of every student row.
	 */
	private static final String TEMPLATE_TYPE = "questionMarkEntryTemplate";

	/**
	 * Only the first entry of eventIdss is used for questions, event settings and moderation
	 * lookups, so the list must be non-empty.
	 */
	public synchronized String generate(Long evaluationPlanId, Long programId, Long batchId, Long periodId, List<Long> sectionIdss,
			List<Long> courseVariantIdss, List<Long> eventIdss, Boolean isAnonEvent, DataListCriteria dataListCriteria,
			Long facultyId, Long courseId) {
		int count = 0;
		Double questionMarksSum = 0.0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// One mapping per question of the event; its size N fixes how many question column groups
		// the sheet has.
		List<ExamEventQuestionDetailsMappingModel> examEventQuestionDetailsMappingList = examEventQuestionDetailsService
				.findAllMapQuestionAndCourseOutcome(eventIdss.get(0), courseVariantIdss, courseId);
		// Total of the question maximums, written to QUESTION_MARKS_SUM. Example: maximums 10, 10
		// and 5 give 25.0.
		for (ExamEventQuestionDetailsMappingModel eeqdm : examEventQuestionDetailsMappingList) {
			questionMarksSum = questionMarksSum + eeqdm.getQuestionMaxMarks();
		}

		Map<String, String> label = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(false,
				MASTER_CODE);
		// The event's hall-ticket flag decides later whether the hall ticket column stays visible.
		EvaluationSequenceDetail event = evaluationSequenceDetailService.findById(eventIdss.get(0));
		Boolean WhetherShowHallTicketNo = event.getWhetherShowHallTicketNo();
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// count is 0 here; the increments inside getHeaderSheet change only its own copy.
		List<String> headerSheet = getHeaderSheet(label, examEventQuestionDetailsMappingList, count);
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		int i = 0;
		// Each header cell gets its own new default style; the style created just above is
		// replaced on the first pass.
		for (String headers : headerSheet) {

			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			xssfCellStyle = xssfWorkBook.createCellStyle();
			cell.setCellStyle(xssfCellStyle);
		}
		List<WSMarkEntryModel> students = findMarkEntryStudentModelList(evaluationPlanId, programId, batchId, periodId,
				sectionIdss, courseVariantIdss, eventIdss, isAnonEvent, dataListCriteria, facultyId, courseId);
		// An empty list yields the path of a text error file instead of a workbook, so callers
		// receive a path in both cases.
		if (students.isEmpty()) {
			return generateTempFile("Student List is empty");
		}

		eventIdss.get(0);
		// Must run after the header row exists and uses the same fixed column positions that
		// getHeaderSheet lays out.
		setColumnHidden(examEventQuestionDetailsMappingList, WhetherShowHallTicketNo, isAnonEvent);
		// Sets count to N, the number of questions, which is written to FIELD_COUNT. Example: 4
		// questions give FIELD_COUNT 4.
		for (int j = 0; j < examEventQuestionDetailsMappingList.size(); j++) {
			count = count + 1;
		}
		// Data rows start at 1 because row 0 holds the headers.
		int j = 1;
		Long courseeId = null;
		if (students != null && !students.isEmpty()) {
			for (WSMarkEntryModel student : students) {
				// The last course id returned wins. If the lookup returns nothing, courseeId keeps
				// the previous student's value, or null for the first student.
				List<NameValueModel> courseeid = courseService.findCourseByVariantId(null,
						student.getCourseVariantId());
				for (NameValueModel cs : courseeid) {
					courseeId = cs.getId();
				}

				// Saved per-question marks for this student, course, period and first event.
				List<ManageMarksModerationModel> manageMarksModerationList = questionPaperStudentDetailsService
						.findAllStudentQPPublishDetailModel(dataListCriteria, courseeId, periodId,
								student.getAdmissionId(), eventIdss.get(0), null);
				// The student's event list must be non-empty. Absent students and students without
				// saved records take the else branch, which writes placeholders instead of marks.
				if (manageMarksModerationList != null && !manageMarksModerationList.isEmpty()
						&& !ABSENT.equals(student.getEventList().get(0).getObtainedMarkOrGrade())) {

					XSSFRow courseROW = xssfEntrySheet.createRow(j++);
					int k = 0;
					for (String header : headerSheet) {
						XSSFCell newCell = courseROW.createCell(k++);
						// Fills every non-question column. The loop below may then overwrite
						// question cells with saved marks.
						setCommonCell(newCell, header, label, student, examEventQuestionDetailsMappingList, count,
								questionMarksSum);

						for (ManageMarksModerationModel manageMarksModerationModel : manageMarksModerationList) {

							// A question column is filled when its header equals the record's
							// level name followed by its marks in parentheses, ignoring case. A
							// record with no obtained marks shows a centered "-".
							if (header.equalsIgnoreCase(manageMarksModerationModel.getLevelName() + " ("
									+ manageMarksModerationModel.getMarks() + ")")) {
								if (manageMarksModerationModel.getObtainedMarks() != null) {
									newCell.setCellValue(manageMarksModerationModel.getObtainedMarks());
								} else {
									XSSFCellStyle xssfCellStylee = xssfWorkBook.createCellStyle();
									xssfCellStylee.setAlignment(HorizontalAlignment.CENTER);
									newCell.setCellStyle(xssfCellStylee);
									newCell.setCellValue("-");
								}
							}

							// A MARKS_ID column matches only when the level name equals that
							// column's question number, so the saved record id lands beside the
							// right question.
							if (header.equalsIgnoreCase(manageMarksModerationModel.getLevelName() + "MARKS_ID")) {
								newCell.setCellValue(manageMarksModerationModel.getId());
							}
						}
					}

				} else {
					XSSFRow courseROW = xssfEntrySheet.createRow(j++);
					int k = 0;
					for (String header : headerSheet) {
						XSSFCell newCell = courseROW.createCell(k++);
						setCommonCell(newCell, header, label, student, examEventQuestionDetailsMappingList, count,
								questionMarksSum);
						// Puts ABSENT or "-" into the question columns, so they are never left
						// blank.
						setQuestionNull(newCell, header, student, examEventQuestionDetailsMappingList);
					}

				}
			}
		}
		// Only this path returns a workbook file; the empty-list path returns the error text file.
		return generateExcelFile("QuestionMarkEntryMappingTemplate", xssfWorkBook);
	}

	/**
	 * Relies on the layout from getHeaderSheet: columns 0–10 are technical, 11–24 are labels, and
	 * question marks start at 25.
	 */
	private void setColumnHidden(List<ExamEventQuestionDetailsMappingModel> examEventQuestionDetailsMappingModel,
			Boolean WhetherShowHallTicketNo, Boolean isAnonEvent) {
		// Columns 0–10 hold ids and metadata needed to read the sheet back, not for the user to
		// edit.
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
		// Anonymous events hide the admission column (11) and show the anonymous code (12); other
		// events do the reverse. Both columns carry the admission code.
		if (isAnonEvent) {
			xssfEntrySheet.setColumnHidden(11, true);
		} else {
			xssfEntrySheet.setColumnHidden(12, true);
		}
		// Column 13 is the hall ticket label column.
		if (!WhetherShowHallTicketNo) {
			xssfEntrySheet.setColumnHidden(13, true);
		}
		// Skips past the N visible question mark columns. Example: N=3 leaves 25–27 visible and
		// moves i to 28.
		int i = 25;
		for (int j = 0; j < examEventQuestionDetailsMappingModel.size(); j++) {
			i = i + 1;
		}

		// These three loops hide the _ID, MARKS_ID and MAX_MARKS groups, 3N columns in all.
		// Example: N=3 hides columns 28–36.
		for (int j = 0; j < examEventQuestionDetailsMappingModel.size(); j++) {
			xssfEntrySheet.setColumnHidden(i, true);
			i = i + 1;
		}
		for (int j = 0; j < examEventQuestionDetailsMappingModel.size(); j++) {
			xssfEntrySheet.setColumnHidden(i, true);
			i = i + 1;
		}

		for (int j = 0; j < examEventQuestionDetailsMappingModel.size(); j++) {
			xssfEntrySheet.setColumnHidden(i, true);
			i = i + 1;
		}
	}

	/**
	 * Chooses the value by comparing the header text with every known key, so one cell can match
	 * several. A later match overwrites an earlier one, for example when two labels are the same
	 * text. A missing label is null, and equalsIgnoreCase(null) is false, so it matches nothing.
	 */
	private void setCommonCell(XSSFCell newCell, String headers, Map<String, String> label, WSMarkEntryModel student,
			List<ExamEventQuestionDetailsMappingModel> examEventQuestionDetailsMappingModel, int count,
			Double questionMarksSum) {
		List<WSMarkEntryEventModel> list = new ArrayList<WSMarkEntryEventModel>();
		list = student.getEventList();
		if (headers.equalsIgnoreCase("TEMPLATE_NAME")) {
			newCell.setCellValue(TEMPLATE_TYPE);
		}
		if (headers.equalsIgnoreCase("EVENT_ID")) {
			// Event fields come from the first entry of the student's event list, which holds the
			// main event. findMarkEntryStudentModelList appends any extra event after it.
			newCell.setCellValue(list.get(0).getEventId());
		}
		if (headers.equalsIgnoreCase("VARIEANT_ID")) {
			newCell.setCellValue(student.getCourseVariantId());
		}
		if (headers.equalsIgnoreCase("FIELD_COUNT")) {
			newCell.setCellValue(count);
		}
		if (headers.equalsIgnoreCase("ADMISSION_ID_T")) {
			newCell.setCellValue(student.getAdmissionId());
		}
		if (headers.equalsIgnoreCase("STUDENT_ID_T")) {
			newCell.setCellValue(student.getStudentId());
		}
		if (headers.equalsIgnoreCase("QUESTION_MARKS_SUM")) {
			newCell.setCellValue(questionMarksSum);
		}
		if (headers.equalsIgnoreCase("EVENT_MAX_MARKS")) {
			newCell.setCellValue(list.get(0).getMaxEventMarks());
		}
		if (headers.equalsIgnoreCase("EVENT_WEIGHTAGE")) {
			newCell.setCellValue(list.get(0).getWeightage());
		}
		if (headers.equalsIgnoreCase("EVENT_DYNAMICORNOT")) {
			newCell.setCellValue(list.get(0).getDynamicOrNot());
		}
		if (headers.equalsIgnoreCase("EVENT_ABSENT")) {
			newCell.setCellValue(list.get(0).getObtainedMarkOrGrade());
		}

		// Label columns are matched by their localized text, so the label map must be the one used
		// to build the header row.
		if (headers.equalsIgnoreCase(label.get("ADMISSION_ID_HEADER"))) {
			newCell.setCellValue(student.getAdmissionCode());
		}

		if (headers.equalsIgnoreCase(label.get("ANONYMOUS_CODE"))) {
			newCell.setCellValue(student.getAdmissionCode());
		}
		if (headers.equalsIgnoreCase(label.get("HALL_TICKET_NO"))) {
			newCell.setCellValue(student.getHallticket());
		}

		if (headers.equalsIgnoreCase(label.get("STUDENT_ID_HEADER"))) {
			newCell.setCellValue(student.getStudentCode());
		}

		if (headers.equalsIgnoreCase(label.get("STUDENT_NAME_HEADER"))) {
			newCell.setCellValue(student.getStudentName());
		}

		if (headers.equalsIgnoreCase(label.get("STUDENT_FIRST_NAME_HEADER"))) {
			newCell.setCellValue(student.getFirstName());
		}
		if (headers.equalsIgnoreCase(label.get("STUDENT_MIDDLE_NAME_HEADER"))) {
			newCell.setCellValue(student.getMiddleName());
		}
		if (headers.equalsIgnoreCase(label.get("STUDENT_LAST_NAME_HEADER"))) {
			newCell.setCellValue(student.getLastName());
		}

		if (headers.equalsIgnoreCase(label.get("PROGRAM_HEADER"))) {
			newCell.setCellValue(student.getProgramName());
		}
		if (headers.equalsIgnoreCase(label.get("BATCH_HEADER"))) {
			newCell.setCellValue(student.getBatchName());
		}
		if (headers.equalsIgnoreCase(label.get("PERIOD_HEADER"))) {
			newCell.setCellValue(student.getPeriodName());
		}
		if (headers.equalsIgnoreCase(label.get("COURSE_VARIANT_HEADER"))) {
			newCell.setCellValue(student.getCourseVariantName());
		}
		if (headers.equalsIgnoreCase(label.get("SECTION_HEADER"))) {
			newCell.setCellValue(student.getSectionName());
		}
		if (headers.equalsIgnoreCase(label.get("EVENT_NAME"))) {
			newCell.setCellValue(list.get(0).getEventName());
		}
		// Fills the hidden per-question id and max-marks columns whose headers getHeaderSheet
		// built from the question number.
		for (ExamEventQuestionDetailsMappingModel manageMarksModeration : examEventQuestionDetailsMappingModel) {
			if (headers.equalsIgnoreCase((manageMarksModeration.getQuestionNumber()) + "_ID")) {
				newCell.setCellValue(manageMarksModeration.getId());
			}
			if (headers.equalsIgnoreCase((manageMarksModeration.getQuestionNumber()) + "MAX_MARKS")) {
				newCell.setCellValue(manageMarksModeration.getQuestionMaxMarks());
			}
		}

	}

	/**
	 * Called for every cell of a placeholder row, and it gives each cell a new centered style.
	 * Only the question mark columns get a value.
	 */
	private void setQuestionNull(XSSFCell newCell, String headers, WSMarkEntryModel student,
			List<ExamEventQuestionDetailsMappingModel> examEventQuestionDetailsMappingModel) {
		List<WSMarkEntryEventModel> list = new ArrayList<WSMarkEntryEventModel>();
		list = student.getEventList();
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		newCell.setCellStyle(xssfCellStyle);
		for (ExamEventQuestionDetailsMappingModel EQDMM : examEventQuestionDetailsMappingModel) {
			if (headers.equalsIgnoreCase(EQDMM.getQuestionNumberAndMarks())) {
				// A null mark or grade counts as not absent and gives "-".
				if (list.get(0).getObtainedMarkOrGrade() != null && list.get(0).getObtainedMarkOrGrade().equals(ABSENT)) {
					newCell.setCellValue(ABSENT);
				} else {
					if (headers.equalsIgnoreCase(EQDMM.getQuestionNumberAndMarks())) {
						newCell.setCellValue("-");
					}
				}
			}
		}
	}

	/**
	 * Column order here defines the positions setColumnHidden hides, so inserting or moving a
	 * header means updating those indices.
	 */
	private List<String> getHeaderSheet(Map<String, String> loaderCodeLabelMap,
			List<ExamEventQuestionDetailsMappingModel> examEventQuestionDetailsMappingModel, int count) {
		List<String> arrayList = new ArrayList<>();
		arrayList.add("TEMPLATE_NAME");
		arrayList.add("EVENT_ID");
		arrayList.add("VARIEANT_ID");
		arrayList.add("FIELD_COUNT");
		arrayList.add("ADMISSION_ID_T");
		arrayList.add("STUDENT_ID_T");
		arrayList.add("QUESTION_MARKS_SUM");
		arrayList.add("EVENT_MAX_MARKS");
		arrayList.add("EVENT_WEIGHTAGE");
		arrayList.add("EVENT_DYNAMICORNOT");
		arrayList.add("EVENT_ABSENT");
		// Labels come from the loader map. A missing code adds a null header cell but keeps the
		// positions.
		arrayList.add(loaderCodeLabelMap.get("ADMISSION_ID_HEADER"));
		arrayList.add(loaderCodeLabelMap.get("ANONYMOUS_CODE"));
		arrayList.add(loaderCodeLabelMap.get("HALL_TICKET_NO"));
		arrayList.add(loaderCodeLabelMap.get("STUDENT_ID_HEADER"));
		arrayList.add(loaderCodeLabelMap.get("STUDENT_NAME_HEADER"));
		arrayList.add(loaderCodeLabelMap.get("STUDENT_FIRST_NAME_HEADER"));
		arrayList.add(loaderCodeLabelMap.get("STUDENT_MIDDLE_NAME_HEADER"));
		arrayList.add(loaderCodeLabelMap.get("STUDENT_LAST_NAME_HEADER"));
		arrayList.add(loaderCodeLabelMap.get("PROGRAM_HEADER"));
		arrayList.add(loaderCodeLabelMap.get("BATCH_HEADER"));
		arrayList.add(loaderCodeLabelMap.get("PERIOD_HEADER"));
		arrayList.add(loaderCodeLabelMap.get("COURSE_VARIANT_HEADER"));
		arrayList.add(loaderCodeLabelMap.get("SECTION_HEADER"));
		arrayList.add(loaderCodeLabelMap.get("EVENT_NAME"));
		// The visible question columns come first, followed by three hidden groups of N, each in
		// question order.
		for (ExamEventQuestionDetailsMappingModel EQDMM : examEventQuestionDetailsMappingModel) {
			arrayList.add(EQDMM.getQuestionNumberAndMarks());
			count = count + 1;
		}

		for (ExamEventQuestionDetailsMappingModel EQDMM : examEventQuestionDetailsMappingModel) {
			arrayList.add(EQDMM.getQuestionNumber() + "_ID");
		}
		for (ExamEventQuestionDetailsMappingModel EQDMM : examEventQuestionDetailsMappingModel) {
			arrayList.add(EQDMM.getQuestionNumber() + "MARKS_ID");
		}

		for (ExamEventQuestionDetailsMappingModel EQDMM : examEventQuestionDetailsMappingModel) {
			arrayList.add(EQDMM.getQuestionNumber() + "MAX_MARKS");
		}
		return arrayList;
	}

	/**
	 * Merges the main mark-entry students with a second list for the same filters, matched on
	 * admission, section, variant and period.
	 */
	private List<WSMarkEntryModel> findMarkEntryStudentModelList(Long evaluationPlanId, Long programId, Long batchId,
			Long periodId, List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds,
			Boolean isAnonEvent, DataListCriteria dataListCriteria, Long facultyId, Long courseId) {
		List<MarkEntryModel> eventList = examinationResultService.findMarkEntryStudentModelList(evaluationPlanId,
				programId, batchId, periodId, sectionIds, courseVariantIds, eventIds, isAnonEvent, dataListCriteria,
				facultyId, courseId, null);
		List<MarkEntryModel> studentEventList = examResultEventStudentsService.studentDetentionEventList(eventIds,
				courseVariantIds, programId, batchId, periodId, sectionIds, evaluationPlanId, courseId);
		// The key joins the four ids with "-", for example "12-3-45-6". A duplicate key keeps the
		// last entry.
		Map<String, MarkEntryModel> markEntryModelMap = new HashMap<String, MarkEntryModel>();
		for (MarkEntryModel markEntryModel : studentEventList) {
			markEntryModelMap.put(
					markEntryModel.getAdmissionId() + "-" + markEntryModel.getSectionId() + "-"
							+ markEntryModel.getCourseVariantId() + "-" + markEntryModel.getPeriodId(),
					markEntryModel);
		}
		List<WSMarkEntryModel> values = new ArrayList<>(eventList.size());
		for (MarkEntryModel event : eventList) {
			MarkEntryModel markEntryModel = markEntryModelMap
					.get(event.getAdmissionId() + "-" + event.getSectionId() + "-" + event.getCourseVariantId() + "-"
							+ event.getPeriodId());
			// For a matched student, adds an event entry with the second list's event name, id and
			// first-event max marks. It goes after the existing entries, so index 0 is unchanged.
			if (markEntryModel != null) {
				List<MarkEntryEventModel> eventListMarkEntryModel = event.getEventList();
				MarkEntryEventModel entryEventModel = new MarkEntryEventModel();
				entryEventModel.setEventName(markEntryModel.getEventName());
				entryEventModel.setEventId(markEntryModel.getEvaluationSequenceDetailId());
				entryEventModel.setMaxEventMarks((markEntryModel.getEventList()).get(0).getMaxEventMarks());
				eventListMarkEntryModel.add(entryEventModel);
			}

			// Every main student is mapped, matched or not.
			values.add(mapper.map(event, WSMarkEntryModel.class));
		}
		return values;
	}

	/**
	 * Writes "Resource: <field> not found." to a new temporary file named error…txt and returns
	 * its absolute path, or null if writing fails.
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
            LOGGER.info("Error in creating temp file");
            e.printStackTrace();
            return null;
        } finally {
            // The writer is closed in the try block as well; this second close covers the case
            // where an exception happened before that close.
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException io) {
                io.printStackTrace();
            }
        }
	}

}
