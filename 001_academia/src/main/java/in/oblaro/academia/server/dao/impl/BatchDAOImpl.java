/*
 * Reads Batch records, and the program, calendar, period, seat, course and faculty data linked to
 * them, through Hibernate Criteria queries. Results come back either as whole Batch entities or as
 * flat beans and maps. Each method builds a fresh criteria and adds aliases for the joins it
 * needs. It adds a restriction only for each argument that is set, then either lists entities or
 * hands a map of property path to bean property name to DAOUtil, so each row is turned into a
 * model object. No state is kept between calls, and many list queries sort by newest start date
 * and then by batch name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBatch;
import in.oblaro.academia.common.wsentity.WSBatchAwardType;
import in.oblaro.academia.common.wsentity.WSBatchModel;
import in.oblaro.academia.common.wsentity.WSBatchStudentClassifications;
import in.oblaro.academia.common.wsentity.WSBatchStudentSpecializations;
import in.oblaro.academia.common.wsentity.WSBatches;
import in.oblaro.academia.common.wsentity.WSEnquiryProgramBatchDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchDataModel;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchResultStatus;
import in.oblaro.academia.server.entity.BatchSubHoldCategory;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.model.AdmissionCriteriaModel;
import in.oblaro.academia.server.model.BatchIntegrationModel;
import in.oblaro.academia.server.model.BatchLoaderModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.GetBatchModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.SUProgramBatchEventModel;
import in.oblaro.academia.server.model.TermBlackboardModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;
import in.oblaro.academia.server.util.DAOUtil;

import io.netty.util.internal.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean named batchDAO, typed on Batch with Long ids through its generic base.
 * Most methods query Batch. A few build their criteria on Program, ProgramCourse,
 * ApplicationProgram, SeatType, IntakeYear, ProgramBatchCourseParam, BatchSubHoldCategory or
 * BatchResultStatus instead.
 */
@Repository("batchDAO")
public class BatchDAOImpl extends GenericIDGenDAOImpl<Batch, Long> implements BatchDAO {

	/**
	 * Passes Batch.class to the generic base, fixing the entity type it works on.
	 */
	public BatchDAOImpl() {
		super(Batch.class);
	}

	/**
	 * Lists full Batch entities of one program, newest start date first and then by name. The left
	 * outer joins keep batches whose period type, calendar, intake year, entry or exit criteria,
	 * other rule or delivery mode is unset. Paging is applied only when a DataListCriteria is
	 * passed, so null returns every batch of the program.
	 */
	@Override
	public List<Batch> findByCriteria(Long programId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.createAlias("programPeriodType", "programPeriodType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programEntryCriteria", "programEntryCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programExitCriteria", "programExitCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("otherRuleApplicable", "otherRuleApplicable", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	/**
	 * Same program filter and ordering as findByCriteria, but returns flat WSBatches rows instead
	 * of entities, so callers get display fields without loading associations. Paging from
	 * DataListCriteria is added before the projection, and a null criteria returns all rows.
	 */
	@Override
	public List<WSBatches> findByCriterias(Long programId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Keys are property paths on the aliased query and values are the WSBatches properties
		// they fill. For example, batchName fills name, program.id fills programId,
		// modeOfDelivery.value fills modeOfDelivery and calendar.name fills calendar. The
		// modeOfDelivery and calendar aliases created above are what let these dotted paths
		// resolve.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("batchName", "name");
		projections.put("seatCapacity", "seatCapacity");
		projections.put("startDate", "startDate");
		projections.put("program.id", "programId");
		projections.put("tillDate", "tillDate");
		projections.put("enquiryEnable", "enquiryEnable");
		projections.put("programBatchSeq", "programBatchSeq");
		projections.put("printName", "printName");
		projections.put("modeOfDelivery.value", "modeOfDelivery");
		projections.put("isFeeApplicable", "isFeeApplicable");
		projections.put("batchPartTime", "batchPartTime");
		projections.put("calendar.name", "calendar");
		projections.put("isAdvanceConfig", "isAdvanceConfig");
		projections.put("specializationPossible", "specializationPossible");
		projections.put("maxPeriod", "maxPeriod");

		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, WSBatches.class);
		return criteria.list();
	}

	/**
	 * Counts batches across all programs whose name starts with searchText, compared without
	 * regard to case; a null searchText counts every batch. For example, "ab" becomes the pattern
	 * ab%, which matches AB-Morning but not Lab-1. An empty string becomes % and also counts every
	 * batch.
	 */
	@Override
	public Long findAllCount(String searchText) {
		Criteria criteria = getCriteria(Batch.class);
		if (searchText != null) {
			criteria.add(Restrictions.ilike("batchName", searchText + "%"));
		}
		// setProjection turns the query into a single row count, so uniqueResult yields one
		// Number.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Loads one batch by id. Its single-valued links and its classification, specialization and
	 * award-type collections are joined together with the items each link points to. Returns null
	 * when no batch has the id.
	 */
	@Override
	public Batch findById(Long id) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("programPeriodType", "programPeriodType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchOfSucceedingProgram", "batchOfSucceedingProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programEntryCriteria", "programEntryCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programExitCriteria", "programExitCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("otherRuleApplicable", "otherRuleApplicable", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchSubHoldCategory", "batchSubHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchSubHoldCategory.manageSubHoldCategory", "manageSubHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("creditType", "creditType", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("batchStudentClassifications", "batchStudentClassifications", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchStudentClassifications.studentClassification", "studentClassification",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchSpecializations", "batchSpecializations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchSpecializations.studentSpecialization", "studentSpecialization",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchAwardTypes", "batchAwardTypes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchAwardTypes.programCompletionAwardType", "programCompletionAwardType",
				JoinType.LEFT_OUTER_JOIN);
		// Joining three collections yields one SQL row per combination of their elements. For
		// example, 2 classifications × 3 specializations × 1 award type gives 6 rows for the same
		// batch. The distinct root transformer folds them into one Batch, so uniqueResult does not
		// see several results.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Batch) criteria.uniqueResult();
	}

	/**
	 * Counts Batch rows linked to the course group through programCourseGroups. The value is the
	 * size of the full joined list, so it counts batch-to-group link rows: a batch tied to the
	 * same group through two programCourseGroups entries counts twice.
	 */
	@Override
	public Integer findCourseGroupsProgramCourseCount(Long id) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("programCourseGroups", "programCourseGroups", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseGroup.id", id));
		return criteria.list().size();
	}

	/**
	 * Main filtered lookup of batches as whole entities, newest first and then by name. Every
	 * argument is optional and adds one restriction only when set. programId wins over the
	 * comma-separated programIds, course matching depends on hasComponent, and the join path to
	 * faculty depends on whetherSchool. The collection joins are created even when their filters
	 * are unused, and the distinct root transformer collapses the rows they add.
	 */
	@Override
	public List<Batch> findAllBatchByProgramId(Long programId, String programIds, Boolean isActive, Long intakeYearId,
			List<Long> academyLocationIds, Long academicTermId, Boolean enquiryEnable, Long batchId, Long courseId,
			Long courseVariantId, Boolean hasComponent, Long facultyId, Boolean whetherSchool, Boolean pastBatch,
			Boolean batchPartTime, Long modeOfDeliveryId, Long paymentPlanId) {
		// Splits programIds on commas into Longs. Spaces are not trimmed, so "3,4" yields [3, 4]
		// but "3, 4" throws NumberFormatException on " 4". The list is consulted only when
		// programId is null.
		List<Long> pgmIds = new ArrayList<Long>();
		if (programIds != null && StringUtils.isNotBlank(programIds)) {
			for (String str : programIds.split(",")) {
				pgmIds.add(new Long(str));
			}
		}
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// Seat configurations are joined down to payment plans so that paymentPlanId can be
		// matched. Because these joins are outer, batches without seat configurations stay in the
		// result when that filter is unset.
		criteria.createAlias("progBatchSeatConfigs.paymentPlanAcadLocations", "paymentPlanAcadLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);

		// For schools the faculty is the class teacher of the period's sections
		if (whetherSchool != null && whetherSchool) {
			criteria.createAlias("progBatchPeriodConfigs.sectionses", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section.classTeacher", "faculty", JoinType.LEFT_OUTER_JOIN);
		}
		// Otherwise the faculty is taken from the teachers assigned to the program batch course
		else {
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "pbcf",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		}

		// A null or empty location list adds no filter; it does not match nothing.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else if (StringUtils.isNotBlank(programIds)) {
			criteria.add(Restrictions.in("program.id", pgmIds));
		}

		// With hasComponent true, courseId is matched against the parent course, so batches that
		// offer any component of that course are returned; otherwise it must equal the course
		// itself. hasComponent true with a null courseId adds no course filter.
		if (Boolean.TRUE.equals(hasComponent)) {
			if (courseId != null) {
				criteria.add(Restrictions.eq("course.parentCourse.id", courseId));
			}
		} else if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		// Active means running now: the start date is on or before the current time and the till
		// date is on or after it. Batches that start in the future are therefore excluded.
		if (Boolean.TRUE.equals(isActive)) {
			criteria.add(Restrictions.ge("tillDate", new Date()));
			criteria.add(Restrictions.le("startDate", new Date()));
		}

		// pastBatch keeps batches that have already started, including ones still running.
		// Combined with isActive it repeats the same start condition.
		if (Boolean.TRUE.equals(pastBatch)) {
			criteria.add(Restrictions.le("startDate", new Date()));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		// The term is matched on a joined period configuration, so a batch qualifies if any one of
		// its periods belongs to that academic term.
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTermId));
		}
		if (Boolean.TRUE.equals(enquiryEnable)) {
			criteria.add(Restrictions.eq("enquiryEnable", Boolean.TRUE));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("id", batchId));
		}
		// faculty is whichever alias the whetherSchool branch created: a section's class teacher
		// for schools, or a faculty assigned to a course parameter otherwise.
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		// The modeOfDelivery alias is created only when this filter is used, since no earlier join
		// in this method needs it.
		if (modeOfDeliveryId != null) {
			criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
		}
		if (batchPartTime != null) {
			criteria.add(Restrictions.eq("batchPartTime", batchPartTime));
		}
		if (paymentPlanId != null) {
			criteria.add(Restrictions.eq("paymentPlanAcadLocations.paymentPlan.id", paymentPlanId));
		}
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		// Period, course, faculty and seat joins can return one row per matching child. The
		// distinct root transformer collapses them so each batch appears once in its first-seen
		// position, keeping the start-date then name order.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns id and name pairs for a program's batches, optionally filtered by name, newest
	 * first. Grouping by id keeps one row per batch, and the batch name fills the value property
	 * of WSNameValue.
	 */
	@Override
	public List<WSNameValue> findAllBatchByProgramIdNew(Long programId, String qry) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (qry != null) {
			// qry is wrapped in % signs by hand and again by MatchMode.ANYWHERE, so "eve" becomes
			// %%eve%% and still matches anywhere in the name. Whether case is ignored depends on
			// the database collation, since this is like rather than ilike.
			criteria.add(Restrictions.like("batchName", ("%" + qry + "%"), MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("batchName", "value");
		criteria.addOrder(Order.asc("batchName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists batches that have at least one period configuration requiring registration, optionally
	 * narrowed by location, program, running-now status and academic term. The result is whole
	 * entities with duplicates from the period join removed.
	 */
	@Override
	public List<Batch> findBatchesForRegistration(Long programId, Boolean isActive, List<Long> academyLocationIds,
			Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (isActive != null && isActive) {
			criteria.add(Restrictions.ge("tillDate", new Date()));
			criteria.add(Restrictions.le("startDate", new Date()));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTermId));
		}
		// This restriction is on the left-joined period, so batches with no period configuration
		// are dropped even though the join is outer. When academicTermId is also set, the same
		// period row must match both the term and this flag.
		criteria.add(Restrictions.eq("progBatchPeriodConfigs.registrationProcessReq", Boolean.TRUE));
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Returns ids of batches whose intake year value begins with the current or next calendar
	 * year, read from the server clock. currentOrSucceeding must not be null. CURRENT_YEAR uses
	 * this year, SUCCEEDING_YEAR adds one, and any other value applies no year filter. The inner
	 * joins leave out batches without a program or intake year.
	 */
	@Override
	public List<Long> findAllBatchIdsByProgramId(Long programId, String currentOrSucceeding) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.INNER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		String intakeYear = null;
		Date today = new Date();
		if (currentOrSucceeding.equals("CURRENT_YEAR")) {
			intakeYear = new SimpleDateFormat("yyyy").format(today);
		}

		if (currentOrSucceeding.equals("SUCCEEDING_YEAR")) {
			// For a four-digit year N, the text becomes N+1. The START match then accepts any
			// intake year value that begins with those four digits, whatever suffix follows.
			intakeYear = new SimpleDateFormat("yyyy").format(today);
			int currentYearInt = Integer.parseInt(intakeYear);
			int succeedingYearInt = currentYearInt + 1;
			intakeYear = succeedingYearInt + "";
		}
		if (intakeYear != null) {
			criteria.add(Restrictions.ilike("intakeYear.value", intakeYear, MatchMode.START));
		}
		criteria.addOrder(Order.asc("batchName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// The id projection makes the list hold Long ids in batch-name order rather than Batch
		// entities.
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}

	/**
	 * Returns course id and name maps for courses attached to batches through ProgramCourse,
	 * narrowed by program and batch. A 0 for either id means no filter. Both arguments must be
	 * non-null, because they are unboxed for the != 0 comparisons.
	 */
	@Override
	public List<Map> findCourseByProgramBatch(Long programId, Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups", "programCourseGroups", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.courseGroup.courseGroupsCourse", "courseGroupsCourse",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.courseGroup.courseGroupsCourse.course", "course",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.gt("course.id", new Long(0)));
		if (programId != 0) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != 0) {
			criteria.add(Restrictions.eq("id", batchId));
		}

		Map projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "id");
		projections.put("course.courseName", "value");
		// The ProgramCourse criteria reaches the program through the course's batch, so the
		// program and batch filters are applied to that path.
		criteria = getCriteria(ProgramCourse.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (programId != 0) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != 0) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		projections.put("course.id", "id");
		projections.put("course.courseName", "value");
		// Grouping by course.id gives one row per course even when the course is attached to
		// several batches. Each row carries the aliases id and value.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.createProjection(criteria, projections, proList);

		return criteria.list();
	}

	/**
	 * Lists batches of a program that started strictly before a given batch, as maps with batchId
	 * and batchName. The subquery selects that batch's start date. For example, if batch 7 started
	 * on day D, a batch starting on D is excluded and one starting the day before is included. If
	 * batchId is not a batch of programId, the subquery is empty and no row satisfies the
	 * comparison.
	 */
	@Override
	public List<Map> findAllPastBatchesByProgramId(Long programId, Long batchId) {

		DetachedCriteria subQuery = DetachedCriteria.forClass(Batch.class);
		subQuery.add(Restrictions.eq("program.id", programId));
		subQuery.add(Restrictions.eq("id", batchId));

		ProjectionList subQueryProjectionList = Projections.projectionList();
		subQueryProjectionList.add(Projections.property("startDate"));
		subQuery.setProjection(subQueryProjectionList);

		Criteria criteria3 = getCriteria(Batch.class);
		criteria3.add(Restrictions.eq("program.id", programId));
		criteria3.add(Property.forName("startDate").lt(subQuery));
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		DAOUtil.createProjection(criteria3, projections);
		return criteria3.list();
	}

	/**
	 * For a course group id, lists the program, location and batch of each batch linked to it, one
	 * map per link row. Program and location are reached through the link's own batch property,
	 * and all joins are outer.
	 */
	@Override
	public List<Map> findCourseGroupPrograms(Long id) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("programCourseGroups", "programCourseGroups", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseGroup.id", id));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batchName", "batchName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		DAOUtil.createProjection(criteria, projections);

		return criteria.list();
	}

	/**
	 * Returns program name and code, batch name and FAQ text as maps for the given batch ids.
	 */
	@Override
	public List<Map> findFaqByBatchIds(List<Long> batchIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", batchIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batchName", "batchName");
		projections.put("faq", "faq");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	/**
	 * Starts from the Program with the given id, follows its program association to another
	 * Program, and returns that program's batches. Each row fills id, batchName and tillDate, plus
	 * the linked program's programName, on a Batch bean rather than a loaded entity. Because the
	 * joins are outer, a program with no linked program still yields one row whose values are all
	 * null.
	 */
	@Override
	public List<Batch> findAllSucceedingBatches(Long programId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("program", "succeedingProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("succeedingProgram.batches", "batches", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", programId));
		Map<String, String> projections = new HashMap<>();
		projections.put("batches.id", "id");
		projections.put("batches.batchName", "batchName");
		projections.put("batches.tillDate", "tillDate");
		projections.put("succeedingProgram.programName", "programName");
		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, Batch.class);
		return criteria.list();
	}

	/**
	 * Serves three lookups with one set of filters over batches whose course parameters use
	 * ProgramBatchSection assignment. With batchId set, it lists that batch's periods; with only
	 * periodId set, the sections of that period; otherwise, the batches with their program. The
	 * inner joins mean a batch needs a program, a course parameter with a course, and a period
	 * configuration to appear at all.
	 */
	@Override
	public List<Map> findByCalendarId(Long calendarId, String batch, Long batchId, Long periodId, Long academicTermId,
			Long courseId, Long componentId, Long programId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("param.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
		if (calendarId != null) {
			criteria.add(Restrictions.eq("calendar.id", calendarId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// courseId matches either the course itself or any course whose parent it is, so
		// components of that course are included.
		if (courseId != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("course.id", courseId))
					.add(Restrictions.eq("course.parentCourse.id", courseId));
			criteria.add(nameDisjunction);
		}
		if (componentId != null) {
			criteria.add(Restrictions.eq("course.component.id", componentId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// The search text matches the batch name or the program's print name anywhere, ignoring
		// case. An empty string is skipped, not treated as a match-all.
		if (batch != null && !batch.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("batchName", batch, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programNameToBePrint", batch, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = new HashMap<>();
		ProjectionList proList = Projections.projectionList();
		// Grouping by period.id gives one row per period of the batch, even though each period can
		// carry many course parameters.
		if (batchId != null) {
			criteria.add(Restrictions.eq("period.batch.id", batchId));
			proList.add(Projections.groupProperty("period.id"));
			projections.put("period.id", "id");
			projections.put("period.programPeriodName", "programPeriodName");
			projections.put("program.academyLocation.id", "academyLocationId");
		} else if (periodId != null) {
			criteria.add(Restrictions.eq("section.period.id", periodId));
			criteria.createAlias("param.section", "section", JoinType.INNER_JOIN);
			proList.add(Projections.groupProperty("section.id"));
			projections.put("section.id", "id");
			projections.put("section.sectionCode", "sectionCode");
			projections.put("program.academyLocation.id", "academyLocationId");
		} else {
			projections.put("id", "id");
			projections.put("batchName", "batchName");
			projections.put("program.id", "programId");
			projections.put("program.programName", "programName");
			projections.put("program.academyLocation.id", "academyLocationId");
		}
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		// A non-empty grouping list is passed to the createProjection overload that accepts it.
		// The plain batch branch adds no grouping and uses the two-argument form.
		if (proList.getLength() > 0) {
			DAOUtil.createProjection(criteria, projections, proList);
		} else {
			DAOUtil.createProjection(criteria, projections);
		}
		return criteria.list();

	}

	/**
	 * Exact name match within a program. Returns null when there is no match. If two batches of
	 * the program share the name, Hibernate throws NonUniqueResultException.
	 */
	@Override
	public Batch findByProgramIdAndBatchName(Long programId, String batchName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("batchName", batchName));
		return (Batch) criteria.uniqueResult();
	}

	/**
	 * Every argument is optional, and with none set it returns all batches ordered by name. The
	 * term filter joins period configurations without a distinct step, so a batch with two periods
	 * in that term is listed twice.
	 */
	@Override
	public List<Batch> findBatchByProgramIdAndName(Long programId, String batchName, Long intakeYearId,
			Long academicTermId) {
		Criteria criteria = getCriteria();
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchName != null) {
			criteria.add(Restrictions.eq("batchName", batchName));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.createAlias("progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("progBatchPeriodConfigs.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		criteria.addOrder(Order.asc("batchName"));
		return criteria.list();
	}

	/**
	 * Same filters as findBatchByProgramIdAndName, plus a substring match on batchName when qry is
	 * not empty. Case handling follows the database for like, unlike the ilike searches elsewhere
	 * in this class.
	 */
	@Override
	public List<Batch> findBatchByProgramIdAndNameWithQry(Long programId, String batchName, Long intakeYearId,
			Long academicTermId, String qry) {
		Criteria criteria = getCriteria();
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchName != null) {
			criteria.add(Restrictions.eq("batchName", batchName));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.createAlias("progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("progBatchPeriodConfigs.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (qry != null && !qry.equalsIgnoreCase("")) {
			criteria.add(Restrictions.like("batchName", qry, MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc("batchName"));
		return criteria.list();
	}

	/**
	 * Returns one batch with exactly this name, or null. setMaxResults(1) keeps uniqueResult from
	 * failing when several programs use the same name. With no order set, the row picked is
	 * whichever the database returns first, and a null name returns some batch with no name check
	 * at all.
	 */
	@Override
	public Batch findBatchByBatchName(String batchFromFS) {
		Criteria criteria = getCriteria();
		if (batchFromFS != null) {
			criteria.add(Restrictions.eq("batchName", batchFromFS));
		}
		criteria.setMaxResults(1);
		return (Batch) criteria.uniqueResult();
	}

	/**
	 * Id and name pairs of batches flagged for placement, optionally narrowed to one program and a
	 * case-insensitive name fragment. Grouping by id keeps each batch to one row, ordered by name.
	 */
	@Override
	public List<NameValueModel> findAllPlacementRequiredBatches(Long programId, String batchName) {
		Criteria criteria = getCriteria(Batch.class);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchName != null) {
			criteria.add(Restrictions.ilike("batchName", batchName, MatchMode.ANYWHERE));
		}
		criteria.add(Restrictions.eq("placementProcessRequired", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("batchName", "value");
		criteria.addOrder(Order.asc("batchName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists placement-flagged batches of the given programs, newest first. A null list drops the
	 * program filter.
	 */
	@Override
	public List<Batch> findAllBatchesForPlacementByProgramId(List<Long> programId) {
		Criteria criteria = getCriteria(Batch.class);
		if (programId != null) {
			criteria.add(Restrictions.in("program.id", programId));
		}
		criteria.add(Restrictions.eq("placementProcessRequired", true));
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		return executeCriteria(criteria);
	}

	/**
	 * Returns id and print name pairs for batches whose lastUpdate is at or after updatedDate,
	 * with paging applied when dataListCriteria is given.
	 */
	@Override
	public List<NameValueModel> findAllUpdatedBatch(Date updatedDate, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.ge("lastUpdate", updatedDate));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("printName", "value");
		ProjectionList proList = Projections.projectionList();
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Search lookup that matches a name fragment anywhere, ignoring case. Here isActive only
	 * requires that the batch has not ended, so, unlike findAllBatchByProgramId, batches starting
	 * in the future are included.
	 */
	@Override
	public List<Batch> findAllBatchSmartSearchByProgramId(Long programId, Boolean isActive, String qry) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (isActive != null && isActive) {
			criteria.add(Restrictions.ge("tillDate", new Date()));
		}
		if (qry != null) {
			criteria.add(Restrictions.ilike("batchName", qry, MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		return criteria.list();
	}

	/**
	 * Lists batches with location, program and program group details for programs whose status is
	 * 'O'. academyLocationIds and programIds must be non-null, and an empty list means no filter;
	 * batchIds may also be null. qry matches batch or program name anywhere, ignoring case, and
	 * paging applies when dataListCriteria is given.
	 */
	@Override
	public List<FeePlanMappingModel> findByALPrgmAndBatch(List<Long> academyLocationIds, List<Long> programIds,
			List<Long> batchIds, String qry, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("id", batchIds));
		}
		if (qry != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("batchName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programName", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("program.programName"));

		// Keys are paths through the program, location and program group aliases, and values are
		// FeePlanMappingModel properties. For example, startDate fills batchStartDate and
		// programGroup.groupName fills programGroupName.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		projections.put("startDate", "batchStartDate");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Uses the same location and program rules as findByALPrgmAndBatch, but search text is matched
	 * against batch name, program name or program code, ignoring case. Rows are maps sorted by
	 * program name, then newest start date, then batch name. There is no program status filter
	 * here.
	 */
	@Override
	public List<Map> findByALPrgmAndBatchName(List<Long> academyLocationIds, List<Long> programIds, String batchName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("program.programName"));
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (batchName != null && !batchName.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("batchName", batchName, MatchMode.ANYWHERE));
			nameDisjunction
					.add(Restrictions.ilike("program.programName", batchName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("program.programCode", batchName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("batchName", "batchName");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("program.academyLocation.id", "academyLocationId");
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Lists batches as entities by program, program list, intake year, name, academic term and
	 * course variant. programId and progIds each add their own restriction, so when both are set a
	 * batch must satisfy both. The name matches either batchName or printName, and the course
	 * variant joins are created only when that filter is used.
	 */
	@Override
	public List<Batch> findCurrentperiodBatches(Long programId, String batchName, Long courseVariantId,
			List<Long> progIds, Long academicTermId, Long intakeYearId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (progIds != null && !progIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", progIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (batchName != null && !batchName.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("batchName", batchName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("printName", batchName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTermId));
		}
		if (courseVariantId != null) {
			criteria.createAlias("programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParams.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		// The period and course parameter joins can repeat a batch; the distinct root transformer
		// keeps one copy of each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the location and intake codes of one batch: academy code fills code, location code
	 * fills value and intake year code fills secondValue. Returns null when the id is unknown.
	 */
	@Override
	public NameValueModel findBatchDetails(Long id) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academyLocation.academyCode", "code");
		projections.put("academyLocation.locationCode", "value");
		projections.put("intakeYear.code", "secondValue");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Returns the maximum compulsory courses, the specialization flag and the program id, placed
	 * in secondId, for one batch. program.id resolves without an alias because it is the key of
	 * the batch's program link.
	 */
	@Override
	public NameValueModel findBatchDetail(Long id) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.eq("id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("maxCompulsoryCourses", "maxCompulsoryCourses");
		projections.put("specializationPossible", "specializationPossible");
		projections.put("program.id", "secondId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Like findBatchByProgramIdAndName, except batchName is a case-insensitive fragment, so "eve"
	 * matches Evening-A. As there, the term join can list a batch once per matching period.
	 */
	@Override
	public List<Batch> findBatchesByProgramIdAndName(Long programId, String batchName, Long intakeYearId,
			Long academicTermId) {
		Criteria criteria = getCriteria();
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchName != null) {
			criteria.add(Restrictions.ilike("batchName", batchName, MatchMode.ANYWHERE));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.createAlias("progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("progBatchPeriodConfigs.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		criteria.addOrder(Order.asc("batchName"));
		return criteria.list();
	}

	/**
	 * Returns batches of the given programs, or of every program when the list is null or empty,
	 * ordered by program print name and then batch name.
	 */
	@Override
	public List<Batch> findbatchListbyProgramIds(List<Long> progIdList) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		if (progIdList != null && !progIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", progIdList));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.asc("program.programNameToBePrint"));
		criteria.addOrder(Order.asc("batchName"));
		return executeCriteria(criteria);
	}

	/**
	 * Ids of batches whose batchOfSucceedingProgram is batchId, using the same intake-year rule as
	 * findAllBatchIdsByProgramId. currentOrSucceeding must not be null. Because of the inner join,
	 * batches with no succeeding batch are never returned, even when batchId is null.
	 */
	@Override
	public List<Long> findAllPrecedingCurrentBatchIdsByProgramIdAndBatchId(Long programId, String currentOrSucceeding,
			Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("batchOfSucceedingProgram", "batchOfSucceedingProgram",
				JoinType.INNER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		String intakeYear = null;
		Date today = new Date();
		if (currentOrSucceeding.equals("CURRENT_YEAR")) {
			intakeYear = new SimpleDateFormat("yyyy").format(today);
		}

		if (currentOrSucceeding.equals("SUCCEEDING_YEAR")) {
			intakeYear = new SimpleDateFormat("yyyy").format(today);
			int currentYearInt = Integer.parseInt(intakeYear);
			int succeedingYearInt = currentYearInt + 1;
			intakeYear = succeedingYearInt + "";
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batchOfSucceedingProgram.id", batchId));
		}
		if (intakeYear != null) {
			criteria.add(Restrictions.ilike("intakeYear.value", intakeYear, MatchMode.START));
		}
		criteria.addOrder(Order.asc("batchName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}

	/**
	 * Batches of a program that start strictly after batchTillDate, optionally limited to one id.
	 * For example, if a batch ends on day D, only batches starting after D qualify. Each row fills
	 * id, batchName and tillDate of a Batch bean.
	 */
	@Override
	public List<Batch> findAllRetainingBatches(Long programId, Long batchId, Date batchTillDate) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.id", programId));
		if (batchTillDate != null) {
			criteria.add(Restrictions.gt("startDate", batchTillDate));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("id", batchId));
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("batchName", "batchName");
		projections.put("tillDate", "tillDate");

		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, Batch.class);
		return criteria.list();
	}

	/**
	 * Lists the batches that one application has chosen for a program, read through each
	 * ApplicationProgram's seat configuration. Inner joins drop application programs without a
	 * seat configuration. Non-empty query text is matched anywhere in the batch name, ignoring
	 * case.
	 */
	@Override
	public List<WSBatchModel> getApplicantBatch(Long applicationId, Long programId, String query) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		if (!StringUtil.isNullOrEmpty(query))
			criteria.add(Restrictions.ilike("batch.batchName", "%" + query + "%",
					MatchMode.ANYWHERE));
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("application.id", applicationId));
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));
		Map<String, String> projections = new HashMap<>();
		projections.put("batch.id", "id");
		projections.put("batch.batchName", "batchName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSBatchModel.class);
		return criteria.list();

	}

	/**
	 * With an applicant id, the batches come from that applicant's chosen seat configurations.
	 * Without one, they come from every batch of the application programs' programs. The joins to
	 * program, application and the applicant batch use the default inner join. Batch id and name
	 * are put into the projection only when a programId is given.
	 */
	@Override
	public List<NameValueModel> findBatchByProgramIdandApplicationId(FeeReportModel feeReportModel) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program");

		if (feeReportModel.getApplicantId() != null) {
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch");
			criteria.createAlias("application", "application");
			criteria.add(Restrictions.eq("application.id", feeReportModel.getApplicantId()));
		} else {
			criteria.createAlias("program.batches", "batch",
					JoinType.LEFT_OUTER_JOIN);
		}

		Map<String, String> projections = new HashMap<String, String>();

		if (feeReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
			projections.put("batch.id", "id");
			projections.put("batch.batchName", "value");
		}

		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return criteria.list();
	}

	/**
	 * Returns seat type id and name pairs by applicant id, batch id, or both, choosing the root
	 * entity from the ids that are set.
	 */
	@Override
	public List<NameValueModel> findSeatTypeByBatchIdandApplicationId(FeeReportModel feeReportModel) {
		Criteria criteria = null;
		// Applicant path: seat types are reached from that applicant's application programs
		// through their seat configurations.
		if (feeReportModel.getApplicantId() != null) {
			criteria = getCriteria(ApplicationProgram.class);
			criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch",
					"batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.seatType",
					"seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("application", "application");
			criteria.add(Restrictions.eq("application.id", feeReportModel.getApplicantId()));
		}
		Map<String, String> projections = new HashMap<String, String>();

		// Batch without applicant: every seat type configured on the batch, with the seat
		// configuration id as id and the seat name as value.
		if ((feeReportModel.getBatchId() != null) && (feeReportModel.getApplicantId() == null)) {
			criteria = getCriteria(SeatType.class);
			criteria.createAlias("programBatchSeatConfigurations", "programBatchSeatConfigurations",
					JoinType.INNER_JOIN);
			criteria.createAlias("programBatchSeatConfigurations.batch",
					"batch", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
			projections.put("programBatchSeatConfigurations.id", "id");
			projections.put("seatName", "value");
		} else if (feeReportModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
			projections.put("programBatchSeatConfiguration.id",
					"id");
			projections.put("seatType.seatName", "value");

		}
		// With neither id set, no criteria exists, so an empty list is returned without running a
		// query.
		if (criteria == null) {
			return new ArrayList<NameValueModel>();
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return criteria.list();

	}

	/**
	 * Batches whose retainBatch is the given id. A null id drops the filter and returns all
	 * batches.
	 */
	@Override
	public List<Batch> findBatchByRetainBatchId(Long retainBatchId) {
		Criteria criteria = getCriteria(Batch.class);
		if (retainBatchId != null)
			criteria.add(Restrictions.eq("retainBatch.id", retainBatchId));
		return criteria.list();
	}

	/**
	 * One NameValueModel per batch of the given programs or ids. The batch id goes in secondId,
	 * the program id in id, the location id in longValue, the location display name in code, the
	 * program print name in value and the batch print name in secondValue. The inner joins drop
	 * batches without a program or location.
	 */
	@Override
	public List<NameValueModel> findAllBatchIds(List<Long> programIds, List<Long> batchIds) {
		Criteria criteria = getCriteria();
		Map<String, String> projections = new HashMap<String, String>();
		criteria.createAlias("program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("id", batchIds));
		}
		projections.put("id", "secondId");
		projections.put("program.id", "id");
		projections.put("academyLocation.id", "longValue");
		projections.put("academyLocation.displayName", "code");
		projections.put("program.programNameToBePrint", "value");
		projections.put("printName", "secondValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns {startDate, tillDate} for a batch. Both entries stay null when no batch matches.
	 * With a null batchId, every batch is read and the pair from the last row returned is kept.
	 */
	@Override
	public Date[] findByBatchId(Long batchId) {
		Date[] dates = new Date[2];
		Criteria criteria = getCriteria(Batch.class);
		if (batchId != null) {
			criteria.add(Restrictions.eq("id", batchId));
		}
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("startDate"));
		proList.add(Projections.property("tillDate"));
		criteria.setProjection(proList);
		List lstOfDate = criteria.list();
		for (Iterator iterator = lstOfDate.iterator(); iterator.hasNext();) {
			Object dateArdateArraysrays[] = (Object[]) iterator.next();
			dates[0] = (Date) dateArdateArraysrays[0];
			dates[1] = (Date) dateArdateArraysrays[1];

		}

		return dates;
	}

	/**
	 * Batch entities sorted by print name. enquiryEnable adds a filter only when it is true. The
	 * delivery mode and intake year aliases are created only together with their filters.
	 */
	@Override
	public List<Batch> findAllBatchByProgramIds(Long programId, Boolean enquiryEnable, Long modeOfDeliveryId,
			Long intakeYearId) {
		Criteria criteria = getCriteria(Batch.class);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (enquiryEnable != null && enquiryEnable) {
			criteria.add(Restrictions.eq("enquiryEnable", enquiryEnable));
		}
		if (modeOfDeliveryId != null) {
			criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
		}
		if (intakeYearId != null) {
			criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		criteria.addOrder(Order.asc("printName"));
		return criteria.list();
	}

	/**
	 * Lists batches, with location and program, that have a period flagged as the program's
	 * current period and at least one section in it. All joins are inner, so a batch missing any
	 * of these is left out. qry matches the batch name anywhere, ignoring case.
	 */
	@Override
	public List<FeePlanMappingModel> findByProgramIds(List<Long> progIds, String qry) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("progBatchPeriodConfigs", "period", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("period.sectionses", "section", JoinType.INNER_JOIN);
		if (progIds != null && !progIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", progIds));
		}
		if (qry != null) {
			criteria.add(Restrictions.ilike("batchName", qry, MatchMode.ANYWHERE));
		}
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Like findbatchListbyProgramIds, but the inner program join drops batches without a program.
	 */
	@Override
	public List<Batch> findBatchByProgramId(List<Long> programIds) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program");
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.asc("program.programNameToBePrint"));
		criteria.addOrder(Order.asc("batchName"));
		return executeCriteria(criteria);
	}

	/**
	 * Returns the batch's minProgramCredits, or 0 when no row matches. A null column value
	 * replaces the 0 default with null. A one-element projection list yields the bare value per
	 * row instead of an array, hence the direct cast. With a null batchId, the value from the last
	 * row read is returned.
	 */
	@Override
	public Float getMinimumCreditsByBatchID(Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		Float minCredit = 0f;
		if (batchId != null) {
			criteria.add(Restrictions.eq("id", batchId));
		}
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("minProgramCredits"));
		criteria.setProjection(proList);
		List list1 = criteria.list();
		for (Iterator iterator = list1.iterator(); iterator.hasNext();) {
			Object array = iterator.next();
			minCredit = (Float)array;
		}
		return minCredit;
	}

	/**
	 * Projects batch id and name, and program id, code and name, into ProgramBatchSeatModel for
	 * the listed programs, newest batch first.
	 */
	@Override
	public List<ProgramBatchSeatModel> findAllBatchByProgramIds(List<Long> programIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("program.id", programIds));
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		projections.put("program.id", "programId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return criteria.list();
	}

	/**
	 * Rows combine a batch, its program, a course attached to the batch, and an academy location
	 * of that course. All three lists must be non-null, and an empty list means no filter. When
	 * the location filter is set, only courses offered at one of those locations produce rows,
	 * even though the joins are outer. Programs must have status 'O'.
	 */
	@Override
	public List<FeePlanMappingModel> findBatchesByALCourseProgramIdForFeePlanMapping(List<Long> academyLocationIds,
			List<Long> courseIds, List<Long> programIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseses", "programCourseses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseses.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (!courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("program.programName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Uses the same course and location joins as the fee plan lookup, returning maps of batch id,
	 * batch name, program name and the program's location id. Non-empty text is matched anywhere
	 * in the batch name, ignoring case. There is no program status filter here.
	 */
	@Override
	public List<Map> findBatchByALCoursePrgmIdAndBatchName(List<Long> academyLocationIds, List<Long> courseIds,
			List<Long> programIds, String batchName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseses", "programCourseses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseses.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("program.programName"));
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (!courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (batchName != null && !batchName.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("batchName", batchName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("batchName", batchName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);

		}
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("program.academyLocation.id", "academyLocationId");
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Entities for one program or a comma-separated list, parsed as in findAllBatchByProgramId.
	 * isActiveNFuture keeps batches that have not ended, and enquiryEnable keeps only
	 * enquiry-enabled ones. The course, seat, payment-plan and faculty joins add rows without
	 * filtering, and the distinct root transformer folds them back to one per batch.
	 */
	@Override
	public List<Batch> findActiveNFutureBatchByProgramId(Long programId, String programIds, Boolean isActiveNFuture,
			Boolean enquiryEnable) {
		List<Long> pgmIds = new ArrayList<Long>();
		if (programIds != null && StringUtils.isNotBlank(programIds)) {
			for (String str : programIds.split(",")) {
				pgmIds.add(new Long(str));
			}
		}
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.paymentPlanAcadLocations", "paymentPlanAcadLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else if (StringUtils.isNotBlank(programIds)) {
			criteria.add(Restrictions.in("program.id", pgmIds));
		}
		if (isActiveNFuture != null && isActiveNFuture) {
			criteria.add(Restrictions.ge("tillDate", new Date()));
		}

		if (enquiryEnable != null && enquiryEnable) {
			criteria.add(Restrictions.eq("enquiryEnable", Boolean.TRUE));
		}
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Maps of batchId and isFeeApplicable. A null or empty set returns the flag for every batch.
	 */
	@Override
	public List<Map> getBatchIsFeeApplicableByIds(Set<Long> batchIds) {
		Criteria criteria = getCriteria(Batch.class);
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("id", batchIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "batchId");
		projections.put("isFeeApplicable", "isFeeApplicable");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Ids of batches that have a seat configuration with a selection process, optionally filtered
	 * by the part-time flag and the process's admission-open flag. No distinct is applied, so an
	 * id repeats once per matching selection process row.
	 */
	@Override
	public List<Long> findAllEnableAdmissionBatches(Boolean isPartTimeTrue, Boolean isAdmissionEnable) {
		Criteria criteria = getCriteria();
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);

		if (isPartTimeTrue != null) {
			criteria.add(Restrictions.eq("batchPartTime", isPartTimeTrue));
		}
		if (isAdmissionEnable != null) {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", isAdmissionEnable));
		}
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}

	/**
	 * qry is matched with like against the batch name or the program print name. programIds is a
	 * comma-separated list parsed without trimming, so a space after a comma throws
	 * NumberFormatException. No order is set.
	 */
	@Override
	public List<Batch> findAllBatchesByProgramIds(String programIds, String qry) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		if (qry != null && !qry.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.like("batchName", qry, MatchMode.ANYWHERE),
					Restrictions.like("program.programNameToBePrint", qry,
							MatchMode.ANYWHERE)));
		}
		List<Long> prgList = new ArrayList<Long>();
		if (programIds != null && !programIds.isEmpty()) {
			for (String ids : programIds.split(",")) {
				prgList.add(new Long(ids));
			}
		}
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", prgList));
		}
		return executeCriteria(criteria);

	}

	/**
	 * Loads batches keyed by id; a null or empty set loads every batch. The query sorts by program
	 * print name and batch name, but a HashMap does not keep that order.
	 */
	@Override
	public Map<Long, Batch> findByBatchIds(Set<Long> batchIds) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("id", batchIds));
		}
		Map<Long, Batch> map = new HashMap<>(0);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.asc("program.programNameToBePrint"));
		criteria.addOrder(Order.asc("batchName"));
		List<Batch> list = executeCriteria(criteria);
		list.forEach(a -> {
			Batch batch = map.put(a.getId(), a);
		});
		return map;
	}

	/**
	 * Of the given batches, returns only those whose other-rule link has the drool code 1_5_SIGMA
	 * RULE. Batches with no such link fail the equality even though the join is outer. ids must be
	 * non-null.
	 */
	@Override
	@SuppressWarnings({ "unchecked" })
	public List<Batch> findByIds(Set<Long> ids) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.in("id", ids));
		criteria.createAlias("otherRuleApplicable", "otherRuleApplicable", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("otherRuleApplicable.droolCode", "1_5_SIGMA RULE"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Course-level counterpart of findByCalendarId. It starts from ProgramBatchCourseParam rows
	 * whose course uses CourseSection assignment and returns their batch and program as maps.
	 * Period, batch and program are inner-joined. The text matches batch name or program print
	 * name, ignoring case.
	 */
	@Override
	public List<Map> findAllProgramBatchByAcademicTerm(String batch, Long academicTermId, Long academyLocation) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
		if (academyLocation != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocation));

		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (batch != null && !batch.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("batch.batchName", batch, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programNameToBePrint", batch,
							MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("batch.id", "id");
		projections.put("batch.batchName", "batchName");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("program.academyLocation.id", "academyLocationId");

		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	/**
	 * The projection aliases id and code must match NameValueModel property names for aliasToBean,
	 * with the batch name going into code. Rows are limited to one program and a set of batch ids,
	 * and are ordered by program name, newest start date and batch name.
	 */
	@Override
	public List<NameValueModel> findAllBatchIdsForApplyHoldLoader(Long programIds, List<Long> batchIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("program.programName"));
		if (programIds != null) {
			criteria.add(Restrictions.eq("program.id", programIds));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("id", batchIds));
		}
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("batchName"), "code");
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		return executeCriteria(criteria);
	}

	/**
	 * Looks up one batch by id, with its period type, intake year, delivery mode and program
	 * joined, and returns the single result cast to AdmissionCriteriaModel.
	 */
	@Override
	public AdmissionCriteriaModel showAdmissionByCriteria(Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.eq("id", batchId));
		criteria.createAlias("programPeriodType", "programPeriodType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (AdmissionCriteriaModel) criteria.uniqueResult();
	}

	/**
	 * Has two modes over batches on a calendar, optionally at one location. With programId set, it
	 * lists that program's batches: id, print name as value, batch name as code, newest first.
	 * Without programId, it lists programs that have batches on the calendar, grouped by program
	 * id and ordered by program sequence and then name. programName matches program name or code
	 * with like.
	 */
	@Override
	public List<NameValueModel> findProgramBatchByCalendarId(Long calendarId, Long academyLocationId, Long programId,
			String programName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (calendarId != null) {
			criteria.add(Restrictions.eq("calendar.id", calendarId));
		}
		if (programName != null && !programName.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
			criteria.addOrder(Order.desc("startDate"));
			criteria.addOrder(Order.asc("batchName"));
			projections.put("id", "id");
			projections.put("printName", "value");
			projections.put("batchName", "code");
		} else {
			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));
			projections.put("program.id", "id");
			projections.put("program.programCode", "code");
			projections.put("program.programName", "value");
			projections.put("program.programSequence", "sequence");
			projections.put("id", "secondId");
			proList.add(Projections.groupProperty("program.id"));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the id of a batch whose batchOfSucceedingProgram is batchId, or 0 when there is
	 * none. If several batches match, the first row returned wins. A null batchId drops the
	 * filter, so the id of whichever batch comes first is returned.
	 */
	@Override
	public Long PrecedingBatch(Long batchId) {
		Criteria criteria = getCriteria();
		if (batchId != null) {
			criteria.add(Restrictions.eq("batchOfSucceedingProgram.id", batchId));
		}
		criteria.setProjection(Projections.property("id"));
		List<Long> ids = executeCriteria(criteria);
		if (ids != null && !ids.isEmpty()) {
			return ids.get(0);
		}
		return 0L;
	}

	/**
	 * Like findBatchesForRegistration, but isActive only requires the batch not to have ended, so
	 * future batches are included. With studentId, inner joins through the program's admissions
	 * keep batches of programs where that student has an admission. The match is on the program,
	 * not on the batch the student belongs to.
	 */
	@Override
	public List<Batch> findCurrentAndFutureBatchesForRegistration(Long programId, Boolean isActive,
			List<Long> academyLocationIds, Long academicTermId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.createAlias("program.admissions", "admissions",
					JoinType.INNER_JOIN);
			criteria.createAlias("admissions.student", "student",
					JoinType.INNER_JOIN);

			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions
					.in("program.academyLocation.id",
							academyLocationIds));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (isActive != null && isActive) {
			criteria.add(Restrictions.ge("tillDate", new Date()));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTermId));
		}
		criteria.add(Restrictions.eq("progBatchPeriodConfigs.registrationProcessReq",
				Boolean.TRUE));
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Returns the single enquiry-enabled batch of a program, not yet ended, with an exact name.
	 * The extra joins add rows that the distinct transformer folds back, so uniqueResult sees one
	 * batch. Two such batches with the same name would raise NonUniqueResultException, and none
	 * returns null.
	 */
	@Override
	public Batch findActiveBatchByProgramId(Long programId, String batchName, Boolean isActiveNFuture,
			Boolean enquiryEnable) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.paymentPlanAcadLocations", "paymentPlanAcadLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.ge("tillDate", new Date()));
		criteria.add(Restrictions.eq("enquiryEnable", Boolean.TRUE));
		criteria.add(Restrictions.eq("batchName", batchName));
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Batch) criteria.uniqueResult();
	}

	/**
	 * Projects batch id, name and program id into WSProgBatchPeriodModel, newest first. A null or
	 * empty list covers all programs.
	 */
	@Override
	public List<WSProgBatchPeriodModel> findAllBatches(List<Long> programIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		projections.put("program.id", "programId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgBatchPeriodModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Id, name and program id, placed in secondId, of the batches of the given programs, ordered
	 * by name. A null or empty list returns every batch.
	 */
	@Override
	public List<NameValueModel> findAllBatchByProgramIdLoader(List<Long> programIds) {

		Criteria criteria = getCriteria();
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("batchName", "value");
		projections.put("program.id", "secondId");
		criteria.addOrder(Order.asc("batchName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Batches that have not yet ended, in the given programs and locations, with both filters
	 * skipped when their list is null or empty. The inner joins require a program and a location.
	 * Grouping by id makes each batch one row.
	 */
	@Override
	public List<NameValueModel> findCurrentAndFutureBatchsByProgramIdLoader(List<Long> programId, List<Long> academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program");
		criteria.createAlias("program.academyLocation","academyLocation");
		if (programId != null && !programId.isEmpty()) {

			criteria.add(Restrictions.in("program.id", programId));
		}
		
		if (academyLocationId != null && !academyLocationId.isEmpty()) {

			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.ge("tillDate", new Date()));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("batchName", "value");
		projections.put("program.id", "secondId");

		criteria.addOrder(Order.asc("batchName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Like findByBatchIds, without the program join or ordering. A null or empty set loads every
	 * batch into the map.
	 */
	@Override
	public Map<Long, Batch> findAllByBatchIds(Set<Long> batchIds) {
		Criteria criteria = getCriteria(Batch.class);
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("id", batchIds));
		}
		Map<Long, Batch> map = new HashMap<>(0);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<Batch> list = executeCriteria(criteria);
		list.forEach(a -> {
			Batch batch = map.put(a.getId(), a);
		});
		return map;
	}

	/**
	 * Queries IntakeYear, not Batch, and returns one TermBlackboardModel per intake year, with the
	 * year's value in its intakeYear property.
	 */
	@Override
	public List<TermBlackboardModel> findAllBatchesForBlackboard() {
		Criteria criteria = getCriteria(IntakeYear.class);
		Map<String, String> projections = new HashMap<>();
		projections.put("value", "intakeYear");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TermBlackboardModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Projection version of findAllBatchByProgramId that returns WSBatchModel rows with program
	 * names and dates. Here isActive only requires the batch not to have ended, and the payment
	 * plan join is added only when paymentPlanId is set. batchName and query each add their own
	 * case-insensitive substring match, so both must match when both are given.
	 */
	@Override
	public List<WSBatchModel> findBatches(Long programId, String programIds, Boolean isActive, Long intakeYearId,
			List<Long> academyLocationIds, Long academicTermId, Boolean enquiryEnable, Long batchId, Long courseId,
			Long courseVariantId, Boolean hasComponent, Long facultyId, Boolean whetherSchool, Boolean pastBatch,
			Boolean batchPartTime, Long modeOfDeliveryId, Long paymentPlanId, String batchName, String query) {
		List<Long> pgmIds = new ArrayList<Long>();
		if (programIds != null && StringUtils.isNotBlank(programIds)) {
			for (String str : programIds.split(",")) {
				pgmIds.add(new Long(str));
			}
		}
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);

		// For schools the faculty is the class teacher of the period's sections
		if (whetherSchool != null && whetherSchool) {
			criteria.createAlias("progBatchPeriodConfigs.sectionses", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section.classTeacher", "faculty", JoinType.LEFT_OUTER_JOIN);
		}
		// Otherwise the faculty is taken from the teachers assigned to the program batch course
		else {
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "pbcf",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else if (StringUtils.isNotBlank(programIds)) {
			criteria.add(Restrictions.in("program.id", pgmIds));
		}

		if (hasComponent != null && hasComponent) {
			if (courseId != null) {
				criteria.add(Restrictions.eq("course.parentCourse.id", courseId));
			}
		} else if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if (isActive != null && isActive) {
			criteria.add(Restrictions.ge("tillDate", new Date()));
		}

		if (pastBatch != null && pastBatch) {
			criteria.add(Restrictions.le("startDate", new Date()));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTermId));
		}
		if (enquiryEnable != null && enquiryEnable) {
			criteria.add(Restrictions.eq("enquiryEnable", Boolean.TRUE));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("id", batchId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (modeOfDeliveryId != null) {
			criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
		}
		if (batchPartTime != null) {
			criteria.add(Restrictions.eq("batchPartTime", batchPartTime));
		}
		if (paymentPlanId != null) {
			criteria.createAlias("progBatchSeatConfigs.paymentPlanAcadLocations", "paymentPlanAcadLocations",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("paymentPlanAcadLocations.paymentPlan.id", paymentPlanId));
		}
		if (batchName != null) {
			criteria.add(Restrictions.ilike("batchName", batchName, MatchMode.ANYWHERE));
		}
		if (query != null) {
			criteria.add(Restrictions.ilike("batchName", query, MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("batchName", "batchName");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("startDate", "startDate");
		projections.put("tillDate", "tillDate");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSBatchModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * WSBatchModel rows for one program or a comma-separated list. isActive here means running
	 * now: started on or before, and ending on or after, the current time. enquiryEnable adds a
	 * filter only when it is true.
	 */
	@Override
	public List<WSBatchModel> findBatchesOfPrograms(Long programId, String programIds, Boolean isActive,
			Boolean enquiryEnable) {
		List<Long> pgmIds = new ArrayList<Long>();
		if (programIds != null && StringUtils.isNotBlank(programIds)) {
			for (String str : programIds.split(",")) {
				pgmIds.add(new Long(str));
			}
		}
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else if (StringUtils.isNotBlank(programIds)) {
			criteria.add(Restrictions.in("program.id", pgmIds));
		}

		if (isActive != null && isActive) {
			criteria.add(Restrictions.ge("tillDate", new Date()));
			criteria.add(Restrictions.le("startDate", new Date()));

		}

		if (enquiryEnable != null && enquiryEnable) {
			criteria.add(Restrictions.eq("enquiryEnable", Boolean.TRUE));
		}

		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("batchName", "batchName");
		projections.put("startDate", "startDate");
		projections.put("tillDate", "tillDate");
		projections.put("program.id", "programId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSBatchModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Batches changed at or after jobLastRunTimestamp, or all batches when it is null, optionally
	 * for one program. The inner program join drops batches without a program, and the distinct
	 * transformer removes repeats.
	 */
	@Override
	public List<Batch> findAllBatchForMoodleByProgramId(Long programId, Date jobLastRunTimestamp) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program");

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (jobLastRunTimestamp != null) {
			criteria.add(Restrictions.ge("lastUpdate", jobLastRunTimestamp));
		}
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Picks the newest-starting batch of a program for an enquiry or apply-now form. Apply-now
	 * requires, through inner joins, a seat configuration whose selection process has admission
	 * open, and it also returns that seat configuration id. Otherwise the batch must be
	 * enquiry-enabled and, when isActive is set, not ended. setMaxResults(1) keeps uniqueResult to
	 * one row, and null is returned when nothing matches.
	 */
	@Override
	public WSEnquiryProgramBatchDetails findAllBatchEnquiryByProgramIdUWC(Long programId, Boolean isActive,
			Boolean isApplyNow) {
		Criteria criteria = getCriteria();
		if (isApplyNow != null && isApplyNow.equals(Boolean.TRUE)) {
			criteria.createAlias("program", "program", JoinType.INNER_JOIN);
			criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
			criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses",
					JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
			criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		} else {
			criteria.add(Restrictions.eq("enquiryEnable", Boolean.TRUE));
			if (isActive != null && isActive.equals(Boolean.TRUE)) {
				criteria.add(Restrictions.ge("tillDate", new Date()));
			}
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		criteria.setMaxResults(1);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "batchId");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("modeOfDelivery.id", "modeOfDeliveryId");
		if (isApplyNow != null && isApplyNow.equals(Boolean.TRUE)) {
			projections.put("progBatchSeatConfigs.id", "progBatchSeatConfigId");
		}
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSEnquiryProgramBatchDetails.class,
				projectionList);
		return (WSEnquiryProgramBatchDetails) criteria.uniqueResult();
	}

	/**
	 * Returns the required CGPA as floatValue and the minimum credits for a batch. It does so only
	 * when the batch uses advanced configuration and its exit criteria carry the drool code
	 * STUDENT_PASSOUT_FLOW_DROOL; otherwise it returns null. isAdvanceConfig fills check, so a
	 * returned model has it set to true.
	 */
	@Override
	public NameValueModel getBatchMinimumCrediteByDrool(Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("programExitCriteria", "programExitCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", batchId));
		criteria.add(Restrictions.eq("isAdvanceConfig", true));
		criteria.add(Restrictions.eq("programExitCriteria.droolCode",
				"STUDENT_PASSOUT_FLOW_DROOL"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("isAdvanceConfig", "check");
		projections.put("cgpaRequired", "floatValue");
		projections.put("minProgramCredits", "minBatchCredits");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();

	}

	/**
	 * Id and name pairs of a program's batches ordered by name. A null program returns all
	 * batches.
	 */
	@Override
	public List<NameValueModel> findBatchesByProgramId(Long programId) {
		Criteria criteria = getCriteria(Batch.class);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("batchName", "value");
		criteria.addOrder(Order.asc("batchName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Count that pairs with findByALPrgmAndBatch, using the same filters, except that all three
	 * lists must be non-null here. The final setProjection replaces the bean projection with a row
	 * count over the filtered batches.
	 */
	@Override
	public Long findByALPrgmAndBatchCount(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds,
			String qry) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (!batchIds.isEmpty()) {
			criteria.add(Restrictions.in("id", batchIds));
		}
		if (qry != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("batchName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programName", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("program.programName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		projections.put("startDate", "batchStartDate");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Flattens one batch into SUProgramBatchEventModel. Batch name, print name and dates fill the
	 * intake properties, along with intake year code and value, delivery mode code and both name
	 * columns, and the program's code, names and short name. Returns null for an unknown id.
	 */
	@Override
	public SUProgramBatchEventModel findSQSBatchById(Long id) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("programPeriodType", "programPeriodType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchOfSucceedingProgram", "batchOfSucceedingProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programEntryCriteria", "programEntryCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programExitCriteria", "programExitCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("otherRuleApplicable", "otherRuleApplicable", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batchName", "intakeName");
		projections.put("printName", "intakePrintName");
		projections.put("startDate", "intakeStartDate");
		projections.put("tillDate", "intakeEndDate");

		projections.put("intakeYear.code", "intakeIntakeYearCode");
		projections.put("intakeYear.value", "intakeIntakeYearValue");

		projections.put("modeOfDelivery.code", "intakeModeOfDeliveryCode");
		projections.put("modeOfDelivery.value", "intakeModeOfDeliveryNameEng");
		projections.put("modeOfDelivery.itemValueOtherLanguage", "intakeModeOfDeliveryNameAfr");

		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("program.programNameLanguageOne", "programNameEng");
		projections.put("program.programNameLanguageTwo", "programNameAfr");
		projections.put("program.programNameLanguageThree", "programNameXho");
		projections.put("program.programShortName", "programShortName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, SUProgramBatchEventModel.class);
		return (SUProgramBatchEventModel) criteria.uniqueResult();
	}

	/**
	 * Reads the allowMultipleLastPeriods flag of one batch. The result is null when the batch is
	 * unknown or the column is null.
	 */
	@Override
	public Boolean allowMultipleLastPeriods(Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.eq("id", batchId));
		Projection projection = Projections.property("allowMultipleLastPeriods");
		criteria.setProjection(projection);
		return (Boolean) criteria.uniqueResult();
	}

	/**
	 * Entity lookup by program, intake year, location list, part-time flag and delivery mode, each
	 * optional, with duplicates removed by the distinct transformer.
	 */
	@Override
	public List<Batch> findAllBatchByProgramId(Long programId, Long intakeYearId, List<Long> academyLocationIds,
			Boolean batchPartTime, Long modeOfDeliveryId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("program.academyLocation.id",
					academyLocationIds));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (modeOfDeliveryId != null) {
			criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
		}
		if (batchPartTime != null) {
			criteria.add(Restrictions.eq("batchPartTime", batchPartTime));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Looks up intakes by business codes rather than ids. Each non-blank argument adds one
	 * exact-match restriction. Joins to academy, program category, department and program group
	 * are created only when their filter is used. The projection matches findSQSBatchById but
	 * fills BatchIntegrationModel.
	 */
	@Override
	public List<BatchIntegrationModel> getProgramIntakeList(String academyShortCode, String academyLocationCode,
			String programCode, String batchName, String departmentShortCode, String programGroupName,
			String intakeYearCode, String programCategoryName, String modeOfDeliveryValue) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(academyShortCode)) {
			criteria.createAlias("academyLocation.academy",
					"academy", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academy.shortCode",
					academyShortCode));
		}

		if (StringUtils.isNotBlank(academyLocationCode)) {
			criteria.add(
					Restrictions.eq("academyLocation.displayName",
							academyLocationCode));
		}

		if (StringUtils.isNotBlank(programCode)) {
			criteria.add(Restrictions.eq("program.programCode", programCode));
		}

		if (StringUtils.isNotBlank(batchName)) {
			criteria.add(Restrictions.eq("batchName", batchName));
		}

		if (StringUtils.isNotBlank(intakeYearCode)) {
			criteria.add(Restrictions.eq("intakeYear.code", intakeYearCode));
		}

		if (StringUtils.isNotBlank(programCategoryName)) {
			criteria.createAlias("program.programCategory", "programCategory",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programCategory.categoryName",
					programCategoryName));
		}

		if (StringUtils.isNotBlank(modeOfDeliveryValue)) {
			criteria.add(
					Restrictions.eq("modeOfDelivery.value", modeOfDeliveryValue));
		}

		if (StringUtils.isNotBlank(departmentShortCode)) {
			criteria.createAlias("program.departmentByProgramDepartmentId",
					"departmentByProgramDepartmentId", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("departmentByProgramDepartmentId.shortCode",
					departmentShortCode));
		}

		if (StringUtils.isNotBlank(programGroupName)) {
			criteria.createAlias("program.programGroup", "programGroup",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(
					Restrictions.eq("programGroup.groupName",
							programGroupName));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batchName", "intakeName");
		projections.put("printName", "intakePrintName");
		projections.put("startDate", "intakeStartDate");
		projections.put("tillDate", "intakeEndDate");

		projections.put("intakeYear.code", "intakeIntakeYearCode");
		projections.put("intakeYear.value", "intakeIntakeYearValue");

		projections.put("modeOfDelivery.code", "intakeModeOfDeliveryCode");
		projections.put("modeOfDelivery.value", "intakeModeOfDeliveryNameEng");
		projections.put("modeOfDelivery.itemValueOtherLanguage", "intakeModeOfDeliveryNameAfr");

		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("program.programNameLanguageOne", "programNameEng");
		projections.put("program.programNameLanguageTwo", "programNameAfr");
		projections.put("program.programNameLanguageThree", "programNameXho");
		projections.put("program.programShortName", "programShortName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, BatchIntegrationModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Id and name pairs of batches for the given programs, newest first. A null or empty list
	 * covers all programs.
	 */
	@Override
	public List<WSNameValue> findAllBatchesByProgramIds(List<Long> programIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(programIds)) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("batchName", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the id, name and maximum compulsory courses of the batch with this exact name in a
	 * program, or null. A duplicated name makes uniqueResult throw.
	 */
	@Override
	public BatchLoaderModel getBatchDetails(Long programId, String batchName) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("batchName", batchName));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("batchName", "batchName");
		projections.put("maxCompulsoryCourses", "maxCompulsoryCourses");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BatchLoaderModel.class);
		return (BatchLoaderModel) criteria.uniqueResult();
	}

	/**
	 * All batches of a program with no ordering. A null program returns every batch.
	 */
	@Override
	public List<Batch> findBatchListByProgramId(Long programId) {
		Criteria criteria = getCriteria(Batch.class);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		return criteria.list();
	}

	/**
	 * batchId is always applied. programId additionally checks that the batch belongs to that
	 * program, so a mismatch returns null.
	 */
	@Override
	public Batch findByProgramAndBatchId(Long programId, Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.eq("id", batchId));
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		return (Batch) criteria.uniqueResult();
	}

	/**
	 * Returns id and minimum program credits of one batch, with the credits placed in
	 * minBatchCredits.
	 */
	@Override
	public NameValueModel getProgramMinCredit(Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.eq("id", batchId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("minProgramCredits", "minBatchCredits");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Reads the part-time flag of one batch, or null when the batch is unknown.
	 */
	@Override
	public Boolean findIsPartTimeByBatchId(Long id) {
		Criteria criteria = getCriteria(Batch.class);
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		criteria.setProjection(Projections.property("batchPartTime"));
		return (Boolean) criteria.uniqueResult();
	}

	/**
	 * Projects batches of 'O'-status programs into GetBatchModel rows, including program code. The
	 * three lists must be non-null, and empty means no filter. qry matches batch or program name
	 * anywhere, ignoring case, and paging is applied when dataListCriteria is given.
	 */
	@Override
	public List<GetBatchModel> getALPrgmAndBatch(List<Long> academyLocationIds, List<Long> programIds,
			List<Long> batchIds, String qry, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (!batchIds.isEmpty()) {
			criteria.add(Restrictions.in("id", batchIds));
		}
		if (qry != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("batchName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programName", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("program.programName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("program.id", "programId");
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		projections.put("startDate", "batchStartDate");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, GetBatchModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Count that pairs with getALPrgmAndBatch over the same filters. setProjection swaps in a row
	 * count, so only the restrictions matter for the number returned.
	 */
	@Override
	public Long getALPrgmAndBatchCount(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds,
			String qry) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (!batchIds.isEmpty()) {
			criteria.add(Restrictions.in("id", batchIds));
		}
		if (qry != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("batchName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programName", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("program.programName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		projections.put("startDate", "batchStartDate");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, GetBatchModel.class);
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();

	}

	/**
	 * All batches of one program as entities, ordered by id.
	 */
	@Override
	public List<Batch> getBatchSequence(Long programId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.addOrder(Order.asc("id"));
		return criteria.list();
	}

	/**
	 * Returns id, programBatchSeq and programBatchPrefix of a program's batches in id order, or of
	 * all batches when programId is null.
	 */
	@Override
	public List<WSBatch> findBatchsByProgramIdForSelectedData(Long programId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		criteria.addOrder(Order.asc("id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programBatchSeq", "programBatchSeq");
		projections.put("programBatchPrefix", "programBatchPrefix");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSBatch.class, projectionList);
		return criteria.list();
		
	}

	/**
	 * Returns the name and intake year value of one batch. The default inner join on intakeYear
	 * means a batch without an intake year yields null.
	 */
	@Override
	public NameValueModel getBatchName(Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("intakeYear", "intakeYear");
		criteria.add(Restrictions.eq("id", batchId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("batchName", "value");
		projections.put("intakeYear.value", "secondValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Lists batches not in batchIds, which must be non-null; an empty list excludes nothing.
	 * Results can be limited to one location, and search text is matched over batch name, program
	 * name and program code, ignoring case. The program join is inner. Paging is applied after the
	 * bean projection is set, when dataListCriteria is given.
	 */
	@Override
	public List<GetBatchModel> findProgramBatches(DataListCriteria dataListCriteria, Long academyLocationId,
			String qry,List<Long> batchIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("program.programCode", "programGroupName");
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (!batchIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("id", batchIds)));
		}
		if (qry != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("batchName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programCode", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		criteria.addOrder(Order.asc("program.programName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, GetBatchModel.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}


	/**
	 * Matches on printName, not batchName, within a program. Returns null when there is no match
	 * and throws NonUniqueResultException on duplicates.
	 */
	@Override
	public Batch findByProgramIdAndBatchPrintName(Long programId, String batchPrintName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("printName", batchPrintName));
		return (Batch) criteria.uniqueResult();
	}

	/**
	 * Returns the first batch with this exact name, optionally within a program, or null.
	 * setMaxResults(1) keeps uniqueResult from failing on duplicates. The inner program join drops
	 * batches without a program.
	 */
	@Override
	public Batch findBatchByBatchNameForMappingLoader(String batch, Long programId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program");
		if (batch != null) {
			criteria.add(Restrictions.eq("batchName", batch));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		criteria.setMaxResults(1);
		return (Batch) criteria.uniqueResult();
	}
	/**
	 * Hold sub-category links of a batch, or of all batches when batchId is null. The inner joins
	 * drop links with no category or batch.
	 */
	@Override
	public List<BatchSubHoldCategory> getBatchSubHoldCategory(Long batchId) {
		Criteria criteria = getCriteria(BatchSubHoldCategory.class);
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Reads the program's qualifier through the batch, or null for an unknown batch.
	 */
	@Override
	public String findProgramQualifier(Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.eq("id", batchId));
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.setProjection(Projections.property("program.programQualifier"));
		return (String) criteria.uniqueResult();
	}

	/**
	 * The two ilike restrictions are combined with AND, so the fragment must appear in both
	 * batchName and printName. For example, "eve" matches only when both names contain it. Rows
	 * are grouped by id and ordered by name.
	 */
	@Override
	public List<NameValueModel> findAllBatchesByProgramId(Long programId, String batch) {
		Criteria criteria = getCriteria(Batch.class);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batch != null) {
			criteria.add(Restrictions.ilike("batchName", batch, MatchMode.ANYWHERE));
			criteria.add(Restrictions.ilike("printName", batch, MatchMode.ANYWHERE));

		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("batchName", "value");
		criteria.addOrder(Order.asc("batchName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Reads the program's designator through the batch, or null for an unknown batch.
	 */
	@Override
	public String findProgramDesignator(Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.eq("id", batchId));
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.setProjection(Projections.property("program.programDesignator"));
		return (String) criteria.uniqueResult();
	}

	/**
	 * Delivery mode code, in value, and name, in secondValue, for one batch. Because of the left
	 * join, a batch without a delivery mode still returns a row whose values are null.
	 */
	@Override
	public List<NameValueModel> deliveryModesByBatchId(Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("id", batchId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("modeOfDelivery.code", "value");
		projections.put("modeOfDelivery.value", "secondValue");
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the minimum CPA as floatValue and the minimum credits. It does so only when the
	 * batch's sgpaCgpaCalculationRule equals SPA_CPA_AND_GPA_CALCULATION; otherwise it returns
	 * null.
	 */
	@Override
	public NameValueModel getBatchMinimumCPACriteria(Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.eq("id", batchId));
		criteria.add(Restrictions.eq("sgpaCgpaCalculationRule", "SPA_CPA_AND_GPA_CALCULATION"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("minimumCPA", "floatValue");
		projections.put("minProgramCredits", "minBatchCredits");
		projections.put("sgpaCgpaCalculationRule", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Loader details (id, name, maximum compulsory courses, program id) of batches in the given
	 * programs. programIds must be non-null. A non-blank batchName narrows the result to an exact
	 * name.
	 */
	@Override
	public List<BatchLoaderModel> getBatchDetailsForPrograms(Set<Long> programIds, String batchName) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.in("program.id", programIds));
		if (StringUtils.isNotBlank(batchName)) {
			criteria.add(Restrictions.eq("batchName", batchName));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("batchName", "batchName");
		projections.put("maxCompulsoryCourses", "maxCompulsoryCourses");
		projections.put("program.id", "programId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BatchLoaderModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Despite its parameter name, matches on printName within a program, like
	 * findByProgramIdAndBatchPrintName.
	 */
	@Override
	public Batch findByProgramIdAndBatchNames(Long programId, String batchName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("printName", batchName));
		return (Batch) criteria.uniqueResult();
	}

	/**
	 * Result status links of a batch, or of all batches when batchId is null, with inner joins
	 * requiring both sides.
	 */
	@Override
	public List<BatchResultStatus> getBatchResultStatus(Long batchId) {
		Criteria criteria = getCriteria(BatchResultStatus.class);
		criteria.createAlias("resultStatus", "resultStatus", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Reads the isFeeApplicable flag of one batch, or null when the batch is unknown.
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public Boolean isFeeApplicableOnBatch(Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.eq("id", batchId));
		Projection projection = Projections.property("isFeeApplicable");
		criteria.setProjection(projection);
		return (Boolean) criteria.uniqueResult();
	}

	/**
	 * Optional program, academic term and name filters. The name uses like, so case handling
	 * follows the database. The term join lists a batch once per matching period.
	 */
	@Override
	public List<Batch> findBatchByProgramIdForPlmm(Long programId, String batchName, Long academicTermId, String qry) {
		Criteria criteria = getCriteria();
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (academicTermId != null) {
			criteria.createAlias("progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("progBatchPeriodConfigs.academicTerm",
					"academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id",
					academicTermId));
		}
		if (batchName != null && !batchName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.like("batchName", batchName, MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc("batchName"));
		return criteria.list();
	}

	/**
	 * Reads a batch's name, or null when the batch is unknown.
	 */
	@Override
	public String findBatchName(Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.eq("id", batchId));
		criteria.setProjection(Projections.property("batchName"));
		return (String) criteria.uniqueResult();
	}

	/**
	 * Maps the transfer-credit flag to check, the equivalence-check flag to activeStatus and the
	 * credit type id to id for one batch.
	 */
	@Override
	public NameValueModel isTransferCreditFromStudentPortalId(Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("creditType", "creditType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", batchId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("isTransferCreditFromStudentPortalId", "check");
		projections.put("isEquivalenceCheck", "activeStatus");
		projections.put("creditType.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Registration batches as NameValueModel rows: program name in code and batch name in value.
	 * Periods must require registration, and isActive keeps batches that have not ended. A
	 * non-blank name is matched with like against program or batch name.
	 */
	@Override
	public List<NameValueModel> findImportCurrentAndFutureBatchesForRegistration(List<Long> programIdList,
			Boolean isActive, List<Long> academyLocationIds, Long academicTermId, String name) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions
					.in("program.academyLocation.id",
							academyLocationIds));
		}
		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if (isActive != null && isActive) {
			criteria.add(Restrictions.ge("tillDate", new Date()));
		}
		if (name != null && !name.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", name,
					MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("batchName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTermId));
		}
		criteria.add(Restrictions.eq("progBatchPeriodConfigs.registrationProcessReq",
				Boolean.TRUE));
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("program.programName", "code");
		projections.put("batchName", "value");
		criteria.setProjection(Projections.groupProperty("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds, for each requested batch id, a model holding its classifications, award types and
	 * specializations as WS name-value sets, keyed by batch id. btchIds must be non-null. A batch
	 * whose collections are empty keeps those model sets unset.
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map<Long, WSProgramBatchDataModel> getBatchAwardTypesSpecificationsAndClassifications(List<Long> btchIds) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.add(Restrictions.in("id", btchIds));
		criteria.createAlias("batchStudentClassifications", "batchStudentClassifications",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(
				"batchStudentClassifications.studentClassification",
				"studentClassification", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchSpecializations", "batchSpecializations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(
				"batchSpecializations.studentSpecialization",
				"studentSpecialization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchAwardTypes", "batchAwardTypes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(
				"batchAwardTypes.programCompletionAwardType",
				"programCompletionAwardType", JoinType.LEFT_OUTER_JOIN);
		// No distinct transformer is set, so a batch with several joined children appears once per
		// joined row in this list.
		List<Batch> list = criteria.list();
		List<WSProgramBatchDataModel> wsList = Optional.ofNullable(list).orElse(Collections.emptyList()).stream().map(obj -> {
			WSProgramBatchDataModel wsBatch = new WSProgramBatchDataModel();
			wsBatch.setBatchId(obj.getId());
			// Classification entries copy the link's own id as well as the classification's id and
			// value.
			if (obj.getBatchStudentClassifications() != null && !obj.getBatchStudentClassifications().isEmpty()) {
				Set<WSBatchStudentClassifications> classification = obj.getBatchStudentClassifications().stream()
						.map(c -> {
							WSBatchStudentClassifications cls = new WSBatchStudentClassifications();
							cls.setId(c.getId());
							WSNameValue stdCls = new WSNameValue();
							stdCls.setId(c.getStudentClassification().getId());
							stdCls.setValue(c.getStudentClassification().getValue());
							cls.setStudentClassification(stdCls);
							return cls;
						}).collect(Collectors.toSet());
				wsBatch.setBatchStudentClassifications(classification);
			}
			// Award type and specialization entries copy only the linked item's id and value, not
			// the link id.
			if (obj.getBatchAwardTypes() != null && !obj.getBatchAwardTypes().isEmpty()) {
				Set<WSBatchAwardType> awardType = obj.getBatchAwardTypes()
						.stream().map(c -> {
							WSBatchAwardType awrd = new WSBatchAwardType();
							WSNameValue stdArd = new WSNameValue();
							stdArd.setId(c.getProgramCompletionAwardType().getId());
							stdArd.setValue(c.getProgramCompletionAwardType().getValue());
							awrd.setProgramCompletionAwardType(stdArd);
							return awrd;
						}).collect(Collectors.toSet());
				wsBatch.setBatchAwardTypes(awardType);
			}
			if (obj.getBatchSpecializations() != null && !obj.getBatchSpecializations().isEmpty()) {
				Set<WSBatchStudentSpecializations> specializations = obj.getBatchSpecializations()
						.stream().map(c -> {
							WSBatchStudentSpecializations spz = new WSBatchStudentSpecializations();
							WSNameValue stdspz = new WSNameValue();
							stdspz.setId(c.getStudentSpecialization().getId());
							stdspz.setValue(c.getStudentSpecialization().getValue());
							spz.setStudentSpecialization(stdspz);
							return spz;
						}).collect(Collectors.toSet());
				wsBatch.setBatchSpecializations(specializations);
			}
			return wsBatch;
		}).collect(Collectors.toList());
		// The merge function keeps the first model for a repeated batch id, which absorbs the
		// duplicate rows from the joins. Within one session every copy comes from the same Batch
		// instance, so the copies carry the same sets.
		return wsList.stream().collect(
				Collectors.toMap(WSProgramBatchDataModel::getBatchId, Function.identity(), (existing, replacement) -> {
					return existing;
				}));
	}

	/**
	 * Batches for a comma-separated program list, intake year, running status and location, as
	 * NameValueModel rows with a combined label. Long.valueOf does not trim, so "3, 4" throws
	 * NumberFormatException.
	 */
	@Override
	public List<NameValueModel> findBatchByProgramIdsAndIntakeyearId(String programIds, Boolean isActive,
			Long intakeYearId, Long academyLocationId) {
		List<Long> pgmIds = new ArrayList<>();
		if (StringUtils.isNotBlank(programIds)) {
			for (String str : programIds.split(",")) {
				pgmIds.add(Long.valueOf(str));
			}
		}
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program");
		if (!pgmIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", pgmIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (Boolean.TRUE.equals(isActive)) {
			criteria.add(Restrictions.ge("tillDate", new Date()));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}

		// Aliases must match NameValueModel property names for aliasToBean. The program name is
		// placed in academyName so it can be read back when the label is built.
		ProjectionList projectionList = Projections.projectionList().add(Projections.property("id"), "id")
				.add(Projections.property("batchName"), "value")
				.add(Projections.property("startDate"), "date")
				.add(Projections.property("program.id"), "secondId")
				.add(Projections.property("program.programCode"), "code")
				.add(Projections.property("program.programName"), "academyName");

		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));

		List<NameValueModel> result = criteria.list();
		// The label is made of code, program name and batch name, joined with " / " and skipping
		// nulls. For example, P1, Science and B1 give "P1 / Science / B1". A null code gives " /
		// Science / B1". It is stored in secondValue.
		for (NameValueModel model : result) {
			String code = model.getCode();
			String name = model.getAcademyName();
			String batchName = model.getValue();
			StringBuilder sb = new StringBuilder();
			if (code != null) {
				sb.append(code);
			}
			if (name != null) {
				sb.append(" / ").append(name);
			}
			if (batchName != null) {
				sb.append(" / ").append(batchName);
			}
			model.setSecondValue(sb.toString());
		}
		return result;
	}

	/**
	 * Returns batch id, program id and maximum compulsory courses of one batch as
	 * WSProgramBatchCourseModel, or null.
	 */
	@Override
	public WSProgramBatchCourseModel findBatchForBatchCourseMapping(Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", batchId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "batchId");
		projections.put("program.id", "programId");
		projections.put("maxCompulsoryCourses", "maxCompulsoryCourses");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgramBatchCourseModel.class);
		return (WSProgramBatchCourseModel) criteria.uniqueResult();
	}

	/**
	 * Reads the isFeeApplicable flag. A null id drops the filter, so uniqueResult then runs over
	 * every batch.
	 */
	@Override
	public Boolean findIsFeeApplicableByBatchId(Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		if (batchId != null) {
			criteria.add(Restrictions.eq("id", batchId));
		}
		criteria.setProjection(Projections.property("isFeeApplicable"));
		return (Boolean) criteria.uniqueResult();
	}

	/**
	 * Like findAllBatchEnquiryByProgramIdUWC, but keyed by a seat configuration id instead of a
	 * program id. Apply-now requires a selection process with formSubmissionStatus true. The
	 * result also carries the location, the program category and the program id, placed in
	 * qualificationId.
	 */
	@Override
	public WSEnquiryProgramBatchDetails findAllBatchEnquiryByProgramId(Long programBatchSeatConfigId, Boolean isActive,
			Boolean isApplyNow) {

		Criteria criteria = getCriteria();
		if (isApplyNow != null && isApplyNow.equals(Boolean.TRUE)) {
			criteria.createAlias("program", "program", JoinType.INNER_JOIN);
			criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
			criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses",
					JoinType.INNER_JOIN);
			criteria.add(
					Restrictions.eq("programSelectionProcesses.formSubmissionStatus",
							Boolean.TRUE));
			criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		} else {
			criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("enquiryEnable", Boolean.TRUE));
			if (isActive != null && isActive.equals(Boolean.TRUE)) {
				criteria.add(Restrictions.ge("tillDate", new Date()));
			}
		}

		if (programBatchSeatConfigId != null) {
			criteria.add(Restrictions.eq("progBatchSeatConfigs.id", programBatchSeatConfigId));
		}
		
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		criteria.setMaxResults(1);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "batchId");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("modeOfDelivery.id",
				"modeOfDeliveryId");
		projections.put("program.academyLocation.id",
				"academyLocationId");
		
		projections.put("program.programCategory.id",
				"programCategoryId");
		
		projections.put("program.id",
				"qualificationId");
		if (isApplyNow != null && isApplyNow.equals(Boolean.TRUE)) {
			projections.put("progBatchSeatConfigs.id",
					"progBatchSeatConfigId");
		}
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSEnquiryProgramBatchDetails.class,
				projectionList);
		return (WSEnquiryProgramBatchDetails) criteria.uniqueResult();
	}

	/**
	 * Reads a batch's till date, or null when the batch is unknown.
	 */
	@Override
	public Date findBatchEndDateByBatchId(Long id) {
		Criteria criteria = getCriteria(Batch.class);
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		criteria.setProjection(Projections.property("tillDate"));
		return (Date) criteria.uniqueResult();
	}

	/**
	 * Returns enquiry-enabled batches that have not ended, for a program or for all programs when
	 * programId is null, newest first.
	 */
	@Override
	public List<WSBatchModel> findBatcheByProgramId(Long programId,Boolean enquiryEnable) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		criteria.add(Restrictions.and(Restrictions.eq("enquiryEnable", Boolean.TRUE),Restrictions.ge("tillDate", new Date())));
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("batchName", "batchName");
		projections.put("startDate", "startDate");
		projections.put("tillDate", "tillDate");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSBatchModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Finds the batch of the student's current placement: a programBatchStudents row marked as
	 * current period and current section, with no exit date. Matching rows in two different
	 * batches make uniqueResult throw, and no match returns null.
	 */
	@Override
	public Batch findCurrentActiveBatchByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("programBatchStudentses", "programBatchStudentses", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudentses.admission", "admission", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.student.id",
				studentId));
		criteria.add(Restrictions.eq("programBatchStudentses.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudentses.isCurrentSection", true));
		criteria.add(Restrictions.isNull("programBatchStudentses.exitDate"));
		return (Batch) criteria.uniqueResult();
	}

	/**
	 * Loads a program's batches as entities with period, seat and section joins. The distinct
	 * transformer reduces the joined rows to one per batch, newest first.
	 */
	@Override
	public List<Batch> findAllBatchByProgramIdForUpdation(Long programId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfigs.sectionses", "section", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns a batch's id with its delivery mode id and value as WSNameValue. Because of the left
	 * join, a batch without a delivery mode still returns its id.
	 */
	@Override
	public WSNameValue findModeOfDeliveryByBatchId(Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);

		if (batchId != null) {
			criteria.add(Restrictions.eq("id", batchId));
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("modeOfDelivery.value", "modeOfDeliveryValue");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return (WSNameValue) criteria.uniqueResult();
	}

}
