/*
 * Reads and checks the links between programme batches and specializations, held as
 * ProgramBatchCourseSpecial rows, some of which also carry a pathway. Each method builds a new
 * Criteria on that entity and left-joins the specialization and batch. Where needed it also joins
 * the specialization's groups, course groups and courses. Most methods then filter by batch id.
 * Results come back as entities, maps, or WS and model beans built by a Hibernate transformer or
 * by DAOUtil from alias maps.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSpecializationList;
import in.oblaro.academia.server.dao.ProgramBatchCourseSpecialDAO;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.stereotype.Repository;

/**
 * The Class ProgramBatchCourseSpecialDAOImpl.
 */
@Repository("programBatchCourseSpecialDAO")
public class ProgramBatchCourseSpecialDAOImpl extends GenericDAOImpl<ProgramBatchCourseSpecial, Long>
        implements ProgramBatchCourseSpecialDAO {

    /**
     * ProgramBatchCourseSpecialDAOImpl
     */
    public ProgramBatchCourseSpecialDAOImpl() {
        // Binds ProgramBatchCourseSpecial as the entity type for the inherited helpers.
        super(ProgramBatchCourseSpecial.class);
    }

    /**
     * Whether duplicate.
     *
     * @param programBatchCourseSpecial the program batch course special
     * @return the boolean
     */
    @Override
    public Boolean whetherDuplicate(ProgramBatchCourseSpecial programBatchCourseSpecial) {
        Criteria criteria = getCriteria(ProgramBatchCourseSpecial.class);
        criteria.createAlias("specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        // The argument's specialization and batch must both be non-null, since their ids are read
        // directly.
        criteria.add(Restrictions.eq("specialization.id", programBatchCourseSpecial.getSpecialization().getId()));
        criteria.add(Restrictions.eq("batch.id", programBatchCourseSpecial.getBatch().getId()));
        // uniqueResult returns null when nothing matches and throws Hibernate's
        // NonUniqueResultException when more than one row shares the pair. The check therefore
        // assumes at most one link per specialization and batch.
        ProgramBatchCourseSpecial programBatchCourseSpecial1 = (ProgramBatchCourseSpecial) criteria.uniqueResult();
        // Any existing row for the same specialization and batch answers true.
        if (programBatchCourseSpecial1 != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Load course specialization grid.
     *
     * @param batchId          the batch id
     * @param specializationId the specialization id
     * @return the list
     */
    @Override
    public List<ProgramBatchCourseSpecial> loadCourseSpecializationGrid(Long batchId, Long specializationId) {
        Criteria criteria = getCriteria(ProgramBatchCourseSpecial.class);
        criteria.createAlias("specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
        // Joining the groups collection can repeat a link once per group and course group row.
        criteria.createAlias("specialization.specializationGroups", "specializationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("specializationGroup.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("batch.id", batchId));
        // A null specializationId returns every link of the batch.
        if (specializationId != null) {
            criteria.add(Restrictions.eq("specialization.id", specializationId));
        }
        // The distinct transformer folds the repeated rows back to one entity each. It works in
        // memory after the SQL runs, so the database still returns the repeated rows.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * Find associated programs.
     *
     * @param specializationId the specialization id
     * @return the list
     */
    @Override
    public List<Map> findAssociatedPrograms(Long specializationId) {
        Criteria criteria = getCriteria(ProgramBatchCourseSpecial.class);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // specialization.id reads the root row's foreign key, so it needs no alias. Batch and
        // program are left-joined, so links without them still appear with null names.
        criteria.add(Restrictions.eq("specialization.id", specializationId));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("program.programCode", "programCode");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        // Each map entry pairs a property path with the alias DAOUtil uses for it in the
        // projection.
        DAOUtil.createProjection(criteria, projections);
        return criteria.list();
    }

    /**
     * Gets the specialization by batch id.
     *
     * @param batchId the batch id
     * @return the specialization by batch id
     */
    @Override
    public List<WSSpecializationList> getSpecializationByBatchId(Long batchId) {
        Criteria criteria = getCriteria(ProgramBatchCourseSpecial.class);
        criteria.createAlias("specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
        // The group and course group joins add no columns but can multiply rows. Distinct over the
        // three projected columns returns each specialization of the batch once.
        criteria.createAlias("specialization.specializationGroups", "specializationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("specializationGroup.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("batch.id", batchId));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("specialization.id"), "specializationId");
        projectionList.add(Projections.property("specialization.specializationCode"), "specializationCode");
        projectionList.add(Projections.property("specialization.specializationName"), "specializationName");
        criteria.setProjection(Projections.distinct(projectionList));
        // AliasToBeanResultTransformer fills WSSpecializationList by the aliases specializationId,
        // specializationCode and specializationName, so the bean needs properties with those
        // names.
        criteria.setResultTransformer(new AliasToBeanResultTransformer(WSSpecializationList.class));
        return executeCriteria(criteria);
    }

	@Override
	public List<WSNameValue> findAllSpecialization(Long batchId, Long specializationId) {
		Criteria criteria = getCriteria(ProgramBatchCourseSpecial.class);
		criteria.createAlias("specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("specialization.id","id");
		projections.put("specialization.specializationName","value");
		projections.put("specialization.specializationCode","code");
		// Grouping on specialization.id goes into the projection list that is passed to DAOUtil
		// along with the id, value and code entries.
		proList.add(Projections.groupProperty("specialization.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public WSNameValue findCourseSpecializationByBatchId(Long batchId) {
		Criteria criteria = getCriteria(ProgramBatchCourseSpecial.class);
		criteria.createAlias("specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
		// With batchId null no batch filter is added, and the lookup runs over the whole table.
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("specialization.specializationName", "value");
		projections.put("specialization.specializationCode", "code");
		// setMaxResults(1) keeps uniqueResult from seeing more than one row when a batch has
		// several specializations, and uniqueResult returns null when there are no rows. No order
		// is set, so the database decides which row comes back.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return (WSNameValue) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findAllSpecializationCoursesByBatchId(Long batchId) {
		Criteria criteria = getCriteria(ProgramBatchCourseSpecial.class);
		criteria.createAlias("specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specialization.specializationGroups", "specializationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specializationGroup.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		// The joins walk from specialization to its groups, course groups and their courses. Every
		// join is a left outer join, so a specialization without courses still yields a row, with
		// null ids.
		criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Each row pairs a course id (id) with its parent course id (secondId), which is null for
		// top-level courses. A course reached through several groups appears more than once.
		projections.put("course.id","id");
		projections.put("parentCourse.id","secondId");

		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchCourseSpecial> getSpecializationByBatchIdAndPathwaysId(Long batchId, Long pathwaysId,
			String pathwaysCsmType) {
		Criteria criteria = getCriteria(ProgramBatchCourseSpecial.class);
		criteria.createAlias("specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pathways", "pathways", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		// pathwaysId is optional; with null, links to every pathway of the batch are kept.
		if (pathwaysId != null) {
			criteria.add(Restrictions.eq("pathways.id", pathwaysId));
		}
		// The pathway type matches the pathway's code or its value, ignoring case.
		if (pathwaysCsmType != null && !pathwaysCsmType.isEmpty()) {
			// A null or empty type skips this filter. For example, type "core" matches a pathway
			// whose code is "CORE".
			criteria.add(Restrictions.or(Restrictions.eq("pathways.code", pathwaysCsmType).ignoreCase(),
					Restrictions.eq("pathways.value", pathwaysCsmType).ignoreCase()));
		}
		return executeCriteria(criteria);
	}
}
