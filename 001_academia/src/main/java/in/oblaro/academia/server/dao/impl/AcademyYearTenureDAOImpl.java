/*
 * Runs Hibernate Criteria queries over AcademyYearTenure records, most of them filtered by the id
 * of the owning academy year. Each method builds its own Criteria and runs it at once, so no state
 * is shared between calls and they can be called in any order. Some results come straight from
 * list() or uniqueResult(), others go through the inherited executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AcademyYearTenureDAO;
import in.oblaro.academia.server.entity.AcademyYearTenure;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("academyYearTenureDAO")
public class AcademyYearTenureDAOImpl extends GenericDAOImpl<AcademyYearTenure, Long> implements AcademyYearTenureDAO {


    public AcademyYearTenureDAOImpl() {
        super(AcademyYearTenure.class);
    }

    @Override
    public List<AcademyYearTenure> findAll(Long academyYearId) {
        Criteria criteria = getCriteria(AcademyYearTenure.class);
        // The alias exposes the year's columns for the filter below; a tenure without a year
        // survives the outer join but then fails the equality, so only tenures of the given year
        // come back.
        criteria.createAlias("academyYear", "academyYear", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("academyYear.id", academyYearId));
        return criteria.list();
    }

    @Override
    public List<AcademyYearTenure> findAll() {
        Criteria criteria = getCriteria(AcademyYearTenure.class);
        // No filter is added, so every tenure is returned; the alias only joins the year into the
        // query.
        criteria.createAlias("academyYear", "academyYear", JoinType.LEFT_OUTER_JOIN);
        return criteria.list();
    }

    @Override
    public List<AcademyYearTenure> getNextAcademyYearTenure(Long academyYearId, Date tillDate) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("academyYear.id", academyYearId));
        // The comparison is strict and the order ascending, so a tenure starting exactly at
        // tillDate is left out and the first element is the earliest tenure that follows.
        criteria.add(Restrictions.gt("startDate", tillDate));
        criteria.addOrder(Order.asc("startDate"));
        return executeCriteria(criteria);
    }

    @Override
    public Boolean isExpired(Long academyYearTenureId) {
        boolean isExpired = false;
        Criteria criteria = getCriteria();
        // "Expired" means tillDate is strictly before the clock at call time; an unknown id, a
        // null tillDate or a future tillDate all yield no row and so false.
        criteria.add(Restrictions.lt("tillDate", new Date()));
        criteria.add(Restrictions.idEq(academyYearTenureId));
        AcademyYearTenure academyYearTenure = (AcademyYearTenure) criteria.uniqueResult();

        if (academyYearTenure != null) {
            isExpired = true;
        }
        return isExpired;
    }

    @Override
    public List<AcademyYearTenure> findAcademicYearDateRange(Long academyYearId) {
        Criteria criteria = getCriteria(AcademyYearTenure.class);
        criteria.add(Restrictions.eq("academyYear.id", academyYearId));
        return executeCriteria(criteria);
    }

    @Override
    public AcademyYearTenure findAcadmicYearTenureByName(String tenureName) {
        Criteria criteria = getCriteria(AcademyYearTenure.class);
        // A null or empty name adds no filter, so the query then returns an arbitrary first
        // tenure; without a MatchMode, ilike is a case-insensitive whole-value match unless the
        // name itself holds % or _.
        if (tenureName != null && !tenureName.equalsIgnoreCase("")) {
            criteria.add(Restrictions.ilike("tenureName", tenureName));
        }

        // Capping at one row keeps uniqueResult from throwing when several tenures share the name.
        criteria.setMaxResults(1);
        return (AcademyYearTenure) criteria.uniqueResult();
    }

}
