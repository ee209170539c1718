/*
 * Applies a chunk of imported status changes to application programs, either recording a rejection
 * or issuing a provisional or full offer letter. write first keeps the rows that carry both an id
 * and a target status. It then batch-loads the programs, their selection processes, admission
 * configurations and admission-commitment fees through one shared set of seat configuration ids.
 * Each row is handled by its target status: both issue paths go through
 * updateApplicationProgramDetailsForOfferLetterIssued to save status, issue date and a detail
 * record, and the full offer path prices its letter with offerLetterAdmissionCommitmentFees. A
 * failure on a row is passed to throwBindException with that row's number.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.ApplicationDetailsWithProgramModel;
import in.oblaro.academia.server.service.ApplicationProgramDetailService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.service.DocumentTemplateConfService;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class OfferStatusUpdateWriter extends CommonLoaderMapper implements ItemWriter<ApplicationDetailsWithProgramModel> {
	@Autowired
	private ApplicationProgramService applicationProgramService;
	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;
	@Autowired
	private ProgramSelectionProcesAdmissionConfigurationService programSelectionProcesAdmissionConfigurationService;
	@Autowired
	private FeePlanService feePlanService;
	@Autowired
	private UserTriggeredEventProcessorService userTriggerEventProcessorService;
	@Autowired
	private DocumentTemplateConfService documentTemplateConfService;
	@Autowired
	private ApplicationProgramDetailService applicationProgramDetailService;
	/**
	 * Grouping plus exactly two decimals; used only for amounts in the "R" currency, where the
	 * commas it produces are then swapped for spaces.
	 */
	private static final String DECIMAL_FORMAT = "#,##0.00";
	/**
	 * Messages for the exceptions raised below; the outer catch in write hands them on as the text
	 * of the row's error.
	 */
	private static final String PROVISIONAL_OFFER_PROCESS_NOT_OPENED = "Provisional Offer Process is not started";
	private static final String CANT_SEND_PROVISIONAL_OFFER_LETTER_DOCUMENT_NOT_MAPPED = "Provisional Offer Letter Document is not mapped";
	private static final String ADMISSION_OFFER_PROCESS_NOT_OPENED = "Admission Offer Process is not started";
	private static final String cant_send_offer_letter_document_not_mapped = "You have not mapped offer letter with applicant's program batch seat type. Please configure";

	@Override
	public void write(List<? extends ApplicationDetailsWithProgramModel> applicationProgramDetailList) throws Exception {
		// Map for application program model
		Set<Long> applicationProgramIds = new HashSet<>();
		Map<Long, ApplicationDetailsWithProgramModel> applicationProgramsMap = new HashMap<>();
		if (CollectionUtils.isNotEmpty(applicationProgramDetailList)) {
			for (ApplicationDetailsWithProgramModel applicationDetailsWithProgramModel : applicationProgramDetailList) {
				// Rows without an id or a target status are skipped silently; a repeated id
				// overwrites the earlier row in the map, so only the last one is applied.
				if (applicationDetailsWithProgramModel.getId() != null && applicationDetailsWithProgramModel.getUpdatedStatus() != null) {
					applicationProgramIds.add(applicationDetailsWithProgramModel.getId());
					applicationProgramsMap.put(applicationDetailsWithProgramModel.getId(), applicationDetailsWithProgramModel);
				}
			}
		}

		// A chunk that is empty or fully skipped makes no service calls at all.
		if (!applicationProgramsMap.isEmpty()) {
			// Starts empty and is handed to findByApplicationProgramIds; whatever it holds after
			// that call is the key set for the selection process, fee and template lookups that
			// follow, so that call has to come first.
			Set<Long> programBatchSeatConfigIds = new HashSet<>();
			// Stays null here, so the helper fetches the templates itself for each issued letter;
			// the map it fetches does not come back to this variable.
			Map<Long, DocumentTemplateConf> docMap = null;
			Map<Long, ApplicationProgram> applicationProgramMap = applicationProgramService.findByApplicationProgramIds(applicationProgramIds, programBatchSeatConfigIds);
			// Likewise filled by the selection process lookup and then used as the key set for the
			// admission configurations.
			Set<Long> programSelectionProcessIds = new HashSet<>();
			Map<Long, ProgramSelectionProcess> selectionProcessMap = programSelectionProcessService.findByProgramBatchSeatConfigurationIds(new ArrayList<>(programBatchSeatConfigIds),
					programSelectionProcessIds);
			Map<Long, ProgramSelectionProcesAdmissionConfiguration> admissionConfigurationMap = programSelectionProcesAdmissionConfigurationService
					.findByProgramSelectionProcessIds(programSelectionProcessIds);
			// Fees for the "Admission commitment" stage, keyed by seat configuration id; read only
			// on the full offer letter path.
			Map<Long, WSApplicationPortalFee> wsApplicationPortalFeeMap = feePlanService.findAmountByPBSTAndStageByIds(programBatchSeatConfigIds, "Admission commitment");

			// Iteration follows HashMap order, not the order of rows in the file. A target status
			// other than the four handled below leaves the program untouched.
			for (Map.Entry<Long, ApplicationDetailsWithProgramModel> entry : applicationProgramsMap.entrySet()) {
				try {
					// Both rejection branches match apart from the status they set: save, fire the
					// declined event with the program id, then send tracking notifications. A row
					// whose id found no program does nothing.
					if (entry.getValue().getUpdatedStatus().equals(ApplicationProgramStatus.PROVISIONAL_OFFER_REJECTED)) {

						if (applicationProgramMap.containsKey(entry.getKey())) {
							ApplicationProgram applicationProgram = applicationProgramMap.get(entry.getKey());
							applicationProgram.setCurrentStatus(ApplicationProgramStatus.PROVISIONAL_OFFER_REJECTED);
							applicationProgramService.update(applicationProgram);
							Object[] contextData = new Object[] { applicationProgram.getId() };
							// fires OFFER_LETTER_DECLINED event
							userTriggerEventProcessorService.processEvent("OFFER_LETTER_DECLINED", contextData);
							applicationProgramService.sendPostSelectionTrackingNotifications(applicationProgram);
						}

					} else if (entry.getValue().getUpdatedStatus().equals(ApplicationProgramStatus.OFFER_LETTER_REJECTED)) {

						if (applicationProgramMap.containsKey(entry.getKey())) {
							ApplicationProgram applicationProgram = applicationProgramMap.get(entry.getKey());
							applicationProgram.setCurrentStatus(ApplicationProgramStatus.OFFER_LETTER_REJECTED);
							applicationProgramService.update(applicationProgram);
							Object[] contextData = new Object[] { applicationProgram.getId() };
							// fires OFFER_LETTER_DECLINED event
							userTriggerEventProcessorService.processEvent("OFFER_LETTER_DECLINED", contextData);
							applicationProgramService.sendPostSelectionTrackingNotifications(applicationProgram);
						}

					} else if (entry.getValue().getUpdatedStatus().equals(ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED)) {
						
						if (applicationProgramMap.containsKey(entry.getKey())) {
							ApplicationProgram applicationProgram = applicationProgramMap.get(entry.getKey());
							// Either the selection process or its admission configuration may be
							// absent, which skips the window check below.
							ProgramSelectionProcess programSelectionProcess = selectionProcessMap.get(applicationProgram.getProgramBatchSeatConfiguration().getId());
							ProgramSelectionProcesAdmissionConfiguration admissionConfiguration = programSelectionProcess != null ? admissionConfigurationMap.get(programSelectionProcess.getId()) : null;

							// The window check applies only when provisional offers are switched
							// on for the process.
							if (admissionConfiguration != null && Boolean.TRUE.equals(admissionConfiguration.getWhetherProvisionalOfferApplicable())) {
								// Dates are compared as zero-padded year/month/day strings, whose
								// text order matches calendar order at day level, so a window that
								// starts or ends today still counts as open. A missing start or
								// end date makes format throw, which the outer catch reports.
								DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
								String currentDate = dateFormat.format(new Date());
								Date startDate = admissionConfiguration.getProAdmissionOfferStartDate();
								Date endDate = admissionConfiguration.getProAdmissionOfferEndDate();
								String startDateFormatted = dateFormat.format(startDate);
								String endDateFormatted = dateFormat.format(endDate);
								if ((startDateFormatted.compareTo(currentDate) > 0) || endDateFormatted.compareTo(currentDate) < 0) {
									throw new Exception(PROVISIONAL_OFFER_PROCESS_NOT_OPENED);
								}
							}

							// Anything failing in these three calls, the email included, is
							// reported with the document-not-mapped message and the original cause
							// is dropped.
							try {
								updateApplicationProgramDetailsForOfferLetterIssued(docMap, applicationProgram, programSelectionProcess, "PROVISIONAL_OFFER_LETTER", programBatchSeatConfigIds);
								// Provisional letters always quote a zero amount.
								applicationProgramService.issueProvisionalOfferLetterByEmail(applicationProgram, "0.00");
								applicationProgramService.processOfferBasedDocuments(applicationProgram);
							} catch (Exception e) {
								throw new Exception(CANT_SEND_PROVISIONAL_OFFER_LETTER_DOCUMENT_NOT_MAPPED);
							}
						}
					} else if (entry.getValue().getUpdatedStatus().equals(ApplicationProgramStatus.OFFER_LETTER_ISSUED)) {
						
						if (applicationProgramMap.containsKey(entry.getKey())) {
							ApplicationProgram applicationProgram = applicationProgramMap.get(entry.getKey());
							ProgramSelectionProcess programSelectionProcess = selectionProcessMap.get(applicationProgram.getProgramBatchSeatConfiguration().getId());
							ProgramSelectionProcesAdmissionConfiguration admissionConfiguration = programSelectionProcess != null ? admissionConfigurationMap.get(programSelectionProcess.getId()) : null;

							// Checked only when a selection process was found; a closed admission
							// offer stops the row before anything is saved.
							if (programSelectionProcess != null && !programSelectionProcess.getAdmissionOfferStatus()) {
								throw new Exception(ADMISSION_OFFER_PROCESS_NOT_OPENED);
							}

							// With offer letters switched on, the program is updated, priced and
							// emailed; when they are off or no configuration exists, only the
							// status, issue date and detail record are saved and no email is sent.
							if (admissionConfiguration != null && Boolean.TRUE.equals(admissionConfiguration.getWhetherofferLetterApplicable())) {
								try {
									updateApplicationProgramDetailsForOfferLetterIssued(docMap, applicationProgram, programSelectionProcess, "OFFER_LETTER", programBatchSeatConfigIds);
									String amount = offerLetterAdmissionCommitmentFees(wsApplicationPortalFeeMap, applicationProgram);
									// Null means no commitment fee exists for the seat
									// configuration, so the letter quotes zero.
									if (amount != null) {
										applicationProgramService.issueOfferLetterByEmail(applicationProgram, amount);
									} else {
										applicationProgramService.issueOfferLetterByEmail(applicationProgram, "0.00");
									}
									applicationProgramService.processOfferBasedDocuments(applicationProgram);
								} catch (Exception e) {
									throw new Exception(cant_send_offer_letter_document_not_mapped);
								}
							} else {
								// Outside the inner try, so a failure here reaches the outer catch
								// with its own message.
								updateApplicationProgramDetailsForOfferLetterIssued(docMap, applicationProgram, programSelectionProcess, "OFFER_LETTER", programBatchSeatConfigIds);
							}
						}
					}
				} catch (Exception ex) {
					// Falls back to an empty message when the exception has none, so the error
					// still carries the row number.
					String message = "";
					if (StringUtils.isNotEmpty(ex.getMessage())) {
						message = ex.getMessage();
					}
					throwBindException("Error in Line Number:" + entry.getValue().getRowNumber(), message);
				}
			}
		}
	}

	/**
	 * Any type other than "OFFER_LETTER" is treated as provisional. Status and issue date (now)
	 * are saved before the detail record is created, and that record gets the stage name plus the
	 * template mapped to the program's seat configuration, which is null when none is mapped.
	 */
	private void updateApplicationProgramDetailsForOfferLetterIssued(Map<Long, DocumentTemplateConf> docMap, ApplicationProgram applicationProgram, ProgramSelectionProcess programSelectionProcess,
			String offerLetterType, Set<Long> programBatchSeatConfigIds) {
		String offerLetterStage = "";
		String documentType = "";

		if (offerLetterType.equals("OFFER_LETTER")) {
			applicationProgram.setCurrentStatus(ApplicationProgramStatus.OFFER_LETTER_ISSUED);
			offerLetterStage = "ADMISSION";
			documentType = "OFFER_LETTER";
		} else {
			applicationProgram.setCurrentStatus(ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED);
			offerLetterStage = "PROVISIONAL";
			documentType = "PROVISIONAL_OFFER_LETTER";
		}

		// Reassigning the parameter stays local; the caller's map remains null, so this lookup
		// runs on every call.
		if (docMap == null) {
			docMap = documentTemplateConfService.findDocumentTemplateConfByOwnerIds(documentType, programBatchSeatConfigIds, DocumentTypeConfigLevelEnum.PROGRAM_BATCH_SEAT_TYPE_LEVEL.toString());
		}
		DocumentTemplateConf documentTemplateConf = docMap.get(applicationProgram.getProgramBatchSeatConfiguration().getId());
		applicationProgram.setOfferLetterIssueDate(new Date());
		applicationProgramService.update(applicationProgram);
		applicationProgramDetailService.createFromApplicationProgramUpdated(applicationProgram, offerLetterStage, null, programSelectionProcess,
				docMap.get(applicationProgram.getProgramBatchSeatConfiguration().getId()));
	}

	/**
	 * Returns null when no fee exists for the program's seat configuration, otherwise the currency
	 * value, a space and the amount less any discount. For "R" (any case) the amount goes through
	 * DECIMAL_FORMAT and commas become spaces: amount 12500.0 with discount 500.0 gives
	 * "12,000.00" in a comma-grouping locale, then "R 12 000.00". Other currencies print the raw
	 * double, as in "X 12000.0".
	 */
	private String offerLetterAdmissionCommitmentFees(Map<Long, WSApplicationPortalFee> wsApplicationPortalFeeMap, ApplicationProgram applicationProgram) {
		WSApplicationPortalFee wsApplicationPortalFee = wsApplicationPortalFeeMap.get(applicationProgram.getProgramBatchSeatConfiguration().getId());
		String amount = null;
		if (wsApplicationPortalFee != null) {
			if (wsApplicationPortalFee.getDiscountValue() != null) {
				Double amt = wsApplicationPortalFee.getAmount() - wsApplicationPortalFee.getDiscountValue();
				if (wsApplicationPortalFee.getCurrencyValue().equalsIgnoreCase("R")) {
					String amtFormat = new DecimalFormat(DECIMAL_FORMAT).format(amt).replace(",", " ");
					amount = wsApplicationPortalFee.getCurrencyValue() + " " + amtFormat;
				} else {
					amount = wsApplicationPortalFee.getCurrencyValue() + " " + (wsApplicationPortalFee.getAmount() - wsApplicationPortalFee.getDiscountValue());
				}
			} else {
				if (wsApplicationPortalFee.getCurrencyValue().equalsIgnoreCase("R")) {
					amount = wsApplicationPortalFee.getCurrencyValue() + " " + new DecimalFormat(DECIMAL_FORMAT).format(wsApplicationPortalFee.getAmount()).replace(",", " ");
				} else {
					amount = wsApplicationPortalFee.getCurrencyValue() + " " + wsApplicationPortalFee.getAmount();
				}
			}
		}
		return amount;
	}
}
