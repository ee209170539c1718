package in.oblaro.academia.server.dao.impl;

import com.lowagie.text.Section;

import in.oblaro.academia.common.enumeration.ExamGradeTypeEnum;
import in.oblaro.academia.common.model.CourseDashletModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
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
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("courseDAO")
public class CourseDAOImpl extends GenericDAOImpl<Course, Long> implements CourseDAO {

        @Autowired
        private AcademiaHelper academiaHelper;

        @Override
        public Course findCourseByNameAndCode(String courseFromFS) {
                Criteria criteria = getCriteria();

                // Hibernate names the root table alias this_, so the SQL fragment matches the text
                // "code-name" built from the course row. Course code CS101 with name Algorithms
                // gives "CS101-Algorithms". The argument is bound as a LIKE pattern, so any % or _
                // in it acts as a wildcard.
                criteria.add(Restrictions
                                .sqlRestriction(" concat(this_.courseCode,'-',this_.courseName) like ?", courseFromFS,
                                                StandardBasicTypes.STRING));
                // Limiting the query to one row makes uniqueResult return the first match instead
                // of failing when several courses match.
                criteria.setMaxResults(1);
                return (Course) criteria.uniqueResult();
                
        }

        @Override
        public List<ProgramBatchCourseParam> findAssignedCourses(Long facultyId, Long academyLocationId,
                        CourseDashletModel courseDashletModel) {
                Criteria criteria = this.getCriteria(ProgramBatchCourseParam.class);
                criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("course.courseAcademyLocations", "cal", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("cal.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("courseVariant", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm",
                                JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);

                // Every join above is a left outer join, so courses without faculty, section or
                // variant rows are still returned unless a filter on those aliases is applied.
                if (facultyId != null) {
                        criteria.add(Restrictions.eq("facultyId.id", facultyId));
                }
                if (academyLocationId != null) {
                        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
                }

                filterCriteria(courseDashletModel, criteria);

                // Only assignments in the program's current period whose end date is today or
                // later are kept. The check uses the time this method is called.
                criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
                criteria.add(Restrictions.ge("period.programPeriodEnd", new Date()));
                criteria.add(Restrictions.eq("course.whetherDeleted", false));
                // Rows come back ordered by course code.
                criteria.addOrder(Order.asc("course.courseCode"));
                ProjectionList proList = Projections.projectionList();
                proList.add(Projections.property("course.id")); // 0
                proList.add(Projections.property("course.courseCodeName")); // 1
                proList.add(Projections.property("section.id")); // 2
                proList.add(Projections.property("section.sectionCode")); // 3
                proList.add(Projections.property("batch.program.id")); // 4
                proList.add(Projections.property("batch.id")); // 5
                proList.add(Projections.property("period.id")); // 6
                proList.add(Projections.property("courseVariantses.id")); // 7
                proList.add(Projections.property("courseVariantses.courseVariantCode")); // 8
                proList.add(Projections.property("component.id")); // 9

                return executeCriteria(criteria);
        }

        @Override
        public List<Course> findAllCoursesByALwise(String assignType, Long academyLoactionId) {
                Criteria criteria = this.getCriteria();
                criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
                if (assignType != null) {
                        criteria.add(Restrictions.eq("assignSectionType", assignType));
                }
                if (academyLoactionId != null) {
                        criteria.add(Restrictions.eq("courseAcademyLocations.academyLocation.id", academyLoactionId));
                }
                // Only top-level courses are returned, not child courses that have a parent.
                criteria.add(Restrictions.isNull("parentCourse.id"));
                criteria.addOrder(Order.asc("courseName"));
                // Duplicate Course roots produced by the location join are removed after the rows
                // are read.
                criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
                return executeCriteria(criteria);
        }

        /**
         * The location filter is applied only when academy ids are given, and the batch filter
         * only when program ids are given. A batch list on its own is ignored.
         */
        private void filterCriteria(CourseDashletModel courseDashletModel, Criteria criteria) {
                if (courseDashletModel != null) {
                        if (courseDashletModel.getAcademyId() != null && courseDashletModel.getAcademyId().size() > 0) {
                                criteria.add(Restrictions.in("academyLocation.academy.id", courseDashletModel.getAcademyId()));
                                if (courseDashletModel.getLocationId() != null) {
                                        criteria.add(
                                                        Restrictions.in("academyLocation.location.id", courseDashletModel.getLocationId()));
                                }
                        }
                        if (courseDashletModel.getProgramId() != null && courseDashletModel.getProgramId().size() > 0) {
                                criteria.add(Restrictions.in("batch.program.id", courseDashletModel.getProgramId()));
                                if (courseDashletModel.getBatchId() != null && courseDashletModel.getBatchId().size() > 0) {
                                        criteria.add(Restrictions.in("batch.id", courseDashletModel.getBatchId()));
                                }
                        }
                }
        }

        @Override
        public Course findCourseByCourseName(String courseName) {
                Criteria criteria = this.getCriteria(Course.class);
                criteria.add(Restrictions.eq("courseName", courseName));
                // Only the first matching row is taken, so duplicate names do not make
                // uniqueResult fail.
                criteria.setMaxResults(1);
                return (Course) criteria.uniqueResult();
        }

        @Override
        public Course findCourseByCode(String courseCodeFromFS) {
                // Surrounding whitespace is trimmed before comparing. A null code fails on trim.
                return (Course) getCrntSession().createQuery("select c from Course c where c.courseCode = :code")
                                .setParameter("code", courseCodeFromFS.trim()).setMaxResults(1).uniqueResult();
        }

        @Override
        public List<NameValueModel> findAllCourseByCourseGradeType(String qry, Long academyLocationId, String assignSectionType,
                        String courseGradeType) {
                // Subquery selecting the gradeType names of RELATIVE grade types. Only courses
                // whose courseGradeType is in that set are returned.
                DetachedCriteria query = DetachedCriteria.forClass(GradeType.class);
                query.add(Restrictions.eq("type", ExamGradeTypeEnum.RELATIVE));
                query.setProjection(Projections.property("gradeType"));

                Criteria criteria2 = this.getCriteria(Course.class);
                criteria2.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
                criteria2.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
                criteria2.add(Restrictions.eq("whetherDeleted", false));
                // G marks grade-based courses, following the M/G mapping used in
                // findAllCourseByFilters.
                criteria2.add(Restrictions.eq("courseMarksGrades", "G"));
                if (assignSectionType != null) {
                        criteria2.add(Restrictions.eq("assignSectionType", assignSectionType));
                }
                if (academyLocationId != null) {
                        criteria2.add(Restrictions.eq("academyLocation.id", academyLocationId));
                }
                // A null or empty query skips the name filter. Otherwise the text may appear
                // anywhere in courseCodeName or nameToBePrinted.
                if (qry != null && !qry.equals("")) {
                        Disjunction nameDisjunction = Restrictions.disjunction();
                        nameDisjunction.add(Restrictions.like("courseCodeName", qry, MatchMode.ANYWHERE))
                                        .add(Restrictions.like("nameToBePrinted", qry, MatchMode.ANYWHERE));
                        criteria2.add(nameDisjunction);
                }
                // Results are ordered by code-name so the list reads alphabetically.
                criteria2.addOrder(Order.asc("courseCodeName"));

                Map<String, String> projections = DAOUtil.getProjectionInstance();
                projections.put("id", "id");
                projections.put("courseCodeName", "value");
                projections.put("courseGradeType", "code");
                projections.put("parentCourse.id", "secondId");

                ProjectionList proList = Projections.projectionList();
                criteria2.add(Property.forName("courseGradeType").in(query));
                DAOUtil.transformResultListToBeanClass(criteria2, projections, proList, NameValueModel.class);
                return executeCriteria(criteria2);
        }

        @Override
        public List<Course> findAllCourseByIds(List<Long> ids) {
                Criteria criteria = this.getCriteria(Course.class);
                // The ids are passed as given into the IN restriction.
                criteria.add(Restrictions.in("id", ids));

                return executeCriteria(criteria);
        }

        @Override
        public List<NameValueModel> coursePeriodCount(Long courseId) {
                Criteria criteria = this.getCriteria(ProgramBatchCourseParam.class);
                criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
                criteria.add(Restrictions.eq("course.whetherRepeatable", true));
                criteria.add(Restrictions.eq("course.id", courseId));
                ProjectionList projectionList = Projections.projectionList();
                projectionList.add(Projections.groupProperty("batch.id"));
                // For each batch, the number of distinct parameter rows of this repeatable course
                // is placed in secondId.
                projectionList.add(Projections.countDistinct("id"), "secondId");

                criteria.setProjection(projectionList);
                criteria.setResultTransformer(new AliasToBeanResultTransformer(NameValueModel.class));
                return executeCriteria(criteria);
        }

        @Override
        public List<Course> findByDepartmentId(Long departmentId) {
                Criteria criteria = this.getCriteria();
                criteria.add(Restrictions.eq("department.id", departmentId));

                // The list is returned directly from the criteria without going through
                // executeCriteria.
                return criteria.list();
        }

        @Override
        public NameValueModel findChildCourseByParentCourseIdAndComponentId(Long parentCourseId, Long componentId) {
                Criteria criteria = this.getCriteria();
                criteria.add(Restrictions.eq("parentCourse.id", parentCourseId));
                criteria.add(Restrictions.eq("component.id", componentId));

                Map<String, String> projections = DAOUtil.getProjectionInstance();
                projections.put("id", "id");
                projections.put("courseCode", "code");
                projections.put("courseName", "value");

                ProjectionList proList = Projections.projectionList();
                DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
                // Returns null when no child course matches. It fails if more than one child has
                // this parent and component.
                return (NameValueModel) criteria.uniqueResult();
        }

        @Override
        public List<WSNameValueModel> getAllCourseSectionByAcademicTerm(String courseName, Long academicTermId,
                        Boolean whetherSchool, List<Long> academicLocationIds, Long periodId, Long batchId,
                        Long programId) {
                Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
                criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
                criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
                criteria.createAlias("batch.batchCourses", "batchCourses", JoinType.INNER_JOIN);
                criteria.createAlias("batchCourses.course", "course", JoinType.INNER_JOIN);
                Set<Long> courseIds = new HashSet<>();
                // An empty location list uses the courses accessible from the current academy
                // location. A null list is not checked and fails here.
                if (academicLocationIds.isEmpty()) {
                        courseIds = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
                } else {
                        courseIds = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academicLocationIds);
                }
                if (periodId != null) {
                        criteria.add(Restrictions.eq("id", periodId));
                }
                if (batchId != null) {
                        criteria.add(Restrictions.eq("batch.id", batchId));
                }
                if (programId != null) {
                        criteria.add(Restrictions.eq("program.id", programId));
                }
                // An empty accessible set returns an empty list without querying. Every other
                // filter below is applied only when there are courses to show.
                if (courseIds != null && !courseIds.isEmpty()) {
                        criteria.add(Restrictions.in("course.id", courseIds));
                        // Only courses whose sections are assigned at course level are returned.
                        criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
                        if (academicTermId != null) {
                                criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
                        }
                        if (courseName != null && !courseName.isEmpty()) {
                                Disjunction nameDisjunction = Restrictions.disjunction();
                                nameDisjunction.add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE))
                                                .add(Restrictions.like("course.courseCode", courseName, MatchMode.ANYWHERE));
                                criteria.add(nameDisjunction);
                        }
                        // For schools, results are limited to programs of the logged-in academy
                        // location.
                        if (whetherSchool != null && whetherSchool) {
                                criteria.add(Restrictions.eq("program.academyLocation.id",
                                                academiaHelper.getLoggedInAcademyLocationId()));
                        }
                        Map<String, String> projections = DAOUtil.getProjectionInstance();
                        projections.put("course.id", "id");
                        projections.put("course.courseCode", "code");
                        projections.put("course.courseName", "value");
                        projections.put("course.sectionAtComponentLevel", "secondCheck");

                        ProjectionList proList = Projections.projectionList();
                        // Grouping by course id lists each course once, even when it is linked
                        // through several batches or periods.
                        proList.add(Projections.groupProperty("course.id"));
                        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValueModel.class);
                        return executeCriteria(criteria);
                }
                return new ArrayList<>();
        }

        @Override
        public List<NameValueModel> findAllCourseByFilters(Long academyLocationId, String assignSectionType, Long departmentId,
                        Long subDeptId, String courseGradeType, Long courseCategory, String name) {

                /*
                 * M Mark G Grade Mark=M , Grade =G
                 */
                String courseGradeTypeId = null;
                // "MARK" or "M", in any case, selects M. Every other value, null included, falls
                // back to G. For example, "mark" gives M, while "Grade" and null both give G.
                if (courseGradeType != null
                                && (courseGradeType.equalsIgnoreCase("MARK") || courseGradeType.equalsIgnoreCase("M"))) {
                        courseGradeTypeId = "M";
                } else {
                        courseGradeTypeId = "G";
                }

                Criteria criteria = this.getCriteria(Course.class);
                criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("parentCourse.courseDepartments", "parentCourseDepartments", JoinType.LEFT_OUTER_JOIN);

                Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
                courseIds.remove(null);
                // When no course is accessible from the current academy location, no query runs
                // and an empty list is returned.
                if (courseIds != null && !courseIds.isEmpty()) {
                        // The name match ignores case and looks in both name and code. A null name
                        // skips it, while an empty string matches every course.
                        if (name != null) {
                                Disjunction nameDisjunction = Restrictions.disjunction();
                                nameDisjunction.add(Restrictions.ilike("courseName", name, MatchMode.ANYWHERE))
                                                .add(Restrictions.ilike("courseCode", name, MatchMode.ANYWHERE));
                                criteria.add(nameDisjunction);
                        }
                        // A child course is kept when either its own id or its parent's id is
                        // accessible, so components of an accessible course are listed too.
                        criteria.add(Restrictions.or(Restrictions.in("id", courseIds),
                                        Restrictions.in("parentCourse.id", courseIds)));

                criteria.add(Restrictions.eq("whetherDeleted", false));
                // Courses whose sections are defined at component level are left out.
                criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
                if (courseGradeTypeId != null && courseGradeTypeId != "") {
                        criteria.add(Restrictions.eq("courseMarksGrades", courseGradeTypeId));
                }
                if (courseCategory != null) {
                        criteria.add(Restrictions.eq("courseCategory.id", courseCategory));
                }
                if (academyLocationId != null) {
                        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
                }
                if (departmentId != null) {
                        // The department matches if it belongs to the course itself or to its
                        // parent course, so component courses follow their parent's department.
                        criteria.add(Restrictions.or(Restrictions.eq("courseDepartments.department.id", departmentId),
                                        Restrictions.eq("parentCourseDepartments.department.id", departmentId)));
                }
                if (subDeptId != null) {
                        criteria.add(Restrictions.or(Restrictions.eq("courseDepartments.subDepartment.id", subDeptId),
                                        Restrictions.eq("parentCourseDepartments.subDepartment.id", subDeptId)));
                }
                if (assignSectionType != null) {
                        criteria.add(Restrictions.eq("assignSectionType", assignSectionType));
                }

                criteria.addOrder(Order.asc("courseCodeName"));
                Map<String, String> projections = DAOUtil.getProjectionInstance();
                projections.put("id", "id");
                projections.put("courseName", "value");
                projections.put("courseCode", "code");

                // if parentCourse not null then show parentId
                projections.put("parentCourse.id", "secondId");

                ProjectionList proList = Projections.projectionList();
                        // Grouping by id collapses the repeated rows that the outer joins to
                        // locations and departments produce, one per matching location or
                        // department row.
                        proList.add(Projections.groupProperty("id"));
                        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
                return executeCriteria(criteria);
        }
                return new ArrayList<>();
        }


        @Override
        public List<NameValueModel> checkDuplicateParameterization(Boolean wheatherSchool, String assignSectionType,
                        Long courseId, Long periodId, Long sectionId) {
                Criteria criteria = this.getCriteria(Section.class);
                // programBatchSection, in any case, checks sections of the period. Any other value
                // checks sections of course variants of the course's children.
                if (assignSectionType != null && assignSectionType.equalsIgnoreCase("programBatchSection")) {
                        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
                        if (periodId != null) {
                                criteria.add(Restrictions.eq("period.id", periodId));
                        }
                        if (sectionId != null) {
                                // The section being edited is excluded, so it is not counted as
                                // its own duplicate.
                                criteria.add(Restrictions.ne("id", sectionId));
                        }
                } else {
                        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
                        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
                        criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
                        // Schools only compare against variants at the logged-in academy location.
                        if (wheatherSchool != null && wheatherSchool) {
                                criteria.add(Restrictions.eq("courseVariant.academyLocation.id",
                                                academiaHelper.getLoggedInAcademyLocationId()));
                        }
                        if (periodId != null) {
                                // In this branch the period id is compared with the academic term
                                // id.
                                criteria.add(Restrictions.eq("academicTerm.id", periodId));
                        }
                        if (courseId != null) {
                                criteria.add(Restrictions.eq("course.parentCourse.id", courseId));
                        }
                        if (sectionId != null) {
                                criteria.add(Restrictions.ne("id", sectionId));
                        }
                        // Sections of completed course variants are not counted as duplicates.
                        criteria.add(Restrictions.ne("courseVariant.courseVariantStatus", "Completed"));
                }
                criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
                return executeCriteria(criteria);
        }

        @Override
        public List<NameValueModel> getAllCourseByIds(List<Long> courseIds) {
                Criteria criteria = this.getCriteria(Course.class);
                criteria.createAlias("courseNQFLevel", "courseNQFLevel", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);
                criteria.add(Restrictions.eq("whetherDeleted", false));
                // A null or empty id list adds no id filter, so every non-deleted course is
                // returned.
                if (courseIds != null && !courseIds.isEmpty()) {
                        criteria.add(Restrictions.in("id", courseIds));
                }
                criteria.addOrder(Order.asc("courseCodeName"));

                Map<String, String> projections = DAOUtil.getProjectionInstance();
                projections.put("id", "id");
                projections.put("courseCodeName", "value");
                projections.put("courseGradeType", "code");
                projections.put("parentCourse.id", "secondId");
                projections.put("courseCESMCode.courseCESMValue", "sequenceNo");
                projections.put("courseNQFLevel.itemValue", "secondValue");
                projections.put("courseShortDescription", "middleName");

                ProjectionList proList = Projections.projectionList();
                DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

                return executeCriteria(criteria);

        }
}
