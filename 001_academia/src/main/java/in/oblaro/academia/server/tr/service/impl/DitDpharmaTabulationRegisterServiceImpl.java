/*
 * Builds the tabulation register model reported under service name
 * ditDpharmaTabulationRegisterService and template DIT_DPHARM_TR. getTabulationRegisterModel picks
 * the admissions to include and loads marksheet rows from the rank DAO. It then decorates those
 * rows in place with per-admission obtained and maximum mark totals, a count of failed or absent
 * courses, a sort by admission code, a serial number per student and the mother's name. The
 * decorated rows and the set of admission ids are returned together in one model. The sort must
 * run before the numbering, because serial numbers follow row order.
 */
package in.oblaro.academia.server.tr.service.impl;

import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("ditDpharmaTabulationRegisterService")
public class DitDpharmaTabulationRegisterServiceImpl extends DITCommonTabulationRegisterService {
	
	@Override
	public String getServiceName() {
		return "ditDpharmaTabulationRegisterService";
	}

	@Override
	public String getTemplateCode() {
		return "DIT_DPHARM_TR";
	}
	
	@Autowired
	@Qualifier("markSheetDAO")@Lazy
	private MarkSheetDAO markSheetDAO;
	@Autowired @Lazy
	private ExaminationResultService examinationResultService;
	@Autowired @Lazy
	private StudentDAO studentDAO;
	
	@Override
	public MarksheetForOtherAndAcademicBothListModel getTabulationRegisterModel(Long programId, Long batchId, Long periodId, Long admissionId, String evaluationGroupCode, Long evaluationGroupId) {
		// Filled by sortedListCounterByStudentCode with student id to serial number, kept in
		// insertion order.
		Map<Long, Integer> courseIdListMap = new LinkedHashMap<>();
		Set<Long> admissionIdSet=new HashSet<>();
		List<Long> studentIds = new ArrayList<>();
		Set<Long> periodIds= new HashSet<>();
		
		Map<Long, Integer> studentATKTCount = new HashMap<>();
		
		// The single requested period is wrapped in a set because the equivalent-event lookup
		// takes a collection of periods.
		periodIds.add(periodId);
		
		MarksheetForOtherAndAcademicBothListModel academicBothListModel= new MarksheetForOtherAndAcademicBothListModel();
		// Empty when neither an evaluation group nor an admission id is given; see
		// getAdmissionListByEvaluationGroup.
		List<Long> evaluationGroupAdmissionList = getAdmissionListByEvaluationGroup(programId, batchId, evaluationGroupId, admissionId);
		// Fetch all marksheet data from the db table
		List<MarksheetStudentLevelThreeModel> studentModels= evaluationPlanLevelTwoRankDAO
				.generateTabulationRegisterForDIT(programId, batchId, periodId, evaluationGroupAdmissionList, false, null);
		
		// Keys: "<admissionId>" holds obtained marks summed over courses;
		// "<admissionId>-<courseVariantId>" holds one course's marks and marks that course as
		// counted; "<admissionId>- maxMarks" holds summed maximum marks. Example for admission 7:
		// course 11 with 40 of 100, a second row for course 11, then course 12 with 30 of 50 gives
		// "7"=70, "7-11"=40, "7-12"=30 and "7- maxMarks"=150.
		Map<String, Double> totalMarksMap = new HashMap<>(); 
		
		studentModels.forEach(model ->{
			// Rows without obtained marks add nothing to the totals but still reach the admission
			// and student collections below.
			if (model.getTypeMarksObtained() != null) {
				if (totalMarksMap.containsKey(String.valueOf(model.getAdmissionId()))) {
					// Only the first row for a given admission and course variant is added, so
					// repeated rows for one course are not counted twice.
					if (!totalMarksMap.containsKey(model.getAdmissionId()+"-"+model.getCourseVariantId())) {
						Double typeTotalMarks = totalMarksMap.get(String.valueOf(model.getAdmissionId()));
						totalMarksMap.put(String.valueOf(model.getAdmissionId()), typeTotalMarks+model.getTypeMarksObtained());
						// Maintaining course wise obtained marks
						totalMarksMap.put(model.getAdmissionId()+"-"+model.getCourseVariantId(), model.getTypeMarksObtained());
						// Maintaining total max marks
						totalMarksMap.put(model.getAdmissionId() + "- maxMarks", totalMarksMap.get(String.valueOf(model.getAdmissionId() + "- maxMarks"))
								+ model.getEventTotalMarks());
					}
				}else {
					totalMarksMap.put(String.valueOf(model.getAdmissionId()), model.getTypeMarksObtained());
					// Maintaining course wise obtained marks
					totalMarksMap.put(model.getAdmissionId()+"-"+model.getCourseVariantId(), model.getTypeMarksObtained());
					// Maintaining total max marks
					totalMarksMap.put(model.getAdmissionId() + "- maxMarks",model.getEventTotalMarks());
				}
			}
			// admissionIdSet removes duplicates, while studentIds gets one entry per row,
			// duplicates included.
			admissionIdSet.add(model.getAdmissionId());
			studentIds.add(model.getStudentId());
		});

		Map<String, Boolean> studentMappedInATKTMap = examinationResultService
				.whetherEquivalentEventInCourseForDit(admissionIdSet, null, periodIds);
			
			backLogCount(studentATKTCount, studentModels, studentMappedInATKTMap);

		// Sorting before numbering matters, because sortedListCounterByStudentCode hands out
		// serial numbers in the order the rows appear.
		sortListByStudntid(studentModels);
		
		sortedListCounterByStudentCode(studentModels, courseIdListMap);
		
		academicBothListModel.setProgramGroup(evaluationGroupCode);
		
		Map<Long, String> mother = getMotherNameMap(studentIds);
		for (MarksheetStudentLevelThreeModel model : studentModels) {
			if (mother.containsKey(model.getStudentId())) {
				model.setMotherName(mother.get(model.getStudentId()));
			}
			// Every row of an admission gets the same admission-level totals, replacing its own
			// typeTotalMarks and eventTotalMarks. Admissions that had no obtained marks keep their
			// row values.
			if(totalMarksMap.containsKey(model.getAdmissionId().toString())) {
				model.setTypeTotalMarks(totalMarksMap.get(String.valueOf(model.getAdmissionId())));
				model.setEventTotalMarks(totalMarksMap.get(String.valueOf(model.getAdmissionId() + "- maxMarks")));
			}
		}
		
		academicBothListModel.setMarksheetStudentLevelThreeModels(studentModels);
		academicBothListModel.setAdmissionIds(admissionIdSet);
		
		return academicBothListModel;
	}
	
	/**
	 * Counts distinct failed or absent courses per admission and writes the count to
	 * subTypeCounter on every row of that admission; rows of admissions with no such course keep
	 * their existing counter. Example: FAIL in course 11, ABSENT in course 12 and FAIL again in
	 * course 11 for admission 7 gives the set {"7-11","7-12"} and a count of 2.
	 */
	private void backLogCount(Map<Long, Integer> studentATKTCount,
			List<MarksheetStudentLevelThreeModel> studentModels, Map<String, Boolean> studentMappedInATKTMap) {

		Map<Long, Set<String>> failMap = new HashMap<Long, Set<String>>();

		// collect failed or absent courses per admission
		for (MarksheetStudentLevelThreeModel model : studentModels) {
			// Result names are compared ignoring case, and a null name matches neither.
			if ("FAIL".equalsIgnoreCase(model.getMethodConName())
					|| "ABSENT".equalsIgnoreCase(model.getMethodConName())) {
				if (failMap.containsKey(model.getAdmissionId())) {
					Set<String> set = failMap.get(model.getAdmissionId());
					set.add(model.getAdmissionId() + "-" + model.getCourseVariantId());
					failMap.put(model.getAdmissionId(), set);
				} else {
					Set<String> set = new HashSet<String>();
					set.add(model.getAdmissionId() + "-" + model.getCourseVariantId());
					failMap.put(model.getAdmissionId(), set);
				}
			}
		}

		// set the failed course count on each model
		for (MarksheetStudentLevelThreeModel model : studentModels) {
			if (failMap.containsKey(model.getAdmissionId())) {
				model.setSubTypeCounter(failMap.get(model.getAdmissionId()).size());
			}
		}
	}
	
	/**
	 * With an evaluationGroupId, returns the ids of group records whose secondValue is not blank,
	 * or an empty list if there are none. Without one, returns just admissionId, or an empty list
	 * when that is null too.
	 */
	List<Long> getAdmissionListByEvaluationGroup(Long programId, Long batchId, Long evaluationGroupId, Long admissionId) {
		List<Long> evaluationGroupAdmissionList = new ArrayList<>(0);
		if (evaluationGroupId != null) {
			List<NameValueModel> groupList = examinationResultDAO.findAllAssessmentGroupMarksheetByCriteria(evaluationGroupId, programId, batchId, admissionId);
			if (groupList != null && !groupList.isEmpty()) {
				evaluationGroupAdmissionList = groupList.stream()
						.filter(model -> StringUtils.isNotBlank(model.getSecondValue()))
						.map(NameValueModel::getId).collect(Collectors.toList());
			}
		} else if (admissionId != null) {
			evaluationGroupAdmissionList.add(admissionId);
		}
		return evaluationGroupAdmissionList;
	}
	
	/**
	 * Orders rows by admission code ascending, with null codes last. List.sort is stable, so rows
	 * sharing a code keep their DAO order.
	 */
	private void sortListByStudntid(List<MarksheetStudentLevelThreeModel> sortPlanList) {
		sortPlanList.sort((object1, object2) -> {
			if (object1.getAdmissionCode() != null && object2.getAdmissionCode() != null)
				return object1.getAdmissionCode().compareTo(object2.getAdmissionCode());
			else if (object1.getAdmissionCode() == null && object2.getAdmissionCode() != null)
				return 1;
			else if (object1.getAdmissionCode() != null && object2.getAdmissionCode() == null)
				return -1;
			else
				return 0;
		});
	}
	
	

	/**
	 * Numbers students from 1 in current row order. It takes the first row of each distinct
	 * student code, keys its number by that row's student id, then copies the number onto every
	 * row with that student id. Example: sorted codes A, A, B give 1 to A's student id and 2 to
	 * B's.
	 */
	private void sortedListCounterByStudentCode(List<MarksheetStudentLevelThreeModel> studentModels, Map<Long, Integer> courseIdListMap) {
		List<MarksheetStudentLevelThreeModel> dummyList = new ArrayList<>(studentModels);
		AtomicInteger counter = new AtomicInteger(1);
		dummyList.stream().filter(distinctByKey(model1 -> model1.getStudentCode())).collect(Collectors.toList()).forEach(m -> {
			Integer integer = courseIdListMap.put(m.getStudentId(), counter.getAndIncrement());
		});

		for (MarksheetStudentLevelThreeModel model : studentModels) {
			for (Map.Entry<Long, Integer> entry : courseIdListMap.entrySet()) {
				// Scans the whole map for each row; a row whose student id never got a number
				// keeps its old counter.
				if (model.getStudentId().equals(entry.getKey()))
					model.setCounter(entry.getValue());
			}
		}
	}
	
	/**
	 * Returns a stateful predicate that is true only the first time a key is seen. Each call
	 * creates a new map, so state is not shared between streams. ConcurrentHashMap rejects null
	 * keys, so the extractor must not return null.
	 */
	private static <T> Predicate<T> distinctByKey(Function<? super T, Object> keyExtractor) {
		Map<Object, Boolean> map = new ConcurrentHashMap<>();
		return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;

	}
	
	/**
	 * Maps student id to the mother's name as "first last"; when a student has several rows, the
	 * last one wins.
	 */
	private Map<Long, String> getMotherNameMap(List<Long> studentIds) {
		List<ParentDetailModel> motherNameList = getMotherNameList(studentIds);
		Map<Long, String> mother = new HashMap<>();
		if (motherNameList != null && !motherNameList.isEmpty()) {
			for(ParentDetailModel motherName: motherNameList) {
				mother.put(motherName.getStudentId(), motherName.getFirstName()+" "+motherName.getLastName());
			}
		}
		return mother;
	}
	
	private List<ParentDetailModel> getMotherNameList(List<Long> studentIds) {
		// An empty id list skips the DAO call and yields an empty list.
		if(!studentIds.isEmpty()) {
			return	studentDAO.findStudentMother(studentIds);
		}else {
			return new ArrayList<>();
		}
		
	}

}
