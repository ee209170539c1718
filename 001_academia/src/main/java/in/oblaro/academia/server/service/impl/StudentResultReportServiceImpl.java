/*
 * Reads student result report records; the class-level Transactional annotation wraps every public
 * method in a read-write transaction with default propagation, and findAll goes directly to the
 * report DAO instead of through the generic base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.StudentResultReportDAO;
import in.oblaro.academia.server.entity.StudentResultReportCSM;
import in.oblaro.academia.server.service.StudentResultReportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class StudentResultReportServiceImpl extends GenericServiceImpl<StudentResultReportCSM> implements StudentResultReportService{

	@Autowired
	private StudentResultReportDAO   reportDAO;

	@Override
	public List<StudentResultReportCSM> findAll() {
		
		return reportDAO.findAll();
	}
	
	
	
	
}
