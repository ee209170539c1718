package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.SearchApplicantRequest;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.digsconnect.DigsConnectIntegrationProperties;
import in.oblaro.academia.server.digsconnect.service.DigsConnectService;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.ApplicantPersonRelationshipHelper;
import in.oblaro.academia.server.mapper.ApplicantToApplicantMapper;
import in.oblaro.academia.server.mapper.StudentToApplicantMapper;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AcademicSubTopicsService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryDetailService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantHealthService;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.ApplicantInsuranceDetailService;
import in.oblaro.academia.server.service.ApplicantLanguageCompetencyService;
import in.oblaro.academia.server.service.ApplicantLanguageService;
import in.oblaro.academia.server.service.ApplicantOtherInformationService;
import in.oblaro.academia.server.service.ApplicantPassportVisaDetailService;
import in.oblaro.academia.server.service.ApplicantPermitDetailService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicantSubjectMarkInfoService;
import in.oblaro.academia.server.service.ApplicantVisaService;
import in.oblaro.academia.server.service.ApplicationAcademicTopicService;
import in.oblaro.academia.server.service.ApplicationAcademicTopicUrlService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationProgramApprovalService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationReferenceService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.service.ApplicationSettingConfigurationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.ClosureReasonService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.ConsentedCommunicationChannelService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DeleteApplicationService;
import in.oblaro.academia.server.service.DirectAdmissionAIMService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.DocumentTypeService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EconomicInformationService;
import in.oblaro.academia.server.service.EnquiryClosureReasonService;
import in.oblaro.academia.server.service.EnquiryExamDetailsService;
import in.oblaro.academia.server.service.EnquiryFollowUpService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.EnquiryStudentAddressService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ExternalUserAssociationService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.GovernmentSponsorCsmService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.IDTypeService;
import in.oblaro.academia.server.service.IdentityDetailsService;
import in.oblaro.academia.server.service.IdentityTypeService;
import in.oblaro.academia.server.service.LocationService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.OnlinePaymentTransactionDetailsService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramOtherDetailsService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.service.SalesForceApplicantProgramService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UITranslationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.studenthero.service.StudentHeroService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationSaleRefType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSLanguageCompetency;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantLanguageCompetency;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.EnquiryStudentAddress;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.wsentity.WSApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryClosureReason;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.model.CloseEnquiryApplicationModel;
import java.util.Arrays;
import java.util.Calendar;
import in.oblaro.academia.common.wsentity.WSConsentedCommunicationChannel;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.ConsentedCommunicationChannel;
import in.oblaro.academia.server.entity.DietPreference;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.util.DateUtil;
import java.util.Optional;
import javax.ws.rs.PUT;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicant;
import in.oblaro.academia.common.wsentity.WSApplicantPersonDisablility;
import in.oblaro.academia.common.wsentity.WSApplicantPersonEducationInterventions;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.common.wsentity.WSApplicationDetails;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSMultiLanguage;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.PathParam;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.model.SearchDocumentRequest;
import in.oblaro.academia.common.wsentity.WSAdmissionProgressStatus;
import in.oblaro.academia.common.wsentity.WSApplicantSummary;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.model.ApplicantFlyoutModel;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.util.StringUtility;
import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSApplicationDetailModel;
import in.oblaro.academia.common.wsentity.WSApplicationProgramDetails;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.IdentityDetail;
import in.oblaro.academia.server.entity.IdentityType;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.common.wsentity.WSAdmissionApplicationListingDetails;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSApplicantDetailModel;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.CodeValueModel;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import java.io.IOException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import in.oblaro.academia.common.wsentity.WSApplicationCountModel;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.model.ApplicationCountModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.report.model.ApplicationCountDashletCriteria;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.apache.commons.io.FileUtils;
import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSApplicantDocument;
import in.oblaro.academia.common.wsentity.WSFeePayerDetail;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.model.AcademyLocationModel;
import org.apache.commons.io.FilenameUtils;
import in.oblaro.academia.common.wsentity.WSBatchSeatType;
import in.oblaro.academia.common.wsentity.WSEnquiryReport;
import in.oblaro.academia.common.wsentity.WSExternalApplicant;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Iterator;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import in.oblaro.academia.common.wsentity.WSApplicantDetailsFormModel;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpModel;
import in.oblaro.academia.common.wsentity.WSApplicantSignUpModel;
import in.oblaro.academia.common.wsentity.WSApplicationPortal;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetailMultiApplicant;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.common.wsentity.WSPaymentResponse;
import in.oblaro.academia.common.wsentity.WSSignupNewResponseModel;
import in.oblaro.academia.server.entity.ApplicationInformationSource;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.model.ApplicantDetailsFormDataModel;
import in.oblaro.academia.server.model.ApplicationStatusModel;
import in.oblaro.academia.server.model.PaymentGatewayModel;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSApplicationModel;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.server.digsconnect.DigsConnectRequestWrapper;
import in.oblaro.academia.server.model.CheckDuplicateApplicationModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.WSDeleteApplicationModel;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.wsentity.BillHeaderParameters;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicantOtherInformation;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import com.wordnik.swagger.annotations.ApiOperation;
import in.oblaro.academia.common.model.ApplicationListMultiPleEnquiryModeCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpIIITBModel;
import in.oblaro.academia.common.wsentity.WSApplicationReassign;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.common.wsentity.aim.AIMApplicationDataResponse;
import in.oblaro.academia.server.entity.ApplicationReference;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.entity.customfields.ApplicantAddressCustomData;
import java.util.stream.Collectors;
import in.oblaro.academia.common.model.BuzzApiApplicationDetailModel;
import in.oblaro.academia.common.model.BuzzApplicationDocumentModel;
import in.oblaro.academia.common.model.BuzzDocumentDetailsModel;
import in.oblaro.academia.common.model.BuzzDocumentModel;
import in.oblaro.academia.common.model.UploadBuzzApplicationDocumentModel;
import in.oblaro.academia.common.wsentity.WSApplicationPaymentAPIIntegrationRequestModel;
import in.oblaro.academia.common.wsentity.WSApplicationPaymentAPIIntegrationResponseModel;
import in.oblaro.academia.server.model.SignUpReportModel;
import java.util.Base64;
import in.oblaro.academia.common.wsentity.WSNewApplicantSignUpModel;
import net.minidev.json.JSONObject;
import in.oblaro.academia.common.wsentity.WSApplicantOnlinePortalModel;
import in.oblaro.academia.server.entity.CurrentActivity;
import in.oblaro.academia.server.model.FindDuplicateApplicantModel;
import in.oblaro.academia.common.wsentity.ApplicationSettingConfigurationModel;
import in.oblaro.academia.server.entity.ApplicationSettingConfiguration;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.OnlinePaymentTransactionDetails;
import in.oblaro.academia.server.model.ApplicationOwnerModel;
import in.oblaro.academia.server.model.CalculateExamAggregateModel;
import in.oblaro.academia.server.model.SUPaymentStatusModel;
import java.text.ParseException;
import java.time.LocalDate;
import org.apache.commons.collections.MultiMap;
import in.oblaro.academia.server.model.ApplicationFormModel;
import java.net.URLEncoder;
import in.oblaro.academia.common.wsentity.aim.sunshine.ApplicationCourseInfo;
import in.oblaro.academia.common.wsentity.aim.sunshine.ApplicationInfo;
import in.oblaro.academia.common.wsentity.aim.sunshine.EmploymentInfo;
import in.oblaro.academia.common.wsentity.aim.sunshine.ExamYearInfo;
import in.oblaro.academia.common.wsentity.aim.sunshine.GuardianInfo;
import in.oblaro.academia.common.wsentity.aim.sunshine.PersonIdentifier;
import in.oblaro.academia.common.wsentity.aim.sunshine.School;
import in.oblaro.academia.common.wsentity.aim.sunshine.SocioEconomicInfo;
import in.oblaro.academia.common.wsentity.aim.sunshine.TertiaryInfo;
import in.oblaro.academia.server.entity.ApplicantHostelDetails;
import in.oblaro.academia.server.entity.ApplicantWorkExperience;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.EconomicInformation;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.PostSchoolStudiesSection;
import in.oblaro.academia.server.entity.UITranslation;
import java.math.BigDecimal;
import java.math.RoundingMode;
import in.oblaro.academia.common.wsentity.aim.AIMAppCodeDateTimeStampModel;
import in.oblaro.academia.common.wsentity.aim.AIMAppCodeDateTimeStampResponseModel;
import in.oblaro.academia.server.entity.customfields.ApplicantEducationHistoryCustomFieldData;
import in.oblaro.academia.common.wsentity.WSApplicationAdmissionDetail;
import in.oblaro.academia.common.wsentity.WSApplicationDocResponse;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.model.ApplicationFollowUpReportModel;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSAcademiaCreateUpdateCustomerRequest;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.SalesForceApplicantProgram;
import java.util.NoSuchElementException;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.AdmissionType;
import com.google.gson.Gson;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.StandardMaster;
import in.oblaro.academia.common.enumeration.RelatedPersonAddressType;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.wsentity.WSApplicantPassportDetail;
import in.oblaro.academia.server.entity.ApplicantDetailsDocument;
import in.oblaro.academia.server.entity.ApplicantDetailsUrl;
import in.oblaro.academia.server.entity.ApplicantPassportDetail;
import in.oblaro.academia.server.entity.ApplicantPermitDetail;
import in.oblaro.academia.server.entity.ApplicantPermitDetailDocument;
import in.oblaro.academia.server.entity.ApplicantPermitDetailUrlDocument;
import in.oblaro.academia.server.entity.ApplicantVisa;
import in.oblaro.academia.server.entity.ApplicantHealth;
import in.oblaro.academia.server.entity.ApplicantHealthAllergies;
import in.oblaro.academia.server.entity.ApplicantHealthDocumentUrl;
import in.oblaro.academia.server.entity.ApplicantHealthLearningDifficulties;
import in.oblaro.academia.server.entity.ApplicantHealthMedicalCondition;
import in.oblaro.academia.server.entity.ApplicantHealthMedication;
import in.oblaro.academia.server.entity.ApplicantInsuranceDetail;
import in.oblaro.academia.server.entity.ApplicantInsuranceDocumentUrl;
import in.oblaro.academia.server.entity.ApplicantLanguage;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetail;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetailUrl;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import in.oblaro.academia.server.entity.GovernmentSponsorCSM;
import io.netty.util.internal.StringUtil;
import in.oblaro.academia.common.wsentity.AcademiaApplicationByIdResponse;
import in.oblaro.academia.common.wsentity.WSAcademiaCreateDirectAdmissionRequest;
import in.oblaro.academia.common.wsentity.WSApplicantSignUpHarsonModel;
import in.oblaro.academia.common.wsentity.WSSignupHarsonResponseModel;
import in.oblaro.academia.server.batch.util.WsBigObjectForAdmission;
import in.oblaro.academia.server.model.ApplicationResponseModel;
import in.oblaro.academia.server.model.DTEFApplicationProgramReportModel;
import org.codehaus.jackson.JsonGenerationException;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

	private static final String APPLICATION_FEE_TYPE = "Application";
	private static final String APPLICATION_SUBMISSION = "Application submission";
	private static final String APPLICATION_FORM_SALE_FEE_STAGE = "Application Form sale";
	private static final String APPLICATION_PROCESS_NOT_STARTED = "APPLICATION_PROCESS_NOT_STARTED";
	private static final String ENQUIRED_EARLIER = "ENQUIRED_EARLIER";
	private static final String ADMISSION_NOT_STARTED = "ADMISSION_NOT_STARTED";

	private static final String PRINT_NAME = "printName";
	private static final String DISCOUNT_AMOUNT = "discountAmount";

	/**
	 * Prefix for a Content-Disposition header value. The file name is appended straight after
	 * "filename=".
	 */
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	private static final String APPLICATION_ID = "applicationId";

	private static final String ERROR_LOG = "ErrorLog";
	private static final String SYSADMIN = "Sysadmin";
	private static final String SUCCESS = "SUCCESS";

	private static final String STUDENT = "student";
	private static final String CONTACT_DISPOSITION = "Content-Disposition";

	private static final String APPLICATION_CODE = "applicationCode";
	private static final String SUNSHINE_APPLICANT_PRINT_PROFILE = "SUNSHINE_APPLICANT_PRINT_PROFILE";
	private static final String APPLICANT_PRINT_PROFILE = "Applicant Profile Print";
	private static final String BASIC_REPORT = "Basic Reports";
	private static final String VGU_APPLICANT_PRINT_PROFILE = "VGU_APPLICANT_PRINT_PROFILE";
	private static final String APPLICATION_SUMMARY_REPORT = "ApplicationSummaryReport";
	private static final String OUM_APPLICATION_PRINT_PROFILE = "OUM_Applicant_Profile_Print";

	private static final String SUNSHINE = "Sunshine";

	/** The Constant LOGGER. */
	/**
	 * The Constant LOGGER.
	 */
	private static final Logger LOGGER = LogManager.getLogger(ApplicationResource.class);

	private static final String UPNG_APPLICATION_PRINT_PROFILE = "UPNG_Applicant_Profile_Print";

	/**
	 * A dedicated named logger, used here only for debug output about requests that cannot be
	 * matched to a program.
	 */
	/**
	 * Messages go to the named "SUNumberJOBLOGGER" logger rather than a class logger, so its
	 * configured level and appenders decide whether they appear.
	 */
	/**
	 * Messages go to the logger configured under this name, not to a per-class logger.
	 */
	/**
	 * Logging goes to the named logger "SUNumberJOBLOGGER", not to a class-based logger, so it
	 * must be configured under that name to be seen.
	 */
	/**
	 * LOGGER for SU Number.
	 */
	/**
	 * A separate named logger receives the debug output for requests rejected for missing fields.
	 */
	/**
	 * The loggers below are looked up by name, so log4j routes their output by these exact
	 * strings. Renaming one detaches it from whatever appenders the configuration assigns to that
	 * name.
	 */
	private static final Logger SU_NUMBER_JOB_LOGGER = LogManager.getLogger("SUNumberJOBLOGGER");

	private static final Logger INTEGRATION_MODULE_LOGGGER = LogManager.getLogger("AcademiaIntegrationLogger");

	/** The Constant ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER. */
	private static final Logger ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesAPIIntegrationJobLogger");

	// Lets only one request at a time assign programs to an application
	/**
	 * One permit, so at most one thread holds it at a time. Being static, the limit covers every
	 * instance in the JVM, not just this bean.
	 */
	static Semaphore semaphore = new Semaphore(1);

	/**
	 * One static worker shared by every request, so DigsConnect pushes run one at a time in submission
	 * order. They never run in parallel with each other.
	 */
	/**
	 * Tasks handed to this executor run one after another on a single thread, in the order they
	 * were submitted. Being static, the queue is shared by every request.
	 */
	private static final ExecutorService SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();

	@Autowired
	@Qualifier("studentDiscountMasterService")
	private StudentDiscountMasterService studentDiscountMasterService;

	/* ============================================================================================================
												MEMBER VARIABLES
	============================================================================================================*/
	/** The application service. */
	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;

	@Autowired
	private ApplicationFormService applicationFormService;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	/** The mapper. */
	@Autowired
	private DozerBeanMapper mapper;

	/** The academia helper. */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private ApplicantToApplicantMapper applicantToApplicantMapper;

	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;

	/** The application program service. */
	@Autowired
	private ApplicationProgramService applicationProgramService;

	@Autowired
	private ApplicantAddressService applicantAddressService;

	@Autowired
	private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private StudentToApplicantMapper studentPersonToApplicantMapper;

	/** The enquiry student details service. */
	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;

	@Autowired
	private EnquiryStudentAddressService enquiryStudentAddressService;

	/** The external user service. */
	@Autowired
	private ExternalUserService externalUserService;

	@Autowired
	private ApplicantPersonRelationshipHelper applicantPersonRelationshipHelper;
	@Autowired
	private ApplicantPersonService applicantPersonService;
	@Autowired
	private ProgramService programService;
	/** The enquiry exam details service. */
	@Autowired
	private EnquiryExamDetailsService enquiryExamDetailsService;

	@Autowired
	private ApplicantEducationHistoryService applicantEducationHistoryService;
	@Autowired
	private ApplicantSubjectMarkInfoService applicantSubjectMarkInfoService;

	@Autowired
	private EnquiryFollowUpService enquiryFollowUpService;
	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private ExternalUserAssociationService externalUserAssociationService;

	@Autowired
	private FeePayerDetailService feePayerDetailService;

	@Autowired
	private DocumentTypeService documentTypeService;

	@Autowired
	private DocumentService documentService;

	@Autowired
	private IdentityTypeService identityTypeService;

	@Autowired
	private IdentityDetailsService identityDetailsService;

	@Autowired
	private FileHandler fileHandler;

	/** The application program approval service. */
	@Autowired
	private ApplicationProgramApprovalService applicationProgramApprovalService;

	@Autowired
	private EnquiryService enquiryService;

	@Autowired
	private ClosureReasonService closerReasonService;

	@Autowired
	private EnquiryClosureReasonService enqcloserReasonService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private OnlinePaymentTransactionDetailsService onlinePaymentTransactionDetailsService;

	/**
	 * Chosen by bean name through the qualifier; the field name differs from that name.
	 */
	@Autowired
	@Qualifier("applicationServiceSubInterface")
	private ApplicationServiceSubInterface applicationServiceSubClass;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;

	/**
	 * Directory where compress writes its output file.
	 */
	/**
	 * These placeholders have no defaults, so Spring fails at startup if a property is missing.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	/**
	 * Target height and width for compressed images, read from configuration.
	 */
	/**
	 * Bound as int, so a non-numeric property value also fails at startup.
	 */
	@Value("${compressedImageHeight}")
	private int compressedImageHeight;

	@Value("${compressedImageWidth}")
	private int compressedImageWidth;

	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Value("${document.constant.bulkProfilePrint.applicant}")
	private String profilePrintLocation;

	@Autowired
	private HardDeleteFilesService hardDeleteFilesService;

	/** The delete application service. */
	@Autowired
	private DeleteApplicationService deleteApplicationService;

	@Autowired
	private ApplicantOtherInformationService otherInformationService;

	@Autowired
	private ApplicationReferenceService applicationReferenceService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private EnquirySourceService enquirySourceService;

	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Autowired
	private SystemMsgEventConfigService systemMsgEventConfigService;

	@Autowired
	private ReportTemplateConfigurationService reportTemplateConifgurationService;

	@Autowired
	private DocumentStatusService documentStatusService;
	@Autowired
	private CampaignSchoolService campaignSchoolService;
	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;

	@Autowired
	private ApplicationSettingConfigurationService applicationSettingConfigurationService;

	@Autowired
	private EconomicInformationService economicInformationService;
	
	@Autowired
	private UITranslationService uITranslationService;
	
	@Autowired
	private LocationService locationService;

	@Autowired
	private ApplicantLanguageCompetencyService applicantLanguageCompetencyService;

	@Autowired
	private ApplicantHostelRequirementService applicantHostelRequirementService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private CompetitiveExamDetailService competitiveExamDetailService;

	/** The application admission detail service. */
	@Autowired
	private ApplicationAdmissionDetailService applicationAdmissionDetailService;
	
	@Autowired
	private SalutationService salutationService;

	@Autowired
	private GenderService genderService;

	@Autowired
	private IDTypeService IDTypeService;
	
	@Autowired
	private CountryService countryService;

	@Autowired
	private ProgramSelectionProcesAdmissionConfigurationService admissionConfigurationService;

	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;
	
	@Autowired
	private CityService cityService;

	@Autowired
	private ProgramBatchPeriodConfigurationService  programBatchPeriodConfigurationService;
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

	@Autowired
	private ApplicantHealthService applicantHealthService;

	@Autowired
	private ApplicantInsuranceDetailService applicantInsuranceDetailService;

	@Autowired
	private ApplicantLanguageService applicantLanguageService;

	@Autowired
	private ApplicantEducationHistoryDetailService applicantEducationHistoryDetailService;

	@Autowired
	private CountryRegionService countryRegionService;

	@Autowired
	private NationalityService nationalityService;
	
	@Autowired
	private StandardMasterResource standardMasterResource; 
	
	@Autowired
	private StandardMasterService standardMasterService;

	@Autowired
	private SalesForceApplicantProgramService  salesForceApplicantProgramService;
	
	@Autowired
	private AdmissionService  admissionService;
	
	
	@Autowired
	private OrganizationService  organizationService;
	
	@Autowired
	DirectAdmissionAIMService directAdmissionAIMService;

	@Autowired
	private ApplicationAcademicTopicService applicationAcademicTopicService;
	
	@Autowired
	private ApplicationAcademicTopicUrlService applicationAcademicTopicUrlService;
	
	@Autowired
	private AcademicSubTopicsService  academicSubTopicsService;
	
	@Autowired
	private ProgramOtherDetailsService programOtherDetailsService;
	
	@Autowired
	private ConsentedCommunicationChannelService consentedCommunicationChannelService;
	
	@Autowired
	private GovernmentSponsorCsmService governmentSponsorCSMService;
	
	@Autowired
	private BatchService batchService;
	
	/** The academia freshsales application integration service. */
	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;

	@Autowired
	private StudentHeroService studentHeroService;
	

	/**
	 * Shares the logger name of the Freshsales integration job, so these messages appear in that
	 * job's log.
	 */
	/**
	 * The Constant ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	
	/** digsconnect integration.*/
	@Autowired
	private DigsConnectIntegrationProperties digsConnectIntegrationProperties;

	@Autowired
	private DigsConnectService digsConnectService;
	
	private static final Logger DIGSCONNECT_LOGGER = LogManager.getLogger("DigsConnectLogger");

	/**
	 * Restricted to COREERP, unlike /create.
	 */
	@GET
	@Path("/findByExistingStudentID")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSApplication> findByExistingStudentID(@QueryParam(value = "studentId") Long studentID) {
		// An empty result yields an empty JSON list. The list is sized right away, so the service
		// must not return null.
		List<Application> applications = applicationService.findByExistingStudentID(studentID);

		List<WSApplication> wsApplications = new ArrayList<>(applications.size());
		for (Application application : applications) {
			WSApplication wsApplication = mapper.map(application, WSApplication.class);
			// The person is mapped on its own after the whole application. Whatever the first
			// mapping produced for person is replaced on the next line.
			WSApplicantPerson wsApplicantPerson = MappingUtil.includeCustomData(mapper, application.getPerson(),
					WSApplicantPerson.class);
			wsApplication.setPerson(wsApplicantPerson);
			wsApplications.add(wsApplication);
		}

		return wsApplications;
	}

	@GET
	@Path("/findByApplicationIdAndName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public List<WSApplication> findApplications(@QueryParam(value = "applicationId") String applicationID,
			@QueryParam(value = "applicationName") String applicantName,
			@QueryParam(value = "emailId") String emailId, @QueryParam(value = "idType") Long idType,
			@QueryParam(value = "nationalId") String nationalId,
			@QueryParam(value = "isAppliedEarlierScreen") Boolean isAppliedEarlierScreen) {

		SearchApplicantRequest searchApplicantRequest = new SearchApplicantRequest();

		searchApplicantRequest.setApplicantName(applicantName);
		searchApplicantRequest.setApplicationId(applicationID);
		// Always application id should be given
		searchApplicantRequest.setApplicationIdMandatory(true);
		searchApplicantRequest.setEmailId(emailId);
		searchApplicantRequest.setIdType(idType);
		searchApplicantRequest.setNationalId(nationalId);
		searchApplicantRequest.setIsAppliedEarlierScreen(isAppliedEarlierScreen);

		// The second argument is passed as null here.
		List<Application> applications = applicationService.findApplications(searchApplicantRequest, null);
		List<WSApplication> wsApplications = new ArrayList<>(applications.size());
		// Every returned application must have a person; getPerson() is dereferenced below without
		// a check.
		for (Application application : applications) {

			// These fields are left out of the response
			application.setExistingStudent(null);
			application.setEnquiryStudentDetail(null);

			// Remove the school from the person before mapping and set only its id on
			// the mapped person afterwards
			CampaignSchool campaignSchool = application.getPerson().getCurrentOrLastSchoolAttended();
			application.getPerson().setCurrentOrLastSchoolAttended(null);

			WSApplication wsApplication = mapper.map(application, WSApplication.class);

			WSApplicantPerson wsApplicantPerson = mapper.map(application.getPerson(), WSApplicantPerson.class);
			// Only the id is carried over, wrapped in a WSNameValue. A school with a null id, or
			// no school, leaves the field as the mapper left it.
			if (campaignSchool != null && campaignSchool.getId() != null) {
				wsApplicantPerson.setCurrentOrLastSchoolAttended(new WSNameValue(campaignSchool.getId()));
			}

			// Dates are also sent as yyyy-MM-dd strings
			SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");

			Date birthDate = application.getPerson().getBirthDate();
			// A null date leaves the matching string field unset rather than empty.
			if (birthDate != null) {
				wsApplicantPerson.setDobString(newFormat.format(birthDate));
			}

			Date identityExpiryDate = application.getPerson().getIdentityExpiryDate();
			if (identityExpiryDate != null) {
				wsApplicantPerson.setIdentityExpiryDateString(newFormat.format(identityExpiryDate));
			}

			Date unconditionalOfferSentDate = application.getPerson().getUnconditionalOfferSentDate();
			if (unconditionalOfferSentDate != null) {
				wsApplicantPerson.setUnconditionalOfferSentDateString(newFormat.format(unconditionalOfferSentDate));
			}

			// Set last, so the person carrying the school id and the date strings replaces the one
			// mapped as part of the application.
			wsApplication.setPerson(wsApplicantPerson);
			wsApplications.add(wsApplication);
		}

		return wsApplications;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Long save(WSApplication wsApplication) {

		// The mapped entity and the original request object are both handed on, with Boolean.FALSE
		// as the third argument.
		Application application = mapper.map(wsApplication, Application.class);
		
		return createApplication(wsApplication, application, Boolean.FALSE);
	}

    /**
     * Fills the application from the request, then lets the service create it and optionally
     * generate its id. The linked enquiry is then closed against the returned application id,
     * which is returned to the caller.
     */
    public Long createApplication(WSApplication wsApplication,
                                  Application application,
                                  Boolean whetherAutoGenerateApplicationId) {
        updateApplicationDetail(wsApplication, application);
        Long applicationId = applicationService.createFromReferenceType(application,
                              whetherAutoGenerateApplicationId);
        if (applicationId != null
            && application.getSaleRefId() != null
            && application.getSaleRefType().equalsIgnoreCase(ENQUIRED_EARLIER)
            || application.getEnquiryStudentDetail() != null) {
            Long enqId=null;
            Long enqstudentId = application.getEnquiryStudentDetail().getId();
            EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(enqstudentId);        
            enqId = enquiryStudentDetail.getEnquiry().getId();
            closeEnquiry(enqId,applicationId);
        }
        return applicationId;
    }

    /**
     * Uses the same preparation as createApplication, but the service also creates an external
     * user. The returned map comes straight from the service.
     */
    private Map<GeneralConstants, String> createApplicationAndExternalUser(WSApplication wsApplication,
                                                                           Application application,
                                                                           Boolean whetherAutoGenerateApplicationId) {
        updateApplicationDetail(wsApplication, application);
        return applicationService.createApplicationAndExternalUser(application, whetherAutoGenerateApplicationId);
    }

    /**
     * Maps the request person onto the application and then adjusts person, enquiry, existing
     * student and program group according to saleRefType. A blank saleRefType leaves the mapped
     * person as is.
     */
    private void updateApplicationDetail(WSApplication wsApplication,
                                         Application application) {
        Set<ApplicantLanguageCompetency> setLanguage =new HashSet<>();
        ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper,wsApplication.getPerson(),ApplicantPerson.class);
        // The request person's language competency list must be non-null, since iterating null
        // throws. Entries without a language or a language id are dropped. Read, speak, write and
        // the competency id are copied only when present.
        for(WSLanguageCompetency wslangCompetency:wsApplication.getPerson().getLanguageCompetency()){
            if(null!=wslangCompetency.getMultiLanguage()){
                  if(null != wslangCompetency.getMultiLanguage().getId()){
              
                   ApplicantLanguageCompetency langCompetency = new ApplicantLanguageCompetency();
                   MultiLanguage multiLanguage = new MultiLanguage();
                   langCompetency.setPerson(applicantPerson);
                   multiLanguage.setId(wslangCompetency.getMultiLanguage().getId());
                   langCompetency.setMultiLanguage(multiLanguage);
                   if(null != wslangCompetency.getRead()){
                       langCompetency.setRead(wslangCompetency.getRead().getId());
                   }
                   if(null !=wslangCompetency.getSpeak()){
                       langCompetency.setSpeak(wslangCompetency.getSpeak().getId());
                   }
                   if(null !=wslangCompetency.getWrite()){
                       langCompetency.setWrite(wslangCompetency.getWrite().getId());
                   }
                   if(null != wslangCompetency.getId()){
                       langCompetency.setId(wslangCompetency.getId());
                   }
                   setLanguage.add(langCompetency);
                } 
            }

         }
        // An empty result is not assigned, so the applicant person keeps whatever competency set
        // the mapping produced.
        if(CollectionUtils.isNotEmpty(setLanguage)){
            applicantPerson.setApplicantLanguageCompetency(setLanguage); 
        }
        // The application now holds the same applicantPerson object that the ENQUIRED_EARLIER
        // branch fills in place. APPLIED_EARLIER and an active EXISTING_STUDENT replace it with
        // another person instead.
        application.setPerson(applicantPerson);
        // Without a form id in the request, the application carries no form.
        if (wsApplication.getApplicationFormId() == null) {
            application.setApplicationForm(null);
        }

        // Without bank details in the request, the person carries none.
        if (wsApplication.getPerson().getBankDetail() == null) {
            application.getPerson().
                    setBankDetail(null);
        }
        Application referedApplication;
        ApplicantPerson newApplicant;
        String saleRefType = application.getSaleRefType();
      	Long referenceId = null;

        if (StringUtils.isNotEmpty(saleRefType)) {
            // valueOf is case-sensitive and throws IllegalArgumentException for any non-blank
            // saleRefType that names no ApplicationSaleRefType constant, so an unknown value fails
            // the whole request.
            switch (ApplicationSaleRefType.valueOf(saleRefType)) {
            // saleRefId is used as an application code here. The referred application's person
            // supplies addresses and education history, and enquiry, existing student and program
            // group are cleared.
            case APPLIED_EARLIER:
            	referedApplication = applicationService.findByApplicationCode(application.getSaleRefId());
                newApplicant = copyAddressAndEducationHistory(referedApplication.getPerson(), application.getPerson());
                // The id is cleared so the copied applicant is stored as a new person rather than
                // under the referred applicant's id.
                newApplicant.setId(null);
                application.setPerson(newApplicant);
                application.setEnquiryStudentDetail(null);
                application.setExistingStudent(null);
                application.setProgramGroup(null);
                break;
            // Programs, parents and addresses all come from the enquiry student detail id in the
            // request. The program lookup throws when there are none.
            case ENQUIRED_EARLIER:
                application.setExistingStudent(null);
                referenceId = wsApplication.getEnquiryStudentDetailId();
                mapEnquiredPrograms(application, referenceId, false);
                mapEnquiredParentDetails(applicantPerson, referenceId);
                mapEnquiredStudentaddress(applicantPerson,referenceId);
                break;
            case EXISTING_STUDENT:
            {
            	application.setEnquiryStudentDetail(null);
                application.setProgramGroup(null);
                referenceId = wsApplication.getExistingStudentId();
                Student student =  studentService.findStudentPersonDetails(referenceId);
               // Only an active student (status true) replaces the applicant. Otherwise the person
               // mapped from the request stays. Names are taken from the request, not from the
               // student record.
               if(student.getStatus()){
                Person person =  student.getPerson();
                ApplicantPerson studentPerson = studentPersonToApplicantMapper.map(person, true);
				studentPerson.setFirstName(wsApplication.getPerson().getFirstName());
				// A null or empty last or middle name is stored as null, never as an empty string.
				if(wsApplication.getPerson().getLastName()!=null && !wsApplication.getPerson().getLastName().equalsIgnoreCase(""))
					studentPerson.setLastName(wsApplication.getPerson().getLastName());
				else
					studentPerson.setLastName(null);
				if(wsApplication.getPerson().getMiddleName()!=null && !wsApplication.getPerson().getMiddleName().equalsIgnoreCase(""))
					studentPerson.setMiddleName(wsApplication.getPerson().getMiddleName());
				else
					studentPerson.setMiddleName(null);
					
				studentPerson.setFullName(wsApplication.getPerson().getShortName());
				studentPerson.setPrintName(wsApplication.getPerson().getPrintName());
				studentPerson.setShortName(wsApplication.getPerson().getShortName());
		      application.setPerson(studentPerson);
               }
            }
                break;
            // Any other reference type drops enquiry, existing student and program group links.
            default:
                application.setEnquiryStudentDetail(null);
                application.setExistingStudent(null);
                application.setProgramGroup(null);
                saleRefType = null;
                break;
            }
        } else {
            saleRefType = null;
        }


    }

	/**
	 * Replaces the person's whole address set, with an empty set when the enquiry has no
	 * addresses. The first non-null address in list order becomes primary and all later ones are
	 * non-primary; entries without an address are skipped.
	 */
	private void mapEnquiredStudentaddress(ApplicantPerson person, Long referenceId) {
		List<EnquiryStudentAddress> enquiryStudentAddressList =	enquiryStudentAddressService.findByStudentDetailId(referenceId);
		// Sized to the enquiry list, which is an upper bound because null addresses are skipped.
		Set<ApplicantAddress> enquiredApplicantAddress = new HashSet<>(enquiryStudentAddressList.size());
		Boolean whetherPrimary = true;
		for(EnquiryStudentAddress enquiryStudentAddress: enquiryStudentAddressList) {
			Address address = enquiryStudentAddress.getAddress();
			if(address == null) {
				continue;
			}
			ApplicantAddress applicantAddress = new ApplicantAddress();
			applicantAddress.setWhetherPrimary(whetherPrimary);
			if(whetherPrimary) {
				whetherPrimary = false;
			}
			applicantAddress.setPerson(person);
			applicantAddress.setAddressText(address.getAddressText());
			applicantAddress.setCountry(address.getCountry());
			applicantAddress.setCity(address.getCity());
			applicantAddress.setPhoneNo(address.getPhoneNo());
			applicantAddress.setPhoneCountryCode(address.getPhoneCountryCode());
			applicantAddress.setPhoneAreaCode(address.getPhoneAreaCode());
			applicantAddress.setCellNo(address.getCellNo());
			applicantAddress.setCellCountryCode(address.getCellCountryCode());
			applicantAddress.setPrimaryEmailId(address.getPrimaryeEmailId());
			applicantAddress.setAlternateEmailId(address.getAlternateEmailId());
			applicantAddress.setCountryRegionByCountryRegionId(address.getCountryRegionByCountryRegionId());
            applicantAddress.setCountryRegionByParentRegionId(address.getCountryRegionByParentRegionId());
			applicantAddress.setAddressType(getPersonAddressType(address.getAddressType()));
			applicantAddress.setWhetherDeleted(false);
			enquiredApplicantAddress.add(applicantAddress);
		}
		person.setApplicantAddresses(enquiredApplicantAddress);
	}

	// Enquiry address types 1 and 2 correspond to applicant address types 5 and 6
	private AddressType getPersonAddressType(AddressType enqAddressType) {
		if(enqAddressType == null) {
			return null;
		}
		AddressType addressType = new AddressType();
		if(enqAddressType.getId() == 1l) {
			addressType.setId(5l);
		} else if(enqAddressType.getId() == 2l) {
			addressType.setId(6l);
		} else {
			addressType.setId(enqAddressType.getId());
		}
		return addressType;
	}

	/**
	 * Builds one active ApplicationProgram per enquiry detail, ranked in the order the service
	 * returns them. For example, three details get priorities 1, 2 and 3. The program group is set
	 * on every pass, so the last program's group wins. A null or empty result throws
	 * ADMISSION_NOT_STARTED, which aborts the application.
	 */
	public void mapEnquiredPrograms(Application application, Long refId, Boolean isSignUp) {
        List<ApplicationProgram> applicationPrograms = new ArrayList<>();
        List<AdmissionEnquiryDetail> admissionEnquiryDetails =	admissionEnquiryDetailsService.findAdmissionEnquiryDetails(refId, application.getApplicationCreationSource().getCodeName(), isSignUp);
        if (admissionEnquiryDetails != null && admissionEnquiryDetails.size() > 0) {
            int priority = 1;
            for (AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnquiryDetails) {
                ApplicationProgram applicationProgram = new ApplicationProgram();
                ProgramBatchSeatConfiguration programBatchSeatConfiguration = admissionEnquiryDetail.getProgramBatchSeatConfiguration();
                applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
                applicationProgram.setProgram(programBatchSeatConfiguration.getBatch().getProgram());
                applicationProgram.setAcademyLocation(programBatchSeatConfiguration.getBatch().getProgram().getAcademyLocation());
                applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
                applicationProgram.setPriority(priority++);
                applicationProgram.setApplication(application);
                if(applicationProgram.getExternalRefNo()==null && admissionEnquiryDetail.getExtReferenceNo()!=null){
                	applicationProgram.setExternalRefNo(admissionEnquiryDetail.getExtReferenceNo());
                }
    			application.setProgramGroup(applicationProgram.getProgram().getProgramGroup());
                applicationPrograms.add(applicationProgram);
            }
            application.setApplicationPrograms(applicationPrograms);
        } else {
            throw new AcademiaApplicationException("ADMISSION_NOT_STARTED", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    /**
     * Adds father and mother only when their first names are non-blank. They are added to the
     * person's existing relationship set, which must therefore be non-null.
     */
    public void mapEnquiredParentDetails(ApplicantPerson person, Long enquiryStudentDetailId) {
        final EnquiryStudentDetail enquiryStudentDetail =enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(enquiryStudentDetailId);

        final Set<ApplicantPersonRelationship> personRelationships = person.getPersonRelationships();
        if (StringUtils.isNotBlank(enquiryStudentDetail.getFatherFirstName())) {
            personRelationships.add(mapApplicantFather(person, enquiryStudentDetail));
        }
        //Mother
        if (StringUtils.isNotBlank(enquiryStudentDetail.getMotherFirstName())) {
            personRelationships.add(mapApplicantMother(person, enquiryStudentDetail));
        }

    }

    /**
     * A blank father last name falls back to the student's last name. The employee flag is true
     * exactly when a father employee user is present.
     */
    public ApplicantPersonRelationship mapApplicantFather(ApplicantPerson person, EnquiryStudentDetail enquiryStudentDetail) {

        final ApplicantPersonRelationship applicantPersonRelationship = new ApplicantPersonRelationship();
        final ApplicantPerson relatedPerson = new ApplicantPerson();
        relatedPerson.setFirstName(enquiryStudentDetail.getFatherFirstName());
        relatedPerson.setMiddleName(enquiryStudentDetail.getFatherMiddleName());
        if (StringUtils.isNotBlank(enquiryStudentDetail.getFatherLastName())) {
            relatedPerson.setLastName(enquiryStudentDetail.getFatherLastName());
        } else {//defaulting last name with student one
            relatedPerson.setLastName(person.getLastName());
        }
        relatedPerson.setGender(Gender.MALE);
        final GenderCSM genderCSM = new GenderCSM();
        genderCSM.setId(1l);
        relatedPerson.setGenderCSM(genderCSM);
        relatedPerson.setSalutation(enquiryStudentDetail.getFatherSalutation());
        applicantPersonRelationship.setRelationship(Relationship.FATHER);

        boolean isEmployeeOfOrganization = (enquiryStudentDetail.getUserByFatherEmployeeId() != null);
        relatedPerson.setIsEmployeeOfOrganization(isEmployeeOfOrganization);
        relatedPerson.setEmployeeId(enquiryStudentDetail.getUserByFatherEmployeeId());
        applicantPersonRelationship.setRelatedPerson(relatedPerson);
        applicantPersonRelationship.setPerson(person);
        return applicantPersonRelationship;
    }

    /**
     * Same rules as the father mapping: the last name falls back to the student's, and the
     * employee flag follows the mother employee user.
     */
    public ApplicantPersonRelationship mapApplicantMother(ApplicantPerson person, EnquiryStudentDetail enquiryStudentDetail) {

        final ApplicantPersonRelationship applicantPersonRelationship = new ApplicantPersonRelationship();
        final ApplicantPerson relatedPerson = new ApplicantPerson();
        relatedPerson.setFirstName(enquiryStudentDetail.getMotherFirstName());

        relatedPerson.setMiddleName(enquiryStudentDetail.getMotherMiddleName());
        if (StringUtils.isNotBlank(enquiryStudentDetail.getMotherLastName())) {
            relatedPerson.setLastName(enquiryStudentDetail.getMotherLastName());
        } else {//defaulting last name with student one
            relatedPerson.setLastName(person.getLastName());
        }
        relatedPerson.setGender(Gender.FEMALE);
        final GenderCSM genderCSM = new GenderCSM();
        genderCSM.setId(2l);
        relatedPerson.setGenderCSM(genderCSM);
        relatedPerson.setSalutation(enquiryStudentDetail.getMotherSalutation());
        applicantPersonRelationship.setRelationship(Relationship.MOTHER);

        boolean isEmployeeOfOrganization = (enquiryStudentDetail.getUserByMotherEmployeeId() != null);
        relatedPerson.setIsEmployeeOfOrganization(isEmployeeOfOrganization);
        relatedPerson.setEmployeeId(enquiryStudentDetail.getUserByMotherEmployeeId());
        applicantPersonRelationship.setPerson(person);
        applicantPersonRelationship.setRelatedPerson(relatedPerson);
        return applicantPersonRelationship;
    }

/**
 * Application REST resource. Saves new applications with their enquiry data, copies education
 * and sibling details, closes the linked enquiry and pushes the application to Freshsales.
 */

    /* ============================================================================================================
                                                PUBLIC METHODS
    ============================================================================================================*/

	/**
	 * This will save the application provided in Json, and will return the generated application id.
	 */
	@POST
	@Path("/saveAndGenerateApplicationId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveAndGenerateApplicationId(WSApplication wsApplication)
	{
		// The person is mapped separately with custom data and replaces whatever the plain mapping
		// put on the application.
		Application application = mapper.map(wsApplication, Application.class);
		ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsApplication.getPerson(), ApplicantPerson.class);
		application.setPerson(applicantPerson);
		application.setApplicationCreatedOn(new Date());

		// For direct admission/mid term admission, the submission date stays blank
		if (wsApplication.getCurrentStatus() != ApplicationStatus.DIRECT_ADMISSION && wsApplication.getCurrentStatus() != ApplicationStatus.MID_TERM_ADMISSION)
		{
			// Any status other than the two admission types is forced to SUBMITTED, with today as
			// the submission date.
			application.setApplicationCreationSource(ApplicationSource.DIRECT_APPLICATION);
			application.setCurrentStatus(ApplicationStatus.SUBMITTED);
			application.setSubmissionDate(new Date());
		}

		// Admission types keep the status from the request and have no submission date.
		if (wsApplication.getCurrentStatus() == ApplicationStatus.DIRECT_ADMISSION)
		{
			application.setApplicationCreationSource(ApplicationSource.DIRECT_ADMISSION);
			application.setSubmissionDate(null);
		}
		else if (wsApplication.getCurrentStatus() == ApplicationStatus.MID_TERM_ADMISSION)
		{
			application.setApplicationCreationSource(ApplicationSource.MID_TERM_ADMISSION);
			application.setSubmissionDate(null);
		}

		application.setApplicationIdentifier(ApplicationUniqueIdentifier.ERP);

		//Set ApplicationEnquiryMultipleMode
		this.setApplicationEnquiryMultipleModeDetails(wsApplication,application);

		// Stays an empty instance when the application has no enquiry student detail. In that case
		// its enquiry is never read below.
		EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
		if (application.getEnquiryStudentDetail()!= null){

			enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
			Long enqId = enquiryStudentDetail.getEnquiry().getId() ;

			// If the enquiry is already closed ("C", the status closeEnquiry sets), any earlier
			// application is delinked from this student detail before the new application is
			// created.
			if(enquiryStudentDetail.getEnquiry().getStatus().equalsIgnoreCase("C")){
				applicationService.delinkEarlyApplicationFromEnquiry(application.getEnquiryStudentDetail().getId());
			}

			if (enquiryStudentDetail.getEnquiry().getPopiaStatus() != null) {
				application.setPopiaStatus(enquiryStudentDetail.getEnquiry().getPopiaStatus());
			}


			// The enquiry's external reference is copied only when the person has none, so a value
			// sent in the request wins.
			if (enquiryStudentDetail.getEnquiry() != null && enquiryStudentDetail.getEnquiry().getExternalSysRefThree() != null && application.getPerson() != null && application.getPerson().getExternalSysRefThree() == null) {
				application.getPerson().setExternalSysRefThree(enquiryStudentDetail.getEnquiry().getExternalSysRefThree());
			}
		}
        // Ids come back as strings in the map. A missing entry makes Long.valueOf throw
        // NumberFormatException before the credential message is sent.
        Map<GeneralConstants, String> map = createApplicationAndExternalUser(wsApplication, application, Boolean.TRUE);
        Long applicationId = Long.valueOf(map.get(GeneralConstants.APPLICATION_ID));
        Long externalUserId = Long.valueOf(map.get(GeneralConstants.EXTERNAL_USER_ID));
        String externalUserUnencryptedPassword = map.get(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD);
		ExternalUser externalUser = externalUserService.findById(externalUserId);
		// The unencrypted password is only used to build the applicant's login message.
		externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser, externalUserUnencryptedPassword);

		if (application.getEnquiryStudentDetail()!=null) {
			Long enqId = enquiryStudentDetail.getEnquiry().getId();
			// copy the exam details from the enquiry onto the applicant's education history
			List<EnquiryExamsDetail> enquiyEducationList = enquiryExamDetailsService.findByEnqExamtId(enqId);

			for (EnquiryExamsDetail enqExmdetail : enquiyEducationList){

				ApplicantEducationHistory applicantEduHistort = new ApplicantEducationHistory();

				applicantEduHistort.setExamPassed(enqExmdetail.getExamPassed());
				applicantEduHistort.setExamConductedBy(enqExmdetail.getExamConductedBy());
				if (enqExmdetail.getExaminationYear()!= null)
					applicantEduHistort.setExaminationYear(enqExmdetail.getExaminationYear());
				applicantEduHistort.setEnrollmentNumber(enqExmdetail.getEnrollmentNumber());
				if (enqExmdetail.getExamResult()!= null)
					applicantEduHistort.setExamResult(enqExmdetail.getExamResult());

				applicantEduHistort.setGradeMark(enqExmdetail.getGradeMark());
				if (enqExmdetail.getResultStatus()!=null )
					applicantEduHistort.setResultStatus(enqExmdetail.getResultStatus());
				applicantEduHistort.setMaximumMarks(enqExmdetail.getMaximumMarks());
				applicantEduHistort.setYearPassed(enqExmdetail.getYearPassed());
				applicantEduHistort.setYearOfExam(enqExmdetail.getYearOfExam());

				if(enqExmdetail.getStudyMode() != null)
					applicantEduHistort.setStudyMode(enqExmdetail.getStudyMode());

				applicantEduHistort.setSpecialization(enqExmdetail.getSpecialization());
				applicantEduHistort.setRemarks(enqExmdetail.getRemarks());
				applicantEduHistort.setMarksOrGradeObtained(enqExmdetail.getMarksOrGradeObtained());
				applicantEduHistort.setPercentage(enqExmdetail.getPercentage());
				applicantEduHistort.setInstituteName(enqExmdetail.getInstituteName());
				applicantEduHistort.setMonthOfExamination(enqExmdetail.getMonthOfExamination());
				applicantEduHistort.setYearOfExamination(enqExmdetail.getYearOfExamination());

				// Every education history row is attached to the person of the application that
				// was just saved.
				applicantEduHistort.setPerson(applicationService.findById(applicationId).getPerson());
				applicantEducationHistoryService.create(applicantEduHistort);
				Set<ApplicantSubjectMarkInfo> subjectMarkInfos= enqExmdetail.getSubjectMarkInfo();

				// Existing subject mark rows are moved onto the new history record by update, not
				// copied. Null entries in the set are skipped.
				for (ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
					if (subjectMarkInfo != null) {
						subjectMarkInfo.setApplicantEducationHistory(applicantEduHistort);
						applicantSubjectMarkInfoService.update(subjectMarkInfo);
					}
				}
			}

			//Saving Sibling Details while Saving&Generation Application with EnquiryStudentDetail
			if (enquiryStudentDetail.getWhetherSiblingStudying() || enquiryStudentDetail.getMotherEmployed() || enquiryStudentDetail.getFatherEmployed()) {
				if (enquiryStudentDetail.getSibilingUser1() != null) {
					Long siblingId = enquiryStudentDetail.getSibilingUser1().getId();
					applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
				}
				if (enquiryStudentDetail.getSibilingUser2() != null) {
					Long siblingId = enquiryStudentDetail.getSibilingUser2().getId();
					applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
				}
				if (enquiryStudentDetail.getSibilingUser3() != null) {
					Long siblingId = enquiryStudentDetail.getSibilingUser3().getId();
					applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
				}
			}
			// Runs after the education and sibling copy, so the enquiry is closed only once its
			// data is on the application.
			closeEnquiry(enqId, applicationId);
			//populate the documents required for the application
			applyApplicableDocumentOnApplicant(applicationId);
		}
        if (applicationId != null) {
            studentHeroService.processStudentHeroRequest(applicationId);
        }
        try {
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] saveAndGenerateApplicationId triggered for Freshsales");
            // The Freshsales push runs on its own thread, so the response does not wait for it.
            // This catch only covers creating and starting the thread; exceptions thrown inside
            // the push itself are not seen here.
            Thread thread = new Thread(() -> {
                academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(Arrays.asList(applicationId), null);
            });
            thread.start();
        } catch (Exception e) {
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] saveAndGenerateApplicationId Exception occured while processing the application:: ", e);
        }
        return applicationId;
    }

	/**
	 * Copies the enquiry modes of the web entity onto the application.
	 *
	 * @param wsApplication
	 * @param application
	 */
	private void setApplicationEnquiryMultipleModeDetails(WSApplication wsApplication, Application application) {

		// When the request has no modes, the application keeps whatever the mapper set.
		Set<ApplicationEnquiryMultipleMode>applicationEnquiryMultipleModes = new HashSet<ApplicationEnquiryMultipleMode>();

		if (wsApplication.getApplicationEnquiryMultipleMode() != null) {

			for (WSApplicationEnquiryMultipleMode ws : wsApplication.getApplicationEnquiryMultipleMode()) {
				ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode = new ApplicationEnquiryMultipleMode();
				EnquiryMode mode = new EnquiryMode();
				// Only the id is set. The mode acts as a reference to an existing record.
				mode.setId(ws.getEnquiryMode().getId());

				applicationEnquiryMultipleMode.setEnquiryMode(mode);
				applicationEnquiryMultipleMode.setApplication(application);

				applicationEnquiryMultipleModes.add(applicationEnquiryMultipleMode);
			}

			application.setApplicationEnquiryMultipleMode(applicationEnquiryMultipleModes);
		}

	}

	/**
	 * Closes the enquiry against the given application. It records a closure reason on each open
	 * admission detail, stores the days taken, sets status "C", and stamps the last follow-ups
	 * with today's date.
	 */
	public void closeEnquiry(Long enqId ,Long application) {
		// A reference holding only the id. It is enough to link the closure reason to the
		// application without loading it.
		Application app = new Application();
		app.setId(application);
		Enquiry enq = enquiryService.findById(enqId);
		List<CloseEnquiryApplicationModel> closeEnquiryAppModel = enquiryService.singleEnquiryApplicationData(enqId);
		for(CloseEnquiryApplicationModel model : closeEnquiryAppModel) {
			AdmissionEnquiryDetail admissionEnquiryDetail = admissionEnquiryDetailsService.findAdmissonDetailBySearchCriteria(model);
			// A closure reason is created only for rows that have none yet, so closing twice does
			// not stack reasons. Rows that were reopened lose their reopen reason here.
			if(admissionEnquiryDetail != null && admissionEnquiryDetail.getEnquiryClosureReason() == null ) {
				EnquiryClosureReason enquiryClosureReason = new EnquiryClosureReason();
				EnquiryStudentDetail  enquiryStudentDetail = new EnquiryStudentDetail();
				ClosureReason closureReason = closerReasonService.getClosureReasonForJob();
				enquiryClosureReason.setAdmissionEnquiryDetail(admissionEnquiryDetail);
				enquiryClosureReason.setClosureDate(new Date());
				enquiryClosureReason.setClosureReason(closureReason);
				enquiryClosureReason.setEnquiry(enq);
				enquiryStudentDetail.setId(model.getEnquiryStudentDetailId());
				enquiryClosureReason.setEnquiryStudentDetail(enquiryStudentDetail);
				enquiryClosureReason.setWhetherDeleted(false);
				enquiryClosureReason.setApplication(app);
				enqcloserReasonService.create(enquiryClosureReason);
				admissionEnquiryDetail.setEnquiryClosureReason(enquiryClosureReason);
				admissionEnquiryDetail.setEnquiryReOpenReason(null);
				admissionEnquiryDetailsService.update(admissionEnquiryDetail);
			}
		}
		Date enqDate = parseDateYMD(enq.getEnquiryDate());
		Date lastUpdatedDate = parseDateYMD(new Date());
		// Both dates pass through parseDateYMD, so time of day drops out and the difference counts
		// calendar days. For example, an enquiry on the 3rd closed on the 5th gives 2 days.
		long diff = lastUpdatedDate.getTime() - enqDate.getTime();
		long diffDays = diff / (24 * 60 * 60 * 1000);
		//an enquiry completed on the same day counts as one day
		if(diffDays == 0){
			diffDays = 1;
		}
		enq.setTimeTakenForCompletion((int) diffDays);
		// Marking the status "C" is what the check in saveAndGenerateApplicationId looks for on a
		// later application.
		enq.setStatus("C");
		enquiryService.update(enq);
		List<EnquiryFollowUp> enquiryFolloupStatus = enquiryFollowUpService.getLastFollowUpByEnquiryId(enq.getId());
		for(EnquiryFollowUp enquiryFollowUp : enquiryFolloupStatus) {
			enquiryFollowUp.setActualFollowUpDate(new Date());
		}
		enquiryFollowUpService.updateAll(enquiryFolloupStatus);

	}

	/**
	 * Returns the source date with the time of day dropped. It is only used for the day difference
	 * in closeEnquiry, where both operands are converted the same way.
	 */
	private Date parseDateYMD(Date sourceDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(sourceDate);
		int date1 = cal.get(Calendar.DATE);
		int month1 = cal.get(Calendar.MONTH);
		int year1 = cal.get(Calendar.YEAR);

		return new Date(year1, month1, date1);
	}

/**
 * REST resource for applications.
 */

	@PUT
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public void update(WSApplication wsApplication) throws ValidationException {
		Set<ApplicantLanguageCompetency> setLanguage = new HashSet<>();
		applicationService.removeAllApplicationMultipleModeEnquiry(wsApplication.getId());
		wsApplication.setApplicationOwner(wsApplication.getPerson().getApplicationOwner());

		Application application = applicationService.findByIdWithPersonDetails(wsApplication.getId());
		mapper.map(wsApplication, application);

		CasteCategory casteCategory = application.getPerson().getCasteCategory();
		Religion religion = application.getPerson().getReligion();
		Nationality nationality = application.getPerson().getNationality();
		GenderCSM gender = application.getPerson().getGenderCSM();

		ApplicantPerson applicantPerson = new ApplicantPerson();
		if (wsApplication.getPerson().getPhotoUrl() == null) {
			wsApplication.getPerson().setPhotoUrl(application.getPerson().getPhotoUrl());
		}
		MappingUtil.includeCustomData(mapper, wsApplication.getPerson(), applicantPerson);
		applicantPersonService.removeAllDisablility(applicantPerson.getId());
		applicantPersonService.removeAllEducationInterventions(applicantPerson.getId());

		for (WSLanguageCompetency wslangCompetency : wsApplication.getPerson().getLanguageCompetency()) {
			if (null != wslangCompetency.getMultiLanguage() && null != wslangCompetency.getMultiLanguage().getId()) {
				ApplicantLanguageCompetency langCompetency = new ApplicantLanguageCompetency();
				MultiLanguage multiLanguage = new MultiLanguage();
				langCompetency.setPerson(applicantPerson);
				multiLanguage.setId(wslangCompetency.getMultiLanguage().getId());
				langCompetency.setMultiLanguage(multiLanguage);
				if (null != wslangCompetency.getRead()) {
					langCompetency.setRead(wslangCompetency.getRead().getId());
				}
				if (null != wslangCompetency.getSpeak()) {
					langCompetency.setSpeak(wslangCompetency.getSpeak().getId());
				}
				if (null != wslangCompetency.getWrite()) {
					langCompetency.setWrite(wslangCompetency.getWrite().getId());
				}
				if (null != wslangCompetency.getId()) {
					langCompetency.setId(wslangCompetency.getId());
				}
				setLanguage.add(langCompetency);
			}
		}
		if (CollectionUtils.isNotEmpty(setLanguage)) {
			applicantPerson.setApplicantLanguageCompetency(setLanguage);
		}
		if (application.getPerson().getEnglishProficiency() != null) {
			applicantPerson.setEnglishProficiency(application.getPerson().getEnglishProficiency());
		}
		application.setPerson(applicantPerson);
		if (religion != null) {
			applicantPerson.setReligion(religion);
		}
		if (application.getPerson().getReligion() != null && application.getPerson().getReligion().getId() != null) {
			Religion religionObj = new Religion();
			religionObj.setId(application.getPerson().getReligion().getId());
			applicantPerson.setReligion(religionObj);
		}
		if (wsApplication.getPerson().getReligion() == null) {
			applicantPerson.setReligion(null);
		}

		if (casteCategory != null) {
			applicantPerson.setCasteCategory(casteCategory);
		}
		if (nationality != null) {
			applicantPerson.setNationality(nationality);
		}
		if (wsApplication.getApplicationFormId() == null) {
			application.setApplicationForm(null);
		}
		if (wsApplication.getExistingStudentId() == null) {
			application.setExistingStudent(null);
		}

		if (wsApplication.getEnquiryStudentDetailId() == null) {
			application.setEnquiryStudentDetail(null);
		}

		if (gender != null) {
			applicantPerson.setGenderCSM(gender);
		}
		if (application.getPerson().getWhetherRPLApplicant() != null) {
			applicantPerson.setWhetherRPLApplicant(application.getPerson().getWhetherRPLApplicant());
		}
		if (application.getPerson().getWhetherRPLApplicant() == null) {
			applicantPerson.setWhetherRPLApplicant(null);
		}

		Boolean isAdult = wsApplication.getPerson().getIsAdult();
		if (isAdult != null) {
			Date birthDate = wsApplication.getPerson().getBirthDate();
			if (birthDate != null && isAdult != null) {
				int dobYearDiff = DateUtil.getYearDiffFromDate(birthDate);
				if ((Boolean.TRUE.equals(isAdult) && dobYearDiff < 18)
						|| (Boolean.FALSE.equals(isAdult) && dobYearDiff >= 18)) {
					throw new AcademiaApplicationException("APPLICANT_AGE_INVALID",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}

		Optional.ofNullable(wsApplication.getPerson().getDietPreference()).ifPresent(dp -> {
			DietPreference dietPreference = new DietPreference();
			dietPreference.setId(Long.valueOf(dp));
			applicantPerson.setDietPreference(dietPreference);
		});

		if (applicationService.checkUniqueness(wsApplication.getCode(), wsApplication.getId())) {
			ApplicantPerson person = applicantPersonService.findById(application.getPerson().getId());
			application.getPerson().setVersion(person.getVersion());
			application.getPerson().setSupportDocument(person.getSupportDocument());
			for (ApplicationEnquiryMultipleMode mode : application.getApplicationEnquiryMultipleMode()) {
				mode.setApplication(application);
			}
			if (casteCategory != null && casteCategory.getId() != null) {
				person.setCasteCategory(casteCategory);
			}
			try {
				applicationService.update(application);
			} catch (Exception e) {
                LOGGER.error("This is an ERROR log from ApplicationResource - updating application", e);
			}

			updateLoginIdInExternalUsers(application);

			ApplicantPerson findById = applicantPersonService.findById(application.getPerson().getId());
			if (wsApplication.getPerson().getConsentedCommunicationChannel() != null
					&& !wsApplication.getPerson().getConsentedCommunicationChannel().isEmpty()) {
				ArrayList<Long> consentData = new ArrayList<>();
				for (WSConsentedCommunicationChannel s : wsApplication.getPerson().getConsentedCommunicationChannel()) {
					consentData.add(s.getCommunicationChannel().getId());
				}
				if (!consentData.isEmpty()) {
					StringBuilder concatenatedString = new StringBuilder();
					for (int i = 0; i < consentData.size(); i++) {
						concatenatedString.append(consentData.get(i));
						if (i < consentData.size() - 1) {
							concatenatedString.append(",");
						}
					}
					ConsentedCommunicationChannel consentCommunicationData = consentedCommunicationChannelService
							.findByCommunicationConsentId(applicantPerson.getId());
					if (consentCommunicationData != null) {
						consentCommunicationData.setApplicantPerson(findById);
						consentCommunicationData.setCommunicationChannel(concatenatedString.toString());
						try {
							consentedCommunicationChannelService.update(consentCommunicationData);
						} catch (AcademiaApplicationException ae) {
                            LOGGER.error("This is an ERROR log from ApplicationResource - updating consent communication data", ae);
						}
					}

                    else {
						ConsentedCommunicationChannel consentCommunicationDataCreate = new ConsentedCommunicationChannel();
						consentCommunicationDataCreate.setApplicantPerson(findById);
						consentCommunicationDataCreate.setCommunicationChannel(concatenatedString.toString());
						try {
							consentedCommunicationChannelService.create(consentCommunicationDataCreate);
						} catch (AcademiaApplicationException ae) {
                            LOGGER.error("This is an ERROR log from ApplicationResource - creating consent communication data", ae);
						}
					}

				}
			} else {
				ConsentedCommunicationChannel consentCommunicationData = consentedCommunicationChannelService
						.findByCommunicationConsentId(applicantPerson.getId());
				if (consentCommunicationData != null) {
					consentCommunicationData.setCommunicationChannel(null);
					consentedCommunicationChannelService.update(consentCommunicationData);
				}
			}


			if(wsApplication.getPerson() != null && wsApplication.getPerson().getId() != null) {
				new Thread(() -> {
					Set<Long> applicantPersonIds = new HashSet<Long>();
					applicantPersonIds.add(wsApplication.getPerson().getId());
					applicantPersonService.updateApplicantDetailEvents(applicantPersonIds, "APPLICANT_DETAILS_UPDATE", "Applicant Details Update");
				}).start();
			}

			//adding student hero triggering
			if(application != null && application.getId() != null) {
				studentHeroService.processStudentHeroRequest(application.getId());
			}
			
			//integrating Academia and freshsales
			if (application != null) {
				try {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] ApplicationResource update triggered for Freshsales");
					Thread thread = new Thread(() -> {
						academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(Arrays.asList(application.getId()), null);
					});
					thread.start();
				} catch (Exception e) {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] ApplicationResource update Exception occured while processing the application:: ", e);
				}
			}
		} else {
			throw new AcademiaApplicationException("APPLICANT_ID_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	private void updateLoginIdInExternalUsers(Application application) {
		ExternalUserAssociation externalUserAssociation = externalUserAssociationService
				.findExternalUserByApplicationId(application.getId());
		if (externalUserAssociation != null) {
			ExternalUser externalUser = externalUserAssociation.getExternalUser();
			externalUser.setLastUpdate(new Date());
			externalUser.setLoginId(application.getCode());
			externalUser.setEmailId(application.getPerson().getEmailId());
			externalUserService.update(externalUser);
		}
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSApplication findById(@QueryParam("id") Long id) {
		Application application = applicationService.findById(id);
		WSApplication wsApplication = mapper.map(application, WSApplication.class);
		WSApplicantPerson wsApplicantPerson = MappingUtil.includeCustomData(mapper, application.getPerson(),
				WSApplicantPerson.class);
		wsApplication.setPerson(wsApplicantPerson);
		return wsApplication;
	}

	@GET
	@Path("/findApplicationWithPersonDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSApplication findByIdWithPersonDetails(@QueryParam("id") Long id) {
		Application application = applicationService.findByIdWithPersonDetails(id);

		WSApplication wsApplication = mapper.map(application, WSApplication.class);

		WSApplicantPerson tempapplicantPerson = MappingUtil.includeCustomData(mapper, application.getPerson(), WSApplicantPerson.class);
		
		// get consentedCommunicationChannel
		ConsentedCommunicationChannel setConsentedCommunication = consentedCommunicationChannelService.findByCommunicationConsentId(application.getPerson().getId());
		if(setConsentedCommunication!=null) {
			WSConsentedCommunicationChannel wsConstent = new WSConsentedCommunicationChannel();
			WSNameValue wsname = new WSNameValue();
			wsname.setId(setConsentedCommunication.getId());
			wsname.setValue(setConsentedCommunication.getCommunicationChannel());
			wsConstent.setCommunicationChannel(wsname);
			Set<WSConsentedCommunicationChannel> wsConstentCommunicationSet = new HashSet<>();
			wsConstentCommunicationSet.add(wsConstent);
			tempapplicantPerson.setConsentedCommunicationChannel(wsConstentCommunicationSet);
		}

		SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date birthDate = application.getPerson().getBirthDate();
		if (birthDate != null) {
			tempapplicantPerson.setDobString(newFormat.format(birthDate));
		}
		Date identityExpiryDate = application.getPerson().getIdentityExpiryDate();
		if (identityExpiryDate != null) {
			tempapplicantPerson.setIdentityExpiryDateString(newFormat.format(identityExpiryDate));
		}
		Date unconditionalOfferSentDate = application.getPerson().getUnconditionalOfferSentDate();
		if (unconditionalOfferSentDate != null) {
			tempapplicantPerson.setUnconditionalOfferSentDateString(newFormat.format(unconditionalOfferSentDate));
		}

		Set<WSApplicantPersonDisablility> applicantPersonDisability = tempapplicantPerson.getApplicantPersonDisability();

		WSApplicantPersonDisablility wsApplicantPersonDisablility1 = new WSApplicantPersonDisablility();
		List<WSNameValue> havedisbailitiesList = new ArrayList<>();
		for (WSApplicantPersonDisablility wsApplicantPersonDisablility : applicantPersonDisability) {
			if (wsApplicantPersonDisablility != null) {
				havedisbailitiesList.add(wsApplicantPersonDisablility.getHaveDisabilities());
			}
		}

		Collections.sort(havedisbailitiesList, new Comparator<WSNameValue>() {
			@Override
			public int compare(WSNameValue o1, WSNameValue o2) {
				if (o1.getValue() != null && o2.getValue() != null) {
					return o1.getValue().compareTo(o2.getValue());
				}
				return 0;
			}
		});


		for (WSNameValue wsNameValue : havedisbailitiesList) {
			wsApplicantPersonDisablility1.setHaveDisabilities(wsNameValue);
			applicantPersonDisability.add(wsApplicantPersonDisablility1);
		}
		tempapplicantPerson.setApplicantPersonDisability(applicantPersonDisability);

		// get value existing in applicant person education interventions
		Set<WSApplicantPersonEducationInterventions> applicantPersonEduInterventions = tempapplicantPerson.getApplicantPersonEducationInterventions();
		WSApplicantPersonEducationInterventions WSApplicantPersonEduInterventions = new WSApplicantPersonEducationInterventions();
		List<WSNameValue> educationInterventionsList = new ArrayList<>();
		for (WSApplicantPersonEducationInterventions object : applicantPersonEduInterventions) {
			if (object != null) {
				educationInterventionsList.add(object.getEducationInterventions());
			}
		}

		Collections.sort(educationInterventionsList, new Comparator<WSNameValue>() {
			@Override
			public int compare(WSNameValue o1, WSNameValue o2) {
				if (o1.getValue() != null && o2.getValue() != null) {
					return o1.getValue().compareTo(o2.getValue());
				}
				return 0;
			}
		});

		for (WSNameValue wsNameValue : educationInterventionsList) {
			WSApplicantPersonEduInterventions.setEducationInterventions(wsNameValue);
			applicantPersonEduInterventions.add(WSApplicantPersonEduInterventions);
		}
		tempapplicantPerson.setApplicantPersonEducationInterventions(applicantPersonEduInterventions);
		
				 // the consented channels are stored as a comma-separated list of drop-down ids
				 Set<WSConsentedCommunicationChannel> consentedCommunicationChannels =tempapplicantPerson.getConsentedCommunicationChannel();
				 List<WSConsentedCommunicationChannel> listofConsent=new ArrayList<>(consentedCommunicationChannels);
				 Set<WSConsentedCommunicationChannel> consentedCommunicationChannelset = new HashSet<>();
				 List<WSNameValue> WSConsentedCommunicationChannelList = new ArrayList<>();
				 if(listofConsent!=null && !listofConsent.isEmpty() && listofConsent.get(0).getCommunicationChannel().getValue()!=null) {
					 String consentedCommunicationChannelArray []=listofConsent.get(0).getCommunicationChannel().getValue().split(",");
				 for(String s : consentedCommunicationChannelArray) {
					 WSConsentedCommunicationChannel wsconstent =new WSConsentedCommunicationChannel();
					 DropDown dropDown = dropDownService.findById(Long.parseLong(s));
					 WSNameValue wsName =new WSNameValue();
					 wsName.setId(dropDown.getId());
					 wsName.setValue(dropDown.getValue());
					 wsconstent.setCommunicationChannel(wsName);
					 consentedCommunicationChannelset.add(wsconstent);
			      }
				 for (WSConsentedCommunicationChannel object : consentedCommunicationChannelset) {
					 if (object != null) {
						 WSConsentedCommunicationChannelList.add(object.getCommunicationChannel());
					     }
				  }
				 Collections.sort(WSConsentedCommunicationChannelList, new Comparator<WSNameValue>() {
					   @Override
					   public int compare(WSNameValue o1, WSNameValue o2) {
						   if (o1.getValue() != null && o2.getValue() != null) {
							   return o1.getValue().compareTo(o2.getValue());
							 }
						   return 0;
					   }
				 });
				 Set<WSConsentedCommunicationChannel> consentedCommunicationChannelsWS = new HashSet<>();
				 for (WSNameValue wsNameValue : WSConsentedCommunicationChannelList) {
					 WSConsentedCommunicationChannel WSConsentedCommunicationChannels = new WSConsentedCommunicationChannel();
				     WSConsentedCommunicationChannels.setCommunicationChannel(wsNameValue);
				     consentedCommunicationChannelsWS.add(WSConsentedCommunicationChannels);
				    }
				 	    tempapplicantPerson.setConsentedCommunicationChannel(consentedCommunicationChannelsWS);
				 }
			 
			 
				List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
				List<Long> applicationProgramIds = new ArrayList<>();
				for (ApplicationProgram applicationProgram : applicationPrograms) {
					applicationProgramIds.add(applicationProgram.getId());
				}
				Map<Long, WSNameValue> admittedStudents = new HashMap<>();
				if (applicationProgramIds != null && !applicationProgramIds.isEmpty()) {
					admittedStudents = applicationProgramService.findAdmittedStudentsByApplicationProgramIds(applicationProgramIds);
				}
				// student_info and program_batch_info are placeholders replaced below
				String editApplicationAlertMessage = "The selected applicant is already registered as <b>student_info</b> in the <b>program_batch_info</b>. If any changes made to applicant profile, it will not be reflected in the student profile for student_info.";

				StringBuilder student_info = new StringBuilder("");
				StringBuilder program_batch_info = new StringBuilder("");
				Set<ApplicantPersonRelationship> relationShip = application.getPerson().getPersonRelationships();
				Set<WSApplicantPersonRelationship> wsRelationShip = new HashSet<>();
				Set<Long> processedApplicationProgramIds = new HashSet<>();
				for (ApplicantPersonRelationship applicantPersonRelationship : relationShip) {
					WSApplicantPersonRelationship wsApplicantPersonRelationship = MappingUtil.includeCustomData(mapper, applicantPersonRelationship,WSApplicantPersonRelationship.class);
					wsRelationShip.add(wsApplicantPersonRelationship);
				}
				List<WSApplicationProgram> wsApplicationPrograms = new ArrayList<>();

				for (ApplicationProgram applicationProgram : applicationPrograms) {
					WSApplicationProgram wsApplicationProgram = MappingUtil.includeCustomData(mapper, applicationProgram, WSApplicationProgram.class);
					if (!processedApplicationProgramIds.contains(applicationProgram.getId())) {
						if (applicationProgram.getCurrentStatus() == ApplicationProgramStatus.ADMITTED) {
							WSNameValue admittedStudent = admittedStudents.get(applicationProgram.getId());
							student_info.append(admittedStudent.getCode()).append(", ");
							program_batch_info.append(wsApplicationProgram.getProgram().getValue()).append(" - ").append(wsApplicationProgram.getBatch().getValue()).append(", ");
						}
						processedApplicationProgramIds.add(applicationProgram.getId());
					}
					wsApplicationPrograms.add(wsApplicationProgram);
				}
				List<ApplicantLanguageCompetency> languageCompetencylist = applicantLanguageCompetencyService.findAllLanguageCompetency(tempapplicantPerson.getId());
				List<WSLanguageCompetency> listLanguageCompetency = new ArrayList<>();
				if (CollectionUtils.isNotEmpty(languageCompetencylist)) {
					for (ApplicantLanguageCompetency languageCompetency : languageCompetencylist) {
						WSLanguageCompetency wsLanguageCompetency = new WSLanguageCompetency();
						WSNameValue read = new WSNameValue();
						WSNameValue speak = new WSNameValue();
						WSMultiLanguage multiLang = new WSMultiLanguage();
						WSNameValue write = new WSNameValue();
						WSNameValue personId = new WSNameValue();
						read.setId(languageCompetency.getRead());
						speak.setId(languageCompetency.getSpeak());
						write.setId(languageCompetency.getWrite());
						multiLang.setId(languageCompetency.getMultiLanguage().getId());
						multiLang.setItemValue(languageCompetency.getMultiLanguage().getItemValue());
						multiLang.setEmployeeLanguage(languageCompetency.getMultiLanguage().getEmployeeLanguage());
						personId.setId(languageCompetency.getPerson().getId());

						wsLanguageCompetency.setMultiLanguage(multiLang);
						wsLanguageCompetency.setRead(read);
						wsLanguageCompetency.setId(languageCompetency.getId());
						wsLanguageCompetency.setSpeak(speak);
						wsLanguageCompetency.setWrite(write);
						wsLanguageCompetency.setPerson(personId);
						listLanguageCompetency.add(wsLanguageCompetency);
					}

					tempapplicantPerson.setLanguageCompetency(listLanguageCompetency);
				}

				tempapplicantPerson.setPersonRelationships(wsRelationShip);
				wsApplication.setPerson(tempapplicantPerson);
				wsApplication.setApplicationPrograms(wsApplicationPrograms);
				if (!student_info.toString().trim().equals("")) {
					if (student_info.toString().trim().endsWith(",")) {
						student_info = new StringBuilder(student_info.toString().trim().substring(0, student_info.toString().trim().length() - 1));
					}
					if (program_batch_info.toString().trim().endsWith(",")) {
						program_batch_info = new StringBuilder(program_batch_info.toString().trim().substring(0, program_batch_info.toString().trim().length() - 1));
					}
					editApplicationAlertMessage = editApplicationAlertMessage.replace("student_info", student_info);
					editApplicationAlertMessage = editApplicationAlertMessage.replace("program_batch_info", program_batch_info);
				} else {
					editApplicationAlertMessage = "NA";
				}
				wsApplication.setEditApplicationAlertMessage(editApplicationAlertMessage);
				return wsApplication;
	}

	@GET
	@Path("/findApplicationToGenerateAppId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicant> findApplicantsToGenerateAppId(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<Application> applications = applicationService.findApplicantsToGenerateAppId(dataListCriteria);
		List<WSApplicant> applicants = new ArrayList<>();

		for (Application application : applications) {

			String stageName = "Application Form sale";
			if (application.getCurrentStatus().equals(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED)) {
				stageName = "Application submission";
			}

			WSApplicant wsApplicant = mapper.map(application, WSApplicant.class);
			double feeamount = feePlanService.findApplicantAmount(application.getId(), stageName, "Application");
			String applicantName = application.getPerson().getPrintName();
			wsApplicant.setApplicantName(applicantName);
			wsApplicant.setTotalFee(feeamount);

			applicants.add(wsApplicant);
		}

		Long totalCount = applicationService.findCountOfApplicantsToGenerateAppId();

		return new GridData(page, totalCount, applicants, limit);
	}

	@DELETE
	@Path("/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@PathParam("id") Long applicationId) {
		try {
			applicationService.delete(applicationId);
		} catch (Exception e) {
			throw new AcademiaApplicationException("cant_delete_there_exists_some_related_record", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return applicationId;
	}

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/assignApplicationID")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void assignApplicationID(@FormParam("applicationId") Long applicationId) {

		applicationService.assignApplicationID(applicationId);
	}

	@POST
	@Path("/searchApplicants")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicant> findApplications(SearchApplicantRequest searchApplicantRequest) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setPageNo(searchApplicantRequest.getPage());
		dataListCriteria.setRecordPerPage(new Long(searchApplicantRequest.getLimit()));
		List<Application> applications = null;
		Long totalCount = null;

		if (searchApplicantRequest.getRequestType() != null && searchApplicantRequest.getRequestType().equals("TOKEN_GENERATED")) {
			applications = applicationService.findApplicantsToGenerateAppId(dataListCriteria);
			totalCount = applicationService.findCountOfApplicantsToGenerateAppId();
		} else {
			applications = applicationService.findApplications(searchApplicantRequest, dataListCriteria);
			if(applications!=null && !applications.isEmpty()) {
				totalCount = applicationService.findCount(searchApplicantRequest);
			}else {
				totalCount =0L;
			}
		}
		List<WSApplicant> applicants = new ArrayList<>();

		Integer count = 0;

		for (Application application : applications) {

			String stageName = "Application Form sale";
			if (application.getCurrentStatus().equals(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED)) {
				stageName = "Application submission";
			}

				if (searchApplicantRequest.getStageName() != null){
					if(searchApplicantRequest.getStageName().equalsIgnoreCase("Application submission")){
						stageName = "Application submission";
					}
				}

			WSApplicant wsApplicationProgramFeesPayment = mapper.map(application, WSApplicant.class);
			String applicantName;
			if(application.getPerson().getLastName() !=null && !application.getPerson().getLastName().equalsIgnoreCase("")){
				 applicantName = application.getPerson().getFirstName()+" "+application.getPerson().getLastName() ;
			}else{
				 applicantName = application.getPerson().getFirstName();
			}
			double feeamount = feePlanService.findApplicantAmount(application.getId(), stageName,searchApplicantRequest.getFeePlanType());
			wsApplicationProgramFeesPayment.setApplicantName(applicantName);
			wsApplicationProgramFeesPayment.setTotalFee(feeamount);
			wsApplicationProgramFeesPayment.setFeeStage(stageName);
			applicants.add(wsApplicationProgramFeesPayment);

			List<AdmissionApplicationListingDetails> admissionApplicationListingDetails = feePlanService.applicationListModel(application.getId(), stageName, searchApplicantRequest.getFeePlanType());

			if (admissionApplicationListingDetails.size() > 0) {

				wsApplicationProgramFeesPayment.setFeeId(admissionApplicationListingDetails.get(count).getFeeId());
				wsApplicationProgramFeesPayment.setCurrencyId(admissionApplicationListingDetails.get(count).getCurrencyId());
				wsApplicationProgramFeesPayment.setCurrencyName(admissionApplicationListingDetails.get(count).getCurrencyName());
				wsApplicationProgramFeesPayment.setAcademyLocationId(admissionApplicationListingDetails.get(count).getAcademyLocationId());
			}
		}

		return new GridData(Long.valueOf(searchApplicantRequest.getPage()), totalCount, applicants, searchApplicantRequest.getLimit());
	}

	@POST
	@Path("/makePayment")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void makePayment(@QueryParam("applicationId") Long applicationId) {
		applicationService.makePayment(applicationId);
	}

	@PUT
	@Path("/updateApplicationDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateApplicationDetails(WSApplicationDetails wsApplicationDetails) {
		Application application = applicationService.findById(wsApplicationDetails.getId());
		mapper.map(wsApplicationDetails, application);
		applicationService.update(application);
	}

    @GET
    @Path("/findAllApplicationsByApplicationCodeAndName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
    public List<WSApplicationSmartsearch> findAllApplicationByCodeAndName(
            @QueryParam("codeOrName") String codeOrName, @QueryParam("academyLocationIds") String academyLocationIdParam, @QueryParam("isApplicationGrid") Boolean isApplicationGrid,
            @QueryParam("academyLocationId") String academyLocationId, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        return applicationService.findAllApplicationsByCodeAndName(StringUtility.removeWildcard(codeOrName), academyLocationIdParam, isApplicationGrid, academyLocationId, page, limit, sort);
    }

    @GET
    @Path("/findAllAppliByAppliCodeAndNameStdList")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSApplicationSmartsearch> findAllAppliByAppliCodeAndNameStdList(@QueryParam("codeOrName") String codeOrName,
                                                                                @QueryParam("academyLocationId") String academyLocationId, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        return applicationService.findAllApplicationsByCodeAndNameStd(codeOrName, academyLocationId, page, limit, sort);
    }

    @GET
    @Path("/findAllApplicationsCurrentAl")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    // Search API to find applications of the logged-in academy location by matching code or name

    public List<WSApplicationSmartsearch> findAllApplicationCurrentAL(@QueryParam("codeOrName") String codeOrName) {
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        List<Map> maps = applicationService.findAllApplicationCurrentAL(codeOrName, academyLocationId);
        List<WSApplicationSmartsearch> wsApplicationSmartsearchs = new ArrayList<WSApplicationSmartsearch>(maps.size());
        for (Map map : maps) {
            WSApplicationSmartsearch wsApplicationSmartsearch = mapper.map(map, WSApplicationSmartsearch.class);
            if (map.get("code") != null) {
                // set name as code followed by Print name
                wsApplicationSmartsearch.setPrintName(map.get("code") + "/" + map.get("printName"));
            } else { // if code is null, set only applicant's print name
                wsApplicationSmartsearch.setPrintName(String.valueOf(map.get("printName")));
            }
            wsApplicationSmartsearch.setApplicantName(String.valueOf(map.get("printName")));
            wsApplicationSmartsearchs.add(wsApplicationSmartsearch);
        }
        return wsApplicationSmartsearchs;
    }

    @GET
    @Path("/applicantSummary")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public WSApplicantSummary getApplicantSummary(@QueryParam("id") Long id) {
        Application application = applicationService.findById(id);
        WSApplicantSummary applicantSummary = new WSApplicantSummary();

        if (StringUtils.isNotEmpty(application.getSaleRefType())) {
            switch (ApplicationSaleRefType.valueOf(application.getSaleRefType())) {
                case APPLIED_EARLIER:
                    applicantSummary.setLinkedApplicationId(application.getSaleRefId());
                    break;
                case ENQUIRED_EARLIER:
                    applicantSummary.setLinkedEnquiryId(application.getSaleRefId());
                    break;
                case EXISTING_STUDENT:
                    applicantSummary.setLinkedStudentId(application.getSaleRefId());
                    break;
                default:
                    break;
            }
        }

        WSNameValue wsLinkStudentId  = applicationService.findLinkStudentIdByApplicationId(application.getId());
        if(wsLinkStudentId!=null &&wsLinkStudentId.getValue()!=null) {
            applicantSummary.setLinkStudentId(wsLinkStudentId.getValue());
        }
        else {
            applicantSummary.setLinkStudentId(null);
        }
        // set applicant name
        String applicantName;
        if (application.getPerson().getMiddleName() != null && !application.getPerson().getMiddleName().equals("")) {
            if (application.getPerson().getLastName() != null && !application.getPerson().getLastName().equalsIgnoreCase("")) {
                applicantName = application.getPerson().getFirstName() + " " + application.getPerson().getMiddleName() + " " + application.getPerson().getLastName();
            } else {
                applicantName = application.getPerson().getFirstName() + " " + application.getPerson().getMiddleName();
            }
        } else if (application.getPerson().getLastName() != null && !application.getPerson().getLastName().equalsIgnoreCase("")) {
            applicantName = application.getPerson().getFirstName() + " " + application.getPerson().getLastName();
        } else {
            applicantName = application.getPerson().getFirstName();

        }
        List<Application> studentDetailAppl = applicationService.findApplicantProgramByApplicationId(application.getId());
        for (Application application2 : studentDetailAppl ) {
            for(ApplicationProgram prorgam: application2.getApplicationPrograms()) {
                ApplicationProgram applicationProgram =  applicationProgramService.findByApplicationProgramIDForStudent(prorgam.getId());
                Set<ApplicationAdmissionDetail> details  = applicationProgram.getApplicationAdmissionDetails();
                if(details != null && !details.isEmpty()) {
                    for (ApplicationAdmissionDetail admissionDetail : details) {
                        Set<Admission> admissions = admissionDetail.getAdmissions();
                        for(Admission admission:admissions) {
                            applicantSummary.setAdmissionCode(admission.getCode());
                            applicantSummary.setStudentCode(admission.getStudent().getCode());
                            applicantSummary.setAdmissionId(admission.getId());
                            applicantSummary.setStudentId(admission.getStudent().getId());
                            applicantSummary.setStudentPersonId(admission.getStudent().getPerson().getId());
                            applicantSummary.setProgramBatchSeatConfigId(admission.getProgramBatchSeatConfiguration().getId());
                        }

                    }

                }
            }
        }
        applicantSummary.setPersonId(application.getPerson().getId());
        applicantSummary.setApplicantName(applicantName);

        //set no of pending documents
        SearchDocumentRequest searchDocumentRequest = new SearchDocumentRequest();
        searchDocumentRequest.setStatus(DocumentStatus.PENDING);
        searchDocumentRequest.setApplicationId(id);
        long docCount = applicationRequiredDocumentsService.gePendingDocCount(searchDocumentRequest);
        applicantSummary.setNoOfDocumentsPending(docCount);

        List<ApplicationRequiredDocuments> allapplicantDocuemnts = applicationRequiredDocumentsService.findAllDocumentByApplicationId(application.getId());
        if (allapplicantDocuemnts != null) {

            documentLoop:
            for (ApplicationRequiredDocuments applicationRequiredDocument : allapplicantDocuemnts) {
                List<DocumentStatusCSM> alldocumentStatus = documentStatusService.findAll();

                if(alldocumentStatus!=null) {
                    for (DocumentStatusCSM documentStatusCSM : alldocumentStatus) {
                        if (applicationRequiredDocument.getDocumentStatusCSM() != null) {
                            if (documentStatusCSM.getCode().equals(applicationRequiredDocument.getDocumentStatusCSM().getCode()) && documentStatusCSM.getIsInvalidDocument()) {
                                applicantSummary.setIsInvalidDocument(true);
                                break documentLoop;

                            } else {

                                applicantSummary.setIsInvalidDocument(false);
                            }
                        }


                    }
                }
            }


        }
        applicantSummary.setCurrentApplicationId(application.getCode());
        applicantSummary.setEmail(application.getPerson().getEmailId());
        applicantSummary.setIsCurrentStudent(application.getPerson()
                .getIsCurrentStudent());
        applicantSummary.setIsPreviousStudent(application.getPerson()
                .getIsPreviousStudent());
        applicantSummary.setIsDiscontinuedStudies(application.getPerson()
                .getIsDiscontinuedStudies());
        applicantSummary.setIsReadmissionStatus(application.getPerson()
                .getIsReadmissionStatus());

        String countryCode = application.getPerson().getMobileCountryCode();
        String mobileNo = application.getPerson().getMobileNumber();
        String phoneCountryCode = application.getPerson().getPhoneCountryCode();
        String areaCode = application.getPerson().getPhoneAreaCode();
        String phoneNumber = application.getPerson().getPhoneNo();

        if (countryCode != null && !countryCode.isEmpty() && mobileNo != null && !mobileNo.isEmpty()) {
            applicantSummary.setPhoneNo(application.getPerson().getMobileCountryCode() + "-" + application.getPerson().getMobileNumber());
        } else if (phoneCountryCode != null && !phoneCountryCode.isEmpty() && areaCode != null && !areaCode.isEmpty() && phoneNumber != null && !phoneNumber.isEmpty()) {
            applicantSummary.setPhoneNo(application.getPerson().getPhoneCountryCode() + "-" + application.getPerson().getPhoneAreaCode() + "-" + application.getPerson().getPhoneNo());
        } else {
            applicantSummary.setPhoneNo("-");
        }

        WSNameValue wsApplicationOwner  = applicationService.findOwnerByApplicationId(application.getId());
        if(wsApplicationOwner!=null &&wsApplicationOwner.getValue()!=null) {
            applicantSummary.setApplicationOwner(wsApplicationOwner.getValue());
        }
        else {
            applicantSummary.setApplicationOwner(null);
        }
        applicantSummary.setCurrentStatus(application.getCurrentStatus());
        applicantSummary.setIsTertiaryInstitution(application.getPerson().getIsTertiaryInstitution());
        applicantSummary.setIsEnrolledTertiaryInstitute(application.getPerson().getIsEnrolledTertiaryInstitute());
        if (application.getPerson().getCurrentActivity() != null) {
            applicantSummary.setCurrentActivityId(application.getPerson().getCurrentActivity().getId().toString());

        }


        return applicantSummary;
    }

    @GET
    @Path("/getApplicantPersonId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long getApplicantPersonByApplicationId(@QueryParam("id") Long id) {
        Application application = applicationService.findById(id);
        return application.getPerson().getId();
    }

    @GET
    @Path("/applicantAdmissionProgressStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSAdmissionProgressStatus getApplicantAdmissionProgressStatus(@QueryParam("id") Long id) {
        Application application = applicationService.findById(id);
        WSAdmissionProgressStatus admissionProgressStatus = new WSAdmissionProgressStatus();
        admissionProgressStatus.setApplicationStatus(application.getCurrentStatus().getCodeName());

        return admissionProgressStatus;
    }

    @GET
    @Path("/applicantFlyout")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public ApplicantFlyoutModel staffFlyout(@QueryParam("id") Long id) {
        ApplicantFlyoutModel obj = new ApplicantFlyoutModel();
        double totalAdvFee = 0;
        Application applicaton = applicationService.findByIdWithPersonDetails(id);

        if (applicaton != null) {
            obj.setCode(applicaton.getCode());
            ApplicantPerson applicantPerson = applicaton.getPerson();
            if (applicantPerson != null) {
                obj.setApplicantName(applicantPerson.getPrintName());
                obj.setApplicantPersonId(applicantPerson.getId());
            }
            List<Long> applicantsIds = new ArrayList<Long>();
            applicantsIds.add(id);
            List<ParentDetailModel> parentDetailModels = applicationService.findParents(applicantsIds);
            if (parentDetailModels != null && !parentDetailModels.isEmpty()) {
                for (ParentDetailModel parentDetailModel : parentDetailModels) {
                    if (parentDetailModel.getRelationShip() == Relationship.FATHER) {
                        String fatherName = parentDetailModel.getFirstName();
                        if (!(parentDetailModel.getMiddleName() == null || parentDetailModel.getMiddleName().trim().equals(""))) {
                            fatherName = fatherName + " " + parentDetailModel.getMiddleName();
                        }

                        if (!(parentDetailModel.getLastName() == null || parentDetailModel.getLastName().trim().equals(""))) {
                            fatherName = fatherName + " " + parentDetailModel.getLastName();
                        }
                        obj.setFatherName(fatherName);
                    }
                }
            }
            List<ApplicationProgram> programList = applicationProgramService.findByApplicationID(id);
            int programListSize = programList.size();
            for (ApplicationProgram applicationProgram : programList) {
                if (applicationProgram != null) {
                    if (applicationProgram.getProgram() != null) {
                        if (obj.getProgram() == null || obj.getProgram().trim().equals("")) {
                            obj.setProgram(applicationProgram.getProgram().getProgramNameToBePrint());
                        } else {
                            obj.setProgram(obj.getProgram() + "," + applicationProgram.getProgram().getProgramNameToBePrint());
                        }
                    }
                    if (applicationProgram.getProgramBatchSeatConfiguration() != null) {
                        ProgramBatchSeatConfiguration pbsc = applicationProgram.getProgramBatchSeatConfiguration();
                        if (pbsc.getBatch() != null) {
                            if (obj.getBatch() != null && !obj.getBatch().trim().equals("")) {
                                obj.setBatch(obj.getBatch() + "," + pbsc.getBatch().getBatchName());
                            } else {
                                obj.setBatch(pbsc.getBatch().getBatchName());
                            }
                        }
                        if (pbsc.getSeatType() != null) {
                            if (obj.getSeatType() != null && !obj.getSeatType().trim().equals("")) {
                                obj.setSeatType(obj.getSeatType() + "," + pbsc.getSeatType().getSeatName());
                            } else {
                                obj.setSeatType(pbsc.getSeatType().getSeatName());
                            }
                        }
                    }
                }
            }
            if (obj.getApplicantPersonId() != null && obj.getApplicantPersonId() != 0l) {
                List<ApplicantAddress> personAddresses = applicantAddressService.findByPersonId(obj.getApplicantPersonId());
                if (personAddresses.size() > 0) {
                    for (ApplicantAddress personAddress : personAddresses) {
                        if (personAddress != null && personAddress.getWhetherPrimary()) {
                            obj.setPhoneNo(personAddress.getPhoneNo());
                            obj.setPhoneCountryCode(personAddress.getPhoneCountryCode());
                            obj.setCellNo(personAddress.getCellNo());
                            obj.setCellCountryCode(personAddress.getCellCountryCode());
                            obj.setPrimaryEmailId(personAddress.getPrimaryEmailId());
                            obj.setAddressText(personAddress.getAddressText());
                        }
                    }
                } else {
                    if (applicantPerson.getMobileNumber() != null) {
                        obj.setCellNo(Long.valueOf(applicantPerson.getMobileNumber()));
                    }


                    obj.setPrimaryEmailId(applicantPerson.getEmailId() != null ? applicantPerson.getEmailId() : null);
                }
            }
            ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
            List<Long> applicantIds = new ArrayList<>(0);
            applicantIds.add(applicaton.getId());
            searchCriteria.setApplicantIds(applicantIds);
            // set base currency flag if alBaseCurrency is defined.
            AcademyLocation acadLoc = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
            if (acadLoc.getCurrency() != null) {
                searchCriteria.setIsALBaseCurrencyDefined(Boolean.TRUE);
            }

            FeeDashletModel dashletModel = billHeaderService.findFeeInfoForApplicant(searchCriteria);
            if (dashletModel  != null ) {
            obj.setTotalBillAmount(dashletModel.getTotalBillAmount() != null ? dashletModel.getTotalBillAmount().doubleValue():0.0);
            obj.setTotalAcadInvoiceAmount(dashletModel.getAcadLocInvoiceAmount() != null ? dashletModel.getAcadLocInvoiceAmount() : "0.0");
            obj.setTotalReceiptAmount(dashletModel.getTotalReceiptAmount() != null ? dashletModel.getTotalReceiptAmount().doubleValue() : 0.0);
            obj.setTotalPaymentAmount(dashletModel.getTotalPaymentAmount() != null ? dashletModel.getTotalPaymentAmount().doubleValue() : 0.0);
            obj.setTotalAcadPaymentAmount(dashletModel.getAcadLocCurrency() != null ? dashletModel.getAcadLocCurrency() : "0.0");
            obj.setTotalAcadReceiptAmount(dashletModel.getAcadLocReceiptCurrency() != null ? dashletModel.getAcadLocReceiptCurrency() : "0.0");
            obj.setTotalConvertedOutstanding(dashletModel.getTotalConvertedOutstanding() != null ? dashletModel.getTotalConvertedOutstanding() : "0.0");
            obj.setTotalAcadDicountAmount(dashletModel.getAcadLocDiscountAmount() != null ? dashletModel.getAcadLocDiscountAmount() : "0.0");
            obj.setTotalAcadLocAdvanceAmount(dashletModel.getAcadLocAdvanceAmount() != null ? dashletModel.getAcadLocAdvanceAmount() : "0.0");

            obj.setTotalBalance((dashletModel.getTotalBillAmount() != null ? dashletModel.getTotalBillAmount().doubleValue():0.0) + (dashletModel.getTotalPaymentAmount() != null ? dashletModel.getTotalPaymentAmount().doubleValue() : 0.0) - (dashletModel.getTotalReceiptAmount() != null ? dashletModel.getTotalReceiptAmount().doubleValue() : 0.0) - (dashletModel.getTotalCreditNoteAmount() != null ? dashletModel.getTotalCreditNoteAmount().doubleValue() : 0.0));

                if (programListSize > 0 && dashletModel.getTotalAdvanceFee() != null && dashletModel.getTotalAdvanceFee() > 0d) {
                    totalAdvFee = dashletModel.getTotalAdvanceFee() / programListSize;
                    obj.setTotalAdvanceFee(totalAdvFee);
                }
            }
        }
        return obj;
    }

    @GET
    @Path("/findProgramBatchSeatConfigurationByApplicationId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByApplicationId(@QueryParam("applicationId") Long applicationId) {
        return applicationService.findProgramBatchSeatConfigurationByApplicationId(applicationId);
    }

	@POST
	@Path("/submitApplication")
	@Consumes("application/json")
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP') " +
                  " OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSApplicantSummary submitApplication(WSApplicationProgramDetails wsApplicationProgramDetails) throws Exception {
		Application application = getApplication(wsApplicationProgramDetails.getBasicDetails());
		application.setSaleRefId(wsApplicationProgramDetails.getBasicDetails().getSaleRefType());
		if (wsApplicationProgramDetails.getApplicationStatus() != null) {
			application.setCurrentStatus(ApplicationStatus.fromCodeName(wsApplicationProgramDetails.getApplicationStatus()));
		}
		application.setApplicationCreationSource(ApplicationSource.FORM_SALE);
		application.setApplicationCreatedOn(new Date());
		ApplicationForm applicationForm = getApplicationForm();

		if (application.getSubmissionDate() != null) {
			applicationForm.setSaleDate(application.getSubmissionDate());
		} else {
			applicationForm.setSaleDate(new Date());
		}

		AcademyLocation academyLocation  = new AcademyLocation();
		academyLocation.setId(wsApplicationProgramDetails.getApplicationPortalFeeDetails().getAcademyLocationId());
		applicationForm.setIssuedFromAcademyLocation(academyLocation);
		application.setIssuedFromAcademyLocation(academyLocation);

		ApplicantAddress applicantAddress = null;
		WSAddress wsAddress = wsApplicationProgramDetails.getAddress();
		if (wsAddress != null) {
			applicantAddress = getApplicantAddress(wsAddress);
			applicantAddress.setPerson(application.getPerson());

		}

		List<ApplicationProgram> applicationPrograms = getApplicationProgram(wsApplicationProgramDetails.getPrograms(), application);
		application.setApplicationPrograms(applicationPrograms);
		ProgramGroup programGroup = programService.findById(application.getApplicationPrograms().get(0).getProgram().getId()).getProgramGroup();
		application.setProgramGroup(programGroup);
		ExternalUserAssociation externalUserAssociation = getExternaluserAssociation(wsApplicationProgramDetails.getBasicDetails().getEmailId(), application);
		List<ApplicantPersonRelationship> applicantPersonRelationships = mapRelationShips(wsApplicationProgramDetails.getApplicantPersonRelationships(), application.getPerson());
		WSApplicantSummary wsApplicantSummary = null;
		if(ApplicationStatus.SOLD.equals(ApplicationStatus.fromCodeName(wsApplicationProgramDetails.getApplicationStatus()))){
			if(wsApplicationProgramDetails.getFormSaleFee() > 0.0){
				wsApplicantSummary	 = applicationService.submitApplication(application, applicationForm, externalUserAssociation, applicantAddress, applicantPersonRelationships, wsApplicationProgramDetails.getApplicationPortalFeeDetails(), false, true, null,null,null);
			}else{
				wsApplicantSummary	 = applicationService.submitApplication(application, applicationForm, externalUserAssociation, applicantAddress, applicantPersonRelationships, null, false, true,null,null,null);
			}
		}else{
			wsApplicantSummary	 = applicationService.submitApplication(application, applicationForm, externalUserAssociation, applicantAddress, applicantPersonRelationships, wsApplicationProgramDetails.getApplicationPortalFeeDetails(), false, true,null,null,null);
		}
		if(wsApplicantSummary.getExternalUser() != null && wsApplicantSummary.getUnEncryptedPassword()!= null) {
			ExternalUser externalUser = wsApplicantSummary.getExternalUser();
			String unEncryptedPassword = wsApplicantSummary.getUnEncryptedPassword();
			externalUserService.createExternalUserMessagingEvent(externalUser, unEncryptedPassword);
			Object[] contextData = new Object[] {
					externalUserAssociation.getApplication().getId()
			};
			userTriggeredEventProcessorService.processEvent("APPLICANT_FORM_SUBMISSION", contextData);
			wsApplicantSummary.setUnEncryptedPassword(null);
			wsApplicantSummary.getExternalUser().setPassword(null);
			wsApplicantSummary.getExternalUser().setSalt(null);
		}
		//createIdenDetails
		if(wsApplicationProgramDetails.getAadhaarCardNo()!=null && !"".equals(wsApplicationProgramDetails.getAadhaarCardNo())) {
			IdentityType identityType=identityTypeService.findByCode("AADHAAR_CARD_NUMBER");
			if(identityType!=null) {
				IdentityDetail identityDetail=new IdentityDetail();
				ApplicantPerson personId = new ApplicantPerson();
				personId.setId(wsApplicantSummary.getPersonId());
				identityDetail.setApplicantPerson(personId);
				identityDetail.setIdentityType(identityType);
				identityDetail.setIdNumber(wsApplicationProgramDetails.getAadhaarCardNo());
				identityDetailsService.create(identityDetail);
			}
		}
		if(application.getSaleRefType()!=null && application.getSaleRefType().equalsIgnoreCase("ENQUIRED_EARLIER")) {
			EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(wsApplicationProgramDetails.getEnquiryStudentDetailId());
			Long enqId = enquiryStudentDetail.getEnquiry().getId();
			closeEnquiry(enqId, wsApplicantSummary.getApplicationId());
		}
		return wsApplicantSummary;
	}

	@POST
	@Path("/createApplication")
	@Produces({"application/json"})
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP') " +
                  " OR hasAuthority('APPLICANT')")
	public WSApplicantSummary createApplication(WSApplicationDetailModel wsApplicationDetailModel) {
		List<Long> pbsIds=new ArrayList<>();
		Long enqId = null;
		Long enqStudentDetailsId = null;
		List<WSApplicationProgram> programBatchSeat=wsApplicationDetailModel.getPrograms();
		for (WSApplicationProgram wsApplicationProgram : programBatchSeat) {
			pbsIds.add(wsApplicationProgram.getProgBatchSeatConfigId());
		}
		List<ProgramSelectionProcess> programSelectionProcesses=applicationService.checkPBSConfigureWithoutValidation(pbsIds);
		if((programSelectionProcesses!=null && !programSelectionProcesses.isEmpty()) || wsApplicationDetailModel.getApplicationCreationSource()!=null )	{
			if(programSelectionProcesses!=null && !programSelectionProcesses.isEmpty() ) {
				for (ProgramSelectionProcess psp : programSelectionProcesses) {
					if(wsApplicationDetailModel.getApplicationCreationSource()!=null && wsApplicationDetailModel.getApplicationCreationSource().equalsIgnoreCase("DIRECT_APPLICATION") && !psp.getWhetherAdmissionOpen())
						throw new AcademiaApplicationException("ADMISSION_NOT_STARTED", ErrorCodeEnum.VALIDATION_EXCEPTION);
					else if(wsApplicationDetailModel.getApplicationCreationSource()==null && !wsApplicationDetailModel.getWhehterDirectSubmission() && !psp.getFormSaleStatus())
						throw new AcademiaApplicationException("APPLICATION_PROCESS_NOT_STARTED", ErrorCodeEnum.VALIDATION_EXCEPTION);
					else if(wsApplicationDetailModel.getApplicationCreationSource()==null && wsApplicationDetailModel.getWhehterDirectSubmission() && !psp.getFormSubmissionStatus() )
						throw new AcademiaApplicationException("APPLICATION_PROCESS_NOT_STARTED", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				WSApplication wsApplication=wsApplicationDetailModel.getApplication();
				
				if(wsApplicationDetailModel!=null && wsApplication!=null && wsApplication.getPerson()!=null) {				
					GenderCSM genderCsm=null;
					if(wsApplicationDetailModel.getApplication().getPerson().getGenderCSM()!=null) {
						genderCsm=new GenderCSM();
						genderCsm.setId(new Long(wsApplicationDetailModel.getApplication().getPerson().getGenderCSM().getId().longValue()));
						wsApplicationDetailModel.getApplication().getPerson().setGenderCSM(null);
					}
					Application application = getApplication(wsApplication.getPerson());
					application.getPerson().setGenderCSM(genderCsm);
					ApplicantHostelRequirement applicantHostelRequirement=new ApplicantHostelRequirement();
					if(wsApplication.getWhetherHostelApplicable()!=null) {
						applicantHostelRequirement.setWhetherHostelApplicable(wsApplication.getWhetherHostelApplicable());
						applicantHostelRequirement.setAnyMedicalNeedsOrSomething(wsApplication.getPerson().getAnyMedicalNeedsOrSomething());
						applicantHostelRequirement.setDietaryRequirements(wsApplication.getPerson().getDietaryRequirements());
						applicantHostelRequirement.setFoodAllergies(wsApplication.getPerson().getFoodAllergies());
						applicantHostelRequirement.setSleepingDisorder(wsApplication.getPerson().getSleepingDisorder());
					}
					if(null != wsApplicationDetailModel.getApplication().getEnquiryStudentDetailId()) {
						EnquiryStudentDetail eqStudentDetails = enquiryStudentDetailsService.findById(wsApplicationDetailModel.getApplication().getEnquiryStudentDetailId());
						enqStudentDetailsId = eqStudentDetails.getId();
						enqId = eqStudentDetails.getEnquiry().getId();
						Enquiry enquiry = enquiryService.findById(enqId);
						application.setEnquiryStudentDetail(eqStudentDetails);
						if(enquiry!=null && enquiry.getPopiaStatus() !=null) {
							application.setPopiaStatus(enquiry.getPopiaStatus());
						}
						if(eqStudentDetails.getNationality() !=null) {
							Nationality nationality=new Nationality();
							nationality.setId(eqStudentDetails.getNationality().getId());
							application.getPerson().setNationality(nationality);
						}
						Boolean whetherUwc = eqStudentDetails.getWhetherUwcBefore();
						if(Boolean.TRUE.equals(whetherUwc)) {
							String uwcStudentId = eqStudentDetails.getUwcStudentId();
							application.getPerson().setHaveYouStudiedAtUWC(eqStudentDetails.getWhetherUwcBefore());
							application.getPerson().setStudentNoAtUWC(uwcStudentId);
						}
						Boolean registeredBeforeSa = eqStudentDetails.getWhetherRegisteredBeforeSA();
						if(Boolean.TRUE.equals(registeredBeforeSa)) {
							String southAfricanStudentId = eqStudentDetails.getSouthAfricanStudentId();
							application.getPerson().setAreYouRegisteredAtOtherSAU(eqStudentDetails.getWhetherRegisteredBeforeSA());
							application.getPerson().setStudentNoAtOtherSAU(southAfricanStudentId);
						}
						if(eqStudentDetails.getBloodGroup() !=null) {
						    for (BloodGroup bloodGroup : BloodGroup.getBloodGroups()) {
								if(bloodGroup.getCodeName().equals(eqStudentDetails.getBloodGroup())) {
									application.getPerson().setBloodGroup(bloodGroup);
								}
							}
						}
						
					}
					if(wsApplication.getSubmissionDate() != null) {
						application.setApplicationCreatedOn(wsApplication.getSubmissionDate());
					}
					if(wsApplicationDetailModel.getWhehterDirectSubmission()) {
						application.setApplicationCreationSource(ApplicationSource.DIRECT_SUBMISSION);		
					}
					else {
					    application.setApplicationCreationSource(ApplicationSource.FORM_SALE);	
					}
					if(wsApplication.getCurrentStatus()!=null) {
						application.setCurrentStatus(wsApplication.getCurrentStatus());
					}
					if(wsApplication.getSubmissionDate() !=null) {
						application.setSubmissionDate(wsApplication.getSubmissionDate());
					}		
					application.setApplicationIdentifier(ApplicationUniqueIdentifier.ERP);
					if(wsApplication.getSaleRefType().equals("EXISTING_STUDENT") && wsApplication.getLinkStudentId() !=null && wsApplication.getLinkStudentId().getId()!=null) {
						User linkStudentId=new User();
						linkStudentId.setId(wsApplication.getLinkStudentId().getId());
						application.setLinkStudentId(linkStudentId);
						application.setSaleRefType("EXISTING_STUDENT");
					}
					if(wsApplication.getSaleRefType().equals("ENQUIRED_EARLIER")&& wsApplication.getLinkStudentId() !=null && wsApplication.getLinkStudentId().getId()!=null) {
						User linkStudentId=new User();
						linkStudentId.setId(wsApplication.getLinkStudentId().getId());
						application.setLinkStudentId(linkStudentId);
						application.setSaleRefType("ENQUIRED_EARLIER");
					}
					if(wsApplication.getApplicationOwner() !=null && wsApplication.getApplicationOwner().getId() !=null) {
						User applicationOwner=new User();
						applicationOwner.setId(wsApplication.getApplicationOwner().getId());
						application.setApplicationOwner(applicationOwner);
					}
					ApplicationForm applicationForm = getApplicationForm();
					applicationForm.setSaleDate(application.getSubmissionDate());
					if(wsApplication.getToken()!=null) {
						applicationForm.setToken(wsApplication.getToken());
					}
					ApplicantAddress applicantAddress = null;
					WSAddress wsAddress = wsApplicationDetailModel.getAddress();
					if (wsAddress != null) {
						applicantAddress = getApplicantAddress(wsAddress);
						applicantAddress.setPerson(application.getPerson());

					}

					List<ApplicationProgram> applicationPrograms = getApplicationProgram(wsApplicationDetailModel.getPrograms(), application);
					application.setApplicationPrograms(applicationPrograms);
					ProgramGroup programGroup = programService.findById(application.getApplicationPrograms().get(0).getProgram().getId()).getProgramGroup();
					application.setProgramGroup(programGroup);
					if(CollectionUtils.isNotEmpty(wsApplication.getApplicationEnquiryMultipleMode())) {
						Set<WSApplicationEnquiryMultipleMode> wsApplicationEnquiryMultipleModeSet = wsApplication.getApplicationEnquiryMultipleMode();
						Set<ApplicationEnquiryMultipleMode> applicationEnquiryMultipleModes = new HashSet<ApplicationEnquiryMultipleMode>();
						for (WSApplicationEnquiryMultipleMode wsApplicationEnquiryMultipleMode : wsApplicationEnquiryMultipleModeSet) {
							ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode = new ApplicationEnquiryMultipleMode();
							EnquiryMode mode = new EnquiryMode();
							mode.setId(wsApplicationEnquiryMultipleMode.getEnquiryMode().getId());
							applicationEnquiryMultipleMode.setEnquiryMode(mode);
							applicationEnquiryMultipleMode.setApplication(application);
							applicationEnquiryMultipleModes.add(applicationEnquiryMultipleMode);
						}
						application.setApplicationEnquiryMultipleMode(applicationEnquiryMultipleModes);
					}
					ExternalUserAssociation externalUserAssociation = null;	
					List<ApplicantPersonRelationship> applicantPersonRelationships = mapRelationShips(wsApplicationDetailModel.getApplicantPersonRelationships(), application.getPerson());
					WSApplicantSummary wsApplicantSummary;
						wsApplicantSummary = applicationService.submitApplication(application, applicationForm, externalUserAssociation, applicantAddress, applicantPersonRelationships, null, false, false,applicantHostelRequirement,enqId,Boolean.TRUE);
						ApplicationForm appForm = applicationFormService.findById(wsApplicantSummary.getFormId());
						appForm.setToken(wsApplicantSummary.getFormToken());
						applicationFormService.update(appForm);
						if(enqId != null) {
							closeEnquiry(enqId, wsApplicantSummary.getApplicationId());
						}
						if(enqStudentDetailsId != null) {
							admissionEnquiryDetailsService.updateExternalReferences(application.getId(), enqStudentDetailsId);
						}
						
					return wsApplicantSummary;
				}
				else
					throw new AcademiaApplicationException("PERSON_DETAILS_NOT_FOUND", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
			}
			else {
				throw new AcademiaApplicationException("ADMISSION_NOT_STARTED", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		else
			throw new AcademiaApplicationException("APPLICATION_PROCESS_NOT_STARTED", ErrorCodeEnum.VALIDATION_EXCEPTION);
	}

	@POST
	@Path("/updateApplication")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT')")
	public WSApplicantSummary updateApplication(final WSApplicationDetailModel wsApplicationDetailModel) {
		final WSApplication wsApplication = wsApplicationDetailModel != null ? wsApplicationDetailModel.getApplication() : null;
		if (wsApplicationDetailModel == null || wsApplication == null || wsApplication.getPerson() == null) {
			throw new AcademiaApplicationException("PERSON_DETAILS_NOT_FOUND",
					ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		final Application application = getApplicationToUpdate(wsApplication);
		if (wsApplication.getCurrentStatus() != null) {
			application.setCurrentStatus(wsApplication.getCurrentStatus());
		}

		final ApplicationForm applicationForm = getApplicationFormToUpdate(wsApplication.getApplicationFormId());
		applicationForm.setSaleDate(application.getSubmissionDate());
		if (wsApplication.getToken() != null) {
			applicationForm.setToken(wsApplication.getToken());
		}

		ApplicantAddress address = null;

		final WSAddress wsAddress = wsApplicationDetailModel.getAddress();
		if (wsAddress != null) {
			address = getApplicantAddress(wsAddress);
			address.setPerson(application.getPerson());
		}

		final List<ApplicationProgram> applicationPrograms = getApplicationProgram(
				wsApplicationDetailModel.getPrograms(), application);
		application.setApplicationPrograms(applicationPrograms);

		final ExternalUserAssociation externalUserAssociation = null;

		final List<ApplicantPersonRelationship> applicantPersonRelationships = mapRelationShips(
				wsApplicationDetailModel.getApplicantPersonRelationships(), application.getPerson());

		applicationService.removeAllApplicationMultipleModeEnquiry(wsApplication.getId());
		if (CollectionUtils.isNotEmpty(wsApplication.getApplicationEnquiryMultipleMode())) {
			Set<WSApplicationEnquiryMultipleMode> wsApplicationEnquiryMultipleModeSet = wsApplication
					.getApplicationEnquiryMultipleMode();
			Set<ApplicationEnquiryMultipleMode> applicationEnquiryMultipleModes = new HashSet<ApplicationEnquiryMultipleMode>();
			for (WSApplicationEnquiryMultipleMode wsApplicationEnquiryMultipleMode : wsApplicationEnquiryMultipleModeSet) {
				ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode = new ApplicationEnquiryMultipleMode();
				EnquiryMode mode = new EnquiryMode();
				mode.setId(wsApplicationEnquiryMultipleMode.getEnquiryMode().getId());

				applicationEnquiryMultipleMode.setEnquiryMode(mode);
				applicationEnquiryMultipleMode.setApplication(application);
				applicationEnquiryMultipleModes.add(applicationEnquiryMultipleMode);
			}
			application.setApplicationEnquiryMultipleMode(applicationEnquiryMultipleModes);
		}
		return applicationService.updateApplication(application, applicationForm, externalUserAssociation, address,
				applicantPersonRelationships, null);
	}

	private List<ApplicantPersonRelationship> mapRelationShips(
			final List<WSApplicantPersonRelationship> wsApplicantPersonRelationships,
			final ApplicantPerson applicantPerson) {
		if (wsApplicantPersonRelationships == null) {
			return new ArrayList<ApplicantPersonRelationship>();
		}

		final List<ApplicantPersonRelationship> applicantPersonRelations = new ArrayList<ApplicantPersonRelationship>(
				wsApplicantPersonRelationships.size());
		for (WSApplicantPersonRelationship wsApplicantPersonRelationship : wsApplicantPersonRelationships) {
			final ApplicantPersonRelationship applicantPersonRelation = applicantPersonRelationshipHelper
					.mapWSApplicantPersonRelationship(wsApplicantPersonRelationship);
			if (applicantPersonRelation.getRelatedPerson().getLastName() == null) {
				applicantPersonRelation.getRelatedPerson()
						.setPrintName(applicantPersonRelation.getRelatedPerson().getFirstName());
			}
			if (wsApplicantPersonRelationship.getRelatedPerson() != null
					&& wsApplicantPersonRelationship.getRelatedPerson().getSalutation() != null) {
				final Salutation salutation = mapper
						.map(wsApplicantPersonRelationship.getRelatedPerson().getSalutation(), Salutation.class);
				applicantPersonRelation.getRelatedPerson().setSalutation(salutation);
			}
			applicantPersonRelation.setPerson(applicantPerson);
			applicantPersonRelations.add(applicantPersonRelation);
		}
		return applicantPersonRelations;
	}

	private ApplicantAddress getApplicantAddress(final WSAddress wsAddress) {
		final ApplicantAddress applicantAddress = mapper.map(wsAddress, ApplicantAddress.class);
		if (applicantAddress != null && applicantAddress.getCellNo() != null
				&& applicantAddress.getCellNo().longValue() == 0L) {
			applicantAddress.setCellNo(null);
		}
		return applicantAddress;
	}

	private List<ApplicationProgram> getApplicationProgram(final List<WSApplicationProgram> wsApplicationPrograms,
			final Application application) {

		final List<ApplicationProgram> applicationPrograms = new ArrayList<ApplicationProgram>();
		Integer priority = 0;
		for (WSApplicationProgram wsApplicationProgram : wsApplicationPrograms) {
			priority++;
			ApplicationProgram applicationProgram = mapper.map(wsApplicationProgram,
					ApplicationProgram.class);
			applicationProgram.setId(null);
			final ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
					.findDetailsById(wsApplicationProgram.getProgBatchSeatConfigId());
			applicationProgram.setApplication(application);
			applicationProgram.setAcademyLocation(programBatchSeatConfiguration.getBatch().getProgram().getAcademyLocation());
			applicationProgram.setProgram(programBatchSeatConfiguration.getBatch().getProgram());
			applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
			applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
			if (applicationProgram.getPriority() == null) {
				applicationProgram.setPriority(priority);
			} else if (priority < applicationProgram.getPriority()) {
				priority = applicationProgram.getPriority();
			}
			applicationPrograms.add(applicationProgram);
		}
		return applicationPrograms;
	}

	private Application getApplication(final WSApplicantPerson wsApplicantPerson) {
		final ApplicantPerson applicantPerson = mapper.map(wsApplicantPerson, ApplicantPerson.class);
		final Application application = new Application();
		application.setPerson(applicantPerson);
		application.setCurrentStatus(ApplicationStatus.APPLIED);
		return application;
	}

	private Application getApplicationToUpdate(final WSApplication wsApplication) {
		final ApplicantPerson applicantPerson = mapper.map(wsApplication.getPerson(),
				ApplicantPerson.class);
		final Application applicationToUpdate = applicationService.findById(wsApplication.getId());
		final Application application = mapper.map(wsApplication, Application.class);
		if (applicationToUpdate != null) {
			application.setIssuedFromAcademyLocation(applicationToUpdate.getIssuedFromAcademyLocation());
			application.setApplicationCreatedOn(applicationToUpdate.getApplicationCreatedOn());
			application.setApplicationCreationSource(applicationToUpdate.getApplicationCreationSource());
			application.setProgramGroup(applicationToUpdate.getProgramGroup());
			application.setApplicationCodeRunningNumber(applicationToUpdate.getApplicationCodeRunningNumber());
			application.setApplicationIdentifier(applicationToUpdate.getApplicationIdentifier());
		}

		application.setPerson(applicantPerson);
		return application;
	}

	private ApplicationForm getApplicationForm() {
		return new ApplicationForm();
	}

	private ApplicationForm getApplicationFormToUpdate(final Long applicationFormId) {
		return applicationFormService.findById(applicationFormId);
	}

	@GET
	@Path("/findProgramBatchSeatByApplicationId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findProgramBatchSeatByApplicationId(
			final @QueryParam("applicationId") Long applicationId) {
		final List<ProgramBatchSeatConfigurationModel> list = applicationService
				.findProgramBatchSeatByApplicationId(applicationId);
		final List<WSNameValue> returnList = new ArrayList<WSNameValue>(list.size());
		for (ProgramBatchSeatConfigurationModel programBatchSeatConfigurationModel : list) {
			if (programBatchSeatConfigurationModel.getProgramBatchSeatConfigId() == null) {
				continue;
			}
			final WSNameValue value = mapper.map(programBatchSeatConfigurationModel, WSNameValue.class);
			returnList.add(value);
		}
		return returnList;
	}

	private ExternalUser getExternaluser(String emailId) {
		final ExternalUser externalUser = new ExternalUser();
		externalUser.setEmailId(emailId);
		externalUser.setLoginId(emailId);
		final String salt = academiaHelper.getRandomSalt();
		String password = academiaHelper.getRandomSalt(6);
		externalUser.setUnEncryptedPassword(password);
		if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
			externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(password));
		} else {
			externalUser.setPasswordBase64(null);
		}
		password = academiaHelper.encryptPasswordUsingSalt(password, salt);
		externalUser.setSalt(salt);
		externalUser.setPassword(password);
		externalUser.setWhetherActive(Boolean.TRUE);
		externalUser.setWhetherCreatedThroughERP(Boolean.FALSE);
		externalUser.setUserType("APPLICANT");
		return externalUser;
	}

	private ExternalUserAssociation getExternaluserAssociation(String emailId, Application application) {
		final ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
		externalUserAssociation.setExternalUser(getExternaluser(emailId));
		externalUserAssociation.setApplication(application);
		externalUserAssociation.setReferencyEntityType("APPLICATION");
		return externalUserAssociation;
	}

	@GET
	@Path("/findAllApplicationByMultipleAcademy")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllApplicationByMultipleAcademy(
			final @QueryParam("codeOrName") String codeOrName,
			final @QueryParam("academyLocationIds") String academyLocationIdParams,
			final @QueryParam("page") Long page, final @QueryParam("limit") int limit,
			final @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> academyLocationIds = new ArrayList<>();
		if (academyLocationIdParams != null && !academyLocationIdParams.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIdParams));
		}
		return applicationService.findAllApplicationByMultipleAcademyOptimized(codeOrName, academyLocationIds, dataListCriteria);
	}

	@GET
	@Path("/manageForms1")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAdmissionApplicationListingDetails> manageForms(final @QueryParam("stageName") String stageName, final @QueryParam("feePlanType") String feePlanType,
			final @QueryParam("page") Long page, final @QueryParam("limit") int limit, final @QueryParam("sort") String sort,
			final @QueryParam("gridType") String gridType, final @QueryParam("token") String token, final @QueryParam("applicationId") Long applicationId,
			final @QueryParam("applicantName") String applicantName, final @QueryParam("code") String code, final @QueryParam("receiptNo") String receiptNo,
			final @QueryParam("applicationIdNull") Boolean applicationIdNull, final @QueryParam("fromDate") String fromDate, final @QueryParam("toDate") String toDate,
			final @QueryParam("applicationStatus") String applicationStatus,final @QueryParam("academyLocationId") Long academyLocationId,
			final @QueryParam("programId") Long programId, final @QueryParam("ProgramGroupId") Long ProgramGroupId, final @QueryParam("batchId") Long batchId,
			final @QueryParam("seatTypeId") Long seatTypeId, final @QueryParam("emailId") String emailId, final @QueryParam("contactNo") String contactNo,
			final @QueryParam("contactNo") String mobileNumber, final @QueryParam("contactNo") String phoneNo,final @QueryParam("feeId") Long feeId,
			final @QueryParam("currencyId") Long currencyId, final @QueryParam("currencyName") String currencyName, final @QueryParam("forAllApplicationType") Boolean forAllApplicationType) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		AdmissionApplicationListingDetails searchFilter = manageFormsFilters(stageName,feePlanType, token, applicationId, applicantName, code, receiptNo, applicationIdNull, fromDate, toDate, applicationStatus, academyLocationId, programId, ProgramGroupId, batchId, seatTypeId, emailId, mobileNumber, phoneNo,feeId,currencyId,currencyName,forAllApplicationType);
		
		List<WSAdmissionApplicationListingDetails> finalList = new ArrayList<WSAdmissionApplicationListingDetails>();
		List<AdmissionApplicationListingDetails> applicantList = applicationService.manageForms(searchFilter, dataListCriteria);
		Long totalCount = Long.valueOf(applicationService.manageFormsTotalRecords(searchFilter, null).size());

		for (AdmissionApplicationListingDetails details : applicantList) {
			Double discountAmount = 0.0;
			if (details != null && details.getFeeStage()!=null && details.getFeeStage().equals("Application form sale")) {
				List<Map> applicantStudentDiscountMasters = studentDiscountMasterService
						.findApplicantDiscountAmountForFormSaleStage(details.getApplicationId());
				for (Map map : applicantStudentDiscountMasters) {
					if (map.get("whetherFixedDiscount").equals(Boolean.TRUE)) {
						discountAmount = discountAmount + Double.parseDouble(map.get("discountAmount").toString());
						details.setDiscountType("FIXED");
					} else if (map.get("whetherPercentageDiscount").equals(Boolean.TRUE)) {
						double percentage = Double.parseDouble(map.get("discountPercentage").toString());
						discountAmount = discountAmount + (details.getFeeAmount() * percentage) / 100;
						details.setDiscountType("PERCENTAGE");
					} else {
						discountAmount = discountAmount + Double.parseDouble(map.get("discountAmount").toString());
						details.setDiscountType("ADHOC");
					}
				}
				details.setDiscountAmount(Math.ceil(discountAmount));
				details.setFeeAmount(details.getFeeAmount() - discountAmount);
			}
			if (details != null && details.getFeeStage()!=null && details.getFeeStage().equals("Application submission")) {
				List<Map> applicantStudentDiscountMasters = studentDiscountMasterService
						.findApplicantDiscountAmountForFormSubmissionStage(details.getApplicationId());
				for (Map map : applicantStudentDiscountMasters) {
					if (map.get("whetherFixedDiscount").equals(Boolean.TRUE)) {
						discountAmount = discountAmount + Double.parseDouble(map.get("discountAmount").toString());
						details.setDiscountType("FIXED");
					} else if (map.get("whetherPercentageDiscount").equals(Boolean.TRUE)) {
						double percentage = Double.parseDouble(map.get("discountPercentage").toString());
						discountAmount = discountAmount + (details.getFeeAmount() * percentage) / 100;
						details.setDiscountType("PERCENTAGE");
					} else {
						discountAmount = discountAmount + Double.parseDouble(map.get("discountAmount").toString());
						details.setDiscountType("ADHOC");
					}

				}
				details.setDiscountAmount(Math.ceil(discountAmount));
				details.setFeeAmount(details.getFeeAmount() - discountAmount);
				details.setIsSubmissionBillGenerated(billHeaderService.isBillGeneratedAtSubmissionStage(details.getApplicationId()));
			} 
			WSAdmissionApplicationListingDetails appDetails = mapper.map(details, WSAdmissionApplicationListingDetails.class);
			
			// Fee plan currency is set only when the academy location has a base currency
			Currency academyCurrency = academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);
			if(academyCurrency != null) {
				FeePlan feePlan = feePlanService.findById(details.getFeeId());
				if(feePlan != null && feePlan.getCurrency() != null) {
					appDetails.setCurrencyId(feePlan.getCurrency().getId());
					appDetails.setCurrencyName(feePlan.getCurrency().getName());
				}
			}
			
			finalList.add(appDetails);
		}
		LOGGER.debug("4------------------------" + new Date().toString());
		return new GridData<>(page, totalCount, finalList, limit);

	}

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/submitForm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void submitForm(@FormParam("applicationId") Long applicationId) {
		applicationService.submitForm(applicationId);
		Application application = new Application();
		if (applicationId != null) {
			 application=applicationService.findById(applicationId);
			if(application!=null && application.getCurrentStatus().getCodeName().equalsIgnoreCase("SUBMITTED")) {
				applicationAdmissionDetailService.applicationOwnerEventCall(applicationId);
			}
			
		}
		List<SystemMsgEventConfig> velocityPayNowEventConfig = systemMsgEventConfigService.findByMsgEventCode("SUBMIT_APPLICATION_PAY_NOW_VELOCITY");
		if(applicantPersonRelationshipService.checkRelationship()) {
		ExternalUserAssociation externalUserAssociation = externalUserAssociationService
				.findExternalUserByApplicationId(applicationId);

		String password = academiaHelper.getRandomSalt(6);
		ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);

		if (externalUserAssociation != null) {
			ExternalUser externalUser = externalUserAssociation.getExternalUser();
			String encodedPassword = shaPasswordEncoder.encodePassword(password, externalUser.getSalt());
			externalUser.setPassword(encodedPassword);
			externalUser.setLastUpdate(new Date());

			if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true"))
				externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(password));
			else
				externalUser.setPasswordBase64(null);

			externalUserService.update(externalUser);
			externalUserService.submitApplicationFormMessagingEvent(externalUserAssociation.getApplication(), password);
			if(velocityPayNowEventConfig !=null ) {
			externalUserService.submitApplicationPayNowVelocity(externalUser,password);
			}
			
		}
		}
		else {
			List<SystemMsgEventConfig> buzzPayNowEventConfig = systemMsgEventConfigService.findByMsgEventCode("SUBMIT_APPLICATION_PAY_NOW_BUZZ");
			if (buzzPayNowEventConfig != null && !buzzPayNowEventConfig.isEmpty()) {				
				ExternalUserAssociation externalUserAssociation = externalUserAssociationService.findExternalUserByApplicationId(applicationId);
				String password = academiaHelper.getRandomSalt(6);
				ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);

				if (externalUserAssociation != null) {
					ExternalUser externalUser = externalUserAssociation.getExternalUser();
					String encodedPassword = shaPasswordEncoder.encodePassword(password, externalUser.getSalt());
					externalUser.setPassword(encodedPassword);
					externalUser.setLastUpdate(new Date());

					if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true"))
						externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(password));
					else
						externalUser.setPasswordBase64(null);

					externalUserService.update(externalUser);					
					externalUserService.submitApplicationPayNowBuzz(externalUser, password);
				}
			}
		}

		
		if (applicationId != null) {
			List<ApplicationProgram> applicationPrograms = applicationProgramService
					.findByApplicationID(applicationId);
			for (ApplicationProgram singleAppProg : applicationPrograms) {
				applicationProgramService.applicationSubmitOrPaidForBuzz(singleAppProg.getId());
			}
		}
		
		 if (application != null && (application.getCurrentStatus().getCodeName().equalsIgnoreCase("SUBMITTED")
				|| application.getCurrentStatus().getCodeName().equalsIgnoreCase("INCOMPLETE"))) {
			applicationService.updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(application.getId());
		}
		
		
		if (applicationId != null) {
			try {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] submitForm triggered for Freshsales");
				// Create a new thread to handle Freshsales integration asynchronously
				Thread thread = new Thread(() -> academiaFreshsalesApplicationIntegrationService
						.readAndPushApplicationToFreshsales(Arrays.asList(applicationId), null));
				thread.start();
			} catch (Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
						.error("[APPLICATION] [ERP] submitForm Exception occured while processing the application:: ", e);
			}
		}
		
	}

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/generateApplicationID")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void generateApplicationID(@QueryParam("applicationId") Long applicationId) {
		Map<GeneralConstants, String> map = applicationService.generateApplicationID(applicationId);
		if (map.get(GeneralConstants.STATUS).equals("true")) {
			Long externalUserId = Long.valueOf(map.get(GeneralConstants.EXTERNAL_USER_ID));
			String unEncryptedPassword = map.get(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD);
			ExternalUser externalUser = externalUserService.findById(externalUserId);
			externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser, unEncryptedPassword);
		}
		
		try {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] generateApplicationID triggered for Freshsales");
			// Create a new thread to handle Freshsales integration asynchronously
			Thread thread = new Thread(() -> academiaFreshsalesApplicationIntegrationService
					.readAndPushApplicationToFreshsales(Arrays.asList(applicationId), null));
			thread.start();
		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.error("[APPLICATION] [ERP] generateApplicationID Exception occured while processing the application:: ", e);
		}
	}

	@POST
	@Path("/exportXcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportXcelReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		byte[] xcelFile = applicationService.generateApplicantDetailExcelReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok((Object) xcelFile);
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_" + new Date().getTime()
				+ ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@GET
	@Path("/applicationReportGrid")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicantDetailModel> applicationReportGrid(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("seatTypeId") Long seatTypeId,
			@QueryParam("startDate") String startDate, @QueryParam("endDate") String endDate,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programGroupId") Long programGroupId,
			@QueryParam("applicatoinIdOrName") String applicatoinIdOrName,
			@QueryParam("academyLocationId") Long academyLocationId) {
		ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSApplicantDetailModel> finalList = new ArrayList<WSApplicantDetailModel>();
		Date sDate = null;
		Date fDate = null;
		if (startDate == null || !startDate.equalsIgnoreCase("")) {
			sDate = DAOUtil.stringToDateConvertion(startDate);
		}
		if (endDate == null || !endDate.equalsIgnoreCase("")) {
			fDate = DAOUtil.stringToDateConvertion(endDate);
		}
		List<ApplicantDetailsModel> applicantList = applicationService.applicationReportGrid(programId, batchId,
				seatTypeId, sDate, fDate, null, intakeYearId, programGroupId, applicatoinIdOrName, academyLocationId);

		// Get all Accessible ID's by User Academy Location ID
		List<Long> programIds = new ArrayList<Long>();
		if (programId == null) {
			List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
			programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
		}
		for (ApplicantDetailsModel applicantDetailsModel : applicantList) {
			WSApplicantDetailModel appDetails = mapper.map(applicantDetailsModel,
					WSApplicantDetailModel.class);

			if (programIds != null && !programIds.isEmpty()) {
				if (programIds.contains(appDetails.getProgramId())) {
					finalList.add(appDetails);
				}
			} else {
				finalList.add(appDetails);
			}
		}
		int total = finalList.size();
		GridData<WSApplicantDetailModel> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), finalList.size(), finalList, limit);
		return gridData;
	}

	@POST
	@Path("/exportPdfReport")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Response exportPdfReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		List<Long> applicantIds = new ArrayList<Long>();
		applicantIds.add(DAOUtil.stringToLongConvertion((String) exportDocumentData.getReportParams().get("applicationId")));
		Long academyLocationId = exportDocumentData.getAcademyLocationId();
		List<String> reportType = new ArrayList<String>();
		reportType.add("Applicant Profile Print");
		reportType.add("Basic Reports");
		List<String> templateNames = Arrays.asList("SUNSHINE_APPLICANT_PRINT_PROFILE",
				"VGU_APPLICANT_PRINT_PROFILE", "ApplicationSummaryReport", 
				"OUM_Applicant_Profile_Print", "UPNG_Applicant_Profile_Print");
		List<CodeValueModel> list = reportTemplateConifgurationService.findAllTemplateByAl(academyLocationId,
				templateNames, reportType);
		
		CodeValueModel sunshineModel = new CodeValueModel("SUNSHINE_APPLICANT_PRINT_PROFILE");
		CodeValueModel vguModel = new CodeValueModel("VGU_APPLICANT_PRINT_PROFILE");
		CodeValueModel oumModel = new CodeValueModel("OUM_Applicant_Profile_Print");

		String fileName = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";

		if (!CollectionUtils.isEmpty(list)) {
			if (list.contains(sunshineModel) || list.contains(vguModel) || list.contains(oumModel)) {
				CodeValueModel model = null;
				String value = "";
				if (list.indexOf(sunshineModel) != -1) {
					model = list.get(list.indexOf(sunshineModel));
					value = model.getCode();
				} else if (list.indexOf(oumModel) != -1) {
					model = list.get(list.indexOf(oumModel));
					value = model.getCode();					
				} else {
					model = list.get(list.indexOf(vguModel));
					value = model.getCode();
				}
                return profileList(applicantIds, academyLocationId, value, fileName, Boolean.FALSE);
			}
		}		
		List<Map> applicantPersonIds = applicantPersonService.findApplicantPersonIdbyApplicantIds(applicantIds);
		return applicationServiceSubClass.printProfileOptimized(applicantPersonIds, applicantIds, list, fileName, Boolean.FALSE,
				exportDocumentData, null);
	}

// REST endpoints for applications: bulk printing of applicant profile PDFs as a zip,
// and application counts for dashlets.

  @POST
  @Path(value = "/bulkApplicantProfilePrinting1")
  @Produces(value = "application/pdf")
  @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
  @PreAuthorize(value = "hasAuthority('COREERP')")
  public Response bulkApplicantProfilePrinting(
    @FormParam(value = "applicantIdsCommaSeperated") String applicantIdsCommaSeperated)
    throws JsonParseException, JsonMappingException, IOException {
    List<Long> applicantIds = DAOUtil.StringConvertToListValues(applicantIdsCommaSeperated);
    Date todaysDate = new Date();
    Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

    Map<Long, List<String>> alToFeature = academiaHelper.getPrivilegeForProfilePrint();
    List<String> featureCodes = alToFeature.get(academyLocationId);

    List<Map> applicantPersonIds = applicantPersonService.findApplicantPersonIdbyApplicantIds(applicantIds);
    List<ExportDocumentData> appplicants = new ArrayList<>(applicantIds.size());

    String randomUUID = UUID.randomUUID().toString();
    List<NameValueModel> list = reportTemplateConifgurationService.findAllTemplateByAcademyLocation(academyLocationId,
      null, "Applicant Profile Print");
    if (list != null && !list.isEmpty()) {
      if (list.get(0).getValue().equals("SUNSHINE_APPLICANT_PRINT_PROFILE")
        || list.get(0).getValue().equals("VGU_APPLICANT_PRINT_PROFILE")) {
        return this.profileList(applicantIds, academyLocationId, list.get(0).getValue(), null, null);
      }
    }
    for (Map applicant : applicantPersonIds) {
      ExportDocumentData data = new ExportDocumentData();
      data.setCode("ApplicationSummaryReport");
      if (reportTemplateConifgurationService.findAllTemplateByAcademyLocation(academyLocationId,
        "SunshineApplicationSummaryReport", "Basic Reports") != null
        && !reportTemplateConifgurationService
        .findAllTemplateByAcademyLocation(academyLocationId, "SunshineApplicationSummaryReport",
          "Basic Reports")
        .isEmpty()) {
        data.setCode("SunshineApplicationSummaryReport");
      }
      if (reportTemplateConifgurationService.findAllTemplateByAcademyLocation(academyLocationId,
        "ApplicationSummaryReport_AEI", "Basic Reports") != null
        && !reportTemplateConifgurationService
        .findAllTemplateByAcademyLocation(academyLocationId, "ApplicationSummaryReport_AEI",
          "Basic Reports")
        .isEmpty()) {
        data.setCode("ApplicationSummaryReport");
      }
      data.setUserId("Sysadmin");
      data.setAcademyLocationId(academyLocationId);
      data.setReportTitle((String) applicant.get("firstName"));
      Map<String, Object> reportParams = new HashMap<>(0);
      reportParams.put("reportTitle", (String) applicant.get("firstName"));
      reportParams.put("Sysadmin", "Sysadmin");
      reportParams.put("applicationId", applicant.get("applicationId"));
      reportParams.put("applicantPersionId", (Long) applicant.get("applicantPersionId"));
      reportParams.put("academyLocationId", academyLocationId);
      reportParams.put("code", "ApplicationSummaryReport");
      if (reportTemplateConifgurationService.findAllTemplateByAcademyLocation(academyLocationId,
        "SunshineApplicationSummaryReport", "Basic Reports") != null
        && !reportTemplateConifgurationService
        .findAllTemplateByAcademyLocation(academyLocationId, "SunshineApplicationSummaryReport",
          "Basic Reports")
        .isEmpty()) {
        reportParams.put("code", "SunshineApplicationSummaryReport");
      }
      if (reportTemplateConifgurationService.findAllTemplateByAcademyLocation(academyLocationId,
        "ApplicationSummaryReport_AEI", "Basic Reports") != null
        && !reportTemplateConifgurationService
        .findAllTemplateByAcademyLocation(academyLocationId, "ApplicationSummaryReport_AEI",
          "Basic Reports")
        .isEmpty()) {
        reportParams.put("code", "ApplicationSummaryReport");
      }

      reportParams.put("applicationCode", applicant.get("code"));

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_ADDRESS")) {
        reportParams.put("isAddress", true);
      } else {
        reportParams.put("isAddress", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_DETAILS")) {
        reportParams.put("isApplicationDetail", true);
      } else {
        reportParams.put("isApplicationDetail", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_ADMISSION_DETAILS")) {
        reportParams.put("isAdmissionDetails", true);
      } else {
        reportParams.put("isAdmissionDetails", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_MIDTERM_ADMISSION_DETAILS")) {
        reportParams.put("isMidTermAdmission", true);
      } else {
        reportParams.put("isMidTermAdmission", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_FEE_PLAN")) {
        reportParams.put("isFeePlan", true);
      } else {
        reportParams.put("isFeePlan", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICANT_IDENTITY_DETAILS")) {
        reportParams.put("isIdentity", true);
      } else {
        reportParams.put("isIdentity", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_SIBLINGS")) {
        reportParams.put("isSiblingDetails", true);
      } else {
        reportParams.put("isSiblingDetails", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_PARENTS_GUARDIANS")) {
        reportParams.put("isParentAndGuardian", true);
      } else {
        reportParams.put("isParentAndGuardian", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_EDUCATION")) {
        reportParams.put("isEducation", true);
      } else {
        reportParams.put("isEducation", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_COMPETITIVE_EXAM")) {
        reportParams.put("isCompetitive", true);
      } else {
        reportParams.put("isCompetitive", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_WORK_EXPERIENCE")) {
        reportParams.put("isWorkExp", true);
      } else {
        reportParams.put("isWorkExp", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_MEDICAL_DETAIL")) {
        reportParams.put("isMedical", true);
      } else {
        reportParams.put("isMedical", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_VACCINATION")) {
        reportParams.put("isVaccination", true);
      } else {
        reportParams.put("isVaccination", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_PAYMENT")) {
        reportParams.put("isReceiptPayment", true);
      } else {
        reportParams.put("isReceiptPayment", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_EXTRA_CURRICULAR_ACTIVITY")) {
        reportParams.put("isExtracurricularActivity", true);
      } else {
        reportParams.put("isExtracurricularActivity", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_SERVICEOPTIN")) {
        reportParams.put("isServiceOptIn", true);
      } else {
        reportParams.put("isServiceOptIn", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_DOCUMENTS")) {
        reportParams.put("isDocument", true);
      } else {
        reportParams.put("isDocument", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_COMMUNITIESOPTIN")) {
        reportParams.put("isCommunityOptIn", true);
      } else {
        reportParams.put("isCommunityOptIn", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_FEE_PAYER_DETAILS")) {
        reportParams.put("isFeePayerDetail", true);
      } else {
        reportParams.put("isFeePayerDetail", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_REFERENCES")) {
        reportParams.put("isApplicationRef", true);
      } else {
        reportParams.put("isApplicationRef", false);
      }
      data.setReportParams(reportParams);
      appplicants.add(data);
    }
    List<String> fileLocationToZip = new ArrayList<>(0);
    List<String> fileNames = new ArrayList<>(0);
    String errorFileLocation = profilePrintLocation + "/" + randomUUID;
    Boolean isErrorFileCreated = Boolean.FALSE;
    FileWriter writeOnErrorFile = null;
    File errorFileLocationDir, errorFile;
    try {
      errorFileLocationDir = new File(errorFileLocation);
      errorFileLocationDir.mkdirs();
      errorFile = new File(errorFileLocationDir, "ErrorLog.txt");
      if (fileHandler.isFileExists(errorFile)) {
        writeOnErrorFile = new FileWriter(errorFile, true);
      }
      for (ExportDocumentData applicant : appplicants) {
        byte[] pdfFile = null;
        try { // a failed profile is logged to the error file and skipped
          pdfFile = this.applicationService.generateApplicationForm(applicant);
        } catch (Exception e) {
          if (!isErrorFileCreated) {
            isErrorFileCreated = Boolean.TRUE;
          }
          if (fileHandler.isFileExists(errorFile)) {
            if (writeOnErrorFile != null) {
              writeOnErrorFile
                .write("Could not generate profile for " + ((String) applicant.getReportParams().get("applicationCode")
                  + "_" + applicant.getReportTitle()).replace(" ", "_").replace("&", "-") + "\n");
            }
          }
          continue;
        }
        String fileName = ((String) applicant.getReportParams().get("applicationCode") + "_"
          + applicant.getReportTitle() + "_" + DateUtil.formatDateWithTime(todaysDate)).replaceAll(" ", "_")
          .replaceAll("&", "-").replaceAll("#", "-").replaceAll("%", "-").replace('/', '-')
          .replaceAll("[-+.^:,]", "_");
        fileNames.add(fileName);
        String fileLocation = profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf";
        fileLocationToZip.add(fileLocation);
        FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);
      }
      if (writeOnErrorFile != null) {
        writeOnErrorFile.close();
      }
    } finally {
      if (writeOnErrorFile != null) {
        writeOnErrorFile.close();
      }
    }
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
    byte bytes[] = new byte[8192];
    Response.ResponseBuilder responseBuilder = null;
    // building the .zip, including the error log if one was written
    FileInputStream fis = null;
    if (isErrorFileCreated) {
      fileNames.add("ErrorLog");
    }
    for (String fileName : fileNames) {
      try {
        if (fileName.equals("ErrorLog")) {
          fis = new FileInputStream(profilePrintLocation + "/" + randomUUID + "/" + fileName + ".txt");
          zos.putNextEntry(new ZipEntry(fileName + ".txt"));
        } else {
          fis = new FileInputStream(profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf");
          zos.putNextEntry(new ZipEntry(fileName + ".pdf"));
        }
        int bytesRead = 0, bytesBuffered = 0;
        while ((bytesRead = fis.read(bytes)) != -1) {
          zos.write(bytes, 0, bytesRead);
          // need to flush the zip output stream
          bytesBuffered += bytesRead;
          if (bytesBuffered > 1024 * 4) {
            bytesBuffered = 0;
            zos.flush();
          }
        }
        zos.closeEntry();
        fis.close();
      } catch (FileNotFoundException e) {
        throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
      } finally {
        if (fis != null) {
          fis.close();
        }
      }
    }

    zos.flush();
    baos.flush();
    zos.close();
    baos.close();
    // files to delete from the system
    List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
    for (String fileName : fileNames) {
      HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
      if (fileName.equals("ErrorLog")) {
        hardDeleteFile.setFileName(fileName + ".txt");
      } else {
        hardDeleteFile.setFileName(fileName + ".pdf");
      }
      hardDeleteFile.setFilePath(profilePrintLocation + "/" + randomUUID);
      hardDeleteFile.setModuleName("student");
      filesToDelete.add(hardDeleteFile);
    }
    this.hardDeleteFilesService.createAll(filesToDelete);
    // end of file deletion
    responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
    StringBuffer sb = new StringBuffer();
    sb.append("attachment; filename=")
      .append(academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-")
        .replaceAll("[-+.^:,]", "_"))
      .append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
    String filename = sb.toString();
    responseBuilder.header("Content-Disposition", filename);
    return responseBuilder.build();
  }

  @POST
  @Path(value = "/applicationByProgramCategory")
  @Produces(value = MediaType.APPLICATION_JSON)
  @PreAuthorize(value = "hasAuthority('COREERP')")
  public GridData<WSApplicationCountModel> getApplicationCount(ApplicationCountDashletCriteria appCountCriteria) {

    List<Long> accessibleProgramIds;
    if (appCountCriteria.getAcademyId() != null) {
      appCountCriteria.setAcademyLocationIds(appCountCriteria.getAcademyId());
      accessibleProgramIds = academiaHelper
        .findAllAccessibleProgramsByMultipleAcademyLocation(appCountCriteria.getAcademyId());

    } else {
      appCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());
      accessibleProgramIds = academiaHelper
        .findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());

    }
    appCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
    List<ApplicationCountModel> applicationCountData = this.applicationService.getApplicationCount(appCountCriteria);
    Long totalApplication;
    List<WSApplicationCountModel> returnList = new ArrayList<>(applicationCountData.size());
    for (ApplicationCountModel data : applicationCountData) {
      Long submittedCount = 0L;
      Long approvedCount = 0L;
      Long rejectedCount = 0L;
      Long directAdmissionCount = 0L;

      if (data.getSubmittedCount() != null) {
        submittedCount = data.getSubmittedCount();
      }
      if (data.getApprovedCount() != null) {
        approvedCount = data.getApprovedCount();
      }
      if (data.getRejectedCount() != null) {
        rejectedCount = data.getRejectedCount();
      }
      if (data.getDirectAdmissionCount() != null) {
        directAdmissionCount = data.getDirectAdmissionCount();
      }
      totalApplication = submittedCount + approvedCount + rejectedCount + directAdmissionCount;
      data.setTotalApplications(totalApplication);
      returnList.add(mapper.map(data, WSApplicationCountModel.class));
    }

    if (returnList.size() > 0) {
      Long totalCount = (long) returnList.size();
      GridData<WSApplicationCountModel> gridData = new GridData<>();
      gridData = gridData.customPagination(appCountCriteria.getPage().intValue(), totalCount.intValue(),
        returnList, appCountCriteria.getLimit());
      return gridData;
    } else {
      return null;
    }
  }

  @POST
  @Path(value = "/applicationByProgramGroup")
  @Produces(value = MediaType.APPLICATION_JSON)
  @PreAuthorize(value = "hasAuthority('COREERP')")
  public GridData<WSApplicationCountModel> getApplicationCountProgramGroup(
    ApplicationCountDashletCriteria appCountCriteria) {
    if (appCountCriteria.getAcademyId() != null) {
      appCountCriteria.setAcademyLocationIds(appCountCriteria.getAcademyId());
      academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(appCountCriteria.getAcademyId());

    } else {
      appCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());
      academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
    }

    List<ApplicationCountModel> applicationCountData = this.applicationService
      .getApplicationCountByProgramGroup(appCountCriteria);
    Long totalApplication;
    List<WSApplicationCountModel> returnList = new ArrayList<>(applicationCountData.size());
    for (ApplicationCountModel data : applicationCountData) {
      Long submittedCount = 0L;
      Long approvedCount = 0L;
      Long rejectedCount = 0L;
      Long directAdmissionCount = 0L;

      if (data.getSubmittedCount() != null) {
        submittedCount = data.getSubmittedCount();
      }
      if (data.getApprovedCount() != null) {
        approvedCount = data.getApprovedCount();
      }
      if (data.getRejectedCount() != null) {
        rejectedCount = data.getRejectedCount();
      }
      if (data.getDirectAdmissionCount() != null) {
        directAdmissionCount = data.getDirectAdmissionCount();
      }
      totalApplication = submittedCount + approvedCount + rejectedCount + directAdmissionCount;
      data.setTotalApplications(totalApplication);
      returnList.add(mapper.map(data, WSApplicationCountModel.class));
    }

    if (returnList.size() > 0) {
      Long totalCount = (long) returnList.size();
      GridData<WSApplicationCountModel> gridData = new GridData<>();
      gridData = gridData.customPagination(appCountCriteria.getPage().intValue(), totalCount.intValue(),
        returnList, appCountCriteria.getLimit());
      return gridData;
    } else {
      return null;
    }
  }

/**
 * JAX-RS resource for the application-count dashlets and the application list. Every endpoint
 * requires the COREERP authority and limits its query to the caller's academy locations.
 */

    /**
     * Counts applications by program and batch. Returns null, not an empty grid, when the service
     * yields no rows.
     */
    @Path("/applicationByProgramBatch")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplicationCountModel> getApplicationCountProgramBatch(ApplicationCountDashletCriteria
                                                                                     appCountCriteria){
        // Replaces any academy location ids sent in the request, so the query covers only the
        // current user's locations.
        appCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());
        // Program ids come from the same user locations and narrow the query further.
        List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
        appCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
        List<ApplicationCountModel> applicationCountData = applicationService.getApplicationCountByProgramBatch(appCountCriteria);
        List<WSApplicationCountModel> returnList = new ArrayList<>(applicationCountData.size());
        for (ApplicationCountModel data : applicationCountData) {
            Long submittedCount = 0L;
            Long approvedCount = 0L;
            Long rejectedCount = 0L;
            Long directAdmissionCount = 0L;
            // A missing count is treated as zero so the total can still be formed. For example,
            // submitted 5, approved 3, rejected null and direct admission 2 give a total of 10.
            if(data.getSubmittedCount() != null) {
                submittedCount = data.getSubmittedCount();
            }

            if(data.getApprovedCount() != null){
                approvedCount = data.getApprovedCount();
            }

            if(data.getRejectedCount() != null){
                rejectedCount = data.getRejectedCount();
            }

            if(data.getDirectAdmissionCount() != null){
                directAdmissionCount = data.getDirectAdmissionCount();
            }
            // The total is set before mapping so the mapped web-service model can carry it.
            data.setTotalApplications(submittedCount + approvedCount + rejectedCount + directAdmissionCount);
            returnList.add(mapper.map(data, WSApplicationCountModel.class));
        }
        // Paging happens in memory on the full result. Page and limit must be non-null because
        // both are unboxed, and totalCount is the row count before paging.
        if(returnList.size() > 0) {
            Long totalCount = (long) returnList.size();
            GridData<WSApplicationCountModel> gridData = new GridData<>();
            gridData = gridData.customPagination (appCountCriteria.getPage().intValue(), totalCount.intValue(), returnList, appCountCriteria.getLimit());
            return gridData;
        }
        return null;
    }

    /**
     * Same flow as the program-batch count, grouped by program category and gender. Null counts
     * add as zero and the total is set before mapping.
     */
    @Path("/applicationByProgramCategoryGenderWise")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplicationCountModel> getApplicationCountGenderWise(ApplicationCountDashletCriteria
                                                                                   appCountCriteria){
        appCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());
        List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
        appCountCriteria.setAccessibleProgramIds(accessibleProgramIds);


        List<ApplicationCountModel> applicationCountData = applicationService.getApplicationCountGenderWise(appCountCriteria);
        List<WSApplicationCountModel> returnList = new ArrayList<>(applicationCountData.size());
        for (ApplicationCountModel data : applicationCountData) {
            Long submittedCount = 0L;
            Long approvedCount = 0L;
            Long rejectedCount = 0L;
            Long directAdmissionCount = 0L;
            if(data.getSubmittedCount() != null) {
                submittedCount = data.getSubmittedCount();
            }

            if(data.getApprovedCount() != null){
                approvedCount = data.getApprovedCount();
            }

            if(data.getRejectedCount() != null){
                rejectedCount = data.getRejectedCount();
            }

            if(data.getDirectAdmissionCount() != null){
                directAdmissionCount = data.getDirectAdmissionCount();
            }
            data.setTotalApplications(submittedCount + approvedCount + rejectedCount + directAdmissionCount);
            returnList.add(mapper.map(data, WSApplicationCountModel.class));
        }
        // No rows gives null here as well.
        if(returnList.size() > 0) {
            Long totalCount = (long) returnList.size();
            GridData<WSApplicationCountModel> gridData = new GridData<>();
            gridData = gridData.customPagination (appCountCriteria.getPage().intValue(), totalCount.intValue(), returnList, appCountCriteria.getLimit());
            return gridData;
        }
        return null;
    }

    /**
     * Same flow, grouped by program group and gender.
     */
    @Path("/applicationByProgramGroupGenderWise")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplicationCountModel> getApplicationCountProgramGroupGenderWise(ApplicationCountDashletCriteria
                                                                                               appCountCriteria){
        appCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());
        List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
        appCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
        List<ApplicationCountModel> applicationCountData = applicationService.getApplicationCountByProgramGroupGenderWise(appCountCriteria);
        List<WSApplicationCountModel> returnList = new ArrayList<>(applicationCountData.size());
        for (ApplicationCountModel data : applicationCountData) {
            Long submittedCount = 0L;
            Long approvedCount = 0L;
            Long rejectedCount = 0L;
            Long directAdmissionCount = 0L;
            if(data.getSubmittedCount() != null) {
                submittedCount = data.getSubmittedCount();
            }

            if(data.getApprovedCount() != null){
                approvedCount = data.getApprovedCount();
            }

            if(data.getRejectedCount() != null){
                rejectedCount = data.getRejectedCount();
            }

            if(data.getDirectAdmissionCount() != null){
                directAdmissionCount = data.getDirectAdmissionCount();
            }
            data.setTotalApplications(submittedCount + approvedCount + rejectedCount + directAdmissionCount);
            returnList.add(mapper.map(data, WSApplicationCountModel.class));
        }
        if(returnList.size() > 0) {
            Long totalCount = (long) returnList.size();
            GridData<WSApplicationCountModel> gridData = new GridData<>();
            gridData = gridData.customPagination (appCountCriteria.getPage().intValue(), totalCount.intValue(), returnList, appCountCriteria.getLimit());
            return gridData;
        }
        return null;
    }

    /**
     * Same flow, grouped by program batch and gender.
     */
    @Path("/applicationByProgramBatchGenderWise")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplicationCountModel> getApplicationCountProgramBatchGenderWise(ApplicationCountDashletCriteria
                                                                                               appCountCriteria){
        appCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());
        List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
        appCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
        List<ApplicationCountModel> applicationCountData = applicationService.getApplicationCountByProgramBatchGenderWise(appCountCriteria);
        List<WSApplicationCountModel> returnList = new ArrayList<>(applicationCountData.size());
        for (ApplicationCountModel data : applicationCountData) {
            Long submittedCount = 0L;
            Long approvedCount = 0L;
            Long rejectedCount = 0L;
            Long directAdmissionCount = 0L;
            if(data.getSubmittedCount() != null) {
                submittedCount = data.getSubmittedCount();
            }

            if(data.getApprovedCount() != null){
                approvedCount = data.getApprovedCount();
            }

            if(data.getRejectedCount() != null){
                rejectedCount = data.getRejectedCount();
            }

            if(data.getDirectAdmissionCount() != null){
                directAdmissionCount = data.getDirectAdmissionCount();
            }
            data.setTotalApplications(submittedCount + approvedCount + rejectedCount + directAdmissionCount);
            returnList.add(mapper.map(data, WSApplicationCountModel.class));
        }
        if(returnList.size() > 0) {
            Long totalCount = (long) returnList.size();
            GridData<WSApplicationCountModel> gridData = new GridData<>();
            gridData = gridData.customPagination (appCountCriteria.getPage().intValue(), totalCount.intValue(), returnList, appCountCriteria.getLimit());
            return gridData;
        }
        return null;
    }

    /**
     * Paged application list. Unlike the dashlet endpoints, the caller may narrow the academies,
     * and an empty result still returns a grid.
     */
    @Path("/applicationslist")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplicationCountModel> getApplicationsList(ApplicationCountDashletCriteria appCountCriteria){
        List<Long> accessibleProgramIds = null;
        if(appCountCriteria.getAcademyId() != null)
        {
            // The academy ids are copied so that retainAll leaves the request's own list
            // untouched. Only ids that are also among the user's locations survive, and a request
            // naming none of them leaves an empty list.
            List<Long> academyLocationIds = new ArrayList<>(appCountCriteria.getAcademyId());
            academyLocationIds.retainAll(academiaHelper.getUserAcademyLocationIds());
            appCountCriteria.setAcademyLocationIds(academyLocationIds);
            accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
        }
        else
        {
            // With no academies requested, all of the user's locations are used.
            appCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());
            accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
        }
        appCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
        // The limit must be non-null here because it is unboxed.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, appCountCriteria.getPage(), appCountCriteria.getLimit().intValue());
        List<ApplicationCountModel>  applications = applicationService.getApplicationList(appCountCriteria, dataListCriteria);
        List<WSApplicationCountModel> returnList = new ArrayList<>(0);
        for(ApplicationCountModel data : applications){
            returnList.add(mapper.map(data, WSApplicationCountModel.class));
        }
        // The list is fetched a second time without paging criteria, and its size becomes the
        // total count reported for the grid.
        Long totalCount = (long)applicationService.getApplicationList(appCountCriteria, null).size();
        return new GridData<>(appCountCriteria.getPage(), totalCount, returnList, appCountCriteria.getLimit().intValue());
    }

/**
 * This resource contains services related to Applications.
 *
 */

    @POST
    @Path("/submitApplicationAppPortal")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public WSApplicantSummary submitApplicationAppPortal(WSApplicationProgramDetails wsApplicationProgramDetails) throws Exception{

        Application application = getApplication(wsApplicationProgramDetails.getBasicDetails());

        if(wsApplicationProgramDetails!= null && wsApplicationProgramDetails.getBasicDetails() !=  null){
            ApplicantPerson person =  application.getPerson();
            if(wsApplicationProgramDetails.getBasicDetails().getCasteCategory() !=  null) {
                CasteCategory casteCategory = new CasteCategory();
                casteCategory.setId(wsApplicationProgramDetails.getBasicDetails().getCasteCategory().getId());
                person.setCasteCategory(casteCategory);
            }
            if (wsApplicationProgramDetails.getBasicDetails().getAllIntakeYear() !=  null) {
            	IntakeYear intakeYear = new IntakeYear();
            	intakeYear.setId(wsApplicationProgramDetails.getBasicDetails().getAllIntakeYear().getId());
            	person.setAllIntakeYear(intakeYear);
            }
            if(wsApplicationProgramDetails.getBasicDetails().getGenderCSM() != null && wsApplicationProgramDetails.getBasicDetails().getGenderCSM().getId() != null ) {
            	GenderCSM gender = new GenderCSM();
            	gender.setId(wsApplicationProgramDetails.getBasicDetails().getGenderCSM().getId());
            	person.setGenderCSM(gender);
            }
	        if (wsApplicationProgramDetails.getBasicDetails().getReligion() != null) {
	            Religion religion = new Religion();
	            religion.setId(wsApplicationProgramDetails.getBasicDetails().getReligion().getId());
	            person.setReligion(religion);
	        }
        }
        if(wsApplicationProgramDetails.getSaleRefId() != null) {
       	  EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(wsApplicationProgramDetails.getEnquiryStudentDetailId());
             application.setEnquiryStudentDetail(enquiryStudentDetail);
       	  application.setSaleRefId(enquiryStudentDetail.getEnquiry().getCode());
       	  application.setSaleRefType("ENQUIRED_EARLIER");

         }
       application.setSafekey(wsApplicationProgramDetails.getSafekey());
       application.setMerchantRef(wsApplicationProgramDetails.getMerchantRef());
	   if (wsApplicationProgramDetails.getApplicationStatus() !=  null){
		   application.setCurrentStatus(ApplicationStatus.fromCodeName(wsApplicationProgramDetails.getApplicationStatus()));
	   }
            
	   if(wsApplicationProgramDetails.getIsTermsCondition() != null) {
		   application.setIsTermsCondition(wsApplicationProgramDetails.getIsTermsCondition());
	   }
      
       application.setApplicationIdentifier(ApplicationUniqueIdentifier.ONLINE);
       application.setApplicationCreationSource(ApplicationSource.ONLINE);
       application.setApplicationCreatedOn(new Date());
       ApplicationForm applicationForm = getApplicationForm();

        if(application.getSubmissionDate() !=  null){
            applicationForm.setSaleDate(application.getSubmissionDate());
        }else{
            applicationForm.setSaleDate(new Date());
        }
        AcademyLocation academyLocation = new AcademyLocation();
        academyLocation.setId(wsApplicationProgramDetails.getApplicationPortalFeeDetails().getAcademyLocationId());

        User applicationOwner = new User();
        applicationOwner.setId(1l);

        List<AcademyLocationModel> alData = applicationService.findApplicationDefaultUser(academyLocation.getId());
        if(alData !=  null && ! alData.isEmpty()){
            Long defaultUserId = alData.iterator().next().getApplicationDefaultUser();
            applicationOwner.setId(defaultUserId);
        }

        application.setApplicationOwner(applicationOwner);

        applicationForm.setIssuedFromAcademyLocation(academyLocation);

        application.setIssuedFromAcademyLocation(academyLocation);

        ApplicantAddress address =  null;

        WSAddress wsAddress =  wsApplicationProgramDetails.getAddress();
        if(wsAddress !=  null) {
            address = getApplicantAddress(wsAddress);
            address.setPerson(application.getPerson());
        }
       List<ApplicationProgram> applicationPrograms =  getApplicationProgram(wsApplicationProgramDetails.getPrograms(), application);
       application.setApplicationPrograms(applicationPrograms);
	  
       ProgramGroup programGroup =programService.findById(application.getApplicationPrograms().get(0).getProgram().getId()).getProgramGroup();
	   
       application.setProgramGroup(programGroup);
       ExternalUserAssociation externalUserAssociation =  getExternaluserAssociation(wsApplicationProgramDetails.getBasicDetails().getEmailId(), application);

        List<ApplicantPersonRelationship> applicantPersonRelationships =  mapRelationShips(wsApplicationProgramDetails.getApplicantPersonRelationships(), application.getPerson());

        WSApplicantSummary wsApplicantSummary =  null;
        if(application.getPerson().getCasteCategory() !=null && application.getPerson().getCasteCategory().getId() == 0L) {
    	  application.getPerson().setCasteCategory(null);
      }

        //create the short name if not available
        if(application.getPerson().getShortName() == null || StringUtils.isBlank(application.getPerson().getShortName())){
            String shortName = "";

            if (!StringUtils.isBlank(application.getPerson().getFirstName())) {
                shortName = shortName + application.getPerson().getFirstName();
            }

            if (!StringUtils.isBlank(application.getPerson().getMiddleName())) {
                shortName = shortName + " " + application.getPerson().getMiddleName();
            }

            if (!StringUtils.isBlank(application.getPerson().getLastName())) {
                shortName = shortName + " " + application.getPerson().getLastName();
            }


            application.getPerson().setShortName(shortName.trim());
        }
      
     ApplicantHostelRequirement applicantHostelRequirement = new ApplicantHostelRequirement();
     
     if(wsApplicationProgramDetails.getBasicDetails().getWhetherHostelApplicable() != null) {
     
    	 applicantHostelRequirement.setWhetherHostelApplicable(wsApplicationProgramDetails.getBasicDetails().getWhetherHostelApplicable());
    	 applicantHostelRequirement.setAnyMedicalNeedsOrSomething(wsApplicationProgramDetails.getBasicDetails().getAnyMedicalNeedsOrSomething());
    	 applicantHostelRequirement.setDietaryRequirements(wsApplicationProgramDetails.getBasicDetails().getDietaryRequirements());
    	 applicantHostelRequirement.setFoodAllergies(wsApplicationProgramDetails.getBasicDetails().getFoodAllergies());
    	 applicantHostelRequirement.setSleepingDisorder(wsApplicationProgramDetails.getBasicDetails().getSleepingDisorder());
     }
     
     setMultiDisabilityInformation(wsApplicationProgramDetails, application);
     
     if(wsApplicationProgramDetails.getModeOfEnquiryCommaSeparated() != null  && !wsApplicationProgramDetails.getModeOfEnquiryCommaSeparated().isEmpty()) {
    	 
    	 setMultipleEnquiryMode(wsApplicationProgramDetails.getModeOfEnquiryCommaSeparated(), application); 
     }
     
      semaphore.acquire();
         try {
        	 if(ApplicationStatus.SOLD.equals(ApplicationStatus.fromCodeName(wsApplicationProgramDetails.getApplicationStatus()))) {
            	 if(wsApplicationProgramDetails.getFormSaleFee()>0) {
             wsApplicantSummary = applicationService
                             .submitApplicationAppPortal(application, applicationForm, externalUserAssociation, address,
                                     applicantPersonRelationships, wsApplicationProgramDetails.getApplicationPortalFeeDetails(),
                                     false, true,applicantHostelRequirement);
                }else {
                	wsApplicantSummary = applicationService
                            .submitApplicationAppPortal(application, applicationForm, externalUserAssociation, address,
                                    applicantPersonRelationships,  null, false, true,applicantHostelRequirement);
                }
            }else {
            	  wsApplicantSummary = applicationService
                          .submitApplicationAppPortal(application, applicationForm, externalUserAssociation, address,
                                  applicantPersonRelationships, wsApplicationProgramDetails.getApplicationPortalFeeDetails(),
                                  false, true,applicantHostelRequirement);
            }

         } catch (Exception e) {

         } finally {
            semaphore.release();
         }

      wsApplicationProgramDetails.getApplicationPortalFeeDetails();

		ConsentedCommunicationChannel consentChannel = new ConsentedCommunicationChannel();
		consentChannel.setCommunicationChannel(wsApplicationProgramDetails.getMultiConsentedCommunicationChannel());
		consentChannel.setApplicantPerson(application.getPerson());
		consentedCommunicationChannelService.create(consentChannel);

         systemMsgEventConfigService.findByMsgEventCode("SUBMIT_APPLICATION_PAY_NOW_VELOCITY");

            if(wsApplicantSummary.getExternalUser()!=null && wsApplicantSummary.getUnEncryptedPassword() != null) {

            	ExternalUser externalUser =wsApplicantSummary.getExternalUser();


            	String unEncryptedPassword =wsApplicantSummary.getUnEncryptedPassword();

            	if(applicantPersonRelationshipService.checkRelationship()==null || !applicantPersonRelationshipService.checkRelationship()) {
                externalUserService.createExternalUserMessagingEvent(externalUser, unEncryptedPassword);
                externalUserService.createExternalUserMessagingEventForParent(externalUser, unEncryptedPassword);

            	}

            	wsApplicantSummary.setUnEncryptedPassword(null);
            	wsApplicantSummary.getExternalUser().setPassword(null);
            	wsApplicantSummary.getExternalUser().setSalt(null);
            }


            int countOfFeePayer =0;
            if(wsApplicationProgramDetails.getWsFeePayerDetails() != null  && !wsApplicationProgramDetails.getWsFeePayerDetails().isEmpty()) {
            for(WSFeePayerDetail wsFeePayerDetail : wsApplicationProgramDetails.getWsFeePayerDetails()) {
            	WSPerson person = new WSPerson();
               person.setId(wsApplicantSummary.getPersonId());

               wsFeePayerDetail.setPerson(person);
               
               
               wsFeePayerDetail.setEmailHomeUseForCommunication(Boolean.TRUE);
               countOfFeePayer++;
               if(countOfFeePayer==1) {
               wsFeePayerDetail.setApplicationCreationSource("ONLINE");
               }
              
               WSNameValue createdBy =new WSNameValue();
               createdBy.setId(1L);

                if(wsFeePayerDetail.getFeePayerId()!=null) {
                    if (wsFeePayerDetail.getFeePayerId().getPath() != null && !"".equals(wsFeePayerDetail.getFeePayerId().getPath())){
                        String fileName = wsFeePayerDetail.getFeePayerId().getPath().substring(wsFeePayerDetail.getFeePayerId().getPath().lastIndexOf('/') + 1 , wsFeePayerDetail.getFeePayerId().getPath().length());
                        wsFeePayerDetail.getFeePayerId().setName(fileName);
                    }
               wsFeePayerDetail.getFeePayerId().setCreatedBy(createdBy);
                }

                if(wsFeePayerDetail.getFeePayerLatestPayslip() !=  null) {
                    if (wsFeePayerDetail.getFeePayerLatestPayslip().getPath() != null && !"".equals(wsFeePayerDetail.getFeePayerLatestPayslip().getPath())){
                        String fileName = wsFeePayerDetail.getFeePayerLatestPayslip().getPath().substring(wsFeePayerDetail.getFeePayerLatestPayslip().getPath().lastIndexOf('/') + 1, wsFeePayerDetail.getFeePayerLatestPayslip().getPath().length());
                        wsFeePayerDetail.getFeePayerLatestPayslip().setName(fileName);
                    }
                wsFeePayerDetail.getFeePayerLatestPayslip().setCreatedBy(createdBy);
                }
                feePayerDetailService.createForApplicant(wsFeePayerDetail);
            }

            }

            if(wsApplicationProgramDetails.getWsApplicantDocuments() != null  && !wsApplicationProgramDetails.getWsApplicantDocuments().isEmpty()) {

                ExtendedDocument  extendedDocument = null;
                for(WSApplicantDocument wsApplicantDocument : wsApplicationProgramDetails.getWsApplicantDocuments()){

                    if(wsApplicantDocument.getDocumentType() != null && wsApplicantDocument.getDocumentType().getCode() != null) {

                        extendedDocument = new ExtendedDocument();
                        DocumentType documentType = documentTypeService.findDocumentTypeByCode(wsApplicantDocument.getDocumentType().getCode());
                        Map<String, DocumentStatusCSM> documentStatusMap = documentStatusService.findDocumenStatusMap();

                        if(null != documentType) {
                            ApplicationRequiredDocuments applicationRequiredDocument =  applicationRequiredDocumentsService
                                    .findByApplicationIdAndDocumentId(wsApplicantSummary.getApplicationId(),documentType.getId());

                            if(applicationRequiredDocument != null) {
                                User createdBy = new User();
                                createdBy.setId(1L);

                                extendedDocument.setCreatedBy(createdBy);
                                extendedDocument.setDocumentType(documentType);
                                extendedDocument.setIsElectronic(true);
                                extendedDocument.setIsInspectionRequired(false);
                                extendedDocument.setModeOfSubmission(DocumentMode.ONLINE);
                                extendedDocument.setPath(wsApplicantDocument.getPath());
                                extendedDocument.setStatus(DocumentStatus.SUBMITTED);
                                extendedDocument.setSubmissionDate(new Date());
                                extendedDocument.setDocumentStatusCSM(documentStatusMap.get(DocumentStatus.SUBMITTED.getCodeName()));
                                if (extendedDocument.getPath() != null && !"".equals(extendedDocument.getPath())) {
                                    String fileName = extendedDocument.getPath().substring(extendedDocument.getPath().lastIndexOf('/') + 1, extendedDocument.getPath().length());
                                    extendedDocument.setName(fileName);
                                }
                                extendedDocument.setStatus(DocumentStatus.SUBMITTED);

                                byte[] content = fileHandler.read(resolveTempFilePath(extendedDocument.getPath()));
                                extendedDocument.setContent(content);

                                Long documentId =  documentService.create(extendedDocument);

                                if(applicationRequiredDocument != null) {
                                    applicationRequiredDocument.setStatus(DocumentStatus.SUBMITTED);
                                    applicationRequiredDocument.setDocumentStatusCSM(documentStatusMap.get(DocumentStatus.SUBMITTED.getCodeName()));
                                    extendedDocument.setId(documentId);
                                    applicationRequiredDocument.setExtendedDocument(extendedDocument);
                                    applicationRequiredDocumentsService.update(applicationRequiredDocument);
                                }
                            }
                        }
                    }
                }

            }
            if(wsApplicationProgramDetails.getUploadPhotoPath() != null && !"".equals(wsApplicationProgramDetails.getUploadPhotoPath())) {

                String pathImage = wsApplicationProgramDetails.getUploadPhotoPath();

                String fileName = pathImage.substring(pathImage.lastIndexOf('/') + 1, pathImage.length());
                String extension = FilenameUtils.getExtension(fileName);
                fileName = "person_" + wsApplicantSummary.getPersonId() + '.' + extension;
                String fileRelativePath = ImagePathBuilderUtil.buildPersonImagePath(fileName);

                FileInputStream imageInputStream = null;

                try{


                    ApplicantPerson person = applicantPersonService.findById(wsApplicantSummary.getPersonId());

                    String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, fileRelativePath);

                    byte[] content = fileHandler.read(resolveTempFilePath(wsApplicationProgramDetails.getUploadPhotoPath()));
                    fileHandler.write(path, content);

                    File compressedImage = compress(new File(path));
                    imageInputStream = new FileInputStream(compressedImage);

                    String relativeIconFilePath = null;

                    relativeIconFilePath =  ImagePathBuilderUtil.buildPersonImagePath("person_"+wsApplicantSummary.getPersonId()+"_"+"icon"+'.'+extension);;

                    String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeIconFilePath);

                    FileUtils.copyInputStreamToFile(imageInputStream, new File(compressedImagePath));

                    person.setPhotoUrl(fileRelativePath);

                    applicantPersonService.update(person);
                    imageInputStream.close();
                    compressedImage.delete();
                }catch ( Exception e) {
                    throw new IOException(e);
                } finally{
                    if(imageInputStream != null){
                        imageInputStream.close();
                    }
                }
            }

            //create entry for applicant person_relationship for siblings

         createSiblings( wsApplicationProgramDetails, wsApplicantSummary);

         if(application.getSaleRefType() != null && application.getSaleRefType().equalsIgnoreCase("ENQUIRED_EARLIER")) {
        	 EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(wsApplicationProgramDetails.getEnquiryStudentDetailId());
        	 Long enqId = enquiryStudentDetail.getEnquiry().getId();
        	 closeEnquiry(enqId, wsApplicantSummary.getApplicationId());
         }

		ApplicantPerson applicantPerson = applicantPersonService.findById(wsApplicantSummary.getPersonId());
		applicantPerson.setImageMarketingCheckbox(wsApplicationProgramDetails.getImageMarketingCheckbox());
		applicantPerson.setConsentStatementAccepted(wsApplicationProgramDetails.getConsentStatementAccepted());

		applicantPersonService.update(applicantPerson);

		try {
            Long applicationId = wsApplicantSummary.getApplicationId();
            if(applicationId != null){
                ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] submitApplicationAppPortal triggered for Freshsales");
                Thread thread = new Thread(() ->{
                    academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(Arrays.asList(applicationId), null);
                });
                thread.start();
            }
		} catch (Exception exception) {
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] submitApplicationAppPortal Exception occured while processing the application:: ", exception);
        }

        return wsApplicantSummary;
    }

    private String resolveTempFilePath(String relativePath) throws IOException {
        String fullPath = tempDir + File.separatorChar + relativePath;
        File base = new File(tempDir + File.separatorChar).getCanonicalFile();
        File target = new File(fullPath).getCanonicalFile();
        if (!target.toPath().startsWith(base.toPath())) {
            throw new IOException("Invalid file path: " + relativePath);
        }
        return fullPath;
    }

	/**
	 * Appends one disability row per selected id to the applicant's person; existing rows are
	 * kept, and a null selection adds nothing.
	 */
	private void setMultiDisabilityInformation(WSApplicationProgramDetails wsApplicationProgramDetails,
			Application application) {
		if (wsApplicationProgramDetails.getMultiHaveDisabilities() != null) {
			for (WSNameValue value : wsApplicationProgramDetails.getMultiHaveDisabilities()) {
				ApplicantPersonDisability disability = new ApplicantPersonDisability();
				// DropDown carries only the id, serving as a reference to an existing entry.
				DropDown down = new DropDown();
				down.setId(value.getId());
				disability.setApplicantPerson(application.getPerson());
				disability.setHaveDisabilities(down);
				application.getPerson().getApplicantPersonDisability().add(disability);

			}
		}

	}

	/**
	 * Replaces the application's enquiry modes with one row per id parsed from the comma-separated
	 * string.
	 */
	private void setMultipleEnquiryMode(String modeOfEnquiryCommaSeparated, Application application) {
		List<Long> ids = DAOUtil.StringConvertToListValues(modeOfEnquiryCommaSeparated);
		Set<ApplicationEnquiryMultipleMode> applicationEnquiryMultipleModes = new HashSet<>();
		for (Long enquiryModeId : ids) {
			ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode = new ApplicationEnquiryMultipleMode();
			EnquiryMode mode = new EnquiryMode();
			mode.setId(enquiryModeId);
			applicationEnquiryMultipleMode.setEnquiryMode(mode);
			applicationEnquiryMultipleMode.setApplication(application);
			applicationEnquiryMultipleModes.add(applicationEnquiryMultipleMode);
		}
		// The whole set is swapped, so modes not in the string are no longer attached.
		application.setApplicationEnquiryMultipleMode(applicationEnquiryMultipleModes);

	}

	/**
	 * Saves up to three sibling links for the application; a null or zero sibling id means that
	 * slot is empty.
	 */
	private void createSiblings(WSApplicationProgramDetails wsApplicationProgramDetails,
			WSApplicantSummary wsApplicantSummary) {
		WSApplicantPerson basicDetails = wsApplicationProgramDetails.getBasicDetails();
		if (basicDetails.getWhetherSibling()) {
			Long applicationId = wsApplicantSummary.getApplicationId();
			if (basicDetails.getSibling1() != null && basicDetails.getSibling1() != 0) {
				applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, basicDetails.getSibling1(),
						null);
			}
			if (basicDetails.getSibling2() != null && basicDetails.getSibling2() != 0) {
				applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, basicDetails.getSibling2(),
						null);
			}
			if (basicDetails.getSibling3() != null && basicDetails.getSibling3() != 0) {
				applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, basicDetails.getSibling3(),
						null);
			}

		}
	}

	/**
	 * Scales the image to the configured compressedImageHeight by compressedImageWidth and saves
	 * it as a JPEG under imageDir.
	 */
	private File compress(File file) throws IOException {
		// ImageIO.read returns null when no registered reader can decode the file, and resize
		// would then throw.
		BufferedImage image = ImageIO.read(file);
		image = resize(image, compressedImageHeight, compressedImageWidth);
		// Every call writes its own temp file under imageDir, which the caller deletes after
		// copying it.
		File compressedImageFile = File.createTempFile("compress", ".jpg", new File(imageDir));
		OutputStream os = new FileOutputStream(compressedImageFile);
		Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpg");
		// next() throws NoSuchElementException if no JPEG writer is registered.
		ImageWriter writer = writers.next();
		ImageOutputStream ios = ImageIO.createImageOutputStream(os);
		writer.setOutput(ios);
		ImageWriteParam param = writer.getDefaultWriteParam();
		// The ImageIO quality setting only takes effect in MODE_EXPLICIT; the default mode ignores
		// it.
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		// 0.5 is the middle of ImageIO's 0.0 to 1.0 range, trading file size against image detail.
		param.setCompressionQuality(0.5f);
		writer.write(null, new IIOImage(image, null, null), param);
		os.close();
		ios.close();
		writer.dispose();
		return compressedImageFile;
	}

	/**
	 * Arguments come as height then width, but the BufferedImage constructor takes width first;
	 * with height 200 and width 150 the result is 150 pixels wide and 200 tall. The source is
	 * stretched to fill that box, so aspect ratio is not kept: a 400x300 photo becomes 150x200.
	 */
	private static BufferedImage resize(BufferedImage image, int height, int width) {
		// TYPE_INT_RGB has no alpha channel, which suits the JPEG writer in compress; any
		// transparency in the source is lost.
		BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics2D = bufferedImage.createGraphics();
		// Src replaces destination pixels with source pixels instead of blending them over the
		// blank canvas.
		graphics2D.setComposite(AlphaComposite.Src);
		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics2D.drawImage(image, 0, 0, width, height, null);
		graphics2D.dispose();
		return bufferedImage;
	}

	@POST
	@Path("/isFrozenApplicant")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void frozenApplicant(List<WSExternalApplicant> wsexternal) {
		List<ExternalUser> data = new ArrayList<ExternalUser>();
		for (WSExternalApplicant applicants : wsexternal) {
			// Entries without an external applicant id are skipped; an empty request still calls
			// updateAll with an empty list.
			if (applicants.getExternalApplicantId() != null) {
				ExternalUser user = externalUserService.findById(applicants.getExternalApplicantId());
				user.setWhetherFrozen(applicants.getIsFrozen());
				data.add(user);
			}

		}
		externalUserService.updateAll(data);
	}

	@GET
	@Path("/findConfigureProgramGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")

	public List<WSNameValue> findConfigureProgramGroup(@QueryParam("academyLocationId") Long academyLocationId) {
		List<ProgramBatchSeatModel> programGroups = applicationService.findConfigureProgramGroup(academyLocationId);
		List<WSNameValue> finalProgramGroups = new ArrayList<>();
		for (ProgramBatchSeatModel data : programGroups) {
			WSNameValue ws = new WSNameValue();
			ws.setId(data.getProgramGroupId());
			ws.setCode(data.getProgramGroupName());
			ws.setValue(data.getProgramGroupName());
			finalProgramGroups.add(ws);
		}
		return finalProgramGroups;

	}

	@GET
	@Path("/findConfigureProgramGroupBySetup")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")

	public List<WSNameValue> findConfigureProgramGroupBySetup(
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("setupId") Long setupId,
			@QueryParam("formSaleOrSubmission") Boolean isFormSaleOrSubmission) {
		// Only a true flag builds criteria; false or absent leaves it null, so no form-sale filter
		// is applied.
		ProgSlctnProcessSearchCriteria searchCriteria = null;
		if (isFormSaleOrSubmission != null && isFormSaleOrSubmission.equals(Boolean.TRUE)) {
			searchCriteria = new ProgSlctnProcessSearchCriteria();
			searchCriteria.setFormSale(isFormSaleOrSubmission);
		}
		List<ProgramBatchSeatModel> programs = applicationService.findConfigureProgram(academyLocationId
				, null, null, null, null, null, null, searchCriteria, setupId);
		List<Long> programIdList = new ArrayList<>();
		if (programs != null && programs.size() > 0) {
			programs.forEach(action -> {
				programIdList.add(action.getProgramId());
			});
		}
		// The group lookup is keyed by program ids, so it runs only when the program search
		// returned something.
		if(programIdList != null && programIdList.size() >0) {
			List<ProgramBatchSeatModel> programGroup = applicationService.findConfigureProgramGroupBySetup(programIdList);
			List<WSNameValue> programGroupFinal = new ArrayList<>();
			if (programGroup != null && programGroup.size() > 0) {
				programGroup.forEach(action -> {
					WSNameValue wsName = new WSNameValue();
					wsName.setId(action.getProgramGroupId());
					wsName.setValue(action.getProgramGroupName());
					wsName.setDisplayOtherLanguage(action.getProgramGroupNOLang());
					programGroupFinal.add(wsName);
				});
			}
			// Programs were found, so the caller gets a list, empty if none of them belongs to a
			// group.
			return programGroupFinal;
		}
		// No program matched, so this returns null rather than an empty list; clients must handle
		// both.
		return null;
	}

	@GET
	@Path("/findConfigureProgram")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")

	public List<WSNameValue> findConfigureProgram(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("qry") String qry,
			@QueryParam("setupId") Long setupId, @QueryParam("modeDeliveryId") Long modeDeliveryId,
			@QueryParam("registrationTypeEnum") Boolean registrationTypeEnum,
			@QueryParam("formSaleOrSubmission") Boolean isFormSaleOrSubmission) {
		ProgSlctnProcessSearchCriteria searchCriteria = null;
		if (isFormSaleOrSubmission != null && isFormSaleOrSubmission.equals(Boolean.TRUE)) {
			searchCriteria = new ProgSlctnProcessSearchCriteria();
			searchCriteria.setFormSale(isFormSaleOrSubmission);
		}
		// The service builds the name-value list directly; this endpoint only prepares the
		// form-sale criteria.
		return applicationService.findConfigureProgramWithWSNameValueList(academyLocationId,
				programGroupId, null, qry, modeDeliveryId, null, registrationTypeEnum, searchCriteria, setupId);
	}

	@GET
	@Path("/findConfigureBatch")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")

	public List<WSNameValue> findConfigureBatch(@QueryParam("programId") Long programId,
			@QueryParam("setupId") Long setupId,
			@QueryParam("modeOfDeliveryId") Long modeOfDeliveryId,
			@QueryParam("registrationTypeEnum") Boolean registrationTypeEnum,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("formSaleOrSubmission") Boolean isFormSaleOrSubmission,
			@QueryParam("whetherSU") Boolean whetherSU) {
		List<ProgramBatchSeatModel> batches = null;
		// whetherSU true uses findConfigureBatches; false or absent uses findConfigureBatch.
		if (whetherSU != null && whetherSU.equals(Boolean.TRUE)) {
			batches = applicationService.findConfigureBatches(programId, setupId, modeOfDeliveryId, registrationTypeEnum, intakeYearId, isFormSaleOrSubmission);
		} else {
			batches = applicationService.findConfigureBatch(programId, setupId, modeOfDeliveryId, registrationTypeEnum, intakeYearId, isFormSaleOrSubmission);
		}
		List<WSNameValue> finalBatches = new ArrayList<>();
		for (ProgramBatchSeatModel data : batches) {
			WSNameValue ws = new WSNameValue();
			ws.setId(data.getBatchId());
			ws.setCode(data.getBatchName());
			ws.setValue(data.getBatchName());
			finalBatches.add(ws);
		}
		return finalBatches;
	}

	@GET
	@Path("/findConfigureSeatType")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")

	public List<WSNameValue> findConfigureSeatType(@QueryParam("batchId") Long batchId,
			@QueryParam("programBatchSeatConfigurationId") Long programBatchSeatConfigurationId,
			@QueryParam("setupId") Long setupId,
			@QueryParam("formSaleOrSubmission") Boolean isFormSaleOrSubmission) {
		List<ProgramBatchSeatModel> seatTypes = applicationService.findConfigureSeat(batchId, setupId,
				isFormSaleOrSubmission);
		List<WSNameValue> finalSeatTypes = new ArrayList<>();
		for (ProgramBatchSeatModel data : seatTypes) {
			// Skips the seat type whose id equals the given configuration id, so that entry never
			// appears among the choices.
			if (programBatchSeatConfigurationId != null) {
				if (programBatchSeatConfigurationId.equals(data.getProgBatchSeatTypeId())) {
					continue;
				}
			}
			WSNameValue ws = new WSNameValue();
			ws.setId(data.getProgBatchSeatTypeId());
			ws.setCode(data.getSeatTypeCode());
			ws.setValue(data.getSeatTypeName());
			// Sequence holds the seat type id narrowed to int, not a display position.
			ws.setSequence(data.getSeatTypeId().intValue());
			ws.setDisplayOtherLanguage(data.getSeatNameOtherLanguage());
			// Mode of delivery is copied only when present, so those fields stay unset otherwise.
			if (data.getModeOfDeliveryId() != null) {
				ws.setModeOfDeliveryId(data.getModeOfDeliveryId());
				ws.setModeOfDeliveryValue(data.getModeOfDeliveryValue());
			}
			finalSeatTypes.add(ws);
		}
		return finalSeatTypes;
	}

	@GET
	@Path("/findConfigureProgramList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")

	public List<WSNameValue> findConfigureProgramList(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("query") String qry,
			@QueryParam("setupId") Long setupId,
			@QueryParam("modeDeliveryId") Long modeDeliveryId,
			@QueryParam("registrationTypeEnum") Boolean registrationTypeEnum,
			@QueryParam("formSaleOrSubmission") Boolean isFormSaleOrSubmission,
			@QueryParam("academyLocationIds") String academyLocationIds) {
		ProgSlctnProcessSearchCriteria searchCriteria = null;
		if (isFormSaleOrSubmission != null && isFormSaleOrSubmission.equals(Boolean.TRUE)) {
			searchCriteria = new ProgSlctnProcessSearchCriteria();
			searchCriteria.setFormSale(isFormSaleOrSubmission);
		}

		List<Long> idList = new ArrayList<Long>();
		// A single academyLocationId takes precedence over the comma-separated academyLocationIds.
		if (academyLocationId != null) {
			idList.add(academyLocationId);
		} else if (academyLocationIds != null && StringUtils.isNotBlank(academyLocationIds)) {
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// With neither parameter given, the search falls back to the logged-in user's academy
		// location.
		if (idList.isEmpty()) {
			idList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<ProgramBatchSeatModel> programs = applicationService.findConfigureProgramList(idList, programGroupId, null,
				qry, modeDeliveryId, null, registrationTypeEnum, searchCriteria, setupId);
		List<WSNameValue> finalProgams = new ArrayList<>();
		for (ProgramBatchSeatModel data : programs) {
			WSNameValue ws = new WSNameValue();
			ws.setId(data.getProgramId());
			ws.setCode(data.getProgramCode());
			ws.setValue(data.getProgramName());
			// The other-language display text comes from the program group, not the program.
			ws.setDisplayOtherLanguage(data.getProgramGroupNOLang());
			finalProgams.add(ws);
		}
		return finalProgams;
	}

	@POST
	@Path("/findConfigureBatchList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")

	public List<WSNameValue> findConfigureBatchList(WSBatchSeatType wsBatchSeatType) {
		// The request's program field is a comma-separated id string parsed into a list.
		List<Long> programIds = DAOUtil.StringConvertToListValues(wsBatchSeatType.getProgram());
		List<ProgramBatchSeatModel> batches = null;
		if (wsBatchSeatType.getWhetherSU() != null && wsBatchSeatType.getWhetherSU().equals(Boolean.TRUE)) {
			batches = applicationService.findConfigureBatchList(programIds, wsBatchSeatType.getSetupId(),
					wsBatchSeatType.getModeOfDeliveryId(), wsBatchSeatType.getRegistrationTypeEnum(), wsBatchSeatType.getIntakeYearId(), wsBatchSeatType.getIsFormSaleOrSubmission(), wsBatchSeatType.getQuery());
		} else {
			batches = applicationService.findConfigureBatchList(programIds, wsBatchSeatType.getSetupId(),
					wsBatchSeatType.getModeOfDeliveryId(), wsBatchSeatType.getRegistrationTypeEnum(), wsBatchSeatType.getIntakeYearId(), wsBatchSeatType.getIsFormSaleOrSubmission(), wsBatchSeatType.getQuery());
		}

		List<WSNameValue> finalBatches = new ArrayList<>();
		for (ProgramBatchSeatModel data : batches) {
			WSNameValue ws = new WSNameValue();
			// Display value joins program code, program name and batch name, for example
			// "P01/Physics/Batch A".
			String value = data.getProgramCode() + "/" + data.getProgramName() + "/" + data.getBatchName();
			ws.setId(data.getBatchId());
			ws.setCode(data.getBatchName());
			ws.setValue(value);
			finalBatches.add(ws);
		}
		return finalBatches;
	}

	@POST
	@Path("/findConfigureSeatTypeList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findConfigureSeatTypeList(WSBatchSeatType wsBatchSeatType) {
		// Batch ids arrive as a comma-separated string in the request body.
		List<Long> batchIds = DAOUtil.StringConvertToListValues(wsBatchSeatType.getBatch());
		List<ProgramBatchSeatModel> seatTypes = applicationService.findConfigureSeatList(batchIds,
				wsBatchSeatType.getSetupId(), wsBatchSeatType.getIsFormSaleOrSubmission());
		List<WSNameValue> finalSeatTypes = new ArrayList<>();
		for (ProgramBatchSeatModel data : seatTypes) {
			// Same exclusion as findConfigureSeatType, applied across all requested batches.
			if (wsBatchSeatType.getProgramBatchSeatConfigurationId() != null) {
				if (wsBatchSeatType.getProgramBatchSeatConfigurationId().equals(data.getProgBatchSeatTypeId())) {
					continue;
				}
			}
			WSNameValue ws = new WSNameValue();
			// Display value adds the seat type name to the batch path, for example
			// "P01/Physics/Batch A/General".
			String value = data.getProgramCode() + "/" + data.getProgramName() + "/" + data.getBatchName() + "/"
					+ data.getSeatTypeName();
			ws.setId(data.getProgBatchSeatTypeId());
			ws.setCode(data.getSeatTypeCode());
			ws.setValue(value);
			ws.setSequence(data.getSeatTypeId().intValue());
			ws.setDisplayOtherLanguage(data.getSeatNameOtherLanguage());
			finalSeatTypes.add(ws);
		}
		return finalSeatTypes;
	}

	@GET
	@Path("/getEnquirySummary")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")

	public List<WSEnquiryReport> getEnquirySummary(@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("programGroupId") Long programGroupId, @QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("startDate") String startDate, @QueryParam("endDate") String endDate,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("seatTypeIds") String seatTypeIds) {
		// Dates arrive as strings and are parsed by DAOUtil; location and seat type ids are passed
		// on as raw strings.
		Date fromDate = DAOUtil.stringToDateConvertion(startDate);
		Date toDate = DAOUtil.stringToDateConvertion(endDate);
		return applicationService.findEnquirySummary(academyLocationIds, intakeYearId, programGroupId, programCategoryId,
				fromDate, toDate, seatTypeIds);
	}

	@POST
	@Path("/exportXLApplicationSummaryReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportXLApplicationSummaryReport(@FormParam("exportDocumentData") String exportDocumentDataString)
	        throws JsonParseException, JsonMappingException, IOException {
	    ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
	            ExportDocumentData.class);
	    byte[] xcelFile = applicationService.exportXLApplicationSummaryReport(exportDocumentData);
	    Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
	    String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_" + new Date().getTime()
	            + ".xls";
	    responseBuilder.header("Content-Disposition", filename);
	    return responseBuilder.build();
	}

	@POST
	@Path("/exportPDFApplicationSummaryReport")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportPDFApplicationSummaryReport(@FormParam("exportDocumentData") String exportDocumentDataString)
	        throws JsonParseException, JsonMappingException, IOException {
	    ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
	            ExportDocumentData.class);
	    byte[] pdfFile = applicationService.exportPDFApplicationSummaryReport(exportDocumentData);
	    Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
	    String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
	            + exportDocumentData.getReportTitle() + ".pdf";
	    responseBuilder.header("Content-Disposition", filename);
	    return responseBuilder.build();
	}

	@POST
	@Path("/applicantSignup")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public Boolean applicantSignUp(WSApplicantSignUpModel wsApplicantSignUpModel) {
		String emailId = wsApplicantSignUpModel.getPerson().getEmailId();
		if (applicationService.isUniqueEmailId(emailId) && applicationService.isUniqueExternalUserLoginId(emailId)) {
			Application application = getApplication(wsApplicantSignUpModel.getPerson());
			application.setApplicationCreatedOn(new Date());
			application.setApplicationCreationSource(ApplicationSource.ONLINE);
			application.setCurrentStatus(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
			application.setWhetherSignUp(true);

			if (wsApplicantSignUpModel.getSourceOfSignup() != null) {
				application.setSourceOfSignup(wsApplicantSignUpModel.getSourceOfSignup());
			}

			Set<ApplicationInformationSource> aep = new HashSet<>();
			if (wsApplicantSignUpModel.getInformationSource() != null) {
				for (WSNameValue ws : wsApplicantSignUpModel
						.getInformationSource()) {
					ApplicationInformationSource es = new ApplicationInformationSource();
					EnquirySource source = new EnquirySource();
					source.setId(ws.getId());
					es.setApplicationInformationSource(source);
					es.setApplication(application);
					aep.add(es);
				}
			}

			setPrintName(application);
			application.setApplicationInformationSource(aep);
			applicationService.applicantSignup(application, wsApplicantSignUpModel);
			return true;
		} else {
			throw new AcademiaApplicationException("EmailId already exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@POST
	@Path("/applicantSignupNew")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public List<WSSignupNewResponseModel> applyNowTSM(WSApplicantNewSignUpModel wsApplicantSignUpModel) {
		List<WSSignupNewResponseModel> wsSignupNewResponseModelList = new ArrayList<>();
		boolean acquired = false;
		try
		{
			semaphore.acquire();
			acquired = true;
		wsSignupNewResponseModelList = applicationService.applyNowTSM(wsApplicantSignUpModel);
		return wsSignupNewResponseModelList;
		}catch (Exception e)
		{
			return wsSignupNewResponseModelList;
		}finally
		{
			 if (acquired) {
			 	semaphore.release();
			 }
		}
	}

	@POST
	@Path("/applicantSignupNewProcessPayment")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public WSPaymentResponse applicantSignupNewProcessPayment(WSApplicationPortalFeeDetailMultiApplicant wsApplicationPortalFeeDetailMultiApplicant) {
		
		WSPaymentResponse wsPaymentResponse= new WSPaymentResponse();
		WSNameValue wsNameValue = new WSNameValue();
		
		boolean acquired = false;
		try
		{
		semaphore.acquire();
		acquired = true;
		int counter = 1;
		for (WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails : wsApplicationPortalFeeDetailMultiApplicant.getWsApplicationPortalFeeDetailList())
		{
		wsNameValue = applicationService.applicantSignupNewProcessPayment(wsApplicationPortalFeeDetails);
		if (counter == 1)
		{
		mapper.map(wsNameValue, wsPaymentResponse);
		}
		if (counter == 2)
		{
			wsPaymentResponse.setOtherApplicationId(wsNameValue.getId());
			wsPaymentResponse.setOtherApplicationCode(wsNameValue.getCode());
			
		}
		counter++;
		}
		
		return wsPaymentResponse;
		}catch (Exception e)
		{
			return wsPaymentResponse;
		}finally
		{
			 if (acquired) {
			 	semaphore.release();
			 }
		}
	}

	@POST
	@Path("/applicantUpdate")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public Boolean applicationUpdate(WSApplication wsApplication) throws ValidationException {
		Application application = applicationService.findByIdWithPersonDetails(wsApplication.getId());
		ApplicantPerson applicationPortal=application.getPerson();
		ApplicantPerson applicantPerson = mapper.map(wsApplication.getPerson(), ApplicantPerson.class);
		if (applicantPerson.getFirstName() != null && !applicantPerson.getFirstName().isEmpty()) {
			applicationPortal.setFirstName(applicantPerson.getFirstName());
			applicationPortal.setShortName(applicantPerson.getFirstName());
		}
		if (applicantPerson.getMiddleName() != null && !applicantPerson.getMiddleName().isEmpty()) {
			applicationPortal.setMiddleName(applicantPerson.getMiddleName());
		}
		if (applicantPerson.getLastName() != null && !applicantPerson.getLastName().isEmpty()) {
			applicationPortal.setLastName(applicantPerson.getLastName());
		}
		if (applicantPerson.getNationality() != null) {
			applicationPortal.setNationality(applicantPerson.getNationality());
		}
		if (applicantPerson.getNationalID() != null && !applicantPerson.getNationalID().isEmpty()) {
			applicationPortal.setNationalID(applicantPerson.getNationalID());
		}
		if (applicantPerson.getBirthDate() != null) {
			applicationPortal.setBirthDate(applicantPerson.getBirthDate());
		}
		if (applicantPerson.getGender() != null) {
			applicationPortal.setGender(applicantPerson.getGender());
		}
		if (applicantPerson.getIDType() != null) {
			applicationPortal.setIDType(applicantPerson.getIDType());
		}
		if (applicantPerson.getMaritalStatus() != null) {
			applicationPortal.setMaritalStatus(applicantPerson.getMaritalStatus());
		}
		if (applicantPerson.getGenderCSM() != null) {
			applicationPortal.setGenderCSM(applicantPerson.getGenderCSM());
		}
		application.setPerson(applicationPortal);
		setPrintName(application);
		Boolean isEnquiredEarlier=false;
		Boolean isAdult = application.getPerson().getIsAdult();
		if (isAdult != null) {
			Date birthDate = applicantPerson.getBirthDate();
			if (birthDate != null && isAdult != null) {
				int dobYearDiff = DateUtil.getYearDiffFromDate(birthDate);
				if ((Boolean.TRUE.equals(isAdult) && dobYearDiff < 18) || (Boolean.FALSE.equals(isAdult) && dobYearDiff >= 18)) {
					throw new AcademiaApplicationException("APPLICANT_AGE_INVALID", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		if(applicantPerson.getVersion() == 0L &&
				wsApplication.getSaleRefType() != null && 
				wsApplication.getSaleRefType().equals("ENQUIRED_EARLIER")) {
			application.setExistingStudent(null);
			Long referenceId=wsApplication.getEnquiryStudentDetailId();
			mapEnquiredPrograms(application,referenceId,false);
			mapEnquiredParentDetails(applicantPerson,referenceId);
			mapEnquiredStudentaddress(applicantPerson,referenceId);
			mapEducationHistory(application,application.getId(),referenceId);
			isEnquiredEarlier=true;
		}
		ApplicantPerson person = applicantPersonService.findById(application.getPerson().getId());
		application.getPerson().setVersion(person.getVersion());
		application.setIsRegisteredUniversity(wsApplication.getIsRegisteredUniversity());
		application.setRegisteredStudentId(wsApplication.getRegisteredStudentId());
		applicationService.update(application);
		if(isEnquiredEarlier) {
			applyApplicableDocumentOnApplicant(application.getId());
		}
		return true;
	}

	public void mapEducationHistory(Application application, Long applicationId, Long enqstudentId) {
		if (enqstudentId != null) {
			EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(enqstudentId);
			application.setEnquiryStudentDetail(enquiryStudentDetail);
			application.setSaleRefId(enquiryStudentDetail.getEnquiry().getCode());
			application.setSaleRefType("ENQUIRED_EARLIER");
			Long enqId = enquiryStudentDetail.getEnquiry().getId();
			List<EnquiryExamsDetail> enquiyEducationList = enquiryExamDetailsService.findByEnqExamtId(enqId);
			for (EnquiryExamsDetail enqExmdetail : enquiyEducationList) {
				ApplicantEducationHistory applicantEduHistort = new ApplicantEducationHistory();
				applicantEduHistort.setExamPassed(enqExmdetail.getExamPassed());
				applicantEduHistort.setExamConductedBy(enqExmdetail.getExamConductedBy());
				if (enqExmdetail.getExaminationYear() != null) {
					applicantEduHistort.setExaminationYear(enqExmdetail.getExaminationYear());
				}
				applicantEduHistort.setEnrollmentNumber(enqExmdetail.getEnrollmentNumber());
				if (enqExmdetail.getExamResult() != null) {
					applicantEduHistort.setExamResult(enqExmdetail.getExamResult());
				}
				applicantEduHistort.setGradeMark(enqExmdetail.getGradeMark());
				if (enqExmdetail.getResultStatus() != null) {
					applicantEduHistort.setResultStatus(enqExmdetail.getResultStatus());
				}
				applicantEduHistort.setMaximumMarks(enqExmdetail.getMaximumMarks());
				applicantEduHistort.setYearPassed(enqExmdetail.getYearPassed());
				applicantEduHistort.setYearOfExam(enqExmdetail.getYearOfExam());
				if (enqExmdetail.getStudyMode() != null) {
					applicantEduHistort.setStudyMode(enqExmdetail.getStudyMode());
				}
				applicantEduHistort.setSpecialization(enqExmdetail.getSpecialization());
				applicantEduHistort.setRemarks(enqExmdetail.getRemarks());
				applicantEduHistort.setMarksOrGradeObtained(enqExmdetail.getMarksOrGradeObtained());
				applicantEduHistort.setPercentage(enqExmdetail.getPercentage());
				applicantEduHistort.setInstituteName(enqExmdetail.getInstituteName());	
				applicantEduHistort.setMonthOfExamination(enqExmdetail.getMonthOfExamination());
				applicantEduHistort.setYearOfExamination(enqExmdetail.getYearOfExamination());
				applicantEduHistort.setPerson(applicationService.findById(applicationId).getPerson());				
				applicantEducationHistoryService.create(applicantEduHistort);
				Set<ApplicantSubjectMarkInfo> subjectMarkInfos = enqExmdetail.getSubjectMarkInfo();
				for (ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
					if (subjectMarkInfo != null) {
						subjectMarkInfo.setApplicantEducationHistory(applicantEduHistort);
						applicantSubjectMarkInfoService.update(subjectMarkInfo);
					}
				}
			}
			if(enquiryStudentDetail.getWhetherSiblingStudying() || 
					enquiryStudentDetail.getMotherEmployed() || 
					enquiryStudentDetail.getFatherEmployed() ) {
			  if(enquiryStudentDetail.getSibilingUser1() != null) {
				  Long siblingId=enquiryStudentDetail.getSibilingUser1().getId();
				  applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
			  }
			  if(enquiryStudentDetail.getSibilingUser2() != null) {
				  Long siblingId=enquiryStudentDetail.getSibilingUser2().getId();
				  applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
			  }
			  if(enquiryStudentDetail.getSibilingUser3() != null) {
				  Long siblingId=enquiryStudentDetail.getSibilingUser3().getId();
				  applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
			  }
			  if(enquiryStudentDetail.getFatherEmployed()) {
				  Long employeeId=enquiryStudentDetail.getUserByFatherEmployeeId().getId();
				  User user = enquiryStudentDetail.getUserByFatherEmployeeId();
				  applicantPersonRelationshipService.saveSiblingDetail(user, applicationId, null, employeeId);
			  }
			  if(enquiryStudentDetail.getMotherEmployed()) {
				  Long employeeId=enquiryStudentDetail.getUserByMotherEmployeeId().getId();
				  User user = enquiryStudentDetail.getUserByMotherEmployeeId();
				  applicantPersonRelationshipService.saveSiblingDetail(user, applicationId, null, employeeId);
				  }
			}
		}
	}

	@GET
	@Path("/findApplicantDetailFormInfo")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSApplicantDetailsFormModel> findApplicantDetail(@QueryParam("applicantPersonId") Long applicantPersonId,
			@QueryParam("applicationId") Long applicationId) {
		List<ApplicantDetailsFormDataModel> applicantDetailsFormDataModels = applicationService
				.findApplicantDetail(applicantPersonId, applicationId);
		List<WSApplicantDetailsFormModel> wsApplicantDetailsFormModels = new ArrayList<>();
		for (ApplicantDetailsFormDataModel applicantDetailsFormDataModel : applicantDetailsFormDataModels) {
			WSApplicantDetailsFormModel formModel = mapper.map(applicantDetailsFormDataModel, WSApplicantDetailsFormModel.class);
			wsApplicantDetailsFormModels.add(formModel);
		}

		return wsApplicantDetailsFormModels;
	}

	@POST
	@Path("/submitApplicationFromPortal")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public Boolean applicationSubmit(WSApplicationPortal wsApplication) throws ValidationException {
		applicationService.submitApplicationErpPortal(wsApplication);
		Application application1 = applicationService.findById(wsApplication.getId());
		if (application1 != null) {
			externalUserService.submitApplicantFormMessagingEvent(application1, null);
		}
		return true;
	}

	@GET
	@Path("/findApplicantInfo")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public PaymentGatewayModel findApplicantInfo(@QueryParam("applicationId") Long applicationId) {
		return applicationService.findApplicationInfo(applicationId);
	}

	@POST
	@Path("/submitApplicationOnlineMode")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public PaymentGatewayModel applicationSubmitOnlineMode(PaymentGatewayModel model) {
		PaymentGatewayModel paymentGatewayModel = applicationService.applicationSubmitOnlineMode(model);
		Application application = applicationService.findById(model.getApplicationId());
		if (application != null) {
			externalUserService.submitApplicantFormMessagingEvent(application, null);
		}
		return paymentGatewayModel;
	}

	@GET
	@Path("/findApplicantStatusInfo")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSNameValue findApplicantStatusInfo(@QueryParam("applicationId") Long applicationId) {
	ApplicationStatusModel model	= applicationService.getApplicationStatusInfo(applicationId);
	return mapper.map(model, WSNameValue.class);
	}

/**
 * An application resource.
 */

/**
 * Apply applicable document on applicant.
 *
 * @param applicationId the application id
 */
public void applyApplicableDocumentOnApplicant(Long applicationId) {
	final Application applicationTemp = applicationService.findByIdWithPersonDetails(applicationId);
	// The list collects the ids of every program on this one application, in the order the
	// application returns them.
	final List<Long> applicationProgramIds = new ArrayList<>(applicationTemp.getApplicationPrograms().size());
	for (final ApplicationProgram applicationProgram : applicationTemp.getApplicationPrograms()) {
		applicationProgramIds.add(applicationProgram.getId());
	}
	final List<Long> applicationIds = new ArrayList<>();
	applicationIds.add(applicationTemp.getId());
	// Only the application program ids and this single application id are passed. The first and
	// last arguments are always null.
	applicationProgramApprovalService.applyPendingDocumentsForApplicationProgram(null, applicationProgramIds, applicationIds, null);
}

/**
 * Sets the print name.
 *
 * @param application the application whose print name is set
 */
private void setPrintName(final Application application) {
	// Blank or null parts are left out. For example, first name missing, middle "B" and last "C"
	// build " B C", which the trim turns into "B C".
	String printName = "";
	if ((application.getPerson().getFirstName() != null) && !StringUtils.isBlank(application.getPerson().getFirstName())) {
		printName = printName + application.getPerson().getFirstName();
	}
	if ((application.getPerson().getMiddleName() != null) && !StringUtils.isBlank(application.getPerson().getMiddleName())) {
		printName = printName + " " + application.getPerson().getMiddleName();
	}
	if ((application.getPerson().getLastName() != null) && !StringUtils.isBlank(application.getPerson().getLastName())) {
		printName = printName + " " + application.getPerson().getLastName();
	}
	application.getPerson().setPrintName(printName.trim());
}

/**
 * Find application without enquiry.
 *
 * @param code the code
 * @param enquiryStudentDetailid the enquiry student detailid
 * @return the list
 */
@GET
@Path("/findApplicationWithoutEnquiry")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public List<WSNameValue> findApplicationWithoutEnquiry(@QueryParam("code") final String code,
		@QueryParam("enquiryStudentDetailid") final Long enquiryStudentDetailid) {
	final List<WSNameValue> wsNameValueList = new ArrayList<>(0);
	final List<NameValueModel> modelList = applicationService.findApplicationWithoutEnquiry(code);
	List<NameValueModel> mappedApplicationHistoryList = null;
	// Mapped applications are looked up only when an enquiry detail id is given. Otherwise only
	// unmapped ones are returned.
	if (enquiryStudentDetailid != null) {
		mappedApplicationHistoryList = applicationService.findMappedApplication(code, enquiryStudentDetailid);
	}
	for (final NameValueModel model : modelList) {
		if (model != null) {
			final WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(model.getId());
			wsNameValue.setValue(model.getValue());
			wsNameValueList.add(wsNameValue);
		}
	}
	// Mapped entries are appended after the unmapped ones. Null entries are skipped only in the
	// first list.
	if ((mappedApplicationHistoryList != null) && !mappedApplicationHistoryList.isEmpty()) {
		for (final NameValueModel model : mappedApplicationHistoryList) {
			final WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(model.getId());
			wsNameValue.setValue(model.getValue());
			wsNameValueList.add(wsNameValue);
		}
	}
	return wsNameValueList;
}

/**
 * Find all application by multiple academy and student code.
 *
 * @param codeOrName the code or name
 * @param academyLocationIdParams the academy location id params
 * @return the list
 */
@GET
@Path("/findAllApplicationByMultipleAcademyAndCode")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public List<NameValueModel> findAllApplicationByMultipleAcademyAndStudentCode(@QueryParam("codeOrName") final String codeOrName, @QueryParam("academyLocationIds") final String academyLocationIdParams) {
	List<Long> academyLocationIds = new ArrayList<>();

	// Unlike the intake-year search, a blank parameter leaves the location list empty rather than
	// using the logged-in location.
	if ((academyLocationIdParams != null) && !academyLocationIdParams.trim().equalsIgnoreCase("")) {
		academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIdParams));
	}
	final List<NameValueModel> list = applicationService.findAllApplicationByMultipleAcademyAndStudentCode(codeOrName, academyLocationIds);
	final List<NameValueModel> returnList = new ArrayList<>(list.size());
	for (final NameValueModel nameValueModel : list) {
		// Rows are changed in place. For example, value "X" and second value "Y" become " / X /
		// Y". If either part is missing, both fields are blanked to "".
		if ((nameValueModel.getValue() != null) && (nameValueModel.getSecondValue() != null)) {
			nameValueModel.setValue(" / " + nameValueModel.getValue() + " / " + nameValueModel.getSecondValue());
		} else {
			nameValueModel.setValue("");
			nameValueModel.setSecondValue("");
		}
		returnList.add(nameValueModel);
	}
	return returnList;
}

/**
 * Delete applications.
 *
 * @param applicationCodes the application codes
 * @param applicationIds the application ids
 * @return whether the applications were deleted
 */
@DELETE
@Path("/deleteApplications")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public Boolean deleteApplications(@QueryParam("applicationCodes") final String applicationCodes,
		@QueryParam("applicationIds") final String applicationIds) {
	// The result is unboxed here. true is returned only when the service reports success.
	final Boolean flag = applicationService.deleteApplication(applicationIds, applicationCodes);
	if (flag) {
		return true;
	}
	return false;
}

/**
 * Find all delete applications.
 *
 * @param codeOrName the code or name
 * @param academyLocationId the academy location id
 * @return the list
 */
@GET
@Path("/getDeleteApplicationsNameByCodeOrName")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public List<WSNameValue> findAllDeleteApplications(@QueryParam("codeOrName") final String codeOrName,
		@QueryParam("academyLocationId") Long academyLocationId) {
	// A missing academy location defaults to the logged-in user's location.
	if (academyLocationId == null) {
		academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
	}
	return deleteApplicationService.findByApplicationCodeOrName(codeOrName, academyLocationId);
}

/**
 * Find all delete applications.
 *
 * @param id the id
 * @param academyLocationId the academy location id
 * @param page the page
 * @param limit the limit
 * @param sort the sort
 * @return the delete applications
 */
@GET
@Path("/getDeleteApplicationsById")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public GridData<WSDeleteApplicationModel> findAllDeleteApplications(@QueryParam("id") final Long id, @QueryParam("academyLocationId") Long academyLocationId, @ApiParam(value = "Page") @QueryParam("page") final Long page,
		@ApiParam(value = "Limit") @QueryParam("limit") final int limit,
		@ApiParam(value = "Sort") @QueryParam("sort") final String sort) {
	final DataListCriteria dataListCriteria = new DataListCriteria();
	dataListCriteria.setSorters(sort);
	dataListCriteria.setPageNo(page);
	dataListCriteria.setRecordPerPage(new Long(limit));
	// A missing academy location defaults to the logged-in user's location.
	if (academyLocationId == null) {
		academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
	}
	final List<WSDeleteApplicationModel> listOfDeletedApplication = deleteApplicationService.findDeleteApplicationsById(id, academyLocationId, null);
	final Long totalCount = (long) listOfDeletedApplication.size();
	GridData<WSDeleteApplicationModel> gridData = new GridData();
	// Paging happens in memory over the full list, and the total is the full list size. An empty
	// list returns a fresh GridData without calling customPagination.
	if (listOfDeletedApplication.size() > 0) {
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), listOfDeletedApplication, limit);
	}
	return gridData;
}

/**
 * Check duplicate application.
 *
 * @param model the model
 * @return the WS application model
 */
@POST
@Path("/checkDuplicateApplication")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
public WSApplicationModel checkDuplicateApplication(final CheckDuplicateApplicationModel model) {
	final WSApplicationModel wsData = new WSApplicationModel();
	final ApplicationModel application = applicationService.checkDuplicateApplication(model);
	// A null result means no duplicate was found, and the response then has only the flag set.
	if (application != null) {
		wsData.setApplicationCode(application.getApplicationCode());
		// The status name must match an ApplicationStatus constant, or valueOf throws
		// IllegalArgumentException. The response carries that constant's code value.
		wsData.setApplicationStatus(ApplicationStatus.valueOf(application.getApplicationStatus().toString()).getCodeValue());
		wsData.setIsDuplicateApplication(true);
	} else {
		wsData.setIsDuplicateApplication(false);
	}
	return wsData;
}

/**
 * Find all application by multiple academy and intake year.
 *
 * @param codeOrName the code or name
 * @param academyLocationIdParams the academy location id params
 * @param intakeYear the intake year
 * @param programId the program id
 * @param batchId the batch id
 * @param seatType the seat type
 * @param programGroup the program group
 * @param page the page
 * @param limit the limit
 * @param sort the sort
 * @return the list
 */
@GET
@Path("/findAllApplicationByMultipleAcademyAndIntakeYear")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public List<WSNameValue> findAllApplicationByMultipleAcademyAndIntakeYear(@QueryParam("codeOrName") final String codeOrName,
		@QueryParam("academyLocationIds") final String academyLocationIdParams, @QueryParam("intakeYear") final Long intakeYear,
		@QueryParam("programId") final Long programId, @QueryParam("batchId") final Long batchId, @QueryParam("seatTypeId") final Long seatType,
		@QueryParam("programGroupId") final Long programGroup, @QueryParam("page") final Long page, @ApiParam(value = "Limit") @QueryParam("limit") final int limit,
		@QueryParam("sort") final String sort) {
	final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
	// Any sort passed in is dropped after the criteria are built, so results keep the service's
	// own order.
	dataListCriteria.setSorters(null);
	List<Long> academyLocationIds = new ArrayList<>();
	// A blank or missing parameter falls back to the logged-in academy location, so the search is
	// never unscoped here.
	if ((academyLocationIdParams != null) && !academyLocationIdParams.trim().equalsIgnoreCase("")) {
		academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIdParams));
	} else {
		academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
	}
	// Program group is not part of this check. The flag is true as soon as intake year, program,
	// seat type or batch is given, and it is passed on as the multi-currency setting.
	final boolean anyNotNull = intakeYear != null || programId != null || seatType != null || batchId != null;
	final FeeReportModel feeReportModel = new FeeReportModel();
	feeReportModel.setAcademyLocationIds(academyLocationIds);
	feeReportModel.setApplicantCode(codeOrName);
	feeReportModel.setIntakeYear(intakeYear);
	feeReportModel.setProgramId(programId);
	feeReportModel.setSeatId(seatType);
	feeReportModel.setProgramGroupId(programGroup);
	feeReportModel.setBatchId(batchId);
	feeReportModel.setIsMultiCurrency(anyNotNull);
	return applicationService.findAllApplicationByMultipleAcademyAndIntakeYearOptimized(feeReportModel, dataListCriteria);
}

/**
 * Apply now buzz.
 *
 * @param wsApplicantNewSignUpBuzzModel the ws applicant new sign up buzz model
 * @return the WS signup new buzz response model
 */
@POST
@Path("/applyNowBuzz")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
public WSSignupNewBuzzResponseModel applyNowBuzz(final WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel) {
	WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
	try {
		wsSignupNewBuzzResponseModel = applicationService.applicantSignupNewBuzz(wsApplicantNewSignUpBuzzModel);

		// The enquiry is closed only when signup returned an enquiry id, and this happens before
		// any background work starts.
		if (wsSignupNewBuzzResponseModel.getEnquiryId() != null) {
			closeEnquiry(wsSignupNewBuzzResponseModel.getEnquiryId(), wsSignupNewBuzzResponseModel.getId());
		}

		final Long applicationId = wsSignupNewBuzzResponseModel.getId();
		final String applicationStatus = wsSignupNewBuzzResponseModel.getApplicationStutus();
		final Long applicationProgramId = wsSignupNewBuzzResponseModel.getApplicationProgramId();
		// Credential messaging has its own catch so that a messaging failure is only logged. The
		// background work below still starts.
		try {
			if ((wsSignupNewBuzzResponseModel.getExternalUserId() != null) && (wsSignupNewBuzzResponseModel.getExternalUserUnencryptedPassword() != null)) {
				final ExternalUser externalUser = externalUserService.findById(wsSignupNewBuzzResponseModel.getExternalUserId());
				externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser, wsSignupNewBuzzResponseModel.getExternalUserUnencryptedPassword());
			}
		} catch (final Exception e) {
			LOGGER.error("This is an ERROR log from ApplicationResource - applyNowBuzz()", e);
		}
		// These background threads are fire-and-forget; the response returns without waiting for
		// them. The lambdas can only read final locals, which is why the id, status and program id
		// are copied out first.
		new Thread(() -> {
			// Submit or paid handling runs only for a created application whose status equals
			// SUBMITTED, ignoring case.
			if ((applicationId != null) && applicationStatus.equalsIgnoreCase("SUBMITTED")) {
				applicationProgramService.applicationSubmitOrPaidForBuzz(applicationProgramId);
				applicationAdmissionDetailService.applicationOwnerEventCall(applicationId);
			}

		}).start();
		// Runs for every created application, whatever its status.
		new Thread(() -> {
			if (applicationId != null) {
				applicationProgramService.applicationRequestInProcessForBuzz(applicationId);
			}
		}).start();

		/* Freshsales application push */
		try {
			// This catch covers only creating and starting the thread. Anything thrown inside the
			// push runs on the new thread and is not caught here.
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] applyNowBuzz triggered for Freshsales");
			final Thread thread = new Thread(() -> academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales( Arrays.asList(applicationId) ,  Arrays.asList(applicationProgramId) ));
			thread.start();
		} catch (final Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] applyNowBuzz Exception occured while processing the application:: ", e);
		}
	} catch (final Exception e) {
		// Any failure in signup or the follow-up work is swallowed and the response model is
		// returned as it stands, possibly still the empty default. Only a call whose callFrom is
		// exactly "INTEGRATION" gets an exception instead.
		if ("INTEGRATION".equals(wsApplicantNewSignUpBuzzModel.getCallFrom())) {
			throw new AcademiaApplicationException();
		}
	}

	return wsSignupNewBuzzResponseModel;
}

/**
 * Apply now buzz deduplication.
 *
 * @param wsApplicantNewSignUpBuzzModel the ws applicant new sign up buzz model
 * @return the WS signup new buzz response model
 */
@POST
@Path("/applyNowBuzzDeduplication")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
public WSSignupNewBuzzResponseModel applyNowBuzzDeduplication(final WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel) {
	WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
	try {
		ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER.debug("[APPLICATION] APPLICATION_CREATE ..");
		wsSignupNewBuzzResponseModel = applicationService.applicantSignupNewBuzzAPI(wsApplicantNewSignUpBuzzModel);

		// The enquiry is closed only when signup returned an enquiry id, and this happens before
		// any background work starts.
		if (wsSignupNewBuzzResponseModel.getEnquiryId() != null) {
			closeEnquiry(wsSignupNewBuzzResponseModel.getEnquiryId(), wsSignupNewBuzzResponseModel.getId());
		}

		final Long applicationId = wsSignupNewBuzzResponseModel.getId();
		final String applicationStatus = wsSignupNewBuzzResponseModel.getApplicationStutus();
		final Long applicationProgramId = wsSignupNewBuzzResponseModel.getApplicationProgramId();
		// Credential messaging has its own catch so that a messaging failure is only logged. The
		// background work below still starts.
		try {
			if ((wsSignupNewBuzzResponseModel.getExternalUserId() != null) && (wsSignupNewBuzzResponseModel.getExternalUserUnencryptedPassword() != null)) {
				final ExternalUser externalUser = externalUserService.findById(wsSignupNewBuzzResponseModel.getExternalUserId());
				externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser, wsSignupNewBuzzResponseModel.getExternalUserUnencryptedPassword());
			}
		} catch (final Exception e) {
			LOGGER.error("This is an ERROR log from ApplicationResource - applyNowBuzz()", e);
		}
		// Submit or paid handling runs only for a created application whose status equals
		// SUBMITTED, ignoring case.
		new Thread(() -> {
			if ((applicationId != null) && applicationStatus.equalsIgnoreCase("SUBMITTED")) {
				applicationProgramService.applicationSubmitOrPaidForBuzz(applicationProgramId);
				applicationAdmissionDetailService.applicationOwnerEventCall(applicationId);
			}

		}).start();
		// Runs for every created application, whatever its status.
		new Thread(() -> {
			if (applicationId != null) {
				applicationProgramService.applicationRequestInProcessForBuzz(applicationId);
			}
		}).start();

		/* Freshsales application push */
		try {
			// This catch covers only creating and starting the thread. Anything thrown inside the
			// push runs on the new thread and is not caught here.
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] applyNowBuzz triggered for Freshsales");
			final Thread thread = new Thread(() -> academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales( Arrays.asList(applicationId) ,  Arrays.asList(applicationProgramId) ));
			thread.start();
		} catch (final Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] applyNowBuzz Exception occured while processing the application:: ", e);
		}

		// DigsConnect is pushed only when the property equals "true" (any case) and an application
		// id came back.
		if ("true".equalsIgnoreCase(digsConnectIntegrationProperties.getIsIntegrationEnabled())
				&& applicationId != null) {
			SINGLE_THREAD_EXECUTOR.submit(() -> {
				DIGSCONNECT_LOGGER.info("Initiating Digsconnect message from AcademiaFreshsalesApplicationIntegration for applicationId={}.", applicationId);
				final DigsConnectRequestWrapper dCWrapper = new DigsConnectRequestWrapper();
				dCWrapper.setApplicationId(applicationId);
				// Cross check the configuration property and push the leads to digs connect API
				digsConnectService.validateAndPushToDigsConnect(dCWrapper);
			});
		}

	} catch (final Exception e) {
		// Failures are swallowed the same way as in applyNowBuzz. Only callFrom "INTEGRATION"
		// turns them into an AcademiaApplicationException.
		if ("INTEGRATION".equals(wsApplicantNewSignUpBuzzModel.getCallFrom())) {
			throw new AcademiaApplicationException();
		}
	}

	return wsSignupNewBuzzResponseModel;
}

/**
 * Find configure intake year.
 *
 * @param academyLocationId the academy location id
 * @return the list
 */
@GET
@Path("/findConfigureIntakeYear")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
public List<WSNameValue> findConfigureIntakeYear(@QueryParam("academyLocationId") final Long academyLocationId) {
	// The second filter is always null here, so only the academy location narrows the intake
	// years.
	final List<ProgramBatchSeatModel> batches = applicationService.findConfigureIntakeYear(academyLocationId,null);
	final List<WSNameValue> finalBatches = new ArrayList<WSNameValue>();
	// Each intake year becomes an id/name pair in the service's order.
	for (final ProgramBatchSeatModel data : batches) {
		final WSNameValue ws = new WSNameValue();
		ws.setId(data.getIntakeYearId());

		ws.setValue(data.getIntakeYearName());
		finalBatches.add(ws);
	}
	return finalBatches;
}

    /**
     * Returns the pending application of an applicant, with addresses, education, other
     * information, disabilities, enquiry modes, relationships, the hostel flag and, for a blank
     * callFrom, programs and the portal fee. Every "not found" or "not allowed" outcome is a new,
     * empty model rather than null or an error.
     */
    @GET
    @Path("/findPendingApplicationDetails")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public WSApplicantNewSignUpBuzzModel findPendingApplicationDetails(@QueryParam("applicationCode") String applicationCode,
                                                                       @QueryParam("academyLocationIdsForAdmissionDetail") String academyLocationIdsForAdmissionDetail,
                                                                       @QueryParam("applicantEmailId") String applicantEmailId,
                                                                       @QueryParam("nationalId") String nationalId,
                                                                       @QueryParam("mobileNumber") String mobileNumber,
                                                                       @QueryParam("callFrom") String callFrom) {

        WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel = new WSApplicantNewSignUpBuzzModel();
        Application application = null;
        // A blank callFrom looks up by code and email, and "FSB" looks up by national id, email or
        // mobile. Any other non-blank value leaves application null and ends in the empty model at
        // the bottom.
        if (StringUtils.isBlank(callFrom)) {
            application = applicationService.findPendingApplicationByCode(applicationCode, applicantEmailId);
        } else if (StringUtils.isNotBlank(callFrom) && callFrom.equals("FSB")) {
            application = applicationService.findRecentPendingApplicationByNationalId(applicationCode, nationalId, applicantEmailId, mobileNumber);
        }

        // This flag is only raised inside the program loop, which runs only for a blank callFrom.
        Boolean isApplicationProgramByAcademyLocationAvailable = Boolean.FALSE;
        List<Long> academyLocationIdsForAdmissionDetailList = new ArrayList<>();

        if (StringUtils.isNotBlank(academyLocationIdsForAdmissionDetail)) {
            // Location ids from the query string become Longs here. When the parameter is absent
            // or blank, the list stays empty, which means no location filter.
            academyLocationIdsForAdmissionDetailList = Arrays.asList(DAOUtil.toLongArray(academyLocationIdsForAdmissionDetail));
        }
        if (application != null) {
            if (StringUtils.isBlank(callFrom)) {
                //checking whether a bill is already raised
                BillHeaderParameters billHeaderParameters = new BillHeaderParameters();

                List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
                raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);

                billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
                billHeaderParameters.setBilledUserType("APPLICANT");
                billHeaderParameters.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
                // Only the first location id narrows the bill search. The full list is used later
                // to filter programs.
                if (!academyLocationIdsForAdmissionDetailList.isEmpty())
                    billHeaderParameters.setAcademyLocationId(academyLocationIdsForAdmissionDetailList.get(0));

                billHeaderParameters.setWhetherDeleted(Boolean.FALSE);

                billHeaderParameters.setApplicantId(application.getId());
                billHeaderParameters.setProgramIds(new ArrayList<Long>());
                billHeaderParameters.setBatchIds(new ArrayList<Long>());

                // Any undeleted receivable P_AND_C_FEE bill for this applicant, already raised,
                // makes the call return an empty model. totalCount comes from size(), so it is
                // never null. This check runs only when callFrom is blank.
                Long totalCount = (long) billHeaderService.findByCriteriaForApplicant(null, billHeaderParameters).size();
                if (totalCount != null && totalCount > 0) {
                    return new WSApplicantNewSignUpBuzzModel();
                }
            }
            // Both associations are cleared on the entity before mapping, so the mapper never
            // copies them. Programs are re-read from ApplicationProgramService further down, and
            // only when callFrom is blank.
            application.setProgramGroup(null);
            application.setApplicationPrograms(null);
            WSApplication wsApplication = mapper.map(application, WSApplication.class);
            wsApplicantNewSignUpBuzzModel.setApplication(wsApplication);
            if (wsApplication.getApplicationOwner() != null) {
                // Code and value are taken straight from the owner entity, and the value uses the
                // print name.
                wsApplication.getApplicationOwner().setCode(application.getApplicationOwner().getCode());
                wsApplication.getApplicationOwner().setValue(application.getApplicationOwner().getPrintName());
            }

            List<ApplicantAddress> personAddresses = applicantAddressService.findByPersonId(application.getPerson().getId());
            // Mapped addresses are collected in a set, so entries that are equal by
            // equals/hashCode appear once.
            Set<WSApplicantAddress> wsPersonAdressesSet = new HashSet<>(personAddresses.size());

            if (personAddresses.size() > 0) {
                for (ApplicantAddress personAddress : personAddresses) {
                    WSApplicantAddress wsPersonAddress = mapper.map(personAddress, WSApplicantAddress.class);
                    // The nested address is given the id and version of the ApplicantAddress row,
                    // not values of its own. Callers that send it back rely on that pairing.
                    wsPersonAddress.getAddress().setId(personAddress.getId());
                    wsPersonAddress.getAddress().setVersion(personAddress.getVersion());
                    wsPersonAdressesSet.add(wsPersonAddress);
                }
            }

            wsApplicantNewSignUpBuzzModel.setApplicantAddresses(wsPersonAdressesSet);

            List<ApplicantEducationHistory> educationHistories =
                    applicantEducationHistoryService.findByApplicantPersonId(application.getPerson().getId(), null);
            Set<WSApplicantEducationHistory> wsApplicantEducationHistoriesSet = new HashSet<>(educationHistories.size());
            if (educationHistories.size() > 0) {
                for (ApplicantEducationHistory applicantEducationHistory : educationHistories) {
                    WSApplicantEducationHistory wsApplicantEducationHistory =
                            mapper.map(applicantEducationHistory, WSApplicantEducationHistory.class);
                    wsApplicantEducationHistoriesSet.add(wsApplicantEducationHistory);
                }
            }
            wsApplicantNewSignUpBuzzModel.setEducationHistories(wsApplicantEducationHistoriesSet);
            ApplicantOtherInformation otherInformation =
                    otherInformationService.findByApplicantPersonId(application.getPerson().getId());
            Set<WSApplicantOtherInformation> wsApplicantOtherInformationSet = new HashSet<>();
            WSApplicantOtherInformation wsOtherInformation = null;
            if (otherInformation != null) {
                wsOtherInformation = MappingUtil.includeCustomData(mapper, otherInformation, WSApplicantOtherInformation.class);
                wsApplicantOtherInformationSet.add(wsOtherInformation);
            }
            wsApplicantNewSignUpBuzzModel.setOtherInformations(wsApplicantOtherInformationSet);

            List<ApplicantPersonDisability> applicantPersonDisabilityList = applicationService
                    .findByApplicantPersonId(application.getPerson().getId());
            Set<WSApplicantPersonDisablility> wsApplicantPersonDisablilitySet = new HashSet<>(applicantPersonDisabilityList.size());

            if (CollectionUtils.isNotEmpty(applicantPersonDisabilityList)) {
                for (ApplicantPersonDisability applicantPersonDisability : applicantPersonDisabilityList) {
                    // The back-reference is set on the entity before mapping, so each mapped
                    // disability refers to this applicant person.
                    applicantPersonDisability.setApplicantPerson(application.getPerson());
                    WSApplicantPersonDisablility wsApplicantPersonDisability =
                            mapper.map(applicantPersonDisability, WSApplicantPersonDisablility.class);
                    wsApplicantPersonDisablilitySet.add(wsApplicantPersonDisability);
                }
                // The set is attached only when the list is non-empty. Otherwise the person keeps
                // whatever disability data the mapper copied.
                wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setApplicantPersonDisability(wsApplicantPersonDisablilitySet);
            }


            List<ApplicationEnquiryMultipleMode> applicationEnquiryMultipleModeList =
                    applicationService.findAllApplicationEnquiryMultipleMode(application.getId());
            Set<WSApplicationEnquiryMultipleMode> wsApplicationEnquiryMultipleModeSet =
                    new HashSet<>(applicationEnquiryMultipleModeList.size());
            if (CollectionUtils.isNotEmpty(applicationEnquiryMultipleModeList)) {
                for (ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode : applicationEnquiryMultipleModeList) {
                    // The back-reference is set before mapping, so each mapped enquiry mode refers
                    // to this application.
                    applicationEnquiryMultipleMode.setApplication(application);
                    WSApplicationEnquiryMultipleMode wsApplicationEnquiryMultipleMode = mapper.map(applicationEnquiryMultipleMode,
                            WSApplicationEnquiryMultipleMode.class);

                    wsApplicationEnquiryMultipleModeSet.add(wsApplicationEnquiryMultipleMode);
                }
                // This is only set when modes exist. Otherwise the mapped application keeps its
                // own value.
                wsApplicantNewSignUpBuzzModel.getApplication().setApplicationEnquiryMultipleMode(wsApplicationEnquiryMultipleModeSet);
            }

            //Personrelationship
            Set<WSApplicantPersonRelationship> wsApplicantPersonRelationshipSet =
                    (wsApplicantNewSignUpBuzzModel.getApplication().getPerson()).getPersonRelationships();

            // Each relationship's person is replaced by a fresh object that carries only the
            // applicant person's id. Any nested person the mapper produced is dropped.
            if (CollectionUtils.isNotEmpty(wsApplicantPersonRelationshipSet)) {
                for (WSApplicantPersonRelationship wsApplicantPersonRelationship : wsApplicantPersonRelationshipSet) {
                    WSApplicantPerson person = new WSApplicantPerson();
                    person.setId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getId());
                    wsApplicantPersonRelationship.setPerson(person);
                }
            }


            List<ApplicantHostelRequirement> applicantHostelRequirements =
                    applicantHostelRequirementService.findbyApplicantPersonId(application.getPerson().getId(), null);
            // The flag defaults to false. Only the first hostel requirement row decides it, and a
            // null on that row is passed through as is.
            wsApplicantNewSignUpBuzzModel.setWhetherHostelApplicable(false);
            if (CollectionUtils.isNotEmpty(applicantHostelRequirements)) {
                wsApplicantNewSignUpBuzzModel.setWhetherHostelApplicable(applicantHostelRequirements.get(0).getWhetherHostelApplicable());
            }

            if (StringUtils.isBlank(callFrom)) {
                Double finalAmount = 0.0;
                Long pbstId = null;
                List<ApplicationProgram> applicationPrograms = applicationProgramService.findByApplicationID(application.getId());

                List<WSApplicationProgram> wsApplicationProgramList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(applicationPrograms)) {
                    for (ApplicationProgram applicationProgram : applicationPrograms) {
                        WSApplicationProgram wsApplicationProgram = mapper.map(applicationProgram, WSApplicationProgram.class);
                        if (applicationProgram.getProgram().getModeOfDelivery() != null) {
                            wsApplicationProgram.setProgramModeOfDelieveryId(applicationProgram.getProgram().getModeOfDelivery().getId());
                        }
                        if (applicationProgram.getProgram().getRegistrationType() != null) {
                            wsApplicationProgram.setProgramRegistrationTypeId((applicationProgram.getProgram().getRegistrationType().getId()));
                        }
                        if (applicationProgram.getProgramBatchSeatConfiguration() != null && applicationProgram.getProgramBatchSeatConfiguration().getBatch() != null
                                && applicationProgram.getProgramBatchSeatConfiguration().getBatch().getIntakeYear() != null) {
                            Long intakeYearId = applicationProgram.getProgramBatchSeatConfiguration().getBatch().getIntakeYear().getId();
                            wsApplicationProgram.setIntakeYearId(intakeYearId);
                        }
                        if (applicationProgram.getProgramBatchSeatConfiguration() != null && applicationProgram.getProgramBatchSeatConfiguration().getBatch() != null) {
                            ModeOfDelivery modeOfDeliveryCSM = applicationProgram.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery();
                            if (modeOfDeliveryCSM != null) {
                                WSNameValue modDelivery = mapper.map(modeOfDeliveryCSM, WSNameValue.class);
                                wsApplicationProgram.setModeOfDeliveryCSM(modDelivery);
                            }
                            Boolean batchPartTime = applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime();
                            wsApplicationProgram.setRegistrationTypeEnum(batchPartTime);
                        }
                        Long academyLocationId = applicationProgram.getAcademyLocation().getId();
                        // An empty location filter accepts every program. A non-empty one keeps
                        // only programs whose academy location id is in the list.
                        if (!academyLocationIdsForAdmissionDetailList.isEmpty()) {
                            if (academyLocationIdsForAdmissionDetailList.contains(academyLocationId)) {
                                isApplicationProgramByAcademyLocationAvailable = true;
                                wsApplicationProgramList.add(wsApplicationProgram);
                            }
                        } else {
                            isApplicationProgramByAcademyLocationAvailable = true;
                            wsApplicationProgramList.add(wsApplicationProgram);
                        }
                        pbstId = applicationProgram.getProgramBatchSeatConfiguration() != null
                                ? applicationProgram.getProgramBatchSeatConfiguration().getId() : null;

                        if (pbstId != null) {
                            // The single id goes through a string so the list-based fee lookup
                            // receives a one-element list.
                            String programBatchSeatTypeIds = pbstId + "";
                            List<Long> programBatchSeatTypeIdList =
                                    DAOUtil.StringConvertToListValues(programBatchSeatTypeIds);
                            List<WSApplicationPortalFee> list =
                                    feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList,
                                            null);
                            // Only the first fee row is read.
                            if (CollectionUtils.isNotEmpty(list)) {
                                Double applicationFormSaleFee = list.get(0).getFormSaleFee();
                                Double applicationSubmissionFee = list.get(0).getFormSubmissionFee();
                                if (applicationFormSaleFee != null && applicationSubmissionFee != null) {
                                    // Worked numbers: sale 100.0 and submission 50.0 give 150.0.
                                    // When only one of them is non-null, that one alone is used.
                                    // When both are null, the amount from the previous program is
                                    // kept.
                                    finalAmount = applicationFormSaleFee + applicationSubmissionFee;
                                } else {
                                    if (applicationFormSaleFee != null) {
                                        finalAmount = applicationFormSaleFee;
                                    }

                                    if (applicationSubmissionFee != null) {
                                        finalAmount = applicationSubmissionFee;
                                    }
                                }
                            }
                        }
                        // finalAmount is not reset per program, so after the loop the fee is that
                        // of the last program whose fee list was non-empty. A later program with
                        // no batch seat configuration or no fee row leaves the earlier amount in
                        // place. Programs dropped by the location filter still set the fee. With
                        // no programs the fee is never set.
                        wsApplicantNewSignUpBuzzModel.setApplicationProgramFee(finalAmount);
                    }
                }
                // The filtered list replaces the programs cleared before mapping. It can be empty.
                wsApplicantNewSignUpBuzzModel.getApplication().setApplicationPrograms(wsApplicationProgramList);
            }

            // For a blank callFrom, a matching program is required. If no program passed the
            // location filter, or the application has no programs at all, an empty model is
            // returned. The "FSB" path always returns the filled model, with no bill check and no
            // program list.
            if (StringUtils.isBlank(callFrom)) {
                if (isApplicationProgramByAcademyLocationAvailable) {
                    return wsApplicantNewSignUpBuzzModel;
                } else {
                    return new WSApplicantNewSignUpBuzzModel();
                }
            } else {
                return wsApplicantNewSignUpBuzzModel;
            }
        }

        return new WSApplicantNewSignUpBuzzModel();
    }

	@POST
	@Path("/pendingApplicationUpdate")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSSignupNewBuzzResponseModel pendingApplicationUpdate(final WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel)
			throws ValidationException {
		
		WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
		
		WSApplication wsApplication =wsApplicantNewSignUpBuzzModel.getApplication();
		
		IDType idtype=new IDType();
		
		EnquirySource source= enquirySourceService.findByEnquirySourceName("Website");
		if(source != null) {
			WSNameValue applicationSource = new WSNameValue();
			
			applicationSource.setId(source.getId());

			wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setEnquirySource(applicationSource);
		}
		
		Set<WSApplicantPersonRelationship> wsApplicantPersonRelationshipSet = wsApplication.getPerson().getPersonRelationships();
		wsApplication.getPerson().setPersonRelationships(null);
		
		WSApplicationProgram wsApplicationProgram = wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0);
		mapper.map(wsApplicationProgram, ApplicationProgram.class);
		wsApplication.setApplicationPrograms(null);
		// Remove all existing Application Multiple Mode of Enquiries..we will again add them further
		applicationService.removeAllApplicationMultipleModeEnquiry(wsApplication.getId());
		
		Application application = applicationService.findByIdWithPersonDetails(wsApplication.getId());
		mapper.map(wsApplication, application); // Move from WS Application to DB Application Entity
		
		CasteCategory casteCategory=application.getPerson().getCasteCategory();
		Nationality nationality=application.getPerson().getNationality();
		
		
		for(ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode: application.getApplicationEnquiryMultipleMode()) { 
			applicationEnquiryMultipleMode.setApplication(application);
		}
	
		
		
		
		ApplicantPerson applicantPerson =mapper.map(wsApplication.getPerson(),ApplicantPerson.class);
		applicantPersonService.removeAllDisablility(applicantPerson.getId());
		MappingUtil.includeCustomData(mapper, wsApplication.getPerson(), applicantPerson);
		Long idTypeId=applicationService.setIdTypeBasedOnLogic(applicantPerson);
		
		
		
		idtype.setId(idTypeId);
		
		applicantPerson.setIDType(idtype);
		
		
		for (ApplicantPersonDisability applicantPersonDisability : applicantPerson.getApplicantPersonDisability()) {
			applicantPersonDisability.setApplicantPerson(applicantPerson);
		}
		application.setPerson(applicantPerson);
		if (wsApplicantPersonRelationshipSet != null && !wsApplicantPersonRelationshipSet.isEmpty()) {
			for (WSApplicantPersonRelationship wsApplicantPersonRelationship : wsApplicantPersonRelationshipSet) {
				ApplicantPersonRelationship applicantPersonRelationship = mapper.map(wsApplicantPersonRelationship,
						ApplicantPersonRelationship.class);
				WSApplicantPerson wsRelatedPerson = wsApplicantPersonRelationship.getRelatedPerson();
				ApplicantPerson relatedPerson = MappingUtil.includeCustomData(mapper, wsRelatedPerson,
						ApplicantPerson.class);
				applicantPersonRelationship.setRelatedPerson(relatedPerson);
				applicantPersonRelationship.getRelatedPerson().setPrintName(relatedPerson.getFirstName() + " "
						+ relatedPerson.getLastName());
				if (applicantPersonRelationship.getRelatedPerson().getMiddleName() != null) {
					if (relatedPerson.getLastName() != null && !relatedPerson.getLastName().equalsIgnoreCase("")) {
						applicantPersonRelationship.getRelatedPerson().setPrintName(relatedPerson.getFirstName() + " "
								+ relatedPerson.getMiddleName() + " " + relatedPerson.getLastName());
					} else {
						applicantPersonRelationship.getRelatedPerson().setPrintName(
								relatedPerson.getFirstName() + " " + relatedPerson.getMiddleName());
					}

				} else {
					if (relatedPerson.getLastName() != null && !relatedPerson.getLastName().equalsIgnoreCase("")) {
						applicantPersonRelationship.getRelatedPerson()
								.setPrintName(relatedPerson.getFirstName() + " " + relatedPerson.getLastName());
					} else {
						applicantPersonRelationship.getRelatedPerson().setPrintName(relatedPerson.getFirstName());
					}
				}
				applicantPersonRelationshipService.update(applicantPersonRelationship);			}
		}
		
		for (WSApplicantAddress wsPersonAddress : wsApplicantNewSignUpBuzzModel.getApplicantAddresses()) {
			
			if ((wsPersonAddress.getAddress().getAddressText() != null
					&& !wsPersonAddress.getAddress().getAddressText().trim().equals(""))
					|| (wsPersonAddress.getAddress().getParentCountryRegion() != null
							&& wsPersonAddress.getAddress().getParentCountryRegion().getId() != null)
					|| (wsPersonAddress.getAddress().getCountry() != null
							&& wsPersonAddress.getAddress().getCountry().getId() != null)
					|| (wsPersonAddress.getAddress().getCity() != null
							&& wsPersonAddress.getAddress().getCity().getId() != null)
					|| (wsPersonAddress.getAddress().getPincode() != null
							&& !wsPersonAddress.getAddress().getPincode().trim().equals(""))
					|| (wsPersonAddress.getCustomData() != null && !wsPersonAddress.getCustomData().isEmpty()
							&& wsPersonAddress.getCustomData().iterator().next().getCf1() != null
							&& !wsPersonAddress.getCustomData().iterator().next().getCf1().trim().equals(""))) {
				
				
				
				
				ApplicantAddress personAddress = MappingUtil.includeCustomData(mapper, wsPersonAddress,
						ApplicantAddress.class);
				
				ApplicantAddress otherPersonAddressInDB = applicantAddressService.findByApplicantPersonIdAndAddressTypeId(
						applicantPerson.getId(), personAddress.getAddressType().getId());

				if (otherPersonAddressInDB != null ) {
					
					ApplicantAddress personAddressOther = MappingUtil.includeCustomData(mapper, wsPersonAddress,
							ApplicantAddress.class);
					personAddressOther.setId(otherPersonAddressInDB.getId());
					personAddressOther.setVersion(otherPersonAddressInDB.getVersion());
					for (ApplicantAddressCustomData customData : personAddressOther.getCustomData()) {
						customData.setId(null);
						customData.setVersion(0L);
					}
					personAddressOther.setAddressType(otherPersonAddressInDB.getAddressType());
					applicantAddressService.update(personAddressOther);
				}
			}
		}
		
		for (WSApplicantEducationHistory wsApplicantEducationHistory: wsApplicantNewSignUpBuzzModel.getEducationHistories()) {
			ApplicantEducationHistory applicantEducationHistory=MappingUtil.includeCustomData(mapper, wsApplicantEducationHistory, ApplicantEducationHistory.class); ;
			applicantEducationHistory.setPerson(applicantPerson);
			applicantEducationHistoryService.update(applicantEducationHistory);
		}
		for ( WSApplicantOtherInformation wsApplicantOtherInformation: wsApplicantNewSignUpBuzzModel.getOtherInformations()) {
			ApplicantOtherInformation applicantOtherInformation= MappingUtil.includeCustomData(mapper, wsApplicantOtherInformation, ApplicantOtherInformation.class);
			applicantOtherInformation.setApplicantPerson(applicantPerson);
			otherInformationService.update(applicantOtherInformation);
		}
		
		if(casteCategory!=null) {
			applicantPerson.setCasteCategory(casteCategory);
		}
		
		if(nationality!=null) {
			applicantPerson.setNationality(nationality);
		}
		
		if(!wsApplicantNewSignUpBuzzModel.getEducationHistories().isEmpty() ) {
			String instituteName=wsApplicantNewSignUpBuzzModel.getEducationHistories().iterator().next().getInstituteName();
			CampaignSchool schoolCampaign=new CampaignSchool();
			if(instituteName!=null && !instituteName.isEmpty()) {
				 schoolCampaign=campaignSchoolService.findBySchoolName(instituteName);
				 application.getPerson().setCampaignSchool(schoolCampaign);
			}
		}
		
		applicationService.update(application);		
		
		ExternalUserAssociation externalUserAssociation = externalUserAssociationService.findExternalUserByApplicationId(application.getId());
		if (externalUserAssociation != null) {
			ExternalUser externalUser = externalUserAssociation.getExternalUser();
			externalUser.setLastUpdate(new Date());
			externalUser.setLoginId(application.getCode());
			this.externalUserService.update(externalUser);
		}
		
		//Save Buzz Application Documents :
		
		Long applicationId = wsApplicantNewSignUpBuzzModel.getApplication().getId();
		
		List<WSProgramSelectionProcessDocument> programSelectionProcessDocuments = wsApplicantNewSignUpBuzzModel.getProgramSelectionProcessDocuments();
		
		applicationService.buzzApplicationDocumentsSave(programSelectionProcessDocuments, applicationId);
				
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
		
		wsSignupNewBuzzResponseModel.setId(application.getId());
		wsSignupNewBuzzResponseModel.setCode(application.getCode());
		wsSignupNewBuzzResponseModel.setName(printName.trim());
		wsSignupNewBuzzResponseModel.setAmount(wsApplicantNewSignUpBuzzModel.getApplicationProgramFee());
		wsSignupNewBuzzResponseModel.setEmail(application.getPerson().getEmailId());
		wsSignupNewBuzzResponseModel.setValue("SUCCESS");
		
		return wsSignupNewBuzzResponseModel;
	}

	@POST
	@Path("/applyNowBuzzProcessPayment")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public WSNameValue applyNowBuzzProcessPayment(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails) {
		WSNameValue wsNameValue = new WSNameValue();
		boolean acquired = false;
		try {
			semaphore.acquire();
			acquired = true;
			wsNameValue = applicationService.applyNowBuzzProcessPayment(wsApplicationPortalFeeDetails, null);
			return wsNameValue;
		} catch (Exception e1) {
			return wsNameValue;
		} finally {
			if (acquired) {
				semaphore.release();
			}
		}
	}

	@POST
	@Path("/applyNowIIITB")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public WSSignupNewResponseModel applyNowIIITB(WSApplicantNewSignUpIIITBModel wsApplicantNewSignUpIIITBModel) {
		WSSignupNewResponseModel wsSignupNewResponseModel = new WSSignupNewResponseModel();
		boolean acquired = false;
		try {
			semaphore.acquire();;
			acquired = true;
			wsSignupNewResponseModel = applicationService.applicantSignupNewIIITB(wsApplicantNewSignUpIIITBModel);
			if (wsSignupNewResponseModel.getApplicationStatus() == ApplicationStatus.SUBMITTED) {
				this.notifyApplicationReferences(wsSignupNewResponseModel.getId());
			}
			return wsSignupNewResponseModel;
		} catch (Exception e1) {
			if (wsSignupNewResponseModel.getApplicationStatus() == ApplicationStatus.SUBMITTED) {
				this.notifyApplicationReferences(wsSignupNewResponseModel.getId());
			}
			return wsSignupNewResponseModel;
		 } finally {
			if (acquired) {
				semaphore.release();
			}
		}
	}

	@POST
	@Path("/applyNowIIITBProcessPayment")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public WSNameValue applyNowIIITBProcessPayment(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails) {
		WSNameValue wsNameValue = new WSNameValue();
		boolean acquired = false;
		try {
			semaphore.acquire();
			acquired = true;
			wsNameValue = applicationService.applyNowIIITBProcessPayment(wsApplicationPortalFeeDetails);
			return wsNameValue;
		} catch (Exception e1) {
			return wsNameValue;
		} finally {
			if (acquired) {
				semaphore.release();
			}
		}
	}

	public void notifyApplicationReferences(final Long applicationId) {
		
		
		final List<ApplicationReference> applicationReferenceList = this.applicationReferenceService.findByCriteria(null, null,applicationId);
		
		if (applicationReferenceList != null && !applicationReferenceList.isEmpty()) {
			for(final ApplicationReference applicationReference :applicationReferenceList) {
				Long applicationReferenceId = applicationReference.getId();
				Object[] contextData = { applicationReferenceId };
				userTriggeredEventProcessorService.processEvent("SUBMIT_APPLICATION_REFERENCES", contextData);
			}
			
		}
	}

	@POST
	@Path("/updateApplicationOwner")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateApplicationOwner(List<WSApplicationReassign> wsApplicationReassign) {
		List<Application> applicationList = new ArrayList<>(wsApplicationReassign.size());
		List<Long> applicationIds = wsApplicationReassign.stream().map(e -> e.getId()).collect(Collectors.toList());
		Map<Long,Application> applicationMap = applicationServiceSubClass.findApplicationByIds(applicationIds);
		
		for (WSApplicationReassign wsApplicationReassignData : wsApplicationReassign) {
			Application application = applicationMap.get(wsApplicationReassignData.getId());
			application.setApplicationOwner(wsApplicationReassignData.getApplicationOwner());
			application.setApplicationAssignRemark(wsApplicationReassignData.getApplicationAssignRemark());
			application.setApplicationAssignDate(wsApplicationReassignData.getApplicationAssignDate());
			applicationList.add(application);
		}
		applicationService.updateAll(applicationList);
		reassignApplicationNotification(applicationList);
	}

	private void reassignApplicationNotification(List<Application> applicationList){
	        ExecutorService executor = Executors.newCachedThreadPool();
	        Runnable runnable = () -> {
	        for(Application application:applicationList){
				 Object[] contextData = {application.getId()};
				 userTriggeredEventProcessorService.processEvent("APPLICATION_FORM_CREATION_OWNER", contextData);
				 userTriggeredEventProcessorService.processEvent("APPLICATION_RE_ASSIGN", contextData);

	    }};
	        executor.execute(runnable);
	        try {
	            executor.shutdown();

	        } catch (Exception e) {
	        	LOGGER.error("This is an ERROR log from ApplicationResource - reassignApplicationNotification()", e);
	        	
	        } finally {
	            executor.shutdown();
	        }
	    }

	@POST
	@Path("/getApplicationIdsByEnqModeIds")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class, responseContainer = "List")
	public List<Long> getApplicationIdsByEnqModeIds(final ApplicationListMultiPleEnquiryModeCriteria applicationListMultiPleEnquiryModeCriteria)  {
		applicationListMultiPleEnquiryModeCriteria.getEnquiryModeIds();
		return applicationService.getApplicationIdsByEnqModeIds(applicationListMultiPleEnquiryModeCriteria);
	}

	@GET
	@Path("/getApplicationDataForAIM")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public AIMApplicationDataResponse getApplicationDataForAIM(@QueryParam("applicationCode") final String applicationCode) {
		Application application = applicationService.findApplicationByCode(applicationCode);
		AIMApplicationDataResponse res = new AIMApplicationDataResponse();
		res.setApplicationId(application.getId());
		return res;
	}

	@SuppressWarnings("unchecked")
	@GET
	@Path("signUpReportData")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<SignUpReportModel> signUpReport(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("academyLocationId") String academyLocationId,
			@QueryParam("signUpUserId") Long signUpUserId, @QueryParam("fromDate") String fromDate,
			@QueryParam("toDate") String toDate, @QueryParam("showSubmissionRecord") Boolean showSubmissionRecord) {
		
		Date startDate = null;
		Date endDate =   null;
		
		if (fromDate == null || !fromDate.equalsIgnoreCase("")) {
			startDate = DAOUtil.stringToDateConvertion(fromDate);
		}

		if (toDate == null || !toDate.equalsIgnoreCase("")) {
			endDate = DAOUtil.stringToDateConvertion(toDate);
		}
		
		List<Long> academyLocationIdList= DAOUtil.StringConvertToListValues(academyLocationId);
		
		List<SignUpReportModel> applications = applicationService.gridReportDataSearchByFilter(academyLocationIdList, signUpUserId, startDate, endDate, showSubmissionRecord);
		
		Long totalCount = (long) applications.size();
		GridData<SignUpReportModel> gridData =  new GridData<SignUpReportModel>();
		if(applications.size()>0) {
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), applications, limit);
		}
		return gridData;
	}

	@GET
	@Path("signUpUsersName")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findSingUpUserName(@QueryParam("academyLocationId") String academyLocationId, @QueryParam("applicantName") String applicantName) {
		List<Long> academyLocationIdList= DAOUtil.StringConvertToListValues(academyLocationId);
		List<NameValueModel> list = applicationService.findSignUpUserName(academyLocationIdList,applicantName);
		
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(list.size());
		
		for (NameValueModel nameValueModel : list) {
			String userCode= nameValueModel.getCode();
			String userName = nameValueModel.getFirstName();
			userName +=" "+(nameValueModel.getMiddleName() != null  ? nameValueModel.getMiddleName() : "");
			userName +=" "+nameValueModel.getLastName();
			
			WSNameValue wsName =  new WSNameValue();
			wsName.setId(nameValueModel.getId());
			wsName.setValue(userCode + '/' + userName);
			returnList.add(wsName);
		}
		
		return returnList;
	}

	@POST
	@Path("/getApplicationsIdByUserId")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	public Set<Long> getApplicationsIdByUserId(ApplicationListMultiPleEnquiryModeCriteria  applicationsData) {
			Long userId = applicationsData.getUserId();
		List<Long> academyLocationids = academiaHelper.getUserAcademyLocationIds();
		academiaHelper.getUserIdFromTheSecurityContext();
			Set<Long> applicatiosId = new HashSet<>(0);
			Set<Long>finalapplicatiosId = new HashSet<>(0);
			if(applicationsData.getApplicationsId()!= null && !applicationsData.getApplicationsId().isEmpty()) {
				Set<Long> applicationsIdFromModeOfEnq = applicationsData.getApplicationsId();
				for (Long id : applicatiosId) {
					for (Long idFromModeOfEnquiry : applicationsIdFromModeOfEnq) {
						if(idFromModeOfEnquiry.equals(id)) {
							finalapplicatiosId.add(id);
						}
					}
				}
				return finalapplicatiosId;
			}else {
			List<WSNameValue> applicationsIdInWSNameValue = applicationService.findAllApplicationsId(userId,academyLocationids);
				for (WSNameValue findOutCode : applicationsIdInWSNameValue) {
				applicatiosId.add(findOutCode.getId()) ;
			}	
			return applicatiosId;
			}
	}

	@GET
	@Path("/sendReminderPayApplicationFees")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = void.class, responseContainer = "void")
	public void sendReminderToPayTheApplicationFees(@QueryParam("applicationIds") String applicationIds) {
		List<Long> applicationLongIds=  new ArrayList<Long>();
		if(applicationIds != null && !applicationIds.trim().equalsIgnoreCase("")) {
			applicationLongIds= Arrays.asList(DAOUtil.toLongArray(applicationIds));
		}
		for (Long appId : applicationLongIds) {
			Object[] contextData = {appId};
			userTriggeredEventProcessorService.processEvent("REMINDER_TO_PAY_THE_APPLICATION_FEES", contextData);
		}
	}

	@GET
	@Path("/getApplicationDocuments")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<BuzzApplicationDocumentModel> getApplicationDocuments(
			@QueryParam("applicationCode") String applicationCode) {
		return applicationService.findAllApplicationDocuments(applicationCode);
	}

	@GET
	@Path("/getApplicationPayment")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSApplicationPaymentAPIIntegrationResponseModel getApplicationPaymentAPIIntegration(
			@QueryParam("applicationCode") String applicationCode) {
		return applicationService.getApplicationPaymentAPIIntegration(applicationCode);
	}

	@POST
	@Path("/updateApplicationPayment")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public WSNameValue updateApplicationPaymentAPIIntegration(
			WSApplicationPaymentAPIIntegrationRequestModel wsApplicationPaymentAPIIntegrationRequestModel) {
		WSNameValue wsNameValue = new WSNameValue();
		try {
			Application application = applicationService.findByApplicationCode(wsApplicationPaymentAPIIntegrationRequestModel.getApplicantCode());
			if(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED.equals(application.getCurrentStatus())){
				WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails = new WSApplicationPortalFeeDetails();
				mapper.map(wsApplicationPaymentAPIIntegrationRequestModel, wsApplicationPortalFeeDetails);
				wsApplicationPortalFeeDetails.setApplicantId(application.getId());
				WSNameValue wsNameValueTemp = applicationService.applyNowBuzzProcessPayment(wsApplicationPortalFeeDetails, "INTEGRATION");
				if(wsNameValueTemp.getValue().equals("SUCCESS")) {
					wsNameValue.setCode("SUCCESS");
					wsNameValue.setValue("SUCCESS");
				} else {
					wsNameValue.setCode("FAILED");
					wsNameValue.setValue("Failed");
				}
				
			} else {
				wsNameValue.setCode(application.getCurrentStatus().getCodeName());
				wsNameValue.setValue("Application Already in "+application.getCurrentStatus().getCodeValue());
			}
			return wsNameValue;
		}catch (Exception e) {
			return wsNameValue;
		}
		
		
	}

	@POST
	@Path("/uploadApplicationDocuments")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSNameValue uploadBuzzApplicationDocuments(UploadBuzzApplicationDocumentModel documents) {
	return uploadBuzzApplicationDocumentsOptimization(documents);

	}

	private WSNameValue uploadBuzzApplicationDocumentsOptimization(UploadBuzzApplicationDocumentModel documents) {
		WSNameValue wsNameValue = new WSNameValue();
		List<BuzzDocumentModel> documentsToBeUploaded = documents.getDocuments();
		
		// Find all applicable document for that application
		List<WSProgramSelectionProcessDocument> applicableDocumentList = applicationService
				.buzzGetApplicationDocumentDetails(documents.getApplicationCode());

		if (applicableDocumentList == null || applicableDocumentList.isEmpty()) {
			wsNameValue.setCode("DOCUMENT_NOT_CONFIGURED");
			wsNameValue.setValue("Documents are not configured");
			return wsNameValue;
		}

		List<WSProgramSelectionProcessDocument> finalDocuments = new ArrayList<>();

		// User provided the document list
		if (documentsToBeUploaded != null && !documentsToBeUploaded.isEmpty()) {

			Map<String, WSProgramSelectionProcessDocument> applicableDocumentMap = new HashMap<>();

			if (applicableDocumentList != null && !applicableDocumentList.isEmpty()) {
				for (WSProgramSelectionProcessDocument wsProgramSelectionProcessDocument : applicableDocumentList) {
					applicableDocumentMap.put(wsProgramSelectionProcessDocument.getDocumentType().getCode(),
							wsProgramSelectionProcessDocument);
				}
			}

			for (BuzzDocumentModel buzzDocumentModel : documentsToBeUploaded) {
				if (applicableDocumentMap.containsKey(buzzDocumentModel.getDocumentCode())) {
					WSProgramSelectionProcessDocument docTemp = applicableDocumentMap
							.get(buzzDocumentModel.getDocumentCode());
					docTemp.setDocumentDataBaseSixtyFour(buzzDocumentModel.getDocumentBase64String());
					docTemp.setDocumentFileName(buzzDocumentModel.getDocumentFileName());
					finalDocuments.add(docTemp);
				}
			}
		}

		Long applicationId = applicableDocumentList.get(0).getApplicationId();
		wsNameValue = applicationService.buzzApplicationDocumentsSave(finalDocuments, applicationId);
		wsNameValue.setId(null);
		return wsNameValue;
	}

	private WSNameValue uploadBuzzApplicationDocumentsOld(UploadBuzzApplicationDocumentModel documents) {
		WSNameValue wsNameValue = new WSNameValue();
		List<BuzzDocumentModel> documentsToBeUploaded = documents.getDocuments();
		
		// Find the programId and intakeYearId and academyLocationId
		List<BuzzApiApplicationDetailModel> applicantDetails = applicationService
				.buzzApplicationDetail(documents.getApplicationCode());
		if (applicantDetails != null && !applicantDetails.isEmpty()) {

			// Find all applicable document for that application
			List<WSProgramSelectionProcessDocument> applicableDocumentList = applicationService
					.buzzGetApplicationDocumentDetails(applicantDetails.get(0).getProgramId(),
							applicantDetails.get(0).getIntakeYearId(), applicantDetails.get(0).getAcademyLocationId(),
							applicantDetails.get(0).getIsStudentSACitizen(), applicantDetails.get(0).getApplicationId());

			if (applicableDocumentList == null || applicableDocumentList.isEmpty()) {
				wsNameValue.setCode("DOCUMENT_NOT_CONFIGURED");
				wsNameValue.setValue("Documents are not configured");
				return wsNameValue;
			}

			List<WSProgramSelectionProcessDocument> finalDocuments = new ArrayList<>();

			// User provided the document list
			if (documentsToBeUploaded != null && !documentsToBeUploaded.isEmpty()) {

				Map<String, WSProgramSelectionProcessDocument> applicableDocumentMap = new HashMap<>();

				if (applicableDocumentList != null && !applicableDocumentList.isEmpty()) {
					for (WSProgramSelectionProcessDocument wsProgramSelectionProcessDocument : applicableDocumentList) {
						applicableDocumentMap.put(wsProgramSelectionProcessDocument.getDocumentType().getCode(),
								wsProgramSelectionProcessDocument);
					}
				}

				for (BuzzDocumentModel buzzDocumentModel : documentsToBeUploaded) {
					if (applicableDocumentMap.containsKey(buzzDocumentModel.getDocumentCode())) {
						WSProgramSelectionProcessDocument docTemp = applicableDocumentMap
								.get(buzzDocumentModel.getDocumentCode());
						docTemp.setDocumentDataBaseSixtyFour(buzzDocumentModel.getDocumentBase64String());
						docTemp.setDocumentFileName(buzzDocumentModel.getDocumentFileName());
						finalDocuments.add(docTemp);
					}
				}
			}

			Long applicationId = applicantDetails.get(0).getApplicationId();
			wsNameValue = applicationService.buzzApplicationDocumentsSave(finalDocuments, applicationId);
			wsNameValue.setId(null);
		}
		return wsNameValue;
	}

	private List<BuzzDocumentDetailsModel> findApplicationDocumentDetails(String applicationCode) {
		List<BuzzDocumentDetailsModel> applicationDocuments = new ArrayList<>();
		applicationService.findApplicationDocumentDetails(applicationCode).forEach(documentsDetail -> {
			BuzzDocumentDetailsModel buzzApplicationDocuments = new BuzzDocumentDetailsModel();
			buzzApplicationDocuments.setDocumentCode(documentsDetail.getDocumentType().getCode());
			if (documentsDetail.getStatus() != null
					&& documentsDetail.getStatus().getCodeName().equalsIgnoreCase("SUBMITTED")) {
				buzzApplicationDocuments.setIsUploaded(true);
			} else {
				buzzApplicationDocuments.setIsUploaded(false);
			}

			if (documentsDetail.getExtendedDocument() != null) {
				buzzApplicationDocuments.setDocumentFileName(new File(documentsDetail.getExtendedDocument().getPath()).getName());
				try {
					byte[] fileContent = FileUtils
							.readFileToByteArray(new File(
									baseDir + File.separatorChar + documentsDetail.getExtendedDocument().getPath()));
					buzzApplicationDocuments.setDocumentBase64String(Base64.getEncoder().encodeToString(fileContent));
				} catch (IOException e) {
				}
			}
			
			applicationDocuments.add(buzzApplicationDocuments);
		});

		return applicationDocuments;
	}

	@POST
	@Path("/applicantSignupSIS")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public WSApplication applyNowSIS(WSApplicantNewSignUpModel wsApplicantSignUpModel) {
		WSApplication wsApplication = null;
		boolean acquired = false;
		try {
			semaphore.acquire();
			acquired = true;
			wsApplication = applicationService.applicantSignupSIS(wsApplicantSignUpModel);
			return wsApplication;
		} catch (InterruptedException e) {
			throw new AcademiaApplicationException("GENERIC_EXCEPTION", ErrorCodeEnum.GENERIC_ERROR);
		} finally {
			if (acquired) {
				semaphore.release();
			}
		}
	}

	@GET
	@Path("/pathFindApplicantListWithPagination")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicationSmartsearch> pathFindApplicantListWithPagination(@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort,
			@QueryParam("codeOrName") String codeOrName, @QueryParam("academyLocationIds") String academyLocationIdParam,
			@QueryParam("isApplicationGrid") Boolean isApplicationGrid, @QueryParam("academyLocationId") String academyLocationId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		dataListCriteria.setSorters(null);
		List<Long> academyLocationIds = new ArrayList<>();
		if(academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			List<String> academyLocationIdList = Arrays.asList(academyLocationId.split(","));
			for (String singleAL : academyLocationIdList) {
				academyLocationIds.add(Long.parseLong(singleAL));
			}
		} else if(academyLocationIdParam != null && !academyLocationIdParam.trim().equalsIgnoreCase("")) {
			academyLocationIds= Arrays.asList(DAOUtil.toLongArray(academyLocationIdParam));
		}else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		
		
		if(isApplicationGrid == null && academyLocationIdParam ==null && academyLocationId == null) {
			academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		}
		List<Map> maps = applicationService.findAllApplicationByCodeAndName(codeOrName, null, academyLocationIds,isApplicationGrid,dataListCriteria);
		Long totalCount = applicationService.findApplicantCount(codeOrName, academyLocationIds,isApplicationGrid);
		List<WSApplicationSmartsearch> wsApplicationSmartsearchs = new ArrayList<>(maps.size());
		for (Map map : maps) {
			WSApplicationSmartsearch wsApplicationSmartsearch = mapper.map(map, WSApplicationSmartsearch.class);
			if(map.get("code") != null) {
				wsApplicationSmartsearch.setPrintName(map.get("code")+"/"+map.get("printName"));
			} else {
				wsApplicationSmartsearch.setPrintName(String.valueOf(map.get("printName")));
			}
			
			wsApplicationSmartsearch.setApplicantName(String.valueOf(map.get("printName")));
			wsApplicationSmartsearchs.add(wsApplicationSmartsearch);
		}
		return new GridData<>(page, totalCount, wsApplicationSmartsearchs, limit);
	}

    /*API to applicant sign up */
    @POST
    @Path("/applicantSignUpSunshine")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public JSONObject applicantSignUpSunshine(WSNewApplicantSignUpModel wsNewApplicantSignUpModel){
        Long enqId = null;
        String emailId = wsNewApplicantSignUpModel.getPerson().getEmailId();
        boolean byPassUserEmailCheck = false;
        if(wsNewApplicantSignUpModel.getSkipUserEmailCheck() == null || wsNewApplicantSignUpModel.getSkipUserEmailCheck() == false)
        {
            byPassUserEmailCheck = applicationService.isUniqueEmailId(emailId); //validation for unique emailId
        }else {
            if(wsNewApplicantSignUpModel.getSaleRefType() != null &&  wsNewApplicantSignUpModel.getSaleRefType().equals("STUDENT")) {
                byPassUserEmailCheck = true;
            }
        }
        Boolean isUniqueExternalUser = applicationService.isUniqueExternalUserLoginId(emailId); //validation for externalUser
        try {
            if (wsNewApplicantSignUpModel.getAdditionalParams() != null) {
                List<WSNameValue> additionalParamList = wsNewApplicantSignUpModel.getAdditionalParams();
                for (WSNameValue nameValue : additionalParamList) {
                    if (nameValue.getCode().equalsIgnoreCase("ExternalUserCheckDisable")) {
                        isUniqueExternalUser = true;
                        byPassUserEmailCheck = true;
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("This is an ERROR log from ApplicationResource - applicantSignUpSunshine()", e);
        }

        if(byPassUserEmailCheck &&  isUniqueExternalUser || Boolean.TRUE.equals(wsNewApplicantSignUpModel.getAllowEmailIfExist())) {
            Application application = getApplication(wsNewApplicantSignUpModel.getPerson());
            application.setApplicationCreatedOn(new Date());
            application.setApplicationCreationSource(ApplicationSource.ONLINE);
            application.setApplicationIdentifier(ApplicationUniqueIdentifier.SIGNUP);
            application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
            application.setWhetherSignUp(true);
            if (wsNewApplicantSignUpModel.getSourceOfSignup() != null) {
                application.setSourceOfSignup(wsNewApplicantSignUpModel.getSourceOfSignup());
            }

            Set<ApplicationInformationSource> aep = new HashSet<>();
            if (wsNewApplicantSignUpModel.getSaleRefType() != null &&  wsNewApplicantSignUpModel.getSaleRefType().equalsIgnoreCase("student")) {
                wsNewApplicantSignUpModel.setSaleRefType("EXISTING_STUDENT");
            }
            application.setApplicationInformationSource(aep);
            EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
            if (wsNewApplicantSignUpModel.getEnquiryStudentDetailId() != null) {
                enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(wsNewApplicantSignUpModel.getEnquiryStudentDetailId());
                enqId = enquiryStudentDetail.getEnquiry().getId();
                if (wsNewApplicantSignUpModel.getAcademyLocationId() == null) {
                    wsNewApplicantSignUpModel.setAcademyLocationId(enquiryStudentDetail.getEnquiry().getAcademyLocation().getId());
                }
                if (enquiryStudentDetail.getEnquiry().getStatus().equalsIgnoreCase("C")) {
                    applicationService.delinkEarlyApplicationFromEnquiry(wsNewApplicantSignUpModel.getEnquiryStudentDetailId());
                }

                Long referenceId = null;
                ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsNewApplicantSignUpModel.getPerson(), ApplicantPerson.class);
                application.setPerson(applicantPerson);
                application.setExistingStudent(null);

                referenceId = wsNewApplicantSignUpModel.getEnquiryStudentDetailId();
                Boolean isSignUp =true;
                mapEnquiredPrograms(application, referenceId, isSignUp);
                mapEnquiredParentDetails(applicantPerson, referenceId);
                mapEnquiredStudentaddress(applicantPerson,referenceId);
                application.setEnquiryStudentDetail(enquiryStudentDetail);
                if (applicantPerson.getExternalSysRefThree() == null && enquiryStudentDetail.getEnquiry() != null
                        && enquiryStudentDetail.getEnquiry().getExternalSysRefThree() != null) {
                    applicantPerson.setExternalSysRefThree(enquiryStudentDetail.getEnquiry().getExternalSysRefThree());
                }
            }

            getApplicantPrintName(wsNewApplicantSignUpModel, application);
            application.setSaleRefType(wsNewApplicantSignUpModel.getSaleRefType());
            application.setSaleRefId(wsNewApplicantSignUpModel.getSaleRefId());
            if (wsNewApplicantSignUpModel.getPerson().getGenderCSM()!=null) {
                long id = wsNewApplicantSignUpModel.getPerson().getGenderCSM().getId();
                GenderCSM genderCsm = new GenderCSM();
                genderCsm.setId(id);
                application.getPerson().setGenderCSM(genderCsm);
            }
            Map<GeneralConstants, String> map = applicationService.applicantSignupSunshine(enqId, application, wsNewApplicantSignUpModel);

            Long applicationId = Long.valueOf(map.get(GeneralConstants.APPLICATION_ID));
            if (wsNewApplicantSignUpModel.getEnquiryStudentDetailId() != null) {
                List<EnquiryExamsDetail> enquiyEducationList = enquiryExamDetailsService
                        .findByEnqExamtId(enqId);

                for (EnquiryExamsDetail enqExmdetail : enquiyEducationList) {
                    ApplicantEducationHistory applicantEduHistort = new ApplicantEducationHistory();
                    applicantEduHistort.setExamPassed(enqExmdetail.getExamPassed());
                    applicantEduHistort.setExamConductedBy(enqExmdetail.getExamConductedBy());
                    if (enqExmdetail.getExaminationYear() != null) {
                        applicantEduHistort.setExaminationYear(enqExmdetail.getExaminationYear());
                    }
                    applicantEduHistort.setEnrollmentNumber(enqExmdetail.getEnrollmentNumber());
                    if (enqExmdetail.getExamResult()!= null) {
                        applicantEduHistort.setExamResult(enqExmdetail.getExamResult());
                    }
                    applicantEduHistort.setGradeMark(enqExmdetail.getGradeMark());
                    if (enqExmdetail.getResultStatus() != null) {
                        applicantEduHistort.setResultStatus(enqExmdetail.getResultStatus());
                    }
                    applicantEduHistort.setMaximumMarks(enqExmdetail.getMaximumMarks());
                    applicantEduHistort.setYearPassed(enqExmdetail.getYearPassed());
                    applicantEduHistort.setYearOfExam(enqExmdetail.getYearOfExam());
                    if (enqExmdetail.getStudyMode()!= null) {
                        applicantEduHistort.setStudyMode(enqExmdetail.getStudyMode());
                    }
                    applicantEduHistort.setSpecialization(enqExmdetail.getSpecialization());
                    applicantEduHistort.setRemarks(enqExmdetail.getRemarks());
                    applicantEduHistort.setMarksOrGradeObtained(enqExmdetail.getMarksOrGradeObtained());
                    applicantEduHistort.setPercentage(enqExmdetail.getPercentage());
                    applicantEduHistort.setInstituteName(enqExmdetail.getInstituteName());
                    applicantEduHistort.setMonthOfExamination(enqExmdetail.getMonthOfExamination());
                    applicantEduHistort.setYearOfExamination(enqExmdetail.getYearOfExamination());
                    applicantEduHistort.setPerson(applicationService.findById(applicationId).getPerson());
                    applicantEducationHistoryService.create(applicantEduHistort);



                    Set<ApplicantSubjectMarkInfo> subjectMarkInfos = enqExmdetail.getSubjectMarkInfo();
                    for (ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
                        if (subjectMarkInfo != null) {
                            subjectMarkInfo.setApplicantEducationHistory(applicantEduHistort);
                            applicantSubjectMarkInfoService.update(subjectMarkInfo);
                        }
                    }
                }
                if (enquiryStudentDetail.getWhetherSiblingStudying() || enquiryStudentDetail.getMotherEmployed() || enquiryStudentDetail.getFatherEmployed()) {
                    Long siblingId;
                    if (enquiryStudentDetail.getSibilingUser1() != null) {
                        siblingId = enquiryStudentDetail.getSibilingUser1().getId();
                        applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
                    }
                    if (enquiryStudentDetail.getSibilingUser2() != null) {
                        siblingId = enquiryStudentDetail.getSibilingUser2().getId();
                        applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
                    }
                    if (enquiryStudentDetail.getSibilingUser3() != null) {
                        siblingId = enquiryStudentDetail.getSibilingUser3().getId();
                        applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
                    }
                }

                closeEnquiry(enqId, applicationId);
                applyApplicableDocumentOnApplicant(applicationId);
            }
            try {
                String applicationCode = application.getCode();
                JSONObject json = new JSONObject();
                json.put("applicationCode", applicationCode);
                return json;
            } catch (Exception e) {
                LOGGER.error("This is an ERROR log from ApplicationResource - applicantSignUpSunshine()", e);
            }
        }
        throw new AcademiaApplicationException("EmailId already exist",ErrorCodeEnum.VALIDATION_EXCEPTION);
    }

	@POST
	@Path ("/applicantSignUpSunshineNew")
	@Produces ("application/json")
	@Consumes ("application/json")
	@PreAuthorize ("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public Long applicantSignUpSunshineNew(WSNewApplicantSignUpModel wsNewApplicantSignUpModel) {
		if (applicationService.findAppDuplicateMobileNumber (null, wsNewApplicantSignUpModel.getPerson ().getMobileNumber ())) {
			Application application = getApplication (wsNewApplicantSignUpModel.getPerson ());

			application.setApplicationCreatedOn (new Date ());
			application.setApplicationCreationSource (ApplicationSource.ONLINE);

			application.setApplicationIdentifier (ApplicationUniqueIdentifier.SIGNUP);
			application.setCurrentStatus (ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
			application.setWhetherSignUp (true);

			if (wsNewApplicantSignUpModel.getSourceOfSignup() != null) {
				application.setSourceOfSignup (wsNewApplicantSignUpModel.getSourceOfSignup());
			}
			Set<ApplicationInformationSource> aep = new HashSet<>();

			if (wsNewApplicantSignUpModel.getSaleRefType() != null && wsNewApplicantSignUpModel.getSaleRefType().equalsIgnoreCase("student")) {
				wsNewApplicantSignUpModel.setSaleRefType("EXISTING_STUDENT");
			}

			application.setApplicationInformationSource (aep);
			Long enqId = null;
			EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
			if (wsNewApplicantSignUpModel.getEnquiryStudentDetailId () != null) {
				enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId (wsNewApplicantSignUpModel.getEnquiryStudentDetailId ()); 
				enqId = enquiryStudentDetail.getEnquiry ().getId ();
				if(wsNewApplicantSignUpModel.getAcademyLocationId() == null) {
					wsNewApplicantSignUpModel.setAcademyLocationId(enquiryStudentDetail.getEnquiry ().getAcademyLocation ().getId ());
				}
				
				if(enquiryStudentDetail.getEnquiry ().getStatus ().equalsIgnoreCase ("C")) {
					applicationService.delinkEarlyApplicationFromEnquiry (wsNewApplicantSignUpModel.getEnquiryStudentDetailId ());
				}
				
				Long referenceId = null;
				ApplicantPerson applicantPerson = MappingUtil.includeCustomData (mapper, wsNewApplicantSignUpModel.getPerson(),  ApplicantPerson.class);
				application.setPerson (applicantPerson);
				application.setExistingStudent (null);
				referenceId = wsNewApplicantSignUpModel.getEnquiryStudentDetailId ();
				Boolean isSignUp = true;
				
				mapEnquiredPrograms (application, referenceId, isSignUp);
				mapEnquiredParentDetails(applicantPerson, referenceId);
				mapEnquiredStudentaddress(applicantPerson, referenceId);
				application.setEnquiryStudentDetail (enquiryStudentDetail);
			}
			getApplicantPrintName (wsNewApplicantSignUpModel, application);
			application.setSaleRefType (wsNewApplicantSignUpModel.getSaleRefType ());
			application.setSaleRefId (wsNewApplicantSignUpModel.getSaleRefId ());
			
			//set location of application reference
			AcademyLocation loA=new AcademyLocation();
			if (wsNewApplicantSignUpModel.getLocationOfApplicationId ()!=null) {
				loA.setId (wsNewApplicantSignUpModel.getLocationOfApplicationId ());
				application.setLocationOfApplication (loA);
			}
			if(wsNewApplicantSignUpModel.getPerson ().getGenderCSM() != null)
			{	
				long id= wsNewApplicantSignUpModel.getPerson ().getGenderCSM().getId();
				GenderCSM gen=new GenderCSM();
				gen.setId (id);	
				application.getPerson ().setGenderCSM (gen);			
			}
			//getting currnet activity from WSSignUpModel 
			if(wsNewApplicantSignUpModel.getPerson ().getCurrentActivity() != null && StringUtils.isNotBlank(wsNewApplicantSignUpModel.getPerson ().getCurrentActivity().getCode())){    
		        		 Long currentActivityId = applicationService.findCurrentActivityFromCSMBasedOnValue(wsNewApplicantSignUpModel.getPerson ().getCurrentActivity().getCode());
		        		 if(currentActivityId != null) {
		        			 CurrentActivity currentActivity = new CurrentActivity();
			        		 currentActivity.setId(currentActivityId);
			        		 application.getPerson().setCurrentActivity(currentActivity);
		        		 }else {
		        			 application.getPerson ().setCurrentActivity (null);
		        		 }
		    	}
			//set campaign school code
			Optional.ofNullable(wsNewApplicantSignUpModel).map (WSNewApplicantSignUpModel::getPerson)
			 .map (person -> person.getCampaignSchool())
			 .filter (campaignSchool -> StringUtils.isNotBlank(campaignSchool.getCode()))
			 .ifPresent(campaignSchoolModel -> {
				 CampaignSchool campaignSchool = new CampaignSchool();
				 campaignSchool.setId(campaignSchoolModel.getId());
				 campaignSchool.setItemCode(campaignSchoolModel.getCode());
				 application.getPerson().setCampaignSchool(campaignSchool);	 
			 });
			//Save disability data in ApplicantPersonDisability
			 if(StringUtils.isNotBlank(wsNewApplicantSignUpModel.getDisabilityCode())){
				 DropDown haveDisabilities = dropDownService.getByTypeAndName("HaveDisabilities", wsNewApplicantSignUpModel.getDisabilityCode());
				 if(haveDisabilities !=null) {
					 Set<ApplicantPersonDisability> applicantPersonDisability = new HashSet<>();
					 ApplicantPersonDisability applicantPersonDisabilityy = new ApplicantPersonDisability();
					 applicantPersonDisabilityy.setApplicantPerson(application.getPerson());
					 applicantPersonDisabilityy.setHaveDisabilities(haveDisabilities);
					 applicantPersonDisability.add(applicantPersonDisabilityy);
					 application.getPerson().setApplicantPersonDisability(applicantPersonDisability);
					 application.getPerson().setHaveDisabilities(null);
				 }
			 }
			Map<GeneralConstants, String> map = applicationService.applicantSignupSunshine (enqId, application,wsNewApplicantSignUpModel);
			Long applicationId = Long.valueOf (map.get (GeneralConstants.APPLICATION_ID));
			//populate the education data if it's enquiry user 
			if (wsNewApplicantSignUpModel.getEnquiryStudentDetailId () != null) {
				List<EnquiryExamsDetail> enquiyEducationList = enquiryExamDetailsService.findByEnqExamtId(enqId);
				for(EnquiryExamsDetail enqExmdetail : enquiyEducationList) {
					ApplicantEducationHistory applicantEduHistort = new ApplicantEducationHistory();
					applicantEduHistort.setExamPassed (enqExmdetail.getExamPassed ());
					applicantEduHistort.setExamConductedBy (enqExmdetail.getExamConductedBy ());
					if(enqExmdetail.getExaminationYear () != null) {
						applicantEduHistort.setExaminationYear (enqExmdetail.getExaminationYear ());
					}
					applicantEduHistort.setEnrollmentNumber (enqExmdetail.getEnrollmentNumber ());
					if(enqExmdetail.getExamResult () != null) {
						applicantEduHistort.setExamResult (enqExmdetail.getExamResult ());
					}
					applicantEduHistort.setGradeMark (enqExmdetail.getGradeMark ());
					if(enqExmdetail.getResultStatus () != null) {
						applicantEduHistort.setResultStatus (enqExmdetail.getResultStatus ());
					}
					applicantEduHistort.setMaximumMarks (enqExmdetail.getMaximumMarks ());
					applicantEduHistort.setYearPassed (enqExmdetail.getYearPassed ());
					applicantEduHistort.setYearOfExam (enqExmdetail.getYearOfExam ());
					if(enqExmdetail.getStudyMode () != null) {
						applicantEduHistort.setStudyMode (enqExmdetail.getStudyMode ());
					}
					applicantEduHistort.setSpecialization (enqExmdetail.getSpecialization ());
					applicantEduHistort.setRemarks (enqExmdetail.getRemarks ());
					applicantEduHistort.setMarksOrGradeObtained (enqExmdetail.getMarksOrGradeObtained ());
					applicantEduHistort.setPercentage (enqExmdetail.getPercentage ());
					applicantEduHistort.setInstituteName (enqExmdetail.getInstituteName ());
					applicantEduHistort.setMonthOfExamination (enqExmdetail.getMonthOfExamination ());
					applicantEduHistort.setYearOfExamination (enqExmdetail.getYearOfExamination ());
			
					applicantEduHistort.setPerson (applicationService.findById (applicationId).getPerson ());
					
					applicantEducationHistoryService.create (applicantEduHistort);

					Set<ApplicantSubjectMarkInfo> subjectMarkInfos = enqExmdetail.getSubjectMarkInfo ();
					for (ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
						if (subjectMarkInfo != null) {
							subjectMarkInfo.setApplicantEducationHistory (applicantEduHistort);
							applicantSubjectMarkInfoService.update (subjectMarkInfo);
						}
					}	
					
				}
				if(enquiryStudentDetail.getWhetherSiblingStudying() || enquiryStudentDetail.getMotherEmployed() || enquiryStudentDetail.getFatherEmployed()) {
					if(enquiryStudentDetail.getSibilingUser1() != null) {
						Long siblingId = enquiryStudentDetail.getSibilingUser1().getId();
						applicantPersonRelationshipService.saveSiblingDetail( null, applicationId, siblingId, null);
					}
					if(enquiryStudentDetail.getSibilingUser2() != null) {
						Long siblingId = enquiryStudentDetail.getSibilingUser2().getId();
						applicantPersonRelationshipService.saveSiblingDetail( null, applicationId, siblingId, null);
					}
					if(enquiryStudentDetail.getSibilingUser3() != null) {
						Long siblingId = enquiryStudentDetail.getSibilingUser3().getId();
						applicantPersonRelationshipService.saveSiblingDetail( null, applicationId, siblingId, null);
					}
				}
				
				closeEnquiry (enqId, applicationId);
				applyApplicableDocumentOnApplicant (applicationId);
				admissionEnquiryDetailsService.updateExternalReferences (applicationId, wsNewApplicantSignUpModel.getEnquiryStudentDetailId());
			}
			
			// Triggers when the application is created in ERP
			if (applicationId != null) {
				try {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] applicantSignUpSunshineNew triggered for Freshsales");
					Thread thread = new Thread(() -> academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(Arrays.asList(applicationId), null));
					thread.start();
				} catch (Exception e) {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] applicantSignUpSunshineNew Exception occured while processing the application:: ", e );
				}
				
			}
			return applicationId;
		} else {
			throw new AcademiaApplicationException ("EmailId already exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
        
	}

	@POST
	@Consumes ("application/json")
	@Path ("/submitPayNow")
	@Produces ("application/json")
	@PreAuthorize ("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSApplicantSummary submitPayNow(WSApplicationProgramDetails wsApplicationProgramDetails) {
		return applicationService.submitPayNow (wsApplicationProgramDetails);
	}

	@GET
	@Consumes ("application/json")
    @Path ("/submitPayLater")
    @Produces ("application/json")
	@PreAuthorize ("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public String submitPayLater(@QueryParam ("code") String code) {
		applicationService.submitPayLater (code);
		return "[{\"applicationId\": \""+escapeJsonString (String.valueOf (code))+"\",\"status\": \"success\"}]";
	}

	private static String escapeJsonString(String value) {
		StringBuilder escaped = new StringBuilder (value.length ());
		for (char c : value.toCharArray ()) {
			if (c == '"' || c == '\\') {
				escaped.append ('\\').append (c);
			} else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
				escaped.append (String.format ("\\u%04x", (int) c));
			} else {
				escaped.append (c);
			}
		}
		return escaped.toString ();
	}

	@GET
	@Consumes ("application/json")
    @Path ("/pendingApplication")
    @Produces ("application/json")
	@PreAuthorize ("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSApplicantOnlinePortalModel pendingApplication(@QueryParam ("code") String code, @QueryParam ("emailId") String emailId) {
		return applicationService.pendingApplication (code, emailId);
	}

	@POST
	@Path ("/applyNowFSB")
	@Produces ("application/json")
	@Consumes ("application/json")
	@PreAuthorize ("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public WSSignupNewBuzzResponseModel applyNowFSB(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel) {
		WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
		try {
			semaphore.acquire ();
			wsSignupNewBuzzResponseModel = applicationServiceSubClass.applicantSignupFSB (wsApplicantNewSignUpBuzzModel);
			if (wsSignupNewBuzzResponseModel.getEnquiryId () != null) {
				closeEnquiry (wsSignupNewBuzzResponseModel.getEnquiryId (), wsSignupNewBuzzResponseModel.getId ());
			}
			return wsSignupNewBuzzResponseModel;
		} catch (Exception e) {
			return wsSignupNewBuzzResponseModel;
		} finally {
			semaphore.release ();
		}
	}

	@GET
	@Path("findDuplicateRecord")
	@Consumes ("application/json")
    @Produces ("application/json")
	@PreAuthorize ("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Set<String> pendingApplication(@QueryParam ("code") String code,
			@QueryParam ("academyLocationId") Long academyLocationId,
			@QueryParam ("applicationId") String applicationId,
			@QueryParam ("applicantName") String applicantName,
			@QueryParam ("applicantOwner") Long applicantOwner,
			@QueryParam ("applicationStauts") String applicationStauts,
			@QueryParam ("stageStatus") String stageStatus,
			@QueryParam ("admissionStatus") String admissionStatus,
			@QueryParam ("offerStatus") String offerStatus,
			@QueryParam ("selectionStage") String selectionStage,
			@QueryParam ("programStatus") String programStatus,
			@QueryParam ("selectionProcess") Long selectionProcess,
			@QueryParam ("programGroup") Long programGroup,
			@QueryParam ("selectionProcessStage") Long selectionProcessStage,
			@QueryParam ("programId") Long programId,
			@QueryParam ("batchId") Long batchId,
			@QueryParam ("SeatTypeId") Long SeatTypeId,
			@QueryParam ("countryId") Long countryId,
			@QueryParam ("enqueryNumber") String enqueryNumber,
			@QueryParam ("intakeYearId") Long intakeYearId,
			@QueryParam ("stageFeeStatus") String stageFeeStatus,
			@QueryParam ("stageFeeApplicable") String stageFeeApplicable,
			@QueryParam ("modeOfDeliveryId") Long modeOfDeliveryId,
			@QueryParam ("stageFeeStatusNoSettled") String stageFeeStatusNoSettled,
			@QueryParam ("applicationPrimaryId") Long applicationPrimaryId,
			@QueryParam ("ragistrationType") String ragistrationType,
			@QueryParam ("emailId") String emailId,
			@QueryParam ("mobileNumber") String mobileNumber,
			@QueryParam ("startDate") String startDate,
			@QueryParam ("endDate") String endDate) {
		FindDuplicateApplicantModel findDuplicateApplicantModel=addParameterToModel (code, academyLocationId, applicationId,
				applicantName, applicantOwner, applicationStauts, stageStatus,
				admissionStatus,
				offerStatus,
				selectionStage,
				programStatus,
				selectionProcess,
				programGroup,
				selectionProcessStage,
				programId,
				batchId,
				enqueryNumber,
				intakeYearId,
				stageFeeStatus,
				stageFeeApplicable,
				modeOfDeliveryId,
				stageFeeStatusNoSettled,
				applicationPrimaryId,
				ragistrationType,
				emailId,
				mobileNumber,
				startDate,
				endDate);
		return applicationService.findDuplicateRecordListOptimized (findDuplicateApplicantModel);
	}

	private FindDuplicateApplicantModel addParameterToModel(String code, Long academyLocationId, String applicationId,
			String applicantName, Long applicantOwner, String applicationStauts, String stageStatus,
			String admissionStatus, String offerStatus, String selectionStage, String programStatus,
			Long selectionProcess, Long programGroup, Long selectionProcessStage, Long programId, Long batchId,
			String enqueryNumber, Long intakeYearId, String stageFeeStatus, String stageFeeApplicable,
			Long modeOfDeliveryId, String stageFeeStatusNoSettled, Long applicationPrimaryId, String ragistrationType,
			String emailId, String mobileNumber, String startDate, String endDate) {
		FindDuplicateApplicantModel findDuplicateApplicantModel = new FindDuplicateApplicantModel();
		findDuplicateApplicantModel.setCode(code);
		findDuplicateApplicantModel.setAcademyLocationId(academyLocationId);
		findDuplicateApplicantModel.setApplicationId(applicationId);
		findDuplicateApplicantModel.setApplicantName(applicantName);
		findDuplicateApplicantModel.setApplicantOwner(applicantOwner);
		findDuplicateApplicantModel.setApplicationStauts(applicationStauts);
		findDuplicateApplicantModel.setStageStatus(stageStatus);
		findDuplicateApplicantModel.setAdmissionStatus(admissionStatus);
		findDuplicateApplicantModel.setOfferStatus(offerStatus);
		findDuplicateApplicantModel.setSelectionStage(selectionStage);
		findDuplicateApplicantModel.setProgramStatus(programStatus);
		findDuplicateApplicantModel.setSelectionProcess(selectionProcess);
		findDuplicateApplicantModel.setProgramGroup(programGroup);
		findDuplicateApplicantModel.setSelectionProcessStage(selectionProcessStage);
		findDuplicateApplicantModel.setProgramId(programId);
		findDuplicateApplicantModel.setBatchId(batchId);
		findDuplicateApplicantModel.setEnqueryNumber(enqueryNumber);
		findDuplicateApplicantModel.setIntakeYearId(intakeYearId);
		findDuplicateApplicantModel.setStageFeeStatus(stageFeeStatus);
		findDuplicateApplicantModel.setStageFeeApplicable(stageFeeApplicable);
		findDuplicateApplicantModel.setModeOfDeliveryId(modeOfDeliveryId);
		findDuplicateApplicantModel.setStageFeeStatusNoSettled(stageFeeStatusNoSettled);
		findDuplicateApplicantModel.setApplicationPrimaryId(applicationPrimaryId);
		findDuplicateApplicantModel.setRagistrationType(ragistrationType);
		findDuplicateApplicantModel.setEmailId(emailId);
		findDuplicateApplicantModel.setMobileNumber(mobileNumber);
		if (startDate != null && !startDate.isEmpty()) {
			findDuplicateApplicantModel.setStartDate(DAOUtil.stringToDateConvertion(startDate));
		} else {
			findDuplicateApplicantModel.setStartDate(null);
		}
		if (endDate != null && !endDate.isEmpty()) {
			findDuplicateApplicantModel.setEndDate(DAOUtil.stringToDateConvertion(endDate));
		} else {
			findDuplicateApplicantModel.setEndDate(null);
		}
		return findDuplicateApplicantModel;
	}

	@GET
	@Path("/submitApplicationFromNewPortal")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Map<String,String> submitApplicationFromNewPortal(@QueryParam("applicationId") Long applicationId,
			@QueryParam("client") String client,
			@QueryParam("applicationProgramId") Long applicationProgramId) {

		Date submissionEndDate=new Date();
		Map<String, String> mapOfProgramDetails =new HashMap<>();
		List<ApplicationProgram> applicationPrograms;
		if(applicationProgramId !=null) {
			applicationPrograms=applicationProgramService.findByApplicationIDAndApplicationProgramId(applicationId, applicationProgramId);
		}else {
			applicationPrograms=applicationProgramService.findByApplicationID(applicationId);
		}
		ApplicationProgram applicationProgram=applicationPrograms.get(0);

		List<Long> programBatchSeatIds=applicationPrograms.stream().map(ap->ap.getProgramBatchSeatConfiguration().getId()).collect(Collectors.toList());
		List<Long> programSelectionProcessIds=programSelectionProcessService.findByProgramBatchSeatConfiguration(programBatchSeatIds);
		List<ApplicationSettingConfigurationModel> applicationSettingConfigurationLst=applicationSettingConfigurationService.getAllConfiguredRecordsByProgramSelection(programSelectionProcessIds);

		
		try {
			StringBuffer stringBuffer=new StringBuffer();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String currentDateStr = sdf.format(new Date());
			Date parseDate = sdf.parse(currentDateStr);
			for (ApplicationSettingConfigurationModel model : applicationSettingConfigurationLst) {
				if (model.getFormSubmissionEndDate().before(parseDate)) {
					String alertMsg = model.getProgramName() + " , " + model.getBatchName() + " , "
							+ model.getSeatType() + " , " + model.getFormSubmissionEndDate() + "__$$__";
					stringBuffer.append(alertMsg);
				} 
			}
			if (stringBuffer!=null && stringBuffer.length() > 0) {
				mapOfProgramDetails.put("PROGRAM", stringBuffer.toString());
			}
			if (mapOfProgramDetails !=null && !mapOfProgramDetails.isEmpty()) {
				return mapOfProgramDetails;
			}else {
				ProgramSelectionProcess programSelectionProcess=programSelectionProcessService.findByProgramBatchSeatConfiguration(applicationProgram.getProgramBatchSeatConfiguration().getId());
				ApplicationSettingConfiguration applicationSettingConfiguration=applicationSettingConfigurationService.findByProgramSelectionProcessId(programSelectionProcess.getId());
				submissionEndDate=applicationSettingConfiguration.getFormSubmissionEndDate();

				LocalDate currentDate =LocalDate.now();

				SimpleDateFormat sdfo= new SimpleDateFormat("yyyy-MM-dd"); 
				Date d1= sdfo.parse(""+submissionEndDate); 
				Date d2= sdfo.parse(""+currentDate); 

				if (d1.compareTo(d2)>0 || d1.compareTo(d2)==0) {

					Application application=applicationService.findById(applicationId);
					String remoteIPAddress=academiaHelper.getUserIpAddress();
					application.setRemoteIPAddress(remoteIPAddress);
					application.setIsAgreeTimeStamp(new Date());

					application.setCurrentStatus(ApplicationStatus.SUBMITTED);
					application.setSubmissionDate(new Date());
					applicationService.setApplicantOwner(application);

					applicationService.update(application);

					if(application!=null) {
						externalUserService.submitApplicantFormMessagingEvent(application, null);
						applicationAdmissionDetailService.applicationOwnerEventCall(applicationId);
						if(application.getId()!=null && client!=null && client.equalsIgnoreCase("UWC")) {
							applicationService.submitApplicationCourseCoordination(application.getId());
						}
					}
					if(applicationProgram!=null) {
						applicationProgram.setProgramStatusForAP("SUBMITTED");
						applicationProgramService.update(applicationProgram);
					}
					if(application!=null && (application.getCurrentStatus().getCodeName().equalsIgnoreCase("SUBMITTED")
							||application.getCurrentStatus().getCodeName().equalsIgnoreCase("INCOMPLETE"))) {
						applicationService.updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(application.getId());
					}
					try {
						//Calculate ELigibility after application submit for all applicationPrograms 
						List<ApplicationOwnerModel> applicationOwnerModelList = new ArrayList<>();
						Set<Long> batchIdList = new HashSet<>();
						Set<Long> applicationIdList = new HashSet<>();
						for (ApplicationProgram prog : applicationPrograms) {
							ApplicationOwnerModel aOM = new ApplicationOwnerModel();
							aOM.setId(prog.getApplication().getId());
							aOM.setBatchId(prog.getProgramBatchSeatConfiguration().getBatch().getId());
							aOM.setApplicantPersonId(prog.getApplication().getPerson().getId());
							applicationOwnerModelList.add(aOM);
							applicationIdList.add(prog.getApplication().getId());
							batchIdList.add(prog.getProgramBatchSeatConfiguration().getBatch().getId());
						}

						applicationService.calculateEligibilty(applicationOwnerModelList, null);
						LOGGER.debug("calculateEligibilty Triggered:");

						//calculateExamAggregate
						CalculateExamAggregateModel calExamAggrModel = new CalculateExamAggregateModel();
						calExamAggrModel.setApplicationIds(applicationIdList);
						calExamAggrModel.setApplicationModel(applicationOwnerModelList);
						calExamAggrModel.setBatchIds(batchIdList);
						applicationServiceSubClass.calculateExamAggregate(calExamAggrModel);
						LOGGER.debug("calculateExamAggregate Triggered:");

					}catch(Exception e) {
						LOGGER.error("This is an ERROR log from ApplicationResource - submitApplicationFromNewPortal()",
								e);
					}
					mapOfProgramDetails.put("SUCCESS", "Sucess");
					return mapOfProgramDetails;
				} else {

					mapOfProgramDetails.put("FAIL", "Fail");
					return mapOfProgramDetails;
				}

			}
			
		
		} catch (ParseException e) {
			LOGGER.error("This is an ERROR log from ApplicationResource - submitApplicationFromNewPortal()", e);
			mapOfProgramDetails.put("FAIL", "Fail");
			 return mapOfProgramDetails;
			
		}
	
	}

	@GET
	@Path("/submitpaymentAndCreateBillFromNewPortal")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Map<String,String> submitpaymentAndCreateBillFromNewPortal(@QueryParam("applicationId") Long applicationId,@QueryParam("whetherOnlinePayment") String whetherOnlinePayment,@QueryParam("whetherPayLater") String whetherPayLater,@QueryParam("feeStageMasterId") Long feeStageMasterId) {

		Date submissionEndDate =new Date();
		Map<String, String> mapOfProgramDetails =new HashMap<>();
		List<ApplicationProgram> applicationPrograms=applicationProgramService.findByApplicationID(applicationId);
		
		if (applicationPrograms != null && !applicationPrograms.isEmpty()) {
			
			ApplicationProgram applicationProgram=applicationPrograms.get(0);	
			
			List<Long> programBatchSeatIds=applicationPrograms.stream().map(ap->ap.getProgramBatchSeatConfiguration().getId()).collect(Collectors.toList());
			List<Long> programSelectionProcessIds=programSelectionProcessService.findByProgramBatchSeatConfiguration(programBatchSeatIds);
			List<ApplicationSettingConfigurationModel> applicationSettingConfigurationLst=applicationSettingConfigurationService.getAllConfiguredRecordsByProgramSelection(programSelectionProcessIds);
	
			

			try {
				StringBuffer stringBuffer=new StringBuffer();
				String actualDate=DateUtil.formatDate(new Date());
				Date parseDate=DateUtil.parseDate(actualDate);
				
				for (ApplicationSettingConfigurationModel model : applicationSettingConfigurationLst) {
					if (model.getFormSubmissionEndDate().before(parseDate)) {
						String alertMsg = model.getProgramName() + " , " + model.getBatchName() + " , "
								+ model.getSeatType() + " , " + model.getFormSubmissionEndDate() + "__$$__";
						stringBuffer.append(alertMsg);
					} 
				}
				if (stringBuffer.length() > 0) {
					mapOfProgramDetails.put("PROGRAM", stringBuffer.toString());
					return mapOfProgramDetails;
				}else {
					ProgramSelectionProcess programSelectionProcess=programSelectionProcessService.findByProgramBatchSeatConfiguration(applicationProgram.getProgramBatchSeatConfiguration().getId());
					ApplicationSettingConfiguration applicationSettingConfiguration=applicationSettingConfigurationService.findByProgramSelectionProcessId(programSelectionProcess.getId());
					submissionEndDate=applicationSettingConfiguration.getFormSubmissionEndDate();
	
					LocalDate currentDate =LocalDate.now();
	
					SimpleDateFormat sdfo= new SimpleDateFormat("yyyy-MM-dd"); 
					Date d1= sdfo.parse(sdfo.format(submissionEndDate)); 
					Date d2= sdfo.parse(sdfo.format(java.sql.Date.valueOf(currentDate))); 
	
					if (d1.compareTo(d2)>=0) {
	
						Application application=applicationService.findById(applicationId);
						if(whetherOnlinePayment !=null && !whetherOnlinePayment.isEmpty() && (whetherOnlinePayment.equals("true") || whetherOnlinePayment.equals("True"))) {
							application.setPaymentModeForSUApplicantPortal("ONLINE_PAYMENT");
						}else if(whetherPayLater !=null && !whetherPayLater.isEmpty() && (whetherPayLater.equals("true") || whetherPayLater.equals("True"))) {
							application.setPaymentModeForSUApplicantPortal("PAY_LATER");
						}else {
							application.setPaymentModeForSUApplicantPortal("OFFLINE_PAYMENT");
						}
	
						if(application.getWhetherBillGeneratedForSUApplicantPortal()==null || application.getWhetherBillGeneratedForSUApplicantPortal()==false) {
	
							if(whetherOnlinePayment !=null && !whetherOnlinePayment.isEmpty() && (whetherOnlinePayment.equals("true") || whetherOnlinePayment.equals("True"))) {
								LOGGER.debug("APPLICATION_ID:="+applicationId);
								receiptHeaderService.createBillsForApplicantSUOnlinePayment(applicationId,feeStageMasterId);
							}else if(whetherPayLater !=null && !whetherPayLater.isEmpty() && (whetherPayLater.equals("true") || whetherPayLater.equals("True"))) {
								LOGGER.debug("APPLICATION_ID:="+applicationId);
								receiptHeaderService.createBillsForApplicantSUOnlinePayment(applicationId,feeStageMasterId);
							}
							application.setWhetherBillGeneratedForSUApplicantPortal(true);
						}
	
	
						applicationService.update(application);
						mapOfProgramDetails.put("SUCCESS","Success");
						
					}else {
						mapOfProgramDetails.put("FAIL","Fail");
					}
				}
				
			}
			catch (Exception e) {
				LOGGER.error("This is an ERROR log from ApplicationResource - submitpaymentAndCreateBillFromNewPortal()", e);
				mapOfProgramDetails.put("FAIL","Exception occurred");
			}
			return mapOfProgramDetails;
		}else {
			mapOfProgramDetails.put("FAIL","No Application Programs found");
			return mapOfProgramDetails;
		}
	}

	@GET
	@Path("/whetherPaymentOptionAvailable")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean whetherPaymentOptionAvailable(@QueryParam("applicationId") Long applicationId) {
		Application application=applicationService.findById(applicationId);

		if(application.getPaymentModeForSUApplicantPortal()!=null && application.getPaymentModeForSUApplicantPortal().equalsIgnoreCase("OFFLINE_PAYMENT")) {
			return false;
		}else if(application.getPaymentModeForSUApplicantPortal()!=null && application.getPaymentModeForSUApplicantPortal().equalsIgnoreCase("ONLINE_PAYMENT")) {
			if(application.getWhetherReceiptGeneratedForSUApplicantPortal()!=null && application.getWhetherReceiptGeneratedForSUApplicantPortal()) {
				return false;
			}else if(application.getWhetherOnlinePaymentDoneForSUApplicantPortal()!=null && application.getWhetherOnlinePaymentDoneForSUApplicantPortal()) {
				return false;
			}
		}
		return true;
	}

	@POST
	@Path("/updateOnlinePaymentStatus")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean updateOnlinePaymentStatus(SUPaymentStatusModel model) {
		try {
			LOGGER.debug("updateOnlinePaymentStatus "+model.getTransactionCustomReference()+" "+model.getPaymentStatus());
			// reference holds the transaction id first and the application code third, separated by '#'
			String[] splittedTransactionReference = model.getTransactionCustomReference().split("#");
			Application application = applicationService.getApplicationByAppCode(splittedTransactionReference[2]);
			OnlinePaymentTransactionDetails details = onlinePaymentTransactionDetailsService.findById(Long.parseLong(splittedTransactionReference[0]));
			if (model.getPaymentStatus().equals("SUCCESS")) {
				application.setWhetherOnlinePaymentDoneForSUApplicantPortal(Boolean.TRUE);
				details.setStatus("SUCCESS");
			} else {
				application.setWhetherOnlinePaymentDoneForSUApplicantPortal(Boolean.FALSE);
				details.setStatus(model.getPaymentStatus());
			}
			applicationService.update(application);
			onlinePaymentTransactionDetailsService.update(details);
			return true;
		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicationResource - updateOnlinePaymentStatus()", e);
			return false;
		}
		
	}

	private Response profileList(List<Long> applicantIds, Long academyLocationId, String reportTemplateCode,
			String fileName, Boolean isNewPortal) throws IOException {
		return applicationService.printApplicantProfile(applicantIds, academyLocationId, reportTemplateCode, fileName,
				isNewPortal);
	}

	//Calculates eligibility for the given applicants and saves the updated application programs
	@POST
	@Path("/calculateApplicantEligibility")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void calculatePreEligibility(List<ApplicationOwnerModel> list) {
		Set<Long> batchIds = list.stream().map(a -> a.getBatchId()).collect(Collectors.toSet());
		Set<Long> applicationIds = list.stream().map(a -> a.getId()).collect(Collectors.toSet());
		MultiMap educationHistories = applicationService.applicantEducationHistoryDetails(applicationIds, true);
		Map<Long, Batch> batchMap = batchService.findByBatchIds(batchIds);

		MultiMap applicationProgramMap = applicationProgramService.findApplicationProgramByBatchIdsAndApplicationIds(applicationIds, batchIds);

		List<ApplicationProgram> applicationPrograms = applicationService.calculateEligibilty(list, batchMap,
				educationHistories, applicationProgramMap, null);	
		if(CollectionUtils.isNotEmpty(applicationPrograms)) {
			 applicationProgramService.updateAll(applicationPrograms);
		}
	}

	@GET
	@Path("/printProfileApplicantPortal")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Response downloadFile(@QueryParam("applicationId") Long applicationId,
			@QueryParam("academyLocationId") Long academyLocationId,
								 @QueryParam("userId") String userId,
								 @QueryParam("reportTitle") String reportTitle) throws IOException {
		try{
			List<Long> applicantIds  = new ArrayList<>();
			applicantIds.add(applicationId);

			List<String> reportType = new ArrayList<>();
			reportType.add("Applicant Profile Print");
			reportType.add("Basic Reports");

			List<String> templateNames =  Arrays.asList("SUNSHINE_APPLICANT_PRINT_PROFILE","VGU_APPLICANT_PRINT_PROFILE",
					"ApplicationSummaryReport", "OUM_Applicant_Profile_Print","UPNG_Applicant_Profile_Print");

			List<CodeValueModel> list = reportTemplateConifgurationService.findAllTemplateByAl(academyLocationId,
					templateNames,reportType);

			CodeValueModel sunshineModel = new CodeValueModel("SUNSHINE_APPLICANT_PRINT_PROFILE");
			CodeValueModel vguModel = new CodeValueModel("VGU_APPLICANT_PRINT_PROFILE");
			CodeValueModel oumModel = new CodeValueModel("OUM_Applicant_Profile_Print");

			String fileName  	= URLEncoder.encode(userId + "_" + reportTitle + ".pdf", "UTF-8");

			if(!CollectionUtils.isEmpty(list) && (list.contains(sunshineModel) || list.contains(vguModel)
					|| list.contains(oumModel))) {
				CodeValueModel model = null;
				String value = "";
				if(list.indexOf(sunshineModel) != -1){
					model = list.get(list.indexOf(sunshineModel));
					value = model.getCode();
				} else if(list.indexOf(oumModel) != -1){
					model = list.get(list.indexOf(oumModel));
					value = model.getCode();
				}else {
					model = list.get(list.indexOf(vguModel));
					value = model.getCode();
				}
				return profileList(applicantIds, academyLocationId,value,fileName, Boolean.TRUE);
			}else{
				List<Map> applicantPersonIds = applicantPersonService.findApplicantPersonIdbyApplicantIds(applicantIds);
				return applicationServiceSubClass.printProfileOptimized(applicantPersonIds, applicantIds, list, fileName, Boolean.TRUE, null, academyLocationId);
			}
		}catch(Exception e){
			throw new AcademiaApplicationException("Error in Generating Print profile", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@POST
	@Path("/printApplicationForm")
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	public Response printApplicationForm(@FormParam("applicantIdsCommaSeperated") String applicantIdsCommaSeperated)
			throws JsonParseException, JsonMappingException, IOException {
		List<Long> applicationIds = DAOUtil.StringConvertToListValues(applicantIdsCommaSeperated);
		return applicationServiceSubClass.printApplicationForm(applicationIds);
	}

	@GET
	@Path("/applicationFormDataModel")
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	@Produces("application/json")
	@Consumes("application/json")
	public List<ApplicationFormModel> applicationFormDataModel(
			@QueryParam("applicantIdsCommaSeperated") String applicantIdsCommaSeperated)
			throws JsonParseException, JsonMappingException, IOException {
		List<Long> applicationIds = DAOUtil.StringConvertToListValues(applicantIdsCommaSeperated);
		return applicationServiceSubClass.applicationProfileDetailModel(applicationIds);
	}

	@POST
	@Path("/calculateExamAggregate")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void calculateExamAggregate(CalculateExamAggregateModel model) {
		// To calculate exam aggregate using person id
		if(model != null && model.getApplicationModel() != null && !model.getApplicationModel().isEmpty()) {
			List<Long> applicantPersonIds = new ArrayList<>();
			for(ApplicationOwnerModel applicationOwnerModel : model.getApplicationModel()){
				applicantPersonIds.add(applicationOwnerModel.getApplicantPersonId());
			}
			model.setApplicantPersonIds(applicantPersonIds);
		}
		applicationServiceSubClass.calculateExamAggregate(model);
	}

	@POST
	@Path("/applicationPreEligibilityReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response applicationPreEligibilityReport(
			@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData =
				new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] xcelFile = applicationServiceSubClass.applicationPreEligibilityReport(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename = "attachment; filename=Admission_Pre_Eligbility_Report_" + new Date().getTime()+".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@GET
	@Path("/manageForms")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAdmissionApplicationListingDetails> manageFormsUpdated(
								  @QueryParam("stageName") String stageName,
								  @QueryParam("feePlanType") String feePlanType,
								  @QueryParam("page") Long page,
								  @QueryParam("limit") int limit,
								  @QueryParam("sort") String sort,
								  @QueryParam("gridType") String gridType,
							      @QueryParam("token") String token,
						 		  @QueryParam("applicationId") Long applicationId,
								  @QueryParam("applicantName") String applicantName,
								  @QueryParam("code") String code,
							  	  @QueryParam("receiptNo") String receiptNo,
								  @QueryParam("applicationIdNull") Boolean applicationIdNull,
							  	  @QueryParam("fromDate") String fromDate,
							 	  @QueryParam("toDate") String toDate,
							 	  @QueryParam("applicationStatus") String applicationStatus,
							 	  @QueryParam("academyLocationId") Long academyLocationId,
							      @QueryParam("programId") Long programId,
							      @QueryParam("ProgramGroupId") Long ProgramGroupId,
							      @QueryParam("batchId") Long batchId,
							      @QueryParam("seatTypeId") Long seatTypeId,
							      @QueryParam("emailId") String emailId,
							      @QueryParam("contactNo") String contactNo,
							      @QueryParam("contactNo") String mobileNumber,
							      @QueryParam("contactNo") String phoneNo,
							      @QueryParam("feeId") Long feeId,
							      @QueryParam("currencyId") Long currencyId,
							      @QueryParam("currencyName") String currencyName,
								  @QueryParam("forAllApplicationType") Boolean forAllApplicationType
	){
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		AdmissionApplicationListingDetails searchFilter = manageFormsFilters(stageName,feePlanType,
				token, applicationId,applicantName, code, receiptNo,applicationIdNull,
				fromDate, toDate, applicationStatus, academyLocationId, programId, ProgramGroupId,
				batchId, seatTypeId, emailId, mobileNumber, phoneNo, feeId, currencyId, currencyName,
				forAllApplicationType);

		List<WSAdmissionApplicationListingDetails> applicantList;
		applicantList =  applicationServiceSubClass.manageFormsConsolidated(searchFilter,dataListCriteria);
		long totalCount = 0;
		if(limit == -1){
			totalCount = applicantList.size();
		}else{
			 totalCount = applicationService.manageFormsTotalRecords(searchFilter, null).size();
		}

		return new GridData<>(page,totalCount,applicantList,limit);

	}

	private AdmissionApplicationListingDetails manageFormsFilters(
			String stageName,
			String feePlanType,
			String token,
			Long applicationId,
			String applicantName,
			String code,
			String receiptNo,
			Boolean applicationIdNull,
			String fromDate,
			String toDate,
			String applicationStatus,
			Long academyLocationId,
			Long programId,
			Long ProgramGroupId,
			Long batchId,
			Long seatTypeId,
			String emailId,
			String mobileNumber,
			String phoneNo,
			Long feeId,
			Long currencyId,
			String currencyName,
			Boolean forAllApplicationType
			){

		AdmissionApplicationListingDetails searchFilter = new AdmissionApplicationListingDetails();
		searchFilter.setStageName(stageName);
		searchFilter.setFeePlanType(feePlanType);
		searchFilter.setToken(token);
		searchFilter.setApplicationId(applicationId);
		searchFilter.setApplicantName(applicantName);
		searchFilter.setApplicationCode(code);
		searchFilter.setReceiptNo(receiptNo);
		searchFilter.setForAllApplicationType(forAllApplicationType);
		if(!Boolean.TRUE.equals(forAllApplicationType)) {
			searchFilter.setApplicationIdNull(applicationIdNull);
		}else{
			searchFilter.setApplicationIdNull(null);
		}
		searchFilter.setFromDate(DAOUtil.stringToDateConvertion(fromDate));
		searchFilter.setToDate(DAOUtil.stringToDateConvertion(toDate));
		searchFilter.setAcademyLocationId(academyLocationId);
		searchFilter.setProgramId(programId);
		searchFilter.setProgramGroupId(ProgramGroupId);
		searchFilter.setBatchId(batchId);
		searchFilter.setSeatTypeId(seatTypeId);
		searchFilter.setEmailId(emailId);
		searchFilter.setApplicationStatus(applicationStatus);
		searchFilter.setMobileNumber(mobileNumber);
		searchFilter.setPhoneNo(phoneNo);
		searchFilter.setFeeId(feeId);
		searchFilter.setCurrencyId(currencyId);
		searchFilter.setCurrencyName(currencyName);

		return searchFilter;
	}

	@GET
	@Path("/getApplicationListByApplicationDetails")
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public List<in.oblaro.academia.common.wsentity.aim.sunshine.Application> getApplicationListByApplicationDetails(
			@QueryParam(value = "applicationCodes") String applicationCodes,
			@QueryParam(value = "datetimestamp") String datetimestamp) throws ParseException {
		List<in.oblaro.academia.common.wsentity.aim.sunshine.Application> returnList = new ArrayList<>();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat academiaFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat datetimestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date datetimestampDate = null;
		if (StringUtils.isNotEmpty(datetimestamp)) {
			datetimestampDate = datetimestampFormat.parse(datetimestamp);
		}
		List<String> appCodeList = Arrays.asList(applicationCodes.split(","));
		List<Application> applicationList = applicationService
				.getApplicationListByApplicationDetails(appCodeList, datetimestampDate);
		if (CollectionUtils.isNotEmpty(applicationList)) {
			EconomicInformation economicInformation = null;
			in.oblaro.academia.common.wsentity.aim.sunshine.Application returnApplication = null;
			for (Application application : applicationList) {
				economicInformation = economicInformationService.findByPersonId(null, application.getPerson().getId());
				returnApplication = new in.oblaro.academia.common.wsentity.aim.sunshine.Application();
				ApplicationInfo applicationDetails = new ApplicationInfo();
				applicationDetails.setApplicationId(application.getCode());
				applicationDetails.setApplicationStatus(application.getCurrentStatus().getCodeName());
				if (CollectionUtils.isNotEmpty(application.getPerson().getApplicantHostelRequirement())) {
					for (ApplicantHostelRequirement applicantHostelRequirement : application.getPerson()
							.getApplicantHostelRequirement()) {
						if (CollectionUtils.isNotEmpty(applicantHostelRequirement.getApplicantHostelDetails())
								&& Boolean.FALSE.equals(applicantHostelRequirement.getIsDeleted())) {
							for (ApplicantHostelDetails applicantHostelDetails : applicantHostelRequirement
									.getApplicantHostelDetails()) {
								Location location = locationService
										.findById(applicantHostelDetails.getAcademyLocation().getId());
								if (location != null) {
									if (location.getShortCode() != null
											&& "Stellenbos".equalsIgnoreCase(location.getShortCode())) {
										if (applicantHostelDetails.getSequence() != null) {
											if (applicantHostelDetails.getSequence().equals(1l)) {
												applicationDetails.setResidenceChoice1(
														applicantHostelDetails.getHostel().getResource().getCode());
											} else if (applicantHostelDetails.getSequence().equals(2l)) {
												applicationDetails.setResidenceChoice2(
														applicantHostelDetails.getHostel().getResource().getCode());
											} else if (applicantHostelDetails.getSequence().equals(3l)) {
												applicationDetails.setResidenceChoice3(
														applicantHostelDetails.getHostel().getResource().getCode());
											}
										}
									} else if (location.getShortCode() != null
											&& "Tygerberg".equalsIgnoreCase(location.getShortCode())) {
										if (applicantHostelDetails.getSequence() != null) {
											if (applicantHostelDetails.getSequence().equals(1l)) {
												applicationDetails.setTygerbergResidenceChoice1(
														applicantHostelDetails.getHostel().getResource().getCode());
											} else if (applicantHostelDetails.getSequence().equals(2l)) {
												applicationDetails.setTygerbergResidenceChoice2(
														applicantHostelDetails.getHostel().getResource().getCode());
											} else if (applicantHostelDetails.getSequence().equals(3l)) {
												applicationDetails.setTygerbergResidenceChoice3(
														applicantHostelDetails.getHostel().getResource().getCode());
											}
										}
									} else if (location.getShortCode() != null
											&& "Lynedoch".equalsIgnoreCase(location.getShortCode())) {
										if (applicantHostelDetails.getSequence() != null) {
											if (applicantHostelDetails.getSequence().equals(1l)) {
												applicationDetails.setLynedochResidenceChoice1(
														applicantHostelDetails.getHostel().getResource().getCode());
											} else if (applicantHostelDetails.getSequence().equals(2l)) {
												applicationDetails.setLynedochResidenceChoice2(
														applicantHostelDetails.getHostel().getResource().getCode());
											} else if (applicantHostelDetails.getSequence().equals(3l)) {
												applicationDetails.setLynedochResidenceChoice3(
														applicantHostelDetails.getHostel().getResource().getCode());
											}
										}
									}
								}
							}
						}
					}
				}
				if (application.getPerson() != null && application.getPerson().getCurrentActivity() != null) {
					applicationDetails.setCurrentActivity(application.getPerson().getCurrentActivity().getCode());
				}
				if (application.getCurrentStatus() != null) {
					applicationDetails.setApplicationStatus(application.getCurrentStatus().getCodeName());
				}
				CompetitiveExamDetail CexamDetail = competitiveExamDetailService
						.findExistingExamDetailsByApplicantPersonId(application.getPerson().getId());
				if (CexamDetail != null) {
					applicationDetails.setNameOfExam(CexamDetail.getExaminationName().getValue());
				}
				if (CollectionUtils.isNotEmpty(application.getApplicationPrograms())) {
					List<ApplicationCourseInfo> applicationCourseInfoList = new ArrayList<>(
							application.getApplicationPrograms().size());
					ApplicationCourseInfo applicationCourseInfo = null;
					List<Long> uniqueApplicationProgramIdList = new ArrayList<>();
					for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
						if (uniqueApplicationProgramIdList.contains(applicationProgram.getId())) {
							continue;
						}
						uniqueApplicationProgramIdList.add(applicationProgram.getId());
						applicationCourseInfo = new ApplicationCourseInfo();
						applicationCourseInfo.setProgrammeCode(
								applicationProgram.getProgram() != null ? applicationProgram.getProgram().getProgramCode() : null);
						applicationCourseInfo.setOfferLetterStatus(applicationProgram.getCurrentStatus() != null
								? applicationProgram.getCurrentStatus().getCodeName()
								: null);
						applicationCourseInfo
								.setProgrammeAdmissionStatus(applicationProgram.getCurrentStatus() != null
										? applicationProgram.getCurrentStatus().getCodeName()
										: null);
						if (application.getPerson() != null && application.getPerson().getContactLanguage() != null) {
							applicationCourseInfo
									.setContactLanguage(application.getPerson().getContactLanguage().getCode());
						}
						if (applicationProgram.getProgramBatchSeatConfiguration() != null
								&& applicationProgram.getProgramBatchSeatConfiguration().getBatch() != null) {
							applicationCourseInfo.setBatchName(applicationProgram.getProgramBatchSeatConfiguration()
									.getBatch().getBatchName());
							if (applicationProgram.getProgramBatchSeatConfiguration().getBatch()
									.getIntakeYear() != null) {
								applicationCourseInfo.setIntake(applicationProgram.getProgramBatchSeatConfiguration()
										.getBatch().getIntakeYear().getValue());
							}
						}
						List<WSNameValue> wsNameValueList = applicationProgramService
								.findByApplicationProgramIDForAdmission(applicationProgram.getId());
						if (CollectionUtils.isNotEmpty(wsNameValueList)) {
							applicationCourseInfo.setAdmissionID(wsNameValueList.get(0).getCode());
						}
						applicationCourseInfoList.add(applicationCourseInfo);
					}
					applicationDetails.setApplicationCourseInfo(applicationCourseInfoList);
				}
				in.oblaro.academia.common.wsentity.aim.sunshine.Person personDetails = new in.oblaro.academia.common.wsentity.aim.sunshine.Person();
				if (application.getPerson() != null) {
					personDetails.setSuNumber(application.getPerson().getExternalSysRefOne());
					personDetails.setFirstName(application.getPerson().getFirstName());
					personDetails.setLastName(application.getPerson().getLastName());
					if (application.getPerson().getShortName() != null
							&& !application.getPerson().getShortName().isEmpty()) {
						personDetails.setPreferredName(application.getPerson().getShortName());
					} else {
						personDetails.setPreferredName(application.getPerson().getPrintName());
					}
					if (application.getPerson().getBirthDate() != null)
						personDetails.setDateOfBirth(format.format(application.getPerson().getBirthDate()));
					if (application.getPerson().getSalutation() != null)
						personDetails.setTitle(application.getPerson().getSalutation().getSalutationName());
					if (application.getPerson().getGenderCSM() != null) {
						personDetails.setGender(application.getPerson().getGenderCSM().getCode());
					}
					if (application.getPerson().getCasteCategory() != null) {
						personDetails.setRace(application.getPerson().getCasteCategory().getCode());
					}
					personDetails.setEmailAddress(application.getPerson().getEmailId());
					personDetails.setMobileNumber(
							application.getPerson().getMobileCountryCode() + "" + application.getPerson().getMobileNumber());
					if (application.getPerson().getAlternateMobileNo() != null) {
						personDetails.setAlternateContactNumber(application.getPerson().getAlternateMobileCountryCode()
								+ "" + application.getPerson().getAlternateMobileNo());
					}
					if (application.getPerson().getHomeLanguage() != null) {
						personDetails.setHomeLanguage(application.getPerson().getHomeLanguage().getName());
					}
					if (application.getPerson().getNationality() != null && application.getPerson().getNationality().getId() != null) {
						personDetails.setNationality(application.getPerson().getNationality().getCode());
					}
					if (application.getPerson().getCorrespondenceLanguage() != null)
						personDetails.setCorrespondenceLanguage(application.getPerson().getCorrespondenceLanguage().getCode());
					if (application.getPerson().getIsWheelChairRequired() != null) {
						if (application.getPerson().getIsWheelChairRequired())
							personDetails.setWheelchairUser("Yes");
						else
							personDetails.setWheelchairUser("No");
					}
					if (CollectionUtils.isNotEmpty(application.getPerson().getApplicantAddresses())) {
						in.oblaro.academia.common.wsentity.aim.sunshine.Address streetAddress = new in.oblaro.academia.common.wsentity.aim.sunshine.Address();
						in.oblaro.academia.common.wsentity.aim.sunshine.Address postalAddress = new in.oblaro.academia.common.wsentity.aim.sunshine.Address();
						for (ApplicantAddress applicantAddress : application.getPerson().getApplicantAddresses()) {
							if (applicantAddress.getAddressType() != null) {
								if ("CRNT".equals(applicantAddress.getAddressType().getCode())) {
									streetAddress.setAddressLine1(applicantAddress.getAddressText());
									streetAddress.setAddressLine2(applicantAddress.getAddressText());
									if (applicantAddress.getCountry() != null)
										streetAddress.setCountry(applicantAddress.getCountry().getCode());
									if (applicantAddress.getCountryRegionByParentRegionId() != null)
										streetAddress.setProvince(
												applicantAddress.getCountryRegionByParentRegionId().getCountryRegionName());
									if (applicantAddress.getCity() != null) {
										streetAddress.setCity(applicantAddress.getCity().getCityName());
										streetAddress.setSuburb(applicantAddress.getCity().getCityName());
									}
									streetAddress.setPostalCode(applicantAddress.getPincode());
								} else if ("CRSPDNC".equals(applicantAddress.getAddressType().getCode())) {
									postalAddress.setAddressLine1(applicantAddress.getAddressText());
									postalAddress.setAddressLine2(applicantAddress.getAddressText());
									if (applicantAddress.getCountry() != null)
										postalAddress.setCountry(applicantAddress.getCountry().getCode());
									if (applicantAddress.getCountryRegionByParentRegionId() != null)
										postalAddress.setProvince(applicantAddress.getCountryRegionByParentRegionId()
												.getCountryRegionName());
									if (applicantAddress.getCity() != null) {
										postalAddress.setCity(applicantAddress.getCity().getCityName());
										postalAddress.setSuburb(applicantAddress.getCity().getCityName());
									}
									postalAddress.setPostalCode(applicantAddress.getPincode());
								}

							}
						}
						personDetails.setStreetAddress(streetAddress);
						personDetails.setPostalAddress(postalAddress);
					}
					if (application.getPerson().getIDType() != null) {
						List<PersonIdentifier> identifiers = new ArrayList<PersonIdentifier>();
						PersonIdentifier personIdentifier = new PersonIdentifier();
						personIdentifier.setIdentifier(application.getPerson().getNationalID());
						personIdentifier.setIdentifierType(application.getPerson().getIDType().getIdTypeCode());
						if (application.getPerson().getNationality() != null
								&& application.getPerson().getNationality().getId() != null)
							personIdentifier.setCountryOfIssue(application.getPerson().getNationality().getCode());
						identifiers.add(personIdentifier);
						personDetails.setIdentifiers(identifiers);
					}
					if (CollectionUtils.isNotEmpty(application.getPerson().getPersonRelationships())) {
						List<ApplicantPersonRelationship> applicantPersonRelationshipList = new ArrayList<>();
						for (ApplicantPersonRelationship apr : application.getPerson().getPersonRelationships()) {
							if (!apr.getIsDeleted()) {
								applicantPersonRelationshipList.add(apr);
							}
						}
						if (CollectionUtils.isNotEmpty(applicantPersonRelationshipList)) {
							GuardianInfo primaryGuardianInfo = new GuardianInfo();
							GuardianInfo secondaryGuardianInfo = new GuardianInfo();

							// the oldest relationship is the primary guardian, the next one the secondary
							Collections.sort(applicantPersonRelationshipList,
									Comparator.comparingLong(BaseEntity::getId));

							if (applicantPersonRelationshipList.size() >= 1
									&& applicantPersonRelationshipList.get(0) != null) {

								primaryGuardianInfo
										.setMobileNumber(applicantPersonRelationshipList.get(0).getRelatedPerson().getMobileNumber());
								primaryGuardianInfo
										.setFirstName(applicantPersonRelationshipList.get(0).getRelatedPerson().getFirstName());
								primaryGuardianInfo
										.setLastName(applicantPersonRelationshipList.get(0).getRelatedPerson().getLastName());
								primaryGuardianInfo
										.setEmailAddress(applicantPersonRelationshipList.get(0).getRelatedPerson().getEmailId());
								if (applicantPersonRelationshipList.get(0).getRelatedPerson().getSalutation() != null)
									primaryGuardianInfo.setTitle(applicantPersonRelationshipList.get(0).getRelatedPerson()
											.getSalutation().getSalutationName());
								if (economicInformation != null && economicInformation.getParentQualification1() != null
										&& economicInformation.getParentQualification1().getValue() != null)
									primaryGuardianInfo.setQualification(economicInformation.getParentQualification1().getValue());
								if (economicInformation != null && economicInformation.getParentOccupation() != null)
									primaryGuardianInfo.setProfession(economicInformation.getParentOccupation());
								returnApplication.setPrimaryGuardianInfo(primaryGuardianInfo);
								if (economicInformation != null && economicInformation.getParentQualification2() != null
										&& economicInformation.getParentQualification2().getValue() != null) {
									secondaryGuardianInfo.setQualification(economicInformation.getParentQualification2().getValue());
									returnApplication.setSecondaryGuardianInfo(secondaryGuardianInfo);
								}
							}
							if (applicantPersonRelationshipList.size() >= 2
									&& applicantPersonRelationshipList.get(1) != null) {

								if (applicantPersonRelationshipList.size() >= 2 && applicantPersonRelationshipList.get(1) != null) {
									secondaryGuardianInfo.setMobileNumber(
											applicantPersonRelationshipList.get(1).getRelatedPerson().getMobileNumber());
									secondaryGuardianInfo.setFirstName(
											applicantPersonRelationshipList.get(1).getRelatedPerson().getFirstName());
									secondaryGuardianInfo
											.setLastName(applicantPersonRelationshipList.get(1).getRelatedPerson().getLastName());
									secondaryGuardianInfo
											.setEmailAddress(applicantPersonRelationshipList.get(1).getRelatedPerson().getEmailId());
									if (applicantPersonRelationshipList.get(1).getRelatedPerson().getSalutation() != null)
										secondaryGuardianInfo
												.setTitle(applicantPersonRelationshipList.get(1).getRelatedPerson().getSalutation()
														.getSalutationName());
									if (economicInformation != null && economicInformation.getParentQualification2() != null
											&& economicInformation.getParentQualification2().getValue() != null)
										secondaryGuardianInfo.setQualification(economicInformation.getParentQualification2().getValue());
									returnApplication.setSecondaryGuardianInfo(secondaryGuardianInfo);
								}
							}
						} else {
							if (economicInformation != null && economicInformation.getParentQualification1() != null
									&& economicInformation.getParentQualification1().getValue() != null) {
								GuardianInfo primaryGuardianInfo = new GuardianInfo();
								primaryGuardianInfo.setQualification(economicInformation.getParentQualification1().getValue());
								returnApplication.setPrimaryGuardianInfo(primaryGuardianInfo);
							}
							if (economicInformation != null && economicInformation.getParentQualification2() != null
									&& economicInformation.getParentQualification2().getValue() != null) {
								GuardianInfo secondaryGuardianInfo = new GuardianInfo();
								secondaryGuardianInfo.setQualification(economicInformation.getParentQualification2().getValue());
								returnApplication.setSecondaryGuardianInfo(secondaryGuardianInfo);
							}
						}
					} else {
						if (economicInformation != null && economicInformation.getParentQualification1() != null
								&& economicInformation.getParentQualification1().getValue() != null) {
							GuardianInfo primaryGuardianInfo = new GuardianInfo();
							primaryGuardianInfo.setQualification(economicInformation.getParentQualification1().getValue());
							returnApplication.setPrimaryGuardianInfo(primaryGuardianInfo);
						}
						if (economicInformation != null && economicInformation.getParentQualification2() != null
								&& economicInformation.getParentQualification2().getValue() != null) {
							GuardianInfo secondaryGuardianInfo = new GuardianInfo();
							secondaryGuardianInfo.setQualification(economicInformation.getParentQualification2().getValue());
							returnApplication.setSecondaryGuardianInfo(secondaryGuardianInfo);
						}
					}

					if (CollectionUtils.isNotEmpty(application.getPerson().getWorkExperiences())) {
						List<EmploymentInfo> employmentHistory = new ArrayList<>(application.getPerson().getWorkExperiences().size());
						EmploymentInfo employmentInfo = null;
						for (ApplicantWorkExperience applicantWorkExperience : application.getPerson()
								.getWorkExperiences()) {
							if(applicantWorkExperience.getIsDeleted()) continue;
								employmentInfo = new EmploymentInfo();
								employmentInfo.setEmployer(applicantWorkExperience.getEmployer());
								employmentInfo.setDesignation(applicantWorkExperience.getDesignation());
								employmentInfo.setDepartment(applicantWorkExperience.getDepartment());
								if(applicantWorkExperience.getWhetherCurrentOrg() != null) {
									if(applicantWorkExperience.getWhetherCurrentOrg()) {
										employmentInfo.setEmployeeAtSU("1");
									}else {
										employmentInfo.setEmployeeAtSU("0");
									}
								}
								if (applicantWorkExperience.getJoiningDate() != null) {
									employmentInfo.setEmploymentStartDate(format.format(applicantWorkExperience.getJoiningDate()));
								}
								if (applicantWorkExperience.getExitDate() != null) {
									employmentInfo.setEmploymentEndDate(format.format(applicantWorkExperience.getExitDate()));
								}
								if (applicantWorkExperience.getWorkType() != null) {
									employmentInfo.setEmploymentMode(applicantWorkExperience.getWorkType().getCodeName());
								}
								if (applicantWorkExperience.getIndustry() != null) {
									employmentInfo.setIndustry(applicantWorkExperience.getIndustry().getCode());
								}
								employmentHistory.add(employmentInfo);
						}
						returnApplication.setEmploymentHistory(employmentHistory);
					}
					returnApplication.setPersonDetails(personDetails);
					if (CollectionUtils.isNotEmpty(application.getPerson().getPostSchoolStudiesSection())) {
						List<TertiaryInfo> tertiaryInfoList = new ArrayList<>();
						TertiaryInfo tertiaryInfo = null;
						for (PostSchoolStudiesSection postSchoolStudiesSection : application.getPerson()
								.getPostSchoolStudiesSection()) {
							tertiaryInfo = new TertiaryInfo();
							if (postSchoolStudiesSection.getPeriodFrom() != null)
								tertiaryInfo.setTertiaryBeginDate(
										format.format(academiaFormat.parse(postSchoolStudiesSection.getPeriodFrom())));
							if (postSchoolStudiesSection.getPeriodTo() != null)
								tertiaryInfo.setTertiaryEndDate(
										format.format(academiaFormat.parse(postSchoolStudiesSection.getPeriodTo())));
							if (postSchoolStudiesSection.getInstitutionName() != null)
								tertiaryInfo.setTertiaryInstitutionName(
										postSchoolStudiesSection.getInstitutionName().getInstitute());
							tertiaryInfo.setStudentNumber(postSchoolStudiesSection.getStudentNumber());
							tertiaryInfo.setTertiaryQualificationName(postSchoolStudiesSection.getQualificationName());
							tertiaryInfo.setTertiaryInstitutionRemarks(postSchoolStudiesSection.getRemarks());
							tertiaryInfoList.add(tertiaryInfo);
						}
						returnApplication.setTertiaryInfo(tertiaryInfoList);
					}
					if (CollectionUtils.isNotEmpty(application.getPerson().getApplicantPersonDisability())) {
						String disabilityIndicator = "";
						for (ApplicantPersonDisability applicantPersonDisability : application.getPerson()
								.getApplicantPersonDisability()) {
							if (applicantPersonDisability.getHaveDisabilities() != null
									&& applicantPersonDisability.getHaveDisabilities().getName() != null) {
								disabilityIndicator = disabilityIndicator
										+ applicantPersonDisability.getHaveDisabilities().getName() + ",";
							}
						}
						if (disabilityIndicator.length() > 0) {
							disabilityIndicator = disabilityIndicator.substring(0, disabilityIndicator.length() - 1);
						}
						personDetails.setDisabilityIndicator(disabilityIndicator);
					}
					if (economicInformation != null) {
						SocioEconomicInfo socioEconomicInfo = new SocioEconomicInfo();
						List<UITranslation> uITranslationList = uITranslationService
								.findTranslationsByKey(Arrays.asList("YES", "NO", "DONT_KNOW"), null, "TRANSLATIONS");
						if (economicInformation.getParentAnnualIncome() != null && economicInformation.getParentAnnualIncome().getId() != null) {
							socioEconomicInfo.setParentIncomeGroup(economicInformation.getParentAnnualIncome().getName());
						}
						if (economicInformation.getPayStudy() != null && economicInformation.getPayStudy().getId() != null) {
							socioEconomicInfo.setFinancialSupport(economicInformation.getPayStudy().getName());
						}
						socioEconomicInfo.setChildAllowance(
								getDefaultValue(uITranslationList, economicInformation.getReceivedChildBenefit()));
						socioEconomicInfo.setStatePension(
								getDefaultValue(uITranslationList, economicInformation.getSocialPension()));
						if (economicInformation.getIsScholarship() != null && economicInformation.getIsScholarship().getId() != null) {
							socioEconomicInfo.setSchoolFeesBursary(economicInformation.getIsScholarship().getName());
						}
						returnApplication.setSocioEconomicInfo(socioEconomicInfo);
					}
					List<ApplicantEducationHistory> educationHistoryList = applicantEducationHistoryService
							.findEducationHistoryByPersonId(application.getPerson().getId());
					if (CollectionUtils.isNotEmpty(educationHistoryList)) {
						School schoolDetails = new School();
						List<ExamYearInfo> examYearInfoList = new ArrayList<>(educationHistoryList.size());
						ExamYearInfo examYearInfo = null;
						// school identifier and exam year are taken from records until a Grade 12 record is found
						boolean isConsider = true;
						List<Long> uniqueApplicationIdList = new ArrayList<>();
						for (ApplicantEducationHistory applicantEducationHistory : educationHistoryList) {
							if (applicantEducationHistory != null && !applicantEducationHistory.getIsDeleted()) {
								if (uniqueApplicationIdList.contains(applicantEducationHistory.getId())) {
									continue;
								}
								uniqueApplicationIdList.add(applicantEducationHistory.getId());

								examYearInfo = new ExamYearInfo();
								if (applicantEducationHistory.getExamPassed() != null) {
									if (isConsider) {
										if (applicantEducationHistory.getCampaignSchool() != null) {
											schoolDetails
													.setSchoolIdentifier(applicantEducationHistory.getCampaignSchool().getItemCode());
										} else {
											schoolDetails.setSchoolIdentifier(null);
										}
									}
									if ("Grade 12".equals(applicantEducationHistory.getExamPassed().getCode())) {
										if (applicantEducationHistory.getYearOfExamination() != null
												&& !"".equals(applicantEducationHistory.getYearOfExamination())) {
											schoolDetails.setExamYear(
													Integer.parseInt(applicantEducationHistory.getYearOfExamination()));
										}
										examYearInfo.setExamYearPassedIndicator("M");
										isConsider = false;
									} else if ("Gr 11".equals(applicantEducationHistory.getExamPassed().getCode())) {
										if (isConsider) {
											schoolDetails
													.setExamYear(applicantEducationHistory.getYearOfExamination() != null
															&& !applicantEducationHistory.getYearOfExamination().isEmpty()
																	? Integer
																			.parseInt(applicantEducationHistory
																					.getYearOfExamination())
																	: 0);

										}
										examYearInfo.setExamYearPassedIndicator("N");
									}
								}
								examYearInfo.setExamYearAverage(
										org.springframework.util.StringUtils.isEmpty(applicantEducationHistory.getPercentage()) ? null
												: new BigDecimal(applicantEducationHistory.getPercentage()).setScale(2,
														RoundingMode.HALF_UP));
								examYearInfoList.add(examYearInfo);
							}
						}
						if (examYearInfoList.size() > 0) {
							schoolDetails.setExamYearInfo(examYearInfoList);
							returnApplication.setSchoolDetails(schoolDetails);
						}
					}
				}
				applicationDetails.setReceiptFacultyCampusId(
						application.getIssuedFromAcademyLocation() != null ? application.getIssuedFromAcademyLocation().getId()
								: null);
				returnApplication.setApplicationDetails(applicationDetails);
				returnList.add(returnApplication);
			}
		}
		return returnList;
	}

    @GET
    @Path("/getApplicationCodeListByDateTimeStamp")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public List<AIMAppCodeDateTimeStampResponseModel> getApplicationCodeListByDateTimeStamp(@QueryParam(value = "datetimestamp") String datetimestamp) throws ParseException {
        SimpleDateFormat datetimestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, AIMAppCodeDateTimeStampResponseModel> map = new HashMap<>();
        Date datetimestampDate = null;
        if (StringUtils.isNotEmpty(datetimestamp)) {
            datetimestampDate = datetimestampFormat.parse(datetimestamp);
        }
        List<AIMAppCodeDateTimeStampModel>list = applicationService.getApplicationCodeListByDateTimeStamp(datetimestampDate);
        if (CollectionUtils.isNotEmpty(list)) {
            Date lastUpdate = null;
            for (AIMAppCodeDateTimeStampModel model : list) {
                lastUpdate = null;
                if (map.containsKey(model.getCode())) {
                    lastUpdate = getLatestDate(model, datetimestampFormat.parse(map.get(model.getCode()).getLastUpdate()) != null ? datetimestampFormat.parse(map.get(model.getCode()).getLastUpdate()) : null);
                } else {
                    lastUpdate = getLatestDate(model, lastUpdate);
                    map.put(model.getCode(), new AIMAppCodeDateTimeStampResponseModel(model.getCode(), (datetimestampFormat.format(lastUpdate)) != null ? datetimestampFormat.format(lastUpdate) : null));
                }
            }
        }

        return (map.values() != null ? new ArrayList<>(map.values()) : null);
    }

    private Date getLatestDate(AIMAppCodeDateTimeStampModel model, Date lastUpdate) {
        if (lastUpdate == null) {
            lastUpdate = model.getApplicationLastUpdate();
        }
        if (lastUpdate == null) {
            lastUpdate = model.getApplicationLastUpdate();
        } else if (model.getApplicationLastUpdate() != null && lastUpdate.compareTo(model.getApplicationLastUpdate()) < 0) {
            lastUpdate = model.getApplicationLastUpdate();
        }

        if (lastUpdate == null) {
            lastUpdate = model.getPersonLastUpdate();
        } else if (model.getPersonLastUpdate() != null && lastUpdate.compareTo(model.getPersonLastUpdate()) < 0) {
            lastUpdate = model.getPersonLastUpdate();
        }

        if (lastUpdate == null) {
            lastUpdate = model.getApplicationProgramsLastUpdate();
        } else if (model.getApplicationProgramsLastUpdate() != null && lastUpdate.compareTo(model.getApplicationProgramsLastUpdate()) < 0) {
            lastUpdate = model.getApplicationProgramsLastUpdate();
        }

        if (lastUpdate == null) {
            lastUpdate = model.getApplicantAddressesLastUpdate();
        } else if (model.getApplicantAddressesLastUpdate() != null && lastUpdate.compareTo(model.getApplicantAddressesLastUpdate()) < 0) {
            lastUpdate = model.getApplicantAddressesLastUpdate();
        }
        if (lastUpdate == null) {
            lastUpdate = model.getPersonRelationshipsLastUpdate();
        } else if (model.getPersonRelationshipsLastUpdate() != null && lastUpdate.compareTo(model.getPersonRelationshipsLastUpdate()) < 0) {
            lastUpdate = model.getPersonRelationshipsLastUpdate();
        }
        if (lastUpdate == null) {
            lastUpdate = model.getWorkExperiencesLastUpdate();
        } else if (model.getWorkExperiencesLastUpdate() != null && lastUpdate.compareTo(model.getWorkExperiencesLastUpdate()) < 0) {
            lastUpdate = model.getWorkExperiencesLastUpdate();
        }
        if (lastUpdate == null) {
            lastUpdate = model.getPostSchoolStudiesSectionLastUpdate();
        } else if (model.getPostSchoolStudiesSectionLastUpdate() != null && lastUpdate.compareTo(model.getPostSchoolStudiesSectionLastUpdate()) < 0) {
            lastUpdate = model.getPostSchoolStudiesSectionLastUpdate();
        }
        if (lastUpdate == null) {
            lastUpdate = model.getApplicantHostelDetailsLastUpdate();
        } else if (model.getApplicantHostelDetailsLastUpdate() != null && lastUpdate.compareTo(model.getApplicantHostelDetailsLastUpdate()) < 0) {
            lastUpdate = model.getApplicantHostelDetailsLastUpdate();
        }
        return lastUpdate;
    }

    @POST
    @Path("/bulkApplicantProfilePrinting")
    @Produces("application/pdf")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response printProfileOptimized(@FormParam("applicantIdsCommaSeperated") String applicantIdsCommaSeperated) throws IOException {
        List<Long> applicantIds = DAOUtil.StringConvertToListValues(applicantIdsCommaSeperated);
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        List<String> reportType = new ArrayList<String>();
        reportType.add("Applicant Profile Print");
        reportType.add("Basic Reports");
        List<String> templateNames = Arrays.asList(new String[]{"SUNSHINE_APPLICANT_PRINT_PROFILE", "VGU_APPLICANT_PRINT_PROFILE", "ApplicationSummaryReport","OUM_Applicant_Profile_Print","UPNG_Applicant_Profile_Print"});
        List<CodeValueModel> list = reportTemplateConifgurationService.findAllTemplateByAl(academyLocationId, templateNames, reportType);
        CodeValueModel sunshineModel = new CodeValueModel("SUNSHINE_APPLICANT_PRINT_PROFILE");
        CodeValueModel vguModel = new CodeValueModel("VGU_APPLICANT_PRINT_PROFILE");
        CodeValueModel oumModel = new CodeValueModel("OUM_Applicant_Profile_Print");
        if (!CollectionUtils.isEmpty(list) && (list.contains(sunshineModel) || list.contains(vguModel) || list.contains(oumModel))) {
            CodeValueModel model = null;
            String value = "";
            if (list.indexOf(sunshineModel) != -1) {
                model = list.get(list.indexOf(sunshineModel));
                value = model.getCode();
            } else if (list.indexOf(oumModel) != -1) {
                model = list.get(list.indexOf(oumModel));
                value = model.getCode();
            } else {
                model = list.get(list.indexOf(vguModel));
                value = model.getCode();
            }
            return profileList(applicantIds, academyLocationId, value, null, null);
        } else {
            List<Map> applicantPersonIds = applicantPersonService.findApplicantPersonIdbyApplicantIds(applicantIds);
            return applicationServiceSubClass.printProfileOptimized(applicantPersonIds, applicantIds, list, null, null, null, null);
        }
    }

    @GET
    @Path("/findAllNationalId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
    public List<WSNameValue> findAllNationalId(@QueryParam(value = "value") String value, @QueryParam("query") String query) {
        List<String> nationalIdList = applicationService.findAllNationalId(value, query);
        List<WSNameValue> wsnationalIdList = new ArrayList<>(nationalIdList.size());
        for (String nationalId : nationalIdList) {
            WSNameValue wSNameValue = new WSNameValue();
            wSNameValue.setValue(nationalId);
            wsnationalIdList.add(wSNameValue);
        }
        return wsnationalIdList;
    }

    private String getDefaultValue(List<UITranslation> uilist, String keyName) {
        String collect = null;
        if (CollectionUtils.isNotEmpty(uilist)) {

            collect = uilist.stream().filter(p -> p.getKeyName().equalsIgnoreCase(keyName))
                    .map(p -> p.getCustomerDefineValue())
                    .findAny().orElse("");
        }
        return collect;
    }

    public ApplicantPerson copyAddressAndEducationHistory(ApplicantPerson sourceApplicant, ApplicantPerson destApplicant) {

        ApplicantPerson newApplicant = destApplicant;
        newApplicant.setId(null);
        newApplicant.setPhotoUrl(sourceApplicant.getPhotoUrl());
        newApplicant.setSupportDocument(sourceApplicant.getSupportDocument());

        Set<ApplicantEducationHistory> applicantEducationHistoryes = sourceApplicant.getEducationHistories();


        if (CollectionUtils.isNotEmpty(applicantEducationHistoryes)) {

            for (ApplicantEducationHistory history : applicantEducationHistoryes) {

                history.setId(null);
                history.setPerson(newApplicant);

                Set<ApplicantSubjectMarkInfo> subjectMarkInfos = history.getSubjectMarkInfo();
                Set<ApplicantSubjectMarkInfo> subjectMarkInfosNew = new HashSet<>(subjectMarkInfos.size());


                if (CollectionUtils.isNotEmpty(subjectMarkInfos)) {

                    for (ApplicantSubjectMarkInfo sub : subjectMarkInfos) {
                        sub.setId(null);
                        sub.setApplicantEducationHistory(history);
                        subjectMarkInfosNew.add(sub);
                    }
                    history.setSubjectMarkInfo(subjectMarkInfosNew);
                } else {
                    history.setSubjectMarkInfo(null);

                }


                Set<ApplicantEducationHistoryCustomFieldData> educationCustomDataList = history.getApplicantEducationHistoryCustomFieldData();

                Set<ApplicantEducationHistoryCustomFieldData> educationCustomDataListNew = new HashSet<>(educationCustomDataList.size());

                if (CollectionUtils.isNotEmpty(educationCustomDataList)) {
                    for (ApplicantEducationHistoryCustomFieldData data : educationCustomDataList) {
                        data.setId(null);
                        data.setApplicantEducationHistory(history);
                        educationCustomDataListNew.add(data);

                    }
                    history.setApplicantEducationHistoryCustomFieldData(educationCustomDataListNew);
                } else {
                    history.setApplicantEducationHistoryCustomFieldData(null);
                }
                newApplicant.getEducationHistories().add(history);
            }
        } else {
            newApplicant.setEducationHistories(null);
        }
        Set<ApplicantAddress> applicantAddresses = sourceApplicant.getApplicantAddresses();

        if (CollectionUtils.isNotEmpty(applicantAddresses)) {
            for (ApplicantAddress adr : applicantAddresses) {
                adr.setId(null);
                adr.setPerson(newApplicant);
                Set<ApplicantAddressCustomData> addressCustomDataList = adr.getCustomData();
                Set<ApplicantAddressCustomData>addressCustomDataListNew=new HashSet<>(addressCustomDataList.size());
                if (CollectionUtils.isNotEmpty(addressCustomDataList)) {
                    for (ApplicantAddressCustomData customdata : addressCustomDataList) {
                        customdata.setId(null);
                        customdata.setApplicantAddress(adr);
                        addressCustomDataListNew.add(customdata);

                    }
                    adr.setCustomData(addressCustomDataListNew);
                } else {
                    adr.setCustomData(null);
                }
                newApplicant.getApplicantAddresses().add(adr);
            }
        } else {
            newApplicant.setApplicantAddresses(null);
        }
        return newApplicant;
    }

    @GET
    @Path("/deleteLanguageCompetency")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String deleteLanguageCompetency(@QueryParam("id") Long id) {
        applicantLanguageCompetencyService.delete(id);
        return "success";
    }

    @POST
    @Path("/checkDuplicateApplicationOnErp")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSApplicationModel checkDuplicateApplicationCoreErp(CheckDuplicateApplicationModel model) {
        WSApplicationModel wsData = new WSApplicationModel();
        if (model != null && model.getProgramBatchSeatTypeIdString() != null && !model.getProgramBatchSeatTypeIdString().trim().equalsIgnoreCase("")) {
            model.setProgramBatchSeatTypeIdList(Arrays.asList(DAOUtil.toLongArray(model.getProgramBatchSeatTypeIdString())));
        }
        ApplicationModel application = applicationServiceSubClass.checkDuplicateApplicationCoreErp(model);
        if (application != null && application.getId() != null) {
            wsData.setId(application.getId());
            wsData.setApplicationCode(application.getApplicationCode());
            wsData.setFirstName(application.getFirstName());
            wsData.setApplicationStatus(ApplicationStatus.valueOf(application.getApplicationStatus().toString()).getCodeValue());
            wsData.setIsDuplicateApplication(true);
        } else {
            wsData.setIsDuplicateApplication(false);
        }
        return wsData;
    }

    @GET
    @Path("/checkDuplicateNationalId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public Boolean checkDuplicateSAId(@QueryParam("nationalId") String nationalId) {
        List<Long> applicationList = applicationService.findApplicationByNationalIdOrPassportNo(nationalId);
        if (!applicationList.isEmpty()) {
            return false;
        }
        return true;
    }

    @GET
    @Path("/checkDuplicateApplicantDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public String checkDuplicateApplicantDetails(@QueryParam("nationalId") String nationalId, @QueryParam("firstName") String firstName, @QueryParam("lastName") String lastName, @QueryParam("dob") String dob,
                                                 @QueryParam("nationality") Long nationality, @QueryParam("isSouthAfrican") Boolean isSouthAfrican, @QueryParam("emailId") String emailId, @QueryParam("isEmailDuplicate") Boolean isEmailDuplicate) {
        return applicationService.findApplicationByApplicantDetails(nationalId, firstName, lastName, dob, nationality, isSouthAfrican, emailId, isEmailDuplicate);
    }

    @GET
    @Path("/checkAppSubmissionValidationFromPortal")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Map<String, String> checkAppSubmissionValidationFromPortal(@QueryParam(value = "applicationId") Long applicationId) {

        Date submissionEndDate = new Date();
        Map<String, String> mapOfProgramDetails = new HashMap<>();
        StringBuffer stringBuffer = null;
        List<ApplicationProgram> applicationPrograms = applicationProgramService.findByApplicationID(applicationId);
        if (applicationPrograms != null && !applicationPrograms.isEmpty()) {
            ApplicationProgram applicationProgram = applicationPrograms.get(0);
            List<Long> programBatchSeatIds = applicationPrograms.stream()
                    .map(ap -> ap.getProgramBatchSeatConfiguration().getId()).collect(Collectors.toList());

            List<Long> programSelectionProcessIds = programSelectionProcessService.findByProgramBatchSeatConfiguration(programBatchSeatIds);

            List<ApplicationSettingConfigurationModel> applicationSettingConfigurationLst = applicationSettingConfigurationService.getAllConfiguredRecordsByProgramSelection(programSelectionProcessIds);

            try {

                stringBuffer = new StringBuffer();

                String actualDate = DateUtil.formatDate(new Date());
                Date parseDate = DateUtil.parseDate(actualDate);
                for (ApplicationSettingConfigurationModel model : applicationSettingConfigurationLst) {
                    if (model.getFormSubmissionEndDate().before(parseDate)) {
                        String alertMsg = model.getProgramName() + " , " + model.getBatchName() + " , " + model.getSeatType() + " , " + model.getFormSubmissionEndDate() + "__$$__";
                        stringBuffer.append(alertMsg);
                    }
                }
                if (stringBuffer.length() > 0) {
                    mapOfProgramDetails.put("PROGRAM", stringBuffer.toString());
                    return mapOfProgramDetails;
                }

                ProgramSelectionProcess programSelectionProcess = programSelectionProcessService.findByProgramBatchSeatConfiguration(applicationProgram.getProgramBatchSeatConfiguration().getId());
                ApplicationSettingConfiguration applicationSettingConfiguration = applicationSettingConfigurationService.findByProgramSelectionProcessId(programSelectionProcess.getId());
                submissionEndDate = applicationSettingConfiguration.getFormSubmissionEndDate();

                LocalDate currentDate = LocalDate.now();

                SimpleDateFormat sdfo = new SimpleDateFormat("yyyy-MM-dd");

                Date d1 = sdfo.parse(sdfo.format(submissionEndDate));
                Date d2 = sdfo.parse(sdfo.format(java.sql.Date.valueOf(currentDate)));

                if (d1.compareTo(d2) >= 0) {
                    mapOfProgramDetails.put("SUCCESS", "Success");
                } else {
                    mapOfProgramDetails.put("FAIL", "Fail");
                }

            } catch (Exception e) {
                LOGGER.error("This is an ERROR log from ApplicationResource - checkAppSubmissionValidationFromPortal()", e);
                mapOfProgramDetails.put("FAIL", "Exception occurred");
            }

            return mapOfProgramDetails;
        } else {
            mapOfProgramDetails.put("FAIL", "No Application Programs found");
            return mapOfProgramDetails;
        }

    }

/**
 * The Class ApplicationResource.
 */

	/**
	 * Application followup dashboard.
	 *
	 * @param page the page
	 * @param limit the limit
	 * @param sort the sort
	 * @param applicationId the application id
	 * @param alIds the academy location ids
	 * @param intakeYearId the intake year id
	 * @param owner the owner
	 * @param program the program
	 * @param batchId the batch id
	 * @param followUpUser the follow up user
	 * @param fromDate the from date
	 * @param toDate the to date
	 * @param scheduleFromDate the schedule from date
	 * @param scheduleToDate the schedule to date
	 * @return the grid data
	 */
	@GET
	@Path("/applicationFollowupDashboard")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ApplicationFollowUpReportModel> applicationFollowupDashboard(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("applicationId") Long applicationId, @QueryParam("academyLocationIds") String alIds,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("owner") Long owner, @QueryParam("program") Long program,
			@QueryParam("batchId") Long batchId, @QueryParam("followUpUser") Long followUpUser, @QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate,
			@QueryParam("scheduleFromDate") String scheduleFromDate, @QueryParam("scheduleToDate") String scheduleToDate) {
		Date sDate = null;
		Date fDate = null;
		Date sfromDate = null;
		Date sToDate = null;

		if (fromDate == null || !fromDate.equalsIgnoreCase("")) {
			sDate = DAOUtil.stringToDateConvertion(fromDate);
		}
		if (toDate == null || !toDate.equalsIgnoreCase("")) {
			fDate = DAOUtil.stringToDateConvertion(toDate);
		}

		if (scheduleFromDate == null || !scheduleFromDate.equalsIgnoreCase("")) {
			sfromDate = DAOUtil.stringToDateConvertion(scheduleFromDate);
		}
		if (scheduleToDate == null || !scheduleToDate.equalsIgnoreCase("")) {
			sToDate = DAOUtil.stringToDateConvertion(scheduleToDate);
		}
		List<Long> academyLocationIdList = DAOUtil.StringConvertToListValues(alIds);
		List<ApplicationFollowUpReportModel> list = applicationService.gridReportDataSearchByFilter(applicationId, academyLocationIdList, intakeYearId, owner,
				program, batchId, followUpUser, sDate, fDate, sfromDate, sToDate);

		Long totalCount = (long) list.size();
		GridData<ApplicationFollowUpReportModel> gridData = new GridData<>();

		if (list.size() > 0) {
			gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), list, limit);
		}

		return gridData;
	}

		/**
	 * Applicant sign up UWC.
	 *
	 * @param wsNewApplicantSignUpModel the ws new applicant sign up model
	 * @return the application id
	 */
	@POST
	@Path("/applicantSignUpUWC")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public Long applicantSignUpUwc(WSNewApplicantSignUpModel wsNewApplicantSignUpModel) {

		boolean byPassUserEmailCheck = false;
		String emailId = wsNewApplicantSignUpModel.getPerson().getEmailId();
		boolean skipMobileEmailValidation = false;

		// Existing Botho students skip the user email and mobile number validation
		if (("EXISTING_STUDENT".equalsIgnoreCase(wsNewApplicantSignUpModel.getSaleRefType())
				||  "STUDENT".equalsIgnoreCase(wsNewApplicantSignUpModel.getSaleRefType()))
				) {
			if (wsNewApplicantSignUpModel.getIsBotho() != null && wsNewApplicantSignUpModel.getIsBotho()) {
				byPassUserEmailCheck = true;
				skipMobileEmailValidation = true;
			} else if (wsNewApplicantSignUpModel.getSkipUserEmailCheck() != null && wsNewApplicantSignUpModel.getSkipUserEmailCheck()) {
				byPassUserEmailCheck = true;
			} else {
				byPassUserEmailCheck = applicationService.isUniqueEmailId(emailId);
			}

		} else {
			if (wsNewApplicantSignUpModel.getSkipUserEmailCheck() != null && wsNewApplicantSignUpModel.getSkipUserEmailCheck()) {
				byPassUserEmailCheck = true;
			} else {
				byPassUserEmailCheck = applicationService.isUniqueEmailId(emailId);
			}
		}
		if (byPassUserEmailCheck && (skipMobileEmailValidation
				|| (applicationService.isUniqueExternalUserLoginId(emailId)
						&& applicationService.findAppDuplicateMobileNumber(null, wsNewApplicantSignUpModel.getPerson().getMobileNumber())))) {
			Application application = getApplication(wsNewApplicantSignUpModel.getPerson());
			application.setApplicationCreatedOn(new Date());
			application.setApplicationIdentifier(ApplicationUniqueIdentifier.SIGNUP);
			application.setApplicationCreationSource((ApplicationSource.ONLINE));
			application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);

			application.setWhetherSignUp(true);
			if (wsNewApplicantSignUpModel.getSourceOfSignup() != null) {
				application.setSourceOfSignup(wsNewApplicantSignUpModel.getSourceOfSignup());
			}

			Set<ApplicationInformationSource> aep = new HashSet<>();

			if (wsNewApplicantSignUpModel.getSaleRefType() != null && wsNewApplicantSignUpModel.getSaleRefType().equalsIgnoreCase("student")) {
				wsNewApplicantSignUpModel.setSaleRefType("EXISTING_STUDENT");
			}

			application.setApplicationInformationSource(aep);
			Long enqId = null;
			EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();

			// this for enquiry to application Signup
			
			if (wsNewApplicantSignUpModel.getEnquiryStudentDetailId() != null) {
				enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(wsNewApplicantSignUpModel.getEnquiryStudentDetailId());

				enqId = enquiryStudentDetail.getEnquiry().getId();
				
				if (wsNewApplicantSignUpModel.getAcademyLocationId() == null) {
					wsNewApplicantSignUpModel.setAcademyLocationId(enquiryStudentDetail.getEnquiry().getAcademyLocation().getId());
				}

				// a closed enquiry gets its earlier applications delinked
				if(enquiryStudentDetail.getEnquiry().getStatus().equalsIgnoreCase("C")) {
					applicationService.delinkEarlyApplicationFromEnquiry(wsNewApplicantSignUpModel.getEnquiryStudentDetailId());	
				}
				

				Long referenceId = null;
				ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsNewApplicantSignUpModel.getPerson(), ApplicantPerson.class);
				application.setPerson(applicantPerson);

				application.setExistingStudent(null);
			
				referenceId = wsNewApplicantSignUpModel.getEnquiryStudentDetailId();
				
				Boolean isSignUp = true;
				mapEnquiredPrograms(application, referenceId, isSignUp);
				mapEnquiredParentDetails(applicantPerson, referenceId);
				mapEnquiredStudentaddress(applicantPerson, referenceId);
				
				application.setEnquiryStudentDetail(enquiryStudentDetail);

			}
			getApplicantPrintName(wsNewApplicantSignUpModel, application);

			application.setSaleRefType(wsNewApplicantSignUpModel.getSaleRefType());
			application.setSaleRefId(wsNewApplicantSignUpModel.getSaleRefId());

			if (wsNewApplicantSignUpModel.getPerson().getGenderCSM() != null) {
				long id = wsNewApplicantSignUpModel.getPerson().getGenderCSM().getId();
				GenderCSM genderCsm = new GenderCSM();
				genderCsm.setId(id);
				application.getPerson().setGenderCSM(genderCsm);
			}
			Map<GeneralConstants, String> map = applicationService.applicantSignupSunshine(enqId, application, wsNewApplicantSignUpModel);
			Long applicationId = Long.valueOf(map.get(GeneralConstants.APPLICATION_ID));

			if (wsNewApplicantSignUpModel.getEnquiryStudentDetailId() != null) {
				List<EnquiryExamsDetail> enquiyEducationList = enquiryExamDetailsService.findByEnqExamtId(enqId);
				for (EnquiryExamsDetail enqExmdetail : enquiyEducationList) {

					ApplicantEducationHistory applicantEduHistort = new ApplicantEducationHistory();
					applicantEduHistort.setExamPassed(enqExmdetail.getExamPassed());
					applicantEduHistort.setExamConductedBy(enqExmdetail.getExamConductedBy());
					if(enqExmdetail.getExaminationYear()!=null) {
						applicantEduHistort.setExaminationYear(enqExmdetail.getExaminationYear());	
					}

					applicantEduHistort.setEnrollmentNumber(enqExmdetail.getEnrollmentNumber());
					if(enqExmdetail.getExamResult() != null ) {
						applicantEduHistort.setExamResult(enqExmdetail.getExamResult());
					}
					applicantEduHistort.setGradeMark(enqExmdetail.getGradeMark());
					if(enqExmdetail.getResultStatus() != null) {
						applicantEduHistort.setResultStatus(enqExmdetail.getResultStatus());	
					}
					
					applicantEduHistort.setMaximumMarks(enqExmdetail.getMaximumMarks());
					applicantEduHistort.setYearPassed(enqExmdetail.getYearPassed());
					applicantEduHistort.setYearOfExam(enqExmdetail.getYearOfExam());
					if(enqExmdetail.getStudyMode() != null) {
						applicantEduHistort.setStudyMode(enqExmdetail.getStudyMode());
					}
					applicantEduHistort.setSpecialization(enqExmdetail.getSpecialization());
					applicantEduHistort.setRemarks(enqExmdetail.getRemarks());
					applicantEduHistort.setMarksOrGradeObtained(enqExmdetail.getMarksOrGradeObtained());
					applicantEduHistort.setPercentage(enqExmdetail.getPercentage());
					applicantEduHistort.setInstituteName(enqExmdetail.getInstituteName());
					applicantEduHistort.setMonthOfExamination(enqExmdetail.getMonthOfExamination());
					applicantEduHistort.setYearOfExamination(enqExmdetail.getYearOfExamination());
					applicantEduHistort.setPerson(applicationService.findById(applicationId).getPerson());
					applicantEducationHistoryService.create(applicantEduHistort);

					Set<ApplicantSubjectMarkInfo> subjectMarkInfos = enqExmdetail.getSubjectMarkInfo();
					for (ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
						if (subjectMarkInfo != null) {
							subjectMarkInfo.setApplicantEducationHistory(applicantEduHistort);
							applicantSubjectMarkInfoService.update(subjectMarkInfo);
						}
					}
				}
				if(enquiryStudentDetail.getWhetherSiblingStudying() || enquiryStudentDetail.getMotherEmployed() || enquiryStudentDetail.getFatherEmployed())
				{
					if (enquiryStudentDetail.getSibilingUser1() != null) {
						Long siblingId = enquiryStudentDetail.getSibilingUser1().getId();
						applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId,null);
					}
					if (enquiryStudentDetail.getSibilingUser2() != null) {
						Long siblingId = enquiryStudentDetail.getSibilingUser2().getId();
						applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId,null);
					}
					if (enquiryStudentDetail.getSibilingUser3() != null) {
						Long siblingId = enquiryStudentDetail.getSibilingUser3().getId();
						applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId,null);
					}
				}
				

						
				closeEnquiry(enqId, applicationId);
				applyApplicableDocumentOnApplicant(applicationId);
			}

			return applicationId;
		}
		throw new AcademiaApplicationException("EmailId already exist", ErrorCodeEnum.VALIDATION_EXCEPTION);

	}

	/**
	 * Updates the POPIA status of the given applications.
	 * 
	 * @param wsApplicationList the applications with their POPIA status
	 * @return "Success" if any application was updated, otherwise "Failure"
	 */
	@POST
	@Path("/applicantPopiaStatusUpdate")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String applicantPopiaStatusUpdate(List<WSApplication> wsApplicationList){

	   List<Application> list = new ArrayList<>();

		for (WSApplication wsApplication : wsApplicationList)
		{
			Application application = applicationService.findById(wsApplication.getId());
			application.setPopiaStatus(wsApplication.getPopiaStatus());
			list.add(application);
		}
		if(!list.isEmpty())
		{ 
			applicationService.updateAll(list);
			return "Success";
		}
		else
		{
			return "Failure";
		}


	}

	/**
	 * Sets the applicant print name and short name.
	 *
	 * @param wsNewApplicantSignUpModel the ws new applicant sign up model
	 * @param application the application
	 */
	private void getApplicantPrintName(WSNewApplicantSignUpModel wsNewApplicantSignUpModel, Application application) {
		String printName = "";

		if (wsNewApplicantSignUpModel.getPerson().getFirstName() != null && !StringUtils.isBlank(wsNewApplicantSignUpModel.getPerson().getFirstName())) {
			printName += wsNewApplicantSignUpModel.getPerson().getFirstName();
		}
		if (wsNewApplicantSignUpModel.getPerson().getMiddleName() != null && !StringUtils.isBlank(wsNewApplicantSignUpModel.getPerson().getMiddleName())) {
			printName += " " + wsNewApplicantSignUpModel.getPerson().getMiddleName();
		}
		if (wsNewApplicantSignUpModel.getPerson().getLastName() != null && !StringUtils.isBlank(application.getPerson().getLastName())) {
			printName += " " + wsNewApplicantSignUpModel.getPerson().getLastName();
		}
		application.getPerson().setPrintName(printName.trim());
		application.getPerson().setShortName(printName.trim());
	}

	/**
	 * Checks if is application status submitted.
	 *
	 * @param applicationId the application id
	 * @return the result, or false on error
	 */
	@GET
	@Path("/checkAndUpdateApplicationStatusBasedOnDocument")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Boolean isApplicationStatusSubmitted(@QueryParam("applicationId") Long applicationId) {
		try {
			return applicationService.updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(applicationId);
		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicationResource - isApplicationStatusSubmitted()", e);

		}
		return false;
	}

	@GET
	@Path("/checkDocStatusAndUpdateApplicationStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSApplicationDocResponse checkDocStatusAndUpdateApplicationStatus(@QueryParam("applicationId") Long applicationId, @QueryParam("isSubmit") Boolean isSubmit,
			@QueryParam("isTersaryMandatory") Boolean isTersaryMandatory) {
		WSApplicationDocResponse wsData = null;
		try {
			wsData = applicationService.checkDocStatusAndUpdateApplicationStatus(applicationId, isSubmit, isTersaryMandatory);
			return wsData;
		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicationResource - checkDocStatusAndUpdateApplicationStatus()", e);

		}
		return null;

	}

	private Boolean checkIfAdmisisonAllowed(Boolean admisisonType, Date endDate, Date expectedEndDate) {

		if (endDate == null) {
			endDate = new Date();
		}
		endDate = DateUtil.getDateWithOutTime(endDate);
		if (expectedEndDate == null) {
			expectedEndDate = new Date();
		}
		expectedEndDate = DateUtil.getDateWithOutTime(expectedEndDate);
		Date currentDate = DateUtil.getDateWithOutTime(new Date());

		if (admisisonType && !currentDate.after(endDate) && !expectedEndDate.after(endDate))
			return true;

		return false;
	}

	public void checkAdmissionConfiguration(WSApplicationAdmissionDetail wsApplicationAdmissionDetail) {

		ProgramSelectionProcesAdmissionConfiguration admissionConfiguration = admissionConfigurationService
				.findByPBSTId(wsApplicationAdmissionDetail.getProgramBatchSeatConfigurationId());

		if (admissionConfiguration == null) {
			throw new AcademiaApplicationException("NO_ADMISSION_CONFIGURATION", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		Date currentDate = new Date();

		switch (wsApplicationAdmissionDetail.getAdmissionType()) {
			case CONFIRMED:
				if (currentDate.after(admissionConfiguration.getLastDateForAdmission())
						&& (DateUtil.formatDateToDDMMYYYY(currentDate)
								.compareTo(DateUtil.formatDateToDDMMYYYY(admissionConfiguration.getLastDateForAdmission())) != 0)) {
					throw new AcademiaApplicationException("ADMISSION_LAST_DATE_OVER", ErrorCodeEnum.VALIDATION_EXCEPTION);

				}
				break;
			case PROVISIONAL:
				if (!checkIfAdmisisonAllowed(admissionConfiguration.getAllowProvisionalAdmission(), admissionConfiguration.getLastDateForConfirmation(),
						wsApplicationAdmissionDetail.getProvisionalLastDate()))
					throw new AcademiaApplicationException("PROVISIONAL_ADMISSION_NOT_ALLOWED", ErrorCodeEnum.VALIDATION_EXCEPTION);
				break;
			case TRIAL:
				if (!checkIfAdmisisonAllowed(admissionConfiguration.getWhetherTrialAdmissionAllowed(), admissionConfiguration.getTrialAdmissionEndDate(),
						wsApplicationAdmissionDetail.getTrialEndDate()))
					throw new AcademiaApplicationException("TRAIL_ADMISSION_NOT_ALLOWED", ErrorCodeEnum.VALIDATION_EXCEPTION);
				break;
			default:
				break;
		}

	}

    // Unless the organization allows enrollment, rejects full-time programs for applicants
    // whose existing student already holds an active full-time admission.
    private void validatePrograms(List<WSApplicationProgram> wsApplicationPrograms) {
        // Only an exact TRUE flag skips validation, so a null flag still runs the checks.
        if(this.organizationService.findOrganization().getWhetherEnrollmentAllowed() == Boolean.TRUE) {
            return;
        }
        List<Long> ids = new ArrayList<>(wsApplicationPrograms.size());
        for (WSApplicationProgram wsApplicationProgram: wsApplicationPrograms) {
            ids.add(wsApplicationProgram.getProgBatchSeatConfigId());
        }
        Boolean whetherFullTimeProgram = false;
        List<ProgramBatchSeatConfiguration> programBatchSeatConfigurations = this.programBatchSeatConfigurationService.findByIds(ids);
        for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurations) {
            // Only batches flagged FALSE count as full-time, so a null part-time flag does not
            // trigger the check.
            if(programBatchSeatConfiguration.getBatch().getBatchPartTime() == Boolean.FALSE) {
                whetherFullTimeProgram = true;
                break;
            }
        }
        // With no full-time program requested, existing admissions are irrelevant.
        if(!whetherFullTimeProgram) {
            return;
        }
        // Each application is checked once, even when it lists several programs.
        Set<Long> applicationIds = new HashSet<>(wsApplicationPrograms.size());
        for (WSApplicationProgram wsApplicationProgram: wsApplicationPrograms) {
            if(applicationIds.contains(wsApplicationProgram.getApplicationId())) {
                continue;
            }
            applicationIds.add(wsApplicationProgram.getApplicationId());
            checkMultipleFullTimePrograms(wsApplicationProgram);
        }
    }

    // Throws a validation exception (ALREADY_FULL_TIME_PROGRAM_EXIST) when the application's
    // existing student has an active full-time admission.
    private void checkMultipleFullTimePrograms(WSApplicationProgram wsApplicationProgram) {
        Application application = this.applicationService.findById(wsApplicationProgram.getApplicationId());
        Student existingStudent = application.getExistingStudent();
        // New applicants with no existing student cannot already hold an admission.
        if(existingStudent == null) {
            return;
        }
        List<Admission> admisionList = this.admissionService.findByStudentId(existingStudent.getId());
        for (Admission admission : admisionList) {
            // Inactive admissions and part-time batches never block the new application.
            if(admission.getActiveStatus() == Boolean.TRUE && !admission.getBatch().getBatchPartTime())  {
                throw new AcademiaApplicationException("ALREADY_FULL_TIME_PROGRAM_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }
    }

    // Assigns an owner only once and never replaces one already set.
    private void setApplicationOwner(Long applicationId) {
        Application application = this.applicationService.findById(applicationId);
        if(application.getApplicationOwner() != null)  {
            return;
        }
        // Saved only when an owner was just assigned.
        this.applicationService.setApplicantOwner(application);
        this.applicationService.update(application);
    }

/**
 * Spring bean exposed under the JAX-RS path /application.
 */

	/**
	 * Resolves the request's location, program identifier, intake year, level of study and
	 * delivery mode to a seat configuration, then either attaches that program to the application
	 * or, if it is already attached, only records the Salesforce details. The caller's request
	 * object is modified along the way.
	 */
	private Long createApplicationProgramDetail(Long applicationId, WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {
		Long recordId = null;
		// All five fields must be non-null and non-empty; otherwise each field is only logged at
		// debug level and nothing is written.
		if(applicationId != null && academiaCreateUpdateCustomerRequest.getAcademyLocationName() != null && !academiaCreateUpdateCustomerRequest.getAcademyLocationName().isEmpty()
				&& academiaCreateUpdateCustomerRequest.getProgramIdentifier() != null && !academiaCreateUpdateCustomerRequest.getProgramIdentifier().isEmpty()
				&& academiaCreateUpdateCustomerRequest.getIntakeYear() != null && !academiaCreateUpdateCustomerRequest.getIntakeYear().isEmpty()
				&& academiaCreateUpdateCustomerRequest.getLevelOfStudy() != null && !academiaCreateUpdateCustomerRequest.getLevelOfStudy().isEmpty()
				&& academiaCreateUpdateCustomerRequest.getDeliveryMode() != null && !academiaCreateUpdateCustomerRequest.getDeliveryMode().isEmpty()) {
			// Only the first row of the result is used. Which row that is depends on the order the
			// service returns.
			List<ProgramBatchPeriodModel> listOfprogramBatchPeriodSection = programBatchPeriodConfigurationService.getProgramBatchPeriodSectionDetail(academiaCreateUpdateCustomerRequest.getAcademyLocationName(), academiaCreateUpdateCustomerRequest.getProgramCode(), null, academiaCreateUpdateCustomerRequest.getIntakeYear(), academiaCreateUpdateCustomerRequest.getLevelOfStudy(), academiaCreateUpdateCustomerRequest.getDeliveryMode(), academiaCreateUpdateCustomerRequest.getProgramIdentifier());
			if(listOfprogramBatchPeriodSection != null && !listOfprogramBatchPeriodSection.isEmpty()) {
				Long academyLocationId = listOfprogramBatchPeriodSection.get(0).getAcademyLocationId();
				Long programBatchPeriodConfigurationId = listOfprogramBatchPeriodSection.get(0).getPeriodId();
				Long programBatchSeatConfigurationId = listOfprogramBatchPeriodSection.get(0).getProgBatchSeatConfigId();
				Long programGroupId = listOfprogramBatchPeriodSection.get(0).getProgramGroupId();
				Long programId = listOfprogramBatchPeriodSection.get(0).getProgramId();
				Long batchId = listOfprogramBatchPeriodSection.get(0).getBatchId();
				Long programBatchSectionId = listOfprogramBatchPeriodSection.get(0).getSectionId();
				String programCode =  listOfprogramBatchPeriodSection.get(0).getProgramCode();
				// These setters write to the caller's request object, so the resolved program,
				// batch and period ids are visible to the caller after return.
				academiaCreateUpdateCustomerRequest.setProgramId(programId);
				academiaCreateUpdateCustomerRequest.setBatchId(batchId);
				academiaCreateUpdateCustomerRequest.setPeriodId(programBatchPeriodConfigurationId);
				Set<Long> seatconfig = new HashSet<Long>();
				seatconfig.add(programBatchSeatConfigurationId);
				// If the application already holds this seat configuration, no application program
				// is created. Only the Salesforce record is updated, or created when none exists
				// yet.
				if(applicationProgramService.isDublicateProgram(applicationId, seatconfig)) {
					// isNotBlank also rejects whitespace-only values. The program identifier can
					// pass the isEmpty check above and still fail here, in which case nothing is
					// written.
					if((academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode()) && 
							StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceApplication()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceStage()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getProgramIdentifier())) {
						List<SalesForceApplicantProgram> salesForceApplicantPrograms = salesForceApplicantProgramService.getSalesForceApplicationProgram(applicationId, academiaCreateUpdateCustomerRequest.getApplicantPersonId());
						if(salesForceApplicantPrograms != null && !salesForceApplicantPrograms.isEmpty()) {
							if(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode() != null && !academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode().isEmpty()) {
								// If no country matches the recruitment code, nothing is written
								// and nothing is logged.
								Country country = countryService.findCountryByCountryName(null, academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode());
								if(country != null) {
									// When several records exist, the one with the highest id is
									// updated. orElseThrow cannot fire here because the list was
									// checked to be non-empty.
									SalesForceApplicantProgram salesForceApplicantProgramDB = salesForceApplicantPrograms.stream().max(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);
									// These entities carry only an id and serve as references to
									// existing rows; none of their other fields are set.
									ApplicantPerson person = new ApplicantPerson();
									person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
									Application application = new Application();
									application.setId(applicationId);
									ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
									programBatchPeriodConfiguration.setId(programBatchPeriodConfigurationId);
									salesForceApplicantProgramDB.setPerson(person);
									salesForceApplicantProgramDB.setApplication(application);
									salesForceApplicantProgramDB.setCountryOfRecruitment(country);
									salesForceApplicantProgramDB.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
									salesForceApplicantProgramDB.setSalesForceApplication(academiaCreateUpdateCustomerRequest.getSalesForceApplication());
									salesForceApplicantProgramDB.setSalesForceStage(academiaCreateUpdateCustomerRequest.getSalesForceStage());
									salesForceApplicantProgramDB.setVerticalArea(academiaCreateUpdateCustomerRequest.getVerticalArea());
									salesForceApplicantProgramDB.setSubProgram1(academiaCreateUpdateCustomerRequest.getSubProgram1());
									salesForceApplicantProgramDB.setSubProgram2(academiaCreateUpdateCustomerRequest.getSubProgram2());
									salesForceApplicantProgramDB.setDeliveryMode(academiaCreateUpdateCustomerRequest.getDeliveryMode());
									salesForceApplicantProgramDB.setArticulationAgreementNote(academiaCreateUpdateCustomerRequest.getArticulationAgreementNote());
									salesForceApplicantProgramDB.setAdmissionComments(academiaCreateUpdateCustomerRequest.getAdmissionComments());
									salesForceApplicantProgramDB.setScholarshipName(academiaCreateUpdateCustomerRequest.getScholarshipName());
									salesForceApplicantProgramDB.setScholarshipDuration(academiaCreateUpdateCustomerRequest.getScholarshipDuration());
									// A null or false request flag is stored as false, so these
									// three flags are never null on the entity.
									salesForceApplicantProgramDB.setIsLateArrival(academiaCreateUpdateCustomerRequest.getIsLateArrival() != null && academiaCreateUpdateCustomerRequest.getIsLateArrival() ? academiaCreateUpdateCustomerRequest.getIsLateArrival() : false);
									salesForceApplicantProgramDB.setIsDirectEntry(academiaCreateUpdateCustomerRequest.getIsDirectEntry() != null && academiaCreateUpdateCustomerRequest.getIsDirectEntry() ? academiaCreateUpdateCustomerRequest.getIsDirectEntry() : false);
									salesForceApplicantProgramDB.setIsTransferCase(academiaCreateUpdateCustomerRequest.getIsTransferCase() != null && academiaCreateUpdateCustomerRequest.getIsTransferCase() ? academiaCreateUpdateCustomerRequest.getIsTransferCase() : false);
									salesForceApplicantProgramDB.setApplicantPortalContact(academiaCreateUpdateCustomerRequest.getApplicantPortalContact());
									salesForceApplicantProgramDB.setEcCommissionAccount(academiaCreateUpdateCustomerRequest.getEcCommissionAccount());
									salesForceApplicantProgramDB.setApplicationOwner(academiaCreateUpdateCustomerRequest.getApplicationOwner());
									// The program code comes from the matched configuration row,
									// not from the request.
									salesForceApplicantProgramDB.setSommetProgramID(programCode);
									salesForceApplicantProgramService.update(salesForceApplicantProgramDB);
								}
							}
						} else {
							if(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode() != null && !academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode().isEmpty()) {
								Country country = countryService.findCountryByCountryName(null, academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode());
								if(country != null) {
									SalesForceApplicantProgram salesForceApplicantProgram = new SalesForceApplicantProgram();
									ApplicantPerson person = new ApplicantPerson();
									person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
									Application application = new Application();
									application.setId(applicationId);
									ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
									programBatchPeriodConfiguration.setId(programBatchPeriodConfigurationId);
									salesForceApplicantProgram.setPerson(person);
									salesForceApplicantProgram.setApplication(application);
									salesForceApplicantProgram.setCountryOfRecruitment(country);
									salesForceApplicantProgram.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
									salesForceApplicantProgram.setSalesForceApplication(academiaCreateUpdateCustomerRequest.getSalesForceApplication());
									salesForceApplicantProgram.setSalesForceStage(academiaCreateUpdateCustomerRequest.getSalesForceStage());
									salesForceApplicantProgram.setVerticalArea(academiaCreateUpdateCustomerRequest.getVerticalArea());
									salesForceApplicantProgram.setSubProgram1(academiaCreateUpdateCustomerRequest.getSubProgram1());
									salesForceApplicantProgram.setSubProgram2(academiaCreateUpdateCustomerRequest.getSubProgram2());
									salesForceApplicantProgram.setDeliveryMode(academiaCreateUpdateCustomerRequest.getDeliveryMode());
									salesForceApplicantProgram.setArticulationAgreementNote(academiaCreateUpdateCustomerRequest.getArticulationAgreementNote());
									salesForceApplicantProgram.setAdmissionComments(academiaCreateUpdateCustomerRequest.getAdmissionComments());
									salesForceApplicantProgram.setScholarshipName(academiaCreateUpdateCustomerRequest.getScholarshipName());
									salesForceApplicantProgram.setScholarshipDuration(academiaCreateUpdateCustomerRequest.getScholarshipDuration());
									salesForceApplicantProgram.setIsLateArrival(academiaCreateUpdateCustomerRequest.getIsLateArrival() != null && academiaCreateUpdateCustomerRequest.getIsLateArrival() ? academiaCreateUpdateCustomerRequest.getIsLateArrival() : false);
									salesForceApplicantProgram.setIsDirectEntry(academiaCreateUpdateCustomerRequest.getIsDirectEntry() != null && academiaCreateUpdateCustomerRequest.getIsDirectEntry() ? academiaCreateUpdateCustomerRequest.getIsDirectEntry() : false);
									salesForceApplicantProgram.setIsTransferCase(academiaCreateUpdateCustomerRequest.getIsTransferCase() != null && academiaCreateUpdateCustomerRequest.getIsTransferCase() ? academiaCreateUpdateCustomerRequest.getIsTransferCase() : false);
									salesForceApplicantProgram.setApplicantPortalContact(academiaCreateUpdateCustomerRequest.getApplicantPortalContact());
									salesForceApplicantProgram.setEcCommissionAccount(academiaCreateUpdateCustomerRequest.getEcCommissionAccount());
									salesForceApplicantProgram.setApplicationOwner(academiaCreateUpdateCustomerRequest.getApplicationOwner());
									salesForceApplicantProgram.setSommetProgramID(programCode);
									salesForceApplicantProgramService.create(salesForceApplicantProgram);
								}
							}
						}
					}
				} else {
					// The list holds exactly one entry, so the loop and every get(0) below refer
					// to that same program.
					List<WSApplicationProgram> wsApplicationPrograms = new ArrayList<>();
					WSApplicationProgram wsApplicationProgramnew = new WSApplicationProgram();
					wsApplicationProgramnew.setAcademyLocationId(academyLocationId);
					wsApplicationProgramnew.setApplicationId(applicationId);
					wsApplicationProgramnew.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
					// New assignments start with priority 0, zero travel distance, and hostel and
					// transport not applicable.
					wsApplicationProgramnew.setDistancetoTravel(0);
					wsApplicationProgramnew.setPriority(0);
					wsApplicationProgramnew.setProgBatchSeatConfigId(programBatchSeatConfigurationId);
					wsApplicationProgramnew.setProgramGroupId(programGroupId);
					wsApplicationProgramnew.setProgramId(programId);
					wsApplicationProgramnew.setWhetherHostelApplicable(false);
					wsApplicationProgramnew.setWhetherTransportApplicable(false);
					wsApplicationPrograms.add(wsApplicationProgramnew);
					boolean acquired = false;
					try {
						// The semaphore is static, so every instance of this class in the JVM
						// shares the one permit. It covers the duplicate check and the update
						// together, so two concurrent requests for the same seat configuration
						// cannot both pass the check.
						semaphore.acquire();
						acquired = true;
					Set<Long> bpsIds = null;
					 validatePrograms(wsApplicationPrograms);
					if(!CollectionUtils.isEmpty(wsApplicationPrograms)) {
						bpsIds = new HashSet<>();
						List<ApplicationProgram> applicationPrograms = new ArrayList<>();
						ApplicationProgram applicationProgram;
						for(WSApplicationProgram wsApplicationProgram : wsApplicationPrograms) {
							applicationProgram = MappingUtil.includeCustomData(mapper, wsApplicationProgram, ApplicationProgram.class);
							applicationPrograms.add(applicationProgram);
							bpsIds.add(wsApplicationProgram.getProgBatchSeatConfigId());
						}
						
						// This repeats the check from the outer branch while the permit is held.
						// Another request may have assigned the same seat configuration between
						// that earlier check and acquiring the permit.
						if(applicationProgramService.isDublicateProgram(wsApplicationPrograms.get(0).getApplicationId(), bpsIds)) {
							throw new AcademiaApplicationException("This program has already assigned for application,Please select another program", ErrorCodeEnum.VALIDATION_EXCEPTION);
						} else {
							applicationProgramService.updateApplicationPrograms(wsApplicationPrograms.get(0).getApplicationId(), applicationPrograms,
									wsApplicationPrograms.get(0).getProgramGroupId(), wsApplicationPrograms.get(0).getIsNewApplicantPortal(), wsApplicationPrograms.get(0).getAcademyLocationId(), null);
							// Set an Application owner
							setApplicationOwner(wsApplicationPrograms.get(0).getApplicationId());
							if(wsApplicationPrograms!=null && wsApplicationPrograms.get(0)!=null &&
								wsApplicationPrograms.get(0).getApplicationId()!=null) {
								Application application = applicationService.findById(wsApplicationPrograms.get(0).getApplicationId());
									// Only applications already in SUBMITTED status trigger the
									// notification. This assumes getCurrentStatus() is non-null
									// for a found application.
									if(application!=null &&
										application.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)) {
										List<ApplicationProgram> applicationProgramsForMessage = applicationProgramService.findByApplicationID(application.getId());
										for(ApplicationProgram singleAppProg:applicationProgramsForMessage) {
											// Every program on the application is notified,
											// including ones assigned before this request, not
											// only the one just added.
											applicationProgramService.applicationSubmitOrPaidForBuzz(singleAppProg.getId());
										}
									}
								}
							}
						}
					} catch(Exception e) {
						// Every exception thrown inside the guarded block ends here, including the
						// duplicate-program AcademiaApplicationException. It is logged and not
						// rethrown, so the Salesforce record below is still created even when no
						// program was assigned.
						LOGGER.error("This is an ERROR log from ApplicationResource - createApplicationProgramDetail()", e);
					} finally {
						// Releasing in finally returns the permit even when the update throws.
						if (acquired) {
							semaphore.release();
						}
					}
					// This runs whether or not the program assignment above succeeded. It always
					// creates a new Salesforce record rather than updating an existing one.
					if((academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceApplication()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceStage()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getProgramIdentifier())) {
						if(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode() != null && !academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode().isEmpty()) {
							Country country = countryService.findCountryByCountryName(null, academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode());
							if(country != null) {
								SalesForceApplicantProgram salesForceApplicantProgram = new SalesForceApplicantProgram();
								ApplicantPerson person = new ApplicantPerson();
								person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
								Application application = new Application();
								application.setId(applicationId);
								ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
								programBatchPeriodConfiguration.setId(programBatchPeriodConfigurationId);
								salesForceApplicantProgram.setPerson(person);
								salesForceApplicantProgram.setApplication(application);
								salesForceApplicantProgram.setCountryOfRecruitment(country);
								salesForceApplicantProgram.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
								salesForceApplicantProgram.setSalesForceApplication(academiaCreateUpdateCustomerRequest.getSalesForceApplication());
								salesForceApplicantProgram.setSalesForceStage(academiaCreateUpdateCustomerRequest.getSalesForceStage());
								salesForceApplicantProgram.setVerticalArea(academiaCreateUpdateCustomerRequest.getVerticalArea());
								salesForceApplicantProgram.setSubProgram1(academiaCreateUpdateCustomerRequest.getSubProgram1());
								salesForceApplicantProgram.setSubProgram2(academiaCreateUpdateCustomerRequest.getSubProgram2());
								salesForceApplicantProgram.setDeliveryMode(academiaCreateUpdateCustomerRequest.getDeliveryMode());
								salesForceApplicantProgram.setArticulationAgreementNote(academiaCreateUpdateCustomerRequest.getArticulationAgreementNote());
								salesForceApplicantProgram.setAdmissionComments(academiaCreateUpdateCustomerRequest.getAdmissionComments());
								salesForceApplicantProgram.setScholarshipName(academiaCreateUpdateCustomerRequest.getScholarshipName());
								salesForceApplicantProgram.setScholarshipDuration(academiaCreateUpdateCustomerRequest.getScholarshipDuration());
								salesForceApplicantProgram.setIsLateArrival(academiaCreateUpdateCustomerRequest.getIsLateArrival() != null && academiaCreateUpdateCustomerRequest.getIsLateArrival() ? academiaCreateUpdateCustomerRequest.getIsLateArrival() : false);
								salesForceApplicantProgram.setIsDirectEntry(academiaCreateUpdateCustomerRequest.getIsDirectEntry() != null && academiaCreateUpdateCustomerRequest.getIsDirectEntry() ? academiaCreateUpdateCustomerRequest.getIsDirectEntry() : false);
								salesForceApplicantProgram.setIsTransferCase(academiaCreateUpdateCustomerRequest.getIsTransferCase() != null && academiaCreateUpdateCustomerRequest.getIsTransferCase() ? academiaCreateUpdateCustomerRequest.getIsTransferCase() : false);
								salesForceApplicantProgram.setApplicantPortalContact(academiaCreateUpdateCustomerRequest.getApplicantPortalContact());
								salesForceApplicantProgram.setEcCommissionAccount(academiaCreateUpdateCustomerRequest.getEcCommissionAccount());
								salesForceApplicantProgram.setApplicationOwner(academiaCreateUpdateCustomerRequest.getApplicationOwner());
								salesForceApplicantProgram.setSommetProgramID(programCode);
								salesForceApplicantProgramService.create(salesForceApplicantProgram);
							}
						}
					}
				}
			}else {
				SU_NUMBER_JOB_LOGGER.debug(" Program Batch Period seat type is not found for this "
						+ "Academy Location : " + academiaCreateUpdateCustomerRequest.getAcademyLocationName() + 
						" "+" Program Identifier : "+academiaCreateUpdateCustomerRequest.getProgramIdentifier() +
						" "+" Intake Year : "+academiaCreateUpdateCustomerRequest.getIntakeYear() +
						" "+" Period : "+academiaCreateUpdateCustomerRequest.getLevelOfStudy() +
						" "+" Delivery Mode : "+academiaCreateUpdateCustomerRequest.getDeliveryMode());
			}
		}else {
			// Each field gets its own line so the missing or empty one is easy to spot in the log.
			SU_NUMBER_JOB_LOGGER.debug("Academy Location Name : "+academiaCreateUpdateCustomerRequest.getAcademyLocationName());
			SU_NUMBER_JOB_LOGGER.debug("Program Identifier : "+academiaCreateUpdateCustomerRequest.getProgramIdentifier());
			SU_NUMBER_JOB_LOGGER.debug("Intake Year : "+academiaCreateUpdateCustomerRequest.getIntakeYear());
			SU_NUMBER_JOB_LOGGER.debug("Level Of Study : "+academiaCreateUpdateCustomerRequest.getLevelOfStudy());
			SU_NUMBER_JOB_LOGGER.debug("Delivery Mode : "+academiaCreateUpdateCustomerRequest.getDeliveryMode());
		}
		return recordId;
	}

/**
 * Spring registers this bean as "applicationResource", and JAX-RS serves it under the
 * "/application" path.
 */

    /**
     * Creates a direct admission for an application from a customer create or update request, or
     * syncs its Sales Force applicant program when an admission already exists. Returns the new
     * admission record id. Returns null when required fields are missing, when no section matches,
     * when an admission already exists, or when creation returns no id. The request must be
     * non-null, because even the fallback logging reads it.
     */
    private Long createApplicationAdmissionDetail(Long applicationId, WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {

        Long recordId = null;

        // The application id must be present, and location name, program identifier, intake year,
        // level of study and delivery mode must all be non-null and non-empty. Otherwise nothing
        // is created and the values are only logged. The program code is not part of this check
        // and can reach the lookup as null.
        if (applicationId != null && academiaCreateUpdateCustomerRequest.getAcademyLocationName() != null && !academiaCreateUpdateCustomerRequest.getAcademyLocationName().isEmpty() && academiaCreateUpdateCustomerRequest.getProgramIdentifier() != null && !academiaCreateUpdateCustomerRequest.getProgramIdentifier().isEmpty() && academiaCreateUpdateCustomerRequest.getIntakeYear() != null && !academiaCreateUpdateCustomerRequest.getIntakeYear().isEmpty() && academiaCreateUpdateCustomerRequest.getLevelOfStudy() != null && !academiaCreateUpdateCustomerRequest.getLevelOfStudy().isEmpty() && academiaCreateUpdateCustomerRequest.getDeliveryMode() != null && !academiaCreateUpdateCustomerRequest.getDeliveryMode().isEmpty()) {
            //Fetch Program Batch Period Section Detail (Academy Location Name, ProgramCode, Program Name, Intake Year, LevelOfStudy, DeliveryMode, Program Identifier)
            List<ProgramBatchPeriodModel> listOfprogramBatchPeriodSection = programBatchPeriodConfigurationService.getProgramBatchPeriodSectionDetail(academiaCreateUpdateCustomerRequest.getAcademyLocationName(), academiaCreateUpdateCustomerRequest.getProgramCode(), null, academiaCreateUpdateCustomerRequest.getIntakeYear(), academiaCreateUpdateCustomerRequest.getLevelOfStudy(), academiaCreateUpdateCustomerRequest.getDeliveryMode(), academiaCreateUpdateCustomerRequest.getProgramIdentifier());

            if (listOfprogramBatchPeriodSection != null && !listOfprogramBatchPeriodSection.isEmpty()) {

                // Only the first matching section row is used and any further matches are ignored.
                // The order returned by the service therefore decides which period, seat
                // configuration, program group and section the admission gets.
                Long academyLocationId = listOfprogramBatchPeriodSection.get(0).getAcademyLocationId();
                Long programBatchPeriodConfigurationId = listOfprogramBatchPeriodSection.get(0).getPeriodId();
                Long programBatchSeatConfigurationId = listOfprogramBatchPeriodSection.get(0).getProgBatchSeatConfigId();
                Long programGroupId = listOfprogramBatchPeriodSection.get(0).getProgramGroupId();
                Long programId = listOfprogramBatchPeriodSection.get(0).getProgramId();
                Long sectionId = listOfprogramBatchPeriodSection.get(0).getSectionId();

                //To check Admission Details
                List<NameValueModel> list = applicationAdmissionDetailService.getApplicationAdmissionDetail(applicationId, academyLocationId, programId, programBatchSeatConfigurationId, programBatchPeriodConfigurationId, programGroupId);

                // If an admission already exists for this application and program slot, no new
                // admission is made and only the Sales Force record is synced. recordId stays null
                // in that case, so the method returns null and no event is fired.
                if (list != null && !list.isEmpty()) {

                    // A Sales Force record is created or updated only when the person id is set
                    // and the recruitment code, Sales Force application, stage and program id are
                    // all non-blank. Otherwise the existing admission is left untouched and
                    // nothing is written.
                    if (academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceApplication()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceStage()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSommetProgramID())) {
                        // To check Sales Force Applicant Program is available or not 
                        List<SalesForceApplicantProgram> salesForceApplicantPrograms = salesForceApplicantProgramService.getSalesForceApplicationProgram(applicationId, academiaCreateUpdateCustomerRequest.getApplicantPersonId());

                        if (salesForceApplicantPrograms != null && !salesForceApplicantPrograms.isEmpty()) {
                            // When several Sales Force records exist for this application and
                            // person, the one with the largest id is updated and the others are
                            // left as they are. The list was checked non-empty just above, so the
                            // orElseThrow cannot fire here.
                            SalesForceApplicantProgram salesForceApplicantProgramDB = salesForceApplicantPrograms.stream().max(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);

                            // These are id-only references that replace the person and application
                            // on the loaded record. Only their ids are set here.
                            ApplicantPerson person = new ApplicantPerson();
                            person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());

                            Application application = new Application();
                            application.setId(applicationId);

                            salesForceApplicantProgramDB.setPerson(person);
                            salesForceApplicantProgramDB.setApplication(application);

                            if (academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode() != null && !academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode().isEmpty()) {
                                // The recruitment code is looked up as a country name. When no
                                // country matches, the record keeps the country it already had
                                // rather than clearing it.
                                Country country = countryService.findCountryByCountryName(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode(), null);
                                if (country != null) {
                                    salesForceApplicantProgramDB.setCountryOfRecruitment(country);
                                }
                            }
                            salesForceApplicantProgramDB.setSalesForceApplication(academiaCreateUpdateCustomerRequest.getSalesForceApplication());
                            salesForceApplicantProgramDB.setSalesForceStage(academiaCreateUpdateCustomerRequest.getSalesForceStage());
                            salesForceApplicantProgramDB.setVerticalArea(academiaCreateUpdateCustomerRequest.getVerticalArea());
                            salesForceApplicantProgramDB.setSubProgram1(academiaCreateUpdateCustomerRequest.getSubProgram1());
                            salesForceApplicantProgramDB.setSubProgram2(academiaCreateUpdateCustomerRequest.getSubProgram2());
                            salesForceApplicantProgramDB.setDeliveryMode(academiaCreateUpdateCustomerRequest.getDeliveryMode());
                            salesForceApplicantProgramDB.setArticulationAgreementNote(academiaCreateUpdateCustomerRequest.getArticulationAgreementNote());
                            salesForceApplicantProgramDB.setAdmissionComments(academiaCreateUpdateCustomerRequest.getAdmissionComments());
                            salesForceApplicantProgramDB.setScholarshipName(academiaCreateUpdateCustomerRequest.getScholarshipName());
                            salesForceApplicantProgramDB.setScholarshipDuration(academiaCreateUpdateCustomerRequest.getScholarshipDuration());
                            // Null or false becomes Boolean.FALSE and true stays TRUE, so the
                            // three flags are never stored as null.
                            salesForceApplicantProgramDB.setIsLateArrival((academiaCreateUpdateCustomerRequest.getIsLateArrival() != null && academiaCreateUpdateCustomerRequest.getIsLateArrival()) ? academiaCreateUpdateCustomerRequest.getIsLateArrival() : Boolean.FALSE);
                            salesForceApplicantProgramDB.setIsDirectEntry((academiaCreateUpdateCustomerRequest.getIsDirectEntry() != null && academiaCreateUpdateCustomerRequest.getIsDirectEntry()) ? academiaCreateUpdateCustomerRequest.getIsDirectEntry() : Boolean.FALSE);
                            salesForceApplicantProgramDB.setIsTransferCase((academiaCreateUpdateCustomerRequest.getIsTransferCase() != null && academiaCreateUpdateCustomerRequest.getIsTransferCase()) ? academiaCreateUpdateCustomerRequest.getIsTransferCase() : Boolean.FALSE);
                            salesForceApplicantProgramDB.setApplicantPortalContact(academiaCreateUpdateCustomerRequest.getApplicantPortalContact());
                            salesForceApplicantProgramDB.setEcCommissionAccount(academiaCreateUpdateCustomerRequest.getEcCommissionAccount());
                            salesForceApplicantProgramDB.setApplicationOwner(academiaCreateUpdateCustomerRequest.getApplicationOwner());
                            salesForceApplicantProgramDB.setSommetProgramID(academiaCreateUpdateCustomerRequest.getSommetProgramID());
                            // Every listed field is overwritten with the request's value, so
                            // optional fields absent from the request, such as vertical area or
                            // sub programs, become null.
                            salesForceApplicantProgramService.update(salesForceApplicantProgramDB);

                        } else {
                            SalesForceApplicantProgram salesForceApplicantProgram = new SalesForceApplicantProgram();

                            ApplicantPerson person = new ApplicantPerson();
                            person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());

                            Application application = new Application();
                            application.setId(applicationId);

                            salesForceApplicantProgram.setPerson(person);
                            salesForceApplicantProgram.setApplication(application);

                            if (academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode() != null && !academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode().isEmpty()) {
                                // On a new record, an unmatched name leaves the country of
                                // recruitment unset.
                                Country country = countryService.findCountryByCountryName(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode(), null);
                                if (country != null) {
                                    salesForceApplicantProgram.setCountryOfRecruitment(country);
                                }
                            }
                            salesForceApplicantProgram.setSalesForceApplication(academiaCreateUpdateCustomerRequest.getSalesForceApplication());
                            salesForceApplicantProgram.setSalesForceStage(academiaCreateUpdateCustomerRequest.getSalesForceStage());
                            salesForceApplicantProgram.setVerticalArea(academiaCreateUpdateCustomerRequest.getVerticalArea());
                            salesForceApplicantProgram.setSubProgram1(academiaCreateUpdateCustomerRequest.getSubProgram1());
                            salesForceApplicantProgram.setSubProgram2(academiaCreateUpdateCustomerRequest.getSubProgram2());
                            salesForceApplicantProgram.setDeliveryMode(academiaCreateUpdateCustomerRequest.getDeliveryMode());
                            salesForceApplicantProgram.setArticulationAgreementNote(academiaCreateUpdateCustomerRequest.getArticulationAgreementNote());
                            salesForceApplicantProgram.setAdmissionComments(academiaCreateUpdateCustomerRequest.getAdmissionComments());
                            salesForceApplicantProgram.setScholarshipName(academiaCreateUpdateCustomerRequest.getScholarshipName());
                            salesForceApplicantProgram.setScholarshipDuration(academiaCreateUpdateCustomerRequest.getScholarshipDuration());
                            // Same rule as for an update: a missing flag is stored as FALSE, never
                            // as null.
                            salesForceApplicantProgram.setIsLateArrival((academiaCreateUpdateCustomerRequest.getIsLateArrival() != null && academiaCreateUpdateCustomerRequest.getIsLateArrival()) ? academiaCreateUpdateCustomerRequest.getIsLateArrival() : Boolean.FALSE);
                            salesForceApplicantProgram.setIsDirectEntry((academiaCreateUpdateCustomerRequest.getIsDirectEntry() != null && academiaCreateUpdateCustomerRequest.getIsDirectEntry()) ? academiaCreateUpdateCustomerRequest.getIsDirectEntry() : Boolean.FALSE);
                            salesForceApplicantProgram.setIsTransferCase((academiaCreateUpdateCustomerRequest.getIsTransferCase() != null && academiaCreateUpdateCustomerRequest.getIsTransferCase()) ? academiaCreateUpdateCustomerRequest.getIsTransferCase() : Boolean.FALSE);
                            salesForceApplicantProgram.setApplicantPortalContact(academiaCreateUpdateCustomerRequest.getApplicantPortalContact());
                            salesForceApplicantProgram.setEcCommissionAccount(academiaCreateUpdateCustomerRequest.getEcCommissionAccount());
                            salesForceApplicantProgram.setApplicationOwner(academiaCreateUpdateCustomerRequest.getApplicationOwner());
                            salesForceApplicantProgram.setSommetProgramID(academiaCreateUpdateCustomerRequest.getSommetProgramID());
                            salesForceApplicantProgramService.create(salesForceApplicantProgram);
                        }

                    }

                } else {
                    // The new admission is built as a confirmed direct admission in progress. It
                    // has no advisor, no application program id, no trial dates and no provisional
                    // details.
                    WSApplicationAdmissionDetail wsApplicationAdmissionDetail = new WSApplicationAdmissionDetail();
                    wsApplicationAdmissionDetail.setAcademyLocationId(academyLocationId);
                    wsApplicationAdmissionDetail.setAdmissionType(AdmissionType.CONFIRMED);
                    // The admission date is the server's current time at the moment of the call.
                    wsApplicationAdmissionDetail.setAdmissiondate(new Date());
                    wsApplicationAdmissionDetail.setAdvisiorId(null);
                    wsApplicationAdmissionDetail.setApplicationId(applicationId);
                    wsApplicationAdmissionDetail.setApplicationProgramId(null);
                    wsApplicationAdmissionDetail.setApplicationStatus(ApplicationStatus.DIRECT_ADMISSION);
                    wsApplicationAdmissionDetail.setProgramBatchPeriodConfigurationId(programBatchPeriodConfigurationId);
                    wsApplicationAdmissionDetail.setProgramBatchSeatConfigurationId(programBatchSeatConfigurationId);
                    wsApplicationAdmissionDetail.setProgramGroupId(programGroupId);
                    wsApplicationAdmissionDetail.setProgramId(programId);
                    wsApplicationAdmissionDetail.setProvisionalAdmissionClosureReason(null);
                    wsApplicationAdmissionDetail.setProvisionalLastDate(null);
                    wsApplicationAdmissionDetail.setSectionId(sectionId);
                    wsApplicationAdmissionDetail.setStatus(AdmissionStatusType.ADMISSION_IN_PROGRESS);
                    wsApplicationAdmissionDetail.setTrialStartDate(null);
                    wsApplicationAdmissionDetail.setTrialEndDate(null);
                    wsApplicationAdmissionDetail.setWhetherConfirmed(Boolean.TRUE);
                    wsApplicationAdmissionDetail.setWhetherDenied(Boolean.FALSE);
                    wsApplicationAdmissionDetail.setWhetherWithdrawl(Boolean.FALSE);

                    // Dozer copies matching fields into the admission entity. The same request
                    // object is mapped again below to build the application program.
                    ApplicationAdmissionDetail applicationAdmissionDetail = mapper.map(wsApplicationAdmissionDetail, ApplicationAdmissionDetail.class);

                    if (wsApplicationAdmissionDetail.getApplicationStatus() != null) {
                        // The status is set to DIRECT_ADMISSION just above, so this method takes
                        // the direct and mid-term case. That case does not run the admission-open
                        // check or checkAdmissionConfiguration, which the default branch applies.
                        switch (wsApplicationAdmissionDetail.getApplicationStatus()) {
                            case DIRECT_ADMISSION:
                            case MID_TERM_ADMISSION:
                                // The application program is marked ACTIVE with portal status
                                // "SUBMITTED" before both records are created together.
                                ApplicationProgram applicationProgram = mapper.map(wsApplicationAdmissionDetail, ApplicationProgram.class);
                                applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
                                applicationProgram.setProgramStatusForAP("SUBMITTED");

                                recordId = applicationAdmissionDetailService.createRecordForDirectAndMidTermAdmission(applicationAdmissionDetail, applicationProgram, wsApplicationAdmissionDetail.getProgramGroupId(), wsApplicationAdmissionDetail.getExistingStudentId());
                                break;
                            default:
                                // A missing selection process skips the open check. Only a process
                                // that exists and reports admission closed rejects the request
                                // with a validation error.
                                ProgramSelectionProcess programSelectionProcess = programSelectionProcessService.findByProgramBatchSeatConfiguration(wsApplicationAdmissionDetail.getProgramBatchSeatConfigurationId());
                                if (programSelectionProcess != null && !programSelectionProcess.getWhetherAdmissionOpen()) {
                                    throw new AcademiaApplicationException("ADMISSION_PROCESS_NOT_OPENED", ErrorCodeEnum.VALIDATION_EXCEPTION);
                                }
                                checkAdmissionConfiguration(wsApplicationAdmissionDetail);
                                recordId = applicationAdmissionDetailService.createRecord(applicationAdmissionDetail, wsApplicationAdmissionDetail.getApplicationId());

                                // The closure reason is compared ignoring case, so any casing of
                                // the exact text triggers the outstanding-documents handling.
                                if (applicationAdmissionDetail.getProvisionalAdmissionClosureReason() != null && applicationAdmissionDetail.getProvisionalAdmissionClosureReason().equalsIgnoreCase("Provisional (Outstanding Documents)")) {
                                    ApplicationProgram ap = applicationProgramService.findById(applicationAdmissionDetail.getApplicationProgram().getId());
                                    WSApplicationPortalFee wsApplicationPortalFee = feePlanService.findAmountByPBSTAndStage(ap.getProgramBatchSeatConfiguration().getId(), "Admission commitment");
                                    String amount = null;
                                    if (wsApplicationPortalFee != null) {
                                        if (wsApplicationPortalFee.getDiscountValue() != null) {
                                            // The discount is subtracted as doubles and the result
                                            // is printed after the currency. For example, currency
                                            // "USD", amount 1000 and discount 150 give "USD
                                            // 850.0".
                                            amount = wsApplicationPortalFee.getCurrencyValue() + " " + (wsApplicationPortalFee.getAmount().doubleValue() - wsApplicationPortalFee.getDiscountValue().doubleValue());
                                        } else {
                                            // Without a discount, the amount is printed in its own
                                            // string form, so the number of decimals can differ
                                            // from the discounted case.
                                            amount = wsApplicationPortalFee.getCurrencyValue() + " " + wsApplicationPortalFee.getAmount();
                                        }
                                    }

                                    // If no fee is found for the "Admission commitment" stage,
                                    // "0.00" is passed instead of leaving the amount out.
                                    if (amount == null) {
                                        applicationAdmissionDetailService.provisionalAdmissionOutDoc(applicationAdmissionDetail.getApplicationProgram(), "0.00");
                                    } else {
                                        applicationAdmissionDetailService.provisionalAdmissionOutDoc(applicationAdmissionDetail.getApplicationProgram(), amount);
                                    }
                                }
                                // The application is linked to the existing student only after a
                                // record was created and a student id was supplied.
                                if (recordId != null && wsApplicationAdmissionDetail.getExistingStudentId() != null) {
                                    Application application = applicationService.findById(wsApplicationAdmissionDetail.getApplicationId());
                                    User user = new User();
                                    user.setId(wsApplicationAdmissionDetail.getExistingStudentId());
                                    application.setLinkStudentId(user);
                                    applicationService.update(application);
                                }

                                // This is the same fee lookup and fallback as for outstanding
                                // documents, but it goes to the outstanding-requirements handling.
                                if (applicationAdmissionDetail.getProvisionalAdmissionClosureReason() != null && applicationAdmissionDetail.getProvisionalAdmissionClosureReason().equalsIgnoreCase("Provisional (Outstanding Requirements)")) {
                                    ApplicationProgram ap = applicationProgramService.findById(applicationAdmissionDetail.getApplicationProgram().getId());
                                    WSApplicationPortalFee wsApplicationPortalFee = feePlanService.findAmountByPBSTAndStage(ap.getProgramBatchSeatConfiguration().getId(), "Admission commitment");
                                    String amount = null;
                                    if (wsApplicationPortalFee != null) {
                                        if (wsApplicationPortalFee.getDiscountValue() != null) {
                                            amount = wsApplicationPortalFee.getCurrencyValue() + " " + (wsApplicationPortalFee.getAmount().doubleValue() - wsApplicationPortalFee.getDiscountValue().doubleValue());
                                        } else {
                                            amount = wsApplicationPortalFee.getCurrencyValue() + " " + wsApplicationPortalFee.getAmount();
                                        }
                                    }
                                    // If no fee is found, "0.00" is passed here as well.
                                    if (amount == null) {
                                        applicationAdmissionDetailService.provisionalAdmissionOutReq(applicationAdmissionDetail.getApplicationProgram(), "0.00");
                                    } else {
                                        applicationAdmissionDetailService.provisionalAdmissionOutReq(applicationAdmissionDetail.getApplicationProgram(), amount);
                                    }
                                }
                                break;
                        }
                    }
                    // The event fires only when a new admission record was created. Its context is
                    // a one-element array holding the request object's application program id.
                    if (recordId != null) {
                        Object contextData[] = new Object[1];
                        contextData[0] = wsApplicationAdmissionDetail.getApplicationProgramId();
                        userTriggerEventProcessorService.processEvent("ADD_PROGRAM_TO_APPROVE_ADMISSION", contextData);
                    }

                    //To create Sales force Applicant Program 
                    if (academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceApplication()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceStage()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSommetProgramID())) {
                        SalesForceApplicantProgram salesForceApplicantProgram = new SalesForceApplicantProgram();

                        ApplicantPerson person = new ApplicantPerson();
                        person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());

                        Application application = new Application();
                        application.setId(applicationId);

                        salesForceApplicantProgram.setPerson(person);
                        salesForceApplicantProgram.setApplication(application);

                        if (academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode() != null && !academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode().isEmpty()) {
                            Country country = countryService.findCountryByCountryName(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode(), null);
                            if (country != null) {
                                salesForceApplicantProgram.setCountryOfRecruitment(country);
                            }
                        }
                        salesForceApplicantProgram.setSalesForceApplication(academiaCreateUpdateCustomerRequest.getSalesForceApplication());
                        salesForceApplicantProgram.setSalesForceStage(academiaCreateUpdateCustomerRequest.getSalesForceStage());
                        salesForceApplicantProgram.setVerticalArea(academiaCreateUpdateCustomerRequest.getVerticalArea());
                        salesForceApplicantProgram.setSubProgram1(academiaCreateUpdateCustomerRequest.getSubProgram1());
                        salesForceApplicantProgram.setSubProgram2(academiaCreateUpdateCustomerRequest.getSubProgram2());
                        salesForceApplicantProgram.setDeliveryMode(academiaCreateUpdateCustomerRequest.getDeliveryMode());
                        salesForceApplicantProgram.setArticulationAgreementNote(academiaCreateUpdateCustomerRequest.getArticulationAgreementNote());
                        salesForceApplicantProgram.setAdmissionComments(academiaCreateUpdateCustomerRequest.getAdmissionComments());
                        salesForceApplicantProgram.setScholarshipName(academiaCreateUpdateCustomerRequest.getScholarshipName());
                        salesForceApplicantProgram.setScholarshipDuration(academiaCreateUpdateCustomerRequest.getScholarshipDuration());
                        // A missing flag is stored as FALSE, never as null.
                        salesForceApplicantProgram.setIsLateArrival((academiaCreateUpdateCustomerRequest.getIsLateArrival() != null && academiaCreateUpdateCustomerRequest.getIsLateArrival()) ? academiaCreateUpdateCustomerRequest.getIsLateArrival() : Boolean.FALSE);
                        salesForceApplicantProgram.setIsDirectEntry((academiaCreateUpdateCustomerRequest.getIsDirectEntry() != null && academiaCreateUpdateCustomerRequest.getIsDirectEntry()) ? academiaCreateUpdateCustomerRequest.getIsDirectEntry() : Boolean.FALSE);
                        salesForceApplicantProgram.setIsTransferCase((academiaCreateUpdateCustomerRequest.getIsTransferCase() != null && academiaCreateUpdateCustomerRequest.getIsTransferCase()) ? academiaCreateUpdateCustomerRequest.getIsTransferCase() : Boolean.FALSE);
                        salesForceApplicantProgram.setApplicantPortalContact(academiaCreateUpdateCustomerRequest.getApplicantPortalContact());
                        salesForceApplicantProgram.setEcCommissionAccount(academiaCreateUpdateCustomerRequest.getEcCommissionAccount());
                        salesForceApplicantProgram.setApplicationOwner(academiaCreateUpdateCustomerRequest.getApplicationOwner());
                        salesForceApplicantProgram.setSommetProgramID(academiaCreateUpdateCustomerRequest.getSommetProgramID());
                        salesForceApplicantProgramService.create(salesForceApplicantProgram);
                    }

                }

            } else {
                // No section matched the request, so nothing is created or synced and the method
                // returns null.
                SU_NUMBER_JOB_LOGGER.debug(" Program Batch Period seat type is not found for this Academy Location : " + academiaCreateUpdateCustomerRequest.getAcademyLocationName() + "  Program Identifier : " + academiaCreateUpdateCustomerRequest.getProgramIdentifier() + "  Intake Year : " + academiaCreateUpdateCustomerRequest.getIntakeYear() + "  Period : " + academiaCreateUpdateCustomerRequest.getLevelOfStudy() + "  Delivery Mode : " + academiaCreateUpdateCustomerRequest.getDeliveryMode());
            }

        } else {
            // Each guarded field is logged on its own line at debug level, and null values print
            // as "null". The method then returns null.
            SU_NUMBER_JOB_LOGGER.debug("Academy Location Name : " + academiaCreateUpdateCustomerRequest.getAcademyLocationName());
            SU_NUMBER_JOB_LOGGER.debug("Program Identifier : " + academiaCreateUpdateCustomerRequest.getProgramIdentifier());
            SU_NUMBER_JOB_LOGGER.debug("Intake Year : " + academiaCreateUpdateCustomerRequest.getIntakeYear());
            SU_NUMBER_JOB_LOGGER.debug("Level Of Study : " + academiaCreateUpdateCustomerRequest.getLevelOfStudy());
            SU_NUMBER_JOB_LOGGER.debug("Delivery Mode : " + academiaCreateUpdateCustomerRequest.getDeliveryMode());
        }

        return recordId;
    }

    /**
     * Looks up or creates the region and city of the given country, saving any
     * missing master records along the way.
     */
    private List<NameValueModel> createCountryRegionAndCity(String countryName
            , String stateName, String cityName) {
        // The list stays empty when countryName is null or no country matches it, and the caller
        // gets no error. Otherwise it holds exactly one entry.
        List<NameValueModel> list = new ArrayList<>();
        if (countryName != null) {
            Gson gson = new Gson();
            Country countryByDB = countryService.findCountryByCountryName(null, countryName);
            if (countryByDB != null) {
                try {
                    CountryRegion countryRegionByDB = countryRegionService.getCountryRegion(countryByDB.getId(), stateName);
                    if (countryRegionByDB != null) {
                        // Find existing city
                        City cityByDB = cityService.getCitiesByCountryAndCountryRegion(countryByDB.getId()
                                , countryRegionByDB.getId(), cityName);
                        if (cityByDB != null) {
                            // Each entry carries the city id in id, the region id in secondId and
                            // the country id in longValue.
                            NameValueModel nameValueModel = new NameValueModel();
                            nameValueModel.setId(cityByDB.getId());
                            nameValueModel.setSecondId(countryRegionByDB.getId());
                            nameValueModel.setLongValue(countryByDB.getId());
                            list.add(nameValueModel);
                        } else {
                            // Save City
                            City city = new City();
                            // Only ids are set on these references, so the serialized city points
                            // at existing rows and carries none of their other fields.
                            Country countryNew = new Country();
                            CountryRegion countryRegionNew = new CountryRegion();
                            countryNew.setId(countryByDB.getId());
                            countryRegionNew.setId(countryRegionByDB.getId());
                            city.setCountry(countryNew);
                            city.setCountryRegion(countryRegionNew);
                            // The code keeps at most the first 10 characters, so a 14-character
                            // name gives a 10-character code. The full name still goes to
                            // cityName.
                            city.setCode(cityName.length() > 10 ? cityName.substring(0, 10) : cityName);
                            city.setCityName(cityName);
                            String city_data = gson.toJson(city);

                            // The master type is looked up by name. If it is missing, getId()
                            // throws and the catch below reports it.
                            StandardMaster city_standardMaster = standardMasterService.getStandardMasterName("CITY");
                            Long cityId = standardMasterResource.saveMasterData(city_data, city_standardMaster.getId(), null, null, null, null);
                            NameValueModel nameValueModel = new NameValueModel();
                            nameValueModel.setId(cityId);
                            nameValueModel.setSecondId(countryRegionByDB.getId());
                            nameValueModel.setLongValue(countryByDB.getId());
                            list.add(nameValueModel);
                        }
                    } else {
                        // save CountryRegion
                        CountryRegion createCountryRegion = new CountryRegion();
                        Country con = new Country();
                        con.setId(countryByDB.getId());
                        createCountryRegion.setCountry(con);
                        // Unlike the city code, the state name is not truncated; it fills code,
                        // name and type alike.
                        createCountryRegion.setCode(stateName);
                        createCountryRegion.setCountryRegionName(stateName);
                        createCountryRegion.setCountryRegionType(stateName);
                        String countryRegion_data = gson.toJson(createCountryRegion);
                        StandardMaster countryRegion_standardMaster = standardMasterService.getStandardMasterName("COUNTRY_REGION");
                        // The region must be saved first because the new city needs its returned
                        // id.
                        Long countryRegionId = standardMasterResource.saveMasterData(countryRegion_data, countryRegion_standardMaster.getId(), null, null, null, null);
                        CountryRegion countryRegion = new CountryRegion();
                        countryRegion.setId(countryRegionId);
                        City city = new City();
                        // Truncate code to 10 characters
                        city.setCode(cityName.length() > 10 ? cityName.substring(0, 10) : cityName);
                        city.setCountry(con);
                        city.setCityName(cityName);
                        city.setCountryRegion(countryRegion);
                        String city_data = gson.toJson(city);
                        StandardMaster city_standardMaster = standardMasterService.getStandardMasterName("CITY");
                        Long cityId = standardMasterResource.saveMasterData(city_data, city_standardMaster.getId(), null, null, null, null);
                        NameValueModel nameValueModel = new NameValueModel();
                        nameValueModel.setId(cityId);
                        nameValueModel.setSecondId(countryRegionId);
                        nameValueModel.setLongValue(countryByDB.getId());
                        list.add(nameValueModel);
                    }
                } catch (Exception e) {
                    // Any failure in the lookups or saves ends up as this one validation error,
                    // including a null cityName reaching length() or a missing master type. The
                    // original exception is not attached.
                    throw new AcademiaApplicationException("Country and Country Resion And City Not Found", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
        }
        return list;
    }

	/**
	 * Creates or updates the applicant's mailing, other, parent and sponsor
	 * addresses from the customer request. Returns the values that could not
	 * be resolved, or "SUCCESS" when all were saved.
	 */
	private String saveApplicantAddress(
			WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {
		// New rows and rows that already exist are kept apart so they can go to createAll and
		// updateAll separately.
		List<ApplicantAddress> listApplicantAddress = new ArrayList<>();
		List<ApplicantAddress> listApplicantAddressUpdate = new ArrayList<>();
		// Collects one diagnostic section per address that could not be saved. This becomes the
		// return value when it is non-empty.
		StringBuilder sb1 = new StringBuilder();
		//Mailing Address
		if(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getMailingCountryStudentCode()) && StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getMailingStateStudent())) {
			Country country = countryService.findCountryByCountryName(null,academiaCreateUpdateCustomerRequest.getMailingCountryStudentCode());
			if(country!=null) {
				// When only a country is given, its code is written into the request as the state.
				// The guard below then passes, and the city lookup uses the country code as the
				// state. The request object itself is changed. This step must stay before the
				// guard.
				academiaCreateUpdateCustomerRequest.setMailingStateStudent(country.getCode() );
			}
		}
		// All five conditions must hold before anything is saved for the mailing address. City and
		// street are checked with isEmpty, so a whitespace-only city or street passes, while
		// country and state must be non-blank.
		if (academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getMailingCountryStudentCode())
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getMailingStateStudent())
				 && ( academiaCreateUpdateCustomerRequest.getMailingCityStudent() != null && !academiaCreateUpdateCustomerRequest.getMailingCityStudent().isEmpty() )
				 && (academiaCreateUpdateCustomerRequest.getMailingStreetStudent() != null && !academiaCreateUpdateCustomerRequest.getMailingStreetStudent().isEmpty()) ) {
			List<NameValueModel> cityList =  cityService.getCityStateCountryId(academiaCreateUpdateCustomerRequest.getMailingCityStudent(),academiaCreateUpdateCustomerRequest.getMailingStateStudent(),academiaCreateUpdateCustomerRequest.getMailingCountryStudentCode());
	        if(cityList==null || cityList.isEmpty()) {
	        	// If no city row matches, one is created from the same three values. Only if this
	        	// also yields nothing does the block fall through to "Not found".
	        	cityList =  createCountryRegionAndCity(academiaCreateUpdateCustomerRequest.getMailingCountryStudentCode(),academiaCreateUpdateCustomerRequest.getMailingStateStudent(),academiaCreateUpdateCustomerRequest.getMailingCityStudent());
	        }
	        if(cityList!=null && !cityList.isEmpty()) {
			WSApplicantAddress wsPersonAddress = new  WSApplicantAddress();
			// Address type 5 is the key for the mailing address. An existing row for this person
			// and type is updated, otherwise a new one is inserted, so each person keeps at most
			// one mailing row created here.
			ApplicantAddress applicantAddressDB = applicantAddressService.findByApplicantPersonIdAndAddressTypeId(academiaCreateUpdateCustomerRequest.getApplicantPersonId(),5l);
			//INSERT
			if(applicantAddressDB==null) {
			wsPersonAddress.setApplicantPersonId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
			wsPersonAddress.setIsDeleted(Boolean.FALSE);
			wsPersonAddress.setIsPrimary(Boolean.FALSE);
			wsPersonAddress.setType(RelatedPersonAddressType.SELF_ADDRESS);
			
			//Personal Address
			WSAddress address = new WSAddress();
			WSNameValue country   = new WSNameValue();
			WSNameValue countryRegion = new WSNameValue();
			WSNameValue city = new WSNameValue();
			address.setPincode(academiaCreateUpdateCustomerRequest.getMailingZipStudent());
			address.setAddressText(academiaCreateUpdateCustomerRequest.getMailingStreetStudent());
			WSNameValue addressType = new WSNameValue();
			addressType.setId(5l);
			// Only the first match is used. Its longValue holds the country id, secondId the
			// region id and id the city id; the update branch reads them the same way.
			country.setId(cityList.get(0).getLongValue());
			countryRegion.setId(cityList.get(0).getSecondId());
			city.setId(cityList.get(0).getId());
			address.setAddressType(addressType);
			address.setCity(city);
			address.setCountryRegion(countryRegion);
			// The same region is used as both region and parent region.
			address.setParentCountryRegion(countryRegion);
			address.setCountry(country);
			wsPersonAddress.setAddress(address);
			
			// The request-side object is converted to the ApplicantAddress entity with the
			// injected Dozer mapper. It is only queued here; the insert happens after all four
			// blocks.
			ApplicantAddress personAddress = MappingUtil.includeCustomData(mapper, wsPersonAddress,ApplicantAddress.class);
			listApplicantAddress.add(personAddress);
			
	  
    
			}else {
				//UPDATE
				ApplicantAddress applicantAddress = applicantAddressService.findById(applicantAddressDB.getId());
				// Street and zip are overwritten with the request values even when the zip is
				// null.
				applicantAddress.setAddressText(academiaCreateUpdateCustomerRequest.getMailingStreetStudent());
				applicantAddress.setPincode(academiaCreateUpdateCustomerRequest.getMailingZipStudent());
				// These are fresh objects with only the id set, used as references to existing
				// rows rather than loaded entities.
				City city = new City();
				Country country = new Country();
				CountryRegion countryRegionByCountryRegionId = new CountryRegion();
				country.setId(cityList.get(0).getLongValue());
				countryRegionByCountryRegionId.setId(cityList.get(0).getSecondId());
				city.setId(cityList.get(0).getId());
				applicantAddress.setCity(city);
				applicantAddress.setCountry(country);
				applicantAddress.setCountryRegionByCountryRegionId(countryRegionByCountryRegionId);
				// As on insert, both the region and the parent region get the same id.
				applicantAddress.setCountryRegionByParentRegionId(countryRegionByCountryRegionId);
				listApplicantAddressUpdate.add(applicantAddress);
			}
	        }else {
	    		// The inputs were complete, but no city could be found or created. Only the
	    		// country code is reported.
	    		sb1.append("mailingCountryStudentCode : "+academiaCreateUpdateCustomerRequest.getMailingCountryStudentCode()+System.lineSeparator());
	    		sb1.append("Not found"+System.lineSeparator());
	        }
		}
		else {
			// The guard failed. Every value is logged and added to the result, including nulls,
			// which print as "null". So a block whose inputs are all absent still makes the method
			// return this text instead of "SUCCESS".
			SU_NUMBER_JOB_LOGGER.debug("Mailing Country Student Code : "+academiaCreateUpdateCustomerRequest.getMailingCountryStudentCode());
			SU_NUMBER_JOB_LOGGER.debug("Mailing State Student : "+academiaCreateUpdateCustomerRequest.getMailingStateStudent());
			SU_NUMBER_JOB_LOGGER.debug("Mailing City Student : "+academiaCreateUpdateCustomerRequest.getMailingCityStudent());
			SU_NUMBER_JOB_LOGGER.debug("Mailing Street Student : "+academiaCreateUpdateCustomerRequest.getMailingStreetStudent());
			sb1.append("mailingCountryStudentCode : "+academiaCreateUpdateCustomerRequest.getMailingCountryStudentCode()+System.lineSeparator());
			sb1.append("mailingStateStudent : "+academiaCreateUpdateCustomerRequest.getMailingStateStudent()+System.lineSeparator());
			sb1.append("mailingCityStudent : "+academiaCreateUpdateCustomerRequest.getMailingCityStudent()+System.lineSeparator());
			sb1.append("mailingStreetStudent : "+academiaCreateUpdateCustomerRequest.getMailingStreetStudent()+System.lineSeparator());
		}

		  //Mailing Address 
		//Other Address
		if(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getOtherCountryStudentCode()) && StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getOtherStateStudent())) {
			// Same country-as-state fallback as for the mailing address. It must run before the
			// guard below.
			Country country = countryService.findCountryByCountryName(null,academiaCreateUpdateCustomerRequest.getOtherCountryStudentCode());
			if(country!=null) {
				academiaCreateUpdateCustomerRequest.setOtherStateStudent(country.getCode() );
			}
		}
		// This is the same flow as the mailing address, keyed on address type 6.
		if (academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getOtherCountryStudentCode())
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getOtherStateStudent())
				 && ( academiaCreateUpdateCustomerRequest.getOtherCityStudent() != null && !academiaCreateUpdateCustomerRequest.getOtherCityStudent().isEmpty() )
				 && (academiaCreateUpdateCustomerRequest.getOtherStreetStudent() != null && !academiaCreateUpdateCustomerRequest.getOtherStreetStudent().isEmpty()) ) {
			List<NameValueModel> cityList =  cityService.getCityStateCountryId(academiaCreateUpdateCustomerRequest.getOtherCityStudent(),academiaCreateUpdateCustomerRequest.getOtherStateStudent(),academiaCreateUpdateCustomerRequest.getOtherCountryStudentCode());
	        if(cityList==null || cityList.isEmpty()) {
	        	cityList =  createCountryRegionAndCity(academiaCreateUpdateCustomerRequest.getOtherCountryStudentCode(),academiaCreateUpdateCustomerRequest.getOtherStateStudent(),academiaCreateUpdateCustomerRequest.getOtherCityStudent());
	        }
	        if(cityList!=null && !cityList.isEmpty()) {
			WSApplicantAddress wsPersonAddress = new  WSApplicantAddress();
			ApplicantAddress applicantAddressDB = applicantAddressService.findByApplicantPersonIdAndAddressTypeId(academiaCreateUpdateCustomerRequest.getApplicantPersonId(),6l);
			//INSERT
			if(applicantAddressDB==null) {
			wsPersonAddress.setApplicantPersonId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
			wsPersonAddress.setIsDeleted(Boolean.FALSE);
			wsPersonAddress.setIsPrimary(Boolean.FALSE);
			wsPersonAddress.setType(RelatedPersonAddressType.SELF_ADDRESS);
			
			//Other Address
			WSAddress address = new WSAddress();
			WSNameValue country   = new WSNameValue();
			WSNameValue countryRegion = new WSNameValue();
			WSNameValue city = new WSNameValue();
			address.setPincode(academiaCreateUpdateCustomerRequest.getOtherZipStudent());
			address.setAddressText(academiaCreateUpdateCustomerRequest.getOtherStreetStudent());
			WSNameValue addressType = new WSNameValue();
			addressType.setId(6l);
			country.setId(cityList.get(0).getLongValue());
			countryRegion.setId(cityList.get(0).getSecondId());
			city.setId(cityList.get(0).getId());
			address.setAddressType(addressType);
			address.setCity(city);
			address.setCountryRegion(countryRegion);
			address.setParentCountryRegion(countryRegion);
			address.setCountry(country);
			wsPersonAddress.setAddress(address);
			
			ApplicantAddress personAddress = MappingUtil.includeCustomData(mapper, wsPersonAddress,ApplicantAddress.class);
			listApplicantAddress.add(personAddress);
			
	  
    
			}else {
				//UPDATE
				ApplicantAddress applicantAddress = applicantAddressService.findById(applicantAddressDB.getId());
				applicantAddress.setAddressText(academiaCreateUpdateCustomerRequest.getOtherStreetStudent());
				applicantAddress.setPincode(academiaCreateUpdateCustomerRequest.getOtherZipStudent());
				City city = new City();
				Country country = new Country();
				CountryRegion countryRegionByCountryRegionId = new CountryRegion();
				country.setId(cityList.get(0).getLongValue());
				countryRegionByCountryRegionId.setId(cityList.get(0).getSecondId());
				city.setId(cityList.get(0).getId());
				applicantAddress.setCity(city);
				applicantAddress.setCountry(country);
				applicantAddress.setCountryRegionByCountryRegionId(countryRegionByCountryRegionId);
				applicantAddress.setCountryRegionByParentRegionId(countryRegionByCountryRegionId);
				listApplicantAddressUpdate.add(applicantAddress);
			}
	        }else {
	    		sb1.append("otherCountryStudentCode : "+academiaCreateUpdateCustomerRequest.getOtherCountryStudentCode()+System.lineSeparator());
	    		sb1.append("Not found"+System.lineSeparator());
	        }
		}
		else {
			SU_NUMBER_JOB_LOGGER.debug("Other Country Student Code : "+academiaCreateUpdateCustomerRequest.getOtherCountryStudentCode());
			SU_NUMBER_JOB_LOGGER.debug("Other State Student : "+academiaCreateUpdateCustomerRequest.getOtherStateStudent());
			SU_NUMBER_JOB_LOGGER.debug("Other City Student : "+academiaCreateUpdateCustomerRequest.getOtherCityStudent());
			SU_NUMBER_JOB_LOGGER.debug("Other Street Student : "+academiaCreateUpdateCustomerRequest.getOtherStreetStudent());
			sb1.append("otherCountryStudentCode : "+academiaCreateUpdateCustomerRequest.getOtherCountryStudentCode()+System.lineSeparator());
			sb1.append("otherStateStudent : "+academiaCreateUpdateCustomerRequest.getOtherStateStudent()+System.lineSeparator());
			sb1.append("otherCityStudent : "+academiaCreateUpdateCustomerRequest.getOtherCityStudent()+System.lineSeparator());
			sb1.append("otherStreetStudent : "+academiaCreateUpdateCustomerRequest.getOtherStreetStudent()+System.lineSeparator());
			// Unlike the mailing block, this failure text ends with "Not found".
			sb1.append("Not found"+System.lineSeparator());
		}
		//Other Address
		
		//Parent Address
		if(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getParentCountryCode()) && StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getParentState())) {
			// Same country-as-state fallback. It must run before the guard below.
			Country country = countryService.findCountryByCountryName(null,academiaCreateUpdateCustomerRequest.getParentCountryCode());
			if(country!=null) {
				academiaCreateUpdateCustomerRequest.setParentState(country.getCode() );
			}
		}
		// This block is gated on the father person id, and that id is the owner of the row looked
		// up and inserted.
		if (academiaCreateUpdateCustomerRequest.getFatherPersonId() != null
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getParentCountryCode())
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getParentState())
				 && ( academiaCreateUpdateCustomerRequest.getParentCity() != null && !academiaCreateUpdateCustomerRequest.getParentCity().isEmpty() )
				 && (academiaCreateUpdateCustomerRequest.getParentStreet() != null && !academiaCreateUpdateCustomerRequest.getParentStreet().isEmpty()) ) {
			List<NameValueModel> cityList =  cityService.getCityStateCountryId(academiaCreateUpdateCustomerRequest.getParentCity(),academiaCreateUpdateCustomerRequest.getParentState(),academiaCreateUpdateCustomerRequest.getParentCountryCode());
	        if(cityList==null || cityList.isEmpty()) {
	        	cityList =  createCountryRegionAndCity(academiaCreateUpdateCustomerRequest.getParentCountryCode(),academiaCreateUpdateCustomerRequest.getParentState(),academiaCreateUpdateCustomerRequest.getParentCity());
	        }
	        if(cityList!=null && !cityList.isEmpty()) {
			WSApplicantAddress wsPersonAddress = new  WSApplicantAddress();
			// The existing-row lookup for this block uses address type 7.
			ApplicantAddress applicantAddressDB = applicantAddressService.findByApplicantPersonIdAndAddressTypeId(academiaCreateUpdateCustomerRequest.getFatherPersonId(),7l);
			//INSERT
			if(applicantAddressDB==null) {
			wsPersonAddress.setApplicantPersonId(academiaCreateUpdateCustomerRequest.getFatherPersonId());
			wsPersonAddress.setIsDeleted(Boolean.FALSE);
			wsPersonAddress.setIsPrimary(Boolean.FALSE);
			wsPersonAddress.setType(RelatedPersonAddressType.SELF_ADDRESS);
			
			//Parent Address
			WSAddress address = new WSAddress();
			WSNameValue country   = new WSNameValue();
			WSNameValue countryRegion = new WSNameValue();
			WSNameValue city = new WSNameValue();
			address.setPincode(academiaCreateUpdateCustomerRequest.getParentZip());
			address.setAddressText(academiaCreateUpdateCustomerRequest.getParentStreet());
			WSNameValue addressType = new WSNameValue();
			addressType.setId(5l);
			country.setId(cityList.get(0).getLongValue());
			countryRegion.setId(cityList.get(0).getSecondId());
			city.setId(cityList.get(0).getId());
			address.setAddressType(addressType);
			address.setCity(city);
			address.setCountryRegion(countryRegion);
			address.setParentCountryRegion(countryRegion);
			address.setCountry(country);
			// Only the parent address carries an email, taken from getParentEmail.
			address.setPrimaryeEmailId(academiaCreateUpdateCustomerRequest.getParentEmail());
			wsPersonAddress.setAddress(address);
			
			ApplicantAddress personAddress = MappingUtil.includeCustomData(mapper, wsPersonAddress,ApplicantAddress.class);
			listApplicantAddress.add(personAddress);
	  
    
			}else {
				//UPDATE
				ApplicantAddress applicantAddress = applicantAddressService.findById(applicantAddressDB.getId());
				applicantAddress.setAddressText(academiaCreateUpdateCustomerRequest.getParentStreet());
				applicantAddress.setPincode(academiaCreateUpdateCustomerRequest.getParentZip());
				City city = new City();
				Country country = new Country();
				CountryRegion countryRegionByCountryRegionId = new CountryRegion();
				country.setId(cityList.get(0).getLongValue());
				countryRegionByCountryRegionId.setId(cityList.get(0).getSecondId());
				city.setId(cityList.get(0).getId());
				applicantAddress.setCity(city);
				applicantAddress.setCountry(country);
				applicantAddress.setCountryRegionByCountryRegionId(countryRegionByCountryRegionId);
				applicantAddress.setCountryRegionByParentRegionId(countryRegionByCountryRegionId);
				listApplicantAddressUpdate.add(applicantAddress);
			}
	        }else {
	    		sb1.append("parentCountryCode : "+academiaCreateUpdateCustomerRequest.getParentCountryCode()+System.lineSeparator());
	    		sb1.append("Not found"+System.lineSeparator());
	        }
		}else {
			SU_NUMBER_JOB_LOGGER.debug("Parent Country Code : "+academiaCreateUpdateCustomerRequest.getParentCountryCode());
			SU_NUMBER_JOB_LOGGER.debug("Parent State : "+academiaCreateUpdateCustomerRequest.getParentState());
			SU_NUMBER_JOB_LOGGER.debug("Parent City : "+academiaCreateUpdateCustomerRequest.getParentCity());
			SU_NUMBER_JOB_LOGGER.debug("Parent Street : "+academiaCreateUpdateCustomerRequest.getParentStreet());
			sb1.append("parentCountryCode : "+academiaCreateUpdateCustomerRequest.getParentCountryCode()+System.lineSeparator());
			sb1.append("parentState : "+academiaCreateUpdateCustomerRequest.getParentState()+System.lineSeparator());
			sb1.append("parentCity : "+academiaCreateUpdateCustomerRequest.getParentCity()+System.lineSeparator());
			sb1.append("parentStreet : "+academiaCreateUpdateCustomerRequest.getParentStreet()+System.lineSeparator());
			sb1.append("Not found"+System.lineSeparator());
		}
		//Parent Address
		
		//Sponsor Address
		if(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSponsorCountryCode()) && StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getSponsorState())) {
			// Same country-as-state fallback. It must run before the guard below.
			Country country = countryService.findCountryByCountryName(null,academiaCreateUpdateCustomerRequest.getSponsorCountryCode());
			if(country!=null) {
				academiaCreateUpdateCustomerRequest.setSponsorState(country.getCode() );
			}
		}
		// The sponsor block is gated on the mother person id, and that id is the owner of the row.
		if (academiaCreateUpdateCustomerRequest.getMotherPersonId() != null
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSponsorCountryCode())
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSponsorState())
				 && ( academiaCreateUpdateCustomerRequest.getSponsorCity() != null && !academiaCreateUpdateCustomerRequest.getSponsorCity().isEmpty() )
				 && (academiaCreateUpdateCustomerRequest.getSponsorStreet() != null && !academiaCreateUpdateCustomerRequest.getSponsorStreet().isEmpty()) ) {
			List<NameValueModel> cityList =  cityService.getCityStateCountryId(academiaCreateUpdateCustomerRequest.getSponsorCity(),academiaCreateUpdateCustomerRequest.getSponsorState(),academiaCreateUpdateCustomerRequest.getSponsorCountryCode());
	        if(cityList==null || cityList.isEmpty()) {
	        	cityList =  createCountryRegionAndCity(academiaCreateUpdateCustomerRequest.getSponsorCountryCode(),academiaCreateUpdateCustomerRequest.getSponsorState(),academiaCreateUpdateCustomerRequest.getSponsorCity());
	        }
	        if(cityList!=null && !cityList.isEmpty()) {
			WSApplicantAddress wsPersonAddress = new  WSApplicantAddress();
			// The existing-row lookup for this block uses address type 8.
			ApplicantAddress applicantAddressDB = applicantAddressService.findByApplicantPersonIdAndAddressTypeId(academiaCreateUpdateCustomerRequest.getMotherPersonId(),8l);
			//INSERT
			if(applicantAddressDB==null) {
			wsPersonAddress.setApplicantPersonId(academiaCreateUpdateCustomerRequest.getMotherPersonId());
			wsPersonAddress.setIsDeleted(Boolean.FALSE);
			wsPersonAddress.setIsPrimary(Boolean.FALSE);
			wsPersonAddress.setType(RelatedPersonAddressType.SELF_ADDRESS);
			
			//Sponsor Address
			WSAddress address = new WSAddress();
			WSNameValue country   = new WSNameValue();
			WSNameValue countryRegion = new WSNameValue();
			WSNameValue city = new WSNameValue();
			address.setPincode(academiaCreateUpdateCustomerRequest.getSponsorZip());
			address.setAddressText(academiaCreateUpdateCustomerRequest.getSponsorStreet());
			WSNameValue addressType = new WSNameValue();
			addressType.setId(5l);
			country.setId(cityList.get(0).getLongValue());
			countryRegion.setId(cityList.get(0).getSecondId());
			city.setId(cityList.get(0).getId());
			address.setAddressType(addressType);
			address.setCity(city);
			address.setCountryRegion(countryRegion);
			address.setParentCountryRegion(countryRegion);
			address.setCountry(country);
			wsPersonAddress.setAddress(address);
			
			ApplicantAddress personAddress = MappingUtil.includeCustomData(mapper, wsPersonAddress,ApplicantAddress.class);
			listApplicantAddress.add(personAddress);
			
	  
    
			}else {
				//UPDATE
				ApplicantAddress applicantAddress = applicantAddressService.findById(applicantAddressDB.getId());
				applicantAddress.setAddressText(academiaCreateUpdateCustomerRequest.getSponsorStreet());
				applicantAddress.setPincode(academiaCreateUpdateCustomerRequest.getSponsorZip());
				City city = new City();
				Country country = new Country();
				CountryRegion countryRegionByCountryRegionId = new CountryRegion();
				country.setId(cityList.get(0).getLongValue());
				countryRegionByCountryRegionId.setId(cityList.get(0).getSecondId());
				city.setId(cityList.get(0).getId());
				applicantAddress.setCity(city);
				applicantAddress.setCountry(country);
				applicantAddress.setCountryRegionByCountryRegionId(countryRegionByCountryRegionId);
				applicantAddress.setCountryRegionByParentRegionId(countryRegionByCountryRegionId);
				listApplicantAddressUpdate.add(applicantAddress);
			}
	        }else {
	    		sb1.append("sponsorCountryCode : "+academiaCreateUpdateCustomerRequest.getSponsorCountryCode()+System.lineSeparator());
	    		sb1.append("Not found"+System.lineSeparator());
	        }
		}else {
			SU_NUMBER_JOB_LOGGER.debug("Sponsor Country Code : "+academiaCreateUpdateCustomerRequest.getSponsorCountryCode());
			SU_NUMBER_JOB_LOGGER.debug("Sponsor State : "+academiaCreateUpdateCustomerRequest.getSponsorState());
			SU_NUMBER_JOB_LOGGER.debug("Sponsor City : "+academiaCreateUpdateCustomerRequest.getSponsorCity());
			SU_NUMBER_JOB_LOGGER.debug("Sponsor Street : "+academiaCreateUpdateCustomerRequest.getSponsorStreet());
			sb1.append("sponsorCountryCode : "+academiaCreateUpdateCustomerRequest.getSponsorCountryCode()+System.lineSeparator());
			sb1.append("sponsorState : "+academiaCreateUpdateCustomerRequest.getSponsorState()+System.lineSeparator());
			sb1.append("sponsorCity : "+academiaCreateUpdateCustomerRequest.getSponsorCity()+System.lineSeparator());
			sb1.append("sponsorStreet : "+academiaCreateUpdateCustomerRequest.getSponsorStreet()+System.lineSeparator());
			sb1.append("Not found"+System.lineSeparator());
		}
		//Sponsor Address
		
		/** Create Or Update applicant Personal,Other,Parent and Sponsor Address **/
		if(listApplicantAddress!=null && !listApplicantAddress.isEmpty()) {
		// Inserts and updates are each written in one batch after all four blocks have run. A
		// failed lookup in one block therefore never stops the others from being saved, and
		// nothing is written before every block is evaluated.
		applicantAddressService.createAll(listApplicantAddress);
		}
		if(listApplicantAddressUpdate!=null && !listApplicantAddressUpdate.isEmpty()) {
		applicantAddressService.updateAll(listApplicantAddressUpdate);
		}
		// Any diagnostic text, from either a missing input or an unresolved city, replaces
		// "SUCCESS". Rows that did resolve are still saved in that case.
		if(sb1.length()>0) {
			return sb1.toString();
		}
		return "SUCCESS";
			
	}

/**
 * This is a Spring bean exposed under the JAX-RS path /application. Here it writes parent data
 * from a customer create/update request into applicant relationships.
 */

	/**
	 * Saves (or updates) the father associated with the given applicant. When a
	 * FATHER relationship already exists for the applicant, the existing related
	 * person is updated with the parent details that came in the request.
	 * Otherwise a new {@link ApplicantPersonRelationship} of type FATHER is
	 * created. The id of the updated or created person is recorded on the
	 * request as {@code fatherPersonId}.
	 */
	private String saveApplicantFatherDetail(WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {

		// Nothing is saved unless all five of salutation, gender, first name, last name and email
		// are non-null and non-empty. If any is missing, the values are logged and "SUCCESS" is
		// still returned, so callers cannot tell a skipped father step from a saved one.
		if (!(academiaCreateUpdateCustomerRequest.getParentSalutation() != null
				&& !academiaCreateUpdateCustomerRequest.getParentSalutation().isEmpty()
				&& academiaCreateUpdateCustomerRequest.getParentGender() != null
				&& !academiaCreateUpdateCustomerRequest.getParentGender().isEmpty()
				&& academiaCreateUpdateCustomerRequest.getParentFirstName() != null
				&& !academiaCreateUpdateCustomerRequest.getParentFirstName().isEmpty()
				&& academiaCreateUpdateCustomerRequest.getParentLastName() != null
				&& !academiaCreateUpdateCustomerRequest.getParentLastName().isEmpty()
				&& academiaCreateUpdateCustomerRequest.getParentEmail() != null
				&& !academiaCreateUpdateCustomerRequest.getParentEmail().isEmpty())) {
			SU_NUMBER_JOB_LOGGER.debug("Parent Salutation :" + academiaCreateUpdateCustomerRequest.getParentSalutation()
					+ " Parent Gender :" + academiaCreateUpdateCustomerRequest.getParentGender()
					+ " Parent FirstName :" + academiaCreateUpdateCustomerRequest.getParentFirstName()
					+ " Parent LastName :" + academiaCreateUpdateCustomerRequest.getParentLastName()
					+ " Parent Email :" + academiaCreateUpdateCustomerRequest.getParentEmail() + " ");
			return "SUCCESS";
		}

		final WSApplicantPersonRelationship wsApplicantPersonRelationship = new WSApplicantPersonRelationship();
		final WSApplicantPerson person = new WSApplicantPerson();
		// Only the applicant's id is carried, which is enough to link the new relationship to the
		// applicant.
		person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
		final WSApplicantPerson relatedPerson = new WSApplicantPerson();
		final List<Relationship> relationships = new ArrayList<>();
		relationships.add(Relationship.FATHER);

		final List<ApplicantPersonRelationship> applicantPersonRelationshipDB = applicantPersonRelationshipService
				.findByApplicantPersonIdAndRelationships(academiaCreateUpdateCustomerRequest.getApplicantPersonId(),
						relationships);
		// Every existing FATHER relationship is updated with the same request data. With more than
		// one match, fatherPersonId ends up holding the id of the last person updated.
		if (applicantPersonRelationshipDB != null && !applicantPersonRelationshipDB.isEmpty()) {
			for (ApplicantPersonRelationship applicantPersonRelationships : applicantPersonRelationshipDB) {
				final ApplicantPerson relatedPersonUpdate = applicantPersonService
						.findById(applicantPersonRelationships.getRelatedPerson().getId());
				if (academiaCreateUpdateCustomerRequest.getParentSalutation() != null
						&& !academiaCreateUpdateCustomerRequest.getParentSalutation().isEmpty()) {
					final Salutation salutation = salutationService
							.findByName(academiaCreateUpdateCustomerRequest.getParentSalutation());
					// An unknown salutation is only logged, and the person's existing salutation
					// is kept.
					if (salutation != null) {
						relatedPersonUpdate.setSalutation(salutation);
					} else {
						SU_NUMBER_JOB_LOGGER.debug("Parent Salutation is not available in db : "
								+ academiaCreateUpdateCustomerRequest.getParentSalutation());
					}
				}
				if (academiaCreateUpdateCustomerRequest.getParentGender() != null
						&& !academiaCreateUpdateCustomerRequest.getParentGender().isEmpty()) {
					// The gender is matched by value alone; no code is passed.
					final GenderCSM genCSM = genderService.findGenderByCodeOrValue(null,
							academiaCreateUpdateCustomerRequest.getParentGender());
					if (genCSM != null) {
						relatedPersonUpdate.setGenderCSM(genCSM);
					} else {
						SU_NUMBER_JOB_LOGGER.debug("Parent Gender is not available in db : "
								+ academiaCreateUpdateCustomerRequest.getParentGender());
					}
				}
				relatedPersonUpdate.setFirstName(academiaCreateUpdateCustomerRequest.getParentFirstName());
				relatedPersonUpdate.setLastName(academiaCreateUpdateCustomerRequest.getParentLastName());
				// Each phone pair is written only when its country code resolves through the ISD
				// lookup. Otherwise the number is ignored too, and the stored pair is left as it
				// was.
				if (academiaCreateUpdateCustomerRequest.getParentMobileCountryCode() != null
						&& !academiaCreateUpdateCustomerRequest.getParentMobileCountryCode().isEmpty()) {
					final Country country = countryService
							.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getParentMobileCountryCode());
					if (country != null) {
						relatedPersonUpdate
								.setMobileCountryCode(academiaCreateUpdateCustomerRequest.getParentMobileCountryCode());
						// The update path stores the mobile number as received, without parsing,
						// unlike the create path.
						relatedPersonUpdate.setMobileNumber(academiaCreateUpdateCustomerRequest.getParentMobileNumber());
					} else {
						SU_NUMBER_JOB_LOGGER.debug("Parent Mobile Country Code is not available in db : "
								+ academiaCreateUpdateCustomerRequest.getParentMobileCountryCode());
					}
				}
				if (academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode() != null
						&& !academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode().isEmpty()) {
					final Country country = countryService
							.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode());
					if (country != null) {
						relatedPersonUpdate
								.setPhoneCountryCode(academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode());
						relatedPersonUpdate.setPhoneNo(academiaCreateUpdateCustomerRequest.getParentPhoneNumber());
					} else {
						SU_NUMBER_JOB_LOGGER.debug("Parent Parent Phone Country Code is not available in db : "
								+ academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode());
					}
				}
				if (academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode() != null
						&& !academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode().isEmpty()) {
					final Country country = countryService
							.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode());
					if (country != null) {
						relatedPersonUpdate.setAlternateMobileCountryCode(
								academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode());
						relatedPersonUpdate.setAlternateMobileNo(
								academiaCreateUpdateCustomerRequest.getParentHomePhoneNumber());
					} else {
						SU_NUMBER_JOB_LOGGER.debug("Parent Home Phone Country Code is not available in db : "
								+ academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode());
					}
				}
				// These fixed flags are applied identically on the create path, so both paths
				// leave the father as an emergency contact with learner access, not deleted and
				// not used for communication.
				relatedPersonUpdate.setIsAlumnus(Boolean.FALSE);
				relatedPersonUpdate.setEmailId(academiaCreateUpdateCustomerRequest.getParentEmail());
				relatedPersonUpdate.setIsDeleted(Boolean.FALSE);
				relatedPersonUpdate.setIsEmergencyContact(Boolean.TRUE);
				relatedPersonUpdate.setIsEmployeeOfOrganization(Boolean.FALSE);
				relatedPersonUpdate.setIsMobUseForCommunication(Boolean.FALSE);
				relatedPersonUpdate.setIsPhoneUseForCommunication(Boolean.FALSE);
				relatedPersonUpdate.setHaveAccessToLearner(Boolean.TRUE);
				// The external employee id comes from the request's relationshipPersonId, not from
				// any parent field.
				relatedPersonUpdate.setExternalEmployeeId(
						academiaCreateUpdateCustomerRequest.getRelationshipPersonId());
				// The id of the entity returned by update is recorded, not the id of the entity
				// passed in.
				final ApplicantPerson fatherid = applicantPersonService.update(relatedPersonUpdate);

				academiaCreateUpdateCustomerRequest.setFatherPersonId(fatherid.getId());
			}
		} else {
			if (academiaCreateUpdateCustomerRequest.getParentSalutation() != null
					&& !academiaCreateUpdateCustomerRequest.getParentSalutation().isEmpty()) {
				final Salutation salutation = salutationService
						.findByName(academiaCreateUpdateCustomerRequest.getParentSalutation());
				if (salutation != null) {
					final WSNameValue wssalutation = new WSNameValue();
					wssalutation.setId(salutation.getId());
					relatedPerson.setSalutation(wssalutation);
				} else {
					SU_NUMBER_JOB_LOGGER.debug("Parent Salutation is not available in db : "
							+ academiaCreateUpdateCustomerRequest.getParentSalutation());
				}
			}
			if (academiaCreateUpdateCustomerRequest.getParentGender() != null
					&& !academiaCreateUpdateCustomerRequest.getParentGender().isEmpty()) {
				final GenderCSM genCSM = genderService.findGenderByCodeOrValue(null,
						academiaCreateUpdateCustomerRequest.getParentGender());
				if (genCSM != null) {
					final WSNameValue genderCSM = new WSNameValue();
					genderCSM.setId(genCSM.getId());
					relatedPerson.setGenderCSM(genderCSM);
				} else {
					SU_NUMBER_JOB_LOGGER.debug("Parent Gender is not available in db : "
							+ academiaCreateUpdateCustomerRequest.getParentGender());
				}
			}
			relatedPerson.setFirstName(academiaCreateUpdateCustomerRequest.getParentFirstName());
			relatedPerson.setLastName(academiaCreateUpdateCustomerRequest.getParentLastName());
			// Status is set to ACTIVE only when the father is created; an update leaves the
			// existing status alone.
			relatedPerson.setStatus(Status.ACTIVE);
			if (academiaCreateUpdateCustomerRequest.getParentMobileCountryCode() != null
					&& !academiaCreateUpdateCustomerRequest.getParentMobileCountryCode().isEmpty()) {
				final Country country = countryService
						.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getParentMobileCountryCode());
				// When the country code does not resolve, the mobile fields stay unset on the new
				// person.
				if (country != null) {
					relatedPerson.setMobileCountryCode(academiaCreateUpdateCustomerRequest.getParentMobileCountryCode());
					// Only the create path parses the mobile number to a long. A null, blank or
					// non-digit number throws NumberFormatException here, once the mobile country
					// code has resolved.
					relatedPerson.setMobileNumber(Long.parseLong(academiaCreateUpdateCustomerRequest.getParentMobileNumber()));
				} else {
					SU_NUMBER_JOB_LOGGER.debug("Parent Mobile Country Code is not available in db : "
							+ academiaCreateUpdateCustomerRequest.getParentMobileCountryCode());
				}
			}
			if (academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode() != null
					&& !academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode().isEmpty()) {
				final Country country = countryService
						.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode());
				if (country != null) {
					relatedPerson.setPhoneCountryCode(academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode());
					relatedPerson.setPhoneNo(academiaCreateUpdateCustomerRequest.getParentPhoneNumber());
				} else {
					SU_NUMBER_JOB_LOGGER.debug("Parent Parent Phone Country Code is not available in db : "
							+ academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode());
				}
			}
			if (academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode() != null
					&& !academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode().isEmpty()) {
				final Country country = countryService
						.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode());
				if (country != null) {
					relatedPerson.setAlternateMobileCountryCode(
							academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode());
					relatedPerson.setAlternateMobileNo(academiaCreateUpdateCustomerRequest.getParentHomePhoneNumber());
				} else {
					SU_NUMBER_JOB_LOGGER.debug("Parent Home Phone Country Code is not available in db : "
							+ academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode());
				}
			}
			relatedPerson.setIsAlumnus(Boolean.FALSE);
			relatedPerson.setEmailId(academiaCreateUpdateCustomerRequest.getParentEmail());
			relatedPerson.setIsDeleted(Boolean.FALSE);
			relatedPerson.setIsEmergencyContact(Boolean.TRUE);
			relatedPerson.setIsEmployeeOfOrganization(Boolean.FALSE);
			relatedPerson.setIsMobUseForCommunication(Boolean.FALSE);
			relatedPerson.setIsPhoneUseForCommunication(Boolean.FALSE);
			relatedPerson.setHaveAccessToLearner(Boolean.TRUE);
			relatedPerson.setExternalEmployeeId(academiaCreateUpdateCustomerRequest.getRelationshipPersonId());

			wsApplicantPersonRelationship.setRelationship(Relationship.FATHER);
			wsApplicantPersonRelationship.setPerson(person);
			wsApplicantPersonRelationship.setRelatedPerson(relatedPerson);
			// This can throw AcademiaApplicationException with GENDER_MISMATCH. In that case
			// fatherPersonId is not set and nothing is persisted.
			final Long gaurdianPersonId = saveGaurdianDetails(wsApplicantPersonRelationship);
			academiaCreateUpdateCustomerRequest.setFatherPersonId(gaurdianPersonId);

		}

		return "SUCCESS";
	}

	/**
	 * Saves (or updates) the mother associated with the given applicant from the sponsor part of
	 * the request, in the same way as {@link #saveApplicantFatherDetail}: an existing MOTHER
	 * relationship has its related person updated, otherwise a new MOTHER relationship is created.
	 * The id of the updated or created person is recorded on the request as {@code motherPersonId},
	 * which the sponsor address step then uses.
	 */
	private String saveApplicantMotherDetail(WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {

		if (!(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSponsorSalutation())
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSponsorGender())
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSponsorFirstName())
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSponsorLastName())
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSponsorEmail()))) {
			SU_NUMBER_JOB_LOGGER.debug("Sponsor Salutation :" + academiaCreateUpdateCustomerRequest.getSponsorSalutation()
					+ " Sponsor Gender :" + academiaCreateUpdateCustomerRequest.getSponsorGender()
					+ " Sponsor FirstName :" + academiaCreateUpdateCustomerRequest.getSponsorFirstName()
					+ " Sponsor LastName :" + academiaCreateUpdateCustomerRequest.getSponsorLastName()
					+ " Sponsor Email :" + academiaCreateUpdateCustomerRequest.getSponsorEmail() + " ");
			return "SUCCESS";
		}

		final List<Relationship> relationships = new ArrayList<>();
		relationships.add(Relationship.MOTHER);
		final List<ApplicantPersonRelationship> applicantPersonRelationshipDB = applicantPersonRelationshipService
				.findByApplicantPersonIdAndRelationships(academiaCreateUpdateCustomerRequest.getApplicantPersonId(),
						relationships);
		final Salutation salutation = salutationService.findByName(academiaCreateUpdateCustomerRequest.getSponsorSalutation());
		if (salutation == null) {
			SU_NUMBER_JOB_LOGGER.debug("Sponsor Salutation is not available in db : "
					+ academiaCreateUpdateCustomerRequest.getSponsorSalutation());
		}
		final GenderCSM genCSM = genderService.findGenderByCodeOrValue(null, academiaCreateUpdateCustomerRequest.getSponsorGender());
		if (genCSM == null) {
			SU_NUMBER_JOB_LOGGER.debug("Sponsor Gender is not available in db : "
					+ academiaCreateUpdateCustomerRequest.getSponsorGender());
		}
		final boolean mobileCountryFound = isIsdCodeKnown(academiaCreateUpdateCustomerRequest.getSponsorMobileCountryCode());
		final boolean phoneCountryFound = isIsdCodeKnown(academiaCreateUpdateCustomerRequest.getSponsorPhoneCountryCode());
		final boolean homePhoneCountryFound = isIsdCodeKnown(academiaCreateUpdateCustomerRequest.getSponsorHomePhoneCountryCode());

		if (applicantPersonRelationshipDB != null && !applicantPersonRelationshipDB.isEmpty()) {
			for (ApplicantPersonRelationship applicantPersonRelationships : applicantPersonRelationshipDB) {
				final ApplicantPerson relatedPersonUpdate = applicantPersonService
						.findById(applicantPersonRelationships.getRelatedPerson().getId());
				if (salutation != null) {
					relatedPersonUpdate.setSalutation(salutation);
				}
				if (genCSM != null) {
					relatedPersonUpdate.setGenderCSM(genCSM);
				}
				relatedPersonUpdate.setFirstName(academiaCreateUpdateCustomerRequest.getSponsorFirstName());
				relatedPersonUpdate.setLastName(academiaCreateUpdateCustomerRequest.getSponsorLastName());
				if (mobileCountryFound) {
					relatedPersonUpdate.setMobileCountryCode(academiaCreateUpdateCustomerRequest.getSponsorMobileCountryCode());
					relatedPersonUpdate.setMobileNumber(academiaCreateUpdateCustomerRequest.getSponsorMobileNumber());
				}
				if (phoneCountryFound) {
					relatedPersonUpdate.setPhoneCountryCode(academiaCreateUpdateCustomerRequest.getSponsorPhoneCountryCode());
					relatedPersonUpdate.setPhoneNo(academiaCreateUpdateCustomerRequest.getSponsorPhoneNumber());
				}
				if (homePhoneCountryFound) {
					relatedPersonUpdate.setAlternateMobileCountryCode(academiaCreateUpdateCustomerRequest.getSponsorHomePhoneCountryCode());
					relatedPersonUpdate.setAlternateMobileNo(academiaCreateUpdateCustomerRequest.getSponsorHomePhoneNumber());
				}
				relatedPersonUpdate.setIsAlumnus(Boolean.FALSE);
				relatedPersonUpdate.setEmailId(academiaCreateUpdateCustomerRequest.getSponsorEmail());
				relatedPersonUpdate.setIsDeleted(Boolean.FALSE);
				relatedPersonUpdate.setIsEmergencyContact(Boolean.TRUE);
				relatedPersonUpdate.setIsEmployeeOfOrganization(Boolean.FALSE);
				relatedPersonUpdate.setIsMobUseForCommunication(Boolean.FALSE);
				relatedPersonUpdate.setIsPhoneUseForCommunication(Boolean.FALSE);
				relatedPersonUpdate.setHaveAccessToLearner(Boolean.TRUE);
				relatedPersonUpdate.setExternalEmployeeId(academiaCreateUpdateCustomerRequest.getSponsorPersonID());
				final ApplicantPerson motherid = applicantPersonService.update(relatedPersonUpdate);
				academiaCreateUpdateCustomerRequest.setMotherPersonId(motherid.getId());
			}
		} else {
			final WSApplicantPerson person = new WSApplicantPerson();
			person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
			final WSApplicantPerson relatedPerson = new WSApplicantPerson();
			if (salutation != null) {
				final WSNameValue wssalutation = new WSNameValue();
				wssalutation.setId(salutation.getId());
				relatedPerson.setSalutation(wssalutation);
			}
			if (genCSM != null) {
				final WSNameValue genderCSM = new WSNameValue();
				genderCSM.setId(genCSM.getId());
				relatedPerson.setGenderCSM(genderCSM);
			}
			relatedPerson.setFirstName(academiaCreateUpdateCustomerRequest.getSponsorFirstName());
			relatedPerson.setLastName(academiaCreateUpdateCustomerRequest.getSponsorLastName());
			relatedPerson.setStatus(Status.ACTIVE);
			if (mobileCountryFound) {
				relatedPerson.setMobileCountryCode(academiaCreateUpdateCustomerRequest.getSponsorMobileCountryCode());
				relatedPerson.setMobileNumber(Long.parseLong(academiaCreateUpdateCustomerRequest.getSponsorMobileNumber()));
			}
			if (phoneCountryFound) {
				relatedPerson.setPhoneCountryCode(academiaCreateUpdateCustomerRequest.getSponsorPhoneCountryCode());
				relatedPerson.setPhoneNo(academiaCreateUpdateCustomerRequest.getSponsorPhoneNumber());
			}
			if (homePhoneCountryFound) {
				relatedPerson.setAlternateMobileCountryCode(academiaCreateUpdateCustomerRequest.getSponsorHomePhoneCountryCode());
				relatedPerson.setAlternateMobileNo(academiaCreateUpdateCustomerRequest.getSponsorHomePhoneNumber());
			}
			relatedPerson.setIsAlumnus(Boolean.FALSE);
			relatedPerson.setEmailId(academiaCreateUpdateCustomerRequest.getSponsorEmail());
			relatedPerson.setIsDeleted(Boolean.FALSE);
			relatedPerson.setIsEmergencyContact(Boolean.TRUE);
			relatedPerson.setIsEmployeeOfOrganization(Boolean.FALSE);
			relatedPerson.setIsMobUseForCommunication(Boolean.FALSE);
			relatedPerson.setIsPhoneUseForCommunication(Boolean.FALSE);
			relatedPerson.setHaveAccessToLearner(Boolean.TRUE);
			relatedPerson.setExternalEmployeeId(academiaCreateUpdateCustomerRequest.getSponsorPersonID());

			final WSApplicantPersonRelationship wsApplicantPersonRelationship = new WSApplicantPersonRelationship();
			wsApplicantPersonRelationship.setRelationship(Relationship.MOTHER);
			wsApplicantPersonRelationship.setPerson(person);
			wsApplicantPersonRelationship.setRelatedPerson(relatedPerson);
			academiaCreateUpdateCustomerRequest.setMotherPersonId(saveGaurdianDetails(wsApplicantPersonRelationship));
		}
		return "SUCCESS";
	}

	/**
	 * True when the ISD code is given and resolves to a country; an unknown code is logged.
	 */
	private boolean isIsdCodeKnown(String isdCode) {
		if (StringUtils.isBlank(isdCode)) {
			return false;
		}
		if (countryService.findCountryByISDCode(isdCode) == null) {
			SU_NUMBER_JOB_LOGGER.debug("Country Code is not available in db : " + isdCode);
			return false;
		}
		return true;
	}

	/**
	 * Saves the documents the customer request carries as URLs (minor form, CV, study plan, post
	 * study plan, financial sponsor and internship certificate) as academic topics of the
	 * application. Each document is filed under the academic topic whose item value is the name
	 * sent with it; a name that matches no topic is logged and skipped.
	 */
	private String saveApplicationAcademicTopics(Long applicationId,
			WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {
		if (applicationId == null) {
			return "SUCCESS";
		}
		final String[][] topicDocuments = {
				{ academiaCreateUpdateCustomerRequest.getMinorFileName(), academiaCreateUpdateCustomerRequest.getMinorFormURL() },
				{ academiaCreateUpdateCustomerRequest.getCvRequirementName(), academiaCreateUpdateCustomerRequest.getCvUrl() },
				{ academiaCreateUpdateCustomerRequest.getStudyPlanReqName(), academiaCreateUpdateCustomerRequest.getStudyPlan() },
				{ academiaCreateUpdateCustomerRequest.getPostStudyPlanFileName(), academiaCreateUpdateCustomerRequest.getPostStudyPlanURL() },
				{ academiaCreateUpdateCustomerRequest.getFinancialSponsorFilename(), academiaCreateUpdateCustomerRequest.getFinancialSponsorURL() },
				{ academiaCreateUpdateCustomerRequest.getInternshipCertificateFileName(), academiaCreateUpdateCustomerRequest.getInternshipCertificateURL() } };
		for (String[] topicDocument : topicDocuments) {
			final String name = topicDocument[0];
			final String url = topicDocument[1];
			if (StringUtils.isBlank(name) || StringUtils.isBlank(url)) {
				continue;
			}
			final in.oblaro.academia.server.entity.AcademicTopics academicTopic = academicSubTopicsService.findByItemValue(name);
			if (academicTopic == null) {
				SU_NUMBER_JOB_LOGGER.debug("Academic topic is not available in db : " + name);
				continue;
			}
			final in.oblaro.academia.server.entity.ApplicationAcademicTopics applicationAcademicTopics = new in.oblaro.academia.server.entity.ApplicationAcademicTopics();
			final Application application = new Application();
			application.setId(applicationId);
			applicationAcademicTopics.setApplication(application);
			applicationAcademicTopics.setAcademicTopics(academicTopic);
			if (academiaCreateUpdateCustomerRequest.getProgramId() != null) {
				final in.oblaro.academia.server.entity.Program program = new in.oblaro.academia.server.entity.Program();
				program.setId(academiaCreateUpdateCustomerRequest.getProgramId());
				applicationAcademicTopics.setProgram(program);
			}
			if (academiaCreateUpdateCustomerRequest.getBatchId() != null) {
				final Batch batch = new Batch();
				batch.setId(academiaCreateUpdateCustomerRequest.getBatchId());
				applicationAcademicTopics.setBatch(batch);
			}
			if (academiaCreateUpdateCustomerRequest.getPeriodId() != null) {
				final ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
				period.setId(academiaCreateUpdateCustomerRequest.getPeriodId());
				applicationAcademicTopics.setPeriod(period);
			}
			applicationAcademicTopics.setDate(new Date());
			applicationAcademicTopics.setIsPublished(Boolean.FALSE);

			final in.oblaro.academia.common.wsentity.WSDocument topicUrl = new in.oblaro.academia.common.wsentity.WSDocument();
			topicUrl.setName(name);
			topicUrl.setPath(url);
			final in.oblaro.academia.common.wsentity.WSApplicationAcademicTopics wsApplicationAcademicTopics = new in.oblaro.academia.common.wsentity.WSApplicationAcademicTopics();
			wsApplicationAcademicTopics.setDocuments(new ArrayList<>());
			wsApplicationAcademicTopics.setApplicantAcademicTopicUrl(new ArrayList<>(Collections.singletonList(topicUrl)));
			applicationAcademicTopicService.createApplicationAcademicTopics(applicationAcademicTopics, wsApplicationAcademicTopics);
		}
		return "SUCCESS";
	}

	/**
	 * Rejects a relationship whose gender does not fit, persists the new
	 * {@link ApplicantPersonRelationship} and returns the id of the related
	 * (guardian) person, or 0 when there is none.
	 */
	private Long saveGaurdianDetails(WSApplicantPersonRelationship wsApplicantPersonRelationship) {

		// The method returns 0 rather than null when the created relationship has no related
		// person, so callers always get a non-null Long.
		Long relatedPersonId = 0L;

		// Gender is validated before mapping and persisting, so a mismatch leaves no partial
		// relationship behind.
		if (applicantPersonRelationshipService.isInvalidGender(wsApplicantPersonRelationship)) {
			throw new AcademiaApplicationException("GENDER_MISMATCH", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		final ApplicantPersonRelationship applicantPersonRelationship = applicantPersonRelationshipHelper
				.mapWSApplicantPersonRelationship(wsApplicantPersonRelationship);

		// The lookup takes a list of relationships; here it holds just the single relationship
		// being saved.
		final List<Relationship> relationships = new ArrayList<>();

		relationships.add(wsApplicantPersonRelationship.getRelationship());

		applicantPersonRelationshipService.findByApplicantPersonIdAndRelationships(
				wsApplicantPersonRelationship.getPerson().getId(), relationships);

		applicantPersonRelationshipService.create(applicantPersonRelationship);

		// The id is read after create so that it reflects the persisted relationship's related
		// person.
		if (applicantPersonRelationship.getRelatedPerson() != null) {
			relatedPersonId = applicantPersonRelationship.getRelatedPerson().getId();
		}

		return relatedPersonId;
	}

/**
 * Spring bean under /application. Each save helper reads the same customer request and writes
 * passport, visa or permit rows for the applicant person it names.
 */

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

/**
 * Spring bean exposed under the JAX-RS path /application. Each helper below saves one section of
 * an applicant's details from a customer create/update request, keyed by the applicant person id.
 */

    /**
     * Creates or updates the health record for the applicant person in the request. It always
     * returns "SUCCESS", including when nothing qualifies and nothing is saved.
     */
    private String saveApplicatHealthDetail(WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {
        // The record is saved only when a person id is present and at least one of the four
        // free-text fields is non-blank. A section below also needs its Is flag to be true, except
        // learning difficulties. So a record can still be saved with no section changed, for
        // example when text is given but the matching flag is false or null.
        if (academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null && (
                StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getMedicalConditionsOthers()) || StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getMedicationsOthers()) || StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getAllergiesOthers()) || StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getLearningDifficultiesOthers()))) {
            ApplicantHealth applicantHealth = new ApplicantHealth();
            List<ApplicantHealth> listOfHealthIds = applicantHealthService.getApplicantHealthDetails(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
            Long applicantHealthDocumentUrlId = null;
            if (listOfHealthIds != null && !listOfHealthIds.isEmpty()) {
                // When several health records exist, the one with the highest id is updated.
                applicantHealth = listOfHealthIds.stream().max(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);
                if (applicantHealth.getApplicantHealthDocumentUrl() != null && !applicantHealth.getApplicantHealthDocumentUrl().isEmpty()) {
                    for (ApplicantHealthDocumentUrl applicantHealthDocumentUrl : applicantHealth.getApplicantHealthDocumentUrl()) {
                        // This ends with the id of the last element the iteration yields, so with
                        // several URLs the result depends on iteration order.
                        applicantHealthDocumentUrlId = applicantHealthDocumentUrl.getId();
                    }
                }
            }

            // The person is referenced by id only. No other field of the person is set here.
            ApplicantPerson person = new ApplicantPerson();
            person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
            // The flag is a nullable Boolean, so the null check comes before unboxing to avoid a
            // NullPointerException.
            if (academiaCreateUpdateCustomerRequest.getIsMedicalConditions() != null && academiaCreateUpdateCustomerRequest.getIsMedicalConditions() && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getMedicalConditionsOthers())) {
                Set<ApplicantHealthMedicalCondition> medicalConditions = new HashSet<>();
                ApplicantHealthMedicalCondition applicantHealthMedicalCondition = new ApplicantHealthMedicalCondition();
                if (applicantHealth.getMedicalConditions() != null && !applicantHealth.getMedicalConditions().isEmpty()) {
                    // The existing set is reused, and its highest-id entry is modified in place
                    // rather than a new entry being added. A fresh entry is created only when the
                    // record has no medical conditions yet.
                    medicalConditions = applicantHealth.getMedicalConditions();
                    applicantHealthMedicalCondition = applicantHealth.getMedicalConditions().stream().max(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);
                }
                applicantHealthMedicalCondition.setApplicantHealth(applicantHealth);
                // When the text matches a dropdown value, that value is linked and the free-text
                // field is cleared. Otherwise the "Other" entry is linked and the text is kept in
                // MedicalConditionOther. If the "Other" entry is also missing, neither the
                // dropdown nor the text is set.
                DropDown medicalCondition = dropDownService.getByTypeAndValue("MedicalConditions", academiaCreateUpdateCustomerRequest.getMedicalConditionsOthers());
                if (medicalCondition != null) {
                    // A new DropDown carrying only the looked-up id is linked, as a reference to
                    // the stored row.
                    DropDown mcd = new DropDown();
                    mcd.setId(medicalCondition.getId());
                    applicantHealthMedicalCondition.setMedicalCondition(mcd);
                    applicantHealth.setMedicalConditionOther(null);
                } else {
                    DropDown medicalConditionOther = dropDownService.getByTypeAndValue("MedicalConditions", "Other");
                    if (medicalConditionOther != null) {
                        DropDown mcd = new DropDown();
                        mcd.setId(medicalConditionOther.getId());
                        applicantHealthMedicalCondition.setMedicalCondition(mcd);
                        applicantHealth.setMedicalConditionOther(academiaCreateUpdateCustomerRequest.getMedicalConditionsOthers());
                    }
                }
                medicalConditions.add(applicantHealthMedicalCondition);
                applicantHealth.setMedicalConditions(medicalConditions);
            }

            // Same rule as medical conditions: the flag must be true and the text non-blank, and
            // the highest-id existing entry is reused.
            if (academiaCreateUpdateCustomerRequest.getIsMedications() != null && academiaCreateUpdateCustomerRequest.getIsMedications() && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getMedicationsOthers())) {
                Set<ApplicantHealthMedication> medication = new HashSet<>();
                ApplicantHealthMedication applicantHealthMedication = new ApplicantHealthMedication();
                if (applicantHealth.getMedication() != null && !applicantHealth.getMedication().isEmpty()) {
                    medication = applicantHealth.getMedication();
                    applicantHealthMedication = applicantHealth.getMedication().stream().max(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);
                }
                applicantHealthMedication.setApplicantHealth(applicantHealth);
                DropDown medicationDropDown = dropDownService.getByTypeAndValue("Medication", academiaCreateUpdateCustomerRequest.getMedicationsOthers());
                if (medicationDropDown != null) {
                    DropDown mdd = new DropDown();
                    mdd.setId(medicationDropDown.getId());
                    applicantHealthMedication.setMedication(mdd);
                    applicantHealth.setMedicationOther(null);
                } else {
                    // As with medical conditions, the free text is stored only when an "Other"
                    // dropdown entry exists.
                    DropDown medicationDropDown1 = dropDownService.getByTypeAndValue("Medication", "Other");
                    if (medicationDropDown1 != null) {
                        DropDown mdd = new DropDown();
                        mdd.setId(medicationDropDown1.getId());
                        applicantHealthMedication.setMedication(mdd);
                        applicantHealth.setMedicationOther(academiaCreateUpdateCustomerRequest.getMedicationsOthers());
                    }
                }
                medication.add(applicantHealthMedication);
                applicantHealth.setMedication(medication);
            }

            // Same pattern as medications, keyed on the "Allergies" dropdown type.
            if (academiaCreateUpdateCustomerRequest.getIsAllergies() != null && academiaCreateUpdateCustomerRequest.getIsAllergies() && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getAllergiesOthers())) {
                Set<ApplicantHealthAllergies> allergies = new HashSet<>();
                ApplicantHealthAllergies applicantHealthAllergies = new ApplicantHealthAllergies();
                if (applicantHealth.getAllergies() != null && !applicantHealth.getAllergies().isEmpty()) {
                    allergies = applicantHealth.getAllergies();
                    applicantHealthAllergies = applicantHealth.getAllergies().stream().max(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);
                }
                applicantHealthAllergies.setApplicantHealth(applicantHealth);
                DropDown allergiesDD = dropDownService.getByTypeAndValue("Allergies", academiaCreateUpdateCustomerRequest.getAllergiesOthers());
                if (allergiesDD != null) {
                    DropDown add = new DropDown();
                    add.setId(allergiesDD.getId());
                    applicantHealthAllergies.setAllergies(add);
                    applicantHealth.setAllergiesOther(null);
                } else {
                    DropDown allergiesOther = dropDownService.getByTypeAndValue("Allergies", "Other");
                    if (allergiesOther != null) {
                        DropDown add = new DropDown();
                        add.setId(allergiesOther.getId());
                        applicantHealthAllergies.setAllergies(add);
                    }
                    // Unlike medical conditions and medications, the allergy text is stored even
                    // when no "Other" dropdown entry exists.
                    applicantHealth.setAllergiesOther(academiaCreateUpdateCustomerRequest.getAllergiesOthers());
                }
                allergies.add(applicantHealthAllergies);
                applicantHealth.setAllergies(allergies);
            }

            // Learning difficulties depend only on the text being non-blank. There is no Is flag
            // for this section.
            if (StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getLearningDifficultiesOthers())) {
                Set<ApplicantHealthLearningDifficulties> learningDifficulties = new HashSet<>();
                ApplicantHealthLearningDifficulties applicantHealthLearningDifficulties = new ApplicantHealthLearningDifficulties();
                if (applicantHealth.getLearningDifficulties() != null && !applicantHealth.getLearningDifficulties().isEmpty()) {
                    learningDifficulties = applicantHealth.getLearningDifficulties();
                    applicantHealthLearningDifficulties = applicantHealth.getLearningDifficulties().stream().max(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);
                }
                applicantHealthLearningDifficulties.setApplicantHealth(applicantHealth);
                DropDown learningDifficultieDD = dropDownService.getByTypeAndValue("LearningDifficulties", academiaCreateUpdateCustomerRequest.getLearningDifficultiesOthers());
                if (learningDifficultieDD != null) {
                    DropDown ldd = new DropDown();
                    ldd.setId(learningDifficultieDD.getId());
                    applicantHealthLearningDifficulties.setLearningDifficulties(ldd);
                    applicantHealth.setLearningDifficultiesOther(null);
                } else {
                    DropDown learningDifficultieDDOther = dropDownService.getByTypeAndValue("LearningDifficulties", "Other");
                    if (learningDifficultieDDOther != null) {
                        DropDown ldd = new DropDown();
                        ldd.setId(learningDifficultieDDOther.getId());
                        applicantHealthLearningDifficulties.setLearningDifficulties(ldd);
                    }
                    // As with allergies, the text is kept whether or not an "Other" entry was
                    // found.
                    applicantHealth.setLearningDifficultiesOther(academiaCreateUpdateCustomerRequest.getLearningDifficultiesOthers());
                }
                learningDifficulties.add(applicantHealthLearningDifficulties);
                applicantHealth.setLearningDifficulties(learningDifficulties);
            }

            // The saved entity always carries an empty document URL set. URLs loaded with an
            // existing record are not passed on.
            Set<ApplicantHealthDocumentUrl> applicantHealthDocumentUrls = new HashSet<>();
            User auditId = new User();
            // The audit user is always the user with id 1.
            auditId.setId(1L);
            applicantHealth.setAuditId(auditId);
            applicantHealth.setApplicantHealthDocumentUrl(applicantHealthDocumentUrls);
            applicantHealth.setPerson(person);
            // The choice is made on whether any record was found. When updating, applicantHealth
            // is the loaded highest-id entity, so it keeps its id.
            if (listOfHealthIds != null && !listOfHealthIds.isEmpty()) {
                applicantHealthService.update(applicantHealth);
            } else {
                applicantHealthService.create(applicantHealth);
            }
        }
        return "SUCCESS";
    }

    /**
     * Creates or updates the insurance detail for the applicant person. It always returns
     * "SUCCESS".
     */
    private String saveApplicantInsuranceDetail(WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {
        // This runs only with a person id and at least one of insurance type, document URL or file
        // name present.
        if (academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null && (StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSchoolInsuranceType()) || StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getHealthInsuranceURL()) || StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getHealthInsuranceFileName()))) {
            ApplicantInsuranceDetail applicantInsuranceDetail = new ApplicantInsuranceDetail();
            Long applicantInsuranceDocumentUrlId = null;
            // The second lookup argument is passed as null.
            List<ApplicantInsuranceDetail> applicantInsuranceDetailsDB = applicantInsuranceDetailService.findApplicantInsuranceDetailAIM(academiaCreateUpdateCustomerRequest.getApplicantPersonId(), null);
            if(applicantInsuranceDetailsDB != null && !applicantInsuranceDetailsDB.isEmpty()){
                // Unlike health, which takes the highest id, the lowest-id insurance record is the
                // one updated.
                ApplicantInsuranceDetail applicantInsuranceDetailDB = applicantInsuranceDetailsDB.stream().min(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);
                // The entity sent to update is a new object carrying only the stored id. Any field
                // not set below, such as the school insurance type when the dropdown lookup fails,
                // is passed as null.
                applicantInsuranceDetail.setId(applicantInsuranceDetailDB.getId());
                if (applicantInsuranceDetailDB.getApplicantInsuranceDocumentUrl() != null && !applicantInsuranceDetailDB.getApplicantInsuranceDocumentUrl().isEmpty()) {
                    for (ApplicantInsuranceDocumentUrl applicantInsuranceDocumentUrl : applicantInsuranceDetailDB.getApplicantInsuranceDocumentUrl()) {
                        // The last iterated URL id is reused further down. With several stored
                        // URLs, which one gets overwritten depends on iteration order.
                        applicantInsuranceDocumentUrlId = applicantInsuranceDocumentUrl.getId();
                    }
                }
            }
            ApplicantPerson applicantPerson = new ApplicantPerson();
            applicantPerson.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
            // The confirmation flag is copied as-is and may be null.
            applicantInsuranceDetail.setHealthInsuranceConfirmed(academiaCreateUpdateCustomerRequest.getIsHealthInsuranceConfirmed());
            Set<ApplicantInsuranceDocumentUrl> applicantInsuranceDocumentUrls = new HashSet<>();
            // A document entry is written only when both the URL and the file name are non-blank.
            // Otherwise an empty set is saved.
            if(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getHealthInsuranceURL()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getHealthInsuranceFileName())){
                ApplicantInsuranceDocumentUrl applicantInsuranceDocumentUrl = new ApplicantInsuranceDocumentUrl();
                // Reusing the stored id makes the save overwrite the existing document row instead
                // of adding another.
                if(applicantInsuranceDocumentUrlId != null){
                    applicantInsuranceDocumentUrl.setId(applicantInsuranceDocumentUrlId);
                }
                applicantInsuranceDocumentUrl.setDocumentName(academiaCreateUpdateCustomerRequest.getHealthInsuranceFileName());
                applicantInsuranceDocumentUrl.setDocumentUrl(academiaCreateUpdateCustomerRequest.getHealthInsuranceURL());
                applicantInsuranceDocumentUrl.setApplicantInsuranceDetail(applicantInsuranceDetail);
                applicantInsuranceDocumentUrl.setDocumentModiDate(null);
                applicantInsuranceDocumentUrls.add(applicantInsuranceDocumentUrl);
            }
           if(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSchoolInsuranceType())){
               // An insurance type that does not match a "SchoolInsuranceType" dropdown value is
               // dropped, with no error.
               DropDown dropDown = dropDownService.getByTypeAndValue("SchoolInsuranceType", academiaCreateUpdateCustomerRequest.getSchoolInsuranceType());
               if (dropDown != null) {
                   DropDown schoolInsuranceType = new DropDown();
                   schoolInsuranceType.setId(dropDown.getId());
                   applicantInsuranceDetail.setSchoolInsuranceType(schoolInsuranceType);
               }
            }
            User auditId = new User();
            // The audit user is always the user with id 1.
            auditId.setId(1L);
            applicantInsuranceDetail.setAuditId(auditId);
            applicantInsuranceDetail.setApplicantPerson(applicantPerson);
            applicantInsuranceDetail.setApplicantInsuranceDocumentUrl(applicantInsuranceDocumentUrls);
            if(applicantInsuranceDetailsDB != null && !applicantInsuranceDetailsDB.isEmpty()){
                applicantInsuranceDetailService.update(applicantInsuranceDetail);
            }else{
                applicantInsuranceDetailService.create(applicantInsuranceDetail);
            }
        }
        return "SUCCESS";
    }

    /**
     * Saves the applicant's language entry. It always returns "SUCCESS".
     */
    private String saveApplicantLanguageDetail(WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {
        if(academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getLanguages())) {
            // Nothing is saved when the language text does not match a "Language" dropdown value.
            // This happens silently.
            DropDown dropDown = dropDownService.getByTypeAndValue("Language", academiaCreateUpdateCustomerRequest.getLanguages());
            if(dropDown != null){
                ApplicantLanguage applicantLanguage = new ApplicantLanguage();
                Long applicantDetailsUrlId = null;
                List<ApplicantLanguage> applicantLanguagesDB = applicantLanguageService.findApplicantLanguageDetailsAIM(academiaCreateUpdateCustomerRequest.getApplicantPersonId(), null);
                if(applicantLanguagesDB != null && !applicantLanguagesDB.isEmpty()){
                    // The lowest-id language record is the one updated, and only its id is carried
                    // over to the new object.
                    ApplicantLanguage applicantLanguageDB = applicantLanguagesDB.stream().min(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);
                    applicantLanguage.setId(applicantLanguageDB.getId());
                    if (applicantLanguageDB.getLanguageDocumentUrl() != null && !applicantLanguageDB.getLanguageDocumentUrl().isEmpty()) {
                        for (ApplicantDetailsUrl applicantDetailsUrl : applicantLanguageDB.getLanguageDocumentUrl()) {
                            // The last iterated URL id is reused below, so with several URLs the
                            // overwritten row depends on iteration order.
                            applicantDetailsUrlId = applicantDetailsUrl.getId();
                        }
                    }
                }
                ApplicantPerson person = new ApplicantPerson();
                person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
                applicantLanguage.setPerson(person);
                DropDown language = new DropDown();
                language.setId(dropDown.getId());
                applicantLanguage.setLanguage(language);
                // A missing primary-language flag is stored as false rather than null.
                applicantLanguage.setIsPrimaryLanguage(academiaCreateUpdateCustomerRequest.getIsPrimaryLanguage() != null? academiaCreateUpdateCustomerRequest.getIsPrimaryLanguage() : Boolean.FALSE);
                applicantLanguage.setYearOfEducation(academiaCreateUpdateCustomerRequest.getYearsOfEducation());
                if(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getLanguageExamTypes())){
                    // The dropdown type here contains spaces ("Language Exam Type"), unlike the
                    // other types used in this class.
                    DropDown dropDown1 = dropDownService.getByTypeAndValue("Language Exam Type", academiaCreateUpdateCustomerRequest.getLanguageExamTypes());
                    if(dropDown1 != null){
                        DropDown languageExamType = new DropDown();
                        languageExamType.setId(dropDown1.getId());
                        applicantLanguage.setLanguageExamType(languageExamType);
                    }
                }
                applicantLanguage.setLanguageExamDate(academiaCreateUpdateCustomerRequest.getLanguageExamDate());
                applicantLanguage.setOverAllScore(academiaCreateUpdateCustomerRequest.getOverallScore());
                applicantLanguage.setLastModifiedDate(null);
                Set<ApplicantDetailsUrl> languageDocumentUrl = new HashSet<>();
                // Unlike insurance, either the URL or the name alone is enough to write a document
                // entry. The other field may then be blank.
                if (StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getLanguageDocumentURL()) || StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getLanguageDocumentName())) {
                    ApplicantDetailsUrl applicantDetailsUrl = new ApplicantDetailsUrl();
                    if(applicantDetailsUrlId != null){
                        applicantDetailsUrl.setId(applicantDetailsUrlId);
                    }
                    applicantDetailsUrl.setPath(academiaCreateUpdateCustomerRequest.getLanguageDocumentURL());
                    applicantDetailsUrl.setName(academiaCreateUpdateCustomerRequest.getLanguageDocumentName());
                    applicantDetailsUrl.setDocumentModiDate(null);
                    // The submission date is reset to now on every save, even when an existing
                    // document row is overwritten.
                    applicantDetailsUrl.setSubmissionDate(new Date());
                    applicantDetailsUrl.setApplicantLanguageDetail(applicantLanguage);
                    languageDocumentUrl.add(applicantDetailsUrl);
                }
                applicantLanguage.setLanguageDocumentUrl(languageDocumentUrl);
                // The choice between create and update follows the earlier lookup. The id copied
                // at the lowest-id step makes the update target that record.
                if(applicantLanguagesDB != null && !applicantLanguagesDB.isEmpty()){
                    applicantLanguageService.update(applicantLanguage);
                }else{
                    applicantLanguageService.create(applicantLanguage);
                }
            }
        }
        return "SUCCESS";
    }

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

/**
 * Spring bean that also serves as the JAX-RS resource under /application.
 */

    /**
     * Creates or updates an applicant and application from an external customer request. All
     * fields in the condition below must be non-blank, or the first blank one is reported.
     * Validation failures throw AcademiaApplicationException with VALIDATION_EXCEPTION.
     */
    private Long createApplicationForCustomer(WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {
    	WSApplication wsApplication = new WSApplication();
    	WSApplicantPerson person = new WSApplicantPerson();
    	Long applicationId = null;
    	if (StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getStudentID())
    		&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getStudentSalutation())
    		&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getStudentGender())
    		&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getStudentFirstName())
    		&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getStudentLastName())
    		&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getPrimaryEmail())
    		&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode())
    		&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber())
    		&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getAcademyLocationName())
            && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getIntakeYear())
            && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getLevelOfStudy())
            && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getDeliveryMode())
            && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getProgramIdentifier())
            && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceApplication())) {
    		// Only the first matching program batch period entry is examined. Its seat
    		// configuration id must be present and non-zero, or creation is refused. The program
    		// code is passed along but is not one of the required fields.
    		List<ProgramBatchPeriodModel> listOfprogramBatchPeriodSection = programBatchPeriodConfigurationService.getProgramBatchPeriodSectionDetail(academiaCreateUpdateCustomerRequest.getAcademyLocationName(),academiaCreateUpdateCustomerRequest.getProgramCode(),null,academiaCreateUpdateCustomerRequest.getIntakeYear(),academiaCreateUpdateCustomerRequest.getLevelOfStudy(),academiaCreateUpdateCustomerRequest.getDeliveryMode(),academiaCreateUpdateCustomerRequest.getProgramIdentifier());
    		if(listOfprogramBatchPeriodSection != null && (!listOfprogramBatchPeriodSection.isEmpty())) {
        		if(listOfprogramBatchPeriodSection != null && (!listOfprogramBatchPeriodSection.isEmpty())) {
    				Long programBatchSeatConfigurationId = listOfprogramBatchPeriodSection.get(0).getProgBatchSeatConfigId();
    				if(programBatchSeatConfigurationId == null || programBatchSeatConfigurationId == 0L) {	
    					throw new AcademiaApplicationException("Seat type not found while creating the application via API.", ErrorCodeEnum.VALIDATION_EXCEPTION);
    				}
    			}
    			// With a null student ID, this lookup returns every applicant already tied to this
    			// application reference. If any of them carries a different non-blank student ID,
    			// the request is rejected, so one application reference cannot move between
    			// students.
    			List<NameValueModel> list1 = applicantPersonService.getApplicantByNationalId(null, academiaCreateUpdateCustomerRequest.getSalesForceApplication());
    			if (list1 != null && !list1.isEmpty()) {
    				for(NameValueModel nameValueModel : list1) {
    					if(StringUtils.isNotBlank(nameValueModel.getSecondValue()) && (!academiaCreateUpdateCustomerRequest.getStudentID().equals(nameValueModel.getSecondValue()))) {
    						throw new AcademiaApplicationException("This application already exists for a different Student ID", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
					}
    			}
    			// Looks up applicants matching both the student ID and the application reference.
    			// The entry with the largest id wins, its id is the applicant person id and its
    			// second id is the application id. Finding one switches to the update path;
    			// finding none creates a new applicant.
    			List<NameValueModel> list = applicantPersonService.getApplicantByNationalId(academiaCreateUpdateCustomerRequest.getStudentID(),academiaCreateUpdateCustomerRequest.getSalesForceApplication());
    			NameValueModel nameValueModel = null;
    			if (list != null && !list.isEmpty()) {
    				// orElseThrow cannot fire here because the list was just checked to be
    				// non-empty.
    				nameValueModel = list.stream().max(Comparator.comparing(NameValueModel::getId)).orElseThrow(NoSuchElementException::new);
    				applicationId = nameValueModel.getSecondId();
    			}
    			
    			if (applicationId != null) {
    				Application applicationNew = applicationService.findById(applicationId);
    				ApplicantPerson applicantPersonNew = applicationNew.getPerson();
    				// The outer check already requires a non-blank salutation and gender, so these
    				// lookups always run. An unknown value rejects the request.
    				if(academiaCreateUpdateCustomerRequest.getStudentSalutation() != null && (!academiaCreateUpdateCustomerRequest.getStudentSalutation().isEmpty())) {
    					Salutation salutation = salutationService.findByName(academiaCreateUpdateCustomerRequest.getStudentSalutation());
    					if(salutation == null) {
    						throw new AcademiaApplicationException("Student Slutation not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    					applicantPersonNew.setSalutation(salutation);
    				}
    				if(academiaCreateUpdateCustomerRequest.getStudentGender() != null && (!academiaCreateUpdateCustomerRequest.getStudentGender().isEmpty())) {
    					GenderCSM genCSM = genderService.findGenderByCodeOrValue(null,academiaCreateUpdateCustomerRequest.getStudentGender());
    					if(genCSM == null) {
    						throw new AcademiaApplicationException("Student Gender not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    					applicantPersonNew.setGenderCSM(genCSM);
    				}
    			    applicantPersonNew.setBirthDate(academiaCreateUpdateCustomerRequest.getStudentDateOfBirth() != null ? academiaCreateUpdateCustomerRequest.getStudentDateOfBirth() : new Date(1900,1,1));
    			    applicantPersonNew.setFirstName(academiaCreateUpdateCustomerRequest.getStudentFirstName());
    			    applicantPersonNew.setLastName(academiaCreateUpdateCustomerRequest.getStudentLastName());
    			    // Print name is last name, a space, then first name. For example, first "John"
    			    // and last "Smith" give "Smith John".
    			    applicantPersonNew.setPrintName(academiaCreateUpdateCustomerRequest.getStudentLastName()+" "+academiaCreateUpdateCustomerRequest.getStudentFirstName());
    			    applicantPersonNew.setShortName(academiaCreateUpdateCustomerRequest.getStudentFirstName());
    			    applicantPersonNew.setFirstNameOtherLanguage(academiaCreateUpdateCustomerRequest.getStudentNickName());
    			    applicantPersonNew.setEmailId(academiaCreateUpdateCustomerRequest.getPrimaryEmail());
    			    applicantPersonNew.setAlternateEmailId(academiaCreateUpdateCustomerRequest.getAlternateEmail());
    			    applicantPersonNew.setExternalSysRefOne(academiaCreateUpdateCustomerRequest.getlNStudentIDGIHE());
    			    applicantPersonNew.setExternalSysRefTwo(academiaCreateUpdateCustomerRequest.getlNStudentIDLRCM());
    			    applicantPersonNew.setExternalSysRefThree(academiaCreateUpdateCustomerRequest.getlNStudentIDLRM());
    			    applicantPersonNew.setNationalID(academiaCreateUpdateCustomerRequest.getStudentID());
    			    // Every update overwrites these flags with FALSE and clears category, post
    			    // number and pHDSponsor, whatever was stored before.
    			    applicantPersonNew.setHaveYouStudiedAtUWC(Boolean.FALSE);
    			    applicantPersonNew.setIsAgencyRequired(Boolean.FALSE);
    			    applicantPersonNew.setIsEmployeeOfOrganization(Boolean.FALSE);
    			    applicantPersonNew.setIsLearnerSACitizen(Boolean.FALSE);
    			    applicantPersonNew.setIsRegistrationContract(Boolean.FALSE);
    			    applicantPersonNew.setIsRegistrationContractCondition(Boolean.FALSE);
    			    // Three sponsorship flags from the request map onto differently named
    			    // applicant fields. A null flag becomes FALSE.
    			    applicantPersonNew.setIsTertiaryInstitution(academiaCreateUpdateCustomerRequest.getIsCountrySponsored() != null ? academiaCreateUpdateCustomerRequest.getIsCountrySponsored() : Boolean.FALSE);
    			    applicantPersonNew.setIsEnrolledTertiaryInstitute(academiaCreateUpdateCustomerRequest.getIsCountryScholarshipApproved() != null ? academiaCreateUpdateCustomerRequest.getIsCountryScholarshipApproved() : Boolean.FALSE);
    			    applicantPersonNew.setIsMilitarySponsored(academiaCreateUpdateCustomerRequest.getIsCountryFinancialGuaranteeReceived() != null ? academiaCreateUpdateCustomerRequest.getIsCountryFinancialGuaranteeReceived() : Boolean.FALSE);
    			    applicantPersonNew.setIsWheelChairRequired(Boolean.FALSE);
    			    applicantPersonNew.setIsAsylumSeeker(Boolean.FALSE);
    			    applicantPersonNew.setAreYouRefugee(Boolean.FALSE);
    			    applicantPersonNew.setCategory(null);
    			    applicantPersonNew.setPostNumber(null);
    			    applicantPersonNew.setpHDSponsor(null);
    			    applicantPersonNew.setIsAutomateExchange(academiaCreateUpdateCustomerRequest.getIsAutomaticExchange() !=null ?academiaCreateUpdateCustomerRequest.getIsAutomaticExchange() : Boolean.FALSE);
    			    // An empty sponsor id clears the sponsorship. Otherwise the id must parse as a
    			    // long and exist. Only the id is set on a new GovernmentSponsorCSM so that it
    			    // refers to the stored row.
    			    if(!StringUtil.isNullOrEmpty(academiaCreateUpdateCustomerRequest.getGovSponsorId())) {
						  try {
								Long govSponsorId = Long.parseLong(academiaCreateUpdateCustomerRequest.getGovSponsorId());
								if(governmentSponsorCSMService.findById(govSponsorId) == null) {
									throw new AcademiaApplicationException("Government Sponsorship not added", ErrorCodeEnum.VALIDATION_EXCEPTION);
								}
								GovernmentSponsorCSM govSponsorCSM =new GovernmentSponsorCSM();
								govSponsorCSM.setId(govSponsorId);
								applicantPersonNew.setGovernmentSponsorCSM(govSponsorCSM);
								
							} catch (Exception e) {
								throw new AcademiaApplicationException("Government Sponsorship is not a number", ErrorCodeEnum.VALIDATION_EXCEPTION);
							}
					 }
					 else {
						 applicantPersonNew.setGovernmentSponsorCSM(null);
					 }
    			    // An unknown home country name is silently ignored and the existing country is
    			    // kept. This differs from the recruitment country below, which is rejected
    			    // when not found.
    			    if(academiaCreateUpdateCustomerRequest.getStudentHomeCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getStudentHomeCountryCode().isEmpty())) {
    					Country country = countryService.findCountryByCountryName(null, academiaCreateUpdateCustomerRequest.getStudentHomeCountryCode());
    					if(country != null) {
    						applicantPersonNew.setCountry(country);
    					}
    				}
    			    // Parsing only checks that the number fits in a long. The parsed value is
    			    // discarded and the original string is stored. For example, "0821234567"
    			    // passes and is kept with its leading zero, while a value of 19 or more digits
    			    // above Long.MAX_VALUE fails.
    			    try {
    					if(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber() != null) {
    						Long.parseLong(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber());
    					}
    				} catch (Exception e) {
    					throw new AcademiaApplicationException("invalid Student Mobile Phone Number", ErrorCodeEnum.VALIDATION_EXCEPTION);
    				}
    			    // Both the mobile country code and the mobile number are required by the outer
    			    // check, so this block always runs. The code must match a known ISD code.
    			    if(academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode().isEmpty())) {
    			    	Country country = countryService.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode());
    			    	if (country == null) {
    			    		throw new AcademiaApplicationException("Student Mobile Country Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    			    	applicantPersonNew.setMobileCountryCode(academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode());
    			    	applicantPersonNew.setMobileNumber(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber()!= null ?academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber():"1234567890L");
    			    }
    			    // Phone and home phone numbers are optional. They are validated whenever
    			    // present, but stored only when their country code is also given and resolves
    			    // to a known ISD code.
    			    try {
    					if(academiaCreateUpdateCustomerRequest.getStudentPhoneNumber() != null) {
    						Long.parseLong(academiaCreateUpdateCustomerRequest.getStudentPhoneNumber());
    					}
    				} catch (Exception e) {
    					throw new AcademiaApplicationException("invalid Student Phone Number", ErrorCodeEnum.VALIDATION_EXCEPTION);
    				}
    			    if(academiaCreateUpdateCustomerRequest.getStudentPhoneCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getStudentPhoneCountryCode().isEmpty())) {
    			    	Country country = countryService.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getStudentPhoneCountryCode());
    			    	if (country == null) {
    			    		throw new AcademiaApplicationException("Student Phone Country Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    			    	applicantPersonNew.setPhoneCountryCode(academiaCreateUpdateCustomerRequest.getStudentPhoneCountryCode());
    			    	applicantPersonNew.setPhoneNo(academiaCreateUpdateCustomerRequest.getStudentPhoneNumber());
    			    }
    			    try {
    					if(academiaCreateUpdateCustomerRequest.getStudentHomePhoneNumber() != null) {
    						Long.parseLong(academiaCreateUpdateCustomerRequest.getStudentHomePhoneNumber());
    					}
    				} catch (Exception e) {
    					throw new AcademiaApplicationException("invalid Student Home Phone Number", ErrorCodeEnum.VALIDATION_EXCEPTION);
    				}
    			    if(academiaCreateUpdateCustomerRequest.getStudentHomePhoneCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getStudentHomePhoneCountryCode().isEmpty())) {
    			    	Country country = countryService.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getStudentHomePhoneCountryCode());
    			    	if (country == null) {
    			    		throw new AcademiaApplicationException("Student Home Phone Country Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    			    	applicantPersonNew.setAlternateMobileCountryCode(academiaCreateUpdateCustomerRequest.getStudentHomePhoneCountryCode());
    			    	applicantPersonNew.setAlternateMobileNo(academiaCreateUpdateCustomerRequest.getStudentHomePhoneNumber());
    			    }
    			    // The nationality code must resolve, or the request is rejected.
    			    if(academiaCreateUpdateCustomerRequest.getNationalityCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getNationalityCountryCode().isEmpty())) {
    			    	Nationality nationality = nationalityService.getNationality(academiaCreateUpdateCustomerRequest.getNationalityCountryCode());
    	    			if(nationality == null) {
    	    				throw new AcademiaApplicationException("Student Nationality Country Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    	    			}
    	    			applicantPersonNew.setNationality(nationality);
    			    }
    			    // A mother tongue that does not match a HomeLanguage drop-down value is
    			    // ignored rather than rejected.
    			    if(academiaCreateUpdateCustomerRequest.getStudentMotherTongue() != null && (!academiaCreateUpdateCustomerRequest.getStudentMotherTongue().isEmpty())) {
    			    	DropDown dropDown = dropDownService.getByTypeAndValue("HomeLanguage",academiaCreateUpdateCustomerRequest.getStudentMotherTongue());
    	    			if(dropDown != null) {
    	    				applicantPersonNew.setHomeLanguage(dropDown);
    	    			}
    			    }
    			    // A recruitment country is looked up by name and must exist.
    			    if(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode() != null && (!academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode().isEmpty())) {
    			    	Country country = countryService.findCountryByCountryName(null, academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode());
    	    			if(country == null) {
    	    				throw new AcademiaApplicationException("Country Recruitment Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    	    			}
    	    			applicantPersonNew.setCountryRecruitment(country);
	    			}
    			    // Person changes are persisted through the application update rather than
    			    // saved separately.
    			    applicationNew.setPerson(applicantPersonNew);
    			    applicationService.update(applicationNew);
    			    // nameValueModel is non-null here, because applicationId is set only inside
    			    // the lookup branch above. The applicant person id is written back onto the
    			    // request for the caller.
    			    academiaCreateUpdateCustomerRequest.setApplicantPersonId(nameValueModel.getId());
    			} else {
    				/**
    	    		 * CREATE A NEW APPLICANT
    	    		 * If there is no record found with combination of Student ID and Application then Create a new applicant
    	    		 */
    				
    				if(academiaCreateUpdateCustomerRequest.getStudentSalutation() != null && (!academiaCreateUpdateCustomerRequest.getStudentSalutation().isEmpty())) {
    					Salutation salutation = salutationService.findByName(academiaCreateUpdateCustomerRequest.getStudentSalutation());
    					if(salutation == null) {
    						throw new AcademiaApplicationException("Student Slutation not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    					// The new-applicant payload refers to entities by id only, through
    					// WSNameValue holders, and the mapper resolves them later.
    					WSNameValue wssalutation = new WSNameValue();
    					wssalutation.setId(salutation.getId());
    					person.setSalutation(wssalutation);
    				}
    				if(academiaCreateUpdateCustomerRequest.getStudentGender() != null && (!academiaCreateUpdateCustomerRequest.getStudentGender().isEmpty())) {
    					GenderCSM genCSM = genderService.findGenderByCodeOrValue(null,academiaCreateUpdateCustomerRequest.getStudentGender());
    					if(genCSM == null) {
    						throw new AcademiaApplicationException("Student Gender not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    					WSNameValue genderCSM = new WSNameValue();
    					genderCSM.setId(genCSM.getId());
    					person.setGenderCSM(genderCSM);
    				}
    				person.setBirthDate(academiaCreateUpdateCustomerRequest.getStudentDateOfBirth() != null ? academiaCreateUpdateCustomerRequest.getStudentDateOfBirth() : new Date(1900,1,1));
    				person.setFirstName(academiaCreateUpdateCustomerRequest.getStudentFirstName());
    				person.setLastName(academiaCreateUpdateCustomerRequest.getStudentLastName());
    				person.setPrintName(academiaCreateUpdateCustomerRequest.getStudentLastName()+" "+academiaCreateUpdateCustomerRequest.getStudentFirstName());
    				person.setShortName(academiaCreateUpdateCustomerRequest.getStudentFirstName());
    				person.setFirstNameOtherLanguage(academiaCreateUpdateCustomerRequest.getStudentNickName());
    				person.setEmailId(academiaCreateUpdateCustomerRequest.getPrimaryEmail());
    				person.setAlternateEmailId(academiaCreateUpdateCustomerRequest.getAlternateEmail());
    				// Status ACTIVE is set only when creating. Updating an existing applicant
    				// leaves the status unchanged.
    				person.setStatus(Status.ACTIVE);
    				person.setExternalSysRefOne(academiaCreateUpdateCustomerRequest.getlNStudentIDGIHE());
    				person.setExternalSysRefTwo(academiaCreateUpdateCustomerRequest.getlNStudentIDLRCM());
    				person.setExternalSysRefThree(academiaCreateUpdateCustomerRequest.getlNStudentIDLRM());
    				person.setNationalID(academiaCreateUpdateCustomerRequest.getStudentID());
    				person.setHaveYouStudiedAtUWC(Boolean.FALSE);
    				person.setIsAgencyRequired(Boolean.FALSE);
    				person.setIsEmployeeOfOrganization(Boolean.FALSE);
    				person.setIsLearnerSACitizen(Boolean.FALSE);
    				person.setIsRegistrationContract(Boolean.FALSE);
    				person.setIsRegistrationContractCondition(Boolean.FALSE);
    				person.setIsTertiaryInstitution(academiaCreateUpdateCustomerRequest.getIsCountrySponsored() != null ? academiaCreateUpdateCustomerRequest.getIsCountrySponsored() : Boolean.FALSE);
    				person.setIsEnrolledTertiaryInstitute(academiaCreateUpdateCustomerRequest.getIsCountryScholarshipApproved() != null ? academiaCreateUpdateCustomerRequest.getIsCountryScholarshipApproved() : Boolean.FALSE);
    				person.setIsMilitarySponsored(academiaCreateUpdateCustomerRequest.getIsCountryFinancialGuaranteeReceived() != null ? academiaCreateUpdateCustomerRequest.getIsCountryFinancialGuaranteeReceived() : Boolean.FALSE);
    				person.setIsWheelChairRequired(Boolean.FALSE);
    				person.setIsAsylumSeeker(Boolean.FALSE);
    				person.setAreYouRefugee(Boolean.FALSE);
    				person.setCategory(null);
    				person.setPostNumber(null);
    				person.setpHDSponsor(null);
    				person.setIsAutomateExchange(academiaCreateUpdateCustomerRequest.getIsAutomaticExchange() != null ?academiaCreateUpdateCustomerRequest.getIsAutomaticExchange() : Boolean.FALSE);
    				if(!StringUtil.isNullOrEmpty(academiaCreateUpdateCustomerRequest.getGovSponsorId())) {
  					  try {
  							Long govSponsorId = Long.parseLong(academiaCreateUpdateCustomerRequest.getGovSponsorId());
  							if(governmentSponsorCSMService.findById(govSponsorId) == null) {
  								throw new AcademiaApplicationException("Government Sponsorship not added", ErrorCodeEnum.VALIDATION_EXCEPTION);
  							}
  							WSNameValue wsGovSponsorCSM = new WSNameValue();
  							wsGovSponsorCSM.setId(govSponsorId);
  							person.setGovernmentSponsorCSM(wsGovSponsorCSM);
  							
  						} catch (Exception e) {
  							throw new AcademiaApplicationException("Government Sponsorship is not a number", ErrorCodeEnum.VALIDATION_EXCEPTION);
  						}
  					 }
  					 else {
  						 person.setGovernmentSponsorCSM(null);
  					 }
    			    if(academiaCreateUpdateCustomerRequest.getStudentHomeCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getStudentHomeCountryCode().isEmpty())) {
    					Country country = countryService.findCountryByCountryName(null, academiaCreateUpdateCustomerRequest.getStudentHomeCountryCode());
    					if(country != null) {
    						WSNameValue wscountry = new WSNameValue();
    						wscountry.setId(country.getId());
    						person.setCountry(wscountry);
    					}
    				}	
    				try {
    					if(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber() != null) {
    						Long.parseLong(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber());
    					}
    				} catch (Exception e) {
    					throw new AcademiaApplicationException("invalid Student Mobile Phone Number", ErrorCodeEnum.VALIDATION_EXCEPTION);
    				}
    				if(academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode().isEmpty())) {
    					Country country = countryService.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode());
    					if (country == null) {
    						throw new AcademiaApplicationException("Student Mobile Country Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    					person.setMobileCountryCode(academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode());
    					// Unlike the update path, the new applicant stores the mobile number as a
    					// parsed long. For example, "0821234567" becomes 821234567.
    					person.setMobileNumber(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber() != null ? Long.parseLong(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber()) : 1234567890L);
    				}
    				try {
    					if(academiaCreateUpdateCustomerRequest.getStudentPhoneNumber() != null) {
    						Long.parseLong(academiaCreateUpdateCustomerRequest.getStudentPhoneNumber());
    					}
    				} catch (Exception e) {
    					throw new AcademiaApplicationException("invalid Student Phone Number", ErrorCodeEnum.VALIDATION_EXCEPTION);
    				}
    			    if(academiaCreateUpdateCustomerRequest.getStudentPhoneCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getStudentPhoneCountryCode().isEmpty())) {
    			    	Country country = countryService.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getStudentPhoneCountryCode());
    			    	if (country == null) {
    			    		throw new AcademiaApplicationException("Student Phone Country Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    			    	person.setPhoneCountryCode(academiaCreateUpdateCustomerRequest.getStudentPhoneCountryCode());
    			    	person.setPhoneNo(academiaCreateUpdateCustomerRequest.getStudentPhoneNumber());
    			    }
    			    try {
    					if(academiaCreateUpdateCustomerRequest.getStudentHomePhoneNumber() != null) {
    						Long.parseLong(academiaCreateUpdateCustomerRequest.getStudentHomePhoneNumber());
    					}
    				} catch (Exception e) {
    					throw new AcademiaApplicationException("invalid Student Home Phone Number", ErrorCodeEnum.VALIDATION_EXCEPTION);
    				}
    			    if(academiaCreateUpdateCustomerRequest.getStudentHomePhoneCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getStudentHomePhoneCountryCode().isEmpty())) {
    			    	Country country = countryService.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getStudentHomePhoneCountryCode());
    			    	if (country == null) {
    			    		throw new AcademiaApplicationException("Student Home Phone Country Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    			    	person.setAlternateMobileCountryCode(academiaCreateUpdateCustomerRequest.getStudentHomePhoneCountryCode());
    			    	person.setAlternateMobileNo(academiaCreateUpdateCustomerRequest.getStudentHomePhoneNumber());
    			    }
    			    if(academiaCreateUpdateCustomerRequest.getNationalityCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getNationalityCountryCode().isEmpty())) {
    			    	Nationality nationality = nationalityService.getNationality(academiaCreateUpdateCustomerRequest.getNationalityCountryCode());
    	    			if(nationality == null) {
    	    				throw new AcademiaApplicationException("Student Nationality Country Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    	    			}
    	    			WSNameValue wsnationality = new WSNameValue();
    	    			wsnationality.setId(nationality.getId());
    	    			person.setNationality(wsnationality);
    			    }
    			    // The first entry of the HaveDisabilities drop-down list becomes the only
    			    // disability record of a new applicant. If that list is empty, no disability
    			    // record is attached.
    			    List<DropDown> dropDownHaveDisabilities = dropDownService.getDropDownListByType("HaveDisabilities");
    			    if(dropDownHaveDisabilities != null && !dropDownHaveDisabilities.isEmpty()) {
    			    	Set<WSApplicantPersonDisablility> applicantPersonDisability = new HashSet<WSApplicantPersonDisablility>(0);
    			    	WSApplicantPersonDisablility wsApplicantPersonDisablility = new WSApplicantPersonDisablility();
    			    	WSNameValue haveDisabilities = new WSNameValue();
    			    	haveDisabilities.setId(dropDownHaveDisabilities.get(0).getId());
						wsApplicantPersonDisablility.setHaveDisabilities(haveDisabilities);
						applicantPersonDisability.add(wsApplicantPersonDisablility);
						person.setApplicantPersonDisability(applicantPersonDisability);
    			    }
    			    if(academiaCreateUpdateCustomerRequest.getStudentMotherTongue() != null && (!academiaCreateUpdateCustomerRequest.getStudentMotherTongue().isEmpty())) {
    			    	DropDown dropDown = dropDownService.getByTypeAndValue("HomeLanguage",academiaCreateUpdateCustomerRequest.getStudentMotherTongue());
    	    			if(dropDown != null) {
    	    				WSNameValue homeLanguage = new WSNameValue();
    	    				homeLanguage.setId(dropDown.getId());
    	    				person.setHomeLanguage(homeLanguage);
    	    			}
    			    }
    			    if(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode() != null && (!academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode().isEmpty())) {
    			    	Country country = countryService.findCountryByCountryName(null, academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode());
    	    			if(country == null) {
    	    				throw new AcademiaApplicationException("Country Recruitment Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    	    			}
    	    			WSNameValue countryRecruitment = new WSNameValue();
    	    			countryRecruitment.setId(country.getId());
    	    			person.setCountryRecruitment(countryRecruitment);
	    			}
    			    // The status is set before mapping so that the mapped Application carries
    			    // SUBMITTED.
    			    wsApplication.setCurrentStatus(ApplicationStatus.SUBMITTED);
    				wsApplication.setPerson(person);
    				// The person is mapped separately with custom data included and then replaces
    				// the person produced by the plain application mapping.
    				Application application = mapper.map(wsApplication,Application.class);
    				ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper,wsApplication.getPerson(),ApplicantPerson.class);
    				application.setPerson(applicantPerson);
    				application.setApplicationCreatedOn(new Date());
    				
    				// currentStatus was set to SUBMITTED a few lines above, so as this method
    				// stands the application is always stamped DIRECT_APPLICATION with a
    				// submission date of now. The two admission branches below take effect only if
    				// that assignment changes.
    				if (wsApplication.getCurrentStatus() != ApplicationStatus.DIRECT_ADMISSION && wsApplication.getCurrentStatus() != ApplicationStatus.MID_TERM_ADMISSION) {
    					application.setApplicationCreationSource(ApplicationSource.DIRECT_APPLICATION);
    					application.setCurrentStatus(ApplicationStatus.SUBMITTED);
    					application.setSubmissionDate(new Date());
    					
    				}
    				if (wsApplication.getCurrentStatus() == ApplicationStatus.DIRECT_ADMISSION) {
    					
    					application.setApplicationCreationSource(ApplicationSource.DIRECT_ADMISSION);
    					application.setSubmissionDate(null);
    					
    				} else if (wsApplication.getCurrentStatus() == ApplicationStatus.MID_TERM_ADMISSION) {
    					
    					application.setApplicationCreationSource(ApplicationSource.MID_TERM_ADMISSION);
    					application.setSubmissionDate(null);
    					
    				}
    				// Applications created here are always marked with the ERP identifier.
    				application.setApplicationIdentifier(ApplicationUniqueIdentifier.ERP);
    				// This must run before the enquiry check below, which reads
    				// application.getEnquiryStudentDetail() and decides whether enquiry data is
    				// copied.
    				setApplicationEnquiryMultipleModeDetails(wsApplication, application);
    				
    				// This starts as an empty placeholder and is replaced only when the
    				// application is linked to an enquiry. It is read later only under that same
    				// condition.
    				EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
    				if (application.getEnquiryStudentDetail() != null) {
    					/*
            			 * Application is being created against an enquiry made in multiple mode.
            			 */
            			enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
            			enquiryStudentDetail.getEnquiry().getId();
                		// An enquiry whose status is "C", compared case-insensitively, first has
                		// its earlier application delinked before this one proceeds.
                		if(enquiryStudentDetail.getEnquiry().getStatus().equalsIgnoreCase("C")) {
                			applicationService.delinkEarlyApplicationFromEnquiry(application.getEnquiryStudentDetail().getId());
                		}
                		// The enquiry's POPIA status is carried over only when it is set.
                		if (enquiryStudentDetail.getEnquiry().getPopiaStatus() != null) {
							application.setPopiaStatus(enquiryStudentDetail.getEnquiry().getPopiaStatus());
                					
						}
					}
            		Map<GeneralConstants, String> map = createApplicationAndExternalUser(wsApplication,application,Boolean.TRUE);
    				// The returned map holds ids as strings. A missing or non-numeric value throws
    				// NumberFormatException here.
    				applicationId = Long.valueOf(map.get(GeneralConstants.APPLICATION_ID));
                	Long externalUserId = Long.valueOf(map.get(GeneralConstants.EXTERNAL_USER_ID));
                	String externalUserUnencryptedPassword = map.get(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD);
                	ExternalUser externalUser = externalUserService.findById(externalUserId);
                	// A failure to send the login credential message is only logged. The
                	// application and external user have already been created and stay in place.
                	try {
                		externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser,externalUserUnencryptedPassword);
                	} catch (Exception e) {
                		LOGGER.error("This is an ERROR log from ApplicationResource - createApplicationForCustomer()", e);
               	 	}
                	// Enquiry exam details become education history records on the new applicant,
                	// and any subject mark infos are re-pointed to each new history record. Null
                	// mark entries are skipped.
                	if (application.getEnquiryStudentDetail() != null) {
						Long enqId = enquiryStudentDetail.getEnquiry().getId();
						List<EnquiryExamsDetail> enquiyEducationList = enquiryExamDetailsService.findByEnqExamtId(enqId);
						for (EnquiryExamsDetail enqExmdetail : enquiyEducationList) {
							ApplicantEducationHistory applicantEduHistort = new ApplicantEducationHistory();
							applicantEduHistort.setExamPassed(enqExmdetail.getExamPassed());
							applicantEduHistort.setExamConductedBy(enqExmdetail.getExamConductedBy());
							if (enqExmdetail.getExaminationYear() != null) {
								applicantEduHistort.setExaminationYear(enqExmdetail.getExaminationYear());
							}
							applicantEduHistort.setEnrollmentNumber(enqExmdetail.getEnrollmentNumber());
							if (enqExmdetail.getExamResult() != null) {
								applicantEduHistort.setExamResult(enqExmdetail.getExamResult());
							}
							applicantEduHistort.setGradeMark(enqExmdetail.getGradeMark());
							if (enqExmdetail.getResultStatus() != null) {
								applicantEduHistort.setResultStatus(enqExmdetail.getResultStatus());
							}
							applicantEduHistort.setMaximumMarks(enqExmdetail.getMaximumMarks());
							applicantEduHistort.setYearPassed(enqExmdetail.getYearPassed());
							applicantEduHistort.setYearOfExam(enqExmdetail.getYearOfExam());
							if (enqExmdetail.getStudyMode() != null) {
								applicantEduHistort.setStudyMode(enqExmdetail.getStudyMode());
							}
							applicantEduHistort.setSpecialization(enqExmdetail.getSpecialization());
							applicantEduHistort.setRemarks(enqExmdetail.getRemarks());
							applicantEduHistort.setMarksOrGradeObtained(enqExmdetail.getMarksOrGradeObtained());
							applicantEduHistort.setPercentage(enqExmdetail.getPercentage());
							applicantEduHistort.setInstituteName(enqExmdetail.getInstituteName());
							applicantEduHistort.setMonthOfExamination(enqExmdetail.getMonthOfExamination());
							applicantEduHistort.setYearOfExamination(enqExmdetail.getYearOfExamination());
							// The person is reloaded for every exam record. It is the same
							// applicant person each time.
							applicantEduHistort.setPerson(applicationService.findById(applicationId).getPerson());
							applicantEducationHistoryService.create(applicantEduHistort);
							
							Set<ApplicantSubjectMarkInfo> subjectMarkInfos = enqExmdetail.getSubjectMarkInfo();
							for (ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
								if (subjectMarkInfo != null) {
									subjectMarkInfo.setApplicantEducationHistory(applicantEduHistort);
									applicantSubjectMarkInfoService.update(subjectMarkInfo);
								}
							}
						}
						// Siblings are saved only when one of these three flags is set, and only
						// for the sibling slots that are filled, at most three.
						if(enquiryStudentDetail.getWhetherSiblingStudying() || enquiryStudentDetail.getMotherEmployed() || enquiryStudentDetail.getFatherEmployed()) {
							if (enquiryStudentDetail.getSibilingUser1() != null) {
								Long siblingId = enquiryStudentDetail.getSibilingUser1().getId();
								applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
								
							}
							if (enquiryStudentDetail.getSibilingUser2() != null) {
								Long siblingId = enquiryStudentDetail.getSibilingUser2().getId();
								applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
							}
							if (enquiryStudentDetail.getSibilingUser3() != null) {
								Long siblingId = enquiryStudentDetail.getSibilingUser3().getId();
								applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
							}
						}
						// The enquiry is closed against the new application before the applicable
						// documents are applied to it.
						closeEnquiry(enqId,applicationId);
						applyApplicableDocumentOnApplicant(applicationId);
					}
                	// The new applicant person id is written back onto the request for the caller.
                	if(application.getPerson() != null) {
                		academiaCreateUpdateCustomerRequest.setApplicantPersonId(application.getPerson().getId());
                	}
    			}
    		} else {
    			// No program batch period matches the given location, program identifier, intake
    			// year, level of study and delivery mode. The message lists all five values.
    			throw new AcademiaApplicationException(
						"Combination of applicant's  academyLocationName : " + academiaCreateUpdateCustomerRequest.getAcademyLocationName()
						+ " , programIdentifier  : " + academiaCreateUpdateCustomerRequest.getProgramIdentifier()
						+ " , intakeYear : " + academiaCreateUpdateCustomerRequest.getIntakeYear()
						+ " , levelOfStudy : " + academiaCreateUpdateCustomerRequest.getLevelOfStudy()
						+ " , deliveryMode : " + academiaCreateUpdateCustomerRequest.getDeliveryMode() + "  not found ",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
    		}
    	}else {
    		// Every required field is logged at debug level before rejection, so all values of a
    		// failed request can be seen, not only the first blank one.
    		SU_NUMBER_JOB_LOGGER.debug("studentSalutation : " + academiaCreateUpdateCustomerRequest.getStudentSalutation());
    		SU_NUMBER_JOB_LOGGER.debug("studentGender : " + academiaCreateUpdateCustomerRequest.getStudentGender());
    		SU_NUMBER_JOB_LOGGER.debug("studentFirstName : " + academiaCreateUpdateCustomerRequest.getStudentFirstName());
    		SU_NUMBER_JOB_LOGGER.debug("studentLastName : " + academiaCreateUpdateCustomerRequest.getStudentLastName());
    		SU_NUMBER_JOB_LOGGER.debug("primaryEmail : " + academiaCreateUpdateCustomerRequest.getPrimaryEmail());
    		SU_NUMBER_JOB_LOGGER.debug("studentMobileCountryCode : " + academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode());
    		SU_NUMBER_JOB_LOGGER.debug("studentMobilePhoneNumber : " + academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber());
    		SU_NUMBER_JOB_LOGGER.debug("academyLocationName : " + academiaCreateUpdateCustomerRequest.getAcademyLocationName());
    		SU_NUMBER_JOB_LOGGER.debug("programIdentifier : " + academiaCreateUpdateCustomerRequest.getProgramIdentifier());
    		SU_NUMBER_JOB_LOGGER.debug("intakeYear : " + academiaCreateUpdateCustomerRequest.getIntakeYear());
    		SU_NUMBER_JOB_LOGGER.debug("levelOfStudy : " + academiaCreateUpdateCustomerRequest.getLevelOfStudy());
    		SU_NUMBER_JOB_LOGGER.debug("deliveryMode : " + academiaCreateUpdateCustomerRequest.getDeliveryMode());
    		SU_NUMBER_JOB_LOGGER.debug("SalesForceApplication : " + academiaCreateUpdateCustomerRequest.getSalesForceApplication());
    		String key = "";
    		// Only the first blank field is reported, in the order checked here. This order
    		// differs from the outer condition in two places: programIdentifier comes before
    		// intakeYear, and deliveryMode comes before levelOfStudy. For example, a gender of
    		// null gives the message "studentGender : null".
    		if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getStudentID())) {
    			key = "studentID"+" : "+academiaCreateUpdateCustomerRequest.getStudentID();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getStudentSalutation())) {
    			key = "studentSalutation" +" : "+academiaCreateUpdateCustomerRequest.getStudentSalutation();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getStudentGender())) {
    			key = "studentGender"+" : "+academiaCreateUpdateCustomerRequest.getStudentGender();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getStudentFirstName())) {
    			key = "studentFirstName"+" : "+academiaCreateUpdateCustomerRequest.getStudentFirstName();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getStudentLastName())) {
    			key = "studentLastName"+" : "+academiaCreateUpdateCustomerRequest.getStudentLastName();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getPrimaryEmail())) {
    			key = "primaryEmail"+" : "+academiaCreateUpdateCustomerRequest.getPrimaryEmail();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode())) {
    			key = "studentMobileCountryCode"+" : "+academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber())) {
    			key = "studentMobilePhoneNumber"+" : "+academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getAcademyLocationName())) {
    			key = "academyLocationName"+" : "+academiaCreateUpdateCustomerRequest.getAcademyLocationName();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getProgramIdentifier())) {
    			key = "programIdentifier"+" : "+academiaCreateUpdateCustomerRequest.getProgramIdentifier();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getIntakeYear())) {
    			key = "intakeYear"+" : "+academiaCreateUpdateCustomerRequest.getIntakeYear();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getDeliveryMode())) {
    			key = "deliveryMode"+" : "+academiaCreateUpdateCustomerRequest.getDeliveryMode();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getLevelOfStudy())) {
    			key = "levelOfStudy"+" : "+academiaCreateUpdateCustomerRequest.getLevelOfStudy();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getSalesForceApplication())) {
    			key = "SalesForceApplication"+" : "+academiaCreateUpdateCustomerRequest.getSalesForceApplication();
    		}
    		throw new AcademiaApplicationException(key, ErrorCodeEnum.VALIDATION_EXCEPTION);
    	}
    	// This is the existing application id on update or the new id on create. Every other path
    	// throws, so a value is always returned.
    	return applicationId;
    		
    }

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/createUpdateCustomerDeatils")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public String createUpdateCustomerDetails(WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {

        String succMsg = "Created";
        Long applicationId = null;
        List<NameValueModel> appResponse = new ArrayList<>();

        if (StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getStudentID()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceApplication())){
            appResponse = applicantPersonService.getApplicantByNationalId(academiaCreateUpdateCustomerRequest.getStudentID(), academiaCreateUpdateCustomerRequest.getSalesForceApplication());
        }

        applicationId = createApplicationForCustomer(academiaCreateUpdateCustomerRequest);
        createApplicationProgramDetail(applicationId, academiaCreateUpdateCustomerRequest);
        saveApplicationAcademicTopics(applicationId, academiaCreateUpdateCustomerRequest);
        saveApplicantFatherDetail(academiaCreateUpdateCustomerRequest);
        saveApplicantMotherDetail(academiaCreateUpdateCustomerRequest);
        saveApplicantAddress(academiaCreateUpdateCustomerRequest);
        saveApplicantPassportDetail(academiaCreateUpdateCustomerRequest);
        saveApplicantVisaDetail(academiaCreateUpdateCustomerRequest);
        saveApplicantPermitDetail(academiaCreateUpdateCustomerRequest);
        saveApplicatHealthDetail(academiaCreateUpdateCustomerRequest);
        saveApplicantInsuranceDetail(academiaCreateUpdateCustomerRequest);
        saveApplicantLanguageDetail(academiaCreateUpdateCustomerRequest);
        saveApplicantEduHistoryDetail(academiaCreateUpdateCustomerRequest);
        saveApplicantIdentityDetail(academiaCreateUpdateCustomerRequest);


        if (appResponse != null && !appResponse.isEmpty()){
            succMsg = "Updated";
        }

        return succMsg;
    }

    // Method to save Direct Admission Details
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/createDirectAdmissionDeatils")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public String createDirectAdmissionDetails(WSAcademiaCreateDirectAdmissionRequest academiaCreateDirectAdmissionRequest) {
        INTEGRATION_MODULE_LOGGGER.debug("Create Direct Admission Details Started By Academia Integration Module");
        String studentCode="";
        Long admissionId = 0L;
        INTEGRATION_MODULE_LOGGGER.debug(academiaCreateDirectAdmissionRequest);

        //Validate wsBigObject from json : Start
        WsBigObjectForAdmission wsBigObject = directAdmissionAIMService.validateDirectAdmissionDetails(academiaCreateDirectAdmissionRequest);
        if (wsBigObject.getInvalidField().size()>0){
            throw new AcademiaApplicationException("",wsBigObject.getInvalidField(),ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        INTEGRATION_MODULE_LOGGGER.debug("JSON validation Success");
        //Validate wsBigObject from json : End

        //Save API:Direct Admission Details through Academia Integration Module
        List<WsBigObjectForAdmission> wsBigObjectList = new ArrayList<>();
        wsBigObjectList.add(wsBigObject);

        INTEGRATION_MODULE_LOGGGER.debug("Start Create Direct Admission Details save");
        admissionId = directAdmissionAIMService.saveAdmissionDetails(wsBigObjectList);


        studentCode = studentService.findStudentCodeByAdmissionId(admissionId);

        //Trigger Email for Login Credential of Student

        if(admissionId != null) {
            Admission admission = admissionService.findById(admissionId);
            byte[] decodedBytes = Base64.getDecoder().decode(admission.getStudent().getPasswordBase64());
            String decodedPassword = new String(decodedBytes, StandardCharsets.UTF_8);
            admissionService.sendStudentLoginIdandPassword(admission,decodedPassword);
        }

        return "Admission Created - Student ID is - " + studentCode;

    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/findPendingApplicationDetailsOptimize")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public AcademiaApplicationByIdResponse findPendingApplicationDetailsOptimize(@QueryParam("applicationCode") String applicationCode,
                                                                                 @QueryParam("applicantEmailId") String applicantEmailId) {
        return applicationService.findPendingApplicationByCodeOptimize(applicationCode, applicantEmailId);
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/findApplicationByApplicationId")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long findApplicationByApplicationId(@ApiParam("Student Id") @QueryParam("applicationId") Long applicationId) {
        return applicationService.findApplicationByApplicationId(applicationId);
    }

    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/findDtefDashboardGridData")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<DTEFApplicationProgramReportModel> applicationFollowupDashboard(@QueryParam("page") Long page,
                                                                                    @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("academyLocationIds") String alIds,
                                                                                    @QueryParam("program") Long program, @QueryParam("batchId") Long batchId, @QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate

            , @QueryParam("applicationStatus") ApplicationStatus applicationStatus, @QueryParam("response") String response, @QueryParam("responseStatus") String responseStatus,
                                                                                    @QueryParam("programGroup") Long programGroup
                                                                                    , @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("nationalId") String nationalId) {

        Date sDate = null;
        Date fDate = null;

        if (fromDate == null || !fromDate.equalsIgnoreCase("")) {
            sDate = DAOUtil.stringToDateConvertion(fromDate);
        }
        if (toDate == null || !toDate.equalsIgnoreCase("")) {

            fDate = DAOUtil.stringToDateConvertion(toDate);
        }

        List<Long> aliList = null;
        aliList = DAOUtil.StringConvertToListValues(alIds);
        List<DTEFApplicationProgramReportModel> list = applicationService.gridDTEFReportDataSearchByFilter(aliList, program, programGroup, batchId, applicationStatus,
                response, responseStatus, sDate, fDate, intakeYearId, nationalId);
        Long totalCount = (long) list.size();
        GridData<DTEFApplicationProgramReportModel> gridList = new GridData<>();
        if (list.size() > 0) {
            gridList = gridList.customPagination(page.intValue(), totalCount.intValue(), list, limit);
            return gridList;
        } else {
            return gridList;
        }

    }

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/applyNowHarson")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public WSSignupHarsonResponseModel applyNowHarson(WSApplicantSignUpHarsonModel wsApplicantSignUpHarsonModel) {
        WSSignupHarsonResponseModel wsSignupHarsonResponseModel = new WSSignupHarsonResponseModel();
        boolean acquired = false;
        try {
            semaphore.acquire();
            acquired = true;
            wsSignupHarsonResponseModel = applicationService.applicantSignupHarson(wsApplicantSignUpHarsonModel);
            if (wsSignupHarsonResponseModel.getEnquiryId() != null) {
                closeEnquiry(wsSignupHarsonResponseModel.getEnquiryId(), wsSignupHarsonResponseModel.getId());
            }
            Long applicationId = wsSignupHarsonResponseModel.getId();
            String applicationStatus = wsSignupHarsonResponseModel.getApplicationStutus();
            Long applicationProgramId = wsSignupHarsonResponseModel.getApplicationProgramId();

            //Trigger email when external users are created.
            try {
                if (wsSignupHarsonResponseModel.getExternalUserId() != null && wsSignupHarsonResponseModel.getExternalUserUnencryptedPassword() != null) {
                    ExternalUser externalUser = externalUserService.findById(wsSignupHarsonResponseModel.getExternalUserId());
                    externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser, wsSignupHarsonResponseModel.getExternalUserUnencryptedPassword());
                }
            } catch (Exception e) {
                LOGGER.error("This is an ERROR log from ApplicationResource - applyNowHarson()", e);
            }

            Thread applicationOwnerAssigmentThread = new Thread(() -> {
                if (null != applicationId && applicationStatus.equalsIgnoreCase("SUBMITTED")) {
                    applicationAdmissionDetailService.applicationOwnerEventCall(applicationId);
                }
            });
            applicationOwnerAssigmentThread.start();
            return wsSignupHarsonResponseModel;
        } catch (Exception e) {
            if (!"INTEGRATION".equals(wsApplicantSignUpHarsonModel.getCallFrom())) {
                return wsSignupHarsonResponseModel;
            } else {
                throw new AcademiaApplicationException();
            }
        } finally {
            if (acquired) {
                semaphore.release();
            }
        }
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/findApplicationByCodeAndCurrentAL")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findApplicationByCodeAndCurrentAL(@QueryParam("code") String code, @QueryParam("academyLocationId") String academyLocationId) {
        List<NameValueModel> modelList;
        List<WSNameValue> wsNameValueList = new ArrayList<>(0);
        List<Long> academyLocationIds = null;
        if (StringUtils.isNotBlank(academyLocationId)) {
            academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
        }
        modelList = applicationService.findApplicationByCodeAndCurrentAL(code, academyLocationIds);
        for (NameValueModel model : modelList) {
            if (null != model) {
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(model.getId());
                wsNameValue.setValue(model.getValue());
                wsNameValueList.add(wsNameValue);
            }
        }
        return wsNameValueList;

    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/fetchParentInfoByApplicationId")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> fetchParentInfoByApplicationId(@QueryParam("applicationId") Long applicationId) {
        return applicationService.getParentGuardianInfoByApplicationId(applicationId);
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/findAllApplicationsByCodeName")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSApplicationSmartsearch> findAllApplicationsByCodeName(@QueryParam("codeOrName") String codeOrName,
                                                                        @QueryParam("academyLocationIds") String academyLocationIdParam,
																		@QueryParam("isApplicationGrid") Boolean isApplicationGrid,
																		@QueryParam("academyLocationId") String academyLocationId,
                                                                        @QueryParam("page") Long offset, @QueryParam("limit") int limit,
                                                                        @QueryParam("sort") String sortBy) {
        return applicationService.findAllApplicationsByCodeName(StringUtility.removeWildcard(codeOrName), academyLocationIdParam,  isApplicationGrid, academyLocationId, offset,  limit, sortBy);
    }

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/createApplicationForApplyNow")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public WSApplication applyNowKCU(WSApplicantNewSignUpModel wsApplicantSignUpModel) {
        WSApplication wsApplication = null;
        boolean acquired = false;
        try {
            semaphore.acquire();
            acquired = true;
            wsApplication = applicationService.createApplicationForApplyNow(wsApplicantSignUpModel);
            return wsApplication;
        } catch (InterruptedException e) {
            throw new AcademiaApplicationException("GENERIC_EXCEPTION", ErrorCodeEnum.GENERIC_ERROR);
        } finally {
            if (acquired) {
                semaphore.release();
            }
        }
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/findApplicationResponseByApplicationId")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public ApplicationResponseModel findApplicationResponseByApplicationId(@QueryParam("applicationId") Long applicationId) {
        ApplicationResponseModel applicationResponseModel = new ApplicationResponseModel();

        DropDown sunshineApplication = dropDownService.getValDetailByType("CLIENT_NAME");
        boolean isSunshineApplication = sunshineApplication != null && "Sunshine".equalsIgnoreCase(sunshineApplication.getValue());

        if (isSunshineApplication) {
            applicationResponseModel = applicationService.findApplicationResponseByApplicationId(applicationId);
        }
        return applicationResponseModel;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getApplicationStatusByApplicationCode")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public String getApplicationStatusByApplicationCode(@QueryParam("applicationCode") String applicationCode) {
        Map<String, Object> applicationStatusByApplicationCode = applicationService.getApplicationStatusByApplicationCode(applicationCode);
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            return objectMapper.writeValueAsString(applicationStatusByApplicationCode);
        } catch (JsonGenerationException e) {
            LOGGER.error("getApplicationStatusByApplicationCode Error ", e);
        } catch (JsonMappingException e) {
            LOGGER.error("getApplicationStatusByApplicationCode Error ", e);
        } catch (IOException e) {
            LOGGER.error("getApplicationStatusByApplicationCode Error ", e);
        }
        return null;
    }
}
