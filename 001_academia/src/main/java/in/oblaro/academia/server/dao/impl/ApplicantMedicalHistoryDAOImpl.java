/*
 * Reads an applicant's medical history records, and the medical condition types, through Hibernate
 * Criteria. Records are matched by person, by record id or by a list of application ids.
 * findByApplicantPersonId, findTotalCount, findById and findByApplicantIds exclude rows flagged
 * isDeleted, while findAllByApplicantPersonId and findApplicantMedicalHistoryById do not.
 * findTotalCount uses the same isDeleted and person restrictions as findByApplicantPersonId.
 * findByApplicantIds turns its result into a map keyed by application id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantMedicalHistoryDAO;
import in.oblaro.academia.server.entity.ApplicantMedicalHistory;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.MedicalConditionType;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.LinkedHashSet;
import java.util.List;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantMedicalHistoryDAO")
public class ApplicantMedicalHistoryDAOImpl extends GenericDAOImpl<ApplicantMedicalHistory, Long> implements ApplicantMedicalHistoryDAO {

	public ApplicantMedicalHistoryDAOImpl() {
		super(ApplicantMedicalHistory.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicantMedicalHistory> findByApplicantPersonId(Long personId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ApplicantMedicalHistory.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public Long findTotalCount(Long personId) {
		Criteria criteria = getCriteria(ApplicantMedicalHistory.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		// The row count comes back as a Number, is narrowed to an int and is then widened to a
		// Long, so 7 matching records return 7L.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	@Override
	public ApplicantMedicalHistory findById(Long id) {
		Criteria criteria = getCriteria(ApplicantMedicalHistory.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("id",id));
		// uniqueResult returns null when no undeleted record has this id.
		return (ApplicantMedicalHistory) criteria.uniqueResult();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<MedicalConditionType> findAllMedicalConditionTypes() {
		Criteria criteria = getCriteria(MedicalConditionType.class);
		// This query is not on this DAO's entity; it reads MedicalConditionType on its own, sorted
		// by value.
		criteria.addOrder(Order.asc("value"));
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicantMedicalHistory> findAllByApplicantPersonId(Long personId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);
		// There is no isDeleted restriction here, so records flagged deleted are included.
		criteria.add(Restrictions.eq("person.id", personId));
		return criteria.list();
	}

	@Override
	public ApplicantMedicalHistory findApplicantMedicalHistoryById(Long medicalHistoryId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", medicalHistoryId));
		return (ApplicantMedicalHistory) criteria.uniqueResult();
	}

	@Override
	public MultiMap findByApplicantIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(ApplicantMedicalHistory.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// Joining the person's application collection yields one row per matching application, so
		// a record whose person has two listed applications comes back twice.
		criteria.createAlias("person.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.in("application.id",applicationIds));
		List<ApplicantMedicalHistory> list = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		// Hibernate returns the same instance for the same row within a session, so the
		// LinkedHashSet drops those repeats and keeps query order. For example, a record for a
		// person with applications 5 and 9, queried with [5, 9], appears twice in list, once in
		// the set, and ends up under both keys 5 and 9.
		new LinkedHashSet<>(list).forEach(a -> {
			// Each record is put once under every application of the person whose id is in
			// applicationIds.
			for (Object o : a.getPerson().getApplication()) {
				Application application = (Application) o;
				// The person's applications that are not in applicationIds are skipped, so no key
				// outside the requested ids appears.
				if (applicationIds.contains(application.getId())) {
					map.put(application.getId(), a);
				}
			}
		});
		return map;
	}
}
