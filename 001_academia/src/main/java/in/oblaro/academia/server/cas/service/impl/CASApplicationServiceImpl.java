/*
 * Turns '#'-delimited CAS text records into Academia entities and stores them. Each record kind
 * takes the same path. A parse method splits one line into a CAS DTO and returns null when the
 * field count is wrong. A build or convert method then maps that DTO onto new, unsaved entities,
 * resolving codes through the shared casMasterDataCache. Finally a transactional preserve method
 * writes them through the DAOs and services. The CASApplicantMapping produced when personal
 * records are saved holds the generated ids, and preserveAppDocDetail and preserveAppEducationHist
 * take such ids as arguments.
 */
package in.oblaro.academia.server.cas.service.impl;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.ProgramBatchTermIds;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistoryDTO;
import in.oblaro.academia.server.cas.dto.AcademiaApplicantObjects;
import in.oblaro.academia.server.cas.dto.AcademiaDocumentObjects;
import in.oblaro.academia.server.cas.dto.CASAppChoiceDetail;
import in.oblaro.academia.server.cas.dto.CASAppDocumentDetail;
import in.oblaro.academia.server.cas.dto.CASAppExamDetail;
import in.oblaro.academia.server.cas.dto.CASAppPersonalDetail;
import in.oblaro.academia.server.cas.dto.CASMasterDataCache;
import in.oblaro.academia.server.cas.service.CASApplicationService;
import in.oblaro.academia.server.cas.util.DocumentMapper;
import in.oblaro.academia.server.dao.AddressDAO;
import in.oblaro.academia.server.dao.ApplicantAddressDAO;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDAO;
import in.oblaro.academia.server.dao.ApplicantPersonDAO;
import in.oblaro.academia.server.dao.ApplicantPersonDisabilityDAO;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.dao.ApplicantSubjectMarkInfoDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationProgramDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.CASApplicantMapping;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.CASApplicantMappingService;
import in.oblaro.academia.server.service.ExtendedDocumentService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.SeatTypeService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean registered as casApplicationService. Its only fields are the injected collaborators
 * and the static logger, so calls share no per-request state beyond those collaborators and the
 * master data cache.
 */
@Service("casApplicationService")
public class CASApplicationServiceImpl implements CASApplicationService {

    /**
     * Source of every code-to-entity lookup below: titles, countries, regions, cities, schools,
     * subjects, document types and more. Most lookups pass their result straight into a setter, so
     * an unknown code leaves that field null instead of failing.
     */
    @Autowired
    CASMasterDataCache casMasterDataCache;

    @Autowired
    ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

    @Autowired
    SeatTypeService seatTypeService;

    @Autowired
    ApplicantPersonDAO applicantPersonDAO;

    @Autowired
    ApplicantPersonDisabilityDAO applicantPersonDisabilityDAO;

    @Autowired
    ApplicantAddressDAO applicantAddressDAO;

    @Autowired
    AddressDAO addressDAO;

    @Autowired
    ApplicationDAO applicationDAO;

    @Autowired
    ApplicantEducationHistoryDAO applicantEducationHistoryDAO;

    @Autowired
    ApplicationProgramDAO applicationProgramDAO;

    @Autowired
    ApplicantPersonRelationshipDAO applicantPersonRelationshipDAO;

    /**
     * Used once, after the Application insert, to set a generated identifier from the new database
     * id; a second update then writes that identifier.
     */
    @Autowired
    private EntitySequenceGenerator entitySequenceGenerator;

    @Autowired
    private CASApplicantMappingService casApplicantMappingService;

    @Autowired
    ApplicantSubjectMarkInfoDAO applicantSubjectMarkInfoDAO;

    @Autowired
    DocumentService documentService;

    @Autowired
    ApplicationRequiredDocumentsService applicationRequiredDocumentsService;

    @Autowired
    DocumentMapper documentMapper;

    @Autowired
    ExtendedDocumentService extendedDocumentService;

    /**
     * Logs under the name CASIntegrationLogger rather than this class name, so CAS import messages
     * can be routed by that name in the logging configuration.
     */
    private static final Logger CAS_LOGGER = LogManager.getLogger("CASIntegrationLogger");

    /**
     * Delegates to loadData on the cache. The parse methods do not touch the cache, but every
     * build and convert method reads its lookups from it.
     */
    @Override
    public void loadMasterData() {

        CAS_LOGGER.info("LOADING MASTER DATA");
        casMasterDataCache.loadData();
    }

    @Override
    public CASAppPersonalDetail parsePersonalDetail(String line) {
        // The -1 limit keeps trailing empty fields, so a line ending in blank columns still counts
        // all of them; for example 'A#B#' gives three tokens, not two.
        String[] fields = line.split("#", -1);
        CASAppPersonalDetail details = null;
        // Any other count, too few or too many, returns null with no partial record. Fields are
        // read by fixed position, so an added column would shift every later setter.
        if (fields.length == 63) {  // Ensure correct number of fields
            details = new CASAppPersonalDetail();
            // Values are stored raw and untrimmed; dates, phone numbers and codes are interpreted
            // only later, in buildAcademiaObjects.
            details.setCasNumber(fields[0]);
            details.setFirstNames(fields[1]);
            details.setSurname(fields[2]);
            details.setTitle(fields[3]);
            details.setIdNumber(fields[4]);
            details.setPassport(fields[5]);
            details.setDob(fields[6]);
            details.setPreferredEmailAddress(fields[7]);
            details.setPreferredCellNo(fields[8]);
            details.setPreferredLandlineAreaCode(fields[9]);
            details.setPreferredLandlineNumber(fields[10]);
            details.setPostalAddressLine1(fields[11]);
            details.setPostalAddressLine2(fields[12]);
            details.setPostalAddressLine3(fields[13]);
            details.setPostalAddressLine4(fields[14]);
            details.setPostalAddressTownSuburb(fields[15]);
            details.setPostalAddressProvince(fields[16]);
            details.setPostalAddressCountry(fields[17]);
            details.setPostalAddressPostalCode(fields[18]);
            details.setResidentialAddressLine1(fields[19]);
            details.setResidentialAddressLine2(fields[20]);
            details.setResidentialAddressLine3(fields[21]);
            details.setResidentialAddressLine4(fields[22]);
            details.setResidentialAddressTownSuburb(fields[23]);
            details.setResidentialAddressProvince(fields[24]);
            details.setResidentialAddressCountry(fields[25]);
            details.setResidentialAddressPostalCode(fields[26]);
            details.setApplicationReceivedDate(fields[27]);
            details.setApplicationActivationDate(fields[28]);
            details.setPreviousSurname(fields[29]);
            details.setCountryOfCitizenship(fields[30]);
            details.setResidenceStatus(fields[31]);
            details.setGender(fields[32]);
            details.setPopulationGroup(fields[33]);
            details.setHomeLanguage(fields[34]);
            details.setDisability(fields[35]);
            details.setMostRecentActivity(fields[36]);
            details.setFinancialAid(fields[37]);
            details.setMaritalStatus(fields[38]);
            details.setCurrentOrLatestSchoolAttended(fields[39]);
            details.setStartYearAtCurrentSchool(fields[40]);
            details.setEndYearAtCurrentSchool(fields[41]);
            details.setSchoolWhereHighestQualificationAchieved(fields[42]);
            details.setStartYearAtSchoolWhereHighestQualificationAchieved(fields[43]);
            details.setEndYearAtSchoolWhereHighestQualificationAchieved(fields[44]);
            details.setNokTitle(fields[45]);
            details.setNokFirstName(fields[46]);
            details.setNokSurname(fields[47]);
            details.setNokRelationship(fields[48]);
            details.setNokAddressLine1(fields[49]);
            details.setNokAddressLine2(fields[50]);
            details.setNokAddressLine3(fields[51]);
            details.setNokAddressLine4(fields[52]);
            details.setNokTownSuburb(fields[53]);
            details.setNokProvince(fields[54]);
            details.setNokCountry(fields[55]);
            details.setNokPostalCode(fields[56]);
            details.setNokLandlineAreaCode(fields[57]);
            details.setNokLandlineNumber(fields[58]);
            details.setNokCellNumber(fields[59]);
            details.setNokEmailAddress(fields[60]);
            details.setPassType(fields[61]);
            details.setExamAuthority(fields[62]);
        }
        // A null result must be filtered out by the caller, because buildAcademiaObjects reads
        // from its argument without a null check.
        return details;
    }

    /**
     * Builds the unsaved entity graph for one applicant. It covers the person, the disability row,
     * a current pair from the postal fields and a permanent pair from the residential fields
     * (ApplicantAddress plus Address), the application, the education history, and a second person
     * with one address pair taken from the nok fields. Nothing is saved or linked to a person
     * here; preserveAcademiaObjects sets those references.
     */
    @Override
    public AcademiaApplicantObjects buildAcademiaObjects(CASAppPersonalDetail casDetail) {
        AcademiaApplicantObjects academiaApplicantObjects = new AcademiaApplicantObjects();
        // A bare User holding only id 1, used as lastUpdatedBy on the entities built here; it is
        // not loaded from the database.
        User user = new User();
        user.setId(1L);

        // ApplicantPerson Details
        ApplicantPerson appPerson = new ApplicantPerson();
        // The CAS number is kept in externalSysRefThree; preserveAcademiaObjects later copies it
        // from here into the mapping row.
        appPerson.setExternalSysRefThree(casDetail.getCasNumber());
        appPerson.setFirstName(casDetail.getFirstNames());
        appPerson.setShortName(casDetail.getFirstNames());
        appPerson.setLastName(casDetail.getSurname());
        // The full name is first names and surname joined by one space, so 'A B' and 'C' give 'A B
        // C'; the print name reuses it.
        appPerson.setFullName(casDetail.getFirstNames() + " " + casDetail.getSurname());
        appPerson.setPrintName(appPerson.getFullName());
        appPerson.setSalutation(casMasterDataCache.getSalutation(casDetail.getTitle()));
        appPerson.setNationalID(casDetail.getIdNumber());
        // National ID is the default identifier type. When a passport value is present, it
        // replaces both the number and the type, so a record with both keeps only the passport.
        appPerson.setIDType(casMasterDataCache.getIDType("NATIONAL_ID"));
        if (casDetail.getPassport() != null && !StringUtils.isEmpty(casDetail.getPassport())) {
            appPerson.setNationalID(casDetail.getPassport());
            appPerson.setIDType(casMasterDataCache.getIDType("PASSPORT"));
        }

        // The date of birth must be in dd-MMM-yyyy form; any other form gives a null birth date
        // rather than an error.
        appPerson.setBirthDate(parseDate(casDetail.getDob()));
        appPerson.setEmailId(casDetail.getPreferredEmailAddress());
        // The cell value is split at its first space, so '+27 82 123 4567' gives country code
        // '+27' and number '821234567'. A value with no space gives an empty country code and the
        // whole value as the number.
        appPerson.setMobileCountryCode(textByFirstSpace(casDetail.getPreferredCellNo(), 1));
        appPerson.setMobileNumber(textByFirstSpace(casDetail.getPreferredCellNo(), 2));

        // The area code loses only whitespace, while the landline number loses every non-digit;
        // for example '555-1234' becomes '5551234'.
        appPerson.setPhoneAreaCode(casDetail.getPreferredLandlineAreaCode().replaceAll("\\s+", ""));
        appPerson.setPhoneNo(casDetail.getPreferredLandlineNumber().replaceAll("\\D+", ""));
        appPerson.setNationality(casMasterDataCache.getNationality(casDetail.getCountryOfCitizenship()));

        // Only 'YES', in any letter case, marks the applicant as a permanent resident; blank or
        // any other value gives FALSE.
        appPerson.setIsPermanentResident(casDetail.getResidenceStatus().equalsIgnoreCase("YES") ? Boolean.TRUE : Boolean.FALSE);
        appPerson.setGenderCSM(casMasterDataCache.getGender(casDetail.getGender()));
        appPerson.setCasteCategory(casMasterDataCache.getCasteCategory(casDetail.getPopulationGroup()));
        appPerson.setHomeLanguage(casMasterDataCache.getHomeLanguage(casDetail.getHomeLanguage()));
        // haveDisabilities receives the DropDown mapped from the CAS disability code, or null for
        // an unknown code.
        appPerson.setHaveDisabilities(casMasterDataCache.getDisability(casDetail.getDisability()));
        appPerson.setCurrentActivity(casMasterDataCache.getCurrentActivity(casDetail.getMostRecentActivity()));
        // Financial aid is TRUE only for 'Y' or 'y'; every other value gives FALSE.
        appPerson.setIsBursaryRequirements(casDetail.getFinancialAid().equalsIgnoreCase("Y") ? Boolean.TRUE : Boolean.FALSE);
        appPerson.setMaritalStatusId(casMasterDataCache.getMaritalStatus(casDetail.getMaritalStatus()));
        // The current school is resolved through the campaign school lookup, and an unknown code
        // leaves it null.
        appPerson.setCurrentOrLastSchoolAttended(casMasterDataCache.getCampaignSchool(casDetail.getCurrentOrLatestSchoolAttended()));
        appPerson.setPreviousLastName(casDetail.getPreviousSurname());

        // ApplicantPersonDisability Details
        ApplicantPersonDisability appPersonDisability = new ApplicantPersonDisability();
        // The disability is looked up again with the same code used for the person, so both
        // entities carry the lookup result for one CAS value.
        DropDown disablity = casMasterDataCache.getDisability(casDetail.getDisability());
        appPersonDisability.setHaveDisabilities(disablity);

        // Current ApplicantAddress Details
        ApplicantAddress appCurrentAddress = new ApplicantAddress();
        // Postal lines are trimmed and comma-joined. A gap left by an empty line is then collapsed
        // and any leading or trailing comma removed. For example '12 Main St', '', 'Block B', ''
        // first join to '12 Main St, , Block B, ' and end as '12 Main St, Block B'.
        String currFullAddress = String.join(", ", nonNull(casDetail.getPostalAddressLine1()), nonNull(casDetail.getPostalAddressLine2()),
                nonNull(casDetail.getPostalAddressLine3()), nonNull(casDetail.getPostalAddressLine4()))
                .replaceAll(",\\s*,", ",").replaceAll("^,\\s*|,\\s*$", "");

        appCurrentAddress.setAddressText(currFullAddress);
        // Country, province and town are resolved separately; validateRegionDetails later clears
        // all three if any one of them is missing.
        appCurrentAddress.setCountry(casMasterDataCache.getCountry(casDetail.getPostalAddressCountry()));
        appCurrentAddress.setCountryRegionByParentRegionId(casMasterDataCache.getCountryRegion(casDetail.getPostalAddressProvince()));
        appCurrentAddress.setCity(casMasterDataCache.getCity(casDetail.getPostalAddressTownSuburb()));
        // Only the id is set on this AddressType. The same instance is reused for the current
        // Address and for both nok address entities.
        AddressType currAdType = new AddressType();
        currAdType.setId(5L);
        appCurrentAddress.setAddressType(currAdType);
        appCurrentAddress.setPincode(casDetail.getPostalAddressPostalCode());
        // Here the landline number loses only whitespace, so a '-' in '555-1234' is kept.
        appCurrentAddress.setPhoneNo(casDetail.getPreferredLandlineNumber().replaceAll("\\s+", ""));
        appCurrentAddress.setPhoneAreaCode(casDetail.getPreferredLandlineAreaCode().replaceAll("\\s+", ""));

        appCurrentAddress.setCellCountryCode(textByFirstSpace(casDetail.getPreferredCellNo(), 1));
        // parseCellNumber keeps only the digits of the part after the first space and returns a
        // Long, so '82 123 4567' becomes 821234567; an empty part gives null.
        appCurrentAddress.setCellNo(parseCellNumber(textByFirstSpace(casDetail.getPreferredCellNo(), 2)));
        appCurrentAddress.setPrimaryEmailId(casDetail.getPreferredEmailAddress());
        appCurrentAddress.setWhetherDeleted(Boolean.FALSE);
        // Each ApplicantAddress is marked not deleted and stamped with the bare user; the plain
        // Address entities get neither flag nor stamp in this method.
        appCurrentAddress.setLastUpdatedBy(user);

        // Current Address Details
        Address appCurrAdd = new Address();
        // The Address mirrors the ApplicantAddress above field for field, because
        // preserveAcademiaObjects makes the ApplicantAddress point to it.
        appCurrAdd.setAddressText(currFullAddress);
        appCurrAdd.setCountry(casMasterDataCache.getCountry(casDetail.getPostalAddressCountry()));
        appCurrAdd.setCountryRegionByParentRegionId(casMasterDataCache.getCountryRegion(casDetail.getPostalAddressProvince()));
        appCurrAdd.setCity(casMasterDataCache.getCity(casDetail.getPostalAddressTownSuburb()));
        appCurrAdd.setAddressType(currAdType);
        appCurrAdd.setPincode(casDetail.getPostalAddressPostalCode());
        appCurrAdd.setPhoneNo(casDetail.getPreferredLandlineNumber().replaceAll("\\s+", ""));
        appCurrAdd.setPhoneAreaCode(casDetail.getPreferredLandlineAreaCode().replaceAll("\\s+", ""));

        appCurrAdd.setCellCountryCode(textByFirstSpace(casDetail.getPreferredCellNo(), 1));
        appCurrAdd.setCellNo(parseCellNumber(textByFirstSpace(casDetail.getPreferredCellNo(), 2)));
        appCurrAdd.setPrimaryeEmailId(casDetail.getPreferredEmailAddress());

        // Permanent ApplicantAddress Details
        ApplicantAddress appPermanentAddress = new ApplicantAddress();
        // Residential lines are joined and cleaned the same way as the postal lines above.
        String permFullAddress = String.join(", ", nonNull(casDetail.getResidentialAddressLine1()), nonNull(casDetail.getResidentialAddressLine2()),
                nonNull(casDetail.getResidentialAddressLine3()), nonNull(casDetail.getResidentialAddressLine4()))
                .replaceAll(",\\s*,", ",").replaceAll("^,\\s*|,\\s*$", "");

        appPermanentAddress.setAddressText(permFullAddress);
        appPermanentAddress.setCountry(casMasterDataCache.getCountry(casDetail.getResidentialAddressCountry()));
        appPermanentAddress.setCountryRegionByParentRegionId(casMasterDataCache.getCountryRegion(casDetail.getResidentialAddressProvince()));
        appPermanentAddress.setCity(casMasterDataCache.getCity(casDetail.getResidentialAddressTownSuburb()));
        // A separate AddressType instance, with its own id, marks the permanent pair.
        AddressType permAddType = new AddressType();
        permAddType.setId(7L);
        appPermanentAddress.setAddressType(permAddType);
        appPermanentAddress.setPincode(casDetail.getResidentialAddressPostalCode());
        // The permanent pair takes the landline number and area code exactly as received, with no
        // whitespace removed.
        appPermanentAddress.setPhoneNo(casDetail.getPreferredLandlineNumber());
        appPermanentAddress.setPhoneAreaCode(casDetail.getPreferredLandlineAreaCode());

        appPermanentAddress.setCellCountryCode(textByFirstSpace(casDetail.getPreferredCellNo(), 1));
        appPermanentAddress.setCellNo(parseCellNumber(textByFirstSpace(casDetail.getPreferredCellNo(), 2)));
        appPermanentAddress.setPrimaryEmailId(casDetail.getPreferredEmailAddress());
        appPermanentAddress.setWhetherDeleted(Boolean.FALSE);
        appPermanentAddress.setLastUpdatedBy(user);

        // Permanent Address Details
        Address appPermAdd = new Address();
        appPermAdd.setAddressText(permFullAddress);
        appPermAdd.setCountry(casMasterDataCache.getCountry(casDetail.getResidentialAddressCountry()));
        appPermAdd.setCountryRegionByParentRegionId(casMasterDataCache.getCountryRegion(casDetail.getResidentialAddressProvince()));
        appPermAdd.setCity(casMasterDataCache.getCity(casDetail.getResidentialAddressTownSuburb()));
        appPermAdd.setAddressType(permAddType);
        appPermAdd.setPincode(casDetail.getResidentialAddressPostalCode());
        appPermAdd.setPhoneNo(casDetail.getPreferredLandlineNumber());
        appPermAdd.setPhoneAreaCode(casDetail.getPreferredLandlineAreaCode());
        appPermAdd.setCellCountryCode(textByFirstSpace(casDetail.getPreferredCellNo(), 1));
        appPermAdd.setCellNo(parseCellNumber(textByFirstSpace(casDetail.getPreferredCellNo(), 2)));
        appPermAdd.setPrimaryeEmailId(casDetail.getPreferredEmailAddress());

        // Application Details
        Application application = new Application();
        // Both application dates use the dd-MMM-yyyy format, and unparsable values become null.
        application.setApplicationCreatedOn(parseDate(casDetail.getApplicationReceivedDate()));
        application.setSubmissionDate(parseDate(casDetail.getApplicationActivationDate()));
        // Every imported application starts as SUBMITTED with CAS as its creation source.
        application.setCurrentStatus(ApplicationStatus.SUBMITTED);
        application.setApplicationCreationSource(ApplicationSource.CAS);
        application.setLastUpdatedBy(user);

        // ApplicantEducationHistory Details
        ApplicantEducationHistory appEducationHistory = new ApplicantEducationHistory();
        // Start and end years at the current school are stored as raw strings; only the
        // highest-qualification end year is turned into a Date.
        appEducationHistory.setStartYearCurrentOrLastSchoolAttended(casDetail.getStartYearAtCurrentSchool());
        // An end year of '2019' becomes 1 January 2019, while a non-numeric value such as '20x9'
        // gives null.
        appEducationHistory.setYearOfExam(parseDateByYear(casDetail.getEndYearAtSchoolWhereHighestQualificationAchieved()));
        appEducationHistory.setYearOfExamination(casDetail.getEndYearAtCurrentSchool());
        CampaignSchool campSchool = casMasterDataCache.getCampaignSchool(casDetail.getSchoolWhereHighestQualificationAchieved());
        // The school lookup returns null for an unknown code, so the institute name is set only
        // when a school is found.
        if (campSchool != null) {
            appEducationHistory.setInstituteName(campSchool.getItemValue());
        }
        // The item value of the current or latest school goes into the field below; it stays unset
        // when that school is unknown.
        CampaignSchool currOrLastSchool = casMasterDataCache.getCampaignSchool(casDetail.getCurrentOrLatestSchoolAttended());
        if (currOrLastSchool != null) {
            appEducationHistory.setStartYearAtSchoolHighestQaulificatioAttended(currOrLastSchool.getItemValue());
        }
        // The highest-qualification school entity is attached as well, and is null when its code
        // is unknown.
        appEducationHistory.setCampaignSchool(casMasterDataCache.getCampaignSchool(casDetail.getSchoolWhereHighestQualificationAchieved()));
        appEducationHistory.setLastUpdatedBy(user);

        // Father Person Details
        ApplicantPerson appPersonFather = new ApplicantPerson();
        // This person is filled from the nok fields and is later linked to the applicant with the
        // FATHER relationship. Its cell number is split at the first space, like the applicant's.
        appPersonFather.setSalutation(casMasterDataCache.getSalutation(casDetail.getNokTitle()));
        appPersonFather.setFirstName(casDetail.getNokFirstName());
        appPersonFather.setLastName(casDetail.getNokSurname());
        appPersonFather.setMobileCountryCode(textByFirstSpace(casDetail.getNokCellNumber(), 1));
        appPersonFather.setMobileNumber(textByFirstSpace(casDetail.getNokCellNumber(), 2));
        appPersonFather.setEmailId(casDetail.getNokEmailAddress());
        // The nok landline parts are stored as received, without stripping spaces or punctuation.
        appPersonFather.setPhoneAreaCode(casDetail.getNokLandlineAreaCode());
        appPersonFather.setPhoneNo(casDetail.getNokLandlineNumber());

        // Father Current ApplicantAddress Details
        ApplicantAddress appFatherCurrAddress = new ApplicantAddress();
        // Nok address lines are joined and cleaned the same way as the applicant's.
        String fatherFullAddress = String.join(", ", nonNull(casDetail.getNokAddressLine1()), nonNull(casDetail.getNokAddressLine2()),
                nonNull(casDetail.getNokAddressLine3()), nonNull(casDetail.getNokAddressLine4()))
                .replaceAll(",\\s*,", ",").replaceAll("^,\\s*|,\\s*$", "");
        appFatherCurrAddress.setAddressText(fatherFullAddress);
        appFatherCurrAddress.setCountry(casMasterDataCache.getCountry(casDetail.getNokCountry()));
        appFatherCurrAddress.setCountryRegionByParentRegionId(casMasterDataCache.getCountryRegion(casDetail.getNokProvince()));
        appFatherCurrAddress.setCity(casMasterDataCache.getCity(casDetail.getNokTownSuburb()));
        //Default Address Type
        appFatherCurrAddress.setAddressType(currAdType);
        appFatherCurrAddress.setPincode(casDetail.getNokPostalCode());

        appFatherCurrAddress.setPhoneAreaCode(casDetail.getNokLandlineAreaCode());
        appFatherCurrAddress.setPhoneNo(casDetail.getNokLandlineNumber());
        appFatherCurrAddress.setCellCountryCode(textByFirstSpace(casDetail.getNokCellNumber(), 1));
        appFatherCurrAddress.setCellNo(parseCellNumber(textByFirstSpace(casDetail.getNokCellNumber(), 2)));
        appFatherCurrAddress.setWhetherDeleted(Boolean.FALSE);
        appFatherCurrAddress.setLastUpdatedBy(user);

        // Father Current Address Details
        Address appFatherCurrAdd = new Address();
        appFatherCurrAdd.setAddressText(fatherFullAddress);
        appFatherCurrAdd.setCountry(casMasterDataCache.getCountry(casDetail.getNokCountry()));
        appFatherCurrAdd.setCountryRegionByParentRegionId(casMasterDataCache.getCountryRegion(casDetail.getNokProvince()));
        appFatherCurrAdd.setCity(casMasterDataCache.getCity(casDetail.getNokTownSuburb()));
        //Default Address Type
        appFatherCurrAdd.setAddressType(currAdType);
        appFatherCurrAdd.setPincode(casDetail.getNokPostalCode());
        appFatherCurrAdd.setPhoneAreaCode(casDetail.getNokLandlineAreaCode());
        appFatherCurrAdd.setPhoneNo(casDetail.getNokLandlineNumber());
        appFatherCurrAdd.setCellCountryCode(textByFirstSpace(casDetail.getNokCellNumber(), 1));
        appFatherCurrAdd.setCellNo(parseCellNumber(textByFirstSpace(casDetail.getNokCellNumber(), 2)));

        academiaApplicantObjects.setApplicantPerson(appPerson);
        academiaApplicantObjects.setApplicantPersonDisability(appPersonDisability);

        //set the applicantAddress parent region,country,city to null in case anyone null fields
        academiaApplicantObjects.setApplicantCurrAddress(validateRegionDetails(appCurrentAddress));
        // Each Address and ApplicantAddress goes through the region check on its own, based on its
        // own country, region and city values.
        academiaApplicantObjects.setApplicantCurrAdd(validateRegionDetails(appCurrAdd));
        academiaApplicantObjects.setApplicantPermAddress(validateRegionDetails(appPermanentAddress));
        academiaApplicantObjects.setApplicantPermAdd(validateRegionDetails(appPermAdd));
        academiaApplicantObjects.setApplicantApplication(application);
        academiaApplicantObjects.setApplicantEduHist(appEducationHistory);
        academiaApplicantObjects.setApplicantPersonFather(appPersonFather);
        // The nok address pair gets the same region check. The two persons, the application and
        // the education history are stored as built.
        academiaApplicantObjects.setApplicantFathCurrAddress(validateRegionDetails(appFatherCurrAddress));
        academiaApplicantObjects.setApplicantFathCurrAdd(validateRegionDetails(appFatherCurrAdd));

        // Nothing in the returned holder has been saved, so none of its entities has an id yet.
        return academiaApplicantObjects;
    }

    /**
     * Saves the graph from buildAcademiaObjects in one transaction. Each parent is created before
     * the rows that reference it, and the generated ids are then gathered into a
     * CASApplicantMapping. Under Spring's default rules, a runtime exception from any step rolls
     * back the whole set.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public CASApplicantMapping preserveAcademiaObjects(AcademiaApplicantObjects academiaApplicantObjects) {

        ApplicantPerson appPerson = academiaApplicantObjects.getApplicantPerson();
        ApplicantPersonDisability appPersonDisability = academiaApplicantObjects.getApplicantPersonDisability();
        ApplicantAddress appCurrentAddress = academiaApplicantObjects.getApplicantCurrAddress();
        Address appCurrAdd = academiaApplicantObjects.getApplicantCurrAdd();
        ApplicantAddress appPermanentAddress = academiaApplicantObjects.getApplicantPermAddress();
        Address appPermAdd = academiaApplicantObjects.getApplicantPermAdd();
        Application application = academiaApplicantObjects.getApplicantApplication();
        ApplicantEducationHistory appEducationHistory = academiaApplicantObjects.getApplicantEduHist();
        ApplicantPerson appPersonFather = academiaApplicantObjects.getApplicantPersonFather();
        ApplicantAddress appFatherCurrAddress = academiaApplicantObjects.getApplicantFathCurrAddress();
        Address appFatherCurrAdd = academiaApplicantObjects.getApplicantFathCurrAdd();

        //Start Creating persistent records

        // ApplicantPerson Details
        applicantPersonDAO.create(appPerson);

        // ApplicantPersonDisability Details
        appPersonDisability.setApplicantPerson(appPerson);
        // The disability row is created after the applicant person because it references that
        // person.
        applicantPersonDisabilityDAO.create(appPersonDisability);

        // Current Address Details
        addressDAO.create(appCurrAdd);

        // Current ApplicantAddress Details
        appCurrentAddress.setAddress(appCurrAdd);
        // Each ApplicantAddress is created after both its Address and its person, since it
        // references both.
        appCurrentAddress.setPerson(appPerson);
        applicantAddressDAO.create(appCurrentAddress);

        // Permanent Address Details
        addressDAO.create(appPermAdd);

        // Permanent ApplicantAddress Details
        appPermanentAddress.setAddress(appPermAdd);
        appPermanentAddress.setPerson(appPerson);
        applicantAddressDAO.create(appPermanentAddress);

        // Application Details
        application.setPerson(appPerson);
        // create returns the new database id, which the unique-identifier generation below needs.
        Long applicationId = applicationDAO.create(application);
        // The generated identifier is set only on the in-memory Application, so the update that
        // follows is needed to write it.
        entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
        applicationDAO.update(application);

        // ApplicantEducationHistory Details
        appEducationHistory.setPerson(appPerson);
        // The education history references the applicant person; exam subject rows are added to it
        // later through preserveAppEducationHist.
        applicantEducationHistoryDAO.create(appEducationHistory);

        // Father Person Details
        applicantPersonDAO.create(appPersonFather);

        // Father Current Address Details
        addressDAO.create(appFatherCurrAdd);

        // Father Current ApplicantAddress Details
        appFatherCurrAddress.setAddress(appFatherCurrAdd);
        // The nok address pair belongs to the nok person, not to the applicant.
        appFatherCurrAddress.setPerson(appPersonFather);
        applicantAddressDAO.create(appFatherCurrAddress);

        //Link Primary Applicant and Father ApplicantPerson Details
        ApplicantPersonRelationship appFatherRelation = new ApplicantPersonRelationship();
        // A single relationship row links the applicant to the nok person as FATHER and is marked
        // not deleted.
        appFatherRelation.setPerson(appPerson);
        appFatherRelation.setRelatedPerson(appPersonFather);
        appFatherRelation.setRelationship(Relationship.FATHER);
        appFatherRelation.setIsDeleted(false);
        applicantPersonRelationshipDAO.create(appFatherRelation);

        //Save reference
        CASApplicantMapping casApplicantMapping = new CASApplicantMapping();
        // The mapping reads ids from the entities after their create calls, so it has to be built
        // after every insert above.
        casApplicantMapping.setCasNumber(appPerson.getExternalSysRefThree());
        casApplicantMapping.setApplicantPersonId(appPerson.getId());
        casApplicantMapping.setApplicantPersonDisabilityId(appPersonDisability.getId());
        casApplicantMapping.setCurrApplicantAddressId(appCurrentAddress.getId());
        casApplicantMapping.setCurrAppAddressId(appCurrAdd.getId());
        casApplicantMapping.setPermApplicantAddressId(appPermanentAddress.getId());
        casApplicantMapping.setPermAppAddressId(appPermAdd.getId());
        casApplicantMapping.setApplicationId(application.getId());
        casApplicantMapping.setApplicantEducationHistoryId(appEducationHistory.getId());
        casApplicantMapping.setFatherApplicantPersonId(appPersonFather.getId());
        casApplicantMapping.setFatherCurrApplicantAddressId(appFatherCurrAddress.getId());
        casApplicantMapping.setFatherCurrAddressId(appFatherCurrAdd.getId());
        // The mapping is stamped with a bare User of id 1, like the other rows.
        User user = new User();
        user.setId(1L);
        casApplicantMapping.setLastUpdatedBy(user);
        // The mapping row is written in the same transaction as the entities it points to.
        casApplicantMappingService.create(casApplicantMapping);

        return casApplicantMapping;
    }

    @Override
    public CASAppChoiceDetail parseChoiceDetail(String detail) {
        CASAppChoiceDetail choiceDetail = null;
        // No limit is passed to split, so trailing empty fields are dropped; a line whose last
        // column is blank splits into 13 tokens and gives null.
        String[] tokens = detail.split("#");
        // Exactly 14 tokens are required; any other count returns null.
        if (tokens.length == 14) {
            choiceDetail = new CASAppChoiceDetail();
            choiceDetail.setCasNumber(tokens[0]);
            choiceDetail.setChoiceNumber(tokens[1]);
            choiceDetail.setInstitution(tokens[2]);
            choiceDetail.setCampus(tokens[3]);
            choiceDetail.setProgramme(tokens[4]);
            choiceDetail.setAccommodationRequired(tokens[5]);
            choiceDetail.setEntryYear(tokens[6]);
            choiceDetail.setEntryTerm(tokens[7]);
            choiceDetail.setYearOfStudy(tokens[8]);
            choiceDetail.setApplicationStatus(tokens[9]);
            choiceDetail.setDateChanged(tokens[10]);
            choiceDetail.setPoints(tokens[11]);
            choiceDetail.setExamType(tokens[12]);
            // Values stay raw strings. convertToAppChoiceDetail reads the institution, campus,
            // programme, accommodation flag, choice number and eligibility from them.
            choiceDetail.setEligibilityStatus(tokens[13]);

        }
        return choiceDetail;
    }

    /**
     * Maps one choice to an unsaved ApplicationProgram. It returns null when the institution and
     * campus do not resolve to a location, or when the programme is not found for that location; a
     * null result carries no reason.
     */
    @Override
    public ApplicationProgram convertToAppChoiceDetail(CASAppChoiceDetail casDetail) {
        //Check if academy location exists/not
        AcademyLocation location = casMasterDataCache.getAcademyLocation(casDetail.getInstitution(), casDetail.getCampus());
        // A location object without an id is treated the same as no location at all.
        if (location == null || location.getId() == null) {
            return null;
        }
        //Check if the program exist under the academy-location/not
        ProgramBatchTermIds progBatchTerm = casMasterDataCache.getProgBatchAcadmicTerm(casDetail.getProgramme(), location.getId());
        // The programme is looked up for this location's id; the returned ids give the program and
        // the batch.
        if (progBatchTerm == null) {
            return null;
        }

        // ApplicationProgram Details
        ApplicationProgram appProgram = new ApplicationProgram();
        appProgram.setAcademyLocation(location);
        // The accommodation flag is TRUE only for 'y' or 'Y'.
        appProgram.setWhetherHostelApplicable(casDetail.getAccommodationRequired().equalsIgnoreCase("y") ? Boolean.TRUE : Boolean.FALSE);
        Program program = new Program();
        program.setId(progBatchTerm.getProgramId());
        appProgram.setProgram(program);
        Long batchId = progBatchTerm.getBatchId();
        // The seat configuration is looked up for the batch and the seat type named 'General'. If
        // the batch id, that seat type or a matching configuration is missing, the program is
        // returned without one.
        SeatType seat = seatTypeService.findSeatTypeByName("General");
        if (batchId != null && seat != null) {
            Long configId = programBatchSeatConfigurationService.getIdByProgBatchIdSeatTypeId(batchId, seat.getId());
            if (configId != null) {
                // Only the id is set, referring to the existing configuration row instead of
                // loading it.
                ProgramBatchSeatConfiguration config = new ProgramBatchSeatConfiguration();
                config.setId(configId);
                appProgram.setProgramBatchSeatConfiguration(config);
            }
        }
        // The choice number becomes the priority. Blank or non-numeric values fall back to 1, so
        // '2' gives 2 and 'x' gives 1.
        appProgram.setPriority(getSafeInteger(casDetail.getChoiceNumber()));
        // New programs start as ACTIVE, and the eligibility status is copied as the raw CAS
        // string.
        appProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
        appProgram.setEligibilityStatus(casDetail.getEligibilityStatus());
        return appProgram;
    }

    @Override
    public CASAppExamDetail parseExamDetail(String detail) {
        CASAppExamDetail examDetail = null;
        // With the -1 limit, trailing blanks are kept, so exactly 14 columns are needed, empty
        // ones included.
        String[] tokens = detail.split("#", -1);
        if (tokens.length == 14) {
            examDetail = new CASAppExamDetail();
            examDetail.setCasNumber(tokens[0]);
            examDetail.setExamType(tokens[1]);
            examDetail.setExamYear(tokens[2]);
            examDetail.setSubjectCode(tokens[3]);
            examDetail.setGrade(tokens[4]);
            examDetail.setSymbolOrLevel(tokens[5]);
            examDetail.setMark(tokens[6]);
            examDetail.setMarkOutOf(tokens[7]);
            examDetail.setPercentage(tokens[8]);
            examDetail.setPassType(tokens[9]);
            examDetail.setExamNumber(tokens[10]);
            examDetail.setExamCentre(tokens[11]);
            examDetail.setExamAuthority(tokens[12]);
            examDetail.setAggregate(tokens[13]);
        }
        // A null result here makes convertToAppExamDetail return its history argument unchanged.
        return examDetail;
    }

    /**
     * Folds exam lines into one ApplicantEducationHistory. Called with null, it creates the
     * history from this line's header fields; called with an existing history, it only appends a
     * subject row. Passing the returned object back in for each later line gathers all subjects
     * into one set. A null casDetail returns the given history as is.
     */
    @Override
    public ApplicantEducationHistory convertToAppExamDetail(ApplicantEducationHistory applicantEducationHistory, CASAppExamDetail casDetail) {
        if (casDetail != null) {
            if (applicantEducationHistory == null) {
                //Create a new object
                applicantEducationHistory = new ApplicantEducationHistory();
                // Header fields come only from the first line; later lines never change the exam
                // type, year, aggregate, board or department.
                applicantEducationHistory.setExamPassed(casMasterDataCache.getExamPassed(casDetail.getExamType()));
                applicantEducationHistory.setYearPassed(casDetail.getExamYear());
                // Marks or grade is set to an empty string; the per-subject marks go into
                // ApplicantSubjectMarkInfo below.
                applicantEducationHistory.setMarksOrGradeObtained("");
                applicantEducationHistory.setMaximumMarks(casDetail.getMarkOutOf());
                // The history's percentage takes the line's aggregate, while each subject row
                // takes that line's own percentage.
                applicantEducationHistory.setPercentage(casDetail.getAggregate());
                // Pass type, exam board and education department come from cache lookups on the
                // pass type, exam centre and exam authority codes; unknown codes leave them null.
                applicantEducationHistory.setPassType(casMasterDataCache.getPassType(casDetail.getPassType()));
                applicantEducationHistory.setEnrollmentNumber(casDetail.getExamNumber());
                applicantEducationHistory.setExamBoard(casMasterDataCache.getExamBoardMaster(casDetail.getExamCentre()));
                applicantEducationHistory.setEducationDepartment(casMasterDataCache.getEducationDepartment(casDetail.getExamAuthority()));
                // A subject code missing from the cache adds no row. The history is still created
                // with its header fields, and no subject set is assigned here.
                if (casMasterDataCache.getSubject(casDetail.getSubjectCode()) == null) {
                    //Do nothing
                } else {

                    ApplicantSubjectMarkInfo appSubjectMarksInfo = new ApplicantSubjectMarkInfo();
                    appSubjectMarksInfo.setSubject(casMasterDataCache.getSubject(casDetail.getSubjectCode()));
                    appSubjectMarksInfo.setMarks(casDetail.getMark());
                    appSubjectMarksInfo.setSymbolLevel(casDetail.getSymbolOrLevel());
                    appSubjectMarksInfo.setSubMaximumMarks(casDetail.getMarkOutOf());
                    appSubjectMarksInfo.setPercentage(casDetail.getPercentage());

                    // A new set is created because a fresh history has none yet.
                    Set subMarkInfo = new HashSet();
                    subMarkInfo.add(appSubjectMarksInfo);
                    applicantEducationHistory.setSubjectMarkInfo(subMarkInfo);
                }
            } else {
                //Make the changes to the same object
                //1. Add a new item in sub-subject info
                Set subMarkInfo = applicantEducationHistory.getSubjectMarkInfo();
                // A history passed in without a set gets a new one, so the first subject row can
                // be added.
                if (subMarkInfo == null) {
                    subMarkInfo = new HashSet();
                }
                // Unknown subject codes are skipped, leaving the existing set as it was.
                if (casMasterDataCache.getSubject(casDetail.getSubjectCode()) == null) {
                    //Do nothing
                } else {

                    ApplicantSubjectMarkInfo appSubjectMarksInfo = new ApplicantSubjectMarkInfo();
                    appSubjectMarksInfo.setSubject(casMasterDataCache.getSubject(casDetail.getSubjectCode()));
                    appSubjectMarksInfo.setMarks(casDetail.getMark());
                    appSubjectMarksInfo.setSymbolLevel(casDetail.getSymbolOrLevel());
                    appSubjectMarksInfo.setSubMaximumMarks(casDetail.getMarkOutOf());
                    appSubjectMarksInfo.setPercentage(casDetail.getPercentage());
                    appSubjectMarksInfo.setIsDeleted(false);

                    // Rows go into a HashSet, so whether a row equal to one already present is
                    // added again depends on ApplicantSubjectMarkInfo's equals.
                    subMarkInfo.add(appSubjectMarksInfo);
                    // Setting the set back is needed when a new set was created above; otherwise
                    // the history would not hold it.
                    applicantEducationHistory.setSubjectMarkInfo(subMarkInfo);
                }

            }
        }
        return applicantEducationHistory;
    }

    /**
     * Inserts the program in the caller's transaction, or in a new one if there is none, and
     * returns the id from create.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long preserveApplicationProgram(ApplicationProgram applicationProgram) {
        return applicationProgramDAO.create(applicationProgram);
    }

    /**
     * With an id, this overwrites the stored history. Header fields that a CAS exam line does not
     * carry (school years, exam year, institute name, campaign school) are first copied from the
     * stored record, so the update does not clear them. Without an id, the history is inserted. In
     * both paths every subject row is pointed at this history before saving.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long preserveAppEducationHist(ApplicantEducationHistory appExamDetail, Long eduHistId) {
        Long updatedEduHistId = null;
        if (eduHistId != null) {
            // The stored state is read as a DTO, not an entity, so its values are copied one by
            // one onto the object being saved.
            WSApplicantEducationHistoryDTO eduHist = applicantEducationHistoryDAO.getById(eduHistId);
            // Setting the id makes the update below target the existing row.
            appExamDetail.setId(eduHistId);
            //Populate from existing state of entity
            appExamDetail.setYearOfExamination(eduHist.getYearOfExamination());
            appExamDetail.setStartYearCurrentOrLastSchoolAttended(eduHist.getStartYearCurrentOrLastSchoolAttended());
            appExamDetail.setYearOfExam(eduHist.getYearOfExam());
            appExamDetail.setYearOfExamination(eduHist.getYearOfExamination());
            appExamDetail.setInstituteName(eduHist.getInstituteName());
            appExamDetail.setStartYearAtSchoolHighestQaulificatioAttended(eduHist.getStartYearAtSchoolHighestQaulificatioAttended());

            CampaignSchool campSchool = null;
            // The DTO holds the campaign school as a number. It is turned back into the cached
            // CampaignSchool entity, or left null when none is stored.
            if (eduHist.getCampaignSchool() != null) {
                //Convert to Long
                campSchool = casMasterDataCache.getCampaignSchoolById(eduHist.getCampaignSchool().longValue());
            }
            appExamDetail.setCampaignSchool(campSchool);

            // The update stamp is a bare User with id 1 plus the current time.
            User u = new User();
            u.setId(1L);
            appExamDetail.setLastUpdatedBy(u);
            Date d = new Date();
            appExamDetail.setLastUpdate(d);

            // Each subject row needs its parent reference before saving; otherwise that field on
            // the row stays unset.
            if (appExamDetail.getSubjectMarkInfo() != null) {
                appExamDetail.getSubjectMarkInfo().stream().forEach(record -> {
                    record.setApplicantEducationHistory(appExamDetail);
                });
            }

            applicantEducationHistoryDAO.update(appExamDetail);

            // The returned id is the one passed in, since the update keeps it.
            updatedEduHistId = appExamDetail.getId();
        } else {
            if (appExamDetail.getSubjectMarkInfo() != null) {
                appExamDetail.getSubjectMarkInfo().stream().forEach(record -> record.setApplicantEducationHistory(appExamDetail));
            }
            // create returns the id of the newly inserted history.
            updatedEduHistId = applicantEducationHistoryDAO.create(appExamDetail);
        }
        return updatedEduHistId;
    }

    /**
     * Transactional wrapper: the caller sets the changed fields on the mapping, and this saves
     * them through the mapping service, returning what update returns.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public CASApplicantMapping updateApplicantionProgramIdInCASMapping(CASApplicantMapping casApplicantMapping) {
        return casApplicantMappingService.update(casApplicantMapping);
    }

    /**
     * Inserts the given mapping as a new row and returns the id from create.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long createAppMappingForMultipleProgBatchSeat(CASApplicantMapping casApplicantMapping) {
        return casApplicantMappingService.create(casApplicantMapping);
    }

    @Override
    public CASAppDocumentDetail parseDocDetail(String detail) {
        CASAppDocumentDetail casDocDetail = null;
        // Exactly two columns are expected, the CAS number and the document code. With -1, 'X#'
        // still splits into two tokens, leaving an empty code that convertToAppDocDetail then
        // rejects.
        String[] tokens = detail.split("#", -1);
        if (tokens.length == 2) {
            casDocDetail = new CASAppDocumentDetail();
            casDocDetail.setCasNumber(tokens[0]);
            casDocDetail.setDocCode(tokens[1]);
        }
        return casDocDetail;
    }

    /**
     * Builds an unsaved Document and ApplicationRequiredDocuments pair for one document code. It
     * returns null when the code is null, empty or not mapped to a DocumentType; only the unmapped
     * case is logged.
     */
    @Override
    public AcademiaDocumentObjects convertToAppDocDetail(CASAppDocumentDetail casAppDocumentDetail) {
        AcademiaDocumentObjects academiaDocumentObjects = null;
        if (casAppDocumentDetail.getDocCode() != null && !casAppDocumentDetail.getDocCode().isEmpty()) {
            DocumentType docType = casMasterDataCache.getDocumentType(casAppDocumentDetail.getDocCode());

            if (docType != null) {
                ApplicationRequiredDocuments applicationRequiredDocuments = new ApplicationRequiredDocuments();
                Document document = new Document();

                // Both entities share one status reference that carries only id 2.
                DocumentStatusCSM docStatus = new DocumentStatusCSM();
                docStatus.setId(2L);

                // Every CAS document's required-document row is fixed as GENERAL, COMPULSORYFORALL
                // and SUBMITTED.
                applicationRequiredDocuments.setApplicableAt(ApplicableAt.GENERAL);
                applicationRequiredDocuments.setDocumentType(docType);
                applicationRequiredDocuments.setGeneralDocType("COMPULSORYFORALL");
                applicationRequiredDocuments.setStatus(DocumentStatus.SUBMITTED);
                applicationRequiredDocuments.setDocumentStatusCSM(docStatus);

                // The document is named with the CAS number rather than a file name.
                document.setName(casAppDocumentDetail.getCasNumber());
                document.setStatus(DocumentStatus.SUBMITTED);
                document.setDocumentType(docType);
                document.setDocumentStatusCSM(docStatus);

                academiaDocumentObjects = new AcademiaDocumentObjects();
                academiaDocumentObjects.setDocument(document);
                academiaDocumentObjects.setApplicationRequiredDocuments(applicationRequiredDocuments);

            } else {
                CAS_LOGGER.info("CASE NUMBER NOT MAPPED FOR ANY DOCUMENT TYPE");
            }
        }

        return academiaDocumentObjects;
    }

    /**
     * Saves a batch of document pairs for one application and returns true, or false if any step
     * throws. Documents are converted to ExtendedDocument and created one by one. Each
     * required-document row is then given the extended document at the same list position, and all
     * rows are created in one bulk call.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public boolean preserveAppDocDetail(List<AcademiaDocumentObjects> appDocumentList, Long applicationId) {
        // Every row in the batch shares one timestamp and a bare User with id 1.
        User u = new User();
        u.setId(1L);
        Date d = new Date();

        ArrayList<Document> docList = new ArrayList<>();
        ArrayList<ApplicationRequiredDocuments> appReqDocList = new ArrayList<>();

        Document doc = null;
        ApplicationRequiredDocuments appReqDoc = null;

        // The application is referenced by a bare entity holding only the given id; it is not
        // loaded.
        Application app = new Application();
        app.setId(applicationId);

        boolean success = true;

        try {

            // A null list throws here, and the exception is caught below, so the method returns
            // false.
            for (AcademiaDocumentObjects appDoc : appDocumentList) {
                doc = appDoc.getDocument();
                doc.setLastUpdate(d);
                doc.setLastUpdatedBy(u);
                docList.add(doc);

                appReqDoc = appDoc.getApplicationRequiredDocuments();
                appReqDoc.setLastUpdate(d);
                appReqDoc.setLastUpdatedBy(u);
                // Each required-document row is tied to the application here; the Document itself
                // gets no application link in this method.
                appReqDoc.setApplicationId(app);
                appReqDocList.add(appReqDoc);
            }
            CAS_LOGGER.info("Document Details Stored in Document table");

            ArrayList<ExtendedDocument> extDocList = new ArrayList<>();
            ExtendedDocument extDoc = null;
            for (Document adoc : docList) {
                // Each Document becomes an ExtendedDocument marked in person, predefined, not
                // deleted and not visible on the portal before it is created.
                extDoc = DocumentMapper.toExtended(adoc);
                extDoc.setModeOfSubmission(DocumentMode.IN_PERSON);
                extDoc.setIsPreDefined(Boolean.TRUE);
                extDoc.setWhetherDeleted(Boolean.FALSE);
                extDoc.setVisibleNoteOnPortal(Boolean.FALSE);
                // Documents are created one at a time, so extDocList keeps the same order as
                // docList and appReqDocList.
                documentService.createFileWithExistingReference(extDoc);
                extDocList.add(extDoc);
            }
            // Pairing is by index: the i-th required-document row came from the same
            // AcademiaDocumentObjects as the i-th extended document, so the two lists must stay in
            // step.
            for (int i = 0; i < appReqDocList.size(); i++) {
                appReqDocList.get(i).setExtendedDocument(extDocList.get(i));
            }
            applicationRequiredDocumentsService.createAll(appReqDocList);//Bulk Creation
            CAS_LOGGER.info("Document Details Stored in application_required_documents table");
        } catch (Exception ex) {
            // Every exception is caught and logged at info level with its message only, no stack
            // trace; the caller learns of the failure only from the false result.
            CAS_LOGGER.info("Exception CASApplicationServiceImpl::preserveAppDocDetail :- {}", ex.getMessage());
            success = false;
        }
        return success;
    }

    //Utility Methods
    private static Date parseDate(String dateStr) {
        // Null or blank input gives null. Otherwise the value must match dd-MMM-yyyy, such as
        // '05-Mar-2004', with the month name read in the JVM default locale. A new formatter is
        // made per call because SimpleDateFormat instances are not thread-safe. The formatter is
        // lenient by default, so '31-Feb-2004' rolls over to 2 March 2004.
        if (dateStr == null || dateStr.trim().isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("dd-MMM-yyyy").parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The year is checked as an integer first, then '-01-01' is appended, so '2019' parses to 1
     * January 2019 while '20x9' gives null.
     */
    private static Date parseDateByYear(String yearStr) {
        if (yearStr == null || yearStr.trim().isEmpty()) {
            return null;
        }
        try {
            // Validates that the value is a numeric year
            Integer.parseInt(yearStr);
            return new SimpleDateFormat("yyyy-MM-dd").parse(yearStr + "-01-01");
        } catch (ParseException | NumberFormatException e) {
            return null;
        }
    }

    //Get text value by first space
    private static String textByFirstSpace(String str, int seq) {
        // seq 1 asks for the part before the first space, and any other seq for the rest; null or
        // blank input gives an empty string either way.
        if (str == null || str.trim().isEmpty()) {
            return "";
        }
        int firstSpace = str.indexOf(" ");
        // With no space there is no prefix, so seq 1 gives '' and seq 2 gives the whole value
        // untouched, for example '0821234567'.
        if (firstSpace == -1) {
            return seq == 1 ? "" : str;
        }
        String firstPart = str.substring(0, firstSpace);
        String secondPart = str.substring(firstSpace + 1);

        // Whitespace inside the chosen part is removed, so for '+27 82 123 4567' seq 1 gives '+27'
        // and seq 2 gives '821234567'.
        return seq == 1 ? firstPart.replaceAll("\\s+", "") : secondPart.replaceAll("\\s+", "");
    }

    private static String nonNull(String value) {
        // Trims and turns null into '', so the address joins never contain the word null.
        return (value != null) ? value.trim() : "";
    }

    /**
     * Keeps only the digits and parses them as a Long, so '82 123-4567' gives 821234567. Null,
     * blank or digit-free input gives null, as does a digit run too long for a Long.
     */
    private static Long parseCellNumber(String number) {
        if (number == null || number.trim().isEmpty()) {
            return null;
        }
        try {
            return Long.parseLong(number.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Used for the program priority. Trimmed integers parse normally, while null, blank or
     * non-numeric input all default to 1; for example ' 3 ' gives 3 and 'first' gives 1.
     */
    public static Integer getSafeInteger(String input) {
        try {
            if (input == null || input.trim().isEmpty()) {
                return 1;
            } else {
                return Integer.valueOf(input.trim());
            }
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * All or nothing: if any of country, region or city is null, all three are cleared. For
     * example, a known country with an unknown town stores no location at all. A null address is
     * returned as null.
     */
    private ApplicantAddress validateRegionDetails(ApplicantAddress applicantAddress) {
        if (applicantAddress != null) {
            if (applicantAddress.getCountry() == null || applicantAddress.getCountryRegionByParentRegionId() == null || applicantAddress.getCity() == null) {
                applicantAddress.setCountry(null);
                applicantAddress.setCountryRegionByParentRegionId(null);
                applicantAddress.setCity(null);
            }
        }
        return applicantAddress;
    }

    /**
     * Applies the same rule to the Address entity; it is a separate overload because Address and
     * ApplicantAddress are distinct types.
     */
    private Address validateRegionDetails(Address address) {
        if (address != null) {
            if (address.getCountry() == null || address.getCountryRegionByParentRegionId() == null
                    || address.getCity() == null) {
                address.setCountry(null);
                address.setCountryRegionByParentRegionId(null);
                address.setCity(null);
            }
        }
        return address;
    }
}
