/*
 * Spring service that lists the active reasons for a student transfer. A DAO picked by bean name
 * runs the query, and getBaseDAO passes the same DAO to the generic base, so the inherited create,
 * read, update and delete work on the same records.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ReasonForStudentTransfer;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ReasonForStudentTransferDAO;
import in.oblaro.academia.server.servicerequest.service.ReasonForStudentTransferService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("reasonForStudentTransferService")
public class ReasonForStudentTransferServiceImpl extends GenericServiceImpl<ReasonForStudentTransfer> implements ReasonForStudentTransferService{

	/**
	 * Bound by the bean name reasonForStudentTransferDAO, not by type alone.
	 */
	@Autowired
	@Qualifier("reasonForStudentTransferDAO")
	private ReasonForStudentTransferDAO reasonForStudentTransferDAO;
	
	@Override
	public GenericDAO<ReasonForStudentTransfer, Long> getBaseDAO() {
		return this.reasonForStudentTransferDAO;
	}
	
	/**
	 * Runs read-only. The active filter lives in the DAO, and this method adds no sorting or
	 * filtering of its own.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReasonForStudentTransfer> findAllActiveReasonForStudentTransfer() {
		return reasonForStudentTransferDAO.findAllActiveReasonForStudentTransfer();
	}

}
