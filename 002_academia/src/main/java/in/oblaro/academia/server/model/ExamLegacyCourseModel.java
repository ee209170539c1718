/*
 * Holds one legacy course's marks, grade type, cut-off and maximum mark, all kept as strings.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class ExamLegacyCourseModel {
    private String courseCode;
    private String courseMarksGrades;
    private String courseGradeType;
    private String courseCutOff;
    private String courseMaxMark;
}
