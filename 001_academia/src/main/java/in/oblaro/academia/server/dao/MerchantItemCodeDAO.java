/*
 * Binds GenericDAO to MerchantItemCode entities with Long keys and adds no methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.MerchantItemCode;

public interface MerchantItemCodeDAO extends GenericDAO<MerchantItemCode, Long>{

}
