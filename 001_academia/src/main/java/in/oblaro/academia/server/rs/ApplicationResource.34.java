package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSAcademiaCreateUpdateCustomerRequest;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetail;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetailUrl;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.IdentityDetail;
import in.oblaro.academia.server.entity.IdentityType;
import in.oblaro.academia.server.service.ApplicantEducationHistoryDetailService;
import in.oblaro.academia.server.service.IdentityDetailsService;
import in.oblaro.academia.server.service.IdentityTypeService;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.ws.rs.Path;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path(value = "/application")
public class ApplicationResource {

    private static final Logger SU_NUMBER_JOB_LOGGER = LogManager.getLogger("SUNumberJOBLOGGER");

    @Autowired
    private IdentityTypeService identityTypeService;
    @Autowired
    private IdentityDetailsService identityDetailsService;
    @Autowired
    private ApplicantEducationHistoryDetailService applicantEducationHistoryDetailService;

    /**
     * Writes the applicant's education history from the request. It only acts when an applicant
     * person id is present and at least one of institution, highest qualification or graduation
     * date is given; otherwise nothing is written. It returns "SUCCESS" whenever it returns, and
     * service exceptions are not caught here.
     */
    private String saveApplicantEduHistoryDetail(WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest ){
        if(academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null &&
                (StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getEdnHistInstitutionnameattended())
                        || StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getEdnHisthighestQual())
                        || academiaCreateUpdateCustomerRequest.getGraduationDate() != null)) {
            ApplicantEducationHistoryDetail applicantEducationHistoryDetail = new ApplicantEducationHistoryDetail();
            // These are the ids of stored document rows, matched to request documents 1 to 3 in
            // order so those rows are rewritten in place. They stay null when nothing is stored,
            // and then the document goes in without an id.
            Long applicantEducationHistoryDetailUrlId1 = null;
            Long applicantEducationHistoryDetailUrlId2 = null;
            Long applicantEducationHistoryDetailUrlId3 = null;
            List<ApplicantEducationHistoryDetail> applicantEducationHistoryDetailsDB = applicantEducationHistoryDetailService.findApplicantEducationHistoryDetailAIM(academiaCreateUpdateCustomerRequest.getApplicantPersonId(), null);
            ApplicantPerson applicantPerson = new ApplicantPerson();
            if (applicantEducationHistoryDetailsDB != null && !applicantEducationHistoryDetailsDB.isEmpty()) {
                // The list was just checked non-empty, so orElseThrow cannot fire here.
                ApplicantEducationHistoryDetail applicantEducationHistoryDetailDB = applicantEducationHistoryDetailsDB.stream()
                        .min(Comparator.comparing(BaseEntity::getId))
                        .orElseThrow(NoSuchElementException::new);
                // Only the lowest-id stored row is overwritten. Carrying its id makes update()
                // target that row, and other rows for the same applicant are not touched here.
                applicantEducationHistoryDetail.setId(applicantEducationHistoryDetailDB.getId());
                if(applicantEducationHistoryDetailDB.getGraduationDocumentUrl() != null && !applicantEducationHistoryDetailDB.getGraduationDocumentUrl().isEmpty()) {
                    //With more than 2 stored documents, reuse the lowest and highest ids and take the id of the last remaining document as the third one
                    if(applicantEducationHistoryDetailDB.getGraduationDocumentUrl().size() > 2){
                        ApplicantEducationHistoryDetailUrl min = applicantEducationHistoryDetailDB.getGraduationDocumentUrl().stream()
                                .min(Comparator.comparing(BaseEntity::getId))
                                .orElseThrow(NoSuchElementException::new);
                        ApplicantEducationHistoryDetailUrl max = applicantEducationHistoryDetailDB.getGraduationDocumentUrl().stream()
                                .max(Comparator.comparing(BaseEntity::getId))
                                .orElseThrow(NoSuchElementException::new);
                        applicantEducationHistoryDetailUrlId1 = min.getId();
                        applicantEducationHistoryDetailUrlId2 = max.getId();

                        // The ids are copied into a CopyOnWriteArrayList because its iterator
                        // walks a snapshot, so removing the min and max entries inside the loop
                        // cannot throw ConcurrentModificationException.
                        List<ApplicantEducationHistoryDetailUrl> list = new CopyOnWriteArrayList<>();
                        list.addAll(applicantEducationHistoryDetailDB.getGraduationDocumentUrl());
                        Iterator<ApplicantEducationHistoryDetailUrl> itr = list.iterator();
                        while (itr.hasNext()){
                            ApplicantEducationHistoryDetailUrl applicantEducationHistoryDetailUrl = itr.next();
                            if(Objects.equals(applicantEducationHistoryDetailUrl.getId(), applicantEducationHistoryDetailUrlId1) || Objects.equals(applicantEducationHistoryDetailUrl.getId(), applicantEducationHistoryDetailUrlId2)){
                                list.remove(applicantEducationHistoryDetailUrl);
                            }
                        }
                        // The last leftover seen becomes slot 3. With three stored documents this
                        // is the middle id: ids 10, 12 and 15 give slots 10, 15 and 12. With four
                        // or more, slot 3 depends on the stored collection's iteration order, and
                        // the other leftover ids are not reused.
                        itr = list.iterator();
                        while (itr.hasNext()){
                            ApplicantEducationHistoryDetailUrl applicantEducationHistoryDetailUrl = itr.next();
                            applicantEducationHistoryDetailUrlId3 = applicantEducationHistoryDetailUrl.getId();
                        }
                    }else if(applicantEducationHistoryDetailDB.getGraduationDocumentUrl().size() == 2){
                        ApplicantEducationHistoryDetailUrl min = applicantEducationHistoryDetailDB.getGraduationDocumentUrl().stream()
                                .min(Comparator.comparing(BaseEntity::getId))
                                .orElseThrow(NoSuchElementException::new);
                        ApplicantEducationHistoryDetailUrl max = applicantEducationHistoryDetailDB.getGraduationDocumentUrl().stream()
                                .max(Comparator.comparing(BaseEntity::getId))
                                .orElseThrow(NoSuchElementException::new);
                        applicantEducationHistoryDetailUrlId1 = min.getId();
                        applicantEducationHistoryDetailUrlId2 = max.getId();
                    }else if(applicantEducationHistoryDetailDB.getGraduationDocumentUrl().size() == 1){
                        ApplicantEducationHistoryDetailUrl min = applicantEducationHistoryDetailDB.getGraduationDocumentUrl().stream()
                                .min(Comparator.comparing(BaseEntity::getId))
                                .orElseThrow(NoSuchElementException::new);
                        applicantEducationHistoryDetailUrlId1 = min.getId();
                    }
                }
            }

            // The applicant person is referenced by a new instance carrying only the id.
            applicantPerson.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
            applicantEducationHistoryDetail.setApplicantPerson(applicantPerson);
            applicantEducationHistoryDetail.setNameOfInstitutionsAttended(academiaCreateUpdateCustomerRequest.getEdnHistInstitutionnameattended());
            applicantEducationHistoryDetail.setHighestQualification(academiaCreateUpdateCustomerRequest.getEdnHisthighestQual());

            applicantEducationHistoryDetail.setGraduationDate(academiaCreateUpdateCustomerRequest.getGraduationDate());
            Set<ApplicantEducationHistoryDetailUrl> graduationDocumentUrl = new HashSet<>();
            // A document slot is written only when its URL or name is non-blank. A blank slot also
            // drops its stored id, so with stored ids 10 and 15 and only document 2 sent, the new
            // set holds just the entry with id 15.
            if(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getEdnHistDocument1URL())
                    || StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getEdnHistDocument1Name())){
                ApplicantEducationHistoryDetailUrl applicantEducationHistoryDetailUrl = new ApplicantEducationHistoryDetailUrl();
                if(applicantEducationHistoryDetailUrlId1 != null) {
                    applicantEducationHistoryDetailUrl.setId(applicantEducationHistoryDetailUrlId1);
                }
                applicantEducationHistoryDetailUrl.setApplicantEducationHistoryDetail(applicantEducationHistoryDetail);
                applicantEducationHistoryDetailUrl.setName(academiaCreateUpdateCustomerRequest.getEdnHistDocument1Name());
                applicantEducationHistoryDetailUrl.setPath(academiaCreateUpdateCustomerRequest.getEdnHistDocument1URL());
                // The modification date is cleared on every save, for reused and new document rows
                // alike.
                applicantEducationHistoryDetailUrl.setDocumentModiDate(null);
                graduationDocumentUrl.add(applicantEducationHistoryDetailUrl);
            }
            if(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getEdnHistDocument2URL())
                    || StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getEdnHistDocument2Name())){
                ApplicantEducationHistoryDetailUrl applicantEducationHistoryDetailUrl = new ApplicantEducationHistoryDetailUrl();
                if(applicantEducationHistoryDetailUrlId2 != null) {
                    applicantEducationHistoryDetailUrl.setId(applicantEducationHistoryDetailUrlId2);
                }
                applicantEducationHistoryDetailUrl.setApplicantEducationHistoryDetail(applicantEducationHistoryDetail);
                applicantEducationHistoryDetailUrl.setName(academiaCreateUpdateCustomerRequest.getEdnHistDocument2Name());
                applicantEducationHistoryDetailUrl.setPath(academiaCreateUpdateCustomerRequest.getEdnHistDocument2URL());
                applicantEducationHistoryDetailUrl.setDocumentModiDate(null);
                graduationDocumentUrl.add(applicantEducationHistoryDetailUrl);
            }
            if(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getEdnHistDocument3URL())
                    || StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getEdnHistDocument3Name())){
                ApplicantEducationHistoryDetailUrl applicantEducationHistoryDetailUrl = new ApplicantEducationHistoryDetailUrl();
                if(applicantEducationHistoryDetailUrlId3 != null) {
                    applicantEducationHistoryDetailUrl.setId(applicantEducationHistoryDetailUrlId3);
                }
                applicantEducationHistoryDetailUrl.setApplicantEducationHistoryDetail(applicantEducationHistoryDetail);
                applicantEducationHistoryDetailUrl.setName(academiaCreateUpdateCustomerRequest.getEdnHistDocument3Name());
                applicantEducationHistoryDetailUrl.setPath(academiaCreateUpdateCustomerRequest.getEdnHistDocument3URL());
                applicantEducationHistoryDetailUrl.setDocumentModiDate(null);
                graduationDocumentUrl.add(applicantEducationHistoryDetailUrl);
            }

            applicantEducationHistoryDetail.setGraduationDocumentUrl(graduationDocumentUrl);
            // This is the same emptiness test as after the lookup, so the entity carries a stored
            // id exactly when update is chosen.
            if (applicantEducationHistoryDetailsDB != null && !applicantEducationHistoryDetailsDB.isEmpty()) {
                applicantEducationHistoryDetailService.update(applicantEducationHistoryDetail);
            } else {
                applicantEducationHistoryDetailService.create(applicantEducationHistoryDetail);
            }
        }
        return "SUCCESS";
    }

    /**
     * Creates or updates one identity card for the applicant. The person id, the card type code
     * and the card number must all be present, otherwise nothing happens. Returns "SUCCESS" in
     * every case, including when the type code is unknown and nothing is saved.
     */
    public String saveApplicantIdentityDetail(WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest){

        if(academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getIdCardType()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getIdCardNumber())){
            List<IdentityDetail> identityDetails = identityDetailsService.getApplicantIdentityCards(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
            if (identityDetails != null && !identityDetails.isEmpty()) {
                IdentityType identityType = identityTypeService.findByCode(academiaCreateUpdateCustomerRequest.getIdCardType());
                if (identityType != null) {
                    // Only the first card returned is changed, and any further cards keep their
                    // values.
                    IdentityDetail identityDetail = identityDetails.get(0);
                    identityDetail.setIdNumber(academiaCreateUpdateCustomerRequest.getIdCardNumber());
                    // The expiry date is copied as given, so a request without one sets it to null
                    // on the stored card.
                    identityDetail.setValidTillDate(academiaCreateUpdateCustomerRequest.getIdCardExpDate());
                    // The type is attached as a new instance carrying only the looked-up id, not
                    // as the loaded IdentityType.
                    IdentityType identityTypeNew = new IdentityType();
                    identityTypeNew.setId(identityType.getId());
                    identityDetail.setIdentityType(identityTypeNew);
                    identityDetailsService.update(identityDetail);
                } else {
                    // An unknown type code is only logged at debug level. The stored card stays
                    // unchanged and the caller still gets "SUCCESS".
                    SU_NUMBER_JOB_LOGGER.debug("IdCardType not found " + academiaCreateUpdateCustomerRequest.getIdCardType());
                }
            } else {
                IdentityType identityType = identityTypeService.findByCode(academiaCreateUpdateCustomerRequest.getIdCardType());
                if (identityType != null) {
                    IdentityDetail identityDetail = new IdentityDetail();
                    ApplicantPerson applicantPerson = new ApplicantPerson();
                    applicantPerson.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
                    identityDetail.setApplicantPerson(applicantPerson);
                    identityDetail.setIdNumber(academiaCreateUpdateCustomerRequest.getIdCardNumber());
                    identityDetail.setValidTillDate(academiaCreateUpdateCustomerRequest.getIdCardExpDate());
                    IdentityType identityTypeNew = new IdentityType();
                    identityTypeNew.setId(identityType.getId());
                    identityDetail.setIdentityType(identityTypeNew);
                    identityDetailsService.create(identityDetail);
                } else {
                    SU_NUMBER_JOB_LOGGER.debug("IdCardType not found " + academiaCreateUpdateCustomerRequest.getIdCardType());
                }
            }
        }

        return "SUCCESS";
    }
}
