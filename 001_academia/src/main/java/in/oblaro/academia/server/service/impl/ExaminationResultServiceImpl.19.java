package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ExamRevaluationRuleMappingDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationStudentRevaluationDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationStudentRevaluation;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private ExaminationStudentRevaluationDAO examinationStudentRevaluationDAO;

	@Autowired
	private ExamRevaluationRuleMappingDAO examRevaluationRuleMappingDAO;

	/**
	 * Flags the matching plan ranks as not calculated and stamps the update time, so they are
	 * picked up for recalculation.
	 */
	private void updateCalculationDoneOnPlanRank(List<Long> admissionIds, List<Long> sectionIds, List<Long> courseVariantIds, Long periodId, Long evaluationPlanId) {
		List<EvaluationPlanRank> evaluationPlanRanks = evaluationPlanRankDAO.forRecalculation(admissionIds, null, null, periodId, sectionIds, null, null, evaluationPlanId, courseVariantIds);
		if(evaluationPlanRanks != null && !evaluationPlanRanks.isEmpty()) {
			evaluationPlanRanks.forEach(model -> {
				model.setLastUpdate(new Date());
				model.setCalculationDone(false);
			});
		}
		evaluationPlanRankDAO.updateAll(evaluationPlanRanks);
	}
	
	/**
	 * Adds the result's admission, section and course variant ids to the given lists, without
	 * duplicates. The lists are changed in place. Admission and section must be present, while a
	 * missing course variant is skipped.
	 */
	private void setValueForPlanRank(List<Long> admissionIds, List<Long> sectionIds, List<Long> courseVariantIds, ExaminationResult result) {
		if(!admissionIds.contains(result.getAdmission().getId())) {
			admissionIds.add(result.getAdmission().getId());
		}
		if(!sectionIds.contains(result.getSection().getId())) {
			sectionIds.add(result.getSection().getId());
		}
		if(result.getCourseVariant() != null && !courseVariantIds.contains(result.getCourseVariant().getId())) {
			courseVariantIds.add(result.getCourseVariant().getId());
		}
	}
	/**
	 * Result ranks are cleared, and effective and final marks are re-rounded by the event's
	 * rounding count and mode. Marks that are null stay null.
	 */
	private void setValueInExaminationResultModel (ExaminationResult result,EvaluationSequenceDetail event)
	{
		ExaminationResult oldResult = DAOUtil.getCopyOfInstance(result);
		oldResult.setCalculationDone(false);
		oldResult.setEffectiveMarks(null);
		oldResult.setFinalGrade(null);
		oldResult.setFinalMarks(null);
		oldResult.setGraceMarksGiven(null);
		oldResult.setGradePoints(null);
		oldResult.setNetMarksGiven(null);
		oldResult.setPenultyMarksGiven(null);
		oldResult.setTotalMarksGiven(null);
		result.setPeriod(oldResult.getPeriod());
		result.setEvaluationGroup(oldResult.getEvaluationGroup());
		result.setCenterStatus(oldResult.getCenterStatus());
		result.setEvaluationGroupStatus(oldResult.getEvaluationGroupStatus());
		result.setExamMalPracticType(oldResult.getExamMalPracticType());
		result.setFeesStatus(oldResult.getFeesStatus());
		result.setApplicationNumber(oldResult.getApplicationNumber());
		result.setApplicationStatus(oldResult.getApplicationStatus());
		result.setHallticket(oldResult.getHallticket());
		result.setRoomAllocationStatus(oldResult.getRoomAllocationStatus());
		result.setExamLogistic(oldResult.getExamLogistic());
		result.setWhetherExamAttended(oldResult.getWhetherExamAttended());
		result.setWhetherMalpracticeReported(oldResult.getWhetherMalpracticeReported());
		result.setExamMalPracticType(oldResult.getExamMalPracticType());
		result.setMalPracticeAction(oldResult.getMalPracticeAction());
		result.setMalPracticeReportedBy(oldResult.getMalPracticeReportedBy());
		result.setQuestionPaperCode(oldResult.getQuestionPaperCode());
		result.setQuestionPaper(oldResult.getQuestionPaper());
		result.setStudentRemark(oldResult.getStudentRemark());
		result.setStudentRemarkSubmitted(oldResult.getStudentRemarkSubmitted());
		result.setWhetherPublish(oldResult.getWhetherPublish());
		result.setCourseRank(null);
		result.setSectionRank(null);
		// The rounded value comes back as text and is parsed back to a Double.
		if(result.getEffectiveMarks()!=null)
		result.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(event.getRoundingCount(), result.getEffectiveMarks(), event.getRoundingMode())));
		if(result.getFinalMarks()!=null)
		result.setFinalMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(event.getRoundingCount(), result.getFinalMarks(), event.getRoundingMode())));
	}

	/**
	 * Builds one row per plan rank or exam result and fills its revaluation details, or marks it
	 * "Pending" when the student has not applied.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ExaminationStudentRevaluationModel> findDetailForRevaluation(DataListCriteria dataListCriteria, Long admissionId, Long programId, Long batchId, Long periodId, String revaluationStatus, String revalApprovalStatus, String revaluationType) {

		List<ExaminationStudentRevaluation> studentDetail = examinationStudentRevaluationDAO.findByCriteria(dataListCriteria, admissionId, programId, batchId, periodId, revaluationStatus, revalApprovalStatus, revaluationType, null, null, false, null, null, true); 

		ExaminationStudentRevaluationModel model = examRevaluationRuleMappingDAO.findRuleMappingByTypeAndPeriod(null, periodId);
		List<ExaminationStudentRevaluationModel> examData = new ArrayList<ExaminationStudentRevaluationModel>();
		// With no rule mapping for the period no revaluation rows are returned, even if student
		// revaluations exist.
		if(model == null) return new ArrayList<ExaminationStudentRevaluationModel>();

		// Key: admission-courseVariant-period, plus -event for event level revaluation
		Map<String,ExaminationStudentRevaluation> keyVal = new HashMap<>();
		for (ExaminationStudentRevaluation examinationStudentRevaluation : studentDetail) {
			if(model.getRevaluationFor().equals(RepetitionTypeEnum.COURSE_LEVEL))
				keyVal.put(examinationStudentRevaluation.getAdmission().getId()+"-"+examinationStudentRevaluation.getCourseVariant().getId()+"-"+examinationStudentRevaluation.getPeriod().getId(), examinationStudentRevaluation);
			else
				keyVal.put(examinationStudentRevaluation.getAdmission().getId()+"-"+examinationStudentRevaluation.getCourseVariant().getId()+"-"+examinationStudentRevaluation.getPeriod().getId()+"-"+examinationStudentRevaluation.getEvent().getId(), examinationStudentRevaluation);
		}

		if(model != null)
		{
			// Course level rows come from plan ranks and all other types come from examination
			// results, which decides which DAO shapes examData.
			if(model.getRevaluationFor() != null && model.getRevaluationFor().equals(RepetitionTypeEnum.COURSE_LEVEL)) {
				examData = evaluationPlanRankDAO.findDetailForRevaluation(dataListCriteria, admissionId, programId, batchId, periodId, revaluationStatus, revalApprovalStatus, revaluationType, null, null, null, null, null);
			}
			else {
				examData = examinationResultDAO.findDetailForRevaluation(dataListCriteria, admissionId, programId, batchId, periodId, revaluationStatus, revalApprovalStatus, revaluationType, null, null, null, null, null);
			}
		}

		List<NameValueModel> facultyDataList = examinationResultDAO.findAllFacultiesByPeriodId(periodId);
		// Faculty rows are grouped by their id and later looked up by course variant id, so that
		// id is what links a faculty to a course.
		Map<Long, List<NameValueModel>> map = facultyDataList.stream().collect(Collectors.groupingBy(NameValueModel::getId));

		for (ExaminationStudentRevaluationModel examinationStudentRevaluationModel : examData) {
			
			examinationStudentRevaluationModel.setCurrencyCode(model.getCurrencyCode()!=null?model.getCurrencyCode():null);
			// This key must be built the same way as the keyVal keys above, or no row will find
			// its revaluation and every row will read "Pending".
			String planKey = examinationStudentRevaluationModel.getAdmissionId()+"-"+examinationStudentRevaluationModel.getCourseVariantId()+"-"+examinationStudentRevaluationModel.getPeriodId();
			if(model.getRevaluationFor().equals(RepetitionTypeEnum.EVENT_LEVEL)) {
				planKey = examinationStudentRevaluationModel.getAdmissionId()+"-"+examinationStudentRevaluationModel.getCourseVariantId()+"-"+examinationStudentRevaluationModel.getPeriodId()+"-"+
						examinationStudentRevaluationModel.getEventId();
			}

			if(keyVal.containsKey(planKey)) {
				ExaminationStudentRevaluation revaluation = keyVal.get(planKey);
				examinationStudentRevaluationModel.setStartDate(revaluation.getExamRevaluationRuleMapping().getStartDate());
				examinationStudentRevaluationModel.setEndDate(revaluation.getExamRevaluationRuleMapping().getEndDate());
				examinationStudentRevaluationModel.setAppliedDate(revaluation.getAppliedDate());
				examinationStudentRevaluationModel.setFeeAmount(revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getFeeAmount());
				examinationStudentRevaluationModel.setRevaluationTypeEnum(revaluation.getRevaluationType());
				if(revaluation.getBillHeader() != null) {
					examinationStudentRevaluationModel.setBillNo(revaluation.getBillHeader().getBillNo());
				}
				examinationStudentRevaluationModel.setExamRevaluationId(revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getExaminationRevaluation().getId());
				examinationStudentRevaluationModel.setMaxMasterCount(revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getExaminationRevaluation().getMaxRevaluationToApply());
				if(revaluation.getDocument() != null && !revaluation.getDocument().equals("")) {
					examinationStudentRevaluationModel.setDocumentId(DAOUtil.encryptData(revaluation.getDocument().getId().longValue()));
					examinationStudentRevaluationModel.setDocumentPath(revaluation.getDocument().getPath());
					examinationStudentRevaluationModel.setDocumentName(revaluation.getDocument().getName());
				}
				examinationStudentRevaluationModel.setStudentRevalId(revaluation.getId());
				examinationStudentRevaluationModel.setApprovalStatus(revaluation.getApprovalStatus().toString());
				// Only a settled bill moves the row to submitted and shows the marks, grade and
				// result status recorded before revaluation. Any other bill state, or no bill,
				// stays applied.
				if(revaluation.getBillHeader() != null && revaluation.getBillHeader().getBillStatus() != null &&
						revaluation.getBillHeader().getBillStatus().equals(BillStatus.SETTLED)) {
					examinationStudentRevaluationModel.setRevaluationStatus(ApplicationStatus.SUBMITTED.getCodeValue());
					examinationStudentRevaluationModel.setObtainedMarks(revaluation.getPreviousMarks());
					examinationStudentRevaluationModel.setFinalGrade(revaluation.getPreviousGrade());
					examinationStudentRevaluationModel.setResultStatus(revaluation.getPreviousResultStatus());

				}
				else {
					examinationStudentRevaluationModel.setRevaluationStatus(ApplicationStatus.APPLIED.getCodeValue());
				}
				examinationStudentRevaluationModel.setRemark(revaluation.getRemark());
			}
			else {
				examinationStudentRevaluationModel.setRevaluationStatus("Pending");
			}
			// Every row gets the same rule mapping settings, because one mapping is looked up per
			// period.
			if(model != null) {
				examinationStudentRevaluationModel.setFeePlanRuleStageId(model.getFeePlanRuleStageId());
				examinationStudentRevaluationModel.setExamRevalRuleMappingId(model.getExamRevalRuleMappingId());
				examinationStudentRevaluationModel.setMaxCourseEventToApply(model.getMaxCourseEventToApply());
				examinationStudentRevaluationModel.setRevaluationFor(model.getRevaluationFor());
				examinationStudentRevaluationModel.setWhetherRevalFeeApplicable(model.getWhetherRevalFeeApplicable());
			}
			if(map.containsKey(examinationStudentRevaluationModel.getCourseVariantId())) {
				List<NameValueModel> list = map.get(examinationStudentRevaluationModel.getCourseVariantId());
				ArrayList<String> facultyNames = new ArrayList<>();
				for(NameValueModel faculty : list) {
					if(faculty.getSecondValue() != null) {
						// The second value uses the same " , " separator as the join below, so it
						// reads as another name in the list.
						facultyNames.add(faculty.getValue()+" , "+faculty.getSecondValue());
					}
					else {
						facultyNames.add(faculty.getValue());
					}
				}
				examinationStudentRevaluationModel.setFacultyName(facultyNames.stream().collect(Collectors.joining(" , ")));
			}
		}

		return examData;
	}

	/**
	 * Builds the cross list either as an Excel sheet with one row per student course, or as a PDF
	 * with each student's courses joined into one line.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public byte[] generateCrossListForStudent(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Slashes become hyphens, and the character class then turns those hyphens into
		// underscores too, so "Cross List 2/3" ends as "Cross_List_2_3".
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		// These parameters are cast directly to Integer and String, so a Long or other type in the
		// map throws ClassCastException rather than being treated as absent.
		Integer programId = formDataParams.get("PROGRAM_ID") != null ? (Integer) formDataParams.get("PROGRAM_ID") : null;
		Integer batchId = formDataParams.get("BATCH_ID") != null ? (Integer) formDataParams.get("BATCH_ID") : null;
		String academyLocationIds = (formDataParams.get("ACADEMYLOCATION_ID") != null && !formDataParams.get("ACADEMYLOCATION_ID").equals("")) ? (String) formDataParams.get("ACADEMYLOCATION_ID") : null;
		Integer periodId = (formDataParams.get("PERIOD_ID") != null && !formDataParams.get("PERIOD_ID").equals("")) ? (Integer) formDataParams.get("PERIOD_ID") : null;
		Integer admissionId = (formDataParams.get("ADMISSION_ID") != null && !formDataParams.get("ADMISSION_ID").equals("")) ? (Integer) formDataParams.get("ADMISSION_ID") : null;
		StudentResultStatusEnum studentType = formDataParams.get("STUDENT_TYPE") != null && !formDataParams.get("STUDENT_TYPE").equals("") ? StudentResultStatusEnum.fromCodeName((String) formDataParams.get("STUDENT_TYPE")) : null;
		String evaluationGroupCode = formDataParams.get("EVALUATION_GROUP") != null && !formDataParams.get("EVALUATION_GROUP").equals("") ? (String) formDataParams.get("EVALUATION_GROUP") : null;
		Integer evaluationGroupId = formDataParams.get("EVALUATION_GROUP_ID") != null && !formDataParams.get("EVALUATION_GROUP_ID").equals("") ? (Integer) formDataParams.get("EVALUATION_GROUP_ID") : null;
		List<Long> academyLocationList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			// Academy locations arrive as one string and are split into ids. A blank string leaves
			// the list empty.
			academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		Map<String, RosterReportModel> keyVal = new HashMap<>();
		Map<Long, Long> courseHeaderMap = new HashMap<>();
		Map<Long, Long> srNoKey = new HashMap<>();
		// Only this report code takes the Excel path, and every other code falls through to the
		// PDF.
		if (exportDocumentData.getCode().equals("CROSS_LIST_FOR_STUDENT_RGI")) {
			List<RosterReportModel> rosterReportModels = new ArrayList<>();
			// Without an evaluation group id nothing is fetched, and the Excel report is built
			// from an empty list.
			if (evaluationGroupId != null) {
				rosterReportModels = examinationResultDAO.findDataForExcelCrossListReport(null, ((academyLocationList != null) ? academyLocationList : null), (programId != null) ? Long.valueOf(programId.longValue()) : null, (batchId != null) ? Long.valueOf(batchId.longValue()) : null, (periodId != null) ? Long.valueOf(periodId) : null, (admissionId != null) ? Long.valueOf(admissionId.longValue()) : null, studentType, true, (evaluationGroupId != null) ? Long.valueOf(evaluationGroupId.longValue()) : null);
				Long count = Long.valueOf(0L);
				// Numbers each student's courses as column headers and gives each student one serial number
				for (RosterReportModel rosterReportModel : rosterReportModels) {
					Long key = rosterReportModel.getAdmissionId();
					// Headers count up per student in row order: rows A, A, B, A get course$1,
					// course$2, course$1, course$3.
					if (courseHeaderMap.containsKey(key)) {
						courseHeaderMap.put(key, Long.valueOf(((Long)courseHeaderMap.get(key)).longValue() + 1L));
						rosterReportModel.setCourseHeader("course$" + ((Long)courseHeaderMap.get(key)).longValue());
					} else {
						courseHeaderMap.put(key, Long.valueOf(1L));
						rosterReportModel.setCourseHeader("course$" + ((Long)courseHeaderMap.get(key)).longValue());
					}
					// Serial numbers rely on rows arriving grouped by admission. A repeat row
					// resets count to that student's number, so the order A, B, A, C would give C
					// the number 2, the same as B.
					if (srNoKey.containsKey(key)) {
						count = (Long)srNoKey.get(key);
						rosterReportModel.setSrNo(count);
						continue;
					} 
					count = Long.valueOf(count.longValue() + 1L);
					srNoKey.put(key, count);
					rosterReportModel.setSrNo(count);
				} 
				rosterReportModels.stream().forEach(a -> a.setEvaluationGroupCode(evaluationGroupCode));
			} 
			exportDocumentData.setReportParams(formDataParams);
			return this.reportTemplateService.generateXcelXLSXReportWithJRGzipVirtualizer(exportDocumentData, rosterReportModels, null);
		} 
		List<RosterReportModel> rosterReportModels = this.evaluationPlanRankDAO.findDataForCrossListReport(null, ((academyLocationList != null) ? academyLocationList : null), (programId != null) ? Long.valueOf(programId.longValue()) : null, (batchId != null) ? Long.valueOf(batchId.longValue()) : null, (periodId != null) ? Long.valueOf(periodId) : null, (admissionId != null) ? Long.valueOf(admissionId.longValue()) : null, studentType, true);
		for (RosterReportModel rosterReportModel : rosterReportModels)
			keyVal.put(rosterReportModel.getAdmissionId() + "-" + rosterReportModel.getPeriodId(), rosterReportModel); 
		Map<Long, StringBuilder> studentListMap = new LinkedHashMap<>();
		Map<Long, RosterReportModel> studentReturnListMap = new LinkedHashMap<>();
		RosterReportModel rosterReportModel = new RosterReportModel();
		StringBuilder courseNewValue = null;
		Long courseId = null;
		// Collects the course codes of each student into one comma separated value
		for (RosterReportModel reportModel : rosterReportModels) {
			// Program and period names on the header model come from the last row processed.
			rosterReportModel.setProgramName(reportModel.getProgramName());
			rosterReportModel.setPeriodName(reportModel.getPeriodName());
			// The LinkedHashMap keeps the order in which each student first appears, but the
			// stored row is the student's last one.
			studentReturnListMap.put(reportModel.getAdmissionId(), reportModel);
			if (!studentListMap.containsKey(reportModel.getAdmissionId())) {
				// Only the part of the course code before the first hyphen is shown: "CS101-L" and
				// "MA201-T" become "CS101, MA201".
				courseNewValue = new StringBuilder(reportModel.getCourseCode().split("-")[0]);
				studentListMap.put(reportModel.getAdmissionId(), courseNewValue);
				courseId = reportModel.getCourseId();
				continue;
			} 
			if (studentListMap.get(reportModel.getAdmissionId()) != null)
				if (!courseId.equals(reportModel.getCourseId())) {
					// Both branches append to the builder already stored for the student. This one
					// also takes a copy, and courseId records the course just seen.
					courseNewValue = new StringBuilder((StringBuilder)studentListMap.get(reportModel.getAdmissionId()).append(", " + reportModel.getCourseCode().split("-")[0]));
					courseId = reportModel.getCourseId();
				} else {
					courseNewValue = ((StringBuilder)studentListMap.get(reportModel.getAdmissionId())).append(", " + reportModel.getCourseCode().split("-")[0]);
				}  
			studentListMap.put(reportModel.getAdmissionId(), courseNewValue);
		} 
		List<RosterReportModel> returnList = new ArrayList<>();
		for (Long admissionIdKey : studentReturnListMap.keySet()) {
			if (studentListMap.get(admissionIdKey) != null) {
				((RosterReportModel)studentReturnListMap.get(admissionIdKey)).setCourseCodesWithLevel(((StringBuilder)studentListMap.get(admissionIdKey)).toString());
				returnList.add(studentReturnListMap.get(admissionIdKey));
			} 
		} 
		if (evaluationGroupCode != null && !evaluationGroupCode.isEmpty())
			rosterReportModel.setEvaluationGroupCode(evaluationGroupCode); 
		rosterReportModel.setRosterReportModels(returnList);
		Map<String, Object> reportParams = new HashMap<>();
		// The PDF is built with an empty parameter map instead of the form parameters, which the
		// Excel path passes on.
		exportDocumentData.setReportParams(reportParams);
		List<SubReport> listForCommonReport = new ArrayList<>();
		// All students go into one SubReport as a single RosterReportModel that holds the per
		// student list.
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(rosterReportModel);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return this.reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}

}
