/*
 * Declares a paged, name-filtered listing of bank contact persons within one bank entity, with a
 * matching count query for the total.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BankContactPerson;

import java.util.List;

public interface BankContactPersonService extends GenericService<BankContactPerson> {

    Long findTotalBankContactPersonCount(String contactPersonName, Long bankage);

    List<BankContactPerson> findBankContactPerson(String contactPersonName, DataListCriteria dataListCriteria, Long bankEntityId);
}
