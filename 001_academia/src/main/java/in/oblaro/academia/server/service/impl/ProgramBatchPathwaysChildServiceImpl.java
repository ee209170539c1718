/*
 * Looks up pathways child rows by batch through a named DAO. The same DAO goes to the generic base
 * class through getBaseDAO, so the inherited write operations act on this entity.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchPathwaysChildDAO;
import in.oblaro.academia.server.entity.ProgramBatchPathwaysChild;
import in.oblaro.academia.server.service.ProgramBatchPathwaysChildService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Pathways child rows of program batches, over programBatchPathwaysChildDAO.
 */
@Service("programBatchPathwaysChildService")
public class ProgramBatchPathwaysChildServiceImpl extends GenericServiceImpl<ProgramBatchPathwaysChild>
		implements ProgramBatchPathwaysChildService {

	@Autowired
	@Qualifier("programBatchPathwaysChildDAO")
	private ProgramBatchPathwaysChildDAO programBatchPathwaysChildDAO;

	/**
	 * Package-private no-argument constructor. The container creates the bean and then fills the
	 * DAO field, so the field stays null until injection completes.
	 */
	ProgramBatchPathwaysChildServiceImpl() { }

	@Override
	public GenericDAO<ProgramBatchPathwaysChild, Long> getBaseDAO() {
		return programBatchPathwaysChildDAO;
	}

	/**
	 * Read-only, and joins the caller's transaction when one is already open.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchPathwaysChild> findAllByBatchId(Long batchId) {
		return programBatchPathwaysChildDAO.findAllByBatchId(batchId);
	}
}
