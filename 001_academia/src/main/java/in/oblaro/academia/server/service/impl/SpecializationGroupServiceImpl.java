/*
 * Answers read-only questions about how specializations link to course groups and, through them,
 * to courses. Most methods pass straight through to the specialization-group DAO. The others walk
 * the returned SpecializationGroup rows to their CourseGroup and then to each CourseGroupsCourse's
 * Course. findNonAssociatedCourses also uses the course DAO, and it reuses
 * findAllCoursesOfSpecialization to learn which courses are already linked. Every method runs in a
 * read-only transaction that joins any transaction the caller already has.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SpecializationGroupDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.SpecializationGroup;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.SpecializationGroupService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("specializationGroupService")
public class SpecializationGroupServiceImpl extends GenericServiceImpl<SpecializationGroup> implements SpecializationGroupService {

    @Autowired
    @Qualifier("specializationGroupDAO")
    SpecializationGroupDAO specializationGroupDAO;

    @Autowired
    CourseDAO courseDAO;

    SpecializationGroupServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<SpecializationGroup, Long> getBaseDAO() {
        return specializationGroupDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SpecializationGroup> findByCriteria(DataListCriteria dataListCriteria, Long courseId) {
        return specializationGroupDAO.findByCriteria(dataListCriteria, courseId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findTotalSpecializationGroupCount(Long courseId) {
        return specializationGroupDAO.findTotalSpecializationGroupCount(courseId);
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseGroup> findAssociatedCourseGroup(final Long specializationId) {

        final List<SpecializationGroup> specializationGroups = specializationGroupDAO.getCourseSpecilizationGroups(specializationId);

        if (specializationGroups != null && specializationGroups.size() != 0) {

            final List<CourseGroup> courseGroups = new ArrayList<CourseGroup>(specializationGroups.size());

            for (final SpecializationGroup specializationGroup : specializationGroups) {

                courseGroups.add(specializationGroup.getCourseGroup());
            }

            return courseGroups;
        }

        return new ArrayList<CourseGroup>();
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Course> findAllCoursesOfSpecialization(final Long specializationId) {

        final List<SpecializationGroup> specializationGroups = specializationGroupDAO.findAllCoursesOfSpecialization(specializationId);

        if (specializationGroups != null && specializationGroups.size() != 0) {

            final List<Course> courses = new ArrayList<Course>();

            for (final SpecializationGroup specializationGroup : specializationGroups) {

                final CourseGroup courseGroup = specializationGroup.getCourseGroup();

                // Each group's course-link collection is read inside this transaction, so the walk
                // must stay within the transactional method.
                for (final CourseGroupsCourse courseGroupsCourse : courseGroup.getCourseGroupsCourse()) {

                    courses.add(courseGroupsCourse.getCourse());
                }
            }

            return courses;
        }

        return new ArrayList<Course>();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SpecializationGroup> findSpecializationBycourseGroup(final Long courseGroupId) {

        return specializationGroupDAO.findSpecializationBycourseGroup(courseGroupId);
    }

    @SuppressWarnings("rawtypes")
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findNonAssociatedCourses(Long specializationId) {
        List<Long> assignCourseIds = new ArrayList<Long>();
        List<Map> courseIds = specializationGroupDAO.findNonAssociatedCourses(specializationId);
        // Ids already reached through the specialization's course groups. Any course found here is
        // excluded from the result below.
        List<Course> associatecourseIds = findAllCoursesOfSpecialization(specializationId);
        for (Course associatecourse : associatecourseIds) {
            assignCourseIds.add(associatecourse.getId());
        }
        List<Long> courses = new ArrayList<Long>();

        if (courseIds != null && courseIds.size() != 0) {

            for (@SuppressWarnings("rawtypes") final Map courseId : courseIds) {

                if (courseId.get("courseId") != null) {

                    // Goes through String.valueOf, so the map value can be any number type or a
                    // numeric string. A non-numeric value throws NumberFormatException.
                    if (!assignCourseIds.contains(Long.parseLong(String.valueOf(courseId.get("courseId"))))) {

                        Course course = courseDAO.findById(Long.parseLong(String.valueOf(courseId.get("courseId"))));
                        // Only when both flags hold are the child course ids added in place of the
                        // parent id. The parent itself is then left out.
                        if (course.getHasCourseComponents() && course.getSectionAtComponentLevel()) {

                            for (Course crs : course.getChildCourses()) {
                                courses.add(crs.getId());
                            }
                        } else {

                            courses.add(Long.parseLong(String.valueOf(courseId.get("courseId"))));
                        }
                    }
                }


            }
        }


        return courses;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Course> findSpecializedCoursesForEnrollment(final Long specializationId) {

        final List<SpecializationGroup> specializationGroups =
                specializationGroupDAO.findSpecializedCoursesForEnrollment(specializationId);

        if (specializationGroups != null && specializationGroups.size() != 0) {

            final List<Course> courses = new ArrayList<Course>();

            for (final SpecializationGroup specializationGroup : specializationGroups) {

                final CourseGroup courseGroup = specializationGroup.getCourseGroup();

                for (final CourseGroupsCourse courseGroupsCourse : courseGroup.getCourseGroupsCourse()) {

                    courses.add(courseGroupsCourse.getCourse());
                }
            }

            return courses;
        }

        return new ArrayList<Course>();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAssociatedCourseSpecialization(Long courseId) {

        return specializationGroupDAO.findAssociatedCourseSpecialization(courseId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseGroup> findAssociatedSpecializedCourseGroup(Long specializationId) {
        List<SpecializationGroup> specializationGroups = specializationGroupDAO.findAssociatedSpecializedCourseGroup(specializationId);
        if(specializationGroups!=null && specializationGroups.size() != 0){
            List<CourseGroup> courseGroups = new ArrayList<CourseGroup>(specializationGroups.size());
            for (SpecializationGroup specializationGroup : specializationGroups) {
              courseGroups.add(specializationGroup.getCourseGroup());
            }
            return courseGroups;
        }
        return new ArrayList<CourseGroup>();
    }
}
