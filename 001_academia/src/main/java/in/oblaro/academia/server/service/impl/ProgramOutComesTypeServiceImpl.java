/*
 * Read-only lookups of program outcome types: all outcome types as entities, and one batch's
 * outcome types as name/value pairs. Both are delegated to ProgramOutComeTypeDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.entity.ProgramOutComesType;
import in.oblaro.academia.server.exam.obe.dao.ProgramOutComeTypeDAO;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramOutComesTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programoutcomestypeservice")
public class ProgramOutComesTypeServiceImpl extends GenericServiceImpl<ProgramOutComesType> implements ProgramOutComesTypeService {

	@Autowired
	private ProgramOutComeTypeDAO programOutComeTypeDAO;

	/**
	 * Package-private no-argument constructor. Spring creates the bean through it and fills the
	 * autowired DAO field afterwards.
	 */
	ProgramOutComesTypeServiceImpl(){
		
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramOutComesType> findAllProgramOutComes() {
		return programOutComeTypeDAO.findAllProgramOutComes();
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllBatchOutComeType(Long batchId) {
		return programOutComeTypeDAO.findAllBatchOutComeType(batchId);
	}
}
