/*
 * Wires the SendMonthlyReportPath DAO into the generic service base, whose inherited create stores
 * the report window and CSV paths; the one added method has an empty body and carries only its
 * messaging event code and transaction settings.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SendMonthlyReportPathDao;
import in.oblaro.academia.server.entity.SendMonthlyReportPath;
import in.oblaro.academia.server.service.SendMonthlyReportPathService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sendMonthlyReportPathService")
public class SendMonthlyReportPathServiceImpl extends GenericServiceImpl<SendMonthlyReportPath> implements SendMonthlyReportPathService{

	@Autowired
	@Qualifier("sendMonthlyReportPathDao")
	private SendMonthlyReportPathDao sendMonthlyReportPathDao;
	
	/**
	 * Base-class operations such as create act through the DAO returned here.
	 */
	@Override
	public GenericDAO<SendMonthlyReportPath, Long> getBaseDAO() 
	{
		return sendMonthlyReportPathDao;
	}

	/**
	 * No work happens in the body; any effect comes from its annotations, a writable transaction
	 * and the SEND_EMAIL_FOR_MONTHLY_USAGE_DATA event code.
	 */
	@Override
	@Messaging(eventCode = "SEND_EMAIL_FOR_MONTHLY_USAGE_DATA")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void triggerEmailMail(Long jobId) {
	}
}
