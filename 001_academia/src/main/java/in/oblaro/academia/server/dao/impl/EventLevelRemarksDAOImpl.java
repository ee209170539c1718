/*
 * Reads event-level remark records through Hibernate Criteria queries for list views, grid pages,
 * lookups filtered by academy location and uniqueness checks on code and name. Most list methods
 * share one pattern: optional restrictions first, then a map of entity property paths to bean
 * property names, then a sort, then DAOUtil shapes the rows into WSEventlevelRemarkModel beans.
 * The inherited getCriteria supplies a fresh query, and executeCriteria runs it.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEventlevelRemarkModel;
import in.oblaro.academia.server.dao.EventLevelRemarksDao;
import in.oblaro.academia.server.entity.EventLevelRemark;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository
public class EventLevelRemarksDAOImpl extends GenericDAOImpl<EventLevelRemark, Long> implements EventLevelRemarksDao {

	/**
	 * Passes the entity class to the generic base so that inherited helpers such as getCriteria
	 * query EventLevelRemark.
	 */
	public EventLevelRemarksDAOImpl() {
		super(EventLevelRemark.class);
	}
	
	@Override
	public List<WSEventlevelRemarkModel> findAllEventRemark(String name) {
		// A blank or null name adds no restriction, so every remark is returned.
		Criteria criteria = getCriteria();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        
        if (StringUtils.isNotBlank(name)) {
			// Case-insensitive substring match on either field. For example, "abs" matches the
			// name "Absent" or the code "XABS".
			Disjunction nameDisjunction = Restrictions.disjunction();
	        nameDisjunction.add(Restrictions.ilike("remarkName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("remarkCode", name, MatchMode.ANYWHERE));
	        criteria.add(nameDisjunction);
		}
        // Keys are entity property paths and values are the matching WSEventlevelRemarkModel
        // property names that the results are copied into.
        projections.put("id", "id");
        projections.put("this.remarkName", "remarkName");
        projections.put("this.remarkCode", "remarkCode");
        projections.put("this.status", "status");
        
        // Sorts by name, and by code among remarks that share a name.
        criteria.addOrder(Order.asc("remarkName"));
        criteria.addOrder(Order.asc("remarkCode"));
        // proList is passed empty, so the column list comes from the projections map handed over
        // with it.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSEventlevelRemarkModel.class);
		
		return executeCriteria(criteria);		
	}
	
	@Override
	public List<WSEventlevelRemarkModel> findGridData(Boolean status, Long eventRemarkId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		
		// Paging and sorting settings are applied only when a DataListCriteria is supplied. Each
		// null filter below is skipped, so all null arguments return every remark.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		if(status != null) {
			criteria.add(Restrictions.eq("this.status", status));
		}
		if(eventRemarkId != null) {
			criteria.add(Restrictions.eq("this.id", eventRemarkId));
		}
		
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        
        // Unlike findAllEventRemark, this also returns the description, the four publish flags and
        // the faculty-access flag.
        projections.put("id", "id");
        projections.put("this.remarkName", "remarkName");
        projections.put("this.remarkCode", "remarkCode");
        projections.put("this.status", "status");
        projections.put("this.remarkDescription", "remarkDescription");
        projections.put("this.isPublishmarksonstudentportal", "isPublishmarksonstudentportal");
        projections.put("this.isPublishremarksonstudentportal", "isPublishremarksonstudentportal");
        projections.put("this.isPublishmarksonmarksheet", "isPublishmarksonmarksheet");
        projections.put("this.isPublishremarksonmarksheet", "isPublishremarksonmarksheet");
        projections.put("this.whetherAccessToFaculty", "whetherAccessToFaculty");
        
        criteria.addOrder(Order.asc("remarkName"));
        criteria.addOrder(Order.asc("remarkCode"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSEventlevelRemarkModel.class);
		
		return executeCriteria(criteria);
	}
	
	@Override
	public Boolean checkDuplicateRemarkCode(String remarkCode, Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("remarkCode", remarkCode));
		if(id != null) {
			criteria.add(Restrictions.ne("id", id));
		}
        return criteria.list().isEmpty();
	}

	@Override
	public List<WSEventlevelRemarkModel> getEventLevelRemarks(Set<String> remarkNames) {
		Criteria criteria = getCriteria();
		// A null or empty set adds no restriction, so all remarks are returned.
		if(remarkNames != null && !remarkNames.isEmpty()) {
			criteria.add(Restrictions.in("this.remarkName", remarkNames));
		}
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("this.remarkName"),"remarkName");
		proList.add(Projections.property("this.isPublishremarksonstudentportal"),"isPublishremarksonstudentportal");
		proList.add(Projections.property("this.isPublishmarksonstudentportal"),"isPublishmarksonstudentportal");
		// Groups the rows by remark name, which the in-list of names targets.
		proList.add(Projections.groupProperty("this.remarkName"));
		criteria.setProjection(proList);
		// Column aliases must match the bean's property names for aliasToBean to fill them.
		criteria.setResultTransformer(Transformers.aliasToBean(WSEventlevelRemarkModel.class));
		return executeCriteria(criteria);
	}

	@Override
	public List<WSEventlevelRemarkModel> findAllRemarkName(Boolean status, Long eventRemarkId, String query, Long portalId, Long loggedInAcademyId) {
		Criteria criteria = getCriteria();
		// createAlias uses an inner join by default, so remarks with no location mapping never
		// appear, even when loggedInAcademyId is null.
		criteria.createAlias("eventRemarkAcademyLocationMappings", "mapping");
		if (loggedInAcademyId != null ) {
            criteria.add(Restrictions.eq("mapping.academyLocation.id", loggedInAcademyId));
        }
		if(status != null) {
			criteria.add(Restrictions.eq("this.status", status));
		}
		if(eventRemarkId != null) {
			criteria.add(Restrictions.eq("this.id", eventRemarkId));
		}
		if (StringUtils.isNotBlank(query)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
	        // Only the name is searched here, not the code as in findAllEventRemark.
	        nameDisjunction.add(Restrictions.ilike("remarkName", query, MatchMode.ANYWHERE));
	        criteria.add(nameDisjunction);
		}
		 // When portalId equals 2, only remarks flagged as accessible to faculty are kept. Any
		 // other value, or null, adds no restriction.
		 if(portalId != null && portalId == 2L) {
	        criteria.add(Restrictions.eq("this.whetherAccessToFaculty", true));
	        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        
        projections.put("id", "id");
        projections.put("this.remarkName", "remarkName");
        projections.put("this.remarkCode", "remarkCode");
        projections.put("this.status", "status");
        projections.put("this.remarkDescription", "remarkDescription");
        projections.put("this.isPublishmarksonstudentportal", "isPublishmarksonstudentportal");
        projections.put("this.isPublishremarksonstudentportal", "isPublishremarksonstudentportal");
        projections.put("this.isPublishmarksonmarksheet", "isPublishmarksonmarksheet");
        projections.put("this.isPublishremarksonmarksheet", "isPublishremarksonmarksheet");
        projections.put("this.whetherAccessToFaculty", "whetherAccessToFaculty");
        
        // Sorted by name only, with no secondary sort on code.
        criteria.addOrder(Order.asc("remarkName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSEventlevelRemarkModel.class);
		
		return executeCriteria(criteria);
	}
	
	@Override
	public Boolean checkDuplicateRemarkName(String remarkName, Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("remarkName", remarkName));
		if(id != null) {
			criteria.add(Restrictions.ne("id", id));
		}
        return criteria.list().isEmpty();
	}

	@Override
	public List<WSEventlevelRemarkModel> findAllRemarkNameByAL(Long academyLocationId, Long portalId) {
		 Criteria criteria = getCriteria();
	     // Inner join on the location mappings, as in findAllRemarkName. Remarks with no mapping
	     // are excluded.
	     criteria.createAlias("eventRemarkAcademyLocationMappings", "mapping");
	     if (academyLocationId != null) {
			 criteria.add(Restrictions.eq("mapping.academyLocation.id", academyLocationId));
	     }
        // Unlike the other list methods, only active remarks are returned, whatever the arguments.
        criteria.add(Restrictions.eq("this.status", true));
		 if(portalId != null) {
			 if (portalId == 2L) {
				criteria.add(Restrictions.eq("this.whetherAccessToFaculty", true));
			}
		 }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        
        projections.put("id", "id");
        projections.put("this.remarkName", "remarkName");
        projections.put("this.remarkCode", "remarkCode");
        projections.put("this.status", "status");
        projections.put("this.remarkDescription", "remarkDescription");
        projections.put("this.isPublishmarksonstudentportal", "isPublishmarksonstudentportal");
        projections.put("this.isPublishremarksonstudentportal", "isPublishremarksonstudentportal");
        projections.put("this.isPublishmarksonmarksheet", "isPublishmarksonmarksheet");
        projections.put("this.isPublishremarksonmarksheet", "isPublishremarksonmarksheet");
        projections.put("this.whetherAccessToFaculty", "whetherAccessToFaculty");
        
        criteria.addOrder(Order.asc("remarkName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSEventlevelRemarkModel.class);
		
		 List<WSEventlevelRemarkModel> list = executeCriteria(criteria);
		 // Callers get an empty list instead of null when executeCriteria returns nothing.
		 return list != null ? list : Collections.emptyList();
	}
}
