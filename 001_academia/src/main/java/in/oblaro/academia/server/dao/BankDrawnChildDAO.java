/*
 * Binds GenericDAO to BankDrawnChild with Long ids and adds one lookup that takes two Long codes
 * and returns a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.BankDrawnChild;

import java.util.List;

public interface BankDrawnChildDAO extends GenericDAO<BankDrawnChild, Long> {
    List<BankDrawnChild> findAllByBank(Long bankCode, Long bankBranchCode);
}
