/*
 * Criteria lookups for GradeType records, which carry each grade type and its special and
 * secondary flags. Each method builds its own Criteria, filters by type name or flag, and sorts by
 * gradeType ascending where a list is returned.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.GradeTypeDAO;
import in.oblaro.academia.server.entity.GradeType;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("gradeTypeDAO")
public class GradeTypeDAOImpl extends GenericDAOImpl<GradeType, Long> implements GradeTypeDAO {

	public GradeTypeDAOImpl() {
		super(GradeType.class);
	}

	@Override
	public GradeType findByGradeType(String gradeType) {
		Criteria criteria = getCriteria(GradeType.class);
		
		// Exact match; null when no row matches, and uniqueResult throws if several rows share the
		// type.
		criteria.add(Restrictions.eq("gradeType", gradeType));
		
		return (GradeType) criteria.uniqueResult();
	}
	
	@Override
	public List<GradeType> findSpecialGradeType() {
		// Uses the base class's no-argument getCriteria; findSpecialGradeTypes below runs the same
		// query.
		Criteria criteria =getCriteria();
		
		criteria.add(Restrictions.eq("whetherSpecialGrade",true));
		criteria.addOrder(Order.asc("gradeType"));
		
		return executeCriteria(criteria);
	
	}
	
	@Override
	public List<GradeType> findAll() {
		Criteria criteria = getCriteria(GradeType.class);
		criteria.addOrder(Order.asc("gradeType"));
		return executeCriteria(criteria);
	}

	@Override
	public List<GradeType> findSpecialGradeTypes() {
		Criteria criteria =getCriteria();
		
		criteria.add(Restrictions.eq("whetherSpecialGrade",true));
		criteria.addOrder(Order.asc("gradeType"));
		
		return executeCriteria(criteria);
		
	}
	
	@Override
	public List<GradeType> findAll(String query) {
		Criteria criteria = getCriteria(GradeType.class);
		// A null or empty query returns all types; otherwise any type containing the text,
		// ignoring case.
		if (StringUtils.isNotEmpty(query)) {
			criteria.add(Restrictions.ilike("gradeType", query, MatchMode.ANYWHERE));
        }
		criteria.addOrder(Order.asc("gradeType"));
		return executeCriteria(criteria);
	}
	
	@Override
	public List<String> findSecondaryGradeTypes(List<String> gradeType) {
	    Criteria criteria = getCriteria();

	    criteria.add(Restrictions.eq("whetherSecondaryGrade", true));	
	    // Returns only the names from the given list that are flagged secondary, and the null
	    // check below falls back to an empty list.
	    criteria.add(Restrictions.in("gradeType", gradeType));	

	    criteria.setProjection(Projections.property("gradeType"));
	    
	    List<String> result = criteria.list();

	    return (result != null) ? result : Collections.emptyList();
	}
}
