/*
 * Queries the rows that map an alumni portal setup to academy locations. Each method builds a
 * Criteria from getCriteria and adds joins and optional filters. Most of them pass a map of
 * property path to result alias to DAOUtil, so results come back as WSAlumniPortalMappingModel
 * beans instead of entities, and executeCriteria runs the query. Three of the five queries keep
 * only rows not flagged whetherDeleted. getExistingMappingOfAlumniPortalSetup and
 * findAllALCountById have no such filter.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniPortalApplyTo;
import in.oblaro.academia.common.wsentity.WSAlumniPortalMappingModel;
import in.oblaro.academia.server.dao.AlumniPortalSetupApplyToDAO;
import in.oblaro.academia.server.entity.AlumniPortalSetupApplyTo;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("alumniPortalSetupApplyToDAO")
public class AlumniPortalSetupApplyToDAOImpl extends GenericDAOImpl<AlumniPortalSetupApplyTo,Long> implements AlumniPortalSetupApplyToDAO {
	public AlumniPortalSetupApplyToDAOImpl() {
		super (AlumniPortalSetupApplyTo.class);
	}
	
	/**
	 * Lists live mappings for one academy location and returns only the mapping id and location
	 * id. When the argument carries no location, the location filter is dropped and every live
	 * mapping is returned. A null argument itself fails on the getAcademyLocation call.
	 */
	@Override
	public List<WSAlumniPortalMappingModel> getListfromAcademyLocation(WSAlumniPortalApplyTo wsAlumniPortalApplyTo) {
		Criteria criteria=getCriteria();
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		if(wsAlumniPortalApplyTo.getAcademyLocation()!=null)
			criteria.add(Restrictions.eq("academyLocation.id",wsAlumniPortalApplyTo.getAcademyLocation().getId()));
		criteria.add(Restrictions.eq("whetherDeleted",false));
		Map<String,String> projections=new HashMap<String,String>();
		projections.put("id","id");
		projections.put("academyLocation.id","academyLocationId");
		DAOUtil.transformResultListToBeanClass(criteria,projections,WSAlumniPortalMappingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Because of the inner joins, a mapping is returned only if it has a location, that location
	 * has an academy, and the mapping has a setup. The setup id is projected into the bean's id
	 * field, not the mapping id.
	 */
	@Override
	public List<WSAlumniPortalMappingModel> isDuplicateAcademyLocation(Long academyLocationId) {
		Criteria criteria=getCriteria();
		criteria.createAlias("academyLocation", "academyLocation",JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy",JoinType.INNER_JOIN);
		criteria.createAlias("alumniPortalSetup", "alumniPortalSetup",JoinType.INNER_JOIN);
		
		if(academyLocationId!=null)
			criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		criteria.add(Restrictions.eq("whetherDeleted",false));
		Map<String,String> projections=new HashMap<String,String>();
		projections.put("alumniPortalSetup.id","id");
		projections.put("academy.academyName","academyName");
		projections.put("academyLocation.locationName","locationName");
		projections.put("alumniPortalSetup.setupName","setupName");
		projections.put("academyLocation.id","academyLocationId");
		DAOUtil.transformResultListToBeanClass(criteria,projections,WSAlumniPortalMappingModel.class);
		return executeCriteria(criteria);
		
		
	}

	/**
	 * Returns the live mapping entities of one setup. A null setupId drops the filter and returns
	 * the live mappings of every setup, since the inner join already excludes rows without a
	 * setup.
	 */
	@Override
	public List<AlumniPortalSetupApplyTo> findAlumniPortalSetupById(Long setupId) {
		Criteria criteria=getCriteria();
		criteria.createAlias("alumniPortalSetup", "alumniPortalSetup",JoinType.INNER_JOIN);
		if(setupId!=null)
			criteria.add(Restrictions.eq("alumniPortalSetup.id",setupId));
		criteria.add(Restrictions.eq("whetherDeleted",false));
		return executeCriteria(criteria);
	}

	/**
	 * Feeds the mapping grid with id, academy name, location name and setup name. The location
	 * name comes from academyLocation.location, not from academyLocation itself. Left joins keep
	 * mappings with missing links and leave those names null.
	 */
	@Override
	public List<WSAlumniPortalMappingModel> getExistingMappingOfAlumniPortalSetup(Long alumniSetupId,DataListCriteria dataListCriteria) {
		Criteria criteria=getCriteria();
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alumniPortalSetup", "alumniPortalSetup",JoinType.LEFT_OUTER_JOIN);
		if(alumniSetupId!=null)
			criteria.add(Restrictions.eq("alumniPortalSetup.id",alumniSetupId));
		// DAOUtil's pagination step runs only when the criteria carry a non-empty list. A null or
		// empty dataListCriteria returns the whole result.
		if(dataListCriteria!=null&&!dataListCriteria.getList().isEmpty()) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		Map<String,String> projections=new HashMap<String,String>();
		projections.put("id","id");
		projections.put("academy.academyName","academyName");
		projections.put("location.locationName","locationName");
		projections.put("alumniPortalSetup.setupName","setupName");
		DAOUtil.transformResultListToBeanClass(criteria,projections,WSAlumniPortalMappingModel.class);
		return executeCriteria(criteria);
	}

	
	/**
	 * Counts all mapping rows of one setup, deleted or not, by grouping on the setup id and adding
	 * a row count.
	 */
	@Override
	public Long findAllALCountById(Long alumniPortalAppliedToId) {
		Criteria criteria=getCriteria();
		criteria.add(Restrictions.eq("alumniPortalSetup.id",alumniPortalAppliedToId));
		ProjectionList projectionList=Projections.projectionList();
		projectionList.add(Projections.groupProperty("alumniPortalSetup.id"));
		projectionList.add(Projections.rowCount(), "count");
		
		criteria.setProjection(projectionList);
		List<Object[]> result = criteria.list();
		// Each result row is [setupId, count], and the equality filter allows at most one group,
		// so the first row holds the count. A setup that was never mapped gives an empty list, and
		// the method returns 0.
		if(!result.isEmpty() && result.get(0)[1]!=null) {
			
			return (Long) result.get(0)[1];
		}
		return 0l;
	}
	

}
