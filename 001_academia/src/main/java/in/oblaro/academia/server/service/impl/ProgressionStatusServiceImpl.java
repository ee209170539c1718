/*
 * Read-only lookups of progression status records. Each method passes straight to the autowired
 * ProgressionStatusDAO inside a read-only Spring transaction, which joins the caller's transaction
 * when one is open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ProgressionStatusDAO;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.service.ProgressionStatusService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("progressionStatusService")
public class ProgressionStatusServiceImpl extends GenericServiceImpl<ProgressionStatus> implements ProgressionStatusService {

	@Autowired
	private ProgressionStatusDAO progressionStatusDAO;

	ProgressionStatusServiceImpl() {
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgressionStatus> findAllProgressionStatus() {
		return progressionStatusDAO.findAllProgressionStatus();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgressionStatus findProgressionStatusById(Long id) {

		// Primary-key lookup through the DAO's findById. That DAO decides what an unknown id
		// returns.
		return progressionStatusDAO.findById(id);
	}

	/**
	 * Despite its name, this returns the whole ProgressionStatus entity matched by its value
	 * string, not just an id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgressionStatus findProgressionStatusId(String progressionStatusValue) {
		return progressionStatusDAO.findProgressionStatusId(progressionStatusValue);
	}

}
