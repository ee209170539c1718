/*
 * Declares ProformaInvoice data access on GenericIDGenDAO with Long ids, adding one grid query
 * that returns WSProformaInvoiceModel rows for a user id and DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProformaInvoiceModel;
import in.oblaro.academia.server.entity.ProformaInvoice;

import java.util.List;

public interface ProformaInvoiceDAO extends GenericIDGenDAO<ProformaInvoice, Long> {

    List<WSProformaInvoiceModel> gridData(Long userId, DataListCriteria criteria);
}
