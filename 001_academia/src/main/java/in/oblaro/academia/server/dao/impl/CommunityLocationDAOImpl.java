/*
 * Queries community locations scoped by the chain seat configuration, batch, program, academy
 * location, and academy and location. Scoping comes from a WSMastersSearchCriteria. findAll and
 * findAllCount build identical joins and filters through the shared filterCriteria, so a page and
 * its total agree only while both stay in step. filterCriteria may ask AcademiaHelper for the
 * programs accessible at the chosen academy locations. When it finds none, findAll returns null
 * and findAllCount returns 0 without querying. The two lookups by seat configuration return
 * distinct locations.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSMastersSearchCriteria;
import in.oblaro.academia.common.wsentity.WSprogramBatchSeatTypeModel;
import in.oblaro.academia.server.dao.CommunityLocationDAO;
import in.oblaro.academia.server.entity.CommunityLocation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("communityLocationDAO")
public class CommunityLocationDAOImpl extends GenericDAOImpl<CommunityLocation, Long> implements CommunityLocationDAO {

	/**
	 * Used only by filterCriteria, to fetch accessible program ids for one or several academy
	 * locations.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	public CommunityLocationDAOImpl() {
		super(CommunityLocation.class);
	}

	@Override
	public List<CommunityLocation> findAll(String searchText, DataListCriteria dataListCriteria, WSMastersSearchCriteria wsSearchCriteria) {
		// The aliases form a chain: "batch" is reached through the "programBatchSeatConfig" alias,
		// "program" through "batch", and so on. Each createAlias must come after the alias it
		// starts from.
		Criteria criteria = getCriteria(CommunityLocation.class);
		criteria.createAlias("community", "community", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch","batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.seatType","seatType",JoinType.LEFT_OUTER_JOIN);
        
      
        // The flag starts TRUE, and filterCriteria only ever changes it to FALSE.
        Boolean isProgramsAvailable = Boolean.TRUE;
        isProgramsAvailable = filterCriteria(wsSearchCriteria, criteria, isProgramsAvailable);
        // The method returns null, not an empty list, when the selected locations have no
        // accessible programs, so callers must handle null.
        if(isProgramsAvailable.equals(Boolean.FALSE)) return null;
       
		// This is a case-insensitive prefix match: "ab" becomes "ab%" and matches "Abbey Road" but
		// not "Cabin".
		if (searchText != null) {
			criteria.add(Restrictions.ilike("community.communityName", searchText +"%"));
		}
		
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public Long findAllCount(String searchText, WSMastersSearchCriteria wsSearchCriteria) {
		Criteria criteria =getCriteria(CommunityLocation.class);
		criteria.createAlias("community", "community", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch","batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.seatType","seatType",JoinType.LEFT_OUTER_JOIN);
        
        Boolean isProgramsAvailable = Boolean.TRUE;
        isProgramsAvailable = filterCriteria(wsSearchCriteria, criteria, isProgramsAvailable);
        if(isProgramsAvailable.equals(Boolean.FALSE)) return (long) 0;
        
		
		
		 if (searchText != null) {
	            criteria.add(Restrictions.ilike("community.communityName", searchText +"%"));
	        }
		// The rowCount projection turns the same criteria into a single COUNT, which is read as an
		// int and widened to long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return (long) totalRecord;
	}

	// Returns FALSE when the selected academy location(s) have no accessible programs.
	private Boolean filterCriteria(WSMastersSearchCriteria wsSearchCriteria, Criteria criteria, Boolean isAccessibleProgramsAvailable) {
		// A null search criteria adds no filters and returns the flag unchanged.
		if(wsSearchCriteria!=null) {	
			      
			        // A single academy location id takes precedence; the id list is consulted only
			        // when the single id is null.
			        if(wsSearchCriteria.getAcademyLocationId()!=null) {        
			        	criteria.add(Restrictions.eq("academyLocation.id", wsSearchCriteria.getAcademyLocationId()));
			    		        	
			        	// The filters nest: batchId is applied only with programId, and seatTypeId
			        	// only with batchId. A batchId given without programId is ignored, and the
			        	// accessible-program branch runs instead.
			        	if(wsSearchCriteria.getProgramId()!=null) {
			        		criteria.add(Restrictions.eq("program.id", wsSearchCriteria.getProgramId()));			        		
			        		if(wsSearchCriteria.getBatchId()!=null) {
			        			criteria.add(Restrictions.eq("batch.id", wsSearchCriteria.getBatchId()));
					        	if(wsSearchCriteria.getSeatTypeId()!=null) {
					        		criteria.add(Restrictions.eq("seatType.id",wsSearchCriteria.getSeatTypeId()));
					        	}
			        		}
			        	}
			        	else {
			        		// Without a chosen program, results are restricted to the programs the
			        		// helper reports as accessible for this location. A null or empty
			        		// answer sets the flag to FALSE, which makes the callers skip the
			        		// query.
			        		List<Long> programIds = academiaHelper.findAllAccessibleProgramsByAcademyLocation(wsSearchCriteria.getAcademyLocationId());
							if(CollectionUtils.isNotEmpty(programIds)) {
						   		criteria.add(Restrictions.in("program.id",academiaHelper.findAllAccessibleProgramsByAcademyLocation(wsSearchCriteria.getAcademyLocationId())));
						   		
						   	}
							else {
								isAccessibleProgramsAvailable = Boolean.FALSE;
								
							}
			        	}	        	
			        	
			        }
				else if(wsSearchCriteria.getAcademyLocationIds()!=null && !wsSearchCriteria.getAcademyLocationIds().isEmpty()){
					// For several locations, both the location IN filter and the
					// accessible-program IN filter apply, and an empty program list again yields
					// FALSE.
					criteria.add(Restrictions.in("academyLocation.id",wsSearchCriteria.getAcademyLocationIds()));
					List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(wsSearchCriteria.getAcademyLocationIds());
					if(CollectionUtils.isNotEmpty(programIds)) {
				   		criteria.add(Restrictions.in("program.id",academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(wsSearchCriteria.getAcademyLocationIds())));
				   		
				   	}
					else {
						isAccessibleProgramsAvailable = Boolean.FALSE;
					}
					
				}
			      
			}
		return isAccessibleProgramsAvailable;
	}

	

	@Override
	public List<CommunityLocation> findByProgramBatchSeatTypeId(Long id) {
		Criteria criteria = getCriteria(CommunityLocation.class);
		// The inner join drops locations that have no community. The seat configuration id is
		// compared through the association path without a separate alias.
		criteria.createAlias("community", "community", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", id));
		// DISTINCT_ROOT_ENTITY collapses duplicate root rows produced by the join into one
		// CommunityLocation each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<CommunityLocation> findByProgramBatchSeatTypeIdList(WSprogramBatchSeatTypeModel model) {
		Criteria criteria = getCriteria(CommunityLocation.class);
		criteria.createAlias("community", "community", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch","batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.seatType","seatType",JoinType.LEFT_OUTER_JOIN);

		if(model.getProgramBatchSeatConfigList() != null && !model.getProgramBatchSeatConfigList().isEmpty()) {
			criteria.add(Restrictions.in("programBatchSeatConfig.id", model.getProgramBatchSeatConfigList()));
		}
		if(model.getAcademyLocationIds() != null && !model.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id",model.getAcademyLocationIds()));
		}
		// The id list and the single id are ANDed when both are set. For example, ids [1, 2] with
		// a single id of 3 return nothing.
		if(model.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id",model.getAcademyLocationId()));
		}
		 criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

}
