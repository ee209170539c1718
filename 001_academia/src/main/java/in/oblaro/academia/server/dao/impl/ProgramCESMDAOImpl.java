/*
 * Queries ProgramCESM records, each with a value, a code and a parent programGroupCESM, and
 * returns them either as whole entities or as lightweight WS models. The model queries fill a map
 * whose keys are entity property paths and whose values are result property names. They pass that
 * map and a ProjectionList to DAOUtil.transformResultListToBeanClass, and executeCriteria then
 * runs the criteria. Lookups match by id set, exact value, or a substring of code or value. Each
 * method builds its own criteria, so none depends on another.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.ProgramCESMDAO;
import in.oblaro.academia.server.entity.ProgramCESM;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "programCESMDAO")
public class ProgramCESMDAOImpl extends GenericDAOImpl<ProgramCESM, Long> implements ProgramCESMDAO {

    /**
     * Instantiates a new Program CESM DAO impl.
     */
    public ProgramCESMDAOImpl() {
        super(ProgramCESM.class);
    }

    /**
     * Counts number of ProgramCESM records with specified group id.
     *
     * @param programGroupCESMId the program CESM group id
     * @return number of program CESM records in the group
     */
    @Override
    public Integer checkDependency(Long programGroupCESMId) {
        Criteria criteria = getCriteria(ProgramCESM.class);
        criteria.add(Restrictions.eq("programGroupCESM.id", programGroupCESMId));
        // The row count comes back as a Number and is narrowed to int; zero means no ProgramCESM
        // points at the group.
        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
    }


    /**
     * Find program CESM by value.
     *
     * @param programCESMName the program CESM name
     * @return the program CESM
     */
    @Override
    public ProgramCESM findByName(String programCESMName) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("value", programCESMName));
        // Exact match on value; this gives null when no record has the value, and uniqueResult
        // throws if two records share it.
        return (ProgramCESM) criteria.uniqueResult();
    }


    /**
     * Find list of ProgramCESM by group id and name.
     *
     * @param programGroupCESMId the programGroupCESMId
     * @param name               the name of the ProgramCESM
     * @return the ProgramCESM list
     */
    @Override
    public List<ProgramCESM> findByprogramGroupCESMId(Long programGroupCESMId, String name) {
        Criteria criteria = getCriteria(ProgramCESM.class);
        // Both filters are optional: a null group id together with a null or empty name returns
        // every record, while the name eng matches any value containing eng.
        if (programGroupCESMId != null)
            criteria.add(Restrictions.eq("programGroupCESM.id", programGroupCESMId));
        if (name != null && !name.equalsIgnoreCase(""))
            criteria.add(Restrictions.like("value", name, MatchMode.ANYWHERE));
        return executeCriteria(criteria);
    }

    @Override
    public List<WSNameValueModel> findAllById(Set<Long> id) {
        Criteria criteria = getCriteria(ProgramCESM.class);
        // The inner join drops records without a group, since the group's id and value are read as
        // parentId and secondValue.
        criteria.createAlias("programGroupCESM", "programGroupCESM", JoinType.INNER_JOIN);
        criteria.add(Restrictions.in("id", id));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("value", "value");
        projections.put("programGroupCESM.id", "parentId");
        projections.put("programGroupCESM.value", "secondValue");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramCESM> findCESMByName(String programCESMName) {
        Criteria criteria = getCriteria();
        // Despite the parameter name, matching is on code, anywhere within it, and whole entities
        // are returned through criteria.list().
        criteria.add(Restrictions.like("code", programCESMName,MatchMode.ANYWHERE));
        return criteria.list();
    }

    @Override
    public List<WSCodeValueModel> findCESMByNameOptimize(String nameOrCode) {
        Criteria criteria = getCriteria();
        // A null, empty or whitespace-only input skips the query and returns an immutable empty
        // list.
        if (StringUtils.isNotBlank(nameOrCode)) {
            criteria.add(Restrictions.like("code", nameOrCode, MatchMode.ANYWHERE));
            Map<String, String> projections = DAOUtil.getProjectionInstance();
            projections.put("id", "id");
            projections.put("value", "value");
            projections.put("programGroupCESM.id", "parentId");
            projections.put("code", "code");
            ProjectionList proList = Projections.projectionList();
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCodeValueModel.class);
            return executeCriteria(criteria);
        }
        return Collections.emptyList();
    }

    @Override
    public List<WSCodeValueModel> findProgramCESM() {
        // No restriction is added, so every ProgramCESM is returned as a WSCodeValueModel carrying
        // id, value, parent group id and code.
        Criteria criteria = getCriteria();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("value", "value");
        projections.put("programGroupCESM.id", "parentId");
        projections.put("code", "code");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCodeValueModel.class);
        return executeCriteria(criteria);
    }
}
