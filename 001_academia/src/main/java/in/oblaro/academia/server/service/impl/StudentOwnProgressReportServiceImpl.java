/*
 * Lists StudentOwnProgressReport entries for a person as the Spring bean
 * studentOwnProgressReportService. Every call goes to the StudentOwnProgressReportDAO selected by
 * qualifier, which getBaseDAO() also exposes to GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentOwnProgressReportDAO;
import in.oblaro.academia.server.entity.StudentOwnProgressReport;
import in.oblaro.academia.server.service.StudentOwnProgressReportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentOwnProgressReportService")
public class StudentOwnProgressReportServiceImpl extends GenericServiceImpl<StudentOwnProgressReport>
		implements StudentOwnProgressReportService {
	
	@Autowired
	@Qualifier("studentOwnProgressReportDAO")
	private StudentOwnProgressReportDAO studentOwnProgressReportDAO;

	/**
	 * Package-private, so Spring creates the bean while classes outside this package cannot
	 * construct it.
	 */
	StudentOwnProgressReportServiceImpl() {
	}

	@Override
	public GenericDAO<StudentOwnProgressReport, Long> getBaseDAO() {
		return studentOwnProgressReportDAO;
	}

	/**
	 * Runs in a read-only transaction, joining the caller's if one is open. The personId and
	 * dataListCriteria pass through unchanged, and the DAO's list comes back as is.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentOwnProgressReport> findStudentOwnProgressReportDetails(Long personId,DataListCriteria dataListCriteria) {
		return studentOwnProgressReportDAO.findStudentOwnProgressReportDetails(personId,dataListCriteria);
	}
	

}
