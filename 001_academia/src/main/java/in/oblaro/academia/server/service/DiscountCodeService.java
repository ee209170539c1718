/*
 * Extends the generic DiscountCode service with a lookup of one discount code by its string and a
 * listing filtered by DiscountType.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.server.entity.DiscountCode;

import java.util.List;

public interface DiscountCodeService extends GenericService<DiscountCode> {
	/**
	 * The current date arrives as a String rather than a Date.
	 */
	List<DiscountCode> findAllDiscountsByDiscountType(String currentDate, DiscountType discountType);

	DiscountCode findByCode(String code);

}
