/*
 * Provides shared steps for building tabulation-register rows, where each row holds one student's
 * result for one course variant and one evaluation method. Subclasses implement generalSetup and
 * call the helpers on the same row list: they pick admissions by evaluation group, load rows, and
 * number students while gathering id sets. They then total and moderate marks, mark absent or
 * detained rows, count backlog courses, flag resit methods, and resolve logo and address text.
 * setTotalMarks must run before setCPESumAndTotalMarksAndAbsentStatus, because the latter reads
 * the per-course sums it stores in the shared studentTotalMarks map.
 */
package in.oblaro.academia.server.tr.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.customfield.service.CategoryInfoService;
import in.oblaro.academia.server.dao.AcademyLocationAddressDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.EvaluationGroupService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("indusCommonTabulationRegisterService")
public abstract class IndusCommonTabulationRegisterServiceImpl extends CommonTabulationRegisterService {

	@Lazy
	@Autowired
	protected EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	@Lazy
	@Autowired
	ExaminationResultDAO examinationResultDAO;

	@Lazy
	@Autowired
	protected AcademyLocationService academyLocationService;

	@Lazy
	@Autowired
	protected AcademyLocationAddressDAO academyLocationAddressDAO;

	@Lazy
	@Autowired
	protected ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Lazy
	@Autowired
	protected CategoryInfoService categoryInfoService;

	@Lazy
	@Autowired
	protected EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	@Lazy
	protected ExaminationResultService examinationResultService;

	@Autowired
	@Lazy
	protected EvaluationPlanRankService evaluationPlanRankService;

	@Autowired
	@Lazy
	protected StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	@Lazy
	protected EvaluationGroupService evaluationGroupService;

	@Lazy
	@Autowired
	protected ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	@Lazy
	@Autowired
	protected CourseDAO courseDAO;

	@Lazy
	@Autowired
	private FileHandler fileHandler;

	/**
	 * These four method names are matched ignoring case in setSerialNumber to order rows;
	 * setTotalMarks uses only their "(TH)" and "(PR)" tags.
	 */
	protected static final String CIE_PR = "CIE(PR)";
	protected static final String CIE_TH = "CIE(TH)";
	protected static final String EXT_TH = "ESE(TH)";
	protected static final String EXT_PR = "ESE(PR)";

	private static final String ACADEMIA_LOGO = "AcademiaLogo.png";
	/**
	 * Built from the resource path at class load, so the fallback logo path is fixed for the life
	 * of the application.
	 */
	protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar
			+ "images" + File.separatorChar + "jasperImages" + File.separatorChar + ACADEMIA_LOGO;

	protected abstract void generalSetup(MarksheetForOtherAndAcademicBothListModel marksheetModel,
			List<MarksheetStudentLevelThreeModel> studentModels, Long programId, Long batchId, Long periodId,
			Long evaluationGroupId);

	/**
	 * Delegates the row query to the rank DAO; the admission list normally comes from
	 * getAdmissionListByEvaluationGroup.
	 */
	List<MarksheetStudentLevelThreeModel> getStudentModels(Long programId, Long batchId, Long periodId,
			List<Long> evaluationGroupAdmissionList, Long evaluationGroupId) {
		return evaluationSequenceRankDAO.generateTabulationRegisterForIndus(programId, batchId, periodId,
				evaluationGroupAdmissionList, evaluationGroupId);
	}

	List<Long> getAdmissionListByEvaluationGroup(Long programId, Long batchId, Long evaluationGroupId,
			Long admissionId) {
		// Starts empty, so with neither an evaluation group nor an admission id the caller gets an
		// empty list, not null.
		List<Long> evaluationGroupAdmissionList = new ArrayList<Long>(0);

		if (evaluationGroupId != null) {
			List<NameValueModel> groupList = examinationResultDAO
					.findAllByAssessmentGroupForIndus(evaluationGroupId, programId, batchId, admissionId);
			// Get All student who has result entered status
			if (groupList != null && !groupList.isEmpty()) {
				// Keeps only ids whose second value equals the RESULT_ENTERED code name; for
				// example rows (5, RESULT_ENTERED) and (6, another status) give [5].
				evaluationGroupAdmissionList = groupList.stream()
						.filter(model -> StringUtils.isNotBlank(model.getSecondValue())
								&& StringUtils.equals(model.getSecondValue(),
										ExamResultStatusEnum.RESULT_ENTERED.getCodeName()))
						.map(NameValueModel::getId).collect(Collectors.toList());
			}
		} else if (admissionId != null) {
			// With no group, the single admission id becomes a one-element list.
			evaluationGroupAdmissionList.add(admissionId);
		}

		return evaluationGroupAdmissionList;
	}

	public String getStudentAddress(Long academyLocationId) {
		StringBuilder addressText = new StringBuilder();

		List<AcademyLocationAddress> academyLocationAddress = academyLocationAddressDAO
				.findAllAddressByAcademyLocationId(academyLocationId, null);
		// Only addresses whose type code is CRNT, ignoring case, are written; several matches are
		// appended one after another with no separator between them.
		if (academyLocationAddress != null && !academyLocationAddress.isEmpty()) {
			academyLocationAddress.forEach(addresses -> {
				Address address = addresses.getAddress() != null ? addresses.getAddress() : null;
				if (address != null && address.getAddressType().getCode().equalsIgnoreCase("CRNT")) {
					addressText.append(address.getAddressText());
					addressText.append(", ");
					addressText.append(address.getPincode());
					addressText.append(", ");
					// A missing parent region leaves empty pieces but keeps the commas, e.g. "12
					// Main Rd, 400001, , ".
					addressText.append(address.getCountryRegionByParentRegionId() != null
							? address.getCountryRegionByParentRegionId().getCountryRegionName()
							: "");
					addressText.append(", ");
					addressText.append(address.getCountryRegionByParentRegionId() != null
							? address.getCountryRegionByParentRegionId().getCountry().getCountryName()
							: "");
				}
			});
		}

		return addressText.toString();
	}

	protected void backLogCount(Map<Long, Integer> studentATKTCount,
			List<MarksheetStudentLevelThreeModel> studentModels, Map<String, Boolean> studentMappedInATKTMap,
			Long periodId) {
		// Holds two kinds of key: the plain admission id for the backlog count across periods, and
		// admissionId-periodId for the count in this period.
		Map<String, Integer> studentATKTCvMap = new ConcurrentHashMap<>();
		List<String> list = new ArrayList<>();

		for (MarksheetStudentLevelThreeModel model : studentModels) {

			// Counts each admission and course variant pair once, using the status of the first
			// row seen for it, since a course has one row per method.
			if (!list.contains(model.getAdmissionId() + "-" + model.getCourseVariantId())) {
				list.add(model.getAdmissionId() + "-" + model.getCourseVariantId());

				if ("FAIL".equalsIgnoreCase(model.getCourseExamStatus())
						|| "ABSENT".equalsIgnoreCase(model.getCourseExamStatus())
						|| "DETAIN".equalsIgnoreCase(model.getCourseExamStatus())) {

					String admissionId = String.valueOf(model.getAdmissionId());

					// Example with periodId 2: admission 7 fails variant 3 in its CIE and ESE rows
					// and passes variant 4, giving "7" to 1 and "7-2" to 1.
					studentATKTCvMap.put(admissionId, studentATKTCvMap.getOrDefault(admissionId, 0) + 1);

					if (studentATKTCvMap.containsKey(model.getAdmissionId() + "-" + periodId)) {
						studentATKTCvMap.put(model.getAdmissionId() + "-" + periodId,
								studentATKTCvMap.get(model.getAdmissionId() + "-" + periodId) + 1);
					} else {
						studentATKTCvMap.put(model.getAdmissionId() + "-" + periodId, 1);
					}
				}
			}
		}
		// Keys with exactly three underscore-separated parts add one to the plain admission count
		// when their third part is not this period; "7_x_1" raises "7" to 2 in the example. A
		// third part that is not a number throws NumberFormatException.
		for (String keyString : studentMappedInATKTMap.keySet()) {
			String[] split = keyString.split("_");
			if (null != split && split.length > 0 && split.length == 3) {
				Long prevPeriodId = Long.valueOf(split[2]);
				if (!prevPeriodId.equals(periodId)) {
					if (studentATKTCvMap.containsKey(split[0])) {
						studentATKTCvMap.put(split[0], studentATKTCvMap.get(split[0]) + 1);
					} else {
						studentATKTCvMap.put(split[0], 1);
					}
				}

			}
		}
		// Copies both counts to every row of the student; in the example each row of admission 7
		// gets subTypeCounter 1 and subListCount 2.
		for (MarksheetStudentLevelThreeModel model : studentModels) {
			if (studentATKTCvMap.containsKey(model.getAdmissionId() + "-" + periodId)) {
				model.setSubTypeCounter(studentATKTCvMap.get(model.getAdmissionId() + "-" + periodId));
			}
			if (studentATKTCvMap.containsKey(String.valueOf(model.getAdmissionId()))) {
				model.setSubListCount(studentATKTCvMap.get(String.valueOf(model.getAdmissionId())));
			}
		}
	}

	protected void backLogCountForRepeatStudents(Map<Long, Integer> studentATKTCount,
			List<MarksheetStudentLevelThreeModel> studentModels, Map<String, Boolean> studentMappedInATKTMap,
			Long periodId, Map<String, Boolean> studentMappedInATKTMap2) {
		List<String> list = new ArrayList<>();
		Map<String, Integer> studentATKTCvMap = new HashMap<>();
		// Same per-period counting as backLogCount, once per admission and course variant pair.
		for (MarksheetStudentLevelThreeModel model : studentModels) {
			if (!list.contains(model.getAdmissionId() + "-" + model.getCourseVariantId())) {
				list.add(model.getAdmissionId() + "-" + model.getCourseVariantId());
				if ("FAIL".equalsIgnoreCase(model.getCourseExamStatus())
						|| "ABSENT".equalsIgnoreCase(model.getCourseExamStatus())
						|| "DETAIN".equalsIgnoreCase(model.getCourseExamStatus())) {
					if (studentATKTCvMap.containsKey(model.getAdmissionId() + "-" + periodId)) {
						studentATKTCvMap.put(model.getAdmissionId() + "-" + periodId,
								studentATKTCvMap.get(model.getAdmissionId() + "-" + periodId) + 1);
					} else {
						studentATKTCvMap.put(model.getAdmissionId() + "-" + periodId, 1);
					}
				}
			}
		}
		// Here keys are split on "-" and only two-part keys count, so "7-3" adds one to the plain
		// count for admission 7; there is no period check.
		for (String keyString : studentMappedInATKTMap.keySet()) {
			String[] split = keyString.split("-");
			if (null != split && split.length > 0 && split.length == 2) {
				if (studentATKTCvMap.containsKey(split[0])) {
					studentATKTCvMap.put(split[0], studentATKTCvMap.get(split[0]) + 1);
				} else {
					studentATKTCvMap.put(split[0], 1);
				}
			}
		}
		for (MarksheetStudentLevelThreeModel model : studentModels) {
			if (studentATKTCvMap.containsKey(model.getAdmissionId() + "-" + periodId)) {
				model.setSubTypeCounter(studentATKTCvMap.get(model.getAdmissionId() + "-" + periodId));
			}
			if (studentATKTCvMap.containsKey(String.valueOf(model.getAdmissionId()))) {
				model.setSubListCount(studentATKTCvMap.get(String.valueOf(model.getAdmissionId())));
			}
		}
		// Keeps only rows whose admissionId-courseVariantId key appears in the second map and
		// removes the rest from the caller's list in place.
		List<MarksheetStudentLevelThreeModel> listOfStudents = studentModels.stream()
				.filter(model -> !studentMappedInATKTMap2
						.containsKey(model.getAdmissionId() + "-" + model.getCourseVariantId()))
				.collect(Collectors.toList());
		studentModels.removeAll(listOfStudents);
	}

	protected void setCPESumAndTotalMarksAndAbsentStatus(Map<Long, Double> cpeSumCount,
			List<MarksheetStudentLevelThreeModel> studentModels, Set<Long> admissionIds,
			Map<String, Long> studentTotalMarks) {
		for (MarksheetStudentLevelThreeModel model : studentModels) {

			// Uses the same admissionId_courseVariantId key that setTotalMarks writes.
			String key = model.getAdmissionId() + "_" + model.getCourseVariantId();
			if (studentTotalMarks.containsKey(key)) {
				model.setMethodSumMarks(studentTotalMarks.get(key));
			}
			// Absent wins over marks: a row whose method status or absent-dash status is the
			// ABSENT code shows "AB" and its method marks are cleared. The course sum copied above
			// was already computed, so it still includes those marks.
			if ((StringUtils.isNotBlank(model.getMethodAbsentDashStatus())
					&& ExamResultStatusEnum.ABSENT.toCodeName().equalsIgnoreCase(model.getMethodAbsentDashStatus()))
					|| ExamResultStatusEnum.ABSENT.toCodeName().equalsIgnoreCase(model.getMethodStatus())) {
				model.setPlanAbsentDashStatus("AB");
				model.setMethodLevelMarks(null);
			}
			// Checked after the absent test, so a row matching both ends with "DE".
			if (ExamResultStatusEnum.DETAIN.toCodeName().equalsIgnoreCase(model.getMethodStatus())) {
				model.setPlanAbsentDashStatus("DE");
				model.setMethodLevelMarks(null);
			}
		}
	}

	protected void setTotalMarks(List<MarksheetStudentLevelThreeModel> studentModels,
			Map<String, Long> studentTotalMarks, Map<String, Double> moderationMarkMap) {
		Map<String, Double> moderationFinalMap = new HashMap<>();
		// below loop sums the weightage marks grouped by theory and practical methods
		studentModels.stream().forEach(model1 -> {
			String moderationMarksKey1 = "";
			if (model1.getMethodName().contains("(TH)")) {
				moderationMarksKey1 = model1.getAdmissionId() + "-" + model1.getCourseVariantId() + "-TH";
			} else if (model1.getMethodName().contains("(PR)")) {
				moderationMarksKey1 = model1.getAdmissionId() + "-" + model1.getCourseVariantId() + "-PR";
			}
			// Example: admission 7, variant 3, CIE(TH) weightage 2.0 and ESE(TH) weightage 1.5
			// give "7-3-TH" = 3.5; rows with a null weightage add nothing.
			if (moderationFinalMap.containsKey(moderationMarksKey1) && model1.getExamEventWeightageTotal() != null) {
				moderationFinalMap.put(moderationMarksKey1,
						moderationFinalMap.get(moderationMarksKey1) + model1.getExamEventWeightageTotal());
			} else {
				if (model1.getExamEventWeightageTotal() != null) {
					moderationFinalMap.put(moderationMarksKey1, model1.getExamEventWeightageTotal());
				}
			}
			// Method level marks without moderation
			if (model1.getMethodTotalMarks() != null) {
				// Rounds half up, so 38.5 becomes 39.
				model1.setMethodLevelMarks(Math.round(model1.getMethodTotalMarks().doubleValue()));
			}

		});
		for (MarksheetStudentLevelThreeModel model : studentModels) {
			String moderationMarksKey = "";
			String moderationMarksKey2 = "";

			String key = model.getAdmissionId() + "_" + model.getCourseVariantId();
			moderationMarksKey = model.getAdmissionId() + "-" + model.getCourseVariantId() + "-TH";
			moderationMarksKey2 = model.getAdmissionId() + "-" + model.getCourseVariantId() + "-PR";
			// The theory sum goes to courseGraceMarks and the practical sum to
			// subTypeGradePointObtained on every row of the course, not just theory or practical
			// rows.
			if (moderationFinalMap.containsKey(moderationMarksKey)) {
				model.setCourseGraceMarks(moderationFinalMap.get(moderationMarksKey));
			}
			if (moderationFinalMap.containsKey(moderationMarksKey2)) {
				model.setSubTypeGradePointObtained(moderationFinalMap.get(moderationMarksKey2));
			}
			// sum of method level marks and weightage marks
			long totalMethodLevelMarks = (model.getMethodLevelMarks() != null ? model.getMethodLevelMarks() : 0)
					+ (model.getExamEventWeightageTotal() != null
							? Math.round(model.getExamEventWeightageTotal().doubleValue())
							: 0);

			// for the total course level Marks sum Marks and weightage marks
			if (studentTotalMarks.containsKey(key)) {
				// The caller's map accumulates across calls, so passing a map that already holds
				// sums adds to them.
				studentTotalMarks.put(key, studentTotalMarks.get(key) + totalMethodLevelMarks);

			} else {
				studentTotalMarks.put(key, totalMethodLevelMarks);
			}
		}
	}

	protected void getCarryForwardMarksMap(Set<String> carryForward, Set<Long> methodId,
			List<MarksheetStudentLevelThreeModel> studentModels, Set<Long> admissionId, Long periodId) {
		// Marks come from the ATKT event query for the given methods, admissions and period.
		List<NameValueModel> carryForwardMarkList = examinationResultDAO.findAllATKTEvent(methodId, admissionId,
				periodId);
		carryForwardMarkList.forEach(model -> {
			// The key joins the DAO row's id, period-year id and second id; rows match below only
			// when these equal the row's admission, course variant and evaluation method ids.
			carryForward.add(model.getId() + "-" + model.getPeriodYearId() + "-" + model.getSecondId());

		});

		// Marks each student course variant method as resit unless it has a carried forward event

		studentModels = studentModels.stream().map(model -> {
			// Only a match clears the resit flag; every other row, including all rows when the set
			// is empty, is set to resit. The rows are updated in place, so the caller sees the
			// flags even though the collected list is dropped.
			if (carryForward.contains(
					model.getAdmissionId() + "-" + model.getCourseVariantId() + "-" + model.getEvaluationMethodId())) {
				model.setWhetherResitInCourse(false);
			} else if (carryForward.isEmpty()) {
				model.setWhetherResitInCourse(true);
			} else {
				model.setWhetherResitInCourse(true);
			}

			return model;
		}).collect(Collectors.toList());
	}

	protected String getAcademiaLogo() {
		return ACADEMIA_DEFAULT_LOGO;
	}

	/**
	 * Uses the location's logo only when it syncs to a local path and that file exists; otherwise
	 * returns the default logo path.
	 */
	protected String getLogo(Long alId) {
		String logo = academyLocationService.getLogoByAcademyLocation(alId);
		String ACADEMIA_LOGO = getAcademiaLogo();
		String localPath = fileHandler.syncImageAzureToLocal(logo);
		if (localPath != null) {
			boolean isLocalFilePresent = fileHandler.isFileExists(localPath);
			if (isLocalFilePresent) {
				return localPath;
			} else {
				return ACADEMIA_LOGO;
			}
		} else {
			return ACADEMIA_LOGO;
		}

	}

	protected void setSerialNumber(List<MarksheetStudentLevelThreeModel> studentModels, Set<Long> admissionIdSet,
			Set<Long> courseVarientIdSet, Set<Long> methodIds) {

		// Rows must arrive grouped by admission: the counter rises only when the admission id
		// changes, so admissions 7, 7, 9, 7 get counters 1, 1, 2, 3.
		Integer j = 0;
		Long admissionIdForCount = null;
		for (MarksheetStudentLevelThreeModel model : studentModels) {

			// Ranks CIE(TH), ESE(TH), CIE(PR) and ESE(PR) as 1 to 4; any other method name keeps
			// its existing rank.
			if (StringUtils.equalsIgnoreCase(model.getMethodName(), CIE_TH)) {
				model.setPeriodRank(1);
			} else if (StringUtils.equalsIgnoreCase(model.getMethodName(), EXT_TH)) {
				model.setPeriodRank(2);
			} else if (StringUtils.equalsIgnoreCase(model.getMethodName(), CIE_PR)) {
				model.setPeriodRank(3);
			} else if (StringUtils.equalsIgnoreCase(model.getMethodName(), EXT_PR)) {
				model.setPeriodRank(4);
			}
			// A null admission id throws a NullPointerException on the longValue call.
			if (admissionIdForCount == null
					|| admissionIdForCount.longValue() != model.getAdmissionId().longValue()) {
				admissionIdForCount = model.getAdmissionId();
				model.setCounter(++j);
			} else {
				model.setCounter(j);
			}
			// Fills the caller's sets, which later serve as the admission and method ids passed to
			// getCarryForwardMarksMap.
			admissionIdSet.add(model.getAdmissionId());
			courseVarientIdSet.add(model.getCourseVariantId());
			methodIds.add(model.getEvaluationMethodId());
		}
	}
}
