/*
 * Reads education department rows through the inherited generic criteria support. Whole-table and
 * code lookups return entities, a name lookup returns at most one entity, and one query returns
 * departments shaped as WSNameValue rows. Each method builds a fresh criteria from getCriteria, so
 * calls share no state.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EducationDepartmentDAO;
import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("educationDepartmentDAO")
public class EducationDepartmentDAOImpl extends GenericDAOImpl<EducationDepartment, Long> implements EducationDepartmentDAO
{
    public EducationDepartmentDAOImpl()
    {
        super(EducationDepartment.class);
    }

    @Override
    public List<EducationDepartment> findAll() throws AcademiaApplicationException
    {
        Criteria criteria = getCriteria();
        return executeCriteria(criteria);
    }

    @Override
    public List<EducationDepartment> findByCode(String Code) throws AcademiaApplicationException
    {
        Criteria criteria = getCriteria();
        // A null code adds no filter, so the call returns every department, just like findAll.
        if(Code != null)
        {
            criteria.add(Restrictions.eq("code",  Code));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<WSNameValue> findAllEducationDepartment()
    {
        Criteria criteria = getCriteria();
        // The map pairs the id, code, value and other-language fields with the names DAOUtil uses
        // to fill WSNameValue. The map and the id grouping change the criteria before it runs.
        Map<String, String> projections = new HashMap<>();
        projections.put("id", "id");
        projections.put("code", "code");
        projections.put("value", "value");
        projections.put("itemValueInOtherLanguage", "displayOtherLanguage");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
        return executeCriteria(criteria);
    }

    @Override
    public EducationDepartment findByName(String name) {
        Criteria criteria = getCriteria();
        // A null name adds no restriction, so the first row of the unfiltered query comes back.
        // setMaxResults(1) keeps uniqueResult from throwing when several departments share a name.
        if(name != null) {
            criteria.add(Restrictions.eq("value",  name));
        }
        return (EducationDepartment) criteria.setMaxResults(1).uniqueResult();
    }
}
