/*
 * Extends the generic DiscountTypePercentage service with a listing of all rows for one discount
 * id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DiscountTypePercentage;

import java.util.List;

public interface DiscountTypePercentageService extends GenericService<DiscountTypePercentage> {

	List<DiscountTypePercentage> findByDiscountId(Long discountId);

}
