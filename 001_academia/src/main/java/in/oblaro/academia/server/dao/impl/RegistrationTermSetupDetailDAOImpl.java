/*
 * Reads registration setups and their related records through Hibernate Criteria queries. Most
 * methods start from a RegistrationTermSetupDetail, though some start from a child entity or a
 * period configuration. Each method builds a fresh criteria, joins associations under aliases, and
 * adds a restriction for each argument that is non-null or non-empty. It then returns whole
 * entities, or projects chosen properties into flat beans or maps, and runs the query through the
 * inherited executeCriteria or uniqueResult. The methods keep no state between calls and need no
 * call order. A null filter argument usually widens the search instead of narrowing it.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSRegistrationGuidelines;
import in.oblaro.academia.common.wsentity.WSRegistrationSetupAddress;
import in.oblaro.academia.common.wsentity.WSRegistrationSetupParentDetails;
import in.oblaro.academia.common.wsentity.WSRegistrationTermSetupDetailModel;
import in.oblaro.academia.common.wsentity.WSStudentPreRegistrationModel;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationRules;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationValidations;
import in.oblaro.academia.common.wsentity.WSTermwiseCourseRegistration;
import in.oblaro.academia.server.dao.RegistrationTermSetupDetailDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.RegistrationGuidelines;
import in.oblaro.academia.server.entity.RegistrationInstructionsContent;
import in.oblaro.academia.server.entity.RegistrationRules;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.StudentProfileLink;
import in.oblaro.academia.server.entity.TermWiseAdditionalSetup;
import in.oblaro.academia.server.entity.TermWiseProfileUpdate;
import in.oblaro.academia.server.entity.TermWiseRegistrationContract;
import in.oblaro.academia.server.entity.TermWiseRegistrationDocumentSetup;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.entity.TermwisePeriodRegistration;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository under the bean name "registrationTermSetupDetailDAO", so
 * anything injecting by that name gets this class with the generic operations typed to
 * RegistrationTermSetupDetail and Long keys.
 */
@Repository(value = "registrationTermSetupDetailDAO")
public class RegistrationTermSetupDetailDAOImpl extends GenericDAOImpl<RegistrationTermSetupDetail, Long> implements RegistrationTermSetupDetailDAO {

	/**
	 * Hands the entity class to the generic base so its inherited operations act on
	 * RegistrationTermSetupDetail.
	 */
	public RegistrationTermSetupDetailDAOImpl() {
		super(RegistrationTermSetupDetail.class);
	}

	/**
	 * Returns id and name pairs of setups, narrowed by term, name fragment, program, batch or
	 * period when given. The period and batch joins are left outer, so with no program, batch or
	 * period filter a setup with no mapped period still appears. Once one of those filters is set,
	 * such a setup drops out because its joined columns are null. With no distinct step, a setup
	 * mapped to several matching periods comes back once per period.
	 */
	@Override
	public List<WSNameValue> getRegistrationTermSetupList(Long academicTerm, String registrationSetupName, Long programId, Long batchId, Long periodId) {

		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("programBatchPeriodConfigurations", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		if (academicTerm != null) {
			// The term is matched on the setup's own academic term, not on a period's.
			criteria.add(Restrictions.eq("academicTerm.id", academicTerm));
		}
		if (registrationSetupName != null && StringUtils.isNotBlank(registrationSetupName)) {
			// The fragment is wrapped in % on both sides and matched case-insensitively, so "fall"
			// finds "Fall Intake"; a % or _ typed inside the fragment also works as an SQL
			// wildcard.
			criteria.add(Restrictions.ilike("registrationSetupName", "%" + registrationSetupName + "%"));
		}

		if (programId != null) {
			// Program is reached through the batch of each joined period, because the setup itself
			// is only linked to periods.
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.addOrder(Order.asc("registrationSetupName"));

		// The map pairs each entity property path with the bean field it fills; here the setup id
		// goes to id and the setup name to value on WSNameValue.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("registrationSetupName", "value");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return super.executeCriteria(criteria);
	}

	/**
	 * Lists the registration terms (id, code, value) reached from setups through their course
	 * registrations. Each setup is joined to its course registrations, their terms and its
	 * periods, so one term can repeat once per matching course registration and period. A setup
	 * with no course registration yields a row with null id, code and value when no term-name
	 * filter is set.
	 */
	@Override
	public List<NameValueModel> getRegistrationTermListByRegistrationTermSetupId(Long academicTerm, Long registrationSetupId, String registrationTermName, Long programId, Long batchId,
			Long periodId) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termwiseCourseRegistrations", "termwiseCourseRegistration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termwiseCourseRegistration.registrationTerm", "registrationTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfigurations", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		if (academicTerm != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTerm));
		}
		if (registrationSetupId != null) {
			criteria.add(Restrictions.eq("id", registrationSetupId));
		}

		if (registrationTermName != null && StringUtils.isNotBlank(registrationTermName)) {
			// The text matches if it appears anywhere in either the term's display value or its
			// code, ignoring case; "sem" matches both the code "SEM1" and the value "Semester
			// One".
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("registrationTerm.itemValue", registrationTermName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("registrationTerm.itemCode", registrationTermName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Sorting uses the term's display value, the same field returned as value.
		criteria.addOrder(Order.asc("registrationTerm.itemValue"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The projected id, code and value all come from the registration term, not from the
		// setup, so callers get term records even though the query starts from setups.
		projections.put("registrationTerm.id", "id");
		projections.put("registrationTerm.itemCode", "code");
		projections.put("registrationTerm.itemValue", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return super.executeCriteria(criteria);
	}

	/**
	 * Loads one setup by id with a wide set of left-outer joins reaching its course and period
	 * registrations, profile updates and links, document setups, additional setup, contract,
	 * rules, validations and late-fee configuration. Being left outer, none of these joins can
	 * remove the setup when a part is missing.
	 */
	@Override
	public RegistrationTermSetupDetail findById(Long id) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termwiseCourseRegistrations", "termwiseCourseRegistration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termwisePeriodRegistrations", "termwisePeriodRegistrations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termWiseProfileUpdates", "termWiseProfileUpdates", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termWiseProfileUpdates.termWiseProfileLinks", "termWiseProfileLinks", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termWiseProfileLinks.registrationSetupAddress", "registrationSetupAddress", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termWiseProfileLinks.registrationSetupParentDetails", "registrationSetupParentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termwiseCourseRegistration.registrationTerm", "registrationTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termWiseRegistrationDocumentSetups", "termWiseRegistrationDocumentSetups", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termWiseRegistrationDocumentSetups.termWiseRegistrationDocuments", "termWiseRegistrationDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termWiseRegistrationDocuments.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termWiseAdditionalSetup", "termWiseAdditionalSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termWiseAdditionalSetup.document", "document", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("termWiseRegistrationContract", "termWiseRegistrationContract", JoinType.LEFT_OUTER_JOIN);
		// The contract's document gets the alias contractDocument because "document" is already
		// used for the additional setup's document, and one criteria cannot hold the same alias
		// twice.
		criteria.createAlias("termWiseRegistrationContract.document", "contractDocument", JoinType.LEFT_OUTER_JOIN);
		// The contract document's creator is aliased regCreatedBy to keep it apart from createdBy,
		// the additional setup document's creator below.
		criteria.createAlias("contractDocument.createdBy", "regCreatedBy", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("termWiseRegistrationRules", "termWiseRegistrationRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termWiseRegistrationValidations", "termWiseRegistrationValidations", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("termwiseCourseRegistrations.lateFeeConfigurationSetUp", "lateFeeConfigurationSetUp", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lateFeeConfigurationSetUp.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lateFeeConfigurationSetUp.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lateFeeConfigurationSetUp.feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lateFeeConfigurationSetUp.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.copyFromFeePlanId", "copyFromFeePlanId", JoinType.LEFT_OUTER_JOIN);
		// The fee plan rule's own parent rule is aliased feePlanRule1 because feePlanRule already
		// names the rule joined above.
		criteria.createAlias("feePlanRule.feePlanRule", "feePlanRule1", JoinType.LEFT_OUTER_JOIN);

		// The id is the only restriction; every join above exists only to reach related records in
		// the same query.
		criteria.add(Restrictions.eq("id", id));

		// The collection joins repeat the setup once per combination of joined children, but all
		// those rows map to the same entity instance in the session, which uniqueResult accepts
		// and returns; null comes back when no setup has this id.
		return (RegistrationTermSetupDetail) criteria.uniqueResult();
	}

	/**
	 * Returns whole setup entities for the setup grid, filtered by location, term, setup id,
	 * registration term, program, batch and period, newest id first, and paged when
	 * dataListCriteria is given.
	 */
	@Override
	public List<RegistrationTermSetupDetail> getRegistrationSetupGridList(List<Long> academyLocationIds, Long academicTerm, Long registrationSetupNameId, Long registrationTermId,
			DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId) {

		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termwisePeriodRegistrations", "termwisePeriodRegistrations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfigurations", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termwiseCourseRegistrations", "termwiseCourseRegistration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termWiseProfileUpdates", "termWiseProfileUpdates", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// Locations narrow the result only when an academic term is also given; with a null term
		// the location list is ignored. The academyLocation alias is created only here because
		// only this filter needs it.
		if (academyLocationIds != null && !academyLocationIds.isEmpty() && academicTerm != null) {
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (academicTerm != null) {
			// The term filter works on the setup's own academic term.
			criteria.add(Restrictions.eq("academicTerm.id", academicTerm));
		}
		if (registrationSetupNameId != null) {
			criteria.add(Restrictions.eq("id", registrationSetupNameId));
		}
		if (registrationTermId != null) {
			// The registration-term join is created only when filtering by term, so the query does
			// not join terms it does not test.
			criteria.createAlias("termwiseCourseRegistration.registrationTerm", "registrationTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("registrationTerm.id", registrationTermId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}

		// The collection joins return a setup once per joined child row; this transformer keeps
		// one entity per distinct setup.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.desc("id"));

		if (dataListCriteria != null) {
			// Paging comes from dataListCriteria through DAOUtil; with null, every matching setup
			// is returned.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return super.executeCriteria(criteria);
	}

	/**
	 * Finds other setups already using the given name, for a duplicate check. The id excludes the
	 * record being edited, so saving a setup under its own unchanged name does not flag itself.
	 * Matching is exact and spans all academic terms. An empty result means the name is free. With
	 * a null or blank name no name filter is added, and every setup other than the given id is
	 * returned.
	 */
	@Override
	public List<NameValueModel> checkDuplicateRegistrationSetupName(Long id, String registrationSetupName) {
		Criteria criteria = super.getCriteria();

		if (id != null) {
			criteria.add(Restrictions.ne("id", id));
		}

		if (registrationSetupName != null && StringUtils.isNotBlank(registrationSetupName)) {
			criteria.add(Restrictions.eq("registrationSetupName", registrationSetupName));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("registrationSetupName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return super.executeCriteria(criteria);
	}

	/**
	 * Lists every student profile link as id, name and sequence, ordered by sequenceNo, with no
	 * filter.
	 */
	@Override
	public List<WSNameValue> getStudentProfileLinks() {
		Criteria criteria = super.getCriteria(StudentProfileLink.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("linkName", "value");
		projections.put("sequenceNo", "sequence");
		criteria.addOrder(Order.asc("sequenceNo"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return super.executeCriteria(criteria);
	}

	/**
	 * Lists program, batch, period and location names for the periods mapped to setups, paged when
	 * dataListCriteria is given. Unlike the grid queries, the location list filters on its own
	 * here and needs no academic term. The projection is set directly, and aliasToBean copies each
	 * aliased column into the WSRegistrationTermSetupDetailModel property of the same name.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSRegistrationTermSetupDetailModel> getRegistrationSetupMappedProgramPeriodList(Long registrationSetupId, List<Long> academyLocationIds, Long academicTerm,
			Long registrationTermId, Long programId, Long batchId, Long periodId, DataListCriteria dataListCriteria) {

		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);

		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfigurations", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfigurations.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (registrationSetupId != null) {
			criteria.add(Restrictions.eq("id", registrationSetupId));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (academicTerm != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTerm));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("program.programName"), "programName");
		proList.add(Projections.property("batch.batchName"), "batchName");
		proList.add(Projections.property("programBatchPeriodConfiguration.programPeriodName"), "periodName");
		proList.add(Projections.property("academyLocation.displayName"), "academyLocationName");

		criteria.setProjection(proList);
		// Rows sort by location display name first, then by program sequence within a location.
		criteria.addOrder(Order.asc("academyLocation.displayName"));
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.setResultTransformer(Transformers.aliasToBean(WSRegistrationTermSetupDetailModel.class));

		return super.executeCriteria(criteria);
	}

	/**
	 * Counts student entries with an enrolled or request-received status in the periods mapped to
	 * a setup. Each row is one student entry in one period, so a setup with two periods holding 3
	 * and 2 such entries returns 5. A student listed in both periods counts twice. With a null id
	 * the count covers all setups.
	 */
	@Override
	public Long getMappedPeriodEnrolledStudentCount(Long registrationSetupId) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		// Inner joins keep only setups that have periods with batch students, so a setup with
		// neither counts 0 rather than failing.
		criteria.createAlias("programBatchPeriodConfigurations", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.programBatchStudents", "programBatchStudent", JoinType.INNER_JOIN);

		if (registrationSetupId != null) {
			criteria.add(Restrictions.eq("id", registrationSetupId));
		}
		Disjunction disjunction = Restrictions.disjunction();
		// Either status counts; students in any other promotion enrollment status are left out.
		disjunction.add(Restrictions.eq("programBatchStudent.promotionEnrollmentStatus", PromotionEnrollmentStatus.ENROLLED));
		disjunction.add(Restrictions.eq("programBatchStudent.promotionEnrollmentStatus", PromotionEnrollmentStatus.REQUEST_RECEIVED));
		criteria.add(disjunction);

		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();

		return totalRecord.longValue();
	}

	/**
	 * Finds the setup with this exact name in the given term. uniqueResult returns null when none
	 * matches and throws Hibernate's NonUniqueResultException if two distinct setups match.
	 */
	@Override
	public RegistrationTermSetupDetail findSetupDetailsByName(String setupName, Long academicTerm) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("registrationSetupName", setupName));
		criteria.add(Restrictions.eq("academicTerm.id", academicTerm));
		return (RegistrationTermSetupDetail) criteria.uniqueResult();
	}

	/**
	 * Returns setups of a term, or of all terms when the term is null, ordered by name. The result
	 * objects are of the entity class itself but carry only id and registrationSetupName, because
	 * only those two properties are projected.
	 */
	@Override
	public List<RegistrationTermSetupDetail> findAll(Long academicTerm) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		if(academicTerm !=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTerm));
		}

		criteria.addOrder(Order.asc("registrationSetupName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("registrationSetupName", "registrationSetupName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, RegistrationTermSetupDetail.class);

		return super.executeCriteria(criteria);
	}

	/**
	 * Loads one TermwiseCourseRegistration by its own id, returning null when none has it.
	 */
	@Override
	public TermwiseCourseRegistration findByCourseId(Long courseRegistrationId) {
		Criteria criteria = super.getCriteria(TermwiseCourseRegistration.class);
		criteria.add(Restrictions.eq("id", courseRegistrationId));
		return (TermwiseCourseRegistration) criteria.uniqueResult();
	}

	/**
	 * Lists programs offered through setups' periods, filtered by location, term and a name or
	 * code fragment. Inner joins drop setups without a period, a batch or a program. The term
	 * filter tests the period's academic term, not the setup's.
	 */
	@Override
	public List<NameValueModel> findAllProgramsByAcademyLocationAcademicTerm(List<Long> academyLocationIds, Long academicTermId, String name) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("programBatchPeriodConfigurations", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (name != null && !name.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// Restrictions.like with MatchMode.ANYWHERE wraps the text in % but adds no case
			// folding of its own, so whether "bsc" matches "BSc" depends on the database
			// collation. The term-name search above uses ilike instead.
			nameDisjunction.add(Restrictions.like("program.programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "value");
		projections.put("program.programSequence", "sequence");
		// secondId carries the setup id next to the program fields.
		projections.put("id", "secondId");

		ProjectionList proList = Projections.projectionList();
		// The ProjectionList is pre-seeded with a group-by on program id and handed to DAOUtil
		// with the map, so rows are grouped per program.
		proList.add(Projections.groupProperty("program.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return super.executeCriteria(criteria);
	}

	/**
	 * Lists batches of periods mapped to setups, optionally for one period term and one program.
	 * Rows come newest start date first, then by batch name. With no distinct step, a batch can
	 * repeat once per mapped period.
	 */
	@Override
	public List<NameValueModel> findAllBatchesByProgramId(Long academicTermId, Long programId) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("programBatchPeriodConfigurations", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "id");
		projections.put("batch.printName", "value");
		// printName fills value and batchName fills code, so callers display the print name and
		// keep the batch name as the code.
		projections.put("batch.batchName", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return super.executeCriteria(criteria);
	}

	/**
	 * Lists periods of setups for a batch and a period term, ordered by programPeriodSeq, with
	 * printName as value and programPeriodName as code; a null argument drops its filter.
	 */
	@Override
	public List<NameValueModel> findAllPeriodsByBatchId(Long batchId, Long academicTermId) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("programBatchPeriodConfigurations", "period", JoinType.INNER_JOIN);

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		}

		criteria.addOrder(Order.asc("period.programPeriodSeq"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "id");
		projections.put("period.printName", "value");
		projections.put("period.programPeriodName", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return super.executeCriteria(criteria);
	}

	/**
	 * Loads one TermwisePeriodRegistration by id, or null when none has it.
	 */
	@Override
	public TermwisePeriodRegistration findByPeriodRegistrationId(Long periodRegistrationId) {
		Criteria criteria = super.getCriteria(TermwisePeriodRegistration.class);
		criteria.add(Restrictions.eq("id", periodRegistrationId));

		return (TermwisePeriodRegistration) criteria.uniqueResult();
	}

	/**
	 * Returns raw maps keyed by the alias names below, one row for each pairing of a period in the
	 * batch with one of its setup's course registrations. For example, two periods and two course
	 * registrations give four rows. The equality on the joined batch column drops setups with no
	 * period in that batch, despite the left joins. Rows sort by period id.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> getTermWisePeriodRegistrationByBatchId(Long batchId) {

		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);

		criteria.createAlias("termwiseCourseRegistrations", "termwiseCourseRegistrations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfigurations", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "programPeriodName");
		projections.put("termwiseCourseRegistrations.studentStartDateTime", "studentPeriodStartDate");
		projections.put("termwiseCourseRegistrations.studentEndDateTime", "studentPeriodEndDate");
		projections.put("id", "id");
		projections.put("registrationSetupName", "registrationSetupName");
		projections.put("termwiseCourseRegistrations.adminStartDateTime", "adminStartDateTime");
		projections.put("termwiseCourseRegistrations.adminEndDateTime", "adminEndDateTime");

		criteria.addOrder(Order.asc("period.id"));

		DAOUtil.createProjection(criteria, projections);

		return super.executeCriteria(criteria);
	}

	/**
	 * Lists the profile links a student must update for a period and setup. createAlias with no
	 * join type is an inner join, so a setup appears only with a period, a profile update and a
	 * link. Each row carries the setup id, the update id in secondId, the update window in date
	 * and tillDate, and the link name with its sequence.
	 */
	@Override
	public List<NameValueModel> getStudentProfileLinkDetail(Long periodId, Long registrationSetupId) {

		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("programBatchPeriodConfigurations", "period");
		criteria.createAlias("termWiseProfileUpdates", "termWiseProfileUpdate");
		criteria.createAlias("termWiseProfileUpdates.termWiseProfileLinks", "termWiseProfileLink");

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));

		}
		if (registrationSetupId != null) {
			criteria.add(Restrictions.eq("id", registrationSetupId));
		}
		// Only updates marked applicable and links marked selected count; an unselected link is
		// never returned even if the update applies.
		criteria.add(Restrictions.eq("termWiseProfileUpdate.isProfileUpdateApplicable", Boolean.TRUE));
		criteria.add(Restrictions.eq("termWiseProfileLink.isSelected", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("termWiseProfileUpdate.id", "secondId");
		projections.put("termWiseProfileUpdate.startDate", "date");
		projections.put("termWiseProfileUpdate.endDate", "tillDate");
		projections.put("termWiseProfileLink.linkName", "value");
		projections.put("termWiseProfileLink.sequenceNo", "sequence");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return super.executeCriteria(criteria);

	}

	/**
	 * Returns ids of applicable profile updates whose setup is mapped to the period. With a null
	 * period every applicable update is returned, repeated once per period its setup is mapped to.
	 */
	@Override
	public List<NameValueModel> getTermWiseProfileUpdates(Long periodId) {
		Criteria criteria = super.getCriteria(TermWiseProfileUpdate.class);
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail");
		criteria.createAlias("registrationTermSetupDetail.programBatchPeriodConfigurations", "period");

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.add(Restrictions.eq("isProfileUpdateApplicable", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return super.executeCriteria(criteria);
	}

	/**
	 * Returns ids of document setups marked applicable for setups mapped to the period; with a
	 * null period every applicable document setup comes back, once per mapped period.
	 */
	@Override
	public List<NameValueModel> getTermWiseRegistrationDocumentIdList(Long periodId) {
		Criteria criteria = super.getCriteria(TermWiseRegistrationDocumentSetup.class);
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail");
		criteria.createAlias("registrationTermSetupDetail.programBatchPeriodConfigurations", "period");
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.add(Restrictions.eq("isDocumentApplicable", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return super.executeCriteria(criteria);
	}

	/**
	 * Lists the documents required for the given periods, one row per document. The type name goes
	 * to value, isMandatory to check and the type id to secondId. Rows sort by type name, and id
	 * is the document setup's id. A null or empty list applies no period filter.
	 */
	@Override
	public List<NameValueModel> getTermWiseRegistrationDocumentList(List<Long> periodIds) {
		Criteria criteria = super.getCriteria(TermWiseRegistrationDocumentSetup.class);
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail");
		criteria.createAlias("registrationTermSetupDetail.programBatchPeriodConfigurations", "period");
		criteria.createAlias("termWiseRegistrationDocuments", "termWiseRegistrationDocuments");
		criteria.createAlias("termWiseRegistrationDocuments.documentType", "documentType");

		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		criteria.add(Restrictions.eq("isDocumentApplicable", Boolean.TRUE));
		criteria.addOrder(Order.asc("documentType.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("documentType.value", "value");
		projections.put("termWiseRegistrationDocuments.isMandatory", "check");
		projections.put("documentType.id", "secondId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return super.executeCriteria(criteria);
	}

	/**
	 * Lists additional pre-registration setups flagged applicable for the given periods, but only
	 * while their setup's student registration window is open. Inner joins drop periods lacking a
	 * batch, program, location or course registration. The document join is left outer, so a setup
	 * without a document still appears with a null documentId.
	 */
	@Override
	public List<WSStudentPreRegistrationModel> getStudentPreRegistrationDetails(List<Long> periodIds) {
		Criteria criteria = super.getCriteria(TermWiseAdditionalSetup.class);
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail");
		criteria.createAlias("registrationTermSetupDetail.programBatchPeriodConfigurations", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("registrationTermSetupDetail.termwiseCourseRegistrations", "termwiseCourseRegistrations");
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);

		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		criteria.add(Restrictions.eq("whetherAdditionalSetupApplicable", Boolean.TRUE));
		// The window test is inclusive at both ends: start <= now <= end, so a window whose end
		// equals the current instant still matches.
		criteria.add(Restrictions.le("termwiseCourseRegistrations.studentStartDateTime", new Date()));
		criteria.add(Restrictions.ge("termwiseCourseRegistrations.studentEndDateTime", new Date()));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("msgContent", "msgContent");
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("document.id", "documentId");
		projections.put("period.id", "periodId");
		projections.put("whetherAdditionalSetupApplicable", "whetherAdditionalSetupApplicable");
		projections.put("termAndConditionLink", "termAndConditionLink");
		projections.put("program.programCode", "programCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("program.saqaId", "saqaId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentPreRegistrationModel.class);

		return super.executeCriteria(criteria);
	}

	@Override
	public List<WSStudentPreRegistrationModel> getStudentRegistrationContract(Long periodId) {
		Criteria criteria = super.getCriteria(TermWiseRegistrationContract.class);
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail");
		criteria.createAlias("registrationTermSetupDetail.programBatchPeriodConfigurations", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("registrationTermSetupDetail.termwiseCourseRegistrations", "termwiseCourseRegistrations");
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("whetherRegistrationContractApplicable", Boolean.TRUE));
		criteria.add(Restrictions.le("termwiseCourseRegistrations.studentStartDateTime", new Date()));
		criteria.add(Restrictions.ge("termwiseCourseRegistrations.studentEndDateTime", new Date()));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("registrationContractMsgContent", "registrationContractMsgContent");
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("document.id", "documentId");
		projections.put("period.id", "periodId");
		// The contract flag fills whetherAdditionalSetupApplicable on the shared
		// WSStudentPreRegistrationModel, so callers read it from that field for contracts too.
		projections.put("whetherRegistrationContractApplicable", "whetherAdditionalSetupApplicable");
		projections.put("termAndConditionLink", "termAndConditionLink");
		projections.put("program.programCode", "programCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("program.saqaId", "saqaId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("termAndConditionOne", "termAndConditionOne");
		projections.put("termAndConditionTwo", "termAndConditionTwo");
		projections.put("termAndConditionThree", "termAndConditionThree");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentPreRegistrationModel.class);

		return super.executeCriteria(criteria);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> getTermWiseCourseRegistrationByBatchId(Long batchId, List<Long> periodIds) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("termwiseCourseRegistrations", "termwiseCourseRegistrations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfigurations", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("period.id", "periodId");
		projections.put("termwiseCourseRegistrations.adminStartDateTime", "adminStartDate");
		projections.put("termwiseCourseRegistrations.adminEndDateTime", "adminEndDate");
		projections.put("termwiseCourseRegistrations.studentStartDateTime", "studentStartDate");
		projections.put("termwiseCourseRegistrations.studentEndDateTime", "studentEndDate");

		DAOUtil.createProjection(criteria, projections);

		return super.executeCriteria(criteria);
	}

	/**
	 * Returns setups having at least one course registration with late fee allowed, across all
	 * terms. The condition on the joined column drops setups without such a registration. With no
	 * distinct step, a setup with two such registrations is returned twice.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<RegistrationTermSetupDetail> getAllRegistrationwithLateFeeMarkedInTWCR() {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termwiseCourseRegistrations", "termwiseCourseRegistration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("termwiseCourseRegistration.whetherAllowLateFee", Boolean.TRUE));
		return super.executeCriteria(criteria);
	}

	/**
	 * Projected variant of the setup grid with the same filters, including the rule that locations
	 * count only when a term is given. It returns flat beans of setup id, term id and name, setup
	 * name and the admin and student windows instead of entities.
	 */
	@Override
	public List<WSRegistrationTermSetupDetailModel> getRegistrationSetupList(List<Long> academyLocationIdList, Long academicTerm, Long registrationSetupNameId, Long registrationTermId,
			DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId) {

		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);

		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfigurations", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termwiseCourseRegistrations", "termwiseCourseRegistration", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty() && academicTerm != null) {
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}

		if (academicTerm != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTerm));
		}
		if (registrationSetupNameId != null) {
			criteria.add(Restrictions.eq("id", registrationSetupNameId));
		}
		if (registrationTermId != null) {
			criteria.createAlias("termwiseCourseRegistration.registrationTerm", "registrationTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("registrationTerm.id", registrationTermId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.desc("id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "registrationSetupId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("registrationSetupName", "registrationSetupName");
		projections.put("termwiseCourseRegistration.adminStartDateTime", "adminStartDateTime");
		projections.put("termwiseCourseRegistration.adminEndDateTime", "adminEndDateTime");
		projections.put("termwiseCourseRegistration.studentStartDateTime", "studentStartDateTime");
		projections.put("termwiseCourseRegistration.studentEndDateTime", "studentEndDateTime");

		ProjectionList proList = Projections.projectionList();
		// The group-by on the setup id is added with the same alias, registrationSetupId, that the
		// map assigns to id, so rows are grouped per setup.
		proList.add(Projections.groupProperty("id"), "registrationSetupId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSRegistrationTermSetupDetailModel.class);

		return super.executeCriteria(criteria);
	}

	/**
	 * Lists the address fields configured for a setup's profile links. The inner joins already
	 * drop links without an address, so every row has one. With a null id, addresses for all
	 * setups are returned.
	 */
	@Override
	public List<WSRegistrationSetupAddress> getRegistrationSetupAddress(Long registrationSetupId) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("termWiseProfileUpdates", "termWiseProfileUpdates");
		criteria.createAlias("termWiseProfileUpdates.termWiseProfileLinks", "termWiseProfileLinks");
		criteria.createAlias("termWiseProfileLinks.registrationSetupAddress", "registrationSetupAddress");

		if (registrationSetupId != null) {

			criteria.add(Restrictions.eq("id", registrationSetupId));
			criteria.add(Restrictions.isNotNull("registrationSetupAddress.id"));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("registrationSetupAddress.id", "id");
		projections.put("registrationSetupAddress.addressCode", "addressCode");
		projections.put("registrationSetupAddress.whetherMandatory", "whetherMandatory");
		projections.put("registrationSetupAddress.whetherVisible", "whetherVisible");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSRegistrationSetupAddress.class);

		return super.executeCriteria(criteria);
	}

	/**
	 * Lists every registration rule as id, value and code, unfiltered and unsorted.
	 */
	@Override
	public List<WSNameValue> getRegistrationRules() {
		Criteria criteria = super.getCriteria(RegistrationRules.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("registrationRuleValue", "value");
		projections.put("registrationRuleCode", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return super.executeCriteria(criteria);
	}

	/**
	 * Lists the rules configured for one setup. With an id, isNotNull drops the null-filled row
	 * that the left join gives a setup with no rules. With a null id neither restriction applies,
	 * so every setup appears, and one without rules yields a row of null fields.
	 */
	@Override
	public List<WSTermWiseRegistrationRules> getTermWiseRegistrationRules(Long registrationSetupId) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("termWiseRegistrationRules", "termWiseRegistrationRules", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (registrationSetupId != null) {

			criteria.add(Restrictions.eq("id", registrationSetupId));
			criteria.add(Restrictions.isNotNull("termWiseRegistrationRules.id"));
		}

		projections.put("termWiseRegistrationRules.id", "id");
		projections.put("termWiseRegistrationRules.registrationRule", "registrationRule");
		projections.put("termWiseRegistrationRules.whetherMandatory", "whetherMandatory");
		projections.put("termWiseRegistrationRules.maximumCredit", "maximumCredit");
		projections.put("termWiseRegistrationRules.minimumCredit", "minimumCredit");
		projections.put("termWiseRegistrationRules.maximumModuleGroup", "maximumModuleGroup");
		projections.put("termWiseRegistrationRules.minimumModuleGroup", "minimumModuleGroup");
		projections.put("termWiseRegistrationRules.maxCreditForRegularCourses", "maxCreditForRegularCourses");
		projections.put("termWiseRegistrationRules.maxCreditForABRCourses", "maxCreditForABRCourses");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSTermWiseRegistrationRules.class);
		return super.executeCriteria(criteria);
	}

	/**
	 * Returns each setup's profile-update flag, with the setup id in id and the flag in check. A
	 * setup with no profile-update row is absent rather than reported false, and one with several
	 * rows appears several times.
	 */
	@Override
	public List<NameValueModel> getProfileUpdateApplicableStatus(Set<Long> registrationSetupIds) {
		Criteria criteria = super.getCriteria(TermWiseProfileUpdate.class);
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail");

		if (registrationSetupIds != null && !registrationSetupIds.isEmpty()) {
			criteria.add(Restrictions.in("registrationTermSetupDetail.id", registrationSetupIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("registrationTermSetupDetail.id", "id");
		projections.put("isProfileUpdateApplicable", "check");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return super.executeCriteria(criteria);
	}

	/**
	 * Returns each setup's document flag the same way, with the setup id in id and
	 * isDocumentApplicable in check; setups without a document setup row are absent.
	 */
	@Override
	public List<NameValueModel> getDocumentApplicableStatus(Set<Long> registrationSetupIds) {
		Criteria criteria = super.getCriteria(TermWiseRegistrationDocumentSetup.class);
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail");

		if (registrationSetupIds != null && !registrationSetupIds.isEmpty()) {
			criteria.add(Restrictions.in("registrationTermSetupDetail.id", registrationSetupIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("registrationTermSetupDetail.id", "id");
		projections.put("isDocumentApplicable", "check");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return super.executeCriteria(criteria);
	}

	/**
	 * Set-based form of the rule lookup. It adds setupDetailId so the caller can tell which setup
	 * each rule belongs to, and it leaves out the module-group and credit-split fields of the
	 * single-setup form.
	 */
	@Override
	public List<WSTermWiseRegistrationRules> getRegistrationRules(Set<Long> registrationSetupIds) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("termWiseRegistrationRules", "termWiseRegistrationRules", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (registrationSetupIds != null && !registrationSetupIds.isEmpty()) {

			criteria.add(Restrictions.in("id", registrationSetupIds));
			criteria.add(Restrictions.isNotNull("termWiseRegistrationRules.id"));
		}

		projections.put("termWiseRegistrationRules.id", "id");
		projections.put("termWiseRegistrationRules.registrationRule", "registrationRule");
		projections.put("termWiseRegistrationRules.whetherMandatory", "whetherMandatory");
		projections.put("termWiseRegistrationRules.maximumCredit", "maximumCredit");
		projections.put("termWiseRegistrationRules.minimumCredit", "minimumCredit");
		projections.put("id", "setupDetailId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSTermWiseRegistrationRules.class);
		return super.executeCriteria(criteria);
	}

	/**
	 * Counts address entries on applicable profile updates whose setup is mapped to the period.
	 * Each address counts once per mapped period of its setup, and a null period counts across all
	 * periods. The row count comes back as an int, or 0 when the result is null.
	 */
	@Override
	public Integer getRegistrationSetupAddressForStudentPoratl(Long periodId) {
		Criteria criteria = super.getCriteria(TermWiseProfileUpdate.class);
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail");
		criteria.createAlias("termWiseProfileLinks", "termWiseProfileLinks");
		criteria.createAlias("termWiseProfileLinks.registrationSetupAddress", "registrationSetupAddress");
		criteria.createAlias("registrationTermSetupDetail.programBatchPeriodConfigurations", "period");

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		criteria.add(Restrictions.eq("isProfileUpdateApplicable", Boolean.TRUE));
		criteria.add(Restrictions.isNotNull("registrationSetupAddress.id"));

		criteria.setProjection(Projections.rowCount());

		Long count = (Long) criteria.uniqueResult();

		return count != null ? count.intValue() : 0;
	}

	/**
	 * Returns the guideline content of a setup, limited to rows flagged as a guideline.
	 * uniqueResult gives null when none matches and throws once more than one row matches, which
	 * with a null setup id happens as soon as two setups have guidelines.
	 */
	@Override
	public WSRegistrationGuidelines getRegistrationGuidelinesDetails(Long registrationSetupId, Long batchId) {

		Criteria criteria = super.getCriteria(RegistrationGuidelines.class);
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail");

		if (registrationSetupId != null) {
			criteria.add(Restrictions.eq("registrationTermSetupDetail.id", registrationSetupId));
		}
		criteria.add(Restrictions.eq("isRegistrationGuideline", Boolean.TRUE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("ckeditorData", "ckeditorData");
		projections.put("isRegistrationGuideline", "isRegistrationGuideline");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSRegistrationGuidelines.class);

		return (WSRegistrationGuidelines) criteria.uniqueResult();
	}

	/**
	 * Lists all instruction content, with instructionKey as code and instructionContent as value.
	 */
	@Override
	public List<WSCodeValueModel> getRegistrationInstructionsContent() {
		Criteria criteria = super.getCriteria(RegistrationInstructionsContent.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("instructionKey", "code");
		projections.put("instructionContent", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCodeValueModel.class);
		return super.executeCriteria(criteria);
	}

	/**
	 * Lists setups of the given terms, with the term id in secondId so a loader can group them by
	 * term. A null or empty set returns every setup, and rows sort by name.
	 */
	@Override
	public List<NameValueModel> findRegistrationSetupForLoaderByAcademicTerm(Set<Long> academicTermIds) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		if (academicTermIds != null && !academicTermIds.isEmpty()) {
			criteria.add(Restrictions.in("academicTerm.id", academicTermIds));
		}

		criteria.addOrder(Order.asc("registrationSetupName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("registrationSetupName", "value");
		projections.put("academicTerm.id", "secondId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return super.executeCriteria(criteria);
	}

	/**
	 * Starts from a period rather than a setup and reads its setup's name and the windows of that
	 * setup's course registrations. Both joins are left outer, so a period whose setup has no
	 * course registration gives one row with null windows. With a null id no restriction is added
	 * and every period is read.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSRegistrationTermSetupDetailModel> getRegistrationSetupDetailsByPeriodId(Long periodId) {
		Criteria criteria = super.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTermSetupDetail.termwiseCourseRegistrations", "termwiseCourseRegistrations", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
			// With an id, a period comes back only if it is flagged registrationProcessReq.
			criteria.add(Restrictions.eq("registrationProcessReq", true));
			criteria.add(Restrictions.eq("registrationProcessReq", true));
		}

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("termwiseCourseRegistrations.adminStartDateTime"), "adminStartDateTime");
		proList.add(Projections.property("termwiseCourseRegistrations.adminEndDateTime"), "adminEndDateTime");
		proList.add(Projections.property("termwiseCourseRegistrations.studentStartDateTime"), "studentStartDateTime");
		proList.add(Projections.property("termwiseCourseRegistrations.studentEndDateTime"), "studentEndDateTime");
		proList.add(Projections.property("registrationTermSetupDetail.registrationSetupName"), "registrationSetupName");

		criteria.setProjection(proList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSRegistrationTermSetupDetailModel.class));

		return super.executeCriteria(criteria);
	}

	/**
	 * Lists the parent-detail fields configured for a setup's profile links. The inner joins keep
	 * only links that have parent details, and a null id returns them for all setups.
	 */
	@Override
	public List<WSRegistrationSetupParentDetails> getRegistrationParentDetail(Long registrationSetupId) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("termWiseProfileUpdates", "termWiseProfileUpdates");
		criteria.createAlias("termWiseProfileUpdates.termWiseProfileLinks", "termWiseProfileLinks");
		criteria.createAlias("termWiseProfileLinks.registrationSetupParentDetails", "registrationSetupParentDetails");

		if (registrationSetupId != null) {

			criteria.add(Restrictions.eq("id", registrationSetupId));
			criteria.add(Restrictions.isNotNull("registrationSetupParentDetails.id"));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("registrationSetupParentDetails.id", "id");
		projections.put("registrationSetupParentDetails.parentCode", "parentCode");
		projections.put("registrationSetupParentDetails.whetherMandatory", "whetherMandatory");
		projections.put("registrationSetupParentDetails.whetherVisible", "whetherVisible");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSRegistrationSetupParentDetails.class);

		return super.executeCriteria(criteria);
	}

	/**
	 * Lists the validations configured for a setup. With an id, isNotNull drops the null-filled
	 * row of a setup with no validations. With a null id every setup appears, and those without
	 * validations give rows of null fields.
	 */
	@Override
	public List<WSTermWiseRegistrationValidations> getTermWiseRegistrationValidations(Long registrationSetupId) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);

		criteria.createAlias("termWiseRegistrationValidations", "termWiseRegistrationValidations", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (registrationSetupId != null) {

			criteria.add(Restrictions.eq("id", registrationSetupId));
			criteria.add(Restrictions.isNotNull("termWiseRegistrationValidations.id"));
		}

		projections.put("termWiseRegistrationValidations.id", "id");
		projections.put("termWiseRegistrationValidations.registrationValidation", "registrationValidation");
		projections.put("termWiseRegistrationValidations.whetherMandatory", "whetherMandatory");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSTermWiseRegistrationValidations.class);

		return super.executeCriteria(criteria);
	}

	/**
	 * Loads a setup with its course registrations joined; the distinct transformer folds the rows
	 * repeated by that join into one entity. With a null id no filter is added, and uniqueResult
	 * throws once two distinct setups exist.
	 */
	@Override
	public RegistrationTermSetupDetail findByRegistrationTermSetupDetailId(Long registrationTermSetupDetailId) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);
		criteria.createAlias("termwiseCourseRegistrations", "termwiseCourseRegistrations", JoinType.LEFT_OUTER_JOIN);
		if(registrationTermSetupDetailId != null) {
			criteria.add(Restrictions.eq("id",registrationTermSetupDetailId));
		}
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (RegistrationTermSetupDetail) criteria.uniqueResult();
	}

	/**
	 * Returns the registration terms of one setup with their add and drop flags and student
	 * window, taking the term name from itemValue.
	 */
	@Override
	public List<WSTermwiseCourseRegistration> getRegistrationTermListBySetupId(Long registrationSetupId) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);

		criteria.createAlias("termwiseCourseRegistrations", "termwiseCourseRegistration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("termwiseCourseRegistrations.registrationTerm", "registrationTerm", JoinType.LEFT_OUTER_JOIN);

		if (registrationSetupId != null) {
			criteria.add(Restrictions.eq("id", registrationSetupId));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("termwiseCourseRegistration.whetherAllowAdd", "whetherAllowAdd");
			projections.put("termwiseCourseRegistration.whetherAllowDrop", "whetherAllowDrop");
			projections.put("termwiseCourseRegistration.studentEndDateTime", "studentEndDateTime");
			projections.put("termwiseCourseRegistration.studentStartDateTime", "studentStartDateTime");
			projections.put("registrationTerm.itemValue", "termName");

			DAOUtil.transformResultListToBeanClass(criteria, projections, WSTermwiseCourseRegistration.class);
			return super.executeCriteria(criteria);
		}
		// A null setup id returns an empty list without querying.
		return new ArrayList<>();
	}

	/**
	 * Returns the student windows of the course registrations of several setups, one row per
	 * course registration.
	 */
	@Override
	public List<WSTermwiseCourseRegistration> getListOfRegistationSetupById(List<Long> registrationSetupIds) {
		Criteria criteria = super.getCriteria(RegistrationTermSetupDetail.class);

		criteria.createAlias("termwiseCourseRegistrations", "termwiseCourseRegistration", JoinType.LEFT_OUTER_JOIN);

		if (registrationSetupIds != null && !registrationSetupIds.isEmpty()) {
			criteria.add(Restrictions.in("id", registrationSetupIds));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("termwiseCourseRegistration.studentEndDateTime", "studentEndDateTime");
			projections.put("termwiseCourseRegistration.studentStartDateTime", "studentStartDateTime");

			DAOUtil.transformResultListToBeanClass(criteria, projections, WSTermwiseCourseRegistration.class);
			return super.executeCriteria(criteria);
		}
		// A null or empty id list returns an empty list without querying.
		return new ArrayList<>();
	}

}
