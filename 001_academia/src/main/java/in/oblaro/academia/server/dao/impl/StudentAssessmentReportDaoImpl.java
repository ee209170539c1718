/*
 * Spring repository for StudentAssessmentReportCSM entities keyed by Long; it adds no queries, so
 * every operation comes from GenericDAOImpl through the entity class given to the constructor.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentAssessmentReportDao;
import in.oblaro.academia.server.entity.StudentAssessmentReportCSM;

import org.springframework.stereotype.Repository;

@Repository
public class StudentAssessmentReportDaoImpl extends GenericDAOImpl<StudentAssessmentReportCSM, Long> implements StudentAssessmentReportDao {

	public StudentAssessmentReportDaoImpl() {
		super(StudentAssessmentReportCSM.class);
	}
	
	
}
