/*
 * Binds the generic service contract to the Discount entity and adds nothing.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Discount;

public interface DiscountService extends GenericService<Discount> {

}
