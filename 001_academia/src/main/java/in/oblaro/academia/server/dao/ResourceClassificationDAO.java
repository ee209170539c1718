/*
 * Declares a DAO for ResourceClassification with Long keys and no extra queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ResourceClassification;

public interface ResourceClassificationDAO extends GenericDAO<ResourceClassification, Long> {
}
