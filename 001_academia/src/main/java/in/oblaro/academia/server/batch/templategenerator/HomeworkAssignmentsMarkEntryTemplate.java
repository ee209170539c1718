/*
 * Builds an Excel template for entering homework and assignment marks or grades and remarks for a
 * set of events and students, and returns the path of the generated file or of a small error text
 * file. generate parses the comma-separated id strings and creates a visible EntrySheet and a
 * hidden sheet. It fills the hidden sheet with one named row per grade type and one named
 * "remarks" row. It then writes a hidden id row, a label row with drop-down validation on each
 * event's column pair, and one row per student. The workbook, both sheets and the hidden row
 * counter are instance fields shared by the helpers, so the helpers only work after generate has
 * reset them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSEventlevelRemarkModel;
import in.oblaro.academia.common.wsentity.WSMarkEntryEventModel;
import in.oblaro.academia.common.wsentity.WSMarkEntryModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.EventLevelRemarksService;
import in.oblaro.academia.server.service.ExamResultEventStudentsService;
import in.oblaro.academia.server.service.ExaminationResultExtendedService;
import in.oblaro.academia.server.service.GradeService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A Spring singleton that keeps its per-call workbook state in fields, which is why generate is
 * synchronized.
 */
@Component
public class HomeworkAssignmentsMarkEntryTemplate extends CommonLoaderTemplate {

	@Autowired
	private ExaminationResultExtendedService examinationResultExtendedService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;

	@Autowired
	private GradeService gradeService;

	@Autowired
	private EventLevelRemarksService eventLevelRemarksService;

	@Autowired
	private ExamResultEventStudentsService examResultEventStudentsService;

	/**
	 * Index of the next free hidden-sheet row; each helper that writes a named list row uses it
	 * both as the 0-based row and, plus one, as the Excel row number, then advances it by one.
	 */
	int hiddenSheetRowCount = 0;
	private Logger LOGGER = LogManager.getLogger();
	/**
	 * Per-call workbook and sheets, replaced at the start of every generate call.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Characters swapped for an underscore when a key becomes a workbook name, so that the result
	 * is accepted as a defined name.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^",
			"*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };

	private static final String UNDERSCORE = "_";

	/**
	 * Each grade type gets one hidden-sheet row and a workbook name "AT_<type>" covering that row.
	 * A null or empty grade list gets the empty first cell of its own row.
	 */
	private void addALLGradestaToHiddenSheet(Map<String, List<Grade>> gradeTypeGradesMap) {
		for (Map.Entry<String, List<Grade>> entry : gradeTypeGradesMap.entrySet()) {
			String key = entry.getKey();
			List<Grade> gradeList = entry.getValue();

			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name nameddesigantionRow = xssfWorkBook.createName();
			nameddesigantionRow.setNameName(replaceStrForRowName(key));
			XSSFCell lastCell = null;
			if (gradeList == null || gradeList.isEmpty()) {
				// Example: with hiddenSheetRowCount 2 an empty grade type still takes its own row
				// and refers to hiddenDataSheet!$A$3, so the name exists but its list shows only a
				// blank.
				nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
				continue;
			}

			// Grade names run left to right from column A in the order the service returned them,
			// which is the order the drop-down shows.
			for (int i = 0; i < gradeList.size(); i++) {
				Grade grade = gradeList.get(i);
				String desigForhideenSheet = grade.getGradeName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(desigForhideenSheet);
			}
			// Example: a type with four grades written on row index 2 yields
			// hiddenDataSheet!$A$3:$D$3; the +1 turns the 0-based row into Excel's 1-based row
			// number.
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;

		}

	}

	/**
	 * Writes every remark name for the academy location on the next hidden row and binds it to the
	 * name "remarks", which every Remark column's validation uses. It shares the row counter with
	 * the grade rows, so it lands just below them. A null or empty result binds the name to the
	 * empty column A cell of that row.
	 */
	private void addALLRemarksToHiddenSheet(Long academyLocationId) {
		List<WSEventlevelRemarkModel> remarks=eventLevelRemarksService.findAllRemarkNameByAL(academyLocationId,null);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name nameddesigantionRow = xssfWorkBook.createName();
		nameddesigantionRow.setNameName("remarks");

		XSSFCell lastCell = null;
		if (remarks== null || remarks.isEmpty()) {
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
			return;
		}
		for (int i = 0; i < remarks.size(); i++) {
			WSEventlevelRemarkModel wsNameValue= remarks.get(i);
			String desigForhideenSheet = wsNameValue.getRemarkName();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(desigForhideenSheet);
		}
		nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	/**
	 * Prefixes "AT_" and replaces each listed special character with an underscore, e.g.
	 * "Pass/Fail" becomes "AT_Pass_Fail". The same mapping builds both the grade-list names and
	 * the names the event columns' validations refer to.
	 */
	private String replaceStrForRowName(String key) {
		String replaceStr = "AT_" + key;
		for (String specialCharacter : SPECIAL_CHARACTERS) {
			replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
		}
		return replaceStr;
	}

	/**
	 * Synchronized because every call resets and fills the shared workbook fields, and overlapping
	 * calls on this bean would write into the same workbook. Throws IllegalArgumentException when
	 * either id string is null or blank. Long.valueOf throws NumberFormatException when a piece is
	 * not a number, including an empty piece as in "1,,2".
	 */
	public synchronized String generate(Long academicTermId, Long evaluationPlanId, Long courseId, String cvIds, String eventIds,
			Long academyLocationId) {

		if (eventIds == null || eventIds.trim().isEmpty() || cvIds == null || cvIds.trim().isEmpty()) {
			throw new IllegalArgumentException("eventIds or courseVariantIds cannot be null or empty");
		}

		// convert event id string into set
		Set<Long> uniqueEventIds = new HashSet<>();
		// Whitespace around each id is trimmed and duplicates collapse in the set, e.g. "5, 7,5"
		// gives {5, 7}.
		for (String id : eventIds.split(",")) {
			uniqueEventIds.add(Long.valueOf(id.trim()));
		}

		// convert cvId string into set
		Set<Long> uniqueCvIds = new HashSet<>();
		for (String id : cvIds.split(",")) {
			uniqueCvIds.add(Long.valueOf(id.trim()));
		}

		// workbook and sheet
		hiddenSheetRowCount = 0;
		// Fresh workbook per call; the hidden sheet holds the drop-down source rows that the named
		// ranges point at.
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		xssfWorkBook.setSheetHidden(xssfWorkBook.getSheetIndex(xhiddenDataSheet), true);
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// get all the events of the given plan id to know the
		// event columns of the student list
		List<WSNameValue> events = findAllEventByPlanId(evaluationPlanId, uniqueEventIds);

		// With no events the path of an error text file is returned instead of a workbook, and the
		// workbook built so far is dropped.
		if (events.isEmpty()) {
			return generateTempFile("Events list is empty");
		}

		List<Long> eventIdList = new ArrayList<>();
		for (WSNameValue e : events) {
			eventIdList.add(e.getId());
		}
		List<String> gradeTypes = evaluationSequenceDetailService.findAllGradeTypes(eventIdList);
		// get unique types

		gradeTypes = new ArrayList<String>(new HashSet<String>(gradeTypes));

		// These calls create the named lists that the column validations below refer to by name.
		addALLGradestaToHiddenSheet(gradeService.findGradesByGradeType(gradeTypes));
		addALLRemarksToHiddenSheet(academyLocationId);

		// get the list of event, details of that and student
		// detail and marksObtained or grades as well
		List<WSMarkEntryModel> students = findMarkEntryStudentModelList(evaluationPlanId, uniqueEventIds, uniqueCvIds,
				academicTermId);

		// With no students an error text file is returned, even though the hidden lists were
		// already built.
		if (students.isEmpty()) {
			return generateTempFile("Student List is empty");
		}

		// Sorting events by id fixes the left-to-right order of the event columns; each student's
		// events are sorted the same way further down.
		Collections.sort(events, Comparator.comparing(WSBaseEntity::getId));

		// for header row we use this map, using event name
		// as key and the event's column index as value
		Map<String, Integer> headerMap = new HashMap<>();

		int i = 0;
		int firstRow = 1;
		// Validations cover 0-based rows 1 through 65536 of each event column, so the student rows
		// written later get the drop-downs as well.
		int lastRow = 65536;

		// Setting up header row and sequence detail row
		for (i = 0; i < 2; i++) {
			XSSFRow row = xssfEntrySheet.createRow(i);

			int j = 0;
			for (j = 0; j < 11; j++) {
				XSSFCell cell = row.createCell(j);

				if (i == 1) {
					if (j == 0) {
						cell.setCellValue("admissionId");
					} else if (j == 1) {
						cell.setCellValue("courseVariantId");
					} else if (j == 2) {
						cell.setCellValue("periodId");
					} else if (j == 3) {
						cell.setCellValue("sectionId");
					} else if (j == 4) {
						cell.setCellValue("Admission ID");
					} else if (j == 5) {
						cell.setCellValue("Student ID");
					} else if (j == 6) {
						cell.setCellValue("Student Name");
					} else if (j == 7) {
						cell.setCellValue("Program");
					} else if (j == 8) {
						cell.setCellValue("Batch");
					} else if (j == 9) {
						cell.setCellValue("Period");
					} else if (j == 10) {
						cell.setCellValue("Course Variant");
					}
				} else {
					cell.setCellValue("");
				}
			}

			// Each event takes two adjacent columns, mark then remark; e.g. with two events the
			// first uses columns 11 and 12 and the second 13 and 14. In row 0 both columns carry
			// the event id.
			for (WSNameValue ev : events) {
				XSSFCell cell = row.createCell(j++);
				if (i == 0) {
					cell.setCellValue(ev.getId());
					cell = row.createCell(j++);
					cell.setCellValue(ev.getId());

				} else if (i == 1) {

					cell.setCellValue(ev.getValue());
					// headerMap ties the event's label text to its mark column; student rows look
					// events up by this text, so two events with the same label map to one column.
					headerMap.put(ev.getValue(), j - 1);

					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(replaceStrForRowName(ev.getCode()));
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, j - 1,
							j - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);

					xssfEntrySheet.addValidationData(dv);

					cell = row.createCell(j++);
					cell.setCellValue("Remark");
					DataValidationConstraint dataValidationConstraint1 = validationHelper
							.createFormulaListConstraint("remarks");
					CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow,
							lastRow, j - 1, j - 1);
					DataValidation dv1 = validationHelper.createValidation(dataValidationConstraint1,
							cellRangeAddressList1);

					xssfEntrySheet.addValidationData(dv1);
				}

			}
			if (i == 0) {
				// The id row stays in the file but is shown at zero height.
				row.setZeroHeight(true);
			}
		}

		List<Boolean> whetherShowHallTicketNo = new ArrayList<>();

		// Setting up student row 
		for (WSMarkEntryModel mem : students) {
			// Student rows continue from i, which is 2 once the header loop ends.
			XSSFRow row = xssfEntrySheet.createRow(i++);

			int j = 0;
			for (j = 0; j < 11; j++) {
				XSSFCell cell = row.createCell(j);

				if (j == 0) {
					cell.setCellValue(mem.getAdmissionId());
				} else if (j == 1) {
					// A null course variant id, and below a null course variant name, leaves the
					// cell blank.
					if (mem.getCourseVariantId() != null) {
						cell.setCellValue(mem.getCourseVariantId());
					}

				} else if (j == 2) {
					cell.setCellValue(mem.getPeriodId());
				} else if (j == 3) {
					cell.setCellValue(mem.getSectionId());
				} else if (j == 4) {
					cell.setCellValue(mem.getAdmissionCode());
				} else if (j == 5) {
					cell.setCellValue(mem.getStudentCode());
				} else if (j == 6) {
					cell.setCellValue(mem.getStudentName());
				} else if (j == 7) {
					cell.setCellValue(mem.getProgramName());
				} else if (j == 8) {
					cell.setCellValue(mem.getBatchName());
				} else if (j == 9) {
					cell.setCellValue(mem.getPeriodName());
				} else if (j == 10) {
					if (mem.getCourseVariantName() != null) {
						cell.setCellValue(mem.getCourseVariantName());
					}
				}
			}

			// marksObtained
			List<WSMarkEntryEventModel> eventList = mem.getEventList();
			int k = 16; // "Q"
			Collections.sort(eventList, new Comparator<WSMarkEntryEventModel>() {
				@Override
				public int compare(WSMarkEntryEventModel o1, WSMarkEntryEventModel o2) {
					return o1.getEventId().compareTo(o2.getEventId());
				}

			});

			for (WSMarkEntryEventModel wsmeem : eventList) {

				whetherShowHallTicketNo.add(wsmeem.getWhetherShowHallTicketNo());

				String marksObtained=wsmeem.getObtainedMarkOrGrade();
				// An event whose name matches no header column is skipped. Otherwise the mark or
				// grade goes in its column and the final description in the remark column right
				// after it; null values leave those cells created but empty.
				if (headerMap.get(wsmeem.getEventName()) != null) {
					XSSFCell cell = row.createCell(headerMap.get(wsmeem.getEventName()));
					if (marksObtained != null) {
						cell.setCellValue(marksObtained);
					}
					
					cell = row.createCell(headerMap.get(wsmeem.getEventName()) + 1);
					if (wsmeem.getFinalDescription() != null) {
						cell.setCellValue(wsmeem.getFinalDescription());
					}
				}
			}
		}

		// Columns 0-3 carry the internal ids; they are hidden from view, but the values stay in
		// the file.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(3, true);
		
		return generateExcelFile("HomeworkAssignmentMarkEntryTemplate", xssfWorkBook);

	}

	/**
	 * Loads the students for the homework or assignment events and gives each detained student one
	 * extra event from the detention record. Each student is then mapped to its WS form with
	 * Dozer. The result keeps the service's order and size.
	 */
	private List<WSMarkEntryModel> findMarkEntryStudentModelList(Long evaluationPlanId, Set<Long> uniqueEventIds,
			Set<Long> uniqueCvIds, Long academicTermId) {
		List<MarkEntryModel> eventList = examinationResultExtendedService.findAllStudentsForHomeworkAssignment(
				evaluationPlanId, uniqueEventIds, uniqueCvIds, academicTermId);

		List<MarkEntryModel> detainedStudentList = examResultEventStudentsService.findAllDetainedStudentList(evaluationPlanId,
				uniqueEventIds, uniqueCvIds, academicTermId);

		Map<String, MarkEntryModel> detainedStudentMap = prepareDetainedStudentMap(detainedStudentList);

		List<WSMarkEntryModel> result = new ArrayList<>(eventList.size());

		for (MarkEntryModel eventModel : eventList) {
			attachDetainedEventIfPresent(eventModel, detainedStudentMap);
			result.add(mapper.map(eventModel, WSMarkEntryModel.class));
		}

		return result;
	}

	/**
	 * Converts the detained student list into a map for faster lookup.
	 */
	private Map<String, MarkEntryModel> prepareDetainedStudentMap(List<MarkEntryModel> detainedStudentList) {
		Map<String, MarkEntryModel> map = new HashMap<>();

		if (CollectionUtils.isEmpty(detainedStudentList)) {
			return map;
		}

		for (MarkEntryModel model : detainedStudentList) {
			// Records sharing a key overwrite each other, so the last one in the list wins.
			map.put(buildCompositeKey(model), model);
		}

		return map;

	}

	/**
	 * If detained student is found, add detained event at the last.
	 */
	private void attachDetainedEventIfPresent(MarkEntryModel eventModel, Map<String, MarkEntryModel> detainedStudentMap) {
		String key = buildCompositeKey(eventModel);
		MarkEntryModel detainedModel = detainedStudentMap.get(key);

		if (detainedModel == null) {
			return;
		}

		List<MarkEntryEventModel> eventList = eventModel.getEventList();
		// A student without an event list gets no detained event, since there is nothing to append
		// to.
		if (eventList == null) {
			return;
		}

		// The appended event carries only a name and an id, the detention record's sequence detail
		// id. Its mark and remark cells therefore stay empty, and it reaches a column only if its
		// name matches a header label.
		MarkEntryEventModel entryEventModel = new MarkEntryEventModel();
		entryEventModel.setEventName(detainedModel.getEventName());
		entryEventModel.setEventId(detainedModel.getEvaluationSequenceDetailId());

		eventList.add(entryEventModel);

	}

	/**
	 * Builds a composite lookup key used for detained student tracking.
	 */
	private String buildCompositeKey(MarkEntryModel model) {
		// Example: admission 12, section 3, course variant 7 and period 2 give "12-3-7-2"; a null
		// part becomes the text "null", so nulls in the same positions still match.
		return model.getAdmissionId() + "-" + model.getSectionId() + "-" + model.getCourseVariantId() + "-"
				+ model.getPeriodId();
	}

	/**
	 * Fetches the plan's homework events for the requested ids and maps each to WSNameValue; an
	 * empty result gives an empty list, which generate turns into an error file.
	 */
	private List<WSNameValue> findAllEventByPlanId(Long evaluationPlanId, Set<Long> uniqueEventIds) {
		List<NameValueModel> eventList = examinationResultExtendedService.findAllEventsForHomeworkAssignment(evaluationPlanId,uniqueEventIds);
		List<WSNameValue> result = new ArrayList<WSNameValue>(eventList.size());
		if (CollectionUtils.isEmpty(eventList)) {
			return result;
		}

		for (NameValueModel event : eventList) {
			WSNameValue wsModel = mapToWSNameValue(event);
			result.add(wsModel);
		}

		return result;
	}

	private WSNameValue mapToWSNameValue(NameValueModel event) {
		WSNameValue wsModel = mapper.map(event, WSNameValue.class);

		// When the check flag is TRUE the header text becomes the event's code; false or null
		// keeps the mapped value.
		if (Boolean.TRUE.equals(event.getCheck())) {
			wsModel.setValue(event.getCode());
		}
		// The code is always replaced by the sequence number, which generate uses to choose the
		// mark column's named list.
		wsModel.setCode(event.getSequenceNo());
		return wsModel;
	}

	/**
	 * Writes "Resource: <field> not found." into a new temp file and returns its absolute path, or
	 * null when the file cannot be created or written. The finally block closes the writer again,
	 * which has no effect on an already closed BufferedWriter.
	 */
	private String generateTempFile(String field) {
		BufferedWriter br = null;
		try {
			File file = File.createTempFile("error", ".txt");
			String message = "Resource: " + field + " not found.";
			br = new BufferedWriter(new FileWriter(file));
			br.write(message);
			br.flush();
			br.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			LOGGER.info("Error in creating temp file");
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException io) {
				io.printStackTrace();
			}
		}
	}

}
