package personRelationships;

import in.oblaro.academia.common.enumeration.Relationship;

import lombok.Getter;
import lombok.Setter;

// Stands in for personRelationships.ParentDetailForMobileModel (outside code that can't be had):
// a parent's details for the mobile app, filled by PersonDAOImpl.studentDetailOnLogin through
// Transformers.aliasToBean from the projection aliases it names.
@Getter
@Setter
public class ParentDetailForMobileModel {
    private String relatedPersonFullName;
    private String salutationName;
    private String emailId;
    private Relationship relationShip;
    private String address;
    private String city;
    private String country;
    private String pincode;
    private Long programBatchSeatConfigId;
}
