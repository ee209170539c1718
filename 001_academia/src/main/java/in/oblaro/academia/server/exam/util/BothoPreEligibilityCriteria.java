/*
 * Decides whether an applicant is eligible for a program and records the result through
 * ApplicationProgramService. applyEligibility hands the work to a pool thread that runs
 * processEligibility, then blocks until that task ends. processEligibility parses the JSON rule
 * definition, picks one education history record, builds qualification/location pairs from its
 * assessment levels, and switches on the rule id. Most rules persist per-subject points, classify
 * each mark as credit, pass or fail from JSON band tables, count the passing subjects, and may
 * also check points or a condition list before writing Eligible or Not Eligible. Rule state such
 * as droolId, the thresholds, tableMap and assessmentLevelList sits in instance fields that each
 * run overwrites, and processEligibility is synchronized on the instance.
 */
package in.oblaro.academia.server.exam.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.EquivalentEligibilityMarks;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EquivalentEligibilityMarksService;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component whose fields hold the state of the run in progress. Values read from one JSON
 * definition stay in these fields until the next run of processEligibility overwrites them.
 */
@Component
public class BothoPreEligibilityCriteria {

	/**
	 * Rule id taken from "droolId" in the criteria, with everything from the first "(" removed and
	 * trimmed, so "rule5 (x)" becomes "rule5". Its value picks the case in the switch in
	 * processEligibility.
	 */
	private String droolId = null;

	/**
	 * Codes that the chosen history's exam board code must match; rule18 and rule19 match them
	 * against the exam-passed code instead.
	 */
	private JsonArray qualificationCode = null;

	/**
	 * Taken from "minimumPoints" by rule2, rule11 and rule12 and passed to checkMinimumPoint as
	 * the points the passing subjects must reach.
	 */
	private int minimumPoint = 0;

	/**
	 * Read only by rule14: the least number of subjects whose status is credit.
	 */
	private int minimumCredit = 0;

	/**
	 * Compared with the size of the map from checkWithMinimumPass or checkCreditMap, and also
	 * passed to checkMinimumPoint as the subject count it must reach.
	 */
	private int minimumSubjectsPassed = 0;

	/**
	 * Band tables keyed "table1", "table2a", "table2b" and "table3", filled by
	 * extractJsonTableData. A table missing from the JSON is stored as a null value, and
	 * getCreditPassFailBasedOnTableAndLocationName then returns null for it.
	 */
	private Map<String, JsonObject> tableMap = new HashMap<>();

	/**
	 * Keys that DropDownService.getValueToBeUpdated turns into the dropdown id stored as the
	 * eligibility value. There is one key each for yes, no, blank (empty history) and pursuing.
	 */
	private String eligible = "Eligible_Yes";

	private String notEligible = "Eligible_No";
	
	private String eligibleBlank = "Eligible_Blank";
	
	private String eligiblePursuing = "Eligible_Pursuing";
	
	/**
	 * Marks stored with blank and pursuing results, and the marks that rule18 and rule19 record.
	 * Nothing in this class assigns it after its initial 0L.
	 */
	private Long totalEligibilityMarks = 0L;
	
	// Map of map list of assessment level bands
	Map<String, Map<String, Set<String>>> listOfCreditPassFail = null;

	/**
	 * Subjects of the last run classed as passing, keyed by subject value, or by subject code for
	 * rule7 and rule13. Its size is what the rules compare with minimumSubjectsPassed.
	 */
	Map<String, String> listOfPassSubjects = null;

	/**
	 * Distinct [qualification, location] pairs split from the chosen history's assessment levels.
	 * processEligibility builds it before the switch, and every band-map lookup in the same run
	 * reads it.
	 */
	List<String[]> assessmentLevelList = null;

	/**
	 * Looks up the dropdown ids that updateEligibilityCriteria and the pursuing branches store.
	 */
	@Autowired
	private DropDownService dropDownService;
	
	@Autowired
	private ApplicationProgramService applicationProgramService;
	
	@Autowired
	private EquivalentEligibilityMarksService equivalentEligibilityMarksService;

	/**
	 * Shared named logger. Errors from the pool task and interrupted waits are written here.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");
	
	/**
	 * Entry point. A null or empty history list is recorded as Eligible_Blank with
	 * totalEligibilityMarks and nothing else runs. Otherwise one task runs processEligibility on a
	 * pool thread, and this method blocks until it ends. processEligibility therefore never sees
	 * an empty list, and its educationHistoryList.get(0) fallbacks can rely on that.
	 */
	public void applyEligibility(List<ApplicantEducationHistory> educationHistoryList, String json, Long applicationId, Long batchId) throws ExecutionException {
		    // CollectionUtils.isEmpty is true for both a null and an empty list, so both cases are
		    // recorded as blank rather than Not Eligible.
		    if (CollectionUtils.isEmpty(educationHistoryList)) {
	            Long ddId = dropDownService.getValueToBeUpdated(eligibleBlank);
	            applicationProgramService.updateEligibility(applicationId, ddId, batchId, totalEligibilityMarks);
		        return;  
		     }
		    // Only one task is submitted. The list of futures and the loop below wait on that
		    // single task.
		    ExecutorService executor = ThreadPool.getExecutor();
	        List<Future<Void>> futures = new ArrayList<>();
	        futures.add(executor.submit(() -> {
	             processEligibility(educationHistoryList, json, applicationId, batchId);
	            return null;
	        }));
	        executor.shutdown();
	        // future.get blocks this thread until processEligibility returns or throws. A rule's
	        // database writes are finished before applyEligibility returns normally.
	        for (Future<Void> future : futures) {
	       	 try {
	            // A failure in processEligibility surfaces here as an ExecutionException, which
	            // propagates to the caller; InterruptedException is logged and not rethrown.
	            future.get(); 
	        } catch (InterruptedException e) {
	        	// An interrupted wait is only logged. The caller gets a normal return, even though
	        	// the task may still be running.
	        	EXAMINATION_LOGGER.error("Error : ", e);
	            
	        } 
	        }

	}
	
	/**
	 * Walks the subjects in set iteration order, adding each credit or pass subject's raw mark
	 * (double subjects are not doubled here) and counting it. Returns true as soon as both
	 * thresholds are met. Example: minimumSubjectsPassed 2, minimumPoint 10, marks 6 (pass) then 5
	 * (credit) give count 1 with 6 points, then count 2 with 11 points, so it returns true. An
	 * empty set returns false. Every mark must parse as an int, and every assessment level must be
	 * a key of the band map.
	 */
	private boolean checkMinimumPoint(Set<ApplicantSubjectMarkInfo> subjectMarkInfo, Map<String, Map<String, Set<String>>> listOfCreditPassFail, int minimumPoint, int minimumSubjectsPassed) {
		int countSubjectMarks = 0;
		int totalPoints = 0;
		for(ApplicantSubjectMarkInfo applicantSubjectMarkInfo : subjectMarkInfo) {
			// Band-map keys are built as qualification + " " + location from
			// splitStringGenerically. They equal the original level only when it has single spaces
			// and no outer whitespace; "A  B" splits to "A" and "B" and becomes the key "A B".
			String status = getStatusOfSubject(listOfCreditPassFail.get(applicantSubjectMarkInfo.getAssessmentLevel()), applicantSubjectMarkInfo.getMarks());
			if("credit".equalsIgnoreCase(status) || "pass".equalsIgnoreCase(status)) {
				totalPoints = totalPoints + Integer.parseInt(applicantSubjectMarkInfo.getMarks());
				countSubjectMarks = countSubjectMarks + 1;
			}
			// Checked after every subject, including subjects that did not add anything. With both
			// thresholds at 0, the first subject returns true whatever its status.
			if(countSubjectMarks >= minimumSubjectsPassed && totalPoints >= minimumPoint) {
				return true; 
			}
		}
		return false;
	}

	/**
	 * Builds the band map for each [qualification, location] pair. The table name comes from
	 * listHighLevelQualification, and the bands come from that table's location object. Returns
	 * null when the pair list is null or empty. When a pair's qualification has no table, it
	 * records Not Eligible with 0 marks and stops, and the rule that called it still goes on with
	 * the map built so far.
	 */
	private Map<String, Map<String, Set<String>>> methodToGetPointsBasedOnQualification(Long applicationId, Long batchId, JsonObject jsonObject, List<String[]> assessmentLevelList) {
		Map<String, Map<String, Set<String>>> creditPassFailList = new HashMap<>();
		if(CollectionUtils.isNotEmpty(assessmentLevelList)) {
			for (String[] qualification : assessmentLevelList) {
				// The qualification list is read afresh from the JSON for each pair.
				// "listHighLevelQualification" must be present, or iterating it throws.
				String tableName = findTableNameBasedOnQualification(extractListHighLevelQualification(jsonObject),
						qualification[0]);
				// A null or blank table name both count as not found.
				if (!StringUtils.isNotBlank(tableName)) {
					updateEligibilityCriteria(false, applicationId, batchId, 0);
					break;
				} else {
					// Example: the pair {"Q1", "Local"} is stored under "Q1 Local" with the bands
					// of location "local" in Q1's table. A missing table or location stores a null
					// value under that key.
					creditPassFailList.put(qualification[0] + " " + qualification[1], getCreditPassFailBasedOnTableAndLocationName(tableName,qualification[1]));
				}
			}
			// A pair that stopped the loop leaves later pairs out of the returned map, so their
			// subjects get no band lookup.
			return creditPassFailList;
		}else {
			return null;
		}
	}

	/**
	 * Returns true only when conditionList is non-empty and every condition's orList has at least
	 * one satisfied entry. A missing or empty conditionList returns false, so rules that call this
	 * can only succeed with at least one condition. The band map is rebuilt from the current
	 * assessmentLevelList, so a missing table can record Not Eligible a second time here.
	 */
	private Boolean extractConditionListJson(JsonObject bothoEligibilityCriteria, ApplicantEducationHistory educationHistory, Long applicationId, Long batchId, JsonObject jsonObject, String droolId) throws JSONException {
		
		JsonArray conditionList = bothoEligibilityCriteria.getAsJsonArray("conditionList");
		// A null or empty conditionList gives false, and the calling rule then records Not
		// Eligible.
		if (conditionList == null || conditionList.size() == 0) {
			return false;
		}else {
			// This local band map shadows the field, which keeps the value the calling rule gave
			// it.
			Map<String, Map<String, Set<String>>> listOfCreditPassFail = methodToGetPointsBasedOnQualification(applicationId, batchId, jsonObject, assessmentLevelList);

			// Keys are subject values. Collectors.toMap throws IllegalStateException when two
			// marks share a subject value, and processEligibility logs and rethrows it.
			Map<String, ApplicantSubjectMarkInfo> educationHistoryMap = educationHistory.getSubjectMarkInfo().stream()
					.collect(Collectors.toMap(info -> info.getSubject().getValue(), info -> info));

			// Each element is expected to have the shape {"condition": {"orList": [{"sub": ...,
			// "classification": ...}]}}, and each condition must hold.
			for (JsonElement element : conditionList) {
				JsonObject object = element.getAsJsonObject();
				JsonArray orListArray = object.getAsJsonObject("condition").getAsJsonArray("orList");
				// Conditions are ANDed: the first failing one makes the whole check false without
				// looking at the rest.
				if (!validateOrList(orListArray, listOfCreditPassFail, educationHistoryMap)) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * ORs the entries of one orList. An entry holds when the applicant has a subject whose value
	 * equals "sub", ignoring case, and the mark's band ranks at least the required
	 * "classification" (credit 3, pass 2, fail 1). Example: {"sub": "Maths", "classification":
	 * "Pass"} holds for a Maths mark in the credit band (3 >= 2) but not for one in the fail band
	 * (1 >= 2). A null band map gives false.
	 */
	private Boolean validateOrList(JsonArray orListArray,Map<String, Map<String, Set<String>>> listOfCreditPassFail, Map<String, ApplicantSubjectMarkInfo> educationHistoryMap) {
		
		// A null band map means no pair list was built, and every orList then fails.
		if (listOfCreditPassFail != null) {
			for(int j=0; j<orListArray.size(); j++){
				ArrayList<String> orListSubjectsArray = StreamSupport.stream(orListArray.spliterator(), false)
						.map(e -> e.getAsJsonObject().get("sub").getAsString())
						.collect(Collectors.toCollection(ArrayList::new));
				// Entries are read by position. Each one needs both "sub" and "classification"
				// members.
				JsonObject object = (JsonObject) orListArray.get(j);
				for (Map.Entry<String, ApplicantSubjectMarkInfo> entrySet : educationHistoryMap.entrySet()) {
					if (object.get("sub").getAsString().equalsIgnoreCase(entrySet.getKey())) {
						ApplicantSubjectMarkInfo subjectMarkInfo = entrySet.getValue();
						// The subject's assessment level must be a key of the band map. A missing
						// key makes entrySet throw NullPointerException, which processEligibility
						// logs and rethrows.
						for (Map.Entry<String, Set<String>> entry : listOfCreditPassFail
								.get(subjectMarkInfo.getAssessmentLevel()).entrySet()) {
							// Marks are matched as exact strings against the band sets, so "05"
							// does not match a band that lists "5". A mark found in no band
							// satisfies no entry.
							if (entry.getValue().contains(subjectMarkInfo.getMarks())) {
								// An unknown required classification ranks 0, so any banded mark
								// meets it.
								int marksInt = getIntValue(entry.getKey());
								int classificationInt = getIntValue(object.get("classification").getAsString());
								if (marksInt >= classificationInt) {
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Linear search. The first entry whose "qualification" equals the target exactly, with case
	 * counting, gives its "table". Returns null when nothing matches. Every entry visited must
	 * have a "qualification" member.
	 */
	public String findTableNameBasedOnQualification(JsonArray listHighLevelQualification, String targetQualification) {
		for (JsonElement qualificationMap : listHighLevelQualification) {
			JsonElement qualification = ((JsonObject) qualificationMap).get("qualification");
			JsonElement table = ((JsonObject) qualificationMap).get("table");
			// Only exact string equality counts, so "q1" does not match "Q1".
			if (qualification.getAsString().equals(targetQualification)) {
				return table.getAsString();
			}
		}
		// Null here makes methodToGetPointsBasedOnQualification record Not Eligible.
		return null;
	}

	/**
	 * Copies the four fixed tables from the JSON root into tableMap. A table name in
	 * listHighLevelQualification other than these four is never found. Entries are replaced on
	 * each run but not removed.
	 */
	private void extractJsonTableData(JsonObject jsonObject) {
		tableMap.put("table1", jsonObject.getAsJsonObject("table1"));
		tableMap.put("table2a", jsonObject.getAsJsonObject("table2a"));
		tableMap.put("table2b", jsonObject.getAsJsonObject("table2b"));
		tableMap.put("table3", jsonObject.getAsJsonObject("table3"));
	}

	/**
	 * Returns null when the key is missing. findTableNameBasedOnQualification then throws while
	 * iterating it.
	 */
	private JsonArray extractListHighLevelQualification(JsonObject jsonObject) {
		return jsonObject.getAsJsonArray("listHighLevelQualification");
	}

	/**
	 * Sorts the given list in place by ascending exam board sequenceNo and returns the same list.
	 * Every entry needs an exam board. Null or empty input is returned unchanged.
	 */
	public List<ApplicantEducationHistory> sortEducationHistory(List<ApplicantEducationHistory> educationHistoryList) {
		if (CollectionUtils.isNotEmpty(educationHistoryList)) {
			// Create a comparator based on the sequenceNo field
			Comparator<ApplicantEducationHistory> comparator = Comparator
					.comparingInt(o -> o.getExamBoard().getSequenceNo());
			// Sort the list using the comparator
			educationHistoryList.sort(comparator);
		}
		return educationHistoryList;
	}

	/**
	 * Splits at the last space and trims both parts. "Q1 Local" gives ["Q1", "Local"], "A B C"
	 * gives ["A B", "C"], and "Q1 " gives ["Q1", ""].
	 */
	public static String[] splitStringGenerically(String input) {
		// Check if the input is null or empty
		if (input == null || input.trim().isEmpty()) {
			// Null or blank input gives two empty parts, and processEligibility then ends the run
			// without a result.
			return new String[] { "", "" };
		}

		// Find the last occurrence of " "
		int lastSpaceIndex = input.lastIndexOf(" ");

		// Handle case where there is no space
		if (lastSpaceIndex == -1) {
			// A level with no space gives an empty qualification, which processEligibility also
			// treats as unusable.
			return new String[] { "", input };
		}

		// Split the string
		String firstPart = input.substring(0, lastSpaceIndex).trim();
		// Text after the last space is the location, later lowercased to find the location object
		// in a band table.
		String lastPart = input.substring(lastSpaceIndex + 1).trim();

		return new String[] { firstPart, lastPart };
	}

	// Method to get credit/pass/fail list based on appliedLocationForCalculation
	private Map<String, Set<String>> getCreditPassFailBasedOnTableAndLocationName(String referTableName, String appliedLocationForCalculation) {
		  // Returns a map with exactly the keys "credit", "pass" and "fail" for one table and
		  // location. A band array missing from the JSON becomes an empty set. Returns null when
		  // the table or the lowercased location object is missing. Example: location "Local" is
		  // looked up as "local".
		  JsonObject matchedTable = tableMap.get(referTableName);
		  if (matchedTable == null) {
			  return null;
		        }		  
		  JsonObject locationObject = matchedTable.getAsJsonObject(appliedLocationForCalculation.toLowerCase());
	        if (locationObject == null) {
	        	return null; 
	        }
	        Map<String, Set<String>> finalList = new HashMap<String, Set<String>>();
	        finalList.put("credit", convertJsonArrayToSet(locationObject.getAsJsonArray("credit")));
	        finalList.put("pass", convertJsonArrayToSet(locationObject.getAsJsonArray("pass")));
	        finalList.put("fail", convertJsonArrayToSet(locationObject.getAsJsonArray("fail")));
	        return finalList;
	}
	
	 /**
	  * A null array gives an empty set. Each element is read with getAsString, so the numbers 5
	  * and "5" both become "5". Duplicates collapse.
	  */
	 private Set<String> convertJsonArrayToSet(JsonArray jsonArray) {
	        Set<String> resultSet = new HashSet<>();
	        if (jsonArray != null) {
	            for (JsonElement element : jsonArray) {
	                resultSet.add(element.getAsString());
	            }
	        }
	        return resultSet;
	    }
	 
	/**
	 * Maps each credit or pass subject's value to its band key, which is the lowercase "credit" or
	 * "pass". Example: English pass, "Science Double" credit and History fail give the keys
	 * English, Science Double and Science Doubledouble, so the size is 3. Subjects that share a
	 * value count once.
	 */
	private HashMap<String, String>  checkWithMinimumPass(Set<ApplicantSubjectMarkInfo> subjectMarkInfos, Map<String, Map<String, Set<String>>> listOfCreditPassFail) {
		HashMap<String, String> subjectClassificationMap = new HashMap<>();
	    for (ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
	        String status = getStatusOfSubject(listOfCreditPassFail.get(subjectMarkInfo.getAssessmentLevel()), subjectMarkInfo.getMarks());
	        if ("credit".equalsIgnoreCase(status) || "pass".equalsIgnoreCase(status)) {
	        	subjectClassificationMap.put(subjectMarkInfo.getSubject().getValue(),  status);
	        	}
	        // A credit or pass subject whose value contains "double" gets a second entry, so it
	        // adds two to the map size that rules compare with minimumSubjectsPassed.
	        if (("credit".equalsIgnoreCase(status) || "pass".equalsIgnoreCase(status)) && subjectMarkInfo.getSubject().getValue().toLowerCase().contains("double")) {
	            subjectClassificationMap.put(subjectMarkInfo.getSubject().getValue() + "double",  status);
	        }
	    }
	    return subjectClassificationMap;
	}
	/**
	 * Counts only credit subjects and keys them by subject code. Example: a credited double
	 * subject with code SCD and value "Science Double" gives the keys SCD and Science
	 * Doubledouble. Two subjects with the same code count once.
	 */
	private HashMap<String, String> checkCreditMap(Set<ApplicantSubjectMarkInfo> subjectMarkInfos, Map<String, Map<String, Set<String>>> listOfCreditPassFail) {
	    HashMap<String, String> subjectClassificationMap = new HashMap<>();
	    for (ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
	        String status = getStatusOfSubject(listOfCreditPassFail.get(subjectMarkInfo.getAssessmentLevel()), subjectMarkInfo.getMarks());
	        if ("credit".equalsIgnoreCase(status)) {
	        	subjectClassificationMap.put(subjectMarkInfo.getSubject().getCode(), status);
	        }
	        // Credit entries are keyed by subject code, and a credited double subject gets an
	        // extra entry keyed by subject value, so it adds two to the count.
	        if ("credit".equalsIgnoreCase(status) && subjectMarkInfo.getSubject().getValue().toLowerCase().contains("double")) {
	            subjectClassificationMap.put(subjectMarkInfo.getSubject().getValue() + "double", status);
	        }
	    }
	    return subjectClassificationMap;
	}
	
	/**
	 * Returns the key of the first band whose set contains the mark, or null when no band does.
	 * The band map is a HashMap, so if a mark is listed in more than one band, its iteration order
	 * decides which key comes back, not the credit/pass/fail rank. A null band map throws
	 * NullPointerException.
	 */
	private String getStatusOfSubject(
			Map<String, Set<String>> listOfCreditPassFail, String marks) {
		return listOfCreditPassFail.entrySet().stream()
				.filter(entry -> entry.getValue().contains(marks))
				.map(Map.Entry::getKey)
				.findFirst()
				.orElse(null);
	}

	/**
	 * Picks the yes or no dropdown key, resolves its id and stores it with the marks.
	 */
	public void updateEligibilityCriteria(Boolean isEligible, Long applicationId, Long batchId, int totalMarks) {
		Long ddId = null;
		if(isEligible) {
		    ddId = dropDownService.getValueToBeUpdated(eligible);
		}else {
			ddId = dropDownService.getValueToBeUpdated(notEligible);
		}
		// When the dropdown key has no id, nothing is written and the previous stored eligibility
		// stays.
		if (ddId != null) {
			// This local shadows the field of the same name, which stays unchanged.
			Long totalEligibilityMarks = (long)totalMarks;
			applicationProgramService.updateEligibility(applicationId, ddId, batchId, totalEligibilityMarks);
		}
	}
	
	/**
	 * Null or empty arrays give an empty array, and each element is read with getAsString.
	 */
	public String[] convertJsonArrayToStringArray(JsonArray jsonArray) {
		if (jsonArray == null || jsonArray.size() == 0) {
			return new String[0];
		}
		String[] stringArray = new String[jsonArray.size()];
		for (int i = 0; i < jsonArray.size(); i++) {
			stringArray[i] = jsonArray.get(i).getAsString();
		}
		return stringArray;
	}

	/**
	 * Ranks bands for validateOrList: credit 3 beats pass 2, which beats fail 1, ignoring case.
	 * Any other text ranks 0.
	 */
	private int getIntValue(String classification) {
		if(classification.equalsIgnoreCase("Credit")) {
			return 3; 
		}else if(classification.equalsIgnoreCase("Pass")) {
			return 2; 
		}else if(classification.equalsIgnoreCase("Fail")) {
			return 1; 
		}else{
			return 0;
		}	
	}
	
	/**
	 * Turns each subject mark into a points record and sums the points. Double subjects count
	 * twice. The records replace the application's stored ones. Every mark must parse as an int,
	 * and every subject needs a conversion master for its grade. Rules call this before deciding,
	 * so the points are stored even when the result is Not Eligible.
	 */
	public int bothoEligibilityPointerCalculation(ApplicantEducationHistory applicantEducationHistory, Long applicationId) {
		List<EquivalentEligibilityMarks> equivalentMarksList = new ArrayList<EquivalentEligibilityMarks>();
		int totalMarks = 0;
		ApplicantEducationHistory firstEducationHistory = applicantEducationHistory;
		Set<ApplicantSubjectMarkInfo> subjectMarkInfo = firstEducationHistory.getSubjectMarkInfo();
		for (ApplicantSubjectMarkInfo info : subjectMarkInfo) {
		    Subject subject = info.getSubject();
            String subjectValue = subject.getValue();
            EquivalentEligibilityMarks equivalentMarksObj = new EquivalentEligibilityMarks();
            equivalentMarksObj.setApplicationEducationHistoryId(info.getApplicantEducationHistory());
            // Integer.parseInt throws NumberFormatException for a blank or non-numeric mark, which
            // ends the run through the catch in processEligibility.
            int percentage = Integer.parseInt(info.getMarks());
            equivalentMarksObj.setEquivalentMarks(info.getMarks());
			// A subject counts as double when its value contains "double" in any case.
			if (subjectValue.toLowerCase().contains("double")) {
			    percentage *= 2;
			    equivalentMarksObj.setEquivalentMarks(String.valueOf(percentage));
			}
			  equivalentMarksObj.setSubjectName(info.getSubject().getValue());
			  equivalentMarksObj.setExamBoardName(info.getAssessmentLevel());
			  equivalentMarksObj.setGradeLevel(info.getConversionMaster().getGrade());
			  // Double subjects contribute twice their mark, and each record stores its own
			  // points; e.g. a mark of 5 and a double subject with 4 give equivalent marks "5"
			  // and "8" and stored points 5 and 8.
			  totalMarks =  totalMarks+percentage;
			  equivalentMarksObj.setUwcPoints(percentage);
			  equivalentMarksList.add(equivalentMarksObj);
		}
		// Existing rows for the application are deleted and the new list saved through updateAll.
		// Otherwise createAll saves it, so each run leaves only the latest set.
		List<EquivalentEligibilityMarks> records = equivalentEligibilityMarksService.findAllByApplicationId(applicationId);
	    if(!records.isEmpty()) {
	    	equivalentEligibilityMarksService.deleteAllInstance(records);
	    	equivalentEligibilityMarksService.updateAll(equivalentMarksList);
	    }else {
	    	equivalentEligibilityMarksService.createAll(equivalentMarksList);	    }
		return totalMarks;
	}

	/**
	 * Runs one evaluation. It parses the JSON, picks the history record, builds the band inputs
	 * and runs the rule named by droolId. A run can end without writing anything: on null JSON, a
	 * missing criteria object, an unusable assessment level, a missing required field or an
	 * unknown rule. Callers must pass a non-empty list, as applyEligibility does. Being
	 * synchronized keeps two runs on this instance from mixing the shared fields.
	 */
	private synchronized void processEligibility(List<ApplicantEducationHistory> educationHistoryList, String json, Long applicationId,
			Long batchId) {
		ApplicantEducationHistory educationHistory = null;
		try {
			// Null JSON leaves the stored eligibility as it was.
			if (json == null) {
				return;
			}
			// Parse the JSON string
			JsonParser jsonParser = new JsonParser();
			// Malformed JSON throws here, and the catch rethrows it. The root must be an object,
			// or getAsJsonObject throws.
			JsonElement jsonElement = jsonParser.parse(json);
			JsonObject jsonObject = jsonElement.getAsJsonObject();
			// Extract bothoEligibilityCriteria and its fields
			JsonObject bothoEligibilityCriteria = jsonObject.getAsJsonObject("bothoEligibilityCriteria");
			// The map holds each root member as JSON text. It is read only for the key check
			// below, so without "bothoEligibilityCriteria" nothing is written.
			Map<String, String> jsonMap = new HashMap<>();
			for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
				jsonMap.put(entry.getKey(), entry.getValue().toString());
			}
			if (jsonMap.containsKey("bothoEligibilityCriteria")) {
				// "droolId" must be present. Example: "rule11 (points)" becomes "rule11".
				droolId = bothoEligibilityCriteria.get("droolId").getAsString();
				int index = droolId.indexOf("(");
				if (index != -1) {
					droolId = droolId.substring(0, index).trim();
				}
				// "qualificationCode" must be present and be an array. Its codes are checked
				// against exam board codes, or against exam-passed codes for rule18 and rule19.
				qualificationCode = bothoEligibilityCriteria.get("qualificationCode").getAsJsonArray();
				if (qualificationCode == null) {
					return;
				}
				// Converted once and reused by every board check below.
				String[] arrayOfQualification = convertJsonArrayToStringArray(qualificationCode);
				// Rules other than rule18 and rule19 grade subjects against band tables, so they
				// load the tables and build the assessment level pairs first.
				if (!"rule18".equals(droolId) && !"rule19".equals(droolId)) {
					extractJsonTableData(jsonObject);

					// First history, in list order, whose exam board has an id and a listed code.
					educationHistory = educationHistoryList.stream()
							.filter(app -> app.getExamBoard() != null
									&& app.getExamBoard().getId() != null
									&& Arrays.asList(arrayOfQualification).contains(app.getExamBoard().getCode()))
							.findFirst()
							.orElse(null);

					// With no match, the first history is used. Each rule then finds its board
					// code unlisted and records Not Eligible, or throws if it has no exam board.
					if (educationHistory == null) {
						educationHistory = educationHistoryList.get(0);
					} else {
						// Merges subject marks from every history whose board code is listed; this
						// filter does not require a board id. Non-numeric marks are dropped. For
						// each subject value the higher mark is kept, and the earlier one wins
						// ties. Example: Maths 4 in one sitting and 6 in another keeps 6.
						Map<String, ApplicantSubjectMarkInfo> applicantSubjectMarkInfoMap = educationHistoryList
								.stream()
								.filter(app -> app.getExamBoard() != null
										&& Arrays.asList(arrayOfQualification).contains(app.getExamBoard().getCode()))
								.flatMap(app -> app.getSubjectMarkInfo().stream())
								.filter(subject -> {
									try {
										Long.parseLong(subject.getMarks());
										return true;
									} catch (NumberFormatException e) {
										return false;
									}
								})
								.collect(Collectors.toMap(subject -> subject.getSubject().getValue(),
										subject -> subject, 
										(existing, replacement) -> {
											// Both marks passed the numeric filter above, so these
											// parses cannot fail.
											long existingMarks = Long.parseLong(existing.getMarks());
											long replacementMarks = Long.parseLong(replacement.getMarks());
											return replacementMarks > existingMarks ? replacement : existing;
										}));
						// An empty merge, for example when every mark is non-numeric, keeps the
						// chosen record's own subjects. Otherwise the merged set replaces them on
						// the entity object itself.
						if(applicantSubjectMarkInfoMap != null && !applicantSubjectMarkInfoMap.isEmpty()) {
							Set<ApplicantSubjectMarkInfo> applicantSubjectMarkInfoList = new HashSet<>();
							Collection<ApplicantSubjectMarkInfo> values = applicantSubjectMarkInfoMap.values();
							for (ApplicantSubjectMarkInfo value : values) {
							    applicantSubjectMarkInfoList.add(value);
							}
							educationHistory.setSubjectMarkInfo(applicantSubjectMarkInfoList);
						}
				      
					}

					// Rebuilt on each run. Pairs keep first-seen order, and a level already seen
					// adds nothing.
					assessmentLevelList = new ArrayList<String[]>();
					List<String> assessmentLevels = new ArrayList<String>();
					if (CollectionUtils.isNotEmpty(educationHistory.getSubjectMarkInfo())) {
						   for (ApplicantSubjectMarkInfo applicantSubjectMarkInfo : educationHistory.getSubjectMarkInfo()) {
						            // Every subject's level must split into two non-empty parts.
						            // The first that does not ends the run with no write.
						            String[] assessmentLevel = splitStringGenerically(applicantSubjectMarkInfo.getAssessmentLevel());
						            if(assessmentLevel != null && assessmentLevel.length >= 2) {
						            	  if(assessmentLevel[0] != null && !assessmentLevel[0].isEmpty() && assessmentLevel[1] != null && !assessmentLevel[1].isEmpty()) {
						            		  // Duplicates are judged on the raw level string, so
						            		  // two spellings that split alike each add a pair.
						            		  if (!assessmentLevels.contains(applicantSubjectMarkInfo.getAssessmentLevel())) {
									                assessmentLevels.add(applicantSubjectMarkInfo.getAssessmentLevel());
									                assessmentLevelList.add(assessmentLevel);
									            }								  
								  }else {
									  // Returning here skips the switch, so the stored eligibility
									  // stays as before.
									  return;
								  }
				            }else {
					            return;
				            }				        
						}
					}else {
						return;
					}
				} else {
					// For rule18 and rule19, takes the most recently updated history whose
					// exam-passed code is listed, falling back to the first history. Matched
					// records need a non-null lastUpdate for the comparison.
					educationHistory = educationHistoryList.stream()
							.filter(app -> app.getExamPassed() != null && Arrays.asList(arrayOfQualification)
									.contains(app.getExamPassed().getCode()))
							.max(Comparator.comparing(BaseEntity::getLastUpdate))
							.orElse((CollectionUtils.isNotEmpty(educationHistoryList) ? educationHistoryList.get(0) : null));
				}
				// Each case first checks its required JSON fields and returns without writing if
				// one is missing. Unless noted, a rule records Not Eligible with 0 marks when the
				// chosen history's board code is not listed. Otherwise it stores the point total
				// from bothoEligibilityPointerCalculation along with the result.
				switch (droolId) {
				// rule1 reads no thresholds, but still requires "minimumSubjectsPassed" to be
				// present.
				case "rule1":
					// Evaluate rule1
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					// A history without an exam board is written Not Eligible. rule1 marks
					// eligible on a board match with subject marks, without checking bands.
					if(educationHistory.getExamBoard() != null && Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) { 
						if (educationHistory != null && educationHistory.getSubjectMarkInfo() != null) {
							// Points are stored before the result, and the total is written with
							// Eligible.
							int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
							updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, 0);
						}
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}
					
					break;
				// rule2 needs enough passing subjects and enough points from them, and has no
				// condition list.
				case "rule2":
					// Evaluate rule2
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					if(!bothoEligibilityCriteria.has("minimumPoints")) {
						  return;
				    }
					// getAsInt throws if the value is not numeric. The catch below then rethrows
					// without writing.
					minimumSubjectsPassed = bothoEligibilityCriteria.get("minimumSubjectsPassed").getAsInt();
					minimumPoint = bothoEligibilityCriteria.get("minimumPoints").getAsInt();
					// getExamBoard must be non-null here. A null board throws
					// NullPointerException, which ends in the catch.
					if(Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
					  if(educationHistory != null) {
						  int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
						 listOfCreditPassFail = methodToGetPointsBasedOnQualification(applicationId, batchId,
								jsonObject,assessmentLevelList);							
						listOfPassSubjects = checkWithMinimumPass(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail);
						// Double subjects count twice in this size, while checkMinimumPoint counts
						// each subject once. Example: four subjects including one double give a
						// size of 5 here but at most a count of 4 there.
						if(listOfPassSubjects != null && listOfPassSubjects.size() >= minimumSubjectsPassed) {
							// Example: minimumSubjectsPassed 5 and minimumPoints 20, with five
							// passing subjects of marks 3, 4, 5, 4, 6, reach count 5 and 22
							// points, so the result is Eligible. The stored total still doubles
							// any double subject.
							if(checkMinimumPoint(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail, minimumPoint, minimumSubjectsPassed)) {
								updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
						}
					  }else {
						  updateEligibilityCriteria(false, applicationId, batchId, 0);
					  }
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}
					break;
				// rule3 decides on the board match and the presence of subject marks only, with no
				// band checks.
				case "rule3":
					// Evaluate rule3
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					// The board code is read without a null check, so a history without an exam
					// board throws here.
					if(!Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}else {
						if (educationHistory != null && educationHistory.getSubjectMarkInfo() != null) {
							int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
							updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, 0);
						}
					}
					break;
				// rule4 counts passing subjects against the threshold, with no points or condition
				// checks.
				case "rule4":
					// Evaluate rule4
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					minimumSubjectsPassed = bothoEligibilityCriteria.get("minimumSubjectsPassed").getAsInt();
					if(Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
						if(educationHistory != null) {
							int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
							listOfCreditPassFail = methodToGetPointsBasedOnQualification(applicationId, batchId,
									jsonObject, assessmentLevelList);
							listOfPassSubjects = checkWithMinimumPass(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail);
							// checkWithMinimumPass returns a new map each time, so size is read
							// without a null check.
							if(listOfPassSubjects.size() >= minimumSubjectsPassed) {
								updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}						
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, 0);
						}
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}				
					break;
				// rule5 needs enough passing subjects and then a satisfied condition list. rule6,
				// rule9, rule10, rule15, rule16 and rule21 follow the same steps.
				case "rule5":
					// Evaluate rule5
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					minimumSubjectsPassed = bothoEligibilityCriteria.get("minimumSubjectsPassed").getAsInt();
					if(Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
						if(educationHistory != null) {
							int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
							listOfCreditPassFail = methodToGetPointsBasedOnQualification(applicationId, batchId,
									jsonObject, assessmentLevelList);
							listOfPassSubjects = checkWithMinimumPass(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail);
							if(listOfPassSubjects != null && listOfPassSubjects.size() >= minimumSubjectsPassed) {
								// extractConditionListJson rebuilds the band map itself and
								// evaluates every condition against the merged subjects.
								if (extractConditionListJson(bothoEligibilityCriteria, educationHistory, applicationId,
										batchId, jsonObject, droolId)) {
									updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
								} else {
									updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
								}								
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, 0);
						}
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}
					break;
				// Same steps as rule5: pass count, then condition list.
				case "rule6":
					// Evaluate rule6
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					minimumSubjectsPassed = bothoEligibilityCriteria.get("minimumSubjectsPassed").getAsInt();
					if(Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
						if(educationHistory != null) {
							int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
							listOfCreditPassFail = methodToGetPointsBasedOnQualification(applicationId, batchId,
									jsonObject, assessmentLevelList);
							listOfPassSubjects = checkWithMinimumPass(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail);
							if(listOfPassSubjects != null && listOfPassSubjects.size() >= minimumSubjectsPassed) {
								if (extractConditionListJson(bothoEligibilityCriteria, educationHistory, applicationId,
										batchId, jsonObject, droolId)) {
									updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
								} else {
									updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
								}								
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, 0);
						}
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}
					break;
				// Same shape as rule5, except that only credit subjects are counted.
				case "rule7":
					// Evaluate rule7
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					minimumSubjectsPassed = bothoEligibilityCriteria.get("minimumSubjectsPassed").getAsInt();
					if(Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
						if(educationHistory != null) {
							int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
							listOfCreditPassFail = methodToGetPointsBasedOnQualification(applicationId, batchId,
									jsonObject, assessmentLevelList);
							// rule7 counts credit subjects only, plus one extra entry per credited
							// double subject.
							listOfPassSubjects = checkCreditMap(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail);
							if(listOfPassSubjects != null && listOfPassSubjects.size() >= minimumSubjectsPassed) {
								if (extractConditionListJson(bothoEligibilityCriteria, educationHistory, applicationId,
										batchId, jsonObject, droolId)) {
									updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
								} else {
									updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
								}								
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, 0);
						}
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}
					break;
				// Same steps as rule5, but the band map and subject map are locals.
				case "rule8":
					// Evaluate rule8
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					minimumSubjectsPassed = bothoEligibilityCriteria.get("minimumSubjectsPassed").getAsInt();
					if(Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
						if(educationHistory != null) {
							int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
							// These locals shadow the fields, so listOfCreditPassFail and
							// listOfPassSubjects keep values from an earlier run.
							Map<String, Map<String, Set<String>>> listOfCreditPassFail =  methodToGetPointsBasedOnQualification(
									applicationId, batchId, jsonObject, assessmentLevelList);
							Map<String, String> listOfSubjects = checkWithMinimumPass(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail);
							if(listOfSubjects != null && listOfSubjects.size() >= minimumSubjectsPassed) {
								if (extractConditionListJson(bothoEligibilityCriteria, educationHistory, applicationId,
										batchId, jsonObject, droolId)) {
									updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
								} else {
									updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
								}								
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, 0);
						}
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}
					break;
				// Same steps as rule5: pass count, then condition list.
				case "rule9":
					// Evaluate rule9
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					minimumSubjectsPassed = bothoEligibilityCriteria.get("minimumSubjectsPassed").getAsInt();
					if(Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
						if(educationHistory != null) {
							int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
							listOfCreditPassFail = methodToGetPointsBasedOnQualification(applicationId, batchId,
									jsonObject, assessmentLevelList);
							listOfPassSubjects = checkWithMinimumPass(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail);
							if(listOfPassSubjects != null && listOfPassSubjects.size() >= minimumSubjectsPassed) {
								if (extractConditionListJson(bothoEligibilityCriteria, educationHistory, applicationId,
										batchId, jsonObject, droolId)) {
									updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
								} else {
									updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
								}								
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, 0);
						}
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}
					break;
				// Same steps as rule5: pass count, then condition list.
				case "rule10":
					// Evaluate rule10
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					minimumSubjectsPassed = bothoEligibilityCriteria.get("minimumSubjectsPassed").getAsInt();
					if(Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
						if(educationHistory != null) {
							int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
							listOfCreditPassFail = methodToGetPointsBasedOnQualification(applicationId, batchId,
									jsonObject, assessmentLevelList);
							listOfPassSubjects = checkWithMinimumPass(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail);
							if(listOfPassSubjects != null && listOfPassSubjects.size() >= minimumSubjectsPassed) {
								if (extractConditionListJson(bothoEligibilityCriteria, educationHistory, applicationId,
										batchId, jsonObject, droolId)) {
									updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
								} else {
									updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
								}								
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, 0);
						}
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}
					break;
				// rule11 combines the pass count, the points check and the condition list, and all
				// three must hold. rule12 repeats it exactly.
				case "rule11":
					// Evaluate rule11
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					if(!bothoEligibilityCriteria.has("minimumPoints")) {
						  return;
				    }
					minimumSubjectsPassed = bothoEligibilityCriteria.get("minimumSubjectsPassed").getAsInt();
					minimumPoint = bothoEligibilityCriteria.get("minimumPoints").getAsInt();
					if(Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
					  if(educationHistory != null) {
						  int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
						  listOfCreditPassFail = methodToGetPointsBasedOnQualification(applicationId, batchId,
								jsonObject, assessmentLevelList);							
						listOfPassSubjects = checkWithMinimumPass(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail);
						if(listOfPassSubjects != null && listOfPassSubjects.size() >= minimumSubjectsPassed) {
							// Points come from raw marks in set order, as in rule2.
							if(checkMinimumPoint(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail, minimumPoint, minimumSubjectsPassed)) {
								 // The condition list is checked only after the count and the
								 // points have passed.
								 if (extractConditionListJson(bothoEligibilityCriteria, educationHistory, applicationId,
											batchId, jsonObject, droolId)) {
										updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
									} else {
										updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
									}
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
						}
					  }else {
						  updateEligibilityCriteria(false, applicationId, batchId, 0);
					  }
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}
					break;
				// Same three checks as rule11: pass count, points, condition list.
				case "rule12":
					// Evaluate rule12
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					if(!bothoEligibilityCriteria.has("minimumPoints")) {
						  return;
				    }
					minimumSubjectsPassed = bothoEligibilityCriteria.get("minimumSubjectsPassed").getAsInt();
					minimumPoint = bothoEligibilityCriteria.get("minimumPoints").getAsInt();
					if(Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
					  if(educationHistory != null) {
						  int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
						  listOfCreditPassFail = methodToGetPointsBasedOnQualification(applicationId, batchId,
									jsonObject, assessmentLevelList);							
						  listOfPassSubjects = checkWithMinimumPass(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail);
						if(listOfPassSubjects != null && listOfPassSubjects.size() >= minimumSubjectsPassed) {
							if(checkMinimumPoint(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail, minimumPoint, minimumSubjectsPassed)) {
								 if (extractConditionListJson(bothoEligibilityCriteria, educationHistory, applicationId,
											batchId, jsonObject, droolId)) {
										updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
									} else {
										updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
									}
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
						}
					  }else {
						  updateEligibilityCriteria(false, applicationId, batchId, 0);
					  }
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}
					break;
				// Same as rule7: credit subjects keyed by code, then the condition list.
				case "rule13":
					// Evaluate rule13
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					minimumSubjectsPassed = bothoEligibilityCriteria.get("minimumSubjectsPassed").getAsInt();
					if(Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
						if(educationHistory != null) {
							int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
							listOfCreditPassFail = methodToGetPointsBasedOnQualification(applicationId, batchId,
									jsonObject, assessmentLevelList);
							listOfPassSubjects = checkCreditMap(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail);
							if(listOfPassSubjects != null && listOfPassSubjects.size() >= minimumSubjectsPassed) {
								if (extractConditionListJson(bothoEligibilityCriteria, educationHistory, applicationId,
										batchId, jsonObject, droolId)) {
									updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
								} else {
									updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
								}								
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, 0);
						}
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}
					break;
				// rule14 adds a minimum number of credit subjects to the rule5 checks.
				case "rule14":
					// Evaluate rule14
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					minimumSubjectsPassed = bothoEligibilityCriteria.get("minimumSubjectsPassed").getAsInt();
					// "minimumCredit" is not checked with has first. When it is missing, get
					// returns null and this call throws, which ends in the catch.
					minimumCredit = bothoEligibilityCriteria.get("minimumCredit").getAsInt();
					if(Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
						if(educationHistory != null) {
							int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
							listOfCreditPassFail =  methodToGetPointsBasedOnQualification(applicationId, batchId,
									jsonObject, assessmentLevelList);
							listOfPassSubjects = checkWithMinimumPass(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail);
							// Counts map entries whose status is credit. The extra entry of a
							// credited double subject counts as a second credit. Example: English
							// credit, Maths pass and Science Double credit give a credit count of
							// 3 and a size of 4.
							long creditCount = listOfPassSubjects.values().stream()
				                    .filter(sub -> "Credit".equalsIgnoreCase(sub))
				                    .count();
							if(listOfPassSubjects != null && listOfPassSubjects.size() >= minimumSubjectsPassed) {
								if (extractConditionListJson(bothoEligibilityCriteria, educationHistory, applicationId,
										batchId, jsonObject, droolId)) {
									 // The credit minimum is tested last, after the count and the
									 // conditions.
									 if(minimumCredit <= creditCount) {
									        updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
									    } else {
									        updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
									    }
								} else {
									updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
								}								
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, 0);
						}
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}
					break;
				// Same steps as rule5: pass count, then condition list.
				case "rule15":
					// Evaluate rule15
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					minimumSubjectsPassed = bothoEligibilityCriteria.get("minimumSubjectsPassed").getAsInt();
					if(Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
						if(educationHistory != null) {
							int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
							listOfCreditPassFail =  methodToGetPointsBasedOnQualification(applicationId, batchId,
									jsonObject, assessmentLevelList);
							listOfPassSubjects = checkWithMinimumPass(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail);
							if(listOfPassSubjects != null && listOfPassSubjects.size() >= minimumSubjectsPassed) {
								if (extractConditionListJson(bothoEligibilityCriteria, educationHistory, applicationId,
										batchId, jsonObject, droolId)) {
									updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
								} else {
									updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
								}								
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, 0);
						}
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}
					break;
				// Same steps as rule5: pass count, then condition list.
				case "rule16":
					// Evaluate rule16
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					minimumSubjectsPassed = bothoEligibilityCriteria.get("minimumSubjectsPassed").getAsInt();
					if(Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
						if(educationHistory != null) {
							int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
							listOfCreditPassFail =  methodToGetPointsBasedOnQualification(applicationId, batchId,
									jsonObject, assessmentLevelList);
							listOfPassSubjects = checkWithMinimumPass(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail);
							if(listOfPassSubjects != null && listOfPassSubjects.size() >= minimumSubjectsPassed) {
								if (extractConditionListJson(bothoEligibilityCriteria, educationHistory, applicationId,
										batchId, jsonObject, droolId)) {
									updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
								} else {
									updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
								}								
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, 0);
						}
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}
					break;
				// Same as rule4: pass count only.
				case "rule17":
					// Evaluate rule17
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					minimumSubjectsPassed = bothoEligibilityCriteria.get("minimumSubjectsPassed").getAsInt();
					if(Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
						if(educationHistory != null) {
							int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
							listOfCreditPassFail =  methodToGetPointsBasedOnQualification(applicationId, batchId,
									jsonObject, assessmentLevelList);
							listOfPassSubjects = checkWithMinimumPass(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail);
							if(listOfPassSubjects.size() >= minimumSubjectsPassed) {
								updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}						
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, 0);
						}
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}				
					break;
				// rule18 looks at study mode and result status instead of subject marks. The
				// history was chosen by exam-passed code.
				case "rule18":
					// Evaluate rule18
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					// An unlisted exam-passed code ends the run with no write, unlike the
					// board-based rules. A history without an exam-passed record throws here.
					if(!Arrays.asList(arrayOfQualification).contains(educationHistory.getExamPassed().getCode())) {
						return;
					}else {
						if(educationHistory != null && educationHistory.getStudyMode() != null) {
							// Marks come from the totalEligibilityMarks field, not from subject
							// points, and no points records are written.
							int intValue = totalEligibilityMarks.intValue(); // Convert Long to int	
							int totalMarks = intValue;
							// A missing result status becomes "", which falls through to Not
							// Eligible.
							String resultCode = Optional.ofNullable(educationHistory.getResultStatus())
									.map(status -> status.getCode())
									.orElse("");
							// Only the "COLLEGE" study-mode code, in any case, can lead to
							// Eligible or Pursuing. Any other mode is Not Eligible.
							if(educationHistory.getStudyMode().getCode().equalsIgnoreCase("COLLEGE")){
								if("Pass".equalsIgnoreCase(resultCode)) {
									updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
								}else if(Arrays.asList(new String[] { "Pursuing", "Result Awaiting" }).contains(resultCode)) {
									// "Pursuing" and "Result Awaiting" are matched with exact case
									// and stored as Eligible_Pursuing.
									Long ddId = dropDownService.getValueToBeUpdated(eligiblePursuing);
						            applicationProgramService.updateEligibility(applicationId, ddId, batchId, totalEligibilityMarks);
								}else {
									updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
								}
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}						
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}
					}
					break;
				// rule19 repeats rule18 and also requires a medium of instruction, without
				// checking its value.
				case "rule19":
					// Evaluate rule19
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					// A missing study mode or medium of instruction records Not Eligible with 0
					// marks before the exam-passed code is checked.
					if(educationHistory != null && educationHistory.getStudyMode() != null && educationHistory.getMediumOfInstruction() != null) {
					if(!Arrays.asList(arrayOfQualification).contains(educationHistory.getExamPassed().getCode())) {
						return;
						}else {
							if(educationHistory != null && educationHistory.getStudyMode() != null) {
								int intValue = totalEligibilityMarks.intValue(); // Convert Long to int	
								int totalMarks = intValue;
								String resultCode = Optional.ofNullable(educationHistory.getResultStatus())
										.map(status -> status.getCode())
										.orElse("");
								if(educationHistory.getStudyMode().getCode().equalsIgnoreCase("COLLEGE")){
									if("Pass".equalsIgnoreCase(resultCode)) {
										updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
									}else if(Arrays.asList(new String[] { "Pursuing", "Result Awaiting" }).contains(resultCode)) {
										Long ddId = dropDownService.getValueToBeUpdated(eligiblePursuing);
							            applicationProgramService.updateEligibility(applicationId, ddId, batchId, totalEligibilityMarks);
									}else {
										updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
									}
								}else {
									updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
								}						
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, 0);
						}
					}
			        }else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}
					break;
				// Same as rule4: pass count only.
				case "rule20":
					// Evaluate rule20
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					minimumSubjectsPassed = bothoEligibilityCriteria.get("minimumSubjectsPassed").getAsInt();
					if(Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
						if(educationHistory != null) {
							int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
							listOfCreditPassFail =  methodToGetPointsBasedOnQualification(applicationId, batchId,
									jsonObject, assessmentLevelList);
							listOfPassSubjects = checkWithMinimumPass(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail);
							if(listOfPassSubjects.size() >= minimumSubjectsPassed) {
								updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}						
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, 0);
						}
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}
					break;
				// Same steps as rule5: pass count, then condition list.
				case "rule21":
					// Evaluate rule21
					if(!bothoEligibilityCriteria.has("minimumSubjectsPassed")) {
						  return;
				    }
					minimumSubjectsPassed = bothoEligibilityCriteria.get("minimumSubjectsPassed").getAsInt();
					if(Arrays.asList(arrayOfQualification).contains(educationHistory.getExamBoard().getCode())) {
						if(educationHistory != null) {
							int totalMarks = bothoEligibilityPointerCalculation(educationHistory, applicationId);
							listOfCreditPassFail = methodToGetPointsBasedOnQualification(applicationId, batchId,
									jsonObject, assessmentLevelList);
							listOfPassSubjects = checkWithMinimumPass(educationHistory.getSubjectMarkInfo(), listOfCreditPassFail);
							if(listOfPassSubjects != null && listOfPassSubjects.size() >= minimumSubjectsPassed) {
								if (extractConditionListJson(bothoEligibilityCriteria, educationHistory, applicationId,
										batchId, jsonObject, droolId)) {
									updateEligibilityCriteria(true, applicationId, batchId, totalMarks);
								} else {
									updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
								}
							}else {
								updateEligibilityCriteria(false, applicationId, batchId, totalMarks);
							}
						}else {
							updateEligibilityCriteria(false, applicationId, batchId, 0);
						}					
					}else {
						updateEligibilityCriteria(false, applicationId, batchId, 0);
					}				
					break;
				// An unknown rule id ends the run without a write, leaving the stored eligibility
				// unchanged.
				default:
					return;
				}

			}
		} catch (Exception e) {
			// Any failure, such as a missing JSON field or non-numeric mark, is logged and
			// rethrown to the caller; the last stored eligibility stays in place and writes made
			// earlier in the same run are not undone.
			EXAMINATION_LOGGER.error("Error : ", e);
			// The wrapped exception becomes the cause of the ExecutionException that
			// applyEligibility's future.get throws to its caller.
			throw new IllegalStateException("Eligibility evaluation failed for application " + applicationId, e);
		}

	}
	

}
