/*
 * Criteria lookups for GradeGroup: findAll returns every group unfiltered, and findById matches on
 * the primary key, returning null when no group has that id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.GradeGroupDAO;
import in.oblaro.academia.server.entity.GradeGroup;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "gradeGroudDAO")
public class GradeGroupDAOImpl extends GenericDAOImpl<GradeGroup, Long> implements GradeGroupDAO {

	public GradeGroupDAOImpl() {
		super(GradeGroup.class);
	}

	@Override
	public List<GradeGroup> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(GradeGroup.class);
		// Runs the criteria directly with list rather than through executeCriteria.
		return criteria.list();
	}

	@Override
	public GradeGroup findById(Long id) {
		Criteria criteria = getCriteria(GradeGroup.class);
		criteria.add(Restrictions.eq("id", id));

		return (GradeGroup) criteria.uniqueResult();
	}

}
