/*
 * Spring repository for Reason entities that adds nothing of its own; all access comes from
 * GenericDAOImpl bound to Reason.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ReasonDAO;
import in.oblaro.academia.server.entity.Reason;

import org.springframework.stereotype.Repository;

@Repository("reasonDAO")
public class ReasonDAOImpl extends GenericDAOImpl<Reason, Long> implements ReasonDAO{
	public ReasonDAOImpl() {
		super(Reason.class);
	}

}
