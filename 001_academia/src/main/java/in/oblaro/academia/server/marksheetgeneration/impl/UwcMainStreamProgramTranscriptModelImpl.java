/*
 * Builds the transcript data for the template code UWC_MAINSTREAM_TRANSCRIPT by overriding the
 * hooks of CollegeTranscriptJobDetailsAbstractModel. generalSetup copies the student's header
 * details, birth date, a first-period date and an optional department image path into the return
 * model. academicHierarchyIteration loads lookup maps in bulk and turns each matched
 * evaluation-plan entry into one transcript row through courseLevelParsing. It then adds academic
 * standing per batch and year, blanks Leave of Absence rows, and groups rows by program code with
 * transfer-credit rows appended. transcriptSetup reads the program-level rows that
 * academicHierarchyIteration stores and buckets them by program period sequence.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.DisciplinaryActionSUDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.IntakeYearDAO;
import in.oblaro.academia.server.dao.PeriodYearDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamMarksheetTransferCreditModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.model.UwcProgramDetailModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class UwcMainStreamProgramTranscriptModelImpl extends
		CollegeTranscriptJobDetailsAbstractModel {

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	@Autowired
	@Lazy
	@Qualifier("programBatchStudentDAO")
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	@Lazy
	@Qualifier("batchDAO")
	private BatchDAO batchDAO;

	@Autowired
	@Lazy
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	@Lazy
	@Qualifier("periodYearDAO")
	PeriodYearDAO periodYearDAO;

	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Lazy
	@Autowired
	private AddressService addressService;

	@Autowired
	@Lazy
	private CourseService courseService;

	@Autowired
	@Lazy
	private ExamStudentAverageService examStudentAverageService;

	@Autowired
	@Lazy
	private ProgramService programService;

	/**
	 * The field has the same name as its type; getPBSMap reaches it through this., which makes
	 * plain that the call goes to the injected instance.
	 */
	@Autowired
	@Lazy
	private ProgramBatchStudentService ProgramBatchStudentService;

	@Autowired
	@Lazy
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	@Lazy
	DisciplinaryActionSUDAO disciplinaryActionSUDAO;

	@Autowired
	@Lazy
	private AdmissionService admissionService;

	@Lazy
	@Autowired
	private OrganizationService organizationService;

	@Autowired
	@Lazy
	@Qualifier("programDAO")
	private ProgramDAO programDAO;

	@Autowired
	@Lazy
	@Qualifier("intakeYearDAO")
	IntakeYearDAO intakeYearDAO;

	@Autowired
	@Lazy
	private CourseVariantDAO courseVariantDAO;

	@Lazy
	@Autowired
	AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;

	@Lazy
	@Autowired
	ExaminationResultDAO examinationResultDAO;

	/**
	 * Folder name placed between the resource path and the images folder when generalSetup builds
	 * the department image path.
	 */
	public static final String NEWUI = "newUI";

	/**
	 * Selects this model by template code, ignoring case; StringUtils.equalsIgnoreCase returns
	 * false for a null code rather than throwing.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return StringUtils.equalsIgnoreCase(templateCode,
				"UWC_MAINSTREAM_TRANSCRIPT");
	}

	/**
	 * Fills the header part of the transcript from the per-student marksheet row plus two lookups:
	 * the admission with its person details and the period configuration for the row's period.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
							 StudentMarksheetModel studentMarksheetModel) {

		// Both lookups are used without null checks below, so the admission id and period id must
		// resolve to existing records or the method throws NullPointerException.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		ProgramBatchPeriodConfiguration periodConfiguration =
				programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());


		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setStatus(studentMarksheetModel.getStatus());

		completeReturn.setNationality(studentMarksheetModel.getNationalID());
		completeReturn.setInstitute(studentMarksheetModel.getInitials());

		// The batch's part-time value is copied into the remark flag only when it is set, so a
		// null leaves whatever the model already holds.
		if (periodConfiguration.getBatch().getBatchPartTime() != null) {
			completeReturn.setIsRemarkContain(periodConfiguration.getBatch().getBatchPartTime());
		}
		if (admission.getStudent().getPerson() != null
				&& admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}
		// Only the fromDate of the first returned row becomes the admission date; an empty or null
		// result leaves the admission date unset.
		List<NameValueModel> periodStartDate = intakeYearDAO.findStudentLastPeriodData(studentMarksheetModel.getStudentId());
		if (periodStartDate != null && !periodStartDate.isEmpty()) {
			completeReturn.setAdmissionDate(periodStartDate.get(0).getFromDate());
		}
		String departmentShortCode = studentMarksheetModel.getProgramDepartmentShortCode();
		// Builds a path such as RESOURCE_PATH/newUI/images/<code> Image.png with the platform
		// separator and stores it as the department name only if that file exists on disk, so a
		// missing image leaves the field untouched.
		if(departmentShortCode != null && !departmentShortCode.isEmpty()){
			String departmentCodeImage = ContextListener.RESOURCE_PATH + File.separator + NEWUI + File.separator
					+ "images" + File.separator + departmentShortCode + " Image.png";
			File imageFile = new File(departmentCodeImage);
			if (imageFile.exists() && imageFile.isFile()) {
				completeReturn.setDepartmentName(departmentCodeImage);
			}
		}
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel,
			Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap,
			Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap,
			Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel,
			List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		// Collection sizes start at the course count to avoid resizing; the id collections are
		// filled in one pass so every lookup below runs as a single bulk query.
		int size = studentMarksheetModel.getCourseMarksheetModels().size();
		JOB_LOGGER.info("academicHierarchyIteration Start :: " + completeReturn.getName());
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(size);
		List<MarksheetStudentLevelThreeModel> slpGroupList = new ArrayList<>(size);
		List<MarksheetStudentLevelThreeModel> programWiseLevelThreeList = new ArrayList<>(size);
		List<MarksheetStudentLevelThreeModel> transferCourseList = new ArrayList<>();
		Set<Long> periodIds = new HashSet<>(size);
		List<Long> courseIds = new ArrayList<>(size);
		Set<Long> courseVariantIds = new HashSet<>(size);
		Set<String> uniqueCheckList = new HashSet<>(size);
		Set<Long> programIds = new LinkedHashSet<>(size);
		Set<Long> batchIds = new LinkedHashSet<>(size);
		// Ids are added even when null; nulls are removed further down, after the ATKT and
		// transfer-credit queries have already received courseVariantIds.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			courseIds.add(courseMarksheetData.getCourseId());
			periodIds.add(courseMarksheetData.getPeriodId());
			courseVariantIds.add(courseMarksheetData.getCourseVariantId());
			programIds.add(courseMarksheetData.getProgramId());
			batchIds.add(courseMarksheetData.getBatchId());
		});
		//Fetch students first Course atkt
		List<NameValueModel> atktSAGData = examinationResultDAO.findFirstATKTMappingWithSAG(courseVariantIds,
				studentMarksheetModel.getStudentId());
		//Fetch transfer credit course
		List<Long> transferCreditCVIds = courseVariantDAO.findCourseVariantIdForTransferCredit(courseVariantIds);
		// Keyed as periodId_courseVariantId to match the lookup in courseLevelParsing; toMap has
		// no merge function, so two transfer records for the same period and variant throw
		// IllegalStateException.
		List<ExamMarksheetTransferCreditModel> periodsCreditType = addTransferCreditDetailsDAO.
				getTransferDataByStudentId(studentMarksheetModel.getStudentId());
		// firstCourseAtktMap is built the same way and keyed on periodSequence_secondId, so
		// duplicate keys there also throw.
		Map<String,ExamMarksheetTransferCreditModel> periodsCreditTypeMap = periodsCreditType.
				stream().collect(Collectors.toMap(m-> m.getPeriodId() + "_" + m.getCourseVarientId(), Function.identity()));
		//filter first atkt map
		Map<String, NameValueModel> firstCourseAtktMap = 	atktSAGData.
				stream().collect(Collectors.toMap(m-> m.getPeriodSequence() + "_" + m.getSecondId(), Function.identity()));

		List<Admission> admissionList = admissionService.findByStudentId(studentMarksheetModel.getStudentId());
		// Clears nulls in place so the bulk queries below get only real ids; batchIds is not
		// cleaned and goes to getPBSMap as collected.
		removeNullValues(courseIds);
		removeNullValues(periodIds);
		removeNullValues(courseVariantIds);
		removeNullValues(programIds);
		// These maps are read-only inputs for courseLevelParsing: credits and cut-off by variant
		// and period, NQF level by course, and program group by program.
		Map<String, NameValueModel> paramDataMap = getParamDataMap(periodIds, courseVariantIds);
		Map<Long, String> courseNqfLevelMap = getCourseNqfLevel(courseIds);
		Map<String, Long> programGroupMap =  programService.findProgramGroupByProgramIds(programIds);

		List<ProgramBatchPeriodConfiguration> periodList = programBatchPeriodConfigurationDAO.
				findAll(periodIds);

		// Groups configurations by their own id, so each list normally holds one entry;
		// courseLevelParsing reads only the first.
		Map<Long, List<ProgramBatchPeriodConfiguration>> periodMap =
				periodList.stream().collect(Collectors.groupingBy(BaseEntity::getId));

		// pastPeriodDataMap is keyed by program period sequence and pbsMap by program code,
		// matching how courseLevelParsing looks them up.
		Map<Integer,StudentMarksheetModel.PastPeriodData> pastPeriodDataMap = getPeriodMap(studentMarksheetModel);
		Map<String, List<UwcProgramDetailModel>> pbsMap = getPBSMap(batchIds, completeReturn.getStudentId());
		JOB_LOGGER.info("courseLevelParsing Loop Start :: {}", completeReturn.getName());
		// distPeriodIdss, maxSeqMap and maxPeriodIdList are shared with every courseLevelParsing
		// call; maxSeqMap and maxPeriodIdList keep the highest period sequence seen for each batch
		// and period year.
		Set<Long> distPeriodIdss  = new HashSet<>();
		Map<String, Integer> maxSeqMap = new HashMap<>();
		Set<Long> maxPeriodIdList = new HashSet<>();
		// Each course row is compared against every object, so the work is course count times
		// object count; only CourseMarksheetModel objects with the same evaluation plan and course
		// variant contribute rows.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			objects.forEach(object -> {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
						// One transcript row is produced per level-wise entry, so a matched plan
						// with two entries yields two rows for the same course.
						for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData
								.getEvaluationPlanLevelWiseMarksheetModels()) {
							courseLevelParsing(sortPlanList, courseNqfLevelMap,
									programGroupMap, slpGroupList,
									courseMarksheetData,
									uniqueCheckList,
									paramDataMap, pastPeriodDataMap,
									pbsMap, null, null, null, admissionList,
									evaluationTypeMarksheetData, periodMap,
									distPeriodIdss, maxSeqMap, maxPeriodIdList, transferCreditCVIds,
									periodsCreditTypeMap,transferCourseList,firstCourseAtktMap);
						}
					}
				}
			});
		});
		// From here on sortPlanList holds every row and maxPeriodIdList holds, for each batch and
		// period year, the period id with the highest sequence.
		JOB_LOGGER.info("courseLevelParsing Loop End :: {}", completeReturn.getName());

		//get ProgramBatchStudent academic standing on the basis of studentId and maxPeriodId
		List<NameValueModel> outComesList = programBatchStudentDAO.findAcademicStandingbyAdmission(studentMarksheetModel.getStudentId()
				,maxPeriodIdList);
		
		/* 
		  create map of batchId_periodYear and Campus
		  Ex LOA on paper (Leave of Absence)
		  NoLOA on paper (Leave of Absence carried From Previous Year) */
		
		Map<String,String> academicStandingMap = new HashMap<>();
		// The standing is keyed on secondId_value and later matched against batchId_periodYear of
		// each row; when several results share a key, the first one returned is kept.
		for(NameValueModel model : outComesList) {
			String key = model.getSecondId()+"_"+model.getValue();
			String value = model.getCityName();
			if(!academicStandingMap.containsKey(key)) {
				academicStandingMap.put(key, value);
			}
		}
		// Collectors.groupingBy rejects null keys, so every course row and every transfer row must
		// carry a program code here.
		Map<String, List<MarksheetStudentLevelThreeModel>> transferCreditMap = transferCourseList.stream()
				.collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getProgramCode));
		Map<String, List<MarksheetStudentLevelThreeModel>> groupByProgramCode = sortPlanList.stream().collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getProgramCode));
		// Each program becomes one entry in the result, carried by its first row, which then holds
		// the full sorted list for that program.
		for(String programCode : groupByProgramCode.keySet()){
			List<MarksheetStudentLevelThreeModel> courseLevelDataList = groupByProgramCode.get(programCode);
			MarksheetStudentLevelThreeModel programLevelModel = courseLevelDataList.get(0);
			// sortedList holds the same row objects as courseLevelDataList, so the campus values
			// and the clearing below also show up in the sorted list.
			List<MarksheetStudentLevelThreeModel> sortedList = sortListByCourseSeq(courseLevelDataList);
			// The campus field is reused to hold academic standing; rows whose batch and period
			// year have no standing keep their earlier campus value.
			for(MarksheetStudentLevelThreeModel model : courseLevelDataList){
				String maxSeqMapKey = model.getBatchId()+"_"+model.getPeriodYear();
				if(academicStandingMap.containsKey(maxSeqMapKey)) {
					model.setCampus(academicStandingMap.get(maxSeqMapKey));
				}
			}
			
			/*	
			 * Papers whose academic standing is Leave of Absence are shown
			 * without marks, credits, grade, remarks or status
			 */
			courseLevelDataList.stream()
			.filter(modelData->modelData.getCampus()!=null)
			.collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getCampus))
			.forEach((campus,yearWiseList)->{
				// isLeaveOfAbsence ends up true when no row in the group has the Leave of Absence
				// standing, so the clearing runs for groups that do have it.
				boolean isLeaveOfAbsence = true;
				isLeaveOfAbsence = yearWiseList.stream().noneMatch(modelData->modelData.getCampus().equalsIgnoreCase("Leave of Absence"));
				//if the standing is Leave of Absence then clear the result details
				if(!isLeaveOfAbsence) {
					yearWiseList.forEach(modelData->{
						modelData.setEffectiveMarks(null);
						modelData.setCreditsOffered(null);
						modelData.setNqfLevel(null);
						modelData.setGrade(null);
						modelData.setRemarks(null);
						modelData.setTypeRemark(null);
						modelData.setStatus(null);
					});
				}
			});
			List<MarksheetStudentLevelThreeModel> transferSortedList = new ArrayList<>();
			// Transfer-credit rows go after the sorted course rows and keep their order of
			// creation, since they are not passed through sortListByCourseSeq.
			if(transferCreditMap.containsKey(programCode)) {
				sortedList.addAll(transferCreditMap.get(programCode));
			}
			programLevelModel.setYearWiseMarksheetModel(sortedList);
			// This gets null when the program has no transfer-credit rows.
			programLevelModel.setYearWiseNonPromotionalMarksheetModel(transferCreditMap.get(programCode));
			programWiseLevelThreeList.add(programLevelModel);

		}
		// The list is reordered in place before it is stored, so the stored result is already
		// sorted.
		sortProgramList(programWiseLevelThreeList);
		completeReturn.setMarksheetStudentLevelThreeModels(programWiseLevelThreeList);
	}

	/**
	 * Matches a course row to a plan object when both evaluation plan ids are non-null and equal
	 * and the course variant ids are equal; a null course variant id on the course row throws
	 * NullPointerException once the plan ids match.
	 */
	private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData, CourseMarksheetModel evaluationPlanMarksheetData) {
		return courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null &&
				courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) &&
				courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
	}

	/**
	 * Builds one transcript row from a course row and one level-wise evaluation entry, adds it to
	 * sortPlanList and, for transfer-credit variants with a stored record, also adds a separate
	 * transfer row to transferCourseList. It also updates maxSeqMap and maxPeriodIdList for the
	 * academic-standing lookup that runs after the loop.
	 */
	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
			Map<Long, String> courseNqfLevelMap,
			Map<String, Long> programGroupMap,
			List<MarksheetStudentLevelThreeModel> slpGroupList,
			CourseMarksheetModel courseMarksheetData,
			Set<String> uniqueCheckList,
			Map<String, NameValueModel> paramDataMap,
			Map<Integer,StudentMarksheetModel.PastPeriodData> pastPeriodDataMap,
			Map<String, List<UwcProgramDetailModel>> pbsMap,
			Map<String, Float> getOfferedCreditSumByProgram,
			Map<String, Float> creditSumByProgramYear,
			List<String> eSysmbolList,
			List<Admission> admissionList,
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			Map<Long, List<ProgramBatchPeriodConfiguration>> periodMap,
			Set<Long> distPeriodIdss,
			Map<String, Integer> maxSeqMap,
			Set<Long> maxPeriodIdList,
			List<Long> transferCreditCVIds,
			Map<String, ExamMarksheetTransferCreditModel> periodsCreditTypeMap,
			List<MarksheetStudentLevelThreeModel> transferCourseList,
			Map<String, NameValueModel> firstCourseAtktMap
			) {
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		// Produces a key such as 12-7 for course variant 12 and period 7, the format used to read
		// paramDataMap below.
		String key = getKey(courseMarksheetData.getCourseVariantId(), courseMarksheetData.getPeriodId());
		marksheetStudentLevelThreeModel.setCourseVariantId(courseMarksheetData.getCourseVariantId());
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
		marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
		marksheetStudentLevelThreeModel.setProgram(courseMarksheetData.getProgramName());
		marksheetStudentLevelThreeModel.setProgramCode(courseMarksheetData.getProgramCode());
		marksheetStudentLevelThreeModel.setProgramId(courseMarksheetData.getProgramId());
		marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
		marksheetStudentLevelThreeModel.setBatchId(courseMarksheetData.getBatchId());
		marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		// One batch query and one program-group query run for each row; a batch id with no record
		// throws NullPointerException on the next line.
		Batch data = batchDAO.findById(courseMarksheetData.getBatchId());
		marksheetStudentLevelThreeModel.setIsCreated(data.getBatchPartTime());
		Collection<Long> programIds = new ArrayList<>();
		programIds.add(courseMarksheetData.getProgramId());
		List<NameValueModel> modelData = programDAO.findProgramGroupByProgramIds(programIds);
	   if(modelData != null && !modelData.isEmpty()){
		   marksheetStudentLevelThreeModel.setProgramGroupName(modelData.get(0).getValue());
	   }
		// Among the student's batch records for this program that have an exit date, the one with
		// the earliest batch start supplies saqaId as program rank; without such a record program
		// rank stays unset.
		if(pbsMap.containsKey(courseMarksheetData.getProgramCode())){
			List<UwcProgramDetailModel> programDetail = pbsMap.get(courseMarksheetData.getProgramCode());
			Optional<UwcProgramDetailModel> firstAdmissionBatch = programDetail.
					stream()
					.filter(model -> model.getExitDate() != null)
					.min(Comparator.comparing(UwcProgramDetailModel::getBatchStartDate));
			if(firstAdmissionBatch.isPresent()){
				UwcProgramDetailModel uwcProgramDetailModel = firstAdmissionBatch.get();
				marksheetStudentLevelThreeModel.setProgramRank(uwcProgramDetailModel.getSaqaId());
			}
		}

		// The conducted date is the admission date of the admission matching this row;
		// sortProgramList orders programs by it.
		Optional<Admission> admission = admissionList.stream().filter(model->model.getId().equals(courseMarksheetData.getAdmissionId())).findFirst();
		admission.ifPresent(ad->marksheetStudentLevelThreeModel.setConductedDate(ad.getAdmissionDate()));

		// Past period data and the period year are looked up separately, so a row can get a period
		// year even when no past period data exists for its sequence.
		StudentMarksheetModel.PastPeriodData periodData =pastPeriodDataMap.get(courseMarksheetData.getProgramPeriodSeq());
		List<ProgramBatchPeriodConfiguration> s = periodMap.get(courseMarksheetData.getPeriodId());
		if(s != null && !s.isEmpty() && s.get(0) != null && s.get(0).getPeriodYear() != null){
			marksheetStudentLevelThreeModel.setPeriodYear(s.get(0).getPeriodYear().getItemValue());
		}
		if (periodData != null) {
			marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
			// The start value's string form must be ISO yyyy-MM-dd for LocalDate.parse, otherwise
			// DateTimeParseException is thrown; a null start throws NullPointerException.
			LocalDate currentDate = LocalDate.parse(periodData.getProgramPeriodStart().toString());
			marksheetStudentLevelThreeModel.setPeriodStartYear(currentDate.getYear()+"");
			marksheetStudentLevelThreeModel.setProgramPeriodStart(periodData.getProgramPeriodStart());
			marksheetStudentLevelThreeModel.setProgramPeriodEnd(periodData.getProgramPeriodEnd());
			marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
			marksheetStudentLevelThreeModel.setAcademicTermGpa(periodData.getAcademicTermGpa());
			marksheetStudentLevelThreeModel.setPeriodYearId(periodData.getPeriodYearId());

			// Keeps one period per batch and period year: with batch 5 and year Y, sequence 1 for
			// period 10 is stored first; sequence 3 for period 12 then replaces it, removing 10
			// and adding 12. An equal or lower sequence changes nothing.
			String maxSeqMapKey = courseMarksheetData.getBatchId()+"_"+periodData.getPeriodYear();
			if(maxSeqMap.containsKey(maxSeqMapKey)){
				Integer oldSeq = maxSeqMap.get(maxSeqMapKey);
				if(oldSeq.intValue() < periodData.getProgramPeriodSeq().intValue()){
					StudentMarksheetModel.PastPeriodData periodDataOld =pastPeriodDataMap.get(oldSeq);
					maxPeriodIdList.remove(periodDataOld.getPeriodId());
					maxSeqMap.put(maxSeqMapKey,periodData.getProgramPeriodSeq());
					maxPeriodIdList.add(courseMarksheetData.getPeriodId());
				}
			}else{
				maxSeqMap.put(maxSeqMapKey,periodData.getProgramPeriodSeq());
				maxPeriodIdList.add(courseMarksheetData.getPeriodId());
			}
		} else {
			marksheetStudentLevelThreeModel.setProgramPeriodStart(courseMarksheetData.getPeriodStartDate());
			LocalDate currentDate = LocalDate.parse(courseMarksheetData.getPeriodStartDate().toString());
			marksheetStudentLevelThreeModel.setPeriodStartYear(currentDate.getYear()+"");
		}

		// A course with a parent shows the parent's name and print code instead of its own.
		if (courseMarksheetData.getParentCourseId() != null) {
			marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
			marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getParentCourseCodePrintName());
		} else {
			marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
			marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
		}

		marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());
		marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
		marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());

		// When no credit and cut-off entry exists for this variant and period, offered credits and
		// minimum marks stay null.
		NameValueModel courseCreditAndCutOff = paramDataMap.get(key);
		if (courseCreditAndCutOff != null) {
			marksheetStudentLevelThreeModel.setCreditsOffered(courseCreditAndCutOff.getOfferedCredit());
			marksheetStudentLevelThreeModel.setMinMarks(courseCreditAndCutOff.getValue());
		}
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
		// Special-grade courses take their stored grade; others get a letter derived from
		// effective marks.
		if (courseMarksheetData.isWhetherSpecialGrade()) {
			marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		} else {
			calculateGradeByPercentage(marksheetStudentLevelThreeModel, courseMarksheetData);
		}

		// The NQF level text from the course lookup is stored both as grade type and as remarks.
		Optional.ofNullable(courseNqfLevelMap.get(courseMarksheetData.getCourseId()))
				.ifPresent(marksheetStudentLevelThreeModel::setCourseGradeType);

		if (courseNqfLevelMap.containsKey(courseMarksheetData.getCourseId())) {
			marksheetStudentLevelThreeModel.setRemarks(courseNqfLevelMap.get(courseMarksheetData.getCourseId()));
		}
		// A DC remark blanks marks, NQF level, grade, remarks and offered credits; the status set
		// here is replaced by setFailOrPassStatus further down, so the final status comes from the
		// course row or the ATKT map.
		if (evaluationTypeMarksheetData != null && evaluationTypeMarksheetData.getRemark() != null
				&& evaluationTypeMarksheetData.getRemark().equalsIgnoreCase("DC")) {
			marksheetStudentLevelThreeModel.setStatus("Mark Not Released");
			marksheetStudentLevelThreeModel.setEffectiveMarks(null);
			marksheetStudentLevelThreeModel. setNqfLevel(null);
			marksheetStudentLevelThreeModel.setGrade(null);
			marksheetStudentLevelThreeModel.setRemarks(null);
			marksheetStudentLevelThreeModel.setCreditsOffered(null);
		}

		//check for transfer credit
		if(transferCreditCVIds != null && transferCreditCVIds
				.contains(courseMarksheetData.getCourseVariantId())){
			String periodAndCvKey = courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId();
			ExamMarksheetTransferCreditModel creditModel = periodsCreditTypeMap.get(periodAndCvKey);
			// The transfer row reuses display fields: period year holds transfer, paper print code
			// holds the start year, grade holds the completion year or an empty string,
			// marks-in-words holds the external institute and remarks holds the NQF level.
			MarksheetStudentLevelThreeModel tansferModel = new MarksheetStudentLevelThreeModel();
			if(creditModel != null){
				tansferModel.setPlanType(creditModel.getCreditType());
				tansferModel.setPeriodYear("transfer");
				tansferModel.setPaperCodePrintName(marksheetStudentLevelThreeModel.getPeriodStartYear());
				tansferModel.setPaperName(creditModel.getCourseName());
				if(creditModel.getCompletionDate() != null){
					// The completion instant is converted with the server's default time zone, so
					// a completion near midnight on the last day of a year can report a different
					// year depending on that zone.
					LocalDate localDate = creditModel.getCompletionDate().toInstant()
							.atZone(ZoneId.systemDefault())
							.toLocalDate();
					String year = String.valueOf(localDate.getYear());
					tansferModel.setGrade(year);
				}else{
					tansferModel.setGrade("");
				}
				tansferModel.setMarksInWords(creditModel.getExternalCourseInstitute());
				tansferModel.setProgramCode(courseMarksheetData.getProgramCode());
				tansferModel.setRemarks(creditModel.getNqfLevelValue());
				marksheetStudentLevelThreeModel.setPlanType(creditModel.getCreditType());
				transferCourseList.add(tansferModel);
			}
		}
		// Sets status from the course row and, for DNQ results, blanks marks, NQF level, grade and
		// remarks.
		setFailOrPassStatus(courseMarksheetData, marksheetStudentLevelThreeModel);
		// A first-ATKT entry for this period and variant overrides the status with its value.
		String atktKey = courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId();
		NameValueModel sagModel = firstCourseAtktMap.get(atktKey);
		if(sagModel != null){
			marksheetStudentLevelThreeModel.setStatus(sagModel.getValue());
		}
		sortPlanList.add(marksheetStudentLevelThreeModel);
	}

	/**
	 * Maps effective marks to a letter on fixed bands: 75 and above A, 70 B, 60 C, 50 D, 45 E, 40
	 * F, below 40 G. For example 72 gives B, 45 gives E and 39.5 gives G. Null marks are only
	 * logged and leave the grade unset.
	 */
	private void calculateGradeByPercentage(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel, CourseMarksheetModel courseMarksheetData) {
		if (courseMarksheetData.getEffectiveMarks() == null) {
			JOB_LOGGER.info("NULL EffectiveMarks is found for admissionId::{}, courseVariantId::{}", courseMarksheetData.getAdmissionId(), courseMarksheetData.getCourseVariantId());
			return;
		}
		if (courseMarksheetData.getEffectiveMarks() >= 75) {
			marksheetStudentLevelThreeModel.setGrade("A");
		} else if (courseMarksheetData.getEffectiveMarks() >= 70) {
			marksheetStudentLevelThreeModel.setGrade("B");
		} else if (courseMarksheetData.getEffectiveMarks() >= 60) {
			marksheetStudentLevelThreeModel.setGrade("C");
		} else if (courseMarksheetData.getEffectiveMarks() >= 50) {
			marksheetStudentLevelThreeModel.setGrade("D");
		} else if (courseMarksheetData.getEffectiveMarks() >= 45) {
			marksheetStudentLevelThreeModel.setGrade("E");
		} else if (courseMarksheetData.getEffectiveMarks() >= 40) {
			marksheetStudentLevelThreeModel.setGrade("F");
		} else {
			marksheetStudentLevelThreeModel.setGrade("G");
		}

	}
	/**
	 * Orders program-level rows by conducted date with nulls last, then by program code, and
	 * writes the result back into the same list so the caller's reference stays valid; a null
	 * program code among equal dates throws NullPointerException.
	 */
	private void sortProgramList(List<MarksheetStudentLevelThreeModel> programWiseLevelThreeModel) {
		List<MarksheetStudentLevelThreeModel> sortedProgramList = programWiseLevelThreeModel.stream()
				.sorted(Comparator.comparing(MarksheetStudentLevelThreeModel::getConductedDate,
								Comparator.nullsLast(Comparator.naturalOrder()))
						.thenComparing(MarksheetStudentLevelThreeModel::getProgramCode))
				.collect(Collectors.toList());

		programWiseLevelThreeModel.clear();
		programWiseLevelThreeModel.addAll(sortedProgramList);
	}


	/**
	 * Adds the stored program-level rows into the caller's TreeMap keyed by program period
	 * sequence, so keys come out ascending; rows without a sequence are skipped and existing
	 * buckets are appended to.
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		for(MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()){
			if(model.getProgramPeriodSeq() != null){
				if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {
					List<MarksheetStudentLevelThreeModel> list = new ArrayList<>();
					list.add(model);
					periodWiseRecord.put(model.getProgramPeriodSeq(), list);
				} else {
					List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
					oldList.add(model);
				}
			}
		}
	}

	/**
	 * Skips the query and returns an empty immutable map when either id set is null or empty; when
	 * two rows share the id-secondId key, the later one is kept.
	 */
	private Map<String, NameValueModel> getParamDataMap(Set<Long> periodIds, Set<Long> courseVariantIds) {
		if (periodIds != null && courseVariantIds != null && !periodIds.isEmpty() && !courseVariantIds.isEmpty()) {
			List<NameValueModel> paramList =
					examStudentAverageService.getCourseCreditAndCutOffMarks(courseVariantIds, periodIds);
			return paramList.stream().collect(Collectors.toMap(model -> model.getId() + "-" + model.getSecondId(),
					Function.identity(), (oldValue, newValue) -> newValue));
		}
		return Collections.emptyMap();
	}

	/**
	 * Returns the service's map from course id to NQF level text.
	 */
	private Map<Long, String> getCourseNqfLevel(List<Long> courseIds) {
		return courseService.getCourseNqfLevel(courseIds);
	}

	/**
	 * String.format turns null ids into the text null, so a key is still built when an id is
	 * missing.
	 */
	private String getKey(Long courseVariantId, Long periodId) {
		return String.format("%s-%s", courseVariantId, periodId);
	}

	/**
	 * Keys past period data by program period sequence; when two entries share a sequence, the
	 * later one wins, and a null past-period list throws NullPointerException.
	 */
	private Map<Integer, StudentMarksheetModel.PastPeriodData> getPeriodMap(StudentMarksheetModel studentMarksheetModel) {
		return studentMarksheetModel.getPastPeriodData().stream()
				.collect(Collectors.toMap(
						StudentMarksheetModel.PastPeriodData::getProgramPeriodSeq,
						Function.identity(),
						(oldValue, newValue) -> newValue));
	}

	/**
	 * The parameter receives batch ids from academicHierarchyIteration; the returned map is keyed
	 * by program code.
	 */
	private Map<String, List<UwcProgramDetailModel>> getPBSMap(Collection<Long> programIds, Long studentId) {
		return this.ProgramBatchStudentService.fetchPBSByStudentId(programIds, studentId);
	}

	/**
	 * A null status becomes an empty string so the comparisons below cannot throw; DNQ and No Year
	 * Mark DNQ, ignoring case, blank the result fields but keep credits.
	 */
	private void setFailOrPassStatus(CourseMarksheetModel courseMarksheetData, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		String resultCode = Optional.ofNullable(courseMarksheetData.getStatus()).orElse("");
		marksheetStudentLevelThreeModel.setStatus(resultCode);
		if (resultCode.equalsIgnoreCase("DNQ") || resultCode.equalsIgnoreCase("No Year Mark DNQ")) {
			marksheetStudentLevelThreeModel.setEffectiveMarks(null);
			marksheetStudentLevelThreeModel.setNqfLevel(null);
			marksheetStudentLevelThreeModel.setGrade(null);
			marksheetStudentLevelThreeModel.setRemarks(null);
		}
	}

	/**
	 * Removes nulls in place, so the collection must be modifiable; an unmodifiable one throws
	 * UnsupportedOperationException.
	 */
	public static <T> void removeNullValues(Collection<T> collection) {
		collection.removeIf(item -> item == null);
	}
	/**
	 * Returns a new list ordered by the year of the period start with nulls last, then by paper
	 * print code with nulls first; only the year is compared, so rows from the same year fall back
	 * to paper code order.
	 */
	private List<MarksheetStudentLevelThreeModel> sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> list){
		Comparator<MarksheetStudentLevelThreeModel> programPeriodStartSorting = (obj1, obj2) -> {
			if (obj1.getProgramPeriodStart() == null && obj2.getProgramPeriodStart() == null) {
				return 0;
			} else if (obj1.getProgramPeriodStart() == null) {
				return 1;
			} else if (obj2.getProgramPeriodStart() == null) {
				return -1;
			} else {
				int year1 = obj1.getProgramPeriodStart().getYear();
				int year2 = obj2.getProgramPeriodStart().getYear();
				return Integer.compare(year1, year2);
			}
		};

		// A row with a null print code sorts before one with a code; two nulls compare equal.
		Comparator<MarksheetStudentLevelThreeModel> paperCodePrintNameSorting = (obj1, obj2) -> {
			return (obj1.getPaperCodePrintName() != null && obj2.getPaperCodePrintName() == null) ? 1 :
					(obj1.getPaperCodePrintName() == null && obj2.getPaperCodePrintName() != null) ? -1 :
							(obj1.getPaperCodePrintName() != null && obj2.getPaperCodePrintName() != null) ?
									obj1.getPaperCodePrintName().compareTo(obj2.getPaperCodePrintName()) : 0;
		};

		return list.stream()
				.sorted(programPeriodStartSorting.thenComparing(paperCodePrintNameSorting))
				.collect(Collectors.toList());
	}
}
