/*
 * Common base for the typed "data to be changed" payloads, adding only a nullable person id to the
 * WSBaseEntity fields. Jackson handles it polymorphically: the eight subclasses listed below are
 * the only ones it maps by name, so a new subtype must be registered here before it can be read
 * from JSON.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Jackson writes the subtype name into a "dataToBeChangedType" property and reads it back to pick
 * the class; a payload without that property, or with a name not listed, cannot be mapped to a
 * subtype.
 */
@XmlRootElement
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "dataToBeChangedType")
@JsonSubTypes({@JsonSubTypes.Type(value = WSPersonalDataToBeChanged.class, name = "PERSONALDATATOBECHANGED"),
        @JsonSubTypes.Type(value = WSVaccinationDataToBeChanged.class, name = "VACCINATIONDATATOBECHANGED"),
        @JsonSubTypes.Type(value = WSMedicalHistoryDataToBeChanged.class, name = "MEDICALHISTORYDATATOBECHANGED"),
        @JsonSubTypes.Type(value = WSExtracurricularDataToBeChanged.class, name = "EXTRACURRICULARDATATOBECHANGED"),
        @JsonSubTypes.Type(value = WSRelationDataToBeChanged.class, name = "RELATIONDATATOBECHANGED"),
        @JsonSubTypes.Type(value = WSEducationHistoryDataToBeChanged.class, name = "EDUCATIONHISTORYDATATOBECHANGED"),
        @JsonSubTypes.Type(value = WSWorkExperienceDataToBeChanged.class, name = "WORKEXPERIENCEDATATOBECHANGED"),
        @JsonSubTypes.Type(value = WSAddressDetailToBeChanged.class, name = "ADDRESSDETAILTOBECHANGED")})
public class WSDataToBeChanged extends WSBaseEntity {
    // Shared by every subtype, so it applies whichever kind of change is sent.
    private Long personId;

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }
}
