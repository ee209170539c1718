/*
 * Spring service whose class-level @Transactional puts each public method in a default, writable
 * transaction. Its findAll returns every StudentAssessmentReportCSM straight from the injected
 * report DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.StudentAssessmentReportDao;
import in.oblaro.academia.server.entity.StudentAssessmentReportCSM;
import in.oblaro.academia.server.service.StudentAssessmentReportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class StudentAssessmentReportServiceImpl extends GenericServiceImpl<StudentAssessmentReportCSM> implements  StudentAssessmentReportService {
	@Autowired
	private StudentAssessmentReportDao evalreportDAO;
	
	@Override
	public List<StudentAssessmentReportCSM> findAll() {
		return evalreportDAO.findAll();
	}
}
