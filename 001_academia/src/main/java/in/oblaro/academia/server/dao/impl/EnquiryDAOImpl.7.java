package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSVisitorNameValue;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.ManageTarget;
import in.oblaro.academia.server.model.EnquiryReportModel;
import in.oblaro.academia.server.report.model.LeadSummaryReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name "enquiryDAO". Ids come from the GenericIDGenDAOImpl base class.
 */
@Repository("enquiryDAO")
public class EnquiryDAOImpl extends GenericIDGenDAOImpl<Enquiry, Long> implements EnquiryDAO {

	@Override
	public List<LeadSummaryReportModel> getCurrentWeekLead(Long intakeYearId, Long programGroupId, Long programCategoryId, String startDate, String endDate, List<Long> academyLocationIds) {

		// FOR MYSQL Connection
		StringBuilder sql = new StringBuilder("select concat(al.academyName,'-',al.locationName) as brandCampusName,p.programName as gradeName, ");
		sql.append("count(*) as currentWeekLead");

		sql.append(" from  admission_enq_details a ");
		sql.append(" left join enq_student_details s on a.enqStudentDetailsId=s.id ");
		sql.append(" left join academy_location al on a.academyLocationId=al.id ");
		sql.append(" left join programs p on a.programId=p.id ");
		sql.append(" left join enquiry e on s.enquiryId=e.id ");
		sql.append(" left join batches b on p.id=b.programId  and b.id=a.batchId ");

		// The WHERE conditions on e and b remove rows where those left joins found nothing, so
		// they act as inner joins. A null intakeYearId is appended as the text null, and "= null"
		// matches no row.
		sql.append(" where a.whetherDeleted = false and e.whetherDeleted = false and b.intakeYearId=" + intakeYearId);

		sql.append(" and e.enquiryDate >=((");
		// Goes back WEEKDAY(today) minus the calendar's week-start offset days, where WEEKDAY
		// counts Monday as 0. For example, on a Thursday (WEEKDAY 3) with weekStart MONDAY (offset
		// 0), the bound is three days before today. The CASE has no SUNDAY branch, so any other
		// weekStart gives NULL, and a comparison with NULL matches no row.
		sql.append(" select date_sub(current_date(), interval WEEKDAY(current_date())  - ");
		sql.append("( case when weekStart = 'MONDAY' then 0 ");
		sql.append(" when weekStart = 'TUESDAY' then 1 when weekStart = 'WEDNESDAY' then 2 ");
		sql.append(" when weekStart = 'THURSDAY' then 3 when weekStart = 'FRIDAY' then 4 ");
		sql.append(" when weekStart = 'SATURDAY' then 5 end) day)as currentWeekDate ");
		// This must be used as a single value, so the organizations-to-calendars join has to
		// return exactly one row. MySQL rejects a scalar subquery that returns more than one.
		sql.append(" from(select c.weekStart from organizations o join calendars c on o.calendarId=c.id)as d))");

		if (programGroupId != null) {
			sql.append(" and p.programGroupId= " + programGroupId);
		}
		if (programCategoryId != null) {
			sql.append(" and  p.programCategoryId= " + programCategoryId);
		}
		// Null and empty string both mean no bound. The dates are bound as strings and compared by
		// the database.
		boolean hasStartDate = startDate != null && !startDate.equals("");
		boolean hasEndDate = endDate != null && !endDate.equals("");
		if (hasStartDate) {
			sql.append(" and e.enquiryDate >=:startDate");
		}
		if (hasEndDate) {
			sql.append(" and e.enquiryDate <=:endDate");
		}
		// Callers must pass a non-null list. The size check also guards the substring below,
		// because an empty list would give length() - 1 = -1 and throw. For example, [3, 7] builds
		// "3,7," and is trimmed to "3,7".
		if (academyLocationIds.size() > 0) {
			String acadLocIds = "";
			for (Long id : academyLocationIds) {
				acadLocIds = acadLocIds + id + ",";
			}
			acadLocIds = acadLocIds.substring(0, acadLocIds.length() - 1);
			String condition = " and e.academyLocationId in (" + acadLocIds + ")";
			sql.append(condition);
		}
		// One result row per campus and program pair. The selected names depend only on these two
		// keys.
		sql.append(" group by a.academyLocationId,a.programId ");

		// Parameters can be bound only for placeholders that were appended, so these checks must
		// match the ones above.
		Query query = getSQLQueryObject(sql.toString());
		if (hasStartDate) {
			query.setParameter("startDate", startDate);
		}
		if (hasEndDate) {
			query.setParameter("endDate", endDate);
		}
		List<Object[]> rows = query.list();
		List<LeadSummaryReportModel> data = new ArrayList<>();
		for (Object[] row : rows) {
			LeadSummaryReportModel lead = new LeadSummaryReportModel();
			if (row[0] != null) {
				lead.setBrandCampusName(row[0].toString());
			}
			if (row[1] != null) {
				lead.setGradeName(row[1].toString());
			}

			if (row[2] != null) {
				// count(*) comes back as whatever numeric type the driver uses, so it goes through
				// toString before being parsed into a Long.
				lead.setCurrentWeekLead(Long.parseLong(row[2].toString()));
			}
			data.add(lead);
		}
		return data;
	}
	
	@Override
	public List<LeadSummaryReportModel> getPreviousWeekLead(Long intakeYearId, Long programGroupId, Long programCategoryId, String startDate, String endDate, List<Long> academyLocationIds) {

		// FOR MYSQL Connection
		StringBuilder sql = new StringBuilder("select concat(al.academyName,'-',al.locationName) as brandCampusName,p.programName as gradeName, ");
		sql.append("count(*) as previousWeekLead");

		sql.append(" from  admission_enq_details a ");
		sql.append(" left join enq_student_details s on a.enqStudentDetailsId=s.id ");
		sql.append(" left join academy_location al on a.academyLocationId=al.id ");
		sql.append(" left join programs p on a.programId=p.id ");
		sql.append(" left join enquiry e on s.enquiryId=e.id ");
		sql.append(" left join batches b on p.id=b.programId  and b.id=a.batchId ");

		// Unlike the current-week query, this query applies no whetherDeleted filter.
		sql.append(" where b.intakeYearId=" + intakeYearId);
		// The previous week is the half-open range [current week start - 7 days, current week
		// start). For example, on a Wednesday with weekStart MONDAY, that is today-9 up to but not
		// including today-2.
		sql.append(" and e.enquiryDate < ((");
		sql.append(" select date_sub(current_date(), interval WEEKDAY(current_date())   - ");
		sql.append("( case when weekStart = 'MONDAY' then 0 ");
		sql.append(" when weekStart = 'TUESDAY' then 1 when weekStart = 'WEDNESDAY' then 2 ");
		sql.append(" when weekStart = 'THURSDAY' then 3 when weekStart = 'FRIDAY' then 4 ");
		sql.append(" when weekStart = 'SATURDAY' then 5 end) day)as currentWeekDate ");
		sql.append(" from(select c.weekStart from organizations o join calendars c on o.calendarId=c.id)as d))");

		sql.append(" and e.enquiryDate >=((");
		// Same week-start expression as the upper bound, moved 7 more days back.
		sql.append(" select date_sub(current_date(), interval WEEKDAY(current_date())  + 7 - ");
		sql.append("( case when weekStart = 'MONDAY' then 0 ");
		sql.append(" when weekStart = 'TUESDAY' then 1 when weekStart = 'WEDNESDAY' then 2 ");
		sql.append(" when weekStart = 'THURSDAY' then 3 when weekStart = 'FRIDAY' then 4 ");
		sql.append(" when weekStart = 'SATURDAY' then 5 end) day)as currentWeekDate ");
		sql.append(" from(select c.weekStart from organizations o join calendars c on o.calendarId=c.id)as d))");

		if (programGroupId != null) {
			sql.append(" and p.programGroupId= " + programGroupId);
		}
		if (programCategoryId != null) {
			sql.append(" and  p.programCategoryId= " + programCategoryId);
		}
		boolean hasStartDate = startDate != null && !startDate.equals("");
		boolean hasEndDate = endDate != null && !endDate.equals("");
		if (hasStartDate) {
			sql.append(" and e.enquiryDate >=:startDate");
		}
		if (hasEndDate) {
			sql.append(" and e.enquiryDate <=:endDate");
		}
		if (academyLocationIds.size() > 0) {
			String acadLocIds = "";
			for (Long id : academyLocationIds) {
				acadLocIds = acadLocIds + id + ",";
			}
			acadLocIds = acadLocIds.substring(0, acadLocIds.length() - 1);
			String condition = " and e.academyLocationId in (" + acadLocIds + ")";
			sql.append(condition);
		}
		sql.append(" group by a.academyLocationId,a.programId ");

		Query query = getSQLQueryObject(sql.toString());
		if (hasStartDate) {
			query.setParameter("startDate", startDate);
		}
		if (hasEndDate) {
			query.setParameter("endDate", endDate);
		}
		List<Object[]> rows = query.list();
		List<LeadSummaryReportModel> data = new ArrayList<>();
		for (Object[] row : rows) {
			LeadSummaryReportModel lead = new LeadSummaryReportModel();
			if (row[0] != null) {
				lead.setBrandCampusName(row[0].toString());
			}
			if (row[1] != null) {
				lead.setGradeName(row[1].toString());
			}

			if (row[2] != null) {
				lead.setPreviousWeekLead(Long.parseLong(row[2].toString()));
			}
			data.add(lead);
		}
		return data;
	}
	
	@Override
	public List<LeadSummaryReportModel> getManageTarget(Long intakeYearId, Long programGroupId, Long programCategoryId, String startDate, String endDate, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(ManageTarget.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		// A null academyLocationIds throws here. An empty list means all locations.
		if (academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("program.programName", "gradeName");

		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("intakeYear.value", "intakeYearCode");

		ProjectionList projectionList = Projections.projectionList();
		// Sums enquiryTarget per program and academy location. The projected names must match
		// LeadSummaryReportModel properties.
		projectionList.add(Projections.sum("enquiryTarget"), "targetTotalDatabaseLeads");
		projectionList.add(Projections.groupProperty("program.id"));
		projectionList.add(Projections.groupProperty("academyLocation.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, LeadSummaryReportModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<EnquiryReportModel> getEnquiryEducationReport(List<Long> enquiryIdList) {

		Criteria criteria = getCriteria(Enquiry.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// The shared aliases must be created first, because the aliases below hang off them or
		// reuse their names.
		setCommonCriteriaAndProjectionForExportReport(criteria, projections);

		criteria.createAlias("enquiryExamsDetails", "enquiryExamsDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryExamsDetails.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryExamsDetails.examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);

		// Filtering on a left-joined column drops enquiries that have no exam rows, because NULL
		// is not equal to false.
		criteria.add(Restrictions.eq("enquiryExamsDetails.whetherDeleted", Boolean.FALSE));

		// A null or empty id list adds no id filter, so all enquiries are returned. The other
		// export reports follow the same rule.
		if (enquiryIdList != null && !enquiryIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", enquiryIdList));
		}
		projections.put("enquiryExamsDetails.id", "examId");
		projections.put("examPassed.value", "examPassed");
		projections.put("enquiryExamsDetails.examConductedBy", "boardUniversity");
		projections.put("enquiryExamsDetails.instituteName", "institution");
		projections.put("enquiryExamsDetails.specialization", "specialization");
		projections.put("enquiryExamsDetails.yearOfExamination", "yearOfExamination");
		projections.put("enquiryExamsDetails.gradeMark", "gradeType");
		projections.put("enquiryExamsDetails.marksOrGradeObtained", "obtainedMarksGrade");
		projections.put("enquiryExamsDetails.maximumMarks", "maxMarksGrade");
		projections.put("enquiryExamsDetails.percentage", "gpaPercentage");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EnquiryReportModel.class);

		List<EnquiryReportModel> result = executeCriteria(criteria);

		return result;
	}
	
	@Override
	public List<EnquiryReportModel> getEnquiryAdmissionRequirementReport(List<Long> enquiryIdList) {

		Criteria criteria = getCriteria(Enquiry.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		setCommonCriteriaAndProjectionForExportReport(criteria, projections);

		// The inner join keeps only enquiries that have admission-enquiry details.
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.enquiryClosureReason", "enquiryClosureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryClosureReason.closureReason", "closureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.enquiryReOpenReason", "enquiryReOpenReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		if (enquiryIdList != null && !enquiryIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", enquiryIdList));
		}

		criteria.add(Restrictions.eq("admissionEnquiryDetails.whetherDeleted", false));

		// Ordering by id keeps all rows of one enquiry next to each other.
		criteria.addOrder(Order.asc("id"));

		projections.put("academyLocation.displayName", "academyLocation");
		projections.put("program.programNameToBePrint", "program");
		projections.put("batch.printName", "batch");
		projections.put("seatType.seatName", "seatType");
		projections.put("enquiryClosureReason.closureDate", "closureDate");
		projections.put("enquiryClosureReason.id", "enquiryClosureReasonId");
		projections.put("enquiryReOpenReason.id", "enquiryReOpenReasonId");
		projections.put("enquiryReOpenReason.reopenDate", "enquiryReopenDate");

		projections.put("programBatchSeatConfiguration.id", "enquiryPBSTId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EnquiryReportModel.class);

		List<EnquiryReportModel> result = executeCriteria(criteria);
		return result;
	}
	
	@Override
	public List<EnquiryReportModel> getEnquiryFollowUpReport(List<Long> enquiryIdList) {

		Criteria criteria = getCriteria(Enquiry.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		setCommonCriteriaAndProjectionForExportReport(criteria, projections);

		// The inner join keeps only enquiries that have at least one follow-up, and gives one row
		// per follow-up.
		criteria.createAlias("enquiryFollowUps", "enquiryFollowUps", JoinType.INNER_JOIN);

		if (enquiryIdList != null && !enquiryIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", enquiryIdList));
		}
		projections.put("enquiryFollowUps.followUpDate", "plannedFollowUpDate");
		projections.put("enquiryFollowUps.actualFollowUpDate", "actualFollowUpDate");
		projections.put("enqIntermediateType.type", "followUpStage");
		projections.put("enquiryPriority.priority", "followUpPriority");
		projections.put("enquiryFollowUps.remark", "followUpRemarks");
		projections.put("enquiryFollowUps.id", "followupId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EnquiryReportModel.class);

		List<EnquiryReportModel> result = executeCriteria(criteria);
		return result;
	}
	
	@Override
	public List<EnquiryReportModel> getClosureDetailsReport(List<Long> enquiryIdList) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		Criteria criteria = getCriteria(Enquiry.class);
		setCommonCriteriaAndProjectionForExportReport(criteria, projections);
		// The inner joins keep only enquiries with a closure reason. There is one row per closure,
		// newest first.
		criteria.createAlias("enquiryClosureReasons", "enquiryClosureReasons", JoinType.INNER_JOIN);
		criteria.createAlias("enquiryClosureReasons.closureReason", "closureReason", JoinType.INNER_JOIN);
		criteria.addOrder(Order.desc("enquiryClosureReasons.closureDate"));

		if (enquiryIdList != null && !enquiryIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", enquiryIdList));
		}

		projections.put("enquiryClosureReasons.closureDate", "closureDetailsClosureDate");
		projections.put("closureReason.reasonCode", "closureReason");
		projections.put("enquiryClosureReasons.reasonRemark", "closureRemarks");
		projections.put("enquiryClosureReasons.id", "enquiryClosureId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EnquiryReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Adds the joins and columns shared by all enquiry export reports. The other report methods
	 * call this before creating their own aliases, and those aliases depend on names set here.
	 */
	public void setCommonCriteriaAndProjectionForExportReport(Criteria criteria, Map<String, String> projections) {

		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enqMode", "enqMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpUser", "followUpUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enqIntermediateType", "enqIntermediateType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
		// These left joins through applications and admissions give one result row per enquiry,
		// application-program and admission combination. The enquiry id is projected so callers
		// can tell the rows apart.
		criteria.createAlias("enquiryStudentDetails.applications", "applications", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applications.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		// The alias name ends in 2 because getEnquiryAdmissionRequirementReport later creates
		// "programBatchSeatConfiguration" on the same criteria. Alias names must be unique within
		// one Criteria.
		criteria.createAlias("applicationAdmissionDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode", "enquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode.enquiryMode", "enquiryMode", JoinType.LEFT_OUTER_JOIN);

		projections.put("id", "enquiryId");
		projections.put("code", "enquiryCode");
		projections.put("enquiryDate", "enquiryDate");
		projections.put("printName", "enquirerName");
		projections.put("phoneCountryCode", "mobileCountryCode");
		projections.put("phoneNo", "mobileNo");
		projections.put("primaryeEmailId", "enquirerEmail");
		projections.put("enquiryStudentDetails.studentPrintName", "prospectiveStudentName");
		projections.put("enquiryStudentDetails.studentDateOfBirth", "dob");
		projections.put("user.firstName", "owner");
		projections.put("status", "enquiryStatus");
		projections.put("enquiryMode.value", "modeOfEnquiry");
		projections.put("enquirySource.enquirySource", "source");
		projections.put("enqIntermediateType.type", "enquiryStage");
		projections.put("enquiryPriority.priority", "enquiryPriority");
		projections.put("followUpUser.firstName", "followupUser");
		projections.put("applications.code", "applicationId");
		projections.put("admissions.code", "admissionId");

		projections.put("programBatchSeatConfiguration2.id", "applicationPBTSId");
		projections.put("genderCSM.value", "gender");
	}

	@Override
	public List<WSVisitorNameValue> findVisitorEnquirer(String codeOrName) {
		Criteria criteria = getCriteria(Enquiry.class);

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);

		// A null search term applies no filter. Otherwise the term is matched case-insensitively
		// anywhere in either the enquiry code or the student name.
		if (null != codeOrName) {
			criteria.add(Restrictions.or(Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE), Restrictions.ilike("enquiryStudentDetails.studentPrintName", codeOrName, MatchMode.ANYWHERE)));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("enquiryStudentDetails.studentPrintName", "value");
		projections.put("phoneCountryCode", "countryCode");
		projections.put("phoneNo", "mobileNo");

		// The projection list is built first, and then the result is mapped onto
		// WSVisitorNameValue under the same aliases.
		DAOUtil.createProjection(criteria, projections);

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSVisitorNameValue.class);

		return executeCriteria(criteria);

	}

	@Override
	public void deleteEnquiryMultipleMode(Long enquiryId) {
		// A null id deletes nothing.
		if (enquiryId != null) {
			// This is a bulk HQL delete. It runs directly in the database and does not update
			// EnquiryMultipleMode instances already loaded in the session.
			String hql = "DELETE FROM EnquiryMultipleMode a  WHERE a.enquiry.id =:enquiryId ";
			Query query = getCrntSession().createQuery(hql);
			query.setParameter("enquiryId", enquiryId);
			query.executeUpdate();
		}
	}
}
