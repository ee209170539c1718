/*
 * Manages alumni sign-up records: location-scoped lookups and grid queries, manual and bulk
 * approval that creates a linked login account, rejection, profile editing with session-token
 * removal, and profile image upload, download and icon creation. Both approval paths build a
 * WSAlumniSignUpRequestModel, check it for unmatched program or batch entries, and then either
 * store the joined reasons on the AlumniPerson or create an AlumniUser with a random password and
 * link it to the person. Bulk approval returns at once and runs each record on a pool thread
 * through the Spring proxy from the ApplicationContext, so each record gets its own REQUIRES_NEW
 * transaction. Both upload methods write the full image, store its relative path on the person,
 * then write a resized icon next to it.
 */
package in.oblaro.academia.server.service.impl;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.core.util.Base64;

import in.oblaro.academia.common.enumeration.AlumniStatusEnum;
import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.MessageAction;
import in.oblaro.academia.common.enumeration.MessageStatus;
import in.oblaro.academia.common.enumeration.PersonMessageAction;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSAlumniEducationalInformation;
import in.oblaro.academia.common.wsentity.WSAlumniPerson;
import in.oblaro.academia.common.wsentity.WSAlumniSignUpRequestModel;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.alumni.model.WSAlumniPersonModel;
import in.oblaro.academia.server.dao.AlumniPersonDAO;
import in.oblaro.academia.server.dao.AlumniUserDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AlumniPerson;
import in.oblaro.academia.server.entity.AlumniUser;
import in.oblaro.academia.server.entity.AlumniUserLoginHistory;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.exception.FileOperationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.AlumniEntitlementService;
import in.oblaro.academia.server.service.AlumniPersonService;
import in.oblaro.academia.server.service.AlumniUserLoginHistoryService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.RSAAlgorithmUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.imageio.ImageIO;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import redis.clients.jedis.Jedis;

/**
 * Registered as the bean named alumniPersonService; getBaseDAO supplies the alumni person DAO to
 * the inherited generic methods, such as the update call used in uploadAlumniProfilePhotos.
 */
@Service("alumniPersonService")
public class AlumniPersonServiceImpl extends GenericServiceImpl<AlumniPerson> implements AlumniPersonService {

    /**
     * Single logger for every caught exception in this service; the message text is the same at
     * each call site, so only the logged stack trace shows where a failure came from.
     */
    private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

    @Autowired
    private AlumniPersonDAO alumniPersonDAO;

    @Autowired
    private EntitySequenceGenerator entitySequenceGenerator;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private AlumniUserDAO alumniUserDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private HardDeleteFilesService hardDeleteFilesService;

    @Value("${document.constant.temp.dir}")
    private String tempDir;

    /**
     * Host of the Redis server that holds access tokens; passed with the port to deleteToken when
     * an alumni user is set inactive.
     */
    @Value("${redis.token.hostname}")
    private String hostName;

    @Value("${redis.token.port}")
    private Integer portName;

    @Autowired
    private FileHandler fileHandler;

    /**
     * Base directory that download and the hard-delete record put in front of the relative image
     * path stored on an AlumniPerson.
     */
    @Value("${document.constant.image.dir}")
    private String imageDir;

    /**
     * Icon height, and below it the icon width, used by compress; the icon is stretched to exactly
     * these sizes whatever the upload's aspect ratio.
     */
    @Value("${compressedImageHeight}")
    private int compressedImageHeight;

    @Value("${compressedImageWidth}")
    private int compressedImageWidth;

    @Autowired
    private ProgramDAO programDAO;

    @Autowired
    private BatchDAO batchDAO;

    @Autowired
    private AlumniUserLoginHistoryService alumniUserLoginHistoryService;

    /**
     * Used only by getSelf to fetch the proxied bean, so calls from pool threads pass through the
     * transaction advice.
     */
    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private AlumniEntitlementService alumniEntitlementService;


    /**
     * Prefix and suffix for icon file names; for person 42 with a seconds value of 1000 the
     * timestamped icon becomes alumniPerson_42_1000_icon.png.
     */
    private static final String ALUMNI_PERSON = "alumniPerson_";

    private static final String ICON = "_icon";

    public static final String ALUMNI_PERSON_PATH_PREFIX = "Alumni/Person";

    /**
     * Fallback date pattern, used when the organisation has no DF formatter; DATE_FORMAT below is
     * only the map key that updateOrganizationFormat fills.
     */
    private static final String DD_MM_YYYY = "dd-MM-yyyy";

    private static final String DATE_FORMAT = "dateFormat";

    /**
     * Reason texts stored on a record that fails approval; several reasons are joined with commas
     * into one string, and their surrounding spaces are kept.
     */
    private static final String PROGRAM_NOTPRESENT = " Program is invalid  ";

    private static final String BATCH_NOTPRESENT = " Batch is invalid  ";

    /**
     * AlumniPerson service implementation
     */
    AlumniPersonServiceImpl() {

    }

    @Override
    public GenericDAO<AlumniPerson, Long> getBaseDAO() {
        return alumniPersonDAO;
    }

    /**
     * Limits the name search to the academy locations the current user may access; the mobile,
     * email and sign-up id searches below use the same location filter.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)

    public List<WSNameValue> findAlumniName(String name) {
        List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
        return alumniPersonDAO.findAlumniName(name, academyLocationAccess);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)

    public List<WSNameValue> findAlumniMobileNo(String mobileNo) {
        List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
        return alumniPersonDAO.findAlumniMobileNo(mobileNo, academyLocationAccess);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)

    public List<WSNameValue> findAlumniEmailId(String emailId) {
        List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
        return alumniPersonDAO.findAlumniEmailId(emailId, academyLocationAccess);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findBySignupRequestId(String signupRequestId) {
        List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
        return alumniPersonDAO.findBySignupRequestId(signupRequestId, academyLocationAccess);
    }

    /**
     * Unlike the finders above, this lookup passes no academy location filter.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AlumniPerson> findByIds(List<String> requestIds) {
        return alumniPersonDAO.findByIds(requestIds);
    }

    /**
     * Approves one sign-up by hand: rejects a person that already has a login, records reasons and
     * returns "Failed" while the request still names a free-text program or batch, and otherwise
     * marks the person APPROVED, links the chosen program and batch and creates the linked
     * AlumniUser.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String approveAlumni(WSAlumniSignUpRequestModel wsAlumniModel, AlumniPerson alumniPerson) {
        // A linked AlumniUser means the person was approved before, so a second approval is
        // refused with a validation exception.
        if(alumniPerson.getAlumniUser() != null) {
            throw new AcademiaApplicationException("Already Record Exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        if (wsAlumniModel != null && alumniPerson != null) {
            // A non-empty list here means the request still carries a non-empty free-text program
            // or batch name; both names must be non-null for this check.
            List<String> alumniRecords = validationOfFilledRecordForManualApprove(wsAlumniModel);
            Program program=new Program();
            Batch batch=new Batch();
            // Even on failure, any program or batch id in the request is applied and the matching
            // free-text name cleared, so the record points at the chosen entry; the status is left
            // unchanged and only the reasons are saved.
            if(!alumniRecords.isEmpty()){
                if(wsAlumniModel.getProgramId() != null){
                    program.setId(wsAlumniModel.getProgramId());
                    alumniPerson.setProgram(program);
                    alumniPerson.setOtherProgramName(null);
                }
                if(wsAlumniModel.getBatchId() != null){
                    batch.setId(wsAlumniModel.getBatchId());
                    alumniPerson.setBatch(batch);
                    alumniPerson.setOtherBatchName(null);
                }
                // With both free-text names filled, the stored reason is the program message and
                // the batch message joined by one comma.
                alumniPerson.setReason(alumniRecords.stream().collect(Collectors.joining(",")));
                alumniPersonDAO.update(alumniPerson);
                return "Failed";
            }
            // Loads the real program and batch from the request ids, replacing the placeholder
            // objects built above; the ids come from the request, not from the stored record.
            program = programDAO.findById(wsAlumniModel.getProgramId());
            batch = batchDAO.findById(wsAlumniModel.getBatchId());
            // Clears any reason left by an earlier failed attempt, so an approved record carries
            // no stale failure text.
            if(alumniPerson.getReason() != null){
                alumniPerson.setReason(null);
            }
            alumniPerson.setAlumniStatusEnum(AlumniStatusEnum.APPROVED);
            alumniPerson.setProgram(program);
            alumniPerson.setBatch(batch);
            if((wsAlumniModel.getProgramId() != null)){
                alumniPerson.setOtherProgramName(null);
            }
            if((wsAlumniModel.getBatchId() != null)){
                alumniPerson.setOtherBatchName(null);
            }
            // The login account is filled from the request, not from the stored person, and gets a
            // fresh unique id before it is saved.
            AlumniUser alumniUser = new AlumniUser();
            setAlumniUserDetail(alumniUser,wsAlumniModel);
            entitySequenceGenerator.setGenerateUniqueId(alumniUser, alumniUser.getId());
            Long alumniId = alumniUserDAO.create(alumniUser);

            // The person is linked and saved only when the DAO returned an id; otherwise the
            // method falls through to "Failed" without updating the person.
            if (alumniId != null) {
                alumniPerson.setAlumniUser(alumniUser);
                alumniPersonDAO.update(alumniPerson);
                return "Success";
            }
        }
        return "Failed";
    }

    /**
     * Compares the request with the admission and student records the admission service finds for
     * it. With no match, only the free-text names are checked; with matches, each record is
     * compared in turn, so two mismatching records add the same reason twice.
     */
    private List<String> validationOfFilledRecord(WSAlumniSignUpRequestModel wsAlumniModel) {
        List<WSAlumniSignUpRequestModel> wsAlumniRecords = admissionService.findStudentAdmissionAndOtherRecords(wsAlumniModel);
        List<String> reasonListReturn = new ArrayList<>();
        if (wsAlumniRecords.isEmpty()) {
            checkForOtherProgramAndOtherBatch(null, wsAlumniModel, reasonListReturn);
        }
        for (WSAlumniSignUpRequestModel alumniSignUpModel : wsAlumniRecords) {
            checkForOtherProgramAndOtherBatch(alumniSignUpModel, wsAlumniModel, reasonListReturn);
        }
        return reasonListReturn;
    }

    /**
     * Takes comma-separated sign-up ids, for example "12, 15 ,20", which become ["12","15","20"]
     * after trimming. It returns "InProgress" before any record is processed, so each outcome can
     * only be seen later in the record's status or reason.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String autoApproveAlumniRequests(String signUpIds) {
        if(signUpIds == null || StringUtils.isBlank(signUpIds)) {
            return "signUp RequestIds can't be null";
        }
        List<String> signUpIdList = Arrays.stream(signUpIds.split(",")).map(String::trim).collect(Collectors.toList());
        List<AlumniPerson> alumniPersonList = alumniPersonDAO.findByIds(signUpIdList);
        if (alumniPersonList == null || alumniPersonList.isEmpty()) {
           return "Failed";
        }
        // Runs the whole batch off the caller's thread; the entities loaded here are handed to the
        // pool threads as they are.
        CompletableFuture.runAsync(() -> processAlumniRequests(alumniPersonList));

        return "InProgress";
    }

    /**
     * Sends one task per person to the shared pool and then waits on every future, so this
     * background step ends only when all records are done.
     */
    private void processAlumniRequests(List<AlumniPerson> alumniPersonList) {
        ExecutorService executor = ThreadPool.getExecutor();
        List<Future<String>> futures = new ArrayList<>();

        // Submit all tasks to the executor and store the futures
        for (AlumniPerson alumniPerson : alumniPersonList) {
            // Going through getSelf rather than this makes the @Transactional annotation on
            // processAlumniPersonTransactional take effect; a direct call would skip the proxy and
            // get no new transaction.
            futures.add(executor.submit(() -> getSelf().processAlumniPersonTransactional(alumniPerson)));
        }

        // Stop accepting new tasks; already submitted tasks keep running
        executor.shutdown();

        // Wait for each result and log failures
        for (Future<String> future : futures) {
            try {
                // Blocks until that person's task ends; the task turns its own exceptions into
                // "Failed", so failures seldom reach the catch below.
                String result = future.get();
                if ("Failed".equals(result)) {
                }
            } catch (InterruptedException | ExecutionException e) {
                feesAndToolEventLogger.error("Parse Exception : {} ", e);
            }
        }
    }

    /**
     * Public so the Spring proxy can intercept it. REQUIRES_NEW gives every person a separate
     * transaction, so one failing record does not roll back the others. Any exception is logged
     * and reported as "Failed".
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public String processAlumniPersonTransactional(AlumniPerson alumniPerson) {
        try {
            return processAlumniPerson(alumniPerson);
        } catch (Exception e) {
            feesAndToolEventLogger.error("Parse Exception : {} ", e);
            return "Failed";
        }
    }

    /**
     * Rebuilds a request model from the stored record, using the program id when a program is
     * linked and the free-text name otherwise, and the same for batch. It then checks the model:
     * an empty reason list creates and links the user and marks the person APPROVED, and a
     * non-empty list stores the reasons.
     */
    private String processAlumniPerson(AlumniPerson alumniPerson) {
        WSAlumniSignUpRequestModel wsAlumniModel = new WSAlumniSignUpRequestModel();
        wsAlumniModel.setAdmissionCode(alumniPerson.getAdmissionCode());
        wsAlumniModel.setStudentCode(alumniPerson.getStudentCode());
        wsAlumniModel.setEmailId(alumniPerson.getEmailId());
        wsAlumniModel.setMobileNumber(alumniPerson.getMobileNumber());
        // Since a stored free-text name is copied only when no program is linked, a record with a
        // non-null free-text program name always gets the program reason in
        // checkForOtherProgramAndOtherBatch.
        if(alumniPerson.getProgram() != null) {
            wsAlumniModel.setProgramId(alumniPerson.getProgram().getId());
        }else {
            wsAlumniModel.setOtherProgramName(alumniPerson.getOtherProgramName());
        }
        if(alumniPerson.getBatch() != null) {
            wsAlumniModel.setBatchId(alumniPerson.getBatch().getId());
        } else {
            wsAlumniModel.setOtherBatchName(alumniPerson.getOtherBatchName());
        }
        List<String> alumniRecords = validationOfFilledRecord(wsAlumniModel);
        if(alumniRecords.isEmpty()) {
            try {
                AlumniUser alumniUser = createAlumniUser(alumniPerson);
                alumniPerson.setAlumniUser(alumniUser);
                alumniPerson.setAlumniStatusEnum(AlumniStatusEnum.APPROVED);
                alumniPerson.setReason(null);
                alumniPersonDAO.update(alumniPerson);
                return "Success";
            } catch (Exception e) {
                feesAndToolEventLogger.error("Parse Exception : {} ", e);
            }
        } else {
            alumniPerson.setReason(String.join(",", alumniRecords));
            alumniPersonDAO.update(alumniPerson);
            return "Failed";
        }
        return "Failed";
    }

    /**
     * Creates and saves a login account from the stored person's codes and email, with a
     * 12-character random password. The password field holds the bcrypt hash of the password with
     * a fixed suffix appended, while resetPassword holds the hash of the plain password and
     * passwordResetRequired is true. The plain password is also RSA-encrypted into the encrypt
     * field; if encryption throws, the account is still saved without it.
     */
    private AlumniUser createAlumniUser(AlumniPerson alumniPerson) {
        AlumniUser alumniUser = new AlumniUser();
        String password = generateRandomPassword();
        alumniUser.setAdmissionCode(alumniPerson.getAdmissionCode());
        alumniUser.setStudentCode(alumniPerson.getStudentCode());
        alumniUser.setEmailId(alumniPerson.getEmailId());
        alumniUser.setWhetherActive(true);
        alumniUser.setWhetherDeleted(false);
        alumniUser.setPasswordResetRequired(true);
        alumniUser.setPassword(academiaHelper.bcryptEncodedePassword(password + "wrongEntry"));
        alumniUser.setResetPassword(academiaHelper.bcryptEncodedePassword(password));
        alumniUser.setCreatedDate(new Date());
        try {
            alumniUser.setEncrypt(RSAAlgorithmUtil.encryptReturn(password));
        } catch(Exception e) {
            feesAndToolEventLogger.error("Parse Exception : {} ", e);
        }
        // Marks a pending NEW_USER_CREATION message on the account, the same pair that
        // setAlumniUserDetail sets.
        alumniUser.setMessageAction(MessageAction.NEW_USER_CREATION);
        alumniUser.setMessageStatus(MessageStatus.PENDING);
        entitySequenceGenerator.setGenerateUniqueId(alumniUser, alumniUser.getId());
        alumniUserDAO.create(alumniUser);
        return alumniUser;
    }

    /**
     * Fills an unsaved account from the request used for manual approval. Admission and student
     * codes are copied only when non-empty, and both must be non-null. Besides the fields
     * createAlumniUser sets, it also unlocks the account and zeroes failed login attempts.
     */
    private void setAlumniUserDetail(AlumniUser alumniUser, WSAlumniSignUpRequestModel wsAlumniModel) {
        if(!wsAlumniModel.getAdmissionCode().isEmpty()) {
            alumniUser.setAdmissionCode(wsAlumniModel.getAdmissionCode());
        }
        if(!wsAlumniModel.getStudentCode().isEmpty()) {

            alumniUser.setStudentCode(wsAlumniModel.getStudentCode());
        }
        String password = generateRandomPassword();
        alumniUser.setEmailId(wsAlumniModel.getEmailId());
        alumniUser.setWhetherActive(true);
        alumniUser.setWhetherDeleted(false);
        alumniUser.setPasswordResetRequired(true);
        alumniUser.setPassword(academiaHelper.bcryptEncodedePassword(password + "wrongEntry"));
        alumniUser.setResetPassword(academiaHelper.bcryptEncodedePassword(password));
        alumniUser.setCreatedDate(new Date());
        alumniUser.setAccountLocked(false);
        alumniUser.setMessageAction(MessageAction.NEW_USER_CREATION);
        alumniUser.setMessageStatus(MessageStatus.PENDING);
        // Only the listed crypto exceptions are caught; on any of them the encrypt field stays
        // unset and filling continues.
        try {
            alumniUser.setEncrypt(RSAAlgorithmUtil.encryptReturn(password));
        } catch (InvalidKeyException | InvalidKeySpecException | BadPaddingException | IllegalBlockSizeException |
                 NoSuchPaddingException | NoSuchAlgorithmException e) {
            feesAndToolEventLogger.error("Parse Exception : {} ", e);
        }
        alumniUser.setFailedLoginAttempts(0);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public AlumniPerson findByStudentOrAdmissionCode(String admissionCode, String studentCode) {
        return alumniPersonDAO.findByStudentOrAdmissionCode(admissionCode, studentCode);
    }

    /**
     * Builds a 12-character password from a 72-character alphabet (26 upper, 26 lower, 10 digits,
     * 10 symbols); each nextInt(72) call picks an index from 0 to 71 using SecureRandom.
     */
    private String generateRandomPassword() {
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789" + "!@#$%^&*()";
        Random random = new SecureRandom();
        int forgetPasswordLength = 12;
        StringBuilder password = new StringBuilder(forgetPasswordLength);
        for (int i = 0; i < forgetPasswordLength; i++) {
            password.append(characters.charAt(random.nextInt(characters.length())));
        }
        return password.toString();
    }

    /**
     * A null id or reason returns a failure message instead of throwing. A person that already has
     * a login cannot be rejected. Otherwise the record is marked REJECTED with the given reason
     * and a pending REJECT message.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String rejectAlumni(Long id, String reason) {
        if (id == null || reason == null) {
            return "Failed: ID or reason cannot be null";
        }
        AlumniPerson alumniPerson = alumniPersonDAO.findById(id);
        if(alumniPerson.getAlumniUser()!=null){
            throw  new AcademiaApplicationException("Already Record Exist",ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        alumniPerson.setReason(reason);
        alumniPerson.setAlumniStatusEnum(AlumniStatusEnum.REJECTED);
        alumniPerson.setPersonMessageAction(PersonMessageAction.REJECT);
        alumniPerson.setMessageStatus(MessageStatus.PENDING);
        alumniPersonDAO.update(alumniPerson);
        return "Success";
    }

    /**
     * Loads one full record and turns its date of birth into text using the organisation's date
     * pattern, or dd-MM-yyyy when none is set.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSAlumniPersonModel findAllAlumniRecord(String requestId) {
        WSAlumniPersonModel wsAlumniPersonModel = alumniPersonDAO.findAllAlumniRecord(requestId);
        SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
        HashMap<String, SimpleDateFormat> mapDate = updateOrganizationFormat();
        if (mapDate.get(DATE_FORMAT) != null) {
            dateformatter = mapDate.get(DATE_FORMAT);
        }
        if(wsAlumniPersonModel.getDateOfBirth() != null) {
            wsAlumniPersonModel.setAlumniDateOfBirth(dateformatter.format(wsAlumniPersonModel.getDateOfBirth()));
        }
        return wsAlumniPersonModel;
    }

    /**
     * Used only by manual approval; it looks at the free-text names alone, whereas the bulk path
     * also compares against admission records through validationOfFilledRecord.
     */
    private List<String> validationOfFilledRecordForManualApprove(WSAlumniSignUpRequestModel wsAlumniModel) {
        List<String> reasonListReturn = new ArrayList<>();
            if(!wsAlumniModel.getOtherProgramName().isEmpty()) {
                reasonListReturn.add(PROGRAM_NOTPRESENT);
            }
            if(!wsAlumniModel.getOtherBatchName().isEmpty()) {
                reasonListReturn.add(BATCH_NOTPRESENT);
            }
        return reasonListReturn;
    }

    /**
     * Returns one page of sign-up rows for the current user's academy locations, with each date of
     * birth formatted by a single formatter chosen once before the loop.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSAlumniPersonModel> findAllSignUpGridData(WSAlumniPersonModel alumniGridModel,
                                                           DataListCriteria dataListCriteria) {
        List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
        SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
        HashMap<String, SimpleDateFormat> mapDate = updateOrganizationFormat();
        if (mapDate.get(DATE_FORMAT) != null) {
            dateformatter = mapDate.get(DATE_FORMAT);
        }
        List<WSAlumniPersonModel> wsalumniPersonModelList = alumniPersonDAO.findAllSignUpGridData(alumniGridModel, dataListCriteria, academyLocationAccess);
        for (WSAlumniPersonModel alumniPersonModel : wsalumniPersonModelList) {
            if (alumniPersonModel.getDateOfBirth() != null) {
                alumniPersonModel.setAlumniDateOfBirth(dateformatter.format(alumniPersonModel.getDateOfBirth()));
            }
        }
        return wsalumniPersonModelList;
    }

    /**
     * Counts the rows with the same filter and location access as findAllSignUpGridData, so paging
     * and total stay consistent.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findAllSignUpGridDataCount(WSAlumniPersonModel alumniGridModel) {
        List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
        return alumniPersonDAO.findAllSignUpGridDataCount(alumniGridModel, academyLocationAccess);

    }

    /**
     * Scans the organisation's formatter settings for code DF, compared without case, and maps its
     * value through the DateFormat enum to a pattern. If several DF entries exist the last one
     * wins; with none the map is empty and callers fall back to dd-MM-yyyy. A new formatter is
     * built on every call.
     */
    private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
        HashMap<String, SimpleDateFormat> map = new HashMap<>();
        List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
        for (IdValueModel formatter : dateTimeFormatters) {
            if (formatter.getCode().equalsIgnoreCase("DF")) {
                map.put(DATE_FORMAT, new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
            }
        }
        return map;
    }



    /**
     * Adds the program reason when the request's program id differs from the stored record's, or
     * when the request has any non-null free-text program name; batch is handled the same way. For
     * example, request program 5 against stored program 7 adds the program reason, while 5 against
     * 5 with no free-text name adds nothing. With a null stored record only the free-text test
     * applies.
     */
    public void checkForOtherProgramAndOtherBatch(WSAlumniSignUpRequestModel wsAlumniModelForDB, WSAlumniSignUpRequestModel wsAlumniModelForPayload, List<String> reasonListReturn) {
        if ((wsAlumniModelForPayload.getProgramId() != null && wsAlumniModelForDB != null && !wsAlumniModelForDB.getProgramId().equals(wsAlumniModelForPayload.getProgramId())) || wsAlumniModelForPayload.getOtherProgramName() != null) {
            reasonListReturn.add(PROGRAM_NOTPRESENT);
        }
        if ((wsAlumniModelForPayload.getBatchId() != null && wsAlumniModelForDB != null && !wsAlumniModelForDB.getBatchId().equals(wsAlumniModelForPayload.getBatchId())  )|| wsAlumniModelForPayload.getOtherBatchName() != null) {
            reasonListReturn.add(BATCH_NOTPRESENT);
        }
    }

    /**
     * A null id returns an empty object; otherwise each field is null when the person or the
     * linked location, program or batch is missing.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSAlumniEducationalInformation findEductionalDetailsByAlumniPersonId(Long alumniPersonId) {
        WSAlumniEducationalInformation wsAlumniEducationalInformation = new WSAlumniEducationalInformation();
        if (alumniPersonId != null) {
            AlumniPerson alumniPerson = alumniPersonDAO.findById(alumniPersonId);
            wsAlumniEducationalInformation.setAcademyLocationName(Optional.ofNullable(alumniPerson).map(AlumniPerson::getAcademyLocation).map(AcademyLocation::getDisplayName).orElse(null));
            wsAlumniEducationalInformation.setProgramName(Optional.ofNullable(alumniPerson).map(AlumniPerson::getProgram).map(Program::getProgramName).orElse(null));
            wsAlumniEducationalInformation.setBatchName(Optional.ofNullable(alumniPerson).map(AlumniPerson::getBatch).map(Batch::getBatchName).orElse(null));
            wsAlumniEducationalInformation.setPassOutYear(Optional.ofNullable(alumniPerson).map(AlumniPerson::getPassoutYear).orElse(null));
        }
        return wsAlumniEducationalInformation;
    }

    /**
     * Requires the person to have a linked login. Maps the person with Dozer, then replaces
     * whetherActive with "Active" or "Inactive" according to the login's flag.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSAlumniPerson findAlumniPersonDetailsByPersonId(Long alumniPersonId) {
        AlumniPerson alumniPerson = alumniPersonDAO.findAlumniPersonDetailsByPersonId(alumniPersonId);
        AlumniUser alumniUser = alumniUserDAO.findById(alumniPerson.getAlumniUser().getId());
        WSAlumniPerson wsAlumniPerson = MappingUtil.includeCustomData(mapper, alumniPerson, WSAlumniPerson.class);
        if(alumniUser.getWhetherActive() == true){
            wsAlumniPerson.setWhetherActive("Active");
        }else{
            wsAlumniPerson.setWhetherActive("Inactive");
        }
        return wsAlumniPerson;
    }

    /**
     * Validates the extension, writes the full image as alumniPerson_<id>[_<secs>].<ext>, saves
     * that relative path on the person, then writes a resized icon with _icon before the
     * extension. For id 42, png and seconds 1000 with the timestamp flag, the files are
     * alumniPerson_42_1000.png and alumniPerson_42_1000_icon.png. Any failure is logged and an OK
     * response without a path is returned.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Response upload(InputStream inputStream, FormDataContentDisposition fileDetail, Long alumniPersonId, String imageUploadDir, boolean whetherTimestampRequired) {
        WSFileResponse response = new WSFileResponse();
        String fileName = null;
        FileInputStream imageInputStream = null;
        try {
            String extension = FilenameUtils.getExtension(fileDetail.getFileName());
            // Only extensions that ImageIO can read are accepted, so compress can decode the
            // stored file afterwards.
            if (!isImageExtension(extension)) {
                throw new IOException("Unsupported image type: " + extension);
            }
            fileName = null;
            // Seconds since the epoch; with the timestamp flag each upload gets a new name instead
            // of replacing the previous file.
            long secs = new Long((new Date()).getTime() / 1000);
            if (whetherTimestampRequired) {
                fileName = "alumniPerson_" + alumniPersonId + "_" + secs + '.' + extension;
            } else {
                fileName = "alumniPerson_" + alumniPersonId + '.' + extension;
            }
            String relativeFilePath = ImagePathBuilderUtil.buildAlumniPersonImagePath(fileName);
            String filePath = imageUploadDir + "/" + relativeFilePath;
            // write reads the whole upload into memory and closes the stream.
            this.write(filePath, inputStream);

            // The image path is saved before the icon is made, so a later failure still leaves the
            // full image recorded on the person.
            AlumniPerson alumniPerson = alumniPersonDAO.findById(alumniPersonId);
            if (alumniPerson != null) {
                alumniPerson.setImageURL(relativeFilePath);
                alumniPersonDAO.update(alumniPerson);
            }

            // compress reads back the file just written, so this must follow the write above.
            File compressedImage = this.compress(filePath, extension);
            imageInputStream = new FileInputStream(compressedImage);
            String relativeIconFilePath = null;

            if (whetherTimestampRequired) {
                relativeIconFilePath = ImagePathBuilderUtil.buildAlumniPersonImagePath(ALUMNI_PERSON + alumniPersonId + "_" + secs + ICON + '.' + extension);
            } else {
                relativeIconFilePath = ImagePathBuilderUtil.buildAlumniPersonImagePath(ALUMNI_PERSON + alumniPersonId + ICON + '.' + extension);
            }

            String compressedImagePath = imageUploadDir + "/" + relativeIconFilePath;
            this.write(compressedImagePath, imageInputStream);

            response.setVersion(0L);
            response.setPath(relativeFilePath);
            response.setSuccess(true);

            imageInputStream.close();
        } catch (Exception e) {
            feesAndToolEventLogger.error("Parse Exception : {} ", e);
        } finally {
            try {
                if (imageInputStream != null) {
                    imageInputStream.close();
                }
            } catch (Exception e1) {
                feesAndToolEventLogger.error("Parse Exception : {} ", e1);
            }
        }

        Response.ResponseBuilder responseBuilder = Response.ok(response, "application/json");
        return responseBuilder.build();
    }

    /**
     * Compares the extension without case against every suffix ImageIO can read, so "PNG" matches
     * "png"; a null extension is rejected.
     */
    private static boolean isImageExtension(String extension) {
        if (extension == null) {
            return false;
        }
        for (String suffix : ImageIO.getReaderFileSuffixes()) {
            if (suffix.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the stream fully into a byte array for the file handler, wraps any failure in an
     * IOException and always closes the stream, including after an error.
     */
    private void write(String path, InputStream inputStream) throws IOException {
        try {
            byte[] content = IOUtils.toByteArray(inputStream);
            fileHandler.write(path, content);
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Decodes the stored image, scales it to the configured icon size and lets the file handler
     * store it, returning the File that the caller then reads.
     */
    private File compress(String path, String extension) throws IOException {
        InputStream is = new ByteArrayInputStream(fileHandler.read(path));
        BufferedImage image = ImageIO.read(is);
        image = resize(image, compressedImageHeight, compressedImageWidth);
        return fileHandler.storeCompressedImage(image, extension);
    }

    /**
     * Draws the source onto a new RGB canvas of exactly width by height with bilinear, quality and
     * antialiasing hints, so an 800 by 600 image put into 100 by 100 is stretched and any alpha
     * channel is dropped.
     */
    private static BufferedImage resize(BufferedImage image, int height, int width) {
        BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics2D = bufferedImage.createGraphics();
        graphics2D.setComposite(AlphaComposite.Src);
        graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        graphics2D.drawImage(image, 0, 0, width, height, null);
        graphics2D.dispose();
        return bufferedImage;
    }


    /**
     * Returns the stored profile image bytes, or a default picture when the person has no image or
     * the file cannot be read. With userType ALUMNI the default is the student profile picture,
     * otherwise the admin one; if the default cannot be read, avatar1.png is returned.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public byte[] download(@QueryParam("alumniPersonId") Long alumniPersonId, @QueryParam("portalId") Long portalId, @QueryParam("userType") String userType) {
        System.out.println("Image Downloadinf Start --" + imageDir);

        AlumniPerson alumniPerson = alumniPersonDAO.findById(alumniPersonId);
        final String DEFAULT_ORIGINAL_AVATAR = ContextListener.RESOURCE_PATH + File.separatorChar +
                "images" + File.separatorChar + "avatar1.png";
        final String DEFAULT_AVATAR = ContextListener.RESOURCE_PATH + File.separatorChar +
                "images" + File.separatorChar + "profile_admin.png";
        final String DEFAULT_CORE_ERP_AVATAR_STUDENT_PROFILE = ContextListener.RESOURCE_PATH + File.separatorChar +
                "images" + File.separatorChar + "profile_student.png";

        String defaultProfileImage = DEFAULT_AVATAR;

        if (portalId == 1) {

            if (userType != null && !userType.isEmpty() && userType.equals("ALUMNI")) {
                defaultProfileImage = DEFAULT_CORE_ERP_AVATAR_STUDENT_PROFILE;
            }

        } else {
            if (userType != null && !userType.isEmpty() && userType.equals("ALUMNI")) {
                defaultProfileImage = DEFAULT_CORE_ERP_AVATAR_STUDENT_PROFILE;

            }
        }

        if (alumniPerson == null || alumniPerson.getImageURL() == null) {
            System.out.println("Image Problem Start --" + (alumniPerson != null ? alumniPerson.getImageURL() : null));
            try {
                return fileHandler.readLocalFile(defaultProfileImage);
            } catch (Exception e) {
                return fileHandler.readLocalFile(DEFAULT_ORIGINAL_AVATAR);
            }
        } else {
            try {
                System.out.println("Image Done --" + imageDir + alumniPerson.getImageURL());
                // The stored imageURL is relative, so it is joined to imageDir; only
                // FileOperationException switches to a default picture.
                return fileHandler.read(this.imageDir + "/" + alumniPerson.getImageURL());
            } catch (FileOperationException fileOperationException) {
                try {
                    System.out.println("Image Issue --" + imageDir + alumniPerson.getImageURL());
                    return fileHandler.readLocalFile(defaultProfileImage);
                } catch (Exception e) {
                    return fileHandler.readLocalFile(DEFAULT_ORIGINAL_AVATAR);
                }
            }
        }
    }

    /**
     * Rejects requests that clash with existing email, mobile, student or admission data. It maps
     * the request to an entity and saves it, and keeps the linked login's email, codes and active
     * flag in step with it. When a login exists, whetherActive in the request must be non-null.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long updateAlumniPersonalDetails(WSAlumniPerson wsAlumniPerson) {
        if (wsAlumniPerson == null) {
            throw new IllegalArgumentException("WSAlumniPerson cannot be null");
        }
        Boolean checkDuplicateData = alumniPersonDAO.checkDuplicateData(wsAlumniPerson.getId(), wsAlumniPerson.getEmailId(), wsAlumniPerson.getMobileNumber(), wsAlumniPerson.getStudentCode(), wsAlumniPerson.getAdmissionCode());

        if (Boolean.TRUE.equals(checkDuplicateData)) {
            throw new AcademiaApplicationException("Duplicate Data", ErrorCodeEnum.GENERIC_ERROR);
        }

        AlumniPerson alumniPerson = mapper.map(wsAlumniPerson, AlumniPerson.class);
        alumniPerson.setWhetherDeleted(false);

        AlumniUser alumniUser = null;

        if (alumniPerson.getAlumniUser() != null && alumniPerson.getAlumniUser().getId() != null) {
            alumniUser = alumniUserDAO.findById(alumniPerson.getAlumniUser().getId());
        }

        if (alumniUser != null) {
            // Turning an inactive login back to "Active" first checks the entitlement for one more
            // active alumnus, which may stop the update.
            if (alumniUser.getWhetherActive().equals(Boolean.FALSE) && wsAlumniPerson.getWhetherActive().equals("Active")) {
                alumniEntitlementService.verifyTotalActiveAlumniEntitlementForReActivation(1L);
            }

            if (alumniPerson.getEmailId() != null) {
                alumniUser.setEmailId(alumniPerson.getEmailId());
            }
            if (alumniPerson.getStudentCode() != null) {
                alumniUser.setStudentCode(alumniPerson.getStudentCode());
            }
            if (alumniPerson.getAdmissionCode() != null) {
                alumniUser.setAdmissionCode(alumniPerson.getAdmissionCode());
            }
            // Making a login inactive deletes each access token from its login history in Redis,
            // so open sessions end as well; any value other than "Inactive" makes the login
            // active.
            if (wsAlumniPerson.getWhetherActive().equals("Inactive")) {
                List<AlumniUserLoginHistory> alumniUserLoginHistoryList = alumniUserLoginHistoryService.findAlumniUserHistoryByUserId(alumniPerson.getAlumniUser().getId());
                for (AlumniUserLoginHistory accessTokens : alumniUserLoginHistoryList) {
                    deleteToken(accessTokens.getAccessToken(), hostName, portName);
                }
                alumniUser.setWhetherActive(false);

            } else {
                alumniUser.setWhetherActive(true);
            }
            alumniUserDAO.update(alumniUser);
        }

        // Returns the id of the person after the update.
        return alumniPersonDAO.update(alumniPerson).getId();
    }

    /**
     * Opens one Redis connection per call, closed by try-with-resources; del returns the number of
     * keys removed, so 0 means the token was already gone. Errors are logged and not rethrown, so
     * deactivation goes on.
     */
    public static void deleteToken(String token, String hostName, Integer portName) {
        String tokenKey = token;
        try (Jedis jedis = new Jedis(hostName, portName)) {
            Long result = jedis.del(tokenKey);

            if (result > 0) {
                System.out.println("Token deleted successfully.");
            } else {
                System.out.println("Token not found.");
            }
        } catch (Exception e) {
            feesAndToolEventLogger.error("Parse Exception : {} ", e);
        }
    }

    /**
     * Returns the Spring-managed instance of this class rather than this, so its methods run with
     * their transaction settings.
     */
    private AlumniPersonServiceImpl getSelf() {
        return applicationContext.getBean(AlumniPersonServiceImpl.class);
    }

    /**
     * With a non-empty path, stores it as the image URL and returns the value read back after the
     * update. With a null or empty path, records the current image under the ALUMNI module and
     * imageDir for hard deletion, clears the URL and returns "Success".
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public String uploadAlumniProfilePhotos(Long personId, String path) {
        AlumniPerson alumniPerson = alumniPersonDAO.findById(personId);

        if (path != null && !path.isEmpty()) {
            alumniPerson.setImageURL(path);
            update(alumniPerson);

            AlumniPerson alumni = alumniPersonDAO.findById(personId);
            return alumni.getImageURL();
        } else if (path == null || path.isEmpty()) {
            HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
            hardDeleteFiles.setFilePath(this.imageDir);
            hardDeleteFiles.setModuleName("ALUMNI");
            hardDeleteFiles.setFileName(alumniPerson.getImageURL());
            hardDeleteFilesService.create(hardDeleteFiles);

            alumniPerson.setImageURL(null);
            update(alumniPerson);

            return "Success";
        } else {
            return "Failed";
        }
    }

    /**
     * Like upload, but the body is base64 text that is decoded and re-encoded as JPEG before the
     * same write, path-save and icon steps.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Response uploadAfterDecode(InputStream inputStream, FormDataContentDisposition fileDetail, Long alumniPersonId, String imageUploadDir, boolean whetherTimestampRequired) {
        WSFileResponse response = new WSFileResponse();
        String fileName = null;
        FileInputStream imageInputStream = null;
        try {
            // Scanner joins whitespace-separated tokens with no separator, so line breaks inside
            // the base64 text are removed.
            Scanner scanner = new Scanner(inputStream);
            StringBuilder builder = new StringBuilder();

            while (scanner.hasNext()) {
                builder.append(scanner.next());
            }

            scanner.close();

            String encodedImage = builder.toString();

            // Drops everything up to the first comma, such as a data:image/png;base64, prefix;
            // with no comma, indexOf gives -1, so the whole text is decoded.
            byte[] imageData = Base64.decode(encodedImage.substring(encodedImage.indexOf(',') + 1).getBytes());
            // Whatever format was decoded, the bytes written are JPEG.
            byte[] newJpegImage = pngBytesToJpgBytes(imageData);

            String extension = FilenameUtils.getExtension(fileDetail.getFileName());
            // getExtension returns an empty string when the name has no dot, and jpg is used then.
            if (extension == null || extension.trim().equals("")) {
                extension = "jpg";
            }
            if (!isImageExtension(extension)) {
                throw new IOException("Unsupported image type: " + extension);
            }

            fileName = null;
            long secs = new Long((new Date()).getTime() / 1000);

            if (whetherTimestampRequired) {
                fileName = "alumniPerson_" + alumniPersonId + "_" + secs + '.' + extension;
            } else {
                fileName = "alumniPerson_" + alumniPersonId + '.' + extension;
            }

            String relativeFilePath = ImagePathBuilderUtil.buildAlumniPersonImagePath(fileName);
            InputStream imageStream = new ByteArrayInputStream(newJpegImage);
            String filePath = imageUploadDir + "/" + relativeFilePath;
            this.write(filePath, imageStream);

            AlumniPerson alumniPerson = alumniPersonDAO.findById(alumniPersonId);

            if (alumniPerson != null) {
                alumniPerson.setImageURL(relativeFilePath);
                alumniPersonDAO.update(alumniPerson);
            }

            File compressedImage = this.compress(filePath, extension);
            imageInputStream = new FileInputStream(compressedImage);
            String relativeIconFilePath = null;
            if (whetherTimestampRequired) {
                relativeIconFilePath = ImagePathBuilderUtil.buildAlumniPersonImagePath(ALUMNI_PERSON + alumniPersonId + "_" + secs + ICON + '.' + extension);
            } else {
                relativeIconFilePath = ImagePathBuilderUtil.buildAlumniPersonImagePath(ALUMNI_PERSON + alumniPersonId + ICON + '.' + extension);
            }

            // Icon path built like in upload; write closes the icon stream, and the close calls
            // below act on a stream that is already closed.
            String pathIcon = imageUploadDir + "/" + relativeIconFilePath;
            this.write(pathIcon, imageInputStream);
            response.setVersion(0L);
            response.setPath(relativeFilePath);
            response.setSuccess(true);
            imageInputStream.close();
        } catch (Exception e) {
            feesAndToolEventLogger.error("Parse Exception : {} ", e);
        } finally {
            try {
                if (imageInputStream != null) {
                    imageInputStream.close();
                }
            } catch (Exception e) {
                feesAndToolEventLogger.error("Parse Exception : {} ", e);
            }

        }

        Response.ResponseBuilder responseBuilder = Response.ok(response, "application/json");
        return responseBuilder.build();
    }

    /**
     * Accepts any format ImageIO can decode, whatever the method name says, and returns JPEG bytes
     * of the same width and height.
     */
    public byte[] pngBytesToJpgBytes(byte[] pngBytes) throws IOException {
        ByteArrayInputStream byteInputStream = new ByteArrayInputStream(pngBytes);
        BufferedImage bufferedImage = ImageIO.read(byteInputStream);

        // Create a new buffered image with transparent pixels removed
        BufferedImage newBufferedImage = new BufferedImage(bufferedImage.getWidth(), bufferedImage.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Drawing with a white background colour turns transparent pixels white, because the RGB
        // target has no alpha channel.
        newBufferedImage.createGraphics().drawImage(bufferedImage, 0, 0, Color.WHITE, null);

        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        ImageIO.write(newBufferedImage, "JPG", byteOutputStream);
        return byteOutputStream.toByteArray();
    }
}
