/*
 * A generic EnquiryStudentAddress service plus lookups by address id scoped to a location, and by
 * student detail id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EnquiryStudentAddress;

import java.util.List;

public interface EnquiryStudentAddressService extends GenericService<EnquiryStudentAddress> {

    /**
     * The address id is paired with an academy location id, so the lookup is scoped to that
     * location.
     */
    EnquiryStudentAddress findByStudentAddressId(Long studentAddressId,Long alId);

    List<EnquiryStudentAddress> findByStudentDetailId(Long studentDetail);


}
