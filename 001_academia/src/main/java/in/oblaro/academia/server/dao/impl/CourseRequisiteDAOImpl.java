/*
 * Reads course requisite records through Hibernate Criteria and one native SQL query, on top of
 * the generic DAO bound to CourseRequisites. Most queries start from a requisite row and join its
 * courseRequisiteCriterias collection. They then filter on the owning course and on a
 * courseRelation value of CO_REQUISITE, PRE_REQUISITE or MUTUALLY_EXCLUSIVE. Results come back as
 * whole entities collapsed by root, or as flat rows shaped by a property-to-alias map that DAOUtil
 * turns into NameValueModel beans or maps. The methods share no state, and each builds a fresh
 * criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseRequisiteDAO;
import in.oblaro.academia.server.entity.CourseRequisiteCriteria;
import in.oblaro.academia.server.entity.CourseRequisites;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("courseRequisiteDAO")
public class CourseRequisiteDAOImpl extends GenericDAOImpl<CourseRequisites, Long> implements CourseRequisiteDAO {

	public CourseRequisiteDAOImpl() {
		super(CourseRequisites.class);
	}

	@Override
	public List<CourseRequisites> getCourseRequisiteCriteriaByCourseId(Long courseId) {
		// Left outer joins keep requisites that have no criteria rows. The joins produce one row
		// per criteria row, so DISTINCT_ROOT_ENTITY below is needed: a requisite with three
		// criteria yields three joined rows but one entity.
		Criteria criteria = getCriteria(CourseRequisites.class);
		criteria.createAlias("courseRequisiteCriterias", "courseRequisiteCriterias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseRequisiteCriterias.courseRequisiteCriteria", "courseRequisiteCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> getCoRequisitesCourses(List<Long> courseIds) {
		Criteria criteria = getCriteria(CourseRequisites.class);
		// Inner joins drop requisites with no criteria rows, and the result has one row per
		// criteria row rather than one per requisite.
		criteria.createAlias("courseRequisiteCriterias", "courseRequisiteCriterias", JoinType.INNER_JOIN);
		criteria.createAlias("courseRequisiteCriterias.course", "relatedCourse", JoinType.INNER_JOIN);

		criteria.add(Restrictions.in("course.id", courseIds));
		criteria.add(Restrictions.or(Restrictions.eq("courseRelation", "CO_REQUISITE"),
				Restrictions.eq("courseRelation", "MUTUALLY_EXCLUSIVE")));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// In each row, id is the requested course. secondId, code and value describe the course
		// named by the criteria row, secondValue holds the relation, and otherLanguage carries
		// additionalCriteriaCoReq.
		projections.put("course.id", "id");
		projections.put("relatedCourse.id", "secondId");
		projections.put("relatedCourse.courseCode", "code");
		projections.put("relatedCourse.courseName", "value");
		projections.put("courseRelation", "secondValue");
		projections.put("courseRequisiteCriterias.additionalCriteriaCoReq", "otherLanguage");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<Map<String, Long>> getPreRequisitesForCourseIdAndBatch(List<Long> courseIds) {
		Criteria criteria = getCriteria(CourseRequisites.class);

		criteria.add(Restrictions.in("course.id", courseIds));
		criteria.add(Restrictions.eq("courseRelation", "PRE_REQUISITE"));

		// Grouping on the requisite id gives one row per PRE_REQUISITE requisite. Each row is a
		// map with the keys id and courseId.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		criteria.setProjection(projectionList);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("course.id", "courseId");

		DAOUtil.createProjection(criteria, projections, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<Map<String, Long>> getCourseRequisiteCriteriaByCourseRequisite(Long courseRequisiteId) {
		Criteria criteria = getCriteria(CourseRequisites.class);
		criteria.createAlias("courseRequisiteCriterias", "courseRequisiteCriterias", JoinType.INNER_JOIN);
		// The alias course2 keeps the criteria's course apart from the root's own course path.
		criteria.createAlias("courseRequisiteCriterias.course", "course2", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("id", courseRequisiteId));
		criteria.add(Restrictions.eq("courseRelation", "MUTUALLY_EXCLUSIVE"));

		ProjectionList projectionList = Projections.projectionList();
		criteria.setProjection(projectionList);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Each row pairs the requisite's own course, as id, with one course it names as mutually
		// exclusive, as courseId.
		projections.put("course.id", "id");
		projections.put("course2.id", "courseId");

		DAOUtil.createProjection(criteria, projections, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<CourseRequisites> getCourseRequisiteByCourseId(Long courseId, String courseRelation) {
		Criteria criteria = getCriteria(CourseRequisites.class);
		criteria.createAlias("courseRequisiteCriterias", "courseRequisiteCriterias", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("course.id", courseId));
		// A null or empty courseRelation adds no relation filter, so requisites of every relation
		// for the course are returned.
		if (courseRelation != null && !courseRelation.isEmpty()) {
			criteria.add(Restrictions.eq("courseRelation", courseRelation));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> getDependentCoRequisitesCourses(Long batchId, List<Long> courseIds) {
		// This runs the other way round: crc.courseId is matched against the given ids, so each
		// row is a CO_REQUISITE requisite of another course whose criteria name one of the given
		// courses. The WHERE test on bc.batchId drops rows that have no matching batch_courses
		// row. GROUP BY crc.id gives one row per criteria row.
		String hql = "SELECT " + "crc.courseId AS id, " + "c.id AS secondId, " + "c.courseCode AS code, "
				+ "c.courseName AS value, " + "cr.courseRelation AS secondValue "

				+ "FROM course_requisite_criteria crc " + "INNER JOIN course_requisites cr ON cr.id=crc.courseRequisiteId "
				+ "INNER JOIN courses c ON c.id=cr.courseId " + "LEFT JOIN batch_courses bc ON (bc.courseId=c.id OR bc.courseId=c.parentCourseId)  "
				+ "LEFT JOIN batch_courses bc1 ON (bc1.courseId=crc.courseId OR bc1.courseId=c.parentCourseId=crc.courseId) "

				+ "WHERE crc.courseId IN (:courseIds) and bc.batchId = :batchId and cr.courseRelation='CO_REQUISITE' "

				+ "GROUP BY crc.id";

		Query query = getCrntSession().createSQLQuery(hql);
		query.setParameterList("courseIds", courseIds);
		query.setParameter("batchId", batchId);

		// Each row is a map keyed by the column aliases in the SELECT.
		return query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();

	}

	@Override
	public Long isCourseRequisiteCriteriaApplicable() {
		// Reads the id of at most one row, so the result works as an existence check: null when
		// the query matches nothing.
		Criteria criteria = getCriteria();
		Projection projection = Projections.property("id");
		criteria.setProjection(projection);
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	@Override
	public List<CourseRequisites> fetchCourseRequisiteCriteriaByCourseId(Long courseId) {
		// Starts from the criteria side, so the result lists the requisites whose criteria name
		// courseId, not the requisites that courseId owns. Each CourseRequisites bean carries only
		// the id mapped from courseRequisite.id.
		Criteria criteria = getCriteria(CourseRequisiteCriteria.class);
		criteria.createAlias("courseRequisite", "courseRequisite", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("course.id", courseId));

		ProjectionList projectionList = Projections.projectionList();
		criteria.setProjection(projectionList);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseRequisite.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseRequisites.class);

		return executeCriteria(criteria);
	}

}
