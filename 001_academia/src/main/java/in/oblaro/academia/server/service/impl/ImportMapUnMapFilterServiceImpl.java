/*
 * Service for the import map/unmap filter entity. It passes the autowired DAO to the generic base
 * and fetches the filter stored for a given job id through the DAO in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ImportMapUnMapFilterDAO;
import in.oblaro.academia.server.entity.ImportMapUnMapFilter;
import in.oblaro.academia.server.service.ImportMapUnMapFilterService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ImportMapUnMapFilterServiceImpl extends GenericServiceImpl<ImportMapUnMapFilter>
		implements ImportMapUnMapFilterService {

	/**
	 * Injected by type with no qualifier, so Spring needs exactly one bean of this DAO type.
	 */
	@Autowired
	private ImportMapUnMapFilterDAO importMapUnMapFilterDAO;

	@Override
	public GenericDAO<ImportMapUnMapFilter, Long> getBaseDAO() {
		return importMapUnMapFilterDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ImportMapUnMapFilter findByJobId(Long jobId) {
		return importMapUnMapFilterDAO.findByJobId(jobId);
	}

}
