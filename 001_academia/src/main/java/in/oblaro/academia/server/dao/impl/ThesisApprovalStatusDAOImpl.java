/*
 * Spring repository over the generic DAO for ThesisApprovalStatus records, with one query that
 * returns every row.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ThesisApprovalStatusDAO;
import in.oblaro.academia.server.entity.ThesisApprovalStatus;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("thesisApprovalStatusDAO")
public class ThesisApprovalStatusDAOImpl extends GenericDAOImpl<ThesisApprovalStatus, Long> implements ThesisApprovalStatusDAO {

	public ThesisApprovalStatusDAOImpl() {
		super(ThesisApprovalStatus.class);
	}

	@Override
	public List<ThesisApprovalStatus> findAllThesisApprovalStatus() {
		// The criteria has no filter and no ordering, so every status row is returned in database
		// order.
		Criteria criteria = getCriteria();
		
		return executeCriteria(criteria);
	}
}
