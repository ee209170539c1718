package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.wsentity.WSAcademiaCreateUpdateCustomerRequest;
import in.oblaro.academia.common.wsentity.WSApplicantPassportDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantDetailsDocument;
import in.oblaro.academia.server.entity.ApplicantDetailsUrl;
import in.oblaro.academia.server.entity.ApplicantPassportDetail;
import in.oblaro.academia.server.entity.ApplicantPermitDetail;
import in.oblaro.academia.server.entity.ApplicantPermitDetailDocument;
import in.oblaro.academia.server.entity.ApplicantPermitDetailUrlDocument;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantVisa;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.ApplicantPassportVisaDetailService;
import in.oblaro.academia.server.service.ApplicantPermitDetailService;
import in.oblaro.academia.server.service.ApplicantVisaService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import javax.ws.rs.Path;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean under /application. Each save helper reads the same customer request and writes
 * passport, visa or permit rows for the applicant person it names.
 */
@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

    /**
     * The Constant LOGGER.
     */
    private static final Logger LOGGER = LogManager.getLogger(ApplicationResource.class);

    /**
     * LOGGER for SU Number.
     */
    private static final Logger SU_NUMBER_JOB_LOGGER = LogManager.getLogger("SUNumberJOBLOGGER");

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private DropDownService dropDownService;

    @Autowired
    private CountryService countryService;

    @Autowired
    private ApplicantPassportVisaDetailService applicantPassportVisaDetailService;

    /**
     * The applicantVisaService is interface of ApplicantVisa service.
     */
    @Autowired
    private ApplicantVisaService applicantVisaService;

    /**
     * The applicantPermitDetailService is interface of ApplicantPermitDetail service.
     */
    @Autowired
    private ApplicantPermitDetailService applicantPermitDetailService;

    /**
     * This method will save applicant passport detail request.
     *
     * @param academiaCreateUpdateCustomerRequest WSAcademiaCreateUpdateCustomerRequest.
     * @return SUCCESS as String.
     */
    private String saveApplicantPassportDetail(final WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {
        // Without an applicant person id nothing is read or written, and SUCCESS is still
        // returned. At most two passport rows are touched per call: passport 1 goes to the stored
        // row with the lowest id, passport 2 to the one with the highest.
        if (null != academiaCreateUpdateCustomerRequest.getApplicantPersonId()) {
            List<ApplicantPassportDetail> listApplicantPassportDetails = new ArrayList<ApplicantPassportDetail>();
            List<ApplicantPassportDetail> listApplicantPassportDetailsUpdate = new ArrayList<ApplicantPassportDetail>();
            // Both passport blocks below decide create or update from this one snapshot, so a row
            // created for passport 1 in this call is not seen by passport 2.
            List<ApplicantPassportDetail> listApplicantPassportDetailsDB =
                    applicantPassportVisaDetailService.findApplicantPassportDetailAIM(academiaCreateUpdateCustomerRequest.getApplicantPersonId(), null);

            // Passport 1

            if (null != academiaCreateUpdateCustomerRequest.getApplicantPersonId()
                    && (null != academiaCreateUpdateCustomerRequest.getPassport1Number() && !academiaCreateUpdateCustomerRequest.getPassport1Number().isEmpty())) {
                WSApplicantPassportDetail wsApplicantPassportDetail = new WSApplicantPassportDetail();
                Long detailUrlId = null;
                if (null != listApplicantPassportDetailsDB && !listApplicantPassportDetailsDB.isEmpty()) {
                    // The list is known non-empty here, so orElseThrow never fires. Taking the
                    // lowest id means passport 1 always lands on the oldest stored row.
                    ApplicantPassportDetail applicantPassportDetaildb = listApplicantPassportDetailsDB.stream().min(Comparator.comparing(BaseEntity::getId))
                            .orElseThrow(NoSuchElementException::new);

                    wsApplicantPassportDetail.setId(applicantPassportDetaildb.getId());
                    if (null != applicantPassportDetaildb.getCopyOfPassportUrls() && !applicantPassportDetaildb.getCopyOfPassportUrls().isEmpty()) {
                        // Keeps the id of the last URL the loop visits. With several stored URLs
                        // only that one id is reused below.
                        for (ApplicantDetailsUrl applicantDetailsUrl : applicantPassportDetaildb.getCopyOfPassportUrls()) {
                            detailUrlId = applicantDetailsUrl.getId();
                        }
                    }
                }
                WSNameValue applicantPerson = new WSNameValue();
                applicantPerson.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
                wsApplicantPassportDetail.setApplicantPerson(applicantPerson);
                wsApplicantPassportDetail.setPassportNumber(academiaCreateUpdateCustomerRequest.getPassport1Number());
                wsApplicantPassportDetail.setPassportName(academiaCreateUpdateCustomerRequest.getPassport1Name());

                // An unknown country name leaves country of issue unset and does not stop the
                // save.
                if (null != academiaCreateUpdateCustomerRequest.getPassport1CountryOfIssue() && !academiaCreateUpdateCustomerRequest.getPassport1CountryOfIssue().isEmpty()) {
                    Country country = countryService.findCountryByCountryName(academiaCreateUpdateCustomerRequest.getPassport1CountryOfIssue(), null);
                    if (null != country) {
                        WSNameValue countryOfIssue = new WSNameValue();
                        countryOfIssue.setId(country.getId());
                        wsApplicantPassportDetail.setCountryOfIssue(countryOfIssue);
                    }
                }

                wsApplicantPassportDetail.setPassportExpirationDate(academiaCreateUpdateCustomerRequest.getPassport1ExpiryDate());
                wsApplicantPassportDetail.setFileModifiedDate(null);
                // Create Passport Model Object
                ApplicantPassportDetail applicantPassportDetail = MappingUtil.includeCustomData(mapper, wsApplicantPassportDetail, ApplicantPassportDetail.class);

                // Copy of Passport Documents
                Set<ApplicantDetailsDocument> applicantPassportDocument = new HashSet<ApplicantDetailsDocument>();

                // Copy of Passport Document Urls
                Set<ApplicantDetailsUrl> applicantPassportDetailsUrl = new HashSet<ApplicantDetailsUrl>();
                // Any exception here is logged and swallowed. The passport detail is still saved,
                // with an empty URL set.
                try {
                    // File name and URL must both be non-blank. Otherwise the detail carries an
                    // empty URL set, on the update path as well.
                    if (StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getPassport1FileName())
                            && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getPassport1URL())) {
                        ApplicantDetailsUrl applicantDetailUrl = new ApplicantDetailsUrl();
                        if (null != detailUrlId) {
                            applicantDetailUrl.setId(detailUrlId);
                        }
                        applicantDetailUrl.setName(academiaCreateUpdateCustomerRequest.getPassport1FileName());
                        applicantDetailUrl.setPath(academiaCreateUpdateCustomerRequest.getPassport1URL());
                        applicantDetailUrl.setSubmissionDate(new Date());
                        // Back-reference so the URL row is tied to this passport detail.
                        applicantDetailUrl.setApplicantPassportDetail(applicantPassportDetail);

                        applicantPassportDetailsUrl.add(applicantDetailUrl);
                    }
                } catch (Exception e) {
                    LOGGER.error("This is an ERROR log from ApplicationResource - saveApplicantPassportDetail()", e);
                }
                // The document set is always empty. Only the URL copy is filled from this request.
                applicantPassportDetail.setCopyOfPassports(applicantPassportDocument);
                applicantPassportDetail.setCopyOfPassportUrls(applicantPassportDetailsUrl);

                // Same condition as the id lookup above. An existing row means this object carries
                // that id and goes to updateAll.
                if (null != listApplicantPassportDetailsDB && !listApplicantPassportDetailsDB.isEmpty()) {
                    listApplicantPassportDetailsUpdate.add(applicantPassportDetail);
                } else {
                    listApplicantPassportDetails.add(applicantPassportDetail);
                }
            } else {
                // A missing or empty passport 1 number skips the block. Only the value is logged.
                SU_NUMBER_JOB_LOGGER.debug("Passport1 Number :" + academiaCreateUpdateCustomerRequest.getPassport1Number());
            }

            // Passport 2

            if (null != academiaCreateUpdateCustomerRequest.getApplicantPersonId()
                    && (null != academiaCreateUpdateCustomerRequest.getPassport2Number() && !academiaCreateUpdateCustomerRequest.getPassport2Number().isEmpty())) {
                WSApplicantPassportDetail wsApplicantPassportDetail = new WSApplicantPassportDetail();
                Long detailUrlId = null;
                // Passport 2 reuses a stored row only when at least two exist. With exactly one
                // stored row, which passport 1 takes, passport 2 is created new. Example: stored
                // ids 5 and 9 give passport 1 id 5 and passport 2 id 9. Stored id 5 alone leaves
                // passport 2 without an id.
                if (null != listApplicantPassportDetailsDB && !listApplicantPassportDetailsDB.isEmpty() && listApplicantPassportDetailsDB.size() > 1) {
                    // Highest id, so with two or more rows passport 2 never lands on passport 1's
                    // row.
                    ApplicantPassportDetail applicantPassportDetaildb = listApplicantPassportDetailsDB.stream().max(Comparator.comparing(BaseEntity::getId))
                            .orElseThrow(NoSuchElementException::new);

                    wsApplicantPassportDetail.setId(applicantPassportDetaildb.getId());
                    if (null != applicantPassportDetaildb.getCopyOfPassportUrls() && !applicantPassportDetaildb.getCopyOfPassportUrls().isEmpty()) {
                        for (ApplicantDetailsUrl applicantDetailsUrl : applicantPassportDetaildb.getCopyOfPassportUrls()) {
                            detailUrlId = applicantDetailsUrl.getId();
                        }
                    }
                }
                WSNameValue applicantPerson = new WSNameValue();
                applicantPerson.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
                wsApplicantPassportDetail.setApplicantPerson(applicantPerson);
                wsApplicantPassportDetail.setPassportNumber(academiaCreateUpdateCustomerRequest.getPassport2Number());
                wsApplicantPassportDetail.setPassportName(academiaCreateUpdateCustomerRequest.getPassport2Name());

                if (null != academiaCreateUpdateCustomerRequest.getPassport2CountryOfIssue() && !academiaCreateUpdateCustomerRequest.getPassport2CountryOfIssue().isEmpty()) {
                    Country country = countryService.findCountryByCountryName(academiaCreateUpdateCustomerRequest.getPassport2CountryOfIssue(), null);
                    if (null != country) {
                        WSNameValue countryOfIssue = new WSNameValue();
                        countryOfIssue.setId(country.getId());
                        wsApplicantPassportDetail.setCountryOfIssue(countryOfIssue);
                    }
                }

                wsApplicantPassportDetail.setPassportExpirationDate(academiaCreateUpdateCustomerRequest.getPassport2ExpiryDate());
                wsApplicantPassportDetail.setFileModifiedDate(null);
                // Create Passport Model Object
                ApplicantPassportDetail applicantPassportDetail = MappingUtil.includeCustomData(mapper, wsApplicantPassportDetail, ApplicantPassportDetail.class);

                // Copy of Passport Documents
                Set<ApplicantDetailsDocument> applicantPassportDocument = new HashSet<ApplicantDetailsDocument>();

                // Copy of Passport Document Urls
                Set<ApplicantDetailsUrl> applicantPassportDetailsUrl = new HashSet<ApplicantDetailsUrl>();
                try {
                    if (StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getPassport2FileName())
                            && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getPassport2URL())) {
                        ApplicantDetailsUrl applicantDetailUrl = new ApplicantDetailsUrl();
                        if (null != detailUrlId) {
                            applicantDetailUrl.setId(detailUrlId);
                        }
                        applicantDetailUrl.setName(academiaCreateUpdateCustomerRequest.getPassport2FileName());
                        applicantDetailUrl.setPath(academiaCreateUpdateCustomerRequest.getPassport2URL());
                        applicantDetailUrl.setSubmissionDate(new Date());
                        applicantDetailUrl.setApplicantPassportDetail(applicantPassportDetail);

                        applicantPassportDetailsUrl.add(applicantDetailUrl);
                    }
                } catch (Exception e) {
                    LOGGER.error("This is an ERROR log from ApplicationResource - saveApplicantPassportDetail()", e);
                }
                applicantPassportDetail.setCopyOfPassports(applicantPassportDocument);
                applicantPassportDetail.setCopyOfPassportUrls(applicantPassportDetailsUrl);

                // Must match the condition at the id lookup above. Otherwise an object without an
                // id could reach updateAll, or one with an id could reach createAll.
                if (null != listApplicantPassportDetailsDB && !listApplicantPassportDetailsDB.isEmpty() && listApplicantPassportDetailsDB.size() > 1) {
                    listApplicantPassportDetailsUpdate.add(applicantPassportDetail);
                } else {
                    listApplicantPassportDetails.add(applicantPassportDetail);
                }
            } else {
                SU_NUMBER_JOB_LOGGER.debug("Passport2 Number :" + academiaCreateUpdateCustomerRequest.getPassport2Number());
            }

            // Creates run before updates, and each runs only if its list has entries.
            if (null != listApplicantPassportDetails && !listApplicantPassportDetails.isEmpty()) {
                applicantPassportVisaDetailService.createAll(listApplicantPassportDetails);
            }
            if (null != listApplicantPassportDetailsUpdate && !listApplicantPassportDetailsUpdate.isEmpty()) {
                applicantPassportVisaDetailService.updateAll(listApplicantPassportDetailsUpdate);
            }
        }
        return "SUCCESS";
    }

    /**
     * This method will save visa detail request.
     *
     * @param academiaCreateUpdateCustomerRequest WSAcademiaCreateUpdateCustomerRequest.
     * @return SUCCESS as String.
     */
    private String saveApplicantVisaDetail(final WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {
        // Runs only with a person id and at least one visa field set. A request without visa data
        // leaves stored visas untouched.
        if (null != academiaCreateUpdateCustomerRequest.getApplicantPersonId()
                && (null != academiaCreateUpdateCustomerRequest.getVisaDateOfEntry() || null != academiaCreateUpdateCustomerRequest.getVisaExpiryDate()
                || null != academiaCreateUpdateCustomerRequest.getVisaStatus() || null != academiaCreateUpdateCustomerRequest.getVisaAppliedDate()
                || null != academiaCreateUpdateCustomerRequest.getVisaIssuedDate() || null != academiaCreateUpdateCustomerRequest.getVisaCollectedDate()
                || null != academiaCreateUpdateCustomerRequest.getVisaCancelDate())) {
            ApplicantVisa applicantVisa = new ApplicantVisa();
            List<Long> listOfLongIds = applicantVisaService.getApplicantVisaIds(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
            if (null != listOfLongIds && !listOfLongIds.isEmpty()) {
                // Only the visa with the smallest stored id is written. Other visas for the person
                // stay as they are.
                Long minId = listOfLongIds.stream().mapToLong(v -> v).min().orElseThrow(NoSuchElementException::new);
                applicantVisa.setId(minId);
            }

            User auditId = new User();
            // The audit user is fixed at id 1 for every visa written here.
            auditId.setId(1L);
            applicantVisa.setAuditId(auditId);

            ApplicantPerson person = new ApplicantPerson();
            person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
            applicantVisa.setPerson(person);

            // Visa type is not taken from the request. The first entry of the "Visa Type" list is
            // used, so the result depends on that list's order. An empty list leaves it unset.
            List<DropDown> dropDowns = dropDownService.getDropDownListByType("Visa Type");
            if (null != dropDowns && !dropDowns.isEmpty()) {
                DropDown visaType = new DropDown();
                visaType.setId(dropDowns.get(0).getId());

                applicantVisa.setVisaType(visaType);
            }
            if (null != academiaCreateUpdateCustomerRequest.getVisaStatus() && !academiaCreateUpdateCustomerRequest.getVisaStatus().isEmpty()) {
                // A status with no matching "Visa Status" entry leaves status unset without an
                // error.
                DropDown dropDown2 = dropDownService.getByTypeAndValue("Visa Status", academiaCreateUpdateCustomerRequest.getVisaStatus());

                if (null != dropDown2) {
                    DropDown visaStatus = new DropDown();
                    visaStatus.setId(dropDown2.getId());

                    applicantVisa.setVisaStatus(visaStatus);
                }
            }

            // Dates are copied as given, nulls included, so unset request fields are passed as
            // null on update too.
            applicantVisa.setDateOfentryAllowance(academiaCreateUpdateCustomerRequest.getVisaDateOfEntry());
            applicantVisa.setVisaExpiryDate(academiaCreateUpdateCustomerRequest.getVisaExpiryDate());
            applicantVisa.setVisaAppliedDate(academiaCreateUpdateCustomerRequest.getVisaAppliedDate());
            applicantVisa.setVisaIssuedDate(academiaCreateUpdateCustomerRequest.getVisaIssuedDate());
            applicantVisa.setVisaCollectedDate(academiaCreateUpdateCustomerRequest.getVisaCollectedDate());
            applicantVisa.setVisaCancellationDate(academiaCreateUpdateCustomerRequest.getVisaCancelDate());
            // Always stored as non-primary.
            applicantVisa.setIsPrimary(false);
            // Same check as when the id was set: an id means update, no id means create.
            if (null != listOfLongIds && !listOfLongIds.isEmpty()) {
                applicantVisaService.update(applicantVisa);
            } else {
                applicantVisaService.create(applicantVisa);
            }
        }
        return "SUCCESS";
    }

    /**
     * This method will save permit detail request.
     *
     * @param academiaCreateUpdateCustomerRequest WSAcademiaCreateUpdateCustomerRequest.
     * @return SUCCESS as String.
     */
    private String saveApplicantPermitDetail(final WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {
        // The expiry-date alternative never decides the outcome. The whole test reduces to a
        // person id plus a non-blank permit type.
        if (null != academiaCreateUpdateCustomerRequest.getApplicantPersonId()
                && ((StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getPermitType()) || null != academiaCreateUpdateCustomerRequest.getPermitExpiryDate())
                && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getPermitType()))) {

            // An unknown permit type writes nothing. Existing permits are matched per person and
            // per type.
            DropDown dropDown = dropDownService.getByTypeAndValue("Permit Type", academiaCreateUpdateCustomerRequest.getPermitType());
            if (null != dropDown) {

                List<ApplicantPermitDetail> applicantPermitDetailsDB =
                        applicantPermitDetailService.findApplicantPermitDetailsAIM(academiaCreateUpdateCustomerRequest.getApplicantPersonId(), null, dropDown.getId());
                ApplicantPermitDetail applicantPermitDetail = new ApplicantPermitDetail();

                Long applicantPermitDetailUrlDocumentId = null;
                if (null != applicantPermitDetailsDB && !applicantPermitDetailsDB.isEmpty()) {
                    // The permit of this type with the lowest id for the person is the one
                    // updated.
                    ApplicantPermitDetail applicantPermitDetaildb = applicantPermitDetailsDB.stream().min(Comparator.comparing(BaseEntity::getId))
                            .orElseThrow(NoSuchElementException::new);

                    applicantPermitDetail.setId(applicantPermitDetaildb.getId());
                    if (null != applicantPermitDetaildb.getPermitDetailUrlDocuments() && !applicantPermitDetaildb.getPermitDetailUrlDocuments().isEmpty()) {
                        for (ApplicantPermitDetailUrlDocument applicantPermitDetailUrlDocument : applicantPermitDetaildb.getPermitDetailUrlDocuments()) {
                            applicantPermitDetailUrlDocumentId = applicantPermitDetailUrlDocument.getId();
                        }
                    }
                }

                ApplicantPerson person = new ApplicantPerson();
                person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
                applicantPermitDetail.setPerson(person);

                DropDown permitType = new DropDown();
                permitType.setId(dropDown.getId());
                applicantPermitDetail.setPermitType(permitType);

                applicantPermitDetail.setPermitExpirationDate(academiaCreateUpdateCustomerRequest.getPermitExpiryDate());
                applicantPermitDetail.setPermitModiDate(null);

                Set<ApplicantPermitDetailDocument> permitDetailDocuments = new HashSet<ApplicantPermitDetailDocument>();

                Set<ApplicantPermitDetailUrlDocument> permitDetailUrlDocuments = new HashSet<ApplicantPermitDetailUrlDocument>();
                if (StringUtils.isNotBlank(null) || StringUtils.isNotBlank(null)) {
                    ApplicantPermitDetailUrlDocument permitDetailUrlDocument = new ApplicantPermitDetailUrlDocument();
                    if (null != applicantPermitDetailUrlDocumentId) {
                        permitDetailUrlDocument.setId(applicantPermitDetailUrlDocumentId);
                    }
                    permitDetailUrlDocument.setName(null);
                    permitDetailUrlDocument.setPath(null);
                    permitDetailUrlDocument.setSubmissionDate(new Date());
                    permitDetailUrlDocument.setPermitDetail(applicantPermitDetail);

                    permitDetailUrlDocuments.add(permitDetailUrlDocument);
                }

                // Both document sets are empty here, on create and on update alike.
                applicantPermitDetail.setPermitDetailDocuments(permitDetailDocuments);
                applicantPermitDetail.setPermitDetailUrlDocuments(permitDetailUrlDocuments);
                applicantPermitDetail.setIsPermitWithFamily(false);
                applicantPermitDetail.setIsPrimary(false);
                if (null != applicantPermitDetailsDB && !applicantPermitDetailsDB.isEmpty()) {
                    applicantPermitDetailService.update(applicantPermitDetail);
                } else {
                    applicantPermitDetailService.create(applicantPermitDetail);
                }

            }
        }
        // Independent of the block above, so both can run in one call. A null EU flag counts as
        // false.
        if (null != academiaCreateUpdateCustomerRequest.getApplicantPersonId() && null != academiaCreateUpdateCustomerRequest.getEuropeanUnion()
                && academiaCreateUpdateCustomerRequest.getEuropeanUnion()) {

            DropDown dropDown = dropDownService.getByTypeAndValue("Permit Type", "EU Residence Permit");
            if (null != dropDown) {
                ApplicantPermitDetail applicantPermitDetail = new ApplicantPermitDetail();

                // Uses findApplicantPermitDetails, not the AIM lookup used above, and picks the
                // highest id rather than the lowest.
                List<ApplicantPermitDetail> applicantPermitDetailsDB =
                        applicantPermitDetailService.findApplicantPermitDetails(academiaCreateUpdateCustomerRequest.getApplicantPersonId(), null, dropDown.getId());
                ApplicantPerson person = new ApplicantPerson();

                if (null != applicantPermitDetailsDB && !applicantPermitDetailsDB.isEmpty()) {
                    ApplicantPermitDetail applicantPermitDetaildb = applicantPermitDetailsDB.stream().max(Comparator.comparing(BaseEntity::getId))
                            .orElseThrow(NoSuchElementException::new);

                    applicantPermitDetail.setId(applicantPermitDetaildb.getId());
                }

                person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
                applicantPermitDetail.setPerson(person);

                DropDown permitType = new DropDown();
                permitType.setId(dropDown.getId());
                applicantPermitDetail.setPermitType(permitType);

                // The expiry comes from the EU-specific field, not the general permit expiry.
                applicantPermitDetail.setPermitExpirationDate(academiaCreateUpdateCustomerRequest.getEuropeanExpiryDate());
                applicantPermitDetail.setPermitModiDate(null);

                Set<ApplicantPermitDetailDocument> permitDetailDocuments = new HashSet<ApplicantPermitDetailDocument>();
                Set<ApplicantPermitDetailUrlDocument> permitDetailUrlDocuments = new HashSet<ApplicantPermitDetailUrlDocument>();

                applicantPermitDetail.setPermitDetailDocuments(permitDetailDocuments);
                applicantPermitDetail.setPermitDetailUrlDocuments(permitDetailUrlDocuments);
                applicantPermitDetail.setIsPermitWithFamily(false);
                applicantPermitDetail.setIsPrimary(false);
                if (null != applicantPermitDetailsDB && !applicantPermitDetailsDB.isEmpty()) {
                    applicantPermitDetailService.update(applicantPermitDetail);
                } else {
                    applicantPermitDetailService.create(applicantPermitDetail);
                }
            }
        }
        // Returned on every path, including when nothing was saved.
        return "SUCCESS";
    }
}
