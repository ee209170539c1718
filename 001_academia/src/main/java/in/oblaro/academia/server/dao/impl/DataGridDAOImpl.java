/*
 * Reads saved grid definitions from DataGrid rows and returns them as GridDataModel beans carrying
 * the stored JSON, visibility and sorting settings. Both queries filter by grid name and portal id
 * when these are given, and both project the same eight columns. findGridData also applies the
 * paging from DataListCriteria, while getGridDataForAngularPortal returns all matches unpaged.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DataGridDAO;
import in.oblaro.academia.server.entity.DataGrid;
import in.oblaro.academia.server.model.GridDataModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Used to query into database and gives the expected result
 * @See DataGridDAO
 *
 */
@Repository("dataGridDAO")
public class DataGridDAOImpl extends GenericDAOImpl<DataGrid, Long> implements DataGridDAO {

	/**
	 * Binds the generic base DAO to DataGrid as its entity type, with Long ids.
	 */
	public DataGridDAOImpl() {
		super(DataGrid.class);
	}

	@Override
	public List<GridDataModel> findGridData(DataListCriteria dataListCriteria,GridDataModel gridDataModel){
		Criteria criteria = getCriteria(DataGrid.class);
		// The left join keeps grids that have no portal, and they still match when no portal
		// filter is set.
		criteria.createAlias("portalId", "portalId", JoinType.LEFT_OUTER_JOIN);
		
		// gridDataModel itself must be non-null. Only its grid name and portal id are read as
		// filters, and each is skipped when null.
		if(gridDataModel.getGridName() != null) {
			criteria.add(Restrictions.eq("gridName",gridDataModel.getGridName()));
		}
		if(gridDataModel.getPortalId() != null) {
			criteria.add(Restrictions.eq("portalId.id",gridDataModel.getPortalId()));
		}
		
		// Paging is applied only when criteria are supplied; with null, every matching grid is
		// returned.
		if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
		
		// Keys are property paths on DataGrid and the portal alias; values are the GridDataModel
		// property names they fill.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("jsonObject", "jsonObject");
		projections.put("gridName", "gridName");
		projections.put("portalId.id", "portalId");
		projections.put("id", "id");
		projections.put("isVisibleColumn","isVisibleColumn");
		projections.put("enableSortingConfig", "enableSortingConfig");
		projections.put("sortedColumn", "sortedColumn");
		projections.put("orderBy", "orderBy");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, GridDataModel.class);
		return executeCriteria(criteria);
	
	}

	/**
	 * Same filters and columns as findGridData, but taken as plain arguments and without paging,
	 * so null arguments match every grid.
	 */
	@Override
	public List<GridDataModel> getGridDataForAngularPortal(Long portalId, String gridName) {
		Criteria criteria = getCriteria(DataGrid.class);
		criteria.createAlias("portalId", "portalId", JoinType.LEFT_OUTER_JOIN);
		
		if(gridName != null) {			
			criteria.add(Restrictions.eq("gridName", gridName));
		}
		if(portalId != null) {
			criteria.add(Restrictions.eq("portalId.id", portalId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("jsonObject", "jsonObject");
		projections.put("gridName", "gridName");
		projections.put("portalId.id", "portalId");
		projections.put("id", "id");
		projections.put("isVisibleColumn","isVisibleColumn");
		projections.put("enableSortingConfig", "enableSortingConfig");
		projections.put("sortedColumn", "sortedColumn");
		projections.put("orderBy", "orderBy");
        
		DAOUtil.transformResultListToBeanClass(criteria, projections, GridDataModel.class);
        return executeCriteria(criteria);
	}

}
