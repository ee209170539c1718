/*
 * Data access for CasteCategory entities keyed by Long, with single-result lookups by a code
 * string or by a value string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CasteCategory;

public interface CasteCategoryDAO extends GenericDAO<CasteCategory, Long> {
    CasteCategory findCasteCategoryByCode(String stateCasteCategoryCode);

    CasteCategory findCasteCategoryByValue(String stateCasteCategoryValue);
}
