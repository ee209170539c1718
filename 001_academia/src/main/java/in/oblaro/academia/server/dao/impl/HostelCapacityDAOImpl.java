/*
 * Looks up hostel capacity records by academic term and hostel through left-joined Criteria
 * queries. Each id argument is optional: a null id drops that filter and widens the match.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HostelCapacityDAO;
import in.oblaro.academia.server.entity.HostelCapacity;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "hostelCapacityDAO")
public class HostelCapacityDAOImpl extends GenericDAOImpl<HostelCapacity, Long> implements HostelCapacityDAO {

	public HostelCapacityDAOImpl() {
		super(HostelCapacity.class);
	}

	@Override
	public HostelCapacity findByAcademicTermIdAndHostelId(Long academicTermId, Long hostelId) {
		Criteria criteria = getCriteria(HostelCapacity.class);
		criteria.createCriteria("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (hostelId != null) {
			criteria.add(Restrictions.eq("hostel.id", hostelId));
		}

		// uniqueResult needs at most one matching row. When a null id widens the filter, two or
		// more rows make Hibernate throw NonUniqueResultException; no rows gives null.
		return (HostelCapacity) criteria.uniqueResult();
	}

	@Override
	public List<HostelCapacity> findAllHostelCapacityByHostelId(Long hostelId) {
		Criteria criteria = getCriteria(HostelCapacity.class);
		criteria.createCriteria("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		// A null hostelId returns the capacity rows of every hostel.
		if (hostelId != null) {
			criteria.add(Restrictions.eq("hostel.id", hostelId));
		}

		return executeCriteria(criteria);
	}

}
