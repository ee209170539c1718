package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.server.dao.ProgramCourseGroupDAO;
import in.oblaro.academia.server.dao.PromotionDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupCompletion;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.service.CourseGroupCompletionService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchPeriodConfiguration> implements ProgramBatchPeriodConfigurationService {

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private ProgramCourseGroupDAO programCourseGroupDAO;

	@Autowired
	private CourseGroupCompletionService courseGroupCompletionService;

	@Autowired
	private PromotionDAO promotionDAO;

	/**
	 * For updating course group completion table.
	 * 
	 * @param admission
	 * @param batchId
	 */
	private String updateCourseGroupCompletion(Admission admission, Long batchId) {
		List<ProgramCourseGroup> courseGroupMapping = this.programCourseGroupDAO.getCourseFromProgramCourseGroups(batchId, null);

		if (courseGroupMapping != null && !courseGroupMapping.isEmpty()) {
			for (ProgramCourseGroup programCourseGroup : courseGroupMapping) {
				Set<Long> totalCourseIdSet = new HashSet<Long>();
				Set<Long> optionalCourseIdSet = new HashSet<Long>();

				CourseGroup courseGroup = programCourseGroup.getCourseGroup();
				Integer minCourses = courseGroup.getMinCourses();
				Integer minOptionalCourses = courseGroup.getOptionalMinCourses();
				Float minCredits = courseGroup.getMinCredits();

				Float creditOfCoursesInGroup = 0f;

				// A group with no course, optional or credit minimum is skipped, so it never gets
				// a completion record.
				if (minCourses == null && minOptionalCourses == null && minCredits == null) {
					continue;
				}

				Set<CourseGroupsCourse> courseGroupCourses = courseGroup.getCourseGroupsCourse();

				for (CourseGroupsCourse courseGroupCourse : courseGroupCourses) {
					if (!courseGroupCourse.getWhetherMandatory()) {
						optionalCourseIdSet.add(courseGroupCourse.getCourse().getId());
					}

					totalCourseIdSet.add(courseGroupCourse.getCourse().getId());
					creditOfCoursesInGroup += courseGroupCourse.getCourse().getCourseCredits();
				}

				List<Long> admissionIdList = new ArrayList<Long>();
				admissionIdList.add(admission.getId());

				List<Map> coursesCompleted = this.studentCourseEnrollmentDAO.findAllCoursesCompletedByStudents(admissionIdList);

				Set<Long> completedCourseIdSet = new HashSet<Long>();
				Map<Long, Float> courseCreditMap = new HashMap<Long, Float>();

				if (coursesCompleted != null && !coursesCompleted.isEmpty()) {
					for (Map map : coursesCompleted) {
						// When a completed course has a parent, the parent's id and credits are
						// counted instead, so a group listing the parent course is satisfied by
						// its child.
						if (map.get("parentCourseId") != null) {
							completedCourseIdSet.add((Long) map.get("parentCourseId"));

							courseCreditMap.put((Long) map.get("parentCourseId"), (Float) map.get("parentCourseCredits"));
						} else {
							completedCourseIdSet.add((Long) map.get("courseId"));

							courseCreditMap.put((Long) map.get("courseId"), (Float) map.get("courseCredits"));
						}
					}
				}

				int optionalCourseCompleted = 0;
				int totalCourseCompleted = 0;
				float totalCreditsObtained = 0f;

				// The sets hold each course once, so each counts at most once. Credits come from
				// the enrollment data, not from the group's course list. For example, two of three
				// group courses completed at 3.0 credits each give 2 courses and 6.0 credits.
				for (Long courseId : totalCourseIdSet) {
					if (completedCourseIdSet.contains(courseId)) {
						totalCourseCompleted++;
						totalCreditsObtained += courseCreditMap.get(courseId);

					}
				}

				if (minCourses != null && minCourses > totalCourseCompleted) {
					// The first group that misses a threshold ends the whole call with an empty
					// string. Later groups are not checked, and records already created for
					// earlier groups in this call stay.
					return "";
				}
				if (minCredits != null && minCredits > totalCreditsObtained) {
					return "";
				}

				// Optional courses are counted only after the course and credit minimums pass.
				for (Long courseId : optionalCourseIdSet) {
					if (completedCourseIdSet.contains(courseId)) {
						optionalCourseCompleted++;
					}
				}

				if (minOptionalCourses != null && minOptionalCourses > optionalCourseCompleted) {
					return "";
				}

				CourseGroupCompletion courseGroupCompletion = new CourseGroupCompletion();

				courseGroupCompletion.setCourseGroup(courseGroup);
				courseGroupCompletion.setAdmission(admission);

				this.courseGroupCompletionService.create(courseGroupCompletion);

			}
		}

		// Also returned when the batch has no course group mapping.
		return "SUCCESS";
	}

	private void updateFailureReason(String failureReason,Long fromRecordId,Promotion promotion) {
		if (fromRecordId != null) {
			// With a record id, the promotion passed in is ignored. If the lookup finds nothing,
			// no failure reason is saved.
			promotion = this.promotionDAO.findRecordByPBSId(fromRecordId);

			if (promotion != null) {
				promotion.setFailureReason(failureReason);

				this.promotionDAO.update(promotion);
			}
		} else if(promotion != null) {
			promotion.setFailureReason(failureReason);

			this.promotionDAO.update(promotion);
		}
	}

}
