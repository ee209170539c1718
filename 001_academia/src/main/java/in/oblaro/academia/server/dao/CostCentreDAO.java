/*
 * Declares CostCentre queries on GenericDAO with Long keys. They return entities or web-service
 * models such as WSNameValue and WSCostCenter.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSCostCenter;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingCostCentrePoetDetails;
import in.oblaro.academia.server.entity.CostCentre;

import java.util.List;

public interface CostCentreDAO extends GenericDAO<CostCentre, Long> {
    /**
     * Takes a list of ids, so several cost centres are fetched in one call.
     */
    List<CostCentre> findByIds(List<Long> idList);

    List<CostCentre> findAllCostCenter(Long iauId);

    List<CostCentre> findAllCostCenterByControlAccount(Long controlAccount);

    /**
     * Both this and findFullCostCentreByValue take a single string and return one CostCentre.
     */
    CostCentre findByValue(String value);

    List<WSNameValue> findAllCostCentre();

    List<WSScholarshipAccountingCostCentrePoetDetails> getScholarshipAccountingCostCentreDetail(Long scholarshipDefinitionId);

    List<WSCostCenter> findAllIsAllControlAccountCostCenter(Long accountingConfigId);

    CostCentre findFullCostCentreByValue(String costCenterName);
}
