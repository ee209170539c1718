/*
 * Loads every marital status entry as a WSNameValue list, passing its id, code, value and
 * other-language display text to DAOUtil for mapping onto the bean.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.MaritalStatusCSMDAO;
import in.oblaro.academia.server.entity.MaritalStatusCSM;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.springframework.stereotype.Repository;

@Repository("maritalStatusCSMDAO")
public class MaritalStatusCSMDAOImpl extends GenericDAOImpl<MaritalStatusCSM,Long> implements MaritalStatusCSMDAO {
    public MaritalStatusCSMDAOImpl() {
        super(MaritalStatusCSM.class);
    }

    @Override
    public List<WSNameValue> findAllMaritalStatus() {
        Criteria criteria = getCriteria();
        // A plain HashMap is used, so the order in which these paths are projected is not fixed.
        Map<String, String> projections = new HashMap<>();
        projections.put("id", "id");
        projections.put("code", "code");
        projections.put("value", "value");
        projections.put("itemValueInOtherLanguage", "displayOtherLanguage");
        ProjectionList projectionList = Projections.projectionList();
        // Grouping by id yields one result per status entry, even if the projection would
        // otherwise repeat rows.
        projectionList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
        return executeCriteria(criteria);
    }
}
