/*
 * Reads WorkExperience records for a person, filtering out soft-deleted rows through the isDeleted
 * flag. The paged list and the count apply the same person and isDeleted filters, so the count
 * matches the total of rows the paged query walks through. The class also returns single
 * experiences by id and the full ExperienceType lookup list.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.WorkExperienceDAO;
import in.oblaro.academia.server.entity.ExperienceType;
import in.oblaro.academia.server.entity.WorkExperience;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("workExperienceDAO")
public class WorkExperienceDAOImpl extends GenericDAOImpl<WorkExperience, Long> implements WorkExperienceDAO {

	public WorkExperienceDAOImpl() {
		super(WorkExperience.class);
	}

	/**
	 * Left outer joins keep an experience that has no person, experienceType or industry set, so
	 * missing lookups do not drop the row.
	 */
	@Override
	public List<WorkExperience> findByPersonId(Long personId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("experienceType", "experienceType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("industry", "industry", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("isDeleted", false));
		// Ordering is added before pagination so each page is a stable slice sorted from the
		// latest joining date down.
		criteria.addOrder(Order.desc("joiningDate"));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return criteria.list();
	}

	@Override
	public Long count(Long personId) {
		Criteria criteria = getCriteria();		
		criteria.add(Restrictions.eq("person.id", personId));
		// countDistinct on id returns one number; with no joins here each matching row is counted
		// once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.add(Restrictions.eq("isDeleted", false));
		// uniqueResult of a count projection is a Number, whatever the database's numeric type, so
		// it is widened to long here.
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public List<ExperienceType> findAllExperienceType() {
		// Queries the ExperienceType entity instead of the DAO's own type, with no filter and no
		// order.
		Criteria criteria = getCriteria(ExperienceType.class);
		return criteria.list();
	}

	@Override
	public List<WorkExperience> findAllByPersonId(Long personId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("isDeleted", false));
		return criteria.list();		
	}

	@Override
	public WorkExperience findWorkExperienceById(Long workExperienceId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("experienceType", "experienceType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("industry", "industry", JoinType.LEFT_OUTER_JOIN);	
		criteria.add(Restrictions.eq("id", workExperienceId));
		return (WorkExperience)criteria.uniqueResult();
	}

}
