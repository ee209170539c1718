/*
 * Reads course components with Hibernate Criteria queries, joining each component to its course,
 * its component type and, where needed, the course's department, sub-department, user, child
 * courses, variants, enrollments and admissions. Some methods return whole CourseComponent
 * entities; others project a few columns into NameValueModel, web-service models or plain maps
 * through DAOUtil, or total component credits so they can be compared with the credits of the
 * course. Most optional arguments add their filter only when they are not null, and several
 * queries keep only courses with sectionAtComponentLevel set. Each method builds its own criteria,
 * so calls share no state and need no particular order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSCourseComponentIdCode;
import in.oblaro.academia.common.wsentity.WSCourseComponentModel;
import in.oblaro.academia.server.dao.CourseComponentDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseComponentDAO")
public class CourseComponentDAOImpl extends GenericDAOImpl<CourseComponent, Long> implements CourseComponentDAO {

	public CourseComponentDAOImpl() {
		super(CourseComponent.class);
	}

	@Override
	public List<CourseComponent> findAllCourseComponent() {
		// Outer joins keep components that lack a course, department, sub-department, user or
		// type. The aliases only join and nothing is filtered, so every component is returned.
		Criteria criteria = this.getCriteria(CourseComponent.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		return criteria.list();
	}

	@Override
	public CourseComponent findById(Long id) {
		// Gives null when no component has this id. The outer joins keep a component whose course,
		// type or corresponding course is missing.
		Criteria criteria = this.getCriteria(CourseComponent.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("correspondingCourse", "correspondingCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (CourseComponent) criteria.uniqueResult();
	}

	@Override
	public List<CourseComponent> findAllComponentByCourseId(Long id, Boolean wheatherSchool) {
		Criteria criteria = this.getCriteria(CourseComponent.class);
		criteria.createAlias("componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// A component matches if its own course has this id or if its course has a child course
		// with this id, so a child course also receives the components of its parent course.
		criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
		// Collapsing duplicate root rows returns each component once, whatever the number of
		// child-course rows of that course.
		criteria.add(Restrictions.or(Restrictions.eq("course.id", id),Restrictions.eq("childCourses.id", id)));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public String getSumOfComponentCredit(Long id) {
		// Returns "sum@@courseCredits" for the course, or an empty string when no course has this
		// id.
		String concatString ="";
		Criteria criteria = this.getCriteria(Course.class);
		criteria.createAlias("courseComponentses", "courseComponentses", JoinType.LEFT_OUTER_JOIN);
		ProjectionList proList = Projections.projectionList();
		// Summing over an outer join grouped by course id gives one row per course. A course with
		// no components sums to null, which becomes 0. So components of 2.0 and 1.5 with course
		// credits 4.0 give "3.5@@4.0", and a course with no components gives "0@@4.0".
		proList.add(Projections.sum("courseComponentses.componentCredit"));
		proList.add(Projections.property("courseCredits"));
		proList.add(Projections.groupProperty("id"));
		criteria.add(Restrictions.eq("id", id));
		criteria.setProjection(proList);
		List result = criteria.list() ;
		if(!result.isEmpty()){
			Object[] rowCount = (Object[]) result.get(0);
			if(rowCount[0] == null)
				rowCount[0] = 0;
			concatString = rowCount[0]+"@@"+rowCount[1];
		}
		return concatString ;
	}
	
	@Override
	public List<CourseComponent> getComponentByCourseId(Long courseId) {
		Criteria criteria = this.getCriteria(CourseComponent.class);
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		return criteria.list();
	}

	//find sum of ComponentCredit exclude id
	@Override
	public Map<String,Float> getSumOfComponentCreditExceptSelected(Long courseId, Long id) {
		// Runs two queries: one for the components of the course, summed except for the one with
		// the given id, and one for the credits of the course itself. Both totals go into the
		// returned map under courseCredits and componentCreditSum.
		HashMap<String,Float> returnMap= new HashMap<String, Float>();
		Criteria criteria = this.getCriteria();
		criteria.createAlias("course", "course");
		criteria.add(Restrictions.eq("course.id", courseId));
		Map<String,String> projections=new HashMap<String, String>();
		projections.put("id","componentId");
		projections.put("componentCredit","componentCredit");
		DAOUtil.createProjection(criteria, projections);
		Float componentCreditSum = 0f;
		// Rows come back as maps keyed by the aliases set above; the cast assumes componentCredit
		// holds a Float.
		List<Map> mapList=criteria.list();
		for(Map map : mapList)
		{
			// Ids are compared as strings. With components 10 (2.0), 11 (1.5) and 12 (1.0) and id
			// 11, the sum is 3.0; an id that is not in the course leaves all credits summed.
			if(!map.get("componentId").toString().equalsIgnoreCase(id.toString()))
			{
				componentCreditSum = componentCreditSum+ (Float)map.get("componentCredit");
			}	
		}
		
		Criteria courseCriteria = this.getCriteria(Course.class);
		courseCriteria.add(Restrictions.eq("id", courseId));
		Map<String,String> courseProjections=new HashMap<String, String>();
		courseProjections.put("courseCredits","courseCredits");
		DAOUtil.createProjection(courseCriteria, courseProjections);
		List<Map> courseCreditList=courseCriteria.list();
		// With no matching course the credit total stays 0.
		Float courseCredit =0f;
		for(Map map : courseCreditList)
		{
			courseCredit = courseCredit+ (Float)map.get("courseCredits");
				
		}
		
		returnMap.put("courseCredits", courseCredit);
		returnMap.put("componentCreditSum", componentCreditSum);
		return returnMap;
		
	}
	
    @Override
    public List<Map> findAllComponentsByCourseIDS(List<Long> list){
    	// The default inner join on course leaves out components without a course; each row is a
    	// map holding componentId and componentDesc.
    	Criteria criteria = getCriteria();
    	criteria.createAlias("course", "course");
        criteria.add(Restrictions.in("course.id", list));
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "componentId");
        projections.put("componentDesc", "componentDesc");
        ProjectionList projList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, projList);
        return criteria.list();
     }

	@Override
	public List<CourseComponent> findAllComponentByCourseIdForEvaluationPlan(Long courseId,Long evaluationPlanLevelTwoId){
		//Getting sub query for Course Component Type
		DetachedCriteria subQuery = DetachedCriteria.forClass(EvaluationPlanLevelTwo.class);
		// The subquery takes the level names of EvaluationPlanLevelTwo rows under the level-one
		// plan whose id is passed in as evaluationPlanLevelTwoId.
		subQuery.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelTwoId));
		subQuery.setProjection(Projections.property("levelName"));
		
		Criteria criteria2 = this.getCriteria(CourseComponent.class);

		criteria2.createAlias("componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		// Components whose type name already appears among those level names are left out. Under
		// SQL NOT IN rules, a null level name among them makes no component match.
		criteria2.add(Property.forName("componentType.componentType").notIn(subQuery));
		criteria2.add(Restrictions.eq("course.id", courseId));

		return criteria2.list();
	}

	@Override
	public List<CourseComponent> findAllCourseComponentTypesByCourseId(Long courseId) {
		Criteria criteria = this.getCriteria(CourseComponent.class);
		criteria.createAlias("componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// Unlike getComponentByCourseId, this query does not join department, sub-department or
		// user.
		criteria.add(Restrictions.eq("course.id", courseId));
		return criteria.list();
	}

	@Override
	public List<NameValueModel> findAllFailedCourseCompoForRepetition(Long courseId, Long admissionId,Long courseVariantId) {
		Criteria criteria = this.getCriteria(CourseComponent.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// The outer joins run from component to course, to its variants, to their enrollments and
		// to each enrollment's admission, giving one row per enrollment.
		criteria.createAlias("componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariantses.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollments.admission", "admission", JoinType.LEFT_OUTER_JOIN);


		projections.put("id", "id");
		projections.put("componentType.componentType", "value");
	
		// Each filter is optional, and with all three null every component is listed. With an
		// admission id, only components of courses that admission is enrolled in through some
		// variant remain.
		if(admissionId!=null){
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
        if(courseId!=null){
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(courseVariantId!=null){
		  criteria.add(Restrictions.eq("courseVariantses.id", courseVariantId));
		}
		// Grouping on component id folds the per-enrollment rows, so each component appears once,
		// as its id with its type name as the value.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllCourseVariantByCourseComponentIds(List<Long> courseComponentIds) {
		Criteria criteria = this.getCriteria(CourseComponent.class);
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);

		// Each row carries the variant's id, its description as the value, and its code.
		projections.put("courseVariantses.id", "id");
		projections.put("courseVariantses.courseVariantDescription", "value");
		projections.put("courseVariantses.courseVariantCode", "code");

		// Only variants whose status equals Completed, in any letter case, are kept. Grouping on
		// variant id lists a variant once, even when several of the given components belong to its
		// course.
		criteria.add(Restrictions.eq("courseVariantses.courseVariantStatus", "Completed").ignoreCase());
		criteria.add(Restrictions.in("id", courseComponentIds));
		proList.add(Projections.groupProperty("courseVariantses.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList,NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllCourseComponentListByExceptIds(Long courseId, List<Long> courseComponentIds) {
		Criteria criteria = this.getCriteria(CourseComponent.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("componentType", "componentType", JoinType.LEFT_OUTER_JOIN);

		projections.put("id", "id");
		projections.put("componentType.componentType", "value");

	
		// A null course id lists components of all courses, and a null or empty exclusion list
		// removes none. Otherwise the given ids are left out, so a course with components 10, 11
		// and 12 and exclusions of 11 gives 10 and 12.
		if(courseId!=null){
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(courseComponentIds !=null && courseComponentIds.size() >0){
			criteria.add(Restrictions.not(Restrictions.in("id", courseComponentIds)));
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<CourseComponent> findCourseComponents(Long courseId) {
		Criteria criteria = this.getCriteria(CourseComponent.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		if(courseId!=null){
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		// Only courses that set sectionAtComponentLevel qualify; a null course id lists the
		// components of all such courses.
		criteria.add(Restrictions.eq("course.sectionAtComponentLevel", Boolean.TRUE));
		criteria.createAlias("componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		return this.executeCriteria(criteria);
	}

	@Override
	public CourseComponent findComponentByCourse(Long courseId, String courseComponentFromFS) {
		Criteria criteria = this.getCriteria(CourseComponent.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.sectionAtComponentLevel", Boolean.TRUE));
		if(courseId!=null){
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(courseComponentFromFS!=null){
			criteria.add(Restrictions.eq("componentType.componentType", courseComponentFromFS));
		}
		// The name must equal the type name exactly. The one-row cap makes this return the first
		// match, or null, even when several components of the course share the type.
		criteria.setMaxResults(1);
		return (CourseComponent) criteria.uniqueResult();
	}

	@Override
	public Float fetchSumOfComponentCredit(Long courseId) {
		Float sumOfCourseComponent = 0f;
		Criteria criteria = this.getCriteria(CourseComponent.class);
		// A null course id sums the credits of every component.
		if(courseId !=null){
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		// The sum keeps its fractional part, so 2.5 + 1.0 gives 3.5. With no matching rows the
		// sum is null, and 0 is returned.
		Number sum = (Number)criteria.setProjection(Projections.sum("componentCredit")).uniqueResult();
		if(sum != null){
			sumOfCourseComponent = sum.floatValue();
		}
		return sumOfCourseComponent;
	}

	@Override
	public NameValueModel findComponentByCourse(Long courseId) {
		Criteria criteria = this.getCriteria(Course.class);
		criteria.createAlias("component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		if(courseId!=null){
			criteria.add(Restrictions.eq("id", courseId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("componentType.componentType", "value");
		// The query starts from Course, so the projected id is the course's id, not the
		// component's, and the value is the type name of the course's component. It is capped at
		// one row, and an unknown course gives null.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	@Override
	public List<WSCourseComponentIdCode> findCourseComponent() {
		Criteria criteria = this.getCriteria(CourseComponent.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		// Lists every component of courses with sectionAtComponentLevel set, each as its component
		// id, its course id and its type name.
		criteria.add(Restrictions.eq("course.sectionAtComponentLevel", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "componentId");
		projections.put("course.id", "courseId");
		projections.put("componentType.componentType", "componentType");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseComponentIdCode.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<WSCourseComponentModel> findCourseComponentsForPBSParamLoader(List<Long> courseIds) {
		Criteria criteria = this.getCriteria(CourseComponent.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// A null or empty list applies no course filter, which leaves all courses with
		// sectionAtComponentLevel set.
		if(courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		criteria.add(Restrictions.eq("course.sectionAtComponentLevel", Boolean.TRUE));
		criteria.createAlias("componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// No component id is projected, so two components of one course with the same type give
		// identical rows.
		projections.put("course.id", "courseId");
		projections.put("componentType.componentType", "componentType");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCourseComponentModel.class, projectionList);
		return this.executeCriteria(criteria);
	}
	
	@Override
	public List<Long> findComponentIdsByCourse(Long courseId, String courseComponentFromFS) {
		Criteria criteria = this.getCriteria(CourseComponent.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.sectionAtComponentLevel", Boolean.TRUE));
		if(courseId!=null){
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(courseComponentFromFS!=null){
			criteria.add(Restrictions.eq("componentType.componentType", courseComponentFromFS));
		}
		// Uses the same filters as findComponentByCourse with a type name, but returns every
		// matching id instead of only the first.
		criteria.setProjection(Projections.property("id"));
		return this.executeCriteria(criteria);
	}
}
