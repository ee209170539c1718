/*
 * Looks up the appeal recorded against a disciplinary action. findByDisciplinaryActionId joins the
 * action and the appeal outcome and returns at most one AppealDetails through uniqueResult.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AppealDetailsDAO;
import in.oblaro.academia.server.entity.AppealDetails;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("appealDetailsDAO")
public class AppealDetailsDAOImpl extends GenericDAOImpl<AppealDetails, Long> implements AppealDetailsDAO {

	public AppealDetailsDAOImpl() {
		super(AppealDetails.class);
	}

	
	@Override
	public AppealDetails findByDisciplinaryActionId(Long id) {
		
		Criteria criteria = getCriteria();

		criteria.createAlias("disciplinaryAction", "disciplinaryAction", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("appealOutcome", "appealOutcome", JoinType.LEFT_OUTER_JOIN);
		
		// A null or non-positive id adds no filter, so uniqueResult runs over every appeal. It
		// then returns null for none, the row for one, and throws for more than one.
		if(id!=null && id>0) {
			criteria.add(Restrictions.eq("disciplinaryAction.id", id));
		}
		
		return (AppealDetails) criteria.uniqueResult();
	}
	

}
