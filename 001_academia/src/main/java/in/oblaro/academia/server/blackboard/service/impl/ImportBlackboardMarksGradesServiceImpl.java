/*
 * Copies marks from Blackboard's REST API into examination result rows.
 * importMarksGradesFromBlackboard loads the rows returned by blackBoardService and groups them by
 * Blackboard course id and column name. For each group it turns the column name into a column id,
 * fetches that column's scores and matches each score to a row by Blackboard user id. It rebuilds
 * each matched row as an entity holding the mark, a weighted effective mark, a pass or fail status
 * and, for grade-based courses, a grade, then saves the group in one updateAll call. The grade
 * master list is kept in an instance field after its first load and reused by later rows and runs.
 */
package in.oblaro.academia.server.blackboard.service.impl;

import in.oblaro.academia.common.enumeration.ReasonForNonApprovalEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.blackboard.dao.ImportBlackboardMarksGradesDAO;
import in.oblaro.academia.server.blackboard.dto.BlackboardMarkGrade;
import in.oblaro.academia.server.blackboard.dto.ImportBlackboardMarksGradesDTO;
import in.oblaro.academia.server.blackboard.rest.BlackBoardRestClient;
import in.oblaro.academia.server.blackboard.service.BlackBoardService;
import in.oblaro.academia.server.blackboard.service.ImportBlackboardMarksGradesService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamLogistic;
import in.oblaro.academia.server.entity.ExamMalPracticType;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.QuestionPaper;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.schedular.job.BlackboardApiIntegrationProperties;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "importBlackboardMarksGradesService")
public class ImportBlackboardMarksGradesServiceImpl implements ImportBlackboardMarksGradesService {

	/**
	 * The logger is looked up by a fixed name rather than by class, so logging configuration can
	 * send this import's output to its own appender.
	 */
	private static final Logger IMPORTMARKS_LOGGER = LogManager.getLogger("ImportBlackboardMarksGrades");

	@Autowired
	public BlackBoardRestClient blackBoardRestClient;

	@Autowired
	public BlackboardApiIntegrationProperties bbApiIntegrationProperties;

	@Autowired
	public ImportBlackboardMarksGradesDAO importBlackboardMarksGradesDAO;

	@Autowired
	GradeService gradeService;

	@Autowired
	ExaminationResultService examinationResultService;

	@Autowired
	BlackBoardService blackBoardService;

	@Autowired
	DropDownService dropDownService;

	// Grade master list, loaded lazily on first use
	List<Grade> grade = null;

	@Override
	public void importMarksGradesFromBlackboard() {

		IMPORTMARKS_LOGGER.info("BLACKBOARD INTEGRATION IS ACTIVE {}",bbApiIntegrationProperties.getActive());
		// A null setting or any value other than "yes" (in any case) ends the run before any
		// database or network call.
		if (!"yes".equalsIgnoreCase(bbApiIntegrationProperties.getActive())) {
			return;
		}

		List<ImportBlackboardMarksGradesDTO> bbExamResultList = blackBoardService.getImportBlackboardMarksGradesDetails();

		IMPORTMARKS_LOGGER.info("{} EXAMINATION RESULT TABLE ROWS ARE SELECTED FOR UPDATE", bbExamResultList.size());

		// Keys have the form "courseId$columnName", and each value maps a Blackboard user id to
		// that user's row; see buildCourseEventUserMap.
		Map<String, Map<String, ImportBlackboardMarksGradesDTO>> courseEventUserMap = buildCourseEventUserMap(bbExamResultList);

		IMPORTMARKS_LOGGER.info(" {} UNIQUE COURSE VARIENTS ARE SELECTED FOR FETCH MARK OR GRADE FROM BLACKBOARD", courseEventUserMap.size());

		// Returning here skips the Blackboard calls when no rows were selected.
		if (courseEventUserMap.isEmpty()) {
			return;
		}

		for (Map.Entry<String,	Map<String, ImportBlackboardMarksGradesDTO>> entry : courseEventUserMap.entrySet()) {

			// split takes a regular expression, where a bare "$" is an end anchor, so it is
			// escaped. For example "_12_1$Midterm" gives courseId "_12_1" and eventName "Midterm".
			String[] courseEvent = entry.getKey().split("\\$");
			String courseId = courseEvent[0];
			String eventName = courseEvent[1];

			// -------------------------------------
			// STEP 1: FETCH COLUMN DETAIL
			// -------------------------------------
			String columnId = getBlackboardColumnId(courseId, eventName);
			IMPORTMARKS_LOGGER.info("BLACKBOARD COURSEID: {} COLUMNID: {} ACADEMIA-EVENT_NAME: {}" ,courseId, columnId, eventName);
			// A null id means the lookup threw or Blackboard returned no matching column. The
			// whole group is skipped and its rows stay unchanged.
			if (columnId == null) {
				continue;
			}

			// -------------------------------------
			// STEP 2: FETCH MARKS / GRADE
			// -------------------------------------
			List<BlackboardMarkGrade> marksGrades = fetchBlackboardMarksGrade(courseId, columnId);

			IMPORTMARKS_LOGGER.info("GRADES/MARKS FOUND FOR {} STUDENTS", marksGrades.size());

			// fetchBlackboardMarksGrade returns an empty list both when the call fails and when
			// the column has no scores, so either case skips the group.
			if (marksGrades.isEmpty()) {
				continue;
			}

            List<ExaminationResult> resultsToUpdate  = new ArrayList<>();
            Map<String, ImportBlackboardMarksGradesDTO> userMap = entry.getValue();

			for (BlackboardMarkGrade bbMaksGrade : marksGrades) {

				// Scores for Blackboard users who have no row in this group give null here and are
				// ignored.
				ImportBlackboardMarksGradesDTO examResultDTO = userMap .get(bbMaksGrade.getBbUserId());

				// Only rows evaluated in marks ("MARK", in any case) are written. Rows with any
				// other evaluation type are left untouched even when Blackboard has a score for
				// them.
				if (examResultDTO != null && "MARK".equalsIgnoreCase(examResultDTO.getEvalInMarksOrGrade())) {

					Double marks = bbMaksGrade.getMarks();
					Double maxMarks = examResultDTO.getMaxMarks();

					// The score must be above -1 and at most maxMarks. With maxMarks 50, the
					// scores 0 and 50 pass and 50.5 is dropped. A NaN score, which
					// marksGradesExtractor stores when "score" is missing, fails both comparisons
					// if it reaches this point unchanged.
					if (marks != null && maxMarks != null && marks > -1 && marks <= maxMarks) {

                        // The entity is first filled from every column of the row so that saving
                        // it keeps the row's other values. updateExamResult then overwrites only
                        // the mark, status and grade fields.
                        ExaminationResult examResult = examinationResultTransform(examResultDTO);
                        updateExamResult(examResult, examResultDTO, bbMaksGrade);
                        resultsToUpdate.add(examResult);
                        IMPORTMARKS_LOGGER.info(
									"EXAMINATION RESULT OBJECT PREPARED FOR UPDATE TABLE ID:-{} MARKS:- {}",
                                    examResult.getId(),
													bbMaksGrade.getMarks());

						}
					}
				}
			// Each course/column group is saved in one call, so rows are written once per group
			// rather than once per student.
			if (resultsToUpdate.size() > 0) {
				examinationResultService.updateAll(resultsToUpdate);
				resultsToUpdate.clear();
			}

			}
		

	}

	// Get Blackboard Column id by using Blackboard Course id and Blackboard grades/marks column name 
	private String getBlackboardColumnId(String bbCourseId, String bbGradesMarksColName) {
	    IMPORTMARKS_LOGGER.info("Starting getBlackboardColumnId for BlackBoardCourseId :-{} Blackboard ColumnName:- {}", bbCourseId, bbGradesMarksColName);
	    String url = null;
	    String columnDetailJSON = null;
	    String columnId = null;
	    try {
	        // The configured template's placeholders are replaced with the course id and the
	        // column name. Note that the column name goes into the "<blackboard_coursename>"
	        // placeholder.
	        url = bbApiIntegrationProperties.getBaseUrl()
	                + bbApiIntegrationProperties.getColumnDetailUrl()
	                    .replace("<blackboard_courseid>", bbCourseId)
	                    .replace("<blackboard_coursename>", bbGradesMarksColName);

	        columnDetailJSON = blackBoardRestClient
					.sendBlackBoardRequest("", url, false);
	        IMPORTMARKS_LOGGER.debug("Received column detail JSON. Length={} characters", 
                    (columnDetailJSON != null ? columnDetailJSON.length() : 0));
	        IMPORTMARKS_LOGGER.trace("Raw column detail JSON: {}", columnDetailJSON);

	        // columnIdExtractor returns null instead of throwing when the JSON is malformed or has
	        // no results.
	        columnId = columnIdExtractor(columnDetailJSON);
	        IMPORTMARKS_LOGGER.info(
                    "Extracted columnId={} for BlackBoardCourseId :-{} Blackboard ColumnName:- {}",
                    columnId, bbCourseId, bbGradesMarksColName);
	    } catch (Exception e) {
	        // Any exception, including one from a missing URL template or a failed request, is
	        // logged with only its message and leaves columnId null, so the caller skips the
	        // group.
	        IMPORTMARKS_LOGGER.error( "Exception in getBlackboardColumnId for BlackBoardCourseId :-{} Blackboard ColumnName:- {} URL={}. Error: {}",
                    bbCourseId, bbGradesMarksColName, url,
							e.getMessage());
	    }

	    IMPORTMARKS_LOGGER.info("Completed getBlackboardColumnId for courseId={} columnName={}", bbCourseId, bbGradesMarksColName);
	    return columnId;
	}


	// Extracting Column id value from Column detail JSON of Blackboard API 
	private String columnIdExtractor(String columnDetailJSON) {
	    IMPORTMARKS_LOGGER.debug("Starting columnIdExtractor");
	    String columnId = null;
	    try {
	        JSONObject jsonObject = new JSONObject(columnDetailJSON);
	        // getJSONArray throws JSONException when "results" is absent, and the catch below
	        // turns that into a null id.
	        JSONArray resultsArray = jsonObject.getJSONArray("results");
	        IMPORTMARKS_LOGGER.debug("Found {} results in column detail JSON", resultsArray.length());

	        if (resultsArray.length() > 0) {
	            // When several columns match the name, the first entry in the response is used.
	            columnId = resultsArray.getJSONObject(0).getString("id");
	            IMPORTMARKS_LOGGER.info("Extracted columnId={}", columnId);
	        } else {
	            IMPORTMARKS_LOGGER.warn("No results found in column detail JSON");
	        }

	    } catch (JSONException e) {
	        // A malformed document or a first result without "id" ends here and gives null.
	        IMPORTMARKS_LOGGER.error("JSONException while extracting columnId. Input JSON: {}, Exception:- {}", columnDetailJSON, e.getMessage());
	    }

	    IMPORTMARKS_LOGGER.debug("Completed columnIdExtractor with columnId={}", columnId);
	    return columnId;
	}


	// Get marks or grade from Blackboard API
	private List<BlackboardMarkGrade> fetchBlackboardMarksGrade(String bbCourseId, String bbColumnId) {

	    IMPORTMARKS_LOGGER.info("Starting fetchBlackboardMarksGrade for BlackBoardCourseId :-{} Blackboard ColumnId:- {}", bbCourseId, bbColumnId);

	    // This empty list is the fallback result when URL building, the request or parsing throws.
	    List<BlackboardMarkGrade> gradeList = Collections.emptyList();
	    String url = null;
	    String marksGradeDetail = null;

	    try {
	        // The course id and the column id from getBlackboardColumnId fill the two placeholders
	        // of the marks URL template.
	        url = bbApiIntegrationProperties.getBaseUrl()
	                + bbApiIntegrationProperties.getMarksGradeUrl()
	                    .replace("<blackboard_courseid>", bbCourseId)
	                    .replace("<blackboard_columnid>", bbColumnId);
	        IMPORTMARKS_LOGGER.debug("Constructed Blackboard API URL: {}", url);

	        marksGradeDetail = blackBoardRestClient.sendBlackBoardRequest("", url, false);
	        IMPORTMARKS_LOGGER.debug("Received response from Blackboard API. Response length={} characters",
	                (marksGradeDetail != null ? marksGradeDetail.length() : 0));
	        IMPORTMARKS_LOGGER.trace("Blackboard API raw JSON response: {}", marksGradeDetail);

	        // marksGradesExtractor catches its own exceptions, so most parse problems give a short
	        // or empty list rather than reaching the catch below.
	        gradeList = marksGradesExtractor(marksGradeDetail);
	        IMPORTMARKS_LOGGER.info("Successfully extracted {} grades for courseId={} columnId={}",
	                gradeList.size(), bbCourseId, bbColumnId);

	    } catch (Exception e) {
	        IMPORTMARKS_LOGGER.error("Exception in fetchBlackboardMarksGrade for courseId={} columnId={} URL={}. Error: {}",
	                bbCourseId, bbColumnId, url, e.getMessage());
	    }

	    IMPORTMARKS_LOGGER.info("Completed fetchBlackboardMarksGrade for courseId={} columnId={}", bbCourseId, bbColumnId);
	    return gradeList;
	}


	// Marks extract from JSON, and save into list of blackboard marks/grade object
	private List<BlackboardMarkGrade> marksGradesExtractor(String marksGradesJson) {
		List<BlackboardMarkGrade> gradeList = new ArrayList<>();
		try {
			
			// Parsing is inside the try, so a null or malformed response leads to the catch, and
			// the caller receives the list as it stood at that point.
			JSONObject root = new JSONObject(marksGradesJson);

			JSONArray results = root.getJSONArray("results");
			IMPORTMARKS_LOGGER.debug("Parsed JSON successfully. Found {} results.", results.length());

			for (int i = 0; i < results.length(); i++) {
				JSONObject item = results.getJSONObject(i);

				// A missing "userId" gives null, which matches no row in the caller's user map
				// unless a row was stored under a null user id.
				String userId = item.optString("userId", null);
				// A missing or non-numeric "score" becomes NaN rather than an error, so every
				// result entry still produces an object.
				double score = item.optDouble("score", Double.NaN);

				IMPORTMARKS_LOGGER.debug("Processing record {}: userId={}, score={}", i, userId, score);

				BlackboardMarkGrade boardMarkGrade = new BlackboardMarkGrade(userId, score);

				gradeList.add(boardMarkGrade);
			}

			IMPORTMARKS_LOGGER.info("Completed marksGradesExtractor. Extracted {} grades.", gradeList.size());

		} catch (Exception e) {
			// If an entry in the middle fails, entries added before it are kept and returned. The
			// caller then processes a partial list.
			IMPORTMARKS_LOGGER.error("Exception in ImportBlackboardMarksGradesServiceImpl::marksGradesExtractor."
					+ " JSON input: {} " + "Exception:- {}", marksGradesJson, e);
		}
		return gradeList;

	}




	// transform Examination result DTO object to Examination Result entity object
	private ExaminationResult examinationResultTransform(ImportBlackboardMarksGradesDTO bbExamDetail) {
		// The entity is built by hand from the row, and each related entity is a new object with
		// only its id set, which lets the update link to it by key without loading it.
		ExaminationResult examResult = new ExaminationResult();

		// The row id must be non-null, or the unboxing throws. It identifies which table row
		// updateAll changes.
		examResult.setId(bbExamDetail.getId().longValue());

		// The calculation flag is cleared here, and updateExamResult clears it again after setting
		// the new mark.
		examResult.setCalculationDone(false);
		examResult.setIsCarryforward(bbExamDetail.getIsCarryforward());
		examResult.setStudentRemarkSubmitted(bbExamDetail.getStudentRemarkSubmitted());
		examResult.setWhetherExamAttended(bbExamDetail.getWhetherExamAttended());
		examResult.setWhetherMalpracticeReported(bbExamDetail.getWhetherMalpracticeReported());
		examResult.setWhetherPublish(bbExamDetail.getWhetherPublish());
		examResult.setWhetherResultApproved(bbExamDetail.getWhetherResultApproved());
		examResult.setWhetherRevaluation(bbExamDetail.getWhetherRevaluation());
		examResult.setWhetherShowInMarksheet(bbExamDetail.getWhetherShowInMarksheet());
		examResult.setWhetherSpecialGrade(bbExamDetail.getWhetherSpecialGrade());

		examResult.setNonDetentionApplicableDate(bbExamDetail.getNonDetentionApplicableDate());
		examResult.setPublishDate(bbExamDetail.getPublishDate());

		examResult.setEffectiveMarks(bbExamDetail.getEffectiveMarks());
		examResult.setFinalMarks(bbExamDetail.getFinalMarks());
		examResult.setGraceMarksGiven(bbExamDetail.getGraceMarksGiven());
		examResult.setGradePoints(bbExamDetail.getGradePoints());
		examResult.setNetMarksGiven(bbExamDetail.getNetMarksGiven());
		examResult.setPenultyMarksGiven(bbExamDetail.getPenultyMarksGiven());
		examResult.setSimilarityIndex(bbExamDetail.getSimilarityIndex());
		examResult.setTotalMarksGiven(bbExamDetail.getTotalMarksGiven());

		// The priority is narrowed to int, and a null priority is kept as null.
		examResult.setCalculationPriority(
				bbExamDetail.getCalculationPriority() != null ? bbExamDetail.getCalculationPriority().intValue() : null);
		examResult.setCourseRank(bbExamDetail.getCourseRank());
		examResult.setSectionRank(bbExamDetail.getSectionRank());

		examResult.setApplicationNumber(bbExamDetail.getApplicationNumber());
		examResult.setApplicationStatus(bbExamDetail.getApplicationStatus());
		examResult.setCenterStatus(bbExamDetail.getCenterStatus());

		examResult.setDocumentStatus(bbExamDetail.getDocumentStatus());
		examResult.setEvaluationGroupStatus(bbExamDetail.getEvaluationGroupStatus());
		examResult.setExaminorRemark(bbExamDetail.getExaminorRemark());
		examResult.setExamResultStatus(bbExamDetail.getExamResultStatus());
		examResult.setExamUniqueCode(bbExamDetail.getExamUniqueCode());
		examResult.setFeesStatus(bbExamDetail.getFeesStatus());
		examResult.setFinalDescription(bbExamDetail.getFinalDescription());
		examResult.setFinalGrade(bbExamDetail.getFinalGrade());
		examResult.setHallticket(bbExamDetail.getHallticket());
		examResult.setMalPracticeAction(bbExamDetail.getMalPracticeAction());
		examResult.setNonDetentionRemark(bbExamDetail.getNonDetentionRemark());
		examResult.setQuestionPaperCode(bbExamDetail.getQuestionPaperCode());
		examResult.setReasonForNonDetention(bbExamDetail.getReasonForNonDetention());
		examResult.setRevaluerRemark(bbExamDetail.getRevaluerRemark());
		examResult.setReviewerRemark(bbExamDetail.getReviewerRemark());
		examResult.setRoomAllocationStatus(bbExamDetail.getRoomAllocationStatus());
		examResult.setStatus(bbExamDetail.getStatus());
		examResult.setStudentRemark(bbExamDetail.getStudentRemark());

		// Each link below is set only when its id is present. A null id leaves the association
		// unset on the new entity.
		if (bbExamDetail.getAdmissionId() != null) {
			Admission admission = new Admission();
			admission.setId(bbExamDetail.getAdmissionId().longValue());
			examResult.setAdmission(admission);
		}
		if (bbExamDetail.getCourseVariantId() != null) {
			CourseVariant courseVariant = new CourseVariant();
			courseVariant.setId(bbExamDetail.getCourseVariantId().longValue());
			examResult.setCourseVariant(courseVariant);
		}
		if (bbExamDetail.getEvaluationGroupId() != null) {
			EvaluationGroup evaluationGroup = new EvaluationGroup();
			evaluationGroup.setId(bbExamDetail.getEvaluationGroupId().longValue());
			examResult.setEvaluationGroup(evaluationGroup);
		}
		if (bbExamDetail.getEvaluationDetailSequenceId() != null) {
			EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
			evaluationSequenceDetail.setId(bbExamDetail.getEvaluationDetailSequenceId().longValue());
			examResult.setEvaluationSequenceDetail(evaluationSequenceDetail);
		}
		if (bbExamDetail.getLogisticId() != null) {
			ExamLogistic examLogistic = new ExamLogistic();
			examLogistic.setId(bbExamDetail.getLogisticId().longValue());
			examResult.setExamLogistic(examLogistic);
		}
		if (bbExamDetail.getMalpracticeTypeId() != null) {
			ExamMalPracticType examMalPracticType = new ExamMalPracticType();
			examMalPracticType.setId(bbExamDetail.getMalpracticeTypeId().longValue());
			examResult.setExamMalPracticType(examMalPracticType);
		}
		if (bbExamDetail.getPeriodId() != null) {
			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
			period.setId(bbExamDetail.getPeriodId().longValue());
			examResult.setPeriod(period);
		}
		if (bbExamDetail.getQuestionPaperId() != null) {
			QuestionPaper questionPaper = new QuestionPaper();
			questionPaper.setId(bbExamDetail.getQuestionPaperId().longValue());
			examResult.setQuestionPaper(questionPaper);
		}

		examResult.setQuestionPaperCode(bbExamDetail.getQuestionPaperCode());

		// The stored code name is converted back to the enum, and a null code stays null.
		examResult.setReasonForNonApproval(bbExamDetail.getReasonForNonApproval() != null
				? ReasonForNonApprovalEnum.fromCodeName(bbExamDetail.getReasonForNonApproval())
				: null);

		if (bbExamDetail.getFromTransferSectionId() != null) {
			Section fromTransferSection = new Section();
			fromTransferSection.setId(bbExamDetail.getFromTransferSectionId().longValue());
			examResult.setFromTransferSection(fromTransferSection);
		}

		if (bbExamDetail.getSectionId() != null) {
			Section section = new Section();
			section.setId(bbExamDetail.getSectionId().longValue());
			examResult.setSection(section);
		}

		if (bbExamDetail.getMalPracticeReportedBy() != null) {
			User malPracticeReportedBy = new User();
			malPracticeReportedBy.setId(bbExamDetail.getMalPracticeReportedBy().longValue());
			examResult.setMalPracticeReportedBy(malPracticeReportedBy);
		}

		if (bbExamDetail.getNonDetentionApprovedBy() != null) {
			User nonDetentionApprovedBy = new User();
			nonDetentionApprovedBy.setId(bbExamDetail.getNonDetentionApprovedBy().longValue());
			examResult.setNonDetentionApprovedBy(nonDetentionApprovedBy);
		}

		if (bbExamDetail.getResultApproverId() != null) {
			User resultApprover = new User();
			resultApprover.setId(bbExamDetail.getResultApproverId().longValue());
			examResult.setResultApprover(resultApprover);
		}

		if (bbExamDetail.getResultPublishBy() != null) {
			User resultPublishBy = new User();
			resultPublishBy.setId(bbExamDetail.getResultPublishBy().longValue());
			examResult.setResultPublishBy(resultPublishBy);
		}

		return examResult;

	}

	/**
	 * A grade covers the mark when the grade types match in any case and the mark lies in the
	 * inclusive range from grade range start to grade range end. Both bounds are compared as float
	 * values. Every grade must have a non-null type, and the mark must be non-null.
	 */
	private Grade getGradeDetailByMark(List<Grade> grades, String gradeType, Double mark) {

	    List<Grade> grade = grades.stream()
	            .filter(g -> g.getGradeType().equalsIgnoreCase(gradeType))
	            .filter(g -> mark.floatValue() >= g.getGradeRangeFrom()
	                    && mark.floatValue() <= g.getGradeRangeTo())
	            .collect(Collectors.toList());
	 
	    // When ranges overlap, the first match in list order wins. With ranges 70–80 and 80–90, a
	    // mark of 80 matches both, and the one listed earlier is returned.
	    if(grade.size() > 0) {
	    	return grade.get(0);
	    }
	    return null;
	}
	
	
	private Map<String, Map<String, ImportBlackboardMarksGradesDTO>> buildCourseEventUserMap(
	        List<ImportBlackboardMarksGradesDTO> dtoList) {

		Map<String, Map<String, ImportBlackboardMarksGradesDTO>> map = new HashMap<>();

	    // A "Blackboard"/"MarksColumnName" drop-down entry with a non-empty value replaces every
	    // row's event name as the Blackboard column to read. Without one, each row's own event
	    // name is used.
	    DropDown dd = dropDownService.getByTypeAndName("Blackboard", "MarksColumnName");
	    String MarksColumnName = null;
	    if(dd != null && !StringUtils.isEmpty(dd.getValue())) {
	    	MarksColumnName = dd.getValue();
	    }
	   
	    for (ImportBlackboardMarksGradesDTO dto : dtoList) {
	        // For example, course "_12_1" with event "Midterm" and no drop-down value gives
	        // "_12_1$Midterm". Rows of one course and event share a key.
	        String key = dto.getBlackboardCourseId()
	                   + "$"
	                   + (MarksColumnName == null ? dto.getEventName(): MarksColumnName) ;

	        // When two rows share a key and a Blackboard user id, the later row replaces the
	        // earlier one, and only the later one can be updated.
	        map.computeIfAbsent(key, k -> new HashMap<>())
	           .put(
	                   dto.getBlackboardUserId(),
	                dto);
	    }
	    return map;
	}

    private void updateExamResult(ExaminationResult examResult, ImportBlackboardMarksGradesDTO examResultDTO, BlackboardMarkGrade markGrade) {
        // The Blackboard score becomes both the total and the final mark.
        examResult.setTotalMarksGiven(markGrade.getMarks());
        examResult.setFinalMarks(markGrade.getMarks());
        examResult.setMarkEntryDate(new Date());
        examResult.setCalculationDone(false);
        // Every row saved by this import is marked "RESULT_ENTERED", whatever status it had
        // before.
        examResult.setExamResultStatus("RESULT_ENTERED");

        // The effective mark is the score scaled by the weightage percentage and then rounded by
        // MathUtil, using the row's rounding count and mode. MathUtil returns text, which is
        // parsed back to a number. For example, a score of 42 with weightage 25 gives 10.5 before
        // rounding. Weightage must be non-null, or unboxing throws.
        Double effectiveMark = Double.parseDouble(MathUtil.getRoundModeByCriteria(
                examResultDTO.getRoundingCount(),
                markGrade.getMarks() * (examResultDTO.getWeightage() / 100.0),
                RoundingModeEnum.fromCodeName(examResultDTO.getRoundingMode())));

        examResult.setEffectiveMarks(effectiveMark);
        // The pass test uses the weighted effective mark, not the raw score, and a mark equal to
        // the minimum passes. With minMarks 10, an effective mark of 10.5 gives "PASS" and 9.5
        // gives "FAIL".
        examResult.setStatus(Double.compare(effectiveMark,
                examResultDTO.getMinMarks()) < 0
                        ? "FAIL" : "PASS");

        // "G" (in any case) means the course also records a grade. The value must be non-null, or
        // this call throws.
        if (examResultDTO.getCourseMarksGrades().equalsIgnoreCase("G")) {
            // The first graded row in the life of this bean loads every grade. Later rows and
            // later import runs reuse that list instead of reading it again.
            if(grade == null)
            		grade = gradeService.findAll();
                Grade gradeObj = getGradeDetailByMark(grade, examResultDTO.getCourseGradeType(), effectiveMark);
                // When no grade of the course grade type covers the effective mark,
                // getGradeDetailByMark returns null and the grade fields keep their earlier values.
                if (gradeObj != null) {
                    // Both grade name and grade point come from the single grade whose range
                    // covers the effective mark.
                    examResult.setFinalGrade(gradeObj.getGradeName());
                    examResult.setGradePoints(gradeObj.getGradePoint());
                } else {
                    IMPORTMARKS_LOGGER.warn("NO GRADE FOUND FOR TABLE ID:-{} GRADE TYPE:- {} EFFECTIVE MARK:- {}",
                            examResult.getId(), examResultDTO.getCourseGradeType(), effectiveMark);
                }
            
        }

    }

}
