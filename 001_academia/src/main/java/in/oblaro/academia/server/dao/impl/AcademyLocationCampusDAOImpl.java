/*
 * Looks up the campus mappings of academy locations, joining each mapping to its location and
 * campus.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AcademyLocationCampusDAO;
import in.oblaro.academia.server.entity.AcademyLocationCampus;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "academyLocationCampusDAO")
public class AcademyLocationCampusDAOImpl extends GenericDAOImpl<AcademyLocationCampus, Long> implements AcademyLocationCampusDAO {
	public AcademyLocationCampusDAOImpl() {
		super(AcademyLocationCampus.class);
	}

	@Override
	public List<AcademyLocationCampus> findCampusByAcademyLocation(Long id) {
		Criteria criteria = getCriteria(AcademyLocationCampus.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("campus", "campus", JoinType.INNER_JOIN);
		if (id != null)
			criteria.add(Restrictions.eq("academyLocation.id", id));
		return criteria.list();
	}

}
