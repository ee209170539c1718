/*
 * Queries ThesisManagementStatus rows in two ways. getThesisManagementStatusGrid joins the thesis
 * management record, the access mode and the last updater, and maps chosen columns onto
 * WSThesisManagementStatusModel through DAOUtil, with optional paging.
 * findThesisManagementStatusIdByThesisManagementIdAndAccessModeId projects, for each matching
 * status, its record id and its own id under the names thesisManageId and
 * thesisManagementStatusId.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSThesisManagementStatusModel;
import in.oblaro.academia.server.dao.ThesisManagementStatusDAO;
import in.oblaro.academia.server.entity.ThesisManagementStatus;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * This class deals with all DB operation which are mentioned in GenericDAO with respect to ThesisManagementStatus entity
 *
 */

@Repository("thesisManagementStatusDAO")
public class ThesisManagementStatusDAOImpl extends GenericDAOImpl<ThesisManagementStatus, Long> implements
		ThesisManagementStatusDAO {

	public ThesisManagementStatusDAOImpl() {
		super(ThesisManagementStatus.class);
	}

    @Override
    @SuppressWarnings("unchecked")
    public List<WSThesisManagementStatusModel> getThesisManagementStatusGrid(Long thesisManagementId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ThesisManagementStatus.class);
		criteria.createAlias("thesisManagement", "thesisManagement", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accessMode", "accessMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		if(thesisManagementId != null) {
			criteria.add(Restrictions.eq("thesisManagement.id", thesisManagementId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Highest id first.
		criteria.addOrder(Order.desc("id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

        // Each key is a property path on the joined criteria and each value is the name it is
        // given in the result, e.g. lastUpdatedBy.printName is delivered as actionPerformedBy and
        // accessMode.name as accessMode.
        projections.put("thesisStatusEnum", "thesisStatusEnum");
        projections.put("statusDate", "statusDate");
        projections.put("remarks", "remarks");
		projections.put("accessMode.name", "accessMode");
		projections.put("lastUpdatedBy.printName", "actionPerformedBy");
		projections.put("accessModeDate", "accessModeDate");
		projections.put("id","id");

		proList.add(Projections.groupProperty("id"));

		// Paging is applied only when a DataListCriteria is given; a null one returns every
		// matching status.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Receives both the property-to-name map and the projection list grouped on id, together
		// with the target bean class for the rows.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSThesisManagementStatusModel.class);

		return executeCriteria(criteria);
    }

	@Override
	public List<Map> findThesisManagementStatusIdByThesisManagementIdAndAccessModeId(List<Long> thesisManagementIds, Long accessModeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("thesisManagement", "thesisManagement", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accessMode", "accessMode", JoinType.LEFT_OUTER_JOIN);
		// Both filters are always applied: a status is returned only if its record id is in the
		// given list and its access mode has the given id.
		criteria.add(Restrictions.in("thesisManagement.id", thesisManagementIds));
		criteria.add(Restrictions.eq("accessMode.id", accessModeId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("thesisManagement.id", "thesisManageId");
		projections.put("id", "thesisManagementStatusId");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}
}
