/*
 * Reads DTEFBills rows by bill header id. It also turns a response string into name/value pairs
 * and builds invoice grid rows from a filter model.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DTEFBills;
import in.oblaro.academia.server.model.DTEFBillsDataModel;

import java.util.List;

public interface DTEFBillsDAO extends GenericDAO<DTEFBills,Long> {
    List<DTEFBills> findByBillHeaderId(Long billHeaderId);

    List<WSNameValue> findAllResponse(String response);

    List<DTEFBillsDataModel> gridDataForDtefInvoice(DTEFBillsDataModel filterModel);
}
