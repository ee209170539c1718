/*
 * Declares PersonAddress queries beyond GenericDAO. Single-person lookups return one entity or a
 * list. Bulk lookups take id lists or sets and return entity lists, maps of
 * PersonCurrentAddressModel keyed by Long, or a raw MultiMap. Several methods return view models
 * such as IdValueModel, NameValueModel, WSNameValue and WSFeePayerGoogleAdderss instead of
 * entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.PersonAddressModel;
import in.oblaro.academia.common.wsentity.WSFeePayerGoogleAdderss;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PersonCurrentAddressModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

public interface PersonAddressDAO extends GenericDAO<PersonAddress, Long> {

    List<PersonAddress> findPrimaryAddressByPersonId(Long personId);
        
    List<PersonAddress> findByPersonId(Long personId);
    
    List<PersonAddress> findByUserId(Long userId);
    
    PersonAddress findPersonAddressByPersonId(Long personId);
    
    /**
     * Overloaded with the List form below; a call passing two bare null literals is ambiguous and
     * will not compile, since both overloads accept reference arguments.
     */
    PersonAddress findPersonAddressByPersonIdAndAddressTypeId(Long personId,Long  addressTypeId);
    
    List<PersonAddress> findPersonAddressByPersonIds(List<Long> personIds);    
    
    List<PersonAddress> findPersonAddressByPersonIdAndAddressTypeId(List<Long> personIds, List<Long> addressTypeIds);
    
    PersonAddress findPersonPermanentAddressByPersonId(Long personId);
    
    /**
     * Overloaded with the List form at the next lookup: the Long form returns one PersonAddress,
     * the List form a map of models. A bare null argument is ambiguous and fails to compile.
     */
    PersonAddress findPersonCurrentAddress(Long personId);
    
    /**
     * Returns a raw commons-collections MultiMap, so one key can hold several values and get
     * returns a collection that callers must cast.
     */
    MultiMap findByUserIds(List<Long> userIds);
    
    Map<Long, PersonCurrentAddressModel> findPersonCurrentAddress(List<Long> personIdList);
    
    Map<Long, PersonCurrentAddressModel> findPersonPermanentAddress(List<Long> personIdList);
    
    public  List<PersonAddressModel>  findPersonAddressByAcademiaHelper(Long personId);
    
    public IdValueModel findAddressTextAndCityByPersonId(Long personId);

	/**
	 * Takes the address type as a String, unlike the Long addressTypeId used by
	 * findPersonAddressByPersonIdAndAddressTypeId.
	 */
	NameValueModel findAddresssByPersonId(Long personId, String addressType);

	public Integer findPersonAddressCountByPersonId(Long personId);
	
	/**
	 * The Set parameters here and in the next method cannot carry duplicate ids, unlike the
	 * List-based bulk lookups.
	 */
	public List<WSNameValue> findByAddressDetailsByPersonId(Set<Long> firstIds); 
	
	public List<WSNameValue> findPersonRelationshipsDetailsByPersonId(Set<Long> relationshipPersonId); 
 
    WSFeePayerGoogleAdderss findStudentCurrentGoogleAddress(Long byApplicationId);
    
    WSFeePayerGoogleAdderss findApplicantCurrentGoogleAddress(Long byApplicationId);
}
