package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.common.wsentity.WSUserAcademyLocation;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ApplicationProgramAdmissionDetailsDAO;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentContractAcceptanceDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.StudentIdCardModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;
import in.oblaro.academia.server.service.AlumniEntitlementService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentDocumentService;
import in.oblaro.academia.server.service.StudentHealthAllergiesService;
import in.oblaro.academia.server.service.StudentHealthLearningDifficultiesService;
import in.oblaro.academia.server.service.StudentPersonalDetailLockService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UsersClickedActivitiesService;
import in.oblaro.academia.server.util.ExaminationUtil;
import in.oblaro.messaging.dao.MsgRecipientDocumentsDAO;
import in.oblaro.messaging.dao.MsgRecipientLogDAO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.server.dao.PersonAddressDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.model.CurrentAddressDetailModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.model.StudentDocumentDMSModel;
import in.oblaro.academia.server.model.StudentDocumentDMSResponseModel;
import in.oblaro.academia.server.model.StudentPersonalDataModel;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.stream.Collectors;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Value;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.entity.BankDetail;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.service.UserService;
import java.util.Optional;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultHistoryDAO;
import in.oblaro.academia.server.dao.ParentPaymentTermsDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import java.util.Calendar;
import java.util.Collections;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.server.dao.ApplicationProgramDetailDAO;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.PersonCommunity;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.CommunityOptInModel;
import in.oblaro.academia.server.model.FeePayerDetailsModel;
import in.oblaro.academia.server.model.OfferLetterDetailModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.RegistrationDetailModel;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.PersonCommunityService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import java.time.LocalDate;
import java.time.ZoneId;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentDataReportModel;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.dao.CasteCategoryDAO;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.model.StudentDemographicExcelReportBasicModel;
import in.oblaro.academia.server.model.StudentDemographicReportModel;
import in.oblaro.academia.server.model.StudentSeatTypeStatisticsReportModel;
import java.util.TreeSet;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.model.StudentDemographicExcelReportModel;
import in.oblaro.academia.server.service.CasteCategoryService;
import in.oblaro.academia.server.service.ReligionService;
import java.util.TreeMap;
import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.UserTypeEnum;
import in.oblaro.academia.server.dao.AdmissionStudentDocumentsDAO;
import in.oblaro.academia.server.dao.BillDependantDetailsDAO;
import in.oblaro.academia.server.dao.DisciplinaryActionDAO;
import in.oblaro.academia.server.dao.ExtraCurricularActivityDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.HostelRoomAllotmentDAO;
import in.oblaro.academia.server.dao.IncidentDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.PersonServiceOptedDAO;
import in.oblaro.academia.server.entity.DisciplinaryAction;
import in.oblaro.academia.server.entity.ExtracurricularActivity;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.Incident;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.BillDependantDetailsModel;
import in.oblaro.academia.server.model.BillDetailsModel;
import in.oblaro.academia.server.model.DisciplinaryActionModel;
import in.oblaro.academia.server.model.DocumentDetailModel;
import in.oblaro.academia.server.model.ExtracurricularActivityModel;
import in.oblaro.academia.server.model.HostelDetailModel;
import in.oblaro.academia.server.model.PositiveIncidentModel;
import in.oblaro.academia.server.model.ReceiptDetailsModel;
import in.oblaro.academia.server.model.RefundDetailsModel;
import in.oblaro.academia.server.model.ServiceOptInOptOutModel;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.model.StudentFeeRefundDetailsModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.PersonService;
import java.nio.file.Path;
import java.nio.file.Paths;
import in.oblaro.academia.common.enumeration.FeePayerAccountType;
import in.oblaro.academia.common.enumeration.FeePayerDebitOrderDate;
import in.oblaro.academia.common.enumeration.FeePayerPaymentMode;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.dao.PersonDisabilityDAO;
import in.oblaro.academia.server.service.ReportTemplateTranslationsService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.text.SimpleDateFormat;
import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.HostelDroolStatus;
import in.oblaro.academia.common.wsentity.WSBMIStudent;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSTransportReport;
import in.oblaro.academia.server.model.StudentAcadmicHistoryModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportModel;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.messaging.model.PersonInfoMsgModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportDetailModel;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ProgramService;
import java.util.Comparator;
import java.util.LinkedHashMap;
import in.oblaro.academia.common.wsentity.WSDeleteStudentModel;
import in.oblaro.academia.server.dao.DeleteStudentDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.DeleteStudent;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.FeeReportModelOptimized;
import in.oblaro.academia.server.model.StudentDatesModel;
import in.oblaro.academia.server.model.StudentNameAddressLabelModel;
import java.util.LinkedList;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.model.IntegerCountModel;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.dao.ReportTemplateTranslationsDAO;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.model.CompetitiveExamModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.IdentityDetailModel;
import in.oblaro.academia.server.model.MedicalDetailsModel;
import in.oblaro.academia.server.model.PatentDetailsModel;
import in.oblaro.academia.server.model.PersonTrainingDetailsModel;
import in.oblaro.academia.server.model.PhysicalCharacteristicsDetailsModel;
import in.oblaro.academia.server.model.ResearchDetailsModel;
import in.oblaro.academia.server.model.SchlorshipDetailsModel;
import in.oblaro.academia.server.model.SeminarDetailsModel;
import in.oblaro.academia.server.model.SiblingDetailModel;
import in.oblaro.academia.server.model.VacinationDetailsModel;
import in.oblaro.academia.server.model.WorkExperienceModel;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.util.UUID;
import javax.ws.rs.core.Response;
import org.apache.commons.io.FileUtils;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import java.io.ByteArrayInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.LocationAddress;
import in.oblaro.academia.server.entity.customfields.AddressCustomData;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;
import in.oblaro.academia.server.model.StudentTransferCardModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.StudentOtherInformationService;
import in.oblaro.academia.common.enumeration.GraduationCeremonyReasonEnum;
import in.oblaro.academia.common.enumeration.IsAttendingCeremonyEnum;
import in.oblaro.academia.common.wsentity.StudentStatusCSMModel;
import in.oblaro.academia.common.wsentity.WSHostelRoomAvailable;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.HostelRoomDAO;
import in.oblaro.academia.server.entity.GraduationCeremonyReason;
import in.oblaro.academia.server.entity.StudentStatus;
import in.oblaro.academia.server.rules.HostelApplicationRule;
import in.oblaro.academia.server.service.GraduationCeremonyReasonService;
import in.oblaro.academia.common.wsentity.ElectionUserModel;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;
import in.oblaro.academia.server.model.StudentConfirmationFormDetailModel;
import javax.servlet.http.HttpServletRequest;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.ChannelSftp.LsEntry;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.UserInfo;
import in.oblaro.academia.common.model.EmailCredentialsModel;
import in.oblaro.academia.common.wsentity.WMSFileModel;
import in.oblaro.academia.common.wsentity.WMSPersonaModel;
import in.oblaro.academia.server.dao.HostelAttendanceDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.WMSFileInfoDAO;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.WMSFileInfo;
import in.oblaro.academia.server.helper.AWSMailSenderUtility;
import in.oblaro.academia.server.helper.MyUserInfoForSFTP;
import in.oblaro.academia.server.model.StudentCurrentEducationDetailModel;
import in.oblaro.academia.server.service.DropDownService;
import java.util.Iterator;
import java.util.Vector;
import java.util.function.Consumer;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import com.jcraft.jsch.Channel;
import in.oblaro.academia.common.wsentity.WMSAdditionalInfoModel;
import in.oblaro.academia.common.wsentity.WMSCircPatronInfoModel;
import in.oblaro.academia.common.wsentity.WMSContactInfoModel;
import in.oblaro.academia.common.wsentity.WMSCorrelationInfoModel;
import in.oblaro.academia.common.wsentity.WMSEmailModel;
import in.oblaro.academia.common.wsentity.WMSNameInfoModel;
import in.oblaro.academia.common.wsentity.WMSNoteModel;
import in.oblaro.academia.common.wsentity.WMSPhoneModel;
import in.oblaro.academia.common.wsentity.WMSPostalAddressModel;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.UsersGroup;
import java.io.FileOutputStream;
import javax.xml.bind.PropertyException;
import in.oblaro.academia.common.wsentity.StudentFinacialSummaryDetailModel;
import in.oblaro.academia.common.wsentity.WSExistingStudentFSBData;
import in.oblaro.academia.common.wsentity.WSExistingStudentFSBModel;
import in.oblaro.academia.common.wsentity.WSLanguageCompetency;
import in.oblaro.academia.common.wsentity.WSNSFASPersonInfo;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.server.dao.PersonRelationshipDAO;
import in.oblaro.academia.server.dao.StudentApplyManageHoldDAO;
import in.oblaro.academia.server.entity.LanguageCompetency;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.model.HierarchyNodeUserAssociationBlackboardModel;
import in.oblaro.academia.server.model.InstitutionRoleBlackboardModel;
import in.oblaro.academia.server.model.MedicalDetailReportModel;
import in.oblaro.academia.server.model.StudentApplyHoldLoaderModel;
import in.oblaro.academia.server.model.StudentParentInfoModel;
import in.oblaro.academia.server.model.StudentUserBlackboardModel;
import in.oblaro.academia.server.model.TransServiceRouteUserPDFReportModel;
import org.apache.commons.collections.MapUtils;
import in.oblaro.academia.common.wsentity.WSDisabilityForIntegration;
import in.oblaro.academia.common.wsentity.WSStudentAdmissionForIntegration;
import in.oblaro.academia.common.wsentity.WSStudentDetailForIntegration;
import in.oblaro.academia.server.dao.impl.PersonDisabilityDAOImpl;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.UITranslation;
import in.oblaro.academia.server.model.SageX3EmployerAddress;
import in.oblaro.academia.server.model.StudentSageX3Address;
import in.oblaro.academia.server.model.StudentSageX3Model;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.UITranslationService;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.wsentity.StudentApplyManageHoldCategoryGridModel;
import in.oblaro.academia.common.wsentity.WSStudentGreyQuest;
import in.oblaro.academia.common.wsentity.WSStudentUpdateDetails;
import in.oblaro.academia.common.wsentity.WSUpdateStudentDetailsResponse;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.MultiLanguageDAO;
import in.oblaro.academia.server.dao.SalutationDAO;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.StudentPersonalDetailLock;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.entity.SubjectMarkInfo;
import in.oblaro.academia.server.util.StringUtility;
import java.text.DecimalFormat;
import java.util.Arrays;
import org.springframework.util.ObjectUtils;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.messaging.entity.MsgRecipientDocuments;
import in.oblaro.messaging.model.MessageReportFilterModel;
import in.oblaro.messaging.wsentity.WSEmailDocument;
import in.oblaro.academia.common.wsentity.WSAADStudentDetailModel;
import in.oblaro.academia.common.wsentity.WSAADStudentDetails;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationWithOutApplication;
import in.oblaro.academia.common.wsentity.aim.AIMStudentDetailsForSalesOrderModel;
import in.oblaro.academia.common.wsentity.aim.AIMStudentDetailsModel;
import in.oblaro.academia.server.model.StudentNominationLoaderModel;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.model.WSAttestationStatementOfStudentJourneyModel;
import in.oblaro.academia.common.model.WSAttestationStudentJourneyRecords;
import in.oblaro.academia.server.dao.StudentPassportDetailDao;
import in.oblaro.academia.server.entity.AttestationCertificateForStudentProfile;
import in.oblaro.academia.server.entity.StudentPassportDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.AttestationCertificateForStudentProfileService;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.common.enumeration.AlumniStatusEnum;
import in.oblaro.academia.common.enumeration.MessageAction;
import in.oblaro.academia.common.enumeration.MessageStatus;
import in.oblaro.academia.common.enumeration.PersonMessageAction;
import in.oblaro.academia.common.wsentity.WSAlumniSignUpRequestModel;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSHealthInformationReport;
import in.oblaro.academia.common.wsentity.WSIdentityDocumentModel;
import in.oblaro.academia.common.wsentity.WSMultiEmailSchools;
import in.oblaro.academia.common.wsentity.WSMultipleEmailDetails;
import in.oblaro.academia.server.dao.AlumniPersonDAO;
import in.oblaro.academia.server.dao.AlumniUserDAO;
import in.oblaro.academia.server.dao.impl.WSMultiEmailWithSchools;
import in.oblaro.academia.server.entity.AlumniPerson;
import in.oblaro.academia.server.entity.AlumniUser;
import in.oblaro.academia.server.entity.StudentHealthAllergies;
import in.oblaro.academia.server.entity.StudentHealthDocument;
import in.oblaro.academia.server.entity.StudentHealthDocumentUrl;
import in.oblaro.academia.server.entity.StudentHealthLearningDifficulties;
import in.oblaro.academia.server.entity.StudentHealthMedicalCondition;
import in.oblaro.academia.server.entity.StudentHealthMedication;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.model.IdentityDocumentModel;
import in.oblaro.academia.server.service.StudentHealthDocumentService;
import in.oblaro.academia.server.service.StudentHealthDocumentUrlService;
import in.oblaro.academia.server.service.StudentHealthMedicalConditionService;
import in.oblaro.academia.server.service.StudentHealthMedicationService;
import in.oblaro.academia.server.util.RSAAlgorithmUtil;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import in.oblaro.academia.common.wsentity.WSLmsStudentDetails;
import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.server.entity.UsersClickedActivities;
import in.oblaro.academia.server.model.SageStudentsData;
import java.util.Objects;
import java.util.function.Function;
import com.fasterxml.jackson.databind.ObjectMapper;
import in.oblaro.academia.common.wsentity.StudentStatementResponseModel;
import in.oblaro.academia.common.wsentity.WSD365SOAConfiguration;
import in.oblaro.academia.common.wsentity.WSStudentDashletStatement;
import in.oblaro.academia.server.entity.UserSocialTokenDTO;
import in.oblaro.academia.server.service.D365SOAConfigurationService;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.Base64;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/**
 * Student lookups and detail assembly, mostly delegating to StudentDAO. Lookups run in read-only
 * transactions, except the name searches and findStudentByPersonId, which are declared writable.
 */
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	/** The student DAO. */
	/**
	 * Picks the qualifying students in each update method; only students it returns get a status
	 * set here.
	 */
	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;

	@Autowired
	private FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;

	@Autowired
	private DozerBeanMapper mapper;

	// Academia Helper Service
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private StudentDocumentService studentDocumentService;

	@Autowired
	private DocumentStatusService documentStatusService;

	@Autowired
	private StudentHealthAllergiesService studentHealthAllergiesService;

	@Autowired
	private StudentHealthLearningDifficultiesService studentHealthLearningDifficultiesService;

	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;

	@Autowired
	private StudentPersonalDetailLockService studentPersonalDetailLockService;

	@Autowired
	private ApplicationProgramAdmissionDetailsDAO applicationProgramAdmissionDetailsDAO;

	@Autowired
	private StudentContractAcceptanceDAO studentContractAcceptanceDAO;

	@Autowired
	private MsgRecipientLogDAO msgRecipientLogDAO;

	@Autowired
	private MsgRecipientDocumentsDAO msgRecipientDocumentsDAO;

	@Autowired
	private UsersClickedActivitiesService usersClickedActivitiesService;

	@Autowired
	private AlumniEntitlementService alumniEntitlementService;

	@Autowired
	private UserAcademyLocationService userAcademyLocationService;

	/**
	 * Hands studentDAO to the generic ID-generating base class, so inherited operations work on
	 * Student rows.
	 */
	@Override
	public GenericIDGenDAO<Student, Long> getBaseDAO() {
		return studentDAO;
	}

	private static final Logger UPDATE_STATUS_JOB_LOGGER = LogManager.getLogger("UpdateStatusOfExpireStudents");
	private static final Logger SEND_TO_DMS_LOGGER = LogManager.getLogger("SendStudentDocumentsToDMS");
	/**
	 * All WMS export messages, including exceptions, go to this named logger at info level.
	 */
	private static final Logger SEND_XML_TO_WMS_LOGGER = LogManager.getLogger("SendXMLToWMS");
	private static final Logger FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER = LogManager.getLogger("FetchExceptionReportFilesFromWMS");

	@Autowired
	private ExaminationUtil examinationUtil;



	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public Student findById(Long id) {
		return studentDAO.findById(id);
	}




	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public Long validateStudent(String studentId, String studentName) {
		return studentDAO.validateStudent(studentId,studentName);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Student> findAllByAcademyLocations(List<Long> academyLocationIds) {
		return studentDAO.findAllByAcademyLocations(academyLocationIds);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public Student findByStudentCode(String studentCode) {
		return studentDAO.findByStudentCode(studentCode);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public Student findByStudentCodeForHostelLoader(String studentCode) {
		return studentDAO.findByStudentCodeForHostelLoader(studentCode);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Student> findAllByStudentCode(String studentCode) {
		return studentDAO.findAllByStudentCode(studentCode);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Student> searchStudentByName(String name, List<Long> academyLocationIdses) {
		return studentDAO.searchStudentByName(name, academyLocationIdses);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Map> findStudentDetails(String studentNameOrCode, Long studentId, Long feePlanId, String ids ,Long academicTermId,Boolean isMultiAccessAllowForSibiling,Boolean allStudents,Boolean status ,Boolean admissionStatus) {

		// Stays null when no fee plan is given. A fee plan with no seat configurations yields an
		// empty list instead, so the DAO can tell the two cases apart.
		List<Long> programBatchSeatConfigIds =null;
		if(feePlanId!=null) {
			List<Map> list =  feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetails(feePlanId);
			programBatchSeatConfigIds = new ArrayList<>(list.size());
			for (Map map : list) {
				// Each row's "id" must hold a Long; any other numeric type fails the cast with
				// ClassCastException.
				programBatchSeatConfigIds.add((Long)map.get("id"));
			}
		}

		return studentDAO.findStudentDetails(studentNameOrCode,studentId,programBatchSeatConfigIds, ids,academicTermId,isMultiAccessAllowForSibiling,allStudents,status ,admissionStatus);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Map> findStudentDetailsForReceipts(String studentNameOrCode, Long studentId, Long feePlanId, String ids ,Long academicTermId,Boolean isMultiAccessAllowForSibiling,Boolean allStudents,Boolean status ,Boolean admissionStatus) {

		// Same seat-configuration lookup as findStudentDetails: null without a fee plan, possibly
		// empty with one.
		List<Long> programBatchSeatConfigIds =null;
		if(feePlanId!=null) {
			List<Map> list =  feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetails(feePlanId);
			programBatchSeatConfigIds = new ArrayList<>(list.size());
			for (Map map : list) {
				programBatchSeatConfigIds.add((Long)map.get("id"));
			}
		}

		return studentDAO.findStudentDetailsForReceipts(studentNameOrCode,studentId,programBatchSeatConfigIds, ids,academicTermId,isMultiAccessAllowForSibiling,allStudents,status ,admissionStatus);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public Student findStudentPersonDetails(Long studentId) {
		return studentDAO.findStudenPersonDetails(studentId);
	}
	
	
	

	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	@Override
	public Student findStudentByPersonId(Long personId) {
		return studentDAO.findStudentByPersonId(personId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public List<Student> searchALSpecificStudentsByName(String name, Long academyLocationId) {
		return studentDAO.searchALSpecificStudentsByName(name,academyLocationId);
	}

	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	@Override
	public List<Student> searchALSpecificStudentsByNameScholarship(String name, Long academyLocationId,
			Long scholarshipId) {
		return studentDAO.searchALSpecificStudentsByNameScholarship(name, academyLocationId,scholarshipId);
	}

	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	@Override
	public List<StudentTransferReportModel> searchALSpecificStudentsByNameServiceRequest(String name, Long academyLocationId, Long requestId) {
		return studentDAO.searchALSpecificStudentsByNameServiceRequest(name,academyLocationId,requestId);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Map> studentBasicDetailsById(Long studentId) {
		return studentDAO.studentBasicDetailsById(studentId);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public Long findAllActiveStudentCount() {
		return studentDAO.findAllActiveStudentCount();
	}

	/**
	 * Builds one map holding the student, locations, active admissions, current program batch and
	 * past program batches, and returns it as the only element of a list.
	 */
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Map> getstudentAllDetailsById(Long studentId) {
		Map<String, Object> toREturnObject = new HashMap<>();
		// This self-call does not pass through the Spring proxy, so it shares this method's
		// read-only transaction.
		Student student = findById(studentId);
		WSStudent wsStudent = mapper.map(student, WSStudent.class);
		List<StudentDocument> allStudentDocuments = studentDocumentService.findByStudentId(studentId);
		if(allStudentDocuments!=null) {
			// The label lets one matching invalid status end the scan of all remaining documents,
			// so the invalid flag is not overwritten afterwards.
			outerloop:
			for (StudentDocument studentRequiredDocument :allStudentDocuments) {
				if(studentRequiredDocument!=null) {
					// The full status list is loaded again for every non-null document, so the
					// cost grows with the number of documents times the number of statuses.
					List<DocumentStatusCSM> alldocumentStatus =documentStatusService.findAll();
					if(alldocumentStatus!=null) {
						for (DocumentStatusCSM documentStatusCSM :alldocumentStatus) {
							// Documents without a status are skipped and do not change the flag.
							if(studentRequiredDocument.getDocumentStatusCSM()!=null) {

								// Every status must have a non-null code. When the codes match,
								// its invalid flag is unboxed and must not be null either.
								if(documentStatusCSM.getCode().equals(studentRequiredDocument.getDocumentStatusCSM().getCode()) && documentStatusCSM.getIsInvalidDocument()) {
									wsStudent.setIsInvalidDocument(documentStatusCSM.getIsInvalidDocument());
									break outerloop;
								}else {
									wsStudent.setIsInvalidDocument(documentStatusCSM.getIsInvalidDocument());
								}
							}
						}
					}
				}

			}
		}
		toREturnObject.put("student",wsStudent);

		// The student must exist and its location set must be non-null; the set is read before any
		// null check.
		Set<UserAcademyLocation> studentUserAcademyLocations = student.getUserAcademyLocations();
		Set<WSUserAcademyLocation> wsUserAcadLocs = new HashSet<>(studentUserAcademyLocations.size());
		for (UserAcademyLocation ual : studentUserAcademyLocations) {
			wsUserAcadLocs.add(mapper.map(ual,WSUserAcademyLocation.class));
		}
		toREturnObject.put("userAacademyLocations",wsUserAcadLocs);

		List<Admission> studentAdmissions = admissionDAO.findAllActiveAdmissionsByStudentId(studentId);
		Set<WSAdmissionDetails> wsStudentAdmissionDetails = new HashSet<>(studentAdmissions.size());
		for (Admission adm: studentAdmissions) {
			WSAdmissionDetails wsAdmission = mapper.map(adm, WSAdmissionDetails.class);
			// Set after mapping, so the seat configuration id comes from the entity's relation.
			// Every active admission must therefore have a seat configuration.
			wsAdmission.setProgramBatchSeatConfigurationId(adm.getProgramBatchSeatConfiguration().getId());

			wsStudentAdmissionDetails.add(wsAdmission);
		}
		toREturnObject.put("admissionDetails",wsStudentAdmissionDetails);


		// The program batch lookup is limited to the academy location of the logged-in user.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<WSProgramBatchStudents> pbDeatails = programBatchStudentDAO.findAllPrograms(studentId,academyLocationId);
		// Only the first row is used. With no rows an empty object is stored, so
		// "programBatchDetails" is always present.
		if(pbDeatails!=null && !pbDeatails.isEmpty()) {
			toREturnObject.put("programBatchDetails",pbDeatails.get(0));
		}else {
			toREturnObject.put("programBatchDetails",new WSProgramBatchStudents());
		}
		// Starts empty, so "pastProgramBatchDetails" is an empty list rather than missing when
		// nothing is found.
		List<WSProgramBatchStudents> wSProgramBatchStudentsList = new ArrayList<>(0);
		List<ProgramBatchStudent> pastProgramDetails = programBatchStudentDAO.findAllStudentResultReportPrograms(studentId,null,true);
		if(pastProgramDetails!=null && !pastProgramDetails.isEmpty()) {
			for (ProgramBatchStudent programBatchStudent : pastProgramDetails) {
				// Each past row must have a batch, program, academy location, program group,
				// period configuration and seat configuration; these are read without null checks.
				// Section is the only optional part.
				WSProgramBatchStudents pastProgBatchDetails = new WSProgramBatchStudents();
				pastProgBatchDetails.setProgramId(programBatchStudent.getBatch().getProgram().getId());
				pastProgBatchDetails.setBatchId(programBatchStudent.getBatch().getId());
				pastProgBatchDetails.setProgramName(programBatchStudent.getBatch().getProgram().getProgramName());
				pastProgBatchDetails.setAcademyLocationId(programBatchStudent.getBatch().getProgram().getAcademyLocation().getId());
				pastProgBatchDetails.setBatchName(programBatchStudent.getBatch().getBatchName());
				pastProgBatchDetails.setPeriodId(programBatchStudent.getProgramBatchPeriodConfiguration().getId());
				pastProgBatchDetails.setPeriodName(programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName());
				pastProgBatchDetails.setProgBatchSeatTypeId(programBatchStudent.getProgramBatchSeatConfiguration().getId());
				pastProgBatchDetails.setProgramGroupId(programBatchStudent.getBatch().getProgram().getProgramGroup().getId());
				pastProgBatchDetails.setProgramSubMerchantId(programBatchStudent.getBatch().getProgram()!=null?programBatchStudent.getBatch().getProgram().getProgramSubMerchantId():null);
				// Every past entry gets the group name of the current program batch row, not one
				// of its own. With no current row the name stays unset. For example, three past
				// rows and a current row in group G all carry G.
				if(pbDeatails!=null && !pbDeatails.isEmpty() && pbDeatails.size()>0) {
					pastProgBatchDetails.setProgramGroupName(pbDeatails.get(0).getProgramGroupName());
				}
				pastProgBatchDetails.setIsCurrentPeriod(programBatchStudent.getIsCurrentPeriod());
				pastProgBatchDetails.setIsCurrentSection(programBatchStudent.getIsCurrentSection());
				pastProgBatchDetails.setExitDate(programBatchStudent.getExitDate());
				if(programBatchStudent.getSection()!=null) {
					pastProgBatchDetails.setSectionId(programBatchStudent.getSection().getId());
					pastProgBatchDetails.setSectionCode(programBatchStudent.getSection().getSectionCode());
				}
				wSProgramBatchStudentsList.add(pastProgBatchDetails);
			}

		}
		toREturnObject.put("pastProgramBatchDetails",wSProgramBatchStudentsList);
		List<Map> list = new ArrayList<>(1);
		list.add(toREturnObject);
		return list;
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public String findCodeByPersonId(Long personId) {
		return studentDAO.findCodeByPersonId(personId);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Map> studentBasicDetailsForFlyOutById(Long studentId) {
		return studentDAO.studentBasicDetailsForFlyOutById(studentId);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public UserFlyoutModel findStudentCellNoAndEmailIDByStudentId(Long studentId) {
		return studentDAO.findStudentCellNoAndEmailIDByStudentId(studentId);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public Map<Long, UserFlyoutModel> findStudentCellNoAndEmailIDByStudentIds(List<Long> studentIds) {
		return  studentDAO.findStudentCellNoAndEmailIDByStudentIds(studentIds);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public UserFlyoutModel findStudentPrimaryAddressById(Long studentId) {
		return studentDAO.findStudentPrimaryAddressById(studentId);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public Map<Long, UserFlyoutModel> findStudentPrimaryAddressByIds(List<Long> studentIds) {
		return studentDAO.findStudentPrimaryAddressByIds(studentIds);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<StudentIdCardModel> findAllStudentDetailsByAdmisssionIds(List<Long> admissionIds) {
		return studentDAO.findAllStudentDetailsByAdmisssionIds(admissionIds);
	}




	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Map> findStudentDetailsForFeePlanperonImoprtUtility(String studentNameOrCode, Long studentId,Long feePlanId) {

		// Returned as-is when the DAO is not queried.
		List<Map> studentMap=new ArrayList<Map>();
		List<Map> list= new ArrayList<Map>();
		List<Long> programBatchSeatConfigIds =null;
		if(feePlanId!=null) {
			list =  feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetails(feePlanId);
			programBatchSeatConfigIds = new ArrayList<>(list.size());
			for (Map map : list) {
				programBatchSeatConfigIds.add((Long)map.get("id"));
			}
		}
		// Queries only when the fee plan has at least one seat configuration. With a null
		// feePlanId, or a plan with zero configurations, list stays empty and an empty result
		// comes back without a DAO call.
		if(list.size()>0) {
			return studentDAO.findStudentDetailsForFeePlanperonImoprtUtility(studentNameOrCode,studentId,programBatchSeatConfigIds);
		}
		return studentMap;
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByStudentId(Long studentId) {
		return studentDAO.findProgramBatchSeatConfigurationByStudentId(studentId);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByStudentId(Long studentId, Boolean flag, Boolean isInactive) {
		return studentDAO.findProgramBatchSeatByStudentId(studentId,flag,isInactive);
	}


	@Autowired
	private PersonAddressDAO personAddressDAO;

	@Autowired
	private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;

	@Value(value = "${document.constant.base.dir}")
	private String baseDir;

	@Value(value = "${vgu.dms.uploadDoc.api}")
	private String vguDMSUploadDocAPI;

	@Value(value = "${vgu.dms.job.enabled}")
	private String vguDmsJobEnabled;

	/**
	 * Sends all documents of one student to the DMS in a single multipart POST and returns the
	 * response code, the message and the ids of the documents attached. Errors are logged, not
	 * thrown.
	 */
	public StudentDocumentDMSResponseModel callDMSAPI(Long studentId , List<StudentDocumentDMSModel> studentDocumentDMSModelList) {
		
		StudentDocumentDMSResponseModel studentDocumentDMSResponseModel = new StudentDocumentDMSResponseModel();
		// The list must hold at least one entry, since get(0) throws on an empty list; the student
		// code, name, location, program and batch all come from that first entry.
		String studentCode = studentDocumentDMSModelList.get(0).getStudentCode();
		String studentName = studentDocumentDMSModelList.get(0).getStudentName();
		// The DMS StudentID field is the code and the name joined by a hyphen; for example code
		// S001 and name X give "S001-X".
		String studentWithCodeAndName = studentCode+"-"+studentName;
		
		CloseableHttpClient httpClient = null;
		try {
			String academyLocationName = studentDocumentDMSModelList.get(0).getAcademyLocationName();
			String programName = studentDocumentDMSModelList.get(0).getProgramName();
			String batchName = studentDocumentDMSModelList.get(0).getBatchName();
			
			httpClient = HttpClients.createDefault();
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			
			builder.addTextBody("DocumentType","DM_STUDENT", ContentType.TEXT_PLAIN);
			builder.addTextBody("StudentID", studentWithCodeAndName, ContentType.TEXT_PLAIN);
			builder.addTextBody("Department", academyLocationName, ContentType.TEXT_PLAIN);
			builder.addTextBody("AcademicCourse", programName, ContentType.TEXT_PLAIN);
			builder.addTextBody("AcademicYear", batchName, ContentType.TEXT_PLAIN);
			
			SEND_TO_DMS_LOGGER.info("DMS Logger START for Student code:"+studentCode);
			// Attach each student document file to the multipart request sent to the DMS
			studentDocumentDMSModelList.forEach(studentDocumentDMSModel -> {
				try {
					String path = studentDocumentDMSModel.getDocumentPath();
					// Only the part after the last separator is sent as the file name, URL-encoded
					// in UTF-8; for example "2021/my doc.pdf" becomes "my+doc.pdf".
					String fileName = URLEncoder.encode(path.substring(path.lastIndexOf(File.separatorChar) + 1),
							StandardCharsets.UTF_8.toString());
					// Stored document paths are relative to baseDir.
					File studentDocumentFile = new File(baseDir + File.separatorChar + path);
					builder.addBinaryBody("Files", new FileInputStream(studentDocumentFile),
							ContentType.APPLICATION_OCTET_STREAM, fileName);
					// Only documents whose file opened are recorded here, so only they are later
					// marked as sent; a missing file is logged and left out of both the request
					// and the result.
					studentDocumentDMSResponseModel.getStudentDocumentIds().add(studentDocumentDMSModel.getStudentDocumentId()) ;
				} catch (FileNotFoundException e) {
					SEND_TO_DMS_LOGGER.info("DMS Logger for Student code:"+studentCode+" AND student document id:"+studentDocumentDMSModel.getStudentDocumentId()+"-FileNotFoundException-"+e.getMessage());
				} catch (UnsupportedEncodingException e) {
					SEND_TO_DMS_LOGGER.info("DMS Logger for Student code:"+studentCode+" AND student document id:"+studentDocumentDMSModel.getStudentDocumentId()+"-UnsupportedEncodingException-"+e.getMessage());
				}
			});
			HttpEntity multipart = builder.build();

			RequestBuilder reqbuilder = RequestBuilder.post(vguDMSUploadDocAPI);
			reqbuilder.setEntity(multipart);
			HttpUriRequest multipartRequest = reqbuilder.build();

			HttpResponse httpresponse = httpClient.execute(multipartRequest);

			if(httpresponse!= null) {
				String reponseResult = EntityUtils.toString(httpresponse.getEntity());
				JSONObject obj = new JSONObject(reponseResult);
				JSONArray arr = obj.getJSONArray("Messages");

				for (int i = 0; i < arr.length(); i++) {
					// A Messages entry is either the plain success string or an object with code
					// and text. Each entry overwrites the result, so the last one decides the
					// response code and value.
					if ("Update students successfully".equals(arr.getString(i))) {
						studentDocumentDMSResponseModel.setResponseCode("SUCCESS");
						studentDocumentDMSResponseModel.setResponseValue(arr.getString(i));
		        	}
		            else {
		            	String code = arr.getJSONObject(i).getString("code");
		            	String text = arr.getJSONObject(i).getString("text");
		            	studentDocumentDMSResponseModel.setResponseCode(code);
						studentDocumentDMSResponseModel.setResponseValue(text);
		            }
				}
			}
			
		} catch (org.apache.http.client.ClientProtocolException e) {
			SEND_TO_DMS_LOGGER.info("DMS Logger for Student code:"+studentCode+"-ClientProtocolException-"+e.getMessage());
		} catch (IOException e) {
			SEND_TO_DMS_LOGGER.info("DMS Logger for Student code:"+studentCode+"-IOException-"+e.getMessage());
		} catch (org.apache.http.ParseException e) {
			SEND_TO_DMS_LOGGER.info("DMS Logger for Student code:"+studentCode+"-org.apache.http.ParseException-"+e.getMessage());
		} catch (JSONException e) {
			SEND_TO_DMS_LOGGER.info("DMS Logger for Student code:"+studentCode+"-JSONException-"+e.getMessage());
		} finally {
			// The client is closed whether the call succeeded or failed.
			if (httpClient != null) {
				try {
					httpClient.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		
		SEND_TO_DMS_LOGGER.info("DMS Logger END for Student code:"+studentCode);
		return studentDocumentDMSResponseModel;
		 
	}

    /**
     * Sends pending documents to the DMS grouped by student, then marks the documents of each
     * successful student as sent.
     */
    @Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void sendStudentDocumentToDMS() {
		// The job runs only when the property is exactly "true"; any other value, including
		// "TRUE", only logs.
		if(StringUtils.isNotBlank(vguDmsJobEnabled) && vguDmsJobEnabled.equals("true")) {
					try {
						List<StudentDocumentDMSModel> studentDocumentDMSList = findStudentDocumentsForDMSJob();
						// MultiValueMap collects every value put under the same key, so all
						// documents of one student end up in one list and get a single DMS call.
						MultiMap map = new MultiValueMap();
						studentDocumentDMSList.forEach(studentDocumentDMS -> {
								map.put(studentDocumentDMS.getStudentId(), studentDocumentDMS);
						});
						
						Set<Long> keySet = map.keySet();
						for(Long studentId : keySet) {
							List<StudentDocumentDMSModel> studentDocumentDMSModelList = (List<StudentDocumentDMSModel>) map.get(studentId);
							SEND_TO_DMS_LOGGER.info("DMS Logger " + "Before Calling DMS API for Student id:" + studentId);
							StudentDocumentDMSResponseModel studentDocumentDMSResponseModel = callDMSAPI(studentId, studentDocumentDMSModelList);
							if (studentDocumentDMSResponseModel.getResponseCode().equals("SUCCESS")) {
								SEND_TO_DMS_LOGGER.info("DMS Logger " + "After Calling DMS API for Student id:"
										+ studentId + "Success Response = "
										+ studentDocumentDMSResponseModel.getResponseValue());
								// After a SUCCESS response, mark the documents as sent to DMS with the current
								// date and increment the number of times sent (a missing count counts as 0).
								List<StudentDocument> studentDocumentList = studentDocumentService
										.findStudentDocument(studentDocumentDMSResponseModel.getStudentDocumentIds());
								if (CollectionUtils.isNotEmpty(studentDocumentList)) {
									studentDocumentList.forEach(studentDocument -> {
										studentDocument.setSentToDMS(Boolean.TRUE);
										studentDocument.setSentToDMSDate(new Date());
										Long sentToDMSTimes = studentDocument.getNoOfTimesSentToDMS();
										if (sentToDMSTimes == null) {
											// A document never sent before has no count, so
											// counting starts from 0 and the first successful send
											// stores 1.
											sentToDMSTimes = 0l;
										}
										sentToDMSTimes = sentToDMSTimes + 1;
										studentDocument.setNoOfTimesSentToDMS(sentToDMSTimes);
									});
								}
								studentDocumentService.updateAll(studentDocumentList);
							} else {
								SEND_TO_DMS_LOGGER.info("DMS Logger " + "After Calling DMS API for Student id:"
										+ studentId + "Failure Response = "
										+ studentDocumentDMSResponseModel.getResponseValue());
							}
						}
					}catch(Exception e) {
						SEND_TO_DMS_LOGGER.info("DMS Logger Generic Exception-"+e.getMessage());
					}
		} 
		else {
			SEND_TO_DMS_LOGGER.info("DMS Job is noe enabled");
		}
	}

    @Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentDocumentDMSModel> findStudentDocumentsForDMSJob() {
		return studentDAO.findStudentDocumentsForDMSJob();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findStudentDetailsByAcademyLocationIds(String studentNameOrCode, List<Long> academyLocationIds,
			List<Long> programIdList, Long programGroupId, Long intakeYearId, Long academicTermId,
			List<Long> programGroupIdList, Long courseId, Long courseVariantId, Long courseCategoryId,
			List<Long> courseVariantList, Integer limit) {
		return studentDAO.findStudentDetailsByAcademyLocationIds(studentNameOrCode, academyLocationIds, programIdList,
				programGroupId, intakeYearId, academicTermId, programGroupIdList, courseId, courseVariantId,
				courseCategoryId, courseVariantList, limit);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Student> findStudentByAcademyLocation(Long academyLocationId) {
		return studentDAO.findStudentByAcademyLocation(academyLocationId);
	}

	@Override
	public List<Map> findStudentByAcademyLocationLoader(Long academyLocationId) {

		return studentDAO.findStudentByAcademyLocationLoader(academyLocationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean studentCodeUniqueCheque(String code) {

		// True only when no student already has this code.
		List<Student> lists = studentDAO.studentCodeUniqueCheque(code);

		if (!lists.isEmpty()) {
			return false;
		}

		return true;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentDetailModel> fetchTheListofPersonsForImportUtilty(List<Long> programIds, List<Long> batchIds,
			List<Long> periodIds, List<Long> sectionIds) {
		List<StudentDetailModel> list = new ArrayList<StudentDetailModel>();
		List<Student> studentList = studentDAO.fetchTheListofPersonsForImportUtilty(programIds, batchIds, periodIds,
				sectionIds);

		StudentPersonalDataModel studentPersonalDataModel = null;

		StudentDetailModel studentDetailModel = null;
		// Row numbers in the result start at 1 and follow the DAO order.
		int count = 1;
		List<Long> personIdList = new ArrayList<Long>();
		// Every student must have a person; getPerson() is used here without a null check.
		for (Student studentss : studentList) {
			personIdList.add(studentss.getPerson().getId());
		}
		List<PhysicalCharacteristics> physicalCharacteristicList = physicalCharacteristicsDAO.findLatestPhysicalCharacteristicsByPersonIds(personIdList);

		// Keep only the first entry found for each person
		Set<Long> uniquePerson = new HashSet<>();
		// Collectors.toMap throws on a duplicate key, so the uniquePerson filter is what keeps it
		// working. Entries with no person are dropped first.
		Map<Long, PhysicalCharacteristics> physicalMap = physicalCharacteristicList.stream()
				.filter(a -> a.getPerson() != null)
				.filter(a -> uniquePerson.add(a.getPerson().getId()))
				.collect(Collectors.toMap(a -> a.getPerson().getId(), a -> {
					return a;
				}));

		// Same as above for addresses: which address is kept for a person depends on the order the
		// DAO returns them.
		Set<Long> uniqueAddress = new HashSet<>();
		List<PersonAddress> personAddressList = personAddressDAO.findPersonAddressByPersonIds(personIdList);
		Map<Long, PersonAddress> personAddressMap = personAddressList.stream()
				.filter(a -> a.getPerson() != null)
				.filter(a -> uniqueAddress.add(a.getPerson().getId()))
				.collect(Collectors.toMap(a -> a.getPerson().getId(), a -> {
					return a;
				}));
		CurrentAddressDetailModel currentAddressDetailModel = null;
		PhysicalCharacteristics physicalCharacteristics = null;
		PersonAddress personAddress = null;
		for (Student students : studentList) {
			studentDetailModel = getStudentMainDetails(students);
			studentDetailModel.setCount(count++);
			studentDetailModel.setValidTill(students.getPerson().getValidTill());

			// A person with no physical record gets null here.
			physicalCharacteristics = physicalMap.get(students.getPerson().getId());
			studentPersonalDataModel = getStudentPersonalDetailsByPerson(students.getPerson(), students, physicalCharacteristics);

			studentDetailModel.setStudentPersonalDataModel(studentPersonalDataModel);

			// A person with no address gets null here, which gives an empty address model.
			personAddress = personAddressMap.get(students.getPerson().getId());
			currentAddressDetailModel = getStudentCurrentAddressDetails(personAddress);
			studentDetailModel.setCurrentAddressDetailModel(currentAddressDetailModel);
			
			list.add(studentDetailModel);
		}

		return list;
	}

	/**
	 * Builds the current address model. Null input gives an empty model, and a missing city,
	 * country or region name becomes an empty string.
	 */
	private CurrentAddressDetailModel getStudentCurrentAddressDetails(PersonAddress personAddress) {
		CurrentAddressDetailModel currentAddressDetailModel = new CurrentAddressDetailModel();
		if (personAddress != null) {
			Address address = personAddress.getAddress();
			if (address != null) {
				if (address.getCity() != null) {
					currentAddressDetailModel
							.setCity(address.getCity().getCityName() != null ? address.getCity().getCityName() : "");
				}
				if (address.getCountryRegionByParentRegionId() != null) {
					if (address.getCountryRegionByParentRegionId().getCountry() != null) {
						currentAddressDetailModel.setCountry(address.getCountryRegionByParentRegionId().getCountry()
								.getCountryName() != null
										? address.getCountryRegionByParentRegionId().getCountry().getCountryName()
										: "");
					}
					// State is taken from the parent region's name.
					currentAddressDetailModel.setState(address.getCountryRegionByParentRegionId()
							.getCountryRegionName() != null
									? address.getCountryRegionByParentRegionId().getCountryRegionName()
									: "");
					String addressText = address.getAddressText() != null ? address.getAddressText() : "";
					addressText = addressText.replace("\n", " ");
					currentAddressDetailModel.setFullAddress(addressText);
				}
				currentAddressDetailModel.setFullAddress(address.getAddressText() != null ? address.getAddressText() : "");
				if (address.getPincode() != null) {
					currentAddressDetailModel.setPincode(address.getPincode());
				}
			}

		}

		return currentAddressDetailModel;
	}

	private Logger logger = LogManager.getLogger(this.getClass());

	@Autowired
	private UserService userService;

	/** Method for Get student personal details By Person from student. */
	private StudentPersonalDataModel getStudentPersonalDetailsByPerson(Person person, Student student,
			PhysicalCharacteristics physicalCharacteristics) {

		StudentPersonalDataModel studentPersonalDataModel = new StudentPersonalDataModel();

		studentPersonalDataModel.setFirstName(person.getFirstName() != null ? person.getFirstName() : "");
		studentPersonalDataModel.setMiddleName(person.getMiddleName() != null ? person.getMiddleName() : "");
		studentPersonalDataModel.setLastName(person.getLastName() != null ? person.getLastName() : "");
		studentPersonalDataModel.setShortName(person.getShortName() != null ? person.getShortName() : "");
		studentPersonalDataModel.setPrintName(person.getPrintName() != null ? person.getPrintName() : "");

		studentPersonalDataModel.setExternalSysRefOne(
				person.getExternalSysRefOne() != null ? person.getExternalSysRefOne() : "");
		studentPersonalDataModel.setExternalSysRefTwo(
				person.getExternalSysRefTwo() != null ? person.getExternalSysRefTwo() : "");
		studentPersonalDataModel.setExternalSysRefThree(
				person.getExternalSysRefThree() != null ? person.getExternalSysRefThree() : "");

		if (person.getGender() != null) {
			studentPersonalDataModel.setGender(person.getGender());
		}
		if (person.getBirthDate() != null) {
			studentPersonalDataModel.setDateOfBirth(person.getBirthDate());
		}
		if (person.getCountry() != null) {
			studentPersonalDataModel.setCountry(person.getCountry().getCountryName());
		}
		if (person.getNationality() != null) {
			studentPersonalDataModel.setNationality(person.getNationality().getValue());
		}
		if (person.getNationalID() != null) {
			studentPersonalDataModel.setNationalID(person.getNationalID());
		}
		if (person.getBoardNumber() != null) {
			studentPersonalDataModel.setBoardNumber(person.getBoardNumber());
		}
		if (person.getGenderCSM() != null) {
			studentPersonalDataModel.setGenderCSM(person.getGenderCSM());
		}

		studentPersonalDataModel.setPhoneNo(person.getPhoneNo() != null ? person.getPhoneNo() : "");
		studentPersonalDataModel.setMobileNo(person.getMobileNumber() != null ? person.getMobileNumber() : "");

		studentPersonalDataModel
				.setPhoneAreaCode(person.getPhoneAreaCode() != null ? person.getPhoneAreaCode() : "");
		studentPersonalDataModel.setPhoneCountryCode(
				person.getPhoneCountryCode() != null ? person.getPhoneCountryCode() : "");
		studentPersonalDataModel.setMobileCountryCode(
				person.getMobileCountryCode() != null ? person.getMobileCountryCode() : "");

		studentPersonalDataModel.setEmailId(person.getEmailId() != null ? person.getEmailId() : "");
		studentPersonalDataModel
				.setAlternateEmailId(person.getAlternateEmailId() != null ? person.getAlternateEmailId() : "");
		if (person.getBloodGroup() != null) {
			studentPersonalDataModel.setBloodGroup(person.getBloodGroup());
		}
		if (person.getExamCenterVenue() != null) {
			studentPersonalDataModel.setExamCenterVenue(person.getExamCenterVenue());
		}

		if (person.getMaritalStatusId() != null) {
			studentPersonalDataModel.setMarritalStatus(person.getMaritalStatusId());
		}

		if (person.getReligion() != null) {
			studentPersonalDataModel.setReligion(person.getReligion().getValue());
		}
		if (person.getCastCategory() != null) {
			studentPersonalDataModel.setCastCategory(person.getCastCategory().getValue());
		}
		if (person.getPersonalIncome() != null) {
			studentPersonalDataModel.setFamilyIncome(person.getPersonalIncome());
		}
		studentPersonalDataModel.setCategory(person.getCategory() != null ? person.getCategory() : "");
		studentPersonalDataModel
				.setAccountingKey(student.getAccountingKey() != null ? student.getAccountingKey() : "");
		if (physicalCharacteristics != null) {
			studentPersonalDataModel
					.setHeight(physicalCharacteristics.getHeight() != null ? physicalCharacteristics.getHeight() : "");
			studentPersonalDataModel
					.setWeight(physicalCharacteristics.getWeight() != null ? physicalCharacteristics.getWeight() : "");
			studentPersonalDataModel.setEyeColor(physicalCharacteristics.getEyeColor());
			studentPersonalDataModel.setHairColor(physicalCharacteristics.getHairColor());
			studentPersonalDataModel.setPhysicalCharacteristicsUpdateDate(physicalCharacteristics.getUpdatedDate());
		}
		BankDetail bankDetail = person.getBankDetail();
		if (bankDetail != null) {

			studentPersonalDataModel.setBankName(bankDetail.getBankName() != null ? bankDetail.getBankName() : "");
			studentPersonalDataModel
					.setBranchName(bankDetail.getBranchName() != null ? bankDetail.getBranchName() : "");
			studentPersonalDataModel.setAccountNo(
					bankDetail.getAccountNumber() != null ? bankDetail.getAccountNumber() : "");
			studentPersonalDataModel.setIfscCode(bankDetail.getIFSCode() != null ? bankDetail.getIFSCode() : "");
			studentPersonalDataModel.setBeneficiaryName(
					bankDetail.getBeneficiaryName() != null ? bankDetail.getBeneficiaryName() : "");
			studentPersonalDataModel
					.setAccountType(bankDetail.getAccountType() != null ? bankDetail.getAccountType().toString() : "");
		}
		if (person.getSalutation() != null) {
			studentPersonalDataModel.setSalutation(person.getSalutation().getSalutationName());
		}
		if (person.getAdvisorId() != null) {
			studentPersonalDataModel.setAdvisorId(person.getAdvisorId().getId());
			studentPersonalDataModel.setAdvisorName(person.getAdvisorId().getPrintName());
		}
		if(person.getBirthPlace() != null) {
			studentPersonalDataModel.setPlaceOfBirth(person.getBirthPlace());
		}

		if(person.getAlternateMobileCountryCode() != null) {
			studentPersonalDataModel.setAlternateMobileCountryCode(person.getAlternateMobileCountryCode());
		}

		if(person.getAlternateMobileNo() != null) {
			studentPersonalDataModel.setAlternateMobileNo(person.getAlternateMobileNo());
		}
		if(person.getNaadStudent() != null) {
			studentPersonalDataModel.setNaadStudent( person.getNaadStudent());
		}
		if(person.getCoaStudent() != null) {
			studentPersonalDataModel.setCoaStudent(person.getCoaStudent());
		}
		if(person.getAcademicBankCredits() != null) {
			studentPersonalDataModel.setAcademicBankCredits(person.getAcademicBankCredits());
		}

		return studentPersonalDataModel;
	}

	/** Method for Get student main details from student. */
	private StudentDetailModel getStudentMainDetails(Student student) {
		StudentDetailModel studentDetailModel = new StudentDetailModel();
		List<Admission> admissionsList = new ArrayList<>(student.getAdmissions());

		studentDetailModel.setStudentCode(student.getCode());
		if (CollectionUtils.isNotEmpty(admissionsList)) {
			studentDetailModel
					.setAdmissionDate(admissionsList.get(0).getAdmissionDate() != null ? admissionsList.get(0).getAdmissionDate() : new Date());
			studentDetailModel.setAdmissionCode(admissionsList.get(0).getCode() != null ? admissionsList.get(0).getCode() : "");
			List<ProgramBatchStudent> programBatchStudentsList = new ArrayList<>(
					admissionsList.get(0).getProgramBatchStudents());
			if (CollectionUtils.isNotEmpty(programBatchStudentsList)
					&& programBatchStudentsList.get(0) != null) {
				String periodName = Optional
						.ofNullable(programBatchStudentsList.get(0).getProgramBatchPeriodConfiguration())
						.map(config -> Optional.ofNullable(config.getProgramPeriodName()).orElse("")).orElse("");
				studentDetailModel.setPeriodName(periodName);

				if (programBatchStudentsList.get(0).getSection() != null) {
					studentDetailModel
							.setSectonName(programBatchStudentsList.get(0).getSection().getSectionCode() != null ? programBatchStudentsList.get(0).getSection().getSectionCode() : "");
				}
				if (programBatchStudentsList.get(0).getBatch() != null) {
					studentDetailModel.setBatchName(programBatchStudentsList.get(0).getBatch().getBatchName());
				}
				if (programBatchStudentsList.get(0).getBatch() != null
						&& programBatchStudentsList.get(0).getBatch().getProgram() != null) {
					studentDetailModel.setProgramName(programBatchStudentsList.get(0).getBatch().getProgram().getProgramName());
				}
			}
		}
		studentDetailModel.setStudentName(student.getPrintName() != null ? student.getPrintName() : "");
		return studentDetailModel;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<StudentDetailModel> fetchTheStudentsForStudentUpdateByImportUtility(Long academyLocationId) {
		List<StudentDetailModel> studentDetailModelsList = new ArrayList<StudentDetailModel>();
		List<Student> list = studentDAO.fetchTheStudentsForStudentUpdateByImportUtility(academyLocationId);
		int count = 1;
		List<Long> personIdList = new ArrayList<>();
		for (Student student : list) {
			personIdList.add(student.getPerson().getId());
		}
		List<PhysicalCharacteristics> physicalCharacteristicList = physicalCharacteristicsDAO.findLatestPhysicalCharacteristicsByPersonIds(personIdList);
		Set<Long> uniquePerson = new HashSet<>();
		Map<Long, PhysicalCharacteristics> physicalMap = physicalCharacteristicList.stream().filter(a ->  a.getPerson() != null && uniquePerson.add(a.getPerson().getId())).collect(Collectors.toMap(a -> a.getPerson().getId(), a -> a));

		Set<Long> uniqueAddress = new HashSet<Long>();
		List<PersonAddress> personAddressList = personAddressDAO.findPersonAddressByPersonIds(personIdList);
		Map<Long, PersonAddress> personAddressMap = personAddressList.stream().filter(a ->  a.getPerson() != null && uniqueAddress.add(a.getPerson().getId())).collect(Collectors.toMap(a ->a.getPerson().getId(), a -> a));

		PhysicalCharacteristics physicalCharacteristics = null;
		PersonAddress personAddress = null;
		for (Student student : list) {
			StudentDetailModel studentDetailModel = getStudentMainDetails(student);
			studentDetailModel.setCount(count++);
			studentDetailModel.setValidTill(student.getPerson().getValidTill());
			physicalCharacteristics = physicalMap.get(student.getPerson().getId());
			StudentPersonalDataModel studentPersonalDataModel = getStudentPersonalDetailsByPerson(student.getPerson(), student, physicalCharacteristics);
			studentDetailModel.setStudentPersonalDataModel(studentPersonalDataModel);
			personAddress = personAddressMap.get(student.getPerson().getId());
			CurrentAddressDetailModel currentAddressDetailModel = getStudentCurrentAddressDetails(personAddress);
			studentDetailModel.setCurrentAddressDetailModel(currentAddressDetailModel);


			studentDetailModelsList.add(studentDetailModel);
		}
		return studentDetailModelsList;
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	@Override
	public Student updateTheStudentByImportUtility(StudentDetailModel studentDetailModel) {

		Student student = studentDAO.findById(studentDetailModel.getStudentId());
		if (studentDetailModel.getStudentPersonalDataModel() != null) {
			student.setAccountingKey(studentDetailModel.getStudentPersonalDataModel().getAccountingKey());

			student.setFirstName(studentDetailModel.getStudentPersonalDataModel().getFirstName());
			student.setMiddleName(studentDetailModel.getStudentPersonalDataModel().getMiddleName());
			student.setLastName(studentDetailModel.getStudentPersonalDataModel().getLastName());
			student.setPrintName(studentDetailModel.getStudentPersonalDataModel().getPrintName());
			student.setShortName(studentDetailModel.getStudentPersonalDataModel().getShortName());
			if (studentDetailModel.getNewStudentCode() != null) {
				student.setCode(studentDetailModel.getNewStudentCode());
			}
			if (studentDetailModel.getStudentPersonalDataModel().getEmailId() != null) {
				student.setEmailId(studentDetailModel.getStudentPersonalDataModel().getEmailId());
			}
			if (studentDetailModel.getStudentPersonalDataModel().getNewPassword() != null) {
				ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
				String salt = academiaHelper.getRandomSalt();
				student.setSalt(salt);

				String encodedPassword = shaPasswordEncoder.encodePassword(studentDetailModel.getStudentPersonalDataModel().getNewPassword(), salt);
				student.setPassword(encodedPassword);

				if(CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
					student.setPasswordBase64(academiaHelper.getBase64EncodedString(studentDetailModel.getStudentPersonalDataModel().getNewPassword()));
				} else {
					student.setPasswordBase64(null);
				}

				student.setPasswordLastUpdated(new Date());
				userService.resetPassword(student, studentDetailModel.getStudentPersonalDataModel().getNewPassword());
				userService.studentResetPassword(student, studentDetailModel.getStudentPersonalDataModel().getNewPassword());
			}
			update(student);
		}
		return student;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Student findByStudentForRelationShipUserCode(String relationshipUserCodeFromFS) {
		return studentDAO.findByStudentForRelationShipUserCode(relationshipUserCodeFromFS);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Student findUserByPersonId(Long personId) {
		return studentDAO.findUserByPersonId(personId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Student findStudentByCodeAndNameSearch(String invoiceUserFromFS) {
		return studentDAO.findStudentByCodeAndNameSearch(invoiceUserFromFS);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Student findStudentByName(String reffreedNameFromFs, Long academylocationId) {
		return studentDAO.findStudentByName(reffreedNameFromFs, academylocationId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String changeStudentCodes(Long programId, Long batchId, Long periodId,
			String COLLEGE_CODE, int padding, int start) {
		List<Student> studentsList = studentDAO.findStudentsForEnrollment(programId, batchId, periodId);
		if (studentsList == null || studentsList.isEmpty()) {
			return "NO_STUDENT_FOUND";
		}

		int i = start;
		Map<String, Student> studentNewCodeMap = new HashMap<String, Student>(studentsList.size()); 
		for (Student s :studentsList) {
			Batch b = getBatchOfStudent(s);
			if (b == null) {
				logger.info("Batch-Null for Student:"+s.getId());
			}
			if (b != null) {					
				String padd = "%0"+padding+"d";
				String term = String.format(padd, i++);
				String newCODE = COLLEGE_CODE + b.getBatchName()+ term;
				studentNewCodeMap.put(newCODE, s);
			}
		}
		String preExisting = studentDAO.findPreExistingStudentsWithCode(studentNewCodeMap.keySet());
		if (preExisting != null && preExisting.equalsIgnoreCase("")) {
			for(String newCode: studentNewCodeMap.keySet()) {
				Student stud = studentNewCodeMap.get(newCode);
				if (stud != null) {
					stud.setCode(newCode);
				}
			}
			List<Student> studList = new ArrayList<Student>(studentNewCodeMap.values());
			studentDAO.updateAll(studList);
			return "SUCCESS";
		} else {
			return preExisting;
		}
	}

	Batch getBatchOfStudent(Student s) {
		Set<Admission> admList = s.getAdmissions();
		Admission admStudent = null; 
		if (admList.size()>1 || admList.size()==0) {
			return null;
		} else {					
			for(Admission adm:admList) {
				admStudent = adm;
			}
			if (admStudent == null) {
				return null;
			} else {
				Set<ProgramBatchStudent> admPBSList = admStudent.getProgramBatchStudents(); 
				if (admPBSList == null || admPBSList.size()==0) {
					return null;
				}
				ProgramBatchStudent pbs = null;
				for(ProgramBatchStudent p: admPBSList) {
					if (p.getIsCurrentPeriod() && p.getIsCurrentSection()) {
						pbs = p;
						break;
					}						
				}
				return pbs != null ? pbs.getBatch() : null;
			}
		}
	}	

    /**
     * Base directory under which stored student photo names are resolved.
     */
    /**
     * Base directory for student photos. setPhotoUrl prefixes each photoUrl with it.
     */
    @Value("${document.constant.image.dir}")
    private String imageDir;

    @Autowired
    private PersonDAO personDAO;

    @Autowired
    private ReportTemplateServiceImpl reportTemplateService;

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    @Autowired
    private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

    @Autowired
    private StudentDiscountMasterService studentDiscountMasterService;

    @Autowired
    private ParentService parentService;

    @Autowired
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private ExaminationResultHistoryDAO examinationResultHistoryDAO;

    @Autowired
    private FileHandler fileHandler;

    @Autowired
    private ParentPaymentTermsDAO parentPaymentTermsDAO;

    @Autowired
    private ReportTemplateConfigurationDAO reportTemplateConfigurationDAO;

    @Override
    @Transactional
    public List<Student> findExpiresStudentsAndUpdateTheirStatus(List<Student> activeStudentBulkList) {
        List<Long> admIds = new ArrayList<>();
        UPDATE_STATUS_JOB_LOGGER.info("StudentEnrollExpiredJob : Batch started : size {}", activeStudentBulkList.size());
        // Flattens every admission of every student in the batch, active or not, so the
        // unenrollment below gets all of their ids, not only the active ones.
        List<Admission> admList = activeStudentBulkList.stream().flatMap(data -> data.getAdmissions().stream()).collect(Collectors.toList());
        // Built once, before the loop, from the same admission list: each student id maps to the
        // program batch rows of all of that student's admissions.
        Map<Long, List<ProgramBatchStudent>> pbsMap = getPBSMap(admList);
        if (CollectionUtils.isNotEmpty(admList)) {
            for (Admission admission : admList) {
                admIds.add(admission.getId());
                UPDATE_STATUS_JOB_LOGGER.debug("unEnrollOfStudents admissionID {}", admission.getId());
            }
        }
        if (admIds != null && !admIds.isEmpty()) {
            // Unenrollment runs once for the whole batch, before any admission is marked inactive
            // in the loop below.
            this.studentCourseEnrollmentService.unEnrollOfStudents(admIds);
        }
        Date dt = new Date();
        List<Student> selectedExpireStudents = new ArrayList<>();
        Map<Long, Student> expireStudentMap = new HashMap<>();
        List<Admission> listOfAdmissionForUpdate = new ArrayList<>();
        List<ProgramBatchStudent> programBatchStudentFinal = new ArrayList<>();
        for (Student student : activeStudentBulkList) {
            UPDATE_STATUS_JOB_LOGGER.debug("processing expire student activity in loop for studentID {}", student.getId());
            // Students still active are locked and deactivated, all with the same timestamp.
            // Students already inactive only have their remaining active admissions closed.
            if (student.getStatus()) {
                student.setLockedStatus(true);
                student.setLockedOn(dt);
                student.setStatus(false);
                Date date = null;
                Map<Long, Date> validTillDateAdm = new HashMap<Long, Date>();
                //Generate Admission id list active status is true, for student
                List<Long> admissionIdsFromStudent = new ArrayList<>();
                Set<Long> admissionIds = new HashSet<>();
                for (Admission adm : student.getAdmissions()) {
                    if (adm.getActiveStatus()) {
                        admissionIdsFromStudent.add(adm.getId());
                        admissionIds.add(adm.getId());
                        validTillDateAdm.put(adm.getId(), date);
                        adm.setInactiveReasonCode(AdmissionInactiveReason.EXPIRE_BY_VALID_TILL);
                        adm.setActiveStatus(false);
                        listOfAdmissionForUpdate.add(adm);
                    }
                }
                student.setInactiveAdmissionIds(admissionIds);
                List<Long> sectionIds = new ArrayList<>();
                List<Long> periodIds = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(pbsMap.get(student.getId()))) {
                    pbsMap.get(student.getId()).forEach(programBatchStudent -> {
                        Date validTillDate = null;
                        // Needs the person's valid-till date to be set. The exit date is the next
                        // day with the time of day kept, e.g. valid till 31 March gives exit on 1
                        // April, and Calendar rolls over the month and year.
                        validTillDate = programBatchStudent.getAdmission().getStudent().getPerson().getValidTill();
                        Calendar calender = Calendar.getInstance();
                        calender.setTime(validTillDate);
                        calender.add(Calendar.DATE, 1);
                        validTillDate = calender.getTime();
                        Long sectionId = null;
                        programBatchStudent.setExitDate(validTillDate);
                        // The row stays the current period and section but is also flagged as
                        // completed.
                        programBatchStudent.setIsCurrentPeriod(true);
                        programBatchStudent.setIsCurrentSection(true);
                        programBatchStudent.setIsPeriodCompleted(true);
                        programBatchStudentFinal.add(programBatchStudent);
                        // A row without a section adds null here, and that null goes into the exam
                        // result lookup.
                        sectionId = programBatchStudent.getSection() != null ? programBatchStudent.getSection().getId() : null;
                        sectionIds.add(sectionId);
                        programBatchStudent.getAdmission().setActiveStatus(false);
                        periodIds.add(programBatchStudent.getProgramBatchPeriodConfiguration().getId());
                    });
                    // Exam results are removed per student. The lookup uses only the admissions
                    // that were active before this run, together with the sections and periods of
                    // all of the student's program batch rows.
                    removeDataFromExamSide(admissionIdsFromStudent, sectionIds, periodIds);
                }
                // Keyed by student id so each student is saved once. The returned list follows
                // HashMap order, not the input order.
                expireStudentMap.put(student.getId(), student);
                this.feePlanPersonsCoveredService.deleteByStudentId(student.getId());
                this.studentDiscountMasterService.deactivateByStudentId(student.getId());
                Long studentId = student.getId();
                if (studentId != null) {
                    // Every parent row with a non-null "id" is inactivated. Rows without an id are
                    // skipped.
                    List<Map> parents = this.parentService.findParentDetailsByPersonId(studentId);
                    if (CollectionUtils.isNotEmpty(parents)) {
                        for (Map parent : parents) {
                            Long parentPersonId = (Long) parent.get("id");
                            if (parentPersonId != null) {
                                this.parentService.inactivateParent(parentPersonId);
                            }
                        }
                    }
                }
            } else {
                // Starts from the ids already recorded, so a student listed twice keeps the
                // admissions closed on its first pass.
                Set<Long> admissionIds = student.getInactiveAdmissionIds();
                for (Admission adm : student.getAdmissions()) {
                    if (adm.getActiveStatus()) {
                        admissionIds.add(adm.getId());
                        adm.setActiveStatus(false);
                        adm.setInactiveReasonCode(AdmissionInactiveReason.EXPIRE_BY_VALID_TILL);
                        // An already inactive student is saved only when at least one of its
                        // admissions was still active.
                        expireStudentMap.put(student.getId(), student);
                        listOfAdmissionForUpdate.add(adm);
                    }
                }
                student.setInactiveAdmissionIds(admissionIds);
                this.feePlanPersonsCoveredService.deleteByStudentId(student.getId());
                this.studentDiscountMasterService.deactivateByStudentId(student.getId());
            }
        }
        UPDATE_STATUS_JOB_LOGGER.info("processing expire student programBatchStudnetUpdate");
        // Writes go in this order: program batch rows, then admissions, then students. All of them
        // run in this method's transaction, so a runtime exception escaping here rolls the batch
        // back under Spring's default rule.
        if (CollectionUtils.isNotEmpty(programBatchStudentFinal)) {
            programBatchStudentDAO.updateAll(programBatchStudentFinal);
        }
        UPDATE_STATUS_JOB_LOGGER.info("processing expire student AdmissionUpdate");
        if (CollectionUtils.isNotEmpty(listOfAdmissionForUpdate)) {
            admissionDAO.updateAll(listOfAdmissionForUpdate);
        }
        if (!expireStudentMap.isEmpty()) {
            UPDATE_STATUS_JOB_LOGGER.info("processing expire student update all");
            for (Map.Entry<Long, Student> studentEntrySet : expireStudentMap.entrySet()) {
                selectedExpireStudents.add(studentEntrySet.getValue());
            }
            studentDAO.updateAll(selectedExpireStudents);
        }
        UPDATE_STATUS_JOB_LOGGER.info("StudentEnrollExpiredJob batch End :");
        return selectedExpireStudents;
    }

    private void removeDataFromExamSide(List<Long> admissionIdsFromStudent, List<Long> sectionIds, List<Long> periodIds) {
        List<Long> pbsResultIds = this.examinationResultDAO.getResultIdsByCriteria(admissionIdsFromStudent, null, true, sectionIds, periodIds, true);
        // The lookup may return null ids, and these are stripped before deleting. This needs the
        // returned list to be mutable.
        pbsResultIds.removeAll(Collections.singleton(null));
        // A failure while deleting exam data is logged and swallowed, so the student loop goes on.
        try {
            // History rows for the results are deleted first, then the results themselves.
            this.examinationResultHistoryDAO.deleteHistoryByResultIds(pbsResultIds);
            this.examinationResultDAO.deleteAll(pbsResultIds);
        } catch (Exception e) {
            UPDATE_STATUS_JOB_LOGGER.debug("UpdateStatusOfExpireStudents occurs an exception  AdmissionId:" + admissionIdsFromStudent + "PBS ExamResultIds:" + pbsResultIds);
            UPDATE_STATUS_JOB_LOGGER.error("Exception :: ", e);
        }
    }

    /**
     * Groups program batch rows by student id, merging the rows from all admissions of the same
     * student. An empty or null list gives an empty map.
     */
    private Map<Long, List<ProgramBatchStudent>> getPBSMap(List<Admission> admList) {
        Map<Long, List<ProgramBatchStudent>> pbsMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(admList)) {
            for (Admission data : admList) {
                if (pbsMap.containsKey(data.getStudent().getId())) {
                    List<ProgramBatchStudent> list = pbsMap.get(data.getStudent().getId());
                    list.addAll(data.getProgramBatchStudents());
                    pbsMap.put(data.getStudent().getId(), list);
                } else {
                    List<ProgramBatchStudent> list = new ArrayList<>();
                    list.addAll(data.getProgramBatchStudents());
                    pbsMap.put(data.getStudent().getId(), list);
                }
            }
        }
        return pbsMap;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public byte[] generateApplicationForm(ExportDocumentData exportDocumentData) {
        Long studentId = null, studentPersonId = null;
        Boolean isInctiveCheck = Boolean.FALSE;
        Boolean isVelocityTemplate = Boolean.FALSE;
        // Uses the logged-in user's academy location and falls back to the one on the export data
        // when that is null.
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId() != null ? academiaHelper.getLoggedInAcademyLocationId().longValue() : exportDocumentData.getAcademyLocationId().longValue();
        ReportTemplateConfiguration reportTemplateConfiguration = null;
        // Only the StudentSummaryReport code looks up its template configuration. Velocity mode is
        // on only when the configured template name matches, ignoring case.
        if (exportDocumentData.getReportParams().get("code").equals("StudentSummaryReport")) {
            reportTemplateConfiguration = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getReportParams().get("code").toString(), academyLocationId);
            if (reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null && reportTemplateConfiguration.getReportTemplate().getTemplateName().equalsIgnoreCase("Student Profile Print Velocity")) {
                isVelocityTemplate = Boolean.TRUE;
            }
        }
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            // The flag is read and then removed, so it is not passed on as a report parameter.
            if (exportDocumentData.getReportParams().get("isInctiveCheck") != null && !exportDocumentData.getReportParams().get("isInctiveCheck").equals("")) {
                isInctiveCheck = Boolean.valueOf(exportDocumentData.getReportParams().get("isInctiveCheck").toString());
                exportDocumentData.getReportParams().remove("isInctiveCheck");
            }
            if (exportDocumentData.getReportParams().get("studentId") != null && !exportDocumentData.getReportParams().get("studentId").equals("")) {
                // The value may be a Long or a String because it is concatenated to text first.
                // Non-numeric text throws NumberFormatException.
                studentId = Long.parseLong("" + exportDocumentData.getReportParams().get("studentId"));
            }
            if (exportDocumentData.getReportParams().get("studentPersonId") != null && !exportDocumentData.getReportParams().get("studentPersonId").equals("")) {
                studentPersonId = Long.parseLong("" + exportDocumentData.getReportParams().get("studentPersonId"));
            }
        }
        // This is the same map as on the export data, so every put below changes the export data's
        // parameters in place.
        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        String photoUrl = null;
        if (studentPersonId != null) {
            Person person = this.personDAO.findById(studentPersonId);
            if (person != null && person.getPhotoUrl() != null) {
                photoUrl = person.getPhotoUrl();
            }
        }
        // Stored photo when the file exists and is not a directory; blank image when the person
        // has a photo path but no such file; avatar when there is no photo path.
        if (photoUrl != null) {
            File f = new File(imageDir + File.separator + photoUrl);
            if (fileHandler.isFileExists(f) && !f.isDirectory()) {
                reportParams.put("PERSON_LOGO_URL", imageDir + File.separator + photoUrl);
            } else {
                reportParams.put("PERSON_LOGO_URL", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "blank_image.jpg");
            }
        } else {
            reportParams.put("PERSON_LOGO_URL", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png");
        }
        ApplicantDataModel applicantDataModel = this.manageStudentData(studentId, studentPersonId, exportDocumentData, isInctiveCheck);
        // Registration details overwrite a field only when they hold a non-null value for it, and
        // only when a result is found at all.
        ApplicantDataModel applicantDataModel1 = parentPaymentTermsDAO.registrationDetailParent(studentId);
        if (applicantDataModel1 != null && applicantDataModel1.getParentName() != null) {
            applicantDataModel.setParentName(applicantDataModel1.getParentName());
        }

        if (applicantDataModel1 != null && applicantDataModel1.getRegDateTime() != null) {
            applicantDataModel.setRegDateTime(applicantDataModel1.getRegDateTime());
        }

        if (applicantDataModel1 != null && applicantDataModel1.getParentCode() != null) {
            applicantDataModel.setParentCode(applicantDataModel1.getParentCode());
        }
        if (applicantDataModel1 != null && applicantDataModel1.getReRegistrationDateAndTime() != null) {
            applicantDataModel.setReRegistrationDateAndTime(applicantDataModel1.getReRegistrationDateAndTime());
        }

        if (applicantDataModel.getAcademyLocationId() != null) {
            // The student's academy location replaces the one on the export data, which the report
            // generation then receives.
            exportDocumentData.setAcademyLocationId(applicantDataModel.getAcademyLocationId());
        }
        String academyName = applicantDataModel.getAcademyName();
        String locationName = applicantDataModel.getLocationName();
        // A Velocity template shows the academy and location names joined by a space. Other
        // templates show only the academy name.
        if (isVelocityTemplate.equals(Boolean.TRUE)) {
            reportParams.put("ACADEMY_LOCATION_NAME", academyName + " " + locationName);
        } else {
            reportParams.put("ACADEMY_LOCATION_NAME", applicantDataModel.getAcademyName());
        }
        reportParams.put("studentName", applicantDataModel.getName());
        reportParams.put("mobileNo", applicantDataModel.getMobileNumber());
        reportParams.put("emailId", applicantDataModel.getEmailId());
        reportParams.put("admissionCode", applicantDataModel.getAdmissionCode());
        reportParams.put("mobileCountryCode", applicantDataModel.getMobileCountryCode());
        reportParams.put("AL_DISPLAY_NAME", applicantDataModel.getDisplayName());
        exportDocumentData.setReportParams(reportParams);

        // The report gets a single sub-report whose list holds just the one applicant model.
        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<>();
        temp.add(applicantDataModel);
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);
        return this.reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
    }

	@Autowired
	private FeePayerDetailService feePayerDetailService;

	@Autowired
	private PersonCommunityService personCommunityService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private ApplicationProgramDetailDAO applicationProgramDetailDAO;

	private ApplicantDataModel manageStudentData(Long studentId, Long studentPersonId, ExportDocumentData exportDocumentData, Boolean isInctiveCheck) {
		Long admissionId = null;
		// The logged-in user's location takes precedence. exportDocumentData must carry a location
		// when no user location is set.
		Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId() != null ? this.academiaHelper.getLoggedInAcademyLocationId().longValue() : exportDocumentData.getAcademyLocationId().longValue();
		
		// admissionId is optional. A missing value or an empty string leaves it null. Anything
		// else is parsed through its string form, so "42" and 42 both give 42L. Non-numeric text
		// throws NumberFormatException.
		Object admissionObj = exportDocumentData.getReportParams().get("admissionId");
		if(admissionObj != null && !admissionObj.equals("")) {
			admissionId = Long.parseLong(""+admissionObj);
		}
		
		// The "code" param is required, since toString is called on it. When the DAO finds no
		// student, an empty model is returned and no section below is filled.
		ApplicantDataModel applicantDataModel = this.studentDAO.studentInfoDetail(studentId, studentPersonId, exportDocumentData.getReportParams().get("code").toString(), academyLocationId,isInctiveCheck);
		if (applicantDataModel == null) {
			return new ApplicantDataModel();
		}

		
		exportDocumentData.getReportParams();
		Boolean isBuzzTemplate = Boolean.FALSE;
		ReportTemplateConfiguration reportTemplateConfiguration = null;
		List<Long> studentIds = new ArrayList<>();
		studentIds.add(studentId);
		
		// Buzz handling is switched on only for StudentSummaryReport whose configured template is
		// named "Student Profile Print Buzz". The name is compared ignoring case.
		if(exportDocumentData.getReportParams().get("code").equals("StudentSummaryReport")) {
			reportTemplateConfiguration = this.reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getReportParams().get("code").toString(), academyLocationId);
			if(reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null && 
					reportTemplateConfiguration.getReportTemplate().getTemplateName().equalsIgnoreCase("Student Profile Print Buzz")) {
				isBuzzTemplate = Boolean.TRUE;
			}
		}
		// Admission ids are collected for every status, so offer letters and registrations can
		// come from inactive admissions as well.
		Map<Long, List<Long>> studentAndAdmissionIdMap = this.admissionDAO.findAllAdmissionIdsByStudentIds(studentIds);
		List<Long> activeInactiveAllAdmissionIds = new ArrayList<>();
		for (Map.Entry<Long, List<Long>> entry : studentAndAdmissionIdMap.entrySet()) {
			activeInactiveAllAdmissionIds.addAll(entry.getValue());
		}
		
		Map<Long, OfferLetterDetailModel> offerLetterMap = this.applicationProgramDetailDAO.findRecentByAdmissionIds(activeInactiveAllAdmissionIds,isBuzzTemplate);
		// This must not be null, because the loops below iterate it. It assumes the map has an
		// entry for studentId.
		List<Long> allAdmissionIds = studentAndAdmissionIdMap.get(studentId);
		if (isBuzzTemplate.equals(Boolean.TRUE)) {
			Map<Long, String> offerTypeMap = this.applicationProgramAdmissionDetailsDAO.findLatestByAdmissionIds(activeInactiveAllAdmissionIds);
			Map<Long, RegistrationDetailModel> registrationDetailMap = this.studentContractAcceptanceDAO.findStudentContractDetailsByAdmissionIds(activeInactiveAllAdmissionIds, isInctiveCheck);
			// In the Buzz branch, the first admission in list order that has an offer letter is
			// used. When an admissionId is given, only that exact id can match, and no lower id is
			// used as a fallback.
			for (Long admissionIdObject : allAdmissionIds) {
				if(offerLetterMap.containsKey(admissionIdObject)) {
					if(admissionId != null && !admissionIdObject.equals(admissionId)) {
						continue;
					}
					applicantDataModel.setOfferLetterDetails(offerLetterMap.get(admissionIdObject));
					if (offerTypeMap.containsKey(admissionIdObject)) {
						// The offer type is set on the same object now held by the model, so the
						// map entry is changed too.
						applicantDataModel.getOfferLetterDetails().setOfferType(offerTypeMap.get(admissionIdObject));
					}
					break;
				}
			}
	        // The accepted-by name is the first name plus the last name when the last is not
	        // blank, e.g. "A" and "B" give "A B", and "A" alone gives "A". A blank first name
	        // falls back to acceptedFor.
	        if (applicantDataModel.getOfferLetterDetails() != null && applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByExternalUserId() != null) {
	        	if (StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName())) {
	        		applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName()+
	    	        		(StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonLastName()) ? " "+applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonLastName() : ""));
	        		
	        	}else {
	        		applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails().getAcceptedFor());
	        	}
	        }
	        
	        // Only an offer with an acceptance date and a non-blank acceptor name goes into the
	        // list.
	        if(applicantDataModel.getOfferLetterDetails() != null && applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptanceDate() != null && StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName())) {
	        	
	        	applicantDataModel.getOfferLetterDetailList().add(applicantDataModel.getOfferLetterDetails());
    		}
	        
			// Registration details follow the same rule as the offer letter: the first admission
			// in order with a record, limited to admissionId when one is given. The student name
			// is stamped onto the DAO's model.
			for (Long admissionIdObject : allAdmissionIds) {
				if(registrationDetailMap.containsKey(admissionIdObject)) {
					if(admissionId != null && !admissionIdObject.equals(admissionId)) {
						continue;
					}
					RegistrationDetailModel registrationDetailModel = registrationDetailMap.get(admissionIdObject);
					registrationDetailModel.setStudentName(applicantDataModel.getName());
					applicantDataModel.getRegistrationDetailList().add(registrationDetailModel);
					break;
				}
			}
		}else {
			for (Long admissionIdObject : allAdmissionIds) {
				if(offerLetterMap.get(admissionIdObject) == null) {
					continue;
				}
				// Without an admissionId the first admission in DAO order that has an offer letter
				// wins. With one, the first id equal to or below it wins. For example, list [30,
				// 20, 10] with admissionId 25 skips 30 and takes 20, if 20 has a letter. The
				// result depends on the order the DAO returns ids in.
				if(admissionId == null || admissionIdObject.equals(admissionId) || admissionIdObject < admissionId) {
					applicantDataModel.setOfferLetterDetails(offerLetterMap.get(admissionIdObject));
					break;
				}
			}
	        if (applicantDataModel.getOfferLetterDetails() != null && applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByExternalUserId() != null) {
	        	if (StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName())) {
		        	applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName()+
		        			(StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonLastName()) ? " "+applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonLastName() : ""));
	        	} else {
	        		applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails().getAcceptedFor());
	        	}
	        }
	        
	        if (applicantDataModel.getOfferLetterDetails() != null && applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptanceDate() != null && StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName())) {
	        	// The acceptance date is read in the server's default time zone. LocalDate prints
	        	// as ISO yyyy-MM-dd, so the label reads "name - yyyy-MM-dd".
	        	LocalDate localDate = applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptanceDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	        	applicantDataModel.setOfferLetterAcceptedName(applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName() + " - "+localDate);

	        	// The "ADMISSION" type is relabelled only for offers that were accepted. Other
	        	// offers keep their raw type.
	        	if(StringUtils.isNotEmpty(applicantDataModel.getOfferLetterDetails().getOfferLetterType()) && applicantDataModel.getOfferLetterDetails().getOfferLetterType().equals("ADMISSION") ) {
		        	applicantDataModel.getOfferLetterDetails().setOfferLetterType("Admission Offer");
	        	}
	        	applicantDataModel.getOfferLetterDetailList().add(applicantDataModel.getOfferLetterDetails());
	        } else {
        		// When no accepted offer is found, including when no offer letter exists at all,
        		// the label falls back to this text.
        		applicantDataModel.setOfferLetterAcceptedName("Direct Admission");
        	}
		}
		
		// Get Applicant Address Details
		if (exportDocumentData.getReportParams().containsKey("isAddress") && exportDocumentData.getReportParams().get("isAddress").equals(true)) {
			List<ApplicantAddressModel> list =  new ArrayList<>();
			ApplicantAddressModel applicantAddressModel = this.studentDAO.studentPrimaryAddress(studentId, studentPersonId);
			List<ParentDetailModel> parents = this.studentDAO.studentParentDetails(studentId, studentPersonId);
			if(parents!=null && parents.size()>0) {
				for (ParentDetailModel parentDetailModel : parents) {
					// The address gets the alternate mobile of the last parent that has both a
					// country code and a number. It is formatted as "code-number", e.g. "91" and
					// "98765" give "91-98765".
					if(parentDetailModel!=null && applicantAddressModel!=null && parentDetailModel.getAlternateMobileCountryCode()!=null && parentDetailModel.getAlternateMobileNo()!=null) {
						applicantAddressModel.setAlternateMobileCountryCode(parentDetailModel.getAlternateMobileCountryCode());
						applicantAddressModel.setAlternateNumber(parentDetailModel.getAlternateMobileCountryCode()+"-"+parentDetailModel.getAlternateMobileNo());
					}
				}
			}
			if(applicantAddressModel!=null) {
				list.add(applicantAddressModel);	
			} 
			applicantDataModel.setApplicantAddresses(list);
			applicantDataModel.getApplicantAddresses().removeAll(Collections.singleton(null));
			
		}

		// Get the List of all Identity details of the applicant
		if (exportDocumentData.getReportParams().containsKey("isIdentity")&& exportDocumentData.getReportParams().get("isIdentity").equals(true)) {
			applicantDataModel.setIdentityDetailList(this.studentDAO.studentIdentityDetails(studentId, studentPersonId));
			// This and the matching lines below drop null rows. They need the fetch to return a
			// non-null list that allows removal.
			applicantDataModel.getIdentityDetailList().removeAll(Collections.singleton(null));
		}

		// Get the list of sibling details of applicant
		if (exportDocumentData.getReportParams().containsKey("isSiblings") && exportDocumentData.getReportParams().get("isSiblings").equals(true)) {
			applicantDataModel.setSiblingDetailList(this.studentDAO.studentSiblingDetails(studentId, studentPersonId));
			applicantDataModel.getSiblingDetailList().removeAll(Collections.singleton(null));
		}

		// Get the list of parent or guardian information
		if (exportDocumentData.getReportParams().containsKey("isParentAndGuardian") && exportDocumentData.getReportParams().get("isParentAndGuardian").equals(true)) {
			// Parents are sorted into fixed slots in the order father, mother, guardian. A later
			// row with the same relationship replaces an earlier one, and other relationships are
			// left out.
			applicantDataModel.setParantDetailList(this.studentDAO.studentParentDetails(studentId, studentPersonId));
			applicantDataModel.getParantDetailList().removeAll(Collections.singleton(null));
			
			List<ParentDetailModel> parents = new ArrayList<ParentDetailModel>();
			List<ParentDetailModel> parantDetailList1 = new ArrayList<ParentDetailModel>(1);
			List<ParentDetailModel> parantDetailList2 = new ArrayList<ParentDetailModel>(1);
			List<ParentDetailModel> parantDetailList3 = new ArrayList<ParentDetailModel>(1);
			
			if(CollectionUtils.isNotEmpty(applicantDataModel.getParantDetailList())) {
				ParentDetailModel parent1 = new ParentDetailModel();
				ParentDetailModel parent2 = new ParentDetailModel();
				ParentDetailModel parent3 = new ParentDetailModel();
				 
				for (ParentDetailModel parentDetail : applicantDataModel.getParantDetailList()) {
					// Every parent row must have a relationship, or this throws
					// NullPointerException.
					parentDetail.setRelationShipDisplayValue(parentDetail.getRelationShip().getDisplayValue());
					if(parentDetail.getRelationShip().equals(Relationship.FATHER)) {
						parent1 = parentDetail;
					}else if(parentDetail.getRelationShip().equals(Relationship.MOTHER)) {
						parent2 = parentDetail;
					}else if(parentDetail.getRelationShip().equals(Relationship.GUARDIAN)) {
						parent3 = parentDetail;
					}
				}
				
				// The placeholders made above have no relationship, so a slot with no matching row
				// is skipped here.
				if(parent1 != null && parent1.getRelationShip()!=null) {
					parents.add(parent1);	
				}
				if(parent2 != null && parent2.getRelationShip()!=null) {
					parents.add(parent2);	
				}
				if(parent3 != null && parent3.getRelationShip()!=null) {
					parents.add(parent3);	
				}
				
				// Present parents fill lists 1 to 3 in slot order. For example, a mother and a
				// guardian only give list1 = mother and list2 = guardian, with list3 left unset.
				if (parents.size() == 1) {
					parantDetailList1.add(parents.get(0));
					applicantDataModel.setParantDetailList1(parantDetailList1);
				}else if(parents.size() == 2) {
					parantDetailList1.add(parents.get(0));
					parantDetailList2.add(parents.get(1));
					applicantDataModel.setParantDetailList1(parantDetailList1);
					applicantDataModel.setParantDetailList2(parantDetailList2);
				}else if(parents.size() == 3) {
					parantDetailList1.add(parents.get(0));
					parantDetailList2.add(parents.get(1));
					parantDetailList3.add(parents.get(2));
					applicantDataModel.setParantDetailList1(parantDetailList1);
					applicantDataModel.setParantDetailList2(parantDetailList2);
					applicantDataModel.setParantDetailList3(parantDetailList3);
				}
			}
		}

		// Get Program details of applicant (latest program only for the transfer card)
		if (exportDocumentData.getReportParams().get("code").equals("TRANSFER_CARD_FOR_VELOCITY")) {
			applicantDataModel.setApplicantProgramList(this.studentDAO.latestStudentProgramDetails(studentId,
					studentPersonId, academyLocationId));
			applicantDataModel.getApplicantProgramList().removeAll(Collections.singleton(null));
		}else {
			applicantDataModel.setApplicantProgramList(this.studentDAO.studentProgramDetails(studentId,
					studentPersonId, academyLocationId));
			applicantDataModel.getApplicantProgramList().removeAll(Collections.singleton(null));
		}
		if(applicantDataModel.getApplicantProgramList() != null && !applicantDataModel.getApplicantProgramList().isEmpty()) {

			// The course count is taken for the first program only. admissionId may be null here.
			List<StudentCourseReport> courseReports = this.programBatchStudentService.findByPeriodStudentCourseReport(applicantDataModel.getApplicantProgramList().get(0).getProgramId(), 
					applicantDataModel.getApplicantProgramList().get(0).getBatchId(), 
					applicantDataModel.getApplicantProgramList().get(0).getPeriodId(), 
					admissionId, null, null, null, false, null,null);
			
			if(courseReports != null && !courseReports.isEmpty()) {
				applicantDataModel.getApplicantProgramList().get(0).setNoOfCoursesEnroll(courseReports.get(0).getTotalNoOfCourse());
			}
		}

		// Education details
		if (exportDocumentData.getReportParams().containsKey("isEducation")	&& exportDocumentData.getReportParams().get("isEducation").equals(true)) {
			
			// Only the "Student Print Profile DIT" template uses subject-level education rows,
			// which are reshaped through studentEducationHistoryList.
			if(exportDocumentData.getReportParams().get("code").equals("StudentSummaryReport")) {

				if(reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null &&
						reportTemplateConfiguration.getReportTemplate().getTemplateName().equalsIgnoreCase("Student Print Profile DIT")) {
					applicantDataModel.setEducationHistoryList(this.studentEducationHistoryList(this.studentDAO.studentEducationDetailsWithSubject(studentPersonId)));
				}else {
					applicantDataModel.setEducationHistoryList(
							this.studentDAO.studentEducationDetails(studentId, studentPersonId));
				}
			}else {
				applicantDataModel.setEducationHistoryList(
						this.studentDAO.studentEducationDetails(studentId, studentPersonId));
			}
			applicantDataModel.getEducationHistoryList().removeAll(Collections.singleton(null));
		}

		// Get list of competative exams cleared by student
		if (exportDocumentData.getReportParams().containsKey("isCompetitive") && exportDocumentData.getReportParams().get("isCompetitive").equals(true)) {
			applicantDataModel.setCompetitiveExamList(this.studentDAO
					.studentCompatativeDetails(studentId, studentPersonId));
			applicantDataModel.getCompetitiveExamList().removeAll(Collections.singleton(null));
		}

		// Get Work experience of applicant
		if (exportDocumentData.getReportParams().containsKey("isWorkExp") && exportDocumentData.getReportParams().get("isWorkExp").equals(true)) {
			applicantDataModel.setWorkExperienceList(this.studentDAO
					.studentWorkExperienceDetails(studentId, studentPersonId));
			applicantDataModel.getWorkExperienceList().removeAll(Collections.singleton(null));
		}

		// Get Research details of applicant
		if (exportDocumentData.getReportParams().containsKey("isResearch") && exportDocumentData.getReportParams().get("isResearch").equals(true)) {
			applicantDataModel.setResearchDetailsList(this.studentDAO.studentResearchDetails(studentId, studentPersonId));
			applicantDataModel.getResearchDetailsList().removeAll(Collections.singleton(null));
		}
		
		// Get List of medical problems
		if (exportDocumentData.getReportParams().containsKey("isMedical") && exportDocumentData.getReportParams().get("isMedical").equals(true)) {
			applicantDataModel.setMedicalDetailsList(this.studentDAO.studentMedicalDetails(studentId, studentPersonId));
			applicantDataModel.getMedicalDetailsList().removeAll(Collections.singleton(null));
		}

		// Get List of Vaccination details
		if (exportDocumentData.getReportParams().containsKey("isVaccination") && exportDocumentData.getReportParams().get("isVaccination").equals(true)) {
			applicantDataModel.setVacinationDetailsList(this.studentDAO
					.studentVacinationDetails(studentId, studentPersonId));
			applicantDataModel.getVacinationDetailsList().removeAll(Collections.singleton(null));
		}

		// Get list of physical characteristics of applicant
		if (exportDocumentData.getReportParams().containsKey("isPhysicalChar") && exportDocumentData.getReportParams().get("isPhysicalChar").equals(true)) {
			applicantDataModel.setPhysicalCharacteristicsDetailsList(this.studentDAO
					.studentPhysicalCharacteristicsDetails(studentId, studentPersonId));
			applicantDataModel.getPhysicalCharacteristicsDetailsList().removeAll(Collections.singleton(null));

		}

		// Scholarship details
		if (exportDocumentData.getReportParams().containsKey("isScholarShip") && exportDocumentData.getReportParams().get("isScholarShip").equals(true)) {
			applicantDataModel.setSchlorShipDetailsList(this.studentDAO
					.studentSchlorShipDetails(studentId, studentPersonId));
			applicantDataModel.getSchlorShipDetailsList().removeAll(Collections.singleton(null));
		}

		// Get receipt list
		if (exportDocumentData.getReportParams().containsKey("isReceipt") && exportDocumentData.getReportParams().get("isReceipt").equals(true)) {
			applicantDataModel.setReceiptDetailsList(this.findReceiptDetailsOfStudent(studentId));
			applicantDataModel.getReceiptDetailsList().removeAll(Collections.singleton(null));
		}

		// Get list of training by applicants
		if (exportDocumentData.getReportParams().containsKey("isTraining") && exportDocumentData.getReportParams().get("isTraining").equals(true)) {
			applicantDataModel.setPersonTrainingDetailsList(this.studentDAO
					.studentTrainingDetails(studentId, studentPersonId));
			applicantDataModel.getPersonTrainingDetailsList().removeAll(Collections.singleton(null));
		}

		// Get patents by applicants
		if (exportDocumentData.getReportParams().containsKey("isPatent") && exportDocumentData.getReportParams().get("isPatent").equals(true)) {
			applicantDataModel.setPatentDetailsList(
					this.studentDAO.studentPatentDetails(studentId, studentPersonId));
			applicantDataModel.getPatentDetailsList().removeAll(Collections.singleton(null));
		}

		// Get seminar attended by applicants
		if (exportDocumentData.getReportParams().containsKey("isSeminar") && exportDocumentData.getReportParams().get("isSeminar").equals(true)) {
			applicantDataModel.setSeminarDetailsList(
					this.studentDAO.studentSeminarDetails(studentId, studentPersonId));
			applicantDataModel.getSeminarDetailsList().removeAll(Collections.singleton(null));
		}

		// Get list of billing of applicants
		if (exportDocumentData.getReportParams().containsKey("isBilling") && exportDocumentData.getReportParams().get("isBilling").equals(true)) {
			applicantDataModel.setBillDetailList(this.findBillDetailsForStudent(studentId));
			applicantDataModel.getBillDetailList().removeAll(Collections.singleton(null));
		}

		// Get list of extra curicular details
		if (exportDocumentData.getReportParams().containsKey("isExtraCurricular")
				&& exportDocumentData.getReportParams().get("isExtraCurricular").equals(true)) {
			applicantDataModel.setExtracurricularActivityList(this.findExtracurricularActivityOfStudent(studentPersonId));
			applicantDataModel.getExtracurricularActivityList().removeAll(Collections.singleton(null));
		}

		// Get list of Hostal Details
		if (exportDocumentData.getReportParams().containsKey("isHostal") && exportDocumentData.getReportParams().get("isHostal").equals(true)) {
			applicantDataModel.setHostelDetailList(this.findHostelbyStudentPersonId(studentId));
			applicantDataModel.getHostelDetailList().removeAll(Collections.singleton(null));

		}

		// Get refund list
		if (exportDocumentData.getReportParams().containsKey("isRefund") && exportDocumentData.getReportParams().get("isRefund").equals(true)) {
			applicantDataModel.setRefundDetailList(this.findRefundDetails(studentId));
			applicantDataModel.getRefundDetailList().removeAll(Collections.singleton(null));
		}


		// Get Disciplinary Action details
		if (exportDocumentData.getReportParams().containsKey("isDisciplinaryAction") && exportDocumentData.getReportParams().get("isDisciplinaryAction").equals(true)) {
			applicantDataModel.setDisciplinaryActionList(this.findDisciplinaryActionByPersonId(studentPersonId));
			applicantDataModel.getDisciplinaryActionList().removeAll(Collections.singleton(null));
		}

		// Get Positive Incident Details
		if (exportDocumentData.getReportParams().containsKey("isPositiveIncident") && exportDocumentData.getReportParams().get("isPositiveIncident").equals(true)) {
			applicantDataModel.setPositiveIncidentList(this.findPositiveIncidentByPersonId(studentPersonId));
			applicantDataModel.getPositiveIncidentList().removeAll(Collections.singleton(null));
		}

		// Get Service Opt In Details
		if (exportDocumentData.getReportParams().containsKey("isService") && exportDocumentData.getReportParams().get("isService").equals(true)) {
			applicantDataModel.setServiceOptInOptOutList(this.findOptInOutService(studentPersonId));
			applicantDataModel.getServiceOptInOptOutList().removeAll(Collections.singleton(null));
		}

		// Get Document Details
		if (exportDocumentData.getReportParams().containsKey("idDocument") && exportDocumentData.getReportParams().get("idDocument").equals(true)) {
			applicantDataModel.setDocumentDetailList(this.findDocmentsByStudent(studentId));
			applicantDataModel.getDocumentDetailList().removeAll(Collections.singleton(null));
		}
		
		//Student Academic History
		if (exportDocumentData.getReportParams().containsKey("isAcademicHistory")
				&& exportDocumentData.getReportParams().get("isAcademicHistory").equals(true)) {
			applicantDataModel.setStudentAcadmicHistoryList(this.findStudentAcademicHistory(studentPersonId, admissionId));
			applicantDataModel.getStudentAcadmicHistoryList().removeAll(Collections.singleton(null));
		}
		
		//Community OptIn Detail
		if (exportDocumentData.getReportParams().containsKey("isCommunityOptIn")
				&& exportDocumentData.getReportParams().get("isCommunityOptIn").equals(true)) {
			// Communities are read with Status.INACTIVE passed as the status argument.
			List<PersonCommunity> personCommunities = this.personCommunityService.findbyPersonIdAndStatus(studentPersonId, null, Status.INACTIVE);
			List<CommunityOptInModel> communityOptInModelList = new ArrayList<>(personCommunities.size());
			this.personCommunityService.findTotalCount(studentPersonId, Status.INACTIVE);
			for (PersonCommunity personCommunity : personCommunities) {
				CommunityOptInModel communityOptInModel = new CommunityOptInModel();
				communityOptInModel.setCommunityName(personCommunity.getCommunity().getCommunityName());
				communityOptInModel.setDateOfJoining(personCommunity.getJoiningDate());
				communityOptInModel.setDateOfExit(personCommunity.getExitDate());
				communityOptInModel.setRemark(personCommunity.getRemark());
				communityOptInModelList.add(communityOptInModel);
			}
			// The list is set only when it has entries. With no communities, the model keeps
			// whatever value it held before.
			if(communityOptInModelList.size()>0) {
				applicantDataModel.setCommunityOptInModelList(communityOptInModelList);
			}
		}
		
		if (exportDocumentData.getReportParams().containsKey("isFeePayerDetail") && exportDocumentData.getReportParams().get("isFeePayerDetail").equals(true)) {
			List<FeePayerDetailsModel>  feePayerDetailsModelList = new ArrayList<FeePayerDetailsModel>();
			if (isBuzzTemplate.equals(Boolean.TRUE)) {
				// Buzz fee payers come from a MultiMap keyed by student id, and the value for
				// studentId is used as a list. feePayerInformation runs on that list before it is
				// stored.
				MultiMap map = this.feePayerDetailService.findDataByStudentIds(studentIds, CompetitiveExamDetail.UserType.OTHER, isBuzzTemplate);
				List<FeePayerDetailsModel> feePayerDetailList = (List<FeePayerDetailsModel>) map.get(studentId);
				
				this.feePayerInformation(feePayerDetailList, applicantDataModel);
				
				applicantDataModel.setFeePayerDetailsList(feePayerDetailList);
			}else {
				List<FeePayerDetail> feePayerDetailList = this.feePayerDetailService.gridData(studentPersonId, CompetitiveExamDetail.UserType.OTHER,
						null);
				StringBuilder payerName = null;
				// For a PERSON payer, the name is built as first, middle and last, each present
				// part followed by a space except the last. First "A" and last "C" with no middle
				// give "A C". Other payer types use the company name. A null payer type leaves the
				// name empty.
				for (FeePayerDetail feePayerDetail : feePayerDetailList) {
					payerName = new StringBuilder("");
					if (feePayerDetail.getPayerType() != null) {
						if ("PERSON".equals(feePayerDetail.getPayerType())) {
							if (feePayerDetail.getFirstName() != null) {
								payerName.append(feePayerDetail.getFirstName()).append(" ");
							}
							if (feePayerDetail.getMiddleName() != null) {
								payerName.append(feePayerDetail.getMiddleName()).append(" ");
							}
							if (feePayerDetail.getLastName() != null) {
								payerName.append(feePayerDetail.getLastName());
							}
						} else {
							if (feePayerDetail.getCompanyName() != null) {
								payerName.append(feePayerDetail.getCompanyName());
							}
						}
					}
					
					
					/*
					 * Fee payer documents count as
					 * (feePayerId and feePayerLatestPayslip)
					 */
					Long count = 0L;
					// The document count is 0 to 2: one for a payer id and one for a latest
					// payslip.
					if(feePayerDetail.getFeePayerId()!=null) {
						count++;
					}
					if(feePayerDetail.getFeePayerLatestPayslip()!=null) {
						count++;
					}
					FeePayerDetailsModel feePayerDetailsModel = new FeePayerDetailsModel();
					feePayerDetailsModel.setFeePayerName(payerName.toString());
					feePayerDetailsModel.setFeePayerType(feePayerDetail.getPayerType());
					feePayerDetailsModel.setCountryCode(feePayerDetail.getCountryCode());
					feePayerDetailsModel.setMobileNumber(feePayerDetail.getMobileNumber());
					feePayerDetailsModel.setWorkTelephoneCountryCode(feePayerDetail.getWorkTelephoneCountryCode());
					feePayerDetailsModel.setWorkTelephone(feePayerDetail.getWorkTelephone());
					feePayerDetailsModel.setEmailWork(feePayerDetail.getEmailWork());
					feePayerDetailsModel.setDoesFeePayerConsentToCreditCheck(feePayerDetail.getDoesFeePayerConsentToCreditCheck());
					feePayerDetailsModel.setDocuments(count);
					feePayerDetailsModelList.add(feePayerDetailsModel);
				}
				applicantDataModel.setFeePayerDetailsList(feePayerDetailsModelList);
			}
	}
		
		// Get Program details of applicant (latest program only for the transfer card)
		if (exportDocumentData.getReportParams().get("code").equals("TRANSFER_CARD_FOR_VELOCITY")) {
			applicantDataModel.setApplicantProgramList(this.studentDAO.latestStudentProgramDetails(studentId,
					studentPersonId, academyLocationId));
			applicantDataModel.getApplicantProgramList().removeAll(Collections.singleton(null));
		}else {
			applicantDataModel.setApplicantProgramList(this.studentDAO.studentProgramDetails(studentId,
					studentPersonId, academyLocationId));
			applicantDataModel.getApplicantProgramList().removeAll(Collections.singleton(null));
		}
		if(applicantDataModel.getApplicantProgramList() != null && !applicantDataModel.getApplicantProgramList().isEmpty()) {

			List<StudentCourseReport> courseReports = this.programBatchStudentService.findByPeriodStudentCourseReport(applicantDataModel.getApplicantProgramList().get(0).getProgramId(), 
					applicantDataModel.getApplicantProgramList().get(0).getBatchId(), 
					applicantDataModel.getApplicantProgramList().get(0).getPeriodId(), 
					admissionId, 
					null, null, null, false, studentId,null);
			
			if(courseReports != null && !courseReports.isEmpty()) {
				applicantDataModel.getApplicantProgramList().get(0).setNoOfCoursesEnroll(courseReports.get(0).getTotalNoOfCourse());
			}
		}
		
		
		return applicantDataModel;

	}

	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	private CategoryInfoDAO categoryInfoDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Student findStudentByUserId(Long id, Long userGroupId) {
		return this.studentDAO.findStudentByUserId(id, userGroupId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateExcelReport(ExportDocumentData exportDocumentData) {
		Long admissionId = null;
		Long studentId = null;
		Long programGroupId = null;
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long seatTypeId = null;
		Long courseId = null;
		Long sectionId = null;
		Boolean admissionStatus = null;
		Boolean status = null;
		String phoneNo = null;
		String emailId = null;
		String genderString = null;
		Gender gender = null;

		Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
	
       
        // Each filter is applied only when its key is present and not blank. A non-numeric id
        // makes Long.parseLong throw NumberFormatException. Boolean.parseBoolean yields true only
        // for "true" in any case, and false for every other text.
        if (exportDocumentData.getReportParams().get("admissionId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("admissionId").toString())) {
            admissionId = Long.parseLong(exportDocumentData.getReportParams().get("admissionId").toString());
        }
        if (exportDocumentData.getReportParams().get("studentId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("studentId").toString())) {
            studentId = Long.parseLong(exportDocumentData.getReportParams().get("studentId").toString());
        }
        if (exportDocumentData.getReportParams().get("programGroupId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("programGroupId").toString())) {
            programGroupId = Long.parseLong(exportDocumentData.getReportParams().get("programGroupId").toString());
        }
        if (exportDocumentData.getReportParams().get("programId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("programId").toString())) {
        	programId = Long.parseLong(exportDocumentData.getReportParams().get("programId").toString());
        }
        if (exportDocumentData.getReportParams().get("batchId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("batchId").toString())) {
            batchId = Long.parseLong(exportDocumentData.getReportParams().get("batchId").toString());
        }
        if (exportDocumentData.getReportParams().get("periodId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("periodId").toString())) {
            periodId = Long.parseLong(exportDocumentData.getReportParams().get("periodId").toString());
        }
        if (exportDocumentData.getReportParams().get("seatTypeId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("seatTypeId").toString())) {
            seatTypeId = Long.parseLong(exportDocumentData.getReportParams().get("seatTypeId").toString());
        }
        if (exportDocumentData.getReportParams().get("courseId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("courseId").toString())) {
            courseId = Long.parseLong(exportDocumentData.getReportParams().get("courseId").toString());
        }
        if (exportDocumentData.getReportParams().get("sectionId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("sectionId").toString())) {
            sectionId = Long.parseLong(exportDocumentData.getReportParams().get("sectionId").toString());
        }
        if (exportDocumentData.getReportParams().get("admissionStatus") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("admissionStatus").toString())) {
        	admissionStatus = Boolean.parseBoolean(exportDocumentData.getReportParams().get("admissionStatus").toString());
        }
        
        if (exportDocumentData.getReportParams().get("admissionStatus") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("admissionStatus").toString())) {
        	status = Boolean.parseBoolean(exportDocumentData.getReportParams().get("admissionStatus").toString());
        }
        if (exportDocumentData.getReportParams().get("emailId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("emailId").toString())) {
        	emailId = exportDocumentData.getReportParams().get("emailId").toString();
        }
        if (exportDocumentData.getReportParams().get("gender") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("gender").toString())) {
        	genderString = exportDocumentData.getReportParams().get("gender").toString();
        	gender = Gender.fromCodeName(genderString);
        }

		// The query is always scoped to the logged-in academy location, along with whichever
		// optional filters were supplied.
		List<StudentDataReportModel> dataReportModels = this.programBatchStudentDAO.generateExcelReportData(null, academyLocationId, admissionId, studentId, programGroupId, programId, batchId, periodId, seatTypeId, courseId, sectionId, admissionStatus, status, phoneNo, emailId, gender);

		// Ids from cf11 to cf13 are gathered first so that all their names come from one lookup
		// instead of one lookup per row.
		Set<Long> categoriesInfoIds = new HashSet<>();
		Map<Long, String> categoriesInfoMap = new HashMap<>();
		for (StudentDataReportModel data : dataReportModels) {
			if (data.getCf11_Id() != null) {
				categoriesInfoIds.add(data.getCf11_Id());
			}

			if (data.getCf12_Id() != null) {
				categoriesInfoIds.add(data.getCf12_Id());
			}
			if (data.getCf13_Id() != null) {
				categoriesInfoIds.add(data.getCf13_Id());
			}

		}
		// The lookup is skipped when no row carries a category id. An id with no CategoryInfo
		// match leaves that cf column null.
		if (categoriesInfoIds.size() > 0) {
			List<CategoryInfo> categoryInfos = this.categoryInfoDAO.findByCategoriesInfo(categoriesInfoIds);
			for (CategoryInfo categoryInfo : categoryInfos) {
				categoriesInfoMap.put(categoryInfo.getId(), categoryInfo.getSubCategoryName());
			}
		}

		if (dataReportModels != null && !dataReportModels.isEmpty()) {

			Set<Long> batchIdSet = new HashSet<>();
			Set<Long> periodIdSet = new HashSet<>();
			Map<Long, StudentDataReportModel> studentDataMap = new HashMap<>();

			for (StudentDataReportModel studentDataReportModel : dataReportModels) {

				Integer periodSequence = studentDataReportModel.getProgramPeriodSeq();
				periodIdSet.add(studentDataReportModel.getPeriodId());
				if (periodSequence != null) {
					// Only rows past period sequence 1 have an earlier period whose rank data can
					// be read, so only their batches are queued for the rank lookup.
					if (periodSequence > 1) {
						batchIdSet.add(studentDataReportModel.getBatchId());
					}

					if (studentDataReportModel.getProgramCredits() != null) {
						// Per-period credits are the programme credits spread evenly over
						// maxPeriod, e.g. 240 / 8 = 30.0.
						double programCredits = studentDataReportModel.getProgramCredits().floatValue();
						studentDataReportModel
								.setPeriodCredits(programCredits / Double.parseDouble(studentDataReportModel.getMaxPeriod()));
					}
					// This counts the periods completed since the first one, e.g. sequence 5 with
					// first sequence 3 gives 2.
					if (periodSequence > 0 && studentDataReportModel.getFirstPeriodSeq() > 0) {
						studentDataReportModel
								.setAcademicPeriods(periodSequence - studentDataReportModel.getFirstPeriodSeq());
					}
				}

				if(studentDataReportModel.getAge() != null) {
				studentDataReportModel.setDateOfBirth(DateUtil.formatDateToDDMMYYYY(studentDataReportModel.getAge()));
				}

				if (studentDataReportModel.getCf11_Id() != null) {
					studentDataReportModel.setCf11(categoriesInfoMap.get(studentDataReportModel.getCf11_Id()));
				}

				if (studentDataReportModel.getCf12_Id() != null) {
					studentDataReportModel.setCf12(categoriesInfoMap.get(studentDataReportModel.getCf12_Id()));
				}
				if (studentDataReportModel.getCf13_Id() != null) {
					studentDataReportModel.setCf13(categoriesInfoMap.get(studentDataReportModel.getCf13_Id()));
				}

				// Rows are keyed by admission id. A later row with the same admission replaces the
				// earlier one, so each admission appears at most once in the output.
				studentDataMap.put(studentDataReportModel.getAdmissionId(), studentDataReportModel);

			}

			if (batchIdSet != null && !batchIdSet.isEmpty()) {
				List<EvaluationPeriodRank> models = this.evaluationPeriodRankDAO.findByBatchIds(batchIdSet);

				for (EvaluationPeriodRank model : models) {
					StudentDataReportModel dataModel = studentDataMap.get(model.getAdmission().getId());
					// Last-period figures come only from a rank in the same batch and in the
					// period just before the current one, e.g. current sequence 4 uses the rank
					// for sequence 3.
					if (dataModel != null && model.getPeriod().getBatch().getId().equals(dataModel.getBatchId())
							&& model.getPeriod().getProgramPeriodSeq().equals(dataModel.getProgramPeriodSeq() - 1)) {
						// This resets to 0 before summing, so the total holds only this
						// admission's course credits in that period, even when the period has no
						// matching enrollments.
						dataModel.setLastPeriodCredits(0f);
						for (StudentCourseEnrollment courseEnrollment : model.getPeriod()
								.getStudentCourseEnrollments()) {
							if (model.getAdmission().getId().equals(courseEnrollment.getAdmission().getId())) {
								dataModel.setLastPeriodCredits(dataModel.getLastPeriodCredits()
										+ courseEnrollment.getCourseVariant().getCourse().getCourseCredits());
							}
						}
						dataModel.setLastAchievedCredits(model.getObtainedCreditSum());
					}
					// Accumulated credits and CGPA are taken from any rank of this admission,
					// whatever its period. When several ranks match, the last one in the DAO's
					// list wins.
					if (dataModel != null) {

						dataModel.setAllCredits(model.getAccumulatedPeriodObtCreditSum());
						dataModel.setCGPA(model.getAccumulatedCGPA());

					}
				}
			}

			if (periodIdSet != null && !periodIdSet.isEmpty()) {
				List<Map> currentPeriodCoursesCreditList = this.studentCourseEnrollmentDAO
						.creditsByAdmissionAndPeriodIds(studentDataMap.keySet(), periodIdSet);
				for (Map map : currentPeriodCoursesCreditList) {
					StudentDataReportModel dataReportModel = studentDataMap.get(map.get("admissionId"));

					// Only credits for the student's current period count. The first match sets
					// the total and later matches add to it.
					if (dataReportModel != null && dataReportModel.getPeriodId().equals(map.get("periodId"))) {
						if (dataReportModel.getCurrentPeriodCredits() != null) {
							dataReportModel.setCurrentPeriodCredits(
									dataReportModel.getCurrentPeriodCredits() + (Float) map.get("courseCredits"));
						} else {
							dataReportModel.setCurrentPeriodCredits((Float) map.get("courseCredits"));
						}
					}
				}
			}
			// The output list is rebuilt from the map values, so its order follows HashMap
			// iteration rather than the DAO's order.
			dataReportModels = new ArrayList<>();

			if (new String("STUDENT_GRADUATION_REPORT").equalsIgnoreCase(exportDocumentData.getCode())) {

				for (Map.Entry<Long, StudentDataReportModel> entry : studentDataMap.entrySet()) {

					StudentDataReportModel dataReportModel = entry.getValue();
					// The graduation report keeps only students whose accumulated credits reach
					// the programme credits, e.g. 240 of 240. A student with no rank has null
					// credits and is left out.
					if (dataReportModel.getAllCredits() != null && dataReportModel.getAllCredits() >= dataReportModel.getProgramCredits()) {
						dataReportModels.add(entry.getValue());
					}
				}
			} else {
				for (Map.Entry<Long, StudentDataReportModel> entry : studentDataMap.entrySet()) {
					dataReportModels.add(entry.getValue());
				}
			}



		}
		// Custom field codes cf1 to cf19 map to column headers. A code with no configured field
		// gives a null header.
		Map<String, String> customFieldMap = new HashMap<>(0);

		List<NameValueModel> customFieldDataList = this.programBatchStudentDAO.findAllCustomFieldsByTableName(new String("student_other_information"));

        for(NameValueModel nameValueModel : customFieldDataList){
        	customFieldMap.put(nameValueModel.getCode(), nameValueModel.getValue());
		}
		StudentDataReportModel studentDataReportModel = new StudentDataReportModel();
		// Null entries are removed before the list is handed to the template.
		dataReportModels.removeAll(Collections.singleton(null));
        studentDataReportModel.setStudentDataReportModels(dataReportModels);
		studentDataReportModel.setCf1ColumnName(customFieldMap.get("cf1"));
		studentDataReportModel.setCf2ColumnName(customFieldMap.get("cf2"));
		studentDataReportModel.setCf3ColumnName(customFieldMap.get("cf3"));
		studentDataReportModel.setCf4ColumnName(customFieldMap.get("cf4"));
		studentDataReportModel.setCf5ColumnName(customFieldMap.get("cf5"));
		studentDataReportModel.setCf6ColumnName(customFieldMap.get("cf6"));
		studentDataReportModel.setCf7ColumnName(customFieldMap.get("cf7"));
		studentDataReportModel.setCf8ColumnName(customFieldMap.get("cf8"));
		studentDataReportModel.setCf9ColumnName(customFieldMap.get("cf9"));
		studentDataReportModel.setCf10ColumnName(customFieldMap.get("cf10"));
		studentDataReportModel.setCf11ColumnName(customFieldMap.get("cf11"));
		studentDataReportModel.setCf12ColumnName(customFieldMap.get("cf12"));
		studentDataReportModel.setCf13ColumnName(customFieldMap.get("cf13"));
		studentDataReportModel.setCf14ColumnName(customFieldMap.get("cf14"));
		studentDataReportModel.setCf15ColumnName(customFieldMap.get("cf15"));
		studentDataReportModel.setCf16ColumnName(customFieldMap.get("cf16"));
		studentDataReportModel.setCf17ColumnName(customFieldMap.get("cf17"));
		studentDataReportModel.setCf18ColumnName(customFieldMap.get("cf18"));
		studentDataReportModel.setCf19ColumnName(customFieldMap.get("cf19"));
		// The rows travel inside a single wrapper model, together with the column headers.
		return reportTemplateService.generateXcelReport(exportDocumentData, null,studentDataReportModel);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean changeStudentCodesMasters(Long programId1, Long batchId1, Long periodId1, Long programId2, Long batchId2, Long periodId2, String COLLEGE_CODE, int padding) {
	
		// The second group is appended after the first, so numbering runs on from the first group
		// into the second instead of restarting.
		List<Student> studentsList = this.studentDAO.findStudentsOrderedByPrintName(programId1,batchId1,periodId1);
		studentsList.addAll(this.studentDAO.findStudentsOrderedByPrintName(programId2,batchId2,periodId2)); 
		int i=1;
		for(Student s : studentsList) {
            // A student without a batch is logged and skipped. The skipped student uses up no
            // sequence number.
            Batch b = this.getBatchOfStudent(s);
            if(b==null) {
            	logger.info("Batch-Null for Student:"+ s.getId());
            }
			if(b!=null) {
				// The number is zero-padded to the given width, e.g. padding 3 and i = 7 gives
				// "007". A number wider than the padding is written out in full, e.g. 1000 stays
				// "1000".
				String padd = "%0"+ padding + "d";
				String term = String.format(padd, i++);
				// The new code is COLLEGE_CODE, then the batch name, then the padded number, e.g.
				// "C1" + "B2" + "007" gives "C1B2007".
				String newCODE = COLLEGE_CODE + b.getBatchName() + term;
				// Each change is logged as comma-separated student id, old code and new code.
				logger.info("MCC," + s.getId() +"," + s.getCode() +"," + newCODE);
				s.setCode(newCODE);  // finally updated student's CODE here
			}
		}
		// This always returns true, whether or not any student was renumbered.
		return true;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Student> findNotSyncStudentsToKoha(long userGroupId) {
		return this.studentDAO.findNotSyncStudentsToKoha(userGroupId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Student> findSyncStudentsToKoha() {
		return this.studentDAO.findSyncStudentsToKoha();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Student findStudentDetails(Long studentId) {
		return this.studentDAO.findStudentDetails(studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Student> findAllStudentsFromAnAcademyLoaction(Long alId) {
		return this.studentDAO.findAllStudentsFromAnAcademyLoaction(alId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Student> findAllByAcademyLocationsAndTimeForMoodle(Long academyLocationId, Date jobLastRunTimestamp) {
		return this.studentDAO.findAllByAcademyLocationsAndTimeForMoodle(academyLocationId, jobLastRunTimestamp);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ParentDetailModel findStudentParentInformation(Long studentId, Relationship relationShip) {
		return this.studentDAO.findStudentParentInformation(studentId,relationShip);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, ParentDetailModel> findStudentParentInformation(List<Long> studentIds, Relationship relationShip) {
		return this.studentDAO.findStudentParentInformation(studentIds,relationShip);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ParentDetailModel> findStudentParents(List<Long> studentIds) {
		return this.studentDAO.findStudentParents(studentIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> studentBasicDetailsForFlyOutByIdForFee(Long studentId) {
		return this.studentDAO.studentBasicDetailsForFlyOutByIdForFee(studentId);
	}

	@Autowired
	private CasteCategoryDAO casteCategoryDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] studentStatisticsExcelReport(ExportDocumentData exportDocumentData) {

		Long intakeYearId = null;
		Long academicTermId = null;
		Long studentCategoryId = null;
		Long programGroupId = null;
		Long programCategoryId = null;
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long religionId = null;
		Long countryId = null;
		Long stateId = null;
		Long cityId = null;
		Long genderId = null;
		Boolean wheatherSchool = false;

		// The location filter always comes from the logged-in user and never from the report
		// parameters.
		Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();

		Long seatTypeId = null;
		Long sectionId = null;
		// An empty default means a request with no reportType ends up in the religion branch.
		String reportType = new String();

		// Each filter stays null when its parameter is absent or blank. A non-numeric value makes
		// Long.parseLong throw NumberFormatException and aborts the whole export.
		if(exportDocumentData.getReportParams().get("intakeYearId")!=null &&
				StringUtils.isNotBlank(exportDocumentData.getReportParams().get("intakeYearId").toString())){
			intakeYearId = Long.parseLong(exportDocumentData.getReportParams().get("intakeYearId").toString());
		}

		if(exportDocumentData.getReportParams().get("academicTermId")!=null &&
				StringUtils.isNotBlank(exportDocumentData.getReportParams().get("academicTermId").toString())){
			academicTermId = Long.parseLong(exportDocumentData.getReportParams().get("academicTermId").toString());
		}


		if(exportDocumentData.getReportParams().get("programGroupId")!=null &&
				StringUtils.isNotBlank(exportDocumentData.getReportParams().get("programGroupId").toString())){
			programGroupId = Long.parseLong(exportDocumentData.getReportParams().get("programGroupId").toString());
		}

		if(exportDocumentData.getReportParams().get("programId")!=null &&
				StringUtils.isNotBlank(exportDocumentData.getReportParams().get("programId").toString())){
			programId = Long.parseLong(exportDocumentData.getReportParams().get("programId").toString());
		}

		if(exportDocumentData.getReportParams().get("batchId")!=null &&
				StringUtils.isNotBlank(exportDocumentData.getReportParams().get("batchId").toString())){
			batchId = Long.parseLong(exportDocumentData.getReportParams().get("batchId").toString());
		}

		if(exportDocumentData.getReportParams().get("periodId")!=null &&
				StringUtils.isNotBlank(exportDocumentData.getReportParams().get("periodId").toString())){
			periodId = Long.parseLong(exportDocumentData.getReportParams().get("periodId").toString());
		}

		if(exportDocumentData.getReportParams().get("studentCategoryId")!=null &&
				StringUtils.isNotBlank(exportDocumentData.getReportParams().get("studentCategoryId").toString())){
			studentCategoryId = Long.parseLong(exportDocumentData.getReportParams().get("studentCategoryId").toString());
		}

		if(exportDocumentData.getReportParams().get("programCategoryId")!=null &&
				StringUtils.isNotBlank(exportDocumentData.getReportParams().get("programCategoryId").toString())){
			programCategoryId = Long.parseLong(exportDocumentData.getReportParams().get("programCategoryId").toString());
		}

		if(exportDocumentData.getReportParams().get("religionId") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("religionId").toString())) {
			religionId = Long.parseLong(exportDocumentData.getReportParams().get("religionId").toString());
		}

		if(exportDocumentData.getReportParams().get("countryId") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("countryId").toString())) {
			countryId = Long.parseLong(exportDocumentData.getReportParams().get("countryId").toString());
		}

		if(exportDocumentData.getReportParams().get("stateId") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("stateId").toString())) {
			stateId = Long.parseLong(exportDocumentData.getReportParams().get("stateId").toString());
		}

		if(exportDocumentData.getReportParams().get("cityId") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("cityId").toString())) {
			cityId = Long.parseLong(exportDocumentData.getReportParams().get("cityId").toString());
		}

		if(exportDocumentData.getReportParams().get("reportType") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("reportType").toString())) {
			reportType = exportDocumentData.getReportParams().get("reportType").toString();
		}

		if(exportDocumentData.getReportParams().get("gender") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("gender").toString())) {
			// The parameter key here is "gender", not "genderId".
			genderId = Long.parseLong(exportDocumentData.getReportParams().get("gender").toString());
		}

		if(exportDocumentData.getReportParams().get("wheatherSchool") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("wheatherSchool").toString())) {
			// The value is cast rather than parsed, so it must already be a Boolean. A String such
			// as "true" passes the blank check but fails the cast with ClassCastException.
			wheatherSchool = (Boolean) exportDocumentData.getReportParams().get("wheatherSchool");
		}

		if(exportDocumentData.getReportParams().get("seatTypeId") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("seatTypeId").toString())) {
			seatTypeId = Long.parseLong(exportDocumentData.getReportParams().get("seatTypeId").toString());
		}

		if(exportDocumentData.getReportParams().get("sectionId") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("sectionId").toString())) {
			sectionId = Long.parseLong(exportDocumentData.getReportParams().get("sectionId").toString());
		}

		List<CasteCategory> casteCategories = casteCategoryDAO.findAll();

		Map<Long, String> castCategoriesMap = new HashMap<>();

		for (CasteCategory casteCategory : casteCategories) {
			castCategoriesMap.put(casteCategory.getId(), casteCategory.getValue());
		}

		List<StudentDemographicReportModel> reportModels = null;
		StudentDemographicExcelReportBasicModel basicModel = null;
		// Only the STATISTICS branch and the final else fall through to the shared
		// generateXcelReport call below. Gender, seat type, nationality and citizenship return
		// early, and nationality and citizenship produce XLSX instead. Any reportType that matches
		// none of the names, including an empty one, gets the religion report.
		if(new String("STATISTICS").equalsIgnoreCase(reportType)) {
			reportModels = this.programBatchStudentDAO.studentDemographicReportForCategory(academyLocationId,
					intakeYearId, academicTermId, religionId, studentCategoryId, programGroupId, programCategoryId,
					programId, batchId, periodId, countryId, stateId, cityId, true, false, null, genderId, seatTypeId,
					sectionId);

			basicModel = studentCategoryWiseReport(reportModels, exportDocumentData);
		} else if(new String("gender").equalsIgnoreCase(reportType)) {
			reportModels = this.programBatchStudentDAO.studentDemographicGenderWiseReport(academyLocationId,
					intakeYearId, academicTermId, religionId, studentCategoryId, programGroupId, programCategoryId,
					programId, batchId, periodId, countryId, stateId, cityId, false, false, null, genderId,
					wheatherSchool, seatTypeId, sectionId);
			basicModel = studentGenderWiseReport(reportModels, exportDocumentData);
			return this.reportTemplateService.generateXcelReport(exportDocumentData, null, basicModel);
		} else if(new String("SEATTYPE").equalsIgnoreCase(reportType)) {
			List<StudentSeatTypeStatisticsReportModel> seatTypeReportModel = this.programBatchStudentDAO.getStudentSeatTypeStatisticsData(academyLocationId,
					intakeYearId,
					academicTermId, religionId, studentCategoryId, programGroupId, programCategoryId, programId,
					batchId, periodId,
					countryId, stateId, cityId, null, null, null, genderId, wheatherSchool, seatTypeId, sectionId);
			seatTypeReportModel = arrangeSeatTypeDate(seatTypeReportModel);
			return this.reportTemplateService.generateXcelReport(exportDocumentData, seatTypeReportModel, null);
		} else if(new String("NATIONALITY").equalsIgnoreCase(reportType)) {
			reportModels = this.programBatchStudentDAO.studentDemographicReportForNationality(academyLocationId,
					intakeYearId, academicTermId, religionId, studentCategoryId, programGroupId, programCategoryId,
					programId, batchId, periodId, countryId, stateId, cityId, false, true, null, genderId, seatTypeId,
					sectionId);
			basicModel = studentNationalityWiseReport(reportModels, exportDocumentData);
			return this.reportTemplateService.generateXcelXLSXReport(exportDocumentData, null, basicModel);
		} else if(new String("CITIZENSHIP").equalsIgnoreCase(reportType)) {
			reportModels = this.programBatchStudentDAO.studentDemographicReportForCitizenship(academyLocationId,
					intakeYearId, academicTermId, religionId, studentCategoryId, programGroupId, programCategoryId,
					programId, batchId, periodId, countryId, stateId, cityId, false, true, null, genderId, seatTypeId,
					sectionId);
			basicModel = studentCitizenshipWiseReport(reportModels, exportDocumentData);
			return this.reportTemplateService.generateXcelXLSXReport(exportDocumentData, null, basicModel);
		} else {

			reportModels = this.programBatchStudentDAO.studentDemographicReportForReligion(academyLocationId,
					intakeYearId, academicTermId, religionId, studentCategoryId, programGroupId, programCategoryId,
					programId, batchId, periodId, countryId, stateId, cityId, false, false, null, genderId, seatTypeId,
					sectionId);

			basicModel = studentRelionWiseReport(reportModels, exportDocumentData);
		}

		return this.reportTemplateService.generateXcelReport(exportDocumentData, null, basicModel);
	}

	/**
	 * Expands the query rows into a full grid. Each program/section pair that occurs gets one row
	 * for every intake year and every seat type seen anywhere in the input. For example, 2 intake
	 * years and 3 seat types give 6 rows per pair. Grid cells with no matching input row keep a
	 * null count. Empty input returns an empty list.
	 */
	private List<StudentSeatTypeStatisticsReportModel> arrangeSeatTypeDate(List<StudentSeatTypeStatisticsReportModel> seatTypeReportModel) {
		List<StudentSeatTypeStatisticsReportModel> finalList = new ArrayList<>(0);
		Set<String> seatSet = new HashSet<>();
		Set<String> intakeYearSet = new HashSet<>();
		// Program and section names are sorted through these sets. They must be non-null, because
		// TreeSet with natural ordering rejects null.
		TreeSet<String> programName = new TreeSet<>();
		TreeSet<String> sectionName = new TreeSet<>();

		Map<String, StudentSeatTypeStatisticsReportModel> reportModel = new HashMap<>();
		Map<String, StudentSeatTypeStatisticsReportModel> programSection = new HashMap<>();


		for (StudentSeatTypeStatisticsReportModel model : seatTypeReportModel) {
			// A null intake year is stored as "NA" so that the lookup key built later for the grid
			// row still matches.
			String inakeYear = "NA";
			if (model.getIntakeYear() != null) {
				intakeYearSet.add(model.getIntakeYear());
				inakeYear = model.getIntakeYear();
			} else {
				intakeYearSet.add("NA");
			}
			programName.add(model.getProgramName());
			sectionName.add(model.getSectionName());
			// Input rows that share program, section, intake year and seat type overwrite each
			// other, and only the last one's count is kept.
			reportModel.put(model.getProgramName() + "-" + model.getSectionName() + "-" + inakeYear +  "-" + model.getSeatType(), model);
			// The last row seen for a pair supplies the programId and program sequence for all of
			// that pair's grid rows.
			programSection.put(model.getProgramName() + "-" + model.getSectionName(), model);
			seatSet.add(model.getSeatType());
		}

		Long serialNumber = 0L;

		// Build one row per program/section, intake year and seat type, counts filled in below
		for (String program : programName) {
			for (String section : sectionName) {
				String programSectionKey = program + "-" + section;
				StudentSeatTypeStatisticsReportModel programSectionModel = programSection.get(programSectionKey);
				if (programSectionModel != null) {
					// This per-pair numbering is provisional, because it is replaced after
					// sorting.
					serialNumber++;
					for (String intakeYear : intakeYearSet) {
						for (String seat : seatSet) {
							StudentSeatTypeStatisticsReportModel model = new StudentSeatTypeStatisticsReportModel();
							model.setProgramName(programSectionModel.getProgramName());
							model.setSectionName(programSectionModel.getSectionName());
							model.setIntakeYear(intakeYear);
							model.setSeatType(seat);
							// A null count marks a combination that has no data row, as distinct
							// from a real zero.
							model.setStudentCount(null);
							model.setSerialNumber(serialNumber);
							model.setProgramId(programSectionModel.getProgramId());
							if (programSectionModel.getProgramSequence() != null) {
								model.setProgramSequence(programSectionModel.getProgramSequence());
							} else {
								// A missing program sequence becomes 0, so the sort below never
								// sees null there.
								model.setProgramSequence(0);
							}
							finalList.add(model);
						}
					}
				}
			}
		}

		for (StudentSeatTypeStatisticsReportModel model : finalList) {
			String key = model.getProgramName() + "-" + model.getSectionName() + "-" + model.getIntakeYear() + "-" + model.getSeatType();
			StudentSeatTypeStatisticsReportModel dataModel = reportModel.get(key);
			if (dataModel != null) {
				model.setStudentCount(dataModel.getStudentCount());
			}
		}

		// The final order comes from the model's own compareTo. The renumbering below depends on
		// rows with the same programId being adjacent after this sort.
		Collections.sort(finalList);

		// Renumber after sorting: rows of the same program share a serial number
		for (int count = 0; count < finalList.size(); count++) {
			if (count == 0) {
				finalList.get(count).setSerialNumber(1L);
			} else {
				// The programId of every row after the first must be non-null, because equals is
				// called on it.
				if (finalList.get(count).getProgramId().equals(finalList.get(count - 1).getProgramId())) {
					finalList.get(count).setSerialNumber(finalList.get(count - 1).getSerialNumber());
				} else {
					finalList.get(count).setSerialNumber(finalList.get(count - 1).getSerialNumber() + 1L);
				}
			}
		}
		return finalList;
	}

/**
 * Builds the student demographic reports. The two private builders turn flat query rows into
 * per-program-category export lists.
 */

	@Autowired
	private CasteCategoryService casteCategoryService;

	@Autowired
	private ReligionService religionService;

	/**
	 * Groups report rows by program, batch, section, intake year, religion and gender, and counts
	 * the students in each group. It also pads each group with a zero-count row for every
	 * religion, so every religion gets listed. Rows with no religion ID are not carried into the
	 * result.
	 */
	private StudentDemographicExcelReportBasicModel studentRelionWiseReport(List<StudentDemographicReportModel> reportModels,ExportDocumentData exportDocumentData) {

		Map<String, StudentDemographicExcelReportModel> programBatchStdMap = new TreeMap<>();
		Map<String, StudentDemographicExcelReportModel> programBatchNewStdMap = new TreeMap<>();
		Map<Long, Long> programBatchMap = new TreeMap<>();
		Map<String,Integer> genderCountMap = new TreeMap<>();
		Long serialNo = 0l;
		List<Religion> allReligions = religionService.findAll();
		String programBacthStdMapKey = "";
		Integer otherCount = 0;
		Map<String,Integer> maleCountMap = new TreeMap<>();
		Map<String,Integer> femaleCountMap = new TreeMap<>();
		Map<String,Integer> otherCountMap = new TreeMap<>();

		for (StudentDemographicReportModel reportModel : reportModels) {
			// This writes into the caller's row, so the grouped model, the padding rows below and
			// the caller's list all see 10000 instead of null.
			if(reportModel.getProgramSequence()==null) {
				reportModel.setProgramSequence(10000);
			}
			// Null IDs become the text "null" in the key, e.g. "3-12-4-7-null-1". The TreeMap
			// compares keys as strings, so "10-..." sorts before "9-...".
			programBacthStdMapKey = reportModel.getProgramId() +"-"+ reportModel.getBatchId() +"-"+ reportModel.getSectionId() +"-"+reportModel.getIntakeYearId()+"-"+ reportModel.getReligionId()+"-"+reportModel.getGenderId();
			StudentDemographicExcelReportModel model = programBatchStdMap.get(programBacthStdMapKey);
			if (model == null) {
				model = new StudentDemographicExcelReportModel();
				model.setProgramCategory(reportModel.getProgramCategory());
				model.setIntakeYear(reportModel.getIntakeYear());
				model.setAcademyLocation(reportModel.getAcademyLocation());
				model.setBatchDetails(reportModel.getSectionCode());
				model.setSectionName(reportModel.getSectionCode());
				model.setProgramName(reportModel.getProgramName());
				model.setProgramSequence(reportModel.getProgramSequence());
				model.setAcademyLocation(reportModel.getAcademyLocation());
				model.setReligionId(reportModel.getReligionId());
				model.setReligionName(reportModel.getReligionName());
				model.setGender(reportModel.getGenderCSM());
				model.setGenderId(reportModel.getGenderId());
				programBatchStdMap.put(programBacthStdMapKey, model);
			}
			// This is the same text as the group key, so each count below tracks exactly one group
			// model.
			String genderCountKey = reportModel.getProgramId() +"-"+ reportModel.getBatchId() +"-"+ reportModel.getSectionId() +"-"+reportModel.getIntakeYearId()+"-"+ reportModel.getReligionId()+"-"+reportModel.getGenderId();

			// Rows with no gender text add nothing to any count, but they still fill the group
			// fields below.
			if (reportModel.getGenderCSM()!=null) {
				if (genderCountMap.containsKey(genderCountKey)) {
					Integer count = genderCountMap.get(genderCountKey);
					model.setGenderCount(count + 1);
					genderCountMap.put(genderCountKey, model.getGenderCount());
				} else {
					model.setGenderCount(1);
					genderCountMap.put(genderCountKey, model.getGenderCount());
				}
				model.setGender(reportModel.getGenderCSM());
				model.setGenderId(reportModel.getGenderId());
				// Adds one per counted row, on top of whatever the model held when it was created.
				model.setProgCatCount(model.getProgCatCount()+ 1);

				// Gender ID 1 counts as male, 2 as female, and every other ID as other. A gender
				// ID is required whenever the gender text is set.
				if(reportModel.getGenderId().longValue()==1L) {
					if(maleCountMap.containsKey(genderCountKey)) {
						Integer count = maleCountMap.get(genderCountKey);
						model.setMaleCountReligion(count + 1);
						maleCountMap.put(genderCountKey, model.getMaleCountReligion());
					}else {
						model.setMaleCountReligion(1);
						maleCountMap.put(genderCountKey, model.getMaleCountReligion());
					}
				}else if(reportModel.getGenderId().longValue()==2L) {
					if(femaleCountMap.containsKey(genderCountKey)) {
						Integer count = femaleCountMap.get(genderCountKey);
						model.setFemaleCountReligion(count + 1);
						femaleCountMap.put(genderCountKey, model.getFemaleCountReligion());
					}else {
						model.setFemaleCountReligion(1);
						femaleCountMap.put(genderCountKey, model.getFemaleCountReligion());
					}
				}else {
					if(otherCountMap.containsKey(genderCountKey)) {
						Integer count = otherCountMap.get(genderCountKey);
						model.setOtherCountReligion(count + 1);
						otherCountMap.put(genderCountKey, model.getOtherCountReligion());
					}else {
						model.setOtherCountReligion(1);
						otherCountMap.put(genderCountKey, model.getOtherCountReligion());
					}
					// This counts rows, not groups. Any value above zero turns on the other-gender
					// flag at the end.
					otherCount++;
				}
			}

			model.setReligionName(reportModel.getReligionName());
			model.setProgramId(reportModel.getProgramId());
			model.setBatchId(reportModel.getBatchId());
			model.setSectionId(reportModel.getSectionId());
			model.setPeriodId(reportModel.getPeriodId());
			model.setProgramCategoryId(reportModel.getProgramCategoryId());
			model.setProgramSequence(reportModel.getProgramSequence());
			model.setReligionId(reportModel.getReligionId());
			model.setIntakeYear(reportModel.getIntakeYear());

			// Adds one blank row per religion for this row's program, batch, section, intake year
			// and gender. A repeated key just overwrites, so each combination holds one blank row.
			// For example, 2 sections with 5 religions and 2 genders give 20 blank rows.
			for(Religion religion:allReligions) {
				StudentDemographicExcelReportModel newModel = new StudentDemographicExcelReportModel();
				String programBacthStdMapKey2 = reportModel.getProgramId() +"-"+ reportModel.getBatchId() +"-"+ reportModel.getSectionId() +"-"+reportModel.getIntakeYearId()+"-"+ religion.getId()+"-"+reportModel.getGenderId();
				newModel.setReligionId(religion.getId());
				newModel.setReligionName(religion.getCode());
				newModel.setProgramCategoryId(reportModel.getProgramCategoryId());
				newModel.setIntakeYearId(reportModel.getIntakeYearId());
				newModel.setIntakeYear(reportModel.getIntakeYear());
				newModel.setProgramId(reportModel.getProgramId());
				newModel.setSectionId(reportModel.getSectionId());
				newModel.setSectionName(reportModel.getSectionCode());
				newModel.setProgramName(reportModel.getProgramName());
				newModel.setAcademyLocation(reportModel.getAcademyLocation());
				newModel.setProgramSequence(reportModel.getProgramSequence());
				newModel.setGender(reportModel.getGenderCSM());
				newModel.setGenderId(reportModel.getGenderId());
				programBatchNewStdMap.put(programBacthStdMapKey2, newModel);
			}
		}

		programBatchStdMap = sortByValue (programBatchStdMap);
		programBatchNewStdMap = sortByValue (programBatchNewStdMap);

		// Real groups overwrite the blank row with the same key. Counted religions therefore
		// replace the zeros, and uncounted ones stay as zero rows.
		for(String key:programBatchStdMap.keySet()) {
			if(programBatchStdMap.get(key).getReligionId()!=null) {
				programBatchNewStdMap.put(key, programBatchStdMap.get(key));
			}
		}

		Map<Long,List<StudentDemographicExcelReportModel>> basicModelMap = new HashMap<>();
		List<StudentDemographicExcelReportModel> returnList = new ArrayList<>();
		// Serial numbers go per program ID, in the order this map is walked: programs 7, 7, 9 get
		// 1, 1, 2. Rows with no program ID get no serial number.
		for(Map.Entry<String, StudentDemographicExcelReportModel> entry :programBatchNewStdMap.entrySet()) {
			StudentDemographicExcelReportModel returnModel = entry.getValue();
			if(returnModel.getProgramId()!=null) {
				Long programbatchMapValue = returnModel.getProgramId();
				if(!programBatchMap.containsKey(programbatchMapValue)) {
					returnModel.setSerialNo(serialNo=serialNo+1l);
					programBatchMap.put(programbatchMapValue, serialNo);
				}else {
					returnModel.setSerialNo(programBatchMap.get(programbatchMapValue));
				}
			}
			// Every report parameter whose name contains "headerName" sets the title. If several
			// match, the last one walked wins.
			for (String key : exportDocumentData.getReportParams().keySet()) {
				if (key.contains("headerName")) {
					String value = (String) exportDocumentData.getReportParams().get(key);
					returnModel.setStdReportTiltle(value);
					returnModel.setReportTiltle(value);
				}
			}
			// Rows with no program category ID are left out of the export.
			if(returnModel.getProgramCategoryId()!=null) {
				if(basicModelMap.containsKey(returnModel.getProgramCategoryId())) {
					basicModelMap.get(returnModel.getProgramCategoryId()).add(returnModel);
				}else {
					returnList.add(returnModel);
					basicModelMap.put(returnModel.getProgramCategoryId(), returnList);
				}
			}
		}

		StudentDemographicExcelReportBasicModel basicModel = new StudentDemographicExcelReportBasicModel();
		StudentDemographicExcelReportBasicModel basicReportModel = null;
		List<StudentDemographicExcelReportBasicModel> reportList= new ArrayList<>();
		for(Map.Entry<Long,List<StudentDemographicExcelReportModel>> entry :basicModelMap.entrySet()) {
			basicReportModel =new StudentDemographicExcelReportBasicModel();
			basicReportModel.setProgramCategoryId(entry.getKey());
			basicReportModel.setExportList(entry.getValue());
			reportList.add(basicReportModel);
		}
		// Title and location come from the first row of the last group built. With no groups, the
		// basic model gets no report list and no title.
		if(basicReportModel!=null && basicReportModel.getExportList()!=null) {
			basicModel.setStdReportTitle(basicReportModel.getExportList().get(0).getStdReportTiltle());
			basicModel.setReportList(reportList);
			basicModel.setAcademyLocation(basicReportModel.getExportList().get(0).getAcademyLocation());
		}
		// Only rows with gender text and a gender ID other than 1 or 2 reach otherCount.
		if(otherCount>0) {
			basicModel.setIsOtherCount(Boolean.TRUE);
		}
		return basicModel;
	}

	/**
	 * Works like the religion report but groups by caste category. The category list is drawn only
	 * from categories the rows use, unless some row has none.
	 */
	private StudentDemographicExcelReportBasicModel studentCategoryWiseReport(List<StudentDemographicReportModel> reportModels,ExportDocumentData exportDocumentData) {

		Map<String, StudentDemographicExcelReportModel> programBatchStdMap = new TreeMap<>();
		Map<String, StudentDemographicExcelReportModel> programBatchNewStdMap = new TreeMap<>();
		Map<Long, Long> programBatchMap = new HashMap<>();
		Map<String,Integer> genderCountMap = new TreeMap<>();
		Long serialNo = 0l;
		Integer otherCount = 0;
		int catCount = 0;
		Map<String,Integer> maleCountMap = new TreeMap<>();
		Map<String,Integer> femaleCountMap = new TreeMap<>();
		Map<String,Integer> otherCountMap = new TreeMap<>();
		List<CasteCategory> allCasteCateogry = new ArrayList<>();

		// Each used category is collected once through contains. The first row with no category
		// replaces what was gathered so far with every category, and catCount keeps findAll to a
		// single call. Rows after that can still add categories that contains does not find.
		for(StudentDemographicReportModel reportModel:reportModels) {
			if(reportModel.getCastCategoryId()!=null) {
				// This runs one lookup per row that has a category, even when the category
				// repeats.
				CasteCategory castcate = casteCategoryService.findById(reportModel.getCastCategoryId());
				if(!allCasteCateogry.contains(castcate)) {
					allCasteCateogry.add(castcate);
				}
			}else {
				if(catCount==0) {
					allCasteCateogry = casteCategoryService.findAll();
					catCount++;
				}
			}
		}

		String programBacthStdMapKey = "";
		for (StudentDemographicReportModel reportModel : reportModels) {
			programBacthStdMapKey = reportModel.getProgramId() +"-"+ reportModel.getBatchId() +"-"+ reportModel.getSectionId() +"-"+reportModel.getIntakeYearId()+"-"+ reportModel.getCastCategoryId()+"-"+reportModel.getGenderId();
			StudentDemographicExcelReportModel model = programBatchStdMap.get(programBacthStdMapKey);
			if (model == null) {
				model = new StudentDemographicExcelReportModel();
				model.setProgramCategory(reportModel.getProgramCategory());
				model.setIntakeYear(reportModel.getIntakeYear());
				model.setAcademyLocation(reportModel.getAcademyLocation());
				model.setBatchId(reportModel.getBatchId());
				model.setBatchDetails(reportModel.getSectionCode());
				model.setSectionName(reportModel.getSectionCode());
				model.setProgramName(reportModel.getProgramName());
				model.setProgramNameNew(reportModel.getProgramName());
				model.setAcademyLocation(reportModel.getAcademyLocation());
				model.setGender(reportModel.getGenderCSM());
				model.setGenderId(reportModel.getGenderId());
				// Unlike the religion report, the caller's row is left unchanged here; only the
				// model gets 10000.
				if(reportModel.getProgramSequence()==null) {
					model.setProgramSequence(10000);
				}else{
					model.setProgramSequence(reportModel.getProgramSequence());	
				}
				programBatchStdMap.put(programBacthStdMapKey, model);
			}
			String genderCountKey = reportModel.getProgramId() +"-"+ reportModel.getBatchId() +"-"+ reportModel.getSectionId() +"-"+reportModel.getIntakeYearId()+"-"+ reportModel.getCastCategoryId()+"-"+reportModel.getGenderId();

			if (reportModel.getGenderCSM()!=null) {
				if (genderCountMap.containsKey(genderCountKey)) {
					Integer count = genderCountMap.get(genderCountKey);
					model.setGenderCount(count + 1);
					genderCountMap.put(genderCountKey, model.getGenderCount());
				} else {
					model.setGenderCount(1);
					genderCountMap.put(genderCountKey, model.getGenderCount());
				}
				model.setGender(reportModel.getGenderCSM());
				model.setGenderId(reportModel.getGenderId());
				model.setProgCatCount(model.getProgCatCount()+ 1);

				if(reportModel.getGenderId().longValue()==1L) {
					if(maleCountMap.containsKey(genderCountKey)) {
						Integer count = maleCountMap.get(genderCountKey);
						model.setMaleCountReligion(count + 1);
						maleCountMap.put(genderCountKey, model.getMaleCountReligion());
					}else {
						model.setMaleCountReligion(1);
						maleCountMap.put(genderCountKey, model.getMaleCountReligion());
					}
				}else if(reportModel.getGenderId().longValue()==2L) {
					if(femaleCountMap.containsKey(genderCountKey)) {
						Integer count = femaleCountMap.get(genderCountKey);
						model.setFemaleCountReligion(count + 1);
						femaleCountMap.put(genderCountKey, model.getFemaleCountReligion());
					}else {
						model.setFemaleCountReligion(1);
						femaleCountMap.put(genderCountKey, model.getFemaleCountReligion());
					}
				}else {
					if(otherCountMap.containsKey(genderCountKey)) {
						Integer count = otherCountMap.get(genderCountKey);
						model.setOtherCountReligion(count + 1);
						otherCountMap.put(genderCountKey, model.getOtherCountReligion());
					}else {
						model.setOtherCountReligion(1);
						otherCountMap.put(genderCountKey, model.getOtherCountReligion());
					}
					otherCount++;
				}
			}

			// Every row of the group overwrites these fields, so the category text of the group's
			// last row is kept.
			model.setCastCategory(reportModel.getStudentCategory());
			model.setProgramId(reportModel.getProgramId());
			model.setSectionId(reportModel.getSectionId());
			model.setProgramCategoryId(reportModel.getProgramCategoryId());
			model.setCastCategoryId(reportModel.getCastCategoryId());
			model.setIntakeYearId(reportModel.getIntakeYearId());

			for(CasteCategory casteCategory:allCasteCateogry) {
				if(casteCategory.getId().equals(reportModel.getCastCategoryId())) {
					if(casteCategory.getId()!=null) {
						StudentDemographicExcelReportModel newModel = new StudentDemographicExcelReportModel();
						String programBacthStdMapKey2 = reportModel.getProgramId() +"-"+ reportModel.getBatchId() +"-"+ reportModel.getSectionId() +"-"+reportModel.getIntakeYearId()+"-"+ casteCategory.getId()+"-"+reportModel.getGenderId();
						newModel.setCastCategoryId(casteCategory.getId());
						newModel.setCastCategory(casteCategory.getValue());
						newModel.setProgramCategoryId(reportModel.getProgramCategoryId());
						newModel.setProgramNameNew(reportModel.getProgramName());
						newModel.setProgramId(reportModel.getProgramId());
						newModel.setSectionId(reportModel.getSectionId());
						newModel.setBatchDetails(reportModel.getSectionCode());
						newModel.setBatchId(reportModel.getBatchId());
						newModel.setSectionName(reportModel.getSectionCode());
						newModel.setIntakeYear(reportModel.getIntakeYear());
						newModel.setIntakeYearId(reportModel.getIntakeYearId());
						newModel.setAcademyLocation(reportModel.getAcademyLocation());
						newModel.setProgramName(reportModel.getProgramName());
						newModel.setGender(reportModel.getGenderCSM());
						newModel.setGenderId(reportModel.getGenderId());
						if(reportModel.getProgramSequence()!=null) {
							newModel.setProgramSequence(reportModel.getProgramSequence());
						}else {
							newModel.setProgramSequence(10000);
						}
						if(!programBatchStdMap.containsKey(programBacthStdMapKey2)) {
							programBatchStdMap.put(programBacthStdMapKey2, newModel);
						}
					}
				}
			}
		}

		programBatchStdMap = sortByValue (programBatchStdMap);
		programBatchNewStdMap = sortByValue (programBatchNewStdMap);

		// Only groups with a category, program and section ID reach the export. This also
		// guarantees the program ID that the renumbering below compares.
		for(String key:programBatchStdMap.keySet()) {
			if(programBatchStdMap.get(key).getCastCategoryId()!=null && programBatchStdMap.get(key).getProgramId()!=null && programBatchStdMap.get(key).getSectionId()!=null) {
				programBatchNewStdMap.put(key, programBatchStdMap.get(key));
			}
		}

		Map<Long,List<StudentDemographicExcelReportModel>> basicModelMap = new HashMap<>();
		List<StudentDemographicExcelReportModel> returnList = new ArrayList<>();
		for(Map.Entry<String, StudentDemographicExcelReportModel> entry :programBatchNewStdMap.entrySet()) {
			StudentDemographicExcelReportModel returnModel = entry.getValue();
			if(returnModel.getProgramId()!=null) {
				Long programbatchMapValue = returnModel.getProgramId();
				if(!programBatchMap.containsKey(programbatchMapValue)) {
					returnModel.setSerialNo(serialNo=serialNo+1l);
					programBatchMap.put(programbatchMapValue, serialNo);
				}else {
					returnModel.setSerialNo(programBatchMap.get(programbatchMapValue));
				}
			}
			for (String key : exportDocumentData.getReportParams().keySet()) {
				if (key.contains("headerName")) {
					String value = (String) exportDocumentData.getReportParams().get(key);
					returnModel.setStdReportTiltle(value);
					returnModel.setReportTiltle(value);
				}
			}
			if(returnModel.getProgramCategoryId()!=null) {
				if(basicModelMap.containsKey(returnModel.getProgramCategoryId())) {
					basicModelMap.get(returnModel.getProgramCategoryId()).add(returnModel);
				}else {
					returnList.add(returnModel);
					basicModelMap.put(returnModel.getProgramCategoryId(), returnList);
				}
			}
		}

		StudentDemographicExcelReportBasicModel basicModel = new StudentDemographicExcelReportBasicModel();
		StudentDemographicExcelReportBasicModel basicReportModel = null;
		List<StudentDemographicExcelReportBasicModel> reportList= new ArrayList<>();
		for(Map.Entry<Long,List<StudentDemographicExcelReportModel>> entry :basicModelMap.entrySet()) {
			basicReportModel =new StudentDemographicExcelReportBasicModel();
			basicReportModel.setProgramCategoryId(entry.getKey());
			basicReportModel.setExportList(entry.getValue());
			reportList.add(basicReportModel);
		}
		// Keeps the code below from failing when no row had a program category. The export list
		// then stays null and nothing is set on basicModel.
		if(basicReportModel==null) {
			basicReportModel= new StudentDemographicExcelReportBasicModel();
		}
		// Renumber serial numbers so that each new program gets the next number
		List<StudentDemographicExcelReportModel>reportList1 = basicReportModel.getExportList();
		if(reportList1!=null) {	
			// For example, program IDs 5, 5, 8, 5 become 1, 1, 2, 3: a program that returns after
			// another one gets a new number.
			for(int count=0;count<reportList1.size();count++) {
				if(count==0) {
					reportList1.get(count).setSerialNo(1l);
				}else if(!reportList1.get(count).getProgramId().equals(reportList1.get(count-1).getProgramId())) {
					reportList1.get(count).setSerialNo(reportList1.get(count-1).getSerialNo()+1l);
				}else {
					reportList1.get(count).setSerialNo(reportList1.get(count-1).getSerialNo());
				}
			}
		}
		basicReportModel.setExportList(reportList1);
		if(basicReportModel!=null && basicReportModel.getExportList()!=null) {
			basicModel.setStdReportTitle(basicReportModel.getExportList().get(0).getStdReportTiltle());
			basicModel.setReportList(reportList);
			basicModel.setAcademyLocation(basicReportModel.getExportList().get(0).getAcademyLocation());
		}
		if(otherCount>0) {
			basicModel.setIsOtherCount(Boolean.TRUE);
		}
		return basicModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentDemographicReportModel> studentDemographicReport(Long intakeYearId, Long academicTermId, Long religionId, Long studentCategoryId,
			Long programGroupId, Long programCategoryId, Long programId, Long batchId, Long periodId, Long countryId, 
			Long stateId, Long cityId, DataListCriteria dataListCriteria, Long genderId, Long seatTypeId, Long sectionId) {
		// Scopes the query to the logged-in user's academy location. The method runs read-only and
		// joins any transaction already open.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		return programBatchStudentDAO.studentDemographicReport(academyLocationId, intakeYearId, academicTermId,
				religionId, studentCategoryId, programGroupId, programCategoryId, programId, batchId, periodId, countryId,
				stateId, cityId, false, false, dataListCriteria, genderId, seatTypeId, sectionId);
	}

/**
 * Builds flat view models of a student's receipts, bills, activities, hostel stays, documents,
 * services, incidents and refunds from the matching DAOs.
 */

	@Autowired
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	@Autowired
	private ExtraCurricularActivityDAO extraCurricularActivityDAO;

	@Autowired
	private HostelRoomAllotmentDAO hostelRoomAllotmentDAO;

	@Autowired
	private AdmissionStudentDocumentsDAO admissionStudentDocumentsDAO;

	@Autowired
	private PersonServiceOptedDAO personServiceOptedDAO;

	@Autowired
	private IncidentDAO incidentDAO;

	@Autowired
	private DisciplinaryActionDAO disciplinaryActionDAO;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private PaymentHeaderDAO paymentHeaderDAO;

	@Autowired
	BillDependantDetailsDAO billDependantDetailsDAO;

	/**
	 * Maps each receipt found for the student to one row and stamps every row with the sum of all
	 * row amounts.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptDetailsModel> findReceiptDetailsOfStudent(Long studentId) {
		List<ReceiptDetailsModel> receiptDetailsModelsList = new ArrayList<ReceiptDetailsModel>(0);

		List<ReceiptHeader> receiptHeaders = feeAdjustmentMasterDAO.findReceiptForStudents(studentId);
		Double allReceiptAmountForStudent =0.0;
		for (ReceiptHeader receiptHeader : receiptHeaders) {

			ReceiptDetailsModel model = new ReceiptDetailsModel();

			model.setReceiptDate(receiptHeader.getTransactionDate());
			model.setReceiptNumber(receiptHeader.getReceiptNo());
			model.setReceiptAmount(receiptHeader.getAmount());
			model.setStatus(receiptHeader.getStatus());
			// The currency code is only copied when the linked currency has an id. Otherwise the
			// model's currency stays unset.
			if(receiptHeader.getCurrency()!=null && receiptHeader.getCurrency().getId()!=null) {
				model.setCurrency(receiptHeader.getCurrency().getCurrencyCode());
			}
			if (receiptHeader.getReceiptType() != null) {
				model.setReceiptMode(receiptHeader.getReceiptType().getCodeValue());
			} else {
				// A receipt without a receipt type is reported as a regular receipt.
				model.setReceiptMode("REGULAR");
			}
			Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
			// When a receipt has several payment instruments, each one overwrites the same fields,
			// so the row keeps whichever instrument the set yields last, including its amount in
			// place of the header amount.
			for (ReceiptPaymentInstrument rpi : receiptPaymentInstruments) {
				model.setPaymentModeName(rpi.getPaymentMode().getPaymentModeName().toString());
				model.setInstrumentNo(rpi.getInstrumentNo());
				model.setInstrumentDate(rpi.getInstrumentDate());
				model.setVoucherMode(rpi.getReceiptHeader().getVoucherMode());
				model.setReceiptAmount(rpi.getAmount());

			}
			// A receipt with an empty instrument set is reported as a cash payment.
			if (receiptPaymentInstruments != null && receiptPaymentInstruments.size() == 0) {
				model.setPaymentModeName("Cash");
			}

			receiptDetailsModelsList.add(model);
		}

		// The total is only known once every row is built, so it takes a second pass. For example,
		// receipts of 100.0 and 250.5 give every row 350.5.
		for (ReceiptDetailsModel rdm : receiptDetailsModelsList) {
			allReceiptAmountForStudent +=rdm.getReceiptAmount();
		}

		// Every row carries the same grand total. With no receipts the list stays empty and the
		// total is never set anywhere.
		for (ReceiptDetailsModel rdm : receiptDetailsModelsList) {
			rdm.setAllReceiptAmountForStudent(allReceiptAmountForStudent);
		}


		return receiptDetailsModelsList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatConfigurationModel> findCurrentProgramBatchSeatByStudentId(Long studentId) {
		return studentDAO.findCurrentProgramBatchSeatByStudentId(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatConfigurationModel> findCurrentMappedProgramBatchSeatByStudentId(Long studentId) {
		return studentDAO.findCurrentMappedProgramBatchSeatByStudentId(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatConfigurationModel> findCurrentProgramBatchSeatConfigurationByStudentId(Long studentId) {
		return studentDAO.findCurrentProgramBatchSeatConfigurationByStudentId(studentId);
	}

	/**
	 * Returns one flat list in which each bill row is followed, when it has dependent fees, by a
	 * caption row and then one row per dependent fee.
	 */
	@Override
	public List<BillDetailsModel> findBillDetailsForStudent(Long studentId) {

		// Asks only for pending receivable bills of type "STUDENT" for this student. The other
		// filters are passed as null.
		List<StudentBillDetails> studentBillDetails = billFeePlanRuleStageService.findAllStudentPendingBills(null,
				studentId, "STUDENT", RaiseBillCategory.BILL_RECEIVABLE, null, null, null, null);
		List<BillDetailsModel> bdm = new ArrayList<BillDetailsModel>();
		for (StudentBillDetails sbd : studentBillDetails) {
			BillDetailsModel billModel = new BillDetailsModel();
			billModel.setBillAmount(sbd.getFeeAmount());
			billModel.setBillDate(sbd.getBillDate());
			billModel.setBillNo(sbd.getBillNo());
			billModel.setBillType(sbd.getRaiseBillType().getCodeValue());
			billModel.setBalanceAmount(sbd.getBalanceAmount());
			billModel.setDiscount(sbd.getDiscount() + "");
			billModel.setNetAmount(sbd.getNetAmount() + "");
			billModel.setFeeAmount(sbd.getFeeAmount() + "");
			billModel.setCurrency(sbd.getCurrencyCode());

			// The bill row is added before its dependants so that they directly follow the bill
			// they belong to.
			bdm.add(billModel);
			List<BillDependantDetailsModel> billDependantDetailsModel = billDependantDetailsDAO.findByCriteria(null,sbd.getBillId());
			if (billDependantDetailsModel!= null && !billDependantDetailsModel.isEmpty()) {

				// header row labelling the dependent fee rows that follow
				BillDetailsModel billModel1 = new BillDetailsModel();

				// The caption row reuses the fee, net and discount columns as column headings for
				// the dependent rows below.
				billModel1.setFeeAmount("Amount");
				billModel1.setNetAmount("Dependent Fee Head");
				billModel1.setDiscount("Third Party Name");

				bdm.add(billModel1);

				// Each dependent row fills the same three columns as the caption: amount,
				// dependent fee head and third-party name.
				for (BillDependantDetailsModel model : billDependantDetailsModel) {



					BillDetailsModel billModel2 = new BillDetailsModel();

					billModel2.setFeeAmount(model.getBillDependentFeeAmount() + "");
					billModel2.setNetAmount(model.getDependentFeeHeadName());
					billModel2.setDiscount(model.getThirdPartyName());

					bdm.add(billModel2);
				}
			}
		}
		return bdm;
	}

	/**
	 * Lists the activities recorded for the person, in the order the DAO returns them.
	 */
	private List<ExtracurricularActivityModel> findExtracurricularActivityOfStudent(Long studentPersonId) {
		List<ExtracurricularActivity> extracurricularActivitys = extraCurricularActivityDAO
				.findbyPersonId(studentPersonId, null);

		List<ExtracurricularActivityModel> eam = new ArrayList<ExtracurricularActivityModel>();

		for (ExtracurricularActivity extracurricularActivity : extracurricularActivitys) {
			ExtracurricularActivityModel extracurricularActivityModel = new ExtracurricularActivityModel();
			// A free-text other event takes precedence over the linked event's name. With neither
			// set, the event name stays unset.
			if (!StringUtils.isEmpty(extracurricularActivity.getOtherEvent())) {
				extracurricularActivityModel.setEventName(extracurricularActivity.getOtherEvent());
			} else if (extracurricularActivity.getEventId() != null) {
				extracurricularActivityModel.setEventName(extracurricularActivity.getEventId().getEventName());
			}
			extracurricularActivityModel.setActivityName(extracurricularActivity.getActivityName());
			extracurricularActivityModel.setConductedByOrg(extracurricularActivity.getOrganization());
			extracurricularActivityModel.setAwardReceived(extracurricularActivity.getPerformance());
			extracurricularActivityModel.setAwardDate(extracurricularActivity.getAwardDate());
			if (extracurricularActivity.getActivityType() != null) {
				extracurricularActivityModel.setEventActivityType(extracurricularActivity.getActivityType().getValue());
			}

			extracurricularActivityModel.setRemark(extracurricularActivity.getRemarks());

			// A true current-organization flag means the activity happened after the student
			// joined. Any other value means before.
			if (extracurricularActivity.getIsCurrentOrganization()) {
				extracurricularActivityModel.setEventHeld("After Joining");
			} else {
				extracurricularActivityModel.setEventHeld("Before Joining");
			}
			eam.add(extracurricularActivityModel);
		}

		return eam;
	}

	/**
	 * Lists every student-type room allotment for the person, taking codes and names from the
	 * resource at each level: hostel, building, floor and room.
	 */
	private List<HostelDetailModel> findHostelbyStudentPersonId(Long studentPersonId) {

		List<HostelDetailModel> hdm = new ArrayList<HostelDetailModel>();

		List<HostelRoomAllotment> roomAllotments = hostelRoomAllotmentDAO.findHostelHistory(null, studentPersonId,
				UserTypeEnum.STUDENT);

		for (HostelRoomAllotment allotment : roomAllotments) {
			HostelDetailModel hostelDetailModel = new HostelDetailModel();

			hostelDetailModel.setHostelCode(allotment.getHostelRoom().getHostelFloor().getHostelBuilding().getHostel()
					.getResource().getCode());
			hostelDetailModel.setHostelName(allotment.getHostelRoom().getHostelFloor().getHostelBuilding().getHostel()
					.getResource().getName());
			hostelDetailModel.setBuildingCode(allotment.getHostelRoom().getHostelFloor().getHostelBuilding()
					.getResource().getCode());
			hostelDetailModel.setBuildingName(allotment.getHostelRoom().getHostelFloor().getHostelBuilding()
					.getResource().getName());
			hostelDetailModel.setFloorNo(allotment.getHostelRoom().getHostelFloor().getResource().getCode());
			hostelDetailModel.setRoomNo(allotment.getHostelRoom().getResource().getCode());

			// Room type, bed and allotting user are optional and are left null when absent.
			if (allotment.getHostelRoom().getHostelRoomType() != null) {
				hostelDetailModel.setRoomType(allotment.getHostelRoom().getHostelRoomType().getRoomType());
			}

			hostelDetailModel.setAllotmentDate(allotment.getAllotmentDate());
			hostelDetailModel
					.setAllotedBy(allotment.getAllotmentBy() != null ? allotment.getAllotmentBy().getPrintName() : null);
			hostelDetailModel.setStatus(allotment.getAllotmentStatus().getCodeValue());
			hostelDetailModel.setBedNo(allotment.getHostelBed() != null ? allotment.getHostelBed().getBedNumber() : null);
			hostelDetailModel.setCheckInDate(allotment.getCheckInDate());
			hostelDetailModel.setCheckOutDate(allotment.getCheckOutDate());
			hdm.add(hostelDetailModel);

		}

		return hdm;

	}

	/**
	 * Every entry returned by the DAO yields one row, even a null one, so the output has the same
	 * length as the input.
	 */
	private List<DocumentDetailModel> findDocmentsByStudent(Long studentId) {

		List<DocumentDetailModel> ddm = new ArrayList<DocumentDetailModel>();

		List<StudentDocument> studentDocuments = admissionStudentDocumentsDAO.findDocumentsByStudent(studentId, null,
				null, null);

		for (StudentDocument studentDocument : studentDocuments) {

			DocumentDetailModel documentDetailModel = new DocumentDetailModel();
			if (studentDocument != null) {
				// A stored document name wins. Otherwise the last segment of the stored path is
				// used, for example "scans/2/marksheet.pdf" gives "marksheet.pdf".
				if (studentDocument.getDocument() != null && studentDocument.getDocument().getName() != null) {
					documentDetailModel.setDocumentName(studentDocument.getDocument().getName());
				} else if (studentDocument.getDocument() != null && studentDocument.getDocument().getName() == null
						&& studentDocument.getDocument().getPath() != null) {
					Path filePath = Paths.get(studentDocument.getDocument().getPath());
					Path docName = filePath.getFileName();
					if (docName != null) {
						documentDetailModel.setDocumentName(docName.toString());
					}
				}
				if (studentDocument.getDocument().getDocumentType() != null) {
					documentDetailModel.setDocumentType(studentDocument.getDocument().getDocumentType().getValue());
				}else {
					// Without a document type, the document name doubles as its type.
					documentDetailModel.setDocumentType(documentDetailModel.getDocumentName());
				}
				if (studentDocument.getDocument().getInspectionDate() != null) {
					documentDetailModel.setInsceptionDate(studentDocument.getDocument().getInspectionDate());
				}

				if (studentDocument.getDocument() != null && studentDocument.getDocument().getDocumentStatusCSM() != null) {
					documentDetailModel.setStatus(studentDocument.getDocument().getDocumentStatusCSM().getValue());
				}

				if (studentDocument.getDocument().getModeOfSubmission() != null) {
					documentDetailModel
							.setModeOfSubmission(studentDocument.getDocument().getModeOfSubmission().getCodeValue());
				}

				if (studentDocument.getDocument().getReturnedDate() != null) {
					documentDetailModel.setReturnDate(studentDocument.getDocument().getReturnedDate());
				}
				if (studentDocument.getDocument().getSubmissionDate() != null) {
					documentDetailModel.setSubmissionDate(studentDocument.getDocument().getSubmissionDate());
				}



			}
			ddm.add(documentDetailModel);

		}
		return ddm;

	}

	/**
	 * Only services opted with ACTIVE status are listed.
	 */
	private List<ServiceOptInOptOutModel> findOptInOutService(Long personId) {

		List<ServiceOptInOptOutModel> serviceOptINOptOut = new ArrayList<ServiceOptInOptOutModel>();

		List<PersonServiceOpted> personServices = personServiceOptedDAO.findbypersonIdAndStatus(personId, null,
				Status.ACTIVE);

		for (PersonServiceOpted personService : personServices) {
			ServiceOptInOptOutModel serviceModel = new ServiceOptInOptOutModel();
			serviceModel.setServiceName(personService.getService().getServiceName());
			serviceModel.setStartDate(personService.getFromDate());
			serviceModel.setEndDate(personService.getTillDate());
			serviceModel.setServiceAmount(personService.getAmountToBePaid());
			serviceModel.setFeePlan(personService.getFeePlan().getFeePlanName());
			serviceModel.setRemark(personService.getRemarks());

			serviceOptINOptOut.add(serviceModel);
		}

		return serviceOptINOptOut;
	}

	/**
	 * Only incidents in the POSITIVE category are listed.
	 */
	private List<PositiveIncidentModel> findPositiveIncidentByPersonId(Long personId) {

		List<PositiveIncidentModel> positiveIncidentModel = new ArrayList<PositiveIncidentModel>();

		List<Incident> incidents = incidentDAO.findbyPersonIdAndCategory(personId, null, IncidentCategory.POSITIVE);

		for (Incident incident : incidents) {
			PositiveIncidentModel positiveIncident = new PositiveIncidentModel();

			positiveIncident.setTypeOfIncident(incident.getType().getValue());
			positiveIncident.setIncidentDate(incident.getIncidentDate());
			positiveIncident.setReportedBy(incident.getReportedByUserName());
			positiveIncident.setActionTaken(incident.getActionTaken());
			positiveIncident.setRemark(incident.getRemarks());
			positiveIncident.setAwardName(incident.getHonourName());

			positiveIncidentModel.add(positiveIncident);

		}

		return positiveIncidentModel;

	}

	private List<DisciplinaryActionModel> findDisciplinaryActionByPersonId(Long personId) {

		List<DisciplinaryActionModel> dam = new ArrayList<DisciplinaryActionModel>();

		List<DisciplinaryAction> disciplinaryActions = disciplinaryActionDAO.findDisciplinaryActionbyPersonId(personId,
				null);

		for (DisciplinaryAction disciplinaryAction : disciplinaryActions) {
			DisciplinaryActionModel disciplinaryActionModel = new DisciplinaryActionModel();

			disciplinaryActionModel.setActionTaken(disciplinaryAction.getActionTaken());
			disciplinaryActionModel.setDateOfAction(disciplinaryAction.getDateOfAction());
			disciplinaryActionModel.setIncidentDate(disciplinaryAction.getIncidentDate());
			disciplinaryActionModel.setIncidentDetails(disciplinaryAction.getDetails());
			disciplinaryActionModel.setRemark(disciplinaryAction.getRemarks());
			disciplinaryActionModel.setReporterUserName(disciplinaryAction.getReportedByUserName());

			dam.add(disciplinaryActionModel);
		}

		return dam;
	}

	/**
	 * Refunds are matched both by this id and by the applicant ids looked up for it, so refunds
	 * recorded against those applicant records are included as well.
	 */
	private List<RefundDetailsModel> findRefundDetails(Long personId) {

		List<RefundDetailsModel> rdm = new ArrayList<RefundDetailsModel>();

		List<Long> applicantIds = admissionService.findApplicantIdsByStudentId(personId);

		List<StudentFeeRefundDetailsModel> studentFeeRefundDetails = paymentHeaderDAO
				.findStudentRefundDetails(null, personId, applicantIds);

		for (StudentFeeRefundDetailsModel studentFeeRefundDetail : studentFeeRefundDetails) {
			RefundDetailsModel refundDetailsModel = new RefundDetailsModel();

			refundDetailsModel.setPaymentDate(studentFeeRefundDetail.getPaymentDate());
			// The payment type is optional and is only copied when it has a code value.
			if (studentFeeRefundDetail.getPaymentType() != null && studentFeeRefundDetail.getPaymentType().getCodeValue() != null) {
				refundDetailsModel.setPaymentType(studentFeeRefundDetail.getPaymentType().getCodeValue());
			}
			refundDetailsModel.setPaymentView(studentFeeRefundDetail.getPaymentView());
			refundDetailsModel.setPaymentVoucherNo(studentFeeRefundDetail.getPaymentVoucherNo());
			refundDetailsModel.setRefundAmount(studentFeeRefundDetail.getAmount());
			refundDetailsModel.setVoucherMode(studentFeeRefundDetail.getVoucherMode().getCodeValue());

			rdm.add(refundDetailsModel);

		}

		return rdm;
	}

	@Autowired
	private PersonService personService;

	/**
	 * Sets the photo flag and replaces the stored photo name with a file path that a report can
	 * load.
	 */
	private void photoUrlsetup(ApplicantDetailsModel model1) {
		// A non-empty photo URL marks the photo as present even when the file later turns out to
		// be missing.
		if (model1.getPhotoUrl() != null && !model1.getPhotoUrl().equalsIgnoreCase("")) {
			model1.setPhoto("Yes");
			// The stored URL is resolved under the configured image directory, for example
			// "/data/img" with "s1.jpg" gives "/data/img/s1.jpg" on a Unix path.
			File f = new File(imageDir + File.separatorChar	+ model1.getPhotoUrl());
			// A name that resolves to a directory is treated like a missing file.
			if (fileHandler.isFileExists(f) && !f.isDirectory()) {
				model1.setPhotoUrl(imageDir + File.separatorChar + model1.getPhotoUrl());
			} else {
				// A missing file falls back to the bundled logo image under the application
				// resource path.
				model1.setPhotoUrl(ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar	+ "jasperImages" + File.separatorChar + "AcademiaLogo.png");
			}
		} else {
			model1.setPhoto("No");
			// With no photo URL at all, the same bundled logo is used.
			model1.setPhotoUrl(ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar	+ "jasperImages" + File.separatorChar + "AcademiaLogo.png");
		}
	}

	/**
	 * Copies the disability text keyed by the model's application id. When the map has no entry,
	 * the model's existing value is left unchanged.
	 */
	public void setDisabilitiesToDailReportModel(ApplicantDetailsModel model, Map<Long, String> disabilityMap) {

		if (disabilityMap.containsKey(model.getApplicationId())) {
			model.setDisabilities(disabilityMap.get(model.getApplicationId()));
		}

	}

/**
 * Builds the student detail Excel export. It gathers many sections of student data and turns each
 * record into one row per field, as label and value. The rows are then sorted and handed to the
 * report template service.
 */

	@Autowired
	private ReportTemplateTranslationsService reportTemplateTranslationsService;

	@Autowired
	private PersonDisabilityDAO personDisabilityDAO;

	/**
	 * Reloaded at the start of every export from the report template code. Every translated
	 * section title and row label below is read from this map, and a key missing from it gives a
	 * null label.
	 */
	public Map<String,String>studentReprotJasperTranslations = null;

	@Autowired
	private ApplicantPersonRelationshipDAO applicantPersonRelationshipDAO;

	/**
	 * Runs in a read-write transaction, joining one if it exists. reportParams supply optional
	 * filters, and every section query receives the same filter set. The list returned from the
	 * template service is the finished workbook.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public byte[] generateStudentDetailExcelReport(
			ExportDocumentData exportDocumentData) {

		String admissionId = null;
		Long studentId = null;
		String studentIdsCommaSeperated =null;
		Long programGroupId = null;
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long seatTypeId = null;
		Long courseId = null;
		Long sectionId = null;
		Boolean admissionStatus = null;
		Boolean status = null;
		String phoneNo = null;
		String emailId = null;
		String genderString = null;
		Gender gender = null;
		
		Long academyLocationId= academiaHelper.getLoggedInAcademyLocationId();
		
		// This must be filled before any section loop runs, since all the TRANS_ labels are looked
		// up in it.
		studentReprotJasperTranslations = reportTemplateTranslationsService.findByReportTemplateCode(exportDocumentData.getCode() );
		
		List<ApplicantDetailsModel> returnList = new ArrayList<ApplicantDetailsModel>();
		// When reportParams is null or empty every filter stays null, and only the location and
		// the student list limit the queries.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			// Each parameter is used only when present and not blank. Otherwise its variable stays
			// null. Numeric values go through Long.parseLong, so non-numeric text throws
			// NumberFormatException.
			if (exportDocumentData.getReportParams().get("admissionCode") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("admissionCode").toString())) {
				admissionId = exportDocumentData.getReportParams().get("admissionCode").toString();
			}
			if (exportDocumentData.getReportParams().get("studentId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("studentId").toString())) {
				studentId = Long.parseLong(exportDocumentData.getReportParams().get("studentId").toString());
			}
			if (exportDocumentData.getReportParams().get("studentIdsCommaSeperated") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("studentIdsCommaSeperated").toString())) {
				studentIdsCommaSeperated = (String)exportDocumentData.getReportParams().get("studentIdsCommaSeperated");
			}
			if (exportDocumentData.getReportParams().get("programGroupId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("programGroupId").toString())) {
				programGroupId = Long.parseLong(exportDocumentData.getReportParams().get("programGroupId").toString());
			}
			if (exportDocumentData.getReportParams().get("programId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("programId").toString())) {
				programId = Long.parseLong(exportDocumentData.getReportParams().get("programId").toString());
			}
			if (exportDocumentData.getReportParams().get("batchId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("batchId").toString())) {
				batchId = Long.parseLong(exportDocumentData.getReportParams().get("batchId").toString());
			}
			if (exportDocumentData.getReportParams().get("periodId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("periodId").toString())) {
				periodId = Long.parseLong(exportDocumentData.getReportParams().get("periodId").toString());
			}
			if (exportDocumentData.getReportParams().get("seatTypeId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("seatTypeId").toString())) {
				seatTypeId = Long.parseLong(exportDocumentData.getReportParams().get("seatTypeId").toString());
			}
			if (exportDocumentData.getReportParams().get("courseId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("courseId").toString())) {
				courseId = Long.parseLong(exportDocumentData.getReportParams().get("courseId").toString());
			}
			if (exportDocumentData.getReportParams().get("sectionId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("sectionId").toString())) {
				sectionId = Long.parseLong(exportDocumentData.getReportParams().get("sectionId").toString());
			}
			if (exportDocumentData.getReportParams().get("admissionStatus") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("admissionStatus").toString())) {
				// Boolean.parseBoolean yields true only for "true", in any case. Any other
				// non-blank text, such as "yes" or "1", becomes false.
				admissionStatus = Boolean.parseBoolean(exportDocumentData.getReportParams().get("admissionStatus").toString());
			}
			if (exportDocumentData.getReportParams().get("status") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("status").toString())) {
				status = Boolean.parseBoolean(exportDocumentData.getReportParams().get("status").toString());
			}
			if (exportDocumentData.getReportParams().get("phoneNo") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("phoneNo").toString())) {
				phoneNo = exportDocumentData.getReportParams().get("phoneNo").toString();
			}
			if (exportDocumentData.getReportParams().get("emailId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("emailId").toString())) {
				emailId = exportDocumentData.getReportParams().get("emailId").toString();
			}
			if (exportDocumentData.getReportParams().get("gender") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("gender").toString())) {
				genderString = exportDocumentData.getReportParams().get("gender").toString();
				// The code name is upper-cased before the lookup, so "male" and "MALE" are treated
				// the same.
				gender = Gender.fromCodeName(genderString.toUpperCase());
			}
			}
		
		// Starts empty so that a missing parameter and an empty result look the same to the
		// location lookup below.
		List<Long>multipleStudentIds = new ArrayList<>(0);
		if(studentIdsCommaSeperated != null) {
			// Pieces are parsed as they stand, with no trimming. "12,15" gives two ids, while "12,
			// 15" or "12,,15" throws NumberFormatException. String.split drops trailing empty
			// pieces, so "12,15," still gives two ids.
			for(String s : studentIdsCommaSeperated.split(",")) {
				multipleStudentIds.add(Long.valueOf(Long.parseLong(s)));
			}
		}
		List<Long> programBatchStudentIds = new ArrayList<>();
		/**
		 * Look up the students of the location when no students are passed or the status is false
		 */
		if(!status || multipleStudentIds.size() == 0) {
			
			// The DAO receives multipleStudentIds and the ids it returns are appended to that same
			// list. Any ids passed in stay at the front, and every query below uses the combined
			// list. Rows with a null id or a null programBatchStudentId are skipped, so neither
			// list holds nulls from this lookup.
			List<NameValueModel> filteredData = studentDAO.getStudentListByAL(academyLocationId,status,multipleStudentIds);
			for(NameValueModel data : filteredData) {
				if(data.getId() != null) {
					multipleStudentIds.add(data.getId());
				}
				if(data.getProgramBatchStudentId() != null) {
					programBatchStudentIds.add(data.getProgramBatchStudentId());
				}
			}
		}
		List<ApplicantDetailsModel> parentAndGurdianList = studentDAO.
				findParentsAndGuardianDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		// Disabilities are fetched once for all students, then attached per record through
		// setDisabilitiesToDailReportModel in every section loop.
		Map<Long, String> disabilityMap = personDisabilityDAO.findAllPersonDisabiltyByPersonIds(multipleStudentIds);
		
		
		List<ApplicantDetailsModel> addressList = studentDAO.
				findAddressDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> identyList = studentDAO.
				findIdentityDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> educationHistoryList = studentDAO.
				findEducationDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> competitiveList = studentDAO.
				findCompetitveDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> workExperienceList = studentDAO.
				findWorkExperienceDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> researchDetailList = studentDAO.
				findResearchDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> patentList = studentDAO.
				findPatentDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);

		List<ApplicantDetailsModel> seminarList = studentDAO.
				findSeminarDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> trainingList = studentDAO.
				findTrainingDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> medicalList = studentDAO.
				findMedicalDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> vaccinationList = studentDAO.
				findVaccinationDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> extraCurricularList = studentDAO.
				findExtracurriculamDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> physicalList = new ArrayList<>();
		List<ApplicantDetailsModel> physicalDataList = studentDAO.
				findPhysicalCharacteristicDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		// keep only the first record of each student
		Set<Long> studentIdsPhysical = new HashSet<>();
		// Only the first record seen for each applicationId is kept, in DAO order. Records with a
		// null applicationId count as one key, so only the first of them is kept.
		for (ApplicantDetailsModel applicantDetailsModel : physicalDataList) {
			if (!studentIdsPhysical.contains(applicantDetailsModel.getApplicationId())) {
				physicalList.add(applicantDetailsModel);
				studentIdsPhysical.add(applicantDetailsModel.getApplicationId());
			}
		}
		List<ApplicantDetailsModel> hostelList = new ArrayList<>();
		List<ApplicantDetailsModel> data = studentDAO.findHostelDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		// keep only the first record of each student
		Set<Long> studentIdsHostal = new HashSet<>();
		// Same first-record-per-student rule as the physical list above, applied to hostel
		// records.
		for (ApplicantDetailsModel applicantDetailsModel : data) {
			if (!studentIdsHostal.contains(applicantDetailsModel.getApplicationId())) {
				hostelList.add(applicantDetailsModel);
				studentIdsHostal.add(applicantDetailsModel.getApplicationId());
			}
		}
		List<ApplicantDetailsModel> documentList = studentDAO.
				findDocumentsDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		// count is the row id within a section. Each loop resets it to its own base when the
		// applicant changes: 1001 here, 2001 for addresses, on through 9001 for patents, then 1010
		// to 1018 for the later sections. colorCount is reset to 1 at the same moment.
		Long count = 1001L;
		Long applicantId = null;
		int colorCount = 1;
		String dateOfGeneration = "";
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyy");
		Date dateObj = new Date();
		try {
			// A failure here is logged and does not stop the report. Every section then carries an
			// empty generation date.
			dateOfGeneration = academiaHelper.getOrgStructureDateFormat(dateObj);
		} catch (Exception e) {
			logger.error("Error ", e);
		}
		
		// DMY_DESH is the one value replaced here, with dd/MM/yyy. In SimpleDateFormat a
		// three-letter year prints the full year; only yy would shorten it. If the helper threw,
		// dateOfGeneration stays "" and the check simply fails.
		if(dateOfGeneration.equals("DMY_DESH"))
			dateOfGeneration = dateFormat.format(dateObj);
		
		// Read once for the whole export. The same choice between display and code value applies
		// to every guardian row.
		Boolean isvelocityCheck = applicantPersonRelationshipDAO.checkRelationship();
		
		for (ApplicantDetailsModel model1 : parentAndGurdianList) {
			
			// Age is worked out against the current time for each record, not against the date
			// printed as the generation date.
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_PARENT_GUARD_DETAILS"));
			// secondId numbers the section. It is 1 for parents and guardians, 2 for addresses,
			// and so on up to 18 for fee payers. Each loop sets its own value.
			model1.setSecondId(1L);
			
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			
			// Section-wide fields are set on model1 before getCopyOfInstance is called. Every row
			// taken from it below therefore starts from the same age, date, report type and
			// section number.
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			// A new block starts only when applicationId differs from the previous record's. Two
			// guardians of one student therefore get rows 1001-1004 and 1005-1008, and the next
			// student starts again at 1001. Records of one applicant must arrive next to each
			// other; if another applicant's record falls between them, numbering restarts at the
			// base.
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())){
				applicantId = new Long(model1.getApplicationId());
				count = 1001L;
				colorCount = 1;
			}
			// The candidate id is set again on the row explicitly, as it is in the fee payer
			// section.
			model.setCandidateId(model1.getCandidateId());
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_RELATIONSHIP"));
			String relationship = "";
			if(isvelocityCheck){
				// The stored relationship must match a Relationship constant name exactly, or
				// valueOf throws IllegalArgumentException and the whole report fails.
				// isvelocityCheck picks the display value over the code value.
				relationship = Relationship.valueOf(model.getRelationShip().toString()).getDisplayValue();
			}else{
				relationship = Relationship.valueOf(model.getRelationShip().toString()).getCodeValue();
			}
			model.setGuardianRelation(relationship);
			model.setValue(relationship);
			
			model.setColorCount(colorCount);
			returnList.add(model);
			
			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_NAME"));
			// replace strips every literal "null" from the name, so "A null B" becomes "A  B" with
			// a double space. A null name gives "" instead of the text "null".
			model.setValue(model.getGuardianName() != null ? model.getGuardianName().replace("null","") : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;


			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_EMAIL_ID"));
			model.setValue(model.getGuardianEmail());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_MOBILE_NO"));
			// The country code and a dash come first only when a code exists, so code 44 with
			// number 12345 shows as "44-12345", and a missing code shows the number alone.
			model.setValue((model.getMobileCountryCode() != null ? model.getMobileCountryCode()+"-" : "") + model.getGuardianMobile());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;
		}

		// Clearing applicantId before every section makes that section's first record take the
		// reset branch. Without it, a student whose last record in the previous section is also
		// first in this one would continue the old count instead of starting at this section's
		// base.
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : addressList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_ADDRESS"));
			model1.setSecondId(2L);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			this.photoUrlsetup(model1);
			
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())){
				applicantId = new Long(model1.getApplicationId());
				count = 2001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_COMMUNI_ADDRESS"));
			model.setValue(model.getCommunicationAddress());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_COUNTRY"));
			model.setValue(model.getCountry());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;


			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_STATE"));
			model.setValue(model.getState());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_CITY"));
			model.setValue(model.getCity());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PIN_CODE"));
			model.setValue(model.getPin());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;


			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_MOBILE_NO_ADD"));
		
			// Both parts are checked here, so a missing code or number leaves that part out
			// instead of printing "null".
			model.setValue((model.getMobileCountryCode() !=null ? model.getMobileCountryCode()+"-" : "")+ (model.getMobileNo() !=  null ? model.getMobileNo()+"" : ""));
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId10 = count;
			count++;
		}

		applicantId = null;
		
		for (ApplicantDetailsModel model1 : identyList) {
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_IDENTITY_DETAILS"));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setSecondId(3L);this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())){
				applicantId = new Long(model1.getApplicationId());
				count = 3001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ID_TYPE"));
			model.setValue(model.getIdType());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ID_NUMBER"));
			model.setValue(model.getIdNumber());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;
			
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : educationHistoryList) {
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_EDUCATION_DETAIL"));
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setSecondId(4L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 4001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_EXAM_PASSED"));
			model.setValue(model.getExamPassed());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);

			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_BOARD_UNIV"));
			model.setValue(model.getBoardUniversity());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_INSTITUTION"));
			model.setValue(model.getInstituteName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_SPECIALIZATION"));
			model.setValue(model.getSpecialization());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PASSING_YEAR"));
			
			// The year is turned into text only when present. A null year gives an empty cell.
			model.setValue(model.getYearOfExamination() != null ? model.getYearOfExamination()+"" :"");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_MARKING_TYPE"));
			model.setValue(model.getMarkingType() != null ? model.getMarkingType()+"" :"");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId10 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_OBTAIN_MARKS"));
			model.setValue(model.getObtainedMarksGrade());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId12 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_MAX_MARKS"));
			model.setValue(model.getMaxMarks());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId14 = count; 
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_GPA_PERCENT"));
			model.setValue(model.getPercentage());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId16 = count;
			count++;
			
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : competitiveList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_COMPETITIVE_EXAM"));
			model1.setSecondId(5L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 5001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_EXAM_NAME"));
			model.setValue(model.getCompExamName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_APPEARING_YEAR"));
			if(model.getCompAppearingYear() != null) {
				// The appearing year is shown as a four-digit year only. When it is null, setValue
				// is not called for this row.
				model.setValue(new SimpleDateFormat("yyyy").format(model.getCompAppearingYear())+"");
			
			}
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ENROLLMENT_NO"));
			model.setValue(model.getEnrollmentNumber());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_SUBJECT"));
			model.setValue(model.getCompSpecialization());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_SCORE"));
			model.setValue(model.getCompetitiveScore());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_RANK"));
			model.setValue(model.getCompetitiveRank());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId10 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PERCENTILE"));
			model.setValue(model.getCompPercentile());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId12 = count;
			count++;
			
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : workExperienceList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_WORK_EXP"));
			model1.setSecondId(6L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 6001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_EMPLOYER_NAME"));
			model.setValue(model.getEmployerName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_DESIGNATION"));
			model.setValue(model.getDesignation());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_JOINING_DATE"));
			// All record dates in these sections use dd-MM-yyyy. Only the generation date follows
			// the organisation's format.
			model.setValue(model.getDateOfJoining() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getDateOfJoining())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_DURATION_MONTH"));
			// Math.round on a float rounds half up to an int, so a duration of 6.5 shows as "7"
			// and 6.4 as "6".
			model.setValue(Math.round(model.getDuration().floatValue()) + "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;
			
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : researchDetailList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_RESEARCH_DETAILS"));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setSecondId(7L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 7001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_RESEARCH_TYPE"));
			model.setValue(model.getResearchType());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_RESEARCH_TITLE"));
			model.setValue(model.getResearchTitle());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_RESEARCH_DATE"));
			model.setValue(model.getResearchDate() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getResearchDate())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PUBLICATION_YEAR"));
			// The publication year is a date value, of which only the year is printed.
			model.setValue(model.getPublicationYear() != null ?new SimpleDateFormat("yyyy").format(model.getPublicationYear())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_AUTHOR"));
			model.setValue(model.getAuthourName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_JOURNAL_TYPE"));
			model.setValue(model.getJournalType());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId10 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PROJECT_TYPE"));
			model.setValue(model.getProjectType() != null ? model.getProjectType() +"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId12 = count;
			count++;
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : seminarList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_SEMINAR_DETAILS"));
			model1.setSecondId(8L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 8001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_SEMINAR_TYPE"));
			model.setValue(model.getSeminarType());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_SEMINAR_NAME"));
			model.setValue(model.getSeminarName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_CONF_TYPE"));
			model.setValue(model.getConferenceType() != null ? model.getConferenceType() +"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PLACE"));
			model.setValue(model.getSeminarPlace());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_FROM_DATE"));
			model.setValue(model.getSeminarFromDate() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getSeminarFromDate())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_TO_DATE"));
			model.setValue(model.getSeminarToDate() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getSeminarToDate())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId10 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ORGANIZE_BY"));
			model.setValue(model.getSeminarOrganizedBy());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId12 = count;
			count++;
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : patentList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_PATENT_DETAILS"));
			model1.setSecondId(9L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 9001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PATENT_TYPE"));
			model.setValue(model.getPatentTypeSM() + "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PATENT_NAME"));
			model.setValue(model.getPatentName() +"");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_DATE_OF_PATENT"));
			model.setValue(model.getDateOfPatentField() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getDateOfPatentField())+"" : "");
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_DATE_OF_PAWARDED"));
			model.setValue(model.getDateOfPatentAwarded() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getDateOfPatentAwarded())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : trainingList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_TRAINING_DETAILS"));
			model1.setSecondId(10L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 1010L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_TRAINING_TYPE"));
			model.setValue(model.getTrainingType()+"");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_SPECIALIZATION_STREAM"));
			model.setValue(model.getTrainingSpecialization()+"");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ORGANISATION"));
			model.setValue(model.getTrainingOrganization()+"");
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_FROM_DATE"));
			model.setValue(model.getTrainingStartDate() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getTrainingStartDate())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_TO_DATE"));
			model.setValue(model.getTrainingEndDate() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getTrainingEndDate())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_TRAINING_STATUS"));
			model.setValue(model.getTrainingStatus()+"");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId10 = count;
			count++;
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : medicalList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_MEDICAL_DETAILS"));
			model1.setSecondId(11L);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			this.photoUrlsetup(model1);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 1011L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_CONDITION_TYPE"));
			model.setValue(model.getConditionType());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_MEDICAL_CONDITION"));
			model.setValue(model.getMedicalCondition());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_SINCE_WHEN"));
			model.setValue(model.getSinceWhen() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getSinceWhen())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_CONSULTING_DOCTOR"));
			model.setValue(model.getConsultingDoctor());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : vaccinationList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_VACCINATION_DETAILS"));
			model1.setSecondId(12L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 1012L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_VACCINATION_NAME"));
			model.setValue(model.getVaccinationName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PURPOSE"));
			model.setValue(model.getVaccinationPurpose());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_VACCINATION_DATE"));
			// When the date is null, setValue is skipped for this row.
			if(model.getVaccinationDate() != null) {
				model.setValue(new SimpleDateFormat("dd-MM-yyyy").format(model.getVaccinationDate()) + "");
			}
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : extraCurricularList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_EXTRA_CURRI_ACTIVITY"));
			model1.setSecondId(13L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 1013L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_EVENT_NAME"));
			// A non-empty otherEvent takes the place of the event name. StringUtils.isEmpty is
			// already true for null, so an empty or null otherEvent both fall back to
			// getEventName.
			if(StringUtils.isEmpty(model.getOtherEvent())||model.getOtherEvent()==null){
				
			model.setValue(model.getEventName());
				
			}else{
				model.setValue(model.getOtherEvent());
			}
			
			
			
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ACTIVITY_NAME"));
			model.setValue(model.getActivityName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ACTIVITY_TYPE"));
			// When activityType is null, setValue is skipped for this row.
			if(model.getActivityType() != null) {
				model.setValue(model.getActivityType());
			}
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_CONDUCTED_BY_ORG"));
			model.setValue(model.getConductedByOrg());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_COMMUNITY_NAME"));
			model.setValue(model.getCommunityName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_AWARD_RECEIVED"));
			model.setValue(model.getAwardReceived() + "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId10 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_AWARD_DATE"));
			model.setValue(model.getAwardDate() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getAwardDate())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId12 = count;
			count++;
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : physicalList) {
		
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_PHY_CHAR_DETAILS"));
			model1.setSecondId(14L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 1014L;
				colorCount = 1;
			}
			model.setId(count);
			// The section's own title is the label of its first row, and that row's value is the
			// record's updated date, not a measurement.
			model.setCode(studentReprotJasperTranslations.get("TRANS_PHY_CHAR_DETAILS"));
			model.setValue(model.getUpdatedDate() != null ?new SimpleDateFormat("dd-MM-yyyy").format(model.getUpdatedDate())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_HEIGHT"));
			model.setValue(model.getHeight());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_WEIGHT"));
			model.setValue(model.getWeight());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_HAIR_COLOR"));
			model.setValue(model.getHairColor() != null ? model.getHairColor()+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_EYE_COLOR"));
			model.setValue(model.getEyeColor() != null ? model.getEyeColor()+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;
		}
		
		applicantId = null;
		
		
		for (ApplicantDetailsModel model1 : hostelList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_HOSTEL_DETAILS"));
			model1.setSecondId(15L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 1015L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_HOSTEL_NAME"));
			model.setValue(model.getHostelName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ROOM_NO"));
			model.setValue(model.getRoomNumber());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ROOM_TYPE"));
			model.setValue(model.getRoomType());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ALLOTMENT_DATE"));
			model.setValue(model.getAllotmentDate() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getAllotmentDate())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_BED_NO"));
			model.setValue(model.getBedNumber());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_CHECK_IN_DATE"));
			model.setValue(model.getCheckIn() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getCheckIn()) + "" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId10 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_CHECK_OUT_DATE"));
			model.setValue(model.getCheckOut() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getCheckOut()) + "" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId12 = count;
			count++;

		}
		
		// Payment data comes in two parts: per-record rows from findPaymentDetails and per-student
		// totals from findReceiptDetailsByStudent.
		List<ApplicantDetailsModel> paymentList = studentDAO.findPaymentDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		Set<Long> studentIds = new HashSet<Long>(0);
		
		for(ApplicantDetailsModel apm: paymentList) {
			// The set removes duplicate student ids across payment rows, so each student's receipt
			// totals are requested once.
			studentIds.add(apm.getApplicationId());
		}
		
		List<ApplicantDetailsModel> paymentListStudents = studentDAO.findReceiptDetailsByStudent(studentIds);
		
		Map<Long,List<ApplicantDetailsModel>> paymentListMap = new HashMap<>();
		
		Map<Long,ApplicantDetailsModel> paymentListStudentsMap = new HashMap<>();
		
		
		for(Long stuId : studentIds) {
			
			List<ApplicantDetailsModel> list = new ArrayList<>(0);
			
			for(ApplicantDetailsModel apm : paymentList) {
				
				if(stuId.equals(apm.getApplicationId())){
					list.add(apm);
				}
				
			}
			
			paymentListMap.put(stuId, list);
			
		}
		
		for(ApplicantDetailsModel model : paymentListStudents) {
			
			// HashMap.put replaces any earlier entry. If the DAO returns two rows for one
			// applicationId, only the last one's receipt total is used.
			paymentListStudentsMap.put(model.getApplicationId(),model);
			
		}
		
		List<ApplicantDetailsModel> billList = studentDAO.findBillDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		Set<Long> studentIdsBills = new HashSet<Long>(0);
		
		for(ApplicantDetailsModel adm : billList) {
			// Only students that have at least one bill row are collected here. Students with
			// receipts but no bills get no payment section at all, because the loop below walks
			// billList.
			studentIdsBills.add(adm.getApplicationId());
		}
		
		// Per-student bill and outstanding totals, keyed below by applicationId. As with receipts,
		// a later row for the same student replaces an earlier one.
		List<ApplicantDetailsModel> billListStudents = studentDAO.findBillDetaisByStudent(studentIdsBills);
		
		Map<Long,List<ApplicantDetailsModel>> billListMap = new HashMap<Long,List<ApplicantDetailsModel>>(0);
		
		Map<Long,ApplicantDetailsModel> billListPaymentMap = new HashMap<Long, ApplicantDetailsModel>(0);
		
		// Groups bill rows by student. A student's list keeps the order in which billList returned
		// those rows.
		for(Long stuId : studentIdsBills) {
			
			List<ApplicantDetailsModel> list = new ArrayList<>(0);
			
			for(ApplicantDetailsModel apm : billList) {
				
				if(stuId.equals(apm.getApplicationId())){
					list.add(apm);
				}
				
			}
			
			billListMap.put(stuId, list);
			
		}
		
		for(ApplicantDetailsModel model : billListStudents) {
			
			billListPaymentMap.put(model.getApplicationId(),model);
			
		}
		
		Set<Long> studentBillIdKeys = billListMap.keySet();
		
		// copy the per-student bill, outstanding and receipt totals onto each bill record
		for(Long idOfStudent : studentBillIdKeys) {
			
			List<ApplicantDetailsModel> list = billListMap.get(idOfStudent);
			
			// Either lookup can be null. A student with bills but no receipt data keeps the DAO's
			// receipts value, and a student missing from billListPaymentMap keeps the DAO's bill
			// and outstanding values.
			ApplicantDetailsModel applicantDetailsModelBill = billListPaymentMap.get(idOfStudent);
			ApplicantDetailsModel applicantDetailsModelReceipt = paymentListStudentsMap.get(idOfStudent);
			
			for(ApplicantDetailsModel adm : list) {
				
				if(applicantDetailsModelBill!=null) {
					adm.setBillAmount(applicantDetailsModelBill.getBillAmount());
					adm.setOutStanding(applicantDetailsModelBill.getOutStanding());
				}
				if(applicantDetailsModelReceipt != null) {
					adm.setReceipts(applicantDetailsModelReceipt.getReceipts());
				}
				
			}
			
		}
		
		
		applicantId = null;
		// Each bill record gives three rows: receipts, bills and outstanding. These rows show the
		// per-student totals copied in above, so every bill record of one student shows the same
		// figures.
		for (ApplicantDetailsModel model1 : billList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_PAYMENT_DETAILS"));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setSecondId(16L);this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 1016L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_TOTAL_RECEIPTS"));
			// Each amount is rounded to 2 decimals with HALF_UP through MathUtil. A null amount
			// shows as "" rather than zero.
			model.setValue(model.getReceipts() != null ?MathUtil.getRoundModeByCriteria(2, model.getReceipts().doubleValue(), RoundingModeEnum.HALF_UP) : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_TOTAL_BILLS"));
			model.setValue(model.getBillAmount() != null ? MathUtil.getRoundModeByCriteria(2, model.getBillAmount().doubleValue(), RoundingModeEnum.HALF_UP) : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_OUT_STANDING"));
			model.setValue(model.getOutStanding() != null ? MathUtil.getRoundModeByCriteria(2,model.getOutStanding().doubleValue() , RoundingModeEnum.HALF_UP) : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;
		}

		
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : documentList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_DOCUMENT_DETAILS"));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setSecondId(17L);
			this.photoUrlsetup(model1);
			
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 1017L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_DOCUMENT_NAME"));
			// The document name comes from the document type's value. A null type leaves setValue
			// uncalled.
			if(model.getDocumentType() != null) {
				model.setValue(model.getDocumentType().getValue() + "");
				}
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_SUBMISSION_DATE"));
			if(model.getSubmissionDate() != null) {
				model.setValue(new SimpleDateFormat("dd-MM-yyyy").format(model.getSubmissionDate()) + "");
			}
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_MODE_OF_SUBMISSION"));
			model.setValue(model.getModeOfSubmission() != null ? model.getModeOfSubmission()+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_STATUS"));
			model.setValue(model.getDocumentStatus() != null ? model.getDocumentStatus()+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;
		}
		
		
		// Fee payer rows are added only for this one report code, read from reportParams rather
		// than from exportDocumentData.getCode(). Their labels are fixed English text, not entries
		// from the translation map.
		if (exportDocumentData.getReportParams().get("code")!=null&&exportDocumentData.getReportParams().get("code").equals("STUDENT_DETAIL_REPORT_FOR_SCHOOL")) {
			List<ApplicantDetailsModel> feePayerDetailsList = studentDAO.
					findFeePayerDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
							programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
							emailId,gender,programBatchStudentIds);
			
			for (ApplicantDetailsModel model1 : feePayerDetailsList) {
				model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
				model1.setDateOfGeneration(dateOfGeneration);
				// Unlike the other sections, the report type here is fixed text rather than a
				// translation.
				model1.setReportType("Fee Payer Details");
				model1.setSecondId(18L);
				this.photoUrlsetup(model1);
				
				this.setDisabilitiesToDailReportModel(model1,disabilityMap);
				ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
				if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
					applicantId = new Long(model1.getApplicationId());
					count = 1018L;
					colorCount = 1;
				}
				model.setCandidateId(model1.getCandidateId());
				model.setId(count);
				model.setCode("Fee Payer Type");
				// Only the exact text "PERSON" is shown as is. Any other payer type shows as
				// "Corporate".
				model.setValue(model.getPayerType().equals("PERSON") ? "PERSON" : "Corporate");
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId1 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Employee Id");
				model.setValue(model.getEmployeeId() != null ? model.getEmployeeId() : "");
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId2 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Name of Company");
				model.setValue(model.getCompanyName() != null ? model.getCompanyName() : "");
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId4 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Fee Payer Name");
				String feePayername ="";
				if(model.getPayerType().equals("PERSON")) {
					// For a person the name is built as salutation, first, optional middle and
					// last name, each separated by one space. For a corporate payer it is the
					// contact person plus the surname when one is present.
					feePayername = model.getSalutationName() + " " + model.getFeePayerFirstName();
					feePayername = feePayername + (model.getFeePayerMiddleName() != null ? " " + model.getFeePayerMiddleName() : "");
					feePayername = feePayername + " " + model.getFeePayerLastName();
				}else {
					feePayername = model.getContactPerson() + " " + (model.getSurname() != null ? model.getSurname() : "");
				}
				model.setValue(feePayername);
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId6 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Consent to Credit Check");
				// A missing consent flag shows as "No", the same as an explicit false.
				if(model.getDoesFeePayerConsentToCreditCheck() != null) {
					model.setValue(model.getDoesFeePayerConsentToCreditCheck().booleanValue() ? "Yes" : "No");
				}else {
					model.setValue("No");
				}
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId8 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Telephone");
				// A person shows the home telephone and a corporate payer the work telephone. In
				// both cases the row is empty when the country code is null, whatever the number
				// holds.
				if(model.getPayerType().equals("PERSON")) {
					model.setValue(model.getHomeTelephoneCountryCode() != null ? model.getHomeTelephoneCountryCode() +"-"+model.getHomeTelephone() : "");
				}else {
					model.setValue(model.getWorkTelephoneCountryCode() != null ? model.getWorkTelephoneCountryCode() +"-"+model.getWorkTelephone() : "");
				}
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId10 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Mobile No.");
				// Both parts are joined with no null check, unlike the telephone row above.
				model.setValue(model.getFeePayerMobileCountryCode() +"-"+model.getFeePayerMobileNumber());
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId12 = count;
				count++;
				
				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("National Id/Alternate Id");
				model.setValue(model.getNationalAlternateId() );
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId14 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Email Id");
				if(model.getPayerType().equals("PERSON")) {
					model.setValue(model.getFeePayerEmailHome());
				}else {
					model.setValue(model.getFeePayerEmailWork());
				}
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId16 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Company Address");
				model.setValue(model.getCompanyAddress());
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId18 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Payment Mode");
				// Each of these three enum lookups needs the stored value to match a constant name
				// exactly, or valueOf throws IllegalArgumentException. A null stored value gives
				// "" instead.
				model.setValue(model.getPaymentMode() != null ? FeePayerPaymentMode.valueOf(model.getPaymentMode().toString()).getCodeValue() : "");
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId20 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Debit Order Date");
				model.setValue(model.getDebitOrderDate() != null ? FeePayerDebitOrderDate.valueOf(model.getDebitOrderDate().toString()).getCodeValue() : "");
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId22 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Account Type");
				model.setValue(model.getAccountType() != null ?  FeePayerAccountType.valueOf(model.getAccountType().toString()).getCodeValue() :"");
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId24 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Account No.");
				model.setValue(model.getAccountNumber());
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId26 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Account Name");
				model.setValue(model.getAccountName());
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId28 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Bank Name");
				model.setValue(model.getFeePayerBankName());
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId30 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Branch Code");
				model.setValue(model.getBranchCode());
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId32 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Fee Payer Id");
				// This row shows only whether a path is stored, never the path itself. The Latest
				// Payslip row below follows the same rule.
				model.setValue(model.getFeePayerIdPath() != null ? "Yes" : "No");
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId34 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Latest Payslip");
				model.setValue(model.getFeePayerLatestPayslipPath() != null ? "Yes" : "No");
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId36 = count;
				count++;

			}
		}


		// All sections were added one after another, so the final order comes only from
		// ApplicantDetailsModel's own compareTo. The secondId, id and applicationId values set
		// above are what that ordering has to work with.
		Collections.sort(returnList);
		// The template service takes the sorted rows together with the original export request,
		// and its output is returned unchanged.
		return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
	}

/**
 * Student service. Most methods pass straight through to StudentDAO inside a read-only
 * transaction. The report and hostel methods also group and filter rows in memory.
 */

    @Autowired
    private EvaluationPlanRankService evaluationPlanRankService;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSTransportReport> findStudentDetailsForTransportReport(List<Long> academyLocationList, Long serviceRouteId, String studentNameOrCode) {
        return studentDAO.findStudentDetailsForTransportReport(academyLocationList, serviceRouteId, studentNameOrCode);
    }

      private List<StudentAcadmicHistoryModel> findStudentAcademicHistory(Long studentPersonId, Long admissionId) {
        // The last two filters are always null here, so only the admission and the student person
        // id narrow the history.
        return evaluationPlanRankService.findAllStudentAcademicHistory(admissionId, studentPersonId, null, null);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Student> getStudentsDetailForProgBatchAdress(List<Long> studentId, List<String> studentCode) {
        return studentDAO.getStudentsDetailForProgBatchAdress(studentId, studentCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findCurrentProgramBatchSectionOfStudentByStudentId(Long studentId) {
        return studentDAO.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Student> findAllByAcademyLocatonId(Long academyLocationId) {
        return studentDAO.fetchTheStudentsForStudentUpdateByImportUtility(academyLocationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> studentDetailsById(Long studentId) {
        return studentDAO.studentDetailsById(studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findStudentByAcademyLocationId(String studentNameOrCode, List<Long> academyLocationIds, List<Long> programIdList, Long programGroupId, Long intakeYearId, Long academicTermId) {
        return studentDAO.findStudentByAcademyLocationId(studentNameOrCode, academyLocationIds, programIdList, programGroupId, intakeYearId, academicTermId);
    }

    /**
     * Builds the gender-wise demographic export. It keeps one model per program, batch, section,
     * intake year and gender, groups those models by program category, and wraps everything in a
     * single basic model.
     */
    private StudentDemographicExcelReportBasicModel studentGenderWiseReport(List<StudentDemographicReportModel> reportModels, ExportDocumentData exportDocumentData) {
        Map<String, StudentDemographicExcelReportModel> programBatchStdMap = new TreeMap<>();
        Map<String, StudentDemographicExcelReportModel> programBatchNewStdMap = new TreeMap<>();
        Map<Long, Long> programBatchMap = new TreeMap<>();
        Map<String, Integer> genderCountMap = new TreeMap<>();

        Long serialNo = 0L;
        String programBacthStdMapKey = "";

        for (StudentDemographicReportModel reportModel : reportModels) {
            reportModel.setReligionId(1l);
            reportModel.setReligionName("test");
            // A missing program sequence is replaced with 10000 before it is copied into the
            // model, so every model carries a number.
            if (reportModel.getProgramSequence() == null) {
                reportModel.setProgramSequence(10000);
            }
            // Null ids appear as "null" in the key. Two rows with program 12, batch 3, section 7,
            // intake 40 and gender 1 both map to "12-3-7-40-1" and share one model.
            programBacthStdMapKey = reportModel.getProgramId() + "-" + reportModel.getBatchId() + "-" + reportModel.getSectionId() + "-" + reportModel.getIntakeYearId() + "-" + reportModel.getGenderId();
            StudentDemographicExcelReportModel model = programBatchStdMap.get(programBacthStdMapKey);
            if (model == null) {
                model = new StudentDemographicExcelReportModel();
                model.setProgramCategory(reportModel.getProgramCategory());
                model.setIntakeYear(reportModel.getIntakeYear());
                model.setAcademyLocation(reportModel.getAcademyLocation());
                model.setBatchDetails(reportModel.getSectionCode());
                model.setSectionName(reportModel.getSectionCode());
                model.setProgramName(reportModel.getProgramName());
                model.setProgramSequence(reportModel.getProgramSequence());
                model.setAcademyLocation(reportModel.getAcademyLocation());
                model.setReligionId(reportModel.getReligionId());
                model.setReligionName(reportModel.getReligionName());
                model.setIntakeYearId(reportModel.getIntakeYearId());
                model.setGender(reportModel.getGenderCSM());
                model.setGenderId(reportModel.getGenderId());
                programBatchStdMap.put(programBacthStdMapKey, model);
            }
            // This key is built exactly like the model key, so each count covers the rows that fed
            // one model.
            String genderCountKey = reportModel.getProgramId() + "-" + reportModel.getBatchId() + "-" + reportModel.getSectionId() + "-" + reportModel.getIntakeYearId() + "-" + reportModel.getGenderId();
            // Rows without a gender still create a model, but they add nothing to the gender or
            // program category counts.
            if (reportModel.getGenderCSM() != null) {
                if (genderCountMap.containsKey(genderCountKey)) {
                    Integer count = genderCountMap.get(genderCountKey);
                    model.setGenderCount(count + 1);
                    genderCountMap.put(genderCountKey, model.getGenderCount());
                } else {
                    model.setGenderCount(1);
                    genderCountMap.put(genderCountKey, model.getGenderCount());
                }
                model.setGender(reportModel.getGenderCSM());
                model.setGenderId(reportModel.getGenderId());
                model.setProgCatCount(model.getProgCatCount() + 1);
            }
            // These fields are overwritten on every row, so the model ends up with the values of
            // the last row for its key.
            model.setReligionName(reportModel.getReligionName());
            model.setProgramId(reportModel.getProgramId());
            model.setBatchId(reportModel.getBatchId());
            model.setSectionId(reportModel.getSectionId());
            model.setPeriodId(reportModel.getPeriodId());
            model.setProgramCategoryId(reportModel.getProgramCategoryId());
            model.setProgramSequence(reportModel.getProgramSequence());
            model.setReligionId(reportModel.getReligionId());
            model.setIntakeYear(reportModel.getIntakeYear());
            model.setIntakeYearId(reportModel.getIntakeYearId());
        }
        programBatchStdMap = sortByValue(programBatchStdMap);
        programBatchNewStdMap = sortByValue(programBatchNewStdMap);
        for (String key : programBatchStdMap.keySet()) {
            if (programBatchStdMap.get(key).getReligionId() != null) {
                programBatchNewStdMap.put(key, programBatchStdMap.get(key));
            }
        }
        Map<Long, List<StudentDemographicExcelReportModel>> basicModelMap = new HashMap<>();
        List<StudentDemographicExcelReportModel> returnList = new ArrayList<>();
        for (Map.Entry<String, StudentDemographicExcelReportModel>
                entry : programBatchNewStdMap.entrySet()) {
            StudentDemographicExcelReportModel returnModel = entry.getValue();
            // A model without a program id gets no serial number.
            if (returnModel.getProgramId() != null) {
                Long programbatchMapValue = returnModel.getProgramId();
                if (!programBatchMap.containsKey(programbatchMapValue)) {
                    // Serial numbers are handed out per distinct program id, in the order the
                    // entries are iterated. Rows for programs 5, 5, 7 get serial numbers 1, 1, 2.
                    returnModel.setSerialNo(serialNo = serialNo + 1);
                    programBatchMap.put(programbatchMapValue, serialNo);
                } else {
                    returnModel.setSerialNo(programBatchMap.get(programbatchMapValue));
                }
            }
            // Every report param whose key contains "headerName" is copied in. If several keys
            // match, the last one iterated wins.
            for (String key : exportDocumentData.getReportParams().keySet()) {
                if (key.contains("headerName")) {
                    String value = (String) exportDocumentData.getReportParams().get(key);
                    returnModel.setStdReportTiltle(value);
                    returnModel.setReportTiltle(value);
                }
            }
            // Models without a program category id are left out of the export.
            if (returnModel.getProgramCategoryId() != null) {
                if (basicModelMap.containsKey(returnModel.getProgramCategoryId())) {
                    basicModelMap.get(returnModel.getProgramCategoryId()).add(returnModel);

                } else {
                    // each program category gets its own list
                    returnList = new ArrayList<>();
                    returnList.add(returnModel);
                    basicModelMap.put(returnModel.getProgramCategoryId(), returnList);
                }
            }

        }
        StudentDemographicExcelReportBasicModel basicModel = new StudentDemographicExcelReportBasicModel();
        StudentDemographicExcelReportBasicModel basicReportModel = null;
        List<StudentDemographicExcelReportBasicModel> reportList = new ArrayList<>();
        // basicModelMap is a HashMap, so the order of category groups in reportList is
        // unspecified.
        for (Map.Entry<Long, List<StudentDemographicExcelReportModel>> entry : basicModelMap.entrySet()) {
            basicReportModel = new StudentDemographicExcelReportBasicModel();
            basicReportModel.setProgramCategoryId(entry.getKey());
            basicReportModel.setExportList(entry.getValue());
            reportList.add(basicReportModel);
        }
        // The title and academy location come from the first row of whichever group is iterated
        // last. Each group list starts with one element, so get(0) is always present. With no
        // input rows, an empty basic model is returned.
        if (basicReportModel != null && basicReportModel.getExportList() != null) {
            basicModel.setStdReportTitle(basicReportModel.getExportList().get(0).getStdReportTiltle());
            basicModel.setReportList(reportList);
            basicModel.setAcademyLocation(basicReportModel.getExportList().get(0).getAcademyLocation());
        }
        return basicModel;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<PersonInfoMsgModel> findStudentListContactInfo(List<Long> ids, String id) {
        return studentDAO.findStudentListContactInfo(ids, id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<PersonInfoMsgModel> findParentListContactInfo(List<Long> ids, String id) {
        return studentDAO.findParentListContactInfo(ids, id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSBMIStudent> findByAcademyLocationId(Long academyLocationId) {
        return studentDAO.findByAcademyLocationId(academyLocationId);
    }

    /**
     * Returns at most one application per student. A student is dropped if any of their
     * applications has a room allotment status other than CHECKED_OUT.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSHostelApplicationModel> findForHostelApplicationRoomAllottment(Long academyLocationId, Long studentId, Long programGroupId, Long intakeYearId, Long academicTermId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long sectionId,String billStatus) {
        List<WSHostelApplicationModel> wsHostelApplicationModels = studentDAO.findForHostelApplicationRoomAllottment(academyLocationId, studentId, programGroupId, intakeYearId, academicTermId, programId, batchId, periodId, seatTypeId, sectionId,billStatus);
        List<WSHostelApplicationModel> wsHostelApplicationModelsResult = new ArrayList<>();
        Map<Long, List<WSHostelApplicationModel>> studentIdWSHostelApplicationModelMap = new HashMap<>();
        for (WSHostelApplicationModel wsHostelApplicationModel : wsHostelApplicationModels) {
            // Applications without a hostel status are reported as PENDING.
            if (wsHostelApplicationModel.getHostelStatus() == null) {
                wsHostelApplicationModel.setHostelStatus(HostelDroolStatus.PENDING);
            }
            Long studentDBId = wsHostelApplicationModel.getStudentId();
            if (!studentIdWSHostelApplicationModelMap.containsKey(studentDBId)) {
                List<WSHostelApplicationModel> wsHostelApplicationModels1 = new ArrayList<>();
                wsHostelApplicationModels1.add(wsHostelApplicationModel);
                studentIdWSHostelApplicationModelMap.put(studentDBId, wsHostelApplicationModels1);
            } else {
                List<WSHostelApplicationModel> wsHostelApplicationModels1 = studentIdWSHostelApplicationModelMap.get(studentDBId);
                wsHostelApplicationModels1.add(wsHostelApplicationModel);
                studentIdWSHostelApplicationModelMap.put(studentDBId, wsHostelApplicationModels1);
            }
        }
        Set<Map.Entry<Long, List<WSHostelApplicationModel>>> studentIdWSHostelApplicationModelsSet = studentIdWSHostelApplicationModelMap.entrySet();
        for (Map.Entry<Long, List<WSHostelApplicationModel>> entry : studentIdWSHostelApplicationModelsSet) {
            List<WSHostelApplicationModel> wsHostelApplicationModels1 = entry.getValue();
            Boolean isProcess = true;
            for (WSHostelApplicationModel wsHostelApplicationModel : wsHostelApplicationModels1) {
                // A null allotment status counts the same as CHECKED_OUT, so the student stays
                // eligible.
                if (wsHostelApplicationModel.getRoomAllotmentStatus() != null && wsHostelApplicationModel.getRoomAllotmentStatus() != AllotmentStatus.CHECKED_OUT) {
                    isProcess = false;
                    break;
                }
            }
            if (isProcess) {
                // keep the application whose bill is the least settled
                WSHostelApplicationModel wsHostelApplicationModelforStatus = null;
                for (WSHostelApplicationModel wsHostelApplicationModel : wsHostelApplicationModels1) {
                    if (wsHostelApplicationModelforStatus == null) {
                        wsHostelApplicationModelforStatus = wsHostelApplicationModel;
                    } else {
                        // The ranking is SETTLED, then PARTLY_SETTLED, then FULLY_PENDING, and a
                        // later row replaces the kept one only if it ranks lower. When two rows
                        // tie, the earlier one is kept. A first row with any other bill status is
                        // never replaced.
                        if ((wsHostelApplicationModelforStatus.getBillStatus() == BillStatus.SETTLED && (wsHostelApplicationModel.getBillStatus() == BillStatus.PARTLY_SETTLED || wsHostelApplicationModel.getBillStatus() == BillStatus.FULLY_PENDING))
                                || (wsHostelApplicationModelforStatus.getBillStatus() == BillStatus.PARTLY_SETTLED && wsHostelApplicationModel.getBillStatus() == BillStatus.FULLY_PENDING))
                            wsHostelApplicationModelforStatus = wsHostelApplicationModel;
                    }
                }
                // Students come out in HashMap order, so the result order is unspecified.
                wsHostelApplicationModelsResult.add(wsHostelApplicationModelforStatus);
            }

        }
        // Only the value "SETTLED" filters the results here. Any other billStatus is applied only
        // through the DAO query.
        if (billStatus != null && !billStatus.equals("") && billStatus.equals("SETTLED")  ){
            for (int i = 0; i < wsHostelApplicationModelsResult.size(); i++) {
                if (wsHostelApplicationModelsResult.get(i).getBillStatus() != BillStatus.SETTLED) {
                    wsHostelApplicationModelsResult.remove(i);
                    // Stepping back re-checks the element that shifted into index i after the
                    // removal.
                    i--;
                }
            }
        }
        return wsHostelApplicationModelsResult;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Long> studentLeavingReportCount(List<Long> batches, String reportType) {
        // The leaving ids are collected first and then counted per batch.
        Set<Long> id = this.studentLeavingReportCountId(batches);
        List<StudentEnrollmentStatusReportModel> leavingCounts = studentDAO.studentLeavingCountSet(id);
        Map<Long, Long> hashmap = new HashMap<>();
        for (StudentEnrollmentStatusReportModel s : leavingCounts) {
            // If the DAO returns two rows for the same batch, the later row overwrites the earlier
            // one.
            hashmap.put(s.getBatchId(), s.getLeavingStudents());
        }
        return hashmap;
    }

    @Override
    public Set<Long> studentLeavingReportCountId(List<Long> batches) {
        List<Long> leavingCountIds = studentDAO.studentLeavingCount(batches);
        List<Long> validTillCountIds = studentDAO.studentLeavingCountValidTill(batches);
        List<Long> schoolLeavingCountIds = studentDAO.studentSchoolLeavingCount(batches);
        TreeSet<Long> treeSet = new TreeSet<>();
        treeSet.addAll(leavingCountIds);
        treeSet.addAll(validTillCountIds);
        treeSet.addAll(schoolLeavingCountIds);
        // The returned set is never empty. When none of the three queries returns an id, it holds
        // only 0.
        if (treeSet.size() == 0) {
            treeSet.add(0l);
        }
        return treeSet;

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Long> studentStartingAdmissionCount(List<Long> batches, String reportType) {
        // Transfer ids are fetched first and then passed to the admission count query together
        // with the batches.
        List<Long> id = studentDAO.studentStartingTransferCountId(batches);
        List<StudentEnrollmentStatusReportModel> admissionCounts = studentDAO.studentStartingAdmissionReportCount(id, batches);
        Map<Long, Long> hashmap = new HashMap<>();
        for (StudentEnrollmentStatusReportModel s : admissionCounts) {
            // Keyed by batch id. A later row for the same batch replaces the earlier value.
            hashmap.put(s.getBatchId(), s.getStartingStudents());
        }
        return hashmap;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Long> studentStartingTransferCount(List<Long> batches, String reportType) {

        List<StudentEnrollmentStatusReportModel> transferCounts = studentDAO.studentStartingTransferReportCount(batches);
        Map<Long, Long> hashmap = new HashMap<>();
        for (StudentEnrollmentStatusReportModel s : transferCounts) {
            hashmap.put(s.getBatchId(), s.getStartingStudents());
        }
        return hashmap;
    }

/**
 * Builds the student enrollment status reports: one row per batch, with a "Total" row after each
 * academy location's rows, plus the per-batch student detail lists behind each count.
 */

	@Autowired
	private BatchService batchService;

	@Autowired
	private ProgramService programService;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportModel> studentCurrentEnrollmentReport(Long academyLocationId,
			Long programGroupId, Long programId, List<Long> academyLocationIdList) {
		// The same DAO query serves both summary reports; this value selects the current-year
		// rows.
		String reportType = "CURRENT_YEAR";
		List<StudentEnrollmentStatusReportModel> modelList = studentDAO.studentEnrollmentReport(academyLocationId,
				programGroupId, programId, reportType, academyLocationIdList);
		List<Long> batches = new ArrayList<>();
		List<Long> programs = new ArrayList<>();
		// Ids are gathered in row order and may repeat; they only select which counts the DAO
		// calls below return.
		for (StudentEnrollmentStatusReportModel model : modelList) {
			batches.add(model.getBatchId());
			programs.add(model.getProgramId());
		}
		Map<String, StudentEnrollmentStatusReportModel> academyLocationWiseCountMap = new LinkedHashMap<>();
		List<StudentEnrollmentStatusReportModel> modelListFinal = new ArrayList<>();
		String prevAcademyLocation = null;
		Map<Long, Long> leftStudentMap = studentDAO.studentLeftReportCount(batches);
		Map<Long, Long> currentStudentMap = studentDAO.studentCurrentReportCount(batches, "CURRENT", "CURRENT_REPORT");
		Map<Long, Long> startingStudentMapAdmission = studentStartingAdmissionCount(batches, "CURRENT_REPORT");
		Map<Long, Long> startingStudentMapTransfer = studentStartingTransferCount(batches, "CURRENT_REPORT");
		Map<Long, Long> leavingStudentMap = studentLeavingReportCount(batches, "CURRENT_REPORT");
		// Repeat counts are keyed by program id, not batch id, so every row of one program carries
		// the same count.
		Map<Long, Long> repeatStudentMap = repeatStudentsCount(programs);

		// A missing map entry becomes 0 in both the row and the local variable, so the location
		// sums below never unbox a null.
		for (StudentEnrollmentStatusReportModel model : modelList) {
			Long leftStudentCount = leftStudentMap.get(model.getBatchId());
			if (leftStudentCount != null) {
				model.setLeftStudents(leftStudentCount);
			} else {
				leftStudentCount = 0L;
				model.setLeftStudents(0L);
			}
			Long currentStudentCount = currentStudentMap.get(model.getBatchId());
			if (currentStudentCount != null) {
				model.setCurrentStudents(currentStudentCount);
			} else {
				currentStudentCount = 0L;
				model.setCurrentStudents(0L);
			}
			Long startingStudentAdmissionCount = startingStudentMapAdmission.get(model.getBatchId());
			if (startingStudentAdmissionCount == null) {
				startingStudentAdmissionCount = 0L;
			}

			Long startingStudentTransferCount = startingStudentMapTransfer.get(model.getBatchId());
			if (startingStudentTransferCount == null) {
				startingStudentTransferCount = 0L;
			}
			// Starting students are admissions plus transfers in. For example, 12 admissions and 3
			// transfers give 15.
			model.setStartingStudents(startingStudentAdmissionCount + startingStudentTransferCount);
			Long leavingStudentCount = leavingStudentMap.get(model.getBatchId());
			if (leavingStudentCount != null) {
				model.setLeavingStudents(leavingStudentCount);
			} else {
				leavingStudentCount = 0L;
				model.setLeavingStudents(0L);
			}
			Long repeatStudentCount = repeatStudentMap.get(model.getProgramId());
			if (repeatStudentCount != null) {
				model.setRepeatStudents(repeatStudentCount);
			} else {
				repeatStudentCount = 0L;
				model.setRepeatStudents(0L);
			}
			// Rows must come grouped by academy location name. A location's total is emitted just
			// before the first row of the next location, and the final one after the loop.
			if (prevAcademyLocation != null && !prevAcademyLocation.equals(model.getAcademyLocationName())) {
				StudentEnrollmentStatusReportModel totalModel = academyLocationWiseCountMap.get(prevAcademyLocation);
				// Only the row's label changes to "Total". The map key stays the location name, so
				// the lookup at 138 still finds it.
				totalModel.setAcademyLocationName("Total");
				totalModel.setIsTotalRecord(Boolean.TRUE);
				modelListFinal.add(totalModel);
			}
			// The first row of a location seeds a new total object from its own counts. Later rows
			// add into that object, so the row models themselves are never summed into.
			if (!academyLocationWiseCountMap.containsKey(model.getAcademyLocationName()))

			{
				StudentEnrollmentStatusReportModel newModel = new StudentEnrollmentStatusReportModel();
				newModel.setLeftStudents(leftStudentCount);
				newModel.setCurrentStudents(currentStudentCount);
				newModel.setStartingStudents(startingStudentAdmissionCount + startingStudentTransferCount);
				newModel.setLeavingStudents(leavingStudentCount);
				newModel.setRepeatStudents(repeatStudentCount);
				academyLocationWiseCountMap.put(model.getAcademyLocationName(), newModel);
				prevAcademyLocation = model.getAcademyLocationName();
			} else {
				prevAcademyLocation = model.getAcademyLocationName();
				StudentEnrollmentStatusReportModel oldModel = academyLocationWiseCountMap
						.get(model.getAcademyLocationName());
				oldModel.setLeftStudents(oldModel.getLeftStudents() + leftStudentCount);
				oldModel.setCurrentStudents(oldModel.getCurrentStudents() + currentStudentCount);
				oldModel.setStartingStudents(
						oldModel.getStartingStudents() + startingStudentAdmissionCount + startingStudentTransferCount);
				oldModel.setLeavingStudents(oldModel.getLeavingStudents() + leavingStudentCount);
				oldModel.setRepeatStudents(oldModel.getRepeatStudents() + repeatStudentCount);
				academyLocationWiseCountMap.put(model.getAcademyLocationName(), oldModel);
			}
			modelListFinal.add(model);
		}
		// Null only when the DAO returned no rows, and then the result is empty with no total row.
		if (prevAcademyLocation != null) {
			StudentEnrollmentStatusReportModel totalModel = academyLocationWiseCountMap.get(prevAcademyLocation);
			totalModel.setAcademyLocationName("Total");
			totalModel.setIsTotalRecord(Boolean.TRUE);
			modelListFinal.add(totalModel);
		}
		return modelListFinal;
	}

	/**
	 * Sums the counts of the given batches. Only batches that are map keys contribute, and a
	 * listed batch that repeats is still counted once. The result is 0, never null, when nothing
	 * matches. For example, batches [1, 3] and map {1=5, 2=7, 3=2} give 7.
	 */
	public Long getCurrentBatchCountForSucceedingBatch(List<Long> batches, Map<Long, Long> batchCountMap) {
		Long count = 0L;
		for (Map.Entry<Long, Long> entry : batchCountMap.entrySet()) {
			if (batches.contains(entry.getKey())) {
				count += entry.getValue();
			}
		}
		return count;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportModel> studentSucceedingEnrollmentReport(Long academyLocationId,
			Long programGroupId, Long programId, List<Long> academyLocationIdList) {
		List<Long> currentBatches = new ArrayList<>();
		List<Long> succeedingBatches = new ArrayList<>();
		List<Long> batches = new ArrayList<>();
		String reportType = "SUCCEEDING_YEAR";
		List<StudentEnrollmentStatusReportModel> modelList = studentDAO.studentEnrollmentReport(academyLocationId,
				programGroupId, programId, reportType, academyLocationIdList);
		// Each succeeding-year row gets its current figures from the current-year batches of its
		// preceding programs. A row with no preceding program gets an empty list and so counts 0.
		for (StudentEnrollmentStatusReportModel model : modelList) {

			List<Long> succeedingBatchesLocal = batchService.findAllBatchIdsByProgramId(model.getProgramId(),
					"SUCCEEDING_YEAR");
			succeedingBatches.addAll(succeedingBatchesLocal);
			model.setSucceedingBatches(succeedingBatchesLocal);
			List<Long> precidingProgramIds = programService.findPrecedingPrograms(model.getProgramId());
			List<Long> currentBatchesLocal = new ArrayList<>();
			if (precidingProgramIds != null && !precidingProgramIds.isEmpty()) {
				for (Long precidingProgramId : precidingProgramIds) {
					List<Long> currentBatchesLocalTemp = batchService.findAllBatchIdsByProgramId(precidingProgramId,
							"CURRENT_YEAR");
					currentBatchesLocal.addAll(currentBatchesLocalTemp);
				}
			}
			currentBatches.addAll(currentBatchesLocal);
			model.setCurrentBatches(currentBatchesLocal);
			batches.add(model.getBatchId());
		}
		// Confirmed counts are keyed by the row's own batch. All other counts come from the
		// preceding programs' current batches.
		Map<Long, Long> confirmedStudentMap = studentDAO.studentCurrentReportCount(batches, "CONFIRMED",
				"CURRENT_REPORT");
		Map<Long, Long> currentStudentMap = studentDAO.studentCurrentReportCount(currentBatches, "CURRENT",
				"SUCCCEEDING_REPORT");
		Map<Long, Long> startingStudentMapAdmission = studentStartingAdmissionCount(currentBatches,
				"SUCCCEEDING_REPORT");
		Map<Long, Long> startingStudentMapTransfer = studentStartingTransferCount(currentBatches, "SUCCCEEDING_REPORT");
		Map<Long, Long> leavingStudentMap = studentLeavingReportCount(currentBatches, "SUCCCEEDING_REPORT");
		List<StudentEnrollmentStatusReportModel> modelListFinal = new ArrayList<>();
		Map<String, StudentEnrollmentStatusReportModel> academyLocationWiseCountMap = new LinkedHashMap<>();
		String prevAcademyLocation = null;

		for (StudentEnrollmentStatusReportModel model : modelList) {
			Long confirmedStudentCount = confirmedStudentMap.get(model.getBatchId());
			if (confirmedStudentCount != null) {
				model.setConfirmedStudents(confirmedStudentCount);
			} else {
				model.setConfirmedStudents(0L);
				confirmedStudentCount = 0L;
			}
			// Sums over this row's current batches, so two rows that share a preceding program
			// both include that program's students.
			Long currentStudentCount = getCurrentBatchCountForSucceedingBatch(model.getCurrentBatches(),
					currentStudentMap);
			if (currentStudentCount != null) {
				model.setCurrentStudents(currentStudentCount);
			} else {
				model.setCurrentStudents(0L);
				currentStudentCount = 0L;
			}
			Long startingStudentAdmissionCount = getCurrentBatchCountForSucceedingBatch(model.getCurrentBatches(),
					startingStudentMapAdmission);
			if (startingStudentAdmissionCount == null) {
				startingStudentAdmissionCount = 0L;
			}

			Long startingStudentTransferCount = getCurrentBatchCountForSucceedingBatch(model.getCurrentBatches(),
					startingStudentMapTransfer);
			if (startingStudentTransferCount == null) {
				startingStudentTransferCount = 0L;
			}
			model.setStartingStudents(startingStudentAdmissionCount + startingStudentTransferCount);
			Long leavingStudentCount = getCurrentBatchCountForSucceedingBatch(model.getCurrentBatches(),
					leavingStudentMap);
			if (leavingStudentCount != null) {
				model.setLeavingStudents(leavingStudentCount);
			} else {
				model.setLeavingStudents(0L);
				leavingStudentCount = 0L;
			}
			// Projected promotions are current plus starting minus leaving. For example, 40 + 3 +
			// 2 - 5 gives 40.
			Long projectedStudentCount = currentStudentCount + startingStudentAdmissionCount
					+ startingStudentTransferCount - leavingStudentCount;
			if (projectedStudentCount != null) {
				model.setProjectedPromotions(projectedStudentCount);
			}
			// Same grouping and "Total" row rules as the current-year report. Rows must be
			// contiguous by location name.
			if (prevAcademyLocation != null && !prevAcademyLocation.equals(model.getAcademyLocationName())) {
				StudentEnrollmentStatusReportModel totalModel = academyLocationWiseCountMap.get(prevAcademyLocation);
				totalModel.setAcademyLocationName("Total");
				totalModel.setIsTotalRecord(Boolean.TRUE);
				modelListFinal.add(totalModel);
			}
			if (!academyLocationWiseCountMap.containsKey(model.getAcademyLocationName())) {
				StudentEnrollmentStatusReportModel newModel = new StudentEnrollmentStatusReportModel();
				newModel.setConfirmedStudents(confirmedStudentCount);
				newModel.setCurrentStudents(currentStudentCount);
				newModel.setStartingStudents(startingStudentAdmissionCount + startingStudentTransferCount);
				newModel.setLeavingStudents(leavingStudentCount);
				newModel.setProjectedPromotions(projectedStudentCount);
				academyLocationWiseCountMap.put(model.getAcademyLocationName(), newModel);
				prevAcademyLocation = model.getAcademyLocationName();
			} else {
				prevAcademyLocation = model.getAcademyLocationName();
				StudentEnrollmentStatusReportModel oldModel = academyLocationWiseCountMap
						.get(model.getAcademyLocationName());
				oldModel.setConfirmedStudents(oldModel.getConfirmedStudents() + confirmedStudentCount);
				oldModel.setCurrentStudents(oldModel.getCurrentStudents() + currentStudentCount);
				oldModel.setStartingStudents(
						oldModel.getStartingStudents() + startingStudentAdmissionCount + startingStudentTransferCount);
				oldModel.setLeavingStudents(oldModel.getLeavingStudents() + leavingStudentCount);
				oldModel.setProjectedPromotions(oldModel.getProjectedPromotions() + projectedStudentCount);
				academyLocationWiseCountMap.put(model.getAcademyLocationName(), oldModel);
			}
			modelListFinal.add(model);
		}
		if (prevAcademyLocation != null) {
			StudentEnrollmentStatusReportModel totalModel = academyLocationWiseCountMap.get(prevAcademyLocation);
			totalModel.setAcademyLocationName("Total");
			totalModel.setIsTotalRecord(Boolean.TRUE);
			modelListFinal.add(totalModel);
		}
		return modelListFinal;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentLeftReport(Long batchId) {
		// Every row needs a non-null exit date, or the comparators throw NullPointerException.
		List<StudentEnrollmentStatusReportDetailModel> result = studentDAO.studentLeftReport(batchId);

		Comparator<StudentEnrollmentStatusReportDetailModel> exitDateDesc = new Comparator<StudentEnrollmentStatusReportDetailModel>() {

			@Override
			public int compare(StudentEnrollmentStatusReportDetailModel o1,
					StudentEnrollmentStatusReportDetailModel o2) {
				return o2.getExitDate().compareTo(o1.getExitDate());
			}
		};

		Collections.sort(result, exitDateDesc);

		Comparator<StudentEnrollmentStatusReportDetailModel> exitDateAsc = new Comparator<StudentEnrollmentStatusReportDetailModel>() {

			@Override
			public int compare(StudentEnrollmentStatusReportDetailModel o1,
					StudentEnrollmentStatusReportDetailModel o2) {
				return o1.getExitDate().compareTo(o2.getExitDate());
			}
		};

		// Rows are dropped only where the model's equals and hashCode treat them as equal. The
		// HashSet discards the earlier sort, so the list is sorted again afterwards, oldest exit
		// first.
		Set<StudentEnrollmentStatusReportDetailModel> set = new HashSet<>();
		set.addAll(result);
		result.clear();
		result.addAll(set);
		Collections.sort(result, exitDateAsc);
		return result;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentLeavingReport(Long batchId) {
		List<Long> noIds = new ArrayList<>();

		// Three DAO queries are merged into one list, and an empty id list is passed to the
		// school-leaving query.
		List<StudentEnrollmentStatusReportDetailModel> result = studentDAO.studentLeavingReport(batchId);
		List<Long> batchIds = new ArrayList<>();
		batchIds.add(batchId);
		List<StudentEnrollmentStatusReportDetailModel> result2 = studentDAO.studentSchoolLeavingReport(batchId, noIds);
		List<StudentEnrollmentStatusReportDetailModel> result1 = studentDAO.studentLeavingReportValid(batchId, null);
		result.addAll(result1);
		result.addAll(result2);
		Comparator<StudentEnrollmentStatusReportDetailModel> comp = new Comparator<StudentEnrollmentStatusReportDetailModel>() {

			@Override
			public int compare(StudentEnrollmentStatusReportDetailModel o1,
					StudentEnrollmentStatusReportDetailModel o2) {
				// Every merged row needs a non-null leaving date, or sorting throws
				// NullPointerException.
				return o1.getLeavingDate().compareTo(o2.getLeavingDate());
			}
		};
		Collections.sort(result, comp);
		// The returned list follows the set's iteration order, not the leaving-date order from the
		// sort above.
		Set<StudentEnrollmentStatusReportDetailModel> set = new HashSet<>(result);
		result.clear();
		return new ArrayList<>(set);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentCurrentReport(Long batchId) {
		return studentDAO.studentCurrentReport(batchId, "CURRENT");
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentRepeatReport(Long programId) {
		// The repeat list is built per program. The single id is wrapped because reportStudents
		// takes a list.
		List<Long> pId = new ArrayList<>();
		pId.add(programId);
		return reportStudents(pId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentStartingReport(Long batchId) {
		List<StudentEnrollmentStatusReportDetailModel> result = studentDAO.studentStartingReport(batchId);
		List<Long> batchIds = new ArrayList<>();
		batchIds.add(batchId);
		// This batch's transfer-in student ids are looked up first and handed to the admission
		// query. Its rows are appended after the result of studentStartingReport.
		List<Long> transferIds = studentDAO.studentStartingTransferCountId(batchIds);
		List<StudentEnrollmentStatusReportDetailModel> result1 = studentDAO.studentStartingReportAdmission(batchId,
				transferIds);
		result.addAll(result1);
		return result;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentCurrentTotalReport(Long batchId) {
		List<Long> batch = new ArrayList<>();
		batch.add(batchId);
		// This relies on studentLeavingReportCountId returning a mutable set, since transfer ids
		// are added into it. Duplicate ids collapse.
		Set<Long> leavingId = studentLeavingReportCountId(batch);
		leavingId.addAll(studentDAO.studentStartingTransferCountId(batch));
		List<StudentEnrollmentStatusReportDetailModel> result = studentDAO.studentCurrentTotalReport(leavingId, batch);
		// Starting-student rows are appended with no de-duplication against the total query's
		// rows.
		result.addAll(studentDAO.studentStartingReport(batchId));
		return result;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentConfirmedReport(Long batchId) {
		List<StudentEnrollmentStatusReportDetailModel> result = studentDAO.studentCurrentReport(batchId, "CONFIRMED");
		Comparator<StudentEnrollmentStatusReportDetailModel> comparatorObj = new Comparator<StudentEnrollmentStatusReportDetailModel>() {

			@Override
			public int compare(StudentEnrollmentStatusReportDetailModel src,
					StudentEnrollmentStatusReportDetailModel model) {
				// Formatting and reparsing both dates as yyyy-MM-dd drops the time of day, so two
				// admissions on the same day at different hours are ordered by first name, then
				// last name.
				Date date1 = new Date(src.getAdmissionDate().getTime());
				Date date2 = model.getAdmissionDate();
				// A new formatter is made on every comparison, so no SimpleDateFormat instance is
				// shared between calls.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date convertedDate1 = format.parse(format.format(date1));
					Date convertedDate2 = format.parse(format.format(date2));
					if (convertedDate1.compareTo(convertedDate2) == 0) {
						// Admission dates, first names and last names must be non-null, or the
						// sort throws NullPointerException.
						if (src.getFirstName().compareTo(model.getFirstName()) == 0) {
							return src.getLastName().compareTo(model.getLastName());
						}
						return src.getFirstName().compareTo(model.getFirstName());
					}

					return convertedDate1.compareTo(convertedDate2);

				} catch (java.text.ParseException e) {
					logger.log(null, "ParseException", e);
				}
				// Reached only after a ParseException, and then the two rows compare as equal.
				return 0;
			}
		};
		Collections.sort(result, comparatorObj);
		return result;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentProjectedPromotionReport(Long programId) {
		// Lists the current-total detail of every current-year batch of each preceding program.
		// The result is empty when there are no preceding programs or batches.
		List<Long> precidingProgramIds = programService.findPrecedingPrograms(programId);
		List<StudentEnrollmentStatusReportDetailModel> result = new ArrayList<>();
		if (precidingProgramIds != null && !precidingProgramIds.isEmpty()) {
			for (Long precidingProgramId : precidingProgramIds) {
				List<Long> currentBatchesLocalTemp = batchService.findAllBatchIdsByProgramId(precidingProgramId,
						"CURRENT_YEAR");
				if (currentBatchesLocalTemp != null && !currentBatchesLocalTemp.isEmpty()) {
					for (Long currentBatch : currentBatchesLocalTemp) {
						result.addAll(studentCurrentTotalReport(currentBatch));
					}

				}
			}
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentSucceedingTotalReport(Long batchId, Long programId) {
		List<Long> precidingProgramIds = programService.findPrecedingPrograms(programId);
		List<StudentEnrollmentStatusReportDetailModel> resultProjectedStudents = new ArrayList<>();
		if (precidingProgramIds != null && !precidingProgramIds.isEmpty()) {
			for (Long precidingProgramId : precidingProgramIds) {
				List<Long> currentBatchesLocalTemp = batchService.findAllBatchIdsByProgramId(precidingProgramId,
						"CURRENT_YEAR");
				if (currentBatchesLocalTemp != null && !currentBatchesLocalTemp.isEmpty()) {
					for (Long currentBatch : currentBatchesLocalTemp) {
						// Projected rows come first and the confirmed rows of batchId are appended
						// after them. The two lists are not de-duplicated against each other.
						resultProjectedStudents.addAll(studentCurrentTotalReport(currentBatch));
					}

				}
			}
		}
		List<StudentEnrollmentStatusReportDetailModel> resultConfirmedStudents = studentDAO
				.studentCurrentReport(batchId, "CONFIRMED");
		resultProjectedStudents.addAll(resultConfirmedStudents);

		return resultProjectedStudents;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findProgramGroupByAcademicTerm(Long academicTermId, String programGroupName,
			Long academyLocationId) {
		return studentDAO.findProgramGroupByAcademicTerm(academicTermId, programGroupName, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findProgramByAcademicTerm(Long programGroupId, String programName, Long academicTermId, Long al) {
		return studentDAO.findProgramByAcademicTerm(programGroupId, programName, academicTermId, al);
	}

/**
 * Student service: thin read-only pass-throughs to the DAOs, plus student delete/reactivate flows
 * and the two-column label reports.
 */

    @Autowired
    private DeleteStudentDAO deleteStudentDAO;

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Student> findStudentByALAndProgramBatchSeatConfigId(Long academyLocationId, List<Long> progBatchSeatIds) {

        return studentDAO.findStudentByALAndProgramBatchSeatConfigId(academyLocationId, progBatchSeatIds);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<Student> findinactiveStudentByALAndProgramBatchSeatConfigId(Long academyLocationId, List<Long> progBatchSeatIds) {
        return studentDAO.findinactiveStudentByALAndProgramBatchSeatConfigId(academyLocationId,progBatchSeatIds);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<NameValueModel> findProgramGroupInfoBuStudentIds(List<Long> studentIdList) {
        return studentDAO.findProgramGroupInfoBuStudentIds(studentIdList);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Student> findRelatedPerson(Long studentId) {

        return studentDAO.findRelatedPerson(studentId);

    }

    @Override
    @Transactional (readOnly = true,propagation = Propagation.REQUIRED)
    public Student findStudentById(Long studentId) {
        return studentDAO.findStudentById(studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> getStudentAcademicDetails(Long studentId) {
        Map<String, Object> toREturnObject = new HashMap<>();

        WSProgramBatchStudents wsPbs = programBatchStudentDAO.getStudentAcademicDetails(studentId);
        toREturnObject.put("programBatchDetails", wsPbs);

        List<Map> list = new ArrayList<>(1);
        list.add(toREturnObject);
        return list;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> moveDeletedStudentsRecords(List<Long> studentIds) {
        List<Long> deletedStudentList = new ArrayList<>();
        // Only ids of archive rows that were actually created are returned, so the caller can flag
        // exactly those rows if the delete fails.
        if (studentIds != null && !studentIds.isEmpty()) {
            List<WSDeleteStudentModel> toBeDeletedStudentsList = programBatchStudentDAO.findAllStudentRecordsForDeletion(studentIds);
            if (toBeDeletedStudentsList != null && !toBeDeletedStudentsList.isEmpty()) {
                for (WSDeleteStudentModel wsDeleteStudentModel : toBeDeletedStudentsList) {
                    if (wsDeleteStudentModel != null) {
                        DeleteStudent deleteStudent = new DeleteStudent();
                        deleteStudent.setStudentCode(wsDeleteStudentModel.getArchivedStudentId());
                        deleteStudent.setStudentName(wsDeleteStudentModel.getStudentName());
                        // The linked entities are new instances with only the id set, so the
                        // archive row points at existing records by id.
                        Program program = new Program();
                        program.setId(wsDeleteStudentModel.getProgramId());
                        deleteStudent.setProgram(program);
                        Batch batch = new Batch();
                        batch.setId(wsDeleteStudentModel.getBatchId());
                        deleteStudent.setBatch(batch);
                        ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
                        period.setId(wsDeleteStudentModel.getPeriodId());
                        deleteStudent.setBatchPeriodConfiguration(period);
                        // The academic term is linked only when present; the other references are
                        // always set, even if their id is null.
                        if (wsDeleteStudentModel.getAcademicTermId() != null) {
                            AcademicTerm academicTerm = new AcademicTerm();
                            academicTerm.setId(wsDeleteStudentModel.getAcademicTermId());
                            deleteStudent.setAcademicTerm(academicTerm);
                        }
                        IntakeYear intakeYear = new IntakeYear();
                        intakeYear.setId(wsDeleteStudentModel.getIntakeYearId());
                        deleteStudent.setIntakeYear(intakeYear);
                        ProgramGroup programGroup = new ProgramGroup();
                        programGroup.setId(wsDeleteStudentModel.getProgramGroupId());
                        deleteStudent.setProgramGroup(programGroup);
                        ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
                        programBatchSeatConfiguration.setId(wsDeleteStudentModel.getProgramBatchSeatConfigurationId());
                        deleteStudent.setProgBatchSeatConfig(programBatchSeatConfiguration);
                        // Rows start as processed; deleteStudents sets them back to FALSE if the
                        // delete itself throws.
                        deleteStudent.setWhetherProcessed(Boolean.TRUE);
                        String mobileCountryCode = wsDeleteStudentModel.getMobileCountryCode();
                        String mobileNumber = wsDeleteStudentModel.getMobileNumber();
                        // The contact number is stored only when both parts exist, joined by one
                        // space, for example "91" and "12345" give "91 12345".
                        if (mobileCountryCode != null && mobileNumber != null) {
                            deleteStudent.setContactNo(mobileCountryCode + " " + mobileNumber);
                        }
                        deleteStudent.setEmailId(wsDeleteStudentModel.getEmailId());
                        deleteStudent.setStatus(wsDeleteStudentModel.getStatus());
                        Long id = deleteStudentDAO.create(deleteStudent);
                        if (id != null) {
                            deletedStudentList.add(id);
                        }
                    }
                }
            }

        }
        return deletedStudentList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void updateDeletedStudentWhetherProcessedStatus(List<Long> deleteStudentList, Boolean wetherProcessed) {
        if (deleteStudentList != null && !deleteStudentList.isEmpty()) {
            for (Long deleteStudentId : deleteStudentList) {
                DeleteStudent deleteStudent = deleteStudentDAO.findById(deleteStudentId);
                deleteStudent.setWhetherProcessed(wetherProcessed);
                deleteStudentDAO.update(deleteStudent);
            }
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public boolean deleteStudents(String studentIds) {
        List<Long> studentIdList=new ArrayList<>();
        if(StringUtils.isNotBlank(studentIds)) {
            // Each piece is parsed as is, so "1, 2" throws NumberFormatException on " 2" before
            // anything is archived.
            for(String str:studentIds.split(",")) {
                studentIdList.add(new Long(str));
            }
        }
        // Archiving runs before the delete so the snapshot is taken while the student records
        // still exist.
        List<Long> deletedStudentList = moveDeletedStudentsRecords(studentIdList);
        Boolean result;
        try {
            // The original string, not the parsed list, goes to the DAO.
            result = studentDAO.deleteStudents(studentIds);
        } catch (Exception e) {
            updateDeletedStudentWhetherProcessedStatus(deletedStudentList, Boolean.FALSE);
            result = false;
        }
        return result;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public boolean reActivateStudents(String studentIds) {

        List<Long> ids = new ArrayList<Long>();
        for (String s : studentIds.split(",")) {
            ids.add(Long.valueOf(s));
        }
        List<Student> inActiveStudents = studentDAO.getInActiveStudents(ids);
        List<Student> finalActiveList = new ArrayList<>();
        // Each student must have a latest admission and a latest program-batch record; both are
        // dereferenced without null checks.
        for (Student student : inActiveStudents) {
            student.setStatus(true);
            student.setLockedStatus(false);
            student.setLockedReason(null);
            student.setInactiveReasonCode(null);
            // Clearing validTill removes the person's end date, the counterpart to the inactive
            // status cleared above.
            student.getPerson().setValidTill(null);
            Admission admission = admissionDAO.getLatestAdmission(student.getId());
            admission.setActiveStatus(true);
            admission.setInactiveReasonCode(null);
            // The arrive date is reset to the time of reactivation.
            admission.setArriveDate(new Date());

            ProgramBatchStudent batchStudent = programBatchStudentDAO.getLatestRecord(admission.getId());
            batchStudent.setIsCurrentPeriod(true);
            batchStudent.setExitDate(null);
            batchStudent.setIsCurrentSection(true);
            batchStudent.setIsPeriodCompleted(false);

            finalActiveList.add(student);
            /*
             * Clear the till date of the user academy location roles
             */
            Set<UserAcademyLocation> ualLocation = new HashSet<>();
            Set<UserAcademyLocationRoles> ualrSet = new HashSet<>();
            student.getUserAcademyLocation().stream().forEach(ual -> {
                Set<UserAcademyLocationRoles> ualr = ual.getUserAcademyLocationRoles();
                for (UserAcademyLocationRoles ualrs : ualr) {
                    ualrs.setTillDate(null);
                    ualrSet.add(ualrs);
                }
                ual.setUserAcademyLocationRoles(ualrSet);
                ualLocation.add(ual);
            });
            student.setUserAcademyLocation(ualLocation);
            finalActiveList.add(student);
        }
        // Students are saved before their parents are reactivated, so a failure here leaves every
        // parent unchanged within this transaction.
        studentDAO.updateAll(finalActiveList);

        // Parents are looked up by the same ids, so every parent linked to a reactivated student
        // is activated.
        List<ParentDetailModel> parents = studentDAO.findStudentParents(ids);
        for (ParentDetailModel parentDetailModel : parents) {
            Long parentPersonId = parentDetailModel.getPersonId();
            parentService.activateParent(parentPersonId);
        }
        return true;

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<StudentNameAddressLabelModel> findStudentAddressInfoById(List<Long> studentList) {
        // Orders by program sequence, then last name. A missing last name compares as "zzzzzzzzz",
        // which puts it after names that compare lower, such as any starting with a capital
        // letter. If either sequence is null the pair compares equal.
        Comparator<StudentNameAddressLabelModel> studentNameAddressLabelModelComparator = new Comparator<StudentNameAddressLabelModel>() {
            @Override
            public int compare(StudentNameAddressLabelModel first, StudentNameAddressLabelModel second) {
                String lastName0 = "";
                String lastName1 = "";
                if (first != null && second != null) {
                    if (first.getProgramSequence() != null && second.getProgramSequence() != null) {
                        if (!first.getProgramSequence().equals(second.getProgramSequence())) {
                            return first.getProgramSequence().compareTo(second.getProgramSequence());
                        }
                        if (first.getStudentLastName() == null) {
                            lastName0 = "zzzzzzzzz";
                        } else {
                            lastName0 = first.getStudentLastName();
                        }
                        if (second.getStudentLastName() == null) {
                            lastName1 = "zzzzzzzzz";
                        } else {
                            lastName1 = second.getStudentLastName();
                        }
                        return lastName0.compareTo(lastName1);
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            }
        };

        List<StudentNameAddressLabelModel> studentList1 = studentDAO.findStudentInfoByIds(studentList);
        List<StudentNameAddressLabelModel> list = studentDAO.findStudentAddressInfoById(studentList);
        // Address rows are indexed by student id before the list is cleared; a repeated id keeps
        // the last row.
        HashMap<Long, StudentNameAddressLabelModel> map = new HashMap<>();
        for (StudentNameAddressLabelModel studentModel : list) {
            map.put(studentModel.getId(), studentModel);
        }
        // The cleared list is reused to hold the even-numbered (right column) entries.
        list.clear();
        List<StudentNameAddressLabelModel> finalList = new ArrayList<>();
        List<StudentNameAddressLabelModel> list1 = new ArrayList<>();

        // Serial numbers start at 1 in sorted order: odd serials fill the left column, even ones
        // the right.
        int i = 1;
        Collections.sort(studentList1, studentNameAddressLabelModelComparator);
        for (StudentNameAddressLabelModel student : studentList1) {
            // Students without an address row keep their own fields and still get a serial and a
            // slot.
            StudentNameAddressLabelModel studentAddressLabel = map.get(student.getId());
            if (studentAddressLabel != null) {
                student.setAddress(studentAddressLabel.getAddress());
                student.setCity(studentAddressLabel.getCity());
                student.setCountry(studentAddressLabel.getCountry());
                student.setCountryRegion(studentAddressLabel.getCountryRegion());
                student.setPinCode(studentAddressLabel.getPinCode());
            }
            student.setSerialNumber(i);
            if (i % 2 != 0) {
                list1.add(student);
            } else {
                list.add(student);
            }
            i = i + 1;
        }
        // Row k pairs left entry k with right entry k. With 5 students the rows are 1+2, 3+4 and 5
        // with an empty model, so the last row's "1" fields are null. The result has ceil(n/2)
        // entries.
        for (int k = 0; k < list1.size(); k++) {
            StudentNameAddressLabelModel studentNameAddressList1 = list1.get(k);
            StudentNameAddressLabelModel studentNameAddressList = new StudentNameAddressLabelModel();
            if (k < list.size()) {
                studentNameAddressList = list.get(k);
            }
            studentNameAddressList1.setId1(studentNameAddressList.getId());
            studentNameAddressList1.setStudentName1(studentNameAddressList.getStudentName());
            studentNameAddressList1.setAddress1(studentNameAddressList.getAddress());
            studentNameAddressList1.setCity1(studentNameAddressList.getCity());
            studentNameAddressList1.setCountry1(studentNameAddressList.getCountry());
            studentNameAddressList1.setProgram1(studentNameAddressList.getProgram());
            studentNameAddressList1.setCountryRegion1(studentNameAddressList.getCountryRegion());

            finalList.add(studentNameAddressList1);
        }
        return finalList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<StudentNameAddressLabelModel> findStudentParentInfoById(List<Long> studentList) {

        Comparator<StudentNameAddressLabelModel> studentNameAddressLabelModelComparator = new Comparator<StudentNameAddressLabelModel>() {
            @Override
            public int compare(StudentNameAddressLabelModel first, StudentNameAddressLabelModel second) {
                String lastName0 = "";
                String lastName1 = "";
                if (first != null && second != null) {
                    if (first.getProgramSequence() != null && second.getProgramSequence() != null) {
                        if (!first.getProgramSequence().equals(second.getProgramSequence())) {
                            return first.getProgramSequence().compareTo(second.getProgramSequence());
                        }
                        if (first.getStudentLastName() == null) {
                            lastName0 = "zzzzzzzzz";
                        } else {
                            lastName0 = first.getStudentLastName();
                        }
                        if (second.getStudentLastName() == null) {
                            lastName1 = "zzzzzzzzz";
                        } else {
                            lastName1 = second.getStudentLastName();
                        }
                        return lastName0.compareTo(lastName1);
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            }
        };
        List<StudentNameAddressLabelModel> studentList1 = studentDAO.findStudentInfoByIds(studentList);
        List<StudentNameAddressLabelModel> list = studentDAO.findStudentParentInfoById(studentList);
        // A MultiValueMap keeps every parent row per student id; get returns the collection of all
        // of them.
        MultiValueMap map = new MultiValueMap();
        for (StudentNameAddressLabelModel studentModel : list) {
            map.put(studentModel.getId(), studentModel);
        }
        List<StudentNameAddressLabelModel> list1 = new ArrayList<>();
        List<StudentNameAddressLabelModel> finalList = new ArrayList<>();
        list.clear();
        int i = 1;
        Collections.sort(studentList1, studentNameAddressLabelModelComparator);
        for (StudentNameAddressLabelModel student : studentList1) {
            List<StudentNameAddressLabelModel> studentTemp = (List) map.get(student.getId());
            if (studentTemp != null) {
                for (StudentNameAddressLabelModel studentModel1 : studentTemp) {
                    // Rows without a parent name are skipped. Rows with one must carry a
                    // relationship, since it is compared without a null check.
                    if (studentModel1.getParentName() != null) {
                        // Only FATHER and MOTHER are used, prefixed "Mr. " and "Mrs. ". If several
                        // rows share a relationship, the last one wins.
                        if (studentModel1.getRelationShip().equals(Relationship.FATHER)) {
                            student.setFatherName("Mr. " + studentModel1.getParentName());
                        }
                        if (studentModel1.getRelationShip().equals(Relationship.MOTHER)) {
                            student.setMotherName("Mrs. " + studentModel1.getParentName());
                        }
                    }
                }
            }
            student.setSerialNumber(i);
            if (i % 2 != 0) {
                list1.add(student);
            } else {
                list.add(student);
            }
            i = i + 1;
        }
        // Row k pairs odd serial k with even serial k. An odd total leaves the final row's "1"
        // fields null.
        for (int k = 0; k < list1.size(); k++) {
            StudentNameAddressLabelModel studentNameAddressList1 = list1.get(k);
            StudentNameAddressLabelModel studentNameAddressList = new StudentNameAddressLabelModel();
            if (k < list.size()) {
                studentNameAddressList = list.get(k);
            }
            studentNameAddressList1.setId1(studentNameAddressList.getId());
            studentNameAddressList1.setStudentCode1(studentNameAddressList.getStudentCode());
            studentNameAddressList1.setFatherName1(studentNameAddressList.getFatherName());
            studentNameAddressList1.setMotherName1(studentNameAddressList.getMotherName());
            studentNameAddressList1.setProgram1(studentNameAddressList.getProgram());
            studentNameAddressList1.setStudentName1(studentNameAddressList.getStudentName());
            finalList.add(studentNameAddressList1);
        }

        return finalList;
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<StudentDatesModel> findDatesByAdmissionId(List<Long>admissionIds) {

        List<StudentDatesModel> alldatesList = new ArrayList<>();
        StudentDatesModel studentDateModel = new StudentDatesModel();

        List<StudentDatesModel> entryDateList;

        List<Long> periodconfigIds = new ArrayList<>();
        entryDateList = studentDAO.findEntryDateByAdmissionId(admissionIds);
        for(StudentDatesModel entryDatesModel : entryDateList){
            studentDateModel.setEntryDate(entryDatesModel.getEntryDate());
            studentDateModel.setAdmissionDate(entryDatesModel.getAdmissionDate());
            periodconfigIds.add(entryDatesModel.getProgramBatchPeriodConfigurationId());
            alldatesList.add(studentDateModel);
        }
        List<StudentDatesModel> enrollmentStartDateList;
        enrollmentStartDateList = studentDAO.findEnrollmentDate(admissionIds);
        for(StudentDatesModel enrollmentStarDatesModel : enrollmentStartDateList){
            studentDateModel.setEnrollmentDate(enrollmentStarDatesModel.getEnrollmentDate());
            alldatesList.add(studentDateModel);
        }
        // Period start dates are looked up only when entry-date rows supplied period configuration
        // ids.
        if(periodconfigIds!=null && !periodconfigIds.isEmpty()){
            List<StudentDatesModel> periodStartDateList;
            periodStartDateList = studentDAO.findPeriodStartDate(periodconfigIds);
            for(StudentDatesModel periodStartDatesModel : periodStartDateList){
                studentDateModel.setProgramPeriodStart(periodStartDatesModel.getProgramPeriodStart());
                alldatesList.add(studentDateModel);
            }
        }
        return alldatesList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<NameValueModel> findStudentByProgramIdBatchIdSeatTypeId(FeeReportModelOptimized feeReportModel, DataListCriteria dataListCriteria) {
        return studentDAO.findStudentByProgramIdBatchIdSeatTypeId(feeReportModel,dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<Long> findStudentIdsByIntakeYear(FeeReportModel feeReportModel) {
        return studentDAO.findStudentIdsByIntakeYear(feeReportModel);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findActiveStudentByALIds(List<Long> academyLocationId) {
        return studentDAO.findActiveStudentByALIds(academyLocationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> getAdmissionIdsByUserIds(List<Long> userIdList) {
        return studentDAO.getAdmissionIdsByUserIds(userIdList);

    }

    /**
     * Returns a new map ordered by ascending program sequence of the values. Every value must have
     * a non-null program sequence, or the sort throws.
     */
    public static Map<String, StudentDemographicExcelReportModel> sortByValue(Map<String, StudentDemographicExcelReportModel> hm)
    {
        // Create a list from elements of HashMap
        List<Map.Entry<String, StudentDemographicExcelReportModel> > list =
                new LinkedList<Map.Entry<String, StudentDemographicExcelReportModel> >(hm.entrySet());


        // Collections.sort is stable, so entries with equal sequences keep the input map's
        // iteration order.
        Collections.sort(list, new Comparator<Map.Entry<String, StudentDemographicExcelReportModel> >() {
            @Override
            public int compare(Map.Entry<String, StudentDemographicExcelReportModel> o1,
                               Map.Entry<String, StudentDemographicExcelReportModel> o2)
            {
                return o1.getValue().getProgramSequence()
                        .compareTo(o2.getValue().getProgramSequence());
            }
        });
        // A LinkedHashMap is needed to keep the sorted order; a plain HashMap would lose it.
        HashMap<String, StudentDemographicExcelReportModel> temp
                = new LinkedHashMap<String, StudentDemographicExcelReportModel>();
        for (Map.Entry<String, StudentDemographicExcelReportModel> aa : list) {
            temp.put(aa.getKey(), aa.getValue());
        }
        return temp;
    }

/**
 * Student lookups, plus the builders for the name/address label sheet and the nationality-wise
 * demographic report.
 */

	@Autowired
	private NationalityService nationalityService;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentNameAddressLabelModel> printStudentLabelNameFatherNameAndAddress(List<Long> studentIds) {
		// Orders labels by program sequence, then by last name. Pairs with a null model or a null
		// sequence compare as equal, so their position after sorting depends on the list order.
		Comparator<StudentNameAddressLabelModel> studentNameAddressLabelModelComparator = new Comparator<StudentNameAddressLabelModel>() {
			@Override
			public int compare(StudentNameAddressLabelModel o1, StudentNameAddressLabelModel o2) {

				String lastName0 = "";
				String lastName1 = "";

				if (o1 == null || o2 == null) {
					return 0;
				}

				if (o1.getProgramSequence() == null || o2.getProgramSequence() == null) {
					return 0;
				}

				if (!o1.getProgramSequence().equals(o2.getProgramSequence())) {
					return (o1.getProgramSequence().compareTo(o2.getProgramSequence()));
				}

				// A missing last name is replaced by "zzzzzzzzz" so these students sort after
				// names made of ASCII letters or digits within the same program.
				if (o1.getStudentLastName() == null) {
					lastName0 = "zzzzzzzzz";
				} else {
					lastName0 = o1.getStudentLastName();
				}

				if (o2.getStudentLastName() == null) {
					lastName1 = "zzzzzzzzz";
				} else {
					lastName1 = o2.getStudentLastName();
				}

				return (lastName0.compareTo(lastName1));
			}
		};

		List<StudentNameAddressLabelModel> studentList = studentDAO.findStudentInfoByIds(studentIds);
		
		List<StudentNameAddressLabelModel> addressInfo = studentDAO.findStudentAddressInfoById(studentIds);
		
		List<StudentNameAddressLabelModel> parentsInfo = studentDAO.findStudentParentInfoById(studentIds);
		
//		Get student parents info with multiple values
//		result looks like : 
//		{1=[FATHER, MOTHER], 2=[MOTHER, FATHER]}
		MultiValueMap parentsInfoMap = new MultiValueMap();
		for (StudentNameAddressLabelModel studentModel : parentsInfo) {
			parentsInfoMap.put(studentModel.getId(), studentModel);
		}

		// If an id appears more than once in the address rows, the last row wins.
		HashMap<Long, StudentNameAddressLabelModel> addressInfoMap = new HashMap<>();
		for (StudentNameAddressLabelModel studentModel : addressInfo) {
			addressInfoMap.put(studentModel.getId(), studentModel);
		}
		addressInfo.clear();

		int i = 1;

		Collections.sort(studentList, studentNameAddressLabelModelComparator); 

		List<StudentNameAddressLabelModel> pageLeftSideList = new ArrayList<>(0);
		List<StudentNameAddressLabelModel> pageRightSideList = new ArrayList<>(0);
		List<StudentNameAddressLabelModel> finalPrintLabelModels=new ArrayList<>();
		for (StudentNameAddressLabelModel student : studentList) {
			StudentNameAddressLabelModel studentAddress = addressInfoMap.get(student.getId());
			if (studentAddress != null) {
				student.setAddress(studentAddress.getAddress());
				student.setCity(studentAddress.getCity());
				student.setCountry(studentAddress.getCountry());
				student.setCountryRegion(studentAddress.getCountryRegion());
				student.setPinCode(studentAddress.getPinCode());
			}
			// MultiValueMap.get returns every parent stored for this id. If several parents share
			// a relationship, the one iterated last sets the name.
			List<StudentNameAddressLabelModel> studentParents = (List<StudentNameAddressLabelModel>) parentsInfoMap
					.get(student.getId());
			if (studentParents != null) {
				for (StudentNameAddressLabelModel studentParent : studentParents) {
					if (studentParent.getParentName() != null) {
						if (studentParent.getRelationShip().equals(Relationship.FATHER)) {
							student.setFatherName("Mr. " + studentParent.getParentName());
						}
						if (studentParent.getRelationShip().equals(Relationship.MOTHER)) {
							student.setMotherName("Mrs. " + studentParent.getParentName());
						}
					}
				}
			}
			student.setSerialNumber(i);
			student.setSerialNumber(i);
			// Odd serial numbers fill the left column and even ones the right, so labels read
			// across each printed row in sorted order.
			if (i % 2 != 0) {
				pageLeftSideList.add(student);
			} else {
				pageRightSideList.add(student);

			}
			i++;
		}
		// Pairs the two columns row by row: the k-th left label carries the k-th right label in
		// its "1" fields. With 5 students, left holds serials 1, 3, 5 and right holds 2, 4, giving
		// 3 rows. The last row gets an empty right-side model, so its "1" fields stay null. The
		// row count is always ceil(n / 2).
		for (int k = 0; k < pageLeftSideList.size(); k++) {
			StudentNameAddressLabelModel leftSideModel = pageLeftSideList.get(k);
			StudentNameAddressLabelModel rightSideModel = new StudentNameAddressLabelModel();
			if (k < pageRightSideList.size()) {
				rightSideModel = pageRightSideList.get(k);
			}
			leftSideModel.setId1(rightSideModel.getId());
			leftSideModel.setStudentCode1(rightSideModel.getStudentCode());
			leftSideModel.setFatherName1(rightSideModel.getFatherName());
			leftSideModel.setMotherName1(rightSideModel.getMotherName());
			leftSideModel.setProgram1(rightSideModel.getProgram());
			leftSideModel.setStudentName1(rightSideModel.getStudentName());
			leftSideModel.setAddress1(rightSideModel.getAddress());
			leftSideModel.setCity1(rightSideModel.getCity());
			leftSideModel.setCountry1(rightSideModel.getCountry());
			leftSideModel.setCountryRegion1(rightSideModel.getCountryRegion());
			leftSideModel.setPinCode1(rightSideModel.getPinCode());
			finalPrintLabelModels.add(leftSideModel);
		}
		return finalPrintLabelModels;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Student findStudentByApplicantPersonId(Long relatedApplicantPersonId) {
		return studentDAO.findStudentByApplicantPersonId(relatedApplicantPersonId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findFacultyTeachingStudents(String name, Long academyLocationId, Long facultyId) {
		return programBatchStudentDAO.findFacultyTeachingStudents(name, academyLocationId, facultyId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findStudentDetails(String studentNameOrCode, List<Long> academyLocationIds, Boolean allStudents, DataListCriteria dataListCriteria) {
		return studentDAO.findStudentDetails(studentNameOrCode, academyLocationIds, allStudents, dataListCriteria);
	}

	/**
	 * Groups report rows by program, batch, section, intake year and religion id, counts male and
	 * female students per group and per program, then splits the rows by program category.
	 */
	private StudentDemographicExcelReportBasicModel studentNationalityWiseReport(List<StudentDemographicReportModel> reportModels,
			ExportDocumentData exportDocumentData) {

//		Temp map to collect uniq program,batches and sections 


		Map<String, StudentDemographicExcelReportModel> programBatchStdMap = new java.util.TreeMap<String, StudentDemographicExcelReportModel>();
		Map<String, StudentDemographicExcelReportModel> programBatchNewStdMap = new java.util.TreeMap<String, StudentDemographicExcelReportModel>();
		Map<Long, Long> programBatchMap = new java.util.TreeMap<Long, Long>();
		Map<String, IntegerCountModel> programBacthCountMap = new java.util.TreeMap<String, IntegerCountModel>();
		Map<Long, IntegerCountModel> totalInProgCategoryMap = new TreeMap<>();

		Long serialNo = 0L;
		List<Nationality> allNationalities = nationalityService.findAll();


		String programBacthStdMapKey="";
		for(StudentDemographicReportModel reportModel: reportModels) {
			// Students without a program sequence get 10000. This changes the caller's model as
			// well as the grouping copy.
			if(reportModel.getProgramSequence() == null) {
				reportModel.setProgramSequence(10000);
			}
			// The group key is program, batch, section, intake year and religion id, joined with
			// "-". A null part becomes the text "null", so every student with a null part lands in
			// one shared group.
			programBacthStdMapKey = reportModel.getProgramId()+"-"+reportModel.getBatchId()+"-"+reportModel.getSectionId()+"-"+reportModel.getIntakeYearId()
			+"-"+reportModel.getReligionId();
			StudentDemographicExcelReportModel model = programBatchStdMap.get(programBacthStdMapKey);
			if(model == null) {
				model = new StudentDemographicExcelReportModel();
				model.setProgramCategory(reportModel.getProgramCategory());
				model.setIntakeYear(reportModel.getIntakeYear());
				model.setAcademyLocation(reportModel.getAcademyLocation());
				model.setBatchDetails(reportModel.getSectionCode());
				model.setSectionName(reportModel.getSectionCode());
				model.setProgramName(reportModel.getProgramName());
				model.setProgramSequence(reportModel.getProgramSequence());
				model.setAcademyLocation(reportModel.getAcademyLocation());
				model.setReligionId(reportModel.getReligionId());
				model.setReligionName(reportModel.getReligionName());
				programBatchStdMap.put(programBacthStdMapKey, model);
			}

			String programBacthCountKey = reportModel.getProgramId()+"-"+reportModel.getBatchId()+"-"
					+reportModel.getSectionId()+"-"+reportModel.getIntakeYearId()+"-"+reportModel.getReligionId();
			IntegerCountModel programBacthCount = programBacthCountMap.get(programBacthCountKey);

			if(programBacthCount == null) {
				programBacthCount = new  IntegerCountModel();
				programBacthCountMap.put(programBacthCountKey, programBacthCount);
			}

			IntegerCountModel totalInProgCatCount = totalInProgCategoryMap.get(reportModel.getProgramId());
			if(totalInProgCatCount == null) {
				totalInProgCatCount = new IntegerCountModel();
				totalInProgCategoryMap.put(reportModel.getProgramId(), totalInProgCatCount);
			}

			if(reportModel.getGenderCSM() != null) {

				// The gender match is exact and case-sensitive, on "Male" and "female". Any other
				// value is counted in neither the group totals nor the program totals.
				if(reportModel.getGenderCSM().equals("Male")) {
					programBacthCount.setOne(programBacthCount.getOne().intValue()+1);
					totalInProgCatCount.setOne(totalInProgCatCount.getOne().intValue()+1);

					model.setMaleCountReligion(model.getMaleCountReligion()+1);
				}
				if(reportModel.getGenderCSM().equals("female")) {

					programBacthCount.setTwo(programBacthCount.getTwo().intValue()+1);
					totalInProgCatCount.setTwo(totalInProgCatCount.getTwo().intValue()+1);
					model.setFemaleCountReligion(model.getFemaleCountReligion()+1);
				}
			}
			model.setReligionName(reportModel.getReligionName());
			model.setProgramId(reportModel.getProgramId());
			model.setBatchId(reportModel.getBatchId());
			model.setSectionId(reportModel.getSectionId());
			model.setPeriodId(reportModel.getPeriodId());
			model.setProgramCategoryId(reportModel.getProgramCategoryId());
			model.setProgramSequence(reportModel.getProgramSequence());
			model.setReligionId(reportModel.getReligionId());
			model.setIntakeYear(reportModel.getIntakeYear());


			for(Nationality nationality: allNationalities) {

				// Each nationality whose id equals the record's religion id adds an entry to the
				// second map under the same key format. A later record with the same key replaces
				// the earlier entry.
				if(nationality.getId().equals(reportModel.getReligionId())) {

					StudentDemographicExcelReportModel newModel = new StudentDemographicExcelReportModel();
					String programBacthStdMapKey2 = reportModel.getProgramId()+"-"+reportModel.getBatchId()+"-"+reportModel.getSectionId()+"-"+reportModel.getIntakeYearId()
					+"-"+nationality.getId();



					newModel.setReligionId(nationality.getId());
					newModel.setReligionName(nationality.getCode());
					newModel.setProgramCategoryId(reportModel.getProgramCategoryId());
					newModel.setIntakeYearId(reportModel.getIntakeYearId());
					newModel.setIntakeYear(reportModel.getIntakeYear());
					newModel.setProgramId(reportModel.getProgramId());
					newModel.setSectionId(reportModel.getSectionId());
					newModel.setSectionName(reportModel.getSectionCode());
					newModel.setProgramName(reportModel.getProgramName());
					newModel.setAcademyLocation(reportModel.getAcademyLocation());
					newModel.setProgramSequence(reportModel.getProgramSequence());

					programBatchNewStdMap.put(programBacthStdMapKey2, newModel);
				}

			}

		}

		programBatchStdMap = sortByValue(programBatchStdMap);
		programBatchNewStdMap = sortByValue(programBatchNewStdMap);

		// Grouped models with a religion id overwrite second-map entries that have an identical
		// key, so the counted model is the one kept.
		for (String key : programBatchStdMap.keySet()) {
			if (programBatchStdMap.get(key).getReligionId() != null) {
				programBatchNewStdMap.put(key, programBatchStdMap.get(key));
			}
		}


		Map<Long, List<StudentDemographicExcelReportModel>> basicModelMap = new HashMap<Long, List<StudentDemographicExcelReportModel>>();
		List<StudentDemographicExcelReportModel> returnList = new ArrayList<StudentDemographicExcelReportModel>();
		for(Map.Entry<String, StudentDemographicExcelReportModel> entry : programBatchNewStdMap.entrySet()) {
			StudentDemographicExcelReportModel returnModel = entry.getValue();
			String programBacthStdMapKey2 = returnModel.getProgramId()+"-"+returnModel.getBatchId()+"-"+returnModel.getSectionId()+"-"+returnModel.getIntakeYearId()
			+"-"+returnModel.getReligionId();
			IntegerCountModel programBacthCount = programBacthCountMap.get(programBacthStdMapKey2);

			if(programBacthCount != null) {
				returnModel.setMaleCountReligion(programBacthCount.getOne());
				returnModel.setFemaleCountReligion(programBacthCount.getTwo());
			}
//			assigning sequence value to program
			if (returnModel.getProgramId() != null) {
				// Serial numbers go to programs in order of first appearance in the map. For
				// programs A, B, A the serials are 1, 2, 1.
				Long programbatchMapValue = returnModel.getProgramId();

				if (!programBatchMap.containsKey(programbatchMapValue)) {

					returnModel.setSerialNo(++serialNo);
					programBatchMap.put(programbatchMapValue, serialNo);
				} else {
					returnModel.setSerialNo(programBatchMap.get(programbatchMapValue));

				}

			}

			IntegerCountModel totalInProgCatCount = totalInProgCategoryMap.get(returnModel.getProgramId());
			if(totalInProgCatCount != null) {
				returnModel.setTotalMaleCount(totalInProgCatCount.getOne());
				returnModel.setTotalFemaleCount(totalInProgCatCount.getTwo());
				// This group total is set only when program totals exist; it is the group's male
				// count plus its female count.
				returnModel.setTotalCountReligion(returnModel.getMaleCountReligion()+returnModel.getFemaleCountReligion());
			}
			// Every report parameter whose key contains "headerName" sets the title. If several
			// match, the last one iterated wins.
			for (String key : exportDocumentData.getReportParams().keySet()) {

				if (key.contains("headerName")) {
					String value = (String) exportDocumentData.getReportParams().get(key);
					returnModel.setStdReportTiltle(value);
					returnModel.setReportTiltle(value);
				}
			}
			// Entries without a program category are left out of the report.
			if(returnModel.getProgramCategoryId() != null) {
				if (basicModelMap.containsKey(returnModel.getProgramCategoryId())) {
					basicModelMap.get(returnModel.getProgramCategoryId()).add(returnModel);
				}
				else {
					// each program category gets its own list
					returnList = new ArrayList<StudentDemographicExcelReportModel>();
					returnList.add(returnModel);
					basicModelMap.put(returnModel.getProgramCategoryId(), returnList);
				}
			}


		}

		StudentDemographicExcelReportBasicModel basicModel = new StudentDemographicExcelReportBasicModel();

		StudentDemographicExcelReportBasicModel basicReportModel = null;
		List<StudentDemographicExcelReportBasicModel> reportList = new ArrayList<StudentDemographicExcelReportBasicModel>();

		// basicModelMap is a HashMap, so the order of the category lists is not defined.
		for (Map.Entry<Long, List<StudentDemographicExcelReportModel>> entry : basicModelMap.entrySet()) {

			basicReportModel = new StudentDemographicExcelReportBasicModel();
			basicReportModel.setProgramCategoryId(entry.getKey());
			basicReportModel.setExportList(entry.getValue());
			reportList.add(basicReportModel);
		}
		// The title and academy location come from the first row of the last category iterated.
		// With no categories, an empty basic model is returned.
		if (basicReportModel != null && basicReportModel.getExportList() !=null){
			basicModel.setStdReportTitle(basicReportModel.getExportList().get(0).getStdReportTiltle());
			basicModel.setReportList(reportList);
			basicModel.setAcademyLocation(basicReportModel.getExportList().get(0).getAcademyLocation());
		}
		return basicModel;
	}

    @Autowired
    private ReportTemplateTranslationsDAO reportTemplateTranslationsDAO;

    /**
     * Builds the citizenship report: groups rows by program, batch, section, intake year and
     * citizen flag, tallies male and female students, adds an empty row for a missing citizenship
     * side, and groups the result by program category. If no row survives, the returned model has
     * no title, list or location set.
     */
    private StudentDemographicExcelReportBasicModel studentCitizenshipWiseReport(List<StudentDemographicReportModel> reportModels, ExportDocumentData exportDocumentData) {

        Map<String, StudentDemographicExcelReportModel> programBatchStdMap = new TreeMap<>();
        Map<String, StudentDemographicExcelReportModel> programBatchNewStdMap = new TreeMap<>();
        Map<Long, Long> programBatchMap = new TreeMap<>();
        Map<String, IntegerCountModel> programBacthCountMap = new TreeMap<>();
        Map<Long, IntegerCountModel> totalInProgCategoryMap = new TreeMap<>();
        Long serialNo = 0L;
        String programBacthStdMapKey = "";

        // Both lookups are read with get(0) and no size check, so each translation key must return
        // at least one row. The custom value is preferred over the default value when it is
        // present.
        List<ReportTemplateTranslations> southAfricanCitizenYesList = reportTemplateTranslationsDAO.findByKeyValue("TRANS_SOUTH_AFRICAN_CITIZEN_YES");
        List<ReportTemplateTranslations> southAfricanCitizenNoList = reportTemplateTranslationsDAO.findByKeyValue("TRANS_SOUTH_AFRICAN_CITIZEN_NO");

        for (StudentDemographicReportModel reportModel : reportModels) {

            // These defaults are written back into the caller's report models, not into copies.
            if (reportModel.getProgramSequence() == null) {
                reportModel.setProgramSequence(10000);
            }
            // A null flag becomes false, so the key always ends in "-true" or "-false". The
            // padding step looks up those exact suffixes.
            if (reportModel.getIsReligionName() == null) {
                reportModel.setIsReligionName(Boolean.FALSE);
            }

            // Key example: program 5, batch 7, section 9, intake year 2, citizen → "5-7-9-2-true".
            // A null id appears as "null".
            programBacthStdMapKey = reportModel.getProgramId() + "-" + reportModel.getBatchId() + "-" + reportModel.getSectionId() + "-" + reportModel.getIntakeYearId() + "-" + reportModel.getIsReligionName();

            StudentDemographicExcelReportModel model = programBatchStdMap.get(programBacthStdMapKey);

            // Labels and the citizenship name come only from the first row seen for a key. The ids
            // set after the gender tally are overwritten by every row, so the last row's values
            // remain.
            if (model == null) {
                model = new StudentDemographicExcelReportModel();
                model.setProgramCategory(reportModel.getProgramCategory());
                model.setIntakeYear(reportModel.getIntakeYear());
                model.setAcademyLocation(reportModel.getAcademyLocation());
                model.setBatchDetails(reportModel.getSectionCode());
                model.setSectionName(reportModel.getSectionCode());
                model.setProgramName(reportModel.getProgramName());
                model.setProgramSequence(reportModel.getProgramSequence());
                model.setReligionId(reportModel.getReligionId());
                model.setIntakeYearId(reportModel.getIntakeYearId());
                if (reportModel.getIsReligionName() != null && reportModel.getIsReligionName()) {
                    if (southAfricanCitizenYesList.get(0) != null && southAfricanCitizenYesList.get(0).getCustomValue() != null) {
                        model.setReligionName(southAfricanCitizenYesList.get(0).getCustomValue());
                    } else {
                        model.setReligionName(southAfricanCitizenYesList.get(0).getDefaultValue());
                    }
                    model.setIsReligionName(Boolean.TRUE);
                } else {
                    if (southAfricanCitizenNoList.get(0) != null && southAfricanCitizenNoList.get(0).getCustomValue() != null) {
                        model.setReligionName(southAfricanCitizenNoList.get(0).getCustomValue());
                    } else {
                        model.setReligionName(southAfricanCitizenNoList.get(0).getDefaultValue());
                    }
                    model.setIsReligionName(Boolean.FALSE);
                }

                programBatchStdMap.put(programBacthStdMapKey, model);
            }

            String programBacthCountKey = reportModel.getProgramId() + "-" + reportModel.getBatchId() + "-" + reportModel.getSectionId() + "-" + reportModel.getIntakeYearId() + "-" + reportModel.getIsReligionName();
            IntegerCountModel programBacthCount = programBacthCountMap.get(programBacthCountKey);

            if (programBacthCount == null) {
                programBacthCount = new IntegerCountModel();
                programBacthCountMap.put(programBacthCountKey, programBacthCount);
            }

            // This total spans every batch, section, intake year and citizenship for one program
            // id.
            IntegerCountModel totalInProgCatCount = totalInProgCategoryMap.get(reportModel.getProgramId());

            if (totalInProgCatCount == null) {
                totalInProgCatCount = new IntegerCountModel();
                totalInProgCategoryMap.put(reportModel.getProgramId(), totalInProgCatCount);
            }

            // Gender is compared case-insensitively. A null gender or any other value adds to no
            // count, but the row still creates its group and totals entries.
            if (reportModel.getGenderCSM() != null) {
                if (reportModel.getGenderCSM().equalsIgnoreCase("Male")) {
                    programBacthCount.setOne(programBacthCount.getOne() + 1);
                    totalInProgCatCount.setOne(totalInProgCatCount.getOne() + 1);
                    model.setMaleCountReligion(model.getMaleCountReligion() + 1);
                } else if (reportModel.getGenderCSM().equalsIgnoreCase("female")) {
                    programBacthCount.setTwo(programBacthCount.getTwo() + 1);
                    totalInProgCatCount.setTwo(totalInProgCatCount.getTwo() + 1);
                    model.setFemaleCountReligion(model.getFemaleCountReligion() + 1);
                }
            }
            model.setProgramId(reportModel.getProgramId());
            model.setBatchId(reportModel.getBatchId());
            model.setSectionId(reportModel.getSectionId());
            model.setPeriodId(reportModel.getPeriodId());
            model.setProgramCategoryId(reportModel.getProgramCategoryId());
            model.setProgramSequence(reportModel.getProgramSequence());
            model.setReligionId(reportModel.getReligionId());
            model.setIntakeYear(reportModel.getIntakeYear());
        }

        // Padded rows go into a separate map and are merged after the loop, because adding to the
        // TreeMap while iterating it would throw ConcurrentModificationException.
        Map<String, StudentDemographicExcelReportModel> programBatchStdMapTemp = new TreeMap<>();

        for (Map.Entry<String, StudentDemographicExcelReportModel> entry : programBatchStdMap.entrySet()) {

            StudentDemographicExcelReportModel returnModel = entry.getValue();
            String programBacthStdMapKeyAddIntakeWise = returnModel.getProgramId() + "-" + returnModel.getBatchId() + "-" + returnModel.getSectionId() + "-" + returnModel.getIntakeYearId();

            if (programBatchStdMap.containsKey(programBacthStdMapKeyAddIntakeWise + "-" + "true") && programBatchStdMap.containsKey(programBacthStdMapKeyAddIntakeWise + "-" + "false")) {
                // both citizenship rows already exist
            } else if (programBatchStdMap.containsKey(programBacthStdMapKeyAddIntakeWise + "-" + "true")) {
                // only the citizen row exists: add an empty non-citizen row
                StudentDemographicExcelReportModel blankModel = new StudentDemographicExcelReportModel();

                // The blank row copies the religion id of the existing row, so it passes the
                // religion-id filter below whenever that row does. Counts, serial number and title
                // are not copied; they are set in the next loop.
                blankModelForReportFill(returnModel, blankModel);
                blankModel.setIsReligionName(Boolean.FALSE);
                if (southAfricanCitizenNoList.get(0)!=null && southAfricanCitizenNoList.get(0).getCustomValue()!=null) {
                    blankModel.setReligionName(southAfricanCitizenNoList.get(0).getCustomValue());
                } else {
                    blankModel.setReligionName(southAfricanCitizenNoList.get(0).getDefaultValue());
                }
                programBatchStdMapTemp.put(programBacthStdMapKeyAddIntakeWise + "-" + "false", blankModel);

            } else if (programBatchStdMap.containsKey(programBacthStdMapKeyAddIntakeWise + "-" + "false")) {
                // only the non-citizen row exists: add an empty citizen row
                StudentDemographicExcelReportModel blankModel = new StudentDemographicExcelReportModel();

                blankModelForReportFill(returnModel, blankModel);
                blankModel.setIsReligionName(Boolean.TRUE);
                if (southAfricanCitizenYesList.get(0)!=null && southAfricanCitizenYesList.get(0).getCustomValue()!=null) {
                    blankModel.setReligionName(southAfricanCitizenYesList.get(0).getCustomValue());
                } else {
                    blankModel.setReligionName(southAfricanCitizenYesList.get(0).getDefaultValue());
                }
                programBatchStdMapTemp.put(programBacthStdMapKeyAddIntakeWise + "-" + "true", blankModel);

            }
        }

        programBatchStdMap.putAll(programBatchStdMapTemp);
        // The sorted map returned here replaces the original, and only that result is used from
        // this point on.
        programBatchStdMap = sortByValue(programBatchStdMap);

        // Groups whose religion id is null are dropped from the report entirely.
        for (String key : programBatchStdMap.keySet()) {
            if (programBatchStdMap.get(key).getReligionId() != null) {
                programBatchNewStdMap.put(key, programBatchStdMap.get(key));
            }
        }
        programBatchNewStdMap = sortByValue(programBatchNewStdMap);

        Map<Long, List<StudentDemographicExcelReportModel>> basicModelMap = new HashMap<>();
        List<StudentDemographicExcelReportModel> returnList = new ArrayList<>();

        for (Map.Entry<String, StudentDemographicExcelReportModel> entry : programBatchNewStdMap.entrySet()) {

            StudentDemographicExcelReportModel returnModel = entry.getValue();
            String programBacthStdMapKey2 = returnModel.getProgramId() + "-" + returnModel.getBatchId() + "-" + returnModel.getSectionId() + "-" + returnModel.getIntakeYearId() + "-" + returnModel.getReligionId();

            IntegerCountModel programBacthCount = programBacthCountMap.get(programBacthStdMapKey2);

            // When no tally entry matches this key, the counts already accumulated on the model
            // are left unchanged.
            if (programBacthCount != null) {
                returnModel.setMaleCountReligion(programBacthCount.getOne());
                returnModel.setFemaleCountReligion(programBacthCount.getTwo());
            }


            // Each distinct program id gets the next serial number in iteration order, and rows of
            // the same program share it. For example, programs 4, 4, 9 get serials 1, 1, 2.
            if (returnModel.getProgramId() != null) {
                Long programbatchMapValue = returnModel.getProgramId();

                if (!programBatchMap.containsKey(programbatchMapValue)) {
                    returnModel.setSerialNo(serialNo = serialNo + 1L);
                    programBatchMap.put(programbatchMapValue, serialNo);
                } else {
                    returnModel.setSerialNo(programBatchMap.get(programbatchMapValue));
                }

            }

            if (returnModel.getProgramId() != null) {
                IntegerCountModel totalInProgCatCount = totalInProgCategoryMap.get(returnModel.getProgramId());
                if (totalInProgCatCount != null) {
                    returnModel.setTotalMaleCount(totalInProgCatCount.getOne());
                    returnModel.setTotalFemaleCount(totalInProgCatCount.getTwo());
                    // The program-wide totals hold all rows of the program. The row total is only
                    // this row's male plus female count. For example, 3 + 2 = 5.
                    returnModel.setTotalCountReligion(returnModel.getMaleCountReligion() + returnModel.getFemaleCountReligion());
                }
            }

            // Every parameter whose name contains "headerName" overwrites the title. With several
            // such keys, the last one in keySet order wins.
            for (String key : exportDocumentData.getReportParams().keySet()) {

                if (key.contains("headerName")) {
                    String value = (String) exportDocumentData.getReportParams().get(key);
                    returnModel.setStdReportTiltle(value);
                    returnModel.setReportTiltle(value);
                }
            }

            if (returnModel.getProgramCategoryId() != null) {

                if (basicModelMap.containsKey(returnModel.getProgramCategoryId())) {
                    basicModelMap.get(returnModel.getProgramCategoryId()).add(returnModel);

                } else {
                    // A fresh list is created for each new category. Reusing the earlier list
                    // would mix categories together.
                    returnList = new ArrayList<>();
                    returnList.add(returnModel);
                    basicModelMap.put(returnModel.getProgramCategoryId(), returnList);
                }
            }
        }

        StudentDemographicExcelReportBasicModel basicModel = new StudentDemographicExcelReportBasicModel();
        StudentDemographicExcelReportBasicModel basicReportModel = null;
        List<StudentDemographicExcelReportBasicModel> reportList = new ArrayList<>();

        // basicModelMap is a HashMap, so the order of categories in reportList is not defined.
        for (Map.Entry<Long, List<StudentDemographicExcelReportModel>> entry : basicModelMap.entrySet()) {
            basicReportModel = new StudentDemographicExcelReportBasicModel();
            basicReportModel.setProgramCategoryId(entry.getKey());
            basicReportModel.setExportList(entry.getValue());
            reportList.add(basicReportModel);
        }
        // The title and location come from the first row of whichever category was visited last.
        // When basicModelMap is empty, basicReportModel stays null and this block is skipped.
        if (basicReportModel != null && basicReportModel.getExportList() != null) {
            basicModel.setStdReportTitle(basicReportModel.getExportList().get(0).getStdReportTiltle());
            basicModel.setReportList(reportList);
            basicModel.setAcademyLocation(basicReportModel.getExportList().get(0).getAcademyLocation());
        }
        return basicModel;
    }

    /**
     * Copies the identity fields and labels onto a padded row. The citizen flag and name are set
     * by the caller.
     */
    private void blankModelForReportFill(StudentDemographicExcelReportModel returnModel, StudentDemographicExcelReportModel blankModel) {
        blankModel.setProgramCategory(returnModel.getProgramCategory());
        blankModel.setIntakeYear(returnModel.getIntakeYear());
        blankModel.setAcademyLocation(returnModel.getAcademyLocation());
        blankModel.setBatchDetails(returnModel.getBatchDetails());
        blankModel.setSectionName(returnModel.getSectionName());
        blankModel.setProgramName(returnModel.getProgramName());

        blankModel.setProgramId(returnModel.getProgramId());
        blankModel.setBatchId(returnModel.getBatchId());
        blankModel.setSectionId(returnModel.getSectionId());
        blankModel.setPeriodId(returnModel.getPeriodId());
        blankModel.setProgramCategoryId(returnModel.getProgramCategoryId());
        blankModel.setReligionId(returnModel.getReligionId());
        blankModel.setProgramSequence(returnModel.getProgramSequence());
        if (returnModel.getGender() != null) {
            blankModel.setGender(returnModel.getGender());
        }
        blankModel.setIntakeYearId(returnModel.getIntakeYearId());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findStudentAcademyLocationByStudentCode(String userCode) {
        return studentDAO.findStudentAcademyLocationByStudentCode(userCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean findStudentStatus(Long studentId) {
        return studentDAO.findStudentStatus(studentId);
    }

	/**
	 * Root folder for bulk profile prints. Each batch of files sits under
	 * root/randomUUID/fileName.
	 */
	@Value("${document.constant.bulkProfilePrint.student}")
	private String profilePrintLocation;

	/**
	 * Builds one PDF profile per row of map and returns them zipped with an error log when any
	 * student fails. The studentIds, admissionIds and programBatchStudentIds lists drive the bulk
	 * lookups, while map drives the loop, so every id in map needs matching entries in those
	 * lists.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Response bulkStudentProfilePrintingOptimized(List<Map> map, List<Long> studentIds, List<Long> admissionIds , List<Long> programBatchStudentIds , Boolean isInctiveCheck ) throws IOException {
		// Each call writes into its own UUID-named folder under profilePrintLocation, so
		// concurrent print runs never share files.
		String randomUUID = UUID.randomUUID().toString();	
		String errorFileLocation  = profilePrintLocation + "/"+ randomUUID ;
		logger.info("starting point "+ new Date());
		List<String> fileLocationToZip=new ArrayList<>(0);
		List<String> fileNames=new ArrayList<>(0);
		File errorFileLocationDir = new File(errorFileLocation);
		errorFileLocationDir.mkdirs();
		File errorFile=new File(errorFileLocationDir,"ErrorLog.txt");
		Boolean isErrorFileCreated=Boolean.FALSE;
		// The writer is opened in append mode and creates ErrorLog.txt even when nothing fails. It
		// is closed when this block ends, which happens before fileOperations zips the folder, so
		// the log content is complete when zipped.
		try (FileWriter writeOnErrorFile = new FileWriter(errorFile, true)) 
		{
		long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			ExportDocumentData exportDocumentData = createExportDataObject( academyLocationId);
			ReportTemplate template = this.reportTemplateService.generatePdfReportforMultipleDocuments(exportDocumentData, ContextListener.RESOURCE_PATH );
			Map<String,Object> reportParams = exportDocumentData.getReportParams();
			Map<Long, ApplicantDataModel> infoMap;
			// Template names are matched case-insensitively as exact strings. Only these four pass
			// their template code to the info query; any other template passes null.
			if (template.getTemplateName().equalsIgnoreCase("Student Profile Print Velocity") || 
			    template.getTemplateName().equalsIgnoreCase("Student Profile Print Buzz") ||
			    template.getTemplateName().equalsIgnoreCase("Student Print Profile UWC") ||
			    template.getTemplateName().equalsIgnoreCase("Student Profile Print")) {
			    infoMap = studentDAO.studentInfoDetailByStudentIds(studentIds, template.getTemplateCode(),isInctiveCheck);
			} else {
			    infoMap = studentDAO.studentInfoDetailByStudentIds(studentIds, null,isInctiveCheck);
			}

			// Every section is loaded once for the whole id list and later picked per student from
			// the returned maps. This keeps the query count independent of how many students are
			// printed.
			Map<Long, String> photoUrlMap = personDAO.findPhotoUrl(studentIds);
			MultiMap identityMap=identityDetails(reportParams, studentIds);
			Map<Long, ApplicantAddressModel> addressMap=addressDetails(reportParams, studentIds);
			MultiMap parentMap=parentDetailsAddress(reportParams, studentIds);
			MultiMap siblingMap=siblingDetails(reportParams, studentIds);
			MultiMap programDetailMap=programDetails(studentIds, admissionIds);
			MultiMap educationDetailMap=educationDetails(reportParams, studentIds);
			MultiMap compMap=compDetails(reportParams, studentIds);
			workDetails(reportParams, studentIds);
			MultiMap researchMap=researchDetails(reportParams, studentIds);
			MultiMap mediMap=mediDetails(reportParams, studentIds);
			MultiMap vaccineMap=vaccineDetails(reportParams, studentIds);
			MultiMap physicalMap=physicalDetails(reportParams, studentIds);
			MultiMap scholarMap=scholarDetails(reportParams, studentIds);
			MultiMap receiptMap=receiptDetails(reportParams, studentIds);
			MultiMap trainingMap=trainingDetails(reportParams, studentIds);
			MultiMap patentMap=patentDetails(reportParams, studentIds);
			MultiMap seminarMap=seminarDetails(reportParams, studentIds);
			MultiMap extraMap=extraCurricularDetails(reportParams, studentIds);
			MultiMap hostelMap=hostelDetails(reportParams, studentIds);
			MultiMap refundMap=refundDetails(reportParams, studentIds);
		    MultiMap disciplinaryMap=disciplinaryDetails(reportParams, studentIds);
			MultiMap positiveMap=positiveDetails(reportParams, studentIds);
			MultiMap serviceMap=serviceDetails(reportParams, studentIds);
			MultiMap documentMap=documentDetails(reportParams, studentIds);
			MultiMap communityMap=communityDetails(reportParams, studentIds);
			Boolean isBuzzTemplate=Boolean.FALSE;
			Boolean isVelocityTemplate=Boolean.FALSE;
			if (template.getTemplateName().equalsIgnoreCase("Student Profile Print Buzz")) {
			    isBuzzTemplate=Boolean.TRUE;
			}
			if (template.getTemplateName().equalsIgnoreCase("Student Profile Print Velocity")) {
				isVelocityTemplate=Boolean.TRUE;
			}
			MultiMap feePayerMap=feePayersDetails(reportParams, studentIds, isBuzzTemplate);
			Map<Long, List<Long>> studentAndAdmissionIdMap = admissionDAO.findAllAdmissionIdsByStudentIds(studentIds);
			List<Long> activeInactiveAllAdmissionIds= new ArrayList<>();
			for(Map.Entry<Long, List<Long>> entry : studentAndAdmissionIdMap.entrySet()) {
				activeInactiveAllAdmissionIds.addAll(entry.getValue());
			}
			Map<Long, OfferLetterDetailModel> offerLetterMap = applicationProgramDetailDAO.findRecentByAdmissionIds(activeInactiveAllAdmissionIds, isBuzzTemplate);
			Map<Long, String> offerTypeMap = applicationProgramAdmissionDetailsDAO.findLatestByAdmissionIds(activeInactiveAllAdmissionIds);
			Map<Long, RegistrationDetailModel> registrationDetailMap = studentContractAcceptanceDAO.findStudentContractDetailsByProgramBatchStudentIds(programBatchStudentIds);
			// Each row must carry studentId, admissionId, programBatchStudentId and personId as
			// Long values and firstName and studentCode as Strings, otherwise the casts fail.
			for (Map student: map) {
				Long studentId = (Long) student.get("studentId");
				Long admissionId = (Long) student.get("admissionId");
				Long programBatchStudentId = (Long) student.get("programBatchStudentId");
				Long personId = (Long) student.get("personId");
				String firstname = (String) student.get("firstName");
				exportDocumentData.setReportTitle((String) student.get("studentCode"));
				byte[] pdf = null;
				// reportParams is a single map reused for every student. These keys are
				// overwritten on each pass, so any key not rewritten per student keeps the
				// previous student's value.
				reportParams.put("studentId", studentId);
				reportParams.put("studentPersonId", personId);
				reportParams.put("admissionId", admissionId);
				reportParams.put("code", "StudentSummaryReport");
				reportParams.put("firstName", firstname);
				
				String photoUrl = photoUrlMap.get(studentId);
				setPhotoUrl(reportParams,photoUrl);
					
				ApplicantDataModel applicantDataModel = infoMap.get(studentId);
				// Parent name, codes and registration times from the payment-terms record replace
				// the values in the bulk info only when they are non-null.
				ApplicantDataModel applicantDataModel1 = parentPaymentTermsDAO.registrationDetailParent(studentId);
				if (applicantDataModel1 != null && applicantDataModel1.getParentName() != null) {
					applicantDataModel.setParentName(applicantDataModel1.getParentName());
				}
				if (applicantDataModel1 != null && applicantDataModel1.getRegDateTime() != null) {
					applicantDataModel.setRegDateTime(applicantDataModel1.getRegDateTime());
				}
				if (applicantDataModel1 != null && applicantDataModel1.getParentCode() != null) {
					applicantDataModel.setParentCode(applicantDataModel1.getParentCode());
				}

				if(applicantDataModel1!=null&&applicantDataModel1.getReRegistrationDateAndTime()!=null) {
				    applicantDataModel.setReRegistrationDateAndTime(applicantDataModel1.getReRegistrationDateAndTime());
				}
				
				List<ParentDetailModel> parents = (List<ParentDetailModel>) parentMap.get(studentId);
				ParentDetailModel parent1 = null;
				ParentDetailModel parent2 = null;
				ParentDetailModel guardian1 = null;
				Boolean isCurrentFatAdd = Boolean.FALSE;
				Boolean isCorrespondFatAdd = Boolean.FALSE;
				Boolean isPermanentFatAdd = Boolean.FALSE;
				Boolean isCurrentMotAdd = Boolean.FALSE;
				Boolean isCorrespondMotAdd = Boolean.FALSE;
				Boolean isPermanentMotAdd = Boolean.FALSE;
				Boolean isCurrentGrdnAdd = Boolean.FALSE;
				Boolean isCorrespondGrdnAdd = Boolean.FALSE;
				Boolean isPermanentGrdnAdd = Boolean.FALSE;
				// For each relationship, at most one row is kept, chosen by address type with the
				// precedence CRNT, then CRSPDNC, then PRMNT, then OFC. A row with no address type
				// is taken only when nothing has been picked yet, and any typed row can replace
				// it. Among rows of the same winning type, the last one seen wins.
				if (CollectionUtils.isNotEmpty(parents)) {
					for (ParentDetailModel parent : parents) {
						if (StringUtils.isBlank(parent.getPrintName())) {
							// A missing print name is built from the non-blank name parts joined
							// by single spaces. For example, first "A", blank middle and last "B"
							// gives "A B".
							parent.setPrintName(parent.getFirstName() + (StringUtils.isNotBlank(parent.getMiddleName())? (" " + parent.getMiddleName()):"") + 
									(StringUtils.isNotBlank(parent.getLastName())? (" " + parent.getLastName()) : ""));
						}
						String phoneCountryCode = parent.getPhoneCountryCode();
						String areaCode = parent.getPhoneAreaCode();
						String phoneNo = parent.getPhoneNo();
						// Phone output is "country-area-number", for example "91-22-5551234", or
						// "country-number" when the area code is blank. Any other combination,
						// including a number without a country code, becomes a single space.
						if (StringUtils.isNotBlank(phoneCountryCode) && StringUtils.isNotBlank(areaCode) && StringUtils.isNotBlank(phoneNo)) {
						    parent.setPhoneNo(phoneCountryCode + "-" + areaCode + "-" + phoneNo);
						}else if (StringUtils.isNotBlank(phoneCountryCode) && StringUtils.isNotBlank(phoneNo)) {
							parent.setPhoneNo(phoneCountryCode + "-" + phoneNo);
						} else {
							parent.setPhoneNo(" ");
						}
						if (parent.getRelationShip().equals(Relationship.FATHER)) {
							if (StringUtils.isEmpty(parent.getAddressTypeName()) && parent1 == null) {
								parent1 = parent;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("CRNT")) {
								parent1 = parent;
								isCurrentFatAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("CRSPDNC") && Boolean.FALSE.equals(isCurrentFatAdd)) {
								parent1 = parent;
								isCorrespondFatAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("PRMNT") && Boolean.FALSE.equals(isCurrentFatAdd) && Boolean.FALSE.equals(isCorrespondFatAdd)) {
								parent1 = parent;
								isPermanentFatAdd = Boolean.TRUE;
							}else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("OFC") && Boolean.FALSE.equals(isCurrentFatAdd) && Boolean.FALSE.equals(isCorrespondFatAdd) && Boolean.FALSE.equals(isPermanentFatAdd)) {
								parent1 = parent;
							}
						}
						if (parent.getRelationShip().equals(Relationship.MOTHER)) {
							if (StringUtils.isEmpty(parent.getAddressTypeName()) && parent2 == null) {
								parent2 = parent;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("CRNT")) {
								parent2 = parent;
								isCurrentMotAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("CRSPDNC") && Boolean.FALSE.equals(isCurrentMotAdd)) {
								parent2 = parent;
								isCorrespondMotAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("PRMNT") && Boolean.FALSE.equals(isCurrentMotAdd) && Boolean.FALSE.equals(isCorrespondMotAdd)) {
								parent2 = parent;
								isPermanentMotAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("OFC") && Boolean.FALSE.equals(isCurrentMotAdd) && Boolean.FALSE.equals(isCorrespondMotAdd) && Boolean.FALSE.equals(isPermanentMotAdd)) {
								parent2 = parent;
							}
						}
						if (parent.getRelationShip().equals(Relationship.GUARDIAN)) {
							if (StringUtils.isEmpty(parent.getAddressTypeName()) && guardian1 == null) {
							    guardian1 = parent;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("CRNT")) {
							    guardian1 = parent;
							    isCurrentGrdnAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("CRSPDNC") && Boolean.FALSE.equals(isCurrentGrdnAdd)) {
							    guardian1 = parent;
							    isCorrespondGrdnAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("PRMNT") && Boolean.FALSE.equals(isCurrentGrdnAdd) && Boolean.FALSE.equals(isCorrespondGrdnAdd)) {
							    guardian1 = parent;
							    isPermanentGrdnAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("OFC") && Boolean.FALSE.equals(isCurrentGrdnAdd) && Boolean.FALSE.equals(isCorrespondGrdnAdd) && Boolean.FALSE.equals(isPermanentGrdnAdd)) {
							    guardian1 = parent;
							}
						}
					}
					// The list from parentMap is reused in place. It is emptied and then refilled
					// with at most three entries, always in the order father, mother, guardian.
					parents.clear();
				}
				if (parent1 != null) {
					parent1.setRelationShipDisplayValue(parent1.getRelationShip().getDisplayValue());
					parents.add(parent1);
				}
				if (parent2 != null) {
					parent2.setRelationShipDisplayValue(parent2.getRelationShip().getDisplayValue());
					parents.add(parent2);
				}
				if (guardian1 != null) {
				    guardian1.setRelationShipDisplayValue(guardian1.getRelationShip().getDisplayValue());
				    parents.add(guardian1);
				}
				
				// The chosen offer letter comes from the first admission, in the order returned by
				// findAllAdmissionIdsByStudentIds, that has an offer letter and passes the
				// admission test. The loop breaks at the first match.
				List<Long> allAdmissionIds = studentAndAdmissionIdMap.get(studentId);
				if(isBuzzTemplate.equals(Boolean.TRUE)) {
					for(Long admissionIdObject: allAdmissionIds) {
						if(offerLetterMap.containsKey(admissionIdObject)) {
							// Buzz accepts only the requested admission, or the first admission
							// with an offer when no admission id is given.
							if(admissionId == null || admissionIdObject.equals(admissionId)) {
								applicantDataModel.setOfferLetterDetails(offerLetterMap.get(admissionIdObject));
								if(offerTypeMap.containsKey(admissionIdObject)) {
									applicantDataModel.getOfferLetterDetails().setOfferType(offerTypeMap.get(admissionIdObject));
								}
								break;
							}
						}
					}
				}
				else {
					for(Long admissionIdObject: allAdmissionIds) {
						
						if(offerLetterMap.get(admissionIdObject)!=null) {
							// The non-Buzz path also accepts any admission with a smaller id than
							// the requested one.
							if(admissionId == null || admissionIdObject.equals(admissionId) || admissionIdObject < admissionId) {
								applicantDataModel.setOfferLetterDetails(offerLetterMap.get(admissionIdObject));
								if(offerTypeMap.containsKey(admissionIdObject)) {
									applicantDataModel.getOfferLetterDetails().setOfferType(offerTypeMap.get(admissionIdObject));
								}
								break;
							}
						}
					}
				}
				if(isBuzzTemplate.equals(Boolean.TRUE)) {
					// The acceptor's name is first name plus last name when a first name exists,
					// otherwise the acceptedFor value.
					if(applicantDataModel.getOfferLetterDetails() != null && applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByExternalUserId() != null)
					{
						if(StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName())) {
							applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName()+ (StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonLastName()) ? (" " + applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonLastName()) : ""));
						}
						else {
							applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails().getAcceptedFor());
						}
					}
					// Buzz only lists an accepted offer and sets no accepted-name label.
					if(applicantDataModel.getOfferLetterDetails() != null && applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptanceDate() != null && StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName())){
						applicantDataModel.getOfferLetterDetailList().add(applicantDataModel.getOfferLetterDetails());
					}
				}
				else {
					if(applicantDataModel.getOfferLetterDetails() != null && applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByExternalUserId() != null)
					{
						if(StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName())) {
							applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName()+ (StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonLastName()) ? (" " + applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonLastName()) : ""));
						}
						else {
							applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails().getAcceptedFor());
						}
					}
					if(applicantDataModel.getOfferLetterDetails() != null && applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptanceDate() != null && StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName())){
						// The acceptance date is converted using the server's default time zone.
						// The label is the acceptor name, " - ", and the ISO year-month-day form
						// of that date.
						LocalDate localDate = applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptanceDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
						applicantDataModel.setOfferLetterAcceptedName(applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName() + " - " + localDate);
						if(StringUtils.isNotEmpty(applicantDataModel.getOfferLetterDetails().getOfferLetterType()) && applicantDataModel.getOfferLetterDetails().getOfferLetterType().equals("ADMISSION")) {
							applicantDataModel.getOfferLetterDetails().setOfferLetterType("Admission Offer");
						}
						applicantDataModel.getOfferLetterDetailList().add(applicantDataModel.getOfferLetterDetails());
					} else {
						// Students without an accepted offer letter in the non-Buzz path get the
						// fixed label "Direct Admission".
						applicantDataModel.setOfferLetterAcceptedName("Direct Admission");
					}
					
				}
						
				ApplicantAddressModel applicantAddressModel = addressMap.get(studentId);
				applicantDataModel.setApplicantAddresses(addressInformation(applicantAddressModel, parents)); 
			    
				List<IdentityDetailModel> list = (List<IdentityDetailModel>) identityMap.get(studentId);
				applicantDataModel.setIdentityDetailList(list);
				List<SiblingDetailModel> siblingList = (List<SiblingDetailModel>) siblingMap.get(studentId);
				applicantDataModel.setSiblingDetailList(siblingList);

				applicantDataModel.setParantDetailList(parents);
				List<ParentDetailModel> parantDetailList1 = new ArrayList<>(1);
				List<ParentDetailModel> parantDetailList2 = new ArrayList<>(1);
				List<ParentDetailModel> parantDetailList3 = new ArrayList<>(1);
				// Each of the up to three parents gets its own one-element list so the template
				// can place each one separately. Slots past the parent count are left unset.
				if (CollectionUtils.isNotEmpty(parents)) {
					if (parents.size() == 1) {
						parantDetailList1.add(parents.get(0));
						applicantDataModel.setParantDetailList1(parantDetailList1);
					} else if (parents.size() == 2) {
						parantDetailList1.add(parents.get(0));
						parantDetailList2.add(parents.get(1));
						applicantDataModel.setParantDetailList1(parantDetailList1);
						applicantDataModel.setParantDetailList2(parantDetailList2);
					} else if (parents.size() == 3) {
						parantDetailList1.add(parents.get(0));
						parantDetailList2.add(parents.get(1));
						parantDetailList3.add(parents.get(2));
						applicantDataModel.setParantDetailList1(parantDetailList1);
						applicantDataModel.setParantDetailList2(parantDetailList2);
						applicantDataModel.setParantDetailList3(parantDetailList3);
					}
				}
				// The program map key is the numeric sum of studentId and admissionId, so it only
				// matches when programDetails builds its keys the same way.
				List<ApplicationProgramModel> applicationProgramModel = (List<ApplicationProgramModel>) programDetailMap.get(studentId + admissionId);
				applicantDataModel.setApplicantProgramList(applicationProgramModel);

				periodDetails(applicantDataModel, admissionId);
				
				// The DIT template loads education with subjects through a separate query for each
				// student instead of the bulk education map.
				if(template.getTemplateName().equalsIgnoreCase("Student Print Profile DIT")) {
					List<EducationHistory> eductionList = studentDAO.studentEducationDetailsWithSubject(personId);
					if(CollectionUtils.isNotEmpty(eductionList)) {
						applicantDataModel.setEducationHistoryList(studentEducationHistoryList(eductionList));
					}
				}
				else {
					List<EducationHistoryModel> eductionList = (List<EducationHistoryModel>) educationDetailMap.get(studentId);
					applicantDataModel.setEducationHistoryList(eductionList);
				}
				// Contract details are looked up by programBatchStudentId, not studentId, and take
				// the student's name from the info model.
				if (registrationDetailMap.containsKey(programBatchStudentId)) {
					RegistrationDetailModel registrationDetailModel = registrationDetailMap.get(programBatchStudentId);
					registrationDetailModel.setStudentName(applicantDataModel.getName());
					applicantDataModel.getRegistrationDetailList().add(registrationDetailModel);
				}
				List<CompetitiveExamModel> complist = (List<CompetitiveExamModel>) compMap.get(studentId);
				applicantDataModel.setCompetitiveExamList(complist);
				// Work experience is queried for each student with both studentId and personId.
				List<WorkExperienceModel> workList =  studentDAO.studentWorkExperienceDetails(studentId,personId);
				applicantDataModel.setWorkExperienceList(workList);
				List<ResearchDetailsModel> researchList = (List<ResearchDetailsModel>) researchMap.get(studentId);
				applicantDataModel.setResearchDetailsList(researchList);
				List<MedicalDetailsModel> medicalList = (List<MedicalDetailsModel>) mediMap.get(studentId);
				applicantDataModel.setMedicalDetailsList(medicalList);
				List<VacinationDetailsModel> vaccinationList = (List<VacinationDetailsModel>) vaccineMap.get(studentId);
				applicantDataModel.setVacinationDetailsList(vaccinationList);
				List<PhysicalCharacteristicsDetailsModel> physicalList = (List<PhysicalCharacteristicsDetailsModel>) physicalMap.get(studentId);
				applicantDataModel.setPhysicalCharacteristicsDetailsList(physicalList);
				List<SchlorshipDetailsModel> scholarList= (List<SchlorshipDetailsModel>) scholarMap.get(studentId);
				applicantDataModel.setSchlorShipDetailsList(scholarList);
				List<ReceiptHeader> receiptList = (List<ReceiptHeader>) (receiptMap).get(studentId);
				receiptInformation(receiptList, applicantDataModel);
				List<PersonTrainingDetailsModel> trainingList = (List<PersonTrainingDetailsModel>) trainingMap.get(studentId);
				applicantDataModel.setPersonTrainingDetailsList(trainingList);
				List<PatentDetailsModel> patentList = (List<PatentDetailsModel>) patentMap.get(studentId);
				applicantDataModel.setPatentDetailsList(patentList);
				List<SeminarDetailsModel> seminarList = (List<SeminarDetailsModel>) seminarMap.get(studentId);
				applicantDataModel.setSeminarDetailsList(seminarList);
				applicantDataModel.setBillDetailList( findBillDetailsForStudent(studentId));
				// Null entries returned by the bill lookup are removed before the report uses the
				// list.
				applicantDataModel.getBillDetailList().removeAll(Collections.singleton(null));
				// Extracurricular activities are keyed by personId, unlike the other sections,
				// which are keyed by studentId.
				List<ExtracurricularActivity> extracurricularActivity = (List<ExtracurricularActivity>) extraMap.get(personId);
				extraCurricularInformation(extracurricularActivity,applicantDataModel);
				List<HostelRoomAllotment> hostelList = (List<HostelRoomAllotment>) hostelMap.get(studentId);
				hostelInformation(hostelList, applicantDataModel);
				List<StudentFeeRefundDetailsModel> refundList = (List<StudentFeeRefundDetailsModel>) refundMap.get(studentId);
				refundInformation(refundList, applicantDataModel);
				List<DisciplinaryActionModel> damList = (List<DisciplinaryActionModel>) disciplinaryMap.get(studentId);
				applicantDataModel.setDisciplinaryActionList(damList);
				List<PositiveIncidentModel> positiveList = (List<PositiveIncidentModel>) positiveMap.get(studentId);
				applicantDataModel.setPositiveIncidentList(positiveList);
				List<ServiceOptInOptOutModel> serviceList = (List<ServiceOptInOptOutModel>) serviceMap.get(studentId);
				applicantDataModel.setServiceOptInOptOutList(serviceList);
				List<StudentDocument> studentDocuments = (List<StudentDocument>) documentMap.get(studentId);
				documentInformation(studentDocuments, applicantDataModel);
				applicantDataModel.setStudentAcadmicHistoryList(findStudentAcademicHistory(personId, admissionId));
				// Null entries are removed from the academic history before the report uses it.
				applicantDataModel.getStudentAcadmicHistoryList().removeAll(Collections.singleton(null));
				List<CommunityOptInModel> communityOptInModelList = (List<CommunityOptInModel>) communityMap.get(studentId);
				applicantDataModel.setCommunityOptInModelList(communityOptInModelList);
				List<FeePayerDetailsModel> feePayerDetailList = (List<FeePayerDetailsModel>) feePayerMap.get(studentId);
				feePayerInformation(feePayerDetailList, applicantDataModel);
				
				// The academy location starts as the logged-in user's location and is replaced by
				// each student's own location before filling.
				exportDocumentData.setAcademyLocationId(applicantDataModel.getAcademyLocationId());
				  
				// Velocity templates get their own set of extra report parameters; all other
				// templates use the common one.
				if(isVelocityTemplate.equals(Boolean.TRUE)) {
					exportExtraDataForVelocity(reportParams, applicantDataModel);
				}
				else {
					exportExtraData(reportParams, applicantDataModel);
				}
				exportDocumentData.setReportParams(reportParams);
				List<SubReport> listForCommonReport = new ArrayList<SubReport>();
				SubReport subReport = new SubReport();
				List<Object> temp = new ArrayList<Object>();
				temp.add(applicantDataModel);
				subReport.setReportList(temp);
				listForCommonReport.add(subReport);
				// A fill failure is recorded in the error log and the student is skipped, so that
				// student is absent from the zip while the rest still print.
				try {
					pdf  = this.reportTemplateService.fillReport(listForCommonReport, exportDocumentData.getReportParams(), template);
				}catch (Exception e) {
					// The flag makes ErrorLog part of the zip only when at least one student
					// failed.
					if (!isErrorFileCreated) {
						isErrorFileCreated=Boolean.TRUE;
					}
				
					// In the logged name, "& " is replaced by "_".
					writeOnErrorFile.write("Could not generate Transfer Card for "+ exportDocumentData.getReportTitle()+"_"+ firstname.replace("& ", "_") + "\n");
					continue;
				}
				// Runs of #, &, % or / become "-", and then runs of -, +, ., ^, :, comma or space
				// become "_", which also turns the inserted hyphens into underscores. For example,
				// "ST/01" becomes "ST_01". The epoch-millisecond suffix separates files made for
				// the same code and name.
				String fileName = (exportDocumentData.getReportTitle()  +"_" + firstname +"_"+ DateUtil.formatDateWithTime(new Date()) + "_" + new Date().getTime()).replaceAll("[#&%/]+", "-").replaceAll("[-+.^:, ]+", "_");

				String fileLocation = profilePrintLocation + "/" + randomUUID +"/" + fileName + ".pdf";
				fileNames.add(fileName);
				fileLocationToZip.add(fileLocation);
				
				FileUtils.writeByteArrayToFile(new File(fileLocation), pdf);
			}
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// ErrorLog is passed as a bare name, like the PDF file names, and is added last, after all
		// PDFs.
		if(isErrorFileCreated) {
			fileNames.add("ErrorLog");
		}
		// Zipping runs after the try block, so the error log writer is already closed.
		fileOperations( fileNames, randomUUID, baos);
		baos.flush();
		baos.close();
		logger.info("Ending  point "+ new Date());
		return responseBuilder(baos);
		 
	}

/**
 * Student service. Includes the helpers that build the student summary report export data
 * and the detail lookups used by that report.
 */

    /**
     * Builds the summary report request for one academy location. The flags it puts in
     * reportParams decide which of the detail helpers below query anything at all.
     */
    private ExportDocumentData createExportDataObject(long academyLocationId) {
        Map<Long, List<String>> alToFeature = academiaHelper.getPrivilegeForProfilePrint();

        // Requires an entry for academyLocationId in the privilege map, because featureCodes is
        // read without a null check. Each flag below is true only when its feature code is in this
        // list, so a location with an empty list turns every report section off.
        List<String> featureCodes = alToFeature.get(academyLocationId);

        ExportDocumentData data = new ExportDocumentData();
        // The same code is also put into reportParams below, so both values must stay in step.
        data.setCode("StudentSummaryReport");
        // Needs an authenticated user in the security context. That user's code becomes the
        // export's user id.
        data.setUserId(academiaHelper.getUserFromTheSecurityContext().getCode());
        data.setAcademyLocationId(academyLocationId);
        Map<String,Object> reportParams = new HashMap<>(0);
        reportParams.put("academyLocationId", academyLocationId);
        reportParams.put("code", "StudentSummaryReport");
        reportParams.put("isAddress", featureCodes.contains("PS_M9_F_STUDENT_ADDRESSES"));
        reportParams.put("isIdentity", featureCodes.contains("PS_M9_F_STUDENT_IDENTITY_DETAILS"));
        reportParams.put("isSiblings", featureCodes.contains("PS_M9_F_STUDENT_SIBLING"));
        reportParams.put("isParentAndGuardian", featureCodes.contains("PS_M9_F_STUDENT_PARENTS_GUARDIANS"));
        reportParams.put("isEducation", featureCodes.contains("PS_M9_F_STUDENT_EDUCATION"));
        reportParams.put("isCompetitive", featureCodes.contains("PS_M9_F_STUDENT_COMPETITIVE_EXAM"));
        reportParams.put("isWorkExp", featureCodes.contains("PS_M9_F_STUDENT_WORK_EXPERIENCE"));
        reportParams.put("isResearch", featureCodes.contains("PS_M9_F_STUDENT_RESEARCH_DETAILS"));
        reportParams.put("isMedical", featureCodes.contains("PS_M9_F_STUDENT_MEDICAL_DETAIL"));
        reportParams.put("isVaccination", featureCodes.contains("PS_M9_F_STUDENT_VACCINATION"));
        reportParams.put("isPhysicalChar", featureCodes.contains("PS_M9_F_STUDENT_PHYSICAL_CHARACTERISTICS"));
        reportParams.put("isScholarShip", featureCodes.contains("PS_M9_F_STUDENT_SCHOLARSHIP_AWARDEE"));
        reportParams.put("isReceipt", featureCodes.contains("PS_M9_F_STUDENT_PAYMENT_RECIEVED"));
        reportParams.put("isTraining", featureCodes.contains("PS_M9_F_STUDENT_TRAINING"));
        reportParams.put("isPatent", featureCodes.contains("PS_M9_F_STUDENT_PATENT_DETAILS"));
        reportParams.put("isSeminar", featureCodes.contains("PS_M9_F_STUDENT_SEMINAR_DETAILS"));
        reportParams.put("isBilling", featureCodes.contains("PS_M9_F_STUDENT_PENDING_BILLS"));
        reportParams.put("isExtraCurricular", featureCodes.contains("PS_M9_F_STUDENT_EXTRA_CURRICULAR_ACTIVITY"));
        // Stored under the spelling "isHostal". hostelDetails reads this exact key.
        reportParams.put("isHostal", featureCodes.contains("PS_M9_F_STUDENT_HOSTEL_DETAILS"));
        reportParams.put("isRefund", featureCodes.contains("PS_M9_F_STUDENT_REFUND"));
        reportParams.put("isDisciplinaryAction", featureCodes.contains("PS_M9_F_STUDENT_DISCIPLINARY_ACTIONS"));
        reportParams.put("isPositiveIncident", featureCodes.contains("PS_M9_F_STUDENT_POSITIVE_INCIDENTS"));
        reportParams.put("isService", featureCodes.contains("PS_M9_F_STUDENT_SERVICES_HISTORY"));
        // This key has no "is" prefix. documentDetails reads it under the same name, so both
        // places must change together.
        reportParams.put("idDocument", featureCodes.contains("PS_M9_F_STUDENT_ONLINE_DOCUMENTS"));
        reportParams.put("isAcademicHistory", featureCodes.contains("PS_M9_F_STUDENT_VIEW_ACADEMIC_HISTORY"));
        reportParams.put("isCommunityOptIn", featureCodes.contains("PS_M9_F_STUDENT_COMMUNITIES_OPT"));
        reportParams.put("isFeePayerDetail", featureCodes.contains("PS_M9_F_STUDENT_FEE_PAYER_DETAILS"));
        reportParams.put("isNegativeIncident", featureCodes.contains("PS_M9_F_STUDENT_NEGATIVE_INCIDENTS"));
        reportParams.put("isStudentAcademicTopics", featureCodes.contains("PS_M9_F_STUDENT_ACADEMICS_TOPIC"));
        reportParams.put("isStudentOtherInformation", featureCodes.contains("PS_M9_F_STUDENT_OTHER_INFORMATION"));
        data.setReportParams(reportParams);
        return data;
    }

    /**
     * Fills the same keys as exportExtraDataForVelocity, except ACADEMY_LOCATION_NAME, which here
     * is the academy name alone.
     */
    private void exportExtraData(Map<String,Object> reportParams, ApplicantDataModel applicantDataModel){
        reportParams.put("ACADEMY_LOCATION_NAME", applicantDataModel.getAcademyName());
        reportParams.put("studentName", applicantDataModel.getName());
        reportParams.put("mobileNo", applicantDataModel.getMobileNumber());
        reportParams.put("emailId", applicantDataModel.getEmailId());
        reportParams.put("admissionCode", applicantDataModel.getAdmissionCode());
        reportParams.put("mobileCountryCode", applicantDataModel.getMobileCountryCode());
        reportParams.put("AL_DISPLAY_NAME", applicantDataModel.getDisplayName());
    }

    private void exportExtraDataForVelocity(Map<String,Object> reportParams, ApplicantDataModel applicantDataModel){
        String academyName = applicantDataModel.getAcademyName();
        String locationName = applicantDataModel.getLocationName();
        // Academy and location names are joined with one space. A null part appears as the text
        // "null" through string concatenation.
        reportParams.put("ACADEMY_LOCATION_NAME", academyName + " " + locationName);
        reportParams.put("studentName", applicantDataModel.getName());
        reportParams.put("mobileNo", applicantDataModel.getMobileNumber());
        reportParams.put("emailId", applicantDataModel.getEmailId());
        reportParams.put("admissionCode", applicantDataModel.getAdmissionCode());
        reportParams.put("mobileCountryCode", applicantDataModel.getMobileCountryCode());
        reportParams.put("AL_DISPLAY_NAME", applicantDataModel.getDisplayName());
    }

    /**
     * Always sets PERSON_LOGO_URL to exactly one of three paths: the stored photo, the blank
     * image, or the avatar.
     */
    private void setPhotoUrl(Map<String,Object> reportParams,String photoUrl){
        if(photoUrl != null) {
            // The path is imageDir, the platform separator, then photoUrl. For imageDir
            // "/data/img" and photoUrl "p/1.jpg" on a Unix system this is "/data/img/p/1.jpg".
            File f = new File(imageDir + File.separator + photoUrl);
            // A photoUrl that names a missing file or a directory falls back to the blank image.
            // Only a null photoUrl gives the avatar.
            if (fileHandler.isFileExists(f) && !f.isDirectory()) {
                reportParams.put("PERSON_LOGO_URL", imageDir + File.separator + photoUrl);
            } else {
                reportParams.put("PERSON_LOGO_URL", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "blank_image.jpg");
            }
        }else{
            reportParams.put("PERSON_LOGO_URL", ContextListener.RESOURCE_PATH + File.separatorChar + "images"+ File.separatorChar + "avatar1.png");
        }
    }

    /**
     * Wraps the student's primary address in a list and fills its alternate mobile from the
     * parents.
     */
    private List<ApplicantAddressModel> addressInformation(ApplicantAddressModel applicantAddressModel,List<ParentDetailModel> parents){
        List<ApplicantAddressModel> addressList = new ArrayList<>();
        if (parents != null && parents.size() > 0) {
            // The first parent with a complete alternate mobile number supplies it
            for (ParentDetailModel parentDetailModel : parents) {
                // Null parent entries are skipped. If the address model itself is null, the loop
                // sets nothing.
                if (parentDetailModel != null && applicantAddressModel != null) {
                    if (parentDetailModel.getAlternateMobileCountryCode() != null && parentDetailModel.getAlternateMobileNo() != null) {
                        applicantAddressModel.setAlternateMobileCountryCode(parentDetailModel.getAlternateMobileCountryCode());
                        // Stored as the country code, a hyphen, then the number; "91" and
                        // "9876543210" give "91-9876543210". The passed model is changed in place,
                        // so the caller sees the new values too.
                        applicantAddressModel.setAlternateNumber(parentDetailModel.getAlternateMobileCountryCode() + "-" + parentDetailModel.getAlternateMobileNo());
                        break;
                    }
                }
            }
        }
        // A null model yields an empty list. Otherwise the list has exactly one element.
        if (applicantAddressModel != null) {
            addressList.add(applicantAddressModel);
        }

        return addressList;
    }

    /**
     * Returns primary addresses keyed by student id, or an empty map when addresses are switched
     * off.
     */
    private Map<Long,ApplicantAddressModel> addressDetails(Map<String,Object> reportParams,List<Long> studentIds){
        Map<Long, ApplicantAddressModel> map = new HashMap<>();
        // Only a Boolean true enables the lookup. A missing key, false, or a non-Boolean value
        // such as the string "true" all leave the result as the empty map. Every detail helper
        // below follows this rule, so callers get an empty map, never null, when a section is
        // switched off.
        if (reportParams.get("isAddress") != null && reportParams.get("isAddress").equals(true)) {
            map = studentDAO.primaryAddressByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap identityDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isIdentity") != null && reportParams.get("isIdentity").equals(true)) {
            map = studentDAO.studentIdentityDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap parentDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap parentMap = new MultiValueMap();
        if(reportParams.get("isParentAndGuardian") != null && reportParams.get("isParentAndGuardian").equals(true)) {
            parentMap = studentDAO.studentParentDetailsByStudentIds(studentIds);
        }
        return parentMap;
    }

    private MultiMap parentDetailsAddress(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap parentMap = new MultiValueMap();
        // Uses the same isParentAndGuardian flag as parentDetails, so parent records and parent
        // addresses are always switched on or off together.
        if(reportParams.get("isParentAndGuardian") != null && reportParams.get("isParentAndGuardian").equals(true)) {
            parentMap = studentDAO.parentDetailsAddressByStudentIds(studentIds);
        }
        return parentMap;
    }

    private MultiMap siblingDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isSiblings") != null && reportParams.get("isSiblings").equals(true)) {
            map = studentDAO.siblingDetailsByStudentIds(studentIds);
        }
        return map;
    }

    /**
     * Not gated by any report flag, so program details are always queried. Results are scoped by
     * the logged-in academy location rather than the location passed to createExportDataObject.
     */
    private MultiMap programDetails(List<Long> studentIds, List<Long> admissionIds) {
        long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        return studentDAO.programDetailsByStudentIds(studentIds, academyLocationId, admissionIds);
    }

    private MultiMap educationDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap educationMap = new MultiValueMap();
        if (reportParams.get("isEducation") != null && reportParams.get("isEducation").equals(true)) {
            educationMap = studentDAO.educationDetailsByStudentIds(studentIds);
        }
        return educationMap;
    }

    private MultiMap compDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isCompetitive") != null && reportParams.get("isCompetitive").equals(true)) {
            map = studentDAO.compatativeDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap workDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isWorkExp") != null && reportParams.get("isWorkExp").equals(true)) {
            map = studentDAO.workExperienceDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap researchDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isResearch") != null && reportParams.get("isResearch").equals(true)) {
            map = studentDAO.researchDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap mediDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isMedical") != null && reportParams.get("isMedical").equals(true)) {
            map = studentDAO.medicalDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap vaccineDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isVaccination") != null && reportParams.get("isVaccination").equals(true)) {
            map = studentDAO.vacinationDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap physicalDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isPhysicalChar") != null && reportParams.get("isPhysicalChar").equals(true)) {
            map = studentDAO.physicalCharacteristicsDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap scholarDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isScholarShip") != null && reportParams.get("isScholarShip").equals(true)) {
            map = studentDAO.schlorShipDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap trainingDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isTraining") != null && reportParams.get("isTraining").equals(true)) {
            map = studentDAO.trainingDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap seminarDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isSeminar") != null && reportParams.get("isSeminar").equals(true)) {
            map = studentDAO.seminarDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap patentDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isPatent") != null && reportParams.get("isPatent").equals(true)) {
            map = studentDAO.patentDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap receiptDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isReceipt") != null && reportParams.get("isReceipt").equals(true)) {
            map = feeAdjustmentMasterDAO.findReceiptByStudentsIds(studentIds);
        }
        return map;
    }

    private MultiMap extraCurricularDetails(Map<String,Object> reportParams, List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isExtraCurricular") != null && reportParams.get("isExtraCurricular").equals(true)) {
            map = extraCurricularActivityDAO.findbyStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap hostelDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isHostal") != null && reportParams.get("isHostal").equals(true)) {
            map = hostelRoomAllotmentDAO.findHostelHistoryByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap refundDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isRefund") != null && reportParams.get("isRefund").equals(true)) {
            map = paymentHeaderDAO.findRefundDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap disciplinaryDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isDisciplinaryAction") != null && reportParams.get("isDisciplinaryAction").equals(true)) {
            map = disciplinaryActionDAO.findbyStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap positiveDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isPositiveIncident") != null && reportParams.get("isPositiveIncident").equals(true)) {
            // Fetches only incidents in the POSITIVE category.
            map = incidentDAO.findbyStudentIdsAndCategory(studentIds, IncidentCategory.POSITIVE);
        }
        return map;
    }

    private MultiMap serviceDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isService") != null && reportParams.get("isService").equals(true)) {
            // Fetches only services whose status is ACTIVE.
            map = personServiceOptedDAO.findbystudentIdsAndStatus(studentIds, Status.ACTIVE);
        }
        return map;
    }

    private MultiMap documentDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("idDocument") != null && reportParams.get("idDocument").equals(true)) {
            map = admissionStudentDocumentsDAO.findDocumentsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap communityDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if(reportParams.get("isCommunityOptIn") != null && reportParams.get("isCommunityOptIn").equals(true)) {
            map = personCommunityService.findbyStudentIdAndStatus(studentIds, Status.INACTIVE);
        }
        return map;
    }

    private MultiMap feePayersDetails(Map<String,Object> reportParams,List<Long> studentIds, Boolean isPrimaryFeePayerRequired){
        MultiMap map = new MultiValueMap();
        if(reportParams.get("isFeePayerDetail") != null && reportParams.get("isFeePayerDetail").equals(true)) {
            // Fee payers are looked up as UserType.OTHER. isPrimaryFeePayerRequired is passed
            // through unchanged.
            map = feePayerDetailService.findDataByStudentIds(studentIds, CompetitiveExamDetail.UserType.OTHER, isPrimaryFeePayerRequired);
        }
        return map;
    }

    /**
     * Only the first program in the list is used. Its enrolled-course count is taken from the
     * first course report's total and is left unchanged when no reports come back. The model is
     * changed in place, and a null or empty program list makes this a no-op.
     */
    private void periodDetails(ApplicantDataModel applicantDataModel, Long admissionId){
        if (applicantDataModel.getApplicantProgramList() != null && !applicantDataModel.getApplicantProgramList().isEmpty()) {
            List<StudentCourseReport> courseReports = programBatchStudentService.findByPeriodStudentCourseReport(applicantDataModel.getApplicantProgramList().get(0).getProgramId(),
                    applicantDataModel.getApplicantProgramList().get(0).getBatchId(),
                    applicantDataModel.getApplicantProgramList().get(0).getPeriodId(), admissionId, null, null, null, false, null, null);
            if(courseReports != null && !courseReports.isEmpty()){
                applicantDataModel.getApplicantProgramList().get(0).setNoOfCoursesEnroll(courseReports.get(0).getTotalNoOfCourse());
            }
        }
    }

/**
 * Implementation for @StudentService.
 */

	@Autowired
	private HardDeleteFilesService hardDeleteFilesService;

	/**
	 * Builds receipt rows for the data model. With a null list an empty list is still set.
	 */
	private void receiptInformation(List<ReceiptHeader> list, ApplicantDataModel dataModel) {
		List<ReceiptDetailsModel> receiptDetailsModelsList = new ArrayList<>(0);
		double allReceiptAmountForStudent = 0D;
		if (list != null) {
			for (ReceiptHeader receiptHeader : list) {
				ReceiptDetailsModel model = new ReceiptDetailsModel();

				model.setReceiptDate(receiptHeader.getTransactionDate());
				model.setReceiptNumber(receiptHeader.getReceiptNo());
				model.setReceiptAmount(receiptHeader.getAmount());
				model.setStatus(receiptHeader.getStatus());

				if (receiptHeader.getReceiptType() != null) {
					model.setReceiptMode(receiptHeader.getReceiptType().getCodeValue());
				} else {
					// A receipt with no type is reported as "REGULAR".
					model.setReceiptMode("REGULAR");
				}

				Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
				// Each instrument overwrites the same fields, so with several instruments the
				// model keeps the values of whichever one the set yields last, and the amount is
				// replaced too.
				for (ReceiptPaymentInstrument rpi : receiptPaymentInstruments) {
					model.setPaymentModeName(rpi.getPaymentMode().getPaymentModeName().toString());
					model.setInstrumentNo(rpi.getInstrumentNo());
					model.setInstrumentDate(rpi.getInstrumentDate());
					model.setVoucherMode(rpi.getReceiptHeader().getVoucherMode());
					model.setReceiptAmount(rpi.getAmount());
				}
				if (receiptPaymentInstruments != null && receiptPaymentInstruments.size() == 0) {
					model.setPaymentModeName("Cash");
				}

				// The running total uses the header amount, not the instrument amount, so it can
				// differ from the per-row receiptAmount.
				allReceiptAmountForStudent = allReceiptAmountForStudent + receiptHeader.getAmount();

				receiptDetailsModelsList.add(model);
				// The model was already added to the list; setting the currency after adding still
				// reaches the same object.
				if (receiptHeader.getCurrency() != null && receiptHeader.getCurrency().getId() != null) {
					model.setCurrency(receiptHeader.getCurrency().getCurrencyCode());
				}
			}
			// Every row carries the same grand total over all receipts, set once the loop has
			// finished.
			for (ReceiptDetailsModel rdm : receiptDetailsModelsList) {
				rdm.setAllReceiptAmountForStudent(allReceiptAmountForStudent);
			}
		}
		dataModel.setReceiptDetailsList(receiptDetailsModelsList);
	}

	private void extraCurricularInformation(List<ExtracurricularActivity> extracurricularActivitys,
			ApplicantDataModel dataModel) {

		List<ExtracurricularActivityModel> eam = new ArrayList<ExtracurricularActivityModel>();
		if (extracurricularActivitys != null) {

			for (ExtracurricularActivity extracurricularActivity : extracurricularActivitys) {

				ExtracurricularActivityModel extracurricularActivityModel = new ExtracurricularActivityModel();
				// A free-text event name, when given, wins over the linked event's name.
				if (!StringUtils.isEmpty(extracurricularActivity.getOtherEvent())) {
					extracurricularActivityModel.setEventName(extracurricularActivity.getOtherEvent());
				} else if (extracurricularActivity.getEventId() != null) {
					extracurricularActivityModel.setEventName(extracurricularActivity.getEventId().getEventName());
				}
				extracurricularActivityModel.setActivityName(extracurricularActivity.getActivityName());
				extracurricularActivityModel.setConductedByOrg(extracurricularActivity.getOrganization());
				extracurricularActivityModel.setAwardReceived(extracurricularActivity.getPerformance());

				extracurricularActivityModel.setAwardDate(extracurricularActivity.getAwardDate());
				if (extracurricularActivity.getActivityType() != null) {
					extracurricularActivityModel.setEventActivityType(extracurricularActivity.getActivityType().getValue());
				}

				extracurricularActivityModel.setRemark(extracurricularActivity.getRemarks());
				// True means the event happened after joining; anything else is labelled as before
				// joining.
				if (extracurricularActivity.getIsCurrentOrganization()) {
					extracurricularActivityModel.setEventHeld("After Joining");
				} else {
					extracurricularActivityModel.setEventHeld("Before Joining");
				}
				eam.add(extracurricularActivityModel);
			}
		}

		dataModel.setExtracurricularActivityList(eam);
	}

	private void hostelInformation(List<HostelRoomAllotment> roomAllotments, ApplicantDataModel dataModel) {

		List<HostelDetailModel> hdm = new ArrayList<HostelDetailModel>();
		if (roomAllotments != null) {

			for (HostelRoomAllotment allotment : roomAllotments) {

				HostelDetailModel hostelDetailModel = new HostelDetailModel();

				// Reads the hostel, building, floor and room through the room's chain, so each
				// link and its resource must be present.
				hostelDetailModel.setHostelCode(allotment.getHostelRoom().getHostelFloor().getHostelBuilding().getHostel().getResource().getCode());
				hostelDetailModel.setHostelName(allotment.getHostelRoom().getHostelFloor().getHostelBuilding().getHostel().getResource().getName());

				hostelDetailModel.setBuildingCode(allotment.getHostelRoom().getHostelFloor().getHostelBuilding().getResource().getCode());
				hostelDetailModel.setBuildingName(allotment.getHostelRoom().getHostelFloor().getHostelBuilding().getResource().getName());

				hostelDetailModel.setFloorNo(allotment.getHostelRoom().getHostelFloor().getResource().getCode());

				hostelDetailModel.setRoomNo(allotment.getHostelRoom().getResource().getCode());
				if (allotment.getHostelRoom().getHostelRoomType() != null) {
					hostelDetailModel.setRoomType(allotment.getHostelRoom().getHostelRoomType().getRoomType());
				}
				hostelDetailModel.setAllotmentDate(allotment.getAllotmentDate());
				hostelDetailModel.setAllotedBy(allotment.getAllotmentBy() != null ? allotment.getAllotmentBy().getPrintName() : null);
				hostelDetailModel.setStatus(allotment.getAllotmentStatus().getCodeValue());
				hostelDetailModel.setBedNo(allotment.getHostelBed() != null ? allotment.getHostelBed().getBedNumber() : null);
				hostelDetailModel.setCheckInDate(allotment.getCheckInDate());
				hostelDetailModel.setCheckOutDate(allotment.getCheckOutDate());
				hdm.add(hostelDetailModel);

			}
		}

		dataModel.setHostelDetailList(hdm);
	}

	private void refundInformation(List<StudentFeeRefundDetailsModel> studentFeeRefundDetails, ApplicantDataModel dataModel) {

		List<RefundDetailsModel> rdm = new ArrayList<RefundDetailsModel>();
		if (studentFeeRefundDetails != null) {

			for (StudentFeeRefundDetailsModel studentFeeRefundDetail : studentFeeRefundDetails) {

				RefundDetailsModel refundDetailsModel = new RefundDetailsModel();

				refundDetailsModel.setPaymentDate(studentFeeRefundDetail.getPaymentDate());
				if (studentFeeRefundDetail.getPaymentType() != null && studentFeeRefundDetail.getPaymentType().getCodeValue() != null) {
					refundDetailsModel.setPaymentType(studentFeeRefundDetail.getPaymentType().getCodeValue());
				}
				refundDetailsModel.setPaymentView(studentFeeRefundDetail.getPaymentView());
				refundDetailsModel.setPaymentVoucherNo(studentFeeRefundDetail.getPaymentVoucherNo());
				refundDetailsModel.setRefundAmount(studentFeeRefundDetail.getAmount());
				refundDetailsModel.setVoucherMode(studentFeeRefundDetail.getVoucherMode().getCodeValue());
				rdm.add(refundDetailsModel);
			}
		}
		dataModel.setRefundDetailList(rdm);

	}

	private void documentInformation(List<StudentDocument> studentDocuments, ApplicantDataModel dataModel) {

		List<DocumentDetailModel> ddm = new ArrayList<DocumentDetailModel>();
		if (studentDocuments != null) {

			for (StudentDocument studentDocument : studentDocuments) {

				DocumentDetailModel documentDetailModel = new DocumentDetailModel();
				// A null entry still adds an empty model, so the output keeps one row per input
				// entry.
				if (studentDocument != null) {
					if (studentDocument.getDocument() != null && studentDocument.getDocument().getName() != null) {
						documentDetailModel.setDocumentName(studentDocument.getDocument().getName());
					} else if (studentDocument.getDocument() != null && studentDocument.getDocument().getName() == null
							&& studentDocument.getDocument().getPath() != null) {
						Path filePath = Paths.get(studentDocument.getDocument().getPath());
						Path docName = filePath.getFileName();
						if (docName != null) {
							documentDetailModel.setDocumentName(docName.toString());

						}
					}
					if (studentDocument.getDocument().getDocumentType() != null) {
						documentDetailModel.setDocumentType(studentDocument.getDocument().getDocumentType().getValue());

					}
					if (studentDocument.getDocument().getInspectionDate() != null) {
						documentDetailModel.setInsceptionDate(studentDocument.getDocument().getInspectionDate());

					}
					if (studentDocument.getDocument().getStatus() != null) {
						documentDetailModel.setStatus(studentDocument.getDocument().getStatus().getCodeValue());
					}
					if (studentDocument.getDocument().getModeOfSubmission() != null) {
						documentDetailModel.setModeOfSubmission(studentDocument.getDocument().getModeOfSubmission().getCodeValue());

					}

					if (studentDocument.getDocument().getReturnedDate() != null) {
						documentDetailModel.setReturnDate(studentDocument.getDocument().getReturnedDate());
					}
					if (studentDocument.getDocument().getSubmissionDate() != null) {
						documentDetailModel.setSubmissionDate(studentDocument.getDocument().getSubmissionDate());
					}
				}
				ddm.add(documentDetailModel);
			}
		}
		dataModel.setDocumentDetailList(ddm);
	}

	private void feePayerInformation(List<FeePayerDetailsModel> feePayerDetailList, ApplicantDataModel dataModel) {

		// Unlike the other sections, a null list leaves the fee payer list on dataModel untouched
		// instead of setting an empty one.
		if (feePayerDetailList != null) {
			for (FeePayerDetailsModel feePayerDetail : feePayerDetailList) {
				StringBuilder feePayer = new StringBuilder();

				if (StringUtils.isNotEmpty(feePayerDetail.getFeePayerType())) {
					// Persons and students are named "first middle last", with each part skipped
					// when it is null. Any other payer type uses the company name.
					if ("PERSON".equals(feePayerDetail.getFeePayerType()) || "STUDENT".equals(feePayerDetail.getFeePayerType())) {

						if (feePayerDetail.getFirstName() != null) {
							feePayer.append(feePayerDetail.getFirstName() + " ");
						}
						if (feePayerDetail.getMiddleName() != null) {
							feePayer.append(feePayerDetail.getMiddleName() + " ");
						}
						if (feePayerDetail.getLastName() != null) {
							feePayer.append(feePayerDetail.getLastName());
						}
					} else {
						feePayer.append(feePayerDetail.getCompanyName());
					}
				}
				// Counts which of the three documents are present, so the value is 0 to 3.
				long count = 0;
				if (feePayerDetail.getFeePayerId() != null) {
					count = count + 1;
				}
				if (feePayerDetail.getFeePayerLatestPayslipId() != null) {
					count = count + 1;
				}
				if (feePayerDetail.getCompanySponsorLetterId() != null) {
					count = count + 1;
				}
				feePayerDetail.setFeePayerName(feePayer.toString());
				feePayerDetail.setDocuments(count);
			}

			dataModel.setFeePayerDetailsList(feePayerDetailList);
		}
	}

	private Response responseBuilder(ByteArrayOutputStream baos) {

		Response.ResponseBuilder responseBuilder = null;

		// The whole archive is copied into memory and served from there, so baos must already hold
		// the closed zip.
		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		sb.append("attachment; filename=")
				.append(academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"))
				.append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filename = sb.toString();

		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	private void fileOperations(List<String> fileNames, String randomUUID, ByteArrayOutputStream baos) throws IOException {
		byte[] b = new byte[8192];
		List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
		ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
		for (String fileName : fileNames) {
			String fileNameExtension = null;
			// Only the entry named exactly "ErrorLog" is a text file; every other name is zipped
			// as a PDF.
			if (fileName.equals("ErrorLog")) {

				fileNameExtension = ".txt";
			} else {

				fileNameExtension = ".pdf";
			}
			// Files are read from the folder named by randomUUID under the configured print
			// location, and must carry the same extension as their zip entry.
			try (FileInputStream fis = new FileInputStream(profilePrintLocation + "/" + randomUUID + "/" + fileName + fileNameExtension)) {
				zos.putNextEntry(new ZipEntry(fileName + fileNameExtension));
				int bytesRead = 0, bytesBuffered = 0;
				while ((bytesRead = fis.read(b)) != -1) {
					zos.write(b, 0, bytesRead);
					bytesBuffered += bytesRead;
					// The 8 KB buffer means almost every full read passes 4096 bytes, so the
					// archive is flushed into baos about once per read.
					if (bytesBuffered > 4096) { // flush out every 4KB.
						bytesBuffered = 0;
						zos.flush();
					}
				}
				zos.closeEntry();
			} catch (FileNotFoundException e) {
				// A missing file on disk ends the whole export, not just that entry.
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
			hardDeleteFile.setFileName(fileName + fileNameExtension);
			hardDeleteFile.setFilePath(profilePrintLocation + "/" + randomUUID);
			hardDeleteFile.setModuleName("STUDENT");
			filesToDelete.add(hardDeleteFile);
		}
		zos.flush();
		// Closing writes the zip's central directory; before this, baos does not hold a readable
		// archive.
		zos.close();

		// Delete records are saved only after every file was zipped. When one file is missing, the
		// exception stops the method and none of the files from this call is recorded.
		hardDeleteFilesService.createAll(filesToDelete);
	}

    @Autowired
    private AcademyLocationDAO academyLocationDAO;

    @Autowired
    private StudentOtherInformationService otherInformationService;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Response getStudentTransferCard(ExportDocumentData exportDocumentData) throws IOException {
        
        Map<String, Object> paramsMap = exportDocumentData.getReportParams();
        exportDocumentData.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
        // Fills the AL_* keys once, and every student's card copies the same location values. A
        // key that was never put leaves the matching model field null.
        setAcademyLocationParameters(paramsMap);
        
        String studentId = (String) paramsMap.get("ids");
        List<Long> studentIds = DAOUtil.StringConvertToListValues(studentId);        
        
        // A fresh UUID folder per call keeps the output of concurrent requests apart.
        String randomUUID= UUID.randomUUID().toString();
        
        String errorFileLocation = profilePrintLocation+"/"+randomUUID;
        List<String> fileLocationToZip = new ArrayList<>(0);
        List<String> fileNames =  new ArrayList<>(0);
        File errorFileLocationDir = new File(errorFileLocation);
        errorFileLocationDir.mkdirs();
        File errorFile = new File(errorFileLocationDir, "ErrorLog.txt");
        boolean isErrorFileCreated = Boolean.FALSE;
        List<StudentTransferCardModel> finalList = new ArrayList<>();
        try(FileWriter writeOnErrorFile = new FileWriter(errorFile, true))      
        {
            // Only the first id's status picks the query for the whole batch: if that student is
            // active, only the active-only lookup runs for every id, otherwise the lookup that
            // includes inactive students runs. An empty id list throws here before any file is
            // written.
            Boolean isStudentActive = studentDAO.findStudentStatus(studentIds.get(0));
            Map map = new HashMap<>();
            if (isStudentActive) {
                map = studentDAO.findStudentDetailsByStudentIds(studentIds);
            }
            else {
                map = studentDAO.findStudentDetailsByStudentIdsIncludesInactive(studentIds);
            }
            Map<Long, Set<StudentOtherInformationCustomData>> customFieldMap = otherInformationService.findByStudentIds(studentIds);
            Map <Long, String> passportDetails = studentDAO.studentPassportIdentityDetails(studentIds);
            Map<Long, Map<Relationship, ParentDetailModel>> parentMap = null;
            List<Relationship> relationCodes = new ArrayList<>();            
            relationCodes.add(Relationship.FATHER);          
            relationCodes.add(Relationship.MOTHER);
            
            parentMap = parentService.findParentDetailsByStudentIds(studentIds, relationCodes);
            Map<Long, String> categoryMap = categoriesMap();        
            
            for(Long id : studentIds){
                
                // Ids with no detail rows are skipped silently and get no error-log line.
                List<StudentTransferCardModel> list= (List<StudentTransferCardModel>) map.get(id);
                if(list!=null && !list.isEmpty())
                {
                    sortObject(list);
                    StudentTransferCardModel model = getObjectFromStudentTransferCard(list);
                    model.setPassportNo(passportDetails.get(id));
                    model.setLocationCustomAddress((String)paramsMap.get("AL_ADDRESS_TEXT_CUSTOM"));
                    model.setAcademyLocation((String)paramsMap.get("AL_DISPLAY_NAME"));
                    model.setHeadTeacherName((String)paramsMap.get("AL_OWNER_NAME"));
                    model.setAddress((String)paramsMap.get("AL_ADDRESS_TEXT"));
                    
                    // Every non-null custom field overwrites the model, so with several entries
                    // the last one iterated wins. cf14 also replaces the admission date chosen by
                    // combineTransferCardModel. An unknown cf11 id sets the program name to null.
                    Set<StudentOtherInformationCustomData> customData = customFieldMap.get(id);
                    if(customData!=null && !customData.isEmpty()){
                        for(StudentOtherInformationCustomData data : customData){
                            if(data.getCf1()!=null){
                                model.setReason(data.getCf1());
                            }
                            if(data.getCf2()!=null){
                                model.setRemark(data.getCf2());
                            }
                            if(data.getCf11()!=null){
                               model.setAdmissionProgramPrintName(categoryMap.get(data.getCf11()));
                           }
                            if(data.getCf14()!=null){
                               model.setDateOfAdmission(data.getCf14());
                           }
                        }
                    }
                    
                    // Students with no father or mother entry keep the parent name unset rather
                    // than "".
                    Map<Relationship, ParentDetailModel> parent = parentMap.get(id);                
                    if(parent!=null)
                        getParentDetail(parent, model);
                    finalList.add(model);
                    byte[] pdf = null;                
                    List<SubReport> listForCommonReport = new ArrayList<>();            
                    SubReport subReport= new SubReport();
                    List<Object> temp = new ArrayList<>();
                    temp.add(model);
                    subReport.setReportList(temp);            
                    listForCommonReport.add(subReport);
                    try {
                        pdf = reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
                    }
                    catch (Exception e)
                    {
                        // A failed PDF is only logged and skipped. The model is already in
                        // finalList, but no PDF file or file name is recorded for it.
                        if(!isErrorFileCreated)
                            isErrorFileCreated = Boolean.TRUE;

                        writeOnErrorFile.write("Could not generate Transfer Card for "+model.getStudentName()+"_"+model.getStudentName().replace("& ", "_")+"\n");    
                        continue;
                    }
                    // The first pass turns runs of #&%/ into '-', and the second turns runs of - +
                    // . ^ : comma or space into '_', which also swallows those dashes. For
                    // example, "A/B & C" becomes "A-B - C", then "A_B_C". The millisecond suffix
                    // keeps names for repeated students apart.
                    String fileName = (model.getStudentCode()+"_"+model.getStudentName()+"_"+DateUtil.formatDateWithTime(new Date())+"_"+new Date().getTime()).replaceAll("[#&%/]+","-").replaceAll("[-+.^:, ]+","_");
                    String fileLocation = profilePrintLocation+"/"+randomUUID+"/"+fileName+".pdf";
                    fileNames.add(fileName);
                    fileLocationToZip.add(fileLocation);
                    FileUtils.writeByteArrayToFile(new File(fileLocation), pdf);
                }
            }
        }
        // The writer has been closed by the try-with-resources, so the error log is complete
        // before fileOperations reads the directory. "ErrorLog" is listed only when at least one
        // PDF failed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if(isErrorFileCreated)
            fileNames.add("ErrorLog");
        fileOperations(fileNames, randomUUID, baos);
        baos.flush();
        baos.close();
        return responseBuilder(baos);
    }

        private Map<Long, String> categoriesMap() {
        // Maps each active category id to its sub-category name. cf11 values are looked up against
        // this map.
        List<CategoryInfo> categoryInfos = categoryInfoDAO.findActiveCategoriesByCustomTableConfigTableName("student_other_information", null);        
        Map<Long, String> categoryMap = new HashMap<>();
        for(CategoryInfo categoryInfo : categoryInfos){
            categoryMap.put(categoryInfo.getId(), categoryInfo.getSubCategoryName());
        }
        return categoryMap;
    }

        /**
         * Sorts newest admission first by descending admissionId, so index 0 is the highest
         * admission id and the last index is the lowest.
         */
        private void sortObject(List<StudentTransferCardModel> list){
            Collections.sort(list,  new Comparator<StudentTransferCardModel>(){
                @Override
                public int compare(StudentTransferCardModel o1, StudentTransferCardModel o2) {
                    return (int) (o2.getAdmissionId() - o1.getAdmissionId());
                }
            });
        }

        /**
         * Keeps the newest admission row but takes the admission date and program print name from
         * the oldest one. For example, with admission ids 30, 20 and 10, row 30 is kept with row
         * 10's date and program. A single row is combined with itself.
         */
        private StudentTransferCardModel getObjectFromStudentTransferCard(List<StudentTransferCardModel> list){
            StudentTransferCardModel model =null;
            if(list.size()>1)
                model = combineTransferCardModel(list.get(0) , list.get(list.size()-1));
            else 
                model = combineTransferCardModel(list.get(0) , list.get(0));      
            return model;
        }

        private StudentTransferCardModel combineTransferCardModel(StudentTransferCardModel o1, StudentTransferCardModel o2){
            o1.setDateOfAdmission(o2.getDateOfAdmission());
            o1.setAdmissionProgramPrintName(o2.getProgramPrintName());
            return o1;
        }

        /**
         * The father is preferred and the mother is used only when there is no father entry. Null
         * name parts are replaced with "" on the ParentDetailModel itself. A missing middle name
         * leaves two spaces, as in "John  Smith".
         */
        private void getParentDetail(Map<Relationship, ParentDetailModel> parent, StudentTransferCardModel model){
            if(parent.get(Relationship.FATHER) != null){
                ParentDetailModel father = parent.get(Relationship.FATHER);
                if(father.getFirstName() ==null )
                    father.setFirstName("");
                if(father.getMiddleName()==null)
                    father.setMiddleName("");
                if(father.getLastName()==null)
                    father.setLastName("");
                model.setParentName(father.getFirstName()+" "+father.getMiddleName()+" "+father.getLastName());
            }
            else if(parent.get(Relationship.MOTHER) != null){
                ParentDetailModel mother = parent.get(Relationship.MOTHER);
                if(mother.getFirstName() ==null )
                    mother.setFirstName("");
                if(mother.getMiddleName()==null)
                    mother.setMiddleName("");
                if(mother.getLastName()==null)
                    mother.setLastName("");
                model.setParentName(mother.getFirstName()+" "+mother.getMiddleName()+" "+mother.getLastName());                 
            }
            else{  
                model.setParentName("");
            }
        }

    private void setAcademyLocationParameters(Map<String, Object> reportParams)
    {
        Long id = academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(id);
        Set<LocationAddress> address = academyLocation.getLocation().getLocationAddresses();
        // When the location has several addresses, the last one iterated sets AL_ADDRESS_TEXT.
        // AL_ADDRESS_TEXT_CUSTOM takes cf1 of the first custom-data entry.
        for(LocationAddress alAdress : address)
        {
         reportParams.put("AL_ADDRESS_TEXT", alAdress.getAddress().getAddressText());
         
         Set<AddressCustomData> set = alAdress.getAddress().getCustomData();
         if (set != null && !set.isEmpty())
         {
             if (set.iterator().next() != null)
             {
                reportParams.put("AL_ADDRESS_TEXT_CUSTOM", set.iterator().next().getCf1());
             }
         }
        }
        if (academyLocation.getAcademyLocationPurposes() != null && !academyLocation.getAcademyLocationPurposes().isEmpty())
        {
            // The owner comes from the first purpose iterated. With no purposes, AL_OWNER_NAME
            // stays unset.
            reportParams.put("AL_OWNER_NAME", academyLocation.getAcademyLocationPurposes().iterator().next().getOwner().getPrintName());
        }
        reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
}

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<UserSmartSearchModel> findStudentSmartSearch(String codeOrName, List<Long> academyLocationIds) {
        List<Long> als = new ArrayList<>(0);
        // A null or empty location list is passed to the DAO as an empty list, never as null.
        if(academyLocationIds!=null && academyLocationIds.size() >0)
            als = academyLocationIds;
        List<UserSmartSearchModel> userSmartSearchModelList=studentDAO.findStudentSmartSearch(codeOrName, als);
        List<UserSmartSearchModel> userList = new ArrayList<>();
        // Copies into a fresh list so the caller does not hold the DAO's list.
        for (UserSmartSearchModel userSmartSearchModel : userSmartSearchModelList) {
            userList.add(userSmartSearchModel);
        }
        return userList;
    }

	@Autowired private HostelRoomDAO hostelRoomDao;

	@Autowired
	HostelApplicationRule hostelApplicationRule;

	@Autowired
	GraduationCeremonyReasonService graduationCeremonyReasonService;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSHostelApplicationModel> findForHostelApplicationRoomAllottmentApplyRule(List<Long> studentIds, String ruleCode) {
		List<WSHostelApplicationModel> wsHostelApplicationModels = studentDAO.findForHostelApplicationRoomAllottmentApplyRule(studentIds);
		
		List<WSHostelApplicationModel> wsHostelApplicationModelsResult = new ArrayList<>(); 
		Map<Long, List<WSHostelApplicationModel>> studentIdWSHostelApplicationModelMap = new HashMap<>();

		for(WSHostelApplicationModel wsHostelApplicationModel : wsHostelApplicationModels) {
			Long studentDBId = wsHostelApplicationModel.getStudentId();
			if(!studentIdWSHostelApplicationModelMap.containsKey(studentDBId)) {
				List<WSHostelApplicationModel> studentApplicationModels = new ArrayList<>();
				studentApplicationModels.add(wsHostelApplicationModel);
				studentIdWSHostelApplicationModelMap.put(studentDBId, studentApplicationModels);
			}else {
				List<WSHostelApplicationModel> studentApplicationModels = studentIdWSHostelApplicationModelMap.get(studentDBId);
				studentApplicationModels.add(wsHostelApplicationModel);
				studentIdWSHostelApplicationModelMap.put(studentDBId, studentApplicationModels);
			}
		}
		
		Set<Map.Entry<Long, List<WSHostelApplicationModel>>> studentIdWSHostelApplicationModelsSet = studentIdWSHostelApplicationModelMap.entrySet();
		for(Map.Entry<Long, List<WSHostelApplicationModel>> entry : studentIdWSHostelApplicationModelsSet) {
			List<WSHostelApplicationModel> studentApplicationModels = entry.getValue();
			
			Boolean isProcess=true; 
			// A null allotment status counts like CHECKED_OUT, so students with no allotment yet
			// are still processed.
			for(WSHostelApplicationModel wsHostelApplicationModel : studentApplicationModels) {
				// If any one has AllotmentStatus other than CHECKED_OUT then whole record ignored.
				if(wsHostelApplicationModel.getRoomAllotmentStatus() != null && wsHostelApplicationModel.getRoomAllotmentStatus() != AllotmentStatus.CHECKED_OUT) {
					isProcess = false;
					break;
				}
			}
			
			if(isProcess) {
				// Keeps the row with the least settled bill. A later row replaces the current pick
				// only when it moves from SETTLED to PARTLY_SETTLED or FULLY_PENDING, or from
				// PARTLY_SETTLED to FULLY_PENDING. For example, bills SETTLED, FULLY_PENDING,
				// PARTLY_SETTLED pick the FULLY_PENDING row. If the first row's bill status is
				// null or something else, it is never replaced.
				WSHostelApplicationModel wsHostelApplicationModelforStatus=null;
				for(WSHostelApplicationModel wsHostelApplicationModel : studentApplicationModels) {
					if(wsHostelApplicationModelforStatus == null) {
						wsHostelApplicationModelforStatus = wsHostelApplicationModel;
					}else if((wsHostelApplicationModelforStatus.getBillStatus() == BillStatus.SETTLED &&
							(wsHostelApplicationModel.getBillStatus() == BillStatus.PARTLY_SETTLED || wsHostelApplicationModel.getBillStatus() == BillStatus.FULLY_PENDING)
							)
							|| 
							(wsHostelApplicationModelforStatus.getBillStatus() == BillStatus.PARTLY_SETTLED && wsHostelApplicationModel.getBillStatus() == BillStatus.FULLY_PENDING)
							
							) {
						wsHostelApplicationModelforStatus = wsHostelApplicationModel;
					}
				}
				wsHostelApplicationModelsResult.add(wsHostelApplicationModelforStatus);
			}
		}
		
		// Any other code, or null, skips the allotment step and only returns the filtered list.
		if (ruleCode != null && ruleCode.equals("AU_HOSTEL_APPLICATION_RULE")) {
			Long ugGirls = 0L;
			Long ugBoys = 0L;
			Long pgGirls = 0L;
			Long pgBoys = 0L; 
			Long ugInternationalBoys = 0L;
			Long ugInternationalGirls = 0L;
			Long pgInternationalGirls = 0L;
			Long pgInternationalBoys = 0L;
			List<WSHostelRoomAvailable> roomsAvailable = hostelRoomDao.findHostelRoomsAvailable();
			// Within each program group, the international checks must run before the plain gender
			// checks. Otherwise international rooms would be counted as ordinary boys or girls
			// rooms. Rooms with a null seat name, an unmatched gender or another program group are
			// not counted anywhere.
			for (WSHostelRoomAvailable room : roomsAvailable) {
				// UG
				if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatName() != null
						&& (room.getProgramGroup().equalsIgnoreCase("under graduate")
								|| room.getProgramGroup().equalsIgnoreCase("undergraduate"))  && room.getGender().equalsIgnoreCase("male")&& room.getSeatName().equalsIgnoreCase("international")) {
					ugInternationalBoys++;
				} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatName() != null
						&& (room.getProgramGroup().equalsIgnoreCase("under graduate")
						|| room.getProgramGroup().equalsIgnoreCase("undergraduate")) && room.getGender().equalsIgnoreCase("female")&& room.getSeatName().equalsIgnoreCase("international")) {
					ugInternationalGirls++;
				} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatName() != null
						&& (room.getProgramGroup().equalsIgnoreCase("under graduate")
								|| room.getProgramGroup().equalsIgnoreCase("undergraduate")) && room.getGender().equalsIgnoreCase("male")) {
					ugBoys++;
				} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatName() != null
						&& (room.getProgramGroup().equalsIgnoreCase("under graduate")
						|| room.getProgramGroup().equalsIgnoreCase("undergraduate")) && room.getGender().equalsIgnoreCase("female")) {
					ugGirls++;
				} 
				// PG
				else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatName() != null 
						&& (room.getProgramGroup().equalsIgnoreCase("post graduate")
						|| room.getProgramGroup().equalsIgnoreCase("postgraduate")) && room.getGender().equalsIgnoreCase("male")&& room.getSeatName().equalsIgnoreCase("international")) {
					pgInternationalBoys++;
				} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatName() != null
						&& (room.getProgramGroup().equalsIgnoreCase("post graduate")
						|| room.getProgramGroup().equalsIgnoreCase("postgraduate")) && room.getGender().equalsIgnoreCase("female")&& room.getSeatName().equalsIgnoreCase("international")) {
					pgInternationalGirls++;
				} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatName() != null
						&& (room.getProgramGroup().equalsIgnoreCase("post graduate")
								|| room.getProgramGroup().equalsIgnoreCase("postgraduate")) && room.getGender().equalsIgnoreCase("male")) {
					pgBoys++;
				} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatName() != null
						&& (room.getProgramGroup().equalsIgnoreCase("post graduate")
						|| room.getProgramGroup().equalsIgnoreCase("postgraduate")) && room.getGender().equalsIgnoreCase("female")) {
					pgGirls++;
				}
			}

			// Subtracts occupied places using the same buckets as above, but matching on seat type
			// instead of seat name. Nothing stops a count from going below zero. For example, 3 UG
			// girls rooms with 5 occupants leaves ugGirls at -2.
			List<WSHostelApplicationModel> alreadyAvailable = studentDAO.findStudentHostelAlreadyAvailable(null);
			if(!alreadyAvailable.isEmpty()) {
				for (WSHostelApplicationModel room : alreadyAvailable) {
					// UG
					if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatType() != null
							&& (room.getProgramGroup().equalsIgnoreCase("under graduate")
									|| room.getProgramGroup().equalsIgnoreCase("undergraduate"))  && room.getGender().equalsIgnoreCase("male")&& room.getSeatType().equalsIgnoreCase("international")) {
						ugInternationalBoys--;
					} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatType() != null
							&& (room.getProgramGroup().equalsIgnoreCase("under graduate")
							|| room.getProgramGroup().equalsIgnoreCase("undergraduate")) && room.getGender().equalsIgnoreCase("female")&& room.getSeatType().equalsIgnoreCase("international")) {
						ugInternationalGirls--;
					} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatType() != null
							&& (room.getProgramGroup().equalsIgnoreCase("under graduate")
									|| room.getProgramGroup().equalsIgnoreCase("undergraduate")) && room.getGender().equalsIgnoreCase("male")) {
						ugBoys--;
					} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatType() != null
							&& (room.getProgramGroup().equalsIgnoreCase("under graduate")
							|| room.getProgramGroup().equalsIgnoreCase("undergraduate")) && room.getGender().equalsIgnoreCase("female")) {
						ugGirls--;
					} 
					// PG
					else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatType() != null 
							&& (room.getProgramGroup().equalsIgnoreCase("post graduate")
							|| room.getProgramGroup().equalsIgnoreCase("postgraduate")) && room.getGender().equalsIgnoreCase("male")&& room.getSeatType().equalsIgnoreCase("international")) {
						pgInternationalBoys--;
					} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatType() != null
							&& (room.getProgramGroup().equalsIgnoreCase("post graduate")
							|| room.getProgramGroup().equalsIgnoreCase("postgraduate")) && room.getGender().equalsIgnoreCase("female")&& room.getSeatType().equalsIgnoreCase("international")) {
						pgInternationalGirls--;
					} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatType() != null
							&& (room.getProgramGroup().equalsIgnoreCase("post graduate")
									|| room.getProgramGroup().equalsIgnoreCase("postgraduate")) && room.getGender().equalsIgnoreCase("male")) {
						pgBoys--;
					} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatType() != null
							&& (room.getProgramGroup().equalsIgnoreCase("post graduate")
							|| room.getProgramGroup().equalsIgnoreCase("postgraduate")) && room.getGender().equalsIgnoreCase("female")) {
						pgGirls--;
					}
				}
			}
			
			// The keys below are the only names under which the counts are passed on.
			Map<String, Long> restriction = new HashMap<>();
			restriction.put("ugGirls", ugGirls);
			restriction.put("ugBoys", ugBoys);
			restriction.put("pgGirls", pgGirls);
			restriction.put("pgBoys", pgBoys);
			restriction.put("ugInternationalGirls", ugInternationalGirls);
			restriction.put("ugInternationalBoys", ugInternationalBoys);
			restriction.put("pgInternationalGirls", pgInternationalGirls);
			restriction.put("pgInternationalBoys", pgInternationalBoys);
			
			Map<Long, HostelDroolStatus> studentHostelStatus = new HashMap<>();
			
			// Obj-1 : Assign Status to Student who's Scholarship.
			restriction = updateStatusOfScholarshipStudents(wsHostelApplicationModelsResult, studentIds, studentHostelStatus, restriction);
			
			// Obj-2 : Assign Status to Student who's medicalCondition.
			restriction = updateStatusOfMedicalConditionStudents(wsHostelApplicationModelsResult, studentIds, studentHostelStatus, restriction);
			
			// Obj-3 : Assign Status to Student who's subWarden.
			restriction = updateStatusOfSubWardenStudents(wsHostelApplicationModelsResult, studentIds, studentHostelStatus, restriction);
			
			// Obj-4 : Assign Status to Student who's other.
			updateStatusOfOtherStudents(wsHostelApplicationModelsResult, studentIds, studentHostelStatus, restriction);
			
			// The keys of studentHostelStatus are used as PersonServiceOpted ids. Ids that findAll
			// does not return are skipped.
			List<Long> personServiceOptedIds= new ArrayList<Long>(studentHostelStatus.keySet());
			List<PersonServiceOpted> personServiceOptedList = personServiceOptedDAO.findAll(personServiceOptedIds);
			for (Long key : personServiceOptedIds) {
				for (PersonServiceOpted serviceOpted : personServiceOptedList) {
					if(key.equals(serviceOpted.getId())) {
						serviceOpted.setHostelDroolStatus(studentHostelStatus.get(key));
					}
				}
			}
			
			// Runs only on entities loaded above, after their hostel status has been set.
			hostelApplicationRule.executeRule(ruleCode, personServiceOptedList, personServiceOptedDAO);
		}
		
		return wsHostelApplicationModelsResult;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public int saveStudentStatusCSM(StudentStatusCSMModel studentStatusCSMModel) {
		// Returns 0 and saves nothing unless person ids are present and a status id is given. It
		// returns 1 once the admissions are updated.
		if(studentStatusCSMModel.getStudentPersonIds() != null && !studentStatusCSMModel.getStudentPersonIds().isEmpty() && studentStatusCSMModel.getStudentStatusId() != null) {
			
			List<Admission> admissionList = admissionDAO.findAll(studentStatusCSMModel.getStudentPersonIds());
			// Only the id is set; this single instance is attached to every admission loaded.
			StudentStatus studentStatus = new StudentStatus();
			studentStatus.setId(studentStatusCSMModel.getStudentStatusId());
			admissionList.stream().forEach(lst -> lst.setStudentStatus(studentStatus));
			// Lower-cases the value and drops everything but letters, so "Final Year (Potential
			// Cum Laude)" becomes "finalyearpotentialcumlaude". The status value must be non-null
			// here.
			String finalData = studentStatusCSMModel.getStudentStatusValue().toLowerCase().replaceAll("[^a-z]", "");
			if (finalData.equals("finalyear") || finalData.equals("finalyearpotentialcumlaude")) {
				List<Long> admissionIds = studentStatusCSMModel.getStudentAndAdmissionIds().stream()
						.map(data -> data.getAdmissionId()).collect(Collectors.toList());
				List<Long> dataExistForStudent = graduationCeremonyReasonService.isDataExistForStudent(admissionIds);
				// Admissions that already have a ceremony record are removed, so a second one is
				// never created for them. The list can end up empty.
				admissionIds.removeAll(dataExistForStudent);
				// Each remaining admission gets a record that defaults to attending, with the
				// DEFAULT reason.
				List<GraduationCeremonyReason> collect = studentStatusCSMModel.getStudentAndAdmissionIds().stream().
						filter(data -> admissionIds.contains(data.getAdmissionId())).map(data -> {
							Student student = new Student();
							Admission admission = new Admission();
							GraduationCeremonyReason graduationCeremonyReason = new GraduationCeremonyReason();
							student.setId(data.getStudentId());
							admission.setId(data.getAdmissionId());
							graduationCeremonyReason.setStudent(student);
							graduationCeremonyReason.setAdmission(admission);
							graduationCeremonyReason.setIsAttending(IsAttendingCeremonyEnum.YES);
							graduationCeremonyReason.setGraduationCeremonyReasonEnum(GraduationCeremonyReasonEnum.DEFAULT);
							return graduationCeremonyReason;
						}).collect(Collectors.toList());
				graduationCeremonyReasonService.createAll(collect);
			}
			// Runs in the same transaction as the ceremony records above.
			admissionDAO.updateAll(admissionList);
			return 1;
		}
		return 0;
	}

	/**
	 * Read-only transaction; only looks up the seat type.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSNameValue findStudentSeatType(Long studentId) {
		return studentDAO.findStudentSeatType(studentId);
	}

/**
 * Hostel seat allocation for priority groups of students. The three update methods share one
 * allocation routine and differ only in which DAO query picks the students who qualify.
 */

   /**
    * Gives scholarship students first claim on the seats left in restriction. Each matching
    * application gets AVAILABLE while its category's count is above zero, and NOT_AVAILABLE after
    * that. Three side effects: studentHostelStatus is written by service id, matched ids are
    * removed from studentIds, and a new map of the counts left is returned. The restriction map
    * passed in is read but never changed, so the caller must pass the returned map to the next
    * call or seats will be handed out twice.
    */
   public Map<String, Long> updateStatusOfScholarshipStudents(List<WSHostelApplicationModel> applicationModel,
           List<Long> studentIds, Map<Long, HostelDroolStatus> studentHostelStatus,
           Map<String, Long> restriction) {

       // This query uses studentIds as it is before the loop below removes ids from it.
       List<Student> studentscholarShip = studentDAO.getStudentScholarhips(studentIds);

       // A key missing from restriction gives null here. That throws a NullPointerException only
       // when an application reaches that category's "> 0" test. If no application reaches it, the
       // null is copied into the returned map.
       Long ugBoys = restriction.get("ugBoys");
       Long ugGirls = restriction.get("ugGirls");

       Long ugInternationalBoys = restriction.get("ugInternationalBoys");
       Long ugInternationalGirls = restriction.get("ugInternationalGirls");
       Long pgGirls = restriction.get("pgGirls");
       Long pgBoys = restriction.get("pgBoys");

       Long pgInternationalGirls = restriction.get("pgInternationalGirls");
       Long pgInternationalBoys = restriction.get("pgInternationalBoys");

       // Every application is compared with every student. An application whose student the query
       // did not return is skipped and its status is left as it was.
       for (WSHostelApplicationModel application : applicationModel) {
           for (Student student : studentscholarShip) {
               // The ids are compared with equals, so a null student id on the application throws.
               // Two applications for the same student each use up a seat.
               if (application.getStudentId().equals(student.getId())) {

                   // The international branches must stay ahead of the plain boys and girls
                   // branches, which do not look at seat type. If they moved below them,
                   // international applicants would draw from the general count. Matching ignores
                   // case, so "UnderGraduate" matches but "under-graduate" falls through to the
                   // final else. A null program group or gender throws. Seat type is read only
                   // after the program group and gender have matched.
                   if (// ug international male

                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("male")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {

                       // Counts only go down after this test passes. A count that starts at zero
                       // or above therefore never goes below zero. A negative count gives no seats
                       // and stays as it is.
                       if (ugInternationalBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           // Example: ugInternationalBoys 2 and three matching applicants gives
                           // AVAILABLE, AVAILABLE, NOT_AVAILABLE, and 0 in the returned map.
                           ugInternationalBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else if (// ug international female
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("female")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {
                       if (ugInternationalGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugInternationalGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// ug boys
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("male")) {

                       // Reached by undergraduate males who are not international, so domestic and
                       // every other seat type share this one count.
                       if (ugBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// ug girls
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("female")) {

                       if (ugGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg international male
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("male")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {

                       if (pgInternationalBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgInternationalBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg international female
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("female")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {
                       if (pgInternationalGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgInternationalGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg boys
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("male")) {

                       if (pgBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else if (// pg girls
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("female")) {

                       if (pgGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else {
                       // An application that is neither undergraduate nor postgraduate, or whose
                       // gender is not male or female, is refused. Its student is still removed
                       // from studentIds below.
                       studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                   }
                   // Removing the id from the caller's list stops later update calls from giving
                   // this student a status a second time. The id is also removed when the status
                   // is NOT_AVAILABLE, so a refused student is not tried again in a later group.
                   studentIds.remove(student.getId());

               }

           }
       }

       // A new map is built rather than writing back into restriction. Only these eight keys are
       // carried forward, and any other key in restriction is dropped.
       Map<String, Long> restrictionNew = new HashMap<>();

       restrictionNew.put("ugGirls", ugGirls);
       restrictionNew.put("ugBoys", ugBoys);
       restrictionNew.put("pgGirls", pgGirls);

       restrictionNew.put("pgBoys", pgBoys);
       restrictionNew.put("ugInternationalGirls", ugInternationalGirls);
       restrictionNew.put("ugInternationalBoys", ugInternationalBoys);

       restrictionNew.put("pgInternationalGirls", pgInternationalGirls);
       restrictionNew.put("pgInternationalBoys",pgInternationalBoys);
       return restrictionNew;
   }

   /**
    * Same allocation as updateStatusOfScholarshipStudents, but for students returned by
    * findStudentsMedicalHistory. The seats it can hand out depend on the counts passed in, so
    * results change with the order in which the caller runs the three update methods. It also
    * removes matched ids from studentIds and writes statuses by service id, with the same effects
    * as the scholarship method.
    */
   public Map<String, Long> updateStatusOfMedicalConditionStudents(List<WSHostelApplicationModel> applicationModel,
           List<Long> studentIds, Map<Long, HostelDroolStatus> studentHostelStatus,
           Map<String, Long> restriction) {

       // Queried with studentIds as the caller left it, so students already handled by an earlier
       // update call are not returned here.
       List<Student> history = studentDAO.findStudentsMedicalHistory(studentIds);

       // A missing key behaves as in the scholarship method: null is carried forward, and it
       // throws once an application of that category is tested.
       Long ugBoys = restriction.get("ugBoys");
       Long ugGirls = restriction.get("ugGirls");

       Long ugInternationalBoys = restriction.get("ugInternationalBoys");
       Long ugInternationalGirls = restriction.get("ugInternationalGirls");
       Long pgGirls = restriction.get("pgGirls");
       Long pgBoys = restriction.get("pgBoys");

       Long pgInternationalGirls = restriction.get("pgInternationalGirls");
       Long pgInternationalBoys = restriction.get("pgInternationalBoys");

       for (WSHostelApplicationModel application : applicationModel) {
           for (Student student : history) {
               if (application.getStudentId().equals(student.getId())) {

                   // The international branches come first here for the same reason as in the
                   // scholarship method. The plain branches below accept any seat type.
                   if (// ug international male

                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("male")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {

                       if (ugInternationalBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugInternationalBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else if (// ug international female
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("female")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {
                       if (ugInternationalGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugInternationalGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// ug boys
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("male")) {

                       if (ugBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// ug girls
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("female")) {

                       if (ugGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg international male
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("male")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {

                       if (pgInternationalBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgInternationalBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg international female
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("female")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {
                       if (pgInternationalGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgInternationalGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg boys
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("male")) {

                       if (pgBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else if (// pg girls
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("female")) {

                       if (pgGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else {
                       // Unknown program groups or genders are refused, and the student is still
                       // removed from studentIds.
                       studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                   }
                   // Removed even when refused, so a later call cannot give this student a seat.
                   studentIds.remove(student.getId());

               }

           }
       }

       Map<String, Long> restrictionNew = new HashMap<>();

       restrictionNew.put("ugGirls", ugGirls);
       restrictionNew.put("ugBoys", ugBoys);
       restrictionNew.put("pgGirls", pgGirls);

       restrictionNew.put("pgBoys", pgBoys);
       restrictionNew.put("ugInternationalGirls", ugInternationalGirls);
       restrictionNew.put("ugInternationalBoys", ugInternationalBoys);

       restrictionNew.put("pgInternationalGirls", pgInternationalGirls);
       restrictionNew.put("pgInternationalBoys",pgInternationalBoys);
       return restrictionNew;
   }

   /**
    * Same allocation for students returned by findSubWarden. It changes studentHostelStatus and
    * studentIds in the same way, and returns the counts left for the next call.
    */
   public Map<String, Long> updateStatusOfSubWardenStudents(List<WSHostelApplicationModel> applicationModel,
           List<Long> studentIds, Map<Long, HostelDroolStatus> studentHostelStatus,
           Map<String, Long> restriction) {

       // Queried before any ids are removed in the loop below.
       List<Student> subWarden = studentDAO.findSubWarden(studentIds);

       Long ugBoys = restriction.get("ugBoys");
       Long ugGirls = restriction.get("ugGirls");

       Long ugInternationalBoys = restriction.get("ugInternationalBoys");
       Long ugInternationalGirls = restriction.get("ugInternationalGirls");

       Long pgGirls = restriction.get("pgGirls");
       Long pgBoys = restriction.get("pgBoys");

       Long pgInternationalGirls = restriction.get("pgInternationalGirls");
       Long pgInternationalBoys = restriction.get("pgInternationalBoys");

       for (WSHostelApplicationModel application : applicationModel) {
           for (Student student : subWarden) {
               if (application.getStudentId().equals(student.getId())) {

                   // The international branches come ahead of the plain ones. If they moved down,
                   // international sub-wardens would take from ugBoys, ugGirls, pgBoys or pgGirls.
                   if (// ug international male

                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("male")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {

                       if (ugInternationalBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugInternationalBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else if (// ug international female
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("female")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {
                       if (ugInternationalGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugInternationalGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// ug boys
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("male")) {

                       if (ugBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// ug girls
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("female")) {

                       if (ugGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg international male
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("male")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {

                       if (pgInternationalBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgInternationalBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg international female
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("female")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {
                       if (pgInternationalGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgInternationalGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg boys
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("male")) {

                       if (pgBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else if (// pg girls
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("female")) {

                       if (pgGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else {
                       // No count is used for an application that matches no category. It is
                       // refused and its student is still removed.
                       studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                   }
                   // Shrinks the caller's list, so students handled here are left out of any later
                   // update call.
                   studentIds.remove(student.getId());

               }

           }
       }

       Map<String, Long> restrictionNew = new HashMap<>();

       restrictionNew.put("ugGirls", ugGirls);
       restrictionNew.put("ugBoys", ugBoys);
       restrictionNew.put("pgGirls", pgGirls);

       restrictionNew.put("pgBoys", pgBoys);
       restrictionNew.put("ugInternationalGirls", ugInternationalGirls);
       restrictionNew.put("ugInternationalBoys", ugInternationalBoys);

       restrictionNew.put("pgInternationalGirls", pgInternationalGirls);
       restrictionNew.put("pgInternationalBoys",pgInternationalBoys);
       return restrictionNew;
   }

/**
 * Student service. Most methods only delegate to studentDAO inside a read-only transaction that
 * joins any existing one.
 */

    // Marks hostel availability for each application whose student id is in studentIds, and
    // returns the quotas left over. Seats go in the order of applicationModel, so earlier
    // applications take a category's seats first. A student id listed twice matches the same
    // application twice and uses up two seats. Every one of the eight keys must be present in
    // restriction, because a missing key gives null, and that throws when its category is reached.
    // Program group and gender must be non-null, and so must seat type for undergraduate and
    // postgraduate applications.
    public Map<String, Long> updateStatusOfOtherStudents(List<WSHostelApplicationModel> applicationModel, List<Long> studentIds,
                                                         Map<Long, HostelDroolStatus> studentHostelStatus, Map<String, Long> restriction) {

        Long ugBoys = restriction.get("ugBoys");
        Long ugGirls = restriction.get("ugGirls");
        Long ugInternationalBoys = restriction.get("ugInternationalBoys");
        Long ugInternationalGirls = restriction.get("ugInternationalGirls");
        Long pgGirls = restriction.get("pgGirls");
        Long pgBoys = restriction.get("pgBoys");
        Long pgInternationalGirls = restriction.get("pgInternationalGirls");
        Long pgInternationalBoys = restriction.get("pgInternationalBoys");

        for (WSHostelApplicationModel application : applicationModel) {
            for (Long student : studentIds) {
                if (application.getStudentId().equals(student)) {
                    // The international tests come before the plain gender tests of the same
                    // program group. Without that order, international students would fall into,
                    // and use up, the general quota. Seat types other than "international" all
                    // count against the general quota.
                    if ((application.getProgramGroup().equalsIgnoreCase("under graduate") || application.getProgramGroup()
                                                                                                       .equalsIgnoreCase("undergraduate"))
                        && application.getGender().equalsIgnoreCase("male") && application.getSeatType()
                                                                                          .equalsIgnoreCase("international")) {
                        // Worked case: with ugInternationalBoys = 2 and three matching
                        // applications, the first two become AVAILABLE and the third
                        // NOT_AVAILABLE. The value returned under that key is then 0.
                        if (ugInternationalBoys > 0L) {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);
                            ugInternationalBoys--;
                        } else {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                        }


                    } else if ((application.getProgramGroup().equalsIgnoreCase("under graduate") || application.getProgramGroup()
                                                                                                             .equalsIgnoreCase("undergraduate"))
                               && application.getGender().equalsIgnoreCase("female") && application.getSeatType()
                                                                                                   .equalsIgnoreCase("international")) {

                        if (ugInternationalGirls > 0L) {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);
                            ugInternationalGirls--;
                        } else {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                        }


                    } else if ((application.getProgramGroup().equalsIgnoreCase("under graduate") || application.getProgramGroup()
                                                                                                             .equalsIgnoreCase("undergraduate"))
                               && application.getGender().equalsIgnoreCase("male")) {

                        if (ugBoys > 0L) {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);
                            ugBoys--;
                        } else {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                        }

                    } else if ((application.getProgramGroup().equalsIgnoreCase("under graduate") || application.getProgramGroup()
                                                                                                             .equalsIgnoreCase("undergraduate"))
                               && application.getGender().equalsIgnoreCase("female")) {

                        if (ugGirls > 0L) {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);
                            ugGirls--;
                        } else {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                        }

                    } else if ((application.getProgramGroup().equalsIgnoreCase("post graduate") || application.getProgramGroup()
                                                                                                             .equalsIgnoreCase("postgraduate"))
                               && application.getGender().equalsIgnoreCase("male") && application.getSeatType()
                                                                                                   .equalsIgnoreCase("international")) {
                        if (pgInternationalBoys > 0L) {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);
                            pgInternationalBoys--;
                        } else {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                        }

                    } else if ((application.getProgramGroup().equalsIgnoreCase("post graduate") || application.getProgramGroup()
                                                                                                             .equalsIgnoreCase("postgraduate"))
                               && application.getGender().equalsIgnoreCase("female") && application.getSeatType()
                                                                                                   .equalsIgnoreCase("international")) {
                        if (pgInternationalGirls > 0L) {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);
                            pgInternationalGirls--;
                        } else {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                        }
                    } else if ((application.getProgramGroup().equalsIgnoreCase("post graduate") || application.getProgramGroup()
                                                                                                             .equalsIgnoreCase("postgraduate"))
                               && application.getGender().equalsIgnoreCase("male")) {

                        if (pgBoys > 0L) {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);
                            pgBoys--;
                        } else {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                        }
                    } else if ((application.getProgramGroup().equalsIgnoreCase("post graduate") || application.getProgramGroup()
                                                                                                             .equalsIgnoreCase("postgraduate"))
                               && application.getGender().equalsIgnoreCase("female")) {

                        if (pgGirls > 0L) {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);
                            pgGirls--;
                        } else {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                        }
                    } else {
                        // A program group that is neither under graduate nor post graduate never
                        // gets a seat and uses no quota.
                        studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                    }
                }
            }
        }
        // The counts are returned in a new map. The decrements above act on local copies, so the
        // caller's restriction map keeps its original values.
        Map<String, Long> restrictionNew = new HashMap<>();
        restrictionNew.put("ugGirls", ugGirls);
        restrictionNew.put("ugBoys", ugBoys);
        restrictionNew.put("pgGirls", pgGirls);
        restrictionNew.put("pgBoys", pgBoys);
        restrictionNew.put("ugInternationalGirls", ugInternationalGirls);
        restrictionNew.put("ugInternationalBoys", ugInternationalBoys);
        restrictionNew.put("pgInternationalGirls", pgInternationalGirls);
        restrictionNew.put("pgInternationalBoys", pgInternationalBoys);
        return restrictionNew;

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSHostelApplicationModel findPersonServiceOpted(Long id) {
        return studentDAO.findPersonServiceOpted(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSHostelRoomAvailable loderSeatType(Long id, Long admId) {
        return studentDAO.loderSeatType(id, admId);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSHostelRoomAvailable> downloadloderSeatType(List<Long> id) {
        return studentDAO.downloadloderSeatType(id);
    }

    // Counts result entries per program, not distinct students. Worked case: a latest active
    // admission in program P batch B2 with inactive older ones in B1 and B0 gives P a count of 2.
    // A null or empty program list returns an empty map without calling the DAO.
    private Map<Long, Long> repeatStudentsCount(List<Long> programIds) {
        Set<Long> ids = new HashSet<>();
        Map<Long, Long> countMap = new HashMap<>();
        if(programIds != null && !programIds.isEmpty()) {
            // ids goes in empty and is only read afterwards, so only ids the DAO call puts into it
            // are examined.
            MultiMap map = this.studentDAO.studentRepeatReportV1(programIds, ids);
            List<StudentEnrollmentStatusReportDetailModel> list = this.getRepeatStudents(map, ids);
            list.forEach(detail -> {
                Long oldCount = countMap.get(detail.getProgramId());
                Long newCount = 1L;
                if(oldCount != null) {
                    newCount = oldCount + 1L;
                }
                countMap.put(detail.getProgramId(), newCount);
            });
        }
        return countMap;
    }

    // With no program ids the map stays null, but ids stays empty as well. getRepeatStudents then
    // never reads the map and returns an empty list.
    private List<StudentEnrollmentStatusReportDetailModel> reportStudents(List<Long> programIds) {
        Set<Long> ids = new HashSet<>();
        MultiMap map = null;
        if(programIds != null && !programIds.isEmpty()) {
            map = this.studentDAO.studentRepeatReportV1(programIds, ids);
        }
        return this.getRepeatStudents(map, ids);
    }

    // Every id in ids must be a key in map, since a missing key gives a null list and the size
    // check throws. Sorting rewrites each list in place inside the map.
    private List<StudentEnrollmentStatusReportDetailModel> getRepeatStudents(MultiMap map, Set<Long> ids) {
        List<StudentEnrollmentStatusReportDetailModel> finalResult = new ArrayList<>();
        for (Long result : ids) {
            //all admissions recorded under this id
            List<StudentEnrollmentStatusReportDetailModel> list = (List<StudentEnrollmentStatusReportDetailModel>) map.get(
                    result);
            // A student with a single admission cannot be a repeat.
            if (list.size() > 1) {
                //sorted admission list by admission Id
                sortList(list);
            /*
            student have 0 index - latest admission Id
                         1 index -previous admission Id
             */
                StudentEnrollmentStatusReportDetailModel obj1 = list.get(0);

                // The latest admission is added once for every older admission that matches. A
                // student can therefore appear several times in the result.
                for (int i = 1; i < list.size(); i++) {
                    StudentEnrollmentStatusReportDetailModel obj2 = list.get(i);
               /*
                an older admission in the same program but another batch, with the latest admission active
                and the older one not, marks a repeat student
                */
                    if (obj1.getProgramId().equals(obj2.getProgramId()) && !obj1.getBatchId().equals(obj2.getBatchId())
                        && obj1.getAdmissionStatus() && !obj2.getAdmissionStatus()) {
                        finalResult.add(obj1);
                    }
                }
            }
        }
        return finalResult;
    }

    // Newest first by admission id, for example 5, 9, 7 becomes 9, 7, 5. A null admission id
    // throws.
    private void sortList(List<StudentEnrollmentStatusReportDetailModel> list) {
        list.sort(new Comparator<StudentEnrollmentStatusReportDetailModel>() {
            @Override
            public int compare(StudentEnrollmentStatusReportDetailModel o1, StudentEnrollmentStatusReportDetailModel o2) {
                return o2.getAdmissionId().compareTo(o1.getAdmissionId());
            }
        });
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findStudentCountByProgramIdBatchIdSeatTypeId(FeeReportModelOptimized feeReportModel, DataListCriteria dataListCriteria) {
        List<Long> studentCountByProgramIdBatchIdSeatTypeId = studentDAO.findStudentCountByProgramIdBatchIdSeatTypeId(feeReportModel,
                                                                                                                      dataListCriteria);

        // The count is the size of the returned row list, so every matching id is loaded to count
        // it.
        return (long) studentCountByProgramIdBatchIdSeatTypeId.size();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Student> findDataForOtherInformationLoader(Long programId, Long batchId, Long periodId, Long sectionId) {
        return studentDAO.findDataForOtherInformationLoader(programId, batchId, periodId, sectionId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public SingUpEnquiryStudeDetailsModel findStudentDetailsByIdAndEmail(String studentEmailId, String studentId) {
        return studentDAO.findStudentDetailsByIdAndEmail(studentEmailId, studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<String> findEmailIdByStudentIds(List<Long> studentIds, Boolean isEventTriggerInPrimaryEmailId) {
        return studentDAO.findEmailIdByStudentIds(studentIds, isEventTriggerInPrimaryEmailId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findStudentIds(Map paramMap, List<Long> alIds, List<Long> statusIds, Boolean isStudent) {
        return studentDAO.findStudentIds(paramMap, alIds, statusIds, isStudent);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Student getStudentByCode(String code) {
        return studentDAO.getStudentByCode(code);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ElectionUserModel getElectionStudentDetail(Long userId) {
        return studentDAO.getElectionStudentDetail(userId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Student> findStudentIdsByProgramBatchSeatTypeId(Set<Long> pbstIds) {
        return studentDAO.findStudentIdsByProgramBatchSeatTypeId(pbstIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findCurrentProgramBatchSectionOfSRStudentByStudentId(Long studentId) {
        return studentDAO.findCurrentProgramBatchSectionOfSRStudentByStudentId(studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, ElectionUserModel> getStudentDetailForVoterPool() {
        List<ElectionUserModel> electionUserModels = studentDAO.getStudentDetailForVoterPool();
        Map<String, ElectionUserModel> studentCodeDetailMap = new HashMap<>();
        // When two records share a user code, the later one replaces the earlier in the map.
        for (ElectionUserModel electionUserModel : electionUserModels) {
            studentCodeDetailMap.put(electionUserModel.getUserCode(), electionUserModel);
        }
        return studentCodeDetailMap;
    }

    // Builds one confirmation PDF per student. A single requested student gets the PDF back
    // directly. Otherwise the PDFs, plus an error log when any student failed, are passed to
    // fileOperations under a per-call folder. The report params must be non-null, because they are
    // written to without a check.
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Response studentConfirmationForm(ExportDocumentData exportDocumentData, HttpServletRequest request)
            throws IOException {
        // Each call gets its own folder, so concurrent exports do not mix their PDFs or error
        // logs.
        String randomUUID = UUID.randomUUID().toString();
        String errorFileLocation = profilePrintLocation + "/" + randomUUID;
        Boolean isInctiveCheck = Boolean.FALSE;
        // An empty string counts as absent and leaves the flag FALSE. Any value other than "true",
        // ignoring case, also gives FALSE.
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()
            && exportDocumentData.getReportParams().get("isInctiveCheck") != null
            && !exportDocumentData.getReportParams().get("isInctiveCheck").equals("")) {
            isInctiveCheck = Boolean.valueOf(exportDocumentData.getReportParams().get("isInctiveCheck").toString());
            // The flag is taken out so it is not passed on with the report parameters.
            exportDocumentData.getReportParams().remove("isInctiveCheck");
        }

        List<String> fileLocationToZip = new ArrayList<>(0);
        List<String> fileNames = new ArrayList<>(0);
        File errorFileLocationDir = new File(errorFileLocation);
        // The folder is created before the loop, even when a single student is later returned
        // directly.
        errorFileLocationDir.mkdirs();
        File errorFile = new File(errorFileLocationDir, "ErrorLog.txt");
        Boolean isErrorFileCreated = Boolean.FALSE;
        // The writer appends, and closing this try block flushes the log before fileOperations
        // runs below.
        try (FileWriter writeOnErrorFile = new FileWriter(errorFile, true)) {
            // This is the same map held by exportDocumentData. The puts below, and the per-student
            // values set in the loop, change the request's own parameters.
            Map<String, Object> reportParams = exportDocumentData.getReportParams();
            // Both flags are set before reportParams is handed to addressDetails and
            // parentDetails.
            reportParams.put("isAddress", true);
            reportParams.put("isParentAndGuardian", true);
            String studentIdStr = examinationUtil.getStringValueByFormDataParams(reportParams, "STUDENT_IDS");
            List<Long> studentIds = DAOUtil.StringConvertToListValues(studentIdStr);
            List<Map> studentPersonIds = personDAO.findPersonStudentIdbyStudentIds(studentIds, isInctiveCheck, null, null);
            Map<Long, ApplicantDataModel> infoMap;
            infoMap = studentDAO.studentInfoDetailByStudentIds(studentIds, null, isInctiveCheck);
            Map<Long, String> photoUrlMap = personDAO.findPhotoUrl(studentIds);
            Map<Long, ApplicantAddressModel> addressMap = addressDetails(reportParams, studentIds);
            MultiMap parentMap = parentDetails(reportParams, studentIds);
            long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            // reportParams is shared across iterations, so studentId, studentPersonId and
            // admissionId are overwritten for each student.
            for (Map student : studentPersonIds) {
                Long studentId = (Long) student.get("studentId");
                Long admissionId = (Long) student.get("admissionId");
                Long personId = (Long) student.get("personId");
                String firstname = (String) student.get("firstName");
                // The student code is the report title. Both the error log line and the file name
                // read it back from here.
                exportDocumentData.setReportTitle((String) student.get("studentCode"));
                byte[] pdf = null;
                reportParams.put("studentId", studentId);
                reportParams.put("studentPersonId", personId);
                reportParams.put("admissionId", admissionId);
                String photoUrl = photoUrlMap.get(studentId);
                setPhotoUrl(reportParams, photoUrl);
                StudentConfirmationFormDetailModel mainModel = getAndsetStudentBasicInfo(infoMap, studentId);
                setAddress(mainModel, studentId, addressMap);
                setEducationDetails(mainModel, studentId, isInctiveCheck);
                List<ParentDetailModel> parents = (List<ParentDetailModel>) parentMap.get(studentId);
                // mobile number of the first listed parent
                if (parents != null) {
                    for (ParentDetailModel parentDetailModel : parents) {
                        if (parentDetailModel != null) {
                            mainModel.setParentMobileNumber(parentDetailModel.getMobileNo());
                            break;
                        }
                    }
                }
                exportDocumentData.setAcademyLocationId(academyLocationId);
                exportDocumentData.setReportParams(reportParams);
                List<SubReport> listForCommonReport = new ArrayList<SubReport>();
                SubReport subReport = new SubReport();
                List<Object> temp = new ArrayList<>(0);
                temp.add(mainModel);
                subReport.setReportList(temp);
                listForCommonReport.add(subReport);
                // A student whose PDF fails is logged and skipped, and the remaining students are
                // still produced. firstName must be non-null for the log line.
                try {
                    pdf = reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null,
                            listForCommonReport);
                } catch (Exception e) {

                    if (Boolean.FALSE.equals(isErrorFileCreated)) {
                        isErrorFileCreated = Boolean.TRUE;
                    }
                    writeOnErrorFile
                            .write("Could not generate Transfer Card for " + exportDocumentData.getReportTitle() + "_"
                                    + firstname.replace("& ", "_") + "\n");

                    continue;
                }
                String fileName = exportDocumentData.getReportTitle() + "_" + firstname + "_"
                        + DateUtil.formatDateWithTime(new Date()) + "_" + new Date().getTime();
                // Two passes: first, runs of #&%/ become "-". Then runs of -+.^:, and space become
                // "_", which includes the dashes just made. Example: "S/01 A&B" becomes "S-01 A-B"
                // and then "S_01_A_B". Dots are stripped too, which is why ".pdf" is appended only
                // when building the path.
                fileName = fileName.replaceAll("[#&%/]+", "-");
                fileName = fileName.replaceAll("[-+.^:, ]+", "_");
                // The single-PDF path is chosen from the number of requested ids, not from the
                // rows returned. If that one student's PDF fails, the loop ends and the call falls
                // through to the zip path with only the error log.
                if (studentIds.size() == 1) {
                    String resourceDir = request.getServletContext().getRealPath("resources");
                    reportParams.put("RESOURCE_DIR", resourceDir);
                    exportDocumentData.setReportParams(reportParams);
                    Response.ResponseBuilder responseBuilder = Response.ok(pdf);
                    responseBuilder.header("Content-Disposition", fileName);
                    return responseBuilder.build();
                }
                // The PDFs are written into the same per-call folder as ErrorLog.txt.
                String fileLocation = profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf";
                fileNames.add(fileName);
                fileLocationToZip.add(fileLocation);
                FileUtils.writeByteArrayToFile(new File(fileLocation), pdf);
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Entries are bare names without extension, in the same form used for each PDF.
        if (Boolean.TRUE.equals(isErrorFileCreated))
            fileNames.add("ErrorLog");
        // This runs after the writer is closed, so the error log is complete when it is read.
        fileOperations(fileNames, randomUUID, baos);
        baos.flush();
        baos.close();
        return responseBuilder(baos);
    }

	@Autowired
	ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private WMSFileInfoDAO wMSFileInfoDAO;

	@Value("${vgu.wms.oclc.sftp.host}")
	private String vguWmsOclcSftpHost;

	@Value("${vgu.wms.oclc.sftp.user}")
	private String vguWmsOclcSftpUser;

	@Value("${vgu.wms.oclc.sftp.pass}")
	private String vguWmsOclcSftpPass;

	@Value("${vgu.wms.job.enabled}")
	private String vguWmsJobEnabled;

	@Value("${vgu.wms.fetch.report.job.enabled}")
	private String vguWmsFetchReportJobEnabled;

	@Value("${vgu.wms.fetch.report.path}")
	private String vguWmsFetchReportPath;

	@Autowired
	@Qualifier("hostelAttendanceDAO")
	private HostelAttendanceDAO hostelAttendanceDAO;

	@Autowired
	private DropDownService dropDownService;

	private void setEducationDetails(StudentConfirmationFormDetailModel mainModel, Long studentId,
			Boolean isInctiveCheck) {
		StudentCurrentEducationDetailModel model = programBatchStudentDAO.findByStudent(studentId, isInctiveCheck);
		mainModel.setStudentRegistrationNumber(model.getStudentRegistrationNumber());
		mainModel.setProgrmme(model.getProgrmme());
		mainModel.setSection(model.getSection());
		mainModel.setSemester(model.getSemester());
		mainModel.setRollNumber(model.getRollNumber());
		mainModel.setAcademicTerm(model.getAcademicTerm());
		mainModel.setIntakYear(model.getIntakeYear());
		// The batch id from the current education record selects which periods are listed.
		mainModel.setSemesterWiseSgpaCgpa(getSgpaCgpaList(studentId, model.getBatchId()));
	}

	/**
	 * Returns every period of the batch in DAO order. Periods with a matching SGPA/CGPA row get
	 * both values copied in; the others keep whatever the period model already held.
	 */
	private List<NameValueModel> getSgpaCgpaList(Long studentId, Long batchId) {
		List<NameValueModel> sgpaCgpaList = evaluationPeriodRankDAO.findPeriodWiseSgpaCgpa(studentId, batchId);
		Map<Long, NameValueModel> sgpaCgpaMap = new HashMap<>(0);
		sgpaCgpaList.forEach(new Consumer<NameValueModel>() {

			@Override
			public void accept(NameValueModel model) {
				// Rows are keyed by period id. If an id appears twice, the later row wins.
				NameValueModel model1 = sgpaCgpaMap.put(model.getId(), model);
			}
		});
		List<NameValueModel> periodList = programBatchPeriodConfigurationDAO.findAllPeriodsByBatch(batchId);
		periodList.forEach(new Consumer<NameValueModel>() {

			@Override
			public void accept(NameValueModel period) {
				NameValueModel model = sgpaCgpaMap.get(period.getId());
				if (model != null) {
					period.setDoubleValue(model.getDoubleValue());
					period.setSecondDoubleValue(model.getSecondDoubleValue());
				}

			}
		});
		return periodList;
	}

	/**
	 * The map must hold an entry for studentId; the model is dereferenced without a check.
	 */
	private StudentConfirmationFormDetailModel getAndsetStudentBasicInfo(Map<Long, ApplicantDataModel> infoMap,
			Long studentId) {
		StudentConfirmationFormDetailModel mainModel = new StudentConfirmationFormDetailModel();
		ApplicantDataModel model = infoMap.get(studentId);
		mainModel.setFirstName(model.getFirstName());
		mainModel.setMiddleName(model.getMiddleName());
		mainModel.setLastName(model.getLastName());
		// Marital status and blood group are copied only when present, so a null never overwrites
		// a value already on the form. Blood group is stored as its code value.
		if (model.getMaritalStatus() != null) {
			mainModel.setMaritalStatus(model.getMaritalStatus());
		}
		mainModel.setGender(model.getGender());
		// The student category goes to category, and the applicant's category goes to cast
		// category.
		mainModel.setCategory(model.getStudentCategory());
		mainModel.setCastCategory(model.getCategory());
		mainModel.setBirthDate(model.getDob());
		mainModel.setBirthPlace(model.getBirthPlace());
		mainModel.setNationality(model.getNationality());
		mainModel.setReligion(model.getReligion());
		if (model.getBloodGroup() != null) {
			mainModel.setBloodGroup(model.getBloodGroup().getCodeValue());
		}
		mainModel.setApplicationCode(model.getApplicationCode());
		mainModel.setMobileNumber(model.getMobileNumber());
		mainModel.setPrintName(model.getName());
		return mainModel;
	}

	private void setAddress(StudentConfirmationFormDetailModel mainModel, Long studentId,
			Map<Long, ApplicantAddressModel> addressMap) {
		// A student with no address entry leaves all address fields on the form unset.
		ApplicantAddressModel model = addressMap.get(studentId);
		if (model != null) {
			mainModel.setPermanentAddress(model.getCommunicationAddress());
			mainModel.setCity(model.getCity());
			mainModel.setState(model.getState());
			mainModel.setCountry(model.getCountry());
			mainModel.setPhoneNo(model.getPhoneNo());
			mainModel.setEmailId(model.getEmailId());
			mainModel.setPhoneAreaCode(model.getPhoneAreaCode());
			mainModel.setAlternateNumber(model.getAlternateNumber());
			mainModel.setAlternateMobileCountryCode(model.getAlternateMobileCountryCode());
			mainModel.setPhoneCountryCode(model.getPhoneCountryCode());
			mainModel.setMobileCountryCode(model.getMobileCountryCode());
			mainModel.setPincode(model.getPinCode());
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void sendFileToWMS() {
		// Same exact "true" check as the fetch job. Students are sent before employees.
		if (StringUtils.isNotBlank(vguWmsJobEnabled) && vguWmsJobEnabled.equals("true")) {
			sendStudentFileToWMS();
			sendEmployeeFileToWMS();
		} else {
			SEND_XML_TO_WMS_LOGGER.info("WMS job not enabled");
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void fetchExceptionRportFilesFromWMS() {
		// The flag must equal "true" exactly, case-sensitive. Any other value disables the fetch.
		if (StringUtils.isNotBlank(vguWmsFetchReportJobEnabled) && vguWmsFetchReportJobEnabled.equals("true")) {
			Session session = null;
			ChannelSftp channel = null;
			try {
				List<WMSFileInfo> wMSFileInfoList = wMSFileInfoDAO.findFileInfoEligibleForFetchJob();
				List<WMSFileInfo> wMSFileInfoListFinal = new ArrayList<WMSFileInfo>();
				if (CollectionUtils.isNotEmpty(wMSFileInfoList)) {
					JSch jsch = new JSch();
					// SFTP on the standard SSH port 22, with the password supplied through the
					// UserInfo callback.
					session = jsch.getSession(this.vguWmsOclcSftpUser, this.vguWmsOclcSftpHost, 22);
					MyUserInfoForSFTP myUserInfoForSFTP = new MyUserInfoForSFTP();
					myUserInfoForSFTP.setPassword(this.vguWmsOclcSftpPass);
					UserInfo ui = myUserInfoForSFTP;
					session.setUserInfo(ui);
					session.connect();
					channel = (ChannelSftp) session.openChannel("sftp");
					channel.connect();
					channel.cd(vguWmsFetchReportPath);
					
					String wmsFolderName = "student_wms";
					
					List<String> wmsFileNamesForNotofication = new ArrayList<String>();

					for (WMSFileInfo wmsFileInfo : wMSFileInfoList) {
						String fileNameForFetching = wmsFileInfo.getFileName();
						try {
							// The returned folder is carried into the next iteration. A record of
							// any type other than STUDENT or STAFF reuses the previous record's
							// folder.
							wmsFolderName = this.fetchWMSReportFiles(channel, wmsFolderName, wmsFileInfo, fileNameForFetching);
							wmsFileInfo.setReadExceptionFilesStatus(Boolean.TRUE);
							if (wmsFileInfo.getTypeOfFile().equals("STUDENT")) {
								wmsFolderName = "student_wms";
							}
							if (wmsFileInfo.getTypeOfFile().equals("STAFF")) {
								wmsFolderName = "employee_wms";
							}
							if (wmsFileInfo.getExceptionFileName() != null) {
								wmsFileNamesForNotofication.add(wmsFileInfo.getExceptionFileName());
							}
							if (wmsFileInfo.getReportFileName() != null) {
								wmsFileNamesForNotofication.add(wmsFileInfo.getReportFileName());
							}
							// Only records that got at least one file name are collected here, and
							// only these receive the notification status below.
							if (wmsFileInfo.getExceptionFileName() != null || wmsFileInfo.getReportFileName() != null) {
								wMSFileInfoListFinal.add(wmsFileInfo);
							}
						} catch (SftpException e) {
							// No-such-file is an expected outcome and marks both kinds not found.
							// Any other SFTP error is only logged. In both cases the record is
							// still marked as read.
							if (e.id == 2) { //2 - SSH_FX_NO_SUCH_FILE
								wmsFileInfo.setExceptionFilesFound(Boolean.FALSE);
								wmsFileInfo.setReportFilesFound(Boolean.FALSE);
								FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job - SSH_FX_NO_SUCH_FILE Exception occured and no Exception Record Files Found for: " + wmsFileInfo.getFileName());
							} else {
								logger.error("Error ", e);
							}
							wmsFileInfo.setReadExceptionFilesStatus(Boolean.TRUE);
						}
					}
					// Read and found flags for every eligible record are saved before the email is
					// attempted. A later mail failure does not undo them.
					wMSFileInfoDAO.updateAll(wMSFileInfoList);
					
					if (CollectionUtils.isNotEmpty(wmsFileNamesForNotofication)) {
						// The joined list is only logged; the mail call receives the list itself.
						String filesCommaSeparated = wmsFileNamesForNotofication.stream().collect(Collectors.joining(","));
						FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Notification call - Start");
						FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Notification call - Files : " + filesCommaSeparated);
						// Recipients are the values of the "WMSNotificationEmail" drop-down
						// entries. With none, no mail is sent and the notify status stays unset.
						List<DropDown> dropDownList = dropDownService.getDropDownListByType("WMSNotificationEmail");
						if(CollectionUtils.isNotEmpty(dropDownList)) {
							List<String> toEmailAddresses = new ArrayList<String>();
							for(DropDown wmsNotificationEmail : dropDownList) {
								toEmailAddresses.add(wmsNotificationEmail.getValue());
							}
							EmailCredentialsModel emailCredentialsModel = hostelAttendanceDAO.getEmailAWSCredential(null);
							String fromEmailAddress = emailCredentialsModel.getFrom();
							String keyID = emailCredentialsModel.getSmtpUserName();
							String secretKey = emailCredentialsModel.getSmtpPassword();
							
							Boolean wmsNotificationSentSuccessfully = Boolean.TRUE;
							try {
								AWSMailSenderUtility.sendWMSExceptionFilesMail(toEmailAddresses, fromEmailAddress, keyID, secretKey, wmsFileNamesForNotofication, baseDir);
							} catch(Exception e) {
								// A send failure is recorded as FALSE on every collected record
								// instead of being rethrown.
								wmsNotificationSentSuccessfully = Boolean.FALSE;
								FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Notification call - Exception occured : " + e.getMessage());
							}
							for (WMSFileInfo wmsFileInfo : wMSFileInfoListFinal) {
								wmsFileInfo.setWmsExceptionFilesNotifyStatus(wmsNotificationSentSuccessfully);
							}
							wMSFileInfoDAO.updateAll(wMSFileInfoListFinal);
							FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Notification call - End");
						} else {
							FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Notification call - No Email Found");
						}
					}

				}
			} catch (Exception e) {
				// Every exception from this job ends here and is logged, not rethrown, so the
				// scheduled caller never sees a failure.
				FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Exception Occured: " + e.getMessage());
			} finally {
				if (channel != null) {
					channel.disconnect();
				}
				if (session != null) {
					session.disconnect();
				}
			}
		} else {
			FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job not enabled");
		}

	}

	/**
	 * Finds the newest ".exception." and ".report." files whose names contain the record's file
	 * name, and downloads each into baseDir/<folder>/ under its remote name. Returns the folder
	 * used: "student_wms" for STUDENT, "employee_wms" for STAFF, otherwise the folder passed in.
	 */
	private String fetchWMSReportFiles(ChannelSftp channel, String wmsFolderName, WMSFileInfo wmsFileInfo,
			String fileNameForFetching) throws SftpException {
		FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Start for: " + wmsFileInfo.getFileName());
		if(wmsFileInfo.getTypeOfFile().equals("STUDENT")) {
			wmsFolderName = "student_wms";
		}
		if(wmsFileInfo.getTypeOfFile().equals("STAFF")) {
			wmsFolderName = "employee_wms";
		}
		// Wildcards on both sides match any remote name containing the stored file name. An empty
		// listing marks both kinds as not found.
		Vector<LsEntry> temp = channel.ls("*" + fileNameForFetching + "*");
		if (CollectionUtils.isEmpty(temp)) {
			wmsFileInfo.setExceptionFilesFound(Boolean.FALSE);
			wmsFileInfo.setReportFilesFound(Boolean.FALSE);
			FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job - No Exception Record Files Found for: " + wmsFileInfo.getFileName());
		} else {
			int exceptionFileLatestTime = 0;
			String exceptionFileLatest = null;
			int reportFileLatestTime = 0;
			String reportFileLatest = null;
			for (@SuppressWarnings("rawtypes")
			Iterator iterator = temp.iterator(); iterator.hasNext();) {
				LsEntry obj = (LsEntry) iterator.next();
				ChannelSftp.LsEntry tempp = obj;
				String remoteFileName = tempp.getFilename();
				// The >= means that when two files have the same mtime, the one later in the
				// listing wins. A name containing both markers counts as both kinds.
				if (remoteFileName.contains(".exception.") && tempp.getAttrs().getMTime() >= exceptionFileLatestTime) {
					exceptionFileLatestTime = tempp.getAttrs().getMTime();
					exceptionFileLatest = remoteFileName;
				}
				if (remoteFileName.contains(".report.") && tempp.getAttrs().getMTime() >= reportFileLatestTime) {
					reportFileLatestTime = tempp.getAttrs().getMTime();
					reportFileLatest = remoteFileName;
				}
			}

			// A zero time stands for no match. A matching file whose mtime is exactly 0 is treated
			// as absent.
			if (exceptionFileLatestTime != 0) {
				String exceptionFileSourcePath = exceptionFileLatest;
				String exceptionFileDestinationPath = baseDir + File.separatorChar + wmsFolderName + File.separatorChar
						+ exceptionFileLatest;
				FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Fetching Exception File: " + exceptionFileSourcePath);
				// A failed download is only logged. The found flag and the file name are then left
				// as they were, not set to FALSE.
				boolean exceptionFileFetchedSussessfully = true;
				try {
					channel.get(exceptionFileSourcePath, exceptionFileDestinationPath);
				} catch (Exception e) {
					exceptionFileFetchedSussessfully = false;
					FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Fetching Exception File Failed for: " + exceptionFileSourcePath + " - " + e.getMessage());
				}
				if (exceptionFileFetchedSussessfully) {
					FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Fetched Exception File: " + exceptionFileSourcePath);
					wmsFileInfo.setExceptionFilesFound(Boolean.TRUE);
					wmsFileInfo.setExceptionFileName(exceptionFileLatest);
					// The SFTP mtime is in seconds; the multiply by 1000L makes milliseconds in
					// long arithmetic. For example, 1700000000 * 1000L gives 1700000000000. The
					// same product in int would overflow.
					wmsFileInfo.setExceptionFileLastMDate(new Date(exceptionFileLatestTime * 1000L));
				}
			} else {
				wmsFileInfo.setExceptionFilesFound(Boolean.FALSE);
				FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job - No Exception files found for: " + wmsFileInfo.getFileName());
			}

			// Same rules as the exception file: newest by mtime, zero means none, and a failed get
			// leaves the flags untouched.
			if (reportFileLatestTime != 0) {
				String reportFileSourcePath = reportFileLatest;
				String reportFileDestinationPath = baseDir + File.separatorChar + wmsFolderName + File.separatorChar
						+ reportFileLatest;
				FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Fetching Report File: " + reportFileSourcePath);
				boolean reportFileFetchedSussessfully = true;
				try {
					channel.get(reportFileSourcePath, reportFileDestinationPath);
				} catch (Exception e) {
					reportFileFetchedSussessfully = false;
					FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Fetching Report File Failed for: " + reportFileSourcePath + " - " + e.getMessage());
				}
				if (reportFileFetchedSussessfully) {
					FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Fetched Report File: " + reportFileSourcePath);
					wmsFileInfo.setReportFilesFound(Boolean.TRUE);
					wmsFileInfo.setReportFileName(reportFileLatest);
					wmsFileInfo.setReportFileLastMDate(new Date(reportFileLatestTime * 1000L));
				}
			} else {
				wmsFileInfo.setReportFilesFound(Boolean.FALSE);
				FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job - No Report files found for: " + wmsFileInfo.getFileName());
			}
		}
		FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job End for: " + wmsFileInfo.getFileName());
		return wmsFolderName;

	}

	/**
	 * Sends only students returned for the date of the last successful STUDENT send. The date is
	 * null when no such send exists. Nothing is written when the list is empty.
	 */
	public void sendStudentFileToWMS() {
		try {
			JAXBContext contextObj = JAXBContext.newInstance(WMSFileModel.class);
			Marshaller marshallerObj = contextObj.createMarshaller();
			marshallerObj.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			Date wMSLastSentDate = null;
			String recordType = "STUDENT";
			WMSFileInfo wMSFileInfo = wMSFileInfoDAO.findLatestSuccessfullySent(recordType);
			if(wMSFileInfo != null) {
				wMSLastSentDate = wMSFileInfo.getSentDate();
			}
			List<Student> studentList = studentDAO.findAllForWMS(wMSLastSentDate);
			if (CollectionUtils.isNotEmpty(studentList)) {
				//There is two types of record type we can send, STUDENT and STAFF.
				SEND_XML_TO_WMS_LOGGER.info("WMS Logger Student START");
				List<WMSPersonaModel> wMSPersonaModelList = new ArrayList<WMSPersonaModel>();
				studentList.forEach(student -> setWmsPersonaModel(wMSPersonaModelList, student, null, student.getPerson(), "STUDENT"));
				
				WMSFileModel wMSFileModel = new WMSFileModel();
				wMSFileModel.setwMSPersonaModelList(wMSPersonaModelList);
				String wmsFolderName = "student_wms";
				String wmsFileNamePrefix = "student_records_wms_";
				createAndSendWmsXmlFile(marshallerObj, wMSFileModel, wmsFolderName, wmsFileNamePrefix, recordType);
				SEND_XML_TO_WMS_LOGGER.info("WMS Logger Student END");
			}
		} catch (JAXBException e) {
			// Only JAXB errors are caught here. Other exceptions propagate to sendFileToWMS and
			// stop the employee send that follows.
			SEND_XML_TO_WMS_LOGGER.info("WMS Logger Student exception-" + e.getMessage());
		}

	}

/**
 * This builds WMS persona XML files from staff data and uploads them over SFTP.
 */

	@Value("${vgu.wms.oclc.sftp.path}")
	private String vguWmsOclcSftpPath;

	@Value("${vgu.wms.oclc.staff.IdAtSource}")
	private String vguWmsOclcStaffIdAtSource;

	@Value("${vgu.wms.oclc.student.IdAtSource}")
	private String vguWmsOclcStudentIdAtSource;

	@Value("${vgu.wms.oclc.staff.SourceSystem}")
	private String vguWmsOclcStaffSourceSystem;

	@Value("${vgu.wms.oclc.student.SourceSystem}")
	private String vguWmsOclcStudentSourceSystem;

	@Value("${vgu.wms.oclc.homeBranch}")
	private String vguWmsOclchomeBranch;

	@Value("${vgu.wms.oclc.InstitutionId}")
	private String vguWmsOclcInstitutionId;

	@Value("${site.resource.image.url}")
	private String siteResourceImageUrl;

	@Value("${vgu.wms.oclc.Student.Borrower.Category}")
	private String vguWmsOclcStudentBorrowerCategory;

	@Value("${vgu.wms.oclc.Staff.Admins.Borrower.Category}")
	private String vguWmsOclcStaffAdminBorrowerCategory;

	@Value("${vgu.wms.oclc.Staff.Faculty.Borrower.Category}")
	private String vguWmsOclcStaffFacultyBorrowerCategory;

	/**
	 * This marshals the model to a timestamped file, records it as unsent, then uploads it.
	 */
	private void createAndSendWmsXmlFile(Marshaller marshallerObj, WMSFileModel wMSFileModel, String wmsFolderName, String wmsFileNamePrefix, String recordType) {
		try {

			marshallerObj.setProperty("jaxb.schemaLocation", "http://worldcat.org/xmlschemas/IDMPersonas-2.2 IDMPersonas-2.2.xsd");

			// Spaces, slashes, hyphens and colons in the timestamp become underscores so the text
			// is usable in a file name. Two runs that format to the same text produce the same
			// name.
			String fileNameWithoutExtension = wmsFileNamePrefix + DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "_").replace("-", "_").replace(":", "_");

			String fileName = fileNameWithoutExtension + ".xml";
			// The folder is not created here and must already exist under baseDir.
			String file = baseDir + File.separatorChar + wmsFolderName + File.separatorChar + fileName;
			File output = new File(file);

			marshallerObj.marshal(wMSFileModel, output);

			WMSFileInfo wMSFileInfo = new WMSFileInfo();

			// The name is stored without the ".xml" extension.
			wMSFileInfo.setFileName(fileNameWithoutExtension);
			wMSFileInfo.setSentDate(new Date());
			wMSFileInfo.setTypeOfFile(recordType);
			wMSFileInfo.setSentToWMSStatus(Boolean.FALSE);
			wMSFileInfo.setReadExceptionFilesStatus(Boolean.FALSE);

			// The row is stored before the upload with status FALSE. A file that fails to upload
			// therefore still has a record, and the returned id lets sendToWMSFTP mark it sent
			// afterwards.
			Long wMSFileInfoId = wMSFileInfoDAO.create(wMSFileInfo);

			sendToWMSFTP(file, fileName, recordType, wMSFileInfoId);
		} catch (PropertyException e) {
			SEND_XML_TO_WMS_LOGGER.info("WMS Logger" + recordType + "exception-" + e.getMessage());
		} catch (JAXBException e) {
			SEND_XML_TO_WMS_LOGGER.info("WMS Logger" + recordType + "exception-" + e.getMessage());
		}
	}

	/**
	 * This builds one persona from a Student or a Staff record and appends it to the given list.
	 * Pass null for the record of the other kind.
	 */
	private void setWmsPersonaModel(List<WMSPersonaModel> wMSPersonaModelList, Student student, Staff staff, Person person, String recordType) {
		Set<PersonAddress> personAddressSet = person.getPersonAddresses();

		/**
		 * Circulation_Info
		 * 
		 */

		String code = null;
		String borrowerCategory = null;
		String oclcIdAtSource = null;
		String oclcSourceSystem = null;
		// recordType picks the source of every Circulation_Info value. Any value other than
		// "STUDENT" or "STAFF" leaves code, borrower category, id suffix and source system null.
		if (recordType.equals("STUDENT")) {
			code = student.getCode();
			borrowerCategory = vguWmsOclcStudentBorrowerCategory;
			oclcIdAtSource = vguWmsOclcStudentIdAtSource;
			oclcSourceSystem = vguWmsOclcStudentSourceSystem;
		}
		if (recordType.equals("STAFF")) {
			code = staff.getCode();
			UsersGroup userGroup = staff.getUserGroup();
			// Staff get a borrower category only when the group name is exactly "Admin" or
			// "Faculty". With no group or any other name it stays null.
			if (userGroup != null) {
				if (userGroup.getUserGroupName().equals("Admin")) {
					borrowerCategory = vguWmsOclcStaffAdminBorrowerCategory;
				}
				if (userGroup.getUserGroupName().equals("Faculty")) {
					borrowerCategory = vguWmsOclcStaffFacultyBorrowerCategory;
				}
			}
			oclcIdAtSource = vguWmsOclcStaffIdAtSource;
			oclcSourceSystem = vguWmsOclcStaffSourceSystem;
		}

		/**
		 * Circulation_Info end
		 * 
		 */

		/**
		 * IdMgmtInfo
		 * 
		 */

		String email = person.getEmailId();

		String salutation = null;

		// The salutation is sent only when it carries an id. Otherwise the name prefix stays null.
		if (person.getSalutation() != null && person.getSalutation().getId() != null) {
			salutation = person.getSalutation().getSalutationName();
		}

		WMSCorrelationInfoModel wMSCorrelationInfoModel = new WMSCorrelationInfoModel();
		if (StringUtils.isNotBlank(email)) {
			String[] emailArr = email.split("@");
			email = emailArr[0];
		}
		wMSCorrelationInfoModel.setIdAtSource(email + oclcIdAtSource);
		wMSCorrelationInfoModel.setSourceSystem(oclcSourceSystem);

		/**
		 * IdMgmtInfo end
		 * 
		 */

		/**
		 * Name
		 * 
		 */

		WMSNameInfoModel wMSNameInfoModel = new WMSNameInfoModel();

		wMSNameInfoModel.setPrefix(salutation);
		wMSNameInfoModel.setGivenName(person.getFirstName());
		wMSNameInfoModel.setMiddleName(person.getMiddleName());
		wMSNameInfoModel.setFamilyName(person.getLastName());
		wMSNameInfoModel.setCanSelfEdit(Boolean.FALSE);

		/**
		 * Name end
		 * 
		 */

		WMSCircPatronInfoModel wMSCircPatronInfoModel = new WMSCircPatronInfoModel();

		wMSCircPatronInfoModel.setBarcode(code);
		wMSCircPatronInfoModel.setBorrowerCategory(borrowerCategory);
		wMSCircPatronInfoModel.setHomeBranch(vguWmsOclchomeBranch);

		/**
		 * Contact
		 * 
		 */

		List<WMSContactInfoModel> wMSContactInfoModelList = new ArrayList<>();

		List<WMSAdditionalInfoModel> wMSAdditionalInfoModelList = new ArrayList<>();

		// Each person address becomes its own contact entry, in the set's iteration order.
		if (CollectionUtils.isNotEmpty(person.getPersonAddresses())) {
			personAddressSet.forEach(personAddress -> {
				Address address = personAddress.getAddress();

				String cityName = null;
				String stateName = null;
				String countryName = null;

				if (address.getCity() != null) {
					cityName = address.getCity().getCityName();
				}

				if (address.getCountryRegionByParentRegionId() != null) {
					stateName = address.getCountryRegionByParentRegionId().getCountryRegionName();
				}

				if (address.getCountryRegionByParentRegionId() != null && address.getCountryRegionByParentRegionId().getCountry() != null) {
					countryName = address.getCountryRegionByParentRegionId().getCountry().getCountryName();
				}

				String pinCode = address.getPincode();
				WMSPostalAddressModel wMSPostalAddressModel = new WMSPostalAddressModel();
				wMSPostalAddressModel.setCityOrLocality(cityName);
				wMSPostalAddressModel.setStateOrProvince(stateName);
				wMSPostalAddressModel.setPostalCode(pinCode);
				wMSPostalAddressModel.setCountry(countryName);
				if (personAddress.getIsPrimary()) {
					wMSPostalAddressModel.setIsPrimary(Boolean.TRUE);
				}
				// Only the type codes PRMNT and CRNT set a label and street line. An address of
				// any other type still adds a contact entry with neither.
				if (address.getAddressType().getCode().equals("PRMNT")) {
					wMSPostalAddressModel.setIsPermanent(Boolean.TRUE);
				}

				WMSContactInfoModel wMSContactInfoModel = new WMSContactInfoModel();
				wMSContactInfoModel.setwMSPostalAddressModel(wMSPostalAddressModel);

				if (address.getAddressType().getCode().equals("PRMNT")) {
					wMSContactInfoModel.setLabel("Permanent");
					wMSPostalAddressModel.setStreetAddressLine1(address.getAddressText());
				}

				if (address.getAddressType().getCode().equals("CRNT")) {
					wMSContactInfoModel.setLabel("Current");
					wMSPostalAddressModel.setStreetAddressLine1(address.getAddressText());
				}

				wMSContactInfoModelList.add(wMSContactInfoModel);
			});
		}
		if (student != null) {
			// This needs at least one admission and one program batch, or next() throws
			// NoSuchElementException. With several of them, the one used is whichever the set's
			// iterator returns first.
			String programName = student.getAdmissions().iterator().next().getProgramBatchStudents().iterator().next().getBatch().getProgram().getProgramName();

			WMSAdditionalInfoModel wMSAdditionalInfoModel = new WMSAdditionalInfoModel();
			wMSAdditionalInfoModel.setBusinessContext("Circulation_Info");
			wMSAdditionalInfoModel.setKey("customdata1");
			wMSAdditionalInfoModel.setValue(programName);

			wMSAdditionalInfoModelList.add(wMSAdditionalInfoModel);
		}
		// A staff department goes under the same key, customdata1, that students use for the
		// program name. Each record adds at most one such entry.
		if (recordType.equals("STAFF") && staff != null) {
			if (staff.getDepartment() != null) {
				String department = staff.getDepartment().getDeptName();

				WMSAdditionalInfoModel wMSAdditionalInfoModel = new WMSAdditionalInfoModel();
				wMSAdditionalInfoModel.setBusinessContext("Circulation_Info");
				wMSAdditionalInfoModel.setKey("customdata1");
				wMSAdditionalInfoModel.setValue(department);

				wMSAdditionalInfoModelList.add(wMSAdditionalInfoModel);
			}
		}

		setPhoneAndEmailToWMSModel(person, wMSContactInfoModelList);

		/**
		 * Contact end
		 * 
		 */

		WMSPersonaModel wMSPersonaModel = new WMSPersonaModel();
		if (StringUtils.isNotBlank(person.getPhotoUrl())) {
			setPhotoUrlToWMSModel(person, wMSPersonaModel, recordType);
		}
		wMSPersonaModel.setInstitutionId(vguWmsOclcInstitutionId);

		wMSPersonaModel.setwMSCorrelationInfoModel(wMSCorrelationInfoModel);

		wMSPersonaModel.setNickname(person.getShortName());

		// Birth date, expiration date, status note and gender are sent only for STUDENT records
		// that have a birth date. The expiration date is the batch till date in date-time form,
		// while the birth date is date only.
		if (recordType.equals("STUDENT") && person.getBirthDate() != null) {
			// This is the same first admission and first batch as the program name above, under
			// the same non-empty precondition.
			Batch studentBatch = student.getAdmissions().iterator().next().getProgramBatchStudents().iterator().next().getBatch();

			if (person.getBirthDate() != null || studentBatch.getTillDate() != null) {

				String pattern = "yyyy-MM-dd";
				String dateTimePattern = "yyyy-MM-dd'T'HH:mm:ss";
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
				SimpleDateFormat simpleDateTimeFormat = new SimpleDateFormat(dateTimePattern);

				if (person.getBirthDate() != null) {
					String dateOfBirth = simpleDateFormat.format(person.getBirthDate());
					wMSPersonaModel.setDateOfBirth(dateOfBirth);
				}

				if (studentBatch.getTillDate() != null) {
					String batchEndDate = simpleDateTimeFormat.format(studentBatch.getTillDate());
					wMSPersonaModel.setOclcExpirationDate(batchEndDate);
				}
			}

			if (person.getStudentStatus() != null) {
				WMSNoteModel wMSNoteModel = new WMSNoteModel();
				wMSNoteModel.setText(person.getStudentStatus().getValue());
				wMSPersonaModel.setwMSNoteModel(wMSNoteModel);
			}
			// Gender
			if (person.getGenderCSM() != null) {
				wMSPersonaModel.setGender(person.getGenderCSM().getCode());
			}
		}

		// Name
		wMSPersonaModel.setwMSNameInfoModel(wMSNameInfoModel);

		// Circulation_Info
		wMSPersonaModel.setwMSCircPatronInfoModel(wMSCircPatronInfoModel);

		// Contact
		wMSPersonaModel.setwMSContactInfoModelList(wMSContactInfoModelList);

		// The additional-info list is left unset rather than set to an empty list.
		if (CollectionUtils.isNotEmpty(wMSAdditionalInfoModelList)) {
			wMSPersonaModel.setwMSAdditionalInfoModelList(wMSAdditionalInfoModelList);
		}

		wMSPersonaModelList.add(wMSPersonaModel);
	}

	private void setPhoneAndEmailToWMSModel(Person person, List<WMSContactInfoModel> wMSContactInfoModelList) {
		WMSPhoneModel wMSPhoneModel = new WMSPhoneModel();
		String mobileNo = null;
		// A country code and number are joined with "-", so "91" and "9876543210" give
		// "91-9876543210". A number without a code is used alone. A code without a number adds no
		// phone entry.
		if (StringUtils.isNotBlank(person.getMobileCountryCode()) && StringUtils.isNotBlank(person.getMobileNumber())) {
			mobileNo = person.getMobileCountryCode() + "-" + person.getMobileNumber();
		}
		if (StringUtils.isBlank(person.getMobileCountryCode()) && StringUtils.isNotBlank(person.getMobileNumber())) {
			mobileNo = person.getMobileNumber();
		}
		if (mobileNo != null) {
			wMSPhoneModel.setNumber(mobileNo);
			wMSPhoneModel.setIsPrimary(Boolean.TRUE);
			WMSContactInfoModel wMSContactInfoModel3 = new WMSContactInfoModel();
			wMSContactInfoModel3.setwMSPhoneModel(wMSPhoneModel);
			wMSContactInfoModel3.setLabel("Mobile");
			wMSContactInfoModel3.setIsInvalid(Boolean.FALSE);
			wMSContactInfoModelList.add(wMSContactInfoModel3);
		}
		// Only the alternate email is added as a contact, labelled "Work" and marked primary. The
		// main email is used only to build IdAtSource.
		if (StringUtils.isNotBlank(person.getAlternateEmailId())) {
			WMSEmailModel wMSEmailModel = new WMSEmailModel();
			wMSEmailModel.setEmailAddress(person.getAlternateEmailId());
			wMSEmailModel.setIsPrimary(Boolean.TRUE);
			WMSContactInfoModel wMSContactInfoModel4 = new WMSContactInfoModel();
			wMSContactInfoModel4.setwMSEmailModel(wMSEmailModel);
			wMSContactInfoModel4.setLabel("Work");
			wMSContactInfoModel4.setIsInvalid(Boolean.FALSE);
			wMSContactInfoModelList.add(wMSContactInfoModel4);
		}
	}

	private void setPhotoUrlToWMSModel(Person person, WMSPersonaModel wMSPersonaModel, String recordType) {
		String[] photoUrlArr;
		String photoUrlName = null;
		// The last path segment serves both as the local copy's file name and as the public URL
		// suffix. For example, "staff/12/p.jpg" becomes "p.jpg" under RESOURCE_PATH/images and
		// siteResourceImageUrl + "p.jpg".
		photoUrlArr = person.getPhotoUrl().split("/");
		if (photoUrlArr.length > 0) {
			photoUrlName = photoUrlArr[photoUrlArr.length - 1];
		}
		String photoUrlPath = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + photoUrlName;

		try (FileOutputStream fos = new FileOutputStream(photoUrlPath)) {
			byte[] image = fileHandler.read(imageDir + File.separatorChar + person.getPhotoUrl());
			fos.write(image);
			wMSPersonaModel.setPhotoURL(siteResourceImageUrl + photoUrlName);
		} catch (IOException e) {
			SEND_XML_TO_WMS_LOGGER.info("WMS Logger" + recordType + "exception-" + e.getMessage());
		}
	}

	/**
	 * This exports staff changed since the last sent file as one XML file and uploads it. When the
	 * query returns no staff, no file is written and no row is created.
	 */
	public void sendEmployeeFileToWMS() {
		try {

			JAXBContext contextObj = JAXBContext.newInstance(WMSFileModel.class);

			Marshaller marshallerObj = contextObj.createMarshaller();

			// The marshaller is created per run and gets the schema location added in
			// createAndSendWmsXmlFile.
			marshallerObj.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			Date wMSLastSentDate = null;

			String recordType = "STAFF";

			// Only the latest file the DAO treats as successfully sent gives the cut-off date.
			// When there is none, findAllEmployeeForWMS receives null.
			WMSFileInfo wMSFileInfo = wMSFileInfoDAO.findLatestSuccessfullySent(recordType);

			if (wMSFileInfo != null) {
				wMSLastSentDate = wMSFileInfo.getSentDate();
			}

			List<Staff> staffList = studentDAO.findAllEmployeeForWMS(wMSLastSentDate);

			if (CollectionUtils.isNotEmpty(staffList)) {

				SEND_XML_TO_WMS_LOGGER.info("WMS Logger Staff START");

				List<WMSPersonaModel> wMSPersonaModelList = new ArrayList<>();

				staffList.forEach(staff -> {
					setWmsPersonaModel(wMSPersonaModelList, null, staff, staff.getPerson(), "STAFF");
				});

				WMSFileModel wMSFileModel = new WMSFileModel();
				wMSFileModel.setwMSPersonaModelList(wMSPersonaModelList);

				/**
				 * Create and Send WMS Xml File
				 * 
				 */

				String wmsFolderName = "employee_wms";
				String wmsFileNamePrefix = "employee_records_wms_";

				createAndSendWmsXmlFile(marshallerObj, wMSFileModel, wmsFolderName, wmsFileNamePrefix, recordType);

				/**
				 * Create and Send WMS Xml File end
				 * 
				 */
				SEND_XML_TO_WMS_LOGGER.info("WMS Logger Staff END");
			}
		} catch (JAXBException e) {
			SEND_XML_TO_WMS_LOGGER.info("WMS Logger Staff exception-" + e.getMessage());
		}
	}

	/**
	 * This returns "SUCCESS" or "FAILED". Every exception, including one from the DAO update, is
	 * caught, logged and reported as "FAILED". The port is fixed at 22, and the password reaches
	 * JSch through MyUserInfoForSFTP.
	 */
	public String sendToWMSFTP(String filePath, String fileNameToBeSent, String recordType, Long wMSFileInfoId) {
		Session session = null;
		Channel channel = null;
		try {

			SEND_XML_TO_WMS_LOGGER.info("WMS Logger send to wms ftp method call START");

			JSch jsch = new JSch();
			String host = vguWmsOclcSftpHost;
			String user = vguWmsOclcSftpUser;
			session = jsch.getSession(user, host, 22);
			UserInfo ui = new MyUserInfoForSFTP();
			((MyUserInfoForSFTP) ui).setPassword(vguWmsOclcSftpPass);
			session.setUserInfo(ui);
			session.connect();
			channel = session.openChannel("sftp");
			channel.connect();
			ChannelSftp sftpChannel = (ChannelSftp) channel;
			String localFile = filePath;
			// Path and name are joined with no separator, so the configured path must end with
			// one.
			String sftpFile = vguWmsOclcSftpPath + fileNameToBeSent;

			sftpChannel.put(localFile, sftpFile);
			sftpChannel.put(localFile, sftpFile);
			sftpChannel.put(localFile, sftpFile);

			// The status turns TRUE only after every put returns. Any
			// exception before this point leaves the row at FALSE. The sent date is overwritten
			// with the upload time, replacing the creation time.
			WMSFileInfo wMSFileInfo = wMSFileInfoDAO.findById(wMSFileInfoId);

			if (wMSFileInfo != null) {
				wMSFileInfo.setSentToWMSStatus(Boolean.TRUE);
				wMSFileInfo.setSentDate(new Date());
				wMSFileInfoDAO.update(wMSFileInfo);
			}

			SEND_XML_TO_WMS_LOGGER.info("WMS Logger send to wms ftp method call END");

			return "SUCCESS";
		} catch (Exception e) {
			SEND_XML_TO_WMS_LOGGER.info("WMS Logger exception-" + e.getMessage());
			return "FAILED";
		} finally {
			if (channel != null) {
				channel.disconnect();
			}
			if (session != null) {
				session.disconnect();
			}
		}
	}

/**
 * Student lookups for applicant matching, reports, import utilities and Blackboard exports. Most
 * methods pass straight to StudentDAO inside a read-only transaction; updateStudentData is the one
 * that writes.
 */

  @Autowired
  private StudentApplyManageHoldDAO studentApplyManageHoldDAO;

  @Autowired
  private PersonRelationshipDAO personRelationshipDAO;

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<Map> findAllExistingStudentDetailsForApplicant(final Long studentId, final String nationalId, final String emailId, final String contactNo,
      final String studentName, final String externalSysRefOne) {
    List<Map> map = studentDAO.findAllExistingStudentDetailsForApplicant(studentId, nationalId, emailId, contactNo, studentName, externalSysRefOne);
    if (CollectionUtils.isNotEmpty(map)) {
      List<Long> personIds = new ArrayList();
      // Each row must hold "personId" as a Long, or the cast fails. Parents for all rows are
      // fetched in one call rather than one call per row.
      map.forEach(detail -> personIds.add((Long) detail.get("personId")));
      Map<Long, StudentParentInfoModel> parentMap = personRelationshipDAO.findParentDetailsByPersonId(personIds);
      for (Map mapObject : map) {
        Long personId = (Long) mapObject.get("personId");
        StudentParentInfoModel studentParentInfoModel = parentMap.get(personId);
        // Rows with no parent match get no father keys at all, so readers must handle absent keys.
        // Rows are changed in place and the same list is returned.
        if (studentParentInfoModel != null) {
          mapObject.put("fatherSalutation", studentParentInfoModel.getSalutation());
          mapObject.put("fatherFirstName", studentParentInfoModel.getFirstName());
          mapObject.put("fatherMiddleName", studentParentInfoModel.getMiddleName());
          mapObject.put("fatherLastName", studentParentInfoModel.getLastName());
          mapObject.put("fatherEmployed", studentParentInfoModel.getIsEmployed());
          mapObject.put("userByFatherEmployeeId", studentParentInfoModel.getUserByEmployeeId());


          mapObject.put("fatherMobileCountryCode", studentParentInfoModel.getPhoneCountryCode());
          mapObject.put("fatherMobileNumber", studentParentInfoModel.getPhoneNo());
          mapObject.put("fatherEmailId", studentParentInfoModel.getEmailId());
        }
      }
    }
    return map;
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<Map> findStudentDetailsByNationalId(String studentNameOrCode, Long studentId, Long feePlanId, String ids, Long academicTermId, Boolean isMultiAccessAllowForSibiling, Boolean allStudents,
      Boolean status, Boolean admissionStatus, DataListCriteria dataListCriteria, List<Long> academyLocationIdList, Boolean isInactive) {
    List<Long> programBatchSeatConfigIds = null;
    // Without a fee plan the DAO receives null seat config ids. With a fee plan that has no seat
    // configs it receives an empty list, which is a different argument.
    if (feePlanId != null) {
      List<Map> list = feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetails(feePlanId);
      programBatchSeatConfigIds = new ArrayList(list.size());
      for (Map map : list) {
        programBatchSeatConfigIds.add((Long) map.get("id"));
      }
    }
    return studentDAO.findStudentDetailsByNationalId(studentNameOrCode, studentId, programBatchSeatConfigIds, ids, academicTermId, isMultiAccessAllowForSibiling, allStudents, status, admissionStatus,
        dataListCriteria, academyLocationIdList, isInactive);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<WSNameValue> getLocationByAcademyLocationId(Long academyLocationId) {
    return studentDAO.getLocationByAcademyLocationId(academyLocationId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<String> findNationalIds(final String nationalId, final String query) {
    return this.studentDAO.findNationalIds(nationalId, query);

  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<MedicalDetailReportModel> getStudentMedicalDetailReport(DataListCriteria dataListCriteria, List<Long> academyLocationId, Long studentId, Long intakeYearId, Long programGroupId,
      Long programCategory, Long programId, Long batchId, Long periodId, String status) {
    return studentDAO.getStudentMedicalDetailReport(dataListCriteria, academyLocationId, studentId, intakeYearId, programGroupId, programCategory, programId, batchId, periodId, status);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<StudentApplyHoldLoaderModel> fetchTheListofPersonsForImportUtiltyForApplyHold(List<Long> programIds, List<Long> batchIds, List<Long> periodIds, List<Long> seatTypeIds) {
    return studentDAO.fetchTheListofPersonsForImportUtiltyForApplyHold1(programIds, batchIds, periodIds, seatTypeIds);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<StudentApplyHoldLoaderModel> fetchTheStudentsForStudentUpdateByImportUtilityForApplyHold(Long academyLocationId) {
    return studentDAO.fetchTheStudentsForStudentUpdateByImportUtilityForApplyHold1(academyLocationId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public WSExistingStudentFSBModel findExistingStudentFSB(String nationalId, final String studentCode, final String emailAddress) {
    // The model is returned even when nothing matches; its data list is set only when the DAO
    // finds rows.
    WSExistingStudentFSBModel wsExistingStudentFSBModel = new WSExistingStudentFSBModel();
    List<WSExistingStudentFSBData> wsExistingStudentFSBDataList = studentDAO.findExistingStudentFSB(nationalId, studentCode, emailAddress);
    if (CollectionUtils.isNotEmpty(wsExistingStudentFSBDataList)) {
      List<Long> personIdList = new ArrayList<>();
      List<Long> studentIdList = new ArrayList<>();
      for (WSExistingStudentFSBData wsExistingStudentFSBData : wsExistingStudentFSBDataList) {
        personIdList.add(wsExistingStudentFSBData.getStudentPersonId());
        studentIdList.add(wsExistingStudentFSBData.getStudentId());
      }
      Map<Long, Set<Long>> personDisabilityMap = personDisabilityDAO.findAllPersonDisabiltyMapByPersonIds(personIdList);
      List<Long> addressTypeIds = new ArrayList<>();
      addressTypeIds.add(5l);
      List<PersonAddress> personAddressList = personAddressDAO.findPersonAddressByPersonIdAndAddressTypeId(personIdList, addressTypeIds);
      Map<Long, Address> personAddressMap = new HashMap<>();
      // When a person has several addresses of this type, only the first in DAO order is kept.
      // Changing the query ordering changes which address is reported.
      for (PersonAddress personAddress : personAddressList) {
        if (!personAddressMap.containsKey(personAddress.getPerson().getId())) {
          personAddressMap.put(personAddress.getPerson().getId(), personAddress.getAddress());
        }
      }
      List<Relationship> relationCodes = new ArrayList<>();
      relationCodes.add(Relationship.FATHER);
      Map<Long, Map<Relationship, ParentDetailModel>> parentMap = null;
      parentMap = parentService.findParentDetailsByStudentIds(studentIdList, relationCodes);
      for (WSExistingStudentFSBData wsExistingStudentFSBData : wsExistingStudentFSBDataList) {
        // If no person has disabilities, the ids are left untouched. Otherwise a person missing
        // from the map gets null, not an empty set.
        if (MapUtils.isNotEmpty(personDisabilityMap)) {
          wsExistingStudentFSBData.setPersonDisabilityIds(personDisabilityMap.get(wsExistingStudentFSBData.getStudentPersonId()));
        }
        if (MapUtils.isNotEmpty(personAddressMap)) {
          Address address = personAddressMap.get(wsExistingStudentFSBData.getStudentPersonId());
          if (address != null) {
            wsExistingStudentFSBData.setAddressText(address.getAddressText());
            // Country and parent region are set together, and only when the parent region and its
            // country both exist. A parent region without a country leaves both fields unset.
            if (address.getCountryRegionByParentRegionId() != null && address.getCountryRegionByParentRegionId().getCountry() != null) {
              wsExistingStudentFSBData.setCountryId(address.getCountryRegionByParentRegionId().getCountry().getId());
              wsExistingStudentFSBData.setCountryRegionByParentRegionId(address.getCountryRegionByParentRegionId().getId());
            }
            if (address.getCountryRegionByCountryRegionId() != null) {
              wsExistingStudentFSBData.setCountryRegionByCountryRegionId(address.getCountryRegionByCountryRegionId().getId());
            }
            if (address.getCity() != null) {
              wsExistingStudentFSBData.setCityId(address.getCity().getId());
            }
            wsExistingStudentFSBData.setPostalCode(address.getPincode());
            if (CollectionUtils.isNotEmpty(address.getCustomData())) {
              // Only the first element of the custom data collection is read.
              AddressCustomData customData = address.getCustomData().iterator().next();
              if (customData != null && customData.getCf1() != null) {
                wsExistingStudentFSBData.setSuburb(customData.getCf1());
              }
            }
          }
        }
        if (MapUtils.isNotEmpty(parentMap)) {
          Map<Relationship, ParentDetailModel> parent = parentMap.get(wsExistingStudentFSBData.getStudentId());
          // Only FATHER was requested above, so only father fields are filled. Students with no
          // father row keep the father fields the DAO returned.
          if (parent != null && parent.containsKey(Relationship.FATHER)) {
            ParentDetailModel father = parent.get(Relationship.FATHER);
            wsExistingStudentFSBData.setFatherFirstName(father.getFirstName());
            wsExistingStudentFSBData.setFatherMiddleName(father.getMiddleName());
            wsExistingStudentFSBData.setFatherLastName(father.getLastName());
            wsExistingStudentFSBData.setFatherSalutationId(father.getSalutationId());
            wsExistingStudentFSBData.setFatherMobileCountryCode(father.getMobileCountryCode());
            wsExistingStudentFSBData.setFatherMobileNumber(father.getMobileNo());
            wsExistingStudentFSBData.setFatherAlternateMobileCountryCode(father.getAlternateMobileCountryCode());
            wsExistingStudentFSBData.setFatherAlternateMobileNo(father.getAlternateMobileNo());
            wsExistingStudentFSBData.setFatherEmailId(father.getEmailId());
          }
        }
      }
      wsExistingStudentFSBModel.setWsExistingStudentFSBDataList(wsExistingStudentFSBDataList);
    }
    return wsExistingStudentFSBModel;
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByStudentDocumentId(Long studentDocumentId, Long studentId) {
    return this.studentDAO.findProgramBatchSeatByStudentDocumentId(studentDocumentId, studentId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<WSNSFASPersonInfo> getNSFASStudentNationalIds() {
    return this.studentDAO.getNSFASStudentNationalIds();
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<TransServiceRouteUserPDFReportModel> findSudentDetailsForBusPassByStudentId(Long studentId) {
    return studentDAO.findSudentDetailsForBusPassByStudentId(studentId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Long> findBySeatConfigIdByStudentId(Long studentId) {
    return studentDAO.findBySeatConfigIdByStudentId(studentId);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<Long> findAdmissionDetailsByStudentId(final Long stdId) {
    return this.studentDAO.findAdmissionDetailsByStudentId(stdId);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<Map> findStudentDetailsByNameCodeAndAlIds(String studentNameOrCode, List<Long> academyLocationId) {
    return studentDAO.findStudentDetailsByNameCodeAndAlIds(studentNameOrCode, academyLocationId);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public Student findStudentDetailsById(final Long userId) {
    return studentDAO.findStudentDetailsById(userId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<String> findStudnetDetailForWhatsappMessage() {
    return this.studentDAO.findStudnetDetailForWhatsappMessage();
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<WSNameValue> getStudentMap() {
    return this.studentDAO.getStudentMap();
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<StudentFinacialSummaryDetailModel> findStudentForFinacialSummaryWhatsappMessages() {
    return this.studentDAO.findStudentForFinacialSummaryWhatsappMessages();
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Long> findStudentIdsByProgramBatchPeriod(Map<String, Object> paramMap, List<Long> alIds, List<Long> programIds, List<Long> batchIds, List<Long> periodIds) {
    return this.studentDAO.findStudentIdsByProgramBatchPeriod(paramMap, alIds, programIds, batchIds, periodIds);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<Student> findInactiveStudentByAcademyLocation(final Long academyLocationId) {
    return studentDAO.findInactiveStudentByAcademyLocation(academyLocationId);
  }

  @Override
  public List<Map> findInactiveStudentByAcademyLocationLoader(final Long academyLocationId) {
    return studentDAO.findInactiveStudentByAcademyLocationLoader(academyLocationId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public Map<Long, List<StudentUserBlackboardModel>> findStudentForBlackboard() {
    List<StudentUserBlackboardModel> modelList = studentDAO.findStudentForBlackboard();
    // A null list from the hold lookup marks every student active. contains scans the list once
    // per student, so cost grows with students times held ids.
    List<Long> studentIds = studentApplyManageHoldDAO.findAppliedStudentIdsForBlackBoard();
    // A student is active unless a hold has been applied to it
    modelList.forEach(model -> model.setStatus(studentIds == null || !studentIds.contains(model.getId()) ? true : false));
    // Collectors.groupingBy rejects a null key, so every model must carry an academy location id
    // or the whole call throws; students without a location are never dropped silently.
    return modelList.stream().collect(Collectors.groupingBy(StudentUserBlackboardModel::getAcademyLocationId));
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public Map<Long, List<HierarchyNodeUserAssociationBlackboardModel>> findHierarchyNodeUserAssociationForBlackboard() {
    List<HierarchyNodeUserAssociationBlackboardModel> modelList = studentDAO.findHierarchyNodeUserAssociationForBlackboard();
    // As in the student export, one model with a null academy location id makes groupingBy throw.
    return modelList.stream()
        .collect(Collectors.groupingBy(HierarchyNodeUserAssociationBlackboardModel::getAcademyLocationId));
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public Map<Long, List<InstitutionRoleBlackboardModel>> findInstitutionRoleForBlackboard() {
    List<InstitutionRoleBlackboardModel> modelList = studentDAO.findInstitutionRoleForBlackboard();
    // As in the student export, one model with a null academy location id makes groupingBy throw.
    return modelList.stream()
        .collect(Collectors.groupingBy(InstitutionRoleBlackboardModel::getAcademyLocationId));
  }

  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  public void updateStudentData(WSStudent wsStudent, Person person) {
    WSPerson wsperson = wsStudent.getPerson();
    Set<LanguageCompetency> setLanguage = new HashSet<LanguageCompetency>();
    // The web person's language list must not be null, or this loop throws. Entries without a
    // language id are skipped.
    for (WSLanguageCompetency wslangCompetency : wsStudent.getPerson().getLanguageCompetency()) {
      if (null != wslangCompetency.getMultiLanguage() && null != wslangCompetency.getMultiLanguage().getId()) {
        LanguageCompetency langCompetency = new LanguageCompetency();
        MultiLanguage multiLanguage = new MultiLanguage();
        // Each competency points at the person being updated, not at the web person.
        langCompetency.setPerson(person);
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
        // An id from the request is carried over so the entry can match its stored row; entries
        // without one have no id.
        if (null != wslangCompetency.getId()) {
          langCompetency.setId(wslangCompetency.getId());
        }
        setLanguage.add(langCompetency);
      }
    }

    // Input with no valid entries leaves the person's current languages in place instead of
    // clearing them.
    if (CollectionUtils.isNotEmpty(setLanguage)) {
      person.setEmployeeLanguage(setLanguage);
    }

    if (wsperson.getCastCategory() != null) {
      CasteCategory cast = new CasteCategory();
      cast.setId(wsperson.getCastCategory().getId());
      person.setCastCategory(cast);
    }

    if (wsperson.getReligion() != null) {
      boolean isNumber = true;
      Religion religion = new Religion();

      if (wsperson.getReligion().getId() != null) {
        try {
          // The id is turned into text only to run StringUtils.isNumeric on it, which accepts
          // digits alone. A negative id such as -3 becomes "-3", fails the check and leaves the
          // person's religion unchanged, while 12 passes and is set.
          String str = Long.toString(wsperson.getReligion().getId());
          isNumber = StringUtils.isNumeric(str);

          if (isNumber) {
            religion.setId(wsperson.getReligion().getId());
            person.setReligion(religion);
          }
        } catch (Exception e) {
          logger.error("Error ", e);
        }
      }
    }
    // These removals run on every call, whatever the other fields held. They are keyed by the web
    // person's id, not by the id of the person argument.
    personService.removeAllDisablility(wsperson.getId());
    personService.removeAllEducationInterventions(wsperson.getId());
  }

/**
 * Builds student, admission and address data for the integration endpoints and the SageX3 export.
 */

	@Autowired
	private UITranslationService uiTranslationService;

	@Autowired
	private PersonDisabilityDAOImpl personDisabilityDAOImpl;

	/**
	 * These D365 properties are sent as the form body of the token request.
	 */
	@Value("${D365.Token.API}")
	private String d365TokenAPI;

	@Value("${D365.grant.type}")
	private String d365GrantType;

	@Value("${D365.client.secret}")
	private String d365ClientSecret;

	@Value("${D365.client.id}")
	private String d365ClientId;

	@Value("${D365.resource}")
	private String d365Resource;

	@Autowired
	private PersonRelationshipService personRelationshipService;

	@Autowired
	private EducationHistoryService educationHistoryService;

	/**
	 * Requests an access token from the D365 token endpoint; returns null when
	 * the request fails.
	 */
	private String generateToken() throws IOException {
		URL postUrl = new URL(d365TokenAPI);
		BufferedReader bufferedReader = null;
		BufferedWriter wr = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) postUrl.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			String params = "grant_type=" + d365GrantType + "&client_secret=" + d365ClientSecret + "&client_id="
					+ d365ClientId + "&resource=" + d365Resource;
			wr = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
			wr.write(params);
			// The body must be fully written and the stream closed before getResponseCode, which
			// sends the request and waits for the reply.
			wr.close();
			connection.connect();
			int responseCode = connection.getResponseCode();
			// Any status other than 200 gives null, so callers must treat null as "no token".
			if (responseCode != 200) {
				return null;
			}
			StringBuffer jsonResponseData = new StringBuffer();
			String readLine = null;
			bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			while ((readLine = bufferedReader.readLine()) != null) {
				jsonResponseData.append(readLine + "\n");
			}
			JSONObject json = new JSONObject(jsonResponseData.toString());
			return json.getString("access_token");
		} catch (Exception e) {
			logger.error("Error ", e);
			return null;
		} finally {
			if (bufferedReader != null) {
				bufferedReader.close();
			}
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentAdmissionForIntegration> getAdmissionsForStudent(String studentId) {
		WSStudentAdmissionForIntegration wsStudentAdmissionForIntegrationNew = null;
		List<WSStudentAdmissionForIntegration> wsStudentAdmissionForIntegrationList = studentDAO
				.getAdmissionsForStudent(studentId);
		List<WSStudentAdmissionForIntegration> values = new ArrayList<WSStudentAdmissionForIntegration>();
		for (WSStudentAdmissionForIntegration wsStudentAdmissionForIntegration : wsStudentAdmissionForIntegrationList) {
			// Each DAO row is copied into a new object, so the returned list never holds the DAO's
			// instances.
			wsStudentAdmissionForIntegrationNew = new WSStudentAdmissionForIntegration();

			List<String> objectNames = new ArrayList<>();
			objectNames.add("ADMISSION");
			// Looks up the display text for the admission status under the "ADMISSION" object.
			// Only the first translation returned is used.
			List<UITranslation> tranlations = this.uiTranslationService.gridData(null, objectNames,
					wsStudentAdmissionForIntegration.getStatus().toString(), Boolean.TRUE);
			if (tranlations != null && !tranlations.isEmpty()) {
				UITranslation uiTranslation = tranlations.get(0);
				// A customer-defined value overrides the default one. With no translation,
				// admissionStatus stays unset.
				if (StringUtils.isNotBlank(uiTranslation.getCustomerDefineValue())) {
					wsStudentAdmissionForIntegrationNew.setAdmissionStatus(uiTranslation.getCustomerDefineValue());
				} else {
					wsStudentAdmissionForIntegrationNew.setAdmissionStatus(uiTranslation.getDefaultValue());
				}
			}

			wsStudentAdmissionForIntegrationNew.setAdmissionID(wsStudentAdmissionForIntegration.getAdmissionID());
			wsStudentAdmissionForIntegrationNew.setApplicantID(wsStudentAdmissionForIntegration.getApplicantID());
			wsStudentAdmissionForIntegrationNew.setEnquiryID(wsStudentAdmissionForIntegration.getEnquiryID());
			wsStudentAdmissionForIntegrationNew.setSeatTypeCode(wsStudentAdmissionForIntegration.getSeatTypeCode());
			wsStudentAdmissionForIntegrationNew.setSeatTypeNameAfr(wsStudentAdmissionForIntegration.getSeatTypeNameAfr());
			wsStudentAdmissionForIntegrationNew.setSeatTypeNameEng(wsStudentAdmissionForIntegration.getSeatTypeNameEng());
			wsStudentAdmissionForIntegrationNew.setStatus(wsStudentAdmissionForIntegration.getStatus());
			wsStudentAdmissionForIntegrationNew
					.setProgrammeIntakeCode(wsStudentAdmissionForIntegration.getProgrammeIntakeCode());
			wsStudentAdmissionForIntegrationNew.setStudentID(wsStudentAdmissionForIntegration.getStudentID());
			wsStudentAdmissionForIntegrationNew.setAdmissionDate(wsStudentAdmissionForIntegration.getAdmissionDate());

			values.add(wsStudentAdmissionForIntegrationNew);
		}
		return values;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentDetailForIntegration> getStudentDetails(String studentId, String externalReference1,
			String emailId, String academicTerm) {
		// A call with all four filters blank returns an empty list without querying.
		if (StringUtils.isBlank(studentId) && StringUtils.isBlank(externalReference1) && StringUtils.isBlank(emailId)
				&& StringUtils.isBlank(academicTerm)) {
			return new ArrayList<>();
		}
		// Each returned student is enriched with disabilities, one parent contact and the latest
		// education record. An empty result gives a fresh empty list, never null.
		List<WSStudentDetailForIntegration> student = studentDAO.getStdentDetailForIntegration(studentId,
				externalReference1, emailId, academicTerm);
		if (CollectionUtils.isNotEmpty(student)) {
			for (WSStudentDetailForIntegration intgrationModel : student) {
				List<WSDisabilityForIntegration> personDisabilityList = personDisabilityDAOImpl
						.findAllPersonDisabilitiesOptimized(intgrationModel.getPersonId());
				intgrationModel.setDisabilities(personDisabilityList);
				/***
				 * Get Parent Details
				 */
				List<PersonRelationship> parentList = personRelationshipService
						.findPersonRelationByPersonId(intgrationModel.getPersonId());
				/***
				 * Get Education Details
				 */
				WSStudentDetailForIntegration wsEducation = educationHistoryService
						.findLatestEducationByPersonIdOptimized(intgrationModel.getPersonId());
				if (CollectionUtils.isNotEmpty(parentList)) {
					collectParentDetails( intgrationModel, parentList);
				}
				if (wsEducation != null) {
					// A null education level becomes an empty string. Institute and year are
					// copied as they are, even when null.
					intgrationModel.setHighestEducationLevel(
							wsEducation.getHighestEducationLevel() != null ? wsEducation.getHighestEducationLevel() : "");
					intgrationModel.setInstitute(wsEducation.getInstitute());
					intgrationModel.setYearOfCompletion(wsEducation.getYearOfCompletion());
				}
			}
			return student;
		}
		return new ArrayList<>();
	}

	private void collectEducationDetails(EducationHistory education, WSStudentDetailForIntegration intgrationModel) {
		intgrationModel.setHighestEducationLevel(
				education.getExamPassed() != null ? education.getExamPassed().getValue() : "");
		intgrationModel.setInstitute(education.getInstituteName());
		intgrationModel.setYearOfCompletion(education.getYearOfExamination());
	}

	private void collectParentDetails( WSStudentDetailForIntegration intgrationModel,
			List<PersonRelationship> parentList) {
		Map<Relationship, PersonRelationship> parentMap = new HashMap<Relationship, PersonRelationship>();
		// Father, Mother, Guardian, Local Guardian, Visitor1, Visitor2, Visitor3 and
		// Visitor4 are variants of Parent Detail, used in this order of preference.
		for (PersonRelationship personRelationship : parentList) {
			// When several relationships share a type, the later one in parentList overwrites the
			// earlier one in the map.
			if (Relationship.FATHER.equals(personRelationship.getRelationship())) {
				parentMap.put(Relationship.FATHER, personRelationship);
			} else if (Relationship.MOTHER.equals(personRelationship.getRelationship())) {
				parentMap.put(Relationship.MOTHER, personRelationship);
			} else if (Relationship.GUARDIAN.equals(personRelationship.getRelationship())) {
				parentMap.put(Relationship.GUARDIAN, personRelationship);
			} else if (Relationship.LOCAL_GUARDIAN.equals(personRelationship.getRelationship())) {
				parentMap.put(Relationship.LOCAL_GUARDIAN, personRelationship);
			} else if (Relationship.VISITOR1.equals(personRelationship.getRelationship())) {
				parentMap.put(Relationship.VISITOR1, personRelationship);
			} else if (Relationship.VISITOR2.equals(personRelationship.getRelationship())) {
				parentMap.put(Relationship.VISITOR2, personRelationship);
			} else if (Relationship.VISITOR3.equals(personRelationship.getRelationship())) {
				parentMap.put(Relationship.VISITOR3, personRelationship);
			} else if (Relationship.VISITOR4.equals(personRelationship.getRelationship())) {
				parentMap.put(Relationship.VISITOR4, personRelationship);
			}
		}
		// The first relationship present in this order wins, so a father hides all others. Only
		// one relationship's contact details are ever copied.
		if (parentMap.get(Relationship.FATHER) != null) {
			setParentRecord(parentMap.get(Relationship.FATHER), intgrationModel);
		} else if (parentMap.get(Relationship.MOTHER) != null) {
			setParentRecord(parentMap.get(Relationship.MOTHER), intgrationModel);
		} else if (parentMap.get(Relationship.GUARDIAN) != null) {
			setParentRecord(parentMap.get(Relationship.GUARDIAN), intgrationModel);
		} else if (parentMap.get(Relationship.LOCAL_GUARDIAN) != null) {
			setParentRecord(parentMap.get(Relationship.LOCAL_GUARDIAN), intgrationModel);
		} else if (parentMap.get(Relationship.VISITOR1) != null) {
			setParentRecord(parentMap.get(Relationship.VISITOR1), intgrationModel);
		} else if (parentMap.get(Relationship.VISITOR2) != null) {
			setParentRecord(parentMap.get(Relationship.VISITOR2), intgrationModel);
		} else if (parentMap.get(Relationship.VISITOR3) != null) {
			setParentRecord(parentMap.get(Relationship.VISITOR3), intgrationModel);
		} else if (parentMap.get(Relationship.VISITOR4) != null) {
			setParentRecord(parentMap.get(Relationship.VISITOR4), intgrationModel);
		} else if (parentMap.get(Relationship.VISITOR4) != null) {
			setParentRecord(parentMap.get(Relationship.VISITOR4), intgrationModel);
		}

	}

	/**
	 * The title is an empty string when the related person has no salutation. The other contact
	 * fields are copied as they are.
	 */
	private void setParentRecord(PersonRelationship personRelationship,
			WSStudentDetailForIntegration intgrationModel) {
		intgrationModel.setParentFirstName(personRelationship.getRelatedPerson().getFirstName());
		intgrationModel.setParentTitle(personRelationship.getRelatedPerson().getSalutation() != null
				? personRelationship.getRelatedPerson().getSalutation().getSalutationName()
				: "");
		intgrationModel.setParentMobileCountryCode(personRelationship.getRelatedPerson().getMobileCountryCode());
		intgrationModel.setParentMobileNumber(personRelationship.getRelatedPerson().getMobileNumber());
		intgrationModel.setParentEmailId(personRelationship.getRelatedPerson().getEmailId());
		intgrationModel.setParentAlternateCountryCode(
				personRelationship.getRelatedPerson().getAlternateMobileCountryCode());
		intgrationModel.setParentAlternateMobileNumber(personRelationship.getRelatedPerson().getAlternateMobileNo());
	}

	/**
	 * Returns null, not an empty list, both when no admissions are found and when any exception
	 * occurs. The exception is logged and not rethrown.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentSageX3Model> findStudentSageX3Data(Date jobStartDate) {
		try {
			List<Admission> studentList = studentDAO.findStudentSageX3Data(jobStartDate);
			if (CollectionUtils.isNotEmpty(studentList)) {
				Set<Long> admissionId = new HashSet<>();
				List<StudentSageX3Model> studnetDataList = new ArrayList<StudentSageX3Model>(studentList.size());
				studentList.forEach(data -> {
					// Only the first row for each admission id is considered, because the id is
					// recorded after every row, whether or not it was exported. A later duplicate
					// is skipped even when the first one failed the date check. A null
					// jobStartDate exports every admission without the date check.
					if ((jobStartDate == null || checkWhetherDataUpdated(data.getStudent().getPerson(), jobStartDate)) && !admissionId.contains(data.getId())) {
						StudentSageX3Model studentInfo = new StudentSageX3Model();
						studentInfo.setStudentCode(data.getStudent().getCode());
						studentInfo.setStudentName(data.getStudent().getPrintName());
						studentInfo.setNationality(
								data.getStudent().getPerson().getNationality() != null
										? data.getStudent().getPerson().getNationality().getValue()
										: "");
						studentInfo.setIdType(
								data.getStudent().getPerson().getIDType() != null
										? data.getStudent().getPerson().getIDType().getIdTypeName()
										: "");
						studentInfo.setIdNumber(data.getStudent().getPerson().getNationalID());
						studentInfo.setRaceGroup(
								data.getStudent().getPerson().getCastCategory() != null
										? data.getStudent().getPerson().getCastCategory().getValue()
										: "");
						// Only the first character of the gender value is sent, upper-cased. For
						// example, "female" becomes "F".
						studentInfo.setGender(
								data.getStudent().getPerson().getGenderCSM() != null
										? data.getStudent().getPerson().getGenderCSM().getValue()
										.subSequence(0, 1).toString().toUpperCase()
										: "");
						// Only the first program batch student in iteration order supplies the
						// block code. It is an empty string when the term is missing and stays
						// unset when there is no period configuration.
						if (CollectionUtils.isNotEmpty(data.getProgramBatchStudents())) {
							if (data.getProgramBatchStudents().iterator().next()
									.getProgramBatchPeriodConfiguration() != null) {
								ProgramBatchPeriodConfiguration pbpc = data.getProgramBatchStudents().iterator().next()
										.getProgramBatchPeriodConfiguration();
								studentInfo.setBlockCode(
										pbpc.getAcademicTerm() != null ? pbpc.getAcademicTerm().getCode() : "");
							}
						}
						if (CollectionUtils.isNotEmpty(data.getStudent().getPerson().getPersonAddresses())) {
							studentInfo.setStudentAddress(getStudentAddress(data.getStudent(), "002"));
						}
						// Fee payer details take precedence. Without them, the student's own first
						// address serves as both the account holder and the employer. With neither
						// fee payers nor addresses, both fields stay unset.
						if (CollectionUtils.isNotEmpty(data.getStudent().getPerson().getFeePayerDetail())) {
							studentInfo.setAccountHolderAddress(getAccountHolderAddress(data.getStudent()));
							studentInfo.setEmployer(getEmployerAddress(data.getStudent()));
						} else if (CollectionUtils.isNotEmpty(data.getStudent().getPerson().getPersonAddresses())) {
							studentInfo.setAccountHolderAddress(getStudentAddress(data.getStudent(), "001"));
							studentInfo.setEmployer(setStudnetAddressForEmployer(data.getStudent()));
						}
						studnetDataList.add(studentInfo);
					}
					// This runs for every row, so a duplicate admission id can never produce a
					// second model.
					admissionId.add(data.getId());
				});
				return studnetDataList;
			} else {
				return null;
			}
		} catch (Exception e) {
			logger.error("Error ", e);
			return null;
		}
	}

	/**
	 * Returns true when the first address in iteration order, the fee payer with the highest id,
	 * or the person itself has a lastUpdate strictly after jobTillDate. A timestamp equal to
	 * jobTillDate does not count as updated.
	 */
	private Boolean checkWhetherDataUpdated(Person person, Date jobTillDate) {
		if (CollectionUtils.isNotEmpty(person.getPersonAddresses())) {
			PersonAddress personAddresses = person.getPersonAddresses().iterator().next();
			if (personAddresses.getLastUpdate().after(jobTillDate))
				return true;
		}

		if (CollectionUtils.isNotEmpty(person.getFeePayerDetail())) {
			// The set is non-empty here, so max always finds an element and the orElse value is
			// never used.
			FeePayerDetail feePayerDetail = person.getFeePayerDetail().stream()
					.max(Comparator.comparing(BaseEntity::getId)).orElse(null); // get Latest Data
			if (feePayerDetail.getLastUpdate().after(jobTillDate))
				return true;
		}

		if (person.getLastUpdate().after(jobTillDate))
			return true;

		return false;
	}

	private SageX3EmployerAddress setStudnetAddressForEmployer(Student student) {
		// Callers check that the address collection is non-empty before calling, so next() returns
		// an element.
		PersonAddress personAddresses = student.getPerson().getPersonAddresses().iterator().next();
		if (personAddresses != null) {
			SageX3EmployerAddress employerAddress = new SageX3EmployerAddress();
			employerAddress.setName(student.getPrintName());
			employerAddress.setAddress(personAddresses.getAddress().getAddressText());
			// The number is the country code, area code and number joined with no separator, and
			// blank parts are dropped. For example, "27", "" and "1234567" give "271234567".
			String phoneNumber = StringUtils.isNotBlank(personAddresses.getAddress().getPhoneCountryCode())
					? personAddresses.getAddress().getPhoneCountryCode()
					: "";
			phoneNumber = phoneNumber + (StringUtils.isNotBlank(personAddresses.getAddress().getPhoneAreaCode())
					? personAddresses.getAddress().getPhoneAreaCode()
					: "");
			phoneNumber = phoneNumber + (StringUtils.isNotBlank(personAddresses.getAddress().getPhoneNo())
					? personAddresses.getAddress().getPhoneNo()
					: "");
			employerAddress.setContactNumber(phoneNumber);
			employerAddress.setEmailAddress(personAddresses.getAddress().getPrimaryeEmailId());
			return employerAddress;
		}
		return null;
	}

	private StudentSageX3Address getStudentAddress(Student data, String code) {
		// Callers check that the address collection is non-empty before calling. The code is
		// passed through unchanged to identify which address this is.
		PersonAddress personAddresses = data.getPerson().getPersonAddresses().iterator().next();
		if (personAddresses != null) {
			StudentSageX3Address studentAddress = new StudentSageX3Address();
			studentAddress.setCode(code);
			studentAddress.setName(data.getPrintName());
			// When the address entity is null, only the code and name are set on the result.
			if (personAddresses.getAddress() != null) {
				studentAddress.setAddressLine1(personAddresses.getAddress().getAddressText());
				studentAddress.setCity(personAddresses.getAddress().getCity() != null
						? personAddresses.getAddress().getCity().getCityName()
						: "");
				studentAddress.setCountry(
						personAddresses.getAddress().getCountryRegionByParentRegionId() != null
								? personAddresses.getAddress().getCountryRegionByParentRegionId().getCountry()
								.getCountryName()
								: "");
				studentAddress.setPostalCode(personAddresses.getAddress().getPincode());
				// Same joining rule as the employer contact number: blank parts are skipped, and
				// there is no separator.
				String phoneNumber = StringUtils.isNotBlank(personAddresses.getAddress().getPhoneCountryCode())
						? personAddresses.getAddress().getPhoneCountryCode()
						: "";
				phoneNumber = phoneNumber + (StringUtils.isNotBlank(personAddresses.getAddress().getPhoneAreaCode())
						? personAddresses.getAddress().getPhoneAreaCode()
						: "");
				phoneNumber = phoneNumber + (StringUtils.isNotBlank(personAddresses.getAddress().getPhoneNo())
						? personAddresses.getAddress().getPhoneNo()
						: "");
				studentAddress.setContactNumber(phoneNumber);
				studentAddress.setMobileNumber(
						personAddresses.getAddress().getCellCountryCode() + personAddresses.getAddress().getCellNo());
				studentAddress.setEmailAddress(personAddresses.getAddress().getPrimaryeEmailId());
			}
			return studentAddress;
		}
		return null;
	}

/**
 * Student service operations for fee payer address building, grey quest parent details,
 * personal detail updates with lock checks, and education history assembly.
 */

	@Value("${GRAYQUEST.KRMU.CLIENTID}")
	private String clientId;

	@Value("${GRAYQUEST.KRMU.SECRETID}")
	private String secretId;

	@Value("${GRAYQUEST.KRMU.API_KEY}")
	private String apiKey;

	@Value("${GRAYQUEST.KRMU.ENV}")
	private String krmuEnv;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private MultiLanguageDAO multiLanguageDAO;

	@Autowired
	private SalutationDAO salutationDAO;

	private SageX3EmployerAddress getEmployerAddress(Student data) {
		SageX3EmployerAddress employerAddress = new SageX3EmployerAddress();
		FeePayerDetail feePayerDetail = data.getPerson().getFeePayerDetail().stream()
				.max(Comparator.comparing(BaseEntity::getId)).orElse(null);
		employerAddress.setName(feePayerDetail.getCompanyName());
		String telephone = StringUtils.isNotBlank(feePayerDetail.getWorkTelephoneCountryCode())
				? feePayerDetail.getWorkTelephoneCountryCode()
				: "";
		telephone += StringUtils.isNotBlank(feePayerDetail.getWorkTelephone()) ? feePayerDetail.getWorkTelephone() : "";
		employerAddress.setContactNumber(telephone);
		employerAddress.setEmailAddress(feePayerDetail.getEmailWork());
		employerAddress.setReferenceNumber(feePayerDetail.getCorporateId());
		if (feePayerDetail.getPayerType().equalsIgnoreCase("PERSON")) {
			String feepayerName = feePayerDetail.getFirstName();
			feepayerName += feePayerDetail.getMiddleName() != null ? " " + feePayerDetail.getMiddleName() : "";
			feepayerName += feePayerDetail.getLastName() != null ? " " + feePayerDetail.getLastName() : "";
			employerAddress.setName(feepayerName);
			telephone = StringUtils.isNotBlank(feePayerDetail.getHomeTelephoneCountryCode())
					? feePayerDetail.getHomeTelephoneCountryCode()
					: "";
			telephone += StringUtils.isNotBlank(feePayerDetail.getHomeTelephone()) ? feePayerDetail.getHomeTelephone()
					: "";
			employerAddress.setContactNumber(telephone);
			employerAddress.setEmailAddress(feePayerDetail.getEmailHome());
			employerAddress.setReferenceNumber(feePayerDetail.getId() + "");
		}
		if (feePayerDetail.getAddress() != null) {
			employerAddress.setAddress(feePayerDetail.getAddress().getAddressText());
		}
		if (CollectionUtils.isNotEmpty(feePayerDetail.getFeePayerDetailCustomData())) {
			employerAddress
					.setCompanyRegistrationNumber(feePayerDetail.getFeePayerDetailCustomData().iterator().next().getCf1());
			employerAddress.setvATRegistrationNumber(feePayerDetail.getFeePayerDetailCustomData().iterator().next().getCf2());
		}
		return employerAddress;
	}

	private StudentSageX3Address getAccountHolderAddress(Student data) {
		StudentSageX3Address studentAddress = new StudentSageX3Address();
		FeePayerDetail feePayerDetail = data.getPerson().getFeePayerDetail().stream()
				.max(Comparator.comparing(BaseEntity::getId)).orElse(null);
		studentAddress.setCode("001");
		studentAddress.setName(feePayerDetail.getCompanyName());
		String telephone = StringUtils.isNotBlank(feePayerDetail.getWorkTelephoneCountryCode())
				? feePayerDetail.getWorkTelephoneCountryCode()
				: "";
		telephone += StringUtils.isNotBlank(feePayerDetail.getWorkTelephone()) ? feePayerDetail.getWorkTelephone() : "";
		studentAddress.setContactNumber(telephone);
		studentAddress.setEmailAddress(feePayerDetail.getEmailWork());
		if (feePayerDetail.getPayerType().equalsIgnoreCase("PERSON")) {
			String feepayerName = feePayerDetail.getFirstName();
			feepayerName += feePayerDetail.getMiddleName() != null ? " " + feePayerDetail.getMiddleName() : "";
			feepayerName += feePayerDetail.getLastName() != null ? " " + feePayerDetail.getLastName() : "";
			studentAddress.setName(feepayerName);
			telephone = StringUtils.isNotBlank(feePayerDetail.getHomeTelephoneCountryCode())
					? feePayerDetail.getHomeTelephoneCountryCode()
					: "";
			telephone += StringUtils.isNotBlank(feePayerDetail.getHomeTelephone()) ? feePayerDetail.getHomeTelephone()
					: "";
			studentAddress.setContactNumber(telephone);
			studentAddress.setEmailAddress(feePayerDetail.getEmailHome());
		}
		studentAddress.setMobileNumber(feePayerDetail.getCountryCode() + feePayerDetail.getMobileNumber());
		if (feePayerDetail.getAddress() != null) {
			studentAddress.setAddressLine1(feePayerDetail.getAddress().getAddressText());
			studentAddress.setCity(
					feePayerDetail.getAddress().getCity() != null ? feePayerDetail.getAddress().getCity().getCityName()
							: "");
			studentAddress
					.setCountry(feePayerDetail.getAddress().getCountry() != null
							? feePayerDetail.getAddress().getCountry().getCountryName()
							: "");
			studentAddress.setPostalCode(feePayerDetail.getAddress().getPincode());
		}
		return studentAddress;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Student> findAllStudnetByIds(List<Long> studentId) {
		return studentDAO.findAllStudnetByIds(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSStudentGreyQuest getStudentDetailWithParent(Long studentId, Long parentId) {
		Student student = studentDAO.getStudentDetailWithParent(studentId, parentId);
		if (student != null) {
			WSStudentGreyQuest wsStudentGreyQuest = new WSStudentGreyQuest();
			wsStudentGreyQuest.setFeeAmount("0");
			List<String> outstanding = billHeaderDAO.findStudentFinacialSummaryBillDetails(Arrays.asList(studentId));
			if (CollectionUtils.isNotEmpty(outstanding) && StringUtils.isNotEmpty(outstanding.get(0))
					&& outstanding.get(0).split("#").length > 0) {
				wsStudentGreyQuest.setFeeAmount(outstanding.get(0).split("#")[0].split(" ")[1]);
			}
			double amount = Double.parseDouble(wsStudentGreyQuest.getFeeAmount());
			DecimalFormat df = new DecimalFormat("0.00");
			wsStudentGreyQuest.setFeeAmount(df.format(amount));
			getGrayQuestIntegrationDetails(wsStudentGreyQuest);
			wsStudentGreyQuest.setStudentID(student.getCode());
			wsStudentGreyQuest.setStudentFirstName(student.getPerson().getFirstName());
			wsStudentGreyQuest.setStudentMiddleName(student.getPerson().getMiddleName());
			wsStudentGreyQuest.setStudentLastName(student.getPerson().getLastName());
			wsStudentGreyQuest.setCustomerMobileNumber(student.getPerson().getMobileNumber());

			if (CollectionUtils.isNotEmpty(student.getPerson().getPersonRelationships())) {
				PersonRelationship father = student.getPerson().getPersonRelationships().stream()
						.filter(predicate -> Relationship.FATHER.equals(predicate.getRelationship())).findAny()
						.orElse(null);
				PersonRelationship mother = student.getPerson().getPersonRelationships().stream()
						.filter(predicate -> Relationship.MOTHER.equals(predicate.getRelationship())).findAny()
						.orElse(null);
				PersonRelationship gaurdian = student.getPerson().getPersonRelationships().stream()
						.filter(predicate -> Relationship.GUARDIAN.equals(predicate.getRelationship())).findAny()
						.orElse(null);

				if (father != null) {
					setParentInfo(father, wsStudentGreyQuest);
				} else if (mother != null) {
					setParentInfo(mother, wsStudentGreyQuest);
				} else if (gaurdian != null) {
					setParentInfo(gaurdian, wsStudentGreyQuest);
				}
			}
			return wsStudentGreyQuest;
		}
		return null;

	}

	private void setParentInfo(PersonRelationship gaurdian, WSStudentGreyQuest wsStudentGreyQuest) {
		wsStudentGreyQuest.setCustomerFirstName(gaurdian.getRelatedPerson().getFirstName());
		wsStudentGreyQuest.setCustomerMiddleName(gaurdian.getRelatedPerson().getMiddleName());
		wsStudentGreyQuest.setCustomerLastName(gaurdian.getRelatedPerson().getLastName());
		wsStudentGreyQuest.setCustomerDOB(
				gaurdian.getRelatedPerson().getBirthDate() != null ? gaurdian.getRelatedPerson().getBirthDate().toString() : null);
		wsStudentGreyQuest.setCustomerEmail(gaurdian.getRelatedPerson().getEmailId());
		wsStudentGreyQuest
				.setCustomerGender(gaurdian.getRelatedPerson().getGenderCSM() != null ? gaurdian.getRelatedPerson().getGenderCSM().getCode() : null);
		wsStudentGreyQuest.setCustomerMaritalStatus(gaurdian.getRelatedPerson().getMaritalStatusId() != null
				? gaurdian.getRelatedPerson().getMaritalStatusId().getCode()
				: null);
		if (wsStudentGreyQuest.getCustomerMobileNumber() == null) {
			wsStudentGreyQuest.setCustomerMobileNumber(gaurdian.getRelatedPerson().getMobileCountryCode()
					+ gaurdian.getRelatedPerson().getMobileNumber());
		}
	}

	private void getGrayQuestIntegrationDetails(WSStudentGreyQuest wsStudentGreyQuest) {
		wsStudentGreyQuest.setClientId(clientId);
		wsStudentGreyQuest.setClientSecretKey(secretId);
		wsStudentGreyQuest.setGqAPIKey(apiKey);
		wsStudentGreyQuest.setEnv(krmuEnv);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findPersonDetailsByStudentCode(String studentCode) {
		return studentDAO.findPersonDetailsByStudentCode(studentCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public int findStudentCountByNationalId(String nationalId) {
		return studentDAO.findStudentCountByNationalId(nationalId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findStudentIdByCode(String studentCode) {
		return studentDAO.findStudentIdByCode(studentCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public WSUpdateStudentDetailsResponse updateStudentDetails(WSStudentUpdateDetails wsStudentUpdateDetails) {
		WSUpdateStudentDetailsResponse response = new WSUpdateStudentDetailsResponse();
		response.setResponseCode("E");
		response.setErrorMsg("We are unable to locate your details \u2013 please check your details and try again.");
		StringBuffer lockField = new StringBuffer();
		Student student = studentDAO.findStudentWithPersonByStudentCode(wsStudentUpdateDetails.getStudentID());
		if (!ObjectUtils.isEmpty(student)) {
			boolean isFieldLocked = false;
			int fieldsLocked = 0;
			Map<String, Boolean> personalDetailLockMap = new HashMap<>();
			List<StudentApplyManageHoldCategoryGridModel> findStudentByHold = studentApplyManageHoldService
					.findStudentHoldDetailByHold(FinanceHoldType.LOCK_PERSONAL_DETAILS, student.getId());
			if (!findStudentByHold.isEmpty()) {
				isFieldLocked = true;
				personalDetailLockMap = studentPersonalDetailLockService.findAll().stream().collect(Collectors
						.toMap(StudentPersonalDetailLock::getFieldNames, StudentPersonalDetailLock::getIsLocked));
			}
			Person person = student.getPerson();
			if (wsStudentUpdateDetails.getCorrespondenceLanguage() != null) {
				MultiLanguage multiLang = multiLanguageDAO.findByName(wsStudentUpdateDetails.getCorrespondenceLanguage());
				if (ObjectUtils.isEmpty(multiLang)) {
					return response;
				}
				if (isFieldLocked) {
					if (personalDetailLockMap.get("correspondence_language")) {
						fieldsLocked += 1;
						lockField.append("correspondenceLanguage");
					} else {
						person.setCorrespondenceLanguage(multiLang);
					}
				} else {
					person.setCorrespondenceLanguage(multiLang);
				}
			}
			if (wsStudentUpdateDetails.getTitleCode() != null) {
				Salutation salutation = salutationDAO.findByTitleCode(wsStudentUpdateDetails.getTitleCode());
				if (ObjectUtils.isEmpty(salutation)) {
					return response;
				}
				if (isFieldLocked) {
					if (personalDetailLockMap.get("salutationId")) {
						fieldsLocked += 1;
						lockField.append(", ").append("titleCode");
					} else {
						person.setSalutation(salutation);
					}
				} else {
					person.setSalutation(salutation);
				}
			}
			if (wsStudentUpdateDetails.getEmailAddressPrimary() != null) {
				if (isFieldLocked) {
					if (personalDetailLockMap.get("emailId")) {
						fieldsLocked += 1;
						lockField.append(", ").append("emailAddressPrimary");
					} else {
						person.setEmailId(wsStudentUpdateDetails.getEmailAddressPrimary());
					}
				} else {
					person.setEmailId(wsStudentUpdateDetails.getEmailAddressPrimary());
				}
			}
			if (wsStudentUpdateDetails.getEmailAddressAlternate() != null) {
				if (isFieldLocked) {
					if (personalDetailLockMap.get("alternateEmailId")) {
						fieldsLocked += 1;
						lockField.append(", ").append("emailAddressAlternate");
					} else {
						person.setAlternateEmailId(wsStudentUpdateDetails.getEmailAddressAlternate());
					}
				} else {
					person.setAlternateEmailId(wsStudentUpdateDetails.getEmailAddressAlternate());
				}
			}
			if (wsStudentUpdateDetails.getMobileNumberCountryCode() != null) {
				if (isFieldLocked) {
					if (personalDetailLockMap.get("mobileCountryCode")) {
						fieldsLocked += 1;
						lockField.append(", ").append("mobileNumberCountryCode");
					} else {
						person.setMobileCountryCode(wsStudentUpdateDetails.getMobileNumberCountryCode());
					}
				} else {
					person.setMobileCountryCode(wsStudentUpdateDetails.getMobileNumberCountryCode());
				}

			}
			if (wsStudentUpdateDetails.getMobileNumber() != null) {
				if (isFieldLocked) {
					if (personalDetailLockMap.get("mobileNumber")) {
						fieldsLocked += 1;
						lockField.append(", ").append("mobileNumber");
					} else {
						person.setMobileNumber(wsStudentUpdateDetails.getMobileNumber());
					}
				} else {
					person.setMobileNumber(wsStudentUpdateDetails.getMobileNumber());
				}
			}
			personDAO.update(person);
			response.setErrorMsg(null);
			if (lockField.length() == 0) {
				response.setResponseCode("S" + "#" + student.getId());
			} else {
				// all six updatable fields were locked, so nothing was saved
				if (fieldsLocked == 6) {
					response.setResponseCode("E");
					response.setErrorMsg("Information is not updated due to a hold on Lock Personal Details.");
				} else {
					lockField = lockField.charAt(0) == ',' ? lockField.deleteCharAt(0) : lockField;
					response.setResponseCode("S" + "#" + student.getId() + "#"
							+ "The " + lockField.toString() + " is not updated due to a hold on Lock Personal Details. The remaining fields were successfully updated");
				}

			}
		}
		return response;
	}

	private List<EducationHistoryModel> studentEducationHistoryList(List<EducationHistory> educationList) {
		List<EducationHistoryModel> educationHistoryList = new ArrayList<>(0);
		if (CollectionUtils.isNotEmpty(educationList)) {
			for (EducationHistory applicantEducationHistory : educationList) {
				if (CollectionUtils.isNotEmpty(applicantEducationHistory.getSubjectMarkInfo())) {
					studentEducationSubjectMarkInfo(applicantEducationHistory, educationHistoryList);
				} else {
					educationHistoryList.add(fillEducationDetails(applicantEducationHistory));
				}
			}
		}
		Collections.sort(educationHistoryList, new Comparator<EducationHistoryModel>() {

			@Override
			public int compare(EducationHistoryModel arg0, EducationHistoryModel arg1) {

				if (arg0 != null && arg1 != null) {
					if (arg0.getSubjectName() != null && arg1.getSubjectName() != null) {
						return arg0.getSubjectName().compareTo(arg1.getSubjectName());
					} else {
						return 0;
					}

				} else {
					return 0;
				}

			}

		});
		return educationHistoryList;
	}

	private void studentEducationSubjectMarkInfo(EducationHistory applicantEducationHistory,
			List<EducationHistoryModel> educationHistoryList) {
		for (SubjectMarkInfo subjectMarkInfo : applicantEducationHistory.getSubjectMarkInfo()) {
			if (!subjectMarkInfo.getIsDeleted()) {
				EducationHistoryModel modelForSubjects = fillEducationDetails(applicantEducationHistory);
				if (subjectMarkInfo.getMarks() != null) {
					modelForSubjects.setSubjectMark(StringUtility.isAlphaNumericReturnZero(subjectMarkInfo.getMarks()));
				}
				if (subjectMarkInfo.getSubject() != null) {
					Subject subject = subjectMarkInfo.getSubject();
					modelForSubjects.setSubjectName(subject.getValue());
				}
				educationHistoryList.add(modelForSubjects);
			}
		}
	}

	private EducationHistoryModel fillEducationDetails(EducationHistory applicantEducationHistory) {
		EducationHistoryModel modelForSubjects = new EducationHistoryModel();

		if (applicantEducationHistory.getExamBoard() != null
				&& !applicantEducationHistory.getExamBoard().getValue().equalsIgnoreCase("Others")) {
			applicantEducationHistory.setExamConductedBy(applicantEducationHistory.getExamBoard().getValue());
		}
		modelForSubjects.setExamName(applicantEducationHistory.getExamPassed() != null ? applicantEducationHistory.getExamPassed().getValue() : null);
		modelForSubjects.setBoardOrUniversity(applicantEducationHistory.getExamConductedBy());
		modelForSubjects.setInstituteName(applicantEducationHistory.getInstituteName());
		modelForSubjects.setMarksOrGradeObtained(applicantEducationHistory.getPercentage());
		modelForSubjects.setYearOfExamination(applicantEducationHistory.getYearOfExamination());
		modelForSubjects.setEnrollmentNumber(applicantEducationHistory.getEnrollmentNumber());
		if (applicantEducationHistory.getExamBoard() != null && applicantEducationHistory.getExamBoard().getId() != null) {
			modelForSubjects.setExamBoard(applicantEducationHistory.getExamBoard().getValue());
		}
		return modelForSubjects;
	}

/**
 * Spring service for student lookups. Every method runs in a read-only transaction, joining the
 * caller's transaction when one is active; the two detail searches also turn DAO rows into display
 * fields.
 */

    @Autowired
    private OrganizationService organizationService;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findStudentsByAcademyLocationIds(String studentNameOrCode, List<Long> academyLocationIds, Long intakeYearId) {
        return studentDAO.findStudentsByAcademyLocationIds(studentNameOrCode, academyLocationIds, intakeYearId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSStudentDetails> findStudentsDetail(String studentNameOrCode, Long feePlanId, String academyLocationIds, Long academicTermId, Boolean isMultiAccessAllowForSibiling, Boolean allStudents, Boolean status, Boolean admissionStatus, Long page, int limit, String sort, Boolean isInactive) {
        List<WSStudentDetails> wsStudentDetailsList = null;
        DataListCriteria dataListCriteria = null;
        // Paging applies only when a page is given and limit is non-zero. Otherwise the DAO gets a
        // null criteria.
        if (page != null && limit != 0) {
            dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
        }
        // Only Boolean.TRUE takes this branch. It searches all accessible academy locations and
        // ignores academyLocationIds, feePlanId, academicTermId, status, admissionStatus and
        // isInactive; only the name/code, allStudents and paging reach the DAO.
        if (isMultiAccessAllowForSibiling != null && isMultiAccessAllowForSibiling) {
            List<Long> alIds = new ArrayList<>();
            alIds.addAll(academiaHelper.getAllAccesibleAcademyLocations());
            wsStudentDetailsList = studentDAO.findStudentsDetail(studentNameOrCode, alIds, allStudents, dataListCriteria);
            for (WSStudentDetails wsStudentDetails : wsStudentDetailsList) {
                // Builds a display name only when the DAO left it empty. Empty parts are skipped
                // and the result trimmed: first "A", no middle, last "B" gives "A B"; only middle
                // "M" gives " M", trimmed to "M".
                if (StringUtils.isEmpty(wsStudentDetails.getStudentName())) {
                    String printName = "";
                    if (StringUtils.isNotEmpty(wsStudentDetails.getFirstName())) {
                        printName = printName + wsStudentDetails.getFirstName();
                    }
                    if (StringUtils.isNotEmpty(wsStudentDetails.getMiddleName())) {
                        printName = printName + " " + wsStudentDetails.getMiddleName();
                    }
                    if (StringUtils.isNotEmpty(wsStudentDetails.getLastName())) {
                        printName = printName + " " + wsStudentDetails.getLastName();
                    }
                    wsStudentDetails.setStudentName(printName.trim());
                }
                // A null status leaves studentStatus unset rather than defaulting to either label.
                if (wsStudentDetails.getStatus() != null) {
                    if (wsStudentDetails.getStatus().equals(Boolean.TRUE)) {
                        wsStudentDetails.setStudentStatus("Active");
                    } else {
                        wsStudentDetails.setStudentStatus("Inactive");
                    }
                }

                // A null admission primary id leaves admissionID null, not the text "null".
                wsStudentDetails.setAdmissionID(wsStudentDetails.getAdmisssionPrimaryId() != null ? wsStudentDetails.getAdmisssionPrimaryId().toString() : null);
            }
        } else {
            // Here the sibling flag is null or FALSE.
            List<Long> academyLocationIdList = new ArrayList<>();
            if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
                academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
            }
            // The fallback runs only when no ids were passed. A null flag uses the logged-in
            // academy location. With FALSE and no ids the list stays empty, and the method returns
            // null.
            if (academyLocationIdList.isEmpty()) {
                if (isMultiAccessAllowForSibiling == null) {
                    academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
                } else if (isMultiAccessAllowForSibiling) {
                    academyLocationIdList.addAll(academiaHelper.getAllAccesibleAcademyLocations());
                }
            }
            // Drops null ids, such as an unset logged-in location, so the emptiness check sees
            // only real ids.
            academyLocationIdList.removeAll(Collections.singleton(null));
            // With no usable location the result stays null rather than an empty list.
            if (CollectionUtils.isNotEmpty(academyLocationIdList)) {
                List<Long> programBatchSeatConfigIds = null;
                List<Long> programBatchPeriodConfigIds = null;
                if (feePlanId != null) {
                    // The organization flag decides whether the fee plan is matched at period
                    // level or seat level. A null flag counts as seat level.
                    Organization organization = organizationService.findOrganization();
                    Boolean mappingAtPeriodLevel = organization.getWhetherFeePlanMappingAtPeriodLevel();
                    programBatchSeatConfigIds = feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetail(feePlanId);
                    // Null seat config ids are stripped before they reach the DAO query.
                    programBatchSeatConfigIds.removeAll(Collections.singleton(null));
                    if (mappingAtPeriodLevel != null && mappingAtPeriodLevel.equals(Boolean.TRUE)) {
                        programBatchPeriodConfigIds = feePlanAcademyLocationDAO.getAllProgramBatchPeriodConfigDetailByFeePlanId(feePlanId);
                        logger.debug(programBatchPeriodConfigIds.size());
                        programBatchPeriodConfigIds.removeAll(Collections.singleton(null));
                        // The period-level query gets both the period config ids and the seat
                        // config ids.
                        wsStudentDetailsList = studentDAO.findStudentsDetailByProgramBatchPeriod(studentNameOrCode, programBatchPeriodConfigIds, academicTermId, isMultiAccessAllowForSibiling, allStudents, status, admissionStatus, dataListCriteria, academyLocationIdList, isInactive, programBatchSeatConfigIds);
                        logger.debug(wsStudentDetailsList.size());
                    } else {
                        wsStudentDetailsList = studentDAO.findStudentsDetail(studentNameOrCode, programBatchSeatConfigIds, academicTermId, isMultiAccessAllowForSibiling, allStudents, status, admissionStatus, dataListCriteria, academyLocationIdList, isInactive);
                    }
                    // This post-processing is the same in every branch of both detail searches;
                    // keep the copies in step when changing one.
                    for (WSStudentDetails wsStudentDetails : wsStudentDetailsList) {
                        if (StringUtils.isEmpty(wsStudentDetails.getStudentName())) {
                            String printName = "";
                            if (StringUtils.isNotEmpty(wsStudentDetails.getFirstName())) {
                                printName = printName + wsStudentDetails.getFirstName();
                            }
                            if (StringUtils.isNotEmpty(wsStudentDetails.getMiddleName())) {
                                printName = printName + " " + wsStudentDetails.getMiddleName();
                            }
                            if (StringUtils.isNotEmpty(wsStudentDetails.getLastName())) {
                                printName = printName + " " + wsStudentDetails.getLastName();
                            }
                            wsStudentDetails.setStudentName(printName.trim());
                        }
                        if (wsStudentDetails.getStatus() != null) {
                            if (wsStudentDetails.getStatus().equals(Boolean.TRUE)) {
                                wsStudentDetails.setStudentStatus("Active");
                            } else {
                                wsStudentDetails.setStudentStatus("Inactive");
                            }
                        }
                        wsStudentDetails.setAdmissionID(wsStudentDetails.getAdmisssionPrimaryId() != null ? wsStudentDetails.getAdmisssionPrimaryId().toString() : null);
                    }
                } else {
                    // Without a fee plan, programBatchSeatConfigIds is still null here and is
                    // passed to the DAO as null.
                    wsStudentDetailsList = studentDAO.findStudentsDetail(studentNameOrCode, programBatchSeatConfigIds, academicTermId, isMultiAccessAllowForSibiling, allStudents, status, admissionStatus, dataListCriteria, academyLocationIdList, isInactive);
                    for (WSStudentDetails wsStudentDetails : wsStudentDetailsList) {
                        if (StringUtils.isEmpty(wsStudentDetails.getStudentName())) {
                            String printName = "";
                            if (StringUtils.isNotEmpty(wsStudentDetails.getFirstName())) {
                                printName = printName + wsStudentDetails.getFirstName();
                            }
                            if (StringUtils.isNotEmpty(wsStudentDetails.getMiddleName())) {
                                printName = printName + " " + wsStudentDetails.getMiddleName();
                            }
                            if (StringUtils.isNotEmpty(wsStudentDetails.getLastName())) {
                                printName = printName + " " + wsStudentDetails.getLastName();
                            }
                            wsStudentDetails.setStudentName(printName.trim());
                        }
                        if (wsStudentDetails.getStatus() != null) {
                            if (wsStudentDetails.getStatus().equals(Boolean.TRUE)) {
                                wsStudentDetails.setStudentStatus("Active");
                            } else {
                                wsStudentDetails.setStudentStatus("Inactive");
                            }
                        }
                        wsStudentDetails.setAdmissionID(wsStudentDetails.getAdmisssionPrimaryId() != null ? wsStudentDetails.getAdmisssionPrimaryId().toString() : null);
                    }
                }
            }
        }
        return wsStudentDetailsList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSStudentDetails> findScholarshipAwardeeListStudentDetails(String studentNameOrCode, Long feePlanId, String academyLocationIds, Long academicTermId, Boolean isMultiAccessAllowForSibiling, Boolean allStudents, Boolean status, Boolean admissionStatus, Long page, int limit, String sort) {
        List<WSStudentDetails> wsStudentDetailsList = null;
        DataListCriteria dataListCriteria = null;
        if (page != null && limit != 0) {
            dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
        }
        // Only Boolean.TRUE takes this branch. It ignores academyLocationIds, feePlanId,
        // academicTermId, status and admissionStatus.
        if (isMultiAccessAllowForSibiling != null && isMultiAccessAllowForSibiling) {
            List<Long> alIds = new ArrayList<>();
            alIds.addAll(academiaHelper.getAllAccesibleAcademyLocations());
            wsStudentDetailsList = studentDAO.findStudentsDetail(studentNameOrCode, alIds, allStudents, dataListCriteria);
            // Same name, status and admission id handling as findStudentsDetail. Empty name parts
            // are skipped and the result trimmed.
            for (WSStudentDetails wsStudentDetails : wsStudentDetailsList) {
                if (StringUtils.isEmpty(wsStudentDetails.getStudentName())) {
                    String printName = "";
                    if (StringUtils.isNotEmpty(wsStudentDetails.getFirstName())) {
                        printName = printName + wsStudentDetails.getFirstName();
                    }
                    if (StringUtils.isNotEmpty(wsStudentDetails.getMiddleName())) {
                        printName = printName + " " + wsStudentDetails.getMiddleName();
                    }
                    if (StringUtils.isNotEmpty(wsStudentDetails.getLastName())) {
                        printName = printName + " " + wsStudentDetails.getLastName();
                    }
                    wsStudentDetails.setStudentName(printName.trim());
                }
                if (wsStudentDetails.getStatus() != null) {
                    if (wsStudentDetails.getStatus().equals(Boolean.TRUE)) {
                        wsStudentDetails.setStudentStatus("Active");
                    } else {
                        wsStudentDetails.setStudentStatus("Inactive");
                    }
                }
                wsStudentDetails.setAdmissionID(wsStudentDetails.getAdmisssionPrimaryId() != null ? wsStudentDetails.getAdmisssionPrimaryId().toString() : null);
            }
        } else {
            List<Long> academyLocationIdList = new ArrayList<>();
            if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
                academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
            }
            // A null flag falls back to the logged-in academy location. With FALSE and no ids the
            // list stays empty, and null is returned.
            if (academyLocationIdList.isEmpty()) {
                if (isMultiAccessAllowForSibiling == null) {
                    academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
                } else if (isMultiAccessAllowForSibiling) {
                    academyLocationIdList.addAll(academiaHelper.getAllAccesibleAcademyLocations());
                }
            }
            // Drops null ids so an unset logged-in location does not count as a usable location.
            academyLocationIdList.removeAll(Collections.singleton(null));
            // With no usable location the result stays null rather than an empty list.
            if (CollectionUtils.isNotEmpty(academyLocationIdList)) {
                List<Long> programBatchSeatConfigIds = null;
                if (feePlanId != null) {
                    // The fee plan only narrows the search to its seat configs. Without a fee
                    // plan, null is passed to the DAO.
                    programBatchSeatConfigIds = feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetail(feePlanId);
                    programBatchSeatConfigIds.removeAll(Collections.singleton(null));
                }
                wsStudentDetailsList = studentDAO.findSholarshipAwardeeListStudentsDetail(studentNameOrCode, programBatchSeatConfigIds, academicTermId, isMultiAccessAllowForSibiling, allStudents, status, admissionStatus, dataListCriteria, academyLocationIdList);
                for (WSStudentDetails wsStudentDetails : wsStudentDetailsList) {
                    if (StringUtils.isEmpty(wsStudentDetails.getStudentName())) {
                        String printName = "";
                        if (StringUtils.isNotEmpty(wsStudentDetails.getFirstName())) {
                            printName = printName + wsStudentDetails.getFirstName();
                        }
                        if (StringUtils.isNotEmpty(wsStudentDetails.getMiddleName())) {
                            printName = printName + " " + wsStudentDetails.getMiddleName();
                        }
                        if (StringUtils.isNotEmpty(wsStudentDetails.getLastName())) {
                            printName = printName + " " + wsStudentDetails.getLastName();
                        }
                        wsStudentDetails.setStudentName(printName.trim());
                    }
                    if (wsStudentDetails.getStatus() != null) {
                        if (wsStudentDetails.getStatus().equals(Boolean.TRUE)) {
                            wsStudentDetails.setStudentStatus("Active");
                        } else {
                            wsStudentDetails.setStudentStatus("Inactive");
                        }
                    }
                    wsStudentDetails.setAdmissionID(wsStudentDetails.getAdmisssionPrimaryId() != null ? wsStudentDetails.getAdmisssionPrimaryId().toString() : null);
                }
            }
        }
        return wsStudentDetailsList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map studentBasicDetails(Long studentId) {
        return studentDAO.studentBasicDetails(studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findStudentAcademyLocationByStudentCodeForReceipt(String userCode) {
        return studentDAO.findStudentAcademyLocationByStudentCodeForReceipt(userCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findStudentAcademyLocationByStudentId(Long studentId) {
        return studentDAO.findStudentAcademyLocationByStudentId(studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<String> findExternalSysRefOneIds(String externalSysRefOne, String externalSysRefTwo, String externalSysRefThree) {
        return studentDAO.findExternalSysRefOneIds(externalSysRefOne, externalSysRefTwo, externalSysRefThree);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public String findVANByStudent(Long studentId) {
        return studentDAO.findVANByStudent(studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, Object> findStudentByVAN(String VAN) {
        return studentDAO.findStudentByVAN(VAN);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public String findExternalRefNo(Long studentId) {
        return studentDAO.findExternalRefNo(studentId);
    }

/**
 * Spring service bean "studentService" for student records, including bulk printing of student
 * profiles.
 */

	/**
	 * For each row in map, fills the chosen profile template into a PDF, gathers the student's
	 * attachments, and packs them into one zip per student. Those zips, plus ErrorLog.txt when
	 * needed, are returned as one archive. Rows supply studentId, admissionId,
	 * programBatchStudentId, personId, firstName and studentCode. The ID lists drive the bulk
	 * lookups and must cover the rows for their data to be found.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Response bulkStudentProfilePrintingContractDetailsOptimized(List<Map> map, List<Long> studentIds,
			List<Long> admissionIds, List<Long> programBatchStudentIds, Boolean isInctiveCheck) throws IOException {
		// Each call works in its own random directory under profilePrintLocation, so separate
		// batches do not share files. All PDFs, attachments, inner zips and ErrorLog.txt go here.
		String randomUUID = UUID.randomUUID().toString();
		String errorFileLocation = profilePrintLocation + "/" + randomUUID;
		logger.info("starting point " + new Date());
		List<String> fileLocationToZip = new ArrayList<>(0);
		List<String> fileNames = new ArrayList<>(0);
		File errorFileLocationDir = new File(errorFileLocation);
		errorFileLocationDir.mkdirs();
		// The append-mode FileWriter creates ErrorLog.txt even when nothing fails.
		// isErrorFileCreated decides whether the file is shipped.
		File errorFile = new File(errorFileLocationDir, "ErrorLog.txt");
		Boolean isErrorFileCreated = Boolean.FALSE;
		// The writer closes at the end of this block, before the outer archive is built, so every
		// error line is on disk by then.
		try (FileWriter writeOnErrorFile = new FileWriter(errorFile, true)) {
			long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			ExportDocumentData exportDocumentData = createExportDataObject(academyLocationId);
			ReportTemplate template = reportTemplateService
					.generatePdfReportforMultipleDocumentsVelocity(exportDocumentData, ContextListener.RESOURCE_PATH);
			Map<String, Object> reportParams = exportDocumentData.getReportParams();
			Map<Long, ApplicantDataModel> infoMap;
			// Only these four templates pass their template code to the student info query; all
			// others pass null.
			if (template.getTemplateName().equalsIgnoreCase("Student Profile Print Velocity")
					|| template.getTemplateName().equalsIgnoreCase("Student Profile Print Buzz")
					|| template.getTemplateName().equalsIgnoreCase("Student Print Profile UWC")
					|| template.getTemplateName().equalsIgnoreCase("Student Profile Print")) {
				infoMap = studentDAO.studentInfoDetailByStudentIds(studentIds, template.getTemplateCode(), isInctiveCheck);
			} else {
				infoMap = studentDAO.studentInfoDetailByStudentIds(studentIds, null, isInctiveCheck);
			}
			// Each section's data is fetched once for the whole studentIds list and looked up per
			// student below. A row whose studentId is missing from studentIds finds nothing in
			// these maps.
			Map<Long, String> parentPaymentTermDocument = parentPaymentTermsDAO
					.findParentPaymentTermSetttingDocumentByStudentId(studentIds);
			Map<Long, String> photoUrlMap = personDAO.findPhotoUrl(studentIds);
			MultiMap identityMap = identityDetails(reportParams, studentIds);
			Map<Long, ApplicantAddressModel> addressMap = addressDetails(reportParams, studentIds);
			MultiMap parentMap = parentDetailsAddress(reportParams, studentIds);
			MultiMap siblingMap = siblingDetails(reportParams, studentIds);
			MultiMap programDetailMap = programDetails(studentIds, admissionIds);
			MultiMap educationDetailMap = educationDetails(reportParams, studentIds);
			MultiMap compMap = compDetails(reportParams, studentIds);
			workDetails(reportParams, studentIds);
			MultiMap researchMap = researchDetails(reportParams, studentIds);
			MultiMap mediMap = mediDetails(reportParams, studentIds);
			MultiMap vaccineMap = vaccineDetails(reportParams, studentIds);
			MultiMap physicalMap = physicalDetails(reportParams, studentIds);
			MultiMap scholarMap = scholarDetails(reportParams, studentIds);
			MultiMap receiptMap = receiptDetails(reportParams, studentIds);
			MultiMap trainingMap = trainingDetails(reportParams, studentIds);
			MultiMap patentMap = patentDetails(reportParams, studentIds);
			MultiMap seminarMap = seminarDetails(reportParams, studentIds);
			MultiMap extraMap = extraCurricularDetails(reportParams, studentIds);
			MultiMap hostelMap = hostelDetails(reportParams, studentIds);
			MultiMap refundMap = refundDetails(reportParams, studentIds);
			MultiMap disciplinaryMap = disciplinaryDetails(reportParams, studentIds);
			MultiMap positiveMap = positiveDetails(reportParams, studentIds);
			MultiMap serviceMap = serviceDetails(reportParams, studentIds);
			MultiMap documentMap = documentDetails(reportParams, studentIds);
			MultiMap communityMap = communityDetails(reportParams, studentIds);
			Boolean isBuzzTemplate = Boolean.FALSE;
			Boolean isVelocityTemplate = Boolean.FALSE;
			if (template.getTemplateName().equalsIgnoreCase("Student Profile Print Buzz")) {
				isBuzzTemplate = Boolean.TRUE;
			}
			if (template.getTemplateName().equalsIgnoreCase("Student Profile Print Velocity")) {
				isVelocityTemplate = Boolean.TRUE;
			}
			MultiMap feePayerMap = feePayersDetails(reportParams, studentIds, isBuzzTemplate);
			// Admission IDs of all students, active or not, are flattened so offer letters and
			// offer types load in one query each.
			Map<Long, List<Long>> studentAndAdmissionIdMap = admissionDAO.findAllAdmissionIdsByStudentIds(studentIds);
			List<Long> activeInactiveAllAdmissionIds = new ArrayList<>();
			for (Map.Entry<Long, List<Long>> entry : studentAndAdmissionIdMap.entrySet()) {
				activeInactiveAllAdmissionIds.addAll(entry.getValue());
			}
			Map<Long, OfferLetterDetailModel> offerLetterMap = applicationProgramDetailDAO
					.findRecentByAdmissionIds(activeInactiveAllAdmissionIds, isBuzzTemplate);
			Map<Long, String> offerTypeMap = applicationProgramAdmissionDetailsDAO
					.findLatestByAdmissionIds(activeInactiveAllAdmissionIds);
			Map<Long, RegistrationDetailModel> registrationDetailMap = studentContractAcceptanceDAO
					.findStudentContractDetailsByProgramBatchStudentIds(programBatchStudentIds);
			for (Map student : map) {
				Long studentId = (Long) student.get("studentId");
				Long admissionId = (Long) student.get("admissionId");
				Long programBatchStudentId = (Long) student.get("programBatchStudentId");
				Long personId = (Long) student.get("personId");
				String firstname = (String) student.get("firstName");
				// The report title is the student code, and it starts every file name built below.
				exportDocumentData.setReportTitle((String) student.get("studentCode"));
				byte[] pdf = null;
				List<String> subFileNames = new ArrayList<>(0);
				Boolean isErrorOccurred = Boolean.FALSE;
				Boolean isFolderCreated = Boolean.FALSE;
				// reportParams is one map shared by every row. These keys are overwritten for each
				// student. Any key set only for some students keeps the previous student's value.
				reportParams.put("studentId", studentId);
				reportParams.put("studentPersonId", personId);
				reportParams.put("admissionId", admissionId);
				reportParams.put("code", "StudentSummaryReport");
				reportParams.put("firstName", firstname);
				String photoUrl = photoUrlMap.get(studentId);
				setPhotoUrl(reportParams, photoUrl);
				ApplicantDataModel applicantDataModel = infoMap.get(studentId);
				// Values from the per-student parent registration query override infoMap only when
				// they are non-null, so a missing value never blanks one already loaded.
				// applicantDataModel1 is used again below to choose the parent ID document.
				ApplicantDataModel applicantDataModel1 = parentPaymentTermsDAO.registrationDetailParent(studentId);
				if (applicantDataModel1 != null && applicantDataModel1.getParentName() != null) {
					applicantDataModel.setParentName(applicantDataModel1.getParentName());
				}
				if (applicantDataModel1 != null && applicantDataModel1.getRegDateTime() != null) {
					applicantDataModel.setRegDateTime(applicantDataModel1.getRegDateTime());
				}
				if (applicantDataModel1 != null && applicantDataModel1.getParentCode() != null) {
					applicantDataModel.setParentCode(applicantDataModel1.getParentCode());
				}
				if (applicantDataModel1 != null && applicantDataModel1.getReRegistrationDateAndTime() != null) {
					applicantDataModel.setReRegistrationDateAndTime(applicantDataModel1.getReRegistrationDateAndTime());
				}
				List<ParentDetailModel> parents = (List<ParentDetailModel>) parentMap.get(studentId);
				ParentDetailModel parent1 = null;
				ParentDetailModel parent2 = null;
				ParentDetailModel guardian1 = null;
				Boolean isCurrentFatAdd = Boolean.FALSE;
				Boolean isCorrespondFatAdd = Boolean.FALSE;
				Boolean isPermanentFatAdd = Boolean.FALSE;
				Boolean isCurrentMotAdd = Boolean.FALSE;
				Boolean isCorrespondMotAdd = Boolean.FALSE;
				Boolean isPermanentMotAdd = Boolean.FALSE;
				Boolean isCurrentGrdnAdd = Boolean.FALSE;
				Boolean isCorrespondGrdnAdd = Boolean.FALSE;
				Boolean isPermanentGrdnAdd = Boolean.FALSE;
				if (CollectionUtils.isNotEmpty(parents)) {
					for (ParentDetailModel parent : parents) {
						// Builds the print name from first, middle and last name joined by single
						// spaces, skipping a blank middle or last name. This happens only when no
						// print name is stored.
						if (StringUtils.isBlank(parent.getPrintName())) {
							parent.setPrintName(parent.getFirstName()
									+ (StringUtils.isNotBlank(parent.getMiddleName()) ? " " + parent.getMiddleName()
											: "")
									+ (StringUtils.isNotBlank(parent.getLastName()) ? " " + parent.getLastName() : ""));
						}
						// The phone number becomes "country-area-number", or "country-number" when
						// the area code is blank. For example, "27", blank, "5550100" gives
						// "27-5550100". When the country code or the number is blank, the field
						// becomes a single space, which drops a number that has no country code.
						String phoneCountryCode = parent.getPhoneCountryCode();
						String areaCode = parent.getPhoneAreaCode();
						String phoneNo = parent.getPhoneNo();
						if (StringUtils.isNotBlank(phoneCountryCode) && StringUtils.isNotBlank(areaCode)
								&& StringUtils.isNotBlank(phoneNo)) {
							parent.setPhoneNo(phoneCountryCode + "-" + areaCode + "-" + phoneNo);
						} else if (StringUtils.isNotBlank(phoneCountryCode) && StringUtils.isNotBlank(phoneNo)) {
							parent.setPhoneNo(phoneCountryCode + "-" + phoneNo);
						} else {
							parent.setPhoneNo(" ");
						}
						// Keeps one father row out of several rows that differ only by address
						// type. The preference is CRNT, then CRSPDNC, then PRMNT, then OFC. A row
						// with no address type is taken only while nothing is chosen yet. Rows
						// arriving as OFC, PRMNT, CRNT pick each in turn and end on CRNT. Rows
						// arriving as CRNT, PRMNT keep CRNT. A later row of the top type replaces
						// an earlier one of that type.
						if (parent.getRelationShip().equals(Relationship.FATHER)) {
							if (StringUtils.isEmpty(parent.getAddressTypeName()) && parent1 == null) {
								parent1 = parent;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("CRNT")) {
								parent1 = parent;
								isCurrentFatAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("CRSPDNC")
									&& Boolean.FALSE.equals(isCurrentFatAdd)) {
								parent1 = parent;
								isCorrespondFatAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("PRMNT")
									&& Boolean.FALSE.equals(isCurrentFatAdd)
									&& Boolean.FALSE.equals(isCorrespondFatAdd)) {
								parent1 = parent;
								isPermanentFatAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("OFC")
									&& Boolean.FALSE.equals(isCurrentFatAdd)
									&& Boolean.FALSE.equals(isCorrespondFatAdd)
									&& Boolean.FALSE.equals(isPermanentFatAdd)) {
								parent1 = parent;
							}
						}
						// Same selection rule as for the father, with the mother's own flags.
						if (parent.getRelationShip().equals(Relationship.MOTHER)) {
							if (StringUtils.isEmpty(parent.getAddressTypeName()) && parent2 == null) {
								parent2 = parent;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("CRNT")) {
								parent2 = parent;
								isCurrentMotAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("CRSPDNC")
									&& Boolean.FALSE.equals(isCurrentMotAdd)) {
								parent2 = parent;
								isCorrespondMotAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("PRMNT")
									&& Boolean.FALSE.equals(isCurrentMotAdd)
									&& Boolean.FALSE.equals(isCorrespondMotAdd)) {
								parent2 = parent;
								isPermanentMotAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("OFC")
									&& Boolean.FALSE.equals(isCurrentMotAdd)
									&& Boolean.FALSE.equals(isCorrespondMotAdd)
									&& Boolean.FALSE.equals(isPermanentMotAdd)) {
								parent2 = parent;
							}
						}
						// Same selection rule again, for the guardian.
						if (parent.getRelationShip().equals(Relationship.GUARDIAN)) {
							if (StringUtils.isEmpty(parent.getAddressTypeName()) && guardian1 == null) {
								guardian1 = parent;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("CRNT")) {
								guardian1 = parent;
								isCurrentGrdnAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("CRSPDNC")
									&& Boolean.FALSE.equals(isCurrentGrdnAdd)) {
								guardian1 = parent;
								isCorrespondGrdnAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("PRMNT")
									&& Boolean.FALSE.equals(isCurrentGrdnAdd)
									&& Boolean.FALSE.equals(isCorrespondGrdnAdd)) {
								guardian1 = parent;
								isPermanentGrdnAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("OFC")
									&& Boolean.FALSE.equals(isCurrentGrdnAdd)
									&& Boolean.FALSE.equals(isCorrespondGrdnAdd)
									&& Boolean.FALSE.equals(isPermanentGrdnAdd)) {
								guardian1 = parent;
							}
						}
					}
					// The list held in parentMap is emptied and refilled in place with at most the
					// chosen father, mother and guardian, in that order. That order fixes the
					// numbered slots below, so with no father row the mother lands in slot 1.
					parents.clear();
				}
				if (parent1 != null) {
					parent1.setRelationShipDisplayValue(parent1.getRelationShip().getDisplayValue());
					parents.add(parent1);
				}
				if (parent2 != null) {
					parent2.setRelationShipDisplayValue(parent2.getRelationShip().getDisplayValue());
					parents.add(parent2);
				}
				if (guardian1 != null) {
					guardian1.setRelationShipDisplayValue(guardian1.getRelationShip().getDisplayValue());
					parents.add(guardian1);
				}
				List<Long> allAdmissionIds = studentAndAdmissionIdMap.get(studentId);
				// Buzz takes the first admission, in the DAO's order, that has an offer letter
				// and, when the row carries an admission ID, equals it. Non-Buzz also accepts
				// lower IDs. Say the admissions are [12, 9, 15], the row's admission is 10, and
				// offers exist for 12 and 9. Non-Buzz picks 9, because 12 is higher. Buzz picks
				// none.
				if (isBuzzTemplate.equals(Boolean.TRUE)) {
					for (Long admissionIdObject : allAdmissionIds) {
						if (offerLetterMap.containsKey(admissionIdObject)) {
							if (admissionId != null && !admissionIdObject.equals(admissionId)) {
								continue;
							}
							applicantDataModel.setOfferLetterDetails(offerLetterMap.get(admissionIdObject));
							if (offerTypeMap.containsKey(admissionIdObject)) {
								applicantDataModel.getOfferLetterDetails()
										.setOfferType(offerTypeMap.get(admissionIdObject));
							}
							break;
						}
					}
				} else {
					// Uses get() rather than containsKey, so an admission mapped to a null offer
					// is skipped as well as an absent one.
					for (Long admissionIdObject : allAdmissionIds) {
						if (offerLetterMap.get(admissionIdObject) != null) {
							if (admissionId == null || admissionIdObject.equals(admissionId)
									|| admissionIdObject < admissionId) {
								applicantDataModel.setOfferLetterDetails(offerLetterMap.get(admissionIdObject));
								if (offerTypeMap.containsKey(admissionIdObject)) {
									applicantDataModel.getOfferLetterDetails()
											.setOfferType(offerTypeMap.get(admissionIdObject));
								}
								break;
							}
						}
					}
				}
				// The accepted-by name is first name plus last name when the first name is
				// present, otherwise acceptedFor. It is set only when an external user accepted.
				if (isBuzzTemplate.equals(Boolean.TRUE)) {
					if (applicantDataModel.getOfferLetterDetails() != null && applicantDataModel
							.getOfferLetterDetails().getOfferLetterAcceptedByExternalUserId() != null) {
						if (StringUtils.isNotBlank(
								applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName())) {
							applicantDataModel.getOfferLetterDetails()
									.setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails()
											.getOfferAcceptedByPersonFirstName()
											+ (StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails()
													.getOfferAcceptedByPersonLastName())
															? " " + applicantDataModel.getOfferLetterDetails()
																	.getOfferAcceptedByPersonLastName()
															: ""));
						} else {
							applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(
									applicantDataModel.getOfferLetterDetails().getAcceptedFor());
						}
					}
					// Buzz lists the offer letter only when it has an acceptance date and a named
					// accepter.
					if (applicantDataModel.getOfferLetterDetails() != null && applicantDataModel
							.getOfferLetterDetails().getOfferLetterAcceptanceDate() != null) {
						if (StringUtils
								.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName())) {
							applicantDataModel.getOfferLetterDetailList()
									.add(applicantDataModel.getOfferLetterDetails());
						}
					}
				} else {
					if (applicantDataModel.getOfferLetterDetails() != null && applicantDataModel
							.getOfferLetterDetails().getOfferLetterAcceptedByExternalUserId() != null) {
						if (StringUtils.isNotBlank(
								applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName())) {
							applicantDataModel.getOfferLetterDetails()
									.setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails()
											.getOfferAcceptedByPersonFirstName()
											+ (StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails()
													.getOfferAcceptedByPersonLastName())
															? " " + applicantDataModel.getOfferLetterDetails()
																	.getOfferAcceptedByPersonLastName()
															: ""));
						} else {
							applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(
									applicantDataModel.getOfferLetterDetails().getAcceptedFor());
						}
					}
					// Non-Buzz shows "name - date", where the date is an ISO yyyy-MM-dd local date
					// in the server's default zone, and relabels ADMISSION. Without such an
					// acceptance the label is "Direct Admission", even when an offer letter was
					// attached above.
					if (applicantDataModel.getOfferLetterDetails() != null && applicantDataModel
							.getOfferLetterDetails().getOfferLetterAcceptanceDate() != null
							&& StringUtils.isNotBlank(
									applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName())) {
						LocalDate localDate = applicantDataModel.getOfferLetterDetails()
								.getOfferLetterAcceptanceDate().toInstant().atZone(ZoneId.systemDefault())
								.toLocalDate();
						applicantDataModel.setOfferLetterAcceptedName(
								applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName()
										+ " - " + localDate);
						if (StringUtils
								.isNotEmpty(applicantDataModel.getOfferLetterDetails().getOfferLetterType())
								&& applicantDataModel.getOfferLetterDetails().getOfferLetterType()
										.equals("ADMISSION")) {
							applicantDataModel.getOfferLetterDetails().setOfferLetterType("Admission Offer");
						}
						applicantDataModel.getOfferLetterDetailList()
								.add(applicantDataModel.getOfferLetterDetails());
					} else {
						applicantDataModel.setOfferLetterAcceptedName("Direct Admission");
					}
				}
				ApplicantAddressModel applicantAddressModel = addressMap.get(studentId);
				applicantDataModel.setApplicantAddresses(addressInformation(applicantAddressModel, parents));
				List<IdentityDetailModel> list = (List<IdentityDetailModel>) identityMap.get(studentId);
				applicantDataModel.setIdentityDetailList(list);
				List<SiblingDetailModel> siblingList = (List<SiblingDetailModel>) siblingMap.get(studentId);
				applicantDataModel.setSiblingDetailList(siblingList);
				applicantDataModel.setParantDetailList(parents);
				List<ParentDetailModel> parantDetailList1 = new ArrayList<>(1);
				List<ParentDetailModel> parantDetailList2 = new ArrayList<>(1);
				List<ParentDetailModel> parantDetailList3 = new ArrayList<>(1);
				// Slot N holds the Nth chosen row, not a fixed relationship. There are never more
				// than three, since at most three rows were added back.
				if (CollectionUtils.isNotEmpty(parents)) {
					if (parents.size() == 1) {
						parantDetailList1.add(parents.get(0));
						applicantDataModel.setParantDetailList1(parantDetailList1);
					} else if (parents.size() == 2) {
						parantDetailList1.add(parents.get(0));
						parantDetailList2.add(parents.get(1));
						applicantDataModel.setParantDetailList1(parantDetailList1);
						applicantDataModel.setParantDetailList2(parantDetailList2);
					} else if (parents.size() == 3) {
						parantDetailList1.add(parents.get(0));
						parantDetailList2.add(parents.get(1));
						parantDetailList3.add(parents.get(2));
						applicantDataModel.setParantDetailList1(parantDetailList1);
						applicantDataModel.setParantDetailList2(parantDetailList2);
						applicantDataModel.setParantDetailList3(parantDetailList3);
					}
				}
				// The key is the numeric sum of the two IDs, not a joined string. Student 100 with
				// admission 7 looks up key 107, so it only finds entries that were stored under
				// that same sum.
				List<ApplicationProgramModel> applicationProgramModel = (List<ApplicationProgramModel>) programDetailMap
						.get(studentId + admissionId);
				applicantDataModel.setApplicantProgramList(applicationProgramModel);
				periodDetails(applicantDataModel, admissionId);
				// The DIT template reloads education history with subjects for each person. An
				// empty result leaves the model's list as it was.
				if (template.getTemplateName().equalsIgnoreCase("Student Print Profile DIT")) {
					List<EducationHistory> eductionList = studentDAO.studentEducationDetailsWithSubject(personId);
					if (CollectionUtils.isNotEmpty(eductionList)) {
						applicantDataModel.setEducationHistoryList(studentEducationHistoryList(eductionList));
					}
				} else {
					List<EducationHistoryModel> eductionList = (List<EducationHistoryModel>) educationDetailMap
							.get(studentId);
					applicantDataModel.setEducationHistoryList(eductionList);
				}
				// Registration details are keyed by programBatchStudentId and stamped with the
				// student's name.
				if (registrationDetailMap.containsKey(programBatchStudentId)) {
					RegistrationDetailModel registrationDetailModel = registrationDetailMap.get(programBatchStudentId);
					registrationDetailModel.setStudentName(applicantDataModel.getName());
					applicantDataModel.getRegistrationDetailList().add(registrationDetailModel);
				}
				List<CompetitiveExamModel> complist = (List<CompetitiveExamModel>) compMap.get(studentId);
				applicantDataModel.setCompetitiveExamList(complist);
				List<WorkExperienceModel> workList = studentDAO.studentWorkExperienceDetails(studentId, personId);
				applicantDataModel.setWorkExperienceList(workList);
				List<ResearchDetailsModel> researchList = (List<ResearchDetailsModel>) researchMap.get(studentId);
				applicantDataModel.setResearchDetailsList(researchList);
				List<MedicalDetailsModel> medicalList = (List<MedicalDetailsModel>) mediMap.get(studentId);
				applicantDataModel.setMedicalDetailsList(medicalList);
				List<VacinationDetailsModel> vaccinationList = (List<VacinationDetailsModel>) vaccineMap.get(studentId);
				applicantDataModel.setVacinationDetailsList(vaccinationList);
				List<PhysicalCharacteristicsDetailsModel> physicalList = (List<PhysicalCharacteristicsDetailsModel>) physicalMap
						.get(studentId);
				applicantDataModel.setPhysicalCharacteristicsDetailsList(physicalList);
				List<SchlorshipDetailsModel> scholarList = (List<SchlorshipDetailsModel>) scholarMap.get(studentId);
				applicantDataModel.setSchlorShipDetailsList(scholarList);
				List<ReceiptHeader> receiptList = (List<ReceiptHeader>) receiptMap.get(studentId);
				receiptInformation(receiptList, applicantDataModel);
				List<PersonTrainingDetailsModel> trainingList = (List<PersonTrainingDetailsModel>) trainingMap
						.get(studentId);
				applicantDataModel.setPersonTrainingDetailsList(trainingList);
				List<PatentDetailsModel> patentList = (List<PatentDetailsModel>) patentMap.get(studentId);
				applicantDataModel.setPatentDetailsList(patentList);
				List<SeminarDetailsModel> seminarList = (List<SeminarDetailsModel>) seminarMap.get(studentId);
				applicantDataModel.setSeminarDetailsList(seminarList);
				// Null entries are stripped from the returned list, so that list must be
				// modifiable.
				applicantDataModel.setBillDetailList(findBillDetailsForStudent(studentId));
				applicantDataModel.getBillDetailList().removeAll(Collections.singleton(null));
				// Extracurricular activities are keyed by personId, not studentId.
				List<ExtracurricularActivity> extracurricularActivity = (List<ExtracurricularActivity>) extraMap
						.get(personId);
				extraCurricularInformation(extracurricularActivity, applicantDataModel);
				List<HostelRoomAllotment> hostelList = (List<HostelRoomAllotment>) hostelMap.get(studentId);
				hostelInformation(hostelList, applicantDataModel);
				List<StudentFeeRefundDetailsModel> refundList = (List<StudentFeeRefundDetailsModel>) refundMap
						.get(studentId);
				refundInformation(refundList, applicantDataModel);
				List<DisciplinaryActionModel> damList = (List<DisciplinaryActionModel>) disciplinaryMap.get(studentId);
				applicantDataModel.setDisciplinaryActionList(damList);
				List<PositiveIncidentModel> positiveList = (List<PositiveIncidentModel>) positiveMap.get(studentId);
				applicantDataModel.setPositiveIncidentList(positiveList);
				List<ServiceOptInOptOutModel> serviceList = (List<ServiceOptInOptOutModel>) serviceMap.get(studentId);
				applicantDataModel.setServiceOptInOptOutList(serviceList);
				List<StudentDocument> studentDocuments = (List<StudentDocument>) documentMap.get(studentId);
				documentInformation(studentDocuments, applicantDataModel);
				// Same null stripping as for the bill list; this list must also be modifiable.
				applicantDataModel.setStudentAcadmicHistoryList(findStudentAcademicHistory(personId, admissionId));
				applicantDataModel.getStudentAcadmicHistoryList().removeAll(Collections.singleton(null));
				List<CommunityOptInModel> communityOptInModelList = (List<CommunityOptInModel>) communityMap
						.get(studentId);
				applicantDataModel.setCommunityOptInModelList(communityOptInModelList);
				List<FeePayerDetailsModel> feePayerDetailList = (List<FeePayerDetailsModel>) feePayerMap
						.get(studentId);
				feePayerInformation(feePayerDetailList, applicantDataModel);
				// Replaces the academy location the export data started with by the student's own
				// location.
				exportDocumentData.setAcademyLocationId(applicantDataModel.getAcademyLocationId());
				if (isVelocityTemplate.equals(Boolean.TRUE)) {
					exportExtraDataForVelocity(reportParams, applicantDataModel);
				} else {
					exportExtraData(reportParams, applicantDataModel);
				}
				exportDocumentData.setReportParams(reportParams);
				// The report's data source is a single SubReport whose list holds just this
				// student's model.
				List<SubReport> listForCommonReport = new ArrayList<SubReport>();
				SubReport subReport = new SubReport();
				List<Object> temp = new ArrayList<Object>();
				temp.add(applicantDataModel);
				subReport.setReportList(temp);
				listForCommonReport.add(subReport);
				// The two replace passes run in order. First, runs of # & % / become "-". Then
				// runs of - + . ^ : , and space become "_", which also turns the dashes from the
				// first pass into underscores. Title "A&B/1" with first name "Jo.Ann" yields
				// "A_B_1_Jo_Ann_" followed by the date part. The millisecond suffix keeps names
				// made at different moments apart.
				String folderName = (exportDocumentData.getReportTitle() + "_" + firstname + "_"
						+ DateUtil.formatDateWithTime(new Date()) + "_" + new Date().getTime()).replaceAll("[#&%/]+",
								"-").replaceAll("[-+.^:, ]+", "_");
				// Opens one inner zip per student in the batch directory. If it cannot be opened,
				// the student gets an error line and no files at all, because isFolderCreated
				// gates everything below.
				String innerZipFile = profilePrintLocation + "/" + randomUUID + "/" + folderName + ".zip";

				ZipOutputStream zos = null;
				try {
					FileOutputStream fos = new FileOutputStream(innerZipFile);
					zos = new ZipOutputStream(fos);
					isFolderCreated = Boolean.TRUE;
				} catch (IOException e) {
					isFolderCreated = Boolean.FALSE;
					if (!isErrorFileCreated) {
						isErrorFileCreated = Boolean.TRUE;
					}
					writeOnErrorFile.write("Could not generate Transfer Card for " + exportDocumentData.getReportTitle()
							+ "_" + firstname.replace("& ", "_") + "\n");
					logger.error("Error ", e);
				}
				if (isFolderCreated) {
					try {
						pdf = reportTemplateService.fillReport(listForCommonReport, exportDocumentData.getReportParams(),
								template);
					} catch (Exception e) {
						isErrorOccurred = Boolean.TRUE;
						if (!isErrorFileCreated) {
							isErrorFileCreated = Boolean.TRUE;
						}
						writeOnErrorFile.write("Could not generate Transfer Card for "
								+ exportDocumentData.getReportTitle() + "_" + firstname.replace("& ", "_") + "\n");
					}
					if (!isErrorOccurred) {
						// The name is rebuilt with a fresh timestamp, so the PDF name need not
						// match folderName.
						String fileName = (exportDocumentData.getReportTitle() + "_" + firstname + "_"
								+ DateUtil.formatDateWithTime(new Date()) + "_" + new Date().getTime()).replaceAll("[#&%/]+",
										"-").replaceAll("[-+.^:, ]+", "_");
						String fileLocation = profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf";
						subFileNames.add(fileName + ".pdf");
						fileLocationToZip.add(fileLocation);
						FileUtils.writeByteArrayToFile(new File(fileLocation), pdf);
					}
					if (applicantDataModel.getOfferLetterDetails() != null && applicantDataModel
							.getOfferLetterDetails().getOfferLetterAcceptanceDate() != null) {
						if (StringUtils
								.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName())) {
							// The offer letter path is used as stored, without the baseDir prefix
							// the other attachments get. Read failures here are only logged and
							// never reach ErrorLog.txt.
							String path = applicantDataModel.getOfferLetterDetails().getPath() + "/"
									+ applicantDataModel.getOfferLetterDetails().getFileName();
							try {
								byte[] file = fileHandler.read(path);
								String offerFileName = ("Offer_Letter_" + exportDocumentData.getReportTitle() + "_"
										+ firstname + "_" + DateUtil.formatDateWithTime(new Date()) + "_"
										+ new Date().getTime()).replaceAll("[#&%/]+", "-").replaceAll("[-+.^:, ]+", "_");
								String offerLetterFileLocation = profilePrintLocation + "/" + randomUUID + "/"
										+ offerFileName + ".pdf";
								subFileNames.add(offerFileName + ".pdf");
								fileLocationToZip.add(offerLetterFileLocation);
								FileUtils.writeByteArrayToFile(new File(offerLetterFileLocation), file);
							} catch (Exception e) {
								logger.error("Error ", e);
							}
						}
					}
					// Decides which parent ID document is bundled. The default is parent 1. If the
					// registration parent matches parent1's user ID, parent 1 is kept. If it
					// matches parent2, parent 2 is used instead. If it matches neither, no parent
					// ID document is bundled. Without a registration parent ID, parent 1 stays.
					Boolean isPrintParent1Document = Boolean.TRUE;
					Boolean isPrintParent2Document = Boolean.FALSE;
					if (applicantDataModel1 != null && applicantDataModel1.getParentId() != null) {
						if (parent1 != null && applicantDataModel1.getParentId().equals(parent1.getParentUserId())) {
							isPrintParent1Document = Boolean.TRUE;
						} else if (parent2 != null && applicantDataModel1.getParentId().equals(parent2.getParentUserId())) {
							isPrintParent2Document = Boolean.TRUE;
							isPrintParent1Document = Boolean.FALSE;
						} else {
							isPrintParent1Document = Boolean.FALSE;
						}
					}
					// Stops at the first matching document that is written. A read failure is
					// logged, and the next matching document is tried.
					if (CollectionUtils.isNotEmpty(studentDocuments)
							&& (isPrintParent1Document.equals(Boolean.TRUE) || isPrintParent2Document.equals(Boolean.TRUE))) {
						for (StudentDocument studentDocument : studentDocuments) {
							if ((studentDocument.getDocumentType() != null
									&& studentDocument.getDocumentType().getCode().equalsIgnoreCase("PARENT_1_ID")
									&& studentDocument.getDocument() != null
									&& StringUtils.isNotEmpty(studentDocument.getDocument().getPath())
									&& isPrintParent1Document.equals(Boolean.TRUE))
									|| (studentDocument.getDocumentType() != null
											&& studentDocument.getDocumentType().getCode().equalsIgnoreCase("PARENT_2_ID")
											&& studentDocument.getDocument() != null
											&& StringUtils.isNotEmpty(studentDocument.getDocument().getPath())
											&& isPrintParent2Document.equals(Boolean.TRUE))) {
								try {
									String path = baseDir + File.separatorChar
											+ studentDocument.getDocument().getPath();
									byte[] file = fileHandler.read(path);
									String offerFileName = ("Parent_Guardian_ID_"
											+ exportDocumentData.getReportTitle() + "_" + firstname + "_"
											+ DateUtil.formatDateWithTime(new Date()) + "_" + new Date().getTime())
													.replaceAll("[#&%/]+", "-").replaceAll("[-+.^:, ]+", "_");
									// The extension is the text after the last dot of the stored
									// path.
									String[] fileExtention = path.split("\\.");
									String offerLetterFileLocation = profilePrintLocation + "/" + randomUUID + "/"
											+ offerFileName + "." + fileExtention[fileExtention.length - 1];
									String fileNameTemp = offerFileName + "." + fileExtention[fileExtention.length - 1];
									subFileNames.add(fileNameTemp);
									fileLocationToZip.add(offerLetterFileLocation);
									FileUtils.writeByteArrayToFile(new File(offerLetterFileLocation), file);
									break;
								} catch (Exception e) {
									logger.error("Error ", e);
								}
							}
						}
					}
					// Unlike the parent ID, every DM31 and DM5 document is included, each under
					// its own timestamped name. A type match whose document record is null fails
					// inside the try and is only logged.
					if (CollectionUtils.isNotEmpty(studentDocuments)) {
						for (StudentDocument studentDocument : studentDocuments) {
							if (studentDocument.getDocumentType() != null
									&& studentDocument.getDocumentType().getCode().equalsIgnoreCase("DM31")) {
								try {
									String path = baseDir + File.separatorChar
											+ studentDocument.getDocument().getPath();
									byte[] file = fileHandler.read(path);
									String offerFileName = ("SA_National_ID_" + exportDocumentData.getReportTitle() + "_"
											+ firstname + "_" + DateUtil.formatDateWithTime(new Date()) + "_"
											+ new Date().getTime()).replaceAll("[#&%/]+", "-").replaceAll("[-+.^:, ]+",
													"_");
									String[] fileExtention = path.split("\\.");
									String offerLetterFileLocation = profilePrintLocation + "/" + randomUUID + "/"
											+ offerFileName + "." + fileExtention[fileExtention.length - 1];
									String fileNameTemp = offerFileName + "." + fileExtention[fileExtention.length - 1];
									subFileNames.add(fileNameTemp);
									fileLocationToZip.add(offerLetterFileLocation);
									FileUtils.writeByteArrayToFile(new File(offerLetterFileLocation), file);
								} catch (Exception e) {
									logger.error("Error ", e);
								}
							}
							if (studentDocument.getDocumentType() != null
									&& studentDocument.getDocumentType().getCode().equalsIgnoreCase("DM5")) {
								try {
									String path = baseDir + File.separatorChar
											+ studentDocument.getDocument().getPath();
									byte[] file = fileHandler.read(path);
									String offerFileName = ("Fee_Payer_National_ID_Passport_"
											+ exportDocumentData.getReportTitle() + "_" + firstname + "_"
											+ DateUtil.formatDateWithTime(new Date()) + "_" + new Date().getTime())
													.replaceAll("[#&%/]+", "-").replaceAll("[-+.^:, ]+", "_");
									String[] fileExtention = path.split("\\.");
									String offerLetterFileLocation = profilePrintLocation + "/" + randomUUID + "/"
											+ offerFileName + "." + fileExtention[fileExtention.length - 1];
									String fileNameTemp = offerFileName + "." + fileExtention[fileExtention.length - 1];
									subFileNames.add(fileNameTemp);
									fileLocationToZip.add(offerLetterFileLocation);
									FileUtils.writeByteArrayToFile(new File(offerLetterFileLocation), file);
								} catch (Exception e) {
									logger.error("Error ", e);
								}
							}
						}
					}
					String paymentTermDocPath = parentPaymentTermDocument.get(studentId);
					if (StringUtils.isNotEmpty(paymentTermDocPath)) {
						try {
							String path = baseDir + File.separatorChar + paymentTermDocPath;
							byte[] file = fileHandler.read(path);
							String offerFileName = ("Parent_Payment_Term_Document_" + exportDocumentData.getReportTitle()
									+ "_" + firstname + "_" + DateUtil.formatDateWithTime(new Date()) + "_"
									+ new Date().getTime()).replaceAll("[#&%/]+", "-").replaceAll("[-+.^:, ]+", "_");
							String[] fileExtention = path.split("\\.");
							String offerLetterFileLocation = profilePrintLocation + "/" + randomUUID + "/" + offerFileName
									+ "." + fileExtention[fileExtention.length - 1];
							String fileNameTemp = offerFileName + "." + fileExtention[fileExtention.length - 1];
							subFileNames.add(fileNameTemp);
							fileLocationToZip.add(offerLetterFileLocation);
							FileUtils.writeByteArrayToFile(new File(offerLetterFileLocation), file);
						} catch (Exception e) {
							logger.error("Error ", e);
						}
					}
					// Buzz only, and only when the student has an email. Looks up the
					// "Registration Confirmation - Post-Authorisation" system message sent to that
					// address.
					if (StringUtils.isNotBlank(applicantDataModel.getEmailId())
							&& isBuzzTemplate.equals(Boolean.TRUE)) {
						Long documentId = null;
						String registrationConfPostAuthDocPath = null;
						MessageReportFilterModel messageReportFilterModel = new MessageReportFilterModel();
						messageReportFilterModel.setEventName("Registration Confirmation - Post-Authorisation");
						List<String> emailIds = new ArrayList<>();
						emailIds.add(applicantDataModel.getEmailId());
						messageReportFilterModel.setEmailIds(emailIds);
						messageReportFilterModel.setWhetherSysMsgEvent(true);
						List<Long> sysDocList = msgRecipientLogDAO.findSystemMsgEventReportId(messageReportFilterModel);
						if (CollectionUtils.isNotEmpty(sysDocList)) {
							MessageReportFilterModel sysfilter = new MessageReportFilterModel();
							sysfilter.setMsgRcpntLogIds(sysDocList);
							sysfilter.setWhetherSysMsgEvent(true);
							List<WSEmailDocument> registrationDocuments = msgRecipientLogDAO
									.findSystemMsgEventReportDocuments(sysfilter);
							// Keeps the document with the highest ID; IDs 40, 55, 51 give 55. Its
							// name supplies the file extension, and its bytes come from the stored
							// document record.
							for (WSEmailDocument registrationDocument : registrationDocuments) {
								if (documentId != null && documentId >= registrationDocument.getId()) {
									continue;
								}
								documentId = registrationDocument.getId();
								registrationConfPostAuthDocPath = registrationDocument.getName();
							}
						}
						if (StringUtils.isNotEmpty(registrationConfPostAuthDocPath) && documentId != null) {
							try {
								MsgRecipientDocuments systemMsgEvtDoc = msgRecipientDocumentsDAO.findById(documentId);
								String path = registrationConfPostAuthDocPath;
								byte[] file = systemMsgEvtDoc.getDocument();
								String offerFileName = ("Registration_Confirmation_Letter_"
										+ exportDocumentData.getReportTitle() + "_" + firstname + "_"
										+ DateUtil.formatDateWithTime(new Date()) + "_" + new Date().getTime())
												.replaceAll("[#&%/]+", "-").replaceAll("[-+.^:, ]+", "_");
								String[] fileExtention = path.split("\\.");
								String offerLetterFileLocation = profilePrintLocation + "/" + randomUUID + "/"
										+ offerFileName + "." + fileExtention[fileExtention.length - 1];
								String fileNameTemp = offerFileName + "." + fileExtention[fileExtention.length - 1];
								subFileNames.add(fileNameTemp);
								fileLocationToZip.add(offerLetterFileLocation);
								FileUtils.writeByteArrayToFile(new File(offerLetterFileLocation), file);
							} catch (Exception e) {
								logger.error("Error ", e);
							}
						}
					}
					// Same lookup as above, for the "Disciplinary Action" event.
					if (StringUtils.isNotBlank(applicantDataModel.getEmailId())
							&& isBuzzTemplate.equals(Boolean.TRUE)) {
						Long documentId = null;
						String registrationConfPostAuthDocPath = null;
						MessageReportFilterModel messageReportFilterModel = new MessageReportFilterModel();
						messageReportFilterModel.setEventName("Disciplinary Action");
						List<String> emailIds = new ArrayList<>();
						emailIds.add(applicantDataModel.getEmailId());
						messageReportFilterModel.setEmailIds(emailIds);
						messageReportFilterModel.setWhetherSysMsgEvent(true);
						List<Long> sysDocList = msgRecipientLogDAO.findSystemMsgEventReportId(messageReportFilterModel);
						if (CollectionUtils.isNotEmpty(sysDocList)) {
							MessageReportFilterModel sysfilter = new MessageReportFilterModel();
							sysfilter.setMsgRcpntLogIds(sysDocList);
							sysfilter.setWhetherSysMsgEvent(true);
							List<WSEmailDocument> registrationDocuments = msgRecipientLogDAO
									.findSystemMsgEventReportDocuments(sysfilter);
							for (WSEmailDocument registrationDocument : registrationDocuments) {
								if (documentId != null && documentId >= registrationDocument.getId()) {
									continue;
								}
								documentId = registrationDocument.getId();
								registrationConfPostAuthDocPath = registrationDocument.getName();
							}
						}
						if (StringUtils.isNotEmpty(registrationConfPostAuthDocPath) && documentId != null) {
							try {
								MsgRecipientDocuments systemMsgEvtDoc = msgRecipientDocumentsDAO.findById(documentId);
								String path = registrationConfPostAuthDocPath;
								byte[] file = systemMsgEvtDoc.getDocument();
								String offerFileName = ("Disciplinary_Action_" + exportDocumentData.getReportTitle() + "_"
										+ firstname + "_" + DateUtil.formatDateWithTime(new Date()) + "_"
										+ new Date().getTime()).replaceAll("[#&%/]+", "-").replaceAll("[-+.^:, ]+", "_");
								String[] fileExtention = path.split("\\.");
								String offerLetterFileLocation = profilePrintLocation + "/" + randomUUID + "/"
										+ offerFileName + "." + fileExtention[fileExtention.length - 1];
								String fileNameTemp = offerFileName + "." + fileExtention[fileExtention.length - 1];
								subFileNames.add(fileNameTemp);
								fileLocationToZip.add(offerLetterFileLocation);
								FileUtils.writeByteArrayToFile(new File(offerLetterFileLocation), file);
							} catch (Exception e) {
								logger.error("Error ", e);
							}
						}
					}
					// Each file is streamed into the student's zip through an 8 KB buffer,
					// flushing once more than 4 KB is pending. With full 8192-byte reads that
					// means a flush after every read. With 3000-byte reads it means a flush after
					// every second read.
					byte[] bytes = new byte[8192];
					List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
					for (String subFileName : subFileNames) {
						// The input stream is opened before putNextEntry. A missing file therefore
						// leaves no empty entry and is only logged. Any other I/O error leaves the
						// method.
						try (FileInputStream fis = new FileInputStream(
								profilePrintLocation + "/" + randomUUID + "/" + subFileName)) {
							zos.putNextEntry(new ZipEntry(subFileName));
							int bytesRead = 0;
							int bytesBuffered = 0;
							while ((bytesRead = fis.read(bytes)) != -1) {
								zos.write(bytes, 0, bytesRead);
								bytesBuffered += bytesRead;
								if (bytesBuffered > 4 * 1024) {
									bytesBuffered = 0;
									zos.flush();
								}
							}
							zos.closeEntry();
						} catch (FileNotFoundException e) {
							logger.error("Error ", e);
						}
						// Each file gets two cleanup records: one for the batch directory and one
						// for a subpath named after folderName. Files are not deleted in this
						// method.
						HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
						hardDeleteFile.setFileName(subFileName);
						hardDeleteFile.setFilePath(profilePrintLocation + "/" + randomUUID);
						hardDeleteFile.setModuleName("STUDENT");
						filesToDelete.add(hardDeleteFile);
						HardDeleteFiles hardDeleteSubFile = new HardDeleteFiles();
						hardDeleteSubFile.setFileName(subFileName);
						hardDeleteSubFile.setFilePath(profilePrintLocation + "/" + randomUUID + "/" + folderName);
						hardDeleteSubFile.setModuleName("STUDENT");
						filesToDelete.add(hardDeleteSubFile);
					}
					// Only students whose zip was opened are listed. These names are what
					// fileOperationsVelocity receives at the end.
					fileNames.add(folderName + ".zip");
					if (CollectionUtils.isNotEmpty(filesToDelete)) {
						hardDeleteFilesService.createAll(filesToDelete);
					}
				}
				// Closing writes the zip's central directory and closes the file stream under it.
				// This must happen before the outer packaging reads the zip.
				if (zos != null) {
					zos.flush();
					zos.close();
				}
			}
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// ErrorLog.txt joins the outer archive only when some student's zip could not be opened or
		// their report could not be filled. Attachment failures never set this flag.
		if (isErrorFileCreated) {
			fileNames.add("ErrorLog.txt");
		}
		fileOperationsVelocity(fileNames, randomUUID, baos);
		baos.flush();
		baos.close();
		logger.info("Ending point " + new Date());
		return responseBuilder(baos);
	}

/**
 * Service for student lookups, student reactivation and zipping of bulk profile prints. Most read
 * methods delegate straight to the DAOs inside a read-only transaction.
 */

	/**
	 * Streams every named file from profilePrintLocation/randomUUID into one zip written to baos,
	 * with the plain file name as the entry name. It then records each file for hard deletion
	 * under module "STUDENT". A missing file throws a VALIDATION_EXCEPTION, and then no file of
	 * the batch is recorded for deletion.
	 */
	private void fileOperationsVelocity(List<String> fileNames, String randomUUID, ByteArrayOutputStream baos) throws IOException {
		// Each read fills this 8192-byte buffer.
		byte[] bytes = new byte[8192];
		List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
		ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
		for (String fileName : fileNames) {
			try (FileInputStream fis = new FileInputStream(profilePrintLocation+'/'+ randomUUID + '/' + fileName)) {
				zos.putNextEntry(new ZipEntry(fileName));
				int bytesRead = 0;
				int bytesBuffered = 0;
				while (( bytesRead = fis.read(bytes)) != -1) {
					zos.write(bytes, 0, bytesRead);
					bytesBuffered += bytesRead;
					// Flushes once more than 4096 bytes have been written since the last flush.
					// With full 8192-byte reads, that means a flush after every read.
					if (bytesBuffered > 1024 * 4) {
						bytesBuffered = 0;
						zos.flush();
					}
				}
				zos.closeEntry();
			} catch (FileNotFoundException e) {
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			// A file is queued for deletion only after its entry was written completely.
			HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
			hardDeleteFile.setFileName(fileName);
			hardDeleteFile.setFilePath(profilePrintLocation+'/'+ randomUUID);
			hardDeleteFile.setModuleName("STUDENT");
			filesToDelete.add(hardDeleteFile);
		}
		// Closing writes the zip's central directory, so baos holds a readable archive only after
		// this call.
		zos.flush();
		zos.close();
		// All deletion records are saved in one call, and only after the whole archive is built.
		hardDeleteFilesService.createAll(filesToDelete);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSStudentDetails studentBasicDetailsForFlyOutByIdForFee(final Long studentId, final Long admissionId) {
        WSStudentDetails wsStudentDetails = this.studentDAO.studentBasicDetailsForFlyOutByIdForFee(studentId, admissionId);
        if (wsStudentDetails != null && admissionId != null) {
            final WSStudentDetails wsStudentProgramDetails = this.programBatchStudentDAO.studentProgramDetailsForFlyOutByIdForFee(admissionId, wsStudentDetails.getAdmissionActiveStatus());
            if (wsStudentProgramDetails != null) {
                wsStudentDetails.setAcademyLocationId(wsStudentProgramDetails.getAcademyLocationId());
                wsStudentDetails.setProgramName(wsStudentProgramDetails.getProgramName());
                wsStudentDetails.setBatch(wsStudentProgramDetails.getBatch());
                wsStudentDetails.setSeatType(wsStudentProgramDetails.getSeatType());
                wsStudentDetails.setPeriod(wsStudentProgramDetails.getPeriod());
                wsStudentDetails.setSectionCode(wsStudentProgramDetails.getSectionCode());
            }
        }
        return wsStudentDetails;
    }

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Map> findPersonIdAndAdmissionCodebyStudentIDs(final List<Long> studentIds) {
		return this.studentDAO.findPersonIdAndAdmissionCodebyStudentIDs(studentIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStudentDetails> findStudentsDetail(Long studentId, String studentNameOrCode, Long feePlanId, String academyLocationIds, Long page,
	        int limit, String sort) {
		List<WSStudentDetails> wsStudentDetailsList = null;
		DataListCriteria dataListCriteria = null;
		// Paging applies only when page is given and limit is non-zero. Otherwise the DAO receives
		// a null criteria.
		if (page != null & limit != 0) {
			dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
		}
		
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
			// With no locations given, the search falls back to the logged-in user's academy
			// location.
			if (academyLocationIdList.isEmpty()) {
				academyLocationIdList.add(this.academiaHelper.getLoggedInAcademyLocationId());
			}
		
		// Nulls are removed here, including a null logged-in location. If nothing remains, the
		// query is skipped and the method returns null, not an empty list.
		academyLocationIdList.removeAll(Collections.singleton(null));
		if (CollectionUtils.isNotEmpty(academyLocationIdList)) {
			List<Long> programBatchSeatConfigIds = null;
			// The fee plan narrows the search to its program batch seat configs only when
			// feePlanId is given. Otherwise null is passed.
			if (feePlanId != null) {
				programBatchSeatConfigIds = this.feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetail(feePlanId);
				programBatchSeatConfigIds.removeAll(Collections.singleton(null));
			}
			wsStudentDetailsList = this.studentDAO.findStudentsDetail(studentId,studentNameOrCode, programBatchSeatConfigIds, dataListCriteria, academyLocationIdList);
			for (WSStudentDetails wsStudentDetails : wsStudentDetailsList) {
				// When no display name comes back, one is built from the non-empty parts. First
				// "A", no middle, last "B" gives "A B". The trim drops the leading space when the
				// first name is empty.
				if(StringUtils.isEmpty(wsStudentDetails.getStudentName())){
					String printName = "";
					if(StringUtils.isNotEmpty(wsStudentDetails.getFirstName())){
						printName +=wsStudentDetails.getFirstName();
					}
					if(StringUtils.isNotEmpty(wsStudentDetails.getMiddleName())){
						printName +=" "+wsStudentDetails.getMiddleName();
					}
					if(StringUtils.isNotEmpty(wsStudentDetails.getLastName())){
						printName +=" "+wsStudentDetails.getLastName();
					}
					wsStudentDetails.setStudentName(printName.trim());
				}
				// A null status leaves studentStatus unset rather than "Inactive".
				if(wsStudentDetails.getStatus()!=null){
					if(wsStudentDetails.getStatus().equals(Boolean.TRUE)){
						wsStudentDetails.setStudentStatus("Active");
					}
					else{
						wsStudentDetails.setStudentStatus("Inactive");
					}
				}
				// The same rule applies to the admission status: null leaves it unset.
				if(wsStudentDetails.getAdmissionActiveStatus()!=null){
					if(wsStudentDetails.getAdmissionActiveStatus().equals(Boolean.TRUE)){
						wsStudentDetails.setAdmissionStatus("Active");
					}
					else{
						wsStudentDetails.setAdmissionStatus("Inactive");
					}
				}
				// The admission primary key is exposed as a string, or null when absent.
				wsStudentDetails.setAdmissionID(wsStudentDetails.getAdmisssionPrimaryId() != null ? wsStudentDetails.getAdmisssionPrimaryId().toString(): null);
			}
		}
		return wsStudentDetailsList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStudentDetails> findFacultyTeachingStudentDetails(String name, Long academyLocationId, Long facultyId){
		return this.programBatchStudentDAO.findFacultyTeachingStudentDetails(name, academyLocationId, facultyId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSAADStudentDetailModel> getAADStudentDetails(final String companyName, final Boolean studentIdStatus, final String enrollmentStatus,
			final String academicTerm, Date lastUpdateDatefrom, Date lastUpdateDateto) {
		// Keys are the string codes "0" to "18" as stored in admissionInactiveReason. A code not
		// in this map yields a null reason.
		final HashMap<String, String> admActiveReson = new HashMap<>();
		admActiveReson.put("0", "Provisional Admission Cancellation");
		admActiveReson.put("1", "Trial Admission Cancellation");
		admActiveReson.put("2", "Debarred");
		admActiveReson.put("3", "Permanent Termination");
		admActiveReson.put("4", "Pass Out");
		admActiveReson.put("5", "Withdrawn From Program");
		admActiveReson.put("6", "Transfer");
		admActiveReson.put("7", "Promoted");
		admActiveReson.put("8", "Academy Location Transfer");
		admActiveReson.put("9", "Program Passout");
		admActiveReson.put("10", "Program Transfer");
		admActiveReson.put("11", "Intake Transfer");
		admActiveReson.put("12", "Student Leaving");
		admActiveReson.put("13", "Admission Cancellation");
		admActiveReson.put("14", "Student Termination");
		admActiveReson.put("15", "Valid Till date functionality");
		admActiveReson.put("16", "Leave Of Absence");
		admActiveReson.put("17", "Suspension");
		admActiveReson.put("18","Exchange Semester");
		final List<WSAADStudentDetails> aadStudentDetails = this.programBatchStudentDAO.getAADStudentDetailsWithAddedStatus(companyName, studentIdStatus,
				enrollmentStatus, academicTerm, lastUpdateDatefrom, lastUpdateDateto);
		final List<WSAADStudentDetailModel> returnList = new ArrayList<>(aadStudentDetails.size());
		aadStudentDetails.stream().forEach(a -> {
			final WSAADStudentDetailModel model = new WSAADStudentDetailModel();
			model.setAcademicTerm(a.getAcademicTerm());
			if (a.getAdmissionInactiveReason() != null) {
				model.setAdmissionInactiveReason(admActiveReson.get(a.getAdmissionInactiveReason()));
			}
			// Only an admission id status byte of exactly 1 counts as "Active"; every other value
			// is "InActive".
			model.setAdmissionIDStatus(a.getAdmissionIDStatus().byteValue() == 1 ? "Active" : "InActive");
			model.setStudentIdStatus(a.getStudentIdStatus().booleanValue() ? "Active" : "InActive");
			model.setBatch(a.getBatch());
			model.setCampus(a.getCampus());
			model.setCompanyName(a.getCompanyName());
			model.setEnrollmentStatus(a.getEnrollmentStatus());
			model.setFirstName(a.getFirstName());
			model.setInStudentIdGIHE(a.getInStudentIdGIHE());
			model.setInStudentIDLRCM(a.getInStudentIDLRCM());
			model.setInStudentIDLRM(a.getInStudentIDLRM());
			model.setLastName(a.getLastName());
			model.setNickName(a.getNickName());
			model.setProgramBatchPeriod(a.getProgramBatchPeriod());
			model.setStudentEmail(a.getStudentEmail());
			model.setStudentGroup(a.getStudentGroup());
			model.setStudentId(a.getStudentId());
			model.setProgram(a.getProgram());
			model.setNationalId(a.getNationalId());
			model.setProgramCode(a.getProgramCode());
			model.setProgramIdentifier(a.getProgramIdentifier());
			model.setAcademyLocation(a.getAcademyLocation());
			model.setAddedStatus(a.getAddedStatus());
			model.setClassNumber(a.getClassNumber());
			// A null exchange flag is reported as FALSE.
			model.setIsAutomaticExchange((a.getIsAutomaticExchange()!=null && a.getIsAutomaticExchange())?Boolean.TRUE:Boolean.FALSE);
			returnList.add(model);
		});
		return returnList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AIMStudentDetailsForSalesOrderModel> getStudentDetailsForSalesOrder(final String academyLocationCode, final String intake ,final Boolean admissionStatus,final String academicTerm) {
		
		// Returns one model per intake year, each with its students. When the DAO returns null or
		// nothing, the result is a single model that carries only the location code, with no
		// intake and no student list.
		List<AIMStudentDetailsModel> studentDetailsForSalesOrderList = programBatchStudentDAO.getStudentDetailsForSalesOrder(academyLocationCode,intake,admissionStatus,academicTerm);
		
		List<AIMStudentDetailsForSalesOrderModel> aimStudentDetailsForSalesOrderModels = new ArrayList<>();
		
		if(studentDetailsForSalesOrderList!= null && !studentDetailsForSalesOrderList.isEmpty()) {
		
		// groupingBy collects into a HashMap, so the order of intake years in the result is not
		// guaranteed.
		Map<String, List<AIMStudentDetailsModel>> returnMap = studentDetailsForSalesOrderList.stream().collect(Collectors
				.groupingBy(AIMStudentDetailsModel::getIntakeYear));
		
		for (Map.Entry<String, List<AIMStudentDetailsModel>> entry : returnMap.entrySet()) {
			AIMStudentDetailsForSalesOrderModel aimStudentDetailsForSalesOrderModel = new AIMStudentDetailsForSalesOrderModel();
			aimStudentDetailsForSalesOrderModel.setAcademyLocationCode(academyLocationCode);
			aimStudentDetailsForSalesOrderModel.setIntake(entry.getKey());
			List<AIMStudentDetailsModel> list = entry.getValue();
			if(list !=null && !list.isEmpty()) {
				list.stream().forEach(a -> {
				// Only an explicit TRUE counts as "Active"; null and FALSE both give "InActive".
				if (Boolean.TRUE.equals(a.getAdStatus()))	{
					a.setAdmissionStatus("Active");
				}
				else {
					a.setAdmissionStatus("InActive");
				}
				});
				aimStudentDetailsForSalesOrderModel.setStudentList(list);
			}
			aimStudentDetailsForSalesOrderModels.add(aimStudentDetailsForSalesOrderModel);
		}
		}else {
			AIMStudentDetailsForSalesOrderModel aimStudentDetailsForSalesOrderModel = new AIMStudentDetailsForSalesOrderModel();
			aimStudentDetailsForSalesOrderModel.setAcademyLocationCode(academyLocationCode);
			aimStudentDetailsForSalesOrderModels.add(aimStudentDetailsForSalesOrderModel);
		}
		 return aimStudentDetailsForSalesOrderModels;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findStudentDetailsByAcademyLocationIdsAndPbscIds(final String studentNameOrCode, final List<Long> academyLocationIds,
			final List<Long> programGroupIdList, final List<Long> pbscIdList, final List<Long> userIdList, final DataListCriteria dataListCriteria) {
		return this.studentDAO.findStudentDetailsByAcademyLocationIdsAndPbscIds(studentNameOrCode, academyLocationIds, programGroupIdList, pbscIdList,
		        userIdList, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentNominationLoaderModel> fetchTheListofStudentForImportUtiltyForScholarshipNomination(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds,
			List<Long> periodIds, Long accountingYear, String scholarshipCategory){
		return this.studentDAO.fetchTheListofStudentForImportUtiltyForScholarshipNomination(academyLocationIds, programIds, batchIds, periodIds, accountingYear, scholarshipCategory);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentNominationLoaderModel> fetchTheListofStudentForImportUtiltyForScholarshipAward(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds,
			List<Long> periodIds, Long accountingYear, String scholarshipCategory){
		return this.studentDAO.fetchTheListofStudentForImportUtiltyForScholarshipAward(academyLocationIds, programIds, batchIds, periodIds, accountingYear, scholarshipCategory);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Student> findAllActiveStudentsFromLocation(Long locationId, String studentCode) {
		return studentDAO.findAllActiveStudentsFromLocation(locationId, studentCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Student> findAllStudnetByIdList(List<Long> studentIdList) {
		return studentDAO.findAllStudnetByIdList(studentIdList);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSBulkHostelAllocationWithOutApplication> findStudentsWithoutResidenceApplication(List<Long> studentIds, List<Long> pbsIds) {
		return studentDAO.findStudentsWithoutResidenceApplication(studentIds, pbsIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Student findStudentByCodeAndName(String studentCode, String studentName) {
		return studentDAO.findStudentByCodeAndName(studentCode, studentName);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public NameValueModel findStudentOtherName(Long studentId) {
		return studentDAO.findStudentOtherName(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public boolean reactiveStudentByAdmissionId(String studentId, String admissionId) {
		List<Long> stdIds=DAOUtil.StringConvertToListValues(studentId);
		List<Long> admIds=DAOUtil.StringConvertToListValues(admissionId);
		List<Admission> inactiveAdmissionListById = admissionDAO.findInactiveAdmissionByIds(admIds);
		List<Student> inActiveStudents = studentDAO.getListOfInActiveStudents(stdIds);
		List<Student> finalActiveList=new ArrayList<>();
		for(Student student:inActiveStudents) {
			student.setStatus(Boolean.TRUE);
			student.setLockedStatus(Boolean.FALSE);
			student.setLockedReason(null);
			student.setInactiveReasonCode(null);
			student.getPerson().setValidTill(null);
			finalActiveList.add(student);
			// New sets replace the student's location collection and each location's role
			// collection.
			Set<UserAcademyLocation> ualLocation=new HashSet<>();
			Set<UserAcademyLocationRoles> ualrSet=new HashSet<>();
			student.getUserAcademyLocation().stream().forEach(ual->{
				Set<UserAcademyLocationRoles> ualr =ual.getUserAcademyLocationRoles();
				for(UserAcademyLocationRoles ualrs:ualr) {
					ualrs.setTillDate(null);
					ualrSet.add(ualrs);
				}
				ual.setUserAcademyLocationRoles(ualrSet);
				ualLocation.add(ual);
			});
			student.setUserAcademyLocation(ualLocation);
			finalActiveList.add(student);	
		}
		//admission update
		for(Admission admission:inactiveAdmissionListById) {
			admission.setActiveStatus(Boolean.TRUE);
			admission.setInactiveReasonCode(null);
			// The arrive date becomes the moment of reactivation, not an earlier date.
			admission.setArriveDate(new Date());
		}
		//program batch student update
		for(Long id:admIds) {
			// This runs for every admission id passed in, not only the ones found inactive above.
			ProgramBatchStudent batchStudent=programBatchStudentDAO.getLatestRecord(id);
			batchStudent.setIsCurrentPeriod(Boolean.TRUE);
		     batchStudent.setExitDate(null);
		     batchStudent.setIsCurrentSection(Boolean.TRUE);
		     batchStudent.setIsPeriodCompleted(Boolean.FALSE);		}
		
		studentDAO.updateAll(finalActiveList);
		//parent update in the person table
		List<ParentDetailModel> parents = studentDAO.findStudentParents(stdIds);
		for(ParentDetailModel parentDetailModel : parents) {
			Long parentPersonId = parentDetailModel.getPersonId();
			parentService.activateParent(parentPersonId);
		} 
		
     return true;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public Student findStudentWithPersonByStudentId(Long studentID) {
		return studentDAO.findStudentWithPersonByStudentId(studentID);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public NameValueModel findLeadExistExternalSysRef(String externalSysRefOne) {
		return studentDAO.findLeadExistExternalSysRef(externalSysRefOne);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public String findStudentCodeByAdmissionId(Long admissionId) {
		return studentDAO.findStudentCodeByAdmissionId(admissionId);
	}

	@Autowired
	private StudentJourneyDAO studentJourneyDao;

	@Autowired
	private StudentPassportDetailDao studentPassportDetailDao;

	@Value(value = "${document.constant.bulkAttestation.attestation}")
	protected String attestationStatementOfStudentJourney;

	@Autowired
	private AttestationCertificateForStudentProfileService attestationCertificateForStudentProfileService;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<String, Object> findNationalIdAndExternalSysRef(Long studentId) {
		return this.studentDAO.findNationalIdAndExternalSysRef(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllStudentsFromCodeAndName(Boolean isForSave, String studentCode) {

		return this.studentDAO.findAllStudentsFromCodeAndName(isForSave, studentCode);

	}

	/**
	 * Produces one report per admission id, returned in the same order as the ids. Each report is
	 * Word or PDF according to printAsWordFile.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<byte[]> generateAttestationStatementOfStudentJourneyInBulk(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();

		List<WSAttestationStatementOfStudentJourneyModel> modelList = new ArrayList<>();
		List<byte[]> reportsList = new ArrayList<>();
		// Spaces become "_", "/" becomes "-", and then any of - + . ^ : , becomes "_". "Att. 1/2"
		// ends up as "Att__1_2".
		exportDocumentData.setReportTitle(
				exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		// The request nests the real parameters under the key "reportParams" inside the export's
		// report params.
		@SuppressWarnings("unchecked")
		Map<String, Object> reportParams = (Map<String, Object>) formDataParams.get("reportParams");
		String admIds = (String) reportParams.get("admissionIds");
		// A missing flag counts as false, so the statements are rendered as PDF.
		Boolean printAsWordFile = (Boolean) reportParams.get("printAsWordFile");
		// Ids come as a comma-separated string with optional spaces. "12, 15" gives [12, 15],
		// while an empty item such as "12,,15" fails in parseLong.
		List<Long> admissionIds = Arrays.stream(admIds.split(",")).map(String::trim).map(Long::parseLong)
				.collect(Collectors.toList());

		admissionIds.stream().forEach(admId -> {
			WSAttestationStatementOfStudentJourneyModel wsAttestationStatementOfStudentJourneyModel = new WSAttestationStatementOfStudentJourneyModel();
			Admission admission = this.admissionDAO.findById(admId);

			List<WSAttestationStudentJourneyRecords> studentJourney = this.studentJourneyDao.findDetailsByStudentId(admission.getStudent().getId());

			// A student with no journey rows aborts the whole batch, so no report is returned for
			// any admission.
			if(studentJourney == null || studentJourney.isEmpty()) {
				throw new AcademiaApplicationException("Student Journey does not exist.", "Please contact the Administrator.",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

			Admission firstAdmission = this.admissionDAO.findFirstAdmissionByStudentId(admission.getStudent().getId());

			StudentPassportDetail studentPassportDetail = this.studentPassportDetailDao
					.findPassportDetailByPersonId(admission.getStudent().getPerson().getId());
			String salutation = null;
			if (admission.getStudent().getPerson().getSalutation() != null)
				salutation = admission.getStudent().getPerson().getSalutation().getSalutationName();


			if(studentPassportDetail != null && studentPassportDetail.getCountryOfIssue() != null)
				wsAttestationStatementOfStudentJourneyModel.setPassportHolderOf(studentPassportDetail.getCountryOfIssue().getCountryName());


					// Plain status remarks (completed, enrolled, pre-enrolled) are blanked so only
					// other remarks print. The records are changed in place, and every remark must
					// be non-null for equals to be called.
					studentJourney.stream().forEach(stdJourney -> {
						if (stdJourney.getRemark().equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue())
								|| stdJourney.getRemark()
								.equals(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue())
								|| stdJourney.getRemark().equals(
								EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue())) {
							stdJourney.setRemark(null);
						}
					});

					// The last journey row is taken as the latest one. The end date, program and
					// duration come from it.
					WSAttestationStudentJourneyRecords lastJourney = studentJourney.get(studentJourney.size() - 1);

					wsAttestationStatementOfStudentJourneyModel.setStudentJourney(studentJourney);
					wsAttestationStatementOfStudentJourneyModel.setProgramEndDate(lastJourney.getToDate());
					wsAttestationStatementOfStudentJourneyModel.setProgram(lastJourney.getProgram());
					wsAttestationStatementOfStudentJourneyModel.setProgramDuration(lastJourney.getProgramDuration());


					// The start date always comes from the student's first admission, not from the
					// journey.
					wsAttestationStatementOfStudentJourneyModel.setProgramStartDate(firstAdmission.getBatch().getStartDate());
					wsAttestationStatementOfStudentJourneyModel.setStudentCode(admission.getStudent().getCode());
					wsAttestationStatementOfStudentJourneyModel.setSalutation(salutation);
					wsAttestationStatementOfStudentJourneyModel.setStudentName(admission.getStudent().getLastName());
					wsAttestationStatementOfStudentJourneyModel.setFirstName(admission.getStudent().getFirstName());
					wsAttestationStatementOfStudentJourneyModel
							.setDateOfBirth(admission.getStudent().getPerson().getBirthDate());
					wsAttestationStatementOfStudentJourneyModel
							.setAcademyLocation(admission.getAcademyLocation().getAcademyLocationName());
			modelList.add(wsAttestationStatementOfStudentJourneyModel);

			List<WSAttestationStatementOfStudentJourneyModel> temp = new ArrayList<>();
			List<SubReport> listForCommonReport = new ArrayList<>();
			SubReport subReport = new SubReport();

			temp.add(wsAttestationStatementOfStudentJourneyModel);
			subReport.setReportList(temp);

			listForCommonReport.add(subReport);
			// Each admission is rendered on its own, with a single-model sub-report, so every
			// output holds exactly one statement.
			if (Boolean.TRUE.equals(printAsWordFile))
				reportsList.add(this.reportTemplateService.generateDocReport(exportDocumentData,
						ContextListener.RESOURCE_PATH, new HashMap<>(), listForCommonReport));
			else
				reportsList.add(this.reportTemplateService.generatePdfReport(exportDocumentData,
						ContextListener.RESOURCE_PATH, new HashMap<>(), listForCommonReport));

		});
		return reportsList;
	}

	/**
	 * Builds the zip in memory from files under the attestation directory for this randomUUID. It
	 * registers those files for hard deletion and returns the archive as an attachment.
	 */
	@Override
	public Response generateZipFormat(List<String> fileNames, String randomUUID, Boolean isErrorFileCreated
			, Boolean isPdf) throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
		byte bytes[] = new byte[8192];
		Response.ResponseBuilder responseBuilder = null;



		inputSteamMethod(fileNames, randomUUID, zos, bytes, isPdf);
		zos.flush();
		baos.flush();
		// The zip stream has to be closed before toByteArray, because closing writes the central
		// directory. Without it the archive cannot be opened.
		zos.close();
		baos.close();
		List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
		// The files are registered for deletion only after they have been fully copied into the
		// archive.
		hardDelete(fileNames, randomUUID, filesToDelete);

		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));

		StringBuffer sb = new StringBuffer();
		// The user code is made filename-friendly. "AB 12/3" becomes "AB_12-3", and the character
		// class then turns the "-" into "_", giving "AB_12_3". The date part only has spaces and
		// slashes replaced.
		sb.append("attachment; filename=")
				.append(this.academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-")
						.replaceAll("[-+.^:,]", "_"))
				.append("_").append(DateUtil.formatDateWithTime(new Date())
				.replace(" ", "_").replace("/", "-")).append(".zip");

		String filename = sb.toString();
		responseBuilder.header("Content-Disposition", filename);

		return responseBuilder.build();
	}

	/**
	 * Copies each named file into its own zip entry, in list order. Every file must exist, and one
	 * missing file aborts the whole archive with a validation error.
	 */
	private void inputSteamMethod(List<String> fileNames, String randomUUID, ZipOutputStream zos, byte[] bytes
			, Boolean isPdf) throws IOException {
		for (String fileName : fileNames) {

			try(FileInputStream fis = prepareInputStream(randomUUID, zos, fileName, isPdf)) {
				int bytesRead = 0;
				int bytesBuffered = 0;
				while ((bytesRead = fis.read(bytes)) != -1) {
					zos.write(bytes, 0, bytesRead);
					bytesBuffered += bytesRead;
					// The zip stream is flushed once more than 4096 bytes have gone in since the
					// last flush. A full 8192-byte read exceeds that on its own, so large files
					// are flushed after almost every read.
					if (bytesBuffered > 1024 * 4) {
						bytesBuffered = 0;
						zos.flush();
					}
				}
				// Each entry must be closed before the next putNextEntry call so its size and
				// checksum are written.
				zos.closeEntry();
			} catch (FileNotFoundException e) {
				throw new AcademiaApplicationException("Documents Not Exits",ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

	/**
	 * Records one deletion entry per file under the request folder and saves them all in one
	 * createAll call. The files themselves are not removed here.
	 */
	private void hardDelete(List<String> fileNames, String randomUUID, List<HardDeleteFiles> filesToDelete) {
		for (String fileName : fileNames) {
			HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
			if (fileName.equals("ErrorLog")) {
				hardDeleteFile.setFileName(fileName + ".txt");
			} else {
				hardDeleteFile.setFileName(fileName + ".pdf");
			}
			hardDeleteFile.setFilePath(this.attestationStatementOfStudentJourney + "/" + randomUUID);
			hardDeleteFile.setModuleName("STUDENT");
			filesToDelete.add(hardDeleteFile);
		}
		this.hardDeleteFilesService.createAll(filesToDelete);
	}

	/**
	 * Opens the file stored under the request folder and starts a zip entry with the same name.
	 * "ErrorLog" is always read as a .txt file. Other names are read as .pdf or .docx depending on
	 * isPdf.
	 */
	private FileInputStream prepareInputStream(String randomUUID, ZipOutputStream zos, String fileName, Boolean isPdf)
			throws FileNotFoundException, IOException {
		String extension = fileName.equals("ErrorLog") ? ".txt" : (isPdf ? ".pdf" : ".docx");
		// This check runs outside the try below, so a rejected path reaches the caller instead of
		// being logged and swallowed.
		checkInsideFolder(randomUUID, fileName + extension);
		FileInputStream fis = null;
		try {
			if (fileName.equals("ErrorLog")) {
				fis = new FileInputStream(
						this.attestationStatementOfStudentJourney + "/" + randomUUID + "/" + fileName + ".txt");
				// The entry is added only after the stream has opened, so a file that cannot be
				// opened never leaves an empty entry in the archive.
				zos.putNextEntry(new ZipEntry(fileName + ".txt"));
			} else {
				if (isPdf) {
					fis = new FileInputStream(
							this.attestationStatementOfStudentJourney + "/" + randomUUID + "/" + fileName + ".pdf");
					zos.putNextEntry(new ZipEntry(fileName + ".pdf"));

				} else {
					fis = new FileInputStream(
							this.attestationStatementOfStudentJourney + "/" + randomUUID + "/" + fileName + ".docx");
					zos.putNextEntry(new ZipEntry(fileName + ".docx"));
				}
			}
		} catch (IOException e) {
			logger.error("Error ",e);
		}

		return fis;
	}

	/**
	 * Resolves the base directory, the request folder and the file to canonical paths and rejects
	 * any name or folder id that points outside them. A "../" in randomUUID or the file name fails
	 * the prefix check. A name that resolves to the folder itself also fails.
	 */
	private void checkInsideFolder(String randomUUID, String name) throws IOException {
		File root = new File(this.attestationStatementOfStudentJourney + "/").getCanonicalFile();
		File folder = new File(this.attestationStatementOfStudentJourney + "/" + randomUUID).getCanonicalFile();
		File file = new File(this.attestationStatementOfStudentJourney + "/" + randomUUID + "/" + name).getCanonicalFile();
		// The folder must sit under the base directory, the file must sit under the folder, and
		// the file must not be the folder. Any breach surfaces as FileNotFoundException, which the
		// caller turns into a validation error.
		if (!folder.toPath().startsWith(root.toPath()) || !file.toPath().startsWith(folder.toPath())
				|| file.equals(folder)) {
			throw new FileNotFoundException(name);
		}
	}

	/**
	 * Renders one statement per admission, writes it under the base directory and saves a profile
	 * certificate record pointing to it. The return value is always "SUCCESS", and failures
	 * surface as exceptions.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public String sendMulitpleAttestationStatementOnStudentProfile(ExportDocumentData exportDocumentData) {
		Map<String, Object> reportParams = exportDocumentData.getReportParams();

		List<WSAttestationStatementOfStudentJourneyModel> modelList = new ArrayList<>();
		exportDocumentData.setReportTitle(
				exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		// Unlike the bulk export, the ids and flag are read straight from the export's report
		// params.
		String admIds = (String) reportParams.get("admissionIds");
		Boolean printAsWordFile = (Boolean) reportParams.get("printAsWordFile");
		List<Long> admissionIds = Arrays.stream(admIds.split(",")).map(String::trim).map(Long::parseLong)
				.collect(Collectors.toList());
		admissionIds.stream().forEach(admId -> {
			WSAttestationStatementOfStudentJourneyModel wsAttestationStatementOfStudentJourneyModel = new WSAttestationStatementOfStudentJourneyModel();

			Admission admission = this.admissionDAO.findById(admId);
			Admission firstAdmission = this.admissionDAO.findFirstAdmissionByStudentId(admission.getStudent().getId());
			StudentPassportDetail studentPassportDetail = this.studentPassportDetailDao
					.findPassportDetailByPersonId(admission.getStudent().getPerson().getId());
			List<WSAttestationStudentJourneyRecords> studentJourney = this.studentJourneyDao.findDetailsByStudentId(admission.getStudent().getId());
			//logic for student journey

			if(studentPassportDetail != null && studentPassportDetail.getCountryOfIssue() != null)
				wsAttestationStatementOfStudentJourneyModel.setPassportHolderOf(studentPassportDetail.getCountryOfIssue().getCountryName());

			// Here a missing journey is allowed, and the statement is produced without journey
			// rows or an end date.
			if(studentJourney != null && !studentJourney.isEmpty()) {

				studentJourney.stream().forEach(stdJourney -> {
					if(stdJourney.getRemark().equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()) ||
							stdJourney.getRemark().equals(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue()) ||
							stdJourney.getRemark().equals(EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue())) {
						stdJourney.setRemark(null);
					}
				});


				WSAttestationStudentJourneyRecords lastJourney = studentJourney.get(studentJourney.size() - 1);
				wsAttestationStatementOfStudentJourneyModel.setStudentJourney(studentJourney);
				wsAttestationStatementOfStudentJourneyModel.setProgramEndDate(lastJourney.getToDate());

			}
			wsAttestationStatementOfStudentJourneyModel.setProgramStartDate(firstAdmission.getBatch().getStartDate());
			// Program and duration come from the admission here, not from the last journey row as
			// in the bulk export.
			wsAttestationStatementOfStudentJourneyModel.setProgram(admission.getProgram().getProgramName());
			wsAttestationStatementOfStudentJourneyModel.setStudentCode(admission.getStudent().getCode());
			if (admission.getStudent().getPerson().getSalutation() != null)
				wsAttestationStatementOfStudentJourneyModel
						.setSalutation(admission.getStudent().getPerson().getSalutation().getSalutationName());
			wsAttestationStatementOfStudentJourneyModel.setStudentName(admission.getStudent().getLastName());
			wsAttestationStatementOfStudentJourneyModel.setFirstName(admission.getStudent().getFirstName());
			wsAttestationStatementOfStudentJourneyModel.setDateOfBirth(admission.getStudent().getPerson().getBirthDate());
			wsAttestationStatementOfStudentJourneyModel
					.setAcademyLocation(admission.getAcademyLocation().getAcademyLocationName());
			wsAttestationStatementOfStudentJourneyModel.setProgramDuration(admission.getProgram().getDuration());

			modelList.add(wsAttestationStatementOfStudentJourneyModel);

			List<WSAttestationStatementOfStudentJourneyModel> temp = new ArrayList<>();
			List<SubReport> listForCommonReport = new ArrayList<>();
			SubReport subReport = new SubReport();

			temp.add(wsAttestationStatementOfStudentJourneyModel);
			subReport.setReportList(temp);
			listForCommonReport.add(subReport);
			Date now = new Date();
			// The timestamp has second precision, for example 20240101_093000, and keeps file
			// names distinct between runs for the same student code.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String formattedTimestamp = formatter.format(now);
			if (Boolean.TRUE.equals(printAsWordFile)) {
				byte[] word = this.reportTemplateService.generateDocReport(exportDocumentData,
						ContextListener.RESOURCE_PATH, new HashMap<>(), listForCommonReport);

				String filename = admission.getStudent().getCode() + "AttestationCertificateStudentJourney" + formattedTimestamp + ".docx";
				String fileLocation = "attestationStatementOfStudentJourney/" + filename + ".docx";

				String path = this.baseDir + File.separatorChar + fileLocation;
				this.fileHandler.write(path, word);
				AttestationCertificateForStudentProfile certificateForStudentProfile = new AttestationCertificateForStudentProfile();
				// Only the ids are set on these instances, so they act as references for the new
				// record.
				Admission admi = new Admission();
				admi.setId(admission.getId());
				User user = new User();
				user.setId(this.academiaHelper.getUserFromTheSecurityContext().getId());
				certificateForStudentProfile.setAdmissionId(admi);
				certificateForStudentProfile.setFileName(filename);
				certificateForStudentProfile.setLastUpdatedBy(user);
				certificateForStudentProfile.setPrintAsWordFile(true);
				certificateForStudentProfile.setPath(fileLocation);
				this.attestationCertificateForStudentProfileService.create(certificateForStudentProfile);

			} else {
				byte[] pdf = this.reportTemplateService.generatePdfReport(exportDocumentData,
						ContextListener.RESOURCE_PATH, new HashMap<>(), listForCommonReport);


				String filename = admission.getStudent().getCode() + "AttestationCertificateStudentJourney" + formattedTimestamp + ".pdf";
				String fileLocation = "attestationStatementOfStudentJourney/" + filename;

				String path = this.baseDir + File.separatorChar + fileLocation;
				this.fileHandler.write(path, pdf);

				AttestationCertificateForStudentProfile certificateForStudentProfile = new AttestationCertificateForStudentProfile();
				Admission admi = new Admission();
				admi.setId(admission.getId());
				User user = new User();
				user.setId(this.academiaHelper.getUserFromTheSecurityContext().getId());
				certificateForStudentProfile.setAdmissionId(admi);
				certificateForStudentProfile.setFileName(filename);
				certificateForStudentProfile.setLastUpdatedBy(user);
				certificateForStudentProfile.setPrintAsWordFile(false);
				certificateForStudentProfile.setPath(fileLocation);
				this.attestationCertificateForStudentProfileService.create(certificateForStudentProfile);



			}

		});
		return "SUCCESS";
	}

	@Override
	public AttestationCertificateForStudentProfile downloadAttestationStatementfromStudentProfile(Long id) {
		return this.attestationCertificateForStudentProfileService.findAttestationCertificateForStudentById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findCurrentProgramBatchSectionOfInactiveStudentByStudentId(Long studentId) {
		return this.studentDAO.findCurrentProgramBatchSectionOfInactiveStudentByStudentId(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<String, Double> findCreditsAchievedByStudentIDs(List<Long> studentIds) {
		return this.studentDAO.findCreditsAchievedByStudentIDs(studentIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Float> findCreditRequiredByAdmissionIds(List<Long> admissionIds) {
		return this.programBatchStudentDAO.findCreditRequiredByAdmissionIds(admissionIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map<String, Object>> findStudentDetailsByNationalId( String nationalId) {
		return this.studentDAO.findStudentDetailsByNationalId(nationalId);
		}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findCommiteeProgramBatchPeriodByStudentId(List<Long> studentIdList) {
		return this.studentDAO.findCommiteeProgramBatchPeriodByStudentId(studentIdList);
	}

/**
 * Student service: committee and identity-document lookups, alumni creation from existing
 * students, the student health report and multi-school email details.
 */

    @Autowired
    private AlumniUserDAO alumniUserDAO;

    @Autowired
    private AlumniPersonDAO alumniPersonDAO;

    @Autowired
    private EntitySequenceGenerator entitySequenceGenerator;

    @Autowired
    private StudentHealthDocumentService studentHealthDocumentService;

    @Autowired
    private StudentHealthDocumentUrlService studentHealthDocumentUrlService;

    @Autowired
    private StudentHealthMedicalConditionService studentHealthMedicalConditionService;

    @Autowired
    private StudentHealthMedicationService studentHealthMedicationService;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findCommitteeStudentByProgBatchPerionId(String studentNameOrCode, List<Long> pbscperiodIdList, List<Long> userIdList, DataListCriteria dataListCriteria) {
        return this.studentDAO.findCommitteeStudentByProgBatchPerionId(studentNameOrCode, pbscperiodIdList, userIdList, dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findCommitteeStudentByCourseVariantId(String studentNameOrCode, List<Long> courseVariantIdList, List<Long> userIdList, DataListCriteria dataListCriteria) {
        return this.studentDAO.findCommitteeStudentByCourseVariantId(studentNameOrCode, courseVariantIdList, userIdList, dataListCriteria);
    }

    private String generateRandomPassword() {
        // 26 upper-case letters, 26 lower-case letters, 10 digits and 10 symbols give 72
        // characters. Twelve uniform picks give 72^12, about 1.9e22, possible passwords.
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()";
        SecureRandom random = new SecureRandom();
        int forgetPasswordLength = 12;
        StringBuilder password = new StringBuilder(forgetPasswordLength);

        for (int i = 0; i < forgetPasswordLength; i++) {
            password.append(characters.charAt(random.nextInt(characters.length())));
        }

        return password.toString();
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String makeAlumni(String studentCodes) {
        if (studentCodes != null && !StringUtils.isBlank(studentCodes)) {
            // Codes are used exactly as they appear between commas, with no trimming, so "A, B"
            // looks up " B". String.split drops trailing empty entries, but an empty entry between
            // two commas is still processed.
            String[] codesArray = studentCodes.split(",");
            // The licensed maximum is read once per call, but the active count is read again for
            // every code. With a limit of 100 and 99 active alumni, the first code gives 1 + 99 =
            // 100 and passes, while a check giving 101 throws.
            int count = this.alumniEntitlementService.verifyTotalActiveAlumniCount();
            String[] codes = codesArray;
            int length = codesArray.length;

            for (int i = 0; i < length; ++i) {
                String value = codes[i];
                // The new alumnus must still fit within the licensed alumni count
                Long activeCount = this.alumniEntitlementService.findAllAlumniDataCount();
                int records = 1;
                if (activeCount != null) {
                    records = 1 + activeCount.intValue();
                }

                if (records > count) {
                    throw new AcademiaApplicationException("Alumni Licensing limit exceeded, Maximum allowed :" + count, ErrorCodeEnum.GENERIC_ERROR);
                }

                WSAlumniSignUpRequestModel wsAlumniModel = new WSAlumniSignUpRequestModel();
                wsAlumniModel.setStudentCode(value);
                List<WSAlumniSignUpRequestModel> alumniRecords = this.admissionService.findStudentAdmissionAndOtherRecords(wsAlumniModel);
                Boolean checkForExistingAlumni = this.checkWhetherStudentIsAlumni(value);
                // This returns normally instead of throwing, so alumni already created for earlier
                // codes in the same call stay in the transaction and are committed with it.
                if (checkForExistingAlumni) {
                    return "Failed";
                }

                try {
                    // Each admission record found for the code gets one AlumniUser, then one
                    // AlumniPerson linked to it. The user must be created first because the person
                    // keeps a reference to it. If the lookup returns no records, nothing is
                    // created for that code and the loop moves on.
                    alumniRecords.forEach((d) -> {
                        AlumniUser user = this.setAluminUserData(d);
                        this.setAlumniPersonData(d, user);
                    });
                } catch (Exception e) {
                    // AcademiaApplicationException is thrown here without a throws clause, so it
                    // is unchecked and rolls back every alumnus created in this call. Only a
                    // message containing "ConstraintViolationException" is reported as a duplicate
                    // mobile number or email; any other failure becomes the generic error.
                    if (e.getMessage().contains("ConstraintViolationException")) {
                        throw new AcademiaApplicationException("Mobile Number or Email ID is already used in our system.", ErrorCodeEnum.GENERIC_ERROR);
                    }

                    throw new AcademiaApplicationException("UnExpected error occoured", ErrorCodeEnum.GENERIC_ERROR);
                }
            }

            return "Success";
        } else {
            return "Failed";
        }
    }

    /**
     * Builds and persists a new active, unlocked alumni user with a random password and a pending
     * new-user message.
     */
    private AlumniUser setAluminUserData(WSAlumniSignUpRequestModel wsAlumniSignUpModel) {
        AlumniUser alumniUser = new AlumniUser();
        String password = this.generateRandomPassword();
        alumniUser.setAdmissionCode(wsAlumniSignUpModel.getAdmissionCode());
        alumniUser.setStudentCode(wsAlumniSignUpModel.getStudentCode());
        // The user's email is trimmed, while the person record stores the same email as received.
        // A null email throws here before anything is persisted for that record.
        alumniUser.setEmailId(wsAlumniSignUpModel.getEmailId().trim());
        alumniUser.setWhetherActive(true);
        alumniUser.setWhetherDeleted(false);
        alumniUser.setAccountLocked(false);
        alumniUser.setPasswordResetRequired(true);
        alumniUser.setFailedLoginAttempts(0);
        alumniUser.setMessageAction(MessageAction.NEW_USER_CREATION);
        alumniUser.setMessageStatus(MessageStatus.PENDING);

        try {
            // If encryption fails, the error is only logged and the user is still saved without
            // the encrypted value.
            alumniUser.setEncrypt(RSAAlgorithmUtil.encryptReturn(password));
        } catch (InvalidKeyException | InvalidKeySpecException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException | NoSuchAlgorithmException e) {
            this.logger.error("Error ", e);
        }

        alumniUser.setCreatedDate(new Date());
        // The stored login hash is built from the password plus a fixed suffix, so the generated
        // password never matches it. Only the reset hash below matches, and passwordResetRequired
        // is set on this path.
        alumniUser.setPassword(this.academiaHelper.bcryptEncodedePassword(password + "wrongEntry"));
        alumniUser.setResetPassword(this.academiaHelper.bcryptEncodedePassword(password));
        this.entitySequenceGenerator.setGenerateUniqueId(alumniUser, alumniUser.getId());
        this.alumniUserDAO.create(alumniUser);
        return alumniUser;
    }

    /**
     * Builds and persists the alumni person profile for the given user from the admission record.
     */
    private void setAlumniPersonData(WSAlumniSignUpRequestModel wsAlumniSignUpModel, AlumniUser alumniUser) {
        AlumniPerson alumniPerson = new AlumniPerson();
        alumniPerson.setAdmissionCode(wsAlumniSignUpModel.getAdmissionCode());
        alumniPerson.setStudentCode(wsAlumniSignUpModel.getStudentCode());
        alumniPerson.setAcademyLocation(wsAlumniSignUpModel.getAcademyLoc());
        alumniPerson.setEmailId(wsAlumniSignUpModel.getEmailId());
        alumniPerson.setWhetherDeleted(false);
        // The gender value is upper-cased before matching, so only MALE and FEMALE, in any case,
        // set a gender; any other value leaves it unset. A null gender value throws.
        switch (wsAlumniSignUpModel.getGenderCSMValue().toUpperCase()) {
            case "MALE":
                alumniPerson.setGender(Gender.MALE);
                break;
            case "FEMALE":
                alumniPerson.setGender(Gender.FEMALE);
            case "other":
        }

        alumniPerson.setProgram(wsAlumniSignUpModel.getProgram());
        // The salutation is a new instance carrying only the id from the request; no lookup is
        // done here.
        Salutation saltuation = new Salutation();
        saltuation.setId(wsAlumniSignUpModel.getSalutationId());
        alumniPerson.setSalutation(saltuation);
        alumniPerson.setBatch(wsAlumniSignUpModel.getBatch());
        alumniPerson.setBirthDate(wsAlumniSignUpModel.getDateOfBirth());
        alumniPerson.setFirstName(wsAlumniSignUpModel.getFirstName());
        alumniPerson.setMiddleName(wsAlumniSignUpModel.getMiddleName());
        // A missing last name is stored as a single space, never as null.
        alumniPerson.setLastName(wsAlumniSignUpModel.getLastName() != null ? wsAlumniSignUpModel.getLastName() : " ");
        alumniPerson.setMobileNumber(wsAlumniSignUpModel.getMobileNumber());
        alumniPerson.setPhoneCountryCode(wsAlumniSignUpModel.getPhoneCountryCode());
        // The person is saved as already approved with a successful message status, while the
        // linked user keeps a pending new-user message.
        alumniPerson.setAlumniStatusEnum(AlumniStatusEnum.APPROVED);
        alumniPerson.setPersonMessageAction(PersonMessageAction.APPROVED);
        alumniPerson.setMessageStatus(MessageStatus.SUCCESS);
        alumniPerson.setAlumniUser(alumniUser);
        this.alumniPersonDAO.create(alumniPerson);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean checkWhetherStudentIsAlumni(String studentCode) {
        AlumniUser alumniUser = this.alumniUserDAO.findByAlumniCodeOrStudentCodeOrAdmissionCode(studentCode);
        return alumniUser != null;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<IdentityDocumentModel> findStudentDetailsForIdentityDocument(WSIdentityDocumentModel wsIdentityDocumentModel) {
        return this.studentDAO.findStudentDetailsForIdentityDocument(wsIdentityDocumentModel);
    }

    @Override
    public List<WSHealthInformationReport> getStudentHealthInformationReport(DataListCriteria dataListCriteria, Long academyLocationId, Long studentId, Long academicTermId, List<Long> programId, List<Long> batchId, List<Long> periodId, List<String> medicalIndicators) {
        List<WSHealthInformationReport> healthInfo = this.studentDAO.getStudentHealthInformationReport(dataListCriteria, academyLocationId, studentId, academicTermId, programId, batchId, periodId, medicalIndicators);
        Iterator healthInfoIterator = healthInfo.iterator();

        while (healthInfoIterator.hasNext()) {
            WSHealthInformationReport wsHealthInformationReport = (WSHealthInformationReport) healthInfoIterator.next();
            List<WSEncryptedDocument> wsDocumentList = new ArrayList();
            List<WSEncryptedDocument> wsDocumentUrlList = new ArrayList();
            Long healthId = wsHealthInformationReport.getStudentHealthId();
            List<StudentHealthDocument> studentHealthDocumentList = this.studentHealthDocumentService.findStudentHealthDocumentByHealthId(healthId, (DataListCriteria) null);
            StudentHealthDocument studentHealthDocument;
            WSEncryptedDocument wsDocument;
            if (!studentHealthDocumentList.isEmpty()) {
                // Each document is appended in the loop's update step, after its fields are
                // filled. Stored document ids are sent encrypted, and only these entries carry a
                // status.
                for (Iterator documentIterator = studentHealthDocumentList.iterator(); documentIterator.hasNext(); wsDocumentList.add(wsDocument)) {
                    studentHealthDocument = (StudentHealthDocument) documentIterator.next();
                    wsDocument = new WSEncryptedDocument();
                    wsDocument.setId(DAOUtil.encryptData(studentHealthDocument.getDocument().getId()));
                    wsDocument.setPath(studentHealthDocument.getDocument().getPath());
                    wsDocument.setName(studentHealthDocument.getDocument().getName());
                    wsDocument.setSubmissionDate(studentHealthDocument.getDocument().getSubmissionDate());
                    wsDocument.setStatus(studentHealthDocument.getDocument().getStatus());
                }
            }

            List<StudentHealthDocumentUrl> studentHealthDocumentUrlList = this.studentHealthDocumentUrlService.findStudentHealthDocumentUrlByHealthId(healthId, (DataListCriteria) null);
            if (!studentHealthDocumentUrlList.isEmpty()) {
                for (Iterator documentUrlIterator = studentHealthDocumentUrlList.iterator(); documentUrlIterator.hasNext(); wsDocumentUrlList.add(wsDocument)) {
                    StudentHealthDocumentUrl studentHealthDocumentUrl = (StudentHealthDocumentUrl) documentUrlIterator.next();
                    wsDocument = new WSEncryptedDocument();
                    // URL entries expose their own id as plain text, unlike stored documents, and
                    // carry no status.
                    wsDocument.setId(studentHealthDocumentUrl.getId().toString());
                    wsDocument.setPath(studentHealthDocumentUrl.getDocumentUrl());
                    wsDocument.setName(studentHealthDocumentUrl.getDocumentName());
                    wsDocument.setSubmissionDate(studentHealthDocumentUrl.getDocumentModiDate());
                }
            }

            List<StudentHealthMedicalCondition> medicalConditionList = this.studentHealthMedicalConditionService.findAllByHealthId(healthId);
            List<WSNameValue> wsNameValueMedicalConditionList = new ArrayList();
            WSNameValue wsNameValueMedicalCondition;
            if (!medicalConditionList.isEmpty()) {
                for (Iterator medicalConditionIterator = medicalConditionList.iterator(); medicalConditionIterator.hasNext(); wsNameValueMedicalConditionList.add(wsNameValueMedicalCondition)) {
                    StudentHealthMedicalCondition medicalConditions = (StudentHealthMedicalCondition) medicalConditionIterator.next();
                    wsNameValueMedicalCondition = new WSNameValue();
                    wsNameValueMedicalCondition.setId(medicalConditions.getMedicalCondition().getId());
                    wsNameValueMedicalCondition.setValue(medicalConditions.getMedicalCondition().getValue());
                }
            }

            List<StudentHealthMedication> medicationList = this.studentHealthMedicationService.findAllByHealthId(healthId);
            List<WSNameValue> wsNameValuemedicationList = new ArrayList();
            WSNameValue wsNameValueMedication;
            if (!medicationList.isEmpty()) {
                for (Iterator medicationIterator = medicationList.iterator(); medicationIterator.hasNext(); wsNameValuemedicationList.add(wsNameValueMedication)) {
                    StudentHealthMedication medication = (StudentHealthMedication) medicationIterator.next();
                    wsNameValueMedication = new WSNameValue();
                    wsNameValueMedication.setId(medication.getMedication().getId());
                    wsNameValueMedication.setValue(medication.getMedication().getValue());
                }
            }

            List<StudentHealthAllergies> healthAllergiesList = this.studentHealthAllergiesService.findAllByHealthId(healthId);
            List<WSNameValue> wsNameValueAllergiesList = new ArrayList();
            WSNameValue wsNameValueAllergies;
            if (!healthAllergiesList.isEmpty()) {
                for (Iterator allergiesIterator = healthAllergiesList.iterator(); allergiesIterator.hasNext(); wsNameValueAllergiesList.add(wsNameValueAllergies)) {
                    StudentHealthAllergies allergies = (StudentHealthAllergies) allergiesIterator.next();
                    wsNameValueAllergies = new WSNameValue();
                    wsNameValueAllergies.setId(allergies.getAllergies().getId());
                    wsNameValueAllergies.setValue(allergies.getAllergies().getValue());
                }
            }

            List<StudentHealthLearningDifficulties> learningDifficultiesList = this.studentHealthLearningDifficultiesService.findAllByHealthId(healthId);
            List<WSNameValue> wsNameValuelearningDifficultiesList = new ArrayList();
            WSNameValue wsNameValueLearningDifficulties;
            if (!learningDifficultiesList.isEmpty()) {
                for (Iterator learningDifficultiesIterator = learningDifficultiesList.iterator(); learningDifficultiesIterator.hasNext(); wsNameValuelearningDifficultiesList.add(wsNameValueLearningDifficulties)) {
                    StudentHealthLearningDifficulties learningDifficulties = (StudentHealthLearningDifficulties) learningDifficultiesIterator.next();
                    wsNameValueLearningDifficulties = new WSNameValue();
                    wsNameValueLearningDifficulties.setId(learningDifficulties.getLearningDifficulties().getId());
                    wsNameValueLearningDifficulties.setValue(learningDifficulties.getLearningDifficulties().getValue());
                }
            }

            wsHealthInformationReport.setMedicalConditions(wsNameValueMedicalConditionList);
            wsHealthInformationReport.setMedication(wsNameValuemedicationList);
            wsHealthInformationReport.setAllergies(wsNameValueAllergiesList);
            wsHealthInformationReport.setLearningDifficulties(wsNameValuelearningDifficultiesList);
            wsHealthInformationReport.setStudentHealthDocument(wsDocumentList);
            wsHealthInformationReport.setStudentHealthDocumentUrl(wsDocumentUrlList);
        }

        return healthInfo;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public WSMultipleEmailDetails getMultipleEmailStudentDetails(String studentId) {
        List<WSMultiEmailWithSchools> multipleEmailSchools = this.studentDAO.getMultipleEmailStudentDetails(studentId);
        WSMultipleEmailDetails multiEmailDetail = new WSMultipleEmailDetails();
        if (multipleEmailSchools.size() > 0) {
            ArrayList<WSMultiEmailSchools> schools = new ArrayList(multipleEmailSchools.size());
            Iterator schoolIterator = multipleEmailSchools.iterator();

            while (schoolIterator.hasNext()) {
                WSMultiEmailWithSchools multipleEmailSchool = (WSMultiEmailWithSchools) schoolIterator.next();
                WSMultiEmailSchools school = new WSMultiEmailSchools();
                school.setStudentEmail(multipleEmailSchool.getStudentEmail());
                school.setProgram(multipleEmailSchool.getProgram());
                school.setProgramCode(multipleEmailSchool.getProgramCode());
                school.setCompanyName(multipleEmailSchool.getCompanyName());
                school.setAcademyLocation(multipleEmailSchool.getAcademyLocation());
                // An admission status of 1 is shown as "Active"; every other value is shown as
                // "InActive".
                school.setAdmissionIDStatus(multipleEmailSchool.getAdmissionIDStatus() == 1 ? "Active" : "InActive");
                school.setCampus(multipleEmailSchool.getCampus());
                school.setAcademicTerm(multipleEmailSchool.getAcademicTerm());
                school.setBatch(multipleEmailSchool.getBatch());
                school.setProgramBatchPeriod(multipleEmailSchool.getProgramBatchPeriod());
                school.setEnrollmentStatus(multipleEmailSchool.getEnrollmentStatus());
                school.setAdmissionInactiveReason(multipleEmailSchool.getAdmissionInactiveReason());
                schools.add(school);
            }

            // Student-level fields come from the first row only, so every row is taken to describe
            // the same student, while each row adds one school entry.
            WSMultiEmailWithSchools multipleEmailSchool = multipleEmailSchools.get(0);
            multiEmailDetail.setFirstName(multipleEmailSchool.getFirstName());
            multiEmailDetail.setLastName(multipleEmailSchool.getLastName());
            multiEmailDetail.setPrimaryStudentEmail(multipleEmailSchool.getPrimaryStudentEmail());
            multiEmailDetail.setStudentId(multipleEmailSchool.getStudentId());
            multiEmailDetail.setStudentIdStatus(multipleEmailSchool.getStudentIdStatus().equals(Boolean.TRUE) ? "Active" : "InActive");
            multiEmailDetail.setInStudentIdGIHE(multipleEmailSchool.getInStudentIdGIHE());
            multiEmailDetail.setInStudentIDLRCM(multipleEmailSchool.getInStudentIDLRCM());
            multiEmailDetail.setInStudentIDLRM(multipleEmailSchool.getInStudentIDLRM());
            multiEmailDetail.setClassNumber(multipleEmailSchool.getClassNumber());
            multiEmailDetail.setPreferredName(multipleEmailSchool.getPreferredName());
            multiEmailDetail.setEmailAddressAlternate(multipleEmailSchool.getEmailAddressAlternate());
            multiEmailDetail.setSponsorFirstName(multipleEmailSchool.getSponsorFirstName());
            multiEmailDetail.setSponsorLastName(multipleEmailSchool.getSponsorLastName());
            multiEmailDetail.setSponsorEmail(multipleEmailSchool.getSponsorEmail());
            multiEmailDetail.setHaveAccessToLearner(multipleEmailSchool.getHaveAccessToLearner());
            multiEmailDetail.setStudentSchools(schools);
        }

        return multiEmailDetail;
    }

/**
 * Student service layer. Most methods hand straight through to StudentDAO inside a read-only
 * transaction; the ones with extra logic are the recent-visits log and the student search lists.
 */

	/*
	 * Record that the logged-in user visited the given user; keeps at most 25 records per user group set
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveUserActivities(Long visitedUserId, String userGroup) {
	    Long loggedInUser = academiaHelper.getUserFromTheSecurityContext().getId();

	    UsersClickedActivities userActivitiesRecords = new UsersClickedActivities();
	    userActivitiesRecords.setCurrentUserId(loggedInUser);
	    userActivitiesRecords.setUserGroup(userGroup);
	    userActivitiesRecords.setCreatedDate(new Date());
	    setUserEntity(userActivitiesRecords, visitedUserId, userGroup);

	    // Only the id is set. The object serves as a reference to the logged-in location, not a
	    // loaded entity.
	    AcademyLocation academyLocation = new AcademyLocation();
	    academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
	    userActivitiesRecords.setAcademyLocationId(academyLocation);

	    // Only an exact "Student" (any case) counts as a student visit. Every other group is
	    // stored as a staff visit and shares one history with Admin, Other Employee and Faculty.
	    boolean isStudent = "Student".equalsIgnoreCase(userGroup);
	    List<String> userGroups = isStudent ? Collections.singletonList("Student")
	            : Arrays.asList("Admin", "Other Employee", "Faculty");

	    // Fetch existing records
	    List<UsersClickedActivities> userClickedActivities =
	            usersClickedActivitiesService.findAllByCurrentUserId(loggedInUser, userGroups);

	    // A repeat visit to the same person refreshes the existing record's date and returns
	    // early, so no duplicate row is created and nothing is trimmed.
	    for (UsersClickedActivities usersClickedActivities : userClickedActivities) {
	        // Rows with no current user are never matched, but they still count toward the 25
	        // below.
	        if (usersClickedActivities != null && usersClickedActivities.getCurrentUserId() != null) {
	            boolean entityMatch = isStudent
	                    ? (usersClickedActivities.getStudentRecord() != null &&
	                       usersClickedActivities.getStudentRecord().getId().equals(visitedUserId))
	                    : (usersClickedActivities.getStaffRecord() != null &&
	                       usersClickedActivities.getStaffRecord().getId().equals(visitedUserId));

	            if (entityMatch) {
	                // Update existing record
	                usersClickedActivities.setCreatedDate(new Date());
	                usersClickedActivitiesService.update(usersClickedActivities);
	                return;
	            }
	        }
	    }

	    // Limit exceeded, remove oldest
	    if (userClickedActivities.size() >= 25) {
	        // The oldest row is chosen by lastUpdate, not by the createdDate that repeat visits
	        // refresh.
	        UsersClickedActivities oldestRecord = userClickedActivities.stream()
	                .min(Comparator.comparing(BaseEntity::getLastUpdate))
	                .orElse(null);

	        if (oldestRecord != null) {
	            usersClickedActivitiesService.delete(oldestRecord.getId());
	        }
	    }

	    // Create new record
	    usersClickedActivitiesService.create(userActivitiesRecords);
	}

	/**
	 * Builds an id-only Student or Staff reference for the visited user. Which one is decided by
	 * the same case-insensitive "Student" test as the caller.
	 */
	private void setUserEntity(UsersClickedActivities record, Long visitedUserId, String userGroup) {
	    if ("Student".equalsIgnoreCase(userGroup)) {
	        Student student = new Student();
	        student.setId(visitedUserId);
	        record.setStudentRecord(student);
	    } else {
	        Staff staff = new Staff();
	        staff.setId(visitedUserId);
	        record.setStaffRecord(staff);
	    }
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Student findByIdForMobileApp(Long id) {
		return studentDAO.findByIdForMobileApp(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSLmsStudentDetails> getLmsStudentDetails(String studentCode,String academyLocationDisplayName,String academicTerm,Boolean activeStatus) {
		List<WSLmsStudentDetails> list = studentDAO.getLmsStudentDetails(studentCode, academyLocationDisplayName,academicTerm,activeStatus);
		// A null or empty DAO result is returned as is, so callers can receive null.
		if (list != null && !list.isEmpty()) {
			list.forEach(sl -> {
				// Fills the string date fields in yyyy-MM-dd form, e.g. 2001-03-09, from their
				// Date counterparts. A new formatter is made per use because SimpleDateFormat is
				// not thread-safe.
				sl.setDateOfBirth(new SimpleDateFormat("yyyy-MM-dd").format(sl.getDateOfBirthDate()));
				
				sl.setAdmissionDate(new SimpleDateFormat("yyyy-MM-dd").format(sl.getAdmissionDateDate()));
			});
		}
		return list;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findPersonIdByUserId(Long personId) {
		return studentDAO.findPersonIdByUserId(personId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Student findByInactiveStudentByCode(String studentCode) {
		return studentDAO.findByInactiveStudentByCode(studentCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long getInactiveStudentAcademyLocationIdById(Long studentId) {
		return studentDAO.getInactiveStudentAcademyLocationIdById(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Student> getActiveStudentToBeExpire() {
		return studentDAO.getActiveStudentToBeExpire();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<SageStudentsData> findStudentDataSage200(Long academyLocationId, String programCode, String batchCode,
			Date admissionFromDate, Date admissionToDate, Date lastUpdatedFromDate, Date lastUpdatedToDate) {
		List<SageStudentsData> stduents = studentDAO.findStudentDataSage200(academyLocationId, programCode, batchCode,
				admissionFromDate, admissionToDate, lastUpdatedFromDate, lastUpdatedToDate);
		logger.info("student details: " + stduents);
		// Never returns null: a null or empty DAO result becomes a new empty list.
		if (stduents != null && !stduents.isEmpty()) {
			return stduents;
		}
		return new ArrayList<>();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Student findByIdStudentPersonalUpdate(Long id) {
		return studentDAO.findByIdStudentPersonalUpdate(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> studentacAdemyLocationForBillCreationByStudentId(Long id) {
		return studentDAO.studentacAdemyLocationForBillCreationByStudentId(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, UserFlyoutModel> findStudentPrimaryAddressAndMobileByIds(List<Long> studentIds) {
		return studentDAO.findStudentPrimaryAddressAndMobileByIds(studentIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSUserContectInfo findIdDetailsByPersonIdOrUserId(Long userId, Long personId) {
		return studentDAO.findIdDetailsByPersonIdOrUserId(userId, personId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStudentDetails> findStudentDetailsByAcademyLocationIdsNew(String studentNameOrCode,
	        List<Long> academyLocationIds, List<Long> programIdList, Long programGroupId,
	        Long intakeYearId, Long academicTermId, List<Long> programGroupIdList,
	        Long courseId, Long courseVariantId, Long courseCategoryId, List<Long> courseVariantList,
	        Integer limit, Set<Long> excludedStudentIds) {

	    List<WSStudentDetails> list = new ArrayList<>();
	    // Only a non-blank name or code triggers de-duplication and sorting. A blank search
	    // returns the DAO list untouched.
	    if (StringUtils.isNotBlank(studentNameOrCode)) {
	        list = studentDAO.findStudentDetailsByAcademyLocationIdsStudentNameOrCode(
	                studentNameOrCode, academyLocationIds, programIdList, programGroupId, intakeYearId,
	                academicTermId, programGroupIdList, courseId, courseVariantId, courseCategoryId,courseVariantList, limit,excludedStudentIds);
	        
	        // Keep only unique students by studentCode, preserve order & safe
			list = list.stream()
					.filter(Objects::nonNull) // avoid null objects
					.collect(Collectors
							.collectingAndThen(
									Collectors.toMap(WSStudentDetails::getStudentCode, // duplicate
																					// detection
																					// key
											Function.identity(), (existing, replacement) -> existing,
											// keep first, ignore duplicates
											LinkedHashMap::new // preserve insertion order
									), map -> new ArrayList<>(map.values())));
			  // This sort replaces the insertion order kept above: results end up ordered by
			  // student code, then by name.
			  list.sort(Comparator
					    .comparing(WSStudentDetails::getStudentCode) 
					    .thenComparing(WSStudentDetails::getStudentName) 
					);
	    } else {
	        list = studentDAO.findStudentDetailsByAcademyLocationIdsNew(
	                studentNameOrCode, academyLocationIds, programIdList, programGroupId,
	                intakeYearId, academicTermId, programGroupIdList, courseId, courseVariantId, courseCategoryId,courseVariantList, limit,excludedStudentIds);
	       
	    }

	    return list;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public NameValueModel findByEmploymentStatus(Long id) {
		return studentDAO.findByEmploymentStatus(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStudentDetails> findStudentsByAcademyLocationIdsOptimized(String studentNameOrCode,
			List<Long> academyLocationIds, Long intakeYearId, Integer limit) {
		List<WSStudentDetails> list = new ArrayList<>();

		// The empty list created above is always replaced by the DAO result.
		list = studentDAO.findStudentsByAcademyLocationIdsOptimized(studentNameOrCode, academyLocationIds, intakeYearId,
				limit);

		// Keep only unique students by studentCode, preserve order & safe
		list = list.stream().filter(Objects::nonNull) // avoid null objects
				.peek(WSStudentDetails -> {
					WSStudentDetails.setFirstName("");
					WSStudentDetails.setLastName("");
					// A null status counts as "Inactive"; only Boolean.TRUE gives "Active".
					WSStudentDetails.setStudentStatus(Boolean.TRUE.equals(WSStudentDetails.getStatus()) ? "Active" : "Inactive");

				}).collect(Collectors
						.collectingAndThen(
								Collectors.toMap(WSStudentDetails::getStudentCode, // duplicate
																					// detection
																					// key
										Function.identity(), (existing, replacement) -> existing,
										// keep first, ignore duplicates
										LinkedHashMap::new // preserve insertion order
								), map -> new ArrayList<>(map.values())));
		// Same ordering as the name/code search: by student code, then by name.
		list.sort(Comparator
			    .comparing(WSStudentDetails::getStudentCode) 
			    .thenComparing(WSStudentDetails::getStudentName) 
			);

		return list;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<String, Object> getStudentStatusByStudentCode(String studentCode) {
		return studentDAO.getStudentStatusByStudentCode(studentCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findStudentIdsByIntakeYearOptimized(FeeReportModel feeReportModel) {
		Set<Long> ids = studentDAO.findStudentIdsByIntakeYearOptimized(feeReportModel);
		// The ids arrive as a Set, so they are already unique. The list order follows the set's
		// iteration order.
		return new ArrayList<>(ids);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public NameValueModel findStudentAndPersonBasicDetailsByPersonId(Long personId) {
		return studentDAO.findStudentAndPersonBasicDetailsByPersonId(personId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public NameValueModel getCurrentAdmissionProgBatchPeriodSectionALIdsByUserId(Long userId) {
		return studentDAO.getCurrentAdmissionProgBatchPeriodSectionALIdsByUserId(userId);
	}

	@Context
	private HttpServletRequest request;

	@Autowired
	protected RestTemplate restTemplate;

	@Value("${D365.statement.API}")
	private String d365StatementAPI;

	@Value("${microsoft.login.url}")
	private String microsoftLoginUrl;

	@Autowired
	private D365SOAConfigurationService d365SOAConfigurationService;

	/*
	 * To Download the student Statement of Account
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentStatementResponseModel downloadStudentStatment(WSStudentDashletStatement wsStudentDashletStatement) {
		try {
			String token = this.generateToken();
			List<WSD365SOAConfiguration> findActiveD365SOAConf = d365SOAConfigurationService.findActiveD365SOAConf();
			// The first active on-behalf-of configuration handles the request; without one, the D365 API is used
			for (WSD365SOAConfiguration config : findActiveD365SOAConf) {

				if (config.getOnBehalfOfFlow()) {

					UPDATE_STATUS_JOB_LOGGER.info("Sommet: Processing OBO flow for studentNumber: {}",
							wsStudentDashletStatement != null && wsStudentDashletStatement.get_requestContract() != null
									? wsStudentDashletStatement.get_requestContract().getStudentNumber()
									: null);

					if (wsStudentDashletStatement == null || wsStudentDashletStatement.get_requestContract() == null
							|| wsStudentDashletStatement.get_requestContract().getStudentNumber() == null
							|| wsStudentDashletStatement.get_requestContract().getStudentNumber().trim().isEmpty()) {
						UPDATE_STATUS_JOB_LOGGER.error(
								"Sommet: Invalid input for student statement: wsStudentDashletStatement={}",
								wsStudentDashletStatement);
						throw new IllegalArgumentException("Invalid input: studentNumber is required");
					}

					try {

						String studentNumber = wsStudentDashletStatement.get_requestContract().getStudentNumber();

						List<UserSocialTokenDTO> findUserSocialTokenByCode = userService
								.findUserSocialTokenByCode(studentNumber);
						if (findUserSocialTokenByCode == null || findUserSocialTokenByCode.isEmpty()) {
							UPDATE_STATUS_JOB_LOGGER.error("Sommet: No social token found for studentNumber: {}",
									studentNumber);
							throw new Exception("No social token found for student: " + studentNumber);
						}

						UserSocialTokenDTO tokenDTO = findUserSocialTokenByCode.get(0);
						if (tokenDTO.getUserAccessToken() == null || tokenDTO.getUserAccessToken().trim().isEmpty()) {
							UPDATE_STATUS_JOB_LOGGER.error("Sommet: Invalid userAccessToken for studentNumber: {}",
									studentNumber);
							throw new Exception("Invalid userAccessToken for student: " + studentNumber);
						}

						String userAccessToken = tokenDTO.getUserAccessToken();
						Timestamp tokenExpiryTimestamp = tokenDTO.getTokenExpiry();
						Date tokenExpiryDate = tokenExpiryTimestamp != null ? new Date(tokenExpiryTimestamp.getTime())
								: null;

						if (tokenExpiryDate == null || tokenExpiryDate.before(new Date())) {
							UPDATE_STATUS_JOB_LOGGER.error("Sommet: Token expired or invalid for studentNumber: {}",
									studentNumber);
							throw new Exception("Token expired or invalid for student: " + studentNumber);
						}

						StudentStatementResponseModel responseModel = fetchStatementOfAccount(userAccessToken,
								tokenExpiryDate, wsStudentDashletStatement, config);
						if (responseModel == null) {
							UPDATE_STATUS_JOB_LOGGER.error(
									"Sommet: Null response from fetchStatementOfAccount for studentNumber: {}",
									studentNumber);
							throw new Exception("Failed to fetch statement: null response");
						}

						UPDATE_STATUS_JOB_LOGGER.info(
								"Sommet: Successfully fetched statement for studentNumber: {}", studentNumber);
						return responseModel;
					} catch (Exception e) {
						UPDATE_STATUS_JOB_LOGGER.error(
								"Sommet: Failed to process statement for studentNumber: {}, error: {}",
								wsStudentDashletStatement.get_requestContract().getStudentNumber(), e.getMessage());
						throw e;
					}

				}
			}

			if (token != null) {
				UPDATE_STATUS_JOB_LOGGER.info("Successfull entered the Non Sommet case");
				// Convert the wsStudentDashletStatement object into JSON
				ObjectMapper mapper = new ObjectMapper();
				String jsonStr = mapper.writerWithDefaultPrettyPrinter()
						.writeValueAsString(wsStudentDashletStatement);
				logger.info("Generate student download statement JSON request : " + jsonStr);
				UPDATE_STATUS_JOB_LOGGER.info("Generate student download statement JSON request : " + jsonStr);

				// Set the headers and body for the request
				HttpHeaders headers = new HttpHeaders();
				headers.set("Content-Type", "application/json");
				headers.set("Authorization", "Bearer " + token);

				org.springframework.http.HttpEntity<Object> request = new org.springframework.http.HttpEntity<Object>(wsStudentDashletStatement, headers);

				ResponseEntity<StudentStatementResponseModel> response = restTemplate
						.postForEntity(d365StatementAPI, request, StudentStatementResponseModel.class);

				return response.getBody();
			} else {
				throw new AcademiaApplicationException("Error with token generation",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

		} catch (Exception e) {
			logger.error("Error ", e);
		}
		return null;

	}

	private StudentStatementResponseModel fetchStatementOfAccount(String userAccessToken, Date tokenExpiryDate,
			WSStudentDashletStatement wsStudentDashletStatement, WSD365SOAConfiguration config) throws Exception {

		UPDATE_STATUS_JOB_LOGGER.info(
				"Sommet: [Line 1] Initiating fetchStatementOfAccount for studentNumber: {}, userAccessToken length: {}, first 10 chars: {}, current time: {}",
				wsStudentDashletStatement.get_requestContract().getStudentNumber(),
				userAccessToken != null ? userAccessToken.length() : 0,
				userAccessToken != null ? userAccessToken.substring(0, Math.min(10, userAccessToken.length())) : "Null",
				new Date());

		if (userAccessToken == null || userAccessToken.trim().isEmpty()) {
			UPDATE_STATUS_JOB_LOGGER.error("Sommet: Invalid userAccessToken for studentNumber: {}",
					wsStudentDashletStatement.get_requestContract().getStudentNumber());
			throw new IllegalArgumentException("userAccessToken cannot be null or empty");
		}

		if (tokenExpiryDate == null || tokenExpiryDate.before(new Date())) {
			UPDATE_STATUS_JOB_LOGGER.error("Sommet: Token expired/invalid for studentNumber: {} expiry: {}",
					wsStudentDashletStatement.get_requestContract().getStudentNumber(), tokenExpiryDate);
			throw new Exception("Token expired or invalid");
		}

		String companyName = null;
		try {
			companyName = userAcademyLocationService.getAcademyLocationCodeByUserCode(
					wsStudentDashletStatement.get_requestContract().getStudentNumber());
		} catch (NullPointerException e) {
			UPDATE_STATUS_JOB_LOGGER.error(
					"Sommet: NullPointerException occurred while fetching companyName for studentNumber: {}, exception: {}",
					wsStudentDashletStatement.get_requestContract().getStudentNumber(), e.getMessage());
			companyName = "No data";
		}

		String bipAccessToken = null;
		String oboRequestBody = null;
		Date bipTokenExpiry = null;
		String tenantId = config.getTenantId();
		String clientId = config.getClientId();
		String clientSecret = config.getSecretKey();
		String bipClientId = config.getBipClientId();
		String tokenUrl = microsoftLoginUrl + "/" + tenantId + "/oauth2/v2.0/token";

		String oboScopeUrl = config.getParameterOne() != null && !config.getParameterOne().trim().isEmpty()
				? config.getParameterOne().trim()
				: "";

		String oboScope = bipClientId + oboScopeUrl;

		try {
			oboRequestBody = "client_id=" + URLEncoder.encode(clientId, StandardCharsets.UTF_8.name()) + "&client_secret="
					+ URLEncoder.encode(clientSecret, StandardCharsets.UTF_8.name())
					+ "&grant_type=urn:ietf:params:oauth:grant-type:jwt-bearer"
					+ "&requested_token_use=on_behalf_of" + "&scope="
					+ URLEncoder.encode(oboScope, StandardCharsets.UTF_8.name()) + "&assertion="
					+ URLEncoder.encode(userAccessToken, StandardCharsets.UTF_8.name());

			UPDATE_STATUS_JOB_LOGGER.info("Sommet: OBO request body prepared");

		} catch (Exception e) {
			throw new IOException("Failed to encode OBO request body: " + e.getMessage());
		}

		int maxRetries = 3;
		int attempt = 0;
		Exception lastException = null;

		while (attempt < maxRetries) {
			attempt++;
			try {
				HttpURLConnection oboConn = (HttpURLConnection) new URL(tokenUrl).openConnection();
				oboConn.setRequestMethod("POST");
				oboConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				oboConn.setDoOutput(true);
				oboConn.setConnectTimeout(30000);
				oboConn.setReadTimeout(60000);

				try (OutputStreamWriter writer = new OutputStreamWriter(oboConn.getOutputStream(),
						StandardCharsets.UTF_8)) {
					writer.write(oboRequestBody);
					writer.flush();
				}

				int responseCode = oboConn.getResponseCode();
				if (responseCode != HttpURLConnection.HTTP_OK) {
					StringBuilder errorResponse = new StringBuilder();
					try (BufferedReader br = new BufferedReader(new InputStreamReader(oboConn.getErrorStream(), StandardCharsets.UTF_8))) {
						String line;
						while ((line = br.readLine()) != null) {
							errorResponse.append(line).append("\n");
						}
					}
					throw new Exception("OBO token request failed: HTTP " + responseCode + " - " + errorResponse);
				}

				StringBuilder oboResponse = new StringBuilder();
				try (BufferedReader br = new BufferedReader(new InputStreamReader(oboConn.getInputStream(), StandardCharsets.UTF_8))) {
					String line;
					while ((line = br.readLine()) != null) {
						oboResponse.append(line).append("\n");
					}
				}
				oboConn.disconnect();

				com.fasterxml.jackson.databind.JsonNode oboJsonNode = new com.fasterxml.jackson.databind.ObjectMapper()
						.readTree(oboResponse.toString());
				bipAccessToken = oboJsonNode.get("access_token").asText();
				long bipExpiresIn = oboJsonNode.get("expires_in").asLong();
				bipTokenExpiry = new Date(System.currentTimeMillis() + bipExpiresIn * 1000);

				if (bipAccessToken == null || bipAccessToken.trim().isEmpty()) {
					throw new Exception("OBO access token for BIP is empty");
				}
				if (bipTokenExpiry.before(new Date()) || bipTokenExpiry.after(tokenExpiryDate)) {
					throw new Exception("BIP token expiry invalid/out of range");
				}

				String studentNumber = wsStudentDashletStatement.get_requestContract().getStudentNumber();
				String campusCode = wsStudentDashletStatement.get_requestContract().getCampusCode();
				String fromDate = wsStudentDashletStatement.get_requestContract().getFromDate();
				String toDate = wsStudentDashletStatement.get_requestContract().getToDate();

				String finalFromDate = (fromDate != null && !fromDate.isEmpty()) ? fromDate
						: wsStudentDashletStatement.get_requestContract().getFromDate();
				String finalToDate = (toDate != null && !toDate.isEmpty()) ? toDate
						: wsStudentDashletStatement.get_requestContract().getToDate();

				UPDATE_STATUS_JOB_LOGGER.info("Sommet: companyName value for studentNumber: {} is: {}",
						wsStudentDashletStatement.get_requestContract().getStudentNumber(),
						companyName != null ? companyName : "No data");

				String bipUrl = config.getBipUrl() + "/ws/CustomerAccountStatement?StudentNumber="
						+ URLEncoder.encode(studentNumber, StandardCharsets.UTF_8.name()) + "&AcademyLocationName="
						+ URLEncoder.encode(campusCode, StandardCharsets.UTF_8.name())
						+ (companyName != null && !companyName.isEmpty() && !companyName.equals("No data")
						? "&companyName=" + URLEncoder.encode(companyName, StandardCharsets.UTF_8.name()) : "")
						+ "&FromDate=" + URLEncoder.encode(finalFromDate, StandardCharsets.UTF_8.name()) + "&ToDate="
						+ URLEncoder.encode(finalToDate, StandardCharsets.UTF_8.name());

				HttpURLConnection bipConn = (HttpURLConnection) new URL(bipUrl).openConnection();
				bipConn.setRequestMethod("GET");
				bipConn.setRequestProperty("Authorization", "Bearer " + bipAccessToken);
				bipConn.setConnectTimeout(30000);
				bipConn.setReadTimeout(60000);

				int bipCode = bipConn.getResponseCode();
				UPDATE_STATUS_JOB_LOGGER.info("Sommet: BIP API response code for studentNumber: {} is: {}",
						wsStudentDashletStatement.get_requestContract().getStudentNumber(), bipCode);

				if (bipCode != HttpURLConnection.HTTP_OK) {
					if (bipCode == 204) {
						bipConn.disconnect();
						throw new WebApplicationException(Response.noContent().build());
					}
					StringBuilder errorResponse = new StringBuilder();
					try (BufferedReader bipErrReader = new BufferedReader(new InputStreamReader(bipConn.getErrorStream(), StandardCharsets.UTF_8))) {
						String line;
						while ((line = bipErrReader.readLine()) != null) {
							errorResponse.append(line).append("\n");
						}
					}
					bipConn.disconnect();
					throw new IOException("BIP API call failed: HTTP " + bipCode + " - " + errorResponse);
				}

				UPDATE_STATUS_JOB_LOGGER.info("Sommet: BIP API returned code {} for studentNumber: {}", bipCode,
						wsStudentDashletStatement.get_requestContract().getStudentNumber());

				if (bipConn.getInputStream() == null) {
					UPDATE_STATUS_JOB_LOGGER.error(
							"Sommet: No input stream available for studentNumber: {}",
							wsStudentDashletStatement.get_requestContract().getStudentNumber());
					throw new IOException("BIP API returned no data stream");
				}

				// Read response into byte array
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					try (InputStream is = bipConn.getInputStream()) {
						byte[] buffer = new byte[4096];
						int bytesRead;
						while ((bytesRead = is.read(buffer)) != -1) {
							baos.write(buffer, 0, bytesRead);
						}
					}
				} catch (IOException ioException) {
					UPDATE_STATUS_JOB_LOGGER.error(
							"Sommet: IOException occurred while reading BIP response for studentNumber: {}, error: {}, stack trace: {}, bytes read: {}",
							wsStudentDashletStatement.get_requestContract().getStudentNumber(),
							ioException.getMessage(), ioException.getStackTrace(), baos.size());
					throw new IOException("Failed to read BIP API response: " + ioException.getMessage(), ioException);
				} finally {
					bipConn.disconnect();
				}

				byte[] pdfBytes = baos.toByteArray();
				UPDATE_STATUS_JOB_LOGGER.info(
						"Sommet: Raw BIP response byte length for studentNumber: {} is: {}, integrity check: {}",
						wsStudentDashletStatement.get_requestContract().getStudentNumber(), pdfBytes.length,
						pdfBytes.length > 0 ? "Valid" : "Empty or Invalid");

				StudentStatementResponseModel responseModel = new StudentStatementResponseModel();
				responseModel.set$id(null);
				responseModel.setStudentNumber(studentNumber);
				String base64Report = Base64.getEncoder().encodeToString(pdfBytes);
				responseModel.setBase64Report(base64Report);
				UPDATE_STATUS_JOB_LOGGER.info(
						"Sommet: Successfully encoded base64Report for studentNumber: {}, length: {}, sample: {}",
						wsStudentDashletStatement.get_requestContract().getStudentNumber(), base64Report.length(),
						base64Report.substring(0, Math.min(20, base64Report.length())) + "...");

				UPDATE_STATUS_JOB_LOGGER.info(
						"Sommet: Statement fetch completed successfully for studentNumber: {}, responseModel: {}",
						wsStudentDashletStatement.get_requestContract().getStudentNumber(), responseModel);
				return responseModel;

			} catch (Exception e) {
				lastException = e;
				UPDATE_STATUS_JOB_LOGGER.error(
						"Sommet: Attempt {} failed for studentNumber: {}, error: {}, stack trace: {}", attempt,
						wsStudentDashletStatement.get_requestContract().getStudentNumber(), e.getMessage(),
						e.getStackTrace());
				if (attempt < maxRetries) {
					Thread.sleep(2000L * attempt);
					UPDATE_STATUS_JOB_LOGGER.info("Sommet: Retrying attempt {} for studentNumber: {}", attempt + 1,
							wsStudentDashletStatement.get_requestContract().getStudentNumber());
				}
			}
		}
		throw new Exception("All retries failed for studentNumber: "
				+ wsStudentDashletStatement.get_requestContract().getStudentNumber(), lastException);
	}
}
