/*
 * Hibernate Criteria queries over ProgramSelectionProcess records. Each record links a program
 * batch seat configuration to a selection process and carries admission-open, form-sale and
 * form-submission flags plus admission and application date settings. Each public method builds a
 * fresh Criteria from getCriteria, joins the association paths it needs under aliases and adds
 * restrictions only for the filter arguments that are set. It then returns entities, projected
 * ids, small maps or beans built through DAOUtil. The paged searches and the count share the
 * private filterCriteria helper, while the replacement search uses its own nested filter helper.
 * The class holds no fields besides the logger, and a restriction may only name an alias created
 * earlier in the same method.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.CloseReplacementSearchCriteria;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSAdmissionSetupUpdateModel;
import in.oblaro.academia.common.wsentity.WsAdmissionOpenProgramDetails;
import in.oblaro.academia.server.dao.ProgramSelectionProcessDAO;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.AdmissionSetupUpdateModel;
import in.oblaro.academia.server.model.ApplicationSettingModel;
import in.oblaro.academia.server.model.EligibleProgramModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name programSelectionProcessDAO. The generic base supplies
 * getCriteria, executeCriteria and the plain findById used below.
 */
@Repository("programSelectionProcessDAO")
public class ProgramSelectionProcessDAOImpl extends GenericDAOImpl<ProgramSelectionProcess, Long> implements ProgramSelectionProcessDAO {
	/**
	 * Only findPBSIdsBasedOnAppRejectionDate logs, when truncating today's date to midnight fails
	 * to parse.
	 */
	private static final Logger logger = LogManager.getLogger(ProgramSelectionProcessDAOImpl.class);

	/**
	 * Hands the entity class to the generic base so that its inherited operations work on
	 * ProgramSelectionProcess.
	 */
	public ProgramSelectionProcessDAOImpl() {
		super(ProgramSelectionProcess.class);
	}

	/**
	 * Overrides the generic lookup to load one process by id in a single query, together with its
	 * selection process, seat configuration and seat type, mandatory quota type, quota types and
	 * stages. Every join is left outer, so a process missing any of these still comes back, and a
	 * nonexistent id yields null.
	 */
	@Override
	public ProgramSelectionProcess findById(Long id) {
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("selectionProcess", "selectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("mandatoryQuotaType", "mandatoryQuotaType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesQuotaTypes", "programSelectionProcesQuotaTypes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStages", "PSPS", JoinType.LEFT_OUTER_JOIN);
		// The quota-type and stage joins are collections, so one process with, say, three stages
		// arrives as three rows. The distinct root transformer collapses them to a single entity
		// before uniqueResult reads the list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramSelectionProcess) criteria.uniqueResult();
	}

	/**
	 * Plain lookup through the generic base, without the joins that the findById override above
	 * adds; suited to callers that do not need the associations.
	 */
	@Override
	public ProgramSelectionProcess findProgramSelectionProcessById(Long id) {
		return super.findById(id);
	}

	/**
	 * Loads one process with a deeper graph than findById: stage quotas and their quota, documents
	 * and document type, admission configuration and its current activity, application settings
	 * and each stage's batch mapping. Every join is left outer, so optional parts may be absent
	 * without losing the process.
	 */
	@Override
	public ProgramSelectionProcess findByProgramSelectionProcessId(Long id) {
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesQuotaTypes", "programSelectionProcesQuotaTypes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStages", "programSelectionProcessStages", JoinType.LEFT_OUTER_JOIN);
		// This path starts from the stages alias created on the line above, and the quota alias
		// below starts from this one. Each path names the alias, not the entity property.
		criteria.createAlias("programSelectionProcessStages.programSelectionProcesStageQuotas", "programSelectionProcesStageQuotas", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesStageQuotas.quota", "quota", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessDocument", "programSelectionProcessDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesAdmissionConfiguration", "programSelectionProcesAdmissionConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationSettingConfiguration", "applicationSettingConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessDocument.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStages.droolBatchMapping", "droolBatchMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesAdmissionConfiguration.admissionConfigurationCurrentActivity", "admissionConfigurationCurrentActivity", JoinType.LEFT_OUTER_JOIN);
		// Stages, stage quotas and documents each contribute rows, and the joined row count is
		// their product. For example, 2 stages with 3 quotas each and 2 documents give 2 × 3 × 2 =
		// 12 rows, which this transformer reduces to one process.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramSelectionProcess) criteria.uniqueResult();
	}
	
	/**
	 * Finds the process attached to one seat configuration. Because of the inner joins, a
	 * configuration whose batch, seat type, program, academy location, academy or location is
	 * missing, or which has no selection process, yields null. If two distinct processes match,
	 * uniqueResult raises Hibernate's NonUniqueResultException.
	 */
	@Override
	public ProgramSelectionProcess findByProgramBatchSeatConfiguration(Long programBatchSeatConfigurationId) {
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("selectionProcess", "selectionProcess", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcesAdmissionConfiguration", "programSelectionProcesAdmissionConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigurationId));
		return (ProgramSelectionProcess) criteria.uniqueResult();
	}
	
	/**
	 * Summarises the admission configuration per seat configuration id. It groups the joined rows
	 * by configuration id, counts the admission configuration ids and takes the maximum of their
	 * provisional-offer flag. Both createAlias calls use Hibernate's default inner join, so an id
	 * with no admission configuration produces no row and is absent from the map rather than
	 * mapped to false.
	 */
	@Override
	public Map<Long, Map<String, Boolean>> findByProgramSelectionProcesAdmissionConfiguration(Set<Long> programBatchSeatConfigurationIds) {

		Criteria criteria = getCriteria(ProgramSelectionProcess.class);

		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programSelectionProcesAdmissionConfiguration", "psac");

		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
		// The projection order fixes the array layout read below: index 0 is the grouped
		// configuration id, 1 is the count and 2 is the maximum provisional-offer flag across that
		// id's configurations.
		ProjectionList projectionList = Projections.projectionList()
			    .add(Projections.groupProperty("programBatchSeatConfiguration.id"))
			    .add(Projections.count("psac.id"))
			    .add(Projections.max("psac.whetherProvisionalOfferApplicable"));

		criteria.setProjection(projectionList);
		List<Object[]> results = criteria.list();
		
		Map<Long, Map<String, Boolean>> finalResult = new HashMap<>();
		for (Object[] row : results) {
		    Long programBatchSeatConfigId = (Long) row[0];
		    Long count = (Long) row[1];
		    Boolean whetherProvisionalOfferApplicable = (Boolean) row[2];

		    Map<String, Boolean> innerMap = new HashMap<>();
		    // A null count or a null flag from the aggregate is read as false instead of being
		    // unboxed. For example, id 5 with two configurations becomes 5 ->
		    // {admissionConfigCount=true, whetherProvisionalOfferApplicable=<maximum flag>}.
		    innerMap.put("admissionConfigCount", count != null && count > 0);
		    innerMap.put("whetherProvisionalOfferApplicable", whetherProvisionalOfferApplicable != null && whetherProvisionalOfferApplicable);

		    // Grouping by configuration id gives one row per id, so each key is put into the map
		    // only once.
		    finalResult.put(programBatchSeatConfigId, innerMap);
		}
		return finalResult;
	    }

	/**
	 * Paged search over processes. It left joins the program, batch, intake year, seat type,
	 * group, academy location and admission configuration chain and applies each criterion only
	 * when it is set. Programs with status 'C' are excluded, results are ordered by program name,
	 * and DAOUtil then applies paging from the criteria's DataListCriteria.
	 */
	@Override
	public List<ProgramSelectionProcess> findByProgramGroupCriteria(ProgSlctnProcessSearchCriteria progSlctnProcessSearchCriteria) {

		Criteria criteria = getCriteria(ProgramSelectionProcess.class);

		criteria.createAlias("selectionProcess", "selectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesAdmissionConfiguration", "programSelectionProcesAdmissionConfiguration", JoinType.LEFT_OUTER_JOIN);
		// The modeOfDelivery alias comes from the program when a registration type id is given,
		// otherwise from the batch. The registrationType alias exists only in the first case,
		// which is why the registrationType.id restriction below and in filterCriteria sits behind
		// the same null check.
		if(progSlctnProcessSearchCriteria.getRegistrationTypeId() != null) {
			criteria.createAlias("program.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
		}
		else if(progSlctnProcessSearchCriteria.getRegistrationTypeId() == null && progSlctnProcessSearchCriteria.getRegistrationTypeEnum() != null) {
			criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		}
		// Covers the remaining case where neither value is set. With the two branches above,
		// exactly one modeOfDelivery alias is created per call.
		if(progSlctnProcessSearchCriteria.getRegistrationTypeId() == null && progSlctnProcessSearchCriteria.getRegistrationTypeEnum() == null) {
			criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		}
		// Programs with status 'C' are left out whatever the criteria say.
		criteria.add(Restrictions.ne("program.status", 'C'));
		if (progSlctnProcessSearchCriteria.getWhetherAdmissionOpen() != null) {
			// filterCriteria adds this same equality again later; repeating an equal restriction
			// does not change which rows match.
			criteria.add(Restrictions.eq("whetherAdmissionOpen", progSlctnProcessSearchCriteria.getWhetherAdmissionOpen()));
		}
		if(progSlctnProcessSearchCriteria.getIntakeYearId() != null)
		{
			criteria.add(Restrictions.eq("intakeYear.id",progSlctnProcessSearchCriteria.getIntakeYearId()));
		}
		if(progSlctnProcessSearchCriteria.getModeOfDeliveryId() != null)
		{
			criteria.add(Restrictions.eq("modeOfDelivery.id",progSlctnProcessSearchCriteria.getModeOfDeliveryId()));
		}
		
		if(progSlctnProcessSearchCriteria.getRegistrationTypeId() != null)
		{
			criteria.add(Restrictions.eq("registrationType.id",progSlctnProcessSearchCriteria.getRegistrationTypeId()));
		}
		// When only the enum is given, the registration type is matched against the batch's
		// batchPartTime field instead of a program-level registration type.
		if(progSlctnProcessSearchCriteria.getRegistrationTypeId() == null && progSlctnProcessSearchCriteria.getRegistrationTypeEnum() != null)
		{
			criteria.add(Restrictions.eq("batch.batchPartTime",progSlctnProcessSearchCriteria.getRegistrationTypeEnum()));
		}
		if(progSlctnProcessSearchCriteria.getProgramGroupId() != null)
		{
			criteria.add(Restrictions.eq("programGroup.id",progSlctnProcessSearchCriteria.getProgramGroupId()));
		}
		// List filters are skipped when null or empty, so an empty list means no restriction
		// rather than matching nothing.
		if (progSlctnProcessSearchCriteria.getProgramId() != null && !progSlctnProcessSearchCriteria.getProgramId().isEmpty()) {
			criteria.add(Restrictions.in("program.id", progSlctnProcessSearchCriteria.getProgramId()));
		}
		if (progSlctnProcessSearchCriteria.getBatchId() != null && !progSlctnProcessSearchCriteria.getBatchId().isEmpty()) {
			criteria.add(Restrictions.in("batch.id", progSlctnProcessSearchCriteria.getBatchId()));
		}
		if (progSlctnProcessSearchCriteria.getSeatTypeId() != null && !progSlctnProcessSearchCriteria.getSeatTypeId().isEmpty()) {
			criteria.add(Restrictions.in("seatType.id", progSlctnProcessSearchCriteria.getSeatTypeId()));
		}
		if (progSlctnProcessSearchCriteria.getAcademyLocationId() != null && !progSlctnProcessSearchCriteria.getAcademyLocationId().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", progSlctnProcessSearchCriteria.getAcademyLocationId()));
		}
		// The two date bounds test different columns. The admission start must be on or after
		// startDate, and the last admission date on or before endDate, so only windows inside the
		// requested range match. A process without an admission configuration has null dates there
		// and fails any bound that is set.
		if (progSlctnProcessSearchCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("programSelectionProcesAdmissionConfiguration.admissionProcessStartDate", progSlctnProcessSearchCriteria.getStartDate()));
		}
		if (progSlctnProcessSearchCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("programSelectionProcesAdmissionConfiguration.lastDateForAdmission", progSlctnProcessSearchCriteria.getEndDate()));
		}
		// Matching is by suffix, so a status ending in OPEN selects open processes and one ending
		// in CLOSED selects closed ones. Any other value, or null, adds no restriction, and since
		// no string ends with both, at most one of the two applies.
		if (progSlctnProcessSearchCriteria.getAdmissionCycleStatus() != null && progSlctnProcessSearchCriteria.getAdmissionCycleStatus().endsWith("OPEN")) {
			criteria.add(Restrictions.eq("whetherAdmissionOpen", true));
		}
		if (progSlctnProcessSearchCriteria.getAdmissionCycleStatus() != null && progSlctnProcessSearchCriteria.getAdmissionCycleStatus().endsWith("CLOSED")) {
			criteria.add(Restrictions.eq("whetherAdmissionOpen", false));
		}
		// Only a true flag filters; false or null leaves form sale status unrestricted rather than
		// asking for false. The form submission flag below follows the same rule.
		if (progSlctnProcessSearchCriteria.getFormSale() != null && progSlctnProcessSearchCriteria.getFormSale()) {
			criteria.add(Restrictions.eq("formSaleStatus", true));
		}
		if (progSlctnProcessSearchCriteria.getFormSubmission() != null && progSlctnProcessSearchCriteria.getFormSubmission()) {
			criteria.add(Restrictions.eq("formSubmissionStatus", true));
		}
		// The program category alias is created only here, when it is needed, so no other
		// restriction in this method may refer to programCategory.
		if (progSlctnProcessSearchCriteria.getProgramCategoryId() != null) {
			criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programCategory.id", progSlctnProcessSearchCriteria.getProgramCategoryId()));
		}
		// Applied after the direct filters. It repeats some of them and adds the academy, location
		// and nested batch and seat type rules.
		filterCriteria(progSlctnProcessSearchCriteria, criteria);
		criteria.addOrder(Order.asc("program.programName"));
		// Any repeated root rows produced by the joins are folded into one entity here, and
		// DAOUtil then applies paging to the finished criteria.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.populatePaginationCriteria(progSlctnProcessSearchCriteria.getDataListCriteria(), criteria);
		return criteria.list();
	}
	
	/**
	 * Counts the rows that the list search would match, for paging totals. The filters mirror
	 * findByProgramGroupCriteria, except that whetherAdmissionOpen comes only through
	 * filterCriteria and academy and location aliases are also joined. No order or paging is set
	 * because a single number is returned.
	 */
	@Override
	public Long findTotalProgramSelectionProcessCount(ProgSlctnProcessSearchCriteria progSlctnProcessSearchCriteria) {
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesAdmissionConfiguration", "programSelectionProcesAdmissionConfiguration", JoinType.LEFT_OUTER_JOIN);
		if(progSlctnProcessSearchCriteria.getRegistrationTypeId() != null) {
			criteria.createAlias("program.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
		}
		else if(progSlctnProcessSearchCriteria.getRegistrationTypeId() == null && progSlctnProcessSearchCriteria.getRegistrationTypeEnum() != null) {
			criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		}
		if(progSlctnProcessSearchCriteria.getRegistrationTypeId() == null && progSlctnProcessSearchCriteria.getRegistrationTypeEnum() == null) {
			criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		}
		criteria.add(Restrictions.ne("program.status", 'C'));
		if (progSlctnProcessSearchCriteria.getModeOfDeliveryId() != null) {
			criteria.add(Restrictions.eq("modeOfDelivery.id", progSlctnProcessSearchCriteria.getModeOfDeliveryId()));
		}
		if (progSlctnProcessSearchCriteria.getRegistrationTypeId() != null) {
			criteria.add(Restrictions.eq("registrationType.id", progSlctnProcessSearchCriteria.getRegistrationTypeId()));
		}
		if (progSlctnProcessSearchCriteria.getRegistrationTypeId() == null && progSlctnProcessSearchCriteria.getRegistrationTypeEnum() != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", progSlctnProcessSearchCriteria.getRegistrationTypeEnum()));
		}
		if (progSlctnProcessSearchCriteria.getProgramGroupId() != null) {
			criteria.add(Restrictions.eq("programGroup.id", progSlctnProcessSearchCriteria.getProgramGroupId()));
		}
		if (progSlctnProcessSearchCriteria.getProgramId() != null && !progSlctnProcessSearchCriteria.getProgramId().isEmpty()) {
			criteria.add(Restrictions.in("program.id", progSlctnProcessSearchCriteria.getProgramId()));
		}
		if (progSlctnProcessSearchCriteria.getBatchId() != null && !progSlctnProcessSearchCriteria.getBatchId().isEmpty()) {
			criteria.add(Restrictions.in("batch.id", progSlctnProcessSearchCriteria.getBatchId()));
		}
		if (progSlctnProcessSearchCriteria.getSeatTypeId() != null && !progSlctnProcessSearchCriteria.getSeatTypeId().isEmpty()) {
			criteria.add(Restrictions.in("seatType.id", progSlctnProcessSearchCriteria.getSeatTypeId()));
		}
		if (progSlctnProcessSearchCriteria.getIntakeYearId() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", progSlctnProcessSearchCriteria.getIntakeYearId()));
		}
		if (progSlctnProcessSearchCriteria.getAcademyLocationId() != null && !progSlctnProcessSearchCriteria.getAcademyLocationId().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", progSlctnProcessSearchCriteria.getAcademyLocationId()));
		}
		if (progSlctnProcessSearchCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("programSelectionProcesAdmissionConfiguration.admissionProcessStartDate", progSlctnProcessSearchCriteria.getStartDate()));
		}
		if (progSlctnProcessSearchCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("programSelectionProcesAdmissionConfiguration.lastDateForAdmission", progSlctnProcessSearchCriteria.getEndDate()));
		}
		if (progSlctnProcessSearchCriteria.getAdmissionCycleStatus() != null && progSlctnProcessSearchCriteria.getAdmissionCycleStatus().endsWith("OPEN")) {
			criteria.add(Restrictions.eq("whetherAdmissionOpen", true));
		}
		if (progSlctnProcessSearchCriteria.getAdmissionCycleStatus() != null && progSlctnProcessSearchCriteria.getAdmissionCycleStatus().endsWith("CLOSED")) {
			criteria.add(Restrictions.eq("whetherAdmissionOpen", false));
		}
		if (progSlctnProcessSearchCriteria.getFormSale() != null && progSlctnProcessSearchCriteria.getFormSale()) {
			criteria.add(Restrictions.eq("formSaleStatus", true));
		}
		if (progSlctnProcessSearchCriteria.getFormSubmission() != null && progSlctnProcessSearchCriteria.getFormSubmission()) {
			criteria.add(Restrictions.eq("formSubmissionStatus", true));
		}
		if (progSlctnProcessSearchCriteria.getProgramCategoryId() != null) {
			criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programCategory.id", progSlctnProcessSearchCriteria.getProgramCategoryId()));
		}
		filterCriteria(progSlctnProcessSearchCriteria, criteria);
		// setProjection replaces the entity result with Hibernate's row count, which uniqueResult
		// returns as a Number. It is narrowed to int and then widened to Long for the caller.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Returns the seat configuration id of every process row, read through the foreign key without
	 * a join. If several processes share one configuration, its id appears once per process.
	 */
	@Override
	public List<Long> findAllProgramBatchSeatConfigurationIds() {
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.setProjection(Projections.property("programBatchSeatConfiguration.id"));
		return criteria.list();
	}
	
	/**
	 * Returns true when at least one process references the given selection process. It loads the
	 * matching entities and checks whether the list is empty.
	 */
	@Override
	public Boolean isSelectionProcessInUse(Long selectionProcessId) {
		boolean b = true;
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.add(Restrictions.eq("selectionProcess.id", selectionProcessId));
		if(criteria.list().size() == 0) {
			b = false;
		}
		return b;
	}
	
	/**
	 * Shared filter for the search, count and selection-process list methods, and a no-op when the
	 * criteria object is null. It relies on aliases the caller created: program, academyLocation,
	 * batch, programBatchSeatConfiguration, modeOfDelivery and, when its id is set,
	 * registrationType.
	 */
	private void filterCriteria(ProgSlctnProcessSearchCriteria wsSearchCriteria, Criteria criteria) {
		if (wsSearchCriteria != null) {
			if (wsSearchCriteria.getProgramGroupId() != null) {
				criteria.add(Restrictions.eq("program.programGroup.id", wsSearchCriteria.getProgramGroupId()));
			}
			if (wsSearchCriteria.getWhetherAdmissionOpen() != null) {
				criteria.add(Restrictions.eq("whetherAdmissionOpen", wsSearchCriteria.getWhetherAdmissionOpen()));
			}
			if(wsSearchCriteria.getAcademyLocationId() != null && !wsSearchCriteria.getAcademyLocationId().isEmpty()) {
				criteria.add(Restrictions.in("academyLocation.id", wsSearchCriteria.getAcademyLocationId()));
			}
			// Location ids apply only inside the academy branch, so with academyId null or empty a
			// given locationId is ignored. The location restriction goes through the
			// academyLocation alias's location path.
			if(wsSearchCriteria.getAcademyId() != null && wsSearchCriteria.getAcademyId().size() > 0) {
				criteria.add(Restrictions.in("academyLocation.academy.id", wsSearchCriteria.getAcademyId()));
				if(wsSearchCriteria.getLocationId() != null) {
					criteria.add(Restrictions.in("academyLocation.location.id", wsSearchCriteria.getLocationId()));
				}
			}
			// Batch ids filter only when program ids are non-empty, and seat type ids only when
			// batch ids are also non-null. For example, programId [7], batchId null and seatTypeId
			// [2] filter on program 7 alone.
			if(wsSearchCriteria.getProgramId() != null && wsSearchCriteria.getProgramId().size() > 0) {
				criteria.add(Restrictions.in("program.id", wsSearchCriteria.getProgramId()));
				if(wsSearchCriteria.getBatchId() != null) {
					criteria.add(Restrictions.in("batch.id", wsSearchCriteria.getBatchId()));
					if(wsSearchCriteria.getSeatTypeId() != null) {
						criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id",wsSearchCriteria.getSeatTypeId()));
					}
				}
			}
			if(wsSearchCriteria.getModeOfDeliveryId() != null)
			{
				criteria.add(Restrictions.eq("modeOfDelivery.id",wsSearchCriteria.getModeOfDeliveryId()));
			}
			// Works because each caller creates the registrationType alias under this same
			// non-null condition.
			if(wsSearchCriteria.getRegistrationTypeId() != null)
			{
				criteria.add(Restrictions.eq("registrationType.id",wsSearchCriteria.getRegistrationTypeId()));
			}
		}
	}
	
	
	/**
	 * Lists processes that allow replacement, filtered by the close-replacement search criteria.
	 * It joins each process to its stages, each stage's selection process stage and that stage's
	 * selection process and selection stage. It also joins the seat configuration, batch, seat
	 * type, program, academy location, academy and location.
	 */
	@Override
	public List<ProgramSelectionProcess> findReplacementstoClosed(CloseReplacementSearchCriteria closeReplacementSearchCriteria) 
	{
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(closeReplacementSearchCriteria.getSort());
		dataListCriteria.setPageNo(closeReplacementSearchCriteria.getPage());
		dataListCriteria.setRecordPerPage(new Long(closeReplacementSearchCriteria.getLimit().intValue()));
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("programSelectionProcessStages", "programSelectionProcessStages", JoinType.LEFT_OUTER_JOIN);
		// Although the stages join is left outer, this inner join needs a stage row with a
		// selection process stage, so a process with no stages is not returned.
		criteria.createAlias("programSelectionProcessStages.selectionProcessStage", "selectionProcessStage", JoinType.INNER_JOIN);
		// This selectionProcess alias comes from the stage's selection process stage, not from the
		// process's own selectionProcess, so the selection process id filter below matches through
		// the stages.
		criteria.createAlias("selectionProcessStage.selectionProcess", "selectionProcess", JoinType.INNER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.INNER_JOIN);
		filterCloseReplacementSearchCriteria(closeReplacementSearchCriteria, criteria);
		if (closeReplacementSearchCriteria.getSelectionProcessId() != null) {
			criteria.add(Restrictions.eq("selectionProcess.id", closeReplacementSearchCriteria.getSelectionProcessId()));
		}
		// Only processes flagged to allow replacement are returned, whatever the search criteria.
		criteria.add(Restrictions.eq("whetherReplacementAllowed", Boolean.TRUE));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Rows are ordered by stage order before the duplicates from the stage join are folded, so
		// each process keeps the position of its first row in that order.
		criteria.addOrder(Order.asc("selectionProcessStage.stageOrder"));
		return criteria.list();
	}
	
	/**
	 * Filter helper for the replacement search, and a no-op on null criteria. The accessible
	 * academy location and program lists restrict whenever they are non-null. The academy,
	 * location, program, batch and seat type ids form a chain where each applies only if every
	 * earlier one is set; for example, academy 1, location null and program 7 filter on academy 1
	 * only.
	 */
	private void filterCloseReplacementSearchCriteria(CloseReplacementSearchCriteria wsSearchCriteria, Criteria criteria) {
		if (wsSearchCriteria != null) {
			if (wsSearchCriteria.getProgramGroupId() != null) {
				criteria.add(Restrictions.eq("program.programGroup.id", wsSearchCriteria.getProgramGroupId()));
			}
			if (wsSearchCriteria.getWhetherAdmissionOpen() != null) {
				criteria.add(Restrictions.eq("whetherAdmissionOpen", wsSearchCriteria.getWhetherAdmissionOpen()));
			}
			if(wsSearchCriteria.getAccessibleAcademyLocatoin() != null) {
				criteria.add(Restrictions.in("academyLocation.id", wsSearchCriteria.getAccessibleAcademyLocatoin()));
			}if(wsSearchCriteria.getAccessiblePrograms() != null) {
				criteria.add(Restrictions.in("program.id", wsSearchCriteria.getAccessiblePrograms()));
			}
			if(wsSearchCriteria.getAcademy() != null) {
				criteria.add(Restrictions.eq("academy.id", wsSearchCriteria.getAcademy()));
				if(wsSearchCriteria.getLocation() != null) {
					criteria.add(Restrictions.eq("location.id", wsSearchCriteria.getLocation()));
					if(wsSearchCriteria.getProgram() != null) {
						criteria.add(Restrictions.eq("program.id", wsSearchCriteria.getProgram()));
						if(wsSearchCriteria.getBatch() != null) {
							criteria.add(Restrictions.eq("batch.id", wsSearchCriteria.getBatch()));
							if(wsSearchCriteria.getSeatType() != null) {
								criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id",wsSearchCriteria.getSeatType()));
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Returns every process attached to one seat configuration. The inner join to selectionProcess
	 * drops any process without one, and the primitive long parameter cannot be null.
	 */
	@Override
	public List<ProgramSelectionProcess> findSelectionProcessByProBatSeatConfigId(long programBatchSeatConfigurationId) {
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("selectionProcess", "selectionProcess", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigurationId));
		return criteria.list();
	}
	

	/**
	 * Finds open-admission offerings as EligibleProgramModel beans carrying the program id,
	 * printable program name, program group id and seat configuration id. Each of the four filters
	 * is optional, and the program id set applies only when it is non-empty.
	 */
	@Override
	public List<EligibleProgramModel> findEligiblePrograms(Long seatTypeId, Long programGroupId, Long academyLocationId, Set<Long> programIds) {
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("selectionProcess", "selectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "progBatchSeatConf", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConf.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConf.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherAdmissionOpen", Boolean.TRUE));
		if(seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		if(programGroupId != null ) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(programIds != null && programIds.size() > 0) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Each entry pairs an aliased path with the name it takes in the result bean. DAOUtil
		// turns the criteria output into EligibleProgramModel objects, and executeCriteria runs
		// the query.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("programGroup.id", "programGroupId");
		projections.put("progBatchSeatConf.id", "seatConfId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, EligibleProgramModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns processes still active on at least one timeline: the last admission date, the form
	 * sale end date or the form submission end date is now or later. For example, a process whose
	 * admission closed yesterday but whose form submission ends tomorrow is included.
	 */
	@Override
	public List<ProgramSelectionProcess> findAllProgramSelectionProcesses() {
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("programSelectionProcessDocument", "programSelectionProcessDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesAdmissionConfiguration", "programSelectionProcesAdmissionConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStages", "programSelectionProcessStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationSettingConfiguration", "applicationSettingConfiguration", JoinType.LEFT_OUTER_JOIN);
		Date currentDate = new Date();
		// Dates reached through the left joins are null when the association is missing, and a
		// comparison with null is not true in SQL. So only present dates can satisfy this
		// disjunction, and a process with none of the three dates is excluded.
		Disjunction dateOrCondition = Restrictions.disjunction();
		dateOrCondition.add(Restrictions.ge("programSelectionProcesAdmissionConfiguration.lastDateForAdmission", currentDate));
		dateOrCondition.add(Restrictions.ge("applicationSettingConfiguration.formSaleEndDate", currentDate));
		dateOrCondition.add(Restrictions.ge("applicationSettingConfiguration.formSubmissionEndDate", currentDate));
		criteria.add(dateOrCondition);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Returns the application window for one seat configuration: form sale start becomes
	 * applicationStartDate and form submission end becomes applicationEndDate. Returns null when
	 * no process matches the id.
	 */
	@Override
	public ApplicationSettingModel findAdmissionDatesByProgBatchSeatConfigId(Long programBatchSeatConfigurationId) {
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationSettingConfiguration", "applicationSettingConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigurationId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicationSettingConfiguration.formSaleStartDate", "applicationStartDate");
		projections.put("applicationSettingConfiguration.formSubmissionEndDate", "applicationEndDate");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationSettingModel.class);
		return (ApplicationSettingModel) criteria.uniqueResult();
	}
	
	/**
	 * List form of the method above for many seat configurations. The batch id is projected too,
	 * so each result can be matched back to its batch.
	 */
	@Override
	public List<ApplicationSettingModel> findAdmissionDatesByProgBatchSeatConfigIdList(List<Long> programBatchSeatConfigurationIdList) {
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationSettingConfiguration", "applicationSettingConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIdList));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicationSettingConfiguration.formSaleStartDate", "applicationStartDate");
		projections.put("applicationSettingConfiguration.formSubmissionEndDate", "applicationEndDate");
		projections.put("batch.id", "batchId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationSettingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Reads the batch id directly from ProgramBatchSeatConfiguration rather than through a
	 * process. With a null id no restriction is added, so setMaxResults(1) returns the batch id of
	 * whichever configuration row the database yields first; an unknown id returns null.
	 */
	@Override
	public Long findBatchIdByProgramBatchSeatTypeId(Long programBatchSeatConfigurationId) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		if(programBatchSeatConfigurationId != null)
		criteria.add(Restrictions.eq("id",programBatchSeatConfigurationId));
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("batch.id"), "id"));
		return (Long) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Loads the processes of the given seat configurations, keyed by seat configuration id, and
	 * adds each process id to programSelectionProcessIds as a second output. If that set is null,
	 * a new local set is created, so the collected ids are then not visible to the caller.
	 */
	@Override
	public Map<Long, ProgramSelectionProcess> findByProgramBatchSeatConfigurationIds(List<Long> programBatchSeatConfigurationIdList, Set<Long> programSelectionProcessIds) {
		if(programSelectionProcessIds==null) {
			programSelectionProcessIds=new HashSet<>();
		}
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("selectionProcess", "selectionProcess", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcesAdmissionConfiguration", "programSelectionProcesAdmissionConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIdList));
		List<ProgramSelectionProcess> list = executeCriteria(criteria);
		Map<Long, ProgramSelectionProcess> map = new HashMap<>();
		// When two processes share one configuration id, the later one in the result list replaces
		// the earlier in the map, while both ids still enter the set.
		for (ProgramSelectionProcess programSelectionProcess : list) {
			map.put(programSelectionProcess.getProgramBatchSeatConfiguration().getId(), programSelectionProcess);
			programSelectionProcessIds.add(programSelectionProcess.getId());
		}
		return map;
	}

	/**
	 * Returns seat configuration ids whose last admission date is before today and whose
	 * application reject date is on or before today. Both tests compare against midnight at the
	 * start of today.
	 */
	@Override
	public List<Long> findPBSIdsBasedOnAppRejectionDate() {
		// Formatting and reparsing with a date-only pattern drops the time of day in the JVM's
		// default time zone; for example, today at 15:40 becomes today at 00:00. If the parse
		// fails, the catch only logs and leaves the value null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date dateWithoutTime = null;
		try {
			dateWithoutTime = sdf.parse(sdf.format(new Date()));
		} catch (ParseException e) {
			logger.error("findPBSIdsBasedOnAppRejectionDate", e);
		}
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("programSelectionProcesAdmissionConfiguration", "programSelectionProcesAdmissionConfiguration", JoinType.LEFT_OUTER_JOIN);
		// If truncation failed, the current instant is used instead, which also admits a last
		// admission date that fell earlier today.
		if(dateWithoutTime == null )
		{
		criteria.add(Restrictions.lt("programSelectionProcesAdmissionConfiguration.lastDateForAdmission", new Date()));
		criteria.add(Restrictions.le("programSelectionProcesAdmissionConfiguration.applicationRejectDateAsOn", new Date()));
		}
		else
		{
		// Strictly before midnight means the last admission day must be yesterday or earlier,
		// while the reject date may equal today's midnight. Processes without an admission
		// configuration have null dates and are not returned.
		criteria.add(Restrictions.lt("programSelectionProcesAdmissionConfiguration.lastDateForAdmission", dateWithoutTime));
		criteria.add(Restrictions.le("programSelectionProcesAdmissionConfiguration.applicationRejectDateAsOn", dateWithoutTime));
		}
		// Reads the seat configuration id through the foreign key, one value per matching process.
		criteria.setProjection(Projections.property("programBatchSeatConfiguration.id"));
		return criteria.list();
	}

	/**
	 * Paged search with fewer direct filters than findByProgramGroupCriteria: it adds no date,
	 * cycle status, form submission, batch, seat type, group or category restrictions of its own.
	 * filterCriteria still adds group, academy, location and the nested batch and seat type rules.
	 * Alias and registration type handling, the status 'C' exclusion, ordering, distinct and
	 * paging match that method.
	 */
	@Override
	public List<ProgramSelectionProcess> findBySelectionProcessCriteria(ProgSlctnProcessSearchCriteria progSlctnProcessSearchCriteria) {
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("selectionProcess", "selectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(progSlctnProcessSearchCriteria.getRegistrationTypeId() != null) {
			criteria.createAlias("program.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
		}
		else if(progSlctnProcessSearchCriteria.getRegistrationTypeId() == null && progSlctnProcessSearchCriteria.getRegistrationTypeEnum() != null) {
			criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		}
		if(progSlctnProcessSearchCriteria.getRegistrationTypeId() == null && progSlctnProcessSearchCriteria.getRegistrationTypeEnum() == null) {
			criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		}
		criteria.add(Restrictions.ne("program.status", 'C'));
		if (progSlctnProcessSearchCriteria.getWhetherAdmissionOpen() != null) {
			criteria.add(Restrictions.eq("whetherAdmissionOpen", progSlctnProcessSearchCriteria.getWhetherAdmissionOpen()));
		}
		if(progSlctnProcessSearchCriteria.getIntakeYearId() != null){
			criteria.add(Restrictions.eq("intakeYear.id",progSlctnProcessSearchCriteria.getIntakeYearId()));
		}
		if(progSlctnProcessSearchCriteria.getModeOfDeliveryId() != null){
			criteria.add(Restrictions.eq("modeOfDelivery.id",progSlctnProcessSearchCriteria.getModeOfDeliveryId()));
		}
		if (progSlctnProcessSearchCriteria.getProgramId() != null && !progSlctnProcessSearchCriteria.getProgramId().isEmpty()) {
			criteria.add(Restrictions.in("program.id", progSlctnProcessSearchCriteria.getProgramId()));
		}
		if (progSlctnProcessSearchCriteria.getAcademyLocationId() != null && !progSlctnProcessSearchCriteria.getAcademyLocationId().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", progSlctnProcessSearchCriteria.getAcademyLocationId()));
		}
		if (progSlctnProcessSearchCriteria.getFormSale() != null && progSlctnProcessSearchCriteria.getFormSale()) {
			criteria.add(Restrictions.eq("formSaleStatus", true));
		}
		filterCriteria(progSlctnProcessSearchCriteria, criteria);
		criteria.addOrder(Order.asc("program.programName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.populatePaginationCriteria(progSlctnProcessSearchCriteria.getDataListCriteria(), criteria);
		return criteria.list();
	}

	/**
	 * Returns flat AdmissionSetupUpdateModel rows, filtered by optional academy location, intake
	 * year, group, program, batch, seat type, cycle status suffix and admission date range.
	 */
	@Override
	public List<AdmissionSetupUpdateModel> findByAdmissionSetupUpdateCriteria(WSAdmissionSetupUpdateModel wsAdmissionSetupUpdateModel) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("selectionProcess", "selectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesAdmissionConfiguration", "programSelectionProcesAdmissionConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationSettingConfiguration", "applicationSettingConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesAdmissionConfiguration.approverAuthority", "approverAuthority", JoinType.LEFT_OUTER_JOIN);

		if(wsAdmissionSetupUpdateModel.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", wsAdmissionSetupUpdateModel.getAcademyLocationId()));
		}
		if(wsAdmissionSetupUpdateModel.getIntakeYearId() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", wsAdmissionSetupUpdateModel.getIntakeYearId()));
		}

		if(wsAdmissionSetupUpdateModel.getProgramGroupId() != null) {
			criteria.add(Restrictions.eq("programGroup.id", wsAdmissionSetupUpdateModel.getProgramGroupId()));
		}

		if(wsAdmissionSetupUpdateModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", wsAdmissionSetupUpdateModel.getProgramId()));
		}

		if(wsAdmissionSetupUpdateModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", wsAdmissionSetupUpdateModel.getBatchId()));
		}

		if(wsAdmissionSetupUpdateModel.getSeatTypeId() != null) {
			criteria.add(Restrictions.eq("seatType.id", wsAdmissionSetupUpdateModel.getSeatTypeId()));
		}


		if (wsAdmissionSetupUpdateModel.getAdmissionCycleStatus() != null && wsAdmissionSetupUpdateModel.getAdmissionCycleStatus().endsWith("OPEN")) {
			criteria.add(Restrictions.eq("whetherAdmissionOpen", true));
		}

		if (wsAdmissionSetupUpdateModel.getAdmissionCycleStatus() != null && wsAdmissionSetupUpdateModel.getAdmissionCycleStatus().endsWith("CLOSED")) {
			criteria.add(Restrictions.eq("whetherAdmissionOpen", false));
		}



		if(wsAdmissionSetupUpdateModel.getDateFrom() != null) {
			criteria.add(Restrictions.ge("programSelectionProcesAdmissionConfiguration.admissionProcessStartDate", wsAdmissionSetupUpdateModel.getDateFrom()));
		}
		if(wsAdmissionSetupUpdateModel.getDateTo() != null) {
			criteria.add(Restrictions.le("programSelectionProcesAdmissionConfiguration.lastDateForAdmission", wsAdmissionSetupUpdateModel.getDateTo()));
		}
		// These not-null checks keep only processes whose four application setting dates and two
		// admission dates are all filled in. They also drop processes lacking either
		// configuration, since the left joins give null there.
		criteria.add(Restrictions.isNotNull("applicationSettingConfiguration.formSaleStartDate"));
		criteria.add(Restrictions.isNotNull("applicationSettingConfiguration.formSaleEndDate"));
		criteria.add(Restrictions.isNotNull("applicationSettingConfiguration.formSubmissionStartDate"));
		criteria.add(Restrictions.isNotNull("applicationSettingConfiguration.formSubmissionEndDate"));
		criteria.add(Restrictions.isNotNull("programSelectionProcesAdmissionConfiguration.admissionProcessStartDate"));
		criteria.add(Restrictions.isNotNull("programSelectionProcesAdmissionConfiguration.lastDateForAdmission"));

		// Each entry pairs a property path with the bean property it fills. Note that the boolean
		// whetherAdmissionOpen fills admissionCycleStatus and lastDateForAdmission fills
		// admissionProcessEndDate.
		projections.put("id", "id");
		projections.put("academyLocation.displayName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("seatType.seatName", "seatType");
		projections.put("batch.batchName", "batchName");
		projections.put("selectionProcess.name", "selectionProcessName");
		projections.put("formSaleStatus", "formSaleStatus");
		projections.put("formSubmissionStatus", "formSubmissionStatus");
		projections.put("admissionOfferStatus", "admissionOfferStatus");
		projections.put("whetherAdmissionOpen", "admissionCycleStatus");
		projections.put("applicationSettingConfiguration.formSaleStartDate", "applicationFormSaleStartDate");
		projections.put("applicationSettingConfiguration.formSaleEndDate", "applicationFormSaleEndDate");
		projections.put("applicationSettingConfiguration.formSubmissionStartDate", "applicationFormSubmissionStartDate");
		projections.put("applicationSettingConfiguration.formSubmissionEndDate", "applicationFormSubmissionEndDate");
		projections.put("programSelectionProcesAdmissionConfiguration.whetherofferLetterApplicable", "offerLetterApplicable");
		projections.put("programSelectionProcesAdmissionConfiguration.admissionOfferStartDate", "admissionOfferStartDate");
		projections.put("programSelectionProcesAdmissionConfiguration.admissionOfferEndDate", "admissionOfferEndDate");
		projections.put("programSelectionProcesAdmissionConfiguration.offerLetterIssueProcess", "offerLetterIssueProcess");
		projections.put("programSelectionProcesAdmissionConfiguration.offerLetterAcceptDaysLimit", "maxDaysToAcceptOfferLetter");
		projections.put("programSelectionProcesAdmissionConfiguration.offerLetterExpiryDate", "offerLetterExpiryDate");
		projections.put("programSelectionProcesAdmissionConfiguration.whetherProvisionalOfferApplicable", "provisionalOfferApplicable");
		projections.put("programSelectionProcesAdmissionConfiguration.proAdmissionOfferStartDate", "provisionalOfferStartDate");
		projections.put("programSelectionProcesAdmissionConfiguration.proAdmissionOfferEndDate", "provisionalOfferEndDate");
		projections.put("programSelectionProcesAdmissionConfiguration.proOfferLetterIssueProcess", "provisionalOfferLetterIssueProcess");
		projections.put("programSelectionProcesAdmissionConfiguration.proOfferLetterAcceptDaysLimit", "maxDaysToAcceptProvisionalOffer");
		projections.put("programSelectionProcesAdmissionConfiguration.proOfferLetterExpiryDate", "provisionalOfferLetterExpiryDate");
		projections.put("programSelectionProcesAdmissionConfiguration.admissionProcessStartDate", "admissionProcessStartDate");
		projections.put("programSelectionProcesAdmissionConfiguration.lastDateForAdmission", "admissionProcessEndDate");
		projections.put("programSelectionProcesAdmissionConfiguration.whetherAllowBackDateAdmission", "allowBackDateAdmission");
		projections.put("programSelectionProcesAdmissionConfiguration.admissionBackDays", "backDays");
		projections.put("programSelectionProcesAdmissionConfiguration.whetherTrialAdmissionAllowed", "allowTrialAdmission");
		projections.put("programSelectionProcesAdmissionConfiguration.trialAdmissionEndDate", "trialEndDate");
		projections.put("programSelectionProcesAdmissionConfiguration.allowProvisionalAdmission", "allowProvisionalAdmission");
		projections.put("programSelectionProcesAdmissionConfiguration.lastDateForConfirmation", "lastDateToFulfilConfirmationRequirement");
		// approverAuthority is left joined, so a configuration without an approver gives a null
		// print name and code rather than dropping the row.
		projections.put("approverAuthority.printName", "approvalAuthorityPrintName");
		projections.put("approverAuthority.code", "approvalAuthorityCode");
		projections.put("programSelectionProcesAdmissionConfiguration.referenceLetterSubmissionDeadline", "referenceLetterSubmissionDeadline");
		projections.put("programSelectionProcesAdmissionConfiguration.remark", "remarks");
		projections.put("programSelectionProcesAdmissionConfiguration.offerLetterIssuancePotential", "offerLetterIssuancePotential");


		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AdmissionSetupUpdateModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Starts from Program rather than ProgramSelectionProcess and returns one row per program,
	 * batch, seat configuration and process combination whose process has form sale, form
	 * submission and admission all open. A null programId lifts the program restriction and
	 * returns such rows for every program.
	 */
	@Override
	public List<WsAdmissionOpenProgramDetails> findAdmissionOpenProgramDetailsByProgramId(Long programId) {
		Criteria criteria= getCriteria(Program.class);//programSelectionProcess has app open bolean
		criteria.createAlias("academyLocation","academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("programGroup","programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("programCategory","programCategory", JoinType.INNER_JOIN);
		// programCESM and its group are optional, so a program without them still appears, with a
		// null programGroupCesmId.
		criteria.createAlias("programCESM","programCESM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCESM.programGroupCESM","programGroupCESM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches","batches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.modeOfDelivery","modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.intakeYear","intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.progBatchSeatConfigs","progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.seatType","seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses","programSelectionProcesses", JoinType.LEFT_OUTER_JOIN);
		if(programId!=null)
		criteria.add(Restrictions.eq("id",programId));
		// These restrictions on the left-joined processes discard rows where no process exists, so
		// that join acts as an inner join for the result.
		criteria.add(Restrictions.eq("programSelectionProcesses.formSaleStatus",true));
		criteria.add(Restrictions.eq("programSelectionProcesses.formSubmissionStatus",true));
		criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen",true));
		 Map<String,String> projections = DAOUtil.getProjectionInstance();
			projections.put("id","programId");
			projections.put("programCategory.id","programCategoryId");
			projections.put("progBatchSeatConfigs.id","progBatchSeatConfigId");
			projections.put("programGroupCESM.id", "programGroupCesmId");
			projections.put("batches.id","batchId");
			projections.put("modeOfDelivery.id","modeOfDeliveryId");
			projections.put("seatType.seatName","seatType");
			projections.put("intakeYear.id","intakeYearId");
			projections.put("academyLocation.id","academyLocationId");
			ProjectionList proList = Projections.projectionList();
			// Rows come back with the highest process id first.
			criteria.addOrder(Order.desc("programSelectionProcesses.id"));
			DAOUtil.transformResultListToBeanClass(criteria, projections,proList,WsAdmissionOpenProgramDetails.class);
			return executeCriteria(criteria);
		
	}

	@Override
	public Boolean findByPbsIdWhetherAdmissionOpen(Long pbsId) {
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("selectionProcess", "selectionProcess", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbsId));
		criteria.setProjection(Projections.property("whetherAdmissionOpen"));
		return  (Boolean) criteria.uniqueResult();
	}

	/**
	 * Returns those of the given seat configuration ids that have an open process with all six
	 * application and admission dates set. The second setProjection replaces the first, and
	 * grouping by configuration id returns each qualifying id once even when several processes
	 * match.
	 */
	@Override
	public List<Long> findByProgBatchSeatConfigIds(List<Long> pbstIds) {
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesAdmissionConfiguration", "programSelectionProcesAdmissionConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationSettingConfiguration", "applicationSettingConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIds));
		criteria.add(Restrictions.eq("whetherAdmissionOpen", Boolean.TRUE));
		criteria.add(Restrictions.isNotNull("applicationSettingConfiguration.formSaleStartDate"));
		criteria.add(Restrictions.isNotNull("applicationSettingConfiguration.formSaleEndDate"));
		criteria.add(Restrictions.isNotNull("applicationSettingConfiguration.formSubmissionStartDate"));
		criteria.add(Restrictions.isNotNull("applicationSettingConfiguration.formSubmissionEndDate"));
		criteria.add(Restrictions.isNotNull("programSelectionProcesAdmissionConfiguration.admissionProcessStartDate"));
		criteria.add(Restrictions.isNotNull("programSelectionProcesAdmissionConfiguration.lastDateForAdmission"));
		criteria.setProjection(Projections.property("programBatchSeatConfiguration.id"));
		criteria.setProjection(Projections.groupProperty("programBatchSeatConfiguration.id"));
		return executeCriteria(criteria);
	}

	/**
	 * Returns the process ids for the given seat configurations, or every process id when the list
	 * is null or empty. The inner join drops processes without a seat configuration.
	 */
	@Override
	public List<Long> findByProgramBatchSeatConfiguration(List<Long> programBatchSeatConfigurationIds) {
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		if(programBatchSeatConfigurationIds != null && !programBatchSeatConfigurationIds.isEmpty()){
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
		}
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}

	/**
	 * Counterpart of findAllProgramSelectionProcesses: returns processes where at least one of the
	 * last admission date, form sale end date or form submission end date is now or earlier. A
	 * process can appear in both lists, for example when form sale has ended but the last
	 * admission date is still ahead.
	 */
	@Override
	public List<ProgramSelectionProcess> findAllProgramSelectionProcessesForEndAdmissionProcess() {
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("programSelectionProcessDocument", "programSelectionProcessDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesAdmissionConfiguration", "programSelectionProcesAdmissionConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStages", "programSelectionProcessStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationSettingConfiguration", "applicationSettingConfiguration", JoinType.LEFT_OUTER_JOIN);

		Date currentDate = new Date();

		// As in the other date disjunction, a missing configuration gives null dates that match
		// nothing, so a process lacking all three dates is not returned.
		Disjunction dateOrCondition = Restrictions.disjunction();
		dateOrCondition.add(Restrictions.le("programSelectionProcesAdmissionConfiguration.lastDateForAdmission", currentDate));

		dateOrCondition.add(Restrictions.le("applicationSettingConfiguration.formSaleEndDate", currentDate));
		dateOrCondition.add(Restrictions.le("applicationSettingConfiguration.formSubmissionEndDate", currentDate));
		criteria.add(dateOrCondition);
		// The document and stage joins can repeat a process row, and this transformer keeps each
		// process once in the returned list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
}
