package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

/**
 * A subject (course) a student is registered for, as sent to the Sagex integration within
 * AcademicProgramIntegrationModel.academicSubjects.
 */
@Getter
@Setter
public class AcademicSubjectIntegrationModel {

    private String subjectCode;
    private String subjectName;
    private String dateRegistered;
    private Double fee;
}
