/*
 * Service for the import marks/remarks filter entity. It passes the autowired DAO to the generic
 * base and fetches the filter stored for a given job id through the DAO in a read-only
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ImportMarksRemarksFilterDAO;
import in.oblaro.academia.server.entity.ImportMarksRemarksFilter;
import in.oblaro.academia.server.service.ImportMarksRemarksFilterService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ImportMarksRemarksFilterServiceImpl extends GenericServiceImpl<ImportMarksRemarksFilter> implements ImportMarksRemarksFilterService {

	/**
	 * Injected by type with no qualifier, so Spring needs exactly one bean of this DAO type.
	 */
	@Autowired
	private ImportMarksRemarksFilterDAO importMarksRemarksFilterDAO;
	
	@Override
	public GenericDAO<ImportMarksRemarksFilter, Long> getBaseDAO() {
		return importMarksRemarksFilterDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ImportMarksRemarksFilter findByJobId(Long jobId) {
		return importMarksRemarksFilterDAO.findByJobId(jobId);
	}
}
