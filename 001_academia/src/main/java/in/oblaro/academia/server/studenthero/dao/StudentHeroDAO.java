/*
 * Declares data access for StudentHero event logger rows with Long keys, inheriting generic
 * ID-generating persistence, plus one lookup of applicant details by application id.
 */
package in.oblaro.academia.server.studenthero.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.StudentHeroEventLogger;
import in.oblaro.academia.server.studenthero.dto.ApplicantDetailForStudentHero;

import java.util.List;

public interface StudentHeroDAO extends GenericIDGenDAO<StudentHeroEventLogger, Long> {
    public List<ApplicantDetailForStudentHero> fetchApplicantDetailForStudentHero(Long applicationId);
}
