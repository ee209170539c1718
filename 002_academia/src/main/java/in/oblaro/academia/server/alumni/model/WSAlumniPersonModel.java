/*
 * Holds one alumni person's record as a plain data object that Jackson 1.x can map to and from
 * JSON; it has no logic or shared state, and Lombok supplies all of its accessors.
 */
package in.oblaro.academia.server.alumni.model;

import in.oblaro.academia.common.enumeration.AlumniStatusEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import lombok.Data;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so adding or
 * renaming a field changes equality and the JSON property names.
 */
@Data
public class WSAlumniPersonModel {

    private Long                  alumniPersonId;
    private Long                  requestId;
    private Long                  alumniUserId;

    private String                alumniCode;
    private String                studentCode;

    private String                emailId;
    private String                alumniName;
    private String                mobileCountryCode;
    private String                mobileNumber;
    /**
     * These three are numeric values, kept apart from the matching name strings further down.
     */
    private Long                  academyLocation;
    private Long                  program;
    private Long                  batch;

    /**
     * Only this field goes through DateDeserializer; the String alumniDateOfBirth below is
     * separate and is not derived from it here.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    private Date                  dateOfBirth;

    private String                alumniDateOfBirth;
    private String                firstName;
    private String                middleName;
    private String                lastName;
    private String                periodName;
    private AlumniStatusEnum      alumniStatus;

    private Integer               passOutYear;
    private String                batchName;
    private String                programName;
    private String                academyLocationName;
    private String                admissionCode;
    private String                signupCode;
    private String                reason;
    private String                otherProgramName;
    private String                otherBatchName;
    private Gender                gender;
    private String                documentURL;
    /**
     * A free-form String, unrelated in this class to the typed alumniStatus enum.
     */
    private String                status;
}
