package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.ApplicantAddressDAO;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDAO;
import in.oblaro.academia.server.dao.ApplicantEligibilityDetailDAO;
import in.oblaro.academia.server.dao.ApplicantExtraCurricularActivityDAO;
import in.oblaro.academia.server.dao.ApplicantHostelRequirementDAO;
import in.oblaro.academia.server.dao.ApplicantMedicalHistoryDAO;
import in.oblaro.academia.server.dao.ApplicantPersonDAO;
import in.oblaro.academia.server.dao.ApplicantPersonDisabilityDAO;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.dao.ApplicantVaccinationInfoDAO;
import in.oblaro.academia.server.dao.ApplicationAdmissionDetailDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationFormDAO;
import in.oblaro.academia.server.dao.ApplicationOtherCoursesDAO;
import in.oblaro.academia.server.dao.ApplicationOwnerDAO;
import in.oblaro.academia.server.dao.ApplicationProgramDAO;
import in.oblaro.academia.server.dao.ApplicationReferenceDAO;
import in.oblaro.academia.server.dao.ApplicationRequiredDocumentsDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CampaignSchoolDAO;
import in.oblaro.academia.server.dao.DeleteApplicationDAO;
import in.oblaro.academia.server.dao.DocumentStatusDAO;
import in.oblaro.academia.server.dao.DocumentTypeDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryPriorityDAO;
import in.oblaro.academia.server.dao.EnquirySourceDAO;
import in.oblaro.academia.server.dao.EnquiryStudentDetailsDAO;
import in.oblaro.academia.server.dao.ExternalUserAssociationDAO;
import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.FeePayerDetailDAO;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.IntakeYearDAO;
import in.oblaro.academia.server.dao.OnlinePaymentTransactionDetailsDAO;
import in.oblaro.academia.server.dao.PostSchoolStudiesSectionDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcessDocumentDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.SGAppointment;
import in.oblaro.academia.server.entity.customfields.SGAppointmentCustomData;
import in.oblaro.academia.server.exam.util.BothoPreEligibilityCriteria;
import in.oblaro.academia.server.exam.util.BuzzEligibilityCriteria;
import in.oblaro.academia.server.exam.util.UwcDynamicEligibilityCriteria;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AIMEnquireRequireDataHelper;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.ApplicantOtherInformationService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicantSubjectMarkInfoService;
import in.oblaro.academia.server.service.ApplicantWorkExperienceService;
import in.oblaro.academia.server.service.ApplicationFeeDetailsService;
import in.oblaro.academia.server.service.ApplicationFollowUpService;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationProgramApprovalService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationReferenceService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CampaignNewService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.DocumentTypeService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EnquiryExamDetailsService;
import in.oblaro.academia.server.service.EnquiryFollowUpService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.FeeStageMasterService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.IDTypeService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessDocumentService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.SGAppointmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UITranslationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Semaphore;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SearchApplicantRequest;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.EnquiryModeModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSApplicantSummary;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.EnquiryMultipleMode;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashSet;
import java.util.Objects;
import java.util.stream.Collectors;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import java.util.HashMap;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.util.DateUtil;
import java.io.File;
import java.util.Collections;
import in.oblaro.academia.common.model.SearchDocumentRequest;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.DocumentDetailModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.util.StringUtility;
import org.apache.commons.validator.routines.DoubleValidator;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonEducationInterventions;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.ApplicationFeePlanDetails;
import in.oblaro.academia.server.entity.ApplicationFollowUp;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.SGVisitorCategory;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.ApplicationCountModel;
import in.oblaro.academia.server.report.model.ApplicationCountDashletCriteria;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import in.oblaro.academia.server.entity.ApplicantMedicalHistory;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfo;
import in.oblaro.academia.server.model.MedicalDetailsModel;
import in.oblaro.academia.server.model.VacinationDetailsModel;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSEnquiryReport;
import in.oblaro.academia.server.entity.ApplicantExtraCurricularActivity;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationOtherCourses;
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
import java.text.ParseException;
import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.wsentity.WSApplicantSignUpModel;
import in.oblaro.academia.common.wsentity.WSApplicationPortal;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.model.ApplicantDetailsFormDataModel;
import in.oblaro.academia.server.model.FeePayerDetailsModel;
import in.oblaro.academia.server.model.FeePlanJasperReportModel;
import in.oblaro.academia.server.model.PaymentGatewayModel;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import org.apache.commons.io.FileUtils;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DeleteApplication;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.model.ApplicationStatusModel;
import in.oblaro.academia.server.model.CheckDuplicateApplicationModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpModel;
import in.oblaro.academia.common.wsentity.WSApplicantOtherInformation;
import in.oblaro.academia.common.wsentity.WSApplicantWorkExperience;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSCompetitiveExamDetail;
import in.oblaro.academia.common.wsentity.WSSignupNewResponseModel;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;
import in.oblaro.academia.server.entity.ApplicantWorkExperience;
import in.oblaro.academia.server.entity.ApplicationInformationSource;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.model.ApplicationCreationSourceModel;
import in.oblaro.academia.server.util.MappingUtil;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Calendar;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSApplicantPersonEducationInterventions;
import in.oblaro.academia.common.wsentity.WSFeePayerDetail;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.model.DuplicateApplicationCriteria;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSExtendedDocument;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.common.wsentity.WsApplicantDocumentStatus;
import in.oblaro.academia.server.entity.Document;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpIIITBModel;
import in.oblaro.academia.common.wsentity.WSApplicationReference;
import java.security.SecureRandom;
import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.model.ApplicationListMultiPleEnquiryModeCriteria;
import in.oblaro.academia.common.model.BuzzApiApplicationDetailModel;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationPaymentAPIIntegrationResponseModel;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.model.DTEFApplicationProgramReportModel;
import in.oblaro.academia.server.model.SignUpReportModel;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.common.model.BuzzDocumentDetailsModel;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSApplicantOnlinePortalModel;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationshipDetailModel;
import in.oblaro.academia.common.wsentity.WSApplicationEnquiryMultipleMode;
import in.oblaro.academia.common.wsentity.WSApplicationProgramDetails;
import in.oblaro.academia.common.wsentity.WSNewApplicantSignUpModel;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.customfields.ApplicantOtherInformationCustomData;
import in.oblaro.academia.server.model.ApplicationPrintProfileModel;
import in.oblaro.academia.server.model.ApplicationProfileProgramModel;
import in.oblaro.academia.server.model.EducationHistoryDetailModel;
import in.oblaro.academia.server.model.FindDuplicateApplicantModel;
import in.oblaro.academia.server.model.OtherQualificationModel;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.util.UUID;
import java.util.zip.ZipOutputStream;
import javax.ws.rs.core.Response;
import in.oblaro.academia.server.model.WorkExperienceModel;
import java.io.FileNotFoundException;
import java.time.Period;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import in.oblaro.academia.server.entity.ApplicationOwner;
import in.oblaro.academia.server.model.ApplicationOwnerModel;
import in.oblaro.academia.server.model.CalculateExamAggregateModel;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.io.IOUtils;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.wsentity.WSApplicantHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSApplicantOtherDocument;
import in.oblaro.academia.common.wsentity.aim.AIMAppCodeDateTimeStampModel;
import in.oblaro.academia.server.entity.UITranslation;
import in.oblaro.academia.server.model.ApplicationFollowUpReportModel;
import in.oblaro.messaging.model.PersonInfoMsgModel;
import org.springframework.util.ObjectUtils;
import in.oblaro.academia.common.wsentity.WSApplicantDocument;
import in.oblaro.academia.common.wsentity.WSApplicationDocResponse;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.BuzzApplicationDocumentModel;
import in.oblaro.academia.server.entity.PostSchoolStudiesSection;
import in.oblaro.academia.server.model.AcademicDetailModel;
import in.oblaro.academia.server.model.ApplicantNominationLoaderModel;
import in.oblaro.academia.server.model.EducationCertModel;
import in.oblaro.academia.server.model.SubjectMarkInfoModel;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import in.oblaro.academia.common.wsentity.AcademiaApplicationByIdResponse;
import in.oblaro.academia.common.wsentity.WSApplicationDtef;
import in.oblaro.academia.common.wsentity.WSApplicationIntake;
import in.oblaro.academia.common.wsentity.WSApplicantSignUpHarsonModel;
import in.oblaro.academia.common.wsentity.WSSignupHarsonResponseModel;
import in.oblaro.academia.common.wsentity.WSFreshsalesNewApplicationModel;
import io.netty.util.internal.StringUtil;
import in.oblaro.academia.common.wsentity.WSApplicationProgramWithdrawReasons;
import in.oblaro.academia.server.entity.ApplicationProgramWithdrawReasons;
import in.oblaro.academia.common.wsentity.aim.AIMOfferLetterModel;
import in.oblaro.academia.common.wsentity.aim.OfferLetterModel;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.AcademiaFreshsalesApplicationModel;
import in.oblaro.academia.server.model.ApplicationProjectionImpl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.server.entity.OnlinePaymentTransactionDetails;
import in.oblaro.academia.server.model.ApplicationDetailsWithProgramModel;
import in.oblaro.academia.server.model.ApplicationResponseModel;

/**
 * Spring service bean registered under the name "applicationService". Generic persistence goes
 * through GenericIDGenServiceImpl, which reaches the database via the DAO that getBaseDAO returns.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {
	/**
	 * Separate named logger so the eligibility job's progress and errors can be routed apart from
	 * the class logger.
	 */
	private static final Logger NSC_JOB_LOGGER = LogManager.getLogger("NSCJobLogger");
	
	protected static final String APPLICATION_FEE_PLAN_TYPE = "Application";
	protected static final String APPLICATION_SUBMISSION_FEE_PLAN_STAGE = "Application submission";
	protected static final String APPLICATION_FORM_SALE_FEE_PLAN_STAGE = "Application form sale";
	protected static final String APPLICATION_FORM_NOT_UNIQUE = "ApplicationForm_notunique";
	private static final String APPLICANT = "APPLICANT";
	protected static final String PROGRAM_ID = "programId";
	protected static final String BATCH_ID = "batchId";
	protected static final String SEAT_TYPE_ID="seatTypeId";
	protected static final String INTAKE_YEAR_ID="intakeYearId";
	protected static final String PROGRAM_GROUP_ID="programGroupId";
	protected static final String APPLICANT_NAME_ORID="applicantNameOrId";
	protected static final String ACADEMY_LOCATION_ID="academyLocationId";
	private static final String IMAGES = "images";
	private static final String JASPER_IMAGES = "jasperImages";
	private static final String APPLICATION_ID = "applicationId";
	// The key text is "applicantPersionId", spelled as it stands. Any lookup by this key must use
	// that exact spelling, not the constant's name.
	private static final String APPLICANT_PERSONID = "applicantPersionId";
    private static final String PERSON_LOGO_URL = "PERSON_LOGO_URL";
    private static final String CLOSED="Closed";
	private static final String ACADEMY_LOCATION_IDS="academyLocationIds";
	private static final String PROGRAM_CATEGORY_ID="programCategoryId";
	private static final String FROM_DATE="fromDate";
	private static final String TO_DATE="toDate";
	protected static final String PERSON="person_";
	protected static final String ICON= "_icon";
	protected static final String SUCCESS="SUCCESS";
	private static final String PAYMENT_NOT_SUCCESSFULL="Payment Not Successfull";
	protected static final String GENERAL="General";
	protected static final String INTERNATIONAL="International";
	private static final String APPLICANT_STRING = "applicant";
	private static final String SYSADMIN = "Sysadmin";
	private static final String APPLICATION_CODE = "applicationCode";
	private static final String ERROR_LOG="ErrorLog";
	
	protected static final String START_DATE = "startDate";
	protected static final String END_DATE = "endDate";
	protected static final String SEPERATOR = "_";
	protected static final String JSON_BOARD="BOARD";
	protected static final String JSON_AGG="AGG";	
	protected static final String JSON_EXAM="EXAM";
	protected static final String JSON_SUB="SUB";	
	protected static final String JSON_SUBS="SUBS";
	protected static final String JSON_HE="HE";
		
	
	protected static final String JSON_MAX="MAX";
	protected static final String JSON_MIN="MIN";
	protected static final String ELIGIBILITY_RECOMMENDATION = "Eligibility Recommendation";
	public final String recommandationName="Int Curr";
	private static final String MANDATORY = "MANDATORY";
	private Random random = new SecureRandom();
	/** The Constant logger. */
	private static final Logger logger = LogManager.getLogger(ApplicationServiceImpl.class);
	private static final String CONTACT_DISPOSITION = "Content-Disposition";
	private static final String ATTACHMENT_FILENAME ="attachment; filename=";
	
	/**
	 * Injected as a lazy proxy, so the DAO bean is resolved on first use rather than at startup.
	 */
	/**
	 * Injected as a lazy proxy, so the DAO bean is resolved on first use rather than when this
	 * service is built.
	 */
	/** The application DAO. */
	//region ApplicationServiceImpl.autowiredFields
	// With @Lazy, a proxy is injected and the real bean is only resolved on first use. Do not call
	// this DAO while the bean is still being constructed.
	@Autowired
	@Qualifier("applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;

	@Autowired
	private ApplicantPersonDAO applicantPersonDAO;
	
	@Autowired
	private ApplicantEligibilityDetailDAO applicantEligibilityDetailDAO;
	
	/** The application form service. */
	@Autowired
	private ApplicationFormService applicationFormService;

	@Autowired
	protected FeePlanService feePlanService;

	@Autowired
	private ApplicationFeeDetailsService applicationFeeDetailsService;
	
	@Autowired
	private EntitySequenceGenerator entitySequenceGenerator;
	
	@Autowired
	private ExternalUserDAO externalUserDAO;
	
	@Autowired
	private ExternalUserAssociationDAO externalUserAssociationDAO;
	
	@Autowired
	private ApplicantAddressDAO applicantAddressDAO;

	@Autowired
	protected AcademiaHelper academiaHelper;
	
	@Autowired
	private ReceiptHeaderService receiptHeaderService;
	
	@Autowired
	private ApplicantPersonRelationshipDAO applicantPersonRelationshipDAO;
	
	@Autowired
	private ExternalUserService externalUserService;
	
	@Autowired
	private ApplicationFormDAO applicationFormDAO;

	@Autowired
	protected ApplicationProgramService applicationProgramService;

	@Autowired
	protected ReportTemplateServiceImpl reportTemplateService;
	
	@Autowired
	private ApplicationProgramApprovalService applicationProgramApprovalService;
	
	@Autowired
	protected BillHeaderService billheaderService;
	
	@Autowired
	private FeeStageMasterService feestagemasterService;
	
	@Autowired
	private FeeStageHeadConfigurationService feestageheadConfigurationService;
	
	@Autowired
	protected ApplicantEducationHistoryService applicantEducationHistoryService;
	
	@Autowired
	protected EnquiryStudentDetailsService enquiryStudentDetailsService;
	
	@Autowired
	private EnquiryExamDetailsService enquiryExamDetailsService;
	
	@Autowired
	private ApplicantSubjectMarkInfoService applicantSubjectMarkInfoService;
	
	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;
	
	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;
	
	@Autowired
	private FeePayerDetailService feePayerDetailService;
	
	/** The application required docs DAO. */
	@Autowired
	protected ApplicationRequiredDocumentsDAO applicationRequiredDocumentsDAO;
	
	@Autowired
	protected ApplicantMedicalHistoryDAO applicantMedicalHistoryDAO;
	
	@Autowired
	protected ApplicantVaccinationInfoDAO applicantVaccinationInfoDAO;
	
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
	
	@Autowired
	private EnquiryDAO enquiryDAO;
	@Autowired
	private DocumentTypeDAO documentTypeDAO;
	@Autowired
	private ApplicationOwnerDAO applicationOwnerDAO;
	@Autowired
	private DocumentDAO documentDAO;
	// Unresolved @Value placeholders stop the application context from starting, so these
	// properties must be defined in every deployment.
	@Value("${document.constant.image.dir}")
	protected String imageDir;
	/** The temp dir. */
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	@Value("${buzz.applynowDb.payment.report.api}")
	private String buzzPaymentRportAPI;
	
	@Autowired
	private FileHandler fileHandler;
	
	@Autowired
 	private AcademyLocationDAO academyLocationDAO;
	
	@Autowired
	private FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;
	
	@Autowired
	protected ApplicantPersonService applicantPersonService;
	@Autowired
	private ApplicantHostelRequirementService applicantHostelRequirementService;
	
	@Autowired
	private DeleteApplicationDAO deleteApplicationDAO;
	
	@Autowired
	protected DozerBeanMapper mapper;
	
	@Autowired
	protected CompetitiveExamDetailService competitiveExamDetailService;
	
	@Autowired
	protected ApplicantAddressService applicantAddressService;
	
	@Autowired
	private ApplicantWorkExperienceService applicantWorkExperienceService;
	
	@Autowired
	protected ApplicantOtherInformationService otherInformationService;
	
	// Injected as int, so the property must hold a whole number or context startup fails.
	@Value("${compressedImageHeight}")
	private int compressedImageHeight;
	
	@Value("${compressedImageWidth}")
	private int compressedImageWidth;
	
	@Autowired
	protected BatchService batchService;
	
	@Autowired
	protected ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	
	@Autowired
	private CategoryInfoDAO categoryInfoDAO;
	
	@Autowired
	private ApplicantPersonDisabilityDAO applicantPersonDisabilityDAO;
	
	@Autowired
	protected ApplicationRequiredDocumentsService applicationRequiredDocumentService;
	
	@Autowired
	private DocumentService documentService;
	
	/** The base dir. */
	/**
	 * Root directory that stored document file names are resolved against.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	@Autowired
	private ApplicationFollowUpService applicationFollowUpService;
	
	@Autowired
	private EnquiryFollowUpService enquiryFollowUpService;
	
	@Autowired
	private SGAppointmentService sgAppointmentService;
	
	@Autowired
	private EnquiryPriorityDAO enquiryPriorityDAO;
	
	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;
	
	@Autowired
	private ApplicationReferenceService applicationReferenceService;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	
	@Autowired
	private IDTypeService  idTypeService;
	
	@Autowired
	private ProgramSelectionProcessDocumentService programSelectionProcessDocumentService;
	
	@Autowired
	private DocumentTypeService documentTypeService;
	
	@Autowired
	private GenderService genderService;
	@Autowired
	protected EnquirySourceService enquirySourceService;
	
	// The qualifier picks the bean named "feePayerDetailDAO" in case more than one
	// FeePayerDetailDAO bean exists.
	@Autowired
	@Qualifier("feePayerDetailDAO")
	private FeePayerDetailDAO feePayerDetailDAO;
	
	@Autowired
	protected ProgramSelectionProcessService programSelectionProcessService;
	
	
	/**
	 * This is the root directory for bulk profile prints. Each batch's files sit in a subfolder
	 * named by its random UUID.
	 */
	@Value("${document.constant.bulkProfilePrint.applicant}")
	protected String profilePrintLocation;
	
	@Autowired
	protected HardDeleteFilesService hardDeleteFilesService;
	
	@Autowired
	private ApplicantEducationHistoryDAO applicantEducationHistoryDAO;
	
	@Autowired
	private DropDownDAO dropDownDAO;
	
	@Autowired
	private DropDownService dropDownService;
	
	@Autowired
	private IntakeYearDAO intakeYearDAO;
	
	@Autowired
	private StudentService studentService;
	
	@Autowired
	private UITranslationService uiTranslationService;
	
	@Autowired
	private PostSchoolStudiesSectionDAO postSchoolStudiesSectionDAO;
	
	@Autowired
	private DocumentStatusService documentStatusService;
	
	@Autowired
	private EnquirySourceDAO enquirySourceDAO;
	
	@Autowired
	private CampaignSchoolDAO campaignSchoolDAO;
	
	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;
	
	@Autowired
	private ApplicantHostelRequirementDAO applicantHostelRequirementDAO;
	
	@Autowired
	private EnquiryStudentDetailsDAO enquiryStudentDetailsDAO;
	@Autowired
	private ProgramSelectionProcessDocumentDAO programSelectionProcessDocumentDAO;
	@Autowired
	private BillHeaderDAO billHeaderDAO;
	@Autowired
	private DocumentStatusDAO documentStatusDAO;
	
	@Autowired
	private  SystemMsgEventConfigService systemMsgEventConfigService;
	
	@Autowired
 	private UwcDynamicEligibilityCriteria uwcDynamicEligibilityCriteria;
	
	@Autowired
 	private BuzzEligibilityCriteria buzzEligibilityCriteria;
	
	@Autowired
 	private BothoPreEligibilityCriteria bothoPreEligibilityCriteria;
	
	@Autowired
	private  CampaignNewService campaignNewService;
	
	@Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;
	
	@Autowired
    private BillHeaderService billHeaderService;
	
	
	
	  private static final String INTEGRATION = "INTEGRATION";
		// SimpleDateFormat keeps mutable state while it parses and formats. Calls that share this
		// one instance must not run at the same time.
		SimpleDateFormat dateFormattest=new SimpleDateFormat("yyyy-MM-dd");
		   // This field is static, so its single permit is shared by every instance in the JVM.
		   // Whoever acquires it must release it on every path, including exceptions, or later
		   // acquirers block forever.
		   private static Semaphore semaphore = new Semaphore(1);
		   /**
		    * Named logger so de-duplication tracing for the Freshsales integration job is kept apart from
		    * other application logs.
		    */
		   /**
		    * This named logger keeps the integration job's messages apart from other logging.
		    */
		   private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");
		   //endregion
		   private static final Logger ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesAPIIntegrationJobLogger");
		   @Autowired
			private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;
		   
		   @Autowired
			private AcademyLocationService academyLocationService;
		   
		   @Autowired
			private AIMEnquireRequireDataHelper aIMEnquireRequireDataHelper;
		   
		   @Autowired
		   private ProgramDAO programDAO;
		   
		   @Autowired
		   private OnlinePaymentTransactionDetailsDAO onlinePaymentTransactionDetailsDAO;
		   
		   @Autowired
			private AdmissionEnquiryDetailsService admissionEnquiryService;
		   
		   @Autowired
			private ProgramService programService;
		   
	/**
	 * Seat configuration id picked inside the program loop of applicantSignupNewBuzz. It is read
	 * by the fee lookup and cleared at the end of that method, so a later call starts with no seat
	 * choice.
	 */
	// Written from inside the seat-configuration lambdas, so it holds the id of the last
	// configuration matched across all programs of the request. It is set back to null just before
	// the normal return.
	// Id of the program batch seat configuration chosen during signup
	// This is an instance field on a service bean, so any value written here is visible to every
	// caller of this bean.
	Long pbstId = null;
	
	// Package-private constructor, which Spring can still call reflectively when it creates the
	// bean.
	ApplicationServiceImpl() {}
		   
	@Override
	public GenericIDGenDAO<Application, Long> getBaseDAO() {
		return applicationDAO;
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(Application entity) throws ValidationException {
		// A location that was already set is never overwritten. The logged-in user's location is
		// only a default.
		if (entity.getIssuedFromAcademyLocation() == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			// With no logged-in location, the entity is saved with a null issuing location rather
			// than failing.
			if (academyLocationId!=null) {
				// Only the id is set on this AcademyLocation. It serves as a reference to an
				// existing row, and its other fields are not loaded or copied.
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(academyLocationId);
				entity.setIssuedFromAcademyLocation(academyLocation);
			}
		}
		//Need to clear SGAppointmentCustomData ids to create it as new instance.
		List<SGAppointment> sgAppointments = entity.getSgAppointment();
		// A null or empty appointment list is skipped, and so is a null or empty custom data set
		// on any appointment.
		if(sgAppointments != null && !sgAppointments.isEmpty()) {
			for(SGAppointment sgAppointment : sgAppointments) {
				Set<SGAppointmentCustomData> sgAppointmentCFS = sgAppointment.getSgAppointmentCustomData();
				if(sgAppointmentCFS != null && !sgAppointmentCFS.isEmpty()) {
					for(SGAppointmentCustomData cf : sgAppointmentCFS) {
						// Only the custom data ids are cleared. The SGAppointment ids themselves
						// are left as supplied.
						cf.setId(null);
					}
				}
			}
		}
		// The ids must be cleared before this call so the parent create sees the custom data as
		// new rows.
		return super.create(entity);
	}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Application> findByExistingStudentID(Long studentID) {
		return applicationDAO.findByExistingStudentID(studentID);
	}
	

/**
 * Spring service for applications. Every public method opens or joins a transaction. The write
 * paths advance the status and copy enquiry data into the applicant's records.
 */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationModel> findApplicationReferences(Long applicationFormId) {
		return applicationDAO.findApplicationReferences(applicationFormId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryModeModel> getApplicationEnquiryMode (Long applicationId) {
		
		return applicationDAO.getApplicationEnquiryMode(applicationId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void assignApplicationID(Long applicationId) {
		Application application = applicationDAO.findById(applicationId);
		this.entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
		// The payable amount is the sum of both fee-plan lines. For example, a form sale of 500
		// plus a submission of 0 gives 500, so the payment count is queried. A sum of 0 leaves
		// feePaidCount null.
		double feeAmount =  this.feePlanService.findApplicantAmount(applicationId,"Application form sale","Application");
		feeAmount = feeAmount + this.feePlanService.findApplicantAmount(applicationId,"Application submission","Application");
		Long feePaidCount = null;
		if(feeAmount>0) {
			feePaidCount = this.applicationFeeDetailsService.findCountByApplicationId(applicationId);
		}
		//if fee is not paid then current status will remain same as application token assigned
		if(feePaidCount == null || feePaidCount != 0){//no fee to pay, or fee already paid
			// Only the two token statuses move forward. Any other current status is left
			// unchanged, but the row is still updated below.
			switch (application.getCurrentStatus()) {
				case FORM_SALE_TOKEN_GENERATED:
					application.setCurrentStatus(ApplicationStatus.SOLD);
					break;
				case DIRECT_SUBMISSION_TOKEN_GENERATED:
					application.setCurrentStatus(ApplicationStatus.SUBMITTED);
					// The submission date is stamped only when moving to SUBMITTED.
					application.setSubmissionDate(new Date());
					break;
			}
		}
		// This runs whether or not the status changed, so the unique id set above is always
		// persisted.
		this.applicationDAO.update(application);
		
		/* enquiry education details are copied to the application once the application id is assigned */
		if(application.getEnquiryStudentDetail() != null) {
			Long enqstudentId = application.getEnquiryStudentDetail().getId();
			EnquiryStudentDetail enquiryStudentDetail = this.enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(enqstudentId);
			Long enqId =enquiryStudentDetail.getEnquiry().getId();
			// Each exam row of the enquiry becomes one new education-history record for the
			// applicant. An empty list copies nothing.
			List<EnquiryExamsDetail> enquiyEducationList = this.enquiryExamDetailsService.findByEnqExamtId(enqId);
			for (EnquiryExamsDetail enqExmdetail : enquiyEducationList ) {
				ApplicantEducationHistory applicantEduHistort = new ApplicantEducationHistory();
				applicantEduHistort.setExamPassed(enqExmdetail.getExamPassed());
				applicantEduHistort.setExamConductedBy(enqExmdetail.getExamConductedBy());
				// Nullable fields are copied only when present, so the new record keeps its own
				// value for them otherwise.
				if(enqExmdetail.getExaminationYear() !=null) {
					applicantEduHistort.setExaminationYear(enqExmdetail.getExaminationYear());
				}
				applicantEduHistort.setEnrollmentNumber(enqExmdetail.getEnrollmentNumber());
				if(enqExmdetail.getExamResult() !=null) {
					applicantEduHistort.setExamResult(enqExmdetail.getExamResult());
				}
				applicantEduHistort.setGradeMark(enqExmdetail.getGradeMark());
				if(enqExmdetail.getResultStatus() !=null) {
					applicantEduHistort.setResultStatus(enqExmdetail.getResultStatus());
				}
				applicantEduHistort.setMaximumMarks(enqExmdetail.getMaximumMarks());
				applicantEduHistort.setYearPassed(enqExmdetail.getYearPassed());
				applicantEduHistort.setYearOfExam(enqExmdetail.getYearOfExam());
				if(enqExmdetail.getStudyMode() !=null) {
					applicantEduHistort.setStudyMode(enqExmdetail.getStudyMode());
				}
				applicantEduHistort.setSpecialization(enqExmdetail.getSpecialization());
				applicantEduHistort.setRemarks(enqExmdetail.getRemarks());
				applicantEduHistort.setMarksOrGradeObtained(enqExmdetail.getMarksOrGradeObtained());
				applicantEduHistort.setPercentage(enqExmdetail.getPercentage());
				applicantEduHistort.setInstituteName(enqExmdetail.getInstituteName());
				applicantEduHistort.setMonthOfExamination(enqExmdetail.getMonthOfExamination());
				applicantEduHistort.setYearOfExamination(enqExmdetail.getYearOfExamination());
				// Every copied record is attached to the person of this application.
				applicantEduHistort.setPerson(this.findById(applicationId).getPerson());
				applicantEducationHistoryService.create(applicantEduHistort);
				
				// Existing subject-mark rows are re-pointed to the new history record and updated,
				// not duplicated. Null entries are skipped.
				Set<ApplicantSubjectMarkInfo> subjectMarkInfos = enqExmdetail.getSubjectMarkInfo();
				for(ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
					if(subjectMarkInfo !=null) {
						subjectMarkInfo.setApplicantEducationHistory(applicantEduHistort);
						applicantSubjectMarkInfoService.update(subjectMarkInfo);
					}
				}
			}
			
			// Sibling and parent-employee links are saved only if at least one of these flags is
			// set. Each sibling slot is then checked on its own.
			if(enquiryStudentDetail.getWhetherSiblingStudying() || enquiryStudentDetail.getMotherEmployed() || enquiryStudentDetail.getFatherEmployed() ) {
				if(enquiryStudentDetail.getSibilingUser1() != null) {
					Long siblingId = enquiryStudentDetail.getSibilingUser1().getId();
					// Sibling links pass the sibling id, with no user and no employee id.
					this.applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
				}
				if(enquiryStudentDetail.getSibilingUser2() != null) {
					Long siblingId = enquiryStudentDetail.getSibilingUser2().getId();
					this.applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
				}
				if(enquiryStudentDetail.getSibilingUser3() != null) {
					Long siblingId = enquiryStudentDetail.getSibilingUser3().getId();
					this.applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
				}
				// Parent links pass the employee user and its id, with no sibling id. The flag
				// implies the employee user is set.
				if(enquiryStudentDetail.getFatherEmployed()) {
					Long employeeId=enquiryStudentDetail.getUserByFatherEmployeeId().getId();
					User user=enquiryStudentDetail.getUserByFatherEmployeeId();
					this.applicantPersonRelationshipService.saveSiblingDetail(user,applicationId,null,employeeId);
				}
				if(enquiryStudentDetail.getMotherEmployed()) {
					Long employeeId =enquiryStudentDetail.getUserByMotherEmployeeId().getId();
					User user=enquiryStudentDetail.getUserByMotherEmployeeId();
					this.applicantPersonRelationshipService.saveSiblingDetail(user,applicationId,null,employeeId);
				}
			}
		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Application> findApplications(SearchApplicantRequest searchApplicantRequest, DataListCriteria dataListCriteria) {
		List<Application> applicationList = applicationDAO.findApplications(searchApplicantRequest, dataListCriteria);
		List<Application> otherApplicantInfo = applicationDAO.otherApplicaitonInfo(searchApplicantRequest, dataListCriteria);
		// Rows from the second query are appended after the first. Both queries get the same
		// criteria, and no duplicates are removed here.
		applicationList.addAll(otherApplicantInfo);
		return applicationList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCount(SearchApplicantRequest searchApplicantRequest){
		return applicationDAO.findCount(searchApplicantRequest);
	}

	//Description: updates the status of every application of the given application form
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateStatus(Long applicationFormId, ApplicationStatus applicationStatus) {
		SearchApplicantRequest searchApplicantRequest = new SearchApplicantRequest();
		searchApplicantRequest.setApplicationFormId(applicationFormId);
		// Every application of the form is overwritten with the given status, whatever its current
		// one.
		List<Application> applications = applicationDAO.findApplications(searchApplicantRequest, null);
		for(Application application : applications) {
			application.setCurrentStatus(applicationStatus);
			applicationDAO.update(application);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllApplicationByCodeAndName(String codeOrName,  Long applicantId, List<Long> academyLocationIds, Boolean isApplicationGrid, DataListCriteria dataListCriteria) {
		return this.applicationDAO.findAllApplicationByCodeAndName(codeOrName, applicantId, academyLocationIds, isApplicationGrid, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateNotSubmittedApplications(Long programGroupId, ApplicationStatus status) {
		List<Application> applications = findByStatus(programGroupId,status);
		for(Application application : applications) {
			// The status argument only selects which applications to load. Every match is set to
			// NOT_SUBMITTED.
			application.setCurrentStatus(ApplicationStatus.NOT_SUBMITTED);
			applicationDAO.update(application);
		}
	}

	private List<Application> findByStatus(Long programGroupId, ApplicationStatus status) {
		return applicationDAO.findByStatus(programGroupId, status);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Application findByIdWithPersonDetails(Long id) {
		/* Following steps are followed:
		 * 1. get application with person details
		 * 2. get person details of the application
		 * 3. get the person's relationships and education interventions
		 * 4. set the retrieved objects to the person
		 * 5. set back person to application
		 *
		 * */
		Application application = this.applicationDAO.findByIdWithPersonDetails(id);
		// The person, its relationships and its education interventions come from separate queries
		// and are merged onto one person. Each query must return an application for this id, or a
		// NullPointerException follows.
		application.setPerson(this.applicationDAO.findApplicantPersonDetailsByApplicationId(id).getPerson());
		Application otherApplication = this.applicationDAO.findEducationInterventionsForApplication(id);
		Application applicationWithRelatedPersonDetails = this.applicationDAO.findRelatedPersonByIdWithPersonDetails(id);
		ApplicantPerson person = application.getPerson();
		person.setPersonRelationships(applicationWithRelatedPersonDetails.getPerson().getPersonRelationships());
		person.setApplicantPersonEducationInterventions(otherApplication.getPerson().getApplicantPersonEducationInterventions());
		application.setPerson(person);
		return application;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Application findApplicantPersonDetails(Long applicationId) {
		List<Long> applicationIdList = new ArrayList<>();
		applicationIdList.add(applicationId);
		List<Application> applicationList =  applicationDAO.findApplicantPersonDetails(applicationIdList);
		List<Application> otherApplicationDetails = applicationDAO.findApplicantPersonOtherDetails(applicationIdList);
		// Main-query rows come first, so get(0) prefers them. Null is returned only when both
		// queries are empty.
		applicationList.addAll(otherApplicationDetails);
		if(CollectionUtils.isNotEmpty(applicationList)) {
			return applicationList.get(0);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Application findApplicantPersonDetailsLoader(Long applicationId) {
		List<Long> applicationIdList = new ArrayList<>();
		applicationIdList.add(applicationId);
		List<Application> applicationList =  applicationDAO.findApplicantPersonDetailsLoader(applicationIdList);
		List<Application> otherApplicationDetails = applicationDAO.findApplicantPersonOtherDetails(applicationIdList);
		applicationList.addAll(otherApplicationDetails);
	    if (CollectionUtils.isNotEmpty(applicationList)) {
			return applicationList.get(0);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public Application findApplicantPersonDetailsImportUtilty(Long applicationId) {
		// This is a self-call, so the loader's own transaction settings are not applied through
		// the proxy. The read runs in this method's new transaction, suspending the caller's.
		return findApplicantPersonDetailsLoader(applicationId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateStatusById(Long applicationId, ApplicationStatus applicationStatus) {
		Application application = this.findById(applicationId);
		if(application != null){
			application.setCurrentStatus(applicationStatus);
			this.applicationDAO.update(application);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Application> findApplicantsToGenerateAppId(DataListCriteria dataListCriteria) {
		return this.applicationDAO.findApplicantsToGenerateAppId(dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCountOfApplicantsToGenerateAppId() {
		return this.applicationDAO.findCountOfApplicantsToGenerateAppId();
	}

	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public Long createFromReferenceType(Application application,Boolean whetherAutoAssignApplicationId ) {
		// A blank print name falls back to the first name alone.
		if(StringUtils.isBlank(application.getPerson().getPrintName())) {
			application.getPerson().setPrintName(application.getPerson().getFirstName());
		}
		Long applicationId = this.create(application);
		if(whetherAutoAssignApplicationId) {
			this.entitySequenceGenerator.setGenerateUniqueId(application,applicationId);
			this.update(application);
		}
		return applicationId;
	}

	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public Long createFromReferenceTypeForImportUtility(Application application,String saleRefType, Long refId,Boolean whetherAutoAssignApplicationId, ApplicantHostelRequirement applicantHostelRequirement, Long enqId) {
		if(StringUtils.isBlank(application.getPerson().getPrintName())) {
			// Non-blank name parts are joined with single spaces. First "F", blank middle, last
			// "L" gives "F L". Middle "M" and last "L" with a blank first give " M L", which the
			// trim turns into "M L".
			String printName = "";
			if(!StringUtils.isBlank(application.getPerson().getFirstName())) {
				printName += application.getPerson().getFirstName() ;
			}
			if(!StringUtils.isBlank(application.getPerson().getMiddleName())) {
				printName += " " + application.getPerson().getMiddleName();
			}
			if(!StringUtils.isBlank(application.getPerson().getLastName())) {
				printName +=" " +application.getPerson().getLastName();
			}
			application.getPerson().setPrintName(printName.trim());
		}
		// These run before create so that any changes they make to the application are part of
		// what create saves.
		this.populateApplicationFollowUp(application,enqId);
		copyEnqApptToApplicantAppt(application, enqId);
		Long applicationId = this.create(application);
		// A hostel requirement is stored only when one is given and its flag is non-null and true.
		// The person is read after create.
		if(applicantHostelRequirement!=null && applicantHostelRequirement.getWhetherHostelApplicable()!= null && applicantHostelRequirement.getWhetherHostelApplicable() ) {
			ApplicantPerson applicantPerson = applicantPersonService.findById(application.getPerson().getId());
			applicantHostelRequirement.setPerson(applicantPerson);
			applicantHostelRequirementService.create(applicantHostelRequirement);
		}
		// The unique id needs the id returned by create, so it is generated afterwards and saved
		// with a second update.
		if(whetherAutoAssignApplicationId) {
			this.entitySequenceGenerator.setGenerateUniqueId(application,applicationId);
			this.update(application);
		}
		return applicationId;
	}

	/**
	 * REQUIRES_NEW makes each loader call commit or roll back apart from the caller's transaction.
	 */
	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRES_NEW)
	public Long createApplicationForDirectAdmissionLoader(Application application, Boolean whetherAutoAssignApplicationId, Boolean whetherHostelRequired) {

		//Format First Name, Middle Name, Last Name
		if(StringUtils.isBlank(application.getPerson().getPrintName())) {
			String printName = "";
			if(!StringUtils.isBlank(application.getPerson().getFirstName())) {
				printName += application.getPerson().getFirstName() ;
			}
			if(!StringUtils.isBlank(application.getPerson().getMiddleName())) {
				printName += " " + application.getPerson().getMiddleName();
			}
			if(!StringUtils.isBlank(application.getPerson().getLastName())) {
				printName +=" " +application.getPerson().getLastName();
			}
			application.getPerson().setPrintName(printName.trim());
		}
		this.populateApplicationFollowUp(application,null);
		copyEnqApptToApplicantAppt(application, null);
		Long applicationId = this.create(application);
		// Unlike the import path, a fresh requirement is built here with the flag set to true and
		// saved through the DAO.
		if(whetherHostelRequired!= null && Boolean.TRUE.equals(whetherHostelRequired) ) {
			ApplicantHostelRequirement applicantHostelRequirement = new ApplicantHostelRequirement();
			applicantHostelRequirement.setWhetherHostelApplicable(Boolean.TRUE);
			ApplicantPerson applicantPerson = applicantPersonService.findById(application.getPerson().getId());
			applicantHostelRequirement.setPerson(applicantPerson);
			applicantHostelRequirementDAO.create(applicantHostelRequirement);
		}

    	//Freshsales Integration
        try {

        	// The CRM push runs after create but before the unique id below is assigned.
        	ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] WSApplicationWriter:createApplicationForDirectAdmissionLoader triggered for Freshsales");
        	academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(Arrays.asList(applicationId), null);
        } catch (Exception e) {

        	// Any push failure is only logged, so it never stops this method from returning
        	// normally.
        	ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] WSApplicationWriter:createApplicationForDirectAdmissionLoader Exception occured while processing the application:: ", e);
        }

		if(whetherAutoAssignApplicationId) {
			this.entitySequenceGenerator.setGenerateUniqueId(application,applicationId);
			this.update(application);
		}
		return applicationId;
	}

	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public void makePayment(Long applicationId) {
		Application application = this.applicationDAO.findById(applicationId);
		if(StringUtils.isNotBlank(application.getCode())) { //status is changed only once the application has a code
			// This is the same token-to-status mapping as in assignApplicationID, but it runs
			// without a fee check. The application must already have a code.
			switch (application.getCurrentStatus()) {
				case FORM_SALE_TOKEN_GENERATED:
					application.setCurrentStatus(ApplicationStatus.SOLD);
					break;
				case DIRECT_SUBMISSION_TOKEN_GENERATED:
					application.setCurrentStatus(ApplicationStatus.SUBMITTED);
					application.setSubmissionDate(new Date());
					break;
				// Already sold or submitted applications keep their status and submission date.
				case SOLD:
				case SUBMITTED:
					break;
				// Any other status, including NOT_SUBMITTED, becomes SUBMITTED with the current
				// date.
				default:
					application.setCurrentStatus(ApplicationStatus.SUBMITTED);
					application.setSubmissionDate(new Date());
					break;
			}
		}

		// The update runs even when the application has no code and nothing changed.
		this.applicationDAO.update(application);
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public Application findApplicationByApplicationProgramId(Long applicationProgramId) {
		return applicationDAO.findApplicationByApplicationProgramId(applicationProgramId);
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public Application findByApplicationCode(String code) {
		return applicationDAO.findByApplicationCode(code);
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public Long findNoOfApplicationsSold(AdmissionDashboradCriteria admissionDashboradCriteria) {
		return this.applicationDAO.findNoOfApplicationsSold(admissionDashboradCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public Long findNoOfApplicationsSubmitted(AdmissionDashboradCriteria admissionDashboradCriteria) {
		return this.applicationDAO.findNoOfApplicationsSubmitted(admissionDashboradCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public Long findNoOfApplicationsNotSubmitted(AdmissionDashboradCriteria admissionDashboradCriteria) {
		return this.applicationDAO.findNoOfApplicationsNotSubmitted(admissionDashboradCriteria);
	}

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public boolean checkUniqueness(String applicationCode, Long applicationId) {
        boolean check = false;
        // True when the DAO finds no rows for this code and id.
        check = this.applicationDAO.checkUniqueness(applicationCode, applicationId).isEmpty();
        return check;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByApplicationId(Long applicationId) {
        return this.applicationDAO.findProgramBatchSeatConfigurationByApplicationId(applicationId);
    }

    /**
     * Creates the form and the application, then updates the login, address, relationships, fees
     * and pending documents, all in one transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public WSApplicantSummary submitApplication(Application application, ApplicationForm applicationForm, ExternalUserAssociation externalUserAssociation, ApplicantAddress applicantAddress, List<ApplicantPersonRelationship> applicantPersonRelationships, WSApplicationPortalFeeDetails wsApplicationPortalFeeDetail, Boolean fromLeadSquared, Boolean generateApplicationCode, ApplicantHostelRequirement applicantHostelRequirement, Long enqId, Boolean isCallFromCreateScreen) {
        ExternalUser externalUser1 = null;
        String unEncryptedPassword = null;
        // A null flag counts as false, so enquiry data is copied unless the caller is the create
        // screen.
        if (isCallFromCreateScreen == null || !isCallFromCreateScreen) {
            if (application.getEnquiryStudentDetail() != null) {
                // The enquiry detail and its enquiry must exist for the referenced id, or this
                // throws.
                EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
                application.setSaleRefId(enquiryStudentDetail.getEnquiry().getCode());
                application.setSaleRefType("ENQUIRED_EARLIER");
                // Enquiry modes are copied only when the application has none and the enquiry has
                // some. Modes already on the application are kept as they are.
                if (CollectionUtils.isEmpty(application.getApplicationEnquiryMultipleMode()) && enquiryStudentDetail.getEnquiry().getEnquiryMultipleMode() != null
                        && !enquiryStudentDetail.getEnquiry().getEnquiryMultipleMode().isEmpty()) {
                    Set<ApplicationEnquiryMultipleMode> applicationEnquiryMultipleModes = new HashSet<>();
                    for (EnquiryMultipleMode enquiryMode : enquiryStudentDetail.getEnquiry().getEnquiryMultipleMode()) {
                        ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode = new ApplicationEnquiryMultipleMode();
                        applicationEnquiryMultipleMode.setEnquiryMode(enquiryMode.getEnquiryMode());
                        // The back reference ties each copied mode to this application.
                        applicationEnquiryMultipleMode.setApplication(application);
                        applicationEnquiryMultipleModes.add(applicationEnquiryMultipleMode);
                    }
                    application.setApplicationEnquiryMultipleMode(applicationEnquiryMultipleModes);
                }
            }
        }

        WSApplicantSummary applicantSummary = new WSApplicantSummary();
        String token = applicationForm.getToken();
        boolean isAvailable = this.applicationFormDAO.checkTokenIsAvailable(token);
        // A true result from the token check ends the call with the not-unique error, and nothing
        // is saved.
        if (!isAvailable) {
            Long id = applicationFormService.create(applicationForm);
            // A token supplied by the caller is kept. Otherwise one is built from the form id,
            // which exists only after the create above.
            String generatedToken = token != null ? applicationForm.getToken() : applicationFormService.generateToken(applicationForm.getId());
            applicantSummary.setFormToken(generatedToken);
            //Set generated token in application form
            applicationForm.setToken(generatedToken);
            application.setApplicationForm(applicationForm);
            applicantSummary.setFormId(id);
            // Both flags are unboxed, so a null for either throws before anything below runs.
            if (generateApplicationCode) {
                this.createFromReferenceTypeForImportUtility(application, null, null, true, applicantHostelRequirement, enqId);
            } else {
                this.createFromReferenceTypeForImportUtility(application, null, null, false, applicantHostelRequirement, enqId);
            }
            if (fromLeadSquared) {
                this.createFromReferenceTypeForImportUtility(application, null, null, true, applicantHostelRequirement, enqId);
            }
            // Code, status and id are read after the create, which fills them in.
            applicantSummary.setCurrentApplicationId(application.getCode());
            applicantSummary.setCurrentStatus(application.getCurrentStatus());
            applicantSummary.setApplicantName(application.getPerson().getFullName());
            applicantSummary.setEmail(application.getPerson().getEmailId());
            applicantSummary.setPersonId(application.getPerson().getId());
            applicantSummary.setApplicationId(application.getId());
            if (externalUserAssociation != null) {
                ExternalUser externalUser = externalUserAssociation.getExternalUser();
                // The login id becomes the application code, so this must follow the create that
                // may generate that code.
                externalUser.setLoginId(application.getCode());
                // The plain password is read before the update so it can be returned in the
                // summary.
                unEncryptedPassword = externalUser.getUnEncryptedPassword();
                externalUser = externalUserDAO.update(externalUser, externalUser.getUnEncryptedPassword());
                externalUser1 = externalUser;
                externalUserAssociation.setExternalUser(externalUser);
                externalUserAssociationDAO.update(externalUserAssociation);
            }
            if (applicantAddress != null)
                applicantAddressDAO.create(applicantAddress);
            if (applicantPersonRelationships != null) {
                for (ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationships) {
                    applicantPersonRelationshipDAO.update(applicantPersonRelationship);
                }
            }
            saveApplicantPortalFeeDetails(application, wsApplicationPortalFeeDetail);

            // The plain password goes back to the caller only when an association was passed in.
            if (externalUser1 != null && unEncryptedPassword != null) {
                applicantSummary.setExternalUser(externalUser1);
                applicantSummary.setUnEncryptedPassword(unEncryptedPassword);
            }

            // Program ids must already be assigned by the create, since pending documents are
            // applied per program id.
            List<Long> applicationProgramIds = new ArrayList<>(application.getApplicationPrograms().size());
            for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
                applicationProgramIds.add(applicationProgram.getId());
            }
            List<Long> applicationIds = new ArrayList<>();
            applicationIds.add(application.getId());
            applicationProgramApprovalService.applyPendingDocumentsForApplicationProgram(null, applicationProgramIds, applicationIds, null);
            return applicantSummary;
        } else {
            throw new AcademiaApplicationException("ApplicationForm_notunique", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    /**
     * Books the portal payment as receipts for every program on the application, using the full
     * portal amount for each program. Returns the currency from the last fee row read, or an empty
     * value when no fee details are given.
     */
    private WSNameValue saveApplicantPortalFeeDetails(Application application, WSApplicationPortalFeeDetails wsApplicationPortalFeeDetail) {
        WSNameValue currency = new WSNameValue();
        if (wsApplicationPortalFeeDetail != null) {
            List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
            for (ApplicationProgram applicationProgram : applicationPrograms) {
                // Both fees stay 0 when no fee rows are found, so no receipt is made for that
                // program.
                Double formSaleFee = 0.0;
                Double formSubmissionFee = 0.0;
                WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails = new WSApplicationPortalFeeDetails();
                wsApplicationPortalFeeDetails.setApplicantId(application.getId());
                wsApplicationPortalFeeDetails.setAcademyLocationId(applicationProgram.getAcademyLocation().getId());
                wsApplicationPortalFeeDetails.setProgramBacthSeatTypeId(applicationProgram.getProgramBatchSeatConfiguration().getId());
                // The single configuration id is turned into the list form the fee lookup expects.
                List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(String.valueOf(applicationProgram.getProgramBatchSeatConfiguration().getId()));
                List<WSApplicationPortalFee> feeList = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList, null);
                // When several fee rows come back, the last one decides both fees and the
                // currency.
                for (WSApplicationPortalFee wsApplicationPortalFee : feeList) {
                    formSaleFee = wsApplicationPortalFee.getFormSaleFee();
                    formSubmissionFee = wsApplicationPortalFee.getFormSubmissionFee();
                    currency.setId(wsApplicationPortalFee.getCurrencyId());
                    currency.setValue(wsApplicationPortalFee.getCurrencyValue());
                }

                boolean isFormSaleOnly = false;
                boolean isFormSubmissionOnly = false;
                boolean isFormSaleAndSubmissionBoth = false;

                if (formSaleFee != null && formSaleFee > 0) {
                    isFormSaleOnly = true;
                    if (formSubmissionFee != null && formSubmissionFee > 0) {
                        isFormSaleAndSubmissionBoth = true;
                        isFormSaleOnly = false;
                    }
                } else {
                    if (formSubmissionFee != null && formSubmissionFee > 0) {
                        isFormSubmissionOnly = true;
                    }

                }

                //Set fee details from portal
                Double feeFromPortal = wsApplicationPortalFeeDetail.getInstrumentAmount();
                wsApplicationPortalFeeDetails.setInstrumentNo(wsApplicationPortalFeeDetail.getInstrumentNo());
                wsApplicationPortalFeeDetails.setTransactionDate(wsApplicationPortalFeeDetail.getTransactionDate());
                // The currency object is made once per call, so a program without fee rows still
                // carries the currency of an earlier program.
                if (currency.getId() != null) {
                    wsApplicationPortalFeeDetails.setCurrency(currency);
                }

                if (isFormSaleOnly) {
                    submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", feeFromPortal);
                } else if (isFormSubmissionOnly) {
                    submitApplicationFee(wsApplicationPortalFeeDetails, "Application submission", feeFromPortal);
                } else if (isFormSaleAndSubmissionBoth) {
                    // The sale fee is taken first and the rest goes to submission. With a sale fee
                    // of 100, a submission fee of 400 and 500 paid, the receipts are 100 and 400.
                    // With 80 paid, only a sale receipt of 100 is made, at the configured fee and
                    // not the paid amount.
                    Double feeFromPortalReduced = feeFromPortal;
                    feeFromPortalReduced = feeFromPortalReduced - formSaleFee;
                    if (feeFromPortalReduced > 0) {
                        submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", formSaleFee);
                        submitApplicationFee(wsApplicationPortalFeeDetails, "Application submission", feeFromPortalReduced);
                    } else {
                        submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", formSaleFee);
                    }

                }
            }
        }
        return currency;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public WSApplicantSummary updateApplication(Application application, ApplicationForm applicationForm, ExternalUserAssociation externalUserAssociation, ApplicantAddress applicantAddress, List<ApplicantPersonRelationship> applicantPersonRelationships, WSApplicationPortalFeeDetails wsApplicationPortalFeeDetail) {
        WSApplicantSummary applicantSummary = new WSApplicantSummary();
        application.setApplicationForm(applicationForm);
        // Any failure while updating the form is reported as the not-unique validation error.
        try {
            applicationFormService.update(applicationForm);
        } catch (Exception exception) {
            throw new AcademiaApplicationException("ApplicationForm_notunique", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        applicantSummary.setCurrentApplicationId(application.getCode());
        applicantSummary.setCurrentStatus(application.getCurrentStatus());
        applicantSummary.setApplicantName(application.getPerson().getFullName());
        applicantSummary.setEmail(application.getPerson().getEmailId());
        List<ApplicationProgram> applicationProgramList = applicationProgramService.findByApplicationID(application.getId());

        // All stored programs for the application are deleted before the update, so only the
        // programs now on the entity remain.
        for (ApplicationProgram applicationProgram : applicationProgramList) {
            applicationProgramService.delete(applicationProgram);
        }
        update(application);
        if (externalUserAssociation != null) {
            ExternalUser externalUser = externalUserAssociation.getExternalUser();
            externalUser.setLoginId(application.getCode());
            String unEncryptedPassword = externalUser.getUnEncryptedPassword();
            externalUser = externalUserDAO.update(externalUser, externalUser.getUnEncryptedPassword());
            // A messaging event with the plain password is raised only when the caller passes an
            // association. The stored association is re-saved without one.
            externalUserService.createExternalUserMessagingEvent(externalUser, unEncryptedPassword);
            externalUserAssociation.setExternalUser(externalUser);
            externalUserAssociationDAO.update(externalUserAssociation);
        } else {
            externalUserAssociation = externalUserAssociationDAO.findByApplicationId(application.getId());
            if (externalUserAssociation != null) {
                ExternalUser externalUser = externalUserAssociation.getExternalUser();
                externalUser = externalUserDAO.update(externalUser, externalUser.getUnEncryptedPassword());
                externalUserAssociation.setExternalUser(externalUser);
                externalUserAssociationDAO.update(externalUserAssociation);
            }
        }


        if (applicantAddress != null)
            applicantAddressDAO.create(applicantAddress);
        if (CollectionUtils.isNotEmpty(applicantPersonRelationships)) {
            // New relationships have no id yet and are left out of the id list passed with the
            // person id.
            List<Long> appPersonRelationshipIds = applicantPersonRelationships.stream().map(BaseEntity::getId)
                    .filter(Objects::nonNull).collect(Collectors.toList());
            applicantPersonRelationshipDAO.deleteAllRelationshipByPersonId(application.getPerson().getId(), appPersonRelationshipIds);

            for (ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationships) {
                applicantPersonRelationshipDAO.update(applicantPersonRelationship);
            }
        } else {
            // With a null or empty list, the delete is called with only the person id.
            applicantPersonRelationshipDAO.deleteAllRelationshipByPersonId(application.getPerson().getId(), null);
        }

        // Fees are booked again on every update that carries portal fee details.
        saveApplicantPortalFeeDetails(application, wsApplicationPortalFeeDetail);

        return applicantSummary;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentModel> findStudentIdByApplicationId(Long applicationId) {
        return this.applicationDAO.findStudentIdByApplicationId(applicationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByApplicationId(Long applicationId) {
        return this.applicationDAO.findProgramBatchSeatByApplicationId(applicationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllApplicationByMultipleAcademy(String codeOrName, List<Long> academyLocationIds) {
        return this.applicationDAO.findAllApplicationByMultipleAcademy(codeOrName, academyLocationIds);

    }

    /**
     * Overwrites stage and amount on the given details, so in the split case the second call
     * reuses the same object after the first receipt. A null receipt id leaves any earlier receipt
     * id in place.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void submitApplicationFee(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails, String stage, Double amount) {
        wsApplicationPortalFeeDetails.setStageName(stage);
        wsApplicationPortalFeeDetails.setInstrumentAmount(amount);
        Long receiptHeaderId = this.receiptHeaderService.createBillReceiptByStage(wsApplicationPortalFeeDetails);
        if (receiptHeaderId != null) {
            wsApplicationPortalFeeDetails.setReceiptHeaderId(receiptHeaderId);
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Application> findApplicantsByAcademyLocation(Long academyLocationId) {
        return this.applicationDAO.findApplicantsByAcademyLocation(academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AdmissionApplicationListingDetails> manageForms(AdmissionApplicationListingDetails searchFilter, DataListCriteria dataListCriteria) {
        // The listing is limited to these three statuses, whatever the filter held before.
        List<ApplicationStatus> applicationStatusList = new ArrayList<>();
        applicationStatusList.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
        applicationStatusList.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
        applicationStatusList.add(ApplicationStatus.SOLD);
        searchFilter.setApplicationStatusList(applicationStatusList);
        List<AdmissionApplicationListingDetails> applicantList = this.applicationDAO.manageForms(searchFilter, dataListCriteria);

        // The fee plan type must not be null. Type "2" changes the flag only after the query has
        // run, so it affects just the fee lookup below.
        if (searchFilter.getFeePlanType().equalsIgnoreCase("2")) {
            searchFilter.setApplicationIdNull(false);
        }
        for (AdmissionApplicationListingDetails applicant : applicantList) {
            if (applicant.getApplicationProgramId() != null) {
                List<AdmissionApplicationListingDetails> feeDetails = new ArrayList<>();
                // With the flag set, only form-sale-token rows get fee details, from the sale
                // stage. Direct-submission and sold rows get none.
                if (searchFilter.getApplicationIdNull() && applicant.getCurrentStatus() != ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED && applicant.getCurrentStatus() != ApplicationStatus.SOLD) {
                    if (applicant.getCurrentStatus() == ApplicationStatus.FORM_SALE_TOKEN_GENERATED) {
                        feeDetails = this.feePlanService.findAllAdmissionApplicationDetails(null, "Application form sale", "Application", null, null, applicant.getApplicationId(), null, null, null);
                    }
                } else {
                    // Otherwise form-sale-token rows use the sale stage and every other status
                    // uses the submission stage.
                    if (applicant.getCurrentStatus() == ApplicationStatus.FORM_SALE_TOKEN_GENERATED) {
                        feeDetails = this.feePlanService.findAllAdmissionApplicationDetails(null, "Application form sale", "Application", null, null, applicant.getApplicationId(), null, null, null);
                    } else {
                        feeDetails = this.feePlanService.findAllAdmissionApplicationDetails(null, "Application submission", "Application", null, null, applicant.getApplicationId(), null, null, null);
                    }
                }
                for (AdmissionApplicationListingDetails fees : feeDetails) {
                    // A fee row applies only when both the application id and the program id
                    // match.
                    if (applicant.getApplicationId().equals(fees.getApplicationId()) && applicant.getApplicationProgramId().equals(fees.getApplicationProgramId())) {
                        applicant.setReceiptNo(fees.getReceiptNo());
                        applicant.setFeePlanName(fees.getFeePlanName());
                        applicant.setFeeStage(fees.getStageName());
                        applicant.setFeeId(fees.getFeeId());
                        // A zero fee amount falls back to the total fee. The fee amount must not
                        // be null.
                        if (fees.getFeeAmount().doubleValue() == 0.0) {
                            applicant.setFeeAmount(fees.getTotalFee());
                        } else {
                            applicant.setFeeAmount(fees.getFeeAmount());
                        }
                        applicant.setTotalFee(fees.getTotalFee());

                    }
                }
            }

        }
        return applicantList;
    }

	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<AdmissionApplicationListingDetails>manageFormsTotalRecords(AdmissionApplicationListingDetails searchFilter, DataListCriteria dataListCriteria) {
		List<ApplicationStatus> applicationStatusList = new ArrayList<>();
		applicationStatusList.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
		applicationStatusList.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		applicationStatusList.add(ApplicationStatus.SOLD);
		searchFilter.setApplicationStatusList(applicationStatusList);
		if(searchFilter.getFeePlanType().equalsIgnoreCase("2")) {
			searchFilter.setApplicationIdNull(false);
		}
		return applicationDAO.manageForms(searchFilter, dataListCriteria);
	}

	@Override
	@Transactional(readOnly =false, propagation = Propagation.REQUIRED)
	public void submitForm(Long applicationId) {
		Application application = applicationDAO.findById(applicationId);
		application.setCurrentStatus(ApplicationStatus.SUBMITTED);
		application.setSubmissionDate(new Date());
		applicationDAO.update(application);
		disabilitiesAlertPurposeOwnerBuzz(applicationId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<GeneralConstants, String> generateApplicationID(Long applicationId) {
		Application application = applicationDAO.findById(applicationId);
			entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
			double feeAmount = feePlanService.findApplicantAmount(applicationId,"Application form sale", "Application");
			double formSaleFee =feeAmount;
			feeAmount += feePlanService.findApplicantAmount(applicationId,"Application submission", "Application");
			Long feePaidCount =null;
			if(feeAmount>0) {
				feePaidCount = applicationFeeDetailsService.findCountByApplicationId(applicationId); 
			}
			// Mark the form as sold when fees were paid or no form sale fee applies
			if((feePaidCount==null || feePaidCount!=0 || formSaleFee ==0) && application.getCurrentStatus() != null) {
				application.setCurrentStatus(ApplicationStatus.SOLD);
				}
			applicationDAO.update(application);
			Map<GeneralConstants, String> map =new HashMap<GeneralConstants, String>(0);
			 createExternalUserAndUpdate(applicationId, application, map);
			 if(application.getEnquiryStudentDetail()!=null) {
				 Long enqstudentId = application.getEnquiryStudentDetail().getId();
				 EnquiryStudentDetail enquiryStudentDetail=enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(enqstudentId);
				 Long enqId=enquiryStudentDetail.getEnquiry().getId();
				 // Copy the enquiry's exam details into the applicant's education history
				 List<EnquiryExamsDetail> enquiyEducationList=enquiryExamDetailsService.findByEnqExamtId(enqId);
				 for(EnquiryExamsDetail enqExmdetail:enquiyEducationList) {
					 ApplicantEducationHistory applicantEduHistort = new ApplicantEducationHistory();
					 applicantEduHistort.setExamPassed(enqExmdetail.getExamPassed());
					 applicantEduHistort.setExamConductedBy(enqExmdetail.getExamConductedBy());
					 if(enqExmdetail.getExaminationYear()!=null) {
					 applicantEduHistort.setExaminationYear(enqExmdetail.getExaminationYear());
					 }	
					 applicantEduHistort.setEnrollmentNumber(enqExmdetail.getEnrollmentNumber());
					 if(enqExmdetail.getExamResult()!=null) {
					 applicantEduHistort.setExamResult(enqExmdetail.getExamResult());
					 }
					 applicantEduHistort.setGradeMark(enqExmdetail.getGradeMark());
					 if(enqExmdetail.getResultStatus()!=null) {
					 applicantEduHistort.setResultStatus(enqExmdetail.getResultStatus());
					 }
					 applicantEduHistort.setMaximumMarks(enqExmdetail.getMaximumMarks());
					 applicantEduHistort.setYearPassed(enqExmdetail.getYearPassed());
					 applicantEduHistort.setYearOfExam(enqExmdetail.getYearOfExam());
					 if(enqExmdetail.getStudyMode()!=null) {
					 applicantEduHistort.setStudyMode(enqExmdetail.getStudyMode());
					 }
					 applicantEduHistort.setSpecialization(enqExmdetail.getSpecialization());
					 applicantEduHistort.setRemarks(enqExmdetail.getRemarks());
					 applicantEduHistort.setMarksOrGradeObtained(enqExmdetail.getMarksOrGradeObtained());
					 applicantEduHistort.setPercentage(enqExmdetail.getPercentage());
					 applicantEduHistort.setInstituteName(enqExmdetail.getInstituteName());
					 applicantEduHistort.setMonthOfExamination(enqExmdetail.getMonthOfExamination());
					 applicantEduHistort.setYearOfExamination(enqExmdetail.getYearOfExamination());
					 applicantEduHistort.setPerson(findById(applicationId).getPerson());
					 applicantEducationHistoryService.create(applicantEduHistort);
					 Set<ApplicantSubjectMarkInfo> subjectMarkInfos = enqExmdetail.getSubjectMarkInfo();
					 
					 for(ApplicantSubjectMarkInfo subjectMarkInfo:subjectMarkInfos) {
						 if(subjectMarkInfo != null) {
							 subjectMarkInfo.setApplicantEducationHistory(applicantEduHistort);
							 applicantSubjectMarkInfoService.update(subjectMarkInfo);
						 }
					 }
				 }
				 Boolean velocityCheck = applicantPersonRelationshipDAO.checkRelationship();
				 if((enquiryStudentDetail.getWhetherSiblingStudying() || enquiryStudentDetail.getMotherEmployed() ||enquiryStudentDetail.getFatherEmployed()) && (velocityCheck!=null && velocityCheck.equals(Boolean.TRUE))) {
					 if(enquiryStudentDetail.getSibilingUser1()!=null) {
						 Long siblingId = enquiryStudentDetail.getSibilingUser1().getId();
						 applicantPersonRelationshipService.saveSiblingDetail(null,applicationId, siblingId, null);
					 }
					 if(enquiryStudentDetail.getSibilingUser2()!=null) {
						 Long siblingId = enquiryStudentDetail.getSibilingUser2().getId();
						 applicantPersonRelationshipService.saveSiblingDetail(null,applicationId, siblingId, null);
					 }
					 if(enquiryStudentDetail.getSibilingUser3()!=null) {
						 Long siblingId = enquiryStudentDetail.getSibilingUser3().getId();
						 applicantPersonRelationshipService.saveSiblingDetail(null,applicationId, siblingId, null);
					 }
				 }
			 }
			
			
		return map;
	}

    private void createExternalUserAndUpdate(Long applicationId, Application application,
			Map<GeneralConstants, String> map) {
    	ExternalUserAssociation checkExternalUserAssociation = externalUserAssociationDAO.findExternalUserByApplicationId(application.getId());
    	if(checkExternalUserAssociation == null) {
			ExternalUser externalUser = new ExternalUser();
			externalUser.setEmailId(application.getPerson().getEmailId());
			externalUser.setLoginId(application.getCode());
			String salt = academiaHelper.getRandomSalt();
			String password;
			String  unEncryptedPassword = academiaHelper.getRandomSalt(6);
			externalUser.setUnEncryptedPassword(unEncryptedPassword);
			password = academiaHelper.encryptPasswordUsingSalt(unEncryptedPassword, salt);
			externalUser.setSalt(salt);
			externalUser.setPassword(password);
			if(CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
				externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
			} else {
				externalUser.setPasswordBase64(null);
			}
			externalUser.setWhetherActive(Boolean.TRUE);
			externalUser.setWhetherCreatedThroughERP(Boolean.TRUE);
			externalUser.setUserType("APPLICANT");
			Long externalUserId = externalUserDAO.create(externalUser);
			ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
			externalUserAssociation.setApplication(application);
			externalUserAssociation.setExternalUser(externalUser);
			externalUserAssociation.setReferencyEntityType("Application");
			externalUserAssociationDAO.create(externalUserAssociation);
			map.put(GeneralConstants.APPLICATION_ID, applicationId.toString());
			map.put(GeneralConstants.EXTERNAL_USER_ID, externalUserId.toString());
			map.put(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD,unEncryptedPassword);
			map.put(GeneralConstants.STATUS,"true");
		} else {
			map.put(GeneralConstants.STATUS,"false");
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateApplicantDetailExcelReport(ExportDocumentData exportDocumentData) {
		Long intakeYearId = null;
		Long programGroupId = null;
		Long programId = null;
		Long batchId = null;
		Long seatTypeId = null;
		Date startDate = null;
		Date endDate = null;
		Long academyLocationId = null;
		String applicantNameOrId = null;
		List<Long> accessibleProgramIds = new ArrayList<>();
		List<ApplicantDetailsModel> returnList = new ArrayList<>();
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			if (exportDocumentData.getReportParams().get("programId") != null
					&& !exportDocumentData.getReportParams().get("programId").equals("")) {
				// The value is cast to int before widening, so the parameter must arrive as an
				// Integer. A Long or String here throws ClassCastException. Blank strings are
				// treated as "not set".
				programId = new Long((int) exportDocumentData.getReportParams().get("programId"));
			}
			if (exportDocumentData.getReportParams().get("batchId") != null
					&& !exportDocumentData.getReportParams().get("batchId").equals("")) {
				batchId = new Long((int) exportDocumentData.getReportParams().get("batchId"));
			}
			if (exportDocumentData.getReportParams().get("seatTypeId") != null
					&& !exportDocumentData.getReportParams().get("seatTypeId").equals("")) {
				seatTypeId = new Long((int) exportDocumentData.getReportParams().get("seatTypeId"));
			}
			// Unlike the id filters, blank strings are not skipped here. A non-String value throws
			// ClassCastException.
			if (exportDocumentData.getReportParams().get("startDate") != null) {
				startDate = DAOUtil
						.stringToDateConvertion((String) exportDocumentData.getReportParams().get("startDate"));
			}
			if (exportDocumentData.getReportParams().get("endDate") != null) {
				endDate = DAOUtil.stringToDateConvertion((String) exportDocumentData.getReportParams().get("endDate"));
			}
			if (exportDocumentData.getReportParams().get("intakeYearId") != null
					&& !exportDocumentData.getReportParams().get("intakeYearId").equals("")) {
				intakeYearId = new Long((int) exportDocumentData.getReportParams().get("intakeYearId"));
			}
			if (exportDocumentData.getReportParams().get("programGroupId") != null
					&& !exportDocumentData.getReportParams().get("programGroupId").equals("")) {
				programGroupId = new Long((int) exportDocumentData.getReportParams().get("programGroupId"));
			}
			if (exportDocumentData.getReportParams().get("applicantNameOrId") != null
					&& !exportDocumentData.getReportParams().get("applicantNameOrId").equals("")) {
				applicantNameOrId = exportDocumentData.getReportParams().get("applicantNameOrId").toString();
			}
			if (exportDocumentData.getReportParams().get("academyLocationId") != null
					&& !exportDocumentData.getReportParams().get("academyLocationId").equals("")) {
				academyLocationId = new Long((int) exportDocumentData.getReportParams().get("academyLocationId"));
			}

			// With no programId, the scope is every program reachable through academyLocationId,
			// which may be null. If reportParams is null or empty, every filter stays null and
			// this list stays empty.
			if (programId == null) {
				accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByAcademyLocation(academyLocationId);

			} else {
				accessibleProgramIds.add(programId);
			}
		}

		List<ApplicantDetailsModel> identList = this.applicationDAO.getApplicantsIdentityForReport(programId, batchId,
				seatTypeId, startDate, endDate, accessibleProgramIds, intakeYearId, programGroupId, applicantNameOrId,
				academyLocationId);
		List<ApplicantDetailsModel> eduList = this.applicationDAO.getApplicantsEducationForReport(programId, batchId,
				seatTypeId, startDate, endDate, accessibleProgramIds, intakeYearId, programGroupId, applicantNameOrId,
				academyLocationId);
		List<ApplicantDetailsModel> compList = this.applicationDAO.getApplicantsCompatativeForReport(programId, batchId,
				seatTypeId, startDate, endDate, accessibleProgramIds, intakeYearId, programGroupId, applicantNameOrId,
				academyLocationId);
		List<ApplicantDetailsModel> workList = this.applicationDAO.getApplicantsWorkExperienceForReport(programId,
				batchId, seatTypeId, startDate, endDate, accessibleProgramIds, intakeYearId, programGroupId,
				applicantNameOrId, academyLocationId);
		List<ApplicantDetailsModel> guardianList = this.applicationDAO.getApplicantsGuardianForReport(programId,
				batchId, seatTypeId, startDate, endDate, accessibleProgramIds, intakeYearId, programGroupId,
				applicantNameOrId, academyLocationId);
		List<ApplicantDetailsModel> firstPrefList = this.applicationDAO.getFirstPreferenceForReport(programId, batchId,
				seatTypeId, startDate, endDate, accessibleProgramIds, intakeYearId, programGroupId, applicantNameOrId,
				academyLocationId);

		// Each section numbers its rows from its own base: guardian 1001, identity 2001,
		// qualification 3001, exam 4001, work 5001. Within one applicant the numbers run on across
		// records, so two guardians give 1001–1004 and 1005–1008.
		Long count = 1001L;
		Long applicantId = null;
		int colorCount = 1;
		for (ApplicantDetailsModel detail : guardianList) {
			// Age is measured against the current date, so the same data yields different ages on
			// later runs.
			detail.setAge(DAOUtil.ageCalculator(detail.getDob(), new Date()));
			detail.setReportType("Parent & Guardian Details");
			detail.setSecondId(1L);

			// image
			this.photoUrlsetup(detail);

			// prepare data for guardian/Relatonship row, for Name, for email, for phone
			// numbers.

			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(detail);

			// New applicant, restart the row numbering and colouring
			if (applicantId == null || !applicantId.equals(detail.getApplicationId())) {
				applicantId = new Long(detail.getApplicationId().longValue());
				count = 1001L;
				colorCount = 1;
			}

			// Relationship header info
			model.setId(count);
			model.setCode("Relationship");
			model.setGuardianRelation(
					model.getRelationShip() != null ? model.getRelationShip().toString() : "");
			model.setValue(model.getGuardianRelation());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Name");
			// Strips every literal "null" substring from the name, for example "A null B" becomes
			// "A  B". It also strips those letters wherever they occur inside a real name.
			model.setValue(model.getGuardianName() != null ? model.getGuardianName().replace("null", "") : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Email ID");
			model.setValue(model.getGuardianEmail());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Mobile No.");
			model.setValue(model.getGuardianMobile());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

		}

		// Clearing applicantId makes the first record of the next section reset the counter to
		// that section's base.
		applicantId = null;
		for (ApplicantDetailsModel detail : identList) {
			detail.setReportType("Identity Details");
			detail.setSecondId(2L);
			// image
			this.photoUrlsetup(detail);

			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(detail);

			// New applicant, restart the row numbering and colouring
			if (applicantId == null || !applicantId.equals(detail.getApplicationId())) {
				applicantId = new Long(detail.getApplicationId().longValue());
				count = 2001L;
				colorCount = 1;
			}

			model.setId(count);
			model.setCode("Id Type");
			model.setValue(model.getIdType());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Id Number");
			model.setValue(model.getIdNumber());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			colorCount += 1;
		}

		applicantId = null;
		for (ApplicantDetailsModel detail : eduList) {
			detail.setReportType("Qualification Details");
			detail.setSecondId(3L);
			// image
			this.photoUrlsetup(detail);

			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(detail);

			// New applicant, restart the row numbering and colouring
			if (applicantId == null || !applicantId.equals(detail.getApplicationId())) {
				applicantId = new Long(detail.getApplicationId().longValue());
				count = 3001L;
				colorCount = 1;
			}

			model.setId(count);
			model.setCode("Qualification type");
			model.setValue(model.getExamName());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Board/ University");
			model.setValue(model.getBoardOrUniversity());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Institution");
			model.setValue(model.getInstituteName());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Specialization");
			model.setValue(model.getSpecialization());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Passing Year");
			model.setValue(model.getExamYear());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Marking Type");
			model.setValue(model.getGradeMark() != null ? model.getGradeMark().toValue() : null);
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Obtained Marks/Grade");
			model.setValue(model.getMarksOrGradeObtained());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Max Marks/Grade");
			model.setValue(model.getMaximumMarks());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("GPA /Percentage");
			model.setValue(model.getPercentage());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			colorCount += 1;
		}

		applicantId = null;
		for (ApplicantDetailsModel detail : compList) {
			detail.setReportType("Competitive Exam Details");
			detail.setSecondId(4L);

			// image
			this.photoUrlsetup(detail);

			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(detail);

			// New applicant, restart the row numbering and colouring
			if (applicantId == null || !applicantId.equals(detail.getApplicationId())) {
				applicantId = new Long(detail.getApplicationId().longValue());
				count = 4001L;
				colorCount = 1;
			}

			model.setId(count);
			model.setCode("Exam Name");
			model.setValue(model.getExamName());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Appearing Year");
			model.setValue(model.getYearOfExamination());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Enrollment Number");
			model.setValue(model.getEnrollmentNumber());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Subject");
			model.setValue(model.getSpecialization());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Score");
			model.setValue(model.getScore());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Rank");
			model.setValue(model.getRank());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Percentile");
			model.setValue(model.getPercentile());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			colorCount += 1;
		}

		applicantId = null;
		for (ApplicantDetailsModel detail : workList) {
			detail.setReportType("Work Experience");
			detail.setSecondId(5L);
			// image
			this.photoUrlsetup(detail);

			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(detail);

			// New applicant, restart the row numbering and colouring
			if (applicantId == null || !applicantId.equals(detail.getApplicationId())) {
				applicantId = new Long(detail.getApplicationId().longValue());
				count = 5001L;
				colorCount = 1;
			}

			model.setId(count);
			model.setCode("Employer Name");
			model.setValue(model.getEmployer());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Designation");
			model.setValue(model.getDesignation());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Joining Date");
			// Joining date is written in day-month-year order. A missing date leaves the value
			// null.
			model.setValue(model.getStartDate() != null ? DateUtil.formatDateToDDMMYYYY(model.getStartDate()) : null);
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Duration (months)");
			// Duration is rendered as a float string, so 6 months shows as "6.0".
			model.setValue(
					model.getDuration() != null ? Float.toString(model.getDuration().floatValue()) : null);
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			colorCount += 1;
		}

		// Maps custom category id to sub-category name. It resolves the first-preference and
		// source-of-information ids stored on each applicant.
		List<CategoryInfo> categoryInfoList = categoryInfoDAO.findAll();
		Map<Long, String> customInfoMap = new HashMap<>();
		for (CategoryInfo categoryInfo : categoryInfoList) {
			customInfoMap.put(categoryInfo.getId(), categoryInfo.getSubCategoryName());
		}

		// One entry per application. If the query returns an application twice, the later row
		// wins.
		Map<Long, ApplicantDetailsModel> firstPrefByApplicationId = new HashMap<>();
		for (ApplicantDetailsModel detail : firstPrefList) {
			firstPrefByApplicationId.put(detail.getApplicationId(), detail);
		}

		// Enrichment runs over the finished row list, so every row of an applicant gets the same
		// values. An existing caste category is kept when the lookup has none. An id missing from
		// customInfoMap sets the value to null.
		for (ApplicantDetailsModel finalData : returnList) {
			ApplicantDetailsModel firstPrefDetail = firstPrefByApplicationId.get(finalData.getApplicationId());
			if (firstPrefDetail != null) {
				if (firstPrefDetail.getCasteCategory() != null) {
					finalData.setCasteCategory(firstPrefDetail.getCasteCategory());
				}
				if (firstPrefDetail.getFirstPreference() != null) {
					finalData.setFirstPreferenceValue(customInfoMap.get(firstPrefDetail.getFirstPreference()));
				}
				if (firstPrefDetail.getSourceOfInformation() != null) {
					finalData.setSourceOfInformationValue(customInfoMap.get(firstPrefDetail.getSourceOfInformation()));
				}
			}
		}

		// Row order comes from ApplicantDetailsModel's own ordering over the fields set above.
		Collections.sort(returnList);

		return reportTemplateService.generateXcelXLSXReport(exportDocumentData, returnList, null);
	}

	/**
	 * Replaces photoUrl with a path the report can load. A null or empty photo, or a file missing
	 * under imageDir, falls back to the bundled logo image.
	 */
	private void photoUrlsetup(ApplicantDetailsModel model) {
		if (model.getPhotoUrl() != null && !model.getPhotoUrl().equalsIgnoreCase("")) {
			if (this.fileHandler.isFileExists(imageDir + File.separatorChar + model.getPhotoUrl())) {
				model.setPhotoUrl(imageDir + File.separatorChar + model.getPhotoUrl());
			} else {

				model.setPhotoUrl(ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
						+ "jasperImages" + File.separatorChar + "AcademiaLogo.png");
			}
		} else {
			model.setPhotoUrl(ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
					+ "jasperImages" + File.separatorChar + "AcademiaLogo.png");
		}
	}

	/**
	 * Read-only passthrough to the DAO for the on-screen grid. No row flattening or photo handling
	 * happens here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantDetailsModel> applicationReportGrid(Long programId, Long batchId, Long seatTypeId,
			Date startDate, Date endDate, DataListCriteria dataListCriteria, Long intakeYearId, Long programGroupId,
			String applicatoinIdOrName, Long academyLocationId) {
		return this.applicationDAO.getApplicantsBasicForReport(programId, batchId, seatTypeId, startDate, endDate,
				dataListCriteria, intakeYearId, programGroupId, applicatoinIdOrName, academyLocationId);
	}

/**
 * Service that gathers an applicant's data and renders the application form PDF through the report
 * template service.
 */

    /**
     * Builds the data model for the application form. Each report parameter whose key names a
     * section and whose value is a Boolean true fills that section; any other value, including the
     * String "true", leaves it unset. When no applicant info is found, an empty model is returned
     * and no section is filled.
     */
    private ApplicantDataModel manageApplicantData(Long applicationId, Long applicantPersionId, ExportDocumentData exportDocumentData) {
        ApplicantDataModel applicantDataModel = applicationDAO.applicantInfoDetail(applicationId, applicantPersionId);
        if(applicantDataModel == null) {
            return new ApplicantDataModel();
        }
        for (Map.Entry<String, Object> entry : exportDocumentData.getReportParams().entrySet()) {
            if (entry.getKey().equals("isAddress") && entry.getValue().equals(true)) {
                List<ApplicantAddressModel> list = new ArrayList<>();
                list.add(applicationDAO.applicantPrimaryAddress(applicationId, applicantPersionId));
                applicantDataModel.setApplicantAddresses(list);
                // The DAO result is wrapped before null removal, so a missing primary address
                // gives an empty list rather than a list holding null.
                applicantDataModel.getApplicantAddresses().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isParentAndGuardian") && entry.getValue().equals(true)) {
                applicantDataModel.setParantDetailList(applicationDAO.applicantParentDetails(applicationId, applicantPersionId));
                applicantDataModel.getParantDetailList().removeAll(Collections.singleton(null));

                if (CollectionUtils.isNotEmpty(applicantDataModel.getParantDetailList())) {
                    List<ParentDetailModel> parentDetailModelList = applicantDataModel.getParantDetailList();
                    for (ParentDetailModel parentDetailModel : parentDetailModelList) {
                        // Only strings that the validator accepts are parsed, so a non-numeric
                        // income leaves annualIncome unset instead of throwing from
                        // Double.valueOf.
                        if (parentDetailModel != null && DoubleValidator.getInstance().isValid(parentDetailModel.getAnnualIncomeString())) {
                            Double personalAnnualIncome = Double.valueOf(parentDetailModel.getAnnualIncomeString());
                            parentDetailModel.setAnnualIncome(personalAnnualIncome);
                        }
                    }
                }

            }
            if (entry.getKey().equals("isSiblingDetails") && entry.getValue().equals(true)) {
                applicantDataModel.setSiblingDetailList(applicationDAO.applicantSiblingDetails(applicationId, applicantPersionId));
                applicantDataModel.getSiblingDetailList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isFeePayerDetail") && entry.getValue().equals(true)) {
                applicantDataModel.setFeePayerDetailsList(getFeePayerData(applicationId, applicantPersionId));
                applicantDataModel.getFeePayerDetailsList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isIdentity") && entry.getValue().equals(true)) {
                applicantDataModel.setIdentityDetailList(applicationDAO.applicantIdentityDetails(applicationId, applicantPersionId));
                applicantDataModel.getIdentityDetailList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isPNC") && entry.getValue().equals(true)) {
                applicantDataModel.setApplicantProgramList(applicationDAO.applicantsProgramDetails(applicationId, applicantPersionId));
                applicantDataModel.getApplicantProgramList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isEducation") && entry.getValue().equals(true)) {

                // Expands each education history into one row per non-deleted subject, copying the
                // exam fields onto every row. A history with no id, no stored history or no
                // subjects keeps its original single row. A history whose subjects are all deleted
                // adds no row, because its subject set is not empty.
                List<EducationHistoryModel> newEducationHistoryModelList = new ArrayList<>();
                List<EducationHistoryModel> educationHistoryModelList = applicationDAO.applicantEducationDetails(applicationId, applicantPersionId);
                for (EducationHistoryModel eduHistoryModel : educationHistoryModelList) {
                    // Starts empty so that histories skipped by the checks below still reach the
                    // fallback at the end of the loop.
                    Set<ApplicantSubjectMarkInfo> SubjectMarkInfoSet = new HashSet<ApplicantSubjectMarkInfo>();
                    if (eduHistoryModel.getId() != null) {
                        ApplicantEducationHistory applicantEducationHistory = applicantEducationHistoryDAO.findById(eduHistoryModel.getId());

                        if (applicantEducationHistory != null && applicantEducationHistory.getSubjectMarkInfo() != null && !applicantEducationHistory.getSubjectMarkInfo().isEmpty()) {
                            SubjectMarkInfoSet = applicantEducationHistory.getSubjectMarkInfo();

                            // One row per non-deleted subject, carrying the exam's details
                            for (ApplicantSubjectMarkInfo subjectMarkInfo : SubjectMarkInfoSet) {
                                if (subjectMarkInfo.getIsDeleted() == Boolean.FALSE.booleanValue()) {
                                    EducationHistoryModel modelForSubjects = new EducationHistoryModel();
                                    modelForSubjects.setExamName(eduHistoryModel.getExamName());
                                    modelForSubjects.setBoardOrUniversity(eduHistoryModel.getBoardOrUniversity());
                                    modelForSubjects.setInstituteName(eduHistoryModel.getInstituteName());
                                    modelForSubjects.setMarksOrGradeObtained(eduHistoryModel.getMarksOrGradeObtained());
                                    modelForSubjects.setYearOfExamination(eduHistoryModel.getYearOfExamination());
                                    modelForSubjects.setEnrollmentNumber(eduHistoryModel.getEnrollmentNumber());
                                    modelForSubjects.setResultStatus(eduHistoryModel.getResultStatus());
                                    modelForSubjects.setExamBoard(eduHistoryModel.getExamBoard());
                                    modelForSubjects.setSubjectMark(StringUtility.isAlphaNumericReturnZero(subjectMarkInfo.getMarks()));

                                    if (subjectMarkInfo.getSubject() != null) {
                                        modelForSubjects.setSubjectName(subjectMarkInfo.getSubject().getValue());
                                    }
                                    newEducationHistoryModelList.add(modelForSubjects);
                                }

                            }
                        }
                    }
                    // Empty only when no subject set was loaded for this history.
                    if (SubjectMarkInfoSet.isEmpty()) {
                        newEducationHistoryModelList.add(eduHistoryModel);
                    }
                }

                applicantDataModel.setEducationHistoryList(newEducationHistoryModelList);
                applicantDataModel.getEducationHistoryList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isCompetitive") && entry.getValue().equals(true)) {
                applicantDataModel.setCompetitiveExamList(applicationDAO.applicantsCompatativeDetails(applicationId, applicantPersionId));
                applicantDataModel.getCompetitiveExamList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isWorkExp") && entry.getValue().equals(true)) {
                applicantDataModel.setWorkExperienceList(applicationDAO.applicantsWorkExperienceDetails(applicationId, applicantPersionId));
                applicantDataModel.getWorkExperienceList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isFeePlan") && entry.getValue().equals(true)) {
                applicantDataModel.setFeePlanJasperReportList(getFeePlanData(applicationId, applicantPersionId));
                applicantDataModel.getFeePlanJasperReportList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isReceiptPayment") && entry.getValue().equals(true)) {
                applicantDataModel.setReceiptDetailsList(findReceiptDetailsOfApplicant(applicationId));
                applicantDataModel.getReceiptDetailsList().removeAll(Collections.singleton(null));
            }

            if(entry.getKey().equals("isServiceOptIn") && entry.getValue().equals(true)){
                applicantDataModel.setServiceOptInOptOutList(applicationDAO.getServiceOptInDetails(applicationId, applicantPersionId));
                applicantDataModel.getServiceOptInOptOutList().removeAll(Collections.singleton(null));
            }
            if(entry.getKey().equals("isCommunityOptIn") && entry.getValue().equals(true)){
                applicantDataModel.setCommunityOptInModelList(applicationDAO.getCommunityOptInDetails(applicationId, applicantPersionId));
                applicantDataModel.getCommunityOptInModelList().removeAll(Collections.singleton(null));
            }
            // This block runs for every parameter entry, whatever its key, and its result is kept
            // only when the current entry is isDocument.
            SearchDocumentRequest searchDocumentRequest = new SearchDocumentRequest();
            searchDocumentRequest.setApplicationId(applicationId);
            List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationRequiredDocumentsService.findAll(searchDocumentRequest);
            if (applicationRequiredDocuments != null && !applicationRequiredDocuments.isEmpty()) {
                List<DocumentDetailModel> documentDetailModelList = new ArrayList<>();
                for (ApplicationRequiredDocuments ard : applicationRequiredDocuments) {
                    DocumentDetailModel documentDetailModel = new DocumentDetailModel();
                    documentDetailModel.setProgramName(ard.getProgramSelectionProcessId().getProgramBatchSeatConfiguration().getBatch().getProgram().getProgramShortName());
                    documentDetailModel.setBatchName(ard.getProgramSelectionProcessId().getProgramBatchSeatConfiguration().getBatch().getBatchName());
                    // The extended document's type takes priority over the base document type for
                    // the displayed name.
                    if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getDocumentType() != null) {
                        documentDetailModel.setDocumentName(ard.getExtendedDocument().getDocumentType().getValue());
                    } else {
                        documentDetailModel.setDocumentName(ard.getDocumentType().getValue());
                    }
                    Long docTypeId = ard.getDocumentType().getId();
                    Long programSelectionProcessId = ard.getProgramSelectionProcessId().getId();
                    String docType = applicationRequiredDocumentsDAO.findDocmentApplicableType(docTypeId, programSelectionProcessId);
                    // A null applicable type leaves the document type unset. The two known codes
                    // get display labels, and any other code is shown as returned.
                    if (null != docType) {
                        if (docType.equalsIgnoreCase("COMPULSORYFORALL"))
                            documentDetailModel.setDocumentType("Compulsory For All");
                        else if (docType.equalsIgnoreCase("OPTIONAL"))
                            documentDetailModel.setDocumentType("Optional");
                        else
                            documentDetailModel.setDocumentType(applicationRequiredDocumentsDAO.findDocmentApplicableType(ard.getDocumentType().getId(), ard.getProgramSelectionProcessId().getId()));

                    }
                    // Mode of submission is never left null; an empty string is used when the
                    // extended document has no code.
                    if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getModeOfSubmission() != null && ard.getExtendedDocument().getModeOfSubmission().getCodeValue() != null) {
                        documentDetailModel.setModeOfSubmission(ard.getExtendedDocument().getModeOfSubmission().getCodeValue());
                    } else {
                        documentDetailModel.setModeOfSubmission("");
                    }
                    // Status comes from the extended document when it has a code, and otherwise
                    // from the required-document row itself.
                    if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getStatus() != null && ard.getExtendedDocument().getStatus().getCodeValue() != null) {
                        documentDetailModel.setStatus(ard.getExtendedDocument().getStatus().getCodeValue());
                    } else {
                        documentDetailModel.setStatus(ard.getStatus().getCodeValue());
                    }
                    if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getSubmissionDate() != null) {
                        documentDetailModel.setSubmissionDate(ard.getExtendedDocument().getSubmissionDate());
                    }
                    documentDetailModelList.add(documentDetailModel);
                }
                if (entry.getKey().equals("isDocument") && entry.getValue().equals(true)) {
                    applicantDataModel.setDocumentDetailList(documentDetailModelList);
                    applicantDataModel.getDocumentDetailList().removeAll(Collections.singleton(null));
                }
            }
            if (entry.getKey().equals("isMedical") && entry.getValue().equals(true)) {
                applicantDataModel.setMedicalDetailsList(findMedicalDetails(applicantPersionId));
                applicantDataModel.getMedicalDetailsList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isVaccination") && entry.getValue().equals(true)) {
                applicantDataModel.setVacinationDetailsList(findVacinationDetails(applicantPersionId));
                applicantDataModel.getVacinationDetailsList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isExtracurricularActivity") && entry.getValue().equals(true)) {
                applicantDataModel.setExtracurricularActivityList(findExtracurricularActivity(applicantPersionId));
                applicantDataModel.getExtracurricularActivityList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isApplicationDetail") && entry.getValue().equals(true)) {
                applicantDataModel.setApplicationDetailList(findApplicationDetails(applicationId));
                applicantDataModel.getApplicationDetailList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isApplicationRef") && entry.getValue().equals(true)) {
                applicantDataModel.setApplicantReferencesList(findApplicantReferences(applicationId));
                applicantDataModel.getApplicantReferencesList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isAdmissionDetails") && entry.getValue().equals(true)) {
                applicantDataModel.setApplicantAdmissionList(findAdmissionDetail(applicationId));
                applicantDataModel.getApplicantAdmissionList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isMidTermAdmission") && entry.getValue().equals(true)) {
                applicantDataModel.setApplicantMidTermAdmissionList(findMidTermAdmission(applicationId));
                applicantDataModel.getApplicantMidTermAdmissionList().removeAll(Collections.singleton(null));
            }
        }
        return applicantDataModel;

    }

    /**
     * Runs in the caller's transaction if there is one, and otherwise starts a new read-write
     * transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public byte[] generateApplicationForm(ExportDocumentData exportDocumentData) {
        Long applicationId = null;
        Long applicantPersionId = null;
        // Both ids are optional in the parameters. An absent value or an empty string leaves the
        // id null.
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            if (exportDocumentData.getReportParams().get("applicationId") != null && !exportDocumentData.getReportParams().get("applicationId").equals("")) {
                // Prefixing with "" accepts both numeric and string values. For example, a Long 42
                // or the String "42" both become "42" and parse to 42.
                applicationId = Long.parseLong("" + exportDocumentData.getReportParams().get("applicationId"));
            }
            if (exportDocumentData.getReportParams().get("applicantPersionId") != null && !exportDocumentData.getReportParams().get("applicantPersionId").equals("")) {
                applicantPersionId = Long.parseLong("" + exportDocumentData.getReportParams().get("applicantPersionId"));
            }
        }

        // This is the same map held by exportDocumentData, so the puts below change the request's
        // parameters directly.
        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        String photoUrl = null;
        // The photo path is read only when an applicant person id was supplied and the person has
        // a stored photo URL.
        if (applicantPersionId != null) {
            ApplicantPerson person = applicantPersonDAO.findById(applicantPersionId);
            if (person != null && person.getPhotoUrl() != null) {
                photoUrl = person.getPhotoUrl();
            }
        }
        // Fall back to the blank image when the applicant has no usable photo file
        if (photoUrl != null) {
            // The photo is resolved under the configured image directory. A missing file, or a
            // path that names a directory, falls back to the blank image.
            File f = new File(imageDir + File.separator + photoUrl);
            if (!fileHandler.isFileExists(f) || f.isDirectory()) {
                reportParams.put("PERSON_LOGO_URL", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "blank_image.jpg");
            } else {
                reportParams.put("PERSON_LOGO_URL", imageDir + File.separator + photoUrl);
            }
        } else {
            reportParams.put("PERSON_LOGO_URL", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "blank_image.jpg");
        }
        // The model must be built before the parameters below, which read the academy location,
        // form numbers and contact data from it.
        ApplicantDataModel applicantDataModel = manageApplicantData(applicationId, applicantPersionId, exportDocumentData);
        // The academy location id is copied onto the request for use by the report generation that
        // follows.
        exportDocumentData.setAcademyLocationId(applicantDataModel.getAcademyLocationId());
        reportParams.put("ACADEMY_LOCATION_NAME", applicantDataModel.getAcademyName());

        reportParams.put("applicationFormNo", applicantDataModel.getApplicationFormNo());
        reportParams.put("enquiryNo", applicantDataModel.getEnquiryNo());
        reportParams.put("studentName", applicantDataModel.getName());
        reportParams.put("applicantEmail", applicantDataModel.getEmailId());

        // Null mobile parts are replaced with empty strings so the joined value never contains the
        // text "null". For example, a null code and the number 5550100 give " 5550100".
        if (applicantDataModel.getMobileCountryCode() == null) {
            applicantDataModel.setMobileCountryCode("");
        }
        if (applicantDataModel.getMobileNumber() == null) {
            applicantDataModel.setMobileNumber("");
        }
        reportParams.put("applicantMobile", applicantDataModel.getMobileCountryCode() + " " + applicantDataModel.getMobileNumber());

        // The location is looked up by the id taken from the applicant model, to supply its
        // display name to the report.
        AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(applicantDataModel.getAcademyLocationId());
        reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());

        // This sets back the same map that was changed above, so the request keeps every parameter
        // added in this method.
        exportDocumentData.setReportParams(reportParams);

        // The whole applicant model is passed as a one-element list in a single subreport, which
        // the template renders as the form body.
        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<>();
        temp.add(applicantDataModel);
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);
        return (reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport));
    }

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<GeneralConstants, String> createApplicationAndExternalUser(final Application application, final Boolean whetherAutoAssignApplicationId ) {
		if (StringUtils.isBlank(application.getPerson().getPrintName())) {
			application.getPerson().setPrintName(application.getPerson().getFirstName());
		}
		final Set<ApplicantPersonDisability> applicanPersonDisab = application.getPerson().getApplicantPersonDisability();
		for (ApplicantPersonDisability applicantPersonDisability : applicanPersonDisab) {
			applicantPersonDisability.setApplicantPerson(application.getPerson());
		}
		final Set<ApplicantPersonEducationInterventions> applicantPersonEduSet = application.getPerson().getApplicantPersonEducationInterventions();
		for (ApplicantPersonEducationInterventions applicantPersonEducationInterventions : applicantPersonEduSet) {
			applicantPersonEducationInterventions.setApplicantPerson(application.getPerson());
		}

		Long enqId = null;
		
		if (application.getEnquiryStudentDetail() != null) {
			final EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
			enqId = enquiryStudentDetail.getEnquiry().getId();
		} 
		populateApplicationFollowUp(application, enqId);

		copyEnqApptToApplicantAppt(application, enqId);

		final Long applicationId = create(application);
	
		if (whetherAutoAssignApplicationId) {
			entitySequenceGenerator.setGenerateUniqueId(application, applicationId);  
		    update(application);
		}
		final Map<GeneralConstants, String> map = new HashMap<>(0);
		final ExternalUser externalUser = new ExternalUser();
		externalUser.setEmailId(application.getPerson().getEmailId());
		externalUser.setLoginId(application.getCode());
		
		final String salt = academiaHelper.getRandomSalt();
		final String unEncryptedPassword = academiaHelper.getRandomSalt(6);
		externalUser.setUnEncryptedPassword( unEncryptedPassword);
		final String password = academiaHelper.encryptPasswordUsingSalt(unEncryptedPassword, salt);

		externalUser.setSalt(salt);
		externalUser.setPassword(password);
		if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
			externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
		} else {
			externalUser.setPasswordBase64(null);
		}
		externalUser.setWhetherActive(Boolean.TRUE);
		externalUser.setWhetherCreatedThroughERP(Boolean.TRUE);
		externalUser.setUserType("APPLICANT");
		final Long externalUserId = externalUserDAO.create(externalUser);

		final ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
		externalUserAssociation.setApplication(application);
		externalUserAssociation.setExternalUser(externalUser);
		externalUserAssociation.setReferencyEntityType("Application");
		externalUserAssociationDAO.create(externalUserAssociation);
		map.put(GeneralConstants.APPLICATION_ID, applicationId.toString());
		map.put(GeneralConstants.EXTERNAL_USER_ID, externalUserId.toString());
		map.put(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD, unEncryptedPassword);
		return map;
	}

	public void copyEnqApptToApplicantAppt(final Application application, final Long enqId) {
		if (enqId != null) {
			final List<SGAppointment> applicationAppointmentList = new ArrayList<SGAppointment>();
            final List<SGAppointment> enquiryAppointmentList = sgAppointmentService.gridData(null, null, null, null, null, null, null, enqId, null, null,null,null);
			for (SGAppointment sgEnquiryAppointment : enquiryAppointmentList) {
				final SGAppointment sgApplicantAppointment = mapper.map(sgEnquiryAppointment, SGAppointment.class);
				sgApplicantAppointment.setApplication(application);
				sgApplicantAppointment.setEnquiry(null);
				sgApplicantAppointment.setId(null);
				sgApplicantAppointment.setBookingId("APP-" + sgApplicantAppointment.getBookingId());
				final SGVisitorCategory sgVisitorCategory = new SGVisitorCategory();
				sgVisitorCategory.setId(5L);
				sgApplicantAppointment.setVisitorCategory(sgVisitorCategory);
				sgApplicantAppointment.setEnqIntermediateType(sgEnquiryAppointment.getEnquiry().getEnqIntermediateType());
				sgApplicantAppointment.setAcademyLocation(sgEnquiryAppointment.getAcademyLocation());
				sgApplicantAppointment.setProgram(sgEnquiryAppointment.getProgram());
				sgApplicantAppointment.setBatch(sgEnquiryAppointment.getBatch());
				sgApplicantAppointment.setProgBatchSeatConfig(sgEnquiryAppointment.getProgBatchSeatConfig());
                applicationAppointmentList.add(sgApplicantAppointment);
			}
			application.setSgAppointment(applicationAppointmentList);
			
			final List<SGAppointment> sgAppointmentList = application.getSgAppointment();
            if (sgAppointmentList != null && !sgAppointmentList.isEmpty()) {
            	setProgramGroup(application, sgAppointmentList);	
            }
		}
	}

	private void setProgramGroup(Application application, List<SGAppointment> sgAppointmentList) {
		for (SGAppointment appointment : sgAppointmentList) {
			if (appointment.getProgram() != null && appointment.getProgram().getId() != null) {
				Long programGroupId = programDAO.findProgramGroupIdByProgramId(appointment.getProgram().getId());
				if (programGroupId != null) {
					ProgramGroup programGroup = new ProgramGroup();
					programGroup.setId(programGroupId);
					application.setProgramGroup(programGroup);
					break;
				}
			}
		}		
	}

	public void populateApplicationFollowUp(Application application, Long enqId) {
		User followUpUser = new User();
		followUpUser.setId(1L);
		if (application.getApplicationOwner() != null) {
			followUpUser = application.getApplicationOwner();
		}
		Set<ApplicationFollowUp> applicationFollowUpSet = new HashSet<>(); 
		
		if (enqId == null) {
			ApplicationFollowUp applicationFollowUp = new ApplicationFollowUp();
			applicationFollowUp.setFollowUpDate(new Date());
			applicationFollowUp.setUserByAssignTo(followUpUser);
			applicationFollowUp.setApplication(application);
			applicationFollowUp.setUsers(followUpUser);
			applicationFollowUp.setFollowUpNo((short) 0);
			applicationFollowUp.setWhetherDeleted(false);
			applicationFollowUp.setIsLatestFollowUp(true);
			applicationFollowUp.setStatus("Open");
			if (application.getCurrentStatus() != null && application.getCurrentStatus() == ApplicationStatus.DIRECT_ADMISSION) {
				applicationFollowUp.setActualFollowUpDate(new Date());
				applicationFollowUp.setStatus("Closed");
			}
			List<EnquiryPriority> enquiryPriorityList = enquiryPriorityDAO.findAll();
			if (enquiryPriorityList != null) {
				for (EnquiryPriority enquiryPriority : enquiryPriorityList) {
					if (enquiryPriority != null && enquiryPriority.getWhetherDefault()) {
						applicationFollowUp.setEnquiryPriority(enquiryPriority);
					}
				}
			}
			applicationFollowUpSet.add(applicationFollowUp);
		} else {
			List<EnquiryFollowUp> enquiryfollowUpList = enquiryFollowUpService.getFolloupGridByEnquiryId(enqId);
			
            for (EnquiryFollowUp enquiryFollowUp : enquiryfollowUpList) {
            	ApplicationFollowUp applicationFollowUp = new ApplicationFollowUp();
            	applicationFollowUp.setFollowUpDate(enquiryFollowUp.getFollowUpDate());
            	applicationFollowUp.setUserByAssignTo(enquiryFollowUp.getUserByAssignTo());
            	applicationFollowUp.setApplication(application);
            	applicationFollowUp.setUsers(enquiryFollowUp.getUsers());
            	applicationFollowUp.setFollowUpNo(enquiryFollowUp.getFollowUpNo());
            	applicationFollowUp.setWhetherDeleted(enquiryFollowUp.getWhetherDeleted());
            	applicationFollowUp.setIsLatestFollowUp(enquiryFollowUp.getIsLatestFollowUp());
            	
            	if (enquiryFollowUp.getFollowUpDate() != null && enquiryFollowUp.getActualFollowUpDate() != null) {
            		applicationFollowUp.setStatus("Closed");
            	} else {
            		applicationFollowUp.setStatus("Open");
            	}
            	applicationFollowUp.setActualFollowUpDate(enquiryFollowUp.getActualFollowUpDate());
            	applicationFollowUp.setRemark(enquiryFollowUp.getRemark());
            	applicationFollowUp.setReasonForFollowUp(enquiryFollowUp.getReasonForFollowUp());
            	applicationFollowUp.setFollowUpActivityType(enquiryFollowUp.getFollowUpActivityType());
            	applicationFollowUp.setFollowUpActivityStatus(enquiryFollowUp.getFollowUpActivityStatus());
            	applicationFollowUp.setFollowupTime(enquiryFollowUp.getFollowupTime());
            	applicationFollowUp.setEnquiryPriority(enquiryFollowUp.getEnquiry().getEnquiryPriority());
            	applicationFollowUp.setFollowupStatusUpdateAndTime(enquiryFollowUp.getFollowupStatusUpdateAndTime());
            	applicationFollowUp.setFollowupStatusUpdateAndTime(enquiryFollowUp.getFollowupStatusUpdateAndTime());
            	if (application.getCurrentStatus() != null && application.getCurrentStatus() == ApplicationStatus.DIRECT_ADMISSION) {
            		if (enquiryFollowUp.getActualFollowUpDate() == null) {
            			applicationFollowUp.setActualFollowUpDate(new Date());
            		}
            		applicationFollowUp.setStatus("Closed");
            	}
            	applicationFollowUpSet.add(applicationFollowUp);
            }
		}
		application.setApplicationFollowUps(applicationFollowUpSet);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void applicationFormSaleAndSubmissionThroughImportUtility(Application application, Long academyLoactionId,
			Long applicationId, Long programBatchSeatId, String stageName) {

		if ("Application submission".equals(stageName)) {
			String formSaleStage="Application form sale";
			List<AdmissionApplicationListingDetails> admissionApplicationListingDetailsList = feePlanService.findAllAdmissionApplicationDetailsHeadWise(
					null, formSaleStage, "", null, null, applicationId, null, null, null);

			List<Long> feeStageHeadConfigIds = new ArrayList<>(0);
			AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
			Long currencyId = 0l;

			for (AdmissionApplicationListingDetails applicationModel : admissionApplicationListingDetailsList) {
				feeStageHeadConfigIds.add(applicationModel.getFeeStageHeadConfigId());
				autoBillingParameterUtils.setProgramBatchSeatTypeId(applicationModel.getProgramBatchSeatConfigId());
				currencyId = applicationModel.getCurrencyId();

			}
			if (feeStageHeadConfigIds.size() > 0) {

				billheaderService.generateBillsImportUtilty(null, null, null, formSaleStage, RaiseBillType.P_AND_C_FEE,
						applicationId, "APPLICANT", null, "Application", RaiseBillCategory.BILL_RECEIVABLE, null,
						currencyId, 2l, null, feeStageHeadConfigIds, null, null, null, autoBillingParameterUtils, null,
						academyLoactionId);
			}
		}

		List<AdmissionApplicationListingDetails> admissionApplicationListingDetailsList = feePlanService
				.findAllAdmissionApplicationDetailsHeadWise(null, stageName, "", null, null, applicationId, null, null,
						null);

		List<Long> feeStageHeadConfigIds = new ArrayList<>(0);
		AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
		Long currencyId = 0l;
		ApplicationFeeDetails applicationFeeDetails = null;
		ApplicationFeePlanDetails applicationFeePlanDetails = null;
		
		for (AdmissionApplicationListingDetails applicationModel : admissionApplicationListingDetailsList) {
			feeStageHeadConfigIds.add(applicationModel.getFeeStageHeadConfigId());
			autoBillingParameterUtils.setProgramBatchSeatTypeId(applicationModel.getProgramBatchSeatConfigId());
			currencyId = applicationModel.getCurrencyId();
			 applicationFeeDetails = new ApplicationFeeDetails();
			
			applicationFeeDetails.setFeeStageMaster(feestagemasterService.findById(applicationModel.getFeeStageId()));
			applicationFeeDetails.setApplication(application);
			applicationFeeDetails.setPaidStatus(true);
			applicationFeeDetails.setFeeAmount(applicationModel.getFeeAmount());

			applicationFeePlanDetails = new ApplicationFeePlanDetails();

			applicationFeePlanDetails.setApplicationProgram(application.getApplicationPrograms().get(0));
			applicationFeePlanDetails.setApplicationFeeDetails(applicationFeeDetails);
			applicationFeePlanDetails.setFeeHeadAmount(applicationModel.getFeeAmount());
			applicationFeePlanDetails.setFeeStageHeadConfiguration(
					feestageheadConfigurationService.findById(applicationModel.getFeeStageHeadConfigId()));
			applicationFeePlanDetails.setFeePlan(feePlanService.findById(applicationModel.getFeeId()));

			Set<ApplicationFeePlanDetails> applicationFeePlanDetailsSet = new HashSet<>();
			applicationFeePlanDetailsSet.add(applicationFeePlanDetails);
			applicationFeeDetails.setApplicationFeePlanDetails(applicationFeePlanDetailsSet);

			applicationFeeDetailsService.create(applicationFeeDetails);
		}

		if (feeStageHeadConfigIds.size() > 0) {

			billheaderService.generateBillsImportUtilty(null, null, null, stageName, RaiseBillType.P_AND_C_FEE,
					applicationId, "APPLICANT", null, "Application", RaiseBillCategory.BILL_RECEIVABLE, null,
					currencyId, 2l, null, feeStageHeadConfigIds, null, null, null, autoBillingParameterUtils, null,
					academyLoactionId);
		}
		applicationDAO.update(application);

	} 

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Long byImportUtiltyAppliactionCreation(Application application) {
		final Long applicationId = create(application);
		entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
		update(application);
		return applicationId;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Application findApplicantByCodeAndNameSearch(String applicantCodeOrNameFromFS) {

		return applicationDAO.findApplicantByCodeAndNameSearch(applicantCodeOrNameFromFS);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Application> findApplicantProgramByApplicationId(Long applicationId) {
		return applicationDAO.findApplicantProgramByApplicationId(applicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationCountModel> getApplicationCount(ApplicationCountDashletCriteria appCountCriteria) {
		Boolean genderFlag = false ;
		if(appCountCriteria != null && CollectionUtils.isNotEmpty(appCountCriteria.getAcademyId())&& CollectionUtils.isNotEmpty(appCountCriteria.getLocationId())) {
			List<AcademyLocationModel> academyLocationId = enquiryDAO.findAcademyLocation(appCountCriteria.getAcademyId().get(0),appCountCriteria.getLocationId().get(0));
			if (academyLocationId.isEmpty()) {
				return new ArrayList<>(0);
			}
			appCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
		}
		List<ApplicationCountModel> rowWiseData = this.applicationDAO.getApplicationCount(appCountCriteria,genderFlag);
		
		Map<String, ApplicationCountModel> mapData = new HashMap<String, ApplicationCountModel>();
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if (mapRecord.getProgramCategoryName() != null) {
				ApplicationCountModel model = mapData.get(mapRecord.getProgramCategoryName());
				if (model == null) {
					model = new ApplicationCountModel();
					model.setProgramCategoryId(mapRecord.getProgramCategoryId());
					model.setProgramCategoryName(mapRecord.getProgramCategoryName());
					mapData.put(mapRecord.getProgramCategoryName(), model);
				}
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)) {
					model.setSubmittedCount(mapRecord.getCountApplication());
				} 
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.APPROVED)) {
					model.setApprovedCount(mapRecord.getCountApplication());
				} 
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.REJECTED)) {
					model.setRejectedCount(mapRecord.getCountApplication());
				} 
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION)) {
					model.setDirectAdmissionCount(mapRecord.getCountApplication());
				}
			}
		}		
		return mapData.values().stream().collect(Collectors.toList());
	}

/**
 * Application service implementation. The application count reporting methods
 * group count records by program group, program batch and gender.
 */

	/**
	 * Builds one row per academy location and program group from the DAO's per-status count rows,
	 * filling submitted, approved, rejected and direct admission counts side by side.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationCountModel> getApplicationCountByProgramGroup(ApplicationCountDashletCriteria appCountCriteria) {
		Boolean genderFlag=false;
		// The location filter is applied only when both id lists are non-null and non-empty;
		// otherwise the criteria go to the DAO unchanged.
		if (appCountCriteria != null && appCountCriteria.getAcademyId() != null
				&& appCountCriteria.getLocationId() != null && appCountCriteria.getAcademyId().size() > 0
				&& appCountCriteria.getLocationId().size() > 0)
		{
			// Only the first academy id and first location id are used, and each must be a Long or
			// reading it throws ClassCastException.
			List<AcademyLocationModel> academyLocationId = enquiryDAO.findAcademyLocation(appCountCriteria.getAcademyId().get(0), appCountCriteria.getLocationId().get(0));
			// This changes the caller's criteria object. An empty lookup result gives an empty
			// list.
			if (academyLocationId.isEmpty()) {
				return new ArrayList<>(0);
			}
			appCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
		}
		// The false flag asks the DAO for rows without a gender split.
		List<ApplicationCountModel> rowWiseData = applicationDAO.getApplicationCountByProgramGroup(appCountCriteria, genderFlag);
		List<ApplicationCountModel> finalList = new ArrayList<>(0);
		// Rows are merged by academy location name and program group name. For example, location
		// "Main" and group "Science" give the key "Main-Science".
		Map<String,ApplicationCountModel> mapData = new HashMap<String,ApplicationCountModel>();
		for (ApplicationCountModel mapRecord : rowWiseData) {
			ApplicationCountModel model = new ApplicationCountModel();
			String acadmyGroupKey = null;
			// Rows with a null program group or location name are left out of the result entirely.
			if((mapRecord.getProgramGroupName() != null) && (mapRecord.getAcademyLocationName() != null)) {
				// A row with a null status throws NullPointerException here, because equals is
				// called on the status.
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)) {
					model.setSubmittedCount(mapRecord.getCountApplication());
				}
				model.setAcadmyLocationId(mapRecord.getAcadmyLocationId());
				model.setProgramGroupId(mapRecord.getProgramGroupId());
				model.setProgramGroupName(mapRecord.getProgramGroupName());
				model.setAcademyLocationName(mapRecord.getAcademyLocationName());
				acadmyGroupKey = mapRecord.getAcademyLocationName()+"-"+mapRecord.getProgramGroupName();
				// This display key uses codes rather than names, so it differs from the map key.
				// For example, codes "A1" and "L2" with group "Science" give "A1-L2-Science".
				model.setAcadmyProgramGroupkey(mapRecord.getAcadmyCode()+"-"+mapRecord.getLocationCode()+"-"+mapRecord.getProgramGroupName());
				// put replaces any model already stored under the same key.
				mapData.put(acadmyGroupKey, model);
			}
		}
		// Each later pass looks up the model by the same key as the first pass. It sets, not adds,
		// its count, so a repeated status for one key keeps the last row's count.
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramGroupName() != null) && (mapRecord.getAcademyLocationName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramGroupName());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.APPROVED))) {
					info.setApprovedCount(mapRecord.getCountApplication());
				}
			}
		}		
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramGroupName() != null) && (mapRecord.getAcademyLocationName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramGroupName());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.REJECTED))) {
					info.setRejectedCount(mapRecord.getCountApplication());
				}
			}
		}		
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramGroupName() != null) && (mapRecord.getAcademyLocationName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramGroupName());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION))) {
					info.setDirectAdmissionCount(mapRecord.getCountApplication());
				}
			}
		}
		// HashMap iteration order is unspecified, so the result list has no guaranteed order.
		for (Map.Entry<String, ApplicationCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}
		return finalList;
	}

	/**
	 * Same merge as the program group report, but one row per location, program and batch.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationCountModel> getApplicationCountByProgramBatch(ApplicationCountDashletCriteria appCountCriteria) {
		Boolean genderFlag=false;
		if (appCountCriteria != null && appCountCriteria.getAcademyId() != null
				&& appCountCriteria.getLocationId() != null && appCountCriteria.getAcademyId().size() > 0
				&& appCountCriteria.getLocationId().size() > 0)
		{
			List<AcademyLocationModel> academyLocationId = enquiryDAO.findAcademyLocation(appCountCriteria.getAcademyId().get(0), appCountCriteria.getLocationId().get(0));
			if (academyLocationId.isEmpty()) {
				return new ArrayList<>(0);
			}
			appCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
		}
		List<ApplicationCountModel> rowWiseData = applicationDAO.getApplicationCountByProgramBatch(appCountCriteria, genderFlag);
		List<ApplicationCountModel> finalList = new ArrayList<>(0);
		Map<String,ApplicationCountModel> mapData = new HashMap<String,ApplicationCountModel>();
		for (ApplicationCountModel mapRecord : rowWiseData) {
			ApplicationCountModel model = new ApplicationCountModel();
			String acadmyLocationProgramBatchKey = null;
			// A row needs program, location and batch names; any null one drops the row.
			if((mapRecord.getProgramName() != null) && (mapRecord.getAcademyLocationName() != null) && (mapRecord.getBatchName() != null)) {
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)) {
					model.setSubmittedCount(mapRecord.getCountApplication());
				}
				model.setAcadmyLocationId(mapRecord.getAcadmyLocationId());
				model.setProgramId(mapRecord.getProgramId());
				model.setBatchId(mapRecord.getBatchId());
				model.setProgramName(mapRecord.getProgramName());
				model.setBatchName(mapRecord.getBatchName());
				model.setProgramGroupId(mapRecord.getProgramGroupId());
				// The category id is copied only when present, so a null leaves the new model's
				// default in place.
				if (mapRecord.getProgramCategoryId() != null) {
					model.setProgramCategoryId(mapRecord.getProgramCategoryId());
				}
				model.setAcademyLocationName(mapRecord.getAcademyLocationName());
				// For example, codes "A1" and "L2", program "BSc" and batch "2A" give
				// "A1-L2-BSc-2A".
				model.setAcadmyProgramBatchKey(mapRecord.getAcadmyCode()+"-"+mapRecord.getLocationCode()+"-"+mapRecord.getProgramName()+"-"+mapRecord.getBatchName());
				// The map key uses the location name instead, for example "Main-BSc-2A".
				acadmyLocationProgramBatchKey = mapRecord.getAcademyLocationName()+"-"+mapRecord.getProgramName()+"-"+mapRecord.getBatchName();
				mapData.put(acadmyLocationProgramBatchKey, model);
			}
		}
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramName() != null) && (mapRecord.getAcademyLocationName() != null) && (mapRecord.getBatchName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramName()+"-"+mapRecord.getBatchName());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.APPROVED))) {
					info.setApprovedCount(mapRecord.getCountApplication());
				}
			}
		}
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramName() != null) && (mapRecord.getAcademyLocationName() != null) && (mapRecord.getBatchName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramName()+"-"+mapRecord.getBatchName());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.REJECTED))) {
					info.setRejectedCount(mapRecord.getCountApplication());
				}
			}
		}
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramName() != null) && (mapRecord.getAcademyLocationName() != null) && (mapRecord.getBatchName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramName()+"-"+mapRecord.getBatchName());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION))) {
					info.setDirectAdmissionCount(mapRecord.getCountApplication());
				}
			}
		}
		for (Map.Entry<String, ApplicationCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}
		return finalList;
	}

	/**
	 * Merges count rows by program category and gender, with no location or program in the key.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationCountModel> getApplicationCountGenderWise(ApplicationCountDashletCriteria appCountCriteria) {
		// The true flag asks the DAO for gender-split rows.
		Boolean genderFlag=true;
		if (appCountCriteria != null && appCountCriteria.getAcademyId() != null
				&& appCountCriteria.getLocationId() != null && appCountCriteria.getAcademyId().size() > 0
				&& appCountCriteria.getLocationId().size() > 0)
		{
			List<AcademyLocationModel> academyLocationId = enquiryDAO.findAcademyLocation(appCountCriteria.getAcademyId().get(0), appCountCriteria.getLocationId().get(0));
			if (academyLocationId.isEmpty()) {
				return new ArrayList<>(0);
			}
			appCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
		}
		List<ApplicationCountModel> rowWiseData = applicationDAO.getApplicationCount(appCountCriteria, genderFlag);
		List<ApplicationCountModel> finalList = new ArrayList<>(0);
		Map<String,ApplicationCountModel> mapData = new HashMap<String,ApplicationCountModel>();
		for (ApplicationCountModel mapRecord : rowWiseData) {
			ApplicationCountModel model = new ApplicationCountModel();
			// Only the category name is required. A null gender id still forms a key, because
			// string concatenation turns it into "null".
			if((mapRecord.getProgramCategoryName() != null)) {
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)) {
					model.setSubmittedCount(mapRecord.getCountApplication());
				}
				model.setProgramCategoryId(mapRecord.getProgramCategoryId());
				model.setProgramCategoryName(mapRecord.getProgramCategoryName());
				model.setGenderId(mapRecord.getGenderId());
				model.setGenderCSM(mapRecord.getGenderCSM());
				// For example, category "UG" with gender id 3 gives "UG-3". The same string is
				// also the map key.
				model.setProgramCategoryGenderKey(mapRecord.getProgramCategoryName()+"-"+mapRecord.getGenderId());
				mapData.put(mapRecord.getProgramCategoryName()+"-"+mapRecord.getGenderId(), model);
			}
		}
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramCategoryName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getProgramCategoryName()+ "-"+mapRecord.getGenderId());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.APPROVED))) {
					info.setApprovedCount(mapRecord.getCountApplication());
					// The gender label is overwritten from each matching row, so the last matching
					// row in the last pass decides it.
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramCategoryName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getProgramCategoryName()+ "-"+mapRecord.getGenderId());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.REJECTED))) {
					info.setRejectedCount(mapRecord.getCountApplication());
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramCategoryName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getProgramCategoryName()+ "-"+mapRecord.getGenderId());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION))) {
					info.setDirectAdmissionCount(mapRecord.getCountApplication());
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}
		for (Map.Entry<String, ApplicationCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}
		return finalList;
	}

	/**
	 * Same as the program group report, but split by gender, so each location and group yields one
	 * row per gender id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationCountModel> getApplicationCountByProgramGroupGenderWise(ApplicationCountDashletCriteria appCountCriteria) {
		Boolean genderFlag=true;
		if (appCountCriteria != null && appCountCriteria.getAcademyId() != null
				&& appCountCriteria.getLocationId() != null && appCountCriteria.getAcademyId().size() > 0
				&& appCountCriteria.getLocationId().size() > 0)
		{
			List<AcademyLocationModel> academyLocationId = enquiryDAO.findAcademyLocation(appCountCriteria.getAcademyId().get(0), appCountCriteria.getLocationId().get(0));
			if (academyLocationId.isEmpty()) {
				return new ArrayList<>(0);
			}
			appCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
		}
		List<ApplicationCountModel> rowWiseData = applicationDAO.getApplicationCountByProgramGroup(appCountCriteria, genderFlag);
		List<ApplicationCountModel> finalList = new ArrayList<>(0);
		Map<String,ApplicationCountModel> mapData = new HashMap<String,ApplicationCountModel>();
		for (ApplicationCountModel mapRecord : rowWiseData) {
			ApplicationCountModel model = new ApplicationCountModel();
			String acadmyGroupKey = null;
			if((mapRecord.getProgramGroupName() != null) && (mapRecord.getAcademyLocationName() != null)) {
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)) {
					model.setSubmittedCount(mapRecord.getCountApplication());
				}
				model.setAcadmyLocationId(mapRecord.getAcadmyLocationId());
				model.setProgramGroupId(mapRecord.getProgramGroupId());
				model.setProgramGroupName(mapRecord.getProgramGroupName());
				model.setAcademyLocationName(mapRecord.getAcademyLocationName());
				model.setGenderId(mapRecord.getGenderId());
				model.setGenderCSM(mapRecord.getGenderCSM());
				// For example, codes "A1" and "L2", group "Science" and gender id 3 give
				// "A1-L2-Science-3".
				model.setAcadmyProgramGroupGenderkey(mapRecord.getAcadmyCode()+"-"+mapRecord.getLocationCode()+"-"+mapRecord.getProgramGroupName()+"-"+mapRecord.getGenderId());
				// The map key uses the location name, for example "Main-Science-3". A null gender
				// id becomes "Main-Science-null".
				acadmyGroupKey = mapRecord.getAcademyLocationName()+"-"+mapRecord.getProgramGroupName()+"-"+mapRecord.getGenderId();
				mapData.put(acadmyGroupKey, model);
			}
		}
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramGroupName() != null) && (mapRecord.getAcademyLocationName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramGroupName()+ "-"+mapRecord.getGenderId());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.APPROVED))) {
					info.setApprovedCount(mapRecord.getCountApplication());
					// The gender label is replaced from the matching row in each pass, so the
					// direct admission pass has the final say.
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}		
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramGroupName() != null) && (mapRecord.getAcademyLocationName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramGroupName()+ "-"+mapRecord.getGenderId());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.REJECTED))) {
					info.setRejectedCount(mapRecord.getCountApplication());
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}		
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramGroupName() != null) && (mapRecord.getAcademyLocationName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramGroupName()+ "-"+mapRecord.getGenderId());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION))) {
					info.setDirectAdmissionCount(mapRecord.getCountApplication());
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}
		for (Map.Entry<String, ApplicationCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}
		return finalList;
	}

/**
 * Application service covering dashboard counts, application lists and portal submission,
 * including the form token, portal login, address, relationships and application fees.
 */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationCountModel> getApplicationCountByProgramBatchGenderWise(
			ApplicationCountDashletCriteria appCountCriteria) {
		// Always true here, so the DAO query is asked for gender-wise rows.
		Boolean genderFlag=true;
		// The dashlet filter is resolved only when both academy and location lists are non-empty,
		// and only from their first entries. Other entries are ignored.
		if (appCountCriteria != null && appCountCriteria.getAcademyId() != null
				&& appCountCriteria.getLocationId() != null && appCountCriteria.getAcademyId().size() > 0
				&& appCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel>  academyLocationId=enquiryDAO.findAcademyLocation(appCountCriteria.getAcademyId().get(0),appCountCriteria.getLocationId().get(0)); 
			// An academy and location with no academy location give an empty list.
			if (academyLocationId.isEmpty()) {
				return new ArrayList<>(0);
			}
			appCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
		}
		List<ApplicationCountModel> rowWiseData = applicationDAO.getApplicationCountByProgramBatch(appCountCriteria,genderFlag);
		List<ApplicationCountModel> finalList = new ArrayList<>(0);
		Map<String, ApplicationCountModel> mapData = new HashMap<String, ApplicationCountModel>();
		// First pass creates one model per key from every row with non-null program, location and
		// batch names, whatever its status. Rows missing any of these are left out of the result
		// entirely.
		for (ApplicationCountModel mapRecord : rowWiseData) {
			ApplicationCountModel model = new ApplicationCountModel();
			String acadmyLocationProgramBatchKey = null;
			if ((mapRecord.getProgramName() != null) && (mapRecord.getAcademyLocationName() != null)
					&& (mapRecord.getBatchName() != null)) {

				// Only SUBMITTED rows fill the submitted count here; the other statuses are filled
				// by the later passes.
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)) {
					model.setSubmittedCount(mapRecord.getCountApplication());// auto set submitted count
				}
				model.setAcadmyLocationId(mapRecord.getAcadmyLocationId());
				model.setProgramId(mapRecord.getProgramId());
				model.setBatchId(mapRecord.getBatchId());
				model.setProgramName(mapRecord.getProgramName());
				model.setBatchName(mapRecord.getBatchName());
				model.setProgramGroupId(mapRecord.getProgramGroupId());
				if (mapRecord.getProgramCategoryId() != null) {
					model.setProgramCategoryId(mapRecord.getProgramCategoryId());
				}
				model.setAcademyLocationName(mapRecord.getAcademyLocationName());
				model.setGenderId(mapRecord.getGenderId());
				model.setGenderCSM(mapRecord.getGenderCSM());
				// Display key, built from academy code and location code rather than names; it is
				// not the key used for grouping in mapData.
				model.setAcadmyProgramBatchGenderKey(mapRecord.getAcadmyCode() + "-" + mapRecord.getLocationCode() + "-"
						+ mapRecord.getProgramName() + "-" + mapRecord.getBatchName() + "-" + mapRecord.getGenderId());
				// Grouping key is location name, program name, batch name and gender id, e.g.
				// "Main-BSc-B1-2". The three lookups below must rebuild it exactly the same way or
				// their counts will not attach.
				acadmyLocationProgramBatchKey = mapRecord.getAcademyLocationName() + "-" + mapRecord.getProgramName()
						+ "-" + mapRecord.getBatchName() + "-"+ mapRecord.getGenderId();
				// A later row with the same key replaces the model stored by an earlier one.
				mapData.put(acadmyLocationProgramBatchKey, model);
			}

		}

		// Each of these passes copies one status count onto the model already stored for the row's
		// key. A key with no row for that status keeps the model's default count.
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if ((mapRecord.getProgramName() != null) && (mapRecord.getAcademyLocationName() != null)
					&& (mapRecord.getBatchName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName() + "-"
						+ mapRecord.getProgramName() + "-" + mapRecord.getBatchName()+"-"+ mapRecord.getGenderId());
				if (info != null && mapRecord.getCurrentStatus().equals(ApplicationStatus.APPROVED)) {
					info.setApprovedCount(mapRecord.getCountApplication());
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}

		for (ApplicationCountModel mapRecord : rowWiseData) {
			if ((mapRecord.getProgramName() != null) && (mapRecord.getAcademyLocationName() != null)
					&& (mapRecord.getBatchName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName() + "-"
						+ mapRecord.getProgramName() + "-" + mapRecord.getBatchName()+"-"+ mapRecord.getGenderId());
				if (info != null && mapRecord.getCurrentStatus().equals(ApplicationStatus.REJECTED)) {
					info.setRejectedCount(mapRecord.getCountApplication());
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}

		for (ApplicationCountModel mapRecord : rowWiseData) {
			if ((mapRecord.getProgramName() != null) && (mapRecord.getAcademyLocationName() != null)
					&& (mapRecord.getBatchName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName() + "-"
						+ mapRecord.getProgramName() + "-" + mapRecord.getBatchName()+"-"+ mapRecord.getGenderId());
				if (info != null && mapRecord.getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION)) {
					info.setDirectAdmissionCount(mapRecord.getCountApplication());
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}
		// Result order follows HashMap iteration, so callers get no defined order.
		for (Map.Entry<String, ApplicationCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}
		return finalList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationCountModel> getApplicationList(ApplicationCountDashletCriteria appCountCriteria,
			DataListCriteria dataListCriteria) {
		if (appCountCriteria != null && appCountCriteria.getAcademyId() != null
				&& appCountCriteria.getLocationId() != null && appCountCriteria.getAcademyId().size() > 0
				&& appCountCriteria.getLocationId().size() > 0) {
			// Same academy-location resolution as in the gender-wise count, with the same
			// first-entry rule and the same empty list when nothing matches.
			List<AcademyLocationModel>  academyLocationId=enquiryDAO.findAcademyLocation(appCountCriteria.getAcademyId().get(0),appCountCriteria.getLocationId().get(0)); 
			if (academyLocationId.isEmpty()) {
				return new ArrayList<>(0);
			}
			appCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
		}
		return applicationDAO.getApplicationList(appCountCriteria, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSApplicantSummary submitApplicationAppPortal(Application application, ApplicationForm applicationForm,
			ExternalUserAssociation externalUserAssociation, ApplicantAddress applicantAddress,
			List<ApplicantPersonRelationship> applicantPersonRelationships,
			WSApplicationPortalFeeDetails wsApplicationPortalFeeDetail, Boolean fromLeadSquared,
			Boolean generateApplicationCode, ApplicantHostelRequirement applicantHostelRequirement) {
		ExternalUser externalUser1 = null;
		String unEncryptedPassword = null;
		Long enqId=null;
		if(application.getEnquiryStudentDetail()!=null) {
			EnquiryStudentDetail enquiryStudentDetail =enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
			application.setSaleRefId(enquiryStudentDetail.getEnquiry().getCode());
			application.setSaleRefType("ENQUIRED_EARLIER");
			 enqId=enquiryStudentDetail.getEnquiry().getId();
		}
		WSApplicantSummary applicantSummary = new WSApplicantSummary();
		String token = applicationForm.getToken();
		boolean isAvailable = applicationFormDAO.checkTokenIsAvailable(token);
		// Work continues only when checkTokenIsAvailable returns false; otherwise the whole
		// submission is rejected with a validation exception.
		if (!isAvailable) {
			// The form must be created first, because a generated token is derived from the new
			// form id.
			applicationFormService.create(applicationForm);
			// A token supplied by the caller is kept; only a null token is replaced by a generated
			// one.
			String generatedToken = (token != null) ? applicationForm.getToken()
					: applicationFormService.generateToken(applicationForm.getId());
			applicantSummary.setFormToken(generatedToken);
			applicationForm.setToken(generatedToken);
			application.setApplicationForm(applicationForm);
			// Persists the token assigned above.
			applicationFormService.update(applicationForm);
			if (generateApplicationCode)
				createFromReferenceTypeForImportUtility(application, null, null , true, applicantHostelRequirement,enqId);
			else
				createFromReferenceTypeForImportUtility(application, null, null, false, applicantHostelRequirement,enqId);
			if (fromLeadSquared)
				createFromReferenceTypeForImportUtility(application, null, null, true, applicantHostelRequirement,enqId);
			// The application code, status and id are read only after
			// createFromReferenceTypeForImportUtility has run, so that call must stay ahead of
			// these lines.
			applicantSummary.setCurrentApplicationId(application.getCode());
			applicantSummary.setCurrentStatus(application.getCurrentStatus());
			applicantSummary.setApplicantName(application.getPerson().getFullName());
			applicantSummary.setEmail(application.getPerson().getEmailId());
			applicantSummary.setPersonId(application.getPerson().getId());
			applicantSummary.setApplicationId(application.getId());
			if (wsApplicationPortalFeeDetail != null)
				applicantSummary.setWhetherOnlinePayment(wsApplicationPortalFeeDetail.getWhetherOnlinePayment());
			if (externalUserAssociation != null) {
				ExternalUser externalUser = externalUserAssociation.getExternalUser();
				// The portal login id becomes the application code. The plain password is captured
				// before the DAO update and is returned in the summary further down.
				externalUser.setLoginId(application.getCode());
				unEncryptedPassword = externalUser.getUnEncryptedPassword();
				externalUser = externalUserDAO.update(externalUser, externalUser.getUnEncryptedPassword());
				externalUser1 = externalUser;
				externalUserAssociation.setExternalUser(externalUser);
				externalUserAssociationDAO.update(externalUserAssociation);
			}
			if (applicantAddress != null)
				applicantAddressDAO.create(applicantAddress);
			if (applicantPersonRelationships != null) {
				for (ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationships) {
					applicantPersonRelationshipDAO.update(applicantPersonRelationship);
				}

			}
			// A fee is recorded only for online payment, and only when checkRelationship returns
			// false.
			if (wsApplicationPortalFeeDetail != null && wsApplicationPortalFeeDetail.getWhetherOnlinePayment()
					&& !(applicantPersonRelationshipDAO.checkRelationship())) {
				List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
				// Fees are looked up for the first application program only.
				ApplicationProgram applicationProgram = applicationPrograms.get(0);
				Double formSaleFee = 0.0;
				Double formSubmissionFee = 0.0;
				WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails = new WSApplicationPortalFeeDetails();
				wsApplicationPortalFeeDetails.setApplicantId(application.getId());
				wsApplicationPortalFeeDetails.setAcademyLocationId(applicationProgram.getAcademyLocation().getId());
				wsApplicationPortalFeeDetails
						.setProgramBacthSeatTypeId(applicationProgram.getProgramBatchSeatConfiguration().getId());
				List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(
						String.valueOf(applicationProgram.getProgramBatchSeatConfiguration().getId()));
				List<WSApplicationPortalFee> feeList = feePlanService
						.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList, null);
				// If several fee rows come back, the last one wins. If none come back, both fees
				// stay 0.0 and no fee is submitted.
				for (WSApplicationPortalFee wsApplicationPortalFee : feeList) {
					formSaleFee = wsApplicationPortalFee.getFormSaleFee();
					formSubmissionFee = wsApplicationPortalFee.getFormSubmissionFee();
				}
				boolean isFormSaleOnly = false;
				boolean isFormSubmissionOnly = false;
				boolean isFormSaleAndSubmissionBoth = false;
				// The two configured fees decide how the portal amount is booked: sale only,
				// submission only, or both. Exactly one flag ends up true, or none when both fees
				// are zero or null.
				if (formSaleFee != null && formSaleFee > 0.0) {
					isFormSaleOnly = true;
					if (formSubmissionFee != null && formSubmissionFee > 0.0) {
						isFormSaleAndSubmissionBoth = true;
						isFormSaleOnly = false;
					}
				} else if (formSubmissionFee != null && formSubmissionFee > 0.0) {
					isFormSubmissionOnly = true;
				}
				Double feeFromPortal = wsApplicationPortalFeeDetail.getInstrumentAmount();
				wsApplicationPortalFeeDetails.setInstrumentNo(wsApplicationPortalFeeDetail.getInstrumentNo());
				wsApplicationPortalFeeDetails.setTransactionDate(wsApplicationPortalFeeDetail.getTransactionDate());
				if (wsApplicationPortalFeeDetail.getCurrency() != null)
					wsApplicationPortalFeeDetails.setCurrency(wsApplicationPortalFeeDetail.getCurrency());
				// In the single-fee cases the whole amount paid on the portal is booked, whatever
				// the configured fee.
				if (isFormSaleOnly) {
					this.submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", feeFromPortal);
				} else if (isFormSubmissionOnly) {
					this.submitApplicationFee(wsApplicationPortalFeeDetails, "Application submission", feeFromPortal);
				} else if (isFormSaleAndSubmissionBoth) {
					// When both fees apply, the sale fee is taken first and the remainder goes to
					// submission. For example, 1500 paid with a sale fee of 500 books 500 as sale
					// and 1000 as submission.
					Double feeFromPortalReduced = feeFromPortal;
					feeFromPortalReduced = feeFromPortalReduced - formSaleFee;
					if (feeFromPortalReduced > 0.0) {
						this.submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", formSaleFee);
						this.submitApplicationFee(wsApplicationPortalFeeDetails, "Application submission",
								feeFromPortalReduced);
					} else {
						this.submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", formSaleFee);
					}
				}
			}
			// Credentials are returned only when a portal user was updated and a plain password
			// was present.
			if (externalUser1 != null && unEncryptedPassword != null) {
				applicantSummary.setExternalUser(externalUser1);
				applicantSummary.setUnEncryptedPassword(unEncryptedPassword);
			}
			// Pending documents are applied across every program of this application, not only the
			// one used for the fee.
			List<Long> applicationProgramIds = new ArrayList<>(application.getApplicationPrograms().size());
			for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
				applicationProgramIds.add(applicationProgram.getId());
			}
			List<Long> applicationIds = new ArrayList<Long>();
			applicationIds.add(application.getId());
			applicationProgramApprovalService.applyPendingDocumentsForApplicationProgram(null, applicationProgramIds,
					applicationIds, null);

			return applicantSummary;
		} else
			throw new AcademiaApplicationException("ApplicationForm_notunique", ErrorCodeEnum.VALIDATION_EXCEPTION);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ParentDetailModel> findParents(List<Long> applicantsIds) {
		return applicationDAO.findParents(applicantsIds);
	}

	/**
	 * Builds display models from the applicant person's medical history rows; returns an empty
	 * list when there are none.
	 */
	private List<MedicalDetailsModel> findMedicalDetails(Long applicantPersionId) {
		List<MedicalDetailsModel> mdm = new ArrayList<>();
		List<ApplicantMedicalHistory> medicalHistories = applicantMedicalHistoryDAO
				.findByApplicantPersonId(applicantPersionId, null);
		for (ApplicantMedicalHistory medicalHistorie : medicalHistories) {
			MedicalDetailsModel medicalDetailsModel = new MedicalDetailsModel();
			medicalDetailsModel.setConditionType(medicalHistorie.getConditionType().getValue());
			medicalDetailsModel.setConsultingDoctor(medicalHistorie.getConsultingDoctor());
			medicalDetailsModel.setMedicalCondition(medicalHistorie.getMedicalCondition());
			medicalDetailsModel.setMedicalCondition(medicalHistorie.getMedicalCondition());
			medicalDetailsModel.setRemark(medicalHistorie.getRemarks());
			// The contact number is set only when both the country code and the number are
			// non-empty, joined as "1-5550100".
			if (!medicalHistorie.getDoctorTelephoneCountryCode().isEmpty() && !medicalHistorie.getDoctorTelephoneNo().isEmpty()) {
				medicalDetailsModel.setContactNumber(
						medicalHistorie.getDoctorTelephoneCountryCode() + "-" + medicalHistorie.getDoctorTelephoneNo());
			}
			medicalDetailsModel.setSinceWhen(medicalHistorie.getDateSince());
			mdm.add(medicalDetailsModel);
		}
		return mdm;
	}

	/**
	 * Builds display models from the applicant person's vaccination rows; returns an empty list
	 * when there are none.
	 */
	private List<VacinationDetailsModel> findVacinationDetails(Long applicantPersonId) {
		List<VacinationDetailsModel> vdm = new ArrayList<>();
		List<ApplicantVaccinationInfo> vaccinationInfo = applicantVaccinationInfoDAO
				.findByApplicantPersonId(applicantPersonId, null);
		for (ApplicantVaccinationInfo vaccInfo : vaccinationInfo) {

			VacinationDetailsModel vacinationDetailsModel = new VacinationDetailsModel();
			vacinationDetailsModel.setPurpose(vaccInfo.getPurpose());
			vacinationDetailsModel.setRemarks(vaccInfo.getRemarks());
			vacinationDetailsModel.setVacinationDate(vaccInfo.getvaccinationDate());
			vacinationDetailsModel.setVacinationName(vaccInfo.getName());
			vdm.add(vacinationDetailsModel);
		}
		return vdm;
	}

/**
 * Spring service bean named "applicationService". Configuration lookups and the enquiry summary
 * reports go through applicationDAO.
 */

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

    /**
     * {@inheritDoc}
     */

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicantDetailsModel> getApplicantDetails(final List<Long> programIds, final List<Long> batchIds,
                                                           final List<Long> seatTypeIds, final Long academyLocationId) {

        return this.applicationDAO.getApplicantDetails(programIds, batchIds, seatTypeIds, academyLocationId);

    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Application applicantSignup(final Application application, final WSApplicantSignUpModel wsApplicantSignUpModel) {
        final AcademyLocation al = new AcademyLocation();
        al.setId(wsApplicantSignUpModel.getAcademyLocationId());
        //Create & generate application form here
        ApplicationForm applicationForm = new ApplicationForm();
        applicationForm.setSaleDate(application.getSubmissionDate());
        applicationForm.setIssuedFromAcademyLocation(al);
        // The form has to be persisted first so it has an id to generate its token from. A second
        // update is then needed to save that token.
        this.applicationFormService.create(applicationForm);
        final String generatedToken = this.applicationFormService.generateToken(applicationForm.getId());
        applicationForm.setToken(generatedToken);
        application.setApplicationForm(applicationForm);
        this.applicationFormService.update(applicationForm);
        application.setIssuedFromAcademyLocation(al);

        User followUpUser = new User();
        followUpUser.setId(1l);
        if (application.getApplicationOwner()!=null){
            followUpUser = application.getApplicationOwner();
        }

        // Stays null when the application did not come from an enquiry. Both helpers below receive
        // that null.
        Long enqId=null;
        if (application.getEnquiryStudentDetail() != null) {
            EnquiryStudentDetail enquiryStudentDetail = this.enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
            enqId = enquiryStudentDetail.getEnquiry().getId();
        }

        // Both helpers run before create(application).
        this.populateApplicationFollowUp(application,enqId);
        this.copyEnqApptToApplicantAppt(application,enqId);

        create(application);

        ExternalUser externalUser = new ExternalUser();

        externalUser.setEmailId(application.getPerson().getEmailId());
        externalUser.setLoginId(application.getPerson().getEmailId());
        // Only the password chosen at signup is hashed, with a fresh random salt, and stored as
        // the password. unEncryptedPassword is a separate random value of length 6.
        String salt = academiaHelper.getRandomSalt();
        final String unEncryptedPassword = academiaHelper.getRandomSalt(6);
        String password = academiaHelper.encryptPasswordUsingSalt(wsApplicantSignUpModel.getLoginPassword(), salt);
        externalUser.setUnEncryptedPassword(unEncryptedPassword);
        externalUser.setSalt(salt);
        externalUser.setPassword(password);
        // The Base64 form of the chosen password is kept only when the property is "true", case
        // ignored. Any other value stores null.
        if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
            externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(wsApplicantSignUpModel.getLoginPassword()));
        } else {
            externalUser.setPasswordBase64(null);
        }
        externalUser.setWhetherActive(true);
        externalUser.setWhetherCreatedThroughERP(false);
        externalUser.setUserType("APPLICANT");
        externalUserDAO.create(externalUser);

        ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
        externalUserAssociation.setApplication(application);
        externalUserAssociation.setExternalUser(externalUser);
        // Marks the association as pointing at an Application entity.
        externalUserAssociation.setReferencyEntityType(Application.class.getSimpleName());
        externalUserAssociationDAO.create(externalUserAssociation);

        // The messaging event receives the plain password chosen at signup.
        this.externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser, wsApplicantSignUpModel.getLoginPassword());

        return application;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicantDetailsFormDataModel> findApplicantDetail(final Long applicantPersonId, final Long applicationId) {

        return this.applicationDAO.findApplicantDetail(applicantPersonId, applicationId);
    }

    public List<FeePayerDetailsModel> getFeePayerData(final Long applicationId, final Long applicantPersionId) {
        final List<FeePayerDetailsModel> feePayerDetailsModels = this.applicationDAO.getFeePayerDetails(applicationId, applicantPersionId);
        for (final FeePayerDetailsModel feePayerDetailsModel : feePayerDetailsModels) {
            // PERSON payers get the first, middle and last names that are present, each followed
            // by a space except the last name. For example, first "F" with last "L" gives "F L".
            // Other payer types use the company name. A null payer type leaves the name empty.
            String payerName = "";
            if (feePayerDetailsModel.getFeePayerType() != null) {
                if ("PERSON".equals(feePayerDetailsModel.getFeePayerType())) {
                    if (feePayerDetailsModel.getFirstName() != null) {
                        payerName += (feePayerDetailsModel.getFirstName() + " ");
                    }
                    if (feePayerDetailsModel.getMiddleName() != null) {
                        payerName += (feePayerDetailsModel.getMiddleName() + " ");
                    }
                    if (feePayerDetailsModel.getLastName() != null) {
                        payerName += feePayerDetailsModel.getLastName();
                    }
                } else {
                    payerName = feePayerDetailsModel.getCompanyName();
                }

            }
            //set fee payer name
            feePayerDetailsModel.setFeePayerName(payerName);
            // Counts how many of the payer id and latest payslip id are present, so the value is
            // 0, 1 or 2.
            int count = 0;
            if (feePayerDetailsModel.getFeePayerId() != null) {
                count = count + 1;
            }
            if (feePayerDetailsModel.getFeePayerLatestPayslipId() != null) {
                count = count + 1;
            }
            feePayerDetailsModel.setDocumentCount(count);

        }

        return feePayerDetailsModels;
    }

    public List<FeePlanJasperReportModel> getFeePlanData(final Long applicationId, final Long applicantPersionId) {
        final List<FeePlanJasperReportModel> feePayerDetailsModels = this.applicationDAO.getFeePlanDetails(applicationId, applicantPersionId);

        for (final FeePlanJasperReportModel feePlanJasperReportModel : feePayerDetailsModels) {
            // Runs one extra query per fee plan row; each rule id must return a non-null model.
            final FeePlanJasperReportModel head = this.applicationDAO.getHeadAndAmount(feePlanJasperReportModel.getFeePlanRuleId());
            feePlanJasperReportModel.setNumberOfHead(head.getNumberOfHead());
            feePlanJasperReportModel.setTotalFeeAmount(head.getTotalFeeAmount());
        }

        return feePayerDetailsModels;
    }

    /**
     * Submits the application from the ERP portal. For offline payment, the transaction receipt
     * is attached to the application and the form sale and submission bills are generated.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Application submitApplicationErpPortal(final WSApplicationPortal wsApplication) {
        Application application = this.applicationDAO.findById(wsApplication.getId());
        final String remoteIPAddress = this.academiaHelper.getUserIpAddress();
        application.setRemoteIPAddress(remoteIPAddress);
        application.setIsAgreeTimeStamp(new Date());
        application.setCurrentStatus(ApplicationStatus.SUBMITTED);
        application.setSubmissionDate(new Date());
        // The unique id is set before the update so that it is saved with the submitted status.
        // Its code is reused below as the applicant's login id.
        this.entitySequenceGenerator.setGenerateUniqueId(application, application.getId());
        this.applicationDAO.update(application);

        // The receipt document and both bills are handled only for offline payment. Any other pay
        // type, including null, goes straight to the login update.
        if ( (wsApplication.getPayType() != null) && ("OFFLINE_MODE".equals(wsApplication.getPayType()))) {
            final DocumentType documentType = this.documentTypeDAO.findDocumentTypeByCode("TRANSACTION_RECEIPT");
            if (documentType == null) {
                throw new AcademiaApplicationException("ADD_TRANSACTION_RECEIPT_DOCUMENT", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            // The application must already have a required-document row for the receipt type;
            // otherwise submission stops with a validation error.
            ApplicationRequiredDocuments applicationRequiredDocument = this.applicationRequiredDocumentsDAO.findByApplicationIdAndDocumentId(wsApplication.getId(),
                    documentType.getId());
            if (applicationRequiredDocument == null) {
                throw new AcademiaApplicationException("APPLICATION_DOCUMENT_SETTING", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            ExtendedDocument extendedDocument = null;
            // With no receipt linked yet, a new document is created from the temp file. Otherwise
            // the linked document is updated in place and the file is also copied into the base
            // dir.
            if (applicationRequiredDocument.getExtendedDocument() == null) {

                final User createdBy = new User();
                // The new document is always recorded as created by the user with id 1.
                createdBy.setId(1l);

                extendedDocument = new ExtendedDocument();
                extendedDocument.setCreatedBy(createdBy);
                extendedDocument.setDocumentType(documentType);
                extendedDocument.setIsElectronic(true);
                extendedDocument.setIsInspectionRequired(false);
                extendedDocument.setModeOfSubmission(DocumentMode.ONLINE);
                extendedDocument.setPath(wsApplication.getDocument().getPath());
                extendedDocument.setStatus(DocumentStatus.SUBMITTED);
                extendedDocument.setSubmissionDate(new Date());
                extendedDocument.setName(wsApplication.getDocument().getName());
                // A non-empty path overrides the name sent by the portal with the text after the
                // last '/'. For example, "2024/in/rcpt.pdf" gives "rcpt.pdf", and a path with no
                // '/' is used whole.
                if (extendedDocument.getPath() != null && !"".equals(extendedDocument.getPath())) {
                    final String fileName = extendedDocument.getPath().substring(extendedDocument.getPath().lastIndexOf('/') + 1,
                            extendedDocument.getPath().length());
                    extendedDocument.setName(fileName);
                }

                //read the uploaded file content from the temp dir
                final byte[] content = this.fileHandler.read(resolveInside(this.tempDir, extendedDocument.getPath()));
                extendedDocument.setContent(content);
                final Long documentId = this.documentDAO.create(extendedDocument);
                extendedDocument.setId(documentId);
            } else {
                extendedDocument = applicationRequiredDocument.getExtendedDocument();
                extendedDocument.setPath(wsApplication.getDocument().getPath());
                extendedDocument.setSubmissionDate(new Date());
                extendedDocument.setName(wsApplication.getDocument().getName());
                if (extendedDocument.getPath() != null && !"".equals(extendedDocument.getPath())) {
                    final String fileName = extendedDocument.getPath().substring(extendedDocument.getPath().lastIndexOf('/') + 1,
                            extendedDocument.getPath().length());
                    extendedDocument.setName(fileName);
                }

                final byte[] content = this.fileHandler.read(resolveInside(this.tempDir, extendedDocument.getPath()));
                extendedDocument.setContent(content);
                this.documentDAO.update(extendedDocument);
                extendedDocument.setId(extendedDocument.getId());
                final File tempFile = new File(resolveInside(this.tempDir, extendedDocument.getPath()));
                final File DestinationFile = new File(resolveInside(this.baseDir, extendedDocument.getPath()));
                // A failed copy is only logged. The content has already been stored on the
                // document, so the submission still commits.
                try {
                    FileUtils.copyFile(tempFile, DestinationFile);
                } catch (final IOException e) {
                    logger.error("Submit Application Erp Portal", e);
                }
            }

            applicationRequiredDocument.setStatus(DocumentStatus.SUBMITTED);
            applicationRequiredDocument.setExtendedDocument(extendedDocument);
            this.applicationRequiredDocumentsDAO.update(applicationRequiredDocument);

            final List<ApplicationProgram> applicationPrograms = this.applicationProgramDAO.findByApplicationID(wsApplication.getId());
            // Sorts ascending by priority, so get(0) below is the program with the lowest priority
            // number. Priorities must be non-null, and the list must hold at least one program, or
            // get(0) throws.
            Collections.sort(applicationPrograms, new Comparator<ApplicationProgram>() {
                @Override
                public int compare(final ApplicationProgram o1, final ApplicationProgram o2) {
                    return o1.getPriority().intValue() - o2.getPriority().intValue();
                }
            });

            // Two bills are raised for the same application and seat configuration; only the label
            // differs. The form sale bill comes first, then the submission bill.
            this.feePlanService.generateBillAdmissionCommitmentAndOfferLetterAccsesptence(applicationPrograms.get(0).getApplication().getId(),
                    "APPLICANT", "Application",
                    applicationPrograms.get(0).getProgramBatchSeatConfiguration().getId(), "Application form sale");

            this.feePlanService.generateBillAdmissionCommitmentAndOfferLetterAccsesptence(applicationPrograms.get(0).getApplication().getId(),
                    "APPLICANT", "Application",
                    applicationPrograms.get(0).getProgramBatchSeatConfiguration().getId(), "Application submission");
        }

        // After submission, the login id set to the email at signup is replaced with the
        // application code. Applications with no external user are left unchanged.
        final ExternalUserAssociation externalUserAssociation = this.externalUserAssociationDAO.findExternalUserByApplicationId(application.getId());
        if (externalUserAssociation != null) {
            final ExternalUser externalUser = externalUserAssociation.getExternalUser();
            externalUser.setLoginId(application.getCode());
            this.externalUserDAO.update(externalUser);
            externalUserAssociation.setApplication(application);
            externalUserAssociation.setExternalUser(externalUser);
            this.externalUserAssociationDAO.update(externalUserAssociation);
        }

        return application;
    }

    /**
     * Joins dir and relativePath, and rejects any path whose normalized absolute form is not under
     * dir. For dir "/data/tmp", "a/r.pdf" passes, while "../x" normalizes to "/data/x" and throws
     * IllegalArgumentException. Path.startsWith compares whole name elements, so
     * "/data/tmp2/r.pdf" is also rejected. The joined string is returned as built, not in its
     * normalized form.
     */
    private static String resolveInside(final String dir, final String relativePath) {
        final String fullPath = dir + File.separatorChar + relativePath;
        final Path base = Paths.get(dir + File.separatorChar).toAbsolutePath().normalize();
        if (!Paths.get(fullPath).toAbsolutePath().normalize().startsWith(base)) {
            throw new IllegalArgumentException("Document path is outside the document directory");
        }
        return fullPath;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean isUniqueEmailId(final String emailId) {
        return this.applicationDAO.isUniqueEmailId(emailId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean isUniqueExternalUserLoginId(final String emailId) {
        return this.applicationDAO.isUniqueExternalUserLoginId(emailId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public PaymentGatewayModel findApplicationInfo(Long applicationId) {
        final Application application = applicationDAO.findApplicationInfo(applicationId);
        final PaymentGatewayModel model = new PaymentGatewayModel();
        setApplicantInfo(application, model);

        List<Long> progBatchSeatConfigIds = new ArrayList<Long>(0);
        // Uses the first program in the order the DAO returned, not sorted by priority.
        progBatchSeatConfigIds.add(application.getApplicationPrograms().get(0).getProgramBatchSeatConfiguration().getId());
        List<WSApplicationPortalFee> wsPortalFees = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(progBatchSeatConfigIds, null);
        double totalFee = 0.0;
        // Fees are added only when exactly one fee row comes back; otherwise the amount stays 0
        // and no currency is set. Null or non-positive fees are skipped. For example, a sale fee
        // of 500 and a submission fee of 250 give 750.
        if (!wsPortalFees.isEmpty() && (wsPortalFees.size() == 1)) {
            for (WSApplicationPortalFee portalFee : wsPortalFees) {
                if ((portalFee.getFormSaleFee() != null) && (portalFee.getFormSaleFee().doubleValue() > 0.0)) {
                    totalFee = totalFee + portalFee.getFormSaleFee().doubleValue();
                }

                if ((portalFee.getFormSubmissionFee() != null) && (portalFee.getFormSubmissionFee().doubleValue() > 0.0)) {
                    totalFee = totalFee + portalFee.getFormSubmissionFee().doubleValue();
                }
                model.setCurrencyCode(portalFee.getCurrencyValue());
            }
        }
        model.setFeeAmount(totalFee);
        return model;

    }

    private void setApplicantInfo(Application application, PaymentGatewayModel model) {
        ApplicantPerson person = application.getPerson();
        Salutation salutation = person.getSalutation();
        Set<ApplicantAddress> addresses = person.getApplicantAddresses();
        List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
        Collections.sort(applicationPrograms, new Comparator<ApplicationProgram>() {

            @Override
            public int compare(ApplicationProgram o1, ApplicationProgram o2) {
                return o1.getPriority() - o2.getPriority();
            }
        });

        List<Long> applicantIds = new ArrayList<Long>(0);
        applicantIds.add(application.getId());
        List<ParentDetailModel> parents = applicationDAO.findParents(applicantIds);

        model.setApplicationId(application.getId());
        model.setApplicationCode(application.getCode());
        if (salutation != null && salutation.getSalutationName() != null) {
            model.setSalutationName(salutation.getSalutationName());
        }
        if (person.getFirstName() != null) {
            model.setFirstName(person.getFirstName());
        }
        if (person.getMiddleName() != null) {
            model.setMiddleName(person.getMiddleName());
        }

        if (person.getLastName() != null) {
            model.setLastName(person.getLastName());
        }
        if (person.getPrintName() != null) {
            model.setPrintName(person.getPrintName());
        }
        if (person.getBirthDate() != null) {
            model.setDateOfBirth(person.getBirthDate());
        }
        if (person.getGender() != null) {
            model.setGender(person.getGender().toString());
        }
        for (ParentDetailModel pdm : parents) {
            if (pdm.getRelationShip().equals(Relationship.FATHER) || pdm.getRelationShip().equals(Relationship.MOTHER)) {
                model.setPrintName(pdm.getPrintName());
            }
        }

        if (person.getEmailId() != null) {
            model.setEmail(person.getEmailId());
        }
        if (person.getMobileNumber() != null) {
            model.setMobileNo(person.getMobileNumber());
        }

        for (ApplicantAddress address : addresses) {
            if (address.getWhetherPrimary() && !address.getWhetherDeleted()) {
                model.setAddress(address.getAddressText());
                if (address.getCity() != null) {
                    model.setCityId(address.getCity().getId());
                    model.setCityName(address.getCity().getCityName());
                }
                if (address.getCountry() != null) {
                    model.setCountryId(address.getCountry().getId());
                    model.setCountryCode(address.getCountry().getCode());
                    model.setCountryName(address.getCountry().getCountryName());
                }
                if (address.getPincode() != null) {
                    model.setPinCode(address.getPincode());
                }
                if (address.getCountryRegionByParentRegionId() != null) {
                    model.setParentRegionId(address.getCountryRegionByParentRegionId().getId());
                    if (address.getCountryRegionByParentRegionId().getCountryRegionName() != null)
                        model.setCountryRegionName(address.getCountryRegionByParentRegionId().getCountryRegionName());
                }

            }
        }

        if (!applicationPrograms.isEmpty()) {
            model.setAcademyLocationId(applicationPrograms.get(0).getAcademyLocation().getId());
            model.setAcademyLocationName(applicationPrograms.get(0).getAcademyLocation().getAcademyLocationName());
            model.setProgramId(applicationPrograms.get(0).getProgram().getId());
            model.setProgram(applicationPrograms.get(0).getProgram().getProgramName());
            model.setBatchId(applicationPrograms.get(0).getProgramBatchSeatConfiguration().getBatch().getId());
            model.setBatch(applicationPrograms.get(0).getProgramBatchSeatConfiguration().getBatch().getBatchName());
            model.setSeatTypeId(applicationPrograms.get(0).getProgramBatchSeatConfiguration().getSeatType().getId());
            model.setSeatTypeName(applicationPrograms.get(0).getProgramBatchSeatConfiguration().getSeatType().getSeatName());
            model.setProgramBatchSeatConfigId(applicationPrograms.get(0).getProgramBatchSeatConfiguration().getId());
            model.setApplicationProgramId(applicationPrograms.get(0).getId());
            if (applicationPrograms.get(0).getProgram().getProgramGroup() != null) {
                model.setProgramGroupId(applicationPrograms.get(0).getProgram().getProgramGroup().getId());
                model.setProgramGroupName(applicationPrograms.get(0).getProgram().getProgramGroup().getGroupName());

            }
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public PaymentGatewayModel applicationSubmitOnlineMode(PaymentGatewayModel paymentGatewayModel) {
        Application application = applicationDAO.findById(paymentGatewayModel.getApplicationId());
        String remoteIPAddress = academiaHelper.getUserIpAddress();
        application.setRemoteIPAddress(remoteIPAddress);
        application.setIsAgreeTimeStamp(new Date());
        application.setCurrentStatus(ApplicationStatus.SUBMITTED);
        application.setSubmissionDate(new Date());
        entitySequenceGenerator.setGenerateUniqueId(application, application.getId());
        applicationDAO.update(application);
        ExternalUserAssociation externalUserAssociation = externalUserAssociationDAO.findExternalUserByApplicationId(application.getId());
        if (externalUserAssociation != null) {
        	ExternalUser externalUser = externalUserAssociation.getExternalUser();
            externalUser.setLoginId(application.getCode());
            externalUserDAO.update(externalUser);
            externalUserAssociation.setApplication(application);
            externalUserAssociation.setExternalUser(externalUser);
            externalUserAssociationDAO.update(externalUserAssociation);
        }
        PaymentGatewayModel model = findApplicationInfo(paymentGatewayModel.getApplicationId());
        ApplicationProgram applicationProgram = applicationProgramDAO.findById(paymentGatewayModel.getApplicationProgramId());
        Double formSaleFee=0d; Double formSubmissionFee=0d;
        WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails = new WSApplicationPortalFeeDetails();
        wsApplicationPortalFeeDetails.setApplicantId(application.getId());
        wsApplicationPortalFeeDetails.setAcademyLocationId(applicationProgram.getAcademyLocation().getId());
        wsApplicationPortalFeeDetails.setProgramBacthSeatTypeId(applicationProgram.getProgramBatchSeatConfiguration().getId());
        wsApplicationPortalFeeDetails.setInstrumentAmount(model.getFeeAmount());
        wsApplicationPortalFeeDetails.setInstrumentNo(paymentGatewayModel.getTransactionId());
        wsApplicationPortalFeeDetails.setAcademyLocationId(model.getAcademyLocationId());
        List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(String.valueOf(applicationProgram.getProgramBatchSeatConfiguration().getId()));
        List<WSApplicationPortalFee> feeList = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList, null);
        for (WSApplicationPortalFee wsApplicationPortalFee : feeList) {
            formSaleFee = wsApplicationPortalFee.getFormSaleFee();
            formSubmissionFee = wsApplicationPortalFee.getFormSubmissionFee();
            WSNameValue currency = new WSNameValue();
            currency.setId(wsApplicationPortalFee.getCurrencyId());
            currency.setCode(wsApplicationPortalFee.getCurrencyValue());
            currency.setValue(wsApplicationPortalFee.getCurrencyValue());
            wsApplicationPortalFeeDetails.setCurrency(currency);
        }
        boolean isFormSaleOnly = false;
        boolean isFormSubmissionOnly = false;
        boolean isFormSaleAndSubmissionBoth = false;
        if (formSaleFee != null && formSaleFee > 0.0) {
            isFormSaleOnly = true;
            if (formSubmissionFee != null && formSubmissionFee > 0.0) {
                isFormSaleAndSubmissionBoth = true;
                isFormSaleOnly = false;
            }
        } else if (formSubmissionFee != null && formSubmissionFee > 0.0) {
            isFormSubmissionOnly = true;
        }
        Double feeFromPortal = model.getFeeAmount();
        wsApplicationPortalFeeDetails.setInstrumentNo(paymentGatewayModel.getTransactionId());
        wsApplicationPortalFeeDetails.setTransactionDate(new Date());
        if (isFormSaleOnly) {
            submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", feeFromPortal);
        } else if (isFormSubmissionOnly) {
            submitApplicationFee(wsApplicationPortalFeeDetails, "Application submission", feeFromPortal);
        } else if (isFormSaleAndSubmissionBoth) {
            Double feeFromPortalReduced = feeFromPortal;
            feeFromPortalReduced = feeFromPortalReduced - formSaleFee;
            if (feeFromPortalReduced > 0.0) {
                submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", formSaleFee);
                submitApplicationFee(wsApplicationPortalFeeDetails, "Application submission", feeFromPortalReduced);
            } else {
                submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", formSaleFee);
            }
        }
        StringBuilder billNos = new StringBuilder("");
        String receiptNo="";
        if (wsApplicationPortalFeeDetails.getReceiptHeaderId() !=null) {
            ReceiptHeader receiptHeader = receiptHeaderService.findById(wsApplicationPortalFeeDetails.getReceiptHeaderId());
            receiptNo = receiptHeader.getReceiptNo();
            List<BillHeader> billHeaders = applicationDAO.findSettledBillByReceipt(wsApplicationPortalFeeDetails.getReceiptHeaderId());
            for (BillHeader bill : billHeaders) {
                billNos.append(bill.getBillNo()).append(",");
            }
                }
        if(!billNos.toString().equalsIgnoreCase("")){
            model.setBillNos(billNos.toString());
        }
        if(!receiptNo.equalsIgnoreCase("")) {
            model.setReceiptNos(receiptNo);
        }
        model.setApplicationId(paymentGatewayModel.getApplicationId());
        model.setTransactionId(paymentGatewayModel.getTransactionId());
        model.setId(paymentGatewayModel.getId());
        return model;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ApplicationStatusModel getApplicationStatusInfo(Long applicationId) {
        return applicationDAO.getApplicationStatusInfo(applicationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findApplicationWithoutEnquiry(String applicationCode) {
        return applicationDAO.findApplicationWithoutEnquiry(applicationCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findMappedApplication(String code, long enquiryStudentDetailid) {
        List<Application> applicationList = applicationDAO.getEnquirylinkedApplication(enquiryStudentDetailid);
        List<NameValueModel> nameValueModelList = new ArrayList<>();
        NameValueModel nameModel;
        if (applicationList != null && !applicationList.isEmpty()) {
            for (Application model : applicationList) {
                nameModel = new NameValueModel();
                if (code.equals(model.getCode())) {
                    nameModel.setId(model.getId());
                    nameModel.setValue(model.getCode());
                    nameValueModelList.add(nameModel);
                } else if (code.contains("%%%")) {
                    nameModel.setId(model.getId());
                    nameModel.setValue(model.getCode());
                    nameValueModelList.add(nameModel);
                }
            }

        }
        return nameValueModelList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramBatchSeatModel> findConfigureProgram(Long academyLocationId, Long programGroupId, List<Long> programIds, String qry, Long modeDeliveryId,
            Long registrationTypeId, Boolean registrationTypeEnum, ProgSlctnProcessSearchCriteria searchCriteria, Long setupId) {
        return applicationDAO.findConfigureProgram(academyLocationId, programGroupId, null, qry, modeDeliveryId, registrationTypeId, registrationTypeEnum, searchCriteria, setupId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllApplicationByMultipleAcademyAndStudentCode(String codeOrName, List<Long> academyLocationIds) {
        return applicationDAO.findAllApplicationByMultipleAcademyAndStudentCode(codeOrName, academyLocationIds);
    }

    @Override
    public List<Map> findApplicantDetails(String applicantNameOrCode, Long applicantId, Long feePlanId) {
        List<Long> programBatchSeatConfigIds = null;
        if (feePlanId != null) {
            List<Map> list = feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetails(feePlanId);
            programBatchSeatConfigIds = new ArrayList<>(list.size());
            for (Map map : list) {
                programBatchSeatConfigIds.add((Long) map.get("id"));
            }
        }
        return applicationDAO.findApplicantDetails(applicantNameOrCode, applicantId, programBatchSeatConfigIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findAllApplicationCurrentAL(String codeOrName, Long academyLocationId) {
        return applicationDAO.findAllApplicationCurrentAL(codeOrName, academyLocationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Application findApplicantBasicInfo(Long applicationId) {
        return applicationDAO.findApplicantBasicInfo(applicationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> moveDeletedApplicantsRecords(Set<Long> applicationIds) {
        List<Long> deletedApplicantList = new ArrayList<Long>();
        if (applicationIds != null && !applicationIds.isEmpty()) {
            for (Long applicationId : applicationIds) {
                Application application = findApplicantPersonDetails(applicationId);
                if (application != null) {
                    List<ApplicationProgram> applicationProgramList = applicationProgramService.findByApplicationID(applicationId);
                    if (applicationProgramList != null && !applicationProgramList.isEmpty()) {
                        for (ApplicationProgram applicationProgram : applicationProgramList) {

                            // Setting application information;
                            DeleteApplication deleteApplication = new DeleteApplication();

                            if (application.getCode() != null) {
                                deleteApplication.setApplicationCode(application.getCode());
                            } else {
                                deleteApplication.setApplicationCode("NA");
                            }

                            deleteApplication.setProgBatchSeatConfig(applicationProgram.getProgramBatchSeatConfiguration());

                            deleteApplication.setStatus(application.getCurrentStatus().getCodeValue());

                            // Setting applicant information;
                            String firstName = application.getPerson().getFirstName();
                            String middleName = application.getPerson().getMiddleName();
                            String lastName = application.getPerson().getLastName();

                            if (firstName == null) {
                                firstName = "";
                            }

                            if (middleName == null) {
                                middleName = "";
                            }

                            if (lastName == null) {
                                lastName = "";
                            }

                            String applicantName = (firstName + " " + middleName + " " + lastName).trim();
                            deleteApplication.setApplicantName(applicantName);
                            deleteApplication.setEmailId(application.getPerson().getEmailId());

                            String mobileCountryCode = application.getPerson().getMobileCountryCode();

                            if (mobileCountryCode == null) {
                                mobileCountryCode = "";
                            }

                            String mobileNumber = application.getPerson().getMobileNumber();

                            if (mobileNumber == null) {
                                mobileNumber = "";
                            }

                            String contactNo = (mobileCountryCode + " " + mobileNumber).trim();
                            deleteApplication.setContactNo(contactNo);

                            deleteApplication.setWhetherProcessed(true);
                            Long id = deleteApplicationDAO.create(deleteApplication);

                            if (id != null) {
                                deletedApplicantList.add(id);
                            }

                        }
                    }
                }
            }
        }

        return deletedApplicantList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public void updateDeletedApplicationWhetherProcessedStatus(List<Long> deleteApplicationList, Boolean wetherProcessed) {
        if (deleteApplicationList != null && !deleteApplicationList.isEmpty()) {
            for (Long deleteApplicationId : deleteApplicationList) {
                DeleteApplication deleteApplication = deleteApplicationDAO.findById(deleteApplicationId);

                deleteApplication.setWhetherProcessed(wetherProcessed);
                deleteApplicationDAO.update(deleteApplication);
            }
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Boolean deleteApplication(String applicationIds, String applicationCodes) {
        Boolean result;
        Set<Long> applicationIdList = new HashSet<>();
        if (StringUtils.isNotBlank(applicationIds)) {
            for (String str : applicationIds.split(",")) {
                applicationIdList.add(new Long(str));
            }
        }

        List<Long> deletedApplicantList = moveDeletedApplicantsRecords(applicationIdList);
        try {
            result = applicationDAO.deleteApplication(applicationIds, applicationCodes);
        } catch (Exception e) {
            updateDeletedApplicationWhetherProcessedStatus(deletedApplicantList, false);
            result = false;
        }

        return result;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<WSNameValue> findApplicationCodeByStudentId(Long studentId) {
        return applicationDAO.findApplicationCodeByStudentId(studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ApplicationModel checkDuplicateApplication(CheckDuplicateApplicationModel model) {
        return applicationDAO.checkDuplicateApplication(model);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<NameValueModel> findAllApplicationByMultipleAcademyAndIntakeYear(FeeReportModel feeReportModel) {
        return applicationDAO.findAllApplicationByMultipleAcademyAndIntakeYear(feeReportModel);
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationCreationSourceModel> findApplicationSourceByStudentId(Long studentId) {
		return applicationDAO.findApplicationSourceByStudentId(studentId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delinkEarlyApplicationFromEnquiry(Long enquiryStudentDetailid) {
		List<Application> applicatons = applicationDAO.getEnquirylinkedApplication(enquiryStudentDetailid);
		for (Application application : applicatons) {
			application.setSaleRefType(null);
			application.setSaleRefId(null);
			application.setEnquiryStudentDetail(null);
			if (application.getEnquiryClosureReasons().size() > 0)
				application.getEnquiryClosureReasons().iterator().next().setApplication(null);
		}
		applicationDAO.updateAll(applicatons);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSSignupNewResponseModel> applyNowTSM(WSApplicantNewSignUpModel wsApplicantSignUpModelTemp) {
		List<WSSignupNewResponseModel> wsSignupNewResponseModelList = new ArrayList<>();
		int counter = 1;
		for (WSApplicationProgram wsApplicationProgram : wsApplicantSignUpModelTemp.getApplication()
				.getApplicationPrograms()) {
			WSApplicantNewSignUpModel wsApplicantSignUpModel = new WSApplicantNewSignUpModel();
			mapper.map(wsApplicantSignUpModelTemp, wsApplicantSignUpModel);

			List<WSApplicationProgram> wsAppProg = new ArrayList<>();
			wsAppProg.add(wsApplicationProgram);
			wsApplicantSignUpModel.getApplication().setApplicationPrograms(wsAppProg);

			WSSignupNewResponseModel wsSignupNewResponseModel = new WSSignupNewResponseModel();
			// Only the first application is checked for a duplicate sign-up
			if (counter == 1 && whetherDuplicate(wsApplicantSignUpModel)) {
				wsSignupNewResponseModel.setValue("DUPLICATE");
				wsSignupNewResponseModelList.add(wsSignupNewResponseModel);
				continue;
			}

			ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper,
					wsApplicantSignUpModel.getApplication().getPerson(), ApplicantPerson.class);
			Application application = mapper.map(wsApplicantSignUpModel.getApplication(), Application.class);
			application.setPerson(applicantPerson);

			Set<ApplicantPersonRelationship> applicantPersonRelationshipSet = applicantPerson
					.getPersonRelationships();
			if (applicantPersonRelationshipSet != null && !applicantPersonRelationshipSet.isEmpty())
				for (ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationshipSet) {
					applicantPersonRelationship.setPerson(applicantPerson);
				}

			application.setApplicationCreatedOn(new Date());
			application.setApplicationCreationSource(ApplicationSource.ONLINE);

			Set<ApplicationInformationSource> aep = new HashSet<ApplicationInformationSource>();
			if (wsApplicantSignUpModel.getInformationSource() != null)
				for (WSNameValue ws : wsApplicantSignUpModel.getInformationSource()) {
					ApplicationInformationSource es = new ApplicationInformationSource();
					EnquirySource source = new EnquirySource();
					source.setId(ws.getId());
					es.setApplicationInformationSource(source);
					es.setApplication(application);
					aep.add(es);
				}

			List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
			if (applicationProgramList != null && !applicationProgramList.isEmpty())
				for (ApplicationProgram applicationProgram : applicationProgramList) {
					applicationProgram.setApplication(application);
				}

			String printName = "";
			if (application.getPerson().getFirstName() != null
					&& !StringUtils.isBlank(application.getPerson().getFirstName()))
				printName = printName + application.getPerson().getFirstName();

			if (application.getPerson().getMiddleName() != null
					&& !StringUtils.isBlank(application.getPerson().getMiddleName()))
				printName = printName + " " + application.getPerson().getMiddleName();

			if (application.getPerson().getLastName() != null
					&& !StringUtils.isBlank(application.getPerson().getLastName()))
				printName = printName + " " + application.getPerson().getLastName();

			printName = printName.trim();
			application.getPerson().setPrintName(printName);

			application.setApplicationInformationSource(aep);
			String password = academiaHelper.getRandomSalt(6);
			wsApplicantSignUpModel.setLoginPassword(password);

			application.setWhetherDeleted(true);
			Application ap = applicantSignupNewSave(application, wsApplicantSignUpModel);

			Set<WSCompetitiveExamDetail> wsCompetitiveExamDetailSet = wsApplicantSignUpModel.getCompetitiveExamDetails();
			if (wsCompetitiveExamDetailSet != null && !wsCompetitiveExamDetailSet.isEmpty())
				for (WSCompetitiveExamDetail wsCompetitiveExamDetail : wsCompetitiveExamDetailSet) {
					if (competitiveExamDetailService.validateExaminationName(
							wsCompetitiveExamDetail.getExaminationName().getId(), ap.getPerson().getId(),
							CompetitiveExamDetail.UserType.OTHER)) {
						CompetitiveExamDetail competitiveExamDetail = mapper
								.map(wsCompetitiveExamDetail, CompetitiveExamDetail.class);
						competitiveExamDetail.setApplicantPerson(applicantPerson);
						competitiveExamDetailService.create(competitiveExamDetail);
					}
				}

			Set<WSApplicantAddress> wsApplicantAddressSet = wsApplicantSignUpModel.getApplicantAddresses();
			if (wsApplicantAddressSet != null && !wsApplicantAddressSet.isEmpty())
				for (WSApplicantAddress wsApplicantAddress : wsApplicantAddressSet) {
					ApplicantAddress applicantAddress = MappingUtil.includeCustomData(mapper, wsApplicantAddress,
							ApplicantAddress.class);
					applicantAddress.setId(null);
					applicantAddress.setVersion(0L);
					applicantAddress.setWhetherPrimary(true);
					applicantAddress.setPerson(applicantPerson);
					applicantAddressService.create(applicantAddress);
				}

			for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
				List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService
						.findRequiredDocumentForAdmission(ap.getId(),
								applicationProgram.getProgramBatchSeatConfiguration().getId(), null);
				applicationRequiredDocumentService.createAll(applicationRequiredDocuments);
			}

			Calendar c = Calendar.getInstance();

			Set<WSApplicantEducationHistory> wsApplicantEducationHistorySet = wsApplicantSignUpModel
					.getEducationHistories();
			if (wsApplicantEducationHistorySet != null && !wsApplicantEducationHistorySet.isEmpty())
				for (WSApplicantEducationHistory wsApplicantEducationHistory : wsApplicantEducationHistorySet) {

					ApplicantEducationHistory applicantEducationHistory = MappingUtil.includeCustomData(mapper,
							wsApplicantEducationHistory, ApplicantEducationHistory.class);

					if (wsApplicantEducationHistory.getYearOfExam() != null) {
						java.util.Date examOfYear = wsApplicantEducationHistory.getYearOfExam();
						c.setTime(examOfYear);
						c.set(Calendar.DAY_OF_MONTH, 1);
						examOfYear = c.getTime();
					}
					if (applicantEducationHistoryService.validateExamPassed(ap.getPerson().getId(),
							wsApplicantEducationHistory.getExamPassed().getId())) {
						applicantEducationHistory.setPerson(applicantPerson);
						applicantEducationHistoryService.create(applicantEducationHistory);
					}
				}

			Set<WSApplicantWorkExperience> wsApplicantWorkExperienceSet = wsApplicantSignUpModel.getWorkExperiences();
			if (wsApplicantWorkExperienceSet != null && !wsApplicantWorkExperienceSet.isEmpty())
				for (WSApplicantWorkExperience wsApplicantWorkExperience : wsApplicantWorkExperienceSet) {
					ApplicantWorkExperience applicantWorkExperience = MappingUtil.includeCustomData(mapper,
							wsApplicantWorkExperience, ApplicantWorkExperience.class);
					applicantWorkExperience.setPerson(applicantPerson);
					applicantWorkExperienceService.create(applicantWorkExperience);
				}

			Set<WSApplicantOtherInformation> wsApplicantOtherInformationSet = wsApplicantSignUpModel
					.getOtherInformations();
			if (wsApplicantOtherInformationSet != null && !wsApplicantOtherInformationSet.isEmpty())
				for (WSApplicantOtherInformation wsApplicantOtherInformation : wsApplicantOtherInformationSet) {
					ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(mapper,
							wsApplicantOtherInformation, ApplicantOtherInformation.class);
					otherInfo.setApplicantPerson(applicantPerson);
					otherInformationService.create(otherInfo);
				}

			// Save Applicant Photo
			if (wsApplicantSignUpModel.getApplication().getPerson().getPhotoBaseCode64() != null
					&& !wsApplicantSignUpModel.getApplication().getPerson().getPhotoBaseCode64().trim().equals("")) {
				String extension = "png"; // Default extension when the form gives none
				String extentionFromForm = wsApplicantSignUpModel.getApplication().getPerson().getFileExtention();
				if (extentionFromForm != null && !extentionFromForm.trim().equals("")) {
					String extErr[] = extentionFromForm.split("/");
					if (extErr != null && extErr.length > 0 && extErr.length == 2)
						extension = extErr[1];
				}

				String fileName = "person_" + ap.getPerson().getId() + "." + extension;
				String fileRelativePath = ImagePathBuilderUtil.buildApplicantImagePath(fileName);
				// Keeping initialized to null, so that we can close the streams in finally
				// block.
				FileInputStream imageInputStream = null;
				try {
					String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, fileRelativePath);
					ensureInsideDirectory(imageDir, path);

					byte[] data = Base64.getMimeDecoder()
							.decode(wsApplicantSignUpModel.getApplication().getPerson().getPhotoBaseCode64());
					try (OutputStream stream = new FileOutputStream(path)) {
						stream.write(data);
					}

					String completeImageData = wsApplicantSignUpModel.getApplication().getPerson()
							.getPhotoBaseCode64();
					String imageDataBytes = completeImageData.substring(completeImageData.indexOf(',') + 1);

					InputStream inputStream = new ByteArrayInputStream(Base64.getMimeDecoder().decode(imageDataBytes));
					FileUtils.copyInputStreamToFile(inputStream, new File(path));

					// Save a compressed copy of the image as the icon
					File compressedImage = compress(new File(path));
					imageInputStream = new FileInputStream(compressedImage);

					String relativeIconFilePath = null;
					relativeIconFilePath = ImagePathBuilderUtil.buildApplicantImagePath(
							"person_" + ap.getPerson().getId() + "_icon" + '.' + extension);

					String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeIconFilePath);
					ensureInsideDirectory(imageDir, compressedImagePath);
					FileUtils.copyInputStreamToFile(imageInputStream, new File(compressedImagePath));
					imageInputStream.close();
					compressedImage.delete();

					applicantPerson.setPhotoUrl(fileRelativePath);
					ApplicantPerson applicantPersonDB = applicantPersonService.findById(ap.getPerson().getId());

					if (applicantPersonDB != null) {
						applicantPersonDB.setPhotoUrl(fileRelativePath);
						applicantPersonService.update(applicantPersonDB);
					}
				} catch (Exception e) {
					logger.error("This is an ERROR log from ApplicationServiceImpl - applyNowTSM()", e);
				} finally {
					try {
						if (imageInputStream != null)
							imageInputStream.close();
					} catch (Exception e) {
						logger.error("This is an ERROR log from ApplicationServiceImpl - applyNowTSM()", e);
					}
				}
			}

			Double receiptAmount = wsApplicantSignUpModel.getApplicationProgramFee();
			if (counter == 2)
				receiptAmount = wsApplicantSignUpModel.getOtherApplicationProgramFee();
			wsSignupNewResponseModel.setId(ap.getId());
			wsSignupNewResponseModel.setCode(ap.getCode());
			wsSignupNewResponseModel.setName(printName);
			wsSignupNewResponseModel.setAmount(receiptAmount);
			wsSignupNewResponseModel.setEmail(application.getPerson().getEmailId());
			wsSignupNewResponseModel.setValue("SUCCESS");
			wsSignupNewResponseModelList.add(wsSignupNewResponseModel);
			counter++;
		}
		return wsSignupNewResponseModelList;
	}

	private static void ensureInsideDirectory(String baseDir, String path) throws IOException {
		File base = new File(baseDir).getCanonicalFile();
		File target = new File(path).getCanonicalFile();
		if (!target.toPath().startsWith(base.toPath()))
			throw new IOException("Image path is outside the image directory: " + path);
	}

	private boolean whetherDuplicate(WSApplicantNewSignUpModel wsApplicantSignUpModel) {
		
		String firstName = null;
		String lastName = null;
		String mobileCode = null;
		Long mobile =null;
		String monbileNumber=null;
		String email =null;
		Date birthDate = null;
		String fatherFirstName="";
		String motherFirstName ="";
		String fatherLastName="";
		String motherLastName ="";
		
		if (wsApplicantSignUpModel.getApplication().getPerson().getFirstName()!=null &&
				!wsApplicantSignUpModel.getApplication().getPerson().getFirstName().isEmpty()){
			firstName = wsApplicantSignUpModel.getApplication().getPerson().getFirstName();
		}
		if (wsApplicantSignUpModel.getApplication().getPerson().getLastName()!=null &&
				!wsApplicantSignUpModel.getApplication().getPerson().getLastName().isEmpty()){
			lastName = wsApplicantSignUpModel.getApplication().getPerson().getLastName();
		}
		if (wsApplicantSignUpModel.getApplication().getPerson().getMobileCountryCode()!=null &&
				!wsApplicantSignUpModel.getApplication().getPerson().getMobileCountryCode().isEmpty()){
			mobileCode  = wsApplicantSignUpModel.getApplication().getPerson().getMobileCountryCode();
		}
		if (wsApplicantSignUpModel.getApplication().getPerson().getMobileNumber()!=null){
			mobile = wsApplicantSignUpModel.getApplication().getPerson().getMobileNumber();
			monbileNumber =""+mobile;
		}
		if (wsApplicantSignUpModel.getApplication().getPerson().getEmailId()!=null &&
				!wsApplicantSignUpModel.getApplication().getPerson().getEmailId().isEmpty()){
			email = wsApplicantSignUpModel.getApplication().getPerson().getEmailId();
		}
		if (wsApplicantSignUpModel.getApplication().getPerson().getBirthDate()!=null){
			birthDate = wsApplicantSignUpModel.getApplication().getPerson().getBirthDate();
		}
		Set<WSApplicantPersonRelationship> personRelationships = wsApplicantSignUpModel.getApplication().getPerson().getPersonRelationships() ;
		
		for ( WSApplicantPersonRelationship wsApplicantPersonRelationship:personRelationships ) {
			if ( wsApplicantPersonRelationship.getRelationship().getCodeName()!=null &&
					!wsApplicantPersonRelationship.getRelationship().getCodeName().isEmpty()){
				if(wsApplicantPersonRelationship.getRelationship().getCodeName().equals("FATHER")){
					if(wsApplicantPersonRelationship.getRelatedPerson().getFirstName()!=null && 
							!wsApplicantPersonRelationship.getRelatedPerson().getFirstName().isEmpty()){
						fatherFirstName = wsApplicantPersonRelationship.getRelatedPerson().getFirstName();
					}
					if(wsApplicantPersonRelationship.getRelatedPerson().getLastName()!=null &&
							!wsApplicantPersonRelationship.getRelatedPerson().getLastName().isEmpty()){
						fatherLastName = wsApplicantPersonRelationship.getRelatedPerson().getLastName();
					}
				}
				else if(wsApplicantPersonRelationship.getRelationship().getCodeName().equals("MOTHER")){
					if(wsApplicantPersonRelationship.getRelatedPerson().getFirstName()!=null &&
							!wsApplicantPersonRelationship.getRelatedPerson().getFirstName().isEmpty()){
						motherFirstName = wsApplicantPersonRelationship.getRelatedPerson().getFirstName();		
					}
					if(wsApplicantPersonRelationship.getRelatedPerson().getLastName()!=null && 
							!wsApplicantPersonRelationship.getRelatedPerson().getLastName().isEmpty()){
						motherLastName = wsApplicantPersonRelationship.getRelatedPerson().getLastName();
					}
				}
			}
		}
		List<Application> studentData = applicationDAO.checkDuplicateApplicationTSM(firstName, 
				lastName, mobileCode,  monbileNumber, email, birthDate);
		if (studentData !=null && studentData.size() > 0){ 
			if (studentData.get(0).getCurrentStatus().equals(ApplicationStatus.FORM_SALE_TOKEN_GENERATED)){
				return false;
			}
			
			Boolean isFatherDuplicate =false;
			Boolean isMotherDuplicate = false;
			
			for (Application application : studentData){
				Set<ApplicantPersonRelationship> parentRelation = application.getPerson().getPersonRelationships() ;
				for (ApplicantPersonRelationship parents: parentRelation){
					if(parents.getRelationship()!=null){
						if(parents.getRelationship().getCodeName().equals("FATHER")){
										
							if(parents.getRelatedPerson().getFirstName()!=null && !parents.getRelatedPerson().getFirstName().isEmpty() && 
									fatherFirstName.equalsIgnoreCase(parents.getRelatedPerson().getFirstName())){
								if(parents.getRelatedPerson().getLastName()!=null && !parents.getRelatedPerson().getLastName().isEmpty()){
									if(fatherLastName.equalsIgnoreCase(parents.getRelatedPerson().getLastName())){
										isFatherDuplicate  =true;
									}
								}
								else if(fatherLastName == null || fatherLastName.isEmpty()){
									isFatherDuplicate  =true;
								}	
							}	
						}
						else if(parents.getRelationship().getCodeName().equals("MOTHER")) {
							if(parents.getRelatedPerson().getFirstName()!=null && 
									!parents.getRelatedPerson().getFirstName().isEmpty() &&
									motherFirstName.equalsIgnoreCase(parents.getRelatedPerson().getFirstName())){
									if(parents.getRelatedPerson().getLastName()!=null && !parents.getRelatedPerson().getLastName().isEmpty()){
										if(motherLastName.equalsIgnoreCase(parents.getRelatedPerson().getLastName())){
											isMotherDuplicate = true;
										}
									}
									else if(motherLastName==null || motherLastName.isEmpty()){
										isMotherDuplicate = true;
									}
							}
						}
					}
				}
			}
			if(isFatherDuplicate && isMotherDuplicate){
				return true;	
			}			
		}	
		return false;
	}

	@SuppressWarnings("deprecation")
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Application applicantSignupNewSave(Application application, WSApplicantNewSignUpModel wsApplicantSignUpModel) {
		ApplicationForm applicationForm = new ApplicationForm();
        applicationForm.setSaleDate(application.getSubmissionDate());
        AcademyLocation issuedAcademyLocation = null;
        List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
        if (applicationProgramList != null && !applicationProgramList.isEmpty()) {
        	ApplicationProgram applicationProgram = applicationProgramList.get(0);
        	issuedAcademyLocation = applicationProgram.getAcademyLocation();
        }
        applicationForm.setIssuedFromAcademyLocation(issuedAcademyLocation);
        applicationFormService.create(applicationForm);
        String generatedToken = applicationFormService.generateToken(applicationForm.getId());
        applicationForm.setToken(generatedToken);
        application.setApplicationForm(applicationForm);
        applicationFormService.update(applicationForm);
        application.setIssuedFromAcademyLocation(issuedAcademyLocation);
		User followUpUser = new User();
		followUpUser.setId(1L);
		if (application.getApplicationOwner() != null) {
			application.getApplicationOwner();
		}
		
		Long enqId = null;
		if(application.getEnquiryStudentDetail() != null) {
			EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId()); 
			enqId= enquiryStudentDetail.getEnquiry().getId();
		}
		populateApplicationFollowUp(application, enqId);
		copyEnqApptToApplicantAppt(application, enqId);
	    Long applicationId = this.create(application);
	    if(application.getCurrentStatus()==ApplicationStatus.SUBMITTED){
			entitySequenceGenerator.setGenerateUniqueId(application,applicationId);
			application.setWhetherDeleted(Boolean.FALSE);
			update(application);
		}
	    
	    if (application.getCurrentStatus() == ApplicationStatus.SUBMITTED) {
	    	createExternalUserAndNotify(application);
		}
	    application.setId(applicationId);
	    return application;
	}

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public WSNameValue applicantSignupNewProcessPayment(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails ){
    	WSNameValue wsNameValue = new WSNameValue();
    	if (wsApplicationPortalFeeDetails.getWhetherPaymentSuccessfull()!=null && 
    			wsApplicationPortalFeeDetails.getWhetherPaymentSuccessfull().equals(Boolean.TRUE)){
    		Application application = applicationDAO.findById(wsApplicationPortalFeeDetails.getApplicantId());
        	saveApplicantPortalFeeDetails(application , wsApplicationPortalFeeDetails);
        	if (application.getCode() == null || "".equals(application.getCode())) {
    			entitySequenceGenerator.setGenerateUniqueId(application,application.getId());
    		}
    		application.setCurrentStatus(ApplicationStatus.SUBMITTED);
    		application.setWhetherDeleted(Boolean.FALSE);
    		update(application);
    		wsNameValue.setId(application.getId());
    		wsNameValue.setCode(application.getCode());
    		wsNameValue.setValue("SUCCESS");
    		createExternalUserAndNotify(application);	
    	}
    	else{
    		wsNameValue.setValue("Payment Not Successfull");
    	}	
    	return wsNameValue;
    }

	private void createExternalUserAndNotify(Application application) {
		
		ExternalUser externalUser = new ExternalUser();
		externalUser.setEmailId(application.getPerson().getEmailId());
		externalUser.setLoginId(application.getCode());
		String salt = academiaHelper.getRandomSalt();
		// Generate a new password of 6 chars
		String unEncryptedPassword = academiaHelper.getRandomSalt(6);
		String password = academiaHelper.encryptPasswordUsingSalt(unEncryptedPassword, salt) ;
		externalUser.setUnEncryptedPassword(unEncryptedPassword);
		externalUser.setSalt(salt);
		externalUser.setPassword(password);
        // If configured storebase64 then store it
		if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
			externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
		} else {
			externalUser.setPasswordBase64(null);
		}
		externalUser.setWhetherActive(Boolean.TRUE);
		externalUser.setWhetherCreatedThroughERP(Boolean.FALSE);
		externalUser.setUserType("APPLICANT");
		externalUserDAO.create(externalUser);
		
		ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
		externalUserAssociation.setApplication(application);
		externalUserAssociation.setExternalUser(externalUser);
		externalUserAssociation.setReferencyEntityType("Application");
		externalUserAssociationDAO.create(externalUserAssociation);
		externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser, unEncryptedPassword);
	}

	/**
	 * Compress the image and store it in a new temp file under imageDir, which the caller deletes
	 * 
	 * @param file the image to compress
	 * @return the compressed image file
	 * @throws IOException if the image cannot be read or written
	 */
	protected File compress(File file) throws IOException {
		BufferedImage image = ImageIO.read(file);
		image = resize(image, compressedImageHeight, compressedImageWidth);
		File compressedImageFile = File.createTempFile("compress", ".jpg", new File(imageDir));

		OutputStream os = new FileOutputStream(compressedImageFile);

		Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpg");
		ImageWriter writer = writers.next();

		ImageOutputStream ios = ImageIO.createImageOutputStream(os);
		writer.setOutput(ios);

		ImageWriteParam param = writer.getDefaultWriteParam();

        // Configure the compression parameters
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(0.5f); // Lower quality -> higher percentage of compression

		writer.write(null, new IIOImage(image, null, null), param);
 
		os.close();
		ios.close();
		writer.dispose();
		return compressedImageFile;
	}

	/**
	 * Resize the image
	 * 
	 * @param image the image to resize
	 * @param height the target height
	 * @param width the target width
	 * @return the resized RGB image
	 */
	private static BufferedImage resize(BufferedImage image, int height, int width) {
		BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics2D = bufferedImage.createGraphics();
		graphics2D.setComposite(AlphaComposite.Src);

        // Rendering quality hints
		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics2D.drawImage(image, 0, 0, width, height, null);
		graphics2D.dispose();
		return bufferedImage;
	}

/**
 * Creates applications from sign-ups arriving online or through integration. Ids come from the
 * generic id-generating base service.
 */

	/**
	 * Runs as one read-write transaction, so under Spring's default rules a runtime exception
	 * rolls back every row written here. A request flagged as duplicate returns the prepared
	 * response without saving anything.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSSignupNewBuzzResponseModel applicantSignupNewBuzz(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel) {
		WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();

		// check for duplicates enquiries
		if (whetherDuplicateApplicantBuzz(wsApplicantNewSignUpBuzzModel, wsSignupNewBuzzResponseModel)) {
			return wsSignupNewBuzzResponseModel;
		}

		// With no enquiry source supplied, the source named "Website" is used if it exists.
		// Otherwise the person is left without one.
		if(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getEnquirySource() == null || wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getEnquirySource().getId() == null){
			EnquirySource findApplicationSource = enquirySourceDAO.findByEnquirySourceName("Website");
			if(findApplicationSource!=null) {
				WSNameValue applicationSource = new WSNameValue();
				applicationSource.setId(findApplicationSource.getId());
				wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setEnquirySource(applicationSource);
			}}

		ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsApplicantNewSignUpBuzzModel.getApplication().getPerson(), ApplicantPerson.class);

 		// set caste category from the WS
		if (wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getCasteCategory() != null) {
			// Only the id is copied, so the new object points at an existing row instead of
			// carrying the request's other fields.
			CasteCategory casteCategory = new CasteCategory();
			casteCategory.setId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getCasteCategory().getId());
			applicantPerson.setCasteCategory(casteCategory);
		}

		if(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getHomeLanguage()!=null){
			DropDown homeLanguage=new DropDown();
			homeLanguage.setId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getHomeLanguage().getId());
			applicantPerson.setHomeLanguage(homeLanguage);
		}

		if(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getSecondLanguage()!=null){
			DropDown secondLanguage=new DropDown();
			secondLanguage.setId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getSecondLanguage().getId());
			applicantPerson.setSecondLanguage(secondLanguage);
		}


		if (wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getReligion() != null) {
			Religion religion = new Religion();
			religion.setId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getReligion().getId());
			applicantPerson.setReligion(religion);
		}


		// The id type is applied only when the helper returns one. Otherwise the mapped value is
		// left as it is.
		Long idTypeId = setIdTypeBasedOnLogic(applicantPerson);
		if (idTypeId != null) {
			IDType idtype = new IDType();
			idtype.setId(idTypeId);
			applicantPerson.setIDType(idtype);
		}

		if (CollectionUtils.isNotEmpty(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getApplicantPersonEducationInterventions())) {
			Set<ApplicantPersonEducationInterventions> applicantPersonEducationInterventions = new HashSet<>(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getApplicantPersonEducationInterventions().size());
			for (WSApplicantPersonEducationInterventions peI : wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getApplicantPersonEducationInterventions()) {
				ApplicantPersonEducationInterventions data = new ApplicantPersonEducationInterventions();
				data.setEducationInterventions(mapper.map(peI.getEducationInterventions(), DropDown.class));
				data.setApplicantPerson(applicantPerson);
				applicantPersonEducationInterventions.add(data);
			}
			applicantPerson.setApplicantPersonEducationInterventions(applicantPersonEducationInterventions);
		}

		Application application = mapper.map(wsApplicantNewSignUpBuzzModel.getApplication(), Application.class);

		application.setPerson(applicantPerson);

		// Any value other than "INTEGRATION", including null, marks the application as an online
		// one.
		if("INTEGRATION".equalsIgnoreCase(wsApplicantNewSignUpBuzzModel.getCallFrom())) {
			application.setApplicationIdentifier(ApplicationUniqueIdentifier.API);
		} else {
			application.setApplicationIdentifier(ApplicationUniqueIdentifier.ONLINE);
		}

		Boolean isFatherFirstNameAvailable = Boolean.TRUE;
		// The education history list must be non-null here. Only the first entry's institute name
		// is used to look up the campaign school. A blank name leaves the school unset.
		if (!wsApplicantNewSignUpBuzzModel.getEducationHistories().isEmpty()){
			String instituteName = wsApplicantNewSignUpBuzzModel.getEducationHistories().iterator().next().getInstituteName();
			CampaignSchool schoolCampaign = new CampaignSchool();
			if(StringUtils.isNotBlank(instituteName)) {
				schoolCampaign = campaignSchoolDAO.findBySchoolName(instituteName);
				application.getPerson().setCampaignSchool(schoolCampaign);
			}
		}

		if (CollectionUtils.isNotEmpty(applicantPerson.getPersonRelationships())) {
			for (ApplicantPersonRelationship relationship : applicantPerson.getPersonRelationships()) {
				if (StringUtils.isBlank(relationship.getRelatedPerson().getFirstName())){
					isFatherFirstNameAvailable = Boolean.FALSE;
				}
				relationship.setPerson(applicantPerson);
			}
		}
		// If any relationship has a blank related first name, every relationship is dropped, not
		// just the blank one. The back-references set in the loop above are then discarded.
		if (!isFatherFirstNameAvailable){
			applicantPerson.setPersonRelationships(null);
		}

		application.setApplicationCreatedOn(new Date());
		application.setApplicationCreationSource(ApplicationSource.ONLINE);

		// Built here but attached to the application only after the print name is set.
		Set<ApplicationInformationSource> aep = new HashSet<>();
			if (wsApplicantNewSignUpBuzzModel.getInformationSource() != null) {
				wsApplicantNewSignUpBuzzModel.getInformationSource().forEach(ws -> {
					ApplicationInformationSource es = new ApplicationInformationSource();
					EnquirySource source = new EnquirySource();
					source.setId(ws.getId());
					es.setApplicationInformationSource(source);
					es.setApplication(application);
					aep.add(es);
				});
			}
		if (CollectionUtils.isNotEmpty(applicantPerson.getApplicantPersonDisability())) {
			applicantPerson.getApplicantPersonDisability().forEach(applicantPersonDisability -> {
				applicantPersonDisability.setApplicantPerson(applicantPerson);
			});
		}
		if (CollectionUtils.isNotEmpty(application.getApplicationPrograms())) {
			for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
				if(wsApplicantNewSignUpBuzzModel.getSeatType()!=null && !wsApplicantNewSignUpBuzzModel.getSeatType().isEmpty()) {
					// For every program, the intake year comes from the first program in the
					// request. When several configurations match the requested seat type
					// case-insensitively, the last one listed wins, because pbstId and the
					// program's configuration are overwritten on each match.
					programBatchSeatConfigurationDAO.findAllSeatType(applicationProgram.getProgram().getId(),
							wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId(),
							wsApplicantNewSignUpBuzzModel.getRegistrationTypeEnum(),
							wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM() != null ? wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM().getId() : null
							, null).forEach(programBatchSeatConfiguration -> {
						if (wsApplicantNewSignUpBuzzModel.getSeatType().equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())) {
							applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
							pbstId = programBatchSeatConfiguration.getId();
						}
					});
					applicationProgram.setApplication(application);
				}else{
					programBatchSeatConfigurationDAO.findAllSeatType(applicationProgram.getProgram().getId(),
							wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId(),
							wsApplicantNewSignUpBuzzModel.getRegistrationTypeEnum(),
							wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM() != null ? wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM().getId() : null
							, null).forEach(programBatchSeatConfiguration -> {
						// With no seat type requested, a configuration that has the enquiry flag
						// set is picked by citizenship: "General" for citizens and "International"
						// for non-citizens. When the citizenship flag is null, neither of those
						// two names is matched.
						if (wsApplicantNewSignUpBuzzModel.getSeatType() != null && wsApplicantNewSignUpBuzzModel.getSeatType().equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())) {
							applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
							pbstId = programBatchSeatConfiguration.getId();
						}else if (programBatchSeatConfiguration.getWhetherEnableEnquiry() != null &&
								(
										(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getIsLearnerSACitizen() != null &&
												wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getIsLearnerSACitizen() &&
												"General".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())
										)||
												(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getIsLearnerSACitizen() != null &&
														!wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getIsLearnerSACitizen() &&
														"International".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())
												) ||
												"".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())
								)) {
							applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
							pbstId = programBatchSeatConfiguration.getId();
						}

					});
					applicationProgram.setApplication(application);
				}
			}
		}

		// Only the first fee row is used. When both fees are present they are added, for example
		// 100.0 sale + 50.0 submission = 150.0. When only one is present, that one alone is used.
		// The amount stays 0.0 when no seat was picked or no fee row exists.
		Double finalAmount = 0.0;
		if (pbstId !=null) {
			// The single id becomes a one-element list, for example 42 becomes "42" and then [42].
			String programBatchSeatTypeIds = pbstId+"";
			List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(programBatchSeatTypeIds);
			List<WSApplicationPortalFee> list = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList, null);
			if(CollectionUtils.isNotEmpty(list)) {
				WSApplicationPortalFee portalFee = list.get(0);
				if (portalFee.getFormSaleFee() != null && portalFee.getFormSubmissionFee() != null) {
					finalAmount = portalFee.getFormSaleFee() + portalFee.getFormSubmissionFee();
					wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
					wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
				} else {
					if(portalFee.getFormSaleFee()!=null) {
						finalAmount = portalFee.getFormSaleFee();
						wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
						wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
					}
					if(portalFee.getFormSubmissionFee()!=null){
						finalAmount = portalFee.getFormSubmissionFee();
						wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
						wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
					}
				}}

		}

		wsApplicantNewSignUpBuzzModel.setApplicationProgramFee(finalAmount);
		// A non-zero form fee sends the application to token generation for payment. A zero fee
		// marks it submitted directly.
		if(!finalAmount.equals(0.0)) {
			application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		}else{
			application.setCurrentStatus(ApplicationStatus.SUBMITTED);
		}

		if (CollectionUtils.isNotEmpty(application.getApplicationEnquiryMultipleMode())) {
			for(ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode: application.getApplicationEnquiryMultipleMode()) {
				applicationEnquiryMultipleMode.setApplication(application);
			}
		}
		// Non-blank name parts are joined with single spaces and trimmed. For example, "Ada",
		// blank, "Lovelace" gives "Ada Lovelace", and a middle name alone gives no leading space.
		String printName="";
		if(!StringUtils.isBlank(application.getPerson().getFirstName())){
			printName=printName+application.getPerson().getFirstName();
		}

		if(!StringUtils.isBlank(application.getPerson().getMiddleName())){
			printName=printName+" "+application.getPerson().getMiddleName();
		}

		if(!StringUtils.isBlank(application.getPerson().getLastName())){
			printName=printName+" "+application.getPerson().getLastName();
		}
		printName=printName.trim();
		application.getPerson().setPrintName(printName);
		application.setApplicationInformationSource(aep);

		// A six-character random value is put on the request model before the save call, which
		// receives that model.
		String password=academiaHelper.getRandomSalt(6);
		wsApplicantNewSignUpBuzzModel.setLoginPassword(password);

		List<ApplicantAddress> addressList = new ArrayList<>(0);
		if (CollectionUtils.isNotEmpty(wsApplicantNewSignUpBuzzModel.getApplicantAddresses())) {
			for (WSApplicantAddress wsApplicantAddress : wsApplicantNewSignUpBuzzModel.getApplicantAddresses()) {
				// Only addresses with a city id are kept. Each one is cleared to id null and
				// version 0 so it is saved as a new row, and each is marked primary. If none
				// qualify, the person gets an empty address set.
				if(wsApplicantAddress.getAddress().getCity()!= null && wsApplicantAddress.getAddress().getCity().getId()!=null) {
					ApplicantAddress applicantAddress = MappingUtil.includeCustomData(mapper, wsApplicantAddress, ApplicantAddress.class);
					applicantAddress.setId(null);
					applicantAddress.setVersion(0L);
					applicantAddress.setWhetherPrimary(Boolean.TRUE);
					applicantAddress.setPerson(applicantPerson);
					addressList.add(applicantAddress);
				}
			}
			application.getPerson().setApplicantAddresses(addressList.stream().collect(Collectors.toSet()));
		}
		List<ApplicantOtherInformation> otherInfoList = new ArrayList<>(0);
		if(CollectionUtils.isNotEmpty(wsApplicantNewSignUpBuzzModel.getOtherInformations())){
			for(WSApplicantOtherInformation wsApplicantOtherInformation : wsApplicantNewSignUpBuzzModel.getOtherInformations()){
				ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(mapper,wsApplicantOtherInformation,ApplicantOtherInformation.class);
				otherInfo.setApplicantPerson(applicantPerson);
				otherInfoList.add(otherInfo);
			}
			application.getPerson().setOtherInformations(otherInfoList.stream().collect(Collectors.toSet()));
		}
		Application ap = applicantSignupNewBuzzSave(application,wsApplicantNewSignUpBuzzModel);
		if (CollectionUtils.isNotEmpty(wsApplicantNewSignUpBuzzModel.getFeePayerDetails())) {
			for(WSFeePayerDetail wsfeePayerDetail: wsApplicantNewSignUpBuzzModel.getFeePayerDetails()) {
				FeePayerDetail feePayerDetail2 = MappingUtil.includeCustomData(mapper, wsfeePayerDetail, FeePayerDetail.class);
				// The applicant's salutation must be non-null. Fee payers are created only when it
				// has an id, and each one takes the applicant's salutation, not its own.
				if(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getSalutation().getId()!=null) {
					Salutation salutation= new Salutation();
					salutation.setId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getSalutation().getId());
					feePayerDetail2.setSalutation(salutation);
					feePayerDetail2.setApplicantPerson(applicantPerson);
					feePayerDetailService.create(feePayerDetail2);
				}
			}
		}

		ApplicantPersonRelationship sibling1 = null;
		ApplicantPersonRelationship sibling2 = null;
		ApplicantPersonRelationship sibling3 = null;
		List<ApplicantPersonRelationship> applicantPersonRelationships = new ArrayList<>();

		if(wsApplicantNewSignUpBuzzModel.getSibling1() !=null) {
			sibling1 = findSiblingDetailsByStudentCode(wsApplicantNewSignUpBuzzModel.getSibling1(),applicantPerson);
			if(sibling1 != null) {
				applicantPersonRelationships.add(sibling1);
			}
		}
		if(wsApplicantNewSignUpBuzzModel.getSibling2() !=null) {
			sibling2 =findSiblingDetailsByStudentCode(wsApplicantNewSignUpBuzzModel.getSibling2(),applicantPerson);
			if(sibling2 != null) {
				applicantPersonRelationships.add(sibling2);
			}
		}
		if(wsApplicantNewSignUpBuzzModel.getSibling3() !=null) {
			sibling3 =findSiblingDetailsByStudentCode(wsApplicantNewSignUpBuzzModel.getSibling3(),applicantPerson);
			if(sibling3 != null) {
				applicantPersonRelationships.add(sibling3);
			}
		}

		if(CollectionUtils.isNotEmpty(applicantPersonRelationships)) {
			applicantPersonRelationshipDAO.createAll(applicantPersonRelationships);
		}
		if (CollectionUtils.isNotEmpty(wsApplicantNewSignUpBuzzModel.getFeePayerDetails())) {
			for(WSFeePayerDetail wsfeePayerDetail: wsApplicantNewSignUpBuzzModel.getFeePayerDetails()) {
				FeePayerDetail feePayerDetail2 = MappingUtil.includeCustomData(mapper, wsfeePayerDetail, FeePayerDetail.class);
				if(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getSalutation().getId()!=null) {
					Salutation salutation= new Salutation();
					salutation.setId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getSalutation().getId());
					feePayerDetail2.setSalutation(salutation);
					feePayerDetail2.setApplicantPerson(applicantPerson);
					feePayerDetailService.create(feePayerDetail2);
				}
			}
		}

		if(wsApplicantNewSignUpBuzzModel.getSibling1() !=null) {
			sibling1 = findSiblingDetailsByStudentCode(wsApplicantNewSignUpBuzzModel.getSibling1() , applicantPerson);
			if(sibling1 != null) {
				applicantPersonRelationships.add(sibling1);
			}
		}
		if(wsApplicantNewSignUpBuzzModel.getSibling2() !=null) {
			sibling2 =findSiblingDetailsByStudentCode(wsApplicantNewSignUpBuzzModel.getSibling2(), applicantPerson);
			if(sibling2 != null) {
				applicantPersonRelationships.add(sibling2);
			}
		}
		if(wsApplicantNewSignUpBuzzModel.getSibling3() !=null) {
			sibling3 =findSiblingDetailsByStudentCode(wsApplicantNewSignUpBuzzModel.getSibling3(), applicantPerson);
			if(sibling3 != null) {
				applicantPersonRelationships.add(sibling3);
			}
		}

		if(CollectionUtils.isNotEmpty(applicantPersonRelationships)) {
			applicantPersonRelationshipDAO.createAll(applicantPersonRelationships);
		}
		// A hostel row is created only when the flag is exactly TRUE; null counts as not
		// applicable.
		if (Boolean.TRUE.equals(wsApplicantNewSignUpBuzzModel.getWhetherHostelApplicable())) {
			ApplicantHostelRequirement applicantHostelRequirement = new ApplicantHostelRequirement();
			applicantHostelRequirement.setWhetherHostelApplicable(true);
			applicantHostelRequirement.setVersion(0L);
			applicantHostelRequirement.setPerson(applicantPerson);
			applicantHostelRequirementDAO.create(applicantHostelRequirement);
		}
		List<ApplicantEducationHistory> educationHistoryList = new ArrayList<>(0);
		if(CollectionUtils.isNotEmpty(wsApplicantNewSignUpBuzzModel.getEducationHistories())){
			for(WSApplicantEducationHistory wsApplicantEducationHistory : wsApplicantNewSignUpBuzzModel.getEducationHistories()){
				wsApplicantEducationHistory.setExamConductedBy(null);
				wsApplicantEducationHistory.setPlace(wsApplicantEducationHistory.getExamConductedBy());
				ApplicantEducationHistory applicantEducationHistory = MappingUtil.includeCustomData(mapper,wsApplicantEducationHistory,ApplicantEducationHistory.class);
				// Needs the saved person's id, so this must run after applicantSignupNewBuzzSave.
				// An exam already recorded for the person is skipped, so no duplicate history row
				// is created.
				if(applicantEducationHistoryDAO.findByExamPassedId( ap.getPerson().getId(), wsApplicantEducationHistory.getExamPassed().getId())==null) {
					applicantEducationHistory.setPerson(applicantPerson);
					educationHistoryList.add(applicantEducationHistory);
				}
			}
			applicantEducationHistoryDAO.createAll(educationHistoryList);
		}

		processProfileImageBuzz(wsApplicantNewSignUpBuzzModel, applicantPerson, ap);

		if (CollectionUtils.isNotEmpty(application.getApplicationPrograms())) {
			for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
				// application.getId() is read here and is used only after the save above, so this
				// block must stay after it.
				if(applicationProgram.getProgramBatchSeatConfiguration().getId() != null) {
					List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService.findRequiredDocumentForAdmission(application.getId(), applicationProgram.getProgramBatchSeatConfiguration().getId() , null);
					applicationRequiredDocumentsDAO.createAll(applicationRequiredDocuments);
				}
			}
		}

		wsSignupNewBuzzResponseModel.setId(ap.getId());
		wsSignupNewBuzzResponseModel.setCode(ap.getCode());
		wsSignupNewBuzzResponseModel.setName(printName);
		wsSignupNewBuzzResponseModel.setAmount(wsApplicantNewSignUpBuzzModel.getApplicationProgramFee());
		wsSignupNewBuzzResponseModel.setEmail(application.getPerson().getEmailId());
		wsSignupNewBuzzResponseModel.setValue("SUCCESS");
		wsSignupNewBuzzResponseModel.setApplicationStutus(ap.getCurrentStatus().getCodeName());

		// The response carries the id of the first saved program only.
		if (CollectionUtils.isNotEmpty(ap.getApplicationPrograms())) {
			wsSignupNewBuzzResponseModel.setApplicationProgramId(ap.getApplicationPrograms().get(0).getId());
		}
		// The enquiry id comes from the enquiry linked to the student detail, or stays null when
		// there is none.
		if (application.getEnquiryStudentDetail() != null) {
			WSNameValue wsNameValue = enquiryStudentDetailsDAO.findEnquiryByEnquiryStudentDetail(application.getEnquiryStudentDetail().getId());
			wsSignupNewBuzzResponseModel.setEnquiryId(wsNameValue.getId());
		} else {
			wsSignupNewBuzzResponseModel.setEnquiryId(null);
		}

		// The saved id is copied onto the request so the document save below can link to it.
		wsApplicantNewSignUpBuzzModel.getApplication().setId(ap.getId());
		buzzApplicationDocumentsSave(wsApplicantNewSignUpBuzzModel.getProgramSelectionProcessDocuments(),wsApplicantNewSignUpBuzzModel.getApplication().getId());
		pbstId=null;

		wsSignupNewBuzzResponseModel.setExternalUserId(wsApplicantNewSignUpBuzzModel.getExternalUserId());
		wsSignupNewBuzzResponseModel.setExternalUserUnencryptedPassword(wsApplicantNewSignUpBuzzModel.getExternalUserUnencryptedPassword());
		return wsSignupNewBuzzResponseModel;
	}

/**
 * Service for applications submitted through the Buzz sign-up flow: duplicate detection, photo
 * storage and creation of the application with its form, token and code.
 */

    /**
     * Writes the decoded photo as person_<id>.<ext> under imageDir, plus an icon copy from
     * compress(). The relative path is then stored on the given person and on the stored record.
     * For id 42 with "image/png" this gives person_42.png and person_42_icon.png.
     */
    public void processProfileImageBuzz(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel, ApplicantPerson applicantPerson,Application ap) {
        if(StringUtils.isNotBlank(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64())) {

            String extension = "png";
            String extentionFromForm =wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getFileExtention();
            if(extentionFromForm != null && !extentionFromForm.trim().equals("")) {
                String[] extErr = extentionFromForm.split("/");
                // Only a two-part MIME value is accepted, e.g. "image/jpeg" gives "jpeg". The
                // character check keeps dots and path separators out of the file name; anything
                // else keeps the "png" default.
                if(extErr != null && extErr.length > 0 && extErr.length == 2 && isPlainExtension(extErr[1])) {
                 extension=extErr[1];
                }
            }

            String fileName = "person_" + ap.getPerson().getId() + "." + extension;
            String fileRelativePath = ImagePathBuilderUtil.buildApplicantImagePath(fileName);

            FileInputStream imageInputStream = null;
            try {

                String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, fileRelativePath);

                byte[] data = Base64.getMimeDecoder().decode(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64());
                try( OutputStream stream = new FileOutputStream(path)) {
                    stream.write(data);
                }

                String completeImageData = wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64();
                // The stored image is rewritten from the text after the first comma (char 44),
                // dropping a data URI prefix such as "data:image/png;base64,". With no comma,
                // indexOf gives -1, so +1 starts at 0 and the whole string is decoded.
                String imageDataBytes = completeImageData.substring(completeImageData.indexOf(44) + 1);
                InputStream inputStream = new ByteArrayInputStream(Base64.getMimeDecoder().decode(imageDataBytes));

                FileUtils.copyInputStreamToFile(inputStream, new File(path));

                File compressedImage = compress(new File(path));
                imageInputStream = new FileInputStream(compressedImage);

                String relativeIconFilePath = null;
                relativeIconFilePath = ImagePathBuilderUtil.buildApplicantImagePath("person_" + ap.getPerson().getId() + "_" + "icon" + '.' + extension);
                String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeIconFilePath);
                FileUtils.copyInputStreamToFile(imageInputStream, new File(compressedImagePath));
                imageInputStream.close();
                compressedImage.delete();

                // Copy the image relative path to the person object
                applicantPerson.setPhotoUrl(fileRelativePath);

                // finally update the image URL too
                ApplicantPerson applicantPersonDB = applicantPersonService.findById(ap.getPerson().getId());
                // The passed-in person gets the path in every successful run; the stored record is
                // updated only when it exists.
                if (applicantPersonDB != null) {
                    applicantPersonDB.setPhotoUrl(fileRelativePath);
                    applicantPersonService.update(applicantPersonDB);
                }

            } catch (Exception e) {
                // Any failure is logged and not rethrown, so the caller proceeds without knowing
                // whether the photo URL was set.
                logger.error("This is an ERROR log from ApplicationServiceImpl - processProfileImageBuzz()", e);
            } finally {
                // Only the compressed-image stream needs closing here; the other streams are
                // closed or in memory.
                try {
                    if (imageInputStream != null)
                        imageInputStream.close();
                } catch (Exception e) {
                    logger.error("This is an ERROR log from ApplicationServiceImpl - processProfileImageBuzz()", e);
                }
            }
        }
    }

    /**
     * Accepts letters, digits, '+' and '-', at least one character; null is rejected.
     */
    private static boolean isPlainExtension(String extension) {
        return extension != null && extension.matches("[A-Za-z0-9+-]+");
    }

    /**
     * Returns true when the response has been filled ("DUPLICATE", "NEW PROGRAM" or "SEAT TYPE NOT
     * FOUND") and false when no earlier application matches the applicant's personal data. The
     * request must hold at least one application program, since index 0 is read without a check.
     */
    protected boolean whetherDuplicateApplicantBuzz(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel,WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel)
    {
        DuplicateApplicationCriteria duplicateApplicationCriteria = new DuplicateApplicationCriteria();
        Long academyLocationId = 0L;
        Long intakeYearId = 0L;
        prepareDuplicateApplicationCriteriaCommon(wsApplicantNewSignUpBuzzModel, duplicateApplicationCriteria);
        prepareDuplicateApplicationCriteriaBuzz(wsApplicantNewSignUpBuzzModel, duplicateApplicationCriteria);
        academyLocationId =  wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getAcademyLocationId();
        intakeYearId =  wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId();

        Long pbstIdForNewProgram = null;
        Boolean isStudentSACitizen = null;
        String seatTypeName = "";

        // An explicit seat type wins. Otherwise the citizen flag picks "General" or
        // "International", and a null flag leaves the name empty.
        if(StringUtils.isNotBlank(wsApplicantNewSignUpBuzzModel.getSeatType())){
            seatTypeName =wsApplicantNewSignUpBuzzModel.getSeatType();
        }else{

            isStudentSACitizen = wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getIsLearnerSACitizen();

            if (Boolean.TRUE.equals(isStudentSACitizen))
                seatTypeName = "General";

            if (Boolean.FALSE.equals(isStudentSACitizen))
                seatTypeName = "International";
        }

        Application application = mapper.map(wsApplicantNewSignUpBuzzModel.getApplication(), Application.class);
        ApplicationProgram applicationProgramNew = new ApplicationProgram();

        List<Long> finalBatchList = new ArrayList<Long>();

                List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
                if (CollectionUtils.isNotEmpty(applicationProgramList)) {
                    // Each program contributes only the first batch the lookup returns. Every
                    // lookup uses the first program's location, and only the last program is kept
                    // in applicationProgramNew.
                    for (ApplicationProgram applicationProgram : applicationProgramList) {

                        Long programId = applicationProgram.getProgram().getId();
                        List<Long> academyLocationIdList = new ArrayList<>();
                        academyLocationIdList.add(academyLocationId);
                        Long modeOfDeliveryId = null;
                        if(wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM() != null){
                        	modeOfDeliveryId =wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM().getId();
                        }
                        Boolean batchPartTime = null;
                        if(wsApplicantNewSignUpBuzzModel.getRegistrationTypeEnum() != null){
                        	batchPartTime = wsApplicantNewSignUpBuzzModel.getRegistrationTypeEnum();
                        }

                        List<Batch> batchList = batchService.findAllBatchByProgramId(programId, intakeYearId, academyLocationIdList,batchPartTime ,modeOfDeliveryId);
                        if(CollectionUtils.isNotEmpty(batchList)){
                            finalBatchList.add(batchList.get(0).getId());
                        }
                        applicationProgramNew = applicationProgram;


                    }
                }

                List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService.findAllProgramBatchSeatConfigIdByBatchIds(finalBatchList);
                // Find the matching program batch
                for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
                    SeatType seatType = programBatchSeatConfiguration.getSeatType();
                    if (seatTypeName.equals(seatType.getSeatName())) {
                        applicationProgramNew.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
                        pbstIdForNewProgram = programBatchSeatConfiguration.getId();
                    }
                }
                // Null or 0 means no seat configuration matched the seat type name. This is
                // reported before any duplicate lookup runs.
                if(pbstIdForNewProgram != null && pbstIdForNewProgram != 0){

                // The first lookup matches on personal data only (null seat configuration). The
                // second, on line 236, narrows the same criteria to the chosen seat configuration,
                // telling a true duplicate from a new program for a known applicant.
                List<WSApplicationSmartsearch> studentPersonalData = applicationDAO.checkDuplicateApplicationBuzzOptimize(duplicateApplicationCriteria,null);
                if (CollectionUtils.isNotEmpty(studentPersonalData)) 
                {
                	List<WSApplicationSmartsearch> studentPersonalDataAndProgramBatchSeatData = applicationDAO.checkDuplicateApplicationBuzzOptimize(duplicateApplicationCriteria,pbstIdForNewProgram);
                    if (CollectionUtils.isNotEmpty(studentPersonalDataAndProgramBatchSeatData)) 
                    {
                        wsSignupNewBuzzResponseModel.setValue("DUPLICATE");
                        return true;
                    } 
                    else 
                    {
                    	// The applicant exists but not for this seat configuration, so the new
                    	// program is attached to the first matching application. A stub carrying
                    	// only id and code stands in for that application.
                    	Long applicationId = studentPersonalData.get(0).getId();
                    	String code = studentPersonalData.get(0).getCode();
                    	Application applicationDB = new Application();
                    	applicationDB.setId(applicationId);
                      	applicationDB.setCode(code);
                    	
                    	if(applicationProgramNew!=null)
                    	{
                        	applicationProgramNew.setApplication(applicationDB);
                        	applicationProgramService.create(applicationProgramNew);
                        	// The required documents come from the seat configuration just
                        	// attached, so that configuration must be set before this call.
                        	List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService.findRequiredDocumentForAdmission(applicationId, applicationProgramNew.getProgramBatchSeatConfiguration().getId(), null);
                        	applicationRequiredDocumentService.createAll(applicationRequiredDocuments);
                    	}
                    	
                        wsSignupNewBuzzResponseModel.setCode(applicationDB.getCode());
                        wsSignupNewBuzzResponseModel.setValue("NEW PROGRAM");
                        return true;
                    }
                } 
                else 
                {
                    return false;
                }
            }
            else
            {
                wsSignupNewBuzzResponseModel.setValue("SEAT TYPE NOT FOUND");
                return true;
            }
    }

    /**
     * Only non-blank or non-null values are copied, so an empty field never narrows the duplicate
     * search. Callers must pass at least one program, because index 0 is read unguarded further
     * down.
     */
    public void prepareDuplicateApplicationCriteriaCommon(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel,DuplicateApplicationCriteria duplicateApplicationCriteria)
    {
        if(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms() != null
                && wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0) != null) {
            if (wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId() != null) {
                duplicateApplicationCriteria.setIntakeYearId(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId());
            }
            if (wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getAcademyLocationId() != null) {
                duplicateApplicationCriteria.setAcademyLocationId(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getAcademyLocationId());
            }
        }
        if (!StringUtils.isBlank(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getFirstName())) {
            duplicateApplicationCriteria.setFirstName(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getFirstName());
        }
        if (!StringUtils.isBlank(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMiddleName())) {
            duplicateApplicationCriteria.setMiddleName(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMiddleName());
        }
        if (!StringUtils.isBlank(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getLastName())) {
            duplicateApplicationCriteria.setLastName(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getLastName());
        }
        if (!StringUtils.isBlank(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getEmailId())) {
            duplicateApplicationCriteria.setEmail(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getEmailId());
        }
        if (!StringUtils.isBlank(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getNationalID())) {
            duplicateApplicationCriteria.setNationalId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getNationalID());
        }
        if(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getProgramModeOfDelieveryId()!=null){
            duplicateApplicationCriteria.setModeOfDelivery(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getProgramModeOfDelieveryId());
        }

    }

    /**
     * Adds the registration type of the first program when present.
     */
    public void prepareDuplicateApplicationCriteriaBuzz(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel,DuplicateApplicationCriteria duplicateApplicationCriteria)
    {
        if (wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getProgramRegistrationTypeId() != null) {
            duplicateApplicationCriteria.setRegistrationType(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getProgramRegistrationTypeId());
        }
    }

    /**
     * Runs inside one transaction, so a failure after the form is created rolls back the form, the
     * application and its code together.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Application applicantSignupNewBuzzSave(Application application, WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel) {

        // With no submission date, the sale date is the current time.
        ApplicationForm applicationForm = new ApplicationForm();
        if (application.getSubmissionDate() != null)
            applicationForm.setSaleDate(application.getSubmissionDate());
        else
            applicationForm.setSaleDate(new Date());

        AcademyLocation issuedAcademyLocation = null;

        List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
        if (CollectionUtils.isNotEmpty(applicationProgramList)) {
            ApplicationProgram applicationProgram = applicationProgramList.get(0);
            issuedAcademyLocation = applicationProgram.getAcademyLocation();
        }
        // The owner defaults to user id 1 and is replaced by the location's default user when the
        // first program carries a location and the lookup returns a row.
        if (application.getApplicationOwner() == null) {
            User applicationOwner = new User();
            applicationOwner.setId(1L);
            if (issuedAcademyLocation != null) {
                List<AcademyLocationModel> alData = findApplicationDefaultUser(issuedAcademyLocation.getId());
                if (CollectionUtils.isNotEmpty(alData)) {
                    Long defaultUserId = alData.iterator().next().getApplicationDefaultUser();
                    applicationOwner.setId(defaultUserId);
                }
            }
            application.setApplicationOwner(applicationOwner);
        }

        applicationForm.setIssuedFromAcademyLocation(issuedAcademyLocation);

        // First create an Empty Sales Form
        applicationFormService.create(applicationForm);

        // Then generate the token from the id.
        String generatedToken = applicationFormService.generateToken(applicationForm.getId());

        applicationForm.setToken(generatedToken);
        application.setApplicationForm(applicationForm);

        // Now update the application form with the token generated
        applicationFormService.update(applicationForm);
        application.setIssuedFromAcademyLocation(issuedAcademyLocation);

        // populate the enquiry if present
        Long enqId = null;
        // The enquiry id comes from the stored enquiry detail; a present detail reference is
        // expected to resolve.
        if (application.getEnquiryStudentDetail() != null) {
            EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
            enqId = enquiryStudentDetail.getEnquiry().getId();
        }

        // Create a new follow up for the application.
        populateApplicationFollowUp(application, enqId);

        // Runs before create so the copied appointments are saved with the new application.
        copyEnqApptToApplicantAppt(application, enqId);

        // Finally create and then update the application.
        Long applicationId = create(application);

        // generate unique code
        entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
        // The unique code depends on the generated id, so it can only be set after create and
        // needs a second save.
        update(application);

        Map<GeneralConstants, String> map = createExternalUserAndNotifyBuzz(application,false,wsApplicantNewSignUpBuzzModel.getCallFrom());
        if (map != null && !map.isEmpty()) {
            // The external user id arrives as text and is parsed to Long; a missing id becomes 0.
            // The unencrypted password is handed back on the request model.
            wsApplicantNewSignUpBuzzModel.setExternalUserId(map.get(GeneralConstants.EXTERNAL_USER_ID) != null ? Long.valueOf(map.get(GeneralConstants.EXTERNAL_USER_ID)) : 0L);
            wsApplicantNewSignUpBuzzModel.setExternalUserUnencryptedPassword(map.get(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD));
        }
        // Reapplies the id returned by create so the returned application carries it.
        application.setId(applicationId);
        return application;
    }

	/**
	 * @see ApplicationService#applyNowBuzzProcessPayment(WSApplicationPortalFeeDetails, String)
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue applyNowBuzzProcessPayment(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails, String callFrom) {
		final WSSignupNewBuzzResponseModel applicantDetailsResponseWS = new WSSignupNewBuzzResponseModel();
		Application application = applicationDAO.findById(wsApplicationPortalFeeDetails.getApplicantId());
		String paymentStatus = "SUCCESSFUL";
		if (wsApplicationPortalFeeDetails.getWhetherPaymentSuccessfull() != null && wsApplicationPortalFeeDetails.getWhetherPaymentSuccessfull().equals(Boolean.TRUE)) {
			WSNameValue currency = saveApplicantPortalFeeDetails(application, wsApplicationPortalFeeDetails);
			application.setCurrentStatus(ApplicationStatus.SUBMITTED);

			disabilitiesAlertPurposeOwnerBuzz(application.getId());

			application.setWhetherDeleted(Boolean.FALSE);

			update(application);
			applicantDetailsResponseWS.setId(application.getId());
			applicantDetailsResponseWS.setCode(application.getCode());
			applicantDetailsResponseWS.setValue("SUCCESS");
			if (currency != null) {
				applicantDetailsResponseWS.setCurrencyId(currency.getId());
				applicantDetailsResponseWS.setCurrencyCode(currency.getValue());
			}
			createExternalUserAndNotifyBuzz(application, Boolean.TRUE, callFrom);
			createExternalUserAndNotifyVelocity(application, Boolean.TRUE, callFrom);

			List<ApplicationProgram> applicationProgramsForMessage = applicationProgramService.findByApplicationID(application.getId());

			for (ApplicationProgram singleAppProg : applicationProgramsForMessage) {
				applicationProgramService.applicationSubmitOrPaidForBuzz(singleAppProg.getId());
			}

		} else {
			applicantDetailsResponseWS.setValue("Payment Not Successfull");
			paymentStatus = "FAILED";
			// Reset the external user's password and send the pay-later notification
			if ("INTEGRATION".equals(callFrom)) {
				final String salt = academiaHelper.getRandomSalt();
				final String unEncryptedPassword = academiaHelper.getRandomSalt(6);
				final String password = academiaHelper.encryptPasswordUsingSalt(unEncryptedPassword, salt);
	
				ExternalUser externalUserToBeUpdated = null;
				Set<ExternalUserAssociation> externalUserAssociationSet = application.getExternalUserAssociation();
				if (externalUserAssociationSet != null && !externalUserAssociationSet.isEmpty()) {
					ExternalUserAssociation externalUserAssociation = externalUserAssociationSet.iterator().next();
	
					if (externalUserAssociation != null) {
						externalUserToBeUpdated = externalUserAssociation.getExternalUser();
					}
				}
	
				if (externalUserToBeUpdated != null) {
					externalUserToBeUpdated.setUnEncryptedPassword(unEncryptedPassword);
					externalUserToBeUpdated.setSalt(salt);
					externalUserToBeUpdated.setPassword(password);
	
					if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
						externalUserToBeUpdated.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
					} else {
						externalUserToBeUpdated.setPasswordBase64(null);
					}
	
					externalUserDAO.update(externalUserToBeUpdated);
	
					externalUserService.submitApplicationPayLaterBuzz(externalUserToBeUpdated, unEncryptedPassword);
				}
			}
		}

		// Report the payment outcome to the payment report API
		if (callFrom != null && "INTEGRATION".equals(callFrom)) {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String paymentDate = dateFormat.format(new Date());
			String applicantName = application.getPerson().getFirstName();
			if (application.getPerson().getLastName() != null && !"".equals(application.getPerson().getLastName())) {
				applicantName = applicantName + " " + application.getPerson().getLastName();
			}
			Map<String, String> jsonMap = new HashMap<>();
			jsonMap.put("code", application.getCode());
			jsonMap.put("txnId", wsApplicationPortalFeeDetails.getInstrumentNo());
			jsonMap.put("paymentDate", paymentDate);
			jsonMap.put("paymentStatus", paymentStatus);
			jsonMap.put("name", applicantName);
			jsonMap.put("email", application.getPerson().getEmailId());
			jsonMap.put("applicantId", application.getId() + "");
			jsonMap.put("amount", wsApplicationPortalFeeDetails.getInstrumentAmount() + "");
			buzzInsertPaymentReportAPI("123", jsonMap);
		}

		return applicantDetailsResponseWS;
	}

	// Notifies the application owner when the external user's disabilities contain a value other than none
	private void disabilitiesAlertPurposeOwnerBuzz(Long applicationId) {

		List<String> disabilityValueList = new ArrayList<>();
		disabilityValueList.add("None");
		disabilityValueList.add("none");
		disabilityValueList.add("NONE");

		Application application = findApplicationHavingDisabilityOtherThanNone(applicationId, disabilityValueList);
		if (application != null) {
			Object[] contextData = {applicationId};
			userTriggeredEventProcessorService.processEvent("DISABILITIES_ALERT_PURPOSE_OWNER", contextData);
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Application findApplicationHavingDisabilityOtherThanNone(Long applicationId, List<String> disabilityValueList) {
		return applicationDAO.findApplicationHavingDisabilityOtherThanNone(applicationId, disabilityValueList);
	}

	public void buzzInsertPaymentReportAPI(String apiKey, Map<String, String> jsonMap) {
		try {
			URL url = new URL(buzzPaymentRportAPI);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setRequestProperty("api-Key", apiKey);
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			String jsonBody = "";
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setValue(jsonBody);
			String jsonStart = "{\n";
			String jsonEnd = "}";
			Long mapCounter = Long.valueOf(1);
			// the id of wsNameValue serves as the entry counter, the value as the JSON body being built
			wsNameValue.setId(mapCounter);
			jsonMap.forEach((key, value) -> {
				String jsonBodyTemp = wsNameValue.getValue();
				String trailingComma = "\",\n";
				if (wsNameValue.getId() == jsonMap.size()) {
					trailingComma = "\"\n";
				}
				String safeValue = value == null ? null
						: value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n");
				jsonBodyTemp += "\"" + key + "\": \"" + safeValue + trailingComma;
				wsNameValue.setValue(jsonBodyTemp);
				wsNameValue.setId(wsNameValue.getId() + 1);
			});

			String jsonInputString = jsonStart + wsNameValue.getValue() + jsonEnd;
			try (OutputStream os = conn.getOutputStream()) {
				byte[] input = jsonInputString.getBytes(StandardCharsets.UTF_8);
				os.write(input, 0, input.length);
			}

			BufferedReader reader = new BufferedReader(new InputStreamReader((conn.getInputStream())));
			StringBuffer response = new StringBuffer();
			String output;
			while ((output = reader.readLine()) != null) {
				response.append(output);
			}

		} catch (Exception e) {
			logger.error("This is an ERROR log from ApplicationServiceImpl - buzzInsertPaymentReportAPI()", e);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchSeatModel> findConfigureIntakeYear(Long academyLocationId, Long programGroupId) {
		return applicationDAO.findConfigureIntakeYear(academyLocationId, programGroupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Application findPendingApplicationByCode(String code, String applicantEmailId) {
		return applicationDAO.findPendingApplicationByCode(code, applicantEmailId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Application findRecentPendingApplicationByNationalId(String applicationCode, String nationalId, String applicantEmailId, String mobileNumber) {
		return applicationDAO.findRecentPendingApplicationByNationalId(applicationCode, nationalId, applicantEmailId, mobileNumber);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removeAllApplicationMultipleModeEnquiry(Long applicationId) {
		applicationDAO.deleteAllApplicationMultipleModeEnquiry(applicationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AcademyLocationModel> findApplicationDefaultUser(Long academyLocationId) {
		return applicationDAO.findApplicationDefaultUser(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantPersonDisability> findByApplicantPersonId(Long applicantPersonId) {
		return applicantPersonDisabilityDAO.findAllApplicantDisabilities(applicantPersonId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationEnquiryMultipleMode> findAllApplicationEnquiryMultipleMode(Long applicationId) {
		return applicationDAO.findAllApplicationEnquiryMultipleMode(applicationId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue buzzApplicationDocumentsSave(List<WSProgramSelectionProcessDocument> programSelectionProcessDocuments, Long applicationId) {
		WSNameValue result = new WSNameValue();

		String moduleName = "applicant";
		String entityType = "applicant";
		Long entityId = applicationId;

		if (CollectionUtils.isNotEmpty(programSelectionProcessDocuments)) {
			for (WSProgramSelectionProcessDocument wsProgramSelectionProcessDocument : programSelectionProcessDocuments) {
				WSFileResponse response = new WSFileResponse();
				try {
					String completeImageData = wsProgramSelectionProcessDocument.getDocumentDataBaseSixtyFour();
					if (completeImageData != null && !completeImageData.trim().equals("")) {
						String imageDataBytes = completeImageData.substring(completeImageData.indexOf(',') + 1);
						InputStream inputStream = new ByteArrayInputStream(Base64.getMimeDecoder().decode(imageDataBytes));

						String fileName = wsProgramSelectionProcessDocument.getDocumentFileName();
						int lastIndex = fileName.lastIndexOf('.');
						if (lastIndex >= 0) {
							String fileNamePrefix = fileName.substring(0, lastIndex);
							String ext = fileName.substring(lastIndex + 1);
							fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
						} else {
							fileName = (fileName + System.currentTimeMillis());
						}

						StringBuilder builder = new StringBuilder();
						if (moduleName != null) {
							builder.append(moduleName).append(File.separatorChar);
						}

						if (entityType != null && entityId != null) {
							builder.append(entityType).append(entityId).append(File.separatorChar);
						}

						String folder = tempDir + File.separatorChar + builder.toString();
						builder.append(fileName);
						String path = tempDir + File.separatorChar + builder.toString();
						if (!isInsideFolder(path, folder)) {
							throw new IllegalArgumentException("Invalid document file name: " + wsProgramSelectionProcessDocument.getDocumentFileName());
						}
						writeFileContent(path, inputStream);

						response.setPath(builder.toString());
						response.setSuccess(true);

						/*
						 * go about creating a document and updating the status programSelectionProcessDocument
						 */

						WSExtendedDocument wsExtendedDocument = new WSExtendedDocument();
						wsExtendedDocument.setName(wsProgramSelectionProcessDocument.getDocumentFileName());
						wsExtendedDocument.setPath(builder.toString());
						wsExtendedDocument.setStatus(DocumentStatus.SUBMITTED);
						wsExtendedDocument.setDocumentType(wsProgramSelectionProcessDocument.getDocumentType());
						WSNameValue createdBy = new WSNameValue();
						createdBy.setId(1l);
						wsExtendedDocument.setCreatedBy(createdBy);
						wsExtendedDocument.setSubmissionDate(new Date());
						wsExtendedDocument.setIsElectronic(Boolean.TRUE);
						wsExtendedDocument.setModeOfSubmission(DocumentMode.ONLINE);
						wsExtendedDocument.setIsInspectionRequired(Boolean.FALSE);

						// END OF CREATING A WS EXTENDED DOCUMENT
						WSDocument wsDocument = wsExtendedDocument;
						Document document = null;

						if (wsDocument instanceof WSExtendedDocument) {
							document = mapper.map(wsDocument, ExtendedDocument.class);
						} else {
							document = mapper.map(wsDocument, Document.class);
						}

						document.setStatus(DocumentStatus.SUBMITTED);
						if (wsDocument.getSubmissionDate() == null)
							document.setSubmissionDate(new Date());

						// Set the file content
						if (null != document.getPath()) {
							byte[] content = fileHandler.read(tempDir + File.separatorChar + document.getPath());
							document.setContent(content);
						}

						Map<String, ApplicationRequiredDocuments> pendingDocumentMap = applicationRequiredDocumentsService.findPendingDocumentMap(applicationId,
								wsProgramSelectionProcessDocument.getDocumentType().getId(), wsProgramSelectionProcessDocument.getProgramSelectionProcessId());
						String key = applicationId + "_" + wsProgramSelectionProcessDocument.getDocumentType().getId() + "_"
								+ wsProgramSelectionProcessDocument.getProgramSelectionProcessId();
						ApplicationRequiredDocuments applicationRequiredDocuments = pendingDocumentMap.get(key);
						if (applicationRequiredDocuments != null) {
							Long applicationRequiredDocumentId = applicationRequiredDocuments.getId();
							Long documentId = documentService.create(document);

							WsApplicantDocumentStatus applicantDocumentStatus = new WsApplicantDocumentStatus();
							applicantDocumentStatus.setId(applicationRequiredDocumentId);
							applicantDocumentStatus.setDocumentId(documentId);
							applicantDocumentStatus.setApplicationId(applicationId);
							WSNameValue documentStatusCSM = new WSNameValue();
							documentStatusCSM.setId(2l);
							applicantDocumentStatus.setDocumentStatusCSM(documentStatusCSM);
							applicantDocumentStatus.setDocumentStatus(DocumentStatus.SUBMITTED);
							applicantDocumentStatus.setCurrentDocumentStatus(applicationRequiredDocuments.getStatus().getCodeName());
							applicantDocumentStatus.setDocumentTypeId(wsProgramSelectionProcessDocument.getDocumentType().getId());
							applicationRequiredDocumentsService.submitDocument(applicantDocumentStatus, null, null, null);
							result.setCode(applicationRequiredDocuments.getStatus().getCodeName());
							result.setId(applicationRequiredDocumentId);
							result.setValue(DocumentStatus.SUBMITTED.toString());
						}
					}
				} catch (Exception e) {
					logger.error("This is an ERROR log from ApplicationServiceImpl - buzzApplicationDocumentsSave()", e);
				}
			}
		}

		return result;
	}

	private static boolean isInsideFolder(String path, String folder) {
		Path base = Paths.get(folder).toAbsolutePath().normalize();
		Path target = Paths.get(path).toAbsolutePath().normalize();
		return target.startsWith(base) && !target.equals(base);
	}

	private Map<GeneralConstants, String> createExternalUserAndNotifyBuzz(Application application,
			Boolean isPaymentDone, String callFrom) {
		Map<GeneralConstants, String> map = new HashMap<>();
		String salt = academiaHelper.getRandomSalt();
		String unEncryptedPassword = academiaHelper.getRandomSalt(6);
		String password = academiaHelper.encryptPasswordUsingSalt(unEncryptedPassword, salt);
		ExternalUser externalUserNew = new ExternalUser();
		ExternalUser externalUserToBeUpdated = null;
		if (isPaymentDone != null && isPaymentDone) {
			Set<ExternalUserAssociation> externalUserAssociationSet = application.getExternalUserAssociation();
			if (externalUserAssociationSet != null && !externalUserAssociationSet.isEmpty()) {
				ExternalUserAssociation externalUserAssociation = externalUserAssociationSet.iterator().next();
				if (externalUserAssociation != null) {
					externalUserToBeUpdated = externalUserAssociation.getExternalUser();
				}
			}
			if (externalUserToBeUpdated != null) {
				externalUserToBeUpdated.setUnEncryptedPassword(unEncryptedPassword);
				externalUserToBeUpdated.setSalt(salt);
				externalUserToBeUpdated.setPassword(password);
				if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
					externalUserToBeUpdated.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
				} else {
					externalUserToBeUpdated.setPasswordBase64(null);
				}
				externalUserDAO.update(externalUserToBeUpdated);
				map.put(GeneralConstants.EXTERNAL_USER_ID,
						externalUserToBeUpdated.getId() != null ? externalUserToBeUpdated.getId().toString() : "0L");
				map.put(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD, unEncryptedPassword);
				if (application.getCurrentStatus() == ApplicationStatus.SUBMITTED) {
					externalUserService.submitApplicationPayNowBuzz(externalUserToBeUpdated, unEncryptedPassword);
					Object[] contextData = { application.getId() };
					this.userTriggerEventProcessorService.processEvent("APPLICATION_FORM_CREATION_OWNER", contextData);
				}
			}
		} else {
			externalUserNew.setEmailId(application.getPerson().getEmailId());
			externalUserNew.setLoginId(application.getCode());
			externalUserNew.setUnEncryptedPassword(unEncryptedPassword);
			externalUserNew.setSalt(salt);
			externalUserNew.setPassword(password);
			if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
				externalUserNew.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
			} else {
				externalUserNew.setPasswordBase64(null);
			}
			externalUserNew.setWhetherActive(Boolean.TRUE);
			externalUserNew.setWhetherCreatedThroughERP(Boolean.FALSE);
			externalUserNew.setUserType("APPLICANT");
			externalUserDAO.create(externalUserNew);

			map.put(GeneralConstants.EXTERNAL_USER_ID, externalUserNew.getId().toString());
			map.put(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD, unEncryptedPassword);

			ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
			externalUserAssociation.setApplication(application);
			externalUserAssociation.setExternalUser(externalUserNew);
			externalUserAssociation.setReferencyEntityType("Application");
			externalUserAssociationDAO.create(externalUserAssociation);

			if (application.getCurrentStatus() == ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED
					&& !"INTEGRATION".equals(callFrom)) {
				externalUserService.submitApplicationPayLaterBuzz(externalUserNew, unEncryptedPassword);
			}
			if (application.getCurrentStatus() == ApplicationStatus.SUBMITTED) {
				externalUserService.submitApplicationPayNowBuzz(externalUserNew, unEncryptedPassword);
				Object[] contextData = { application.getId() };
				this.userTriggerEventProcessorService.processEvent("APPLICATION_FORM_CREATION_OWNER", contextData);
			}
		}
		return map;
	}

	private void createExternalUserAndNotifyVelocity(Application application, Boolean isPaymentDone, String callFrom) {
		String salt = academiaHelper.getRandomSalt();
		String unEncryptedPassword = academiaHelper.getRandomSalt(6);
		String password = academiaHelper.encryptPasswordUsingSalt(unEncryptedPassword, salt);
		ExternalUser externalUserToBeUpdated = null;
		if (isPaymentDone != null && isPaymentDone) {
			Set<ExternalUserAssociation> externalUserAssociationSet = application.getExternalUserAssociation();
			if (externalUserAssociationSet != null && !externalUserAssociationSet.isEmpty()) {
				ExternalUserAssociation externalUserAssociation = externalUserAssociationSet.iterator().next();
				if (externalUserAssociation != null) {
					externalUserToBeUpdated = externalUserAssociation.getExternalUser();
				}
			}
			if (externalUserToBeUpdated != null) {
				externalUserToBeUpdated.setUnEncryptedPassword(unEncryptedPassword);
				externalUserToBeUpdated.setSalt(salt);
				externalUserToBeUpdated.setPassword(password);
				if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
					externalUserToBeUpdated.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
				} else {
					externalUserToBeUpdated.setPasswordBase64(null);
				}
				externalUserDAO.update(externalUserToBeUpdated);
				if (application.getCurrentStatus() == ApplicationStatus.SUBMITTED) {
					// only notify when the velocity pay-now message event is configured
					List<SystemMsgEventConfig> velocityPayNowEventConfig = systemMsgEventConfigService
							.findByMsgEventCode("SUBMIT_APPLICATION_PAY_NOW_VELOCITY");
					if (velocityPayNowEventConfig != null && !velocityPayNowEventConfig.isEmpty()) {
						externalUserService.submitApplicationPayNowVelocity(externalUserToBeUpdated,
								unEncryptedPassword);
					}
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void closeApplicationFollowUp(Long applicationId) {
		List<ApplicationFollowUp> applicationFolloupList = applicationFollowUpService
				.getLastFollowUpByApplicationId(applicationId);
		for (ApplicationFollowUp applicationFollowUp : applicationFolloupList) {
			applicationFollowUp.setActualFollowUpDate(new Date());
			applicationFollowUp.setStatus("Closed");
		}
		applicationFollowUpService.updateAll(applicationFolloupList);
	}

/**
 * Application service. The inherited create and update methods assign ids and persist Application
 * entities.
 */

/**
 * Maps the signup model to entities, saves the application through applicantSignupNewIIITBSave,
 * then stores the child records against the saved person. All of this runs in one REQUIRED
 * transaction. A failure while handling the photo is logged and does not stop the signup.
 */
@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public WSSignupNewResponseModel applicantSignupNewIIITB(WSApplicantNewSignUpIIITBModel wsApplicantNewSignUpIIITBModel) {

        WSSignupNewResponseModel wsSignupNewResponseModel = new WSSignupNewResponseModel();

        // An unselected drop-down value is cleared to null before mapping
        if(wsApplicantNewSignUpIIITBModel.getApplication().getPerson().getNationality()==null ||wsApplicantNewSignUpIIITBModel.getApplication().getPerson().getNationality().getId()==null) {
            wsApplicantNewSignUpIIITBModel.getApplication().getPerson().setNationality(null);
        }

        // The person is mapped on its own with custom data. It then replaces the person that
        // mapping the application would produce, so both must happen in this order.
        ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper,wsApplicantNewSignUpIIITBModel.getApplication().getPerson(), ApplicantPerson.class);

        Application application = mapper.map(wsApplicantNewSignUpIIITBModel.getApplication(), Application.class);

        application.setPerson(applicantPerson);

        Set<ApplicantPersonRelationship> applicantPersonRelationshipSet = applicantPerson.getPersonRelationships();
        // Each relationship is pointed back at the person so both sides of the association refer
        // to the same object.
        if(applicantPersonRelationshipSet!=null && !applicantPersonRelationshipSet.isEmpty()){
            for(ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationshipSet){
                applicantPersonRelationship.setPerson(applicantPerson);
            }
        }

        application.setApplicationCreatedOn(new Date());
        application.setApplicationCreationSource(ApplicationSource.ONLINE);

        // Only the id of each source is copied into a fresh EnquirySource. A null source list
        // leaves the set empty.
        Set<ApplicationInformationSource> aep = new HashSet<>();
        if (wsApplicantNewSignUpIIITBModel.getInformationSource() != null) {
            for (WSNameValue ws : wsApplicantNewSignUpIIITBModel.getInformationSource()) {
                ApplicationInformationSource es = new ApplicationInformationSource();
                EnquirySource source = new EnquirySource();
                source.setId(ws.getId());
                es.setApplicationInformationSource(source);
                es.setApplication(application);
                aep.add(es);
            }
        }

        List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
        if(applicationProgramList!=null && !applicationProgramList.isEmpty()){
            for(ApplicationProgram applicationProgram : applicationProgramList){
                //Set the programGroup java object
                ProgramGroup programGroup = new ProgramGroup();
                // Reads the program group from the program's own mapped application before the
                // next lines replace that back-reference. Each program therefore needs an
                // application with a program group. With several programs, the last one's group is
                // kept.
                programGroup.setId(applicationProgram.getApplication().getProgramGroup().getId());
                application.setProgramGroup(programGroup);

                applicationProgram.setApplication(application);
            }
        }
        // Joins the non-blank name parts with single spaces. First "X", blank middle and last "Y"
        // give "X Y". The trim removes the leading space when the first name is blank, so " Y"
        // becomes "Y".
        String printName = "";
        if(application.getPerson().getFirstName()!=null && !StringUtils.isBlank(application.getPerson().getFirstName())){
            printName += application.getPerson().getFirstName();
        }
        if(application.getPerson().getMiddleName()!=null && !StringUtils.isBlank(application.getPerson().getMiddleName())){
            printName += " "+application.getPerson().getMiddleName();
        }
        if(application.getPerson().getLastName()!=null && !StringUtils.isBlank(application.getPerson().getLastName())){
            printName += " "+application.getPerson().getLastName();
        }

        printName = printName.trim();
        application.getPerson().setPrintName(printName);
        application.setApplicationInformationSource(aep);

        // The 6-character password is placed on the model before applicantSignupNewIIITBSave,
        // which receives the model.
        String password = academiaHelper.getRandomSalt(6);
        wsApplicantNewSignUpIIITBModel.setLoginPassword(password);

        // Everything stored below needs the ids assigned by this save, so the child records must
        // come after it.
        Application ap = applicantSignupNewIIITBSave(application, wsApplicantNewSignUpIIITBModel);

        // START --- CODE FOR STORING COMPETITIVE EXAM DETAILS
        Set<WSCompetitiveExamDetail> wsCompetitiveExamDetailSet =  wsApplicantNewSignUpIIITBModel.getCompetitiveExamDetails();
        if(wsCompetitiveExamDetailSet!=null && !wsCompetitiveExamDetailSet.isEmpty()){
            for(WSCompetitiveExamDetail wsCompetitiveExamDetail : wsCompetitiveExamDetailSet){
                //validate the examination name of the competitive exam
                if(competitiveExamDetailService.validateExaminationName(wsCompetitiveExamDetail.getExaminationName().getId(),ap.getPerson().getId(), CompetitiveExamDetail.UserType.OTHER)){
                    CompetitiveExamDetail competitiveExamDetail = mapper.map(wsCompetitiveExamDetail, CompetitiveExamDetail.class);
                    competitiveExamDetail.setApplicantPerson(applicantPerson);
                    competitiveExamDetailService.create(competitiveExamDetail);
                }
            }
        }
        // END --- CODE FOR STORING COMPETITIVE EXAM DETAILS

        // START --- CODE FOR STORING ADDRESS DETAILS OF APPLICANT
        Set<WSApplicantAddress> wsApplicantAddressSet = wsApplicantNewSignUpIIITBModel.getApplicantAddresses();
        if(wsApplicantAddressSet!=null && !wsApplicantAddressSet.isEmpty()){
            for(WSApplicantAddress wsApplicantAddress : wsApplicantAddressSet){

                ApplicantAddress applicantAddress = MappingUtil.includeCustomData(mapper,wsApplicantAddress, ApplicantAddress.class);
                // The id is cleared and the version reset so each address is inserted as a new row
                // whatever id the client sent. Every stored address is marked primary.
                applicantAddress.setId(null);
                applicantAddress.setVersion(0L);

                applicantAddress.setWhetherPrimary(true);
                applicantAddress.setPerson(applicantPerson);
                //now store the object / insert into database
                applicantAddressService.create(applicantAddress);
            }
        }
        // END --- CODE FOR STORING ADDRESS DETAILS OF APPLICANT

        // START --- CODE FOR STORING EDUCATION DETAILS OF APPLICANT
        Calendar c = Calendar.getInstance();
        Set<WSApplicantEducationHistory> wsApplicantEducationHistorySet = wsApplicantNewSignUpIIITBModel.getEducationHistories();
        if(wsApplicantEducationHistorySet!=null && !wsApplicantEducationHistorySet.isEmpty()){
            for(WSApplicantEducationHistory wsApplicantEducationHistory : wsApplicantEducationHistorySet){

                // An unselected drop-down value is cleared to null before mapping
                if(wsApplicantEducationHistory.getMediumOfInstruction()==null ||wsApplicantEducationHistory.getMediumOfInstruction().getId()==null) {
                    wsApplicantEducationHistory.setMediumOfInstruction(null);
                }

                ApplicantEducationHistory applicantEducationHistory = MappingUtil.includeCustomData(mapper,wsApplicantEducationHistory, ApplicantEducationHistory.class);

                if(wsApplicantEducationHistory.getYearOfExam()!=null){
                    Date examOfYear = wsApplicantEducationHistory.getYearOfExam();
                    c.setTime(examOfYear);
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    examOfYear = c.getTime();
                }

                // A history row is stored only when an exam id is present and the service accepts
                // it for this person. Otherwise the row is dropped.
                if(wsApplicantEducationHistory.getExamPassed()!=null
                        && wsApplicantEducationHistory.getExamPassed().getId()!=null
                        && applicantEducationHistoryService.validateExamPassed(ap.getPerson().getId(),wsApplicantEducationHistory.getExamPassed().getId())){
                    applicantEducationHistory.setPerson(applicantPerson);
                    applicantEducationHistoryService.create(applicantEducationHistory);
                }
            }
        }
        // END --- CODE FOR STORING EDUCATION DETAILS OF APPLICANT


        // START --- CODE FOR STORING WORK EXPERIENCE OF APPLICANT
        Set<WSApplicantWorkExperience> wsApplicantWorkExperienceSet = wsApplicantNewSignUpIIITBModel.getWorkExperiences();
        if(wsApplicantWorkExperienceSet!=null && !wsApplicantWorkExperienceSet.isEmpty()){
            for(WSApplicantWorkExperience wsApplicantWorkExperience : wsApplicantWorkExperienceSet){

                ApplicantWorkExperience applicantWorkExperience = MappingUtil.includeCustomData(mapper,wsApplicantWorkExperience, ApplicantWorkExperience.class);

                applicantWorkExperience.setPerson(applicantPerson);
                //now store the object / insert into database
                applicantWorkExperienceService.create(applicantWorkExperience);
            }
        }
        // END --- CODE FOR STORING WORK EXPERIENCE OF APPLICANT


        // START --- CODE FOR STORING OTHER INFORMATION OF APPLICANT
        Set<WSApplicantOtherInformation> wsApplicantOtherInformationSet = wsApplicantNewSignUpIIITBModel.getOtherInformations();
        if(wsApplicantOtherInformationSet!=null && !wsApplicantOtherInformationSet.isEmpty()){
            for(WSApplicantOtherInformation wsApplicantOtherInformation : wsApplicantOtherInformationSet){

                ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(mapper,wsApplicantOtherInformation, ApplicantOtherInformation.class);
                otherInfo.setApplicantPerson(applicantPerson);
                otherInformationService.create(otherInfo);
            }
        }
        // END --- CODE FOR STORING OTHER INFORMATION OF APPLICANT

        // START --- CODE FOR STORING APPICATION REFERENCES
        int applicationReferenceOrder = 1;
        Set<WSApplicationReference> wsApplicationReferenceSet = wsApplicantNewSignUpIIITBModel.getApplicationReferences();
        if(wsApplicationReferenceSet!=null && !wsApplicationReferenceSet.isEmpty()){
            for(WSApplicationReference wsApplicationReference : wsApplicationReferenceSet){

                // Any waived value other than YES or NO is cleared to null before mapping.
                if(wsApplicationReference.getWaived()==null || (wsApplicationReference.getWaived()!= YesNoEnum.YES && wsApplicationReference.getWaived()!= YesNoEnum.NO)){
                    wsApplicationReference.setWaived(null);
                }

                ApplicationReference applicationReference = MappingUtil.includeCustomData(mapper, wsApplicationReference, ApplicationReference.class);

                // Builds a 50-character id from a 36-character alphabet using SecureRandom. That
                // gives 36^50 possible ids, about 258 bits.
                StringBuilder sb = new StringBuilder();
                String candidateChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
                for ( int i = 0; i < 50; i++ ) {
                    sb.append( candidateChars.charAt( random.nextInt(candidateChars.length()) ) );
                }
                //set the reference order
                applicationReference.setReferenceOrder(applicationReferenceOrder);
                //set the generated random reference id
                applicationReference.setEncryptedReferenceId(sb.toString());
                applicationReference.setApplication(ap);
                //now store them
                applicationReferenceService.create(applicationReference);
                applicationReferenceOrder++;
            }
        }
        // END --- CODE FOR STORING APPICATION REFERENCES

        // START --- CODE FOR STORING PHOTO IMAGE FILE
        String extension = "png";
        if(wsApplicantNewSignUpIIITBModel.getApplication().getPerson().getPhotoBaseCode64()!=null && !wsApplicantNewSignUpIIITBModel.getApplication().getPerson().getPhotoBaseCode64().trim().equals("") ){
            String extentionFromForm = wsApplicantNewSignUpIIITBModel.getApplication().getPerson().getFileExtention();
            if(extentionFromForm!=null && !extentionFromForm.trim().equals("") ){
                String[] extErr = extentionFromForm.split("\\/");
                // Uses the part after the slash only when the value splits into exactly two parts
                // and that part is a plain extension. "image/jpeg" gives "jpeg", while "jpeg" or
                // "a/b/c" keeps "png".
                if(extErr!=null && extErr.length>0 && extErr.length == 2 && isPlainFileExtension(extErr[1])){
                    extension = extErr[1];
                }
            }
            // File names are keyed by the saved person id. Person 42 gets person_42.<ext>, and its
            // thumbnail further down gets person_42_icon.<ext>.
            String fileName = "person_"+ap.getPerson().getId() + "." + extension;
            String fileRelativePath = ImagePathBuilderUtil.buildApplicantImagePath(fileName);

            FileInputStream imageInputStream = null;
            try {
                String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, fileRelativePath);
                byte[] data = Base64.getMimeDecoder().decode(wsApplicantNewSignUpIIITBModel.getApplication().getPerson().getPhotoBaseCode64());
                try (OutputStream stream = new FileOutputStream(path)) {
                    stream.write(data);
                }

                String completeImageData = wsApplicantNewSignUpIIITBModel.getApplication().getPerson().getPhotoBaseCode64();

                /*
                 * To remove the Base 64 parameters from the Image
                 */
                String imageDataBytes = completeImageData.substring(completeImageData.indexOf(',') + 1);

                /*
                 * Decode the base 64 string to an input stream
                 */
                InputStream inputStream = new ByteArrayInputStream(
                        Base64.getMimeDecoder().decode(imageDataBytes));
                /*
                 * Write the original file which is given by Applicant during Application
                 */
                FileUtils.copyInputStreamToFile(inputStream,
                        new File(path));

                /*
                 * Compress the original image and save it as an icon used as a thumbnail
                 */
                File compressedImage = compress(new File(path));
                // This stream is closed in the finally block, even when the copy below throws.
                imageInputStream = new FileInputStream(compressedImage);
                String relativeIconFilePath = null;
                // Write the compressed image file to the Server
                relativeIconFilePath = ImagePathBuilderUtil.
                        buildApplicantImagePath(
                                new StringBuilder().append("person_")
                                        .append(ap.getPerson().getId())
                                        .append("_icon").append('.')
                                        .append(extension).toString());
                String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeIconFilePath);

                FileUtils.copyInputStreamToFile(imageInputStream, new File(compressedImagePath));
                imageInputStream.close();
                compressedImage.delete();
                // The photo URL is set on the in-memory person and also on the record reloaded
                // from the database, which is what gets updated.
                applicantPerson.setPhotoUrl(fileRelativePath);

                /*
                 * Update the Photo url in the stored ApplicantPerson
                 */

                ApplicantPerson applicantPersonDB = applicantPersonService.findById(ap.getPerson().getId());
                applicantPersonDB.setPhotoUrl(fileRelativePath);
                if(applicantPersonDB!=null) {
                    applicantPersonService.update(applicantPersonDB);
                }

            } catch (Exception e) {
                logger.error("This is an ERROR log from ApplicationServiceImpl - applicantSignupNewIIITB()", e);
            } finally {
                try {
                    if (imageInputStream != null) {
                        imageInputStream.close();
                    }
                } catch (Exception e) {
                    logger.error("This is an ERROR log from ApplicationServiceImpl - applicantSignupNewIIITB()", e);
                }
            }

        }
        // END --- CODE FOR STORING PHOTO IMAGE FILE

        // Store the required documents of each selected program once the application is saved
        for(ApplicationProgram applicationProgram : application.getApplicationPrograms()){

            List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService.findRequiredDocumentForAdmission(ap.getId(),applicationProgram.getProgramBatchSeatConfiguration().getId(),null);

            applicationRequiredDocumentService.createAll(applicationRequiredDocuments);
        }

        // The amount returned is the fee sent in the request. It is not computed here.
        Double receiptAmount = wsApplicantNewSignUpIIITBModel.getApplicationProgramFee();

        // Map id, code, name, amount, email and status
        wsSignupNewResponseModel.setId(ap.getId());
        wsSignupNewResponseModel.setCode(ap.getCode());
        wsSignupNewResponseModel.setName(printName);
        wsSignupNewResponseModel.setAmount(receiptAmount);
        wsSignupNewResponseModel.setEmail(application.getPerson().getEmailId());
        wsSignupNewResponseModel.setValue("SUCCESS");
        wsSignupNewResponseModel.setApplicationStatus(ap.getCurrentStatus());

        // setting the application id to be sent to ui
        wsApplicantNewSignUpIIITBModel.getApplication().setId(ap.getId());

        Long applicationId = wsApplicantNewSignUpIIITBModel.getApplication().getId();
        List<WSProgramSelectionProcessDocument> programSelectionProcessDocuments =  wsApplicantNewSignUpIIITBModel.getProgramSelectionProcessDocuments();
        buzzApplicationDocumentsSave(programSelectionProcessDocuments, applicationId);
        return wsSignupNewResponseModel;
    }

    /**
     * This is custom method. service call for signUp new IIITB, where data are already available in web service model, WSApplicantNewSignUpIIITBModel
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Application applicantSignupNewIIITBSave(Application application, WSApplicantNewSignUpIIITBModel wsApplicantNewSignUpIIITBModel) {

        // The form's sale date comes from the application's submission date. The issuing location
        // comes from the first program only, and is null when there are no programs.
        ApplicationForm applicationForm = new ApplicationForm();
        applicationForm.setSaleDate(application.getSubmissionDate());

        AcademyLocation issuedAcademyLocation = null;

        List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
        if (applicationProgramList != null && !applicationProgramList.isEmpty()) {
            ApplicationProgram applicationProgram = applicationProgramList.get(0);
            issuedAcademyLocation = applicationProgram.getAcademyLocation();
        }

        applicationForm.setIssuedFromAcademyLocation(issuedAcademyLocation);

        // The form is created first because generateToken takes the generated form id. The update
        // below then persists the token.
        applicationFormService.create(applicationForm);
        String generatedToken = applicationFormService.generateToken(applicationForm.getId());
        applicationForm.setToken(generatedToken);
        /*
          Associate the Created ApplicationForm record with the Application.
         */
        application.setApplicationForm(applicationForm);
        applicationFormService.update(applicationForm);

        application.setIssuedFromAcademyLocation(issuedAcademyLocation);
        // The external user is created after the application is saved, and the returned id is set
        // on the application afterwards.
        Long applicationId = saveApplicationToDBIIITB(application);

        /*
          Create the external user for the application and notify the applicant.
         */
        createExternalUserAndNotifyIIITB(application, Boolean.FALSE);

        application.setId(applicationId);
        return application;
    }

    /**
     * Rejects blank values, either slash, ".." and NUL, so a form-supplied extension cannot move
     * the file out of its directory. For example "png" passes and "../x" fails.
     */
    private static boolean isPlainFileExtension(String ext) {
        return !StringUtils.isBlank(ext)
                && !ext.contains("/")
                && !ext.contains("\\")
                && !ext.contains("..")
                && ext.indexOf('\0') < 0;
    }

    /**
     * Two writes are needed here. create assigns the id, setGenerateUniqueId derives the unique id
     * from that id, and update stores the result.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long saveApplicationToDBIIITB(Application application) {

        Long applicationId = create(application);
        entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
        update(application);
        return applicationId;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public WSNameValue applyNowIIITBProcessPayment(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails) {
        WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
        if (wsApplicationPortalFeeDetails.getWhetherPaymentSuccessfull() != null && wsApplicationPortalFeeDetails.getWhetherPaymentSuccessfull().equals(Boolean.TRUE)) {
            Application application = applicationDAO.findById(wsApplicationPortalFeeDetails.getApplicantId());
            WSNameValue currency = saveApplicantPortalFeeDetails(application, wsApplicationPortalFeeDetails);
            application.setCurrentStatus(ApplicationStatus.SUBMITTED);
            application.setWhetherDeleted(Boolean.FALSE);
            update(application);
            wsSignupNewBuzzResponseModel.setId(application.getId());
            wsSignupNewBuzzResponseModel.setCode(application.getCode());
            wsSignupNewBuzzResponseModel.setValue("SUCCESS");
            if (currency != null) {
                wsSignupNewBuzzResponseModel.setCurrencyId(currency.getId());
                wsSignupNewBuzzResponseModel.setCurrencyCode(currency.getValue());
            }
            createExternalUserAndNotifyIIITB(application, Boolean.TRUE);
            if (application.getCurrentStatus() == ApplicationStatus.SUBMITTED) {
                notifyApplicationReferences(application.getId());
            }
        } else {
            wsSignupNewBuzzResponseModel.setValue("Payment Not Successfull");
        }
        return wsSignupNewBuzzResponseModel;
    }

    private void createExternalUserAndNotifyIIITB(Application application, Boolean isPaymentDone) {
        String salt = this.academiaHelper.getRandomSalt();
        String unEncryptedPassword = this.academiaHelper.getRandomSalt(6);
        String password = this.academiaHelper.encryptPasswordUsingSalt(unEncryptedPassword, salt);

        ExternalUser externalUserNew = new ExternalUser();
        ExternalUser externalUserToBeUpdated = null;
        if (isPaymentDone != null && isPaymentDone) {
            //Fetch existing externaluser for update password
            Set<ExternalUserAssociation> externalUserAssociationSet = application.getExternalUserAssociation();
            if (externalUserAssociationSet != null && !externalUserAssociationSet.isEmpty()) {
                ExternalUserAssociation externalUserAssociation = externalUserAssociationSet.iterator().next();
                if (externalUserAssociation != null) {
                    externalUserToBeUpdated = externalUserAssociation.getExternalUser();
                }
            }

            if (externalUserToBeUpdated != null) {
                externalUserToBeUpdated.setUnEncryptedPassword(unEncryptedPassword);
                externalUserToBeUpdated.setSalt(salt);
                externalUserToBeUpdated.setPassword(password);
                if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
                    externalUserToBeUpdated.setPasswordBase64(this.academiaHelper.getBase64EncodedString(unEncryptedPassword));
                } else {
                    externalUserToBeUpdated.setPasswordBase64(null);
                }
                this.externalUserDAO.update(externalUserToBeUpdated);
                if (application.getCurrentStatus() == ApplicationStatus.SUBMITTED) {
                    this.externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUserToBeUpdated, unEncryptedPassword);
                }
            }
        } else {
            //Create new external user and notify to Applicant
            externalUserNew.setEmailId(application.getPerson().getEmailId());
            externalUserNew.setLoginId(application.getCode());
            externalUserNew.setUnEncryptedPassword(unEncryptedPassword);
            externalUserNew.setSalt(salt);
            externalUserNew.setPassword(password);
            if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
                externalUserNew.setPasswordBase64(this.academiaHelper.getBase64EncodedString(unEncryptedPassword));
            } else {
                externalUserNew.setPasswordBase64(null);
            }
            externalUserNew.setWhetherActive(Boolean.TRUE);
            externalUserNew.setWhetherCreatedThroughERP(Boolean.FALSE);
            externalUserNew.setUserType("APPLICANT");
            this.externalUserDAO.create(externalUserNew);
            //Create External User Association
            ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
            externalUserAssociation.setApplication(application);
            externalUserAssociation.setExternalUser(externalUserNew);
            externalUserAssociation.setReferencyEntityType("Application");
            this.externalUserAssociationDAO.create(externalUserAssociation);
            if (application.getCurrentStatus() == ApplicationStatus.SUBMITTED) {
                this.externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUserNew, unEncryptedPassword);
            }
        }
    }

    public void notifyApplicationReferences(Long applicationId) {
        List<ApplicationReference> applicationReferenceList = applicationReferenceService.findByCriteria(null, null, applicationId);
        if (applicationReferenceList != null && !applicationReferenceList.isEmpty()) {
            for (ApplicationReference applicationReference : applicationReferenceList) {
                Long applicationReferenceId = applicationReference.getId();
                Object[] contextData = new Object[]{applicationReferenceId};
                userTriggeredEventProcessorService.processEvent("SUBMIT_APPLICATION_REFERENCES", contextData);
            }
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> getApplicationIdsByEnqModeIds(ApplicationListMultiPleEnquiryModeCriteria applicationListMultiPleEnquiryModeCriteria) {
        return this.applicationDAO.getApplicationIdsByEnqModeIds(applicationListMultiPleEnquiryModeCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> getAdmissionEnableProgramForAIM() {
        return this.applicationDAO.getAdmissionEnableProgramForAIM();
    }

    /*
     * SignUp Report Start
     *
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SignUpReportModel> gridReportDataSearchByFilter(List<Long> academyLocationIdList, Long signUpUserId, Date fromDate, Date toDate, Boolean showSubmissionRecord) {
        return applicationDAO.gridDataSearchByFilter(academyLocationIdList, signUpUserId, fromDate, toDate, showSubmissionRecord);
    }

    /*
     * SignUp Report End
     *
     */

    /*
     * DTEF Report Start
     *
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<DTEFApplicationProgramReportModel> gridDTEFReportDataSearchByFilter(List<Long> academyLocationIdList, Long program, Long programGroup, Long batchId, ApplicationStatus applicationStatus, String response, String responseStatus, Date sDate, Date fDate, Long intakeYearId, String nationalId) {
        return applicationDAO.gridDTEFReportDataSearchByFilter(academyLocationIdList, program, programGroup, batchId, applicationStatus, response, responseStatus, sDate, fDate, intakeYearId, nationalId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findSignUpUserName(List<Long> academyLocationIdList, String applicantName) {
        return applicationDAO.findSignUpUserName(academyLocationIdList, applicantName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllApplicationsId(Long userId, List<Long> academyLocationids) {
        return applicationDAO.findAllApplicationsId(userId, academyLocationids);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findIDTypeByCode(String IDTypeCode) {
        return idTypeService.findIDTypeByCode(IDTypeCode);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long setIdTypeBasedOnLogic(ApplicantPerson applicantPerson) {
        String citizenCode = "CITIZEN";
        String parmanentResidentCode = "PERMANENT_RESIDENT";
        String asylumSeekerCode = "ASYLUM_SEEKER";
        String otherCode = "OTHER";
        Long idTypeId = null;

        if (Boolean.TRUE.equals(applicantPerson.getIsLearnerSACitizen())) {
            idTypeId = findIDTypeByCode(citizenCode);
        } else if (Boolean.FALSE.equals(applicantPerson.getIsLearnerSACitizen()) && Boolean.TRUE.equals(applicantPerson.getIsPermanentResident())) {
            idTypeId = findIDTypeByCode(parmanentResidentCode);
        } else if (Boolean.FALSE.equals(applicantPerson.getIsLearnerSACitizen()) && Boolean.FALSE.equals(applicantPerson.getIsPermanentResident()) && Boolean.TRUE.equals(applicantPerson.getIsAsylumSeeker())) {
            idTypeId = findIDTypeByCode(asylumSeekerCode);
        } else {
            idTypeId = findIDTypeByCode(otherCode);
        }
        return idTypeId;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Application findApplicationByCode(String applicationCode) {
        return applicationDAO.findApplicationByCode(applicationCode);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSApplication> findApplicationDocuments(String applicationCode) {
        return new ArrayList<WSApplication>();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSProgramSelectionProcessDocument> buzzGetApplicationDocumentDetails(Long programId, Long intakeYearId, Long academyLocationId, Boolean isStudentSACitizen, Long applicationId) {
        Long pbstId = null;
        if (applicationId != null) {
            List<NameValueModel> pbstList = applicationProgramService.findAllProgramBatchSeatConfigIdsByApplicationId(applicationId);
            if (pbstList != null && !pbstList.isEmpty()) {
                pbstId = pbstList.get(0).getId();
            }
        } else {
            pbstId = preparePBSID(programId, intakeYearId, academyLocationId, isStudentSACitizen);
        }
        List<WSProgramSelectionProcessDocument> wsProgramSelectionProcessDocuments = new ArrayList<>();
        ApplicationDetailModel basicDetails = this.programBatchSeatConfigurationService.findProgramSelectionProcessByPBSID(pbstId);
        if (basicDetails != null && basicDetails.getProgramSelectionProcessId() != null) {
            List<ProgramSelectionProcessDocument> programSelectionProcessDocuments = this.programSelectionProcessDocumentService.findByCriteria(null, null, basicDetails.getProgramSelectionProcessId(), ApplicableAt.APPLICATION);
            for (ProgramSelectionProcessDocument programSelectionProcessDocument : programSelectionProcessDocuments) {
                WSProgramSelectionProcessDocument ws = mapper.map(programSelectionProcessDocument, WSProgramSelectionProcessDocument.class);
                if (ws.getApplicability().equals("COMPULSORYFORALL")) {
                    ws.setApplicability("MANDATORY");
                }
                if (applicationId != null) {
                    Long documentTypeId = ws.getDocumentType().getId();
                    Long programSelectionProcessId = ws.getProgramSelectionProcessId();
                    List<ApplicationRequiredDocuments> applicationRequiredDocumentsList = applicationRequiredDocumentsService.findPendingDocuments(applicationId, documentTypeId, programSelectionProcessId);
                    if (applicationRequiredDocumentsList != null && !applicationRequiredDocumentsList.isEmpty()) {
                        ApplicationRequiredDocuments applicationRequiredDocuments = applicationRequiredDocumentsList.get(0);
                        if (applicationRequiredDocuments != null && applicationRequiredDocuments.getExtendedDocument() != null) {
                            Long documentId = applicationRequiredDocuments.getExtendedDocument().getId();
                            ws.getDocumentType().setSequence(documentId.intValue());
                            ws.setDocumentFileName(applicationRequiredDocuments.getExtendedDocument().getName());
                        }
                    }
                }
                wsProgramSelectionProcessDocuments.add(ws);
            }
        }
        Collections.sort(wsProgramSelectionProcessDocuments, new Comparator<WSProgramSelectionProcessDocument>() {
            @Override
            public int compare(WSProgramSelectionProcessDocument o1, WSProgramSelectionProcessDocument o2) {
                String s1 = o1.getDocumentType().getCode();
                String s2 = o2.getDocumentType().getCode();
                return s1.length() - s2.length();
            }
        });
        return wsProgramSelectionProcessDocuments;
    }

    private Long preparePBSID(Long programId, Long intakeYearId, Long academyLocationId, Boolean isStudentSACitizen) {
        List<Long> academyLocationIdList = new ArrayList<>();
        academyLocationIdList.add(academyLocationId);

        List<Batch> batchList = this.batchService.findAllBatchByProgramId(programId, null, null, intakeYearId, academyLocationIdList, null, null, null, null, null, null, null, null, null, null, null, null);
        Long pbstId = null;
        if (batchList != null && !batchList.isEmpty()) {
            Batch batch = batchList.get(0);
            String seatTypeName = "";
            if (isStudentSACitizen != null && isStudentSACitizen.equals(Boolean.TRUE)) {
                seatTypeName = "General";
            }
            if (isStudentSACitizen != null && isStudentSACitizen.equals(Boolean.FALSE)) {
                seatTypeName = "International";
            }
            List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = this.programBatchSeatConfigurationService.findByBatchId(batch.getId(), null);
            for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
                SeatType seatType = programBatchSeatConfiguration.getSeatType();
                if (seatTypeName.equals(seatType.getSeatName()))
                    pbstId = programBatchSeatConfiguration.getId();
            }
        }
        return pbstId;
    }

    /*
     * Buzz Application Details
     */

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<BuzzApiApplicationDetailModel> buzzApplicationDetail(String applicationCode) {
        return applicationDAO.buzzApplicationDetail(applicationCode);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSApplicationPaymentAPIIntegrationResponseModel getApplicationPaymentAPIIntegration(String applicationCode) {
        WSApplicationPaymentAPIIntegrationResponseModel applicationPaymentAPIIntegrationModel = new WSApplicationPaymentAPIIntegrationResponseModel();
        List<BuzzApiApplicationDetailModel> applicationDetails = this.buzzApplicationDetail(applicationCode);
        if (applicationDetails != null && !applicationDetails.isEmpty()) {
            Long programBatchSeatId = applicationDetails.get(0).getProgramBatchSeatConfigurationId();
            List<Long> programBatchSeatTypeIdList = new ArrayList<>();
            programBatchSeatTypeIdList.add(programBatchSeatId);
            List<WSApplicationPortalFee> list = this.feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList, null);
            Double finalAmount = 0.0;
            String currency = null;
            if (list != null && !list.isEmpty()) {
                WSApplicationPortalFee portalFee = list.get(0);
                currency = list.get(0).getCurrencyValue();
                if (portalFee.getFormSaleFee() != null && portalFee.getFormSubmissionFee() != null) {
                    finalAmount = portalFee.getFormSaleFee() + portalFee.getFormSubmissionFee();
                } else {
                    if (portalFee.getFormSaleFee() != null) {
                        finalAmount = portalFee.getFormSaleFee();
                    }
                    if (portalFee.getFormSubmissionFee() != null) {
                        finalAmount = portalFee.getFormSubmissionFee();
                    }
                }
            }
            applicationPaymentAPIIntegrationModel.setAmount(finalAmount);
            applicationPaymentAPIIntegrationModel.setCurrency(currency);
            Map<Long, Double> admissionCommitmentFees = this.billHeaderDAO.findPendingOutstandingAmountOfAdmissionCommitmentFeeForApplicantId(applicationDetails.get(0).getApplicationId(), null);
            if (!admissionCommitmentFees.isEmpty()) {
                if (admissionCommitmentFees.containsKey(applicationDetails.get(0).getApplicationId())) {
                    applicationPaymentAPIIntegrationModel.setAdmissionCommitmentFees(admissionCommitmentFees.get(applicationDetails.get(0).getApplicationId()));
                }
            } else {
                applicationPaymentAPIIntegrationModel.setAdmissionCommitmentFees(0.0);
            }
        }
        return applicationPaymentAPIIntegrationModel;
    }

    /*
     * To find the required documents of an application based on the application code
     */

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicationRequiredDocuments> findApplicationDocumentDetails(String applicationCode) {
        return applicationDAO.findApplicationDocumentDetails(applicationCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findApplicantAcademyLocationByApplicantCode(String userCode) {
        return applicationDAO.findApplicantAcademyLocationByApplicantCode(userCode);
    }

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSApplication applicantSignupSIS(WSApplicantNewSignUpModel wsApplicantNewSignUpModel) {

		Application ap = null;

		String email = null;

		if (wsApplicantNewSignUpModel.getApplication().getPerson().getNationality() == null || wsApplicantNewSignUpModel.getApplication().getPerson().getNationality().getId() == null) {
			wsApplicantNewSignUpModel.getApplication().getPerson().setNationality(null);
		}

		ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsApplicantNewSignUpModel.getApplication().getPerson(), ApplicantPerson.class);
		Application application = mapper.map(wsApplicantNewSignUpModel.getApplication(), Application.class);
		application.setPerson(applicantPerson);

		application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		WSApplicationProgram program = wsApplicantNewSignUpModel.getApplication().getApplicationPrograms().iterator().next();

		List<GenderCSM> listGender = genderService.findAll();

		ApplicantAddress address = null;

		Set<ApplicantPersonRelationship> applicantPersonRelationshipSet = applicantPerson.getPersonRelationships();

		if (applicantPersonRelationshipSet != null && !applicantPersonRelationshipSet.isEmpty()) {
			for (ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationshipSet) {

				WSApplicantPerson parent = wsApplicantNewSignUpModel.getApplication().getPerson().getPersonRelationships().iterator().next().getRelatedPerson();

				address = mapper.map(parent.getAddress(), ApplicantAddress.class);

				ApplicantPerson parentPerson = MappingUtil.includeCustomData(mapper, parent, ApplicantPerson.class);
				applicantPersonRelationship.setRelatedPerson(parentPerson);

				email = parent.getEmailId();

				for (GenderCSM gender : listGender) {
					if (gender.getCode().equalsIgnoreCase("MALE")) {
						applicantPersonRelationship.getRelatedPerson().setGenderCSM(gender);
						break;
					}
				}

				applicantPerson.setEmailId(email);
				applicantPerson.setMobileCountryCode(parentPerson.getMobileCountryCode());
				applicantPerson.setMobileNumber(parentPerson.getMobileNumber());

				applicantPersonRelationship.setPerson(applicantPerson);

			}
		}

		application.setApplicationCreatedOn(new Date());
		application.setApplicationCreationSource(ApplicationSource.ONLINE);

		if (wsApplicantNewSignUpModel.getSourceOfSignup() != null) {
			application.setSourceOfSignup(wsApplicantNewSignUpModel.getSourceOfSignup());
		}

		List<Long> applicationProgramIds = new ArrayList<>();
		List<Long> applicationIds = new ArrayList<>();

		List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();

		if (applicationProgramList != null && !applicationProgramList.isEmpty()) {
			for (ApplicationProgram applicationProgram : applicationProgramList) {

				applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
				applicationProgram.setPriority(1);

				List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService.findByBatchId(program.getBatch().getId(), null);

				if (programBatchSeatConfigurationlist != null && !programBatchSeatConfigurationlist.isEmpty()) {
					applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfigurationlist.get(0));

					ProgramGroup programGroup = new ProgramGroup();
					programGroup.setId(application.getProgramGroup().getId());

					application.setProgramGroup(programGroup);
					applicationProgram.setApplication(application);

				} else {
					throw new AcademiaApplicationException("PBSID_NOT_AVAIL", ErrorCodeEnum.GENERIC_ERROR);
				}
			}
		}

		String printName = "";

		if (application.getPerson().getFirstName() != null && !StringUtils.isBlank(application.getPerson().getFirstName())) {

			printName = printName + application.getPerson().getFirstName();

		}

		if (application.getPerson().getMiddleName() != null && !StringUtils.isBlank(application.getPerson().getMiddleName())) {

			printName = printName + " " + application.getPerson().getMiddleName();

		}

		if (application.getPerson().getLastName() != null && !StringUtils.isBlank(application.getPerson().getLastName())) {

			printName = printName + " " + application.getPerson().getLastName();

		}

		printName = printName.trim();

		application.getPerson().setPrintName(printName);
		application.getPerson().setShortName(application.getPerson().getFirstName());

		try {
			ap = applicantSignupSSISave(application);
		} catch (Exception e) {
			throw new AcademiaApplicationException("ERROR_WHILE_CREATING_APPLICATION", ErrorCodeEnum.GENERIC_ERROR);
		}

		address.setPerson(ap.getPerson().getPersonRelationships().iterator().next().getRelatedPerson());

		AddressType addressType = new AddressType();
		addressType.setId(5L);
		address.setWhetherDeleted(false);
		address.setAddressType(addressType);
		applicantAddressService.create(address);

		try {
			externalUserCreationAndNotification(application, email);
		} catch (Exception e) {
			logger.error("This is an ERROR log from ApplicationServiceImpl - applicantSignupSIS()", e);
		}

		applicationIds.add(ap.getId());
		applicationProgramIds.add(ap.getApplicationPrograms().iterator().next().getId());

		Set<WSApplicantOtherInformation> wsApplicantOtherInformationSet = wsApplicantNewSignUpModel.getOtherInformations();

		if (wsApplicantOtherInformationSet != null && !wsApplicantOtherInformationSet.isEmpty()) {

			for (WSApplicantOtherInformation wsApplicantOtherInformation : wsApplicantOtherInformationSet) {
				ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(mapper, wsApplicantOtherInformation, ApplicantOtherInformation.class);
				otherInfo.setApplicantPerson(applicantPerson);
				otherInformationService.create(otherInfo);
			}
		}

		try {
			applicationProgramApprovalService.applyPendingDocumentsForApplicationProgram(null, applicationProgramIds, applicationIds, null);
		} catch (Exception e) {
			throw new AcademiaApplicationException("ERROR_PENDING_DOCUMENT_MAPPING", ErrorCodeEnum.GENERIC_ERROR);
		}

		try {
			ApplicationDocumentUpload(application, wsApplicantNewSignUpModel.getApplication().getApplicantDocumentBase64(), wsApplicantNewSignUpModel.getApplication().getDocumentName());
		} catch (Exception e) {
			throw new AcademiaApplicationException("ERROR_DOCUMENT_UPLOAD", ErrorCodeEnum.GENERIC_ERROR);
		}

		return mapper.map(ap, WSApplication.class);

	}

	private Application applicantSignupSSISave(Application application) {

		ApplicationForm applicationForm = new ApplicationForm();
		applicationForm.setSaleDate(application.getSubmissionDate());

		AcademyLocation issuedAcademyLocation = null;

		List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();

		if (applicationProgramList != null && !applicationProgramList.isEmpty()) {
			ApplicationProgram applicationProgram = applicationProgramList.get(0);
			issuedAcademyLocation = applicationProgram.getAcademyLocation();
		}

		User applicationOwner = new User();
		applicationOwner.setId(1L);

		List<AcademyLocationModel> alData = findApplicationDefaultUser(issuedAcademyLocation.getId());
		if (alData != null && !alData.isEmpty()) {
			Long defaultUserId = alData.iterator().next().getApplicationDefaultUser();
			applicationOwner.setId(defaultUserId);
		}

		application.setApplicationOwner(applicationOwner);
		applicationForm.setIssuedFromAcademyLocation(issuedAcademyLocation);

		applicationFormService.create(applicationForm);

		String generatedToken = applicationFormService.generateToken(applicationForm.getId());

		applicationForm.setToken(generatedToken);
		application.setApplicationForm(applicationForm);

		applicationFormService.update(applicationForm);

		application.setIssuedFromAcademyLocation(issuedAcademyLocation);

		Long applicationId = saveApplicationToDBIIITB(application);

		application.setId(applicationId);

		return application;
	}

	private void ApplicationDocumentUpload(Application application, String fileBase64, String fileName) throws IOException {

		String completeImageData = fileBase64;
		String moduleName = "applicant";
		String entityType = "applicant";

		ExtendedDocument extendedDocument = new ExtendedDocument();
		Long entityId = application.getId();

		if (completeImageData != null && !completeImageData.trim().equals("")) {

			List<String> requiredDocumentCodes = Arrays.asList("APPLICANT_PAYMENT_PROOF", "UACE", "UCE", "Others");

			for (String docCode : requiredDocumentCodes) {
				DocumentType documentType = documentTypeService.findDocumentTypeByCode(docCode);
				if (documentType != null) {
					ApplicationRequiredDocuments applicationRequiredDocument = applicationRequiredDocumentsService.findByApplicationIdAndDocumentId(application.getId(), documentType.getId());
					if (applicationRequiredDocument != null) {

						// drop a data URI prefix up to the first comma, if any
						String imageDataBytes = completeImageData.substring(completeImageData.indexOf(',') + 1);
						InputStream inputStream = new ByteArrayInputStream(Base64.getMimeDecoder().decode(imageDataBytes));

						fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);

						int lastIndex = fileName.lastIndexOf('.');

						if (lastIndex >= 0) {
							String fileNamePrefix = fileName.substring(0, lastIndex);
							String ext = fileName.substring(lastIndex + 1);
							fileName = fileNamePrefix + System.currentTimeMillis() + '.' + ext;
						} else {
							fileName += System.currentTimeMillis();
						}

						StringBuilder builder = new StringBuilder();
						if (moduleName != null) {
							builder.append(moduleName).append(File.separatorChar);
						}
						if (entityType != null && entityId != null) {
							builder.append(entityType).append(entityId).append(File.separatorChar);
						}

						builder.append(fileName);
						String path = File.separatorChar + builder.toString();

						User createdBy = new User();
						createdBy.setId(1L);

						extendedDocument.setCreatedBy(createdBy);
						extendedDocument.setDocumentType(documentType);
						extendedDocument.setIsElectronic(true);
						extendedDocument.setIsInspectionRequired(false);
						extendedDocument.setModeOfSubmission(DocumentMode.ONLINE);
						extendedDocument.setPath(path);

						extendedDocument.setStatus(DocumentStatus.SUBMITTED);
						extendedDocument.setSubmissionDate(new Date());

						try {
							extendedDocument.setContent(Base64.getMimeDecoder().decode(imageDataBytes));
							extendedDocument.setName(fileName);
							Long documentId = documentService.create(extendedDocument);
							if (applicationRequiredDocument != null) {
								applicationRequiredDocument.setStatus(DocumentStatus.SUBMITTED);
								DocumentStatusCSM findByCode = documentStatusDAO.findDocumentByCode("SUBMITTED");
								applicationRequiredDocument.setDocumentStatusCSM(findByCode);
								extendedDocument.setId(documentId);
								applicationRequiredDocument.setExtendedDocument(extendedDocument);
								applicationRequiredDocumentsService.update(applicationRequiredDocument);
							}
						} catch (Exception e) {
							throw new IOException(e);
						} finally {
							if (inputStream != null) {
								inputStream.close();
							}
						}
					}
				}
			}
		}
	}

	private void externalUserCreationAndNotification(Application ap, String emailId) {
		String salt = academiaHelper.getRandomSalt();

		String unEncryptedPassword = academiaHelper.getRandomSalt(6);
		String password = academiaHelper.encryptPasswordUsingSalt(unEncryptedPassword, salt);

		ExternalUser externalUserNew = new ExternalUser();
		externalUserNew.setEmailId(emailId);
		externalUserNew.setLoginId(ap.getCode());

		externalUserNew.setUnEncryptedPassword(unEncryptedPassword);

		externalUserNew.setSalt(salt);
		externalUserNew.setPassword(password);

		if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
			externalUserNew.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
		} else {
			externalUserNew.setPasswordBase64(null);
		}

		externalUserNew.setWhetherActive(Boolean.TRUE);
		externalUserNew.setWhetherCreatedThroughERP(Boolean.FALSE);

		externalUserNew.setUserType("APPLICANT");

		externalUserDAO.create(externalUserNew);

		ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
		externalUserAssociation.setApplication(ap);
		externalUserAssociation.setExternalUser(externalUserNew);
		externalUserAssociation.setReferencyEntityType("Application");

		externalUserAssociationDAO.create(externalUserAssociation);

		if (ap.getCurrentStatus() == ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED) {

			externalUserService.submitApplicationPayLaterBuzz(externalUserNew, unEncryptedPassword);

			Object[] contextData = new Object[] { ap.getId() };

			userTriggerEventProcessorService.processEvent("APPLICATION_FORM_CREATION_OWNER", contextData);

		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramSelectionProcess> checkPBSConfigureWithoutValidation(List<Long> pbsIds) {

		return applicationDAO.checkPBSConfigureWithoutValidation(pbsIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findApplicantCount(String codeOrName, List<Long> academyLocationIds, Boolean isApplicationGrid) {
		List<Long> result = applicationDAO.findApplicantCount(codeOrName, academyLocationIds, isApplicationGrid);
		return (long) result.size();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findAppDuplicateMobileNumber(String countryCode, Long mobileNumber) {

		return applicationDAO.findAppDuplicateMobileNumber(countryCode, mobileNumber);
	}

	/**
	 * This method is used for creating an application from enquiry response.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<GeneralConstants, String> applicantSignupSunshine(Long enqId, Application application,
			WSNewApplicantSignUpModel wsNewApplicantSignUpModel) {

		AcademyLocation al = new AcademyLocation();
		al.setId(wsNewApplicantSignUpModel.getAcademyLocationId());

		ApplicationForm applicationForm = new ApplicationForm();
		applicationForm.setSaleDate(application.getSubmissionDate());

		applicationForm.setIssuedFromAcademyLocation(al);
		// Save application form
		applicationFormService.create(applicationForm);
		String generatedToken = applicationFormService.generateToken(applicationForm.getId());
		applicationForm.setToken(generatedToken);
		application.setApplicationForm(applicationForm);
		applicationFormService.update(applicationForm);

		application.setIssuedFromAcademyLocation(al);

		// Default follow-up user
		User followUpUser = new User();
		followUpUser.setId(1L);

		if (application.getApplicationOwner() != null) {
			application.getApplicationOwner();
		}

		// Copy followup from enquiry to application
		populateApplicationFollowUp(application, enqId);

		// Copy enquiry appointment details into application appointment
		copyEnqApptToApplicantAppt(application, enqId);

		Long applicationId = 0L;
		boolean acquired = false;
		try {
			// Creation and unique id generation run one at a time
			semaphore.acquire();
			acquired = true;
			// Create the application
			applicationId = create(application);

			entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
			update(application);
		} catch (Exception ex) {
		} finally {
			if (acquired) {
				semaphore.release();
			}
		}

		ExternalUser externalUser = new ExternalUser();
		externalUser.setEmailId(application.getPerson().getEmailId());
		externalUser.setLoginId(application.getCode());

		String salt = academiaHelper.getRandomSalt();
		String unEncryptedPassword = academiaHelper.getRandomSalt(6);
		String password = academiaHelper.encryptPasswordUsingSalt(wsNewApplicantSignUpModel.getLoginPassword(), salt);

		externalUser.setUnEncryptedPassword(unEncryptedPassword);
		externalUser.setSalt(salt);
		externalUser.setPassword(password);
		if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
			externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(wsNewApplicantSignUpModel.getLoginPassword()));
		} else {
			externalUser.setPasswordBase64(null);
		}
		externalUser.setWhetherActive(Boolean.TRUE);
		externalUser.setWhetherCreatedThroughERP(Boolean.FALSE);

		externalUser.setUserType("APPLICANT");

		Long externalUserId = externalUserDAO.create(externalUser);

		ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
		externalUserAssociation.setApplication(application);
		externalUserAssociation.setExternalUser(externalUser);
		externalUserAssociation.setReferencyEntityType("Application");
		externalUserAssociationDAO.create(externalUserAssociation);

		externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser, wsNewApplicantSignUpModel.getLoginPassword());
		// external user generated //

		Map<GeneralConstants, String> map = new HashMap<>(0);
		map.put(GeneralConstants.APPLICATION_ID, applicationId.toString());
		map.put(GeneralConstants.EXTERNAL_USER_ID, externalUserId.toString());
		map.put(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD, unEncryptedPassword);
		return map;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public WSApplicantSummary submitPayNow(WSApplicationProgramDetails wsApplicationProgramDetails) {

		// Return object
		WSApplicantSummary summary = new WSApplicantSummary();

		Application application = applicationDAO.findByApplicationCode(wsApplicationProgramDetails.getApplicationCode());

		application.setCurrentStatus(ApplicationStatus.SUBMITTED);

		application.setSubmissionDate(new Date());

		Set<ApplicationEnquiryMultipleMode> existingModes = application.getApplicationEnquiryMultipleMode();
		existingModes.clear();

		if (wsApplicationProgramDetails.getModeOfEnquiryCommaSeparated() != null) {
			List<Long> ids = DAOUtil.StringConvertToListValues(wsApplicationProgramDetails.getModeOfEnquiryCommaSeparated());

			for (Long enquiryModeId : ids) {
				ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode = new ApplicationEnquiryMultipleMode();
				EnquiryMode mode = new EnquiryMode();
				mode.setId(enquiryModeId);

				applicationEnquiryMultipleMode.setEnquiryMode(mode);
				applicationEnquiryMultipleMode.setApplication(application);
				existingModes.add(applicationEnquiryMultipleMode);
			}
			application.setApplicationEnquiryMultipleMode(existingModes);
		}

		applicationDAO.update(application);
		applicationFees(wsApplicationProgramDetails.getApplicationPortalFeeDetails(), application);
		summary.setCurrentApplicationId(application.getCode());

		// send mail to applicant
		ExternalUserAssociation userAssociation = externalUserAssociationDAO.findExternalUserByApplicationId(application.getId());
		ExternalUser externalUser = userAssociation.getExternalUser();
		if (externalUser.getPasswordBase64() != null) {
			String decodedBase64Password = new String(DAOUtil.decodeBase64String(externalUser.getPasswordBase64()));
			externalUserService.createExternalUserMessagingEvent(externalUser, decodedBase64Password);
			// Email to parents
			externalUserService.createExternalUserMessagingEventForParent(externalUser, decodedBase64Password);
			
			List<SystemMsgEventConfig> velocityPayNowEventConfig = systemMsgEventConfigService.findByMsgEventCode("SUBMIT_APPLICATION_PAY_NOW_VELOCITY");
			if(velocityPayNowEventConfig != null && !velocityPayNowEventConfig.isEmpty()) {
				externalUserService.submitApplicationPayNowVelocity(externalUser, decodedBase64Password);
			}
		}
		if (application.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)) {
			return summary;
		} else {
			return null;
		}
	}

	private void applicationFees(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetail, Application application) {
		if (wsApplicationPortalFeeDetail != null && wsApplicationPortalFeeDetail.getWhetherOnlinePayment()) {
			List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
			ApplicationProgram applicationProgram = applicationPrograms.get(0);
			Double formSaleFee = 0D;
			Double formSubmissionFee = 0D;
			WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails = new WSApplicationPortalFeeDetails();

			// Applicant
			wsApplicationPortalFeeDetails.setApplicantId(application.getId());
			// Academy Location Id
			wsApplicationPortalFeeDetails.setAcademyLocationId(applicationProgram.getAcademyLocation().getId());
			// Program Batch Seat Id
			wsApplicationPortalFeeDetails
					.setProgramBacthSeatTypeId(applicationProgram.getProgramBatchSeatConfiguration().getId());
			// Program Batch Seat Ids
			List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(
					String.valueOf(applicationProgram.getProgramBatchSeatConfiguration().getId()));
			// Find Form Sale Fee and Fee Submission Fee
			List<WSApplicationPortalFee> feeList = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList,
					null);
			for (WSApplicationPortalFee wsApplicationPortalFee : feeList) {
				formSaleFee = wsApplicationPortalFee.getFormSaleFee();
				formSubmissionFee = wsApplicationPortalFee.getFormSubmissionFee();
			}
			boolean isFormSaleOnly = false;
			boolean isFormSubmissionOnly = false;
			boolean isFormSaleAndSubmissionBoth = false;
			if (formSaleFee != null && formSaleFee > 0) {
				isFormSaleOnly = true;
				if (formSubmissionFee != null && formSubmissionFee > 0) {
					isFormSaleAndSubmissionBoth = true;
					isFormSaleOnly = false;
				}
			} else {
				if (formSubmissionFee != null && formSubmissionFee > 0) {
					isFormSubmissionOnly = true;
				}
			}
			Double feeFromPortal = wsApplicationPortalFeeDetail.getInstrumentAmount();

			// Instrument
			wsApplicationPortalFeeDetails.setInstrumentNo(wsApplicationPortalFeeDetail.getInstrumentNo());

			// Transaction Date
			wsApplicationPortalFeeDetails.setTransactionDate(wsApplicationPortalFeeDetail.getTransactionDate());

			// Currency
			if (wsApplicationPortalFeeDetail.getCurrency() != null) {
				wsApplicationPortalFeeDetails.setCurrency(wsApplicationPortalFeeDetail.getCurrency());
			}
			if (isFormSaleOnly) {
				submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", feeFromPortal);
			} else if (isFormSubmissionOnly) {
				submitApplicationFee(wsApplicationPortalFeeDetails, "Application submission", feeFromPortal);
			} else if (isFormSaleAndSubmissionBoth) {
				Double feeFromPortalReduced = feeFromPortal;
				feeFromPortalReduced = feeFromPortalReduced - formSaleFee;
				if (feeFromPortalReduced > 0) {
					submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", formSaleFee);
					submitApplicationFee(wsApplicationPortalFeeDetails, "Application submission", feeFromPortalReduced);
				} else {
					submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", formSaleFee);
				}
			}

		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSApplicantOnlinePortalModel pendingApplication(String code, String emailId) {

		WSApplicantOnlinePortalModel applicationModel = new WSApplicantOnlinePortalModel();

		List<WSNameValue> disabilities = new ArrayList<WSNameValue>();

		Application application = applicationDAO.findPendingApplication(code, emailId,
				ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);

		if (application != null) {
			Set<ApplicantPersonRelationship> relationship = application.getPerson().getPersonRelationships();
			List<WSApplicantPersonRelationshipDetailModel> wsApplicantPersonRelationships = new ArrayList<WSApplicantPersonRelationshipDetailModel>();

			for (ApplicantPersonRelationship model : relationship) {
				WSApplicantPersonRelationshipDetailModel wsApplicantPersonRelationship = mapper.map(model,
						WSApplicantPersonRelationshipDetailModel.class);
				if (model.getRelatedPerson().getApplicantAddresses() != null
						&& !model.getRelatedPerson().getApplicantAddresses().isEmpty()) {
					WSAddress address = mapper.map(model.getRelatedPerson().getApplicantAddresses().iterator().next(),
							WSAddress.class);
					wsApplicantPersonRelationship.getRelatedPerson().setAddress(address);
				}
				wsApplicantPersonRelationships.add(wsApplicantPersonRelationship);
			}

			updateFeePayerDetails(application.getPerson(), wsApplicantPersonRelationships);

			List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
			List<WSApplicationProgram> wsApplicationPrograms = new ArrayList<WSApplicationProgram>();
			List<Long> pbsId = new ArrayList<Long>();
			for (ApplicationProgram program : applicationPrograms) {
				WSApplicationProgram wsApplicationProgram = mapper.map(program, WSApplicationProgram.class);
				wsApplicationPrograms.add(wsApplicationProgram);
				pbsId.add(program.getProgramBatchSeatConfiguration().getId());
			}

			List<WSApplicationPortalFee> list = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(pbsId, true);

			applicationModel = mapper.map(application.getPerson(), WSApplicantOnlinePortalModel.class);
			applicationModel.setApplicantPersonRelationships(wsApplicantPersonRelationships);
			applicationModel.setPrograms(wsApplicationPrograms);
			applicationModel.setCode(application.getCode());
			applicationModel.setId(application.getId());
			applicationModel.setDocuments(findApplicationDocumentsByCode(application));
			applicationModel.setWsApplicationPortalFees(list);
			Set<ApplicantPersonDisability> dp = application.getPerson().getApplicantPersonDisability();

			for (ApplicantPersonDisability model : dp) {
				WSNameValue nameValue = new WSNameValue();
				nameValue.setValue(model.getHaveDisabilities().getValue());
				nameValue.setCode(model.getHaveDisabilities().getName());
				disabilities.add(nameValue);
			}
			applicationModel.setDisabilities(disabilities);
			if (CollectionUtils.isNotEmpty(application.getApplicationEnquiryMultipleMode())) {
				Set<WSApplicationEnquiryMultipleMode> applicationEnquiryMultipleModeSet = new HashSet<>();
				for (ApplicationEnquiryMultipleMode mode : application.getApplicationEnquiryMultipleMode()) {
					WSApplicationEnquiryMultipleMode wsApplicationEnquiryMultipleMode = mapper.map(mode,
							WSApplicationEnquiryMultipleMode.class);
					applicationEnquiryMultipleModeSet.add(wsApplicationEnquiryMultipleMode);
				}
				applicationModel.setApplicationEnquiryMultipleMode(applicationEnquiryMultipleModeSet);
			}
		}

		return applicationModel;
	}

	private List<BuzzDocumentDetailsModel> findApplicationDocumentsByCode(Application application) {
		List<BuzzDocumentDetailsModel> applicationDocuments = new ArrayList<>();

		List<ApplicationRequiredDocuments> list = findApplicationDocumentDetails(application.getCode());

		for (ApplicationRequiredDocuments documentsDetail : list) {

			BuzzDocumentDetailsModel buzzApplicationDocuments = new BuzzDocumentDetailsModel();
			String status = new String("SUBMITTED");

			// Associate document with a code
			buzzApplicationDocuments.setDocumentCode(documentsDetail.getDocumentType().getCode());
			if (documentsDetail.getStatus() != null && documentsDetail.getStatus().getCodeName().equals(status)) {
				buzzApplicationDocuments.setIsUploaded(true);
			} else {
				buzzApplicationDocuments.setIsUploaded(false);
			}
			if (documentsDetail.getExtendedDocument() != null) {
				String path = documentsDetail.getExtendedDocument().getPath();
				File file = new File(path);
				String fileName = file.getName();
				String fullPath = this.baseDir + File.separatorChar + path;
				buzzApplicationDocuments.setDocumentFileName(fileName);
				buzzApplicationDocuments.setDocumentBase64String(fileContent(fullPath));
			}
			applicationDocuments.add(buzzApplicationDocuments);
		}
		// Code to fetch image
		applicationDocuments.add(setPhotoUrl(application.getPerson()));
		return applicationDocuments;
	}

	private BuzzDocumentDetailsModel setPhotoUrl(ApplicantPerson person) {

		BuzzDocumentDetailsModel buzzApplicationDocuments = new BuzzDocumentDetailsModel();
		buzzApplicationDocuments.setDocumentCode("PHOTO_URL");
		if (person.getPhotoUrl() != null) {
			String path = ImagePathBuilderUtil.getAbsolutePath(this.imageDir, person.getPhotoUrl());
			File file = new File(path);
			String fileName = file.getName();
			buzzApplicationDocuments.setDocumentFileName(fileName);
			buzzApplicationDocuments.setDocumentBase64String(fileContent(path));
		}
		return buzzApplicationDocuments;
	}

	private void updateFeePayerDetails(ApplicantPerson person,
			List<WSApplicantPersonRelationshipDetailModel> wsApplicantPersonRelationships) {
		List<FeePayerDetail> list = this.feePayerDetailDAO.findFeePayerDetailsbyApplicantPersonId(person.getId());

		for (FeePayerDetail model : list) {
			WSFeePayerDetail wsFeePayerDetail = this.mapper.map(model, WSFeePayerDetail.class);
			Document document = model.getFeePayerLatestPayslip();
			if (document == null) {
				continue;
			}
			String fullPath = this.tempDir + File.separatorChar + document.getPath();
			Path path = Paths.get(fullPath);
			Path fileName = path.getFileName();
			for (WSApplicantPersonRelationshipDetailModel relationship : wsApplicantPersonRelationships) {
				if (isParentFeePayer(wsFeePayerDetail, relationship)) {
					relationship.setFeePayer(true);
					relationship.setBase64Image(fileContent(fullPath));
					relationship.setDocumentName(fileName.toString());
				}
			}
		}

	}

	private boolean isParentFeePayer(WSFeePayerDetail wsFeePayerDetail, WSApplicantPersonRelationshipDetailModel model) {
		if (wsFeePayerDetail == null || wsFeePayerDetail.getMobileNumber() == null
				|| model.getRelatedPerson().getMobileNumber() == null || wsFeePayerDetail.getEmailHome() == null
				|| model.getRelatedPerson().getEmailId() == null) {
			return false;
		}
		return wsFeePayerDetail.getMobileNumber().equals(model.getRelatedPerson().getMobileNumber().toString())
				&& wsFeePayerDetail.getEmailHome().equals(model.getRelatedPerson().getEmailId());
	}

	// Reads the file at the given path and returns its content Base64-encoded
	private String fileContent(String path) {
		byte[] fileContent = fileHandler.read(path);
		return Base64.getEncoder().encodeToString(fileContent);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void submitPayLater(String code) {
		Application application = applicationDAO.findApplicationByCode(code);
		Long id = application.getId();
		// Events fire only when the stored application has an id; otherwise the call does nothing.
		if (id != null) {
			// Both events get the same context array, holding only the application id.
			Object[] contextData = {id};
			// The parent pay-later event is raised before the velocity event, each through its own
			// injected processor.
			userTriggerEventProcessorService.processEvent("PARENT_PAY_LATER_APPLICANT", contextData);
			userTriggeredEventProcessorService.processEvent("PAY_LATER_APPLICANT_PARENT_VELOCITY", contextData);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Application findApplicationById(Long applicationId) {

		return applicationDAO.findApplicationById(applicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findApplicationByNationalIdOrPassportNo(String nationalId) {
		// Always returns a new mutable list, never null: empty when the DAO gives null or no ids.
		List<Long> applicationIds = new ArrayList<>();
		List<Long> applicationIdListByNationalIdAndPassportNo = applicationDAO.findApplicationByNationalIdAndPassportNo(nationalId);
		if(applicationIdListByNationalIdAndPassportNo!=null && !applicationIdListByNationalIdAndPassportNo.isEmpty()){
			applicationIds.addAll(applicationIdListByNationalIdAndPassportNo);
		}
		return applicationIds;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public WSSignupNewBuzzResponseModel applicantSignupFSB(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel) {
		WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
		IDType idtype = new IDType();
		
		// Only a source named exactly "Website" is applied. If no such source exists, the person
		// keeps whatever enquiry source the request carried.
		EnquirySource findApplicationSource = enquirySourceService.findByEnquirySourceName("Website");
		if (findApplicationSource != null) {
			WSNameValue applicationSource = new WSNameValue();
			applicationSource.setId(findApplicationSource.getId());
			wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setEnquirySource(applicationSource);
		}
			CasteCategory cast =null;
		Religion religion=null;
		Nationality nationality=null;
		if(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getCasteCategory()!=null)
		{
			cast=new CasteCategory();
			cast.setId(new Long(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getCasteCategory().getId()));
		}
		if(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getReligion()!=null)
		{
			religion=new Religion();
			religion.setId(new Long(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getReligion().getId()));
		}
		if(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getNationality()!=null)
		{
			nationality=new Nationality();
			nationality.setId(new Long(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getNationality().getId()));
		}
		// These are cleared before mapping, so the mapped ApplicantPerson carries no caste
		// category, religion or nationality from the request.
		wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setCasteCategory(null);
		wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setReligion(null);
		wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setNationality(null);
		ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsApplicantNewSignUpBuzzModel.getApplication().getPerson(), ApplicantPerson.class);
		Long idTypeId=setIdTypeBasedOnLogic(applicantPerson);
		idtype.setId(idTypeId);
		applicantPerson.setIDType(idtype);
		Application application = mapper.map(wsApplicantNewSignUpBuzzModel.getApplication(), Application.class);
		application.setPerson(applicantPerson);
		
		// If any related person has a blank first name, every relationship is dropped, not just
		// that one. A relationship with no related person throws here.
		Boolean isFatherFirstNameAvailable = Boolean.TRUE;
		Set<ApplicantPersonRelationship> applicantPersonRelationshipSet =applicantPerson.getPersonRelationships();
		if(CollectionUtils.isNotEmpty(applicantPersonRelationshipSet)) {
			for(ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationshipSet) {
				String fatherFname =applicantPersonRelationship.getRelatedPerson().getFirstName();
				if(StringUtils.isBlank(fatherFname)) {
					isFatherFirstNameAvailable = false;
				}
				// The back-reference to the person is set on each relationship, even when the
				// whole set is dropped afterwards.
				applicantPersonRelationship.setPerson(applicantPerson);
			}
		}
		if(isFatherFirstNameAvailable != true) {
			applicantPerson.setPersonRelationships(null);
		}
		
		application.setApplicationCreatedOn(new Date());
		application.setApplicationCreationSource(ApplicationSource.ONLINE);

		Set<ApplicationInformationSource> aep = new HashSet<>();
		// Multiple Information Source saving
		if(wsApplicantNewSignUpBuzzModel.getInformationSource() != null) {
			for(WSNameValue ws : wsApplicantNewSignUpBuzzModel.getInformationSource()) {
				ApplicationInformationSource es = new ApplicationInformationSource();
				EnquirySource source = new EnquirySource();
				source.setId(ws.getId());
				es.setApplicationInformationSource(source);
				es.setApplication(application);
				aep.add(es);
			}
		}
		
		Set<ApplicantPersonDisability> applicantPersonDisabilitySet =applicantPerson.getApplicantPersonDisability();
		if(CollectionUtils.isNotEmpty(applicantPersonDisabilitySet)) {
			for(ApplicantPersonDisability applicantPersonDisability : applicantPersonDisabilitySet) {
				applicantPersonDisability.setApplicantPerson(applicantPerson);
			}
		}
		
		// These stay at 0.0 when no fee plan row is found, which later makes the status SUBMITTED.
		Double applicationFormSaleFee = 0.0;
		Double applicationSubmissionFee = 0.0;
		Double finalAmount = 0.0;

		Long pbstId = null;		
		Boolean whetherPBSTConfigured = true;
		List<Long> eligiblePBSId = new ArrayList();
		List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
		
		if(CollectionUtils.isNotEmpty(applicationProgramList)) {
			for(ApplicationProgram applicationProgram : applicationProgramList) {
				applicationProgram.setApplication(application);

				Long academyLocationId = applicationProgram.getAcademyLocation().getId();
				Long programId = applicationProgram.getProgram().getId();
				// The intake year always comes from the first requested program and is used for
				// every program in the loop.
				Long intakeYearId = wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId();
				// Only configurations whose seat name equals "General" are matched, and the match
				// is case-sensitive.
				String seatTypeName = "General";
				
				Long modeOfDeliveryId = null;
				if(wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM() != null) {
					modeOfDeliveryId = wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM().getId();
				}
				
				ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
				List<Long> academyLocationIds = new ArrayList<>();
				academyLocationIds.add(academyLocationId);
				// This asks for the first page of up to 1000 selection processes that are open for
				// admission and form sale.
				searchCriteria.setPage(0l);
				searchCriteria.setLimit(1000);
				searchCriteria.setAcademyLocationId(academyLocationIds);
				searchCriteria.setIntakeYearId(intakeYearId);
				searchCriteria.setModeOfDeliveryId(modeOfDeliveryId);
				searchCriteria.setFormSale(Boolean.TRUE);
				List<Long> programIdList = new ArrayList<>();
				programIdList.add(programId);
				searchCriteria.setProgramId(programIdList);
				searchCriteria.setWhetherAdmissionOpen(true);

				List<ProgramSelectionProcess> programSelectionProcesses = programSelectionProcessService.findBySelectionProcessCriteria(searchCriteria);
				// Every General configuration found across all matching processes is collected.
				// The program keeps the last one found, and pbstId ends as that last id.
				for ( ProgramSelectionProcess programSelectionProcess : programSelectionProcesses) {
					Batch batch = programSelectionProcess.getProgramBatchSeatConfiguration().getBatch();
					List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService.findByBatchId(batch.getId(), null); 
					for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
						SeatType seatType = programBatchSeatConfiguration.getSeatType();
						if (seatTypeName.equals(seatType.getSeatName())) {
							applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
							pbstId = programBatchSeatConfiguration.getId();
							eligiblePBSId.add(pbstId);
						}
					}
				}
			}
		}

		if(eligiblePBSId.size() > 0) {
			whetherPBSTConfigured = false;
		}
		if (eligiblePBSId.isEmpty() || eligiblePBSId.size() > 1) {
			whetherPBSTConfigured = false;
		}

		if (!whetherPBSTConfigured) {
			wsSignupNewBuzzResponseModel.setValue("CONFIGURATION_ERROR");
			return wsSignupNewBuzzResponseModel;
		}
		
		if (pbstId != null) {
			// The single id is turned into a string and back into a list because the fee lookup
			// takes a list.
			String programBatchSeatTypeIds = pbstId + "";
			List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(programBatchSeatTypeIds);
			List<WSApplicationPortalFee> list = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList,null);
			if (CollectionUtils.isNotEmpty(list)) {
				applicationFormSaleFee = list.get(0).getFormSaleFee();// setting form sale fee price
				applicationSubmissionFee = list.get(0).getFormSubmissionFee();// setting submission fee price
					// When both fees exist they are added, for example 500.0 + 250.0 = 750.0. When
					// one is null, the other is used alone. When both are null, the amount stays
					// 0.0.
					if(applicationFormSaleFee != null  && applicationSubmissionFee != null) {
						finalAmount = applicationFormSaleFee + applicationSubmissionFee;// setting final fee for all
					} else {
						if(applicationFormSaleFee != null) {
							finalAmount = applicationFormSaleFee;
						}
						if(applicationSubmissionFee != null) {
							finalAmount = applicationSubmissionFee;
						}
					}
			}
		}
	
		wsApplicantNewSignUpBuzzModel.setApplicationProgramFee(finalAmount);

		// Any non-zero fee means the applicant must pay, so a token status is set. A zero fee goes
		// straight to SUBMITTED.
		if (!finalAmount.equals(0.0)) {
			application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		}else {
			application.setCurrentStatus(ApplicationStatus.SUBMITTED);
		}

		Set<ApplicationEnquiryMultipleMode> applicationEnquiryMultipleModeSet =application.getApplicationEnquiryMultipleMode();
		if(CollectionUtils.isNotEmpty(applicationEnquiryMultipleModeSet)) {
			for(ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode :applicationEnquiryMultipleModeSet ) {
				applicationEnquiryMultipleMode.setApplication(application);
			}
		}
		
		 // Blank name parts are skipped and the result is trimmed. A first and last name with no
		 // middle name gives "First Last" with a single space.
		 String printName = "";
		 if(!StringUtils.isBlank(application.getPerson().getFirstName()))
		         printName += application.getPerson().getFirstName();
		 if(!StringUtils.isBlank(application.getPerson().getMiddleName()))
		         printName += " "+application.getPerson().getMiddleName();
		 if(!StringUtils.isBlank(application.getPerson().getLastName()))
		         printName += " "+application.getPerson().getLastName();
		 printName = printName.trim();
		 application.getPerson().setPrintName(printName);

		application.setApplicationInformationSource(aep);

		// This 6-character random value becomes the login password handed to the save step through
		// the request model.
		String password= academiaHelper.getRandomSalt(6);
		wsApplicantNewSignUpBuzzModel.setLoginPassword(password);
		
		// The application must be saved before the child records below, because they rely on the
		// saved person's id.
		Application ap = applicantSignupNewBuzzSave(application,wsApplicantNewSignUpBuzzModel);
		
		Set<WSApplicantAddress> wsApplicantAddressSet = wsApplicantNewSignUpBuzzModel.getApplicantAddresses();
		if(CollectionUtils.isNotEmpty(wsApplicantAddressSet)) {
			for(WSApplicantAddress wsApplicantAddress : wsApplicantAddressSet) {
				// Addresses without a city id are skipped.
				if(wsApplicantAddress.getAddress().getCity() != null && wsApplicantAddress.getAddress().getCity().getId() != null ) {
					ApplicantAddress applicantAddress = MappingUtil.includeCustomData(this.mapper, wsApplicantAddress, ApplicantAddress.class);
					// Clearing the id and setting version 0 makes each address a new row. Every
					// saved address is marked primary.
					applicantAddress.setId(null);
					applicantAddress.setVersion(0L);
					applicantAddress.setWhetherPrimary(Boolean.TRUE);
					applicantAddress.setPerson(applicantPerson);
					applicantAddressService.create(applicantAddress);
				}
			}
		}
		
		Set<WSApplicantEducationHistory> wsApplicantEducationHistorySet = wsApplicantNewSignUpBuzzModel.getEducationHistories();
		if(CollectionUtils.isNotEmpty(wsApplicantEducationHistorySet)) {
			for(WSApplicantEducationHistory wsApplicantEducationHistory : wsApplicantEducationHistorySet) {
				// The value sent as "exam conducted by" is moved into place before mapping, so it
				// is stored there instead.
				String otherFieldData=wsApplicantEducationHistory.getExamConductedBy();
				wsApplicantEducationHistory.setExamConductedBy(null);
				wsApplicantEducationHistory.setPlace(otherFieldData);
				ApplicantEducationHistory applicantEducationHistory = MappingUtil.includeCustomData(this.mapper, wsApplicantEducationHistory, ApplicantEducationHistory.class);
				// A history row is created only when validateExamPassed returns true for this
				// person and exam. An entry without an exam passed throws here.
				if(applicantEducationHistoryService.validateExamPassed(ap.getPerson().getId(),wsApplicantEducationHistory.getExamPassed().getId())) {
					applicantEducationHistory.setPerson(applicantPerson);
					applicantEducationHistoryService.create(applicantEducationHistory);
				}
			}
		}
		
		Set<WSApplicantOtherInformation> wsApplicantOtherInformationSet = wsApplicantNewSignUpBuzzModel.getOtherInformations();
		if(CollectionUtils.isNotEmpty(wsApplicantOtherInformationSet)) {
			for(WSApplicantOtherInformation wsApplicantOtherInformation : wsApplicantOtherInformationSet) {
				ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(this.mapper, wsApplicantOtherInformation, ApplicantOtherInformation.class);
				otherInfo.setApplicantPerson(applicantPerson);
				otherInformationService.create(otherInfo);
			}
		}
		
		if (StringUtils.isNotBlank(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64())) {
			String extension = "png";
			String extentionFromForm = wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getFileExtention();
			// A value like "image/jpeg" gives "jpeg". Anything without exactly two parts, or whose
			// second part is not a plain file name, keeps "png".
			if (extentionFromForm != null && !extentionFromForm.trim().equals("")) {
				String[] extErr = extentionFromForm.split("/");
				if (extErr != null && extErr.length > 0 && extErr.length == 2 && isSingleNameComponent(extErr[1])) {
					extension = extErr[1];
				}
			}
			// For person id 42 this gives "person_42.png", and the icon below gets
			// "person_42_icon.png".
			String fileName = "person_" + ap.getPerson().getId() + "." + extension;
			String fileRelativePath = ImagePathBuilderUtil.buildApplicantImagePath(fileName);
			FileInputStream imageInputStream = null;
			// save it to actual location
			try {
				String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, fileRelativePath);
				byte[] data = java.util.Base64.getMimeDecoder().decode(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64());
				try (OutputStream stream = new FileOutputStream(path)) {
					stream.write(data);
				}
				String completeImageData = wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64();
				// Everything up to and including the first comma is removed, so a data-URI prefix
				// is dropped. With no comma, indexOf gives -1 and the whole string is kept.
				String imageDataBytes = completeImageData.substring(completeImageData.indexOf(',') + 1);
				InputStream inputStream = new ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(imageDataBytes));
				org.apache.commons.io.FileUtils.copyInputStreamToFile(inputStream, new File(path));	

				File f = new File(path);
				// The compressed file is copied to the icon path, and the full-size file stays at
				// fileRelativePath.
				f = compress(f);
				imageInputStream = new FileInputStream(f);
		
				String relativeIconFilePath = null;
					relativeIconFilePath = ImagePathBuilderUtil.buildApplicantImagePath("person_" + ap.getPerson().getId() + "_icon" + '.' + extension);

				String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeIconFilePath);
				org.apache.commons.io.FileUtils.copyInputStreamToFile(imageInputStream, new File(compressedImagePath));
				imageInputStream.close();
				f.delete();
				applicantPerson.setPhotoUrl(fileRelativePath);
				ApplicantPerson applicantPersonDB = applicantPersonService.findById(ap.getPerson().getId());
				applicantPersonDB.setPhotoUrl(fileRelativePath);
				if (applicantPersonDB != null) {
					applicantPersonService.update(applicantPersonDB);
				}
			} catch (Exception e) {
				logger.error("This is an ERROR log from ApplicationServiceImpl - applicantSignupFSB()",e);
			} finally {
				try {
					if (imageInputStream != null) {
						imageInputStream.close();
					}
				} catch (Exception e) {
					logger.error("This is an ERROR log from ApplicationServiceImpl - applicantSignupFSB()",e);
				}
			}
		}
		
		// This needs the seat configuration assigned to each program in the matching loop above. A
		// program left without one throws here.
		for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
			List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService.findRequiredDocumentForAdmission(application.getId(), applicationProgram.getProgramBatchSeatConfiguration().getId(), null);
			applicationRequiredDocumentService.createAll(applicationRequiredDocuments);
		}
		
		// This is the finalAmount stored on the request model before saving.
		Double receiptAmount = wsApplicantNewSignUpBuzzModel.getApplicationProgramFee();
		wsSignupNewBuzzResponseModel.setId(ap.getId());
		wsSignupNewBuzzResponseModel.setCode(ap.getCode());
		wsSignupNewBuzzResponseModel.setName(printName);
		wsSignupNewBuzzResponseModel.setAmount(receiptAmount);
		wsSignupNewBuzzResponseModel.setEmail(application.getPerson().getEmailId());
		wsSignupNewBuzzResponseModel.setValue("SUCCESS");
		Long enqId = null;	
		// An enquiry id is returned only when the application is linked to an enquiry student
		// detail.
		if(application.getEnquiryStudentDetail()!=null) {			
			EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
			enqId = enquiryStudentDetail.getEnquiry().getId();
		}
		wsSignupNewBuzzResponseModel.setEnquiryId(enqId);
		
		// The fee plan is queried again only to read the currency of the first row.
		if(pbstId!=null) {
			List<Long> programBatchSeatTypeIdList = new ArrayList<>();
			programBatchSeatTypeIdList.add(pbstId);
			List<WSApplicationPortalFee> feeList = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList,null);
			if(feeList != null && !feeList.isEmpty()) {
				WSApplicationPortalFee wsApplicationPortalFee = feeList.get(0);
				if(wsApplicationPortalFee!=null) {
					wsSignupNewBuzzResponseModel.setCurrencyId(wsApplicationPortalFee.getCurrencyId());
					wsSignupNewBuzzResponseModel.setCurrencyCode(wsApplicationPortalFee.getCurrencyValue());
				}
			}
		}
		
		// The saved id is copied back so the document save below is linked to the persisted
		// application.
		wsApplicantNewSignUpBuzzModel.getApplication().setId(ap.getId());
		
		Long applicationId = wsApplicantNewSignUpBuzzModel.getApplication().getId();		
		List<WSProgramSelectionProcessDocument> programSelectionProcessDocuments = wsApplicantNewSignUpBuzzModel.getProgramSelectionProcessDocuments();
		buzzApplicationDocumentsSave(programSelectionProcessDocuments,applicationId);
		
		return wsSignupNewBuzzResponseModel;
	}

	/**
	 * True only for a non-empty value that contains no ".." and no path separator for the running
	 * platform, so it cannot leave the image folder. For example, "jpeg" passes and "a/b" fails.
	 */
	private static boolean isSingleNameComponent(String value) {
		return !value.isEmpty() && !value.contains("..") && new File(value).getName().equals(value);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Set<String> findDuplicateRecordList(FindDuplicateApplicantModel findDuplicateApplicantModel) {
		Set<String> duplicateRecordSet = new HashSet<String>();
		// values seen so far; a value seen again is reported as a duplicate
		Map<String, Integer> map = new HashMap<String, Integer>();
		List<Application> personList = applicationDAO.findDuplicateRecordList(findDuplicateApplicantModel);
		personList.forEach(action -> {
			ApplicantPerson person = action.getPerson();
			if (findDuplicateApplicantModel.getCode() != null
					&& findDuplicateApplicantModel.getCode().equals("EMAIL_ID") && person.getEmailId() != null) {
				if (map.containsKey(person.getEmailId())) {
					duplicateRecordSet.add(person.getEmailId());
				} else {
					map.put(person.getEmailId(), 1);
				}
			} else if (findDuplicateApplicantModel.getCode() != null
					&& findDuplicateApplicantModel.getCode().equals("NATIONAL_ID") && person.getNationalID() != null) {
				if (map.containsKey(person.getNationalID())) {
					duplicateRecordSet.add(person.getNationalID());
				} else {
					map.put(person.getNationalID(), 1);
				}
			}
		});
		return duplicateRecordSet;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Application> findApplicationByIdForApplicantPortalSetup(Long applicationId) {
		return applicationDAO.findApplicationByIdForApplicantPortalSetup(applicationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Application findApplicationDetailByApplicantPersonId(Long applicantPersonId) {
		return applicationDAO.findApplicationDetailByApplicantPersonId(applicantPersonId);
	}

	/**
	 * Builds one PDF per application, writes it under a directory unique to this call, and returns
	 * them zipped. A non-empty filename instead returns the first PDF that generates, and only
	 * when isNewPortal is non-null.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Response printApplicantProfile(List<Long> ids, Long academyLocationId, String reportTemplateCode,
			String filename, Boolean isNewPortal) throws IOException {
		List<Application> list = applicationDAO.applicationProfileDetailModel(ids);

		List<String> fileLocation1 = new ArrayList<String>(0);
		List<String> fileNames = new ArrayList<String>(0);
		// The random directory name keeps concurrent calls from sharing files. The same value is
		// later used to read the zip entries and to register the files for deletion.
		String randomUUID = UUID.randomUUID().toString();
		Boolean isErrorFileCreated = Boolean.FALSE;

		try {
			String errorFileLocation =  profilePrintLocation + "/" + randomUUID;
			File errorFileLocationDir =  new File(errorFileLocation);
			// The directory must exist before FileWriter opens ErrorLog.txt inside it. The file is
			// always created, but it is zipped only when a failure sets the flag.
			errorFileLocationDir.mkdirs();
			File errorFile = new File(errorFileLocationDir , "ErrorLog.txt");

			try (FileWriter writeOnErrorFile = new FileWriter(errorFile , true)){
				for (Application app : list) {
					ApplicationPrintProfileModel model = new ApplicationPrintProfileModel();
					model.setCode(app.getCode());
					model.setApplicationDate(app.getApplicationCreatedOn());
					applicantPersonModel(model, app.getPerson(), reportTemplateCode);
					model.setProgramList(programList(app.getApplicationPrograms()));
					model.setContactDetailsList(permanentAddressModel(app.getPerson()));
					model.setWorkExperienceList(workExperienceList(model, app.getPerson().getWorkExperiences()));
					model.setEducationHistories(educationHistoryList(app.getPerson().getEducationHistories()));
					model.setDocumentDetails(documnetDetailsList(app.getId()));
					model.setParentDetailModel(parentDetailsList(app.getPerson()));
					// Takes the intake from the first program. An application with no programs, or
					// without a batch, throws here; the outer catch then ends the loop and the zip
					// holds only the files already written.
					model.setIntake(app.getApplicationPrograms().get(0).getProgramBatchSeatConfiguration().getBatch().getBatchName());
					model.setSubmissionDate(app.getSubmissionDate());
					model.setSubmissionDateDDMMMYYYY(DateUtil.getDDMONYYYY(app.getSubmissionDate()));
					model.setApplicantEmail(app.getPerson().getEmailId());
					setCertificateUploaded(model , app.getPerson().getId());
					
					List<String> programNameList = new ArrayList<String>();
					Set<ApplicationProfileProgramModel> programsList = model.getProgramList();
					Set<ApplicationProfileProgramModel> sortedProgramsList = sortProgramListByPriority(programsList);
					for(ApplicationProfileProgramModel appProgram : sortedProgramsList ) {
						programNameList.add(appProgram.getProgram());
						logger.debug("program list>>" + appProgram.getProgram());
					}
					model.setProgramNameList(programNameList);
					
					List<EducationHistoryDetailModel> educationHistoryModel =  new ArrayList<EducationHistoryDetailModel>();
					educationHistoryModel = findHistoryDetails(getEduHistorySortedBySequenceNumber(app.getPerson().getId()));
					// Null entries are dropped so the report gets only populated education rows.
					educationHistoryModel.removeIf(Objects::isNull);

					model.setEducationHistory(educationHistoryModel);

					List<OtherQualificationModel> otherQualificationModel = new ArrayList<OtherQualificationModel>();
					List<CompetitiveExamDetail> competitiveExamList = null;
					Long applicantPersonId = app.getPerson().getId();
					competitiveExamList = getCompetitiveExamSortedBySequenceNumber(applicantPersonId);
					if(CollectionUtils.isNotEmpty(competitiveExamList)) {
						otherQualificationModel = findOtherQualifications(competitiveExamList);
					}
					// An applicant with no competitive exams gets null rather than an empty list.
					if (!otherQualificationModel.isEmpty()) {
						model.setOtherQualification(otherQualificationModel);
					} else {
						model.setOtherQualification(null);
					}
					model.setAcademicDetailList(findAcademicDetailList(app.getPerson().getId()));
					
					setOtherInformation(app.getPerson().getId(),model);
					// A set, so several programs in the same batch give that batch name once; the
					// joined order is not defined.
					Set<String> batchList = new HashSet<String>();
					for (ApplicationProgram prog : app.getApplicationPrograms()) {
						if (prog.getProgramBatchSeatConfiguration() != null
								&& prog.getProgramBatchSeatConfiguration().getBatch() != null) {
							batchList.add(prog.getProgramBatchSeatConfiguration().getBatch().getBatchName());
						}
					}
					String batches = StringUtils.join(batchList.toArray(), ",");
					model.setIntakeList(batches);
					
					List<ApplicationRequiredDocuments> documentList =  applicationRequiredDocumentsService.findAllDocumentByApplicationId(app.getId());
					model.setApplicantDocuments(removeDuplicatesByDocumentType(documentList , app.getPerson().getId()));
					
					List<ApplicantAddressModel> addressList = permanentAddressModel(app.getPerson());
					if(!addressList.isEmpty() && addressList.get(0) != null) {
						model.setResidentialAddress(addressList.get(0).getCommunicationAddress());
					}
					
					// Relies on the date of birth that applicantPersonModel copied onto the model
					// earlier.
					model.setApplicantAge(DateUtil.getAgeFromDOB(model.getDob()));
					
					ExportDocumentData data = new ExportDocumentData();
					data.setCode(reportTemplateCode);
					data.setUserId("Sysadmin");
					data.setAcademyLocationId(academyLocationId);
					data.setReportTitle(model.getFirstName());
					Map<String, Object> reportParams = new HashMap<String, Object>(0);
					reportParams.put("reportTitle", model.getFirstName());
					reportParams.put("Sysadmin", "Sysadmin");
					reportParams.put("applicationId", model.getId());
					reportParams.put("academyLocationId", academyLocationId);
					reportParams.put("code", reportTemplateCode);
					reportParams.put("applicationCode", model.getCode());
					data.setReportParams(reportParams);

					List<SubReport> listForCommonReport = new ArrayList<>();
					SubReport subReport = new SubReport();
					List<Object> temp = new ArrayList<Object>();
					temp.add(model);
					subReport.setReportList(temp);

					listForCommonReport.add(subReport);
					byte[] pdfFile = null;
					try {
						pdfFile = printProfilePdf(data, listForCommonReport);
					}catch(Exception e) {
						if(isErrorFileCreated == Boolean.FALSE) {
							isErrorFileCreated =  Boolean.TRUE;
						}
						writeOnErrorFile.write("Could not generate profile for " + 
												((String)data.getReportParams().get("applicationCode") + "_" + data.getReportTitle()).replace(" ", "_").replace("&", "-")
												+
												"\n");;
						continue;
					}
					// Single-file download: the method returns on the first application whose PDF
					// generates, so later ids are never processed and no zip is built.
					if (StringUtils.isNotEmpty(filename)) {
						pdfFile = printProfilePdf(data, listForCommonReport);
						// FALSE sends the filename as the whole Content-Disposition value. TRUE
						// sends it as an attachment with an octet-stream type. Null falls through
						// to the zip path.
						if (isNewPortal != null && isNewPortal.equals(Boolean.FALSE)) {
							Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
							responseBuilder.header("Content-Disposition", filename);
							return responseBuilder.build();
						} else if (isNewPortal != null && isNewPortal.equals(Boolean.TRUE)) {
							Response.ResponseBuilder responseBuilder = Response.ok(pdfFile, "application/octet-stream");
							responseBuilder.header("Content-Disposition", "attachment" + "; filename=" + filename);
							return responseBuilder.build();
						}
					}
					// The name must be filesystem-safe, because it is also used to read the zip
					// entry and to record the file for deletion. Since replaceAll turns '-' into
					// '_', '&', '#', '%' and '/' all end as '_'. For example, code "APP/1" with
					// title "Ann Lee" starts as "APP_1_Ann_Lee_".
					String fileName = (data.getReportParams().get("applicationCode") + "_" + data.getReportTitle() + "_" + DateUtil.formatDateWithTime(new Date()))
							.replace(" ", "_").replace("&", "-").replace("#","-").replace("%", "-").replace('/','-').replaceAll("[-+.^:,]", "_");
					// Stored without an extension; the ".pdf" is appended when zipping and when
					// recording deletions.
					fileNames.add(fileName);
					String fileLocation =  profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf";
					fileLocation1.add(fileLocation);

					FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);
				}
			}
		} catch (Exception e) {
			// Any failure outside a single PDF generation ends the loop here, and a zip of
			// whatever was written so far is still returned.
			logger.error("This is an ERROR log from ApplicationServiceImpl - printApplicantProfile()", e);
		}
		return generateZipFormat(fileNames, randomUUID, isErrorFileCreated);
	}

	/**
	 * Sorts in place by the passed exam's sequence number, ascending, with nulls last.
	 * Collections.sort is stable, so ties keep the service's order. The returned list must be
	 * mutable and every entry must have an exam passed.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	private List<ApplicantEducationHistory> getEduHistorySortedBySequenceNumber(Long applicantPersonId){
		List<ApplicantEducationHistory> educationHistory = applicantEducationHistoryService.findEducationHistoryDetailsByPersonId(applicantPersonId);
		Collections.sort(educationHistory, new Comparator<ApplicantEducationHistory>() {
			@Override
			public int compare(ApplicantEducationHistory history1, ApplicantEducationHistory history2) {
				Integer sequenceNo1 = history1.getExamPassed().getSequenceNo();
				Integer sequenceNo2 = history2.getExamPassed().getSequenceNo();
				if (sequenceNo1 == null && sequenceNo2 == null) {
					return 0;
				}
				if (sequenceNo1 == null) {
					return 1;
				}
				if (sequenceNo2 == null) {
					return -1;
				}

				return Integer.compare(sequenceNo1, sequenceNo2);
			}
		});
		return educationHistory;


	}

	/**
	 * Same ordering as the education history, keyed on the examination name's sequence; nulls go
	 * last and ties keep their order.
	 */
	private List<CompetitiveExamDetail> getCompetitiveExamSortedBySequenceNumber(Long applicantPersonId){
		List<CompetitiveExamDetail> competitiveExam = competitiveExamDetailService.findCompetitiveExamDetailsByPersonId(applicantPersonId);
		Collections.sort(competitiveExam, new Comparator<CompetitiveExamDetail>() {
			@Override
			public int compare(CompetitiveExamDetail details1, CompetitiveExamDetail details2) {
				Integer sequenceNo1 = details1.getExaminationName().getSequence();
				Integer sequenceNo2 = details2.getExaminationName().getSequence();
				if (sequenceNo1 == null && sequenceNo2 == null) {
					return 0;
				}
				if (sequenceNo1 == null) {
					return 1;
				}
				if (sequenceNo2 == null) {
					return -1;
				}

				return Integer.compare(sequenceNo1, sequenceNo2);
			}
		});
		return competitiveExam;


	}

	/**
	 * Each custom-data row is applied in turn, so a later row overwrites values set by an earlier
	 * one. A code other than the two mapped ones leaves the Yes/No field unset.
	 */
	private void setOtherInformation(Long  applicantPersonId , ApplicationPrintProfileModel model) {
		ApplicantOtherInformation otherInformation=otherInformationService.findByApplicantPersonId(applicantPersonId);
		if(otherInformation != null && otherInformation.getOtherInformationCustomData() != null && !otherInformation.getOtherInformationCustomData().isEmpty()) {
			for (ApplicantOtherInformationCustomData data : otherInformation.getOtherInformationCustomData()) {
				if(data.getCf11() != null ) {
					if(data.getCf11().equals(1L)) {
						model.setIsCitizen("Yes");
					}else if(data.getCf11().equals(2L)) {
						model.setIsCitizen("No");
					}
				}
				if(data.getCf12() != null) {
					if(data.getCf12().equals(3L)) {
						model.setHoldAnyQualification("Yes");
					}else if(data.getCf12().equals(4L)) {
						model.setHoldAnyQualification("No");
					}
				}
				if(data.getCf1() != null) {
					model.setCourseProgramName(data.getCf1());
				}
				if(data.getCf2() != null) {
					model.setLevelOfProgram(data.getCf2());
				}
				if(data.getCf3() != null ) {
					model.setAwardOrUniversity(data.getCf3());
				}
			}
		}
	}

	/**
	 * Adds "ErrorLog" to fileNames itself, so both the zip and the deletion records include the
	 * error file.
	 */
	private Response generateZipFormat(List<String> fileNames , String randomUUID , Boolean isErrorFileCreated) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
		byte[] bytes = new byte[8192];
		Response.ResponseBuilder responseBuilder = null;
		if(isErrorFileCreated) {
			fileNames.add("ErrorLog");
		}

		inputSteamMethod(fileNames, randomUUID, zos, bytes);

		zos.flush();
		baos.flush();
		// The zip stream must be closed before the buffer is read, because closing writes the
		// archive's central directory. Reading it earlier gives a truncated zip.
		zos.close();
		baos.close();

		List<HardDeleteFiles> filesToDelete =   new ArrayList<HardDeleteFiles>(0);
		hardDelete(fileNames , randomUUID , filesToDelete);

		// The archive name comes from the current user's code plus the current time, with
		// separators replaced as for the PDF names.
		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		sb.append("attachment; filename=")
		.append(academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"))
		.append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-"))
		.append(".zip");
		String filename = sb.toString();
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	private byte[] printProfilePdf(ExportDocumentData data, List<SubReport> listForCommonReport) {
		return reportTemplateService.generatePdfReport(data, ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}

	/**
	 * The extension must match what was written: ".txt" for the "ErrorLog" marker, ".pdf" for
	 * every other name. All records point at this call's directory and are saved in one createAll
	 * call.
	 */
	private void hardDelete(List<String> fileNames , String randomUUID , List<HardDeleteFiles> filesToDelete) {
		for (String fileName1 : fileNames) {
			HardDeleteFiles hardDeleteFile =  new HardDeleteFiles();
			if(fileName1.equals("ErrorLog")) {
				hardDeleteFile.setFileName(fileName1 + ".txt");
			}else {
				hardDeleteFile.setFileName(fileName1 + ".pdf");
			}
			hardDeleteFile.setFilePath(profilePrintLocation + "/"  + randomUUID);
			hardDeleteFile.setModuleName("STUDENT");
			filesToDelete.add(hardDeleteFile);
		}
		hardDeleteFilesService.createAll(filesToDelete);
	}

/**
 * This service assembles an applicant's printable profile from entity data and bundles the printed
 * files into a zip.
 */

	/**
	 * Each file becomes its own zip entry, copied through the caller's buffer, which is reused for
	 * every file. Each stream is closed and its entry finished before the next file starts. A
	 * missing file stops the whole loop with a validation exception.
	 */
	private void inputSteamMethod(List<String> fileNames, String randomUUID, ZipOutputStream zos, byte[] bytes) throws IOException {
		for (String fileName : fileNames) {
			try (FileInputStream fis = prepareInputStream(randomUUID, zos, fileName);) 
			{
				int bytesRead = 0;
				int bytesBuffered = 0;
				while ((bytesRead = fis.read(bytes)) != -1) {
					zos.write(bytes, 0, bytesRead);
					bytesBuffered += bytesRead;
					// The flush happens once more than 4 KiB has been written since the last
					// flush. With a 1024-byte buffer that is after the fifth full read, because
					// 5120 > 4096.
					if (bytesBuffered > 1024 * 4) {
						bytesBuffered = 0;
						zos.flush();
					}
				}
				zos.closeEntry();
			} catch (FileNotFoundException e1) {
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

	/**
	 * Opens profilePrintLocation/randomUUID/fileName plus ".txt" or ".pdf" and starts a zip entry
	 * with the same file name. FileNotFoundException is rethrown so the caller can turn it into a
	 * validation error. Other I/O errors, such as a ZipException for a repeated entry name, are
	 * logged rather than thrown.
	 */
	private FileInputStream prepareInputStream(String randomUUID, ZipOutputStream zos, String fileName)
			throws FileNotFoundException, IOException {
		FileInputStream fis = null;
		try {
			// the error log is a text file, every other entry is a printed PDF profile
			if (fileName.equals("ErrorLog")) {
				fis = new FileInputStream(profilePrintLocation + "/" + randomUUID
						+ "/" + fileName + ".txt");
				zos.putNextEntry(new ZipEntry(fileName + ".txt"));

			} else {
				fis = new FileInputStream(profilePrintLocation + "/" + randomUUID
						+ "/" + fileName + ".pdf");
				zos.putNextEntry(new ZipEntry(fileName + ".pdf"));

			}
		} catch (FileNotFoundException exception) {
			throw exception;
		} catch (IOException exception) {
			logger.error("This is an ERROR log from ApplicationServiceImpl - prepareInputStream()", exception);
		}
		return fis;
	}

	private List<ApplicantAddressModel> permanentAddressModel(ApplicantPerson person) {
		ApplicantAddressModel applicantAddressModel = new ApplicantAddressModel();
		List<ApplicantAddressModel> contactDetailsListNew = new ArrayList<ApplicantAddressModel>();
		Set<ApplicantAddress> set = person.getApplicantAddresses();
		int count = 1;
		for (ApplicantAddress address : set) {
			// Only addresses whose type has both id 7 and code "PRMNT" are included.
			if (address.getAddressType().getId() == 7 && address.getAddressType().getCode().equals("PRMNT")) {
				applicantAddressModel
						.setPhoneCountryCode(address.getCellCountryCode() != null ? address.getCellCountryCode() : "");
				applicantAddressModel.setEmailId(address.getPrimaryEmailId());
				applicantAddressModel.setCommunicationAddress(address.getAddressText());
				if (address.getCellNo() != null) {
					applicantAddressModel.setPhoneNo(
							address.getCellNo().toString() != null ? address.getCellNo().toString() : "");
				}
				if (address.getCountry() != null) {
					applicantAddressModel.setCountry(
							address.getCountry().getCountryName() != null ? address.getCountry().getCountryName() : "");
				}
				if (address.getCountryRegionByParentRegionId() != null) {

					applicantAddressModel.setState(address.getCountryRegionByParentRegionId()
							.getCountryRegionName() != null ? address.getCountryRegionByParentRegionId()
									.getCountryRegionName() : "");
				}
				if (address.getCity() != null) {

					applicantAddressModel.setCity(address.getCity().getCityName() != null
							? address.getCity().getCityName()
							: "");
				}
				if (address.getPincode() != null) {

					applicantAddressModel.setPinCode(
							address.getPincode() != null ? address.getPincode() : null);
				}
				if (address.getPhoneNo() != null) {

					applicantAddressModel.setPhoneNumber(
							address.getPhoneNo() != null ? address.getPhoneNo() : null);
				}
				applicantAddressModel.setCount(count++);
				contactDetailsListNew.add(applicantAddressModel);
			}
		}
		if (!contactDetailsListNew.isEmpty()) {
			// Rows are numbered from 1 and the last row's count is then reset to 0. For three rows
			// this gives 1, 2, 0, the same marker the other list builders use.
			contactDetailsListNew.get((contactDetailsListNew.size() - 1)).setCount(0);
		}
		return contactDetailsListNew;
	}

	private Set<ApplicationProfileProgramModel> programList(List<ApplicationProgram> programs) {
		Set<ApplicationProfileProgramModel> set = new HashSet<ApplicationProfileProgramModel>();

		int count = 0;
		for (ApplicationProgram program : programs) {
			ApplicationProfileProgramModel model = new ApplicationProfileProgramModel();
			model.setId(program.getProgram().getId());
			model.setProgramCodeName(
					program.getProgram().getProgramCode() + " " + program.getProgram().getProgramNameToBePrint());
			
			String departmentName = null;
			// The department name stays null when the program has no department.
			if(program.getProgram() != null && program.getProgram().getDepartmentByProgramDepartmentId() != null) {
				departmentName = program.getProgram().getDepartmentByProgramDepartmentId().getDeptName();
			}
			model.setDepartmentName(departmentName);
			
			model.setSupervisorName(program.getProgram().getUser().getPrintName());
			model.setAcademy(program.getAcademyLocation().getAcademy().getShortCode());
			model.setLocation(program.getAcademyLocation().getLocationName());
			model.setProgram(program.getProgram().getProgramNameToBePrint());
			model.setBatch(program.getProgramBatchSeatConfiguration().getBatch().getPrintName());
			model.setSeatType(program.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
			model.setCount(count++);
			model.setPriority(program.getPriority());
			set.add(model);

		}
		List<ApplicationProfileProgramModel> list = set.stream().collect(Collectors.toList());
		// The TreeSet orders by count alone. Counts are renumbered 1..n below, so no two models
		// collide, and the output follows the HashSet's iteration order rather than the input
		// order or priority.
		Set<ApplicationProfileProgramModel> setnew = new TreeSet<ApplicationProfileProgramModel>(
				Comparator.comparing(ApplicationProfileProgramModel::getCount));
		// For three programs this gives counts 1, 2, 3 and tempCount 1, 2, 0. A tempCount of 0
		// marks the last row.
		int test = 1;
		int listSize = list.size();
		for (ApplicationProfileProgramModel sortedModel : list) {
			sortedModel.setCount(test);
			if (listSize == test) {
				sortedModel.setTempCount(0);
			} else {
				sortedModel.setTempCount(test);
			}
			setnew.add(sortedModel);

			test++;
		}
		return setnew;
	}

	private List<WorkExperienceModel> workExperienceList(ApplicationPrintProfileModel profileModel, Set<ApplicantWorkExperience> workExperiences) {
		List<WorkExperienceModel> list = new ArrayList<WorkExperienceModel>();
		int count = 1;
		WorkExperienceModel model = null;

		for (ApplicantWorkExperience experience : workExperiences) {
			// Deleted experiences are skipped and do not consume a count number.
			if (!experience.getIsDeleted()) {
				model = new WorkExperienceModel();
				model.setDepartment(experience.getDepartment());
				model.setExitDate(experience.getExitDate());
				model.setJoiningDate(experience.getJoiningDate());
				model.setDesignation(experience.getDesignation());
				if (experience.getIndustry() != null) {
					model.setIndustry(experience.getIndustry().getValue());
				}
				if (experience.getWorkType() != null) {
					experience.getWorkType().toString();
					model.setWorkTypeString(experience.getWorkType().getCodeValue());
				}
				if (experience.getDuration() == null) {

					// A missing duration is written back onto the entity as 0, so the entity
					// itself changes, not just the model.
					experience.setDuration((float) 0);
				}
				// Duration is held in months and truncated to whole months before normalizing. For
				// example, 26.9 becomes 26, which shows as "2 years 2 months". 12 shows as "1
				// years ", and 0 shows as an empty string.
				Period period = Period.ofMonths(experience.getDuration().intValue()).normalized();
				int years = period.getYears();
				int months = period.getMonths();
				StringBuilder year = new StringBuilder();
				if (years != 0) {
					year.append(String.valueOf(years) + " years ");
				}
				if (months != 0) {
					year.append(String.valueOf(months) + " months");
				}
					if (experience.getJoiningDate() != null) {
						model.setDateFromDate(experience.getJoiningDate());
						// The from and to dates render as year then month, separated by a space,
						// for example "2019 03". A missing exit date shows as "-".
						String joinDate1 = new SimpleDateFormat("yyyy").format(experience.getJoiningDate())
								+ " " + new SimpleDateFormat("MM").format(experience.getJoiningDate());
						model.setFromDate(joinDate1);
					}
				
					if (experience.getExitDate() != null) {
						model.setDateToDate(experience.getExitDate());
											String exitDate1 = new SimpleDateFormat("yyyy").format(experience.getExitDate())
								+ " " + new SimpleDateFormat("MM").format(experience.getExitDate());
						model.setToDate(exitDate1);
					}else {
						model.setToDate("-");
					}
				model.setDurationInYears(year.toString());
				model.setEmployer(experience.getEmployer());
				// Only the first current-organisation row reached fills occupation and employer.
				// Later ones are ignored once occupation is set.
				if(experience.getWhetherCurrentOrg() && profileModel.getOccupation() == null) {
					profileModel.setOccupation(experience.getDesignation()); 
					profileModel.setEmployer(experience.getEmployer()); 
				}
				model.setCount(count++);
				list.add(model);
			}
		}
		if (!list.isEmpty()) {
			list.get((list.size() - 1)).setCount(0);
		}

		// Rows are sorted by joining date, oldest first, and rows with no joining date go last.
		Collections.sort(list, new Comparator<WorkExperienceModel>() {
			@Override
			public int compare(WorkExperienceModel o1, WorkExperienceModel o2) {
				return Comparator.nullsLast(Date::compareTo).compare(o1.getJoiningDate(), o2.getJoiningDate());
			}
		});
		return list;
	}

	private List<EducationHistoryModel> educationHistoryList(Set<ApplicantEducationHistory> educationHistory) {
		List<EducationHistoryModel> list = new ArrayList<EducationHistoryModel>();
		int count = 1;
		EducationHistoryModel model = null;
		for (ApplicantEducationHistory history : educationHistory) {
			// Deleted history rows are skipped and do not consume a count number.
			if (!history.getIsDeleted()) {
				if (!history.getIsDeleted()) {
					model = new EducationHistoryModel();
					if (history.getExamPassed() != null) {
						model.setExamPassed(
								history.getExamPassed().getValue() != null ? history.getExamPassed().getValue() : "");
					}
					if (history.getExamBoard() != null) {
						model.setBoardOrUniversity(
								history.getExamBoard().getValue() != null ? history.getExamBoard().getValue() : "");
					}
					// A campaign school's item value takes precedence over a free-text institute
					// name. If neither is present, the school name is left unset.
					if (history.getCampaignSchool() != null) {
						model.setSchoolName(history.getCampaignSchool().getItemValue() != null
								? history.getCampaignSchool().getItemValue()
								: "");
					} else if (history.getInstituteName() != null) {
						model.setSchoolName(
								history.getInstituteName() != null ? history.getInstituteName() : "");
					}
					if (history.getGradeMark() != null) {
						model.setMarksOrGrade(
								history.getGradeMark().getCodeValue() != null ? history.getGradeMark().getCodeValue()
										: "");
					}

					if (history.getMarksOrGradeObtained() != null) {
						model.setMarksOrGradeObtained(
								history.getMarksOrGradeObtained() != null ? history.getMarksOrGradeObtained() : "");
					}

					model.setCount(count++);
					list.add(model);
				}
			}
		}
		if (!list.isEmpty()) {
			list.get((list.size() - 1)).setCount(0);
		}
		return list;
	}

	private List<ParentDetailModel> parentDetailsList(ApplicantPerson person) {
		List<ParentDetailModel> list = new ArrayList<ParentDetailModel>(0);
		ParentDetailModel model = null;
		Set<ApplicantPersonRelationship> personRelationshipset = person.getPersonRelationships();
		int count = 1;
		for (ApplicantPersonRelationship relationship : personRelationshipset) {
			// A row is kept only if both the relationship and the related person are not deleted.
			if (!relationship.getIsDeleted()) {
				model = new ParentDetailModel();

				if (!relationship.getRelatedPerson().getIsDeleted()) {

					// The relationship is copied only when it has a display value, so the model's
					// display value is never derived from a null.
					if (relationship.getRelationship() != null && relationship.getRelationship().getDisplayValue() != null) {
						model.setRelationShip(relationship.getRelationship());
						model.setRelationShipDisplayValue();
					}

					model.setFirstName(relationship.getRelatedPerson().getFirstName() != null
							? relationship.getRelatedPerson().getFirstName()
							: "");
					model.setMiddleName(relationship.getRelatedPerson().getMiddleName() != null
							? relationship.getRelatedPerson().getMiddleName()
							: "");
					model.setLastName(relationship.getRelatedPerson().getLastName() != null
							? relationship.getRelatedPerson().getLastName()
							: "");
					if (relationship.getRelatedPerson().getGenderCSM() != null) {
						model.setGenderCSMString(relationship.getRelatedPerson().getGenderCSM().getValue());
					}
					model.setBirthDate(relationship.getRelatedPerson().getBirthDate());

					model.setEmailId(relationship.getRelatedPerson().getEmailId());
					model.setMobileCountryCode(relationship.getRelatedPerson().getMobileCountryCode());
					model.setMobileNo(relationship.getRelatedPerson().getMobileNumber());
					model.setCount(count++);
					list.add(model);
				}
			}
		}
		if (!list.isEmpty()) {
			list.get((list.size() - 1)).setCount(0);
		}

		return list;
	}

	private List<DocumentDetailModel> documnetDetailsList(Long applicationId) {
		List<DocumentDetailModel> documentDetailModelList = new ArrayList<DocumentDetailModel>();
		DocumentDetailModel documentDetailModel = null;
		int count = 1;

		SearchDocumentRequest searchDocumentRequest = new SearchDocumentRequest();
		searchDocumentRequest.setApplicationId(applicationId);
		List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationRequiredDocumentsService
				.findAll(searchDocumentRequest);
		// A null or empty lookup result gives an empty list.
		if (applicationRequiredDocuments != null && !applicationRequiredDocuments.isEmpty()) {
			for (ApplicationRequiredDocuments ard : applicationRequiredDocuments) {
				documentDetailModel = new DocumentDetailModel();

				// The extended document's type name takes precedence, and the required document's
				// own type is the fallback.
				if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getDocumentType() != null) {
					documentDetailModel.setDocumentName(ard.getExtendedDocument().getDocumentType().getValue());
				} else {
					documentDetailModel.setDocumentName(ard.getDocumentType().getValue());
				}

				Long docTypeId = ard.getDocumentType().getId();
				Long programSelectionProcessId = ard.getProgramSelectionProcessId().getId();

				String docType = applicationRequiredDocumentsDAO
						.findDocmentApplicableType(docTypeId, programSelectionProcessId);

				if (docType != null) {

					// The two known applicability codes are mapped to display labels. Any other
					// code is shown as returned by the DAO. A null code leaves the document type
					// unset.
					if (docType.equalsIgnoreCase("COMPULSORYFORALL")) {
						documentDetailModel.setDocumentType("Compulsory For All");
					} else if (docType.equalsIgnoreCase("OPTIONAL")) {
						documentDetailModel.setDocumentType("Optional");
					} else {
						documentDetailModel
								.setDocumentType(applicationRequiredDocumentsDAO
										.findDocmentApplicableType(ard.getDocumentType().getId(),
												ard.getProgramSelectionProcessId().getId()));
					}
				}

				if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getModeOfSubmission() != null
						&& ard.getExtendedDocument().getModeOfSubmission().getCodeValue() != null) {
					documentDetailModel
							.setModeOfSubmission(ard.getExtendedDocument().getModeOfSubmission().getCodeValue());
				} else {
					documentDetailModel.setModeOfSubmission("");
				}
				if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getStatus() != null
						&& ard.getExtendedDocument().getStatus().getCodeValue() != null) {
					documentDetailModel.setStatus(ard.getExtendedDocument().getStatus().getCodeValue());
				} else {
					// Without an extended status, the required document's own status is shown.
					documentDetailModel.setStatus(ard.getStatus().getCodeValue());
				}

				if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getSubmissionDate() != null) {
					documentDetailModel.setSubmissionDate(ard.getExtendedDocument().getSubmissionDate());
				}
				documentDetailModel.setCount(count++);
				documentDetailModelList.add(documentDetailModel);
			}

			if (!documentDetailModelList.isEmpty()) {
				documentDetailModelList.get((documentDetailModelList.size() - 1)).setCount(0);
			}
		}

		return documentDetailModelList;
	}

	// Applicant person

	private void applicantPersonModel(ApplicationPrintProfileModel model,
			ApplicantPerson person, String reportTemplateCode) {

		model.setFirstName(person.getFirstName());
		model.setMiddleName(person.getMiddleName());
		model.setLastName(person.getLastName());
		model.setCasteCategory(person.getCasteCategory() != null ? person.getCasteCategory().getValue() : null);
		model.setNationality(person.getNationality() != null ? person.getNationality().getValue() : null);
	
		StringBuilder builder = new StringBuilder();
		int i = 0;
		// The disability values are joined with commas and no trailing comma, for example "A,B,C".
		// The break on the last index is what drops the final separator.
		for(ApplicantPersonDisability applicantPerson :person.getApplicantPersonDisability()) {
			builder.append(applicantPerson.getHaveDisabilities().getValue());
			if(i == person.getApplicantPersonDisability().size()-1) {
				break;
			}
			builder.append(",");
			i++;
		}
		model.setDisability(builder.toString());
		model.setDob(person.getBirthDate());
		
		model.setWheelchair(person.getIsWheelChairRequired() != null ? person.getIsWheelChairRequired().toString()
				: null);
		model.setLanguage(person.getHomeLanguage() != null ? person.getHomeLanguage().getValue() : null);
		String mob = person.getMobileCountryCode() != null ? person.getMobileCountryCode()
				: "";
		// The country code and number are joined with no separator. For example, "+44" and "7000"
		// give "+447000". With no number the result is an empty string, even if a code exists.
		model.setCellNumber(person.getMobileNumber() != null ? (mob + person.getMobileNumber())
				: "");
		
		String phone = person.getPhoneCountryCode() != null ? person.getPhoneCountryCode() : "";
		model.setTelePhoneNumber(person.getPhoneNo() != null ? (phone + person.getPhoneNo()) : "");
		
		
		model.setGender(person.getGenderCSM() != null ? person.getGenderCSM().getValue() : null);
		model.setIdNo(person.getIDType() != null ? person.getIDType().getIdTypeName() : null);
		model.setMaritalStatus(person.getMaritalStatusId() != null ? person.getMaritalStatusId().getValue() : null);
		model.setSalutation(person.getSalutation() != null ? person.getSalutation().getSalutationName() : null);
		model.setEmail(person.getEmailId()!= null ? person.getEmailId() : "");
		model.setShortName(person.getShortName()!= null ? person.getShortName() : "");
		// This overwrites the ID type name set above, so the model keeps the national ID, or an
		// empty string if there is none.
		model.setIdNo(person.getNationalID()!= null ? person.getNationalID() : "");
		model.setSecondLanguage(person.getCorrespondenceLanguage()!= null ? person.getCorrespondenceLanguage().getItemValue() : "");
		model.setPlaceOfBirth(person.getBirthPlace() != null ? person.getBirthPlace() : "");
		model.setMobileCountryCode(
				person.getMobileCountryCode() != null ? person.getMobileCountryCode() : "");
		model.setMobileNumber(person.getMobileNumber() != null ? person.getMobileNumber() : "");
		
		if (person.getCountry() != null) {
			model.setCurrentCountry(person.getCountry().getCountryName());
		}
		
		if(person.getMaritalStatusId()!=null) {
			model.setMaritalStatus(person.getMaritalStatusId().getValue());
		}

		

		// Address fields are filled last, using the same report template code.
		applicantAddress(model, person, reportTemplateCode);

	}

/**
 * Applicant printing, owner assignment and batch eligibility calculation. Eligibility runs on a
 * thread pool and writes the pre-eligibility results in one bulk update at the end.
 */

	/**
	 * Only the first application returned is printed. An empty result throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] printApplicantProfileSingle(List<Long> ids, Long academyLocationId,
			String reportTemplateCode)
			throws IOException {
		List<Application> list = this.applicationDAO.applicationProfileDetailModel(ids);
		Application app = list.get(0);
		final ApplicationPrintProfileModel model = new ApplicationPrintProfileModel();
		model.setCode(app.getCode());

		model.setApplicationDate(app.getApplicationCreatedOn());
		// applicant Person detail
		applicantPersonModel(model, app.getPerson(), reportTemplateCode);

		model.setProgramList(programList(app.getApplicationPrograms()));

		model.setContactDetailsList(permanentAddressModel(app.getPerson()));
		model.setWorkExperienceList(workExperienceList(model, app.getPerson().getWorkExperiences()));
		model.setEducationHistories(educationHistoryList(app.getPerson().getEducationHistories()));
		model.setDocumentDetails(documnetDetailsList(app.getId()));
		model.setParentDetailModel(parentDetailsList(app.getPerson()));
		ExportDocumentData data = new ExportDocumentData();
		data.setCode(reportTemplateCode);
		data.setUserId("Sysadmin");
		data.setAcademyLocationId(academyLocationId);
		// The report title is the applicant's first name.
		data.setReportTitle(model.getFirstName());
		Map<String, Object> reportParams = new HashMap<>(0);
		reportParams.put("reportTitle", model.getFirstName());
		reportParams.put("Sysadmin", "Sysadmin");
		reportParams.put("applicationId", model.getId());
		reportParams.put("academyLocationId", academyLocationId);
		reportParams.put("code", reportTemplateCode);
		reportParams.put("applicationCode", model.getCode());

		data.setReportParams(reportParams);
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(model);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);

		return printProfilePdf(data, listForCommonReport);
	}

	/**
	 * The VGU template takes its contact block from the permanent address (type 7 "PRMNT") and
	 * shows it as the current address. Other templates fill permanent (type 7) and current (type 5
	 * "CRNT") separately. Both the id and the code have to match.
	 */
	private void applicantAddress(ApplicationPrintProfileModel model, ApplicantPerson person,
			String reportTemplateCode) {

		Set<ApplicantAddress> set = person.getApplicantAddresses();

		set.forEach(a -> {
			if (reportTemplateCode.equals("VGU_APPLICANT_PRINT_PROFILE")) {
				if (a.getAddressType().getId() == 7 && a.getAddressType().getCode().equals("PRMNT")) {
					model.setCurrentAddress(a.getAddressText());
					if (a.getCountry() != null) {
						model.setAddressCountry(a.getCountry().getCountryName());
					}
					if (a.getCountryRegionByParentRegionId() != null) {
						model.setAddressRegion(a.getCountryRegionByParentRegionId().getCountryRegionName());
					}
					if (a.getCity() != null) {
						model.setAddressCity(a.getCity().getCityName());
					}
					if (a.getCellNo() != null) {
						model.setAddressMobileNumber(a.getCellNo().toString());
					}
					model.setAddressEmail(a.getPrimaryEmailId());
				}

			} else {
				if (a.getAddressType().getId() == 7 && a.getAddressType().getCode().equals("PRMNT")) {
					String text = a.getAddressText();
					// A missing city or country becomes an empty string, leaving extra spaces in
					// the joined text.
					String city = a.getCity() != null ? a.getCity().getCityName() : "";
					String country = a.getCountry() != null ? a.getCountry().getCountryName() : "";
					model.setPermanentAddress(text + " " + city + " " + country);
					model.setPermPostalCode(a.getPincode());
				}
				if (a.getAddressType().getId() == 5 && a.getAddressType().getCode().equals("CRNT")) {
					String text = a.getAddressText();
					String city = a.getCity() != null ? a.getCity().getCityName() : "";
					String country = a.getCountry() != null ? a.getCountry().getCountryName() : "";

					model.setCurrentAddress(text + " " + city + " " + country);
					model.setCurrentPostalCode(a.getPincode());
				}
			}
		});
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSNameValue findOwnerByApplicationId(Long applicationId) {
		return this.applicationDAO.findOwnerByApplicationId(applicationId);
	}

	/**
	 * Only the first program is used. The owner falls back from the seat configuration's owner to
	 * the location default user, then the existing owner, then user 1. With no programs the owner
	 * is left as it was.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public void setApplicantOwner(Application application) {
		List<ApplicationProgram> applicationPrograms = this.applicationProgramDAO
				.findByApplicationID(application.getId());
		if (CollectionUtils.isNotEmpty(applicationPrograms)) {
			Long programBatchSeatTypeId = applicationPrograms.get(0).getProgramBatchSeatConfiguration().getId();
			Long academyLocationId = applicationPrograms.get(0).getAcademyLocation().getId();
			ApplicationOwner applicationOwner = this.applicationOwnerDAO.findApplicationOwnerByPBSId(programBatchSeatTypeId);
			User user = new User();
			if (applicationOwner != null) {
				user.setId(applicationOwner.getUser().getId());
			} else {
				final List<AcademyLocationModel> applicationDefaultUserList = this.applicationDAO
						.findApplicationDefaultUser(academyLocationId);
				if (applicationDefaultUserList != null && applicationDefaultUserList.size() > 0) {
					user.setId(applicationDefaultUserList.get(0).getApplicationDefaultUser());
				} else {
					if (application.getApplicationOwner() != null && application.getApplicationOwner().getId() != null)
						user.setId(application.getApplicationOwner().getId());
					else {
						user.setId(1l);
					}
				}
			}
			application.setApplicationOwner(user);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Application findApplicationWithProgramDetails(Long id) {
		return applicationDAO.findApplicationWithProgramDetails(id);
	}

	/**
	 * Each application is evaluated on a pool thread against its batch's criteria. Failures are
	 * logged per application and never stop the others. Programs that get a result are saved
	 * together after every job has finished.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void calculateEligibilty(List<ApplicationOwnerModel> applications,
			CalculateExamAggregateModel examAggregate) {

		// ===============================
		// INITIAL DATA PREPARATION
		// ===============================
		Set<Long> batchIds = getBatchIds(applications, examAggregate);
		Set<Long> applicationIds = getApplicationIds(applications, examAggregate);

		Map<Long, Batch> batchMap = batchService.findByBatchIds(batchIds);

		MultiMap educationMap = applicationDAO.applicantEducationHistoryDetails(applicationIds, true);

		MultiMap applicationProgramMap = applicationProgramDAO.findApplicationProgramByBatchIdsAndApplicationIds(applicationIds,
				batchIds);

		NSC_JOB_LOGGER.info("*********** ApplicationServiceIMPL calculateEligibilty started ***********");
		
		Map<String, DropDown> dropDownMap = loadEligibilityDropdowns();
		
		DropDown defaultDropdown = findDefaultRecommendation(dropDownMap);

		// ===============================
		// PARALLEL PROCESSING
		// ===============================
		// filled from several worker threads
		List<ApplicationProgram> programsToUpdate = Collections.synchronizedList(new ArrayList<>());
		List<Future<?>> futureObject = new ArrayList<>();
		ExecutorService executor = ThreadPool.getExecutor();

		// Job numbers count down from the list size to 1.
		int counter = applications.size();
		for (ApplicationOwnerModel model : applications) {
			Runnable newJob = new ThreadJob(counter--) {
				@Override
				public void run() {
					// Swallowing here keeps one bad application from failing its future and the
					// remaining waits.
					try {
						processApplication(model, batchMap, educationMap, applicationProgramMap, dropDownMap,
								defaultDropdown, programsToUpdate);
					} catch (Exception ex) {
						NSC_JOB_LOGGER.error("Error while processing applicationId {}", model.getId(), ex);
					}
				}
			};
			futureObject.add(executor.submit(newJob));
		}

		// ===============================
		// WAIT FOR THREAD COMPLETION
		// ===============================
		for (Future<?> future : futureObject) {
			try {
				future.get();
			} catch (InterruptedException | ExecutionException e) {
				Thread.currentThread().interrupt();
			}
		}

		try {
			executor.shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// ===============================
		// BULK UPDATE
		// ===============================
		if (CollectionUtils.isNotEmpty(programsToUpdate)) {
			applicationProgramService.updateAll(programsToUpdate);
		}
	}

	// =====================================================
	// HELPER METHODS
	// =====================================================

	private Set<Long> getBatchIds(List<ApplicationOwnerModel> list, CalculateExamAggregateModel model) {
		// Explicit ids on the aggregate model take precedence; otherwise they are collected from
		// the applications themselves.
		return (model != null && model.getBatchIds() != null)
				? model.getBatchIds()
				: list.stream().map(ApplicationOwnerModel::getBatchId).collect(Collectors.toSet());
	}

	private Set<Long> getApplicationIds(List<ApplicationOwnerModel> list, CalculateExamAggregateModel model) {
		return (model != null && model.getApplicationIds() != null)
				? model.getApplicationIds()
				: list.stream().map(ApplicationOwnerModel::getId).collect(Collectors.toSet());
	}

	/**
	 * Without any "Eligibility Recommendation" entries the map is empty, and the default
	 * recommendation then becomes null.
	 */
	private Map<String, DropDown> loadEligibilityDropdowns() {
		List<DropDown> list = dropDownService.getDropDownListByType("Eligibility Recommendation");
		return list == null ? Collections.emptyMap() : dropDownMap(list);
	}

	/**
	 * A null isDefault counts as not default. With several defaults, the first in the map's
	 * iteration order wins.
	 */
	private DropDown findDefaultRecommendation(Map<String, DropDown> map) {
		return  map.values().stream()
				.filter(d -> Boolean.TRUE.equals(d.getIsDefault()))
				.findFirst()
				.orElse(null);
	}

	/**
	 * Applications whose batch is unknown or has no criteria are skipped with no update. Otherwise
	 * the UWC rules run first, then the array-based rules on the same criteria.
	 */
	private void processApplication(
			ApplicationOwnerModel model,
			Map<Long, Batch> batchMap,
			MultiMap educationMap,
			MultiMap applicationProgramMap,
			Map<String, DropDown> dropDownMap,
			DropDown defaultDropdown,
			List<ApplicationProgram> programsToUpdate) throws Exception {

		Batch batch = batchMap.get(model.getBatchId());
		if (batch == null || StringUtils.isEmpty(batch.getEligibilityCriteria()))
			return;
		NSC_JOB_LOGGER.info("*********** processApplication started ***********");
		List<ApplicantEducationHistory> educationList =
				(List<ApplicantEducationHistory>) educationMap.get(model.getId());

		String criteriaJson = batch.getEligibilityCriteria();

		// ---------------- UWC DYNAMIC LOGIC ----------------
		uwcDynamicEligibilityCriteria.applyEligibility(
				educationList,
				criteriaJson,
				model.getId(),
				model.getBatchId()
		);

		// ---------------- CUSTOM ARRAY LOGIC ----------------
		handleCustomEligibility(
				model,
				batch,
				educationList,
				criteriaJson,
				applicationProgramMap,
				dropDownMap,
				defaultDropdown,
				programsToUpdate
		);
	}

	/**
	 * Any parse or evaluation error is logged and leaves this application's program untouched.
	 */
	private void handleCustomEligibility(
			ApplicationOwnerModel model,
			Batch batch,
			List<ApplicantEducationHistory> educationList,
			String criteriaJson,
			MultiMap applicationProgramMap,
			Map<String, DropDown> dropDownMap,
			DropDown defaultDropdown,
			List<ApplicationProgram> programsToUpdate) {

		try {
			// ===============================
			// PARSE ELIGIBILITY CRITERIA
			// ===============================
			JSONArray criteriaArray = parseCriteria(criteriaJson);
			Map<String, JSONObject> jsonMap = jsonObjectMap(criteriaArray);
			NSC_JOB_LOGGER.info("*********** handleCustomEligibility started ***********");
			// ===============================
			// EVALUATE ELIGIBILITY
			// ===============================
			DropDown result;
			JSONObject firstObj = getFirstJsonObject(jsonMap);
			// Criteria whose first object carries "AGG" use the local aggregate rules; everything
			// else, including an empty map, goes to the Buzz rules.
			if (firstObj != null && firstObj.get("AGG") != null) {

				result = calculateArrayBasedEligibility(
						criteriaArray,
						educationList,
						dropDownMap,
						defaultDropdown
				);

			} else {
				result = buzzEligibilityCriteria
						.calculateArrayBasedEligibilityForBuzz(
								criteriaArray,
								educationList,
								dropDownMap,
								defaultDropdown,
								model.getId(),
								model.getApplicantPersonId()
						);
			}

			// ===============================
			// PREPARE PROGRAM UPDATE
			// ===============================
			List<ApplicationProgram> appPrograms =
					(List<ApplicationProgram>) applicationProgramMap
							.get(model.getId() + "_" + batch.getId());

			// Only the first program of the group receives the result.
			if (CollectionUtils.isNotEmpty(appPrograms)) {
				ApplicationProgram program = appPrograms.get(0);
				program.setPreEligibility(result);
				programsToUpdate.add(program);
			}

		} catch (Exception ex) {
			logger.error("Error in handleCustomEligibility for applicationId {}",
					model.getId(), ex);
		}
	}

	/**
	 * The top level has to be a JSON array; anything else fails the cast and is caught by the
	 * caller.
	 */
	private JSONArray parseCriteria(String json) throws Exception {
		return (JSONArray) new JSONParser(448)
				.parse(json);
	}

	/**
	 * Keys sort as strings, so "10" comes before "2". Returns null for an empty map.
	 */
	private JSONObject getFirstJsonObject(Map<String, JSONObject> map) {
		return map.keySet().stream()
				.sorted()
				.map(map::get)
				.findFirst()
				.orElse(null);
	}

	/**
	 * Subjects are keyed by their equivalent subject's code when one exists, so equivalent
	 * subjects match the same criterion. On duplicate keys the last subject wins.
	 */
	private Map<String, ApplicantSubjectMarkInfo> subjectMap(Set<ApplicantSubjectMarkInfo> subjects) {
		Map<String, ApplicantSubjectMarkInfo> map = new HashMap<>();
		for (ApplicantSubjectMarkInfo subject : subjects) {

			map.put(subject.getSubject().getEquivalentSubjectId() != null
					? subject.getSubject().getEquivalentSubjectId().getCode()
					: subject.getSubject().getCode(), subject);

		}
		return map;

	}

	/**
	 * Picks the "yes" or "no" entry, ignoring case, that matches the outcome. When several match,
	 * the last one wins; with none, the program keeps its value.
	 */
	private void updateApplicationProgram(ApplicationProgram applicationProgram, boolean eligibility,
			List<DropDown> list) {

		for (DropDown drop : list) {
			if (drop.getValue().equalsIgnoreCase("yes") && eligibility) {
				applicationProgram.setPreEligibility(drop);
			}

			if (drop.getValue().equalsIgnoreCase("no") && eligibility == false) {
				applicationProgram.setPreEligibility(drop);

			}
		}

	}

	/**
	 * Looks for an education record matching the criterion's EXAM and BOARD whose percentage
	 * reaches AGG, then checks every entry in SUBS. The result reflects the last record and
	 * subject checked.
	 */
	private boolean isEligible(List<ApplicantEducationHistory> applicationEducations, JSONObject object) {
		boolean eligibility = false;

		for (ApplicantEducationHistory applicationEducation : applicationEducations) {

			// A missing BOARD is written into the criterion from the first record, so every later
			// record must then have that same board.
			if (object.get("BOARD") == null) {
				object.put("BOARD", applicationEducation.getExamBoard().getCode());
			}

			if (object.get("EXAM").equals(applicationEducation.getExamPassed().getCode())
					&& object.get("BOARD").equals(applicationEducation.getExamBoard().getCode())) {
				// A blank percentage is stored on the record as "0" before parsing.
				if (applicationEducation.getPercentage() == null || applicationEducation.getPercentage().isEmpty()) {
					applicationEducation.setPercentage("0");
				}
				double agg = convertToDouble(applicationEducation.getPercentage());
				// A missing AGG is set to this record's percentage, so the aggregate check passes
				// for it.
				if (object.get("AGG") == null) {
					object.put("AGG", applicationEducation.getPercentage());
				}
				double aggJson = convertToDouble(object.get("AGG").toString());

				if (agg >= aggJson) {
					JSONArray subjectArray = (JSONArray) object.get("SUBS");

					// Requiring more subjects than the record has ends the whole scan, returning
					// whatever was found before.
					if (subjectArray.size() > applicationEducation.getSubjectMarkInfo().size()) {
						break;
					}
					for (int j = 0; j < subjectArray.size(); j++) {

						JSONObject subjectObject = (JSONObject) subjectArray.get(j);

						eligibility = subjectEligibility(subjectObject, applicationEducation.getSubjectMarkInfo());
						if (!eligibility) {
							break;
						}

					}

				}
			}

		}
		return eligibility;
	}

	/**
	 * True when any subject with the criterion's SUB code has marks within MIN..MAX. A missing
	 * bound falls back to the marks themselves and so never excludes.
	 */
	private boolean subjectEligibility(JSONObject subjectObject, Set<ApplicantSubjectMarkInfo> subjects) {

		boolean eligibility = false;

		for (ApplicantSubjectMarkInfo subject : subjects) {
			// Blank marks are saved on the subject as "0".
			if (subject.getMarks() == null || subject.getMarks().isEmpty()) {
				subject.setMarks("0");
			}

			double marks = convertToDouble(StringUtility.isAlphaNumericReturnZero(subject.getMarks()));

			double maxMarks;
			if (subjectObject.get("MAX") == null) {
				maxMarks = marks;
			} else {
				maxMarks = convertToDouble(subjectObject.get("MAX").toString());
			}

			double minMarks;
			if (subjectObject.get("MIN") == null) {
				minMarks = marks;
			} else {
				minMarks = convertToDouble(subjectObject.get("MIN").toString());
			}

			if (subject.getSubject().getCode().equals(subjectObject.get("SUB"))
					&& marks >= minMarks && marks <= maxMarks) {
				eligibility = true;
			}

		}

		return eligibility;
	}

	/**
	 * Throws NumberFormatException on non-numeric text and NullPointerException on null.
	 */
	private double convertToDouble(String d) {
		return Double.valueOf(d);
	}

	/**
	 * Nested arrays act as a gate: the first one that fails ends the scan with false. Leaf entries
	 * in range set the result to true, while an INNER_AND object replaces the running value with
	 * its own recursive result.
	 */
	private boolean subjectEligibilityWithJSONArray(JSONArray subjectArray, Map<String, ApplicantSubjectMarkInfo> subjects,
			boolean eligibility) {
		boolean eligibility1 = false;
		for (int j = 0; j < subjectArray.size(); j++) {

			if (subjectArray.get(j) instanceof JSONArray) {
				eligibility = false;
				eligibility = subjectEligibilityWithJSONArray((JSONArray)subjectArray.get(j), subjects, eligibility);

				if (!eligibility) {
					eligibility1 = false;
					break;
				}

			} else {

				JSONObject subjectObject = (JSONObject) subjectArray.get(j);

				if (subjectObject.get("INNER_AND") != null) {
					eligibility = false;

					eligibility = subjectEligibilityWithJSONArray((JSONArray) subjectObject.get("INNER_AND"), subjects,
							eligibility);

				} else {

					ApplicantSubjectMarkInfo subject = subjects.get(subjectObject.get("SUB").toString());
					// A subject the applicant lacks is skipped and leaves the running result
					// unchanged.
					if (subject != null) {
						if (subject.getMarks() == null || subject.getMarks().isEmpty()) {
							subject.setMarks("0");
						}

						double marks = convertToDouble(StringUtility.isAlphaNumericReturnZero(subject.getMarks()));

						double maxMarks;
						if (subjectObject.get("MAX") == null) {
							maxMarks = marks;
						} else {
							maxMarks = convertToDouble(subjectObject.get("MAX").toString());
						}

						double minMarks;
						if (subjectObject.get("MIN") == null) {
							minMarks = marks;
						} else {
							minMarks = convertToDouble(subjectObject.get("MIN").toString());
						}

						if (marks >= minMarks && marks <= maxMarks) {
							eligibility = true;

							eligibility1 = eligibility;
							continue;
						}

					}

				}
			}

		}
		if (eligibility || eligibility1) {
			eligibility = true;
		}
		return eligibility;
	}

	/**
	 * Any read or write failure is rethrown as IOException. The stream is always closed, including
	 * on failure.
	 */
	private void writeFileContent(String pathName, InputStream inputStream) throws IOException {

		try {
			byte[] content = IOUtils.toByteArray(inputStream);
			fileHandler.write(pathName, content);
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Application getApplicationByCode(final String applicationCode) {
		return this.applicationDAO.getApplicationByCode(applicationCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Application> getApplicationListByApplicationDetails(List<String> applicationCodes, Date datetimestampDate) {
		return this.applicationDAO.getApplicationListByApplicationDetails(applicationCodes, datetimestampDate);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatModel> findConfigureProgramGroupBySetup(final List<Long> batchIds) {
		return this.applicationDAO.findConfigureProgramGroupBySetup(batchIds);

	}

/**
 * Application service: mostly read-only pass-throughs to the DAOs, plus NPF application creation,
 * duplicate-applicant checks and a rule-driven eligibility calculation over JSON rules and the
 * applicant's education history.
 */

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AIMAppCodeDateTimeStampModel> getApplicationCodeListByDateTimeStamp(Date datetimestampDate) {
        return applicationDAO.getApplicationCodeListByDateTimeStamp(datetimestampDate);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Application> findApplicantPersonDetailsList(List<Long> applicationIdList) {
        return applicationDAO.findApplicantPersonDetails(applicationIdList);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSNameValue findLinkStudentIdByApplicationId(Long id) {
        return applicationDAO.findLinkStudentIdByApplicationId(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Application> findApplicantionsByIds(List<Long> applicationIdList) {
        return applicationDAO.findApplicantionsByIds(applicationIdList);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Set<String> findDuplicateRecordListOptimized(FindDuplicateApplicantModel findDuplicateApplicantModel) {
        // Nulls are removed before the duplicate check, so they never count as a repeated value.
        // removeAll needs a mutable list from the DAO.
        List<String> personList = applicationDAO.findDuplicateRecordListNew(findDuplicateApplicantModel);

        personList.removeAll(Collections.singleton(null));
        return DAOUtil.findDuplicateBySetAdd(personList);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, ParentDetailModel> findApplicantParentInformation(List<Long> applicationIds, Relationship relationShip) {
        return applicationDAO.findApplicantParentInformation(applicationIds, relationShip);
    }

    /**
     * Keys are upper-cased names, so lookups must upper-case too. A later entry with the same name
     * in a different case replaces the earlier one.
     */
    private Map<String, DropDown> dropDownMap(List<DropDown> dropDownList) {
        Map<String, DropDown> map = new HashMap<>();
        for (DropDown dropDown : dropDownList) {
            map.put(dropDown.getName().toUpperCase(), dropDown);
        }
        return map;
    }

    /**
     * Keyed by upper-cased exam code, and later entries win. A null or empty list gives an empty
     * map.
     */
    private Map<String, ApplicantEducationHistory> applicationEducationMap(List<ApplicantEducationHistory> list) {
        Map<String, ApplicantEducationHistory> map = new HashMap<>();
        if (CollectionUtils.isNotEmpty(list)) {
            for (ApplicantEducationHistory applicantEducationHistory : list) {
                map.put(applicantEducationHistory.getExamPassed().getCode().toUpperCase(), applicantEducationHistory);
            }
        }
        return map;
    }

    /**
     * Every element must be a JSONObject with a non-null "EXAM". Keys are upper-cased, so exams
     * differing only in case collapse to the last one.
     */
    private Map<String, JSONObject> jsonObjectMap(JSONArray array) {
        Map<String, JSONObject> jsonMap = new HashMap<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = (JSONObject) array.get(i);
            jsonMap.put(object.get("EXAM").toString().toUpperCase(), object);
        }
        return jsonMap;
    }

    /**
     * Builds a lookup key from the rule exams in sorted order. Each exam gets _YES (rule met), _NO
     * (specialization or subject rule failed) or _BLANK (applicant has no such exam), joined by
     * "_". For example, exams B and A with only A met give "A_YES_B_BLANK". The matching drop-down
     * is returned, or null if none matches. The passed dropdown is returned unchanged when the
     * history is empty or any entry's board is not one of the listed codes.
     */
    private DropDown calculateArrayBasedEligibility(JSONArray array,
            List<ApplicantEducationHistory> applicationEducationList,
            Map<String, DropDown> dropDownMap,
            DropDown dropdown) {

        Map<String, JSONObject> jsonMap = jsonObjectMap(array);
        Boolean eligibility = null;
        Map<String, ApplicantEducationHistory> educationMap = applicationEducationMap(applicationEducationList);
        List<String> keys = new ArrayList<>(jsonMap.keySet());
        StringBuilder dropDownKey = new StringBuilder();
        // Sorting makes the key independent of the order in the JSON array.
        Collections.sort(keys);
        if (CollectionUtils.isEmpty(applicationEducationList)) {
            return dropdown;
        }
        for (ApplicantEducationHistory applicationEducation : applicationEducationList) {
            boolean status = false;
            if (applicationEducation.getExamBoard() != null && applicationEducation.getExamBoard().getId() != null) {
                String examBoardcode = applicationEducation.getExamBoard().getCode();
                List<String> itemcode = Arrays.asList("1", "3", "4", "10");
                status = itemcode.contains(examBoardcode);
            }
            if (!status) {
                return dropdown;
            }
        }

        for (String examPassed : keys) {
            ApplicantEducationHistory applicationEducation = educationMap.get(examPassed.toUpperCase());
            JSONObject object = jsonMap.get(examPassed);
            dropDownKey.append(examPassed.toUpperCase());
            if (!ObjectUtils.isEmpty(applicationEducation)) {
                String heValues = (String) object.get("HE");
                if (checkIsHEExist(heValues, applicationEducation)) {

                    boolean status = false;
                    if (applicationEducation.getExamBoard() != null && applicationEducation.getExamBoard().getId() != null) {
                        String examBoardcode = applicationEducation.getExamBoard().getCode();
                        List<String> itemcode = Arrays.asList("1", "3", "4", "10");
                        status = itemcode.contains(examBoardcode);
                    }
                    if (!status) {
                        return dropdown;
                    }
                    eligibility = calculateSubjectBasedEligibility(applicationEducation, object);
                    if (eligibility) {
                        dropDownKey.append("_");
                        dropDownKey.append("YES");
                    } else {
                        dropDownKey.append("_");
                        dropDownKey.append("NO");
                    }
                } else {
                    dropDownKey.append("_");
                    dropDownKey.append("NO");
                }
            } else {
                dropDownKey.append("_");
                dropDownKey.append("BLANK");
            }
            dropDownKey.append("_");
        }
        // Strips the trailing "_". The array needs at least one entry: an empty one leaves the
        // builder empty, and substring(0, -1) throws.
        String key = dropDownKey.substring(0, dropDownKey.length() - "_".length());
        logger.debug("Drop Down key :" + key.toString());
        return dropDownMap.get(key.toUpperCase());
    }

    /**
     * A null HE list means no specialization restriction. Otherwise the specialization must equal
     * one comma-separated item exactly. Items are not trimmed, so "A, B" matches "A" but not "B".
     */
    private Boolean checkIsHEExist(String heValues, ApplicantEducationHistory applicationEducation) {
        if (heValues != null) {
            String heData[] = heValues.split(",");
            for (int i = 0; i < heData.length; i++) {
                if (heData[i].equals(applicationEducation.getSpecialization())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Missing BOARD and AGG are written into the rule object from the applicant's own values, so
     * they match trivially here and remain on the passed array afterwards. A blank percentage is
     * stored as "0" on the entity. For example, percentage "65" against AGG "60" goes on to the
     * subject rules, while "55" fails.
     */
    private boolean calculateSubjectBasedEligibility(ApplicantEducationHistory applicationEducation,
            JSONObject object) {
        boolean eligibility = false;
        if (object.get("BOARD") == null) {
            object.put("BOARD", applicationEducation.getExamBoard().getCode());
        }
        if (applicationEducation.getPercentage() == null || applicationEducation.getPercentage().isEmpty()) {
            applicationEducation.setPercentage("0");
        }
        if (object.get("AGG") == null) {
            object.put("AGG", applicationEducation.getPercentage());
        }
        if (object.get("BOARD").equals(applicationEducation.getExamBoard().getCode())) {
            double agg = convertToDouble(StringUtility.isAlphaNumericReturnZero(applicationEducation.getPercentage()));
            double aggJson = convertToDouble(StringUtility.isAlphaNumericReturnZero(object.get("AGG").toString()));
            Map<String, ApplicantSubjectMarkInfo> map = subjectMap(applicationEducation.getSubjectMarkInfo());
            if (agg >= aggJson) {
                // Reached only when the aggregate passes. SUBS must then be present, since its
                // groups are read without a null check.
                JSONObject subjectObject = (JSONObject) object.get("SUBS");
                boolean eligibility1 = false;
                eligibility = subjectEligibilityWithJSONObject(subjectObject, map, eligibility1);
            }
        }
        return eligibility;
    }

    /**
     * All present groups must pass: HL, AD, and each inner array of OTHER. A group passes when at
     * least one of its subjects is in range. If no group is present, the result is false.
     */
    private boolean subjectEligibilityWithJSONObject(JSONObject subjectObject,
            Map<String, ApplicantSubjectMarkInfo> map, boolean eligibility1) {
        boolean eligibility = false;
        JSONArray homeLanguageJson = (JSONArray) subjectObject.get("HL");
        JSONArray AditionalLanguageJson = (JSONArray) subjectObject.get("AD");
        JSONArray OtherLanguageJson = (JSONArray) subjectObject.get("OTHER");
        ArrayList<JSONObject> arrayHomeLang = new ArrayList<>();
        if (homeLanguageJson != null) {
            for (int i = 0; i < homeLanguageJson.size(); i++) {
                arrayHomeLang.add((JSONObject) homeLanguageJson.get(i));
            }
        }
        // home-language subject with the highest minimum is excluded from the additional-language check
        Collections.sort(arrayHomeLang, (c1, c2) -> {
            // MIN must be present on every HL entry, because toString is called on it. The
            // comparison is numeric as Long, in descending order, so HL [{SUB X, MIN 50}, {SUB Y,
            // MIN 40}] excludes X from the AD check.
            return Long.valueOf(StringUtility.isAlphaNumericReturnZero(c2.get("MIN").toString()))
                    .compareTo(Long.valueOf(StringUtility.isAlphaNumericReturnZero(c1.get("MIN").toString())));
        });

        String toRemoveSubjectCode = arrayHomeLang.isEmpty() ? null : arrayHomeLang.get(0).get("SUB").toString();
        if (homeLanguageJson != null) {
            eligibility = calculateSubjectMarksWithJsonMarks(homeLanguageJson, map, null, false);
            if (!eligibility) {
                return eligibility;
            }
        }
        if (AditionalLanguageJson != null) {
            eligibility = calculateSubjectMarksWithJsonMarks(AditionalLanguageJson, map, toRemoveSubjectCode, true);
            if (!eligibility) {
                return eligibility;
            }
        }
        if (OtherLanguageJson != null) {
            for (int i = 0; i < OtherLanguageJson.size(); i++) {
                eligibility = calculateSubjectMarksWithJsonMarks((JSONArray) OtherLanguageJson.get(i), map, null, false);
                if (!eligibility) {
                    return eligibility;
                }
            }
        }
        return eligibility;
    }

    /**
     * A subject passes when MIN <= marks <= MAX. A missing bound defaults to the marks themselves,
     * so that side is not checked. For example, MIN 40, MAX 100 and marks 55 pass. SUB is matched
     * exactly, without case folding. A subject the applicant lacks contributes nothing, and blank
     * marks are stored as "0" on the entity.
     */
    private boolean calculateSubjectMarksWithJsonMarks(JSONArray homeLanguageJson,
            Map<String, ApplicantSubjectMarkInfo> subjects, String excludeSubCode, Boolean isExclude) {
        Boolean eligibility = false;
        for (int j = 0; j < homeLanguageJson.size(); j++) {
            JSONObject subjectObject = (JSONObject) homeLanguageJson.get(j);
            // With isExclude set, the entry whose SUB equals excludeSubCode is skipped. A null
            // excludeSubCode skips nothing.
            if (isExclude && subjectObject.get("SUB").toString().equals(excludeSubCode)) {
                subjectObject = null;
            }
            if (subjectObject != null) {
                ApplicantSubjectMarkInfo subject = subjects.get(subjectObject.get("SUB").toString());
                if (subject != null) {
                    if (subject.getMarks() == null || subject.getMarks().isEmpty()) {
                        subject.setMarks("0");
                    }
                    double marks = 0;
                    marks = convertToDouble(StringUtility.isAlphaNumericReturnZero(subject.getMarks()));

                    double maxMarks;
                    if (subjectObject.get("MAX") == null) {
                        maxMarks = marks;
                    } else {
                        maxMarks =
                                convertToDouble(StringUtility.isAlphaNumericReturnZero(subjectObject.get("MAX").toString()));
                    }

                    double minMarks;
                    if (subjectObject.get("MIN") == null) {
                        minMarks = marks;
                    } else {
                        minMarks =
                                convertToDouble(StringUtility.isAlphaNumericReturnZero(subjectObject.get("MIN").toString()));
                    }

                    if (marks >= minMarks && marks <= maxMarks) {
                        eligibility = true;
                    }
                }

            }
        }
        return eligibility;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<String> findAllNationalId(String value, String query) {
        return applicationDAO.findAllNationalId(value, query);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean findApplicationHavingCurrentActivity(Long applicationProgramId, List<Long> currentActivityIds) {
        Application application = applicationDAO.findApplicationHavingCurrentActivity(applicationProgramId, currentActivityIds);
        // True only when a row is found and it carries an id.
        if (application != null && application.getId() != null) {

            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSApplicantHostelApplicationModel> findForHostelApplicationRoomAllottmentForApplicant(DataListCriteria dataListCriteria,
            HostelSetupTypeEnum applicationType, Long locationId, Long academyLocationId, String applicantId, Long hostelId,
            Long hostelApplicationSetupId, HostelApplicationStatusEnum applicationStatus, Long studentCategoryId, String billStatus,
            Long yearId) {
        return applicationDAO.findForHostelApplicationRoomAllottmentForApplicant(dataListCriteria, applicationType, locationId,
                academyLocationId, applicantId, hostelId, hostelApplicationSetupId, applicationStatus, studentCategoryId, billStatus,
                yearId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSApplicantHostelApplicationModel> findALByAppHostelReqId(Long applicantHostelRequiredId) {
        return applicationDAO.findALByAppHostelReqId(applicantHostelRequiredId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findApplicationIds(Map<String, Object> paramMap, List<Long> academyLocationIdList) {
        return applicationDAO.findByApplicationIds(paramMap, academyLocationIdList);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PersonInfoMsgModel> findApplicantListContactInfo(List<Long> selectiveRecipientIds, Object object) {
        return applicationDAO.findApplicantListContactInfo(selectiveRecipientIds, object);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long createApplicationFromNPF(Application application) {
        Long applicationId = null;
        if (application != null) {
            application.setCurrentStatus(ApplicationStatus.SUBMITTED);
            application.setSubmissionDate(new Date());
            application.setApplicationCreationSource(ApplicationSource.DIRECT_APPLICATION);
            application.setApplicationIdentifier(ApplicationUniqueIdentifier.NPF);
            populateApplicationFollowUp(application, null);
            // The entity must be created first, because the unique id is generated from the
            // database id. The following update persists that generated id.
            applicationId = create(application);
            // generate application Id
            entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
            update(application);
            Map<GeneralConstants, String> map = new HashMap<>(0);
            // create external user and update the application
            createExternalUserAndUpdate(applicationId, application, map);

        }
        return applicationId;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> getApplicationMap() {
        return applicationDAO.getApplicationMap();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Application findApplicantPersonByApplicationId(Long id) {
        return applicationDAO.findApplicantPersonByApplicationId(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String findApplicationByApplicantDetails(String nationalId, String firstName, String lastName, String dob,
            Long nationality, Boolean isSouthAfrican, String emailId,
            Boolean isEmailDuplicate) {
        List<Long> applicationIds = new ArrayList<>();
        List<Long> intakeYearIds = new ArrayList<>();
        intakeYearIds = intakeYearDAO.findIntakeYearByWhetherNpf(Boolean.TRUE);
        // The email clash is checked before the identity checks, so it is reported first when both
        // clash.
        if ((isEmailDuplicate != null) && isEmailDuplicate.equals(Boolean.TRUE)) {
            List<Long> applicationIdList = new ArrayList<>();
            applicationIdList = applicationDAO.findApplicationByApplicantDetails(null, null, null, null, null, intakeYearIds,
                    emailId);
            if (!applicationIdList.isEmpty()) {
                throw new AcademiaApplicationException("EMAIL_ID_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }
        // isSouthAfrican must not be null. South Africans are matched on national id alone, and
        // all others on name, birth date and nationality.
        if (isSouthAfrican.equals(Boolean.TRUE)) {
            applicationIds = applicationDAO.findApplicationByApplicantDetails(nationalId, null, null, null, null, intakeYearIds, null);
            if (!applicationIds.isEmpty()) {
                throw new AcademiaApplicationException("SA_ID_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        } else {
            Date birthDate = null;
            if (StringUtils.isNotBlank(dob)) {
                try {
                    // SimpleDateFormat is lenient by default, so "2001-02-30" parses as 2 March
                    // 2001 rather than failing. A blank dob searches with a null birth date.
                    birthDate = new SimpleDateFormat("yyyy-MM-dd").parse(dob);
                } catch (ParseException e) {
                    return "Failure";
                }
            }
            applicationIds = applicationDAO.findApplicationByApplicantDetails(null, firstName, lastName, birthDate, nationality,
                    intakeYearIds, null);
            if (!applicationIds.isEmpty()) {
                throw new AcademiaApplicationException("APPLICATION_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }
        return "Success";
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicationFollowUpReportModel> gridReportDataSearchByFilter(Long applicationId,
            List<Long> academyLocationIdList, Long intakeYearId, Long owner, Long program, Long batchId,
            Long followUpUser, Date fromDate, Date toDate, Date sFromDate, Date sToDate) {
        List<ApplicationFollowUpReportModel> applicationFollowUpReportModelList = applicationDAO.gridReportDataSearchByFilter(applicationId,
                academyLocationIdList, intakeYearId, owner, program, batchId, followUpUser, fromDate, toDate, sFromDate, sToDate);
        UITranslation uiTranslation = null;
        List<ApplicationFollowUpReportModel> applicationFollowUpReportList = new ArrayList<>();
        // The translation service is called once per row. The status text is replaced by the
        // customer-defined value found for the row's status code under "ADMISSION".
        for (ApplicationFollowUpReportModel applicationFollowUpReportModel : applicationFollowUpReportModelList) {
            uiTranslation = uiTranslationService.findByCriteria("ADMISSION", applicationFollowUpReportModel.getApplicationStatusEnum().getCodeName());
            applicationFollowUpReportModel.setApplicationStatus(uiTranslation.getCustomerDefineValue());
            applicationFollowUpReportList.add(applicationFollowUpReportModel);
        }
        return applicationFollowUpReportList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findCurrentActivityFromCSMBasedOnValue(String codeOrValue) {
        return applicationDAO.findCurrentActivityFromCSMBasedOnValue(codeOrValue);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ApplicantPerson findExistingApplications(String applicationID, String emailId, String nationalId) {
        return applicantPersonDAO.findExistingApplications(applicationID, emailId, nationalId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String applicationCodeBypersonId(Long applicantPersonId) {
        return applicationDAO.findApplicationCodeByPersonId(applicantPersonId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSApplicantOtherDocument> findAllPostSchoolDocumentsForApplicant(Long applicantPersonId) {
        return postSchoolStudiesSectionDAO.findAllPostSchoolDocumentsForApplicant(applicantPersonId);
    }

	/**
	 * Returns false when the application is not found or is set to INCOMPLETE. Returns true when
	 * it is set to SUBMITTED, or when applicationId is null and nothing is changed.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(Long applicationId) {
		SearchDocumentRequest searchDocumentRequest = new SearchDocumentRequest();
		List<Long> doctypesIds = new ArrayList<>();
		if (applicationId != null) {
			Application application = applicationDAO.findById(applicationId);
			if (application == null) {
				return false;
			}
			searchDocumentRequest.setApplicationId(application.getId());
			//check application advance form document status 
			List<WSApplicantDocument> docList = getApplicationRequiredDocuments(searchDocumentRequest, application);

			if (CollectionUtils.isNotEmpty(docList)) {
				for (WSApplicantDocument singleDoc : docList) {
					// Every returned document is expected to carry a DocumentStatusCSM; only its
					// id may be null.
					if (singleDoc.getDocumentStatusCSM().getId() != null) {
						doctypesIds.add(singleDoc.getDocumentStatusCSM().getId());
					}
				}
			}
			//check application basic tab document status 
			if (application != null && application.getPerson() != null && application.getPerson().getId() != null) {
				List<WSApplicantOtherDocument> postSchoolStudiesDoc = findAllPostSchoolDocumentsForApplicant(application.getPerson().getId());
				if (CollectionUtils.isNotEmpty(postSchoolStudiesDoc)) {
					for (WSApplicantOtherDocument singleDoc : postSchoolStudiesDoc) {
						if (singleDoc.getTranscriptDocumentStatusId() != null) {
							doctypesIds.add(singleDoc.getTranscriptDocumentStatusId());
						}
						if (singleDoc.getCertificateDocumentStatusId() != null) {
							doctypesIds.add(singleDoc.getCertificateDocumentStatusId());
						}
					}
				}
			}

			//once ready check incomplete document exist or not if document exist than update the status to incomplete apllication
			if (CollectionUtils.isNotEmpty(doctypesIds)) {
				// A true result moves the application to INCOMPLETE; false moves it to SUBMITTED.
				boolean updateApplicationStatus = documentStatusService.checkInCompleteApplicationStatus(doctypesIds, true);

				if (updateApplicationStatus && application != null) {
					application.setCurrentStatus(ApplicationStatus.INCOMPLETE);
					applicationDAO.update(application);
					return false;
				} else {
					if (!updateApplicationStatus && application != null) {
						application.setCurrentStatus(ApplicationStatus.SUBMITTED);
						applicationDAO.update(application);
						return true;
					}
				}
			}

			else {
				if (application != null) {
					application.setCurrentStatus(ApplicationStatus.SUBMITTED);
					applicationDAO.update(application);
					return true;
				}
			}
		}
		return true;
	}

	private List<WSApplicantDocument> getApplicationRequiredDocuments(SearchDocumentRequest searchDocumentRequest, Application application) {

		List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationRequiredDocumentsService.findAll(searchDocumentRequest);

		List<ApplicationRequiredDocuments> allGeneralDocList = applicationRequiredDocumentsService.findAllGeneralTypeDocument(searchDocumentRequest.getApplicationId());
		applicationRequiredDocuments.addAll(allGeneralDocList);

		// Sorting by status in reverse first decides which duplicate survives: the TreeSet keeps
		// the first element added among equals, so the document sorting highest in this order
		// wins.
		Collections.sort(applicationRequiredDocuments, Comparator.comparing(ApplicationRequiredDocuments::getStatus).reversed());

		// Orders by document type code; documents sharing a code are ordered by their applicability
		Comparator<ApplicationRequiredDocuments> comparator = new Comparator<ApplicationRequiredDocuments>() {
			@Override
			public int compare(ApplicationRequiredDocuments o1, ApplicationRequiredDocuments o2) {
				if (o1.getDocumentType() != null && o2.getDocumentType() != null && o1.getProgramSelectionProcessId() != null && o2.getProgramSelectionProcessId() != null
						&& o1.getDocumentType().getCode().compareTo(o2.getDocumentType().getCode()) == 0) {

					// This service call runs on every comparison between two documents with the
					// same code, so it repeats for each such pair during the TreeSet insert.
					String o1Applicablity = applicationRequiredDocumentsService.findDocmentApplicableType(o1.getDocumentType().getId(), o1.getProgramSelectionProcessId().getId());

					String o2Applicablity = applicationRequiredDocumentsService.findDocmentApplicableType(o2.getDocumentType().getId(), o2.getProgramSelectionProcessId().getId());
					if (o1Applicablity != null && o2Applicablity != null) {
						return o1Applicablity.compareTo(o2Applicablity);
					} else {
						return 1;
					}
				} else {
					return o1.getDocumentType().getCode().compareTo(o2.getDocumentType().getCode());
				}

			}
		};

		// The TreeSet keeps only one of any documents its comparator calls equal, so documents
		// sharing a type code and an applicability value are reduced to one. When either
		// applicability is null, compare returns 1, so neither is dropped.
		Set<ApplicationRequiredDocuments> set = new TreeSet<>(comparator);
		set.addAll(applicationRequiredDocuments);
		// The list from findAll (already extended with the general documents) is emptied and
		// refilled, so it ends up deduplicated and in comparator order.
		applicationRequiredDocuments.clear();
		applicationRequiredDocuments.addAll(set);
		boolean isPBSTCallNeeded = true;
		List<WSApplicantDocument> wsApplicationRequiredDocuments = applicationRequiredDocumentsService.getAllWSApplicantDocumentExceptAttributeMandatory(application, applicationRequiredDocuments,
				isPBSTCallNeeded);

		for (WSApplicantDocument wsDoc : wsApplicationRequiredDocuments) {
			if (wsDoc.getApplicationProgramId() != null) {
				// A document linked to an application program is marked COMPULSORYFORALL, whatever
				// applicability it had before.
				wsDoc.setDocumentApplicability("COMPULSORYFORALL");
			}
			if (StringUtils.isNotEmpty(wsDoc.getDocumentId())) {
				// The plain numeric id is replaced by its encrypted form. Long.valueOf throws if
				// the id is not a number, and running this on an already encrypted id would
				// encrypt it again.
				wsDoc.setDocumentId(DAOUtil.encryptData(Long.valueOf(wsDoc.getDocumentId())));
			}
		}

		if (CollectionUtils.isNotEmpty(wsApplicationRequiredDocuments)) {
			// Pending optional documents are removed, so they never feed the incomplete check in
			// the callers.
			wsApplicationRequiredDocuments.removeIf(removeOptionalDoc -> removeOptionalDoc.getStatus().getCodeName().equals("PENDING_OPTIONAL"));
		}

		return wsApplicationRequiredDocuments;
	}

	/**
	 * The two document flags are true when the matching list is empty or has nothing incomplete.
	 * The status is only rewritten when isSubmit is true and the current status is SUBMITTED or
	 * INCOMPLETE; any other status is left as it is.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSApplicationDocResponse checkDocStatusAndUpdateApplicationStatus(Long applicationId, Boolean isSubmit, Boolean isTersaryMandatory) {
		WSApplicationDocResponse wsData = new WSApplicationDocResponse();
		SearchDocumentRequest searchDocumentRequest = new SearchDocumentRequest();
		List<Long> doctypesIds = new ArrayList<>();
		List<Long> appReqDocIds = new ArrayList<>();
		List<Long> tersuryDocIds = new ArrayList<>();
		if (applicationId != null) {
			Application application = findApplicantPersonDetails(applicationId);
			if (application == null) {
				return null;
			}
			searchDocumentRequest.setApplicationId(application.getId());
			//check application advance form document status 
			List<WSApplicantDocument> docList = getApplicationRequiredDocuments(searchDocumentRequest, application);

			if (CollectionUtils.isNotEmpty(docList)) {
				for (WSApplicantDocument singleDoc : docList) {
					if (singleDoc.getDocumentStatusCSM().getId() != null) {
						appReqDocIds.add(singleDoc.getDocumentStatusCSM().getId());
					}
				}
			}
			//check application basic tab document status 
			if (application != null && application.getPerson() != null && application.getPerson().getId() != null) {
				// Tertiary documents are always checked when the mandatory flag is set. Otherwise
				// they are checked only when the current activity is missing or its code lacks "Gr
				// 12", both tertiary flags are non-null, and at least one of them is true.
				if (isTersaryMandatory != null && isTersaryMandatory) {
					List<WSApplicantOtherDocument> postSchoolStudiesDoc = findAllPostSchoolDocumentsForApplicant(application.getPerson().getId());
					if (CollectionUtils.isNotEmpty(postSchoolStudiesDoc)) {
						for (WSApplicantOtherDocument singleDoc : postSchoolStudiesDoc) {
							if (singleDoc.getTranscriptDocumentStatusId() != null) {
								tersuryDocIds.add(singleDoc.getTranscriptDocumentStatusId());
							}
							if (singleDoc.getCertificateDocumentStatusId() != null) {
								tersuryDocIds.add(singleDoc.getCertificateDocumentStatusId());
							}
						}
					}
				}
				else if (application.getPerson().getCurrentActivity() == null || !(application.getPerson().getCurrentActivity().getCode()
						.contains("Gr 12"))) {
					Boolean isTertiaryInstitution = application.getPerson().getIsTertiaryInstitution();
					Boolean isEnrolledTertiaryInstitute = application.getPerson().getIsEnrolledTertiaryInstitute();
					if (isTertiaryInstitution != null && isEnrolledTertiaryInstitute != null) {
						if (isTertiaryInstitution || isEnrolledTertiaryInstitute) {
							List<WSApplicantOtherDocument> postSchoolStudiesDoc = findAllPostSchoolDocumentsForApplicant(application.getPerson().getId());
							if (CollectionUtils.isNotEmpty(postSchoolStudiesDoc)) {

								for (WSApplicantOtherDocument singleDoc : postSchoolStudiesDoc) {
									if (singleDoc.getTranscriptDocumentStatusId() != null) {
										tersuryDocIds.add(singleDoc.getTranscriptDocumentStatusId());
									}
									if (singleDoc.getCertificateDocumentStatusId() != null) {
										tersuryDocIds.add(singleDoc.getCertificateDocumentStatusId());
									}
								}
							}
						}
					}
				}
			}

			if (CollectionUtils.isNotEmpty(appReqDocIds)) {
				doctypesIds.addAll(appReqDocIds);
				//check application required document status
				boolean applicationRequirdDoc = documentStatusService.checkInCompleteApplicationStatus(appReqDocIds, true);
				if (!applicationRequirdDoc) {
					wsData.setDocumentStatus(true);
				}
				else {
					wsData.setDocumentStatus(false);
				}
			}

			else {
				wsData.setDocumentStatus(true);
			}

			if (CollectionUtils.isNotEmpty(tersuryDocIds)) {
				doctypesIds.addAll(tersuryDocIds);
				//check application tersury institute document status 
				boolean tursaryInstDoc = documentStatusService.checkInCompleteApplicationStatus(tersuryDocIds, true);
				if (!tursaryInstDoc) {
					wsData.setTrasuryDocumentStatus(true);
				}
				else {
					wsData.setTrasuryDocumentStatus(false);
				}
			}

			else {
				wsData.setTrasuryDocumentStatus(true);
			}

			if (isSubmit != null && isSubmit) {
				if (CollectionUtils.isNotEmpty(doctypesIds)) {
					// This check runs on the combined required and tertiary ids, so an incomplete
					// document in either list marks the application INCOMPLETE.
					boolean updateApplicationStatus = documentStatusService.checkInCompleteApplicationStatus(doctypesIds, true);

					if (application != null
							&& (application.getCurrentStatus().getCodeName().equalsIgnoreCase("SUBMITTED") || application.getCurrentStatus().getCodeName().equalsIgnoreCase("INCOMPLETE"))) {
						if (updateApplicationStatus && application != null) {
							application.setCurrentStatus(ApplicationStatus.INCOMPLETE);
							update(application);
						} else if (!updateApplicationStatus && application != null) {
							application.setCurrentStatus(ApplicationStatus.SUBMITTED);
							update(application);
						}
					}
				}
			}

			// Reports the current status even when no update was made.
			wsData.setApplicationStatus(application.getCurrentStatus().toString());
		}
		return wsData;
	}

	@Override
	@Messaging(eventCode = "SUBMIT_APPLICATION_COURSE_COORDINATOR")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void submitApplicationCourseCoordination(Long applicationId) {

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicantPersonRelationship findSiblingDetailsByStudentCode(String Sibling, ApplicantPerson applicantPerson) {
		Student student = studentService.findByStudentCode(Sibling);
		if (student != null) {
			ApplicantPersonRelationship applicantPersonRelationship = new ApplicantPersonRelationship();
			ApplicantPerson p = new ApplicantPerson();
			p.setEmailId(student.getPerson().getEmailId());
			p.setMobileCountryCode(student.getPerson().getMobileCountryCode());
			p.setMobileNumber(student.getPerson().getMobileNumber());
			p.setIsDeleted(false);
			p.setReferredStudent(student);
			p.setFirstName(student.getPerson().getFirstName());
			p.setMiddleName(student.getPerson().getMiddleName());
			p.setLastName(student.getPerson().getLastName());
			p.setGenderCSM(student.getPerson().getGenderCSM());
			// The gender is looked up by id to read its code. MALE gives BROTHER; any other code
			// gives SISTER.
			GenderCSM genderCSM = genderService.findById(student.getPerson().getGenderCSM().getId());
			if (genderCSM.getCode().equalsIgnoreCase("MALE")) {
				applicantPersonRelationship.setRelationship(Relationship.BROTHER);
			} else {
				applicantPersonRelationship.setRelationship(Relationship.SISTER);
			}

			p.setBirthDate(student.getPerson().getBirthDate());
			applicantPersonRelationship.setRelatedPerson(p);
			applicantPersonRelationship.setPerson(applicantPerson);
			return applicantPersonRelationship;
		} else {
			return null;
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Application findByApplicationFormId(Long applicationFormId) {
		return applicationDAO.findByApplicationFormId(applicationFormId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSNameValue findNationalIdByApplicationCode(Long applicationID) {
		return applicationDAO.findNationalIdByApplicationCode(applicationID);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSApplicationSmartsearch> findAllApplicationsByCodeAndName(String codeOrName, String academyLocationIdParam, Boolean isApplicationGrid, String academyLocationId, Long page,
			int limit, String sort) {
		List<Long> academyLocationIds = null;
		DataListCriteria dataListCriteria = null;
		// Paging applies only when a page is given and the limit is non-zero. Otherwise the
		// criteria stay null.
		if (page != null && limit != 0) {
			dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
		}
		// Location precedence: academyLocationId, then academyLocationIdParam, then the logged-in
		// location when isApplicationGrid is set.
		if (StringUtils.isNotBlank(academyLocationId)) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else if (StringUtils.isNotBlank(academyLocationIdParam)) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIdParam));
		} else if (isApplicationGrid != null) {
			academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		// This checks for null, not blank, so blank strings with a null grid flag leave
		// academyLocationIds null instead of taking the user's locations.
		if (isApplicationGrid == null && academyLocationIdParam == null && academyLocationId == null) {
			academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		}

		List<WSApplicationSmartsearch> wsApplicationSmartsearchList = null;
		if (StringUtils.isNotBlank(codeOrName)) {
			wsApplicationSmartsearchList = applicationDAO.findAllApplicationsByCodeAndNameNew(codeOrName, academyLocationIds, isApplicationGrid, dataListCriteria);
			if (wsApplicationSmartsearchList != null && !wsApplicationSmartsearchList.isEmpty()) {
				// Null entries are removed before sorting. The sort is by code, then by print
				// name, with null values first.
				wsApplicationSmartsearchList.removeAll(Collections.singleton(null));
				wsApplicationSmartsearchList.sort(Comparator.comparing(WSApplicationSmartsearch::getCode, Comparator.nullsFirst(String::compareTo))
						.thenComparing(WSApplicationSmartsearch::getPrintName, Comparator.nullsFirst(String::compareTo)));
			}
		} else {
			wsApplicationSmartsearchList = applicationDAO.findAllApplicationsByCodeAndName(codeOrName, academyLocationIds, isApplicationGrid, dataListCriteria);
		}
		Set<String> codes = new HashSet<>();
		List<WSApplicationSmartsearch> wsApplicationSmartsearchList1 = new ArrayList<>();
		// Entries are deduplicated by code, keeping the first occurrence. Entries with an empty
		// code are dropped.
		for (WSApplicationSmartsearch wsApplicationSmartsearch : wsApplicationSmartsearchList) {
			if (StringUtils.isNotEmpty(wsApplicationSmartsearch.getCode()) && !codes.contains(wsApplicationSmartsearch.getCode())) {
				// applicantPrintName must be copied before printName is overwritten. For example,
				// code A12 and name Jane give printName and applicantName "A12/Jane", while
				// applicantPrintName stays "Jane".
				wsApplicationSmartsearch.setApplicantPrintName(wsApplicationSmartsearch.getPrintName());
				wsApplicationSmartsearch.setPrintName(wsApplicationSmartsearch.getCode() + "/" + wsApplicationSmartsearch.getPrintName());
				wsApplicationSmartsearch.setApplicantName(wsApplicationSmartsearch.getPrintName());
				wsApplicationSmartsearchList1.add(wsApplicationSmartsearch);
				codes.add(wsApplicationSmartsearch.getCode());
			}
		}
		wsApplicationSmartsearchList = null;
		return wsApplicationSmartsearchList1;
	}

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<BuzzApplicationDocumentModel> findAllApplicationDocuments(String applicationCode) {
        List<BuzzApplicationDocumentModel> applicationDocuments = new ArrayList<>(0);
        List<BuzzApiApplicationDetailModel> list = this.applicationDAO.buzzApplicationDetail(applicationCode);
        // Only the first detail row is used. Without it, or without its application id or seat
        // configuration id, an empty list is returned.
        if (CollectionUtils.isNotEmpty(list) && list.get(0) != null && list.get(0).getApplicationId() != null
                && list.get(0).getProgramBatchSeatConfigurationId() != null) {

            BuzzApiApplicationDetailModel applicationDetailModel = list.get(0);
            List<WSProgramSelectionProcessDocument> documentList = this.programSelectionProcessDocumentDAO.findByCriteria(
                    applicationDetailModel.getProgramBatchSeatConfigurationId(), ApplicableAt.APPLICATION);

            Map<String, BuzzDocumentDetailsModel> documentDetailsBuzz = this.applicationDAO.findAllApplicationDocumentDetailsById(applicationDetailModel.getApplicationId());

            // One output entry is produced per configured document, in the order the DAO returns
            // them.
            applicationDocuments = new ArrayList<>(documentList.size());

            // Boxed flags keep null, meaning the applicant gave no answer, apart from false.
            Boolean isAsylumSeeker = null;
            Boolean isPermanentResident = null;
            Boolean isStudentSACitizen = null;
            String nationality = "";

            List<String> disabilityValues = this.applicantPersonDisabilityDAO.findApplicationDisabilities(applicationDetailModel.getPersonId());

            isAsylumSeeker = applicationDetailModel.getIsAsylumSeeker();
            isPermanentResident = applicationDetailModel.getIsPermanentResident();
            isStudentSACitizen = applicationDetailModel.getIsStudentSACitizen();
            nationality = applicationDetailModel.getNationalityValue();

            final String mandatory = new String("MANDATORY");
            BuzzDocumentDetailsModel doc = null;
            BuzzApplicationDocumentModel buzzApplicationDocumentModel = null;
            for (WSProgramSelectionProcessDocument model : documentList) {
                buzzApplicationDocumentModel = new BuzzApplicationDocumentModel();
                // The DAO's model is changed in place so that COMPULSORYFORALL and MANDATORY are
                // treated alike by the flag check below.
                if (model.getApplicability().equals("COMPULSORYFORALL")) {
                    model.setApplicability("MANDATORY");
                }

                // APPLICANTBASED is resolved per applicant into MANDATORY or OPTIONAL. Any other
                // applicability value passes through unchanged and is reported as not mandatory
                // below.
                if (model.getApplicability().equals("APPLICANTBASED")) {
                    String ruleNationality = null;
                    String ruleIsAsylumSeeker = null;
                    String ruleIsPermanentResident = null;
                    String ruleIsCitizen = null;
                    String ruleDisability = null;
                    int isCharacteristicsMatched = 0;
                    String applicabilityRule = model.getApplicabilityRule();
                    // A null rule is replaced before parsing so the parser is given a string.
                    if (applicabilityRule == null) {
                        applicabilityRule = "";
                    }
                    try {
                        JSONParser parser = new JSONParser(448);
                        // A rule that parses to something other than a JSON object fails this cast
                        // with a ClassCastException, which the ParseException handler below does
                        // not catch.
                        JSONObject object = (JSONObject) parser.parse(applicabilityRule);
                        // Values are turned into text with toString, so only string values "Y" or
                        // "N" can match the flag checks. A JSON boolean would become "true" or
                        // "false".
                        if (object.get("Nationality") != null) {
                            ruleNationality = object.get("Nationality").toString();
                        }
                        if (object.get("AreYouAsylumSeeker") != null) {
                            ruleIsAsylumSeeker = object.get("AreYouAsylumSeeker").toString();
                        }
                        if (object.get("AreYouPermanentResident") != null) {
                            ruleIsPermanentResident = object.get("AreYouPermanentResident").toString();
                        }
                        if (object.get("AreYouCitizen") != null) {
                            ruleIsCitizen = object.get("AreYouCitizen").toString();
                        }
                        if (object.get("Disabilities") != null) {
                            ruleDisability = object.get("Disabilities").toString();
                        }

                        if (ruleNationality == null) {
                            isCharacteristicsMatched++;
                        } else if (nationality.equalsIgnoreCase(ruleNationality)) {
                            isCharacteristicsMatched++;
                        }

                        // A null applicant flag is treated like false, so it only matches a rule
                        // value of "N". Any rule value other than "Y" or "N", ignoring case, never
                        // matches. The same holds for the two checks below.
                        if (ruleIsAsylumSeeker == null) {
                            isCharacteristicsMatched++;
                        } else if (isAsylumSeeker == null && ruleIsAsylumSeeker.equalsIgnoreCase("N")
                                || Boolean.FALSE.equals(isAsylumSeeker) && ruleIsAsylumSeeker.equalsIgnoreCase("N")
                                || Boolean.TRUE.equals(isAsylumSeeker) && ruleIsAsylumSeeker.equalsIgnoreCase("Y")) {
                            isCharacteristicsMatched++;
                        }
                        if (ruleIsPermanentResident == null) {
                            isCharacteristicsMatched++;
                        } else if (isPermanentResident == null && ruleIsPermanentResident.equalsIgnoreCase("N")
                                || Boolean.FALSE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("N")
                                || Boolean.TRUE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("Y")) {
                            isCharacteristicsMatched++;
                        }
                        if (ruleIsCitizen == null) {
                            isCharacteristicsMatched++;
                        } else if (isStudentSACitizen == null && ruleIsCitizen.equalsIgnoreCase("N")
                                || Boolean.FALSE.equals(isStudentSACitizen) && ruleIsCitizen.equalsIgnoreCase("N")
                                || Boolean.TRUE.equals(isStudentSACitizen) && ruleIsCitizen.equalsIgnoreCase("Y")) {
                            isCharacteristicsMatched++;
                        }
                        // A disability rule holds one value and matches if any of the applicant's
                        // disabilities equals it, ignoring case. The break keeps duplicate
                        // disabilities from counting twice. With no disabilities recorded, a
                        // present rule never matches.
                        if (ruleDisability == null) {
                            isCharacteristicsMatched++;
                        } else if (CollectionUtils.isNotEmpty(disabilityValues)) {
                            for (String disability : disabilityValues) {
                                if (disability.equalsIgnoreCase(ruleDisability)) {
                                    isCharacteristicsMatched++;
                                    break;
                                }
                            }
                        }
                        // The document is mandatory only when all five rule characteristics match
                        if (isCharacteristicsMatched == 5) {
                            model.setApplicability("MANDATORY");
                        } else {
                            model.setApplicability("OPTIONAL");
                        }
                    } catch (net.minidev.json.parser.ParseException e) {
                        throw new AcademiaApplicationException("failed_document_applicability",
                                ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }

                }

                buzzApplicationDocumentModel.setDocumentCode(model.getDocumentTypeCode());
                if (model.getApplicability() != null && model.getApplicability().equals(mandatory)) {
                    buzzApplicationDocumentModel.setIsMandatoryDocument(true);
                } else {
                    buzzApplicationDocumentModel.setIsMandatoryDocument(false);
                }

                buzzApplicationDocumentModel.setDocumentLabel(model.getDocumentTypeValue());

                // Details are keyed by document type code. A configured document with no stored
                // details gets no upload flag, file name or content set here.
                if (documentDetailsBuzz.get(model.getDocumentTypeCode()) != null) {
                    doc = documentDetailsBuzz.get(model.getDocumentTypeCode());
                    // Only the status code SUBMITTED, ignoring case, counts as uploaded. A stored
                    // file under another status still has its content attached below.
                    if (doc.getDocumentStatus() != null && doc.getDocumentStatus().getCodeName().equalsIgnoreCase("SUBMITTED")) {
                        buzzApplicationDocumentModel.setIsUploaded(true);
                    } else {
                        buzzApplicationDocumentModel.setIsUploaded(false);
                    }
                    if (doc.getDocumentFileName() != null) {
                        // Only the last path element is exposed; for example "a/b/c.pdf" becomes
                        // "c.pdf".
                        buzzApplicationDocumentModel.setDocumentFileName(new File(doc.getDocumentFileName()).getName());
                        try {
                            // The stored name is resolved under baseDir and the whole file is read
                            // into memory. Base64 grows it by a third: 3 bytes become 4
                            // characters, so a 300 KB file becomes about 400 KB of text.
                            final byte[] fileContent = FileUtils.readFileToByteArray(new File(baseDir + File.separatorChar + doc.getDocumentFileName()));
                            buzzApplicationDocumentModel.setDocumentBase64String(Base64.getEncoder().encodeToString(fileContent));
                        } catch (IOException e) {
                            logger.error("Unable to find Application Document Details ", e);
                        }
                    }
                }

                applicationDocuments.add(buzzApplicationDocumentModel);
            }
        }
        return applicationDocuments;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramBatchSeatModel> findConfigureProgramList(List<Long> academyLocationIds, Long programGroupId, Long programIds, String qry, Long modeDeliveryId,
                                                                Long registrationTypeId, Boolean registrationTypeEnum, ProgSlctnProcessSearchCriteria searchCriteria, Long setupId) {
        return this.applicationDAO.findConfigureProgramList(academyLocationIds, programGroupId, null, qry, modeDeliveryId, registrationTypeId,
                registrationTypeEnum, searchCriteria, setupId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSApplicationSmartsearch> findAllApplicationsByCodeAndNameStd(String codeOrName, String academyLocationId, Long page, int limit, String sort) {
        List<Long> academyLocationIds = null;
        DataListCriteria dataListCriteria = null;
        // Paging applies only when a page is given and the limit is non-zero; otherwise the DAO
        // receives null criteria.
        if (page != null && limit != 0) {
            dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
        }
        if (StringUtils.isNotBlank(academyLocationId)) {
            // A blank location string leaves the list null.
            academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
        }
        final List<WSApplicationSmartsearch> wsApplicationSmartsearchList = this.applicationDAO.findAllApplicationsByCodeAndNameStd(codeOrName, academyLocationIds, dataListCriteria);
        for (WSApplicationSmartsearch wsApplicationSmartsearch : wsApplicationSmartsearchList) {
            // The order matters: the plain name is copied to applicantPrintName before printName
            // is rewritten. For code "A12" and name "Jo", printName and applicantName become
            // "A12/Jo" while applicantPrintName stays "Jo".
            if (StringUtils.isNotEmpty(wsApplicationSmartsearch.getCode())) {
                wsApplicationSmartsearch.setApplicantPrintName(wsApplicationSmartsearch.getPrintName());
                wsApplicationSmartsearch.setPrintName(wsApplicationSmartsearch.getCode() + "/" + wsApplicationSmartsearch.getPrintName());
                wsApplicationSmartsearch.setApplicantName(wsApplicationSmartsearch.getPrintName());
            } else {
                wsApplicationSmartsearch.setApplicantPrintName(wsApplicationSmartsearch.getPrintName());
                wsApplicationSmartsearch.setApplicantName(wsApplicationSmartsearch.getPrintName());
            }
        }
        return wsApplicationSmartsearchList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicDetailModel> findAcademicDetailList(Long applicantPersonId) {
        List<AcademicDetailModel> academicDetailModelList = new ArrayList<>();
        List<PostSchoolStudiesSection> postSchoolDetailList = this.postSchoolStudiesSectionDAO.getPostSchoolStudiesByPersonId(applicantPersonId);
        for (PostSchoolStudiesSection postSchoolStudy : postSchoolDetailList) {
            AcademicDetailModel academicDetail = new AcademicDetailModel();
            academicDetail.setPeriodFrom(postSchoolStudy.getPeriodFrom());
            academicDetail.setPeriodTo(postSchoolStudy.getPeriodTo());
            if (postSchoolStudy.getInstitutionName() != null) {
                // When the institution code is Other, ignoring case, the student number field is
                // shown as the institution name.
                if (postSchoolStudy.getInstitutionName().getCode().equalsIgnoreCase("Other")) {
                    academicDetail.setInstitutionName(postSchoolStudy.getStudentNumber());
                } else {
                    academicDetail.setInstitutionName(postSchoolStudy.getInstitutionName().getInstitute());
                }
            }
            academicDetail.setQualificationName(postSchoolStudy.getQualificationName());
            if (postSchoolStudy.getInstitutionStatus() != null) {
                academicDetail.setInstitutionStatus(postSchoolStudy.getInstitutionStatus().getName());
            }
            if (postSchoolStudy.getQualificationType() != null) {
                academicDetail.setQualificationType(postSchoolStudy.getQualificationType().getValue());
            }
            academicDetail.setStudentNumber(postSchoolStudy.getStudentNumber());
            if (postSchoolStudy.getQualificationStatus() != null) {
                academicDetail.setQualificationStatus(postSchoolStudy.getQualificationStatus().getValue());
            }
            academicDetailModelList.add(academicDetail);
        }
        return academicDetailModelList;
    }

    /**
     * Maps each exam to one model in input order. The fields are cross-mapped: enrollment number
     * becomes qualification name and rankOne becomes examining body.
     */
    public List<OtherQualificationModel> findOtherQualifications(List<CompetitiveExamDetail> competitiveExam) {
        List<OtherQualificationModel> OtherQualificationsList = new ArrayList<>();
        OtherQualificationModel OtherQualificationsModel = null;
        for (CompetitiveExamDetail history : competitiveExam) {
            OtherQualificationsModel = new OtherQualificationModel();
            if (history.getExaminationName() != null) {
                OtherQualificationsModel.setQualificationType(history.getExaminationName().getValue());
            }
            OtherQualificationsModel.setQualificationName(history.getEnrollmentNumber());
            OtherQualificationsModel.setNameOfExaminingBody(history.getRankOne());
            OtherQualificationsModel.setDatOfExam(history.getYearOfExam());
            OtherQualificationsModel.setSubjectSpecification(history.getSpecialization());
            OtherQualificationsModel.setRemarks(history.getRemarks());
            OtherQualificationsList.add(OtherQualificationsModel);
        }
        return OtherQualificationsList;
    }

    @Override
    public List<EducationHistoryDetailModel> findHistoryDetails(List<ApplicantEducationHistory> educationHistory) {
        List<EducationHistoryDetailModel> educationHistoryModelList = new ArrayList<>();
        EducationHistoryDetailModel educationHistoryModel = null;
        for (ApplicantEducationHistory history : educationHistory) {
            educationHistoryModel = new EducationHistoryDetailModel();
            educationHistoryModel.setEnrollmentNumber(history.getEnrollmentNumber());
            educationHistoryModel.setInstituteName(history.getInstituteName());
            if (history.getMonthOfExamination() != null) {
                educationHistoryModel.setMonthOfExamination(history.getMonthOfExamination().toString());
            }
            if (history.getYearOfExamination() != null) {
                educationHistoryModel.setYearOfExamination(history.getYearOfExamination());
            }

            educationHistoryModel.setMarksOrGradeObtained(history.getMarksOrGradeObtained());
            educationHistoryModel.setExamPassedName(history.getExamPassed().getValue());

            List<SubjectMarkInfoModel> subMarkInfoModelList = new ArrayList<>();
            List<SubjectMarkInfoModel> subsidiaryLevelSubjectMarkInfo = new ArrayList<>();
            for (ApplicantSubjectMarkInfo subMarkInfo : history.getSubjectMarkInfo()) {

                // Null or empty marks still add an empty row to the main list, keeping a
                // placeholder for that subject.
                if (subMarkInfo.getMarks() == null || subMarkInfo.getMarks().equalsIgnoreCase("")) {
                    SubjectMarkInfoModel subMarkModel = new SubjectMarkInfoModel();
                    subMarkModel.setSubject(null);
                    subMarkModel.setMarks(null);
                    subMarkInfoModelList.add(subMarkModel);
                    continue;
                }
                SubjectMarkInfoModel subMarkModel = new SubjectMarkInfoModel();

                // With a conversion master, its grade replaces the raw marks. A level of Sub
                // Level, ignoring case, goes to the subsidiary list; any other level goes to the
                // main list.
                if (subMarkInfo.getConversionMaster() != null) {
                    // When the conversion master has no assessment level, the entry is added to
                    // neither list.
                    if (subMarkInfo.getConversionMaster().getAssessmentLevel() != null) {
                        if (subMarkInfo.getConversionMaster().getAssessmentLevel().equalsIgnoreCase("Sub Level")) {
                            // For subject code Other, the free-text subject is shown instead of
                            // the subject's value.
                            if (subMarkInfo.getSubject().getCode().equalsIgnoreCase("Other")) {
                                subMarkModel.setSubject(subMarkInfo.getOtherSubject());
                            } else {
                                subMarkModel.setSubject(subMarkInfo.getSubject().getValue());
                            }
                            subMarkModel.setMarks(subMarkInfo.getConversionMaster().getGrade());
                            subsidiaryLevelSubjectMarkInfo.add(subMarkModel);
                        } else {
                            if (subMarkInfo.getSubject().getCode().equalsIgnoreCase("Other")) {
                                subMarkModel.setSubject(subMarkInfo.getOtherSubject());
                            } else {
                                subMarkModel.setSubject(subMarkInfo.getSubject().getValue());
                            }
                            subMarkModel.setMarks(subMarkInfo.getConversionMaster().getGrade());
                            subMarkInfoModelList.add(subMarkModel);
                        }
                    }
                } else {
                    subMarkModel.setSubject(subMarkInfo.getSubject().getValue());
                    subMarkModel.setMarks(subMarkInfo.getMarks());
                    subMarkInfoModelList.add(subMarkModel);
                }


            }
            educationHistoryModel.setSubjectMarkInfo(subMarkInfoModelList);
            educationHistoryModel.setSubsidiaryLevelSubjectMarkInfo(subsidiaryLevelSubjectMarkInfo);
            educationHistoryModelList.add(educationHistoryModel);
        }
        return educationHistoryModelList;
    }

    /**
     * Builds one certificate entry per education history. isUploaded is set to true only when a
     * file path is stored; otherwise it is left at the model's default.
     */
    private void setCertificateUploaded(ApplicationPrintProfileModel model, Long applicantPersonId) {
        List<ApplicantEducationHistory> educationHistory = this.applicantEducationHistoryDAO.findByApplicantPersonId(applicantPersonId, null);
        List<EducationCertModel> educationCertList = new ArrayList<>();
        for (ApplicantEducationHistory history : educationHistory) {
            EducationCertModel eduCertModel = new EducationCertModel();
            eduCertModel.setExamPassedName(history.getExamPassed().getValue());
            if (history.getFilePath() != null) {
                eduCertModel.setIsUploaded(true);
            }
            educationCertList.add(eduCertModel);
        }
        model.setEducationCertList(educationCertList);
    }

    /**
     * Accepts anything Double.parseDouble accepts, such as "1e3", " 12 ", "NaN" or "Infinity". A
     * null argument throws NullPointerException, which is not caught here.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicantNominationLoaderModel> fetchTheListofApplicantForImportUtiltyForScholarshipNomination(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds,
                                                                                                               List<Long> periodIds, Long accountingYear, String scholarshipCategory) {
        return this.applicationDAO.fetchTheListofApplicantForImportUtiltyForScholarshipNomination(academyLocationIds, programIds, batchIds, periodIds, accountingYear, scholarshipCategory);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicantNominationLoaderModel> fetchTheListofApplicantForImportUtiltyForScholarshipAward(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds,
                                                                                                          List<Long> periodIds, Long accountingYear, String scholarshipCategory) {
        return this.applicationDAO.fetchTheListofApplicantForImportUtiltyForScholarshipAward(academyLocationIds, programIds, batchIds, periodIds, accountingYear, scholarshipCategory);
    }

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

/**
 * Spring service bean registered as "applicationService". It builds and persists online and
 * integration sign-ups.
 */

	// Everything runs in one read-write transaction that joins a caller's transaction if there is
	// one. The steps are: duplicate check, mapping and defaults, seat and fee resolution, status,
	// save, dependent records, then the response.
	@Override
	@Transactional (readOnly = false, propagation = Propagation.REQUIRED)
	public WSSignupHarsonResponseModel applicantSignupHarson(WSApplicantSignUpHarsonModel wsApplicantSignUpHarsonModel) {
		WSSignupHarsonResponseModel wsSignupNewBuzzResponseModel = new WSSignupHarsonResponseModel();

		// On a duplicate, the response is returned as the duplicate check filled it, and nothing
		// is mapped or saved here.
		if (whetherDuplicateApplicantHarson(wsApplicantSignUpHarsonModel, wsSignupNewBuzzResponseModel)) {
			return wsSignupNewBuzzResponseModel;
		}

		// An enquiry source with no id counts as missing. It defaults to the source named
		// "Website". If that name is not found, the request is left as it was.
		if (wsApplicantSignUpHarsonModel.getApplication().getPerson().getEnquirySource() == null  || wsApplicantSignUpHarsonModel.getApplication().getPerson().getEnquirySource().getId() == null) {
			EnquirySource findApplicationSource = enquirySourceDAO.findByEnquirySourceName("Website");
			if (findApplicationSource != null) {
				WSNameValue applicationSource = new WSNameValue();
				applicationSource.setId(findApplicationSource.getId());
				wsApplicantSignUpHarsonModel.getApplication().getPerson().setEnquirySource(applicationSource);
			}

		}

		// Mapping applicant data
		ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsApplicantSignUpHarsonModel.getApplication().getPerson(), ApplicantPerson.class);

		if (wsApplicantSignUpHarsonModel.getApplication().getPerson().getCasteCategory() != null) {
			// Only the id is copied onto a new CasteCategory, so the person refers to that row by
			// id. The same applies to the language, religion and ID type blocks that follow.
			CasteCategory casteCategory = new CasteCategory();
			casteCategory.setId(wsApplicantSignUpHarsonModel.getApplication().getPerson().getCasteCategory().getId());
			applicantPerson.setCasteCategory(casteCategory);
		}

		if (wsApplicantSignUpHarsonModel.getApplication().getPerson().getHomeLanguage() != null) {
			DropDown homeLanguage = new DropDown();
			homeLanguage.setId(wsApplicantSignUpHarsonModel.getApplication().getPerson().getHomeLanguage().getId());
			applicantPerson.setHomeLanguage(homeLanguage);
		}

		if (wsApplicantSignUpHarsonModel.getApplication().getPerson().getSecondLanguage() != null) {
			DropDown secondLanguage = new DropDown();
			secondLanguage.setId(wsApplicantSignUpHarsonModel.getApplication().getPerson().getSecondLanguage().getId());
			applicantPerson.setSecondLanguage(secondLanguage);
		}

		if (wsApplicantSignUpHarsonModel.getApplication().getPerson().getReligion() != null) {
			Religion religion = new Religion();
			religion.setId(wsApplicantSignUpHarsonModel.getApplication().getPerson().getReligion().getId());
			applicantPerson.setReligion(religion);
		}

		Long idTypeId = setIdTypeBasedOnLogic(applicantPerson);

		if (idTypeId != null) {
			IDType idtype = new IDType();
			idtype.setId(idTypeId);
			applicantPerson.setIDType(idtype);
		}

		if (CollectionUtils.isNotEmpty(wsApplicantSignUpHarsonModel.getApplication().getPerson().getApplicantPersonEducationInterventions())) {
			Set<ApplicantPersonEducationInterventions> applicantPersonEducationInterventions = new HashSet<>(wsApplicantSignUpHarsonModel.getApplication().getPerson().getApplicantPersonEducationInterventions().size());
			for (WSApplicantPersonEducationInterventions peI : wsApplicantSignUpHarsonModel.getApplication().getPerson().getApplicantPersonEducationInterventions()) {
				ApplicantPersonEducationInterventions data = new ApplicantPersonEducationInterventions();
				data.setEducationInterventions( mapper.map(peI.getEducationInterventions(), DropDown.class));
				data.setApplicantPerson(applicantPerson);
				applicantPersonEducationInterventions.add(data);
			}
			applicantPerson.setApplicantPersonEducationInterventions(applicantPersonEducationInterventions);
		}

		// Add data to application table
		Application application = mapper.map(wsApplicantSignUpHarsonModel.getApplication(), Application.class);
		application.setPerson(applicantPerson);

		// The literal is the receiver, so a null callFrom is handled and falls through to ONLINE.
		// The creation source below is ONLINE in both cases.
		if ("INTEGRATION".equalsIgnoreCase(wsApplicantSignUpHarsonModel.getCallFrom())) {
			application.setApplicationIdentifier(ApplicationUniqueIdentifier.API);

		}else {
			application.setApplicationIdentifier(ApplicationUniqueIdentifier.ONLINE);

		}

		// Stays TRUE when there are no relationships, so the person's relationships are then kept
		// as mapped.
		Boolean isFatherFirstNameAvailable = Boolean.TRUE;

		if (!wsApplicantSignUpHarsonModel.getEducationHistories().isEmpty()) {

			// Only the first education history's institute name is used for the campaign school.
			// Blank names leave the school unset. getEducationHistories() must not be null here or
			// in the loop further down.
			String instituteName = wsApplicantSignUpHarsonModel.getEducationHistories().iterator().next().getInstituteName();
			CampaignSchool schoolCampaign = new CampaignSchool();
			if (StringUtils.isNotBlank(instituteName)) {
				schoolCampaign = campaignSchoolDAO.findBySchoolName(instituteName);
				application.getPerson().setCampaignSchool(schoolCampaign);
			}

		}

		// If any relationship has a related person with a blank first name, every relationship is
		// dropped below, not just that one. Otherwise each one is pointed back at the applicant.
		if( CollectionUtils.isNotEmpty(applicantPerson.getPersonRelationships()) ) {
			for( ApplicantPersonRelationship relationship : applicantPerson.getPersonRelationships() ) {
				if( StringUtils.isBlank( relationship.getRelatedPerson().getFirstName() )  ) {
					isFatherFirstNameAvailable = Boolean.FALSE; 
				}
				relationship.setPerson(applicantPerson);
			}
		}

		if( !isFatherFirstNameAvailable ) {
			applicantPerson.setPersonRelationships(null);
		}

		application.setApplicationCreatedOn(new Date());
		application.setApplicationCreationSource(ApplicationSource.ONLINE);

		// Each information source is linked to the application by id only. A null list leaves the
		// set empty.
		Set<ApplicationInformationSource> aep = new HashSet<>();
		if( wsApplicantSignUpHarsonModel.getInformationSource() != null ) {
			wsApplicantSignUpHarsonModel.getInformationSource().forEach( ws -> {
				ApplicationInformationSource es = new ApplicationInformationSource();
				EnquirySource source = new EnquirySource();
				source.setId(ws.getId());
				es.setApplicationInformationSource(source);
				es.setApplication(application);
				aep.add(es);
			});
		}

		// Back-references are set so the disability rows point at this person.
		if(CollectionUtils.isNotEmpty(applicantPerson.getApplicantPersonDisability())) {
			applicantPerson.getApplicantPersonDisability().forEach(applicantPersonDisability -> applicantPersonDisability.setApplicantPerson(applicantPerson));
		}

		for( ApplicationProgram applicationProgram : application.getApplicationPrograms() ) {		

			if (wsApplicantSignUpHarsonModel.getSeatType() != null && !wsApplicantSignUpHarsonModel.getSeatType().isEmpty()) 
			{
				// Every program is looked up with the intake year of the first program in the
				// request, not its own.
				programBatchSeatConfigurationDAO.findAllSeatType(applicationProgram.getProgram().getId(),
						wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId(), 
						wsApplicantSignUpHarsonModel.getRegistrationTypeEnum(), 
						wsApplicantSignUpHarsonModel.getModeOfDeliveryCSM() != null ? wsApplicantSignUpHarsonModel.getModeOfDeliveryCSM().getId() : null,
								null ).forEach( programBatchSeatConfiguration -> {
									// With a seat type requested, configurations are matched on
									// seat name ignoring case. If several match, the last one in
									// the list is kept, both on the program and in pbstId.
									if( wsApplicantSignUpHarsonModel.getSeatType().equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName() )) {
										applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);  
										pbstId = programBatchSeatConfiguration.getId();

									}

								});

				applicationProgram.setApplication(application);	
			} else  {
				programBatchSeatConfigurationDAO.findAllSeatType(applicationProgram.getProgram().getId(),
						wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId(), 
						wsApplicantSignUpHarsonModel.getRegistrationTypeEnum(), 
						wsApplicantSignUpHarsonModel.getModeOfDeliveryCSM() != null ? wsApplicantSignUpHarsonModel.getModeOfDeliveryCSM().getId() : null,
								null ).forEach( programBatchSeatConfiguration -> {
									// With no seat type requested, a configuration matches when
									// its name equals the given seat type, or when
									// whetherEnableEnquiry is set and either a citizen
									// (isLearnerSACitizen true) meets "General", a non-citizen
									// meets "International", or the seat name is empty. Because &&
									// binds tighter than ||, an empty seat name matches whatever
									// the citizenship is. The last match in iteration order wins.
									if( wsApplicantSignUpHarsonModel.getSeatType() != null &&  wsApplicantSignUpHarsonModel.getSeatType().equalsIgnoreCase( programBatchSeatConfiguration.getSeatType().getSeatName() )) {
										applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration); 
										pbstId = programBatchSeatConfiguration.getId();

									} else if (programBatchSeatConfiguration.getWhetherEnableEnquiry() != null && (wsApplicantSignUpHarsonModel.getApplication().getPerson().getIsLearnerSACitizen() != null
											&& wsApplicantSignUpHarsonModel.getApplication().getPerson().getIsLearnerSACitizen() && "General".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()) ||

										wsApplicantSignUpHarsonModel.getApplication().getPerson().getIsLearnerSACitizen() != null 
										&& !wsApplicantSignUpHarsonModel.getApplication().getPerson().getIsLearnerSACitizen() && "International".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()) ||
												"".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())))
									{
										applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
										pbstId = programBatchSeatConfiguration.getId();

									}
								});
				applicationProgram.setApplication(application);	
			}
		}

		Double finalAmount = 0d;

		if (pbstId != null) {

			// The single id is turned into a string and passed through DAOUtil to get the id list
			// that the fee lookup accepts.
			String programBatchSeatTypeIds = pbstId + "";
			List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(programBatchSeatTypeIds);
			List<WSApplicationPortalFee> list = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(
					programBatchSeatTypeIdList, null);

			if (CollectionUtils.isNotEmpty(list)) {

				WSApplicationPortalFee portalFee = list.get(0);

				// Both fees present: they are added, e.g. sale 100.0 and submission 50.0 give
				// 150.0. Only one present: that fee alone is used. If both are null the amount
				// stays 0.0. Only the first row of the fee list is read.
				if (portalFee.getFormSaleFee() != null && portalFee.getFormSubmissionFee() != null) {

					finalAmount = portalFee.getFormSaleFee() + portalFee.getFormSubmissionFee();
					wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
					wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());

				} else {

					if (portalFee.getFormSaleFee() != null) {

						finalAmount = portalFee.getFormSaleFee();
						wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
						wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());

					}

					if (portalFee.getFormSubmissionFee() != null) {

						finalAmount = portalFee.getFormSubmissionFee();
						wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
						wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());

					}

				}

			}

		}

		// The amount is stored on the request and later copied into the response.
		wsApplicantSignUpHarsonModel.setApplicationProgramFee(finalAmount);

		// A non-zero fee means the applicant still has to pay, so a token status is set. A zero
		// fee, or no matched seat configuration, submits the application directly.
		if (!finalAmount.equals(0d)) {

			application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);

		} else {

			application.setCurrentStatus(ApplicationStatus.SUBMITTED);

		}

		// Back-references from the enquiry modes to the application.
		if (CollectionUtils.isNotEmpty(application.getApplicationEnquiryMultipleMode())) {
			for (ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode : application
					.getApplicationEnquiryMultipleMode()) {
				applicationEnquiryMultipleMode.setApplication(application);

			}

		}

		String printName = "";
		// Non-blank name parts are joined with single spaces, and trim removes the leading space
		// when the first name is blank. For example, first "Ana", blank middle and last "Diaz"
		// give "Ana Diaz". A blank first name with last "Diaz" gives "Diaz".
		if (!StringUtils.isBlank(application.getPerson().getFirstName())) {
			printName = printName + application.getPerson().getFirstName();
		}
		if (!StringUtils.isBlank(application.getPerson().getMiddleName())) {
			printName = printName + " " + application.getPerson().getMiddleName();
		}
		if (!StringUtils.isBlank(application.getPerson().getLastName())) {
			printName = printName + " " + application.getPerson().getLastName();
		}

		printName = printName.trim();
		application.getPerson().setPrintName(printName);

		application.setApplicationInformationSource(aep);

		// The generated value is put on the request model as the login password before the model
		// is passed to applicantSignupHarsonSave.
		String password = academiaHelper.getRandomSalt(6);

		wsApplicantSignUpHarsonModel.setLoginPassword(password);

		// Applicant addresses
		List<ApplicantAddress> addressList = new ArrayList<>(0);
		if (CollectionUtils.isNotEmpty(wsApplicantSignUpHarsonModel.getApplicantAddresses())) {

			for (WSApplicantAddress wsApplicantAddress : wsApplicantSignUpHarsonModel.getApplicantAddresses()) {

				// Addresses without a city id are skipped. Each kept address gets a null id and
				// version 0 so it is stored as a new row, and every kept address is marked
				// primary.
				if (wsApplicantAddress.getAddress().getCity() != null && wsApplicantAddress.getAddress().getCity().getId() != null) {

					ApplicantAddress applicantAddress = MappingUtil.includeCustomData(mapper, wsApplicantAddress, ApplicantAddress.class);
					applicantAddress.setId(null);
					applicantAddress.setVersion(0l);
					applicantAddress.setWhetherPrimary(true);
					applicantAddress.setPerson(applicantPerson);
					addressList.add(applicantAddress);

				}

			}

			// The person's address set is replaced only when addresses were sent. If none had a
			// city, it becomes an empty set.
			application.getPerson().setApplicantAddresses(addressList.stream().collect(Collectors.toSet()));

		}

		// Applicant other information
		List<ApplicantOtherInformation> otherInfoList = new ArrayList<>(0);

		if (CollectionUtils.isNotEmpty(wsApplicantSignUpHarsonModel.getOtherInformations())) {

			for(WSApplicantOtherInformation wsApplicantOtherInformation : wsApplicantSignUpHarsonModel.getOtherInformations()) {

			ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(mapper, wsApplicantOtherInformation, ApplicantOtherInformation.class);
			otherInfo.setApplicantPerson(applicantPerson);
			otherInfoList.add(otherInfo);

			}

			// Replaced only when other information was sent.
			application.getPerson().setOtherInformations(otherInfoList.stream().collect(Collectors.toSet()));

		}

		// The application is persisted here. The steps after this read ids from the saved result
		// (ap), so they must stay after this call.
		Application ap = applicantSignupHarsonSave(application, wsApplicantSignUpHarsonModel);

		if (CollectionUtils.isNotEmpty(wsApplicantSignUpHarsonModel.getFeePayerDetails())) {

			for (WSFeePayerDetail wsfeePayerDetail : wsApplicantSignUpHarsonModel.getFeePayerDetails()) {

				FeePayerDetail feePayerDetail2 = MappingUtil.includeCustomData(mapper, wsfeePayerDetail, FeePayerDetail.class);
				if (wsApplicantSignUpHarsonModel.getApplication().getPerson().getSalutation().getId() != null) {
					Salutation salutation = new Salutation();
					salutation.setId(wsApplicantSignUpHarsonModel.getApplication().getPerson().getSalutation().getId());
					feePayerDetail2.setSalutation(salutation);
					feePayerDetail2.setApplicantPerson(applicantPerson);
					feePayerDetailService.create(feePayerDetail2);

				}

			}

		}

		ApplicantPersonRelationship sibling1 = null;

		ApplicantPersonRelationship sibling2 = null;

		ApplicantPersonRelationship sibling3 = null;
		List<ApplicantPersonRelationship> applicantPersonRelationships = new ArrayList<>();

		if (wsApplicantSignUpHarsonModel.getSibling1() != null) {

			sibling1 = findSiblingDetailsByStudentCode(wsApplicantSignUpHarsonModel.getSibling1(), applicantPerson);
			if (sibling1 != null) {
				applicantPersonRelationships.add(sibling1);
			}

		}

		if (wsApplicantSignUpHarsonModel.getSibling2() != null) {
			sibling2 = findSiblingDetailsByStudentCode(wsApplicantSignUpHarsonModel.getSibling2(), applicantPerson);
			if (sibling2 != null) {
				applicantPersonRelationships.add(sibling2);
			}

		}

		if (wsApplicantSignUpHarsonModel.getSibling3() != null) {
			sibling3 = findSiblingDetailsByStudentCode(wsApplicantSignUpHarsonModel.getSibling3(), applicantPerson);
			if (sibling3 != null) {
				applicantPersonRelationships.add(sibling3);
			}

		}

		if (CollectionUtils.isNotEmpty(applicantPersonRelationships)) {

			applicantPersonRelationshipDAO.createAll(applicantPersonRelationships);

		}

		if (CollectionUtils.isNotEmpty(wsApplicantSignUpHarsonModel.getFeePayerDetails())) {

			for (WSFeePayerDetail wsfeePayerDetail : wsApplicantSignUpHarsonModel.getFeePayerDetails()) {

				FeePayerDetail feePayerDetail2 = MappingUtil.includeCustomData(mapper, wsfeePayerDetail, FeePayerDetail.class);
				if (wsApplicantSignUpHarsonModel.getApplication().getPerson().getSalutation().getId() != null) {
					Salutation salutation = new Salutation();
					salutation.setId(wsApplicantSignUpHarsonModel.getApplication().getPerson().getSalutation().getId());
					feePayerDetail2.setSalutation(salutation);
					feePayerDetail2.setApplicantPerson(applicantPerson);
					feePayerDetailService.create(feePayerDetail2);

				}

			}

		}

		if (wsApplicantSignUpHarsonModel.getSibling1() != null) {

			sibling1 = findSiblingDetailsByStudentCode(wsApplicantSignUpHarsonModel.getSibling1(), applicantPerson);
			if (sibling1 != null) {
				applicantPersonRelationships.add(sibling1);
			}

		}

		if (wsApplicantSignUpHarsonModel.getSibling2() != null) {
			sibling2 = findSiblingDetailsByStudentCode(wsApplicantSignUpHarsonModel.getSibling2(), applicantPerson);
			if (sibling2 != null) {
				applicantPersonRelationships.add(sibling2);
			}

		}

		if (wsApplicantSignUpHarsonModel.getSibling3() != null) {
			sibling3 = findSiblingDetailsByStudentCode(wsApplicantSignUpHarsonModel.getSibling3(), applicantPerson);
			if (sibling3 != null) {
				applicantPersonRelationships.add(sibling3);
			}

		}

		if (CollectionUtils.isNotEmpty(applicantPersonRelationships)) {

			applicantPersonRelationshipDAO.createAll(applicantPersonRelationships);

		}

		List<ApplicantEducationHistory> educationHistoryList = new ArrayList<>(0);

		for(WSApplicantEducationHistory wsApplicantEducationHistory : wsApplicantSignUpHarsonModel.getEducationHistories()) {

			wsApplicantEducationHistory.setExamConductedBy(null);
			wsApplicantEducationHistory.setPlace(wsApplicantEducationHistory.getExamConductedBy());

			ApplicantEducationHistory applicantEducationHistory = MappingUtil.includeCustomData(mapper, wsApplicantEducationHistory, ApplicantEducationHistory.class);

			if (wsApplicantEducationHistory.getExamPassed() != null && applicantEducationHistoryDAO.findByExamPassedId(ap.getPerson().getId(), wsApplicantEducationHistory.getExamPassed().getId())==null) {

			applicantEducationHistory.setPerson(applicantPerson);
				educationHistoryList.add(applicantEducationHistory);

			}

			applicantEducationHistoryDAO.createAll(educationHistoryList);

		}

		// Required documents are created per program from its seat configuration id, after the
		// save, using the application's id.
		if( CollectionUtils.isNotEmpty(application.getApplicationPrograms()) ){
			for( ApplicationProgram applicationProgram : application.getApplicationPrograms() ) {
				if( applicationProgram.getProgramBatchSeatConfiguration().getId() != null ) {
					List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService.findRequiredDocumentForAdmission(application.getId(), applicationProgram.getProgramBatchSeatConfiguration().getId(), null );
					applicationRequiredDocumentsDAO.createAll(applicationRequiredDocuments);
				}
			}
		}

		//build response
		wsSignupNewBuzzResponseModel.setId(ap.getId());
		wsSignupNewBuzzResponseModel.setCode(ap.getCode());
		wsSignupNewBuzzResponseModel.setName(printName);
		wsSignupNewBuzzResponseModel.setAmount(wsApplicantSignUpHarsonModel.getApplicationProgramFee());
		wsSignupNewBuzzResponseModel.setEmail(application.getPerson().getEmailId());
		wsSignupNewBuzzResponseModel.setValue("SUCCESS");
		wsSignupNewBuzzResponseModel.setApplicationStutus(ap.getCurrentStatus().getCodeName());

		// Only the first saved program's id is returned.
		if(CollectionUtils.isNotEmpty(ap.getApplicationPrograms())) {
			wsSignupNewBuzzResponseModel.setApplicationProgramId(ap.getApplicationPrograms().get(0).getId());
		}

		// The enquiry id is filled only when the application is linked to an enquiry student
		// detail.
		if (application.getEnquiryStudentDetail() != null) {
			WSNameValue wsNameValue = enquiryStudentDetailsDAO.findEnquiryByEnquiryStudentDetail(application.getEnquiryStudentDetail().getId());
			wsSignupNewBuzzResponseModel.setEnquiryId(wsNameValue.getId());

		} else {

			wsSignupNewBuzzResponseModel.setEnquiryId(null);

		}

		// The saved id is copied back onto the request so the document save below can attach
		// documents to this application.
		wsApplicantSignUpHarsonModel.getApplication().setId(ap.getId());

		buzzApplicationDocumentsSave(wsApplicantSignUpHarsonModel.getProgramSelectionProcessDocuments(), wsApplicantSignUpHarsonModel.getApplication().getId());

		pbstId = null;
		wsSignupNewBuzzResponseModel.setExternalUserId(wsApplicantSignUpHarsonModel.getExternalUserId());
		wsSignupNewBuzzResponseModel.setExternalUserUnencryptedPassword(wsApplicantSignUpHarsonModel.getExternalUserUnencryptedPassword());
		return wsSignupNewBuzzResponseModel;

	}

	/**
	 * Returns true whenever the response is already filled in (duplicate, new program added, or
	 * seat type missing) and false only when no applicant with the same personal data exists.
	 */
	protected boolean whetherDuplicateApplicantHarson(WSApplicantSignUpHarsonModel wsApplicantSignUpHarsonModel,
			WSSignupHarsonResponseModel wsSignupNewBuzzResponseModel) {
		DuplicateApplicationCriteria duplicateApplicationCriteria = new DuplicateApplicationCriteria();
		Long academyLocationId = 0L;
		Long intakeYearId = 0L;
		prepareDuplicateApplicationCriteria(wsApplicantSignUpHarsonModel, duplicateApplicationCriteria);
		prepareDuplicateApplicationCriteriaHarson(wsApplicantSignUpHarsonModel, duplicateApplicationCriteria);
		// The first program's academy location and intake year are used to look up batches for
		// every program, so the application must carry at least one program.
		academyLocationId = wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0)
				.getAcademyLocationId();
		intakeYearId = wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId();
		Long pbstIdForNewProgram = null;
		Boolean isStudentSACitizen = null;
		String seatTypeName = "";

		// An explicit seat type wins. Otherwise the citizenship flag picks "General" for true and
		// "International" for false, and null picks neither.
		if (StringUtils.isNotBlank(wsApplicantSignUpHarsonModel.getSeatType())) {
			seatTypeName = wsApplicantSignUpHarsonModel.getSeatType();
		} else {
			isStudentSACitizen = wsApplicantSignUpHarsonModel.getApplication().getPerson().getIsLearnerSACitizen();
			if (Boolean.TRUE.equals(isStudentSACitizen)) {
				seatTypeName = "General";
			}

			if (Boolean.FALSE.equals(isStudentSACitizen)) {
				seatTypeName = "International";
			}
		}

		Application application = mapper.map(wsApplicantSignUpHarsonModel.getApplication(), Application.class);
		ApplicationProgram applicationProgramNew = new ApplicationProgram();
		List<Long> finalBatchList = new ArrayList<Long>();
		List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
		if (CollectionUtils.isNotEmpty(applicationProgramList)) {
			for (ApplicationProgram applicationProgram : applicationProgramList) {
				Long programId = applicationProgram.getProgram().getId();
				// Retrieve all batches from the upfront
				List<Long> academyLocationIdList = new ArrayList<Long>();
				academyLocationIdList.add(academyLocationId);
				Long modeOfDeliveryId = null;
				if (wsApplicantSignUpHarsonModel.getModeOfDeliveryCSM()!=null) {
					modeOfDeliveryId = wsApplicantSignUpHarsonModel.getModeOfDeliveryCSM().getId();
				}
				Boolean batchPartTime = null;
				if (wsApplicantSignUpHarsonModel.getRegistrationTypeEnum()!=null) {
					batchPartTime = wsApplicantSignUpHarsonModel.getRegistrationTypeEnum();
				}

				List<Batch> batchList = batchService.findAllBatchByProgramId(programId, intakeYearId,
						academyLocationIdList, batchPartTime, modeOfDeliveryId);
				// Only the first batch returned per program is used. A program with no matching
				// batch adds nothing, and if no program finds a batch the result is "SEAT TYPE NOT
				// FOUND".
				if (CollectionUtils.isNotEmpty(batchList)) {
					finalBatchList.add(batchList.get(0).getId());
				}
				// After the loop this holds the last mapped program, and that is the one attached
				// when an applicant already exists.
				applicationProgramNew = applicationProgram;
			}
		}
		if (!finalBatchList.isEmpty()) {
			List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService
					.findAllProgramBatchSeatConfigIdByBatchIds(finalBatchList);
			// The loop does not stop at a match, so if several configurations share the seat name,
			// the last one returned decides both the program's configuration and the id.
			for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
				SeatType seatType = programBatchSeatConfiguration.getSeatType();
				if (seatTypeName.equals(seatType.getSeatName())) {
					applicationProgramNew.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
					pbstIdForNewProgram = programBatchSeatConfiguration.getId();
				}
			}
		}
		// A missing or zero configuration id returns true with "SEAT TYPE NOT FOUND", so the
		// caller goes no further.
		if ((pbstIdForNewProgram != null) && (pbstIdForNewProgram != 0)) {
			// The first lookup matches on personal data only, and the second adds the seat
			// configuration. No personal match returns false, the only result that lets a new
			// applicant be created.
			List<Application> studentPersonalData = applicationDAO
					.checkDuplicateApplicationBuzz(duplicateApplicationCriteria, null);
			if (CollectionUtils.isNotEmpty(studentPersonalData)) {
				List<Application> studentPersonalDataAndProgramBatchSeatData = applicationDAO
						.checkDuplicateApplicationBuzz(duplicateApplicationCriteria, pbstIdForNewProgram);
				// The same person already holds this seat configuration, so the response is
				// "DUPLICATE".
				if (CollectionUtils.isNotEmpty(studentPersonalDataAndProgramBatchSeatData)) {
					wsSignupNewBuzzResponseModel.setValue("DUPLICATE");
					return true;
				} else {
					// The person exists under another seat configuration. The new program and its
					// admission documents are attached to the first matching application, and that
					// application's code is returned.
					Long applicationId = studentPersonalData.get(0).getId();
					Application applicationDB = findById(applicationId);
					if (applicationProgramNew != null) {
						applicationProgramNew.setApplication(applicationDB);
						applicationProgramService.create(applicationProgramNew);
						List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService
								.findRequiredDocumentForAdmission(applicationId,
										applicationProgramNew.getProgramBatchSeatConfiguration().getId(), null);
						applicationRequiredDocumentService.createAll(applicationRequiredDocuments);
					}
					wsSignupNewBuzzResponseModel.setCode(applicationDB.getCode());
					wsSignupNewBuzzResponseModel.setValue("NEW PROGRAM");
					return true;
				}
			} else {
				return false;
			}
		} else {
			wsSignupNewBuzzResponseModel.setValue("SEAT TYPE NOT FOUND");
			return true;
		}

	}

    /**
     * Copies only non-null ids and non-blank names, email and national id into the criteria and
     * leaves every other field unset. Intake year, location and mode of delivery come from the
     * first program only.
     */
    public void prepareDuplicateApplicationCriteria(WSApplicantSignUpHarsonModel wsApplicantSignUpHarsonModel,
			DuplicateApplicationCriteria duplicateApplicationCriteria) {
		if ((wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms() != null)
				&& (wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0) != null)) {
			if (wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0)
					.getIntakeYearId() != null) {
				duplicateApplicationCriteria.setIntakeYearId(wsApplicantSignUpHarsonModel.getApplication()
						.getApplicationPrograms().get(0).getIntakeYearId());
			}
			if (wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0)
					.getAcademyLocationId() != null) {
				duplicateApplicationCriteria.setAcademyLocationId(wsApplicantSignUpHarsonModel.getApplication()
						.getApplicationPrograms().get(0).getAcademyLocationId());
			}
		}
		if (!StringUtils
				.isBlank(wsApplicantSignUpHarsonModel.getApplication().getPerson().getFirstName())) {
			duplicateApplicationCriteria.setFirstName(
					wsApplicantSignUpHarsonModel.getApplication().getPerson().getFirstName());
		}

		if (!StringUtils
				.isBlank(wsApplicantSignUpHarsonModel.getApplication().getPerson().getMiddleName())) {
			duplicateApplicationCriteria.setMiddleName(
					wsApplicantSignUpHarsonModel.getApplication().getPerson().getMiddleName());
		}
		if (!StringUtils
				.isBlank(wsApplicantSignUpHarsonModel.getApplication().getPerson().getLastName())) {
			duplicateApplicationCriteria
					.setLastName(wsApplicantSignUpHarsonModel.getApplication().getPerson().getLastName());
		}

		if (!StringUtils
				.isBlank(wsApplicantSignUpHarsonModel.getApplication().getPerson().getEmailId())) {
			duplicateApplicationCriteria
					.setEmail(wsApplicantSignUpHarsonModel.getApplication().getPerson().getEmailId());
		}

		if (!StringUtils
				.isBlank(wsApplicantSignUpHarsonModel.getApplication().getPerson().getNationalID())) {
			duplicateApplicationCriteria.setNationalId(
					wsApplicantSignUpHarsonModel.getApplication().getPerson().getNationalID());
		}	
		if (wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0)
				.getProgramModeOfDelieveryId() != null) {
			duplicateApplicationCriteria.setModeOfDelivery(wsApplicantSignUpHarsonModel.getApplication()
					.getApplicationPrograms().get(0).getProgramModeOfDelieveryId());
		}
		
	}

    /**
     * Adds the first program's registration type to the criteria when it is present.
     */
    public void prepareDuplicateApplicationCriteriaHarson(WSApplicantSignUpHarsonModel wsApplicantSignUpHarsonModel,
			DuplicateApplicationCriteria duplicateApplicationCriteria) {
		if (wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0)
				.getProgramRegistrationTypeId() != null) {
			duplicateApplicationCriteria.setRegistrationType(wsApplicantSignUpHarsonModel.getApplication()
					.getApplicationPrograms().get(0).getProgramRegistrationTypeId());
		}		
	}

@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Application applicantSignupHarsonSave(Application application, WSApplicantSignUpHarsonModel wsApplicantSignUpHarsonModel) {
       
    	ApplicationForm applicationForm = new ApplicationForm();
		if (application.getSubmissionDate() != null) {
			applicationForm.setSaleDate(application.getSubmissionDate());
		} else {
			applicationForm.setSaleDate(new Date());
		}
	
		AcademyLocation issuedAcademyLocation = null;
		List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
		if (CollectionUtils.isNotEmpty(applicationProgramList)) {
			ApplicationProgram applicationProgram = applicationProgramList.get(0);
			issuedAcademyLocation = applicationProgram.getAcademyLocation();
		}
		if (application.getApplicationOwner() == null) {
			User applicationOwner = new User();
			// Id 1 is the owner when there is no issuing academy location or that location has no
			// default user configured.
			applicationOwner.setId(Long.valueOf(1));
			if (issuedAcademyLocation != null) {
				List<AcademyLocationModel> alData = findApplicationDefaultUser(issuedAcademyLocation.getId());
				if (CollectionUtils.isNotEmpty(alData)) {
					Long defaultUserId = alData.iterator().next().getApplicationDefaultUser();
					applicationOwner.setId(defaultUserId);
				}
			}

			application.setApplicationOwner(applicationOwner);
		}

		applicationForm.setIssuedFromAcademyLocation(issuedAcademyLocation);
		// The form is persisted before the token is generated because the token is built from the
		// form's id. The token is then saved with a second update.
		applicationFormService.create(applicationForm);
		String generatedToken = applicationFormService.generateToken(applicationForm.getId());
		applicationForm.setToken(generatedToken);
		application.setApplicationForm(applicationForm);
		applicationFormService.update(applicationForm);
		application.setIssuedFromAcademyLocation(issuedAcademyLocation);
		Long enqId = null;
		if (application.getEnquiryStudentDetail() != null) {
			EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
			// When an enquiry student detail is linked, it must resolve to a record with an
			// enquiry, and that enquiry's id drives the follow-up and appointment copying.
			enqId = enquiryStudentDetail.getEnquiry().getId();
		}
		populateApplicationFollowUp(application, enqId);
        
		copyEnqApptToApplicantAppt(application, enqId);
		// The unique id is generated from the id returned by create, so the application is updated
		// a second time to store it.
		Long applicationId = create(application);
		entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
		update(application);
		Map<GeneralConstants, String> map = createExternalUserAndNotifyBuzz(application, Boolean.FALSE, wsApplicantSignUpHarsonModel.getCallFrom());
		if((map != null) && (!map.isEmpty())) {
			// The external user id comes back as a string and is parsed to a Long. A missing id
			// becomes 0.
			wsApplicantSignUpHarsonModel.setExternalUserId(map.get(GeneralConstants.EXTERNAL_USER_ID) != null ? Long.valueOf(map.get(GeneralConstants.EXTERNAL_USER_ID)) : 0);
			wsApplicantSignUpHarsonModel.setExternalUserUnencryptedPassword(map.get(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD));
		}
			
        application.setId(applicationId);
        
		return application;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findApplicationByCodeAndCurrentAL(String code, List<Long> academyLocationIds) {
        return applicationDAO.findApplicationByCodeAndCurrentAL(code, academyLocationIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Application> findByEnquiryCode(String enquiryCode) {
        return applicationDAO.findByEnquiryCode(enquiryCode);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Application getApplicationByAppCode(String code) {
        return applicationDAO.getApplicationByAppCode(code);
    }

    @Override
    @Transactional(readOnly = true,propagation=Propagation.REQUIRED)
    public Long findApplicantPersonIdByApplicationId(Long applicationId) {
        return  applicationDAO.findApplicantPersonIdByApplicationId(applicationId);
    }

    /**
     * Runs in its own transaction, so its writes commit or roll back apart from the caller's
     * transaction.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
	public List<ApplicationProgram> calculateEligibilty(List<ApplicationOwnerModel> list, Map<Long, Batch> batchMap,
			MultiMap educationHistories, MultiMap applicationProgramMap,
			CalculateExamAggregateModel calculateExamAggregate) {

		List<ApplicationProgram> applicationPrograms = new ArrayList<>(0);

		DropDown dropdown = null, dropdownNew;
		List<DropDown> dropDownList = dropDownService.getDropDownListByType("Eligibility Recommendation");
		Map<String, DropDown> dropDownMap = dropDownMap(dropDownList);
		// The first drop-down named "Int Curr" is passed to both eligibility routines. It stays
		// null when no such entry exists.
		if (CollectionUtils.isNotEmpty(dropDownList)) {
			for (Iterator<DropDown> iterator = dropDownList.iterator(); iterator.hasNext();) {
				dropdownNew = iterator.next();
				if ("Int Curr".equals(dropdownNew.getName())) {
					dropdown = dropdownNew;
					break;
				}
			}
		}
		for (ApplicationOwnerModel applicationOwnerModel : list) {

			Batch batch = batchMap.get(applicationOwnerModel.getBatchId());
			List<ApplicantEducationHistory> applicationEducationList = (List<ApplicantEducationHistory>) educationHistories
					.get(applicationOwnerModel.getId());
			// Batches without eligibility criteria are skipped, and their applicants get no
			// program in the result.
			String json = batch.getEligibilityCriteria();
			if (StringUtils.isNotEmpty(json)) {
				Long applicationId = applicationOwnerModel.getId();
				Long batchId = applicationOwnerModel.getBatchId();
				Long personId = applicationOwnerModel.getApplicantPersonId();
				DropDown eligValue = null;

				try {

					JSONParser parser = new JSONParser(448);
					JSONArray jsonArray = (JSONArray) parser.parse(json);

					Map<String, JSONObject> jsonObjectMap = jsonObjectMap(jsonArray);
					// Sort the keys and check the first entry for an AGG value
					List<String> list1 = new ArrayList<String>(jsonObjectMap.keySet());
					Collections.sort(list1);
					JSONObject agg = jsonObjectMap.get(list1.get(0));
					Object aggObject = agg.get("AGG");

					if (aggObject != null) {
						eligValue = calculateArrayBasedEligibility(jsonArray, applicationEducationList, dropDownMap,
								dropdown);
					} else {
						eligValue = buzzEligibilityCriteria.calculateArrayBasedEligibilityForBuzz(jsonArray, applicationEducationList, dropDownMap,
								dropdown, applicationId, personId);
					}

					// Programs are grouped under "applicationId_batchId", so application 42 in
					// batch 7 is read from "42_7". Only the first program under that key is
					// updated and returned.
					List<ApplicationProgram> applicationPrgoramList = (List<ApplicationProgram>) applicationProgramMap
							.get(applicationOwnerModel.getId().toString() + "_" + batch.getId().toString());
					if (applicationPrgoramList != null) {

						ApplicationProgram applicationProgram = applicationPrgoramList.get(0);

						if (aggObject != null) {

							if (eligValue != null) {
								applicationProgram.setPreEligibility(eligValue);
							} else {

								applicationProgram.setPreEligibility(eligValue);
							}

						} else {

							if (eligValue != null) {
								applicationProgram.setPreEligibility(eligValue);
							} else {
								applicationProgram.setPreEligibility(eligValue);
							}

						}
						applicationPrograms.add(applicationProgram);
					}

				} catch (Exception e) {
					ApplicationServiceImpl.logger.error("This is an ERROR log from ApplicationServiceImpl - calculateEligibilty()", e);
				}
			}

		}

		return applicationPrograms;
	}

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public MultiMap applicantEducationHistoryDetails(Set<Long> applicationIds, boolean isSubjects) {
        return applicationDAO.applicantEducationHistoryDetails(applicationIds, true);
    }

    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSProgramSelectionProcessDocument> buzzGetApplicationDocumentDetails(String applicationCode) {
    		List<WSProgramSelectionProcessDocument> wsProgramSelectionProcessDocuments = new ArrayList<WSProgramSelectionProcessDocument>();
	    	List<WSProgramSelectionProcessDocument> wsProgramSelectionProcessDocumentsFromDb = applicationDAO.getProgramSelectionProcessDocument(applicationCode);
	    	
	    	for (WSProgramSelectionProcessDocument ws : wsProgramSelectionProcessDocumentsFromDb) {
	    		// "COMPULSORYFORALL" is reported to callers as "MANDATORY", and every other
	    		// applicability passes through unchanged.
	    		if (ws.getApplicability().equals("COMPULSORYFORALL")) {
	    			ws.setApplicability("MANDATORY");
	    		}
				WSNameValue documentType = new WSNameValue();
				documentType.setId(ws.getDocumentTypeId());
				documentType.setCode(ws.getDocumentTypeCode());
				documentType.setValue(ws.getDocumentTypeValue());
				if (ws.getExtendedDocumentId()!=null) {
				Long documentId = ws.getExtendedDocumentId();
				// The extended document id becomes the sequence through intValue, so ids beyond
				// the int range wrap around. The sequence is left unset when there is no extended
				// id.
				documentType.setSequence(documentId.intValue());
				}
				ws.setDocumentType(documentType);
				wsProgramSelectionProcessDocuments.add(ws);
			}
	    	// Documents are ordered by the length of the document type code, shortest first.
	    	// Collections.sort is stable, so codes of equal length keep the order the query
	    	// returned.
	    	Collections.sort(wsProgramSelectionProcessDocuments, new Comparator<WSProgramSelectionProcessDocument>() {
				@Override
				public int compare(WSProgramSelectionProcessDocument o1, WSProgramSelectionProcessDocument o2) {
					String s1= o1.getDocumentType().getCode();
					String s2 = o2.getDocumentType().getCode();
					return   s1.length() - s2.length();
				}
			   
			});
		return wsProgramSelectionProcessDocuments;
	}

/**
 * Creates applications from sign-up events (APPLICATION_CREATE / APPLICATION_UPDATE). Builds the
 * Application, ApplicantPerson and their child entities, works out the portal fee, saves
 * everything and returns the response model.
 */

	// Create New Application
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSSignupNewBuzzResponseModel applicantSignup(WSFreshsalesNewApplicationModel wSFreshsalesNewApplicationModel) {
		// The exception is rethrown unchanged, so the Spring transaction around this method sees
		// it exactly as thrown.
		try {
			WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
			
			// Any event type other than these two, or an update without an application id, skips
			// de-duplication and goes straight on to build a new application.
			if(wSFreshsalesNewApplicationModel.getEventType().equalsIgnoreCase("APPLICATION_CREATE")) {
				
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] APPLICATION_CREATE ..");
				
				// When the de-duplication rules return true, they have already filled the
				// response, and nothing below runs.
				if(deDuplicationRulesForCreate(wSFreshsalesNewApplicationModel, wsSignupNewBuzzResponseModel)) {
					return wsSignupNewBuzzResponseModel;
				}
				
			}
			
			else if(wSFreshsalesNewApplicationModel.getEventType().equalsIgnoreCase("APPLICATION_UPDATE") && !StringUtil.isNullOrEmpty(wSFreshsalesNewApplicationModel.getApplicationID())) {
				
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] APPLICATION_UPDATE ..");
				
				if (deDuplicationRulesForUpdate(wSFreshsalesNewApplicationModel, wsSignupNewBuzzResponseModel)) {
					return wsSignupNewBuzzResponseModel;
				}
			}
			
			// With no enquiry source given, the one named "Website" is used if it exists;
			// otherwise the person keeps no source.
			if (wSFreshsalesNewApplicationModel.getApplication().getPerson().getEnquirySource() == null || wSFreshsalesNewApplicationModel.getApplication().getPerson().getEnquirySource().getId() == null) {
				EnquirySource findApplicationSource = enquirySourceDAO.findByEnquirySourceName("Website");
				if (findApplicationSource != null) {
					WSNameValue applicationSource = new WSNameValue();
					applicationSource.setId(findApplicationSource.getId());
					wSFreshsalesNewApplicationModel.getApplication().getPerson().setEnquirySource(applicationSource);
				}
			}
			
			// 1. Build the Applicant Information
			ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wSFreshsalesNewApplicationModel.getApplication().getPerson(), ApplicantPerson.class);
			
			// Only the id is copied into a fresh reference entity, so the save links to an
			// existing row rather than carrying the incoming fields.
			if (wSFreshsalesNewApplicationModel.getApplication().getPerson().getCasteCategory() !=null) {
				CasteCategory casteCategory = new CasteCategory();
				casteCategory.setId(wSFreshsalesNewApplicationModel.getApplication().getPerson().getCasteCategory().getId());
				applicantPerson.setCasteCategory(casteCategory);
			}
			
			if (wSFreshsalesNewApplicationModel.getApplication().getPerson().getHomeLanguage() !=null) {
				DropDown homeLanguage = new DropDown();
				homeLanguage.setId(wSFreshsalesNewApplicationModel.getApplication().getPerson().getHomeLanguage().getId());
				applicantPerson.setHomeLanguage(homeLanguage);
			}
			if (wSFreshsalesNewApplicationModel.getApplication().getPerson().getSecondLanguage() !=null) {
				DropDown secondLanguage = new DropDown();
				secondLanguage.setId(wSFreshsalesNewApplicationModel.getApplication().getPerson().getSecondLanguage().getId());
				applicantPerson.setSecondLanguage(secondLanguage);
			}
			
			if (wSFreshsalesNewApplicationModel.getApplication().getPerson().getReligion() != null) {
				Religion religion = new Religion();
				religion.setId(wSFreshsalesNewApplicationModel.getApplication().getPerson().getReligion().getId());
				applicantPerson.setReligion(religion);
			}
			if (CollectionUtils.isNotEmpty(wSFreshsalesNewApplicationModel.getApplication().getPerson().getApplicantPersonEducationInterventions())) {
				Set<ApplicantPersonEducationInterventions> applicantPersonEducationInterventions = new HashSet<ApplicantPersonEducationInterventions>(wSFreshsalesNewApplicationModel.getApplication().getPerson().getApplicantPersonEducationInterventions().size());
				for (WSApplicantPersonEducationInterventions peI : wSFreshsalesNewApplicationModel.getApplication().getPerson().getApplicantPersonEducationInterventions()) {
					ApplicantPersonEducationInterventions data = new ApplicantPersonEducationInterventions();
					data.setEducationInterventions(mapper.map(peI.getEducationInterventions(), DropDown.class));
					// The back-reference must be set on each child before the save; otherwise the
					// rows are not tied to this person.
					data.setApplicantPerson(applicantPerson);
					applicantPersonEducationInterventions.add(data);
				}
				applicantPerson.setApplicantPersonEducationInterventions(applicantPersonEducationInterventions);
			}
			
			Application application = mapper.map(wSFreshsalesNewApplicationModel.getApplication(), Application.class);
			application.setPerson(applicantPerson);
			
			// Only callFrom "INTEGRATION" (any case) marks the application as API; everything else
			// is ONLINE. The creation source below is ONLINE either way.
			if ("INTEGRATION".equalsIgnoreCase(wSFreshsalesNewApplicationModel.getCallFrom())) {
				application.setApplicationIdentifier(ApplicationUniqueIdentifier.API);
			} else {
				application.setApplicationIdentifier(ApplicationUniqueIdentifier.ONLINE);
			}
			
			if (CollectionUtils.isNotEmpty(applicantPerson.getPersonRelationships())) {
				for (ApplicantPersonRelationship relationship : applicantPerson.getPersonRelationships()) {
					relationship.setPerson(applicantPerson);
				}
			}
			
			application.setApplicationCreatedOn(new Date());
			application.setApplicationCreationSource(ApplicationSource.ONLINE);
			
			// Information sources of the application
			
			Set<ApplicationInformationSource> aep = new HashSet<>();
			
			if (wSFreshsalesNewApplicationModel.getInformationSource() != null ) {
				
				wSFreshsalesNewApplicationModel.getInformationSource().forEach(ws ->{
				
					ApplicationInformationSource es = new ApplicationInformationSource();
					EnquirySource source = new EnquirySource();
					source.setId(ws.getId());
					es.setApplicationInformationSource(source);
					es.setApplication(application);
					aep.add(es);
				});
			}
			
			if (CollectionUtils.isNotEmpty(applicantPerson.getApplicantPersonDisability())) {
				applicantPerson.getApplicantPersonDisability().forEach(applicantPersonDisability-> applicantPersonDisability.setApplicantPerson(applicantPerson));
			}
			
			// Seat configuration is chosen per program, but the intake year always comes from the
			// first program in the incoming model. Every configuration that matches overwrites the
			// previous one, so the last match in the DAO's order wins, both on the program and in
			// pbstId.
			if (CollectionUtils.isNotEmpty(application.getApplicationPrograms())) {
				for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
					
					if (wSFreshsalesNewApplicationModel.getSeatType() != null && !wSFreshsalesNewApplicationModel.getSeatType().isEmpty()) {
					
						// Find the ProgramBatchSeatConfiguration to be saved in ApplicationProgram
						programBatchSeatConfigurationDAO.findAllSeatType(applicationProgram.getProgram().getId(), wSFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId(), wSFreshsalesNewApplicationModel.getRegistrationTypeEnum(),
							wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM() != null?
							wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM().getId() : null,
							null)
					.forEach(programBatchSeatConfiguration ->{
						// With a seat type given, only a configuration whose seat name matches it,
						// ignoring case, is used. If none matches, the program has no seat
						// configuration.
						if (wSFreshsalesNewApplicationModel.getSeatType() .equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())) {
							applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
							pbstId = programBatchSeatConfiguration.getId();
							}
						});
					
						applicationProgram.setApplication(application);
					
					} else {
						// Reached when seatType is null or empty. An empty seatType can still
						// match a blank seat name in the first test.
						programBatchSeatConfigurationDAO.findAllSeatType(applicationProgram.getProgram().getId(), wSFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId(), wSFreshsalesNewApplicationModel.getRegistrationTypeEnum(),
								wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM() != null?
								wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM().getId() : null,
								null)
					.forEach(programBatchSeatConfiguration ->{
					// If seatType is not null, check that it equals the configured seat type name (Eg. International or General)
						if (wSFreshsalesNewApplicationModel.getSeatType() != null && wSFreshsalesNewApplicationModel.getSeatType().equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())) {
							
							applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
							pbstId = programBatchSeatConfiguration.getId();
							
						} else if (programBatchSeatConfiguration.getWhetherEnableEnquiry() != null &&
								// South African citizen and seat type "General"
								(wSFreshsalesNewApplicationModel.getApplication().getPerson().getIsLearnerSACitizen() != null && wSFreshsalesNewApplicationModel.getApplication().getPerson().getIsLearnerSACitizen() && "General".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()) ||
								// Not a South African citizen and seat type "International"
								 (wSFreshsalesNewApplicationModel.getApplication().getPerson().getIsLearnerSACitizen() != null && !wSFreshsalesNewApplicationModel.getApplication().getPerson().getIsLearnerSACitizen() && "International".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()) ||
								// Or a blank seat type name
								("".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()))))) {
								
								applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
								pbstId = programBatchSeatConfiguration.getId();
						}
					});
					applicationProgram.setApplication(application);
					}
				}
			}
			
			// Find the seatType Total Amount
			Double finalAmount = 0.0;
			// With no matched seat configuration, the fee stays 0.0 and the application is marked
			// SUBMITTED.
			if (pbstId != null) {
				String programBatchSeatTypeIds = pbstId + "";
				List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(programBatchSeatTypeIds);
				// The fee lookup takes a list of ids; here it holds only the single pbstId.
				List<WSApplicationPortalFee> list = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList, null);
				if (CollectionUtils.isNotEmpty(list)) {
					// the first record is used
					WSApplicationPortalFee portalFee = list.get(0);
						// With both fees present they are added, e.g. sale 100.0 + submission 50.0
						// = 150.0. Otherwise whichever one is present is used on its own. Currency
						// is set only when at least one fee is present.
						if(portalFee.getFormSaleFee() != null && portalFee.getFormSubmissionFee() != null ) {
							finalAmount = portalFee.getFormSaleFee() + portalFee.getFormSubmissionFee();
							wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
							wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
						} else {
							if (portalFee.getFormSaleFee() != null) {
								finalAmount = portalFee.getFormSaleFee();
								wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
								wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
							} if(portalFee.getFormSubmissionFee() != null) {
								finalAmount = portalFee.getFormSubmissionFee();
								wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
								wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
							}
						}
				}
			}
			wSFreshsalesNewApplicationModel.setApplicationProgramFee(finalAmount);

			// Any non-zero fee needs a payment token step. A zero fee goes straight to SUBMITTED.
			if (!finalAmount.equals(0.0)) {
				application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
			} else {
				application.setCurrentStatus(ApplicationStatus.SUBMITTED);
			}
			
			if (CollectionUtils.isNotEmpty(application.getApplicationEnquiryMultipleMode())) {
				for (ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode : application.getApplicationEnquiryMultipleMode()) {
					applicationEnquiryMultipleMode.setApplication(application);
				}
			}
			
			// Blank name parts are skipped, and trim removes the leading space left when the first
			// name is blank. For example, first "Ana", middle blank, last "Lee" gives "Ana Lee".
			String printName = "";
			if (!StringUtils.isBlank(application.getPerson().getFirstName())) {
				printName = application.getPerson().getFirstName();
			}
			if (!StringUtils.isBlank(application.getPerson().getMiddleName())) {
				printName += " " + application.getPerson().getMiddleName();
			}
			if (!StringUtils.isBlank(application.getPerson().getLastName())) {
				printName += " " + application.getPerson().getLastName();
			}
			
			printName = printName.trim();
			application.getPerson().setPrintName(printName);
			application.setApplicationInformationSource(aep);
			
			// Generate the password
			String password = academiaHelper.getRandomSalt(6);
			wSFreshsalesNewApplicationModel.setLoginPassword(password);
			
			List<ApplicantAddress> addressList = new ArrayList<>(0);
			if(CollectionUtils.isNotEmpty(wSFreshsalesNewApplicationModel.getApplicantAddresses())) {
				
				for (WSApplicantAddress wsApplicantAddress : wSFreshsalesNewApplicationModel.getApplicantAddresses()) {
					// Addresses without a city id are dropped. The kept ones get a null id and
					// version 0, so they are inserted as new rows, and each one is marked primary.
					if (wsApplicantAddress.getAddress().getCity() != null && wsApplicantAddress.getAddress().getCity().getId() != null) {
						ApplicantAddress applicantAddress = MappingUtil.includeCustomData(mapper, wsApplicantAddress, ApplicantAddress.class);
						applicantAddress.setId(null);
						applicantAddress.setVersion(0L);
						applicantAddress.setWhetherPrimary(Boolean.TRUE);
						applicantAddress.setPerson(applicantPerson);
						addressList.add(applicantAddress);
					}
				}
				
				application.getPerson().setApplicantAddresses(addressList.stream().collect(Collectors.toSet()));
			}
		
			List<ApplicantOtherInformation> otherInfoList = new ArrayList<>(0);
			if(CollectionUtils.isNotEmpty(wSFreshsalesNewApplicationModel.getOtherInformations())) {
				for (WSApplicantOtherInformation wsApplicantOtherInformation : wSFreshsalesNewApplicationModel.getOtherInformations()) {
					ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(mapper, wsApplicantOtherInformation, ApplicantOtherInformation.class);
					otherInfo.setApplicantPerson(applicantPerson);
					otherInfoList.add(otherInfo);
				}
				application.getPerson().setOtherInformations(otherInfoList.stream().collect(Collectors.toSet()));
			}
			
			// The sibling, hostel, education-history and required-document rows below are created
			// only after this save, because they point to the person or the application it
			// persists.
			Application ap = applicantSignupSave(application, wSFreshsalesNewApplicationModel);
			
			// sibling relationship starts...
			ApplicantPersonRelationship sibling1 = null; ApplicantPersonRelationship sibling2 = null; ApplicantPersonRelationship sibling3 = null;;
			List<ApplicantPersonRelationship> applicantPersonRelationships = new ArrayList<ApplicantPersonRelationship>();
			// Each of the three sibling slots is looked up on its own, and a slot whose lookup
			// returns null is left out.
			if(wSFreshsalesNewApplicationModel.getSibling1() != null) {
				 sibling1 = findSiblingDetailsByStudentCode(wSFreshsalesNewApplicationModel.getSibling1(), applicantPerson);
				 if(sibling1 != null) { applicantPersonRelationships.add(sibling1); }
			}
			if(wSFreshsalesNewApplicationModel.getSibling2() != null) {
				 sibling2 = findSiblingDetailsByStudentCode(wSFreshsalesNewApplicationModel.getSibling2(), applicantPerson);
				 if(sibling2 != null) { applicantPersonRelationships.add(sibling2); }
			}
			if(wSFreshsalesNewApplicationModel.getSibling3() != null) {
				 sibling3 = findSiblingDetailsByStudentCode(wSFreshsalesNewApplicationModel.getSibling3(), applicantPerson);
				 if(sibling3 != null) { applicantPersonRelationships.add(sibling3); }
			}
			
			// Save in Applicant Person Relationship
			if (CollectionUtils.isNotEmpty(applicantPersonRelationships)) {
				applicantPersonRelationshipDAO.createAll(applicantPersonRelationships);
			}
			// sibling relationship ends...
			
			// Applicant Hostel Requirements start...
			if (Boolean.TRUE.equals(wSFreshsalesNewApplicationModel.getWhetherHostelApplicable())) {
				ApplicantHostelRequirement applicantHostelRequirement = new ApplicantHostelRequirement();
				applicantHostelRequirement.setWhetherHostelApplicable(true);
				applicantHostelRequirement.setVersion(0L);
				applicantHostelRequirement.setPerson(applicantPerson);
				applicantHostelRequirementDAO.create(applicantHostelRequirement);
			}
			// Save the applicant education history
			List<ApplicantEducationHistory> educationHistoryList = new ArrayList<ApplicantEducationHistory>(0);
			// getEducationHistories() must not be null here; an empty set skips the save.
			if(!wSFreshsalesNewApplicationModel.getEducationHistories().isEmpty()) {
				
				Set<WSApplicantEducationHistory> wsEducationHistories = wSFreshsalesNewApplicationModel.getEducationHistories();
				
				for (WSApplicantEducationHistory wsEduHistory : wsEducationHistories) {
					ApplicantEducationHistory applicantEducationHistory  = mapper.map(wsEduHistory, ApplicantEducationHistory.class);
					applicantEducationHistory.setPerson(applicantPerson);
					educationHistoryList.add(applicantEducationHistory);
				}
				applicantEducationHistoryDAO.createAll(educationHistoryList);
			}
			
			if (CollectionUtils.isNotEmpty(application.getApplicationPrograms())) {
				for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
					// Required documents are created only for programs whose seat configuration
					// carries an id.
					if (applicationProgram.getProgramBatchSeatConfiguration().getId() != null) {
						List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService.findRequiredDocumentForAdmission(application.getId(), applicationProgram.getProgramBatchSeatConfiguration().getId(), null);
						applicationRequiredDocumentsDAO.createAll(applicationRequiredDocuments);
					}
				};
			}
			
			// 04. Build the output object for the response
			wsSignupNewBuzzResponseModel.setId(ap.getId());
			wsSignupNewBuzzResponseModel.setCode(ap.getCode());
			wsSignupNewBuzzResponseModel.setName(printName);
			wsSignupNewBuzzResponseModel.setAmount(wSFreshsalesNewApplicationModel.getApplicationProgramFee());
			wsSignupNewBuzzResponseModel.setEmail(application.getPerson().getEmailId());
			wsSignupNewBuzzResponseModel.setValue("SUCCESS");
			wsSignupNewBuzzResponseModel.setApplicationStutus(ap.getCurrentStatus().getCodeName());
			if (CollectionUtils.isNotEmpty(ap.getApplicationPrograms())) {
				// Only the first saved program's id is returned.
				wsSignupNewBuzzResponseModel.setApplicationProgramId(ap.getApplicationPrograms().get(0).getId());
			}
			
			// The enquiry id is returned only when the application came from an enquiry student
			// detail; otherwise it is explicitly null.
			if(application.getEnquiryStudentDetail() != null) {
				WSNameValue wsNameValue = enquiryStudentDetailsDAO.findEnquiryByEnquiryStudentDetail(application.getEnquiryStudentDetail().getId());
				wsSignupNewBuzzResponseModel.setEnquiryId(wsNameValue.getId());
			} else {
				wsSignupNewBuzzResponseModel.setEnquiryId(null);
			}
			// The incoming model takes the saved id so the documents below attach to the new
			// application.
			wSFreshsalesNewApplicationModel.getApplication().setId(ap.getId());
			buzzApplicationDocumentsSave(wSFreshsalesNewApplicationModel.getProgramSelectionProcessDocuments(), wSFreshsalesNewApplicationModel.getApplication().getId());
			// pbstId is a field of this service rather than a local, so it is cleared here to keep
			// the next sign-up from starting with this one's seat configuration.
			pbstId = null;

			wsSignupNewBuzzResponseModel.setExternalUserId(wSFreshsalesNewApplicationModel.getExternalUserId());
			wsSignupNewBuzzResponseModel.setExternalUserUnencryptedPassword(wSFreshsalesNewApplicationModel.getExternalUserUnencryptedPassword());
			
			return wsSignupNewBuzzResponseModel;
		} catch (Exception e) {
			throw e;
		}
	}

/**
 * Service for applications. It holds the Freshsales/buzz de-duplication flow that either updates
 * an existing application program, adds a new program to an existing application, or lets the
 * caller continue.
 */

	/**
	 * Applies buzz de-duplication before creating an application. Returns true when the response
	 * was filled with "DUPLICATE", "NEW PROGRAM" or "SEAT TYPE NOT FOUND". Returns false, leaving
	 * the response value unset, when no rule decides the outcome.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	protected boolean deDuplicationRulesForCreate(WSFreshsalesNewApplicationModel wSFreshsalesNewApplicationModel, WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel) {
		DuplicateApplicationCriteria duplicateApplicationCriteria = new DuplicateApplicationCriteria();
		Long academyLocationId= 0L;
		Long intakeYearId=0L;



		//Prepare deduplication criteria for buzz
		prepareDeDuplicationCriteriaBuzz(wSFreshsalesNewApplicationModel, duplicateApplicationCriteria);
		// Location and intake year come from the first incoming program and are used for every
		// program's batch lookup. An empty program list throws here, before any lookup runs.
		academyLocationId = wSFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0).getAcademyLocationId();
		intakeYearId = wSFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId();

		Long pbstIdForNewProgram = null;

		//Identify Seat Name requested in new program
		Boolean isStudentSACitizen = null;
		String seatTypeName="";
		// An explicit seat type always wins over the citizenship flag. If no seat type is sent and
		// the flag is null, neither name is chosen and no seat configuration can match.
		if (StringUtils.isNotBlank(wSFreshsalesNewApplicationModel.getSeatType())) {
			seatTypeName = wSFreshsalesNewApplicationModel.getSeatType();
		} else {
			isStudentSACitizen = wSFreshsalesNewApplicationModel.getApplication().getPerson().getIsLearnerSACitizen();
			if (Boolean.TRUE.equals(isStudentSACitizen)) {
				seatTypeName = "General";
			}
			if (Boolean.FALSE.equals(isStudentSACitizen)) {
				seatTypeName = "International";
			}
		}

		//Mapping
		Application application = mapper.map(wSFreshsalesNewApplicationModel.getApplication(), Application.class);

		ApplicationProgram applicationProgramNew = new ApplicationProgram();

		//Filter and add all the batches related to Program Ids of program batch seat configuration
		List<Long> finalBatchList = new ArrayList<>();

		List<ApplicationProgram> applicationProgramList=application.getApplicationPrograms();
		if(CollectionUtils.isNotEmpty(applicationProgramList)){
			for(ApplicationProgram applicationProgram : applicationProgramList){
				Long programId=applicationProgram.getProgram().getId();
				List<Long> academyLocationIdList = new ArrayList<>();
				academyLocationIdList.add(academyLocationId);

				//For Part time Program
				Long modeOfDeliveryId = null;
				if(wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM()!= null){
					modeOfDeliveryId=wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM().getId();
				}
				Boolean batchPartTime = null;
				if(wSFreshsalesNewApplicationModel.getRegistrationTypeEnum() != null){
					batchPartTime=wSFreshsalesNewApplicationModel.getRegistrationTypeEnum();
				}

				// The part-time flag and mode of delivery are null when absent and are passed
				// through as null filters.
				List<Batch> batchList = batchService.findAllBatchByProgramId(programId,intakeYearId, academyLocationIdList, batchPartTime,modeOfDeliveryId);

				if(CollectionUtils.isNotEmpty(batchList)) {
					// Only the first batch returned for each program is kept, so for example three
					// programs yield at most three batch ids.
					finalBatchList.add(batchList.get(0).getId());
				}
				// After the loop this holds the last mapped program. The chosen seat configuration
				// and any new program created under rule two are attached to it.
				applicationProgramNew=applicationProgram;
			}
		}

		//Fetch program seat configuration matching with seat type along with batch id
		if(finalBatchList!=null && !finalBatchList.isEmpty()){
			List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist=programBatchSeatConfigurationService.findAllProgramBatchSeatConfigIdByBatchIds(finalBatchList);
			for(ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist){
				SeatType seatType=programBatchSeatConfiguration.getSeatType();
				// Every matching configuration overwrites the previous one, so the last match
				// across all batches decides the seat configuration id.
				if(seatTypeName.equals(seatType.getSeatName())){
					applicationProgramNew.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
					pbstIdForNewProgram=programBatchSeatConfiguration.getId();
				}
			}
		}

		//Check if seat type found
		if(pbstIdForNewProgram !=null && pbstIdForNewProgram != 0) {

			//De-duplication rule for personal data
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule for personal data ..");

			List<Long> applicationIds= new ArrayList<>();
			// A known application code narrows the candidates to that one application. An unknown
			// code or a missing code falls back to matching on personal data.
			if(!StringUtil.isNullOrEmpty(wSFreshsalesNewApplicationModel.getApplicationID())){
				Long applicationId = applicationDAO.getApplicationIdbyApplicationCode(wSFreshsalesNewApplicationModel.getApplicationID());
				if(applicationId != null) {
					applicationIds.add(applicationId);
				}else{
					applicationIds = applicationDAO.getIdsByDuplicatePersonalData(duplicateApplicationCriteria,null);
				}

			}else{
				applicationIds = applicationDAO.getIdsByDuplicatePersonalData(duplicateApplicationCriteria,null);
			}


			if(applicationIds != null && CollectionUtils.isNotEmpty(applicationIds)){

				//De-duplication rule 1:
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule1 ..");
				// Rule one is the only rule scoped to the requested seat configuration; rules two
				// and three pass null instead.
				List<Application> deDuplicationRuleOneResult = applicationDAO.deDuplicationRuleOne(duplicateApplicationCriteria, pbstIdForNewProgram, applicationIds);

				if (CollectionUtils.isNotEmpty(deDuplicationRuleOneResult)) {
					wsSignupNewBuzzResponseModel.setValue("DUPLICATE");
					for (Application app : deDuplicationRuleOneResult) {
						for(ApplicationProgram appProgram : app.getApplicationPrograms()){
							// Only programs on the requested seat configuration get the new
							// references. The response code is taken from the last such program.
							if (appProgram.getProgramBatchSeatConfiguration().getId().equals(pbstIdForNewProgram)) {
								appProgram.setExternalRefNo(wSFreshsalesNewApplicationModel.getOpportunityId());
								appProgram.getApplication().getPerson().setExternalSysRefThree(wSFreshsalesNewApplicationModel.getContactId());

								Boolean markApplicationOffTrack = wSFreshsalesNewApplicationModel.getMarkApplicationOffTrack();
								WSApplicationProgramWithdrawReasons markApplicationOffTrackReason = wSFreshsalesNewApplicationModel.getMarkApplicationOffTrackReason();

								// The off-track mark is applied only when the flag is true and a
								// reason is given. A false flag never clears an existing mark.
								if(Boolean.TRUE.equals(markApplicationOffTrack) && markApplicationOffTrackReason != null){
									ApplicationProgramWithdrawReasons offTrackReason = new ApplicationProgramWithdrawReasons();
									offTrackReason.setId(markApplicationOffTrackReason.getId());
									appProgram.setMarkApplicationOffTrackReason(offTrackReason);
									appProgram.setMarkApplicationOffTrack(markApplicationOffTrack);
								}

								wsSignupNewBuzzResponseModel.setCode(appProgram.getApplication().getCode());
							}
						}

					}
					return true;
				}



				//De-duplication rule 2:
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule2 ..");
				List<Application> deDuplicationRuleTwoResult = applicationDAO.deDuplicationRuleTwo(duplicateApplicationCriteria, null, applicationIds);

				if (!deDuplicationRuleTwoResult.isEmpty()) {
					// Only the first rule-two match is used. The new program is added to that
					// stored application instead of creating a new one.
					Long applicationId = (deDuplicationRuleTwoResult.get(0)).getId();

					Application applicationDB = this.findById(applicationId);

					if (applicationProgramNew != null) {
						applicationProgramNew.setExternalRefNo(wSFreshsalesNewApplicationModel.getOpportunityId());
						applicationDB.getPerson().setExternalSysRefThree(wSFreshsalesNewApplicationModel.getContactId());

						Boolean markApplicationOffTrack = wSFreshsalesNewApplicationModel.getMarkApplicationOffTrack();
						WSApplicationProgramWithdrawReasons markApplicationOffTrackReason = wSFreshsalesNewApplicationModel.getMarkApplicationOffTrackReason();

						if(Boolean.TRUE.equals(markApplicationOffTrack) && markApplicationOffTrackReason != null){
							ApplicationProgramWithdrawReasons offTrackReason = new ApplicationProgramWithdrawReasons();
							offTrackReason.setId(markApplicationOffTrackReason.getId());
							applicationProgramNew.setMarkApplicationOffTrackReason(offTrackReason);
							applicationProgramNew.setMarkApplicationOffTrack(markApplicationOffTrack);
						}

						applicationProgramNew.setApplication(applicationDB);

						// The program must be created before its required documents are looked up,
						// because the lookup uses the stored application id and this program's
						// seat configuration.
						applicationProgramService.create(applicationProgramNew);

						List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService.findRequiredDocumentForAdmission(applicationId, applicationProgramNew.getProgramBatchSeatConfiguration().getId(), null);
						applicationRequiredDocumentService.createAll(applicationRequiredDocuments);

					}
					wsSignupNewBuzzResponseModel.setCode(applicationDB.getCode());
					wsSignupNewBuzzResponseModel.setValue("NEW PROGRAM");

					return true;
				}
				//De-duplication rule 3:
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule3 ..");
				List<Application> deDuplicationRuleThreeResult = applicationDAO.deDuplicationRuleThree(duplicateApplicationCriteria, null, applicationIds);

				if (!deDuplicationRuleThreeResult.isEmpty()) {
					// A rule-three match and no match at all both return false.
					return false;
				}
			}

			//Non-matching person, ignore
			return false;
		}else{
			// A missing seat configuration is reported as handled (true), so no rule runs and
			// nothing is written.
			wsSignupNewBuzzResponseModel.setValue("SEAT TYPE NOT FOUND");
			return true;
		}
	}

	/**
	 * Update variant: the incoming application code must resolve to a stored application. Every
	 * rule is then checked against that single application instead of against personal-data
	 * matches.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	protected boolean deDuplicationRulesForUpdate(WSFreshsalesNewApplicationModel wSFreshsalesNewApplicationModel, WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel) {
		DuplicateApplicationCriteria duplicateApplicationCriteria = new DuplicateApplicationCriteria();
		Long academyLocationId= 0L;
		Long intakeYearId=0L;

		//Prepare deduplication criteria for buzz
		prepareDeDuplicationCriteriaBuzz(wSFreshsalesNewApplicationModel, duplicateApplicationCriteria);
		academyLocationId = wSFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0).getAcademyLocationId();
		intakeYearId = wSFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId();


		Long pbstIdForNewProgram = null;

		//Identify Seat Name requested in new program
		Boolean isStudentSACitizen = null;
		String seatTypeName="";
		if (StringUtils.isNotBlank(wSFreshsalesNewApplicationModel.getSeatType())) {
			seatTypeName = wSFreshsalesNewApplicationModel.getSeatType();
		} else {
			isStudentSACitizen = wSFreshsalesNewApplicationModel.getApplication().getPerson().getIsLearnerSACitizen();
			if (Boolean.TRUE.equals(isStudentSACitizen)) {
				seatTypeName = "General";
			}
			if (Boolean.FALSE.equals(isStudentSACitizen)) {
				seatTypeName = "International";
			}
		}

		//Mapping
		Application application = mapper.map(wSFreshsalesNewApplicationModel.getApplication(), Application.class);


		ApplicationProgram applicationProgramNew = new ApplicationProgram();

		//Filter and add all the batches related to Program Ids of program batch seat configuration
		List<Long> finalBatchList = new ArrayList<>();

		List<ApplicationProgram> applicationProgramList=application.getApplicationPrograms();
		if(CollectionUtils.isNotEmpty(applicationProgramList)){
			for(ApplicationProgram applicationProgram : applicationProgramList){
				Long programId=applicationProgram.getProgram().getId();
				List<Long> academyLocationIdList = new ArrayList<>();
				academyLocationIdList.add(academyLocationId);

				//For Part time Program
				Long modeOfDeliveryId = null;
				if(wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM()!= null){
					modeOfDeliveryId=wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM().getId();
				}
				Boolean batchPartTime = null;
				if(wSFreshsalesNewApplicationModel.getRegistrationTypeEnum() != null){
					batchPartTime=wSFreshsalesNewApplicationModel.getRegistrationTypeEnum();
				}
				List<Batch> batchList = batchService.findAllBatchByProgramId(programId,intakeYearId, academyLocationIdList,batchPartTime,modeOfDeliveryId);
				if(CollectionUtils.isNotEmpty(batchList)) {
					finalBatchList.add(batchList.get(0).getId());
				}
				applicationProgramNew=applicationProgram;
			}
		}

		//Fetch program seat configuration matching with seat type along with batch id
		if(finalBatchList!=null && !finalBatchList.isEmpty()){
			List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist=programBatchSeatConfigurationService.findAllProgramBatchSeatConfigIdByBatchIds(finalBatchList);
			for(ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist){
				SeatType seatType=programBatchSeatConfiguration.getSeatType();
				if(seatTypeName.equals(seatType.getSeatName())){
					applicationProgramNew.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
					pbstIdForNewProgram=programBatchSeatConfiguration.getId();
				}
			}
		}

		//Check if seat type found
		if(pbstIdForNewProgram !=null && pbstIdForNewProgram != 0) {

			// Unlike create, there is no fallback to personal data. An unknown or missing code
			// leads to "INVALID_APPLICATION_ID".
			Application applicationDB = applicationDAO.findApplicationByCode(wSFreshsalesNewApplicationModel.getApplicationID());

			Long applicationId = applicationDB != null ? applicationDB.getId() : null;

			if(applicationDB != null){

				//De-duplication rule 1:
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule1 ..");
				// Rule one here only answers whether this stored application already holds the
				// requested seat configuration.
				List<Application> deDuplicationRuleOneResult = applicationDAO.deDuplicationRuleOne(duplicateApplicationCriteria, pbstIdForNewProgram, Arrays.asList(applicationId));

				if (CollectionUtils.isNotEmpty(deDuplicationRuleOneResult)) {
					wsSignupNewBuzzResponseModel.setValue("DUPLICATE");
					for (Application app : deDuplicationRuleOneResult) {
						for(ApplicationProgram appProgram : app.getApplicationPrograms()){
							// The contact reference is written through each matching program's
							// application, which is the same application in every case here.
							if (appProgram.getProgramBatchSeatConfiguration().getId().equals(pbstIdForNewProgram)) {
								appProgram.setExternalRefNo(wSFreshsalesNewApplicationModel.getOpportunityId());

								Boolean markApplicationOffTrack = wSFreshsalesNewApplicationModel.getMarkApplicationOffTrack();
								WSApplicationProgramWithdrawReasons markApplicationOffTrackReason = wSFreshsalesNewApplicationModel.getMarkApplicationOffTrackReason();

								if(Boolean.TRUE.equals(markApplicationOffTrack) && markApplicationOffTrackReason != null){
									ApplicationProgramWithdrawReasons offTrackReason = new ApplicationProgramWithdrawReasons();
									offTrackReason.setId(markApplicationOffTrackReason.getId());
									appProgram.setMarkApplicationOffTrackReason(offTrackReason);
									appProgram.setMarkApplicationOffTrack(markApplicationOffTrack);
								}
								ApplicantPerson applicantPerson = appProgram.getApplication().getPerson();
								applicantPerson.setExternalSysRefThree(wSFreshsalesNewApplicationModel.getContactId());
								wsSignupNewBuzzResponseModel.setCode(appProgram.getApplication().getCode());
							}
						}

					}
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] DUPLICATE application!");
					return true;
				}

				//De-duplication rule 2:
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule2 ..");
				// A match here adds the incoming program to the stored application, just as rule
				// two does in create.
				List<Application> deDuplicationRuleTwoResult = applicationDAO.deDuplicationRuleTwo(duplicateApplicationCriteria, null, Arrays.asList(applicationId));

				if (!deDuplicationRuleTwoResult.isEmpty()) {
					if (applicationProgramNew != null) {
						applicationProgramNew.setExternalRefNo(wSFreshsalesNewApplicationModel.getOpportunityId());
						applicationDB.getPerson().setExternalSysRefThree(wSFreshsalesNewApplicationModel.getContactId());
						// The program is linked to the stored application before creation, so the
						// later document lookup ties to the same application id.
						applicationProgramNew.setApplication(applicationDB);

						Boolean markApplicationOffTrack = wSFreshsalesNewApplicationModel.getMarkApplicationOffTrack();
						WSApplicationProgramWithdrawReasons markApplicationOffTrackReason = wSFreshsalesNewApplicationModel.getMarkApplicationOffTrackReason();

						if(Boolean.TRUE.equals(markApplicationOffTrack) && markApplicationOffTrackReason != null){
							ApplicationProgramWithdrawReasons offTrackReason = new ApplicationProgramWithdrawReasons();
							offTrackReason.setId(markApplicationOffTrackReason.getId());
							applicationProgramNew.setMarkApplicationOffTrackReason(offTrackReason);
							applicationProgramNew.setMarkApplicationOffTrack(markApplicationOffTrack);
						}
						applicationProgramService.create(applicationProgramNew);


						List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService.findRequiredDocumentForAdmission(applicationId, applicationProgramNew.getProgramBatchSeatConfiguration().getId(), null);
						applicationRequiredDocumentService.createAll(applicationRequiredDocuments);


					}
					wsSignupNewBuzzResponseModel.setCode(applicationDB.getCode());
					wsSignupNewBuzzResponseModel.setValue("NEW PROGRAM");
					return true;

				}
				//De-duplication rule 3:
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule3 ..");
				// On a rule-three match this returns false without a response value. If nothing
				// matches, execution falls through and the response is marked
				// "INVALID_APPLICATION_ID" even though the application exists.
				List<Application> deDuplicationRuleThreeResult = applicationDAO.deDuplicationRuleThree(duplicateApplicationCriteria, null, Arrays.asList(applicationId));
				if (!deDuplicationRuleThreeResult.isEmpty()) {
					return false;
				}

			}
			// Reached both when the code is unknown and when a known application matches none of
			// the three rules.
			wsSignupNewBuzzResponseModel.setValue("INVALID_APPLICATION_ID");

			return false;
		}else{
			// As in create, a missing seat configuration returns true before any application
			// lookup.
			wsSignupNewBuzzResponseModel.setValue("SEAT TYPE NOT FOUND");
			return true;
		}
	}

/**
 * Application service built on GenericIDGenServiceImpl; create and update used here come from that
 * base class.
 */

		/**
	 * Used for Save Application while Applicant Signup.
	 *
	 * @param application the application
	 * @param wSFreshsalesNewApplicationModel
	 * @return the saved application
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Application applicantSignupSave(Application application,WSFreshsalesNewApplicationModel wSFreshsalesNewApplicationModel) {
		// Runs in one transaction, so the form, the application, the enquiry reference update and
		// the external user creation commit together, and a runtime exception rolls all of them
		// back. wSFreshsalesNewApplicationModel must not be null.
		ApplicationForm applicationForm = new ApplicationForm();
		if (application.getSubmissionDate() != null) {
			applicationForm.setSaleDate(application.getSubmissionDate());
		} else {
			applicationForm.setSaleDate(new Date());
		}
		AcademyLocation issuedAcademyLocation = null;
		// Only the first application program supplies the issuing academy location; with no
		// programs it stays null, the owner falls back to id 1 and no location is set on the form
		// or application.
		List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
		if (CollectionUtils.isNotEmpty(applicationProgramList)) {
			ApplicationProgram applicationProgram = applicationProgramList.get(0);
			issuedAcademyLocation = applicationProgram.getAcademyLocation();
		}

		// The owner defaults to user id 1 and is replaced by the first default user listed for the
		// issuing academy location, when one is found. An owner already set on the application is
		// kept.
		if (application.getApplicationOwner() == null) {
			User applicationOwner = new User();
			applicationOwner.setId(1L);
			if (issuedAcademyLocation != null) {
				List<AcademyLocationModel> alData = findApplicationDefaultUser(issuedAcademyLocation.getId());
				if (CollectionUtils.isNotEmpty(alData)) {
					Long defaultUserId = alData.iterator().next().getApplicationDefaultUser();
					applicationOwner.setId(defaultUserId);
				}
			}
			application.setApplicationOwner(applicationOwner);
		}
		applicationForm.setIssuedFromAcademyLocation(issuedAcademyLocation);
		// The form is created before its token is generated because the token is derived from the
		// id that create assigns; the update then persists the token.
		applicationFormService.create(applicationForm);
		String generatedToken = applicationFormService.generateToken(applicationForm.getId());
		applicationForm.setToken(generatedToken);
		application.setApplicationForm(applicationForm);
		applicationFormService.update(applicationForm);
		application.setIssuedFromAcademyLocation(issuedAcademyLocation);

		// enqId stays null when the application has no enquiry student detail; the follow-up and
		// appointment steps below still run with the null id, and the external reference link is
		// skipped.
		Long enqId = null;
		if (application.getEnquiryStudentDetail() != null) {
			EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService
					.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
			enqId = enquiryStudentDetail.getEnquiry().getId();
			
		}
		
		populateApplicationFollowUp(application,enqId);
		copyEnqApptToApplicantAppt(application, enqId);
		// create must run before setGenerateUniqueId, which works from the returned id; the
		// following update stores the generated unique id.
		Long applicationId = create(application);
		entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
		update(application);

		
		// link the enquiry's external references to the saved application
		if (applicationId != null && enqId != null) {
			admissionEnquiryService.updateExternalReferences(applicationId, enqId);
		}
		
			Map<GeneralConstants, String> map = createExternalUserAndNotifyBuzz(application, false , wSFreshsalesNewApplicationModel.getCallFrom());
			if (map != null && !map.isEmpty()) {
				// A missing external user id is stored as 0, and the unencrypted password is
				// copied as returned, possibly null. Nothing is copied when the map is null or
				// empty.
				wSFreshsalesNewApplicationModel.setExternalUserId(map.get(GeneralConstants.EXTERNAL_USER_ID) != null? Long.valueOf(map.get(GeneralConstants.EXTERNAL_USER_ID)) : 0);
				wSFreshsalesNewApplicationModel.setExternalUserUnencryptedPassword(map.get(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD));
			}
		

		application.setId(applicationId);
		return application;
	}

	/**
	 * Builds de-duplication criteria from the applicant's person details and the first application
	 * program only. The application, its person, the mobile number, the mode of delivery and at
	 * least one program must be present. Academy and location ids come from the looked-up academy
	 * location.
	 */
	private void prepareDeDuplicationCriteriaBuzz(WSFreshsalesNewApplicationModel wsApplicantNewSignUpBuzzModel,
			DuplicateApplicationCriteria duplicateApplicationCriteria) {
		duplicateApplicationCriteria.setFirstName(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getFirstName());
		duplicateApplicationCriteria.setLastName(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getLastName());
		duplicateApplicationCriteria.setEmail(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getEmailId());
		duplicateApplicationCriteria.setNationalId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getNationalID());
		duplicateApplicationCriteria.setMobileCountryCode(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMobileCountryCode());
		duplicateApplicationCriteria.setMobileNumber(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMobileNumber().toString());
		Long academyLocationId = wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getAcademyLocationId();
		duplicateApplicationCriteria.setAcademyLocationId(academyLocationId);
		AcademyLocation cademyLocation = academyLocationService.findALByAcademyLocationId(academyLocationId);
		duplicateApplicationCriteria.setAcademyId(cademyLocation.getAcademy().getId());
		duplicateApplicationCriteria.setLocationId(cademyLocation.getLocation().getId());
		duplicateApplicationCriteria.setIntakeYearId(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId());
		duplicateApplicationCriteria.setProgramId(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getProgramId());
		duplicateApplicationCriteria.setModeOfDelivery(wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM().getId());
		duplicateApplicationCriteria.setIsBatchPartTime(wsApplicantNewSignUpBuzzModel.getRegistrationTypeEnum());
		
		// The program name is taken from the request when given; otherwise it is loaded by program
		// id.
		if (wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getProgram() != null) {
			duplicateApplicationCriteria.setProgramName(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getProgram().getValue());
		} else {
			Long programId = wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getProgramId();
			Program p = programService.findById(programId);
			duplicateApplicationCriteria.setProgramName(p.getProgramName());
		}
		
		// The location name from the request wins over the academy location's own name.
		if (wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getLocationName() != null) {
			duplicateApplicationCriteria.setLocationName(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getLocationName());
		} else {
			duplicateApplicationCriteria.setLocationName(cademyLocation.getLocationName());
		}
		
	}

	/**
	 * This method use to fetching ParentGuardianDetails.
	 *
	 * @param applicationId
	 * @return List Of ParentGuardianDetails
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getParentGuardianInfoByApplicationId(Long applicationId) {
		// A null or non-positive id yields an empty list without any query.
		List<WSNameValue> wsNameValueList = new ArrayList<>(0);
		if (applicationId != null && applicationId > 0) {
			List<ApplicantDetailsModel> modelList = applicationDAO.getParentGuardianInfoByApplicationId(applicationId);
			if (CollectionUtils.isNotEmpty(modelList)) {
				// Sort by relationship display value in ascending order.
				modelList.sort(Comparator.comparing(action -> action.getRelationShip().getDisplayValue()));
				// The applicant entry is added once, on the first row, so it always leads the
				// list, e.g. "A100 - Jane Doe", and the guardian rows follow it in sorted order.
				for (ApplicantDetailsModel model : modelList) {
					if (CollectionUtils.isEmpty(wsNameValueList)) {
						WSNameValue wsNameValue = new WSNameValue();
						wsNameValue.setId(model.getPersonId());
						wsNameValue.setValue(model.getApplicationCode() + " - " + model.getFirstName()
								+ (StringUtils.isNotBlank(model.getLastName()) ? " " + model.getLastName() : ""));
						wsNameValueList.add(wsNameValue);
					}
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId(model.getId());
					// Labels are "Parent 1" for FATHER, "Parent 2" for MOTHER and "Guardian" for
					// GUARDIAN. A row with any other relationship is still added, with its id but
					// no value.
					if (model.getRelationShip().equals(Relationship.FATHER)) {
						wsNameValue.setValue("Parent 1 - " + model.getGuardianFirstName()
								+ (StringUtils.isNotBlank(model.getGuardianLastName()) ? " " + model.getGuardianLastName() : ""));
					} else if (model.getRelationShip().equals(Relationship.MOTHER)) {
						wsNameValue.setValue("Parent 2 - " + model.getGuardianFirstName()
								+ (StringUtils.isNotBlank(model.getGuardianLastName()) ? " " + model.getGuardianLastName() : ""));
					} else if (model.getRelationShip().equals(Relationship.GUARDIAN)) {
						wsNameValue.setValue("Guardian - " + model.getGuardianFirstName()
								+ (StringUtils.isNotBlank(model.getGuardianLastName()) ? " " + model.getGuardianLastName() : ""));
					}
					wsNameValueList.add(wsNameValue);
				}
			} else {
				// With no parent or guardian rows, the list holds only the applicant entry, and
				// stays empty when no applicant detail with an id is found.
				ApplicantDetailsFormDataModel applicantDetailsFormDataModel = applicationDAO
						.findApplicantDetailByApplicationId(applicationId);
				if (applicantDetailsFormDataModel != null && applicantDetailsFormDataModel.getId() != null) {
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId(applicantDetailsFormDataModel.getApplicantPersonId());
					wsNameValue.setValue(applicantDetailsFormDataModel.getApplicantCode() + " - "
							+ applicantDetailsFormDataModel.getFirstName() + (StringUtils.isNotBlank(applicantDetailsFormDataModel.getLastName())
									? " " + applicantDetailsFormDataModel.getLastName() : ""));
					wsNameValueList.add(wsNameValue);
				}
			}
		}
		return wsNameValueList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findApplicantsByAcademyLocationNew(Long academyLocationId) {
		return applicationDAO.findApplicantsByAcademyLocationNew(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademiaFreshsalesApplicationModel> getApplicationProgramData(Long applicationId,List<Long> programIds,AcademiaFreshsalesApplicationModel event) {
		return applicationDAO.getApplicationProgramData(applicationId,programIds, event);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AcademiaFreshsalesApplicationModel getApplicationAndPersonalData(Long applicationId) {
		return applicationDAO.getApplicationAndPersonalData(applicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findApplicationIdbyApplicantPersonId(Long applicantPersonId) {
		return applicationDAO.findApplicationIdbyApplicantPersonId(applicantPersonId);
	}

	/**
	 * Builds one offer letter entry per row, with the file content Base64-encoded. The applicant
	 * and national ids on the result are overwritten for each row, so the last row's values
	 * remain, with null replaced by "".
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AIMOfferLetterModel getOfferLetter(String applicantID, String nationalID) {
		List<OfferLetterModel> offerLetter = applicationDAO.getOfferLetter(applicantID, nationalID);

		AIMOfferLetterModel aimOffer = new AIMOfferLetterModel();
		List<AIMOfferLetterModel.OfferLetters> offerList = new ArrayList<>();

		offerLetter.forEach(offer -> {
			AIMOfferLetterModel.OfferLetters letter = new AIMOfferLetterModel.OfferLetters();

			if (offer.getApplicantID() != null) {
				aimOffer.setApplicantID(offer.getApplicantID());
			} else {
				aimOffer.setApplicantID("");
			}

			if (offer.getNationalID() != null) {
				aimOffer.setNationalID(offer.getNationalID());
			} else {
				aimOffer.setNationalID("");
			}

			String fileName = offer.getFileName();
			String nameWithoutExtension = "";
			String fileExtension = "";

			// The split is at the last dot, e.g. "offer.v2.pdf" gives name "offer.v2" and type
			// "pdf". A name without a dot leaves name and type unset.
			if (fileName != null && fileName.contains(".")) {
				int dotIndex = fileName.lastIndexOf('.');
				nameWithoutExtension = fileName.substring(0, dotIndex);
				fileExtension = fileName.substring(dotIndex + 1);
				letter.setFileName(nameWithoutExtension);
				letter.setFileType(fileExtension);
			}

			letter.setProgramName(offer.getProgramName());

			// The file is read using the full stored name, extension included, joined to the path
			// with "/".
			byte[] fileContent = fileHandler.read(offer.getFilePath() + "/" + offer.getFileName());
			String base64Content = Base64.getEncoder().encodeToString(fileContent);
			letter.setBase64Document(base64Content);

			offerList.add(letter);
		});

		// offerLetters is left unset when there are no rows, rather than being set to an empty
		// list.
		if (offerList != null && !offerList.isEmpty()) {
			aimOffer.setOfferLetters(offerList);
		}

		return aimOffer;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSApplicationSmartsearch> findAllApplicationsByCodeName(String codeOrName, String academyLocationIdParam,
			Boolean isApplicationGrid, String academyLocationId, Long page, int limit, String sort) {

		List<Long> academyLocationIds = null;
		DataListCriteria dataListCriteria = null;

		// Paging applies only when a page is given and limit is not 0; otherwise dataListCriteria
		// stays null.
		if (page != null && limit != 0) {
			dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
		}

		// Location filters are chosen in this order: academyLocationId, then
		// academyLocationIdParam, then the logged-in user's location when isApplicationGrid is
		// given.
		if (StringUtils.isNotBlank(academyLocationId)) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else if (StringUtils.isNotBlank(academyLocationIdParam)) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIdParam));
		} else if (isApplicationGrid != null) {
			academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		
		// When all three filters are null, the search covers every academy location of the current
		// user.
		if (isApplicationGrid == null && academyLocationIdParam == null && academyLocationId == null) {
			academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		}
		
		List<WSApplicationSmartsearch> wsApplicationSmartsearchList = applicationDAO.findAllApplicationsByCodeName(
				codeOrName, academyLocationIds, isApplicationGrid, dataListCriteria);

		for (WSApplicationSmartsearch wsApplicationSmartsearch : wsApplicationSmartsearchList) {
			// With a code, printName becomes "code/name", e.g. "A12/Jane Doe", applicantPrintName
			// keeps the plain name, and applicantName takes the prefixed one. Without a code, both
			// get the plain name.
			if (StringUtils.isNotEmpty(wsApplicationSmartsearch.getCode())) {
				wsApplicationSmartsearch.setApplicantPrintName(wsApplicationSmartsearch.getPrintName());
				wsApplicationSmartsearch.setPrintName(wsApplicationSmartsearch.getCode() + "/"
						+ wsApplicationSmartsearch.getPrintName());
				wsApplicationSmartsearch.setApplicantName(wsApplicationSmartsearch.getPrintName());
			} else {
				wsApplicationSmartsearch.setApplicantPrintName(wsApplicationSmartsearch.getPrintName());
				wsApplicationSmartsearch.setApplicantName(wsApplicationSmartsearch.getPrintName());
			}
		}
		return wsApplicationSmartsearchList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademiaFreshsalesApplicationModel> fetchApplicationDetailsForFreshsales(final Long applicationId) {
		ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] fetchApplicationDetailsForFreshsales start!");
		// Personal details are mapped first and then passed to the DAO, which combines them with
		// the application's program data.
		ApplicationProjectionImpl applicationProjection = applicationDAO.findApplicationProjectionById(applicationId);
		AcademiaFreshsalesApplicationModel personalDetailsModel = mapPersonalDetails(applicationProjection, null);
		return applicationDAO.fetchApplicationProgramData(personalDetailsModel,applicationId);
	}

	/**
	 * Fills the given model, or a new one when null, from the projection. Fields of a passed-in
	 * model are overwritten, except the student address fields when the address type check fails.
	 */
	public AcademiaFreshsalesApplicationModel mapPersonalDetails(final ApplicationProjectionImpl applicationProjection,
			AcademiaFreshsalesApplicationModel model) {
		if (model == null) {
			model = new AcademiaFreshsalesApplicationModel();
		}

		model.setApplicationID(applicationProjection.getApplicationCode());
		// Dates are formatted through DateUtil; a null date stays null, as does a null application
		// status.
		model.setApplicationDate(applicationProjection.getApplicationDate() != null
				? DateUtil.formatDate(applicationProjection.getApplicationDate()) : null);
		model.setApplicationStatus(applicationProjection.getApplicationStatus() != null
				? applicationProjection.getApplicationStatus().getCodeName() : null);
		model.setApplicationOwner(applicationProjection.getApplicationOwnerPrintName());
		model.setComment(applicationProjection.getComment());
		// Student address fields are copied only for address type id 5; for any other or null type
		// they are left untouched.
		if (applicationProjection.getAddressTypeId() != null && applicationProjection.getAddressTypeId().equals(5L)) {
			model.setStudentStreetAddress(applicationProjection.getStreetAddress());
			model.setStudentCountryRegion(applicationProjection.getProvince());
			model.setStudentCity(applicationProjection.getCity());
			model.setStudentPostalCode(applicationProjection.getPostalCode());
		}
		
		model.setContactId(applicationProjection.getContactId());
		model.setStudentFirstName(applicationProjection.getStudentFirstName());
		model.setStudentMiddleName(applicationProjection.getStudentMiddleName());
		model.setStudentSurname(applicationProjection.getStudentSurname());
		model.setStudentGender(applicationProjection.getGender());
		model.setStudentDateOfBirth(applicationProjection.getStudentDateOfBirth() != null
				? DateUtil.formatDate(applicationProjection.getStudentDateOfBirth()) : null);
		model.setStudentNationality(applicationProjection.getNationality());
		model.setCountry(applicationProjection.getCountry());
		model.setStudentNationalID(applicationProjection.getNationalId());
		model.setStudentHomeLanguage(applicationProjection.getHomeLanguage());
		model.setStudentSecondLanguage(applicationProjection.getSecondLanguage());
		model.setStudentReligion(applicationProjection.getReligion());
		model.setIsStudentSACitizen(applicationProjection.getIsStudentSaCitizen());
		model.setStudentDisabilities(applicationProjection.getApplicantPersonDisabilityNames());
		model.setStudentCurrentEducationInterventions(applicationProjection.getCurrentEducationalInterventionsName());
		model.setStudentCurrentOrLastSchoolAttended(applicationProjection.getCurrentOrLastSchoolAttendedValue());
		model.setEmergencyContactfirstName(applicationProjection.getEmergencyFirstName());
		model.setEmergencyContactsurname(applicationProjection.getEmergencyLastName());
		model.setEmergencyContactcontactNumberCountryCode(applicationProjection.getEmergencyMobileCountryCode());
		model.setEmergencyContactcontactNumber(applicationProjection.getEmergencyMobileNumber());
		model.setPointOfEntry(applicationProjection.getApplicationEnquiryMultipleMode());
		model.setSourceOfEntry(applicationProjection.getEnquirySource());
		return model;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findConfigureProgramWithWSNameValueList(Long academyLocationId, Long programGroupId,
			List<Long> programIds, String qry, Long modeDeliveryId, Long registrationTypeId,
			Boolean registrationTypeEnum, ProgSlctnProcessSearchCriteria searchCriteria,
			Long setupId) {
		return applicationDAO.findConfigureProgramWithWSNameValueList(academyLocationId, programGroupId, null,
				qry, modeDeliveryId, registrationTypeId, registrationTypeEnum, searchCriteria,
				setupId);
	}

	/**
	 * Creates a submitted online application from the sign-up model: maps the
	 * applicant's personal details, assigns the batch seat configuration to each
	 * application program, saves the application, the applicant's address and
	 * other information, creates the external user with its notification, maps
	 * pending documents and uploads any supplied documents.
	 *
	 * @param wsApplicantNewSignUpModel containing application and applicant details
	 * @return the saved application
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSApplication createApplicationForApplyNow(WSApplicantNewSignUpModel wsApplicantNewSignUpModel) {
		Application ap = null;
		String email = null;

		// Drop a nationality that has no id
		if (wsApplicantNewSignUpModel.getApplication().getPerson().getNationality() == null ||
				wsApplicantNewSignUpModel.getApplication().getPerson().getNationality().getId() == null) {
			wsApplicantNewSignUpModel.getApplication().getPerson().setNationality(null);
		}

		// Map applicant person details
		ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper,
				wsApplicantNewSignUpModel.getApplication().getPerson(), ApplicantPerson.class);

		// Map application details
		Application application = mapper.map(wsApplicantNewSignUpModel.getApplication(), Application.class);
		application.setPerson(applicantPerson);
		application.setCurrentStatus(ApplicationStatus.SUBMITTED);

		// Requires at least one application program in the request, because iterator().next()
		// throws on an empty collection. This first program's batch is used for every application
		// program below.
		WSApplicationProgram program = wsApplicantNewSignUpModel.getApplication().getApplicationPrograms().iterator()
				.next();

		ApplicantAddress address = null;
		application.setApplicationCreatedOn(new Date());
		application.setApplicationCreationSource(ApplicationSource.ONLINE);

		if (wsApplicantNewSignUpModel.getSourceOfSignup() != null) {
			application.setSourceOfSignup(wsApplicantNewSignUpModel.getSourceOfSignup());
		}

		List<Long> applicationProgramIds = new ArrayList<>();
		List<Long> applicationIds = new ArrayList<>();

		// Configure application programs
		List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();

		if (applicationProgramList != null && !applicationProgramList.isEmpty()) {
			for (ApplicationProgram applicationProgram : applicationProgramList) {
				applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
				applicationProgram.setPriority(1);

				// Retrieve the program batch seat configurations
				List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist =
						programBatchSeatConfigurationService.findByBatchId(program.getBatch().getId(), null);

				// When a batch has several seat configurations, the first one returned is taken.
				// When it has none, the whole application is rejected with PBSID_NOT_AVAIL before
				// anything is saved.
				if (programBatchSeatConfigurationlist != null && !programBatchSeatConfigurationlist.isEmpty()) {
					applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfigurationlist.get(0));
				} else {
					throw new AcademiaApplicationException("PBSID_NOT_AVAIL", ErrorCodeEnum.GENERIC_ERROR);
				}

				// Associate program group
				ProgramGroup pg = new ProgramGroup();
				pg.setId(application.getProgramGroup().getId());
				application.setProgramGroup(pg);
				applicationProgram.setApplication(application);
			}
		}

		// Construct full name from first, middle and last names
		String printName = "";

		if (application.getPerson().getFirstName() != null &&
				!org.apache.commons.lang.StringUtils.isBlank(application.getPerson().getFirstName())) {
			printName += application.getPerson().getFirstName();
		}
		if (application.getPerson().getMiddleName() != null &&
				!org.apache.commons.lang.StringUtils.isBlank(application.getPerson().getMiddleName())) {
			printName += " " + application.getPerson().getMiddleName();
		}
		if (application.getPerson().getLastName() != null &&
				!org.apache.commons.lang.StringUtils.isBlank(application.getPerson().getLastName())) {
			printName += " " + application.getPerson().getLastName();
		}

		printName = printName.trim();
		application.getPerson().setPrintName(printName);
		// The short name is the raw first name, even when that is null or blank.
		application.getPerson().setShortName(application.getPerson().getFirstName());

		// Save the application
		try {
			// Any failure while saving becomes ERROR_WHILE_CREATING_APPLICATION. The exception
			// from the save is not passed on.
			ap = applicantSignupSSISave(application);
		} catch (Exception e) {
			throw new AcademiaApplicationException("ERROR_WHILE_CREATING_APPLICATION", ErrorCodeEnum.GENERIC_ERROR);
		}

		WSApplicantPerson wsPerson = wsApplicantNewSignUpModel.getApplication().getPerson();
		WSAddress wsAddress = wsPerson.getAddress();

		ApplicantPerson person = application.getPerson();
		AddressType aType = new AddressType();

		// Save applicant address
		if (wsAddress != null && person != null) {
			ApplicantAddress applicantAddress = mapper.map(wsAddress, ApplicantAddress.class);

			applicantAddress.setPerson(person);
			applicantAddress.setWhetherPrimary(true);
			applicantAddress.setWhetherDeleted(false);

			aType.setId(5L);
			applicantAddress.setAddressType(aType);

			applicantAddressService.create(applicantAddress);
		}

		// External user creation and notification
		try {
			// A failure here is only logged, so the application still completes. The email passed
			// is always null in this method.
			externalUserCreationAndNotification(application, email);
		} catch (Exception e) {
			logger.error("This is an ERROR log from ApplicationServiceImpl - createApplicationForApplyNow()", e);
		}

		applicationIds.add(ap.getId());
		// Only the first saved application program is sent for pending-document mapping.
		applicationProgramIds.add(ap.getApplicationPrograms().iterator().next().getId());

		// Save the applicant's other information
		Set<WSApplicantOtherInformation> wsApplicantOtherInformationSet =
				wsApplicantNewSignUpModel.getOtherInformations();

		if (wsApplicantOtherInformationSet != null && !wsApplicantOtherInformationSet.isEmpty()) {
			for (WSApplicantOtherInformation wsApplicantOtherInformation : wsApplicantOtherInformationSet) {
				ApplicantOtherInformation otherInfo =
						MappingUtil.includeCustomData(mapper, wsApplicantOtherInformation, ApplicantOtherInformation.class);

				// Links each record to the same person object that the application saved.
				otherInfo.setApplicantPerson(applicantPerson);
				otherInformationService.create(otherInfo);
			}
		}

		// Apply pending documents to the application program
		try {
			applicationProgramApprovalService.applyPendingDocumentsForApplicationProgram(
					null,
					applicationProgramIds,
					applicationIds,
					null
			);
		} catch (Exception e) {
			// This exception is unchecked, since it is not declared, so throwing it marks the
			// surrounding transaction for rollback.
			throw new AcademiaApplicationException("ERROR_PENDING_DOCUMENT_MAPPING", ErrorCodeEnum.GENERIC_ERROR);
		}

		// Upload application documents
		try {
			// Up to three documents are uploaded, each only when its base64 content is non-null. A
			// failure in any of them aborts the application with ERROR_DOCUMENT_UPLOAD.
			if (wsApplicantNewSignUpModel.getApplication().getApplicantDocumentBase64() != null) {
				ApplicationDocumentUpload(
						application,
						wsApplicantNewSignUpModel.getApplication().getApplicantDocumentBase64(),
						wsApplicantNewSignUpModel.getApplication().getDocumentName()
				);
			}

			if (wsApplicantNewSignUpModel.getApplication().getApplicantDocumentSecondBase64() != null) {
				ApplicationDocumentUpload(
						application,
						wsApplicantNewSignUpModel.getApplication().getApplicantDocumentSecondBase64(),
						wsApplicantNewSignUpModel.getApplication().getDocumentNameSecond()
				);
			}

			if (wsApplicantNewSignUpModel.getApplication().getApplicantDocumentThirdBase64() != null) {
				ApplicationDocumentUpload(
						application,
						wsApplicantNewSignUpModel.getApplication().getApplicantDocumentThirdBase64(),
						wsApplicantNewSignUpModel.getApplication().getDocumentNameThird()
				);
			}

		} catch (Exception e) {
			throw new AcademiaApplicationException("ERROR_DOCUMENT_UPLOAD", ErrorCodeEnum.GENERIC_ERROR);
		}
		// Returns the entity returned by the save, not the object that was built from the request.
		return mapper.map(ap, WSApplication.class);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public ApplicationResponseModel findApplicationResponseByApplicationId(Long applicationId) {

		Application application = applicationDAO.findById(applicationId);
		if (application == null) {
			throw new IllegalArgumentException("Application not found with ID: " + applicationId);
		}

		ApplicationResponseModel response = new ApplicationResponseModel();
		response.setApplicationId(applicationId);

		// A null current-student flag counts as not an existing student.
		boolean isExistingStudent = Boolean.TRUE.equals(application.getPerson().getIsCurrentStudent());

		DropDown feeWaiveForExisting = dropDownService.getValDetailByType("Fees Waived off for Existing Student");
		// The waiver applies only when the dropdown value is "Yes", in any case. A missing entry
		// means no waiver.
		boolean waiveForExisting =
				feeWaiveForExisting != null && "Yes".equalsIgnoreCase(feeWaiveForExisting.getValue());

		BillHeader bill = billHeaderDAO.findByApplicationId(applicationId);
		ReceiptHeader receipt = receiptHeaderDAO.findByApplicationId(applicationId);
		OnlinePaymentTransactionDetails onlineTransaction =
				onlinePaymentTransactionDetailsDAO.getTransactionDetailsByApplicationId(applicationId);

		// The waiver branch ignores the application status. On later calls the bill is already
		// cancelled, so nothing is deleted again, but the same "Waived Off" response is returned.
		if (isExistingStudent && waiveForExisting) {

			if (bill != null && !BillStatus.CANCELLED.equals(bill.getBillStatus())) {
				billHeaderService.deleteBill(bill, "Waive off application fee for existing student application");
				application.setIsFeesWaivedOff(Boolean.TRUE);
				update(application);
			}

			response.setStatus(application.getCurrentStatus());
			response.setBillStatus(BillStatus.CANCELLED);
			response.setReceiptStatus(null);
			response.setRemark("Waived Off");
			response.setPayNowEnabled(false);
			response.setMessage("WAIVE_OFF_APP_FEE_EXISTING_STUDENT");

			return response;
		}

		ApplicationStatus applicationStatus = application.getCurrentStatus();
		response.setStatus(applicationStatus);

		// Payment state is worked out only for submitted applications.
		if (ApplicationStatus.SUBMITTED.equals(applicationStatus)) {

			// With no bill yet, Pay Now stays enabled.
			if (bill == null) {
				response.setBillStatus(null);
				response.setReceiptStatus(null);
				response.setRemark("Bill not generated");
				response.setPayNowEnabled(true);
				response.setMessage("WAIVE_OFF_APP_BILL_NOT_GENERATED");
				return response;
			}

			// If no branch below matches, for example a receipt smaller than the bill total, only
			// the status and bill status are set on the response.
			BillStatus billStatus = bill.getBillStatus();
			response.setBillStatus(billStatus);

			// Counts as paid when the receipt amount reaches the bill total. For example, a
			// receipt of 500 against a total of 500 counts as paid, but 499 does not.
			if (receipt != null && receipt.getAmount() >= bill.getTotalAmount()
					&& !BillStatus.CANCELLED.equals(billStatus)) {

				response.setReceiptStatus(receipt != null ? receipt.getStatus() : null);
				response.setRemark("Paid");
				response.setPayNowEnabled(false);
				response.setMessage("WAIVE_OFF_PAYMENT_RECEIVED");

			} else if (BillStatus.CANCELLED.equals(billStatus)) {

				response.setReceiptStatus(receipt != null ? receipt.getStatus() : null);
				response.setRemark("Waived Off");
				response.setPayNowEnabled(false);
				response.setMessage("WAIVE_OFF_APP_FEE");

			} else if (BillStatus.FULLY_PENDING.equals(billStatus)
					&& receipt == null
					&& onlineTransaction != null) {

				response.setReceiptStatus(null);
				response.setRemark("Payment in progress");
				response.setPayNowEnabled(true);
				response.setMessage("WAIVE_OFF_PLEASE_WAIT_FOR_CONFIRMATION");

			} else if (BillStatus.FULLY_PENDING.equals(billStatus) && receipt == null) {

				response.setReceiptStatus(null);
				response.setRemark("Payment not initiated");
				response.setPayNowEnabled(true);
				response.setMessage("WAIVE_OFF_PAYMENT_NOT_INITIATED");
			}

		} else {
			// Bill and receipt statuses are still reported, but Pay Now is disabled.
			response.setBillStatus(bill != null ? bill.getBillStatus() : null);
			response.setReceiptStatus(receipt != null ? receipt.getStatus() : null);
			response.setRemark("Application not submitted.");
			response.setPayNowEnabled(false);
			response.setMessage("WAIVE_OFF_APP_NOT_SUBMITTED");
		}

		return response;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findNationalIdByApplicationId(Long applicationId, Long applicantPersonId) {
		return applicationDAO.findNationalIdByApplicationId(applicationId, applicantPersonId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllApplicationByMultipleAcademyAndIntakeYearOptimized(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		return applicationDAO.findAllApplicationByMultipleAcademyAndIntakeYearOptimized(feeReportModel, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationDetailsWithProgramModel> getApplicationForBulkUpdateApplicationStatusLoader(Long alId, Long intakeYearId,
			List<Long> programGroupIds, List<Long> programIds, List<Long> batchIds, List<Long> seatTypeIds,
			String applicationStatus) {
		return applicationDAO.getApplicationForBulkUpdateApplicationStatusLoader(alId, intakeYearId, programGroupIds, programIds, batchIds, seatTypeIds, applicationStatus);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Application findApplicationByApplicationCode(String applicationCode) {
		return applicationDAO.findApplicationByApplicationCode(applicationCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getApplicationIdbyApplicantPersonId(Long applicantPersonId) {
		return applicationDAO.getApplicationIdbyApplicantPersonId(applicantPersonId);
	}

	/**
	 * Creates one application from a sign-up request inside a single transaction. It checks for
	 * duplicates, maps the request to entities, picks a seat configuration and fee, saves the
	 * application, and then adds the records that need the saved person or id. A runtime exception
	 * anywhere rolls back the whole sign-up under Spring's default rules.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSSignupNewBuzzResponseModel applicantSignupNewBuzzAPI(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel) {
		WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
		ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER.debug("[APPLICATION] Mapping WSApplicantNewSignUpBuzzModel to WSFreshsalesNewApplicationModel Start..");
		WSFreshsalesNewApplicationModel wsFreshsalesNewApplicationModel = mapper.map(wsApplicantNewSignUpBuzzModel,WSFreshsalesNewApplicationModel.class);
		ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER.debug("[APPLICATION] Mapping WSApplicantNewSignUpBuzzModel to WSFreshsalesNewApplicationModel Completed..");
		// The duplicate check runs before any mapping or saving. When it reports a match, the
		// response it has already filled in is returned and nothing is stored.
		if(deDuplicationRulesForAPI(wsFreshsalesNewApplicationModel,wsSignupNewBuzzResponseModel)) {
			return wsSignupNewBuzzResponseModel;
		}
		
		// A missing enquiry source, or one without an id, falls back to the source named
		// "Website". If that lookup finds nothing, the request's value is left as it was.
		if (wsFreshsalesNewApplicationModel.getApplication().getPerson().getEnquirySource() == null || wsFreshsalesNewApplicationModel.getApplication().getPerson().getEnquirySource().getId() == null) {
			EnquirySource findApplicationSource = enquirySourceDAO.findByEnquirySourceName("Website");
			if (findApplicationSource != null) {
				WSNameValue applicationSource = new WSNameValue();
				applicationSource.setId(findApplicationSource.getId());
				wsFreshsalesNewApplicationModel.getApplication().getPerson().setEnquirySource(applicationSource);
			}
		}
		
		ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsFreshsalesNewApplicationModel.getApplication().getPerson(),
				ApplicantPerson.class);
		// Caste category, languages and religion are rebuilt as entities carrying only the
		// incoming id. This replaces whatever the mapper produced for those fields on the person.
		if (wsFreshsalesNewApplicationModel.getApplication().getPerson().getCasteCategory() != null) {
			CasteCategory casteCategory = new CasteCategory();
			casteCategory.setId(wsFreshsalesNewApplicationModel.getApplication().getPerson().getCasteCategory().getId());
			applicantPerson.setCasteCategory(casteCategory);
		}
		if (wsFreshsalesNewApplicationModel.getApplication().getPerson().getHomeLanguage() != null) {
			DropDown homeLanguage = new DropDown();
			homeLanguage.setId(wsFreshsalesNewApplicationModel.getApplication().getPerson().getHomeLanguage().getId());
			applicantPerson.setHomeLanguage(homeLanguage);
		}
		if (wsFreshsalesNewApplicationModel.getApplication().getPerson().getSecondLanguage() != null) {
			DropDown secondLanguage = new DropDown();
			secondLanguage.setId(wsFreshsalesNewApplicationModel.getApplication().getPerson().getSecondLanguage().getId());
			applicantPerson.setSecondLanguage(secondLanguage);
		}
		if (wsFreshsalesNewApplicationModel.getApplication().getPerson().getReligion() != null) {
			Religion religion = new Religion();
			religion.setId(wsFreshsalesNewApplicationModel.getApplication().getPerson().getReligion().getId());
			applicantPerson.setReligion(religion);
		}
		// The ID type is derived from the already mapped person, so this must stay after
		// includeCustomData. A null result leaves the ID type the mapper set.
		Long idTypeId = setIdTypeBasedOnLogic(applicantPerson);
		if (idTypeId != null) {
			IDType idtype = new IDType();
			idtype.setId(idTypeId);
			applicantPerson.setIDType(idtype);
		}
		if (CollectionUtils.isNotEmpty(
				wsFreshsalesNewApplicationModel.getApplication().getPerson().getApplicantPersonEducationInterventions())) {
			// Every intervention is linked back to the person. The new set replaces any
			// interventions the mapper produced.
			Set<ApplicantPersonEducationInterventions> applicantPersonEducationInterventions = new HashSet<>(
					wsFreshsalesNewApplicationModel.getApplication().getPerson().getApplicantPersonEducationInterventions().size());
			for (WSApplicantPersonEducationInterventions peI : wsFreshsalesNewApplicationModel.getApplication().getPerson().getApplicantPersonEducationInterventions()) {
				ApplicantPersonEducationInterventions personEducationIntervention = new ApplicantPersonEducationInterventions();
				personEducationIntervention
						.setEducationInterventions(mapper.map(peI.getEducationInterventions(), DropDown.class));
				personEducationIntervention.setApplicantPerson(applicantPerson);
				applicantPersonEducationInterventions.add(personEducationIntervention);
			}
			applicantPerson.setApplicantPersonEducationInterventions(applicantPersonEducationInterventions);
		}
		
		Application application = mapper.map(wsFreshsalesNewApplicationModel.getApplication(), Application.class);
		application.setPerson(applicantPerson);
		// Only the text "INTEGRATION", in any case, marks the application as API. Any other value,
		// including null, gives ONLINE.
		if ("INTEGRATION".equalsIgnoreCase(wsFreshsalesNewApplicationModel.getCallFrom())) {
			application.setApplicationIdentifier(ApplicationUniqueIdentifier.API);
		}else {
			application.setApplicationIdentifier(ApplicationUniqueIdentifier.ONLINE);
		}
		
		Boolean isFatherFirstNameAvailable = Boolean.TRUE;
		// getEducationHistories() is read without a null check, so the request must carry a list,
		// even an empty one. Only the first history's institute name is used for the campaign
		// school. A blank name leaves the person's campaign school unchanged; otherwise the
		// lookup's result is set as it comes back.
		if (!wsFreshsalesNewApplicationModel.getEducationHistories().isEmpty()) {
			String instituteName = wsFreshsalesNewApplicationModel.getEducationHistories().iterator().next().getInstituteName();
			CampaignSchool schoolCampaign = new CampaignSchool();
			if (StringUtils.isNotBlank(instituteName)) {
				schoolCampaign = campaignSchoolDAO.findBySchoolName(instituteName);
				application.getPerson().setCampaignSchool(schoolCampaign);
			}
		}
		// relationships are dropped when any related person has no first name
		if (CollectionUtils.isNotEmpty(applicantPerson.getPersonRelationships())) {
			for (ApplicantPersonRelationship relationship : applicantPerson.getPersonRelationships()) {
				if (StringUtils.isBlank(relationship.getRelatedPerson().getFirstName())) {
					isFatherFirstNameAvailable = Boolean.FALSE;
				}
				relationship.setPerson(applicantPerson);
			}
		}
		if (!isFatherFirstNameAvailable) {
			applicantPerson.setPersonRelationships(null);
		}
		application.setApplicationCreatedOn(new Date());
		application.setApplicationCreationSource(ApplicationSource.ONLINE);
		Set<ApplicationInformationSource> applicationInformationSources = new HashSet<>();
		if (wsFreshsalesNewApplicationModel.getInformationSource() != null) {
			wsFreshsalesNewApplicationModel.getInformationSource().forEach(enquirySourceEntry -> {
				ApplicationInformationSource applicationInformationSource = new ApplicationInformationSource();
				EnquirySource source = new EnquirySource();
				source.setId(enquirySourceEntry.getId());
				applicationInformationSource.setApplicationInformationSource(source);
				applicationInformationSource.setApplication(application);
				applicationInformationSources.add(applicationInformationSource);
			});
		}
		
		if (CollectionUtils.isNotEmpty(applicantPerson.getApplicantPersonDisability())) {
			applicantPerson.getApplicantPersonDisability().forEach(applicantPersonDisability -> {
				applicantPersonDisability.setApplicantPerson(applicantPerson);
			});
		}
		// This is a one-element array so the lambdas below can assign to it. When several programs
		// or configurations match, the last match wins, and the fee below is looked up for that
		// single id only.
		final Long[] seatConfigurationId = new Long[1];
		if (CollectionUtils.isNotEmpty(application.getApplicationPrograms())) {
			for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
				// Every program is looked up with the intake year of the first requested program.
				if (wsFreshsalesNewApplicationModel.getSeatType() == null || wsFreshsalesNewApplicationModel.getSeatType().isEmpty()) {
					// no seat type requested: pick the seat configuration by citizenship
					programBatchSeatConfigurationDAO
							.findAllSeatType(applicationProgram.getProgram().getId(),
									wsFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0)
											.getIntakeYearId(),
									wsFreshsalesNewApplicationModel.getRegistrationTypeEnum(),
									wsFreshsalesNewApplicationModel.getModeOfDeliveryCSM() != null
											? wsFreshsalesNewApplicationModel.getModeOfDeliveryCSM().getId()
											: null,
									null)
							.forEach(programBatchSeatConfiguration -> {
								// Without a requested seat type, a configuration whose enquiry
								// flag is non-null is taken as follows. It matches "General" for a
								// citizen and "International" for a non-citizen. It also matches
								// an empty seat name whatever the citizenship flag is. A null
								// citizenship flag can only match the empty seat name.
								if (wsFreshsalesNewApplicationModel.getSeatType() != null
										&& wsFreshsalesNewApplicationModel.getSeatType().equalsIgnoreCase(
												programBatchSeatConfiguration.getSeatType().getSeatName())) {
									applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
									seatConfigurationId[0] = programBatchSeatConfiguration.getId();
								} else if (programBatchSeatConfiguration.getWhetherEnableEnquiry() != null
										&& (wsFreshsalesNewApplicationModel.getApplication().getPerson()
												.getIsLearnerSACitizen() != null
												&& wsFreshsalesNewApplicationModel.getApplication().getPerson()
														.getIsLearnerSACitizen()
												&& "General".equalsIgnoreCase(
														programBatchSeatConfiguration.getSeatType().getSeatName())
												|| wsFreshsalesNewApplicationModel.getApplication().getPerson()
														.getIsLearnerSACitizen() != null
														&& !wsFreshsalesNewApplicationModel.getApplication().getPerson()
																.getIsLearnerSACitizen()
														&& "International".equalsIgnoreCase(
																programBatchSeatConfiguration.getSeatType()
																		.getSeatName())
												|| "".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()))) {
									applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
									seatConfigurationId[0] = programBatchSeatConfiguration.getId();
								}
							});
				} else {
					programBatchSeatConfigurationDAO
							.findAllSeatType(applicationProgram.getProgram().getId(),
									wsFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0)
									.getIntakeYearId(), wsFreshsalesNewApplicationModel.getRegistrationTypeEnum(),
									wsFreshsalesNewApplicationModel.getModeOfDeliveryCSM() != null ? wsFreshsalesNewApplicationModel.getModeOfDeliveryCSM().getId() : null
									,null)
									.forEach(programBatchSeatConfiguration -> {
										// With a seat type requested, only a configuration whose
										// seat name equals it, ignoring case, is taken. If none
										// matches, this loop sets no configuration on the program.
										if (wsFreshsalesNewApplicationModel.getSeatType() != null && wsFreshsalesNewApplicationModel.getSeatType().equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())) {
											applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
											seatConfigurationId[0] = programBatchSeatConfiguration.getId();
										}
									});
				}
				applicationProgram.setApplication(application);
			}
		}

		Double finalAmount = 0.0;
		if (seatConfigurationId[0] != null) {
			// The single id goes through the string-to-list converter. For example, 42 becomes
			// "42" and then [42].
			String programBatchSeatTypeIds = seatConfigurationId[0] + "";
			List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(programBatchSeatTypeIds);
			List<WSApplicationPortalFee> list = feePlanService
					.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList, null);

			if (CollectionUtils.isNotEmpty(list)) {
				WSApplicationPortalFee portalFee = list.get(0);
				// With both fees present the amount is their sum, for example 100.0 + 50.0 =
				// 150.0. With only one present, that one is the amount. Currency is copied only
				// when at least one fee is present.
				if (portalFee.getFormSaleFee() != null && portalFee.getFormSubmissionFee() != null) {
					finalAmount = portalFee.getFormSaleFee() + portalFee.getFormSubmissionFee();
					wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
					wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
				} else {
					if (portalFee.getFormSaleFee() != null) {
						finalAmount = portalFee.getFormSaleFee();
						wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
						wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
					}
					if (portalFee.getFormSubmissionFee() != null) {
						finalAmount = portalFee.getFormSubmissionFee();
						wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
						wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
					}
				}
			}
		}
		wsFreshsalesNewApplicationModel.setApplicationProgramFee(finalAmount);
		// Any non-zero fee yields the token-generated status. Zero, which includes the cases where
		// no configuration or fee row was found, yields SUBMITTED.
		if (!finalAmount.equals(0.0)) {
			application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		} else {
			application.setCurrentStatus(ApplicationStatus.SUBMITTED);
		}
		
		if (CollectionUtils.isNotEmpty(application.getApplicationEnquiryMultipleMode())) {
			for (ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode : application.getApplicationEnquiryMultipleMode()) {
				applicationEnquiryMultipleMode.setApplication(application);
			}
		}
		// Blank parts are skipped. For example, "Ana", blank, "Silva" gives "Ana Silva". The trim
		// removes the leading space when the first name is blank.
		String printName = "";
		if (!StringUtils.isBlank(application.getPerson().getFirstName())) {
			printName = printName + application.getPerson().getFirstName();
		}
		if (!StringUtils.isBlank(application.getPerson().getMiddleName())) {
			printName = printName + " " + application.getPerson().getMiddleName();
		}
		if (!StringUtils.isBlank(application.getPerson().getLastName())) {
			printName = printName + " " + application.getPerson().getLastName();
		}
		printName = printName.trim();
		application.getPerson().setPrintName(printName);
		application.setApplicationInformationSource(applicationInformationSources);
		// A random login password is generated and put on the model before the save call below.
		String password = academiaHelper.getRandomSalt(6);
		wsFreshsalesNewApplicationModel.setLoginPassword(password);
		
		List<ApplicantAddress> addressList = new ArrayList<>(0);
		if (CollectionUtils.isNotEmpty(wsFreshsalesNewApplicationModel.getApplicantAddresses())) {
			for (WSApplicantAddress wsApplicantAddress : wsFreshsalesNewApplicationModel.getApplicantAddresses()) {
				// Addresses without a city id are dropped. Kept addresses get a cleared id and
				// version 0, and each one is marked primary. If every address is dropped, the
				// person's addresses become an empty set.
				if (wsApplicantAddress.getAddress().getCity() != null && wsApplicantAddress.getAddress().getCity().getId() != null) {
					ApplicantAddress applicantAddress = MappingUtil.includeCustomData(mapper,
							wsApplicantAddress, ApplicantAddress.class);
					applicantAddress.setId(null);
					applicantAddress.setVersion(0l);
					applicantAddress.setWhetherPrimary(Boolean.TRUE);
					applicantAddress.setPerson(applicantPerson);
					addressList.add(applicantAddress);
				}
			}
			application.getPerson().setApplicantAddresses(addressList.stream().collect(Collectors.toSet()));
		}
		
		// Each other-information entry is linked to the person. A null or empty list leaves the
		// person's mapped value untouched.
		List<ApplicantOtherInformation> otherInfoList = new ArrayList<>(0);
		if (CollectionUtils.isNotEmpty(wsFreshsalesNewApplicationModel.getOtherInformations()) ) {
			for (WSApplicantOtherInformation wsApplicantOtherInformation : wsFreshsalesNewApplicationModel.getOtherInformations()) {
				ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(mapper,
						wsApplicantOtherInformation, ApplicantOtherInformation.class);
				otherInfo.setApplicantPerson(applicantPerson);
				otherInfoList.add(otherInfo);
			}
			application.getPerson().setOtherInformations(otherInfoList.stream().collect(Collectors.toSet()));
		}
		// Everything below relies on this save, either on the saved application's id or on the
		// saved person, so it has to stay after this call.
		Application savedApplication = applicantSignupSave(application, wsFreshsalesNewApplicationModel);
		
		if (CollectionUtils.isNotEmpty(wsFreshsalesNewApplicationModel.getFeePayerDetails())) {
			for (WSFeePayerDetail wsfeePayerDetail : wsFreshsalesNewApplicationModel.getFeePayerDetails()) {
				FeePayerDetail feePayerDetail = MappingUtil.includeCustomData(mapper, wsfeePayerDetail,
						FeePayerDetail.class);
				// getSalutation() is dereferenced without a null check, so a request with fee
				// payers must carry a salutation. A payer is created only when that salutation has
				// an id. Each payer takes the applicant's salutation in place of any mapped one.
				if (wsFreshsalesNewApplicationModel.getApplication().getPerson().getSalutation().getId() != null) {
					Salutation salutation = new Salutation();
					salutation.setId(wsFreshsalesNewApplicationModel.getApplication().getPerson().getSalutation().getId());
					feePayerDetail.setSalutation(salutation);
					feePayerDetail.setApplicantPerson(applicantPerson);
					feePayerDetailService.create(feePayerDetail);
				}
			}
		}
		
		ApplicantPersonRelationship sibling1 = null, sibling2 = null, sibling3 = null;
		List<ApplicantPersonRelationship> applicantPersonRelationships = new ArrayList<>();
		// Each sibling code is resolved through findSiblingDetailsByStudentCode. Codes that
		// resolve to null are dropped, and the remaining relationships are saved in one call.
		if (wsFreshsalesNewApplicationModel.getSibling1() != null) {
			sibling1 = findSiblingDetailsByStudentCode(wsFreshsalesNewApplicationModel.getSibling1(), applicantPerson);
			if (sibling1 != null) {
				applicantPersonRelationships.add(sibling1);
			}
		}
		if (wsFreshsalesNewApplicationModel.getSibling2() != null) {
			sibling2 = findSiblingDetailsByStudentCode(wsFreshsalesNewApplicationModel.getSibling2(), applicantPerson);
			if (sibling2 != null) {
				applicantPersonRelationships.add(sibling2);
			}
		}
		if (wsFreshsalesNewApplicationModel.getSibling3() != null) {
			sibling3 = findSiblingDetailsByStudentCode(wsFreshsalesNewApplicationModel.getSibling3(), applicantPerson);
			if (sibling3 != null) {
				applicantPersonRelationships.add(sibling3);
			}
		}
		if (CollectionUtils.isNotEmpty(applicantPersonRelationships)) {
			applicantPersonRelationshipDAO.createAll(applicantPersonRelationships);
		}
		if (CollectionUtils.isNotEmpty(wsFreshsalesNewApplicationModel.getFeePayerDetails())) {
			for (WSFeePayerDetail wsfeePayerDetail : wsFreshsalesNewApplicationModel.getFeePayerDetails()) {
				FeePayerDetail feePayerDetail = MappingUtil.includeCustomData(mapper, wsfeePayerDetail,
						FeePayerDetail.class);
				if (wsFreshsalesNewApplicationModel.getApplication().getPerson().getSalutation().getId() != null) {
					Salutation salutation = new Salutation();
					salutation.setId(wsFreshsalesNewApplicationModel.getApplication().getPerson().getSalutation().getId());
					feePayerDetail.setSalutation(salutation);
					feePayerDetail.setApplicantPerson(applicantPerson);
					feePayerDetailService.create(feePayerDetail);
				}
			}
		}
		if (wsFreshsalesNewApplicationModel.getSibling1() != null) {
			sibling1 = findSiblingDetailsByStudentCode(wsFreshsalesNewApplicationModel.getSibling1(), applicantPerson);
			if (sibling1 != null) {
				applicantPersonRelationships.add(sibling1);
			}
		}
		if (wsFreshsalesNewApplicationModel.getSibling2() != null) {
			sibling2 = findSiblingDetailsByStudentCode(wsFreshsalesNewApplicationModel.getSibling2(), applicantPerson);
			if (sibling2 != null) {
				applicantPersonRelationships.add(sibling2);
			}
		}
		if (wsFreshsalesNewApplicationModel.getSibling3() != null) {
			sibling3 = findSiblingDetailsByStudentCode(wsFreshsalesNewApplicationModel.getSibling3(), applicantPerson);
			if (sibling3 != null) {
				applicantPersonRelationships.add(sibling3);
			}
		}
		if (CollectionUtils.isNotEmpty(applicantPersonRelationships)) {
			applicantPersonRelationshipDAO.createAll(applicantPersonRelationships);
		}
		// Only an explicit TRUE creates a hostel requirement. Null and FALSE create none.
		if (Boolean.TRUE.equals(wsFreshsalesNewApplicationModel.getWhetherHostelApplicable())) {
			ApplicantHostelRequirement applicantHostelRequirement = new ApplicantHostelRequirement();
			applicantHostelRequirement.setWhetherHostelApplicable(true);
			applicantHostelRequirement.setVersion(0L);
			applicantHostelRequirement.setPerson(applicantPerson);
			applicantHostelRequirementDAO.create(applicantHostelRequirement);
		}
		
		List<ApplicantEducationHistory> educationHistoryList = new ArrayList<>(0);
		if (CollectionUtils.isNotEmpty(wsFreshsalesNewApplicationModel.getEducationHistories()) ) {
			for (WSApplicantEducationHistory wsApplicantEducationHistory : wsFreshsalesNewApplicationModel.getEducationHistories()) {
				wsApplicantEducationHistory.setExamConductedBy(null);
				wsApplicantEducationHistory.setPlace(wsApplicantEducationHistory.getExamConductedBy());
				ApplicantEducationHistory applicantEducationHistory = MappingUtil.includeCustomData(mapper,
						wsApplicantEducationHistory, ApplicantEducationHistory.class);
				// A history whose exam-passed id is already recorded for the saved person is
				// skipped. getExamPassed() must be non-null for every entry.
				if (applicantEducationHistoryDAO.findByExamPassedId(savedApplication.getPerson().getId(), wsApplicantEducationHistory.getExamPassed().getId()) == null) {
					applicantEducationHistory.setPerson(applicantPerson);
					educationHistoryList.add(applicantEducationHistory);
				}
			}
			applicantEducationHistoryDAO.createAll(educationHistoryList);
		}
		
		if (CollectionUtils.isNotEmpty(application.getApplicationPrograms())) {
			for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
				// getProgramBatchSeatConfiguration() is read without a null check. Required
				// documents are created for each program whose configuration has an id.
				if (applicationProgram.getProgramBatchSeatConfiguration().getId() != null) {
					List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService
							.findRequiredDocumentForAdmission(application.getId(), applicationProgram.getProgramBatchSeatConfiguration().getId(), null);
					applicationRequiredDocumentsDAO.createAll(applicationRequiredDocuments);
				}
			}
		}
		
		wsSignupNewBuzzResponseModel.setId(savedApplication.getId());
		wsSignupNewBuzzResponseModel.setCode(savedApplication.getCode());
		wsSignupNewBuzzResponseModel.setName(printName);
		wsSignupNewBuzzResponseModel.setAmount(wsFreshsalesNewApplicationModel.getApplicationProgramFee());
		wsSignupNewBuzzResponseModel.setEmail(application.getPerson().getEmailId());
		wsSignupNewBuzzResponseModel.setValue("SUCCESS");
		wsSignupNewBuzzResponseModel.setApplicationStutus(savedApplication.getCurrentStatus().getCodeName());
		// Only the first saved program's id is returned.
		if(CollectionUtils.isNotEmpty(savedApplication.getApplicationPrograms()))
			wsSignupNewBuzzResponseModel.setApplicationProgramId(savedApplication.getApplicationPrograms().get(0).getId());
		// The enquiry id is taken from the linked enquiry student detail and is null when there is
		// none.
		if (application.getEnquiryStudentDetail() != null) {
			WSNameValue wsNameValue = enquiryStudentDetailsDAO.findEnquiryByEnquiryStudentDetail(application.getEnquiryStudentDetail().getId());
			 wsSignupNewBuzzResponseModel.setEnquiryId(wsNameValue.getId());
		}
		else
		wsSignupNewBuzzResponseModel.setEnquiryId(null);
		// Documents are saved under the saved application's id, which is copied onto the model
		// first and read back from it.
		wsFreshsalesNewApplicationModel.getApplication().setId(savedApplication.getId());
		buzzApplicationDocumentsSave(wsFreshsalesNewApplicationModel.getProgramSelectionProcessDocuments(), wsFreshsalesNewApplicationModel.getApplication().getId());
		wsSignupNewBuzzResponseModel.setExternalUserId(wsFreshsalesNewApplicationModel.getExternalUserId());
		wsSignupNewBuzzResponseModel.setExternalUserUnencryptedPassword(wsFreshsalesNewApplicationModel.getExternalUserUnencryptedPassword());
		return wsSignupNewBuzzResponseModel;	
	}

/**
 * <code>ApplicationService</code> implementation. This class is performing CRUD operation on {@link Application}.
 */

    /**
     * Returns true once the outcome is decided and written into the response: SEAT TYPE NOT FOUND,
     * DUPLICATE or NEW PROGRAM. Returns false when no personal-data match exists, or when neither
     * rule one nor rule two matches; the response value is then left unset.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    protected boolean deDuplicationRulesForAPI(WSFreshsalesNewApplicationModel wSFreshsalesNewApplicationModel, WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel) {
        DuplicateApplicationCriteria duplicateApplicationCriteria = new DuplicateApplicationCriteria();
        Long academyLocationId = 0L;
        Long intakeYearId = 0L;
        prepareDeDuplicationCriteriaBuzz(wSFreshsalesNewApplicationModel, duplicateApplicationCriteria);
        // Location and intake year come only from the first incoming program and are used as
        // filters for every program in the loop below. An empty program list fails here with an
        // index error.
        academyLocationId = wSFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0).getAcademyLocationId();
        intakeYearId = wSFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId();
        Long pbstIdForNewProgram = null;
        // without a seat type, derive it from the learner's citizenship
        Boolean isStudentSACitizen = null;
        String seatTypeName = "";
        // A blank seat type means the name is derived from citizenship. When citizenship is null,
        // neither branch sets a name and it stays empty.
        if (!StringUtils.isNotBlank(wSFreshsalesNewApplicationModel.getSeatType())) {
            isStudentSACitizen = wSFreshsalesNewApplicationModel.getApplication().getPerson().getIsLearnerSACitizen();
            if (Boolean.TRUE.equals(isStudentSACitizen)) {
                seatTypeName = "General";
            }
            if (Boolean.FALSE.equals(isStudentSACitizen)) {
                seatTypeName = "International";
            }
        } else {
            seatTypeName = wSFreshsalesNewApplicationModel.getSeatType();
        }

        Application application = mapper.map(wSFreshsalesNewApplicationModel.getApplication(), Application.class);
        ApplicationProgram applicationProgramNew = new ApplicationProgram();
        List<Long>finalBatchList = new ArrayList<>();
        List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
        if (CollectionUtils.isNotEmpty(applicationProgramList)) {
            for (ApplicationProgram applicationProgram : applicationProgramList) {
                Long programId = applicationProgram.getProgram().getId();
                List<Long> academyLocationIdList = new ArrayList<>();
                academyLocationIdList.add(academyLocationId);
                Long modeOfDeliveryId = null;
                if (wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM() != null) {
                    modeOfDeliveryId = wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM().getId();
                }
                Boolean batchPartTime = null;
                if (wSFreshsalesNewApplicationModel.getRegistrationTypeEnum() != null) {
                    batchPartTime = wSFreshsalesNewApplicationModel.getRegistrationTypeEnum();
                }

                // Only the first batch returned for each program is kept; programs with no batch
                // add nothing.
                List<Batch> batchList = batchService.findAllBatchByProgramId(programId, intakeYearId, academyLocationIdList, batchPartTime, modeOfDeliveryId);
                if (CollectionUtils.isNotEmpty(batchList)) {
                    finalBatchList.add(batchList.get(0).getId());
                }
                // After the loop this holds the last program in the list. It is the one that
                // receives the seat configuration and, under rule two, gets created.
                applicationProgramNew = applicationProgram;
            }
        }
        if (finalBatchList != null && finalBatchList.size() > 0) {
            List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService.findAllProgramBatchSeatConfigIdByBatchIds(finalBatchList);
            // If several configurations carry the seat name, the last one in the list wins. It is
            // set on the last program whatever batch it came from.
            for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
                SeatType seatType = programBatchSeatConfiguration.getSeatType();
                if (seatTypeName.equals(seatType.getSeatName())) {
                    applicationProgramNew.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
                    pbstIdForNewProgram = programBatchSeatConfiguration.getId();
                }
            }
        }
        // An id of zero is treated the same as no match.
        if (pbstIdForNewProgram == null || pbstIdForNewProgram == 0L) {
            wsSignupNewBuzzResponseModel.setValue("SEAT TYPE NOT FOUND");
            return true;
        }
        ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule for personal data ..");
        // Personal data narrows the candidate application ids first. The three rules are then
        // tried in order against those ids only, and the first rule with a result decides.
        List<Long> applicationIds = applicationDAO.getIdsByDuplicatePersonalData(duplicateApplicationCriteria, null);
        if (applicationIds != null && CollectionUtils.isNotEmpty(applicationIds)) {
            ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule1 ..");
            // Rule one is checked against the chosen seat configuration id, so it covers an
            // existing application already holding that configuration.
            List<Application> deDuplicationRuleOneResult = applicationDAO.deDuplicationRuleOne(duplicateApplicationCriteria, pbstIdForNewProgram, applicationIds);

            if (CollectionUtils.isNotEmpty(deDuplicationRuleOneResult)) {
                wsSignupNewBuzzResponseModel.setValue("DUPLICATE");
                for (Application app : deDuplicationRuleOneResult) {
                    for (ApplicationProgram appProgram : app.getApplicationPrograms()) {
                        // Every program of a matched application must have a seat configuration,
                        // otherwise this throws. If several programs match, the response code
                        // comes from the last one.
                        if (appProgram.getProgramBatchSeatConfiguration().getId().equals(pbstIdForNewProgram)) {
                            appProgram.setExternalRefNo(wSFreshsalesNewApplicationModel.getOpportunityId());
                            appProgram.getApplication().getPerson().setExternalSysRefThree(wSFreshsalesNewApplicationModel.getContactId());
                            wsSignupNewBuzzResponseModel.setCode(appProgram.getApplication().getCode());
                        }
                    }
                }
                return true;
            }
            else {
                ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule2 ..");
                // Only the first rule-two match is used. The new program is attached to that
                // stored application instead of creating a new application.
                List<Application> deDuplicationRuleTwoResult = applicationDAO.deDuplicationRuleTwo(duplicateApplicationCriteria, null, applicationIds);
                if (!deDuplicationRuleTwoResult.isEmpty()) {
                    Long applicationId = deDuplicationRuleTwoResult.get(0).getId();
                    Application applicationDB = findById(applicationId);
                    if (applicationProgramNew != null) {
                        applicationProgramNew.setExternalRefNo(wSFreshsalesNewApplicationModel.getOpportunityId());
                        applicationDB.getPerson().setExternalSysRefThree(wSFreshsalesNewApplicationModel.getContactId());
                        applicationProgramNew.setApplication(applicationDB);
                        // The program is created before its required documents are looked up and
                        // stored for the same application and seat configuration.
                        applicationProgramService.create(applicationProgramNew);
                        List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService
                                .findRequiredDocumentForAdmission(applicationId, applicationProgramNew.getProgramBatchSeatConfiguration().getId(), null);
                        applicationRequiredDocumentService.createAll(applicationRequiredDocuments);
                    }
                    // The code returned is that of the existing application, not of a new one.
                    wsSignupNewBuzzResponseModel.setCode(applicationDB.getCode());
                    wsSignupNewBuzzResponseModel.setValue("NEW PROGRAM");
                    return true;
                }
                else {
                    ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule3 ..");
                    List<Application> deDuplicationRuleThreeResult = applicationDAO.deDuplicationRuleThree(duplicateApplicationCriteria, null, applicationIds);
                    // a match on rule three is not handled here either
                    if (!deDuplicationRuleThreeResult.isEmpty()) {
                        return false;
                    }
                    return false;
                }
            }
        }
        else {
            return false;
        }
    }

    //region ApplicationServiceImpl.finders
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllApplicationByMultipleAcademyOptimized(String codeOrName, List<Long> academyLocationIds, DataListCriteria dataListCriteria) {
        return applicationDAO.findAllApplicationByMultipleAcademyOptimized(codeOrName, academyLocationIds, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ApplicationDetailsWithProgramModel getApplicationDataForBulkUpdateApplicationStatusLoader(Long applicationId, Long applicationProgramId) {
        return applicationDAO.getApplicationDataForBulkUpdateApplicationStatusLoader(applicationId, applicationProgramId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<String, Object> getApplicationStatusByApplicationCode(String applicationCode) {
        return applicationDAO.getApplicationStatusByApplicationCode(applicationCode);
    }
}
