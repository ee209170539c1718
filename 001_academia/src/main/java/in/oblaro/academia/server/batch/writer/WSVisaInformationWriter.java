/*
 * Creates one student visa record for each loader row in a Spring Batch chunk. Rows without a
 * positive person id are skipped. For each remaining row, a WSStudentVisa is built from ids
 * wrapped in WSNameValue objects plus the row's flag, reason and dates. It is then mapped to a
 * StudentVisa entity through MappingUtil and the Dozer mapper and passed to
 * StudentVisaService.create. The audit id is taken from the user in the security context at write
 * time.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentVisa;
import in.oblaro.academia.common.wsentity.WSVisaInformationModelForLoder;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.StudentVisa;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.StudentVisaService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSVisaInformationWriter extends CommonLoaderMapper implements ItemWriter<WSVisaInformationModelForLoder> {

    @Autowired
    private StudentVisaService studentVisaService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private DozerBeanMapper mapper;

    private static final Logger LOGGER = LogManager.getLogger();

    @Override
    public void write(List<? extends WSVisaInformationModelForLoder> items) throws Exception {
        LOGGER.info("Visa Information Writer Started");
        // A single try covers the whole loop. The first failing row is logged and rethrown,
        // and the rows after it in the chunk are not written.
        try {
            for (WSVisaInformationModelForLoder item : items) {
                // A null, zero or negative person id skips the row with no log line. For example,
                // personId 0 writes nothing.
                if (item.getPersonId() != null && item.getPersonId() > 0) {
                    // Both document lists stay empty, so visas created by this writer carry no
                    // documents or document URLs.
                    List<WSEncryptedDocument> studentVisaDocument = new ArrayList<>();
                    List<WSEncryptedDocument> studentVisaDocumentUrl = new ArrayList<>();

                    LOGGER.info("Visa  Writer Model Prepare Started");
                    WSStudentVisa wsstudentVisa = new WSStudentVisa();

                    WSNameValue person = new WSNameValue();
                    person.setId(item.getPersonId());
                    wsstudentVisa.setPerson(person);

                    WSNameValue audit = new WSNameValue();
                    // This records the user running the job as the audit user, not a value from
                    // the row.
                    audit.setId(academiaHelper.getUserIdFromTheSecurityContext());
                    wsstudentVisa.setAuditId(audit);

                    WSNameValue visaType = new WSNameValue();
                    // The visa type wrapper is always set, even when the row's id is null. Country
                    // of issue and status, by contrast, are left unset when their ids are null.
                    visaType.setId(item.getVisaTypeId());
                    wsstudentVisa.setVisaType(visaType);

                    if (item.getCountryOfIssueId() != null) {
                        WSNameValue countryOfIssue = new WSNameValue();
                        countryOfIssue.setId(item.getCountryOfIssueId());
                        wsstudentVisa.setCountryOfIssue(countryOfIssue);
                    }

                    if (item.getVisaStatusId() != null) {
                        WSNameValue visaStatus = new WSNameValue();
                        visaStatus.setId(item.getVisaStatusId());
                        wsstudentVisa.setVisaStatus(visaStatus);
                    }

                    // These values are copied unchanged. The setter names differ from the row
                    // getters for the refusal reason and the entry allowance date.
                    wsstudentVisa.setIsPrimary(item.getIsPrimary());
                    wsstudentVisa.setReasonVisaRefused(item.getReasonForVisaRefused());
                    wsstudentVisa.setVisaCancellationDate(item.getVisaCancellationDate());
                    wsstudentVisa.setDateOfentryAllowance(item.getDateOfCountryEntryAllowance());
                    wsstudentVisa.setVisaExpiryDate(item.getVisaExpiryDate());
                    wsstudentVisa.setVisaCollectedDate(item.getVisaCollectedDate());
                    wsstudentVisa.setVisaIssuedDate(item.getVisaIssueDate());
                    wsstudentVisa.setVisaAppliedDate(item.getVisaAppliedDate());
                    wsstudentVisa.setStudentVisaDocument(studentVisaDocument);
                    wsstudentVisa.setStudentVisaDocumentUrl(studentVisaDocumentUrl);
                    LOGGER.info("Visa  Writer Model Prepare End");

                    // The entity is built from the assembled web-service model, not from the
                    // loader row directly.
                    StudentVisa studentVisa=  MappingUtil.includeCustomData(mapper,wsstudentVisa,StudentVisa.class);
                    // create is called once per accepted row, inside the same loop, so rows are
                    // saved one at a time in chunk order.
                    studentVisaService.create(studentVisa);

                    LOGGER.info("Data Inserted " + item.getPersonId());
                }
            }

        } catch (Exception e) {
            // The exception is logged and then rethrown unchanged, so the step still sees the
            // original failure.
            LOGGER.error("Error ",e);
            throw e;
        }
        LOGGER.info("Visa Information Writer End");
    }
}
