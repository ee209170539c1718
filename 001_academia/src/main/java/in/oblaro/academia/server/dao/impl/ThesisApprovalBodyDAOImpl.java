/*
 * Spring repository over the generic DAO for ThesisApprovalBody records, adding one query that
 * returns them all.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ThesisApprovalBodyDAO;
import in.oblaro.academia.server.entity.ThesisApprovalBody;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("thesisApprovalBodyDAO")
public class ThesisApprovalBodyDAOImpl extends GenericDAOImpl<ThesisApprovalBody, Long> implements ThesisApprovalBodyDAO {

	public ThesisApprovalBodyDAOImpl() {
		super(ThesisApprovalBody.class);
	}

	@Override
	public List<ThesisApprovalBody> findAllThesisApprovalBody() {
		// No restriction or ordering is added, so every row comes back in database order.
		Criteria criteria = getCriteria();
		
		return executeCriteria(criteria);
	}
	
}
