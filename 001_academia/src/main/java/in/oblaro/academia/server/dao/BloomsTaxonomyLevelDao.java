/*
 * Binds GenericDAO to BloomsTaxonomyLevelCSM with Long and adds no methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.BloomsTaxonomyLevelCSM;

public interface BloomsTaxonomyLevelDao extends GenericDAO<BloomsTaxonomyLevelCSM, Long> {

}
