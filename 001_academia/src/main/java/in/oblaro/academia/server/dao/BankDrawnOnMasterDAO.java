/*
 * Declares queries for BankDrawnOnMaster records and their BankDrawnChild rows. These are name
 * lookups, child lists searched by text and narrowed by bank and branch ids, account types, and
 * flattened name-value or response-model listings.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.entity.BankDrawnChild;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface BankDrawnOnMasterDAO extends GenericDAO<BankDrawnOnMaster, Long> {
    BankDrawnOnMaster findByBankName(String bankName);

    List<WSNameValue> getBankDrawnOnMasterMap();

    List<BankDrawnOnMaster> findAllBankByBankName(String searchText);

    List<BankDrawnChild> findIfscCodeBybankId(Long bankId, String searchText);

    /**
     * Takes the branch id before the bank id, the reverse of findIfscCodeBybankIdBranchNameId.
     * Both are Long, so swapped arguments still compile.
     */
    List<BankDrawnChild> findbranchNameByIfscCode(Long branchNameId, Long bankNameId, String searchText);

    /**
     * Returns AccountType entities, not BankDrawnOnMaster, even though the DAO is typed to
     * BankDrawnOnMaster.
     */
    List<AccountType> findAllBankAccountType();

    List<BankDrawnChild> findIfscCodeBybankIdBranchNameId(Long bankId, String ifscCode, Long branchNameId);

    List<NameValueModel> findBranchNameByBankName(String bankName);

    List<WSResponseModel> findAllBankDrawnOnMaster();
}
