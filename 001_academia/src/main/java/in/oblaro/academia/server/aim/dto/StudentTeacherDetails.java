/*
 * A Lombok bean filled once per row, so a student taking three courses in one program arrives as
 * three rows with the program and student fields repeated.
 */
package in.oblaro.academia.server.aim.dto;

import java.math.BigInteger;

import lombok.Getter;
import lombok.Setter;

/**
 * One row (program, student, course) from the getStudentTeacherDetails procedure, filled by
 * aliasToBean; fields follow the column aliases.
 */
@Getter
@Setter
public class StudentTeacherDetails {

    private BigInteger programId;
    private String programCode;
    private Integer programPeriodSequence;
    private String programManagerName;
    private String programManagerEmail;
    private BigInteger studentId;
    private String studentFirstName;
    private String studentLastName;
    private String studentEmail;
    private String sponsorName;
    private String sponsorEmail;
    /**
     * A Boolean here, while ProgramStudent holds the same flag as "yes" or "no" text.
     */
    private Boolean hasAccessToStudent;
    private String studentClass;
    private String courseVarianCode;
    private Boolean isOptional;
    private String courseCategoryValue;
    private String teacherName;
    private String teacherEmail;

}
