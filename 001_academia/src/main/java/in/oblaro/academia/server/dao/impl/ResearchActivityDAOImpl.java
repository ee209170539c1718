/*
 * Returns every ResearchActivityCSM row as a WSNameValue carrying its id, code and value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ResearchActivityDAO;
import in.oblaro.academia.server.entity.ResearchActivityCSM;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.springframework.stereotype.Repository;

@Repository("researchActivityDAO")
public class ResearchActivityDAOImpl extends GenericDAOImpl<ResearchActivityCSM, Long> implements ResearchActivityDAO {

	public ResearchActivityDAOImpl() {
		super(ResearchActivityCSM.class);
}

	/**
	 * No restriction or order is added, so the result covers every research activity row.
	 */
	@Override
	public List<WSNameValue> findAllResearchActivity() {
		
		Criteria criteria = getCriteria();
		
		Map<String, String> projections = new HashMap<>();
		
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("value", "value");
		
		ProjectionList	projectionList = Projections.projectionList();
		// The group-by on id goes into the projection list before DAOUtil receives the id, code
		// and value mappings.
		projectionList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
		
		return executeCriteria(criteria);

	}

}
