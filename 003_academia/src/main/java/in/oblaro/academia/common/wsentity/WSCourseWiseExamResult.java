/*
 * Carries a flat record of ids, marks, credits, grades, ranks and display names with no logic of
 * its own; Lombok's @Data generates its getters, setters, equals, hashCode and toString.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

/**
 * Generated equals and hashCode compare every field, so records differing in any one value are
 * unequal.
 */
@Data
public class WSCourseWiseExamResult {
    private Long id;
    private Long admissionId;
    private Long studentId;
    private Long courseVariantId;
    private Long sectionId;
    private Long programId;
    private Long batchId;
    private Long evaluationPlanId;
    private Double maxMarks;
    private String maxGrade;
    private Double obtainedMarks;
    private Float offeredCredit;
    private Double effectiveMarks;
    private Float obtainedCredit;
    private Double gradePoint;

    private Integer sectionWiseCourseRank;
    private Integer courseRank;
    /**
     * Primitive, so it reads false until set, while boxed fields read null.
     */
    private boolean userStatus;

    private String programName;
    private String batchName;
    private String courseCode;
    private String courseName;
    private String courseVariant;
    private String evaluationPlanNumber;
    private String admissionNo;
    private String admissionCode;
    private String studentCode;
    private String studentName;
    private String firstName;
    private String middleName;
    private String lastName;
    private String status;
    private String gradeObtained;
    private String revisedGradeObtained;
    private String sectionName;

    private Float offeredEcts;

    /**
     * Starts at 0f, so an unset value reads zero rather than null.
     */
    private Float achievedEctsCredit=0f;
    private Float parentOfferedEcts;
    private Long periodId;
}
