/*
 * Offers only the inherited GenericService operations for BloomsTaxonomyLevelCSM.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.BloomsTaxonomyLevelCSM;

public interface BloomsTaxonomyLevelService extends GenericService<BloomsTaxonomyLevelCSM> {

}
