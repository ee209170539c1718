package in.oblaro.academia.server.aim.dto;

import java.math.BigInteger;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A student of one program with the courses taken in it; hasAccessToStudent is "yes" or "no".
 */
@Getter
@Setter
public class ProgramStudent {

    private BigInteger studentId;
    private String studentFirstName;
    private String studentLastName;
    private String studentEmail;
    private String sponsorName;
    private String sponsorEmail;
    private String hasAccessToStudent;
    private String studentClass;
    private List<StudentCourse> courses;

}
