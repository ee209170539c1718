/*
 * Looks up the single committee-details record of a disciplinary action, joining its action,
 * committee and determination so they are filled in the same query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DisciplinaryCommitteeDetailsDAO;
import in.oblaro.academia.server.entity.DisciplinaryCommitteeDetails;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("disciplinaryCommitteeDetailsDAOImpl")
public class DisciplinaryCommitteeDetailsDAOImpl
		extends GenericDAOImpl<DisciplinaryCommitteeDetails, Long> implements DisciplinaryCommitteeDetailsDAO {

	public DisciplinaryCommitteeDetailsDAOImpl() {
		super(DisciplinaryCommitteeDetails.class);
	}

	@Override
	public DisciplinaryCommitteeDetails findByDisciplinaryActionId(Long id) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("disciplinaryAction","disciplinaryAction", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryCommittee", "disciplinaryCommittee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryDetermination", "disciplinaryDetermination", JoinType.LEFT_OUTER_JOIN);
		
		// A null, zero or negative id adds no filter, so the query then covers all records, and
		// uniqueResult throws once more than one exists.
		if(id != null &&  id >0)
			criteria.add(Restrictions.eq("disciplinaryAction.id", id));
		
		// Returns null when nothing matches and throws Hibernate's NonUniqueResultException when
		// more than one record has that action.
		return (DisciplinaryCommitteeDetails) criteria.uniqueResult();
	}

}
