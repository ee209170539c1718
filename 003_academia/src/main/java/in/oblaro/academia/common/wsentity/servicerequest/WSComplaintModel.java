/*
 * Flat complaint summary record with no logic of its own: Lombok's @Data generates getters,
 * setters, equals, hashCode and toString over all twelve fields.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.enumeration.RequesterType;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality spans every field, so changing one after putting the instance in a hash set or map
 * changes its hash code.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class WSComplaintModel {

    private Long id;
    private String grievanceId;
    private RequesterType requesterType;
    private Date grievanceDate;
    private String grievanceAssignedToFirstName;
    private String grievanceAssignedToLastName;
    private Integer slaDays;
    private String grievanceStatus;
    private String requestType;
    private ServiceRequestStage serviceRequestStage;
    private Long grievanceStatusId;
    private String grievanceAssignedTo;
}
