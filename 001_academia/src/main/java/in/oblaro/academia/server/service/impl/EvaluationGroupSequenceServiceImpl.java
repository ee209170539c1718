/*
 * Stores how an assessment group is scheduled for each selected assessment event. For every event
 * it writes the group-sequence row, its batches (time slots), exam dates, seat types and exam
 * centers, plus one date-batch-center row for each combination of those. create splits a request
 * into one pass per course-variant parameter row or per section, and performCreateTransaction runs
 * each pass in a fixed order, reusing rows that lookups find. When exactly one slot is chosen,
 * pending students are booked into it directly. autoExamGroupSave builds such requests from
 * pending events and the remaining public methods wrap DAO queries.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CenterStatusEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvalStudentApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationGroupAppEnum;
import in.oblaro.academia.common.enumeration.EvaluationGroupStatusEnum;
import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.common.enumeration.StudentBookingStatusEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAvailableBatchesModel;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupSequence;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EvaluationGroupCenterDAO;
import in.oblaro.academia.server.dao.EvaluationGroupDAO;
import in.oblaro.academia.server.dao.EvaluationGroupProgramBatchesDAO;
import in.oblaro.academia.server.dao.EvaluationGroupScheduleDateDAO;
import in.oblaro.academia.server.dao.EvaluationGroupSeatTypeDAO;
import in.oblaro.academia.server.dao.EvaluationGroupSequenceDAO;
import in.oblaro.academia.server.dao.ExamTimeSlotDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GroupBatchSeatTypeDAO;
import in.oblaro.academia.server.dao.GroupDateBatchCenterDAO;
import in.oblaro.academia.server.dao.GroupScheduleBatchDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupCenter;
import in.oblaro.academia.server.entity.EvaluationGroupScheduleDate;
import in.oblaro.academia.server.entity.EvaluationGroupSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.entity.ExamTimeSlot;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.GroupBatchSeatType;
import in.oblaro.academia.server.entity.GroupDateBatchCenter;
import in.oblaro.academia.server.entity.GroupScheduleBatch;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AvailableBatchesModel;
import in.oblaro.academia.server.model.CourseCoveredModel;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvalSeqDetailWithchecksModel;
import in.oblaro.academia.server.model.EvaluationGroupAvailableBatchDatesModel;
import in.oblaro.academia.server.model.EvaluationGroupSequenceNumberModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReExaminationGridModel;
import in.oblaro.academia.server.service.EvaluationGroupCenterMasterService;
import in.oblaro.academia.server.service.EvaluationGroupSequenceService;
import in.oblaro.academia.server.service.EvaluationGroupService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GroupDateBatchCenterService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean registered as evaluationGroupSequenceService. Generic CRUD comes from
 * GenericServiceImpl through getBaseDAO, while the scheduling writes below go through the DAOs and
 * services injected here. Several of these cover one table from two sides, for example a DAO that
 * reads date-batch-center rows and a service that creates them.
 */
@Service("evaluationGroupSequenceService")
public class EvaluationGroupSequenceServiceImpl extends GenericServiceImpl<EvaluationGroupSequence> implements EvaluationGroupSequenceService {

	@Autowired
	private EvaluationGroupSequenceDAO evaluationGroupSequenceDAO;

	@Autowired
	private GroupScheduleBatchDAO groupScheduleBatchDAO;

	@Autowired
	private EvaluationGroupScheduleDateDAO evaluationGroupScheduleDateDAO;

	@Autowired
	private EvaluationGroupSeatTypeDAO evaluationGroupSeatTypeDAO;

	@Autowired
	private EvaluationGroupCenterDAO evaluationGroupCenterDAO;

	/**
	 * Used only to insert date-batch-center rows in the cartesian step; reading the rows that
	 * already exist goes through groupDateBatchCenterDAO.
	 */
	@Autowired
	private GroupDateBatchCenterService groupDateBatchCenterService;

	/**
	 * Read side of the date-batch-center table, queried by program batch ids and evaluation group
	 * id when create starts.
	 */
	@Autowired
	private GroupDateBatchCenterDAO groupDateBatchCenterDAO;

	@Autowired
	private EvaluationGroupDAO evaluationGroupDAO;

	/**
	 * Serves three jobs here: the check that an event is not already mapped elsewhere, the
	 * auto-apply update of student results, and the choice of students to book into a time slot.
	 */
	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	/**
	 * Holds booked exam time slots; setExamtimeSlot queries it for an existing slot before it
	 * creates new ones.
	 */
	@Autowired
	private ExamTimeSlotDAO examTimeSlotDAO;

	@Autowired
	private GroupBatchSeatTypeDAO groupBatchSeatTypeDAO;

	@Autowired
	private EvaluationGroupProgramBatchesDAO evaluationGroupProgramBatchesDAO;

	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	/**
	 * Turns the rows of the assessment group report into an XLSX byte array.
	 */
	@Autowired
	private ReportTemplateService reportTemplateService;

	// ADDED FOR AUTO SCHEDULING START
	@Autowired
	private ExaminationResultService examinationResultService;

	/**
	 * Supplies the pending events of a plan, which autoExamGroupSave turns into group-sequence
	 * requests.
	 */
	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;

	/**
	 * Gives the center masters of a group; autoExamGroupSave assigns only the first one to every
	 * event.
	 */
	@Autowired
	private EvaluationGroupCenterMasterService evaluationGroupCenterMasterService;

	/**
	 * Provides the available dates and batches that the auto-scheduler hands out to events.
	 */
	@Autowired
	private EvaluationGroupService evaluationGroupService;

	/**
	 * Dozer mapper that converts each WSEvaluationGroupSequence built by autoExamGroupSave into
	 * the EvaluationGroupSequence entity that create takes.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	// ADDED FOR AUTO SCHEDULING END

	@Override
	public GenericDAO<EvaluationGroupSequence, Long> getBaseDAO() {

		// Gives the group-sequence DAO to the inherited GenericServiceImpl operations, so generic
		// lookups and saves of this service act on the group-sequence table.
		return evaluationGroupSequenceDAO;
	}

	/**
	 * to get the mapped course with evaluation group id
	 * 
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseCoveredModel> findCourseCoveredByEvaluationGroupId(Long evaluationGroupId) {
		return evaluationGroupSequenceDAO.findCourseCoveredByEvaluationGroupId(evaluationGroupId);
	}

	/**
	 * To set data in all the Evaluation Group
	 * 
	 * Sequence,Batch,Dates,Center and GroupBatchDate,CenterTable
	 * 
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Long create(EvaluationGroupSequence evaluationGroupSequence) {
		// Course variant ids arrive as one delimited string converted by DAOUtil.toLongArray; a
		// blank or missing string leaves the list empty so that the section branch can take over.
		List<Long> courseVariantIds = new ArrayList<Long>();
		if (evaluationGroupSequence != null && evaluationGroupSequence.getCourseVariantIds() != null && !evaluationGroupSequence.getCourseVariantIds().trim().equalsIgnoreCase("")) {
			courseVariantIds = Arrays.asList(DAOUtil.toLongArray(evaluationGroupSequence.getCourseVariantIds()));
		}

		// Section ids are parsed the same way, but they are used only when no course variant id
		// was given; if both are present the sections are ignored.
		List<Long> sectionIds = new ArrayList<Long>();
		if (evaluationGroupSequence != null && evaluationGroupSequence.getSectionIds() != null && !evaluationGroupSequence.getSectionIds().trim().equalsIgnoreCase("")) {
			sectionIds = Arrays.asList(DAOUtil.toLongArray(evaluationGroupSequence.getSectionIds()));
		}
		// Collects the id of every program batch mapped to the group; these ids narrow both the
		// stored date-batch-center rows and the parameter rows looked up for each course variant.
		List<Long> batchIds = new ArrayList<>();
		List<NameValueModel> batches = evaluationGroupProgramBatchesDAO.findAllBatches(null, evaluationGroupSequence.getEvaluationGroup().getId(), null, null, null, null);
		for (NameValueModel nameValueModel : batches) {
			batchIds.add(nameValueModel.getId());
		}
		// Loaded once, before any insert. The duplicate time-table checks in every pass therefore
		// compare against rows stored before this call, not against rows created by earlier passes
		// of the same call.
		List<GroupDateBatchCenter> groupDateBatchCenters = groupDateBatchCenterDAO.findAllByCriteria(batchIds, null, null, evaluationGroupSequence.getEvaluationGroup().getId());
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			for (Long courseVariantId : courseVariantIds) {
				CourseVariant courseVariant = new CourseVariant();
				courseVariant.setId(courseVariantId);
				// The variant is set on the shared request object itself, so after the loop the
				// request carries the last variant; each pass below works on the instance returned
				// by getCopyOfInstance.
				evaluationGroupSequence.setCourseVariant(courseVariant);

				List<ProgramBatchCourseParam> list = programBatchCourseParamameterDAO.findAllParams(evaluationGroupSequence.getCourseVariant().getId(), batchIds);
				if (list != null && !list.isEmpty()) {
					// Each distinct parameter row gives one pass. For example, a variant set up
					// for two batches yields two group sequences, each with its own batch's
					// period, program and section, and with that row's course id used in the clash
					// checks.
					for (ProgramBatchCourseParam programBatchCourseParam : list.stream().distinct().collect(Collectors.toList())) {
						Long courseIdDB = programBatchCourseParam.getCourse().getId();
						EvaluationGroupSequence copiedSequence = DAOUtil.getCopyOfInstance(evaluationGroupSequence);
						// These four values come from the parameter row and give each pass its own
						// keys for the reuse lookups in later steps; setExamtimeSlot also reads
						// the program and batch.
						copiedSequence.setBatch(programBatchCourseParam.getBatch());
						copiedSequence.setPeriod(programBatchCourseParam.getProgramBatchPeriodConfiguration());
						copiedSequence.setProgram(programBatchCourseParam.getBatch().getProgram());
						copiedSequence.setSection(programBatchCourseParam.getSection());
						performCreateTransaction(copiedSequence, groupDateBatchCenters, courseIdDB);
					}
				} else {
					// A variant with no parameter rows for the mapped batches stops the whole call
					// with a mapping error, after any variants earlier in the list have already
					// been processed.
					throw new AcademiaApplicationException("Parameterization not exist for selected course variant and mapped batches.", ErrorCodeEnum.MAPPING_EXCEPTION);
				}
			}
		} else if (sectionIds != null && !sectionIds.isEmpty()) {

			// Section path: the same request object is reused for each section with only its
			// section replaced. No course id is passed, so the course-based exception in the clash
			// check never applies here.
			for (Long sectionId : sectionIds) {
				Section section = new Section();
				section.setId(sectionId);
				evaluationGroupSequence.setSection(section);
				performCreateTransaction(evaluationGroupSequence, groupDateBatchCenters, null);
			}
		}
		// The result is the constant 1 however many passes ran; the ids of the sequences created
		// are not returned.
		return 1l;
	}

	/**
	 * Runs one pass for a single course variant or section. It checks for an event clash, writes
	 * the group-sequence row, may auto-apply students, creates batches, dates, seat types, centers
	 * and their combinations, may book students directly, and finally sets the group status. The
	 * sequence row comes first, and the combinations need the ids returned by the batch, date and
	 * center steps. The two branches differ only in their input checks and in when direct booking
	 * is triggered.
	 */
	private Long performCreateTransaction(EvaluationGroupSequence evaluationGroupSequence, List<GroupDateBatchCenter> groupDateBatchCenters, Long courseIdDB) {
		Long courseVariantId = null;
		Long sectionId = null;
		Long periodId = null;
		Long evaluationGroupSequenceId = 0l;
		if (Boolean.TRUE.equals(evaluationGroupSequence.getWhetherDateTimeApplicable())) {
			// With date and time scheduling, at least one batch and one date are required; an
			// empty list of either would leave the cartesian product empty, so nothing could be
			// booked.
			if (evaluationGroupSequence.getAvailableBatchesModels() == null || evaluationGroupSequence.getAvailableBatchesModels().isEmpty()) {
				throw new AcademiaApplicationException("Selected Batches is empty Please select then try again", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
			} else if (evaluationGroupSequence.getScheduleDates() == null || evaluationGroupSequence.getScheduleDates().isEmpty()) {
				throw new AcademiaApplicationException("Selected Dates is empty Please select then try again", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
			}
			if (evaluationGroupSequence.getCourseVariant() != null) {
				courseVariantId = evaluationGroupSequence.getCourseVariant().getId();
			}
			if (evaluationGroupSequence.getSection() != null) {
				sectionId = evaluationGroupSequence.getSection().getId();
			}
			if (evaluationGroupSequence.getPeriod() != null) {
				periodId = evaluationGroupSequence.getPeriod().getId();
			}

			// If the DAO returns a group for this event, variant, section and period, the pass
			// stops and the message names that group's code.
			NameValueModel evalGroup = examinationResultDAO.findEvalGroupNotCompletedforEventCheck(evaluationGroupSequence.getEvaluationSequenceDetail().getId(), evaluationGroupSequence.getEvaluationGroup().getId(), courseVariantId, sectionId, periodId, null);
			if (evalGroup != null) {
				throw new AcademiaApplicationException("Assessment Event already Mapped With " + evalGroup.getCode(), ErrorCodeEnum.USER_ALREADY_EXIST);
			}

			// Returns the same request object, with its id set to the stored or newly inserted
			// sequence row.
			EvaluationGroupSequence createdEvalGroupSequence = this.createEvaluationGroupSequenceAndReturnIt(evaluationGroupSequence);

			EvaluationGroup evaluationGroup = evaluationGroupDAO.findById(evaluationGroupSequence.getEvaluationGroup().getId());
			// Auto-apply runs only when the group's application flag, compared ignoring case, is
			// neither APPLICATION_REQUIRED nor REGISTER_FOR_ASSESSMENT_GROUP. It runs before the
			// status update at the end of this branch, so the results receive the group status as
			// loaded here.
			if (!evaluationGroup.getApplicationFlag().equalsIgnoreCase(EvaluationGroupAppEnum.APPLICATION_REQUIRED.toValue()) && !evaluationGroup.getApplicationFlag().equalsIgnoreCase(EvaluationGroupAppEnum.REGISTER_FOR_ASSESSMENT_GROUP.toValue())) {
				this.autoApplyForEvaluationGroupIfApplicationIsNotRequired(evaluationGroupSequence, evaluationGroup, courseVariantId, sectionId, periodId);
			}

			// Batches, dates, seat types and centers do not depend on one another, but batches,
			// dates and centers must all be stored before the cartesian step, which references
			// their ids.
			List<GroupScheduleBatch> allBatches = this.createBatchesForTheEvaluationGroup(evaluationGroupSequence);

			List<EvaluationGroupScheduleDate> allDates = this.createScheduleDatesForTheEvaluationGroup(evaluationGroupSequence);

			this.createSeatType(evaluationGroupSequence);

			List<EvaluationGroupCenter> allExamCenter = this.createCentersForTheEvaluationGroup(evaluationGroupSequence);

			// Every combination row refers to the stored center, date and batch rows, which is why
			// this call follows the creation steps.
			List<GroupDateBatchCenter> allGDBC = this.createCartesainProductForGroupDateBatchCenterByEvaluationGroup(evaluationGroupSequence, allExamCenter, allDates, allBatches, groupDateBatchCenters, courseIdDB);

			// Auto Allocation for last value Set

			evaluationGroupSequence.getSelectedCenters().removeAll(Collections.singleton(null));
			// Null entries are dropped from the selections before they are counted, so a selection
			// such as [center 4, null] counts as one center and still triggers direct booking.
			evaluationGroupSequence.getAvailableBatchesModels().removeAll(Collections.singleton(null));
			evaluationGroupSequence.getScheduleDates().removeAll(Collections.singleton(null));
			// Direct booking happens only for one center, one batch and one date; with larger
			// selections students stay unbooked. The date and batch name passed on come from the
			// first stored date and batch row, which here are the only ones.
			if (evaluationGroupSequence.getSelectedCenters().size() == 1 && evaluationGroupSequence.getAvailableBatchesModels().size() == 1 && evaluationGroupSequence.getScheduleDates().size() == 1) {
				GroupDateBatchCenter groupDateBatchCenter = new GroupDateBatchCenter();
				Date examDate = allDates.get(0).getScheduleDate();
				String examBatch = allBatches.get(0).getBatchName();
				if (allGDBC != null && !allGDBC.isEmpty()) {
					groupDateBatchCenter = allGDBC.get(0);
				}
				setExamtimeSlot(evaluationGroupSequence, groupDateBatchCenter, courseVariantId, sectionId, examDate, examBatch, courseIdDB);
			}

			// Marks the group IN_PROGRESS at the end of every pass, even when the sequence row
			// already existed.
			evaluationGroup.setEvaluationGroupStatus(EvaluationGroupStatusEnum.IN_PROGRESS.toValue());
			evaluationGroupDAO.update(evaluationGroup);

			evaluationGroupSequenceId = createdEvalGroupSequence.getId();
		} else {

			// Without date and time scheduling, no batches or dates are required; the batch and
			// date steps each create one row with empty name, times and date.
			if (evaluationGroupSequence.getCourseVariant() != null) {
				courseVariantId = evaluationGroupSequence.getCourseVariant().getId();
			}
			if (evaluationGroupSequence.getSection() != null) {
				sectionId = evaluationGroupSequence.getSection().getId();
			}
			if (evaluationGroupSequence.getPeriod() != null) {
				periodId = evaluationGroupSequence.getPeriod().getId();
			}

			NameValueModel evalGroup = examinationResultDAO.findEvalGroupNotCompletedforEventCheck(evaluationGroupSequence.getEvaluationSequenceDetail().getId(), evaluationGroupSequence.getEvaluationGroup().getId(), courseVariantId, sectionId, periodId, null);
			if (evalGroup != null) {
				throw new AcademiaApplicationException("Assessment Event already Mapped With " + evalGroup.getCode(), ErrorCodeEnum.USER_ALREADY_EXIST);
			}

			EvaluationGroupSequence createdEvalGroupSequence = this.createEvaluationGroupSequenceAndReturnIt(evaluationGroupSequence);

			EvaluationGroup evaluationGroup = evaluationGroupDAO.findById(evaluationGroupSequence.getEvaluationGroup().getId());
			if (!evaluationGroup.getApplicationFlag().equalsIgnoreCase(EvaluationGroupAppEnum.APPLICATION_REQUIRED.toValue()) && !evaluationGroup.getApplicationFlag().equalsIgnoreCase(EvaluationGroupAppEnum.REGISTER_FOR_ASSESSMENT_GROUP.toValue())) {
				this.autoApplyForEvaluationGroupIfApplicationIsNotRequired(evaluationGroupSequence, evaluationGroup, courseVariantId, sectionId, periodId);
			}

			List<GroupScheduleBatch> allBatches = this.createBatchesForTheEvaluationGroup(evaluationGroupSequence);

			List<EvaluationGroupScheduleDate> allDates = this.createScheduleDatesForTheEvaluationGroup(evaluationGroupSequence);

			this.createSeatType(evaluationGroupSequence);

			List<EvaluationGroupCenter> allExamCenter = this.createCentersForTheEvaluationGroup(evaluationGroupSequence);

			List<GroupDateBatchCenter> allGDBC = this.createCartesainProductForGroupDateBatchCenterByEvaluationGroup(evaluationGroupSequence, allExamCenter, allDates, allBatches, groupDateBatchCenters, courseIdDB);

			// Auto Allocation for last value Set

			evaluationGroupSequence.getSelectedCenters().removeAll(Collections.singleton(null));
			evaluationGroupSequence.getAvailableBatchesModels().removeAll(Collections.singleton(null));
			// Here only the center count decides direct booking, and no date or batch name is
			// passed to the slot lookup.
			if (evaluationGroupSequence.getSelectedCenters().size() == 1) {
				GroupDateBatchCenter groupDateBatchCenter = new GroupDateBatchCenter();
				if (allGDBC != null && !allGDBC.isEmpty()) {
					groupDateBatchCenter = allGDBC.get(0);
				}
				setExamtimeSlot(evaluationGroupSequence, groupDateBatchCenter, courseVariantId, sectionId, null, null, courseIdDB);
			}

			evaluationGroup.setEvaluationGroupStatus(EvaluationGroupStatusEnum.IN_PROGRESS.toValue());
			evaluationGroupDAO.update(evaluationGroup);

			evaluationGroupSequenceId = createdEvalGroupSequence.getId();
		}
		return evaluationGroupSequenceId;
	}

	/**
	 * for creating the seat Type
	 * 
	 * @when model is not null
	 * 
	 * @and construct the transactional object for transactional db
	 * 
	 * @and persist the construction
	 * 
	 */
	private List<GroupBatchSeatType> createSeatType(EvaluationGroupSequence evaluationGroupSequence) {

		// Links each requested seat type to the group, event, variant, section and period. A link
		// found by those same six keys is reused by id, otherwise a new row is inserted, so
		// repeated passes do not duplicate seat types.
		List<GroupBatchSeatType> returnList = new ArrayList<>();
		for (NameValueModel seatType : evaluationGroupSequence.getSeatTypes()) {

			GroupBatchSeatType groupBatchSeatType = new GroupBatchSeatType();
			EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
			ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
			programBatchSeatConfiguration.setId(seatType.getId());
			evaluationSequenceDetail.setId(evaluationGroupSequence.getEvaluationSequenceDetail().getId());
			groupBatchSeatType.setEvaluationGroup(evaluationGroupSequence.getEvaluationGroup());
			groupBatchSeatType.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
			groupBatchSeatType.setEvaluationSequenceDetail(evaluationSequenceDetail);
			groupBatchSeatType.setCourseVariant(evaluationGroupSequence.getCourseVariant());
			groupBatchSeatType.setSection(evaluationGroupSequence.getSection());
			groupBatchSeatType.setPeriod(evaluationGroupSequence.getPeriod());

			Long evaluationSequenceDetailId = null;
			Long evaluationGroupId = null;
			Long courseVariantId = null;
			Long sectionId = null;
			Long periodId = null;

			if (evaluationGroupSequence.getEvaluationSequenceDetail() != null) {
				evaluationSequenceDetailId = evaluationGroupSequence.getEvaluationSequenceDetail().getId();
			}
			if (evaluationGroupSequence.getSection() != null) {
				sectionId = evaluationGroupSequence.getSection().getId();
			}
			if (evaluationGroupSequence.getPeriod() != null) {
				periodId = evaluationGroupSequence.getPeriod().getId();
			}
			if (evaluationGroupSequence.getEvaluationGroup() != null) {
				evaluationGroupId = evaluationGroupSequence.getEvaluationGroup().getId();
			}
			if (evaluationGroupSequence.getCourseVariant() != null) {
				courseVariantId = evaluationGroupSequence.getCourseVariant().getId();
			}

			List<NameValueModel> groupBatchSeatTypeList = groupBatchSeatTypeDAO.findAllSeatTypeByEvalGroupId(evaluationGroupId, evaluationSequenceDetailId, sectionId, periodId, courseVariantId, programBatchSeatConfiguration.getId());
			if (groupBatchSeatTypeList != null && !groupBatchSeatTypeList.isEmpty()) {
				groupBatchSeatType.setId(groupBatchSeatTypeList.get(0).getId());
			} else {
				Long id = groupBatchSeatTypeDAO.create(groupBatchSeatType);
				groupBatchSeatType.setId(id);
			}

			returnList.add(groupBatchSeatType);
		}
		// When the request names no seat types, every seat type configured on the evaluation group
		// is linked instead, using the same reuse-or-insert rule.
		if (evaluationGroupSequence.getSeatTypes() == null || evaluationGroupSequence.getSeatTypes().isEmpty()) {
			List<NameValueModel> seatTypeList = evaluationGroupSeatTypeDAO.findAllEvaluationGroupSeatTypeByEvaluationGroupId(evaluationGroupSequence.getEvaluationGroup().getId());
			for (NameValueModel seatType : seatTypeList) {
				GroupBatchSeatType groupBatchSeatType = new GroupBatchSeatType();
				EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
				ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
				programBatchSeatConfiguration.setId(seatType.getId());
				evaluationSequenceDetail.setId(evaluationGroupSequence.getEvaluationSequenceDetail().getId());
				groupBatchSeatType.setEvaluationGroup(evaluationGroupSequence.getEvaluationGroup());
				groupBatchSeatType.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
				groupBatchSeatType.setEvaluationSequenceDetail(evaluationSequenceDetail);
				groupBatchSeatType.setCourseVariant(evaluationGroupSequence.getCourseVariant());
				groupBatchSeatType.setSection(evaluationGroupSequence.getSection());
				groupBatchSeatType.setPeriod(evaluationGroupSequence.getPeriod());

				// Unlike the loop above, this lookup reads the section and period ids directly, so
				// both must be set on the request on this path.
				List<NameValueModel> groupBatchSeatTypeList = groupBatchSeatTypeDAO.findAllSeatTypeByEvalGroupId(evaluationGroupSequence.getEvaluationGroup().getId(), evaluationGroupSequence.getEvaluationSequenceDetail().getId(), evaluationGroupSequence.getSection().getId(), evaluationGroupSequence.getPeriod().getId(), (evaluationGroupSequence.getCourseVariant() != null) ? evaluationGroupSequence.getCourseVariant().getId() : null, programBatchSeatConfiguration.getId());
				if (groupBatchSeatTypeList != null && !groupBatchSeatTypeList.isEmpty()) {
					groupBatchSeatType.setId(groupBatchSeatTypeList.get(0).getId());
				} else {
					Long id = groupBatchSeatTypeDAO.create(groupBatchSeatType);
					groupBatchSeatType.setId(id);
				}
				returnList.add(groupBatchSeatType);
			}
		}
		return returnList;
	}

	/**
	 * for creating the Sequence
	 * 
	 * @when model is not null
	 * 
	 * @and construct the transactional object for transactional db
	 * 
	 * @and persist the construction
	 * 
	 */
	private EvaluationGroupSequence createEvaluationGroupSequenceAndReturnIt(EvaluationGroupSequence evaluationGroupSequence) {
		// Looks up a sequence row by group, event, variant, section, batch and period. The variant
		// may be null; the other five are read directly and must be present.
		List<EvaluationGroupSequence> eList = evaluationGroupSequenceDAO.findByCriteria(evaluationGroupSequence.getEvaluationGroup().getId(), evaluationGroupSequence.getEvaluationSequenceDetail().getId(), (evaluationGroupSequence.getCourseVariant() != null) ? evaluationGroupSequence.getCourseVariant().getId() : null, evaluationGroupSequence.getSection().getId(), evaluationGroupSequence.getBatch().getId(), evaluationGroupSequence.getPeriod().getId());
		if (eList != null && !eList.isEmpty()) {
			// Reuses the first match, so a repeated request for the same keys inserts nothing and
			// gets back the stored id.
			evaluationGroupSequence.setId(eList.get(0).getId());
		} else {
			// The id is cleared first so that an id left on the shared request by an earlier pass
			// is not handed to getCopyOfInstance. The generated id is then written back onto the
			// request, where later steps read it.
			evaluationGroupSequence.setId(null);
			EvaluationGroupSequence seq = DAOUtil.getCopyOfInstance(evaluationGroupSequence);
			Long evalGroupSequenceId = evaluationGroupSequenceDAO.create(seq);
			evaluationGroupSequence.setId(evalGroupSequenceId);
		}
		return evaluationGroupSequence;
	}

	/**
	 * This method used for
	 * 
	 * updating the fields in examinationResult while creating Evaluationgroup sequence
	 * 
	 */
	private void autoApplyForEvaluationGroupIfApplicationIsNotRequired(EvaluationGroupSequence evaluationGroupSequence, EvaluationGroup evaluationGroup, Long courseVariantId, Long sectionId, Long periodId) {
		// Selects the examination results of this event, filtered by variant, section and period,
		// and attaches each one to the group.
		List<Long> seqIds = new ArrayList<Long>();
		seqIds.add(evaluationGroupSequence.getEvaluationSequenceDetail().getId());
		List<ExaminationResult> examinationResults = examinationResultDAO.findAllApplicationDetailsForUpdate(null, seqIds, null, courseVariantId, sectionId, null, periodId, null, null, null, null);

		for (ExaminationResult examinationResult : examinationResults) {
			examinationResult.setEvaluationGroup(evaluationGroupSequence.getEvaluationGroup());
			// The flag sets the application status: ALL_ELIGIBLE_PERSONS_COVERED approves the
			// result, ALL_PERSONS_WHO_PAY_FEES_COVERED marks it applied, and any other flag keeps
			// the stored status.
			if (evaluationGroup.getApplicationFlag().equalsIgnoreCase(EvaluationGroupAppEnum.ALL_ELIGIBLE_PERSONS_COVERED.toValue())) {
				examinationResult.setApplicationStatus(EvalStudentApplicationStatusEnum.APPROVED.toValue());
			} else if (evaluationGroup.getApplicationFlag().equalsIgnoreCase(EvaluationGroupAppEnum.ALL_PERSONS_WHO_PAY_FEES_COVERED.toValue())) {
				examinationResult.setApplicationStatus(EvalStudentApplicationStatusEnum.APPLIED.toValue());
			}
			// Each selected result is reset to an unassigned center and a pending room allocation;
			// setExamtimeSlot later marks the results it books as BOOKED.
			examinationResult.setCenterStatus(StudentBookingStatusEnum.NOT_ASSIGNED.toValue());
			examinationResult.setRoomAllocationStatus(CenterStatusEnum.ALLOCATION_PENDING.toValue());
			examinationResult.setEvaluationGroupStatus(evaluationGroup.getEvaluationGroupStatus());
			examinationResultDAO.update(examinationResult);
		}
	}

	/**
	 * Stores the time slots (batches) of the pass and returns them with ids. With date and time
	 * scheduling, a selected batch is reused when a row with the same event, group, variant,
	 * section, period, name and times exists, and is inserted otherwise. Without it, a single row
	 * with no name or times is inserted, unless the first stored row for the same keys has a null
	 * value, which stops the pass.
	 */
	private List<GroupScheduleBatch> createBatchesForTheEvaluationGroup(EvaluationGroupSequence evaluationGroupSequence) {
		List<GroupScheduleBatch> returnList = new ArrayList<>();
		if (Boolean.TRUE.equals(evaluationGroupSequence.getWhetherDateTimeApplicable())) {
			for (AvailableBatchesModel availableBatchesModel : evaluationGroupSequence.getAvailableBatchesModels()) {
				GroupScheduleBatch groupScheduleBatch = new GroupScheduleBatch();
				groupScheduleBatch.setEvaluationSequenceDetail(evaluationGroupSequence.getEvaluationSequenceDetail());
				groupScheduleBatch.setCourseVariant(evaluationGroupSequence.getCourseVariant());
				groupScheduleBatch.setSection(evaluationGroupSequence.getSection());
				groupScheduleBatch.setPeriod(evaluationGroupSequence.getPeriod());
				groupScheduleBatch.setEvaluationGroup(evaluationGroupSequence.getEvaluationGroup());
				if (Boolean.TRUE.equals(evaluationGroupSequence.getWhetherDateTimeApplicable())) {
					groupScheduleBatch.setBatchName(availableBatchesModel.getBatchName());
					groupScheduleBatch.setTimeFrom(availableBatchesModel.getTimeFrom());
					groupScheduleBatch.setTimeTo(availableBatchesModel.getTimeto());
				} else {
					groupScheduleBatch.setBatchName(null);
					groupScheduleBatch.setTimeFrom(null);
					groupScheduleBatch.setTimeTo(null);
				}

				Long evaluationSequenceDetailId = null;
				Long courseVariantId = null;
				Long sectionId = null;
				Long periodId = null;
				Long evaluationGroupId = null;

				if (evaluationGroupSequence.getEvaluationSequenceDetail() != null) {
					evaluationSequenceDetailId = evaluationGroupSequence.getEvaluationSequenceDetail().getId();
				}
				if (evaluationGroupSequence.getSection() != null) {
					sectionId = evaluationGroupSequence.getSection().getId();
				}
				if (evaluationGroupSequence.getPeriod() != null) {
					periodId = evaluationGroupSequence.getPeriod().getId();
				}
				if (evaluationGroupSequence.getEvaluationGroup() != null) {
					evaluationGroupId = evaluationGroupSequence.getEvaluationGroup().getId();
				}
				if (evaluationGroupSequence.getCourseVariant() != null) {
					courseVariantId = evaluationGroupSequence.getCourseVariant().getId();
				}

				List<NameValueModel> groupScheduleBatchList = new ArrayList<>();
				if (Boolean.TRUE.equals(evaluationGroupSequence.getWhetherDateTimeApplicable())) {
					groupScheduleBatchList = groupScheduleBatchDAO.findAllBatchByDetailSequenceId(evaluationSequenceDetailId, evaluationGroupId, courseVariantId, sectionId, periodId, availableBatchesModel.getBatchName(), availableBatchesModel.getTimeFrom(), availableBatchesModel.getTimeto());
				} else {
					groupScheduleBatchList = groupScheduleBatchDAO.findAllBatchByDetailSequenceId(evaluationSequenceDetailId, evaluationGroupId, courseVariantId, sectionId, periodId, null, null, null);
				}

				if (groupScheduleBatchList != null && !groupScheduleBatchList.isEmpty()) {
					groupScheduleBatch.setId(groupScheduleBatchList.get(0).getId());
				} else {
					Long id = groupScheduleBatchDAO.create(groupScheduleBatch);
					groupScheduleBatch.setId(id);
				}
				returnList.add(groupScheduleBatch);
			}
		} else {
			GroupScheduleBatch groupScheduleBatch = new GroupScheduleBatch();
			groupScheduleBatch.setEvaluationSequenceDetail(evaluationGroupSequence.getEvaluationSequenceDetail());
			groupScheduleBatch.setCourseVariant(evaluationGroupSequence.getCourseVariant());
			groupScheduleBatch.setSection(evaluationGroupSequence.getSection());
			groupScheduleBatch.setPeriod(evaluationGroupSequence.getPeriod());
			groupScheduleBatch.setEvaluationGroup(evaluationGroupSequence.getEvaluationGroup());
			groupScheduleBatch.setBatchName(null);
			groupScheduleBatch.setTimeFrom(null);
			groupScheduleBatch.setTimeTo(null);

			Long evaluationSequenceDetailId = null;
			Long courseVariantId = null;
			Long sectionId = null;
			Long periodId = null;
			Long evaluationGroupId = null;

			if (evaluationGroupSequence.getEvaluationSequenceDetail() != null) {
				evaluationSequenceDetailId = evaluationGroupSequence.getEvaluationSequenceDetail().getId();
			}
			if (evaluationGroupSequence.getSection() != null) {
				sectionId = evaluationGroupSequence.getSection().getId();
			}
			if (evaluationGroupSequence.getPeriod() != null) {
				periodId = evaluationGroupSequence.getPeriod().getId();
			}
			if (evaluationGroupSequence.getEvaluationGroup() != null) {
				evaluationGroupId = evaluationGroupSequence.getEvaluationGroup().getId();
			}
			if (evaluationGroupSequence.getCourseVariant() != null) {
				courseVariantId = evaluationGroupSequence.getCourseVariant().getId();
			}

			List<NameValueModel> groupScheduleBatchList = new ArrayList<>();
			groupScheduleBatchList = groupScheduleBatchDAO.findAllBatchByDetailSequenceId(evaluationSequenceDetailId, evaluationGroupId, courseVariantId, sectionId, periodId, null, null, null);

			if (groupScheduleBatchList != null && !groupScheduleBatchList.isEmpty()) {
				// A null value on the first stored row stops the pass as already mapped; any other
				// value lets a new time-less row be inserted beside the stored ones.
				if (groupScheduleBatchList.get(0).getValue() == null) {
					throw new AcademiaApplicationException("Selected event is already mapped", ErrorCodeEnum.USER_ALREADY_EXIST);
				}
				Long id = groupScheduleBatchDAO.create(groupScheduleBatch);
				groupScheduleBatch.setId(id);

			} else {
				Long id = groupScheduleBatchDAO.create(groupScheduleBatch);
				groupScheduleBatch.setId(id);
			}
			returnList.add(groupScheduleBatch);
		}
		return returnList;
	}

	/**
	 * Stores the exam dates of the pass in the same way as the batches. Each selected date string
	 * is parsed by DateUtil.formatDDMMYYYYToDate, then reused or inserted by event, group,
	 * variant, section, period and date.
	 */
	private List<EvaluationGroupScheduleDate> createScheduleDatesForTheEvaluationGroup(EvaluationGroupSequence evaluationGroupSequence) {
		List<EvaluationGroupScheduleDate> returnList = new ArrayList<>();
		if (Boolean.TRUE.equals(evaluationGroupSequence.getWhetherDateTimeApplicable())) {
			for (String strDate : evaluationGroupSequence.getScheduleDates()) {
				Date date = DateUtil.formatDDMMYYYYToDate(strDate);
				EvaluationGroupScheduleDate evaluationGroupScheduleDate = new EvaluationGroupScheduleDate();
				evaluationGroupScheduleDate.setEvaluationGroup(evaluationGroupSequence.getEvaluationGroup());
				evaluationGroupScheduleDate.setEvaluationSequenceDetail(evaluationGroupSequence.getEvaluationSequenceDetail());
				evaluationGroupScheduleDate.setCourseVariant(evaluationGroupSequence.getCourseVariant());
				evaluationGroupScheduleDate.setSection(evaluationGroupSequence.getSection());
				evaluationGroupScheduleDate.setPeriod(evaluationGroupSequence.getPeriod());
				evaluationGroupScheduleDate.setScheduleDate(date);

				Long evaluationSequenceDetailId = null;
				Long courseVariantId = null;
				Long sectionId = null;
				Long periodId = null;
				Long evaluationGroupId = null;

				if (evaluationGroupSequence.getEvaluationSequenceDetail() != null) {
					evaluationSequenceDetailId = evaluationGroupSequence.getEvaluationSequenceDetail().getId();
				}
				if (evaluationGroupSequence.getSection() != null) {
					sectionId = evaluationGroupSequence.getSection().getId();
				}
				if (evaluationGroupSequence.getPeriod() != null) {
					periodId = evaluationGroupSequence.getPeriod().getId();
				}
				if (evaluationGroupSequence.getEvaluationGroup() != null) {
					evaluationGroupId = evaluationGroupSequence.getEvaluationGroup().getId();
				}
				if (evaluationGroupSequence.getCourseVariant() != null) {
					courseVariantId = evaluationGroupSequence.getCourseVariant().getId();
				}

				List<NameValueModel> evaluationGroupScheduleDateList = evaluationGroupScheduleDateDAO.findAllExamDateForDetailSequence(evaluationSequenceDetailId, evaluationGroupId, courseVariantId, sectionId, periodId, date);
				if (evaluationGroupScheduleDateList != null && !evaluationGroupScheduleDateList.isEmpty()) {
					evaluationGroupScheduleDate.setId(evaluationGroupScheduleDateList.get(0).getId());
				} else {
					Long id = evaluationGroupScheduleDateDAO.create(evaluationGroupScheduleDate);
					evaluationGroupScheduleDate.setId(id);
				}
				returnList.add(evaluationGroupScheduleDate);
			}
		} else {

			EvaluationGroupScheduleDate evaluationGroupScheduleDate = new EvaluationGroupScheduleDate();
			evaluationGroupScheduleDate.setEvaluationGroup(evaluationGroupSequence.getEvaluationGroup());
			evaluationGroupScheduleDate.setEvaluationSequenceDetail(evaluationGroupSequence.getEvaluationSequenceDetail());
			evaluationGroupScheduleDate.setCourseVariant(evaluationGroupSequence.getCourseVariant());
			evaluationGroupScheduleDate.setSection(evaluationGroupSequence.getSection());
			evaluationGroupScheduleDate.setPeriod(evaluationGroupSequence.getPeriod());
			evaluationGroupScheduleDate.setScheduleDate(null);

			Long evaluationSequenceDetailId = null;
			Long courseVariantId = null;
			Long sectionId = null;
			Long periodId = null;
			Long evaluationGroupId = null;

			if (evaluationGroupSequence.getEvaluationSequenceDetail() != null) {
				evaluationSequenceDetailId = evaluationGroupSequence.getEvaluationSequenceDetail().getId();
			}
			if (evaluationGroupSequence.getSection() != null) {
				sectionId = evaluationGroupSequence.getSection().getId();
			}
			if (evaluationGroupSequence.getPeriod() != null) {
				periodId = evaluationGroupSequence.getPeriod().getId();
			}
			if (evaluationGroupSequence.getEvaluationGroup() != null) {
				evaluationGroupId = evaluationGroupSequence.getEvaluationGroup().getId();
			}
			if (evaluationGroupSequence.getCourseVariant() != null) {
				courseVariantId = evaluationGroupSequence.getCourseVariant().getId();
			}

			// Without dates, a null-date row is inserted unless the first stored row for the same
			// keys has a null date, in which case the pass stops as already mapped.
			List<NameValueModel> evaluationGroupScheduleDateList = evaluationGroupScheduleDateDAO.findAllExamDateForDetailSequence(evaluationSequenceDetailId, evaluationGroupId, courseVariantId, sectionId, periodId, null);
			if (evaluationGroupScheduleDateList != null && !evaluationGroupScheduleDateList.isEmpty()) {
				if (evaluationGroupScheduleDateList.get(0).getDate() == null) {
					throw new AcademiaApplicationException("Selected event is already mapped", ErrorCodeEnum.USER_ALREADY_EXIST);
				}
				Long id = evaluationGroupScheduleDateDAO.create(evaluationGroupScheduleDate);
				evaluationGroupScheduleDate.setId(id);

			} else {
				Long id = evaluationGroupScheduleDateDAO.create(evaluationGroupScheduleDate);
				evaluationGroupScheduleDate.setId(id);
			}
			returnList.add(evaluationGroupScheduleDate);
		}
		return returnList;
	}

	/**
	 * Links each selected exam center to the pass, reusing a row that matches event, group,
	 * variant, section, period and center id. The returned rows form the outer loop of the
	 * cartesian step.
	 */
	private List<EvaluationGroupCenter> createCentersForTheEvaluationGroup(EvaluationGroupSequence evaluationGroupSequence) {
		List<EvaluationGroupCenter> returnList = new ArrayList<>();
		for (NameValueModel wsNameValue : evaluationGroupSequence.getSelectedCenters()) {
			EvaluationGroupCenter evaluationGroupCenter = new EvaluationGroupCenter();
			evaluationGroupCenter.setEvaluationGroup(evaluationGroupSequence.getEvaluationGroup());
			evaluationGroupCenter.setEvaluationSequenceDetail(evaluationGroupSequence.getEvaluationSequenceDetail());
			evaluationGroupCenter.setCourseVariant(evaluationGroupSequence.getCourseVariant());
			evaluationGroupCenter.setSection(evaluationGroupSequence.getSection());
			evaluationGroupCenter.setPeriod(evaluationGroupSequence.getPeriod());

			ExamCenter examCenter = new ExamCenter();
			examCenter.setId(wsNameValue.getId());
			evaluationGroupCenter.setExamCenter(examCenter);

			Long evaluationSequenceDetailId = null;
			Long evaluationGroupId = null;
			Long courseVariantId = null;
			Long sectionId = null;
			Long periodId = null;

			if (evaluationGroupSequence.getEvaluationSequenceDetail() != null) {
				evaluationSequenceDetailId = evaluationGroupSequence.getEvaluationSequenceDetail().getId();
			}
			if (evaluationGroupSequence.getSection() != null) {
				sectionId = evaluationGroupSequence.getSection().getId();
			}
			if (evaluationGroupSequence.getPeriod() != null) {
				periodId = evaluationGroupSequence.getPeriod().getId();
			}
			if (evaluationGroupSequence.getEvaluationGroup() != null) {
				evaluationGroupId = evaluationGroupSequence.getEvaluationGroup().getId();
			}
			if (evaluationGroupSequence.getCourseVariant() != null) {
				courseVariantId = evaluationGroupSequence.getCourseVariant().getId();
			}

			List<NameValueModel> evaluationGroupCenterList = evaluationGroupCenterDAO.findAllExamCentersForDetailSequence(evaluationSequenceDetailId, evaluationGroupId, courseVariantId, sectionId, periodId, examCenter.getId());

			if (evaluationGroupCenterList != null && !evaluationGroupCenterList.isEmpty()) {
				evaluationGroupCenter.setId(evaluationGroupCenterList.get(0).getId());
			} else {
				Long id = evaluationGroupCenterDAO.create(evaluationGroupCenter);
				evaluationGroupCenter.setId(id);
			}

			returnList.add(evaluationGroupCenter);
		}
		return returnList;
	}

	/**
	 * Inserts one date-batch-center row for every center, date and batch combination; for example,
	 * 2 centers, 3 dates and 1 batch give 2 × 3 × 1 = 6 new rows. No lookup for stored
	 * combinations is made here, so each call inserts new rows. Only with date and time scheduling
	 * is each combination first checked against the rows loaded at the start of create.
	 */
	private List<GroupDateBatchCenter> createCartesainProductForGroupDateBatchCenterByEvaluationGroup(EvaluationGroupSequence evaluationGroupSequence, List<EvaluationGroupCenter> allExamCenter, List<EvaluationGroupScheduleDate> allDates, List<GroupScheduleBatch> allBatches, List<GroupDateBatchCenter> groupDateBatchCenters, Long courseIdDB) {
		List<GroupDateBatchCenter> returnList = new ArrayList<>();
		if (Boolean.TRUE.equals(evaluationGroupSequence.getWhetherDateTimeApplicable())) {
			for (EvaluationGroupCenter egCenter : allExamCenter) {
				for (EvaluationGroupScheduleDate egDate : allDates) {
					for (GroupScheduleBatch egBatch : allBatches) {

						// The check is skipped when no rows existed before the call; on a clash it
						// throws, which ends the pass before this combination is inserted.
						if (groupDateBatchCenters != null && !groupDateBatchCenters.isEmpty()) {
							this.checkForDuplicateTimeTable(evaluationGroupSequence, egCenter, egDate, egBatch, groupDateBatchCenters, courseIdDB);
						}

						GroupDateBatchCenter groupDateBatchCenter = new GroupDateBatchCenter();
						groupDateBatchCenter.setEvaluationGroupCenter(egCenter);
						groupDateBatchCenter.setEvaluationGroupScheduleDate(egDate);
						groupDateBatchCenter.setGroupScheduleBatch(egBatch);

						Long id = groupDateBatchCenterService.create(groupDateBatchCenter);
						groupDateBatchCenter.setId(id);
						returnList.add(groupDateBatchCenter);
					}
				}
			}
		} else {
			for (EvaluationGroupCenter egCenter : allExamCenter) {
				for (EvaluationGroupScheduleDate egDate : allDates) {
					for (GroupScheduleBatch egBatch : allBatches) {
						GroupDateBatchCenter groupDateBatchCenter = new GroupDateBatchCenter();
						groupDateBatchCenter.setEvaluationGroupCenter(egCenter);
						groupDateBatchCenter.setEvaluationGroupScheduleDate(egDate);
						groupDateBatchCenter.setGroupScheduleBatch(egBatch);

						Long id = groupDateBatchCenterService.create(groupDateBatchCenter);
						groupDateBatchCenter.setId(id);
						returnList.add(groupDateBatchCenter);
					}
				}
			}
		}
		return returnList;
	}

	/**
	 * Compares the new combination with each stored row at the same exam center, date and batch
	 * name and in the same period. Stored rows without a date or batch name never count as a
	 * clash.
	 */
	private void checkForDuplicateTimeTable(EvaluationGroupSequence evaluationGroupSequence, EvaluationGroupCenter egCenter, EvaluationGroupScheduleDate egDate, GroupScheduleBatch egBatch, List<GroupDateBatchCenter> groupDateBatchCenters, Long courseIdDB) {
		for (GroupDateBatchCenter groupDateBatchCenter : groupDateBatchCenters) {
			if (groupDateBatchCenter.getEvaluationGroupScheduleDate().getScheduleDate() != null && groupDateBatchCenter.getGroupScheduleBatch().getBatchName() != null && groupDateBatchCenter.getEvaluationGroupCenter().getPeriod().getId().equals(evaluationGroupSequence.getPeriod().getId()) && groupDateBatchCenter.getEvaluationGroupCenter().getExamCenter().getId().equals(egCenter.getExamCenter().getId()) && groupDateBatchCenter.getEvaluationGroupScheduleDate().getScheduleDate().equals(egDate.getScheduleDate()) && groupDateBatchCenter.getGroupScheduleBatch().getBatchName().equals(egBatch.getBatchName())) {
				// The same section in the same slot is always rejected, for example section 7 at
				// center 10 on date D in batch B1 a second time.
				if (groupDateBatchCenter.getEvaluationGroupCenter().getSection().getId().equals(evaluationGroupSequence.getSection().getId())) {
					throw new AcademiaApplicationException("This Date and Time-slot already assigned.\n\n Please assign another Date and Time-slot.", ErrorCodeEnum.USER_ALREADY_EXIST);
				}
				// A different section is tolerated when the stored row has the same course
				// variant, or when the parameter course id equals the request's course. Any other
				// clash is rejected only for a single center, batch and date; these counts are
				// taken before performCreateTransaction removes null entries.
				if (courseIdDB != null && (groupDateBatchCenter.getEvaluationGroupCenter().getCourseVariant().getId().equals(evaluationGroupSequence.getCourseVariant().getId()) || courseIdDB.equals(evaluationGroupSequence.getCourse().getId()))) {
					continue;
				} else if (evaluationGroupSequence.getSelectedCenters().size() == 1 && evaluationGroupSequence.getAvailableBatchesModels().size() == 1 && evaluationGroupSequence.getScheduleDates().size() == 1) {
					throw new AcademiaApplicationException("This Date and Time-slot already assigned.\n\n Please assign another Date and Time-slot.", ErrorCodeEnum.USER_ALREADY_EXIST);
				}
			}
		}
	}

	// Books the exam time slot for every pending student of the event
	private void setExamtimeSlot(EvaluationGroupSequence evaluationGroupSequence, GroupDateBatchCenter groupDateBatchCenter, Long courseVariantId, Long sectionId, Date examDate, String examBatch, Long courseIdNotEq) {
		List<Long> seqIds = new ArrayList<Long>();
		seqIds.add(evaluationGroupSequence.getEvaluationSequenceDetail().getId());

		// Searches the group's booked slots at this date and batch name for the section, program,
		// batch and period, with the parameter course id as the last filter. Any match stops the
		// booking: the message names the slot with dates and times, and is "Already Mapped"
		// without them.
		List<ExamTimeSlot> existTimeSlot = examTimeSlotDAO.findByGDBC(evaluationGroupSequence.getEvaluationGroup().getId(), examDate, examBatch, null, null, null, sectionId, null, evaluationGroupSequence.getProgram().getId(), evaluationGroupSequence.getBatch().getId(), evaluationGroupSequence.getPeriod().getId(), courseIdNotEq);
		if (Boolean.TRUE.equals(evaluationGroupSequence.getWhetherDateTimeApplicable())) {
			if (existTimeSlot != null && !existTimeSlot.isEmpty()) {
				throw new AcademiaApplicationException("This Date and Time-slot already assigned.\n\n Please assign another Date and Time-slot.", ErrorCodeEnum.USER_ALREADY_EXIST);
			}
		} else {
			if (existTimeSlot != null && !existTimeSlot.isEmpty()) {
				throw new AcademiaApplicationException("Already Mapped", ErrorCodeEnum.USER_ALREADY_EXIST);
			}
		}
		// Selects the event's results for the variant, section and period, with false in the sixth
		// filter position. For each result it inserts a time slot that links the admission, the
		// group, the request's course, the combination row and that row's exam center, then marks
		// the result BOOKED and IN_PROGRESS.
		List<ExaminationResult> examinationResults = examinationResultDAO.findAllApplicationDetailsForUpdate(null, seqIds, null, courseVariantId, sectionId, false, evaluationGroupSequence.getPeriod().getId(), null, null, null, null);
		for (ExaminationResult examinationResult : examinationResults) {
			ExamTimeSlot examTimeSlot = new ExamTimeSlot();
			examTimeSlot.setAdmission(examinationResult.getAdmission());
			examTimeSlot.setEvaluationGroup(evaluationGroupSequence.getEvaluationGroup());
			examTimeSlot.setCourse(evaluationGroupSequence.getCourse());
			examTimeSlot.setGroupDateBatchCenter(groupDateBatchCenter);
			examTimeSlot.setExamCenter(groupDateBatchCenter.getEvaluationGroupCenter().getExamCenter());
			examTimeSlotDAO.create(examTimeSlot);
			examinationResult.setCenterStatus(StudentBookingStatusEnum.BOOKED.toValue());
			examinationResult.setEvaluationGroupStatus(EvaluationGroupStatusEnum.IN_PROGRESS.toValue());
			examinationResultDAO.update(examinationResult);
		}
	}

	/**
	 * to get the evaluation sequence details mapped with the evaluation group
	 * 
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<EvaluationGroupSequenceNumberModel> findAllMappedEvaluationSequenceDetailByEvaluationGroupId(Long evaluationGroupId, Long academicTermId) {

		// The second DAO filter is always passed as null, so only the group and the academic term
		// narrow the result.
		return evaluationGroupSequenceDAO.findAllMappedEvaluationSequenceDetailByEvaluationGroupId(evaluationGroupId, null, academicTermId);
	}

	/**
	 * Get all courses under the requested evaluation group with text search
	 * 
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCoursesByEvaluationGroupId(Long evaluationGroupId, String textSearch) {

		return evaluationGroupSequenceDAO.findAllCoursesByEvaluationGroupId(evaluationGroupId, textSearch);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findCourseExternalOtherByGroupId(Long evaluationGroupId, String evaluationPlanStage, String evaluationPlanType, String name) {
		return evaluationGroupSequenceDAO.findCourseExternalOtherByGroupId(evaluationGroupId, evaluationPlanStage, evaluationPlanType, name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationGroupSequenceNumberModel> findAllDetailSequenceWhoseResultHasBeenDeclared(Long evaluationGroupId) {
		return evaluationGroupSequenceDAO.findAllDetailSequenceWhoseResultHasBeenDeclared(evaluationGroupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReExaminationGridModel> findAllexamDetailForTheDetailSequence(Long detailSequenceId, Long scheduleBatchId, Long batchId, Long scheduleDateId, Long courseId, Long admissionId) {
		return evaluationGroupSequenceDAO.findAllexamDetailForTheDetailSequence(detailSequenceId, scheduleBatchId, batchId, scheduleDateId, courseId, admissionId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findAllCoursesByEvaluationGroupIds(List<Long> academyLocationIdss, List<Long> evaluationGroupIds, String name, Long batchId) {
		// Returns the courses common to all given groups, matched by id: group A with courses
		// {1,2,3} and group B with {2,3,4} give {2,3}. A single group returns its own list
		// unchanged, and an empty id list returns an empty list.
		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<CourseDetailAndDetailSeqIdModel>();
		List<CourseDetailAndDetailSeqIdModel> checkList = new ArrayList<CourseDetailAndDetailSeqIdModel>();
		Boolean firstRun = true;
		for (Long evaluationGroupId : evaluationGroupIds) {
			List<Long> evaluationGroupIdss = new ArrayList<>();
			evaluationGroupIdss.add(evaluationGroupId);
			// Each group is queried on its own by wrapping its id in a one-element list.
			List<CourseDetailAndDetailSeqIdModel> allCourses = evaluationGroupSequenceDAO.findAllCoursesByEvaluationGroupIds(academyLocationIdss, evaluationGroupIdss, name);
			if (evaluationGroupIds.size() == 1) {
				returnList = allCourses;
			} else {
				// For the first of several groups, the running list starts as that group's
				// courses, so the first intersection pairs the list with itself.
				if (firstRun) {
					returnList = allCourses;
					firstRun = false;
				}
				checkList = returnList;
				returnList = new ArrayList<CourseDetailAndDetailSeqIdModel>();
				// Keeps the new group's entry for every id match, so a course listed twice in
				// either list appears more than once in the result.
				for (CourseDetailAndDetailSeqIdModel oldCourse : checkList) {
					for (CourseDetailAndDetailSeqIdModel newCourse : allCourses) {
						if (oldCourse.getId().equals(newCourse.getId())) {
							returnList.add(newCourse);
						}
					}
				}
			}
		}
		return returnList;
	}

	/**
	 * to get the evaluation group sequence based on the evaluation group id and course id
	 * 
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EvaluationGroupSequence findEvalGroupSeqByEvaluationGroupIdAndCourseId(Long evaluationGroupId, Long courseId) {
		return evaluationGroupSequenceDAO.findEvalGroupSeqByEvaluationGroupIdAndCourseId(evaluationGroupId, courseId);
	}

	/**
	 * to get the evaluation group sequences based on the evaluation sequence details ids
	 * 
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<EvaluationGroupSequence> findAllevalGroupSequencesByDetailSequences(List<Long> sequenceDetailIds) {
		return evaluationGroupSequenceDAO.findAllevalGroupSequencesByDetailSequences(sequenceDetailIds, null, null, null);
	}

	/**
	 * to get evaluation group by event sequence id
	 * 
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvaluationGroupByEvalSeqDetailId(Long eventId, Long courseVariantId, Long sectionId, Long courseId) {
		return evaluationGroupSequenceDAO.findAllEvaluationGroupByEvalSeqDetailId(eventId, courseVariantId, sectionId, courseId);
	}

	/**
	 * to get the filter of batch , course variant , plan , course
	 * 
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllFilters(List<Long> academyLocationIdList, Long evaluationGroupId, Long evaluationPlanId, Long courseId, Long courseVariantId, Long sectionId, Long periodId, String filterType, String textSearch, Long eventId, Long programId, Long batchId, Long academicTermId) {
		List<NameValueModel> returnList = new ArrayList<>();
		List<NameValueModel> list = evaluationGroupSequenceDAO.findAllFilters(academyLocationIdList, evaluationGroupId, evaluationPlanId, courseId, courseVariantId, sectionId, periodId, filterType, textSearch, eventId, programId, batchId, academicTermId);
		for (NameValueModel nameValueModel : list) {
			// Only the PERIOD filter type relabels entries: a value "Term 1" with code "T1" and
			// second value "Regular" becomes "Term 1 (T1 - Regular)". filterType is compared
			// without a null check, so it must be supplied.
			if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.PERIOD.toValue())) {
				nameValueModel.setValue(nameValueModel.getValue() + " (" + nameValueModel.getCode() + " - " + nameValueModel.getSecondValue() + ")");
			}
			returnList.add(nameValueModel);
		}
		return returnList;
	}

	/**
	 * to get the courses by evaluation group and batch id
	 * 
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCourseByEGroupAndBatchId(Long evaluationGroupId, String name, Long batchId, Long academicTermId, Long programId, Long periodId, Long programCategoryId, Long programDepartmentId) {
		return evaluationGroupSequenceDAO.findAllCourseByEGroupAndBatchId(evaluationGroupId, name, batchId, academicTermId, programId, periodId, programCategoryId, programDepartmentId);
	}

	/**
	 * to get the evaluation group by event Sequence id's
	 * 
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findAllEvaluationGroupIdByEventIds(List<Long> sequenceDetailIds) {
		return evaluationGroupSequenceDAO.findAllEvaluationGroupIdByEventIds(sequenceDetailIds);
	}

	/**
	 * to get the program periods of the assessment group
	 * 
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllAssesmentGroupProgramPeriod(Long evaluationGroupId, Long academicTermId, Long academyLocationId, Long batchId) {
		return evaluationGroupSequenceDAO.findAllAssesmentGroupProgramPeriod(evaluationGroupId, academicTermId, academyLocationId, batchId);
	}

	/**
	 * to get the course variant of the assessment group
	 * 
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCourseVarientByEGroupAndCourseId(Long evaluationGroupId, String name, Long batchId, Long academicTermId, Long programId, Long periodId, Long programCategoryId, Long programDepartmentId, Long courseId) {
		return evaluationGroupSequenceDAO.findAllCourseVarientByEGroupAndCourseId(evaluationGroupId, name, batchId, academicTermId, programId, periodId, programCategoryId, programDepartmentId, courseId);
	}

	/**
	 * to get the plans for assessment group
	 * 
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPlanByGroup(Long evaluationGroupId, String name, Long batchId, Long academicTermId, Long programId, Long periodId, Long programCategoryId, Long programDepartmentId, Long courseId, Long courseVarientId, String evaluationType, Long academyLocationId) {
		return evaluationGroupSequenceDAO.findAllPlanByGroup(evaluationGroupId, name, batchId, academicTermId, programId, periodId, programCategoryId, programDepartmentId, courseId, courseVarientId, evaluationType, academyLocationId);
	}

	/**
	 * to generate the assessment group report
	 * 
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public byte[] generateAssessmentGroupReport(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Puts the academy location id, as an int, into the map returned by getReportParams; the
		// report query then reads it from that map.
		formDataParams.put("academyLocationId", exportDocumentData.getAcademyLocationId().intValue());
		// Rewrites the title in three steps: "Term 1/Mid: A.B" becomes "Term_1/Mid:_A.B", then
		// "Term_1-Mid:_A.B", and the last pattern turns the hyphen, colon and dot into
		// underscores, giving "Term_1_Mid__A_B". The title is stored back before generation, so
		// the report service receives the rewritten title.
		String replaceAll = exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_");
		exportDocumentData.setReportTitle(replaceAll);
		List<ExamTimeSlotGridModel> assessmentGroupReportList = evaluationGroupSequenceDAO.generateAssessmentGroupReport(formDataParams);
		return reportTemplateService.generateXcelXLSXReport(exportDocumentData, assessmentGroupReportList, null);
	}

	/**
	 * to check whether valid evaluation group id or not
	 * 
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean isEvaluationGroupIdExists(List<Long> sequenceDetailIds) {
		return evaluationGroupSequenceDAO.isEvaluationGroupIdExists(sequenceDetailIds);
	}

	/**
	 * to auto save the exam group
	 * 
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public String autoExamGroupSave(List<Long> listOfschemeIds, List<Long> listOfseatTypeIds, Long evaluationGroupId, Long academyLocationId) {
		List<WSEvaluationGroupSequence> wsEvaluationGroupSequenceList = new ArrayList<WSEvaluationGroupSequence>();

		// Index of the next unused available date. It is shared across all plans and events, so
		// each date goes to at most one event in this call.
		Integer schDateSizeCounter = 0;

		// GetAll available Dates And BatchRime Only 1 Batch 1 Date For Each Evaluation Event Only
		EvaluationGroupAvailableBatchDatesModel findAllAvailDatesForAutoSchedule = evaluationGroupService.findAllAvailDatesForAutoSchedule(evaluationGroupId);
		// Dates and batches are fetched once per call, and every event gets the first batch in
		// this list.
		List<AvailableBatchesModel> findAllAvailBatchesForAutoSchedule = evaluationGroupService.findAllAvailBatchesForAutoSchedule(evaluationGroupId);

		for (Long planId : listOfschemeIds) {
			// Fetches the plan's course variants for this group and location; a plan with none is
			// skipped.
			List<NameValueModel> findAllCoursesForEvaluationGroup = examinationResultService.findAllCoursesForEvaluationGroup(null, null, null, academyLocationId, null, "COURSE_VARIANT", null, null, null, null, planId, null, null, evaluationGroupId);
			if (!findAllCoursesForEvaluationGroup.isEmpty()) {
				List<Long> courseVariantIdList = new ArrayList<Long>();
				findAllCoursesForEvaluationGroup.stream().forEach(NameValue -> courseVariantIdList.add(NameValue.getId()));

				// Only the events returned for the "PENDING" filter and these variants become
				// requests.
				List<EvalSeqDetailWithchecksModel> detailWithchecksModels = evaluationSequenceDetailService.findAllSeqDetailsByWithCheckes(planId, "PENDING", evaluationGroupId, null, null, null, null, courseVariantIdList);

				// The first center master becomes the single selected center of every event in
				// this plan.
				List<NameValueModel> findCenterMasterByEvaluationGroupId = evaluationGroupCenterMasterService.findCenterMasterByEvaluationGroupId(evaluationGroupId);

				for (EvalSeqDetailWithchecksModel event : detailWithchecksModels) {
					WSEvaluationGroupSequence wsEvaluationGroupSequence = new WSEvaluationGroupSequence();
					wsEvaluationGroupSequence.setEvaluationGroupId(evaluationGroupId);
					wsEvaluationGroupSequence.setCourseId(event.getCourseId());
					wsEvaluationGroupSequence.setCourseVariantIds(event.getCourseVariantId().toString());
					wsEvaluationGroupSequence.setEvaluationPlanId(planId);
					wsEvaluationGroupSequence.setEvaluationSequenceDetailId(event.getId());
					if (!findCenterMasterByEvaluationGroupId.isEmpty()) {
						WSNameValue selectedCenter = new WSNameValue();
						List<WSNameValue> selectedCenterList = new ArrayList<>();
						selectedCenter.setId(findCenterMasterByEvaluationGroupId.get(0).getId());
						selectedCenterList.add(selectedCenter);
						wsEvaluationGroupSequence.setSelectedCenters(selectedCenterList);
					} else {
						// When no center master exists, a stack trace is printed and the event
						// gets no center; no exception leaves the method.
						try {
							throw new Exception();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					// INITIALIZING ONLY 1 SCH DATE FOR 1 EVENT
					Integer schDateSize = findAllAvailDatesForAutoSchedule.getScheduleDates().size();
					List<String> schDates = findAllAvailDatesForAutoSchedule.getScheduleDates();
					List<String> toBeSetDate = new ArrayList<String>();
					// Example: with dates [D1, D2] and three pending events, the first two events
					// receive D1 and D2 and the third gets no dates, so the completeness check
					// below drops it.
					if (schDateSize > schDateSizeCounter) {
						toBeSetDate.add(schDates.get(schDateSizeCounter));
						schDateSizeCounter++;
						wsEvaluationGroupSequence.setScheduleDates(toBeSetDate);
					}

					// INITIALIZING BATCH FOR 1 EVENT ONLY 1
					List<WSAvailableBatchesModel> wsAvailableBatchesModel = new ArrayList<WSAvailableBatchesModel>();
					WSAvailableBatchesModel availBatchModel = new WSAvailableBatchesModel();
					if (!findAllAvailBatchesForAutoSchedule.isEmpty()) {
						availBatchModel.setBatchName(findAllAvailBatchesForAutoSchedule.get(0).getBatchName());
						availBatchModel.setTimeFrom(findAllAvailBatchesForAutoSchedule.get(0).getTimeFrom());
						availBatchModel.setTimeto(findAllAvailBatchesForAutoSchedule.get(0).getTimeto());
						wsAvailableBatchesModel.add(availBatchModel);
					}
					wsEvaluationGroupSequence.setAvailableBatchesModels(wsAvailableBatchesModel);
					// Seat-Type
					List<WSNameValue> seatTypes = new ArrayList<WSNameValue>();
					for (Long id : listOfseatTypeIds) {
						WSNameValue wsSeatType = new WSNameValue();
						wsSeatType.setId(id);
						seatTypes.add(wsSeatType);
					}
					wsEvaluationGroupSequence.setSeatTypes(seatTypes);

					// A request is queued only when it has a batch, a date, a center, the group,
					// variant, plan and event ids, and at least one seat type.
					if (!findAllAvailBatchesForAutoSchedule.isEmpty() && wsEvaluationGroupSequence.getScheduleDates() != null && !wsEvaluationGroupSequence.getSelectedCenters().isEmpty() && wsEvaluationGroupSequence.getEvaluationGroupId() != null && wsEvaluationGroupSequence.getCourseVariantIds() != null && wsEvaluationGroupSequence.getEvaluationPlanId() != null && wsEvaluationGroupSequence.getEvaluationSequenceDetailId() != null && !wsEvaluationGroupSequence.getSeatTypes().isEmpty()) {
						wsEvaluationGroupSequenceList.add(wsEvaluationGroupSequence);
					}
				}
			}
		}
		for (WSEvaluationGroupSequence wsEvaluationGroupSequence : wsEvaluationGroupSequenceList) {
			// Each queued request is mapped to the entity and put on the date and time path, so
			// create sees exactly one center, batch and date and books students directly.
			EvaluationGroupSequence evaluationGroupSequence = mapper.map(wsEvaluationGroupSequence, EvaluationGroupSequence.class);
			evaluationGroupSequence.setWhetherDateTimeApplicable(true);
			if (!evaluationGroupSequence.getScheduleDates().isEmpty()) {
				// create is called on this instance rather than through the Spring proxy. With
				// Spring's default proxy-based transactions its REQUIRES_NEW setting therefore
				// opens no separate transaction, and all events share this method's transaction.
				create(evaluationGroupSequence);
			}
		}
		return "SUCESS";
	}
}
