/*
 * Declares the BankContactPerson lookups on top of GenericDAO with Long ids: a searched list for
 * one bank, and a total count that takes the same search text and bank id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BankContactPerson;

import java.util.List;

public interface BankContactPersonDAO extends GenericDAO<BankContactPerson, Long> {
    List<BankContactPerson> findBankContactPerson(String searchText, DataListCriteria criteria, Long bankId);
    Long findTotalBankContactPersonCount(String searchText, Long bankId);

}
