/*
 * Queries PersonPatentDetails by person id with criteria or by id. It also yields a Long for a
 * patent type id and WSNameValue pairs for a supervisor id. An employee listing is filtered by
 * academic year, activity ids and date ranges.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.PersonPatentDetails;

import java.util.Date;
import java.util.List;

public interface PersonPatentDAO extends GenericDAO<PersonPatentDetails, Long> {

    List<PersonPatentDetails> findByCriteria(Long personId, DataListCriteria dataListCriteria);

    PersonPatentDetails findById(Long id);

    public Long findByPatentTypeId(Long id);
    
    public List<WSNameValue> findBySupervisoId(Long id);
    
    /**
     * The four Date arguments form two from/to pairs, one for join dates and one for Relive dates,
     * followed by DataListCriteria.
     */
    public List<PersonPatentDetails> findByEmployeePatentDetails(Long academicYearId, Long studentActivityMasterId,
            Long studentUGActivity, Date fromJoinDate,
            Date toJoinDate, Date fromReliveDate, Date toReliveDate, DataListCriteria criteria);

}
