/*
 * Spring service that supplies the active reasons for a program transfer. The query runs in the
 * DAO chosen by bean name, and getBaseDAO hands that same DAO to GenericServiceImpl, so the
 * inherited CRUD operations act on the same reason records.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ReasonForProgramTransfer;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ReasonForProgramTransferDAO;
import in.oblaro.academia.server.servicerequest.service.ReasonForProgramTransferService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * ReasonForProgramTransferServiceImpl
 *
 */
@Service("reasonForProgramTransferService")
public class ReasonForProgramTransferServiceImpl extends GenericServiceImpl<ReasonForProgramTransfer> implements
		ReasonForProgramTransferService {

	/**
	 * The qualifier binds the bean named reasonForProgramTransferDAO, so injection does not depend
	 * on how many DAOs of this type exist.
	 */
	@Autowired
	@Qualifier("reasonForProgramTransferDAO")
	private ReasonForProgramTransferDAO reasonForProgramTransferDAO;
	
	@Override
	public GenericDAO<ReasonForProgramTransfer, Long> getBaseDAO() {
		return this.reasonForProgramTransferDAO;
	}

	/**
	 * Read-only transaction. Which reasons count as active is decided entirely by the DAO query,
	 * and the list is returned unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReasonForProgramTransfer> findAllActiveReasonForProgramTransfer() {
		return reasonForProgramTransferDAO.findAllActiveReasonForProgramTransfer();
	}

}
