/*
 * Returns every industry as a list of WSNameValue beans rather than entities. DAOUtil builds them
 * from a projection map and a projection list.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.IndustryDAO;
import in.oblaro.academia.server.entity.Industry;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.springframework.stereotype.Repository;

@Repository("industryDAO")
public class IndustryDAOImpl extends GenericDAOImpl<Industry, Long> implements IndustryDAO {

	public IndustryDAOImpl() {
		super(Industry.class);
	}
	
	@Override
	public List<WSNameValue> findAllIndustry() {
		Criteria criteria = getCriteria();
		Map<String, String> projections = new HashMap<>();
		// Keys are entity properties and values are the bean fields they fill; for example,
		// itemValueInOtherLanguage lands in displayOtherLanguage.
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("value", "value");
		projections.put("itemValueInOtherLanguage", "displayOtherLanguage");
		ProjectionList projectionList = Projections.projectionList();
		// The projection list handed to DAOUtil already groups by id.
		projectionList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
		return executeCriteria(criteria);
	}

}
