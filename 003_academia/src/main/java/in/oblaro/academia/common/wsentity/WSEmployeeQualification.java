/*
 * A web-service record of one employee qualification, with each coded attribute held as a
 * WSNameValue. Lombok @Data generates the accessors, toString, equals and hashCode, and callSuper
 * = false leaves the WSBaseEntity fields out of equals and hashCode.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class WSEmployeeQualification extends WSBaseEntity {
    private WSNameValue user;
    private WSNameValue qualificationType;
    private WSNameValue qualificationCategory;
    private WSNameValue qualificationName;
    private WSNameValue qualificationMajor1;
    private WSNameValue qualificationMajor2;
    private WSNameValue qualificationMajor3;
    private WSNameValue qualificationHEQFLevel;
    private WSNameValue qualificationInstitution;
    private WSNameValue qualificationApprovalLevel;
    private WSNameValue qualificationUsedInApproval;
    /**
     * Both dates default to the moment the object is built, so a record whose dates are never set
     * carries its creation time rather than null.
     */
    private Date qualificationStartDate = new Date();
    private Date qualificationEndDate = new Date();
    /**
     * A new record counts as completed unless this flag is set to false.
     */
    private Boolean isCompleted = Boolean.TRUE;
}
