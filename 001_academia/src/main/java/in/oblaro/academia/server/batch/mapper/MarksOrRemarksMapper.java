/*
 * Maps each line of an uploaded marks-and-remarks sheet to examination result update records for a
 * Spring Batch job. The job's import filter and the candidate examination results are loaded once
 * and kept in fields, so the first line mapped is used for setup. In single-event mode that line
 * only loads data; in multi-event mode it also reads the headers into a column-to-event map. Later
 * lines are matched to students by the configured code, then setData copies the stored result,
 * setMarksOrGrades applies the mark, grade or attendance keyword, and the remark comes last. Since
 * state persists across calls, an instance holds one file's state and expects the header line
 * first.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.common.wsentity.WSEventlevelRemarkModel;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.ImportMarksRemarksFilter;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.MarksRemarksModel;
import in.oblaro.academia.server.service.EventLevelRemarksService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.ImportMarksRemarksFilterService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Relies on CommonLoaderMapper for getJobDBid and throwBindException; the non-injected fields
 * below carry state from one mapFieldSet call to the next.
 */
public class MarksOrRemarksMapper extends CommonLoaderMapper implements FieldSetMapper<List<WSExaminationResultAddUpdate>> {

	@Autowired
	ImportMarksRemarksFilterService importMarksRemarksFilterService;
	@Autowired
	ExaminationResultService examinationResultService;

	@Autowired
	EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
	@Autowired
	ExamEventDetailDAO examEventDetailDAO;
	@Autowired
	EventLevelRemarksService eventLevelRemarksService;
	@Autowired
	GradeService gradeService;

	/**
	 * Candidate results for the job's filter; null until the first line is mapped, and that null
	 * is what tells mapFieldSet it is on the setup line.
	 */
	List<MarksRemarksModel> examinationResultList = null;

	/**
	 * Import filter for the job; whether its assessment event id is set picks single-event or
	 * multi-event mode.
	 */
	ImportMarksRemarksFilter markRemarkEntry = null;

	/**
	 * Remark catalogue for setRemarks, index-aligned with remarkList; starting empty makes the
	 * first non-blank remark trigger the fetch, and an empty fetch result is fetched again next
	 * time.
	 */
	List<WSEventlevelRemarkModel> remarkData = new ArrayList<>();

	List<String> remarkList = null;

	/**
	 * Column index to evaluation sequence detail id, filled from the header line in multi-event
	 * mode; a null value marks a column whose header did not resolve, and column 0 is never a key.
	 */
	Map<Integer, Long> eventColumn = new HashMap<>();

	private static final String MARK_VALIDATION = "Marks can't be negative";
	private static final String MAX_MARK_VALIDATION = "Mark can't be greater than event max mark";
	private static final String CODE_ERROR = "{ \"Admission Code\"/\"Student Code\"/\"External Reference 1\" } not available";
	private static final String REMARK_ERROR = "Remark not matched with the added remark value";
	private static final String INVALID_EVENT_NAME = "INVALID EVENT NAME ::::";
	private static final String INVALID_SEQUENCE = "INVALID REMARK SEQUENCE ::::";

	@Override
	public List<WSExaminationResultAddUpdate> mapFieldSet(FieldSet fieldSet) throws BindException {
		Long jobId = this.getJobDBid();
		if (markRemarkEntry == null) {
			// A null result leaves the field null, so the lookup is repeated on the next call.
			markRemarkEntry = importMarksRemarksFilterService.findByJobId(jobId);
		}
		// With an assessment event id the sheet has fixed columns: code, mark or grade, remark.
		if (markRemarkEntry != null && markRemarkEntry.getAssessmentEventId() != null) {
			// Computed once for the single event and applied to every record this line produces.
			boolean isEditable = evaluationSequenceDetailDAO.checkIsCopyEvent(markRemarkEntry.getAssessmentEventId());
			List<WSExaminationResultAddUpdate> resultDataList = new ArrayList<>();
			// First line: load results and return no records, so that line's cells are never read.
			if (examinationResultList == null) {
				List<Long> courseVariantIdsList = new ArrayList<>();
				if (StringUtils.isNotBlank(markRemarkEntry.getCourseVariantId())) {
					courseVariantIdsList = Arrays
							.asList(DAOUtil.toLongArray(markRemarkEntry.getCourseVariantId().trim()));
				} else {
					courseVariantIdsList = null;
				}
				List<Long> sectionIdsList = new ArrayList<>();
				// Section ids narrow the query only for scheme type "other" in any case; otherwise
				// null is passed.
				if (markRemarkEntry.getAssessmentSchemeType().equalsIgnoreCase("other")
						&& markRemarkEntry.getSectionId() != null && !markRemarkEntry.getSectionId().isEmpty()) {
					sectionIdsList = Arrays.asList(DAOUtil.toLongArray(markRemarkEntry.getSectionId()));

				} else {
					sectionIdsList = null;
				}
				examinationResultList = examinationResultService.findExaminationResultByEventId(null,
						markRemarkEntry.getAssessmentEventId(), true, markRemarkEntry.getAssessmentSchemeId(), null,
						markRemarkEntry.getCourseId(), markRemarkEntry.getProgramId(), markRemarkEntry.getBatchId(),
						markRemarkEntry.getPeriodId(), sectionIdsList, courseVariantIdsList,
						markRemarkEntry.getAssessmentSchemeType(), null, null);
			} else if (examinationResultList != null) {
				// Codes are matched by equality, so a code like "12" selects only the student
				// whose code is exactly "12", and that student receives this row's values.
				String code = fieldSet.readString(0).trim();

				// validationOn picks which student field is compared with column 0; any other
				// value leaves the returned list empty.
				if (markRemarkEntry.getValidationOn().equalsIgnoreCase("STUDENT_CODE")) {
					if (!"".equalsIgnoreCase(code)) {

						List<MarksRemarksModel> newList = examinationResultList.stream()
								.filter(er -> er.getStudentCode().equals(code)).collect(Collectors.toList());
						// A code may match several loaded results; validation builds one record
						// for each, all carrying the same cell values.
						if (newList != null && !newList.isEmpty()) {
							validation(fieldSet, isEditable, newList, resultDataList);

						} else {
							throwBindException(CODE_ERROR, code);
						}
					} else {
						throwBindException(CODE_ERROR, code);
					}

				} else if (markRemarkEntry.getValidationOn().equalsIgnoreCase("ADMISSION_CODE")) {
					if (!"".equalsIgnoreCase(code)) {
						List<MarksRemarksModel> newList = examinationResultList.stream()
								.filter(er -> er.getAdmissionCode().equals(code)).collect(Collectors.toList());

						if (newList != null && !newList.isEmpty()) {

							validation(fieldSet, isEditable, newList, resultDataList);
						} else {
							throwBindException(CODE_ERROR, code);
						}
					} else {
						throwBindException(CODE_ERROR, code);
					}

				} else if (markRemarkEntry.getValidationOn().equalsIgnoreCase("EXTERNAL_REFERENCE")) {
					if (!"".equalsIgnoreCase(code)) {

						// Results without an external reference are dropped first, since the next
						// filter calls equals on that value.
						List<MarksRemarksModel> newList = examinationResultList.stream()
								.filter(er -> er.getExternalSysRefOne() != null)
								.filter(er -> er.getExternalSysRefOne().equals(code))
								.collect(Collectors.toList());

						if (newList != null && !newList.isEmpty()) {

							validation(fieldSet, isEditable, newList, resultDataList);
						} else {
							throwBindException(CODE_ERROR, code);
						}
					} else {
						throwBindException(CODE_ERROR, code);
					}

				}

			}
			return resultDataList;

		} else if (markRemarkEntry != null && markRemarkEntry.getAssessmentEventId() == null) {
			int i = 0;
			List<WSExaminationResultAddUpdate> resultDataList = new ArrayList<>();
			if (examinationResultList == null) {
				String invalidHeaders = "";
				String invalidSequence = "";
				List<Long> courseVariantIdsList = new ArrayList<>();
				if (StringUtils.isNotBlank(markRemarkEntry.getCourseVariantId())) {
					courseVariantIdsList = Arrays
							.asList(DAOUtil.toLongArray(markRemarkEntry.getCourseVariantId().trim()));
				} else {
					courseVariantIdsList = null;
				}
				List<Long> sectionIdsList = new ArrayList<>();
				if (markRemarkEntry.getAssessmentSchemeType().equalsIgnoreCase("other")
						&& markRemarkEntry.getSectionId() != null && !markRemarkEntry.getSectionId().isEmpty()) {
					sectionIdsList = Arrays.asList(DAOUtil.toLongArray(markRemarkEntry.getSectionId()));

				} else {
					sectionIdsList = null;
				}
				// The event id argument is null here, so results for every event under the filter
				// are loaded.
				examinationResultList = examinationResultService.findExaminationResultByEventId(null, null, true,
						markRemarkEntry.getAssessmentSchemeId(), null, markRemarkEntry.getCourseId(),
						markRemarkEntry.getProgramId(), markRemarkEntry.getBatchId(), markRemarkEntry.getPeriodId(),
						sectionIdsList, courseVariantIdsList, markRemarkEntry.getAssessmentSchemeType(), null, null);

				// Keys are the names headers are expected to show: the dynamic event name when
				// non-blank, else the detail sequence number.
				Map<String, Long> eventsMap = examinationResultList.stream()
						.collect(Collectors.toMap(model -> {
							String dynamicEventName = model.getDynamicEventName();
						    return (dynamicEventName != null && !dynamicEventName.trim().isEmpty()) ? dynamicEventName : model.getDetailSequenceNumber();
						}, // Use detailSequenceNumber if the event name is null or blank
								MarksRemarksModel::getEvaluationSequenceDetailId, // Value is evaluationSequenceDetailId
								(existing, replacement) -> existing)); // Keep the first occurrence if duplicates exist

				// Header walk: odd indices are mark columns, even indices above 0 remark columns.
				// Headers Code, "Unit 1 Marks / Grades", "Unit 1 Remarks / Comments" yield
				// eventColumn {1: id of Unit 1, 2: id of Unit 1}.
				for (String stringIds : fieldSet.getValues()) {
					if (i > 0 && i % 2 != 0) {
						// The suffix match is case-sensitive but tolerates spacing, so "Unit 1
						// Marks/Grades" becomes "Unit 1"; an unknown name maps to null and is
						// collected for the error message.
						String eventName = stringIds.replaceAll("\\s*Marks\\s*/\\s*Grades\\s*$", "").trim();

						if (eventsMap.containsKey(eventName)) {
							eventColumn.put(i, eventsMap.get(eventName));
						} else {
							eventColumn.put(i, null);
							invalidHeaders = invalidHeaders + ": " + eventName;
						}

					} else {
						if (i > 0 && i % 2 == 0) {
							String eventName = stringIds.replaceAll("\\s*Remarks\\s*/\\s*Comments\\s*$", "").trim();
							if (eventName != null && !eventName.equalsIgnoreCase("")
									&& eventsMap.containsKey(eventName)) {
								// A remark header must name the same event as the mark header just
								// before it; "B Remarks / Comments" after "A Marks / Grades" is
								// recorded as an invalid sequence.
								if (eventColumn.get(i - 1) != null
										&& eventColumn.get(i - 1).equals(eventsMap.get(eventName))) {
									eventColumn.put(i, eventsMap.get(eventName));
								} else {
									eventColumn.put(i, null);
									invalidSequence = invalidSequence + ": " + eventName;
								}
							} else {
								eventColumn.put(i, null);
								invalidHeaders = invalidHeaders + ": " + eventName;
							}
						}
					}
					i++;
				}

				// Unknown names and bad pairings are joined into one message, each list after its
				// label, and passed to throwBindException.
				if ((invalidHeaders != null && !invalidHeaders.equalsIgnoreCase(""))
						|| (invalidSequence != null && !invalidSequence.equalsIgnoreCase(""))) {
					String errorMessage = "";

					if (!invalidSequence.equalsIgnoreCase("") && !invalidHeaders.equalsIgnoreCase("")) {
						errorMessage = INVALID_EVENT_NAME + invalidHeaders + "\n" + INVALID_SEQUENCE
								+ invalidSequence;
					} else if (!invalidSequence.equalsIgnoreCase("")) {
						errorMessage = INVALID_SEQUENCE + invalidSequence;
					} else if (!invalidHeaders.equalsIgnoreCase("")) {
						errorMessage = INVALID_EVENT_NAME + invalidHeaders;
					}

					if (!errorMessage.equalsIgnoreCase("")) {
						throwBindException("", errorMessage);
					}
				}
				if (invalidSequence != null && !invalidSequence.equalsIgnoreCase("")) {
					throwBindException(INVALID_SEQUENCE, invalidSequence);
				}
			} else if (examinationResultList != null) {
				// Data lines after the header: column 0 holds the identifier chosen by
				// validationOn.
				String code = fieldSet.readString(0).trim();
				if (markRemarkEntry.getValidationOn().equalsIgnoreCase("STUDENT_CODE")) {
					if (!"".equalsIgnoreCase(code)) {

						List<MarksRemarksModel> newList = examinationResultList.stream()
								.filter(er -> er.getStudentCode().equals(code)).collect(Collectors.toList());
						if (newList != null && !newList.isEmpty()) {
							// Matches are grouped by course variant and each group is processed
							// separately; if a group holds two results for one event,
							// validationForMultiEvents keeps the later one.
							Map<Long, List<MarksRemarksModel>> evalSeqDetailMap = new HashMap<>();
							for (MarksRemarksModel model : newList) {
								evalSeqDetailMap.computeIfAbsent(model.getCourseVariantId(), k -> new ArrayList<>())
										.add(model);
							}
							for (List<MarksRemarksModel> marksModelList : evalSeqDetailMap.values()) {
								validationForMultiEvents(fieldSet, marksModelList, resultDataList);
							}
						} else {
							throwBindException(CODE_ERROR, code);
						}
					} else {
						throwBindException(CODE_ERROR, code);
					}
				} else if (markRemarkEntry.getValidationOn().equalsIgnoreCase("ADMISSION_CODE")) {
					if (!"".equalsIgnoreCase(code)) {
						List<MarksRemarksModel> newList = examinationResultList.stream()
								.filter(er -> er.getAdmissionCode().equals(code)).collect(Collectors.toList());

						if (newList != null && !newList.isEmpty()) {
							Map<Long, List<MarksRemarksModel>> evalSeqDetailMap = new HashMap<>();
							for (MarksRemarksModel model : newList) {
								evalSeqDetailMap.computeIfAbsent(model.getCourseVariantId(), k -> new ArrayList<>())
										.add(model);
							}
							for (List<MarksRemarksModel> marksModelList : evalSeqDetailMap.values()) {
								validationForMultiEvents(fieldSet, marksModelList, resultDataList);
							}
						} else {
							throwBindException(CODE_ERROR, code);
						}
					} else {
						throwBindException(CODE_ERROR, code);
					}
				} else if (markRemarkEntry.getValidationOn().equalsIgnoreCase("EXTERNAL_REFERENCE")) {
					if (!"".equalsIgnoreCase(code)) {

						List<MarksRemarksModel> newList = examinationResultList.stream()
								.filter(er -> er.getExternalSysRefOne() != null)
								.filter(er -> er.getExternalSysRefOne().equals(code))
								.collect(Collectors.toList());

						if (newList != null && !newList.isEmpty()) {
							Map<Long, List<MarksRemarksModel>> evalSeqDetailMap = new HashMap<>();
							for (MarksRemarksModel model : newList) {
								evalSeqDetailMap.computeIfAbsent(model.getCourseVariantId(), k -> new ArrayList<>())
										.add(model);
							}
							for (List<MarksRemarksModel> marksModelList : evalSeqDetailMap.values()) {
								validationForMultiEvents(fieldSet, marksModelList, resultDataList);
							}
						} else {
							throwBindException(CODE_ERROR, code);
						}
					} else {
						throwBindException(CODE_ERROR, code);
					}
				}
			}
			return resultDataList;
		}
		// Reached only when no import filter was found for the job id.
		return null;
	}

	/**
	 * Reads column 1 as mark or grade and column 2 as remark for every matched result. setData
	 * must run before setMarksOrGrades, which looks up the event by the id setData copies.
	 */
	private void validation(FieldSet fieldSet, boolean isEditable, List<MarksRemarksModel> newList,
			List<WSExaminationResultAddUpdate> resultDataList) throws BindException {
		for (MarksRemarksModel model : newList) {
			WSExaminationResultAddUpdate resultData;
			resultData = new WSExaminationResultAddUpdate();
			fieldSet.readString(0).trim();
			String column2 = fieldSet.readString(1).trim();
			String column3 = fieldSet.readString(2).trim();

			setData(resultData, model, isEditable);
			setMarksOrGrades(column2, resultData, model);

			setRemarks(column3, resultData);
			resultDataList.add(resultData);
		}
	}

	/**
	 * A blank remark keeps the stored description copied by setData. Other text is matched
	 * case-insensitively and stored with the catalogue's spelling, so "good" is saved as "Good"
	 * when that is the listed name; unmatched text goes to throwBindException with REMARK_ERROR.
	 */
	private void setRemarks(String column3, WSExaminationResultAddUpdate resultData) throws BindException {

		if (!"".equalsIgnoreCase(column3)) {
			if (remarkData.isEmpty()) {
				remarkData = eventLevelRemarksService.findAllRemarkName("true", null, null, 1L);
				remarkList = remarkData.stream().map(WSEventlevelRemarkModel::getRemarkName).map(String::toLowerCase)
						.collect(Collectors.toList());
			}
			if (remarkList.contains(column3.toLowerCase())) {
				// remarkList was built from remarkData in the same order, so this index selects
				// the matching catalogue entry.
				int k = remarkList.indexOf(column3.toLowerCase());
				resultData.setFinalDescription(remarkData.get(k).getRemarkName());
			}

			else
				throwBindException(REMARK_ERROR, column3);
		}

	}

	/**
	 * Walks the line's cells using eventColumn from the header. A mark column starts a fresh
	 * record, filled only when its event belongs to this group; the remark column after it adds
	 * the remark and appends the record. An event therefore contributes only when both its columns
	 * resolved, and column 0 is skipped because it is never a key.
	 */
	private void validationForMultiEvents(FieldSet fieldSet, List<MarksRemarksModel> newList,
			List<WSExaminationResultAddUpdate> resultDataList) throws BindException {
		int i = 0;
		Map<Long, MarksRemarksModel> resultMap = new HashMap<>();
		for (MarksRemarksModel model : newList) {
			resultMap.put(model.getEvaluationSequenceDetailId(), model);
		}
		// Declared outside the loop so the record built at a mark column is still in hand at the
		// following remark column.
		WSExaminationResultAddUpdate resultData = new WSExaminationResultAddUpdate();
		for (String field : fieldSet.getValues()) {
			if (i % 2 != 0) {
				resultData = new WSExaminationResultAddUpdate();
				if (eventColumn.containsKey(i) && eventColumn.get(i) != null
						&& resultMap.get(eventColumn.get(i)) != null) {
					// Editability is checked per event here, not once per line as in single-event
					// mode.
					boolean isEditable = evaluationSequenceDetailDAO
							.checkIsCopyEvent(resultMap.get(eventColumn.get(i)).getEvaluationSequenceDetailId());
					setData(resultData, resultMap.get(eventColumn.get(i)), isEditable);

					setMarksOrGrades(field, resultData, resultMap.get(eventColumn.get(i)));

				}
			} else {
				if (i % 2 == 0 && eventColumn.containsKey(i) && eventColumn.get(i) != null
						&& resultMap.get(eventColumn.get(i)) != null) {
					setRemarksForMultiEvents(field, resultData);
					resultDataList.add(resultData);
				}
			}
			i++;

		}

	}

	/**
	 * Rejects results whose event is not conducted: dynamic results compare examStatus with
	 * CONDUCTED, others need eventStatus and otherEventStatus equal to "conducted" in any case,
	 * and a null status passes. It then copies the stored values, so a blank mark cell keeps the
	 * existing marks, grade and description.
	 */
	private void setData(WSExaminationResultAddUpdate resultData, MarksRemarksModel model, boolean isEditable)
			throws BindException {
		if (model.getIsDynamic() != null && model.getIsDynamic()) {
			if (model.getExamStatus() != null && !model.getExamStatus().equals(PendingCompletedStatusEnum.CONDUCTED)) {
				throwBindException("Event Status is Pending", "");
			}
		} else {
			if (model.getEventStatus() != null && !model.getEventStatus().equalsIgnoreCase("conducted")) {
				throwBindException("Event Status is Pending", "");
			} else if (model.getOtherEventStatus() != null && !model.getOtherEventStatus().equalsIgnoreCase("conducted")) 
			{
				throwBindException("Event Status is Pending", "");
			}
		}
		resultData.setStudentCode(model.getStudentCode());
		resultData.setAdmissionId(model.getAdmissionId());
		resultData.setAdmissionCode(model.getAdmissionCode());
		resultData.setPeriodId(model.getPeriodId());
		resultData.setSectionId(model.getSectionId());
		resultData.setEvaluationSequenceDetailId(model.getEvaluationSequenceDetailId());
		resultData.setId(model.getId());
		resultData.setWhetherRevaluation(model.getWhetherRevaluation());
		resultData.setWhetherPublish(model.getWhetherPublish());
		resultData.setWhetherMalpracticeReported(model.getWhetherMalpracticeReported());
		resultData.setWhetherExamAttended(model.getWhetherExamAttended());
		resultData.setGradePoint(model.getGradePoints());
		resultData.setExamResultStatus(model.getExamResultStatus());
		resultData.setEvaluationPlanId(markRemarkEntry.getAssessmentSchemeId());
		resultData.setIsEditable(isEditable);
		resultData.setCourseVariantId(model.getCourseVariantId());
		resultData.setFinalGrade(model.getFinalGrade());
		resultData.setFinalMarks(model.getFinalMarks());
		// Stored final marks also seed total and effective marks; a numeric cell in
		// setMarksOrGrades overwrites all three.
		resultData.setTotalMarksGiven(model.getFinalMarks());
		resultData.setEffectiveMarks(model.getFinalMarks());
		resultData.setFinalDescription(model.getFinalDescription());
		resultData.setEvaluationPlanType(markRemarkEntry.getAssessmentSchemeType());

	}

	/**
	 * Multi-event remarks are kept as trimmed free text, with no catalogue check unlike
	 * setRemarks.
	 */
	private void setRemarksForMultiEvents(String field, WSExaminationResultAddUpdate resultData) throws BindException {

		if (!"".equalsIgnoreCase(field)) {
			resultData.setFinalDescription(field.trim());
		}

	}

	/**
	 * Looks up the event by the id copied in setData, so it must follow that call. A blank cell
	 * changes only the dynamic-scheme flag.
	 */
	private void setMarksOrGrades(String field, WSExaminationResultAddUpdate resultData, MarksRemarksModel model)
			throws BindException {

		EvaluationSequenceDetail event = evaluationSequenceDetailDAO
				.findMarksById(resultData.getEvaluationSequenceDetailId());
		resultData.setIsDynamicScheme(event.getWhetherDynamicEvent());
		if (!field.trim().isEmpty()) {

			// "present" updates attendance at once through the service, during mapping rather than
			// when records are written.
			if (field.trim().equalsIgnoreCase("present")) {
				List<ExamAttendanceModel> examAttendanceModels = new ArrayList<>();
				ExamAttendanceModel examAttendanceModel = new ExamAttendanceModel();
				examAttendanceModel.setAdmissionId(model.getAdmissionId());
				examAttendanceModel.setWhetherExamAttended(true);
				examAttendanceModel.setId(model.getId());
				examAttendanceModel.setExaminationResultId(model.getId());
				examAttendanceModels.add(examAttendanceModel);
				examinationResultService.updateExamAttendance(examAttendanceModels);
				resultData.setWhetherExamAttended(true);
			} else if (field.trim().equalsIgnoreCase("absent")) {
				// Only the record changes; no attendance update is sent.
				resultData.setWhetherExamAttended(false);
			} else if (field.trim().equalsIgnoreCase("reweight")) {
				// Reweight is accepted only when the result's absence rule is REWEIGHT or
				// MINIMUM_MARKS_GRADES_WITH_REWEIGHT, and sets attendance to null.
				if (model.getRuleForAbsents() != null && (model.getRuleForAbsents().equalsIgnoreCase("REWEIGHT")
						|| model.getRuleForAbsents().equalsIgnoreCase("MINIMUM_MARKS_GRADES_WITH_REWEIGHT"))) {
					resultData.setWhetherExamAttended(null);
				} else {
					throwBindException("Unable to parse Mark", field.trim());
				}
			} 
			else { 
				// Fetched for every mark or grade entry but consulted only for dynamic mark
				// events.
				Double dynamicMaxMarks = examEventDetailDAO.findEventMaxMark(resultData.getCourseVariantId(),
						resultData.getPeriodId(), resultData.getEvaluationSequenceDetailId());
				if (event.getMarksOrGrade().equalsIgnoreCase("MARK")) {

					Double eventMaxMark = event.getMaxMarks();
					Double markVali = null;
					markVali = parseMark(field.trim(), markVali);

					// Example: "12.5" on a non-dynamic event with max 10 passes the sign check,
					// then 12.5 > 10 sends "12.5,10.0" with MAX_MARK_VALIDATION. When the dynamic
					// flag is null neither maximum is checked.
					if (markVali < 0) {
						throwBindException(MARK_VALIDATION, field.trim());
					}
					resultData.setFinalMarks(markVali);
					resultData.setEffectiveMarks(markVali);
					resultData.setTotalMarksGiven(markVali);
					if (event.getWhetherDynamicEvent() != null && event.getWhetherDynamicEvent()) {
						if (dynamicMaxMarks != null && markVali > dynamicMaxMarks)
							throwBindException(MAX_MARK_VALIDATION, field.trim() + "," + dynamicMaxMarks);
					}
					if (event.getWhetherDynamicEvent() != null && !event.getWhetherDynamicEvent()) {
						if (eventMaxMark != null && markVali > eventMaxMark)
							throwBindException(MAX_MARK_VALIDATION, field.trim() + "," + eventMaxMark);
					}

				} else {
					// Grade names of the event's grade type are lowercased in list order, so the
					// index found below also picks the Grade whose name and grade point are
					// stored; effective marks are cleared.
					List<Grade> grade = gradeService.findAllByGradeType(event.getGradeType());
					List<String> gradeList = grade.stream().map(Grade::getGradeName).map(String::toLowerCase)
							.collect(Collectors.toList());
					if (gradeList.contains(field.trim().toLowerCase())) {

						int in1 = gradeList.indexOf(field.trim().toLowerCase());
						resultData.setFinalGrade(grade.get(in1).getGradeName());
						resultData.setEffectiveMarks(null);
						resultData.setGradePoint(grade.get(in1).getGradePoint());
					} else {
						throwBindException("invalid grade", field.trim());
					}
				}
				// Any mark or grade counts as attendance. A student recorded as null or false is
				// updated to attended after the value is validated.
				if (model.getWhetherExamAttended() == null) {
					List<ExamAttendanceModel> examAttendanceModels = new ArrayList<>();
					ExamAttendanceModel examAttendanceModel = new ExamAttendanceModel();
					examAttendanceModel.setAdmissionId(model.getAdmissionId());
					examAttendanceModel.setWhetherExamAttended(true);
					examAttendanceModel.setId(model.getId());
					examAttendanceModel.setExaminationResultId(model.getId());
					examAttendanceModels.add(examAttendanceModel);
					examinationResultService.updateExamAttendance(examAttendanceModels);
					resultData.setWhetherExamAttended(true);
				} else if (!model.getWhetherExamAttended()) {
					List<ExamAttendanceModel> examAttendanceModels = new ArrayList<>();
					ExamAttendanceModel examAttendanceModel = new ExamAttendanceModel();
					examAttendanceModel.setAdmissionId(model.getAdmissionId());
					examAttendanceModel.setWhetherExamAttended(true);
					examAttendanceModel.setId(model.getId());
					examAttendanceModel.setExaminationResultId(model.getId());
					examAttendanceModels.add(examAttendanceModel);
					examinationResultService.updateExamAttendance(examAttendanceModels);
					resultData.setWhetherExamAttended(true);
				}

			}
		}

	}

	/**
	 * Uses Double.parseDouble, which accepts forms such as "7", "7.0" and "1e1"; unparsable text
	 * is passed to throwBindException as written.
	 */
	private Double parseMark(String column2, Double markVali) throws BindException {
		try {
			markVali = Double.parseDouble(column2);
		} catch (NumberFormatException nfe) {
			throwBindException("Unable to parse Mark", column2);
		}
		return markVali;
	}

}
