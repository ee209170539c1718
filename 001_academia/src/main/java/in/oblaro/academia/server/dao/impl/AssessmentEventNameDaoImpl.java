/*
 * Builds a name-value list of assessment event names by projecting a few columns of
 * AssessmentEventNames into WSNameValue beans, rather than loading whole entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AssessmentEventNameDao;
import in.oblaro.academia.server.entity.AssessmentEventNames;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.springframework.stereotype.Repository;

@Repository("AssessmentEventNameDao")
public class AssessmentEventNameDaoImpl extends GenericDAOImpl<AssessmentEventNames, Long> implements AssessmentEventNameDao {
    public AssessmentEventNameDaoImpl() {
        super(AssessmentEventNames.class);
    }

    @Override
    public List<WSNameValue> findAllAssessmentEvent() {
        Criteria cr = getCriteria();
        // Keys are entity properties and values are the WSNameValue properties they fill, so
        // itemValueInOtherLang becomes displayOtherLanguage while id, code and value keep their
        // names.
        Map<String, String> projection = new HashMap<>();
        projection.put("id", "id");
        projection.put("code", "code");
        projection.put("value", "value");
        projection.put("itemValueInOtherLang", "displayOtherLanguage");
        ProjectionList projectionList = Projections.projectionList();
        // Grouping by id yields at most one bean per event name.
        projectionList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(cr, projection, projectionList, WSNameValue.class);
        return executeCriteria(cr);
    }
}
