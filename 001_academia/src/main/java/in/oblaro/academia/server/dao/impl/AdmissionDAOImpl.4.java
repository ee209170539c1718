package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProgramBatchSeatTypeCountModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.PaymentTermModel;
import in.oblaro.academia.server.model.SalesAndAdmissionSummaryReportModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.DoubleType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Repository bean registered as "admissionDAO". Besides Admission, it also queries Section and
 * ProgramBatchStudent for batch and section counts.
 */
@Repository("admissionDAO")
public class AdmissionDAOImpl extends GenericIDGenDAOImpl<Admission, Long> implements AdmissionDAO {

	@Override
	public List<SalesAndAdmissionSummaryReportModel> salesAndAdmissionSummaryReport(String academyIds,
			Long intakeYearId, String seatTypeIds) {
		// Runs a stored procedure. academyIds and seatTypeIds each go in as one string, so the
		// procedure decides how several ids are separated.
		String sql = "CALL sp_rpt_sales_admission_summary (:academyIds,:intakeYearId,:seatTypeIds)";
		
		Query query = getCrntSession().createSQLQuery(sql);

		query.setString("academyIds", academyIds);
		// setLong takes a primitive long, so a null intakeYearId throws NullPointerException when
		// it is unboxed.
		query.setLong("intakeYearId", intakeYearId);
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
	    // aliasToBean matches each declared scalar alias to a setter on the model. Each alias must
	    // equal the procedure's column label exactly. A column that is not declared with addScalar
	    // is not returned.
	    query.setResultTransformer(Transformers.aliasToBean(SalesAndAdmissionSummaryReportModel.class));
		List<SalesAndAdmissionSummaryReportModel> modelList = query.list();
		return modelList;
	}

	@Override
	public List<StudentModel> findActiveByPeriodsAndSeats(List<Long> seatIds, List<Long> periodIds) {
		Criteria criteria = getCriteria(Admission.class);
		// These joins are left outer, but the restrictions below on the joined columns still drop
		// any admission that lacks a matching student, period or seat row.
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "seat", JoinType.LEFT_OUTER_JOIN);
		// Only the student's current period and current section count, and only while that period
		// is not completed.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.in("period.id", periodIds));
		criteria.add(Restrictions.in("seat.id", seatIds));

		// Students whose status is not TRUE are left out.
		criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "admissionId");
		projections.put("code", "admissionCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("period.id", "periodId");
		projections.put("seat.id", "seatId");

		ProjectionList proList = Projections.projectionList();
		// Grouping by admission id returns one row per admission, even when several
		// programBatchStudents rows match.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Admission> findActiveAdmissionDetailsByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		// Inner joins drop admissions that have no student or person. The later joins are outer,
		// so a missing batch, program, location or language does not hide the admission.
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

	@Override
	public List<Admission> findAllAdmissionByStudentIdNameCode(Long studentId, String code, Long academyLocationId) {
		Criteria criteria = this.getCriteria();

		criteria.createAlias("student", "student", JoinType.INNER_JOIN);

		// A null code skips this filter. Otherwise the code matches case-insensitively anywhere in
		// the admission code; for example, "12" matches "ADM-0123".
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
		// Results are sorted by the student's print name, ascending.
		criteria.addOrder(Order.asc("student.printName"));

		return this.executeCriteria(criteria);
	}

	@Override
	public List<Long> findByAdmissionByStudenId(List<Long> ids) {
		Criteria criteria = getCriteria(Admission.class);

		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("student.id", ids));

		// The student counts as active when all three hold: no inactive reason code, the admission
		// is active, and temporaryInActive is false or null.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("activeStatus", true));
		
		Disjunction disjunction = Restrictions.disjunction();

		// Active
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		// A null temporaryInActive is treated the same as false, so rows with no value are counted
		// as active.
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));

		conjuction.add(disjunction);
		criteria.add(conjuction);
		
		criteria.setProjection(Projections.property("id"));
		// The id list is copied into a new ArrayList before it is returned.
		return new ArrayList<Long>(criteria.list());
	}

	@Override
	public Date getAdmissionDate(Long studentId, Long personCovered, Boolean status) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.setProjection(Projections.property("admissionDate"));
		// personCovered only switches on the active-admission filter; its value is never compared.
		if (personCovered != null) {
			criteria.add(Restrictions.eq("activeStatus", true));
		}
		// Newest date first, so index 0 is the most recent admission date. Returns null when the
		// student has no admission.
		criteria.addOrder(Order.desc("admissionDate"));
		List<Date> resultList = criteria.list();
		if (resultList != null && !resultList.isEmpty()) {
			return resultList.get(0);
		}
		return null;
	}

	@Override
	public Admission getLatestAdmission(Long studentId) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		// The highest id is taken as the latest admission. If the student has none, get(0) throws
		// IndexOutOfBoundsException.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (Admission) criteria.list().get(0);
	}

	@Override
	public List<FeeReportModel> findAdmissionByStudentIds(List<Long> studentIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		// Results are ordered newest id first, one row per admission because of the grouping on
		// id.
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

	@Override
	public List<Long> findAcademyLocationIdByStudentId(List<Long> studentIdList) {

		// Duplicate student ids are removed before the IN clause is built. The result still has
		// one entry per active admission, so location ids can repeat.
		final Set<Long> studentIdSet = new HashSet<Long>(studentIdList);
		final List<Long> studentIds = new ArrayList<Long>(studentIdSet);

		Criteria criteria = getCriteria();

		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.add(Restrictions.eq("activeStatus", true));
		Projection projection = Projections.property("academyLocation.id");
		criteria.setProjection(projection);
		
		return criteria.list();
	}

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
		// With several active admissions, setMaxResults(1) stops uniqueResult from failing. No
		// order is set, so which admission comes back is not fixed. Returns null when none is
		// active.
		return (Admission) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public Map<Long, Long> findSectionCountByBatchIds(List<Long> batchIds) {
		// An empty batch list returns an empty map without running a query.
		if (batchIds.size() != 0) {
			Criteria criteria = getCriteria(Section.class);
			criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("batch.id", batchIds));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("batch.id", "batchId");
			ProjectionList list = Projections.projectionList();
			// Counts the sections in each batch. The alias "section" becomes the map key read
			// below.
			list.add(Projections.count("id"), "section");
			list.add(Projections.groupProperty("batch.id"));

			DAOUtil.createProjection(criteria, projections, list);
			
			// Each row comes back as a map keyed by the projection aliases.
			List<Map> listofMap = executeCriteria(criteria);
			Map<Long, Long> sectionBatchMap = new HashMap<>();
			for (Map map : listofMap) {
				// Batches with no sections get no entry rather than a zero.
				sectionBatchMap.put((Long) map.get("batchId"), (Long) map.get("section"));
			}
			return sectionBatchMap;
		} else {
			Map<Long, Long> sectionBatchMap = new HashMap<>();
				return sectionBatchMap;
		}
	}

	@Override
	public List<WSProgramBatchSeatTypeCountModel> findSectionListByBatchId(DataListCriteria dataListCriteria,
			Long batchIds) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Despite its plural name, batchIds is a single batch id and is compared with eq.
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

	@Override
	public Integer studentEnrollementCount(Long sectionId, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);

		// A null sectionId counts students with no section at all, not students in every section.
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		} else {
			criteria.add(Restrictions.isNull("section.id"));
		}
		// A null periodId leaves the period unrestricted.
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		// Only current-section placements that have no exit date are counted.
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		// Inner joins drop placements that have no admission or student. The active rules match
		// those in findByAdmissionByStudenId.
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

		// rowCount yields a Long. It is narrowed to int through Number.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord;
	}
}
