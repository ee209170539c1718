package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.SectionGroupDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDetailDAO;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds course-wise attendance export rows. Each student's course variants expand into one row
 * per attendance marking type, plus derived session, percentage and cross-course consolidated
 * rows.
 */
@Service("studentCourseAttendanceService")
public class StudentCourseAttendanceServiceImpl extends GenericServiceImpl<StudentCourseAttendance> implements StudentCourseAttendanceService {

	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;
	@Autowired
	private StudentCourseAttendanceDetailDAO studentCourseAttendanceDetailDAO;
	@Autowired
	private SectionGroupDAO sectionGroupDAO;
	@Autowired
	private SectionDAO sectionDAO;

	/**
	 * Filtered export. Without a course variant id, the variants come from the filters; if none
	 * are found, an empty list is returned.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseWiseAttendanceModel> getExportDataCourseWiseAttendanceReport(Long programId, Long batchId,
			Long periodId, List<Long> courseId, Long sectionId, List<Long> academyLocationIds, Date startDate,
			Date endDate, Long academicTermId, Long studentId, Long courseVariantId, Boolean activeStatus) {

		List<Long> courseVariantIds = new ArrayList<>();
		if (courseVariantId == null) {
			courseVariantIds = programBatchCourseParamDAO.findAllCourseVariantsByFilters(programId, batchId, periodId,
					courseId, sectionId, academyLocationIds, null, null, academicTermId);
		} else {
			courseVariantIds.add(courseVariantId);
		}
		List<CourseWiseAttendanceModel> toReturnList = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		// With no period id, an empty period list is passed.
		if (periodId != null)
			periodIds.add(periodId);
		if (courseVariantIds.size() > 0) {
			List<CourseWiseAttendanceModel> scaList = studentCourseAttendanceDetailDAO
					.getCourseWiseStudentAttendanceSummary(academicTermId, courseId, courseVariantIds, startDate,
							endDate, studentId, "COURSE_LEVEL", programId, batchId, periodIds, academyLocationIds,
							activeStatus);

			if (scaList != null && !scaList.isEmpty()) {
				// Sorting before grouping matters: the LinkedHashMaps keep insertion order, so
				// each admission's courses come out in trimmed, case-insensitive code order. A
				// null code compares as equal.
				Collections.sort(scaList, (model1, model2) -> {
					if (model1.getCourseVariantCode() != null && model2.getCourseVariantCode() != null)
						return model1.getCourseVariantCode().trim()
						.compareToIgnoreCase(model2.getCourseVariantCode().trim());

					return 0;
				});
			}
			// Maps admission to course variant to secondId to row. When the same three keys
			// repeat, the first row seen is kept.
			Map<Long, Map<Long, Map<Long, CourseWiseAttendanceModel>>> mapOfAdmModel = new LinkedHashMap<>();

			// If activeStatus is given, only rows with an equal status are kept. Otherwise, rows
			// with a null status are dropped.
			if (activeStatus != null) {
				for (CourseWiseAttendanceModel scad : scaList) {
					if (scad.getActiveStatus().equals(activeStatus)) {
						Map<Long, Map<Long, CourseWiseAttendanceModel>> courseMap = mapOfAdmModel
								.get(scad.getAdmissionId());
						if (courseMap == null || courseMap.size() == 0) {
							courseMap = new LinkedHashMap<>();
							Map<Long, CourseWiseAttendanceModel> attendanceMap = new LinkedHashMap<>();
							attendanceMap.put(scad.getSecondId(), scad);
							courseMap.put(scad.getCourseVariantId(), attendanceMap);
						} else {
							Map<Long, CourseWiseAttendanceModel> attendanceMarkingMap = courseMap
									.get(scad.getCourseVariantId());
							if (attendanceMarkingMap == null) {
								attendanceMarkingMap = new LinkedHashMap<>();
								attendanceMarkingMap.put(scad.getSecondId(), scad);
							} else {
								CourseWiseAttendanceModel cwAtteModel = attendanceMarkingMap.get(scad.getSecondId());
								if (cwAtteModel == null) {
									cwAtteModel = scad;
								}
								attendanceMarkingMap.put(scad.getSecondId(), cwAtteModel);
							}
							courseMap.put(scad.getCourseVariantId(), attendanceMarkingMap);
						}
						mapOfAdmModel.put(scad.getAdmissionId(), courseMap);
					}
				}
				toReturnList.addAll(getListWithPercentageCompution(mapOfAdmModel));
			} else {
				for (CourseWiseAttendanceModel scad : scaList) {
					if (scad.getActiveStatus() != null) {
						Map<Long, Map<Long, CourseWiseAttendanceModel>> courseMap = mapOfAdmModel
								.get(scad.getAdmissionId());
						if (courseMap == null || courseMap.size() == 0) {
							courseMap = new LinkedHashMap<>();
							Map<Long, CourseWiseAttendanceModel> attendanceMap = new LinkedHashMap<>();
							attendanceMap.put(scad.getSecondId(), scad);
							courseMap.put(scad.getCourseVariantId(), attendanceMap);
						} else {
							Map<Long, CourseWiseAttendanceModel> attendanceMarkingMap = courseMap
									.get(scad.getCourseVariantId());
							if (attendanceMarkingMap == null) {
								attendanceMarkingMap = new LinkedHashMap<>();
								attendanceMarkingMap.put(scad.getSecondId(), scad);
							} else {
								CourseWiseAttendanceModel cwAtteModel = attendanceMarkingMap.get(scad.getSecondId());
								if (cwAtteModel == null) {
									cwAtteModel = scad;
								}
								attendanceMarkingMap.put(scad.getSecondId(), cwAtteModel);
							}
							courseMap.put(scad.getCourseVariantId(), attendanceMarkingMap);
						}
						mapOfAdmModel.put(scad.getAdmissionId(), courseMap);
					}
				}

				toReturnList.addAll(getListWithPercentageCompution(mapOfAdmModel));
			}
		}
		return toReturnList;
	}
	
	/**
	 * Export for one section group. The course variants come from the group, optionally limited by
	 * courseId.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseWiseAttendanceModel> getExportCourseWiseAttendanceReportBySectionGroup(Long sectionGroupId,
			Long programId, Long batchId, Long periodId, List<Long> courseId, Date startDate, Date endDate,
			Long studentId) {

		List<CourseVariant> courseVariants = sectionGroupDAO.findCourseVariantBySectionGroupId(sectionGroupId,
				courseId);
		List<Long> courseVariantIds = new ArrayList<>();
		List<CourseWiseAttendanceModel> toReturnList = new ArrayList<>();
		for (CourseVariant cv : courseVariants) {
			courseVariantIds.add(cv.getId());
		}

		List<Long> periodIds = new ArrayList<>();
		// An explicit period wins. Without one, all of the group's periods are used only when
		// programId is null; otherwise the period list stays empty.
		if (periodId != null)
			periodIds.add(periodId);
		else if (programId == null) {
			List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = sectionGroupDAO
					.findPeriodsBySectionGroupId(sectionGroupId);
			for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : programBatchPeriodConfigurations) {
				periodIds.add(programBatchPeriodConfiguration.getId());
			}
		}

		// The Section is fetched with the section group id, and its code is written onto every row
		// as the section group name.
		Section section = sectionDAO.findById(sectionGroupId);

		// A missing endDate means up to now. startDate is passed as given.
		if (endDate == null)
			endDate = new Date();

		if (courseVariantIds.size() > 0) {
			List<CourseWiseAttendanceModel> scaList = studentCourseAttendanceDetailDAO
					.getCourseWiseStudentAttendanceSummary(null, courseId, courseVariantIds, startDate, endDate,
							studentId, "COURSE_LEVEL", programId, batchId, periodIds, null, null);
			if (scaList != null && !scaList.isEmpty()) {
				Collections.sort(scaList, (model1, model2) -> {
					if (model1.getCourseVariantCode() != null && model2.getCourseVariantCode() != null)
						return model1.getCourseVariantCode().trim()
								.compareToIgnoreCase(model2.getCourseVariantCode().trim());

					return 0;
				});
			}

			Map<Long, Map<Long, Map<Long, CourseWiseAttendanceModel>>> mapOfAdmModel = new LinkedHashMap<>();
			for (CourseWiseAttendanceModel scad : scaList) {
				Long admissionId = scad.getAdmissionId();
				scad.setSectionGroupName(section.getSectionCode());
				Map<Long, Map<Long, CourseWiseAttendanceModel>> courseMap = mapOfAdmModel.get(admissionId);
				if (courseMap == null || courseMap.size() == 0) {
					courseMap = new LinkedHashMap<>();
					Map<Long, CourseWiseAttendanceModel> attendanceMap = new LinkedHashMap<>();
					attendanceMap.put(scad.getSecondId(), scad);
					courseMap.put(scad.getCourseVariantId(), attendanceMap);
				} else {
					Map<Long, CourseWiseAttendanceModel> attendanceMarkingMap = courseMap.get(scad.getCourseVariantId());
					if (attendanceMarkingMap == null) {
						attendanceMarkingMap = new LinkedHashMap<>();
						attendanceMarkingMap.put(scad.getSecondId(), scad);
					} else {
						CourseWiseAttendanceModel cwAtteModel = attendanceMarkingMap.get(scad.getSecondId());
						if (cwAtteModel == null) {
							cwAtteModel = scad;
						}
						attendanceMarkingMap.put(scad.getSecondId(), cwAtteModel);
					}
					courseMap.put(scad.getCourseVariantId(), attendanceMarkingMap);
				}
				mapOfAdmModel.put(admissionId, courseMap);
			}
			toReturnList.addAll(getListWithPercentageCompution(mapOfAdmModel));
		}

		return toReturnList;
	}

	/**
	 * The first pass mutates the grouped models in place (status text, count, grand total,
	 * percentage). The consolidation pass copies those same objects, so it must run after the
	 * first pass.
	 */
	private List<CourseWiseAttendanceModel> getListWithPercentageCompution(
			Map<Long, Map<Long, Map<Long, CourseWiseAttendanceModel>>> mapOfAdmModel) {

		List<CourseWiseAttendanceModel> toReturnList = new ArrayList<>();
		Map<String, Map<String, Long>> sessions = getAdmissionAndCourseWiseTotalSessions(mapOfAdmModel);
		Map<String, Long> totalSessionsMap = sessions.get("totalSession");
		Map<String, Long> grandTotalSessionsMap = sessions.get("grandTotalSession"); // admissionId wise total sessions
		Map<String, Long> grandTotalStatusMap = sessions.get("totalStatus");

		for (Long admissionIdItr : mapOfAdmModel.keySet()) {
			Map<Long, Map<Long, CourseWiseAttendanceModel>> courseIdMap = mapOfAdmModel.get(admissionIdItr);
			Long grandTotalSession = grandTotalSessionsMap.get("grandTotalSession_" + admissionIdItr);

			for (Long courseIdItr : courseIdMap.keySet()) {
				int i = 0;
				Map<Long, CourseWiseAttendanceModel> attendanceMarkingType = courseIdMap.get(courseIdItr);
				Long totalSessions = totalSessionsMap.get(courseIdItr + "_" + admissionIdItr);
				Long totalStatus = grandTotalStatusMap.get(courseIdItr + "_" + admissionIdItr);

				for (Long attendanceMarkingTypeItr : attendanceMarkingType.keySet()) {
					CourseWiseAttendanceModel ob = attendanceMarkingType.get(attendanceMarkingTypeItr);
					// For keys below 3, every "(...)" group is removed non-greedily. "Present (P)"
					// becomes "Present ", keeping the trailing space.
					if (attendanceMarkingTypeItr < 3l) {
						ob.setAttendanceStatus(ob.getAttendanceStatus().replaceAll("[(].*?[)]", ""));
					}
					ob.setSequence(attendanceMarkingTypeItr.intValue());
					ob.setAttendanceStatusCount(Math.floor(ob.getTotalSessions()));
					ob.setGrandTotalSessions(grandTotalSession);
					// This is a course-level figure, so it is the same on every marking type of
					// that course. A status sum of 18 over 24 sessions gives 75.00.
					ob.setAttendancePercentage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2,
							((totalStatus * 100.0 / totalSessions)), RoundingModeEnum.HALF_UP)));
					// Only before the first marking type of each course, a "Sessions" row
					// (sequence -1) and a "Present %" row (sequence 0) are added ahead of it. Both
					// have statusCount zeroed so they add nothing to status sums.
					if (i == 0) {
						CourseWiseAttendanceModel PresentPercentageModel = DAOUtil.getCopyOfInstance(ob);
						PresentPercentageModel.setAttendanceStatus("Present %");
						PresentPercentageModel.setAttendanceStatusCount(PresentPercentageModel.getAttendancePercentage());
						PresentPercentageModel.setStatusCount(0l);
						PresentPercentageModel.setSequence(0);

						CourseWiseAttendanceModel PresentPercentageModel1 = DAOUtil.getCopyOfInstance(ob);
						PresentPercentageModel1.setAttendanceStatus("Sessions");
						PresentPercentageModel1.setAttendanceStatusCount(Math.floor(totalSessions));
						PresentPercentageModel1.setSequence(-1);
						PresentPercentageModel1.setStatusCount(0l);

						toReturnList.add(PresentPercentageModel1);
						toReturnList.add(PresentPercentageModel);
						i++;
					}
					toReturnList.add(ob);
				}
			}
		}

		// code for Total Consolidate
		Map<Long, Integer> attandanceSequence = new HashMap<>();
		// Maps admission to marking type to a model summed across all courses. Key 0 is reserved
		// for the "Total Sessions" row.
		Map<Long, Map<Long, CourseWiseAttendanceModel>> finalAttendanceModel = new HashMap<>();
		// Marking types 1 to 3 get fixed sequences 0 to 2. Any other type takes the next number
		// from 3 upward, in first-seen order.
		Integer sequence = 2;
		for (Long admissionIdItr : mapOfAdmModel.keySet()) {
			Map<Long, Map<Long, CourseWiseAttendanceModel>> courseIdMap = mapOfAdmModel.get(admissionIdItr);
			Long grandTotalSession = grandTotalSessionsMap.get("grandTotalSession_" + admissionIdItr);
			for (Long courseIdItr : courseIdMap.keySet()) {
				Map<Long, CourseWiseAttendanceModel> attendanceMarkingType = courseIdMap.get(courseIdItr);
				for (Long attendanceMarkingTypeItr : attendanceMarkingType.keySet()) {
					Map<Long, CourseWiseAttendanceModel> totalAttendanceMap = finalAttendanceModel.get(admissionIdItr);
					if (totalAttendanceMap == null) {
						totalAttendanceMap = new HashMap<>();
						CourseWiseAttendanceModel totalConsolidateCourseModel = DAOUtil.getCopyOfInstance(
								attendanceMarkingType.get(attendanceMarkingTypeItr));
						totalConsolidateCourseModel.setCourseName("zconsolidate");
						totalConsolidateCourseModel.setCourseVariantCode("zconsolidate");
						totalConsolidateCourseModel.setSequence(-1);
						totalConsolidateCourseModel.setAttendanceStatus("Total Sessions");
						totalConsolidateCourseModel.setStatusCount(0l);
						totalConsolidateCourseModel.setAttendanceStatusCount(Math.floor(grandTotalSession));
						totalAttendanceMap.put(0l, totalConsolidateCourseModel);
						finalAttendanceModel.put(admissionIdItr, totalAttendanceMap);
					}

					CourseWiseAttendanceModel admissionMarkingTypeModel = finalAttendanceModel.get(admissionIdItr)
							.get(attendanceMarkingTypeItr);

					if (admissionMarkingTypeModel == null) {
						CourseWiseAttendanceModel consolidateCourseModel = DAOUtil
								.getCopyOfInstance(attendanceMarkingType.get(attendanceMarkingTypeItr));
						consolidateCourseModel.setCourseName("zconsolidate");
						consolidateCourseModel.setCourseVariantCode("zconsolidate");
						// attandanceSequence is shared across admissions, so a marking type keeps
						// one sequence for every student. If types 5 then 7 are seen, they get 3
						// and 4.
						Integer seq = attandanceSequence.get(attendanceMarkingTypeItr);
						if (seq == null) {
							if (attendanceMarkingTypeItr == 1l) {
								consolidateCourseModel.setSequence(0);
							} else if (attendanceMarkingTypeItr == 2l) {
								consolidateCourseModel.setSequence(1);
							} else if (attendanceMarkingTypeItr == 3l) {
								consolidateCourseModel.setSequence(2);
							} else {
								consolidateCourseModel.setSequence(sequence + 1);
								sequence++;
							}
							attandanceSequence.put(attendanceMarkingTypeItr, consolidateCourseModel.getSequence());
						} else {
							consolidateCourseModel.setSequence(seq);
						}
						// The label becomes "Total <status> %". Brackets are stripped here for
						// every type, not only keys below 3.
						consolidateCourseModel.setAttendanceStatus("Total "
								+ consolidateCourseModel.getAttendanceStatus().replaceAll("[(].*?[)]", "") + " %");
						// The copy starts from the first course's count. Later courses are added
						// in the else branch below.
						consolidateCourseModel
						.setAttendanceStatusCount(Math.floor(consolidateCourseModel.getAttendanceStatusCount()));
						Map<Long, CourseWiseAttendanceModel> markingMap = finalAttendanceModel.get(admissionIdItr);
						markingMap.put(attendanceMarkingTypeItr, consolidateCourseModel);
						finalAttendanceModel.put(admissionIdItr, markingMap);
					} else {
						// Adds this course's count and statusCount into the existing consolidated
						// row for the marking type.
						Double attendanceCount = Math
								.floor(admissionMarkingTypeModel.getAttendanceStatusCount()
										+ attendanceMarkingType.get(attendanceMarkingTypeItr).getAttendanceStatusCount());
						admissionMarkingTypeModel.setAttendanceStatusCount(attendanceCount);
						admissionMarkingTypeModel.setStatusCount(admissionMarkingTypeModel.getStatusCount()
								+ attendanceMarkingType.get(attendanceMarkingTypeItr).getStatusCount());
					}
				}
			}
		}

		// These are taken after all marking types are numbered, so they always come after them.
		// With types 5 and 7 present they become 5 and 6; with only types 1 to 3 they become 3 and
		// 4.
		Integer presentSessionSeq = ++sequence;
		Integer OverAllSeq = ++sequence;
		// These are HashMaps, so admissions and marking types come out in no defined order. The
		// sequence field is what places the rows.
		for (Long admissionIdItr : finalAttendanceModel.keySet()) {

			Map<Long, CourseWiseAttendanceModel> attendanceMarkingType = finalAttendanceModel.get(admissionIdItr);

			Long statusCount = 0l;

			CourseWiseAttendanceModel model = new CourseWiseAttendanceModel();
			for (Long attendanceMarkingTypeItr : attendanceMarkingType.keySet()) {

				model = attendanceMarkingType.get(attendanceMarkingTypeItr);
				// Key 0 (Total Sessions) stays a raw count. Other keys become a percent of the
				// admission's grand total: 30 of 40 sessions gives 75.00.
				if (attendanceMarkingTypeItr > 0l) {
					model.setAttendanceStatusCount(Double
							.parseDouble(MathUtil.getRoundModeByCriteria(2,
									(((model.getAttendanceStatusCount() * 100) / model.getGrandTotalSessions())),
									RoundingModeEnum.HALF_UP)));
				}

				// The key 0 row has statusCount zeroed, so only the marking-type rows add to this
				// sum.
				statusCount += model.getStatusCount(); // totalStatusSum

				toReturnList.add(model);
			}

			// Both summary rows copy the last consolidated model iterated, so their other fields
			// come from whichever key came last. The map always holds key 0, so the blank model is
			// never copied.
			CourseWiseAttendanceModel newModel = DAOUtil.getCopyOfInstance(model);
			newModel.setAttendanceStatus("Present Sessions");
			newModel.setAttendanceStatusCount(Math.floor(statusCount));// totalPresentcount
			newModel.setSequence(presentSessionSeq);

			CourseWiseAttendanceModel newModel1 = DAOUtil.getCopyOfInstance(model);
			newModel1.setAttendanceStatus("OverAll");
			// A statusCount of 30 over a grand total of 40 gives 75.00.
			newModel1.setAttendanceStatusCount(Double
					.parseDouble(MathUtil.getRoundModeByCriteria(2, ((statusCount * 100.0) / model.getGrandTotalSessions()),
							RoundingModeEnum.HALF_UP)));
			newModel1.setSequence(OverAllSeq);

			toReturnList.add(newModel);
			toReturnList.add(newModel1);
		}
		return toReturnList;
	}

	/**
	 * The caller reads the outer keys "totalSession", "grandTotalSession" and "totalStatus" by
	 * these exact strings. Per-course sums use "<courseVariantId>_<admissionId>". The admission
	 * sum uses "grandTotalSession_<admissionId>". Two courses with 20 and 24 sessions give a grand
	 * total of 44.
	 */
	private Map<String, Map<String, Long>> getAdmissionAndCourseWiseTotalSessions(
			Map<Long, Map<Long, Map<Long, CourseWiseAttendanceModel>>> mapOfAdmModel) {

		Map<String, Map<String, Long>> sessions = new HashMap<>();
		Map<String, Long> totalSessions = new HashMap<>();
		Map<String, Long> grandTotalSessions = new HashMap<>();
		Map<String, Long> grandTotalStatus = new HashMap<>();

		for (Long admissionIdItr : mapOfAdmModel.keySet()) {
			Map<Long, Map<Long, CourseWiseAttendanceModel>> courseIdMap = mapOfAdmModel.get(admissionIdItr);
			Long grandTotalSession = 0l;
			for (Long courseIdItr : courseIdMap.keySet()) {
				Map<Long, CourseWiseAttendanceModel> attendanceMarkingType = courseIdMap.get(courseIdItr);
				Long totalSession = 0l;
				Long totalStatus = 0l;
				for (Long attendanceMarkingTypeItr : attendanceMarkingType.keySet()) {
					totalSession += attendanceMarkingType.get(attendanceMarkingTypeItr).getTotalSessions();
					totalStatus += attendanceMarkingType.get(attendanceMarkingTypeItr).getStatusCount();
				}
				grandTotalStatus.put(courseIdItr + "_" + admissionIdItr, totalStatus);
				totalSessions.put(courseIdItr + "_" + admissionIdItr, totalSession);
				grandTotalSession += totalSession;
			}
			grandTotalSessions.put("grandTotalSession_" + admissionIdItr, grandTotalSession);
		}

		sessions.put("totalSession", totalSessions);
		sessions.put("grandTotalSession", grandTotalSessions);
		sessions.put("totalStatus", grandTotalStatus);
		return sessions;
	}
}
