/*
 * Carries an alumni's occupation, employer, contact details and social links. Lombok generates
 * accessors and toString, and the generated equals and hashCode leave out inherited WSBaseEntity
 * fields.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AlumniOccupationEnum;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class WSAlumniProfessionalInformation extends WSBaseEntity{
	private AlumniOccupationEnum occupation;
    private String organization;
    private String designation;
    private String officialEmailId;
    private String phoneCountryCode;
    private String officialContactNumber;
    private String officialWebsiteLink;
    private String linkedInLink;
    private String twitterLink;
    private String about;
    
    /**
     * The linked person is a field like the others, so it is part of the generated equals,
     * hashCode and toString.
     */
    private WSAlumniPerson alumniPerson;
}
