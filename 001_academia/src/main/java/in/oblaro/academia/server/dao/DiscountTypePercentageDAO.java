/*
 * Adds one query that returns the DiscountTypePercentage list for the id passed as typeId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DiscountTypePercentage;

import java.util.List;

public interface DiscountTypePercentageDAO extends GenericDAO<DiscountTypePercentage, Long>{

	List<DiscountTypePercentage> findByDiscountId(Long typeId);

}
