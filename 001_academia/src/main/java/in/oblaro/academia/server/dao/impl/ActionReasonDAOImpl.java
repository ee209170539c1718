package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ActionReasonFor;
import in.oblaro.academia.server.dao.ActionReasonDAO;
import in.oblaro.academia.server.entity.ActionReason;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("actionReasonDAO")
public class ActionReasonDAOImpl extends GenericDAOImpl<ActionReason, Long> implements ActionReasonDAO {

	public ActionReasonDAOImpl() {
		super(ActionReason.class);
	}

	@Override

	public List<ActionReason> findActionReasonsByStatus(String status) {
		Criteria criteria = getCriteria(ActionReason.class);
		// A null or empty status adds no filter. "approval" or "declined" in any letter case
		// selects that kind of reason. Any other word also adds no filter, so all reasons are
		// returned.
		if(status != null && !status.isEmpty()) {
			if(status.equalsIgnoreCase("APPROVAL")) {
				criteria.add(Restrictions.eq("actionReasonFor", ActionReasonFor.APPROVAL));
			}else if(status.equalsIgnoreCase("DECLINED")) {
				criteria.add(Restrictions.eq("actionReasonFor", ActionReasonFor.DECLINED));
			}
		}
		
		return executeCriteria(criteria);
	}
}
