/*
 * Builds degree-audit data for one student in a program batch: pass and fail course counts, earned
 * against required credits, the CGPA with its classification band, a per-period tree of course
 * results, and a PDF export of the same figures. It also lists degree classifications with a count
 * of their batch mappings. Course rows from enrollment skip cancelled exams, are matched to
 * evaluation plan ranks by course variant and period, and are grouped by period. The grid adds
 * period ranks above those groups, while the export flattens them under one student summary.
 * Lookups use string keys joined from ids, so the key formats built in different methods must stay
 * in step.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSDegreeClassification;
import in.oblaro.academia.server.dao.DegreeClassificationBatchMappingDAO;
import in.oblaro.academia.server.dao.DegreeClassificationDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationProgramRankDAO;
import in.oblaro.academia.server.dao.ExamCancellationRequestDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.DegreeClassification;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.model.DegreeAuditReportGridModel;
import in.oblaro.academia.server.model.DegreeAuditReportModel;
import in.oblaro.academia.server.model.DegreeAuditReportStatusModel;
import in.oblaro.academia.server.model.DegreeClassificationExportReportModel;
import in.oblaro.academia.server.model.DegreeClassificationModel;
import in.oblaro.academia.server.model.DegreeClassificationPeriodModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.service.DegreeClassificationService;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public query method here runs in a read-only transaction that joins a caller's transaction
 * if one is open, so none of them may write through the DAOs.
 */
@Service("degreeClassificationService")
public class DegreeClassificationServiceImpl extends GenericServiceImpl<DegreeClassification> implements DegreeClassificationService {

	@Autowired
	private DegreeClassificationDAO degreeClassificationDAO;
	
	@Autowired
	private DegreeClassificationBatchMappingDAO degreeClassificationBatchMappingDAO;
	
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	
	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;
	
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	private EvaluationProgramRankDAO evaluationProgramRankDAO;

	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	
	@Autowired
	private ExamCancellationRequestDAO cancellationRequestDAO;
	
	@Autowired
	private ExaminationResultService examinationResultService;
	
	@Value("${document.constant.temp.dir}")
	private  String jasperDir;
	
	/**
	 * Keys read from the export's report parameter map. The caller must put the ids under exactly
	 * these names.
	 */
	private static final String RESOURCE_DIR = "RESOURCE_DIR";
	private static final String STUDENT_ID = "STUDENT_ID";
	private static final String BATCH_ID = "BATCH_ID";
	private static final String PROGRAM_ID = "PROGRAM_ID";
	
	/**
	 * Chart colours attached to each audit figure so the client can draw it without its own
	 * mapping.
	 */
	private static final String COLOR_RED = "#E5110F";
	private static final String COLOR_BLUE = "#4286F5";
	private static final String COLOR_GREEN = "#37761D";
	private static final String COLOR_YELLOW = "#FE9900";
	
	/**
	 * Hands the classification DAO to the generic base class, which uses it for the inherited CRUD
	 * operations.
	 */
	@Override
	public GenericDAO<DegreeClassification, Long> getBaseDAO() {
		return this.degreeClassificationDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSDegreeClassification> gridData(DataListCriteria dataListCriteria) {
		// Classification id to its batch mapping rows. Only the size of each list is used later.
		Map<Long, List<DegreeClassificationModel>> batchMappingCountMap = new HashMap<>();
		List<DegreeClassification> gridData = degreeClassificationDAO.gridData(dataListCriteria);
		List<WSDegreeClassification> wsDegreeClassificationList = new ArrayList<>(gridData.size());
		// All-null filters fetch every batch mapping, whatever the grid criteria, so counts cover
		// all batches.
		List<DegreeClassificationModel> batchMappingCountList = degreeClassificationBatchMappingDAO.
				gridData(null, null, null, null);
		// Groups mapping rows by classification id. Three rows with classification id 5 give an
		// entry 5 with a list of three.
		for(DegreeClassificationModel degreeClassificationBatchModel : batchMappingCountList) {
			if (batchMappingCountMap.containsKey(degreeClassificationBatchModel.getClassificationId())) {
				batchMappingCountMap.get(degreeClassificationBatchModel.getClassificationId()).add(degreeClassificationBatchModel);
			} else {
				List<DegreeClassificationModel> batchMappings = new ArrayList<>();
				batchMappings.add(degreeClassificationBatchModel);
				batchMappingCountMap.put(degreeClassificationBatchModel.getClassificationId(), batchMappings);
			}
		}
		for(DegreeClassification degreeClassification : gridData) {
			WSDegreeClassification wsDegreeClassification = this.mapper.map(degreeClassification, WSDegreeClassification.class);
			if(batchMappingCountMap != null && !batchMappingCountMap.isEmpty()){
				// A classification with no mapping rows gets null rather than 0 for its program
				// count.
				wsDegreeClassification.setProgramsAssociated(batchMappingCountMap.get(degreeClassification.getId()) != null ? ((long)batchMappingCountMap.get(degreeClassification.getId()).size()) : null);
			}
			wsDegreeClassificationList.add(wsDegreeClassification);
		}
		return wsDegreeClassificationList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DegreeAuditReportStatusModel> findAllCourseStatusByStudent(Long studentId, Long programId, Long batchId) {
		// The three counters and the set of period ids are filled in one pass over the plan rank
		// rows.
		int passedCourses = 0;
		int failedCourses = 0;
		int minRequiredCourses = 0;
		Set<Long> periodIds = new HashSet<>();
		List<DegreeAuditReportStatusModel> returnModels = new ArrayList<>();
		List<DegreeAuditReportModel> models = evaluationPlanRankDAO.findAllCourseStatusByStudent(studentId,programId,batchId,false);
		for(DegreeAuditReportModel model : models) {
			periodIds.add(model.getPeriodId());
			// Any status other than PASS, compared without regard to case, counts as failed, so
			// absent or withheld results count as failures too.
			if (model.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.toValue())) {
				passedCourses ++;
			} else {
				failedCourses ++;
			}
			// Overwritten on every row, so the value comes from the last row read. With no rows it
			// stays 0.
			minRequiredCourses = model.getMinCourses();
		}
		// Period ids collected from the ranked rows limit both counts to periods where the student
		// has results.
		Integer courseCount = studentCourseEnrollmentDAO.findCoursesCount(new ArrayList<>(periodIds), false, studentId);
		Integer permCount = programBatchCourseParamameterDAO.findAllCoursesForRegistration(programId, batchId, new ArrayList(periodIds), false);
		returnModels.add(getAduditReportModel("COURSES_FAILED", null, failedCourses, COLOR_RED));
		// Unattempted is registrable courses minus enrolled courses, floored at zero: 10
		// registrable and 7 enrolled give 3, while 10 and 12 give 0.
		returnModels.add(getAduditReportModel("COURSES_UNATTEMPTED", null, (permCount - courseCount) > 0 ? (permCount - courseCount) : 0, COLOR_YELLOW));
		returnModels.add(getAduditReportModel("COURSES_PASSED", null, passedCourses, COLOR_GREEN));
		returnModels.add(getAduditReportModel("MINIMUM_COURSES_REQUIRED", null, minRequiredCourses, COLOR_BLUE));
		return returnModels;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DegreeAuditReportStatusModel> findAllCreditStatusByStudent(Long studentId, Long programId, Long batchId) {
		// Kept as doubles so fractional credits add up exactly as the plan rank rows report them.
		double earnedCredits = 0;
		double minRequiredCredits = 0;
		Set<Long> periodIds = new HashSet<>();
		List<DegreeAuditReportStatusModel> returnModels = new ArrayList<>();
		List<DegreeAuditReportModel> models = evaluationPlanRankDAO.findAllCourseStatusByStudent(studentId,programId,batchId,false);
		for(DegreeAuditReportModel model : models) {
			periodIds.add(model.getPeriodId());
			if(model.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.toValue())){
				// Only passed courses add credits. A failed course with credits on its row adds
				// nothing.
				earnedCredits += model.getEarnedCredits();	
			}
			// Like the course minimum, this takes the minimum credits from the last row. With no
			// rows it stays 0.
			minRequiredCredits = model.getMinCredits().floatValue();
		}
		// Remaining credits never go negative: 160 required and 150 earned give 10, while 165
		// earned gives 0.
		if((minRequiredCredits - earnedCredits) >= 0) {
			returnModels.add(getAduditReportModel("REMAINING_CREDITS", minRequiredCredits - earnedCredits, null, COLOR_RED));
		} else {
			returnModels.add(getAduditReportModel("REMAINING_CREDITS", 0.0, null, COLOR_RED));
		}
		returnModels.add(getAduditReportModel("CREDITS_EARNED", earnedCredits, null, COLOR_GREEN));
		returnModels.add(getAduditReportModel("MINIMUM_CREDITS_REQUIRED", minRequiredCredits, null, COLOR_BLUE));
		return returnModels;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DegreeAuditReportStatusModel> findCgpaByStudent(Long studentId, Long programId, Long batchId) {
		// Defaults returned when the student has no program rank or the batch has no
		// classifications: CGPA 0, a fixed green, and an empty remark.
		Double cgpa = 0d;
		String graphColor = "#38990F";
		String remark = "";
		List<DegreeAuditReportStatusModel> returnModels = new ArrayList<>();
		List<EvaluationProgramRank> evaluationProgramRankList = evaluationProgramRankDAO.
				findByBatchStudentId(batchId, studentId, null);
		List<DegreeClassificationModel> remarks = degreeClassificationBatchMappingDAO.findByBatchId(batchId);
		if (remarks != null && !remarks.isEmpty() && evaluationProgramRankList != null && !evaluationProgramRankList.isEmpty()) {
			// Only the first program rank row is used.
			EvaluationProgramRank evaluationProgramRank = evaluationProgramRankList.get(0);
			for(DegreeClassificationModel model :remarks) {
				// Bounds are inclusive at both ends. When ranges overlap, the last matching
				// classification in list order sets the values.
				if (model.getCGPAOrPercentageRangeFrom() <= evaluationProgramRank.getCgpa() && 
						model.getCGPAOrPercentageRangeTo() >= evaluationProgramRank.getCgpa()) {
					cgpa = evaluationProgramRank.getCgpa();
					// The colour and remark change only for a band with a non-blank graph colour.
					// A band without one still sets the CGPA but keeps the default colour and an
					// empty remark.
					if (StringUtils.isNotBlank(model.getGraphColor())) {
						graphColor = model.getGraphColor();
						// The remark text has the form from - to:remarks, giving the band and its
						// label in one string.
						remark = model.getCGPAOrPercentageRangeFrom()+" - "+model.getCGPAOrPercentageRangeTo()+":"+model.getRemarks();
					}
			}
		}
	}
		DegreeAuditReportStatusModel model = getAduditReportModel("CGPA", cgpa, null, graphColor);
		model.setRemark(remark);
		returnModels.add(model);
		return returnModels;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DegreeAuditReportGridModel> findDegreeAuditGridDataByStudent(Long studentId, Long programId, Long batchId) {
		List<DegreeAuditReportGridModel> returnModelList = new ArrayList<>();
		List<DegreeClassificationExportReportModel> gridModels = studentCourseEnrollmentDAO.findByBatchStudentId(batchId, studentId);
		List<NameValueModel> atktEventList = examinationResultService
				.whetherEquivalentEventByStudentAndbatchId(studentId, batchId);
		// Counts equivalent events per pair of ids joined with an underscore. getCourseModel looks
		// these counts up with admission id and course id in that format, so a change to either
		// side must be made to both.
		Map<String, Integer> atktMap = new HashMap<>();
		if (atktEventList != null && !atktEventList.isEmpty()) {
				atktEventList.forEach(model -> {
					String key1 = model.getId() + "_" + model.getLongValue();
					if (!atktMap.isEmpty() && atktMap.containsKey(key1)) {
						atktMap.put(key1, atktMap.get(key1) + 1);
					} else {
						atktMap.put(key1, 1);
					}
				});
			}
		// Period rank rows keyed by period, merged below with course groups that use the same
		// period id keys.
		Map<Long, NameValueModel> rankModel = getPeriodRankModel(studentId, programId, batchId);
		Map<Long, List<DegreeClassificationPeriodModel>> courseModel = getCourseModel(studentId, programId, batchId, gridModels, atktMap);
		if (courseModel != null && !courseModel.isEmpty()) {
			for (Map.Entry<Long, List<DegreeClassificationPeriodModel>> entry : courseModel.entrySet()) {
				Long key = entry.getKey();
				List<DegreeClassificationPeriodModel> listValue = entry.getValue();
				// Only passed courses carry credits on their rows, so this total is the credits
				// earned in the period.
				Float totalCredit = getTotalCreditByCourses(listValue);
				NameValueModel periodRankModel = rankModel.get(key);
				DegreeAuditReportGridModel returnModel = new DegreeAuditReportGridModel();
				DegreeClassificationPeriodModel periodModel = null;
				if (listValue != null && !listValue.isEmpty() ) {
					// The first course row supplies the period name and sequence when no period
					// rank exists.
					periodModel = listValue.get(0);
				}
				if (periodRankModel != null) {
					returnModel.setCgpa(periodRankModel.getDoubleValue());
					returnModel.setCredits(totalCredit);
					returnModel.setPercentage(periodRankModel.getSecondDoubleValue());
					returnModel.setPeriodId(periodRankModel.getSecondId());
					returnModel.setPeriodName(periodRankModel.getValue());
					returnModel.setTreeNode(periodRankModel.getValue());
					returnModel.setPercentageCgpa(getPercentageCgpa(periodRankModel.getDoubleValue(), periodRankModel.getSecondDoubleValue()));
					returnModel.setChildren(listValue);
					// The model is added before its sequence is set. It is the same object, so the
					// sort below still sees the sequence.
					returnModelList.add(returnModel);
					if (periodModel != null) {
						returnModel.setProgramPeriodSeq(periodModel.getProgramPeriodSeq());
					}
				} else {		
					// A period with neither a rank row nor any course rows is left out of the
					// grid.
					if (periodModel != null) {
						returnModel.setPeriodName(periodModel.getPeriodName());
						returnModel.setTreeNode(periodModel.getPeriodName());
						returnModel.setProgramPeriodSeq(periodModel.getProgramPeriodSeq());
						// Periods without a rank row show zero CGPA, zero credits and zero
						// percentage, and their display text becomes - / -.
						returnModel.setCgpa(0.0);
						returnModel.setCredits(0f);
						returnModel.setPercentage(0.0);
						returnModel.setPeriodId(key);
						returnModel.setPercentageCgpa(getPercentageCgpa(null, null));
						returnModel.setChildren(listValue);
						returnModelList.add(returnModel);
					}
				}
		}
		}
		// The course map is a HashMap with no fixed order, so periods are sorted by program period
		// sequence. A pair where either sequence is null compares as equal.
		Collections.sort(returnModelList, (o1, o2) -> {
			return o1.getProgramPeriodSeq() != null && o2.getProgramPeriodSeq() != null ? 
					o1.getProgramPeriodSeq().compareTo(o2.getProgramPeriodSeq()) : 0;
		});
		return returnModelList; 
	}

	private Float getTotalCreditByCourses(List<DegreeClassificationPeriodModel> listValue) {
		float credits = 0f;
		// Sums course credits, so 4, 3 and 0 give 7.0. An empty list gives 0.
		for (DegreeClassificationPeriodModel value : listValue) {
			credits = credits + value.getCredits();
		}
		return credits;
	}

	/**
	 * Formats percentage first and CGPA second, with a dash for a missing value: (8.2, 76.5) gives
	 * 76.5 / 8.2, and two nulls give - / -.
	 */
	private String getPercentageCgpa(Double doubleValue, Double secondDoubleValue) {
		if (doubleValue != null && secondDoubleValue != null) {
			return secondDoubleValue+" / "+doubleValue;
		} else if(secondDoubleValue != null){
			return secondDoubleValue+" / "+"-";
		} else if (doubleValue != null) {
			return "- / "+doubleValue;
		} else {
			return "- / -";
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateDegreeAuditExportReport(ExportDocumentData exportDocumentData) {
		int passedCourses = 0;
		float earnedCredits = 0f;
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Makes the title safe for a file name. Spaces become underscores, then slashes become
		// hyphens, and the regex then turns hyphens, plus signs, dots, carets, colons and commas
		// into underscores. Audit 2/3: A.B becomes Audit_2_3__A_B.
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").
				replace("/", "-").replaceAll("[-+.^:,]","_"));
		// Each id is parsed from the value's string form only when present and not an empty
		// string. Otherwise it is null, and a non-numeric value makes Long.parseLong throw.
		Long programId = formDataParams.get(PROGRAM_ID) != null && !formDataParams.get(PROGRAM_ID).equals("") ? 
				Long.parseLong(formDataParams.get(PROGRAM_ID).toString()) : null;
		Long batchId = formDataParams.get(BATCH_ID) != null && !formDataParams.get(BATCH_ID).equals("") ? 
				Long.parseLong(formDataParams.get(BATCH_ID).toString()) : null;
		Long studentId = formDataParams.get(STUDENT_ID) != null && !formDataParams.get(STUDENT_ID).equals("") ? 
				Long.parseLong(formDataParams.get(STUDENT_ID).toString()) : null;
		String resourceDir = formDataParams.get(RESOURCE_DIR) != null && !formDataParams.get(RESOURCE_DIR).equals("") ?
				(String.valueOf(formDataParams.get(RESOURCE_DIR).toString())) : null;

		List<DegreeClassificationExportReportModel> returnList = new ArrayList<>();
		DegreeClassificationExportReportModel returnModel = new DegreeClassificationExportReportModel();		
		List<DegreeClassificationExportReportModel> degreeClassificationExportReportModel = studentCourseEnrollmentDAO.findByBatchStudentId(batchId, studentId);
		// Zero minimums are kept when the student has no enrollment rows, so the arithmetic below
		// always has numbers to work with.
		returnModel.setMinimumCourseRequired(0);
		returnModel.setMinimumCreditRequired(0.0f);
		
		// Header fields are rewritten from every row, so the last row's values are the ones
		// reported.
		for (DegreeClassificationExportReportModel mainModel : degreeClassificationExportReportModel) {
			returnModel.setStudentName(mainModel.getStudentName());
			returnModel.setStudentCode(mainModel.getStudentCode());
			returnModel.setGenders(mainModel.getGenders());
			returnModel.setProgramName(mainModel.getProgramName());
			returnModel.setBatchName(mainModel.getBatchName());
			Date s = mainModel.getBatchStartDate();
			Date e = mainModel.getBatchEndDate();
			if (s != null && e != null) {
				// Duration is the difference of calendar years only: a batch from March 2019 to
				// June 2023 gives 4. The 1900 offsets cancel out.
				returnModel.setDuration(Long.valueOf((e.getYear()+1900 - (s.getYear() + 1900))));
			}
			returnModel.setMinimumCourseRequired((mainModel.getMinimumCourseRequired() == null ? 0 : mainModel.getMinimumCourseRequired()));
			returnModel.setMinimumCreditRequired((mainModel.getMinimumCreditRequired() == null ? 0f : mainModel.getMinimumCreditRequired()));
		}
		NameValueModel nameValueModel = programBatchStudentDAO.findStudentCurrentPeriod(null, studentId);
		if (nameValueModel != null && StringUtils.isNotBlank(nameValueModel.getValue())) {
			returnModel.setCurrentPeriod(nameValueModel.getValue());
		}
		List<EvaluationProgramRank> evaluationProgramRankList = evaluationProgramRankDAO.
				findByBatchStudentId(batchId, studentId, null);
		if (evaluationProgramRankList != null && !evaluationProgramRankList.isEmpty()) {
			EvaluationProgramRank evaluationProgramRank = evaluationProgramRankList.get(0);
			returnModel.setCuurentCGPA(evaluationProgramRank.getCgpa());
		}
		// Uses the same ranked course query as the audit charts, so passed counts and credits here
		// agree with them.
		List<DegreeAuditReportModel> models = evaluationPlanRankDAO.findAllCourseStatusByStudent(studentId, programId,batchId, false);
		for (DegreeAuditReportModel model : models) {
			if (model.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.toValue())) {
				passedCourses ++;
				// The running total keeps fractional credits. Adding 2.5 and then 2.5 gives 5.
				earnedCredits += model.getEarnedCredits();
			}
		}
		// Outstanding courses and credits are not floored at zero, unlike the unattempted figure
		// in findAllCourseStatusByStudent: 40 required and 42 passed give -2.
		returnModel.setOutStandingCourse(returnModel.getMinimumCourseRequired() - passedCourses);
		returnModel.setOutStandingCredit((returnModel.getMinimumCreditRequired() - earnedCredits));
		// Widened to double so the division keeps its fraction: 30 passed of 40 required give
		// 75.0.
		double passedCourseDouble = passedCourses;
		// A minimum of zero or null gives 0.0 instead of dividing by zero.
		if (returnModel.getMinimumCourseRequired() != null && returnModel.getMinimumCourseRequired() > 0) {
			returnModel.setOverallPercentageToCompletion((passedCourseDouble/returnModel.getMinimumCourseRequired()) * 100);
		} else {
			returnModel.setOverallPercentageToCompletion(0.0);
		}
		List<DegreeClassificationModel> remarks = degreeClassificationBatchMappingDAO.findByBatchId(batchId);
		// Uses the same inclusive range test as findCgpaByStudent. When several bands match, the
		// last one sets the recommendation and the status.
		if (remarks != null && !remarks.isEmpty() && evaluationProgramRankList != null && !evaluationProgramRankList.isEmpty()) {
			EvaluationProgramRank evaluationProgramRank = evaluationProgramRankList.get(0);
			for(DegreeClassificationModel model :remarks) {
				if (model.getCGPAOrPercentageRangeFrom() <= evaluationProgramRank.getCgpa() && 
						model.getCGPAOrPercentageRangeTo() >= evaluationProgramRank.getCgpa()) {
					returnModel.setRecommendationDecision(model.getRecommendation());
					returnModel.setOverallStatus(model.getRemarks());
				}
			}
		}
		// A null equivalent-event map makes attempt numbers depend only on how many periods a
		// course appears in and on whether marks exist.
		Map<Long, List<DegreeClassificationPeriodModel>> courseModel = getCourseModel(studentId, programId, batchId, degreeClassificationExportReportModel, null);
		List<DegreeClassificationPeriodModel> courseModels = new ArrayList<> ();
		// The period grouping is dropped for the PDF, which lists every course in one table
		// ordered by period sequence.
		for (List<DegreeClassificationPeriodModel> model :courseModel.values()) {
			courseModels.addAll(model);
		}
		Collections.sort(courseModels, (o1, o2) -> {
			return o1.getProgramPeriodSeq() != null && o2.getProgramPeriodSeq() != null ? 
					o1.getProgramPeriodSeq().compareTo(o2.getProgramPeriodSeq()) : 0;
		});
		returnModel.setDegreeClassificationPeriodModel(courseModels);
		returnList.add(returnModel);
		// The report template takes a list of sub-reports, each with its own list, so the single
		// summary model is wrapped twice. No extra parameters are passed.
		List<DegreeClassificationExportReportModel> temp = new ArrayList<>();
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		temp.addAll(returnList);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return this.reportTemplateService.generatePdfReport(exportDocumentData,resourceDir, new HashMap<>(), listForCommonReport);
	}
	
	/**
	 * Callers fill either the double or the integer value and leave the other null, so the client
	 * can tell count figures from credit and CGPA figures.
	 */
	private DegreeAuditReportStatusModel getAduditReportModel(String name, Double doubleValue, Integer intValue, String colorCode) {
		DegreeAuditReportStatusModel model = new DegreeAuditReportStatusModel();
		model.setName(name);
		model.setIntValue(intValue);
		model.setDoubleValue(doubleValue);
		model.setColorCode(colorCode);
		return model;
	}
	
	private Map<Long, List<DegreeClassificationPeriodModel>> getCourseModel(Long studentId, Long programId, Long batchId, 
			List<DegreeClassificationExportReportModel> gridModels, Map<String, Integer> atktMap) {
		// Pairs of course id and period id, joined with a hyphen, for exams the student has
		// cancellation requests on. Matching enrollment rows are skipped entirely.
		List<NameValueModel> nameValueModels = cancellationRequestDAO.findAllByStudentId(studentId, batchId);
		Set<String> cancellationDataSet = new HashSet<>();
		for (NameValueModel nameValueModel : nameValueModels) {
			cancellationDataSet.add(nameValueModel.getId()+"-"+nameValueModel.getSecondId());
		}
		Map<String, DegreeAuditReportModel> planRankMap = getPlanRankModel(studentId, programId, batchId);
		Map<Long, List<DegreeClassificationPeriodModel>> map = new HashMap<>();
		// Course id to a holder of the period last seen for that course, in id, and the number of
		// distinct periods seen, in sequence.
		Map<Long, NameValueModel> courseMap = new HashMap<>();
		for(DegreeClassificationExportReportModel model : gridModels) {
			if(!cancellationDataSet.contains(model.getCourseId()+"-"+model.getPeriodId())){
				DegreeClassificationPeriodModel returnModel = null;
				NameValueModel mapModel = null;
				// The key format must match the one used to build the equivalent-event counts in
				// findDegreeAuditGridDataByStudent.
				String key = model.getAdmissionId()+"_"+model.getCourseId();
				if (courseMap.containsKey(model.getCourseId())) {
					mapModel = courseMap.get(model.getCourseId());
					int count = mapModel.getSequence();
					// A repeat course row in a new period counts as another attempt. Another row
					// in the same period as the last one recorded is skipped. Only the most recent
					// period is compared, so periods A, B, A count three.
					if (!(model.getPeriodId().equals(mapModel.getId()))) {
						returnModel = new DegreeClassificationPeriodModel();
						count = count + 1;
						mapModel.setSequence(count);
						mapModel.setId(model.getPeriodId());
						courseMap.put(model.getCourseId(), mapModel);
						// Equivalent events take priority: two recorded events give attempt number
						// 3. Otherwise a repeat shows its period count whether or not marks exist.
						if (atktMap != null && atktMap.containsKey(key)) {
							returnModel.setNoOfExamAttempt(String.valueOf(atktMap.get(key) + 1));
						} else if (StringUtils.isNotBlank(model.getMarksObtained())) {
							returnModel.setNoOfExamAttempt(String.valueOf(count));
						} else {
							returnModel.setNoOfExamAttempt(String.valueOf(count));
						}
					} else {
						continue;
					}
				} else {
					returnModel = new DegreeClassificationPeriodModel();
					mapModel = new NameValueModel();
					mapModel.setId(model.getPeriodId());
					mapModel.setSequence(1);
					courseMap.put(model.getCourseId(), mapModel);
					// A course's first occurrence shows 1 attempt when marks exist and 0 when they
					// do not, unless equivalent events exist.
					if (atktMap != null && atktMap.containsKey(key)) {
						returnModel.setNoOfExamAttempt(String.valueOf(atktMap.get(key) + 1));
					} else if (StringUtils.isNotBlank(model.getMarksObtained())) {
						returnModel.setNoOfExamAttempt(String.valueOf(1));
					} else {
						returnModel.setNoOfExamAttempt(String.valueOf(0));
					}
				}
				// The key joins course variant id and period id in the same format
				// getPlanRankModel uses for its map keys.
				DegreeAuditReportModel rankModel = planRankMap.get(model.getCourseVariantId()+"_"+model.getPeriodId());
				returnModel.setProgramPeriodSeq(model.getProgramPeriodSeq());
				returnModel.setAcademicTerm(model.getAcademicTerm());
				returnModel.setCourseCode(model.getCourseCode());
				returnModel.setCourseId(model.getCourseId());
				returnModel.setCourseName(model.getCourseName());
				returnModel.setTreeNode(model.getCourseCode()+"/"+model.getCourseName());
				returnModel.setPeriodName(model.getPeriodName());
				// A null flag counts as Mandatory, because only Boolean.TRUE marks a course
				// Optional.
				if (Boolean.TRUE.equals(model.getWhetherOptional())) {
					returnModel.setCourseType("Optional");
				} else {
					returnModel.setCourseType("Mandatory");
				}
				if (rankModel != null) {
					setDataWhenRankModelIsNotNull(rankModel, returnModel);
				} else {
					// With no plan rank row, both status and mark show the dash code and credits
					// are 0.
					setResultStatusAndObtainedMarkGradeAndCredits(returnModel, ExamResultStatusEnum.DASH.getCodeValue(),
							ExamResultStatusEnum.DASH.getCodeValue(), 0f);
				}
				// Groups course rows by period id. Rows are kept in the order the enrollment rows
				// arrive.
				if (map.containsKey(model.getPeriodId())) {
					List<DegreeClassificationPeriodModel> mapList = map.get(model.getPeriodId());
					mapList.add(returnModel);
					map.put(model.getPeriodId(), mapList);
				} else {
					List<DegreeClassificationPeriodModel> mapList = new ArrayList<>();
					mapList.add(returnModel);
					map.put(model.getPeriodId(), mapList);
				}
			}
		}
		return map;
	}
	
	/**
	 * Statuses are compared with enum code names without regard to case. Absent shows as a FAIL
	 * status with the absent code in the mark column, and only PASS carries earned credits. Any
	 * other status is shown as it stands, with its mark or a dash.
	 */
	private void setDataWhenRankModelIsNotNull(DegreeAuditReportModel rankModel, DegreeClassificationPeriodModel returnModel) {
		if (rankModel.getStatus() != null) {
			  if(rankModel.getStatus().equalsIgnoreCase(ExamResultStatusEnum.ABSENT.getCodeName())) {
				setResultStatusAndObtainedMarkGradeAndCredits(returnModel, ExamResultStatusEnum.FAIL.getCodeName(), 
						ExamResultStatusEnum.ABSENT.getCodeValue(), 0f);						
			} else if (rankModel.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.getCodeName())) {
				setResultStatusAndObtainedMarkGradeAndCredits(returnModel, ExamResultStatusEnum.PASS.getCodeName(), 
						rankModel.getMarkOrGrade(), rankModel.getEarnedCredits());
			} else if (rankModel.getStatus().equalsIgnoreCase(ExamResultStatusEnum.FAIL.getCodeName())) {
				setResultStatusAndObtainedMarkGradeAndCredits(returnModel, ExamResultStatusEnum.FAIL.getCodeName(), 
						rankModel.getMarkOrGrade(), 0f);
			} else {
				if (StringUtils.isNotBlank(rankModel.getMarkOrGrade())) {
					setResultStatusAndObtainedMarkGradeAndCredits(returnModel, rankModel.getStatus(), 
							rankModel.getMarkOrGrade(), 0f);
				} else {
					setResultStatusAndObtainedMarkGradeAndCredits(returnModel, rankModel.getStatus(), 
							ExamResultStatusEnum.DASH.getCodeValue(), 0f);
				}
			}
		} else {
			setResultStatusAndObtainedMarkGradeAndCredits(returnModel, ExamResultStatusEnum.DASH.getCodeValue(), 
					ExamResultStatusEnum.DASH.getCodeValue(), 0f);
		}
	}
	
	/**
	 * Sets status, mark or grade and credits together, so every course row gets all three filled
	 * on every branch.
	 */
	private void setResultStatusAndObtainedMarkGradeAndCredits(DegreeClassificationPeriodModel returnModel, 
			String resultStatus, String obtainedMarkGrade, float credits) {
		returnModel.setResultStatus(resultStatus);
		returnModel.setObtainedMarkGrade(obtainedMarkGrade);
		returnModel.setCredits(credits);
	}
	
	private Map<String, DegreeAuditReportModel> getPlanRankModel(Long studentId, Long programId, Long batchId) {
		// Passes null for the last flag where the other callers pass false, so this map may hold
		// rows the count queries leave out.
		List<DegreeAuditReportModel> planModels = evaluationPlanRankDAO.findAllCourseStatusByStudent(studentId, programId, batchId, null);
		Map<String, DegreeAuditReportModel> map = new HashMap<>();
		for (DegreeAuditReportModel model : planModels) {
			// A grade is preferred over numeric marks, and the dash code is used when neither
			// exists. This fills the markOrGrade value shown on course rows.
			if (model.getGrade() != null) {
				model.setMarkOrGrade(model.getGrade());
			} else if (model.getObtainedMarks() != null) {
				model.setMarkOrGrade(model.getObtainedMarks().toString());
			} else {
				model.setMarkOrGrade(ExamResultStatusEnum.DASH.getCodeValue());
			}
			// A later row with the same variant and period key replaces the earlier one.
			map.put(model.getSecondId()+"_"+model.getPeriodId(), model);
		}
		return map;
	}
	
	private Map<Long, NameValueModel> getPeriodRankModel(Long studentId, Long programId, Long batchId) {
		List<NameValueModel> rankModel = evaluationPeriodRankDAO.findRankDataForDegreeAuditReport(studentId, programId, batchId);
		Map<Long, NameValueModel> map = new HashMap<>();
		for (NameValueModel model : rankModel) {
			// Keyed by secondId, which the grid matches against period ids and copies into the
			// row's period id. A duplicate key keeps the last row.
			map.put(model.getSecondId(), model);
		}
		return map;
	}
}
