/*
 * Hibernate repository for ApplicationProgram rows, each linking an application to a program batch
 * seat configuration at an academy location with a priority and a status. Most reads build a
 * Criteria with join aliases and return entities, or project columns into report and web models.
 * The shared builder getApplicationProgramCriteria limits results to the current user's academy
 * locations unless a caller passes TRUE to skip that check. Writes through create and update also
 * record timeline entries. Status-changing writes then recompute the parent Application's status
 * from all of its programs. A few methods run native SQL built by string concatenation, reading
 * numeric ids back as BigInteger or through declared scalars.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.enumeration.HostelUserTypeEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.AdmissionStatisticsModel;
import in.oblaro.academia.common.model.ApplicationProgramMandatoryQuota;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationCommentsReportModel;
import in.oblaro.academia.common.wsentity.WSApplicationCountModel;
import in.oblaro.academia.common.wsentity.WSApplicationProgramPreferences;
import in.oblaro.academia.common.wsentity.WSBulkOfferStatusUpdateModel;
import in.oblaro.academia.common.wsentity.WSHostelLocationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationProgramDAO;
import in.oblaro.academia.server.dao.ApplicationTimelineDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationTimeline;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.HostelApplicationSetupMapping;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.ApplicationTimelineHelper;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.ApplicantProgramModel;
import in.oblaro.academia.server.model.ApplicationDetailsWithProgramModel;
import in.oblaro.academia.server.model.AutoExpiryApplicationProgramModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.SLMSIntegrationModel;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.util.CollectionUtil;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

/**
 * Registered under the bean name "applicationProgramDAO". It inherits get, findById, update,
 * updateAll, deleteAll, getCriteria, executeCriteria and the session accessors from
 * GenericDAOImpl, and overrides create and update to add timeline entries.
 */
@Repository("applicationProgramDAO")
public class ApplicationProgramDAOImpl extends GenericDAOImpl<ApplicationProgram, Long> implements ApplicationProgramDAO {

	/**
	 * Supplies the academy location ids the current user may see. Each query that applies the
	 * access restriction asks for them again on every call, so results follow whoever is calling
	 * at that moment.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	/**
	 * Receives the PROGRAM_ADDED and PROGRAM_UPDATED timeline entries written by create and
	 * update.
	 */
	@Autowired
	private ApplicationTimelineDAO applicationTimelineDAO;
	/**
	 * Read only by findAdmissionProgramsToWithdraw, which uses a configured "Program Withdrawal
	 * Requested" list to decide whether admitted programs may be withdrawn.
	 */
	@Autowired
	private DropDownService dropDownService;
	/**
	 * Used to load and save the parent Application when program status changes move the
	 * application to APPROVED, WITHDRAWN or REJECTED, and to read its status when picking statuses
	 * for admission withdrawal or rejection.
	 */
	@Autowired
	private ApplicationDAO applicationDAO;

	/**
	 * Binds the generic DAO to the ApplicationProgram entity, so inherited lookups such as get and
	 * findById work on that table.
	 */
	public ApplicationProgramDAOImpl() {
		super(ApplicationProgram.class);
	}

	/**
	 * Goes through the shared builder with the access check on. Only programs at the user's
	 * academy locations come back, ordered by ascending priority. Every inner-joined association
	 * the builder requires must be present, or the row is dropped.
	 */
	@Override
	public List<ApplicationProgram> findByApplicationID(Long applicationID) {
		Criteria criteria = getApplicationProgramCriteria(applicationID, null, null);
		return criteria.list();
	}

	/**
	 * Narrows the shared builder's result to one program group. "programGroup" here is the alias
	 * the builder creates for program.programGroup, so this restriction depends on that alias
	 * existing. A null group id returns the same rows as findByApplicationID.
	 */
	@Override
	public List<ApplicationProgram> findByApplicationIDAndProgramGroupId(Long applicationID, Long programGroupId) {
		Criteria criteria = getApplicationProgramCriteria(applicationID, null, null);
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		return criteria.list();
	}

	/**
	 * Appends the new program at the end of the application's preference order and records a
	 * PROGRAM_ADDED timeline entry.
	 */
	@Override
	public Long create(ApplicationProgram applicationProgram) throws AcademiaApplicationException {
		// The priority is one more than the highest existing priority for the application. For
		// example, existing priorities 1, 2 and 3 give the new program priority 4. With no
		// programs yet the max is reported as 0, so the first program gets 1. Any priority set on
		// the incoming entity is overwritten.
		int maxPriority = findMaxPriorityOfProgramByApplicationId(applicationProgram.getApplication().getId());
		applicationProgram.setPriority(maxPriority + 1);
		Long id = super.create(applicationProgram);
		// The timeline entry is built only after super.create has returned. An exception from the
		// insert therefore leaves no PROGRAM_ADDED entry behind.
		ApplicationTimeline applicantTimeline = ApplicationTimelineHelper.getApplicantTimeline(applicationProgram,
				"PROGRAM_ADDED", null);
		applicationTimelineDAO.create(applicantTimeline);
		return id;
	}

	/**
	 * A PROGRAM_UPDATED timeline entry is written only when whetherAddInTimeline reports a status
	 * change. The timeline check runs before super.update is called, comparing against whatever
	 * get returns for the same id at that moment. Saves that change only fields such as priority
	 * or remarks add no entry.
	 */
	@Override
	public ApplicationProgram update(ApplicationProgram entity) throws ValidationException {
		if (whetherAddInTimeline(entity)) {
			ApplicationTimeline applicantTimeline = ApplicationTimelineHelper.getApplicantTimeline(entity,
					"PROGRAM_UPDATED", null);
			applicationTimelineDAO.create(applicantTimeline);
		}
		return super.update(entity);
	}

	/**
	 * Returns false in one case only: the incoming status is non-null and equals the status of the
	 * record that get returns. For example, stored APPROVED and incoming APPROVED gives false.
	 * Incoming OFFER_LETTER_ISSUED gives true, and so does an incoming null status. A null entity
	 * or an id with no stored record also gives true.
	 */
	private Boolean whetherAddInTimeline(ApplicationProgram applicationProgram) {
		if (applicationProgram == null) {
			return true;
		}

		ApplicationProgram oldRecord = get(applicationProgram.getId());
		if (oldRecord == null) {
			return true;
		}
		if (applicationProgram.getCurrentStatus() != null
				&& applicationProgram.getCurrentStatus().equals(oldRecord.getCurrentStatus())) {
			return false;
		}
		return true;
	}

	/**
	 * Runs a max(priority) projection limited to one application. The result is cast to Integer,
	 * so the priority property must be mapped as an int type.
	 */
	@Override
	public int findMaxPriorityOfProgramByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.setProjection(Projections.max("priority"));
		criteria.createAlias("application", "application");
		criteria.add(Restrictions.eq("application.id", applicationId));
		// max over zero rows yields null rather than a number, which is turned into 0 so that
		// create can always add 1.
		if (criteria.uniqueResult() == null) {
			return 0;
		}
		return (Integer) criteria.uniqueResult();
	}

	/**
	 * Each key is an application program id and each value is its new priority, narrowed to int.
	 * Every entry goes through the overridden update. Since only the priority changes, the status
	 * comparison normally finds the two statuses equal and writes no timeline entry. The map's
	 * iteration order sets the order of the writes.
	 */
	@Override
	public void updatePriority(Map<Long, Long> priorityMap) {
		for (Map.Entry<Long, Long> entry : priorityMap.entrySet()) {
			ApplicationProgram applicationProgram = findById(entry.getKey());
			applicationProgram.setPriority(entry.getValue().intValue());
			update(applicationProgram);
		}

	}

	/**
	 * First projects the ids of every program of the application, then hands that id list to the
	 * inherited deleteAll. No academy location access check is applied, so programs at every
	 * location are removed.
	 */
	@Override
	public void deleteAllByApplicationId(Long applicationID) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application");
		criteria.add(Restrictions.eq("application.id", applicationID));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"));
		criteria.setProjection(projectionList);
		List<Long> applicationProgramIds = criteria.list();
		deleteAll(applicationProgramIds);
	}

	/**
	 * Returns accepted offers, counting both plain acceptance and the two
	 * escalation-after-acceptance states. Programs that already have admission detail rows are
	 * left out, which leaves the accepted programs not yet carried into admission.
	 */
	@Override
	public List<ApplicationProgram> findOfferLetterAccepted(Long applicationID) {
		Criteria criteria = getApplicationProgramCriteria(applicationID, null, null);
		criteria.add(Restrictions.in("currentStatus", Arrays.asList(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED,
				ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED_AFTER_ACCEPTANCE,
				ApplicationProgramStatus.ESCALATION_AFTER_ACCEPTANCE)));
		removeAlreadyAddedApplicationProgramId(applicationID, criteria);
		return criteria.list();
	}

	/**
	 * Builds a detached subquery of program ids for the same application that have at least one
	 * applicationAdmissionDetails row. The inner join keeps programs with no admission detail out
	 * of the subquery.
	 */
	private void removeAlreadyAddedApplicationProgramId(Long applicationID, Criteria criteria) {
		DetachedCriteria addedProgramCriteria = DetachedCriteria.forClass(ApplicationProgram.class);
		addedProgramCriteria.createAlias("applicationAdmissionDetails", "applicationAdmissionDetails",
				JoinType.INNER_JOIN);
		addedProgramCriteria.add(Restrictions.eq("application.id", applicationID));

		addedProgramCriteria.setProjection(Projections.property("id"));

		// The outer criteria keeps only ids absent from that subquery. Removing the inner join
		// above would put every program of the application in the subquery and empty the result.
		criteria.add(Property.forName("id").notIn(addedProgramCriteria));
	}

	/**
	 * Shared builder used by most entity-returning finders. It joins the program's batch, seat
	 * type, program, group, academy, location, application and person for eager filtering and
	 * sorting. A non-empty applicationIds list takes precedence over the single applicationID.
	 * Callers add their own status filters, distinct transformer or pagination on the returned
	 * criteria.
	 */
	private Criteria getApplicationProgramCriteria(Long applicationID, List<Long> applicationIds,
			Boolean whetherSkipAccessibleALCheck) {

		Criteria criteria = getCriteria(ApplicationProgram.class);

		// These aliases use Hibernate's default inner join. Any application program missing one of
		// these associations, such as a program with no program group, is excluded from every
		// finder built here.
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch").createAlias("program", "program")
				.createAlias("academyLocation", "academyLocation").createAlias("academyLocation.academy", "academy")
				.createAlias("academyLocation.location", "location").createAlias("program.programGroup", "programGroup")
				.createAlias("programBatchSeatConfiguration.seatType", "seatType");
		criteria.createAlias("application", "application");
		criteria.createAlias("application.person", "person");

		// Mode of delivery and registration type are optional. Left outer joins keep programs
		// whose batch or program has none.
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);

		// Both null and FALSE mean "apply the check". Only an explicit TRUE, as passed by the
		// "Accross" finders, returns programs at every academy location.
		if (whetherSkipAccessibleALCheck == null || whetherSkipAccessibleALCheck == Boolean.FALSE) {
			// Restrict to the academy locations accessible to the user
			List<Long> useraccessibleAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
			criteria.add(Restrictions.in("academyLocation.id", useraccessibleAcademyLocationIds));
		}

		// Priority ascending puts the applicant's first preference first. Callers rely on this
		// order, for example findByApplicationIds groups results per application in this sequence.
		criteria.addOrder(Order.asc("priority"));
		// For example, applicationIds [5, 9] filters on both and ignores applicationID. An empty
		// list falls back to the single id.
		if (applicationIds != null && !applicationIds.isEmpty()) {
			criteria.add(Restrictions.in("application.id", applicationIds));
		} else {
			criteria.add(Restrictions.eq("application.id", applicationID));
		}

		return criteria;

	}

	/**
	 * Same joins and priority order as the shared builder, but it never applies the academy
	 * location access check and accepts only one application id.
	 */
	private Criteria getApplicationProgramCriteriaBasedOnApplicationId(Long applicationID) {

		Criteria criteria = getCriteria(ApplicationProgram.class);

		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch").createAlias("program", "program")
				.createAlias("academyLocation", "academyLocation").createAlias("academyLocation.academy", "academy")
				.createAlias("academyLocation.location", "location").createAlias("program.programGroup", "programGroup")
				.createAlias("programBatchSeatConfiguration.seatType", "seatType");
		criteria.createAlias("application", "application");
		criteria.createAlias("application.person", "person");

		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);

		criteria.addOrder(Order.asc("priority"));

		criteria.add(Restrictions.eq("application.id", applicationID));

		return criteria;

	}

	/**
	 * Counts rows of the seat configuration whose status is exactly OFFER_LETTER_ACCEPTED.
	 * Programs already ADMITTED or in an escalation-after-acceptance state are not counted.
	 */
	@Override
	public Long findOfferLetterAcceptedCount(Long progBatchSeatCongID) {
		Criteria criteria = getCrntSession().createCriteria(ApplicationProgram.class);
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", progBatchSeatCongID));
		criteria.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.OFFER_LETTER_ACCEPTED));
		// rowCount comes back as a Number. It is narrowed to int and then widened to the Long the
		// interface returns.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Counts offers that reached the issue stage or beyond. ISSUED, ACCEPTED and ADMITTED all
	 * count. For example, 3 issued, 2 accepted and 1 admitted rows give 6.
	 */
	@Override
	public Long findOfferLetterIssuedCount(Long progBatchSeatCongID) {
		Criteria criteria = getCrntSession().createCriteria(ApplicationProgram.class);
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", progBatchSeatCongID));
		criteria.add(Restrictions.in("currentStatus",
				Arrays.asList(ApplicationProgramStatus.OFFER_LETTER_ISSUED, ApplicationProgramStatus.OFFER_LETTER_ACCEPTED
						, ApplicationProgramStatus.ADMITTED)));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Returns the ACTIVE programs awaiting approval as flat preference models rather than
	 * entities, restricted to the user's academy locations and ordered by priority. With a
	 * non-empty applicationIds list several applications are covered; otherwise only applicationId
	 * is used.
	 */
	@Override
	public List<WSApplicationProgramPreferences> findApplicationProgramsToApprove(Long applicationId, List<Long> applicationIds) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("programBatchSeatConfiguration", "pbsc");
		criteria.createAlias("pbsc.batch", "batch");
		criteria.createAlias("program", "program");
		criteria.createAlias("academyLocation", "academyLocation");
		criteria.createAlias("academyLocation.academy", "academy");
		criteria.createAlias("academyLocation.location", "location");

		// Program group and person are left-joined here, unlike the shared builder. Programs
		// without a group still appear, with a null programGroupId.
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbsc.seatType", "seatType");
		criteria.createAlias("application", "application");
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);

		// Restrict to the academy locations accessible to the user
		List<Long> accessibleAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
		criteria.add(Restrictions.in("academyLocation.id", accessibleAcademyLocationIds));

		// Several selected applications, otherwise the single application
		if (applicationIds != null && !applicationIds.isEmpty()) {
			criteria.add(Restrictions.in("application.id", applicationIds));
		} else {
			criteria.add(Restrictions.eq("application.id", applicationId));
		}

		// Only active application programs
		criteria.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.ACTIVE));

		criteria.addOrder(Order.asc("priority"));

		// Each projection alias must match a property name on WSApplicationProgramPreferences,
		// because aliasToBean sets properties by alias. A mismatched or missing setter fails when
		// the results are transformed.
		criteria.setProjection(Projections.projectionList().add(Projections.property("id"), "id")
				.add(Projections.property("pbsc.id"), "programBatchSeatConfigurationId")
				.add(Projections.property("programGroup.id"), "programGroupId")
				.add(Projections.property("academyLocation.id"), "academyLocationId")
				.add(Projections.property("priority"), "priority")
				.add(Projections.property("currentStatus"), "currentStatus")
				.add(Projections.property("programStatusForAP"), "programStatusForAP")
				.add(Projections.property("seatType.id"), "seatTypeId")
				.add(Projections.property("seatType.seatName"), "seatTypeValue")
				.add(Projections.property("batch.id"), "batchId").add(Projections.property("batch.batchName"), "batchName")
				.add(Projections.property("program.id"), "programId")
				.add(Projections.property("program.programName"), "programName")
				.add(Projections.property("academyLocation.displayName"), "academyLocationName")
				.add(Projections.property("academy.academyName"), "academyName")
				.add(Projections.property("academy.id"), "academyId").add(Projections.property("location.id"), "locationId")
				.add(Projections.property("location.locationName"), "locationName"));

		criteria.setResultTransformer(Transformers.aliasToBean(WSApplicationProgramPreferences.class));
		return criteria.list();
	}

	/**
	 * Saves every program first, then re-derives each parent application's status. The second loop
	 * reads programs back from the database, so it must run after all updates or it would judge an
	 * application on stale statuses. An application with several programs in the list is evaluated
	 * once per program; the later passes see the same data.
	 */
	@Override
	public void updateApplicationProgramsStatus(List<ApplicationProgram> applicationPrograms) {
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			update(applicationProgram);
		}
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			Long applicationId = applicationProgram.getApplication().getId();
			checkAndUpdateApplicationStatus(applicationId);
		}
	}

	/**
	 * Reads all programs of the application through findByApplicationID, so only programs at the
	 * user's academy locations are considered. Three flags are derived from those statuses and
	 * each may change the application separately.
	 */
	private void checkAndUpdateApplicationStatus(Long applicationId) {
		boolean isApproveApplication = false, isAllWithdrawn = true, isAllRejected = true;

		List<ApplicationProgram> updatedApplicationPrograms = findByApplicationID(applicationId);
		for (ApplicationProgram applicationProgram : updatedApplicationPrograms) {
			ApplicationProgramStatus currentStatus = applicationProgram.getCurrentStatus();
			// Any program in an approved or offer stage marks the application for approval. For
			// example, statuses [REJECTED, OFFER_LETTER_ISSUED] set the approval flag and clear
			// both "all" flags.
			if (currentStatus == ApplicationProgramStatus.APPROVED
					|| currentStatus == ApplicationProgramStatus.OFFER_LETTER_DUE
					|| currentStatus == ApplicationProgramStatus.OFFER_LETTER_ACCEPTED
					|| currentStatus == ApplicationProgramStatus.OFFER_LETTER_ISSUED
					|| currentStatus == ApplicationProgramStatus.PROVISIONAL_OFFER_DUE
					|| currentStatus == ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED) {
				isApproveApplication = true;
			}
			// The all-withdrawn and all-rejected flags start true and are cleared by the first
			// program in another status. With no programs at all, both stay true.
			if (currentStatus != ApplicationProgramStatus.WITHDRAWN) {
				isAllWithdrawn = false;
			}
			if (currentStatus != ApplicationProgramStatus.REJECTED) {
				isAllRejected = false;
			}

		}
		// Approval moves the application only out of APPLIED, SOLD or SUBMITTED. Applications
		// already further along, such as DIRECT_ADMISSION or APPROVED, are left unchanged.
		if (isApproveApplication) {
			Application application = applicationDAO.findById(applicationId);
			switch (application.getCurrentStatus()) {
				case APPLIED:
				case SOLD:
				case SUBMITTED:
					application.setCurrentStatus(ApplicationStatus.APPROVED);
					applicationDAO.update(application);
					break;
				default:
			}
		}

		// Every program withdrawn means the application becomes WITHDRAWN, except a
		// DIRECT_ADMISSION application, which keeps its status.
		if (isAllWithdrawn) {
			Application application = applicationDAO.findById(applicationId);
			if (!application.getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION)) {
				application.setCurrentStatus(ApplicationStatus.WITHDRAWN);
				applicationDAO.update(application);
			}
		}
		// This block runs after the withdrawal block and reloads the application. When both flags
		// are true, as with an empty program list, the application ends as REJECTED.
		// DIRECT_ADMISSION is again exempt.
		if (isAllRejected) {
			Application application = applicationDAO.findById(applicationId);
			if (!application.getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION)) {
				application.setCurrentStatus(ApplicationStatus.REJECTED);
				applicationDAO.update(application);
			}
		}
	}

	/**
	 * Returns ACTIVE programs of one seat configuration, with no access check and no joins.
	 */
	@Override
	public List<ApplicationProgram> findByNotAdmitted(Long progBatchSeatConfigId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.ACTIVE));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", progBatchSeatConfigId));
		return executeCriteria(criteria);
	}

	/**
	 * Inner joins on application and seat configuration drop programs missing either association,
	 * so this is every program that has both, across all academy locations.
	 */
	@Override
	public List<ApplicationProgram> findAll() {
		Criteria criteria = getCriteria();
		criteria.createAlias("application", "application");
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		return executeCriteria(criteria);
	}

	/**
	 * Withdrawable programs are those still in progress, including approved ones and expired
	 * offers. Accepted, admitted, rejected and already withdrawn programs are excluded. The access
	 * check applies.
	 */
	@Override
	public List<ApplicationProgram> findApplicationProgramsToWithdraw(Long applicationId) {
		Criteria criteria = getApplicationProgramCriteria(applicationId, null, null);

		List<ApplicationProgramStatus> programStatus = new ArrayList<ApplicationProgramStatus>();
		programStatus.add(ApplicationProgramStatus.ACTIVE);
		programStatus.add(ApplicationProgramStatus.APPROVED);
		programStatus.add(ApplicationProgramStatus.OFFER_LETTER_ISSUED);
		programStatus.add(ApplicationProgramStatus.OFFER_LETTER_DUE);
		programStatus.add(ApplicationProgramStatus.ESCALATED);
		programStatus.add(ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED);
		programStatus.add(ApplicationProgramStatus.OFFER_EXPIRED);
		criteria.add(Restrictions.in("currentStatus", programStatus));
		// DISTINCT_ROOT_ENTITY removes repeated entity rows in memory after the query. With only
		// to-one joins in the builder, this mainly guards against duplicates.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return criteria.list();
	}

	/**
	 * The rejectable set matches the withdrawable set minus APPROVED and OFFER_EXPIRED, so
	 * approved programs and expired offers cannot be rejected here.
	 */
	@Override
	public List<ApplicationProgram> findApplicationProgramsToReject(Long applicationId) {
		Criteria criteria = getApplicationProgramCriteria(applicationId, null, null);
		List<ApplicationProgramStatus> programStatus = new ArrayList<ApplicationProgramStatus>();
		programStatus.add(ApplicationProgramStatus.ACTIVE);
		programStatus.add(ApplicationProgramStatus.OFFER_LETTER_ISSUED);
		programStatus.add(ApplicationProgramStatus.OFFER_LETTER_DUE);
		programStatus.add(ApplicationProgramStatus.ESCALATED);
		programStatus.add(ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED);
		criteria.add(Restrictions.in("currentStatus", programStatus));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return criteria.list();
	}

	/**
	 * Picks which of an application's programs may be withdrawn at the admission stage. Which
	 * statuses qualify depends on the application's own status and on a configuration list.
	 */
	@Override
	public List<ApplicationProgram> findAdmissionProgramsToWithdraw(Long applicationId) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria = getApplicationProgramCriteria(applicationId, null, null);
		criteria.createAlias("applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		Application application = applicationDAO.findById(applicationId);
		List<ApplicationProgramStatus> programStatuses = new ArrayList<>();
		// If any entry of the "Program Withdrawal Requested" list has the value "True", in any
		// letter case, admitted programs with a confirmed admission also qualify.
		List<DropDown> dropDownList = dropDownService.getDropDownList("Program Withdrawal Requested");
		boolean includeAdmitted = false;

		for (DropDown dropdown : dropDownList) {
			if (dropdown.getValue().equalsIgnoreCase("True")) {
				includeAdmitted = true;
			}
		}
		// Direct and mid-term admissions skip the offer stage, so their programs are picked while
		// ACTIVE. Any other application status picks programs whose offer was accepted.
		switch (application.getCurrentStatus()) {
			case DIRECT_ADMISSION:
			case MID_TERM_ADMISSION:
				programStatuses.add(ApplicationProgramStatus.ACTIVE);
				break;
			default:
				programStatuses.add(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED);
		}

		// The chosen status forms one OR group with the optional admitted branch. For example,
		// with the flag on and a regular application, the filter reads: OFFER_LETTER_ACCEPTED, or
		// ADMITTED with admission status ADMISSION_CONFIRMED.
		Disjunction statusDisjunction = Restrictions.disjunction();
		for (ApplicationProgramStatus programStatus : programStatuses) {
			statusDisjunction.add(Restrictions.eq("currentStatus", programStatus));
		}
		if (includeAdmitted) {
			Conjunction admittedCondition = Restrictions.conjunction();
			admittedCondition.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.ADMITTED));
			admittedCondition.add(
					Restrictions.eq("applicationAdmissionDetails.status", AdmissionStatusType.ADMISSION_CONFIRMED));
			statusDisjunction.add(admittedCondition);
		}
		criteria.add(statusDisjunction);
		// This equality compares against the left-joined admission detail. Programs with no
		// admission detail row have a null on that side and are excluded, as are rows pointing at
		// another program.
		criteria.add(Restrictions.eqProperty("applicationAdmissionDetails.applicationProgram.id", "id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Same status choice as withdrawal by application type, with no admitted branch and no need
	 * for admission detail rows.
	 */
	@Override
	public List<ApplicationProgram> findAdmissionProgramsToReject(Long applicationId) {
		Criteria criteria = getApplicationProgramCriteria(applicationId, null, null);
		List<ApplicationProgramStatus> programStatus = new ArrayList<ApplicationProgramStatus>();
		Application application = applicationDAO.findById(applicationId);
		switch (application.getCurrentStatus()) {
			case DIRECT_ADMISSION:
			case MID_TERM_ADMISSION:
				programStatus.add(ApplicationProgramStatus.ACTIVE);
				break;
			default:
				programStatus.add(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED);
		}
		criteria.add(Restrictions.in("currentStatus", programStatus));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Single-program form of updateApplicationProgramsStatus. The save happens first so the status
	 * re-check, which queries the database, sees the new value.
	 */
	@Override
	public void updateStatus(ApplicationProgram applicationProgramtoUpdate) {
		update(applicationProgramtoUpdate);
		Long applicationId = applicationProgramtoUpdate.getApplication().getId();
		checkAndUpdateApplicationStatus(applicationId);
	}

	/**
	 * Builds a map keyed by applicant person id, with an application program id as the value. If
	 * one person owns several of the given programs, each later row overwrites the earlier one, so
	 * only one program id survives per person.
	 */
	@Override
	public Map<Long, Long> findApplicantPersonByApplicationProgramIds(Set<Long> applicationProgramIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("application", "application", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("id", applicationProgramIds));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("application.person.id"));
		proList.add(Projections.property("id"));
		criteria.setProjection(proList);
		List<Object[]> resultList = criteria.list();
		Map<Long, Long> applicationPersonToApplicationProgramMap = new HashMap<Long, Long>();
		for (Object[] resultRow : resultList) {
			applicationPersonToApplicationProgramMap.put((Long) resultRow[0], (Long) resultRow[1]);
		}
		return applicationPersonToApplicationProgramMap;
	}

	/**
	 * Returns the applicant person id of one program, or null when the id does not exist.
	 * uniqueResult throws if the criteria ever yields more than one row.
	 */
	@Override
	public Long findApplicantPersonIdByApplicationProgramId(Long applicationProgramId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("application", "application", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", applicationProgramId));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("application.person.id"));
		criteria.setProjection(proList);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Native SQL returning, for each given program id, the id of the selection process on its seat
	 * configuration.
	 */
	@Override
	public Map<Long, Long> findPrgmSlctnPrcsIdsByApplctnPrgmIds(List<Long> applicationProgramIds) {
		Map<Long, Long> applctnPrgmToPrgmSlctnPrcsIdMap = new HashMap<>();
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(" SELECT a.id as applctnPrgmId,psp.id as prgmSlctnPrcsId FROM application_program a ");
		// The left join keeps every requested program in the result. Programs whose seat
		// configuration has no selection process map to null rather than being absent.
		stringBuffer.append(" LEFT JOIN  program_selection_process psp ON a.progBatchSeatConfigId = psp.programBatchSeatConfigId  WHERE a.id IN ( ");
		stringBuffer.append(StringUtils.collectionToCommaDelimitedString(applicationProgramIds) + " ) ");
		Query query = getCrntSession().createSQLQuery(stringBuffer.toString());
		List<Object[]> resultList = query.list();
		// Native query ids are read as BigInteger and converted to long. If a seat configuration
		// has several selection processes, the last row read wins for that program.
		for (Object[] resultRow : resultList) {
			if (resultRow[1] != null) {
				applctnPrgmToPrgmSlctnPrcsIdMap.put(((BigInteger) resultRow[0]).longValue(),
						((BigInteger) resultRow[1]).longValue());
				continue;
			}
			applctnPrgmToPrgmSlctnPrcsIdMap.put(((BigInteger) resultRow[0]).longValue(), null);
		}
		return applctnPrgmToPrgmSlctnPrcsIdMap;
	}

	/**
	 * Sets currentStageId on many rows in one native UPDATE. An empty id list returns before any
	 * SQL is built. The update goes straight to the table, so ApplicationProgram instances already
	 * loaded in the session keep their old stage until reloaded.
	 */
	@Override
	public void updateApplicationProgramCurrentStage(Long programSelectionStageId, List<Long> applicationProgramIds) {
		if (applicationProgramIds.size() == 0) {
			return;
		}
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("UPDATE application_program ap SET currentStageId =  " + programSelectionStageId + " WHERE ");
		System.out.println("programSelectionStageId =" + programSelectionStageId);
		// Up to 999 ids produce a single IN clause. 1000 or more take the split path, where each
		// sublist returned by CollectionUtil.chopped becomes its own IN clause.
		if (applicationProgramIds.size() < 1000) {
			stringBuffer.append(" id IN (  " + org.apache.commons.lang3.StringUtils.join(applicationProgramIds, ',')
					+ " ) ");
		} else {
			// Large id lists are split into several IN clauses joined with OR
			List<List<Long>> splitItemsList = CollectionUtil.chopped(applicationProgramIds, 900);
			String[] stringItemParts = new String[splitItemsList.size()];
			for (int i = 0; i < splitItemsList.size(); i++) {
				stringItemParts[i] = "  id IN (  "
						+ org.apache.commons.lang3.StringUtils.join(splitItemsList.get(i), ',') + " ) ";
			}
			stringBuffer.append(org.apache.commons.lang3.StringUtils.join(stringItemParts, " OR "));
		}
		// executeUpdate runs the built statement immediately; its row count is not used.
		Query query = getCrntSession().createSQLQuery(stringBuffer.toString());
		query.executeUpdate();
	}

	/**
	 * The inner join on programSelectionProcessStage drops programs that have no current stage. No
	 * access check is applied.
	 */
	@Override
	public List<ApplicationProgram> getApplicationProgramByApplicationProgramId(List<Long> applicationProgramIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage");
		criteria.add(Restrictions.in("id", applicationProgramIds));
		return executeCriteria(criteria);
	}

	/**
	 * Returns one NameValueModel per program of the application, with the seat configuration id in
	 * the id field. There is no access check and no ordering.
	 */
	@Override
    public List<NameValueModel> findAllProgramBatchSeatConfigIdsByApplicationId(Long applicantId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("application.id", applicantId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchSeatConfiguration.id", "id");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

	/**
	 * Counts programs in OFFER_LETTER_ISSUED grouped by location, via the shared location
	 * statistics query.
	 */
	@Override
	public List<AdmissionStatisticsModel> findAdmissionOfferedStatisticsByLocation(AdmissionDashboradCriteria admissionDashboradCriteria) {
		return getLocationStatisticsCriteria(admissionDashboradCriteria, ApplicationProgramStatus.OFFER_LETTER_ISSUED); 
	}
	
	

	/**
	 * Counts programs in OFFER_LETTER_ISSUED grouped by academy, using short codes as names.
	 */
	@Override
	public List<AdmissionStatisticsModel> findAdmissionOfferedStatisticsByAcademy(AdmissionDashboradCriteria admissionDashboradCriteria) {
		return getAcademyStatisticsCriteria(admissionDashboradCriteria, ApplicationProgramStatus.OFFER_LETTER_ISSUED); 
	}


	/**
	 * Builds one row per academy with its short code as name and the number of programs in the
	 * given status as count. Optional date, seat, batch, program, quota and intake filters come
	 * from the dashboard criteria. The academy location list is always applied.
	 */
	private List<AdmissionStatisticsModel> getAcademyStatisticsCriteria(AdmissionDashboradCriteria admissionDashboradCriteria,
			ApplicationProgramStatus programStatus) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("academyLocation", "academyLocation");
		criteria.createCriteria("academyLocation.academy", "academy", JoinType.INNER_JOIN);
		
		// The start bound passes through DateUtil.getDateWithOutTime and the end bound through
		// getDateWithEndTime. Both are inclusive (ge and le) on lastUpdate, so a single-day range
		// covers that whole day.
		if (admissionDashboradCriteria.getStartDate() != null) {
			Date startDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getStartDate());
			criteria.add(Restrictions.ge("lastUpdate", DateUtil.getDateWithOutTime(startDateStringToDate)));
		}

		if (admissionDashboradCriteria.getEndDate() != null) {
			Date endDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getEndDate());
			criteria.add(Restrictions.le("lastUpdate", DateUtil.getDateWithEndTime(endDateStringToDate)));
		}

		// addPBSTCriteria creates the "programBatchSeatConfiguration" alias. It must run before
		// the seat type list filter below, which refers to that alias, and callers must not create
		// the same alias again.
		addPBSTCriteria(admissionDashboradCriteria, criteria);
		
		if(CollectionUtils.isNotEmpty(admissionDashboradCriteria.getSeatTypeIds())) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id",admissionDashboradCriteria.getSeatTypeIds()));
		}
		
		// Rows are grouped by academy id. Only the aliased columns, name and count, are meant to
		// fill AdmissionStatisticsModel through aliasToBean.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("academy.id"));
		projectionList.add(Projections.property("academy.shortCode"), "name");
		projectionList.add(Projections.rowCount(), "count");
		criteria.setProjection(projectionList);
		
		criteria.add(Restrictions.in("academyLocation.id", admissionDashboradCriteria.getAcademyLocationIds()));
		criteria.add(Restrictions.eq("currentStatus", programStatus));
		criteria.setResultTransformer(Transformers.aliasToBean(AdmissionStatisticsModel.class));
		
		return criteria.list();
	}
	

	/**
	 * Same offer-issued count grouped by program, with program names as labels.
	 */
	@Override
	public List<AdmissionStatisticsModel> findAdmissionOfferedStatisticsByProgram(AdmissionDashboradCriteria admissionDashboradCriteria) {
		return getProgramStatisticsCriteria(admissionDashboradCriteria, ApplicationProgramStatus.OFFER_LETTER_ISSUED); 
	}
	
	/**
	 * Counts rejected offers grouped by academy.
	 */
	@Override
	public List<AdmissionStatisticsModel> findOfferLetterRejectedStatisticsByAcademy(AdmissionDashboradCriteria admissionDashboradCriteria) {
		return getAcademyStatisticsCriteria(admissionDashboradCriteria, ApplicationProgramStatus.OFFER_LETTER_REJECTED); 
	}
	
	/**
	 * Counts rejected offers grouped by location.
	 */
	@Override
	public List<AdmissionStatisticsModel> findOfferLetterRejectedStatisticsByLocation(AdmissionDashboradCriteria admissionDashboradCriteria) {
		return getLocationStatisticsCriteria(admissionDashboradCriteria, ApplicationProgramStatus.OFFER_LETTER_REJECTED); 
	}

	/**
	 * Same shape as the academy statistics, but grouped on location id with location short code as
	 * the name. Filter order differs from the academy version and has no effect on the result.
	 */
	private List<AdmissionStatisticsModel> getLocationStatisticsCriteria(
			AdmissionDashboradCriteria admissionDashboradCriteria, ApplicationProgramStatus programStatus) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("academyLocation", "academyLocation");
		criteria.createAlias("academyLocation.location", "location", JoinType.INNER_JOIN);
		
		if (admissionDashboradCriteria.getStartDate() != null) {
			Date startDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getStartDate());
			criteria.add(Restrictions.ge("lastUpdate", DateUtil.getDateWithOutTime(startDateStringToDate)));
		}

		if (admissionDashboradCriteria.getEndDate() != null) {
			Date endDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getEndDate());
			criteria.add(Restrictions.le("lastUpdate", DateUtil.getDateWithEndTime(endDateStringToDate)));
		}

		addPBSTCriteria(admissionDashboradCriteria, criteria);
		
		if(CollectionUtils.isNotEmpty(admissionDashboradCriteria.getSeatTypeIds())) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id",admissionDashboradCriteria.getSeatTypeIds()));
		}
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("location.id"));
		projectionList.add(Projections.property("location.shortCode"), "name");
		projectionList.add(Projections.rowCount(), "count");
		criteria.setProjection(projectionList);
		criteria.add(Restrictions.eq("currentStatus", programStatus));
		criteria.add(Restrictions.in("academyLocation.id", admissionDashboradCriteria.getAcademyLocationIds()));
		criteria.setResultTransformer(Transformers.aliasToBean(AdmissionStatisticsModel.class));
		
		return criteria.list();
	}

	/**
	 * Counts rejected offers grouped by program.
	 */
	@Override
	public List<AdmissionStatisticsModel> findOfferLetterRejectedStatisticsByProgram(AdmissionDashboradCriteria admissionDashboradCriteria) {
		return getProgramStatisticsCriteria(admissionDashboradCriteria, ApplicationProgramStatus.OFFER_LETTER_REJECTED); 
	}

	/**
	 * Groups by program id with the program name as label. The program alias is created here
	 * before addPBSTCriteria, whose program filter uses the root program.id path.
	 */
	private List<AdmissionStatisticsModel> getProgramStatisticsCriteria(AdmissionDashboradCriteria admissionDashboradCriteria,
			ApplicationProgramStatus programStatus) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		
		if (admissionDashboradCriteria.getStartDate() != null) {
			Date startDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getStartDate());
			criteria.add(Restrictions.ge("lastUpdate", DateUtil.getDateWithOutTime(startDateStringToDate)));
		}

		if (admissionDashboradCriteria.getEndDate() != null) {
			Date endDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getEndDate());
			criteria.add(Restrictions.le("lastUpdate", DateUtil.getDateWithEndTime(endDateStringToDate)));
		}
		
		addPBSTCriteria(admissionDashboradCriteria, criteria);
		
		if(CollectionUtils.isNotEmpty(admissionDashboradCriteria.getSeatTypeIds())) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id",admissionDashboradCriteria.getSeatTypeIds()));
		}
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("program.id"));
		projectionList.add(Projections.property("program.programName"), "name");
		projectionList.add(Projections.rowCount(), "count");
		criteria.setProjection(projectionList);
		criteria.add(Restrictions.in("academyLocation.id", admissionDashboradCriteria.getAcademyLocationIds()));
		criteria.add(Restrictions.eq("currentStatus", programStatus));
		criteria.setResultTransformer(Transformers.aliasToBean(AdmissionStatisticsModel.class));
		
		return criteria.list();
	}

	/**
	 * Counts programs per rejection reason code, regardless of current status. The inner join
	 * drops programs without a rejection reason. The date range applies to lastUpdate.
	 */
	@Override
	public List<AdmissionStatisticsModel> findAdmissionRejectionStatistics(AdmissionDashboradCriteria admissionDashboradCriteria) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("rejectionReason", "rejectionReason", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("academyLocation.id", admissionDashboradCriteria.getAcademyLocationIds()));
		
		addPBSTCriteria(admissionDashboradCriteria, criteria);
		
		if (admissionDashboradCriteria.getStartDate() != null) {
			Date startDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getStartDate());
			criteria.add(Restrictions.ge("lastUpdate", DateUtil.getDateWithOutTime(startDateStringToDate)));
		}

		if (admissionDashboradCriteria.getEndDate() != null) {
			Date endDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getEndDate());
			criteria.add(Restrictions.le("lastUpdate", DateUtil.getDateWithEndTime(endDateStringToDate)));
		}
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("rejectionReason.id"));
		projectionList.add(Projections.property("rejectionReason.code"), "name");
		projectionList.add(Projections.rowCount(), "count");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(AdmissionStatisticsModel.class));
		
		return criteria.list();
	}

	/**
	 * Adds the dashboard filters shared by the statistics queries. The seat configuration join is
	 * inner, so programs without one are never counted.
	 */
	private void addPBSTCriteria(AdmissionDashboradCriteria admissionDashboradCriteria, Criteria criteria) {
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		
		// The single seatTypeId here and the seatTypeIds list checked by callers are both applied
		// when present, so a row must satisfy both.
		if (admissionDashboradCriteria.getSeatTypeId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id",admissionDashboradCriteria.getSeatTypeId()));
		}
		if (admissionDashboradCriteria.getBatchId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.batch.id",admissionDashboradCriteria.getBatchId()));
		}
		if (admissionDashboradCriteria.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", admissionDashboradCriteria.getProgramId()));
		}
		
		// Quota and quota type aliases are created only when their filter is requested. Even
		// though the join is outer, the equality on the joined id removes programs with no quota.
		if (admissionDashboradCriteria.getQuotaId() != null) {
			criteria.createAlias("mandatoryQuota", "mandatoryQuota",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("mandatoryQuota.id", admissionDashboradCriteria.getQuotaId())); 
		}		
		if (admissionDashboradCriteria.getQuotaTypeId() != null) {
			criteria.createAlias("mandatoryQuotaType", "mandatoryQuotaType",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("mandatoryQuotaType.id", admissionDashboradCriteria.getQuotaTypeId())); 
		}
		// The "batch" alias is created only for the intake filter. A caller that already defines a
		// "batch" alias cannot use this option.
		if (admissionDashboradCriteria.getIntakeYear() != null) {
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("batch.intakeYear.id", admissionDashboradCriteria.getIntakeYear()));
		}
	}
	
	
	
	/**
	 * Native SQL mapping each given program to the applicant's quota whose type is the mandatory
	 * quota type of the program's selection process.
	 */
	@Override
	public Map<Long, ApplicationProgramMandatoryQuota> findMandatoryQuotaIdForApplicationProgram(
			Collection<Long> applicationProgramIds) {
		Map<Long,ApplicationProgramMandatoryQuota> applicationPrgrmToQuotaMap = new HashMap<>();
	    String applicationIdCSV = org.apache.commons.lang3.StringUtils.join(applicationProgramIds, ",");
	    StringBuilder builder = new StringBuilder();
	    builder.append(" SELECT ap.id,aq.quotaId,aq.quotaTypeId FROM application_program ap ");
	    builder.append(" INNER JOIN program_selection_process psp ON ap.progBatchSeatConfigId = psp.programBatchSeatConfigId ");
	    // Both joins are inner. A program whose seat configuration has no selection process, or
	    // whose application has no quota of the mandatory type, is absent from the returned map.
	    builder.append(" INNER JOIN application_quota aq ON aq.quotaTypeId = psp.mandatoryQuotaTypeId AND aq.applicationId = ap.applicationId ");
	    builder.append(" WHERE ap.id IN ("+applicationIdCSV+" ) ");
	    
	    SQLQuery query = (SQLQuery) getSQLQueryObject(builder.toString());
	    query.addScalar("ap.id", LongType.INSTANCE);
	    query.addScalar("aq.quotaId", LongType.INSTANCE);
	    query.addScalar("aq.quotaTypeId", LongType.INSTANCE);
	    
	    List<Object[]> resultList = (List<Object[]>) query.list();
	    // One map entry per program id. If several quota rows match the same program, the last one
	    // read replaces earlier ones.
	    for (Object[] resultRow : resultList) {
	    	ApplicationProgramMandatoryQuota applicationProgramMandatoryQuota = new ApplicationProgramMandatoryQuota();
	    		applicationProgramMandatoryQuota.setApplicationProgramId((Long) resultRow[0]);
	    		applicationProgramMandatoryQuota.setQuotaId((Long) resultRow[1]);
	    		applicationProgramMandatoryQuota.setQuotaTypeId((Long) resultRow[2]);
	    		applicationPrgrmToQuotaMap.put(applicationProgramMandatoryQuota.getApplicationProgramId(),applicationProgramMandatoryQuota );
	    }
		return applicationPrgrmToQuotaMap;
	}

	/**
	 * Returns a list of at most the one requested program, and an empty list when that program
	 * sits outside the user's academy locations. Left joins keep the row when the seat
	 * configuration, stage or application is missing.
	 */
	@Override
	public List<ApplicationProgram> findByApplicationProgramID(Long applicationProgramID) {
		List<Long> useraccessibleAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.programSelectionProcess", "programSelectionProcess",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", applicationProgramID));
		criteria.add(Restrictions.in("academyLocation.id", useraccessibleAcademyLocationIds));
		return criteria.list();
	}

	/**
	 * Returns the program only if it is ADMITTED, and null otherwise or when the id is unknown.
	 * The left joins reach through admission details and admissions to the student.
	 */
	@Override
	public ApplicationProgram findByApplicationProgramIDForStudent(Long applicationProgramID) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("applicationAdmissionDetails", "applicationAdmissionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetail.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", applicationProgramID));
		criteria.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.ADMITTED));
		return (ApplicationProgram) criteria.uniqueResult();
	}

	/**
	 * Builds a map from application program id to the admitted student's print name and code.
	 * Programs that are not ADMITTED, or unknown ids, are simply missing from the map.
	 */
	@Override
	public Map<Long, WSNameValue> findAdmittedStudentsByApplicationProgramIds(List<Long> applicationProgramIDs) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("applicationAdmissionDetails", "applicationAdmissionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetail.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", applicationProgramIDs));
		criteria.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.ADMITTED));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.printName", "value");
		projections.put("student.code", "code");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		List<WSNameValue> list = new ArrayList<>();
		list = executeCriteria(criteria);

		// An empty or null result gives an empty map. If an admitted program has several student
		// rows, the last one stored for its id wins.
		Map<Long, WSNameValue> resultMap = new HashMap<>();
		if (list != null && !list.isEmpty()) {
			for (WSNameValue model : list) {
				resultMap.put(model.getId(), model);
			}
		}
		return resultMap;
	}

	/**
	 * Unlike the shared builder, this takes the academy location from the caller and applies no
	 * user access check. A null applicationID returns every program at that location, ordered by
	 * priority.
	 */
	@Override
	public List<ApplicationProgram> findByApplicationIDAcademyLocation(Long applicationID, Long alId) {

		Criteria criteria = getCriteria(ApplicationProgram.class);

		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch").createAlias("program", "program")
				.createAlias("academyLocation", "academyLocation").createAlias("academyLocation.academy", "academy")
				.createAlias("academyLocation.location", "location").createAlias("program.programGroup", "programGroup")
				.createAlias("programBatchSeatConfiguration.seatType", "seatType");
		criteria.createAlias("application", "application");

		criteria.add(Restrictions.eq("academyLocation.id", alId));

		criteria.addOrder(Order.asc("priority"));

		if (applicationID != null) {
			criteria.add(Restrictions.eq("application.id", applicationID));
		}

		return criteria.list();
	}

	/**
	 * Looks up one program by id with its timeline, seat configuration, application and person
	 * left-joined. uniqueResult returns null for an unknown id.
	 */
	@Override
	public ApplicationProgram findWithApplicationTimeLine(Long id) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("applicationTimeline", "applicationTimeline", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));
		return (ApplicationProgram) criteria.uniqueResult();
	}

	/**
	 * Produces comment report rows that combine application-level remarks, admission remarks and
	 * assessment stage mark remarks. Filters are optional and pagination applies only when
	 * dataListCriteria is given.
	 */
	@Override
	public List<WSApplicationCommentsReportModel> findApplicationCommentsReport(
			WSApplicationCommentsReportModel applicationCommentsModel, DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria(ApplicationProgram.class);

		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgramStages", "applicationProgramStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgramStages.applicationProgramStageMarks", "applicationProgramStageMarks",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		if (applicationCommentsModel.getApplicationId() != null) {
			criteria.add(Restrictions.eq("application.id", applicationCommentsModel.getApplicationId()));
		}

		if (applicationCommentsModel.getAcademyLocationIds() != null
				&& !applicationCommentsModel.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", applicationCommentsModel.getAcademyLocationIds()));
		}
		if (applicationCommentsModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", applicationCommentsModel.getProgramId()));
		}
		if (applicationCommentsModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", applicationCommentsModel.getBatchId()));
		}
		if (applicationCommentsModel.getIntakeYearId() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", applicationCommentsModel.getIntakeYearId()));
		}
		if (applicationCommentsModel.getFromDate() != null) {
			criteria.add(Restrictions.ge("application.applicationCreatedOn", applicationCommentsModel.getFromDate()));
		}
		if (applicationCommentsModel.getToDate() != null) {
			criteria.add(Restrictions.le("application.applicationCreatedOn", applicationCommentsModel.getToDate()));
		}

		// Rows pass when the related person is a FATHER or when the applicant has no relationship
		// row at all. Applicants whose only relationships are of other kinds are excluded.
		criteria.add(Restrictions.or(Restrictions.eq("personRelationships.relationship", Relationship.FATHER),
				Restrictions.isNull("personRelationships.relationship")));

		if (CollectionUtils.isNotEmpty(applicationCommentsModel.getSeatTypeIds())) {
			criteria.add(Restrictions.in("seatType.id", applicationCommentsModel.getSeatTypeIds()));
		}

		// Because stage marks are a collection join, a program with several stage marks yields one
		// report row per mark, each repeating the application-level remarks.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("application.code", "applicationCode");
		projections.put("person.printName", "applicantName");
		projections.put("relatedPerson.printName", "guardianName");
		projections.put("program.programName", "program");
		projections.put("intakeYear.value", "intake");
		projections.put("approvalRemark", "applicationApprovedComments");
		projections.put("rejectionRemark", "applicationRejectedComments");
		projections.put("withdrawlRemark", "applicationWithdrawnComments");
		projections.put("applicationProgramStageMarks.remarks", "assessmentStageComments");
		projections.put("applicationAdmissionDetails.approvalRemark", "admissionApprovedComments");
		projections.put("applicationAdmissionDetails.rejectionRemark", "admissionRejectedComments");
		projections.put("applicationAdmissionDetails.withdrawalRemark", "admissionWithdrawnComments");
		projections.put("seatType.seatCode", "seatType");
		// seatTypeId is projected only when seat types were used as a filter, so it stays empty in
		// unfiltered reports.
		if (CollectionUtils.isNotEmpty(applicationCommentsModel.getSeatTypeIds())) {
			projections.put("seatType.id", "seatTypeId");
		}

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSApplicationCommentsReportModel.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Runs the same joins and filters as the comments report but keeps only rows that have a stage
	 * mark. It groups by program, returning the highest stage mark id per program. Those
	 * applicationProgramStagesMarksId values match what findAssessmentStageCommentsRemark accepts.
	 */
	@Override
	public List<WSApplicationCommentsReportModel> findAssessmentStageCommentsId(
			WSApplicationCommentsReportModel applicationCommentsModel) {

		Criteria criteria = getCriteria(ApplicationProgram.class);

		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgramStages", "applicationProgramStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgramStages.applicationProgramStageMarks", "applicationProgramStageMarks",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		if (applicationCommentsModel.getApplicationId() != null) {
			criteria.add(Restrictions.eq("application.id", applicationCommentsModel.getApplicationId()));
		}

		if (applicationCommentsModel.getAcademyLocationIds() != null
				&& !applicationCommentsModel.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", applicationCommentsModel.getAcademyLocationIds()));
		}
		if (applicationCommentsModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", applicationCommentsModel.getProgramId()));
		}
		if (applicationCommentsModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", applicationCommentsModel.getBatchId()));
		}
		if (applicationCommentsModel.getIntakeYearId() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", applicationCommentsModel.getIntakeYearId()));
		}
		if (applicationCommentsModel.getFromDate() != null) {
			criteria.add(Restrictions.ge("application.applicationCreatedOn", applicationCommentsModel.getFromDate()));
		}
		if (applicationCommentsModel.getToDate() != null) {
			criteria.add(Restrictions.le("application.applicationCreatedOn", applicationCommentsModel.getToDate()));
		}

		criteria.add(Restrictions.or(Restrictions.eq("personRelationships.relationship", Relationship.FATHER),
				Restrictions.isNull("personRelationships.relationship")));

		// Requiring a stage mark id drops programs with no assessment marks, since the max over
		// them would be empty.
		criteria.add(Restrictions.isNotNull("applicationProgramStageMarks.id"));

		if (CollectionUtils.isNotEmpty(applicationCommentsModel.getSeatTypeIds())) {
			criteria.add(Restrictions.in("seatType.id", applicationCommentsModel.getSeatTypeIds()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("application.code", "applicationCode");
		projections.put("person.printName", "applicantName");
		projections.put("relatedPerson.printName", "guardianName");
		projections.put("program.programName", "program");
		projections.put("intakeYear.value", "intake");
		projections.put("approvalRemark", "applicationApprovedComments");
		projections.put("rejectionRemark", "applicationRejectedComments");
		projections.put("withdrawlRemark", "applicationWithdrawnComments");
		projections.put("applicationProgramStageMarks.remarks", "assessmentStageComments");
		projections.put("applicationAdmissionDetails.approvalRemark", "admissionApprovedComments");
		projections.put("applicationAdmissionDetails.rejectionRemark", "admissionRejectedComments");
		projections.put("applicationAdmissionDetails.withdrawalRemark", "admissionWithdrawnComments");
		projections.put("seatType.seatCode", "seatType");
		if (CollectionUtils.isNotEmpty(applicationCommentsModel.getSeatTypeIds())) {
			projections.put("seatType.id", "seatTypeId");
		}

		// Grouping on the program id with max over the mark id reduces several marks per program
		// to one row. For example, marks 11, 14 and 12 give 14.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.max("applicationProgramStageMarks.id"), "applicationProgramStagesMarksId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSApplicationCommentsReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the mark id and remark for each listed stage mark. A null or empty list applies no
	 * filter, so every stage mark reachable through any program is returned.
	 */
	@Override
	public List<WSApplicationCommentsReportModel> findAssessmentStageCommentsRemark(
			List<Long> applicationProgramStageMarksIds) {
		Criteria criteria = getCriteria(ApplicationProgram.class);

		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgramStages", "applicationProgramStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgramStages.applicationProgramStageMarks", "applicationProgramStageMarks",
				JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		if (applicationProgramStageMarksIds != null && !applicationProgramStageMarksIds.isEmpty()) {
			criteria.add(Restrictions.in("applicationProgramStageMarks.id", applicationProgramStageMarksIds));
		}

		projections.put("applicationProgramStageMarks.id", "applicationProgramStagesMarksId");
		projections.put("applicationProgramStageMarks.remarks", "assessmentStageComments");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSApplicationCommentsReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Fee report lookup. Duplicates are removed in memory, and the caller's academy location list
	 * is applied instead of the user's access list.
	 */
	@Override
	public List<ApplicationProgram> findByApplicationIDAcademyLocationAndIntake(FeeReportModel feeReportModel) {
		Criteria criteria = getCriteria(ApplicationProgram.class);

		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch").createAlias("program", "program")
				.createAlias("academyLocation", "academyLocation").createAlias("academyLocation.academy", "academy")
				.createAlias("academyLocation.location", "location").createAlias("program.programGroup", "programGroup")
				.createAlias("programBatchSeatConfiguration.seatType", "seatType");
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.in("academyLocation.id", feeReportModel.getAcademyLocationIds()));

		// The application alias and priority order are added only when an applicant id is given.
		// Priority then sorts ahead of the program and batch orders added below.
		if (feeReportModel.getApplicantId() != null) {
			criteria.createAlias("application", "application");
			criteria.addOrder(Order.asc("priority"));
			criteria.add(Restrictions.eq("application.id", feeReportModel.getApplicantId()));
		}
		if (feeReportModel.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		// A null name skips the search, and an empty string adds no condition either. Otherwise a
		// case-insensitive substring match on code, name or print name is required. For example,
		// "eng" matches a program named "Engineering".
		if (feeReportModel.getProgramName() != null) {
			Disjunction disjunction = Restrictions.disjunction();
			if (feeReportModel.getProgramName() != null && !feeReportModel.getProgramName().equalsIgnoreCase("")) {
				disjunction.add(Restrictions.ilike("program.programCode", feeReportModel.getProgramName(), MatchMode.ANYWHERE))
						.add(Restrictions.ilike("program.programName", feeReportModel.getProgramName(), MatchMode.ANYWHERE))
						.add(Restrictions.ilike("program.programNameToBePrint", feeReportModel.getProgramName(), MatchMode.ANYWHERE));
				criteria.add(disjunction);
			}
		}
		// Programs sort by sequence then name, with the most recently started batch first within a
		// program.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));
		return criteria.list();
	}

	/**
	 * Returns the program only when an offer letter issue date is recorded. Without one, or for an
	 * unknown id, the result is null.
	 */
	@Override
	public ApplicationProgram findForOfferLetterGenForVelocity(Long applicationProgramId) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.programSelectionProcess", "programSelectionProcess",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgramDetails", "applicationProgramDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", applicationProgramId));
		criteria.add(Restrictions.isNotNull("offerLetterIssueDate"));
		return (ApplicationProgram) criteria.uniqueResult();
	}

	/**
	 * Looks up programs for several applications at once, skipping the academy location access
	 * check.
	 */
	@Override
	public List<ApplicationProgram> findByApplicationID(List<Long> applicationIDList) {
		Criteria criteria = getApplicationProgramCriteria(null, applicationIDList, Boolean.TRUE);
		return criteria.list();
	}

	/**
	 * Single-application lookup across every academy location.
	 */
	@Override
	public List<ApplicationProgram> findByApplicationIDAccrossAcademyLocation(Long applicationID) {
		Criteria criteria = getApplicationProgramCriteria(applicationID, null, Boolean.TRUE);
		return criteria.list();
	}

	/**
	 * Returns non-deleted applications' programs at one academy location, optionally narrowed by
	 * program, batch and seat type. Results are ordered by application code and then priority.
	 */
	@Override
	public List<ApplicationProgram> getApplicants(Long programId, Long batchId, Long seatTypeId, Long academyLocationId) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		// Joining program.batches multiplies rows per batch of the program. The batch filter below
		// uses the seat configuration's batch alias, not this one, and DISTINCT_ROOT_ENTITY
		// collapses the repeats.
		criteria.createAlias("program.batches", "batche", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		criteria.add(Restrictions.eq("application.whetherDeleted", Boolean.FALSE));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		Projections.groupProperty("application.id");

		criteria.addOrder(Order.asc("application.code"));
		criteria.addOrder(Order.asc("priority"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	/**
	 * Returns the programs of one application across every academy location, optionally one
	 * program, with status filters chosen by the flags.
	 */
	@Override
	public List<ApplicationProgram> findByApplicationAndProgramIDAccrossAL(Long applicationID,
			Long applicationProgramId, Boolean escalatedOnly, Boolean isIssuedAndAccepted, Boolean isAdmitted,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getApplicationProgramCriteria(applicationID, null, Boolean.TRUE);
		if (applicationProgramId != null) {
			criteria.add(Restrictions.eq("id", applicationProgramId));
		}
		// When several flags are true their status groups are ANDed. For example, escalatedOnly
		// together with isAdmitted leaves only the three admitted statuses, since those are the
		// only ones in both groups.
		if (escalatedOnly != null && escalatedOnly.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.OFFER_LETTER_ACCEPTED))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.OFFER_LETTER_ISSUED))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.OFFER_LETTER_REJECTED))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.ADMITTED))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.ADMITTED_ON_TRIAL))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.ADMITTED_ON_PROVISIONAL))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.REJECTED))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.WITHDRAWN))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.CLOSED))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.OFFER_EXPIRED))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.ESCALATED))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.ESCALATION_AFTER_ACCEPTANCE))
					.add(Restrictions.eq("currentStatus",
							ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED_AFTER_ACCEPTANCE)));
		}
		if (isIssuedAndAccepted != null && isIssuedAndAccepted.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.OFFER_LETTER_ISSUED))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.OFFER_LETTER_ACCEPTED))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.ADMITTED))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.ADMITTED_ON_PROVISIONAL))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.ADMITTED_ON_TRIAL))
					.add(Restrictions.eq("currentStatus",
							ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED_AFTER_ACCEPTANCE)));
		}
		if (isAdmitted != null && isAdmitted.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.ADMITTED))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.ADMITTED_ON_PROVISIONAL))
					.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.ADMITTED_ON_TRIAL)));
		}
		// Pagination is set on the query before DISTINCT_ROOT_ENTITY dedupes in memory.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Groups programs by application id into a MultiValueMap, where each key holds a collection of
	 * programs in priority order. No access check applies. A null or empty id list adds no
	 * application filter, so every program with all the inner-joined associations is loaded.
	 */
	@Override
	public MultiMap findByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(ApplicationProgram.class);

		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch").createAlias("program", "program")
				.createAlias("academyLocation", "academyLocation").createAlias("academyLocation.academy", "academy")
				.createAlias("academyLocation.location", "location").createAlias("program.programGroup", "programGroup")
				.createAlias("programBatchSeatConfiguration.seatType", "seatType");
		criteria.createAlias("application", "application");
		criteria.createAlias("application.person", "person");

		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);

		criteria.addOrder(Order.asc("priority"));
		if (applicationIds != null && !applicationIds.isEmpty()) {
			criteria.add(Restrictions.in("application.id", applicationIds));
		}
		List<ApplicationProgram> list = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		list.forEach(a -> map.put(a.getApplication().getId(), a));
		return map;
	}

	/**
	 * Bulk form of the status update. updateAll saves the programs, then the applications are
	 * re-derived from the program collections they already hold and saved in one updateAll.
	 */
	@Override
	public void updateApplicationProgramsStatusInBulk(List<ApplicationProgram> applicationPrograms,
			List<Application> applications) {
		updateAll(applicationPrograms);
		checkAndUpdateApplicationStatusInBulk(applications);
	}

	/**
	 * Works in memory from application.getApplicationPrograms(), not from a query. Callers must
	 * pass Application objects whose program collections already carry the new statuses. Only the
	 * approval and all-withdrawn rules are applied here.
	 */
	private void checkAndUpdateApplicationStatusInBulk(List<Application> applications) {
		for (Application application : applications) {
			boolean isApproveApplication = false, isAllWithdrawn = true, isAllRejected = true;

			List<ApplicationProgram> updatedApplicationPrograms = application.getApplicationPrograms();
			for (ApplicationProgram applicationProgram : updatedApplicationPrograms) {
				ApplicationProgramStatus currentStatus = applicationProgram.getCurrentStatus();
				if (currentStatus == ApplicationProgramStatus.APPROVED
						|| currentStatus == ApplicationProgramStatus.OFFER_LETTER_DUE
						|| currentStatus == ApplicationProgramStatus.OFFER_LETTER_ACCEPTED
						|| currentStatus == ApplicationProgramStatus.OFFER_LETTER_ISSUED
						|| currentStatus == ApplicationProgramStatus.PROVISIONAL_OFFER_DUE
						|| currentStatus == ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED) {
					isApproveApplication = true;
				}
				if (currentStatus != ApplicationProgramStatus.WITHDRAWN) {
					isAllWithdrawn = false;
				}
			}
			// Approval is applied before withdrawal. An application in which every program is
			// withdrawn has the approval flag clear, so the two rules never both change the same
			// application.
			approveApplication(application, isApproveApplication);
			withdrawnApplication(application, isAllWithdrawn);
		}
		applicationDAO.updateAll(applications);
	}

	private void rejectApplication(Application application, boolean isAllRejected) {
		if (isAllRejected && !application.getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION)) {
			application.setCurrentStatus(ApplicationStatus.REJECTED);
		}
	}

	/**
	 * Sets WITHDRAWN only when the flag is set and the application is not DIRECT_ADMISSION.
	 */
	private void withdrawnApplication(Application application, boolean isAllWithdrawn) {
		if (isAllWithdrawn && !application.getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION)) {
			application.setCurrentStatus(ApplicationStatus.WITHDRAWN);
		}
	}

	/**
	 * Moves only APPLIED, SOLD or SUBMITTED applications to APPROVED; other statuses are kept.
	 */
	private void approveApplication(Application application, boolean isApproveApplication) {
		if (isApproveApplication) {
			switch (application.getCurrentStatus()) {
			case APPLIED:
			case SOLD:
			case SUBMITTED:
				application.setCurrentStatus(ApplicationStatus.APPROVED);
				break;
			default:
			}
		}
	}

	@SuppressWarnings("unused")
	private void getApplicationProgramsStatus(Application application, boolean isApproveApplication,
			boolean isAllWithdrawn, boolean isAllRejected) {
		List<ApplicationProgram> updatedApplicationPrograms = application.getApplicationPrograms();
		for (ApplicationProgram applicationProgram : updatedApplicationPrograms) {
			ApplicationProgramStatus currentStatus = applicationProgram.getCurrentStatus();
			if (currentStatus == ApplicationProgramStatus.APPROVED
					|| currentStatus == ApplicationProgramStatus.OFFER_LETTER_DUE
					|| currentStatus == ApplicationProgramStatus.OFFER_LETTER_ACCEPTED
					|| currentStatus == ApplicationProgramStatus.OFFER_LETTER_ISSUED
					|| currentStatus == ApplicationProgramStatus.PROVISIONAL_OFFER_DUE
					|| currentStatus == ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED) {
				isApproveApplication = true;
			}
			if (currentStatus != ApplicationProgramStatus.WITHDRAWN) {
				isAllWithdrawn = false;
			}
			if (currentStatus != ApplicationProgramStatus.REJECTED) {
				isAllRejected = false;
			}

		}
	}

	/**
	 * Loads the requested programs with their application and all of that application's programs
	 * joined. Duplicate roots caused by that collection join are removed in memory. Programs whose
	 * application has no programs cannot occur, since the program itself belongs to the
	 * collection.
	 */
	@Override
	public List<ApplicationProgram> getApplicationProgramWithApplicationNested(List<Long> applicationProgramIds) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application");
		criteria.createAlias("application.applicationPrograms", "applicationPrograms");
		criteria.add(Restrictions.in("id", applicationProgramIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Loads programs by id, keeping only those at the user's academy locations. Both joins are
	 * inner, so programs without a seat configuration or application are dropped.
	 */
	@Override
	public List<ApplicationProgram> findByIds(Set<Long> ids) {
		List<Long> useraccessibleAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("application", "application", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("id", ids));
		criteria.add(Restrictions.in("academyLocation.id", useraccessibleAcademyLocationIds));
		return criteria.list();
	}

	/**
	 * Returns, per program, the location where the program sits and the location where its first
	 * period is offered.
	 */
	@Override
	public List<WSHostelLocationModel> getAcademyLocationByApplicationProgram(Long applicationID, String batchIds) {

		Criteria criteria = getCriteria(ApplicationProgram.class);

		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch").createAlias("program", "program")
				.createAlias("academyLocation", "academyLocation").createAlias("academyLocation.academy", "academy")
				.createAlias("academyLocation.location", "location").createAlias("program.programGroup", "programGroup");
		criteria.createAlias("application", "application");

		// Offered academy location of the first program period
		criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs",JoinType.LEFT_OUTER_JOIN,Restrictions.eq("programPeriodSeq", 1));
		criteria.createAlias("progBatchPeriodConfigs.offeredAtAL", "offeredAtAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("offeredAtAL.location", "affLocation", JoinType.LEFT_OUTER_JOIN);

		if (applicationID != null) {
			criteria.add(Restrictions.eq("application.id", applicationID));
		}
		// batchIds is a comma-separated string converted by DAOUtil.toLongArray. A blank string
		// applies no batch filter.
		if(org.apache.commons.lang3.StringUtils.isNotBlank(batchIds)) {
			criteria.add(Restrictions.in("batch.id",Arrays.asList(DAOUtil.toLongArray(batchIds))));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("location.id", "programLocationId");
		projections.put("location.locationName", "programLocationName");
		projections.put("affLocation.id", "offeredLocationId");
		projections.put("affLocation.locationName", "offeredLocationName");
		projections.put("academyLocation.id", "programAcademyLocationId");
		projections.put("offeredAtAL.id", "offeredAcademyLocationId");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by program id reduces rows when a batch has more than one period row matching
		// the join.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSHostelLocationModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Groups programs by a composite string key of application id and seat configuration batch id,
	 * for example "42_7". The batch filter applies to the program's batches collection, while the
	 * key uses the seat configuration's batch. Empty or null sets apply no filter.
	 */
	@Override
	public MultiMap findApplicationProgramByBatchIdsAndApplicationIds(Set<Long> applicationIds, Set<Long> batchIds) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application",JoinType.INNER_JOIN);
		criteria.createAlias("program", "program",JoinType.INNER_JOIN);
		criteria.createAlias("program.batches", "batch",JoinType.INNER_JOIN);
		if(CollectionUtils.isNotEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if(CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("application.id", applicationIds));
		}
		Projections.groupProperty("application.id");

		criteria.addOrder(Order.asc("application.code"));
		criteria.addOrder(Order.asc("priority"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		List<ApplicationProgram> applicationPrograms = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			map.put(applicationProgram.getApplication().getId().toString()+"_"+applicationProgram.getProgramBatchSeatConfiguration().getBatch().getId().toString(), applicationProgram);
		}
		return map;
	}

	/**
	 * Returns rejected or withdrawn programs of one application across every academy location.
	 */
	@Override
	public List<ApplicationProgram> findRejectWithdrawnApplicationProgram(Long applicationId) {
		Criteria criteria = getApplicationProgramCriteria(applicationId, null, Boolean.TRUE);
		criteria.add(Restrictions.disjunction().add(Restrictions.eq("currentStatus", ApplicationProgramStatus.REJECTED))
				.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.WITHDRAWN)));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Returns programs still open or decided but not closed out: active, approved, rejected, offer
	 * due or issued, provisional offer due and escalated states. The caller chooses whether the
	 * access check applies.
	 */
	@Override
	public List<ApplicationProgram> findAllApplicationProgramsFromApplication(Long applicationId, Boolean whetherSkipAccessibleALCheck) {
		Criteria criteria = getApplicationProgramCriteria(applicationId, null, whetherSkipAccessibleALCheck);
		List<ApplicationProgramStatus> programStatus = new ArrayList<ApplicationProgramStatus>();
		programStatus.add(ApplicationProgramStatus.ACTIVE);
		programStatus.add(ApplicationProgramStatus.APPROVED);
		programStatus.add(ApplicationProgramStatus.REJECTED);
		programStatus.add(ApplicationProgramStatus.OFFER_LETTER_ISSUED);
		programStatus.add(ApplicationProgramStatus.OFFER_LETTER_DUE);
		programStatus.add(ApplicationProgramStatus.PROVISIONAL_OFFER_DUE);
		programStatus.add(ApplicationProgramStatus.ESCALATED);
		programStatus.add(ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED);
		criteria.add(Restrictions.in("currentStatus", programStatus));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
	/**
	 * Same status set as findAllApplicationProgramsFromApplication, built on the builder that
	 * never checks academy location access.
	 */
	@Override
	public List<ApplicationProgram> findAllApplicationProgramsByApplicationId(Long applicationId) {
		Criteria criteria = getApplicationProgramCriteriaBasedOnApplicationId(applicationId);
		List<ApplicationProgramStatus> programStatus = new ArrayList<ApplicationProgramStatus>();
		programStatus.add(ApplicationProgramStatus.ACTIVE);
		programStatus.add(ApplicationProgramStatus.APPROVED);
		programStatus.add(ApplicationProgramStatus.REJECTED);
		programStatus.add(ApplicationProgramStatus.OFFER_LETTER_ISSUED);
		programStatus.add(ApplicationProgramStatus.OFFER_LETTER_DUE);
		programStatus.add(ApplicationProgramStatus.PROVISIONAL_OFFER_DUE);
		programStatus.add(ApplicationProgramStatus.ESCALATED);
		programStatus.add(ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED);
		criteria.add(Restrictions.in("currentStatus", programStatus));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Returns ids of existing programs that already use any of the given seat configurations. A
	 * non-empty result means the application already holds one of them. A null application id
	 * checks every application, and an empty set skips the seat filter.
	 */
	@Override
	public List<Long> isDublicateProgram(Long applicationId, Set<Long> bpsIds) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application",JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		if(applicationId != null) {
		criteria.add(Restrictions.eq("application.id", applicationId));
		}
		if(CollectionUtils.isNotEmpty(bpsIds)) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", bpsIds));
		}
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("id"));
		criteria.setProjection(proList);
		return criteria.list();
	}

	/**
	 * Gathers one program's applicant, institution and programme data into an
	 * SLMSIntegrationModel. programCustomData.cf1 is read as duration and
	 * applicantPersonCustomData.cf1 as level of entry. Left joins keep the row with null fields
	 * when parts are missing, and grouping by id keeps one row for uniqueResult.
	 */
	@Override
	public SLMSIntegrationModel findDetailsForSLMSIntegration(Long applicationProgramID) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonCustomData", "applicantPersonCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy.organization", "organization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCustomData", "programCustomData", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", applicationProgramID));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.nationalID", "idNumber");
		projections.put("person.middleName", "middleName");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "surName");
		projections.put("organization.orgName", "trainingInstitute");
		projections.put("program.programCode", "instituteProgramCode");
		projections.put("program.programName", "programName");
		projections.put("programGroup.groupName", "levelOfStudy");
		projections.put("programCustomData.cf1", "durationOfStudy");
		projections.put("batch.startDate", "commencementDate");
		projections.put("batch.tillDate", "completionDate");
		projections.put("applicantPersonCustomData.cf1", "levelOfEntry");
		projections.put("batch.estimatedFees", "programCost");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SLMSIntegrationModel.class);
		return (SLMSIntegrationModel) criteria.uniqueResult();
	}

	/**
	 * Lists programs eligible for bulk offer status changes. The optional filters come from the
	 * bulk model. Only programs whose selection process has admission open and offer status
	 * enabled are returned.
	 */
	@Override
	public List<ApplicationDetailsWithProgramModel> findApplicationDetailsForStatusUpdate(WSBulkOfferStatusUpdateModel bulkOfferStatusUpdateModel, String applicantCode) {
		Criteria criteria = getCriteria(ApplicationProgram.class);

		criteria.createAlias("application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);

		if (bulkOfferStatusUpdateModel != null) {
			if (CollectionUtils.isNotEmpty(bulkOfferStatusUpdateModel.getAcademyLocationIds())) {
				criteria.add(Restrictions.in("academyLocation.id", bulkOfferStatusUpdateModel.getAcademyLocationIds()));
			}
			if (CollectionUtils.isNotEmpty(bulkOfferStatusUpdateModel.getProgramIds())) {
				criteria.add(Restrictions.in("program.id", bulkOfferStatusUpdateModel.getProgramIds()));
			}
			if (CollectionUtils.isNotEmpty(bulkOfferStatusUpdateModel.getBatchIds())) {
				criteria.add(Restrictions.in("batch.id", bulkOfferStatusUpdateModel.getBatchIds()));
			}
			if (CollectionUtils.isNotEmpty(bulkOfferStatusUpdateModel.getSeatTypeIds())) {
				criteria.add(Restrictions.in("programBatchSeatConfiguration.id", bulkOfferStatusUpdateModel.getSeatTypeIds()));
			}
			// Without an explicit status, only provisional and regular offers that are due or
			// issued are listed.
			if (bulkOfferStatusUpdateModel.getCurrentStatus() != null) {
				criteria.add(Restrictions.eq("currentStatus", bulkOfferStatusUpdateModel.getCurrentStatus()));
			} else {
				criteria.add(Restrictions.disjunction()
						.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.PROVISIONAL_OFFER_DUE))
						.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED))
						.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.OFFER_LETTER_DUE))
						.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.OFFER_LETTER_ISSUED))
				);
			}
			// Both dates form an inclusive range on the application creation date. With only one
			// date given, the matching one-sided bound is used.
			if (bulkOfferStatusUpdateModel.getStartDate() != null && bulkOfferStatusUpdateModel.getEndDate() != null) {
				criteria.add(Restrictions.between("application.applicationCreatedOn",
						DateUtil.getDateWithOutTime(bulkOfferStatusUpdateModel.getStartDate()),
						DateUtil.getDateWithEndTime(bulkOfferStatusUpdateModel.getEndDate())));
			} else if (bulkOfferStatusUpdateModel.getStartDate() != null) {
				criteria.add(Restrictions.ge("application.applicationCreatedOn", DateUtil.getDateWithOutTime(bulkOfferStatusUpdateModel.getStartDate())));
			} else if (bulkOfferStatusUpdateModel.getEndDate() != null) {
				criteria.add(Restrictions.le("application.applicationCreatedOn", DateUtil.getDateWithEndTime(bulkOfferStatusUpdateModel.getEndDate())));
			}
		}

		// These conditions on the left-joined selection process drop programs without a stage or
		// process, because their nulls cannot equal true.
		criteria.add(Restrictions.eq("programSelectionProcess.whetherAdmissionOpen", true));
		criteria.add(Restrictions.eq("programSelectionProcess.admissionOfferStatus", true));
		// ilike with MatchMode.EXACT makes the code match case-insensitive but whole, so "ab12"
		// matches "AB12" and not "AB123".
		if (org.apache.commons.lang3.StringUtils.isNotBlank(applicantCode)) {
			criteria.add(Restrictions.ilike("application.code", applicantCode, MatchMode.EXACT));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("application.code", "applicantCode");
		projections.put("person.printName", "applicantName");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("currentStatus", "currentStatus");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationDetailsWithProgramModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the single program matching the application and seat configuration, or null. A null
	 * argument drops its filter, and uniqueResult throws when more than one program then matches.
	 */
	@Override
	public ApplicationProgram isProgramExistByApplicationId(Long applicationId, Long progBatchSeatConfigId) {
		Criteria criteria = getCriteria();
		if(applicationId != null) {
		criteria.add(Restrictions.eq("application.id", applicationId));
		}
		if(progBatchSeatConfigId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", progBatchSeatConfigId));
		}
		return (ApplicationProgram) criteria.uniqueResult();
	}
	
	/**
	 * Maps application id to the ids of its still-open programs on the given seat configurations,
	 * limited to SUBMITTED or APPROVED applications. The status filter on the application excludes
	 * programs with no application despite the outer join.
	 */
	@Override
	public MultiMap getApplicationWithProgramDetailsByPbsIds(List<Long> pbsIds) {
		List<ApplicationProgramStatus> programStatus = new ArrayList<ApplicationProgramStatus>();
		
		programStatus.add(ApplicationProgramStatus.ACTIVE);
		programStatus.add(ApplicationProgramStatus.OFFER_LETTER_ISSUED);
		programStatus.add(ApplicationProgramStatus.OFFER_LETTER_DUE);
		programStatus.add(ApplicationProgramStatus.ESCALATED);
		programStatus.add(ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED);
		List<ApplicationStatus> applicationStatus = new ArrayList<>();
		applicationStatus.add(ApplicationStatus.SUBMITTED);
		applicationStatus.add(ApplicationStatus.APPROVED);
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application","application", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("currentStatus", programStatus));
		criteria.add(Restrictions.in("application.currentStatus", applicationStatus));
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbsIds));
		List<ApplicationProgram> list = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		list.forEach(a -> map.put(a.getApplication().getId(), a.getId()));
		return map;
	}

	/**
	 * Shared-builder lookup with the access check on, optionally narrowed to one program of the
	 * application.
	 */
	@Override
	public List<ApplicationProgram> findByApplicationIDAndApplicationProgramId(Long applicationID, Long applicationProgramId) {
		Criteria criteria = getApplicationProgramCriteria(applicationID, null, null);
       if(applicationProgramId != null) {
		criteria.add(Restrictions.eq("id",applicationProgramId ));
       }
	  return criteria.list();
	}

	/**
	 * Returns accepted or admitted programs of one applicant person. A null person id returns
	 * those programs for every applicant.
	 */
	@Override
	public List<ApplicationProgram> findApplicationProgramByApplicationPersonId(Long applicationPersonId) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application","application", JoinType.INNER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.INNER_JOIN);
		List<ApplicationProgramStatus> programStatus = new ArrayList<ApplicationProgramStatus>();
		programStatus.add(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED);
		programStatus.add(ApplicationProgramStatus.ADMITTED);
		criteria.add(Restrictions.in("currentStatus", programStatus));
		if(applicationPersonId != null) {
		criteria.add(Restrictions.eq("person.id", applicationPersonId));
		}
		return criteria.list();
	}

	/**
	 * Lists the admission id and code reached through the program's admission details. Grouping by
	 * program id means at most one row is returned for the single program.
	 */
	@Override
	public List<WSNameValue> findByApplicationProgramIDForAdmission(Long applicationProgramID) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("applicationAdmissionDetails", "applicationAdmissionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetail.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", applicationProgramID));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id","id");
		projections.put("admission.code", "code");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one row per applicant and related person for matching programs, carrying the related
	 * person's contact and profile fields.
	 */
	@Override
	public List<ParentDetailModel> getParentDetailInfo(List<Long> programId, List<Long> batchId, List<Long> seatTypeIds, ApplicationStatus applicationstatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);

		if (!CollectionUtils.isEmpty(programId)) {
			criteria.add(Restrictions.in("program.id", programId));
		}
		if (!CollectionUtils.isEmpty(batchId)) {
			criteria.add(Restrictions.in("batch.id", batchId));
		}
		if (!CollectionUtils.isEmpty(seatTypeIds)) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", seatTypeIds));
		}

		// Without a status argument, only SUBMITTED and APPROVED applications are included.
		if (applicationstatus != null) {
			criteria.add(Restrictions.eq("application.currentStatus", applicationstatus));
		} else {
			List<ApplicationStatus> requiredApplicationStatus = new ArrayList<ApplicationStatus>();
			requiredApplicationStatus.add(ApplicationStatus.SUBMITTED);
			requiredApplicationStatus.add(ApplicationStatus.APPROVED);
			criteria.add(Restrictions.in("application.currentStatus", requiredApplicationStatus));
		}
		// The equality on the left-joined relationship drops applicants who have no relationship
		// rows, and rows for deleted relationships.
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("application.code", "code");
		projections.put("person.printName", "name");
		projections.put("relatedPerson.firstName", "firstName");
		projections.put("relatedPerson.middleName", "middleName");
		projections.put("relatedPerson.lastName", "lastName");
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("relatedPerson.gender", "gender");
		projections.put("salutation.salutationName", "salutation");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("relatedPerson.phoneNo", "phoneNo");
		projections.put("relatedPerson.phoneAreaCode", "phoneAreaCode");
		projections.put("relatedPerson.phoneCountryCode", "phoneCountryCode");
		projections.put("personRelationships.relationship", "relationShip");
		projections.put("relatedPerson.id", "personId");
		projections.put("relatedPerson.birthDate", "birthDate");
		projections.put("relatedPerson.maritalStatus", "maritalStatus");
		projections.put("relatedPerson.occupation", "occupation");
		projections.put("relatedPerson.vehicleLicenseNo", "vehicleLicenseNo");
		projections.put("relatedPerson.parentDesignation", "parentDesignation");
		projections.put("relatedPerson.businessName", "businessName");
		projections.put("relatedPerson.alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("relatedPerson.alternateMobileNo", "alternateMobileNo");
		projections.put("relatedPerson.isMobUseForCommunication", "isMobUseForCommunication");
		projections.put("relatedPerson.isPhoneUseForCommunication", "isPhoneUseForCommunication");
		projections.put("relatedPerson.isAlternateMobUseForCommunication", "isAlternateMobUseForCommunication");
		projections.put("relatedPerson.haveAccessToLearner", "haveAccessToLearner");
		projections.put("relatedPerson.isEmergencyContact", "isEmergencyContact");
		projections.put("relatedPerson.genderCSM", "genderCSM");
		projections.put("relatedPerson.maritalStatusId", "maritalStatusId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ParentDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Looks up programs by the applicant's national ID with no access check. An empty or null ID
	 * adds no filter, so every program with the required joins is returned.
	 */
	@Override
	public List<ApplicationProgram> findApplicationProgramListByApplicationDetail(String nationalId) {
		Criteria criteria = getCriteria(ApplicationProgram.class);

		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch").createAlias("program", "program")
				.createAlias("academyLocation", "academyLocation").createAlias("academyLocation.academy", "academy")
				.createAlias("academyLocation.location", "location").createAlias("program.programGroup", "programGroup")
				.createAlias("programBatchSeatConfiguration.seatType", "seatType");
		criteria.createAlias("application", "application");
		criteria.createAlias("application.person", "person");

		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("priority"));
		if (!StringUtils.isEmpty(nationalId)) {
			criteria.add(Restrictions.eq("person.nationalID", nationalId));
		}

		return criteria.list();
	}

	/**
	 * Reads the person id of an application directly from the Application entity; null when the
	 * application does not exist.
	 */
	@Override
	public Long findApplicantPersonIdByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", applicationId));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("person.id"));
		criteria.setProjection(proList);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Returns the batch id of a seat configuration, or null for an unknown id.
	 */
	@Override
	public Long findBatchIdByProgramBatchSeatTypeId(Long programBatchSeatTypeId) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("batch", "batch");
		criteria.add(Restrictions.eq("id", programBatchSeatTypeId));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("batch.id"));
		criteria.setProjection(proList);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Same as the application-id variant, keyed by exact application code.
	 */
	@Override
	public List<NameValueModel> findAllProgramBatchSeatConfigIdsByApplicationCode(String applicationCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("application", "application");
		criteria.add(Restrictions.eq("application.code", applicationCode));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the applicant waiting-list hostel setups mapped to the given seat configurations whose
	 * application window contains the current time. An empty id list applies no seat filter.
	 */
	@Override
	public List<WSNameValue> findAllHostelWaitingListByApplicationCode(List<Long> progBatchSeatIds) {
		Criteria criteria = getCriteria(HostelApplicationSetupMapping.class);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup");
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig");
		if (CollectionUtils.isNotEmpty(progBatchSeatIds)) {
			criteria.add(Restrictions.in("progBatchSeatConfig.id", progBatchSeatIds));
		}
		criteria.add(Restrictions.eq("hostelApplicationSetup.userType", HostelUserTypeEnum.APPLICANT));
		criteria.add(Restrictions.eq("hostelApplicationSetup.hostelSetupType", HostelSetupTypeEnum.WAITING_LIST_SETUP));
		// The window check uses the server's current time, and both bounds are inclusive.
		Date currDate = new Date();
		criteria.add(Restrictions.le("hostelApplicationSetup.applicationStartDate", currDate));
		criteria.add(Restrictions.ge("hostelApplicationSetup.applicationEndDate", currDate));
		// ne false keeps setups whose status is true. A null status does not match a SQL
		// inequality, so those setups are excluded as well.
		criteria.add(Restrictions.ne("hostelApplicationSetup.status", false));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostelApplicationSetup.id", "id");
		projections.put("hostelApplicationSetup.setupName", "value");
		projections.put("hostelApplicationSetup.setupCode", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns an applicant person's programs, optionally narrowed to given academy locations. A
	 * null person id or empty location list drops that filter.
	 */
	@Override
	public List<ApplicationProgram> findApplicationProgramByApplicatPersonId(Long applicationPersonId, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		if (applicationPersonId != null) {
			criteria.add(Restrictions.eq("person.id", applicationPersonId));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		return criteria.list();
	}

	/**
	 * Plain lookup by application id without joins or access check. A null id returns every
	 * program.
	 */
	@Override
	public List<ApplicationProgram> findByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		if (applicationId != null) {
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		return criteria.list();
	}

	/**
	 * Maps applicant person id to a collection of that person's program summaries (status, program
	 * code and name, seat type), one entry per program through the grouping on program id.
	 */
	@Override
	public MultiMap findApplicationProgramDetailsByPersonIds(List<Long> personIds) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("application.person.id", personIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("application.person.id", "personId");
		projections.put("currentStatus", "programStatus");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("seatType.seatName", "seatType");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSApplicationCountModel.class);
		List<WSApplicationCountModel> applicationPrograms = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		applicationPrograms.forEach(action -> map.put(action.getPersonId(), action));
		return map;
	}

	/**
	 * Lists accepted-offer programs of one seat configuration for automatic expiry processing,
	 * with ids and codes projected into AutoExpiryApplicationProgramModel.
	 */
	@Override
	public List<AutoExpiryApplicationProgramModel> findApplicationProgramByPbscId(Long pbscId) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch").createAlias("program", "program")
				.createAlias("academyLocation", "academyLocation").createAlias("academyLocation.academy", "academy")
				.createAlias("academyLocation.location", "location").createAlias("program.programGroup", "programGroup")
				.createAlias("programBatchSeatConfiguration.seatType", "seatType");
		criteria.createAlias("application", "application");
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbscId));
		criteria.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.OFFER_LETTER_ACCEPTED));

		projections.put("id", "applicationProgramId");
		projections.put("program.id", "programId");
		projections.put("seatType.seatName", "seatType");
		projections.put("application.id", "applicationId");
		projections.put("application.code", "applicationCode");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AutoExpiryApplicationProgramModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Projects contact and display fields of one program into a NameValueModel under the model's
	 * generic field names. The mobile country code goes into pincode, the printable program name
	 * into code and the academy location display name into value.
	 */
	@Override
	public NameValueModel findByapplicationProgramID(Long applicationProgramID) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application");
		criteria.createAlias("application.person", "person");
		criteria.createAlias("program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.add(Restrictions.eq("id", applicationProgramID));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.mobileCountryCode", "pincode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.printName", "printName");
		projections.put("program.programNameToBePrint", "code");
		projections.put("academyLocation.displayName", "value");
		// setMaxResults(1) makes uniqueResult safe against several joined rows by returning at
		// most the first.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Pages through accepted-offer programs of the given seat configurations for the admission
	 * approval job. For example, batchSize 100 and offset 200 return rows 201 to 300 of the
	 * matching set. The left joins keep programs without admission details or pre-eligibility.
	 */
	@Override
	public List<AdmissionApprovalAutomationJobModel> getApplicationProgramListByPbscIds(List<Long> pbscIds, int batchSize, int offset) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch").createAlias("program", "program")
				.createAlias("academyLocation", "academyLocation").createAlias("academyLocation.academy", "academy")
				.createAlias("academyLocation.location", "location").createAlias("program.programGroup", "programGroup")
				.createAlias("programBatchSeatConfiguration.seatType", "seatType");
		criteria.createAlias("application", "application");
		criteria.createAlias("application.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("preEligibility", "preEligibility", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbscIds));
		criteria.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.OFFER_LETTER_ACCEPTED));

		ProjectionList proList = Projections.projectionList();
		projections.put("id", "applicationProgramId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("seatType.seatName", "seatType");
		projections.put("application.id", "applicationId");
		projections.put("application.code", "applicationCode");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
		projections.put("programBatchSeatConfiguration.whetherFeeapplicable", "whetherFeeapplicable");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("preEligibility.id", "preEligibilityId");
		projections.put("applicantPerson.nationalID", "nationalID");
		projections.put("programBatchSeatConfiguration.whetherFeeapplicable", "whetherFeeapplicable");
		projections.put("applicationAdmissionDetails.id", "applicationAdmissionDetailId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AdmissionApprovalAutomationJobModel.class);
		criteria.setFirstResult(offset);
		criteria.setMaxResults(batchSize);
		return executeCriteria(criteria);
	}

	/**
	 * Starts from Student and walks admissions back to the application program, so a result exists
	 * only when that program already has an admitted student. Fields are filled under the model's
	 * names as given, such as the student code in applicationCode and the person id in
	 * preEligibilityId.
	 */
	@Override
	public AdmissionApprovalAutomationJobModel getApplicationDetailByApplicationProgram(Long applicationProgramId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch");
		criteria.createAlias("applicationProgram.program", "program");
		criteria.createAlias("admissions.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
		ProjectionList proList = Projections.projectionList();

		projections.put("applicationProgram.id", "applicationProgramId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "program");
		projections.put("batch.id", "batchId");
		projections.put("application.id", "applicationId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
		projections.put("student.id", "existingStudentId");
		projections.put("student.code", "applicationCode");
		projections.put("person.id", "preEligibilityId");
		projections.put("admissions.id", "applicationAdmissionDetailId");
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AdmissionApprovalAutomationJobModel.class);
		return (AdmissionApprovalAutomationJobModel) criteria.uniqueResult();
	}

	/**
	 * Returns a map from each program id to a one-entry map of that same program id to its
	 * applicant person id. For example, program 8 with person 31 yields {8: {8: 31}}. A null or
	 * empty id list applies no filter and covers every program.
	 */
	@Override
	public Map<Long, Map<Long, Long>> findApplicantPersonId(List<Long> applicationProgramIds) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application");
		criteria.createAlias("application.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);

		if (applicationProgramIds != null && !applicationProgramIds.isEmpty()) {
			criteria.add(Restrictions.in("id", applicationProgramIds));
		}
		criteria.setProjection(Projections.projectionList().add(Projections.property("id"))
				.add(Projections.property("applicantPerson.id")));
		List<Object[]> results = criteria.list();
		Map<Long, Map<Long, Long>> resultMap = new HashMap<>();
		for (Object[] row : results) {
			Long appProgramId = (Long) row[0];
			Long applicantPersonId = (Long) row[1];
			Map<Long, Long> innerMap = new HashMap<>();
			innerMap.put(appProgramId, applicantPersonId);
			resultMap.put(appProgramId, innerMap);
		}
		return resultMap;
	}

	/**
	 * Returns one application id per listed program, so an application owning several listed
	 * programs appears several times.
	 */
	@Override
	public List<Long> getApplicationIdsByApplicationProgramIds(List<Long> applicationProgramIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", applicationProgramIds));
		criteria.setProjection(Projections.property("application.id"));
		return executeCriteria(criteria);
	}

	/**
	 * Despite taking a code, it matches the application code case-insensitively and exactly, and
	 * returns that application's accepted offers in priority order with no access check.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicationProgram> findOfferAcceptedProgByApplicationId(String applicationCode) {
		Criteria criteria = getCriteria(ApplicationProgram.class);

		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch").createAlias("program", "program")
				.createAlias("academyLocation", "academyLocation").createAlias("academyLocation.academy", "academy")
				.createAlias("academyLocation.location", "location").createAlias("program.programGroup", "programGroup")
				.createAlias("programBatchSeatConfiguration.seatType", "seatType");

		criteria.createAlias("application", "application");
		criteria.createAlias("application.person", "person");

		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("priority"));
		criteria.add(Restrictions.ilike("application.code", applicationCode, MatchMode.EXACT));
		criteria.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.OFFER_LETTER_ACCEPTED));
		return criteria.list();
	}

	/**
	 * Lists the program, batch, attendance start date and seat configuration for each program of
	 * an application. A null id lists every program.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicantProgramModel> getApplicantProgramBatchByApplication(Long applicationId) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application");
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch");
		criteria.createAlias("program", "program");

		if (applicationId != null) {
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("program.id", "programId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("schoolAttendanceStartDate", "schoolAttendanceStartDate");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantProgramModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns programs in any status from active through offers, provisional offers, escalations
	 * and waiting list. ADMITTED, WITHDRAWN, REJECTED and CLOSED programs are among those left
	 * out. No access check applies.
	 */
	@Override
	public List<ApplicationProgram> findProgramsByApplicationID(Long applicationId) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("academyLocation", "academyLocation");
		criteria.createAlias("academyLocation.academy", "academy");
		criteria.createAlias("academyLocation.location", "location");
		criteria.createAlias("program", "program");
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch");
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType");
		criteria.createAlias("program.programGroup", "programGroup");
		criteria.createAlias("application", "application");
		criteria.addOrder(Order.asc("priority"));

		if (applicationId != null) {
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		criteria.add(Restrictions.in("currentStatus", Arrays.asList(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED,
				ApplicationProgramStatus.OFFER_LETTER_ISSUED, ApplicationProgramStatus.OFFER_LETTER_REJECTED,
				ApplicationProgramStatus.OFFER_LETTER_DUE, ApplicationProgramStatus.ACTIVE,
				ApplicationProgramStatus.APPROVED, ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED,
				ApplicationProgramStatus.PROVISIONAL_OFFER_REJECTED, ApplicationProgramStatus.PROVISIONAL_OFFER_DUE,
				ApplicationProgramStatus.OFFER_EXPIRED, ApplicationProgramStatus.PROVISIONAL_OFFER_EXPIRED,
				ApplicationProgramStatus.ESCALATED, ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED,
				ApplicationProgramStatus.WAITING_LIST, ApplicationProgramStatus.ESCALATION_AFTER_ACCEPTANCE,
				ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED_AFTER_ACCEPTANCE)));
		return criteria.list();
	}

	/**
	 * Lists programs at one academy location for the given seat configurations, ordered by
	 * application code. Null or empty arguments drop their filter.
	 */
	@Override
	public List<ApplicationProgram> findApplicantByALAndProgramBatchSeatConfigId(Long academyLocationId,
			List<Long> progBatchSeatIds) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (progBatchSeatIds != null && !progBatchSeatIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", progBatchSeatIds));
		}
		criteria.addOrder(Order.asc("application.code"));
		return executeCriteria(criteria);
	}

	/**
	 * All four equalities are always added, so a null argument matches nothing rather than acting
	 * as a wildcard.
	 */
	@Override
	public List<ApplicationProgram> findAppProgByAppIdSeatConfigIdAlIdProgId(Long appId, Long seatConfigId, Long alId,
			Long progId) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application");
		criteria.createAlias("academyLocation", "academyLocation");
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("program", "program");
		criteria.add(Restrictions.eq("application.id", appId));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", seatConfigId));
		criteria.add(Restrictions.eq("academyLocation.id", alId));
		criteria.add(Restrictions.eq("program.id", progId));
		return executeCriteria(criteria);
	}

	/**
	 * Projects an applicant's program preferences into flat models by national ID and/or
	 * application id, ordered by priority. With neither given, every program with the required
	 * joins is returned.
	 */
	@Override
	public List<WSApplicationProgramPreferences> findApplicationProgramListByApplicationDetailOptimize(String nationalId, Long applicationID) {
	
		Criteria criteria = getCriteria(ApplicationProgram.class);

		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch").createAlias("program", "program")
				.createAlias("academyLocation", "academyLocation").createAlias("academyLocation.academy", "academy")
				.createAlias("academyLocation.location", "location").createAlias("program.programGroup", "programGroup")
				.createAlias("programBatchSeatConfiguration.seatType", "seatType");
		criteria.createAlias("application", "application");
		criteria.createAlias("application.person", "person");

		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);

		criteria.addOrder(Order.asc("priority"));

		if (!StringUtils.isEmpty(nationalId)) {
			criteria.add(Restrictions.eq("person.nationalID", nationalId));
		}
		if (applicationID != null) {
			criteria.add(Restrictions.eq("application.id", applicationID));
		}
		// A LinkedHashMap keeps the projection columns in insertion order when they are handed to
		// DAOUtil.
		Map<String, String> projections = new LinkedHashMap<String, String>();
		
		projections.put("id", "id");
		projections.put("application.code", "applicationCode");
		projections.put("application.id", "applicationId");
		projections.put("person.nationalID", "nationalID");
		projections.put("person.id", "applicantPersonId");
		projections.put("IDType.idTypeName", "IDType");
		projections.put("modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("modeOfDelivery.value", "modeOfDeliveryValue");
		projections.put("modeOfDelivery.code", "modeOfDeliveryCode");
		projections.put("batch.batchPartTime", "batchPartTime");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
		projections.put("program.programNameLanguageOne", "programDisplayOtherLanguage");
		projections.put("program.programShortName", "programShortName");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.programGroupNOLang", "programGroupDisplayOtherLanguage");
		projections.put("schoolAttendanceStartDate", "schoolAttendanceStartDate");
		projections.put("seatType.id", "seatId");
		projections.put("seatType.seatName", "seatName");
		projections.put("seatType.seatCode", "seatCode");
		projections.put("seatType.seatNameOtherLanguage", "seatNameOtherLanguage");
		projections.put("academyLocation.displayNameOL", "academyLocationNameOtherLanguage");
		projections.put("program.programSubMerchantId", "programSubMerchantId");
		projections.put("batch.printName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("academy.id", "academyId");
		projections.put("academy.academyName", "academyName");
		projections.put("academy.academicTypeCode", "academicTypeCode");
		projections.put("location.id", "locationId");
		projections.put("location.locationName", "locationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("programStatusForAP", "programStatusForAP");
		projections.put("whetherHostelApplicable", "whetherHostelApplicable");
		projections.put("whetherTransportApplicable", "whetherTransportApplicable");
		projections.put("currentStatus", "currentStatus");
		projections.put("priority", "priority");
		projections.put("distancetoTravel", "distancetoTravel");
		projections.put("eligibilityStatus", "eligibilityStatus");
		projections.put("offerLetterIssueDate", "offerLetterIssueDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicationProgramPreferences.class);
		return executeCriteria(criteria);
	
	}

	/**
	 * Suggests programs for the fee report, returning program id, name and code for up to 200
	 * matching application program rows. Several rows for the same program can appear, since no
	 * grouping or distinct is applied.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findProgramByApplicationIDIntakeYear(FeeReportModel feeReportModel) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		Map<String, String> projections = new LinkedHashMap<String, String>();
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration")
				.createAlias("programBatchSeatConfiguration.batch", "batch").createAlias("program", "program");

		criteria.add(Restrictions.in("academyLocation.id", feeReportModel.getAcademyLocationIds()));

		if (feeReportModel.getApplicantId() != null) {
			criteria.createAlias("application", "application")
					.add(Restrictions.eq("application.id", feeReportModel.getApplicantId())).addOrder(Order.asc("priority"));
		}
		if (feeReportModel.getIntakeYear() != null) {
			criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN)
					.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		if (org.apache.commons.lang3.StringUtils.isNotBlank(feeReportModel.getProgramName())) {
			Disjunction disjunction = Restrictions.disjunction();
			// Unlike the fee report entity query, this uses like rather than ilike, so case
			// sensitivity follows the database collation.
			disjunction.add(Restrictions.like("program.programCode", feeReportModel.getProgramName(), MatchMode.ANYWHERE))
					.add(Restrictions.like("program.programName", feeReportModel.getProgramName(), MatchMode.ANYWHERE))
					.add(Restrictions.like("program.programNameToBePrint", feeReportModel.getProgramName(),
							MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		// The 200-row cap applies after this ordering, so the earliest-sequenced programs are kept
		// when the match set is larger.
		criteria.addOrder(Order.asc("program.programSequence")).addOrder(Order.asc("program.programName"))
				.addOrder(Order.desc("batch.startDate")).addOrder(Order.asc("batch.batchName"))
				.setMaxResults(200);
		projections.put("program.id", "id");
		projections.put("program.programName", "value");
		projections.put("program.programCode", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns one row per non-deleted application at the academy location, grouped by application
	 * id, with applicant personal data and one program, batch and seat type. aliasToBean requires
	 * each alias to match an ApplicantDetailsModel property.
	 */
	@Override
	public List<ApplicantDetailsModel> getApplicantDetails(Long programId, Long batchId, Long seatTypeId,
			Long academyLocationId) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		criteria.add(Restrictions.eq("application.whetherDeleted", Boolean.FALSE));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		criteria.setProjection(Projections.projectionList()
				.add(Projections.groupProperty("application.id"), "applicationId")
				.add(Projections.property("application.code"), "applicationCode")
				.add(Projections.property("person.firstName"), "name")
				.add(Projections.property("person.middleName"), "middleName")
				.add(Projections.property("person.lastName"), "lastName")
				.add(Projections.property("person.gender"), "gender")
				.add(Projections.property("person.birthDate"), "dob")
				.add(Projections.property("person.nationalID"), "nationalid")
				.add(Projections.property("person.emailId"), "emailId")
				.add(Projections.property("person.mobileNumber"), "mobileNumber")
				.add(Projections.property("program.id"), "programId")
				.add(Projections.property("program.programName"), "programName")
				.add(Projections.property("batch.batchName"), "batch")
				.add(Projections.property("seatType.seatName"), "seatType"));

		criteria.addOrder(Order.asc("application.code"));
		criteria.addOrder(Order.asc("priority"));

		criteria.setResultTransformer(Transformers.aliasToBean(ApplicantDetailsModel.class));

		return criteria.list();
	}

	/**
	 * Returns the id of the application's program on the given seat configuration, taking the
	 * first id when several exist, or null when none does.
	 */
	@Override
	public Long getAppProgramIdByAppIdAndPbscId(Long applicationId, Long pbsConfigId) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application");
		criteria.createAlias("program", "program");
		criteria.add(Restrictions.eq("application.id", applicationId));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbsConfigId));
		criteria.setProjection(Projections.id());
		List<Long> results = criteria.list();
		return results != null && !results.isEmpty() ? results.get(0) : null;
	}

	/**
	 * Projects every program of one application into AutoExpiryApplicationProgramModel, whatever
	 * its status, with no access check.
	 */
	@Override
	public List<AutoExpiryApplicationProgramModel> findApplicationProgramByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch").createAlias("program", "program")
				.createAlias("academyLocation", "academyLocation").createAlias("academyLocation.academy", "academy")
				.createAlias("academyLocation.location", "location").createAlias("program.programGroup", "programGroup")
				.createAlias("programBatchSeatConfiguration.seatType", "seatType");
		criteria.createAlias("application", "application");
		criteria.add(Restrictions.eq("application.id", applicationId));

		projections.put("id", "applicationProgramId");
		projections.put("program.id", "programId");
		projections.put("seatType.seatName", "seatType");
		projections.put("application.id", "applicationId");
		projections.put("application.code", "applicationCode");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AutoExpiryApplicationProgramModel.class);
		return executeCriteria(criteria);
	}
}
