/*
 * Runs Hibernate Criteria queries over employee family detail records and returns whole entities,
 * a Dozer-mapped web-service object or projected name rows. Each method asks the inherited
 * getCriteria for a Criteria on EmployeeFamilyDetail, adds aliases and restrictions, then runs it.
 * The three queries with an isDeleted restriction skip soft-deleted rows; the two plain id lookups
 * do not. The injected mapper is used only when converting a single entity into
 * WSEmployeeFamilyDetail.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FamilyRelationshipEnum;
import in.oblaro.academia.common.wsentity.EmployeeFamilyDetailModel;
import in.oblaro.academia.common.wsentity.WSEmployeeFamilyDetail;
import in.oblaro.academia.server.dao.EmployeeFamilyDetailDAO;
import in.oblaro.academia.server.entity.EmployeeFamilyDetail;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <dl>
 * <dt>Purpose:</dt>
 * <dd>EmployeeFamilyDetailDAOImpl is DAO for EmployeeFamilyDetail.
 * </dd>
 * </dl>
 *
 */
@Repository("employeeFamilyDetailDAO")
public class EmployeeFamilyDetailDAOImpl extends GenericDAOImpl<EmployeeFamilyDetail, Long> implements EmployeeFamilyDetailDAO
{
    /**
     * Injected by Spring and used by findByUserIdForEmp to copy a loaded entity into its
     * web-service form.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Instantiates a new employee family detail dao impl.
     */
    public EmployeeFamilyDetailDAOImpl ()
    {
          super(EmployeeFamilyDetail.class);
    }
    
    /* (non-Javadoc)
     * @see in.oblaro.academia.server.dao.EmployeeFamilyDetailDAO#findByPersonId(java.lang.Long)
     */
    @Override
    public List<EmployeeFamilyDetail> findByPersonId(Long personId)
    {
        Criteria criteria = getCriteria(EmployeeFamilyDetail.class);
        // Left outer joins keep family rows whose person or employee link is empty; the person's
        // employeeId association is reachable under the alias "user".
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("employee", "employee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.employeeId", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("person.id", personId));
        // Every row already shares the one requested person id, so the effective order comes from
        // relationship.
        criteria.addOrder(Order.asc("person.id"));
        criteria.addOrder(Order.asc("relationship"));
        return criteria.list();
    }
    
    @Override
    public EmployeeFamilyDetail findByFamilyDetailId(Long id)
    {
        Criteria criteria = getCriteria(EmployeeFamilyDetail.class);
        criteria.createAlias("person" , "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("employee", "employee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.employeeId", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.addOrder(Order.asc("relationship"));
        // With a null id no id restriction is added, and uniqueResult throws if more than one
        // non-deleted row is left.
        if(id != null)
        {
            criteria.add(Restrictions.eq("id", id));
        }
        // Collapses repeated root rows that the joins could produce, so uniqueResult sees each
        // entity once.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (EmployeeFamilyDetail) criteria.uniqueResult();
    }
    
    @Override
    public WSEmployeeFamilyDetail findByUserIdForEmp(Long userEmpId)
    {
        Criteria criteria = getCriteria(EmployeeFamilyDetail.class);
        if(userEmpId != null)
        {
            // Restricts on the family detail's own id column with the value passed in, with no
            // isDeleted check.
            criteria.add(Restrictions.eq("id", userEmpId));
        }
        EmployeeFamilyDetail employeeFamilyDetail = (EmployeeFamilyDetail) criteria.uniqueResult();
        // No match gives null; otherwise Dozer builds a new WSEmployeeFamilyDetail from the
        // entity's properties.
        return employeeFamilyDetail == null ? null : mapper.map(employeeFamilyDetail, WSEmployeeFamilyDetail.class);
    }
    
    @Override
    public EmployeeFamilyDetail findByEmpFamilyDetailId(Long personId)
    {
        Criteria criteria = getCriteria(EmployeeFamilyDetail.class);
        if(personId != null)
        {
            // Same lookup on the entity id as findByUserIdForEmp, but returns the entity itself
            // without mapping.
            criteria.add(Restrictions.eq("id", personId));
        }
        return (EmployeeFamilyDetail) criteria.uniqueResult();
    }

    @Override
    public List<EmployeeFamilyDetailModel> findByUserIdsAndRelation(List<Long> userEmpIds, FamilyRelationshipEnum relationship)
    {
        Criteria criteria = getCriteria(EmployeeFamilyDetail.class);
        // Left join, so a family member with no salutation still appears, with a null salutation
        // in the model.
        criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);

        // A null list leaves out the employee filter, so matches come from all employees.
        if(userEmpIds != null)
        {
            criteria.add(Restrictions.in("employee.id", userEmpIds));
        }
        criteria.add(Restrictions.eq("relationship", relationship));
        criteria.add(Restrictions.eq("isDeleted", Boolean.FALSE));
       
        // Each alias is the EmployeeFamilyDetailModel property that aliasToBean fills; for example
        // a row for employee 7 puts 7 into the model's id, not the family detail's own id.
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("employee.id"), "id");
        projectionList.add(Projections.property("salutation.salutationName"), "salutation");
        projectionList.add(Projections.property("firstName"), "firstName");
        projectionList.add(Projections.property("middleName"), "middleName");
        projectionList.add(Projections.property("lastName"), "lastName");
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(EmployeeFamilyDetailModel.class));
        return criteria.list();
    }


}
