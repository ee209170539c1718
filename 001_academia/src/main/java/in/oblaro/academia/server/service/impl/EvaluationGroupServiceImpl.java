/*
 * Applies the rules for evaluation groups over the injected DAOs and services. Creation stores the
 * group row first to get its id, then links the primary program and batch, seat types, centers
 * and, for auto-scheduled groups, weekdays to skip. Deletion removes those links and detaches
 * examination results before the group row. Exam time slots come from the group's start time, slot
 * length and gap, and schedule dates come from the batch's period configuration within the exam
 * date range. Other methods gate forms and approvers by date and status, approve applicants whose
 * bill status is set, or forward filters to DAOs.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvalStudentApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationGroupAppEnum;
import in.oblaro.academia.common.enumeration.EvaluationGroupStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvaluationGroup;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationGroupDAO;
import in.oblaro.academia.server.dao.EvaluationGroupProgramBatchesDAO;
import in.oblaro.academia.server.dao.EvaluationGroupSeatTypeDAO;
import in.oblaro.academia.server.dao.EvaluationGroupSequenceDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationRoleDAO;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupCenterMaster;
import in.oblaro.academia.server.entity.EvaluationGroupDaysToSkip;
import in.oblaro.academia.server.entity.EvaluationGroupProgramBatches;
import in.oblaro.academia.server.entity.EvaluationGroupSeatType;
import in.oblaro.academia.server.entity.EvaluationGroupSequence;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.AvailableBatchesModel;
import in.oblaro.academia.server.model.EvaluationGroupAvailableBatchDatesModel;
import in.oblaro.academia.server.model.EvaluationGroupBillDetailsModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.NameValueEvalGroupModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramAndBatchListModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.EvaluationGroupCenterMasterService;
import in.oblaro.academia.server.service.EvaluationGroupDaysToSkipService;
import in.oblaro.academia.server.service.EvaluationGroupProgramBatchesService;
import in.oblaro.academia.server.service.EvaluationGroupService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MathUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the bean named evaluationGroupService. The generic base class gets its DAO from
 * getBaseDAO, and isEvalGroupApplicationFlagRequiredFees loads through the inherited findById,
 * while the other lookups go straight to evaluationGroupDAO.
 */
@Service("evaluationGroupService")
public class EvaluationGroupServiceImpl extends GenericServiceImpl<EvaluationGroup> implements EvaluationGroupService {

	EvaluationGroupServiceImpl() {
		super();
	}

	/**
	 * The qualifier pins injection to the bean named evaluationGroupDAO, which also backs the
	 * inherited generic operations through getBaseDAO.
	 */
	@Autowired
	@Qualifier("evaluationGroupDAO")
	private EvaluationGroupDAO evaluationGroupDAO;

	@Autowired
	private EvaluationGroupSeatTypeDAO evaluationGroupSeatTypeDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private EvaluationGroupCenterMasterService evaluationGroupCenterMasterService;

	@Autowired
	private UserAcademyLocationRoleDAO userAcademyLocationRoleDAO;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private EvaluationGroupSequenceDAO evaluationGroupSequenceDAO;

	@Autowired
	private EvaluationGroupProgramBatchesDAO evaluationGroupProgramBatchesDAO;

	@Autowired
	private EvaluationGroupProgramBatchesService evaluationGroupProgramBatchesService;
	
	@Autowired
	private EvaluationGroupDaysToSkipService evaluationGroupDaysToSkipService;

	@Override
	public GenericDAO<EvaluationGroup, Long> getBaseDAO() {
		return evaluationGroupDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isGroupCodeExist(String evaluationGroupCode, Long programId, Long batchId, Long evalGroupId) {
		return evaluationGroupDAO.isGroupCodeExist(evaluationGroupCode, programId, batchId, evalGroupId);
	}

	/**
	 * Writes the group and then its child rows in one transaction, so a runtime failure in any
	 * child rolls back the whole creation under Spring's default rule. The group must be created
	 * first because every child row points at it, and the id returned by the DAO is set back on
	 * the entity before that happens. The seat-type and center sets must be non-null. When
	 * auto-scheduling is on, the skip-day list must be non-null too. Returns the generated id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Long create(EvaluationGroup evaluationGroup, WSEvaluationGroup wsEvaluationGroup) {

		Long evalId = evaluationGroupDAO.create(evaluationGroup);
		evaluationGroup.setId(evalId);
		// Every group gets one program-batch link, made from its own program and batch and flagged
		// as primary; no further links are added here.
		EvaluationGroupProgramBatches data = new EvaluationGroupProgramBatches();
		data.setEvaluationGroup(evaluationGroup);
		data.setProgram(evaluationGroup.getProgram());
		data.setBatch(evaluationGroup.getBatch());
		data.setIsPrimaryBatch(true);
		evaluationGroupProgramBatchesDAO.create(data);

		Set<EvaluationGroupSeatType> evaluationGroupSeatTypes = evaluationGroup.getEvaluationGroupSeatTypes();
		for (EvaluationGroupSeatType evaluationGroupSeatType : evaluationGroupSeatTypes) {
			evaluationGroupSeatType.setEvaluationGroup(evaluationGroup);
			evaluationGroupSeatTypeDAO.create(evaluationGroupSeatType);
		}

		Set<EvaluationGroupCenterMaster> evaluationGroupCenterMasters = evaluationGroup.getEvaluationGroupCenterMasters();
		for (EvaluationGroupCenterMaster evaluationGroupCenterMaster : evaluationGroupCenterMasters) {
			evaluationGroupCenterMaster.setEvaluationGroup(evaluationGroup);
			evaluationGroupCenterMasterService.create(evaluationGroupCenterMaster);
		}
		
		// A null flag counts as off, so skip days are stored only when the flag is explicitly
		// true.
		if(wsEvaluationGroup.getIsAutoExamSchedule()!=null && wsEvaluationGroup.getIsAutoExamSchedule().equals(true)) {
			for (WSNameValue wd : wsEvaluationGroup.getExamSkipDay()) {
				EvaluationGroupDaysToSkip evaluationGroupDaysToSkip =  new EvaluationGroupDaysToSkip();
				// The submitted value is upper-cased before lookup, so lower-case and mixed-case
				// input resolve the same as upper-case input.
				Weekday wds = Weekday.fromCodeName(wd.getValue().toUpperCase());
				evaluationGroupDaysToSkip.setWeekday(wds);
				evaluationGroupDaysToSkip.setEvaluationGroup(evaluationGroup);
				evaluationGroupDaysToSkipService.create(evaluationGroupDaysToSkip);
			}
		}	
		
		return evalId;
	}

	/**
	 * Lays out a day of consecutive exam slots. The first starts at startTimeOfFirstBatch, and
	 * each later one starts intervalBetweenBatches minutes after the previous one ends. For
	 * example, a start of 09:00, a duration of 90, an interval of 15 and three batches give
	 * 09:00-10:30, 10:45-12:15 and 12:30-14:00. A count of zero or less yields an empty list. The
	 * count, duration and interval must be non-null because they are unboxed.
	 */
	private List<AvailableBatchesModel> findAllAvailableBatches(Integer numberOfBatchesInADay, Date startTimeOfFirstBatch,
			Integer durationOfEachBatch, Integer intervalBetweenBatches) {
		List<AvailableBatchesModel> availableBatches = new ArrayList<AvailableBatchesModel>();
		// Both branches build a slot the same way and differ only in its start. The first slot
		// starts at the configured time; every later slot starts at tempTimeto, which is the
		// previous slot's end plus the gap.
		Boolean isFirstTime = true;
        Date tempTimeto = null;
		for(int i=1; i<=numberOfBatchesInADay;i++) {
			AvailableBatchesModel availableBatchesModel = new AvailableBatchesModel();
			if(isFirstTime) {
				findBatches(startTimeOfFirstBatch, durationOfEachBatch, availableBatchesModel);
				isFirstTime = false;
				// Calendar.getInstance uses the JVM's default time zone, so the gap is added in
				// local time.
				Calendar cal = Calendar.getInstance();
		        cal.setTime(availableBatchesModel.getTimeto());
		        cal.add(Calendar.MINUTE, intervalBetweenBatches);
		        tempTimeto = cal.getTime();
			}
			else {
				findBatches(tempTimeto, durationOfEachBatch, availableBatchesModel);
				Calendar cal = Calendar.getInstance();
				cal.setTime(availableBatchesModel.getTimeto());
		        cal.add(Calendar.MINUTE, intervalBetweenBatches);
				tempTimeto = cal.getTime();
				
			}
			availableBatches.add(availableBatchesModel);
		}
		return availableBatches;
	}

	/**
	 * Fills the given model in place and returns it. timeFrom is the given start, and timeto is
	 * that start plus durationOfEachBatch minutes. batchName joins start and end as
	 * hour:minute-hour:minute, with each number passed through MathUtil.getRoundHalfUpInteger(2,
	 * ...). Any exception is printed and swallowed, which can leave the model partly filled, for
	 * instance with timeFrom set but timeto still unset.
	 */
	private AvailableBatchesModel findBatches(Date startTimeOfFirstBatch, Integer durationOfEachBatch,
			AvailableBatchesModel availableBatchesModel) {
		try {
			StringBuilder batchName = new StringBuilder();
	        Calendar cal = Calendar.getInstance();
	        cal.setTime(startTimeOfFirstBatch);
	        availableBatchesModel.setTimeFrom(startTimeOfFirstBatch);
	        // HOUR_OF_DAY is the 24-hour field, so a start at 2:05 in the afternoon reads as hour
	        // 14 and minute 5.
	        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
	        int minute = cal.get(Calendar.MINUTE);
	        batchName.append(MathUtil.getRoundHalfUpInteger(2, hourOfDay));
	        batchName.append(":");
	        batchName.append(MathUtil.getRoundHalfUpInteger(2, minute));
	        batchName.append("-");
	        // A slot that runs past midnight keeps the next day in timeto, but its label shows
	        // only the clock time. For example, 23:30 plus 60 minutes ends on the following day
	        // yet is labelled with hour 0 and minute 30.
	        cal.add(Calendar.MINUTE, durationOfEachBatch);
	        startTimeOfFirstBatch = cal.getTime();
	        availableBatchesModel.setTimeto(startTimeOfFirstBatch);
	        cal.setTime(startTimeOfFirstBatch);
	        hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
	        minute = cal.get(Calendar.MINUTE);
	        batchName.append(MathUtil.getRoundHalfUpInteger(2, hourOfDay));
	        batchName.append(":");
	        batchName.append(MathUtil.getRoundHalfUpInteger(2, minute));
	        availableBatchesModel.setBatchName(String.valueOf(batchName));
	        batchName = null;
	        availableBatchesModel.setTimeto(cal.getTime());
		}catch(Exception exception) {
			exception.printStackTrace();
		}
		return availableBatchesModel;
	}

	/**
	 * Returns, as text, the batch's configured dates within the group's exam date range that fall
	 * today or later. Each Date is formatted with DateUtil.formatDateToDDMMYYYY and parsed back
	 * with a dd-MM-yyyy formatter so it can be compared with today. This requires DateUtil's
	 * output to match that pattern, or LocalDate.parse throws. The group's batch must be non-null.
	 */
	private List<String> findAllAvailableScheduleDate(EvaluationGroup evaluationGroup) {
		List<String> availableDates = new ArrayList<String>();
		// LocalDate.now uses the system default zone, so today's date stays in the list for the
		// whole local day.
		LocalDate currentDate = LocalDate.now();
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");
		List<Date> availableDatesFromPnC = programBatchPeriodConfigurationService.getAvailableDatesOfBatch(
				evaluationGroup.getBatch().getId(), evaluationGroup.getExamdateFrom(), evaluationGroup.getExamdateTill());
		for (Date date : availableDatesFromPnC) {
			String returnDate = DateUtil.formatDateToDDMMYYYY(date);
			LocalDate dates = LocalDate.parse(returnDate,formatter);
			if (dates.isAfter(currentDate) || dates.isEqual(currentDate)) {
				availableDates.add(returnDate);
			}
		}
		return availableDates;
	}

	/**
	 * Loads the group and derives its slots. A missing interval becomes 0, so slots then run back
	 * to back, e.g. 09:00-10:00 followed directly by 10:00-11:00. The other three settings get no
	 * default.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AvailableBatchesModel> findAllAvailBatches(Long evaluationGroupId) {
		EvaluationGroup evaluationGroup = evaluationGroupDAO.findById(evaluationGroupId);
		Integer numberOfBatchesInADay = evaluationGroup.getNumberOfBatchesInADay();
		Date startTimeOfFirstBatch = evaluationGroup.getStartTimeOfFirstBatch();
		Integer durationOfEachBatch = evaluationGroup.getDurationOfEachBatch();
		Integer intervalBetweenBatches = evaluationGroup.getIntervalBetweenBatches();
		if (intervalBetweenBatches == null) {
			intervalBetweenBatches = 0;
		}
		return findAllAvailableBatches(numberOfBatchesInADay,
				startTimeOfFirstBatch, durationOfEachBatch, intervalBetweenBatches);
	}

	/**
	 * Wraps the schedule dates in a model. The helper is called up to three times, and each call
	 * queries the period configuration again. The helper never returns null, so the model gets the
	 * third call's list when the first was non-empty, and an empty list otherwise.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public EvaluationGroupAvailableBatchDatesModel findAllAvailDates(Long evaluationGroupId) {
		EvaluationGroup evaluationGroup = evaluationGroupDAO.findById(evaluationGroupId);

		EvaluationGroupAvailableBatchDatesModel evaluationGroupAvailableBatchDatesModel = new EvaluationGroupAvailableBatchDatesModel();

		List<String> scheduleDates = new ArrayList<String>();
		scheduleDates.addAll((findAllAvailableScheduleDate(evaluationGroup) != null && !findAllAvailableScheduleDate(evaluationGroup).isEmpty()) 
				? findAllAvailableScheduleDate(evaluationGroup) : new ArrayList<String>() );
		evaluationGroupAvailableBatchDatesModel.setScheduleDates(scheduleDates);

		return evaluationGroupAvailableBatchDatesModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramAndBatchListModel> findAllProgramAndBatchByEvaluationGroupId(Long evaluationGroupId,String programNameValue) {
		return evaluationGroupDAO.findAllProgramAndBatchByEvaluationGroupId(evaluationGroupId, programNameValue);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvaluationGroupSequenceByEvaluationGroupId(Long evaluationGroupId) {
		return evaluationGroupDAO.findAllEvaluationGroupSequenceByEvaluationGroupId(evaluationGroupId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllSeatTypeByEvaluationGroupId(Long evaluationGroupId) {
		return evaluationGroupDAO.findAllSeatTypeByEvaluationGroupId(evaluationGroupId);
	}

	/**
	 * Forwards all seven filters to the DAO unchanged, isApplicationFlag included.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvalGroupByProgBatchAndCourseStage(Long programId, Long batchId,
			String evaluationStage,Long academyLocationId, String evaluationGroupCode, Long academicTermId, Boolean isApplicationFlag) {
		return evaluationGroupDAO.findAllEvalGroupByProgBatchAndCourseStage(programId,
				batchId, evaluationStage,academyLocationId, evaluationGroupCode, academicTermId ,isApplicationFlag);
	}
	
	/**
	 * Collects the program id of every program row returned for the student, with the other lookup
	 * filters left null or false. It then passes that list, along with the caller's filters, to
	 * the program-batch links DAO. Ids are not de-duplicated, and a student with no programs gives
	 * an empty id list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvalGroupByProgBatchAndStudent(Long programId, Long batchId,
			String evaluationStage, Long academyLocationId, String evaluationGroupCode, Long academicTermId, Long studentId) {
		List<ProgramBatchPeriodStudentModel> ProgramBatchPeriodStudentModelList = programBatchStudentDAO
				.findAllProgramsOfStudent(studentId, null, false, null, null, null, null);

		
		List<Long> programIds = new ArrayList<Long>();
		ProgramBatchPeriodStudentModelList.forEach(action -> programIds.add(action.getProgramId()));
		return evaluationGroupProgramBatchesDAO.findAllEvalGroupByProgBatchAndStudent(programId, batchId, evaluationStage,academyLocationId, evaluationGroupCode, academicTermId, programIds);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvalGroupByEvalGroupStatusNotCompleted(Long academyLocationId) {
		return evaluationGroupDAO.findAllEvalGroupByEvalGroupStatusNotCompleted(academyLocationId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvalGroupByEvalGroupStatusCompleted(Long academyLocationId) {
		return evaluationGroupDAO.findAllEvalGroupByEvalGroupStatusCompleted(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvaluationStageWhoseStatusCompleted(String evaluationStage, Long academyLocationId) {
		return evaluationGroupDAO.findAllEvaluationStageWhoseStatusCompleted(evaluationStage, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvaluationGroupWhoseStatusNotCompletedAndStage(String evaluationStage,	Long academyLocationId) {
		return evaluationGroupDAO.findAllEvaluationGroupWhoseStatusNotCompletedAndStage(evaluationStage, academyLocationId);
	}

	/**
	 * Saves an edited group. Unless its status equals CLOSED, ignoring case, the group row is
	 * updated, each seat type is saved or updated, and each center is passed to the center
	 * service's create. A closed group gets only its own row updated. The status must be non-null.
	 * The result is true whenever the method returns, because failures surface as exceptions.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Boolean checkUpdate(EvaluationGroup evaluationGroup) {
		Boolean updateIsComplete = false;
		if(!(evaluationGroup.getEvaluationGroupStatus().equalsIgnoreCase(EvaluationGroupStatusEnum.CLOSED.toValue()))) {
			evaluationGroupDAO.update(evaluationGroup);
			Set<EvaluationGroupSeatType> evaluationGroupSeatTypes = evaluationGroup.getEvaluationGroupSeatTypes();
			for (EvaluationGroupSeatType evaluationGroupSeatType : evaluationGroupSeatTypes) {
				evaluationGroupSeatType.setEvaluationGroup(evaluationGroup);
				evaluationGroupSeatTypeDAO.saveOrUpdateEntity(evaluationGroupSeatType);
			}

			Set<EvaluationGroupCenterMaster> evaluationGroupCenterMasters = evaluationGroup.getEvaluationGroupCenterMasters();
			for (EvaluationGroupCenterMaster evaluationGroupCenterMaster : evaluationGroupCenterMasters) {
				evaluationGroupCenterMaster.setEvaluationGroup(evaluationGroup);
				evaluationGroupCenterMasterService.create(evaluationGroupCenterMaster);
			}}else {
				evaluationGroupDAO.update(evaluationGroup);
			}
		updateIsComplete = true;
		return updateIsComplete;
	}
	


	/**
	 * Finds groups for the given locations and filters. When an admission id is given, groups are
	 * narrowed to those reached from the admission's detailed exam sequences in the given period,
	 * matched on event, course variant and section. If none match, an empty list comes back
	 * without running the query. Without an admission id, the group id list stays empty and only
	 * the other filters reach the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationGroup> findAllEvalGroupforAcademyLocationIds(List<Long> academyLocationIdss,	String evaluationGroupCode, Long admissionId, Long programId, Long batchId, Long periodId) {

		List<Long> sequenceDetailIds  = new ArrayList<>();
		List<Long> evaluationGroupIds = new ArrayList<>();
		List<Long> courseVariantIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>();
		if( admissionId != null) {

			//Detailed sequence id
			List<ExamTimeSlotGridModel> detailSequences = examinationResultDAO.findAllDetailedSequenceForApplicationDetailsByAdmissionId(admissionId,null,null,periodId);
			// The three lists grow in step, so position i in each one belongs to the same detailed
			// sequence row.
			for (ExamTimeSlotGridModel examTimeSlotGridModel : detailSequences) {
				sequenceDetailIds.add(examTimeSlotGridModel.getEventId());
				courseVariantIds.add(examTimeSlotGridModel.getCourseVariantId());
				sectionIds.add(examTimeSlotGridModel.getSectionId());
			}

			List<EvaluationGroupSequence> evaluationGroupSeqes = evaluationGroupSequenceDAO.findAllevalGroupSequencesByDetailSequences(sequenceDetailIds, courseVariantIds, sectionIds,periodId);
			for (EvaluationGroupSequence evaluationGroupSequence : evaluationGroupSeqes) {
				// A group reached through several sequences is added once per sequence, so the id
				// list can hold repeats.
				evaluationGroupIds.add(evaluationGroupSequence.getEvaluationGroup().getId());
			}
		}
	
		// The id list is never null here. The empty check is what turns an admission without
		// linked groups into an empty result.
		if(admissionId != null && (evaluationGroupIds == null || evaluationGroupIds.isEmpty())) {
			return new ArrayList<EvaluationGroup>();
		}
		else {
		return evaluationGroupDAO.findAllEvalGroupforAcademyLocationIds(academyLocationIdss,evaluationGroupCode,evaluationGroupIds,programId,batchId);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllResultApproverForEvaluationGroup(String role, Long academyLocationId, String name, Long evaluationGroupId) {
		//Approvers are listed only after the exam period once all results are entered.

		EvaluationGroup evaluationGroup = evaluationGroupDAO.findById(evaluationGroupId);
		List<NameValueModel> approvers = new  ArrayList<>();
		List<NameValueModel> returnList = new  ArrayList<>();
		// The loaded group must exist and examdateTill must be non-null. The date check runs
		// first, so results are scanned only after the exam period has ended.
		if(new Date().after(evaluationGroup.getExamdateTill()) && findStudentStatus(evaluationGroup)) {
			// The role query also receives the current time, and each row's date is checked again
			// below.
			approvers = userAcademyLocationRoleDAO.findAllUsersByRoleAndAcademyLocationId(role, academyLocationId, name,new Date(),null);
			for (NameValueModel nameValueModel : approvers) {
				// A user is kept when the row's date is null, equals today as produced by
				// DateUtil's format-then-parse round trip, or lies after now. Rows with earlier
				// dates are dropped.
				if(nameValueModel.getDate() == null || nameValueModel.getDate().equals(DateUtil.parseDate(DateUtil.formatDate(new Date()))) || nameValueModel.getDate().after(new Date())) {
				returnList.add(nameValueModel);
				}
			}
		}
		return returnList;
	}

	/**
	 * Returns true only if every examination result of the group has a status equal to
	 * RESULT_ENTERED, ignoring case; a null status counts as not entered. The loop scans all rows
	 * without stopping early, and a group with no results returns true. For example, statuses
	 * RESULT_ENTERED and null give false.
	 */
	private Boolean findStudentStatus(EvaluationGroup evaluationGroup) {
		Boolean status = true;
		// Only the group id is given; the other ten filter arguments are null.
		List<ExaminationResult> examinationResults = examinationResultDAO.findAllApplicationDetailsForUpdate(null,null,evaluationGroup.getId(),null,null,null,null,null,null,null,null);
		for (ExaminationResult examinationResult : examinationResults) {
			if(examinationResult.getExamResultStatus() != null && !examinationResult.getExamResultStatus().equalsIgnoreCase(ExamResultStatusEnum.RESULT_ENTERED.toValue())) {
				status = false;
			}else if(examinationResult.getExamResultStatus() == null) {
				status = false;
			}
		}
		return status;
	}

	/**
	 * Loads the group through the inherited findById and reports whether its application flag
	 * equals ALL_PERSONS_WHO_PAY_FEES_COVERED, ignoring case. The group and its flag must be
	 * non-null.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Boolean isEvalGroupApplicationFlagRequiredFees(Long evaluationGroupId) {
		Boolean status = false;
		EvaluationGroup evaluationGroup = findById(evaluationGroupId);
		if(evaluationGroup.getApplicationFlag().equalsIgnoreCase(EvaluationGroupAppEnum.ALL_PERSONS_WHO_PAY_FEES_COVERED.toValue())) {
			status = true;
		}
		return status;
	}

	/**
	 * True only when the flag exactly matches APPLICATION_REQUIRED, case included, both
	 * application dates are set, and now lies between them inclusive. The bounds are full
	 * instants, so a till date stored at midnight closes the window at the start of that day.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Boolean allowToFillApplicationForm(EvaluationGroup evaluationGroup) {
		Boolean status = false;
		if(evaluationGroup.getApplicationFlag() != null && evaluationGroup.getApplicationFlag().equals(EvaluationGroupAppEnum.APPLICATION_REQUIRED.toValue()) 
				&& evaluationGroup.getApplicationStartDate() != null 
				&& evaluationGroup.getApplicationTillDate() != null
				&& !(new Date().before(evaluationGroup.getApplicationStartDate()))
				&& !(new Date().after(evaluationGroup.getApplicationTillDate()))) {
			status = true;
		}
		return status;
	}

	/**
	 * Approves applications whose bills are settled. For each group the DAO returns, it takes the
	 * ids of students with APPLIED status and asks the bill service for their details under the
	 * group's fee plan. For each row whose bill status is true, it moves that student's first
	 * APPLIED result to APPROVED. Returns one model per updated result, carrying only its id.
	 * Everything runs in one transaction, so a runtime failure undoes every approval made in the
	 * call.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public List<NameValueModel> allowAllStudentWhichAreInFeeCoverdAndPaidFullFees() {
		List<NameValueModel> returnList = new ArrayList<>();
		List<Long> studentLists= new ArrayList<>();
		List<EvaluationGroup> evaluationGroups = evaluationGroupDAO.findAllEvalGroupWhereFeePlanIsNotNullAndNotCompleted();
		for (EvaluationGroup evaluationGroup : evaluationGroups) {
			// The fee plan must be non-null here; only its id is checked for null.
			if(evaluationGroup.getFeePlan().getId() != null) {
				studentLists = examinationResultDAO.findAllStrudentIds(evaluationGroup.getId(), EvalStudentApplicationStatusEnum.APPLIED.toValue(),null);
				if(studentLists != null && !(studentLists.isEmpty())){
					List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels = billHeaderService.findAllEvaluationGroupBillDetails(evaluationGroup.getFeePlan().getId(),studentLists,null,null);
					for (EvaluationGroupBillDetailsModel evaluationGroupBillDetailsModel : evaluationGroupBillDetailsModels) {
						// The bill status must be non-null, since it is unboxed.
						if(evaluationGroupBillDetailsModel.getBillStatus()) {
							List<ExaminationResult> examResults = examinationResultDAO.findAllExamResultByEvalGroupIdAndAppStatus(evaluationGroup.getId(), EvalStudentApplicationStatusEnum.APPLIED.toValue(),evaluationGroupBillDetailsModel.getStudentId());
							// At least one APPLIED result must exist for the student. When there
							// are several, only the first is approved for each bill row.
							ExaminationResult examinationResult = examResults.get(0);
							examinationResult.setApplicationStatus(EvalStudentApplicationStatusEnum.APPROVED.toValue());
							ExaminationResult reternValue = examinationResultDAO.update(examinationResult);
							NameValueModel nameValueModel = new NameValueModel();
							nameValueModel.setId(reternValue.getId());
							returnList.add(nameValueModel);
						}
					}
				}
			}
		}
		return returnList;
	}

	/**
	 * Deletes a group after its dependents. Seat-type rows are deleted by id, center rows one at a
	 * time through their service, and program-batch links as a batch. Examination results are kept
	 * but detached, with their group and three status fields cleared. The group row goes last,
	 * once every row found referencing it has been removed or detached.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void delete(Long id) {
		EvaluationGroup evaluationGroup =new EvaluationGroup();
		evaluationGroup.setId(id);
		// The DAO's deleteAll takes a list, so the single id is wrapped in one.
		List<Long> groupIds = new ArrayList<>(0);
		groupIds.add(id);
		
		List<NameValueModel> seatTypes = evaluationGroupSeatTypeDAO.findAllEvaluationGroupSeatTypeByEvaluationGroupId(id);
		List<Long> evalSeatgTypeIds = new ArrayList<>();
		for (NameValueModel nameValueModel : seatTypes) {
			evalSeatgTypeIds.add(nameValueModel.getId());
		}
		evaluationGroupSeatTypeDAO.deleteAll(evalSeatgTypeIds);
		List<EvaluationGroupCenterMaster> evalCenters = evaluationGroupCenterMasterService.findAllCenterMasterByEvaluationGroupId(id);
		for	(EvaluationGroupCenterMaster nameValueModel : evalCenters) {
			evaluationGroupCenterMasterService.delete(nameValueModel.getId());
		}
		
		List<EvaluationGroupProgramBatches> evaluationGroupProgramBatches = evaluationGroupProgramBatchesDAO.findAllByEvaluationGroupId(id);
		evaluationGroupProgramBatchesService.deleteAllInstance(evaluationGroupProgramBatches);
		
		// The status and student filters are passed as null here, unlike the approval path, which
		// narrows to APPLIED and one student.
		List<ExaminationResult> examinationResults = examinationResultDAO.findAllExamResultByEvalGroupIdAndAppStatus(id, null,null);
		for (ExaminationResult examinationResult : examinationResults) {
			examinationResult.setEvaluationGroup(null);
			examinationResult.setEvaluationGroupStatus(null);
			examinationResult.setCenterStatus(null);
			examinationResult.setApplicationStatus(null);
			examinationResultDAO.update(examinationResult);
		}
		evaluationGroupDAO.deleteAll(groupIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllAssesmentGroupMarksheet(Long programId, Long batchId, String evaluationStage,
			Long academyLocationId, String evaluationGroupCode, Boolean isAssessmentGroupMarksheet) {
		return evaluationGroupDAO.findAllAssesmentGroupMarksheet(programId, batchId, evaluationStage,academyLocationId, evaluationGroupCode,isAssessmentGroupMarksheet);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPeriodsByEvaluationProgramBatcheGroup(Long academyLocationId, Long batchId,StudentResultStatusEnum studentTypeEnum, String name, Long groupId) {
		return evaluationGroupDAO.findAllPeriodsByEvaluationProgramBatcheGroup(academyLocationId, batchId,studentTypeEnum, name, groupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvalGroupForimportScreen(String textSearch, Long academyLocationId) {
		return evaluationGroupDAO.findAllEvalGroupForimportScreen(textSearch, academyLocationId);
	}

	/**
	 * Locations arrive here as a list, unlike the single-location lookups above.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GPAReportModel> findAllEvalGroupByProgBatchAndPeriod(Long programId, Long batchId, Long period,
			Long groupId, List<Long> academyLocationId, String evaluationGroupCode, Long academicTermId,
			String evalGroupStatus) {
		return evaluationGroupDAO.findAllEvalGroupByProgBatchAndPeriod(programId, batchId, period,
				groupId, academyLocationId,  evaluationGroupCode,  academicTermId ,
				 evalGroupStatus);
	}
	
	/**
	 * Queries the program-batch links DAO rather than evaluationGroupDAO, as the category lookup
	 * below also does.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllAssesmentGroupProgramDepartment(Long evaluationGroupId, Long academicTermId,Long academyLocationId) {
		return evaluationGroupProgramBatchesDAO.findAllAssesmentGroupProgramDepartment(evaluationGroupId,academicTermId,academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllAssesmentGroupProgramCategory(Long evaluationGroupId, Long academicTermId, Long academyLocationId) {
		return evaluationGroupProgramBatchesDAO.findAllAssesmentGroupProgramCategory(evaluationGroupId, academicTermId, academyLocationId);
	}

	/**
	 * Computes slots exactly as findAllAvailBatches does, from the same four group settings and
	 * with the same zero default for a missing interval.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AvailableBatchesModel> findAllAvailBatchesForAutoSchedule(Long evaluationGroupId) {
		EvaluationGroup evaluationGroup = evaluationGroupDAO.findById(evaluationGroupId);
		Integer numberOfBatchesInADay = evaluationGroup.getNumberOfBatchesInADay();
		Date startTimeOfFirstBatch = evaluationGroup.getStartTimeOfFirstBatch();
		Integer durationOfEachBatch = evaluationGroup.getDurationOfEachBatch();
		Integer intervalBetweenBatches = evaluationGroup.getIntervalBetweenBatches();
		if (intervalBetweenBatches == null) {
			intervalBetweenBatches = 0;
		}
		return findAllAvailableBatches(numberOfBatchesInADay,
				startTimeOfFirstBatch, durationOfEachBatch, intervalBetweenBatches);
	}

	/**
	 * Wraps dates the same way as findAllAvailDates, with the same repeated helper calls, but the
	 * dates come from the auto-schedule query.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public EvaluationGroupAvailableBatchDatesModel findAllAvailDatesForAutoSchedule(Long evaluationGroupId) {
		EvaluationGroup evaluationGroup = evaluationGroupDAO.findById(evaluationGroupId);

		EvaluationGroupAvailableBatchDatesModel evaluationGroupAvailableBatchDatesModel = new EvaluationGroupAvailableBatchDatesModel();

		List<String> scheduleDates = new ArrayList<String>();
		scheduleDates.addAll((findAllAvailableScheduleDateForAutoSchedule(evaluationGroup) != null && !findAllAvailableScheduleDateForAutoSchedule(evaluationGroup).isEmpty()) 
				? findAllAvailableScheduleDateForAutoSchedule(evaluationGroup) : new ArrayList<String>() );
		evaluationGroupAvailableBatchDatesModel.setScheduleDates(scheduleDates);

		return evaluationGroupAvailableBatchDatesModel;
	}
	
	/**
	 * Passes the whole group, besides its batch id and exam range, to the auto-schedule query.
	 * Each returned date is formatted with DateUtil.formatDateToDDMMYYYY. Unlike
	 * findAllAvailableScheduleDate, past dates are kept.
	 */
	private List<String> findAllAvailableScheduleDateForAutoSchedule(EvaluationGroup evaluationGroup) {
		List<String> availableDates = new ArrayList<String>();
		List<Date> availableDatesFromPnC = programBatchPeriodConfigurationService.getAvailableDatesOfBatchAutoSch(
				evaluationGroup.getBatch().getId(), evaluationGroup.getExamdateFrom(), evaluationGroup.getExamdateTill(),evaluationGroup);
		for (Date date : availableDatesFromPnC) {
			String returnDate = DateUtil.formatDateToDDMMYYYY(date);
			availableDates.add(returnDate);
		}
		return availableDates;
	}

	/**
	 * Each of the four date strings is parsed only when it is non-null and non-empty; otherwise it
	 * stays null and the DAO receives null for it. A new SimpleDateFormat is made per call because
	 * instances are not safe to share between threads. After the query, every set date field on
	 * each returned model gets a text copy from DateUtil.formatDateToStringDDMMYYYY. The models
	 * are changed in place and the same list is returned.
	 */
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<WSEvaluationGroupModel> findAllEvaluationGroup(Long academicTermId, Long evaluationGroupId, Long academyLocationId,
			Long programDepartmentId, Long programCategoryId, Long programId, Long batchId,
			Long periodId, Long courseId, Long courseVarientId, String evaluationPlanType, Long evaluationPlanId, String centerType, Long centerId,
			String programGroupStatus, String evaluationStage, String assessmentGroupFromDate, String assessmentGroupToDate,
			String assessmentEventFromDate, String assessmentEventToDate, DataListCriteria dataListCriteria) {

		// SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
		// failing. A ParseException is rethrown as an IllegalArgumentException, so no query runs.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date groupFromDate = null;
		Date groupToDate = null;
		Date eventFromDate = null;
		Date eventToDate = null;

		try {
			if (assessmentGroupFromDate != null && !assessmentGroupFromDate.isEmpty()) {
				groupFromDate = sdf.parse(assessmentGroupFromDate);
			}
			if (assessmentGroupToDate != null && !assessmentGroupToDate.isEmpty()) {
				groupToDate = sdf.parse(assessmentGroupToDate);
			}
			if (assessmentEventFromDate != null && !assessmentEventFromDate.isEmpty()) {
				eventFromDate = sdf.parse(assessmentEventFromDate);
			}
			if (assessmentEventToDate != null && !assessmentEventToDate.isEmpty()) {
				eventToDate = sdf.parse(assessmentEventToDate);
			}
		} catch (ParseException e) {
			// The original ParseException is kept as the cause.
			throw new IllegalArgumentException("Date must be in yyyy-MM-dd form", e);
		}
		List<WSEvaluationGroupModel> evaluationGroupData =  evaluationGroupDAO.findAllEvaluationGroup(academicTermId, evaluationGroupId, academyLocationId, programDepartmentId,
				programCategoryId, programId, batchId, periodId, courseId, courseVarientId, evaluationPlanType, evaluationPlanId, centerType, centerId, programGroupStatus,
				evaluationStage, groupFromDate, groupToDate, eventFromDate, eventToDate, dataListCriteria);
		for (WSEvaluationGroupModel model : evaluationGroupData) {
			if(model.getExamDateFrom()!=null) {
				model.setExamDateFromStr(DateUtil.formatDateToStringDDMMYYYY(model.getExamDateFrom()));
			}
			if(model.getExamDateTill()!=null) {
				model.setExamDateTillStr(DateUtil.formatDateToStringDDMMYYYY(model.getExamDateTill()));
			}
			if(model.getApplicationSubmissionStartDate()!=null) {
				model.setApplicationSubmissionStartDateStr(DateUtil.formatDateToStringDDMMYYYY(model.getApplicationSubmissionStartDate()));
			}
			if(model.getApplicationSubmissionTillDate()!=null) {
				model.setApplicationSubmissionTillDateStr(DateUtil.formatDateToStringDDMMYYYY(model.getApplicationSubmissionTillDate()));
			}
		}
		return evaluationGroupData;
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<NameValueEvalGroupModel> findAllEvalGroupByProgramBatchAndStudentId(Long programId, Long batchId,
			Long studentId) {
		return evaluationGroupDAO.findAllEvalGroupByProgramBatchAndStudentId(programId, batchId,
				studentId);
	}

	/**
	 * The conditional passes the academic term id through unchanged, null included. The fourth DAO
	 * argument is always null here.
	 */
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public Boolean checkAlreadyMappedProgBatchTerm(WSEvaluationGroup wsEvaluationGroup) {
		return evaluationGroupProgramBatchesDAO.checkAlreadyMappedProgBatchTerm(wsEvaluationGroup.getProgramId(), wsEvaluationGroup.getBatchId(), 
				(wsEvaluationGroup.getAcademicTermId() != null ? wsEvaluationGroup.getAcademicTermId() : null), null);
	}
	
	/**
	 * The qry text goes to the DAO unchanged, together with the location and term ids.
	 */
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<NameValueModel> findAllEvalGroupByAcademicTerm(Long academyLocationId, Long academicTermId, String qry) {
		return evaluationGroupDAO.findAllEvalGroupByAcademicTerm(academyLocationId, academicTermId, qry);
	}

}
