/*
 * Carries an alumni portal setup's fields. Lombok generates accessors, toString, equals and
 * hashCode, and equals and hashCode compare only the fields declared here, ignoring any inherited
 * from WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class WSAlumniPortalSetup extends WSBaseEntity{
	private String code;
    private String setupName;
    private WSNameValue createdBy;
    private Date createdDate;
    /**
     * Both flags start as false rather than null, so an unset flag reads as false.
     */
    private Boolean mappingStatus = false;
    private Boolean status = false;
    private Long alumniSetupId;
    private Long createdById;
    private Long academyLocationId;
    private Date startDate;
    private Date endDate;
    private String printName;
    private Long countOfAL;
}
