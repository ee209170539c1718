/*
 * Reads program-batch-seat configurations, each linking a batch to a seat type, through Hibernate
 * Criteria queries. It also runs student queries rooted at Admission, StudentPaymentPlanEnrollment
 * and SendEmailAccountStatement. Each public method builds a fresh Criteria and adds the
 * association aliases it needs. Optional filters are applied only for non-null or non-empty
 * inputs. The result is entities, a row count, or projected values that DAOUtil maps into model
 * beans or Maps. Apart from the injected AcademiaHelper, no state is kept between calls, and the
 * two admission-cycle searches share filterCriteria, which needs their aliases created first.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationOwner;
import in.oblaro.academia.common.wsentity.WSFeePlanAcademyLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentPlanAcadLocation;
import in.oblaro.academia.common.wsentity.WSPeriodSeatType;
import in.oblaro.academia.common.wsentity.WSStatementEmailSettingMapping;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.SendEmailAccountStatement;
import in.oblaro.academia.server.entity.StudentPaymentPlanEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicationDetailModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.FeeUnmappedProgramModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.StatementEmailSettingJapserModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.docgen.model.ws.WSALCourseProgBatchSeat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * The Class ProgramBatchSeatConfigurationDAOImpl.
 */
@Repository("programBatchSeatConfigurationDAO")
public class ProgramBatchSeatConfigurationDAOImpl extends GenericDAOImpl<ProgramBatchSeatConfiguration, Long> implements ProgramBatchSeatConfigurationDAO {

	/**
	 * Supplies the academy location ids that findByProgramGroupId uses to limit its results; no
	 * other method here reads it.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Hands ProgramBatchSeatConfiguration.class to GenericDAOImpl, whose inherited findById is
	 * reached through findByProgramBatchSeatConfigurationId.
	 */
	public ProgramBatchSeatConfigurationDAOImpl() {
		super(ProgramBatchSeatConfiguration.class);
	}

	/**
	 * Lists the configurations of one batch. Seat type and batch are left-joined, so their aliases
	 * exist without dropping rows. Paging is applied only when the criteria object, its page size
	 * and its page number are all non-null; otherwise every row for the batch comes back.
	 */
	@Override
	public List<ProgramBatchSeatConfiguration> findByCriteria(Long batchId, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if ((dataListCriteria != null) && (dataListCriteria.getRecordPerPage() != null) && (dataListCriteria.getPageNo() != null)) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	/**
	 * Loads one configuration by id together with its seat type, batch, program and the program's
	 * academy location. All of them are left-joined, so a missing link leaves a null instead of
	 * losing the row; an unknown id gives null.
	 */
	@Override
	public ProgramBatchSeatConfiguration findDetailsById(Long id) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		return (ProgramBatchSeatConfiguration) criteria.uniqueResult();
	}

	/**
	 * Counts a batch's configurations with a rowCount projection. The Number from Hibernate is
	 * narrowed to int and widened back to Long, so a count of 42 comes back as 42L.
	 */
	@Override
	public Long findAllCount(Long batchId) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.add(Restrictions.eq("batch.id", batchId));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord.longValue());
	}

	/**
	 * Calls the inherited GenericDAOImpl.findById through super, so it skips the overriding
	 * findById below and its joins to seat type, succeeding config, batch and program.
	 */
	@Override
	public ProgramBatchSeatConfiguration findByProgramBatchSeatConfigurationId(Long id) {
		return super.findById(id);
	}

	/**
	 * Overrides the inherited lookup to load the configuration with its seat type, succeeding seat
	 * configuration, batch and program in one query. DISTINCT_ROOT_ENTITY collapses any repeated
	 * root rows before uniqueResult, which throws if more than one distinct result remains.
	 */
	@Override
	public ProgramBatchSeatConfiguration findById(Long id) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("succeedingSeatConfig", "succeedingSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramBatchSeatConfiguration) criteria.uniqueResult();
	}

	/**
	 * Returns, for one configuration, the id of its succeeding seat configuration and that
	 * configuration's batch intake year id, as a Map under the aliases succeedingPBSTId and
	 * intakeYearId. The alias batch here names the succeeding configuration's batch, not the
	 * root's own. With no succeeding configuration both values are null.
	 */
	@Override
	public Map<String, Long> findSuccedingSeatConfigAndIntakeYear(Long id) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("succeedingSeatConfig", "succeedingSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("succeedingSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("succeedingSeatConfig.id", "succeedingPBSTId");
		projections.put("batch.intakeYear.id", "intakeYearId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		// Caps the query at one row so uniqueResult cannot fail on repeated joined rows.
		criteria.setMaxResults(1);

		return (Map) criteria.uniqueResult();
	}

	/**
	 * Loads configurations for a list of ids, with batch, program, academy location and seat type
	 * joined in the same query.
	 */
	@Override
	public List<ProgramBatchSeatConfiguration> findByIds(List<Long> ids) {
		// A null or empty list returns an empty list without running a query, so no in() over zero
		// values is ever built.
		if ((ids == null) || (ids.size() < 1)) {
			return new ArrayList<>(0);
		}
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.add(Restrictions.in("id", ids));
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		return criteria.list();
	}

	/**
	 * Loads every configuration of a batch with batch, program and seat type aliases; unlike
	 * findByCriteria it does not page.
	 */
	@Override
	public List<ProgramBatchSeatConfiguration> findAllSeatTypeByBatchId(Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		return criteria.list();
	}

	/**
	 * Lists a batch's configurations ordered by seat name. Inner joins on batch and seat type drop
	 * configurations missing either, while succeeding, retain and payment-plan links are
	 * left-joined.
	 */
	@Override
	public List<ProgramBatchSeatConfiguration> findAllProgramBatchSeatConfigIdByBatchId(final Long batchId, final Long paymentPlanId) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("succeedingSeatConfig", "succeedingSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("retainSeatConfig", "retainSeatConfig", JoinType.LEFT_OUTER_JOIN);
		// The payment-plan mappings are joined per configuration, so a configuration linked to
		// several plans can appear on several rows until DISTINCT_ROOT_ENTITY at the end collapses
		// them.
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		// With a payment plan id, only configurations linked to that plan are kept. The
		// where-clause on the left-joined mapping also drops configurations with no plan link.
		// Without an id, every configuration of the batch is returned.
		if (paymentPlanId != null) {
			criteria.createAlias("paymentPlanAcadLocations.paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("paymentPlanAcadLocations.paymentPlan.id", paymentPlanId));
		}
		criteria.addOrder(Order.asc("seatType.seatName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/*
	 * Get List<ProgramBatchSeatConfiguration> Based on Program group Id
	 *
	 */
	@Override
	public List<ProgramBatchSeatConfiguration> findByProgramGroupId(final Long programGroupId, final DataListCriteria dataListCriteria) {
		// Results are limited to the academy locations academiaHelper reports for the current
		// user, on top of the program group filter below.
		final List<Long> useraccessibleAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
		final Criteria criteria = getCriteria();
		// The first three joins are left outer, but academy, location, programGroup and seatType
		// use the default inner join. So configurations whose academy location lacks an academy or
		// location, or that have no program group or seat type, are left out.
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN).createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN).createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN)
				.createAlias("academyLocation.academy", "academy").createAlias("academyLocation.location", "location").createAlias("program.programGroup", "programGroup").createAlias("seatType", "seatType").add(Restrictions.eq("programGroup.id", programGroupId));
		criteria.add(Restrictions.in("academyLocation.id", useraccessibleAcademyLocationIds));
		// dataListCriteria goes to paging with no null check of its own, unlike findByCriteria,
		// which checks the page fields first.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	/**
	 * Searches configurations for the admission-cycle listing, leaving out the ids in the first
	 * list. Program, academy, location, group, intake year, seat type and selection-process
	 * aliases are all left-joined so the optional filters can reference them. Results are then
	 * limited to programs whose status is 'O' and paged. They are made distinct per configuration
	 * because the selection-process joins can repeat one.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ProgramBatchSeatConfiguration> findAllExecptForIdsByProgramGroup(List<Long> programSelectionProcessIds, ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria) {
		// Paging settings come from the search object; with no search object they stay null.
		DataListCriteria dataListCriteria = null;
		if (wsProgSlctnProcessSearchCriteria != null) {
			dataListCriteria = wsProgSlctnProcessSearchCriteria.getDataListCriteria();
		}
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		// The list is compared with the configuration's own id. A null or empty list excludes
		// nothing; otherwise every listed id is removed with not(in()).
		if ((programSelectionProcessIds != null) && !programSelectionProcessIds.isEmpty() && (programSelectionProcessIds.size() > 0)) {
			criteria.add(Restrictions.not(Restrictions.in("id", programSelectionProcessIds)));
		}
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesses", "programSelectionProcesses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesses.programSelectionProcesAdmissionConfiguration", "programSelectionProcesAdmissionConfiguration", JoinType.LEFT_OUTER_JOIN);

		// The search filters below apply only when a search criteria object is given.
		if (wsProgSlctnProcessSearchCriteria != null) {
			if (wsProgSlctnProcessSearchCriteria.getProgramGroupId() != null) {
				criteria.add(Restrictions.eq("programGroup.id", wsProgSlctnProcessSearchCriteria.getProgramGroupId()));
			}
			if ((wsProgSlctnProcessSearchCriteria.getProgramId() != null) && !wsProgSlctnProcessSearchCriteria.getProgramId().isEmpty()) {
				criteria.add(Restrictions.in("program.id", wsProgSlctnProcessSearchCriteria.getProgramId()));
			}
			// allMatch is true for an empty list, so an empty batch list still reaches
			// Restrictions.in. A list holding any null skips the batch filter entirely.
			if ((wsProgSlctnProcessSearchCriteria.getBatchId() != null) && wsProgSlctnProcessSearchCriteria.getBatchId().stream().allMatch(obj -> obj != null)) {
				criteria.add(Restrictions.in("batch.id", wsProgSlctnProcessSearchCriteria.getBatchId()));
			}
			if ((wsProgSlctnProcessSearchCriteria.getSeatTypeId() != null) && !wsProgSlctnProcessSearchCriteria.getSeatTypeId().isEmpty()) {
				criteria.add(Restrictions.in("seatType.id", wsProgSlctnProcessSearchCriteria.getSeatTypeId()));
			}
			if (wsProgSlctnProcessSearchCriteria.getIntakeYearId() != null) {
				criteria.add(Restrictions.eq("intakeYear.id", wsProgSlctnProcessSearchCriteria.getIntakeYearId()));
			}
			if ((wsProgSlctnProcessSearchCriteria.getAcademyLocationId() != null) && !wsProgSlctnProcessSearchCriteria.getAcademyLocationId().isEmpty()) {
				criteria.add(Restrictions.in("academyLocation.id", wsProgSlctnProcessSearchCriteria.getAcademyLocationId()));
			}
			// The date range uses the admission configuration's own fields. The start date must be
			// on or after getStartDate and the last admission date on or before getEndDate, so
			// with both given a cycle must lie fully inside the range.
			if (wsProgSlctnProcessSearchCriteria.getStartDate() != null) {
				criteria.add(Restrictions.ge("programSelectionProcesAdmissionConfiguration.admissionProcessStartDate", wsProgSlctnProcessSearchCriteria.getStartDate()));
			}
			if (wsProgSlctnProcessSearchCriteria.getEndDate() != null) {
				criteria.add(Restrictions.le("programSelectionProcesAdmissionConfiguration.lastDateForAdmission", wsProgSlctnProcessSearchCriteria.getEndDate()));
			}
			// Status matching looks only at the suffix. A value ending in OPEN keeps cycles with
			// admission open, one ending in CLOSED keeps closed ones, and any other value adds no
			// status filter.
			if ((wsProgSlctnProcessSearchCriteria.getAdmissionCycleStatus() != null) && wsProgSlctnProcessSearchCriteria.getAdmissionCycleStatus().endsWith("OPEN")) {
				criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", true));
			}
			if ((wsProgSlctnProcessSearchCriteria.getAdmissionCycleStatus() != null) && wsProgSlctnProcessSearchCriteria.getAdmissionCycleStatus().endsWith("CLOSED")) {
				criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", false));
			}
		}
		// filterCriteria adds again several of the filters above, which leaves the result the
		// same. It also adds the academy and location filters that only it handles.
		filterCriteria(wsProgSlctnProcessSearchCriteria, criteria);
		// Only programs whose status character is 'O' are kept, here and in the matching count
		// method.
		criteria.add(Restrictions.eq("program.status", 'O'));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Counts configurations using the same aliases and filters as
	 * findAllExecptForIdsByProgramGroup. Here the batch filter is added for any non-empty list,
	 * without the null-element check. wsSearchCriteria is dereferenced without a null check, so
	 * callers must pass a non-null object.
	 */
	@Override
	public Long findTotalProgramBatchCount(List<Long> programBatchSeatConfigurationIds, ProgSlctnProcessSearchCriteria wsSearchCriteria) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		if ((programBatchSeatConfigurationIds != null) && !programBatchSeatConfigurationIds.isEmpty() && (programBatchSeatConfigurationIds.size() > 0)) {
			criteria.add(Restrictions.not(Restrictions.in("id", programBatchSeatConfigurationIds)));
		}
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesses", "programSelectionProcesses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesses.programSelectionProcesAdmissionConfiguration", "programSelectionProcesAdmissionConfiguration", JoinType.LEFT_OUTER_JOIN);
		if (wsSearchCriteria.getProgramGroupId() != null) {
			criteria.add(Restrictions.eq("programGroup.id", wsSearchCriteria.getProgramGroupId()));
		}
		if ((wsSearchCriteria.getProgramId() != null) && !wsSearchCriteria.getProgramId().isEmpty()) {
			criteria.add(Restrictions.in("program.id", wsSearchCriteria.getProgramId()));
		}
		if ((wsSearchCriteria.getBatchId() != null) && !wsSearchCriteria.getBatchId().isEmpty()) {
			criteria.add(Restrictions.in("batch.id", wsSearchCriteria.getBatchId()));
		}
		if ((wsSearchCriteria.getSeatTypeId() != null) && !wsSearchCriteria.getSeatTypeId().isEmpty()) {
			criteria.add(Restrictions.in("seatType.id", wsSearchCriteria.getSeatTypeId()));
		}
		if (wsSearchCriteria.getIntakeYearId() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", wsSearchCriteria.getIntakeYearId()));
		}
		if ((wsSearchCriteria.getAcademyLocationId() != null) && !wsSearchCriteria.getAcademyLocationId().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", wsSearchCriteria.getAcademyLocationId()));
		}
		if (wsSearchCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("programSelectionProcesAdmissionConfiguration.admissionProcessStartDate", wsSearchCriteria.getStartDate()));
		}
		if (wsSearchCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("programSelectionProcesAdmissionConfiguration.lastDateForAdmission", wsSearchCriteria.getEndDate()));
		}
		if ((wsSearchCriteria.getAdmissionCycleStatus() != null) && wsSearchCriteria.getAdmissionCycleStatus().endsWith("OPEN")) {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", true));
		}
		if ((wsSearchCriteria.getAdmissionCycleStatus() != null) && wsSearchCriteria.getAdmissionCycleStatus().endsWith("CLOSED")) {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", false));
		}
		filterCriteria(wsSearchCriteria, criteria);
		criteria.add(Restrictions.eq("program.status", 'O'));
		// rowCount counts joined rows rather than distinct configurations, and no paging is
		// applied. The int-narrowed Number is returned as Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord.longValue());
	}

	/**
	 * Counts the configurations whose program belongs to a program group. The programGroup alias
	 * uses an inner join, so programs without a group are not counted.
	 */
	@Override
	public Long findAllCountByProgramGroupId(Long programGroupId) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN).createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup").add(Restrictions.eq("programGroup.id", programGroupId));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord.longValue());
	}

	/**
	 * Adds layered filters from the search object to criteria whose caller has already created the
	 * program, academy, location, academyLocation, batch and seatType aliases. Location ids apply
	 * only when academy ids are also present, and batch ids only when program ids are present.
	 * Seat type ids apply only inside the batch branch, so seat type ids without program ids add
	 * nothing here. A null search object adds no filter.
	 */
	private void filterCriteria(ProgSlctnProcessSearchCriteria searchCriteria, Criteria criteria) {
		if (searchCriteria != null) {
			if (searchCriteria.getProgramGroupId() != null) {
				// program.programGroup.id resolves through the program alias's foreign key, so
				// this line needs no programGroup alias.
				criteria.add(Restrictions.eq("program.programGroup.id", searchCriteria.getProgramGroupId()));
			}
			if ((searchCriteria.getAcademyId() != null) && !searchCriteria.getAcademyId().isEmpty()) {
				criteria.add(Restrictions.in("academy.id", searchCriteria.getAcademyId()));
				if ((searchCriteria.getLocationId() != null) && !searchCriteria.getLocationId().isEmpty()) {
					criteria.add(Restrictions.in("location.id", searchCriteria.getLocationId()));
				}
			}
			if ((searchCriteria.getAcademyLocationId() != null) && !searchCriteria.getAcademyLocationId().isEmpty()) {
				criteria.add(Restrictions.in("academyLocation.id", searchCriteria.getAcademyLocationId()));
			}
			if ((searchCriteria.getProgramId() != null) && !searchCriteria.getProgramId().isEmpty()) {
				criteria.add(Restrictions.in("program.id", searchCriteria.getProgramId()));
				if ((searchCriteria.getBatchId() != null) && searchCriteria.getBatchId().stream().allMatch(obj -> obj != null)) {
					criteria.add(Restrictions.in("batch.id", searchCriteria.getBatchId()));
					if ((searchCriteria.getSeatTypeId() != null) && !searchCriteria.getSeatTypeId().isEmpty()) {
						criteria.add(Restrictions.in("seatType.id", searchCriteria.getSeatTypeId()));
					}
				}
			}
		}
	}

	/**
	 * Looks up a configuration at one academy location. It returns a ProgramBatchSeatConfiguration
	 * filled from projected values by DAOUtil: the id projection, after a grouping on
	 * academyLocation.id. uniqueResult throws if more than one row comes back.
	 */
	@Override
	public ProgramBatchSeatConfiguration findprogramBatchSeatConfigByAcademyLocation(Long academyLoactionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLoactionId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("academyLocation.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProgramBatchSeatConfiguration.class);
		return (ProgramBatchSeatConfiguration) criteria.uniqueResult();
	}

	/**
	 * Builds seat-type options for a batch. Each row carries the configuration id with the seat
	 * code, seat name and other-language seat name under the NameValueModel names code, value and
	 * otherLanguage. A null whetherEnableEnquiry ignores the flag; TRUE or FALSE keeps only
	 * matching configurations.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllProgramBatchSeatTypeByBatchId(Long batchId, Boolean whetherEnableEnquiry) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		if (whetherEnableEnquiry != null) {
			criteria.add(Restrictions.eq("whetherEnableEnquiry", whetherEnableEnquiry));
		}
		projections.put("id", "id");
		projections.put("seatType.seatCode", "code");
		projections.put("seatType.seatName", "value");
		projections.put("seatType.seatNameOtherLanguage", "otherLanguage");
		criteria.add(Restrictions.eq("batch.id", batchId));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Same option list as findAllProgramBatchSeatTypeByBatchId, narrowed to the batch and seat
	 * type of the selection process's own configuration. The process, its configuration, batch and
	 * seat type must all be non-null or the getter chain throws a NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllProgramBatchSeatTypeByProgramSelection(ProgramSelectionProcess programSelectionProcess, Boolean whetherEnableEnquiry) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		if (whetherEnableEnquiry != null) {
			criteria.add(Restrictions.eq("whetherEnableEnquiry", whetherEnableEnquiry));
		}
		projections.put("id", "id");
		projections.put("seatType.seatCode", "code");
		projections.put("seatType.seatName", "value");
		projections.put("seatType.seatNameOtherLanguage", "otherLanguage");
		criteria.add(Restrictions.eq("batch.id", programSelectionProcess.getProgramBatchSeatConfiguration().getBatch().getId()));
		criteria.add(Restrictions.eq("seatType.id", programSelectionProcess.getProgramBatchSeatConfiguration().getSeatType().getId()));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Finds the configuration for a batch and seat type pair. uniqueResult returns null when none
	 * exists and throws if the pair matches more than one configuration.
	 */
	@Override
	public ProgramBatchSeatConfiguration findByProgramBatchSeatConfiguration(Long batchId, Long seatTypeId) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramBatchSeatConfiguration) criteria.uniqueResult();
	}

	/**
	 * Returns configuration ids for a list of batches, optionally narrowed to one seat type.
	 * Setting the id projection after DISTINCT_ROOT_ENTITY replaces that transformer, so the
	 * result is a plain list of Long ids.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findByProgramBatchSeatConfigurationByBatchIds(List<Long> batchIdlist, Long seatTypeId) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		criteria.add(Restrictions.in("batch.id", batchIdlist));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	/**
	 * Finds a batch's configuration by seat name using eq, so the case and spacing of seatTypeName
	 * must match the stored name exactly.
	 */
	@Override
	public ProgramBatchSeatConfiguration findProgramBatchSeatByBatch(Long batchId, String seatTypeName) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("seatType.seatName", seatTypeName));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramBatchSeatConfiguration) criteria.uniqueResult();
	}

	/**
	 * Lists fee-plan mapping rows for programs with status 'O', ordered by program name. Each row
	 * carries academy location, program, group, batch, configuration id and seat name. Each id
	 * list filters only when non-null and non-empty, so an empty list widens rather than narrows
	 * the result. Paging applies only when dataListCriteria is given.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<FeePlanMappingModel> findByALPrgmBatchAndPbst(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds, List<Long> pbstId, String qry, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("program.programName"));
		if ((academyLocationIds != null) && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if ((programIds != null) && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if ((batchIds != null) && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if ((pbstId != null) && !pbstId.isEmpty()) {
			criteria.add(Restrictions.in("id", pbstId));
		}

		// A non-null qry keeps seat names that contain it anywhere, ignoring case, so qry "gen"
		// matches "General". The disjunction holds a single term and acts like a plain ilike.
		if (qry != null) {
			final Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("seatType.seatName", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);

		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("id", "programBatchSeatTypeId");
		projections.put("seatType.seatName", "seatName");

		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("program.programCode", "programCode");

		if (null != dataListCriteria) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the configurations of one academy location, program and batch for programs with
	 * status 'O', ordered by program name. The mapping's academy location, program and batch must
	 * all be non-null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchSeatConfiguration> findByBatchId(WSFeePlanAcademyLocation wsFeePlanAcademyLocation) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.add(Restrictions.eq("academyLocation.id", wsFeePlanAcademyLocation.getAcademyLocation().getId()));
		criteria.add(Restrictions.eq("program.id", wsFeePlanAcademyLocation.getProgram().getId()));
		criteria.add(Restrictions.eq("batch.id", wsFeePlanAcademyLocation.getBatch().getId()));

		return executeCriteria(criteria);
	}

	/**
	 * Returns one option per configuration for the given batches: configuration id, batch id as
	 * secondId and seat name as value, grouped on configuration id. A null or empty batch list
	 * applies no batch filter and lists every configuration.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllSeatTypeByBatchIdList(List<Long> batchIdList) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		if ((batchIdList != null) && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("batch.id", "secondId");
		projections.put("seatType.seatName", "value");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return criteria.list();
	}

	/**
	 * Lists a batch's configurations ordered by seat name, optionally limited to those holding an
	 * admission of the given student. The admissions join can repeat a configuration, which
	 * DISTINCT_ROOT_ENTITY collapses. A null student id returns all of the batch's configurations.
	 */
	@Override
	public List<ProgramBatchSeatConfiguration> findAllProgramBatchSeatConfigIdByBatchIdAndStudentId(Long batchId, Long studentId) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("succeedingSeatConfig", "succeedingSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("retainSeatConfig", "retainSeatConfig", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.addOrder(Order.asc("seatType.seatName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();

	}

	/*
	 * 
	 * @description : findPBSTById this method is used to getProgramBatchSeatConfigurationModel  by Id.
	 * 
	 *
	 * */

	@Override
	public List<ProgramBatchSeatConfigurationModel> findPBSTById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// seatType uses the default inner join, so a configuration without a seat type yields an
		// empty list.
		criteria.createAlias("seatType", "seatType");
		criteria.add(Restrictions.eq("id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "programBatchSeatConfigId");
		projections.put("program.id", "programId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("seatType.seatCode", "seatCode");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		// Rows come back as Maps keyed by the projection aliases, which
		// setProgramBatchSeatConfigNameForDDL reads back by those names.
		List<Map> lists = executeCriteria(criteria);
		return setProgramBatchSeatConfigNameForDDL(lists);
	}

	/*
	 * 
	 * @description : setProgramBatchSeatConfigNameForDDL this method is used to get all the name of programbatch seat configuration for DDL
	 * 
	 *
	 * */

	public List<ProgramBatchSeatConfigurationModel> setProgramBatchSeatConfigNameForDDL(List<Map> lists) {
		// Sized to the input; a null or empty input gives an empty list, not null.
		List<ProgramBatchSeatConfigurationModel> returnlList = new ArrayList<>(lists != null ? lists.size() : 0);
		if ((lists != null) && !lists.isEmpty()) {
			for (Map map : lists) {
				ProgramBatchSeatConfigurationModel model = new ProgramBatchSeatConfigurationModel();
				model.setProgramBatchSeatConfigId((Long) map.get("programBatchSeatConfigId"));
				// The display name joins program name, batch name and seat code with '#'. Program
				// "BSc", batch "Batch A" and seat code "GEN" give "BSc#Batch A#GEN". A null part
				// appears as the text null.
				String conCat = (String) map.get("programName") + "#" + (String) map.get("batchName") + "#" + (String) map.get("seatCode");
				model.setProgramBatchSeatConfigName(conCat);
				returnlList.add(model);
			}
		}
		return returnlList;
	}

	/**
	 * Loads a configuration by id with batch, program and intake year inner-joined, so a
	 * configuration missing any of them gives null.
	 */
	@Override
	public ProgramBatchSeatConfiguration findBatchByProgramBatchSeatConfigId(Long pbstId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", pbstId));
		return (ProgramBatchSeatConfiguration) criteria.uniqueResult();
	}

	/**
	 * Returns the selection process id, program group name and academic award code for a
	 * configuration as an ApplicationDetailModel. Inner joins on batch, program, group and
	 * selection processes give null if any is missing. The award is left-joined, so a missing
	 * award only leaves academicAwardName null. uniqueResult throws if the configuration has more
	 * than one selection process.
	 */
	@Override
	public ApplicationDetailModel findProgramSelectionProcessByPBSID(final Long pbsId) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);		
		criteria.createAlias("programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		criteria.createAlias("program.academicAward", "academicAward", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", pbsId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programSelectionProcesses.id", "programSelectionProcessId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("academicAward.code", "academicAwardName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationDetailModel.class);
		return (ApplicationDetailModel) criteria.uniqueResult();
	}

	/**
	 * Maps each configuration of the given batches to a WSALCourseProgBatchSeat, with the
	 * configuration id as ownerId and the program's academy location id as academyLocationId.
	 * program.academyLocation.id resolves through the program alias's foreign key. aliasToBean
	 * fills the bean properties that match those alias names.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSALCourseProgBatchSeat> findAllPBSConfigIdByBatchId(List<Long> batchIdList) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("batch.id", batchIdList));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("id"), "ownerId");
		proList.add(Projections.property("program.academyLocation.id"), "academyLocationId");
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSALCourseProgBatchSeat.class));
		return criteria.list();
	}

	/**
	 * Same lookup as the fee-plan findByBatchId, but academy location, program and batch come from
	 * a payment-plan mapping; all three must be non-null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchSeatConfiguration> findByBatchIdForPayment(WSPaymentPlanAcadLocation wsPaymentPlanAcademyLocation) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.add(Restrictions.eq("academyLocation.id", wsPaymentPlanAcademyLocation.getAcademyLocation().getId()));
		criteria.add(Restrictions.eq("program.id", wsPaymentPlanAcademyLocation.getProgram().getId()));
		criteria.add(Restrictions.eq("batch.id", wsPaymentPlanAcademyLocation.getBatch().getId()));
		return executeCriteria(criteria);
	}

	/**
	 * Returns configuration ids wrapped in WSNameValue for programs with status 'O', ordered by
	 * program name. Each owner id field is converted to a list by DAOUtil and applied only when
	 * the field is non-null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> getAllByALProgramBatch(WSApplicationOwner owner) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("program.programName"));
		if (owner.getAcademyLocationIds() != null) {
			criteria.add(Restrictions.in("academyLocation.id", DAOUtil.StringConvertToListValues(owner.getAcademyLocationIds())));
		}
		if (owner.getProgramIds() != null) {
			criteria.add(Restrictions.in("program.id", DAOUtil.StringConvertToListValues(owner.getProgramIds())));
		}
		if (owner.getBatchIds() != null) {
			criteria.add(Restrictions.in("batch.id", DAOUtil.StringConvertToListValues(owner.getBatchIds())));
		}
		if (owner.getPbsIds() != null) {
			criteria.add(Restrictions.in("id", DAOUtil.StringConvertToListValues(owner.getPbsIds())));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Same batch-and-seat-name lookup as findProgramBatchSeatByBatch; the restrictions are added
	 * in the other order, which does not change the result.
	 */
	@Override
	public ProgramBatchSeatConfiguration findByProgramBatchSeatTypeName(Long batchId, String seatTypeName) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("seatType.seatName", seatTypeName));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramBatchSeatConfiguration) criteria.uniqueResult();
	}

	/**
	 * Lists the configurations of several batches ordered by seat name, with program, seat type,
	 * succeeding and retain links left-joined. No distinct transformer is set.
	 */
	@Override
	public List<ProgramBatchSeatConfiguration> findAllProgramBatchSeatConfigIdByBatchId1(List<Long> batchId) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("succeedingSeatConfig", "succeedingSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("retainSeatConfig", "retainSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("batch.id", batchId));
		criteria.addOrder(Order.asc("seatType.seatName"));
		return criteria.list();
	}

	/**
	 * Returns ProgramBatchSeatModel rows for the given batches carrying configuration id, seat
	 * type id, name and code, and batch id. This overload passes the bean class before the
	 * projection list to DAOUtil.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchSeatModel> findAllSeatTypeByBatchId(List<Long> batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("batch.id", batchId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "progBatchSeatTypeId");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("seatType.id", "seatTypeId");
		projections.put("seatType.seatCode", "seatTypeCode");
		projections.put("batch.id", "batchId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Lists fee-plan mapping rows for programs with status 'O', ordered by program name. The rows
	 * are reached through each batch's program courses and those courses' academy locations. A
	 * configuration can appear once per course and location combination; with no courses, the left
	 * joins leave course and location fields null. Each id list filters only when non-null and
	 * non-empty.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FeePlanMappingModel> findSeatTypeByALCourseProgramBatchIdForFeePlanMapping(List<Long> academyLocationIds, List<Long> courseIds, List<Long> programIds, List<Long> batchIds) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.programCourseses", "programCourseses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseses.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("program.programName"));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("id", "programBatchSeatTypeId");
		projections.put("seatType.seatName", "seatName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the configurations of an academy location and program across all batches, for programs
	 * with status 'O', ordered by program name. Each filter value comes from the nested entity
	 * when present, else from the plain id field, so a mapping carrying only academyLocationId and
	 * programId works too. A null id there becomes an eq against null, which matches no row.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchSeatConfiguration> findByProgramIdForPayment(WSPaymentPlanAcadLocation wsPaymentPlanAcademyLocation) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("program.programName"));
		if (wsPaymentPlanAcademyLocation.getAcademyLocation() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", wsPaymentPlanAcademyLocation.getAcademyLocation().getId()));
		} else {
			criteria.add(Restrictions.eq("academyLocation.id", wsPaymentPlanAcademyLocation.getAcademyLocationId()));
		}
		if (wsPaymentPlanAcademyLocation.getProgram() != null) {
			criteria.add(Restrictions.eq("program.id", wsPaymentPlanAcademyLocation.getProgram().getId()));
		} else {
			criteria.add(Restrictions.eq("program.id", wsPaymentPlanAcademyLocation.getProgramId()));

		}
		return executeCriteria(criteria);
	}

	/**
	 * Queries StudentPaymentPlanEnrollment rather than configurations. It finds enrollments in the
	 * given payment plan on any listed configuration whose status is ENROLLED, APPROVED or
	 * STUDENT_ENROLLED, and returns their seat name and batch name. A grouping on the enrollment
	 * id comes first in the projection list given to DAOUtil.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchSeatConfigurationModel> whetherStudentEnrollAtProgramLevelForDefaultPaymentPlan(Long paymentPlanId, List<Long> pbstIds) {
		Criteria criteria = getCriteria(StudentPaymentPlanEnrollment.class);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		List<EnrollmentStatus> enrollmentStatus = new ArrayList<>(0);
		enrollmentStatus.add(EnrollmentStatus.ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.APPROVED);
		enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
		criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
		criteria.add(Restrictions.in("progBatchSeatConfig.id", pbstIds));
		criteria.add(Restrictions.in("enrollmentStatus", enrollmentStatus));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("seatType.seatName", "seatType");
		projections.put("batch.batchName", "batchName");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProgramBatchSeatConfigurationModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists configurations filtered by program, intake year, batch, delivery mode and part-time
	 * flag, each applied only when non-null, ordered by seat name. batch and seatType use inner
	 * joins, and the program, intake year and delivery mode filters go through the batch alias's
	 * foreign keys. With every argument null, it returns all configurations that have a batch and
	 * a seat type.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchSeatConfiguration> findAllSeatType(Long programId, Long intakeYearId, Boolean batchPartTime, Long modeOfDeliveryId, Long batchId) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("seatType", "seatType");
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (modeOfDeliveryId != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDeliveryId));
		}
		if (batchPartTime != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", batchPartTime));

		}
		criteria.addOrder(Order.asc("seatType.seatName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Finds the configuration for a program, batch and seat type triple. uniqueResult returns null
	 * when none matches and throws on more than one.
	 */
	@Override
	public ProgramBatchSeatConfiguration findByProgramBatchSeatConfiguration(Long programId, Long batchId, Long seatTypeId) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramBatchSeatConfiguration) criteria.uniqueResult();
	}

	/**
	 * Pairs each listed configuration with its batch's current period. The configuration id is
	 * returned under the alias seatTypeId and the period id under periodId. The
	 * isCurrentPeriodOfProgram restriction drops configurations whose batch has no current period,
	 * and a batch with several current periods yields several rows.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSPeriodSeatType> findCurrentPeriodBySeatConfig(List<Long> progBatchSeatConfigIds) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", progBatchSeatConfigIds));
		criteria.add(Restrictions.eq("progBatchPeriodConfigs.isCurrentPeriodOfProgram", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "seatTypeId");
		projections.put("progBatchPeriodConfigs.id", "periodId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSPeriodSeatType.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists batch, program, academy location and seat details of configurations for programs with
	 * status 'O' whose ids are not in the given list. The fee-plan joins add no filter but can
	 * repeat a configuration once per fee-plan link. A null or empty list excludes nothing.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FeeUnmappedProgramModel> findFeesUnmappedProgramByPbstIds(List<Long> pbstcIds) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "feePlanProgramBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.status", 'O'));
		if (pbstcIds != null && !pbstcIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("id", pbstcIds)));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("seatType.seatName", "seatType");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeUnmappedProgramModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the id of a configuration where the student has a programBatchStudents row in the
	 * current period and section with no exit date. The inner joins drop configurations without
	 * such rows. setMaxResults(1) lets uniqueResult return the first match when several qualify. A
	 * null student id searches across all students.
	 */
	@Override
	public Long findCurrentPBSCId(Long studentId) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("programBatchStudents", "programBatchStudents");
		criteria.createAlias("programBatchStudents.admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.setMaxResults(1);
		return (Long) criteria.setProjection(Projections.property("id")).uniqueResult();
	}

	/**
	 * Lists the courses of each listed configuration's batch, with their academy location, as
	 * fee-plan mapping rows. A non-null academy location id keeps only courses offered there. A
	 * null or empty configuration list skips the id filter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FeePlanMappingModel> findCoursesByPBSTID(Long academyLocationIds, List<Long> programBatchSeatTypeId) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.programCourseses", "programCourseses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseses.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationIds != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationIds));
		}
		if (programBatchSeatTypeId != null && !programBatchSeatTypeId.isEmpty()) {
			criteria.add(Restrictions.in("id", programBatchSeatTypeId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("id", "programBatchSeatTypeId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Finds the configuration holding the given admission whose batch has the given period. Either
	 * id may be null to skip its filter. With both null any configuration matches, and
	 * uniqueResult throws once more than one result exists.
	 */
	@Override
	public ProgramBatchSeatConfiguration findByPeriod(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admissions.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", periodId));
		}
		return (ProgramBatchSeatConfiguration) criteria.uniqueResult();
	}

	/**
	 * Finds a batch's configuration by exact seat name, or null when none exists; unlike
	 * findProgramBatchSeatByBatch it sets no distinct transformer.
	 */
	@Override
	public ProgramBatchSeatConfiguration findSeatTypeByBatchId(Long batchId, String seatTypeName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("seatType.seatName", seatTypeName));
		return (ProgramBatchSeatConfiguration) criteria.uniqueResult();
	}

	/**
	 * Counts configurations under the same filters as findByALPrgmBatchAndPbst. The qry pattern is
	 * built by hand, so qry "gen" becomes "%gen%", the same anywhere match.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Long findByALPrgmBatchAndPbstCount(List<Long> acadLocationIds, List<Long> progIds, List<Long> batIds, List<Long> pbsIds, String qry) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("program.programName"));
		if (acadLocationIds != null && !acadLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", acadLocationIds));
		}
		if (progIds != null && !progIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", progIds));
		}
		if (batIds != null && !batIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batIds));
		}
		if (pbsIds != null && !pbsIds.isEmpty()) {
			criteria.add(Restrictions.in("id", pbsIds));
		}
		if (qry != null) {
			criteria.add(Restrictions.ilike("seatType.seatName", "%" + qry + "%"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("id", "programBatchSeatTypeId");
		projections.put("seatType.seatName", "seatName");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);

		// The count comes from a rowCount projection, narrowed to int and returned as Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord.longValue());
	}

	/**
	 * Same admission-and-period lookup as findByPeriod, with seat type also joined. Null arguments
	 * skip their filter, and uniqueResult throws if more than one configuration matches.
	 */
	@Override
	public ProgramBatchSeatConfiguration findSeatTypeByAdmissionIdPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admissions.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", periodId));
		}
		return (ProgramBatchSeatConfiguration) criteria.uniqueResult();
	}

	/**
	 * Lists configurations of the given batches with batch and seat type left-joined, unordered
	 * and without paging.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchSeatConfiguration> findAllProgramBatchSeatConfigIdByBatchIds(List<Long> batchId) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("batch.id", batchId));
		return criteria.list();
	}

	/**
	 * Returns ids of configurations where the student is in the current period and section with no
	 * exit date. The restrictions on the left-joined programBatchStudents columns exclude
	 * configurations without such rows. A null student id returns these ids for all students,
	 * possibly repeated.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findAllCurrentProBatchSeatTypeIdsByStudentId(Long studentId) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	/**
	 * Same lookup by academy location, program and batch as the fee-plan findByBatchId, reading
	 * them from a statement email setting mapping; all three must be non-null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchSeatConfiguration> findByBatchId(WSStatementEmailSettingMapping wsStatementEmailSettingMapping) {
		final Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.add(Restrictions.eq("academyLocation.id", wsStatementEmailSettingMapping.getAcademyLocation().getId()));
		criteria.add(Restrictions.eq("program.id", wsStatementEmailSettingMapping.getProgram().getId()));
		criteria.add(Restrictions.eq("batch.id", wsStatementEmailSettingMapping.getBatch().getId()));
		return executeCriteria(criteria);
	}

	/**
	 * Queries admissions, not configurations, to list students with program data. Every join is
	 * inner, so each row needs a student, person, academy location, configuration, seat type,
	 * batch, program, category and group. Only active admissions of non-deleted, active students
	 * are kept, and only where the student is in the current period and section with no exit date.
	 * The student id list excludes those students.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StatementEmailSettingJapserModel> findAllStudentByPBSIdsandAcademyLocationIds(List<Long> alIds, List<Long> pbstIds, List<Long> studentIds) {
		final Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);

		// CollectionUtils.isNotEmpty treats null and empty alike, so either one leaves academy
		// locations unfiltered; the same holds for the configuration ids below.
		if (CollectionUtils.isNotEmpty(alIds)) {
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		}
		if (CollectionUtils.isNotEmpty(pbstIds)) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIds));
		}
		if ((studentIds != null) && !studentIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("student.id", studentIds)));
		}

		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("person.id", "personId");
		projections.put("student.id", "studentId");
		projections.put("student.code", "userId");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StatementEmailSettingJapserModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Like findAllStudentByPBSIdsandAcademyLocationIds, but the person's correspondence language
	 * is inner-joined. Students without a language are dropped even when currespondingLangId is
	 * null; a non-null id keeps only that language.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StatementEmailSettingJapserModel> findAllCorrespondingStudentByPBSIdsAndAcademyLocationIds(List<Long> alIds, List<Long> pbstIds, Long currespondingLangId, List<Long> studentIds) {
		final Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);

		if (CollectionUtils.isNotEmpty(alIds)) {
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		}
		if (CollectionUtils.isNotEmpty(pbstIds)) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIds));
		}
		if (currespondingLangId != null) {
			criteria.add(Restrictions.eq("correspondenceLanguage.id", currespondingLangId));
		}

		if ((studentIds != null) && !studentIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("student.id", studentIds)));
		}
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("person.id", "personId");
		projections.put("student.id", "studentId");
		projections.put("student.code", "userId");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StatementEmailSettingJapserModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Same student query as findAllStudentByPBSIdsandAcademyLocationIds, except the student id
	 * list keeps only the listed students instead of excluding them. A null or empty list leaves
	 * students unfiltered.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StatementEmailSettingJapserModel> findOnlyMatchStudentByPBSIdsandAcademyLocationIds(List<Long> alIds, List<Long> pbstIds, List<Long> studentIds) {
		final Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);

		if (CollectionUtils.isNotEmpty(alIds)) {
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		}
		if (CollectionUtils.isNotEmpty(pbstIds)) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIds));
		}
		if ((studentIds != null) && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}

		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("person.id", "personId");
		projections.put("student.id", "studentId");
		projections.put("student.code", "userId");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StatementEmailSettingJapserModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Combines the correspondence-language join and filter of
	 * findAllCorrespondingStudentByPBSIdsAndAcademyLocationIds with the include-only student list
	 * of findOnlyMatchStudentByPBSIdsandAcademyLocationIds.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StatementEmailSettingJapserModel> findOnlyMatchCorrespondingStudentByPBSIdsAndAcademyLocationIds(List<Long> alIds, List<Long> pbstIds, Long currespondingLangId, List<Long> studentIds) {
		final Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);

		if (CollectionUtils.isNotEmpty(alIds)) {
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		}
		if (CollectionUtils.isNotEmpty(pbstIds)) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIds));
		}
		if (currespondingLangId != null) {
			criteria.add(Restrictions.eq("correspondenceLanguage.id", currespondingLangId));
		}

		if ((studentIds != null) && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("person.id", "personId");
		projections.put("student.id", "studentId");
		projections.put("student.code", "userId");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StatementEmailSettingJapserModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * When languages are listed, a student qualifies if their correspondence language is missing
	 * or not in the list. With languages [1, 2], a student with language 3 or none is returned and
	 * one with language 1 is not. Listed student ids are excluded.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StatementEmailSettingJapserModel> findAllCorrespondingStudentByPBSIdsAndAcademyLocationIdsForDefaultTemplate(List<Long> academyLocationIds, List<Long> pbstIds, List<Long> listOfCorrespondinglanguages, List<Long> studentIds) {
		final Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		// Left join rather than inner, because the isNull branch below needs persons without a
		// language to survive the join.
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);

		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (CollectionUtils.isNotEmpty(pbstIds)) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIds));
		}
		if (CollectionUtils.isNotEmpty(listOfCorrespondinglanguages)) {
			criteria.add(Restrictions.or(Restrictions.isNull("correspondenceLanguage.id"), Restrictions.not(Restrictions.in("correspondenceLanguage.id", listOfCorrespondinglanguages))));
		}
		if ((studentIds != null) && !studentIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("student.id", studentIds)));
		}
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("person.id", "personId");
		projections.put("student.id", "studentId");
		projections.put("student.code", "userId");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StatementEmailSettingJapserModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Rooted at SendEmailAccountStatement records with status FAILED or PENDING, and applies the
	 * same language rule as the method above. The student, admission and placement conditions
	 * match the admission-based queries but go through student.admissions. Each row also carries
	 * the record's statement period, address type, id and filter id. A grouping on student.id is
	 * set before DAOUtil applies the bean projections.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StatementEmailSettingJapserModel> findAllCorrespondingStudentByPBSIdsAndAcademyLocationIdsForDefaultTemplateForFilterJob(List<Long> listOfCorrespondinglanguages) {
		final Criteria criteria = getCriteria(SendEmailAccountStatement.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		if (CollectionUtils.isNotEmpty(listOfCorrespondinglanguages)) {
			criteria.add(Restrictions.or(Restrictions.isNull("correspondenceLanguage.id"), Restrictions.not(Restrictions.in("correspondenceLanguage.id", listOfCorrespondinglanguages))));
		}

		final List<String> statusList = new ArrayList<>();
		statusList.add("FAILED");
		statusList.add("PENDING");
		criteria.add(Restrictions.in("status", statusList));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("person.id", "personId");
		projections.put("student.id", "studentId");
		projections.put("student.code", "userId");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("statementFrom", "statementFrom");
		projections.put("statementTo", "statementTo");
		projections.put("addressType", "addressType");
		projections.put("id", "id");
		projections.put("statementEmailTabFilterId", "statementEmailTabFilterId");

		criteria.setProjection(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, StatementEmailSettingJapserModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Same FAILED/PENDING statement query as the default-template filter job, with no language
	 * condition. The language join is left outer, so it drops no one.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StatementEmailSettingJapserModel> findOnlyMatchStudentByPBSIdsandAcademyLocationIdsForFilterJob() {
		final Criteria criteria = getCriteria(SendEmailAccountStatement.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		final List<String> statusList = new ArrayList<>();
		statusList.add("FAILED");
		statusList.add("PENDING");
		criteria.add(Restrictions.in("status", statusList));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("person.id", "personId");
		projections.put("student.id", "studentId");
		projections.put("student.code", "userId");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("statementFrom", "statementFrom");
		projections.put("statementTo", "statementTo");
		projections.put("addressType", "addressType");
		projections.put("id", "id");
		projections.put("statementEmailTabFilterId", "statementEmailTabFilterId");
		criteria.setProjection(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, StatementEmailSettingJapserModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * FAILED/PENDING statement query filtered by correspondence language. The language join is
	 * inner, so students without a language are excluded even when currespondingLangId is null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StatementEmailSettingJapserModel> findOnlyMatchCorrespondingStudentByPBSIdsAndAcademyLocationIdsForFilterJob(Long currespondingLangId) {
		final Criteria criteria = getCriteria(SendEmailAccountStatement.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);

		if (currespondingLangId != null) {
			criteria.add(Restrictions.eq("correspondenceLanguage.id", currespondingLangId));
		}

		final List<String> statusList = new ArrayList<>();
		statusList.add("FAILED");
		statusList.add("PENDING");
		criteria.add(Restrictions.in("status", statusList));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("person.id", "personId");
		projections.put("student.id", "studentId");
		projections.put("student.code", "userId");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("statementFrom", "statementFrom");
		projections.put("statementTo", "statementTo");
		projections.put("addressType", "addressType");
		projections.put("id", "id");
		projections.put("statementEmailTabFilterId", "statementEmailTabFilterId");
		criteria.setProjection(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, StatementEmailSettingJapserModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the id of the configuration for a batch and seat type, or null when none exists.
	 * setMaxResults(1) keeps uniqueResult from failing if the pair occurs more than once.
	 */
	@Override
	public Long getIdByProgBatchIdSeatTypeId(Long progBatchId, Long seatTypeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch");
		criteria.createAlias("seatType","seatType");
		criteria.add(Restrictions.eq("batch.id", progBatchId));
		criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		criteria.setProjection(Projections.property("id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Finds a configuration whose seat name or seat code equals General, ignoring case. ilike
	 * without a match mode adds no wildcards, so "GENERAL" matches but "General Quota" does not.
	 * batch.id uses the root's foreign key, so no batch alias is needed, and a null batch id
	 * searches every batch.
	 */
	@Override
	public ProgramBatchSeatConfiguration findGeneralSeatTypeByBatch(Long batchId) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("seatType", "seatType");
		criteria.add(Restrictions.or(Restrictions.ilike("seatType.seatName", "General"), Restrictions.ilike("seatType.seatCode", "General")));
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		return (ProgramBatchSeatConfiguration) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Returns the first configuration whose batch has the given period. All joins are inner, so a
	 * null period id returns the first configuration that has a seat type, a batch and at least
	 * one period.
	 */
	@Override
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfigurationId(Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("seatType", "seatType");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs");
		if(periodId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", periodId));
		}
		return (ProgramBatchSeatConfiguration) criteria.setMaxResults(1).uniqueResult();
		
	}
	
	/**
	 * Lists the students behind FAILED or PENDING statement records for one filter id. Status
	 * FALSE selects inactive admissions of inactive students, with no period or section
	 * conditions. TRUE or null selects active admissions of active students in their current
	 * period and section with no exit date. Each row also carries the student's status as
	 * studentStatus.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StatementEmailSettingJapserModel> findMatchingStudentForFilterJobByCriteriaIdandStatus(Long id, Boolean status) {
		final Criteria criteria = getCriteria(SendEmailAccountStatement.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		final List<String> statusList = new ArrayList<>();
		statusList.add("FAILED");
		statusList.add("PENDING");
		criteria.add(Restrictions.in("status", statusList));
		criteria.add(Restrictions.eq("statementEmailTabFilterId", id));
		criteria.add(Restrictions.eq("student.whetherDeleted", Boolean.FALSE));
		// The first branch runs only for an explicit FALSE; a null status falls through to the
		// else branch with TRUE.
		if (!Boolean.TRUE.equals(status) && status != null) {
			criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.FALSE));
			criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
		}else {
			criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
			criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("person.id", "personId");
		projections.put("student.id", "studentId");
		projections.put("student.code", "userId");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("statementFrom", "statementFrom");
		projections.put("statementTo", "statementTo");
		projections.put("addressType", "addressType");
		projections.put("id", "id");
		projections.put("statementEmailTabFilterId", "statementEmailTabFilterId");
		projections.put("student.status", "studentStatus");
		criteria.setProjection(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, StatementEmailSettingJapserModel.class);
		return executeCriteria(criteria);
	}


}
