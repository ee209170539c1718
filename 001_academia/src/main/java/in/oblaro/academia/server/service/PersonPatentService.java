/*
 * Declares the PersonPatentDetails service: a paged lookup by patent id, a redeclared findById, a
 * Long lookup by patent type item code id, supervisor name-value pairs per person, and an employee
 * patent search.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.PersonPatentDetails;

import java.util.Date;
import java.util.List;

public interface PersonPatentService extends GenericService<PersonPatentDetails> {

    List<PersonPatentDetails> findByCriteria(Long patentId, DataListCriteria criteria);

    @Override
    PersonPatentDetails findById(Long personId);

    Long findByPatentTypeId(Long itemCodeId);

    List<WSNameValue> findBySupervisoId(Long personId);

    /**
     * Takes separate from and to Date pairs for date and for year, plus patent, person and type
     * ids and paging criteria.
     */
    List<PersonPatentDetails> findByEmployeePatentDetails(Long patentId, Long personId, Long patetTypeId, Date fromDate, Date toDate, Date fromYear, Date toYear, DataListCriteria criteria);
}
