/*
 * Reads ProgramInitiativeMapping rows, which link a program to a program-specific initiative over
 * a start and end date. findProgramMapping projects the mappings that match the given ids and
 * exact dates into WSMappedProgramModel beans, while doesProgramMappingExist runs a period-overlap
 * test on the same joins and reports whether nothing overlaps. The two methods are independent,
 * and neither keeps state between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.server.dao.ProgramInitiativeMappingDAO;
import in.oblaro.academia.server.entity.ProgramInitiativeMapping;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("programInitiativeMappingDAO")
public class ProgramInitiativeMappingDAOImpl extends GenericDAOImpl<ProgramInitiativeMapping, Long>
implements ProgramInitiativeMappingDAO {

    public ProgramInitiativeMappingDAOImpl() {
        super(ProgramInitiativeMapping.class);
    }

	@Override
	public List<WSMappedProgramModel> findProgramMapping(Long programSpecificInitiativeId, Long programId,
			Date startDate, Date endDate) {
        Criteria criteria = getCriteria(ProgramInitiativeMapping.class);
        // createAlias without a join type is an inner join, so mappings lacking an initiative or a
        // program never appear.
        criteria.createAlias("programSpecificInitiative", "programSpecificInitiative");
        criteria.createAlias("program", "program");
        if (programId != null) {
        	criteria.add(Restrictions.eq("program.id", programId));
        }
        if (programSpecificInitiativeId != null) {
        	criteria.add(Restrictions.eq("programSpecificInitiative.id", programSpecificInitiativeId));
        }
        // Dates are compared for equality, not as a range; a null date skips its filter.
        if (startDate != null) {
        	criteria.add(Restrictions.eq("startDate", startDate));
        }
        if (endDate != null) {
        	criteria.add(Restrictions.eq("endDate", endDate));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("this.id", "id");
        projections.put("programSpecificInitiative.id", "programSpecificInitiativeId");
        projections.put("this.startDate", "startDate");
        projections.put("this.endDate", "endDate");
        ProjectionList proList = Projections.projectionList();
        // Grouping by the mapping id keeps one result row per mapping.
        proList.add(Projections.groupProperty("this.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSMappedProgramModel.class);
		return executeCriteria(criteria);
	}

	// Returns true when no mapping overlapping the given period is found
	 @Override
	public boolean doesProgramMappingExist(Long programSpecificInitiativeId, Long programId,
				Date startDate, Date endDate) {
	        Criteria criteria = getCriteria(ProgramInitiativeMapping.class);
	        criteria.createAlias("programSpecificInitiative", "programSpecificInitiative");
	        criteria.createAlias("program", "program");
	        if (programId != null) {
	        	criteria.add(Restrictions.eq("program.id", programId));
	        }
	        if (programSpecificInitiativeId != null) {
	        	criteria.add(Restrictions.eq("programSpecificInitiative.id", programSpecificInitiativeId));
	        }
	        // Two periods overlap when each starts no later than the other ends: a stored mapping
	        // for days 10 to 20 against a request for days 15 to 30 passes both tests (10 ≤ 30, 20
	        // ≥ 15). le and ge include equality, so a mapping ending on day 15 also overlaps a
	        // request starting on day 15. If either date is null no date filter is added, and any
	        // mapping for the program and initiative counts.
	        if (startDate != null && endDate != null) {
	        	criteria.add(Restrictions.le("startDate", endDate));
	        	criteria.add(Restrictions.ge("endDate", startDate));
	        }
	        // One row is enough to decide, and the limit keeps uniqueResult from throwing when
	        // several mappings overlap.
	        criteria.setMaxResults(1);
	        Object result = criteria.uniqueResult();
	        
	        if(result == null) {
	        	return true;
	        }
	        return false;
	    }
	

}
