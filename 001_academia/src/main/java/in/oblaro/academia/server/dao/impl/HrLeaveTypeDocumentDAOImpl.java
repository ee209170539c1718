/*
 * Looks up the links between leave types and leave document master records, starting from either
 * side of the link. Each finder left-joins the chosen side and filters on its id only when one is
 * given, so a null id returns every link rather than none.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HrLeaveTypeDocumentDAO;
import in.oblaro.academia.server.entity.HrLeaveTypeDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("hrLeaveTypeDocumentsDAO")
public class HrLeaveTypeDocumentDAOImpl extends GenericDAOImpl<HrLeaveTypeDocument, Long> implements HrLeaveTypeDocumentDAO {

	public HrLeaveTypeDocumentDAOImpl() {
		super(HrLeaveTypeDocument.class);
	}

	@Override
	public List<HrLeaveTypeDocument> findMappedLeaveDocsByType(Long typeId) {
		Criteria criteria = getCriteria(HrLeaveTypeDocument.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType",JoinType.LEFT_OUTER_JOIN);
		if(typeId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id",typeId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<HrLeaveTypeDocument> findMappedDocsByMasterId(Long masterDocId) {
		Criteria criteria = getCriteria(HrLeaveTypeDocument.class);
		criteria.createAlias("hrLeaveDocumentMaster", "hrLeaveDocumentMaster",JoinType.LEFT_OUTER_JOIN);
		if(masterDocId != null) {
			criteria.add(Restrictions.eq("hrLeaveDocumentMaster.id",masterDocId));
		}
		return executeCriteria(criteria);
	}

}
