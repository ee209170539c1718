/*
 * Builds a lookup from picklist keys to their text in one language, read from PicklistTranslation
 * rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PicklistTranslationDAO;
import in.oblaro.academia.server.entity.PicklistTranslation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.springframework.stereotype.Repository;

@Repository("picklistTranslationDAO")
public class PicklistTranslationDAOImpl extends GenericDAOImpl<PicklistTranslation, Long>
		implements PicklistTranslationDAO {

	public PicklistTranslationDAOImpl() {
		super(PicklistTranslation.class);
	}

	@Override
	public Map<String, String> findTranslationMap(String languageProperty) {
		// languageProperty is used as a property name, so it chooses which column supplies the
		// translated text and must name a mapped property.
		Criteria criteria = getCriteria(PicklistTranslation.class);
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("key"));
		proList.add(Projections.property(languageProperty));
		criteria.setProjection(proList);
		@SuppressWarnings("unchecked")
		List<Object[]> resultList = criteria.list();
		// The map is presized to the row count. If the same key appears on two rows, the later row
		// overwrites the earlier one.
		Map<String, String> translationMap = new HashMap<>(resultList.size());
		for(Object[] resultRow : resultList) {
			translationMap.put((String)resultRow[0], (String)resultRow[1]);
		}
		return translationMap;
	}

}
