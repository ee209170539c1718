/*
 * Loads CompletionCheckList entities by academy location, program, batch and seat type, or by id.
 * It joins their two child collections, transactionTypeCertificates and
 * transactionTypeChecklistItems, and optionally the certificate, checklist item and transaction
 * type behind each child. Collection joins return one SQL row per child, so most queries apply
 * DISTINCT_ROOT_ENTITY before taking a list, the first element, or a uniqueResult.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CompletionCheckListDAO;
import in.oblaro.academia.server.entity.CompletionCheckList;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("completionCheckListDAO")
public class CompletionCheckListDAOImpl extends GenericDAOImpl<CompletionCheckList, Long>
		implements CompletionCheckListDAO {

	public CompletionCheckListDAOImpl() {
		super(CompletionCheckList.class);
	}

	@Override
	public CompletionCheckList findAllByCriteria(Long academyLocationId, Long programId, Long batchId,
			Long seatTypeId) {
		Criteria criteria = getCriteria();
		CompletionCheckList completionCheckList = null;

		criteria.createAlias("transactionTypeCertificates", "transactionTypeCertificates", JoinType.LEFT_OUTER_JOIN);
		// Both collections are joined at once, so a checklist with 3 certificate links and 4 item
		// links comes back as 12 rows before the distinct transformer collapses them.
		criteria.createAlias("transactionTypeChecklistItems", "transactionTypeChecklistItems", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("batch.id", batchId));
		// seatTypeId is the only optional filter; location, program and batch are always compared.
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<CompletionCheckList> checklist = executeCriteria(criteria);
		// Returns null when nothing matches; among several distinct checklists, the first of an
		// unordered list wins.
		if (checklist != null && checklist.size() > 0) {
			completionCheckList = checklist.get(0);
		}

		return completionCheckList;
	}

	@Override
	public List<CompletionCheckList> findByCriteria(Long academyLocationId, Long programId, Long batchId) {
		Criteria criteria = getCriteria();

		criteria.createCriteria("academyLocation", "al", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program", "p", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch", "b", JoinType.LEFT_OUTER_JOIN);
		// These sub-criteria get no alias and are not referenced again; they only add the joins.
		criteria.createCriteria("seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("transactionTypeCertificates", "ttc", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("ttc.transactionType", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("transactionTypeChecklistItems", "ttcli", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("ttcli.transactionType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("al.id", academyLocationId));
		// The batch filter sits inside the program check, so (7, null, 3) filters on location 7
		// only and ignores batch 3. A null programId also drops the program filter.
		if (null != programId) {
			criteria.add(Restrictions.eq("p.id", programId));
			if (null != batchId) {
				criteria.add(Restrictions.eq("b.id", batchId));
			}
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public CompletionCheckList getForCheckListItems(Long completionChecklistId, Long transactionTypeId) {
		Criteria criteria = getCriteria();

		criteria.createCriteria("transactionTypeChecklistItems", "ttcli", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("ttcli.checklistItem", JoinType.LEFT_OUTER_JOIN);
		// The transaction type join gets its own alias because the restriction below names it; the
		// checklistItem join needs none.
		criteria.createCriteria("ttcli.transactionType", "ttcli_tt", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", completionChecklistId));
		// Testing the outer-joined type in the WHERE clause means a checklist with no item of that
		// type yields no row, so uniqueResult returns null.
		criteria.add(Restrictions.eq("ttcli_tt.id", transactionTypeId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (CompletionCheckList) criteria.uniqueResult();
	}

	@Override
	public CompletionCheckList getForCertificates(Long completionChecklistId, Long transactionTypeId) {
		Criteria criteria = getCriteria();

		criteria.createCriteria("transactionTypeCertificates", "ttc", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("ttc.certificate", JoinType.LEFT_OUTER_JOIN);
		// Mirrors getForCheckListItems, but walks the certificate links instead of the item links.
		criteria.createCriteria("ttc.transactionType", "ttc_tt", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", completionChecklistId));
		criteria.add(Restrictions.eq("ttc_tt.id", transactionTypeId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (CompletionCheckList) criteria.uniqueResult();
	}

	@Override
	public CompletionCheckList findCompletionCheckListById(Long id) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("transactionTypeCertificates", "transactionTypeCertificates", JoinType.LEFT_OUTER_JOIN);
		// The two transactionType paths need different alias names, certificateTransactionType and
		// checklistTransactionType, because one Criteria cannot reuse an alias.
		criteria.createAlias("transactionTypeCertificates.transactionType", "certificateTransactionType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transactionTypeChecklistItems", "transactionTypeChecklistItems", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transactionTypeChecklistItems.checklistItem", "checklistItem", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transactionTypeChecklistItems.transactionType", "checklistTransactionType", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("id", id));

		return (CompletionCheckList) criteria.uniqueResult();
	}
}
