package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEnquiryReport;
import in.oblaro.academia.server.dao.ApplicantExtraCurricularActivityDAO;
import in.oblaro.academia.server.dao.ApplicationAdmissionDetailDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationOtherCoursesDAO;
import in.oblaro.academia.server.dao.ApplicationProgramDAO;
import in.oblaro.academia.server.dao.ApplicationReferenceDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.ApplicantExtraCurricularActivity;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationOtherCourses;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationReference;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.ApplicantAdmissionModel;
import in.oblaro.academia.server.model.ApplicantMidTermAdmissionModel;
import in.oblaro.academia.server.model.ApplicantReferencesModel;
import in.oblaro.academia.server.model.ApplicationDetailModel;
import in.oblaro.academia.server.model.ExtracurricularActivityModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.ReceiptDetailsModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ApplicationService;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean named "applicationService". Configuration lookups and the enquiry summary
 * reports go through applicationDAO.
 */
@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

	private static final Logger logger = LogManager.getLogger(ApplicationServiceImpl.class);

	@Autowired
	@Qualifier("applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;

	@Autowired
	protected ReportTemplateServiceImpl reportTemplateService;

	@Autowired
	protected ApplicantExtraCurricularActivityDAO extraCurricularActivityDAO;

	@Autowired
	@Qualifier("applicationProgramDAO")
	@Lazy
	protected ApplicationProgramDAO applicationProgramDAO;

	@Autowired
	protected ApplicationReferenceDAO applicationReferenceDAO;

	@Autowired
	@Lazy
	protected ApplicationAdmissionDetailDAO applicationAdmissionDetailDAO;

	@Autowired
	protected ApplicationOtherCoursesDAO applicationOtherCoursesDAO;

	@Autowired
	protected FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;


	/**
	 * Turns the person's extracurricular records into report rows, one per record, in the order
	 * the DAO returns them.
	 */
	private List<ExtracurricularActivityModel> findExtracurricularActivity(Long applicantPersonId) {
		List<ApplicantExtraCurricularActivity> extracurricularActivitys = extraCurricularActivityDAO.findByApplicantPersonId(applicantPersonId, null);
		List<ExtracurricularActivityModel> eam = new ArrayList<>();
		for (ApplicantExtraCurricularActivity extracurricularActivity : extracurricularActivitys) {
			ExtracurricularActivityModel extracurricularActivityModel = new ExtracurricularActivityModel();
			// A free-text event name takes priority. The linked event is read only when the free
			// text is null or empty.
			if(!StringUtils.isEmpty(extracurricularActivity.getOtherEvent())) {
				extracurricularActivityModel.setEventName(extracurricularActivity.getOtherEvent());
			}else {
				extracurricularActivityModel.setEventName(extracurricularActivity.getEventId().getEventName());
			}
			extracurricularActivityModel.setActivityName(extracurricularActivity.getActivityName());
			extracurricularActivityModel.setConductedByOrg(extracurricularActivity.getOrganization());
			extracurricularActivityModel.setAwardReceived(extracurricularActivity.getPerformance());
			extracurricularActivityModel.setAwardDate(extracurricularActivity.getAwardDate());
			extracurricularActivityModel.setEventActivityType(extracurricularActivity.getActivityType().getValue());
			extracurricularActivityModel.setRemark(extracurricularActivity.getRemarks());
			// A true current-organisation flag means the event happened after joining. Otherwise
			// it is reported as before joining.
			if(extracurricularActivity.getIsCurrentOrganization()) {
				extracurricularActivityModel.setEventHeld("After Joining");
			}else {
				extracurricularActivityModel.setEventHeld("Before Joining");
			}
			eam.add(extracurricularActivityModel);
		}
		return eam;
	}

	/**
	 * One row per program on the application. The application-level status and creation date
	 * repeat on every row.
	 */
	private List<ApplicationDetailModel> findApplicationDetails(Long applicationID) {
		List<ApplicationDetailModel> adm = new ArrayList<>();
		List<ApplicationProgram> applicationPrograms =  applicationProgramDAO.findByApplicationID(applicationID);
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			ApplicationDetailModel applicationDetailModel = new ApplicationDetailModel();
			applicationDetailModel.setAcademy(applicationProgram.getAcademyLocation().getAcademyName());
			applicationDetailModel.setAcademyLocation(applicationProgram.getAcademyLocation().getAcademyLocationName());
			applicationDetailModel.setBatch(applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchName());
			applicationDetailModel.setApplicationStatus(applicationProgram.getApplication().getCurrentStatus().getCodeValue());
			applicationDetailModel.setApplicationDate(applicationProgram.getApplication().getApplicationCreatedOn());
			applicationDetailModel.setProgramStatus(applicationProgram.getCurrentStatus().getCodeValue());
			// Distance, seat type and mode of delivery are optional. When absent, the field is
			// left unset rather than filled with a placeholder.
			if(applicationProgram.getDistancetoTravel() != null) {
				applicationDetailModel.setDistanceToTravel(applicationProgram.getDistancetoTravel().toString());
			}
			if(applicationProgram.getWhetherHostelApplicable()) {
				applicationDetailModel.setHostel("Yes");
			}else {
				applicationDetailModel.setHostel("No");
			}
			applicationDetailModel.setProgram(applicationProgram.getProgram().getProgramName());
			if(applicationProgram.getProgramBatchSeatConfiguration().getSeatType() != null) {
				applicationDetailModel.setSeatType(applicationProgram.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
			}
			if(applicationProgram.getWhetherTransportApplicable()) {
				applicationDetailModel.setTransport("Yes");
			}else {
				applicationDetailModel.setTransport("No");
			}
			// A batch not flagged part time is reported as full time.
			if(!applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime()) {
				applicationDetailModel.setRegistrationType("Full Time");
			}else {
				applicationDetailModel.setRegistrationType("Part Time");
			}
			if(applicationProgram.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery() != null) {
				applicationDetailModel.setModeOfDelivery(applicationProgram.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery().getValue());
			}
			adm.add(applicationDetailModel);
		}
		return adm;
	}

	private List<ApplicantReferencesModel> findApplicantReferences(Long applicationID) {
		List<ApplicantReferencesModel> arm = new ArrayList<>();
		List<ApplicationReference> applicationReferences = applicationReferenceDAO.findByCriteria(null,null,applicationID);
		for (ApplicationReference applicationReference : applicationReferences) {
			ApplicantReferencesModel applicantReferencesModel = new ApplicantReferencesModel();
			applicantReferencesModel.setContactNo(applicationReference.getContactNo());
			applicantReferencesModel.setDesignation(applicationReference.getDesignation());
			applicantReferencesModel.setReferenceName(applicationReference.getReferenceName());
			arm.add(applicantReferencesModel);
		}
		return arm;
	}

	/**
	 * One row per admission detail recorded for the application.
	 */
	private List<ApplicantAdmissionModel> findAdmissionDetail(Long applicationID) {
		List<ApplicantAdmissionModel> arm = new ArrayList<>();
		List<ApplicationAdmissionDetail> applicationAdmissionDetails = applicationAdmissionDetailDAO.findByApplicationId(applicationID,null);
		for (ApplicationAdmissionDetail applicationAdmissionDetail : applicationAdmissionDetails) {
			ApplicantAdmissionModel applicantAdmissionModel = new ApplicantAdmissionModel();
			applicantAdmissionModel.setAcademyLocation(applicationAdmissionDetail.getAcademyLocation().getAcademyLocationName());
			applicantAdmissionModel.setProgram(applicationAdmissionDetail.getApplicationProgram().getProgram().getProgramName());
			applicantAdmissionModel.setBatch(applicationAdmissionDetail.getProgramBatchSeatConfiguration().getBatch().getBatchName());
			applicantAdmissionModel.setPeriod(applicationAdmissionDetail.getProgramBatchPeriodConfiguration().getProgramPeriodName());
			applicantAdmissionModel.setSeatType(applicationAdmissionDetail.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
			applicantAdmissionModel.setAdmissionType(applicationAdmissionDetail.getAdmissionType().getCodeValue());
			applicantAdmissionModel.setAdmissionStatus(applicationAdmissionDetail.getStatus().getCodeValue());
			arm.add(applicantAdmissionModel);
		}
		return arm;
	}

	/**
	 * One row per other course recorded against the application.
	 */
	private List<ApplicantMidTermAdmissionModel> findMidTermAdmission(Long applicationID) {
		List<ApplicantMidTermAdmissionModel> arm = new ArrayList<>();
		List<ApplicationOtherCourses> admissionProgramCourses = applicationOtherCoursesDAO.findByApplicationId(applicationID);
		for (ApplicationOtherCourses admissionProgramCourse : admissionProgramCourses) {
			ApplicantMidTermAdmissionModel applicantAdmissionModel = new ApplicantMidTermAdmissionModel();
			applicantAdmissionModel.setCourseName(admissionProgramCourse.getCourseName());
			applicantAdmissionModel.setDescription(admissionProgramCourse.getDescription());
			applicantAdmissionModel.setMarks(admissionProgramCourse.getMarks());
			applicantAdmissionModel.setGrade(admissionProgramCourse.getGrade());
			arm.add(applicantAdmissionModel);
		}
		return arm;
	}

	/**
	 * Builds one row per receipt of the application and stamps every row with the same grand
	 * total. An application with no receipts skips all three loops and yields an empty list.
	 */
	private List<ReceiptDetailsModel> findReceiptDetailsOfApplicant(Long applicationId) {
		List<ReceiptDetailsModel> receiptDetailsModelsList = new ArrayList<ReceiptDetailsModel>(0);
		List<ReceiptHeader> receiptHeaders = feeAdjustmentMasterDAO.findReceiptForApplications(applicationId);

		Double allReceiptAmountForStudent = 0d;
		for (ReceiptHeader receiptHeader : receiptHeaders) {
			ReceiptDetailsModel model = new ReceiptDetailsModel();
			model.setReceiptDate(receiptHeader.getTransactionDate());
			model.setReceiptNumber(receiptHeader.getReceiptNo());
			model.setReceiptAmount(receiptHeader.getAmount());

			// intValue truncates toward zero, so a header amount of 1500.75 is shown as the
			// currency code followed by 1500.
			Integer amount = receiptHeader.getAmount().intValue();
			model.setCurrencyAmount(receiptHeader.getCurrency().getCurrencyCode()+amount.toString());

			model.setStatus(receiptHeader.getStatus());
			model.setReceiptType(receiptHeader.getReceiptType());
			model.setPaymentModeName(receiptHeader.getVoucherMode().getCodeValue());
			model.setCurrency(receiptHeader.getCurrency().getCurrencyCode());

			// Instrument values replace the header amount and amount text set above. Each pass
			// overwrites the same fields, so with several instruments the row keeps whichever one
			// the set yields last. With no instruments the header values stay.
			Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
			for (ReceiptPaymentInstrument rpi : receiptPaymentInstruments) {
				model.setInstrumentNo(rpi.getInstrumentNo());
				model.setInstrumentDate(rpi.getInstrumentDate());
				model.setReceiptAmount(rpi.getAmount());
				// Unlike the header text above, the instrument amount is not truncated, so 1500.75
				// stays 1500.75 in this text.
				model.setCurrencyAmount(receiptHeader.getCurrency().getCurrencyCode()+rpi.getAmount().toString());
			}
			receiptDetailsModelsList.add(model);

		}
		// The total is summed only after every row is built, so it adds the instrument amount
		// wherever one replaced the header amount. Example: rows of 1500.75 and 2000.5 give
		// 3501.25.
		for (ReceiptDetailsModel rdm : receiptDetailsModelsList) {
			allReceiptAmountForStudent+=rdm.getReceiptAmount();
		}

		// Every row gets the same total, prefixed with that row's own currency code.
		for (ReceiptDetailsModel rdm : receiptDetailsModelsList) {
			rdm.setAllReceiptAmountForStudent(allReceiptAmountForStudent);
			// The total text is truncated like the header text: 3501.25 becomes the currency code
			// followed by 3501.
			Integer amount = allReceiptAmountForStudent.intValue();
			rdm.setTotalCurrencyAmount(rdm.getCurrency()+amount.toString());
		}

		return receiptDetailsModelsList;
	}

	/**
	 * The read-only lookups below join the caller's transaction if one is open, otherwise start
	 * one, and pass straight through to the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramSelectionProcess> checkPBSConfigure(List<Long> pbsIds) {
		return applicationDAO.checkPBSConfigure(pbsIds);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchSeatModel> findConfigureProgram(Long academyLocationId,Long programGroupId) {
		return applicationDAO.findConfigureProgram(academyLocationId,programGroupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchSeatModel> findConfigureBatch(Long programId,Long setupId, Long modeOfDeliveryId, Boolean registrationTypeEnum, Long intakeYearId,Boolean isFormSaleOrSubmission) {
		return applicationDAO.findConfigureBatch(programId,setupId,modeOfDeliveryId,registrationTypeEnum,intakeYearId,isFormSaleOrSubmission);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchSeatModel> findConfigureBatches(Long programId,Long setupId, Long modeOfDeliveryId, Boolean registrationTypeEnum, Long intakeYearId,Boolean isFormSaleOrSubmission) {
		return applicationDAO.findConfigureBatches(programId,setupId,modeOfDeliveryId,registrationTypeEnum,intakeYearId,isFormSaleOrSubmission);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchSeatModel> findConfigureBatchList(List<Long> program,Long setupId, Long modeOfDeliveryId, Boolean registrationTypeEnum, Long intakeYearId,Boolean isFormSaleOrSubmission,String query) {
		return applicationDAO.findConfigureBatchList(program,setupId,modeOfDeliveryId,registrationTypeEnum,intakeYearId,isFormSaleOrSubmission,query);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchSeatModel> findConfigureSeat(Long batchId,Long setupId,Boolean isFormSaleOrSubmission) {
		return applicationDAO.findConfigureSeat(batchId,setupId,isFormSaleOrSubmission);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchSeatModel> findConfigureSeatList(List<Long> batch, Long setupId,Boolean isFormSaleOrSubmission) {
		return applicationDAO.findConfigureSeatList(batch,setupId,isFormSaleOrSubmission);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchSeatModel> findConfigureProgramGroup(Long academyLocationId) {
		// Uses the DAO's loader query for program groups.
		return applicationDAO.findConfigureProgramGroupForLoader(academyLocationId);
	}

    /**
     * Unlike the lookups above, this runs in a read-write transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<WSEnquiryReport> findEnquirySummary(String academyLocationIds, Long intakeYearId,Long programGroupId, Long programCategoryId, Date startDate, Date endDate, String seatTypeIds) {
        return applicationDAO.findEnquirySummaryReport(academyLocationIds, intakeYearId,programGroupId,  programCategoryId, startDate, endDate, seatTypeIds);
    }

    /**
     * Runs the same summary query as findEnquirySummary, with filters taken from the report
     * parameters. A missing or empty parameter, or an absent parameter map, leaves that filter
     * null.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public byte[] exportXLApplicationSummaryReport(ExportDocumentData exportDocumentData) {
        Long intakeYearId = null;
        Long programGroupId = null;
        Long programCategoryId = null;
        Date startDate = null;
        Date endDate = null;
        String academyLocationIds = null;
        String seatTypeIds = null;
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            // The value is compared with "" as an object, so only an empty string counts as blank.
            // Any other value is converted with toString.
            if (exportDocumentData.getReportParams().get("academyLocationIds") != null
                    && !exportDocumentData.getReportParams().get("academyLocationIds").equals("")) {
                academyLocationIds = exportDocumentData.getReportParams().get("academyLocationIds").toString();
            }
            if (exportDocumentData.getReportParams().get("intakeYearId") != null
                    && !exportDocumentData.getReportParams().get("intakeYearId").equals("")) {
                // A non-numeric id makes Long.parseLong throw NumberFormatException, which is not
                // caught here and ends the export.
                intakeYearId = Long.parseLong(exportDocumentData.getReportParams().get("intakeYearId").toString());
            }
            if (exportDocumentData.getReportParams().get("programGroupId") != null
                    && !exportDocumentData.getReportParams().get("programGroupId").equals("")) {
                programGroupId = Long.parseLong(exportDocumentData.getReportParams().get("programGroupId").toString());
            }
            if (exportDocumentData.getReportParams().get("programCategoryId") != null
                    && !exportDocumentData.getReportParams().get("programCategoryId").equals("")) {
                programCategoryId = Long.parseLong(exportDocumentData.getReportParams().get("programCategoryId").toString());
            }
            if (exportDocumentData.getReportParams().get("fromDate") != null && !exportDocumentData.getReportParams().get("fromDate").equals("")) {
                try {
                    // A date that does not parse is logged and left null, so the report runs
                    // without that bound instead of failing.
                    startDate = DateDeserializer.SQL_FORMAT.parse(exportDocumentData.getReportParams().get("fromDate").toString());
                } catch (ParseException e) {
                    logger.error("export XL Application Summary Report", e);
                }
            }
            if (exportDocumentData.getReportParams().get("toDate") != null && !exportDocumentData.getReportParams().get("toDate").equals("")) {
                try {
                    endDate = DateDeserializer.SQL_FORMAT.parse(exportDocumentData.getReportParams().get("toDate").toString());
                } catch (ParseException e) {
                    logger.error("export XL Application Summary Report", e);
                }
            }

        }
        List<WSEnquiryReport> admissionSummaryList = applicationDAO.findEnquirySummaryReport(academyLocationIds,intakeYearId,programGroupId,programCategoryId,startDate,endDate,seatTypeIds);
        return reportTemplateService.generateXcelReport(exportDocumentData, admissionSummaryList, null);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public byte[] exportPDFApplicationSummaryReport(ExportDocumentData exportDocumentData) {
        Long intakeYearId = null;
        Long programGroupId = null;
        Long programCategoryId = null;
        Date startDate = null;
        Date endDate = null;
        String academyLocationIds = null;
        String seatTypeIds = null;
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            if (exportDocumentData.getReportParams().get("academyLocationIds") != null
                    && !exportDocumentData.getReportParams().get("academyLocationIds").equals("")) {
                academyLocationIds = exportDocumentData.getReportParams().get("academyLocationIds").toString();
            }
            if (exportDocumentData.getReportParams().get("intakeYearId") != null
                    && !exportDocumentData.getReportParams().get("intakeYearId").equals("")) {
                intakeYearId = Long.parseLong(exportDocumentData.getReportParams().get("intakeYearId").toString());
            }
            if (exportDocumentData.getReportParams().get("programGroupId") != null
                    && !exportDocumentData.getReportParams().get("programGroupId").equals("")) {
                programGroupId = Long.parseLong(exportDocumentData.getReportParams().get("programGroupId").toString());
            }
            if (exportDocumentData.getReportParams().get("programCategoryId") != null
                    && !exportDocumentData.getReportParams().get("programCategoryId").equals("")) {
                programCategoryId = Long.parseLong(exportDocumentData.getReportParams().get("programCategoryId").toString());
            }
            if (exportDocumentData.getReportParams().get("fromDate") != null && !exportDocumentData.getReportParams().get("fromDate").equals("")) {
                try {
                    startDate = DateDeserializer.SQL_FORMAT.parse(exportDocumentData.getReportParams().get("fromDate").toString());
                } catch (ParseException e) {
                    logger.error("export PDF Application Summary Report", e);
                }
            }
            if (exportDocumentData.getReportParams().get("toDate") != null && !exportDocumentData.getReportParams().get("toDate").equals("")) {
                try {
                    endDate = DateDeserializer.SQL_FORMAT.parse(exportDocumentData.getReportParams().get("toDate").toString());
                } catch (ParseException e) {
                    logger.error("export PDF Application Summary Report", e);
                }
            }
        }

        List<WSEnquiryReport> admissionSummaryList = applicationDAO.findEnquirySummaryReport(academyLocationIds, intakeYearId, programGroupId, programCategoryId, startDate, endDate, seatTypeIds);

        List<SubReport> listForCommonReport = new ArrayList<SubReport>();
        SubReport subReport = new SubReport();
        // The rows are copied into a List<Object> so they can go where a List<Object> is expected.
        // A List<WSEnquiryReport> cannot be passed there directly. An empty result still yields
        // one sub-report holding an empty list.
        List<Object> temp = new ArrayList<Object>();
        temp.addAll(admissionSummaryList);
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);


        return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
    }



}
