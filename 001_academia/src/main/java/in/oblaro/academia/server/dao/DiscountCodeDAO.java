/*
 * Declares DiscountCode lookups: a list filtered by a discount code string together with a
 * DiscountType, and a single record fetched by its code.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.server.entity.DiscountCode;

import java.util.List;

public interface DiscountCodeDAO extends GenericDAO<DiscountCode, Long> {

	List<DiscountCode> findAllDiscountsByDiscountType(String discountCode, DiscountType type);

	DiscountCode findByCode(String code);

}
