/*
 * Service for SendStatementOfAccountReport entities: it hands the generic service base its DAO and
 * adds two read-only queries that pass straight through to that DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SendStatementOfAccountReportDAO;
import in.oblaro.academia.server.entity.SendStatementOfAccountReport;
import in.oblaro.academia.server.service.SendStatementOfAccountReportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sendStatementOfAccountReportService")
public class SendStatementOfAccountReportServiceImpl extends GenericServiceImpl<SendStatementOfAccountReport>
		implements SendStatementOfAccountReportService {

	@Autowired
	@Qualifier("sendStatementOfAccountReportDAO")
	@Lazy
	private SendStatementOfAccountReportDAO sendStatementOfAccountReportDAO;

	/**
	 * Package-private no-argument constructor; Spring can still call it reflectively to create the
	 * bean.
	 */
	SendStatementOfAccountReportServiceImpl() {
	}

	@Override
	public GenericDAO<SendStatementOfAccountReport, Long> getBaseDAO() {
		return this.sendStatementOfAccountReportDAO;
	}

	/**
	 * Runs in a read-only transaction, joining the caller's if one is active, and returns the DAO
	 * result for the given email setting id unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findSuccessStudentIds(Long statementEmailSettingId) {
		return sendStatementOfAccountReportDAO.findSuccessStudentIds(statementEmailSettingId);
	}

	/**
	 * Takes no filter and returns full report entities, not ids; also read-only and joins any
	 * active transaction.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SendStatementOfAccountReport> findFailureStudentIds() {
		return sendStatementOfAccountReportDAO.findFailureStudentIds();
	}

	
	
}
