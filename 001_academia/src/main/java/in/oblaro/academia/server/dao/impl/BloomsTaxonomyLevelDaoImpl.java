/*
 * Spring repository for BloomsTaxonomyLevelCSM with Long keys, adding nothing to the generic DAO
 * beyond binding the entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.BloomsTaxonomyLevelDao;
import in.oblaro.academia.server.entity.BloomsTaxonomyLevelCSM;

import org.springframework.stereotype.Repository;

@Repository
public class BloomsTaxonomyLevelDaoImpl extends GenericDAOImpl<BloomsTaxonomyLevelCSM, Long>
		implements BloomsTaxonomyLevelDao {

	public BloomsTaxonomyLevelDaoImpl() {
		super(BloomsTaxonomyLevelCSM.class);
	}

}
