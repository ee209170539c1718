/*
 * Declares data access for classifications, adding a lookup by code that returns a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Classification;

import java.util.List;

public interface ClassificationDAO extends GenericDAO<Classification, Long> {
	List<Classification> findByCode(String code);
}
