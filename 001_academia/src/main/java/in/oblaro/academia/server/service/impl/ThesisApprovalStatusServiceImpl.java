/*
 * Read-only Spring service for ThesisApprovalStatus entities, inheriting GenericServiceImpl's
 * operations. Its one query passes the DAO's full list of approval statuses straight through,
 * inside a read-only transaction that joins any transaction already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ThesisApprovalStatusDAO;
import in.oblaro.academia.server.entity.ThesisApprovalStatus;
import in.oblaro.academia.server.service.ThesisApprovalStatusService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("thesisApprovalStatusService")
public class ThesisApprovalStatusServiceImpl extends GenericServiceImpl<ThesisApprovalStatus> implements ThesisApprovalStatusService {

	@Autowired
	private ThesisApprovalStatusDAO thesisApprovalStatusDAO;
	ThesisApprovalStatusServiceImpl(){
		super();
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ThesisApprovalStatus> findAllThesisApprovalStatus() {
		// Returns the DAO's list unchanged, with no filtering or sorting here.
		return thesisApprovalStatusDAO.findAllThesisApprovalStatus();
	}
	

}
