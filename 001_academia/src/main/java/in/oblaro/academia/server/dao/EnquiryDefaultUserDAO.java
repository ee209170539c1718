/*
 * Declares default-user lookups. They return single EnquiryDefaultUser records by campus alone, by
 * campus and enquiry type, or by campus and staff id, plus a list of WsEnquiryDefaultUser models.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WsEnquiryDefaultUser;
import in.oblaro.academia.server.entity.EnquiryDefaultUser;

import java.util.List;

public interface EnquiryDefaultUserDAO extends GenericDAO<EnquiryDefaultUser, Long> {

    /**
     * The only argument is named academyLocationId.
     */
    public EnquiryDefaultUser findByEnquiryType(Long academyLocationId);

    EnquiryDefaultUser findDefaultUserByAlAndEnqType(Long campusId, Long enquiryTypeID);

    EnquiryDefaultUser findDefaultUserByAL(Long campusId, Long staffId);

    public List<WsEnquiryDefaultUser> findAllDefaultUser();

}
