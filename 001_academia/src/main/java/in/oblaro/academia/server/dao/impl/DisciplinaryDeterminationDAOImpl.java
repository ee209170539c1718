/*
 * Looks up a disciplinary determination by its sequence number while leaving out the record with
 * the given id. With that exclusion, a caller can test whether another record already holds a
 * sequence value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DisciplinaryDeterminationDAO;
import in.oblaro.academia.server.entity.DisciplinaryDetermination;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("disciplinaryDeterminationDAO")
public class DisciplinaryDeterminationDAOImpl  extends GenericDAOImpl<DisciplinaryDetermination, Long>
implements DisciplinaryDeterminationDAO {
	
	public DisciplinaryDeterminationDAOImpl() {
		super(DisciplinaryDetermination.class);
	}

	@Override
	public DisciplinaryDetermination getByTypeAndSequence(Long id,Integer sequence) {
		Criteria criteria = getCriteria(DisciplinaryDetermination.class);
		criteria.add(Restrictions.eq("sequence", sequence));
		// With a null id no record is excluded, so any determination with that sequence counts;
		// with id 5, record 5 itself never matches.
		if (null != id) {
			criteria.add(Restrictions.not(Restrictions.eq("id", id)));
		}
		// uniqueResult returns null for no match and throws if two or more other records share the
		// sequence.
		Object obj = criteria.uniqueResult();
		if (obj != null) {
			return ((DisciplinaryDetermination) obj);
		} else
			return null;
	}

	

}
