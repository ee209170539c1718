/*
 * Returns every BloomsTaxonomyLevelCSM row by delegating findAll to the injected DAO. The
 * class-level @Transactional wraps each public method in a read-write transaction with REQUIRED
 * propagation.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.BloomsTaxonomyLevelDao;
import in.oblaro.academia.server.entity.BloomsTaxonomyLevelCSM;
import in.oblaro.academia.server.service.BloomsTaxonomyLevelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class BloomsTaxonomyLevelServiceImpl extends GenericServiceImpl<BloomsTaxonomyLevelCSM> implements BloomsTaxonomyLevelService {
	@Autowired
	private BloomsTaxonomyLevelDao bloomsTaxonomyLevelDAO;

	/**
	 * Overrides the base findAll directly instead of going through getBaseDAO, which this class
	 * does not override.
	 */
	@Override
	public List<BloomsTaxonomyLevelCSM> findAll() {
		return bloomsTaxonomyLevelDAO.findAll();
	}
}
