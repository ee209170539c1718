/*
 * Carries the optional criteria for a remark query: ids for course, evaluation, location, program,
 * batch, period, section, faculty, portal and term, plus a status, a course code-name and a
 * host-faculty flag. It is filled either through the 17-argument constructor or field by field
 * through Lombok setters after the no-argument one.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class RemarkFilterParamsModel {

    /**
     * Every field is a wrapper type, so any criterion can be left null.
     */
    private Long courseId;
    private Long courseVariantId;
    private Long admissionId;
    private Long evaluationPlanId;
    private Long evaluationPlanLevelOneId;
    private Long evaluationPlanLevelTwoId;
    private Long evaluationSequenceId;
    private Long academyLocationId;
    private Long programId;
    private Long batchId;
    private Long periodId;
    private Long sectionId;
    private Long facultyId;
    private Long portalId;
    private String remarkStatus;
    private String courseCodeName;
    private Long academicTermId;
    /**
     * Being boxed, it stays null after either constructor until setIsHostFaculty is called.
     */
    private Boolean isHostFaculty;

    // isHostFaculty is not part of this constructor
    public RemarkFilterParamsModel(Long courseId, Long courseVariantId, Long admissionId, Long evaluationPlanId,
            Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId,
            Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId, Long facultyId,
            Long portalId, String remarkStatus, String courseCodeName, Long academicTermId) {
        // Arguments are positional and fifteen of them are Long, so swapping two ids still
        // compiles; keep call sites in this order.
        this.courseId = courseId;
        this.courseVariantId = courseVariantId;
        this.admissionId = admissionId;
        this.evaluationPlanId = evaluationPlanId;
        this.evaluationPlanLevelOneId = evaluationPlanLevelOneId;
        this.evaluationPlanLevelTwoId = evaluationPlanLevelTwoId;
        this.evaluationSequenceId = evaluationSequenceId;
        this.academyLocationId = academyLocationId;
        this.programId = programId;
        this.batchId = batchId;
        this.periodId = periodId;
        this.sectionId = sectionId;
        this.facultyId = facultyId;
        this.portalId = portalId;
        this.remarkStatus = remarkStatus;
        this.courseCodeName = courseCodeName;
        this.academicTermId = academicTermId;
    }
}
