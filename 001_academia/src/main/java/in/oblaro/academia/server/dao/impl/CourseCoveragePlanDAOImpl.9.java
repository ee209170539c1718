package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentCourseWiseAttendanceDetailModel;
import in.oblaro.academia.common.wsentity.ExtendedTimeTableCBSModel;
import in.oblaro.academia.common.wsentity.WSAssignFaculty;
import in.oblaro.academia.common.wsentity.WSSectionGroupModel;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CourseTopicsSessionwiseModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseCoveragePlanDAO")
public class CourseCoveragePlanDAOImpl extends GenericDAOImpl<CourseCoveragePlan, Long> implements CourseCoveragePlanDAO {


    @Override
    public List<CourseTopicsSessionwiseModel> getCourseTopicSessionReport(Long academyLocationId, Long academicTermId,Long courseId, Long sectionId) {
        // Every alias up to courseTopic is an inner join except the two faculty joins. A plan
        // appears only if it has a location, a variant with at least one batch parameter and
        // faculty assignment, a section, a course, a period with a term, and at least one topic.
        Criteria criteria = this.getCriteria(CourseCoveragePlan.class);

        criteria.createAlias("academyLocation","academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant","courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams","param", JoinType.INNER_JOIN);
        criteria.createAlias("param.programBatchCourseFacultys","ProgramBatchCourseFaculty", JoinType.INNER_JOIN);
        // These are outer joins, so an assignment with no primary or alternate faculty still
        // yields rows, with a null name.
        criteria.createAlias("ProgramBatchCourseFaculty.facultyId","faculty", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ProgramBatchCourseFaculty.alternateFacultyId","alternateFaculty", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section","section", JoinType.INNER_JOIN);
        criteria.createAlias("course","course", JoinType.INNER_JOIN);
        criteria.createAlias("param.programBatchPeriodConfiguration","period", JoinType.INNER_JOIN);
        criteria.createAlias("period.academicTerm","academicTerm", JoinType.INNER_JOIN);
        criteria.createAlias("courseCoveragePlanTopics","courseCoveragePlanTopic", JoinType.INNER_JOIN);
        criteria.createAlias("courseCoveragePlanTopic.courseTopic","courseTopic", JoinType.INNER_JOIN);


        // Each filter is optional. Passing all four as null reports every plan that survives the
        // joins above.
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }

        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }

        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("academyLocation.id","academyLocationId");
        projections.put("academyLocation.displayName","academyLocationName");
        projections.put("academicTerm.id","academicTermNameId");
        projections.put("academicTerm.value","academicTermName");
        projections.put("course.id", "courseId");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("course.courseCodeToBePrinted", "courseCode");
        projections.put("courseTopic.id", "topicId");
        projections.put("courseTopic.topicCode", "topicCode");
        projections.put("courseTopic.topicDescription", "topicDescription");
        projections.put("courseTopic.topicName", "topicName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("sessionDate", "sessionDate");
        projections.put("faculty.printName", "facultyName");
        projections.put("alternateFaculty.printName", "alternateFacultyName");


        // The parameter and faculty joins can repeat a topic row. Grouping on the plan-topic id
        // returns one row per topic of a plan.
        projectionList.add(Projections.groupProperty("courseCoveragePlanTopic.id"));
        // Rows come in session order, with topics of the same date sorted by topic code.
        criteria.addOrder(Order.asc("sessionDate"));
        criteria.addOrder(Order.asc("courseTopic.topicCode"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CourseTopicsSessionwiseModel.class);
        List<CourseTopicsSessionwiseModel> courseTopicData = executeCriteria(criteria);
        return courseTopicData;
    }


    @Override
    public List<WSAssignFaculty> findFacultiesByCourseVariantIds(Long courseId, Long sectionId) {


        // The subquery collects the variant ids of every plan for the course, and of the given
        // section only when sectionId is not null.
        DetachedCriteria subQuery = DetachedCriteria.forClass(CourseCoveragePlan.class);

        subQuery.add(Restrictions.eq("course.id", courseId));
        if (sectionId != null)
            subQuery.add(Restrictions.eq("section.id", sectionId));

        subQuery.setProjection(Projections.property("courseVariant.id"));

        Criteria criteria2 = this.getCriteria(ProgramBatchCourseFaculty.class);
        criteria2.createAlias("programBatchCourseParam", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("programBatchCourseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("alternateFacultyId", "alternateFaculty", JoinType.LEFT_OUTER_JOIN);
        criteria2.add(Property.forName("courseVariant.id").in(subQuery));
        Map<String, String> projections = new HashMap<String, String>();

        projections.put("faculty.printName", "facultyName");
        projections.put("alternateFaculty.printName", "alternatfacultyName");
        // Both faculty sides are outer joins. A row is kept when either side is flagged as
        // faculty, and dropped when both sides are missing or neither is flagged.
        criteria2.add(Restrictions.or(
        		Restrictions.eq("faculty.whetherFaculty", true),
        		Restrictions.eq("alternateFaculty.whetherFaculty", true)));
        DAOUtil.createProjection(criteria2, projections);
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria2, projections, proList, WSAssignFaculty.class);
        List<WSAssignFaculty> facultyDetails = executeCriteria(criteria2);
        return facultyDetails;
    }


    @Override
    public List<Map> findAllFacultyByCourseCoveragePlanId(Long id, Boolean isEventTriggerInPrimaryEmailId) {
        Criteria criteria = this.getCriteria();
        // These are outer joins, so a missing additional faculty or person gives null entries in
        // the map rather than dropping the plan.
        criteria.createAlias("facultyByFacultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByAdditionalFacultyOne", "additionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByAdditionalFacultyTwo", "additionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("faculty.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("additionalFacultyOne.person", "additionalPersonOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("additionalFacultyTwo.person", "additionalPersonTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("faculty.id", "facultyId");
        projections.put("additionalFacultyOne.id", "additionalFacultyOneId");
        projections.put("additionalFacultyTwo.id", "additionalFacultyTwoId");
        // This is unboxed, so a null flag throws a NullPointerException. Both branches write the
        // same output keys, so callers read one key per faculty whichever address is chosen.
        if (isEventTriggerInPrimaryEmailId) {
            projections.put("person.emailId", "facultyEmailId");
            projections.put("additionalPersonOne.emailId", "additionalFacultyOneEmailId");
            projections.put("additionalPersonTwo.emailId", "additionalFacultyTwoEmailId");
        } else {
            projections.put("person.alternateEmailId", "facultyEmailId");
            projections.put("additionalPersonOne.alternateEmailId", "additionalFacultyOneEmailId");
            projections.put("additionalPersonTwo.alternateEmailId", "additionalFacultyTwoEmailId");
        }
        DAOUtil.createProjection(criteria, projections, projectionList);
        return criteria.list();
    }


    /**
     * Description : Method is use to Get Cancel session for Student Portal
     */
    @Override
    public List<ExtendedTimeTableCBSModel> getCancleSessionForStudentPortal(Long academyLocationId, List<Long> courseIds, DateParam fromDate, DateParam toDate, Long admissionId, DataListCriteria dataListCriteria) {
        Criteria criteria = this.getCriteria(CourseCoveragePlan.class);

        // The six faculty slots are outer-joined, so any empty slot projects a null name.
        criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByAdditionalFacultyThree", "facultyByAdditionalFacultyThree", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByAdditionalFacultyFour", "facultyByAdditionalFacultyFour", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByAdditionalFacultyFive", "facultyByAdditionalFacultyFive", JoinType.LEFT_OUTER_JOIN);


        // The variant and its batch parameters are inner joins, so a plan whose variant has no
        // parameter is never returned.
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
        criteria.createAlias("param.programBatchCourseFacultys", "paramFaculties", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);


        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        // An empty or null list applies no course filter. Otherwise a plan matches when its course
        // is in the list or is a child of a course in the list.
        if (courseIds != null && !courseIds.isEmpty()) {
            Disjunction parentCourseDisjunction = Restrictions.disjunction();
            parentCourseDisjunction.add(Restrictions.in("course.id", courseIds));
            parentCourseDisjunction.add(Restrictions.in("course.parentCourse.id", courseIds));
            criteria.add(parentCourseDisjunction);
        }
        // Both date bounds are optional and inclusive. Either one can be given alone to leave that
        // side of the range open.
        if (fromDate != null) {
            criteria.add(Restrictions.ge("sessionDate", fromDate.getDate()));
        }
        if (toDate != null) {
            criteria.add(Restrictions.le("sessionDate", toDate.getDate()));
        }

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // Only plans that are both in the "Cancel" status and flagged deleted are returned. Plans
        // with the same status but not flagged are excluded.
        criteria.add(Restrictions.eq("sessionStatus", "Cancel"));
        criteria.add(Restrictions.eq("whetherDeleted", true));

        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("course.id", "courseId");
        projections.put("courseVariant.courseVariantDescription", "courseVariantName");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.sectionCode", "sectionName");
        projections.put("sessionNumber", "sessionNumber");
        projections.put("sessionDate", "sessionDate");
        projections.put("slotFrom", "startTime");
        projections.put("slotTo", "endTime");
        projections.put("facultyByFacultyId.printName", "facultyNameOne");
        projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
        projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");
        projections.put("facultyByAdditionalFacultyThree.printName", "facultyNameFour");
        projections.put("facultyByAdditionalFacultyFour.printName", "facultyNameFive");
        projections.put("facultyByAdditionalFacultyFive.printName", "facultyNameSix");
        projections.put("classRoom.name", "roomName");
        projections.put("sessionDate", "sessionPlannedDate");
        projections.put("slotFrom", "startPlannedTime");
        projections.put("slotTo", "endPlannedTime");
        projections.put("reasonForSubstituteSession", "reasonForSubstituteSession");
        // Latest sessions come first, with ties broken by slot start and then slot end.
        criteria.addOrder(Order.desc("sessionDate"));
        criteria.addOrder(Order.desc("slotFrom"));
        criteria.addOrder(Order.desc("slotTo"));
        // The faculty-parameter join can repeat a plan. Grouping on the plan id keeps one row per
        // plan.
        projectionList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ExtendedTimeTableCBSModel.class);
        return executeCriteria(criteria);
    }

    /*** This Method using for Get CourseCoveragePlan details for mobile app */
    @Override
    public List<CourseCoveragePlan> findAttendanceDashboardForMobile(Long admissionId, Long periodId,Date date, Date newDate, Boolean isYesterday) {

        Criteria criteria = this.getCriteria(CourseCoveragePlan.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);

        // This is unboxed, so a null flag throws a NullPointerException. When true, the range runs
        // from the day of date through today. When false, it runs from the day of newDate through
        // the day of date. Both bounds are inclusive, and time of day is stripped from each.
        if(isYesterday){
            criteria.add(Restrictions.between("sessionDate",DateUtil.getDateWithOutTime(date),DateUtil.getDateWithOutTime(new Date())));
        }else{
            criteria.add(Restrictions.between("sessionDate",DateUtil.getDateWithOutTime(newDate),DateUtil.getDateWithOutTime(date)));
        }

        criteria.add(Restrictions.eq("sessionStatus", "Active"));
        // This subquery yields the variants the admission is enrolled in for the period. Only
        // enrolments with no exit date count.
        DetachedCriteria subquery1 = DetachedCriteria.forClass(StudentCourseEnrollment.class);
        subquery1.createAlias("admission", "admission", JoinType.INNER_JOIN);
        subquery1.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);

        subquery1.add(Restrictions.eq("admission.id", admissionId));
        subquery1.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        subquery1.add(Restrictions.isNull("exitDate"));
        subquery1.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        subquery1.setProjection(Projections.property("courseVariant.id"));
        // Only active sessions of those variants are returned, newest first, as full entities.
        criteria.add(Property.forName("courseVariant.id").in(subquery1));
        criteria.addOrder(Order.desc("sessionDate"));
        return executeCriteria(criteria);
    }

	@Override
    public List<WSSectionGroupModel> findAllCurrentSession(Long batchId,Long periodId) {
        DetachedCriteria subquery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);

        subquery.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        subquery.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.INNER_JOIN);

		// Either filter may be null. With both null, the subquery covers every batch parameter's
		// variant.
		if(periodId!=null)
			subquery.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		
		if(batchId!=null)
			subquery.add(Restrictions.eq("batch.id", batchId));

        subquery.setProjection(Projections.property("courseVariant.id"));

        Criteria criteria3 = this.getCriteria(CourseCoveragePlan.class);
        criteria3.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("facultyByAdditionalFacultyThree", "facultyByAdditionalFacultyThree", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("facultyByAdditionalFacultyFour", "facultyByAdditionalFacultyFour", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("facultyByAdditionalFacultyFive", "facultyByAdditionalFacultyFive", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria3.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);

        criteria3.add(Restrictions.eq("whetherDeleted", false));
        criteria3.add(Restrictions.eq("sessionStatus", "Active"));
        // Formatting and re-parsing the current date drops the time of day. The equality then
        // matches sessions dated today rather than the current instant.
        criteria3.add(Restrictions.eq("sessionDate",DateUtil.parseDate(DateUtil.formatDate(new Date()))));
        criteria3.add(Property.forName("courseVariant.id").in(subquery));
        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("course.courseShortName", "courseShortName");
        projections.put("course.courseCode", "courseCode");
        projections.put("slotFrom", "sessionStartTime");
        projections.put("slotTo", "sessionEndTime");
        projections.put("facultyByFacultyId.printName", "facultyName");
        projections.put("facultyByFacultyId.shortName", "facultyShortName");
        projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
        projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");
        // Today's sessions are listed in timetable order, and grouping on id gives one row per
        // plan.
        criteria3.addOrder(Order.asc("slotFrom"));
        criteria3.addOrder(Order.asc("slotTo"));
        projectionList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria3, projections, projectionList, WSSectionGroupModel.class);
        return executeCriteria(criteria3);
    }

    /**
     * Description : Method is used to get the CourseCoveragePlan details based on CourseVarientId And PeriodId
     */
    @Override
    public List<StudentCourseWiseAttendanceDetailModel> getCourseCoveragePlanByCourseVarientAndPeriodIds(List<Long> courseVariantIds, Long periodId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseParam.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        // No join type is given here, so this is an inner join. Plans whose period has no academic
        // term are excluded, even though the joins above are outer joins.
        criteria.createAlias("period.academicTerm", "academicTerm");

        // A null or empty list applies no variant filter. A null periodId applies no period
        // filter.
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.eq("sessionStatus", "Active"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "attendanceId");
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");

        projections.put("slotFrom", "sessionStartTime");
        projections.put("slotTo", "SessionEndTime");
        // The distinct transform collapses the duplicates produced by the parameter and period
        // joins.
        DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, StudentCourseWiseAttendanceDetailModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Description : Method is used to get list of course usging courseVariant ids
     */
    @Override
    public List<Long> findCourseListByCourseVarientIds(List<Long> courseVariantIds) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // This returns variant ids, not course ids, for active, non-deleted plans.
        criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.eq("sessionStatus", "Active"));
        criteria.setProjection(Projections.property("courseVariant.id"));
        // With a scalar projection, each row is a variant id.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Description : Method is used to get faculty list by course Variant Id..
     */
    @Override
    public List<Map> findFacultyListByCourseVariantId(Long courseVariantId) {
        Criteria criteria = this.getCriteria();

        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        // This is an outer join, so plans without a substitute still produce a row whose faculty
        // id and name are null.
        criteria.createAlias("substituteFacultyId","substituteFacultyId", JoinType.LEFT_OUTER_JOIN);


        // A null id drops the variant filter, so every non-deleted plan contributes a row.
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.addOrder(Order.asc("substituteFacultyId.printName"));

        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = new HashMap<String, String>();

        projections.put("courseVariant.id","courseVariantId");
        projections.put("substituteFacultyId.id", "facultyId");
        projections.put("substituteFacultyId.printName", "facultyName");

        // Rows are not deduplicated. A substitute on several plans of the variant appears once per
        // plan.
        DAOUtil.createProjection(criteria, projections, projectionList);
        return criteria.list();

    }

    /**
     * Description :
     * Optimized method to get course list by course varient id
     */
    @Override
    public List<Long> findCourseListByCourseVarientIdsOptimized(List<Long> courseVariantIds) {
        Criteria criteria = this.getCriteria();
        // With no join type given, both aliases are inner joins. Plans lacking a course or variant
        // are skipped.
        criteria.createAlias("course", "course");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.eq("sessionStatus", "Active"));
        // Distinct is applied in SQL, so each variant id appears once. For example, three active
        // plans on variant 7 give a single 7.
        criteria.setProjection(Projections.distinct(Projections.property("courseVariant.id")));
        return executeCriteria(criteria);
    }
}
