/*
 * Decides whether an applicant's school-level education record meets a program batch's entry rule,
 * and records the outcome. applyEligibility first takes the first record whose study mode is
 * SCHOOL. It maps that record's exam board to board-specific double-science and English subject
 * codes, reads the pass mark from the batch, and ranks the subject conversion entries by
 * equivalent marks to keep the best six. The named rule set then compares a total of those marks
 * with the pass mark; for most exam codes it also checks a count of credit grades and an English
 * pass. Finally it looks up the matching dropdown id and passes it to the program service, while
 * computing the total also writes it back onto the education record through the history service.
 */
package in.oblaro.academia.server.exam.util;

import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.ConversionMaster;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.DropDownService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class EligibilityDroolBoitekanelo {

	@Autowired
	private DropDownService dropDownService;
	@Autowired
	private ApplicationProgramService applicationProgramService;
	@Autowired
	private BatchService batchService;
	@Autowired
	private ApplicantEducationHistoryService applicantEducationHistoryService;

	@Autowired
	private ApplicantPersonService applicantPersonService;

	/**
	 * Lookup keys handed to the dropdown service to obtain the id stored as the eligibility
	 * outcome.
	 */
	private String eligible = "Eligible_Yes";
	private String notEligible = "Eligible_No";

	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	/**
	 * Returns without updating anything when there is no school record with an exam board, the
	 * pass mark cannot be parsed, the board is not one of the four handled, there are fewer than
	 * six subjects, or the rule name is unknown.
	 */
	public void applyEligibility(String droolName, List<ApplicantEducationHistory> educationHistoryList,
			Long applicationId, Long batchId) {

		ApplicantEducationHistory eduHistory = getEducationHistory(educationHistoryList);
		String examBoardCode = "";
		String subjectCodeDS = "";
		String subCodeEnglish = "";
		if (eduHistory != null && eduHistory.getExamBoard() != null) {
			examBoardCode = eduHistory.getExamBoard().getCode();
		} else {
			return;
		}


		int qualifiedMarks = 0;
		String areaOfResearch = applicantPersonService.getAreaOfResearch(eduHistory.getPerson().getId());
		// Applicants in one of these four categories are measured against the batch's designator
		// value instead of its qualifier value; the comparison ignores case.
		if (areaOfResearch != null && !areaOfResearch.isEmpty() && (areaOfResearch.equalsIgnoreCase("DTEF - (OVC) SEN")
				|| areaOfResearch.equalsIgnoreCase("DTEF - (OVC) ORPHAN")
				|| areaOfResearch.equalsIgnoreCase("DTEF - (OVC) NEEDY")
				|| areaOfResearch.equalsIgnoreCase("DTEF-(OVC) RAD"))) {
			qualifiedMarks = parseStringToInt(batchService.findProgramDesignator(batchId));
		} else {
			qualifiedMarks = parseStringToInt(batchService.findProgramQualifier(batchId));
		}
		// a negative value means the configured marks could not be parsed

		if(qualifiedMarks < 0)
			return;

		// Each recognised board gets its own pair of subject codes, used later to find the
		// double-science and English entries among the subject marks.
		if (examBoardCode.equalsIgnoreCase("GCE")) {
			subjectCodeDS = "SDA-GCE";
			subCodeEnglish = "ENG-GCE";
		} else if (examBoardCode.equalsIgnoreCase("GCSE")) {
			subjectCodeDS = "SDA-GCSE";
			subCodeEnglish = "ENG-GCSE";
		} else if (examBoardCode.equalsIgnoreCase("IB")) {
			subjectCodeDS = "SDA-IB";
			subCodeEnglish = "ENG-IB";
		} else if (examBoardCode.equalsIgnoreCase("SENIOR CERTIFICATE")) {
			subjectCodeDS = "SDA-SC";
			subCodeEnglish = "ENG-SC";
		} else {
			return;
		}

		List<ConversionMaster> sortedConversionMasters = new ArrayList<>();
		// Requiring at least six subjects means the ranked list holds exactly six entries, which
		// both total calculations index into directly. Equivalent marks must parse as integers, or
		// the sort throws.
		if(eduHistory.getSubjectMarkInfo().size()>5) {
		// Sort conversion masters by equivalent marks (descending) and keep the top 6
		sortedConversionMasters = eduHistory.getSubjectMarkInfo().stream()
				.map(ApplicantSubjectMarkInfo::getConversionMaster)
				.sorted((cm1, cm2) -> Integer.compare(
						Integer.parseInt(cm2.getEquivalentMarks()),
						Integer.parseInt(cm1.getEquivalentMarks())))
				.limit(6)
				.collect(Collectors.toList());
		} else{
			return;
		}

		Long ddId = null;
		switch (droolName) {

		// Rule 1 demands three credit grades among the best six; rule 2 below is identical except
		// that it needs two.
		case "BOITEKANELO_ELIGIBILITY_DROOL1": {
			Long subPassedWithCredits = 3L;

	    // For these four exam codes the total alone decides. Other codes in the valid set also
	    // need enough credits and an English pass, and codes outside both leave ddId null.
	    if (examBoardCode.equalsIgnoreCase("GCSE")&&eduHistory.getExamPassed().getCode().equalsIgnoreCase("GCSE-HIGCSE")||(examBoardCode.equalsIgnoreCase("SENIOR CERTIFICATE")&&eduHistory.getExamPassed().getCode().equalsIgnoreCase("Senior Certificate-NSC"))
			|| (examBoardCode.equalsIgnoreCase("IB") && eduHistory.getExamPassed().getCode().equalsIgnoreCase("IB-HG")) || (examBoardCode.equalsIgnoreCase("IB")&&eduHistory.getExamPassed().getCode().equalsIgnoreCase("IB-SG"))) {
	    	// Each call recomputes the total and saves it on the record before comparing; a total
	    	// equal to the pass mark counts as eligible.
	    	if (calculateTotalEquivalentMarks(eduHistory, subjectCodeDS, sortedConversionMasters) >= qualifiedMarks) {
			 ddId = dropDownService.getValueToBeUpdated(eligible);
	    	}else {
				 ddId = dropDownService.getValueToBeUpdated(notEligible);

			}

		} else if (getValidExamCodes().contains(eduHistory.getExamPassed().getCode().toUpperCase())) {
	    	if (calculateTotalEquivalentMarks(eduHistory, subjectCodeDS, sortedConversionMasters) >= qualifiedMarks) {

	    		if (hasGradeAStarAOrBOrC(subPassedWithCredits, sortedConversionMasters)) {

					if (hasPassedENGIB(eduHistory, subCodeEnglish)) {

						ddId = dropDownService.getValueToBeUpdated(eligible);
					} else {
						ddId = dropDownService.getValueToBeUpdated(notEligible);
					}
				} else {
					ddId = dropDownService.getValueToBeUpdated(notEligible);
				}

			}else {
				ddId = dropDownService.getValueToBeUpdated(notEligible);

			}

	    }

	    // ddId stays null when the exam code matched neither branch, so the application's
	    // eligibility is left unchanged.
	    if(ddId != null) {
			applicationProgramService.updateEligibility(applicationId, ddId,
					batchId ,null);
		}
		break;
	    }

	    case "BOITEKANELO_ELIGIBILITY_DROOL2": {
		Long subPassedWithCredits = 2L;

   if (examBoardCode.equalsIgnoreCase("GCSE")&&eduHistory.getExamPassed().getCode().equalsIgnoreCase("GCSE-HIGCSE")||(examBoardCode.equalsIgnoreCase("SENIOR CERTIFICATE")&&eduHistory.getExamPassed().getCode().equalsIgnoreCase("Senior Certificate-NSC"))
				|| (examBoardCode.equalsIgnoreCase("IB") && eduHistory.getExamPassed().getCode().equalsIgnoreCase("IB-HG")) || (examBoardCode.equalsIgnoreCase("IB")&&eduHistory.getExamPassed().getCode().equalsIgnoreCase("IB-SG"))) {
	    	if (calculateTotalEquivalentMarks(eduHistory, subjectCodeDS,sortedConversionMasters )>= qualifiedMarks) {
			 ddId = dropDownService.getValueToBeUpdated(eligible);
	    	}else {
				 ddId = dropDownService.getValueToBeUpdated(notEligible);
			}

		} else if (getValidExamCodes().contains(eduHistory.getExamPassed().getCode().toUpperCase())) {
	    	if (calculateTotalEquivalentMarks(eduHistory, subjectCodeDS, sortedConversionMasters) >= qualifiedMarks) {

	    		if (hasGradeAStarAOrBOrC(subPassedWithCredits, sortedConversionMasters)) {

					if (hasPassedENGIB(eduHistory, subCodeEnglish)) {

						ddId = dropDownService.getValueToBeUpdated(eligible);
					} else {
						ddId = dropDownService.getValueToBeUpdated(notEligible);
					}
				} else {
					ddId = dropDownService.getValueToBeUpdated(notEligible);
				}

			}else {
				ddId = dropDownService.getValueToBeUpdated(notEligible);
			}

	    }
	    if(ddId != null) {
			applicationProgramService.updateEligibility(applicationId, ddId,
					batchId, null);
		}
		break;
	    }
	    default:
	    	break;
		}
	}

	private int calculateTotalEquivalentMarks(ApplicantEducationHistory educationHistory, String subjectCodeDS,
			List<ConversionMaster> sortedConversionMasters) {

		int  totalEquivalentMarks = 0;
		// The presence of the double-science subject anywhere in the full subject set, not just
		// the best six, selects the weighted calculation.
		boolean hasDoubleScienceSubject = educationHistory.getSubjectMarkInfo().stream()
				.anyMatch(info -> info.getSubject().getCode().equals(subjectCodeDS));

		if (hasDoubleScienceSubject) {
			totalEquivalentMarks = calculateTotalWithDoubleScience(sortedConversionMasters,
					educationHistory.getSubjectMarkInfo(), subjectCodeDS);
		} else {
			totalEquivalentMarks = calculateTotalWithoutDoubleScience(sortedConversionMasters);
		}
		educationHistory.setMarksOrGradeObtained(String.valueOf(totalEquivalentMarks));
		applicantEducationHistoryService.updateMarksOrGradeObtained(educationHistory);
		return  totalEquivalentMarks;

	}

	/**
	 * Counts entries among the ranked six whose grade is exactly A*, A, B or C. For example,
	 * grades A, B, D, C, E, F give 3, which is enough for both rule 1 and rule 2.
	 */
	private static boolean hasGradeAStarAOrBOrC(Long subPassedWithCredits,
			List<ConversionMaster> sortedConversionMasters) {
		Long count = 0L;
		for (ConversionMaster conMaster : sortedConversionMasters) {

			if (conMaster.getGrade().equals("A*") || conMaster.getGrade().equals("A")
					|| conMaster.getGrade().equals("B") || conMaster.getGrade().equals("C")) {
				count++;
			}
		}
		return count >= subPassedWithCredits;
	}

	/**
	 * An English entry for the board counts as passed when its grade is not made up solely of F
	 * characters, so E passes while F fails.
	 */
	private static boolean hasPassedENGIB(ApplicantEducationHistory educationHistory, String subCodeEnglish) {
		return educationHistory.getSubjectMarkInfo().stream()
				.anyMatch(info -> info.getSubject().getCode().equals(subCodeEnglish)
						&& !info.getConversionMaster().getGrade().matches("[F]+"));
	}

	/**
	 * Returns the first record, in list order, whose study mode code is SCHOOL ignoring case, or
	 * null when there is none.
	 */
	private ApplicantEducationHistory getEducationHistory(List<ApplicantEducationHistory> educationHistoryList) {
		for (ApplicantEducationHistory educationHistory : educationHistoryList) {
			if (educationHistory.getStudyMode() != null
					&& educationHistory.getStudyMode().getCode().equalsIgnoreCase("SCHOOL")) {
				return educationHistory;
			}
		}
		return null;
	}

	// the double science subject counts twice, plus the best 4 of the remaining subjects
	private static int calculateTotalWithDoubleScience(List<ConversionMaster> sortedConversionMasters,
			Set<ApplicantSubjectMarkInfo> subjectMarkInfo, String subjectCodeDS) {
		int doubleScienceMarks = 0;
		int totalMarks = 0;

		for (ApplicantSubjectMarkInfo subMarkInfo : subjectMarkInfo) {
			if (subMarkInfo.getSubject().getCode().equalsIgnoreCase(subjectCodeDS)) {
				// Example: ranked marks 8, 7, 7, 6, 5, 4 with a double-science mark of 7 give 14.
				// Removing one 7 leaves 8, 7, 6, 5, 4, whose first four sum to 26, for a total of
				// 40.
				doubleScienceMarks = 2 * Integer.parseInt(subMarkInfo.getConversionMaster().getEquivalentMarks());
				// The entry is removed so it is not counted again among the others, then appended
				// back after summing, so the shared list ends with it in last place.
				sortedConversionMasters.remove(subMarkInfo.getConversionMaster());
				for (int i = 0; i <= 3; i++) {
					totalMarks += Integer.parseInt(sortedConversionMasters.get(i).getEquivalentMarks());
				}
				sortedConversionMasters.add(subMarkInfo.getConversionMaster());
				break;
			}

		}

		return totalMarks + doubleScienceMarks;
	}

	/**
	 * Sums all six ranked entries; for marks 8, 7, 7, 6, 5, 4 the total is 37.
	 */
	private static int calculateTotalWithoutDoubleScience(List<ConversionMaster> sortedConversionMasters) {
		int totalEquivalentMarks = 0;
		for (int i = 0; i <= 5; i++) {
			totalEquivalentMarks += Integer.parseInt(sortedConversionMasters.get(i).getEquivalentMarks());
		}
		return totalEquivalentMarks;
	}

	/**
	 * Builds a new set on every call, holding upper-case codes to match the upper-cased exam code.
	 */
	public Set<String> getValidExamCodes() {
		Set<String> validExamCodes = new HashSet<>();
		validExamCodes.add("GCE-A-LEVEL/HSC");
		validExamCodes.add("GCE-AS");
		validExamCodes.add("GCE-COSC");
		validExamCodes.add("GCSE-HIGCSE");

		validExamCodes.add("GCSE-IGCSE");
		validExamCodes.add("GCSE-BGCSE");

		validExamCodes.add("SENIOR CERTIFICATE-NSC");
		validExamCodes.add("SENIOR CERTIFICATE-HG");
		validExamCodes.add("SENIOR CERTIFICATE-SG");

		validExamCodes.add("IB-HG");
		validExamCodes.add("IB-SG");
		return validExamCodes;
	}

	/**
	 * Returns -1 for text that is not an integer, including null, after logging the error;
	 * applyEligibility treats any negative result as having no usable pass mark.
	 */
	int parseStringToInt(String strMarks) {
		try {
			return Integer.parseInt(strMarks);
		} catch (NumberFormatException e) {
			EXAMINATION_LOGGER.error("EligibilityDroolBoitekanelo file Error :: ", e);

			return -1;
		}
	}
}
