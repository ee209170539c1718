/*
 * Declares bank master lookups by name and listings of all banks as name-value pairs or response
 * models. It also lists account types and queries BankDrawnChild records by bank, branch, IFSC
 * code and account type.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.entity.BankDrawnChild;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface BankDrawnOnMasterService extends GenericService<BankDrawnOnMaster> {

    BankDrawnOnMaster findByBankName(String bankName);

    List<WSNameValue> getBankDrawnOnMasterMap();

    /**
     * Returns a list, unlike findByBankName, so more than one master record may match the given
     * name.
     */
    List<BankDrawnOnMaster> findAllBankByBankName(String bankName);

    //    IFSC Code method
    List<BankDrawnChild> findIfscCodeBybankId(Long branchId , String ifscCode);

    List<BankDrawnChild> findbranchNameByIfscCode(Long bankId, Long branchId , String ifscCode);

    List<AccountType> findAllBankAccountType();

    List<BankDrawnChild> findIfscCodeBybankIdBranchNameId(Long branchId , String ifscCode, Long accountTypeId);

    List<NameValueModel> findBranchNameByBankName(String bankName);

    List<WSResponseModel> findAllBankDrawnOnMaster();
}
