package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A student of an evaluation (assessment) group with what its group marksheet needs: admission,
 * student, program, batch, period, section and location, the marksheet template, path and publishing,
 * and the period SGPA and CGPA. Filled by alias from EvaluationGroupMarksheetDAO.
 */
@Getter
@Setter
public class AssessmentGroupMarksheetModel {

    private Long id;
    private Long evaluationGroupMarksheetId;
    private Long evaluationGroupMarksheetDetailId;
    private Long templateId;
    private Long evaluationGroupId;
    private Long admissionId;
    private String admissionCode;
    private Long studentId;
    private String studentCode;
    private String studentName;
    private Long personId;
    private Long programId;
    private String programName;
    private Long batchId;
    private String batchName;
    private Long periodId;
    private String periodName;
    private Long sectionId;
    private String sectionCode;
    private Long academyLocationId;
    private String academyLocationName;
    private Boolean isPublishMarksheet;
    private String marksheetPath;
    private Date publishDate;
    private Date examResultDate;
    private Boolean isConsiderProgramTransfer;
    private Double SGPA;
    private Double CGPA;
}
