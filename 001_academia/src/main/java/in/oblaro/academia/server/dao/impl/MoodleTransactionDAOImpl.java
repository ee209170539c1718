/*
 * Reads Moodle synchronisation data for the Academia side. Queries on MoodleTransaction select
 * rows by transaction type and academia id, or turn applicant rows into a map from academia id to
 * Moodle id. Other methods query MoodleUser, StudentCourseMapping and MoodleDeEnrollment by
 * academy location and last update. Two methods call stored procedures whose result columns are
 * copied into report beans. Each method builds its own query, so the methods share no state and
 * need no call order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.MoodleTransactionType;
import in.oblaro.academia.server.dao.MoodleTransactionDAO;
import in.oblaro.academia.server.entity.MoodleDeEnrollment;
import in.oblaro.academia.server.entity.MoodleTransaction;
import in.oblaro.academia.server.entity.MoodleUser;
import in.oblaro.academia.server.entity.StudentCourseMapping;
import in.oblaro.academia.server.model.StudentDetailForMoodleGrade;
import in.oblaro.academia.server.model.StudentDetailForMoodleMarksGrades;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * DAO Impl class for {@link MoodleTransaction}
 *
 */
@Repository("moodleTransactionDAO")
public class MoodleTransactionDAOImpl extends GenericDAOImpl<MoodleTransaction, Long> implements MoodleTransactionDAO {

	public MoodleTransactionDAOImpl() {
		super(MoodleTransaction.class);
	}

	@Override
	public MoodleTransaction findByAcademiaID(MoodleTransactionType trnsactionType, Long ID) {
		Criteria criteria = getCriteria();
		// Type and academia id together select the row; uniqueResult returns null when none
		// matches and throws if several distinct rows do.
		criteria.add(Restrictions.eq("moodleTransactionType", trnsactionType));
		criteria.add(Restrictions.eq("academiaId", ID));
		return (MoodleTransaction) criteria.uniqueResult();
	}

	@Override
	public List<MoodleTransaction> getStudentIdBsedOnMoodleTransactionType() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("moodleTransactionType", MoodleTransactionType.STUDENT));
		return executeCriteria(criteria);
	}

	@Override
	public List<MoodleTransaction> getCourseIdBsedOnMoodleTransactionType() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("moodleTransactionType", MoodleTransactionType.COURSE));
		return executeCriteria(criteria);
	}

	@Override
	public Map<Long , Long> findApplicantMoodleId() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("moodleTransactionType", MoodleTransactionType.APPLICANT));
		// Each entry maps a property to the alias it is projected under: academiaId comes back as
		// applicationId, and moodleId keeps its name.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academiaId", "applicationId");
		projections.put("moodleId", "moodleId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		// With the projection in place, each result row is read as a map keyed by those aliases,
		// not as a MoodleTransaction entity.
		List<Map> listOfMap = executeCriteria(criteria);

		Map<Long , Long> applicantToMoodle = new HashMap<Long ,Long>(0);
		for (Map map : listOfMap) {
			// If two rows share an applicationId, the later row's moodleId replaces the earlier
			// one; when there are no rows, the map stays empty.
			applicantToMoodle.put((Long)map.get("applicationId"), (Long)map.get("moodleId"));
		}
		return applicantToMoodle;
	}

	@Override
	public List<MoodleUser> findMoodleUsers(Long academyLocationId, Date lastUpdate) {
		// Queries the MoodleUser entity rather than this DAO's own type; lastUpdate is inclusive,
		// so a user updated exactly at lastUpdate is returned.
		Criteria criteria = getCriteria(MoodleUser.class);
		criteria.add(Restrictions.eq("academylocationid", academyLocationId));
		criteria.add(Restrictions.ge("lastUpdate", lastUpdate));
		return criteria.list();
	}

	@Override
	public List<StudentCourseMapping> findStudentFacultCourseMapping(Long academyLocationId, Date lastUpdate) {
		Criteria criteria = getCriteria(StudentCourseMapping.class);
		criteria.add(Restrictions.eq("academylocationid", academyLocationId));
		// A mapping counts as changed when either detail timestamp is at or after lastUpdate, so a
		// row with an older detail_lastupdate1 but a detail_lastupdate2 equal to lastUpdate is
		// still included.
		criteria.add(Restrictions.or(Restrictions.ge("detail_lastupdate1", lastUpdate), Restrictions.ge("detail_lastupdate2", lastUpdate)));
		return criteria.list();
	}

	@Override
	public List<MoodleDeEnrollment> findStudentFacultCourseUnMapping(Long academyLocationId) {
		Criteria criteria = getCriteria(MoodleDeEnrollment.class);
		// There is no time filter here, so every de-enrollment row for the location is returned.
		criteria.add(Restrictions.eq("academy_locationid", academyLocationId));
		return criteria.list();
	}

	@Override
	public List<StudentDetailForMoodleGrade> getStudentDetailForMoodleGrade(Long academyLocationId) {
		// Runs as a native SQL CALL to a stored procedure, binding the location id as a named
		// parameter.
		String hql = "CALL getStudentDetailForMoodleGrade(:academyLocationId);";
		Query query = getCrntSession().createSQLQuery(hql)
				.setParameter("academyLocationId", academyLocationId)
				.setResultTransformer(Transformers.aliasToBean(StudentDetailForMoodleGrade.class));
		return query.list();
	}

	@Override
	public List<StudentDetailForMoodleMarksGrades> getStudentDetailForMoodleMarksGrades(Long academyLocationId) {
		String hql = "CALL getDetailsForMoodleMarksGrades(:academyLocationId);";
		Query query = getCrntSession().createSQLQuery(hql)
				.setParameter("academyLocationId", academyLocationId)
				.setResultTransformer(Transformers.aliasToBean(StudentDetailForMoodleMarksGrades.class));
		return query.list();
	}
}
