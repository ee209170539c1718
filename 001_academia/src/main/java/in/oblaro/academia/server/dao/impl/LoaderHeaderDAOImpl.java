/*
 * Looks up LoaderHeader rows by an isSchool flag combined with a header code, a default label, or
 * the code or id of a related import utility master. Queries that go through the import utility
 * master use an inner join. The two lookups by master code sort by ascending id, while the rest
 * add no ordering. findAllHeaders alone projects two columns into new LoaderHeader beans instead
 * of loading entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LoaderHeaderDAO;
import in.oblaro.academia.server.entity.LoaderHeader;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("loaderHeaderDAO")
public class LoaderHeaderDAOImpl extends GenericDAOImpl<LoaderHeader, Long> implements LoaderHeaderDAO {

    public LoaderHeaderDAOImpl() {
        super(LoaderHeader.class);
    }

    @Override
    public List<LoaderHeader> findAllHeaders(Boolean isSchool, ArrayList<String> headerCodes) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("headerCode", headerCodes));
        criteria.add(Restrictions.eq("isSchool", isSchool));
        // Only headerCode and headerLabel are selected, so aliasToBean builds new LoaderHeader
        // objects with just those two properties set; they are not entities managed by the
        // session.
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("headerCode"), "headerCode");
        projectionList.add(Projections.property("headerLabel"), "headerLabel");
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(LoaderHeader.class));
        return criteria.list();
    }

    @Override
    public List<LoaderHeader> findAllByHeaderLabelAndTerminology(String defaultHeaderLabel, boolean isSchool) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("defaultHeaderLabel", defaultHeaderLabel));
        criteria.add(Restrictions.eq("isSchool", isSchool));
        // No ordering is applied, so the order of the list is not fixed.
        return criteria.list();
    }

    /**
     * The inner join drops headers without an import utility master; such headers could not match
     * the code anyway. Sorted by id: CsvHeaderBasedLineTokenizer names the file's columns in this order.
     */
    @Override
    public List<LoaderHeader> findAllByTerminologyAndLoaderCode(Boolean isSchool, String importUtilityMasterCode) {
        Criteria criteria = getCriteria();
        criteria.createAlias("importUtilityMasterId", "importUtilityMasterId", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("importUtilityMasterId.code", importUtilityMasterCode));
        criteria.add(Restrictions.eq("isSchool", isSchool));
        criteria.addOrder(Order.asc("id"));
        return criteria.list();
    }

    @Override
    public List<LoaderHeader> findAllByTerminologyAndImportUtilityMasterId(Boolean isSchool, Long importUtilityMasterId, String headerCode) {
        Criteria criteria = getCriteria();
        // The alias reuses the property name, so importUtilityMasterId.id below refers to the
        // joined master's id.
        criteria.createAlias("importUtilityMasterId", "importUtilityMasterId", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("importUtilityMasterId.id", importUtilityMasterId));
        criteria.add(Restrictions.eq("isSchool", isSchool));
        // A null headerCode returns every header of that master and terminology, in no set order.
        if (headerCode != null) {
            criteria.add(Restrictions.eq("headerCode", headerCode));
        }
        return criteria.list();
    }

    @Override
    public List<LoaderHeader> findAllCodeMapByLoaderCode(Boolean isSchool, String importUtilityMasterCode) {
        // Builds the same query as findAllByTerminologyAndLoaderCode: an inner join to the master,
        // filters on master code and isSchool, and ascending id order.
        Criteria criteria = getCriteria();
        criteria.createAlias("importUtilityMasterId", "importUtilityMasterId", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("importUtilityMasterId.code", importUtilityMasterCode));
        criteria.add(Restrictions.eq("isSchool", isSchool));
        criteria.addOrder(Order.asc("id"));
        return criteria.list();
    }
}
