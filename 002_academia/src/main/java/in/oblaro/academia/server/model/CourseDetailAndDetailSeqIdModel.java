package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A name/value row about a course (or course variant) at a level of an evaluation plan: the level
 * id, course and variant, the event (detail sequence) and the remark level it belongs to. Queries
 * fill it by alias like NameValueModel, whose id, code, value, second id/value and long value it
 * shares.
 */
@NoArgsConstructor
public class CourseDetailAndDetailSeqIdModel extends NameValueModel {

    private static final long serialVersionUID = 1L;

    @Getter @Setter private Long levelId;
    @Getter @Setter private Long evalPlanId;
    @Getter @Setter private Long courseId;
    @Getter @Setter private String courseCode;
    @Getter @Setter private String courseName;
    @Getter @Setter private Long courseVariantId;
    @Getter @Setter private String courseVariantName;
    @Getter @Setter private Long detailSequenceId;
    @Getter @Setter private Long evaluationGroupId;
    @Getter @Setter private Long periodId;
    @Getter @Setter private StudentProgramExamStatus studentProgramExamStatus;
    @Getter @Setter private EvaluationLevelEnum remarkLevel;
    @Getter @Setter private Boolean status;
}
