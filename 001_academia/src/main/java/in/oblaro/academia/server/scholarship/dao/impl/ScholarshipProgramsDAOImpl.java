/*
 * Builds Hibernate Criteria queries over ScholarshipProgram entities. Each method starts from the
 * inherited getCriteria() and adds optional equality filters and left outer join aliases. Where
 * joins could repeat a row, it also adds the DISTINCT_ROOT_ENTITY transformer. List lookups return
 * through the inherited executeCriteria, while single lookups call uniqueResult directly. The
 * constants hold the property paths that several of these queries share.
 */
package in.oblaro.academia.server.scholarship.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ScholarshipProgram;
import in.oblaro.academia.server.scholarship.dao.ScholarshipProgramsDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("scholarshipProgramsDao")
public class ScholarshipProgramsDAOImpl extends GenericDAOImpl<ScholarshipProgram, Long> implements ScholarshipProgramsDAO {
    /**
     * This is a dotted path to the id of the linked academy location, so a filter can compare the
     * foreign key without a join alias of its own.
     */
    private static final String  SCHOLARSHIP_ACADEMY_LOCATION_ID = "scholarshipAcademyLocation.id";
    private static final String  PROGRAM = "program";
    private static final String  SCHOLARSHIP_ACADEMY_LOCATION = "scholarshipAcademyLocation";

    public ScholarshipProgramsDAOImpl() {
        super(ScholarshipProgram.class);
    }

    @Override
    public List<ScholarshipProgram> findAllocatedPrograms(final Long scholarshipALId, DataListCriteria dataListCriteria) {
        final Criteria criteria = this.getCriteria();

        // A null location id adds no filter, so programs of every academy location come back.
        if (scholarshipALId != null) {
            criteria.add(Restrictions.eq(SCHOLARSHIP_ACADEMY_LOCATION_ID, scholarshipALId));
        }

        // Left outer joins keep programs whose program or location link is missing.
        // DISTINCT_ROOT_ENTITY then folds any repeated root rows into one entity each.
        criteria.createAlias(PROGRAM, PROGRAM, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SCHOLARSHIP_ACADEMY_LOCATION, SCHOLARSHIP_ACADEMY_LOCATION, JoinType.LEFT_OUTER_JOIN);
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return this.executeCriteria(criteria);
    }

    @Override
    public ScholarshipProgram findByScholarshipProgramId(Long scholarshipProgramId) {
        final Criteria criteria = this.getCriteria();

        // With a null id no filter is added. In that case Hibernate's uniqueResult throws
        // NonUniqueResultException as soon as more than one program is stored.
        if (scholarshipProgramId != null) {
            criteria.add(Restrictions.eq("id", scholarshipProgramId));
        }

        // Joining both collections yields one row per batch and course pair. For example, 2
        // batches and 3 courses give 6 rows. DISTINCT_ROOT_ENTITY collapses those rows so
        // uniqueResult sees a single program.
        criteria.createAlias("scholarshipBatches", "scholarshipBatches", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("scholarshipCourses", "scholarshipCourses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(PROGRAM, PROGRAM, JoinType.LEFT_OUTER_JOIN);
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return (ScholarshipProgram) criteria.uniqueResult();
    }

    @Override
    public List<ScholarshipProgram> findAllocatedProgramsList(Long scholarshipALId) {
        final Criteria criteria = this.getCriteria();

        // This is the same query as findAllocatedPrograms, but it has no DataListCriteria
        // parameter.
        if (scholarshipALId != null) {
            criteria.add(Restrictions.eq(SCHOLARSHIP_ACADEMY_LOCATION_ID, scholarshipALId));
        }

        criteria.createAlias(PROGRAM, PROGRAM, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SCHOLARSHIP_ACADEMY_LOCATION, SCHOLARSHIP_ACADEMY_LOCATION, JoinType.LEFT_OUTER_JOIN);
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return this.executeCriteria(criteria);
    }

    @Override
    public ScholarshipProgram findById(Long scholarshipProgramId, List<String> aliasParams) {
        final Criteria criteria = this.getCriteria();

        // Aliases are created in list order, so callers put a parent path before a nested one, as
        // in scholarshipBatches before scholarshipBatches.batch. A null list throws
        // NullPointerException in this loop.
        for (String aliasParam : aliasParams) {
            criteria.createAlias(aliasParam, aliasParam, JoinType.LEFT_OUTER_JOIN);
        }

        // idEq matches on the entity identifier, whatever that property is called.
        criteria.add(Restrictions.idEq(scholarshipProgramId));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return (ScholarshipProgram) criteria.uniqueResult();
    }

    @Override
    public List<ScholarshipProgram> findScholProgramsByScholAcademyLocations(List<Long> scholarshipAcademyLocations) {
        final Criteria criteria = this.getCriteria();
        // This is a plain in-restriction with no joins and no distinct transformer.
        criteria.add(Restrictions.in("scholarshipAcademyLocation.id", scholarshipAcademyLocations));
        return this.executeCriteria(criteria);
    }

    @Override
    public ScholarshipProgram findScholarshipProgramBySALIdAndProgramId(Long scholarshipAcademyLocationId, Long programId) {
        final Criteria criteria = this.getCriteria();
        // The program alias is created whether or not programId is given, so the join is always
        // part of the query.
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);

        if (scholarshipAcademyLocationId != null) {
            criteria.add(Restrictions.eq(SCHOLARSHIP_ACADEMY_LOCATION_ID, scholarshipAcademyLocationId));
        }

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }

        // setMaxResults(1) caps the query at one row. uniqueResult therefore returns the first
        // match, or null, rather than failing when several programs fit. That happens, for
        // example, when both ids are null.
        return (ScholarshipProgram) criteria.setMaxResults(1).uniqueResult();
    }

}
