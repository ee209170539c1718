/*
 * Holds one row of course-result data. Lombok's @Data generates the accessors, equals, hashCode
 * and toString from every field here.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class PendingCourseResultModel {

    private Long id, admissionId, periodId,parentCourseId, courseId,courseVariantId;

    /**
     * Boxed, so null is possible and differs from false.
     */
    private Boolean isHold;

    private String parentCourseCode,parentCourseName, courseName, courseCode, courseComponentCodeName, courseComponentName;

    private Double markObtained;

    private Float parentCourseCredit, CourseCredit;

    private String subjectAdditionalCode, remark, status, examResultStatus;

    private Boolean whetherExamAttended, calculationDone;
}
