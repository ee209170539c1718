/*
 * Decides whether an application meets exam-wise eligibility rules and records the outcome.
 * applyEligibility reads a JSON array with one rule set per exam. For each exam it picks the
 * applicant's matching education history and adds up points for each subject mark, using the
 * mark's percentage band. It then checks level-based OR conditions and builds a result key such as
 * "Grade 12_Yes". The key is mapped to a drop-down id to update the application, and per-subject
 * equivalent-mark records are replaced. The instance fields carry per-exam state between these
 * methods, so calls on one instance are synchronized.
 */
package in.oblaro.academia.server.exam.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.EquivalentEligibilityMarks;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EquivalentEligibilityMarksService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Evaluates exam-wise dynamic eligibility criteria for an application.
 */
@Component
public class UwcDynamicEligibilityCriteria {

	/**
	 * Set anew for each exam inside applyEligibility; minMarks is later parsed as a long and
	 * mainSubList is split into subject codes.
	 */
	private String minMarks = null;
	private String mainSubList = null;
	private String examPassed = null;
	/**
	 * Pieces of the result key: two exams where a mid-term fails and the next passes give "Grade
	 * 12 Mid term_No_Grade 12_Yes".
	 */
	private String seperator = "_";
	private String yes = "Yes";
	private String no = "No";
	private String blank = "Blank";
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");
	/**
	 * Written by firstCriteriaMinMarks or reset to zero for a blank exam;
	 * updateEligibilityCriteria sends the value current at the end of the run.
	 */
	private Long totalEligibilityMarks = 0l;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private ApplicationProgramService applicationProgramService;

	@Autowired
	private EquivalentEligibilityMarksService equivalentEligibilityMarksService;

	@SuppressWarnings("unchecked")
	public synchronized String applyEligibility(List<ApplicantEducationHistory> educationHistoryList, String json,
			Long applicationId, Long batchId) {

		ApplicantEducationHistory educationHistory = null;

		try {
			String result = "success";
			if (json != null) {

				Map<String, Map<String, String>> jsonMapByExam = new HashMap<>();
				// Each element must be a JSON object, or the cast throws and the catch returns
				// "invalidJson".
				net.minidev.json.parser.JSONParser parser = new net.minidev.json.parser.JSONParser(448);
				net.minidev.json.JSONArray array = (net.minidev.json.JSONArray) parser.parse(json);
				List<String> examPassedList = new ArrayList();
				for (int i = 0; i < array.size(); i++) {
					net.minidev.json.JSONObject object = (net.minidev.json.JSONObject) array.get(i);
					Map<String, String> examJsonMap = new HashMap<>();

					// create a parser
					JsonParser jsonParser = new JsonParser();

					// get the root object
					JsonElement jsonElement = jsonParser.parse(array.get(i).toString());
					JsonObject jsonObject = jsonElement.getAsJsonObject();

					// iterate over key-value pairs
					for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
						// JsonElement.toString keeps JSON syntax, so a string value is stored with
						// its surrounding quotes; getMainSubjectList strips them.
						examJsonMap.put(entry.getKey(), entry.getValue().toString());
					}
					// All five keys must be present in every element; one incomplete element
					// rejects the whole input before any database work.
					if (!(examJsonMap.containsKey("examPassed") && examJsonMap.containsKey("minMarks")
							&& examJsonMap.containsKey("mainSubList") && examJsonMap.containsKey("conditionList")
							&& examJsonMap.containsKey("eligibilityCriteria"))) {
						return "invalidJson";
					}
					// A repeated examPassed overwrites the earlier rules, while the list keeps the
					// order in which each exam was first seen.
					jsonMapByExam.put(object.get("examPassed").toString(), examJsonMap);
					if (!examPassedList.contains(object.get("examPassed").toString())) {
						examPassedList.add(object.get("examPassed").toString());
					}
				}

				String resultKey = "";
				List<EquivalentEligibilityMarks> equivalentMarksList = null;
				// Loaded before the loop so these records can be deleted once the new result is
				// known.
				List<EquivalentEligibilityMarks> equivalentMarksExistingList = equivalentEligibilityMarksService
						.findAllByApplicationId(applicationId);
				for (String examPassedKey : examPassedList) {
					equivalentMarksList = new ArrayList<>();

					// The separator is added only between exam parts, never before the first one.
					resultKey = StringUtils.isNotBlank(resultKey) ? resultKey.concat(seperator) : resultKey;
					Map<String, String> jsonMap = jsonMapByExam.get(examPassedKey);
					examPassed = examPassedKey;
					minMarks = jsonMap.get("minMarks");
					mainSubList = jsonMap.get("mainSubList");
					Set<String> mainSubs = getMainSubjectList(mainSubList);
					// The list's toString puts the single stored text inside square brackets;
					// isConditionSatisfied unwraps this with get(0).
					List<Object> conditionList = Arrays.asList(jsonMap.get("conditionList"));
					List<Object> eligibilityCriteria = Arrays.asList(jsonMap.get("eligibilityCriteria"));

					ApplicantEducationHistory applicantEducationHistory = null;
					// With no history at all, every exam in turn is marked Blank and the result
					// stays "negative".
					if (CollectionUtils.isEmpty(educationHistoryList)) {
						resultKey = resultKey.concat(examPassed + seperator + blank);
						result = "negative";
						totalEligibilityMarks = 0l;
						continue;
					}

					// Exam codes match case-insensitively; a new list is collected, so the sort
					// below leaves the caller's list unchanged.
					List<ApplicantEducationHistory> educationHistoryExamWiseList = educationHistoryList.stream()
							.filter(action -> action.getExamPassed().getCode().equalsIgnoreCase(examPassed))
							.collect(Collectors.toList());
					if (CollectionUtils.isEmpty(educationHistoryExamWiseList)) {
						resultKey = resultKey.concat(examPassed + seperator + blank);
						result = "negative";
						totalEligibilityMarks = 0l;
						continue;
					}

					List<ApplicantEducationHistory> applicantEducationHistoryList = eligibilityCheck(
							educationHistoryExamWiseList);
					// Several histories for the same exam are merged into one set of best subject
					// marks.
					if (applicantEducationHistoryList.size() > 1) {
						applicantEducationHistory = getHightestSubjectMarksEducationHistoryForProceed(
								applicantEducationHistoryList);
					}

					if (applicantEducationHistory != null) {
						educationHistory = applicantEducationHistory;
					} else if (CollectionUtils.isNotEmpty(applicantEducationHistoryList)) {
						educationHistory = applicantEducationHistoryList.get(0);
					}
					final Set<ApplicantSubjectMarkInfo> subjectMarkInfo = educationHistory.getSubjectMarkInfo();

					// Also appends one equivalent-mark record per subject to equivalentMarksList
					// and stores the point total. The list is recreated for each exam, so only the
					// records of the last exam evaluated are saved.
					Boolean minMarksResult = firstCriteriaMinMarks(subjectMarkInfo, minMarks, mainSubs,
							eligibilityCriteria, applicationId, equivalentMarksList);

					// A failed mid-term moves on to the next exam; a failure on any other exam
					// ends the evaluation.
					if (!minMarksResult) {
						resultKey = resultKey.concat(examPassed + seperator + no);
						result = "negative";
						if (examPassed.equalsIgnoreCase("Grade 12 Mid term")) {
							continue;
						}
						break;
					}

					Boolean conditionResult = isConditionSatisfied(conditionList, eligibilityCriteria, subjectMarkInfo,
							mainSubs);

					if (Boolean.TRUE.equals(conditionResult)) {

						// At this point minMarksResult is already true, so a satisfied condition
						// marks the exam Yes and ends the loop with "success".
						if (Boolean.TRUE.equals(minMarksResult) && Boolean.TRUE.equals(conditionResult)) {
							resultKey = resultKey.concat(examPassed + seperator + yes);
							result = "success";
							break;
						} else {
							continue;
						}

					} else {

						resultKey = resultKey.concat(examPassed + seperator + no);
						result = "negative";
						if (examPassed.equalsIgnoreCase("Grade 12 Mid term")) {
							continue;
						}
						break;

					}

				}
				// The key is non-blank once any exam has been processed, and old records are
				// deleted before the new ones are created.
				if (StringUtils.isNotBlank(resultKey)) {
					if (CollectionUtils.isNotEmpty(equivalentMarksExistingList)) {
						equivalentEligibilityMarksService.deleteAllInstance(equivalentMarksExistingList);
					}
					if (CollectionUtils.isNotEmpty(equivalentMarksList)) {
						equivalentEligibilityMarksService.createAll(equivalentMarksList);
					}
					updateEligibilityCriteria(resultKey, applicationId, batchId);
				}

				return result;

			}
		} catch (Exception e) {
			// Parse, cast, number-format and service errors all end here and are reported as
			// "invalidJson".
			EXAMINATION_LOGGER.error("Exception :: ", e);
			return "invalidJson";
		}
		return "success";
	}

	/**
	 * Sorts in place by ascending exam sequence number and returns the same list; null or empty
	 * input comes back unchanged.
	 */
	public List<ApplicantEducationHistory> eligibilityCheck(List<ApplicantEducationHistory> educationHistoryList) {
		if (CollectionUtils.isNotEmpty(educationHistoryList)) {

			Comparator<ApplicantEducationHistory> comparator = Comparator
					.comparingInt(o -> o.getExamPassed().getSequenceNo());

			// Sort the list using the comparator
			educationHistoryList.sort(comparator);

		}
		return educationHistoryList;

	}

	/**
	 * Adds up points per subject: the mark's band selects an object in the criteria, and a main
	 * subject reads its own code while any other subject reads "OT". Example: minMarks "10", main
	 * subject MA at 85 with {"80-89.99":{"MA":6}} gives 6, and another subject at 72 with
	 * {"70-79.99":{"OT":2}} gives 2. The total is 8, so the result is false.
	 */
	public Boolean firstCriteriaMinMarks(Set<ApplicantSubjectMarkInfo> subjectMarkInfo, String minMarks,
			Set<String> mainSubjectList, List<Object> eligibilityCriteria, Long applicationId,
			List<EquivalentEligibilityMarks> equivalentMarksList) {
		Long requiredMarks = Long.parseLong(minMarks);
		Iterator<ApplicantSubjectMarkInfo> iterator = subjectMarkInfo.iterator();
		int totalMarks = 0;
		int temp = 0;
		while (iterator.hasNext()) {
			EquivalentEligibilityMarks equivalentMarksObj = new EquivalentEligibilityMarks();
			ApplicantSubjectMarkInfo info = iterator.next();

			equivalentMarksObj.setApplicationEducationHistoryId(info.getApplicantEducationHistory());
			String subjectCode = info.getSubject().getCode();
			String percentage = info.getMarks();
			Double subjectPercentage = Double.parseDouble(percentage);
			String range = findRange(Double.parseDouble(percentage));
			String assessmentLevelName = null;
			String gradeName = null;
			// Board and grade names are filled only when a conversion master with an id is
			// attached.
			if (info.getConversionMaster() != null && info.getConversionMaster().getId() != null) {
				assessmentLevelName = info.getConversionMaster().getAssessmentLevel();
				gradeName = info.getConversionMaster().getGrade();
			}

			String criteriaJson = eligibilityCriteria.toString();

			try {
				JSONArray jsonArray = new JSONArray(criteriaJson);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject objects = jsonArray.getJSONObject(i);
					// getString throws JSONException when the band key is absent, so such a
					// subject is logged, earns no points and gets no record.
					if (objects.getString(range).toString() != null) {
						JSONObject subObject = (JSONObject) objects.get(range);
						if (mainSubjectList.contains(subjectCode)) {

							equivalentMarksObj.setSubjectName(info.getSubject().getValue());
							equivalentMarksObj.setExamBoardName(assessmentLevelName);
							equivalentMarksObj.setEquivalentMarks(percentage);
							equivalentMarksObj.setGradeLevel(gradeName);
							// A main subject code missing from the band object also throws here,
							// before the null check, with the same outcome.
							equivalentMarksObj.setUwcPoints((Integer) subObject.get(subjectCode)); 
							if (subObject.get(subjectCode) != null) {
								totalMarks += (Integer) subObject.get(subjectCode);
								break;
							}

						} else {

							equivalentMarksObj.setSubjectName(info.getSubject().getValue());
							equivalentMarksObj.setExamBoardName(assessmentLevelName);
							equivalentMarksObj.setEquivalentMarks(percentage);
							equivalentMarksObj.setGradeLevel(gradeName);
							equivalentMarksObj.setUwcPoints((Integer) subObject.get("OT"));
							totalMarks += (Integer) subObject.get("OT");
						}

					}
				}
				// One record per subject is added, after the criteria objects have been scanned.
				equivalentMarksList.add(equivalentMarksObj);

			} catch (JSONException e) {
				EXAMINATION_LOGGER.error("Exception :: ", e);
			}

		}
		this.totalEligibilityMarks = (long) totalMarks;
		// The comparison is inclusive, so a total equal to minMarks passes.
		if (requiredMarks <= totalMarks) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * A main subject set containing the empty string, as a blank mainSubList produces, skips all
	 * conditions and returns true. Otherwise it builds a map from subject code to mark and checks
	 * the first element of the wrapped condition text. A JSONException while checking is logged
	 * and also yields true.
	 */
	public Boolean isConditionSatisfied(List<Object> conditionList, List<Object> eligibilityCriteria,
			Set<ApplicantSubjectMarkInfo> subjectMarkInfo, Set<String> mainSubjectList) {
		Map<String, String> educationHistoryMap = new HashMap<>();

		if (!mainSubjectList.contains("")) {
			Iterator<ApplicantSubjectMarkInfo> iterator = subjectMarkInfo.iterator();
			while (iterator.hasNext()) {
				ApplicantSubjectMarkInfo info = iterator.next();
				String subjectCode = info.getSubject().getCode();
				String percentage = info.getMarks();
				educationHistoryMap.put(subjectCode, percentage);
			}

			String json = conditionList.toString();
			ObjectMapper mapper = new ObjectMapper();

			JsonNode jsonNode;
			JsonNode innerArray = null;
			String innerJsonString = null;
			try {
				jsonNode = mapper.readTree(json);
				innerArray = jsonNode.get(0);
			} catch (JsonMappingException e1) {
				EXAMINATION_LOGGER.error("Exception :: ", e1);
			} catch (JsonProcessingException e1) {
				EXAMINATION_LOGGER.error("Exception :: ", e1);
			}

			try {
				innerJsonString = mapper.writeValueAsString(innerArray);
			} catch (JsonProcessingException e1) {
				EXAMINATION_LOGGER.error("Exception :: ", e1);
			}

			try {
				JSONArray conditionJsonArray = new JSONArray(innerJsonString);
				return validateConditions(conditionJsonArray, eligibilityCriteria, educationHistoryMap);
			} catch (JSONException e) {
				EXAMINATION_LOGGER.error("Exception :: ", e);
			}

		}
		return true;

	}

	/**
	 * Conditions are combined with AND: each element must look like
	 * {"condition":{"orList":[...]}}. The first failing orList returns false, and an empty array
	 * passes.
	 */
	public Boolean validateConditions(JSONArray conditionJsonArray, List<Object> eligibilityCriteria,
			Map<String, String> educationHistoryMap) throws JSONException {

		for (int i = 0; i < conditionJsonArray.length(); i++) {
			JSONObject objects = conditionJsonArray.getJSONObject(i);
			Object conditioObj = objects.get("condition");
			JSONObject orList = (JSONObject) conditioObj;
			String orListJson = orList.get("orList").toString();
			JSONArray orListArray = new JSONArray(orListJson);
			Boolean result = validateOrList(orListArray, eligibilityCriteria, educationHistoryMap);
			if (Boolean.FALSE.equals(result)) {
				return false;
			}
		}
		return true;

	}

	/**
	 * Entries are combined with OR: an entry {"sub":"MA","level":4} passes when the applicant's MA
	 * mark falls in a band whose "level" is at least 4. For example, 85 in band "80-89.99" with
	 * level 5 passes. An empty orList, or one with no matching subject, fails.
	 */
	public Boolean validateOrList(JSONArray orListArray, List<Object> eligibilityCriteria,
			Map<String, String> educationHistoryMap) throws JSONException {
		for (int j = 0; j < orListArray.length(); j++) {
			JSONObject orListObj = orListArray.getJSONObject(j);
			for (Map.Entry<String, String> entry : educationHistoryMap.entrySet()) {
				String subjectCode = entry.getKey();
				String percentage = entry.getValue();

				// The criteria text is parsed again for each subject and entry; a parse or lookup
				// error only skips that subject.
				String criteriaJson = eligibilityCriteria.toString();
				String range = findRange(Double.parseDouble(percentage));

				try {
					JSONArray eligibilityCriteriaArray = new JSONArray(criteriaJson);
					for (int k = 0; k < eligibilityCriteriaArray.length(); k++) {
						JSONObject criteriaObject = eligibilityCriteriaArray.getJSONObject(k);
						if (criteriaObject.getString(range).toString() != null) {
							JSONObject subObject = (JSONObject) criteriaObject.get(range);

							String orListSubject = orListObj.get("sub").toString();

							if (orListSubject.equalsIgnoreCase(subjectCode)) {
								int eligibilityCriterialevel = (Integer) subObject.get("level");
								int orListlevel = (Integer) orListObj.get("level");
								if (eligibilityCriterialevel >= orListlevel) {
									return true;
								}
							}
						}
					}
				} catch (JSONException e) {
					EXAMINATION_LOGGER.error("Exception :: ", e);
				}

			}
		}

		return false;

	}

	/**
	 * Maps a percentage to the band key used in the criteria JSON, inclusive at both ends. Values
	 * below 1, above 100, or in a gap between bands such as 89.995 give null.
	 */
	String findRange(Double grade) {
		if (grade >= 90 && grade <= 100) {
			return "90-100";
		} else if (grade >= 80 && grade <= 89.99) {
			return "80-89.99";
		} else if (grade >= 70 && grade <= 79.99) {
			return "70-79.99";
		} else if (grade >= 60 && grade <= 69.99) {
			return "60-69.99";
		} else if (grade >= 50 && grade <= 59.99) {
			return "50-59.99";
		} else if (grade >= 40 && grade <= 49.99) {
			return "40-49.99";
		} else if (grade >= 30 && grade <= 39.99) {
			return "30-39.99";
		} else if (grade >= 20 && grade <= 29.99) {
			return "20-29.99";
		} else if (grade >= 1 && grade <= 19.99) {
			return "1-19.99";
		} else {
			return null;
		}
	}

	/**
	 * Splits on commas and removes quotes and spaces, so the stored text "\"MA, PH\"" gives
	 * {"MA","PH"}, and an empty string gives {""}.
	 */
	public Set<String> getMainSubjectList(String mainSubList) {
		Set<String> subjectsSet = new HashSet<>();
		String[] subjectsArray = mainSubList.split(",");

		for (String subject : subjectsArray) {
			subject = subject.replace("\"", "").trim();
			subjectsSet.add(subject);
		}

		return subjectsSet;

	}

	public void updateEligibilityCriteria(String eligibleKey, Long applicationId, Long batchId) {
		// Nothing is updated when the drop-down service finds no id for the key.
		Long ddId = dropDownService.getValueToBeUpdated(eligibleKey);
		if (ddId != null) {
			applicationProgramService.updateEligibility(applicationId, ddId, batchId, totalEligibilityMarks);
		}
	}

	/**
	 * Among histories whose exam code occurs more than once, keeps the highest mark for each
	 * subject. Example: MA 70 and PH 60 in one history and MA 82 in another give MA 82 and PH 60.
	 * The merged marks replace those on the first history in the list, which is changed and
	 * returned. Histories whose code appears only once add nothing.
	 */
	public ApplicantEducationHistory getHightestSubjectMarksEducationHistoryForProceed(
			List<ApplicantEducationHistory> applicantEducationHistoryList) {
		ApplicantEducationHistory selectedEducationHistory = null;
		Map<String, Integer> countofExamPassed = new HashMap<>();
		Map<String, List<String>> subjectMap = new HashMap<>();
		Set<String> foundKeys = new HashSet<>();

		List<String> examPassedCodes = applicantEducationHistoryList.stream()
				.map(e -> e.getExamPassed().getCode())
				.collect(Collectors.toList());

		// Counts histories per exam code; the caller passes histories of a single exam, so each
		// count equals the list size.
		for (String examPassedCode : examPassedCodes) {
			if (countofExamPassed.containsKey(examPassedCode)) {
				countofExamPassed.put(examPassedCode, countofExamPassed.get(examPassedCode) + 1);
			} else {
				countofExamPassed.put(examPassedCode, 1);
			}
		}

		List<ApplicantSubjectMarkInfo> applicantSubjectMarkInfoList = new ArrayList<>();

		for (ApplicantEducationHistory applicantEducationHistory : applicantEducationHistoryList) {
			if (countofExamPassed != null && countofExamPassed
					.get(applicantEducationHistory.getExamPassed().getCode()) > 1
					&& applicantEducationHistory != null && applicantEducationHistory.getExamPassed() != null
					&& StringUtils.isNotEmpty(applicantEducationHistory.getExamPassed().getCode())) {
				Set<ApplicantSubjectMarkInfo> subjectMarkInfo = applicantEducationHistory.getSubjectMarkInfo();

				for (ApplicantSubjectMarkInfo info : subjectMarkInfo) {
					List<String> pecentrages = new ArrayList<>();
					String subjectCode = info.getSubject().getCode();
					String percentage = info.getMarks();
					pecentrages.add(percentage);
					if (subjectMap.containsKey(subjectCode)) {
						List<String> updatedList = subjectMap.get(subjectCode);
						updatedList.add(percentage);
						subjectMap.put(subjectCode, updatedList);
					} else {
						subjectMap.put(subjectCode, pecentrages);
					}
					applicantSubjectMarkInfoList.add(info);

				}
			}
		}

		// A set is used because the merged marks become the subject-mark set of the selected
		// history.
		Set<ApplicantSubjectMarkInfo> applicantSubjectMarkInfoListFinalList = new HashSet<>();
		for (ApplicantSubjectMarkInfo applicantSubjectMarkInfo : applicantSubjectMarkInfoList) {
			if (subjectMap.containsKey(applicantSubjectMarkInfo.getSubject().getCode())) {
				List<String> percentages = subjectMap.get(applicantSubjectMarkInfo.getSubject().getCode());
				Double maxPercentage = percentages.stream()
						.map(Double::parseDouble)
						.max(Double::compareTo)
						.orElse(null);
				Double currentPercentage = Double.parseDouble(applicantSubjectMarkInfo.getMarks());
				// The best mark per subject across the histories is kept. Ties keep only the
				// first tied entry, so each subject appears once.
				if (currentPercentage.equals(maxPercentage)
						&& foundKeys.add(applicantSubjectMarkInfo.getSubject().getCode())) {
					applicantSubjectMarkInfoListFinalList.add(applicantSubjectMarkInfo);
				}
			}
		}

		// After eligibilityCheck this is the history with the lowest sequence number.
		selectedEducationHistory = applicantEducationHistoryList.get(0);
		selectedEducationHistory.setSubjectMarkInfo(applicantSubjectMarkInfoListFinalList);

		return selectedEducationHistory;
	}

}
