/*
 * Loads CompCheckListTranTypeItem rows, each linking a completion checklist, a transaction type
 * and a checklist item, filtered by checklist id, transaction type id or seat configuration, and
 * also runs one report query that returns ApplicationCheckListModel beans. Every method builds a
 * Hibernate Criteria from the inherited getCriteria and adds aliases for the paths its
 * restrictions or projections walk. It then returns either criteria.list() directly or the result
 * of executeCriteria. No state is shared between calls, so each query stands alone.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CompCheckListTranTypeItemDAO;
import in.oblaro.academia.server.entity.CompCheckListTranTypeItem;
import in.oblaro.academia.server.entity.CompletionCheckList;
import in.oblaro.academia.server.model.ApplicationCheckListModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("compCheckListTranTypeItemDAO")
public class CompCheckListTranTypeItemDAOImpl extends GenericDAOImpl<CompCheckListTranTypeItem, Long>
		implements CompCheckListTranTypeItemDAO {

	public CompCheckListTranTypeItemDAOImpl() {
		super(CompCheckListTranTypeItem.class);
	}

	@Override
	public List<CompCheckListTranTypeItem> findByTransactionTypeId(Long transactionTypeId) {
		Criteria criteria = getCriteria();
		// The checklistItem join is left outer, so links whose checklistItem is null still match.
		// The transactionType.id filter compares the association's key and needs no alias.
		criteria.createAlias("checklistItem", "checklistItem", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("transactionType.id", transactionTypeId));
		return criteria.list();
	}

	@Override
	public List<CompCheckListTranTypeItem> findByCompletionCheckListAndTransactionType(Long completionCheckListId,
			Long transactionTypeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("transactionType", "transactionType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("completionCheckList.id", completionCheckListId))
				.add(Restrictions.eq("transactionType.id", transactionTypeId));
		// Removes any repeated CompCheckListTranTypeItem instances from the list before it is
		// handed to executeCriteria.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<CompCheckListTranTypeItem> findCompletionCheckListItems(Long completionCheckListId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("transactionType", "transactionType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("completionCheckList.id", completionCheckListId));
		return criteria.list();
	}

	@Override
	public List<CompCheckListTranTypeItem> findByCompletionCheckListId(Long completionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("completionCheckList.id", completionId));
		criteria.createAlias("checklistItem", "checklistItem", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transactionType", "transactionType", JoinType.LEFT_OUTER_JOIN);

		return criteria.list();
	}

	@Override
	public List<CompCheckListTranTypeItem> findByCompletionChecklistAndTransactionTypeId(Long completionCheckId,
			Long transactionTypeId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("completionCheckList.id", completionCheckId));
		criteria.add(Restrictions.eq("transactionType.id", transactionTypeId));

		return criteria.list();
	}

	@Override
	public List<CompCheckListTranTypeItem> findCheckListByTransactionType(Long progBatchConfigId,
			Long transactionTypeId) {
		Criteria criteria = getCriteria();
		// The alias is needed because the restriction below reaches two levels deep, into
		// completionCheckList.progBatchSeatConf.id. Without an alias, a Criteria path can only
		// cross one association.
		criteria.createAlias("completionCheckList", "completionCheckList", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("checklistItem", "checklistItem", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("completionCheckList.progBatchSeatConf.id", progBatchConfigId));
		criteria.add(Restrictions.eq("transactionType.id", transactionTypeId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Builds one flat row per checklist item of each listed seat configuration. It starts from
	 * CompletionCheckList and walks its transactionTypeChecklistItems collection out to the item
	 * and the item's transaction type.
	 */
	@Override
	public List<ApplicationCheckListModel> findApplicantCheckListDetails(List<Long> progBatchSeatConfigId) {
		Criteria criteria = getCriteria(CompletionCheckList.class);

		criteria.createAlias("progBatchSeatConf", "progBatchSeatConf", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// Joining the collection makes each checklist contribute one SQL row per linked item,
		// which is the level of detail the model rows need.
		criteria.createAlias("transactionTypeChecklistItems", "transactionTypeChecklistItems",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transactionTypeChecklistItems.checklistItem", "checklistItem", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transactionTypeChecklistItems.transactionType", "transactionType",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("progBatchSeatConf.id", progBatchSeatConfigId));
		// This WHERE test on the outer-joined transactionType drops rows where the type is
		// missing. As a result, a configuration with no APPLICATION items yields no rows at all.
		criteria.add(Restrictions.eq("transactionType.code", "APPLICATION"));

		// Keys are the joined property paths and values are the ApplicationCheckListModel property
		// names; for example, checklistItem.value becomes checkListItem and the link row's own id
		// becomes id.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.displayName", "academyLocation");
		projections.put("program.programNameToBePrint", "program");
		projections.put("seatType.seatName", "seatType");
		projections.put("checklistItem.value", "checkListItem");
		projections.put("transactionTypeChecklistItems.status", "status");
		projections.put("transactionTypeChecklistItems.remark", "remark");
		projections.put("transactionTypeChecklistItems.id", "id");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationCheckListModel.class, projectionList);
		return executeCriteria(criteria);
	}

}
