/*
 * Lombok bean of applicant and program-of-study details; @Data generates accessors, equals,
 * hashCode and toString over every instance field.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Data;

@Data
public class WSApplicationDtef {


    private static final long serialVersionUID = 1L;
    private Long id;
    private Long applicationProgramId;
    /**
     * type and title start with these fixed values on construction and keep them until a setter
     * replaces them.
     */
    private String type = "program_of_study";
    private String title = "";
    private String idNumber;
    private String surname;
    private String firstName;
    private String middleName;

    private String trainingInstitution;
    private String programCode;
    private String programName;
    private Long programDuration;
    private String levelOfStudy;
    private String durationOfStudy;
    private Date startDate;
    private Date completionDate;
    private String levelOfEntry;
    private String programCost;
    private Long cf11;

}
