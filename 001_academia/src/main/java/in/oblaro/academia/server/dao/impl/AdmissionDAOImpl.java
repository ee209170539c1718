package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.AdmissionStatisticsModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over Admission, mostly dashboard counts grouped by academy, location
 * or program.
 */
@Repository("admissionDAO")
public class AdmissionDAOImpl extends GenericIDGenDAOImpl<Admission, Long> implements AdmissionDAO {

	/**
	 * Counts admissions per academy, reached through the academy location, within the requested
	 * locations and optional date, intake year, term, seat, batch, program and quota filters.
	 */
	@Override
	public List<AdmissionStatisticsModel> findAdmissionAcademyStatistics(AdmissionDashboradCriteria admissionDashboradCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation","academyLocation",JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy","academy",JoinType.INNER_JOIN);
		// The start date is moved to midnight and the end date to the end of its day, so both days
		// are included in full; blank strings leave that side open.
		if(admissionDashboradCriteria.getStartDate() != null && !admissionDashboradCriteria.getStartDate().isEmpty()) {
			Date startDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getStartDate());
			criteria.add(Restrictions.ge("admissionDate", DateUtil.getDateWithOutTime(startDateStringToDate)));
		}
		if (admissionDashboradCriteria.getEndDate() != null && !admissionDashboradCriteria.getEndDate().isEmpty()) {
			Date endDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getEndDate());
			criteria.add(Restrictions.le("admissionDate", DateUtil.getDateWithEndTime(endDateStringToDate)));
		}

		if (admissionDashboradCriteria.getIntakeYear() != null) {
			criteria.createAlias("batch","batch",JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("batch.intakeYear.id", admissionDashboradCriteria.getIntakeYear()));
		}

		if (admissionDashboradCriteria.getAcademicTerm() != null) {
			criteria.createAlias("programBatchPeriodConfiguration","period",JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("period.academicTerm.id", admissionDashboradCriteria.getAcademicTerm()));
		}
		// This call creates the programBatchSeatConfiguration and applicationProgram aliases, so
		// it must come before the seat type list filter below, and the caller must not create
		// those aliases itself.
		addPBSTCriteriaForDashBoard(admissionDashboradCriteria, criteria);
		if (CollectionUtils.isNotEmpty(admissionDashboradCriteria.getSeatTypeIds())) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id",
					admissionDashboradCriteria.getSeatTypeIds()));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("academy.id"));
		projectionList.add(Projections.property("academy.shortCode"), "name");
		projectionList.add(Projections.rowCount(), "count");
		criteria.setProjection(projectionList);
		criteria.add(Restrictions.in("academyLocation.id",admissionDashboradCriteria.getAcademyLocationIds()));
		// valueOf throws IllegalArgumentException for a name that is not an AdmissionType constant
		// and NullPointerException for null.
		AdmissionType admissionType = AdmissionType.valueOf(admissionDashboradCriteria.getAdmissionType());
		AdmissionStatusType admissionStatus = AdmissionStatusType.findAdmissionStatusTypeByTypeOfAdmission(admissionType);
		// When the admission type maps to no status, admissions of every status are counted.
		if(admissionStatus != null) {
			criteria.add(Restrictions.eq("status",admissionStatus));
		}
		// The grouping column has no alias; only "name" and "count" are meant to map onto
		// AdmissionStatisticsModel properties.
		criteria.setResultTransformer(Transformers.aliasToBean(AdmissionStatisticsModel.class));
		return executeCriteria(criteria);
	}
	/**
	 * Relies on the caller having created the "application" alias used by the applicationCreatedOn
	 * bounds. The upper bound is always capped at the current time: with only a start date the
	 * range runs up to now, and with an end date in the future now still applies.
	 */
	private void addPBSTCriteria(AdmissionDashboradCriteria admissionDashboradCriteria, Criteria criteria) {
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		if (admissionDashboradCriteria.getSeatTypeId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id",
					admissionDashboradCriteria.getSeatTypeId()));
		}
		if (admissionDashboradCriteria.getBatchId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.batch.id",
					admissionDashboradCriteria.getBatchId()));
		}
		if (admissionDashboradCriteria.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", admissionDashboradCriteria.getProgramId()));
		}
		if (admissionDashboradCriteria.getQuotaTypeId() != null) {
			criteria.createAlias("applicationProgram.mandatoryQuotaType", "mandatoryQuotaType",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("mandatoryQuotaType.id", admissionDashboradCriteria.getQuotaTypeId()));
		}
		if (admissionDashboradCriteria.getQuotaId() != null) {
			criteria.createAlias("applicationProgram.mandatoryQuota", "mandatoryQuota", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("mandatoryQuota.id", admissionDashboradCriteria.getQuotaId()));
		}
		// Unlike the dashboard methods this checks for null only, so an empty date string still
		// reaches DAOUtil.stringToDateConvertion.
		if (admissionDashboradCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("application.applicationCreatedOn",
					DAOUtil.stringToDateConvertion(admissionDashboradCriteria.getStartDate())));
			if (admissionDashboradCriteria.getEndDate() == null) {
				criteria.add(Restrictions.le("application.applicationCreatedOn", new Date()));
			}
		}
		if (admissionDashboradCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("application.applicationCreatedOn",
					DAOUtil.stringToDateConvertion(admissionDashboradCriteria.getEndDate())));
			if (admissionDashboradCriteria.getStartDate() == null) {
				criteria.add(Restrictions.le("application.applicationCreatedOn", new Date()));
			}
		}
		// With neither date given, every application created up to now is counted.
		if (admissionDashboradCriteria.getStartDate() == null && admissionDashboradCriteria.getEndDate() == null) {
			criteria.add(Restrictions.le("application.applicationCreatedOn", new Date()));
		}
	}
	/**
	 * Same filters as addPBSTCriteria but with no application date bounds, since the dashboard
	 * methods bound admissionDate themselves.
	 */
	private void addPBSTCriteriaForDashBoard(AdmissionDashboradCriteria admissionDashboradCriteria, Criteria criteria) {
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		if (admissionDashboradCriteria.getSeatTypeId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id",
					admissionDashboradCriteria.getSeatTypeId()));
		}
		if (admissionDashboradCriteria.getBatchId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.batch.id",
					admissionDashboradCriteria.getBatchId()));
		}
		if (admissionDashboradCriteria.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", admissionDashboradCriteria.getProgramId()));
		}
		if (admissionDashboradCriteria.getQuotaTypeId() != null) {
			criteria.createAlias("applicationProgram.mandatoryQuotaType", "mandatoryQuotaType",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("mandatoryQuotaType.id", admissionDashboradCriteria.getQuotaTypeId()));
		}
		if (admissionDashboradCriteria.getQuotaId() != null) {
			criteria.createAlias("applicationProgram.mandatoryQuota", "mandatoryQuota", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("mandatoryQuota.id", admissionDashboradCriteria.getQuotaId()));
		}
	}
	
	/**
	 * Counts admissions per location, reached through the academy location, with the same filters
	 * as the academy statistics.
	 */
	@Override
	public List<AdmissionStatisticsModel> findAdmissionLocationStatistics(AdmissionDashboradCriteria admissionDashboradCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation","academyLocation",JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.location","location",JoinType.INNER_JOIN);
		if(admissionDashboradCriteria.getStartDate() != null && !admissionDashboradCriteria.getStartDate().isEmpty()) {
			Date startDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getStartDate());
			criteria.add(Restrictions.ge("admissionDate", DateUtil.getDateWithOutTime(startDateStringToDate)));
		}
		if (admissionDashboradCriteria.getEndDate() != null && !admissionDashboradCriteria.getEndDate().isEmpty()) {
			Date endDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getEndDate());
			criteria.add(Restrictions.le("admissionDate", DateUtil.getDateWithEndTime(endDateStringToDate)));
		}
		
		if (admissionDashboradCriteria.getIntakeYear() != null) {
			criteria.createAlias("batch","batch",JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("batch.intakeYear.id", admissionDashboradCriteria.getIntakeYear()));
		}
		
		if (admissionDashboradCriteria.getAcademicTerm() != null) {
			criteria.createAlias("programBatchPeriodConfiguration","period",JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("period.academicTerm.id", admissionDashboradCriteria.getAcademicTerm()));
		}
		addPBSTCriteriaForDashBoard(admissionDashboradCriteria, criteria);
		if (CollectionUtils.isNotEmpty(admissionDashboradCriteria.getSeatTypeIds())) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id",
					admissionDashboradCriteria.getSeatTypeIds()));
		}
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("location.id"));
		projectionList.add(Projections.property("location.shortCode"), "name");
		projectionList.add(Projections.rowCount(), "count");
		criteria.setProjection(projectionList);
		criteria.add(Restrictions.in("academyLocation.id",admissionDashboradCriteria.getAcademyLocationIds()));
		AdmissionType admissionType = AdmissionType.valueOf(admissionDashboradCriteria.getAdmissionType());
		AdmissionStatusType admissionStatus = AdmissionStatusType.findAdmissionStatusTypeByTypeOfAdmission(admissionType);
		if(admissionStatus != null) {
			criteria.add(Restrictions.eq("status",admissionStatus));
		}
		criteria.setResultTransformer(Transformers.aliasToBean(AdmissionStatisticsModel.class));
		return executeCriteria(criteria);
	}

	/**
	 * Counts admissions per program, labelled by program name, with the same filters as the
	 * academy statistics.
	 */
	@Override
	public List<AdmissionStatisticsModel> findAdmissionProgramStatistics(
			AdmissionDashboradCriteria admissionDashboradCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation","academyLocation",JoinType.INNER_JOIN);
		// The "program" alias also serves the program.id filter added by
		// addPBSTCriteriaForDashBoard.
		criteria.createAlias("program","program",JoinType.INNER_JOIN);
		
		if(admissionDashboradCriteria.getStartDate() != null && !admissionDashboradCriteria.getStartDate().isEmpty()) {
			Date startDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getStartDate());
			criteria.add(Restrictions.ge("admissionDate", DateUtil.getDateWithOutTime(startDateStringToDate)));
		}
		if (admissionDashboradCriteria.getEndDate() != null && !admissionDashboradCriteria.getEndDate().isEmpty()) {
			Date endDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getEndDate());
			criteria.add(Restrictions.le("admissionDate", DateUtil.getDateWithEndTime(endDateStringToDate)));
		}
		
		if (admissionDashboradCriteria.getIntakeYear() != null) {
			criteria.createAlias("batch","batch",JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("batch.intakeYear.id", admissionDashboradCriteria.getIntakeYear()));
		}
		
		if (admissionDashboradCriteria.getAcademicTerm() != null) {
			criteria.createAlias("programBatchPeriodConfiguration","period",JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("period.academicTerm.id", admissionDashboradCriteria.getAcademicTerm()));
		}
		addPBSTCriteriaForDashBoard(admissionDashboradCriteria, criteria);
		if (CollectionUtils.isNotEmpty(admissionDashboradCriteria.getSeatTypeIds())) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id",
					admissionDashboradCriteria.getSeatTypeIds()));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("program.id"));
		projectionList.add(Projections.property("program.programName"), "name");
		projectionList.add(Projections.rowCount(), "count");
		criteria.setProjection(projectionList);
		criteria.add(Restrictions.in("academyLocation.id",admissionDashboradCriteria.getAcademyLocationIds()));
		AdmissionType admissionType = AdmissionType.valueOf(admissionDashboradCriteria.getAdmissionType());
		AdmissionStatusType admissionStatus = AdmissionStatusType.findAdmissionStatusTypeByTypeOfAdmission(admissionType);
		if(admissionStatus != null) {
			criteria.add(Restrictions.eq("status",admissionStatus));
		}
		criteria.setResultTransformer(Transformers.aliasToBean(AdmissionStatisticsModel.class));
		return executeCriteria(criteria);
	}

	@Override
	public Admission findAdmissionById(Long admissionId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("programBatchStudents","programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType","seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram","applicationProgram",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application","application",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", admissionId));
		// The left join on the programBatchStudents collection can yield several rows for one
		// admission, so only the first row is kept.
		criteria.setMaxResults(1);
		// If no admission has this id the list is empty and get(0) throws
		// IndexOutOfBoundsException; this method never returns null.
		return (Admission) criteria.list().get(0);
	}

	@Override
	public Long findTotalAdmissions(AdmissionDashboradCriteria admissionDashboradCriteria) {
		Criteria criteria = getCriteria();
		// Both joins are inner, so only admissions with an application and at least one
		// application program stage are counted; the "application" alias is also needed by
		// addPBSTCriteria.
		criteria.createAlias("applicationProgram.application", "application",JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.applicationProgramStages", "applicationProgramStages",JoinType.INNER_JOIN);
		// An empty location list means no location filter here, whereas the statistics methods
		// always apply the location list.
		if (admissionDashboradCriteria.getAcademyLocationIds().size() > 0) {
			criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.INNER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", admissionDashboradCriteria.getAcademyLocationIds()));
		}
		
		addPBSTCriteria(admissionDashboradCriteria, criteria);
		// rowCount comes back as a Number whose concrete type depends on the Hibernate version,
		// hence the cast through Number.
		Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return (long) totalRecords;
	}

	@Override
	public List<ProgramBatchSeatConfiguration> findAllProgramBatchSeatTypes(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		// One row per admission of the student; each returned bean carries only the id of its seat
		// configuration, and the left join keeps admissions without one.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatConfiguration.class);
		return criteria.list();
	}

	@Override
	public Admission findBy(Long applicationId, Long progId, Long batchId, Long studentId) {
		// Returns null unless a program or a batch is given, or both a student and an application
		// are given.
		if(progId == null && batchId == null && (studentId == null || applicationId == null))
			return null;
		Criteria criteria = getCriteria();
		if (progId != null) {
			criteria.add(Restrictions.eq("program.id", progId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (applicationId != null) {
			criteria.createAlias("applicationProgram", "applicationProgram",JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("applicationProgram.application.id", applicationId));
		}
		// uniqueResult returns null when nothing matches and throws if more than one admission
		// matches the given filters.
		return (Admission) criteria.uniqueResult();
	}

}
