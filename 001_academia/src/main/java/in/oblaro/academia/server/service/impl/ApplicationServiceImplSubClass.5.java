package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.DuplicateApplicationCriteria;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Spring component that adds FSB sign-up steps to ApplicationServiceImpl. The image directory
 * comes from the document.constant.image.dir property and is the root for every photo path built
 * in processProfileImage.
 */
@Component
public class ApplicationServiceImplSubClass extends ApplicationServiceImpl implements ApplicationServiceSubInterface {
    private static final Logger logger = LogManager.getLogger(ApplicationServiceImplSubClass.class);
    @Value("${document.constant.image.dir}")
    protected String imageDir;

    /**
     * Gets the program batch seat type details by program and assigns the
     * "General" seat configuration to each application program.
     *
     * @param wsApplicantNewSignUpBuzzModel
     * @param application
     * @return the id of the last matching program batch seat configuration
     */
    public Long processProgramBatchSeatTypeFSB(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel,
                                               Application application, Long pbstId, List<Long> eligiblePBSId, List<ApplicationProgram> applicationProgramList) {
        // A null or empty list changes nothing: the incoming pbstId is returned as given and
        // eligiblePBSId is left untouched.
        if (applicationProgramList != null && !applicationProgramList.isEmpty()) {
            for (ApplicationProgram applicationProgram : applicationProgramList) {
                // Sets each program's link back to its parent application before the seat
                // configuration is looked up.
                applicationProgram.setApplication(application);
                Long academyLocationId = applicationProgram.getAcademyLocation().getId();
                Long programId = applicationProgram.getProgram().getId();
                // The intake year always comes from the first program of the incoming model, so
                // every program in the loop is searched with that same year.
                Long intakeYearId = wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId();
                // Only a seat type whose value exactly equals "General" is picked up, case
                // included.
                String seatTypeName = "General";
                Long batchId;
                Long modeOfDeliveryId = null;
                List<Long> batchList = null;
                if (wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM() != null) {
                    modeOfDeliveryId = wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM().getId();
                }

                ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
                List<Long> academyLocationIds = new ArrayList<Long>();
                academyLocationIds.add(academyLocationId);

                searchCriteria.setPage(0l);
                // Only the first page of up to 1000 selection processes is examined per program.
                searchCriteria.setLimit(1000);
                searchCriteria.setAcademyLocationId(academyLocationIds);
                searchCriteria.setIntakeYearId(intakeYearId);
                searchCriteria.setModeOfDeliveryId(modeOfDeliveryId);
                searchCriteria.setFormSale(Boolean.TRUE);

                // The batch filter is also read from the first incoming program only. With no
                // batch or batch id, the search runs without a batch filter.
                if (CollectionUtils.isNotEmpty(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms()) && wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getBatch() != null && wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getBatch().getId() != null) {
                    batchId = wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getBatch().getId();
                    batchList = new ArrayList<Long>();
                    batchList.add(batchId);
                    searchCriteria.setBatchId(batchList);
                }
                List<Long> programIdList = new ArrayList<Long>();
                programIdList.add(programId);
                searchCriteria.setProgramId(programIdList);
                searchCriteria.setWhetherAdmissionOpen(true);

                List<ProgramSelectionProcess> programSelectionProcesses = programSelectionProcessService.findByProgramGroupCriteria(searchCriteria);

                // Every matching "General" configuration overwrites pbstId and the program's seat
                // configuration, so the last match wins. eligiblePBSId keeps all matches, repeats
                // included.
                for (ProgramSelectionProcess programSelectionProcess : programSelectionProcesses) {
                    List<NameValueModel> programBatchSeatConfigurationlist =
                            programBatchSeatConfigurationService.findAllProgramBatchSeatTypeByProgramSelection(programSelectionProcess, null);

                    for (NameValueModel programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
                        String seatType = programBatchSeatConfiguration.getValue();
                        if (seatTypeName.equals(seatType)) {
                            pbstId = programBatchSeatConfiguration.getId();
                            applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfigurationService.findBatchByProgramBatchSeatConfigId(pbstId));
                            eligiblePBSId.add(pbstId);
                        }
                    }
                }

            }
        }
        // Returns the id of the last match over all programs, or the passed-in value when none
        // matched.
        return pbstId;
    }

    /**
     * Gets the DuplicateApplicationCriteria details.
     *
     * @param wsApplicantNewSignUpBuzzModel
     * @param duplicateApplicationCriteria
     */
    public void prepareDuplicateApplicationCriteriaFSB(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel,
                                                       DuplicateApplicationCriteria duplicateApplicationCriteria) {
        // An empty country code is skipped, so the criteria field keeps whatever value it already
        // had.
        if (wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMobileCountryCode() != null && !wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMobileCountryCode().isEmpty()) {
            duplicateApplicationCriteria.setMobileCountryCode(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMobileCountryCode());
        }
        if (wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMobileNumber() != null) {
            // Concatenating with "" turns the mobile number into its string form for the criteria.
            duplicateApplicationCriteria.setMobileNumber(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMobileNumber() + "");
        }
        // Unlike processProgramBatchSeatTypeFSB, this reads getModeOfDeliveryCSM() without a null
        // check, so it expects a mode of delivery to be present.
        if (wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM().getId() != null) {
            duplicateApplicationCriteria.setModeOfDelivery(wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM().getId());
        }
    }

    /**
     * Checks for duplicate applications for FSB platform.
     *
     * @param wsApplicantNewSignUpBuzzModel
     * @param wsSignupNewBuzzResponseModel
     * @return true when both the personal data and the program batch seat match an existing application
     */
    @SuppressWarnings("unused")
    private boolean whetherDuplicateApplicantFSB(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel, WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel) {
        DuplicateApplicationCriteria duplicateApplicationCriteria = new DuplicateApplicationCriteria();
        // The FSB criteria are applied after the common ones, so any field set by both keeps the
        // FSB value.
        prepareDuplicateApplicationCriteriaCommon(wsApplicantNewSignUpBuzzModel, duplicateApplicationCriteria);
        prepareDuplicateApplicationCriteriaFSB(wsApplicantNewSignUpBuzzModel, duplicateApplicationCriteria);
        Long pbstIdForNewProgram = null;
        List<Long> eligiblePBSId = new ArrayList<Long>();

        Application application = (Application) mapper.map(wsApplicantNewSignUpBuzzModel.getApplication(), Application.class);
        List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
        pbstIdForNewProgram = processProgramBatchSeatTypeFSB(wsApplicantNewSignUpBuzzModel, application, pbstIdForNewProgram, eligiblePBSId, applicationProgramList);
        // The first lookup passes no seat id and matches on personal data only. Only when that
        // finds rows does the second lookup narrow the match by the new program's seat id.
        List<Application> studentPersonalData = applicationDAO.checkDuplicateApplicationFSB(duplicateApplicationCriteria, null);
        if (studentPersonalData != null && studentPersonalData.size() > 0) {
            List<Application> studentPersonalDataAndProgramBatchSeatData = applicationDAO.checkDuplicateApplicationFSB(duplicateApplicationCriteria, pbstIdForNewProgram);

            if (studentPersonalDataAndProgramBatchSeatData != null && studentPersonalDataAndProgramBatchSeatData.size() > 0) {
                // Three outcomes are reported: DUPLICATE (returns true), PARTIAL DUPLICATE when
                // only personal data matches, and NOT DUPLICATE.
                wsSignupNewBuzzResponseModel.setValue("DUPLICATE");
                return true;
            } else {
                wsSignupNewBuzzResponseModel.setValue("PARTIAL DUPLICATE : NEW APPLICATION REQUIRED");
                return false;
            }
        } else {
            wsSignupNewBuzzResponseModel.setValue("NOT DUPLICATE : NEW APPLICATION REQUIRED");
            return false;
        }
    }

    /**
     * Saves the person profile image.
     *
     * @param wsApplicantNewSignUpBuzzModel
     * @param applicantPerson
     * @param ap
     */
    public void processProfileImage(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel, ApplicantPerson applicantPerson, Application ap) {
        // A missing or whitespace-only photo skips all image handling, and photoUrl is left
        // unchanged.
        if (wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64() != null && !wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64()
                .trim().equals("")) {

            String extension = "png";
            String extentionFromForm = wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getFileExtention();
            if (extentionFromForm != null && !extentionFromForm.trim().equals("")) {
                // The extension is taken from a MIME-style value with exactly one slash, e.g.
                // "image/jpeg" gives "jpeg". Any other form keeps "png".
                String[] extErr = extentionFromForm.split("/");
                if (extErr != null && extErr.length > 0 && extErr.length == 2) {
                    extension = FilenameUtils.getName(extErr[1]);
                }
            }
            String fileName = "person_" + ap.getPerson().getId() + (extension);
            String fileRelativePath = ImagePathBuilderUtil.buildApplicantImagePath(fileName);
            FileInputStream imageInputStream = null;
            try {
                String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, fileRelativePath);
                byte[] data = Base64.getMimeDecoder()
                        .decode(wsApplicantNewSignUpBuzzModel.getApplication().getPerson()
                                .getPhotoBaseCode64());
                try (OutputStream stream = new FileOutputStream(path)) {
                    stream.write(data);
                }
                // Strip a data URL prefix (up to the comma) and rewrite the file with the decoded image only
                String completeImageData = wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64();
                // When there is no comma, indexOf returns -1, so substring(0) keeps the whole
                // string. With "data:image/png;base64,AAAA" only "AAAA" is decoded.
                String imageDataBytes = completeImageData.substring(completeImageData.indexOf(',') + 1);
                InputStream inputStream = new ByteArrayInputStream(Base64.getMimeDecoder().decode(imageDataBytes));
                // This overwrites the file written just above with the prefix-free decode.
                FileUtils.copyInputStreamToFile(inputStream, new File(path));

                // The "_icon" copy is written from the compressed image, and its name puts a dot
                // before the extension.
                File compressedImage = compress(new File(path));
                 imageInputStream = new FileInputStream(compressedImage);
                String relativeIconFilePath = null;

                relativeIconFilePath = ImagePathBuilderUtil.buildApplicantImagePath("person_" + ap.getPerson().getId()
                        + "_icon" + '.' + extension);
                String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeIconFilePath);
                FileUtils.copyInputStreamToFile(imageInputStream, new File(compressedImagePath));

                // The in-memory person and the stored person, when found, both get the relative
                // path, not the absolute one.
                applicantPerson.setPhotoUrl(fileRelativePath);

                ApplicantPerson applicantPersonDB = applicantPersonService.findById(ap.getPerson().getId());

                if (applicantPersonDB != null) {
                    applicantPersonDB.setPhotoUrl(fileRelativePath);
                    applicantPersonService.update(applicantPersonDB);
                }

            } catch (Exception e) {
                logger.error("This is an ERROR log from ApplicationServiceImplSubClass - processProfileImage()", e);
            } finally {
                try {
                    if (imageInputStream != null)
                        imageInputStream.close();
                } catch (Exception e) {
                    logger.error("This is an ERROR log from ApplicationServiceImplSubClass - processProfileImage()", e);
                }
            }
        }
    }


}
