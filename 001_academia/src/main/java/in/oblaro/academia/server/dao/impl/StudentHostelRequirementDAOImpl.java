/*
 * Reads student hostel requirements and deletes their hostel detail rows. Reads skip requirements
 * flagged isDeleted, and all detail rows of a requirement can be removed in one bulk HQL
 * statement.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentHostelRequirementDAO;
import in.oblaro.academia.server.entity.StudentHostelRequirement;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository(value = "studentHostelRequirementDAO")
public class StudentHostelRequirementDAOImpl extends GenericDAOImpl<StudentHostelRequirement, Long>
		implements StudentHostelRequirementDAO {

	public StudentHostelRequirementDAOImpl() {
		super(StudentHostelRequirement.class);
	}

	/**
	 * Returns non-deleted requirements with their person and hostel details, newest lastUpdate
	 * first. A null or non-positive personId drops the person filter, and the inner join on person
	 * excludes requirements without one. The distinct transformer folds rows repeated by the
	 * details collection join.
	 */
	@Override
	public List<StudentHostelRequirement> findByPersonId(Long personId, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("studentHostelDetails", "studentHostelDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentHostelDetails.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentHostelDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isDeleted", false));
		if (personId != null && personId > 0) {
			criteria.add(Restrictions.eq("person.id", personId));
		}
		criteria.addOrder(Order.desc("lastUpdate"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Runs in a read-only transaction that joins the caller's transaction if one exists; returns
	 * null when the id is absent or the requirement is flagged deleted.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentHostelRequirement findById(Long id) {

		final Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("id", id));
		return (StudentHostelRequirement) criteria.uniqueResult();
	}

	@Override
	public void deleteAllStudentHostelDetails(Long studentHostelRequirementId) {
		// A null id deletes nothing. The statement runs directly in the database, so
		// StudentHostelDetails objects already loaded in the current session are not updated or
		// removed from it.
		if (studentHostelRequirementId != null) {
			final String hql = "DELETE FROM StudentHostelDetails a  WHERE a.studentHostelRequirement.id =:studentHostelRequirementId ";
			Query query = getCrntSession().createQuery(hql);
			query.setParameter("studentHostelRequirementId", studentHostelRequirementId);
			query.executeUpdate();

		}

	}
}
