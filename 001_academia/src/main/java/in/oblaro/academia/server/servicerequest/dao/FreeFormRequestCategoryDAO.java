/*
 * Declares the persistence contract for FreeFormRequestCategory entities keyed by Long, with a
 * lookup by code and an id listing.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestCategory;

import java.util.List;

public interface FreeFormRequestCategoryDAO extends GenericDAO<FreeFormRequestCategory, Long> {

	/**
	 * The parameter is named category but is matched as a code string, and a single entity is
	 * returned.
	 */
	FreeFormRequestCategory findFreeFormRequestCategoryByCode(String category);

	/**
	 * Takes no filter and returns ids only, not entities.
	 */
	List<Long> getFormRequestCategoryIds();

}
