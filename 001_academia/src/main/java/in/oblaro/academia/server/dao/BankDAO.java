/*
 * Declares the query contract for Bank entities with Long ids. It covers single-bank lookups by
 * code, merchant id or account number, a searched list with a matching count, and lookups that tie
 * banks to academic locations, programs or currency.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProformaInvoice;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.model.BankDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface BankDAO extends GenericDAO<Bank, Long> {
    List<Bank> findBanks(String searchText, DataListCriteria criteria);

    /**
     * Takes the same search text as findBanks but no DataListCriteria, so both should get the same
     * text.
     */
    Long findTotalBanksCount(String searchText);

    List<BankDetailsModel> findBankNameForAccountConfiguration();

    List<Bank> mappedToAL(Long academicLocation, Long programId, Long bankId);

    Bank findDefaultBank(Bank bank);

    Bank findByBankCode(String bankCode);


    /**
     * Returns a Long, not a Boolean, so callers must interpret the number themselves.
     */
    Long isMerchantIdExists(String merchantId, Long bankId);

    Bank findByMechantId(String merchantId);

    /**
     * Overload of mappedToAL chosen by argument type: it takes lists of location and program ids,
     * while the bank id stays a single Long.
     */
    List<Bank> mappedToAL(List<Long> academicLocationIds, List<Long> programIds, Long bankId);

    Bank findByAccountNumber(String accountNo);

    Bank findByAccountNumberAndLocationId(String accountNo, Long academicLocationId);

    List<WSNameValue> getOurBankAccountMap();

    Bank findOnlineBankAccount(Bank bank);

    Bank onlineBankAccmappedToAL(Long academicLocationId, Long currencyId);

    NameValueModel findBankDetails(Long bankId);

    WSProformaInvoice findBankDetailsForProformaByAcademyLocationId(Long academicLocationId);

}
