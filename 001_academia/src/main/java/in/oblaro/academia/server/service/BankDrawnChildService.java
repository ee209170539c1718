/*
 * Declares a lookup of BankDrawnChild records filtered by a bank id and an account type id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.BankDrawnChild;

import java.util.List;

public interface BankDrawnChildService extends GenericService<BankDrawnChild> {

    List<BankDrawnChild> findAllByBank(Long bankName, Long accountTypeId);
}
