/*
 * Carries an alumni person's details as a JSON-mapped object, combining identity, contact,
 * academic placement, signup and message-state fields. Jackson reads and writes it through the
 * accessors that Lombok generates, and it inherits whatever WSBaseEntity declares.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AlumniStatusEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.MessageStatus;
import in.oblaro.academia.common.enumeration.PersonMessageAction;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import lombok.Data;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@Data
public class WSAlumniPerson extends WSBaseEntity {

    private WSSalutation salutation;
    private String firstName;
    private String middleName;
    private String lastName;
    private String printName;
    private Gender gender;
    /**
     * When JSON is read, birthDate is parsed by DateDeserializer instead of Jackson's default date
     * handling.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    private Date birthDate;
    private String emailId;
    private String phoneCountryCode;
    private String mobileNumber;
    private WSAcademyLocation academyLocation;
    /**
     * Integer rather than int, so a missing year stays null.
     */
    private Integer passoutYear;
    private String studentCode;
    private String admissionCode;
    private AlumniStatusEnum alumniStatusEnum;
    private String documentURL;
    private String imageURL;
    private String otherProgramName;
    private String otherBatchName;
    private WSProgram program;

    private WSBatch batch;

    private WSAlumniUser alumniUser;

    private String reason;

    private String signupCode;

    private MessageStatus messageStatus;

    private PersonMessageAction personMessageAction;

    private Boolean whetherDeleted;
    private String whetherActive;

}
