/*
 * Spring service for program collaborations that passes a full listing and a lookup by certificate
 * name to ProgramCollaborationDAO, each in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ProgramCollaborationDAO;
import in.oblaro.academia.server.entity.ProgramCollaboration;
import in.oblaro.academia.server.service.ProgramCollaborationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programCollaborationService")
public class ProgramCollaborationServiceImpl extends GenericServiceImpl<ProgramCollaboration> implements ProgramCollaborationService {

	/**
	 * No qualifier here, so Spring resolves this field by type.
	 */
	@Autowired
	private ProgramCollaborationDAO programCollaborationDAO;


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramCollaboration> findAll() {
		return programCollaborationDAO.findAll();
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramCollaboration findByName(String prgCollCertificate) {
		return programCollaborationDAO.findByName(prgCollCertificate);
	}

}
