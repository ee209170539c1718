package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Data-access queries for programs: period and batch lookups, filtered program searches, and
 * program detail fetches by code, location, endorsement and department.
 */
@Repository("programDAO")
public class ProgramDAOImpl extends GenericIDGenDAOImpl<Program, Long> implements ProgramDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> findProgramPeriodDetails(String programName, List<Long> academyLocationIds, Long academicTermId,
			Boolean whetherSchool, List<Long> programIdList, Date currentDate, String programBaseCourseGrade,
			List<Long> batchIdList, List<Long> periodIdList, String batchName, String periodName,
			Boolean isProgramFilter, Boolean isBatchFilter) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Left joins keep programs with no batch or period, but any restriction on a batch or
		// period column drops those rows, because the joined null never matches.
		criteria.createAlias("batches.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);

		// The free-text term is matched case-insensitively anywhere in the batch name, period
		// print name, program name or program code. Null or empty skips it.
		if (programName != null && !programName.equalsIgnoreCase("")) {
			org.hibernate.criterion.Disjunction nameDisjunction = org.hibernate.criterion.Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("batches.batchName", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("period.printName", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (batchName != null && !batchName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("batches.batchName", batchName, MatchMode.ANYWHERE));
		}
		// The period filter matches on programPeriodName, while the free-text term above matches
		// on printName.
		if (periodName != null && !periodName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("period.programPeriodName", periodName, MatchMode.ANYWHERE));
		}
		// Only programs with status 'O' are returned.
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		// An explicit program id list takes precedence. Otherwise the programs accessible at the
		// given locations are used.
		List<Long> programIds = new ArrayList<>();
		if (programIdList != null && !programIdList.isEmpty()) {
			programIds.addAll(programIdList);
		} else {
			programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
			
		}
		// If no program ids are found, no id restriction is added, and only the location filter
		// limits the programs.
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("id", programIds));
		}
		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batches.id", batchIdList));
		}
		if (periodIdList != null && !periodIdList.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIdList));
		}
		if (programBaseCourseGrade != null && !programBaseCourseGrade.isEmpty()) {
			criteria.add(Restrictions.eq("programMarkGrade", programBaseCourseGrade));
		}
		// With a term, periods must belong to that term and, if a date is given, must not have
		// ended before it. Without a term, the date must fall inside the period, both ends
		// inclusive. For example, a period running 1 Jan to 30 Jun matches 15 Mar but not 1 Jul.
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			if (currentDate != null) {
				criteria.add(Restrictions.ge("period.programPeriodEnd", currentDate));
			}
		} else if (currentDate != null) {
			org.hibernate.criterion.Criterion first = org.hibernate.criterion.Restrictions.conjunction()
					.add(org.hibernate.criterion.Restrictions.and(
							org.hibernate.criterion.Restrictions.ge("period.programPeriodEnd", currentDate),
							org.hibernate.criterion.Restrictions.le("period.programPeriodStart", currentDate)));

			org.hibernate.criterion.Criterion completeCase = org.hibernate.criterion.Restrictions.disjunction()
					.add(first);
			criteria.add(completeCase);
		}

		// Location order is added only when whetherSchool is explicitly false; null skips it. It
		// is added before the sequence orders below, so when present it becomes the primary sort
		// key.
		if (whetherSchool != null && !whetherSchool)
			criteria.addOrder(Order.asc("academyLocation.displayName"));

		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		projections.put("batches.batchName", "batchName");
		projections.put("batches.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("academyLocation.displayName", "academyLocationName");

		// Rows are ordered by program sequence, then batch name, then period sequence within each
		// batch.
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("batches.batchName"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));

		ProjectionList proList = Projections.projectionList();
		// Grouping is added only when a flag is explicitly true; null counts as false.
		if (isProgramFilter != null && isProgramFilter) {
			proList.add(Projections.groupProperty("id"));
		}
		if (isBatchFilter != null && isBatchFilter) {
			proList.add(Projections.groupProperty("batches.id"));
		}

		DAOUtil.createProjection(criteria, projections, proList);
		return criteria.list();
	}

	

	@Override
	public Integer checkDependency(Long programCESMId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.add(Restrictions.eq("programCESM.id", programCESMId));
		// rowCount yields a Number and is narrowed to int here. A null programCESMId is passed
		// straight to the equality check.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findProgramBatch(List<Long> academyLocationIdList, Long academicTermId,
			String programName, Long prgoramGroupId) {
		// Inner joins restrict results to programs that have a group, at least one batch, and at
		// least one period.
		Criteria criteria = getCriteria();
		criteria.createAlias("programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("batches", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.INNER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (prgoramGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", prgoramGroupId));
		}
		// The name filter, the location restriction and the accessible-program check apply only
		// when locations are given. With a null or empty list, programName is ignored.
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			if (programName != null && !programName.trim().equals("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				// like is used here rather than ilike, so case handling follows the database's own
				// comparison.
				nameDisjunction.add(Restrictions.like("programName", programName, MatchMode.ANYWHERE));
				nameDisjunction.add(Restrictions.like("batch.batchName", programName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);

			}
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
			List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
			// With locations given but no accessible programs, this returns an empty list without
			// running the query.
			if (programIds == null || programIds.isEmpty()) {
				return Collections.emptyList();
			}
			criteria.add(Restrictions.in("id", programIds));
		}

		projections.put("batch.id", "id");
		projections.put("programName", "code");
		projections.put("batch.batchName", "value");
		projections.put("period.programPeriodName", "secondValue");
		criteria.setProjection(Projections.groupProperty("period.id"));

		// Programs are ordered by sequence and name. Within a program, the newest batch start date
		// comes first, with ties broken by batch name.
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Program findProgramByAcademyLocationAndProgramCode(Long academyLocationId, String programCode) {
		org.hibernate.Criteria criteria = getCriteria();
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		// A null location searches programs at every location.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// programCode is matched anywhere in the code, so a short code can match several programs.
		// uniqueResult then throws NonUniqueResultException instead of picking one.
		org.hibernate.criterion.Disjunction nameDisjunction = org.hibernate.criterion.Restrictions.disjunction();
		nameDisjunction.add(org.hibernate.criterion.Restrictions.like("programCode", programCode, MatchMode.ANYWHERE));
		criteria.add(nameDisjunction);
		return (Program) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchSeatModel> findProgramModelByAcademyLocationId(Long academyLocationId) {
		Criteria criteria = getCriteria(Program.class);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		projections.put("programGroup.id", "programGroupId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	

	@Override
	public List<Program> findAllProgramsByAlProgGroupsProgCategoryIdProgName(List<Long> academyLocationIds,
			String programName, List<Long> programGroupId, Long programCategoryId) {
		org.hibernate.Criteria criteria = getCriteria();
		criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		// A null list skips the location filter.
		if (academyLocationIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (programGroupId != null && !programGroupId.isEmpty()) {

			criteria.add(Restrictions.in("programGroup.id", programGroupId));
		}
		org.hibernate.criterion.Disjunction disjunction = org.hibernate.criterion.Restrictions.disjunction();
		// The term is matched case-insensitively against the program code, name and print name.
		// Null or empty skips it.
		if (programName != null && !programName.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));

			criteria.add(disjunction);
		}
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findProgramBatchByAcademyLocationAndAcademicTerm(List<Long> academyLocationIds,
			Long academicTermId, String programName) {
		Criteria criteria = getCriteria(Program.class);
		// Inner joins keep only programs with batches that have periods. Unlike findProgramBatch,
		// the location and name filters here apply independently of each other.
		criteria.createAlias("batches", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (programName != null && !programName.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", programName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("batch.batchName", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		projections.put("batch.id", "id");
		projections.put("programName", "code");
		projections.put("batch.batchName", "value");

		criteria.setProjection(Projections.groupProperty("batch.id"));

		criteria.addOrder(Order.asc("programSequence"));
		// Within a program sequence, batches with later start dates come first.
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findProgramModelByAcademyLocationIdForLoader(List<Long> programIds,
			Long academyLocationId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		// A null list skips the id filter.
		if (null != programIds) {
			criteria.add(Restrictions.in("id", programIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		projections.put("programGroup.id", "programGroupId");
		projections.put("academyLocation.id", "academyLocationId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public WSNameValue findProgramByCode(String programCode, Long academeyLocationId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// With a null code, only the location filter applies, so uniqueResult expects the location
		// to hold at most one program.
		if (programCode != null) {
			criteria.add(Restrictions.eq("programCode", programCode));
		}
		criteria.add(Restrictions.eq("academyLocation.id", academeyLocationId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "code");
		projections.put("programName", "value");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return (WSNameValue) criteria.uniqueResult();
	}

	@Override
	public List<Program> getAllProgramsByProgramEndorsement(Long prgramEndorsementId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("programEndorsement", "programEndorsement", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programEndorsement.id", prgramEndorsementId));
		return criteria.list();
	}

	@Override
	public NameValueModel getDepartmentDetailByProgramId(Long programId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("departmentByProgramDepartmentId", "departmentByProgramDepartmentId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", programId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("departmentByProgramDepartmentId.deptName", "code");

		ProjectionList projectionList = Projections.projectionList();
		// Capping the result at one row lets uniqueResult return a single model even if the join
		// yields several rows.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class, projectionList);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Exact code match among status 'O' programs at the given location. uniqueResult throws if
	 * more than one program matches.
	 */
	@Override
	public Program findActiveProgramByAcademyLocationAndName(Long alId, String programCode) {
		org.hibernate.Criteria criteria = getCriteria();
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", alId));
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.add(Restrictions.eq("academyLocation.id", alId));
		criteria.add(Restrictions.eq("programCode", programCode));
		return (Program) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findByAcademyLocationIdLoader(List<Long> academyLocationId) {
		org.hibernate.Criteria criteria = getCriteria();
		// A null or empty list leaves programs at every location in the result.
		if (academyLocationId != null && !academyLocationId.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("status", 'O'));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "code");
		projections.put("programName", "value");
		projections.put("academyLocation.id", "secondId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSProgBatchPeriodModel> findByProgramByAcademyLocationId(Long academyLocationId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("status", 'O'));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgBatchPeriodModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<Program> findProgramForMoodleByAcademyLocationId(Long academyLocationId, Date jobLastRunTimestamp) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		criteria.add(Restrictions.eq("status", 'O'));

		// A program is returned when the program, any of its batches, or any batch period changed
		// at or after the last job run.
		criteria.add(Restrictions.or(Restrictions.ge("progBatchPeriodConfigs.lastUpdate", jobLastRunTimestamp),
				Restrictions.ge("batches.lastUpdate", jobLastRunTimestamp),
				Restrictions.ge("lastUpdate", jobLastRunTimestamp)));

		// Each joined batch and period row repeats the program, so results are collapsed to
		// distinct programs.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public Program findProgramBatchByIdUWC(Long id) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("programCategory", "programCategory", JoinType.INNER_JOIN);
		criteria.createAlias("programCESM", "programCESM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCESM.programGroupCESM", "programGroupCESM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(org.hibernate.criterion.Restrictions.eq("id", id));
		return (Program) criteria.uniqueResult();
	}

	@Override
	public List<WSNameValue> findPrgmAndBatchNameByAcademyLocation(String qry) {
		// The location comes from the logged-in user. When it is null, programs at every location
		// are searched.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		org.hibernate.Criteria criteria = getCriteria();
		// Inner join: programs without batches are left out, and each batch of a program gives its
		// own row.
		criteria.createAlias("batches", "batches", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (qry != null && !"".equals(qry)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("batches.batchName", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programName"));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("batches.id", "id");
		projections.put("batches.batchName", "value");
		projections.put("programName", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

}
