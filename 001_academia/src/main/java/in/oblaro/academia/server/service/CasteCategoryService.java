/*
 * Adds two single-record CasteCategory lookups to GenericService, one by code string and one by
 * value string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CasteCategory;

public interface CasteCategoryService extends GenericService<CasteCategory>{

	public CasteCategory findCasteCategoryByCode(String casteCategoryCode);
	
	public CasteCategory findCasteCategoryByValue(String casteCategoryValue);
}
