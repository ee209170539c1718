/*
 * Gives read access to program mode offerings: it lists them all or fetches one by name.
 * ProgramModeOfferingDao does the work and also backs the inherited generic operations through
 * getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramModeOfferingDao;
import in.oblaro.academia.server.entity.ProgramModeOffering;
import in.oblaro.academia.server.service.ProgramModeOfferingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programmodeservice")
public class ProgramModeOfferingServiceImpl extends GenericServiceImpl<ProgramModeOffering>
		implements ProgramModeOfferingService {

	@Autowired
	private ProgramModeOfferingDao programModeOfferingDao;

	@Override
	public GenericDAO<ProgramModeOffering, Long> getBaseDAO() {
		return programModeOfferingDao;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramModeOffering> findAll() {
		return programModeOfferingDao.findAll();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramModeOffering findByName(String programModeOffering) {
		return programModeOfferingDao.findByName(programModeOffering);
	}
}
