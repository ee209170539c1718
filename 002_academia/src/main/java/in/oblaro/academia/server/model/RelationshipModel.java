/*
 * Holds one related person's contact, identity and alumni details as a flat set of nullable
 * fields; Lombok generates accessors, equals, hashCode, toString and both constructors.
 */
package in.oblaro.academia.server.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RelationshipModel {

    private String relationshipType;
    private String title;
    private String firstName;
    private String middleName;
    private String surname;
    private String email;
    private String mobileCountryCode;
    private String mobileNumber;
    private String whatsappCountryCode;
    private String whatsappNumber;
    private String alternateNumberCountryCode;
    private String alternateNumber;
    private String idType;
    private String nationalId;
    private Boolean alumni;
    private String schoolAttended;
    private Boolean isDeleted;
    /**
     * Stored as its own value; nothing here builds it from the name parts.
     */
    private String fullName;

}
