/*
 * Gives read access to program NQF levels: it lists them all or fetches one by name.
 * ProgramNqfLevelDao does the work and also backs the inherited generic operations through
 * getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramNqfLevelDao;
import in.oblaro.academia.server.entity.ProgramNqfLevel;
import in.oblaro.academia.server.service.ProgramNqfLevelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programnqflevelservice")
public class ProgramNqfLevelServiceImpl extends GenericServiceImpl<ProgramNqfLevel>implements ProgramNqfLevelService {
	
	@Autowired
	private ProgramNqfLevelDao programNqfLevelDao;
	
	@Override
	public GenericDAO<ProgramNqfLevel, Long> getBaseDAO() {
		return programNqfLevelDao;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramNqfLevel> findAll() {
		return programNqfLevelDao.findAll();
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramNqfLevel findByName(String nqfLevel) {
		return programNqfLevelDao.findByName(nqfLevel);
	}

}
