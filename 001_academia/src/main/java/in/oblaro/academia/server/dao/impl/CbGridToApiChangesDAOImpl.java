/*
 * Reads Grade rows as flat GradeMasterModel beans rather than entities. findAllGrades joins each
 * grade to its grade group, keeps only the filters the caller supplied, orders by id and can page
 * the result. getGradeNames returns publishing flags per grade name, grouped by that name. Both
 * methods copy projected columns into the bean by alias through Hibernate's aliasToBean
 * transformer.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CbGridToApiChangesDAO;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.GradeMasterModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("cbGridToApiChangesDAO")
public class CbGridToApiChangesDAOImpl extends GenericDAOImpl<Grade, Long> implements CbGridToApiChangesDAO
{

    public CbGridToApiChangesDAOImpl()
    {
        super(Grade.class);
    }

    @Override
    public List<GradeMasterModel> findAllGrades(DataListCriteria dataListCriteria, Long gradeId, String gradeType, String gradeStatus)
    {
        try
        {
            Criteria criteria = getCriteria(Grade.class);
            // Left outer joins keep grades that belong to no group, with null gradeGroupId and
            // groupName. A grade linked to several groups yields one row for each link.
            criteria.createAlias("gradesGroups", "gradesGroups", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("gradesGroups.gradeGroup", "gradeGroup", JoinType.LEFT_OUTER_JOIN);

            // Each alias must equal a GradeMasterModel property name, or aliasToBean cannot set
            // it.
            ProjectionList projections = Projections.projectionList().add(Projections.property("id"), "id")
                .add(Projections.property("gradeType"), "gradeType")
                .add(Projections.property("gradeName"), "gradeName")
                .add(Projections.property("gradeRangeFrom"), "gradeRangeFrom")
                .add(Projections.property("gradeRangeTo"), "gradeRangeTo")
                .add(Projections.property("gradeGroup.id"), "gradeGroupId")
                .add(Projections.property("minPercent"), "minPercent")
                .add(Projections.property("maxPercent"), "maxPercent")
                .add(Projections.property("gradePoint"), "gradePoint")
                .add(Projections.property("gradeGroup.groupName"), "groupName")
                .add(Projections.property("gradeDescription"), "gradeDescription")
                .add(Projections.property("isContributeInTheTotalCredits"), "isContributeInTheTotalCredits")
                .add(Projections.property("isContributeInTheSgpaCgpa"), "isContributeInTheSgpaCgpa")
                .add(Projections.property("publishMarkOnTheStudentPortal"),
                    "publishMarkOnTheStudentPortal")
                .add(Projections.property("publishGradeOnTheStudentPortal"),
                    "publishGradeOnTheStudentPortal");

            // Each filter is added only when supplied. A null id, or a null or empty type or
            // status, leaves that column unfiltered.
            if (gradeId != null)
            {
                criteria.add(Restrictions.eq("id", gradeId));
            }

            if (gradeType != null && !gradeType.isEmpty())
            {
                criteria.add(Restrictions.eq("gradeType", gradeType));
            }

            if (gradeStatus != null && !gradeStatus.isEmpty())
            {
                criteria.add(Restrictions.eq("gradeStatus", gradeStatus));
            }

            // Ordering by id gives page boundaries a fixed order when pagination is applied next.
            criteria.setProjection(projections).addOrder(Order.asc("id"))
                .setResultTransformer(Transformers.aliasToBean(GradeMasterModel.class));

            // With no DataListCriteria, every matching grade comes back in one list.
            if (dataListCriteria != null)
            {
                DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
            }
            return criteria.list();
        }
        catch (HibernateException e)
        {
            // A HibernateException gives null, not an empty list, so callers must test for null.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<GradeMasterModel> getGradeNames(Set<String> gradeNames)
    {
        Criteria criteria = getCriteria();

        // A null or empty set adds no name filter, so every grade name is returned.
        if (gradeNames != null && !gradeNames.isEmpty())
        {
            criteria.add(Restrictions.in("this.gradeName", gradeNames));
        }

        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("this.gradeName"), "gradeName");
        proList.add(Projections.property("this.publishMarkOnTheStudentPortal"), "publishMarkOnTheStudentPortal");
        proList.add(Projections.property("this.publishGradeOnTheStudentPortal"), "publishGradeOnTheStudentPortal");
        // Grouping by gradeName collapses grades that share a name into one row each.
        proList.add(Projections.groupProperty("this.gradeName"));

        criteria.setProjection(proList);

        criteria.setResultTransformer(Transformers.aliasToBean(GradeMasterModel.class));
        return executeCriteria(criteria);
    }

}
