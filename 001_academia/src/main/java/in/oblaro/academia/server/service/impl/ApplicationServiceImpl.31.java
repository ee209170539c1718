package in.oblaro.academia.server.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.wsentity.AcademiaApplicationByIdResponse;
import in.oblaro.academia.common.wsentity.WSApplicationDtef;
import in.oblaro.academia.common.wsentity.WSApplicationIntake;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicantPersonDisabilityDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcessDocumentDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.model.ApplicationProfileProgramModel;
import in.oblaro.academia.server.model.DocumentDetailModel;
import in.oblaro.academia.server.service.ApplicationService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {
    private static final Logger logger = LogManager.getLogger(ApplicationServiceImpl.class);

    @Autowired
    @Qualifier("applicationDAO")
    @Lazy
    protected ApplicationDAO applicationDAO;

    @Autowired private ApplicantPersonDisabilityDAO applicantPersonDisabilityDAO;

    @Autowired private ProgramSelectionProcessDocumentDAO programSelectionProcessDocumentDAO;

    SimpleDateFormat dateFormattest = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public AcademiaApplicationByIdResponse findPendingApplicationByCodeOptimize(String code,String applicantEmailId) {
        AcademiaApplicationByIdResponse academiaApplicationByIdResponse = applicationDAO.findPendingApplicationByCodeOptimize(code,applicantEmailId);
        if(academiaApplicationByIdResponse !=null){
            // dob is formatted as yyyy-MM-dd. For example, 5 March 2001 becomes "2001-03-05". A
            // null dob gives "".
            academiaApplicationByIdResponse.setBirthDate(academiaApplicationByIdResponse.getDob() !=null?dateFormattest.format(academiaApplicationByIdResponse.getDob()):"");
            // Sponsorship is derived only from the sponsor name. A blank or whitespace-only name
            // means not sponsored.
            if(StringUtils.isNotBlank(academiaApplicationByIdResponse.getSponsoredName())){
                academiaApplicationByIdResponse.setIsSponsored(Boolean.TRUE);
            }else{
                academiaApplicationByIdResponse.setIsSponsored(Boolean.FALSE);
            }
            // A missing hostel flag is normalised to false. A stored value is left as it is.
            if(academiaApplicationByIdResponse.getIsHostelRequried() == null){
                academiaApplicationByIdResponse.setIsHostelRequried(Boolean.FALSE);
            }
            // Disability ids are fetched only for a positive person id. They are sent as a comma
            // list, so ids 3 and 7 give "3,7". When there are none, the field stays unset.
            if(academiaApplicationByIdResponse.getApplicantPersonId() !=null && academiaApplicationByIdResponse.getApplicantPersonId() > 0){
                List<Long> disablityIds = applicationDAO.getDisablityIds(academiaApplicationByIdResponse.getApplicantPersonId());
                if(disablityIds !=null && ! disablityIds.isEmpty()){
                    academiaApplicationByIdResponse.setDisabilityIds(StringUtils.join(disablityIds,","));
                }
            }
            // Enquiry mode ids follow the same rule: positive application id only, joined with
            // commas, unset when empty.
            if(academiaApplicationByIdResponse.getApplicationId() !=null && academiaApplicationByIdResponse.getApplicationId() > 0){
                List<Long> enquiryModeIds = applicationDAO.getEnquiryModeIds(academiaApplicationByIdResponse.getApplicationId());
                if( enquiryModeIds !=null && !enquiryModeIds.isEmpty()) {
                    academiaApplicationByIdResponse.setEnquiryModeIds(StringUtils.join(enquiryModeIds,","));
                }
            }
        }else{
            // When nothing matches, an empty response is returned instead of null, so callers
            // never get null.
            academiaApplicationByIdResponse = new AcademiaApplicationByIdResponse();
        }
        return academiaApplicationByIdResponse;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Application findByApplicationPersonId(Long applicantionPersonId){
        return applicationDAO.findByApplicationPersonId(applicantionPersonId);
    }

    /**
     * Builds one document model per document type from the applicant's required documents, then
     * drops documents that the attribute rules exclude.
     */
    public List<DocumentDetailModel> removeDuplicatesByDocumentType(List<ApplicationRequiredDocuments> studentDocuments, Long applicantPersonId) {
        Set<Long> uniqueDocumentTypeIds = new HashSet<>();
        Iterator<ApplicationRequiredDocuments> iterator = studentDocuments.iterator();
        List<DocumentDetailModel> applicantDocuments = new ArrayList<>();
        List<Long> programSelectionProcessIdList=new ArrayList<>();
        while (iterator.hasNext()) {
            ApplicationRequiredDocuments studentDocument = iterator.next();
            // Set.add returns false for a type id already seen, so only the first document of each
            // type is kept, in input order.
            if (uniqueDocumentTypeIds.add(studentDocument.getDocumentType().getId())) {
                DocumentDetailModel documentModel = new DocumentDetailModel();
                documentModel.setDocumentName(studentDocument.getDocumentType().getValue());
                documentModel.setStatus(studentDocument.getStatus().getCodeValue());
                documentModel.setDocumentTypeId(studentDocument.getDocumentType().getId());
                // Documents without a selection process add no id. If none have one, the attribute
                // check below is skipped.
                if (studentDocument.getProgramSelectionProcessId() != null) {
                    programSelectionProcessIdList.add(studentDocument.getProgramSelectionProcessId().getId());
                }
                applicantDocuments.add(documentModel);
            }
        }
        // The rule lookup runs only when there are both documents and process ids to check
        // against.
        if (!(applicantDocuments.isEmpty()) && !(programSelectionProcessIdList.isEmpty()))  {
            return  validateAttributeBasedDocs(applicantDocuments,programSelectionProcessIdList,applicantPersonId);
        }
        return applicantDocuments;
    }

    // Drops applicant-based documents whose rule targets "None" disabilities when the applicant has "None" recorded.
    public List<DocumentDetailModel> validateAttributeBasedDocs(List<DocumentDetailModel> documentDetailModel, List<Long> programSelectionProcessIdList, Long applicantPersonId) {
        // Only rules applicable at the APPLICATION stage are loaded.
        List<ProgramSelectionProcessDocument> pspDocs = programSelectionProcessDocumentDAO.findDocuments(programSelectionProcessIdList, ApplicableAt.APPLICATION);
        for(ProgramSelectionProcessDocument pspDoc: pspDocs){
            if(!(pspDoc.getApplicability().isEmpty()) && pspDoc.getApplicability().equalsIgnoreCase("APPLICANTBASED")) {
                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    JsonNode jsonNode = objectMapper.readTree(pspDoc.getApplicabilityRule());
                    String disability = jsonNode.get("Disabilities").asText();
                    if (disability.equalsIgnoreCase("None")) {
                        List<String> findApplicationDisabilities = applicantPersonDisabilityDAO.findApplicationDisabilities(applicantPersonId);
                        // The applicant must have the exact value "None" recorded. This match is
                        // case-sensitive, unlike the rule value above.
                        if (findApplicationDisabilities.stream().anyMatch(s -> s.equals("None"))) {
                            for (DocumentDetailModel docs : documentDetailModel) {
                                // compareTo on the Long values compares numbers, not boxed
                                // references.
                                if (pspDoc.getDocumentType().getId().compareTo(docs.getDocumentTypeId()) == 0) {
                                    // Removing during the for-each is only safe because the loop
                                    // breaks at once, so the iterator is never advanced again.
                                    // Only the first entry with that type id goes, which is enough
                                    // when the list comes from removeDuplicatesByDocumentType.
                                    documentDetailModel.remove(docs);
                                    break;
                                }
                            }
                        }
                    }
                } catch (JsonProcessingException e) {
                    logger.error("This is an ERROR log from ApplicationServiceImpl - validateAttributeBasedDocs()", e);
                }
            }
        }
        return documentDetailModel;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findApplicationByApplicationId(Long applicationId){
        return applicationDAO.findApplicationByApplicationId(applicationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSApplicationIntake> getApplicantDataByEmailId(String emailId){
        return applicationDAO.getApplicantDataByEmailId(emailId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public String findApplicantExternalRefernceNumber(Long applicantId) {
        return applicationDAO.findApplicantExternalRefernceNumber(applicantId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSApplicationDtef> getApplicationDataForDtef(List<Long>  applicationIds){
        return applicationDAO.getApplicationDataForDtef(applicationIds);
    }

    private Set<ApplicationProfileProgramModel> sortProgramListByPriority(Set<ApplicationProfileProgramModel> programsList) {
        Set<ApplicationProfileProgramModel> sortedSet = new TreeSet<>(new Comparator<ApplicationProfileProgramModel>() {
            @Override
            public int compare(ApplicationProfileProgramModel a1, ApplicationProfileProgramModel a2) {
                // Orders by ascending priority. Integer.compare avoids the overflow that
                // subtracting the two values could cause.
                return Integer.compare(a1.getPriority(), a2.getPriority());
            }
        });
        sortedSet.addAll(programsList);
        return sortedSet;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findApplicantsNameAndCodeByAcademyLocation(Long academyLocationId){
        return applicationDAO.findApplicantsNameAndCodeByAcademyLocation(academyLocationId);
    }
}
