/*
 * Spring service for program completion award type records. It delegates each lookup to
 * ProgramCompletionAwardTypeCSMDAO in a read-only transaction and exposes that DAO to
 * GenericServiceImpl through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramCompletionAwardTypeCSMDAO;
import in.oblaro.academia.server.entity.ProgramCompletionAwardTypeCSM;
import in.oblaro.academia.server.service.ProgramCompletionAwardTypeCSMService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programCompletionAwardTypeCSMService")
public class ProgramCompletionAwardTypeCSMServiceImpl extends GenericServiceImpl<ProgramCompletionAwardTypeCSM> implements ProgramCompletionAwardTypeCSMService {

	@Autowired
	private ProgramCompletionAwardTypeCSMDAO programCompletionAwardTypeCSMDAO;

	/**
	 * Package-private constructor for Spring; the DAO field is injected after it runs.
	 */
	ProgramCompletionAwardTypeCSMServiceImpl () {}


	@Override
	public GenericDAO<ProgramCompletionAwardTypeCSM, Long> getBaseDAO() {
		return programCompletionAwardTypeCSMDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramCompletionAwardTypeCSM> findAllAwardType(final String statusType) {

		return programCompletionAwardTypeCSMDAO.findAllAwardType(statusType);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAwardTypeById(final Long id) {
		return programCompletionAwardTypeCSMDAO.findAwardTypeById(id);
	}
	
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findByItemCodeAndValue(Long programCompletionAwardTypeCSMId) {
		return programCompletionAwardTypeCSMDAO.findByItemCodeAndValue(programCompletionAwardTypeCSMId);
	}

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramCompletionAwardTypeCSM findAwardTypeObjectById(Long programCompletionAwardTypeCSMId) {
        return programCompletionAwardTypeCSMDAO.findAwardTypeObjectById(programCompletionAwardTypeCSMId);
    }
	
}
