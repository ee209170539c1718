/*
 * Selects queued sponsor statement emails that still need sending, and looks up document paths
 * already recorded for a student. The queue query keeps rows whose status is FAILED or PENDING in
 * the requested language. It joins from each row's student through admissions, batch enrolment,
 * person, location, seat configuration, batch, program, category and group, and keeps only active,
 * current enrolments. Chosen ids and fields are then handed with StatementEmailSettingJapserModel
 * to DAOUtil for shaping. The second query returns one stored documentPath for a student and
 * statement filter, or null when none is set.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SendAccountStmtToSponsorDAO;
import in.oblaro.academia.server.entity.SendAccountStmtToSponsor;
import in.oblaro.academia.server.model.StatementEmailSettingJapserModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("sendAccountStmtToSponsorDAO")
public class SendAccountStmtToSponsorDAOImpl extends GenericDAOImpl<SendAccountStmtToSponsor, Long>
		implements SendAccountStmtToSponsorDAO {

	public SendAccountStmtToSponsorDAOImpl() {
		super(SendAccountStmtToSponsor.class);
	}

	@Override
	public List<StatementEmailSettingJapserModel> findSponsorDataToSendStatementReport(String language) {
		final Criteria criteria = getCriteria(SendAccountStmtToSponsor.class);

		//Apply the join on tables
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		// Inner joins drop queue rows whose student lacks an admission, enrolment, location, seat
		// configuration, batch, program, category or group.
		criteria.createAlias("student.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		// This is the only outer join, so students whose person has no correspondence language
		// still qualify.
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);

		//Query to fetch data for the status list PENDING and FAILED
		final List<String> statusList = new ArrayList<>();
		statusList.add("FAILED");
		statusList.add("PENDING");

		// FAILED rows are included alongside PENDING, so entries whose earlier send failed are
		// picked up again.
		criteria.add(Restrictions.in("status", statusList));
		criteria.add(Restrictions.eq("language", language));
		//Add the required joints to add the filters
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		// Together with the next two restrictions, this keeps only enrolment rows in the current
		// period and section that have no exit date, that is, students still enrolled.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		// Keys are property paths through the aliases above. Each value is the name paired with
		// that path when DAOUtil is given StatementEmailSettingJapserModel.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.id", "studentId");
		projections.put("student.code", "userId");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("person.id", "personId");
		projections.put("sponsorContact.id", "sponsorContactId");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("accountingYear.id", "accountingYearId");
		projections.put("statementFrom", "statementFrom");
		projections.put("statementTo", "statementTo");
		projections.put("emailType", "emailType");
		projections.put("language", "language");
		projections.put("statementEmailFilterId", "statementEmailFilterId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("seatType.id", "seatTypeId");
		criteria.setProjection(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, StatementEmailSettingJapserModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public String findDocumentPathForSameStudent(final Long studentId, final Long statementEmailFilterId) {
		final Criteria criteria = getCriteria(SendAccountStmtToSponsor.class);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("statementEmailFilterId", statementEmailFilterId));
		// Only rows that already hold a document path count, so the result is null when none has
		// been stored for this student and filter.
		criteria.add(Restrictions.isNotNull("documentPath"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setProjection(Projections.property("documentPath"));
		// Capping the query at one row lets uniqueResult return a single path even when several
		// rows match the student and filter.
		criteria.setMaxResults(1);
		return (String) criteria.uniqueResult();
	}

}
