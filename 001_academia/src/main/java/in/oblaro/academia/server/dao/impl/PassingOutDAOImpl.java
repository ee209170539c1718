/*
 * Reads and filters passing-out records through Hibernate Criteria, plus one native SQL query, all
 * on the session supplied by GenericDAOImpl. Four-key lookups (program, batch, student, admission)
 * check for duplicates, fetch one record or find the one not yet passed out. The grid and report
 * methods join the related entities and add a restriction only for each filter that is supplied.
 * They then project columns by alias onto web-service models. The report and its count method
 * repeat the same joins and filters, so a change to one needs the same change in the other, or the
 * two will disagree.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPassingOutGridModel;
import in.oblaro.academia.common.wsentity.WSPassingOutReportModel;
import in.oblaro.academia.server.dao.PassingOutDAO;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring bean passingOutDAO. The base class provides getCriteria,
 * executeCriteria and getCrntSession, which every query here uses.
 */
@Repository("passingOutDAO")
public class PassingOutDAOImpl extends GenericDAOImpl<PassingOut, Long> implements PassingOutDAO {

	/**
	 * Property paths on PassingOut that are shared by the three lookups keying a record on
	 * program, batch, student and admission together.
	 */
	private static final String PROGRAM_ID = "program.id";
	private static final String BATCH_ID = "batch.id";
	private static final String STUDENT_ID = "student.id";
	private static final String ADMISSION_ID = "admission.id";

	public PassingOutDAOImpl() {
		super(PassingOut.class);
	}

	/**
	 * Returns true when at least one record matches all four ids, whatever its status. It loads
	 * the matching entities instead of counting them. A null id is not skipped; it is still added
	 * as an equality restriction.
	 */
	@Override
	public boolean isDuplicate(Long programId, Long batchId, Long studentId, Long admissionId) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq(PROGRAM_ID, programId));
		criteria.add(Restrictions.eq(BATCH_ID, batchId));
		criteria.add(Restrictions.eq(STUDENT_ID, studentId));
		criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		List<PassingOut> passinouts = criteria.list();
		if (passinouts != null && !passinouts.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Left-joins the to-one links and both completion collections into one query. Joining two
	 * collections yields one row per checklist-item and certificate pair, so 3 items and 2
	 * certificates give 6 rows. DISTINCT_ROOT_ENTITY folds these back into the single PassingOut
	 * so that uniqueResult can return it. Returns null when no record has the id.
	 */
	@Override
	public PassingOut findById(Long id) {
		Criteria criteria = this.getCriteria();		
		criteria.createCriteria("student", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("section", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("completionTransactionTypeCertificates", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("completionTransactionTypeChecklistItems", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (PassingOut) criteria.uniqueResult();
	}

	@Override
	public List<PassingOut> findEligiblePassingOutStudents() {
		Criteria criteria = this.getCriteria();
		// Due records are those whose effective date is at or before the JVM clock at call time,
		// that are not yet completion-processed, and that are still IN_PROCESS.
		criteria.add(Restrictions.le("effectiveDate", new Date()));
		criteria.add(Restrictions.eq("isCompletionProcessed", Boolean.FALSE));
		criteria.add(Restrictions.eq("passingOutStatus", PassingOutStatus.IN_PROCESS));
		return criteria.list();
	}

	@Override
	public List<WSPassingOutGridModel> findAllPassingOutStudents(Long academyLocationId, Long programId, Long batchId,
			Long sectionId, String status, String studentName, String admissionCode, String studentCode,
			String studentSearchType, Date effectiveFromDate, Date effectiveToDate, Boolean isDocumentPending,
			Boolean isPaymentPending, Boolean isRefundPending, Boolean isDocumentReturned, Long programCoordinatorId,
			DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria(PassingOut.class);
		// A createAlias without a join type is an inner join. So a record lacking its program,
		// batch, section, student, admission or the student's person never appears. The rejecter,
		// date changer, checklist, certificate and coordinator links are outer joins and may be
		// null.
		criteria.createAlias("program", "program");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("section", "section");
		criteria.createAlias("rejectedBy", "user1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("effectiveDateChangedBy", "user2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("completionTransactionTypeChecklistItems", "completionChecklistItems",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("completionChecklistItems.checklistItem", "checklistItem", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("completionTransactionTypeCertificates", "completionCertificates",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("completionCertificates.certificate", "certificate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.user", "coordinator", JoinType.LEFT_OUTER_JOIN);

		// Location is matched through the admission here, whereas the details report matches it
		// through the program's academy location.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (admissionCode != null && !admissionCode.isEmpty()) {
			criteria.add(Restrictions.eq("admission.code", admissionCode));
		}
		// For example, "1042" matches student id 1042 or student code "1042". A digit string
		// longer than a long can hold makes parseLong throw NumberFormatException.
		if (studentCode != null && !studentCode.isEmpty()) {
			if (StringUtils.isNumeric(studentCode)) {
				// Search fully qualified code or student entity ID
				criteria.add(Restrictions.or(
						Restrictions.eq("student.id", Long.valueOf(Long.parseLong(studentCode))),
						Restrictions.eq("student.code", studentCode)));
			} else {
				criteria.add(Restrictions.eq("student.code", studentCode));
			}

		}
		if (programCoordinatorId != null) {
			criteria.add(Restrictions.eq("coordinator.id", programCoordinatorId));
		}
		// The name filter needs both a search type and a name; an unrecognised type adds nothing.
		// ilike with ANYWHERE is case-insensitive and matches inside the field, so "ann" finds
		// "Joanna".
		if (studentSearchType != null && !studentSearchType.isEmpty()) {
			if (studentName != null && !studentName.isEmpty()) {
				switch (studentSearchType) {
				case "First Name":
					criteria.add(Restrictions.ilike("student.firstName", studentName, MatchMode.ANYWHERE));
					break;
				case "Middle Name":
					criteria.add(Restrictions.ilike("student.middleName", studentName, MatchMode.ANYWHERE));
					break;
				case "Last Name":
					criteria.add(Restrictions.ilike("student.lastName", studentName, MatchMode.ANYWHERE));
					break;
				default:
					break;
				}
			}
		}
		// Only these four strings restrict the status. Any other non-empty value leaves status
		// unrestricted, so records of every status come back.
		if (status != null && !status.isEmpty()) {
			if (status.equals("IN_PROCESS")) {
				criteria.add(Restrictions.eq("passingOutStatus", PassingOutStatus.IN_PROCESS));
			} else if (status.equals("PENDING")) {
				criteria.add(Restrictions.eq("passingOutStatus", PassingOutStatus.PENDING));
			} else if (status.equals("PASSED_OUT")) {
				criteria.add(Restrictions.eq("passingOutStatus", PassingOutStatus.PASSED_OUT));
			} else if (status.equals("REJECTED")) {
				criteria.add(Restrictions.eq("passingOutStatus", PassingOutStatus.REJECTED));
			}
		}

		// Both date bounds are inclusive, and either can be given without the other.
		if (effectiveFromDate != null) {
			criteria.add(Restrictions.ge("effectiveDate", effectiveFromDate));
		}

		if (effectiveToDate != null) {
			criteria.add(Restrictions.le("effectiveDate", effectiveToDate));
		}

		// Each flag filters only when non-null. Null accepts either value, while FALSE selects
		// only records whose flag is false.
		if (isDocumentPending != null) {
			criteria.add(Restrictions.eq("isDocumentPending", isDocumentPending));
		}

		if (isPaymentPending != null) {
			criteria.add(Restrictions.eq("isPaymentPending", isPaymentPending));
		}

		if (isRefundPending != null) {
			criteria.add(Restrictions.eq("isRefundPending", isRefundPending));
		}

		if (isDocumentReturned != null) {
			criteria.add(Restrictions.eq("isDocumentReturned", isDocumentReturned));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// Keys are entity property paths and values are the WSPassingOutGridModel property names
		// they map to. A map holds one value per key, so the later put of student.id under
		// studentId replaces the studentCode entry made here.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "completionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.id", "studentCode");
		projections.put("student.code", "studentCodeStr");
		projections.put("student.printName", "studentName");
		projections.put("student.lastName", "studentLastName");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("effectiveDate", "effectionTransferDate");

		projections.put("effectivePassoutCommunicationDate", "effectivePassoutCommunicationDate");
		projections.put("passingOutStatus", "status");
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("person.id", "personId");
		projections.put("batch.id", "batchId");
		projections.put("passoutEligibility", "passoutEligibility");
		projections.put("decisionNumber", "decisionNumber");
		projections.put("whetherPublish", "whetherPublish");
		projections.put("passOutPath", "passOutPath");
		projections.put("program.graduationCertificateToBePrint", "code");
		projections.put("user1.printName", "rejectedBy");
		projections.put("user2.printName", "effectiveDateChangedBy");
		projections.put("rejectedRemark", "rejectedRemark");
		projections.put("coordinator.code", "coordinatorCode");
		projections.put("coordinator.printName", "coordinatorName");
		// The two joined collections multiply the rows per record, so the counts use countDistinct
		// and grouping on id folds the rows to one per record. For example, 3 checklist entries
		// and 2 certificates give 6 joined rows, which become one row with checkList 3 and
		// certificate 2.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.countDistinct("completionChecklistItems.id"), "checkList");
		proList.add(Projections.countDistinct("certificate.id"), "certificate");
		// The projection map holds one alias per path, so the second alias of student.id is added here.
		proList.add(Projections.property("student.id"), "studentCode");

		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSPassingOutGridModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<WSPassingOutReportModel> findPassingOutDetailsReport(Long academyLocationId, Long programId,
			Long batchId, DataListCriteria dataListCriteria) {
		// Every join is left outer, but the section-not-null restriction still drops records
		// without a section. Location is matched through the program, not the admission as in the
		// grid query.
		Criteria criteria = this.getCriteria(PassingOut.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.affiliatedUniversity", "affiliatedUniversity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.add(Restrictions.eq("passingOutStatus", PassingOutStatus.PASSED_OUT));
		criteria.add(Restrictions.isNotNull("section.id"));

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("effectiveDate", "effectivePassOutDate");
		projections.put("genderCSM.value", "gender");
		projections.put("person.birthDate", "dateOfBirth");
		projections.put("person.birthPlace", "birthPlace");
		projections.put("affiliatedUniversity.value", "germanPartnerUniversity");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("admission.id", "admissionId");
		projections.put("section.id", "sectionId");
		projections.put("period.id", "periodId");
		projections.put("modeOfDelivery.value", "modeOfDelivery");
		projections.put("admission.code", "admissionCode");

		ProjectionList proList = Projections.projectionList();

		// Grouping on id keeps one row per passing-out record even if a joined path returns more
		// than one row.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSPassingOutReportModel.class);

		return this.executeCriteria(criteria);
	}
	
	/**
	 * Counts the rows the report selects, with the same aliases and restrictions but no
	 * dataListCriteria. A join or filter changed in only one of the two methods makes the count
	 * and the report disagree.
	 */
	@Override
	public Long findPassingOutDetailsReportCount(Long academyLocationId, Long programId,
			Long batchId) {
		Criteria criteria = this.getCriteria(PassingOut.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.affiliatedUniversity", "affiliatedUniversity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.add(Restrictions.eq("passingOutStatus", PassingOutStatus.PASSED_OUT));
		criteria.add(Restrictions.isNotNull("section.id"));

		// A rowCount projection returns a single Long, so uniqueResult yields the number directly.
		criteria.setProjection(Projections.rowCount());
		
		return (Long) criteria.uniqueResult();
	}

	@Override
	public List<PassingOut> findByCompletionIds(List<Long> completionIds) {
		Criteria criteria = this.getCriteria(PassingOut.class);
		// A null or empty id list returns an immutable empty list without running any query. This
		// also avoids an IN restriction with no values.
		if (completionIds != null && !completionIds.isEmpty()) {
			criteria.add(Restrictions.in("id", completionIds));
			return this.executeCriteria(criteria);
		}
		return Collections.emptyList();
	}

	/**
	 * Finds the record for the four ids that is not yet PASSED_OUT. Returns null when there is
	 * none, and Hibernate throws NonUniqueResultException if more than one distinct record
	 * qualifies.
	 */
	@Override
	public PassingOut findStudentCompletionDetails(Long programId, Long batchId,
			Long studentId, Long admissionId) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq(PROGRAM_ID, programId));
		criteria.add(Restrictions.eq(BATCH_ID, batchId));
		criteria.add(Restrictions.eq(STUDENT_ID, studentId));
		criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		criteria.add(Restrictions.ne("passingOutStatus", PassingOutStatus.PASSED_OUT));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (PassingOut) criteria.uniqueResult();
	}

	@Override
	public WSPassingOutGridModel findPassingOutStatus(Long batchId,
			Long programId, Long studentId) {
		// Each null id drops its filter. setMaxResults(1) lets uniqueResult return one row even
		// when several records match. No order is set, so the database decides which of several
		// matches comes back. Only status is listed in the projection map.
		Criteria criteria = this.getCriteria(PassingOut.class);
		criteria.createAlias("program", "program");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("student", "student");

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("passingOutStatus", "status");

		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.groupProperty("id"));
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSPassingOutGridModel.class);
		return (WSPassingOutGridModel) criteria.uniqueResult();
	}
	
	@Override
	public WSPassingOutGridModel findPassingOutDate(Long admissionId) {
		// With a null admission id there is no filter, and one record of any admission is
		// returned. Otherwise the status and effective date of one record for that admission are
		// projected.
		Criteria criteria = this.getCriteria(PassingOut.class);
		criteria.createAlias("admission", "admission");
	
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
	
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("passingOutStatus", "status");
		projections.put("effectiveDate", "effectionTransferDate");
		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.groupProperty("id"));
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSPassingOutGridModel.class);
		return (WSPassingOutGridModel) criteria.uniqueResult();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	  public List<ExamNameValueModel> findAllEligibleStudentsForPassout() {
	    // Lists students who have a section, are in the last period of their program, and have no
	    // passing-out row. Completions are left-joined on admission and batch, and passing_outs on
	    // the completion. Keeping rows where po.completionId is null admits both students with no
	    // completion and students whose completion has no passing-out row.
	    StringBuffer sqlQuery = new StringBuffer();

	    sqlQuery.append("SELECT DISTINCT");
	    sqlQuery.append(" pbs.admissionId AS admissionId,");
	    sqlQuery.append(" pbs.programBatchId AS batchId,");
	    sqlQuery.append(" pbpc.id as periodId,");
	    // Because program_group is a left join, value is null when the program has no group.
	    sqlQuery.append(" pg.groupName AS value,");
	    sqlQuery.append(" adm.studentId AS studentId,");
	    sqlQuery.append(" pbs.sectionId AS sectionId,");
	    sqlQuery.append(" program.id AS programId");
	    sqlQuery.append(" FROM program_batch_students pbs ");
	    sqlQuery.append(" JOIN admission adm ");
	    sqlQuery.append(" ON adm.id = pbs.admissionId ");
	    sqlQuery.append(" JOIN prog_batch_period_config pbpc ");
	    sqlQuery.append(" ON pbpc.id = pbs.progBatchPeriodConfigId ");
	    sqlQuery.append(" JOIN batches batch ");
	    sqlQuery.append(" ON batch.id = pbpc.programBatchId ");
	    sqlQuery.append(" JOIN programs program ");
	    sqlQuery.append(" ON program.id = batch.programId ");
	    sqlQuery.append(" LEFT JOIN program_group pg ");
	    sqlQuery.append(" ON pg.id = program.programGroupId ");
	    sqlQuery.append(" LEFT JOIN completions c ");
	    sqlQuery.append(" ON c.admissionId = pbs.admissionId ");
	    sqlQuery.append(" AND c.batchId = pbs.programBatchId ");
	    sqlQuery.append(" LEFT JOIN passing_outs po ");
	    sqlQuery.append(" ON c.id = po.completionId ");
	    // DISTINCT collapses repeated rows, for example when one admission and batch has several
	    // completions without a passing-out row.
	    sqlQuery.append(" WHERE pbpc.isLastPeriodOfProgram IS TRUE ");
	    sqlQuery.append(" AND po.completionId IS NULL ");
	    sqlQuery.append(" AND pbs.sectionId IS NOT NULL ");

	    Session session = this.getCrntSession();
	    SQLQuery query = session.createSQLQuery(sqlQuery.toString());
	    // Each addScalar gives a column its Hibernate type, so aliasToBean can set Long and String
	    // properties on ExamNameValueModel. The SQL aliases must match that bean's property names.
	    return query.addScalar("admissionId", LongType.INSTANCE)
	        .addScalar("studentId", LongType.INSTANCE).addScalar("programId", LongType.INSTANCE)
	        .addScalar("batchId", LongType.INSTANCE).addScalar("periodId", LongType.INSTANCE)
	        .addScalar("sectionId", LongType.INSTANCE).addScalar("value", StringType.INSTANCE)
	        .setResultTransformer(Transformers.aliasToBean(ExamNameValueModel.class)).list();
	  }
	
	/**
	 * Unlike findStudentCompletionDetails, no status is excluded. Any null id returns null without
	 * querying. setMaxResults(1) makes uniqueResult return one record instead of throwing when
	 * several match.
	 */
	@Override
	public PassingOut getPassoutEntity(Long programId, Long batchId, Long studentId, Long admissionId) {
	    if (programId != null && batchId != null 
	            && studentId != null && admissionId != null) {
	        Criteria criteria = this.getCriteria();
	        criteria.add(Restrictions.eq(PROGRAM_ID, programId));
	        criteria.add(Restrictions.eq(BATCH_ID, batchId));
	        criteria.add(Restrictions.eq(STUDENT_ID, studentId));
	        criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
	        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
	        criteria.setMaxResults(1);
	        return (PassingOut) criteria.uniqueResult();
	    } else {
	        return null;
	    }
	}
}
