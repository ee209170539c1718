/*
 * Reads MetaCourse rows, either all of them or the single one whose itemValue equals a given name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MetaCourseDAO;
import in.oblaro.academia.server.entity.MetaCourse;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("metaCourseDAO")
public class MetaCourseDAOImpl extends GenericDAOImpl<MetaCourse, Long> implements MetaCourseDAO {

	public MetaCourseDAOImpl() {
		super(MetaCourse.class);
	}

	@Override
	public List<MetaCourse> findAll() {
		final Criteria criteria = this.getCriteria(MetaCourse.class);
		// No ordering is added, so rows come back in database order.
		return criteria.list();
	}

	@Override
	public MetaCourse findByName(String metaCourseName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("itemValue", metaCourseName));
		// Exact, case-sensitive match on itemValue; returns null for no match and throws if two
		// rows share the name.
		return (MetaCourse) criteria.uniqueResult();
	}
}
