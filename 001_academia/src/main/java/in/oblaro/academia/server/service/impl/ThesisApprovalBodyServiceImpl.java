/*
 * Read-only Spring service for ThesisApprovalBody entities, inheriting GenericServiceImpl's
 * operations. Its one query passes the DAO's full list of approval bodies straight through, inside
 * a read-only transaction that joins any transaction already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ThesisApprovalBodyDAO;
import in.oblaro.academia.server.entity.ThesisApprovalBody;
import in.oblaro.academia.server.service.ThesisApprovalBodyService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("thesisApprovalBodyService")
public class ThesisApprovalBodyServiceImpl extends GenericServiceImpl<ThesisApprovalBody> implements ThesisApprovalBodyService {

	@Autowired
	private ThesisApprovalBodyDAO thesisApprovalBodyDAO;
	ThesisApprovalBodyServiceImpl(){
		super();
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ThesisApprovalBody> findAllThesisApprovalBody() {
		// Returns the DAO's list unchanged, with no filtering or sorting here.
		return thesisApprovalBodyDAO.findAllThesisApprovalBody();
	}
	

}
