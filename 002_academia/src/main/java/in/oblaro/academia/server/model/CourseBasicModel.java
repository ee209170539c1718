package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A course (child component and its parent course) in a result or marksheet view, with the event
 * results and children rows built for it. Filled by alias from ExaminationResultDAO.
 */
@Getter
@Setter
public class CourseBasicModel {

    private Long id;
    private Long courseId;
    private String courseCode;
    private String courseName;
    private Long childCourseId;
    private String childCourseCode;
    private String childCourseName;
    private Long parentCourseId;
    private String parentCourseCode;
    private String parentCourseName;
    private String componentType;
    private String levelSortName;
    private Long totalStudent;
    private String treeNode;
    private Date batchStartDate;
    private Date batchEndDate;
    private String eventGrade;
    private String eventGradeObtained;
    private Double eventMarksObtained;
    private Double eventPercentageObtained;
    private Double eventTotalMarks;
    private List<MarksheetStudentLevelThreeModel> children;
}
