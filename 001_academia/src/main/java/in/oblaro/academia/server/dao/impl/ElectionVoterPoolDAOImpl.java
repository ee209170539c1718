/*
 * Queries an election's voter pool through Hibernate Criteria. Each pool row ties an election to a
 * voter and carries a weightage and a voting action. Three listing queries feed paged grids for
 * student, staff and external-user voters: each joins the voter's own record, optionally filters
 * by a case-insensitive substring, projects flat columns plus the election's admin capture window,
 * pages via DAOUtil and maps rows onto a web-service bean by alias. The other queries return an
 * election's person ids, one external user's voting action, and pool entities filtered on voting
 * end and action VOTE.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.VotingActionEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSElectionVoterPoolGrid;
import in.oblaro.academia.common.wsentity.WSStaffElectionVoterPoolGrid;
import in.oblaro.academia.common.wsentity.WSVoterPoolExternalUser;
import in.oblaro.academia.server.dao.ElectionVoterPoolDAO;
import in.oblaro.academia.server.entity.ElectionVoterPool;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("electionVoterPoolDAO")
public class ElectionVoterPoolDAOImpl extends GenericDAOImpl<ElectionVoterPool, Long> implements ElectionVoterPoolDAO {

	public ElectionVoterPoolDAOImpl() {
		super(ElectionVoterPool.class);
	}

	/**
	 * Returns one person id per pool row of the election, without de-duplication; because person
	 * is left-joined, a pool row with no person contributes a null id.
	 */
	@Override
	public List<Long> findVoterIds(Long electionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("election", "election", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("election.id", electionId));
		Projection projection = Projections.property("person.id");
		criteria.setProjection(projection);
		return criteria.list();
	}

	/**
	 * Lists the election's pool rows whose person has at least one student record, as
	 * WSElectionVoterPoolGrid beans. The inner join on person.students drops voters without a
	 * student record. The other joins are left outer, so a missing admission, program, seat
	 * configuration, seat type or batch leaves its column null instead of dropping the row.
	 */
	@Override
	public List<WSElectionVoterPoolGrid> findStudentVoter(Long electionId, DataListCriteria dataListCriteria, String codeName) {

		Criteria criteria = getCriteria();
		criteria.createAlias("election", "election", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.students", "students", JoinType.INNER_JOIN);
		criteria.createCriteria("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);

		// A null or blank codeName skips the search; otherwise the term is wrapped as %term% and
		// matched case-insensitively against any of five student fields, so "ram" matches a
		// printName of "Sriram K" or a code "RAM01".
		if (StringUtils.isNotBlank(codeName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("students.firstName", "%" + codeName + "%"))
					.add(Restrictions.ilike("students.middleName", "%" + codeName + "%"))
					.add(Restrictions.ilike("students.lastName", "%" + codeName + "%"))
					.add(Restrictions.ilike("students.code", "%" + codeName + "%"))
					.add(Restrictions.ilike("students.printName", "%" + codeName + "%"));

			criteria.add(nameDisjunction);
		}

		// Each alias names the WSElectionVoterPoolGrid property that aliasToBean sets from that
		// column, so renaming an alias here requires the matching bean property; an alias with no
		// such property makes the transformer throw.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "electionVoterPoolId");
		projectionList.add(Projections.property("person.id"), "personId");
		projectionList.add(Projections.property("admission.code"), "admissionCode");
		projectionList.add(Projections.property("election.id"), "electionId");
		projectionList.add(Projections.property("students.code"), "studentCode");
		projectionList.add(Projections.property("students.printName"), "studentName");
		projectionList.add(Projections.property("program.programNameToBePrint"), "programName");
		projectionList.add(Projections.property("batch.batchName"), "batchName");
		projectionList.add(Projections.property("seatType.seatName"), "seatName");
		projectionList.add(Projections.property("weightage"), "weightage");
		projectionList.add(Projections.property("votingAction"), "votingAction");
		projectionList.add(Projections.property("election.adminCaptureStartDate"), "adminCaptureStartDate");
		projectionList.add(Projections.property("election.adminCaptureEndDate"), "adminCaptureEndDate");
		projectionList.add(Projections.property("election.adminCaptureStartTime"), "adminCaptureStartTime");
		projectionList.add(Projections.property("election.adminCaptureEndTime"), "adminCaptureEndTime");
		// Groups by the pool row id, so all rows that the student join produces for one pool row
		// fall into one group.
		projectionList.add(Projections.groupProperty("id"));
		criteria.add(Restrictions.eq("election.id", electionId));
		criteria.setProjection(projectionList);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		criteria.setResultTransformer(Transformers.aliasToBean(WSElectionVoterPoolGrid.class));
		return criteria.list();
	}

	/**
	 * Same shape as findStudentVoter for staff voters: the inner join on person.staffs keeps only
	 * persons with a staff record, the search covers five employee fields, and results map onto
	 * WSStaffElectionVoterPoolGrid, with the staff code carried in the employeeId property.
	 */
	@Override
	public List<WSStaffElectionVoterPoolGrid> findStaffVoter(Long electionId, DataListCriteria dataListCriteria, String codeName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("election", "election", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.staffs", "employee", JoinType.INNER_JOIN);

		if (StringUtils.isNotBlank(codeName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("employee.firstName", "%" + codeName + "%"))
					.add(Restrictions.ilike("employee.middleName", "%" + codeName + "%"))
					.add(Restrictions.ilike("employee.lastName", "%" + codeName + "%"))
					.add(Restrictions.ilike("employee.code", "%" + codeName + "%"))
					.add(Restrictions.ilike("employee.printName", "%" + codeName + "%"));

			criteria.add(nameDisjunction);
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "electionVoterPoolId");
		projectionList.add(Projections.property("person.id"), "personId");
		projectionList.add(Projections.property("employee.code"), "employeeId");
		projectionList.add(Projections.property("election.id"), "electionId");
		projectionList.add(Projections.property("employee.printName"), "name");
		projectionList.add(Projections.property("employee.emailId"), "emailId");
		projectionList.add(Projections.property("weightage"), "weightage");
		projectionList.add(Projections.property("votingAction"), "votingAction");
		projectionList.add(Projections.property("election.adminCaptureStartDate"), "adminCaptureStartDate");
		projectionList.add(Projections.property("election.adminCaptureEndDate"), "adminCaptureEndDate");
		projectionList.add(Projections.property("election.adminCaptureStartTime"), "adminCaptureStartTime");
		projectionList.add(Projections.property("election.adminCaptureEndTime"), "adminCaptureEndTime");
		projectionList.add(Projections.groupProperty("id"));
		criteria.add(Restrictions.eq("election.id", electionId));
		criteria.setProjection(projectionList);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		criteria.setResultTransformer(Transformers.aliasToBean(WSStaffElectionVoterPoolGrid.class));
		return criteria.list();
	}

	/**
	 * Lists the election's external-user voters; the inner join drops pool rows without a
	 * voterPoolExternalUser, and the search checks only name and email. Two ids are projected: id
	 * receives the external user's id and electionVoterPoolId the pool row's id.
	 */
	@Override
	public List<WSVoterPoolExternalUser> findExternalUserVoter(Long electionId, DataListCriteria dataListCriteria, String codeName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("election", "election", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voterPoolExternalUser", "voterPoolExternalUser", JoinType.INNER_JOIN);

		if (StringUtils.isNotBlank(codeName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("voterPoolExternalUser.name", "%" + codeName + "%"))
					.add(Restrictions.ilike("voterPoolExternalUser.emailId", "%" + codeName + "%"));
			criteria.add(nameDisjunction);
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("voterPoolExternalUser.id"), "id");
		projectionList.add(Projections.property("id"), "electionVoterPoolId");
		projectionList.add(Projections.property("voterPoolExternalUser.name"), "name");
		projectionList.add(Projections.property("voterPoolExternalUser.phoneCountryCode"), "phoneCountryCode");
		projectionList.add(Projections.property("voterPoolExternalUser.phoneNumber"), "phoneNumber");
		projectionList.add(Projections.property("voterPoolExternalUser.description"), "description");
		projectionList.add(Projections.property("voterPoolExternalUser.emailId"), "emailId");
		projectionList.add(Projections.property("weightage"), "weightage");
		projectionList.add(Projections.property("votingAction"), "votingAction");
		projectionList.add(Projections.property("election.adminCaptureStartDate"), "adminCaptureStartDate");
		projectionList.add(Projections.property("election.adminCaptureEndDate"), "adminCaptureEndDate");
		projectionList.add(Projections.property("election.adminCaptureStartTime"), "adminCaptureStartTime");
		projectionList.add(Projections.property("election.adminCaptureEndTime"), "adminCaptureEndTime");
		projectionList.add(Projections.property("voterPoolExternalUser.url"), "electionVoterPoolUrl");
		projectionList.add(Projections.groupProperty("id"));
		criteria.add(Restrictions.eq("election.id", electionId));
		criteria.setProjection(projectionList);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		criteria.setResultTransformer(Transformers.aliasToBean(WSVoterPoolExternalUser.class));
		return criteria.list();
	}

	/**
	 * Returns a bean holding only the votingAction of the matching pool row; its other properties
	 * stay unset. Each null argument drops its filter, so with all three null every pool row
	 * qualifies. uniqueResult gives null when nothing matches, and Hibernate throws
	 * NonUniqueResultException when several rows do, for example an email present in two elections
	 * while electionId is null.
	 */
	@Override
	public WSVoterPoolExternalUser findVotingStatus(Long externalUserId, String emailId, Long electionId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("election", "election", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voterPoolExternalUser", "voterPoolExternalUser", JoinType.LEFT_OUTER_JOIN);

		if (externalUserId != null) {
			criteria.add(Restrictions.eq("voterPoolExternalUser.id", externalUserId));
		}
		if (emailId != null) {
			criteria.add(Restrictions.eq("voterPoolExternalUser.emailId", emailId));
		}
		if (electionId != null) {
			criteria.add(Restrictions.eq("election.id", electionId));
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("votingAction"), "votingAction");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSVoterPoolExternalUser.class));
		return (WSVoterPoolExternalUser) criteria.uniqueResult();

	}

	/**
	 * Both arguments must be non-null because getTime() is called on each. A row matches when its
	 * end date falls on a day before electionEndDate's day, or when its end date is on or before
	 * electionEndDate and its end time is strictly before electionEndTime.
	 */
	@Override
	public List<ElectionVoterPool> findNotVotedVoter(Calendar electionEndDate, Calendar electionEndTime) {
		Criteria criteria = getCriteria();
		// Inner join, so pool rows without an election never match.
		criteria.createAlias("election", "election", JoinType.INNER_JOIN);
		// Example: with electionEndDate on day D at 14:30, truncation gives D at 00:00, so
		// elections whose votingEndDate is D-1 or earlier match the first branch; one whose
		// votingEndDate is D at 00:00 matches only through the second branch, when its
		// votingEndTime is before electionEndTime.
		criteria.add(Restrictions.or(Restrictions.lt("election.votingEndDate", DateUtils.truncate(electionEndDate.getTime(), Calendar.DATE)),
				Restrictions.and(Restrictions.le("election.votingEndDate", electionEndDate.getTime()),
						Restrictions.lt("election.votingEndTime", electionEndTime.getTime()))));
		criteria.add(Restrictions.eq("votingAction", VotingActionEnum.VOTE));
		// DISTINCT_ROOT_ENTITY removes repeated pool entities from the returned list in memory; it
		// does not change the SQL.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
}
