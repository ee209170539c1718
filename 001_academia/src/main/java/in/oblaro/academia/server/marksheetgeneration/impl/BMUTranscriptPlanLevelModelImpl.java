/*
 * Builds the data for the transcript template with code "BMU_TRANSCRIPT" by overriding the steps
 * of the shared transcript job flow. generalSetup fills the student's identity, birth date, campus
 * and program fields on the shared result model. academicHierarchyIteration matches the student's
 * course marks against the evaluation-plan course entries. It turns each match into a row with
 * period details and a repeat counter, decides the "Honours" label, and stores the rows sorted by
 * paper code. transcriptSetup reads those stored rows, so it must run after that step; it groups
 * them by program period and fills up to ten numbered period slots.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.OrganizationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring service whose lazily injected lookups are used only in generalSetup; the other steps work
 * only on the models handed in.
 */
@Service
public class BMUTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	/**
	 * Loads the admission with its student and person so the birth date can be read.
	 */
	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	/**
	 * Supplies the organization whose name is printed as the campus.
	 */
	@Autowired
	@Lazy
	private OrganizationService organizationService;

	@Override
	public Boolean isResponsibleFor(String templateCode) {
        // Because the constant comes first in equals, a null template code answers false instead
        // of throwing.
        return "BMU_TRANSCRIPT".equals(templateCode);
    }

	@Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		// A missing admission, or any missing link among student, person and birth date, leaves
		// the birth date unset.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getSetupAdmissionId());
		Organization organization = organizationService.findOrganization();

		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		if (admission != null && admission.getStudent() != null && admission.getStudent().getPerson() != null
				&& admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}
		// Unlike the birth date, campus is always written, and it is set to null when no
		// organization name is available.
		if (organization != null && organization.getOrgName() != null) {
			completeReturn.setCampus(organization.getOrgName());
		} else {
			completeReturn.setCampus(null);
		}

		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
	}

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                           MarksheetJobDetailsModel marksheetJobDetailsModel,
                                           Map<String, RevisedGradeModel> revisedGradeData,
                                           Map<String, String> genericRemarkMap,
                                           Map<String, ExamStudentAverageModel> studentAverageMap,
                                           Map<String, ExamStudentAverageModel> examCourseAverageMap,
                                           Map<Long, NameValueModel> succeedingPrograms,
                                           Map<String, Boolean> whetherEquivalentEventInCourseMap,
                                           Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel,
                                           List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();

        // Indexes past periods by program period sequence so each course row can pick up its
        // period's name, term, CGPA and SGPA; when two past periods share a sequence, the later
        // one in the list wins.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();
        studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData -> periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData));

        int subjectFailCount = 0;
        Map<String, Integer> repeatMap = new HashMap<>();
        Map<String, String> courseStatusMap = new HashMap<>();
        // Compares each course mark with every evaluation-plan entry in objects and skips entries
        // of other types; a course that matches several entries yields one row per match, and its
        // repeat counter rises with each.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
            objects.forEach(object -> {
                if (object instanceof CourseMarksheetModel) {

                    CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;

                    if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
                        courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, subjectFailCount, repeatMap, studentMarksheetModel, courseStatusMap);
                    }
                }
            });

        });
        // Honours only when every course's final status is a pass
        boolean isPass = false;
        // allMatch on an empty stream returns true, so a student with no matched course still gets
        // "Honours". Statuses compare case-insensitively, so "pass" also counts.
        isPass = courseStatusMap.values().stream().allMatch(status -> "PASS".equalsIgnoreCase(status));
        if (isPass) {
            completeReturn.setBeneficiaryName("Honours");
        } else {
            completeReturn.setBeneficiaryName(null);
        }

        // Rows sort by trimmed paper code print name in string order, so "CS101" comes before
        // "MA101"; when either code is null, the comparator returns -1 instead of comparing.
        sortPlanList.sort((object1, object2) -> object1.getPaperCodePrintName()
                != null && object2.getPaperCodePrintName() != null ? object1.getPaperCodePrintName().trim().compareTo(object2.getPaperCodePrintName().trim()) : -1);

        // transcriptSetup later groups this stored list by period.
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);

    }

    /**
     * Builds one transcript row from a matched course mark, appends it to sortPlanList and records
     * the course's latest status for the Honours check.
     */
    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData, int subjectFailCount, Map<String, Integer> repearMap, StudentMarksheetModel studentMarksheetModel, Map<String, String> courseStatusMap) {
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

        // Status is keyed by course id alone, so a later row for the same course overwrites the
        // earlier status and only the last one processed counts.
        String courseStatusKey = String.valueOf(courseMarksheetData.getCourseId());

        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
        marksheetStudentLevelThreeModel.setStudentId(courseMarksheetData.getStudentId());
        marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getCredits());
        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());

        // Transferred course variants get their grade marked with an asterisk
        if (StringUtils.isNotEmpty(courseMarksheetData.getCourseVariantCode()) && courseMarksheetData.getCourseVariantCode().endsWith("Transfer")) {
            marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade() + "*");
        } else {
            marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
        }


        marksheetStudentLevelThreeModel.setStatus(courseMarksheetData.getStatus());
        courseStatusMap.put(courseStatusKey, courseMarksheetData.getStatus());

        // Status must be non-null here because equalsIgnoreCase is called on it directly.
        if (courseMarksheetData.getStatus().equalsIgnoreCase("f")) {

            subjectFailCount++;
        }
        // A non-null absent-dash status is copied to the row and replaces the course's entry in
        // the status map, which blocks Honours unless that value is itself a pass.
        if (courseMarksheetData.getAbsentDashStatus() != null) {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
            subjectFailCount++;
            courseStatusMap.put(courseStatusKey, courseMarksheetData.getAbsentDashStatus());
        }
        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
        marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());

        // Rows whose sequence has no past-period entry keep period name, term, credits and
        // averages unset; each field is also copied only when present.
        StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());

        if (periodData != null) {
            if (periodData.getPeriodName() != null) {
                marksheetStudentLevelThreeModel.setPeriodName(periodData.getPeriodName());
            }
            if (periodData.getAcademicTerm() != null) {
                marksheetStudentLevelThreeModel.setAcademicTerm(periodData.getAcademicTerm());
            }
            if (periodData.getCreditSum() != null) {
                marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getObtainedCreditSum());
            }
            if (periodData.getAccumulatedCGPA() != null) {
                marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
            }
            if (periodData.getSgpa() != null) {
                marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
            }
        }
        // Counts how often the same course appears for the student
        String key = courseMarksheetData.getStudentId() + "-" + courseMarksheetData.getCourseId();

        if (repearMap.containsKey(key)) {

            repearMap.put(key, 1 + repearMap.get(key));
        } else {
            repearMap.put(key, 1);
        }
        marksheetStudentLevelThreeModel.setCounter(repearMap.get(key));

        sortPlanList.add(marksheetStudentLevelThreeModel);
    }

    /**
     * A course matches an entry only when both evaluation plan ids are present and equal and the
     * course variant ids are equal; the course's variant id must be non-null because equals is
     * called on it.
     */
    private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData, CourseMarksheetModel evaluationPlanMarksheetData) {
        return (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())) && (courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId()));
    }

    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Rows without a program period sequence are dropped and the rest are grouped in ascending
        // sequence order; putAll replaces any list the caller already held under the same
        // sequence.
        periodWiseRecord.putAll(completeReturn.getMarksheetStudentLevelThreeModels()
                .stream()
                .filter(model -> model.getProgramPeriodSeq() != null)
                .collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getProgramPeriodSeq, TreeMap::new, Collectors.toList())));
        setPeriodRecordsForTranscript(periodWiseRecord, completeReturn);
    }

    /**
     * Slots are filled by position in the map's iteration order, not by sequence value: with
     * sequences 1, 3 and 4, the lists go to periods one, two and three. Entries after the tenth go
     * into no slot.
     */
    private void setPeriodRecordsForTranscript(Map<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Each flag turns false once its slot is filled, so each pass of the loop fills the next
        // empty slot in order.
        boolean status1 = true, status2 = true, status3 = true, status4 = true, status5 = true, status6 = true, status7 = true, status8 = true, status9 = true, status10 = true;
        for (Map.Entry<Integer, List<MarksheetStudentLevelThreeModel>> periodKey : periodWiseRecord.entrySet()) {
            if (status1) {
                completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey.getKey()));
                status1 = false;
            } else if (status2) {
                completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey.getKey()));
                status2 = false;
            } else if (status3) {
                completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey.getKey()));
                status3 = false;
            } else if (status4) {
                completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey.getKey()));
                status4 = false;
            } else if (status5) {
                completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey.getKey()));
                status5 = false;
            } else if (status6) {
                completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey.getKey()));
                status6 = false;
            } else if (status7) {
                completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey.getKey()));
                status7 = false;
            } else if (status8) {
                completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey.getKey()));
                status8 = false;
            } else if (status9) {
                completeReturn.setPeriodNineData(periodWiseRecord.get(periodKey.getKey()));
                status9 = false;
            } else if (status10) {
                completeReturn.setPeriodTenData(periodWiseRecord.get(periodKey.getKey()));
                status10 = false;
            }
        }

    }
}
