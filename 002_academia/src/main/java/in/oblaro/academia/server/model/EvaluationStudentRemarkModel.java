/*
 * Holds one student's remark with its evaluation plan, course, section, batch and period context,
 * along with names, marks, grade figures and remark text, on top of the fields inherited from
 * BaseEntity. Lombok generates only getters and setters here, so equality and string form come
 * from BaseEntity or Object.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.server.entity.BaseEntity;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class EvaluationStudentRemarkModel extends BaseEntity {

    private Long admissionId;
    private String admissionCode;
    private Long evalDetailSequenceId;
    private Long evaluationSequenceId;
    private Long evaluationPlanLevelTwoId;
    private Long evaluationPlanLevelOneId;
    private Long evaluationPlanId;
    private Long courseVariantId;
    private String courseVariantCode;
    private Long sectionId;
    private Long batchId;
    private Long periodId;
    private String remark;
    private String studentName;
    private String programName;
    private String programCode;
    private String batchName;
    private String periodName;
    private String sectionName;
    private Long classTeacherStudentRemarkId;
    private EvaluationLevelEnum levelName;
    private String levelValue;
    private Long genericRemarkProvidedBy;
    private String studentCode;
    private String userType;
    private Long courseId;
    private Long parentCourseId;
    /**
     * The wrapper Double types let marksAverage and gradePointAverage stay null when no figure is
     * set.
     */
    private Double marksAverage;
    private String grade;
    private Double gradePointAverage;
    private String genericRemark;
    private String gender;
    private String photoUrl;
    private String marksOrGrade;
    private Boolean remarkOnlyAssessment;
    private String firstName;
    private String middleName;
    private String lastName;
    private Long genderId;
    private String evidence;
    private String planName;
    private String courseCodeName;

    private String locationName;

    private Long studentId;
    
	/**
	 * Starts as true on each new instance, unlike the other Boolean field here, which stays null
	 * until set.
	 */
	private Boolean whetherManualCourseLevelRemark = true;
}
