/*
 * Declares the PersonAddress service, whose lookups come in single-id and id-list forms. Single
 * ids return a PersonAddress or a list. Id lists return a list, a Commons Collections MultiMap, or
 * a map from Long to PersonCurrentAddressModel. Two methods return WSFeePayerGoogleAdderss, one
 * for a student id and one for an admission applicant id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.PersonAddressModel;
import in.oblaro.academia.common.wsentity.WSFeePayerGoogleAdderss;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.model.PersonCurrentAddressModel;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;

public interface PersonAddressService extends GenericService<PersonAddress> {
    List<PersonAddress> findPrimaryAddressByPersonId(Long personId);

    List<PersonAddress> findByPersonId(Long personId);


    public List<PersonAddress> findByUserId(Long userId);


    PersonAddress findPersonAddressByPersonId(Long personId);

    PersonAddress findPersonAddressByPersonIdAndAddressTypeId(Long personId, Long addressTypeId);

    /**
     * Overloads the single-id version above with two lists, and returns a list instead of one
     * address.
     */
    List<PersonAddress> findPersonAddressByPersonIdAndAddressTypeId(List<Long> personId, List<Long> addressTypeId);

    List<PersonAddress> findPersonAddressByPersonIds(List<Long> personIds);

    PersonAddress findPersonPermanentAddressByPersonId(Long personId);

    PersonAddress findPersonCurrentAddress(Long personId);

    /**
     * A MultiMap can hold several values under one key, so callers get a collection for each
     * student id key.
     */
    MultiMap findByUserIds(List<Long> studentIds);

    /**
     * Overloads the single-id findPersonCurrentAddress with a list, and returns a map keyed by
     * Long.
     */
    Map<Long, PersonCurrentAddressModel> findPersonCurrentAddress(List<Long> id);

    Map<Long, PersonCurrentAddressModel> findPersonPermanentAddress(List<Long> id);

    List<PersonAddressModel> findPersonAddressByAcademiaHelper();

    /**
     * Returns an Integer count for one person id.
     */
    Integer findPersonAddressCountByPersonId(Long id);

    WSFeePayerGoogleAdderss findStudentCurrentGoogleAddress(Long studentId);

    WSFeePayerGoogleAdderss findApplicantCurrentGoogleAddress(Long admissionApplicantId);
    
}
