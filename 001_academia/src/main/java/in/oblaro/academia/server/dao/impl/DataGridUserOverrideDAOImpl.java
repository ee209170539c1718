/*
 * Reads and looks up per-user overrides of grid layouts stored as DataGridUserOverride rows, each
 * linked to a DataGrid and optionally to an internal user or an external applicant. Lookups filter
 * by grid name and portal through the joined grid, and by user or applicant id when given.
 * getUserWiseGridData and getOverrideGridDataForAngularPortal project the override's JSON and its
 * grid's identity into GridDataModel, while the other methods return override entities or their
 * ids.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DataGridUserOverrideDAO;
import in.oblaro.academia.server.entity.DataGrid;
import in.oblaro.academia.server.entity.DataGridUserOverride;
import in.oblaro.academia.server.model.GridDataModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Used to query into database and gives the expected result
 * @See DataGridUserOverrideDAO
 *
 */
@Repository("dataGridUserOverrideDAO")
public class DataGridUserOverrideDAOImpl extends GenericDAOImpl<DataGridUserOverride,Long> implements DataGridUserOverrideDAO {

	public DataGridUserOverrideDAOImpl() {
		super(DataGridUserOverride.class);
	}

	/**
	 * If both user and applicant id are null, no owner filter is added and overrides of all users
	 * for the grid qualify.
	 */
	@Override
	public GridDataModel getUserWiseGridData(GridDataModel model) {
		Criteria criteria = getCriteria(DataGridUserOverride.class);
		criteria.createAlias("dataGridId", "dataGrid", JoinType.LEFT_OUTER_JOIN);
		
		if(model.getApplicantId() != null) {
			// The owner alias is created only inside its branch, so the join is added only for the
			// id actually being filtered on.
			criteria.createAlias("externalUserId","externalUserId",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("externalUserId.id",model.getApplicantId()));
		}
		
		if(model.getUserId() != null) {
			criteria.createAlias("userId", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id",model.getUserId()));
		}
		
		if(model.getGridName() != null) {
			criteria.add(Restrictions.eq("dataGrid.gridName", model.getGridName()));
		}
		
		if(model.getPortalId() != null) {
			criteria.add(Restrictions.eq("dataGrid.portalId.id",model.getPortalId()));
		}
		// Newest first, so when several overrides match, the first list element is the most
		// recently updated one.
		criteria.addOrder(Order.desc("lastUpdate"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("jsonObject", "jsonObject");
		projections.put("dataGrid.gridName", "gridName");
		projections.put("dataGrid.portalId.id", "portalId");
		projections.put("id", "id");
		projections.put("dataGrid.id", "dataGridId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, GridDataModel.class);
		
		List<GridDataModel> list = criteria.list();
		// More than one match returns the newest. Otherwise the query runs again through
		// uniqueResult, which gives the single row, or null when nothing matched.
		if(list.size() > 1) {
			return list.get(0);
		}
		return (GridDataModel) criteria.uniqueResult();

	}

	@Override
	public List<DataGridUserOverride> getAllDataByGridAndPortal(DataGrid dataGrid) {
		Criteria criteria = getCriteria(DataGridUserOverride.class);
		criteria.createAlias("dataGridId", "dataGrid", JoinType.LEFT_OUTER_JOIN);

		if(dataGrid.getGridName() != null) {	
			criteria.add(Restrictions.eq("dataGrid.gridName",dataGrid.getGridName()));
		}
		
		if(dataGrid.getPortalId() != null) {
			// The grid's portal is an entity here, so its id is read before comparing.
			criteria.add(Restrictions.eq("dataGrid.portalId.id",dataGrid.getPortalId().getId()));
		}
		return criteria.list();
	}

	/**
	 * gridId is always compared, unlike the optional owner ids. uniqueResult throws Hibernate's
	 * NonUniqueResultException if several overrides match, and returns null if none do.
	 */
	@Override
	public DataGridUserOverride userWiseGridDataExist(Long userId, Long gridId, Long applicantId) {

		Criteria criteria = getCriteria(DataGridUserOverride.class);
		criteria.createAlias("dataGridId", "dataGrid", JoinType.LEFT_OUTER_JOIN);

		if (applicantId != null) {
			criteria.createAlias("externalUserId", "externalUserId", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("externalUserId.id", applicantId));
		}

		if (userId != null) {
			criteria.createAlias("userId", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", userId));
		}

		criteria.add(Restrictions.eq("dataGrid.id",gridId));
		return (DataGridUserOverride) criteria.uniqueResult();
	}

	@Override
	public List<Long> findAllIdsByDataGrid(DataGrid dataGrid) {
		Criteria criteria = getCriteria(DataGridUserOverride.class);
		criteria.createAlias("dataGridId", "dataGrid", JoinType.LEFT_OUTER_JOIN);
		if(dataGrid.getGridName() != null) {
			criteria.add(Restrictions.eq("dataGrid.gridName", dataGrid.getGridName()));
		}
		if(dataGrid.getPortalId() != null) {
			criteria.add(Restrictions.eq("dataGrid.portalId.id", dataGrid.getPortalId().getId()));
		}
		// Projects only the id column, so the list holds override ids rather than entities.
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}

	@Override
	public GridDataModel getOverrideGridDataForAngularPortal(Long portalId, String gridName) {
		Criteria criteria = getCriteria(DataGridUserOverride.class);
		// An inner join, unlike the other lookups here, so overrides with no grid are dropped.
		criteria.createAlias("dataGridId", "dataGrid", JoinType.INNER_JOIN);
		
		if(gridName != null) {			
			criteria.add(Restrictions.eq("dataGrid.gridName", gridName));
		}
		if(portalId != null) {
			criteria.add(Restrictions.eq("dataGrid.portalId.id", portalId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		

		projections.put("jsonObject", "jsonObject");
		projections.put("dataGrid.gridName", "gridName");
		projections.put("dataGrid.portalId.id", "portalId");
		projections.put("id", "id");
		projections.put("dataGrid.id", "dataGridId");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, GridDataModel.class);
		// Caps the query at one row, so uniqueResult cannot fail on several matches. With no
		// ordering set, the database decides which matching override is returned.
		criteria.setMaxResults(1);
        return (GridDataModel) criteria.uniqueResult();
	}
}
