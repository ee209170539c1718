/*
 * Decides an applicant's pre-eligibility for a batch's program from their education history, and
 * stores the outcome as a dropdown reference on the matching application program. applyEligibility
 * picks a rule set by name and fills lists of required subject codes. It then asks a
 * secondary-level checker (exam sequence numbers 1 to 3) and, for most rules, a higher-level
 * checker (sequence numbers 4 to 6) for a result code: 1 when too few subjects were passed, 2 when
 * the rule is met, 3 when the count is met but a required subject or grade is missing.
 * validateAndUpdateEligibility turns the codes into a recommendation name, getValueToBeUpdated
 * resolves that name to a dropdown id, and updateEligibility writes the id. The only fields are
 * fixed names and injected services, so no state is carried from one call to the next.
 */
package in.oblaro.academia.server.exam.util;

import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.DropDownService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean; the three services below are injected, so this class only works when obtained from
 * the application context.
 */
@Component
public class EligibilityDroolOUM {

	/**
	 * These four names are compared case-insensitively against dropdown names of type "Eligibility
	 * Recommendation" in getValueToBeUpdated, so they must match those stored names apart from
	 * case.
	 */
	private String firstCriteria = "1st Criteria Failed";
	private String secondCriteria = "2nd Criteria Failed";
	private String thirdCriteria = "3rd Criteria Failed";
	private String eligible = "Eligible";

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private ApplicationProgramService applicationProgramService;

	@Autowired
	private BatchService batchService;

	/**
	 * Runs one named rule and writes its outcome; an unrecognised name falls to the default branch
	 * and writes nothing. droolName must be non-null, since a switch on a null String throws
	 * NullPointerException.
	 */
	public void applyEligibility(String droolName, List<ApplicantEducationHistory> educationHistoryList,
			Long applicationId, Long batchId) {

		// Subject Codes for SC (Secondary Certificate) and HSC (Higher Secondary
		// Certificate)
		List<String> subjectCodesSC = new ArrayList<>();
		// Both lists start empty, and a rule that adds no codes relies on the checkers treating an
		// empty list as "count only".
		List<String> subjectCodesHSC = new ArrayList<>();
		Integer resultSC = null;
		Integer resultHSC = null;

		switch (droolName) {

		/*
		 * Criteria 1: Sc: 5 courses out of which atleast one should be French CS2020
		 * or Italian CS3014. Hsc: at least one A level pass in CS8129/CS9094
		 */
		case "OUM_ELIGIBILITY_CRITERIA1":
			// Codes are matched with equalsIgnoreCase against subject codes, so they must be
			// written exactly as the subject entity stores them.
			subjectCodesSC.add("3014");
			subjectCodesSC.add("2020");

			subjectCodesHSC.add("8129");
			subjectCodesHSC.add("9094");

			// The required-subject check only runs after the five-subject count passes, so a 3
			// here means five passes but none of these codes.
			resultSC = isEligibleForSC(educationHistoryList, applicationId, subjectCodesSC);
			// Required codes count only when passed at A level; a sub-level pass in 8129 still
			// contributes to the count but cannot give a 2.
			resultHSC = isEligibleForHscOnlyAtALevel(educationHistoryList, applicationId, subjectCodesHSC);

			validateAndUpdateEligibility(resultSC, resultHSC, batchId, applicationId);
			break;

		/*
		 * Criteria 2: Sc: 5 courses out of which atleast one should be English CE1126
		 * or IG Eng CE1125 Hsc: at least one A level pass in English CS8695/CS9695 or
		 * Communication Studies CS9093
		 */
		case "OUM_ELIGIBILITY_CRITERIA2":
			subjectCodesSC.add("1125");
			subjectCodesSC.add("1126");

			subjectCodesHSC.add("8695");
			subjectCodesHSC.add("9695");
			subjectCodesHSC.add("9093");

			resultSC = isEligibleForSC(educationHistoryList, applicationId, subjectCodesSC);
			resultHSC = isEligibleForHscOnlyAtALevel(educationHistoryList, applicationId, subjectCodesHSC);

			validateAndUpdateEligibility(resultSC, resultHSC, batchId, applicationId);
			break;

		/*
		 * Criteria 3: Sc: 5 courses Hsc: at least one A level pass in
		 * CS9479/CS9705/CS9631
		 */
		case "OUM_ELIGIBILITY_CRITERIA3":

			subjectCodesHSC.add("9479");
			subjectCodesHSC.add("9705");
			subjectCodesHSC.add("9631");

			// subjectCodesSC is still empty here, so only the five-subject count is tested and the
			// result is 1 or 2.
			resultSC = isEligibleForSC(educationHistoryList, applicationId, subjectCodesSC);
			resultHSC = isEligibleForHscOnlyAtALevel(educationHistoryList, applicationId, subjectCodesHSC);

			validateAndUpdateEligibility(resultSC, resultHSC, batchId, applicationId);
			break;

		/*
		 * Criteria 4 : Sc: 5 courses Hsc: Atleast 2 courses
		 */
		case "OUM_ELIGIBILITY_CRITERIA4":

			// Criterion 4 adds no HSC codes; droolFourIsEligibleForHSC ignores the list and grades
			// the A-level passes instead.
			resultSC = isEligibleForSC(educationHistoryList, applicationId, subjectCodesSC);
			resultHSC = droolFourIsEligibleForHSC(educationHistoryList, applicationId, subjectCodesHSC);

			validateAndUpdateEligibility(resultSC, resultHSC, batchId, applicationId);

			break;

		/*
		 * Criteria 5: Sc: 5 courses out of which atleast one should be English
		 * CE1125/CE1126 and another should be French CS3014/CS2020. Hsc: Atleast 3
		 * courses Alevel and 1 at Sublevel, or 2 at each level
		 */
		case "OUM_ELIGIBILITY_CRITERIA5":
			// Subject codes for SC
			List<String> englishSubjectCodesSC = new ArrayList<>();
			List<String> frenchSubjectCodesSC = new ArrayList<>();

			englishSubjectCodesSC.add("1125");
			englishSubjectCodesSC.add("1126");

			frenchSubjectCodesSC.add("3014");
			frenchSubjectCodesSC.add("2020");

			// Needs one pass from each of the two lists in addition to five distinct passes;
			// missing either list gives 3.
			resultSC = isEligibleForMultipleSubjectsSC(educationHistoryList, applicationId, englishSubjectCodesSC,
					frenchSubjectCodesSC);
			// With an empty list isEligibleForHSC returns only 1 or 2, from the subject counts
			// alone.
			resultHSC = isEligibleForHSC(educationHistoryList, applicationId, subjectCodesHSC);

			validateAndUpdateEligibility(resultSC, resultHSC, batchId, applicationId);
			break;

		/*
		 * Criteria 6: Sc: 5 courses out of which atleast one should be English
		 * CE1125/CE1126 and atleast one science subject out of CS4021/CS4029/CS4037
		 * Hsc: Atleast 3 courses Alevel and 1 at Sublevel, or 2 at each level
		 */
		case "OUM_ELIGIBILITY_CRITERIA6":
			// Subject codes for different categories
			List<String> subjectCodesOneSC = new ArrayList<>();
			List<String> subjectCodesTwoSC = new ArrayList<>();

			subjectCodesOneSC.add("1125");
			subjectCodesOneSC.add("1126");

			subjectCodesTwoSC.add("4021");
			subjectCodesTwoSC.add("4029");
			subjectCodesTwoSC.add("4037");

			resultSC = isEligibleForMultipleSubjectsSC(educationHistoryList, applicationId, subjectCodesOneSC,
					subjectCodesTwoSC);
			resultHSC = isEligibleForHSC(educationHistoryList, applicationId, subjectCodesHSC);

			validateAndUpdateEligibility(resultSC, resultHSC, batchId, applicationId);
			break;

		/*
		 * Criteria 7: Sc: 5 courses Hsc: at least one A level pass in Maths
		 * CS9231/CS9709
		 */
		case "OUM_ELIGIBILITY_CRITERIA7":
			subjectCodesHSC.add("9231");
			subjectCodesHSC.add("9709");

			resultSC = isEligibleForSC(educationHistoryList, applicationId, subjectCodesSC);
			resultHSC = isEligibleForHscOnlyAtALevel(educationHistoryList, applicationId, subjectCodesHSC);

			validateAndUpdateEligibility(resultSC, resultHSC, batchId, applicationId);
			break;

		/*
		 * Criteria 8: Sc: 5 courses Hsc: at least one A level pass in
		 * 9231/9709/9618/9693/9702/9701/9700
		 */
		case "OUM_ELIGIBILITY_CRITERIA8":
			subjectCodesHSC.add("9231");
			subjectCodesHSC.add("9709");
			subjectCodesHSC.add("9618");
			subjectCodesHSC.add("9693");
			subjectCodesHSC.add("9702");
			subjectCodesHSC.add("9701");
			subjectCodesHSC.add("9700");

			resultSC = isEligibleForSC(educationHistoryList, applicationId, subjectCodesSC);
			resultHSC = isEligibleForHscOnlyAtALevel(educationHistoryList, applicationId, subjectCodesHSC);

			validateAndUpdateEligibility(resultSC, resultHSC, batchId, applicationId);
			break;

		/*
		 * Criteria 9: Sc: 5 courses Hsc: Maths CS9231/CS9709 must be passed with a
		 * grade other than D, E or U, otherwise CS-3
		 */
		case "OUM_ELIGIBILITY_CRITERIA9":
			// Criterion 9 reuses the two codes of criterion 7, but the checker below also rejects
			// D and E grades for them.
			subjectCodesHSC.add("9231");
			subjectCodesHSC.add("9709");

			resultSC = isEligibleForSC(educationHistoryList, applicationId, subjectCodesSC);
			resultHSC = droolNineIsEligibleForHSC(educationHistoryList, applicationId, subjectCodesHSC);

			validateAndUpdateEligibility(resultSC, resultHSC, batchId, applicationId);
			break;

		/*
		 * Criteria 10: No condition needed
		 */
		case "OUM_ELIGIBILITY_CRITERIA10":
			// call to method validating SC
			resultSC = isEligibleForSC(educationHistoryList, applicationId, subjectCodesSC);
			// Only the SC result decides here; no HSC check runs and secondCriteria is never
			// written for this rule.
			if (resultSC == 2) {
				Long dropDownId = getValueToBeUpdated(eligible);
				updateEligibility(applicationId, dropDownId, batchId);
			} else if (resultSC == 1) {
				Long dropDownId = getValueToBeUpdated(firstCriteria);
				updateEligibility(applicationId, dropDownId, batchId);
			} else if (resultSC == 3) {
				Long dropDownId = getValueToBeUpdated(thirdCriteria);
				updateEligibility(applicationId, dropDownId, batchId);
			}
			break;

		/*
		 * CRITERIA 11: Sc: 5 courses Hsc: Atleast 3 courses Alevel and 1 at Sublevel,
		 * or 2 at each level, with no required subject
		 */
		case "OUM_ELIGIBILITY_CRITERIA11":
			resultSC = isEligibleForSC(educationHistoryList, applicationId, subjectCodesSC);
			resultHSC = isEligibleForHSC(educationHistoryList, applicationId, subjectCodesHSC);

			validateAndUpdateEligibility(resultSC, resultHSC, batchId, applicationId);

			break;
			
			
		/*
		 * CRITERIA 12 For Sc: 3 courses 
		 */
		case "OUM_ELIGIBILITY_CRITERIA12":
			// droolTwelveIsEligibleForSC returns only 1 or 2, so the two branches below cover
			// every outcome.
			resultSC = droolTwelveIsEligibleForSC(educationHistoryList, applicationId, subjectCodesSC);
			if (resultSC == 2) {
				Long dropDownId = getValueToBeUpdated(eligible);
				updateEligibility(applicationId, dropDownId, batchId);
			} else if (resultSC == 1) {
				Long dropDownId = getValueToBeUpdated(firstCriteria);
				updateEligibility(applicationId, dropDownId, batchId);
			} 
			break;

		default:
			break;
		}

	}

	// Eg 3014, 2020 (Italian, french)
	public Integer isEligibleForSC(List<ApplicantEducationHistory> educationHistoryList, Long applicationId,
			List<String> subjectCodes) {

		// A Set keeps each subject code once, so passing the same subject in two sittings counts
		// as one of the five.
		Set<String> passedSubjects = new HashSet<>();
		int totalGrades = 0;

		for (ApplicantEducationHistory history : educationHistoryList) {
			// Only histories whose exam sequence number is 1, 2 or 3 are read; getExamPassed() and
			// its sequence number must be non-null for every entry.
			if (history.getExamPassed().getSequenceNo().equals(1)
					|| history.getExamPassed().getSequenceNo().equals(2)
					|| history.getExamPassed().getSequenceNo().equals(3)) {
				for (ApplicantSubjectMarkInfo subjectMarkInfo : history.getSubjectMarkInfo()) {

					// Grades here are numeric strings and a grade of 6 or lower is a pass; a
					// non-numeric grade makes Integer.parseInt throw NumberFormatException, which
					// ends the whole evaluation.
					if (Integer.parseInt(subjectMarkInfo.getConversionMaster().getGrade()) <= 6) {
						passedSubjects.add(subjectMarkInfo.getSubject().getCode());

					}

				}
			}
		}

		totalGrades = passedSubjects.size();
		// if subjects code is empty sizeof(subjects)>=5
		if (subjectCodes.isEmpty()) {

			// Example: five distinct passes give 2, four give 1; with an empty code list the
			// result is never 3.
			if (totalGrades >= 5) {
				return 2;
			} else {
				return 1;
			}

		} else {
			// Example: passes {1125, 4021, 5090, 6011, 3014} with codes [3014, 2020] gives 2; the
			// same five without 3014 falls through to return 3.
			if (totalGrades >= 5) {
				// if subject codes is passed sizeof(subjects)>=5 and subjects code present in
				// the subject passed
				for (String passedSubjectCode : passedSubjects) {
					for (String subjectCode : subjectCodes) {
						if (passedSubjectCode.equalsIgnoreCase(subjectCode)) {
							return 2;
						}
					}
				}
			} else {
				return 1;
			}
		}
		return 3;
	}

	/**
	 * Higher-level counterpart of isEligibleForSC; grades are letters and any grade other than U
	 * counts as a pass.
	 */
	public Integer isEligibleForHSC(List<ApplicantEducationHistory> educationHistoryList, Long applicationId,
			List<String> subjectCodes) {

		// Separate sets for A level and sub level, since the count rule needs a minimum from each.
		Set<String> passedALevelSubjects = new HashSet<>();
		Set<String> passedSubLevelSubjects = new HashSet<>();

		for (ApplicantEducationHistory history : educationHistoryList) {

			Set<String> currentALevelPassSubjects = new HashSet<String>();
			Set<String> currentSubLevelPassSubjects = new HashSet<String>();

			// Only sequence numbers 4, 5 and 6 are higher-level sittings; histories at 1 to 3 are
			// skipped here.
			if (history.getExamPassed().getSequenceNo().equals(4) || history.getExamPassed().getSequenceNo().equals(5)
					|| history.getExamPassed().getSequenceNo().equals(6)) {

				for (ApplicantSubjectMarkInfo subjectMarkInfo : history.getSubjectMarkInfo()) {
					// Any assessment level other than "Sub level" (case-insensitive) is treated as
					// A level, including unexpected values; a null level throws
					// NullPointerException.
					if (subjectMarkInfo.getAssessmentLevel().equalsIgnoreCase("Sub level")) {
						if (!subjectMarkInfo.getConversionMaster().getGrade().equalsIgnoreCase("u")) {
							currentSubLevelPassSubjects.add(subjectMarkInfo.getSubject().getCode());
						}
					} else {
						if (!subjectMarkInfo.getConversionMaster().getGrade().equalsIgnoreCase("U")) {
							currentALevelPassSubjects.add(subjectMarkInfo.getSubject().getCode());
						}
					}
				}

				// Merging per-sitting sets into the totals keeps one entry per subject code across
				// sittings.
				passedALevelSubjects.addAll(currentALevelPassSubjects);
				passedSubLevelSubjects.addAll(currentSubLevelPassSubjects);

			}

		}

		// if subjects code is empty
		if (subjectCodes.isEmpty()) {
			// && binds tighter than ||, so this reads (A≥3 and Sub≥1) or (A≥2 and Sub≥2). Example:
			// A=3, Sub=1 passes; A=2, Sub=1 fails with 1; A=4, Sub=0 fails with 1.
			if (passedALevelSubjects.size() >= 3 && passedSubLevelSubjects.size() >= 1
					|| passedALevelSubjects.size() >= 2 && passedSubLevelSubjects.size() >= 2) {
				return 2;
			} else {

				return 1;
			}

		} else {

			// With required codes, a matching pass at either level gives 2; meeting the count
			// without any match falls through to return 3.
			if (passedALevelSubjects.size() >= 3 && passedSubLevelSubjects.size() >= 1
					|| passedALevelSubjects.size() >= 2 && passedSubLevelSubjects.size() >= 2) {
				for (String passedSubjectCode : passedALevelSubjects) {
					for (String subjectCode : subjectCodes) {
						if (passedSubjectCode.equalsIgnoreCase(subjectCode)) {
							return 2;
						}
					}
				}
				for (String passedSubjectCode : passedSubLevelSubjects) {
					for (String subjectCode : subjectCodes) {
						if (passedSubjectCode.equalsIgnoreCase(subjectCode)) {
							return 2;
						}
					}
				}
			} else {
				return 1;
			}
		}
		return 3;
	}

	/**
	 * Same count rule as isEligibleForHSC; subjectCodes is not read. After the count passes, any
	 * recorded A-level grade made only of D, E or U letters turns the result into 3.
	 */
	public Integer droolFourIsEligibleForHSC(List<ApplicantEducationHistory> educationHistoryList, Long applicationId,
			List<String> subjectCodes) {

		Set<String> passedALevelSubjects = new HashSet<>();
		Set<String> passedSubLevelSubjects = new HashSet<>();
		Map<String, String> subjectMarks = new HashMap<>();

		for (ApplicantEducationHistory history : educationHistoryList) {

			Set<String> currentALevelPassSubjects = new HashSet<String>();
			Set<String> currentSubLevelPassSubjects = new HashSet<String>();

			if (history.getExamPassed().getSequenceNo().equals(4) || history.getExamPassed().getSequenceNo().equals(5)
					|| history.getExamPassed().getSequenceNo().equals(6)) {

				for (ApplicantSubjectMarkInfo subjectMarkInfo : history.getSubjectMarkInfo()) {
					if (subjectMarkInfo.getAssessmentLevel().equalsIgnoreCase("Sub level")) {
						if (!subjectMarkInfo.getConversionMaster().getGrade().equalsIgnoreCase("u")) {
							currentSubLevelPassSubjects.add(subjectMarkInfo.getSubject().getCode());
						}
					} else {
						if (!subjectMarkInfo.getConversionMaster().getGrade().equalsIgnoreCase("U")) {
							currentALevelPassSubjects.add(subjectMarkInfo.getSubject().getCode());
							// Keyed by subject code, so a later sitting of the same subject
							// replaces the earlier grade; only the last grade seen in list order
							// is checked below.
							subjectMarks.put(subjectMarkInfo.getSubject().getCode(),
									subjectMarkInfo.getConversionMaster().getGrade());
						}
					}
				}

				passedALevelSubjects.addAll(currentALevelPassSubjects);
				passedSubLevelSubjects.addAll(currentSubLevelPassSubjects);

			}

		}

		if (passedALevelSubjects.size() >= 3 && passedSubLevelSubjects.size() >= 1
				|| passedALevelSubjects.size() >= 2 && passedSubLevelSubjects.size() >= 2) {
			for (Map.Entry<String, String> entry : subjectMarks.entrySet()) {
				// matches is case-sensitive, so only uppercase letters trip this; U grades were
				// already excluded above, leaving D and E in practice.
				if (entry.getValue().matches("[DEU]+")) {
					return 3;
				}
			}
			return 2;
		} else {
			return 1;
		}
	}

	/**
	 * Meeting the count is required first (else 1); then at least one required code must have a
	 * grade outside D, E and U, or the result is 3.
	 */
	public Integer droolNineIsEligibleForHSC(List<ApplicantEducationHistory> educationHistoryList, Long applicationId,
			List<String> subjectCodes) {

		Set<String> passedALevelSubjects = new HashSet<>();
		Set<String> passedSubLevelSubjects = new HashSet<>();
		Map<String, String> subjectMarksAlevel = new HashMap<>();
		Map<String, String> subjectMarksSubLevel = new HashMap<>();

		for (ApplicantEducationHistory history : educationHistoryList) {

			Set<String> currentALevelPassSubjects = new HashSet<String>();
			Set<String> currentSubLevelPassSubjects = new HashSet<String>();

			if (history.getExamPassed().getSequenceNo().equals(4) || history.getExamPassed().getSequenceNo().equals(5)
					|| history.getExamPassed().getSequenceNo().equals(6)) {

				for (ApplicantSubjectMarkInfo subjectMarkInfo : history.getSubjectMarkInfo()) {
					if (subjectMarkInfo.getAssessmentLevel().equalsIgnoreCase("Sub level")) {
						if (!subjectMarkInfo.getConversionMaster().getGrade().equalsIgnoreCase("u")) {
							currentSubLevelPassSubjects.add(subjectMarkInfo.getSubject().getCode());
							// Grades are kept per level and per code; a later sitting overwrites
							// an earlier grade for the same code.
							subjectMarksSubLevel.put(subjectMarkInfo.getSubject().getCode(),
									subjectMarkInfo.getConversionMaster().getGrade());
						}
					} else {
						if (!subjectMarkInfo.getConversionMaster().getGrade().equalsIgnoreCase("U")) {
							currentALevelPassSubjects.add(subjectMarkInfo.getSubject().getCode());
							subjectMarksAlevel.put(subjectMarkInfo.getSubject().getCode(),
									subjectMarkInfo.getConversionMaster().getGrade());
						}
					}
				}

				passedALevelSubjects.addAll(currentALevelPassSubjects);
				passedSubLevelSubjects.addAll(currentSubLevelPassSubjects);

			}

		}

		if (passedALevelSubjects.size() >= 3 && passedSubLevelSubjects.size() >= 1
				|| passedALevelSubjects.size() >= 2 && passedSubLevelSubjects.size() >= 2) {

			for (Map.Entry<String, String> entry : subjectMarksAlevel.entrySet()) {

				for (String subCode : subjectCodes) {

					// A-level grades are tested against uppercase D, E and U only, because matches
					// is case-sensitive. Example: 9709 graded "B" returns 2, graded "D" keeps
					// searching.
					if (entry.getKey().equalsIgnoreCase(subCode) && !entry.getValue().matches("[DEU]+")) {
						return 2;

					}
				}
			}
			for (Map.Entry<String, String> entry : subjectMarksSubLevel.entrySet()) {

				for (String subCode : subjectCodes) {

					// Sub-level grades are tested against lowercase d, e and u only, so an
					// uppercase "D" at sub level is accepted here.
					if (entry.getKey().equalsIgnoreCase(subCode) && !entry.getValue().matches("[deu]+")) {
						return 2;

					}
				}
			}
			// Reached when the count passes but no required subject has an acceptable grade at
			// either level.
			return 3;

		} else {
			return 1;
		}
	}
	
	/**
	 * Same pass rules and exam sequences as isEligibleForSC, but only three distinct passes are
	 * needed and subjectCodes is not read.
	 */
	public Integer droolTwelveIsEligibleForSC(List<ApplicantEducationHistory> educationHistoryList, Long applicationId,
			List<String> subjectCodes) {

		Set<String> passedSubjects = new HashSet<>();
		int totalGrades = 0;

		for (ApplicantEducationHistory history : educationHistoryList) {
			if (history.getExamPassed().getSequenceNo().equals(1)
					|| history.getExamPassed().getSequenceNo().equals(2)
					|| history.getExamPassed().getSequenceNo().equals(3)) {
				for (ApplicantSubjectMarkInfo subjectMarkInfo : history.getSubjectMarkInfo()) {

					if (Integer.parseInt(subjectMarkInfo.getConversionMaster().getGrade()) <= 6) {
						passedSubjects.add(subjectMarkInfo.getSubject().getCode());

					}

				}
			}
		}

		totalGrades = passedSubjects.size();

	
			// Example: three distinct passing codes give 2, two give 1; there is no 3 result.
			if (totalGrades >= 3) {
				return 2;
			} else {
				return 1;
			}

	}

	/**
	 * Like isEligibleForHSC, but a required code must be among the A-level passes; sub-level
	 * passes count only toward the subject totals.
	 */
	public Integer isEligibleForHscOnlyAtALevel(List<ApplicantEducationHistory> educationHistoryList,
			Long applicationId, List<String> subjectCodes) {

		Set<String> passedALevelSubjects = new HashSet<>();
		Set<String> passedSubLevelSubjects = new HashSet<>();

		for (ApplicantEducationHistory history : educationHistoryList) {

			Set<String> currentALevelPassSubjects = new HashSet<String>();
			Set<String> currentSubLevelPassSubjects = new HashSet<String>();

			if (history.getExamPassed().getSequenceNo().equals(4) || history.getExamPassed().getSequenceNo().equals(5)
					|| history.getExamPassed().getSequenceNo().equals(6)) {

				for (ApplicantSubjectMarkInfo subjectMarkInfo : history.getSubjectMarkInfo()) {
					if (subjectMarkInfo.getAssessmentLevel().equalsIgnoreCase("Sub level")) {
						if (!subjectMarkInfo.getConversionMaster().getGrade().equalsIgnoreCase("u")) {
							currentSubLevelPassSubjects.add(subjectMarkInfo.getSubject().getCode());
						}
					} else {
						if (!subjectMarkInfo.getConversionMaster().getGrade().equalsIgnoreCase("U")) {
							currentALevelPassSubjects.add(subjectMarkInfo.getSubject().getCode());
						}
					}
				}

				passedALevelSubjects.addAll(currentALevelPassSubjects);
				passedSubLevelSubjects.addAll(currentSubLevelPassSubjects);

			}

		}

		if (passedALevelSubjects.size() >= 3 && passedSubLevelSubjects.size() >= 1
				|| passedALevelSubjects.size() >= 2 && passedSubLevelSubjects.size() >= 2) {
			// Unlike isEligibleForHSC there is no empty-list shortcut: with no codes this loop
			// finds nothing and the method returns 3 once the count passes.
			for (String passedSubjectCode : passedALevelSubjects) {
				for (String subjectCode : subjectCodes) {
					if (passedSubjectCode.equalsIgnoreCase(subjectCode)) {
						return 2;
					}
				}
			}
		} else {
			return 1;
		}

		return 3;
	}

	/**
	 * Read-only transaction around the dropdown lookup.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long getValueToBeUpdated(String ddName) {

		// Loads every dropdown of this type on each call and picks the first whose name equals
		// ddName ignoring case.
		List<DropDown> ddList = dropDownService.getDropDownListByType("Eligibility Recommendation");

		for (DropDown dd : ddList) {

			if (dd.getName().equalsIgnoreCase(ddName)) {
				return dd.getId();
			}

		}

		// No matching name yields null, which updateEligibility then sets as the id of the
		// pre-eligibility reference.
		return null;
	}

	/**
	 * Writes within a transaction; joins the caller's transaction if one is already active.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateEligibility(Long applicationId, Long dropDownId, Long batchId) {

		// The batch decides which of the application's programs is updated, by program id.
		Batch batch = batchService.findById(batchId);

		List<ApplicationProgram> applicationProgram = applicationProgramService
				.findByApplicationID(applicationId);

		for (ApplicationProgram appProgram : applicationProgram) {

			// Compares program ids as long values; both ids must be non-null or unboxing throws
			// NullPointerException.
			if (Long.compare(appProgram.getProgram().getId(), batch.getProgram().getId()) == 0) {

				// A fresh DropDown carrying only the id is set as the reference; its other fields
				// stay unset on this object.
				DropDown dd = new DropDown();
				dd.setId(dropDownId);
				appProgram.setPreEligibility(dd);

				applicationProgramService.update(appProgram);
				// Only the first application program for the batch's program is updated; any later
				// duplicate is left as it was.
				break;
			}
		}

	}

	/**
	 * Order of checks sets priority: a secondary-level failure (1 or 3) is reported before any
	 * higher-level result, so SC=1 with HSC=1 records firstCriteria. Both arguments must be
	 * non-null, because comparing them to int literals unboxes them.
	 */
	public void validateAndUpdateEligibility(Integer resultSC, Integer resultHSC, Long batchId, Long applicationId) {
		// Both must be 2; for example SC=2 with HSC=3 skips this and ends at thirdCriteria.
		if (resultSC == 2 && resultHSC == 2) {
			Long dropDownId = getValueToBeUpdated(eligible);
			updateEligibility(applicationId, dropDownId, batchId);
		} else if (resultSC == 1) {
			// Too few secondary-level passes.
			Long dropDownId = getValueToBeUpdated(firstCriteria);
			updateEligibility(applicationId, dropDownId, batchId);
		} else if (resultSC == 3) {
			Long dropDownId = getValueToBeUpdated(thirdCriteria);
			updateEligibility(applicationId, dropDownId, batchId);
		} else if (resultHSC == 1) {
			// Reached only when SC is 2 and the higher-level counts fail.
			Long dropDownId = getValueToBeUpdated(secondCriteria);
			updateEligibility(applicationId, dropDownId, batchId);
		} else if (resultHSC == 3) {
			Long dropDownId = getValueToBeUpdated(thirdCriteria);
			updateEligibility(applicationId, dropDownId, batchId);
		}
	}

	/**
	 * Secondary-level check for rules needing five distinct passes plus at least one from each of
	 * two code lists; uses the same exam sequences and numeric pass mark as isEligibleForSC.
	 */
	public Integer isEligibleForMultipleSubjectsSC(List<ApplicantEducationHistory> educationHistoryList,
			Long applicationId, List<String> subjectCodesOne, List<String> subjectCodesTwo) {

		Set<String> passedSubjects = new HashSet<>();
		int totalGrades = 0;

		for (ApplicantEducationHistory history : educationHistoryList) {
			if (history.getExamPassed().getSequenceNo().equals(1)
					|| history.getExamPassed().getSequenceNo().equals(2)
					|| history.getExamPassed().getSequenceNo().equals(3)) {
				for (ApplicantSubjectMarkInfo subjectMarkInfo : history.getSubjectMarkInfo()) {

					if (Integer.parseInt(subjectMarkInfo.getConversionMaster().getGrade()) <= 6) {
						passedSubjects.add(subjectMarkInfo.getSubject().getCode());

					}

				}
			}
		}

		totalGrades = passedSubjects.size();

		// Fewer than five distinct passes gives 1 before the code lists are looked at.
		if (totalGrades >= 5) {
			// sizeof(subjects)>=5 and a subject from each code list present in the
			// subjects passed

			Boolean isPassedInCodeOne = false;
			Boolean isPassedInsubCodeTwo = false;
			// The break leaves only the inner loop; the outer loop keeps scanning, which does not
			// change the flag once it is true.
			for (String passedSubjectCode : passedSubjects) {
				for (String subjectCode : subjectCodesOne) {
					if (passedSubjectCode.equalsIgnoreCase(subjectCode)) {
						isPassedInCodeOne = true;
						break;
					}
				}
			}

			for (String passedSubjectCode : passedSubjects) {
				for (String subjectCode : subjectCodesTwo) {
					if (passedSubjectCode.equalsIgnoreCase(subjectCode)) {
						isPassedInsubCodeTwo = true;
						break;
					}
				}
			}

			// Example: passes include 1125 and 4021 with five in total gives 2; with 1125 but none
			// of 4021, 4029 or 4037 gives 3.
			if (isPassedInCodeOne && isPassedInsubCodeTwo)
				return 2;
			else
				return 3;
		} else
			return 1;

	}

}
