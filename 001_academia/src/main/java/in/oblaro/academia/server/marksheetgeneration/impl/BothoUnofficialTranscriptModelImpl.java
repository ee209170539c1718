/*
 * Builds the data for an unofficial transcript: student header fields (graduation status,
 * completion dates, campus address, an optional signature image path) and one entry per program
 * holding its course rows split into ordered period slots. generalSetup fills the header from DAO
 * lookups, while academicHierarchyIteration walks the student's course records, keeps those that
 * match a supplied evaluation-plan object, and turns each into a row carrying period GPA,
 * classification remark and credit totals. Rows are then grouped by program code, sorted by period
 * start year and paper code, and placed into up to twenty period slots by their per-batch period
 * number. All working maps (period counters, credit totals, ranges) are local to one
 * academicHierarchyIteration call, so nothing is carried between students.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel.PastPeriodData;
import in.oblaro.academia.common.wsentity.WSPassingOutGridModel;
import in.oblaro.academia.server.dao.AcademyLocationAddressDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.FacultyDocumentDAO;
import in.oblaro.academia.server.dao.PassingOutDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseSpecialDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramCompletionDetailsDAO;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.BuzzProgramDetailModel;
import in.oblaro.academia.server.model.DegreeClassificationModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.DegreeClassificationBatchMappingService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BothoUnofficialTranscriptModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	@Autowired
	@Lazy
	private BatchDAO batchDAO;

	@Lazy
	@Autowired
	private FacultyDocumentDAO facultyDocumentDAO;

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	@Lazy
	@Autowired
	private PassingOutDAO passingOutDAO;

	@Autowired
	@Lazy
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Lazy
	@Autowired
	protected AcademyLocationAddressDAO academyLocationAddressDAO;

	@Autowired
	@Lazy
	private ProgramBatchStudentService ProgramBatchStudentService;

	@Lazy
	@Autowired
	private ProgramCompletionDetailsDAO programCompletionDetailsDAO;
	
	@Lazy
	@Autowired
	private ProgramBatchCourseSpecialDAO programBatchCourseSpecialDAO;

	
	/**
	 * Supplies the per-batch CGPA/SGPA ranges used both for each period's remark and for the
	 * overall classification.
	 */
	@Lazy
	@Autowired
	private DegreeClassificationBatchMappingService degreeClassificationBatchMappingService;

	/**
	 * Brings the stored signature image to a local path and checks whether that file exists.
	 */
	@Lazy
	@Autowired
	private FileHandler fileHandler;

	/**
	 * GRADUATE is written only for a passed-out record; every other case, including a missing
	 * record, gets IN_PROGRESS.
	 */
	private final static String GRADUATE = "Graduate";
	private final static String IN_PROGRESS = "In Progress";
	/**
	 * Root folder that the stored signature file code is appended to when building its path.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Case-insensitive, so a lower-case template code also selects this class; a null code gives
	 * false.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return StringUtils.equalsIgnoreCase(templateCode, "BOTHO_UNOFFICIAL_TRANSCRIPT");
	}

	/**
	 * academicHierarchyIteration also writes accumulated CGPA and earned credits onto
	 * completeReturn, so whichever of the two runs last decides those fields.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		setAwardedAndClearedDate(completeReturn, studentMarksheetModel);
		completeReturn.setExamResultStatus(getStudentStatus(studentMarksheetModel));
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setAccumulatedCGPA(studentMarksheetModel.getAccumulatedCGPA());
		completeReturn.setPeriodCreditSum(studentMarksheetModel.getAccumulatedPeriodObtainedCreditSum());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		// Skipping a null birth date leaves any value already on completeReturn in place instead
		// of clearing it.
		if (studentMarksheetModel.getBirthDate() != null) {
			completeReturn.setBirthDate(studentMarksheetModel.getBirthDate());
		}
		setAcademicLocationAddress(completeReturn, studentMarksheetModel);
		updateSignatureImg(completeReturn, studentMarksheetModel);
	}

	/**
	 * Copies the third parameter list through, and only when one of its values is YES looks up a
	 * signature image and stores its local path through setAadharNumber.
	 */
	private void updateSignatureImg(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		List<Map<String, String>> params = studentMarksheetModel.getThirdAdditionalParameterList();
		completeReturn.setThirdAdditionalParameterList(params);

		boolean hasYes = false;
		if (params != null) {
			// One case-insensitive YES in any map of the list is enough; null maps are skipped and
			// the labelled break stops both loops at once.
			outer: for (Map<String, String> map : params) {
				if (map != null) {
					// Check if the map contains any "YES" value
					for (String value : map.values()) {
						if ("YES".equalsIgnoreCase(value)) {
							hasYes = true;
							break outer; // Break out of the loop immediately

						}
					}
				}
			}
		}

		if (hasYes) {
			// Without a YES this lookup never runs and the aadhar field keeps whatever value it
			// already had.
			NameValueModel nameValueModel = facultyDocumentDAO.findDeputyProViceChancellorSignature();
			String signature = "";
			if (nameValueModel != null && nameValueModel.getCode() != null) {
				// The stored code is treated as a path relative to baseDir, e.g. baseDir "docs"
				// and code "sig.png" give "docs/sig.png" on a Unix-style separator.
				String registrarSignaturePath = baseDir + File.separator + nameValueModel.getCode();
				String registrarSignatureAcutalPath = fileHandler.syncImageAzureToLocal(registrarSignaturePath);
				File signatureFile = new File(registrarSignatureAcutalPath);
				// A missing file and any exception from the existence check end the same way: the
				// signature stays empty and only a log line is written.
				try {
					if (fileHandler.isFileExists(signatureFile)) {
						signature = registrarSignatureAcutalPath;
					} else {
						JOB_LOGGER.info("No Signature Mapped");
					}
				} catch (Exception e) {
					JOB_LOGGER.info("No Signature Mapped");
				}
			}
			// An empty path is stored as null rather than an empty string, so a YES without a
			// usable image still clears the field.
			completeReturn.setAadharNumber((!signature.trim().isEmpty() ? signature : null));
		}
	}

	/**
	 * Copies address, phone and website from the first address of type CRNT found for the
	 * student's academy location; other address types are ignored.
	 */
	public void setAcademicLocationAddress(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		List<AcademyLocationAddress> academyLocationAddress = academyLocationAddressDAO
				.findAllAddressByAcademyLocationId(studentMarksheetModel.getAcademyLocationId(), null);

		// A null or empty address list sets nothing, leaving those fields as they were.
		if (academyLocationAddress != null && academyLocationAddress.isEmpty() == false) {
			for (AcademyLocationAddress addresses : academyLocationAddress) {

				if (addresses.getAddress() != null) {
					String code = addresses.getAddress().getAddressType().getCode();

					if ("CRNT".equalsIgnoreCase(code)) {
						String addressText = addresses.getAddress().getAddressText();

						if (StringUtils.isEmpty(addressText) == false) {
							completeReturn.setAlAddress(addressText);
						}

						// Country code and number are joined with " - ", e.g. "+1" and "555" give
						// "+1 - 555"; with no country code only the number is used.
						StringBuffer phoneNoBuffer = new StringBuffer();

						String phoneCountryCode = addresses.getAddress().getPhoneCountryCode();
						if (phoneCountryCode != null && phoneCountryCode.isEmpty() == false) {
							phoneNoBuffer.append(phoneCountryCode + " - ");
						}

						String phoneNo = addresses.getAddress().getPhoneNo();
						if (StringUtils.isEmpty(phoneNo) == false) {
							phoneNoBuffer.append(phoneNo);
						}

						String finalphoneNoBuffer = phoneNoBuffer.toString();
						// Set only when something was appended, so a CRNT address with neither
						// part keeps the previous mobile number value.
						if (StringUtils.isEmpty(finalphoneNoBuffer) == false) {
							completeReturn.setStudentMobileNumber(finalphoneNoBuffer);
						}

						String websiteURL = addresses.getAddress().getWebsiteURL();
						if (StringUtils.isEmpty(websiteURL) == false) {
							completeReturn.setWebURL(websiteURL);
						}
						// Stops at the first CRNT address even if later ones carry more details.
						break;
					}

				}
			}
		}
	}

	/**
	 * Completion details are looked up by person and setup batch; the detail's date goes to
	 * dateResubmitted and its till-date to dateSubmitted, each only when non-null.
	 */
	private void setAwardedAndClearedDate(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		NameValueModel completionDetail = programCompletionDetailsDAO.findCompletionDetails(
				studentMarksheetModel.getPersonId(), studentMarksheetModel.getSetupBatchId());

		if (completionDetail != null) {
			if (completionDetail.getDate() != null) {
				completeReturn.setDateResubmitted(completionDetail.getDate());
			}
			if (completionDetail.getTillDate() != null) {
				completeReturn.setDateSubmitted(completionDetail.getTillDate());
			}
		}
	}

	/**
	 * Graduate requires a passing-out record for this batch, program and student whose status is
	 * PASSED_OUT; null record or null status both give In Progress.
	 */
	private String getStudentStatus(StudentMarksheetModel studentMarksheetModel) {

		WSPassingOutGridModel passingOutStatus = passingOutDAO.findPassingOutStatus(
				studentMarksheetModel.getSetupBatchId(), studentMarksheetModel.getProgramId(),
				studentMarksheetModel.getStudentId());
		String status;
		if (passingOutStatus != null && passingOutStatus.getStatus() != null
				&& PassingOutStatus.PASSED_OUT.equals(passingOutStatus.getStatus())) {
			status = GRADUATE;
		} else {
			status = IN_PROGRESS;

		}
		return status;
	}

	/**
	 * Turns matched course records into transcript rows, derives credit totals and the overall
	 * classification, and groups the rows per program into period slots.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableLevelInMarksheet) {

		List<CourseMarksheetModel> courseMarksheetModelList = studentMarksheetModel.getCourseMarksheetModels();
		int size = courseMarksheetModelList.size();
		Map<Long, Long> periodBatchIdMap = new HashMap<>();
		Set<Long> batchIds = new HashSet<>();
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(size);

		// A period seen under several batches keeps the batch of the last course record for it,
		// which then decides which ranges its remark comes from.
		if (!CollectionUtils.isEmpty(courseMarksheetModelList)) {
			for (CourseMarksheetModel courseMarksheetModel : courseMarksheetModelList) {
				periodBatchIdMap.put(courseMarksheetModel.getPeriodId(), courseMarksheetModel.getBatchId());
				batchIds.add(courseMarksheetModel.getBatchId());
			}
		}

		// Ranges are fetched once for all batches of the student rather than per course.
		Map<Long, List<DegreeClassificationModel>> rangeMap = degreeClassificationBatchMappingService
				.findAllDegreeClassificationByBatchIds(batchIds);
		Map<String, AtomicInteger> periodCounterMap = new HashMap<>();
		// Indexes past-period data by period id, attaching each period's SGPA remark on the way.
		Map<Long, PastPeriodData> pastPeriodDataMap = getPeriodMap(studentMarksheetModel, rangeMap, periodBatchIdMap);
		// Keyed by program, admission and batch, see getPbsMapKey.
		Map<String, BuzzProgramDetailModel> pbsMap = getPBSMap(batchIds, completeReturn.getStudentId());

		// Map to store aggregated credits for each period
		Map<String, Float> periodCreditsMap = getPeriodCreditsMap(studentMarksheetModel);
		// Each pairing of a course record with a matching evaluation-plan object yields one row,
		// so a course with no match is left off and a course matching two objects appears twice.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			objects.forEach(object -> {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
						courseLevelParsing(sortPlanList, courseMarksheetData, pastPeriodDataMap, pbsMap,
								periodCounterMap, completeReturn, periodCreditsMap);
					}
				}
			});
		});
		
		// Only positive period totals count, e.g. {"4_10": 18, "5_10": 0} gives 18; this
		// overwrites the per-period total courseLevelParsing wrote while looping.
		float totalCredits = periodCreditsMap.values().stream()
				.filter(v -> v > 0f)
				.reduce(0f, Float::sum);

		completeReturn.setTotalEarnedCredits(totalCredits);
		// Overall classification uses the setup batch's DEGREE_AUDIT_REPORT ranges, inclusive at
		// both ends, e.g. CGPA 3.5 falls in 3.0 to 3.59; at a shared boundary the first listed
		// range wins.
		List<DegreeClassificationModel> cgpaRangeList = rangeMap.get(studentMarksheetModel.getSetupBatchId());
		if (!CollectionUtils.isEmpty(cgpaRangeList)) {
			List<DegreeClassificationModel> rangeList = cgpaRangeList.stream().filter(
					model -> "DEGREE_AUDIT_REPORT".equalsIgnoreCase(model.getDegreeClassificationType()))
					.collect(Collectors.toList());
			for (DegreeClassificationModel rangeModel : rangeList) {
				if ((completeReturn.getAccumulatedCGPA() >= rangeModel.getCGPAOrPercentageRangeFrom())
						&& (completeReturn.getAccumulatedCGPA() <= rangeModel.getCGPAOrPercentageRangeTo())) {
					completeReturn.setSpecialization(rangeModel.getRemarks()); // No need to continue checking other
																				// ranges
					break;
				}

			}
		}

		List<MarksheetStudentLevelThreeModel> programWiseLevelThreeList = new ArrayList<>(size);
		// groupingBy rejects a null key, so every row needs a program code, and the resulting map
		// has no defined order, so programs are not kept in input order.
		Map<String, List<MarksheetStudentLevelThreeModel>> groupByProgramCode 
		= sortPlanList.stream().collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getProgramCode));
		for(String programCode : groupByProgramCode.keySet()) {
			List<MarksheetStudentLevelThreeModel> courseLevelDataList = groupByProgramCode.get(programCode);
			// The first row of each program doubles as the program-level carrier and also appears
			// inside its own sorted list.
			MarksheetStudentLevelThreeModel programLevelModel = courseLevelDataList.get(0);
			List<MarksheetStudentLevelThreeModel> sortedList = sortListByCourseSeq(courseLevelDataList);
			programLevelModel.setYearWiseMarksheetModel(sortedList);
			// A fresh TreeMap per program keeps period slots of different programs apart.
			TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord = new TreeMap<>();
			transcriptPeriodWiseSetup(periodWiseRecord, programLevelModel);
			programWiseLevelThreeList.add(programLevelModel);
		}			
		
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		completeReturn.setMarksheetStudentLevelThreeModels(programWiseLevelThreeList);
	}

	/**
	 * Sums credits per period and admission, keyed "periodId_admissionId", e.g. "4_10";
	 * courseLevelParsing reads the same key back.
	 */
	private Map<String, Float> getPeriodCreditsMap(StudentMarksheetModel studentMarksheetModel) {
		if(studentMarksheetModel == null || CollectionUtils.isEmpty(studentMarksheetModel.getCourseMarksheetModels())) {
			// The empty map is immutable; later lookups on it return null and the positive-only
			// sum gives 0.
			return Collections.emptyMap();
		}
		Map<String, Float> returnMap = new HashMap<>();
		List<CourseMarksheetModel> objects = studentMarksheetModel.getCourseMarksheetModels();

		for (CourseMarksheetModel cms : studentMarksheetModel.getCourseMarksheetModels()) {
		    if (cms == null) {
		        continue;
		    }

		    // The inner loop runs over the same list, so a course is added once for every entry
		    // that matches it, itself included.
		    for (CourseMarksheetModel evaluationPlanMarksheetData : objects) {

		        if (!objectDataCheck(cms, evaluationPlanMarksheetData)) {
		            continue;
		        }

		        Long periodId = cms.getPeriodId();
		        Long admissionId = cms.getAdmissionId();

		        // Records without a period or admission id cannot form a key and add nothing.
		        if (periodId == null || admissionId == null) {
		            continue;
		        }

		        float obtained = safeFloat(cms.getObtainedCredits());
		        float offered = safeFloat(cms.getCreditsOffered());

		        // A grade of M adds the offered credits on top of the obtained ones, e.g. obtained
		        // 0 and offered 3 add 3; null credits count as 0.
		        float creditsToAdd = obtained;
		        if ("M".equalsIgnoreCase(cms.getGrade())) {
		            creditsToAdd += offered;
		        }

		        String key = periodId + "_" + admissionId;
		        returnMap.put(key, returnMap.getOrDefault(key, 0f) + creditsToAdd);
		    }
		}

		return returnMap;
	}

	private float safeFloat(Float value) {
		return value == null ? 0f : value;
	}

	/**
	 * Evaluation plan ids must be non-null and equal; period and course variant are compared with
	 * equals on the first argument, so those must be non-null on courseMarksheetData.
	 */
	private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData,
			CourseMarksheetModel evaluationPlanMarksheetData) {

		return courseMarksheetData.getEvaluationPlanId() != null
				&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
				&& courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
				&& courseMarksheetData.getPeriodId().equals(evaluationPlanMarksheetData.getPeriodId())
				&& courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
	}

	/**
	 * Builds one transcript row from a course record, pulling batch details from pbsMap and period
	 * figures from pastPeriodDataMap, and appends it to sortPlanList.
	 */
	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
			CourseMarksheetModel courseMarksheetData, Map<Long, PastPeriodData> pastPeriodDataMap,
			Map<String, BuzzProgramDetailModel> pbsMap, Map<String, AtomicInteger> periodCounterMap,
			MarksheetForOtherAndAcademicBothListModel completeReturn, Map<String, Float> periodCreditsMap) {
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

		// batchKey and periodKey feed the period counter, while periodKeyNew matches the key
		// format of the period credits map.
		String batchKey = String.valueOf(courseMarksheetData.getBatchId());
		String periodKey = batchKey + "_" + courseMarksheetData.getPeriodId();
		String periodKeyNew = courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getAdmissionId();

		AtomicInteger counter = getOrCreateCounter(periodCounterMap, batchKey, periodKey);
		// Each period keeps its own counter, fixed at the number of distinct periods of its batch
		// seen when that period first appeared in the loop.
		marksheetStudentLevelThreeModel.setProgramPeriodSeq(counter.get());

		marksheetStudentLevelThreeModel.setProgram(courseMarksheetData.getProgramName());
		marksheetStudentLevelThreeModel.setProgramCode(courseMarksheetData.getProgramCode());

		// Without a matching program-admission-batch entry, batch start date, admission code and
		// level stay unset; a null NQF level also leaves the level unset.
		String key = getPbsMapKey(courseMarksheetData);
		if (pbsMap.containsKey(key)) {
			marksheetStudentLevelThreeModel.setBatchStartDate(pbsMap.get(key).getBatchStartDate());
			marksheetStudentLevelThreeModel.setAdmissionCode(pbsMap.get(key).getAdmissionCode());
			if (pbsMap.get(key).getNqfLevel() != null) {
				marksheetStudentLevelThreeModel.setLevelName(pbsMap.get(key).getNqfLevel());
			}
		}
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());

		// Each row with period data overwrites completeReturn's earned credits, CGPA and total
		// credits, so the last such row processed decides them until the totals are recomputed
		// after the loop.
		PastPeriodData periodData = pastPeriodDataMap.get(courseMarksheetData.getPeriodId());
		if (periodData != null) {
			marksheetStudentLevelThreeModel.setPeriodStatus(periodData.getHallticket());
			marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
			// The accumulated CGPA reaches the float field by way of its string form.
			marksheetStudentLevelThreeModel.setCpa(Float.parseFloat(String.valueOf(periodData.getAccumulatedCGPA())));
			// Null when no credits were summed for this period and admission.
			marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedCreditSum(periodCreditsMap.get(periodKeyNew));
			marksheetStudentLevelThreeModel.setConductedDate(periodData.getProgramPeriodStart());
			marksheetStudentLevelThreeModel.setExitDate(periodData.getProgramPeriodEnd());
			marksheetStudentLevelThreeModel.setAccumulatedPeriodCreditSum(courseMarksheetData.getCreditsOffered());
			completeReturn.setTotalEarnedCredits(periodData.getAccumulatedPeriodObtainedCreditSum());
			completeReturn.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
			completeReturn.setTotalCredits(periodData.getAccumulatedCreditSum());

		}

		marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
		marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
		// Accumulated credit sum is the offered credits, falling back to obtained when offered is
		// null or zero, e.g. offered 0 and obtained 3 give 3.
		marksheetStudentLevelThreeModel.setAccumulatedCreditSum(courseMarksheetData.getCreditsOffered());

		if ((courseMarksheetData.getCreditsOffered() == null || courseMarksheetData.getCreditsOffered() == 0)
				&& courseMarksheetData.getObtainedCredits() != null) {
			marksheetStudentLevelThreeModel.setAccumulatedCreditSum(courseMarksheetData.getObtainedCredits());
		}
		
		// For grade M the two figures swap: credits show the offered value and the sum shows the
		// obtained value, overriding the fallback above.
		if ("M".equalsIgnoreCase(courseMarksheetData.getGrade())) {
			marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getCreditsOffered());
			marksheetStudentLevelThreeModel.setAccumulatedCreditSum(courseMarksheetData.getObtainedCredits());
		}
		// A null absent status is shown as PRESENT.
		if (courseMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		}

		sortPlanList.add(marksheetStudentLevelThreeModel);

	}

	/**
	 * Any null id appears as the text null in the key, e.g. "12_null_7".
	 */
	private String getPbsMapKey(CourseMarksheetModel courseMarksheetData) {
		return (courseMarksheetData.getProgramId()) + "_" + courseMarksheetData.getAdmissionId() + "_"
				+ courseMarksheetData.getBatchId();
	}

	private Map<String, BuzzProgramDetailModel> getPBSMap(Collection<Long> batchIds, Long studentId) {

		return ProgramBatchStudentService.findPBSDetailByStudentId(batchIds, studentId);
	}

	// One counter is shared per batch; it advances each time a new period of that batch is seen
	private AtomicInteger getOrCreateCounter(Map<String, AtomicInteger> periodCounterMap, String batchKey,
			String periodKey) {

		// Worked example for batch 7: a course in period 3 finds the map empty, so a batch counter
		// starting at 1 is stored under "7" and a period counter at 1 under "7_3". A later course
		// in period 5 finds "7" but not "7_5", so the batch counter goes to 2 and a period counter
		// at 2 is stored under "7_5". Another period 3 course then gets the "7_3" counter, still 1.
		if (periodCounterMap.isEmpty()
				|| (!periodCounterMap.containsKey(periodKey) && !periodCounterMap.containsKey(batchKey))) {
			AtomicInteger newCounter = new AtomicInteger(1);
			periodCounterMap.put(periodKey, newCounter);
			periodCounterMap.put(batchKey, new AtomicInteger(1));
			return newCounter;
		}
		if (periodCounterMap.containsKey(batchKey)) {
			AtomicInteger existingCounter = periodCounterMap.get(batchKey);
			if (!periodCounterMap.containsKey(periodKey)) {
				periodCounterMap.put(periodKey, new AtomicInteger(existingCounter.incrementAndGet()));
			}
			return periodCounterMap.get(periodKey);
		}
		return periodCounterMap.get(periodKey);
	}

	/**
	 * Sets each past period's remark in place, then indexes it by period id; a later entry with
	 * the same id replaces an earlier one.
	 */
	private Map<Long, PastPeriodData> getPeriodMap(StudentMarksheetModel studentMarksheetModel,
			Map<Long, List<DegreeClassificationModel>> rangeMap, Map<Long, Long> periodBatchIdMap) {

		Map<Long, PastPeriodData> periodMap = new HashMap<>();
		for (PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {

			Long periodId = pastPeriodData.getPeriodId();
			setDegreeClassificationRemark(rangeMap, periodBatchIdMap, pastPeriodData, periodId);
			periodMap.put(periodId, pastPeriodData);
		}
		return periodMap;
	}

	private void setDegreeClassificationRemark(Map<Long, List<DegreeClassificationModel>> rangeMap, Map<Long, Long> periodBatchIdMap, PastPeriodData pastPeriodData, Long periodId) {
		// The period's batch comes from the course records, so a period with no course has no
		// batch to pick ranges from.
		Long batchId = periodBatchIdMap.get(periodId);
		List<DegreeClassificationModel> allRangeList = rangeMap.get(batchId);
		if (!CollectionUtils.isEmpty(allRangeList)) {
			// Period remarks use DEGREE_CERTIFICATE ranges against the period SGPA, inclusive at
			// both ends, e.g. SGPA 3.2 falls in 3.0 to 3.49; the first matching range's remark is
			// kept in the hallticket field.
			List<DegreeClassificationModel> rangeList = rangeMap.get(batchId).stream().filter(
					model -> "DEGREE_CERTIFICATE".equalsIgnoreCase(model.getDegreeClassificationType())).collect(Collectors.toList());
			for (DegreeClassificationModel rangeModel : rangeList) {
				if ((pastPeriodData.getSgpa() >= rangeModel.getCGPAOrPercentageRangeFrom())
						&& (pastPeriodData.getSgpa() <= rangeModel.getCGPAOrPercentageRangeTo())) {
					pastPeriodData.setHallticket(rangeModel.getRemarks()); // No need to continue checking other
																			// ranges
					break;
				}

			}
		}
	}

	/**
	 * Sorts by the year of the period start only, rows without a start last, then by paper code
	 * print name; e.g. 2021 rows precede 2022 rows, and within one year "ACC101" precedes
	 * "BUS200".
	 */
	private List<MarksheetStudentLevelThreeModel> sortListByCourseSeq(List<MarksheetStudentLevelThreeModel>list){
		Comparator<MarksheetStudentLevelThreeModel> programPeriodStartSorting=(obj1,obj2)->{
			if(obj1.getProgramPeriodStart()==null && obj2.getProgramPeriodStart()==null) {
				return 0;
			}
			if(obj1.getProgramPeriodStart() == null) {
				return 1;
			}
			if(obj2.getProgramPeriodStart() == null) {
				return -1;
			}
			int year1 = obj1.getProgramPeriodStart().getYear();
			int year2 = obj2.getProgramPeriodStart().getYear();
			return Integer.compare(year1, year2);
		};
		// Here a missing paper code sorts first, unlike a missing start date above.
		Comparator<MarksheetStudentLevelThreeModel> paperCodePrintNameSorting=(obj1,obj2)->{
			if(obj1.getPaperCodePrintName()!=null && obj2.getPaperCodePrintName()==null) {
				return 1;
			}
			else if(obj1.getPaperCodePrintName()==null && obj2.getPaperCodePrintName()!=null) {
				return -1;
			}
			else if(obj1.getPaperCodePrintName()==null && obj2.getPaperCodePrintName()==null) {
				return 0;
			}else {
				return obj1.getPaperCodePrintName().compareTo(obj2.getPaperCodePrintName());
			}
			
		};
		
		// The stream sort is stable and returns a new list, so rows equal on both keys keep their
		// input order.
		return list.stream().sorted(programPeriodStartSorting.thenComparing(paperCodePrintNameSorting)).collect(Collectors.toList());
	}

	/**
	 * Buckets the program's sorted rows by period sequence into the ascending TreeMap, then fills
	 * the period slots; rows with a null sequence are dropped.
	 */
	public void transcriptPeriodWiseSetup(
			TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetStudentLevelThreeModel programLevelModel) {
		List<MarksheetStudentLevelThreeModel> list = null;
		for (MarksheetStudentLevelThreeModel model : programLevelModel.getYearWiseMarksheetModel()) {
			if (model.getProgramPeriodSeq() != null) {

				// A bucket is created on a sequence's first row and reused afterwards, so row
				// order inside each bucket follows the sorted list.
				if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {
					list = new ArrayList<>();
					list.add(model);
					periodWiseRecord.put(model.getProgramPeriodSeq(), list);
				} else {
					List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
					oldList.add(model);
				}
			}
		}
		setPeriodRecordsForTranscript(periodWiseRecord, programLevelModel);
	}
	
	/**
	 * Assigns buckets to slots by ascending sequence, not by the sequence value: keys 1, 2 and 4
	 * fill slots one, two and three.
	 */
	private void setPeriodRecordsForTranscript(
			TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetStudentLevelThreeModel programLevelModel) {
		boolean status1 = true;
		boolean status2 = true;
		boolean status3 = true;
		boolean status4 = true;
		boolean status5 = true;
		boolean status6 = true;
		boolean status7 = true;
		boolean status8 = true;
		boolean status9 = true;
		boolean status10 = true;
		boolean status11 = true;
		boolean status12 = true;
		boolean status13 = true;
		boolean status14 = true;
		boolean status15 = true;
		boolean status16 = true;
		boolean status17 = true;
		boolean status18 = true;
		boolean status19 = true;
		boolean status20 = true;
		// Each pass fills the first slot whose flag is still true and clears that flag; buckets
		// beyond the twentieth are not assigned.
		for (Map.Entry<Integer, List<MarksheetStudentLevelThreeModel>> periodKey : periodWiseRecord.entrySet()) {
			if (status1) {
				programLevelModel.setPeriodOneData(periodWiseRecord.get(periodKey.getKey()));
				status1 = false;
			} else if (status2) {
				programLevelModel.setPeriodTwoData(periodWiseRecord.get(periodKey.getKey()));
				status2 = false;
			} else if (status3) {
				programLevelModel.setPeriodThreeData(periodWiseRecord.get(periodKey.getKey()));
				status3 = false;
			} else if (status4) {
				programLevelModel.setPeriodFourData(periodWiseRecord.get(periodKey.getKey()));
				status4 = false;
			} else if (status5) {
				programLevelModel.setPeriodFiveData(periodWiseRecord.get(periodKey.getKey()));
				status5 = false;
			} else if (status6) {
				programLevelModel.setPeriodSixData(periodWiseRecord.get(periodKey.getKey()));
				status6 = false;
			} else if (status7) {
				programLevelModel.setPeriodSevenData(periodWiseRecord.get(periodKey.getKey()));
				status7 = false;
			} else if (status8) {
				programLevelModel.setPeriodEightData(periodWiseRecord.get(periodKey.getKey()));
				status8 = false;
			} else if (status9) {
				programLevelModel.setPeriodNineData(periodWiseRecord.get(periodKey.getKey()));
				status9 = false;
			} else if (status10) {
				programLevelModel.setPeriodTenData(periodWiseRecord.get(periodKey.getKey()));
				status10 = false;
			} else if (status11) {
				programLevelModel.setPeriodElevenData(periodWiseRecord.get(periodKey.getKey()));
				status11 = false;
			} else if (status12) {
				programLevelModel.setPeriodTwelveData(periodWiseRecord.get(periodKey.getKey()));
				status12 = false;
			} else if (status13) {
				programLevelModel.setPeriodThirteenData(periodWiseRecord.get(periodKey.getKey()));
				status13 = false;
			} else if (status14) {
				programLevelModel.setPeriodFourteenData(periodWiseRecord.get(periodKey.getKey()));
				status14 = false;
			} else if (status15) {
				programLevelModel.setPeriodFifteenData(periodWiseRecord.get(periodKey.getKey()));
				status15 = false;
			} else if (status16) {
				programLevelModel.setPeriodSixteenData(periodWiseRecord.get(periodKey.getKey()));
				status16 = false;
			} else if (status17) {
				programLevelModel.setPeriodSeventeenData(periodWiseRecord.get(periodKey.getKey()));
				status17 = false;
			} else if (status18) {
				programLevelModel.setPeriodEightteenData(periodWiseRecord.get(periodKey.getKey()));
				status18 = false;
			} else if (status19) {
				programLevelModel.setPeriodNineteenData(periodWiseRecord.get(periodKey.getKey()));
				status19 = false;
			} else if (status20) {
				programLevelModel.setPeriodTwentyData(periodWiseRecord.get(periodKey.getKey()));
				status20 = false;
			}
		}
	}

	/**
	 * Period slots for this template are filled per program in transcriptPeriodWiseSetup, so this
	 * override leaves both arguments untouched.
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {

	}

}
