/*
 * Service for the import pre-examination filter entity. It passes the autowired DAO to the generic
 * base and fetches the filter stored for a given job id through the DAO in a read-only
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ImportPreExaminationFilterDAO;
import in.oblaro.academia.server.entity.ImportPreExaminationFilter;
import in.oblaro.academia.server.service.ImportPreExaminationFilterService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ImportPreExaminationFilterServiceImpl extends GenericServiceImpl<ImportPreExaminationFilter>
		implements ImportPreExaminationFilterService {

	/**
	 * Injected by type with no qualifier, so Spring needs exactly one bean of this DAO type.
	 */
	@Autowired
	private ImportPreExaminationFilterDAO importPreExaminationFilterDAO;

	@Override
	public GenericDAO<ImportPreExaminationFilter, Long> getBaseDAO() {
		return importPreExaminationFilterDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ImportPreExaminationFilter findByJobId(Long jobId) {
		return importPreExaminationFilterDAO.findByJobId(jobId);
	}

}
