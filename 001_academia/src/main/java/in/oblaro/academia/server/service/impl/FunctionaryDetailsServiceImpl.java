/*
 * Functionary details are queried in five read-only ways: by person, as involvement percentages,
 * by functionary type and user, by id, and by date range with type and user. Each method passes
 * its arguments unchanged to the qualified DAO inside a transaction that joins the caller's or
 * starts one. The same DAO is also returned by getBaseDAO for the generic base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FunctionaryDetailsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FunctionaryDetails;
import in.oblaro.academia.server.model.StudentFunctionaryDetailsModel;
import in.oblaro.academia.server.service.FunctionaryDetailsService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("functionaryDetailsService")
public class FunctionaryDetailsServiceImpl extends GenericServiceImpl<FunctionaryDetails> implements FunctionaryDetailsService {

	@Autowired
	@Qualifier("functionaryDetailsDAO")
	private FunctionaryDetailsDAO functionaryDetailsDAO;

	FunctionaryDetailsServiceImpl() {
	}

	@Override
	public GenericDAO<FunctionaryDetails, Long> getBaseDAO() {
		return this.functionaryDetailsDAO;
	}
	
	/**
	 * isGridData is a Boolean object and reaches the DAO as is, null included; how it shapes the
	 * rows is decided there.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentFunctionaryDetailsModel> findStudentFunctionaryDetails(final Long personId,
			final Boolean isGridData) {
		return this.functionaryDetailsDAO.findStudentFunctionaryDetails(personId, isGridData);
	}
	
	/**
	 * The DAO's string list is returned untouched, and nothing here parses or totals the
	 * percentages.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<String> findTotalFunctionaryInvolvementInPercentage(final Long personId,
			final Long functionaryDetailsId) {
		return functionaryDetailsDAO.findTotalFunctionaryInvolvementInPercentage(personId, functionaryDetailsId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FunctionaryDetails> findFunctionaryDetailsByTypeAndUser(final Long functionaryTypeId,
			final Long functionaryUserId) {
		return this.functionaryDetailsDAO.findFunctionaryDetailsByTypeAndUser(functionaryTypeId, functionaryUserId);
	}

	/**
	 * Returns the single entity the DAO finds for the id, with no further check here.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public FunctionaryDetails findFunctionaryDetailsByFunctionaryId(final Long id) {
		return this.functionaryDetailsDAO.findFunctionaryDetailsByFunctionaryId(id);
	}
	
	/**
	 * Both dates reach the DAO unchecked, so any rules about the range live there.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentFunctionaryDetailsModel> findFunctionaryDetailsByDateTypeAndUser(Long personId,
			Long functionaryTypeId, Long functionaryUserId, Date startDate, Date endDate) {
		return functionaryDetailsDAO.findFunctionaryDetailsByDateTypeAndUser(personId, functionaryTypeId,
				functionaryUserId, startDate, endDate);
	}
}
