/*
 * Builds a mark-entry Excel workbook for an evaluation plan and returns the path of the written
 * file. generate first loads conducted events through findAllEventByPlanId, then fills a hidden
 * sheet with one named row per grade type and one named "remarks" row. It then loads students
 * through findMarkEntryStudentModelList and writes an entry sheet with two header rows and one row
 * per student. The workbook, both sheets and hiddenSheetRowCount are instance fields that generate
 * resets and the hidden-sheet helpers then write into, so the helpers only work after generate has
 * created them. generate is synchronized, so concurrent calls on this Spring singleton do not
 * interleave on that shared state. When no events or no students are found, a small error text
 * file is written instead of a workbook.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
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
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.LoaderHeaderService;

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
import java.util.stream.Collectors;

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

@Component
public class MarkEntryPlanLevelTemplateGenerator extends CommonLoaderTemplate {
	
	@Autowired
	private ExaminationResultService examinationResultService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;
	
	@Autowired
	private GradeService gradeService;
	
	@Autowired
	private ExamResultEventStudentsService examResultEventStudentsService;
	
	@Autowired
	private EventLevelRemarksService eventLevelRemarksService;
	
	/**
	 * Next free row index on the hidden sheet; every grade type and the remark list take one row,
	 * and named-range formulas use this value plus one because Excel rows are 1-based.
	 */
	int hiddenSheetRowCount = 0;
	
	private Logger LOGGER = LogManager.getLogger();

	/**
	 * Created fresh by each generate call and shared with the hidden-sheet helpers, which write
	 * into them.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Each of these is replaced by an underscore in replaceStrForRowName, so arbitrary grade-type
	 * keys become usable workbook names.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };

	private static final String UNDERSCORE = "_";

	/**
	 * Loader code passed to loaderHeaderService to fetch the header labels for the fixed columns.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "markentry";
	
	/**
	 * Writes one hidden-sheet row per grade type and creates a workbook name "AT_" plus the
	 * sanitised type key that points at that row. The entry sheet's grade drop-downs look up these
	 * names. An empty type's name refers to the empty first cell of its own row.
	 */
	private void addALLGradestaToHiddenSheet(Map<String, List<Grade>> gradeTypeGradesMap) {
		for (Map.Entry<String, List<Grade>> entry : gradeTypeGradesMap.entrySet()) {
			String key = entry.getKey();
			List<Grade> gradeList = entry.getValue();
			// A name already defined by an earlier grade type keeps its first range.
			if (xssfWorkBook.getName(replaceStrForRowName(key)) != null) {
				continue;
			}
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name nameddesigantionRow = xssfWorkBook.createName();
			nameddesigantionRow.setNameName(replaceStrForRowName(key));
			XSSFCell lastCell = null;
			if (gradeList != null && !gradeList.isEmpty()) {
				for (int i = 0; i < gradeList.size(); i++) {
					Grade grade = gradeList.get(i);
					String desigForhideenSheet = grade.getGradeName();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(desigForhideenSheet);
				}
				// Example: with hiddenSheetRowCount at 2 and three grades written to A..C, the
				// name refers to hiddenDataSheet!$A$3:$C$3.
				nameddesigantionRow.setRefersToFormula(
						"hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				// The counter moves only after the formula is built, because the formula uses the
				// current row.
				hiddenSheetRowCount++;
			} else {
				nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}

		}

	}
	
	/**
	 * Writes every remark name for the academy location and portal into the next free hidden row
	 * and names that row "remarks", which each event's Remark column uses as its drop-down source.
	 * It must run after the grade rows, since it takes the current counter; with no remarks the
	 * name points at the single empty cell A of its row.
	 */
	private void addALLRemarksToHiddenSheet(Long academyLocationId,Long portalId) {
		List<WSEventlevelRemarkModel> remarks = eventLevelRemarksService.findAllRemarkNameByAL(academyLocationId,portalId);
		
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name nameddesigantionRow = xssfWorkBook.createName();
			nameddesigantionRow.setNameName("remarks");
			XSSFCell lastCell = null;
			if (remarks != null && !remarks.isEmpty()) {
				for (int i = 0; i < remarks.size(); i++) {
					WSEventlevelRemarkModel wsNameValue = remarks.get(i);
					String desigForhideenSheet = wsNameValue.getRemarkName();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(desigForhideenSheet);
				}
				nameddesigantionRow.setRefersToFormula(
						"hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else {
				nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}

	}

	/**
	 * Prefixes "AT_" and swaps every listed character for an underscore, e.g. "Letter Grade"
	 * becomes "AT_Letter_Grade". generate feeds each event's code through the same function to
	 * build its list constraint, so a column gets a working drop-down only when that result equals
	 * a name created here.
	 */
	private String replaceStrForRowName(String key) {
		String replaceStr = "AT_" + key;
		for (String specialCharacter : SPECIAL_CHARACTERS) {
			replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
		}
		return replaceStr;
	}

	/**
	 * Returns the absolute path of the generated workbook, or of an error text file when events or
	 * students are empty; most arguments are only passed through to the service lookups.
	 */
	public synchronized String generate(Long evaluationPlanId, Long programId, Long batchId, Long periodId, List<Long> sectionIds,
			List<Long> courseVariantIds, List<Long> eventIds, Boolean isAnonEvent, DataListCriteria dataListCriteria,
			boolean isSchool, Long facultyId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,
			Long evaluationSequenceId, Long portalId, Long academyLocationId) {
		// State from any earlier call is discarded here; without resetting the counter, hidden
		// rows and named ranges would start past row 1.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		xssfWorkBook.setSheetHidden(xssfWorkBook.getSheetIndex(xhiddenDataSheet), true);
        XSSFDataValidationHelper validationHelper=new XSSFDataValidationHelper(xssfEntrySheet);
        
        List<Long> listOfEventIds = new ArrayList<>();
		List<WSNameValue> events = findAllEventByPlanId(evaluationPlanId, programId, batchId, periodId, sectionIds,
				courseVariantIds, eventIds, isAnonEvent, facultyId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, portalId);
		// Nothing else is built when no event matches; the caller receives the error file path
		// instead.
		if (events.isEmpty()) {
			return generateTempFile("Events list is empty");
		}
		
		List<WSNameValue> appliedExamMarkEntryNo = new ArrayList<>();
		List<WSNameValue> appliedExamMarkEntryYes = new ArrayList<>();
		Boolean appliedExamMarkEntry = false;
		
		for (WSNameValue event : events) {
				listOfEventIds.add(event.getId());
		}
		
		List<String> gradeTypes = evaluationSequenceDetailService.findAllGradeTypes(listOfEventIds);
		// Passing the grade types through a HashSet removes duplicates before the grade lookup;
		// their order is not kept.
		gradeTypes = new ArrayList<>(new HashSet<>(gradeTypes));
		Map<String, List<Grade>> gradeTypeGradesMap = gradeService.findGradesByGradeType(gradeTypes);
		addALLGradestaToHiddenSheet(gradeTypeGradesMap);
		addALLRemarksToHiddenSheet(academyLocationId,portalId);
		List<WSMarkEntryModel> students = new ArrayList<>();
		// With explicit event ids, only events flagged as applied-exam entry are kept for the
		// student lookup. Without ids, events is replaced by the ones not flagged true, so only those
		// get header columns.
		if (eventIds != null && !eventIds.isEmpty()) {
			appliedExamMarkEntryYes = events.stream().filter(er -> er.getAppliedExamMarkEntry() != null && er.getAppliedExamMarkEntry() == true).collect(Collectors.toList());
		} else {
			appliedExamMarkEntryNo = events.stream().filter(er -> !Boolean.TRUE.equals(er.getAppliedExamMarkEntry())).collect(Collectors.toList());
			events.clear();
			events = appliedExamMarkEntryNo;
		}
		// When explicit event ids include at least one applied-exam event, the student query runs
		// with the flag set to true.
		if (!appliedExamMarkEntryYes.isEmpty()) {
			appliedExamMarkEntry = true;
			students = findMarkEntryStudentModelList(evaluationPlanId,programId,batchId,periodId,sectionIds,courseVariantIds,eventIds,isAnonEvent, dataListCriteria,facultyId,appliedExamMarkEntry);
			appliedExamMarkEntry = false;
		} else if (eventIds != null && !eventIds.isEmpty()) {
			students = findMarkEntryStudentModelList(evaluationPlanId,programId,batchId,periodId,sectionIds,courseVariantIds,eventIds,isAnonEvent, dataListCriteria,facultyId,appliedExamMarkEntry);
		} else {
			// Without explicit ids, students are fetched only for the events not flagged as
			// applied-exam entry.
			List<Long> withoutEventIds = new ArrayList<>();
			for (WSNameValue event : appliedExamMarkEntryNo) {
				withoutEventIds.add(event.getId());
			}
			students = findMarkEntryStudentModelList(evaluationPlanId,programId,batchId,periodId,sectionIds,courseVariantIds,withoutEventIds,isAnonEvent, dataListCriteria,facultyId,appliedExamMarkEntry);
		}

		if (students.isEmpty()) {
			return generateTempFile("Student List is empty");
		}

		// Header labels for the fixed columns come from this map; a missing code leaves its header
		// cell empty.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
				IMPORT_UTILITY_MASTER_CODE);
		/*sorting events based on event id */
		Collections.sort(events, new Comparator<WSNameValue>() {
			@Override
			public int compare(WSNameValue o1, WSNameValue o2) {
				return o1.getId().compareTo(o2.getId());
			}

		});

		XSSFRow row;
		Map<String, Integer> headerMap = new HashMap<>();
		int i = 0;
		// The list validations cover 0-based rows 1 to 65536 of each event column, starting at the
		// label row.
		int firstRow = 1;
		int lastRow = 65536;
		// Row 0 holds event ids above each event's two columns and is hidden afterwards; row 1
		// holds the visible labels. Columns 0 to 15 are the fixed student columns, blank in row 0.
		for (i = 0; i < 2; i++) {
			row = xssfEntrySheet.createRow(i);
			int j = 0;
			for (j = 0; j < 16; j++) {
					XSSFCell cell = row.createCell(j);
				if (i == 1) {
					if (j == 0) {
						cell.setCellValue(loaderCodeLabelMap.get("ADMISSION_ID_HEADER"));
					} else if (j == 1) {
						cell.setCellValue(loaderCodeLabelMap.get("COURSE_VARIANT_ID_HEADER"));
					} else if (j == 2) {
						cell.setCellValue(loaderCodeLabelMap.get("PERIOD_ID_HEADER"));
					} else if (j == 3) {
						cell.setCellValue(loaderCodeLabelMap.get("SECTION_ID_HEADER"));
					} else if (j == 4) {
						if (isAnonEvent != null && isAnonEvent) {
							cell.setCellValue(loaderCodeLabelMap.get("ANONYMOUS_CODE_HEADER"));
						} else {
							cell.setCellValue(loaderCodeLabelMap.get("ADMISSION_ID_HEADER"));
						}
					} else if (j == 5) {
						cell.setCellValue(loaderCodeLabelMap.get("STUDENT_ID_HEADER"));
					} else if (j == 6) {
						cell.setCellValue(loaderCodeLabelMap.get("STUDENT_NAME_HEADER"));
					} else if (j == 7) {
						cell.setCellValue(loaderCodeLabelMap.get("FIRST_NAME_HEADER"));
					} else if (j == 8) {
						cell.setCellValue(loaderCodeLabelMap.get("MIDDLE_NAME_HEADER"));
					} else if (j == 9) {
						cell.setCellValue(loaderCodeLabelMap.get("LAST_NAME_HEADER"));
					} else if (j == 10) {
						cell.setCellValue(loaderCodeLabelMap.get("PROGRAM_HEADER"));
						} else if (j == 11) {
							cell.setCellValue(loaderCodeLabelMap.get("BATCH_HEADER"));
						} else if (j == 12) {
							cell.setCellValue(loaderCodeLabelMap.get("PERIOD_HEADER"));
						} else if (j == 13) {
							cell.setCellValue(loaderCodeLabelMap.get("COURSE_VARIANT_HEADER"));
						} else if (j == 14) {
							cell.setCellValue(loaderCodeLabelMap.get("SECTION_HEADER"));
						} else if (j == 15) {
							cell.setCellValue(loaderCodeLabelMap.get("HALL_TICKET_NO"));
						}
					} else {
					cell.setCellValue("");
				}
			}
			// Each event takes two columns after column 15, a mark column and a Remark column; the
			// first event uses 16 and 17, the second 18 and 19.
			for (WSNameValue ev : events) {
				
				XSSFCell cell = row.createCell(j++);
				if (i == 0) {
					cell.setCellValue(ev.getId());
					cell = row.createCell(j++);
					cell.setCellValue(ev.getId());
				} else if (i == 1) {
					cell.setCellValue(ev.getValue());
					// Records the mark column for this event's header text; student marks are
					// placed by matching event names against these keys, and a repeated header
					// text keeps only its last column.
					headerMap.put(ev.getValue(), j - 1);
					// Mark cells get a drop-down from the hidden-sheet name derived from the
					// event's code; the Remark cell beside it always draws from "remarks".
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(replaceStrForRowName(ev.getCode()));
			        CellRangeAddressList cellRangeAddressList=new CellRangeAddressList(firstRow, lastRow, j-1, j-1);
			        DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
			        xssfEntrySheet.addValidationData(dv);
			      		
			        cell = row.createCell(j++);
			        cell.setCellValue("Remark");
			        DataValidationConstraint dataValidationConstraint1 = validationHelper.createFormulaListConstraint("remarks");
			        CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, j-1, j-1);
			        DataValidation dv1 = validationHelper.createValidation(dataValidationConstraint1, cellRangeAddressList1);
			        xssfEntrySheet.addValidationData(dv1);
				}
			}
			if (i == 0) {
				row.setZeroHeight(true);
			}
		}
		List<Boolean> whetherShowHallTicketNo = new ArrayList<>();
		for (WSMarkEntryModel mem : students) {
			// After the header loop i is 2, so the first student lands on the third row.
			row = xssfEntrySheet.createRow(i++);
			for (int j = 0; j < 16; j++) {
				XSSFCell cell = row.createCell(j);
				
				if (j == 0) {
					cell.setCellValue(mem.getAdmissionId());
				}  else if (j == 1) {
					if(mem.getCourseVariantId() != null) {
					cell.setCellValue(mem.getCourseVariantId());}
				} else if (j == 2) {
					cell.setCellValue(mem.getPeriodId());
				} else if (j == 3) {
					cell.setCellValue(mem.getSectionId());
				} else if (j == 4) {
					// Column 4 always receives the admission code, while its header shows either
					// the anonymous-code or admission label.
					cell.setCellValue(mem.getAdmissionCode());
				} else if (j == 5) {
					cell.setCellValue(mem.getStudentCode());
				} else if (j == 6) {
					cell.setCellValue(mem.getStudentName());
				} else if (j == 7) {
					cell.setCellValue(mem.getFirstName());
				} else if (j == 8) {
					cell.setCellValue(mem.getMiddleName());
				} else if (j == 9) {
					cell.setCellValue(mem.getLastName());
				} else if (j == 10) {
					cell.setCellValue(mem.getProgramName());
					} else if (j == 11) {
						cell.setCellValue(mem.getBatchName());
					} else if (j == 12) {
						cell.setCellValue(mem.getPeriodName());
					} else if (j == 13) {
						if(mem.getCourseVariantName() != null) {
						cell.setCellValue(mem.getCourseVariantName());
					}} else if (j == 14) {
						cell.setCellValue(mem.getSectionName());
					} else if (j == 15) {
						cell.setCellValue(mem.getHallticket());
				}
			}

			List<WSMarkEntryEventModel> eventList = mem.getEventList();
			int k = 16;
			/** Sorting event list based on event id */
			Collections.sort(eventList, new Comparator<WSMarkEntryEventModel>() {
				@Override
				public int compare(WSMarkEntryEventModel o1, WSMarkEntryEventModel o2) {
					return o1.getEventId().compareTo(o2.getEventId());
				}

			});
			// Every event flag is collected so the hall ticket column can be shown if any one asks
			// for it.
			for (WSMarkEntryEventModel wsmeem : eventList) {
				whetherShowHallTicketNo.add(wsmeem.getWhetherShowHallTicketNo());
				String marksObtained = wsmeem.getObtainedMarkOrGrade();
				// Events whose name has no header column are skipped; otherwise the mark goes into
				// the mapped column and the final description into the Remark column to its right.
				if(headerMap.get(wsmeem.getEventName()) != null ) {
				XSSFCell cell = row.createCell(headerMap.get(wsmeem.getEventName()));
				if (marksObtained != null) {
					cell.setCellValue(marksObtained);}
				cell = row.createCell(headerMap.get(wsmeem.getEventName()) + 1);
					if (wsmeem.getFinalDescription() != null) {
						cell.setCellValue(wsmeem.getFinalDescription());
				}
				}
				
			}
		}
		// The first four columns hold ids for re-import and are hidden from the user.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(3, true);
		
		// Column 15 stays visible only if at least one event of any student has the flag set to
		// true; with no students' events or all false or null it is hidden.
		Boolean whetherShowHallTicketFinal = false;
		for (Boolean whetherShowHallTicket : whetherShowHallTicketNo) {
			if (Boolean.TRUE.equals(whetherShowHallTicket)) {
				whetherShowHallTicketFinal = true;
			}
		}
		
		if (whetherShowHallTicketFinal == false) {
			xssfEntrySheet.setColumnHidden(15, true);
		}
		// The workbook is handed to the inherited generateExcelFile, whose result is returned as
		// the file path.
		return generateExcelFile("MarkEntryTemplate", xssfWorkBook);
	}
	
	
	/**
	 * Loads mark-entry rows and detention-event rows and indexes the detention rows by admission,
	 * section, course variant and period, e.g. "12-3-7-2". A mark row with a matching key gets one
	 * extra event carrying the detention row's event name and evaluation sequence detail id; when
	 * keys repeat the last detention row wins. Every mark row, matched or not, is then mapped to
	 * WSMarkEntryModel with Dozer.
	 */
	private List<WSMarkEntryModel> findMarkEntryStudentModelList(Long evaluationPlanId, Long programId, Long batchId, Long periodId,
			List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds, Boolean isAnonEvent,
			DataListCriteria dataListCriteria, Long facultyId, Boolean appliedExamMarkEntry) {

		List<MarkEntryModel> eventList = examinationResultService.findMarkEntryStudentModelList(evaluationPlanId, programId,
				batchId, periodId, sectionIds, courseVariantIds, eventIds, isAnonEvent, dataListCriteria, facultyId,
				null,appliedExamMarkEntry);
		
		List<MarkEntryModel> studentEventList = examResultEventStudentsService.studentDetentionEventList(eventIds,
				courseVariantIds, programId, batchId, periodId, sectionIds, evaluationPlanId,
				null);
		
		Map<String, MarkEntryModel> markEntryModelMap = new HashMap<>();
		for (MarkEntryModel markEntryModel : studentEventList) {
			markEntryModelMap.put(markEntryModel.getAdmissionId() + "-" + markEntryModel.getSectionId() + "-"
					+ markEntryModel.getCourseVariantId() + "-" + markEntryModel.getPeriodId(), markEntryModel);
		}

		List<WSMarkEntryModel> values = new ArrayList<>(eventList.size());
		for (MarkEntryModel event : eventList) {
			MarkEntryModel markEntryModel = markEntryModelMap.get(event.getAdmissionId() + "-" + event.getSectionId()
					+ "-" + event.getCourseVariantId() + "-" + event.getPeriodId());
			if (markEntryModel != null) {

				List<MarkEntryEventModel> eventListMarkEntryModel = event.getEventList();
				MarkEntryEventModel entryEventModel = new MarkEntryEventModel();
				entryEventModel.setEventName(markEntryModel.getEventName());
				entryEventModel.setEventId(markEntryModel.getEvaluationSequenceDetailId());

				eventListMarkEntryModel.add(entryEventModel);

			}

			values.add(mapper.map(event, WSMarkEntryModel.class));
		}

		return values;
	}
	/**
	 * Fetches events in CONDUCTED status for the plan. With a faculty id, only events whose id
	 * appears among the evaluation sequence detail ids for the given course variants and sections
	 * are kept. For each kept event the value becomes its code when the check flag is true, and
	 * the code becomes its sequence number, which is what generate later turns into drop-down
	 * names.
	 */
	private List<WSNameValue> findAllEventByPlanId(Long evaluationPlanId, Long programId, Long batchId, Long periodId,
			List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds, Boolean isAnonEvent, Long facultyId,
			Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long portalId) {

		List<NameValueModel> eventList = examinationResultService.findAllEventByPlanId(evaluationPlanId, programId,
				batchId, periodId, sectionIds, courseVariantIds, eventIds, EvaluationPlanStatusEnum.CONDUCTED.toValue(),
				isAnonEvent, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, null,portalId);

		List<Long> eventIdList = new ArrayList<>();

		List<WSNameValue> values = new ArrayList<>(eventList.size());

		if (facultyId != null) {

			eventIdList = examinationResultService.findAllEvalSeqDetailIdByCVAndSections(courseVariantIds, sectionIds);
			for (NameValueModel event : eventList) {
				if (eventIdList.contains(event.getId())) {
					WSNameValue wsModel = new WSNameValue();
					wsModel = mapper.map(event, WSNameValue.class);
					if (event.getCheck() != null && event.getCheck() == true) {
						wsModel.setValue(event.getCode());
					}
					wsModel.setCode(event.getSequenceNo());
					values.add(wsModel);
				}

			}

		} else {
			for (NameValueModel event : eventList) {
				WSNameValue wsModel = new WSNameValue();
				wsModel = mapper.map(event, WSNameValue.class);
				if (event.getCheck() != null && event.getCheck() == true) {
					wsModel.setValue(event.getCode());
				}
				wsModel.setCode(event.getSequenceNo());
				values.add(wsModel);
			}
		}

		return values;
	}

	/**
	 * Writes "Resource: <field> not found." into a new temporary file and returns its absolute
	 * path; on an IOException it logs and returns null. The finally block closes the writer again,
	 * which has no further effect once it is closed.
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
			return file.getAbsolutePath();
		} catch (IOException e) {
			LOGGER.info("Error in creating temp file");
			e.printStackTrace();
			return null;
		}finally {
			try {
				if(br!=null) {
				br.close();
				}
			} catch (IOException io) {
				io.printStackTrace();
			}
		}
	}
}
