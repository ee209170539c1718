/*
 * Exposes only the inherited generic DAO operations for StudentAssessmentReportCSM.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentAssessmentReportCSM;

public interface StudentAssessmentReportDao extends GenericDAO<StudentAssessmentReportCSM, Long> {

}
