/*
 * Hibernate Criteria queries, plus one native SQL update, over group homework assignment rows.
 * Each row links an admission (and through it a student) to a course homework assignment under a
 * group name. Most methods start from getCriteria on the entity, add aliases for the associations
 * they join, filter by the assignment id, and then either return entities or pass a
 * property-to-alias map to DAOUtil, which projects the rows into maps or web-service beans. Each
 * call builds a fresh query and shares only the constants below. The group name is the key used to
 * find classmates, order rows and bulk-update submission fields.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSGroupHomeWorkAssignment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentListForHomeWorkAssignment;
import in.oblaro.academia.server.dao.GroupHomeWorkAssignmentDAO;
import in.oblaro.academia.server.entity.GroupHomeworkAssignment;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * {@link GroupHomeWorkAssignmentDAO} implementation.
 * 
 */
@Repository("groupHomeWorkAssignmentDAO")
public class GroupHomeWorkAssignmentDAOImpl  extends GenericDAOImpl<GroupHomeworkAssignment, Long>implements GroupHomeWorkAssignmentDAO {
	
	
	/**
	 * Path to the id of the associated course homework assignment; methods that never create an
	 * alias for that association still filter on it here.
	 */
	private static final String HWASSIGNMENTID="courseHomeWorkAssignment.id";
	/**
	 * The alias equals the association's property name, so paths like
	 * "courseHomeWorkAssignment.courseVariant" read the same whether resolved through the alias or
	 * as a property path.
	 */
	private static final String COURSEHOMEWORKASSIGNMENTALIAS="courseHomeWorkAssignment";
	
	/**
	 * These public constants are the source paths and target bean property names used by
	 * findAllGroupByAdmAndCVId; where a pair repeats a name, the root entity's property maps to a
	 * bean property of the same name.
	 */
	public static final String  COURSEHOMEWORKASSIGNMENT_COURSEVARIANT="courseHomeWorkAssignment.courseVariant";
	public static final String  COURSEHOMEWORKASSIGNMENT_ASSIGNMENT_NAME="courseHomeWorkAssignment.assignmentName";
	public static final String  COURSEHOMEWORKASSIGNMENT_DESCRIPTION="courseHomeWorkAssignment.description";
	public static final String  COURSEHOMEWORKASSIGNMENT_DATESUBMITTED="courseHomeWorkAssignment.dateSubmitted";
	public static final String  DATESUBMITTED="dateSubmitted";
	public static final String  SUBMISSIONDATE="submissionDate";
	public static final String  RESUBMISSIONDATE="resubmissionDate";
	public static final String  DATEGIVEN="dateGiven";
	public static final String  COURSEHOMEWORKASSIGNMENT_PUBLISHDATE="courseHomeWorkAssignment.publishDate";
	public static final String  REMARKS="remarks";
	public static final String  RESUBMISSIONDUEDATE="resubmissionDueDate";

	
	/**
	 * Hands the entity class to the generic base DAO.
	 */
	public GroupHomeWorkAssignmentDAOImpl(){
		super(GroupHomeworkAssignment.class);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.GroupHomeWorkAssignmentDAO#getGroupHomeWorkAssignments(java.lang.Long)
	 */
	@Override
	public List<GroupHomeworkAssignment> getGroupHomeWorkAssignments(Long courseHomeWorkAssignmentId) {
		Criteria criteria = getCriteria(GroupHomeworkAssignment.class);
		// Matches every group row, of every group, attached to the given course assignment.
		criteria.add(Restrictions.eq(HWASSIGNMENTID, courseHomeWorkAssignmentId));
		return criteria.list();
	}
	
	@Override
	public List<Map> findAllGroupsByHomeWorkAssignment(Long homeWorkAssignmentId)
	{
		Criteria criteria = getCriteria(GroupHomeworkAssignment.class);
		// The left join keeps group rows whose assignment link is missing; the filter on the
		// assignment id below removes them again.
		criteria.createAlias(COURSEHOMEWORKASSIGNMENTALIAS, COURSEHOMEWORKASSIGNMENTALIAS, JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The same group name is emitted twice, once as "value" and once as "code", so each map
		// has the shape of a name/value pair.
		projections.put("this.groupName", "value");
		projections.put("groupName", "code");
		projections.put(HWASSIGNMENTID, "id");
		criteria.add(Restrictions.eq(HWASSIGNMENTID, homeWorkAssignmentId));
		ProjectionList proList = Projections.projectionList();
		// Grouping on groupName gives one map per distinct group. For example, rows in groups A, A
		// and B give two maps. Every row shares the one filtered assignment id, so the projected
		// id is the same within a group.
		proList.add(Projections.groupProperty("groupName"));
		DAOUtil.createProjection(criteria, projections, proList);
		return criteria.list();
	}
	
	@Override
	public GroupHomeworkAssignment findById(Long id){
		Criteria criteria = getCriteria(GroupHomeworkAssignment.class);
		// Default createAlias is an inner join, so a row whose admission or student is missing
		// returns null rather than an entity.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias(COURSEHOMEWORKASSIGNMENTALIAS, COURSEHOMEWORKASSIGNMENTALIAS, JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (GroupHomeworkAssignment)criteria.uniqueResult();
	}
	
	@Override
	public List<Map> findAllStudentByHomeWorkAssignment(Long homeWorkAssignmentId, String groupName)
	{
		Criteria criteria = getCriteria(GroupHomeworkAssignment.class);
		criteria.createAlias(COURSEHOMEWORKASSIGNMENTALIAS, COURSEHOMEWORKASSIGNMENTALIAS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("admission.id", "studentId");
			projections.put("student.firstName", "studentName");
		criteria.add(Restrictions.eq(HWASSIGNMENTID, homeWorkAssignmentId));
		
		
		// Null, empty and the literal text "null" all skip the group filter, so in those cases
		// every student on the assignment is listed.
		if(groupName != null && !groupName.equals("null")  && !groupName.equals(""))
			criteria.add(Restrictions.eq("groupName", groupName));
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		return criteria.list();
	}

	@Override
	public List<Map> findByCriteria(DataListCriteria dataListCriteria,Long hwassignmentId) {
		
		// Despite its name, this local holds the join alias "hwAssignment", not an id; ".id" is
		// appended to reach the assignment key.
		final String HW_ASSIGNMENT_ID = "hwAssignment";
		Criteria criteria = getCriteria(GroupHomeworkAssignment.class);
		criteria.createAlias(COURSEHOMEWORKASSIGNMENTALIAS, "hwAssignment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq(HW_ASSIGNMENT_ID + ".id", hwassignmentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admCode");
		projections.put(HW_ASSIGNMENT_ID + ".id", "hwAssignmentId");

		
		ProjectionList projList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projList);
		
		// Returns one map per group row, holding the admission id, admission code and assignment
		// id.
		return executeCriteria(criteria);
	}

	@Override
	public List<GroupHomeworkAssignment> findByHomeWorkAssignmentId(Long id,String docType, Long userId, String submissionStatus, String groupName) {
		Criteria criteria = getCriteria(GroupHomeworkAssignment.class);
		criteria.createAlias("documents", "documents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documents.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(COURSEHOMEWORKASSIGNMENTALIAS, COURSEHOMEWORKASSIGNMENTALIAS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(COURSEHOMEWORKASSIGNMENTALIAS+".courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseDetails", "programBatchCourseDetails", JoinType.LEFT_OUTER_JOIN);
		// Ties the course-detail join to the row's own admission. Because the test sits in the
		// WHERE clause, a row with no matching course-detail record is dropped despite the left
		// join.
		criteria.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
		
		if(userId != null )
		  criteria.add(Restrictions.eq("student.id", userId));
		
		// Unlike findAllStudentByHomeWorkAssignment, the text "null" is not treated as absent here
		// and is matched literally.
		if(groupName != null && !groupName.equals("") )
			  criteria.add(Restrictions.eq("groupName", groupName));
		
		// Rows come back grouped together and then by student code inside each group.
		criteria.addOrder(Order.asc("groupName"));
		criteria.addOrder(Order.asc("student.code"));
		
		criteria.add(Restrictions.eq("courseHomeWorkAssignment.id",id));
		if(submissionStatus != null)
			criteria.add(Restrictions.eq("submissionStatus",submissionStatus));
		
		// The document joins can repeat a group row once per attached document; this collapses the
		// repeats in memory into one entity each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Boolean updateGHWAssignments(String submissionStatus, Date submissionDate, Date resubmissionDate,
			Long hwAssignmentId, String groupName) {
		// Although named hql, this is native SQL run through getSQLQueryObject, so table and
		// column names must match the database. It writes the same status and dates to every
		// member of the group for that assignment.
		String hql = "UPDATE group_hw_assignment set submissionStatus= :submissionStatus, submissionDate= :submissionDate, resubmissionDate= :resubmissionDate WHERE hwAssignmentId = :hwAssignmentId and groupName = :groupName";

		Query query = getSQLQueryObject(hql);
		query.setParameter("submissionStatus", submissionStatus);	
		query.setParameter("submissionDate", submissionDate);
		query.setParameter("resubmissionDate", resubmissionDate);
		query.setParameter("hwAssignmentId", hwAssignmentId);
		query.setParameter("groupName", groupName);
		query.executeUpdate();
	
		// Returns true even when no row matched; the update count is discarded.
		return true;
	}
	
	@Override
	public List<String> findAllUniqueRandomNumber() {
		Criteria criteria = getCriteria();
		// Rows with a null randomNumber are excluded, but there is no distinct projection, so
		// repeated values appear once per row.
		criteria.add(Restrictions.isNotNull("randomNumber"));
		criteria.setProjection(Projections.property("randomNumber"));
		return executeCriteria(criteria);
	}

	@Override
	public List<WSStudentListForHomeWorkAssignment> findAssignmentDetailGrid(Long homeWorkAssignmentId,Long studentId) {
		Criteria criteria = getCriteria(GroupHomeworkAssignment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// The join condition keeps only documents of type ASSIGNMENT_DOC. A student without one
		// still appears, with null document columns.
		criteria.createAlias("documents", "documents",JoinType.LEFT_OUTER_JOIN, Restrictions.or(Restrictions.eq("documents.docType", "ASSIGNMENT_DOC")));
		criteria.createAlias("documents.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(COURSEHOMEWORKASSIGNMENTALIAS, COURSEHOMEWORKASSIGNMENTALIAS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(COURSEHOMEWORKASSIGNMENTALIAS+".courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseDetails", "programBatchCourseDetails", JoinType.LEFT_OUTER_JOIN);
		// Inner join: admissions with no program batch student record are excluded from the grid.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCourseDetails.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Keeps only the course-detail row belonging to this admission. That fixes which period,
		// batch and program are reported, and it drops students without such a row.
		criteria.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
		
		criteria.add(Restrictions.eq("courseHomeWorkAssignment.id",homeWorkAssignmentId));
		
		
		// When a student id is given, the grid is narrowed to that student's groups and includes
		// every member of those groups, not just the student. For example, if the student is in
		// group B, all of B's rows are returned.
		if(studentId != null ){
			// restrict to the groups the given student belongs to in this assignment
			DetachedCriteria studentGroupSubQuery = DetachedCriteria.forClass(GroupHomeworkAssignment.class);
			
			studentGroupSubQuery.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			studentGroupSubQuery.add(Restrictions.eq("admission.student.id", studentId));
			studentGroupSubQuery.add(Restrictions.eq(COURSEHOMEWORKASSIGNMENTALIAS+".id", homeWorkAssignmentId));
			
			ProjectionList studentGroupProjectionList = Projections.projectionList();
			studentGroupProjectionList.add(Property.forName("groupName"));
			studentGroupSubQuery.setProjection(studentGroupProjectionList);
			criteria.add(Property.forName("groupName").in(studentGroupSubQuery));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("student.id","studentId");
		projections.put("admission.id","admissionNo");
		projections.put("admission.code","admissionCode");
		projections.put("student.printName","studentName");
		projections.put("student.code","studentCode");
		projections.put("student.firstName","firstName");
		projections.put("student.middleName","middleName");
		projections.put("student.lastName","lastName");
		projections.put("courseVariant.id","courseVariantId");
		projections.put("period.printName","periodName");		
		projections.put("batch.printName","batchName");		
		projections.put("program.programName","programName");		
		projections.put("period.id","periodId");
		projections.put("documents.id","groupHWAssignmentDocId");

		projections.put("document.name","documentName");
		projections.put("document.id","documentTempId");
		projections.put("programBatchCourseDetails.whetherEnrolled","isWithDrawn");
		
		projections.put("groupName","groupName");
		projections.put("whetherGroupLeader","groupLeader");
		projections.put("submissionStatus","submissionStatus");
		projections.put("submissionDate","submissionDate");
		projections.put("resubmissionDate","reSubmissionDate");
		
		criteria.addOrder(Order.asc("groupName"));
		criteria.addOrder(Order.asc("student.code"));
		
		ProjectionList projectionList = Projections.projectionList();
		// The projection list starts by grouping on the group row id and is passed to DAOUtil
		// together with the map of columns.
		projectionList.add(Projections.groupProperty("id"));
		
		// Only the student's current, not-exited section record counts, so a single admission does
		// not repeat across old sections.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		
		// A student counts as active only with no inactive reason code and an active admission.
		// temporaryInActive must be false or null, so a null value is treated as active.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		
		criteria.add(conjuction);
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSStudentListForHomeWorkAssignment.class);
		return executeCriteria(criteria);
	}

	@Override
	public Boolean checkAssignmentMarkEntry(Long homeWorkAssignmentId) {
		Criteria criteria = getCriteria(GroupHomeworkAssignment.class);
		criteria.add(Restrictions.eq(HWASSIGNMENTID, homeWorkAssignmentId));
		// A row counts as marked if either a mark or a grade has been recorded.
		criteria.add(Restrictions.or(Restrictions.isNotNull("markObtained"), Restrictions.isNotNull("gradeObtained")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		ProjectionList projList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projList);
		
		List<Map> values = executeCriteria(criteria);
		// Returns false when any group row of the assignment has a mark or grade, and true when
		// none does. For example, one graded row out of ten yields false.
		if(values.size()>0) {
			return false;
		}else {
			return true;
		}
		
	}

	@Override
	public GroupHomeworkAssignment findByAdmissionAndAssignmentId(Long homeWorkAssignmentId, Long admissionId) {
		Criteria criteria = getCriteria(GroupHomeworkAssignment.class);
		criteria.add(Restrictions.eq(HWASSIGNMENTID, homeWorkAssignmentId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Limiting the query to one row keeps uniqueResult from throwing when the admission has
		// several rows for the assignment. With no ordering, which row is returned is not fixed.
		criteria.setMaxResults(1);
		return (GroupHomeworkAssignment) criteria.uniqueResult();
	}

	@Override
	public List<Long> findGroupHomeworkAssignmentIds(Long homeWorkAssignmentId) {
	   Criteria criteria = getCriteria(GroupHomeworkAssignment.class);
	   criteria.createAlias(COURSEHOMEWORKASSIGNMENTALIAS, COURSEHOMEWORKASSIGNMENTALIAS, JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq(HWASSIGNMENTID, homeWorkAssignmentId));
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on id returns each group row id once.
		projectionList.add(Projections.groupProperty("id"));
		criteria.setProjection(projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSGroupHomeWorkAssignment> findAllGroupByAdmAndCVId(Long admissionId, Long courseVariantId) {
		Criteria criteria = getCriteria(GroupHomeworkAssignment.class);
		// Plain createAlias means inner joins, so rows without an assignment or course variant are
		// excluded.
		criteria.createAlias(COURSEHOMEWORKASSIGNMENTALIAS, COURSEHOMEWORKASSIGNMENTALIAS);
		criteria.createAlias(COURSEHOMEWORKASSIGNMENT_COURSEVARIANT, "courseVariant");
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("courseVariant.id", "courseVariantId");
		
		projections.put(COURSEHOMEWORKASSIGNMENT_ASSIGNMENT_NAME, "assignmentName");
		projections.put(COURSEHOMEWORKASSIGNMENT_DESCRIPTION, "assignmentDescription");
		projections.put(COURSEHOMEWORKASSIGNMENT_DATESUBMITTED, DATESUBMITTED);
		projections.put(SUBMISSIONDATE, SUBMISSIONDATE);
		projections.put(RESUBMISSIONDATE, RESUBMISSIONDATE);
		projections.put(RESUBMISSIONDUEDATE, RESUBMISSIONDUEDATE);
		projections.put(REMARKS, REMARKS);
		
		// Newest published assignments come first.
		criteria.addOrder(Order.desc(COURSEHOMEWORKASSIGNMENT_PUBLISHDATE));
		
		// Root-entity dates and remarks are mixed with assignment fields into one bean per group
		// row, using the variant that takes no projection list.
		DAOUtil.transformResultListToBeanClass(criteria, projections,
				WSGroupHomeWorkAssignment.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> getGroupHomeWorkAssignmentsForDeEnroll(Long courseHomeWorkAssignmentId) {
		
		Criteria criteria = getCriteria(GroupHomeworkAssignment.class);
		criteria.add(Restrictions.eq(HWASSIGNMENTID, courseHomeWorkAssignmentId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// Only the group row id is projected into each bean.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public GroupHomeworkAssignment findHomeworkAssignmentByAdmissionAndCV(String eventName, Long admissionId,
			Long courseVariantId, Long sectionId, Long periodId) {
		Criteria criteria = getCriteria(GroupHomeworkAssignment.class);
		criteria.createAlias(COURSEHOMEWORKASSIGNMENTALIAS, COURSEHOMEWORKASSIGNMENTALIAS);
		criteria.createAlias(COURSEHOMEWORKASSIGNMENT_COURSEVARIANT, "courseVariant");
		// The section join is an inner join, so assignments without a section never match.
		criteria.createAlias(COURSEHOMEWORKASSIGNMENTALIAS+".section", "section");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("courseVariant.programBatchCourseDetails", "programBatchCourseDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseDetails.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
		// Each filter below applies only when its argument is present. With every argument null,
		// any row that passes the course-detail tie is eligible.
		if(admissionId!=null)
		   criteria.add(Restrictions.eq("admission.id", admissionId));
		
		if(courseVariantId!=null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		
		if(sectionId !=null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		
		if(periodId !=null)
			criteria.add(Restrictions.eq("period.id", periodId));
		
		// Blank or whitespace-only names are ignored; otherwise the name is matched
		// case-insensitively anywhere in the assignment name. For example, "quiz" matches "Weekly
		// Quiz 2".
		if(StringUtils.isNotBlank(eventName))
			criteria.add(Restrictions.ilike(COURSEHOMEWORKASSIGNMENT_ASSIGNMENT_NAME, eventName, MatchMode.ANYWHERE));
		List<GroupHomeworkAssignment> results = executeCriteria(criteria);
		// Returns the first match or null. With no ordering, which match comes first when several
		// exist is not fixed.
		return results == null || results.isEmpty() ? null : results.get(0);
	}

}
