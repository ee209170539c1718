/*
 * Produces exam-result data for the academia server. Simple lookups go straight to the rank DAO,
 * and a method-level mark entry report turns rank entities into flat row models. Two generators
 * build report bytes. The period-level marksheet path reads filters from the export request and
 * fetches rows. It adds hall ticket, assessment group, mother name, student type and grace marks,
 * then turns each row into many cloned rows, one per spreadsheet column, for an Excel file. The
 * consolidated internal marks path collects serial numbers, totals and hall tickets in local maps,
 * writes them back onto each row, and passes the list inside one model as a PDF sub-report.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSMarkModerationModel;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.ConsolidatedInternalMarksReportModel;
import in.oblaro.academia.server.model.EvaluationSequenceDetailParamModel;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.LevelThreeRankDataModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.PeriodLevelMarksheetReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.EvaluationSequenceRankService;
import in.oblaro.academia.server.util.ExaminationUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean named evaluationSequenceRankService. All working maps and lists are created inside
 * each call, so the bean keeps no per-request state between calls; its fields are only injected
 * collaborators and constant parameter keys.
 */
@Service("evaluationSequenceRankService")
public class EvaluationSequenceRankServiceImpl extends GenericServiceImpl<EvaluationSequenceRank> implements EvaluationSequenceRankService {
	/*
	* The variable to store program id.
	*/
	private static final String PROGRAM_ID = "PROGRAM_ID";
	/*
	* The variable to store batch id.
	*/
	private static final String BATCH_ID = "BATCH_ID";
	/*
	* The variable to store period id.
	*/
	private static final String PERIOD_ID = "PERIOD_ID";
	/*
	* The variable to store academic term id.
	*/
	private static final String ACADEMIC_TERM_ID = "ACADEMIC_TERM_ID";
	/*
	* The variable to store academic location id.
	*/
	private static final String ACADMEMY_LOCATION_IDS = "ACADMEMY_LOCATION_IDS";
	/*
	* The variable to store admissionId.
	*/
	private static final String ADMISSION_ID = "ADMISSION_ID";
	/**
	* The DAO object for EvaluationSequenceRank.
	*/
	@Autowired
	@Qualifier("evaluationSequenceRankDAO")
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	/**
	* The DAO object for EvaluationPlanRank.
	*/
	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	/** 
	* The service object of ReportTemplateService
	*/
	@Autowired
	private ReportTemplateService reportTemplateService;
	
	/**
	* The DAO object for Student
	*/
	@Autowired
	private StudentDAO studentDAO;
	
	/**
	* The DAO object for ExaminationResult
	*/
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	/**
	 * Reads typed values out of the report form parameters. Also supplies the grace-mark
	 * moderation map used by the marksheet report.
	 */
	@Autowired
	private ExaminationUtil examinationUtil;
	/**
	* Default constructor
	*/
	EvaluationSequenceRankServiceImpl(){}
	
	/**
	* Returns DAO object used in generic service.
	* @return dao object.
	*/
	@Override
	public GenericDAO<EvaluationSequenceRank, Long> getBaseDAO() {
		// Hands the rank DAO to GenericServiceImpl, so the inherited generic operations act on
		// EvaluationSequenceRank.
		return evaluationSequenceRankDAO;
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<MarkSheet> findAllRecordsByLevel3Id(Long evaluationPlanLevelThreeId, Long admissionId) {
	    // Only the level three id goes to the DAO; the rows come back as MarkSheet entities.
	    return evaluationSequenceRankDAO.findAllRecordsByLevel3Id(evaluationPlanLevelThreeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Object> findDataForRankRange(Long detailSequenceId, Long evaluationPlanId,
			Integer fromRank, Integer toRank) {
		// Stays empty when the DAO returns no rows, so callers must allow for missing maxMarks,
		// minMarks and count keys.
		Map<String, Object> map= new HashMap<>();
		// A detail sequence id selects the sequence-level rank table. Without it the plan-level
		// table is queried with evaluationPlanId instead, and the rank range is the same for both.
		if(detailSequenceId != null) {
			// Each row is read as an Object[] holding max marks, min marks and count in that
			// order. If several rows come back, the last row's values are the ones left in the
			// map.
			List<EvaluationSequenceRank> records = evaluationSequenceRankDAO.findDataForRankRange(detailSequenceId, fromRank, toRank);
			for (Iterator iterator = records.iterator(); iterator.hasNext();) {
				Object[] row = (Object[]) iterator.next();
				map.put("maxMarks", row[0]);
				map.put("minMarks", row[1]);
				map.put("count", row[2]);
			}
		} else {
			// Plan-level branch: the row layout and the rule that the last row wins are the same
			// as in the sequence branch above.
			List<EvaluationPlanRank> records = evaluationPlanRankDAO.findDataForRankRange(evaluationPlanId, fromRank, toRank);
			for (Iterator iterator = records.iterator(); iterator.hasNext();) {
				Object[] row = (Object[]) iterator.next();
				map.put("maxMarks", row[0]);
				map.put("minMarks", row[1]);
				map.put("count", row[2]);
			}
		}
		return map;
	}
	
	/**
	 * Method to get Level Mark Entry Report by taking as input admissionIds, programId, batchId, periodId,
	 * sectionIds, courseId, courseVariantId, evaluationPlanId, evaluationPlanLevelOneId,
	 * evaluationPlanLevelTwoId, evaluationSequenceId, intakeYearId, academicTermId, dataListCriteria, studentStatus.
	 * Results from the DAO are wrapped in the ExamReportModel and this list is returned as result
	 * @param admissionIds the admissionIds
	 * @param programId the programId
	 * @param batchId the batchId
	 * @param periodId the periodId
	 * @param sectionIdss the sectionIds
	 * @param courseId the courseId
	 * @param courseVariantId the courseVariantId
	 * @param evaluationPlanId the evaluationPlanId
	 * @param evaluationPlanLevelOneId the evaluationPlanLevelOneId.
	 * @param evaluationPlanLevelTwoId the evaluationPlanLevelTwoId.
	 * @param evaluationSequenceId the evaluationSequenceId
	 * @param intakeYearId the intakeYearId.
	 * @param academicTermId academicTermId
	 * @param dataListCriteria a dataListCriteria
	 * @param studentStatus studentStatus
	 * @return List of ExamReportModel list.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExamReportModel> methodLevelMarkEntryReport(List<Long> admissionIds, Long programId, Long batchId,
			Long periodId, List<Long> sectionIdss, Long courseId, Long courseVariantId, Long evaluationPlanId,
			Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId,
			Long intakeYearId, Long academicTermId, DataListCriteria dataListCriteria, Boolean studentStatus) {
		// All filters go to the DAO unchanged. The mapping below follows admission, student,
		// program, evaluation sequence (header, level two, level one, plan) and period with batch
		// without null checks, so those links must be present on every result.
		List<EvaluationSequenceRank> results = evaluationSequenceRankDAO.methodLevelMarkEntryReport(admissionIds, programId, batchId,
				periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, evaluationPlanLevelOneId,
				evaluationPlanLevelTwoId, evaluationSequenceId, intakeYearId, academicTermId, dataListCriteria, studentStatus);
		// Sized to the result count, since exactly one model is added per entity.
		List<ExamReportModel> returnList = new ArrayList<>(results.size());
		ExamReportModel model;
		for(EvaluationSequenceRank result : results) {
			model = new ExamReportModel();
			model.setAdmissionId(result.getAdmission().getId());
			model.setAdmissionCode(result.getAdmission().getCode());
			// Course variant is optional. Without it, the course and variant names stay unset;
			// with a variant but no course, only the variant code is filled.
			if(result.getCourseVariant() != null) {
				if(result.getCourseVariant().getCourse() != null)
					model.setCourseName(result.getCourseVariant().getCourse().getCourseCodeName());
				model.setCourseVariantName(result.getCourseVariant().getCourseVariantCode());
			}
			model.setEvaluationMethodName(result.getEvaluationSequence().getSequenceHeader().getSequenceName());
			model.setEvaluationSubTypeName(result.getEvaluationSequence().getEvaluationPlanLevelTwo().getLevelName());
			model.setEvaluationTypeName(result.getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getLevelName());
					
					// Null numbers become an empty string instead of the text "null", so blank
					// cells appear in the report; non-null values are turned into text with string
					// concatenation.
					model.setOutOfMarks(result.getMarksObtainedFrom()!=null?result.getMarksObtainedFrom()+"":"");
					model.setObtainedMarks(result.getObtainedMarks()!=null?result.getObtainedMarks()+"":"");
					model.setGradeObtainedFrom(result.getGradeObtainedFrom()!=null?result.getGradeObtainedFrom()+"":"");
					model.setGrade(result.getGrade()!=null?result.getGrade()+"":"");
			model.setEvaluationPlanName(result.getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan().getEvaluationPlanNumber());
			// Course and section ranks are copied as they are and may be null.
			model.setCourseRank(result.getCourseRank());
			model.setSectionRank(result.getSectionRank());
			model.setGradePoint(result.getGradePoint()!= null ? result.getGradePoint()+"" : "");
			model.setEffectiveMarks(result.getEffectiveMarks()!= null ? result.getEffectiveMarks()+"" : "");
			model.setExamResultStatus(result.getStatus());
			model.setStudentName(result.getAdmission().getStudent().getPrintName());
			model.setStudentCode(result.getAdmission().getStudent().getCode());
			model.setFirstName(result.getAdmission().getStudent().getFirstName());
			model.setMiddleName(result.getAdmission().getStudent().getMiddleName());
			model.setLastName(result.getAdmission().getStudent().getLastName());
			model.setProgramName(result.getAdmission().getProgram().getProgramName());
			model.setBatchName(result.getPeriod().getBatch().getBatchName());
			model.setSectionName(result.getSectionName());
			returnList.add(model);
		}
		return returnList;
	}

	/* (non-Javadoc) 
	* method to generate  Periodlevel Marksheet-Report
	* @see in.oblaro.academia.server.service.EvaluationSequenceRankService#generatePeriodLevelMarksheetReport(in.oblaro.academia.common.wsentity.ExportDocumentData)
	*/
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generatePeriodLevelMarksheetReport(ExportDocumentData exportDocumentData) {
		// Rows fetched with the filters taken from the export request's report parameters; this
		// call also rewrites the report title.
		List<PeriodLevelMarksheetReportModel> periodLevelMarksheetReportModelList = getPeriodLevelMarksheetReportModelList(exportDocumentData);
		List<Long> admissionIds = new ArrayList<>(0);
		List<Long> studentIds = new ArrayList<>(0);
		List<Long> courseVariantIds = new ArrayList<>(0);
		List<Long> courseIds = new ArrayList<>(0);
		List<Long> periodIds = new ArrayList<>(0);
		List<Long> programIds = new ArrayList<>(0);
		
		// Builds lists of distinct ids in the order they are first met. A null id is also added
		// once, because ArrayList.contains accepts null.
		periodLevelMarksheetReportModelList.stream().forEach(model->{
			if(!admissionIds.contains(model.getAdmissionId())) {
				admissionIds.add(model.getAdmissionId());
			}
			if(!periodIds.contains(model.getPeriodId())) {
				periodIds.add(model.getPeriodId());
			}
			if(!courseVariantIds.contains(model.getCourseVariantId())) {
				courseVariantIds.add(model.getCourseVariantId());
			}
			if(!courseIds.contains(model.getCourseId())) {
				courseIds.add(model.getCourseId());
			}
			if(!programIds.contains(model.getProgramId())) {
				programIds.add(model.getProgramId());
			}
			if(!studentIds.contains(model.getStId())) {
				studentIds.add(model.getStId());
			}
		});

		// Maps student id to mother's first name; students with no mother record have no entry.
		Map<Long, String> mother = getMotherNameMap(studentIds); //Mother Name Map
		
		// group and hallTicket are both keyed by "admissionId_periodId" and are filled together by
		// updateGroupAndHallTicket.
		Map<String, String> group = new HashMap<>();//for assement group by scheme
		// Same key format; the value is the user status flag later turned into Ex-Student or
		// Regular.
		Map<String, Boolean> groupEx= getGroupEx(admissionIds, courseVariantIds, periodIds);//for assement group by login user like as(regular or ex-student)
		Map<String, String> hallTicket = new HashMap<>(); //for hallticket
		// Running serial number, reset whenever the program changes in the serial-number loop
		// below.
		Long count = 0L;
		
		// Must run before the roll numbers are assigned, because both maps start empty.
		updateGroupAndHallTicket(group, hallTicket, admissionIds, courseVariantIds, periodIds);
		
		//Method to set hall ticket
		for(PeriodLevelMarksheetReportModel periodLevelMarksheetReport : periodLevelMarksheetReportModelList) {
			 // The exam roll number is set only where the group map has an entry for the same
			 // admission and period. It takes the value stored in hallTicket under that key. Rows
			 // without one keep a null roll number and go last in the sort that follows.
			 if(group.containsKey(periodLevelMarksheetReport.getAdmissionId()+"_"+periodLevelMarksheetReport.getPeriodId())) {
				 periodLevelMarksheetReport.setExamRollNumber(hallTicket.get(periodLevelMarksheetReport.getAdmissionId()+"_"+periodLevelMarksheetReport.getPeriodId()));
			 }
		}
		
		//List of period level marksheet
		List<PeriodLevelMarksheetReportModel> periodLevelMarksheetReportModel =periodLevelMarksheetReportModelList.stream()
				.sorted(Comparator.comparing(PeriodLevelMarksheetReportModel::getExamRollNumber, Comparator.nullsLast(Comparator.naturalOrder())))
				.collect(Collectors.toList());
		
		// From here the rows are in roll-number order; serial numbers and column numbers are given
		// in this order. method will collect every distinct method name in the whole report.
		Set<String> method  = new HashSet<>();
		// Key of the last row that got a serial number. It starts null, so the first row always
		// starts a new number.
		String previousSr = null;
		Long previousProgram = 0L;
		List<PeriodLevelMarksheetReportModel> periodLevelMarksheetReportFinalModel = new ArrayList<>();
		
		// studentWiseMap: program id to the last column-group number used. coursetWiseMap:
		// "program_course" to that course's column-group number.
		Map<String, Integer> studentWiseMap = new HashMap<>();
		Map<String, Integer> coursetWiseMap = new HashMap<>();
		// finalMapValue: "course_admission_period" to the number of method rows. repartCountMap:
		// how many of those rows have been processed so far.
		Map<String, Integer> finalMapValue = new HashMap<>();
		Map<String, Integer> repartCountMap =  new HashMap<>();

		// finalMapMethod records method columns written per serial/program/course/method key. The
		// other map holds the "_"-joined method names of each course, admission and period.
		Map<String, String> finalMapMethod = new HashMap<>();
		Map<String, String> studnetCourseWisefinalMapMethod = new HashMap<>();
		// First pass, counting method rows per course, admission and period and joining their
		// method names. Example: course 5, admission 9, period 2 with rows Quiz then Lab gives
		// finalMapValue "5_9_2" = 2 and method names "Quiz_Lab".
		periodLevelMarksheetReportModel.forEach(model -> {
			String key =model.getCourseId()+"_"+model.getAdmissionId()+"_"+model.getPeriodId();
			finalMapValue.put(key, finalMapValue.containsKey(key)? finalMapValue.get(key)+1:1);
			 studnetCourseWisefinalMapMethod.put(key, studnetCourseWisefinalMapMethod.containsKey(key)? studnetCourseWisefinalMapMethod.get(key)+"_"+model.getMethodName():model.getMethodName());
		});
		
		// Second pass, which needs the finished counts from the first pass. Each row's sId becomes
		// its group's method-row count, and every method name goes into the report-wide set.
		periodLevelMarksheetReportModel.forEach(model -> {
			String key =model.getCourseId()+"_"+model.getAdmissionId()+"_"+model.getPeriodId();
			model.setsId(finalMapValue.get(key).longValue());
			method.add(model.getMethodName());
		});
	
		for(PeriodLevelMarksheetReportModel model : periodLevelMarksheetReportModel) {
			 // Same "course_admission_period" key as the counting passes.
			 model.setCourseAdmissionPeriodKey(model.getCourseId()+"_"+model.getAdmissionId()+"_"+model.getPeriodId());
			 
			 if(mother.containsKey(model.getStId())) {
				 model.setMotherName(mother.get(model.getStId()));
			 }
			 //Sr No If Admission is Repeating then that time same SR no ,new admission then new Sr no
			if(!(model.getAdmissionId()+"_"+model.getProgramId()+"_"+model.getPeriodId()).equals(previousSr)) {
				// Reached when admission, program and period differ from the previous row, which
				// starts a new student group. A program change resets the counter, so numbering
				// restarts per program. Example: rows A/P1, A/P1, B/P1, C/P2 get serial numbers 1,
				// 1, 2, 1.
				previousSr = model.getAdmissionId()+"_"+model.getProgramId()+"_"+model.getPeriodId();
				if(!previousProgram.equals(model.getProgramId())) {
					previousProgram = model.getProgramId();
					count = 0l;
				}
				model.setSrNo(++count);
			}else {
				model.setSrNo(count);
			}			 
			 
			// Fetched separately for each row. Keys "admissionId-courseVariantId" give the course
			// grace marks here. The same map is passed on so setMethodValue can add
			// "admissionId-courseVariantId-methodName" moderation to method marks.
			Map<String,Double> graceMarksModerationMap  =  examinationUtil.getMarksModeration(model.getAdmissionId(), model.getPeriodId());
			if(graceMarksModerationMap.containsKey(model.getAdmissionId() + "-" + model.getCourseVariantId())) {
	           model.setCourseGraceMarks(graceMarksModerationMap.get(model.getAdmissionId() + "-" + model.getCourseVariantId()));
			}
			 
			 // Assessment group name comes from the same map that decided the roll number.
			 if(group.containsKey(model.getAdmissionId()+"_"+model.getPeriodId())) {
				 model.setAssessmentGroupName(group.get(model.getAdmissionId()+"_"+model.getPeriodId()));
			 }
			 model.setType(getStudentType(group, groupEx, model));
			 
			 // Grade point value = grade point × credits, for example 8 × 4 = 32.0. It is left
			 // unset if either value is null.
			 if(model.getGradePoint()!= null && model.getCreditsOffered()!=null)
			 model.setGradePointValue(model.getGradePoint()*model.getCreditsOffered().floatValue());
			 // A fresh copy of the method set is passed because setMethodValue removes names from
			 // the list it receives.
			 setMethodValue(periodLevelMarksheetReportFinalModel,model,studentWiseMap,coursetWiseMap,finalMapValue,repartCountMap,new ArrayList<>(method),finalMapMethod,studnetCourseWisefinalMapMethod,graceMarksModerationMap);
		}
		// Runs only after every row is expanded, because it looks across all rows of an admission
		// and period.
		updateResultStatus(periodLevelMarksheetReportFinalModel);
		Map<String, Object>  reportParams = exportDocumentData.getReportParams();
		exportDocumentData.setReportParams(reportParams);
		// The expanded column rows, not the source rows, are the report's data source.
		return reportTemplateService.generateXcelXLSXReportWithJRGzipVirtualizer(exportDocumentData,periodLevelMarksheetReportFinalModel,null);
	}

	/**
	 * Also rewrites the request's report title: spaces become "_", "/" becomes "-", and then any
	 * of - + . ^ : , become "_". Example: "Sem 1/A.B" gives "Sem_1_A_B".
	 */
	private List<PeriodLevelMarksheetReportModel> getPeriodLevelMarksheetReportModelList(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]","_"));
		Long programId =			examinationUtil.getLongValueByFormDataParams(formDataParams, PROGRAM_ID);
		Long batchId =				examinationUtil.getLongValueByFormDataParams(formDataParams, BATCH_ID);
		Long periodId =				examinationUtil.getLongValueByFormDataParams(formDataParams, PERIOD_ID);
		Long academicTermId =		examinationUtil.getLongValueByFormDataParams(formDataParams, ACADEMIC_TERM_ID);
		// The location parameter is read as a string and parsed as a single long. Any value that
		// Long.parseLong cannot read throws NumberFormatException.
		String academyLocationIds =	examinationUtil.getStringValueByFormDataParams(formDataParams, ACADMEMY_LOCATION_IDS);
		Long admissionId =			examinationUtil.getLongValueByFormDataParams(formDataParams, ADMISSION_ID);
		
		return evaluationSequenceRankDAO.generatePeriodLevelMarksheetReport(programId,batchId, periodId, academicTermId, 
				academyLocationIds != null ? Long.parseLong(academyLocationIds):null, admissionId);
	}
	
	/**
	 * Queries assessment groups with 1L as the first filter, unlike getGroupEx, which passes null
	 * there.
	 */
	private void updateGroupAndHallTicket(Map<String, String> group, Map<String, String> hallTicket,
			List<Long> admissionIds, List<Long> courseVariantIds, List<Long> periodIds) {
		//Method to get data of  group name
		List<GPAReportModel> groupReportModels = examinationResultDAO.assessmentGroupForReport(1L, null, null, admissionIds, null, courseVariantIds, periodIds);
		// When several rows share an admission and period, the last one's group name and hall
		// ticket value win.
		groupReportModels.forEach(model -> {
			group.put(model.getAdmissionId()+"_"+model.getPeriodId(), model.getEvaluationGroupName());
			hallTicket.put(model.getAdmissionId()+"_"+model.getPeriodId(), model.getProgramCategoryName());
		});
	}
	
	/**
	 * Any row of an admission and period that carries course grace marks marks every expanded row
	 * of that admission and period as "Successful by Grace". Other rows keep whatever result they
	 * already had.
	 */
	private void updateResultStatus(List<PeriodLevelMarksheetReportModel> periodLevelMarksheetReportFinalModel) {
		Map<String, Double> statusMap = getStatusMap(periodLevelMarksheetReportFinalModel);
		
		periodLevelMarksheetReportFinalModel.forEach(model -> {
			if(statusMap.containsKey(model.getAdmissionId()+"_"+model.getPeriodId())) {
				model.setResult("Successful by Grace");
			}
		});
	}
	/**
	 * Ex-Student only when groupEx holds Boolean.TRUE for the key; false, null or a missing key
	 * all give Regular.
	 */
	private String getStudentType(Map<String, String> group, Map<String, Boolean> groupEx,
			PeriodLevelMarksheetReportModel model) {
		if(groupEx.containsKey(model.getAdmissionId()+"_"+model.getPeriodId())) {
			if(Boolean.TRUE.equals(groupEx.get(model.getAdmissionId()+"_"+model.getPeriodId()))) {
				return "Ex-Student";
			} else {
				return "Regular";
			}
		} else {
			return "Regular";
		}
	}
	
	/**
	 * Keeps the first non-null grace value per "admissionId_periodId"; the caller only checks
	 * whether the key exists.
	 */
	private Map<String, Double> getStatusMap(List<PeriodLevelMarksheetReportModel> periodLevelMarksheetReportFinalModel) {
		Map<String, Double> statusMap = new HashMap<>();
		periodLevelMarksheetReportFinalModel.forEach(model -> {
			if(model.getCourseGraceMarks() !=null) {
				if(!statusMap.containsKey(model.getAdmissionId()+"_"+model.getPeriodId())) {
					statusMap.put(model.getAdmissionId()+"_"+model.getPeriodId(), model.getCourseGraceMarks());
				}
			}
		});
		return statusMap;
	}
	/**
	 * Same assessment-group query as updateGroupAndHallTicket but with a null first filter. When
	 * several rows share a key, the last user status wins.
	 */
	private Map<String, Boolean> getGroupEx(List<Long> admissionIds, List<Long> courseVariantIds,
			List<Long> periodIds) {
		//Method to get data of ex-student regular 
		List<GPAReportModel> groupReportModelsEx = examinationResultDAO.assessmentGroupForReport(null, null, null, admissionIds, null, courseVariantIds, periodIds);
		Map<String, Boolean> groupEx = new HashMap<>();
		groupReportModelsEx.forEach(model -> {
			groupEx.put(model.getAdmissionId()+"_"+model.getPeriodId(), model.getUserStatus());
		});
		return groupEx;
	}
	
//	Method to get mother name by Student Id 
	private Map<Long, String> getMotherNameMap(List<Long> studentIds){
		// If a student has several mother records, the last one's first name wins.
		List<ParentDetailModel> motherNameList = getMotherNameList(studentIds);
		
		Map<Long, String> mother = new HashMap<>();
		if(motherNameList != null && !motherNameList.isEmpty()) {
			for(ParentDetailModel motherName : motherNameList) {
				mother.put(motherName.getStudentId(), motherName.getFirstName());
			}
		}
		return mother;
	}
	
	
//	Method to get mother name by Student Id from DAO
	private List<ParentDetailModel> getMotherNameList(List<Long> studentIds) {
		// Skips the DAO for an empty id list and returns an empty list.
		if(!studentIds.isEmpty()) {
			return studentDAO.findStudentMother(studentIds);
		}
		return new ArrayList<>();
	}
	
	
	/**
	 * Expands one source row into several rows of the final list. Each added row is a clone of the
	 * mutated source, holding a header "<column> $<n>" and a cell value, where n is the course's
	 * column-group number. Order: course code, course name, blank columns for report methods this
	 * course row lacks, this method's marks, then after the last method row of the course,
	 * admission and period: total, credits, grades, grade point, grade point value and grace
	 * marks.
	 */
	private void setMethodValue(List<PeriodLevelMarksheetReportModel> periodLevelMarksheetReportFinalModel, PeriodLevelMarksheetReportModel periodLevelMarksheetReportModels, Map<String, Integer> studentWiseMap
								, Map<String, Integer> coursetWiseMap, Map<String, Integer> finalMapValue, Map<String, Integer> repartCountMap, List<String> method
								,Map<String, String> finalMapMethod, Map<String, String> studnetCourseWisefinalMapMethod, Map<String, Double> graceMarksModerationMap) {
		
		// Column-group number used below when the course is new to this program.
		Integer count =1;
		// keyMode looks up method-level moderation. courseKey gives the column group, and
		// courseMethodKey is the key for finalMapMethod.
		String keyMode =   periodLevelMarksheetReportModels.getAdmissionId()+"-"+periodLevelMarksheetReportModels.getCourseVariantId()+"-"+periodLevelMarksheetReportModels.getMethodName();
		String key =  periodLevelMarksheetReportModels.getProgramId()+"";
		String courseKey =  periodLevelMarksheetReportModels.getProgramId()+"_"+periodLevelMarksheetReportModels.getCourseId();
		String courseMethodKey = periodLevelMarksheetReportModels.getSrNo()+"_"+periodLevelMarksheetReportModels.getProgramId()+"_"+periodLevelMarksheetReportModels.getCourseId()+"_"+periodLevelMarksheetReportModels.getMethodName();
		String courseAdmissionPeriodKey = periodLevelMarksheetReportModels.getCourseId()+"_"+periodLevelMarksheetReportModels.getAdmissionId()+"_"+periodLevelMarksheetReportModels.getPeriodId();
		
		// A new program and course pair takes the program's next group number. Trace for program
		// 3: first course, no entry, so count 1 and the map stores 1. Second course: reads 1,
		// stores 2, count 2.
		if(!coursetWiseMap.containsKey(courseKey)) {
			if(studentWiseMap.containsKey(key)) {
				count  = studentWiseMap.get(key);
				studentWiseMap.put(key,count+1);
				count = ++count;
			}else {
				count =1;
				studentWiseMap.put(key, count);
			}
		}
		
		// A course already seen keeps its first group number, so the same course lines up under
		// the same columns for every student in the program.
		if(coursetWiseMap.containsKey(courseKey)) {
			coursetWiseMap.get(courseKey);
			coursetWiseMap.put(courseKey,coursetWiseMap.get(courseKey));
		}else {
			coursetWiseMap.put(courseKey, count);
		}
		
		//Set Course code
		periodLevelMarksheetReportModels.setMethodRepatedHeaderData("Course Code "+"$"+coursetWiseMap.get(courseKey));
		periodLevelMarksheetReportModels.setMethodRepetedValue(periodLevelMarksheetReportModels.getCourseCode());
		try {
			// The clone captures the header and value set just before; the source row keeps
			// changing for later columns. If cloning fails, the stack trace is printed and that
			// column is left out.
			PeriodLevelMarksheetReportModel p1 = (PeriodLevelMarksheetReportModel)periodLevelMarksheetReportModels.clone();
			periodLevelMarksheetReportFinalModel.add(p1);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		//Set Course Name
		periodLevelMarksheetReportModels.setMethodRepatedHeaderData("Course Name "+"$"+coursetWiseMap.get(courseKey));
		periodLevelMarksheetReportModels.setMethodRepetedValue(periodLevelMarksheetReportModels.getCourseName());
		try {
			PeriodLevelMarksheetReportModel p2 = (PeriodLevelMarksheetReportModel)periodLevelMarksheetReportModels.clone();
			periodLevelMarksheetReportFinalModel.add(p2);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		// Prints at most two decimals without trailing zeros: 12.456 gives "12.46", 12.5 gives
		// "12.5", 12.0 gives "12".
		DecimalFormat format = new DecimalFormat("0.##");
		
		// Every row's key was filled by the caller's first pass over the same list, so the lookup
		// finds a value.
		String s = studnetCourseWisefinalMapMethod.get(courseAdmissionPeriodKey);
		String[] methodNames = s.split("_");
		List<String> methodList = new ArrayList<>();
		for(String name : methodNames) {
			methodList.add(name);
		}
		// Leaves the report-wide method names this student does not have in this course. Example:
		// report {Quiz, Lab, Viva} and course methods "Quiz_Lab" leave {Viva}.
		method.removeAll(methodList);
		for(String m :method) {
			if(m ==periodLevelMarksheetReportModels.getMethodName()) {
			//Set Method Name
			periodLevelMarksheetReportModels.setMethodRepatedHeaderData(periodLevelMarksheetReportModels.getMethodName()+" $"+coursetWiseMap.get(courseKey));
			periodLevelMarksheetReportModels.setMethodRepetedValue(periodLevelMarksheetReportModels.getEffectiveMarks()!=null?format.format(periodLevelMarksheetReportModels.getEffectiveMarks()+graceMarksModerationMap.getOrDefault(keyMode,0.0)).toString():"");
			periodLevelMarksheetReportModels.setAbsentDashStatus(periodLevelMarksheetReportModels.getAbsentDashStatus());
			finalMapMethod.put(courseMethodKey, periodLevelMarksheetReportModels.getMethodName());
				try {
					PeriodLevelMarksheetReportModel p10 = (PeriodLevelMarksheetReportModel)periodLevelMarksheetReportModels.clone();
					periodLevelMarksheetReportFinalModel.add(p10);
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}else {
				if(finalMapMethod.get(courseMethodKey) != m) {
				//Set empty column for a method the course does not have
				periodLevelMarksheetReportModels.setMethodRepatedHeaderData(m+" $"+coursetWiseMap.get(courseKey));
				// A null value gives an empty cell under that method's header for this course
				// group.
				periodLevelMarksheetReportModels.setMethodRepetedValue(null);
				try {
						PeriodLevelMarksheetReportModel p10 = (PeriodLevelMarksheetReportModel)periodLevelMarksheetReportModels.clone();
						periodLevelMarksheetReportFinalModel.add(p10);
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
			}
		}

		//Set Method Name
		periodLevelMarksheetReportModels.setMethodRepatedHeaderData(periodLevelMarksheetReportModels.getMethodName()+" $"+coursetWiseMap.get(courseKey));
		// Method marks = effective marks + method moderation, default 0. Example: 14.5 + 1.5 gives
		// "16". Null effective marks give "".
		periodLevelMarksheetReportModels.setMethodRepetedValue(periodLevelMarksheetReportModels.getEffectiveMarks()!=null?format.format(periodLevelMarksheetReportModels.getEffectiveMarks()+graceMarksModerationMap.getOrDefault(keyMode,0.0)).toString():"");
		String methodAbsentStatus = periodLevelMarksheetReportModels.getAbsentDashStatus();
		if(methodAbsentStatus!= null) {
		periodLevelMarksheetReportModels.setAbsentDashStatus(methodAbsentStatus);
		}
		try {
			// Adds this row's own method column.
			PeriodLevelMarksheetReportModel p3 = (PeriodLevelMarksheetReportModel)periodLevelMarksheetReportModels.clone();
			periodLevelMarksheetReportFinalModel.add(p3);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		String keyF =  periodLevelMarksheetReportModels.getCourseId()+"_"+periodLevelMarksheetReportModels.getAdmissionId()+"_"+periodLevelMarksheetReportModels.getPeriodId();
		// Total number of method rows for this course, admission and period, from the caller's
		// first pass.
		Integer repation = finalMapValue.get(keyF);
		
		
		// Counts this row as processed. The summary columns below are added only when the count
		// reaches the total, once per course, admission and period. Example with two methods: the
		// first row gives 1 ≠ 2, the second gives 2 = 2.
		repartCountMap.put(keyF, repartCountMap.containsKey(keyF)?repartCountMap.get(keyF)+1:1);
		if(repation.equals(repartCountMap.get(keyF))) {
			//Set Course Total
			periodLevelMarksheetReportModels.setMethodRepatedHeaderData("Course Total"+" $"+coursetWiseMap.get(courseKey));
			// Null summary values become a single space, not an empty string.
			periodLevelMarksheetReportModels.setMethodRepetedValue(periodLevelMarksheetReportModels.getCourseTotal()!= null?format.format(periodLevelMarksheetReportModels.getCourseTotal()).toString():" ");
			try {
				PeriodLevelMarksheetReportModel p4 = (PeriodLevelMarksheetReportModel)periodLevelMarksheetReportModels.clone();
				periodLevelMarksheetReportFinalModel.add(p4);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			
			//Set Course Credits
			periodLevelMarksheetReportModels.setMethodRepatedHeaderData("Credits"+" $"+coursetWiseMap.get(courseKey));
			periodLevelMarksheetReportModels.setMethodRepetedValue(periodLevelMarksheetReportModels.getCreditsOffered()!= null?format.format(periodLevelMarksheetReportModels.getCreditsOffered()).toString():" ");
			try {
				PeriodLevelMarksheetReportModel p5 = (PeriodLevelMarksheetReportModel)periodLevelMarksheetReportModels.clone();
				periodLevelMarksheetReportFinalModel.add(p5);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}

			//Set Grades
			periodLevelMarksheetReportModels.setMethodRepatedHeaderData("Grades"+" $"+coursetWiseMap.get(courseKey));
			// Grades are shown with String.valueOf rather than the decimal format.
			periodLevelMarksheetReportModels.setMethodRepetedValue(periodLevelMarksheetReportModels.getGrades()!= null?String.valueOf(periodLevelMarksheetReportModels.getGrades()):" ");
			try {
				PeriodLevelMarksheetReportModel p6 = (PeriodLevelMarksheetReportModel)periodLevelMarksheetReportModels.clone();
				periodLevelMarksheetReportFinalModel.add(p6);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}

			//Set Grade Point
			periodLevelMarksheetReportModels.setMethodRepatedHeaderData("Grade Point"+" $"+coursetWiseMap.get(courseKey));
			periodLevelMarksheetReportModels.setMethodRepetedValue(periodLevelMarksheetReportModels.getGradePoint()!= null?format.format(periodLevelMarksheetReportModels.getGradePoint()).toString():" ");
			try {
				PeriodLevelMarksheetReportModel p7 = (PeriodLevelMarksheetReportModel)periodLevelMarksheetReportModels.clone();
				periodLevelMarksheetReportFinalModel.add(p7);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}

			//Set Grade Point Value
			periodLevelMarksheetReportModels.setMethodRepatedHeaderData("Grade Point Value"+" $"+coursetWiseMap.get(courseKey));
			periodLevelMarksheetReportModels.setMethodRepetedValue(periodLevelMarksheetReportModels.getGradePointValue()!= null?format.format(periodLevelMarksheetReportModels.getGradePointValue()).toString():" ");
			try {
				PeriodLevelMarksheetReportModel p8 = (PeriodLevelMarksheetReportModel)periodLevelMarksheetReportModels.clone();
				periodLevelMarksheetReportFinalModel.add(p8);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			
			//Set Grace marks
			periodLevelMarksheetReportModels.setMethodRepatedHeaderData("Grace Marks"+" $"+coursetWiseMap.get(courseKey));
			// Shows the course-level grace marks set by the caller from the
			// "admissionId-courseVariantId" moderation key.
			periodLevelMarksheetReportModels.setMethodRepetedValue(periodLevelMarksheetReportModels.getCourseGraceMarks()!= null?format.format(periodLevelMarksheetReportModels.getCourseGraceMarks()).toString():" ");
			try {
				PeriodLevelMarksheetReportModel p9 = (PeriodLevelMarksheetReportModel)periodLevelMarksheetReportModels.clone();
				periodLevelMarksheetReportFinalModel.add(p9);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
	}


	/* (non-Javadoc) 
	* Method to generate consolidated internal marks report
	* @see in.oblaro.academia.server.service.EvaluationSequenceRankService#generateConsolidatedInternalMarksReport(in.oblaro.academia.common.wsentity.ExportDocumentData)
	*/
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public byte[] generateConsolidatedInternalMarksReport(ExportDocumentData exportDocumentData) {
		
		// Main model; its own fields get program, batch and period from the first row, and it
		// carries the full row list.
		ConsolidatedInternalMarksReportModel consolidatedInternalMarksReport = new ConsolidatedInternalMarksReportModel();
		List<ConsolidatedInternalMarksReportModel> consolidatedInternalMarksReportList = new ArrayList<>(0);
		
		Map<Long, Long> sequenceNoMap = new HashMap<>(0);
		Map<Long, Long> courseSequenceNoMap = new HashMap<>(0);
		Map<Long,List<ConsolidatedInternalMarksReportModel>> courseAndStudentGroupByMap =  new HashMap<>(0);
		Map<String, Double> courseAndTypeStudentGroupByMap =  new HashMap<>(0);
		Map<Long, Long> courseStudentCountMap =  new HashMap<>(0);
		Map<String, Double> courseMethodMap = new HashMap<>(0);
		Map<String, Double> courseTypeMap = new HashMap<>(0);
		Map<String, Boolean> courseTypeBooleanMap = new HashMap<>(0);
		Map<Long, NameValueModel> hallTicketMap = new HashMap<>(0);
		List<Long> admissionIds = new ArrayList<>();
		
		// Order matters. The type-marks map must exist before setupRequiredDataMap reads it. Hall
		// tickets need the admission ids that setupRequiredDataMap collects. Student counts need
		// its course grouping.
		consolidatedInternalMarksReportList = getConsolidatedInternalMarksReportModelList(exportDocumentData);
		
		getCourseAndTypeStudentGroupByMap(consolidatedInternalMarksReportList,courseAndTypeStudentGroupByMap);
		
		//Method to setup required data in map
		setupRequiredDataMap(consolidatedInternalMarksReportList, sequenceNoMap, courseSequenceNoMap, courseAndStudentGroupByMap, courseMethodMap, courseTypeMap, admissionIds,courseTypeBooleanMap,courseAndTypeStudentGroupByMap);
		//Method to getting hall ticket Number
		hallTicketMap = getHallTicketMap(admissionIds);
		
		// Number of distinct students per course variant, taken from the grouped lists.
		for(Map.Entry<Long,List<ConsolidatedInternalMarksReportModel>>  mapEntry: courseAndStudentGroupByMap.entrySet()){
			courseStudentCountMap.put(mapEntry.getKey(), (long) mapEntry.getValue().size());
		}
		
		//Method to set data in final result list
		setDataInFinalList(consolidatedInternalMarksReportList, sequenceNoMap, courseSequenceNoMap, courseStudentCountMap, courseMethodMap, courseTypeMap, hallTicketMap);
		
		//Method for setting basic details
		setBasicDetaiInMainModel(consolidatedInternalMarksReport, consolidatedInternalMarksReportList);
		
		consolidatedInternalMarksReport.setConsolidatedInternalMarksReportModelList(consolidatedInternalMarksReportList);
		
		//Method to set data in Sub Report
		List<SubReport> listForCommonReport = setSubreportAndParamsDataForJapser(exportDocumentData, consolidatedInternalMarksReport);
		
		// The main model is sent as the only entry of one sub-report. The report parameters were
		// replaced with an empty map just before.
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null,listForCommonReport);
	}


	/**
	 * Keeps the first type effective marks per admission, course variant and level one; later rows
	 * with the same key are ignored.
	 */
	private void getCourseAndTypeStudentGroupByMap(
			List<ConsolidatedInternalMarksReportModel> consolidatedInternalMarksReportList,
			Map<String, Double> courseAndTypeStudentGroupByMap) {
		for(ConsolidatedInternalMarksReportModel a : consolidatedInternalMarksReportList) {
			String key = a.getAdmissionId()+"_"+a.getCourseVariantId()+"_"+a.getEvaluationPlanLevelOneId();
			if(!courseAndTypeStudentGroupByMap.containsKey(key)) {
				courseAndTypeStudentGroupByMap.put(key, a.getTypeEffectiveMarks());
			}
		}
	}
	
	/**
	 * Map key is the NameValueModel id, looked up later by admission id. The first entry per id
	 * wins.
	 */
	private Map<Long,NameValueModel> getHallTicketMap(List<Long> admissionIds){
		List<NameValueModel> hallTicketList = examinationResultDAO.findHallTicketNoByAdmissionIds(admissionIds,null);
		Map<Long,NameValueModel> hallTicketMap = new HashMap<>(0);
		
		for( NameValueModel h : hallTicketList) {
			if(!hallTicketMap.containsKey(h.getId())) {
				hallTicketMap.put(h.getId(), h);
			}
		}
		return hallTicketMap;
	}
	
	
	/**
	 * A single pass over the rows fills every map. The counters are returned and fed back in,
	 * because a Long parameter cannot be changed for the caller.
	 */
	private void setupRequiredDataMap(List<ConsolidatedInternalMarksReportModel> consolidatedInternalMarksReportList, 
									  Map<Long, Long> sequenceNoMap, Map<Long,Long> courseSequenceNoMap, 
									  Map<Long,List<ConsolidatedInternalMarksReportModel>> courseAndStudentGroupByMap, 
									  Map<String, Double> courseMethodMap,Map<String, Double> courseTypeMap, List<Long> admissionIds,
									  Map<String, Boolean> courseTypeBooleanMap,Map<String, Double> courseAndTypeStudentGroupByMap) {
		Long lastCounter =0L;
		Long courseCounter =0L;
		for(ConsolidatedInternalMarksReportModel consolidatedInternalMarksReportModel : consolidatedInternalMarksReportList) {
			
			lastCounter = getSequenceNoMap(sequenceNoMap,lastCounter, consolidatedInternalMarksReportModel);
			courseCounter = 	getCourseSequenceNoMap(courseSequenceNoMap, courseCounter, consolidatedInternalMarksReportModel);

			getCourseAndStudentGroupByMap(courseAndStudentGroupByMap, consolidatedInternalMarksReportModel);
			
			//Course Wise Method Total
			getCourseMethodMap(courseMethodMap, consolidatedInternalMarksReportModel);
			//Course Type Wise Total
			getCourseTypeMap(courseTypeMap, consolidatedInternalMarksReportModel,courseAndTypeStudentGroupByMap,courseTypeBooleanMap);
			
			getAdmissionIdsList(admissionIds, consolidatedInternalMarksReportModel);
			
		}
		
	}

	private void getAdmissionIdsList(List<Long> admissionIds,
			ConsolidatedInternalMarksReportModel consolidatedInternalMarksReportModel) {
		// Keeps admission ids distinct, in the order first met.
		if(!admissionIds.contains(consolidatedInternalMarksReportModel.getAdmissionId())) 
			admissionIds.add(consolidatedInternalMarksReportModel.getAdmissionId());
	}


	private List<ConsolidatedInternalMarksReportModel> getConsolidatedInternalMarksReportModelList(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Same title rewriting as the marksheet path. No admission filter is read for this report.
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]","_"));
		Long programId =			examinationUtil.getLongValueByFormDataParams(formDataParams, PROGRAM_ID);
		Long batchId =				examinationUtil.getLongValueByFormDataParams(formDataParams, BATCH_ID);
		Long periodId =				examinationUtil.getLongValueByFormDataParams(formDataParams, PERIOD_ID);
		Long academicTermId =		examinationUtil.getLongValueByFormDataParams(formDataParams, ACADEMIC_TERM_ID);
		String academyLocationIds =	examinationUtil.getStringValueByFormDataParams(formDataParams, ACADMEMY_LOCATION_IDS);
		return evaluationSequenceRankDAO.generateConsolidatedInternalMarksReport(programId, batchId, periodId, academicTermId, academyLocationIds != null ? Long.parseLong(academyLocationIds):null);
	}


	private List<SubReport> setSubreportAndParamsDataForJapser(ExportDocumentData exportDocumentData,
			ConsolidatedInternalMarksReportModel consolidatedInternalMarksReport) {
		// Replaces the request's report parameters with a new empty map, so the form filters are
		// no longer on the request when the PDF is generated.
		Map<String, Object> reportParams = new HashMap<>();
		exportDocumentData.setReportParams(reportParams);
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(consolidatedInternalMarksReport);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return listForCommonReport;
	}


	private void setBasicDetaiInMainModel(ConsolidatedInternalMarksReportModel consolidatedInternalMarksReport,
			List<ConsolidatedInternalMarksReportModel> consolidatedInternalMarksReportList) {
		// With no rows the header fields stay unset and an empty report is produced.
		if( !consolidatedInternalMarksReportList.isEmpty()) {
			consolidatedInternalMarksReport.setProgram(consolidatedInternalMarksReportList.get(0).getProgram());
			consolidatedInternalMarksReport.setBatchName(consolidatedInternalMarksReportList.get(0).getBatchName());
			consolidatedInternalMarksReport.setPeriodName(consolidatedInternalMarksReportList.get(0).getPeriodName());
			consolidatedInternalMarksReport.setAlternateName(consolidatedInternalMarksReportList.get(0).getAlternateName());
		}
	}


	private void setDataInFinalList(List<ConsolidatedInternalMarksReportModel> consolidatedInternalMarksReportList, Map<Long, Long> sequenceNoMap,
			Map<Long, Long> courseSequenceNoMap, Map<Long, Long> courseStudentCountMap, Map<String, Double> courseMethodMap,
			Map<String, Double> courseTypeMap,Map<Long, NameValueModel> hallTicketMap) {
		for(ConsolidatedInternalMarksReportModel a : consolidatedInternalMarksReportList) {
			// Each lookup returns null when its key is missing; the hall ticket is only set when
			// one was found for the admission.
			a.setSrNo(sequenceNoMap.get(a.getStId()));
			a.setsId(courseSequenceNoMap.get(a.getCourseVariantId()));
			a.setCourseWiseTotalCount(courseStudentCountMap.get(a.getCourseVariantId()));
			a.setCourseMethodTotalMarks(courseMethodMap.get(a.getCourseVariantId()+"_"+a.getEvaluationMethodId()));
			a.setCourseTypeTotalMarks(courseTypeMap.get(a.getCourseVariantId()+"_"+a.getEvaluationPlanLevelOneId()));
			if(hallTicketMap.containsKey(a.getAdmissionId())) {
				String h = hallTicketMap.get(a.getAdmissionId()).getValue();
				a.setHallticket(h);
			}
		}
	}

	/**
	 * Adds each student's type marks once per course variant and type to the course and type wise total.
	 */
	private void getCourseTypeMap(Map<String, Double> courseTypeMap,
			ConsolidatedInternalMarksReportModel consolidatedInternalMarksReportModel, Map<String, Double> courseAndTypeStudentGroupByMap,
			Map<String, Boolean> courseTypeBooleanMap) {
		
		// courseTypeMapKey sums across students; key picks out one student's type marks within a
		// course.
		String courseTypeMapKey = consolidatedInternalMarksReportModel.getCourseVariantId()+"_"+consolidatedInternalMarksReportModel.getEvaluationPlanLevelOneId();
		String key = consolidatedInternalMarksReportModel.getAdmissionId()+"_"+consolidatedInternalMarksReportModel.getCourseVariantId()+"_"+consolidatedInternalMarksReportModel.getEvaluationPlanLevelOneId();
		// courseTypeBooleanMap is keyed by admission, course variant and level one, so a student adds
		// marks once for each level one in each course. Example: student A in course 7
		// with types T1 (20) and T2 (15) adds 20 to "7_T1" and 15 to "7_T2".
		if(courseAndTypeStudentGroupByMap.containsKey(key) && !courseTypeBooleanMap.containsKey(key)) {
			courseTypeBooleanMap.put(key, true);
			// The first student for a course and type seeds the total; later students add to it.
			if(courseTypeMap.containsKey(courseTypeMapKey)) {
				courseTypeMap.put(courseTypeMapKey, courseTypeMap.get(courseTypeMapKey)+ courseAndTypeStudentGroupByMap.get(key));
			}else {
				courseTypeMap.put(courseTypeMapKey, courseAndTypeStudentGroupByMap.get(key));
			}
		}
	}

	/**
	 * Adds the effective marks to the course and method wise total.
	 * @return the key used in the map
	 */
	private String getCourseMethodMap(Map<String, Double> courseMethodMap,
			ConsolidatedInternalMarksReportModel consolidatedInternalMarksReportModel) {
		// Null effective marks add 0 to an existing total. A null first value is stored as is and
		// then replaced by the next row's value. Example: 10, null, 5 gives 10, 10, 15; null then
		// 5 gives 5.
		String courseMethodMapKey = consolidatedInternalMarksReportModel.getCourseVariantId()+"_"+consolidatedInternalMarksReportModel.getEvaluationMethodId();
		if(courseMethodMap.containsKey(courseMethodMapKey) && courseMethodMap.get(courseMethodMapKey)!= null) {
			courseMethodMap.put(courseMethodMapKey, courseMethodMap.get(courseMethodMapKey)+(consolidatedInternalMarksReportModel.getEffectiveMarks()!= null ? consolidatedInternalMarksReportModel.getEffectiveMarks() : 0.0));
		}else {
			courseMethodMap.put(courseMethodMapKey, consolidatedInternalMarksReportModel.getEffectiveMarks());
				
		}
		return courseMethodMapKey;
	}


	/**
	 * Groups the records by course variant, keeping one record per student.
	 */
	private void getCourseAndStudentGroupByMap(
			Map<Long, List<ConsolidatedInternalMarksReportModel>> courseAndStudentGroupByMap,
			ConsolidatedInternalMarksReportModel consolidatedInternalMarksReportModel) {
		// Groups rows by course variant, keeping the first row per student id; the lists are only
		// used to count students per course.
		Long courseAndStudentGroupByMapKey = consolidatedInternalMarksReportModel.getCourseVariantId();
		if(courseAndStudentGroupByMap.containsKey(courseAndStudentGroupByMapKey)) {
			List<ConsolidatedInternalMarksReportModel> tempList = courseAndStudentGroupByMap.get(courseAndStudentGroupByMapKey);
			Boolean flag = false;
			for(ConsolidatedInternalMarksReportModel temp : tempList) {
				if(temp.getStId().equals(consolidatedInternalMarksReportModel.getStId())) {
					flag = true;
				}
			}
			if(flag.equals(false)) {
				tempList.add(consolidatedInternalMarksReportModel);
				courseAndStudentGroupByMap.put(courseAndStudentGroupByMapKey, tempList);
			}
		}else {
			List<ConsolidatedInternalMarksReportModel> tempList = new ArrayList<>();
			tempList.add(consolidatedInternalMarksReportModel);
			courseAndStudentGroupByMap.put(courseAndStudentGroupByMapKey, tempList);
		}
	}



	/**
	 * Gives each new course variant the next sequence number.
	 * @return the last used counter
	 */
	private Long getCourseSequenceNoMap(Map<Long, Long> courseSequenceNoMap, Long courseCounter,
			ConsolidatedInternalMarksReportModel consolidatedInternalMarksReportModel) {
		// Numbers course variants in the order first seen. Example: variants 11, 11, 14 get 1, 1,
		// 2.
		if(!courseSequenceNoMap.containsKey(consolidatedInternalMarksReportModel.getCourseVariantId())) {
			courseCounter =  ++courseCounter;
			courseSequenceNoMap.put(consolidatedInternalMarksReportModel.getCourseVariantId(), courseCounter);
		}
		return courseCounter;
	}


	/**
	 * Gives each new student the next sequence number.
	 * @return the last used counter
	 */
	private Long getSequenceNoMap(Map<Long, Long> sequenceNoMap, Long lastCounter,
			ConsolidatedInternalMarksReportModel consolidatedInternalMarksReportModel) {
		// Numbers students by student id in the order first seen. The number is shared across all
		// of a student's courses and becomes srNo.
		if(!sequenceNoMap.containsKey(consolidatedInternalMarksReportModel.getStId())) {
			lastCounter =  ++lastCounter;
			sequenceNoMap.put(consolidatedInternalMarksReportModel.getStId(), lastCounter);
		}
		return lastCounter;
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MarkModerationModel> findDataForLoader(WSMarkModerationModel model) {
		// Direct pass-through to the DAO's mark moderation loader query.
		return evaluationSequenceRankDAO.findDataForMarkModerationLoader( model);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LevelThreeRankDataModel> findAllMethodLevelDataBySubType(EvaluationSequenceDetailParamModel model) {
		// Direct pass-through to the DAO, filtered by the given parameter model.
		return evaluationSequenceRankDAO.findAllMethodLevelDataBySubType(model);
	}
}
