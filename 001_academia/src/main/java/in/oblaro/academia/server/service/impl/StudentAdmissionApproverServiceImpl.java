/*
 * Service for student admission approvers built on the generic service base, which reaches the
 * injected DAO through getBaseDAO. Its one own method passes a person id and a program batch seat
 * configuration id straight to the DAO and returns the DAO's approver list.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSStudentAdmissionApprover;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentAdmissionApproverDao;
import in.oblaro.academia.server.entity.StudentAdmissionApprover;
import in.oblaro.academia.server.service.StudentAdmissionApproverService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentAdmissionApproverService")
public class StudentAdmissionApproverServiceImpl extends GenericServiceImpl<StudentAdmissionApprover>
		implements StudentAdmissionApproverService
{

	@Autowired
	@Qualifier("studentAdmissionApproverDao")
	private StudentAdmissionApproverDao studentAdmissionApproverDao;

	StudentAdmissionApproverServiceImpl()
	{
		super();
	}

	@Override
	public GenericDAO<StudentAdmissionApprover, Long> getBaseDAO()
	{

		return studentAdmissionApproverDao;
	}

	/**
	 * Runs in a read-write transaction, joining one that is already open, even though it only
	 * delegates the lookup.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSStudentAdmissionApprover> findStudentAdmissionApproverDetails(Long personId,
			Long programBatchSeatConfigId)
	{
		return studentAdmissionApproverDao.findStudentAdmissionApproverDetails(personId, programBatchSeatConfigId);
	}

}
