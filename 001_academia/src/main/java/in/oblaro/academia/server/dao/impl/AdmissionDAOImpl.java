/*
 * Data access for admissions through Hibernate. Most public methods build a Criteria, usually
 * rooted at Admission. Some are rooted at a related entity such as Application,
 * ApplicationAdmissionDetail, Section, ProgramBatchStudent, StudentDocument, Parent or Student.
 * Each method joins the associations it filters or reads under named aliases, adds one optional
 * restriction per supplied argument, and returns either entities or projected rows mapped into
 * report and transfer models. A few methods call stored procedures or run native SQL, including
 * bulk updates that deactivate admissions or change their seat configuration. Private helpers add
 * shared joins and filters; the ones that create aliases must not be combined with a caller that
 * creates the same aliases. The only injected state is academiaHelper, which is read when a search
 * is restricted to the logged-in academy location.
 */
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
import in.oblaro.academia.common.model.AdmissionDemographicsModel;
import in.oblaro.academia.common.model.AdmissionDemographicsSearchCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSProgramBatchSeatTypeCountModel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import java.util.Calendar;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.model.AdmissionSummaryReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.hibernate.Query;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.PaymentTermModel;
import in.oblaro.academia.server.model.SalesAndAdmissionSummaryReportModel;
import in.oblaro.academia.server.model.StudentModel;
import java.util.HashSet;
import java.util.Set;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Projection;
import org.hibernate.type.DoubleType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;
import in.oblaro.academia.common.wsentity.WSMoblieLoginResponse;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import org.hibernate.criterion.CriteriaSpecification;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSHostelRoomAllocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.model.EnrollmentModel;
import in.oblaro.academia.common.wsentity.WSBatchStartEndDate;
import in.oblaro.academia.common.wsentity.WSStudentBasicDetail;
import in.oblaro.academia.common.wsentity.WSStudentListModel;
import in.oblaro.academia.common.wsentity.servicerequest.WSSendAdmissionGrantedEvent;
import in.oblaro.academia.server.model.ActiveStatusBatchModel;
import in.oblaro.academia.server.model.StudentFunctionaryDetailsModel;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import in.oblaro.academia.common.wsentity.WSHostelLocationModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchDataModel;
import in.oblaro.academia.common.wsentity.WSStudentDocumentDetail;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.model.StudentAdmissionSQSModel;
import org.apache.commons.lang.StringUtils;
import in.oblaro.academia.common.wsentity.WSAlumniSignUpRequestModel;
import in.oblaro.academia.common.wsentity.WSStudentStatusDetail;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.StudentPromotionModel;
import org.hibernate.criterion.Criterion;
import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.server.model.StudentAdmissionModel;
import in.oblaro.academia.server.model.WSAdmissionModel;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodDetails;
import in.oblaro.academia.server.entity.Student;
import java.util.Collection;
import java.util.Collections;

/**
 * Registered with Spring under the name admissionDAO. It extends the generic DAO keyed by Long ids
 * for Admission, and its queries rely on the inherited helpers getCriteria, executeCriteria,
 * getCrntSession and getSQLQueryObject.
 */
@Repository("admissionDAO")
public class AdmissionDAOImpl extends GenericIDGenDAOImpl<Admission, Long> implements AdmissionDAO {

	public AdmissionDAOImpl() {
		super(Admission.class);
	}

	/**
	 * Counts admissions per academy for the dashboard. Each result row carries the academy short
	 * code as name and the number of matching admissions as count, grouped by academy id. Filters
	 * are added in this order: admission date window, intake year, academic term, the shared seat,
	 * batch, program and quota filters, the seat type list, the requested academy locations, and
	 * finally the status mapped from the admission type.
	 */
	@Override
	public List<AdmissionStatisticsModel> findAdmissionAcademyStatistics(AdmissionDashboradCriteria admissionDashboradCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation","academyLocation",JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy","academy",JoinType.INNER_JOIN);
		// An empty string is treated like null, so a blank dashboard date adds no bound. The start
		// goes through getDateWithOutTime and the end through getDateWithEndTime. Going by those
		// helpers' names, this is meant to count both boundary days in full.
		if(admissionDashboradCriteria.getStartDate() != null && !admissionDashboradCriteria.getStartDate().isEmpty()) {
			Date startDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getStartDate());
			criteria.add(Restrictions.ge("admissionDate", DateUtil.getDateWithOutTime(startDateStringToDate)));
		}
		if (admissionDashboradCriteria.getEndDate() != null && !admissionDashboradCriteria.getEndDate().isEmpty()) {
			Date endDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getEndDate());
			criteria.add(Restrictions.le("admissionDate", DateUtil.getDateWithEndTime(endDateStringToDate)));
		}

		// The batch alias is created only for the intake year filter. A later change that needs
		// batch fields on every call has to create it unconditionally and must not create it a
		// second time.
		if (admissionDashboradCriteria.getIntakeYear() != null) {
			criteria.createAlias("batch","batch",JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("batch.intakeYear.id", admissionDashboradCriteria.getIntakeYear()));
		}

		// The period configuration is joined as an inner join only when a term is requested, so
		// admissions without a period configuration then drop out of the counts.
		if (admissionDashboradCriteria.getAcademicTerm() != null) {
			criteria.createAlias("programBatchPeriodConfiguration","period",JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("period.academicTerm.id", admissionDashboradCriteria.getAcademicTerm()));
		}
		// This call creates the programBatchSeatConfiguration and applicationProgram aliases as
		// inner joins, so admissions lacking either are never counted. The seat type list filter
		// that follows reads programBatchSeatConfiguration.seatType through the alias created
		// here, so it must stay after this call.
		addPBSTCriteriaForDashBoard(admissionDashboradCriteria, criteria);
		if (CollectionUtils.isNotEmpty(admissionDashboradCriteria.getSeatTypeIds())) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id",
					admissionDashboradCriteria.getSeatTypeIds()));
		}
		// groupProperty is given no alias, so it only forms the groups. aliasToBean fills just the
		// name and count fields of AdmissionStatisticsModel, and rowCount is evaluated once per
		// academy.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("academy.id"));
		projectionList.add(Projections.property("academy.shortCode"), "name");
		projectionList.add(Projections.rowCount(), "count");
		criteria.setProjection(projectionList);
		// The academy location list is applied without a null or empty check, unlike the optional
		// filters above, so callers always supply it.
		criteria.add(Restrictions.in("academyLocation.id",admissionDashboradCriteria.getAcademyLocationIds()));
		// AdmissionType.valueOf throws IllegalArgumentException for a name that is not one of the
		// constants and NullPointerException for null, so the dashboard must send an exact
		// constant name. When the lookup maps the type to no status, no status filter is added and
		// admissions in every status are counted.
		AdmissionType admissionType = AdmissionType.valueOf(admissionDashboradCriteria.getAdmissionType());
		AdmissionStatusType admissionStatus = AdmissionStatusType.findAdmissionStatusTypeByTypeOfAdmission(admissionType);
		if(admissionStatus != null) {
			criteria.add(Restrictions.eq("status",admissionStatus));
		}
		criteria.setResultTransformer(Transformers.aliasToBean(AdmissionStatisticsModel.class));
		return executeCriteria(criteria);
	}
	/**
	 * Adds the seat type, batch, program and quota filters plus a window on the application's
	 * creation date; unlike the dashboard variant, the window is bounded by the current time. It
	 * reads application.applicationCreatedOn, so the caller must already have created the
	 * application alias. It creates the programBatchSeatConfiguration and applicationProgram
	 * aliases itself, so the caller must not create them.
	 */
	private void addPBSTCriteria(AdmissionDashboradCriteria admissionDashboradCriteria, Criteria criteria) {
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		// Each filter is added only when its id is set, so a criteria carrying only location ids
		// counts across every seat type, batch, program and quota.
		if (admissionDashboradCriteria.getSeatTypeId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id",
					admissionDashboradCriteria.getSeatTypeId()));
		}
		if (admissionDashboradCriteria.getBatchId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.batch.id",
					admissionDashboradCriteria.getBatchId()));
		}
		if (admissionDashboradCriteria.getProgramId() != null) {
			// program.id is resolved through the Admission's own program property, without an
			// alias of its own.
			criteria.add(Restrictions.eq("program.id", admissionDashboradCriteria.getProgramId()));
		}
		// The quota type and quota are joined as left outer joins, but the equality that follows
		// still removes admissions with no quota type or quota, because a null never equals the
		// requested id.
		if (admissionDashboradCriteria.getQuotaTypeId() != null) {
			criteria.createAlias("applicationProgram.mandatoryQuotaType", "mandatoryQuotaType",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("mandatoryQuotaType.id", admissionDashboradCriteria.getQuotaTypeId()));
		}
		if (admissionDashboradCriteria.getQuotaId() != null) {
			criteria.createAlias("applicationProgram.mandatoryQuota", "mandatoryQuota", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("mandatoryQuota.id", admissionDashboradCriteria.getQuotaId()));
		}
		// Window on the application's creation date, traced case by case. Start only: start <=
		// created <= now. End only: created <= end and created <= now. Neither: created <= now.
		// Both: start <= created <= end, with no bound at now.
		if (admissionDashboradCriteria.getStartDate() != null) {
			// DAOUtil.stringToDateConvertion turns the criteria's date string into a Date; the
			// accepted format is fixed by that helper.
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
		if (admissionDashboradCriteria.getStartDate() == null && admissionDashboradCriteria.getEndDate() == null) {
			criteria.add(Restrictions.le("application.applicationCreatedOn", new Date()));
		}
	}
	/**
	 * Adds the same seat type, batch, program and quota filters as addPBSTCriteria, but no date
	 * window, because the statistics queries already bound admissionDate themselves. It creates
	 * the programBatchSeatConfiguration and applicationProgram aliases with inner joins, so
	 * callers must not create them again.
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
	 * Uses the same filter chain as findAdmissionAcademyStatistics, but groups by the location of
	 * each academy location. Each result row gives a location short code as name and its admission
	 * count.
	 */
	@Override
	public List<AdmissionStatisticsModel> findAdmissionLocationStatistics(AdmissionDashboradCriteria admissionDashboradCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation","academyLocation",JoinType.INNER_JOIN);
		// Going through the academy location means admissions at different academies in the same
		// location fall into one group.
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
		// Grouping by location id rather than short code keeps two locations that share a short
		// code in separate rows.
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
	 * Uses the same filter chain again, grouped by program, with the program name as the name
	 * field. The program alias is made here as an inner join, so admissions without a program are
	 * not counted.
	 */
	@Override
	public List<AdmissionStatisticsModel> findAdmissionProgramStatistics(
			AdmissionDashboradCriteria admissionDashboradCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation","academyLocation",JoinType.INNER_JOIN);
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
		// One row per program id; the program name is read from that group, and rowCount counts
		// its admissions.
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

	/**
	 * Loads one admission with its program batch students, seat configuration, seat type,
	 * application program, academy location, application and applicant person in a single query.
	 * Every join is a left outer join, so a missing link leaves a field empty rather than hiding
	 * the admission.
	 */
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
		// Joining the programBatchStudents collection can give one row per program batch student,
		// so only the first row is kept. list().get(0) throws IndexOutOfBoundsException when no
		// admission has this id.
		criteria.setMaxResults(1);
		return (Admission) criteria.list().get(0);
	}

	/**
	 * Counts distinct admissions that pass the location list, the seat, batch, program and quota
	 * filters, and the creation date window built by addPBSTCriteria.
	 */
	@Override
	public Long findTotalAdmissions(AdmissionDashboradCriteria admissionDashboradCriteria) {
		Criteria criteria = getCriteria();
		// The application alias must exist before addPBSTCriteria runs, because its date
		// restrictions read application.applicationCreatedOn. The applicationProgramStages inner
		// join limits the count to admissions whose application program has at least one stage.
		// That join also repeats rows, which is why the count below is distinct.
		criteria.createAlias("applicationProgram.application", "application",JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.applicationProgramStages", "applicationProgramStages",JoinType.INNER_JOIN);
		// getAcademyLocationIds() is dereferenced here, so it must be a list; an empty list skips
		// the location filter and counts every location.
		if (admissionDashboradCriteria.getAcademyLocationIds().size() > 0) {
			criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.INNER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", admissionDashboradCriteria.getAcademyLocationIds()));
		}
		
		addPBSTCriteria(admissionDashboradCriteria, criteria);
		// The count comes back as a Number whose concrete type depends on the Hibernate version,
		// hence the cast through Number.
		Integer totalRecords = ((Number) criteria.setProjection(Projections.countDistinct("id")).uniqueResult()).intValue();
		return (long) totalRecords;
	}

	/**
	 * Returns one ProgramBatchSeatConfiguration bean per admission of the student. The projection
	 * map names only the seat configuration id, aliased as id, so that is the only field the beans
	 * carry.
	 */
	@Override
	public List<ProgramBatchSeatConfiguration> findAllProgramBatchSeatTypes(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatConfiguration.class);
		return criteria.list();
	}

	/**
	 * Looks up at most one admission by any mix of program, batch, student and application. The
	 * guard returns null without querying when neither program nor batch is given and student and
	 * application are not both given. For example, a call with only a student id returns null.
	 */
	@Override
	public Admission findBy(Long applicationId, Long progId, Long batchId, Long studentId) {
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
			// The application is reached through applicationProgram with an inner join, so when an
			// application id is given, admissions without an application program cannot match.
			criteria.createAlias("applicationProgram", "applicationProgram",JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("applicationProgram.application.id", applicationId));
		}
		// uniqueResult returns null when nothing matches. It throws NonUniqueResultException when
		// the filters match more than one admission, for example a program id alone that several
		// students share.
		return (Admission) criteria.uniqueResult();
	}


    /**
     * Supplies the logged-in user's academy location id to the searches called with restrictToAL
     * set; it is the only field this repository holds.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Counts admissions by one demographic property of the student's person, optionally broken up
     * by academy or location. Each list filter applies only when the list is not empty. The switch
     * on the group property decides which person field is grouped and which alias carries it into
     * AdmissionDemographicsModel.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AdmissionDemographicsModel> findAdmissionDemographicsStatistics(AdmissionDemographicsSearchCriteria admissionDemographicsSearchCriteria) {

        Criteria criteria = getCriteria();
        // All four base joins are inner joins, so admissions without a location, seat
        // configuration, student or person are never counted.
        criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);

        if (CollectionUtils.isNotEmpty(admissionDemographicsSearchCriteria.getCountryIds())) {
            criteria.add(Restrictions.in("person.country.id", admissionDemographicsSearchCriteria.getCountryIds()));
        }
        if (CollectionUtils.isNotEmpty(admissionDemographicsSearchCriteria.getReligionIds())) {
            criteria.add(Restrictions.in("person.religion.id", admissionDemographicsSearchCriteria.getReligionIds()));
        }

        if (CollectionUtils.isNotEmpty(admissionDemographicsSearchCriteria.getAcademyLocationIds())) {
            criteria.add(Restrictions.in("academyLocation.id", admissionDemographicsSearchCriteria.getAcademyLocationIds()));
        }

        if (CollectionUtils.isNotEmpty(admissionDemographicsSearchCriteria.getAcademyIds())) {
            criteria.add(Restrictions.in("academyLocation.academy.id", admissionDemographicsSearchCriteria.getAcademyIds()));
        }

        if (CollectionUtils.isNotEmpty(admissionDemographicsSearchCriteria.getLocationIds())) {
            criteria.add(Restrictions.in("academyLocation.location.id", admissionDemographicsSearchCriteria.getLocationIds()));
        }
        // Program, seat type and batch list filters read ids through property paths; the seat type
        // one needs the programBatchSeatConfiguration alias created above.
        if (CollectionUtils.isNotEmpty(admissionDemographicsSearchCriteria.getProgramIds())) {
            criteria.add(Restrictions.in("program.id", admissionDemographicsSearchCriteria.getProgramIds()));

        }
        if (CollectionUtils.isNotEmpty(admissionDemographicsSearchCriteria.getSeatTypeIds())) {
            criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id", admissionDemographicsSearchCriteria.getSeatTypeIds()));
        }
        if (CollectionUtils.isNotEmpty(admissionDemographicsSearchCriteria.getBatchIds())) {
            criteria.add(Restrictions.in("batch.id", admissionDemographicsSearchCriteria.getBatchIds()));
        }
        // The batch alias is a left join created only for the intake year filter, and the equality
        // that follows still drops admissions without a batch.
        if (admissionDemographicsSearchCriteria.getIntakeYearId() != null) {
            criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("batch.intakeYear.id", admissionDemographicsSearchCriteria.getIntakeYearId()));
        }
        ProjectionList projectionList = Projections.projectionList();
        // Switching on a null group property throws NullPointerException, so the criteria must
        // always name one. The grouping cases add an isNotNull test, so no null group is returned
        // for them.
        switch (admissionDemographicsSearchCriteria.getGroupProperty()) {

            case BLOOD_GROUP:
                criteria.add(Restrictions.isNotNull("person.bloodGroup"));
                projectionList.add(Projections.groupProperty("person.bloodGroup"));
                projectionList.add(Projections.property("person.bloodGroup"), "bloodGroup");
                break;

            case CASTE_CATEGORY:
                // Caste category is joined as an inner join and grouped by its value, so two
                // category rows with the same value merge into one count.
                criteria.createAlias("person.castCategory", "castCategory", JoinType.INNER_JOIN);
                criteria.add(Restrictions.isNotNull("person.castCategory"));
                projectionList.add(Projections.groupProperty("castCategory.value"));
                projectionList.add(Projections.property("castCategory.value"), "casteCategory");
                break;

            case COUNTRY:
                criteria.createAlias("person.country", "country", JoinType.INNER_JOIN);
                criteria.add(Restrictions.isNotNull("person.country"));
                projectionList.add(Projections.groupProperty("country.countryName"));
                projectionList.add(Projections.property("country.countryName"), "country");
                break;

            case GENDER:
                // Gender is grouped by the value of the genderCSM item but projected as
                // person.genderCSM under the genderCSM alias. The left join is offset by the
                // isNotNull test, which keeps only persons with a gender set.
                criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
                criteria.add(Restrictions.isNotNull("person.genderCSM"));
                projectionList.add(Projections.groupProperty("genderCSM.value"));
                projectionList.add(Projections.property("person.genderCSM"), "genderCSM");
                break;

            case MARITAL_STATUS:
                // Marital status is grouped by its stored id and no lookup is joined, so the
                // result carries ids, not names.
                criteria.add(Restrictions.isNotNull("person.maritalStatusId"));
                projectionList.add(Projections.groupProperty("person.maritalStatusId"));
                projectionList.add(Projections.property("person.maritalStatusId"), "maritalStatusId");
                break;

            // The income and birth date cases add filters but no grouping property. Unless a
            // breakup is chosen, the result is a single row whose count is the number of
            // admissions that pass.
            case PERSONAL_INCOME:

                // The three flags are independent. Setting the less and in-between flags together,
                // for instance, applies both the upper bound and the range.
                if (admissionDemographicsSearchCriteria.isLesscount()) {
                    criteria.add(Restrictions.le("person.personalIncome", admissionDemographicsSearchCriteria.getLessThanIncome()));
                }
                if (admissionDemographicsSearchCriteria.isGreaterCount()) {
                    criteria.add(Restrictions.ge("person.personalIncome", admissionDemographicsSearchCriteria.getGreaterThanIncome()));
                }
                if (admissionDemographicsSearchCriteria.isInBetweenCount()) {
                    // Between takes the greater-than income as the lower bound and the less-than
                    // income as the upper bound. So 20000 and 50000 keep incomes from 20000 to
                    // 50000 inclusive.
                    criteria.add(Restrictions.between("person.personalIncome", admissionDemographicsSearchCriteria.getGreaterThanIncome(),
                            admissionDemographicsSearchCriteria.getLessThanIncome()));
                }

                break;

            case RELIGION:
                criteria.createAlias("person.religion", "religion", JoinType.INNER_JOIN);
                criteria.add(Restrictions.isNotNull("person.religion"));
                projectionList.add(Projections.groupProperty("religion.value"));
                projectionList.add(Projections.property("religion.value"), "religion");
                break;

            case BIRTHDATE:

                // Ages become birth date bounds by subtracting years from today. With lessThanAge
                // 18, birthDate must be on or before today minus 18 years, which keeps people who
                // are at least 18.
                if (admissionDemographicsSearchCriteria.isLesscount()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.YEAR, -1 * (admissionDemographicsSearchCriteria.getLessThanAge()));
                    criteria.add(Restrictions.le("person.birthDate", calendar.getTime()));
                }
                // With greaterThanAge 30, birthDate must be on or after today minus 30 years,
                // which keeps people who are 30 or younger.
                if (admissionDemographicsSearchCriteria.isGreaterCount()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.YEAR, -1 * (admissionDemographicsSearchCriteria.getGreaterThanAge()));
                    criteria.add(Restrictions.ge("person.birthDate", calendar.getTime()));
                }
                // For the range, lessThanAge 25 and greaterThanAge 18 give birth dates between
                // today minus 25 years and today minus 18 years, that is ages 18 to 25. Between
                // expects the earlier date first, so lessThanAge must be the larger number;
                // otherwise no row passes.
                if (admissionDemographicsSearchCriteria.isInBetweenCount()) {
                    Calendar lessThanCalendar = Calendar.getInstance();
                    lessThanCalendar.add(Calendar.YEAR, -1 * (admissionDemographicsSearchCriteria.getLessThanAge()));
                    Calendar greaterThanCalendar = Calendar.getInstance();
                    greaterThanCalendar.add(Calendar.YEAR, -1 * (admissionDemographicsSearchCriteria.getGreaterThanAge()));
                    criteria.add(Restrictions.between("person.birthDate", lessThanCalendar.getTime(), greaterThanCalendar.getTime()));
                }
                break;

            default:
                break;

        }

        // The breakup adds the academy or location name of the academy location as a plain
        // property beside the grouped one. A null breakup throws NullPointerException in the
        // switch, and any value other than the two cases leaves the counts unsplit.
        switch (admissionDemographicsSearchCriteria.getBreakupShownBy()) {

            case ACADEMY:
                projectionList.add(Projections.property("academyLocation.academyName"), "academyName");
                break;

            case LOCATION:
                projectionList.add(Projections.property("academyLocation.locationName"), "locationName");

                break;

            default:
                break;
        }

        // rowCount is always the last column and lands in count. The aliases added above decide
        // which AdmissionDemographicsModel fields are filled.
        projectionList.add(Projections.rowCount(), "count");
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(AdmissionDemographicsModel.class));
        return executeCriteria(criteria);
    }

    /**
     * Number of active admissions of the student. rowCount always yields a number, zero when
     * nothing matches, so longValue is never called on null.
     */
    @Override
    public Long findCountOfAdmissionByStudentId(Long studentId) {

        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
        criteria.setProjection(Projections.rowCount());
        Number count = (Number) criteria.uniqueResult();
        return count.longValue();
    }

    /**
     * Tells whether the admission's association named by orgEntityType has an id in the list. The
     * name becomes a property path, so "academyLocation" is read as academyLocation.id. The name
     * must be a property of Admission that has an id, or Hibernate rejects the path when the query
     * runs.
     */
    @Override
    public boolean checkForStudentAssociationWithEntities(List<Long> orgEntityIds, String orgEntityType,
            Long admissionId) {

        orgEntityType = orgEntityType.concat(".id");

        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", admissionId));
        criteria.add(Restrictions.in(orgEntityType, orgEntityIds));
        List<Admission> list = executeCriteria(criteria);

        // The Boolean constants are unboxed into the primitive return value; a single matching row
        // is enough for true.
        if (list.size() > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Returns whole admissions, not just dates, of every student record linked to the person. A
     * person with no student record gives an empty list.
     */
    @Override
    public List<Admission> findAdmissionDateByPersonId(Long personId) {

        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.person.id", personId));

        return criteria.list();

    }

    /**
     * Loads one admission with the student, person, addresses with their types, region and
     * country, physical characteristics, academy location, period configuration, batch and program
     * in one query. Every join is a left join, so missing data only leaves fields empty.
     */
    @Override
    public Admission findAlldetailsOfPerson(Long admissionId) {

        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        // Addresses form a collection on the person, so this join can return one row per address
        // of the person.
        criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.physicalCharacteristicsInfo", "physicalCharacteristics", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", admissionId));

        return (Admission) criteria.uniqueResult();

    }

    /**
     * Every admission of the student, with its application program and application joined, so
     * callers can read application data from them.
     */
    @Override
    public List<Admission> findApplicantIdsByStudentId(Long studentId) {

        Criteria criteria = getCriteria();
        criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        return executeCriteria(criteria);

    }

    /**
     * Adds the optional filters of a program selection search to a criteria whose caller has
     * already created the academyLocation, program, batch and programBatchSeatConfiguration
     * aliases. The filters nest: locations apply only together with academies, batches only with
     * programs, and seat types only with batches. A seat type list sent without a program and a
     * batch is therefore ignored.
     */
    private void filterCriteria(ProgSlctnProcessSearchCriteria wsSearchCriteria, Criteria criteria) {

        if (wsSearchCriteria != null) {

            // Check if ProgramBatchSeatConfigurationId exists in request
            if (wsSearchCriteria.getProgramBatchSeatConfigurationId() != null) {
                criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", wsSearchCriteria.getProgramBatchSeatConfigurationId()));
            }

            // Check for AcademyLocationIds.
            if (wsSearchCriteria.getAcademyLocationId() != null) {
                // A non-null but empty location list adds nothing, instead of an IN clause with no
                // values.
                if (wsSearchCriteria.getAcademyLocationId().size() > 0) {
                    criteria.add(Restrictions.in("academyLocation.id", wsSearchCriteria.getAcademyLocationId()));
                }
            }

            // Filter for AcademyId, and LocationId within it
            if (wsSearchCriteria.getAcademyId() != null) {
                // The academy list must be present and non-empty before the location list is read;
                // otherwise both are skipped.
                if (wsSearchCriteria.getAcademyId().size() > 0) {
                    criteria.add(Restrictions.in("academyLocation.academy.id", wsSearchCriteria.getAcademyId()));
                    if (wsSearchCriteria.getLocationId() != null) {
                        criteria.add(Restrictions.in("academyLocation.location.id", wsSearchCriteria.getLocationId()));
                    }
                }
            }

            // Filter for ProgramId
            if (wsSearchCriteria.getProgramId() != null) {
                if (wsSearchCriteria.getProgramId().size() > 0) {
                    criteria.add(Restrictions.in("program.id", wsSearchCriteria.getProgramId()));
                    if (wsSearchCriteria.getBatchId() != null) {
                        if (wsSearchCriteria.getBatchId().size() > 0) {
                            criteria.add(Restrictions.in("batch.id", wsSearchCriteria.getBatchId()));
                            if (wsSearchCriteria.getSeatTypeId() != null) {
                                criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id", wsSearchCriteria.getSeatTypeId()));
                            }
                        }
                    }
                }
            }

            // Filter by StartDate.
            if (wsSearchCriteria.getStartDate() != null) {
                // The start date is inclusive and the end date exclusive. A start on the 1st and
                // an end on the 8th keep admissions dated from the 1st up to just before the 8th.
                criteria.add(Restrictions.ge("admissionDate", wsSearchCriteria.getStartDate()));
            }

            // Filter by EndDate.
            if (wsSearchCriteria.getEndDate() != null) {
                criteria.add(Restrictions.lt("admissionDate", wsSearchCriteria.getEndDate()));
            }

            // Filter by Status.
            if (wsSearchCriteria.getStatus() != null) {
                // Status compares the admission's status enum with the value the search carries.
                criteria.add(Restrictions.eq("status", wsSearchCriteria.getStatus()));
            }
        }
    }

    /**
     * Returns admissions with the student, person, location, program, batch, seat and period
     * configuration, and seat type joined in. Results are narrowed by an optional student id and
     * then by filterCriteria, which reads the aliases created here.
     */
    @Override
    public List<Admission> findByProgBatchSeatType(ProgSlctnProcessSearchCriteria programSeatCriteria, Boolean checkActive) {

        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

        // checkActive is unboxed, so null throws NullPointerException; false also returns inactive
        // admissions.
        if (checkActive) {
            criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
        }

        if (programSeatCriteria != null) {

            if (programSeatCriteria.getStudentId() != null) {
                criteria.add(Restrictions.eq("student.id", programSeatCriteria.getStudentId()));
            }
        }

        filterCriteria(programSeatCriteria, criteria);
        return executeCriteria(criteria);

    }

    /**
     * Counts students per program batch seat configuration. Each row carries the location,
     * academy, program, batch and seat details, with the seat capacity beside the count of
     * students.
     */
    @Override
    public List<WSProgramBatchSeatTypeCountModel> findStudentCount(ProgSlctnProcessSearchCriteria searchCriteria, Boolean groupByAdmisisonType) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id").as("id"));
        projectionList.add(Projections.property("academyLocation.id").as("academyLocationId"));
        projectionList.add(Projections.property("academyLocation.displayName").as("academyLocationName"));
        projectionList.add(Projections.property("academyLocation.academy.id").as("academyId"));
        projectionList.add(Projections.property("academyLocation.academyName").as("academyName"));
        projectionList.add(Projections.property("academyLocation.location.id").as("locationId"));
        projectionList.add(Projections.property("academyLocation.locationName").as("locationName"));
        projectionList.add(Projections.property("program.id").as("programId"));
        projectionList.add(Projections.property("program.programName").as("programName"));
        projectionList.add(Projections.property("program.programCode").as("programCode"));
        projectionList.add(Projections.property("batch.id").as("batchId"));
        projectionList.add(Projections.property("batch.batchName").as("batchName"));
        projectionList.add(Projections.property("seatType.seatName").as("seatName"));
        projectionList.add(Projections.property("programBatchSeatConfiguration.seatCapacity").as("seatCapacity"));
        // count counts the non-null student ids in each group, so an admission without a student
        // adds nothing.
        projectionList.add(Projections.count("student.id").as("count"));
        // The seat configuration id is the grouping key; the location, program, batch and seat
        // fields beside it are read from that group.
        projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id").as("programBatchSeatConfigurationId"));

        // With grouping by status, each seat configuration yields one row per status, for example
        // confirmed 40 and withdrawn 3. Without it, only active, confirmed admissions are counted,
        // giving one row per seat configuration.
        if (groupByAdmisisonType) {
            projectionList.add(Projections.groupProperty("status").as("status"));
        } else {
            // get only confirmed student list
            criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
            criteria.add(Restrictions.eq("status", AdmissionStatusType.ADMISSION_CONFIRMED));
        }

        criteria.setProjection(projectionList);
        // filterCriteria runs after the projection is set; the restrictions it adds still apply to
        // the grouped query, and it relies on the aliases created at the start of this method.
        filterCriteria(searchCriteria, criteria);
        criteria.setResultTransformer(Transformers.aliasToBean(WSProgramBatchSeatTypeCountModel.class));
        return executeCriteria(criteria);
    }

    /**
     * Counts active admissions, optionally for one seat configuration. searchCriteria must not be
     * null, because its getter is called directly. The inner join leaves out admissions without a
     * seat configuration, and a null count becomes zero.
     */
    @Override
    public Long findTotalRecordCount(ProgSlctnProcessSearchCriteria searchCriteria) {

        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("activeStatus", true));

        if (searchCriteria.getProgramBatchSeatConfigurationId() != null) {
            criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", searchCriteria.getProgramBatchSeatConfigurationId()));
        }

        criteria.setProjection(Projections.rowCount());

        Number result = (Number) criteria.uniqueResult();

        return result != null ? result.longValue() : 0L;
    }

    /**
     * Searches active admissions of active students for text anywhere in the admission code or the
     * student's print name, sorted by print name.
     */
    @Override
    public List<Admission> searchByStudentNameAndAdmissionCode(String name, Boolean restrictToAL, List<Long> academyLocationId) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);

        // An empty string is treated like null and adds no text filter, so every active admission
        // in scope is returned.
        if (name != null && !name.equals("")) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
            disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }

        // The logged-in location and the location list are both applied when given. Together they
        // keep only admissions at that location, and only if it is also in the list.
        if (restrictToAL != null && restrictToAL == true) {
            criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        }

        if (academyLocationId != null && academyLocationId.size() > 0) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
        }

        // This is the same activity rule as addActiveStudentRestriction, written out inline. The
        // null test keeps students whose temporaryInActive was never set.
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("activeStatus", true));

        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));

        conjuction.add(disjunction);

        criteria.add(conjuction);
        criteria.addOrder(Order.asc("student.printName"));
        return executeCriteria(criteria);
    }

    /**
     * Active admissions of the student, as entities with no extra joins.
     */
    @Override
    public List<Admission> findAllActiveAdmissionsByStudentId(Long studentId) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
        return executeCriteria(criteria);

    }

    /**
     * The student's admission in one program and batch, active or not. uniqueResult returns null
     * when nothing matches and throws NonUniqueResultException when more than one admission
     * matches.
     */
    @Override
    public Admission findCurrentAdmissionByCriteria(Long studentId, Long programId, Long batchId) {

        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.eq("program.id", programId));
        criteria.add(Restrictions.eq("batch.id", batchId));
        return (Admission) criteria.uniqueResult();
    }

    /**
     * The admission with exactly this code, or null when there is none; uniqueResult throws if
     * several admissions share the code.
     */
    @Override
    public Admission findAdmissionByCode(String admissionCode) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.add(Restrictions.eq("code", admissionCode));
        return (Admission) criteria.uniqueResult();
    }


	/**
	 * Lists active admissions as id and code pairs. The code filter matches case-insensitively
	 * anywhere in the code, and the student and location filters narrow the list when given.
	 */
	@Override
	public List<NameValueModel> findAllAdmissionByStudent(Long studentId,String code, Long academyLocationId) {
		Criteria criteria = getCriteria(Admission.class);
		
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		if(code != null) {
			criteria.add(Restrictions.ilike("code", code, MatchMode.ANYWHERE));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		}
		criteria.add(Restrictions.eq("activeStatus", true));
		
	    // The map pairs each property path with its result alias: id stays id, and code is exposed
	    // as value in NameValueModel. Results are ordered by code.
	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    ProjectionList proList = Projections.projectionList();
		
		projections.put("id", "id");
		projections.put("code", "value");

		
		criteria.addOrder(Order.asc("code"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Admissions with their course enrollments, course variants and courses joined in, for the
	 * student, for one admission, or both; with both ids null every admission is returned.
	 */
	@Override
	public List<Admission> findCoursesByStudentId(Long id ,Long admissionId) 
	{
			Criteria criteria = getCriteria();
		
			    criteria.createAlias("studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN);
			    criteria.createAlias("studentCourseEnrollments.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			    criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			    if (id != null) 
			    {
					criteria.add(Restrictions.eq("student.id", id));
				}
			    if (admissionId != null) 
			    {
					criteria.add(Restrictions.eq("id", admissionId));
				}
			    return criteria.list();
	 }

	/**
	 * Admissions at one location whose student status is true, optionally searched
	 * case-insensitively across the admission code, the student code and the student's name
	 * fields.
	 */
	@Override
	public List<Admission> findStudentByAcademyLocationCreditSearch(Long academyLocationId ,String term) 
	{
		Criteria criteria = getCriteria();
			    criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			    criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			    criteria.add(Restrictions.eq("student.status", true));
			    // A null term skips the search. An empty string still adds it, and its
			    // all-wildcard pattern then matches any row where one of the six fields is not
			    // null.
			    if (term != null) {
			    	Disjunction searchFields = Restrictions.disjunction();
					searchFields.add(Restrictions.ilike("code", term, MatchMode.ANYWHERE));
					searchFields.add(Restrictions.ilike("student.code", term, MatchMode.ANYWHERE));
					searchFields.add(Restrictions.ilike("student.firstName", term, MatchMode.ANYWHERE));
					searchFields.add(Restrictions.ilike("student.middleName", term, MatchMode.ANYWHERE));
					searchFields.add(Restrictions.ilike("student.lastName", term, MatchMode.ANYWHERE));
					searchFields.add(Restrictions.ilike("student.shortName", term, MatchMode.ANYWHERE));
					criteria.add(searchFields);
			    }
			    
			    return criteria.list();
}

	/**
	 * Returns one map per admission with the keys id and printName, built by ALIAS_TO_ENTITY_MAP
	 * from the projection aliases. The inner join limits it to admissions that have a student.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map<String, String>> getAdmissionIdStudentName() {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		final ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id").as("id"));
		projectionList.add(Projections.property("student.printName").as("printName"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		return executeCriteria(criteria);
	}

	/**
	 * Builds an Admission bean holding only the projected id and period configuration of the
	 * admission made from this application program; null when there is none.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Admission findAdmissionByApplicationProgramId(Long applicationProgramId) {
		Criteria  criteria = getCriteria();
		criteria.createAlias("applicationProgram", "applicationProgram",JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
	    ProjectionList proList = Projections.projectionList();
		
		projections.put("id", "id");
		projections.put("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		
       DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Admission.class);
		
		return (Admission) criteria.uniqueResult();
	}

	/**
	 * Lists the periods of the batch of the student's admissions, one map per row, skipping
	 * placement periods and ordered by period sequence. Each row carries registration, academic
	 * term and program details.
	 */
	@Override
    public List<Map> findPeriods(Long studentId,  Long batchId, Long admissionId){
        Criteria criteria = getCriteria(Admission.class);

		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.periodYear","periodYear",JoinType.LEFT_OUTER_JOIN);
		// The program batch students join is a left join. The exitDate null test added later also
		// passes for an admission with no such row, so an admission never placed in a period still
		// lists its batch's periods.
		criteria.createAlias("programBatchStudents", "pbs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm","academicTerm",JoinType.LEFT_OUTER_JOIN);
		
		
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.programPeriodStart", "periodStart");
		projections.put("period.programPeriodEnd", "periodEnd");
		projections.put("period.enrollmentLastDate", "enrollmentLastDate");
		projections.put("period.whetherOptionalPeriod", "whetherOptional");
		projections.put("period.registrationProcessReq", "registrationProcessReq");
		projections.put("registrationTermSetupDetail.whetherAutoApproved", "whetherAutoApproved");
		projections.put("period.registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("periodYear.id", "periodYear");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("batch.id", "batchId");

		// The batch and admission filters are optional; without them, every admission of the
		// student contributes its batch's periods.
		if(batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
		if (admissionId != null) {
			criteria.add(Restrictions.eq("id",admissionId));
		}
		// Rows with a null whetherPlacementPeriod fail this equality too, so only periods
		// explicitly marked false are kept.
		criteria.add(Restrictions.eq("period.whetherPlacementPeriod", Boolean.FALSE));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.isNull("pbs.exitDate"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		DAOUtil.createProjection(criteria, projections);
		
		return executeCriteria(criteria);
    }

    /**
     * Lists confirmed, active admissions at one location whose student is active, as maps of
     * student, person and country fields.
     */
    @Override
    public List<Map> getStudents(Long academyLocationId) {
    	Criteria criteria = getCriteria(Admission.class);

		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
        criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
              criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
        criteria.add(Restrictions. eq("status",AdmissionStatusType.ADMISSION_CONFIRMED));
        // temporaryInActive must be exactly false here, so students with a null value are left
        // out, unlike the name searches that accept null.
        criteria.add(Restrictions.eq("student.temporaryInActive", Boolean.FALSE));
		
		Map<String,String> projections = new HashMap<>();
		
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("person.emailId", "emailId");
		projections.put("person.gender", "gender");
        projections.put("person.birthDate", "birthDate");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("country.countryName", "countryName");

		DAOUtil.createProjection(criteria, projections);
		
		return executeCriteria(criteria);
    }

    /**
     * The oldest active admission of the student in the program, by ascending id; null when there
     * is none. Taking the first element of an ordered list avoids the exception uniqueResult would
     * throw when several admissions are active.
     */
    @Override
	public Admission findActiveAdmissionByStudentAndProgram(Long studentId,Long programId) {
		Criteria criteria = getCriteria();
	    criteria.createAlias("student", "student", JoinType.INNER_JOIN);
	    criteria.createAlias("program", "program", JoinType.INNER_JOIN);
	    criteria.add(Restrictions.eq("activeStatus", true));
	    criteria.add(Restrictions.eq("program.id", programId));
	    criteria.add(Restrictions.eq("student.id", studentId));
	    criteria.addOrder(Order.asc("id"));
	    final List<Admission> admissionList=executeCriteria(criteria);
	    if(admissionList!=null && admissionList.size()>0){
	    	return admissionList.get(0);
	    }
		
	    
	    return null;
	}

    /**
     * Runs one of two stored procedures and maps their rows into AdmissionSummaryReportModel.
     * Location and seat type ids arrive as strings; the program group and category ids are turned
     * into strings, or left null when absent.
     */
    @Override
    public List<AdmissionSummaryReportModel> admissionSummaryReport(String academyLocationIds,
    		Long admissionYearId,Long programGroupId, Long programGroupCategoryId,
    		Date admissionFromDate,
    		Date admissionToDate, Boolean approvalDate, String seatTypeId) {
	
    	String programGroupCategory = null;
       	String programGrp = null;
    
    // A null id stays null and is bound as a null string. A present id such as 12 is bound as the
    // text "12".
    if(programGroupCategoryId!=null){
   	 	programGroupCategory = String.valueOf(programGroupCategoryId);
    }
    if(programGroupId!=null){
    	programGrp = String.valueOf(programGroupId);
    }
   
    Query callStoredProcedure_MYSQL = null;
    
    // approvalDate true selects the approval-date procedure; false or null selects the standard
    // one. Both take the same seven named parameters.
    if(approvalDate!=null && approvalDate){
    	
		callStoredProcedure_MYSQL = getSQLQueryObject("CALL rpt_admissionSummaryApprovalDate (:academyLocation,:intakeYear, :startDate,:endDate,:ProgramCategory,:programGroup,:seatType)");
	}else{
		callStoredProcedure_MYSQL = getSQLQueryObject("CALL rpt_Admission_Summary (:academyLocation,:intakeYear, :startDate,:endDate,:ProgramCategory,:programGroup,:seatType)");
	}
    
    callStoredProcedure_MYSQL.setString("academyLocation", academyLocationIds);
    
    // setLong takes a primitive long, so a null intake year id throws NullPointerException when it
    // is unboxed.
    callStoredProcedure_MYSQL.setLong("intakeYear", admissionYearId);
    
    callStoredProcedure_MYSQL.setDate("startDate", admissionFromDate);
    
    callStoredProcedure_MYSQL.setDate("endDate", admissionToDate);
    
    callStoredProcedure_MYSQL.setString("ProgramCategory", programGroupCategory);
    
    callStoredProcedure_MYSQL.setString("programGroup", programGrp);
    
    callStoredProcedure_MYSQL.setString("seatType", seatTypeId);
    
    // Each row comes back as an Object array in the order of the procedure's result columns.
    List<?> userList = callStoredProcedure_MYSQL.list();
    
    List<AdmissionSummaryReportModel> modelList=new ArrayList<AdmissionSummaryReportModel>();
    
    AdmissionSummaryReportModel admissionSummaryReportModel=null;
    
    if (userList != null && !userList.isEmpty()) {
		// Columns 0 and 2 are not read. Counts at 4, 5 and 7 are parsed as integers and
		// percentages at 6, 8 and 9 as doubles, each only when not null. A null column leaves that
		// model field at its default.
		for (Iterator<?> flavoursIter = userList.iterator(); flavoursIter
				.hasNext();) {
			// Procedure result columns are read by position
			Object[] obj = (Object[]) flavoursIter.next();
			admissionSummaryReportModel=new AdmissionSummaryReportModel();
			
			if(obj[1]!=null)
			admissionSummaryReportModel.setAcademyLocationName(obj[1].toString());
			
			if(obj[3]!=null)
			admissionSummaryReportModel.setProgramName(obj[3].toString());
			
			// Integer.parseInt rejects text such as "12.0" with NumberFormatException, so the
			// count columns must come back as whole numbers. A value of 12 becomes 12.
			if(obj[4]!=null)
			admissionSummaryReportModel.setTotalAdmission(Integer.parseInt(obj[4].toString()));
			
			if(obj[5]!=null)
			admissionSummaryReportModel.setWMofAdmission(Integer.parseInt(obj[5].toString()));
						
			if(obj[7]!=null)
			admissionSummaryReportModel.setTargetForAdmission(Integer.parseInt(obj[7].toString()));

			if(obj[6]!=null)
				admissionSummaryReportModel.setConPercFromAs(Double.parseDouble(obj[6].toString()));
				
			if(obj[8]!=null)
			admissionSummaryReportModel.setPerOfTargetForAdmission(Double.parseDouble(obj[8].toString()));
			if(obj[9] !=null) {
			admissionSummaryReportModel.setYoyTotalAdmission(Double.parseDouble(obj[9].toString()));
			}
			modelList.add(admissionSummaryReportModel);
						
					
		}

	}
    

    return modelList;

}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.AdmissionDAO#searchByStudentId(java.lang.String, java.lang.Boolean, java.lang.Long, java.lang.Long, in.oblaro.academia.common.model.DataListCriteria)
	 */
	@Override
	public List<Admission> searchByStudentId(String name, Boolean restrictToAL, Long studentId, Long periodId, DataListCriteria dataListCriteria) {
		// Active admissions of active students matching text in the admission code, print name or
		// student code. The list can be limited to the logged-in location and to one period, and
		// is paged by the data list criteria.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		
		if(name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		
		// The logged-in location comes from academiaHelper and applies only when restrictToAL is
		// true.
		if(restrictToAL != null && restrictToAL) {
	            criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        }
		
		if(periodId!=null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("inactiveReasonCode"));
		conjuction.add(Restrictions.eq("activeStatus", true));
		// student.version must be set, so student rows with a null version are left out of the
		// search.
		conjuction.add(Restrictions.isNotNull("student.version"));
		
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		
		criteria.add(conjuction);
		
		// Paging is added only when criteria are passed; without them every match is returned.
		if(dataListCriteria!= null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}


	/**
	 * Calls a stored procedure that returns current and previous intake year figures per academy
	 * and for the whole organisation. Academy and seat type ids arrive as strings. The intake year
	 * is bound with setLong, which unboxes it, so it must not be null.
	 */
	@Override
	public List<SalesAndAdmissionSummaryReportModel> salesAndAdmissionSummaryReport(String academyIds,
			Long intakeYearId, String seatTypeIds) {
		String sql = "CALL sp_rpt_sales_admission_summary (:academyIds,:intakeYearId,:seatTypeIds)";
		
		Query query = getCrntSession().createSQLQuery(sql);

		query.setString("academyIds", academyIds);
		query.setLong("intakeYearId", intakeYearId);
		// Every column name declared by addScalar below must match a property of
		// SalesAndAdmissionSummaryReportModel, because aliasToBean sets properties by those names.
		// addScalar also fixes each column's Hibernate type, Long for counts and Double for
		// percentages. Once scalars are declared, only the declared columns are returned.
		query.setString("seatTypeIds", seatTypeIds);
		
	    ((SQLQuery)query).addScalar("orgName",StringType.INSTANCE);
	    ((SQLQuery)query).addScalar("academyId",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("academyName",StringType.INSTANCE);
	    ((SQLQuery)query).addScalar("currIntakeYr",StringType.INSTANCE);
	    ((SQLQuery)query).addScalar("currIntakeYrId",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("currLeads",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("currAp",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("currAprvd_ap",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("currEnrol",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("prevIntakeYr",StringType.INSTANCE);
	    ((SQLQuery)query).addScalar("prevIntakeYrId",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("prevLeads",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("prevAp",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("prevAprvdAp",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("prevEnrol",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("perc_leads_ap",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("perc_leads_aprvd_ap",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("perc_leads_enrol",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("prev_perc_leads_ap",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("prev_perc_leads_aprvd_ap",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("prev_perc_leads_enrol",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("perc_prev_stg_ap",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("perc_prev_stg_aprvd_ap",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("perc_prev_stg_enrol",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("prev_perc_prev_stg_ap",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("prev_perc_prev_stg_aprvd_ap",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("prev_perc_prev_stg_enrol",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("abs_chng_leads",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("abs_chng_ap",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("abs_chng_aprvd_ap",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("abs_chng_enrol",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("abs_perc_chng_leads",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("abs_perc_chng_ap",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("abs_perc_chng_aprvd_ap",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("abs_perc_chng_enrol",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("currLeadsOrg",LongType.INSTANCE);	
	    ((SQLQuery)query).addScalar("currApOrg",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("currAprvdApOrg",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("currEnrolOrg",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("prevLeadsOrg",LongType.INSTANCE);	
	    ((SQLQuery)query).addScalar("prevApOrg",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("prevAprvdApOrg",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("prevEnrolOrg",LongType.INSTANCE);	
	    ((SQLQuery)query).addScalar("org_perc_leads_ap",DoubleType.INSTANCE);	
	    ((SQLQuery)query).addScalar("org_perc_leads_aprvd_ap",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("org_perc_leads_enrol",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("org_prev_perc_leads_ap",DoubleType.INSTANCE);	
	    ((SQLQuery)query).addScalar("org_prev_perc_leads_aprvd_ap",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("org_prev_perc_leads_enrol",DoubleType.INSTANCE);	
	    ((SQLQuery)query).addScalar("org_perc_prev_stg_ap",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("org_perc_prev_stg_aprvd_ap",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("org_perc_prev_stg_enrol",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("org_prev_perc_prev_stg_ap",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("org_prev_perc_prev_stg_aprvd_ap",DoubleType.INSTANCE);	
	    ((SQLQuery)query).addScalar("org_prev_perc_prev_stg_enrol",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("org_abs_chng_leads",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("org_abs_chng_ap",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("org_abs_chng_aprvd_ap",LongType.INSTANCE);	
	    ((SQLQuery)query).addScalar("org_abs_chng_enrol",LongType.INSTANCE);
	    ((SQLQuery)query).addScalar("org_abs_perc_chng_leads",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("org_abs_perc_chng_ap",DoubleType.INSTANCE);
	    ((SQLQuery)query).addScalar("org_abs_perc_chng_aprvd_ap",DoubleType.INSTANCE);		
	    ((SQLQuery)query).addScalar("org_abs_perc_chng_enrol",DoubleType.INSTANCE);
	    // Each row the procedure returns becomes one SalesAndAdmissionSummaryReportModel.
	    query.setResultTransformer(Transformers.aliasToBean(SalesAndAdmissionSummaryReportModel.class));
		return query.list();
	}

	/**
	 * Lists admissions of active students whose current program batch student row lies in one of
	 * the given periods and seats. Each row is a StudentModel with the admission, student, period
	 * and seat ids.
	 */
	@Override
	public List<StudentModel> findActiveByPeriodsAndSeats(List<Long> seatIds, List<Long> periodIds) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "seat", JoinType.LEFT_OUTER_JOIN);
		// A row counts as current when it is in its current period and section and that period is
		// not completed. These three flags together mark the student's present placement and recur
		// across this class.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.in("period.id", periodIds));
		criteria.add(Restrictions.in("seat.id", seatIds));

		criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "admissionId");
		projections.put("code", "admissionCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("period.id", "periodId");
		projections.put("seat.id", "seatId");

		ProjectionList proList = Projections.projectionList();
		// Grouping by admission id gives one row per admission even when several current rows of
		// that admission match.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Active admissions of the student with student, person, seat configuration, batch, program,
	 * the program's location, academy, location, intake year and correspondence language loaded.
	 * Student and person are inner joins; the rest are left joins.
	 */
	@Override
	public List<Admission> findActiveAdmissionDetailsByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.eq("student.id", studentId));
		return criteria.list();
	}

	/**
	 * Active admissions narrowed by a case-insensitive code fragment, a student and a location
	 * when each is given, sorted by student print name.
	 */
	@Override
	public List<Admission> findAllAdmissionByStudentIdNameCode(Long studentId, String code, Long academyLocationId) {
		Criteria criteria = this.getCriteria();

		criteria.createAlias("student", "student", JoinType.INNER_JOIN);

		if (code != null) {
			criteria.add(Restrictions.ilike("code", code, MatchMode.ANYWHERE));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.addOrder(Order.asc("student.printName"));

		return this.executeCriteria(criteria);
	}

	/**
	 * Ids of the active admissions of the given students whose student has no inactive reason and
	 * is not temporarily inactive.
	 */
	@Override
	public List<Long> findByAdmissionByStudenId(List<Long> ids) {
		Criteria criteria = getCriteria(Admission.class);

		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("student.id", ids));

		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("activeStatus", true));
		
		Disjunction disjunction = Restrictions.disjunction();

		// Active
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));

		conjuction.add(disjunction);
		criteria.add(conjuction);
		
		criteria.setProjection(Projections.property("id"));
		// Copies the raw result list into a typed ArrayList of admission ids.
		return new ArrayList<Long>(criteria.list());
	}

	/**
	 * Latest admission date of the student, or null when the student has none. When personCovered
	 * is not null, only active admissions are considered.
	 */
	@Override
	public Date getAdmissionDate(Long studentId, Long personCovered, Boolean status) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.setProjection(Projections.property("admissionDate"));
		if (personCovered != null) {
			criteria.add(Restrictions.eq("activeStatus", true));
		}
		criteria.addOrder(Order.desc("admissionDate"));
		List<Date> resultList = criteria.list();
		if (resultList != null && !resultList.isEmpty()) {
			return resultList.get(0);
		}
		return null;
	}

	/**
	 * The student's admission with the highest id. list().get(0) throws IndexOutOfBoundsException
	 * when the student has none.
	 */
	@Override
	public Admission getLatestAdmission(Long studentId) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (Admission) criteria.list().get(0);
	}

	/**
	 * One FeeReportModel per admission of the given students, newest first, with student code and
	 * name, admission code, printable program name and admission date.
	 */
	@Override
	public List<FeeReportModel> findAdmissionByStudentIds(List<Long> studentIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.addOrder(Order.desc("id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("code", "admissionCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("admissionDate", "admissionDate");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeeReportModel.class);
		return criteria.list();
	}

	/**
	 * Location ids of the active admissions of the given students. Student ids are de-duplicated
	 * through a set before the IN list is built, but the returned location ids can repeat, one per
	 * admission.
	 */
	@Override
	public List<Long> findAcademyLocationIdByStudentId(List<Long> studentIdList) {

		final Set<Long> studentIdSet = new HashSet<Long>(studentIdList);
		final List<Long> studentIds = new ArrayList<Long>(studentIdSet);

		Criteria criteria = getCriteria();

		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.add(Restrictions.eq("activeStatus", true));
		Projection projection = Projections.property("academyLocation.id");
		criteria.setProjection(projection);
		
		return criteria.list();
	}

	/**
	 * One active admission of the student named in the payment term model, with program, seat
	 * configuration and batch joined. No order is set, so when several are active, which one comes
	 * back depends on the database.
	 */
	@Override
	public Admission findActiveAdmissionPBSIDByStudentId(PaymentTermModel paymentTermModel) {
		Criteria criteria = getCriteria();

		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.eq("student.id", paymentTermModel.getStudentId()));
		return (Admission) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Maps each batch id to the number of sections in its periods, and returns an empty map
	 * without a query when the list is empty. batchIds must not be null. Example: batches 5 and 6
	 * with three and zero sections give {5=3}, because a batch without sections produces no row.
	 */
	@Override
	public Map<Long, Long> findSectionCountByBatchIds(List<Long> batchIds) {
		if (batchIds.size() != 0) {
			Criteria criteria = getCriteria(Section.class);
			criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("batch.id", batchIds));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("batch.id", "batchId");
			ProjectionList list = Projections.projectionList();
			list.add(Projections.count("id"), "section");
			list.add(Projections.groupProperty("batch.id"));

			DAOUtil.createProjection(criteria, projections, list);
			
			List<Map> listofMap = executeCriteria(criteria);
			Map<Long, Long> sectionBatchMap = new HashMap<>();
			for (Map map : listofMap) {
				// count yields Long values, so the casts hold; the keys are batch ids and the
				// values are section counts.
				sectionBatchMap.put((Long) map.get("batchId"), (Long) map.get("section"));
			}
			return sectionBatchMap;
		} else {
			return new HashMap<>();
		}
	}

	/**
	 * Lists the sections of one batch's periods, one row per section id, with program, batch and
	 * period details.
	 */
	@Override
	public List<WSProgramBatchSeatTypeCountModel> findSectionListByBatchId(DataListCriteria dataListCriteria,
			Long batchIds) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchIds));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("id", "id");
		projections.put("sectionCode", "sectionCode");
		projections.put("period.id", "periodId");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSProgramBatchSeatTypeCountModel.class);
		
		return criteria.list();
	}

	/**
	 * Counts students currently placed in a section, counting only rows not yet exited, of active
	 * admissions and active students. A null section id counts the current rows that have no
	 * section: section null with period 12 gives the students of period 12 not assigned to a
	 * section.
	 */
	@Override
	public Integer studentEnrollementCount(Long sectionId, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		} else {
			// isNull on section.id through the left join matches rows that have no section at all.
			criteria.add(Restrictions.isNull("section.id"));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		// The admission and student aliases are created after the restrictions above; Hibernate
		// resolves aliases when the query runs, so this order works.
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		
		Disjunction disjunction = Restrictions.disjunction();

		// Active
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));

		conjuction.add(disjunction);
		criteria.add(conjuction);

		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}

/*
 * Queries that build application statistics, admission counts by status, and the values used
 * for mobile signup.
 */

	@SuppressWarnings("unchecked")
	@Override
	public List<AdmissionStatisticsModel> findApplicationStatistics(AdmissionDashboradCriteria admissionDashboradCriteria) {

		// Counts applications for the dashboard, grouped by one applicant attribute chosen by
		// applicationType: gender, competitive exam, region, preferred program, work designation,
		// exam passed, or a custom data field. Date, intake year, term and seat type filters apply
		// first.
		Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		// The location and seat configuration are left joins, but the location list restriction
		// added near the end still drops applications whose program has no location.
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		if (admissionDashboradCriteria.getStartDate() != null && !admissionDashboradCriteria.getStartDate().isEmpty()) {
			Date startDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getStartDate());
			criteria.add(Restrictions.ge("applicationCreatedOn", startDateStringToDate));
		}
		if (admissionDashboradCriteria.getEndDate() != null && !admissionDashboradCriteria.getEndDate().isEmpty()) {
			Date endDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getEndDate());
			criteria.add(Restrictions.le("applicationCreatedOn", endDateStringToDate));

		}
		// The string dates and the Date fields are separate pairs. When both pairs are given, all
		// four bounds apply, so the narrower window wins.
		if (admissionDashboradCriteria.getStartApplicationDate() != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", admissionDashboradCriteria.getStartApplicationDate()));

		}

		if (admissionDashboradCriteria.getEndApplicationDate() != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", admissionDashboradCriteria.getEndApplicationDate()));

		}
		// The intake year filter reads batch through the left-joined seat configuration, so
		// applications without a seat configuration are excluded once the filter is set.
		if (admissionDashboradCriteria.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", admissionDashboradCriteria.getIntakeYear()));
		}
		if (admissionDashboradCriteria.getAcademicTerm() != null) {
			criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("period.academicTerm.id", admissionDashboradCriteria.getAcademicTerm()));
		}

		if (CollectionUtils.isNotEmpty(admissionDashboradCriteria.getSeatTypeIds())) {
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("seatType.id", admissionDashboradCriteria.getSeatTypeIds()));
		}

		ProjectionList projectionList;
		// applicationType must not be null, because equals is called on it. A type that matches
		// none of the branches adds no projection.
		String applicationType = admissionDashboradCriteria.getApplicationType();
		if (applicationType.equals("GENDER")) {
			criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
			projectionList = Projections.projectionList();
			// Grouped by the genderCSM association itself. The group value lands in genderCSM, and
			// the name field stays empty for this type.
			projectionList.add(Projections.groupProperty("person.genderCSM"), "genderCSM");
			projectionList.add(Projections.rowCount(), "count");
			criteria.setProjection(projectionList);
		}

		if (applicationType.equals("COMPETITIVE_EXAM")) {
			// Inner joins here restrict the count to applicants with at least one exam detail; an
			// applicant with several exams is counted once per exam.
			criteria.createAlias("person.competitiveExamDetails", "competitiveExamDetails", JoinType.INNER_JOIN);
			criteria.createAlias("competitiveExamDetails.examinationName", "examinationName", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("competitiveExamDetails.isDeleted", false));

			projectionList = Projections.projectionList();
			projectionList.add(Projections.groupProperty("examinationName.id"));
			projectionList.add(Projections.property("examinationName.value"), "name");
			projectionList.add(Projections.rowCount(), "count");
			criteria.setProjection(projectionList);
		}

		if (applicationType.equals("COUNTRY_REGION_WISE")) {
			criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.INNER_JOIN);
			criteria.createAlias("applicantAddresses.countryRegionByParentRegionId", "countryRegionByParentRegionId",
					JoinType.INNER_JOIN);
			projectionList = Projections.projectionList();

			// Grouped by the region id and labelled with the region name, so two regions with the
			// same name stay separate.
			projectionList.add(Projections.groupProperty("countryRegionByParentRegionId.id"));
			projectionList.add(Projections.property("countryRegionByParentRegionId.countryRegionName"), "name");
			projectionList.add(Projections.rowCount(), "count");
			criteria.setProjection(projectionList);

		}

		if (applicationType.equals("PROGRAM_PREFERENCE")) {
			criteria.createAlias("applicationPrograms.program", "program", JoinType.INNER_JOIN);
			projectionList = Projections.projectionList();

			projectionList.add(Projections.groupProperty("program.id"));
			projectionList.add(Projections.property("program.programCode"), "name");
			projectionList.add(Projections.rowCount(), "count");
			criteria.setProjection(projectionList);
		}

		if (applicationType.equals("WORK_EXPERIENCE")) {
			criteria.createAlias("person.workExperiences", "workExperiences", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("workExperiences.isDeleted", false));
			// Designations equal to the empty string are excluded; the negated equality also drops
			// null designations, because comparing with null is never true.
			criteria.add(Restrictions.not(Restrictions.eq("workExperiences.designation", "")));
			projectionList = Projections.projectionList();

			projectionList.add(Projections.groupProperty("workExperiences.designation"));
			projectionList.add(Projections.property("workExperiences.designation"), "name");
			projectionList.add(Projections.rowCount(), "count");
			criteria.setProjection(projectionList);
		}

		if (applicationType.equals("EXAM_PASSED")) {
			criteria.createAlias("person.educationHistories", "educationHistories", JoinType.INNER_JOIN);
			criteria.createAlias("educationHistories.examPassed", "examPassed", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("educationHistories.isDeleted", false));
			projectionList = Projections.projectionList();

			projectionList.add(Projections.groupProperty("examPassed.id"));
			projectionList.add(Projections.property("examPassed.value"), "name");
			projectionList.add(Projections.rowCount(), "count");
			criteria.setProjection(projectionList);
		}

		// Returns one row per exam detail with its percentile, not a count. The exam id filter
		// applies only when it is set.
		if (applicationType.equals("COMPETITIVE_EXAM_PERCENTAGE")) {
			criteria.createAlias("person.competitiveExamDetails", "competitiveExamDetails",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("competitiveExamDetails.examinationName", "examinationName", JoinType.LEFT_OUTER_JOIN);
			if (admissionDashboradCriteria.getNameOfExam() != null) {
				criteria.add(Restrictions.eq("examinationName.id", admissionDashboradCriteria.getNameOfExam()));
			}
			// Although the joins are left joins, the isDeleted equality removes applicants who
			// have no exam detail.
			criteria.add(Restrictions.eq("competitiveExamDetails.isDeleted", false));
			projectionList = Projections.projectionList();
			projectionList.add(Projections.groupProperty("competitiveExamDetails.id"));
			projectionList.add(Projections.property("competitiveExamDetails.percentile"), "percentile");

			criteria.setProjection(projectionList);
		}
		if (applicationType.equals("INTERVIEW_LOCATION")) {
			criteria.createAlias("person.otherInformations", "otherInformations", JoinType.INNER_JOIN);
			criteria.createAlias("otherInformations.otherInformationCustomData", "otherInformationCustomData",
					JoinType.INNER_JOIN);
			projectionList = Projections.projectionList();

			// The grouping key and the projected value are the same custom field, exposed under
			// the CstCategoryId alias; rows where it is null are removed.
			projectionList.add(Projections.groupProperty("otherInformationCustomData.cf11"));
			criteria.add(Restrictions.isNotNull("otherInformationCustomData.cf11"));
			projectionList.add(Projections.property("otherInformationCustomData.cf11"), "CstCategoryId");
			projectionList.add(Projections.rowCount(), "count");
			criteria.setProjection(projectionList);

		}
		if (applicationType.equals("SOURCE_FROM_WHICH_TSM")) {
			criteria.createAlias("person.applicantPersonCustomData", "applicantPersonCustomData",
					JoinType.INNER_JOIN);
			projectionList = Projections.projectionList();

			projectionList.add(Projections.groupProperty("applicantPersonCustomData.cf11"));
			criteria.add(Restrictions.isNotNull("applicantPersonCustomData.cf11"));
			projectionList.add(Projections.property("applicantPersonCustomData.cf11"), "CstCategoryId");
			projectionList.add(Projections.rowCount(), "count");
			criteria.setProjection(projectionList);

		}

		// Applications in these three statuses are left out of every statistic, whatever the type.
		Set<Object> applicationStatus = new HashSet<>();

		applicationStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		applicationStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
		applicationStatus.add(ApplicationStatus.SOLD);
		criteria.add(Restrictions.not(Restrictions.in("currentStatus", applicationStatus)));
		criteria.add(Restrictions.in("academyLocation.id", admissionDashboradCriteria.getAcademyLocationIds()));

		// Only applications that have a code are counted.
		criteria.add(Restrictions.isNotNull("code"));
		criteria.setResultTransformer(Transformers.aliasToBean(AdmissionStatisticsModel.class));

		return executeCriteria(criteria);
	}

	/**
	 * Returns "program name - batch name" for the student's admission that came from an
	 * application, or an empty string when there is none. For program MBA and batch A the result
	 * is "MBA - A".
	 */
	@Override
	public String findAdimittedPorgram(Long studentId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.isNotNull("applicationProgram"));
		criteria.add(Restrictions.eq("student.id", studentId));

		// uniqueResult throws NonUniqueResultException when the student has more than one
		// admission linked to an application program.
		Admission admission = (Admission) criteria.uniqueResult();
		if (admission == null || admission.getProgram() == null || admission.getBatch() == null) {
			return "";
		}

		return admission.getProgram().getProgramName() + " - " + admission.getBatch().getBatchName();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SalesAndAdmissionEnrollmentReport> findAdmissionCountByStatusTpe(List<Long> academyLocationIds,
			List<Long> intakeYearIds, List<Long> programGroupIds, List<Long> academyIds, Long programId, Long batchId,
			String viewTarget, Date startDate, Date endDate, String status, Boolean isByDay, List<Long> seatTypeIds) {

		// Counts either confirmed admissions or rejected and withdrawn ones, taken from
		// application admission details, for the sales and admission report. Rows are grouped by
		// intake year plus the view chosen by viewTarget, and optionally by day. Each list filter
		// applies only when the list is not empty, and each id filter only when the id is set.
		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);

		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (programGroupIds != null && !programGroupIds.isEmpty()) {
			criteria.add(Restrictions.in("program.programGroup.id", programGroupIds));
		}

		if (intakeYearIds != null && !intakeYearIds.isEmpty()) {
			criteria.add(Restrictions.in("intakeYear.id", intakeYearIds));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academyIds != null && !academyIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.academy.id", academyIds));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge("admissionDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("admissionDate", endDate));
		}

		if (CollectionUtils.isNotEmpty(seatTypeIds)) {
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("seatType.id", seatTypeIds));
		}

		// Only "ADMISSION_CONFIRMED", in any letter case, selects confirmed admissions. Any other
		// value, including null, selects the seven rejection and withdrawal statuses instead.
		if (status != null && status.equalsIgnoreCase("ADMISSION_CONFIRMED")) {
			criteria.add(Restrictions.eq("status", AdmissionStatusType.ADMISSION_CONFIRMED));
		} else {
			Disjunction or = Restrictions.disjunction();
			or.add(Restrictions.eq("status", AdmissionStatusType.ADMISSION_REJECTED));
			or.add(Restrictions.eq("status", AdmissionStatusType.WITHDRAW_AFTER_ADMISSION));
			or.add(Restrictions.eq("status", AdmissionStatusType.WITHDRAW_AFTER_CONFIRMED));
			or.add(Restrictions.eq("status", AdmissionStatusType.WITHDRAW_AFTER_TRIAL));
			or.add(Restrictions.eq("status", AdmissionStatusType.WITHDRAW_AFTER_PROVISION));
			or.add(Restrictions.eq("status", AdmissionStatusType.PROVISIONAL_ADMISSION_REJECTED));
			or.add(Restrictions.eq("status", AdmissionStatusType.WITHDRAWN));

			criteria.add(or);
		}

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("academyLocation.id"), "academyLocationId");
		proList.add(Projections.property("intakeYear.value"), "intakeYear");
		proList.add(Projections.property("intakeYear.id"), "intakeYearId");
		proList.add(Projections.property("admissionDate"), "date");
		// PROGRAM_WISE also passes this test, so a program-wise view groups by program group and
		// then by program. viewTarget must not be null, because equals is called on it.
		if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
			criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
			proList.add(Projections.property("programGroup.groupName"), "programGroupName");
			proList.add(Projections.property("programGroup.id"), "programGroupId");
			proList.add(Projections.groupProperty("programGroup.id"));
		}
		// The academy-wise view groups by academy and puts the academy name into
		// academyLocationName, the field the other views fill with the location display name.
		if (viewTarget.equals("ACADEMY_WISE")) {
			criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
			proList.add(Projections.property("academy.id"), "academyId");
			proList.add(Projections.property("academy.academyName"), "academyLocationName");
			proList.add(Projections.groupProperty("academy.id"));
		}
		if (viewTarget.equals("PROGRAM_WISE")) {
			proList.add(Projections.property("program.id"), "programId");
			proList.add(Projections.property("program.programName"), "programName");
			proList.add(Projections.property("program.programSequence"), "programSequence");
			proList.add(Projections.groupProperty("program.id"));
		}

		// Every view except academy-wise also groups by location. Example: PROGRAM_WISE groups by
		// program group, program, location and intake year.
		if (!viewTarget.equals("ACADEMY_WISE")) {
			proList.add(Projections.groupProperty("academyLocation.id"));
			proList.add(Projections.property("academyLocation.displayName"), "academyLocationName");
		}
		// The count lands in noOfApprovedAdmission or noOfRejectedAdmission, matching the status
		// branch chosen above.
		if (status != null && status.equalsIgnoreCase("ADMISSION_CONFIRMED")) {
			proList.add(Projections.count("status"), "noOfApprovedAdmission");
		} else {
			proList.add(Projections.count("status"), "noOfRejectedAdmission");
		}
		// By-day grouping adds the admission date as a grouping key and drops rows without a date,
		// giving one row per day within each group.
		if (isByDay != null && isByDay) {
			proList.add(Projections.groupProperty("admissionDate"));
			criteria.add(Restrictions.isNotNull("admissionDate"));
		}
		proList.add(Projections.groupProperty("intakeYear.id"));

		criteria.setProjection(proList);
		criteria.setResultTransformer(Transformers.aliasToBean(SalesAndAdmissionEnrollmentReport.class));
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSMoblieLoginResponse> findValuesForMoblieSignup(Long userId) {

		// Builds the profile data of a student for mobile login: personal, contact, address,
		// guardian, location and program details of every admission of the student, as
		// WSMoblieLoginResponse rows.
		Criteria criteria = getCriteria(Admission.class);

		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		// Relationships, addresses and the location's user links are collections, so one admission
		// can produce several rows, one per combination of related rows.
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.attendanceAcademyLocationSetting", "attendanceAcademyLocationSetting",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("academyLocation.academy", "academies", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("academyLocation.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRolePrivileges",
				"userAcademyLocationRolePrivileges", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.id", userId));

		// Map keys are property paths, so putting a path twice keeps only the later alias.
		// person.photoUrl ends up as photoUrl, which is why the ProjectionList below adds it again
		// as studentProfilePictureUrl. The repeated middle name, last name and birth date entries
		// keep the same alias, so they change nothing.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("admissionDate", "admissionDate");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.phoneAreaCode", "phoneAreaCode");
		projections.put("person.phoneCountryCode", "phoneCountryCode");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.photoUrl", "studentProfilePictureUrl");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("person.birthDate", "dateOfBirth");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("address.addressText", "address");
		projections.put("person.middleName", "middleName");
		projections.put("academyLocation.path", "StudentAcademyPictureUrl");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academies.academicTypeCode", "academyType");
		projections.put("program.id", "programId");
		projections.put("castCategory.value", "casteCategory");
		projections.put("religion.value", "religion");
		projections.put("relatedPerson.printName", "guardianFullName");
		projections.put("student.code", "userCode");
		projections.put("id", "id");
		projections.put("code", "admissionCode");
		projections.put("person.category", "studentCategory");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.lastName", "lastName");
		projections.put("person.id", "personId");
		projections.put("person.birthDate", "dateOfBirth");
		projections.put("student.id", "userId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("person.photoUrl"), "studentProfilePictureUrl");

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSMoblieLoginResponse.class);
		return executeCriteria(criteria);
	}

	/**
	 * For a parent, returns the student id reached through the parent's person relationships
	 * marked brother or sister, or 0 when none is found. If several match, the first row returned
	 * is used.
	 */
	@Override
	public Long findValuesForMoblieSignupForParent(Long userId) {
		Criteria criteria = getCriteria(Parent.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.or(Restrictions.eq("personRelationships.relationship", Relationship.BROTHER),
				Restrictions.eq("personRelationships.relationship", Relationship.SISTER)));

		criteria.createAlias("personRelationships.person", "childrens", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("childrens.students", "students", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", userId));

		criteria.setProjection(Projections.property("students.id"));

		Long studentId = criteria.list().size() > 0 ? (Long) criteria.list().get(0) : null;
		return studentId != null ? studentId : 0L;
	}

	/**
	 * Admissions of the student for a statement, newest first. Status false returns admissions of
	 * an inactive student whatever their own state; true or null returns only active admissions.
	 */
	@Override
	public List<Admission> findByAdmissionIdForSOA(Long studentId, Boolean status) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		if(status != null) {
			if(Boolean.FALSE.equals(status)) {
				criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
			} else {
				criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
			}
		}else {
			criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		}
		criteria.addOrder(Order.desc("id"));
		return executeCriteria(criteria);
	}

	@Override
	public Admission findByAdmissionId(Long studentId) {
		// The student's active admission with the highest id, with program, seat configuration and
		// batch joined; null when there is none.
		Criteria criteria = getCriteria();

		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));

		criteria.add(Restrictions.eq("student.id", studentId));

		criteria.addOrder(Order.desc("id"));

		return (Admission) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * The student's admission with the highest id, limited to active admissions when
	 * admissionStatus is true, to inactive ones when it is false, and to either when it is null.
	 */
	@Override
	public Admission findByAdmissionIdActiveInactive(Long studentId, Boolean admissionStatus) {
		Criteria criteria = getCriteria();

		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.id", studentId));
		if (admissionStatus != null) {

			if (admissionStatus.equals(Boolean.TRUE)) {
				criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("activeStatus", Boolean.FALSE));
			}
		}
		criteria.addOrder(Order.desc("id"));

		return (Admission) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Id of the student's admission with the highest id. A null admissionStatus limits the search
	 * to active admissions, and any non-null value allows all. Returns 0 rather than null when
	 * nothing matches, so a student with no active admission gives 0.
	 */
	@Override
	public Long findAdmissionIdByStudentId(Long studentId, Boolean admissionStatus) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		if (admissionStatus == null) {
			criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		}
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		if (admissionStatus != null) {
			criteria.setMaxResults(1);
		}
		Admission admission = (Admission) criteria.setMaxResults(1).uniqueResult();

		if (admission != null) {
			return admission.getId();
		} else {
			return 0L;
		}
	}

	@Override
	public List<Long> findStudentsCount(String name, Boolean restrictToAL, Long admissionId,
			List<Long> academyLocationIdList, Long academyLocationId,
			Boolean isCommunityScreen, Long academicTermId, DataListCriteria dataListCriteria) {

		// Count side of the student name search. The result is a list whose single element is the
		// number of active admissions of active students that pass the filters.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		
		// The text is searched in the print, first and last names, the student code and the
		// admission code; an empty string adds no filter.
		if (name != null && !name.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.firstName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.lastName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("id", admissionId));
		}

		if (restrictToAL != null && restrictToAL) {
			criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		}
		
		// The community screen joins the current program batch student rows with an inner join, so
		// only students placed in a current, open period are counted. The academic term filter
		// further requires that period to belong to the given term.
		if(isCommunityScreen != null && isCommunityScreen) {
			criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
			
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			if(academicTermId != null) {
				// createCriteria with an alias joins the period configuration and its academic
				// term. The equality on academicTerm.id makes these left joins behave as inner
				// joins.
				criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration",
						"programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
				criteria.createCriteria("programBatchPeriodConfiguration.academicTerm",
						"academicTerm", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
			}
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		}
		Conjunction conjuction =  Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("activeStatus",true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive",false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.rowCount());
		criteria.setProjection(projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Earliest admission date of the student. list().get(0) throws IndexOutOfBoundsException when
	 * the student has none.
	 */
	@Override
	public Date getAdmissionDateByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.setProjection(Projections.property("admissionDate"));
		criteria.addOrder(Order.asc("admissionDate"));
		return (Date) criteria.list().get(0);
	}

	/**
	 * Deactivates the given admissions in one native SQL update, setting a fixed inactive reason
	 * code and setting the leave date to the database's current time. The update bypasses the
	 * session, so Admission objects already loaded keep their old values until they are refreshed.
	 */
	@Override
	public void updateAllObject(List<Long> oldAdmissionIds) {
		String oldAdmission = "UPDATE admission SET activeStatus = false, inactiveReasonCode = '7' ,leaveDate=now() WHERE id in (:oldAdmissionIds);";
		SQLQuery query = getCrntSession().createSQLQuery(oldAdmission);
		query.setParameterList("oldAdmissionIds", oldAdmissionIds);

		query.executeUpdate();
	}

	@Override
	public void generateAdmissionCode(Admission adm) {
	}

	/**
	 * Searches program batch student rows, not admissions, by student name, student code or
	 * admission code, with location, program group, category, intake year, program and batch
	 * filters. Rows belong to active admissions of active students and are sorted by print name.
	 * An admission appears once per program batch student row.
	 */
	@Override
	public List<ProgramBatchStudent> searchByStudentNameWithProgBatch(String name, Long intakeYear, List<Long> programCategory,
			Long programGroup, Long programId, Long batchId, Boolean restrictToAL, Long admissionId, List<Long> academyLocationIdList,
			Long academyLocationId, Boolean isCommunityScreen, Long academicTermId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		
		if (name != null && !name.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.firstName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.lastName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("admission.code", name, MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (restrictToAL != null && restrictToAL) {
			criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}

		if(programGroup != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroup));
		}
		// programCategory is read without a null check, so callers pass an empty list to skip the
		// category filter.
		if(!programCategory.isEmpty()) {
			criteria.add(Restrictions.in("programCategory.id", programCategory));
		}
		if(intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		}
		Conjunction conjuction =  Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus",true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive",false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		criteria.addOrder(Order.asc("student.printName"));
		return criteria.list();
	}

	/**
	 * Active admissions of active students whose admission code contains the text, optionally
	 * limited to the logged-in location and a location list, sorted by print name.
	 */
	@Override
	public List<Admission> searchByAdmissionId(String name, Boolean restrictToAL, List<Long> academyLocationId) {

		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);

		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		if (restrictToAL != null && restrictToAL) {
			criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		if (academyLocationId != null && academyLocationId.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		}

		Conjunction conjuction =  Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("activeStatus",true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive",false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		criteria.addOrder(Order.asc("student.printName"));
		return executeCriteria(criteria);
	}

	/**
	 * All admissions carrying exactly this code; an empty list means no admission uses the code.
	 */
	@Override
	public List<Admission> admissiontCodeUniqueCheque(String code) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.add(Restrictions.eq("code", code));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Admission findActiveAdmissionByStudentAndProgAndAdmissionId(Long studentId, Long programId, Long admissionId) {
		// Like findActiveAdmissionByStudentAndProgram, with an optional admission id that pins the
		// result to one admission. The match with the lowest id is returned, or null.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("student.id", studentId));
		if(admissionId != null) {
			criteria.add(Restrictions.eq("id", admissionId));
		}
		criteria.addOrder(Order.asc("id"));
		List<Admission> admissionList = executeCriteria(criteria);
		if(admissionList != null && !admissionList.isEmpty()) {
		 return admissionList.get(0);
		}
		return null;
	}

	@Override
	public List<Admission> findInactiveAdmissionDetailsByStudentId(Long studentId) {
		// Inactive admissions of a student whose own status is still true, with person, seat
		// configuration, batch and program joined.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("activeStatus", Boolean.FALSE));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
		return criteria.list();
	}

	@Override
	public List<WSNameValue> findAllByStudentId(Long studentId) {
		// Active admissions of the student as id and code pairs, mapped by aliasToBean into
		// WSNameValue.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("id"), "id")
				.add(Projections.property("code"), "code"))
				.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return criteria.list();
	}

	@Override
	public List<WSNameValue> findAllAdmissionIdByStudentId(Long id) {
		
		// Returns the same id and code pairs as findAllByStudentId, built through the DAOUtil
		// projection map instead of aliasToBean.
		Criteria criteria = getCriteria();
		
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.id", id));
		criteria.add(Restrictions.eq("activeStatus",Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("code","code");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList , WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSHostelRoomAllocation> findAllAdmissionForRoomAllocation(List<Long> userAcademyLocationIds) {
		
		// Lists active admissions whose student is active, not deleted, in a fixed user group, and
		// linked to one of the given academy locations, as WSHostelRoomAllocation rows with
		// admission and student ids, codes and print name.
		Criteria criteria = getCriteria();
		
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id",userAcademyLocationIds));
		criteria.add(Restrictions.eq("student.userGroup.id",3L));
		criteria.add(Restrictions.eq("student.status",true));
		criteria.add(Restrictions.eq("student.whetherDeleted",false));
		criteria.add(Restrictions.eq("activeStatus",Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","admissionId");
		projections.put("code","admissionCode");
		projections.put("student.id","studentId");
		projections.put("student.code","studentCode");
		projections.put("student.printName","studentPrintName");
		ProjectionList proList = Projections.projectionList();
		// The student's academy location links form a collection, so grouping by admission id
		// keeps an admission linked to two of the locations from appearing twice.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria,projections,proList , WSHostelRoomAllocation.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<EnrollmentModel> findStudentIdsByAdmissionIds(List<Long> admissionIds) {
		// Maps each given admission to its student, seat configuration and period configuration.
		// The inner joins leave out admissions that lack any of them.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("id", admissionIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","admissionId");
		projections.put("student.id","studentId");
		projections.put("programBatchSeatConfiguration.id","programBatchSeatConfigId");
		projections.put("programBatchPeriodConfiguration.id","periodId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria,projections,proList , EnrollmentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllInActiveAdmissionsByStudentId(Long studentId) {
		// Inactive admissions of the student, each as a NameValueModel carrying only the id.
		Criteria criteria = getCriteria(Admission.class);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.FALSE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id","id");
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList , NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Admission> findAllAdmissionsByAL(Long studentId, List<Long> academyLocationIds) {
		// Active admissions of the student with person, seat configuration, batch, seat type and
		// program loaded, limited to the given locations when the list is not empty.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		return criteria.list();
	}


    @Override
    public List<Admission> findAllAdmissionsByALForAll(Long studentId, List<Long> academyLocationIds) {
        // The same as findAllAdmissionsByAL but including inactive admissions and without the seat
        // type join.
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        return criteria.list();
    }

    @Override
    public WSSendAdmissionGrantedEvent findAdmissionDetailForEventByAdmissionId(Long admissionId, Long studentId) {
        // Gathers the data sent with an admission granted event: student, person, title,
        // languages, gender, race and nationality codes with values in two languages, faculty and
        // campus codes, seat type, program, intake and identity document. Only the first row is
        // returned.
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programOtherDetails", "programOtherDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.computerUserArea", "computerUserArea", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        // With both ids null nothing is filtered, and the first admission the database returns is
        // used.
        if (admissionId != null) {
            criteria.add(Restrictions.eq("id", admissionId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "studentID");
        projections.put("person.externalSysRefOne", "externalReference1");
        projections.put("salutation.titleCode", "titleCode");
        projections.put("salutation.salutationName", "titleNameEng");
        projections.put("salutation.salutationNameInOtherLanguage", "titleNameAfr");
        projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
        projections.put("person.mobileCountryCode", "mobileNumberCountryCode");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("person.emailId", "emailAddressPrimary");
        projections.put("person.alternateEmailId", "emailAddressAlternate");
        projections.put("person.firstName", "firstName");
        projections.put("person.lastName", "lastName");
        projections.put("person.shortName", "preferredName");
        projections.put("person.printName", "printName");
        projections.put("person.id", "personId");
        projections.put("person.birthDate", "birthDate");
        projections.put("student.id", "studentId");
        projections.put("genderCSM.code", "genderCode");
        projections.put("genderCSM.value", "genderNameEng");
        projections.put("genderCSM.itemValueOtherLanguage", "genderNameAfr");
        projections.put("castCategory.code", "raceCode");
        projections.put("castCategory.value", "raceNameEng");
        projections.put("castCategory.valueInOtherLanguage", "raceNameAfr");
        projections.put("nationality.code", "nationalityCode");
        projections.put("nationality.value", "nationalityNameEng");
        projections.put("nationality.valueInOtherLanguage", "nationalityNameAfr");
        projections.put("person.isWheelChairRequired", "isWheelChairRequired");
        projections.put("homeLanguage.name", "homeLanguage");
        projections.put("code", "admissionId");
        projections.put("admissionDate", "dateOfAdmission");
        projections.put("academy.shortCode", "facultyCode");
        projections.put("location.shortCode", "campusCode");
        // The facultyCampusCode field is filled with the academy location's id.
        projections.put("academyLocation.id", "facultyCampusCode");
        projections.put("academyLocation.displayName", "facultyCampusNameEng");
        projections.put("seatType.seatCode", "admissionSeatTypeCode");
        projections.put("seatType.seatName", "admissionSeatTypeNameEng");
        projections.put("seatType.seatNameOtherLanguage", "admissionSeatTypeNameAfr");
        projections.put("program.programCode", "programmeCode");
        projections.put("program.programName", "programmeNameEng");
        projections.put("computerUserArea.itemCode", "programCUA");
        projections.put("program.programNameLanguageOne", "programmeNameAfr");
        projections.put("intakeYear.code", "intakeIntakeYearCode");
        projections.put("intakeYear.value", "intakeIntakeYearValue");
        projections.put("batch.batchName", "intakeNameEng");
        projections.put("IDType.idTypeCode", "identifierType");
        projections.put("person.nationalID", "identifier");
        projections.put("person.identityExpiryDate", "dateOfExpiry");
        projections.put("id", "id");
        ProjectionList proList = Projections.projectionList();
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSSendAdmissionGrantedEvent.class);
        return (WSSendAdmissionGrantedEvent) criteria.setMaxResults(1).uniqueResult();
    }

    @Override
    public List<WSHostelRoomAllocation> getAdmissionDetails(Set<Long> studentIds) {
        // For each given student's active admission, returns the current open program batch
        // student row id and the person id, one row per current row.
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
        criteria.add(Restrictions.in("student.id", studentIds));
        criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
        criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
        criteria.add(Restrictions.eq("programBatchStudent.isPeriodCompleted", Boolean.FALSE));
        criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "admissionId");
        projections.put("student.id", "studentId");
        projections.put("programBatchStudent.id", "programBatchStudentId");
        projections.put("person.id", "personId");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHostelRoomAllocation.class);
        return executeCriteria(criteria);
    }

    @Override
    public Map<Long, List<Long>> findAllAdmissionIdsByStudentIds(List<Long> studentIds) {
        // Groups admission ids by student id. MultiValueMap collects every value put under a key
        // into a list, so student 10 with admissions 21 and 20 maps to 10 -> [21, 20], newest
        // first because of the descending order. A null list maps every admission in the table.
        Criteria criteria = getCriteria(Admission.class);
        if (studentIds != null) {
            criteria.add(Restrictions.in("student.id", studentIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "admissionId");
        projections.put("student.id", "userId");
        criteria.addOrder(Order.desc("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentBasicDetail.class);
        List<WSStudentBasicDetail> list = executeCriteria(criteria);
        MultiMap map = new MultiValueMap();
        list.forEach(a -> map.put(a.getUserId(), a.getAdmissionId()));
        return map;
    }

    @Override
    public List<WSStudentListModel> getStudentByStudentCode(String studentId) {
        // Active admissions of the active student with this student code, each as a
        // WSStudentListModel with the email, alternate email and external reference.
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("student.code", studentId));
        criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
        criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "studentId");
        projections.put("code", "admissionId");
        projections.put("person.emailId", "email");
        projections.put("person.externalSysRefOne", "externalSysRefOne");
        projections.put("person.alternateEmailId", "alternateEmailId");
        projections.put("student.id", "id");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentListModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public Boolean checkWhetherExisting(Long applicationId, Long progId,
                                        Long batchId, Long studentId) {
        // Applies the same guard as findBy, but returns null instead of querying when no usable
        // key is given. Otherwise it returns true when any admission matches, so callers must
        // handle true, false and null.
        if (progId != null || batchId != null || (studentId != null && applicationId != null)) {
            Criteria criteria = getCriteria(Admission.class);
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
                criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
                criteria.add(Restrictions.eq("applicationProgram.application.id", applicationId));
            }
            return criteria.list().size() > 0;
        }
        return null;

    }

    @Override
    public List<ActiveStatusBatchModel> findActiveStatusByStudentId(Long id) {
        // For each admission of the student, its id, active flag, and whether its batch is part
        // time.
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", id));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "admissionId");
        projections.put("activeStatus", "activeStatus");
        projections.put("batch.batchPartTime", "isBatchPartTime");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ActiveStatusBatchModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Admission> findAdmissionDetailsForDashlet(Long studentId) {
        // All admissions of the student with program and batch joined; a null student id returns
        // every admission.
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        return criteria.list();
    }

    @Override
    public WSBatchStartEndDate findBatchStartDateByAdmissionId(Long admissionId) {
        // Start date of the admission's batch as a WSBatchStartEndDate; null for an unknown
        // admission.
        Criteria criteria = getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", admissionId));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("batch.startDate", "startDate");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSBatchStartEndDate.class);
        return (WSBatchStartEndDate) criteria.uniqueResult();
    }

    @Override
    public NameValueModel findProgramPeriodStartEndDateAndCalendarIdByStudentId(Long studentId, Date startDate, Date endDate) {
        // Calendar id of the batch with the start and end of the admission's period, taken from
        // one active admission of the student. The result is a NameValueModel whose id holds the
        // calendar id.
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.calendar","calendar",JoinType.LEFT_OUTER_JOIN);
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        criteria.add(Restrictions.eq("activeStatus", true));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("calendar.id","id");
        projections.put("programBatchPeriodConfiguration.programPeriodStart", "fromDate");
        projections.put("programBatchPeriodConfiguration.programPeriodEnd", "tillDate");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return (NameValueModel) criteria.setMaxResults(1).uniqueResult();
    }

    @Override
    public Admission findStudentStatusById(Long admissionId) {
        // The admission with its student status joined; null when it does not exist.
        Criteria criteria = getCriteria();
        criteria.createAlias("studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", admissionId));
        return (Admission) criteria.uniqueResult();
    }

    @Override
    public List<Admission> findInactiveAdmissionByIds(List<Long> admissionIds) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("id", admissionIds));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<StudentFunctionaryDetailsModel> findStudentFunctionaryDetails(Long admissionId) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        return null;
    }

    @Override
    public Long findPersonIdByAdmissionId(Long admissionId) {
        // Person id of the admission's student; null when the admission does not exist.
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", admissionId));
        criteria.setProjection(Projections.property("person.id"));
        return (Long) criteria.uniqueResult();
    }

    @Override
    public Boolean isStudentAvailableInProgramBatch(Long studentId, Long programId, Long batchId) {
        // True when any admission matches the given student, program and batch. A null argument
        // drops its filter, so with all three null the result is true whenever any admission
        // exists.
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        List<Admission> studentAvailableInProgramBatch = criteria.list();
        Boolean isStudentAvailableInProgramBatch = false;
        if (studentAvailableInProgramBatch != null && !studentAvailableInProgramBatch.isEmpty() && studentAvailableInProgramBatch.get(0).getId() != null) {
            isStudentAvailableInProgramBatch = true;
            return isStudentAvailableInProgramBatch;
        }
        return isStudentAvailableInProgramBatch;
    }

    @Override
    public Admission getLatestAdmissionId(List<Long> admissionIds, Boolean status) {
        // Among the given admissions, the one with the latest admission date. Only status true
        // limits the search to active admissions; false and null do not.
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("id", admissionIds));
        if (Boolean.TRUE.equals(status)) {
            criteria.add(Restrictions.eq("activeStatus", true));
        }
        criteria.addOrder(Order.desc("admissionDate"));
        criteria.setMaxResults(1);
        return (Admission) criteria.uniqueResult();
    }

    @Override
    public Map<String, Object> findAcademyLocationIdByAdmissionId(Long admissionId) {
        // Location id and seat configuration id of one admission, returned as a map keyed by the
        // aliases in the projection map. Both joins are inner joins, so an admission lacking
        // either gives null.
        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("id", admissionId));
        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = new HashMap<>();
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("programBatchSeatConfiguration.id", "seatConfigId");
        DAOUtil.createProjection(criteria, projections);
        DAOUtil.createProjection(criteria, projections, projectionList);
        return (Map<String, Object>) criteria.uniqueResult();
    }

    @Override
    public void updateAllObject(List<Long> oldAdmissionIds, Integer inactiveReasonCode) {
        // The same bulk deactivation as the one-argument overload, but the inactive reason code is
        // bound as a parameter instead of being fixed in the SQL.
        String oldAdmission = "UPDATE admission SET activeStatus = false, inactiveReasonCode = :inactiveReasonCode ,leaveDate=now() WHERE id in (:oldAdmissionIds);";
        SQLQuery query = getCrntSession().createSQLQuery(oldAdmission);
        query.setParameter("inactiveReasonCode", inactiveReasonCode);
        query.setParameterList("oldAdmissionIds", oldAdmissionIds);
        query.executeUpdate();
    }

    @Override
    public List<Admission> findAllAdmissionsByStudentIdAndAL(Long studentId, List<Long> academyLocationIds) {
        // All admissions of the student, active or not. Program is required through an inner join;
        // batch and location are optional.
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        return criteria.list();
    }

    @Override
    public void updateSeatType(Long id, Long programBatchSeatConfigId) {
        // Moves one admission to another seat configuration with a native update. Like the
        // deactivation updates, it bypasses Admission objects already loaded in the session.
        String oldAdmission = "UPDATE admission SET programBatchSeatConfigId = :programBatchSeatConfigId WHERE id = :id";
        SQLQuery query = getCrntSession().createSQLQuery(oldAdmission);
        query.setParameter("id", id);
        query.setParameter("programBatchSeatConfigId", programBatchSeatConfigId);
        query.executeUpdate();
    }

/**
 * Data-access queries that look up admissions, student documents, academy locations,
 * program batches and national identifiers through Hibernate criteria.
 */

	@Override
	public List<WSStudentDocumentDetail> findStudentDocumentDetails(Long studentId, DataListCriteria dataListCriteria, Boolean isElectronic, Long admissionId) {
		// Lists the student's non-deleted documents with document type, status, and the program
		// and seat type of the student's admissions, optionally only electronic or only
		// non-electronic ones.
		Criteria criteria = getCriteria(StudentDocument.class);
		criteria.add(Restrictions.eq("student.id", studentId));

		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student", "s", JoinType.LEFT_OUTER_JOIN);
		// The admissions join is an inner join on a collection, so each document appears once per
		// admission of the student unless admissionId narrows it to one.
		criteria.createCriteria("s.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.INNER_JOIN);
		criteria.createCriteria("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		// Seat type is an inner join, so an admission whose seat configuration has no seat type
		// drops its rows from the list.
		criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentStatusCSM", "documentStatusCSM", JoinType.LEFT_OUTER_JOIN);
		if (isElectronic != null) {
			criteria.add(Restrictions.eq("d.isElectronic", isElectronic));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admissions.id", admissionId));
		}
		criteria.add(Restrictions.eq("d.whetherDeleted", false));

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.programName", "programName");
		projections.put("seatType.seatName", "seatType");
		projections.put("d.path", "path");
		projections.put("d.remark", "remark");
		projections.put("d.isPreDefined", "isPreDefined");
		projections.put("documentStatusCSM.code", "documentStatus");
		projections.put("documentStatusCSM.whetherRestrictUpdateDocument", "whetherRestrictUpdateDocument");
		projections.put("d.id", "docId");
		projections.put("d.submissionDate", "submissionDate");
		projections.put("d.returnedDate", "returnedDate");
		projections.put("d.modeOfSubmission", "submissionMode");
		// documentType places the whole document type association into documentTypeObj, beside its
		// id in documentTypeId.
		projections.put("documentType", "documentTypeObj");
		projections.put("d.isInspectionDone", "isInspectionDone");
		projections.put("d.isInspectionRequired", "isInspectionRequired");
		projections.put("d.inspectionDate", "inspectionDate");
		projections.put("d.isReturnable", "isReturnable");
		projections.put("documentType.id", "documentTypeId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentDocumentDetail.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public Long getActiveALByStudentId(final Long studentId) {
		// Location id of the student's active admission with the latest admission date; null when
		// there is none.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.setProjection(Projections.property("academyLocation.id"));
		criteria.addOrder(Order.desc("admissionDate"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	@Override
	public List<Admission> findAllAdmissionsByALAndAdmId(final Long studentId, final List<Long> academyLocationIds, final Long admissionId) {
		// Active admissions of the student, optionally a single admission, limited to the given
		// locations when the list is not empty.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("id", admissionId));
		}
		return criteria.list();
	}

	@Override
	public List<WSHostelLocationModel> findAdmissionLocationByStudentId(Long studentId) {
		// For each active admission of the student, returns the location of its academy location
		// and the location where its first period is offered, with the seat and period
		// configuration ids.
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		// No join type is given, so Hibernate uses an inner join, and admissions without a seat
		// configuration are dropped.
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		// The extra restriction goes into the join condition, so only a period configuration with
		// sequence 1 is joined. An admission whose period configuration is not the first still
		// returns, with empty offered location fields.
		criteria.createAlias("programBatchPeriodConfiguration", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("programPeriodSeq", 1));
		criteria.createAlias("progBatchPeriodConfigs.offeredAtAL", "offeredAtAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("offeredAtAL.location", "offeredLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("location.id", "programLocationId");
		projections.put("location.locationName", "programLocationName");
		projections.put("offeredLocation.id", "offeredLocationId");
		projections.put("offeredLocation.locationName", "offeredLocationName");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatTypeConfigId");
		projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigId");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by admission id keeps each admission to one row.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSHostelLocationModel.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllAdmissionIdByStudentCode(final String studentCode, final Long academyLocationId) {
		// Id and code pairs of the admissions of a student code at a location; a blank code or a
		// null location drops that filter.
		Criteria criteria = getCriteria();
		criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(studentCode)) {
			criteria.add(Restrictions.eq("student.code", studentCode));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSProgramBatchDataModel> findAllProgramByAdmissionId(final Long admissionId) {
		// Program, batch and program category of an admission, or of every admission when the id
		// is null, as WSProgramBatchDataModel rows. The category id is exposed as
		// programGroupFinanceId.
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("id", admissionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.printName", "batchName");
		projections.put("programCategory.id", "programGroupFinanceId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgramBatchDataModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<Admission> searchByAdmissionIddtef(final String name, final String academyLocationIds, final Long programId, final Long batchId, final Long periodId) {
		// Active admissions of active students in one fixed seat type, searched by admission code,
		// print name or student code. Optional program, batch and period filters are reached
		// through the program batch student rows.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// The program batch student joins are created only when a program, batch or period filter
		// needs them, so without those filters each admission is returned once.
		if (programId != null || batchId != null || periodId != null) {
			criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

			if (programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (periodId != null) {
				criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
			}
		}
		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		// The location ids arrive as comma-separated text: "12,15" becomes [12, 15]. A value with
		// spaces such as "12, 15" throws NumberFormatException, because " 15" is not a valid
		// number.
		List<Long> acadeLocationIds = new ArrayList<>();
		if (StringUtils.isNotBlank(academyLocationIds)) {
			for (String str : academyLocationIds.split(",")) {
				acadeLocationIds.add(new Long(str));
			}
		}

		if (StringUtils.isNotBlank(academyLocationIds)) {
			criteria.add(Restrictions.in("academyLocation.id", acadeLocationIds));
		}
		criteria.add(Restrictions.eq("seatType.seatName", "DTEF/Government of Botswana"));
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("inactiveReasonCode"));
		conjuction.add(Restrictions.eq("activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);

		return executeCriteria(criteria);
	}

	@Override
	public List<String> findNationalIdByPBPSIds(List<Long> academyLocationIds, Long programId, Long batchId, Long periodId, String name) {
		// National ids of persons whose admission is currently placed in a fixed seat type,
		// filtered by locations, program, batch and period and by a text fragment of the id.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		// Only the current, open program batch row of each admission is used, so program, batch
		// and period refer to where the student sits now.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		criteria.add(Restrictions.eq("seatType.seatName", "DTEF/Government of Botswana"));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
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
		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("person.nationalID", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		criteria.setProjection(Projections.property("person.nationalID"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<Admission> searchByAdmissionIddtefExam(final String name, final String academyLocationIds, final Long programId, final Long batchId, final Long periodId,
			final String status) {
		// Exam variant of the fixed seat type search. Program batch student rows are always
		// joined, batch and program come from the seat configuration, and status chooses active,
		// inactive or both.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		List<Long> acadeLocationIds = new ArrayList<>();
		if (StringUtils.isNotBlank(academyLocationIds)) {
			for (String str : academyLocationIds.split(",")) {
				acadeLocationIds.add(new Long(str));
			}
		}
		if (StringUtils.isNotBlank(academyLocationIds)) {
			criteria.add(Restrictions.in("academyLocation.id", acadeLocationIds));
		}
		criteria.add(Restrictions.eq("seatType.seatName", "DTEF/Government of Botswana"));
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("inactiveReasonCode"));

		// "ACTIVE" or "INACTIVE", in any case, set the active flag; any other value, null
		// included, leaves it open. Admissions with an inactive reason code stay excluded either
		// way.
		if (status != null && status.equalsIgnoreCase("ACTIVE")) {
			conjuction.add(Restrictions.eq("activeStatus", true));
		} else if (status != null && status.equalsIgnoreCase("INACTIVE")) {
			conjuction.add(Restrictions.eq("activeStatus", false));
		}
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		return executeCriteria(criteria);

	}

	@Override
	public List<StudentAdmissionSQSModel> getStudentAndAdmissionStatus(final List<Long> admissionIds) {
		// For each given admission: student code, admission code, both active flags, the inactive
		// reason, and the person's automatic exchange flag.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("id", admissionIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentId");
		projections.put("code", "admissionId");
		projections.put("activeStatus", "admissionStatus");
		projections.put("student.status", "studentStatus");
		projections.put("inactiveReasonCode", "inactiveReasonCode");
		projections.put("person.isAutomateExchange", "isAutomaticExchange");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentAdmissionSQSModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<String> findNationalIdByPBPSIdsExam(List<Long> academyLocationIds, Long programId, Long batchId, Long periodId, String name) {
		// Exam-side copy of findNationalIdByPBPSIds with the same joins and filters.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		criteria.add(Restrictions.eq("seatType.seatName", "DTEF/Government of Botswana"));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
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
		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("person.nationalID", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		criteria.add(Restrictions.eq("seatType.seatName", "DTEF/Government of Botswana"));
		criteria.setProjection(Projections.property("person.nationalID"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}


	@SuppressWarnings("unchecked")
	@Override
	public List<StudentPromotionModel> findAllAdmissionByStudentId(List<Long> studentId) {
		// One StudentPromotionModel per admission with its admission and leave dates. Rows are
		// ordered by student and then admission id, so each student's admissions come together,
		// lowest id first.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null && !studentId.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentId));
		}

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("student.id","studentUserId");
		projections.put("admissionDate","firstAdmissionDate");
		projections.put("leaveDate","lastLeavingDate");

		criteria.addOrder(Order.asc("student.id"));
		criteria.addOrder(Order.asc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentPromotionModel.class);

		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Admission> findAdmissionCodeForSmartSearch(String admissionCode, Boolean status, Boolean admissionStatus,
			Long academyLocationId, DataListCriteria dataListCriteria) {
		// Admissions whose code contains the text. The admission and student status filters apply
		// only together with a code, and the location filter only for a positive id.
		Criteria criteria = getCriteria(Admission.class);

		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		if (admissionCode != null && !admissionCode.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("code", admissionCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
			criteria.add(Restrictions.eq("activeStatus", admissionStatus));
			criteria.add(Restrictions.eq("student.status", status));
		}
		if (academyLocationId != null && academyLocationId > 0) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Admission> findStudentDetailsByStudentIdAndAcademyLocation(Long studentId, Long academyLocationId) {
		// Admissions of the student whose current program batch student row is open, in a program
		// with a fixed status value, optionally at one location.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		return criteria.list();
	}

	@Override
	public Admission findAdmissionIdByPBSTId(Long programBatchSeatConfigId, Long studentId) {
		// The student's latest active admission, optionally in one seat configuration. Returns
		// null without querying when the student id is null, even if a seat configuration id is
		// given.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		if (programBatchSeatConfigId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
			criteria.add(Restrictions.eq("activeStatus", true));
			criteria.addOrder(Order.desc("id"));
			criteria.setMaxResults(1);
			return (Admission) criteria.uniqueResult();
		}
		return null;
	}

	@Override
	public Long findLatestAdmissionIdByStudentId(Long studentId) {
		// Highest active admission id of the student; a null student id drops the filter and gives
		// the highest active admission id overall.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.setProjection(Projections.property("id"));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public List<Admission> findAdmissionIdForSmartSearchActiveorInactiveStudent(String admissionCode,
			Boolean isInActiveAdmission, Boolean isInactiveStudentId, Long academyLocationId) {
			// Smart search by a case-insensitive code fragment. isInActiveAdmission true looks at
			// inactive admissions, and false or null at active ones. isInactiveStudentId true or
			// false picks inactive or active students; null allows either.
			Criteria criteria = getCriteria(Admission.class);
			criteria.createAlias("student", "student", JoinType.INNER_JOIN);
			criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
			if (admissionCode != null && !admissionCode.equals("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("code", admissionCode, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			if(isInActiveAdmission!=null && isInActiveAdmission) {
				criteria.add(Restrictions.eq("activeStatus", false));
			}
			else
				criteria.add(Restrictions.eq("activeStatus", true));

			if (isInactiveStudentId != null) {
				if (isInactiveStudentId) {
					criteria.add(Restrictions.eq("student.status", false));
				} else {
					criteria.add(Restrictions.eq("student.status", true));
				}
			}
			if (academyLocationId != null) {
				criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			}

			return executeCriteria(criteria);
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public List<Admission> searchStudentByNameAndAcademy(String name, List<Long> academyLocationIdList,
			DataListCriteria dataListCriteria) {
		// Active admissions of active students with a version value, matching text in code, print
		// name or student code, limited to the location list and paged.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);

		if (name != null && !name.equals("")) {

			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("inactiveReasonCode"));
		conjuction.add(Restrictions.eq("activeStatus", true));
		conjuction.add(Restrictions.isNotNull("student.version"));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> findStudentStatusByActiveAdmissions(Long studentId) {
		// Status codes of the student's active admissions that have an open current program batch
		// student row, each lowered and reduced to letters: "On-Leave 2" becomes "onleave".
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("studentStatus", "studentStatus",JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents",JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.setProjection(Projections.property("studentStatus.code"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<String> list = executeCriteria(criteria);
		List<String> finalList = new ArrayList<String>();
		if (CollectionUtils.isNotEmpty(list)) {
			// keep only the lowercase letters of each status code
			list.stream().forEach(action -> finalList.add(action.toLowerCase().replaceAll("[^a-z]", "")));
		}
		return finalList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Boolean findActiveStatusByAdmissionId(Long admissionId) {
		// True when the admission exists and is active; false otherwise, since only active rows
		// are selected.
		Criteria criteria = getCriteria(Admission.class);
		criteria.add(Restrictions.eq("id", admissionId));
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.setProjection(Projections.property("activeStatus"));
		List<Boolean> results = criteria.list();
		if (results.isEmpty()) {
			return false;
		} else {
			return results.get(0);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSStudentStatusDetail> findStudentStatusDetails(List<Long> programIds, List<Long> batchIds,
			List<Long> periodIds, List<Long> sectionIds) {

		// Status report rows for students currently placed, filtered by program, batch, period and
		// section lists, each list applied only when not empty.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);

		if (CollectionUtils.isNotEmpty(programIds)) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (CollectionUtils.isNotEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (CollectionUtils.isNotEmpty(periodIds)) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (CollectionUtils.isNotEmpty(sectionIds)) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "admissionCode");
		projections.put("student.code", "studentId");
		projections.put("person.externalSysRefOne", "suNumber");
		projections.put("person.printName", "printName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectonName");
		projections.put("studentStatus.value", "studentStatus");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSStudentStatusDetail.class);
		return executeCriteria(criteria);
	}

	@Override
	public Admission findByProgramAndAlIds(Long studentId, Long programId, Long alId) {
		// An admission of the student in the program at the location, each filter optional. No
		// order is set, so the first row the database returns is used.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (alId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", alId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		criteria.setMaxResults(1);
		return (Admission) criteria.uniqueResult();
	}

	@Override
	public List<Admission> findAdmissionProgramByStudentId(Long studentId) {
		// All admissions of the student with program, student and person joined, with repeated
		// admission objects removed from the list.
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Long> getAdmissionIdsByStudentId(Long studentId, Boolean isActive) {
		// Admission ids of the student; only active ones when isActive is true.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.setProjection(Projections.property("id"));
		if (isActive != null && isActive) {
			criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		}
		return criteria.list();

	}

	@SuppressWarnings("unchecked")
	@Override
	public IdValueModel getByLatestAdmissionId(List<Long> admissionIds) {
		// Among the given admissions, the active one with the latest admission date. The result
		// carries the admission id, the seat configuration id in secondId, and the program name
		// and code; null when none is active.
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("id", admissionIds));
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.addOrder(Order.desc("admissionDate"));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("programBatchSeatConfiguration.id", "secondId");
		projections.put("program.programName", "value");
		projections.put("program.programCode", "code");
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, IdValueModel.class);
		return (IdValueModel) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Long findAdmissionIdByStudentIdAndProgramIdAndBatchId(Long studentId, Long programId, Long batchId) {
		// Id of an active admission matching the given student, program and batch. get(0) throws
		// IndexOutOfBoundsException when nothing matches.
		Criteria criteria = getCriteria();
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		criteria.setProjection(Projections.property("id"));
		return ((List<Long>) criteria.list()).get(0);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSAlumniSignUpRequestModel> findStudentAdmissionAndOtherRecords(
			WSAlumniSignUpRequestModel alumniGridModel) {
		// Finds an admission by admission code or student code, or by program and batch, and
		// returns at most one row with contact, person, program and batch details.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);

		// The identifier conditions are joined with OR and the program and batch conditions with
		// AND. With code A1, program 5 and batch 7 the filter is code = A1 OR (program 5 AND batch
		// 7); with nothing given, no filter is added.
		List<Criterion> orConditions = new ArrayList<>();
		if (alumniGridModel.getAdmissionCode() != null && !alumniGridModel.getAdmissionCode().isEmpty()) {
			orConditions.add(Restrictions.eq("code", alumniGridModel.getAdmissionCode()));
		}

		if (alumniGridModel.getStudentCode() != null && !alumniGridModel.getStudentCode().isEmpty()) {
			orConditions.add(Restrictions.eq("student.code", alumniGridModel.getStudentCode()));
		}

		Disjunction orGroup = null;
		if (!orConditions.isEmpty()) {
			orGroup = Restrictions.or(orConditions.toArray(new Criterion[0]));
		}

		List<Criterion> andConditions = new ArrayList<>();
		if (alumniGridModel.getProgramId() != null) {
			andConditions.add(Restrictions.eq("program.id", alumniGridModel.getProgramId()));
		}

		if (alumniGridModel.getBatchId() != null) {
			andConditions.add(Restrictions.eq("batch.id", alumniGridModel.getBatchId()));
		}

		Conjunction andGroup = null;
		if (!andConditions.isEmpty()) {
			andGroup = Restrictions.and(andConditions.toArray(new Criterion[0]));
		}

		if (orGroup != null && andGroup != null) {
			criteria.add(Restrictions.or(orGroup, andGroup));
		} else if (orGroup != null) {
			criteria.add(orGroup);
		} else if (andGroup != null) {
			criteria.add(andGroup);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("person.mobileCountryCode", "phoneCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.birthDate", "dateOfBirth");
		projections.put("genderCSM.value", "genderCSMValue");
		projections.put("academyLocation", "academyLoc");
		projections.put("program", "program");
		projections.put("batch", "batch");
		projections.put("person.salutation.id", "salutationId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSAlumniSignUpRequestModel.class, projectionList);
		criteria.setMaxResults(1);

		return executeCriteria(criteria);
	}

	@Override
	public Long findAdmissionIdByStudentIdProgramIdAndBatchId(Long studentId, Long programId, Long batchId) {
		Criteria criteria = getCriteria();
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.setProjection(Projections.property("id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, String> findCodeByAdmissionIds(List<Long> admissionIds) {
		// Maps each given admission id to its code; ids with no admission are absent from the map.
		Criteria criteria = getCriteria(Admission.class);
		criteria.add(Restrictions.in("id", admissionIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "admissionId");
		projections.put("code", "admissionCode");
		ProjectionList list = Projections.projectionList();
		list.add(Projections.property("id"), "admissionId");
		list.add(Projections.property("code"), "admissionCode");
		DAOUtil.createProjection(criteria, projections, list);
		
		List<Map> listOfMap = executeCriteria(criteria);
		Map<Long, String> admissionIdCodeMap = new HashMap<Long, String>();
		listOfMap.forEach(map -> {
		    admissionIdCodeMap.put((Long)map.get("admissionId"), (String)map.get("admissionCode"));
		});
		
		return admissionIdCodeMap;
	}


	@Override
	public List<WSStudentStatusDetail> findStudentStatusDetails(Long programId, Long batchId, Long periodId,
			Long sectionId) {

		// Single-value variant of the status report that also returns the program code and person
		// id.
		Criteria criteria = getCriteria(Admission.class);

		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("code", "admissionCode");
		projections.put("student.code", "studentId");
		projections.put("person.externalSysRefOne", "suNumber");
		projections.put("person.printName", "printName");

		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batch.batchName", "batchName");

		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectonName");

		projections.put("studentStatus.value", "studentStatus");
		projections.put("person.id", "personId");

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSStudentStatusDetail.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ActiveStatusBatchModel> findActiveStatusforPbsByApplicationId(long applicationId) {
		// Id, active flag and part-time batch flag for each admission made from this application,
		// using the aliases created by getApplicationCriteria.
		Criteria criteria = getApplicationCriteria(applicationId);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "admissionId");
		projections.put("activeStatus", "activeStatus");
		projections.put("batch.batchPartTime", "isBatchPartTime");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ActiveStatusBatchModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<EnrollmentModel> getStudentAdmisionStatus(Long studentId) {
		// Id and active flag of each admission of the student, newest first; a null student id
		// lists every admission.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("activeStatus", "activeStatus");
		ProjectionList projectionList = Projections.projectionList();
		criteria.addOrder(Order.desc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, EnrollmentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Boolean findInactiveAdmissionThroughProgramTransferForTermination(Long admissionId) {
		// True when the admission is inactive with the program transfer reason.
		Criteria criteria = getCriteria(Admission.class);
		criteria.add(Restrictions.eq("id", admissionId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.FALSE));
		criteria.add(Restrictions.eq("inactiveReasonCode", AdmissionInactiveReason.PROGRAM_TRANSFER));
		List<Admission> results = criteria.list();
		return !results.isEmpty();
	}

	@Override
	public List<Long> getStudentPBSIds(List<Long> applicationAdmissionDetailIds) {

		// Program batch student ids of the admissions made from the given application admission
		// details. The left join adds a null entry for an admission without program batch
		// students.
		Criteria criteria = getCriteria();

		criteria.createAlias("applicationAdmissionDetail", "applicationAdmissionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("applicationAdmissionDetail.id", applicationAdmissionDetailIds));

		criteria.setProjection(Projections.property("programBatchStudents.id"));

		return criteria.list();
	}

	@Override
	public List<Long> getStudentPBSIdsByAdmissionIds(List<Long> admissionIds) {
		// Native SQL that returns, for each given admission, the id of its current open program
		// batch student row and the ids of closed rows whose exit date equals that current row's
		// entry date. Example: if admission 9's previous row was exited on the day its current row
		// was entered, both ids are returned. An admission with no current row returns nothing.
		String sql = "SELECT pbs.id\r\n" + "FROM program_batch_students pbs\r\n" + "JOIN (\r\n"
				+ "    SELECT admissionId, entryDate\r\n" + "    FROM program_batch_students\r\n"
				+ "    WHERE isCurrentPeriod = 1\r\n" + "      AND isCurrentSection = 1\r\n"
				+ "      AND isPeriodCompleted = 0\r\n" + "      AND exitDate IS NULL\r\n"
				+ "      AND admissionId IN (:admissionIds)\r\n" + ") AS current_row\r\n"
				+ "ON pbs.admissionId = current_row.admissionId\r\n" + "WHERE (\r\n" + "    pbs.isCurrentPeriod = 1 AND\r\n"
				+ "    pbs.isCurrentSection = 1 AND\r\n" + "    pbs.isPeriodCompleted = 0 AND\r\n"
				+ "    pbs.exitDate IS NULL\r\n" + ")\r\n" + "OR (\r\n" + "    pbs.isCurrentPeriod = 0 AND\r\n"
				+ "    pbs.isCurrentSection = 0 AND\r\n" + "    pbs.isPeriodCompleted = 1 AND\r\n"
				+ "    pbs.exitDate IS NOT NULL AND\r\n" + "    pbs.exitDate = current_row.entryDate\r\n" + ")";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setParameterList("admissionIds", admissionIds);

		return query.list();
	}

	@Override
	public List<Long> findByProgramBatchSeatPeriod(Long programId, Long batchId, Long seatTypeId, Long periodId) {

		// Admission ids filtered by program, batch, seat type and period configuration, each
		// filter optional; with all null every admission id is returned.
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchSeatConfiguration", "pbsc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "pbpc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbsc.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbsc.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("pbpc.id", periodId));
		}

		criteria.setProjection(Projections.property("id"));

		return criteria.list();
	}

	@Override
	public Admission findAdmissionByIdForProgramWithdrawal(Long admissionId) {
		// The same joins as findAdmissionById, but uniqueResult returns null for an unknown id
		// instead of throwing.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", admissionId));
		return (Admission) criteria.uniqueResult();
	}

	@Override
	public Set<Long> getActiveALByStudent(Long studentId) {
		// Distinct location ids of the student's active admissions, de-duplicated by the set.
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		criteria.setProjection(Projections.property("academyLocation.id"));
		List<Long> resultList = criteria.list();
		return new HashSet<>(resultList);
	}

	@Override
	public Set<Long> getAllAdmissionByStudentIdForAngularPortal(Long studentId, Boolean isCurrentPeriod) {
		// Admission ids of the student, only active ones when isCurrentPeriod is true; an empty
		// set when the student id is null.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		if (studentId != null && isCurrentPeriod != null && isCurrentPeriod) {
			criteria.add(Restrictions.eq("student.id", studentId));
			criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
			criteria.setProjection(Projections.property("id"));
			List<Long> resultList = criteria.list();
			return new HashSet<>(resultList);
		} else if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
			criteria.setProjection(Projections.property("id"));
			List<Long> resultList = criteria.list();
			return new HashSet<>(resultList);
		}
		return new HashSet<>();
	}

	@Override
	public WSNameValue findStudentIdAndStatusByAdmissionId(Long admissionId) {
		// Student id and student status of the admission, returned as a WSNameValue whose
		// activeStatus holds the student's status.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", admissionId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("student.status", "activeStatus");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return (WSNameValue) criteria.uniqueResult();
	}

	@Override
	public List<Admission> findAdmissionDetailsByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);

		// Keeps admissions that are active, or inactive while the student stays active; an
		// inactive admission of an inactive student is left out.
		Criterion active = Restrictions.eq("activeStatus", Boolean.TRUE);
		Criterion inactiveWithActiveStudent = Restrictions.and(Restrictions.eq("activeStatus", Boolean.FALSE),
				Restrictions.eq("student.status", Boolean.TRUE));
		Criterion orCondition = Restrictions.or(active, inactiveWithActiveStudent);

		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(orCondition);
		return criteria.list();
	}

	@Override
	public WSAdmissionModel getAdmissionDetailByAdmissionId(Long admissionId) {
		// Program, batch and period ids of the admission; the inner joins make the result null
		// when any of them is missing.
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("id", admissionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAdmissionModel.class);
		return (WSAdmissionModel) criteria.uniqueResult();
	}

	@Override
	public List<Admission> findAdmissionProgramDetailsByStudentId(Long studentId) {
		// Active admissions of the student with location, academy, program, seat configuration,
		// batch and seat type joined.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.eq("student.id", studentId));
		return criteria.list();
	}

	@Override
	public List<StudentAdmissionModel> searchByStudentIdOptimize(String name, Boolean restrictToAL, Long studentId,
			Long periodId, DataListCriteria dataListCriteria) {
		// Projected form of searchByStudentId, returning ids, codes and print names instead of
		// entities.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		if (restrictToAL != null && restrictToAL) {
			criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// only active admissions without an inactive reason whose student is not temporarily inactive
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("inactiveReasonCode"));
		conjuction.add(Restrictions.eq("activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projections.put("id", "admissionId");
		projections.put("code", "admissionCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentPrintName");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentAdmissionModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> getActiveAdmissionsByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}


	@Override
	public List<WSNameValue> searchAdmissionByStudentName(String name, Boolean restrictToAL, Long admissionId,
			List<Long> academyLocationIdList, Long academyLocationId, Boolean isCommunityScreen, Long academicTermId,
			DataListCriteria dataListCriteria) {
		// Applies the same filters as searchByStudentName and also searches the student's external
		// reference. Results are WSNameValue rows with the student code in itemValue and the print
		// name in programShortName.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		if (name != null && !name.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.firstName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.lastName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("person.externalSysRefOne", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("id", admissionId));
		}
		if (restrictToAL != null && restrictToAL) {
			criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (isCommunityScreen != null && isCommunityScreen) {
			criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			if (academicTermId != null) {
				criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration",
						"programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
				criteria.createCriteria("programBatchPeriodConfiguration.academicTerm", "academicTerm",
						JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
			}
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// Include only active admissions
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);

		criteria.addOrder(Order.asc("student.printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("student.code", "itemValue");
		projections.put("student.printName", "programShortName");
		projections.put("code","code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
		return criteria.list();
	}

	@Override
	public Long findStudentALByStudentId(Long studentId) {
		// Location of one active admission of the student; with no order set, the row is the first
		// one the database returns.
		Criteria criteria = this.getCriteria(Admission.class);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		criteria.setProjection(Projections.property("academyLocation.id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	@Override
	public Long findInactiveAdmissionIdByStudentId(Long studentId) {
		// Counts, rather than returns an id of, the student's admissions closed for a reason other
		// than program transfer. For admissions with reasons PROGRAM_TRANSFER, another reason and
		// none, the count is 1.
		Criteria criteria = this.getCriteria(Admission.class);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.ne("inactiveReasonCode", AdmissionInactiveReason.PROGRAM_TRANSFER));
		criteria.add(Restrictions.isNotNull("inactiveReasonCode"));

		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public List<Admission> findAdmissionsByCodeForLegacy(Collection<String> admissionList) {
		// Admissions with any of the given codes; a null or empty collection returns every
		// admission.
		Criteria criteria = this.getCriteria(Admission.class);
		if (admissionList != null && !admissionList.isEmpty()) {
			criteria.add(Restrictions.in("code", admissionList));
		}

		return executeCriteria(criteria);
	}

	@Override
	public Set<String> findAdmissionByStudentCode(String studentCode) {
		// Collects the student code and every admission code of the student into one set. Student
		// S1 with admissions A1 and A2 gives {S1, A1, A2}; a null or empty code returns an empty
		// set without querying.
		Set<String> result = Collections.emptySet();
		if (studentCode != null && !studentCode.isEmpty()) {
			Criteria criteria = this.getCriteria(Admission.class);
			criteria.createAlias("student", "student");
			// Without a MatchMode, ilike uses the value itself as the pattern, so it matches the
			// whole code case-insensitively unless the value contains its own % wildcards.
			criteria.add(Restrictions.ilike("student.code", studentCode));

			Map<String, String> projections = DAOUtil.getProjectionInstance();
			if (projections == null) {
				projections = new HashMap<>();
			}
			ProjectionList projectionList = Projections.projectionList();
			projections.put("student.code", "itemValue");
			projections.put("code","code");
			DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
			List<WSNameValue> list = criteria.list();

			if (list == null) {
				list = Collections.emptyList();
			}

			Set<String> finalSet = new HashSet<>();
			for (WSNameValue model : list) {
				if (model != null) {
					if (model.getItemValue() != null) {
						finalSet.add(model.getItemValue());
					}
					if (model.getCode() != null) {
						finalSet.add(model.getCode());
					}
				}
			}
			result = finalSet;
		}
		return result;
	}

	@Override
	public List<WSNameValue> findStudentByAcademyLocationOptimized(Long academyLocationId, String qry) {
		// Active, non-deleted students at a location as id, code and print name, optionally
		// narrowed by a like match on code, short name or print name.
		Criteria criteria = this.getCriteria();
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("student", "student");
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId))
				.add(Restrictions.eq("student.status", true)).add(Restrictions.eq("student.whetherDeleted", false));

		// like without a MatchMode uses the query text as it is: "ab" matches only an exact value,
		// while "ab%" matches values starting with ab.
		if (StringUtils.isNotBlank(qry)) {
			Disjunction searchFields = Restrictions.disjunction();
			searchFields.add(Restrictions.like("student.code", qry));
			searchFields.add(Restrictions.like("student.shortName", qry));
			searchFields.add(Restrictions.like("student.printName", qry));
			criteria.add(searchFields);
		}

		criteria.addOrder(Order.asc("student.printName"));
		projections.put("student.id", "id");
		projections.put("student.code", "code");
		projections.put("student.printName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<String> findStudentCodeByAdmissionIds(List<Long> admissionIds) {
		// Student codes of the given admissions, one per admission, so a code can repeat.
		Criteria criteria = this.getCriteria(Admission.class);

		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("id", admissionIds));
		criteria.setProjection(Projections.property("student.code"));
		return new ArrayList<>(criteria.list());
	}

	@Override
	public Admission findActiveAdmissionIdByStudentId(Long studentId) {
		// The student's active admission with the highest id, with location and batch joined; a
		// null student id drops the student filter.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (Admission) criteria.uniqueResult();
	}

	@Override
	public Map<Object, Object> findStudentDetailsForWA(Long admissionId, String contactEmail) {

		// Contact data for messaging a student: print name, location id and name, and mobile
		// country code and number for the admission whose person has this email. Returns null when
		// the admission and email do not match.
		Criteria criteria = this.getCriteria(Admission.class);

		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("id", admissionId));
		criteria.add(Restrictions.eq("person.emailId", contactEmail));

		ProjectionList projectionList = Projections.projectionList().add(Projections.property("student.printName"))
				.add(Projections.property("academyLocation.id")).add(Projections.property("academyLocation.displayName"))
				.add(Projections.property("person.mobileCountryCode")).add(Projections.property("person.mobileNumber"));
		criteria.setProjection(projectionList);

		// Each row is an Object array in projection order, so index 0 is the print name and index
		// 4 the mobile number. Changing the ProjectionList order requires changing these indexes.
		List<Object[]> resultList = criteria.list();

		Map<Object, Object> resultMap = new HashMap<>();

		if (!resultList.isEmpty()) {
			Object[] row = resultList.get(0);
			String printName = (String) row[0];
			Long locationId = (Long) row[1];
			String academyLocationName = (String) row[2];
			String mobileCountryCode = (String) row[3];
			String mobileNumber = (String) row[4];

			resultMap.put("printName", printName);
			resultMap.put("academyLocationId", locationId);
			resultMap.put("academyLocationName", academyLocationName);
			resultMap.put("mobileCountryCode", mobileCountryCode);
			resultMap.put("mobileNumber", mobileNumber);
		}

		// An empty map is turned into null, so callers get null rather than an empty map when
		// nothing matches.
		if (!resultMap.isEmpty()) {
			return resultMap;
		} else {
			return null;
		}
	}

	@Override
	public Map<Object, Object> findStudentDetailsForWAFeePayer(Long personid, String contactEmail) {

		// Returns the same map built for the person's primary fee payer with this home email; the
		// location comes from the student's latest active admission.
		Criteria criteria = this.getCriteria(Student.class);

		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.feePayerDetail", "feePayerDetail", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("person.id", personid));
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.eq("feePayerDetail.emailHome", contactEmail));
		criteria.add(Restrictions.eq("feePayerDetail.isPrimaryFeePayer", Boolean.TRUE));

		// Ordering by admission id descending with a single result picks the newest active
		// admission as the source of the location.
		criteria.addOrder(Order.desc("admissions.id"));
		criteria.setMaxResults(1);

		ProjectionList projectionList = Projections.projectionList()
				.add(Projections.property("feePayerDetail.feePayerPrintName"))
				.add(Projections.property("academyLocation.id")).add(Projections.property("academyLocation.displayName"))
				.add(Projections.property("feePayerDetail.countryCode"))
				.add(Projections.property("feePayerDetail.mobileNumber"));
		criteria.setProjection(projectionList);

		List<Object[]> resultList = criteria.list();

		Map<Object, Object> resultMap = new HashMap<>();

		if (!resultList.isEmpty()) {
			Object[] row = resultList.get(0);
			String printName = (String) row[0];
			Long locationId = (Long) row[1];
			String academyLocationName = (String) row[2];
			String mobileCountryCode = (String) row[3];
			String mobileNumber = (String) row[4];

			resultMap.put("printName", printName);
			resultMap.put("academyLocationId", locationId);
			resultMap.put("academyLocationName", academyLocationName);
			resultMap.put("mobileCountryCode", mobileCountryCode);
			resultMap.put("mobileNumber", mobileNumber);
		}
		
		if (!resultMap.isEmpty()) {
			return resultMap;
		} else {
			return null;
		}
	}

	@Override
	public List<Long> findByAdmissionIdForSOAPatch(Long studentId, Boolean status) {
		// Selects ids the same way as findByAdmissionIdForSOA, but orders them by admission date,
		// newest first.
		Criteria criteria = this.getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		if (status != null) {
			if (Boolean.FALSE.equals(status)) {
				criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
			} else {
				criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
			}
		} else {
			criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		}
		criteria.addOrder(Order.desc("admissionDate"));
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchPeriodModel findProgramBatchPeriodByAdmissionId(List<Long> admissionIds) {
		// Program, batch and seat details of whichever given admission has the latest admission
		// date. The order and limit are added after the transformer and still apply to the query.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", admissionIds));
		
		Map<String, String> projections = new HashMap<>();
		projections.put("program.id", "programId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("program.programNameLanguageOne", "programNameOtherLanguage");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("id", "admissionId");
		projections.put("student.printName", "userPrintName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchPeriodModel.class);
		criteria.addOrder(Order.desc("admissionDate"));
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodModel) criteria.uniqueResult();
	}

	@Override
	public List<WSProgramBatchPeriodDetails> findActiveAdmissionByStudentId(Long studentId) {
		// Current, open program batch student rows of the student's active admissions, with
		// period, term, section, batch, program, location and registration setup, one row per
		// program batch student.
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.registrationTermSetupDetail", "registrationTermSetupDetail",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("program.programName", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("period.id", "cuurentPeriodId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("admission.code", "admissionCode");
		projections.put("program.programCode", "programCode");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("period.registrationProcessReq", "registrationProcessReq");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("registrationTermSetupDetail.registrationSetupName", "registrationSetupName");
		projections.put("academicTerm.code", "academicTerm");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSProgramBatchPeriodDetails.class);
		return executeCriteria(criteria);
	}

	@Override
	public Map<Long, String> getExtReferenceNo(List<Long> toAdmissionIdLst) {
		// Maps student id to the admission's external reference number; a null or empty list reads
		// every admission.
		Criteria criteria = this.getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		if (toAdmissionIdLst != null && !toAdmissionIdLst.isEmpty()) {
			criteria.add(Restrictions.in("id", toAdmissionIdLst));
		}

		ProjectionList projectionList = Projections.projectionList().add(Projections.property("student.id"))
				.add(Projections.property("extReferenceNo"));
		criteria.setProjection(projectionList);

		List<Object[]> resultList = criteria.list();
		Map<Long, String> resultMap = new HashMap<>();

		// HashMap.put keeps the last value for each student id, so when a student has two of the
		// admissions, the reference from the row read later remains.
		for (Object[] row : resultList) {
			resultMap.put((Long) row[0], (String) row[1]);
		}
		return resultMap;
	}

	/**
	 * Base criteria for the admissions made from one application: the application is reached
	 * through the application program. It defines the "applicationProgram", "application" and
	 * "batch" aliases, so callers must not create them again.
	 */
	private Criteria getApplicationCriteria(long applicationId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("application.id", applicationId));
		return criteria;
	}

	/**
	 * Active and inactive filter shared by the student name searches: the admission is active,
	 * the student has no inactive reason code, and temporaryInActive is false or null.
	 */
	private void addActiveStudentRestriction(Criteria criteria) {
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
	}

	@Override
	public List<Admission> findByStudentId(Long studentId) {
		// All admissions of the student, lowest id first.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.addOrder(Order.asc("id"));
		return executeCriteria(criteria);
	}

	/**
	 * Admissions of the student with the student, person and program loaded, as the student
	 * detail screen maps each of them.
	 */
	@Override
	public List<Admission> findByStudentDataId(Long studentId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.addOrder(Order.asc("id"));
		return executeCriteria(criteria);
	}

	@Override
	public List<Admission> findByApplicationId(long applicationId) {
		Criteria criteria = getApplicationCriteria(applicationId);
		// The distinct root entity transformer removes repeated admission objects from the list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * The flags are, in order: application, advisor, application program, seat configuration,
	 * student, approver, period configuration and person. Each set flag loads that association
	 * with an outer join, so an absent association leaves the field empty.
	 */
	@Override
	public Admission findByIdWithFetchConditions(Long admissionId, boolean fetchApplication, boolean fetchAdvisor,
			boolean fetchApplicationProgram, boolean fetchProgBatchSeatConfig, boolean fetchStudent,
			boolean fetchApprover, boolean fetchProgBatchPeriodConfig, boolean fetchPerson) {
		Criteria criteria = getCriteria(Admission.class);
		// The application is reached through applicationProgram, so that alias is created once
		// when either flag needs it; creating the same path twice makes Hibernate reject it.
		if (fetchApplication || fetchApplicationProgram) {
			criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		}
		if (fetchApplication) {
			criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		}
		if (fetchAdvisor) {
			criteria.createAlias("applicationAdmissionDetail", "applicationAdmissionDetail", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationAdmissionDetail.advisior", "advisior", JoinType.LEFT_OUTER_JOIN);
		}
		if (fetchProgBatchSeatConfig) {
			criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		}
		// The person is reached through the student, so the student alias is created when either
		// flag is set.
		if (fetchStudent || fetchPerson) {
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		}
		if (fetchPerson) {
			criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		}
		if (fetchApprover) {
			criteria.createAlias("admissionApprover", "admissionApprover", JoinType.LEFT_OUTER_JOIN);
		}
		if (fetchProgBatchPeriodConfig) {
			criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		}
		criteria.add(Restrictions.eq("id", admissionId));
		return (Admission) criteria.uniqueResult();
	}

	@Override
	public List<Admission> findByAdmissionIds(List<Long> ids) {
		// An empty IN list is not valid SQL, so no ids means no admissions.
		if (ids == null || ids.isEmpty()) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria(Admission.class);
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}

	/**
	 * Admissions still on trial whose trial end date, kept on the application admission detail,
	 * is before today. The detail is loaded with the admission, as the trial job reads its flags.
	 */
	@Override
	public List<Admission> findByExpiredTrial() {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("applicationAdmissionDetail", "applicationAdmissionDetail", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("status", AdmissionStatusType.ADMITTED_ON_TRIAL_BASIS));
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		// Today at midnight is the cut-off: a trial ending yesterday counts as expired, while one
		// ending today is kept, because its date is not before today's midnight.
		criteria.add(Restrictions.lt("applicationAdmissionDetail.trialEndDate", DateUtil.getDateWithOutTime(new Date())));
		return executeCriteria(criteria);
	}

	/**
	 * Provisional admissions whose provisional last date, kept on the application admission
	 * detail, is before today.
	 */
	@Override
	public List<Admission> findByExpiredProvision() {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("applicationAdmissionDetail", "applicationAdmissionDetail", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("status", AdmissionStatusType.ADMITTED_PROVISIONALLY));
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		// Uses the same midnight cut-off as the trial query, applied to the provisional last date.
		criteria.add(Restrictions.lt("applicationAdmissionDetail.provisionalLastDate", DateUtil.getDateWithOutTime(new Date())));
		return executeCriteria(criteria);
	}

	/**
	 * The program id of the admission; null when the admission does not exist.
	 */
	@Override
	public Long findAssociatedProgram(Long admissionId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.add(Restrictions.eq("id", admissionId));
		criteria.setProjection(Projections.property("program.id"));
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Active admissions at the location whose code or student code or name contains the term,
	 * case-insensitively. A null term lists every active admission at the location.
	 */
	@Override
	public List<Admission> findStudentByAcademyLocation(Long academyLocationId, String term) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		if (term != null) {
			Disjunction searchFields = Restrictions.disjunction();
			searchFields.add(Restrictions.ilike("code", term, MatchMode.ANYWHERE));
			searchFields.add(Restrictions.ilike("student.code", term, MatchMode.ANYWHERE));
			searchFields.add(Restrictions.ilike("student.printName", term, MatchMode.ANYWHERE));
			searchFields.add(Restrictions.ilike("student.firstName", term, MatchMode.ANYWHERE));
			searchFields.add(Restrictions.ilike("student.lastName", term, MatchMode.ANYWHERE));
			criteria.add(searchFields);
		}
		criteria.addOrder(Order.asc("student.printName"));
		return executeCriteria(criteria);
	}

	@Override
	public List<Admission> searchByAmissionCode(String admissionCode) {
		// Delegates with no location list, so every location is searched.
		return searchByAmissionCode(admissionCode, null);
	}

	/**
	 * Active admissions, with their students, whose code contains the given text, case-insensitively, limited to the
	 * given locations when the list is not empty.
	 */
	@Override
	public List<Admission> searchByAmissionCode(String admissionCode, List<Long> accessibleLocationIds) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		if (admissionCode != null && !admissionCode.isEmpty()) {
			criteria.add(Restrictions.ilike("code", admissionCode, MatchMode.ANYWHERE));
		}
		if (accessibleLocationIds != null && !accessibleLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", accessibleLocationIds));
		}
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		criteria.addOrder(Order.asc("code"));
		return executeCriteria(criteria);
	}

	/**
	 * The rows counted by findStudentsCount, with the same filters, sorted by student name and
	 * paged by the data list criteria.
	 */
	@Override
	public List<Admission> searchByStudentName(String name, Boolean restrictToAL, Long admissionId,
			List<Long> academyLocationIdList, Long academyLocationId, Boolean isCommunityScreen, Long academicTermId,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		if (name != null && !name.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.firstName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.lastName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("id", admissionId));
		}
		if (restrictToAL != null && restrictToAL) {
			criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (isCommunityScreen != null && isCommunityScreen) {
			criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			if (academicTermId != null) {
				criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration",
						"programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
				criteria.createCriteria("programBatchPeriodConfiguration.academicTerm",
						"academicTerm", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
			}
		}
		// Adds the shared activity filter; this is the only method in the class that calls
		// addActiveStudentRestriction.
		addActiveStudentRestriction(criteria);
		// Sorting by print name is added only when no data list criteria are passed.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		} else {
			criteria.addOrder(Order.asc("student.printName"));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Admissions of the student with the seat configuration, batch and program loaded.
	 */
	@Override
	public List<Admission> findStudentDetailsByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.addOrder(Order.asc("id"));
		return executeCriteria(criteria);
	}

	@Override
	public Long findStudentIdByAdmissionId(Long admissionId) {
		// Student id of the admission; null when the admission does not exist.
		Criteria criteria = getCriteria(Admission.class);
		criteria.add(Restrictions.eq("id", admissionId));
		criteria.setProjection(Projections.property("student.id"));
		return (Long) criteria.uniqueResult();
	}

	/**
	 * The admission with its seat configuration and batch loaded; null when it does not exist.
	 */
	@Override
	public Admission findBatchAndSeatConfigByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", admissionId));
		return (Admission) criteria.uniqueResult();
	}

	/**
	 * The admission with this code belonging to this student; null when the code is not one of
	 * the student's admissions.
	 */
	@Override
	public Admission findByAdmissionIdAndStudentId(String admissionCode, Long studentId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.add(Restrictions.eq("code", admissionCode));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (Admission) criteria.uniqueResult();
	}

	/**
	 * The student's latest admission to the program; null when there is none.
	 */
	@Override
	public Admission findByStudentAndProgram(Long studentId, Long programId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (Admission) criteria.uniqueResult();
	}

	@Override
	public Admission findByApplicationAdmissionDetailId(Long applicationAdmissionDetailId) {
		// The latest admission, by id, made from the application admission detail; null when there
		// is none.
		Criteria criteria = getCriteria(Admission.class);
		criteria.add(Restrictions.eq("applicationAdmissionDetail.id", applicationAdmissionDetailId));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (Admission) criteria.uniqueResult();
	}

	/**
	 * Same name and location filters as searchByStudentName, but for admissions that are no
	 * longer active, or whose student is inactive or temporarily inactive.
	 */
	@Override
	public List<Admission> searchByStudentNameInActive(String name, Boolean restrictToAL, Long admissionId,
			List<Long> academyLocationIdList, Long academyLocationId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		if (name != null && !name.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.firstName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.lastName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("id", admissionId));
		}
		if (restrictToAL != null && restrictToAL) {
			criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// A row qualifies when any one of the three holds, so an active admission of a temporarily
		// inactive student is included.
		Disjunction inactive = Restrictions.disjunction();
		inactive.add(Restrictions.eq("activeStatus", false));
		inactive.add(Restrictions.isNotNull("student.inactiveReasonCode"));
		inactive.add(Restrictions.eq("student.temporaryInActive", true));
		criteria.add(inactive);
		criteria.addOrder(Order.asc("student.printName"));
		return executeCriteria(criteria);
	}

	/**
	 * The student's earliest admission by admission date, the lowest id first among equal
	 * dates; null when the student has none.
	 */
	@Override
	public Admission findFirstAdmissionByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.addOrder(Order.asc("admissionDate"));
		criteria.addOrder(Order.asc("id"));
		criteria.setMaxResults(1);
		return (Admission) criteria.uniqueResult();
	}

	/**
	 * Distinct student ids of the given admissions.
	 */
	@Override
	public Set<Long> findStudentIdByAdmissionIdbyIds(Set<Long> admissionIds) {
		// Returns an empty set without querying when there are no ids.
		if (admissionIds == null || admissionIds.isEmpty()) {
			return new HashSet<>();
		}
		Criteria criteria = getCriteria(Admission.class);
		criteria.add(Restrictions.in("id", admissionIds));
		// distinct makes the database return each student once, even when several of the
		// admissions belong to the same student.
		criteria.setProjection(Projections.distinct(Projections.property("student.id")));
		List<Long> studentIds = executeCriteria(criteria);
		return new HashSet<>(studentIds);
	}
}
