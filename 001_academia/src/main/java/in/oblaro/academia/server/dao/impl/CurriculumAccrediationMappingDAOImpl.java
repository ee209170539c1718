/*
 * Queries mappings between curriculum accrediations and programs. One method projects a program's
 * mappings into WSMappedProgramModel rows. The other tests mappings against a date range.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.server.dao.CurriculumAccrediationMappingDAO;
import in.oblaro.academia.server.entity.CurriculumAccrediationMapping;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("curriculumAccrediationMappingDAO")
public class CurriculumAccrediationMappingDAOImpl extends GenericDAOImpl<CurriculumAccrediationMapping, Long> implements CurriculumAccrediationMappingDAO{

	public CurriculumAccrediationMappingDAOImpl() {
		super(CurriculumAccrediationMapping.class);
	}	
	
	@Override
    public  List<WSMappedProgramModel> findProgramMapping(Long programId){
		
		Criteria criteria = getCriteria(CurriculumAccrediationMapping.class);
		// Both aliases are inner joins, so mappings lacking either association are excluded. A
		// null programId lists the mappings of every program.
		criteria.createAlias("curriculumAccrediation", "curriculumAccrediation");
		criteria.createAlias("program", "program");
				
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The "this." prefix names the root entity. Each value is the name its column takes in
		// WSMappedProgramModel, and grouping on this.id gives one row per mapping.
		projections.put("this.id", "id");
		projections.put("curriculumAccrediation.id", "curriculumAccrediationId");
		projections.put("this.startDate", "startDate");
		projections.put("this.endDate", "endDate");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("this.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections , proList ,WSMappedProgramModel.class);
		
		return executeCriteria(criteria);
	}
 
	@Override
	public boolean doesProgramMappingExist(Long curriculumAccrediationId , Long programId , Date startDate, Date endDate) {
		Criteria criteria = getCriteria(CurriculumAccrediationMapping.class);
		criteria.createAlias("curriculumAccrediation", "curriculumAccrediation");
		criteria.createAlias("program", "program");

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (curriculumAccrediationId != null) {
			criteria.add(Restrictions.eq("curriculumAccrediation.id", curriculumAccrediationId));
		}
		
		// Ranges overlap when the stored start is on or before endDate and the stored end is on or
		// after startDate. A stored range of 10–20 matches a query of 15–30 but not one of 21–30.
		// If either date is null, no date filter applies.
		if (startDate != null && endDate != null) {
			criteria.add(Restrictions.le("startDate", endDate));
			criteria.add(Restrictions.ge("endDate", startDate));
		}
		
		// Capping at one row keeps uniqueResult from failing when several mappings match. The
		// method returns true only when nothing matched.
		criteria.setMaxResults(1);

		Object result = criteria.uniqueResult();

		return (result == null);
		
	}
	
}
