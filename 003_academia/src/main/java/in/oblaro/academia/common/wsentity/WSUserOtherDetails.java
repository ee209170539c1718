/*
 * Carries a user's personal, employment, contact, prior-experience and academic-supervision
 * details as one flat data holder with no behaviour of its own. Lombok generates accessors,
 * toString, equals and hashCode from these fields. Equals and hashCode leave out any state
 * inherited from WSBaseEntity, so two instances with equal own fields compare equal even if their
 * base-entity values differ.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.WorkType;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

@Data
@EqualsAndHashCode(callSuper = false)
public class WSUserOtherDetails extends WSBaseEntity {

    /**
     * Several values come as a name field paired with an id field; nothing here keeps each pair
     * consistent, so callers must set both sides themselves.
     */
    private Long userId;
    private String employeeId;
    private String salutation;
    private String firstName;
    private String middleName;
    private String lastName;
    private String genderName;
    private Long genderId;
    /**
     * java.util.Date is mutable and the generated accessors hand out the stored reference, so
     * changing a returned date changes this object too.
     */
    private Date dob;
    private String countryName;
    private Long countryId;
    private String nationality;
    private Long nationalityId;
    private String domicile;
    private Long domicileId;
    private String nationalId;
    private String highestQualication;
    private String awardingInstitution;

    // Employment

    private String designationName;
    private Long designationId;
    private String departmentName;
    private String departmentShortCode;
    private Long deaprtmentId;
    private String subDeptShortCode;
    private String subDeptName;
    private Long subDeptId;
    private Date dateOfJoining;

    //Contact details
    private String emailId;
    private String alternateEmailId;
    private String mobileCountryCode;
    private Long mobileCountryCodeId;
    private String mobileNo;
    private String phoneCountryCode;
    /**
     * Typed String, whereas mobileCountryCodeId is Long, so values cannot be copied between the
     * two without conversion.
     */
    private String phoneCountryCodeId;
    private String phoneAreaCode;
    private String phoneNo;
    /**
     * Boolean wrappers allow null alongside true and false, so an unset flag has to be handled
     * separately from false.
     */
    private Boolean communicationAddressCurrent;
    private Boolean legalAddressCurrent;
    private String addressCurrent;
    private String addressOtherLangCurrent;
    private String countryNameCurrent;
    private Long countryIdCurrent;
    private String countryRegionCurrent;
    private Long countryRegionIdCurrent;
    private String cityNameCurrent;
    private Long cityIdCurrent;
    private Boolean communicationAddressPermanent;
    private Boolean legalAddressPermanent;
    private String addressPermanent;
    private String addressOtherLangPermanent;
    private String countryNamePermanent;
    private Long countryIdPermanent;
    private String countryRegionPermanent;
    private Long countryRegionIdPermanent;
    private String cityNamePermanent;
    private Long cityIdPermanent;

    //Experience
    private String industryEmp;
    private Long industryIdEmp;
    private String employerEmp;
    private String designationNameEmp;
    private Long designationIdEmp;
    private String departmentEmp;
    private Boolean currentComapanyEmp;
    private Date dateOfJoiningEmp;
    private Date dateOfexitEmp;
    /**
     * Holds a WorkType constant rather than free text, despite the field name.
     */
    private WorkType modeOfEmploymentNameEmp;

    /**
     * Counts are Long wrappers: null means unset, and nothing in this class stops a negative value
     * being stored.
     */
    private Long numberOfArticlesInPeerReviewedOrRefereedJournals;
    private Long numberOfArticlesInPeerReviewedOrRefereedJournalsAsFirst;
    private Long numberOfPublishedConferencePapers;
    private Long numberOfPublishedConferencePapersAsFirst;
    private Long numberOfConferencesAndSymposia;
    private Long numberOfConferencesAndSymposiaAsFirst;
    private String scopusGoogleProfileOfExternalExaminer;
    private Long numberOfPhDsSupervisedOverLastFiveYears;
    private Long numberOfCurrentPhDStudents;
    private Long numberOfPHDsCompleted;
    private Long numberOfMasterDegreeSupervisedOverFiveYears;
    private Long numberOfCurrentMasterStudents;
    private Long numberOfMasterDegreeCompleted;

    private String nominationOfInternationalExaminer;
    private String amendmentOfExaminer;
    private String nominationOfInternalExaminer;
    private String nominationOfExternalExaminer;
    private Long numberOfMastersExamined;
    private Long numberOfPhDsExamined;
    private String deviationFromNormalRequirements;

}
