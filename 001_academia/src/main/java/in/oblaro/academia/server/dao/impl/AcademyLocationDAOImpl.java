/*
 * Answers queries about academy locations, each of which pairs an academy with a location, along
 * with the currencies, bills, admissions and application programs that refer to them. Nearly every
 * method builds a Hibernate Criteria with aliases, filters and an order, then runs it through the
 * inherited executeCriteria or uniqueResult. A few build native SQL or use named queries instead.
 * Most listings leave out academies whose academicTypeCode is RECRUITING_ORGANIZATION, while
 * gridDataForCompany selects only those. AcademyLocation keeps its own copies of the academy and
 * location names and codes, which updateByAcademy and updateByLocation rewrite in bulk and which
 * many name searches read. The methods share no state beyond two property-name constants, so they
 * can be called in any order within the current Hibernate session.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AcademyLocModel;
import in.oblaro.academia.server.model.AcademyLocationIntegrationModel;
import in.oblaro.academia.server.model.AcademyLocationLoaderModel;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.HierarchyNodeBlackboardModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCompanyModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ReflectionUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this repository under the bean name academyLocationDAO. getCriteria,
 * executeCriteria, getSQLQueryObject, getCrntSession and executeHQLDMLQuery are called without
 * qualification, so they are inherited through GenericDAOImpl, which is typed on AcademyLocation
 * with a Long id.
 */
@Repository("academyLocationDAO")
public class AcademyLocationDAOImpl extends GenericDAOImpl<AcademyLocation, Long> implements AcademyLocationDAO {

    /**
     * Property names on BillHeader that findAllBillForUserById uses: student bills require
     * applicant to be null, and every user branch requires billFeePlanRuleStages to be a non-empty
     * collection.
     */
    private static final String APPLICANT = "applicant";
    private static final String BILL_FEE_PLAN_RULE_STAGES = "billFeePlanRuleStages";

    /**
     * Hands AcademyLocation to the generic base. The no-argument getCriteria() calls below build
     * queries over AcademyLocation, as the casts of their results to AcademyLocation show.
     */
    public AcademyLocationDAOImpl() {
        super(AcademyLocation.class);
    }

    /**
     * Returns one page of academy locations, sorted by academyLocationName before dataListCriteria
     * is passed to DAOUtil.populatePaginationCriteria. The inner joins drop any row that lacks an
     * academy or a location. The currency left join keeps rows that have no currency. searchText
     * matches anywhere in academyLocationName, ignoring case. alIds restricts the ids only when
     * the list is non-empty, so a null or empty list means no id filter.
     */
    @Override
    public List<AcademyLocation> findAcademyLocations(String searchText, DataListCriteria dataListCriteria, List<Long> alIds, Boolean whetherRecruiteOrgExclude) {

        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.INNER_JOIN);
        criteria.createAlias("location", "location", JoinType.INNER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);

        // The Boolean flag is unboxed here, so passing null throws NullPointerException. In SQL,
        // NOT (code = RECRUITING_ORGANIZATION) is not true when academicTypeCode is null, so
        // academies with no type code also drop out whenever the exclusion is on.
        if (whetherRecruiteOrgExclude) {
            criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));
        }
        if (searchText != null) {
            criteria.add(Restrictions.ilike("academyLocationName", searchText, MatchMode.ANYWHERE));
        }
        if (CollectionUtils.isNotEmpty(alIds)) {
            criteria.add(Restrictions.in("id", alIds));
        }

        criteria.addOrder(Order.asc("academyLocationName"));

        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

        return executeCriteria(criteria);

    }

    /**
     * Counts by loading every matching AcademyLocation and returning the size of that list, not by
     * running a COUNT query. The text filter here is on the academy's academyName, whereas
     * findAcademyLocations filters academyLocationName, and alIds is not considered. A grid that
     * pairs the two methods can therefore see different row sets for the same searchText.
     */
    @Override
    public Long findTotalAcademyLocationsCount(String searchText, Boolean whetherRecruiteOrgExclude) {

        Criteria criteria = getCriteria(AcademyLocation.class);

        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);

        if (searchText != null) {
            // The pattern is wrapped in percent signs by hand, and ilike's default exact mode then
            // gives a contains match; for example, "sci" becomes "%sci%".
            criteria.add(Restrictions.ilike("academy.academyName", "%" + searchText + "%"));
        }
        if (whetherRecruiteOrgExclude) {
            criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));
        }
        // The distinct-root transformer removes repeated roots in memory before the size is taken.
        // With only the many-to-one academy join, each location yields one row anyway.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        List list = executeCriteria(criteria);

        return (long) list.size();


    }


    /**
     * Lists academy locations of organizationId that are not in academyLocationsList and whose
     * academy is not a recruiting organization, sorted by name. The ids in the list are the ones
     * to leave out, and they become a NOT IN clause.
     */
    @Override
    public List<AcademyLocation> findUnassignedAcademyLocations(List<Long> academyLocationsList, Long organizationId) {

        Criteria criteria = getCriteria(AcademyLocation.class);

        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location.organization", "organizationLocation", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("academy.organization", "academyOrganization", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));

        criteria.add(Restrictions.not(Restrictions.in("id", academyLocationsList)));

        // Both the academy's organization and the location's organization must equal
        // organizationId. These equalities on the left-joined aliases discard rows whose academy
        // or location has no organization, just as an inner join would.
        criteria.add(Restrictions.eq("academyOrganization.id", organizationId));

        criteria.add(Restrictions.eq("organizationLocation.id", organizationId));


        criteria.addOrder(Order.asc("academyLocationName"));

        return executeCriteria(criteria);
    }

    /**
     * Lists non-recruiting academy locations other than the one that department deptid points to,
     * sorted by name. The detached subquery selects that department's academyLocation id, and the
     * outer query keeps ids not equal to it.
     */
    @Override
    public List<AcademyLocation> findAllAcademyLocations(Long deptid) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        DetachedCriteria dc = DetachedCriteria.forClass(Department.class);
        dc.createAlias("academyLocation", "academyLocation");
        dc.add(Restrictions.eq("id", deptid));
        dc.setProjection(Projections.property("academyLocation.id"));
        criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));
        // The subquery is a scalar comparison. If deptid matches no department, the subquery
        // yields no value, the inequality is not true for any row, and the list comes back empty
        // instead of listing everything.
        criteria.add(Subqueries.propertyNe("id", dc));
        criteria.addOrder(Order.asc("academyLocationName"));
        return executeCriteria(criteria);

    }

    /**
     * Projects academy ids, not academy-location ids, for the non-recruiting academy locations
     * whose academy belongs to organizationId. The distinct-root transformer is set after the
     * projection and replaces the projection's own transformer.
     */
    @Override
    public List<Long> findAcademyIds(Long organizationId) {
        Criteria criteria = getCriteria(AcademyLocation.class);

        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academy.organization", "academyOrganization", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("academyOrganization.id", organizationId));
        criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));

        criteria.setProjection(Projections.property("academy.id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Counterpart of findAllAcademyLocations(Long). It uses the same department subquery but keeps
     * only ids inside it. The result therefore holds at most the single academy location that
     * department deptid points to, and none if that location's academy is a recruiting
     * organization.
     */
    @Override
    public List<AcademyLocation> findAssignedAcademylocations(Long deptid) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        DetachedCriteria dc = DetachedCriteria.forClass(Department.class);
        dc.createAlias("academyLocation", "academyLocation");
        dc.add(Restrictions.eq("id", deptid));
        dc.setProjection(Projections.property("academyLocation.id"));
        criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));
        criteria.add(Subqueries.propertyIn("id", dc));
        criteria.addOrder(Order.asc("academyLocationName"));
        return executeCriteria(criteria);
    }

    /**
     * Starts from AcademyLocationPurpose rows tied to calendarId and projects their
     * academyLocation. The result has one entry per purpose row, so an academy location with
     * several purposes on the same calendar appears several times. Nothing here removes the
     * repeats.
     */
    @Override
    public List<AcademyLocation> findAllByCalendar(Long calendarId) {
        Criteria criteria = getCriteria(AcademyLocationPurpose.class);
        criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("calendar.id", calendarId));
        criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));
        criteria.setProjection(Projections.property("academyLocation"));
        criteria.addOrder(Order.asc("academyLocation.academyLocationName"));

        return executeCriteria(criteria);
    }

    /**
     * Every academy location except those of recruiting organizations, sorted by
     * academyLocationName.
     */
    @Override
    public List<AcademyLocation> findAll() throws AcademiaApplicationException {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));
        criteria.addOrder(Order.asc("academyLocationName"));
        return executeCriteria(criteria);
    }

    /**
     * Same as findAll(), plus a case-insensitive contains filter on academyLocationName when qry
     * is not null. An empty qry matches every name.
     */
    @Override
    public List<AcademyLocation> findAll(String qry) throws AcademiaApplicationException {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));
        if (qry != null) {
            criteria.add(Restrictions.ilike("academyLocationName", qry, MatchMode.ANYWHERE));
        }
        criteria.addOrder(Order.asc("academyLocationName"));
        return executeCriteria(criteria);
    }

    /**
     * Like findAll(String), but both the academy and the location must have status true.
     */
    @Override
    public List<AcademyLocation> findAllActive(String qry) throws AcademiaApplicationException {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));
        criteria.add(Restrictions.eq("academy.status", true));
        criteria.add(Restrictions.eq("location.status", true));
        if (qry != null) {
            criteria.add(Restrictions.ilike("academyLocationName", qry, MatchMode.ANYWHERE));
        }
        criteria.addOrder(Order.asc("academyLocationName"));
        return executeCriteria(criteria);
    }


    /**
     * Every academy location of academyId, including those of recruiting organizations, sorted by
     * name. academy.id is compared without an academy alias, so no academy join is added. The
     * organization join reaches the location's organization.
     */
    @Override
    public List<AcademyLocation> findByAcademyId(Long academyId) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location.organization", "organization", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("academy.id", academyId));
        criteria.addOrder(Order.asc("academyLocationName"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Active variant of findByAcademyId: the academy and the location must both have status true.
     * Recruiting organizations are not excluded here either.
     */
    @Override
    public List<AcademyLocation> findByAcademyIdActive(Long academyId) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location.organization", "organization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("academy.status", true));
        criteria.add(Restrictions.eq("location.status", true));
        criteria.add(Restrictions.eq("academy.id", academyId));
        criteria.addOrder(Order.asc("academyLocationName"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Looks up the single pairing of an academy and a location. uniqueResult returns null when no
     * row matches, and it throws Hibernate's NonUniqueResultException when two different rows
     * match.
     */
    @Override
    public AcademyLocation findByAcademyAndLocationId(Long academyId, Long locationId) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.add(Restrictions.eq("location.id", locationId));
        criteria.add(Restrictions.eq("academy.id", academyId));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (AcademyLocation) criteria.uniqueResult();
    }

    /**
     * Active, non-recruiting academy locations, narrowed by an optional single id, an optional id
     * list, and an optional name. The name is looked up in the stored academyName and locationName
     * copies on AcademyLocation.
     */
    @Override
    public List<AcademyLocation> findActiveAcademyLocations(String name, Long academyLocationId, List<Long> academyLocationIds) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.INNER_JOIN);
        criteria.createCriteria("location", "location", JoinType.INNER_JOIN);
        criteria.add(Restrictions.and(Restrictions.eq("academy.status", true), Restrictions.eq("location.status", true)));
        criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));

        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("id", academyLocationId));
        }
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("id", academyLocationIds));
        }

        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // The pattern gets percent signs both from the code and from MatchMode.ANYWHERE; for
            // example, "sci" becomes "%%sci%%". This still works as a case-insensitive contains
            // match on either column.
            nameDisjunction.add(Restrictions.ilike("academyName", "%" + name + "%", MatchMode.ANYWHERE)).add(Restrictions.ilike("locationName", "%" + name + "%", MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        criteria.addOrder(Order.asc("academyLocationName"));
        return executeCriteria(criteria);
    }

    /**
     * Active, non-recruiting academy locations that have a purpose row equal to purpose, sorted by
     * name. The purposes join can repeat a location, and the distinct-root transformer collapses
     * those repeats in memory.
     */
    @Override
    public List<AcademyLocation> findAllActiveByPurpose(Purpose purpose) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.INNER_JOIN);
        criteria.createCriteria("location", "location", JoinType.INNER_JOIN);
        criteria.createCriteria("academyLocationPurposes", "academyLocationPurposes", JoinType.INNER_JOIN);
        criteria.add(Restrictions.and(Restrictions.eq("academy.status", Boolean.TRUE), Restrictions.eq("location.status", Boolean.TRUE)));
        criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));

        // A null purpose skips the query entirely and returns a new empty list.
        if (purpose != null) {
            criteria.add(Restrictions.eq("academyLocationPurposes.purpose", purpose));
            criteria.addOrder(Order.asc("academyLocationName"));
            criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
            return executeCriteria(criteria);
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * Native-SQL twin of findActiveAcademyLocations that returns only the ids. The filters are the
     * same: active academy and location, no recruiting organization, an optional id, an optional
     * id list, and a case-insensitive name match on the stored academyName or locationName.
     */
    @Override
    public List<Long> findAllActiveAcademyLocationsIds(String name, Long academyLocationId, List<Long> academyLocationIds) {

        StringBuilder builder = new StringBuilder();
        // The column alias id15_2_ is the name that addScalar reads back as a Long. Changing it in
        // the SQL without changing it in addScalar breaks the result mapping.
        builder.append("SELECT this_.id AS id15_2_ FROM academy_location this_ INNER JOIN academies academy1_ ON this_.academyId = academy1_.id INNER JOIN ");
        builder.append("locations location2_ ON this_.locationId = location2_.id WHERE (academy1_.status = TRUE AND location2_.status = TRUE)");
        builder.append("AND NOT (academy1_.academicTypeCode = 'RECRUITING_ORGANIZATION') ");
        // Each optional clause is appended under the same condition that later binds its
        // parameter. Hibernate rejects binding a named parameter that the SQL does not contain, so
        // the two must stay paired.
        if (academyLocationId != null) {
            builder.append("AND this_.id = :academyLocationId ");
        }
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            builder.append("AND this_.id IN (:academyLocationIds) ");
        }
        if (StringUtils.isNotBlank(name)) {
            builder.append("AND (LOWER(this_.academyName) LIKE LOWER(:name) OR LOWER(this_.locationName) LIKE LOWER(:name)) ");
        }
        // Sorting on academyName, a hyphen and locationName follows the same order as
        // academyLocationName would when that column holds this concatenation. The code here only
        // guarantees the concatenated order.
        builder.append("ORDER BY CONCAT(this_.academyName,'-', this_.locationName) ASC");

        SQLQuery query = (SQLQuery) getSQLQueryObject(builder.toString());
        query.addScalar("id15_2_", new LongType());
        if (academyLocationId != null) {
            query.setParameter("academyLocationId", academyLocationId);
        }
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            query.setParameterList("academyLocationIds", academyLocationIds);
        }
        if (StringUtils.isNotBlank(name)) {
            // Both sides are lowered in the SQL, so binding "%" + name + "%" gives a
            // case-insensitive contains match; for example, "Sci" becomes "%Sci%" and matches
            // "science".
            query.setString("name", "%" + name + "%");
        }

        return (List<Long>) query.list();
    }

    @Override
    public List<AcademyLocation> findByLocationId(Long locationId) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createCriteria("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("location.id", locationId));
        criteria.add(Restrictions.and(Restrictions.eq("academy.status", true), Restrictions.eq("location.status", true)));
        criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));
        criteria.addOrder(Order.asc("academyLocationName"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Rewrites the stored academyName and academyCode on every academy-location row of the given
     * academy. The code is taken from the academy's shortCode. It should run whenever an academy
     * is renamed or recoded, or the name searches here will read stale copies.
     */
    @Override
    public void updateByAcademy(Academy academy) throws NoSuchMethodException, SecurityException {
        String alTableName = ReflectionUtil.getTableName(AcademyLocation.class);

        // The table name comes from the entity mapping through ReflectionUtil. The statement is
        // created with getSQLQueryObject, the same factory that findAllActiveAcademyLocationsIds
        // uses for native SQL, so the names after AL. must be column names of that table.
        String hql = "update " + alTableName + " AL set AL.academyName= :academyName, AL.academyCode= :academyCode where AL.academyId= :academyId";

        Query query = getSQLQueryObject(hql);
        query.setString("academyName", academy.getAcademyName());
        query.setString("academyCode", academy.getShortCode());
        query.setParameter("academyId", academy.getId());
        // This bulk update goes straight to the database. Hibernate does not refresh
        // AcademyLocation instances already loaded in the session, so they keep the old names
        // until they are reloaded.
        executeHQLDMLQuery(query);

    }

    /**
     * Location counterpart of updateByAcademy. It copies locationName and the location's shortCode
     * into every academy-location row whose locationId matches. The same rule about table names
     * and loaded instances applies.
     */
    @Override
    public void updateByLocation(Location location) throws NoSuchMethodException, SecurityException {
        String alTableName = ReflectionUtil.getTableName(AcademyLocation.class);

        String hql = "update " + alTableName + " AL set AL.locationName= :locationName, AL.locationCode= :locationCode where AL.locationId= :locationId";

        Query query = getSQLQueryObject(hql);
        query.setString("locationName", location.getLocationName());
        query.setString("locationCode", location.getShortCode());
        query.setParameter("locationId", location.getId());
        executeHQLDMLQuery(query);

    }

    /**
     * Fetches the given academy locations, excluding recruiting organizations, with an optional
     * text search, sorted by name. The distinct-root transformer collapses repeats.
     * academyLocationIds must be non-null because it goes straight into an IN clause.
     */
    @Override
    public List<AcademyLocation> findByAcademyLocationIds(Set<Long> academyLocationIds, String name, String academyType) {

        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createCriteria("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("id", academyLocationIds));
        // academyType acts only as a switch. Any non-empty value restricts the result to rows
        // whose ownership is null, and the value itself is never compared.
        if (academyType != null && !academyType.equalsIgnoreCase("")) {
            criteria.add(Restrictions.isNull("ownership"));
        }
        if (name != null && !name.equalsIgnoreCase("")) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // name is matched, ignoring case, anywhere in any of five stored columns: academyName,
            // academyCode, locationCode, academyLocationName and locationName.
            nameDisjunction.add(Restrictions.ilike("academyName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("academyCode", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("locationCode", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("academyLocationName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("locationName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));
        criteria.addOrder(Order.asc("academyLocationName"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Academy locations of one academy or of a comma-separated set of academies, excluding
     * recruiting organizations. With neither given, all non-recruiting locations are returned.
     */
    @Override
    public List<AcademyLocation> findAllLocationsByAcademyId(Long academyId, String academyIds) {
        List<Long> acaIds = new ArrayList<Long>();
        if (StringUtils.isNotBlank(academyIds)) {
            // Each piece is parsed with new Long(str), so "3,7" gives [3, 7]. Spaces are not
            // trimmed, so "3, 7" throws NumberFormatException on " 7".
            for (String str : academyIds.split(",")) {
                acaIds.add(new Long(str));
            }
        }
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createCriteria("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("location", "location", JoinType.LEFT_OUTER_JOIN);
        // academyId takes precedence. When it is set, the parsed academyIds list is built but
        // never used.
        if (academyId != null) {
            criteria.add(Restrictions.eq("academy.id", academyId));
        } else if (StringUtils.isNotBlank(academyIds)) {
            criteria.add(Restrictions.in("academy.id", acaIds));
        }
        criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Runs the named query queryName with contextRecordId bound. The single result is cast to
     * BigInteger, the type a native numeric column typically arrives as, and narrowed to a long.
     * When no row is found, the method returns null.
     */
    @Override
    public Long identifyAcademyLocationByContextRecordId(String queryName, Long contextRecordId) {
        Session session = getCrntSession();
        Query query = session.getNamedQuery(queryName).setLong("contextRecordId", contextRecordId);
        Object result = query.uniqueResult();
        if (result != null) {
            return ((BigInteger) result).longValue();
        }
        return null;
    }

    /**
     * Counts non-recruiting academy locations of academyId, or of all academies when academyId is
     * null. rowCount arrives as a Long.
     */
    @Override
    public Long findCountAcademyLocationByAcademyId(Long academyId) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createCriteria("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        if (academyId != null) {
            criteria.add(Restrictions.eq("academy.id", academyId));
        }
        criteria.setProjection(Projections.rowCount());
        criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));
        return (Long) criteria.uniqueResult();

    }

    /**
     * Walks from academy location to programs, then batches, then progBatchSeatConfigs, and
     * returns the academy location that owns the given seat configuration. The distinct-root
     * transformer lets the repeated rows from the collection joins collapse to one location.
     */
    @Override
    public AcademyLocation findByProgramBatchSeatTypeId(Long programBatchSeatTypeId) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createCriteria("programs", "programs", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programs.batches", "batches", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("progBatchSeatConfigs.id", programBatchSeatTypeId));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (AcademyLocation) criteria.uniqueResult();
    }

    /**
     * Exact displayName lookup. It returns null when nothing matches and throws
     * NonUniqueResultException if two different rows share the name.
     */
    @Override
    public AcademyLocation findByDisplayName(String displayName) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("displayName", displayName));
        return (AcademyLocation) criteria.uniqueResult();
    }

    /**
     * Case-insensitive contains match on displayName. Any input matching more than one academy
     * location makes uniqueResult throw, so callers need a fragment that identifies a single row.
     */
    @Override
    public AcademyLocation findByDisplayNameLike(String displayName) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.ilike("displayName", "%" + displayName + "%"));
        return (AcademyLocation) criteria.uniqueResult();
    }

    /**
     * Exact match on academyLocationName. setMaxResults(1) lets uniqueResult succeed even when
     * names repeat. Without an order, which duplicate comes back is up to the database.
     */
    @Override
    public AcademyLocation findAcademyLocationByAcademyandLocation(String academylocationFromFS) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("academyLocationName", academylocationFromFS));
        criteria.setMaxResults(1);
        return (AcademyLocation) criteria.uniqueResult();
    }

    /**
     * Academy locations whose academy has status true, optionally filtered by name, sorted by
     * name. Recruiting organizations are not excluded, and the list comes from criteria.list()
     * directly instead of executeCriteria.
     */
    @Override
    public List<AcademyLocation> findALBYName(String name) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("academy.status", true));

        if (name != null && !name.equalsIgnoreCase("")) {
            criteria.add(Restrictions.ilike("academyLocationName", name, MatchMode.ANYWHERE));
        }

        criteria.addOrder(Order.asc("academyLocationName"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * Grid rows for companies. Unlike most methods here, it selects only academy locations whose
     * academy is a RECRUITING_ORGANIZATION, optionally narrowed to one company and one location.
     * The rows are projected into PlacementCompanyModel with paging applied when dataListCriteria
     * is given.
     */
    @Override
    public List<PlacementCompanyModel> gridDataForCompany(DataListCriteria dataListCriteria, Long companyId, Long locationId, Boolean status) {

        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location.locationAddresses", "locationAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION));
        if (companyId != null) {
            criteria.add(Restrictions.eq("academy.id", companyId));
        }
        if (locationId != null) {
            criteria.add(Restrictions.eq("location.id", locationId));
        }
        // When status is null, the filter switches to companies whose tillDate is already earlier
        // than now instead of filtering on status.
        if (status != null) {
            criteria.add(Restrictions.eq("academy.status", status));
        } else {
            criteria.add(Restrictions.lt("academy.tillDate", new Date()));
        }
        // Each entry maps an entity path to the alias it is projected under. The left join on
        // locationAddresses supplies addressId and can yield one row per address of the location.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("id", "academyLocationId");
        projections.put("academy.shortCode", "companyCode");
        projections.put("academy.academyName", "companyName");
        projections.put("location.shortCode", "locationCode");
        projections.put("location.locationName", "locationName");
        projections.put("academy.startDate", "startDate");
        projections.put("academy.tillDate", "tillDate");
        projections.put("academy.status", "status");
        projections.put("locationAddresses.address.id", "addressId");
        projections.put("academy.companyRegistrationNum", "companyRegistrationNum");
        projections.put("academy.companySkillLevyNum", "companySkillLevyNum");
        projections.put("academy.industryCategoryDes", "industryCategoryDes");
        projections.put("path", "path");

        criteria.addOrder(Order.asc("academyLocationName"));

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // The group on the academy-location id is added to proList before it is passed, together
        // with the projections map, to DAOUtil.transformResultListToBeanClass.
        proList.add(Projections.groupProperty("id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PlacementCompanyModel.class);

        return executeCriteria(criteria);
    }

    /**
     * The given academy locations, optionally filtered by a name fragment, sorted by name.
     * Recruiting organizations are not excluded, and alIds must be non-null.
     */
    @Override
    public List<AcademyLocation> findAllWithAL(Set<Long> alIds, String qry) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        if (qry != null) {
            criteria.add(Restrictions.ilike("academyLocationName", qry, MatchMode.ANYWHERE));
        }
        criteria.add(Restrictions.in("id", alIds));
        criteria.addOrder(Order.asc("academyLocationName"));
        return executeCriteria(criteria);
    }

    /**
     * Returns ApplicationProgram rows, not academy locations, for the application with id
     * applicantId, with each row's academyLocation joined.
     */
    @Override
    public List<ApplicationProgram> academyLocationByApplicant(Long applicantId) {
        Criteria criteria = getCriteria(ApplicationProgram.class);
        criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("application.id", applicantId));
        return executeCriteria(criteria);
    }

    /**
     * Names of academy locations whose terminology equals terminologyEnum and that have a purpose
     * other than PLACEMENT. The list is ordered by academyName although it projects
     * academyLocationName.
     */
    @Override
    public List<String> findALByTerminology(TerminologyEnum terminologyEnum) {

        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocationPurposes", "academyLocationPurposes", JoinType.LEFT_OUTER_JOIN);
        // The purposes join yields one row per purpose, so a name repeats once for each
        // non-placement purpose it has. A location with no purpose rows gets a null purpose, which
        // the NOT comparison does not let through.
        criteria.add(Restrictions.not(Restrictions.eq("academyLocationPurposes.purpose", Purpose.PLACEMENT)));
        criteria.setProjection(Projections.property("academyLocationName"));
        criteria.addOrder(Order.asc("academyName"));
        criteria.add(Restrictions.eq("terminology", terminologyEnum));
        return executeCriteria(criteria);
    }

    /**
     * Projects one academy location into a NameValueModel. code and value come from the stored
     * locationCode and locationName. academyLocationName is taken from the joined Location's own
     * name, so the two names agree only while updateByLocation has kept the copy current.
     */
    @Override
    public NameValueModel findLocationDetailsById(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("id", "id");
        projections.put("locationCode", "code");
        projections.put("locationName", "value");
        projections.put("academyName", "academyName");
        projections.put("location.locationName", "academyLocationName");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return (NameValueModel) criteria.uniqueResult();
    }

    /**
     * Loads one academy location by id with its academy, organization, address, purposes with
     * their owners, and location addresses joined. The purposes and addresses joins repeat the
     * root row, and the distinct-root transformer collapses the repeats before uniqueResult.
     */
    @Override
    public AcademyLocation findByAcademyLocationId(Long academyLocationId) {
        Criteria criteria = getCriteria(AcademyLocation.class);

        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocationAddress", "academyLocationAddress", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocationAddress.address", "address", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academy.organization", "organization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocationPurposes", "academyLocationPurposes", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocationPurposes.owner", "owner", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location.locationAddresses", "locationAdress", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", academyLocationId));

        criteria.addOrder(Order.asc("academyLocationName"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (AcademyLocation) criteria.uniqueResult();
    }

    /**
     * Free-text and id-set lookup. It uses Restrictions.like, not ilike, so whether case matters
     * depends on the database collation. An empty or null ids set means no id filter, and
     * recruiting organizations are not excluded.
     */
    @Override
    public List<AcademyLocation> findAcademyLocationSmartSearch(String nameorCode, HashSet<Long> ids) {
        Criteria criteria = getCriteria(AcademyLocation.class);

        if (StringUtils.isNotBlank(nameorCode)) {
            criteria.add(Restrictions.like("academyLocationName", nameorCode, MatchMode.ANYWHERE));
        }

        if (ids != null && !ids.isEmpty()) {
            criteria.add(Restrictions.in("id", ids));
        }
        criteria.addOrder(Order.asc("academyLocationName"));
        return executeCriteria(criteria);
    }

    /**
     * Returns the Admission rows of the student, with each row's academyLocation joined, not the
     * academy locations themselves.
     */
    @Override
    public List<Admission> findAcademyLocationByStudentId(Long id) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", id));
        return executeCriteria(criteria);
    }

    /**
     * Loads one academy location by id with its currency, academy and the academy's organization
     * joined.
     */
    @Override
    public AcademyLocation findForCurrencyExchange(Long id) {
        Criteria criteria = getCriteria();

        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academy.organization", "organization", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", id));
        return (AcademyLocation) criteria.uniqueResult();

    }

    /**
     * The Currency linked to the academy location through Currency.academyLocations. The method
     * returns null if none is linked and throws NonUniqueResultException if more than one is.
     */
    @Override
    public Currency findAcademyLocationBaseCurrency(Long academyLocationId) {
        Criteria criteria = getCriteria(Currency.class);
        criteria.createAlias("academyLocations", "academyLocations", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("academyLocations.id", academyLocationId));
        return (Currency) criteria.uniqueResult();

    }

    /**
     * Starts from currency settlements whose invoiceCurrency is academyCurrency and projects each
     * settlement's receipt currency id and name into Currency beans. A receipt currency reachable
     * through several settlements is listed once per settlement. The DAOUtil overload used here
     * takes the bean class before proList.
     */
    @Override
    public List<Currency> findCurrency(Currency academyCurrency) {
        Criteria criteria = getCriteria(Currency.class);

        criteria.createAlias("currencySettlements", "currencySettlements", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currencySettlements.receiptCurrency", "receiptCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currencySettlements.invoiceCurrency", "invoiceCurrency", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("currencySettlements.invoiceCurrency", academyCurrency));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("receiptCurrency.id", "id");
        projections.put("receiptCurrency.name", "name");
        ProjectionList proList = Projections.projectionList();

        DAOUtil.transformResultListToBeanClass(criteria, projections, Currency.class, proList);

        return executeCriteria(criteria);
    }

    /**
     * Non-recruiting academy locations whose base currency has id baseCurrencyId, sorted by name.
     */
    @Override
    public List<AcademyLocation> findAllALAccordingToBaseCurrencyForFinancialHold(Long baseCurrencyId) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));
        criteria.add(Restrictions.eq("baseCurrency.id", baseCurrencyId));

        criteria.addOrder(Order.asc("academyLocationName"));
        return executeCriteria(criteria);
    }

    /**
     * The given academy locations, narrowed to currencyId when it is non-null, sorted by name,
     * with repeated roots collapsed in memory.
     */
    @Override
    public List<AcademyLocation> findByIdsAndCurrency(Set<Long> academyLocationIds, Long currencyId) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("id", academyLocationIds));

        if (currencyId != null) {
            criteria.add(Restrictions.eq("currency.id", currencyId));
        }

        criteria.addOrder(Order.asc("academyLocationName"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Open bills of one user. raiseBillCategory must be either BILL_RECEIVABLE or BILL_PAYABLE,
     * compared case-insensitively with the string form of those constants. Then raiseBillType and
     * userType pick which id column to match. raiseBillCategory is always dereferenced, so null
     * throws. If no branch matches, no user filter is added and every open bill is returned.
     */
    @Override
    public List<BillHeader> findAllBillForUserById(Long userId, String userType, String raiseBillType, String raiseBillCategory) {
        Criteria criteria = getCriteria(BillHeader.class);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        if (raiseBillCategory.equalsIgnoreCase(String.valueOf(RaiseBillCategory.BILL_RECEIVABLE)) || raiseBillCategory.equalsIgnoreCase(String.valueOf(RaiseBillCategory.BILL_PAYABLE))) {
            if (raiseBillType.equalsIgnoreCase("P_AND_C_FEE")) {
                // Each of the three bill-type branches adds the same restrictions for a given user
                // type, only in a different order. STUDENT alone also requires that the bill has
                // no applicant. THIRD_PARTY matches through feeThirdParties. raiseBillCategory is
                // converted with RaiseBillCategory.fromCodeName.
                if (userType.equalsIgnoreCase("STUDENT")) {
                    criteria.add(Restrictions.eq("student.id", userId));
                    criteria.add(Restrictions.isNull(APPLICANT));
                    criteria.add(Restrictions.isNotEmpty(BILL_FEE_PLAN_RULE_STAGES));
                    criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
                }
                if (userType.equalsIgnoreCase("APPLICANT")) {
                    criteria.add(Restrictions.eq("applicant.id", userId));
                    criteria.add(Restrictions.isNotEmpty(BILL_FEE_PLAN_RULE_STAGES));
                    criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
                }
                if (userType.equalsIgnoreCase("SPONSOR")) {
                    criteria.add(Restrictions.eq("sponsor.id", userId));
                    criteria.add(Restrictions.isNotEmpty(BILL_FEE_PLAN_RULE_STAGES));
                    criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
                }
                if (userType.equalsIgnoreCase("THIRD_PARTY")) {
                    criteria.add(Restrictions.isNotEmpty(BILL_FEE_PLAN_RULE_STAGES));
                    criteria.add(Restrictions.eq("feeThirdParties.id", userId));
                    criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
                }
            }
            if (raiseBillType.equalsIgnoreCase("SERVICE_PROVIDED")) {
                if (userType.equalsIgnoreCase("STUDENT")) {
                    criteria.add(Restrictions.isNull(APPLICANT));
                    criteria.add(Restrictions.isNotEmpty(BILL_FEE_PLAN_RULE_STAGES));
                    criteria.add(Restrictions.eq("student.id", userId));
                    criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
                }
                if (userType.equalsIgnoreCase("APPLICANT")) {
                    criteria.add(Restrictions.isNotEmpty(BILL_FEE_PLAN_RULE_STAGES));
                    criteria.add(Restrictions.eq("applicant.id", userId));
                    criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
                }
                if (userType.equalsIgnoreCase("SPONSOR")) {
                    criteria.add(Restrictions.isNotEmpty(BILL_FEE_PLAN_RULE_STAGES));
                    criteria.add(Restrictions.eq("sponsor.id", userId));
                    criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
                }
                if (userType.equalsIgnoreCase("THIRD_PARTY")) {
                    criteria.add(Restrictions.isNotEmpty(BILL_FEE_PLAN_RULE_STAGES));
                    criteria.add(Restrictions.eq("feeThirdParties.id", userId));
                    criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
                }
            }
            if (raiseBillType.equalsIgnoreCase("SERVICE_RECEIVED")) {
                if (userType.equalsIgnoreCase("STUDENT")) {
                    criteria.add(Restrictions.isNull(APPLICANT));
                    criteria.add(Restrictions.isNotEmpty(BILL_FEE_PLAN_RULE_STAGES));
                    criteria.add(Restrictions.eq("student.id", userId));
                    criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
                }
                if (userType.equalsIgnoreCase("APPLICANT")) {
                    criteria.add(Restrictions.isNotEmpty(BILL_FEE_PLAN_RULE_STAGES));
                    criteria.add(Restrictions.eq("applicant.id", userId));
                    criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
                }
                if (userType.equalsIgnoreCase("SPONSOR")) {
                    criteria.add(Restrictions.isNotEmpty(BILL_FEE_PLAN_RULE_STAGES));
                    criteria.add(Restrictions.eq("sponsor.id", userId));
                    criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
                }
                if (userType.equalsIgnoreCase("THIRD_PARTY")) {
                    criteria.add(Restrictions.isNotEmpty(BILL_FEE_PLAN_RULE_STAGES));
                    criteria.add(Restrictions.eq("feeThirdParties.id", userId));
                    criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
                }
            }
        }
        // The two inequalities keep bills that are neither CANCELLED nor SETTLED. In SQL, a null
        // billStatus fails both comparisons, so bills without a status are left out.
        criteria.add(Restrictions.ne("billStatus", BillStatus.CANCELLED));
        criteria.add(Restrictions.ne("billStatus", BillStatus.SETTLED));
        return executeCriteria(criteria);
    }

    /**
     * Receipt currencies that settle any of the given bill currencies, with duplicates removed by
     * id. billCurrencies goes into an IN clause, so it must be non-null.
     */
    @Override
    public List<Currency> findAllAssociatedCurrencyForBillCurrencies(List<Currency> billCurrencies) {

        Criteria criteria = getCriteria(Currency.class);

        criteria.createAlias("currencySettlements", "currencySettlements", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currencySettlements.receiptCurrency", "receiptCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currencySettlements.invoiceCurrency", "invoiceCurrency", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.in("currencySettlements.invoiceCurrency", billCurrencies));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("receiptCurrency.id", "id");
        projections.put("receiptCurrency.name", "name");
        ProjectionList proList = Projections.projectionList();

        DAOUtil.transformResultListToBeanClass(criteria, projections, Currency.class, proList);

        List<Currency> receiptCurrency = (List<Currency>) executeCriteria(criteria);
        List<Currency> UniqueCurrencies = new ArrayList<Currency>();
        boolean availableStatus;
        // The duplicate check compares ids against every entry kept so far and keeps the first
        // occurrence in query order; for example, ids 2, 5, 2 give 2, 5. The cost grows with the
        // square of the list size.
        for (Currency local : receiptCurrency) {
            availableStatus = false;
            for (Currency c : UniqueCurrencies) {
                if (c.getId().equals(local.getId())) {
                    availableStatus = true;
                }
            }
            if (!availableStatus) {
                UniqueCurrencies.add(local);
            }
        }
        return UniqueCurrencies;
    }

    /**
     * Currencies of a user's bills, filtered the same way as findAllBillForUserById, except that
     * SCHOLARSHIP is accepted for students and raiseBillCategory is used only to match the bill's
     * category. An unmatched type adds no user filter. A null raiseBillType or, within a matched
     * type, a null userType throws.
     */
    @Override
    public List<Currency> findAllBillCurrenciesByUserId(Long userId, String userType, String raiseBillType, String raiseBillCategory) {

        Criteria criteria = getCriteria(BillHeader.class);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        // The inner join on scholarship.currency keeps only bills that have a scholarship with a
        // currency, for every bill type, not just SCHOLARSHIP.
        criteria.createAlias("scholarship.currency", "scholarshipCurrency", JoinType.INNER_JOIN);

        if (raiseBillType.equalsIgnoreCase("P_AND_C_FEE")) {
            if (userType.equalsIgnoreCase("STUDENT")) {
                criteria.add(Restrictions.eq("student.id", userId));
                criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
            }

            if (userType.equalsIgnoreCase("APPLICANT")) {
                criteria.add(Restrictions.eq("applicant.id", userId));
                criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
            }

            if (userType.equalsIgnoreCase("SPONSOR")) {
                criteria.add(Restrictions.eq("sponsor.id", userId));
                criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
            }

            if (userType.equalsIgnoreCase("THIRD_PARTY")) {
                criteria.add(Restrictions.eq("feeThirdParties.id", userId));
                criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
            }
        }
        if (raiseBillType.equalsIgnoreCase("SCHOLARSHIP")) {

            if (userType.equalsIgnoreCase("STUDENT")) {
                criteria.add(Restrictions.eq("student.id", userId));
                criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
            }
        }

        if (raiseBillType.equalsIgnoreCase("SERVICE_PROVIDED")) {
            if (userType.equalsIgnoreCase("STUDENT")) {
                criteria.add(Restrictions.eq("student.id", userId));
                criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
            }

            if (userType.equalsIgnoreCase("APPLICANT")) {
                criteria.add(Restrictions.eq("applicant.id", userId));
                criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
            }
            if (userType.equalsIgnoreCase("SPONSOR")) {
                criteria.add(Restrictions.eq("sponsor.id", userId));
                criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
            }
            if (userType.equalsIgnoreCase("THIRD_PARTY")) {
                criteria.add(Restrictions.eq("feeThirdParties.id", userId));
                criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
            }
        }

        if (raiseBillType.equalsIgnoreCase("SERVICE_RECEIVED")) {
            if (userType.equalsIgnoreCase("STUDENT")) {
                criteria.add(Restrictions.eq("student.id", userId));
                criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
            }

            if (userType.equalsIgnoreCase("APPLICANT")) {
                criteria.add(Restrictions.eq("applicant.id", userId));
                criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
            }

            if (userType.equalsIgnoreCase("SPONSOR")) {
                criteria.add(Restrictions.eq("sponsor.id", userId));
                criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
            }

            if (userType.equalsIgnoreCase("THIRD_PARTY")) {
                criteria.add(Restrictions.eq("feeThirdParties.id", userId));
                criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.fromCodeName(raiseBillCategory)));
            }
        }

        // Grouping on the bill id gives one row per bill. Each row carries that bill's currency id
        // and name, so a currency shared by several bills appears several times in the list.
        criteria.setProjection(Projections.projectionList().add(Projections.property("currency.id"), "id").add(Projections.property("currency.name"), "name").add(Projections.groupProperty("id"))).setResultTransformer(Transformers.aliasToBean(Currency.class));
        return executeCriteria(criteria);

    }

    /**
     * Currency id and name of scholarships, mapped into Currency beans. The id filter is applied
     * only when raiseBillType equals SCHOLARSHIP, ignoring case. For any other type, every
     * scholarship's currency is returned. A null raiseBillType throws.
     */
    @Override
    public List<Currency> findCurrencyForSponsorShip(Long scholarshipId, String raiseBillType) {
        Criteria criteria = getCriteria(Scholarship.class);

        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        if (raiseBillType.equalsIgnoreCase("SCHOLARSHIP")) {
            criteria.add(Restrictions.eq("id", scholarshipId));
        }
        criteria.setProjection(
                Projections.projectionList()
                        .add(Projections.property("currency.id"), "id")
                        .add(Projections.property("currency.name"), "name")
                        .add(Projections.groupProperty("id")))
                .setResultTransformer(Transformers.aliasToBean(Currency.class));

        return executeCriteria(criteria);
    }

    /**
     * Returns true when at least one currency is linked to any of the listed academy locations.
     * Whole Currency rows are loaded only to test whether the list is empty. academyLocationList
     * must be non-null.
     */
    @Override
    public Boolean findAcademyLocationBaseCurrencyForAccessibleUser(List<Long> academyLocationList) {
        Criteria criteria = getCriteria(Currency.class);
        criteria.createAlias("academyLocations", "academyLocations", JoinType.INNER_JOIN);
        criteria.add(Restrictions.in("academyLocations.id", academyLocationList));
        List<Currency> list = executeCriteria(criteria);
        if (list.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Same test, but a null or empty list drops the filter, so the answer is then true whenever
     * any currency is linked to any academy location.
     */
    @Override
    public Boolean findWhetherMultiAcadLocApplicableForCurrency(List<Long> academyLocationIds) {
        Criteria criteria = getCriteria(Currency.class);
        criteria.createAlias("academyLocations", "academyLocations", JoinType.INNER_JOIN);
        if (null != academyLocationIds && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocations.id", academyLocationIds));
        }
        List<Currency> list = executeCriteria(criteria);
        if (list.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * The listed academy locations with academy and location joined, sorted by name, with repeated
     * roots collapsed.
     */
    @Override
    public List<AcademyLocation> findAcademyLocationsByIds(List<Long> academyLocationIds) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createCriteria("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("id", academyLocationIds));
        criteria.addOrder(Order.asc("academyLocationName"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Loads the listed academy locations with their location addresses joined down to country,
     * city and address type. The addresses join repeats roots, which the distinct-root transformer
     * collapses in memory.
     */
    @Override
    public List<AcademyLocation> findInfoByAcademyLocationIds(Set<Long> academyLocationIds) {

        Criteria criteria = getCriteria();

        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location.locationAddresses", "locationAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("locationAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.in("id", academyLocationIds));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);
    }

    /**
     * Counts academy locations whose academy is not a recruiting organization. The count is read
     * as a Number and narrowed to int. Rows with a null type code are not counted, because the
     * inequality is not true for null.
     */
    @Override
    public Integer findAcademyLocationCount() {
        Criteria criteria = getCriteria();

        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.ne("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION));

        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();

    }

    /**
     * Projects every academy location, with no filter or order, into HierarchyNodeBlackboardModel.
     * displayName is mapped to academyLocationName.
     */
    @Override
    public List<HierarchyNodeBlackboardModel> findHierarchyNodeForBlackboard() {

        Criteria criteria = getCriteria();

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("academyCode", "academyCode");
        projections.put("locationCode", "locationCode");
        projections.put("displayName", "academyLocationName");
        projections.put("locationName", "locationName");

        ProjectionList proList = Projections.projectionList();

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, HierarchyNodeBlackboardModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Model-based version of findAcademyLocations. The columns are listed directly in proList, and
     * the projections map stays empty. The academy alias and the recruiting exclusion are added
     * only when the flag is true. A null flag throws on unboxing. dataListCriteria goes to
     * DAOUtil.populatePaginationCriteria before the bean transformation is set up.
     */
    @Override
    public List<AcademyLocModel> findAcademyLocationByModel(String searchText, DataListCriteria dataListCriteria, List<Long> alIds, Boolean whetherRecruiteOrgExclude) {

        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocationSettings", "academyLocationSettings", JoinType.LEFT_OUTER_JOIN);

        if (whetherRecruiteOrgExclude) {
            criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));
        }
        if (searchText != null) {
            criteria.add(Restrictions.ilike("academyLocationName", searchText, MatchMode.ANYWHERE));
        }
        if (alIds != null && CollectionUtils.isNotEmpty(alIds)) {
            criteria.add(Restrictions.in("id", alIds));
        }

        criteria.addOrder(Order.asc("academyLocationName"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // academy.id and location.id are projected even when no academy or location alias exists.
        // Hibernate resolves an association's id path from the row itself.
        proList.add(Projections.property("academy.id"), "academyId");
        proList.add(Projections.property("location.id"), "locationId");
        proList.add(Projections.property("id"), "id");
        proList.add(Projections.property("academyLocationName"), "academyLocationName");
        proList.add(Projections.property("academyName"), "academyName");
        proList.add(Projections.property("locationName"), "locationName");
        proList.add(Projections.property("academyCode"), "academyCode");
        proList.add(Projections.property("locationCode"), "locationCode");
        proList.add(Projections.property("imagePath"), "imagePath");
        proList.add(Projections.property("catalougeVideoURL"), "catalougeVideoURL");
        proList.add(Projections.property("whetherPublishInCatalogue"), "whetherPublishInCatalogue");
        proList.add(Projections.property("displayName"), "academyLocationDisplayName");

        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademyLocModel.class);

        return executeCriteria(criteria);

    }

    /**
     * Projects id, terminology and academyLocationName of one academy location. id and
     * academylocationFromFS are optional exact filters. With both null, the first row of the whole
     * table is returned, and without an order which row that is depends on the database.
     */
    @Override
    public AcademyLocationLoaderModel getAcademyLocationDetail(Long id, String academylocationFromFS) {
        Criteria criteria = getCriteria();
        if (id != null) {
            criteria.add(Restrictions.eq("id", id));
        }
        if (academylocationFromFS != null) {
            criteria.add(Restrictions.eq("academyLocationName", academylocationFromFS));

        }

        criteria.setMaxResults(1);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("id", "id");
        projections.put("terminology", "terminology");
        projections.put("academyLocationName", "academyLocationName");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademyLocationLoaderModel.class);

        return (AcademyLocationLoaderModel) criteria.uniqueResult();
    }

    /**
     * Ids of academy locations whose locationCode ends with locationCode, ignoring case; for
     * example, "01" matches "CPT01" and "cpt01". A null code returns every id.
     */
    @Override
    public List<NameValueModel> findLocationByLocationCode(String locationCode) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        if (locationCode != null) {
            criteria.add(Restrictions.ilike("locationCode", locationCode, MatchMode.END));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns true when the academy location id has the given terminology, by counting matching
     * rows and testing whether the count is greater than zero.
     */
    @Override
    public Boolean findTerminologyByAL(Long id, TerminologyEnum terminologyEnum) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", id));
        criteria.add(Restrictions.eq("terminology", terminologyEnum));
        criteria.setProjection(Projections.rowCount());
        Long recordCount = (Long) criteria.uniqueResult();
        if (recordCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * Projects academy and location short codes and names, plus the academy-location id, under the
     * aliases facultyShortCode, facultyName, campusShortCode, campusName and facultyCampusId.
     * Blank codes are skipped, so with both blank every academy location is returned.
     */
    @Override
    public List<AcademyLocationIntegrationModel> findAcadmyAndLocation(String academyShortCode, String locationShortCode) {

        Criteria criteria = getCriteria(AcademyLocation.class);

        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);


        if (StringUtils.isNotBlank(academyShortCode)) {
            criteria.add(Restrictions.eq("academy.shortCode", academyShortCode));
        }
        if (StringUtils.isNotBlank(locationShortCode)) {
            criteria.add(Restrictions.eq("location.shortCode", locationShortCode));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("academy.shortCode", "facultyShortCode");
        projections.put("academy.academyName", "facultyName");
        projections.put("location.shortCode", "campusShortCode");
        projections.put("location.locationName", "campusName");
        projections.put("id", "facultyCampusId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademyLocationIntegrationModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Exact match on both displayName and the stored locationName. uniqueResult throws if two rows
     * share the pair.
     */
    @Override
    public AcademyLocation findByDisplayNameAndLocationName(String displayName, String locationName) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("displayName", displayName));
        criteria.add(Restrictions.eq("locationName", locationName));
        return (AcademyLocation) criteria.uniqueResult();
    }

    /**
     * First academy location with the exact displayName. setMaxResults(1) prevents
     * NonUniqueResultException when names repeat.
     */
    @Override
    public AcademyLocation findAllByDisplayName(String displayName) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("displayName", displayName));
        criteria.setMaxResults(1);
        return (AcademyLocation) criteria.uniqueResult();
    }

    /**
     * Id and academyLocationName pairs for the academy locations whose academy belongs to
     * organizationId. A null organizationId returns every academy location, including recruiting
     * organizations.
     */
    @Override
    public List<NameValueModel> findAcademyByOrganization(Long organizationId) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academy.organization", "academyOrganization", JoinType.LEFT_OUTER_JOIN);
        if (organizationId != null) {
            criteria.add(Restrictions.eq("academyOrganization.id", organizationId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("id", "id");
        projections.put("academyLocationName", "value");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);


    }

    /**
     * Academy locations reachable through programs, batches and period configurations to
     * academicTermId. Nothing removes repeats, so a location appears once per matching
     * configuration. With a null term, the left joins still multiply each location's rows.
     */
    @Override
    public List<NameValueModel> findAcademyLocationByAcademicTerm(Long academicTermId) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("programs", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.progBatchPeriodConfigs", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("academyLocationName", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Active academy locations, with both the academy and the location at status true, optionally
     * at one location, sorted by name. Unlike findByLocationId, recruiting organizations are kept
     * and a null locationId lists all.
     */
    @Override
    public List<AcademyLocation> findAllOrByLocationId(Long locationId) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createCriteria("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("location", "location", JoinType.LEFT_OUTER_JOIN);
        if (locationId != null) {
            criteria.add(Restrictions.eq("location.id", locationId));
        }
        criteria.add(Restrictions.and(Restrictions.eq("academy.status", true), Restrictions.eq("location.status", true)));
        criteria.addOrder(Order.asc("academyLocationName"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * First academy location whose displayNameOL exactly equals the argument. setMaxResults(1)
     * guards uniqueResult against duplicates.
     */
    @Override
    public AcademyLocation findAllByDisplayNameOl(String displayNameOL) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("displayNameOL", displayNameOL));
        criteria.setMaxResults(1);
        return (AcademyLocation) criteria.uniqueResult();
    }

    /**
     * Id and displayName of the academy location on each admission of the student. The
     * two-argument createAlias makes inner joins. There is no grouping, so a student with several
     * admissions at one academy location gets repeated entries.
     */
    @Override
    public List<WSNameValue> fetchAcademyLocationCodeAndNameByStudentId(Long studentId) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("academyLocation", "academyLocation");
        criteria.createAlias("student", "student");
        criteria.add(Restrictions.eq("student.id", studentId));

        criteria.setProjection(Projections.projectionList().add(Projections.property("academyLocation.id"), "id").add(Projections.property("academyLocation.displayName"), "value"));
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        return criteria.list();
    }

    /**
     * Same projection over the application programs of applicationId. Grouping on
     * academyLocation.id yields one entry per academy location even when several programs share
     * it.
     */
    @Override
    public List<WSNameValue> fetchAcademyLocationCodeAndNameByApplicantId(Long applicationId) {
        Criteria criteria = getCriteria(ApplicationProgram.class);
        criteria.createAlias("academyLocation", "academyLocation");
        criteria.add(Restrictions.eq("application.id", applicationId));
        criteria.setProjection(Projections.projectionList().add(Projections.property("academyLocation.id"), "id").add(Projections.property("academyLocation.displayName"), "value")
                .add(Projections.groupProperty("academyLocation.id")));
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        return criteria.list();
    }

    /**
     * Display names of the listed academy locations in alphabetical order. ids must be non-null.
     */
    @Override
    public List<String> findLocationByIds(List<Long> ids) {
        Criteria criteria = getCriteria();
        criteria.setProjection(Projections.property("displayName"));
        criteria.addOrder(Order.asc("displayName"));
        criteria.add(Restrictions.in("id", ids));
        return executeCriteria(criteria);
    }

    /**
     * Id, academyLocationName and displayNameOL as IdValueOtherLangModel, optionally filtered by
     * id and by a case-insensitive name fragment. With neither given, every academy location is
     * returned.
     */
    @Override
    public List<IdValueOtherLangModel> findAcademyLocationByIdAndName(Long id, String searchText) {
        Criteria criteria = getCriteria(AcademyLocation.class);

        if (id != null) {
            criteria.add(Restrictions.eq("id", id));
        }
        if (searchText != null) {
            criteria.add(Restrictions.ilike("academyLocationName", searchText, MatchMode.ANYWHERE));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("id", "id");
        projections.put("academyLocationName", "value");
        projections.put("displayNameOL", "otherLanguageValue");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IdValueOtherLangModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Active academy locations among academyLocationIds, optionally filtered by a name fragment,
     * returned as id and academyLocationName. The list is sorted by the stored academyName, not by
     * the name it returns.
     */
    @Override
    public List<WSNameValue> findAllAlumniAcademyLocation(List<Long> academyLocationIds, String query) {

        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.INNER_JOIN);
        criteria.createCriteria("location", "location", JoinType.INNER_JOIN);

        if (StringUtils.isNotBlank(query)) {
            criteria.add(Restrictions.ilike("academyLocationName", query, MatchMode.ANYWHERE));
        }
        criteria.add(Restrictions.and(Restrictions.eq("academy.status", true), Restrictions.eq("location.status", true)));
        criteria.add(Restrictions.in("id", academyLocationIds));
        criteria.addOrder(Order.asc("academyName"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("academyLocationName", "value");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        return (List<WSNameValue>) executeCriteria(criteria);
    }

    /**
     * The currency id of one academy location, read through the currency association without a
     * join. The method returns null when the id is unknown or no currency is set.
     */
    @Override
    public Long findCurrencyId(Long academyLocationId) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.add(Restrictions.eq("id", academyLocationId));
        criteria.setProjection(Projections.property("currency.id"));
        return (Long) criteria.uniqueResult();
    }

    /**
     * Returns the location id as id and path as value for one academy location. setMaxResults(1)
     * keeps uniqueResult from throwing.
     */
    @Override
    public IdValueModel findPathByAcademyLocationId(Long academyLocationId) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.add(Restrictions.eq("id", academyLocationId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("location.id", "id");
        projections.put("path", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IdValueModel.class);
        criteria.setMaxResults(1);
        return (IdValueModel) criteria.uniqueResult();
    }

    /**
     * Projects the names, codes, path and one address of an academy location into
     * AcademyLocationModel. When more than one address matches, setMaxResults(1) keeps only one,
     * and without an order the database decides which.
     */
    @Override
    public AcademyLocationModel findAcademyLocationDetails(Long academyLocationId, String code) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academyLocationAddress", "academyLocationAddress", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocationAddress.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", academyLocationId));
        // Filtering on addressType.code through the left joins removes the rows whose address has
        // another type or none. An academy location without an address of type code therefore
        // gives null.
        if (!StringUtils.isEmpty(code)) {
            criteria.add(Restrictions.eq("addressType.code", code));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("academyName", "academyName");
        projections.put("locationName", "locationName");
        projections.put("academyCode", "academyCode");
        projections.put("locationCode", "locationCode");
        projections.put("displayName", "academyLocationName");
        projections.put("path", "path");
        projections.put("address.addressText", "addressText");
        projections.put("address.phoneCountryCode", "phoneCountryCode");
        projections.put("address.phoneAreaCode", "phoneAreaCode");
        projections.put("address.phoneNo", "phoneNo");
        projections.put("address.primaryeEmailId", "primaryEmailId");
        projections.put("address.cellCountryCode", "cellCountryCode");
        projections.put("address.cellNo", "cellNo");
        projections.put("address.websiteURL", "websiteURL");
        projections.put("city.cityName", "cityName");
        projections.put("countryRegionByParentRegionId.countryRegionName", "countryRegionName");
        projections.put("addressType.code", "addressTypeCode");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademyLocationModel.class);
        criteria.setMaxResults(1);
        return (AcademyLocationModel) criteria.uniqueResult();
    }

    /**
     * Academy locations whose location's tillDate is today or later, or is unset, and whose
     * academy and location are both active. They are returned as id and displayName pairs, sorted
     * by academyLocationName and optionally filtered by a name fragment.
     */
    @Override
    public List<AcademyLocationModel> findAllActiveAL(String qry) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        // new Date() includes the time, so a tillDate stored as midnight of today already fails
        // the comparison later that day.
        criteria.add(Restrictions.or(Restrictions.ge("location.tillDate", new Date()), Restrictions.isNull("location.tillDate")));
        if (qry != null) {
            criteria.add(Restrictions.ilike("academyLocationName", qry, MatchMode.ANYWHERE));
        }
        criteria.add(Restrictions.and(Restrictions.eq("academy.status", true), Restrictions.eq("location.status", true)));
        criteria.addOrder(Order.asc("academyLocationName"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "academyLocationId");
        projections.put("displayName", "academyLocationName");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademyLocationModel.class);
        return executeCriteria(criteria);
    }

    /**
     * displayName of one academy location, or null if the id is unknown.
     */
    @Override
    public String findALPrintNameByALId(Long academyLocationId) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.add(Restrictions.eq("id", academyLocationId));
        criteria.setProjection(Projections.property("displayName"));
        criteria.setMaxResults(1);
        return (String) criteria.uniqueResult();
    }

    /**
     * Currency id linked to the academy location through Currency.academyLocations. When more than
     * one currency is linked, setMaxResults(1) returns an arbitrary one of them.
     */
    @Override
    public Long findCurrencyByAcademyLocationId(Long academyLocationId) {
        Criteria criteria = getCriteria(Currency.class);
        criteria.createAlias("academyLocations", "academyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("academyLocations.id", academyLocationId));
        criteria.setProjection(Projections.property("id"));
        criteria.setMaxResults(1);
        return (Long) criteria.uniqueResult();
    }

    /**
     * Loads one academy location by id with its academy and location joined.
     */
    @Override
    public AcademyLocation findALByAcademyLocationId(Long academyLocationId) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", academyLocationId));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (AcademyLocation) criteria.uniqueResult();
    }

    /**
     * A null id returns false without touching the database. Otherwise the result is true when a
     * row with that id exists.
     */
    @Override
    public Boolean checkAcademyLocationISAvailble(Long id) {
        Criteria criteria = getCriteria();
        if (id != null) {
            criteria.add(Restrictions.eq("id", id));
            criteria.setProjection(Projections.rowCount());
            Long count = (Long) criteria.uniqueResult();
            return count != null && count > 0;
        }
        return false;
    }

    /**
     * Active academy locations, filtered by exact academy.academyName when the argument is
     * non-blank, sorted by name. Despite the name, no academy id is involved.
     */
    @Override
    public List<AcademyLocation> findAcademyLocationByAcademyId(String academyName) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.and(Restrictions.eq("academy.status", true), Restrictions.eq("location.status", true)));
        if (academyName != null && !academyName.trim().isEmpty()) {
            criteria.add(Restrictions.eq("academy.academyName", academyName));
        }
        criteria.addOrder(Order.asc("academyLocationName"));
        return executeCriteria(criteria);
    }

    /**
     * Returns the venueUKPRN id, code and value of one academy location. A null academyLocationId
     * leaves the query unfiltered, and uniqueResult then throws as soon as more than one row
     * exists.
     */
    @Override
    public WSNameValue findVenueUKPRNByAcademyLocation(Long academyLocationId) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("venueUKPRN", "venueUKPRN", JoinType.LEFT_OUTER_JOIN);
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("id", academyLocationId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("venueUKPRN.id", "id");
        projections.put("venueUKPRN.code", "code");
        projections.put("venueUKPRN.value", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        return (WSNameValue) criteria.uniqueResult();
    }

    /**
     * Every academy location as an id and a value built in SQL from the academyName and
     * locationName columns joined by a hyphen; for example, "Science" and "Main" give
     * "Science-Main". Grouping on id keeps one entry per row.
     */
    @Override
    public List<WSNameValue> fetchAllAcademyLocations() {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.setProjection(Projections.projectionList().add(Projections.property("id"), "id").add(Projections.sqlProjection("concat(academyName, '-', locationName) as value", new String[]{"value"},
                new Type[]{StandardBasicTypes.STRING})).add(Projections.groupProperty("id")));
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        return criteria.list();
    }

    /**
     * Id of the first active academy location whose academy's academyAfrikaans and location's
     * otherLanguageName both equal the arguments exactly, or null if there is none.
     */
    @Override
    public Long findALIdByAcdmyAfCodeLocShortCode(String academyAfrikaans, String locOthLangName) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("academy.status", true));
        criteria.add(Restrictions.eq("location.status", true));
        criteria.add(Restrictions.eq("academy.academyAfrikaans", academyAfrikaans));
        criteria.add(Restrictions.eq("location.otherLanguageName", locOthLangName));
        criteria.setProjection(Projections.property("id"));
        criteria.setMaxResults(1);
        return (Long) criteria.uniqueResult();
    }

    /**
     * Each non-empty collection becomes its own IN filter, so the pairs are not tied together. For
     * example, names {A, B} and {X, Y} also match a row for B with X. With both empty or null,
     * every row is returned.
     */
    @Override
    public List<AcademyLocation> findAcademyLocationByNameForLegacy(Collection<String> academyName, Collection<String> locationName) {
        Criteria criteria = getCriteria();
        if (academyName != null && !academyName.isEmpty()) {
            criteria.add(Restrictions.in("academyName", academyName));
        }
        if (locationName != null && !locationName.isEmpty()) {
            criteria.add(Restrictions.in("locationName", locationName));
        }
        return (List<AcademyLocation>) executeCriteria(criteria);
    }

    /**
     * Loads every academy location and collects keys of the form academyName_locationName, such as
     * "Science_Main". Rows with the same pair collapse to one key.
     */
    @Override
    public Set<String> findAllAcademyLocations() {
        List<AcademyLocation> locationList = executeCriteria(getCriteria());
        // The capacity is sized so the set need not grow while filling. For example, 30 rows give
        // 30 / 0.75 + 1 = 41, and fewer than 12 rows fall back to the minimum of 16.
        Set<String> returnSet = new HashSet<String>(Math.max((int) (locationList.size() / .75f) + 1, 16));
        AcademyLocation model;
        for (int i = 0, size = locationList.size(); i < size; i++) {
            model = locationList.get(i);
            returnSet.add(model.getAcademyName() + '_' + model.getLocationName());
        }
        return returnSet;
    }

    /**
     * Packs two currencies into one WSNameValue. The academy location's own currency goes in id,
     * code and value, and the academy organization's currency reuses personId,
     * displayOtherLanguage and itemValue.
     */
    @Override
    public WSNameValue findCurrencyDetails(Long academyLocationId) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academy.organization", "organization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("organization.currency", "organizationCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", academyLocationId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("currency.id", "id");
        projections.put("currency.currencyCode", "code");
        projections.put("currency.name", "value");
        projections.put("organizationCurrency.id", "personId");
        projections.put("organizationCurrency.currencyCode", "displayOtherLanguage");
        projections.put("organizationCurrency.name", "itemValue");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        return (WSNameValue) criteria.uniqueResult();
    }

    /**
     * Id and displayName pairs for the listed academy locations, in no set order.
     * academyLocationIds must be non-null.
     */
    @Override
    public List<WSNameValue> findByAcademyLocationIds(List<Long> academyLocationIds) {
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.add(Restrictions.in("id", academyLocationIds));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("displayName", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        return executeCriteria(criteria);
    }
}
