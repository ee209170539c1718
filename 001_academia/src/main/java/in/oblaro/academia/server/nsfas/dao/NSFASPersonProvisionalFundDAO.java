/*
 * Declares, beyond generic persistence, three lookups keyed by the person info object: the
 * provisional fund records, their cap rows grouped by fund id, and a record count for a grid.
 */
package in.oblaro.academia.server.nsfas.dao;

import in.oblaro.academia.common.wsentity.WSNSFASPersonInfo;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.NSFASPersonProvisionalFund;

import java.util.List;

import org.apache.commons.collections.MultiMap;

public interface NSFASPersonProvisionalFundDAO extends GenericDAO<NSFASPersonProvisionalFund,Long> {
    List<NSFASPersonProvisionalFund> getNSFASPersonProvisionalFund(WSNSFASPersonInfo wsNSFASPersonInfo);

    MultiMap findAllProvisionFundCapsValues(WSNSFASPersonInfo wsNSFASPersonInfo);

    long findGridTotalRecordCount(WSNSFASPersonInfo wsNSFASPersonInfo);
}
