package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BankCharges;
import in.oblaro.academia.server.entity.BankChargesHistory;
import in.oblaro.academia.server.exception.ValidationException;

import java.util.List;

public interface BankChargesService extends GenericService<BankCharges> {

    List<BankCharges> gridData(DataListCriteria dataListCriteria);

    /**
     * Callers must handle the ValidationException declared here. The argument is a BankCharges
     * although it is named kycCharges.
     */
    List<BankChargesHistory> findLatestChangeofBankCharges(BankCharges kycCharges) throws  ValidationException;
 // This method will return is bank charges record is already exist for same bank acount.
    Boolean isAlreadyExist(BankCharges bankCharges);
}
