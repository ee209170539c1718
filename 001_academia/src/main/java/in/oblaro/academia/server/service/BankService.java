package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.model.BankDetailsModel;

import java.util.List;

public interface BankService extends GenericService<Bank> {


    /**
     * Uses the same name filter as findBanks but without DataListCriteria, so it counts across all
     * pages.
     */
    Long findTotalBankCount(String name);

    List<Bank> findBanks(String name, DataListCriteria dataListCriteria);

    List<BankDetailsModel> findBankNameForAccountConfiguration();

    List<Bank> mappedToAL(Long serviceId, Long serviceType);

    Bank findDefaultBank(Bank bank);

    Bank findByBankCode(String bankCode);

    // This method will return id if the merchant id is exists for the same bank else this method will return null
    Long isMerchantIdExists(String merchantId, Long id);

    /**
     * Single-result lookup by merchant id. The existence check above takes an extra id as well.
     */
    Bank findByMechantId(String merchantId);
    /**
     * This method will return the bank details which has same Account Number.
     * @param accountNumber
     * @return
     */
    Bank findByAccountNumber(String accountNumber);

	Bank findByAccountNumberAndLocationId(String crntBankAcNo, Long locationId);

    List<WSNameValue> getOurBankAccountMap();

    Bank findOnlineBankAccount(Bank tempBank);

    /**
     * Takes only serviceId, unlike mappedToAL which also takes serviceType, and returns one Bank
     * rather than a list.
     */
    Bank onlineBankAccmappedToAL(Long serviceId);
}
