/*
 * Fetches the addresses recorded for one alumni person, matched on the alumniPerson id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AlumniAddressDAO;
import in.oblaro.academia.server.entity.AlumniAddress;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("alumniAddressDAO")
public class AlumniAddressDAOImpl extends GenericDAOImpl<AlumniAddress, Long> implements AlumniAddressDAO {

	public AlumniAddressDAOImpl() {
		super(AlumniAddress.class);
	}

	/**
	 * The city join is a left outer join, so addresses with no city are still returned; an unknown
	 * person id gives an empty list.
	 */
	@Override
	public List<AlumniAddress> findAddressDetailsByAlumniPersonId(Long alumniPersonId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("alumniPerson.id", alumniPersonId));
		return criteria.list();
	}
}
