package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.EvaluationProgramRankDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.service.MarkSheetService;
import in.oblaro.academia.server.util.DateUtil;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("markSheetService")
public class MarkSheetServiceImpl extends GenericServiceImpl<MarkSheet> implements MarkSheetService {

    /**
     * Status codes that count as a pass-type outcome for obtained credits. Matching is exact and
     * case-sensitive, unlike the PASS and SUPPLEMENTARY checks, which ignore case.
     */
    public static final Set<String> buzzStatusCode = new HashSet<String>(
            Arrays.asList("IC", "P", "PD", "CD", "CP", "C", "SUPP"));
    @Autowired
    private EvaluationProgramRankDAO evaluationProgramRankDAO;

    /**
     * Copies program-level results from the rank row for this batch and admission. If no row is
     * found, every program-level field on the model is left as it was.
     */
    private void setProgramRankLevelDetails(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel,
            Long batchId) {

        EvaluationProgramRank evaluationProgramRank = evaluationProgramRankDAO.findByBatchAdmissionId(batchId,
                markSheet.getAdmission().getId());

        if (evaluationProgramRank != null) {
            // A revised CGPA takes precedence over the original one. When both are null the CGPA
            // becomes an empty string, not null.
            studentMarksheetModel.setCGPA(evaluationProgramRank.getRevisedCGPA() != null
                    ? evaluationProgramRank.getRevisedCGPA().toString()
                    : evaluationProgramRank.getCgpa() != null ? evaluationProgramRank.getCgpa().toString() : "");
            studentMarksheetModel.setProgramCreditSum(evaluationProgramRank.getCreditSum());
            // The revised obtained credit sum and revised grade point sum also win over the
            // originals. The total credit sum and the marks have no revised form.
            studentMarksheetModel.setProgramObtainedCreditSum(
                    evaluationProgramRank.getRevisedObtCreditSum() != null ? evaluationProgramRank.getRevisedObtCreditSum()
                            : evaluationProgramRank.getObtainedCreditSum());
            studentMarksheetModel.setProgramCreditGradePointSum(
                    evaluationProgramRank.getRevisedObtGradePointSum() != null ? evaluationProgramRank.getRevisedObtGradePointSum()
                            : evaluationProgramRank.getObtainedGradePointSum());
            studentMarksheetModel.setProgramMarksObtained(evaluationProgramRank.getObtainedMarks());
            studentMarksheetModel.setProgramMarksObtainedFrom(evaluationProgramRank.getMarksObtainedFrom());
            Batch batch = evaluationProgramRank.getBatch();
            if (batch != null) {
                // A null part-time flag gives a null mode, not "Full Time". Without a batch, the
                // mode is left unchanged.
                studentMarksheetModel
                        .setMode(batch.getBatchPartTime() != null
                                ? (batch.getBatchPartTime().equals(true) ? "Part Time" : "Full Time")
                                : null);
            }
            // Reset first so a model reused across calls does not keep an earlier true.
            studentMarksheetModel.setWhetherRevisedGrade(false);
            // Revised minus original CGPA. With no revised value this is original minus itself, so
            // zero. For example, revised 7.8 and original 7.5 give 0.3, which marks the grade as
            // revised.
            Double differenceValue = (evaluationProgramRank.getRevisedCGPA() != null
                    ? evaluationProgramRank.getRevisedCGPA()
                    : evaluationProgramRank.getCgpa()) - evaluationProgramRank.getCgpa();
            if (differenceValue != 0.0) {
                studentMarksheetModel.setWhetherRevisedGrade(true);
            }
            studentMarksheetModel.setRank(
                    evaluationProgramRank.getProgramRank() != null ? evaluationProgramRank.getProgramRank().toString()
                            : null);
        }

    }

    /**
     * Builds the session from the text before the first "-" of each formatted period date. The
     * same text on both ends gives that one value; different text gives "start-end". If either
     * date is missing or formats to null, the session is not set.
     */
    private void setSession(StudentMarksheetModel studentMarksheetModel, ProgramBatchPeriodConfiguration period) {

        Date startDate = period.getProgramPeriodStart();
        Date endDate = period.getProgramPeriodEnd();
        String startDateString = null;
        String endDateString = null;

        String startYear = null;
        String endYear = null;
        if (startDate != null) {
            startDateString = DateUtil.formatDate(startDate);
            if (startDateString != null) {
                startYear = startDateString.split("-")[0];
            }
        }
        if (endDate != null) {
            endDateString = DateUtil.formatDate(endDate);
            if (endDateString != null) {
                endYear = endDateString.split("-")[0];
            }
        }
        if (startYear != null && endYear != null) {
            if (startYear.equalsIgnoreCase(endYear)) {
                studentMarksheetModel.setSession(startYear);
            } else {
                studentMarksheetModel.setSession(startYear + "-" + endYear);
            }
        }
    }

    /**
     * The period name comes from the mark sheet; the id, sequence and dates come from the period.
     */
    private void updatePeriodLevelDetails(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel,
            ProgramBatchPeriodConfiguration period) {

        studentMarksheetModel.setPeriodId(period.getId());
        studentMarksheetModel.setPeriodName(markSheet.getPeriodName());
        studentMarksheetModel.setProgramPeriodSeq(period.getProgramPeriodSeq());
        studentMarksheetModel.setProgramPeriodStart(period.getProgramPeriodStart());
        studentMarksheetModel.setProgramPeriodEnd(period.getProgramPeriodEnd());

        // The academic term is only set when present, so a missing term keeps any earlier value.
        if (period.getAcademicTerm() != null) {
            studentMarksheetModel.setAcademicTerm(period.getAcademicTerm().getValue());
        }
    }

    /**
     * The batch name comes from the mark sheet, not from the batch. The optional batch fields are
     * only written when non-null.
     */
    private void updateBatchLevelDetails(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel,
            Batch batch) {

        studentMarksheetModel.setBatchId(batch.getId());
        studentMarksheetModel.setBatchName(markSheet.getBatchName());

        if (batch.getModeOfDelivery() != null) {
            studentMarksheetModel.setModeOfDeliveryValue(batch.getModeOfDelivery().getValue());
            studentMarksheetModel.setModeOfDeliveryCode(batch.getModeOfDelivery().getCode());
        }
        if (batch.getStartDate() != null) {
            studentMarksheetModel.setBatchStartDate(batch.getStartDate());
        }
        if (batch.getTillDate() != null) {
            studentMarksheetModel.setBatchEndDate(batch.getTillDate());
        }
    }

    /**
     * The program name shown comes from the mark sheet, while the plain and print names come from
     * the program entity. Group, remark, department and coordinator are copied only when present.
     */
    private void updateProgramLevelDetails(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel,
            Program program) {

        studentMarksheetModel.setProgramId(program.getId());
        studentMarksheetModel.setProgramSAQAId(program.getSaqaId());
        studentMarksheetModel.setProgramCode(program.getProgramCode());
        studentMarksheetModel.setProgramName(markSheet.getProgramName());
        studentMarksheetModel.setProgramShortName(program.getProgramShortName());
        studentMarksheetModel.setProgramNameNotPrintName(program.getProgramName());
        studentMarksheetModel.setProgramNameToBePrint(program.getProgramNameToBePrint());
        if (program.getProgramGroup() != null) {
            studentMarksheetModel.setProgramGroupId(program.getProgramGroup().getId());
            studentMarksheetModel.setProgramGroup(program.getProgramGroup().getGroupName());
        }
        if (program.getRemark() != null) {
            studentMarksheetModel.setProgramRemark(program.getRemark());
        }
        if (program.getDepartmentByProgramDepartmentId() != null) {
            studentMarksheetModel.setProgramDeptmentName(program.getDepartmentByProgramDepartmentId().getDeptName());
            studentMarksheetModel.setProgramDepartmentShortCode(program.getDepartmentByProgramDepartmentId().getShortCode());
        }
        if (program.getUser() != null) {
            studentMarksheetModel.setProgramCoordinatorId(program.getUser().getId());
            studentMarksheetModel.setProgramCoordinatorName(program.getUser().getPrintName());
        }
    }

    /**
     * The optional fields (caste category, mobile number, exam center) are only written when
     * present. All other fields are overwritten even with null.
     */
    private void updatePersonLevelDetails(StudentMarksheetModel studentMarksheetModel, Person person) {
        studentMarksheetModel.setFirstName(person.getFirstName());
        studentMarksheetModel.setLastName(person.getLastName());
        studentMarksheetModel.setNationalID(person.getNationalID());
        studentMarksheetModel.setExamBoardNumber(person.getBoardNumber());
        studentMarksheetModel.setBirthDate(person.getBirthDate());
        studentMarksheetModel.setPlaceOfBirth(person.getBirthPlace());
        studentMarksheetModel.setInitials(person.getInitials());
        if (person.getCastCategory() != null) {
            studentMarksheetModel.setCastCategory(person.getCastCategory().getValue());
        }
        if (person.getMobileNumber() != null) {
            studentMarksheetModel.setStudentMobileNumber(person.getMobileNumber());
        }
        if (person.getExamCenterCSM() != null) {
            studentMarksheetModel.setExamCenter(person.getExamCenterCSM().getValue());
        }
    }

    /**
     * Each relationship is checked on its own. If the list holds two entries of the same kind, the
     * later one overwrites the earlier.
     */
    private void setPersonRelationshipsData(StudentMarksheetModel studentMarksheetModel,
            List<PersonRelationship> personRelationships) {

        for (PersonRelationship personRelationship : personRelationships) {

            if (personRelationship.getRelationship().equals(Relationship.FATHER)) {
                setFatherData(studentMarksheetModel, personRelationship);
            }
            if (personRelationship.getRelationship().equals(Relationship.MOTHER)) {
                setMotherData(studentMarksheetModel, personRelationship);
            }
            if (personRelationship.getRelationship().equals(Relationship.GUARDIAN)) {
                setGuardianData(studentMarksheetModel, personRelationship);
            }
        }
    }

    private void setGuardianData(StudentMarksheetModel studentMarksheetModel, PersonRelationship personRelationship) {
        studentMarksheetModel.setGuardianName(personRelationship.getRelatedPerson().getFullName());
        studentMarksheetModel.setGuardianFirstName(personRelationship.getRelatedPerson().getFirstName());
        studentMarksheetModel.setGuardianLastName(personRelationship.getRelatedPerson().getLastName());
    }

    /**
     * The salutation form is "name + space + full name". It is only built when the salutation and
     * its name are both present.
     */
    private void setMotherData(StudentMarksheetModel studentMarksheetModel, PersonRelationship personRelationship) {
        studentMarksheetModel.setMothersName(personRelationship.getRelatedPerson().getFullName());
        studentMarksheetModel.setMotherFirstName(personRelationship.getRelatedPerson().getFirstName());
        studentMarksheetModel.setMotherLastName(personRelationship.getRelatedPerson().getLastName());
        if (personRelationship != null && personRelationship.getRelatedPerson() != null) {
            studentMarksheetModel.setMotherMiddleName(personRelationship.getRelatedPerson().getPrintName());
        }
        studentMarksheetModel.setMothersOccupation(personRelationship.getRelatedPerson().getOccupation());
        if (personRelationship.getRelatedPerson().getSalutation() != null
                && personRelationship.getRelatedPerson().getSalutation().getSalutationName() != null) {
            studentMarksheetModel.setSalutationMotherName(
                    personRelationship.getRelatedPerson().getSalutation().getSalutationName() + " "
                            + personRelationship.getRelatedPerson().getFullName());
        }
    }

    /**
     * Fills the father's fields, including his mobile number. The salutation name is built the
     * same way as for the mother.
     */
    private void setFatherData(StudentMarksheetModel studentMarksheetModel, PersonRelationship personRelationship) {
        studentMarksheetModel.setFathersName(personRelationship.getRelatedPerson().getFullName());
        studentMarksheetModel.setFathersFirstName(personRelationship.getRelatedPerson().getFirstName());
        if (personRelationship != null && personRelationship.getRelatedPerson() != null) {
            studentMarksheetModel.setFathersMiddleName(personRelationship.getRelatedPerson().getPrintName());
        }
        studentMarksheetModel.setFathersOccupation(personRelationship.getRelatedPerson().getOccupation());
        if (personRelationship.getRelatedPerson().getSalutation() != null
                && personRelationship.getRelatedPerson().getSalutation().getSalutationName() != null) {
            studentMarksheetModel.setSalutationFatherName(
                    personRelationship.getRelatedPerson().getSalutation().getSalutationName() + " "
                            + personRelationship.getRelatedPerson().getFullName());
        }
        studentMarksheetModel.setFathersMobileNumber(personRelationship.getRelatedPerson().getMobileNumber());
    }

    /**
     * NFD splits accented letters into a base letter plus a combining mark, and all non-ASCII is
     * then stripped. For example, "Café" becomes "Cafe". Characters with no ASCII base are removed
     * entirely, and null stays null.
     */
    private String removeCourseSpecialCharacterIfExists(String value) {
        if (value != null) {
            String formattedString = Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
            return formattedString;
        }
        return null;
    }

    /**
     * Copies one course row. The course, variant, section, evaluation plan, period with its batch
     * and program, batch intake year, admission and student are all dereferenced without checks,
     * so they must be present.
     */
    private void setCourseInformation(MarkSheet markSheet, CourseMarksheetModel courseMarksheetModel) {

        courseMarksheetModel.setCourseId(markSheet.getCourse().getId());
        courseMarksheetModel.setCourseGradeType(markSheet.getCourse().getCourseGradeType());
        courseMarksheetModel.setPaperCodePrintName(
                removeCourseSpecialCharacterIfExists(markSheet.getCourse().getCourseCodeToBePrinted()));
        courseMarksheetModel.setCourseCode(removeCourseSpecialCharacterIfExists(markSheet.getCourseCode()));
        courseMarksheetModel.setCourseName(removeCourseSpecialCharacterIfExists(markSheet.getCourseName()));
        courseMarksheetModel.setCourseShortNameLanguage1(
                markSheet.getCourse() != null ? markSheet.getCourse().getCourseShortNameLanguageOne() : null);
        courseMarksheetModel.setCourseNameLanguage1(
                markSheet.getCourse() != null ? markSheet.getCourse().getCourseNameLanguageOne() : null);

        courseMarksheetModel.setCourseVariantId(markSheet.getCourseVariant().getId());
        courseMarksheetModel.setSectionId(markSheet.getSection().getId());
        courseMarksheetModel.setSectionName(markSheet.getSectionName());
        courseMarksheetModel.setCourseVariantCode(markSheet.getCourseVariantName());

        courseMarksheetModel.setMarksOrGrade(markSheet.getMarksOrGrade());
        courseMarksheetModel.setMinMarksOrGrade(markSheet.getMinMarksOrGrade());
        courseMarksheetModel.setMaxMarksOrGrade(markSheet.getMaxMarksOrGrade());
        courseMarksheetModel.setGrade(markSheet.getGrade());
        courseMarksheetModel.setGradePoint(markSheet.getGradePoint());
        courseMarksheetModel.setEffectiveMarks(markSheet.getEffectiveMarks());
        courseMarksheetModel.setObtainedMarks(markSheet.getObtainedMarks());
        courseMarksheetModel.setStatus(markSheet.getStatus());
        // Parent-course fields read from the parent entity are null when there is no parent. The
        // name, grade, marks and status come from the mark sheet either way.
        courseMarksheetModel.setParentCourseId(markSheet.getParentCourse() != null ? markSheet.getParentCourse().getId() : null);
        courseMarksheetModel
                .setParentCourseCode(markSheet.getParentCourse() != null ? markSheet.getParentCourse().getCourseCode() : null);
        courseMarksheetModel.setParentCourseCodePrintName(
                markSheet.getParentCourse() != null ? markSheet.getParentCourse().getCourseCodeToBePrinted() : null);
        courseMarksheetModel.setParentCourseName(markSheet.getParentCourseName());
        courseMarksheetModel.setParentCourseGradePoint(markSheet.getParentCourseGradePoint());
        courseMarksheetModel.setParentCourseGrade(markSheet.getParentCourseGrade());
        courseMarksheetModel.setParentCourseEffectiveMarks(markSheet.getParentCourseEffectiveMarks());
        courseMarksheetModel.setParentCourseMaxMarksOrGrade(markSheet.getParentCourseMaxMarksOrGrade());
        courseMarksheetModel.setParentCourseStatus(markSheet.getParentCourseStatus());
        courseMarksheetModel.setParentCourseCredits(
                markSheet.getParentCourse() != null ? markSheet.getParentCourse().getCourseCredits() : null);
        courseMarksheetModel.setParentCourseShortNameLanguage1(
                markSheet.getParentCourse() != null ? markSheet.getParentCourse().getCourseShortNameLanguageOne() : null);
        courseMarksheetModel.setParentCourseNameLanguage1(
                markSheet.getParentCourse() != null ? markSheet.getParentCourse().getCourseNameLanguageOne() : null);

        // Only a known non-passing status yields zero obtained credits; a missing status keeps the course credits
        if ((markSheet.getStatus() != null) && !buzzCondition(markSheet.getStatus())
                && !markSheet.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.toValue())
                && !markSheet.getStatus().equalsIgnoreCase(ExamResultStatusEnum.SUPPLEMENTARY.toValue())) {
            // Any other status, such as one not in the code set and neither PASS nor
            // SUPPLEMENTARY, earns zero credits.
            courseMarksheetModel.setObtainedCredits(0f);
        } else {
            // A pass-type or missing status earns the full course credits. For example, status "P"
            // on a 4-credit course gives 4 obtained credits.
            courseMarksheetModel.setObtainedCredits(markSheet.getCourseCredits());
        }
        courseMarksheetModel
                .setCreditsOffered(markSheet.getCreditsOffered() != null ? markSheet.getCreditsOffered() : null);
        courseMarksheetModel.setCredits(markSheet.getCourseCredits() != null ? markSheet.getCourseCredits() : null);
        courseMarksheetModel.setExaminationDate(markSheet.getExaminationDate());
        courseMarksheetModel.setResultPublishDate(markSheet.getResultPublishDate());
        courseMarksheetModel.setEvaluationPlanId(markSheet.getEvaluationPlan().getId());
        courseMarksheetModel.setAbsentDashStatus(markSheet.getAbsentDashStatus());
        courseMarksheetModel.setRemark(markSheet.getRemark());

        courseMarksheetModel.setPeriodId(markSheet.getPeriod().getId());
        courseMarksheetModel.setProgramPeriodSeq(markSheet.getPeriod().getProgramPeriodSeq());
        courseMarksheetModel.setWhetherOptionalPeriod(markSheet.getPeriod().getWhetherOptionalPeriod());
        courseMarksheetModel.setPeriodName(markSheet.getPeriodName());

        courseMarksheetModel.setProgramPeriodName(markSheet.getPeriod().getProgramPeriodName());
        courseMarksheetModel.setPeriodPrintName(markSheet.getPeriod().getPrintName());
        courseMarksheetModel.setPeriodStartDate(markSheet.getPeriod().getProgramPeriodStart());
        courseMarksheetModel.setPeriodEndDate(markSheet.getPeriod().getProgramPeriodEnd());
        // The program name and id here come from the period's batch program, while the sequence
        // comes from the mark sheet's own program.
        courseMarksheetModel.setProgramName(markSheet.getPeriod().getBatch().getProgram().getProgramNameToBePrint());
        courseMarksheetModel.setProgramSeq(markSheet.getProgram().getProgramSequence());
        courseMarksheetModel.setBatchName(markSheet.getBatchName());
        courseMarksheetModel.setInTakeYear(markSheet.getBatch().getIntakeYear().getValue());
        courseMarksheetModel.setWhetherSpecialGrade(markSheet.getWhetherSpecialGrade());
        courseMarksheetModel.setBatchId(markSheet.getPeriod().getBatch().getId());

        courseMarksheetModel.setProgramId(markSheet.getPeriod().getBatch().getProgram().getId());
        courseMarksheetModel.setProgramRemarks(markSheet.getPeriod().getBatch().getProgram().getRemark());
        courseMarksheetModel.setProgramCode(markSheet.getPeriod().getBatch().getProgram().getProgramCode());
        courseMarksheetModel.setCourseDescription(markSheet.getCourse().getCourseShortDescription());
        // Only set when known, so a null flag does not overwrite the model's default.
        if (markSheet.getPeriod().getIsLastPeriodOfProgram() != null) {
            courseMarksheetModel.setIsLastPeriodOfProgram(markSheet.getPeriod().getIsLastPeriodOfProgram());
        }
        courseMarksheetModel.setAdmissionId(markSheet.getAdmission().getId());
        courseMarksheetModel.setStudentId(markSheet.getStudent().getId());
        addGeorgianDetails(courseMarksheetModel, markSheet);
    }

    /**
     * True only for an exact match in the code set. Case and surrounding spaces matter.
     */
    private boolean buzzCondition(String status) {
        if (buzzStatusCode.contains(status)) {
            return true;
        } else {
            return false;
        }
    }
}
