/*
 * Runs Hibernate Criteria queries over admission detail rows: lookups by detail id, application,
 * application program or academy location, dashboard counts of rejected admissions, and
 * projections of single fields into small models. Each method builds a fresh Criteria, names the
 * associations it needs with createAlias, adds restrictions and then returns an entity, a list, a
 * map or a transformed bean. getApplicationCriteria and findByApplicationIds limit rows to the
 * academy locations academiaHelper reports for the current user. The three statistics methods call
 * addPBSTCriteria first, because it creates the seat configuration and application program aliases
 * that their later restrictions refer to.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.AdmissionStatisticsModel;
import in.oblaro.academia.common.wsentity.WSAdmissionApprovalDetailsApplicationProgramModel;
import in.oblaro.academia.server.dao.ApplicationAdmissionDetailDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.ApplicationAdmissionDetailStatusModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * Registered as the repository bean "applicationAdmissionDetailDAO". The generic base is typed on
 * ApplicationAdmissionDetail with a Long key, and getCriteria(...) and executeCriteria(...) come
 * from that base.
 */
@Repository("applicationAdmissionDetailDAO")
public class ApplicationAdmissionDetailDAOImpl extends GenericDAOImpl<ApplicationAdmissionDetail, Long>
		implements ApplicationAdmissionDetailDAO {

	@Autowired
	@Lazy
	private ApplicationDAO applicationDAO;

	/**
	 * Supplies the current user's accessible academy location ids, which getApplicationCriteria
	 * and findByApplicationIds use to filter rows.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	public ApplicationAdmissionDetailDAOImpl() {
		// Hands the entity class to the generic base so that its shared helpers query this entity.
		super(ApplicationAdmissionDetail.class);
	}

	// ===========================================================================[Find By]
	@Override
	public ApplicationAdmissionDetail findByIdWithFetchConditions(Long applicationAdmissionDetailId, boolean fetchAdvisor, boolean fetchApplicationProgram, boolean fetchProgBatchSeatConfig, boolean fetchProgBatchPeriodConfig, boolean fetchAcademyLocation) {
		// Each true flag adds only inner joins for its associations, so a detail that lacks one of
		// them is not found and null is returned. For example, fetchAdvisor true on a detail with
		// no advisor gives null.
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		if (fetchAdvisor) {
			criteria.createAlias("advisior", "advisior", JoinType.INNER_JOIN);
		}
		if (fetchProgBatchSeatConfig) {
			criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
			criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
			criteria.createAlias("program.programCategory", "programCategory", JoinType.INNER_JOIN);
		}
		if (fetchAcademyLocation) {
			criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
			criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
			criteria.createAlias("academyLocation.location", "location", JoinType.INNER_JOIN);
		}
		// The application and its person must exist, but the linked student id, gender and
		// existing student are left outer joins, so a missing one keeps the row.
		if (fetchApplicationProgram) {
			criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
			criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
			criteria.createAlias("application.person", "person", JoinType.INNER_JOIN);
			criteria.createAlias("application.linkStudentId", "linkStudentId", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("application.existingStudent", "existingStudent", JoinType.LEFT_OUTER_JOIN);
		}
		if (fetchProgBatchPeriodConfig) {
			criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
			criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		}
		// Section is joined on every call, whatever the flags, and as an outer join, so a detail
		// without a section is still returned.
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", applicationAdmissionDetailId));
		return (ApplicationAdmissionDetail) criteria.uniqueResult();
	}

	@Override
	public List<ApplicationAdmissionDetail> findByApplicationId(long applicationId, Boolean wheatherOnlyAdmitted) {
		// With the flag null or false, details of every status are returned. Only Boolean.TRUE
		// narrows the list to ADMISSION_CONFIRMED.
		Criteria criteria = getApplicationCriteria(applicationId);
		if ((wheatherOnlyAdmitted != null) && wheatherOnlyAdmitted) {
			criteria.add(Restrictions.eq("status", AdmissionStatusType.ADMISSION_CONFIRMED));
		}
		// Extends the "batch" alias that getApplicationCriteria created. The alias name must match
		// that one, and it must not be created a second time.
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		// The joins can repeat the root row, so the result is collapsed to distinct detail
		// entities in memory.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public ApplicationAdmissionDetail findById(Long id) {
		// applicationProgram is an inner join here, so a detail without an application program
		// yields null even when the id exists.
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (ApplicationAdmissionDetail) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Builds the shared base for application-level queries. The seat configuration, period
	 * configuration, batch, seat type, program, academy location, academy, location, application
	 * program and application are inner joins and must all exist. The advisor and section are
	 * outer joins. Rows are kept only when their academy location is among the user's accessible
	 * ids. Callers add their own aliases on top of these names, for example
	 * "batch.modeOfDelivery", and must not create any of these aliases again.
	 */
	private Criteria getApplicationCriteria(long applicationId) {
		List<Long> userAccessibleAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("advisior", "advisior", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("application.id", applicationId));
		criteria.add(Restrictions.in("academyLocation.id", userAccessibleAcademyLocationIds));
		return criteria;
	}

	@Override
	public List<ApplicationAdmissionDetail> findAdmissionsToApprove(long applicationId) {
		// Adds two filters on top of the shared application criteria, one on the program status
		// and one on the admission status.
		Criteria criteria = getApplicationCriteria(applicationId);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		// The application's own current status picks which application program statuses qualify.
		// For example, a MID_TERM_ADMISSION application only matches programs that are ACTIVE. Any
		// other application status only matches programs past offer acceptance or one of its
		// escalations.
		Application application = applicationDAO.findById(applicationId);
		List<ApplicationProgramStatus> programStatus = new ArrayList<>();
		switch (application.getCurrentStatus()) {
		case DIRECT_ADMISSION:
		case MID_TERM_ADMISSION:
			programStatus.add(ApplicationProgramStatus.ACTIVE);
			break;
		default:
			programStatus.add(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED);
			programStatus.add(ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED_AFTER_ACCEPTANCE);
			programStatus.add(ApplicationProgramStatus.ESCALATION_AFTER_ACCEPTANCE);
			break;
		}
		criteria.add(Restrictions.in("applicationProgram.currentStatus", programStatus));
		List<AdmissionStatusType> admissionStatusTypes = new ArrayList<>();
		admissionStatusTypes.add(AdmissionStatusType.ADMISSION_IN_PROGRESS);
		// Of the admission statuses, only details still ADMISSION_IN_PROGRESS are offered for
		// approval.
		criteria.add(Restrictions.in("status", admissionStatusTypes));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public Long findMidTermEnrolledBatchId(Long applicationId) {
		// Projects the batch id of the seat configuration for any detail of the application. All
		// joins are outer joins, so a detail with no seat configuration contributes a null id.
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicationProgram.application.id", applicationId));
		criteria.setProjection(Projections.property("programBatchSeatConfiguration.batch.id"));
		// No order is set. With several details, the id returned comes from the first row the
		// database sends, and null is returned when there are no rows.
		List list = criteria.list();
		if (list.isEmpty()) {
			return null;
		}
		return (Long) list.get(0);
	}

	@Override
	public ApplicationAdmissionDetail findByApplicationProgramId(long applicationProgramId) {
		// The application join is an inner join, so the detail is found only when its program has
		// an application. setMaxResults(1) keeps uniqueResult to one row even if the program has
		// several details.
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
		return (ApplicationAdmissionDetail) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public List<AdmissionStatisticsModel> findAdmissionRejectedStatisticsByAcademy(AdmissionDashboradCriteria admissionDashboradCriteria) {
		// Counts ADMISSION_REJECTED details per academy, and each row becomes an
		// AdmissionStatisticsModel with "name" as the academy short code and "count" as its row
		// count. addPBSTCriteria must run before the seatTypeIds filter, since that filter uses
		// the programBatchSeatConfiguration alias it creates.
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		addPBSTCriteria(admissionDashboradCriteria, criteria);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
		// The start date is taken back to the start of its day and the end date forward to the end
		// of its day. So a start and end on the same day cover the whole day of lastUpdate values,
		// and either bound may be missing.
		if (admissionDashboradCriteria.getStartDate() != null) {
			Date startDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getStartDate());
			criteria.add(Restrictions.ge("lastUpdate", DateUtil.getDateWithOutTime(startDateStringToDate)));
		}
		if (admissionDashboradCriteria.getEndDate() != null) {
			Date endDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getEndDate());
			criteria.add(Restrictions.le("lastUpdate", DateUtil.getDateWithEndTime(endDateStringToDate)));
		}
		if (admissionDashboradCriteria.getAcademicTerm() != null) {
			// The period configuration gets the alias "period" here, so it does not clash with any
			// alias the helper created.
			criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("period.academicTerm.id", admissionDashboradCriteria.getAcademicTerm()));
		}
		// The list of seat types is ANDed with the single seatTypeId filter from addPBSTCriteria
		// when both are given. Then a row must match both.
		if (CollectionUtils.isNotEmpty(admissionDashboradCriteria.getSeatTypeIds())) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id", admissionDashboradCriteria.getSeatTypeIds()));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("academy.id"));
		projectionList.add(Projections.property("academy.shortCode"), "name");
		projectionList.add(Projections.rowCount(), "count");
		criteria.setProjection(projectionList);
		// The restrictions below are added after setProjection but still apply to the same query.
		// Only rows in the requested academy locations with a rejected status are counted.
		criteria.add(Restrictions.in("academyLocation.id", admissionDashboradCriteria.getAcademyLocationIds()));
		criteria.setResultTransformer(Transformers.aliasToBean(AdmissionStatisticsModel.class));
		criteria.add(Restrictions.eq("status", AdmissionStatusType.ADMISSION_REJECTED));
		return executeCriteria(criteria);
	}

	/**
	 * Adds Program Batch Seat Configuration Criteria to the Default Criteria
	 * 
	 * @param admissionDashboradCriteria
	 * @param criteria
	 */
	private void addPBSTCriteria(AdmissionDashboradCriteria admissionDashboradCriteria, Criteria criteria) {
		// Both joins are inner joins, so details without a seat configuration or an application
		// program never reach the statistics. Each non-null field of the dashboard criteria adds
		// one more equality filter, and all the filters are ANDed.
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		if (admissionDashboradCriteria.getSeatTypeId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id", admissionDashboradCriteria.getSeatTypeId()));
		}
		if (admissionDashboradCriteria.getBatchId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.batch.id", admissionDashboradCriteria.getBatchId()));
		}
		if (admissionDashboradCriteria.getProgramId() != null) {
			// The filter compares the program chosen on the application program, not the program
			// of the seat configuration's batch.
			criteria.add(Restrictions.eq("applicationProgram.program.id", admissionDashboradCriteria.getProgramId()));
		}
		if (admissionDashboradCriteria.getQuotaTypeId() != null) {
			// The quota joins are outer joins, but the equality filter on them still drops rows
			// whose quota type or quota is missing.
			criteria.createAlias("applicationProgram.mandatoryQuotaType", "mandatoryQuotaType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("mandatoryQuotaType.id", admissionDashboradCriteria.getQuotaTypeId()));
		}
		if (admissionDashboradCriteria.getQuotaId() != null) {
			criteria.createAlias("applicationProgram.mandatoryQuota", "mandatoryQuota", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("mandatoryQuota.id", admissionDashboradCriteria.getQuotaId()));
		}
		if (admissionDashboradCriteria.getIntakeYear() != null) {
			// The "batch" alias exists only when an intake year is given. A caller that also joins
			// the batch under that name would clash with it.
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("batch.intakeYear.id", admissionDashboradCriteria.getIntakeYear()));
		}
	}

	@Override
	public List<AdmissionStatisticsModel> findAdmissionRejectedStatisticsByLocation(AdmissionDashboradCriteria admissionDashboradCriteria) {
		// Matches the academy breakdown filter for filter, but groups by the location and names
		// each row by the location's short code.
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		addPBSTCriteria(admissionDashboradCriteria, criteria);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.INNER_JOIN);
		if (admissionDashboradCriteria.getStartDate() != null) {
			Date startDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getStartDate());
			criteria.add(Restrictions.ge("lastUpdate", DateUtil.getDateWithOutTime(startDateStringToDate)));
		}
		if (admissionDashboradCriteria.getEndDate() != null) {
			Date endDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getEndDate());
			criteria.add(Restrictions.le("lastUpdate", DateUtil.getDateWithEndTime(endDateStringToDate)));
		}
		if (admissionDashboradCriteria.getAcademicTerm() != null) {
			criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("period.academicTerm.id", admissionDashboradCriteria.getAcademicTerm()));
		}
		if (CollectionUtils.isNotEmpty(admissionDashboradCriteria.getSeatTypeIds())) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id", admissionDashboradCriteria.getSeatTypeIds()));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("location.id"));
		projectionList.add(Projections.property("location.shortCode"), "name");
		projectionList.add(Projections.rowCount(), "count");
		criteria.setProjection(projectionList);
		criteria.add(Restrictions.in("academyLocation.id", admissionDashboradCriteria.getAcademyLocationIds()));
		criteria.setResultTransformer(Transformers.aliasToBean(AdmissionStatisticsModel.class));
		criteria.add(Restrictions.eq("status", AdmissionStatusType.ADMISSION_REJECTED));
		return executeCriteria(criteria);
	}

	@Override
	public List<AdmissionStatisticsModel> findAdmissionRejectedStatisticsByProgram(AdmissionDashboradCriteria admissionDashboradCriteria) {
		// Groups rejected details by the application program's program, and names each row by its
		// program code. academyLocation is not aliased in this method, so the location filter
		// below refers to the association's id path directly.
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		addPBSTCriteria(admissionDashboradCriteria, criteria);
		criteria.createAlias("applicationProgram.program", "program", JoinType.INNER_JOIN);
		if (admissionDashboradCriteria.getStartDate() != null) {
			Date startDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getStartDate());
			criteria.add(Restrictions.ge("lastUpdate", DateUtil.getDateWithOutTime(startDateStringToDate)));
		}
		if (admissionDashboradCriteria.getEndDate() != null) {
			Date endDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getEndDate());
			criteria.add(Restrictions.le("lastUpdate", DateUtil.getDateWithEndTime(endDateStringToDate)));
		}
		if (admissionDashboradCriteria.getAcademicTerm() != null) {
			criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("period.academicTerm.id", admissionDashboradCriteria.getAcademicTerm()));
		}
		if (CollectionUtils.isNotEmpty(admissionDashboradCriteria.getSeatTypeIds())) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id", admissionDashboradCriteria.getSeatTypeIds()));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("program.id"));
		projectionList.add(Projections.property("program.programCode"), "name");
		projectionList.add(Projections.rowCount(), "count");
		criteria.setProjection(projectionList);
		criteria.add(Restrictions.in("academyLocation.id", admissionDashboradCriteria.getAcademyLocationIds()));
		criteria.setResultTransformer(Transformers.aliasToBean(AdmissionStatisticsModel.class));
		criteria.add(Restrictions.eq("status", AdmissionStatusType.ADMISSION_REJECTED));
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicationAdmissionDetail> findByApplicationProgramAndAcademyLocationId(Long applicationProgramId, Long academyLocationId) {
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		return executeCriteria(criteria);
	}

	@Override
	public ApplicationAdmissionDetail findByIdDetail(Long id) {
		// All joins are outer joins, so unlike findByIdWithFetchConditions the detail is returned
		// even when its advisor, section, configurations or application program are missing.
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		criteria.createAlias("advisior", "advisior", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (ApplicationAdmissionDetail) criteria.uniqueResult();
	}

	@Override
	public MultiMap findByApplicationIds(List<Long> applicationIds) {
		List<Long> userAccessibleAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("advisior", "advisior", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("application.id", applicationIds));
		criteria.add(Restrictions.in("academyLocation.id", userAccessibleAcademyLocationIds));
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// The distinct step runs before grouping, so each detail is put into the map only once.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		List<ApplicationAdmissionDetail> list = executeCriteria(criteria);
		// The MultiValueMap collects every detail under its application id. For example,
		// application 7 with two details maps to a collection of both.
		MultiMap map = new MultiValueMap();
		list.forEach(a -> {
			map.put(a.getApplicationProgram().getApplication().getId(), a);
		});
		return map;
	}

	@Override
	public List<ApplicationAdmissionDetail> findRejectWithdrawnAdmissionDetails(Long applicationProgramId) {
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.add(Restrictions.disjunction().add(Restrictions.eq("status", AdmissionStatusType.ADMISSION_REJECTED)).add(Restrictions.eq("status", AdmissionStatusType.WITHDRAWN)));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public WSAdmissionApprovalDetailsApplicationProgramModel findAdmissionApprovalDetailsByApplicationProgramId(Long applicationProgramId) {
		// Returns the most recent detail, by highest id, whose status is one of the eleven listed
		// outcome statuses. ADMISSION_IN_PROGRESS is not among them, so details still in progress
		// are skipped. With a null program id, no program filter is added and the newest such
		// detail across all programs is returned.
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		// The updater is an outer join, so the updater's id and name come back null when nobody is
		// recorded.
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		if (applicationProgramId != null) {
			criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
		}
		criteria.add(Restrictions.disjunction().add(Restrictions.eq("status", AdmissionStatusType.WITHDRAWN)).add(Restrictions.eq("status", AdmissionStatusType.ADMISSION_CONFIRMED)).add(Restrictions.eq("status", AdmissionStatusType.ADMITTED_PROVISIONALLY)).add(Restrictions.eq("status", AdmissionStatusType.ADMITTED_ON_TRIAL_BASIS)).add(Restrictions.eq("status", AdmissionStatusType.WITHDRAW_AFTER_CONFIRMED)).add(Restrictions.eq("status", AdmissionStatusType.WITHDRAW_AFTER_ADMISSION)).add(Restrictions.eq("status", AdmissionStatusType.WITHDRAW_AFTER_TRIAL)).add(Restrictions.eq("status", AdmissionStatusType.WITHDRAW_AFTER_PROVISION)).add(Restrictions.eq("status", AdmissionStatusType.PROVISIONAL_ADMISSION_REJECTED)).add(Restrictions.eq("status", AdmissionStatusType.REJECTED)).add(Restrictions.eq("status", AdmissionStatusType.ADMISSION_REJECTED)));
		criteria.addOrder(Order.desc("id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("applicationProgram.id", "applicationProgramId");
		projections.put("admissionType", "admissionType");
		projections.put("status", "admissionStatus");
		projections.put("admissionApprovedOn", "admissionApproveDate");
		// The last update time and the last updater are reported as the moment and the actor of
		// the approval, decline or withdrawal.
		projections.put("lastUpdate", "admissionApproveDeclinedWithdrawnDate");
		projections.put("lastUpdatedBy.id", "admissionApproveDeclinedWithdrawnById");
		projections.put("lastUpdatedBy.printName", "admissionApproveDeclinedWithdrawnByName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSAdmissionApprovalDetailsApplicationProgramModel.class);
		criteria.addOrder(Order.desc("id"));
		// Limiting to one row lets uniqueResult return the newest match, or null when none
		// matches.
		criteria.setMaxResults(1);
		return (WSAdmissionApprovalDetailsApplicationProgramModel) criteria.uniqueResult();
	}

	@Override
	public String getAdmissionCode(Long id) {
		// Queries the Admission entity rather than this DAO's own entity, matching the admission
		// by its linked detail id. It returns the first code found, or null.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("applicationAdmissionDetail", "applicationAdmissionDetail", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("applicationAdmissionDetail.id", id));
		criteria.setProjection(Projections.property("code"));
		List<String> list = criteria.list();
		if (CollectionUtils.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<NameValueModel> getApplicationAdmissionDetail(Long applicationId, Long academyLocationId, Long programId, Long progBatchSeatConfigId, Long progBatchPeriodConfigId, Long programGroupId) {
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		if (Objects.nonNull(applicationId)) {
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		if (Objects.nonNull(academyLocationId)) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (Objects.nonNull(programId)) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (Objects.nonNull(progBatchSeatConfigId)) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", progBatchSeatConfigId));
		}
		if (Objects.nonNull(progBatchPeriodConfigId)) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", progBatchPeriodConfigId));
		}
		if (Objects.nonNull(programGroupId)) {
			// Filters on the program group id of the application, reached through the application
			// alias.
			criteria.add(Restrictions.eq("application.programGroup.id", programGroupId));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (List<NameValueModel>) executeCriteria(criteria);
	}

	@Override
	public Long findByApplicationIdJob(Long applicationId, Boolean wheatherOnlyAdmitted) {
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("application.id", applicationId));
		if (wheatherOnlyAdmitted != null && wheatherOnlyAdmitted) {
			criteria.add(Restrictions.eq("status", AdmissionStatusType.ADMISSION_CONFIRMED));
		}
		// setMaxResults(1) keeps uniqueResult to a single value when the application has several
		// details or admissions.
		return (Long) criteria.setProjection(Projections.property("admissions.student.id")).setMaxResults(1).uniqueResult();
	}

	@Override
	public Map<Long, Long> findApplicationAdmissionDetailId(List<Long> applicationProgIds) {
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("applicationProgram.id", applicationProgIds));
		criteria.setProjection(Projections.projectionList().add(Projections.property("applicationProgram.id"), "applicationProgramId").add(Projections.property("id"), "applicationAdmissionDetailsId"));
		List<Object[]> results = criteria.list();
		return results.stream().collect(Collectors.toMap(result -> (Long) result[0], result -> (Long) result[1]));
	}

	@Override
	public List<AdmissionApprovalAutomationJobModel> findAdmissionApprovalAutomationJobModelByApplicationProgramIds(List<Long> applicationProgramIds) {
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		criteria.createAlias("applicationProgram", "applicationProgram");
		criteria.createAlias("programBatchPeriodConfiguration", "pbpConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "pbsConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("applicationProgram.id", applicationProgramIds));
		criteria.setProjection(Projections.projectionList().add(Projections.property("applicationProgram.id"), "applicationProgramId").add(Projections.property("pbpConfig.id"), "programBatchPeriodConfigurationId").add(Projections.property("pbsConfig.id"), "programBatchSeatConfigurationId"));
		criteria.setResultTransformer(Transformers.aliasToBean(AdmissionApprovalAutomationJobModel.class));
		return criteria.list();
	}

	@Override
	public ApplicationAdmissionDetailStatusModel findApplicationAdmissionDetailStatusByApplicationProgramId(
			Long applicationProgramId) {
		// The projection fills the model's id with the detail id and its value with the status.
		// uniqueResult allows at most one detail for the program and returns null when none
		// exists. The application inner join excludes programs that have no application.
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("status", "value");
		final ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationAdmissionDetailStatusModel.class);
		return (ApplicationAdmissionDetailStatusModel) criteria.uniqueResult();
	}

	@Override
	public List<ApplicationAdmissionDetailStatusModel> findAdmissionStatusByApplicationProgramIds(
			Set<Long> applicationProgramIds) {
		// Unlike the single-program lookup, the id here holds the application program id, not the
		// detail id. One model is produced per detail, so a program with two details appears
		// twice.
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);
		criteria.createAlias("applicationProgram", "applicationProgram",JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("applicationProgram.id",applicationProgramIds));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicationProgram.id", "id");
		projections.put("status", "value");
		final ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationAdmissionDetailStatusModel.class);
		return criteria.list();
	}
}
