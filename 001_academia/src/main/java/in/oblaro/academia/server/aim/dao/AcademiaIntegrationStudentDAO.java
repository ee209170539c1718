/*
 * Declares the student integration lookups on a DAO typed to Academy. One query returns
 * StudentTeacherDetails rows filtered by location, academic term, program and student codes. Four
 * boolean checks each report whether a single code exists.
 */
package in.oblaro.academia.server.aim.dao;

import in.oblaro.academia.server.aim.dto.StudentTeacherDetails;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Academy;

import java.util.List;

public interface AcademiaIntegrationStudentDAO extends GenericDAO<Academy, Long> {


    List<StudentTeacherDetails> getStudentTeacherDetails(String locationCode, String academicTerm, String programCode, String studentCode);

    boolean isLocationCodeValid(String locationCode);
    boolean isAcademicTermValid(String academicTerm);
    boolean isProgramCodeValid(String programCode);
    boolean isStudentCodeValid(String studentCode);
}
