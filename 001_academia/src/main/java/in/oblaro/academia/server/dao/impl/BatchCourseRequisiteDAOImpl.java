/*
 * Builds Hibernate queries over batch course requisite records, each tied to a course and, through
 * its batch course, to a batch. Most methods filter by batch id, by course ids and by the
 * courseRelation text, choosing among CO_REQUISITE, MUTUALLY_EXCLUSIVE and PRE_REQUISITE. Results
 * come back as bare ids, whole entities, NameValueModel beans filled by alias, or maps. The one
 * native SQL query also looks up the batch course of each related course. Criteria come from the
 * inherited getCriteria, most run through executeCriteria, DAOUtil builds the projections, and the
 * methods keep no state between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.BatchCourseRequisiteDAO;
import in.oblaro.academia.server.entity.BatchCourseRequisites;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository(value = "batchCourseRequisiteDAO")
public class BatchCourseRequisiteDAOImpl extends GenericDAOImpl<BatchCourseRequisites, Long> implements BatchCourseRequisiteDAO {

    public BatchCourseRequisiteDAOImpl() {
        super(BatchCourseRequisites.class);
    }

    /**
     * Returns the ids of requisite rows for one course whose courseRelation is anything other than
     * "Enable". A null batchId drops the batch filter, so rows from every batch match. The id
     * group projection makes each result a Long rather than an entity.
     */
    @Override
    public List<Long> getBatchCourseRequisiteCriteriaByCourseId(Long courseId,Long batchId) {
        Criteria criteria = getCriteria(BatchCourseRequisites.class);
        criteria.createAlias("batchCourse","batchCourse", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("course.id",courseId));
        if (batchId!=null)
        criteria.add(Restrictions.eq("batchCourse.batch.id",batchId));
        criteria.add(Restrictions.ne("courseRelation","Enable"));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Lists co-requisite and mutually exclusive links for the given courses in one batch, one bean
     * per linked criteria row. The inner joins to the criteria and to its course drop requisites
     * that have no criteria row.
     */
    @Override
    public List<NameValueModel> getBatchCoRequisitesCourses(Long batchId, List<Long> courseIds){
        Criteria criteria = getCriteria(BatchCourseRequisites.class);
        criteria.createAlias("batchCourseRequisiteCriterias","batchCourseRequisiteCriterias", JoinType.INNER_JOIN);
        criteria.createAlias("batchCourseRequisiteCriterias.course","relatedCourse", JoinType.INNER_JOIN);
        criteria.createAlias("batchCourse","batchCourse", JoinType.INNER_JOIN);
        criteria.add(Restrictions.or(Restrictions.eq("courseRelation", "CO_REQUISITE"),Restrictions.eq("courseRelation", "MUTUALLY_EXCLUSIVE")));
        criteria.add(Restrictions.eq("batchCourse.batch.id",batchId));
        criteria.add(Restrictions.in("course.id",courseIds));

        // Maps property paths to NameValueModel fields. The requiring course goes to id, the
        // related course to secondId, code and value, the relation to secondValue, and
        // additionalCriteriaCoReq to otherLanguage. For example, course 7 co-requiring course 9
        // gives id=7, secondId=9 and secondValue=CO_REQUISITE.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.id","id");
        projections.put("relatedCourse.id","secondId");
        projections.put("relatedCourse.courseCode","code");
        projections.put("relatedCourse.courseName","value");
        projections.put("isEnable","activeStatus");
        projections.put("courseRelation","secondValue");
        projections.put("batchCourseRequisiteCriterias.additionalCriteriaCoReq", "otherLanguage");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Finds the prerequisite rows for the given courses within one batch, one result per requisite
     * id.
     */
    @Override
    public List<Map<String, Long>> getPreRequisitesForCourseId(List<Long> courseIds,Long batchId) {
        Criteria criteria = getCriteria(BatchCourseRequisites.class);
        criteria.createAlias("batchCourse","batchCourse", JoinType.INNER_JOIN);
        criteria.add(Restrictions.in("course.id",courseIds));
        criteria.add(Restrictions.eq("batchCourse.batch.id",batchId));
        criteria.add(Restrictions.eq("courseRelation","PRE_REQUISITE"));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));
        criteria.setProjection(projectionList);
        // The id grouping already sits in projectionList, and this map asks for id under the key
        // id and course.id under courseId. It is passed together with that list to
        // DAOUtil.createProjection.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id","id");
        projections.put("course.id", "courseId");
        DAOUtil.createProjection(criteria,projections,projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Reports which of the given courses have a disabled co-requisite, mutually exclusive or
     * prerequisite link in the batch. Only rows with isEnable false match, so check is false in
     * every bean. A null or empty courseIds list removes the course filter and covers every course
     * in the batch.
     */
    @Override
    public List<NameValueModel> whetherRequisiteEnable(Long batchId, List<Long> courseIds) {
        Criteria criteria = getCriteria(BatchCourseRequisites.class);
        criteria.createAlias("batchCourse","batchCourse", JoinType.INNER_JOIN);
        if (courseIds!=null && !courseIds.isEmpty()){
            criteria.add(Restrictions.in("course.id",courseIds));
        }
        criteria.add(Restrictions.or(Restrictions.eq("courseRelation","CO_REQUISITE"),
                                    Restrictions.eq("courseRelation","MUTUALLY_EXCLUSIVE"),
                                    Restrictions.eq("courseRelation","PRE_REQUISITE")));
        criteria.add(Restrictions.eq("batchCourse.batch.id",batchId));
        criteria.add(Restrictions.eq("isEnable",false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.id","id");
        projections.put("isEnable","check");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }


    /**
     * Loads whole requisite entities for one course, across all batches when batchId is null.
     * DISTINCT_ROOT_ENTITY removes repeated roots from the returned list.
     */
    @Override
    public List<BatchCourseRequisites> findByBatchAndCourseId(Long batchId, Long courseId) {
        Criteria criteria = getCriteria(BatchCourseRequisites.class);
        criteria.createAlias("batchCourse","batchCourse", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("course.id",courseId));
        if (batchId!=null)
        criteria.add(Restrictions.eq("batchCourse.batch.id",batchId));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Collects the ids of requisites that belong to any of the given batch course ids.
     */
    @Override
    public List<Long> findByBatchCourseIds(List<Long> batchCourseIds) {
        Criteria criteria = getCriteria(BatchCourseRequisites.class);
        criteria.createAlias("batchCourse","batchCourse", JoinType.INNER_JOIN);
        criteria.add(Restrictions.in("batchCourse.id",batchCourseIds));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Loads the requisites of a batch that have at least one criteria row. The inner join to the
     * criteria collection yields one SQL row per criteria row, so DISTINCT_ROOT_ENTITY folds them
     * back to one entity each.
     */
    @Override
    public List<BatchCourseRequisites> findBatchCourseRequisitesByBatchId(Long batchId) {
        Criteria criteria = getCriteria(BatchCourseRequisites.class);
        criteria.createAlias("batchCourseRequisiteCriterias","batchCourseRequisiteCriterias",JoinType.INNER_JOIN);
        criteria.createAlias("batchCourse","batchCourse", JoinType.INNER_JOIN);
        criteria.createAlias("batchCourse.batch","batch", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("batch.id",batchId));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Works in the reverse direction of getBatchCoRequisitesCourses: id is the related course in
     * courseIds and secondId, code and value describe the course that requires it. whetherAllowed
     * comes from this batch's batch course for the related course or for its parent, and is null
     * when neither is in the batch. The bc.batchId test in WHERE drops requisites from other
     * batches. GROUP BY bcrc.id keeps one row per criteria row even when both bc1 matches apply.
     */
    @Override
    public List<Map> getDependentBatchCoRequisitesCourses(Long batchId, List<Long> courseIds) {
        // Native SQL query; results come back as alias-keyed maps
        String hql = "SELECT bcrc.courseId AS id, c.id AS secondId, c.courseCode AS code, c.courseName AS value, bcr.courseRelation AS secondValue, bc1.whetherOptional AS whetherAllowed FROM batch_course_requisite_criteria bcrc " +
                " INNER JOIN batch_course_requisites bcr ON bcr.id=bcrc.batchCourseRequisiteId INNER JOIN courses c ON c.id=bcr.courseId " +
                " LEFT JOIN batch_courses bc ON bc.id=bcr.batchCourseId " +
                " LEFT JOIN courses rc ON rc.id=bcrc.courseId LEFT JOIN batch_courses bc1 ON (bc1.courseId=bcrc.courseId OR bc1.courseId=rc.parentCourseId) AND bc1.batchId = :batchId " +
                " WHERE bcrc.courseId IN (:courseIds) and bc.batchId = :batchId and bcr.courseRelation='CO_REQUISITE' GROUP BY bcrc.id";
        Query query = getCrntSession().createSQLQuery(hql);
        // Bound as a list so that IN (:courseIds) expands to one placeholder per id. batchId is
        // used twice, in the bc1 join and in the WHERE clause.
        query.setParameterList("courseIds", courseIds);
        query.setParameter("batchId", batchId);
        // Each row becomes a Map keyed by the SELECT aliases, such as id, secondId and
        // whetherAllowed.
        return query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
    }

    /**
     * Limiting the query to one row keeps uniqueResult from throwing when several records exist.
     * The cast expects id to map to Long.
     */
    @Override
    public Long isBatchRequisiteCriteriaApplicable() {
        // Returns the id of any single record, or null when none exist
        Criteria criteria = getCriteria();
        final Projection projection = Projections.property("id");
        criteria.setProjection(projection);
        criteria.setMaxResults(1);
        return (Long) criteria.uniqueResult();
    }
}
