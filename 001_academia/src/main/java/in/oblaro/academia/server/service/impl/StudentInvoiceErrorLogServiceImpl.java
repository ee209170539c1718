/*
 * Spring service for StudentInvoiceErrorLog entities that exposes the DAO's parameterless
 * error-log query inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentInvoiceErrorLogDAO;
import in.oblaro.academia.server.entity.StudentInvoiceErrorLog;
import in.oblaro.academia.server.service.StudentInvoiceErrorLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentInvoiceErrorLogService")
public class StudentInvoiceErrorLogServiceImpl extends GenericServiceImpl<StudentInvoiceErrorLog> implements StudentInvoiceErrorLogService {
	
	/**
	 * Injected by bean name; getBaseDAO hands out this same instance.
	 */
	@Autowired
	@Qualifier("studentInvoiceErrorLogDAO")
	private StudentInvoiceErrorLogDAO studentInvoiceErrorLogDAO;
	
	StudentInvoiceErrorLogServiceImpl() {
		super();
	}
	
	@Override
	public GenericDAO<StudentInvoiceErrorLog, Long> getBaseDAO(){
		// Exposes the injected DAO as the GenericDAO type with Long keys that the superclass hook
		// declares.
		return studentInvoiceErrorLogDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentInvoiceErrorLog> findStudentInvoiceErrorLog() {
		// The method takes no filter arguments, so the DAO query alone decides which rows come
		// back and in what order.
		return studentInvoiceErrorLogDAO.findStudentInvoiceErrorLog();
	}
}
