/*
 * Lists OBE correlation levels as NameValueModel rows, with levelName placed in code and
 * levelPercentage in doubleValue, optionally paged through the caller's DataListCriteria.
 */
package in.oblaro.academia.server.exam.obe.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.OBECorrelationLevel;
import in.oblaro.academia.server.exam.obe.dao.OBECorrelationLevelDAO;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository under the bean name obecorrelationleveldao.
 */
@Repository("obecorrelationleveldao")
public class OBECorrelationLevelDAOImpl extends GenericDAOImpl<OBECorrelationLevel, Long> implements OBECorrelationLevelDAO {

    public OBECorrelationLevelDAOImpl() {
        super(OBECorrelationLevel.class);
    }

    @Override
    public List<NameValueModel> findAllOBECorrelationLevel(DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(OBECorrelationLevel.class);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("levelName", "code");
        projections.put("levelPercentage", "doubleValue");

        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        // The projection mapping is set first; a null dataListCriteria skips
        // DAOUtil.populatePaginationCriteria and all levels are returned.
        if (dataListCriteria != null) {

            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }
}
