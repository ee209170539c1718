package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.MerchantItemCode;

/**
 * Declares no members of its own; it only types GenericService to MerchantItemCode.
 */
public interface MerchantItemCodeService extends GenericService<MerchantItemCode> {


}
