/*
 * Spring service for result statuses. It provides ResultStatusDAO as the base DAO and adds one
 * read-only lookup of a status by its value string.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResultStatusDAO;
import in.oblaro.academia.server.entity.ResultStatus;
import in.oblaro.academia.server.service.ResultStatusService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("resultStatusService")
public class ResultStatusServiceImpl  extends GenericServiceImpl<ResultStatus> implements ResultStatusService {
	
	/**
	 * The qualifier selects the bean named resultStatusDAO.
	 */
	@Autowired
	@Qualifier("resultStatusDAO")
	private ResultStatusDAO resultStatusDAO;

	
	ResultStatusServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ResultStatus, Long> getBaseDAO() {
		return resultStatusDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ResultStatus findResultStatusByValue(String value) {
		return resultStatusDAO.findResultStatusByValue(value);
	}
}
