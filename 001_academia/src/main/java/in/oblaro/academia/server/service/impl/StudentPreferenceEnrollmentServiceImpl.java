/*
 * Builds the list of course variants a student can rank for a course in a period, and marks it
 * with the student's saved priorities. A first DAO query returns rows that carry both child and
 * parent variant fields. Each row is flattened to a single param id, id, course, code, name and
 * section, preferring the child value, and its child and parent fields are cleared. The resolved
 * variant and section ids then feed a second query for the student's stored preferences, whose
 * priority and id are copied onto matching rows. The other methods only forward to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSPriorityEnrollmentCourseVariant;
import in.oblaro.academia.common.wsentity.WSStudentPreferenceEnrollment;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentPreferenceEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentPreferenceEnrollment;
import in.oblaro.academia.server.model.StudentCoursePrefrenceModel;
import in.oblaro.academia.server.service.StudentPreferenceEnrollmentService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentPreferenceEnrollmentService")
public class StudentPreferenceEnrollmentServiceImpl extends GenericServiceImpl<StudentPreferenceEnrollment> implements
		StudentPreferenceEnrollmentService {

	/**
	 * Package-private field with no qualifier, so it is injected by type.
	 */
	@Autowired
	StudentPreferenceEnrollmentDAO studentPreferenceEnrollmentDAO;

	StudentPreferenceEnrollmentServiceImpl() {
	}

	@Override
	public GenericDAO<StudentPreferenceEnrollment, Long> getBaseDAO() {
		return this.studentPreferenceEnrollmentDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPriorityEnrollmentCourseVariant> getCourseVariantPreferenceEnrollment(Long courseId, Long programId,
																						Long batchId, Long periodId, Long admissionId, Long academyLocationId) {
		// This first query uses only courseId, batchId and periodId; programId, admissionId and
		// academyLocationId matter only for the second query and the match key.
		List<WSPriorityEnrollmentCourseVariant> courseVariantPreferenceEnrollment = studentPreferenceEnrollmentDAO
				.getCourseVariantPreferenceEnrollment(courseId, batchId, periodId);
		List<WSPriorityEnrollmentCourseVariant> courseVariantPreferenceFinalList = new ArrayList<>();
		Set<Long> courseVariantIds = new HashSet<>();
		Set<Long> sectionIds = new HashSet<>();
		for (WSPriorityEnrollmentCourseVariant courseVariantPreferenceEnrollments : courseVariantPreferenceEnrollment) {
			// The child value wins over the parent. If both param ids are null, the row is skipped
			// and left out of the returned list entirely.
			Long paramId = courseVariantPreferenceEnrollments.getChildParamId() != null ? courseVariantPreferenceEnrollments.getChildParamId() : courseVariantPreferenceEnrollments.getParentParamId();
			if(null == paramId){continue;}
			courseVariantPreferenceEnrollments.setParamId(paramId);
			// Each field is resolved on its own, so a row with a child variant id but a null child
			// name ends up with the child id and the parent name.
			courseVariantPreferenceEnrollments.setId(courseVariantPreferenceEnrollments.getChildCourseVariantId() != null
					? courseVariantPreferenceEnrollments.getChildCourseVariantId()
					: courseVariantPreferenceEnrollments.getParantCourseVariantId());
			courseVariantPreferenceEnrollments.setCourseId(courseVariantPreferenceEnrollments.getChildCourseId() != null
					? courseVariantPreferenceEnrollments.getChildCourseId()
					: courseVariantPreferenceEnrollments.getParantCourseId());
			courseVariantPreferenceEnrollments
					.setCourseVariantCode(courseVariantPreferenceEnrollments.getChildCourseVariantCode() != null
							? courseVariantPreferenceEnrollments.getChildCourseVariantCode()
							: courseVariantPreferenceEnrollments.getParantCourseVariantCode());
			courseVariantPreferenceEnrollments
					.setCourseVariantName(courseVariantPreferenceEnrollments.getChildCourseVariantName() != null
							? courseVariantPreferenceEnrollments.getChildCourseVariantName()
							: courseVariantPreferenceEnrollments.getParantCourseVariantName());

			courseVariantPreferenceEnrollments.setSectionId(courseVariantPreferenceEnrollments.getChildSectionId() != null
					? courseVariantPreferenceEnrollments.getChildSectionId() : courseVariantPreferenceEnrollments.getParantSectionId());

			// These sets feed the second query; a row whose child and parent ids are both null
			// adds null here.
			courseVariantIds.add(courseVariantPreferenceEnrollments.getChildCourseVariantId() != null
					? courseVariantPreferenceEnrollments.getChildCourseVariantId()
					: courseVariantPreferenceEnrollments.getParantCourseVariantId());
			sectionIds.add(courseVariantPreferenceEnrollments.getChildSectionId() != null
					? courseVariantPreferenceEnrollments.getChildSectionId()
					: courseVariantPreferenceEnrollments.getParantSectionId());

			// Clearing all ten child and parent fields leaves only the flattened values on each
			// returned object. The objects are the ones the DAO returned, changed in place rather
			// than copied.
			courseVariantPreferenceEnrollments.setChildCourseId(null);
			courseVariantPreferenceEnrollments.setParantCourseId(null);
			courseVariantPreferenceEnrollments.setParantCourseVariantCode(null);
			courseVariantPreferenceEnrollments.setChildCourseVariantCode(null);
			courseVariantPreferenceEnrollments.setParantCourseVariantName(null);
			courseVariantPreferenceEnrollments.setChildCourseVariantName(null);
			courseVariantPreferenceEnrollments.setChildSectionId(null);
			courseVariantPreferenceEnrollments.setParantSectionId(null);
			courseVariantPreferenceEnrollments.setParantCourseVariantId(null);
			courseVariantPreferenceEnrollments.setChildCourseVariantId(null);

			courseVariantPreferenceFinalList.add(courseVariantPreferenceEnrollments);
		}
		// Removes any null added in the loop, so a null id never reaches the second query.
		courseVariantIds.remove(null);
		sectionIds.remove(null);
		// Both sets need at least one id; otherwise the second query is skipped and the rows come
		// back with only their flattened fields.
		if (courseVariantIds != null && !courseVariantIds.isEmpty() && sectionIds != null && !sectionIds.isEmpty()) {
			List<WSStudentPreferenceEnrollment> studentCourseVariantPreference = studentPreferenceEnrollmentDAO
					.getStudentCourseVariantPreference(programId, batchId, periodId, admissionId, courseVariantIds,
							sectionIds, courseId, academyLocationId);
			// Computed once over all returned preferences: if any has isEnroll TRUE, every matched
			// row below gets true, otherwise false.
			boolean isAnyEnrolled = studentCourseVariantPreference != null &&
					studentCourseVariantPreference.stream()
							.anyMatch(e -> Boolean.TRUE.equals(e.getIsEnroll()));
			if (studentCourseVariantPreference != null) {
				// The key joins admission, period, section, variant and course ids with
				// underscores, so 7, 3, 12, 40 and 5 give "7_3_12_40_5", and a null part appears
				// as "null". On a duplicate key the first preference is kept, instead of toMap
				// throwing IllegalStateException.
				Map<String, WSStudentPreferenceEnrollment> preferenceMap = studentCourseVariantPreference.stream()
						.collect(Collectors.toMap(
								pref -> pref.getAdmissionId() + "_" + pref.getPeriodId() + "_" + pref.getSectionId() + "_"
										+ pref.getCourseVariantId() + "_" + pref.getCourseId(),
								Function.identity(), (e1, e2) -> e1));
				courseVariantPreferenceFinalList.forEach(cvpe -> {
					// The lookup key uses this method's own admissionId, periodId and courseId
					// with the row's resolved sectionId and id. It therefore matches only
					// preferences of that admission, period and course, and rows without a match
					// stay as flattened.
					if (preferenceMap != null && !preferenceMap.isEmpty() && preferenceMap
							.containsKey(admissionId + "_" + periodId + "_" + cvpe.getSectionId() + "_" + cvpe.getId() + "_" + courseId)) {
						WSStudentPreferenceEnrollment wsStudentPreferenceEnrollment = preferenceMap.get(admissionId
								+ "_" + periodId + "_" + cvpe.getSectionId() + "_" + cvpe.getId() + "_" + courseId);
						// Copies the stored priority and preference id as they are; a null value
						// stays null.
						cvpe.setPriority(
								wsStudentPreferenceEnrollment.getPriority() != null
										? wsStudentPreferenceEnrollment.getPriority()
										: null);
						cvpe.setStudentPreferenceId(
								wsStudentPreferenceEnrollment.getId() != null ? wsStudentPreferenceEnrollment.getId()
										: null);
						cvpe.setIsEnroll(isAnyEnrolled);
					}
				});
			}

		}
		return courseVariantPreferenceFinalList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentCoursePrefrenceModel> getNotEnrolledStudentPrefrence() {
		return studentPreferenceEnrollmentDAO
				.getNotEnrolledStudentPrefrence();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateStudentPrferences(Long periodId, Long admissionId, Long courseId) {
		studentPreferenceEnrollmentDAO
				.updateStudentPrferences(periodId, admissionId, courseId);
	}
}
