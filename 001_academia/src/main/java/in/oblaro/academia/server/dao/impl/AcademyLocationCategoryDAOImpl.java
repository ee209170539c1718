/*
 * Reads the mappings between academy locations and library categories: the distinct category ids
 * for a location, their count, and the id of a single location-category mapping row.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AcademyLocationCategoryDAO;
import in.oblaro.academia.server.entity.AcademyLocationKohaCategories;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value="academyLocationCategoryDAO")
public class AcademyLocationCategoryDAOImpl extends GenericDAOImpl<AcademyLocationKohaCategories, Long> implements AcademyLocationCategoryDAO {
	
	public AcademyLocationCategoryDAOImpl() {
		super(AcademyLocationKohaCategories.class);
	}

	@Override
	public long findCategoryRowCount(Long academyLocationId) {
		Criteria criteria = getCriteria(AcademyLocationKohaCategories.class);
		criteria.add(Restrictions.eq("location.id", academyLocationId));
		criteria.setProjection(Projections.distinct(Projections.property("categories.id")));
		Integer totalRecord= ((Number) criteria.setProjection(Projections.countDistinct("categories.id")).uniqueResult()).intValue();
		return Long.valueOf(totalRecord);
	}

	@Override
	public List<Long> findAllMappedBranch(Long academyLocationId) {
		Criteria criteria = getCriteria(AcademyLocationKohaCategories.class);
		criteria.add(Restrictions.eq("location.id", academyLocationId));
		criteria.setProjection(Projections.distinct(Projections.property("categories.id")));
		return executeCriteria(criteria);
	}

	@Override
	public Long findCategoryhMappingInAcademyLocation(Long categoryId, Long academyLocationId) {
		Criteria criteria = getCriteria(AcademyLocationKohaCategories.class);
		criteria.setProjection(Projections.distinct(Projections.property("this.id")));
		if (null != academyLocationId) {
			criteria.add(Restrictions.eq("location.id", academyLocationId));
		}
		if(null != categoryId) {
			criteria.add(Restrictions.eq("categories.id", categoryId));
		}
		List<Long> list = criteria.list();
		if (list.size() != 1)
			return 0l;
		else
			return list.get(0);
	}
	
	
}
