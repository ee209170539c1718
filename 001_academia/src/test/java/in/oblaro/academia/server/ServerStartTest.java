package in.oblaro.academia.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.sql.DataSource;

import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.hibernate.SessionFactory;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.junit.AfterClass;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;
import org.quartz.impl.matchers.KeyMatcher;
import org.quartz.listeners.JobListenerSupport;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.DirectFieldAccessor;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.OAuth2Request;
import org.springframework.security.oauth2.provider.token.AuthorizationServerTokenServices;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

import org.apache.poi.ss.usermodel.Row;
import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.PaymentGroup;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.config.CommonFileServletProperties;
import in.oblaro.academia.server.entity.DeleteMarkEntry;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.ReceiveMessageRequest;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.config.LimeSurveyIntegrationProperties;
import in.oblaro.academia.server.document.service.impl.AzureStorageFileShareServiceUtils;
import in.oblaro.academia.server.schedular.job.AcademiaFreshsalesIntegrationJob;
import in.oblaro.academia.server.schedular.job.CreateCourseAndCourseSectionInCanvasJob;
import in.oblaro.academia.server.schedular.job.CreateUsersInCanvasJob;
import in.oblaro.academia.server.util.LimeSurveyJsonUtil;
import in.oblaro.academia.server.util.LimeSurveyRestUtil;
import in.oblaro.academia.server.xero.model.XeroProperties;
import in.oblaro.academia.server.xero.service.XeroOauthService;
import in.oblaro.standin.StandInServer;
import in.oblaro.academia.server.d2l.job.D2LImportGradeJob;
import in.oblaro.academia.server.d2l.job.D2LIntegrationJob;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.d2l.job.D2LIntegrationProperties;
import in.oblaro.academia.server.d2l.service.D2LIntegrationService;
import in.oblaro.academia.server.schedular.job.CreateApplicantInMoodleJob;
import in.oblaro.academia.server.schedular.job.CreateStudentsInMoodleJob;
import in.oblaro.academia.server.schedular.job.CreateandUpdateCoursesinBlackboardJob;
import in.oblaro.academia.server.schedular.job.BlackboardFileGenerationJob;
import in.oblaro.academia.server.schedular.job.BlackboardIntegrationJob;
import in.oblaro.academia.server.entity.ImportUtilityMaster;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;
import in.oblaro.academia.server.entity.PaymentPlanTransferQueueDetails;
import in.oblaro.academia.server.helper.TransactionCodeHelper;
import in.oblaro.academia.server.schedular.SimpleJob;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.service.ImportUtilityMasterService;
import in.oblaro.academia.server.util.AESEncryption;
import in.oblaro.academia.server.util.KeyStorageUtil;
import in.oblaro.academia.server.util.RSAAlgorithmUtil;
import in.oblaro.academia.common.tvet.constants.ProviderTvetConstant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.FTPServerConfiguration;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.TVETReportDownloadRequest;
import in.oblaro.academia.server.entity.TVETReportDownloadRequestFile;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.reports.tvet.service.PersonTvetReportService;
import in.oblaro.academia.server.schedular.job.TVETReportDownloadJob;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.function.Function;
import org.hibernate.Session;
import org.apache.ftpserver.FtpServer;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.keyprovider.KeyPairProvider;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import in.oblaro.academia.server.entity.UserLoginHistory;
import in.oblaro.academia.server.entity.UserSocialDetail;
import in.oblaro.academia.server.microsoft.config.MicrosoftIntegrationProperties;
import in.oblaro.academia.server.microsoft.job.LogOutMicrosoftInactiveUserJob;
import in.oblaro.academia.server.model.GoogleCalendarModel;
import in.oblaro.academia.server.model.MasterTimeTableModel;
import in.oblaro.academia.server.msteams.MicrosoftTeamsMeetingProperties;
import in.oblaro.academia.server.msteams.service.MicrosoftTeamsMeetingService;
import in.oblaro.academia.server.pandadoc.service.PandaDocService;
import in.oblaro.academia.server.schedular.job.ZohoAcademiaIntegrationJob;
import in.oblaro.academia.server.service.AnalyticsService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.util.GoogleCalendarProperties;
import org.springframework.security.oauth2.provider.token.TokenStore;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import org.springframework.context.ConfigurableApplicationContext;
import in.oblaro.academia.server.blackbaud.BlackBaudIntegrationProperties;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.schedular.job.AcademiaBlackbaudSyncJob;
import in.oblaro.academia.server.schedular.job.ApplicantSUNumberUpdationJob;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.OnlinePaymentTransactionDetailsService;
import in.oblaro.academia.server.util.SLMSUtil;
import in.oblaro.academia.server.mobile.service.MobileEventService;
import org.springframework.amqp.core.MessageListener;
import in.oblaro.academia.server.digsconnect.DigsConnectRequestWrapper;
import in.oblaro.academia.server.digsconnect.Listener.DigsConnectMsgQueueListener;
import in.oblaro.academia.server.digsconnect.service.DigsConnectService;
import in.oblaro.academia.server.model.SendOTPByEmailOrSMSModel;
import in.oblaro.academia.server.schedular.job.SQSEventTriggerJob;
import in.oblaro.academia.server.model.SUProgramBatchEventModel;
import in.oblaro.academia.server.service.CamundaService;
import in.oblaro.academia.server.service.SUCurriculumIntegrationEventsService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.service.SignupAdditionalSetupService;
import in.oblaro.academia.server.studenthero.listener.StudentHeroQueueListener;
import in.oblaro.academia.server.studenthero.service.StudentHeroService;
import in.oblaro.academia.server.whatsapp.service.SendWhatsappMessageService;
import in.oblaro.academia.server.model.DTEFBillsDataModel;
import in.oblaro.academia.server.schedular.job.CreateCertificateViaPrivysealJob;
import in.oblaro.academia.server.schedular.job.NSFASDetailStudentJob;
import in.oblaro.academia.server.schedular.job.SendDocumentToDMSJob;
import in.oblaro.academia.server.schedular.job.FetchNSCDataForApplicantsJob;
import in.oblaro.academia.server.service.DTEFBillsService;
import java.util.Arrays;
import org.springframework.aop.framework.Advised;
import in.oblaro.academia.server.schedular.job.AttendanceConsolidatedSMSJob;
import in.oblaro.academia.server.entity.AcademyYear;
import java.math.BigInteger;
import java.io.ByteArrayInputStream;
import java.util.Base64;
import javax.imageio.ImageIO;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.service.UserGroupService;
import net.sf.jasperreports.engine.JasperCompileManager;

/**
 * Starts the server as the README does: the war's webapp folder (src/main/webapp, its web.xml and
 * the Spring contexts it names) in Jetty 9.4, against the services that scripts/start-services.sh
 * starts, with the settings of the ACADEMIA_PROPERTIES folder (set by the surefire configuration).
 *
 * The test starts behind the licence check by its own setup (LicensedForTestInitializer, on the test
 * class path only): nothing shipped holds a licence.
 *
 * It checks that the program starts, that a resource call without a token is refused, that the
 * token endpoint authenticates the client, and, with tokens the test has the server's token
 * services make, that a resource is called and that its {@code @PreAuthorize} is checked. Once
 * LoginServiceImpl is in the build, a user the test creates logs in through the token endpoint and
 * calls a resource with the token it gets.
 */
public class ServerStartTest {

	private static final String CONTEXT_PATH = "/oblaro-academia-web";
	private static final String PAYMENT_PLAN_TRANSFER_QUEUE = "PaymentPlanTranferQueue";

	private static Server server;
	private static WebAppContext webapp;
	private static String base;
	private static String clientId;
	private static String clientSecret;
	private static String outbound;

	@BeforeClass
	public static void startServer() throws Exception {
		String settings = System.getenv("ACADEMIA_PROPERTIES");
		assertNotNull("ACADEMIA_PROPERTIES must name the settings folder (see README)", settings);
		Properties properties = new Properties();
		try (InputStream in = Files.newInputStream(Paths.get(settings, "academia.properties"))) {
			properties.load(in);
		}
		clientId = properties.getProperty("oauth.client.id");
		clientSecret = properties.getProperty("oauth.client.secret");
		outbound = properties.getProperty("outbound_location");
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		webapp = new WebAppContext("src/main/webapp", CONTEXT_PATH);
		// the test's own setup to start behind the licence check (nothing shipped holds a licence)
		webapp.setInitParameter(ContextLoader.GLOBAL_INITIALIZER_CLASSES_PARAM,
				LicensedForTestInitializer.class.getName());
		// the classes and libraries of the build come from the test's class path, as in jetty:run
		webapp.setParentLoaderPriority(true);
		webapp.setThrowUnavailableOnStartupException(true);
		server.setHandler(webapp);
		// the stand-in for the outside services (scripts/start-services.sh starts it; here when it is not running)
		try (Socket probe = new Socket("127.0.0.1", 8089)) {
			probe.close();
		} catch (IOException notRunning) {
			StandInServer.start(8089);
		}
		server.start();
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		base = "http://127.0.0.1:" + port + CONTEXT_PATH;
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void theProgramStarts() {
		assertTrue("the web application is up", webapp.isAvailable());
		WebApplicationContext context = context();
		assertNotNull("the Spring context is up", context);
		for (String bean : new String[] { "sessionFactory", "transactionManager", "tokenStore", "stringRedisTemplate",
				"amqpTemplate", "stdScheduler", "dozerBeanMapper", "cacheManager", "springSecurityFilterChain" }) {
			assertTrue("bean " + bean, context.containsBean(bean));
		}
		// resources of the build, scanned as beans
		assertTrue(context.containsBean("amenitiesResource"));
		assertTrue(context.containsBean("inventoryMgtResource"));
	}

	@Test
	public void aResourceCallWithoutTokenIsRefused() throws IOException {
		HttpURLConnection connection = open("/rest/inventorymgtResource/getV1Token");
		assertEquals(401, connection.getResponseCode());
		assertTrue(connection.getHeaderField("WWW-Authenticate").startsWith("Bearer"));
	}

	@Test
	public void theWebappsStaticFilesNeedNoToken() throws IOException {
		assertEquals(200, open("/resources/README.txt").getResponseCode());
	}

	@Test
	public void aResourceCallWithAnUnknownTokenIsRefused() throws IOException {
		HttpURLConnection connection = open("/rest/inventorymgtResource/getV1Token");
		connection.setRequestProperty("Authorization", "Bearer 00000000-0000-0000-0000-000000000000");
		assertEquals(401, connection.getResponseCode());
		assertTrue(body(connection).contains("invalid_token"));
	}

	@Test
	public void theTokenEndpointRefusesAnUnknownClient() throws IOException {
		HttpURLConnection connection = post("/oauth/token",
				"grant_type=password&client_id=" + clientId + "&client_secret=wrong&username=nobody&password=x");
		assertEquals(401, connection.getResponseCode());
		assertTrue(body(connection).contains("invalid_client"));
	}

	/**
	 * With the right client, the user's login goes to LoginService; a user it does not know gets no
	 * token (400 invalid_grant from LoginServiceImpl, or 401 while no LoginService is in the build).
	 */
	@Test
	public void theTokenEndpointGivesNoTokenForAnUnknownUser() throws IOException {
		HttpURLConnection connection = post("/oauth/token",
				"grant_type=password&client_id=" + clientId + "&client_secret=" + clientSecret
						+ "&username=nobody&password=x");
		int status = connection.getResponseCode();
		assertTrue("status " + status, status == 400 || status == 401);
		assertTrue(!body(connection).contains("access_token"));
	}

	@Test
	public void aResourceIsCalledWithATokenThatHasItsAuthority() throws IOException {
		UUID key = UUID.randomUUID();
		// the resource signs the user in at the inventory system (the stand-in) and answers the key it was given
		String answer = call("GET", "/rest/inventorymgtResource/getV1Token?userName=nobody&access_token=" + key, tokenWith("COREERP"), null);
		assertTrue(answer, answer.contains("Login Success") && answer.contains(key.toString()));
	}

	@Test
	public void aResourceRefusesATokenWithoutItsAuthority() throws IOException {
		HttpURLConnection connection = open("/rest/inventorymgtResource/getV1Token?userName=nobody&access_token="
				+ UUID.randomUUID());
		connection.setRequestProperty("Authorization", "Bearer " + tokenWith("STUDENT"));
		int status = connection.getResponseCode();
		// Spring Security answers 403; once AcademiaApplicationExceptionHandler (the exception mapper for
		// every exception) is in the build, the refusal comes back through it as its generic error
		assertTrue("status " + status, status == 403
				|| (status == 500 && body(connection).contains("exception_generic_error")));
	}

	/**
	 * A user the test creates logs in through the token endpoint (the password RSA-encrypted with the
	 * server's key, as the web client sends it; LoginService checks it) and calls a resource with the
	 * token it gets. Runs once LoginServiceImpl is in the build.
	 */
	@Test
	public void aUserTheTestCreatesLogsInThroughTheTokenEndpointAndCallsAResource() throws Exception {
		WebApplicationContext context = context();
		Assume.assumeTrue("LoginServiceImpl is not in the build yet", context.containsBean("loginService"));
		String code = "t" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
		String password = "pw-" + UUID.randomUUID();
		createSystemUser(context, code, password);

		String encrypted = new String(RSAAlgorithmUtil.encrypt(password), StandardCharsets.US_ASCII);
		HttpURLConnection login = post("/oauth/token", "grant_type=password&client_id=" + clientId + "&client_secret="
				+ clientSecret + "&username=" + code + "&password=" + URLEncoder.encode(encrypted, "UTF-8"));
		String answer = body(login);
		assertEquals(answer, 200, login.getResponseCode());
		JsonNode token = new ObjectMapper().readTree(answer);
		String accessToken = token.get("access_token").getTextValue();
		assertNotNull("the token carries the public key of its nonce pair", token.get("nonsec"));

		call("GET", "/rest/inventorymgtResource/getV1Token?userName=" + code + "&access_token=" + UUID.randomUUID(), accessToken, null);
	}

	/** An academy created over HTTP (its organization by id) answers its id and is listed by name in findAll. */
	@Test
	public void anAcademyCreatedThroughItsResourceIsListedByName() throws IOException {
		String code = UUID.randomUUID().toString().substring(0, 8);
		String id = call("POST", "/rest/academy/create", tokenWith("COREERP"), "{\"academyName\":\"Academy " + code + "\",\"shortCode\":\"" + code
				+ "\",\"academicTypeCode\":\"COLLEGE\",\"status\":true,\"startDate\":\"2026-12-15\",\"organizationId\":1}");
		JsonNode academies = new ObjectMapper().readTree(call("GET", "/rest/academy/findAll", tokenWith("COREERP"), null));
		boolean listed = false;
		for (JsonNode academy : academies) {
			listed |= academy.get("id").asText().equals(id) && ("Academy " + code).equals(academy.get("value").getTextValue());
		}
		assertTrue(academies.toString(), listed);
	}

	// ===== the kinds of job the program runs =====

	/** A job class of the build, fired now by the program's Quartz scheduler, runs through JobExecuteListener. */
	@Test
	public void aQuartzJobRunsUnderTheProgramsScheduler() throws Exception {
		JobKey key = new JobKey("test-" + UUID.randomUUID(), "ServerStartTest");
		assertEquals("the job ends without failure", null,
				run(JobBuilder.newJob(SimpleJob.class).withIdentity(key).usingJobData("timeout", 1).build()));
		// JobExecuteListener records the job's transaction code before it runs
		assertEquals(key.toString(), TransactionCodeHelper.getTransactoinCodeByJobName(key.toString()));
	}

	/**
	 * A mark-entry deletion of more than 100 results is saved for "Delete Mark Entry Job", which the program runs by
	 * that name (QrtzTriggerResource.triggerJob, as restartJob does): the job registered at the start marks it done.
	 */
	@Test
	public void aJobTheProgramRunsByNameIsRegisteredAndRuns() throws Exception {
		long resultId = -System.nanoTime(); // no such exam result: nothing to delete
		call("DELETE", "/rest/examinationResult/deleteMarkEntry?access_token=" + UUID.randomUUID(), tokenWith("COREERP"),
				"[" + String.join(",", Collections.nCopies(101, "{\"id\":" + resultId + "}")) + "]");
		GenericService<DeleteMarkEntry> entries = service("deleteMarkEntryService");
		await(() -> entries.findAll().stream()
				.filter(entry -> String.valueOf(resultId).equals(entry.getExamResultIds()) && entry.getStatus())
				.findFirst().orElse(null));
		assertEquals("DEFAULT.Delete Mark Entry Job",
				TransactionCodeHelper.getTransactoinCodeByJobName("DEFAULT.Delete Mark Entry Job"));
	}

	/**
	 * Two shipped bulk uploads, listed by the program: a user's file of two rows under the columns the program lists
	 * for the upload (one good, one with a mandatory column empty), uploaded and forced to run over HTTP, saves the
	 * good row and reports the other.
	 */
	@Test
	public void aBulkUploadSavesTheGoodRowAndReportsTheBadOne() throws Exception {
		Long academyLocation = createAcademyLocation();
		String token = signedInAt(academyLocation);
		String code = "S" + unique();
		assertReported("campaignschool", upload(token, "campaignschool", code + ",School " + code + ",\n,School without code,\n"),
				"School without code", code);
		assertNotNull(context().getBean(CampaignSchoolService.class).findBySchoolCode(code));
		String group = "G" + unique();
		String limits = ",Regular Group,1,5,0,1,1,10,1,5,,No,\n";
		assertReported("courseGroupCreation", upload(token, "courseGroupCreation", group + ",Group " + group + limits
				+ ",Group without code" + limits), "Group without code", group);
		assertNotNull(context().getBean(CourseGroupsService.class).findCourseGroupsByCodeAndName(group, "Group " + group));
		// a template the program builds from the shipped columns
		HttpURLConnection template = post("/rest/importUtilityUploadedFile/downloadDemotionApprovalTemplate", "academyLocationId="
				+ academyLocation + "&access_token=" + token);
		assertEquals(200, template.getResponseCode());
		Set<String> headers = new HashSet<>();
		try (XSSFWorkbook workbook = new XSSFWorkbook(template.getInputStream())) {
			workbook.getSheet("EntrySheet").getRow(0).forEach(cell -> headers.add(cell.getStringCellValue()));
		}
		assertEquals(new HashSet<>(columns(token, "demotionApproval")), headers);
	}

	/** The upload of this code (from importUtilityMaster/findAll) with a file of its listed columns and these rows, run to its end. */
	private static ImportUtilityUploadedFile upload(String token, String code, String rows) throws Exception {
		JsonNode master = null;
		for (JsonNode node : new ObjectMapper().readTree(call("GET", "/rest/importUtilityMaster/findAll", token, null))) {
			master = code.equals(node.get("code").getTextValue()) ? node : master;
		}
		assertNotNull(code + " is listed", master);
		String file = String.join(",", columns(token, code));
		String name = code + "-" + unique();
		String boundary = "b" + unique();
		HttpURLConnection create = open("/rest/importUtilityUploadedFile/create");
		create.setRequestProperty("Authorization", "Bearer " + token);
		create.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		create.setDoOutput(true);
		try (OutputStream out = create.getOutputStream()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"importUtilityMasterId\"\r\n\r\n" + master.get("id")
					+ "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + ".csv\"\r\n"
					+ "Content-Type: text/csv\r\n\r\n" + file + "\n" + rows + "\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(body(create), 200, create.getResponseCode());
		GenericService<ImportUtilityUploadedFile> files = service("importUtilityUploadedFileService");
		Long id = files.findAll().stream().filter(f -> name.equals(f.getOriginalFileName())).findFirst().get().getId();
		String answer = call("GET", "/rest/importUtilityJobTrigger/jobForceRun?jobName=" + id + "&access_token=" + UUID.randomUUID(), token, null);
		assertTrue("forceRun (its cause is in the server log): " + answer, answer.contains("SUCCESS"));
		return await(() -> files.findById(id).getProcessedOn() != null ? files.findById(id) : null);
	}

	/** The column labels the program lists for this upload (loaderHeader/findAllByTerminologyAndLoaderCode). */
	private static List<String> columns(String token, String code) throws IOException {
		List<String> labels = new ArrayList<>();
		new ObjectMapper().readTree(call("GET", "/rest/loaderHeader/findAllByTerminologyAndLoaderCode?terminology=COLLEGE&loaderCode="
				+ URLEncoder.encode(code, "UTF-8"), token, null)).forEach(column -> labels.add(column.get("headerLabel").getTextValue()));
		return labels;
	}

	/** The upload ended with one row refused: its faulty-records file holds that row, not the good one. */
	private static void assertReported(String code, ImportUtilityUploadedFile upload, String badRow, String goodRow)
			throws IOException {
		String faulty = assertReported(code, upload, badRow);
		assertTrue(faulty, !faulty.contains(goodRow));
	}

	/** The upload ended with rows refused: its faulty-records file (its content answered) holds this row. */
	private static String assertReported(String code, ImportUtilityUploadedFile upload, String badRow) throws IOException {
		assertEquals("Partially Processed", upload.getStatus());
		String directory = context().getBean(ImportUtilityMasterService.class).findByCode(code).getFileDirectory();
		String faulty = new String(Files.readAllBytes(Paths.get(outbound, directory, upload.getUpdatedFileName())), StandardCharsets.UTF_8);
		assertTrue(faulty, faulty.contains(badRow));
		return faulty;
	}

	private static String unique() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
	}

	/** A message sent through the program's amqpTemplate to PaymentPlanTranferQueue is handled by its listener. */
	@Test
	public void aQueueListenerHandlesAMessageSentThroughTheProgramsTemplate() throws Exception {
		assertTrue("the listener is on (isJobTomcat=1)", context().containsBean("paymentPlanTranferQueueListener"));
		long from = -System.nanoTime(), to = from - 1; // plans without students: nothing to move
		PaymentPlanTransferQueueDetails transfer = new PaymentPlanTransferQueueDetails();
		transfer.setPaymentPlanFrom(from);
		transfer.setPaymentPlanTo(to);
		transfer.setStatus("INPROGRESS");
		transfer.setLastUpdate(new Date());
		GenericService<PaymentPlanTransferQueueDetails> transfers = service("paymentPlanTransferQueueDetailsService");
		long id = transfers.create(transfer);
		byte[] json = ("{\"paymentPlanFrom\":" + from + ",\"paymentPlanTo\":" + to + ",\"copyUnmappedStudent\":false}")
				.getBytes(StandardCharsets.UTF_8);
		context().getBean("amqpTemplate", AmqpTemplate.class).send(PAYMENT_PLAN_TRANSFER_QUEUE,
				new Message(json, new MessageProperties()));
		await(() -> "COMPLETED".equals(transfers.findById(id).getStatus()) ? Boolean.TRUE : null);
	}

	/** MarksheetFileServlet serves a stored marksheet by the encrypted name the program's links carry, and refuses others. */
	@Test
	public void theMarksheetServletServesAFileByItsEncryptedName() throws Exception {
		String name = "servertest/" + UUID.randomUUID() + ".pdf";
		Path file = Paths.get(context().getBean(CommonFileServletProperties.class).getMarkSheetPath(), name);
		Files.createDirectories(file.getParent());
		Files.write(file, "%PDF-1.4 server test".getBytes(StandardCharsets.US_ASCII));
		// as StudentwiseMarksheetGenerationServiceImpl makes the public link
		HttpURLConnection served = open("/resources/marksheet/uploads/" + AESEncryption.encrypt(name, KeyStorageUtil.loadKey()));
		assertEquals(200, served.getResponseCode());
		assertEquals("application/pdf", served.getContentType());
		assertEquals("%PDF-1.4 server test", body(served));
		HttpURLConnection unknown = open("/resources/marksheet/uploads/"
				+ AESEncryption.encrypt("servertest/" + UUID.randomUUID() + ".pdf", KeyStorageUtil.loadKey()));
		assertEquals("a name for no file", 404, unknown.getResponseCode());
		assertEquals("a name not made by the program", 404, open("/resources/marksheet/uploads/not-a-name").getResponseCode());
	}

	/**
	 * A payment-term change bills the course fee by the new term's heads (billHeaderService, as
	 * PaymentTermServiceImpl calls it) on rows the test makes, and the statement-of-account Excel
	 * export lists that bill.
	 */
	@Test
	public void aPaymentTermChangeBillsTheFeeAndTheStatementOfAccountListsIt() throws Exception {
		Date now = new Date();
		String code = "b" + UUID.randomUUID().toString().substring(0, 8);
		Organization organization = new Organization();
		organization.setId(1L);
		Academy academy = saved(new Academy(), "organization", organization, "academyName", code, "academicTypeCode", AcademyType.COLLEGE,
				"shortCode", "A", "startDate", now, "status", true);
		Location location = saved(new Location(), "organization", organization, "shortCode", "L", "locationName", code, "startDate", now, "status", true);
		AcademyLocation academyLocation = saved(new AcademyLocation(), "academy", academy, "location", location, "currentTransactionDate", now,
				"academyName", code, "academyCode", code, "locationName", code, "locationCode", code);
		Student student = saved(new Student(), "code", code, "printName", code, "lockedOn", now, "lastLockReleaseDate", now);
		Admission admission = saved(new Admission(), "student", student, "academyLocation", academyLocation, "status", AdmissionStatusType.ADMISSION_CONFIRMED);
		FeeHead head = saved(new FeeHead(), "feeHeadName", code, "feeHeadStatus", true, "whetherLateFeeHead", false, "whetherDiscountFeeHead", false,
				"whetherNormalFeeHead", true, "whetherDependentFeeHead", false, "whetherParentFeeHead", false, "priorityToPrint", false,
				"whetherDailyCalculationFeeHead", false, "whetherTuitionFeeHead", true);
		FeePlanRule rule = saved(new FeePlanRule(), "feePlan", saved(new FeePlan(), "whetherServiceReceivable", false));
		FeePlanRuleStage stage = saved(new FeePlanRuleStage(), "feePlanRule", rule, "whetherSingleBillForMultiSponsors", false,
				"whetherSingleInstrumentForMultiHeads", false);
		PaymentGroup group = saved(new PaymentGroup());
		PaymentTerm term = saved(new PaymentTerm());
		saved(new FeeStageHeadConfiguration(), "feeHead", head, "feePlanRuleStageByFeePlanRuleStageId", stage, "paymentGroupId", group,
				"paymentTermId", term, "paymentTermWeightage", 40L, "whetherSplitPayment", false, "whetherInstallPostDated", false,
				"whetherRefundAvailable", false, "whetherProrataBilling", false, "whetherPayableDiscount", false);
		CreditFeeMapping mapping = saved(new CreditFeeMapping(), "paymentGroup", group, "paymentTerm", term);

		context().getBean("billHeaderService", BillHeaderService.class)
				.changePaymentTermBillCreation(mapping.getId(), 4500.0, student, null, admission.getId(), null, null);

		String data = "{\"userId\":\"t\",\"reportTitle\":\"soa\",\"reportParams\":{\"id\":" + student.getId()
				+ ",\"statementFrom\":\"2000-01-01\"}}";
		HttpURLConnection export = post("/rest/ReportDocumentResource/exportReportStatementOfAccount",
				"exportDocumentData=" + URLEncoder.encode(data, "UTF-8"), "Bearer " + tokenWith("COREERP"));
		assertEquals(200, export.getResponseCode());
		try (XSSFWorkbook sheet = new XSSFWorkbook(export.getInputStream())) {
			Row row = sheet.getSheetAt(0).getRow(1);
			assertEquals(code, row.getCell(0).getStringCellValue());
			// the head's 40 % of the module fee
			assertEquals(1800.0, row.getCell(6).getNumericCellValue(), 0.001);
		}
	}

	// ===== the outside services, answered by the stand-in (stubs/.../standin/StandInServer) =====

	/** LimeSurveyResource lists the surveys LimeSurvey holds: one the program's JSON-RPC calls copied there. */
	@Test
	public void limeSurveyListsTheSurveysTheProgramCopied() throws Exception {
		String api = context().getBean(LimeSurveyIntegrationProperties.class).getApiUrl();
		String title = "survey-" + UUID.randomUUID();
		String key = LimeSurveyRestUtil.getSession(api, LimeSurveyJsonUtil.generateSessionKeyJson("admin", "admin"));
		String sid = LimeSurveyRestUtil.postCopySurvey(api, LimeSurveyJsonUtil.generateCopySurveyJson(key, 1L, title, null));
		String answer = call("GET", "/rest/limeSurvey/listAllSurvey", tokenWith("COREERP"), null);
		assertTrue(answer, answer.contains("\"sid\":" + sid) && answer.contains("\"surveyls_title\":\"" + title + "\""));
	}

	/** Xero's OAuth: a token older than 25 minutes is refreshed at Xero, stored, and the tenant is found by name. */
	@Test
	public void xeroRefreshesItsStoredTokenAndFindsItsTenant() throws Exception {
		DirectFieldAccessor xero = new DirectFieldAccessor(context().getBean(XeroProperties.class));
		String tenant = "tenant-" + UUID.randomUUID(), tenantId = UUID.randomUUID().toString();
		xero.setPropertyValue("xeroFinances1Active", "yes"); // switched on for this test
		xero.setPropertyValue("xeroFinances1TenantName", tenant);
		try {
			postJson((String) xero.getPropertyValue("xeroConnectionsUrl"),
					"{\"tenantName\":\"" + tenant + "\",\"tenantId\":\"" + tenantId + "\"}");
			sql("DELETE FROM xero_oauth_details WHERE id = ?", 1L);
			sql("INSERT INTO xero_oauth_details (id, locationId, accessToken, refreshToken, tokenGenrationTime) "
					+ "VALUES (?, ?, ?, ?, ?)", 1L, 0L, "old-token", "old-refresh", new Date(0));
			Map<String, String> xeroAccount = context().getBean("xeroOauthService", XeroOauthService.class)
					.getXeroUrlAndTokenAlwise(1L);
			assertEquals(xeroAccount.toString(), tenantId, xeroAccount.get("tenantId"));
			assertTrue(xeroAccount.toString(), !"old-token".equals(xeroAccount.get("authToken")));
			assertEquals(xeroAccount.get("authToken"), sql("SELECT accessToken FROM xero_oauth_details WHERE id = ?", 1L));
		} finally {
			xero.setPropertyValue("xeroFinances1Active", "false");
		}
	}

	/** AcademiaFreshsalesIntegrationJob (switched on) reads its SQS queue: a message without eventType goes to the error queue. */
	@Test
	public void theFreshsalesJobMovesABadMessageToItsSqsErrorQueue() throws Exception {
		DirectFieldAccessor freshsales = new DirectFieldAccessor(context().getBean(AcademiaFreshsalesIntegrationProperties.class));
		AmazonSQS sqs = AmazonSQSClientBuilder.standard().withRegion(Regions.US_EAST_1)
				.withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("local", "local"))).build();
		String contacts = (String) freshsales.getPropertyValue("contactsQueueUrl");
		String mark = UUID.randomUUID().toString();
		sqs.sendMessage(contacts, "{\"mark\":\"" + mark + "\"}");
		freshsales.setPropertyValue("isAcademiaFreshsalesJobEnabled", "true");
		freshsales.setPropertyValue("integrationEnabled", "true");
		try {
			assertEquals(null, run(JobBuilder.newJob(AcademiaFreshsalesIntegrationJob.class)
					.withIdentity("test-" + mark, "ServerStartTest").build()));
		} finally {
			freshsales.setPropertyValue("isAcademiaFreshsalesJobEnabled", "false");
		}
		assertTrue("read and deleted", sqs.receiveMessage(contacts).getMessages().isEmpty());
		assertTrue("sent to the error queue", sqsBodies((String) freshsales.getPropertyValue("contactsErrorQueueUrl")).stream()
				.anyMatch(m -> m.contains(mark)));
		assertEquals("the job's log of it", "EVENT_TYPE_ERROR",
				sql("SELECT errorType FROM freshsales_event_logger WHERE requestJson LIKE ?", "%" + mark + "%"));
	}

	/** The program's Azure file share (what the document services call) stores, copies and serves a file. */
	@Test
	public void theAzureFileShareStoresCopiesAndServesAFile() throws Exception {
		AzureStorageFileShareServiceUtils share = context().getBean(AzureStorageFileShareServiceUtils.class);
		String dir = "servertest/" + UUID.randomUUID();
		share.createDirAndSubDirIfNotPresentInAzureAndUploadContentWithByteArray(dir + "/a.txt",
				"azure server test".getBytes(StandardCharsets.UTF_8));
		assertEquals("success", share.copyFileInShare(dir + "/a.txt", dir + "/copy/b.txt"));
		assertEquals("azure server test", share.downloadFileFormAzureFileShare(dir + "/copy/b.txt").toString("UTF-8"));
	}

	/** Schedules the job now on the program's stdScheduler; the failure it ended with (null: none). */
	private static JobExecutionException run(JobDetail job) throws Exception {
		Scheduler scheduler = context().getBean("stdScheduler", Scheduler.class);
		CompletableFuture<JobExecutionException> ran = new CompletableFuture<>();
		scheduler.getListenerManager().addJobListener(new JobListenerSupport() {
			public String getName() { return job.getKey().toString(); }
			public void jobWasExecuted(JobExecutionContext context, JobExecutionException failure) { ran.complete(failure); }
		}, KeyMatcher.keyEquals(job.getKey()));
		// in a transaction, as the Spring store (LocalDataSourceJobStore, a JobStoreCMT) needs: else the trigger row is
		// committed before its QRTZ_SIMPLE_TRIGGERS row and the scheduler thread can read or lock it half-written
		new TransactionTemplate(context().getBean("transactionManager", PlatformTransactionManager.class))
				.execute(status -> { try { return scheduler.scheduleJob(job, TriggerBuilder.newTrigger().startNow().build()); }
				catch (org.quartz.SchedulerException e) { throw new IllegalStateException(e); } });
		return ran.get(120, TimeUnit.SECONDS);
	}

	/** Native SQL with these parameters in a transaction of the server: the first column of the first row, if any. */
	private static Object sql(String sql, Object... parameters) {
		SessionFactory sessionFactory = context().getBean("sessionFactory", SessionFactory.class);
		return new TransactionTemplate(context().getBean("transactionManager", PlatformTransactionManager.class))
				.execute(status -> {
					org.hibernate.SQLQuery query = sessionFactory.getCurrentSession().createSQLQuery(sql);
					for (int i = 0; i < parameters.length; i++) {
						query.setParameter(i, parameters[i]);
					}
					return sql.startsWith("SELECT") ? query.uniqueResult() : query.executeUpdate();
				});
	}

	private static void postJson(String url, String json) throws IOException {
		send(url, "application/json", json);
	}

	/** A job's stored procedure (sql/procedures.sql, made at the start) does its work: SetStudentJourneyAttributesJob's. */
	@Test
	public void aJobsStoredProcedureRunsThroughItsService() {
		JdbcTemplate jdbc = new JdbcTemplate(context().getBean("dataSource", DataSource.class));
		long journeyId = 900000000L + new Random().nextInt(1000000);
		// a journey row alone (its academy location is not the test's concern)
		row("student_journey", "id", journeyId, "academyLocationId", -1, "enrollmentStatus", "ENROLLED", "resultStatus", "PASS");
		context().getBean("studentJourneyService", StudentJourneyService.class).setStudentJourneyAttributes();
		assertEquals("ENROLLED | PASS", jdbc.queryForObject(
				"SELECT attributeValue FROM student_journey_attributes WHERE studentJourneyId = ?", String.class, journeyId));
	}

	private static WebApplicationContext context() {
		return WebApplicationContextUtils.getWebApplicationContext(webapp.getServletContext());
	}

	@SuppressWarnings("unchecked")
	private static <T> GenericService<T> service(String name) {
		return context().getBean(name, GenericService.class);
	}

	/** The value once it is there, polled for at most a minute. */
	private static <T> T await(Supplier<T> value) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(250)) {
			T found = value.get();
			if (found != null) {
				return found;
			}
		}
		throw new AssertionError("not there after a minute");
	}

	/**
	 * A system user (all feature privileges, COREERP) with this code and password (SHA-256 with its
	 * salt, as LoginService checks it), saved through the server's session factory. The entity class
	 * is looked up by name: the test compiles while it is not in the build.
	 */
	private static Long createSystemUser(WebApplicationContext context, String code, String password) throws Exception {
		String salt = UUID.randomUUID().toString();
		Object user = Class.forName("in.oblaro.academia.server.entity.User").getDeclaredConstructor().newInstance();
		BeanWrapper properties = new BeanWrapperImpl(user);
		Date now = new Date();
		properties.setPropertyValue("code", code);
		properties.setPropertyValue("firstName", "Start");
		properties.setPropertyValue("lastName", "Test");
		properties.setPropertyValue("emailId", code + "@127.0.0.1");
		properties.setPropertyValue("salt", salt);
		properties.setPropertyValue("password", new ShaPasswordEncoder(256).encodePassword(password, salt));
		properties.setPropertyValue("status", Boolean.TRUE);
		properties.setPropertyValue("lockedStatus", Boolean.FALSE);
		properties.setPropertyValue("whetherDeleted", Boolean.FALSE);
		properties.setPropertyValue("temporaryInActive", Boolean.FALSE);
		properties.setPropertyValue("whetherSystemUser", Boolean.TRUE);
		properties.setPropertyValue("noOfLoginFailed", 0);
		properties.setPropertyValue("lockedOn", now);
		properties.setPropertyValue("lastLockReleaseDate", now);
		properties.setPropertyValue("lastUpdate", now);
		return (Long) save(user);
	}

	/** An academy location of the one organization, in the college terminology. */
	private static Long createAcademyLocation() {
		Organization organization = new Organization();
		organization.setId(1L);
		Date now = new Date();
		Academy academy = new Academy();
		academy.setOrganization(organization);
		academy.setAcademyName("Academy " + unique());
		academy.setShortCode(unique().substring(0, 10));
		academy.setAcademicTypeCode(AcademyType.COLLEGE);
		academy.setStartDate(now);
		academy.setStatus(true);
		Location location = new Location();
		location.setOrganization(organization);
		location.setLocationName("Location " + unique());
		location.setShortCode(unique().substring(0, 10));
		location.setStartDate(now);
		location.setStatus(true);
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setAcademy(academy);
		academyLocation.setLocation(location);
		academyLocation.setAcademyName(academy.getAcademyName());
		academyLocation.setAcademyCode(academy.getShortCode());
		academyLocation.setLocationName(location.getLocationName());
		academyLocation.setLocationCode(location.getShortCode());
		academyLocation.setCurrentTransactionDate(now);
		academyLocation.setTerminology(TerminologyEnum.COLLEGE);
		save(academy);
		save(location);
		return (Long) save(academyLocation);
	}

	/**
	 * Saved in a transaction of the server's transaction manager, as its services save: the audit listener (Envers)
	 * writes the revision through the current session.
	 */
	private static Object save(Object entity) {
		return inTransaction(session -> session.save(entity));
	}

	/** The entity with these property values (name, value, ...), saved in a transaction of the server's session factory. */
	private static <T> T saved(T entity, Object... properties) {
		BeanWrapper wrapper = new BeanWrapperImpl(entity);
		for (int i = 0; i < properties.length; i += 2) {
			wrapper.setPropertyValue((String) properties[i], properties[i + 1]);
		}
		save(entity);
		return entity;
	}

	/** An access token for the web client and a user (not a system user) with this authority, made by the server's token services. */
	private static String tokenWith(String authority) {
		return tokenWith(authority, null, null);
	}

	/** The same for this user, signed in at this academy location. */
	private static String tokenWith(String authority, Long userId, Long academyLocationId) {
		WebApplicationContext context = context();
		AuthorizationServerTokenServices tokenServices = context.getBean("tokenServices",
				AuthorizationServerTokenServices.class);
		List<GrantedAuthority> authorities = AuthorityUtils.createAuthorityList(authority);
		CustomUserPasswordAuthenticationToken user = new CustomUserPasswordAuthenticationToken(authorities);
		user.setPrincipal("test-" + authority + "-" + UUID.randomUUID());
		user.setUserId(userId);
		user.setCurrentAcademyLocationId(academyLocationId);
		user.setWhetherSystemUser(false);
		OAuth2Request request = new OAuth2Request(Collections.<String, String>emptyMap(), clientId, authorities, true,
				Collections.singleton("read"), null, null, null, null);
		return tokenServices.createAccessToken(new OAuth2Authentication(request, user)).getValue();
	}

	private static HttpURLConnection open(String path) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
		connection.setRequestProperty("Accept", "application/json");
		return connection;
	}

	private static HttpURLConnection post(String path, String form) throws IOException {
		return post(path, form, null);
	}

	private static HttpURLConnection post(String path, String form, String authorization) throws IOException {
		HttpURLConnection connection = open(path);
		if (authorization != null) {
			connection.setRequestProperty("Authorization", authorization);
			connection.setRequestProperty("Accept", "*/*");
		}
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return connection;
	}

	private static String body(HttpURLConnection connection) throws IOException {
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		if (in == null) {
			return "";
		}
		try (InputStream stream = in) {
			return new String(readAll(stream), StandardCharsets.UTF_8);
		}
	}

	// ===== TVET reports =====

	private static final String[] TVET_REPORTS = { "PROVIDER", "PROVIDER_NQF_OFFERING", "PROGRAMME", "SUBJECT",
			"PROGRAMME_SUBJECTS", "STUDENT", "STAFF", "STAFF_QUALIFICATION_TYPE", "STAFF_SUBJECT", "STAFF_CLASSES",
			"STAFF_WBE", "PROGRAMME_ENROLMENT", "SUBJECT_ENROLMENT" };

	/**
	 * A pending request for the 13 TVET reports of an academy location the test creates: TVETReportDownloadJob,
	 * fired by the program's scheduler, writes the DAT files (the location as the provider's fixed-width line),
	 * zips them and uploads the zip to the location's FTP server (one on this machine, port 21 as the job uses).
	 */
	@Test
	public void theTvetReportJobUploadsTheDatFilesOfAPendingRequest() throws Exception {
		Path ftpHome = Files.createTempDirectory("tvet-ftp");
		Files.createDirectories(ftpHome.resolve("files/TVET_Reports"));
		Files.createDirectories(Paths.get(context().getBean(PersonTvetReportService.class).getFileBasePath()));
		FtpServerFactory ftp = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		ftp.addListener("default", listener.createListener());
		BaseUser ftpUser = new BaseUser();
		ftpUser.setName("tvet");
		ftpUser.setPassword("tvet-pw");
		ftpUser.setHomeDirectory(ftpHome.toString());
		ftpUser.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		ftp.getUserManager().save(ftpUser);
		FtpServer ftpServer = ftp.createServer();
		ftpServer.start();
		try {
			Date now = new Date();
			String code = "T" + System.nanoTime() % 1_000_000_000L;
			// the program's one organization (its start requires exactly one)
			Organization organization = inTransaction(session -> (Organization) session.createCriteria(Organization.class)
					.setMaxResults(1).uniqueResult());
			AcademyLocation location = saved(new AcademyLocation(), "academy", saved(new Academy(), "organization",
					organization, "academicTypeCode", AcademyType.COLLEGE, "academyName", code, "shortCode", code,
					"startDate", now, "status", true), "location", saved(new Location(), "organization", organization,
					"shortCode", code, "locationName", code, "startDate", now, "status", true), "currentTransactionDate",
					now, "academyName", code, "academyCode", code, "locationName", "Campus " + code, "locationCode", code);
			User user = saved(new User(), "code", code, "lockedOn", now, "lastLockReleaseDate", now, "status", true);
			saved(new UserAcademyLocation(), "academyLocation", location, "user", user, "whetherPrimary", true);
			saved(new FTPServerConfiguration(), "academyLocation", location, "ftpURL", "127.0.0.1", "userName", "tvet",
					"password", "tvet-pw", "ftpMode", false, "isActive", true);
			TVETReportDownloadRequest request = new TVETReportDownloadRequest();
			for (String report : TVET_REPORTS) {
				TVETReportDownloadRequestFile file = new TVETReportDownloadRequestFile();
				file.setTrdr(request);
				file.setReport(saved(new DropDown(), "name", report, "value", report, "type", "TVET_REPORT"));
				file.setFileStatus("PENDING");
				request.getTvetReportDownloadRequestFiles().add(file);
			}
			long id = saved(request, "requestBy", user, "academyLocationIds", String.valueOf(location.getId()),
					"intakeYear", saved(new IntakeYear(), "code", code, "value", code), "requestTime", now, "noOfFiles",
					TVET_REPORTS.length, "requestStatus", "PENDING").getId();

			assertEquals("the job ends without failure", null, run(JobBuilder.newJob(TVETReportDownloadJob.class)
					.withIdentity(new JobKey("tvet-" + UUID.randomUUID(), "ServerStartTest")).build()));

			TVETReportDownloadRequest done = inTransaction(session -> {
				TVETReportDownloadRequest found = (TVETReportDownloadRequest) session.get(TVETReportDownloadRequest.class, id);
				found.getTvetReportDownloadRequestFiles().forEach(file -> assertEquals(file.getReport().getName() + ": "
						+ file.getErrorMsg(), "GENERATED", file.getFileStatus()));
				return found;
			});
			assertEquals(done.getErrorMsg(), "EMAIL_SENT", done.getRequestStatus());
			String zipName = done.getFileLink().substring(done.getFileLink().lastIndexOf('/') + 1);
			int providerWidth = 0;
			for (Field width : ProviderTvetConstant.class.getFields()) {
				providerWidth += width.getInt(null);
			}
			int datFiles = 0;
			try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(ftpHome.resolve("files/TVET_Reports/" + zipName)))) {
				for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
					if (entry.getName().endsWith(".dat")) {
						datFiles++;
						String text = new String(readAll(zip), StandardCharsets.UTF_8);
						if (entry.getName().contains("_0004_100_")) {
							assertEquals("one provider line", 1, text.split("\r\n").length);
							assertEquals(providerWidth + 2, text.length());
							assertTrue(text, text.startsWith(String.format("%-20s0         ", code)));
						}
					}
				}
			}
			assertEquals("a DAT file for each report", TVET_REPORTS.length, datFiles);
		} finally {
			ftpServer.stop();
		}
	}

	private static <T> T inTransaction(Function<Session, T> work) {
		SessionFactory sessionFactory = context().getBean("sessionFactory", SessionFactory.class);
		return new TransactionTemplate(context().getBean("transactionManager", PlatformTransactionManager.class))
				.execute(status -> work.apply(sessionFactory.getCurrentSession()));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	/** CreateCourseAndCourseSectionInCanvasJob (switched on) creates a new course in Canvas and stores its Canvas id. */
	@Test
	public void theCanvasCourseJobCreatesTheCourseInCanvasAndMapsIt() throws Exception {
		DirectFieldAccessor canvas = new DirectFieldAccessor(context().getBean("canvasIntegrationProperties"));
		JdbcTemplate jdbc = new JdbcTemplate(context().getBean("dataSource", DataSource.class));
		long courseId = 900000000L + new Random().nextInt(1000000);
		String code = "cv" + courseId;
		Long academyLocation = createAcademyLocation();
		// a course at an academy location (its other rows are not the test's concern)
		row("courses", "id", courseId, "courseCode", code, "courseName", "Canvas " + code, "createdOn", new Timestamp(System.currentTimeMillis()));
		row("course_academy_location", "id", courseId, "courseId", courseId, "academyLocationId", academyLocation);
		canvas.setPropertyValue("canvasActive", "yes"); // switched on for this test
		canvas.setPropertyValue("canvas1Active", "yes");
		try {
			assertEquals(null, run(JobBuilder.newJob(CreateCourseAndCourseSectionInCanvasJob.class)
					.withIdentity("test-" + code, "ServerStartTest").build()));
		} finally {
			canvas.setPropertyValue("canvasActive", "false");
			canvas.setPropertyValue("canvas1Active", "false");
		}
		Long canvasId = jdbc.queryForObject("SELECT canvasCourseId FROM canvas_course_mapping WHERE academiaCourseId = ?", Long.class, courseId);
		HttpURLConnection course = (HttpURLConnection) new URL(canvas.getPropertyValue("canvas1BaseUrl")
				+ "/api/v1/accounts/0/courses/" + canvasId).openConnection();
		assertTrue("Canvas holds the course under the id stored", body(course).contains(code));
	}

	@Test
	public void theCanvasUserJobCreatesTheStudentInCanvasAndMapsIt() throws Exception {
		DirectFieldAccessor canvas = new DirectFieldAccessor(context().getBean("canvasIntegrationProperties"));
		JdbcTemplate jdbc = new JdbcTemplate(context().getBean("dataSource", DataSource.class));
		long userId = 900000000L + new Random().nextInt(1000000);
		String code = "cu" + userId;
		Long academyLocation = createAcademyLocation();
		// a student admitted at an academy location
		row("users", "id", userId, "code", code, "firstName", "Canvas", "lastName", code, "emailId", code + "@example.org", "status", 1,
				"lockedOn", new Timestamp(System.currentTimeMillis()), "lastLockReleaseDate", new Timestamp(System.currentTimeMillis()));
		row("students", "userId", userId);
		row("admission", "id", userId, "studentId", userId, "academyLocationId", academyLocation, "activeStatus", 1);
		canvas.setPropertyValue("canvasActive", "yes"); // switched on for this test
		canvas.setPropertyValue("canvas1Active", "yes");
		Object client = canvas.getPropertyValue("canvasClient");
		canvas.setPropertyValue("canvasClient", "Britts"); // a client whose users the job pushes
		try {
			assertEquals(null, run(JobBuilder.newJob(CreateUsersInCanvasJob.class)
					.withIdentity("test-" + code, "ServerStartTest").build()));
		} finally {
			canvas.setPropertyValue("canvasActive", "false");
			canvas.setPropertyValue("canvas1Active", "false");
			canvas.setPropertyValue("canvasClient", client);
		}
		Long canvasId = jdbc.queryForObject("SELECT canvasUserId FROM canvas_user_mapping WHERE academiaUserId = ?", Long.class, userId);
		HttpURLConnection user = (HttpURLConnection) new URL(canvas.getPropertyValue("canvas1BaseUrl")
				+ "/api/v1/accounts/0/users/" + canvasId).openConnection();
		assertTrue("Canvas holds the user under the id stored", body(user).contains(code + "@example.org"));
	}

	// ===== Microsoft Graph and Teams, Google Calendar, Zoho, PandaDoc, Power BI (against the stand-in) =====

	/** LogOutMicrosoftInactiveUserJob: an account Graph's audit log shows disabled gets its Graph sessions revoked and is logged out. */
	@Test
	public void theMicrosoftJobRevokesADisabledAccountAndLogsItOut() throws Exception {
		MicrosoftIntegrationProperties graph = context().getBean(MicrosoftIntegrationProperties.class);
		String code = "ms" + unique().substring(0, 12), azureId = UUID.randomUUID().toString(), upn = code + "@example.org";
		postJson(graph.getGraphAuditLogsUrl(), "{\"activityDisplayName\":\"Disable account\",\"targetResources\":[{\"id\":\""
				+ azureId + "\",\"userPrincipalName\":\"" + upn
				+ "\",\"modifiedProperties\":[{\"displayName\":\"AccountEnabled\",\"newValue\":\"[false]\"}]}]}");
		Date now = new Date();
		User user = saved(new User(), "code", code, "lockedOn", now, "lastLockReleaseDate", now, "status", true);
		saved(new UserSocialDetail(), "user", user, "socialId", upn);
		String token = tokenWith("COREERP", user.getId(), null);
		saved(new UserLoginHistory(), "user", user, "accessToken", token, "whetherLatest", true, "loginTime", now);
		assertEquals(null, run(JobBuilder.newJob(LogOutMicrosoftInactiveUserJob.class).withIdentity("test-" + code, "ServerStartTest").build()));
		String revoked = body((HttpURLConnection) new URL(graph.getGraphUsersUrl() + "/" + azureId + graph.getGraphRevokeSessionsUrl()).openConnection());
		assertTrue("Graph got the revoke call: " + revoked, revoked.contains("\"id\":"));
		assertEquals("the user's session is ended", null, context().getBean("tokenStore", TokenStore.class).readAccessToken(token));
	}

	/** A recurring Teams meeting for a timetable slot is created in Graph and stored under the id Graph gave it. */
	@Test
	public void aTeamsMeetingIsCreatedInGraphAndStored() throws Exception {
		MicrosoftTeamsMeetingProperties teams = context().getBean(MicrosoftTeamsMeetingProperties.class);
		String code = "tm" + unique().substring(0, 12);
		MasterTimeTableModel slot = new MasterTimeTableModel();
		slot.setCourseVariantId(900000000L + new Random().nextInt(1000000));
		slot.setCourseVariantCode(code);
		slot.setFacultyId(slot.getCourseVariantId());
		slot.setWeekDay(in.oblaro.academia.common.enumeration.Weekday.MONDAY);
		slot.setStartTime(java.sql.Time.valueOf("09:00:00"));
		slot.setEndTime(java.sql.Time.valueOf("10:00:00"));
		Date start = new Date();
		context().getBean("msTeamsMeetingService", MicrosoftTeamsMeetingService.class).createMsTeamsEvent(
				Collections.singletonList(slot), start, new Date(start.getTime() + 7L * 86400000), new java.util.HashMap<>());
		Object meetingId = sql("SELECT meetingId FROM microsoft_teams_meeting WHERE subject = ?", code);
		assertNotNull("the meeting is stored", meetingId);
		String event = body((HttpURLConnection) new URL(teams.getGraphApiBaseUrl() + "/" + teams.getOrganizerTenantId()
				+ teams.getGraphApiEventUrl() + "/" + meetingId).openConnection());
		assertTrue(event, event.contains("\"subject\":\"" + code + "\"") && event.contains("\"daysOfWeek\":[\"MONDAY\"]"));
	}

	/** Google Calendar (switched on): an event is created under the stored OAuth row, then deleted. */
	@Test
	public void aGoogleCalendarEventIsCreatedAndDeleted() throws Exception {
		GoogleCalendarProperties google = context().getBean(GoogleCalendarProperties.class);
		CalendarService calendar = context().getBean("calendarService", CalendarService.class);
		sql("DELETE FROM client_oauth_details WHERE tokenFor = ?", "GOOGLE-CALENDAR");
		sql("INSERT INTO client_oauth_details (id, tokenFor, accessToken, refreshToken) VALUES (?, ?, ?, ?)",
				900000000L + new Random().nextInt(1000000), "GOOGLE-CALENDAR", "google-token", "google-refresh");
		GoogleCalendarModel model = new GoogleCalendarModel();
		model.setSummary("gc" + unique());
		model.setStartDateTime(System.currentTimeMillis());
		model.setEndDateTime(System.currentTimeMillis() + 3600000);
		model.setAddAttendees(Collections.singletonList("student@example.org"));
		new DirectFieldAccessor(google).setPropertyValue("active", "yes"); // switched on for this test
		try {
			String eventId = (String) calendar.createSingleCalendarEvent(model);
			HttpURLConnection event = (HttpURLConnection) new URL(google.getEventUrl() + "/" + eventId).openConnection();
			assertTrue(eventId, body(event).contains(model.getSummary()));
			assertEquals(Boolean.TRUE, calendar.deleteCalendarEvent(eventId));
			assertTrue("gone", !body((HttpURLConnection) new URL(google.getEventUrl() + "/" + eventId).openConnection()).contains(model.getSummary()));
		} finally {
			new DirectFieldAccessor(google).setPropertyValue("active", "false");
		}
	}

	/** ZohoAcademiaIntegrationJob (switched on) refreshes its stored token and stores the lead Zoho's search finds. */
	@Test
	public void theZohoJobRefreshesItsTokenAndStoresTheLeadItFinds() throws Exception {
		DirectFieldAccessor zoho = new DirectFieldAccessor(context().getBean("zohoProperties"));
		String record = UUID.randomUUID().toString(), leadNo = "ZL" + unique().substring(0, 10);
		postJson(setting("zoho.leadSearchUrl"), "{\"id\":\"" + record + "\",\"Lead_no\":\"" + leadNo
				+ "\",\"First_Name\":\"Zoho\",\"Last_Name\":\"Lead\",\"Interested_in\":\"MBA\",\"When_would_like_to_start_study\":\"2027\"}");
		sql("DELETE FROM zoho_oauth_details WHERE id = ?", 1L);
		sql("INSERT INTO zoho_oauth_details (id, accessToken, refreshToken, genratedWithSelfAuthCode, tokenGenrationTime) "
				+ "VALUES (?, ?, ?, ?, ?)", 1L, "old-token", "zoho-refresh", true, new Date(0));
		zoho.setPropertyValue("active", "yes"); // switched on for this test
		try {
			assertEquals(null, run(JobBuilder.newJob(ZohoAcademiaIntegrationJob.class).withIdentity("test-" + leadNo, "ServerStartTest").build()));
		} finally {
			zoho.setPropertyValue("active", "no");
		}
		assertEquals(leadNo, sql("SELECT leadNo FROM zoho_lead WHERE leadRecordId = ?", record));
		assertTrue("its validation is stored", String.valueOf(sql("SELECT errorLog FROM zoho_lead WHERE leadRecordId = ?", record)).contains("Email is missing"));
		assertTrue("a new token is stored", !"old-token".equals(sql("SELECT accessToken FROM zoho_oauth_details WHERE id = ?", 1L)));
	}

	/** PandaDoc: the status sync stores the status and completion date PandaDoc holds for a document. */
	@Test
	public void thePandaDocSyncStoresTheDocumentsStatus() throws Exception {
		String documentId = UUID.randomUUID().toString();
		postJson(setting("pandadoc.baseurl") + "/v1/documents", "{\"id\":\"" + documentId
				+ "\",\"name\":\"contract\",\"status\":\"document.completed\",\"date_completed\":\"2026-12-01T10:00:00.000000Z\"}");
		sql("INSERT INTO applicant_pandadoc_document_details (id, documentId, docStatus) VALUES (?, ?, ?)",
				900000000L + new Random().nextInt(1000000), documentId, "sent");
		assertTrue(context().getBean("pandaDocService", PandaDocService.class).syncDocumentStatus(Collections.singletonList(documentId)));
		assertEquals("completed", sql("SELECT docStatus FROM applicant_pandadoc_document_details WHERE documentId = ?", documentId));
		assertNotNull(sql("SELECT signedDate FROM applicant_pandadoc_document_details WHERE documentId = ?", documentId));
	}

	/** Power BI: a dataset refresh of a stored report is posted and its location (the refresh Power BI holds) returned. */
	@Test
	public void aPowerBiRefreshIsPostedForTheStoredReport() throws Exception {
		String key = "pbi" + unique();
		sql("INSERT INTO analytics_power_bi (id, `key`, value) VALUES (?, ?, ?)", 900000000L + new Random().nextInt(1000000),
				key, "{\"groupId\":\"g1\",\"datasetId\":\"" + key + "\",\"filter\":[{\"tableName\":\"Students\"}]}");
		String location = context().getBean("analyticsService", AnalyticsService.class).refreshBiReport("token", key);
		assertTrue(location, location.startsWith(setting("powerbi.api.url") + "/groups/g1/datasets/" + key + "/refreshes/"));
		assertTrue(body((HttpURLConnection) new URL(location).openConnection()).contains("\"table\":\"Students\""));
	}

	/** OpenAiResource: the e-mail prompt goes to OpenAI's chat completions and its answer (the stand-in's: the prompt) comes back. */
	@Test
	public void anAiEmailIsWrittenFromTheSubjectSentToOpenAi() throws Exception {
		String subject = "subject-" + unique();
		String answer = call("GET", "/rest/openAi/genrateEmailAi?subject=" + subject, tokenWith("COREERP"), null);
		assertTrue(answer, answer.contains("subject: " + subject));
	}

	/** A setting of academia.properties as the server reads it. */
	private static String setting(String key) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = Files.newInputStream(Paths.get(System.getenv("ACADEMIA_PROPERTIES"), "academia.properties"))) {
			properties.load(in);
		}
		return properties.getProperty(key);
	}

	// ===== finance integrations: Xero, NetSuite, Sage X3, Tally (against the stand-in) =====

	/** A user with this id and code who is a student. */
	private static void student(long id, String code) {
		sql("INSERT INTO users (id, version, code, firstName, lastName, emailId, status, lockedOn, lastLockReleaseDate) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
				id, 0L, code, "Finance", code, code + "@example.org", true, new Date(), new Date());
		sql("INSERT INTO students (userId) VALUES (?)", id);
	}

	/** CreateInvoicesInXeroJob (switched on, client IBSU) sends a student's new bill to Xero and keeps the Xero invoice id. */
	@Test
	public void theXeroInvoiceJobSendsABillAndKeepsItsXeroId() throws Exception {
		DirectFieldAccessor xero = new DirectFieldAccessor(context().getBean(XeroProperties.class));
		long id = 900000000L + new Random().nextInt(1000000);
		String billNo = "XI" + id, contact = UUID.randomUUID().toString(), tenant = "tenant-" + id;
		Long academyLocation = createAcademyLocation();
		student(id, "xu" + id);
		sql("INSERT INTO xero_user_mapping (id, academiaUserId, academyLocationId, xeroContactId, isActive) VALUES (?, ?, ?, ?, ?)",
				id, id, academyLocation, contact, true);
		sql("INSERT INTO bill_header (id, billNo, billUniqueNumber, studentId, academyLocationId, totalAmount, raiseBillCategory, billStatus, billingDate, dueDate) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, billNo, 1, id, academyLocation, 125.5, "BILL_RECEIVABLE", "FULLY_PENDING",
				new Date(System.currentTimeMillis() + 86400000L), new Date(System.currentTimeMillis() + 30 * 86400000L));
		postJson((String) xero.getPropertyValue("xeroConnectionsUrl"), "{\"tenantName\":\"" + tenant + "\",\"tenantId\":\"" + id + "\"}");
		sql("DELETE FROM xero_oauth_details WHERE id = ?", 1L);
		sql("INSERT INTO xero_oauth_details (id, locationId, accessToken, refreshToken, tokenGenrationTime) VALUES (?, ?, ?, ?, ?)",
				1L, 0L, "old-token", "old-refresh", new Date(0));
		Map<String, Object> shipped = new java.util.HashMap<>();
		for (String name : new String[] { "xeroActive", "xeroClient", "xeroCount", "xeroFinances1Active", "xeroFinances1TenantName" }) {
			shipped.put(name, xero.getPropertyValue(name));
		}
		xero.setPropertyValue("xeroActive", "yes"); // switched on for this test
		xero.setPropertyValue("xeroClient", "IBSU");
		xero.setPropertyValue("xeroFinances1Active", "yes");
		xero.setPropertyValue("xeroFinances1TenantName", tenant);
		// the job fetches accounts 1..count and takes an invoice's by its academy location id: account 1 serves them all here
		xero.setPropertyValue("xeroCount", String.valueOf(academyLocation));
		try {
			assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.CreateInvoicesInXeroJob.class)
					.withIdentity("test-" + billNo, "ServerStartTest").build()));
		} finally {
			shipped.forEach(xero::setPropertyValue);
		}
		Object xeroId = sql("SELECT xeroInvoiceId FROM xero_invoice_mapping WHERE academiaBillHeaderId = ?", id);
		String invoice = body((HttpURLConnection) new URL(xero.getPropertyValue("xeroFinances1BaseUrl") + "/Invoices/" + xeroId).openConnection());
		assertTrue(invoice, invoice.contains(billNo) && invoice.contains(contact));
	}

	/** CreateCustomerInNetsuiteJob (switched on) creates an admitted student as a NetSuite customer and keeps the customer id. */
	@Test
	public void theNetsuiteCustomerJobCreatesTheStudentAndKeepsItsId() throws Exception {
		DirectFieldAccessor netsuite = new DirectFieldAccessor(context().getBean("netsuiteApiIntegrationProperties"));
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "ns" + id;
		Long academyLocation = createAcademyLocation();
		student(id, code);
		sql("INSERT INTO admission (id, studentId, academyLocationId, activeStatus, status) VALUES (?, ?, ?, ?, ?)",
				id, id, academyLocation, true, "ADMISSION_CONFIRMED");
		netsuite.setPropertyValue("active", "yes"); // switched on for this test
		try {
			assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.CreateCustomerInNetsuiteJob.class)
					.withIdentity("test-" + code, "ServerStartTest").build()));
		} finally {
			netsuite.setPropertyValue("active", "false");
		}
		Object customerId = sql("SELECT netsuiteCustomerId FROM netsuite_create_customer_mapping WHERE academiaUserId = ?", id);
		String restlet = ((String) netsuite.getPropertyValue("baseUrl1")).replaceAll("\\?.*", "");
		String customer = body((HttpURLConnection) new URL(restlet + "/" + customerId).openConnection());
		assertTrue(customer, customer.contains("\"studentId\":\"" + code + "\""));
	}

	/** SageX3DataSynchronizationJobStudentInvoices (switched on) sends a student's new bill line to Sage X3, which takes it. */
	@Test
	public void theSageX3InvoiceJobSendsABillLine() throws Exception {
		DirectFieldAccessor sage = new DirectFieldAccessor(context().getBean("sageX3DataProperties"));
		JdbcTemplate jdbc = new JdbcTemplate(context().getBean("dataSource", DataSource.class));
		long id = 900000000L + new Random().nextInt(1000000);
		String billNo = "SX" + id;
		Long academyLocation = createAcademyLocation();
		student(id, "sx" + id);
		jdbc.update("INSERT IGNORE INTO fee_heads (id, feeHeadName) VALUES (?, ?)", id, "Tuition " + id); // its flags: 0
		jdbc.update("INSERT IGNORE INTO fee_stage_head_config (id, feeHeadId) VALUES (?, ?)", id, id);
		sql("INSERT INTO bill_header (id, billNo, billUniqueNumber, studentId, academyLocationId, totalAmount, raiseBillCategory, raiseBillType, billStatus, billingDate) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, billNo, 1, id, academyLocation, 80.0, "BILL_RECEIVABLE", "SERVICE_PROVIDED", "FULLY_PENDING",
				new Date(System.currentTimeMillis() + 86400000L));
		sql("INSERT INTO bill_fee_plan_rule_stage (id, billId, feeStageHeadConfigId, billableAmount) VALUES (?, ?, ?, ?)", id, id, id, 80.0);
		sage.setPropertyValue("isJobToRun", "yes"); // switched on for this test
		try {
			assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.SageX3DataSynchronizationJobStudentInvoices.class)
					.withIdentity("test-" + billNo, "ServerStartTest").build()));
		} finally {
			sage.setPropertyValue("isJobToRun", "no");
		}
		String received = body((HttpURLConnection) new URL((String) sage.getPropertyValue("studentInvoiceURL")).openConnection());
		assertTrue(received, received.contains("\"DocumentNumber\":\"" + billNo + "\"") && received.contains("Tuition " + id));
		assertEquals("no error logged", 0, ((Number) sql("SELECT COUNT(*) FROM student_invoice_error_log WHERE jsonString LIKE ?", "%" + billNo + "%")).intValue());
	}

	/** ExportToTallyJob sends a created voucher to the Tally company of the running accounting year and marks it posted. */
	@Test
	public void theTallyJobSendsACreatedVoucherAndMarksItPosted() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String number = "TV" + id;
		Date today = new Date(), tomorrow = new Date(System.currentTimeMillis() + 86400000L);
		sql("INSERT INTO organization_units (id, version) VALUES (?, ?)", id, 0L);
		sql("INSERT INTO accounting_year (id, companyCode, companyIp) VALUES (?, ?, ?)", id, "company-" + id, "http://127.0.0.1:8089/tally");
		sql("INSERT INTO iau_accounting_config (id, iauId, accountingYearId, startDate, tillDate, whetherSales, whetherSubLedgerAccounting) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?)", id, id, id, today, tomorrow, false, false);
		sql("INSERT INTO voucher (id, iauId, voucherID, voucherDate, voucherNarration, voucherMode, voucherStatus) VALUES (?, ?, ?, ?, ?, ?, ?)",
				id, id, number, today, "Fees " + number, "Journal", "CREATED");
		sql("INSERT INTO voucher_detail (id, voucherId, controlAccountKey, debit, credit) VALUES (?, ?, ?, ?, ?)", id, id, "Student Fees", 40.0, 0.0);
		sql("INSERT INTO voucher_detail (id, voucherId, controlAccountKey, debit, credit) VALUES (?, ?, ?, ?, ?)", id + 1, id, "Bank", 0.0, 40.0);
		assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.ExportToTallyJob.class)
				.withIdentity("test-" + number, "ServerStartTest").build()));
		String tally = body((HttpURLConnection) new URL("http://127.0.0.1:8089/tally").openConnection());
		assertTrue(tally, tally.contains("<VOUCHERNUMBER>" + number + "</VOUCHERNUMBER>") && tally.contains("Student Fees"));
		assertEquals("POSTED", sql("SELECT voucherStatus FROM voucher WHERE id = ?", id));
	}

	// ===== Blackbaud, SUNStudent, SLMS offer letters, the Buzz payments report, D365 statements and the mobile app API, against the stand-in =====

	/** AcademiaBlackbaudSyncJob refreshes its stored Blackbaud token (the new one stored) and posts yesterday's bills as a journal entry batch. */
	@Test
	public void theBlackbaudJobRefreshesItsTokenAndPostsYesterdaysBills() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String bill = "bb" + id;
		row("users", "id", id, "code", bill, "lockedOn", new Timestamp(0), "lastLockReleaseDate", new Timestamp(0));
		row("students", "userId", id);
		row("bill_header", "id", id, "billNo", bill, "studentId", id, "totalAmount", 250.0, "raiseBillType", "P_AND_C_FEE",
				"raiseBillCategory", "BILL_RECEIVABLE", "billStatus", "FULLY_PENDING", "billingDate", new Timestamp(System.currentTimeMillis() - 86_400_000L));
		sql("DELETE FROM client_oauth_details WHERE tokenFor = ?", "BLACKBAUD");
		row("client_oauth_details", "id", id, "tokenFor", "BLACKBAUD", "accessToken", "old-token", "refreshToken", "old-refresh",
				"tokenGenrationTime", new Timestamp(0));
		assertEquals(null, run(JobBuilder.newJob(AcademiaBlackbaudSyncJob.class).withIdentity("test-" + bill, "ServerStartTest").build()));
		Object token = sql("SELECT accessToken FROM client_oauth_details WHERE id = ?", id);
		assertTrue("the refreshed token is stored: " + token, token != null && !"old-token".equals(token));
		String batches = body((HttpURLConnection) new URL(context().getBean(BlackBaudIntegrationProperties.class)
				.getJournalEntryBatchesUrl()).openConnection());
		assertTrue(batches, batches.contains(bill));
	}

	/** ApplicantSUNumberUpdationJob registers a submitted applicant at SUNStudent and stores the SU number it answers. */
	@Test
	public void theSuNumberJobRegistersAnApplicantAtSunStudentAndStoresItsSuNumber() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String name = "su" + id;
		row("nationalities", "id", id, "itemCode", name, "itemValue", name);
		row("applicant_person", "id", id, "version", 0, "whetherDeleted", false, "firstName", name, "lastName", "Applicant", "printName", name,
				"birthDate", new java.sql.Date(0), "nationalityId", id);
		row("application", "id", id, "version", 0, "code", name, "currentStatus", "SUBMITTED", "applicantPersonId", id,
				"isAgreeTimeStamp", new Timestamp(0));
		assertEquals(null, run(JobBuilder.newJob(ApplicantSUNumberUpdationJob.class).withIdentity("test-" + name, "ServerStartTest").build()));
		Object suNumber = sql("SELECT externalSysRefOne FROM applicant_person WHERE id = ?", id);
		assertNotNull("the SU number is stored", suNumber);
		String person = body((HttpURLConnection) new URL(context().getBean(OnlinePaymentTransactionDetailsService.class)
				.getSunstudentPersonURL() + "/" + suNumber).openConnection());
		assertTrue(person, person.contains(name));
	}

	/** An application program's SLMS offer letter is sent with a fresh CSRF token, and SLMS's answer is logged (slms_logs). */
	@Test
	public void anSlmsOfferLetterIsSentAndItsAnswerLogged() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("batches", "id", id, "startDate", new java.sql.Date(0), "tillDate", new java.sql.Date(0));
		row("prog_batch_seat_config", "id", id, "version", 0, "programBatchId", id);
		row("application_program", "id", id, "applicationId", id, "progBatchSeatConfigId", id);
		ApplicationProgram program = new ApplicationProgram();
		program.setId(id);
		assertEquals("Success", context().getBean(ApplicationProgramService.class).getDetailsForSLMSIntegration(program, "Send"));
		String answer = (String) sql("SELECT responseMessage FROM slms_logs WHERE applicantProgramId = ?", id);
		String sent = body((HttpURLConnection) new URL(SLMSUtil.getProperties().getSendOfferApiUrl() + "/"
				+ new ObjectMapper().readTree(answer).get("offerId")).openConnection());
		assertTrue(sent, sent.contains("program_of_study"));
	}

	/** A failed payment the apply-now site reports (updateApplicationPayment) goes to Buzz's payments report. */
	@Test
	public void anApplicationsPaymentIsReportedToBuzz() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "bz" + id;
		row("applicant_person", "id", id, "version", 0, "whetherDeleted", false, "firstName", "Buzz", "lastName", code, "emailId", code + "@example.org");
		row("application", "id", id, "version", 0, "code", code, "currentStatus", "DIRECT_SUBMISSION_TOKEN_GENERATED",
				"applicantPersonId", id, "isAgreeTimeStamp", new Timestamp(0));
		String answer = call("POST", "/rest/application/updateApplicationPayment", tokenWith("COREERP"), "{\"applicantCode\":\"" + code
				+ "\",\"instrumentNo\":\"txn-" + code + "\",\"instrumentAmount\":100.0,\"whetherPaymentSuccessfull\":false}");
		assertTrue(answer, answer.contains("FAILED"));
		String report = body((HttpURLConnection) new URL(((ConfigurableApplicationContext) context()).getBeanFactory()
				.resolveEmbeddedValue("${buzz.applynowDb.payment.report.api}")).openConnection());
		assertTrue(report, report.contains("txn-" + code) && report.contains(code + "@example.org"));
	}

	/** A student's statement of account (downloadStudentStatement) comes from D365 with a fresh token, for the student asked. */
	@Test
	public void aStudentStatementComesFromD365() throws Exception {
		String student = "d365-" + unique();
		JsonNode answer = new ObjectMapper().readTree(call("POST", "/rest/student/downloadStudentStatement", tokenWith("COREERP"),
				"{\"_requestContract\":{\"studentNumber\":\"" + student + "\",\"fromDate\":\"2026-01-01\",\"toDate\":\"2026-12-31\"}}"));
		assertEquals(answer.toString(), student, answer.path("studentNumber").getTextValue());
		String stored = body((HttpURLConnection) new URL(((ConfigurableApplicationContext) context()).getBeanFactory()
				.resolveEmbeddedValue("${D365.statement.API}") + "/" + answer.get("$id")).openConnection());
		assertTrue(stored, stored.contains(student) && new String(java.util.Base64.getDecoder().decode(answer.get("base64Report")
				.getTextValue()), StandardCharsets.UTF_8).contains(student));
	}

	/** An event's live sync (MobileEventService) posts it to the mobile app API and stores the event id it answers. */
	@Test
	public void anEventIsSyncedToTheMobileAppAndItsIdStored() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String name = "ev" + id;
		row("resource_bookings", "id", id, "version", 0, "whetherDeleted", false, "eventName", name, "eventDate", new java.sql.Date(0), "tillDate", new java.sql.Date(0));
		row("mobile_event", "id", id, "eventId", id, "instituteId", "institute-" + id);
		MobileEventService events = context().getBean(MobileEventService.class);
		events.liveSync(events.findById(id));
		assertEquals("SYNCHRONIZED", sql("SELECT status FROM mobile_event WHERE id = ?", id));
		String event = body((HttpURLConnection) new URL(((ConfigurableApplicationContext) context()).getBeanFactory()
				.resolveEmbeddedValue("${mobile.base.url}") + "eventAdd/" + sql("SELECT mobileEventId FROM mobile_event WHERE id = ?", id))
				.openConnection());
		assertTrue(event, event.contains(name) && event.contains("institute-" + id));
	}

	/** A row alone (INSERT IGNORE, foreign keys not checked): these columns and values, the others at their defaults. */
	private static void row(String table, Object... columnsAndValues) {
		List<String> columns = new ArrayList<>();
		List<Object> values = new ArrayList<>();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			columns.add((String) columnsAndValues[i]);
			values.add(columnsAndValues[i + 1]);
		}
		new JdbcTemplate(context().getBean("dataSource", DataSource.class)).execute((ConnectionCallback<Object>) c -> {
			c.createStatement().execute("SET FOREIGN_KEY_CHECKS = 0");
			try (PreparedStatement insert = c.prepareStatement("INSERT IGNORE INTO " + table + " (" + String.join(", ", columns)
					+ ") VALUES (" + String.join(", ", Collections.nCopies(values.size(), "?")) + ")")) {
				for (int i = 0; i < values.size(); i++) {
					insert.setObject(i + 1, values.get(i));
				}
				return insert.executeUpdate();
			} finally {
				c.createStatement().execute("SET FOREIGN_KEY_CHECKS = 1");
			}
		});
	}

	// ===== SMS gateways, WhatsApp (mobtexting), StudentHero, DigsConnect, SQS events (the stand-in at 127.0.0.1:8089) =====

	/** An SMS one-time password goes out through the default SMSGatewayConfiguration row's gateway; the code it carried verifies. */
	@Test
	public void anSmsOneTimePasswordGoesThroughTheDefaultGatewayAndVerifies() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String gateway = "http://127.0.0.1:8089/sms/gateway4sms/" + id, mobile = "27" + id;
		sql("INSERT INTO sms_gateway_configuration (id, hostURL, parameter1, parameter2, parameter3, apiPassword, isDefault, lastUpdate) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?)", id, gateway, "username=u", "password=p", "sender=s", "key", true, new Date(86400000L));
		try {
			SignupAdditionalSetupService signup = context().getBean("signupAdditionalSetupService", SignupAdditionalSetupService.class);
			SendOTPByEmailOrSMSModel request = new SendOTPByEmailOrSMSModel();
			request.setUserMobile(mobile);
			assertEquals("SMS_WITH_OTP_SEND_SUCCESS", signup.sendMessageForOtp(request).getResponseMessage());
			JsonNode sent = new ObjectMapper().readTree(body((HttpURLConnection) new URL(gateway).openConnection())).get(0);
			assertEquals(mobile, sent.get("phone_number").getTextValue());
			String otp = sent.get("message").getTextValue().replaceAll("^The OTP is (\\d{6}) .*", "$1");
			assertEquals("OTP_VERIFICATION_SUCCESS", signup.verifyMobileByOtp(mobile, otp).getResponseMessage());
		} finally {
			sql("DELETE FROM sms_gateway_configuration WHERE id = ?", id);
		}
	}

	/** A WhatsApp template message goes to the mobtexting gateway as the form the service builds. */
	@Test
	public void aWhatsappTemplateMessageReachesTheGateway() throws Exception {
		String number = "27" + (900000000L + new Random().nextInt(1000000));
		context().getBean("sendWhatsappMessageService", SendWhatsappMessageService.class)
				.sendWhatsappMessagesTest("+" + number + "#Ann#S1", "course_reminder");
		String gateway = ((ConfigurableApplicationContext) context()).getBeanFactory().resolveEmbeddedValue("${mobtexting.api.sendMessage}");
		String sent = body((HttpURLConnection) new URL(gateway).openConnection());
		assertTrue(sent, sent.contains("\"destination\":\"" + number + "\"") && sent.contains("course_reminder"));
	}

	/** StudentHero (switched on): an applicant's request goes through its queue to StudentHero; the event log keeps the answer. */
	@Test
	public void aStudentHeroRequestGoesThroughItsQueueAndTheAnswerIsLogged() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String email = "sh" + id + "@example.org";
		Long academyLocation = createAcademyLocation();
		sql("INSERT INTO applicant_person (id, version, whetherDeleted, firstName, lastName, emailId, mobileNumber, isBursaryRequirements) "
				+ "VALUES (?, 0, 0, ?, ?, ?, ?, 1)", id, "Hero", "Sponsor", email, "820000000");
		sql("INSERT INTO application (id, version, code, currentStatus, isAgreeTimeStamp, applicantPersonId, issuedFromAcademyLocation) "
				+ "VALUES (?, 0, ?, 'SUBMITTED', ?, ?, ?)", id, "SH" + id, new Date(), id, academyLocation);
		DirectFieldAccessor studentHero = new DirectFieldAccessor(context().getBean("studentHeroConfig"));
		studentHero.setPropertyValue("isActive", "yes"); // switched on for this test
		try {
			context().getBean("studentHeroService", StudentHeroService.class).processStudentHeroRequest(id);
		} finally {
			studentHero.setPropertyValue("isActive", "no");
		}
		consume("StudentHeroQueue", id, StudentHeroQueueListener.class);
		assertTrue("StudentHero holds the request", body((HttpURLConnection) new URL((String) studentHero.getPropertyValue("url"))
				.openConnection()).contains(email));
		assertEquals("200", String.valueOf(sql("SELECT status_code FROM student_hero_event_logger WHERE application_id = ?", id)));
		assertTrue(String.valueOf(sql("SELECT response_json FROM student_hero_event_logger WHERE application_id = ?", id)).contains(email));
	}

	/** DigsConnect: an application needing a hostel goes through its queue to DigsConnect; the event log keeps the answer. */
	@Test
	public void aDigsConnectApplicationGoesThroughItsQueueAndTheAnswerIsLogged() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "DC" + id;
		sql("INSERT INTO applicant_person (id, version, whetherDeleted, emailId, mobileCountryCode, mobileNumber, printName) "
				+ "VALUES (?, 0, 0, ?, ?, ?, ?)", id, code + "@example.org", "+27", "820000000", "Digs " + code);
		sql("INSERT INTO application (id, version, code, currentStatus, isAgreeTimeStamp, applicantPersonId) VALUES (?, 0, ?, 'SUBMITTED', ?, ?)",
				id, code, new Date(), id);
		sql("INSERT INTO applicant_hostel_requirement (id, version, whetherDeleted, applicantPersonId, whetherHostelApplicable) "
				+ "VALUES (?, 0, 0, ?, 1)", id, id);
		DigsConnectRequestWrapper wrapper = new DigsConnectRequestWrapper();
		wrapper.setApplicationId(id);
		context().getBean("digsConnectService", DigsConnectService.class).validateAndPushToDigsConnect(wrapper);
		consume("DigsConnectMsgQueue", id, DigsConnectMsgQueueListener.class);
		String api = (String) new DirectFieldAccessor(context().getBean("digsConnectIntegrationProperties")).getPropertyValue("apiUrl");
		assertTrue("DigsConnect holds the applicant", body((HttpURLConnection) new URL(api).openConnection()).contains(code + "@example.org"));
		assertEquals("200", String.valueOf(sql("SELECT status_code FROM digsconnect_event_logger WHERE application_id = ?", id)));
		assertTrue(String.valueOf(sql("SELECT response_json FROM digsconnect_event_logger WHERE application_id = ?", id)).contains(code));
	}

	/** The message of this application on the queue, handed to a listener of this class the program's bean factory makes
	 * (the program registers its listener only on a job node with the integration on at the start). */
	private static void consume(String queue, long applicationId, Class<? extends MessageListener> listener) {
		MessageListener handler = context().getAutowireCapableBeanFactory().createBean(listener);
		for (Message message; (message = context().getBean("amqpTemplate", AmqpTemplate.class).receive(queue)) != null;) {
			if (new String(message.getBody(), StandardCharsets.UTF_8).contains("\"applicationId\":" + applicationId)) {
				handler.onMessage(message);
				return;
			}
		}
		throw new AssertionError("no message of application " + applicationId + " on " + queue);
	}

	/** SQSEventTriggerJob (switched on by the isForSunshine drop-down) sends a pending event with the student's SU number to SQS and marks it processed. */
	@Test
	public void theSqsEventJobSendsAPendingEventWithTheSuNumberAndMarksItProcessed() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "sq" + id;
		sql("INSERT INTO persons (id, version, whetherDeleted, externalSysRefOne, lastUpdate) VALUES (?, 0, 0, ?, ?)", id, String.valueOf(id), new Date());
		sql("INSERT INTO users (id, version, code, status, lockedOn, lastLockReleaseDate) VALUES (?, 0, ?, 1, ?, ?)", id, code, new Date(), new Date());
		sql("INSERT INTO students (userId, personId) VALUES (?, ?)", id, id);
		sql("INSERT INTO sqs_event_detail (id, studentId, eventType, json, isProcessed, status) VALUES (?, ?, ?, ?, 0, 0)",
				id, code, "TEST", "{\"externalReference1\":\"\",\"code\":\"" + code + "\"}");
		DropDown on = saved(new DropDown(), "type", "isForSunshine", "name", "true", "value", "true");
		try {
			assertEquals(null, run(JobBuilder.newJob(SQSEventTriggerJob.class).withIdentity("test-" + code, "ServerStartTest").build()));
		} finally {
			sql("DELETE FROM drop_down WHERE id = ?", on.getId());
		}
		assertEquals("true", String.valueOf(sql("SELECT isProcessed FROM sqs_event_detail WHERE id = ?", id)));
		assertTrue("sent with the SU number", sqsBodies(context().getBean(SQSEventDetailService.class).getFifoQueueUrl()).stream()
				.anyMatch(m -> m.contains(code) && m.contains("\"externalReference1\":\"" + id + "\"")));
	}

	/** Camunda (what ProgramResource's approval calls): the task of this business key and assignee is found and completed. */
	@Test
	public void camundaCompletesTheTaskOfABusinessKeyAndAssignee() throws Exception {
		String engine = ((ConfigurableApplicationContext) context()).getBeanFactory().resolveEmbeddedValue("${sqs.ms.camunda.redirectURL}")
				+ "/engine-rest/task", key = UUID.randomUUID() + "_program_key";
		postJson(engine, "{\"processInstanceBusinessKey\":\"" + key + "\",\"assignee\":\"approver\"}");
		CamundaService camunda = context().getBean("camundaService", CamundaService.class);
		assertTrue("no task of another assignee", !camunda.completeTaskByBusinessKeyAndAssignee(key, "other"));
		assertTrue(camunda.completeTaskByBusinessKeyAndAssignee(key, "approver"));
		String task = new ObjectMapper().readTree(body((HttpURLConnection) new URL(engine + "?processInstanceBusinessKey=" + key)
				.openConnection())).get(0).get("id").asText();
		assertTrue("the task's completion reached Camunda", body((HttpURLConnection) new URL(engine + "/" + task + "/complete")
				.openConnection()).startsWith("[{"));
	}

	/** SU curriculum events: an intake's deletion event reaches the events service under its path. */
	@Test
	public void aCurriculumEventReachesTheEventsServiceUnderItsPath() throws Exception {
		SUProgramBatchEventModel intake = new SUProgramBatchEventModel();
		intake.setIntakeName("intake-" + UUID.randomUUID());
		context().getBean("curriculumIntegrationEventsService", SUCurriculumIntegrationEventsService.class)
				.deleteProgramBatchEvent(intake, "BATCH_DELETED", "BATCH DELETED");
		String sent = body((HttpURLConnection) new URL(((ConfigurableApplicationContext) context()).getBeanFactory()
				.resolveEmbeddedValue("${sqs.ms.redirectURL}") + "curriculumIntegrationEvents/deleteProgramBatchEvent").openConnection());
		assertTrue(sent, sent.contains(intake.getIntakeName()) && sent.contains("BATCH_DELETED"));
	}

	/** Gupshup OTP: MultiFactorAuthenticationResource sends a one-time password to the mobile of the staff user's person, and checks a code. */
	@Test
	public void gupshupSendsAStaffUsersOneTimePasswordAndChecksACode() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		sql("INSERT INTO persons (id, version, whetherDeleted, mobileCountryCode, mobileNumber, lastUpdate) VALUES (?, 0, 0, ?, ?, ?)", id, "27", "8" + id, new Date());
		sql("INSERT INTO users (id, version, code, status, lockedOn, lastLockReleaseDate) VALUES (?, 0, ?, 1, ?, ?)", id, "mf" + id, new Date(), new Date());
		sql("INSERT INTO staffs (userId, personId) VALUES (?, ?)", id, id);
		sql("INSERT INTO multi_factor_authentication (id, code, f2Key, apiKey) VALUES (?, 'OTP', ?, ?)", id, "f2-" + id, "key");
		try {
			String token = tokenWith("COREERP", id, null);
			for (String call : new String[] { "sendOTP", "verifyOTP?code=123456" }) {
				String answer = call("POST", "/rest/multiFactorAuthentication/" + call, token, "");
				assertTrue(answer, answer.contains("\"status\":\"success\"") && answer.contains("\"phone\":\"278" + id + "\""));
			}
		} finally {
			sql("DELETE FROM multi_factor_authentication WHERE id = ?", id);
		}
	}

	// ===== LMS integrations: Moodle, D2L, Blackboard, the Canvas section push =====

	/** CreateStudentsInMoodleJob, a MoodleUrlConfiguration row pointing it at the stand-in, creates a user in Moodle and stores its id. */
	@Test
	public void theMoodleUserJobCreatesTheUserInMoodleAndStoresItsId() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "mu" + id, host = "http://127.0.0.1:8089/moodle/webservice/rest/server.php?wstoken=" + UUID.randomUUID();
		Long academyLocation = createAcademyLocation();
		sql("INSERT INTO moodle_user (id, academylocationid, emailid, firstname, lastname, usercode, userid, usertype, lastUpdate) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", id, academyLocation, code + "@example.org", "Moodle", code, code, id,
				"STUDENT", new Date(System.currentTimeMillis() + 86400000L));
		sql("INSERT INTO moodle_setup_info (id, academyLocationId, isActive, isDefault, hostURL, isSSL) VALUES (?, ?, ?, ?, ?, ?)",
				id, academyLocation, true, false, host, false); // switched on for this test
		try {
			assertEquals(null, run(JobBuilder.newJob(CreateStudentsInMoodleJob.class).withIdentity("test-" + code, "ServerStartTest").build()));
		} finally {
			sql("DELETE FROM moodle_setup_info WHERE id = ?", id);
			sql("DELETE FROM moodle_user WHERE id = ?", id);
		}
		Object moodleId = sql("SELECT moodleId FROM moodle_transaction_info WHERE academiaId = ?", id);
		assertNotNull("the Moodle id is stored", moodleId);
		String user = body((HttpURLConnection) new URL(host + "&wsfunction=core_user_get_users_by_field&moodlewsrestformat=json"
				+ "&field=id&values%5B0%5D=" + moodleId).openConnection());
		assertTrue(user, user.contains("\"username\":\"" + code + "\""));
	}

	/** CreateApplicantInMoodleJob, a MoodleUrlConfiguration row pointing it at the stand-in for an academy location with a large
	 * id, creates the location's applicant in Moodle and stores its id. */
	@Test
	public void theMoodleApplicantJobCreatesTheApplicantInMoodle() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "ma" + id, host = "http://127.0.0.1:8089/moodle/webservice/rest/server.php?wstoken=" + UUID.randomUUID();
		sql("UPDATE academy_location SET id = ? WHERE id = ?", id, createAcademyLocation());
		row("applicant_person", "id", id, "version", 0, "whetherDeleted", false, "firstName", "Moodle", "lastName", code, "emailId", code + "@example.org");
		row("application", "id", id, "version", 0, "code", code, "currentStatus", "SUBMITTED", "applicantPersonId", id,
				"isAgreeTimeStamp", new Timestamp(0));
		row("application_program", "id", id, "applicationId", id, "academyLocationId", id, "currentStatus", "ACTIVE", "withdrawalCode",
				"NOT_WITHDRAWN");
		row("application_prog_stage", "id", id, "applicationProgramId", id, "currentStatus", "INPROGRESS");
		sql("INSERT INTO moodle_setup_info (id, academyLocationId, isActive, isDefault, hostURL, isSSL) VALUES (?, ?, ?, ?, ?, ?)",
				id, id, true, false, host, false); // switched on for this test
		try {
			assertEquals(null, run(JobBuilder.newJob(CreateApplicantInMoodleJob.class).withIdentity("test-" + code, "ServerStartTest").build()));
		} finally {
			sql("DELETE FROM moodle_setup_info WHERE id = ?", id);
		}
		assertNotNull("the Moodle id is stored", sql("SELECT moodleId FROM moodle_transaction_info WHERE academiaId = ?"
				+ " AND moodleTransactionType = ?", id, "APPLICANT"));
	}

	/** D2LImportGradeJob refreshes the stored D2L token at D2L (the new one is stored); its client reads a course's final grades D2L holds. */
	@Test
	public void theD2lGradeJobRefreshesItsTokenAndTheClientReadsD2lGrades() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "d2l" + id, brightspace = context().getBean(D2LIntegrationProperties.class).getBrightspaceBaseUrl();
		sql("DELETE FROM d2_l_oauth_details WHERE tokenFor = ?", "D2L");
		sql("INSERT INTO d2_l_oauth_details (id, tokenFor, accessToken, refreshToken, tokenGenrationTime) VALUES (?, ?, ?, ?, ?)",
				id, "D2L", "old-token", "old-refresh", new Date(0));
		assertEquals(null, run(JobBuilder.newJob(D2LImportGradeJob.class).withIdentity("test-" + code, "ServerStartTest").build()));
		String token = (String) sql("SELECT accessToken FROM d2_l_oauth_details WHERE id = ?", id);
		assertTrue(token, token != null && !"old-token".equals(token));
		postJson(brightspace + "/d2l/api/lp/1.0/orgstructure", "{\"Identifier\":\"" + id + "\",\"Code\":\"" + code + "\"}");
		postJson(brightspace + "/d2l/api/le/1.0/" + id + "/grades/final/values", "{\"User\":{\"Identifier\":\"7\",\"OrgDefinedId\":\""
				+ id + "\"},\"GradeValue\":{\"DisplayedGrade\":\"A\",\"ReleasedDate\":\"2026-01-02T03:04:05.000Z\"}}");
		Map<Long, ?> grades = context().getBean("d2lintegrationService", D2LIntegrationService.class).getD2LGradeByCVCode(code, token);
		assertEquals("A", new BeanWrapperImpl(grades.get(id)).getPropertyValue("d2lDisplayGrade"));
	}

	/** CreateandUpdateCoursesinBlackboardJob (switched on) creates a new course variant as a Blackboard course and stores its id. */
	@Test
	public void theBlackboardCourseJobCreatesTheCourseInBlackboardAndMapsIt() throws Exception {
		DirectFieldAccessor blackboard = new DirectFieldAccessor(context().getBean("blackboardApiIntegrationProperties"));
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "bb" + id;
		courseVariant(id, code, createAcademyLocation(), false);
		blackboard.setPropertyValue("active", "yes"); // switched on for this test
		try {
			assertEquals(null, run(JobBuilder.newJob(CreateandUpdateCoursesinBlackboardJob.class).withIdentity("test-" + code, "ServerStartTest").build()));
		} finally {
			blackboard.setPropertyValue("active", "false");
		}
		Object blackboardId = sql("SELECT blackboardCourseId FROM blackboard_course_mapping WHERE academiaCourseVariantId = ?", id);
		String course = body((HttpURLConnection) new URL(blackboard.getPropertyValue("baseUrl") + "/learn/api/public/v3/courses/"
				+ blackboardId).openConnection());
		assertTrue(course, blackboardId != null && course.contains("\"externalId\":\"" + code + "\""));
	}

	/** CreateCourseAndCourseSectionInCanvasJob for Northwind College pushes a course variant as a section of its Canvas course, with its period's dates. */
	@Test
	public void theCanvasSectionPushCreatesTheSectionInCanvasAndMapsIt() throws Exception {
		DirectFieldAccessor canvas = new DirectFieldAccessor(context().getBean("canvasIntegrationProperties"));
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "cs" + id;
		createAcademyLocation();
		courseVariant(id, code, 1L, true); // at academy location 1: the job puts a new course in the Canvas of AL 1
		Object client = canvas.getPropertyValue("canvasClient");
		canvas.setPropertyValue("canvasActive", "yes"); // switched on for this test
		canvas.setPropertyValue("canvas1Active", "yes");
		canvas.setPropertyValue("canvasClient", "Northwind College"); // the client whose sections fatchCourseSecToBePushInCanvas lists
		try {
			assertEquals(null, run(JobBuilder.newJob(CreateCourseAndCourseSectionInCanvasJob.class).withIdentity("test-" + code, "ServerStartTest").build()));
		} finally {
			canvas.setPropertyValue("canvasActive", "false");
			canvas.setPropertyValue("canvas1Active", "false");
			canvas.setPropertyValue("canvasClient", client);
		}
		Object sectionId = sql("SELECT canvasCourseSectionId FROM canvas_course_section_mapping WHERE academiaCourseVariantId = ?", id);
		Object courseId = sql("SELECT canvasCourseId FROM canvas_course_mapping WHERE academiaCourseId = ?", id);
		String section = body((HttpURLConnection) new URL(canvas.getPropertyValue("canvas1BaseUrl") + "/api/v1/courses/" + courseId
				+ "/sections/" + sectionId).openConnection());
		assertTrue(section, sectionId != null && section.contains(code) && section.contains("2027-01-11"));
	}

	/** A course with one course variant at the academy location (offered in a program period of 2027 when inPeriod). */
	private static void courseVariant(long id, String code, Long academyLocation, boolean inPeriod) {
		// its other rows are not the test's concern
		row("courses", "id", id, "courseCode", code, "courseName", "Course " + code, "createdOn", new Timestamp(System.currentTimeMillis()));
		row("course_variants", "id", id, "courseId", id, "academyLocationId", academyLocation, "courseVariantCode", code);
		if (inPeriod) {
			row("course_academy_location", "id", id, "courseId", id, "academyLocationId", academyLocation);
			row("prog_batch_period_config", "id", id, "programPeriodStart", "2027-01-11", "programPeriodEnd", "2027-06-30");
			row("program_batch_course_param", "id", id, "courseVarientId", id, "progBatchPeriodConfigId", id, "parameterizationDate", new Timestamp(System.currentTimeMillis()));
		}
	}

	// ===== Privyseal, NSFAS, NSC, DTEF and the DMS, answered by the stand-in =====

	/** CreateCertificateViaPrivysealJob (switched on) creates a completed program's certificate in Privyseal and maps it. */
	@Test
	public void thePrivysealJobCreatesTheCertificateAndMapsIt() throws Exception {
		DirectFieldAccessor properties = new DirectFieldAccessor(context().getBean("createCertificateViaPrivysealProperties"));
		DirectFieldAccessor client = new DirectFieldAccessor(context().getBean("createCertificateViaPrivysealRestClient"));
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		row("users", "id", id, "code", "ps" + id, "firstName", "Privy", "lastName", "Seal", "emailId", "ps" + id + "@example.org", "status", 1,
				"lockedOn", new Timestamp(System.currentTimeMillis()), "lastLockReleaseDate", new Timestamp(System.currentTimeMillis()), "version", 0);
		row("persons", "id", id, "lastUpdate", new Timestamp(System.currentTimeMillis()), "whetherDeleted", false, "version", 0, "firstName", "Privy", "printName", "Privy Seal", "emailId", "ps" + id + "@example.org");
		row("programs", "id", id, "version", 0, "programGroupId", 0, "programDepartmentId", 0, "programCode", "ps" + id, "programName", "Program ps" + id,
				"whetherSucceedingProgram", 0, "isSingleCourseProgram", 0, "academyLocationId", academyLocation, "programCategoryId", 0);
		row("admission", "id", id, "code", "ad" + id, "studentId", id, "academyLocationId", academyLocation, "activeStatus", 1, "status", "ADMITTED");
		row("batches", "id", id, "programId", id, "batchName", "Batch ps" + id, "hasAdditionalRequirement", 0, "specializationPossible", 0, "batchPartTime", 0,
				"enquiryEnable", 0, "isIncludeRepeatedCoursesInCGPA", 0, "isRetentionApplicable", 0, "isTransferCreditFromStudentPortalId", 0,
				"isEquivalenceCheck", 0, "isCourseCTMapped", 0);
		row("prog_batch_period_config", "id", id, "whetherPlacementPeriod", 0);
		row("program_completion_details", "id", id, "admissionId", id, "personId", id, "programId", id, "batchId", id, "semester", id,
				"awardCertificate", "1652ebe4-253b-4368-bb98-429224da835d", "awardTrackingNumber", "CN" + id);
		sql("INSERT INTO academic_topics (id, itemCode, itemValue) SELECT ?, 'Certificate', 'Certificate' FROM DUAL " // where the job files the certificate
				+ "WHERE NOT EXISTS (SELECT 1 FROM academic_topics WHERE itemValue = 'Certificate')", id);
		sql("INSERT INTO academic_sub_topics (id, subTopicName, academicTopicId) SELECT ?, 'Certificate', MIN(id) FROM academic_topics " // listed as "Certificate (Certificate)"
				+ "WHERE itemValue = 'Certificate' HAVING NOT EXISTS (SELECT 1 FROM academic_sub_topics WHERE subTopicName = 'Certificate')", id);
		properties.setPropertyValue("active", "yes"); // switched on for this test
		client.setPropertyValue("active", "yes");
		try {
			assertEquals(null, run(JobBuilder.newJob(CreateCertificateViaPrivysealJob.class).withIdentity("test-ps" + id, "ServerStartTest").build()));
		} finally {
			properties.setPropertyValue("active", "false");
			client.setPropertyValue("active", "false");
		}
		String privysealId = (String) sql("SELECT privysealId FROM privyseal_certificate_mapping WHERE programCompletionDetailId = ?", id);
		String held = body((HttpURLConnection) new URL(client.getPropertyValue("PRIVYSEAL_UPDATE_CERT_URL") + privysealId).openConnection());
		assertTrue(held, held.contains("ps" + id + "@example.org") && held.contains("CN" + id));
		assertEquals(client.getPropertyValue("PRIVYSEAL_UPDATE_CERT_URL") + privysealId + "/pdf",
				sql("SELECT certificatePdfUrl FROM privyseal_certificate_mapping WHERE programCompletionDetailId = ?", id));
	}

	/** NSFASDetailStudentJob checks a South African student at NSFAS and stores the statuses NSFAS holds on them. */
	@Test
	public void theNsfasJobStoresTheStatusesNsfasHoldsOnAStudent() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String nationalId = "8" + id;
		row("id_type", "id", id, "idTypeCode", "NATIONAL_ID");
		row("nationalities", "id", id, "itemCode", "SA", "itemValue", "South Africa");
		row("persons", "id", id, "lastUpdate", new Timestamp(System.currentTimeMillis()), "whetherDeleted", false, "version", 0, "firstName", "Nsfas", "nationalID", nationalId, "idTypeId", id, "nationalityId", id);
		row("users", "id", id, "code", "ns" + id, "firstName", "Nsfas", "lastName", "Student", "emailId", "ns" + id + "@example.org", "status", 1,
				"lockedOn", new Timestamp(System.currentTimeMillis()), "lastLockReleaseDate", new Timestamp(System.currentTimeMillis()), "version", 0);
		row("students", "userId", id, "personId", id);
		String[][] settings = {{"NSFASSourceName", "Academia"}, {"NSFASInstituteId", "1"}, {"NSFASProcessCycle", "2026"}};
		for (int i = 0; i < settings.length; i++) { // NSFAS's settings, unless there
			sql("INSERT INTO drop_down (id, type, name, value) SELECT ?, ?, ?, ? FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM drop_down WHERE type = ?)",
					id + i, settings[i][0], settings[i][1], settings[i][1], settings[i][0]);
		}
		String statusCheck = (String) new DirectFieldAccessor(target(context().getBean("nsfasPersonInfoService"))).getPropertyValue("statusCheckURL");
		send(statusCheck, "application/xml", "<Persons><Person><IdentificationMethod><Identification>" + nationalId
				+ "</Identification><IdentificationType>South African ID Document</IdentificationType></IdentificationMethod>"
				+ "<Statuses><Status><Status>Funded</Status><BooleanIndicator>true</BooleanIndicator></Status><ProcessCycle>2026</ProcessCycle></Statuses></Person></Persons>");
		String person = "<Identification>" + nationalId + "</Identification><IdentificationType>South African ID Document</IdentificationType>";
		send((String) new DirectFieldAccessor(target(context().getBean("nsfasApplicationDataService"))).getPropertyValue("applicationdatacheck"),
				"application/xml", "<Applications><Application><Identification>" + person
				+ "</Identification><Institution><InstitutionType>University</InstitutionType><InstitutionId>1</InstitutionId></Institution>"
				+ "<StudentDetails><PersonName><GivenName>Nsfas</GivenName><Surname>Student</Surname></PersonName><Telephone><PhoneNumber>0123</PhoneNumber>"
				+ "</Telephone><Address><AddressLine>1 Road</AddressLine><CityName>Pretoria</CityName></Address></StudentDetails>"
				+ "<StudyDetails><Cycle>2026</Cycle><Programmes><Programme><Code>BSC</Code><Name>BSc</Name><Preferred>true</Preferred></Programme>"
				+ "</Programmes></StudyDetails><ApplicationStatus><Status>Approved</Status></ApplicationStatus></Application></Applications>");
		send((String) new DirectFieldAccessor(target(context().getBean("nsfasPersonProvisionalFundService"))).getPropertyValue("provisional_fund_url"),
				"application/xml", "<ProvisionalFunding><ProvisionallyFunded><Person>" + person
				+ "</Person><ApplicationReferenceNumber>REF" + id + "</ApplicationReferenceNumber><FundingYear>2026</FundingYear><Funded>true</Funded>"
				+ "<EFC><CurrencyCode>ZAR</CurrencyCode><Amount>500</Amount></EFC></ProvisionallyFunded></ProvisionalFunding>");
		assertEquals(null, run(JobBuilder.newJob(NSFASDetailStudentJob.class).withIdentity("test-ns" + id, "ServerStartTest").build()));
		assertEquals("Funded", sql("SELECT s.status FROM nsfas_person_status_check c JOIN nsfas_person_status_check_status s "
				+ "ON s.nsfasPersonStatusId = c.id WHERE c.nationalId = ? AND c.studentPersonId = ?", nationalId, id));
		assertEquals("Approved", sql("SELECT applicationStatus FROM nsfas_person_application_data WHERE nationalId = ? LIMIT 1", nationalId));
		assertEquals(500.0, sql("SELECT e.amount FROM nsfas_person_provisional_fund f JOIN nsfas_provisional_fund_efc e ON e.provisionalFundId = f.id "
				+ "WHERE f.national_id = ? AND f.application_ref_no = ? LIMIT 1", nationalId, "REF" + id));
	}

	/** FetchNSCDataForApplicantsJob finds an applicant's NSC results by ID number and stores their marks against the board's subjects. */
	@Test
	public void theNscJobStoresAnApplicantsResults() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String idNumber = "7" + id;
		row("exam_board_master", "id", id, "itemCode", "B" + id, "itemValue", "Board " + id, "examBoardCode", "B" + id);
		row("subjects", "id", id, "itemCode", "12", "itemValue", "Subject 12", "examBoardType", id);
		row("applicant_person", "id", id, "version", 0, "whetherDeleted", 0, "nationalID", idNumber, "requiredNscData", 1);
		row("prog_batch_seat_config", "id", id, "version", 0, "programBatchId", id, "seatCapacity", 1);
		row("application", "id", id, "version", 0, "currentStatus", "SUBMITTED", "isAgreeTimeStamp", new Timestamp(System.currentTimeMillis()), "applicantPersonId", id);
		row("application_program", "id", id, "currentStatus", "ACTIVE", "priority", 1, "whetherHostelApplicable", 0, "whetherOfferLetterAccepted", 0,
				"whetherTransportApplicable", 0, "withdrawalCode", "NOT_WITHDRAWN", "applicationId", id, "progBatchSeatConfigId", id);
		Object nsc = target(context().getBean("applicantEligibilityDetailService"));
		send(new DirectFieldAccessor(nsc).getPropertyValue("NSC_BASE_URL") + "/academia/students", "application/json", "{\"idOrPassportNumber\":\""
				+ idNumber + "\",\"board\":\"B" + id + "\",\"examinationYear\":2025,\"subjectDetails\":[{\"subjectCode\":12,\"subjectPercentageObtained\":71}]}");
		assertEquals(null, run(JobBuilder.newJob(FetchNSCDataForApplicantsJob.class).withIdentity("test-nsc" + id, "ServerStartTest").build()));
		assertEquals("71", sql("SELECT m.marks FROM applicant_subject_mark_info m JOIN applicant_education_histories h "
				+ "ON h.id = m.applicantEducationHistoryId WHERE h.applicantPersonId = ? AND m.subjectId = ?", id, id));
		assertEquals(Boolean.TRUE, sql("SELECT isProcessedNSCData FROM applicant_person WHERE id = ?", id));
	}

	/** DTEFBillsService (switched on) sends a bill's invoice to DTEF and keeps DTEF's answer with the bill. */
	@Test
	public void dtefStoresAnInvoiceAndTheBillKeepsTheAnswer() throws Exception {
		DirectFieldAccessor dtef = new DirectFieldAccessor(context().getBean("dtefIntegrationProperties"));
		long id = 900000000L + new Random().nextInt(1000000);
		row("bill_header", "id", id, "billNo", "DT" + id, "billUniqueNumber", 0);
		DTEFBillsDataModel invoice = new DTEFBillsDataModel();
		Date now = new Date();
		invoice.setBillId(id);
		invoice.setNationalId("DT" + id);
		invoice.setInvoiceStage("Course Enrollment");
		invoice.setInvoiceFees(Collections.singletonMap("Tuition", 100));
		invoice.setInvoiceDate(now);
		invoice.setSemesterStartDate(now);
		invoice.setSemesterEndDate(now);
		dtef.setPropertyValue("active", "true"); // switched on for this test
		try {
			assertTrue(context().getBean("dtefBillsService", DTEFBillsService.class).sendInvoiceDataToDTEF(Arrays.asList(invoice)));
		} finally {
			dtef.setPropertyValue("active", "false");
		}
		assertEquals("SUCCESS", sql("SELECT respStatus FROM dtef_bills WHERE billHeaderId = ?", id));
		String nid = ((String) sql("SELECT response FROM dtef_bills WHERE billHeaderId = ?", id)).replace("POST:-created ", "");
		String invoices = body((HttpURLConnection) new URL(dtef.getPropertyValue("dtefBaseUrl") + "" + dtef.getPropertyValue("dtefStudentInvoiceUrl")).openConnection());
		assertTrue(invoices, invoices.contains("\"value\":\"DT" + id + "\"}],") && invoices.contains("\"nid\":[{\"value\":" + nid + "}]"));
	}

	/** SendDocumentToDMSJob (switched on) uploads a student's unsent document to VGU's DMS and marks it sent. */
	@Test
	public void theDmsJobUploadsAStudentsDocumentAndMarksItSent() throws Exception {
		Object students = target(context().getBean("studentService"));
		DirectFieldAccessor dms = new DirectFieldAccessor(students);
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		Path file = Paths.get((String) dms.getPropertyValue("baseDir"), "dms", "doc" + id + ".txt");
		Files.createDirectories(file.getParent());
		Files.write(file, "student document".getBytes(StandardCharsets.UTF_8));
		row("users", "id", id, "code", "dm" + id, "firstName", "Dms", "lastName", "Student", "emailId", "dm" + id + "@example.org", "status", 1,
				"lockedOn", new Timestamp(System.currentTimeMillis()), "lastLockReleaseDate", new Timestamp(System.currentTimeMillis()), "version", 0);
		row("persons", "id", id, "lastUpdate", new Timestamp(System.currentTimeMillis()), "whetherDeleted", false, "version", 0, "firstName", "Dms", "printName", "Dms Student");
		row("students", "userId", id, "personId", id);
		row("programs", "id", id, "version", 0, "programGroupId", 0, "programDepartmentId", 0, "programCode", "dm" + id, "programName", "Program dm" + id,
				"whetherSucceedingProgram", 0, "isSingleCourseProgram", 0, "academyLocationId", academyLocation, "programCategoryId", 0);
		row("batches", "id", id, "programId", id, "batchName", "Batch dm" + id, "hasAdditionalRequirement", 0, "specializationPossible", 0, "batchPartTime", 0,
				"enquiryEnable", 0, "isIncludeRepeatedCoursesInCGPA", 0, "isRetentionApplicable", 0, "isTransferCreditFromStudentPortalId", 0,
				"isEquivalenceCheck", 0, "isCourseCTMapped", 0);
		row("prog_batch_seat_config", "id", id, "version", 0, "programBatchId", id, "seatCapacity", 1);
		row("admission", "id", id, "code", "ad" + id, "studentId", id, "academyLocationId", academyLocation, "activeStatus", 1, "status", "ADMITTED",
				"programBatchSeatConfigId", id);
		row("documents", "id", id, "documentName", "doc" + id + ".txt", "path", "dms/doc" + id + ".txt");
		row("extended_documents", "documentId", id);
		row("student_documents", "id", id, "studentId", id, "documentId", id, "documentTypeId", 0);
		dms.setPropertyValue("vguDmsJobEnabled", "true"); // switched on for this test
		try {
			assertEquals(null, run(JobBuilder.newJob(SendDocumentToDMSJob.class).withIdentity("test-dm" + id, "ServerStartTest").build()));
		} finally {
			dms.setPropertyValue("vguDmsJobEnabled", "false");
		}
		String uploads = body((HttpURLConnection) new URL((String) dms.getPropertyValue("vguDMSUploadDocAPI")).openConnection());
		assertTrue(uploads, uploads.contains("\"StudentID\":\"dm" + id + "-Dms Student\"") && uploads.contains("\"name\":\"doc" + id + ".txt\""));
		assertEquals(Boolean.TRUE, sql("SELECT sentToDMS FROM student_documents WHERE id = ?", id));
	}

	/** The bean behind its transaction proxy, where its settings are. */
	private static Object target(Object bean) throws Exception {
		return bean instanceof Advised ? ((Advised) bean).getTargetSource().getTarget() : bean;
	}

	/** Posts this body to the stand-in; its answer. */
	private static String send(String url, String type, String content) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", type);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(content.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, connection.getResponseCode());
		return body(connection);
	}

	// ===== Xero customers, credit notes and receipts (against the stand-in) =====

	/** Runs a Xero job switched on for the client, account 1 (with an old token to refresh) serving locations 1..academyLocation. */
	private static void runXero(Class<? extends org.quartz.Job> job, String client, Long academyLocation, String name) throws Exception {
		DirectFieldAccessor xero = new DirectFieldAccessor(context().getBean(XeroProperties.class));
		postJson((String) xero.getPropertyValue("xeroConnectionsUrl"), "{\"tenantName\":\"" + name + "\",\"tenantId\":\"" + name + "\"}");
		sql("DELETE FROM xero_oauth_details WHERE id = ?", 1L);
		sql("INSERT INTO xero_oauth_details (id, locationId, accessToken, refreshToken, tokenGenrationTime) VALUES (?, ?, ?, ?, ?)",
				1L, 0L, "old-token", "old-refresh", new Date(0));
		Map<String, Object> shipped = new java.util.HashMap<>();
		for (String field : new String[] { "xeroActive", "xeroClient", "xeroCount", "xeroFinances1Active", "xeroFinances1TenantName" }) {
			shipped.put(field, xero.getPropertyValue(field));
		}
		xero.setPropertyValue("xeroActive", "yes"); // switched on for this test
		xero.setPropertyValue("xeroClient", client);
		xero.setPropertyValue("xeroFinances1Active", "yes");
		xero.setPropertyValue("xeroFinances1TenantName", name);
		xero.setPropertyValue("xeroCount", String.valueOf(academyLocation));
		try {
			assertEquals(null, run(JobBuilder.newJob(job).withIdentity("test-" + name, "ServerStartTest").build()));
		} finally {
			shipped.forEach(xero::setPropertyValue);
		}
	}

	/** What the stand-in's Xero holds under this collection and id. */
	private static String xero(String collection, Object id) throws IOException {
		String base = (String) new DirectFieldAccessor(context().getBean(XeroProperties.class)).getPropertyValue("xeroFinances1BaseUrl");
		return body((HttpURLConnection) new URL(base + "/" + collection + "/" + id).openConnection());
	}

	/** CreateCustomersInXeroJob (IBSU) makes a newly admitted student and a sponsor Xero contacts and keeps their contact ids. */
	@Test
	public void theXeroCustomerJobCreatesAStudentAndASponsorAsContacts() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "xc" + id;
		Long academyLocation = createAcademyLocation();
		student(id, code);
		sql("INSERT INTO admission (id, studentId, academyLocationId, activeStatus, status) VALUES (?, ?, ?, ?, ?)",
				id, id, academyLocation, true, "ADMISSION_CONFIRMED");
		row("sponsors", "id", id, "version", 0, "sponsorName", "Sponsor " + code, "sponsorshipCode", "SP" + id, "sponsorStatus", true);
		row("sponsor_academy_location", "id", id, "sponsorId", id, "academyLocationId", academyLocation);
		runXero(in.oblaro.academia.server.schedular.job.CreateCustomersInXeroJob.class, "IBSU", academyLocation, code);
		String student = xero("Contacts", sql("SELECT xeroContactId FROM xero_user_mapping WHERE academiaUserId = ? AND academyLocationId = ?",
				id, academyLocation));
		String sponsor = xero("Contacts", sql("SELECT xeroContactId FROM xero_user_mapping WHERE academiaSponsorId = ?", id));
		assertTrue(student, student.contains("\"AccountNumber\":\"" + code + "\""));
		assertTrue(sponsor, sponsor.contains("\"Name\":\"Sponsor " + code + "\""));
	}

	/** CreateReceiptInXeroJob (IBSU) sends a Xero contact's receipt of today as a bank transaction and keeps its id. */
	@Test
	public void theXeroReceiptJobSendsAReceiptAsABankTransaction() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String receiptNo = "XR" + id, contact = UUID.randomUUID().toString();
		Long academyLocation = createAcademyLocation();
		student(id, "xr" + id);
		sql("INSERT INTO xero_user_mapping (id, academiaUserId, academyLocationId, xeroContactId, isActive) VALUES (?, ?, ?, ?, ?)",
				id, id, academyLocation, contact, true);
		sql("INSERT INTO receipt_header (id, receiptNo, studentId, academyLocationId, amount, voucherMode, status, transactionDate, "
				+ "tallyVoucherId, integratedWithTally) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				id, receiptNo, id, academyLocation, 60.0, "BANK", "SETTLED", new Date(), 0, false);
		runXero(in.oblaro.academia.server.schedular.job.CreateReceiptInXeroJob.class, "IBSU", academyLocation, receiptNo);
		String transaction = xero("BankTransactions",
				sql("SELECT xeroBankTransactionID FROM xero_receipt_mapping WHERE academiaReceiptHeaderId = ?", id));
		assertTrue(transaction, transaction.contains("\"Reference\":\"" + receiptNo + "\"") && transaction.contains(contact));
	}

	// ===== D2L flat files: the CSV export uploaded over SFTP =====

	/**
	 * D2LIntegrationJob (files and upload switched on) writes D2L's eight CSV files, among the offerings a course variant
	 * with its period's dates, and uploads them to the SFTP server its settings name (one on this machine, port 22).
	 */
	@Test
	public void theD2lFileJobWritesItsCsvFilesAndUploadsThemOverSftp() throws Exception {
		D2LIntegrationProperties settings = context().getBean(D2LIntegrationProperties.class);
		DirectFieldAccessor d2l = new DirectFieldAccessor(settings);
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "df" + id, home = System.getProperty("user.home");
		courseVariant(id, code, createAcademyLocation(), true);
		Path root = Files.createTempDirectory("d2l-sftp"), remote = Files.createDirectories(root.resolve(settings.getSftpFilePath().substring(1)));
		KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
		generator.initialize(256);
		KeyPair hostKey = generator.generateKeyPair();
		Path sshHome = Files.createTempDirectory("d2l-home"); // the job's SSH client trusts the host keys of user.home/.ssh/known_hosts
		Files.write(Files.createDirectories(sshHome.resolve(".ssh")).resolve("known_hosts"), (settings.getSftpServer() + " "
				+ PublicKeyEntry.toString(hostKey.getPublic()) + "\n").getBytes(StandardCharsets.UTF_8));
		SshServer sftp = SshServer.setUpDefaultServer();
		sftp.setHost(settings.getSftpServer());
		sftp.setPort(Integer.parseInt(settings.getSftpPost()));
		sftp.setKeyPairProvider(KeyPairProvider.wrap(hostKey));
		sftp.setPasswordAuthenticator((user, password, session) -> user.equals(settings.getSftpUserName()) && password.equals(settings.getSftpPassword()));
		sftp.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		sftp.setFileSystemFactory(new VirtualFileSystemFactory(root));
		sftp.start();
		System.setProperty("user.home", sshHome.toString());
		d2l.setPropertyValue("isActive", "yes"); // switched on for this test
		d2l.setPropertyValue("sftpActive", "yes");
		try {
			assertEquals(null, run(JobBuilder.newJob(D2LIntegrationJob.class).withIdentity("test-" + code, "ServerStartTest").build()));
		} finally {
			d2l.setPropertyValue("isActive", "false");
			d2l.setPropertyValue("sftpActive", "false");
			System.setProperty("user.home", home);
			sftp.stop();
		}
		List<String> files = new ArrayList<>();
		try (java.util.stream.Stream<Path> uploaded = Files.list(remote)) {
			uploaded.forEach(file -> files.add(file.getFileName().toString()));
		}
		Collections.sort(files);
		assertEquals(files.toString(), 8, files.size());
		String offerings = new String(Files.readAllBytes(remote.resolve(files.get(4))), StandardCharsets.UTF_8);
		assertTrue(files.get(4) + offerings, files.get(4).startsWith("5-Offerings-") && offerings.contains("\"course offering\",\"UPDATE\",\""
				+ code + "\",\"Course " + code + "\",\"2027-01-11\",\"2027-06-30\",\"1\""));
	}

	// ===== Blackboard flat files: BlackboardIntegrationJob (the flat-file SIS API), BlackboardFileGenerationJob =====

	/**
	 * BlackboardIntegrationJob posts the organization file of an academy location the test creates to Blackboard's
	 * flat-file SIS API; BlackboardFileGenerationJob writes the location as a row of its hierarchy nodes file.
	 */
	@Test
	public void theBlackboardFlatFileJobsPostAndWriteAnAcademyLocation() throws Exception {
		Long academyLocation = createAcademyLocation();
		String node = (String) sql("SELECT CONCAT_WS('|', locationCode, locationCode, academyCode, locationName) FROM academy_location WHERE id = ?", academyLocation);
		Path baseDir = Files.createDirectories(Paths.get(setting("blackboard.txt.file.basedir")));
		Files.createDirectories(Paths.get((String) new DirectFieldAccessor(context().getBean("flatFileCreationHelper")).getPropertyValue("baseDir")));
		assertEquals(null, run(JobBuilder.newJob(BlackboardIntegrationJob.class).withIdentity("test-bbi" + academyLocation, "ServerStartTest")
				.usingJobData("Current_AL", academyLocation).build()));
		assertEquals(null, run(JobBuilder.newJob(BlackboardFileGenerationJob.class).withIdentity("test-bbf" + academyLocation, "ServerStartTest").build()));
		String organizations = body((HttpURLConnection) new URL(setting("blackboard.base.url") + "/organization/store").openConnection());
		assertTrue(organizations, organizations.contains("_ORG_" + academyLocation + "|" + academyLocation + "_"));
		String nodes = new String(Files.readAllBytes(baseDir.resolve("hierarchy_nodes__" + DateUtil.formatDate(new Date()) + ".txt")), StandardCharsets.UTF_8);
		assertTrue(nodes, nodes.contains(System.lineSeparator() + node + System.lineSeparator()));
	}
	// ===== the attendance SMS job (against the stand-in) =====

	/** AttendanceConsolidatedSMSJob (its student event configured) sends a student absent today the day's courses through the default SMS gateway. */
	@Test
	public void theAttendanceSmsJobSendsTodaysAbsencesThroughTheGateway() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String gateway = "http://127.0.0.1:8089/sms/gateway4sms/" + id, mobile = "27" + id, code = "as" + id;
		sql("INSERT INTO sms_gateway_configuration (id, hostURL, parameter1, parameter2, parameter3, apiPassword, isDefault, lastUpdate) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?)", id, gateway, "username=u", "password=p", "sender=s", "key", true, new Date(86400000L));
		sql("INSERT INTO system_msg_event (id, code, eventType) VALUES (?, ?, ?)", id, "CONSOLIDATED_COURSE_WISE_ABSENT_STUDENT_REPORT", "SMS");
		sql("INSERT INTO msg_event_config (id) VALUES (?)", id);
		sql("INSERT INTO system_msg_event_config (msgEventCnfgId, systemMsgEventId, whetherEnabled) VALUES (?, ?, 1)", id, id);
		row("persons", "id", id, "lastUpdate", new Timestamp(System.currentTimeMillis()), "whetherDeleted", false, "firstName", "Absent", "mobileNumber", mobile);
		row("students", "userId", id, "personId", id);
		row("admission", "id", id, "studentId", id, "activeStatus", true, "status", "ADMISSION_CONFIRMED");
		row("courses", "id", id, "courseCode", code, "createdOn", new Timestamp(System.currentTimeMillis()));
		row("attendance_marking_type", "id", id, "itemCode", code, "itemValue", code, "attendanceStatus", "ABSENT");
		row("student_course_attendance", "id", id, "courseId", id, "dateOfAttendance", new java.sql.Date(System.currentTimeMillis()),
				"fromTime", new Date(), "toTime", new Date());
		row("student_course_attendance_details", "id", id, "attendanceId", id, "admissionId", id, "attendanceMarkingTypeId", id, "attendanceStatus", "ABSENT");
		try {
			assertEquals(null, run(JobBuilder.newJob(AttendanceConsolidatedSMSJob.class).withIdentity("test-" + code, "ServerStartTest").build()));
		} finally {
			sql("DELETE FROM system_msg_event_config WHERE msgEventCnfgId = ?", id);
			sql("DELETE FROM sms_gateway_configuration WHERE id = ?", id);
		}
		String sent = body((HttpURLConnection) new URL(gateway).openConnection());
		assertTrue(sent, sent.contains("\"to\":\"" + mobile + "\"") && sent.contains("You were  absent in the sessions of " + code));
	}

	// ===== NetSuite receipts and cancellations, the other Sage X3 jobs =====

	/** CreateReceiptInNetsuiteJob (switched on) sends a receipt settling a NetSuite invoice and maps it; once the receipt
	 * is cancelled, CancelReceiptInNetsuiteJob cancels it in NetSuite and marks the mapping cancelled. */
	@Test
	public void theNetsuiteReceiptJobsSendAReceiptAndCancelIt() throws Exception {
		DirectFieldAccessor netsuite = new DirectFieldAccessor(context().getBean("netsuiteApiIntegrationProperties"));
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "nr" + id, receiptNo = "NR" + id;
		student(id, code);
		sql("INSERT INTO netsuite_create_customer_mapping (id, academiaUserId, academiaUserCode, netsuiteCustomerId) VALUES (?, ?, ?, ?)", id, id, code, id);
		row("bill_header", "id", id, "billNo", "NB" + id, "studentId", id, "billUniqueNumber", 1, "totalAmount", 60.0, "raiseBillCategory", "BILL_RECEIVABLE", "billStatus", "FULLY_PENDING");
		sql("INSERT INTO netsuite_create_invoice_mapping (id, billHeaderId, billNo, netsuiteInvoiceId, academiaUserId, netsuiteCustomerId, academiaStudentCode) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?)", id, id, "NB" + id, id, id, id, code);
		row("receipt_header", "id", id, "receiptNo", receiptNo, "studentId", id, "amount", 60.0, "transactionDate", new Timestamp(System.currentTimeMillis()));
		row("fee_adjustment_master", "id", id, "receiptHeaderId", id, "billHeaderId", id, "adjustedAmount", 60.0);
		netsuite.setPropertyValue("active", "yes"); // switched on for this test
		try {
			assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.CreateReceiptInNetsuiteJob.class)
					.withIdentity("test-" + receiptNo, "ServerStartTest").build()));
			sql("UPDATE receipt_header SET cancellationDate = ? WHERE id = ?", new Date(), id);
			assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.CancelReceiptInNetsuiteJob.class)
					.withIdentity("test-cancel-" + receiptNo, "ServerStartTest").build()));
		} finally {
			netsuite.setPropertyValue("active", "false");
		}
		Object receiptId = sql("SELECT netsuiteReceiptId FROM netsuite_create_receipt_mapping WHERE receiptHeaderId = ?", id);
		String restlet = ((String) netsuite.getPropertyValue("baseUrl1")).replaceAll("\\?.*", "");
		String receipt = body((HttpURLConnection) new URL(restlet + "/" + receiptId).openConnection());
		assertTrue(receipt, receipt.contains("\"externalId\":\"" + receiptNo + "\"") && receipt.contains("\"doc\":\"NB" + id + "\"")
				&& receipt.contains("\"cancelled\":true"));
		assertEquals("true", String.valueOf(sql("SELECT isCancelled FROM netsuite_create_receipt_mapping WHERE receiptHeaderId = ?", id)));
	}

	/** SageX3ErrorDataSynchronizationJobStudentInvoices (switched on) resends a stored failed hostel record to Sage X3,
	 * which takes it, and marks the record processed. */
	@Test
	public void theSageX3ErrorJobResendsAFailedRecordAndMarksItProcessed() throws Exception {
		DirectFieldAccessor sage = new DirectFieldAccessor(context().getBean("sageX3DataProperties"));
		long id = 900000000L + new Random().nextInt(1000000);
		String json = "{\"Hostel\":{\"StudentCode\":\"sh" + id + "\"}}", hostel = (String) sage.getPropertyValue("hostelURL");
		sql("INSERT INTO student_invoice_error_log (id, jsonString, studentInvoiceURL, errorCode, isProcessed) VALUES (?, ?, ?, ?, ?)",
				id, json, hostel, "HostelErrorResponseIsNULL", false);
		sage.setPropertyValue("isJobToRun", "yes"); // switched on for this test
		try {
			assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.SageX3ErrorDataSynchronizationJobStudentInvoices.class)
					.withIdentity("test-sh" + id, "ServerStartTest").build()));
		} finally {
			sage.setPropertyValue("isJobToRun", "no");
		}
		assertEquals("true", String.valueOf(sql("SELECT isProcessed FROM student_invoice_error_log WHERE id = ?", id)));
		String received = body((HttpURLConnection) new URL(hostel).openConnection());
		assertTrue(received, received.contains("\"StudentCode\":\"sh" + id + "\""));
	}

	// ===== Alfresco DMS sites =====

	/** DmsResource (a user, not a system user) creates a site at the Alfresco DMS and adds a second user to it: the
	 * stand-in holds the site and the membership, and the member's site list answers the site. */
	@Test
	public void dmsCreatesASiteAndAddsAMember() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String site = "site" + id, dms = (String) new DirectFieldAccessor(target(context().getBean("dmsService"))).getPropertyValue("DMS_URL");
		for (long user : new long[] {id, id + 1}) {
			row("users", "id", user, "version", 0, "code", "dms" + user, "firstName", "Dms", "lastName", "User", "emailId", "dms" + user + "@example.org",
					"status", 1, "whetherSystemUser", 0, "passwordBase64", java.util.Base64.getEncoder().encodeToString(("pw" + user).getBytes(StandardCharsets.UTF_8)),
					"lockedOn", new Timestamp(System.currentTimeMillis()), "lastLockReleaseDate", new Timestamp(System.currentTimeMillis()));
		}
		assertEquals("success", dms("/createSite", id, "{\"siteId\":\"" + site + "\",\"siteName\":\"Site " + id + "\",\"description\":\"d\",\"visibility\":true}"));
		assertEquals("success", dms("/addUserInSite", id, "{\"id\":" + (id + 1) + ",\"siteId\":\"" + site
				+ "\",\"role\":\"SiteCollaborator\",\"isMemberOfGroup\":false,\"authorityType\":\"USER\"}"));
		String held = body((HttpURLConnection) new URL(dms + "/alfresco/s/api/sites/" + site).openConnection())
				+ body((HttpURLConnection) new URL(dms + "/alfresco/s/api/sites/" + site + "/memberships/dms" + (id + 1)).openConnection());
		assertTrue(held, held.contains("\"title\":\"Site " + id + "\"") && held.contains("\"sitePreset\":\"site-dashboard\"")
				&& held.contains("\"role\":\"SiteCollaborator\"") && held.contains("\"authorityType\":\"USER\""));
		String answer = call("GET", "/rest/documentManagementSystem/" + (id + 1), tokenWith("COREERP", id + 1, null), null);
		assertTrue(answer, answer.contains("\"shortName\":\"" + site + "\"") && answer.contains("\"visibility\":true"));
	}

	/** Posts this JSON to DmsResource with a COREERP token of this user (not a system user, which DmsServiceImpl asks); its answer. */
	private static String dms(String path, long userId, String json) throws IOException {
		return call("POST", "/rest/documentManagementSystem" + path, tokenWith("COREERP", userId, null), json);
	}

	// ===== Sage X3: student, program, hostel and full-sync jobs (against the stand-in) =====

	/** A current student of this year's intake: person, admission in a batch period, a course enrollment, a hostel allotment. */
	private static void sageX3Student(long id) {
		Long academyLocation = createAcademyLocation();
		Date today = new Date(), later = new Date(System.currentTimeMillis() + 30 * 86400000L);
		student(id, "sx" + id);
		row("persons", "id", id, "whetherDeleted", false, "lastUpdate", today);
		sql("UPDATE students SET personId = ? WHERE userId = ?", id, id);
		row("intake_year", "id", id, "itemCode", "Y" + id, "itemValue", String.valueOf(java.time.Year.now().getValue()));
		row("programs", "id", id, "programCode", "QP" + id, "programName", "Programme " + id, "academyLocationId", academyLocation);
		row("batches", "id", id, "programId", id, "intakeYearId", id, "batchName", "B" + id);
		row("academic_term", "id", id, "itemCode", "T" + id, "itemValue", "Term " + id);
		row("prog_batch_period_config", "id", id, "programBatchId", id, "academicTermId", id);
		row("admission", "id", id, "studentId", id, "academyLocationId", academyLocation, "code", "AD" + id, "activeStatus", true,
				"status", "ADMISSION_CONFIRMED", "admissionDate", today);
		row("program_batch_students", "id", id, "admissionId", id, "progBatchPeriodConfigId", id, "programBatchId", id,
				"isCurrentPeriod", true, "isCurrentSection", true);
		row("courses", "id", id, "courseCode", "C" + id, "courseName", "Course " + id, "createdOn", new Timestamp(System.currentTimeMillis()));
		row("course_variants", "id", id, "courseId", id);
		row("student_course_enrollment", "id", id, "admissionId", id, "courseVarientId", id, "programBatchPeriodConfigId", id,
				"isCurrentSection", true, "enrollmentDate", today, "lastUpdate", today);
		row("hostel_room_type", "id", id, "roomType", "Single " + id);
		row("hostel_room", "id", id, "roomTypeId", id);
		row("hostel_room_allotment", "id", id, "roomId", id, "admissionId", id, "studentId", id, "checkInDate", today,
				"expectedCheckOutDate", later, "lastUpdate", today);
	}

	/** The ended, error-free log entry of this job's latest run ("ended"), or what it logged. */
	private static Object sageX3Logged(String job) {
		return sql("SELECT IF(error IS NULL AND endDateTime IS NOT NULL, 'ended', error) FROM academia_job_detail_logs WHERE jobName = ? ORDER BY id DESC LIMIT 1", job);
	}

	/** SageX3DataSynchronizationStudentDataJob and SageX3DataSynchronizationProgramDetailJob (switched on) send a current
	 * student and the student's programme with its course to Sage X3, which takes them; both runs are logged as ended. */
	@Test
	public void theSageX3StudentAndProgramJobsSendACurrentStudent() throws Exception {
		DirectFieldAccessor sage = new DirectFieldAccessor(context().getBean("sageX3DataProperties"));
		long id = 900000000L + new Random().nextInt(1000000);
		sageX3Student(id);
		sage.setPropertyValue("isJobToRun", "yes"); // switched on for this test
		try {
			assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.SageX3DataSynchronizationStudentDataJob.class)
					.withIdentity("test-sxs" + id, "ServerStartTest").build()));
			assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.SageX3DataSynchronizationProgramDetailJob.class)
					.withIdentity("test-sxp" + id, "ServerStartTest").build()));
		} finally {
			sage.setPropertyValue("isJobToRun", "no");
		}
		String students = body((HttpURLConnection) new URL((String) sage.getPropertyValue("studentURL")).openConnection());
		String programs = body((HttpURLConnection) new URL((String) sage.getPropertyValue("academicProgramURL")).openConnection());
		assertTrue(students, students.contains("{\"studentCode\":\"sx" + id + "\"") && students.contains("\"blockCode\":\"T" + id + "\""));
		assertTrue(programs, programs.contains("\"admissionNumber\":\"AD" + id + "\"") && programs.contains("\"qualificationCode\":\"QP" + id + "\"")
				&& programs.contains("\"subjectCode\":\"C" + id + "\""));
		assertEquals("ended", sageX3Logged("SageX3DataSynchronizationStudentDataJob"));
		assertEquals("ended", sageX3Logged("SageX3DataSynchronizationProgramDetailJob"));
	}

	/** A student changed at PUT /student records that update's time and user on its person (made here without them), and
	 * SageX3DataSynchronizationStudentDataJob (switched on) sends the student on each run after such a change, logged as
	 * ended, and not on a run with no change in between. */
	@Test
	public void theSageX3StudentJobSendsAStudentAgainAfterEachChange() throws Exception {
		DirectFieldAccessor sage = new DirectFieldAccessor(context().getBean("sageX3DataProperties"));
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "sc" + id, token = tokenWith("COREERP", 1L, null), sent = "{\"studentCode\":\"" + code + "\"";
		admittedStudent(id, code, createAcademyLocation());
		sql("UPDATE persons SET lastUpdate = NULL WHERE id = ?", id);
		putStudent(id, token, "One");
		assertEquals(BigInteger.ONE, sql("SELECT lastUpdatedBy FROM persons WHERE id = ? AND lastUpdate IS NOT NULL", id));
		List<Integer> sends = new ArrayList<>();
		sage.setPropertyValue("isJobToRun", "yes"); // switched on for this test
		try {
			for (int run = 1; run <= 3; run++) {
				if (run == 2) {
					Thread.sleep(1000); // the stored times count whole seconds
					putStudent(id, token, "Two");
				}
				assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.SageX3DataSynchronizationStudentDataJob.class)
						.withIdentity("test-sxc" + run + "-" + id, "ServerStartTest").build()));
				assertEquals("ended", sageX3Logged("SageX3DataSynchronizationStudentDataJob"));
				sends.add(body((HttpURLConnection) new URL((String) sage.getPropertyValue("studentURL")).openConnection()).split(java.util.regex.Pattern.quote(sent), -1).length - 1);
			}
		} finally {
			sage.setPropertyValue("isJobToRun", "no");
		}
		assertEquals(Arrays.asList(1, 2, 2), sends);
	}

	/** Reads the student at GET /student/{id} and stores it at PUT /student with this middle name. */
	private static void putStudent(long id, String token, String middleName) throws IOException {
		ObjectMapper json = new ObjectMapper();
		org.codehaus.jackson.node.ObjectNode student = (org.codehaus.jackson.node.ObjectNode) json.readTree(call("GET", "/rest/student/" + id, token, null));
		org.codehaus.jackson.node.ObjectNode person = (org.codehaus.jackson.node.ObjectNode) student.path("person");
		student.put("middleName", middleName);
		person.put("middleName", middleName);
		person.put("admissionDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		person.putArray("languageCompetency");
		assertEquals(String.valueOf(id), call("PUT", "/rest/student", token, json.writeValueAsString(student)));
	}

	/** SageX3DataSynchronizationJobStudentHostel and the full SageX3DataSynchronizationJob (switched on) send a current
	 * student's hostel allotment to Sage X3 (the full sync also the student and the programme), which takes them: no
	 * failed record is kept and both runs are logged as ended. */
	@Test
	public void theSageX3HostelAndFullSyncJobsSendAHostelAllotment() throws Exception {
		DirectFieldAccessor sage = new DirectFieldAccessor(context().getBean("sageX3DataProperties"));
		long id = 900000000L + new Random().nextInt(1000000);
		sageX3Student(id);
		sage.setPropertyValue("isJobToRun", "yes"); // switched on for this test
		try {
			assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.SageX3DataSynchronizationJobStudentHostel.class)
					.withIdentity("test-sxh" + id, "ServerStartTest").build()));
			assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.SageX3DataSynchronizationJob.class)
					.withIdentity("test-sxf" + id, "ServerStartTest").build()));
		} finally {
			sage.setPropertyValue("isJobToRun", "no");
		}
		String hostels = body((HttpURLConnection) new URL((String) sage.getPropertyValue("hostelURL")).openConnection());
		String booking = "{\"StudentCode\":\"sx" + id + "\",\"BookingReference\":\"" + id + "\",\"RoomType\":\"S\"";
		assertEquals(hostels, 2, hostels.split(java.util.regex.Pattern.quote(booking), -1).length - 1); // once from each job
		assertTrue(body((HttpURLConnection) new URL((String) sage.getPropertyValue("studentURL")).openConnection()).contains("{\"studentCode\":\"sx" + id + "\""));
		assertTrue(body((HttpURLConnection) new URL((String) sage.getPropertyValue("academicProgramURL")).openConnection()).contains("\"admissionNumber\":\"AD" + id + "\""));
		assertEquals(0, ((Number) sql("SELECT COUNT(*) FROM student_invoice_error_log WHERE jsonString LIKE ?", "%sx" + id + "%")).intValue());
		assertEquals("ended", sageX3Logged("SageX3DataSynchronizationJobStudentHostel"));
		assertEquals("ended", sageX3Logged("SageX3DataSynchronizationJob"));
	}

	// ===== NetSuite invoices, credit notes and invoice cancellation; the WhatsApp course-registration reminder =====

	/** CreateInvoiceInNetsuiteJob and CreateCreditNoteInNetsuiteJob (switched on) send a NetSuite customer's new receivable and
	 * payable bills and map them (dated after the jobs' start: they take the bills since their previous start, or from this start on in a new
	 * database); once the receivable bill is cancelled, CancelInvoiceInNetsuiteJob cancels
	 * the invoice in NetSuite and marks its mapping cancelled. */
	@Test
	public void theNetsuiteInvoiceJobsSendAnInvoiceAndACreditNoteAndCancelTheInvoice() throws Exception {
		DirectFieldAccessor netsuite = new DirectFieldAccessor(context().getBean("netsuiteApiIntegrationProperties"));
		long id = 900000000L + new Random().nextInt(1000000), payable = id + 1000000L;
		String code = "ni" + id, invoiceNo = "NI" + id, creditNo = "NC" + id;
		Timestamp later = new Timestamp(System.currentTimeMillis() + 3600000L);
		student(id, code);
		row("netsuite_create_customer_mapping", "id", id, "academiaUserId", id, "academiaUserCode", code, "netsuiteCustomerId", id);
		row("bill_header", "id", id, "billNo", invoiceNo, "billUniqueNumber", 1, "studentId", id, "totalAmount", 90.0, "raiseBillCategory",
				"BILL_RECEIVABLE", "billStatus", "FULLY_PENDING", "billingDate", later, "dueDate", later, "creationDateTime", later);
		row("bill_header", "id", payable, "billNo", creditNo, "billUniqueNumber", 2, "studentId", id, "totalAmount", 15.0, "raiseBillCategory",
				"BILL_PAYABLE", "billStatus", "FULLY_PENDING", "billingDate", later, "creationDateTime", later);
		row("fee_heads", "id", id, "feeHeadName", "Refund " + id);
		row("fee_stage_head_config", "id", id, "feeHeadId", id);
		row("bill_fee_plan_rule_stage", "id", id, "billId", payable, "feeStageHeadConfigId", id, "billableAmount", 15.0);
		netsuite.setPropertyValue("active", "yes"); // switched on for this test
		try {
			assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.CreateInvoiceInNetsuiteJob.class)
					.withIdentity("test-" + invoiceNo, "ServerStartTest").build()));
			assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.CreateCreditNoteInNetsuiteJob.class)
					.withIdentity("test-" + creditNo, "ServerStartTest").build()));
			sql("UPDATE bill_header SET billStatus = ? WHERE id = ?", "CANCELLED", id);
			assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.CancelInvoiceInNetsuiteJob.class)
					.withIdentity("test-cancel-" + invoiceNo, "ServerStartTest").build()));
		} finally {
			netsuite.setPropertyValue("active", "false");
		}
		String restlet = ((String) netsuite.getPropertyValue("baseUrl1")).replaceAll("\\?.*", "") + "/";
		String invoice = body((HttpURLConnection) new URL(restlet + sql("SELECT netsuiteInvoiceId FROM netsuite_create_invoice_mapping "
				+ "WHERE billHeaderId = ?", id)).openConnection());
		String credit = body((HttpURLConnection) new URL(restlet + sql("SELECT netsuiteInvoiceId FROM netsuite_create_invoice_mapping "
				+ "WHERE billHeaderId = ? AND isCreditNote = 1", payable)).openConnection());
		assertTrue(invoice, invoice.contains("\"externalId\":\"" + invoiceNo + "\"") && invoice.contains("\"student\":\"" + code + "\"")
				&& invoice.contains("\"cancelled\":true"));
		assertTrue(credit, credit.contains("\"externalId\":\"" + creditNo + "\"") && credit.contains("\"item\":\"Refund " + id + "\""));
		assertEquals("true", String.valueOf(sql("SELECT isCancelled FROM netsuite_create_invoice_mapping WHERE billHeaderId = ?", id)));
	}

	/** CourseRegistrationReminderWhatsappMessageJob (its template named by the drop-down "courses_registration_reminder") reminds
	 * a student of a period whose course selection is open and who has chosen no course, through the WhatsApp gateway. */
	@Test
	public void theWhatsappReminderJobRemindsAStudentWithoutCoursesInAnOpenSelection() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000), day = 86400000L;
		String template = "reminder_" + id;
		row("persons", "id", id, "lastUpdate", new Timestamp(System.currentTimeMillis()), "whetherDeleted", false, "printName", "Reg " + id, "mobileCountryCode", "27", "mobileNumber", String.valueOf(id));
		row("students", "userId", id, "personId", id);
		row("prog_batch_period_config", "id", id, "programPeriodName", "Period " + id, "whetherPlacementPeriod", false,
				"studentCourseSelectionStartDate", new java.sql.Date(System.currentTimeMillis() - day),
				"studentCourseSelectionEndDate", new java.sql.Date(System.currentTimeMillis() + day));
		row("admission", "id", id, "studentId", id, "activeStatus", true, "programBatchPeriodConfigId", id);
		row("drop_down", "id", id, "name", "courses_registration_reminder", "value", template);
		try {
			assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.CourseRegistrationReminderWhatsappMessageJob.class)
					.withIdentity("test-wa" + id, "ServerStartTest").build()));
		} finally {
			sql("DELETE FROM drop_down WHERE id = ?", id);
		}
		String gateway = ((ConfigurableApplicationContext) context()).getBeanFactory().resolveEmbeddedValue("${mobtexting.api.sendMessage}");
		String sent = body((HttpURLConnection) new URL(gateway).openConnection());
		assertTrue(sent, sent.contains("\"destination\":\"27" + id + "\"") && sent.contains(template) && sent.contains("Period " + id));
	}

	// ===== Amazon SQS senders (the stand-in's SQS at 127.0.0.1:8089) =====

	/** The student and admission senders, switched on (aws.sqs.isFire, aws.sommet.sqs.isFire): admission granted and student
	 * details update (AdmissionSQSEventsServiceImpl), period enrolment (ProgramBatchStudentServiceImpl) and course enrolment
	 * (StudentCourseEnrollmentServiceImpl) through their resources, a disciplinary action created at its resource, an applicant's
	 * update after ApplicantSUNumberUpdationJob numbers it (each logged as sent), and a trial admission UpdateTrialAdmissionsJob
	 * confirms, whose status event (AdmissionServiceImpl) goes to the other queue. */
	@Test
	public void theStudentAndAdmissionSendersSendTheirEventsToSqs() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000), trial = id + 1;
		String code = "qs" + id, applicant = "qa" + id;
		admittedStudent(id, code, createAcademyLocation());
		row("application_admission_detail", "id", trial, "status", "ADMITTED_ON_TRIAL_BASIS", "whetherConfirmed", true,
				"trialEndDate", new java.sql.Date(System.currentTimeMillis() - 86400000L));
		row("admission", "id", trial, "code", "TR" + id, "status", "ADMITTED_ON_TRIAL_BASIS", "activeStatus", true, "studentId", id,
				"applicationAdmissionId", trial);
		row("nationalities", "id", id, "itemCode", applicant, "itemValue", applicant);
		row("applicant_person", "id", id, "version", 0, "whetherDeleted", false, "firstName", applicant, "lastName", "Applicant",
				"printName", applicant, "birthDate", new java.sql.Date(0), "nationalityId", id);
		row("application", "id", id, "version", 0, "code", applicant, "currentStatus", "SUBMITTED", "applicantPersonId", id,
				"isAgreeTimeStamp", new Timestamp(0), "saleRefId", "EQ" + id);
		DirectFieldAccessor events = new DirectFieldAccessor(target(context().getBean("admissionSQSEventsService")));
		DirectFieldAccessor applicants = new DirectFieldAccessor(target(context().getBean("applicantPersonService")));
		DirectFieldAccessor statuses = new DirectFieldAccessor(target(context().getBean("admissionService")));
		events.setPropertyValue("eventFire", "yes"); // switched on for this test
		applicants.setPropertyValue("eventFire", "yes");
		statuses.setPropertyValue("sommetEventFire", "yes");
		try {
			sqsCall("GET", "/rest/admission/admissionGrantedEvent?admissionIds=" + id, null);
			sqsCall("GET", "/rest/student/studentDetailsUpdateEvent?studentIds=" + id, null);
			sqsCall("GET", "/rest/programBatchStudent/periodEnrollmentEvent?programBatchStudentIds=" + id, null);
			sqsCall("GET", "/rest/studentCourseEnrollment/studentCourseEnrollmentEvent?studentCourseEnrollmentIds=" + id, null);
			sqsCall("POST", "/rest/disciplinaryActionSU/create", "{\"person\":{\"id\":" + id + "},\"dateOfMisconduct\":\"2026-01-15\"}");
			assertEquals(null, run(JobBuilder.newJob(ApplicantSUNumberUpdationJob.class).withIdentity("test-" + applicant, "ServerStartTest").build()));
			assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.UpdateTrialAdmissionsJob.class)
					.withIdentity("test-tr" + id, "ServerStartTest").build()));
		} finally {
			events.setPropertyValue("eventFire", "false");
			applicants.setPropertyValue("eventFire", "false");
			statuses.setPropertyValue("sommetEventFire", "false");
		}
		List<String> sent = sqsBodies((String) events.getPropertyValue("redirectURI"));
		for (String type : new String[] { "ADMISSION_GRANTED", "STUDENT_DETAILS_UPDATE", "ENROLL_PROGRAM", "ENROLL_COURSE", "StudentDisciplinaryActions" }) {
			assertEquals(type, "Success", await(() -> sql("SELECT MAX(errorReason) FROM sqs_event_detail WHERE studentId = ? AND eventType = ?", code, type)));
			assertTrue(type + " on the queue", sent.stream().anyMatch(m -> m.contains("\"" + type + "\"") && m.contains("\"" + code + "\"")));
		}
		assertTrue("the granted event names the application", sent.stream().anyMatch(m -> m.contains("ADMISSION_GRANTED") && m.contains("\"EQ" + id + "\"")));
		assertEquals("Success", sql("SELECT MAX(errorReason) FROM sqs_event_detail WHERE studentId = ? AND eventType = ?", applicant, "APPLICANT_DETAILS_UPDATE"));
		assertTrue("the applicant's update on the queue", sent.stream().anyMatch(m -> m.contains("APPLICANT_DETAILS_UPDATE") && m.contains(applicant)));
		assertEquals("ADMISSION_CONFIRMED", sql("SELECT status FROM admission WHERE id = ?", trial));
		assertTrue("the status event on the other queue", sqsBodies((String) statuses.getPropertyValue("sommetRedirectURI")).stream()
				.anyMatch(m -> m.contains("STUDENT_AND_ADMISSION_STATUS") && m.contains("\"TR" + id + "\"") && m.contains("\"" + code + "\"")));
	}

	/** The fee and service-request senders: a service request's completion and a service bill's cancellation
	 * (FeeAndToolsEventsServiceImpl, aws.sqs.isFire switched on), a payment's settlement made at its resource (FeeAdjustmentMasterServiceImpl)
	 * and a credit note created at its resource (BillFeePlanRuleStageServiceImpl): each event reaches the queue and is logged as sent. */
	@Test
	public void theFeeAndServiceRequestSendersSendTheirEventsToSqs() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "qf" + id, today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Long academyLocation = createAcademyLocation();
		admittedStudent(id, code, academyLocation);
		row("service_requests", "type", "FREE_FORM", "id", id, "version", 0, "whetherDeleted", false, "requestId", "SR" + id, "requester", id,
				"requestStatusId", ServiceRequestStatusEnum.COMPLETED.getId(), "requestDate", new Date(), "admissionId", id);
		row("billed_user_type", "id", 6L, "billedUserType", "STUDENT", "raiseBillType", "SERVICE_PROVIDED");
		row("fee_heads", "id", id, "feeHeadName", "Head " + code, "feeHeadStatus", true);
		row("fee_plan", "id", id, "feePlanName", "Plan " + code);
		row("fee_plan_rules", "id", id, "feePlanId", id);
		row("fee_plan_rule_stage", "id", id, "feePlanRuleId", id);
		row("fee_stage_head_config", "id", id, "feeHeadId", id, "feePlanRuleStageId", id, "isActive", true, "whetherRefundAvailable", true);
		for (long bill : new long[] { id, id + 1 }) {
			row("bill_header", "id", bill, "billNo", "QB" + bill, "billUniqueNumber", 1, "studentId", id, "academyLocationId", academyLocation,
					"totalAmount", 60.0, "raiseBillCategory", "BILL_RECEIVABLE", "raiseBillType", "SERVICE_PROVIDED", "raiseBillFor", 6L,
					"billStatus", "FULLY_PENDING", "billingDate", new Date(), "dueDate", new Date(), "acadLocCurrencyConvertionId", id,
					"orgCurrencyConvertionId", id);
			row("bill_fee_plan_rule_stage", "id", bill, "billId", bill, "feeStageHeadConfigId", id, "studentId", id, "feeAmount", 60.0,
					"billableAmount", 60.0, "adjustedAmount", 0.0, "balanceAmount", 60.0);
		}
		row("currency_exchange_history", "id", id, "exchangeRate", 1.0, "changedTime", new Timestamp(System.currentTimeMillis()));
		row("payment_header", "id", id, "paymentVoucherNo", "QV" + id, "studentId", id, "academyLocationId", academyLocation, "amount", 60.0,
				"acadLocCurrencyAmount", 60.0, "orgCurrencyAmount", 60.0, "paymentFor", 6L, "acadLocCurrencyConvertionId", id,
				"orgCurrencyConvertionId", id, "transactionDate", new Timestamp(System.currentTimeMillis()));
		row("free_form_request_categories", "id", id, "itemCode", "QCC" + id, "itemValue", "Refunds " + id);
		row("free_form_request_types", "id", id, "itemCode", "QCT" + id, "itemValue", "Refund " + id, "categoryId", id);
		row("service_request_settings", "type", "FREE_FORM", "id", id, "version", 0, "whetherDeleted", false, "serviceRequestCategory", "STUDENT_REQUEST",
				"serviceRequestGroup", "FREE_FORM", "academyLocationId", academyLocation, "freeFormRequestTypeId", id, "feePlanRuleStageId", id);
		long numbering = 990000001L; // the payable bills' numbers (a running number), made once
		row("id_entity_setting", "id", numbering, "tableName", "bill_header", "idGenerationTable", "bill_header", "searchConfigCode",
				"IDG_BILLHEADERPAYABLECONFIGCODE5", "whetherFullyConfigurable", true);
		row("id_definition", "id", numbering, "version", 0, "idColumn", "billNo", "idFormatType", "RUNNING_NUMBER", "whetherManualId", false,
				"idEntitySettingId", numbering);
		row("id_format", "id", numbering, "seqNo", 1, "idDefinitionId", numbering);
		row("id_format_running_no", "id", numbering, "numberOfDigit", 9, "startFrom", 1L);
		DirectFieldAccessor fees = new DirectFieldAccessor(target(context().getBean("feeAndToolsEventsService")));
		fees.setPropertyValue("eventFire", "yes"); // switched on for this test
		try {
			sqsCall("GET", "/rest/serviceRequest/serviceRequestCompleteEvent?requestIds=SR" + id, null);
			sqsCall("DELETE", "/rest/billHeader/delete?id=" + (id + 1) + "&cancellationNarration=test", null);
			assertEquals("CANCELLED", sql("SELECT billStatus FROM bill_header WHERE id = ?", id + 1));
			await(() -> sql("SELECT id FROM sqs_event_detail WHERE studentId = ? AND eventType = ?", code, "BILL_CANCELLED"));
		} finally {
			fees.setPropertyValue("eventFire", "false");
		}
		sqsCall("POST", "/rest/feeAdjustmentMaster/create", "{\"paymentHeader\":{\"id\":" + id + "},\"adjustmentFor\":\"STUDENT\",\"adjustedAmount\":60.0,"
				+ "\"balanceAmount\":0.0,\"adjustmentDate\":\"" + today + "\",\"feeAdjustmentDetails\":[{\"billHeader\":{\"id\":" + id + "},"
				+ "\"adjustedAmount\":60.0,\"balanceAmount\":0.0,\"adjustmentDate\":\"" + today + "\"}]}");
		String note = sqsCall("POST", "/rest/billHeader/createCreditNoteFromIntegration", "{\"studentID\":\"" + code + "\",\"requestCategoryCode\":\"QCC"
				+ id + "\",\"requestCategoryValue\":\"Refunds " + id + "\",\"requestTypeCode\":\"QCT" + id + "\",\"requestTypeValue\":\"Refund " + id
				+ "\",\"amount\":25.0,\"reason\":\"sqs test\",\"billDate\":\"" + today + "\",\"dueDate\":\"" + today + "\"}");
		assertTrue(note, note.contains("\"code\":\"SUCCESS\""));
		List<String> sent = sqsBodies((String) fees.getPropertyValue("redirectURI"));
		for (String type : new String[] { "SERVICE_REQUEST_COMPLETED", "BILL_CANCELLED", "BILL_SETTLED", "CREDITNOTE_CREATED" }) {
			assertEquals(type, "Success", await(() -> sql("SELECT MAX(errorReason) FROM sqs_event_detail WHERE studentId = ? AND eventType = ?", code, type)));
			assertTrue(type + " on the queue", sent.stream().anyMatch(m -> m.contains("\"" + type + "\"") && m.contains("\"" + code + "\"")));
		}
		assertTrue("the cancelled bill", sent.stream().anyMatch(m -> m.contains("BILL_CANCELLED") && m.contains("QB" + (id + 1))));
		assertTrue("the settled bill", sent.stream().anyMatch(m -> m.contains("BILL_SETTLED") && m.contains("QB" + id)));
		assertEquals(60.0, ((Number) sql("SELECT adjustedAmount FROM fee_adjustment_master WHERE paymentHeaderId = ?", id)).doubleValue(), 0.001);
		assertTrue("the credit note", sent.stream().anyMatch(m -> m.contains("CREDITNOTE_CREATED") && m.contains("Plan " + code) && m.contains("sqs test")));
	}

	/** The hostel and enquiry senders: a student checked in and out of a room at HostelRoomAllotmentResource, and out of another
	 * by the bulk check-out upload (HostelCheckOutWriter): placement and withdrawal events, logged as sent, on the hostel queue;
	 * EnquiryResource's answer pushed to the Freshsales contacts queue, and a received payload without eventType sent by
	 * EnquiryUtilities to the error queue and logged. */
	@Test
	public void theHostelAndEnquirySendersSendTheirEventsToSqs() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "qh" + id, residence = "R" + (id % 1000000), mark = UUID.randomUUID().toString(), today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Long academyLocation = createAcademyLocation();
		admittedStudent(id, code, academyLocation);
		row("resources", "id", id, "version", 0, "whetherDeleted", false, "code", "RM" + (id % 1000000), "resourceName", "Room " + residence);
		row("resources", "id", id + 1, "version", 0, "whetherDeleted", false, "code", residence, "resourceName", "H" + residence);
		row("resources", "id", id + 2, "version", 0, "whetherDeleted", false, "code", "B" + residence, "resourceName", "B" + residence);
		row("hostel", "id", id, "resourceId", id + 1);
		row("hostel_building", "id", id, "hostelId", id, "resourceId", id + 2);
		row("hostel_floor", "id", id, "buildinglId", id, "floorNumber", "F1");
		row("hostel_room_type", "id", id, "roomType", "Single", "isDefaultStageApplicable", false);
		row("hostel_room", "id", id, "roomNumber", "Q" + id, "floorId", id, "roomTypeId", id, "resourceId", id);
		row("hostel_bed", "id", id, "bedNumber", "1", "roomId", id);
		row("hostel_room_allotment", "id", id, "roomId", id, "studentId", id, "admissionId", id, "allotmentStatus", "ALLOTTED", "allotmentDate", new Date());
		// a room of a type with its fee plan's stage, where the student is checked in (what the bulk check-out reads)
		row("fee_stage_master", "id", id, "stageName", "Term Stage");
		row("fee_plan", "id", id, "feePlanName", "Hostel " + code);
		row("fee_plan_rules", "id", id, "feePlanId", id, "billingApplicableOnCheckIn", false);
		row("fee_plan_rule_stage", "id", id, "feePlanRuleId", id, "stageId", id);
		row("hostel_room_type", "id", id + 1, "roomType", "Double", "isDefaultStageApplicable", false, "feePlanRuleStageId", id);
		row("hostel_room", "id", id + 1, "roomNumber", "Q" + (id + 1), "floorId", id, "roomTypeId", id + 1, "resourceId", id);
		row("hostel_bed", "id", id + 1, "bedNumber", "2", "roomId", id + 1);
		row("hostel_room_allotment", "id", id + 1, "roomId", id + 1, "bedId", id + 1, "studentId", id, "admissionId", id, "allotmentStatus",
				"CHECKED_IN", "allotmentDate", new Date(), "checkInDate", java.sql.Date.valueOf(today), "financialCheckInDate", java.sql.Date.valueOf(today));
		sqsCall("POST", "/rest/hostelRoomAllotment/checkIn", "{\"allotmentIds\":[" + id + "],\"hostelBedId\":" + id + ",\"checkInDate\":\"" + today
				+ "\",\"expectedCheckOutDate\":\"" + today + "\"}");
		assertEquals("CHECKED_IN", sql("SELECT allotmentStatus FROM hostel_room_allotment WHERE id = ?", id));
		sqsCall("POST", "/rest/hostelRoomAllotment/checkOut", "{\"allotmentIds\":[" + id + "],\"checkOutDate\":\"" + today + "\",\"user\":[" + id
				+ "],\"isServiceOptOutRequired\":false}");
		assertEquals("CHECKED_OUT", sql("SELECT allotmentStatus FROM hostel_room_allotment WHERE id = ?", id));
		upload(signedInAt(academyLocation), "Bulk Hostel Check-Out", (id + 1)
				+ ",H" + residence + ",B" + residence + ",F1,Q" + (id + 1) + ",Double,Student," + code + ",Sqs,M," + code + ",Sqs " + code
				+ ",Checked-Out,2," + today + "," + today + ",,,,");
		assertEquals("CHECKED_OUT", sql("SELECT allotmentStatus FROM hostel_room_allotment WHERE id = ?", id + 1));
		assertEquals(2L, ((Number) await(() -> { Object sent = sql("SELECT COUNT(*) FROM sqs_event_detail WHERE studentId = ? AND eventType = ? AND "
				+ "errorReason = 'Success'", code, "RESIDENCE_WITHDRAW"); return ((Number) sent).longValue() == 2 ? sent : null; })).longValue());
		List<String> hostel = sqsBodies(setting("hostel.aws.sqs.queueUrl"));
		for (String type : new String[] { "RESIDENCE_PLACEMENT", "RESIDENCE_WITHDRAW" }) {
			assertEquals(type, "Success", sql("SELECT MAX(errorReason) FROM sqs_event_detail WHERE studentId = ? AND eventType = ?", code, type));
			assertTrue(type + " on the queue", hostel.stream().anyMatch(m -> m.contains(type) && m.contains("\"" + code + "\"") && m.contains(residence)));
		}
		AcademiaFreshsalesIntegrationProperties freshsales = context().getBean(AcademiaFreshsalesIntegrationProperties.class);
		sqsCall("POST", "/rest/enquiry/pushTheDataOnSuccessQueue", "{\"success\":\"" + mark + "\"}");
		sqsCall("POST", "/rest/enquiry/createEnquiryBySQSQueueReceivedData", "{\"error\":\"" + mark + "\"}");
		assertTrue("on the contacts queue", sqsBodies(freshsales.getContactsQueueUrl()).stream().anyMatch(m -> m.contains("\"success\":\"" + mark)));
		assertTrue("on the error queue", sqsBodies(freshsales.getContactsErrorQueueUrl()).stream()
				.anyMatch(m -> m.contains("EVENT_TYPE_ERROR") && m.contains(mark)));
		assertEquals("EVENT_TYPE_ERROR", sql("SELECT errorType FROM freshsales_event_logger WHERE requestJson LIKE ?", "%" + mark + "%"));
	}

	/** A student with an SU number (the id), admitted from an application to a program's intake (with its year), seat,
	 * period and section, enrolled in that period and in a course of it. */
	private static void admittedStudent(long id, String code, Long academyLocation) {
		java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
		row("persons", "id", id, "lastUpdate", new Timestamp(System.currentTimeMillis()), "version", 0, "whetherDeleted", false, "firstName", "Sqs", "lastName", code, "emailId", code + "@example.org",
				"externalSysRefOne", String.valueOf(id), "birthDate", new java.sql.Date(0));
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", code, "firstName", "Sqs", "lastName", code, "emailId",
				code + "@example.org", "status", true, "lockedOn", new Date(), "lastLockReleaseDate", new Date());
		row("students", "userId", id, "personId", id);
		row("intake_year", "id", id, "itemCode", "IY" + id, "itemValue", "2026");
		row("programs", "id", id, "version", 0, "programCode", "QP" + id, "programName", "Program " + code, "academyLocationId", academyLocation);
		row("batches", "id", id, "batchName", "Intake " + code, "programId", id, "intakeYearId", id);
		row("prog_batch_seat_config", "id", id, "version", 0, "programBatchId", id);
		row("prog_batch_period_config", "id", id, "programBatchId", id, "programPeriodName", "Period " + code, "programPeriodStart", today,
				"programPeriodEnd", new java.sql.Date(System.currentTimeMillis() + 90 * 86400000L));
		row("sections", "id", id, "periodId", id, "sectionCode", "QS" + id);
		row("application_program", "id", id, "applicationId", id, "currentStatus", "APPROVED");
		row("admission", "id", id, "code", "AD" + id, "status", "ADMISSION_CONFIRMED", "activeStatus", true, "admissionDate", today,
				"studentId", id, "academyLocationId", academyLocation, "programId", id, "batchId", id, "programBatchSeatConfigId", id,
				"programBatchPeriodConfigId", id, "applicationProgramId", id);
		row("program_batch_students", "id", id, "admissionId", id, "programBatchId", id, "progBatchSeatConfigId", id, "progBatchPeriodConfigId", id,
				"sectionId", id, "entryDate", today, "isCurrentPeriod", true, "isCurrentSection", true, "isPeriodCompleted", false);
		row("courses", "id", id, "version", 0, "whetherDeleted", false, "courseCode", "QC" + id, "courseName", "Course " + code, "createdOn", new Date());
		row("course_variants", "id", id, "version", 0, "courseId", id, "courseVariantDescription", code, "courseVariantShortDescription", code);
		row("student_course_enrollment", "id", id, "admissionId", id, "courseVarientId", id, "programBatchPeriodConfigId", id, "sectionId", id,
				"enrollmentDate", today);
	}

	/** A call of a resource with a COREERP token of the system user; its answer (a 2xx status asserted). */
	private static String sqsCall(String method, String path, String json) throws IOException {
		return call(method, path, tokenWith("COREERP", 1L, null), json);
	}

	/** A call of a resource with this token and JSON body (none: null); its answer (a 2xx status asserted). */
	private static String call(String method, String path, String token, String json) throws IOException {
		HttpURLConnection connection = send(method, path, token, json);
		String answer = body(connection);
		assertTrue(path + ": " + connection.getResponseCode() + " " + answer, connection.getResponseCode() / 100 == 2);
		return answer;
	}

	/** A request of a resource with this token and JSON body (none: null), sent. */
	private static HttpURLConnection send(String method, String path, String token, String json) throws IOException {
		HttpURLConnection connection = open(path);
		connection.setRequestMethod(method);
		connection.setRequestProperty("Authorization", "Bearer " + token);
		if (json != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(json.getBytes(StandardCharsets.UTF_8));
			}
		}
		return connection;
	}

	/** The bodies of the messages on this stand-in queue, each read and deleted (no later test finds them). */
	private static List<String> sqsBodies(String queueUrl) {
		AmazonSQS sqs = AmazonSQSClientBuilder.standard().withRegion(Regions.US_EAST_1)
				.withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("local", "local"))).build();
		List<String> bodies = new ArrayList<>();
		for (List<com.amazonaws.services.sqs.model.Message> read; !(read = sqs.receiveMessage(new ReceiveMessageRequest(queueUrl)
				.withMaxNumberOfMessages(10)).getMessages()).isEmpty();) {
			read.forEach(message -> {
				bodies.add(message.getBody());
				sqs.deleteMessage(queueUrl, message.getReceiptHandle());
			});
		}
		return bodies;
	}

	// ===== Over HTTPS (the stand-in on port 8443, trusted through the JVM's javax.net.ssl.trustStore or TRUST_STORE_FILE): Power BI's token, ADFS, SUNePay's file events =====

	/** Power BI (its Azure AD authority the powerbi.authority setting, the stand-in's here): a report
	 * asked for at /rest/analytics/findReport comes back with the token ADAL4J's password grant got, for the user and
	 * resource of the powerbi.* settings. */
	@Test
	public void aPowerBiReportComesWithTheTokenAzureAdGaveOverHttps() throws Exception {
		in.oblaro.academia.server.schedular.job.AnalyticsPowerBiProperties settings = context().getBean(
				in.oblaro.academia.server.schedular.job.AnalyticsPowerBiProperties.class);
		String aad = settings.getAuthority().replace("/authorize", ""); // the stand-in's Azure AD (powerbi.authority)
		DirectFieldAccessor analytics = new DirectFieldAccessor(target(context().getBean("analyticsService")));
		String key = "pbi" + unique();
		row("analytics_power_bi", "id", 900000000L + new Random().nextInt(1000000), "`key`", key, "value", "{\"groupId\":\"g1\",\"datasetId\":\"" + key + "\"}");
		analytics.setPropertyValue("bi", null); // made anew from the settings
		String report;
		try {
			HttpURLConnection find = open("/rest/analytics/findReport?key=" + key);
			find.setRequestProperty("Authorization", "Bearer " + tokenWith("COREERP"));
			report = body(find);
			assertEquals(report, 200, find.getResponseCode());
		} finally {
			analytics.setPropertyValue("bi", null);
		}
		JsonNode token = new ObjectMapper().readTree(report).get("token");
		assertNotNull("the report carries a token: " + report, token);
		String grant = body((HttpURLConnection) new URL(aad + "/token/" + token.getTextValue()).openConnection());
		assertTrue(grant, grant.contains("\"username\":\"" + settings.getUserName() + "@" + settings.getTenant() + "\"")
				&& grant.contains("\"client_id\":\"" + settings.getNativeClientId() + "\"")
				&& grant.contains("\"resource\":\"https://analysis.windows.net/powerbi/api\""));
	}

	/** ADFS (switched on for this test): a student's password reset at /rest/users/admResetPassword sets the new password on
	 * ADFS (ADFS_URL, over HTTPS trusted through TRUST_STORE_FILE, as AUTH_USER_NAME) and stores its hash. */
	@Test
	public void aStudentsPasswordResetSetsItOnAdfs() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "adfs" + id, password = "Pw-" + unique();
		row("user_groups", "id", 3L, "userGroupName", "Student");
		row("users", "id", id, "version", 0L, "code", code, "salt", "salt" + id, "password", "old", "status", true, "lockedStatus", false,
				"lockedOn", new Date(), "lastLockReleaseDate", new Date(), "userGroupId", 3L);
		DirectFieldAccessor users = new DirectFieldAccessor(target(context().getBean("userResource")));
		users.setPropertyValue("ADFS_IS_ACTIVE", true); // switched on for this test
		try {
			assertEquals("SUCCESS", call("POST", "/rest/users/admResetPassword", tokenWith("COREERP"), "{\"userId\":" + id
					+ ",\"newPassword\":\"" + new String(RSAAlgorithmUtil.encrypt(password), StandardCharsets.US_ASCII) + "\"}"));
		} finally {
			users.setPropertyValue("ADFS_IS_ACTIVE", false);
		}
		String set = body((HttpURLConnection) new URL(setting("ADFS_URL") + code + "/password").openConnection());
		assertTrue(set, set.contains("\"password\":\"" + password + "\"") && set.contains("\"setBy\":\"" + setting("AUTH_USER_NAME") + "\""));
		assertEquals(new ShaPasswordEncoder(256).encodePassword(password, "salt" + id), sql("SELECT password FROM users WHERE id = ?", id));
	}

	/** SUNePay's file events (sunshine.sunpay.fileEvent, an https address): the POET, disbursement and GL summarization jobs
	 * each post SUNePay the event of the file they made (the GL job two: journal and POET lines); the files they name are there. */
	@Test
	public void theSummarizationJobsPostTheirFileEventsToSunePay() throws Exception {
		String events = setting("sunshine.sunpay.fileEvent");
		row("post_gl_summarization_running_number", "id", 1L, "lastUpdate", new Date()); // the GL files' first group id (the institution's)
		Set<String> before = new HashSet<>();
		new ObjectMapper().readTree(body((HttpURLConnection) new URL(events).openConnection())).forEach(e -> before.add(e.get("id").asText()));
		Scheduler scheduler = context().getBean("stdScheduler", Scheduler.class);
		for (Class<? extends org.quartz.Job> job : Arrays.asList(in.oblaro.academia.server.schedular.job.PostPOETSummarizationJob.class,
				in.oblaro.academia.server.schedular.job.PostDisbursementsDetailJob.class, in.oblaro.academia.server.schedular.job.PostGLSummarizationJob.class)) {
			JobKey key = new JobKey("test-" + job.getSimpleName() + unique(), "ServerStartTest");
			assertEquals(null, run(JobBuilder.newJob(job).withIdentity(key).build()));
			// the next job is scheduled once Quartz has removed this one's trigger (both at once deadlocked on its tables)
			await(() -> {
				try {
					return scheduler.getTriggersOfJob(key).isEmpty() ? Boolean.TRUE : null;
				} catch (org.quartz.SchedulerException e) {
					throw new IllegalStateException(e);
				}
			});
		}
		Map<String, JsonNode> posted = new java.util.HashMap<>();
		new ObjectMapper().readTree(body((HttpURLConnection) new URL(events).openConnection())).forEach(e -> {
			if (!before.contains(e.get("id").asText())) posted.put(e.get("eventTrigger").getTextValue(), e);
		});
		assertEquals(posted.toString(), new HashSet<>(Arrays.asList("POST_POET", "POST_DISBURSEMENTS", "POST_GL", "POST_POET_GL")), posted.keySet());
		for (JsonNode event : posted.values()) {
			assertTrue(event.toString(), Files.isRegularFile(Paths.get(event.get("fileLocation").getTextValue(), event.get("fileName").getTextValue())));
		}
	}

	// ===== AIM's service requests: FreeFormServiceRequestResource.makeServiceRequestFromAIM (SU's validation at the stand-in) =====

	/** A free-form request AIM makes for a student: SU's validation (the stand-in) passes it, the setting of its type at the
	 * student's academy location is found, and the request is stored with a request id of the institution's numbering and answered;
	 * one of a type approved and assigned at once is closed, and its completion event (SERVICE_REQUEST_COMPLETED) reaches SQS. */
	@Test
	public void aServiceRequestFromAimIsValidatedAndStored() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "qr" + id;
		Long academyLocation = createAcademyLocation();
		admittedStudent(id, code, academyLocation);
		row("free_form_request_categories", "id", id, "itemCode", "RC" + id, "itemValue", "Category " + id);
		row("free_form_request_types", "id", id, "itemCode", "RT" + id, "itemValue", "Type " + id, "categoryId", id);
		row("fee_plan_rule_stage", "id", id);
		row("service_request_settings", "type", "FREE_FORM", "id", id, "version", 0, "whetherDeleted", false, "requestType", "FREE_FORM",
				"serviceRequestCategory", "STUDENT_REQUEST", "serviceRequestGroup", "FREE_FORM", "academyLocationId", academyLocation,
				"freeFormRequestTypeId", id, "feePlanRuleStageId", id, "whetherAutoApprove", false, "whetherAutoAssignee", false);
		long numbering = 990000002L; // the service requests' ids (a running number), made once
		row("id_entity_setting", "id", numbering, "tableName", "service_requests", "idGenerationTable", "service_requests", "whetherFullyConfigurable", true);
		row("id_definition", "id", numbering, "version", 0, "idColumn", "requestId", "idFormatType", "RUNNING_NUMBER", "whetherManualId", false,
				"idEntitySettingId", numbering);
		row("id_format", "id", numbering, "seqNo", 1, "idDefinitionId", numbering);
		row("id_format_running_no", "id", numbering, "numberOfDigit", 9, "startFrom", 1L);
		String answer = call("POST", "/rest/freeFormServiceRequest/makeServiceRequestFromAIM", tokenWith("COREERP", 1L, null), "{\"studentID\":\""
				+ code + "\",\"externalReference1\":\"" + id + "\",\"requestCategory\":\"RC" + id + "\",\"requestType\":\"RT" + id + "\"}");
		Object requestId = sql("SELECT requestId FROM service_requests WHERE type = 'FREE_FORM' AND requester = ?", id);
		assertNotNull("the request stored", requestId);
		assertTrue(answer, answer.contains("\"requestID\":\"" + requestId + "\"") && answer.contains("\"studentID\":\"" + code + "\""));
		// a type whose requests are approved and assigned at once: closed (by staff 1, with closure reason 5) and its completion
		// sent to SQS (aws.sqs.isFire switched on)
		row("staffs", "userId", 1L);
		row("closure_reason", "id", 5L, "reasonCode", "Completed");
		row("free_form_request_types", "id", id + 1, "itemCode", "RT" + (id + 1), "itemValue", "Type " + (id + 1), "categoryId", id);
		row("service_request_settings", "type", "FREE_FORM", "id", id + 1, "version", 0, "whetherDeleted", false, "requestType", "FREE_FORM",
				"serviceRequestCategory", "STUDENT_REQUEST", "serviceRequestGroup", "FREE_FORM", "academyLocationId", academyLocation,
				"freeFormRequestTypeId", id + 1, "feePlanRuleStageId", id, "whetherAutoApprove", true, "whetherAutoAssignee", true);
		DirectFieldAccessor fees = new DirectFieldAccessor(target(context().getBean("feeAndToolsEventsService")));
		fees.setPropertyValue("eventFire", "yes"); // switched on for this test
		try {
			call("POST", "/rest/freeFormServiceRequest/makeServiceRequestFromAIM", tokenWith("COREERP", 1L, null), "{\"studentID\":\"" + code
					+ "\",\"externalReference1\":\"" + id + "\",\"requestCategory\":\"RC" + id + "\",\"requestType\":\"RT" + (id + 1) + "\"}");
			await(() -> sql("SELECT id FROM sqs_event_detail WHERE studentId = ? AND eventType = ?", code, "SERVICE_REQUEST_COMPLETED"));
		} finally {
			fees.setPropertyValue("eventFire", "false");
		}
		Object closed = sql("SELECT requestId FROM service_requests WHERE serviceRequestSettingId = ? AND requestStatusId = 6", id + 1);
		assertNotNull("the request closed", closed);
		assertEquals("Success", sql("SELECT errorReason FROM sqs_event_detail WHERE studentId = ? AND json LIKE ?", code, "%\"" + closed + "\"%"));
		assertTrue("on the queue", sqsBodies((String) fees.getPropertyValue("redirectURI")).stream()
				.anyMatch(m -> m.contains("SERVICE_REQUEST_COMPLETED") && m.contains("\"" + code + "\"") && m.contains("\"" + closed + "\"")));
	}

	// ===== WhatsApp birthday and day-wise attendance messages (the stand-in's WhatsApp gateway) =====

	/** SendWhatsappMessageJob (WhatsApp switched on) wishes a student whose birthday is today through the WhatsApp setup of
	 * the admission's academy location (template "BIRTHDAY": first name, last name, academy location name) and logs it. */
	@Test
	public void theWhatsappBirthdayJobWishesAStudentWhoseBirthdayIsToday() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = whatsappStudent(id, "BIRTHDAY", "birthDate", java.sql.Date.valueOf(java.time.LocalDate.now().minusYears(20)));
		JsonNode sent = whatsappSent(in.oblaro.academia.server.schedular.job.SendWhatsappMessageJob.class, id);
		assertEquals("27" + id, sent.get("destination").getTextValue());
		assertEquals("[\"Wa\",\"Student " + id + "\",\"" + sql("SELECT CONCAT(academyName, '-', locationName) FROM academy_location WHERE id = ?",
				academyLocation) + "\"]", new ObjectMapper().readTree(sent.get("template").getTextValue()).get("params").toString());
		assertEquals(Boolean.TRUE, sql("SELECT issuccess FROM whats_app_message_log WHERE mobileno = ? AND templateName = ?", "27" + id, "BIRTHDAY"));
	}

	/** SendWhatsappMessageAttendanceDayWiseJob (WhatsApp switched on) sends a student the last seven days' attendance (template
	 * "ATTENDANCE": name, sessions, present, absent, percent present) and logs it. */
	@Test
	public void theWhatsappAttendanceJobSendsAStudentsWeeklyAttendance() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		whatsappStudent(id, "ATTENDANCE", "printName", "Week " + id);
		String[] statuses = {"PRESENT", "PRESENT", "ABSENT"};
		for (int day = 0; day < statuses.length; day++) {
			row("student_program_attendance", "id", id + day * 1000000L, "lastUpdate", new Date(),
					"dateOfAttendance", java.sql.Date.valueOf(java.time.LocalDate.now().minusDays(day)));
			row("student_program_attendance_details", "id", id + day * 1000000L, "attendanceId", id + day * 1000000L, "admissionId", id,
					"attendanceStatus", statuses[day]);
		}
		JsonNode sent = whatsappSent(in.oblaro.academia.server.schedular.job.SendWhatsappMessageAttendanceDayWiseJob.class, id);
		assertEquals("27" + id, sent.get("destination").getTextValue());
		assertEquals("[\"Week " + id + "\",\"3\",\"2\",\"1\",\"67\"]",
				new ObjectMapper().readTree(sent.get("template").getTextValue()).get("params").toString());
		assertEquals(Boolean.TRUE, sql("SELECT issuccess FROM whats_app_message_log WHERE mobileno = ? AND templateName = ?", "27" + id, "ATTENDANCE"));
	}

	/** A student (mobile 27 and the id, person columns as given) admitted at a new academy location whose WhatsApp setup has
	 * this template and sends to the stand-in's gateway under the id; the academy location. */
	private static Long whatsappStudent(long id, String template, Object... person) {
		Long academyLocation = createAcademyLocation();
		List<Object> columns = new ArrayList<>(Arrays.asList("id", id, "lastUpdate", new Timestamp(System.currentTimeMillis()), "whetherDeleted",
				false, "firstName", "Wa", "lastName", "Student " + id, "mobileCountryCode", "27", "mobileNumber", String.valueOf(id)));
		columns.addAll(Arrays.asList(person));
		row("persons", columns.toArray());
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", "wa" + id, "firstName", "Wa", "lastName", "Student " + id,
				"emailId", "wa" + id + "@example.org", "status", true, "lockedOn", new Date(), "lastLockReleaseDate", new Date());
		row("students", "userId", id, "personId", id);
		row("admission", "id", id, "studentId", id, "activeStatus", true, "status", "ADMISSION_CONFIRMED", "academyLocationId", academyLocation);
		row("whatsapp_setup_configuration", "id", id, "lastUpdate", new Date(), "academyLocationId", academyLocation, "itemCode", "WA" + id,
				"sourceName", "Academia", "whatsAppNumber", "27100", "apiURI", whatsappGateway(id), "apiKey", "local", "isDefault", false, "isActive", true);
		row("whatsapp_configuration", "id", id, "lastUpdate", new Date(), "whatsappSetupConfigurationId", id, "templateID", template + "-" + id,
				"templateName", template);
		return academyLocation;
	}

	private static String whatsappGateway(long id) {
		return ((ConfigurableApplicationContext) context()).getBeanFactory().resolveEmbeddedValue("${mobtexting.api.sendMessage}") + "/" + id;
	}

	/** Runs the job with whatsapp.integration.isactive switched on and the WhatsApp setups read afresh (the service keeps the
	 * ones it read first); what the stand-in's gateway received under the id. */
	private static JsonNode whatsappSent(Class<? extends org.quartz.Job> job, long id) throws Exception {
		Properties common = (Properties) new DirectFieldAccessor(in.oblaro.academia.server.config.CommonPropertiesLoader.getInstance()).getPropertyValue("properties");
		String active = common.getProperty("whatsapp.integration.isactive");
		((Map<?, ?>) new DirectFieldAccessor(target(context().getBean("whatsAppSetupConfigurationService"))).getPropertyValue("whatsAppSetupConfig")).clear();
		common.setProperty("whatsapp.integration.isactive", "true"); // switched on for this test
		try {
			assertEquals(null, run(JobBuilder.newJob(job).withIdentity("test-wa" + id, "ServerStartTest").build()));
		} finally {
			common.setProperty("whatsapp.integration.isactive", active);
		}
		return new ObjectMapper().readTree(body((HttpURLConnection) new URL(whatsappGateway(id)).openConnection())).get(0);
	}

	// ===== the AI chatbot login (AcademiaChatBotLoginResource, the stand-in's sign-in at academia-ai.redirectURL) =====

	/** A user of a user group, signed in with access to an academy location and granted "Student List" in the Students module,
	 * logs in to the AI chatbot and to its help desk: the stand-in receives the user's code, group, academy locations, client code,
	 * modules and the help-desk flag (its answer echoes them), and the program answers what the stand-in returned (a new session
	 * each time) with the help desk and chatbot URLs of its settings. */
	@Test
	public void theAiChatbotLoginSendsTheUsersDetails() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		row("user_groups", "id", id, "version", 0, "userGroupName", "Group " + id, "lastUpdate", new Date());
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", "cb" + id, "firstName", "Chat", "lastName", "Bot " + id,
				"emailId", "cb" + id + "@example.org", "status", true, "lockedOn", new Date(), "lastLockReleaseDate", new Date(), "userGroupId", id);
		row("system_modules", "id", id, "moduleName", "Students", "portalId", 1);
		row("system_modules", "id", id + 1, "moduleName", "Student List", "parentId", id);
		row("feature", "id", id, "featureName", "Student List", "systemModuleId", id + 1);
		row("feature_privilege", "id", id, "featureId", id);
		row("role_privileges", "id", id, "granted", true, "whetherOverrideAllowed", false, "featurePrivilegeId", id, "roleId", id);
		row("user_academy_locations", "id", id, "version", 0, "whetherPrimary", true, "userId", id, "academyLocationId", academyLocation);
		row("user_acad_loc_roles", "id", id, "version", 0, "userAcadLocationId", id, "roleId", id);
		String token = tokenWith("COREERP", id, academyLocation);
		// signed in as LoginService signs in: the user's code as user name, the academy locations the user may use
		TokenStore store = context().getBean("tokenStore", TokenStore.class);
		org.springframework.security.oauth2.provider.OAuth2Authentication signedIn = store.readAuthentication(token);
		CustomUserPasswordAuthenticationToken user = (CustomUserPasswordAuthenticationToken) signedIn.getUserAuthentication();
		user.setUserName("cb" + id);
		in.oblaro.academia.common.security.model.AccessibleAcademyLocation accessible = new in.oblaro.academia.common.security.model.AccessibleAcademyLocation();
		accessible.setAcademyLocationId(academyLocation);
		user.getAcademyLocationPrivileges().put(accessible, new HashSet<>());
		store.storeAccessToken(store.readAccessToken(token), signedIn);
		org.springframework.beans.factory.config.ConfigurableBeanFactory settings = ((ConfigurableApplicationContext) context()).getBeanFactory();
		Set<String> sessions = new HashSet<>();
		for (boolean helpDesk : new boolean[] {false, true}) {
			JsonNode answer = new ObjectMapper().readTree(call("GET", "/rest/academiaChatBotLoginResource/loginToAcademiaAIChatbot?clientCode=CC"
					+ id + "&isHelpDesk=" + helpDesk, token, null));
			JsonNode body = answer.path("body"); // the resource answers a ResponseEntity: status, headers and body
			assertEquals(answer.toString(), "OK", answer.path("statusCode").getTextValue());
			assertEquals("cb" + id, body.path("uc").getTextValue());
			assertEquals("Group " + id, body.path("role").getTextValue());
			assertEquals("[" + academyLocation + "]", body.path("aal").getTextValue());
			assertEquals("CC" + id, body.path("cc").getTextValue());
			assertEquals("[personalAdmissionDetails]", body.path("modules").getTextValue());
			assertEquals(String.valueOf(helpDesk), body.path("isHelpDesk").getTextValue());
			assertEquals("Success", body.path("result").getTextValue());
			assertTrue(answer.toString(), sessions.add(body.path("sessionId").getTextValue()));
			assertEquals(settings.resolveEmbeddedValue("${academia-ai.helpdeskURL}"), body.path("helpDeskURL").getTextValue());
			assertEquals(settings.resolveEmbeddedValue("${chatbot.redirectURL}"), body.path("chatBotRedirectURL").getTextValue());
		}
	}

	// ===== the payment link (PaymentLinkResource) and reCAPTCHA (EnquiryResource; the stand-in's plain sign-in stand-in) =====

	/** A payment link asked for at PaymentLinkResource for a student's open bill is stored (the caller's host, the
	 * paymentlink.api.baseURL path, the link's and the student's ids encrypted); opened, it answers the amount to pay. */
	@Test
	public void thePaymentLinkOfAStudentsBillIsStoredAndOpens() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000), currency = 990000002L;
		row("persons", "id", id, "lastUpdate", new Timestamp(System.currentTimeMillis()), "version", 0, "whetherDeleted", false,
				"firstName", "Pay", "lastName", "Link " + id);
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", "pl" + id, "firstName", "Pay", "lastName", "Link " + id,
				"emailId", "pl" + id + "@example.org", "status", true, "lockedOn", new Date(), "lastLockReleaseDate", new Date());
		row("students", "userId", id, "personId", id);
		row("currency", "id", currency, "version", 0, "whetherDeleted", false, "currencyCode", "ZAR", "currencyName", "Rand",
				"regionCode", "ZA", "status", true); // made once (the program reads every currency at its start)
		row("bill_header", "id", id, "billNo", "PL" + id, "billUniqueNumber", 1, "studentId", id, "academyLocationId", createAcademyLocation(),
				"totalAmount", 80.0, "raiseBillCategory", "BILL_RECEIVABLE", "billStatus", "FULLY_PENDING", "billingDate", new Date(),
				"dueDate", new Date(), "currencyId", currency);
		row("bill_fee_plan_rule_stage", "id", id, "billId", id, "studentId", id, "feeAmount", 80.0, "billableAmount", 80.0,
				"adjustedAmount", 0.0, "balanceAmount", 80.0);
		assertEquals("SUCCESS", call("POST", "/rest/paymentLink/create", tokenWith("COREERP", 1L, null),
				"{\"applicationUrl\":\"https://portal.example/students\",\"billIds\":[" + id + "]}"));
		String link = (String) sql("SELECT encryptedlink FROM payment_link WHERE studentId = ? AND isExpired = ?", id, false);
		assertTrue(link, link.startsWith("https://portal.example" + setting("paymentlink.api.baseURL") + "?id="));
		assertEquals(80.0, ((Number) sql("SELECT totalOutstandingAmount FROM payment_link WHERE studentId = ?", id)).doubleValue(), 0.001);
		String opened = call("GET", "/rest/paymentLink/studentTransactionPaymentLink" + link.substring(link.indexOf('?')), tokenWith("PUBLIC"), null);
		assertTrue(opened, opened.contains("\"studentcode\":\"pl" + id + "\"") && opened.contains("\"currencyCode\":\"ZAR\"")
				&& opened.contains("\"receiptAmount\":80.0"));
	}

	/** EnquiryResource's captcha check posts the secret and the token to recaptcha.verifyUrl (the stand-in, which accepts
	 * every token) and answers what it got back. */
	@Test
	public void theEnquiryCaptchaIsVerifiedAtTheStandIn() throws Exception {
		String token = UUID.randomUUID().toString();
		JsonNode verified = new ObjectMapper().readTree(call("GET", "/rest/enquiry/saveEnquiryPortalRecaptcha?secret=local&response=" + token,
				tokenWith("PUBLIC"), null));
		assertEquals(true, verified.get("success").getBooleanValue());
		assertEquals(token, verified.get("response").getTextValue()); // what the stand-in received
		assertEquals("local", verified.get("secret").getTextValue());
	}

	// ===== SUNePay's online payment (OnlinePaymentTransactionDetailsResource, the stand-in's plain sign-in stand-in at /sunshine) =====

	/** An applicant's fee payment is started at SUNePay (sunshine.sunpay.transaction): the applicant gets an SU number at
	 * SUNStudent, SUNePay receives the SU number, the return URL, the program's own reference and a line per merchant item
	 * of the applicant's bills, and the transaction row keeps the transaction reference and pay page SUNePay answers. */
	@Test
	public void anApplicantsPaymentIsStartedAtSunePay() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		row("drop_down", "id", 990000003L, "type", "FinancialYear", "name", "2026", "value", "2026", "sequence", 1);
		row("nationalities", "id", id, "itemCode", "NA" + id, "itemValue", "NA" + id);
		row("applicant_person", "id", id, "version", 0, "whetherDeleted", false, "firstName", "pay" + id, "lastName", "Applicant",
				"printName", "Pay " + id, "emailId", "pay" + id + "@example.org", "mobileNumber", "0821234567",
				"birthDate", new java.sql.Date(0), "nationalityId", id);
		row("application", "id", id, "version", 0, "code", "AP" + id, "currentStatus", "SUBMITTED", "applicantPersonId", id, "issuedFromAcademyLocation", academyLocation,
				"isAgreeTimeStamp", new Timestamp(0));
		row("merchant_item_code", "id", id, "itemCode", "MI" + id, "itemValue", "Fee " + id);
		row("fee_stage_head_config", "id", id, "merchantItemCodeId", id);
		row("bill_header", "id", id, "billNo", "AP" + id, "billUniqueNumber", 1, "applicantId", id, "academyLocationId", academyLocation,
				"totalAmount", 80.0, "billStatus", "FULLY_PENDING", "billingDate", new Date(), "dueDate", new Date());
		row("bill_fee_plan_rule_stage", "id", id, "billId", id, "feeStageHeadConfigId", id, "feeAmount", 80.0, "billableAmount", 80.0,
				"adjustedAmount", 0.0, "balanceAmount", 80.0);
		JsonNode answer = new ObjectMapper().readTree(call("GET", "/rest/onlineTransactionDetails/applicantPortalPaymentTransactionOnSUNePay?applicantId="
				+ id + "&amount=80.0", tokenWith("APPLICANT"), null));
		assertEquals(answer.toString(), "SUCCESS", answer.path("message").getTextValue());
		JsonNode sent = new ObjectMapper().readTree(answer.path("response").getTextValue()); // SUNePay's answer: what it received, echoed
		Number transaction = (Number) sql("SELECT id FROM online_payment_transaction_details WHERE applicationId = ?", id);
		assertEquals(sql("SELECT externalSysRefOne FROM applicant_person WHERE id = ?", id), sent.path("studentSuNumber").getTextValue());
		assertEquals(transaction + "#APPLICANT#AP" + id + "#" + academyLocation, sent.path("transactionCustomReference").getTextValue());
		assertEquals(setting("sunshine.api.redirectUrl"), sent.path("returnURL").getTextValue());
		assertEquals("pay" + id + "@example.org", sent.path("studentEmailAddress").getTextValue());
		JsonNode line = sent.path("transactionLines").get(0);
		assertEquals("MI" + id, line.path("itemCode").getTextValue());
		assertEquals("80.0", line.path("lineAmount").getTextValue());
		assertEquals(sql("SELECT value FROM drop_down WHERE type = ? ORDER BY id LIMIT 1", "FinancialYear"), line.path("transactionYear").getTextValue());
		// the row keeps SUNePay's reference and pay page as sent (looked up by the reference SUNePay returns with)
		assertEquals(sent.path("transactionReference").getTextValue(),
				sql("SELECT transactionReference FROM online_payment_transaction_details WHERE id = ?", transaction));
		assertEquals(sent.path("sunepayURL").getTextValue(),
				sql("SELECT transactionPayURL FROM online_payment_transaction_details WHERE id = ?", transaction));
		assertEquals("200", sql("SELECT responseCode FROM online_payment_transaction_details WHERE id = ?", transaction));
		assertEquals(80.0, ((Number) sql("SELECT paymentAmount FROM online_payment_transaction_details WHERE id = ?", transaction)).doubleValue(), 0.001);
	}

	// ===== the GPS host (VehicleResource.findVehicleLatestInformation, the stand-in's GpsHandler) =====

	/** A vehicle's latest position is asked for at the GPS host of the signed-in academy location's GPS configuration (the
	 * stand-in, holding the positions posted to it): the answer is the latest position of the vehicle asked for. */
	@Test
	public void aVehiclesLatestPositionComesFromTheGpsHost() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		String host = "http://127.0.0.1:8089/gps/positions";
		postJson(host, "{\"VehicleNo\":\"GP" + id + "\",\"Location\":\"1 Old Road\",\"Lat\":\"-33.900000\",\"Long\":\"18.400000\"}");
		postJson(host, "{\"VehicleNo\":\"GP" + id + "\",\"Location\":\"12 Dorp Street\",\"Lat\":\"-33.936000\",\"Long\":\"18.861000\"}");
		postJson(host, "{\"VehicleNo\":\"GQ" + id + "\",\"Location\":\"Elsewhere\",\"Lat\":\"-26.200000\",\"Long\":\"28.040000\"}");
		row("gps_setup_info", "id", id, "lastUpdate", new Date(), "academyLocationId", academyLocation, "isActive", true, "isDefault", false,
				"hostURL", host, "parameter1", "?VehicleNo=", "parameter2", "date=");
		JsonNode answer = new ObjectMapper().readTree(call("GET", "/rest/vehicle/findVehicleLatestInformation?vehicleNo=GP" + id,
				tokenWith("COREERP", 1L, academyLocation), null));
		assertEquals("GP" + id, answer.path("vehicleNo").getTextValue());
		assertEquals("12 Dorp Street", answer.path("location").getTextValue());
		assertEquals("-33.936000", answer.path("latitude").getTextValue());
		assertEquals("18.861000", answer.path("longitude").getTextValue());
	}

	// ===== the hostel check-in upload (hostelallocation: WSHostelRoomCheckInMapper, WSCheckInRoomWriter) =====

	/** A hostel allocation file (the columns of HostelAllocationTemplateGenerator, a row per allotment) checks a student allotted
	 * a room whose type has its fee plan's stage in to a bed: the allotment is stored CHECKED_IN with the bed, and its placement
	 * event is on the hostel queue, logged as sent; a row with a bed number the room lacks is reported. */
	@Test
	public void theHostelAllocationUploadChecksAStudentInAndSendsThePlacement() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "qa" + id, residence = "A" + (id % 1000000), today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Long academyLocation = createAcademyLocation();
		admittedStudent(id, code, academyLocation);
		row("resources", "id", id, "version", 0, "whetherDeleted", false, "code", "RA" + (id % 1000000), "resourceName", "Room " + residence);
		row("resources", "id", id + 1, "version", 0, "whetherDeleted", false, "code", residence, "resourceName", "H" + residence);
		row("resources", "id", id + 2, "version", 0, "whetherDeleted", false, "code", "B" + residence, "resourceName", "B" + residence);
		row("hostel", "id", id, "resourceId", id + 1);
		row("hostel_building", "id", id, "hostelId", id, "resourceId", id + 2);
		row("hostel_floor", "id", id, "buildinglId", id, "floorNumber", "F1");
		row("fee_stage_master", "id", id, "stageName", "Term Stage");
		row("fee_plan", "id", id, "feePlanName", "Hostel " + code);
		row("fee_plan_rules", "id", id, "feePlanId", id, "billingApplicableOnCheckIn", false);
		row("fee_plan_rule_stage", "id", id, "feePlanRuleId", id, "stageId", id);
		row("hostel_room_type", "id", id, "roomType", "Single", "isDefaultStageApplicable", false, "feePlanRuleStageId", id);
		row("hostel_room", "id", id, "roomNumber", "A" + id, "roomStatus", "ACTIVE", "floorId", id, "roomTypeId", id, "resourceId", id);
		row("hostel_bed", "id", id, "bedNumber", "1", "roomId", id);
		row("hostel_room_allotment", "id", id, "roomId", id, "studentId", id, "admissionId", id, "allotmentStatus", "ALLOTTED", "allotmentDate", new Date());
		String student = academyLocation + ",H" + residence + ",B" + residence + ",F1,A" + id + ",Single,Student," + code + ",Sqs,," + code + ",Sqs " + code;
		ImportUtilityUploadedFile upload = upload(signedInAt(academyLocation),
				"hostelallocation", student + ",CHECKED_IN,1," + today + "," + today + ",,," + id + ",,,\n" + student + ",CHECKED_IN,9," + today + "," + today + ",,," + id + ",,,");
		assertReported("hostelallocation", upload, ",CHECKED_IN,9,", ",CHECKED_IN,1,");
		assertEquals("CHECKED_IN", sql("SELECT allotmentStatus FROM hostel_room_allotment WHERE id = ? AND bedId = ?", id, id));
		assertEquals("Success", await(() -> sql("SELECT MAX(errorReason) FROM sqs_event_detail WHERE studentId = ? AND eventType = ?", code,
				"RESIDENCE_PLACEMENT")));
		assertTrue("on the hostel queue", sqsBodies(setting("hostel.aws.sqs.queueUrl")).stream()
				.anyMatch(m -> m.contains("RESIDENCE_PLACEMENT") && m.contains("\"" + code + "\"") && m.contains(residence)));
	}

	// ===== the Dozer map ids the code passes (role, academy years, student, receipt; update, grid) =====

	/** A role created at /role/create ("ExcludePortalMappings", name to roleName) with the issue's payload, without
	 * portals or a code, answers its id; its code, serialNumber, is numbered by the id definition for roles; and
	 * /role/findById answers it by that mapping back (roleName to name, roleDesc to description). */
	@Test
	public void aRoleIsCreatedAndReadThroughItsNamedMapping() throws Exception {
		String name = "Try Role " + unique(), token = tokenWith("COREERP", 1L, null);
		runningNumber(token, sql("SELECT id FROM id_entity_setting WHERE tableName = ?", "roles"), "serialNumber");
		String id = call("POST", "/rest/role/create", token, "{\"name\":\"" + name + "\",\"description\":\"try\",\"portals\":[]}");
		assertTrue(id, id.matches("\\d+"));
		assertEquals(name, sql("SELECT roleName FROM roles WHERE id = ?", Long.valueOf(id)));
		Object serial = sql("SELECT serialNumber FROM roles WHERE id = ?", Long.valueOf(id));
		assertTrue("numbered: " + serial, serial != null && !serial.toString().isEmpty());
		JsonNode role = new ObjectMapper().readTree(call("GET", "/rest/role/findById?id=" + id, token, null));
		assertEquals(Long.parseLong(id), role.path("id").getLongValue());
		assertEquals(name, role.path("name").getTextValue());
		assertEquals("try", role.path("description").getTextValue());
		assertEquals(serial.toString(), role.path("serialNumber").getTextValue());
	}

	/** /academyYear/findAllAcademyYears ("ScholarshipRecieptMapping") answers each year with its name as the value. */
	@Test
	public void theAcademyYearsAreListedByName() throws Exception {
		String first = "Y" + unique(), second = "Y" + unique();
		AcademyYear year = saved(new AcademyYear(), "yearName", first, "description", "first");
		saved(new AcademyYear(), "yearName", second, "description", "second");
		List<String> names = new ArrayList<>();
		for (JsonNode node : new ObjectMapper().readTree(call("GET", "/rest/academyYear/findAllAcademyYears", tokenWith("COREERP"), null))) {
			names.add(node.path("value").getTextValue());
			if (first.equals(node.path("value").getTextValue())) {
				assertEquals(year.getId().longValue(), node.path("id").getLongValue());
			}
		}
		assertTrue(names.toString(), names.contains(first) && names.contains(second));
	}

	/** A student is read at GET /student/{id} ("studentDataMapping", with the person) and the answer, changed, is stored
	 * by PUT /student, which keeps the student's person row (it maps the person itself). */
	@Test
	public void aStudentIsReadAndUpdatedThroughItsNamedMapping() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "st" + id, token = tokenWith("COREERP", 1L, null);
		Long academyLocation = createAcademyLocation();
		admittedStudent(id, code, academyLocation);
		ObjectMapper json = new ObjectMapper();
		org.codehaus.jackson.node.ObjectNode student = (org.codehaus.jackson.node.ObjectNode) json.readTree(call("GET", "/rest/student/" + id, token, null));
		assertEquals(code, student.path("code").getTextValue());
		assertEquals(id, student.path("person").path("id").getLongValue());
		assertEquals("Sqs", student.path("person").path("firstName").getTextValue());
		org.codehaus.jackson.node.ObjectNode person = (org.codehaus.jackson.node.ObjectNode) student.path("person");
		student.put("middleName", "Mid" + code);
		person.put("middleName", "Mid" + code);
		person.put("admissionDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		person.putArray("languageCompetency");
		assertEquals(String.valueOf(id), call("PUT", "/rest/student", token, json.writeValueAsString(student)));
		assertEquals("Mid" + code, sql("SELECT middleName FROM users WHERE id = ?", id));
		assertEquals("Mid" + code, sql("SELECT middleName FROM persons WHERE id = ?", id));
		assertEquals(BigInteger.valueOf(id), new BigInteger(String.valueOf(sql("SELECT personId FROM students WHERE userId = ?", id))));
	}

	/** The student lookups by code (/student/findByStudentCode, "existingstudentMappingWithoutJoin"; /student/findAllByStudentCode,
	 * "studentCodeSearchMapping") answer the student with its person, read without the person's collections. */
	@Test
	public void theStudentLookupsByCodeAnswerTheStudentAndPerson() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "sl" + id, token = tokenWith("COREERP", 1L, null);
		admittedStudent(id, code, createAcademyLocation());
		ObjectMapper json = new ObjectMapper();
		JsonNode student = json.readTree(call("GET", "/rest/student/findByStudentCode?studentCode=" + code, token, null));
		assertEquals(id, student.path("id").getLongValue());
		assertEquals(id, student.path("person").path("id").getLongValue());
		assertEquals(code, student.path("person").path("lastName").getTextValue());
		JsonNode students = json.readTree(call("GET", "/rest/student/findAllByStudentCode?studentCode=" + code, token, null));
		assertEquals(students.toString(), 1, students.size());
		assertEquals(id, students.get(0).path("person").path("id").getLongValue());
		assertEquals("1970-01-01", students.get(0).path("person").path("dobString").getTextValue());
	}

	/** A person is read at /person/findDetailsWithAddress/{id} ("personRelationshipsExclusion") with its details and
	 * addresses. */
	@Test
	public void aPersonIsReadWithItsAddresses() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("persons", "id", id, "lastUpdate", new Timestamp(System.currentTimeMillis()), "version", 0, "whetherDeleted", false, "firstName", "Addressed",
				"lastName", "P" + id);
		JsonNode person = new ObjectMapper().readTree(call("GET", "/rest/person/findDetailsWithAddress/" + id, tokenWith("COREERP", 1L, null), null));
		assertEquals(id, person.path("id").getLongValue());
		assertEquals("Addressed", person.path("firstName").getTextValue());
		assertEquals("P" + id, person.path("lastName").getTextValue());
	}

	/** A receipt made at /receiptHeader/create ("addReceipt": the student and currency as references, the academy
	 * location from the request, the payment instrument element by element) is stored for the student, in the
	 * organization's currency, with its instrument. */
	@Test
	public void aReceiptMadeAtCreateIsStored() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "rc" + id, today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Long academyLocation = createAcademyLocation();
		admittedStudent(id, code, academyLocation);
		// a cheque drawn on a bank, with that bank's charges (none) for the mode today
		row("currency", "id", id, "version", 0, "whetherDeleted", false, "currencyName", "Rand " + code, "currencyCode", "R" + (id % 1000), "regionCode", "ZA", "status", true);
		row("fee_payment_modes", "id", id, "paymentModeName", "Cheque " + code);
		row("bank_drawn_on_master", "id", id, "bankName", "Bank " + code);
		row("bank_charges_history", "id", id, "feePaymentModeId", id, "bankDrawnMasterId", id, "applicableDate", java.sql.Date.valueOf(today),
				"bankChargesApplicable", 0.0);
		// the receipt is in the organization's currency: the one organization has it for this test only
		Object currency = sql("SELECT currencyId FROM organizations WHERE id = 1");
		sql("UPDATE organizations SET currencyId = ? WHERE id = 1", id);
		String answer;
		try {
			answer = call("POST", "/rest/receiptHeader/create", tokenWith("COREERP", 1L, academyLocation),
					"{\"academyLocationIds\":[{\"id\":" + academyLocation + "}],\"student\":{\"id\":" + id + "},\"currency\":{\"id\":" + id
							+ "},\"narration\":\"Receipt " + code + "\",\"transactionDate\":\"" + today + "\",\"tallyVoucherId\":0,"
							+ "\"integratedWithTally\":false,\"receiptType\":\"REGULAR\",\"voucherMode\":\"BANK\",\"receiptPaymentInstruments\":[{"
							+ "\"paymentMode\":{\"id\":" + id + "},\"instrumentBank\":{\"id\":" + id + "},\"amount\":250.0,\"instrumentNo\":\"CH" + id
							+ "\",\"instrumentDate\":\"" + today + "\"}]}");
		} finally {
			if (currency == null) {
				sql("UPDATE organizations SET currencyId = NULL WHERE id = 1");
			} else {
				sql("UPDATE organizations SET currencyId = ? WHERE id = 1", currency);
			}
		}
		Object receipt = sql("SELECT id FROM receipt_header WHERE narration = ?", "Receipt " + code);
		assertNotNull(answer, receipt);
		assertEquals("CH" + id, sql("SELECT instrumentNo FROM receipt_payment_instrument WHERE receiptHeaderId = ? AND paymentMode = ? AND amount = 250",
				receipt, id));
		assertEquals(BigInteger.valueOf(id), new BigInteger(String.valueOf(sql("SELECT studentId FROM receipt_header WHERE id = ?", receipt))));
		assertEquals(BigInteger.valueOf(id), new BigInteger(String.valueOf(sql("SELECT currencyId FROM receipt_header WHERE id = ?", receipt))));
		assertEquals(BigInteger.valueOf(academyLocation), new BigInteger(String.valueOf(sql("SELECT academyLocationId FROM receipt_header WHERE id = ?", receipt))));
	}

	/** An update with exclusions (/personCommunity/update, "personCommunityExclusionMapping") stores the request's remark
	 * and community on the stored row, but not the request's person: the row keeps its person, and the person and the
	 * community it named before are left as they were. */
	@Test
	public void anUpdateWithExclusionsKeepsTheStoredPerson() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("persons", "id", id, "lastUpdate", new Timestamp(System.currentTimeMillis()), "version", 0, "whetherDeleted", false, "firstName", "Kept",
				"lastName", "P" + id);
		row("community", "id", id, "communityCode", "C" + id, "communityName", "Old " + id);
		row("community", "id", id + 1, "communityCode", "D" + id, "communityName", "New " + id);
		row("person_community", "id", id, "version", 0, "whetherDeleted", false, "personId", id, "communityId", id, "isOpted", true,
				"status", "ACTIVE", "remark", "old");
		call("POST", "/rest/personCommunity/update", tokenWith("COREERP", 1L, null), "{\"id\":" + id + ",\"version\":0,\"isOpted\":true,"
				+ "\"remark\":\"new\",\"community\":{\"id\":" + (id + 1) + "},\"person\":{\"id\":" + (id + 2) + ",\"firstName\":\"Other\"}}");
		assertEquals("new", sql("SELECT remark FROM person_community WHERE id = ?", id));
		assertEquals(BigInteger.valueOf(id + 1), new BigInteger(String.valueOf(sql("SELECT communityId FROM person_community WHERE id = ?", id))));
		assertEquals(BigInteger.valueOf(id), new BigInteger(String.valueOf(sql("SELECT personId FROM person_community WHERE id = ?", id))));
		assertEquals("Kept", sql("SELECT firstName FROM persons WHERE id = ?", id));
		assertEquals("C" + id, sql("SELECT communityCode FROM community WHERE id = ?", id));
	}

	/** The scholarship awardee grid (/scholarshipAwardee/gridData, "WSScholarshipAwardeeLisMapping") answers each award of
	 * the scholarship with its scholarship, student, admission and program as ids and names, and its amount. */
	@Test
	public void theScholarshipAwardeeGridAnswersTheAwards() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "sa" + id;
		Long academyLocation = createAcademyLocation();
		admittedStudent(id, code, academyLocation);
		row("scholarship", "id", id, "version", 0, "scholarshipCode", "S" + code, "scholarshipName", "Bursary " + code, "currencyId", 1L);
		row("scholarship_awardee", "id", id, "version", 0, "scholarshipId", id, "studentId", id, "admissionId", id, "programId", id,
				"scholarshipAmount", 1500.0, "validFrom", new Date(), "validUpto", new Date(System.currentTimeMillis() + 86400000L));
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/scholarshipAwardee/gridData?page=1&limit=10&scholarshipId=" + id,
				tokenWith("COREERP", 1L, academyLocation), null));
		JsonNode award = grid.path("rows").get(0);
		assertNotNull(grid.toString(), award);
		assertEquals(id, award.path("id").getLongValue());
		assertEquals("Bursary " + code, award.path("scholarshipName").getTextValue());
		assertEquals(code, award.path("studentCode").getTextValue());
		assertEquals("AD" + id, award.path("admissionCode").getTextValue());
		assertEquals("Program " + code, award.path("programName").getTextValue());
		assertEquals(1500.0, award.path("scholarshipAmount").getDoubleValue(), 0.001);
	}

	/** A service request's follow-up grid (/serviceRequest/gridDataFollowup, "FollowUpMapCodeNameOfUser") answers each
	 * follow-up with its request's id and its staff as id, code and print name. */
	@Test
	public void theFollowUpGridAnswersTheStaffByCodeAndName() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "fu" + (id % 100000000);
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", code, "firstName", "Follow", "lastName", code, "printName",
				"Follow " + code, "status", true, "lockedOn", new Date(), "lastLockReleaseDate", new Date());
		row("staffs", "userId", id);
		row("followup_details", "id", id, "version", 0, "whetherDeleted", false, "serviceRequestId", id, "userId", id, "assigneeUserId", id,
				"remarks", "Called " + code);
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/serviceRequest/gridDataFollowup?page=1&limit=10&serviceRequestId=" + id,
				tokenWith("COREERP", 1L, null), null));
		JsonNode followUp = grid.path("rows").get(0);
		assertNotNull(grid.toString(), followUp);
		assertEquals("Called " + code, followUp.path("remarks").getTextValue());
		assertEquals(id, followUp.path("serviceRequestId").getLongValue());
		assertEquals(id, followUp.path("user").path("id").getLongValue());
		assertEquals(code, followUp.path("user").path("code").getTextValue());
		assertEquals("Follow " + code, followUp.path("assignee").path("value").getTextValue());
	}

	/** The active academy locations (/academyLocation/findAllActiveAcademyLocationObject, "academyLocationSettingsExclusion")
	 * are listed with their academy and location, without their settings. */
	@Test
	public void theActiveAcademyLocationsAreListedWithoutTheirSettings() throws Exception {
		Long academyLocation = createAcademyLocation();
		String academy = (String) sql("SELECT academyName FROM academy_location WHERE id = ?", academyLocation);
		JsonNode found = null;
		for (JsonNode node : new ObjectMapper().readTree(call("GET", "/rest/academyLocation/findAllActiveAcademyLocationObject",
				tokenWith("COREERP", 1L, academyLocation), null))) {
			if (node.path("id").getLongValue() == academyLocation) {
				found = node;
			}
		}
		assertNotNull(found);
		assertEquals(academy, found.path("academyName").getTextValue());
		assertEquals(academy, found.path("academy").path("academyName").getTextValue());
		assertTrue(found.toString(), found.path("academyLocationSettings").isMissingNode() || found.path("academyLocationSettings").isNull());
	}

	// ===== classes that had no field, returned by a resource =====

	/** The enquiry types in enquiry_type are answered by /enquiryType/findAll with their codes and names. */
	@Test
	public void theEnquiryTypesAreAnsweredWithTheirNamesAndCodes() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("enquiry_type", "id", id, "code", "WALKIN", "enquiryTypeName", "Walk-in");
		row("enquiry_type", "id", id + 1, "code", "PHONE", "enquiryTypeName", "Phone call");
		Map<Long, JsonNode> types = new java.util.HashMap<>();
		for (JsonNode type : new ObjectMapper().readTree(call("GET", "/rest/enquiryType/findAll", tokenWith("COREERP"), null))) {
			types.put(type.path("id").getLongValue(), type);
		}
		assertEquals("WALKIN", types.get(id).path("code").getTextValue());
		assertEquals("Walk-in", types.get(id).path("enquiryTypeName").getTextValue());
		assertEquals("PHONE", types.get(id + 1).path("code").getTextValue());
		assertEquals("Phone call", types.get(id + 1).path("enquiryTypeName").getTextValue());
	}

	// ===== classes that had no field: a request body and an aliasToBean target =====

	/** A reason posted to /infirmaryReason/create (WSInfirmaryReason, a request body) is stored with what was sent, and the grid
	 * answers it with its fields. */
	@Test
	public void anInfirmaryReasonPostedAsWSInfirmaryReasonIsStoredWithWhatWasSent() throws Exception {
		String code = "IR" + unique().substring(0, 10), token = tokenWith("COREERP", createSystemUser(context(), "t" + unique(), "pw"), null);
		String id = call("POST", "/rest/infirmaryReason/create", token,
				"{\"itemCode\":\"" + code + "\",\"itemValue\":\"Reason " + code + "\",\"infirmaryType\":\"CLINIC\"}");
		assertEquals("Reason " + code, sql("SELECT itemValue FROM infirmary_reason WHERE id = ? AND itemCode = ? AND infirmaryType = ?",
				Long.valueOf(id.trim()), code, "CLINIC"));
		boolean listed = false;
		for (JsonNode reason : new ObjectMapper().readTree(call("GET", "/rest/infirmaryReason/gridData?page=1&limit=100000", token, null))
				.path("rows")) {
			listed |= code.equals(reason.path("itemCode").asText()) && ("Reason " + code).equals(reason.path("itemValue").asText())
					&& "CLINIC".equals(reason.path("infirmaryType").asText());
		}
		assertTrue("the grid answers the reason with its fields", listed);
	}

	/** A student marked in a course session (rows the test makes) is answered by /studentAttendance/getTotalStudentForCourseLevel,
	 * whose query fills StudentProgramAttendanceModel by alias. */
	@Test
	public void theCourseLevelAttendanceQueryFillsStudentProgramAttendanceModel() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "qa" + id;
		admittedStudent(id, code, createAcademyLocation());
		row("attendance_marking_type", "id", id, "itemCode", "P" + id, "itemValue", "Present " + code, "attendanceStatus", "PRESENT");
		row("student_course_attendance", "id", id, "variantId", id, "courseId", id, "sectionId", id, "dateOfAttendance", new java.sql.Date(System.currentTimeMillis()),
				"fromTime", new Timestamp(System.currentTimeMillis()), "toTime", new Timestamp(System.currentTimeMillis() + 3600000L),
				"readByDashboard", false, "updatedAfterRead", false);
		row("student_course_attendance_details", "id", id, "attendanceId", id, "admissionId", id, "attendanceMarkingTypeId", id,
				"readByDashboard", false, "updatedAfterRead", false);
		JsonNode rows = new ObjectMapper().readTree(call("GET", "/rest/studentAttendance/getTotalStudentForCourseLevel?attendanceId=" + id
				+ "&page=1&limit=10", tokenWith("COREERP"), null)).path("rows");
		assertEquals(rows.toString(), 1, rows.size());
		JsonNode student = rows.get(0);
		assertEquals("Present " + code, student.path("attendanceStatus").asText());
		assertEquals(code, student.path("studentCode").asText());
		assertEquals("Program " + code, student.path("programName").asText());
		assertEquals("Intake " + code, student.path("batchName").asText());
		assertEquals("Period " + code, student.path("periodName").asText());
	}

	// ===== the audit trail answers (classTableNames.properties, auditTransaction, the revision count) =====

	/** An academy created then renamed through /rest/academy by a user: the revision list gives the user's save and update
	 * with their counts, the rename's revision answers the renamed row for the class Academy, findByIdAndRevison2 answers it
	 * with the created row's values as $old_ values, and a class name with no audit table is refused with the code's own error. */
	@Test
	public void theAuditTrailOfAnAcademyAnswersItsRevisions() throws Exception {
		Long user = createSystemUser(context(), "t" + unique(), "pw");
		String token = tokenWith("COREERP", user, null), code = unique().substring(0, 8);
		String academy = "{\"shortCode\":\"" + code + "\",\"academicTypeCode\":\"COLLEGE\",\"status\":true,\"startDate\":\"2026-12-15\","
				+ "\"organizationId\":1,\"academyName\":\"Academy " + code;
		Long id = Long.valueOf(call("POST", "/rest/academy/create", token, academy + "\"}"));
		call("POST", "/rest/academy/update", token, academy + " renamed\",\"id\":" + id + "}");
		Number revision = (Number) sql("SELECT MAX(REV) FROM academies_history WHERE id = ?", id);

		ObjectMapper json = new ObjectMapper();
		JsonNode all = json.readTree(call("POST", "/rest/auditRevision/findAll", token, "{\"page\":1,\"limit\":10}"));
		assertTrue(all.toString(), all.get("rows").size() > 0 && all.get("rows").get(0).get("count").asLong() > 0);
		JsonNode mine = json.readTree(call("POST", "/rest/auditRevision/findAll", token, "{\"page\":1,\"limit\":10,\"userId\":" + user + "}"));
		Set<String> counted = new HashSet<>();
		for (JsonNode row : mine.get("rows")) {
			counted.add(row.get("transactionCode").getTextValue() + "=" + row.get("count").asLong());
		}
		assertEquals(mine.toString(), new HashSet<>(Arrays.asList("Academy_save=1", "Academy_update=1")), counted);

		JsonNode updated = json.readTree(call("GET", "/rest/auditRevision/findUpdatedRecords?revisonNumber=" + revision + "&className=Academy", token, null));
		assertTrue(updated.toString(), updated.size() == 1 && updated.get(0).toString().contains("Academy " + code + " renamed"));
		JsonNode row = json.readTree(call("GET", "/rest/auditRevision/findByIdAndRevison2?id=" + id + "&revisonNumber=" + revision + "&tableName=Academy", token, null));
		assertEquals(row.toString(), "Academy " + code + " renamed", row.get("academyName").getTextValue());
		assertEquals(row.toString(), "Academy " + code, row.get("$old_academyName").getTextValue());

		HttpURLConnection unknown = open("/rest/auditRevision/findUpdatedRecords?revisonNumber=" + revision + "&className=NoSuchClass");
		unknown.setRequestProperty("Authorization", "Bearer " + token);
		String refused = body(unknown);
		assertTrue(unknown.getResponseCode() + " " + refused, unknown.getResponseCode() >= 400 && refused.contains("CLASS_TABLE_NAMES_MAPPING_NOT_FOUND"));
	}

	// ===== the billing lookups (getCreditNotesList, the Sage 200 invoices, cancelled invoices, discounts, cancelled discounts) =====

	/** A student's invoice, cancelled invoice, credit note (a payable bill discounting the cancelled invoice, with a fee head row) and
	 * cancelled credit note: getCreditNotesList answers the credit note's fee head row by the fee head's name and the SU number, and
	 * each Sage 200 lookup of the student's academy location and code, bound to today, answers its own bill alone. */
	@Test
	public void theBillingLookupsAnswerTheBillsAndCreditNotesOfAStudent() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "bl" + unique(), su = "SU" + code, fee = "Fee " + code, day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Long academyLocation = createAcademyLocation();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		row("persons", "id", id, "lastUpdate", now, "version", 0, "whetherDeleted", false, "firstName", "Bill", "lastName", code, "emailId",
				code + "@example.org", "externalSysRefOne", su, "birthDate", new java.sql.Date(0));
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", code, "firstName", "Bill", "lastName", code, "emailId", code + "@example.org",
				"status", true, "lockedOn", now, "lastLockReleaseDate", now);
		row("students", "userId", id, "personId", id);
		row("fee_heads", "id", id, "feeHeadName", fee);
		row("fee_stage_head_config", "id", id, "feeHeadId", id);
		for (Object[] bill : new Object[][] { { id, "OI", "BILL_RECEIVABLE", "FULLY_PENDING" }, { id + 1, "CI", "BILL_RECEIVABLE", "CANCELLED" },
				{ id + 2, "CN", "BILL_PAYABLE", "FULLY_PENDING" }, { id + 3, "CC", "BILL_PAYABLE", "CANCELLED" } }) {
			boolean cancelled = "CANCELLED".equals(bill[3]);
			row("bill_header", "id", bill[0], "billNo", bill[1] + code, "billUniqueNumber", 1, "studentId", id, "academyLocationId", academyLocation,
					"totalAmount", 40.0, "raiseBillCategory", bill[2], "billStatus", bill[3], "billingDate", new java.sql.Date(now.getTime()),
					"creationDateTime", now, "lastUpdate", now, "reasonForManualBill", "Lookup " + code, "cancellationDate", cancelled ? now : null,
					"cancellationNarration", cancelled ? "Raised in error" : null, "billHeaderForDiscountBillId", "CN".equals(bill[1]) ? id + 1 : null);
		}
		row("bill_fee_plan_rule_stage", "id", id + 2, "billId", id + 2, "feeStageHeadConfigId", id, "feeAmount", 40.0, "billableAmount", 40.0);
		String token = tokenWith("COREERP");
		ObjectMapper json = new ObjectMapper();

		JsonNode notes = json.readTree(call("GET", "/rest/billHeader/getCreditNotesList?feeHeadName=" + URLEncoder.encode(fee, "UTF-8")
				+ "&externalReference1=" + su, token, null));
		assertTrue(notes.toString(), notes.size() == 1 && ("CN" + code).equals(notes.get(0).get("billNo").getTextValue())
				&& fee.equals(notes.get(0).get("feeHeadName").getTextValue()) && code.equals(notes.get(0).get("studentID").getTextValue())
				&& su.equals(notes.get(0).get("externalReference1").getTextValue()) && notes.get(0).get("feeAmount").asDouble() == 40.0);

		String filters = "?academyLocationId=" + academyLocation + "&studentCode=" + code + "&creationFromDateStr=" + day + "&creationToDateStr=" + day
				+ "&lastUpdatedFromDateStr=" + day + "&lastUpdatedToDateStr=" + day;
		JsonNode invoices = json.readTree(call("GET", "/rest/billHeader/findInvoicesForSage200" + filters + "&billingFromDateStr=" + day
				+ "&billingToDateStr=" + day, token, null));
		assertTrue(invoices.toString(), invoices.size() == 1 && ("OI" + code).equals(invoices.get(0).get("invoiceReference").getTextValue())
				&& code.equals(invoices.get(0).get("studentAccountNumber").getTextValue()));
		JsonNode cancelledInvoices = json.readTree(call("GET", "/rest/billHeader/findCancelledInvoicesForSage200" + filters
				+ "&cancellationFromDateStr=" + day + "&cancellationToDateStr=" + day, token, null));
		assertTrue(cancelledInvoices.toString(), cancelledInvoices.size() == 1
				&& ("CI" + code).equals(cancelledInvoices.get(0).get("invoiceReference").getTextValue())
				&& "Raised in error".equals(cancelledInvoices.get(0).get("cancellationNarration").getTextValue())
				&& cancelledInvoices.get(0).get("invoiceAmount").asDouble() == 40.0);
		JsonNode discounts = json.readTree(call("GET", "/rest/billHeader/findDiscountsForSage200" + filters + "&creditNoteFromDateStr=" + day
				+ "&creditNoteToDateStr=" + day, token, null));
		assertTrue(discounts.toString(), discounts.size() == 1 && ("CN" + code).equals(discounts.get(0).get("creditNoteReference").getTextValue())
				&& ("CI" + code).equals(discounts.get(0).get("invoiceReference").getTextValue())
				&& code.equals(discounts.get(0).get("studentAccountNumber").getTextValue()));
		JsonNode cancelledDiscounts = json.readTree(call("GET", "/rest/billHeader/findCancelledDiscountsForSage200" + filters + "&cancelCNFromDateStr="
				+ day + "&cancelCNToDateStr=" + day, token, null));
		assertTrue(cancelledDiscounts.toString(), cancelledDiscounts.size() == 1
				&& ("CC" + code).equals(cancelledDiscounts.get(0).get("invoiceReference").getTextValue()));
		String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		assertEquals("[]", call("GET", "/rest/billHeader/findCancelledDiscountsForSage200" + filters + "&cancelCNFromDateStr=" + yesterday
				+ "&cancelCNToDateStr=" + yesterday, token, null));
	}
	// ===== the bundled placeholder images, the passout upload's own headers, the fee sheet on the stand-in =====

	/** A stored image that cannot be read is answered with the webapp's placeholder (resources/images/avatar1.png, a blank
	 * 1x1 image). */
	@Test
	public void anUnreadableStoredImageIsAnsweredWithThePlaceholder() throws Exception {
		JsonNode image = new ObjectMapper().readTree(call("GET", "/rest/users/downloadBase64Image?imagePath=nosuch/photo.png",
				tokenWith("COREERP"), null));
		byte[] placeholder = Files.readAllBytes(Paths.get("src/main/webapp/resources/images/avatar1.png"));
		assertEquals("png", image.path("code").getTextValue());
		assertEquals(Base64.getEncoder().encodeToString(placeholder), image.path("value").getTextValue());
		assertEquals(1, ImageIO.read(new ByteArrayInputStream(placeholder)).getWidth());
	}

	/** A passout status file (passoutStatusUpdate, under the columns loaderHeader lists for it) with its Reason column marked
	 * mandatory and its Certificate Pending column hidden in loader_header: the row that leaves the reason empty is reported;
	 * the row of a student in the last period of a program, with a calculated status of the pass-out kind, is saved as a
	 * pass-out in process, the student's promotion as passed out. */
	@Test
	public void thePassoutUploadReportsARowWithoutItsMandatoryColumnAndSavesTheGoodOne() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "qp" + id;
		Long academyLocation = createAcademyLocation();
		sql("UPDATE academy_location SET displayName = ? WHERE id = ?", "Campus " + code, academyLocation);
		admittedStudent(id, code, academyLocation);
		row("program_group", "id", id, "groupName", "Group " + code);
		row("seat_types", "id", id, "version", 0, "seatCode", "S" + id, "seatName", "Seat " + id);
		sql("UPDATE programs SET programGroupId = ?, whetherSucceedingProgram = ? WHERE id = ?", id, false, id);
		sql("UPDATE prog_batch_seat_config SET seatTypeId = ? WHERE id = ?", id, id);
		sql("UPDATE prog_batch_period_config SET isLastPeriodOfProgram = ? WHERE id = ?", true, id);
		sql("UPDATE application_program SET withdrawalCode = ? WHERE id = ?", "WITHDRAW_AFTER_OFFER_LETTER_ISSUE", id); // a NOT NULL enum
		row("completion_checklists", "id", id, "academyLocationId", academyLocation, "programId", id, "batchId", id, "seatTypeId", id);
		row("progression_status", "id", id, "itemCode", "PO" + id, "itemValue", "Passed " + code, "progressionStatus", "Pass_Out");
		row("Promotion_Eligibility_Rule", "id", id, "promotionEligibilityRules", "Bypass Passout Rules", "status", "true");
		sql("UPDATE Promotion_Eligibility_Rule SET status = ? WHERE promotionEligibilityRules = ?", "true", "Bypass Passout Rules");
		// the seed's 36 columns: student id, full name, SU number, admission code, academy location, academic term, program
		// group, program code/name, batch, batch year, current period, ..., certificate pending (16), ..., reason (25), ...,
		// calculated passout status (27), pass degree comment, effective passout date (29), ...; with certificate pending
		// hidden, the columns after it come one place earlier (the tokenizer still takes a cell for each of the 36)
		String[] good = new String[36];
		Arrays.fill(good, "");
		good[0] = code;
		good[2] = String.valueOf(id);
		good[3] = "AD" + id;
		good[4] = "Campus " + code;
		good[6] = "Group " + code;
		good[8] = "Intake " + code;
		good[9] = "2026";
		good[10] = "Period " + code;
		good[24] = "Reason " + code;
		good[26] = "Passed " + code;
		good[28] = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String[] bad = good.clone();
		bad[24] = "";
		String mandatory = "UPDATE loader_header SET isMandatory = ? WHERE headerCode = ? AND importUtilityMasterId IN "
				+ "(SELECT id FROM import_utility_master WHERE code = ?)";
		String visible = mandatory.replace("isMandatory", "isVisible");
		sql(mandatory, true, "REASON", "passoutStatusUpdate");
		sql(visible, false, "CERTIFICATE_PENDING", "passoutStatusUpdate");
		try {
			ImportUtilityUploadedFile upload = upload(signedInAt(academyLocation),
					"passoutStatusUpdate", String.join(",", bad) + "\n" + String.join(",", good));
			assertReported("passoutStatusUpdate", upload, String.join(",", bad), "Reason " + code);
		} finally {
			sql(mandatory, false, "REASON", "passoutStatusUpdate");
			sql(visible, true, "CERTIFICATE_PENDING", "passoutStatusUpdate");
		}
		assertEquals("IN_PROCESS", sql("SELECT p.passingOutStatus FROM passing_outs p JOIN completions c ON c.id = p.completionId "
				+ "WHERE c.admissionId = ?", id));
		assertEquals("PASSED_OUT", sql("SELECT status FROM promotion WHERE fromRecordId = ?", id));
	}

	/** A seat transfer row (seatTransfer, its 14 listed columns) whose admission id has no current record is reported, not
	 * passed on to the writer with its academy location alone. */
	@Test
	public void theSeatTransferUploadReportsAnAdmissionIdWithoutACurrentRecord() throws Exception {
		Long academyLocation = createAcademyLocation();
		long admission = 1900000000L + new Random().nextInt(1000000); // no admission of this id is made
		String bad = academyLocation + "," + admission + ",AD" + admission + ",Sqs,Program,Intake,Seat,01-01-2026,x@example.org,"
				+ "5550100,01-01-2026,Other Seat,Reason,Comment";
		assertReported("seatTransfer", upload(signedInAt(academyLocation), "seatTransfer", bad), bad);
	}

	/** A voter pool file (Voter Pool - External User) whose first row names no stored election is reported, not saved without
	 * an election; the next row, naming a stored election, is saved under it. */
	@Test
	public void theVoterPoolUploadReportsAnUnknownElectionAndSavesTheGoodRow() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String election = "EL" + id, bad = "bad" + id + "@example.com", good = "good" + id + "@example.com";
		row("election", "id", id, "electionCode", election, "electionName", "Election " + id, "isActive", true);
		// the seed's columns: election name code, name, e-mail id, mobile country code, mobile no, description
		assertReported("Voter Pool - External User", upload(signedInAt(createAcademyLocation()), "Voter Pool - External User",
				"NO" + election + ",Bad Voter," + bad + ",+27,821234567,\n" + election + ",Good Voter," + good + ",+27,821234568,"),
				bad, good);
		assertEquals(0, ((Number) sql("SELECT COUNT(*) FROM voter_pool_external_user WHERE emailId = ?", bad)).intValue());
		assertEquals(id, ((Number) sql("SELECT p.electionId FROM election_voter_pool p JOIN voter_pool_external_user u"
				+ " ON u.id = p.voterPoolExternalUserId WHERE u.emailId = ?", good)).longValue());
	}

	/** A batch seat type file (batchseattypemapping) reports the row with a negative seat capacity and saves the good row of
	 * the same batch. */
	@Test
	public void theBatchSeatTypeUploadReportsANegativeSeatCapacityAndSavesTheGoodRow() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		row("programs", "id", id, "version", 0, "programCode", "QP" + id, "programName", "Program " + id, "academyLocationId", academyLocation);
		row("batches", "id", id, "batchName", "Intake " + id, "programId", id, "seatCapacity", 100, "enquiryEnable", true);
		row("seat_types", "id", id, "version", 0, "seatCode", "S" + id, "seatName", "Seat " + id);
		row("seat_types", "id", id + 1, "version", 0, "seatCode", "N" + id, "seatName", "Negative " + id);
		// the seed's columns: academy location (academy-location name), program, batch name, seat type, seat capacity, enable enquiries
		String batch = sql("SELECT concat(academyName, '-', locationName) FROM academy_location WHERE id = ?", academyLocation)
				+ ",QP" + id + ",Intake " + id + ",";
		assertReported("batchseattypemapping", upload(signedInAt(academyLocation), "batchseattypemapping",
				batch + "Negative " + id + ",-5,No\n" + batch + "Seat " + id + ",10,No"), "Negative " + id, "Seat " + id);
		assertEquals(10, ((Number) sql("SELECT seatCapacity FROM prog_batch_seat_config WHERE programBatchId = ? AND seatTypeId = ?",
				id, id)).intValue());
	}

	/** A batch courses file (batchcourses) reports a row without a course group whose non-repeatable course the batch already
	 * has in another period, and saves the row of a course the batch lacks. */
	@Test
	public void theBatchCoursesUploadReportsACourseTheBatchAlreadyHas() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		row("programs", "id", id, "version", 0, "programCode", "QP" + id, "programName", "Program " + id, "academyLocationId", academyLocation,
				"isSingleCourseProgram", false);
		row("batches", "id", id, "batchName", "Intake " + id, "programId", id);
		row("prog_batch_period_config", "id", id, "programBatchId", id, "programPeriodName", "Period 1");
		row("prog_batch_period_config", "id", id + 1, "programBatchId", id, "programPeriodName", "Period 2");
		for (long course = id; course <= id + 1; course++) {
			row("courses", "id", course, "version", 0, "whetherDeleted", false, "whetherRepeatable", false, "courseCode", "QC" + course,
					"courseName", "Course " + course, "createdOn", new Date());
		}
		row("program_courses", "id", id, "programBatchId", id, "courseId", id, "whetherOptional", false);
		row("program_courses_period", "id", id, "programCourseId", id, "periodId", id);
		// academy location, program, batch name, period, course group, course code//name, course type, then four optional columns
		String batch = sql("SELECT concat(academyName, '-', locationName) FROM academy_location WHERE id = ?", academyLocation)
				+ ",QP" + id + ",Intake " + id + ",Period 2,,";
		assertReported("batchcourses", upload(signedInAt(academyLocation), "batchcourses", batch + "QC" + id + "//Course " + id
				+ ",Mandatory,,,,\n" + batch + "QC" + (id + 1) + "//Course " + (id + 1) + ",Mandatory,,,,"), "QC" + id + "/", "QC" + (id + 1));
		assertEquals(1, ((Number) sql("SELECT COUNT(*) FROM program_courses WHERE programBatchId = ? AND courseId = ?", id, id + 1)).intValue());
	}

	/** An offer status file (bulkOfferStatusUpdate) row names the program, batch and seat type of one of an application's two
	 * offers whose batches share a name: that offer's status changes, and the other offer's stays. */
	@Test
	public void theOfferStatusUploadUpdatesTheOfferOfTheRowsProgram() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		sql("UPDATE academy_location SET displayName = ? WHERE id = ?", "Campus " + id, academyLocation);
		row("applicant_person", "id", id, "version", 0, "whetherDeleted", false, "firstName", "Offer", "lastName", "O" + id);
		row("application", "id", id, "version", 0, "code", "AP" + id, "currentStatus", "SUBMITTED", "applicantPersonId", id,
				"isAgreeTimeStamp", new Timestamp(0));
		row("seat_types", "id", id, "version", 0, "seatCode", "S" + id, "seatName", "Seat " + id);
		row("slctn_process", "id", id, "version", 0, "status", true);
		for (long offer = id; offer <= id + 1; offer++) {
			row("programs", "id", offer, "version", 0, "programCode", "QP" + offer, "programName", "Program " + offer, "academyLocationId",
					academyLocation);
			row("batches", "id", offer, "batchName", "Intake " + id, "programId", offer);
			row("prog_batch_seat_config", "id", offer, "version", 0, "programBatchId", offer, "seatTypeId", id);
			row("program_selection_process", "id", offer, "programBatchSeatConfigId", offer, "selectionProcessId", id,
					"whetherAdmissionOpen", true, "admissionOfferStatus", true);
			row("program_slctn_process_stages", "id", offer, "programSelectionProcessId", offer);
			row("application_program", "id", offer, "applicationId", id, "academyLocationId", academyLocation, "programId", offer,
					"progBatchSeatConfigId", offer, "currentStageId", offer, "currentStatus", "OFFER_LETTER_ISSUED", "withdrawalCode",
					"NOT_WITHDRAWN");
		}
		// academy location, program, batch, seat type, application, current status, updated status
		upload(signedInAt(academyLocation), "bulkOfferStatusUpdate", "Campus " + id + ",Program " + (id + 1) + ",Intake " + id + ",Seat " + id
				+ ",AP" + id + ",Offer letter issued,Offer letter rejected");
		assertEquals("OFFER_LETTER_REJECTED", sql("SELECT currentStatus FROM application_program WHERE id = ?", id + 1));
		assertEquals("OFFER_LETTER_ISSUED", sql("SELECT currentStatus FROM application_program WHERE id = ?", id));
	}

	/** A discount entry row (discountEntry, its 10 listed columns) whose student column holds the code without its "/name" is
	 * reported, not dropped unreported. */
	@Test
	public void theDiscountEntryUploadReportsAStudentWithoutItsName() throws Exception {
		Long academyLocation = createAcademyLocation();
		// student id/name, bill no, fee plan id, fee plan name, fee head name, balance amount, discount code, discount amount,
		// discount date, discount remark
		String bad = "NS" + unique() + ",B1,FP1,Plan,Head,100,DC1,10,2024-01-01,Remark";
		assertReported("discountEntry", upload(signedInAt(academyLocation), "discountEntry", bad), bad);
	}

	/** The AIM fee files of a day (academiaIntegrationFees/getAppModuleRegFiles): an impossible date is refused, not rolled
	 * over to another day; the spreadsheets a valid day builds are sent back and not left in the working directory. */
	@Test
	public void theFeeFilesRefuseAnImpossibleDateAndLeaveNoSpreadsheetBehind() throws Exception {
		String path = "/rest/academiaIntegrationFees/getAppModuleRegFiles?transDate=";
		JsonNode refused = new ObjectMapper().readTree(call("GET", path + "32-01-2024", tokenWith("COREERP"), null));
		assertEquals(refused.toString(), "Please enter valid date in dd-mm-yyyy format", refused.get("status").getTextValue());
		Supplier<List<String>> spreadsheets = () -> Arrays.asList(new java.io.File("").getAbsoluteFile().list((folder, name) ->
				name.matches("(appSubmission|moduleRegistration).*\\.xlsx")));
		List<String> before = spreadsheets.get();
		JsonNode files = new ObjectMapper().readTree(call("GET", path + "01-02-2024", tokenWith("COREERP"), null));
		assertEquals(files.toString(), "success", files.get("status").getTextValue());
		assertNotNull(files.toString(), files.get("appSubmissionFile").getTextValue());
		assertEquals(before, spreadsheets.get());
	}

	/** The fee lookup reads the fee spreadsheet (google.sheets.fees.spreadsheetId) at the Sheets root URL (the stand-in, holding
	 * the rows posted to it), signed in with the service account of credentials.json on the class path (a key pair made here;
	 * its token call goes to the stand-in): the answer is the fees of the row of the academy location and intake year. */
	@Test
	public void theFeesOfAnAcademyLocationAndIntakeComeFromTheFeeSheet() throws Exception {
		sheetsServiceAccount();
		String location = "Campus " + unique();
		String sheet = "http://127.0.0.1:8089/google/sheets/v4/spreadsheets/" + setting("google.sheets.fees.spreadsheetId") + "/values";
		postJson(sheet, "{\"values\":[[\"" + location + "\",\"2025\",\"100\",\"Early\",\"10\",\"500\",\"390\",\"2025-01-01\",\"2025-02-01\"],"
				+ "[\"" + location + "\",\"2026\",\"200\",\"Early bird\",\"20\",\"600\",\"580\",\"2026-01-01\",\"2026-02-01\"]]}");
		postJson(sheet, "{\"values\":[[\"Other " + location + "\",\"2026\",\"999\",\"\",\"0\",\"0\",\"999\",\"\",\"\"]]}");
		JsonNode fees = new ObjectMapper().readTree(call("GET", "/rest/applicationProgram/findFeesDetailByAcademyLocationAndIntake?academyLocation="
				+ URLEncoder.encode(location, "UTF-8") + "&intakeYear=2026", tokenWith("PUBLIC"), null));
		assertEquals("200", fees.path("applicationFee").getTextValue());
		assertEquals("Early bird", fees.path("discountText").getTextValue());
		assertEquals("20", fees.path("discountAmount").getTextValue());
		assertEquals("600", fees.path("deposit").getTextValue());
		assertEquals("580", fees.path("balanceOwing").getTextValue());
		assertEquals("2026-01-01", fees.path("discountStartDate").getTextValue());
		assertEquals("2026-02-01", fees.path("discountEndDate").getTextValue());
	}

	/** credentials.json at the root of the test class path: a service account with a key pair made here and its token_uri at
	 * the stand-in (nothing shipped or kept holds a credential). */
	private static void sheetsServiceAccount() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		String key = Base64.getMimeEncoder(64, new byte[] { '\n' }).encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
		String json = "{\"type\":\"service_account\",\"project_id\":\"local\",\"private_key_id\":\"local\",\"client_id\":\"local\","
				+ "\"client_email\":\"fees@127.0.0.1\",\"token_uri\":\"http://127.0.0.1:8089/google/sheets/token\","
				+ "\"private_key\":\"-----BEGIN PRIVATE KEY-----\\n" + key.replace("\n", "\\n") + "\\n-----END PRIVATE KEY-----\\n\"}";
		Files.write(Paths.get(ServerStartTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("credentials.json"),
				json.getBytes(StandardCharsets.UTF_8));
	}

	// ===== the program's fixed vocabulary, seeded (seed/reference-data.sql) =====

	/** A record of the table of this generic master (its standard_master row found by master name), made at /standardMaster/create; its id. */
	private static String standardMasterRecord(String token, String masterName, String record) throws IOException {
		Object master = sql("SELECT id FROM standard_master WHERE masterName = ?", masterName);
		assertNotNull(masterName + " is seeded", master);
		return call("POST", "/rest/standardMaster/create", token, "{\"formData\":[" + new ObjectMapper().writeValueAsString(record)
				+ "],\"parentTableId\":[\"" + master + "\"]}");
	}

	/** An id definition for the table that this seeded id_entity_setting row names, made at /rest/idDefinition/create when it has none:
	 * a running number of 9 digits in this column. */
	private static void runningNumber(String token, Object idEntitySetting, String column) throws IOException {
		if (sql("SELECT id FROM id_definition WHERE idEntitySettingId = ?", idEntitySetting) == null) {
			call("POST", "/rest/idDefinition/create", token, "{\"idEntitySetting\":" + idEntitySetting + ",\"idFormatType\":\"RUNNING_NUMBER\","
					+ "\"whetherDefaultID\":true,\"whetherManualId\":false,\"whetherEditable\":false,\"isSyncWithApplication\":false,\"idColumn\":\""
					+ column + "\",\"runningNoFormats\":[{\"seqNo\":1,\"startFrom\":1,\"numberOfDigit\":9}],\"alphaNumericFormats\":[],"
					+ "\"dynamicIdFormats\":[]}");
		}
	}

	/** A country, a region and a city made at /standardMaster/create are listed by their resources; a location with an address in
	 * that city is made at its resource, and an academy location of it gets that country as its default (entity setting 10); a program group
	 * and a program category made the same way let /program/create store a program (numbered by an id definition for programs). */
	@Test
	public void theStandardMastersHoldTheCityOfALocationAndTheGroupOfAProgram() throws Exception {
		String code = unique().substring(0, 8), token = tokenWith("COREERP", 1L, null);
		String country = standardMasterRecord(token, "COUNTRY", "{\"countryName\":\"Land " + code + "\",\"code\":\"" + code
				+ "\",\"whetherDefault\":false}");
		String region = standardMasterRecord(token, "COUNTRY_REGION", "{\"countryRegionName\":\"Region " + code + "\",\"code\":\"" + code
				+ "\",\"country\":{\"id\":" + country + "}}");
		String city = standardMasterRecord(token, "CITY", "{\"cityName\":\"City " + code + "\",\"code\":\"" + code + "\",\"country\":{\"id\":"
				+ country + "},\"countryRegion\":{\"id\":" + region + "}}");
		assertTrue(call("GET", "/rest/countryResource/findAll?countryName=" + code, token, null).contains("Land " + code));
		assertTrue(call("GET", "/rest/cityResource/findAll", token, null).contains("City " + code));
		// the country's child master (its regions) lists the region
		assertTrue(call("GET", "/rest/standardMaster/childMasterGridData?parentTableId=" + sql("SELECT id FROM standard_master WHERE masterName = ?",
				"COUNTRY") + "&parentRecId=" + country + "&page=1&limit=10", token, null).contains("Region " + code));

		String location = call("POST", "/rest/location/create", token, "{\"location\":{\"locationName\":\"Campus " + code + "\",\"shortCode\":\""
				+ code + "\",\"status\":true,\"startDate\":\"2026-12-15\",\"organizationId\":1},\"address\":{\"addressText\":\"1 Main Road\","
				+ "\"addressType\":{\"id\":1},\"country\":{\"id\":" + country + "},\"countryRegion\":{\"id\":" + region + "},\"city\":{\"id\":"
				+ city + "}}}");
		assertEquals(city, String.valueOf(sql("SELECT a.cityId FROM location_address l JOIN address a ON a.id = l.addressId WHERE l.locationId = ?",
				Long.valueOf(location))));
		String academy = call("POST", "/rest/academy/create", token, "{\"academyName\":\"Academy " + code + "\",\"shortCode\":\"" + code
				+ "\",\"academicTypeCode\":\"COLLEGE\",\"status\":true,\"startDate\":\"2026-12-15\",\"organizationId\":1}");
		// an academy location of the two, made at /academyLocation/create with its default country in its setting 10
		String academyLocation = call("POST", "/rest/academyLocation/create", token, "{\"academy\":{\"id\":" + academy + "},\"location\":{\"id\":"
				+ location + "},\"currentTransactionDate\":\"2026-12-15\",\"currency\":{},\"academyLocationSettings\":[{\"entitySettingId\":10,"
				+ "\"locationSettingValue\":\"" + country + "\"}],\"academyLocationCampus\":[]}");
		AcademyLocation at = new AcademyLocation();
		at.setId(Long.valueOf(academyLocation));
		assertEquals("Academy " + code + "/" + code + "/Campus " + code + "/" + code, sql("SELECT CONCAT(academyName, '/', academyCode, '/', "
				+ "locationName, '/', locationCode) FROM academy_location WHERE id = ? AND academyId = ? AND locationId = ?", at.getId(),
				Long.valueOf(academy), Long.valueOf(location)));
		assertTrue(call("GET", "/rest/academyLocation/findDefaultCountryCodeByAcademyLocation?academyLocationId=" + academyLocation, token, null)
				.contains("Land " + code));

		String group = standardMasterRecord(token, "PROGRAM_GROUP", "{\"groupName\":\"Group " + code + "\"}");
		String category = standardMasterRecord(token, "PROGRAM_CATEGORY", "{\"categoryName\":\"Category " + code + "\"}");
		Department department = saved(new Department(), "academyLocation", at, "deptName", "Department " + code, "shortCode", code, "status", true);
		runningNumber(token, sql("SELECT id FROM id_entity_setting WHERE tableName = ?", "programs"), "programCode");
		String program = call("POST", "/rest/program/create", token, "{\"programName\":\"Program " + code + "\",\"programShortName\":\"" + code
				+ "\",\"programNameToBePrint\":\"Program " + code + "\",\"status\":\"A\",\"programMarkGrade\":\"M\",\"user\":{\"id\":1},\"academyLocation\":{\"id\":" + academyLocation + "},\"programGroup\":{\"id\":" + group + "},\"programCategory\":{\"id\":"
				+ category + "},\"departmentByProgramDepartmentId\":{\"id\":" + department.getId() + "},\"whetherSucceedingProgram\":false,"
				+ "\"isSingleCourseProgram\":false,\"programDocuments\":[],\"programAreaOfInterests\":[]}");
		assertEquals("Program " + code, sql("SELECT programName FROM programs WHERE id = ? AND programGroupId = ? AND programCategoryId = ?",
				Long.valueOf(program.replace("\"", "")), Long.valueOf(group), Long.valueOf(category)));
	}

	/** The rows read by fixed ids: a bill for a student (billed user type 1) is numbered by an id definition for receivable bills
	 * (the seeded id_entity_setting IDG_BILLHEADERCONFIGCODE5) made at /rest/idDefinition/create; a student of the user group
	 * found by name (Student) is listed by the student search, which asks for that group by its id. */
	@Test
	public void aBillIsNumberedAndAStudentListedByTheSeededRows() throws Exception {
		String code = "v" + unique().substring(0, 8), token = tokenWith("COREERP", 1L, null);
		Long academyLocation = createAcademyLocation();
		AcademyLocation at = new AcademyLocation();
		at.setId(academyLocation);
		UsersGroup students = context().getBean(UserGroupService.class).findByUserGroupName("Student");
		Date now = new Date();
		Student student = saved(new Student(), "code", code, "printName", "Student " + code, "userGroup", students, "status", true,
				"whetherDeleted", false, "lockedOn", now, "lastLockReleaseDate", now);
		saved(new UserAcademyLocation(), "academyLocation", at, "user", student, "whetherPrimary", true);
		assertTrue(call("GET", "/rest/student/findStudentSmartSearch?codeOrName=" + code, token, null).contains("\"" + code + "\""));

		runningNumber(token, sql("SELECT id FROM id_entity_setting WHERE searchConfigCode = ?", "IDG_BILLHEADERCONFIGCODE5"), "billNo");
		String bill = call("POST", "/rest/billHeader/create", token, "{\"raiseBillType\":\"P_AND_C_FEE\",\"raiseBillCategory\":\"BILL_RECEIVABLE\","
				+ "\"raiseBillFor\":{\"id\":1},\"student\":{\"id\":" + student.getId() + "},\"academyLocationId\":" + academyLocation
				+ ",\"billingDate\":\"2026-12-15\",\"dueDate\":\"2026-12-15\",\"billStatus\":\"FULLY_PENDING\",\"totalAmount\":100.0}");
		Object billNo = sql("SELECT billNo FROM bill_header WHERE id = ? AND studentId = ? AND raiseBillFor = 1", Long.valueOf(bill), student.getId());
		assertTrue(bill + ": " + billNo, billNo != null && String.valueOf(billNo).matches("\\d{9}"));
	}

	// ===== result classes filled by alias (aliasToBean) carry every alias their queries select =====

	/** The admission statistics by academy count the confirmed admissions the test made at its academy location. */
	@Test
	public void theAdmissionStatisticsByAcademyCountTheAdmissionsAtALocation() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		admittedStudent(id, "as" + id, academyLocation);
		admittedStudent(id + 1, "as" + (id + 1), academyLocation);
		JsonNode rows = new ObjectMapper().readTree(call("POST", "/rest/admission/findAdmissionStatisticsByAcademy", tokenWith("COREERP"),
				"{\"academyLocationIds\":[" + academyLocation + "],\"admissionType\":\"CONFIRMED\"}"));
		assertEquals(rows.toString(), 1, rows.size());
		assertEquals(rows.toString(), 2L, rows.get(0).get("count").asLong());
		assertEquals(sql("SELECT a.shortCode FROM academy_location al JOIN academies a ON a.id = al.academyId WHERE al.id = ?", academyLocation),
				rows.get(0).get("name").getTextValue());
	}

	/** The batch search lists the program's batch the test made, with its name, capacity and flags. */
	@Test
	public void theBatchSearchListsTheBatchOfAProgram() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		java.sql.Date start = java.sql.Date.valueOf("2026-01-05");
		row("programs", "id", id, "version", 0, "programCode", "QB" + id, "programName", "Program " + id, "academyLocationId", createAcademyLocation());
		row("batches", "id", id, "batchName", "Batch " + id, "printName", "Print " + id, "programId", id, "seatCapacity", 30, "startDate", start,
				"tillDate", java.sql.Date.valueOf("2026-12-18"), "maxPeriod", "4", "batchPartTime", true, "enquiryEnable", true,
				"specializationPossible", false);
		JsonNode rows = new ObjectMapper().readTree(call("GET", "/rest/batch/findByCriterias?programId=" + id + "&page=1&limit=10",
				tokenWith("COREERP"), null)).get("rows");
		assertEquals(rows.toString(), 1, rows.size());
		JsonNode batch = rows.get(0);
		assertEquals(id, batch.get("id").asLong());
		assertEquals("Batch " + id, batch.get("name").getTextValue());
		assertEquals("Print " + id, batch.get("printName").getTextValue());
		assertEquals(id, batch.get("programId").asLong());
		assertEquals(30, batch.get("seatCapacity").asInt());
		assertEquals("4", batch.get("maxPeriod").getTextValue());
		assertTrue(batch.toString(), batch.get("batchPartTime").asBoolean() && !batch.get("specializationPossible").asBoolean());
	}

	/**
	 * The student detail export of a student the test made (its identity document, the person's phone country and area
	 * codes) through a default template of its own code: a compiled report that prints each row's student code, phone
	 * codes and value, in the template folder beside the settings folder (as ReportTemplateServiceImpl finds it).
	 */
	@Test
	public void theStudentDetailExportListsAStudentsIdentityWithItsPhoneCodes() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "sd" + id;
		Long academyLocation = createAcademyLocation();
		admittedStudent(id, code, academyLocation);
		sql("UPDATE persons SET phoneCountryCode = '27', phoneAreaCode = '21' WHERE id = ?", id);
		row("identity_type", "id", id, "itemCode", "P" + id, "itemValue", "Passport");
		row("identity_detail", "id", id, "personId", id, "idType", id, "idNumber", "N" + id, "idNumberWithoutMasking", "N" + id, "whetherDeleted", false);
		Path folder = Paths.get(System.getenv("ACADEMIA_PROPERTIES")).resolveSibling("jasperTemplates");
		boolean made = !Files.isDirectory(folder);
		Path report = folder.resolve("h7-" + id + ".jasper");
		Path source = Files.createTempFile("h7-", ".jrxml");
		try {
			Files.createDirectories(folder);
			Files.write(source, studentRowsReport().getBytes(StandardCharsets.UTF_8));
			JasperCompileManager.compileReportToFile(source.toString(), report.toString());
			row("report_template", "id", id, "templateCode", "H7" + id, "templateName", "H7 " + id, "jasperFileLocation", report.getFileName().toString(),
					"whetherDefault", true);
			String data = "{\"code\":\"H7" + id + "\",\"reportTitle\":\"h7\",\"academyLocationId\":" + academyLocation
					+ ",\"reportParams\":{\"status\":\"true\",\"studentIdsCommaSeperated\":\"" + id + "\"}}";
			HttpURLConnection export = post("/rest/student/exportSudentDetailReport", "exportDocumentData=" + URLEncoder.encode(data, "UTF-8"),
					"Bearer " + signedInAt(academyLocation));
			assertEquals(200, export.getResponseCode());
			List<String> cells = new ArrayList<>();
			try (XSSFWorkbook book = new XSSFWorkbook(export.getInputStream())) {
				book.forEach(sheet -> sheet.forEach(line -> line.forEach(cell -> cells.add(cell.toString()))));
			}
			assertTrue(cells.toString(), cells.contains(code + " 27-21 Passport") && cells.contains(code + " 27-21 N" + id));
		} finally {
			Files.deleteIfExists(source);
			Files.deleteIfExists(report);
			if (made) {
				Files.deleteIfExists(folder);
			}
		}
	}

	/** A report with one line per row of the SubReport's list: the student code (candidateId), phone country and area codes, value. */
	private static String studentRowsReport() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\"h7\" pageWidth=\"595\" pageHeight=\"842\""
				+ " columnWidth=\"555\" leftMargin=\"20\" rightMargin=\"20\" topMargin=\"20\" bottomMargin=\"20\">"
				+ "<subDataset name=\"rows\"><field name=\"candidateId\" class=\"java.lang.String\"/>"
				+ "<field name=\"phoneCountryCode\" class=\"java.lang.String\"/><field name=\"phoneAreaCode\" class=\"java.lang.String\"/>"
				+ "<field name=\"value\" class=\"java.lang.String\"/></subDataset>"
				+ "<field name=\"reportList\" class=\"java.util.List\"/>"
				+ "<detail><band height=\"20\"><componentElement><reportElement x=\"0\" y=\"0\" width=\"555\" height=\"20\"/>"
				+ "<jr:list xmlns:jr=\"http://jasperreports.sourceforge.net/jasperreports/components\"><datasetRun subDataset=\"rows\">"
				+ "<dataSourceExpression><![CDATA[new net.sf.jasperreports.engine.data.JRBeanCollectionDataSource($F{reportList})]]></dataSourceExpression>"
				+ "</datasetRun><jr:listContents height=\"20\"><textField><reportElement x=\"0\" y=\"0\" width=\"555\" height=\"20\"/>"
				+ "<textFieldExpression><![CDATA[$F{candidateId} + \" \" + $F{phoneCountryCode} + \"-\" + $F{phoneAreaCode} + \" \" + $F{value}]]>"
				+ "</textFieldExpression></textField></jr:listContents></jr:list></componentElement></band></detail></jasperReport>";
	}

	/**
	 * The projected sponsor report of an academy location groups a sponsor's installments by billing date and currency: the
	 * two installments the test made for a sponsored student count two admissions and add up their amounts.
	 */
	@Test
	public void theProjectedSponsorReportCountsAndSumsASponsorsInstallments() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "ps" + id;
		Long academyLocation = createAcademyLocation();
		admittedStudent(id, code, academyLocation);
		row("program_group", "id", id, "groupName", "Group " + code);
		sql("UPDATE programs SET programGroupId = ? WHERE id = ?", id, id);
		row("currency", "id", id, "version", 0, "whetherDeleted", false, "currencyName", "Rand " + code, "currencyCode", "Z" + (id % 100000), "regionCode", "ZA", "status", true);
		row("fee_plan", "id", id, "feePlanName", "Sponsored " + code, "currencyId", id);
		row("sponsors", "id", id, "version", 0, "sponsorName", "Sponsor " + code, "sponsorshipCode", "S" + id, "sponsorStatus", true);
		row("sponsorship_awarded_items", "id", id, "admissionId", id, "sponsorId", id, "feePlanId", id);
		row("fee_plan_submission_sch", "id", id, "billingDate", java.sql.Date.valueOf("2026-03-02"));
		row("sponsorship_installments", "id", id, "sponsorshipAwardedItemId", id, "feeplanSubSchedId", id, "amount", 1200.5);
		row("sponsorship_installments", "id", id + 1, "sponsorshipAwardedItemId", id, "feeplanSubSchedId", id, "amount", 300.0);
		JsonNode rows = new ObjectMapper().readTree(call("GET", "/rest/feePlan/fetchProjectedSponsorReport?page=1&limit=10&academyLocationIds="
				+ academyLocation, tokenWith("COREERP"), null)).get("rows");
		assertEquals(rows.toString(), 1, rows.size());
		JsonNode group = rows.get(0);
		assertEquals(group.toString(), 2L, group.get("admissionCount").asLong());
		assertEquals(group.toString(), 1500.5, group.get("amount").asDouble(), 0.001);
		assertEquals("Sponsor " + code, group.get("sponsorName").getTextValue());
		assertEquals("Z" + (id % 100000), group.get("currencyCode").getTextValue());
	}

	// ===== reads that load the references their answers carry (a term definition's period, a distribution list's readings, an applicant's gender) =====

	/** A term definition made at /periodTermDefinition/create for a period the test made is answered by
	 * /periodTermDefinition/findById with its period. */
	@Test
	public void aTermDefinitionIsFoundByIdWithItsPeriod() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String token = tokenWith("COREERP", 1L, null);
		row("programs", "id", id, "version", 0, "programCode", "QT" + id, "programName", "Program " + id, "academyLocationId", createAcademyLocation());
		row("batches", "id", id, "batchName", "Batch " + id, "programId", id);
		row("prog_batch_period_config", "id", id, "programBatchId", id, "programPeriodName", "Period " + id, "programPeriodStart",
				java.sql.Date.valueOf("2027-01-04"), "programPeriodEnd", java.sql.Date.valueOf("2027-06-30"));
		String term = call("POST", "/rest/periodTermDefinition/create", token, "{\"period\":{\"id\":" + id + "},\"sequence\":1,"
				+ "\"printName\":\"Term 1\",\"programTerm\":\"T1\",\"startDate\":\"2027-01-10\",\"endDate\":\"2027-03-20\"}");
		JsonNode found = new ObjectMapper().readTree(call("GET", "/rest/periodTermDefinition/findById?id=" + term, token, null));
		assertEquals("Term 1", found.get("printName").getTextValue());
		assertEquals(id, found.path("period").path("id").asLong());
		assertEquals("Period " + id, found.path("period").path("value").getTextValue());
	}

	/** /manageDistributionList/getDistributionById answers each item of a list with its reading (the item master's name) and its
	 * reading variant (the course variant's code), which the list's read joins through its items. */
	@Test
	public void aDistributionListIsAnsweredWithTheReadingsOfItsItems() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("invt_item_master", "id", id, "inventoryItemName", "Book " + id, "firstAuthorName", "Author " + id);
		row("course_reading", "id", id, "invtItemMasterId", id, "whetherCompulsory", true);
		row("course_variants", "id", id, "version", 0, "courseVariantCode", "CV" + id, "courseVariantDescription", "Variant " + id,
				"courseVariantShortDescription", "Variant " + id);
		row("course_reading_variant", "id", id, "courseVariantId", id, "courseReadingId", id);
		row("invt_distribution_list", "id", id, "listName", "List " + id);
		row("invt_distribution_item_list", "id", id, "courseReadingId", id, "invtDistListId", id, "courseReadingVariantId", id);
		JsonNode item = new ObjectMapper().readTree(call("GET", "/rest/manageDistributionList/getDistributionById?id=" + id, tokenWith("COREERP"),
				null)).path("invtDistributionItemLists").path(0);
		assertEquals(item.toString(), "Book " + id, item.path("courseReading").path("value").getTextValue());
		assertEquals(item.toString(), "CV" + id, item.path("courseReadingVariant").path("code").getTextValue());
	}

	/** The applicant's details for the applicant form (/application/findApplicantDetailFormInfo) carry the person's gender, a
	 * gender made at /standardMaster/create, with its id and name. */
	@Test
	public void anApplicantsFormDetailsCarryTheGender() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String token = tokenWith("COREERP", 1L, null);
		String gender = standardMasterRecord(token, "GENDER", "{\"code\":\"G" + id + "\",\"value\":\"Gender " + id + "\"}");
		row("applicant_person", "id", id, "version", 0, "whetherDeleted", false, "firstName", "Applicant", "lastName", "A" + id, "genderId", gender);
		row("application", "id", id, "version", 0, "code", "AP" + id, "applicantPersonId", id);
		JsonNode details = new ObjectMapper().readTree(call("GET", "/rest/application/findApplicantDetailFormInfo?applicantPersonId=" + id,
				token, null)).path(0);
		assertEquals(details.toString(), gender, details.path("genderCSM").path("id").asText());
		assertEquals(details.toString(), "Gender " + id, details.path("genderCSM").path("value").getTextValue());
	}

	/** An applicant's education history made at /applicantEducationHistory/create by a staff user answers its id; its row
	 * holds the save's time, that user as its last updater and "Manual - " with the user's name as how its result was captured. */
	@Test
	public void anEducationHistoryRecordsTheStaffWhoEnteredIt() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000), before = System.currentTimeMillis() - 2000;
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", "eh" + id, "firstName", "Entry", "lastName", "Clerk",
				"printName", "Entry Clerk " + id, "status", true, "lockedOn", new Date(), "lastLockReleaseDate", new Date());
		String token = tokenWith("COREERP", id, null);
		String exam = standardMasterRecord(token, "EXAM_PASSED", "{\"code\":\"E" + id + "\",\"value\":\"Exam " + id + "\"}");
		row("applicant_person", "id", id, "version", 0, "whetherDeleted", false, "firstName", "Edu", "lastName", "A" + id);
		String history = call("POST", "/rest/applicantEducationHistory/create", token, "{\"person\":{\"id\":" + id + "},\"examPassed\":{\"id\":"
				+ exam + "},\"instituteName\":\"School " + id + "\",\"yearPassed\":\"2020\",\"subjectMarkInfo\":[]}");
		assertEquals("Manual - Entry Clerk " + id + " " + id, sql("SELECT CONCAT(resultCapturingMode, ' ', lastUpdatedBy) FROM"
				+ " applicant_education_histories WHERE id = ?", Long.valueOf(history)));
		Date saved = (Date) sql("SELECT lastUpdate FROM applicant_education_histories WHERE id = ?", Long.valueOf(history));
		assertTrue(String.valueOf(saved), saved.getTime() >= before && saved.getTime() <= System.currentTimeMillis());
	}

	// ===== the fields a twin names otherwise than its entity (Dozer field mappings in server/dto/mapper) =====

	/** A department made at /department/create is stored with its name, academy location and type, and
	 * /department/findById and /department/gridData answer them. */
	@Test
	public void aDepartmentIsStoredAndAnsweredWithItsRenamedFields() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String name = "Sciences " + id, token = tokenWith("COREERP", 1L, null);
		Long academyLocation = createAcademyLocation();
		row("user_academy_locations", "id", id, "version", 0, "whetherPrimary", false, "userId", 1L, "academyLocationId", academyLocation);
		String department = call("POST", "/rest/department/create", token, "{\"academyLocationId\":" + academyLocation + ",\"shortCode\":\"SC1\","
				+ "\"name\":\"" + name + "\",\"departmentType\":\"ACADEMIC\",\"status\":true,\"hasSubDepartment\":false}");
		assertEquals(name + " " + academyLocation + " ACADEMIC", sql("SELECT CONCAT(deptName, ' ', academyLocationId, ' ', deptType) FROM department"
				+ " WHERE id = ?", Long.valueOf(department)));
		ObjectMapper json = new ObjectMapper();
		JsonNode found = json.readTree(call("GET", "/rest/department/findById?id=" + department, token, null));
		assertEquals(name, found.path("name").getTextValue());
		assertEquals(academyLocation.longValue(), found.path("academyLocationId").getLongValue());
		assertEquals("ACADEMIC", found.path("departmentType").getTextValue());
		JsonNode listed = null;
		for (JsonNode row : json.readTree(call("GET", "/rest/department/gridData?page=1&limit=1000", token, null)).path("rows")) {
			listed = department.equals(row.path("id").asText()) ? row : listed;
		}
		assertNotNull("listed", listed);
		assertEquals(name + " " + academyLocation + " ACADEMIC", listed.path("name").getTextValue() + " "
				+ listed.path("academyLocationId").getLongValue() + " " + listed.path("departmentType").getTextValue());
	}

	/** A complaint made at /complaint/create by a staff user who logged in takes the seeded SUBMITTED status; an execution detail saved
	 * at /complaint/saveExecutionDetails (WSExecutionDetail.serviceRequestId) is stored against it and closes it with the seeded CLOSED
	 * status, and /complaint/findById answers it. */
	@Test
	public void aComplaintIsMadeOnTheSeededStatusesAndClosedByItsExecutionDetail() throws Exception {
		String code = "cp" + unique().substring(0, 8);
		Long academyLocation = createAcademyLocation();
		long staff = staffAt(tokenWith("COREERP", 1L, null), code, academyLocation);
		String token = login(code, "pw", "");
		long complaint = complaint(token, staff, academyLocation);
		assertEquals("UNASSIGNED 1", sql("SELECT CONCAT(serviceRequestStage, ' ', requestStatusId) FROM service_requests WHERE id = ?", complaint));
		String detail = call("POST", "/rest/complaint/saveExecutionDetails", token, "{\"serviceRequestId\":" + complaint
				+ ",\"remark\":\"Done " + code + "\",\"executionDate\":\"2026-12-15\"}");
		assertEquals(complaint + " Done " + code + " CLOSED 6", sql("SELECT CONCAT(e.serviceRequestId, ' ', e.remarks, ' ', r.serviceRequestStage,"
				+ " ' ', r.requestStatusId) FROM execution_details e JOIN service_requests r ON r.id = e.serviceRequestId WHERE e.id = ?",
				Long.valueOf(detail)));
		JsonNode answered = new ObjectMapper().readTree(call("GET", "/rest/complaint/findById?id=" + complaint, token, null));
		assertEquals(answered.toString(), "CLOSED 6 " + code, answered.path("serviceRequestStage").getTextValue() + " "
				+ answered.path("requestStatusId").getLongValue() + " " + answered.path("requester").path("code").getTextValue());
	}

	/** The seeded organization's settings (false where the code reads them without a null check) let the course registration of a
	 * student with an admission answer. */
	@Test
	public void theCourseRegistrationOfAStudentAnswersOnTheSeededOrganizationSettings() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "cr" + id;
		Long academyLocation = createAcademyLocation();
		row("prog_batch_period_config", "id", id, "programBatchId", id, "programPeriodName", "Period " + code, "specializationRequired", false);
		admittedStudent(id, code, academyLocation);
		String grid = call("GET", "/rest/studentCourseEnrollment/findAllCoursesRegistrationForResponsivePortal?programId=" + id + "&batchId=" + id
				+ "&periodId=" + id + "&sectionId=" + id + "&admissionId=" + id + "&periodIds=" + id + "&studentId=" + id + "&academyLocationId="
				+ academyLocation + "&enrollmentType=Normal", signedInAt(academyLocation), null);
		assertTrue(grid, grid.contains("\"rows\""));
	}

	/** A complaint of this staff user, made at /complaint/create with this token: its type made at /standardMaster/create and the
	 * type's setting at this academy location at /complaintTypeSettingResource; its id. */
	private static long complaint(String token, long staff, Long academyLocation) throws IOException {
		String admin = tokenWith("COREERP", 1L, null);
		String type = standardMasterRecord(admin, "COMPLAINT_TYPES", "{\"code\":\"CT" + staff + "\",\"value\":\"Type " + staff + "\"}");
		String setting = call("POST", "/rest/complaintTypeSettingResource", admin, "{\"complaintType\":{\"id\":" + type + "},\"sla\":2,"
				+ "\"academyLocationId\":" + academyLocation + ",\"requestStatusIds\":[1,6]}");
		return Long.valueOf(call("POST", "/rest/complaint/create", token, "{\"complaintTypeSetting\":{\"id\":" + setting + "},\"requester\":"
				+ "{\"id\":" + staff + "},\"remarks\":\"Complaint of " + staff + "\",\"detail\":{\"complaintBy\":\"STAFF\","
				+ "\"against\":\"NOT_APPLICABLE\",\"complaintTypeId\":" + type + "}}"));
	}

	/** An address given a region and its parent region (WSAddress.countryRegion, parentCountryRegion), made with a location at
	 * /location/create, keeps both. */
	@Test
	public void anAddressKeepsItsRegionAndParentRegion() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "r" + (id % 100000000L);
		row("country_region", "id", id, "countryRegionName", "Province " + code);
		row("country_region", "id", id + 1, "countryRegionName", "District " + code);
		row("city", "id", id, "cityName", "Town " + code, "countryRegionId", id + 1);
		String location = call("POST", "/rest/location/create", tokenWith("COREERP", 1L, null), "{\"location\":{\"locationName\":\"Campus "
				+ code + "\",\"shortCode\":\"" + code + "\",\"status\":true,\"startDate\":\"2026-12-15\",\"organizationId\":1},\"address\":{"
				+ "\"addressText\":\"1 Main Road\",\"addressType\":{\"id\":1},\"parentCountryRegion\":{\"id\":" + id + "},\"countryRegion\":{\"id\":"
				+ (id + 1) + "},\"city\":{\"id\":" + id + "}}}");
		assertEquals((id + 1) + " " + id, sql("SELECT CONCAT(a.countryRegionId, ' ', a.parentRegionId) FROM location_address l JOIN address a"
				+ " ON a.id = l.addressId WHERE l.locationId = ?", Long.valueOf(location)));
	}

	// ===== the signed-in user's academy location (AuthenticationResource) and the logins the token endpoint's login_type chooses =====

	/** A staff user (with its person) of this code and the password "pw", SHA-256 with its salt as LoginService checks it, at these
	 * academy locations (the first its primary) with a role made at /role/create that grants one feature privilege (feature, privilege
	 * and the grant as rows: no resource makes them), given at /userAcademyLocationRole/saveUserRoles; the feature privilege's id. */
	private static long staffAt(String admin, String code, Long... academyLocations) throws IOException {
		long id = 900000000L + new Random().nextInt(1000000);
		String salt = unique();
		row("persons", "id", id, "lastUpdate", new Timestamp(System.currentTimeMillis()), "version", 0, "whetherDeleted", false, "firstName", "Auth",
				"lastName", code, "printName", "Auth " + code);
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", code, "firstName", "Auth", "lastName", code, "printName", "Auth " + code,
				"emailId", code + "@example.org", "salt", salt, "password", new ShaPasswordEncoder(256).encodePassword("pw", salt), "status", true,
				"lockedStatus", false, "temporaryInActive", false, "whetherSystemUser", false, "noOfLoginFailed", 0, "userGroupId", 2L, "lockedOn", new Date(),
				"lastLockReleaseDate", new Date());
		row("staffs", "userId", id, "personId", id);
		row("feature", "id", id, "code", "F" + id, "featureName", "Feature " + id);
		row("privilege", "id", id, "code", "P" + id, "privilegeName", "View " + id);
		row("feature_privilege", "id", id, "featureId", id, "privilegeId", id);
		runningNumber(admin, sql("SELECT id FROM id_entity_setting WHERE tableName = ?", "roles"), "serialNumber");
		String role = call("POST", "/rest/role/create", admin, "{\"name\":\"Role " + code + "\",\"description\":\"auth\",\"portals\":[]}");
		row("role_privileges", "id", id, "roleId", Long.valueOf(role), "featurePrivilegeId", id, "granted", true,
				"whetherOverrideAllowed", false);
		List<String> roles = new ArrayList<>();
		for (Long academyLocation : academyLocations) {
			roles.add("{\"roleId\":" + role + ",\"academyLocationId\":" + academyLocation + ",\"userId\":" + id + ",\"alStartDate\":86400000,"
					+ "\"roleStartDate\":86400000,\"wheatherPrimary\":" + academyLocation.equals(academyLocations[0]) + "}");
		}
		call("POST", "/rest/userAcademyLocationRole/saveUserRoles", admin, "[" + String.join(",", roles) + "]");
		return id;
	}

	/** The access token the token endpoint gives for this user name and password (RSA-encrypted as the web client sends it; none:
	 * null) and these further parameters. */
	private static String login(String username, String password, String more) throws Exception {
		HttpURLConnection login = post("/oauth/token", "grant_type=password&client_id=" + clientId + "&client_secret=" + clientSecret
				+ "&username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + (password == null ? ""
						: URLEncoder.encode(new String(RSAAlgorithmUtil.encrypt(password), StandardCharsets.US_ASCII), "UTF-8")) + more);
		String answer = body(login);
		assertEquals(answer, 200, login.getResponseCode());
		return new ObjectMapper().readTree(answer).get("access_token").getTextValue();
	}

	/** A program of this academy location with a course (a program course of its batch), as the login reads a location's programs; its id. */
	private static long programWithCourse(String name, Long academyLocation) {
		long id = 900000000L + new Random().nextInt(1000000);
		row("programs", "id", id, "version", 0, "programCode", "QP" + id, "programName", name, "programNameToBePrint", name, "academyLocationId",
				academyLocation);
		row("batches", "id", id, "batchName", "Batch " + id, "programId", id);
		row("program_courses", "id", id, "programBatchId", id, "courseId", id);
		return id;
	}

	/** The token of a system user the test creates, logged in at /oauth/token, working at this academy location (chosen at
	 * /authentication/updateCurrentAcademyLocationId). */
	private static String signedInAt(Long academyLocation) throws Exception {
		String code = "t" + unique();
		createSystemUser(context(), code, "pw");
		String token = login(code, "pw", "");
		call("POST", "/rest/authentication/updateCurrentAcademyLocationId?academyLocationId=" + academyLocation, token, null);
		return token;
	}

	/** The user authentication stored with this token. */
	private static CustomUserPasswordAuthenticationToken stored(String token) {
		return (CustomUserPasswordAuthenticationToken) context().getBean(TokenStore.class).readAuthentication(token).getUserAuthentication();
	}

	/** A staff user of two academy locations logs in, chooses the second at updateCurrentAcademyLocationId (kept with the token),
	 * and the program upload there (its group and category made at /standardMaster/create, its department, and an existing program of
	 * the location with a course, which its `program` column names) saves the two good rows, each with its name and short name, and
	 * reports the one with an unknown program group. */
	@Test
	public void aUserChoosesOneOfItsAcademyLocationsAndUploadsProgramsThere() throws Exception {
		String code = "au" + unique().substring(0, 8), admin = tokenWith("COREERP", 1L, null);
		Long first = createAcademyLocation(), second = createAcademyLocation();
		staffAt(admin, code, first, second);
		String token = login(code, "pw", "");
		assertEquals(String.valueOf(second), call("POST", "/rest/authentication/updateCurrentAcademyLocationId?academyLocationId=" + second,
				token, null));
		assertEquals(second, stored(token).getCurrentAcademyLocationId());

		String group = "Group " + code;
		standardMasterRecord(admin, "PROGRAM_GROUP", "{\"groupName\":\"" + group + "\"}");
		standardMasterRecord(admin, "PROGRAM_CATEGORY", "{\"categoryName\":\"Category " + code + "\"}");
		AcademyLocation at = new AcademyLocation();
		at.setId(second);
		saved(new Department(), "academyLocation", at, "deptName", "Department " + code, "shortCode", code, "status", true);
		runningNumber(admin, sql("SELECT id FROM id_entity_setting WHERE tableName = ?", "programs"), "programCode");
		programWithCourse("Base " + code, second);
		String rest = ",Department " + code + " (" + sql("SELECT academyCode FROM academy_location WHERE id = ?", second)
				+ "),M,false,true,false,false,false,Category " + code + "\n";
		String rows = "One " + code + ",One" + code + ",Print One " + code + "," + code + ",Base " + code + "," + group + rest
				+ "Two " + code + ",Two" + code + ",Print Two " + code + "," + code + ",Base " + code + "," + group + rest
				+ "Three " + code + ",Three" + code + ",Print Three " + code + "," + code + ",Base " + code + ",No such group" + rest;
		assertReported("program", upload(token, "program", rows), "Print Three " + code, "Print One " + code);
		assertEquals(2, ((Number) sql("SELECT COUNT(*) FROM programs WHERE programNameToBePrint IN (?, ?)", "Print One " + code,
				"Print Two " + code)).intValue());
		assertEquals("One " + code + " One" + code, sql("SELECT CONCAT(programName, ' ', programShortName) FROM programs"
				+ " WHERE programNameToBePrint = ?", "Print One " + code)); // each row's name and short name
	}

	/** An academy location the user has no role at is refused, and the token keeps no current academy location. */
	@Test
	public void anAcademyLocationTheUserCannotAccessIsRefused() throws Exception {
		String code = "ar" + unique().substring(0, 8);
		staffAt(tokenWith("COREERP", 1L, null), code, createAcademyLocation());
		String token = login(code, "pw", "");
		HttpURLConnection refused = post("/rest/authentication/updateCurrentAcademyLocationId?academyLocationId=" + createAcademyLocation(), "",
				"Bearer " + token);
		assertEquals(500, refused.getResponseCode());
		assertTrue(body(refused).contains("academy_location_not_accessible"));
		assertEquals(null, stored(token).getCurrentAcademyLocationId());
	}

	/** getPrimaryAcademyLocation answers the user's primary academy location; features, at the current one, answers the privilege its
	 * role grants there and keeps the location's programs and courses with the token. */
	@Test
	public void thePrimaryAcademyLocationAndTheFeaturesAreTheUsersOwn() throws Exception {
		String code = "ap" + unique().substring(0, 8);
		Long primary = createAcademyLocation(), other = createAcademyLocation();
		long privilege = staffAt(tokenWith("COREERP", 1L, null), code, primary, other), program = programWithCourse("Program " + code, other);
		String token = login(code, "pw", "");
		JsonNode location = new ObjectMapper().readTree(call("GET", "/rest/authentication/getPrimaryAcademyLocation", token, null));
		assertEquals(location.toString(), primary.longValue(), location.get("academyLocationId").asLong());
		assertTrue(location.get("whetherPrimary").asBoolean());
		call("POST", "/rest/authentication/updateCurrentAcademyLocationId?academyLocationId=" + other, token, null);
		JsonNode features = new ObjectMapper().readTree(call("GET", "/rest/authentication/features", token, null));
		assertEquals(features.toString(), 1, features.size());
		assertEquals(privilege, features.get(0).get("id").asLong());
		assertEquals("F" + privilege, features.get(0).get("code").getTextValue());
		assertEquals(program, stored(token).getAcademyLocationProgramCourses().get(other).iterator().next().getId().longValue());
	}

	/** An ADFS sign-in stored at authorizeADFSUser (the user's e-mail and the sign-in's secret token) logs in at /oauth/token as the
	 * ADFS login (login_type=adfs_sso): the secret token as user name, no password. */
	@Test
	public void anAdfsSignInStoredAtAuthorizeAdfsUserLogsIn() throws Exception {
		String code = "ad" + unique().substring(0, 8), secret = UUID.randomUUID().toString();
		Long user = createSystemUser(context(), code, "pw");
		JsonNode stored = new ObjectMapper().readTree(call("POST", "/rest/authentication/authorizeADFSUser", tokenWith("PUBLIC"),
				"{\"emailId\":\"" + code + "@127.0.0.1\",\"secretToken\":\"" + secret + "\"}"));
		assertEquals(stored.toString(), "200", stored.get("resultCode").getTextValue());
		assertEquals(user, stored(login(secret, null, "&login_type=adfs_sso")).getUserId());
	}

	/** The enquiry portal login (an external user's login id and password, as ENQUIRY_PORTAL_USER of the seed) and the public portal
	 * login each give a token with their authority. */
	@Test
	public void theEnquiryAndPublicPortalLoginsGiveTokensWithTheirAuthority() throws Exception {
		String code = "ep" + unique().substring(0, 8), salt = unique();
		saved(new ExternalUser(), "loginId", code, "emailId", code + "@example.org", "salt", salt, "password",
				new ShaPasswordEncoder(256).encodePassword("pw", salt), "whetherActive", true, "whetherFrozen", false);
		CustomUserPasswordAuthenticationToken enquiry = stored(login(code, "pw", "&login_type=enquiry_portal"));
		assertEquals("ENQUIRY", enquiry.getAuthorities().iterator().next().getAuthority());
		assertEquals(sql("SELECT id FROM users WHERE code = 'ENQUIRY_PORTAL_USER'").toString(), String.valueOf(enquiry.getUserId()));
		String user = "pp" + unique().substring(0, 8);
		createSystemUser(context(), user, "pw");
		assertEquals("PUBLIC", stored(login(user, "pw", "&login_type=public_portal")).getAuthorities().iterator().next().getAuthority());
	}

	// ===== answers mapped after their read's session closed: the program grid, an existing student's copy =====

	/** Two programs made at /program/create (their group and category at /standardMaster/create, numbered by an id definition
	 * for programs) are answered by the program grid: the issue's call, then every program on one page, these two with their names. */
	@Test
	public void theProgramGridAnswersTwoProgramsMadeAtTheirResource() throws Exception {
		String code = unique().substring(0, 8), token = tokenWith("COREERP", 1L, null);
		AcademyLocation at = new AcademyLocation();
		at.setId(createAcademyLocation());
		String group = standardMasterRecord(token, "PROGRAM_GROUP", "{\"groupName\":\"Group " + code + "\"}");
		String category = standardMasterRecord(token, "PROGRAM_CATEGORY", "{\"categoryName\":\"Category " + code + "\"}");
		Department department = saved(new Department(), "academyLocation", at, "deptName", "Department " + code, "shortCode", code, "status", true);
		runningNumber(token, sql("SELECT id FROM id_entity_setting WHERE tableName = ?", "programs"), "programCode");
		for (String name : new String[] { "A" + code, "B" + code }) {
			call("POST", "/rest/program/create", token, "{\"programName\":\"Program " + name + "\",\"programShortName\":\"" + name
					+ "\",\"programNameToBePrint\":\"Program " + name + "\",\"status\":\"A\",\"programMarkGrade\":\"M\",\"user\":{\"id\":1},"
					+ "\"academyLocation\":{\"id\":" + at.getId() + "},\"programGroup\":{\"id\":" + group + "},\"programCategory\":{\"id\":" + category
					+ "},\"departmentByProgramDepartmentId\":{\"id\":" + department.getId() + "},\"whetherSucceedingProgram\":false,"
					+ "\"isSingleCourseProgram\":false,\"programDocuments\":[],\"programAreaOfInterests\":[]}");
		}
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/program/gridData?page=1&limit=1&sort=1", token, null));
		assertTrue(grid.toString(), grid.get("records").asLong() >= 2 && grid.get("rows").size() == 1);
		// limit -1: no paging
		String all = call("GET", "/rest/program/gridData?page=1&limit=-1", token, null);
		assertTrue(all, all.contains("\"programName\":\"Program A" + code + "\"") && all.contains("\"programName\":\"Program B" + code + "\""));
	}

	/** An application made at /application/create for an existing, active student (saleRefType EXISTING_STUDENT) copies the
	 * student's person into its applicant, with the person's gender. */
	@Test
	public void anExistingStudentsApplicationCopiesThePersonsGender() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("gender", "id", id, "itemCode", "G" + id, "itemValue", "Gender " + id);
		row("persons", "id", id, "version", 0, "whetherDeleted", false, "firstName", "Ex", "lastName", "S" + id, "genderId", id);
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", "ex" + id, "firstName", "Ex", "lastName", "S" + id, "status", true,
				"lockedOn", new Date(), "lastLockReleaseDate", new Date());
		row("students", "userId", id, "personId", id);
		String application = call("POST", "/rest/application/create", tokenWith("COREERP"), "{\"saleRefType\":\"EXISTING_STUDENT\",\"existingStudentId\":"
				+ id + ",\"currentStatus\":\"APPLIED\",\"isAgreeTimeStamp\":\"2026-12-15\",\"person\":{\"firstName\":\"Ex\",\"lastName\":\"S" + id
				+ "\",\"languageCompetency\":[]}}");
		assertEquals(String.valueOf(id), String.valueOf(sql("SELECT p.genderId FROM application a JOIN applicant_person p ON p.id = a.applicantPersonId"
				+ " WHERE a.id = ?", Long.valueOf(application))));
	}

	/** A request with a follow-up, entered by a staff (whose social sign-ins are not loaded), is answered as the entity itself
	 * by /examConcessionDurationDetail/findByRequestId: what the read loaded, the follow-up without its request again. */
	@Test
	public void aServiceRequestIsAnsweredWithWhatItsReadLoaded() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", "sr" + id, "firstName", "Entered", "lastName", "By", "status", true,
				"lockedOn", new Date(), "lastLockReleaseDate", new Date());
		row("staffs", "userId", id);
		row("service_requests", "id", id, "version", 0, "whetherDeleted", false, "type", "GRIEVANCE", "requestId", "CR" + id,
				"serviceRequestStage", "INPROGRESS", "lastUpdate", new Date(), "enteredBy", id);
		row("followup_details", "id", id, "version", 0, "whetherDeleted", false, "serviceRequestId", id, "userId", id, "remarks", "Called " + id);
		JsonNode request = new ObjectMapper().readTree(call("GET", "/rest/examConcessionDurationDetail/findByRequestId?id=" + id,
				tokenWith("COREERP", 1L, null), null));
		assertEquals("CR" + id, request.path("requestId").getTextValue());
		assertEquals("sr" + id, request.path("enteredBy").path("code").getTextValue());
		JsonNode followUp = request.path("followupDetails").get(0);
		assertEquals("Called " + id, followUp.path("remarks").getTextValue());
		assertTrue(request.toString(), followUp.path("serviceRequest").isMissingNode());
	}

	// ===== reads with real rows and the program upload's columns =====

	/** A student with an admission is found by /student/searchByAdmissionCode with its print name (the student read with the admissions). */
	@Test
	public void aStudentIsFoundByItsAdmissionCodeWithItsPrintName() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String code = "sa" + id;
		Long academyLocation = createAcademyLocation();
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", code, "firstName", "Sa", "lastName", code, "printName", "Sa " + code,
				"status", true, "lockedOn", new Date(), "lastLockReleaseDate", new Date());
		admittedStudent(id, code, academyLocation);
		JsonNode found = new ObjectMapper().readTree(call("GET", "/rest/student/searchByAdmissionCode?code=AD" + id + "&academyLocationId="
				+ academyLocation, signedInAt(academyLocation), null));
		assertEquals(found.toString(), "AD" + id + " Sa " + code, found.get(0).path("value").getTextValue() + " "
				+ found.get(0).path("code").getTextValue());
	}

	/** A staff user who mistyped the password once, then logged in (the login stamps the user as its own last updater), makes a
	 * complaint, which /examConcessionDurationDetail/findByRequestId answers without the user written inside itself again. */
	@Test
	public void aComplaintOfAStaffWhoMistypedThePasswordIsAnswered() throws Exception {
		String code = "mt" + unique().substring(0, 8);
		Long academyLocation = createAcademyLocation();
		long staff = staffAt(tokenWith("COREERP", 1L, null), code, academyLocation);
		HttpURLConnection mistyped = post("/oauth/token", "grant_type=password&client_id=" + clientId + "&client_secret=" + clientSecret
				+ "&username=" + code + "&password=" + URLEncoder.encode(new String(RSAAlgorithmUtil.encrypt("wrong"), StandardCharsets.US_ASCII),
						"UTF-8"));
		assertTrue(body(mistyped), mistyped.getResponseCode() / 100 == 4);
		String token = login(code, "pw", "");
		assertEquals(staff, ((Number) sql("SELECT lastUpdatedBy FROM users WHERE id = ?", staff)).longValue());
		long complaint = complaint(token, staff, academyLocation);
		JsonNode request = new ObjectMapper().readTree(call("GET", "/rest/examConcessionDurationDetail/findByRequestId?id=" + complaint, token,
				null));
		assertEquals(request.toString(), code, request.path("requester").path("code").getTextValue());
		assertTrue(request.toString(), request.path("requester").path("lastUpdatedBy").isMissingNode());
	}

	// ===== request settings found by their type, banks and the organization structure =====

	/** A free-form request setting made at /freeFormServiceRequestSetting for a request type (WSServiceRequestSetting.requestType,
	 * the setting's freeFormRequestType; the category and type made at /standardMaster/create) is stored with it, listed under it by
	 * /freeFormRequestSetting and found for it by findByFreeFormRequest. */
	@Test
	public void aFreeFormRequestSettingIsStoredAndFoundByItsType() throws Exception {
		String code = "ff" + unique().substring(0, 8), token = tokenWith("COREERP", 1L, null);
		Long academyLocation = createAcademyLocation();
		String category = standardMasterRecord(token, "FREE_FORM_REQUEST_CATEGORIES", "{\"code\":\"" + code + "\",\"value\":\"Category " + code
				+ "\"}");
		String type = standardMasterRecord(token, "FREE_FORM_REQUEST_TYPES", "{\"code\":\"" + code + "\",\"value\":\"Type " + code
				+ "\",\"freeFormRequestCategory\":{\"id\":" + category + "},\"activeStatus\":true}");
		String setting = call("POST", "/rest/freeFormServiceRequestSetting", token, "{\"requestType\":{\"id\":" + type + "},\"academyLocation\":"
				+ "{\"id\":" + academyLocation + "},\"serviceRequestCategory\":\"STUDENT_REQUEST\",\"sla\":3,\"whetherDocumentRequired\":false,\"documentRules\":[],"
				+ "\"requestStatusIds\":[]}");
		assertEquals(type, String.valueOf(sql("SELECT freeFormRequestTypeId FROM service_request_settings WHERE id = ?", Long.valueOf(setting))));
		JsonNode listed = new ObjectMapper().readTree(call("POST", "/rest/freeFormServiceRequestSetting/freeFormRequestSetting", token,
				"{\"academyLocationId\":" + academyLocation + ",\"serviceRequestCategory\":\"STUDENT_REQUEST\",\"freeFormRequestCategoryId\":"
						+ category + "}"));
		assertEquals(listed.toString(), setting + " " + type, listed.get(0).path("id").getLongValue() + " " + listed.get(0).path("requestType")
				.path("id").getLongValue());
		JsonNode found = new ObjectMapper().readTree(call("GET", "/rest/freeFormServiceRequestSetting/findByFreeFormRequest?academyLocationId="
				+ academyLocation + "&serviceRequestCategory=STUDENT_REQUEST&freeFormRequestTypeId=" + type, token, null));
		assertEquals(found.toString(), setting + " " + type, found.path("id").getLongValue() + " " + found.path("requestType").path("id")
				.getLongValue());
	}

	/** A bank made at /bank/create is stored with the fields sent (WSBank holds Bank's own) and /bank/gridData answers them; a second
	 * bank with its merchant id answers -1. */
	@Test
	public void aBankIsStoredWithItsFieldsAndAnsweredByTheGrid() throws Exception {
		String code = "bk" + unique().substring(0, 8), token = tokenWith("COREERP", 1L, null);
		Long academyLocation = createAcademyLocation();
		Object academy = sql("SELECT academyId FROM academy_location WHERE id = ?", academyLocation);
		Object location = sql("SELECT locationId FROM academy_location WHERE id = ?", academyLocation);
		String bank = "{\"bankName\":\"Harbour " + code + "\",\"bankCode\":\"" + code + "\",\"branchName\":\"Quay\",\"accountName\":\"Norland\","
				+ "\"accountNo\":\"123457001\",\"ifscCode\":\"IF7001\",\"swiftCode\":\"SW7001\",\"merchantId\":\"" + code + "\",\"bankStatus\":"
				+ "\"ACTIVE\",\"defaultBank\":false,\"isOnlineBankAccount\":false,\"academy\":{\"id\":" + academy + "},\"location\":{\"id\":"
				+ location + "}}";
		String id = call("POST", "/rest/bank/create", token, bank);
		String fields = "Harbour " + code + " " + code + " Quay Norland 123457001 IF7001 SW7001 ACTIVE " + academy + " " + location;
		assertEquals(fields, sql("SELECT CONCAT_WS(' ', bankName, bankCode, branchName, accountName, accountNo, ifscCode, swiftCode, bankStatus,"
				+ " academyId, locationId) FROM bank WHERE id = ?", Long.valueOf(id)));
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/bank/gridData?page=1&limit=1000", token, null));
		String answered = null;
		for (JsonNode row : grid.path("rows")) {
			if (code.equals(row.path("bankCode").getTextValue())) {
				answered = String.join(" ", row.path("bankName").getTextValue(), code, row.path("branchName").getTextValue(), row.path("accountName")
						.getTextValue(), row.path("accountNo").getTextValue(), row.path("ifscCode").getTextValue(), row.path("swiftCode").getTextValue(),
						row.path("bankStatus").getTextValue(), row.path("academy").path("id").asText(), row.path("location").path("id").asText());
			}
		}
		assertEquals(grid.toString(), fields, answered);
		assertEquals("-1", call("POST", "/rest/bank/create", token, bank.replace("Harbour", "Second")));
	}

	/** A supervisory unit made at /organizationSupervisoryUnit/create with its name (its type made at /standardMaster/create) holds two
	 * organization units made at /organizationUnit/create, the second with the first as its parent (WSOrganizationUnit.parentOrganizationUnit,
	 * the unit's organizationUnit): findSupervisoryUnitHierarchy nests the second under the first. */
	@Test
	public void theUnitsOfASupervisoryUnitNestUnderTheirParent() throws Exception {
		String code = "su" + unique().substring(0, 8), token = tokenWith("COREERP", 1L, null);
		String type = standardMasterRecord(token, "ORGANIZATION_UNIT_TYPES", "{\"typeName\":\"Type " + code + "\"}");
		assertTrue(call("POST", "/rest/organizationSupervisoryUnit/create", token, "{\"unitName\":\"Office " + code + "\",\"shortCode\":\"" + code
				+ "\",\"status\":true,\"organizationUnitTypeId\":" + type + "}").contains("SUCCESS"));
		Object supervisory = sql("SELECT id FROM organization_supervisory_units WHERE shortCode = ? AND unitName = ?", code, "Office " + code);
		assertNotNull(supervisory);
		String unit = "{\"code\":\"%s\",\"unitName\":\"%s\",\"status\":true,\"startDate\":\"2026-12-15\",\"organizationSupervisoryUnit\":"
				+ "{\"id\":" + supervisory + "}%s}";
		String parent = call("POST", "/rest/organizationUnit/create", token, String.format(unit, "P" + code, "Bureau " + code, ""));
		String child = call("POST", "/rest/organizationUnit/create", token, String.format(unit, "C" + code, "Desk " + code,
				",\"parentOrganizationUnit\":{\"id\":" + parent + "}"));
		JsonNode root = new ObjectMapper().readTree(call("GET", "/rest/organizationSupervisoryUnit/findSupervisoryUnitHierarchy?id=" + supervisory,
				token, null));
		JsonNode top = root.path("children").get(0);
		assertEquals(root.toString(), 1, root.path("children").size());
		assertEquals(root.toString(), parent + " " + child + " Desk " + code, top.path("id").getLongValue() + " " + top.path("children").get(0)
				.path("id").getLongValue() + " " + top.path("children").get(0).path("text").getTextValue());
	}

	// ===== the gravest faults of the mended resources, on plain input =====

	/** A room updated at /hostelRoom/update without a bed list (WSHostelRoom.hostelBeds left out) keeps its two beds. */
	@Test
	public void aRoomUpdatedWithoutItsBedListKeepsItsBeds() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("resources", "id", id, "version", 0, "whetherDeleted", false, "code", "RM" + (id % 1000000), "resourceName", "Room " + id);
		row("internal_resources", "resourceId", id);
		row("hostel_room", "id", id, "roomNumber", "R" + id, "roomStatus", "ACTIVE", "resourceId", id);
		row("hostel_bed", "id", id, "bedNumber", "1", "roomId", id, "bedStatus", true);
		row("hostel_bed", "id", id + 1, "bedNumber", "2", "roomId", id, "bedStatus", true);
		call("POST", "/rest/hostelRoom/update", tokenWith("COREERP"), "{\"hostelRoomId\":" + id + ",\"resourceId\":" + id + ",\"roomNumber\":\"R" + id
				+ "\",\"roomStatus\":\"ACTIVE\"}");
		assertEquals(2, ((Number) sql("SELECT COUNT(*) FROM hostel_bed WHERE roomId = ?", id)).intValue());
	}

	/** A hostel capacity saved at /hostelCapacityResource/saveHostelCapacity without its occupied count stores 0 occupied and the
	 * whole capacity left. */
	@Test
	public void aHostelCapacitySavedWithoutItsOccupiedCountIsAllLeft() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("resources", "id", id, "version", 0, "whetherDeleted", false, "code", "HC" + (id % 1000000), "resourceName", "Hostel " + id);
		row("academic_term", "id", id, "itemCode", "T" + id, "itemValue", "Term " + id);
		assertEquals("1", call("POST", "/rest/hostelCapacityResource/saveHostelCapacity", tokenWith("COREERP"), "{\"resourceId\":" + id
				+ ",\"wsHostelCapacity\":[{\"academicTerm\":{\"id\":" + id + "},\"hostel\":{\"id\":" + id + "},\"totalCapacity\":50}]}"));
		assertEquals("50 0 50", sql("SELECT CONCAT_WS(' ', totalCapacity, totalCapacityOccupied, totalCapacityLeft) FROM hostel_capacity"
				+ " WHERE hostelId = ?", id));
	}

	/** A finance hold made at /financeHold/create with one criterion and updated at /financeHold/update with an empty criteria list
	 * keeps no criterion. */
	@Test
	public void aFinanceHoldUpdatedWithNoCriteriaKeepsNone() throws Exception {
		String code = "fh" + unique().substring(0, 8), token = tokenWith("COREERP", 1L, null);
		String hold = "{%s\"code\":\"" + code + "\",\"name\":\"Hold " + code + "\",\"financeHoldCriterias\":[%s]}";
		String id = call("POST", "/rest/financeHold/create", token, String.format(hold, "", "{\"financeHoldType\":\"COURSE_ENROLLMENT\","
				+ "\"pendingFeePercent\":50}"));
		String criteria = "SELECT COUNT(*) FROM finance_hold_criteria WHERE financeHoldId = ?";
		assertEquals(1, ((Number) sql(criteria, Long.valueOf(id))).intValue());
		call("POST", "/rest/financeHold/update", token, String.format(hold, "\"id\":" + id + ",", ""));
		assertEquals(0, ((Number) sql(criteria, Long.valueOf(id))).intValue());
	}

	/** An active functionary record made at /studentFunctionaryDetails/create wholly before the person's record that is active today
	 * (same type and user) is stored beside it. */
	@Test
	public void aFunctionaryRecordBeforeTheCurrentOneIsStored() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("persons", "id", id, "lastUpdate", new Timestamp(System.currentTimeMillis()), "version", 0, "whetherDeleted", false, "firstName", "Fun",
				"lastName", "P" + id);
		row("functionary_type", "id", id, "itemCode", "FT" + id, "itemValue", "Type " + id);
		String record = "{\"person\":{\"id\":" + id + "},\"functionaryType\":{\"id\":" + id + "},\"functionaryUserId\":{\"id\":1},"
				+ "\"activeStatus\":true,\"startDate\":\"%s\",\"endDate\":\"%s\"}", token = tokenWith("COREERP", 1L, null);
		java.time.LocalDate today = java.time.LocalDate.now();
		call("POST", "/rest/studentFunctionaryDetails/create", token, String.format(record, today.minusDays(5), today.plusDays(30)));
		String earlier = call("POST", "/rest/studentFunctionaryDetails/create", token, String.format(record, today.minusDays(60),
				today.minusDays(30)));
		assertEquals(earlier, 2, ((Number) sql("SELECT COUNT(*) FROM functionary_details WHERE personId = ?", id)).intValue());
	}

	/** An online payment of two fee heads whose balances are 0.1 and 0.2 is stored by /onlinePaymentMaster/createForRRU for a receipt
	 * of 0.3. */
	@Test
	public void anOnlinePaymentOfHeadsAddingUpToTheReceiptIsStored() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("bill_header", "id", id, "billNo", "RR" + id, "billUniqueNumber", 0);
		row("bill_fee_plan_rule_stage", "id", id, "billId", id, "balanceAmount", 0.1);
		row("bill_fee_plan_rule_stage", "id", id + 1, "billId", id, "balanceAmount", 0.2);
		String head = "{\"billId\":" + id + ",\"billFeePlanRuleStageId\":%d,\"adjustedAmount\":%s}";
		String master = call("POST", "/rest/onlinePaymentMaster/createForRRU", tokenWith("COREERP"), "{\"receiptAmount\":0.3,\"onlinePayments\":["
				+ String.format(head, id, "0.1") + "," + String.format(head, id + 1, "0.2") + "]}");
		assertEquals(master, 2, ((Number) sql("SELECT COUNT(*) FROM online_payment WHERE onlinePaymentMasterId = ?", Long.valueOf(master)))
				.intValue());
	}

	/** An active agenda number made at /standardMaster/create leaves the current academic term current. */
	@Test
	public void anActiveAgendaNumberLeavesTheCurrentTermCurrent() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("academic_term", "id", id, "itemCode", "T" + id, "itemValue", "Term " + id, "whetherCurrentAcademicTerm", true);
		standardMasterRecord(tokenWith("COREERP", 1L, null), "AGENDA_NUMBER_CSM", "{\"itemCode\":\"A" + id + "\",\"itemValue\":\"Agenda " + id
				+ "\",\"sequence\":\"1\",\"isActive\":true}");
		assertEquals(1, ((Number) sql("SELECT COUNT(*) FROM academic_term WHERE id = ? AND whetherCurrentAcademicTerm", id)).intValue());
	}

	/** A bank drawn on, made at /standardMaster/create and renamed at /standardMaster/update only in the case of its letters (so that
	 * the database finds it under the new name), is stored under the new name. */
	@Test
	public void aBankDrawnOnRenamedInTheCaseOfItsLettersIsStored() throws Exception {
		String code = "bd" + unique().substring(0, 8), token = tokenWith("COREERP", 1L, null);
		String bank = standardMasterRecord(token, "BANK_DRAWN_ON_MASTER", "{\"bankName\":\"harbour " + code + "\"}");
		call("POST", "/rest/standardMaster/update", token, "{\"formData\":[" + new ObjectMapper().writeValueAsString("{\"id\":" + bank
				+ ",\"bankName\":\"Harbour " + code + "\"}") + "],\"parentTableId\":[\"" + sql("SELECT id FROM standard_master WHERE masterName = ?",
						"BANK_DRAWN_ON_MASTER") + "\"]}");
		assertEquals("Harbour " + code, sql("SELECT bankName FROM bank_drawn_on_master WHERE id = ?", Long.valueOf(bank)));
	}

	/** /studentPaymentPlanEnrollment/unEnrollStudentFromPaymentPlan refuses to unenroll a student from a plan made at /paymentPlan/create
	 * that allows no change, and the student's document of the plan (made at /paymentPlanDocument/create) is kept. */
	@Test
	public void aRefusedUnenrollmentKeepsTheStudentsPlanDocument() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String token = tokenWith("COREERP", 1L, null);
		String plan = call("POST", "/rest/paymentPlan/create", token, "{\"paymentPlanId\":\"PP" + id + "\",\"paymentPlanName\":\"Plan " + id
				+ "\",\"isInherited\":false,\"isPlanChangePossible\":false}");
		String document = call("POST", "/rest/paymentPlanDocument/create", token, "{\"paymentPlan\":{\"id\":" + plan + "},\"applicability\":"
				+ "\"MANDATORY\"}");
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", "pp" + id, "firstName", "Plan", "lastName", "S" + id, "status", true,
				"lockedOn", new Date(), "lastLockReleaseDate", new Date());
		row("students", "userId", id);
		row("payment_plan_required_document_status", "id", id, "paymentPlanDocumentId", Long.valueOf(document), "studentId", id);
		assertEquals("false", call("GET", "/rest/studentPaymentPlanEnrollment/unEnrollStudentFromPaymentPlan?paymentPlanId=" + plan + "&studentId="
				+ id, token, null));
		assertEquals(1, ((Number) sql("SELECT COUNT(*) FROM payment_plan_required_document_status WHERE studentId = ?", id)).intValue());
	}

	/** A period enrollment asked for at /studentPeriodEnrollment/create without a status is stored as a request received. */
	@Test
	public void aPeriodEnrollmentAskedForWithoutAStatusIsStoredAsReceived() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", "pe" + id, "firstName", "Period", "lastName", "S" + id, "status", true,
				"lockedOn", new Date(), "lastLockReleaseDate", new Date());
		row("students", "userId", id);
		row("prog_batch_period_config", "id", id, "programPeriodName", "Period " + id);
		row("admission", "id", id, "code", "AD" + id, "status", "ADMISSION_CONFIRMED", "studentId", id);
		assertEquals("SUCCESS", call("POST", "/rest/studentPeriodEnrollment/create?periodId=" + id + "&studentId=" + id + "&admissionId=" + id,
				tokenWith("COREERP", 1L, null), "{}"));
		assertEquals("REQUEST_RECEIVED", sql("SELECT status FROM student_period_enrollment WHERE admissionId = ? AND periodId = ?", id, id));
	}

	/** /studentDistributionList/gridData answers a page of two of the three students of a list (made at /distributionList/create, its
	 * students at /studentDistributionList/create) with all three as its record count. */
	@Test
	public void aStudentDistributionPageCountsAllTheListsStudents() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String token = tokenWith("COREERP", 1L, null);
		String list = call("POST", "/rest/distributionList/create", token, "{\"listName\":\"List " + id + "\",\"whetherAutoApprove\":false}");
		List<String> students = new ArrayList<>();
		for (long student = id; student < id + 3; student++) {
			row("users", "id", student, "version", 0, "whetherDeleted", false, "code", "dl" + student, "firstName", "Dist", "lastName", "S" + student,
					"status", true, "lockedOn", new Date(), "lastLockReleaseDate", new Date());
			row("students", "userId", student);
			row("admission", "id", student, "code", "AD" + student, "status", "ADMISSION_CONFIRMED", "studentId", student);
			students.add("{\"distributionList\":{\"id\":" + list + "},\"admission\":{\"id\":" + student + "},\"student\":{\"id\":" + student + "}}");
		}
		call("POST", "/rest/studentDistributionList/create", token, "[" + String.join(",", students) + "]");
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/studentDistributionList/gridData?page=1&limit=2&distributionId=" + list,
				token, null));
		assertEquals(grid.toString(), "2 3", grid.path("rows").size() + " " + grid.path("records").asLong());
	}

	/** /role/findAllRoleFeaturePrivilegeId, asked without a page, answers the role (made at /role/create) that holds the feature
	 * privilege. */
	@Test
	public void theRolesOfAFeaturePrivilegeAreAnsweredWithoutAPage() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String token = tokenWith("COREERP", 1L, null);
		runningNumber(token, sql("SELECT id FROM id_entity_setting WHERE tableName = ?", "roles"), "serialNumber");
		String role = call("POST", "/rest/role/create", token, "{\"name\":\"Role " + id + "\",\"description\":\"granted\",\"portals\":[]}");
		row("feature_privilege", "id", id);
		row("role_privileges", "id", id, "roleId", Long.valueOf(role), "featurePrivilegeId", id, "granted", true, "whetherOverrideAllowed", false);
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/role/findAllRoleFeaturePrivilegeId?featurePrivilegeId=" + id, token, null));
		assertEquals(grid.toString(), role + " Role " + id, grid.path("rows").path(0).path("id").asText() + " " + grid.path("rows").path(0)
				.path("value").getTextValue());
	}

	/** /userAcademyLocation/findAllAccessibleProgramsByUser, asked without isCourseData, answers the program of a staff user's academy
	 * location. */
	@Test
	public void theAccessibleProgramsOfAUserAreAnsweredWithoutIsCourseData() throws Exception {
		String code = "pu" + unique().substring(0, 8);
		Long location = createAcademyLocation();
		staffAt(tokenWith("COREERP", 1L, null), code, location);
		long program = programWithCourse("Program " + code, location);
		assertEquals("[" + program + "]", call("GET", "/rest/userAcademyLocation/findAllAccessibleProgramsByUser", login(code, "pw", ""), null));
	}

	/** /userAcademyLocation/saveProgramAndCourses stores the permission type asked for (none) on a staff user's academy location. */
	@Test
	public void theProgramPermissionTypeSavedForAUserAcademyLocationIsStored() throws Exception {
		String code = "pt" + unique().substring(0, 8), token = tokenWith("COREERP", 1L, null);
		long user = staffAt(token, code, createAcademyLocation());
		Object userAcademyLocation = sql("SELECT id FROM user_academy_locations WHERE userId = ?", user);
		call("POST", "/rest/userAcademyLocation/saveProgramAndCourses", token, "{\"userAcademyLocationId\":" + userAcademyLocation
				+ ",\"programCoursePermissionType\":\"NONE\"}");
		assertEquals("NONE", sql("SELECT programCoursePermissionType FROM user_academy_locations WHERE id = ?", userAcademyLocation));
	}

	/** A vehicle's second fuel entry made at /vehicleFuelConsumption/create without the fuel left in the tank totals its refill. */
	@Test
	public void aSecondFuelEntryWithoutTheFuelLeftTotalsItsRefill() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("trans_vehicle", "id", id, "vehicleCode", "V" + id, "vehicleNumber", "N" + id);
		String token = tokenWith("COREERP", 1L, null), entry = "{\"vehicle\":{\"id\":" + id + "},\"odometerReading\":%d,\"currentRefill\":%d%s}";
		call("POST", "/rest/vehicleFuelConsumption/create", token, String.format(entry, 1000, 40, ",\"approximateAvailableFuel\":10"));
		String second = call("POST", "/rest/vehicleFuelConsumption/create", token, String.format(entry, 1300, 30, ""));
		assertEquals(30.0, ((Number) sql("SELECT totalFuel FROM trans_vehicle_fuel_consumption WHERE id = ?", Long.valueOf(second)))
				.doubleValue(), 0);
	}

	/** An academy location updated at /academyLocation/update onto the academy and location of another one is refused as not unique, and
	 * the pair stays the other's alone. */
	@Test
	public void anAcademyLocationUpdatedOntoAnotherOnesPairIsRefused() throws Exception {
		Long taken = createAcademyLocation(), moved = createAcademyLocation();
		Object academy = sql("SELECT academyId FROM academy_location WHERE id = ?", taken), location = sql("SELECT locationId FROM academy_location"
				+ " WHERE id = ?", taken);
		String answer = refused("POST", "/rest/academyLocation/update", tokenWith("COREERP", 1L, null), "{\"id\":" + moved + ",\"academy\":{\"id\":"
				+ academy + "},\"location\":{\"id\":" + location + "},\"terminology\":\"COLLEGE\",\"currency\":{},\"academyLocationCampus\":[]}");
		assertTrue(answer, answer.contains("academyLocations_notunique"));
		assertEquals(1, ((Number) sql("SELECT COUNT(*) FROM academy_location WHERE academyId = ? AND locationId = ?", academy, location))
				.intValue());
	}

	/** /academyYearTenure/findAcademicYearDateRange ends a year whose tenures end on 31 December, on no day and on 31 May (in that order)
	 * on 31 December. */
	@Test
	public void anAcademicYearEndsWithItsLatestTenureAroundOneWithoutAnEnd() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("academy_year", "id", id, "version", 0, "yearName", "Year " + id, "description", "Year " + id);
		String tenure = "academy_year_tenure";
		row(tenure, "id", id, "version", 0, "academyYearId", id, "tenureName", "First " + id, "startDate", java.sql.Date.valueOf("2026-01-01"),
				"tillDate", java.sql.Date.valueOf("2026-12-31"));
		row(tenure, "id", id + 1, "version", 0, "academyYearId", id, "tenureName", "Open " + id, "startDate", java.sql.Date.valueOf("2026-02-01"));
		row(tenure, "id", id + 2, "version", 0, "academyYearId", id, "tenureName", "Last " + id, "startDate", java.sql.Date.valueOf("2026-03-01"),
				"tillDate", java.sql.Date.valueOf("2026-05-31"));
		JsonNode range = new ObjectMapper().readTree(call("GET", "/rest/academyYearTenure/findAcademicYearDateRange?academicYear=" + id,
				tokenWith("COREERP", 1L, null), null)).get(0);
		assertEquals(range.toString(), "2026-12-31", range.get("tillDate").getTextValue());
	}

	/** An empty module configuration posted to /alumniPortalModuleSetup/saveModuleConfiguration is answered with no module. */
	@Test
	public void anEmptyAlumniModuleConfigurationIsAnsweredEmpty() throws Exception {
		assertEquals("[]", call("POST", "/rest/alumniPortalModuleSetup/saveModuleConfiguration", tokenWith("COREERP", 1L, null), "[]"));
	}

	/** A staff user of one academy location, logged in, finds in the alumni portal setup grid the setup made at that location and not
	 * the one made at another. */
	@Test
	public void theAlumniPortalSetupGridListsTheSetupsOfTheUsersAcademyLocationsOnly() throws Exception {
		String code = "ap" + unique().substring(0, 8);
		Long own = createAcademyLocation(), other = createAcademyLocation();
		staffAt(tokenWith("COREERP", 1L, null), code, own);
		String token = login(code, "pw", ""), grid = "/rest/alumniPortalSetup/findAllAlumniPortalSetupGridData?page=1&limit=10&alumniSetupId=";
		String ownSetup = call("POST", "/rest/alumniPortalSetup/create", tokenWith("COREERP", 1L, own), "{\"setupName\":\"Own " + code + "\"}");
		String otherSetup = call("POST", "/rest/alumniPortalSetup/create", tokenWith("COREERP", 1L, other), "{\"setupName\":\"Other " + code + "\"}");
		assertTrue(call("GET", grid + ownSetup, token, null).contains("Own " + code));
		String answer = call("GET", grid + otherSetup, token, null);
		assertTrue(answer, !answer.contains("Other " + code));
	}

	/** /analytics/refreshBiReport for a report key that no Power BI row holds is refused with NO_REPORT_MAPPING. */
	@Test
	public void aPowerBiRefreshOfAnUnknownReportIsRefusedAsUnmapped() throws Exception {
		String answer = refused("GET", "/rest/analytics/refreshBiReport?token=t&report=none" + unique(), tokenWith("COREERP", 1L, null), null);
		assertTrue(answer, answer.contains("NO_REPORT_MAPPING"));
	}

	/** /applicationProgram/offerLetterExpireOnFeeCondition for an application program and an id that names none expires the one there is. */
	@Test
	public void anOfferIsExpiredBesideAnIdOfNoApplicationProgram() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("prog_batch_seat_config", "id", id, "version", 0, "programBatchId", id, "seatCapacity", 1);
		row("application", "id", id, "version", 0, "currentStatus", "SUBMITTED", "isAgreeTimeStamp", new Timestamp(System.currentTimeMillis()),
				"applicantPersonId", id);
		row("application_program", "id", id, "currentStatus", "ACTIVE", "priority", 1, "whetherHostelApplicable", 0, "whetherOfferLetterAccepted", 0,
				"whetherTransportApplicable", 0, "withdrawalCode", "NOT_WITHDRAWN", "applicationId", id, "progBatchSeatConfigId", id);
		assertEquals("true", call("POST", "/rest/applicationProgram/offerLetterExpireOnFeeCondition", tokenWith("COREERP", 1L, null), "[" + id
				+ ",999999]"));
		assertEquals("OFFER_EXPIRED", sql("SELECT currentStatus FROM application_program WHERE id = ?", id));
	}

	/** ExpireUserPasswordJob, with no password policy, ends its job log entry. */
	@Test
	public void thePasswordExpiryJobWithoutAPolicyEndsItsLogEntry() throws Exception {
		assertEquals(0, ((Number) sql("SELECT COUNT(*) FROM user_password_policy")).intValue());
		assertEquals(null, run(JobBuilder.newJob(in.oblaro.academia.server.schedular.job.expire.ExpireUserPasswordJob.class)
				.withIdentity("test-expire" + unique(), "ServerStartTest").build()));
		assertNotNull(sql("SELECT endDateTime FROM academia_job_detail_logs WHERE jobName = ? ORDER BY id DESC LIMIT 1", "ExpireUserPasswordJob"));
	}

	/** An applicant's health document deleted twice at /applicantHealthDetails/applicantHealthDocDelete is gone after the first, and the
	 * second finds nothing to delete. */
	@Test
	public void anApplicantHealthDocumentIsDeletedTwice() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("documents", "id", id, "documentName", "Health " + id);
		row("applicant_health_document", "id", id, "documentId", id);
		String token = tokenWith("COREERP", 1L, null), path = "/rest/applicantHealthDetails/applicantHealthDocDelete?fileDocumentIds=" + id;
		call("DELETE", path, token, null);
		assertEquals(0, ((Number) sql("SELECT COUNT(*) FROM applicant_health_document WHERE id = ?", id)).intValue());
		call("DELETE", path, token, null);
	}

	/** /batch/findSucceedingBatchByProgramIdAndBatchId, asked for a program without a batch, answers no batch. */
	@Test
	public void theSucceedingBatchAskedForWithoutABatchIsNone() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("programs", "id", id, "version", 0, "programCode", "SB" + id, "programName", "Program " + id, "programNameToBePrint", "Program " + id);
		assertEquals("[]", call("GET", "/rest/batch/findSucceedingBatchByProgramIdAndBatchId?programId=" + id, tokenWith("COREERP"), null));
	}

	/** A dependent field of an exam concession (both made at /examConcession/createOrUpdate) deleted at /examConcession/deleteDepndentField
	 * is gone, and the concession stays. */
	@Test
	public void anExamConcessionsDependentFieldIsDeletedAlone() throws Exception {
		String code = "EC" + unique().substring(0, 8), token = tokenWith("COREERP");
		assertEquals("SUCCESS", call("POST", "/rest/examConcession/createOrUpdate", token, "{\"examConcessionCode\":\"" + code
				+ "\",\"examConcessionName\":\"Concession " + code + "\",\"dependentFieldRequired\":true,\"wsExamConcessionDependentField\":"
				+ "[{\"dependentFieldName\":\"Field " + code + "\",\"dependentFieldType\":\"TEXT\"}]}"));
		Object concession = sql("SELECT id FROM exam_concession WHERE examConcessionCode = ?", code);
		Object field = sql("SELECT id FROM exam_concession_dependent_field WHERE examConcessionId = ?", concession);
		call("DELETE", "/rest/examConcession/deleteDepndentField?id=" + field, token, null);
		assertEquals("0 1", sql("SELECT CONCAT((SELECT COUNT(*) FROM exam_concession_dependent_field WHERE id = ?), ' ', (SELECT COUNT(*)"
				+ " FROM exam_concession WHERE id = ?))", field, concession));
	}

	/** A program's accreditation mapping saved at /programCurriculumAccrediationMapping/saveCurriculumAccrediationMapping stays when a
	 * second save, of two overlapping ranges, is refused. */
	@Test
	public void anOverlappingAccreditationSaveKeepsTheProgramsMapping() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String token = tokenWith("COREERP", 1L, null), path = "/rest/programCurriculumAccrediationMapping/saveCurriculumAccrediationMapping";
		row("programs", "id", id, "version", 0, "programCode", "CA" + id, "programName", "Program " + id, "programNameToBePrint", "Program " + id);
		String accreditation = standardMasterRecord(token, "CURRICULUM_ACCREDITATION", "{\"code\":\"CA" + id + "\",\"value\":\"Body " + id + "\"}");
		String range = "{\"programId\":" + id + ",\"curriculumAccrediationId\":" + accreditation + ",\"startDateStr\":\"%s\",\"endDateStr\":\"%s\"}";
		assertEquals("SUCCESS", call("POST", path, token, "[" + String.format(range, "01-01-2025", "31-12-2025") + "]"));
		assertEquals("DATE RANGE OVERLAP IN REQUEST", call("POST", path, token, "[" + String.format(range, "01-01-2026", "30-06-2026") + ","
				+ String.format(range, "01-03-2026", "31-12-2026") + "]"));
		assertEquals(1, ((Number) sql("SELECT COUNT(*) FROM curriculum_accrediation_mapping WHERE programId = ?", id)).intValue());
	}

	/** An empty DTEF module registration posted to /detfAcademia/DTEFModuleRegistration is done. */
	@Test
	public void anEmptyDtefModuleRegistrationIsDone() throws Exception {
		assertEquals("true", call("POST", "/rest/detfAcademia/DTEFModuleRegistration", tokenWith("COREERP"), "[]"));
	}

	/** Of a user's two qualifications made at /employeeQualification/create, the second, updated by its id at
	 * /employeeQualification/updateEmployeeQualification, is changed and the first is not. */
	@Test
	public void anEmployeeQualificationIsUpdatedByItsId() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", "eq" + id, "firstName", "Qual", "lastName", "S" + id, "status", true,
				"lockedOn", new Date(), "lastLockReleaseDate", new Date());
		String token = tokenWith("COREERP"), qualification = "{%s\"user\":{\"id\":" + id + "},\"isCompleted\":%s}";
		call("POST", "/rest/employeeQualification/create", token, String.format(qualification, "", true));
		call("POST", "/rest/employeeQualification/create", token, String.format(qualification, "", true));
		Object second = sql("SELECT MAX(id) FROM employee_qualification WHERE userId = ?", id);
		call("POST", "/rest/employeeQualification/updateEmployeeQualification", token, String.format(qualification, "\"id\":" + second + ",", false));
		assertEquals("1 0", sql("SELECT GROUP_CONCAT(isCompleted + 0 ORDER BY id SEPARATOR ' ') FROM employee_qualification WHERE userId = ?", id));
	}

	/** A batch saved at /evaluationGroupProgramBatches/saveProgramBatches for an evaluation group that has none yet is mapped to it. */
	@Test
	public void theFirstBatchOfAnEvaluationGroupIsMapped() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		long program = programWithCourse("Program " + id, null);
		row("evaluation_group", "id", id, "evaluationGroupCode", "EG" + id, "examdateFrom", java.sql.Date.valueOf("2026-06-01"), "examdateTill",
				java.sql.Date.valueOf("2026-06-30"));
		assertEquals("1", call("POST", "/rest/evaluationGroupProgramBatches/saveProgramBatches", tokenWith("COREERP"), "[{\"evaluationGroupId\":"
				+ id + ",\"programId\":" + program + ",\"batchId\":" + program + "}]"));
		assertEquals(1, ((Number) sql("SELECT COUNT(*) FROM eval_group_program_batches WHERE evaluationGroupId = ? AND batchId = ?", id, program))
				.intValue());
	}

	/** /dropDown/findAll answers each of two types (each with an underscore) its own rows. */
	@Test
	public void twoDropDownTypesWithUnderscoresAreAnsweredTheirOwnRows() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("drop_down", "id", id, "name", "First", "type", "First_" + id, "value", "First " + id);
		row("drop_down", "id", id + 1, "name", "Second", "type", "Second_" + id, "value", "Second " + id);
		String token = tokenWith("COREERP");
		call("GET", "/rest/dropDown/findAll?type=First_" + id, token, null);
		JsonNode second = new ObjectMapper().readTree(call("GET", "/rest/dropDown/findAll?type=Second_" + id, token, null));
		assertEquals(second.toString(), "Second " + id, second.path(0).path("value").getTextValue());
	}

	/** A direct admission of an applicant with a first name and no last name (DirectAdmissionAIMService.validateDirectAdmissionDetails, which
	 * /application/createDirectAdmissionDeatils calls first) is printed under the first name alone. */
	@Test
	public void aDirectAdmissionWithoutALastNameIsPrintedUnderTheFirstName() throws Exception {
		Long academyLocation = createAcademyLocation();
		String name = "Campus " + unique();
		sql("UPDATE academy_location SET displayName = ? WHERE id = ?", name, academyLocation);
		in.oblaro.academia.common.wsentity.WSAcademiaCreateDirectAdmissionRequest request =
				new in.oblaro.academia.common.wsentity.WSAcademiaCreateDirectAdmissionRequest();
		request.setAcademyLocation(name);
		request.setFirstName("Asha");
		assertEquals("Asha", context().getBean(in.oblaro.academia.server.service.DirectAdmissionAIMService.class)
				.validateDirectAdmissionDetails(request).getWsApplication().getPerson().getPrintName());
	}

	/** Two topics posted to /courseCoveragePlanTopic/create are both stored. */
	@Test
	public void twoCoveragePlanTopicsPostedAreStored() throws Exception {
		String count = "SELECT COUNT(*) FROM course_coverage_plan_topic";
		long before = ((Number) sql(count)).longValue();
		assertEquals("SUCCESS", call("POST", "/rest/courseCoveragePlanTopic/create", tokenWith("COREERP"), "[{},{}]"));
		assertEquals(before + 2, ((Number) sql(count)).longValue());
	}

	/** A program's role mapping saved at /programRolesMapping/saveProgramRolesMapping stays when a second save, of proportions that do
	 * not sum to 100, is refused. */
	@Test
	public void aRefusedRolesSaveKeepsTheProgramsRoleMapping() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String token = tokenWith("COREERP", 1L, null), path = "/rest/programRolesMapping/saveProgramRolesMapping";
		row("programs", "id", id, "version", 0, "programCode", "PR" + id, "programName", "Program " + id, "programNameToBePrint", "Program " + id);
		row("program_roles", "id", id);
		row("program_roles_type", "id", id);
		String role = "[{\"programId\":" + id + ",\"programRoleId\":" + id + ",\"programRoleTypeId\":" + id + ",\"programRoleProportion\":%d}]";
		assertEquals("SUCCESS", call("POST", path, token, String.format(role, 100)));
		assertEquals("ProgramRoleProportion value should equal to 100", call("POST", path, token, String.format(role, 40)));
		assertEquals(1, ((Number) sql("SELECT COUNT(*) FROM program_roles_mapping WHERE programId = ?", id)).intValue());
	}

	/** A program's initiative mapping saved at /programInitiativeMapping/saveProgramInitiativeMapping stays when a second save, of two
	 * overlapping ranges, is refused. */
	@Test
	public void anOverlappingInitiativeSaveKeepsTheProgramsMapping() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String token = tokenWith("COREERP", 1L, null), path = "/rest/programInitiativeMapping/saveProgramInitiativeMapping";
		row("programs", "id", id, "version", 0, "programCode", "PI" + id, "programName", "Program " + id, "programNameToBePrint", "Program " + id);
		row("program_specific_initiative", "id", id);
		String range = "{\"programId\":" + id + ",\"programSpecificInitiativeId\":" + id + ",\"startDateStr\":\"%s\",\"endDateStr\":\"%s\"}";
		assertEquals("SUCCESS", call("POST", path, token, "[" + String.format(range, "01-01-2025", "31-12-2025") + "]"));
		assertEquals("DATE RANGE OVERLAP IN REQUEST", call("POST", path, token, "[" + String.format(range, "01-01-2026", "30-06-2026") + ","
				+ String.format(range, "01-03-2026", "31-12-2026") + "]"));
		assertEquals(1, ((Number) sql("SELECT COUNT(*) FROM program_initiative_mapping WHERE programId = ?", id)).intValue());
	}

	/** A leave type updated at /hrLeaveManagement/update without a document that another leave type also asks for loses its own link to
	 * the document, and the other type keeps its link. */
	@Test
	public void aLeaveTypeDroppingASharedDocumentLeavesTheOtherTypesLink() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("hr_leave_document_master", "id", id);
		for (long type = id; type < id + 2; type++) {
			row("hr_leave_type", "id", type, "leaveCode", "L" + type, "leaveType", "Leave " + type);
			row("hr_leave_type_document", "id", type, "leaveTypeId", type, "leaveDoumentMasterId", id);
		}
		call("POST", "/rest/hrLeaveManagement/update", tokenWith("COREERP", 1L, null), "{\"id\":" + id + ",\"leaveCode\":\"L" + id
				+ "\",\"leaveType\":\"Leave " + id + "\",\"hrDcoumentMasterId\":[]}");
		assertEquals("0 1", sql("SELECT CONCAT((SELECT COUNT(*) FROM hr_leave_type_document WHERE leaveTypeId = ?), ' ', (SELECT COUNT(*)"
				+ " FROM hr_leave_type_document WHERE leaveTypeId = ?))", id, id + 1));
	}

	/** /signupAdditionalSetup/findSignupAdditionSetup answers each of two academy locations its own signup setup. */
	@Test
	public void twoAcademyLocationsAreAnsweredTheirOwnSignupSetups() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long first = createAcademyLocation(), second = createAcademyLocation();
		row("signup_additional_setup", "id", id, "academy_location_id", first, "guideline", "First " + id);
		row("signup_additional_setup", "id", id + 1, "academy_location_id", second, "guideline", "Second " + id);
		String token = tokenWith("COREERP"), path = "/rest/signupAdditionalSetup/findSignupAdditionSetup?academyLocationId=";
		call("GET", path + first, token, null);
		assertEquals("Second " + id, new ObjectMapper().readTree(call("GET", path + second, token, null)).path("guideline").getTextValue());
	}

	/** /sgManageVisitors/visitorCardCheckUniqueness does not find a visitor card that one visit holds till tomorrow unique for another
	 * visit being edited. */
	@Test
	public void aVisitorCardHeldByAnotherVisitIsNotUnique() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("sg_manage_visitors", "id", id, "visitorCardNo", "VC" + id, "tillDate", new Timestamp(System.currentTimeMillis() + 86400000L));
		row("sg_manage_visitors", "id", id + 1, "visitorName", "Visitor " + id);
		assertEquals("false", call("GET", "/rest/sgManageVisitors/visitorCardCheckUniqueness?visitorCard=VC" + id + "&id=" + (id + 1),
				tokenWith("COREERP"), null));
	}

	/** A draft grade distribution (with its detail) removed at /gradeDistributionDetail/remove is gone. */
	@Test
	public void aRemovedDraftGradeDistributionIsGone() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("draft_grade_distribution", "id", id);
		row("draft_grade_distribution_detail", "id", id, "gradeDistId", id);
		assertEquals("SUCCESS", call("POST", "/rest/gradeDistributionDetail/remove?draftGradeDistributionId=" + id, tokenWith("COREERP"), "{}"));
		assertEquals(0, ((Number) sql("SELECT COUNT(*) FROM draft_grade_distribution WHERE id = ?", id)).intValue());
	}

	/** A membership definition updated at /membershipDefinition/update to another membership type, keeping its own fee plan rule, is
	 * stored with the new type. */
	@Test
	public void aMembershipDefinitionKeepingItsFeeRuleTakesANewType() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("committee", "id", id, "committeeCode", "CM" + id, "committeeName", "Committee " + id);
		row("membership_type", "id", id);
		row("membership_type", "id", id + 1);
		row("fee_plan", "id", id);
		row("fee_plan_rules", "id", id);
		row("membership_defination", "id", id, "committeeId", id, "membershiptypeId", id, "isFeeApplicable", true, "feeplanId", id,
				"feeplanruleId", id);
		assertEquals(String.valueOf(id), call("POST", "/rest/membershipDefinition/update", tokenWith("COREERP"), "{\"id\":" + id
				+ ",\"committee\":{\"id\":" + id + "},\"membershipType\":{\"id\":" + (id + 1) + "},\"isFeeApplicable\":true,\"feePlan\":{\"id\":"
				+ id + "},\"feePlanRule\":{\"id\":" + id + "}}"));
		assertEquals(id + 1, ((Number) sql("SELECT membershiptypeId FROM membership_defination WHERE id = ?", id)).longValue());
	}

	/** Of an invoice's two received amounts, saved together at /sponsorInvoiceReceivedAmount/create with the first named for deletion,
	 * the first is gone and the second is stored with its new amount. */
	@Test
	public void aReceivedAmountDeletedBesideAChangedOneIsGone() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("sponsor_invoice", "id", id, "sponsorInvoiceNo", "SI" + id, "invoiceAmount", 1000);
		row("sponsor_invoice_received_amount", "id", id, "sponsorInvoiceId", id, "receivedAmount", 300);
		row("sponsor_invoice_received_amount", "id", id + 1, "sponsorInvoiceId", id, "receivedAmount", 200);
		String amount = "{\"id\":%d,\"sponsorInvoiceId\":" + id + ",\"receivedAmount\":%d%s}";
		call("POST", "/rest/sponsorInvoiceReceivedAmount/create", tokenWith("COREERP", 1L, null), "[" + String.format(amount, id, 300,
				",\"recordIdToBeDeleted\":[\"" + id + "\"]") + "," + String.format(amount, id + 1, 250, "") + "]");
		assertEquals("250", sql("SELECT GROUP_CONCAT(receivedAmount) FROM sponsor_invoice_received_amount WHERE sponsorInvoiceId = ?", id));
	}

	/** A section A renamed Z at /section/updateCourseSection renames the section's end of its course variant's code, not the A of the
	 * course code. */
	@Test
	public void aRenamedSectionRenamesOnlyItsPartOfTheVariantCode() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		String code = "CSA" + id + "/A";
		row("academic_term", "id", id, "itemCode", "T" + id, "itemValue", "Term " + id);
		row("courses", "id", id, "courseCode", "CSA" + id, "courseName", "Course " + id, "createdOn", new Timestamp(System.currentTimeMillis()));
		row("course_variants", "id", id, "version", 0, "courseId", id, "academyLocationId", academyLocation, "courseVariantCode", code,
				"courseVariantDescription", code, "courseVariantShortDescription", code);
		row("sections", "id", id, "sectionCode", "A", "courseVariantId", id, "academicTermId", id);
		assertEquals("success", call("POST", "/rest/section/updateCourseSection", tokenWith("COREERP", 1L, academyLocation), "{\"id\":" + id
				+ ",\"sectionCode\":\"Z\",\"courseVariant\":{\"id\":" + id + "},\"academicTerm\":{\"id\":" + id + "}}"));
		assertEquals("CSA" + id + "/Z", sql("SELECT courseVariantCode FROM course_variants WHERE id = ?", id));
	}

	/** /standardPaymentGateway/findStandardPaymentGatewayByName answers an academy location's Stripe setup when asked for the active
	 * gateway (made at /standardMaster/create) by its own name, Stripe, in its mixed case. */
	@Test
	public void aLocationsStripeSetupIsFoundByTheGatewaysOwnName() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String token = tokenWith("COREERP", 1L, null);
		if (sql("SELECT id FROM standard_payment_gateway WHERE itemValue = ?", "Stripe") == null) {
			standardMasterRecord(token, "STANDARD_PAYMENT_GATEWAY", "{\"itemCode\":\"STRIPE\",\"itemValue\":\"Stripe\",\"activeStatus\":true}");
		}
		Long academyLocation = createAcademyLocation();
		row("stripe", "id", id, "academyLocationId", academyLocation, "publicKey", "pk_" + id, "environment", "test");
		String answer = call("GET", "/rest/standardPaymentGateway/findStandardPaymentGatewayByName?qry=Stripe&academyLocationId=" + academyLocation,
				token, null);
		assertEquals(answer, "pk_" + id, answer.isEmpty() ? null : new ObjectMapper().readTree(answer).path("stripe").path("publicKey")
				.getTextValue());
	}

	/** A school leaving request's term end date posted as text that is no date to
	 * /schoolLeavingServiceRequest/updateTermEndDateInSchoolLeavingServiceRequest is refused, and the stored date stays. */
	@Test
	public void aSchoolLeavingTermEndDateThatIsNoDateLeavesTheStoredOne() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("drop_down", "id", id, "name", "Reason", "type", "ReasonForLeaving_" + id, "value", "Moving " + id);
		row("service_requests", "id", id, "version", 0, "whetherDeleted", false, "type", "SCHOOL_LEAVING", "requestId", "SL" + id,
				"serviceRequestStage", "INPROGRESS", "requestStatusId", 2, "whetherWithdrawn", false, "lastUpdate", new Date());
		row("school_leaving_request_details", "id", id, "version", 0, "serviceRequestId", id, "termEndDate", java.sql.Date.valueOf("2026-06-30"));
		refused("POST", "/rest/schoolLeavingServiceRequest/updateTermEndDateInSchoolLeavingServiceRequest", tokenWith("COREERP", 1L, null),
				"{\"requestId\":[\"" + id + "\"],\"termEndDate\":[\"31/12/2026\"],\"reasonForLeaving\":[\"" + id + "\"],\"reasonRemarks\":[\"Moving\"]}");
		assertEquals("2026-06-30", String.valueOf(sql("SELECT DATE(termEndDate) FROM school_leaving_request_details WHERE id = ?", id)));
	}

	/** An admitted student's additional-course request withdrawn at /additionalEnrollmentServiceRequest/withdrawRequest (the seeded status 7)
	 * no longer counts as open: a new request of the same admission is refused for having no course, not as one that already exists. */
	@Test
	public void aWithdrawnAdditionalCourseRequestNoLongerCountsAsOpen() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String token = tokenWith("COREERP", 1L, null), path = "/rest/additionalEnrollmentServiceRequest";
		admittedStudent(id, "ae" + id, createAcademyLocation());
		row("service_requests", "id", id, "version", 0, "whetherDeleted", false, "type", "ADDITIONAL_ENROLLMENT", "requestId", "AE" + id,
				"serviceRequestStage", "UNASSIGNED", "requestStatusId", 1, "whetherWithdrawn", false, "lastUpdate", new Date(), "requester", id,
				"admissionId", id);
		row("additional_enrollment_request_details", "id", id, "version", 0, "serviceRequestId", id, "admissionid", id, "studentId", id);
		call("POST", path + "/withdrawRequest", token, "{\"id\":" + id + ",\"code\":\"Changed my mind\"}");
		String answer = refused("POST", path, token, "{\"detail\":{\"admissionId\":" + id + ",\"additionalCourseGroupMappings\":[]},"
				+ "\"serviceRequestSetting\":{\"id\":" + id + "}}");
		assertTrue(answer, answer.contains("ADDITIONAL_COURSE_NOT_SELECTED"));
	}

	/** /requestTypeResource/findAcadLocByUserIdForApplyTo, asked for a page of one by a staff user (not an admin) of two academy locations,
	 * counts both. */
	@Test
	public void aPageOfOneOfAStaffsApplyToLocationsCountsBoth() throws Exception {
		String code = "at" + unique().substring(0, 8);
		staffAt(tokenWith("COREERP", 1L, null), code, createAcademyLocation(), createAcademyLocation());
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/requestTypeResource/findAcadLocByUserIdForApplyTo?page=1&limit=1",
				login(code, "pw", ""), null));
		assertEquals(grid.toString(), "1 2", grid.path("rows").size() + " " + grid.path("records").asLong());
	}

	/** /commiteeServiceRequest/getMemberTypesByApprover, asked without isAdmin, answers the membership type (made at /standardMaster/create)
	 * of a request made at /commiteeServiceRequest/create and assigned to the approver. */
	@Test
	public void theMembershipTypesOfAnApproverAreAnsweredWithoutIsAdmin() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String token = tokenWith("COREERP", 1L, null);
		for (long user = id; user < id + 2; user++) {
			row("users", "id", user, "version", 0, "whetherDeleted", false, "code", "cm" + user, "firstName", "Comm", "lastName", "U" + user,
					"status", true, "lockedOn", new Date(), "lastLockReleaseDate", new Date());
		}
		row("students", "userId", id + 1);
		row("committee", "id", id, "committeeCode", "CM" + id, "committeeName", "Committee " + id);
		String type = standardMasterRecord(token, "MEMBERSHIP_TYPE", "{\"code\":\"MT" + id + "\",\"value\":\"Member " + id + "\"}");
		call("POST", "/rest/commiteeServiceRequest/create", token, "{\"studentId\":{\"id\":" + (id + 1) + "},\"committeeId\":{\"id\":" + id
				+ "},\"membershipTypeId\":{\"id\":" + type + "},\"requestAssignTo\":{\"id\":" + id + "},\"approvalStatus\":\"PENDING\"}");
		JsonNode types = new ObjectMapper().readTree(call("GET", "/rest/commiteeServiceRequest/getMemberTypesByApprover?approverId=" + id
				+ "&limit=10", token, null));
		assertEquals(types.toString(), "Member " + id, types.path(0).path("value").getTextValue());
	}

	/** /sequenceAcademyLocationResource/findById answers an academy location that has no sequences yet with none to show or delete. */
	@Test
	public void anAcademyLocationWithoutSequencesIsAnsweredWithNone() throws Exception {
		JsonNode found = new ObjectMapper().readTree(call("GET", "/rest/sequenceAcademyLocationResource/findById?academyLocationId="
				+ createAcademyLocation() + "&batchId=1&evaluationType=INTERNAL", tokenWith("COREERP", 1L, null), null));
		assertEquals(found.toString(), "0 0", found.path("sequenceHeaders").size() + " " + found.path("idsToDelete").size());
	}

	/** /studentAttendanceDashboardStudentWise/findByCriteriaWithoutCCPJoin, asked without an attendance type by a user signed in at an
	 * academy location that has no attendance settings, answers no rows. */
	@Test
	public void anAttendanceAskedWithoutATypeAtALocationWithoutSettingsIsEmpty() throws Exception {
		assertEquals("[]", call("GET", "/rest/studentAttendanceDashboardStudentWise/findByCriteriaWithoutCCPJoin?sectionId=1",
				tokenWith("COREERP", 1L, createAcademyLocation()), null));
	}

	/** A service route made at /transServiceRoute/create to run on Monday and Wednesday, with a stop at a route location made at
	 * /routeLocation/create; its id. */
	private static long serviceRoute(String token, long id, Long academyLocation) throws IOException {
		assertEquals("", call("POST", "/rest/routeLocation/create", token, "{\"locationCode\":\"RL" + id + "\",\"locationName\":\"Stop " + id
				+ "\"}"));
		Object stop = sql("SELECT id FROM trans_route_location WHERE locationCode = ?", "RL" + id);
		row("trans_route", "id", id, "routeName", "Route " + id, "whetherActive", true);
		return Long.valueOf(call("POST", "/rest/transServiceRoute/create", token, "{\"serviceName\":\"Service " + id + "\",\"route\":{\"id\":"
				+ id + "},\"whetherActive\":true,\"weekday\":[\"MON\",\"WED\"],\"academyLocations\":[" + academyLocation + "],"
				+ "\"transServiceRouteStops\":[{\"stopLocation\":{\"id\":" + stop + "},\"sequence\":1}]}"));
	}

	/** /transServiceRoute/gridData answers a service route with the weekdays it runs on. */
	@Test
	public void aServiceRouteIsListedWithItsWeekdays() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		String token = tokenWith("COREERP", 1L, academyLocation);
		serviceRoute(token, id, academyLocation);
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/transServiceRoute/gridData?page=1&limit=10&serviceName=Service+" + id,
				token, null));
		Set<String> weekdays = new java.util.TreeSet<>();
		grid.path("rows").path(0).path("weekday").forEach(day -> weekdays.add(day.getTextValue()));
		assertEquals(grid.toString(), "[MON, WED]", weekdays.toString());
	}

	/** A service route updated at /transServiceRoute/update without a stop that a rider (made at /transServiceRouteUser/create) still
	 * uses, and with a new weekday, is refused, and keeps its stop and its weekdays. */
	@Test
	public void aServiceRouteUpdateDroppingAStopWithARiderIsRefusedWhole() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		String token = tokenWith("COREERP", 1L, academyLocation);
		long route = serviceRoute(token, id, academyLocation);
		Object stop = sql("SELECT id FROM trans_service_route_stops WHERE serviceRouteId = ?", route);
		call("POST", "/rest/transServiceRouteUser/create", token, "{\"transServiceRoute\":{\"id\":" + route + "},\"transServiceRouteStop\":{\"id\":"
				+ stop + "},\"userName\":\"Rider " + id + "\",\"usageStatus\":\"no\",\"addtionEffectiveFrom\":\"" + java.time.LocalDate.now() + "\"}");
		String answer = refused("POST", "/rest/transServiceRoute/update", token, "{\"id\":" + route + ",\"serviceName\":\"Service " + id
				+ "\",\"route\":{\"id\":" + id + "},\"whetherActive\":true,\"weekday\":[\"MON\",\"TUE\",\"WED\"],\"academyLocations\":["
				+ academyLocation + "],\"transServiceRouteStops\":[]}");
		assertTrue(answer, answer.contains("Please Remove All Mapped User."));
		assertEquals("1 MON,WED", sql("SELECT CONCAT((SELECT COUNT(*) FROM trans_service_route_stops WHERE serviceRouteId = ?), ' ',"
				+ " (SELECT GROUP_CONCAT(weekDay ORDER BY weekDay) FROM trans_service_route_runondays WHERE serviceRouteId = ?))", route, route));
	}

	/** Two attainment levels of one name, made at /attainmentLevelResource/create under two attainment rules, are both stored. */
	@Test
	public void twoAttainmentRulesEachHoldALevelOfTheSameName() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String token = tokenWith("COREERP", 1L, null);
		for (long rule = id; rule < id + 2; rule++) {
			row("attainment_rule", "id", rule, "name", "Rule " + rule);
			assertEquals("SUCCESS", call("POST", "/rest/attainmentLevelResource/create", token, "{\"name\":\"Level " + id
					+ "\",\"levelValue\":1,\"percentageRangeFrom\":0,\"percentageRangeTo\":50,\"attainmentRuleId\":" + rule + "}"));
		}
		assertEquals(2, ((Number) sql("SELECT COUNT(*) FROM attainment_level WHERE name = ?", "Level " + id)).intValue());
	}

	/** An approval step of a staff leave request posted to /hrEmpLeaveRequestDetails/create with the status as the program writes it,
	 * Approved, is stored approved. */
	@Test
	public void aLeaveApprovalPostedAsApprovedIsStoredApproved() throws Exception {
		String id = call("POST", "/rest/hrEmpLeaveRequestDetails/create", tokenWith("COREERP", 1L, null),
				"{\"approverLevelId\":1,\"approverType\":\"SEQUENTIAL\",\"status\":\"Approved\",\"comment\":\"Enjoy the break\"}");
		assertEquals("APPROVED", sql("SELECT status FROM hr_emp_leave_request_detail WHERE id = ?", Long.valueOf(id)));
	}

	/** /pickListItem/findAllVoucherStatus offers the voucher status PENDING. */
	@Test
	public void theVoucherStatusesOfferPending() throws Exception {
		String statuses = call("GET", "/rest/pickListItem/findAllVoucherStatus", tokenWith("COREERP"), null);
		assertTrue(statuses, statuses.contains("\"PENDING\""));
	}

	/** BlackboardFileGenerationJob writes the course enrollment of a disabled student (an LMS course of a Blackboard term, with a role at
	 * the academy location) as Disabled in the location's student enrolment file. */
	@Test
	public void aDisabledStudentsEnrollmentIsWrittenDisabledForBlackboard() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		admittedStudent(id, "bb" + id, academyLocation);
		sql("UPDATE users SET status = false WHERE id = ?", id);
		row("academic_term", "id", id, "itemCode", "BT" + id, "itemValue", "BB Term " + id);
		row("drop_down", "id", id, "name", "Term", "type", "Blackboard_AcademicTerm", "value", "BB Term " + id);
		sql("UPDATE prog_batch_period_config SET academicTermId = ? WHERE id = ?", id, id);
		sql("UPDATE courses SET isLMSCourses = true, isPublishToLMS = true WHERE id = ?", id);
		sql("UPDATE course_variants SET courseVariantCode = ? WHERE id = ?", "QC" + id + "/A", id);
		sql("UPDATE sections SET isShowOnCourseRegistration = false WHERE id = ?", id);
		row("prog_batch_course_details", "id", id, "admissionId", id, "courseVarientId", id, "programBatchPeriodConfigId", id, "whetherEnrolled",
				true, "whetherRequirementReceived", true);
		row("roles", "id", id, "roleName", "Learner " + id);
		row("user_academy_locations", "id", id, "userId", id, "academyLocationId", academyLocation);
		row("user_acad_loc_roles", "id", id, "userAcadLocationId", id, "roleId", id);
		run(JobBuilder.newJob(BlackboardFileGenerationJob.class).withIdentity("test-bbe" + id, "ServerStartTest").build());
		String file = new String(Files.readAllBytes(Paths.get(setting("blackboard.txt.file.basedir"), "student_enrolment_"
				+ sql("SELECT locationCode FROM academy_location WHERE id = ?", academyLocation) + "_" + DateUtil.formatDate(new Date()) + ".txt")),
				StandardCharsets.UTF_8);
		assertTrue(file, file.contains("QS" + id + "|bb" + id + "|Student_Tertiary|Y|Learner_" + id + "|Disabled"));
	}

	// ===== the gravest faults of the mended upload templates, on plain input =====

	/** The aggregations template (downloadAggregationsTemplate), downloaded twice with an aggregation made at /standardMaster/create,
	 * lists the aggregations on the same hidden row both times. */
	@Test
	public void theAggregationsTemplateDownloadedTwiceListsThemOnTheSameRow() throws Exception {
		String token = signedInAt(createAcademyLocation()), code = unique();
		standardMasterRecord(token, "AGGREGATIONS", "{\"code\":\"AG" + code + "\",\"value\":\"Aggregation " + code + "\"}");
		List<String> ranges = new ArrayList<>();
		for (int download = 0; download < 2; download++) {
			try (XSSFWorkbook workbook = workbook(post("/rest/importUtilityUploadedFile/downloadAggregationsTemplate", "access_token=" + token))) {
				ranges.add(workbook.getName("Aggregations").getRefersToFormula());
			}
		}
		assertEquals(ranges.toString(), ranges.get(0), ranges.get(1));
	}

	/** The course topic template (downloadTemplateForCourseTopicCreation) gives every list it defines a name (a nameless defined name
	 * damages the file). */
	@Test
	public void theCourseTopicTemplateNamesEveryListItDefines() throws Exception {
		try (XSSFWorkbook workbook = courseTopicTemplate()) {
			for (int i = 0; i < workbook.getNumberOfNames(); i++) {
				assertTrue(workbook.getNameAt(i).getRefersToFormula(), !workbook.getNameAt(i).getNameName().isEmpty());
			}
		}
	}

	/** The course topic template of an academy location without courses gives the course list its column draws on a range all the same. */
	@Test
	public void theCourseTopicTemplateOfALocationWithoutCoursesGivesTheCourseListARange() throws Exception {
		try (XSSFWorkbook workbook = courseTopicTemplate()) {
			assertNotNull(workbook.getName("course_code_name").getRefersToFormula());
		}
	}

	/** The course topic template downloaded by a user signed in at a new academy location (one without courses). */
	private static XSSFWorkbook courseTopicTemplate() throws Exception {
		HttpURLConnection download = send("GET", "/rest/importUtilityUploadedFile/downloadTemplateForCourseTopicCreation",
				signedInAt(createAcademyLocation()), null);
		download.setRequestProperty("Accept", "*/*");
		return workbook(download);
	}

	/** The mark moderation template (downloadTemplateForMarkModeration) asked for with a filter of no evaluation level answers its
	 * text file of no records. */
	@Test
	public void theMarkModerationTemplateOfNoEvaluationLevelAnswersNoRecords() throws Exception {
		HttpURLConnection download = post("/rest/importUtilityUploadedFile/downloadTemplateForMarkModeration",
				"exportListDTO=" + URLEncoder.encode("{}", "UTF-8"), "Bearer " + signedInAt(createAcademyLocation()));
		String answer = body(download);
		assertEquals(answer, 200, download.getResponseCode());
		assertTrue(download.getHeaderField("Content-Disposition"), download.getHeaderField("Content-Disposition").endsWith(".txt"));
		assertTrue(answer, answer.contains("No records found for selected filter!"));
	}

	/** The student academic topic template (downloadTemplateForStudentAcademicTopic) gives the sub topic list of a topic made at
	 * /standardMaster/create without sub topics a range. */
	@Test
	public void theStudentAcademicTopicTemplateGivesATopicWithoutSubTopicsARange() throws Exception {
		String token = signedInAt(createAcademyLocation()), code = unique();
		standardMasterRecord(token, "ACADEMIC_TOPICS", "{\"itemCode\":\"AT" + code + "\",\"itemValue\":\"Topic " + code + "\"}");
		try (XSSFWorkbook workbook = workbook(post("/rest/importUtilityUploadedFile/downloadTemplateForStudentAcademicTopic", "",
				"Bearer " + token))) {
			assertNotNull(workbook.getName("AT_Topic_" + code + "_academicTopic").getRefersToFormula());
		}
	}

	/** The program sequence template (downloadTemplateForProgramSequence) of an academy location with a program writes its Sequence
	 * header black on its white fill, not white. */
	@Test
	public void theProgramSequenceTemplateWritesTheSequenceHeaderInBlack() throws Exception {
		Long academyLocation = createAcademyLocation();
		programWithCourse("Program " + unique(), academyLocation);
		try (XSSFWorkbook workbook = workbook(post("/rest/importUtilityUploadedFile/downloadTemplateForProgramSequence", "",
				"Bearer " + signedInAt(academyLocation)))) {
			XSSFCell sequence = workbook.getSheet("EntrySheet").getRow(0).getCell(4);
			assertEquals("Sequence", sequence.getStringCellValue());
			assertEquals(IndexedColors.BLACK.getIndex(), sequence.getCellStyle().getFont().getColor());
		}
	}

	// ===== the gravest faults of the mended resources and uploads, on plain input =====

	/** The admissions by program group (admissionByProgramGroup) asked for with a gender are counted, not refused: a confirmed
	 * admission of a program is counted under its program group. */
	@Test
	public void theAdmissionsByProgramGroupAskedForWithAGenderAreCounted() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		admittedStudent(id, "ag" + id, academyLocation);
		row("program_group", "id", id, "groupName", "Group " + id);
		row("seat_types", "id", id, "seatCode", "S" + id, "seatName", "Seat " + id);
		row("application_admission_detail", "id", id, "status", "ADMISSION_CONFIRMED", "admissionType", "CONFIRMED");
		sql("UPDATE programs SET programGroupId = ? WHERE id = ?", id, id);
		sql("UPDATE prog_batch_seat_config SET seatTypeId = ? WHERE id = ?", id, id);
		sql("UPDATE admission SET applicationAdmissionId = ? WHERE id = ?", id, id);
		String answer = call("POST", "/rest/admissionDashlet/admissionByProgramGroup", signedInAt(academyLocation),
				"{\"genderId\":1,\"programId\":[" + id + "],\"page\":1,\"limit\":10}");
		assertTrue(answer, answer.contains("Group " + id));
	}

	/** A credit-based course fee definition upload (CourseFeeDefinitionCreditBased) of two rows, one for each of two courses of a
	 * department, stores two definitions, each for its own course. */
	@Test
	public void aCreditBasedCourseFeeUploadOfTwoCoursesStoresTwoDefinitions() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		String code = unique();
		row("department", "id", id, "academyLocationId", academyLocation, "shortCode", code.substring(0, 10), "deptName", "Dept " + code,
				"status", true);
		row("fee_heads", "id", id, "feeHeadName", "Group " + code, "feeHeadStatus", true, "whetherParentFeeHead", true);
		String heads = "";
		for (int i = 1; i <= 10; i++) {
			row("fee_heads", "id", id + i, "feeHeadName", "Head " + i + " " + code, "feeHeadStatus", true, "whetherNormalFeeHead", true);
			heads += ",Head " + i + " " + code + ",10,,No,,";
		}
		String rows = "";
		for (int i = 1; i <= 2; i++) {
			row("courses", "id", id + i, "version", 0, "whetherDeleted", false, "courseCode", "FC" + i + code, "courseName", "Course " + i,
					"departmentId", id, "isFeeApplicable", true, "createdOn", new Date());
			rows += "Dept " + code + ",FC" + i + code + " / Course " + i + ",Fee " + i + " " + code + ",Credit Based,Group " + code + ",No"
					+ heads + "\n";
		}
		upload(signedInAt(academyLocation), "CourseFeeDefinitionCreditBased", rows);
		for (int i = 1; i <= 2; i++) {
			Object course = sql("SELECT courseId FROM course_fee_defination WHERE courseDefinationName = ?", "Fee " + i + " " + code);
			assertEquals("Fee " + i, id + i, course == null ? 0L : ((Number) course).longValue());
		}
	}

	/** A page of the academy grid (/academy/gridData) holds as many academies as its limit when the first of them has several custom
	 * data rows: a page of two of three academies made at /academy/create, the first (by name) with three rows. */
	@Test
	public void anAcademyGridPageHoldsItsLimitWhenTheFirstHasSeveralCustomDataRows() throws Exception {
		String token = tokenWith("COREERP"), code = unique().substring(0, 9);
		long id = 900000000L + new Random().nextInt(1000000);
		Long first = null;
		for (int i = 0; i < 3; i++) {
			Long academy = Long.valueOf(call("POST", "/rest/academy/create", token, "{\"academyName\":\"!" + i + code + "\",\"shortCode\":\""
					+ code + i + "\",\"academicTypeCode\":\"COLLEGE\",\"status\":true,\"startDate\":\"2026-12-15\",\"organizationId\":1}"));
			first = first == null ? academy : first;
			row("academies_cd", "id", id + i, "version", 0, "academyId", first, "cf1", "Data " + i);
		}
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/academy/gridData?page=1&limit=2", token, null));
		assertEquals(grid.toString(), 2, grid.path("rows").size());
	}

	// ===== the gravest faults of the mended DAOs, on plain input =====

	/** The examination dashboard's center supervisors and invigilators (/examinationDashBoardResource/findAllCenterSupervisorAndInvigilator)
	 * asked for without a center type are answered, not refused: the center-type match is added only when a type is given. */
	@Test
	public void theExamDashboardSupervisorsAndInvigilatorsAskedForWithoutACenterTypeAreAnswered() throws Exception {
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/examinationDashBoardResource/findAllCenterSupervisorAndInvigilator"
				+ "?page=1&limit=10", tokenWith("COREERP"), null));
		assertTrue(grid.toString(), grid.path("rows").isArray());
	}

	/** The rule mappings of an apply-for (/droolBatchMappingResource/findAllMappingbyBatchAndApplyFor) asked for without batches are all
	 * listed, not refused with an SQL error: a SELECTION_STAGE rule mapped to a batch comes back. */
	@Test
	public void theRuleMappingsOfAnApplyForAskedForWithoutBatchesAreListed() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("drool_rules", "id", id, "droolCode", "R" + id, "droolPrintName", "Rule " + id, "droolFor", "SELECTION_STAGE");
		row("drool_batch_mapping", "id", id, "droolId", id, "batchId", id, "droolCode", "R" + id);
		String answer = call("GET", "/rest/droolBatchMappingResource/findAllMappingbyBatchAndApplyFor?applyFor=SELECTION_STAGE",
				tokenWith("COREERP"), null);
		assertTrue(answer, answer.contains("Rule " + id));
	}

	/** A page of the currency grid (/currency/gridData) holds as many currencies as its limit when the first of them has several exchange
	 * rates: a page of two, by name, of currencies made at /currency/create, the first with three rates. */
	@Test
	public void aCurrencyGridPageHoldsItsLimitWhenTheFirstHasSeveralExchangeRates() throws Exception {
		String token = tokenWith("COREERP"), code = unique().substring(0, 9);
		long id = 900000000L + new Random().nextInt(1000000);
		for (int i = 0; i < 2; i++) {
			String currency = call("POST", "/rest/currency/create", token, "{\"name\":\"!" + i + code + "\",\"currencyCode\":\"C" + i
					+ code.substring(0, 8) + "\",\"regionCode\":\"R\",\"status\":true}");
			for (int j = 0; i == 0 && j < 3; j++) {
				row("currency_exchange_rate", "id", id + j, "currencyId", Long.valueOf(currency), "toCurrencyName", "To " + j,
						"toCurrencyCode", "T" + j, "exchangeRate", 1.5, "status", true);
			}
		}
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/currency/gridData?page=1&limit=2&sort="
				+ URLEncoder.encode("[{\"property\":\"name\",\"direction\":\"ASC\"}]", "UTF-8"), token, null));
		assertEquals(grid.toString(), 2, grid.path("rows").size());
	}

	/** The mark entry report by faculty (/examinationResultHistory/findMarkEntryExaminationReportByFaculty) asked for without academy
	 * locations is answered, not refused with an SQL error: a user's mark entry of today on an admission is counted under the user. */
	@Test
	public void theMarkEntryReportByFacultyAskedForWithoutAcademyLocationsCountsAUsersEntry() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", "me" + id, "firstName", "Marker", "status", true);
		row("admission", "id", id, "code", "AD" + id);
		row("examination_result_history", "id", id, "REV", id, "lastUpdatedBy", id, "admissionId", id, "markEntryDate",
				new Timestamp(System.currentTimeMillis()));
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/examinationResultHistory/findMarkEntryExaminationReportByFaculty"
				+ "?admissionId=" + id + "&page=1&limit=10", tokenWith("COREERP"), null));
		assertEquals(grid.toString(), 1, grid.path("rows").size());
		assertEquals(grid.toString(), id, grid.path("rows").get(0).path("userId").asLong());
		assertEquals(grid.toString(), 1, grid.path("rows").get(0).path("markEntryCount").asLong());
	}

	/** The hold category report (/manageHoldCategoryMappingResource/findByAllRecordForReportGrid) asked for the holds not removed in a
	 * period is answered, not refused: of a category mapped in that period, the hold still applied comes back, the removed one not. */
	@Test
	public void theHoldCategoryReportOfTheHoldsNotRemovedInAPeriodListsTheOneStillApplied() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("manage_hold_category", "id", id, "holdCatCode", "H" + id, "holdCatName", "Hold " + id, "isActive", true);
		row("manage_hold_category_mapping", "id", id, "holdCategoryId", id, "progBatchSeatConfigId", id, "progBatchPeriodConfigId", id + 1);
		row("student_apply_hold_category", "id", id, "holdCatId", id, "applyDate", new Date());
		row("student_apply_hold_category", "id", id + 1, "holdCatId", id, "applyDate", new Date(), "isRemoval", true, "removalDate", new Date());
		JsonNode grid = new ObjectMapper().readTree(call("POST", "/rest/manageHoldCategoryMappingResource/findByAllRecordForReportGrid",
				tokenWith("COREERP"), "{\"holdCategoryId\":" + id + ",\"periodId\":" + (id + 1) + ",\"isRemoval\":true,\"academyLocationId\":\"\","
						+ "\"page\":1,\"limit\":10}"));
		assertEquals(grid.toString(), 1, grid.path("records").asInt());
		assertEquals(grid.toString(), id, grid.path("rows").get(0).path("id").asLong());
	}

	/** The second page of one of a person's two proof-of-activity records (/proofOfActivity/findProofOfActivity), made at
	 * /proofOfActivity/create, the first with two documents, is the second record, and both records are counted. */
	@Test
	public void theSecondPageOfOneOfTwoProofsOfActivityIsTheSecondWhenTheFirstHasTwoDocuments() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("persons", "id", id, "version", 0, "whetherDeleted", false, "firstName", "Proof", "lastName", "P" + id);
		String token = tokenWith("COREERP");
		long second = 0;
		for (int i = 0; i < 2; i++) {
			second = Long.valueOf(call("POST", "/rest/proofOfActivity/create", token, "{\"person\":{\"id\":" + id + "},\"researchActivityName\":"
					+ "\"Activity " + i + "\",\"proofOfActivityDocuments\":[" + (i == 0 ? "{\"name\":\"a.pdf\"},{\"name\":\"b.pdf\"}" : "") + "]}"));
		}
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/proofOfActivity/findProofOfActivity?personId=" + id + "&page=2&limit=1"
				+ "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8"), token, null));
		assertEquals(grid.toString(), 2, grid.path("records").asInt());
		assertEquals(grid.toString(), 1, grid.path("rows").size());
		assertEquals(grid.toString(), second, grid.path("rows").get(0).path("id").asLong());
	}

	/** A translation's French and Vietnamese text given together at /uITranslation/updateAll are both saved, not refused with an SQL
	 * error: a translation made at /uITranslation/create answers both at /uITranslation/findById. */
	@Test
	public void aTranslationsFrenchAndVietnameseTextGivenTogetherAreBothSaved() throws Exception {
		String token = tokenWith("COREERP"), code = unique();
		String id = call("POST", "/rest/uITranslation/create", token, "{\"objectName\":\"Object " + code + "\",\"keyName\":\"key" + code
				+ "\",\"defaultValue\":\"Text\"}");
		assertEquals("true", call("POST", "/rest/uITranslation/updateAll", token, "[{\"id\":" + id + ",\"frenLanguage\":\"Texte\","
				+ "\"vietLanguage\":\"Van ban\"}]"));
		JsonNode translation = new ObjectMapper().readTree(call("GET", "/rest/uITranslation/findById?id=" + id, token, null));
		assertEquals(translation.toString(), "Texte Van ban", translation.path("frenLanguage").getTextValue() + " "
				+ translation.path("vietLanguage").getTextValue());
	}

	/** A page of a vehicle's road-tax grid (/vehicleRoadTaxDetail/gridData) holds as many details as its limit when the first of them has
	 * two documents: a page of two of three details made at /vehicleRoadTaxDetail/create, the first (latest valid) with two documents made
	 * at /vehicleRoadTaxDocument/create, counted. */
	@Test
	public void aVehiclesRoadTaxGridPageHoldsItsLimitWhenTheFirstDetailHasTwoDocuments() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("trans_vehicle", "id", id, "vehicleCode", "V" + id, "vehicleNumber", "N" + id);
		String token = tokenWith("COREERP"), detail = null;
		for (int i = 1; i <= 3; i++) {
			detail = call("POST", "/rest/vehicleRoadTaxDetail/create", token, "{\"vehicle\":{\"id\":" + id + "},\"validFrom\":\"2026-01-01\","
					+ "\"validTill\":\"2027-0" + i + "-01\",\"referenceNumber\":\"R" + i + "\"}");
		}
		for (int j = 0; j < 2; j++) {
			row("documents", "id", id + j, "documentName", "Tax " + j + ".pdf");
			call("POST", "/rest/vehicleRoadTaxDocument/create", token, "{\"documentId\":" + (id + j) + ",\"vehicleRoadTaxDetailId\":" + detail + "}");
		}
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/vehicleRoadTaxDetail/gridData?page=1&limit=2&vehicleId=" + id, token, null));
		assertEquals(grid.toString(), 2, grid.path("rows").size());
		assertEquals(grid.toString(), "R3 2", grid.path("rows").get(0).path("referenceNumber").getTextValue() + " "
				+ grid.path("rows").get(0).path("documentCount").asInt());
	}

	/** A faculty whose only mandatory booking ended before the day asked for is not shown booked that day by
	 * /staffResource/findFacultyByCriteria, asked by the faculty (a staff user of an academy location made faculty), logged in. */
	@Test
	public void aFacultyWhoseBookingEndedBeforeTheDayIsNotShownBookedThatDay() throws Exception {
		String code = "fb" + unique().substring(0, 8);
		Long academyLocation = createAcademyLocation();
		long faculty = staffAt(tokenWith("COREERP", 1L, null), code, academyLocation);
		sql("UPDATE staffs SET whetherFaculty = 1 WHERE userId = ?", faculty);
		String token = login(code, "pw", "");
		long booking = 900000000L + new Random().nextInt(1000000);
		row("resource_bookings", "id", booking, "version", 0, "whetherDeleted", false, "whetherMandatory", true, "eventName", "Event " + code,
				"eventDate", java.sql.Date.valueOf("2026-12-01"), "tillDate", java.sql.Date.valueOf("2026-12-03"));
		row("resource_booking_users", "id", booking, "resourceBookingId", booking, "userId", faculty);
		JsonNode faculties = new ObjectMapper().readTree(call("POST", "/rest/staffResource/findFacultyByCriteria", token, "{\"academyLocationIds\":\""
				+ academyLocation + "\",\"eventDate\":\"2026-12-10\",\"page\":1,\"limit\":10}"));
		assertEquals(faculties.toString(), 1, faculties.size());
		assertTrue(faculties.toString(), !"BOOKED".equals(faculties.get(0).path("availabilityStatus").getTextValue()));
	}

	// ===== the gravest faults of the mended reports and NSFAS checks, on plain input =====

	/** The complaints counted for an assignee at /complaintResource/serviceRequestCount are answered, not refused with an SQL error, and
	 * count the complaint made at /complaint/create under a complaint type setting whose default assignee is that staff. */
	@Test
	public void theComplaintCountOfAnAssigneeCountsTheComplaintAssignedToIt() throws Exception {
		String code = "ca" + unique().substring(0, 8), admin = tokenWith("COREERP", 1L, null);
		Long academyLocation = createAcademyLocation();
		long staff = staffAt(admin, code, academyLocation);
		String type = standardMasterRecord(admin, "COMPLAINT_TYPES", "{\"code\":\"CT" + staff + "\",\"value\":\"Type " + staff + "\"}");
		String setting = call("POST", "/rest/complaintTypeSettingResource", admin, "{\"complaintType\":{\"id\":" + type + "},\"sla\":2,"
				+ "\"academyLocationId\":" + academyLocation + ",\"requestStatusIds\":[1,6],\"defaultAssignee\":{\"id\":" + staff + "}}");
		call("POST", "/rest/complaint/create", login(code, "pw", ""), "{\"complaintTypeSetting\":{\"id\":" + setting + "},\"requester\":{\"id\":"
				+ staff + "},\"requestDate\":\"2026-12-15\",\"remarks\":\"Complaint of " + staff + "\",\"detail\":{\"complaintBy\":\"STAFF\","
				+ "\"against\":\"NOT_APPLICABLE\",\"complaintTypeId\":" + type + "}}");
		JsonNode counts = new ObjectMapper().readTree(call("POST", "/rest/complaintResource/serviceRequestCount", admin, "{\"assignTo\":" + staff
				+ ",\"academyLocationIds\":[" + academyLocation + "]}"));
		assertEquals(counts.toString(), 1, counts.size());
		assertEquals(counts.toString(), 1L, counts.get(0).path("count").asLong());
	}

	/** The closure rate asked for without a requester type at /serviceRequestReport/serviceRequestClosureRateGraph is answered, not refused
	 * with an SQL error, and counts a request of the academy location closed the day after it was made under "<=1". */
	@Test
	public void theClosureRateAskedForWithoutARequesterTypeCountsARequestClosedInADay() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		row("service_request_settings", "type", "FREE_FORM", "id", id, "version", 0, "whetherDeleted", false, "requestType", "FREE_FORM",
				"serviceRequestCategory", "STUDENT_REQUEST", "serviceRequestGroup", "FREE_FORM", "academyLocationId", academyLocation);
		row("service_requests", "type", "FREE_FORM", "id", id, "version", 0, "whetherDeleted", false, "requestId", "SR" + id,
				"serviceRequestSettingId", id, "serviceRequestStage", "CLOSED", "requestDate", java.sql.Date.valueOf("2026-12-14"));
		row("execution_details", "id", id, "version", 0, "whetherDeleted", false, "serviceRequestId", id, "executionDate",
				java.sql.Date.valueOf("2026-12-15"));
		JsonNode rate = new ObjectMapper().readTree(call("POST", "/rest/serviceRequestReport/serviceRequestClosureRateGraph", tokenWith("COREERP"),
				"{\"academyLocationIds\":[" + academyLocation + "]}"));
		assertEquals(rate.toString(), 1, rate.size());
		assertEquals(rate.toString(), "<=1 1", rate.get(0).path("property").getTextValue() + " " + rate.get(0).path("count").asLong());
	}

	/** The NSFAS status checks of a person asked for at /NSFASPersonInfoResource/getNSFASPersonCheckStatus are that person's alone: of two
	 * persons' checks saved at /NSFASPersonInfoResource/saveNSFASPersonCheckStatus (NSFAS the stand-in), the first person's grid holds
	 * its own. No resource makes a bare person, so the persons are rows. */
	@Test
	public void theNsfasChecksOfAPersonAreThatPersonsAlone() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String token = tokenWith("COREERP");
		String statusCheck = (String) new DirectFieldAccessor(target(context().getBean("nsfasPersonInfoService"))).getPropertyValue("statusCheckURL");
		for (long person = id; person <= id + 1; person++) {
			row("persons", "id", person, "lastUpdate", new Timestamp(System.currentTimeMillis()), "whetherDeleted", false, "version", 0,
					"firstName", "Nsfas", "nationalID", "8" + person);
			send(statusCheck, "application/xml", "<Persons><Person><IdentificationMethod><Identification>8" + person + "</Identification>"
					+ "<IdentificationType>South African ID Document</IdentificationType></IdentificationMethod><Statuses><Status><Status>Funded"
					+ "</Status><BooleanIndicator>true</BooleanIndicator></Status><ProcessCycle>2026</ProcessCycle></Statuses></Person></Persons>");
			call("POST", "/rest/NSFASPersonInfoResource/saveNSFASPersonCheckStatus", token, "{\"nationalId\":\"8" + person + "\",\"userPersonId\":"
					+ person + "}");
		}
		JsonNode grid = new ObjectMapper().readTree(call("POST", "/rest/NSFASPersonInfoResource/getNSFASPersonCheckStatus", token,
				"{\"userPersonId\":" + id + ",\"page\":1,\"limit\":10}"));
		assertEquals(grid.toString(), 1, grid.path("total").asInt());
		assertEquals(grid.toString(), "8" + id, grid.path("rows").get(0).path("identification").getTextValue());
	}

	// ===== the gravest faults of the mended resources, on plain input =====

	/** A department made at /department/create with a head and updated at /department/update without one is stored without a head,
	 * and its outgoing head is written to its head history. */
	@Test
	public void aDepartmentUpdatedWithoutItsHeadIsStoredWithoutOne() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		String admin = tokenWith("COREERP", 1L, null);
		Long academyLocation = createAcademyLocation();
		long staff = staffAt(admin, "hd" + unique().substring(0, 8), academyLocation);
		row("user_academy_locations", "id", id, "version", 0, "whetherPrimary", false, "userId", 1L, "academyLocationId", academyLocation);
		String fields = "\"academyLocationId\":" + academyLocation + ",\"shortCode\":\"SC1\",\"name\":\"Arts " + id + "\","
				+ "\"departmentType\":\"ACADEMIC\",\"status\":true,\"hasSubDepartment\":false";
		Long department = Long.valueOf(call("POST", "/rest/department/create", admin, "{" + fields + ",\"headOfDepartment\":{\"id\":" + staff + "}}"));
		call("POST", "/rest/department/update", admin, "{" + fields + ",\"id\":" + department + "}");
		assertNull(sql("SELECT hodId FROM department WHERE id = ?", department));
		assertEquals(staff, ((Number) sql("SELECT hodId FROM hod_history WHERE departmentId = ?", department)).longValue());
	}

	/** The admissions by program group asked for at /admissionDashlet/admissionByProgramGroup for an academy and a location that form no
	 * academy location are answered with none, not refused. */
	@Test
	public void theAdmissionsByProgramGroupOfAnAcademyAndLocationOfNoAcademyLocationAreNone() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		call("POST", "/rest/admissionDashlet/admissionByProgramGroup", tokenWith("COREERP", 1L, null), "{\"academyId\":[" + id
				+ "],\"locationId\":[" + id + "],\"page\":1,\"limit\":10}");
	}

	/** The page of a batch's course requisites asked for at /courseRequisite/getBatchCourseRequisites from a start past the last one
	 * (a batch with none, its second page) is empty, not refused. */
	@Test
	public void aPageOfABatchsCourseRequisitesPastTheLastIsEmpty() throws Exception {
		JsonNode page = new ObjectMapper().readTree(call("GET", "/rest/courseRequisite/getBatchCourseRequisites?batchId="
				+ (900000000L + new Random().nextInt(1000000)) + "&start=10&page=2&limit=10", tokenWith("COREERP"), null));
		assertEquals(page.toString(), 0, page.path("rows").size());
	}

	/** The workbook a template download answers (a 200 asserted). */
	private static XSSFWorkbook workbook(HttpURLConnection download) throws IOException {
		int status = download.getResponseCode();
		assertEquals(status == 200 ? null : body(download), 200, status);
		try (InputStream in = download.getInputStream()) {
			return new XSSFWorkbook(in);
		}
	}

	/** A call of a resource with this token and JSON body (none: null) that the resource refuses: its answer (a 500 asserted). */
	private static String refused(String method, String path, String token, String json) throws IOException {
		HttpURLConnection connection = send(method, path, token, json);
		String answer = body(connection);
		assertEquals(path + ": " + answer, 500, connection.getResponseCode());
		return answer;
	}

	/** A batch creation row (batchcreation) with the day-first dates 05/03/2024 to 20/03/2024 passes the date checks and is refused at its empty period type. */
	@Test
	public void theBatchCreationUploadReadsASlashDateDayFirst() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		row("programs", "id", id, "version", 0, "programCode", "QP" + id, "programName", "Program " + id, "academyLocationId", academyLocation);
		row("intake_year", "id", id, "itemCode", "IY" + id, "itemValue", "2024");
		String token = signedInAt(academyLocation);
		// the batches' id definition (automatic names) the upload reads first
		runningNumber(token, sql("SELECT id FROM id_entity_setting WHERE tableName = ?", "batches"), "batchName");
		// academy location, program, batch, mode of delivery, print name, intake year, seat, start date, end date, then 29 columns left empty
		String batch = sql("SELECT concat(academyName, '-', locationName) FROM academy_location WHERE id = ?", academyLocation) + ",QP" + id
				+ ",,,Intake " + id + ",IY" + id + ",10,05/03/2024,20/03/2024" + ",".repeat(29);
		ImportUtilityUploadedFile upload = upload(token, "batchcreation", batch);
		assertReported("batchcreation", upload, "05/03/2024");
		String log = new String(Files.readAllBytes(Paths.get(setting("log_location"), "batchcreation", upload.getUpdatedFileName() + ".log")),
				StandardCharsets.UTF_8);
		assertTrue(log, log.contains("Program Period Type can't empty or null"));
	}

	/** A visa information row (visaInformation) with an unreadable collected date is reported under the collected date's own label. */
	@Test
	public void theVisaUploadReportsABadCollectedDateUnderItsOwnLabel() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		admittedStudent(id, "vs" + id, academyLocation);
		row("drop_down", "id", id, "name", "Visa Type", "type", "Visa Type", "value", "Study " + id);
		// student id, first name, last name, visa type, country, status, applied, issue, collected date, expiry, entry allowance,
		// cancellation, refusal reason, is primary, person id, two unread columns, batch id, program id
		String visa = "vs" + id + ",Sqs,vs" + id + ",Study " + id + ",,,,,31/31/2024,,,,,,,,," + id + "," + id;
		ImportUtilityUploadedFile upload = upload(signedInAt(academyLocation), "visaInformation", visa);
		assertReported("visaInformation", upload, "31/31/2024");
		String log = new String(Files.readAllBytes(Paths.get(setting("log_location"), "visaInformation", upload.getUpdatedFileName() + ".log")),
				StandardCharsets.UTF_8);
		assertTrue(log, log.contains("Visa Collected Date is not valid."));
	}

	/** The second page of one of a committee's two participants (/committeeParticipant/gridData) is the second participant when the
	 * first has two additional membership types, and both participants are counted. */
	@Test
	public void theSecondPageOfOneOfTwoCommitteeParticipantsIsTheSecondWhenTheFirstHasTwoAdditionalTypes() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("committee", "id", id, "committeeCode", "CM" + id, "committeeName", "Committee " + id);
		row("user_groups", "id", id, "version", 0, "userGroupName", "Group " + id, "lastUpdate", new Date());
		for (long user = id; user < id + 2; user++) {
			row("users", "id", user, "version", 0, "whetherDeleted", false, "code", "cp" + user, "firstName", "Comm", "lastName", "P" + user,
					"status", true, "lockedOn", new Date(), "lastLockReleaseDate", new Date(), "userGroupId", id);
			row("committee_participant", "id", user, "committeeId", id, "participantId", user);
			row("membership_type", "id", user);
			row("additional_membership_type", "id", user, "committeeParticipantId", id, "membershiptype", user);
		}
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/committeeParticipant/gridData?page=2&limit=1&committeeId=" + id,
				tokenWith("COREERP"), null));
		assertEquals(grid.toString(), 2, grid.path("records").asInt());
		assertEquals(grid.toString(), 1, grid.path("rows").size());
		assertEquals(grid.toString(), id + 1, grid.path("rows").get(0).path("id").asLong());
	}

	/** The second page of one of an application's two academic topics (/applicationAcademicTopics/gridData, asked by user 1) is the
	 * second topic when the first topic's type has two roles, and both topics are counted. */
	@Test
	public void theSecondPageOfOneOfTwoApplicationAcademicTopicsIsTheSecondWhenTheFirstsTypeHasTwoRoles() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("applicant_person", "id", id, "version", 0, "whetherDeleted", false, "firstName", "Topic", "lastName", "A" + id,
				"printName", "Topic A" + id);
		row("application", "id", id, "version", 0, "code", "AT" + id, "currentStatus", "SUBMITTED", "applicantPersonId", id,
				"isAgreeTimeStamp", new Timestamp(0));
		row("programs", "id", id, "version", 0, "programGroupId", 0, "programDepartmentId", 0, "programCode", "at" + id,
				"programName", "Program at" + id, "whetherSucceedingProgram", 0, "isSingleCourseProgram", 0, "programCategoryId", 0);
		row("batches", "id", id, "programId", id, "batchName", "Batch at" + id);
		row("prog_batch_period_config", "id", id, "whetherPlacementPeriod", 0);
		for (long topic = id; topic < id + 2; topic++) {
			row("academic_topics", "id", topic, "itemCode", "T" + topic, "itemValue", "Topic " + topic);
			row("academic_sub_topics", "id", topic, "subTopicName", "Sub " + topic, "academicTopicId", topic);
			row("academic_topic_role", "id", topic, "academicTopicsId", id, "roleId", topic);
			row("application_academic_topics", "id", topic, "applicationId", id, "batchId", id, "periodId", id, "academicSubTopicsId", topic,
					"createdAt", new Timestamp(1700000000000L + (topic - id) * 1000));
		}
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/applicationAcademicTopics/gridData?page=2&limit=1&userId=1"
				+ "&applicationId=" + id, tokenWith("COREERP", 1L, null), null));
		assertEquals(grid.toString(), 2, grid.path("records").asInt());
		assertEquals(grid.toString(), 1, grid.path("rows").size());
		assertEquals(grid.toString(), id + 1, grid.path("rows").get(0).path("id").asLong());
	}

	/** A sibling at findSiblingsByPersonId shows the section of their current program batch student row, not another section of their period. */
	@Test
	public void theSiblingListShowsTheSiblingsOwnSection() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		admittedStudent(id, "SB" + id, createAcademyLocation());
		row("sections", "id", id - 1, "periodId", id, "sectionCode", "QS" + (id - 1));
		row("sections", "id", id + 1, "periodId", id, "sectionCode", "QS" + (id + 1));
		row("applicant_person", "id", id, "version", 0, "whetherDeleted", false, "firstName", "Sibling", "lastName", "S" + id,
				"referredStudentId", id);
		row("applicant_person", "id", id + 1, "version", 0, "whetherDeleted", false, "firstName", "Applicant", "lastName", "A" + id);
		row("applicant_person_relationships", "id", id, "version", 0, "whetherDeleted", false, "applicantPersonId", id + 1,
				"relatedApplicantPersonId", id, "relationship", "BROTHER");
		JsonNode siblings = new ObjectMapper().readTree(call("GET", "/rest/applicantPersonRelationship/findSiblingsByPersonId?personId="
				+ (id + 1), tokenWith("COREERP", 1L, null), null));
		assertEquals("QS" + id, siblings.get(0).get("siblingSectionName").asText());
	}

	/** The category list of a user (courseCategory/findCategoryByUser) for a sub-department holds the category of its accessible course only. */
	@Test
	public void theCategoryListOfASubDepartmentHoldsOnlyItsAccessibleCourses() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		row("department", "id", id, "version", 0, "deptName", "Dept " + id, "academyLocationId", academyLocation, "status", true);
		row("programs", "id", id, "version", 0, "programCode", "QP" + id, "programName", "Program " + id, "academyLocationId", academyLocation);
		row("batches", "id", id, "batchName", "Intake " + id, "programId", id);
		// course id: sub-department id + 1, in the program; id + 1: sub-department id + 2, in the program; id + 2: sub-department
		// id + 1, in no program (so not accessible)
		for (long course = id; course <= id + 2; course++) {
			row("course_category", "id", course, "categoryName", "Category " + course);
			row("courses", "id", course, "version", 0, "whetherDeleted", false, "courseCode", "QC" + course, "courseName", "Course " + course,
					"createdOn", new Date(), "departmentId", id, "subDepartmentId", course == id + 1 ? id + 2 : id + 1, "courseCategoryId", course);
		}
		row("program_courses", "id", id, "programBatchId", id, "courseId", id);
		row("program_courses", "id", id + 1, "programBatchId", id, "courseId", id + 1);
		String answer = call("GET", "/rest/courseCategory/findCategoryByUser?academyLocationIds=" + academyLocation + "&departmentId=" + id
				+ "&subDepartmentId=" + (id + 1), signedInAt(academyLocation), null);
		assertTrue(answer, answer.contains("Category " + id + " (") && !answer.contains("Category " + (id + 1))
				&& !answer.contains("Category " + (id + 2)));
	}

	/** /course/checkDuplicateParameterization finds the section a period already has (programBatchSection). */
	@Test
	public void theParameterizationCheckFindsTheSectionOfThePeriod() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("prog_batch_period_config", "id", id, "programBatchId", id, "programPeriodName", "Period " + id);
		row("sections", "id", id, "periodId", id, "sectionCode", "QS" + id);
		assertEquals("true", call("GET", "/rest/course/checkDuplicateParameterization?assignSectionType=programBatchSection&periodId=" + id,
				tokenWith("COREERP", 1L, null), null));
	}

	/** A faculty's session diary of a second course in the same slot and day (/courseSessionDiary/saveOrUpdate) is stored, not taken
	 * for the first course's diary. */
	@Test
	public void aSessionDiaryOfAnotherCourseInTheSameSlotIsStored() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", "sd" + id, "firstName", "Diary", "lastName", "D" + id,
				"printName", "Diary " + id, "status", true, "lockedOn", new Date(), "lastLockReleaseDate", new Date());
		row("staffs", "userId", id);
		row("calendar_slots", "id", id, "weekday", "MONDAY", "period", 1);
		for (long course = id; course <= id + 1; course++) {
			row("courses", "id", course, "version", 0, "whetherDeleted", false, "courseCode", "QC" + course, "courseName", "Course " + course,
					"createdOn", new Date());
			call("POST", "/rest/courseSessionDiary/saveOrUpdate", tokenWith("COREERP", 1L, academyLocation), "{\"facultyId\":" + id
					+ ",\"courseId\":" + course + ",\"academyLocationId\":" + academyLocation + ",\"sessionDate\":\"2026-01-05\","
					+ "\"calendarSlot\":{\"id\":" + id + "},\"documents\":[]}");
		}
		assertEquals(2, ((Number) sql("SELECT COUNT(*) FROM course_session_diary WHERE facultyId = ?", id)).intValue());
	}

	/** A specialization in two course groups and two program batches is one row of /courseSpecialization/gridData, with both programs counted. */
	@Test
	public void aSpecializationInTwoGroupsAndTwoProgramBatchesIsOneRowOfTheSpecializationGrid() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("specialization", "id", id, "specializationCode", "SZ" + id, "specializationName", "Spec " + id, "specializationDescription",
				"Spec " + id);
		for (long other = id; other < id + 2; other++) {
			row("course_group", "id", other, "code", "SZ" + other, "groupName", "Group " + other, "whetherRegularGroup", false,
					"whetherSpecializedGroup", true, "whetherAuditGroup", false);
			row("specialization_group", "id", other, "specializationId", id, "courseGroupId", other);
			row("prog_batch_course_special", "id", other, "specializationId", id, "batchId", other);
		}
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/courseSpecialization/gridData?page=1&limit=1000", tokenWith("COREERP"),
				null));
		int rows = 0;
		for (JsonNode specialization : grid.path("rows")) {
			if (("SZ" + id).equals(specialization.path("specializationCode").asText())) {
				rows++;
				assertEquals(specialization.toString(), 2, specialization.path("noOfAssociatdPrograms").asInt());
			}
		}
		assertEquals(grid.toString(), 1, rows);
	}

	/** The program group entry of the delete-student filter form (/deleteStudent/findFilterFormDropDownByType) carries the group's name as its code. */
	@Test
	public void theProgramGroupEntryOfTheDeleteStudentFilterFormCarriesTheGroupNameAsCode() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		row("program_group", "id", id, "groupName", "Group " + id);
		row("program_group_details", "id", id, "programGroupId", id, "academyLocationId", academyLocation);
		row("programs", "id", id, "version", 0, "programGroupId", id, "programDepartmentId", 0, "programCode", "DS" + id, "programName",
				"Program " + id, "whetherSucceedingProgram", 0, "isSingleCourseProgram", 0, "programCategoryId", 0, "academyLocationId", academyLocation);
		row("delete_student", "id", id, "programId", id, "programGroupId", id, "whetherProcessed", true, "studentCode", "DS" + id);
		JsonNode groups = new ObjectMapper().readTree(call("GET", "/rest/deleteStudent/findFilterFormDropDownByType?dropDownType=program_group"
				+ "&academyLocationId=" + academyLocation, tokenWith("COREERP"), null));
		assertEquals(groups.toString(), 1, groups.size());
		assertEquals(groups.toString(), "Group " + id, groups.get(0).path("code").asText());
	}

	/** The academic plans of a course variant (/evaluationPlanResource/findAllEvaluationPlanByCriteria, no course given) hold the plan
	 * mapped to that variant only. */
	@Test
	public void theAcademicPlansOfACourseVariantWithoutACourseHoldOnlyThePlanOfThatVariant() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		for (long plan = id; plan <= id + 1; plan++) {
			row("evaluation_plan", "id", plan, "evaluationPlanType", "ACADEMICS", "evaluationPlanNumber", "EP" + plan);
			row("evaluation_type_course", "id", plan, "evaluationPlanId", plan, "courseVariantId", plan);
		}
		String answer = call("GET", "/rest/evaluationPlanResource/findAllEvaluationPlanByCriteria?type=ACADEMICS&courseVariantId=" + id
				+ "&page=1&limit=10", signedInAt(academyLocation), null);
		assertTrue(answer, answer.contains("\"EP" + id + "\"") && !answer.contains("EP" + (id + 1)));
	}

	/** An examination document of the grid (/examinationDocuments/getAllExaminationDocuments) carries its upload date as its from date too. */
	@Test
	public void anExaminationDocumentOfTheGridCarriesItsUploadDateAsItsFromDate() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("exam_document_name", "id", id, "itemCode", "ED" + id, "itemValue", "Document " + id);
		row("examination_documents", "id", id, "version", 0, "examDocumentNameId", id, "uploadDate", new Date(), "documentPath", "doc" + id);
		JsonNode document = new ObjectMapper().readTree(call("GET", "/rest/examinationDocuments/getAllExaminationDocuments?page=1&limit=10"
				+ "&documentNameId=" + id, tokenWith("COREERP"), null)).path("rows").get(0);
		assertEquals(document.toString(), document.path("documentUploadDateTill").asText(), document.path("documentUploadDateFrom").asText());
	}

	/** The external facilities of a booking purpose (/externalResource/findByCriteria) count only the facility of that purpose, not one
	 * of another purpose. */
	@Test
	public void theExternalFacilitiesOfABookingPurposeCountOnlyTheFacilityOfThatPurpose() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		for (long resource = id; resource <= id + 1; resource++) {
			row("resources", "id", resource, "version", 0, "whetherDeleted", false, "resourceGroup", "FACILITY", "resourceName", "Hall " + resource,
					"categoryCode", "EXTERNAL", "status", "ACTIVE", "whetherSharingAllowed", false);
			row("external_resources", "resourceId", resource);
			row("booking_purpose", "id", resource, "itemCode", "BP" + resource, "itemValue", "Purpose " + resource);
			row("resource_booking_purpose", "id", resource, "resourceId", resource, "bookingPurposeId", resource);
		}
		JsonNode grid = new ObjectMapper().readTree(call("POST", "/rest/externalResource/findByCriteria", tokenWith("COREERP"),
				"{\"all\":true,\"page\":1,\"limit\":10,\"resourceGroup\":\"FACILITY\",\"bookingPurposeId\":" + id + "}"));
		assertEquals(grid.toString(), 1, grid.path("records").asInt());
		assertEquals(grid.toString(), id, grid.path("rows").get(0).path("id").asLong());
	}

	/** The second page of one of a student's two financial supports (/financialSupport/gridData) holds one support, and both are
	 * counted. */
	@Test
	public void theSecondPageOfOneOfAStudentsTwoFinancialSupportsHoldsOne() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		student(id, "fs" + id);
		row("financial_support", "id", id, "studentId", id, "financialSupportAmount", 10);
		row("financial_support", "id", id + 1, "studentId", id, "financialSupportAmount", 20);
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/financialSupport/gridData?page=2&limit=1&studentId=" + id,
				tokenWith("COREERP"), null));
		assertEquals(grid.toString(), 2, grid.path("records").asInt());
		assertEquals(grid.toString(), 1, grid.path("rows").size());
	}

	/** The encashment report (/hrEmpLeaveCreditSettingResource/getHREmpLeaveECLReport) lists a staff's encashment of a closed leave
	 * credit setting, not that of a setting still open. */
	@Test
	public void theEncashmentReportListsOnlyTheClosedSetting() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", "lc" + id, "firstName", "Leave", "lastName", "L" + id,
				"printName", "Leave " + id, "status", true, "lockedOn", new Date(), "lastLockReleaseDate", new Date());
		row("staffs", "userId", id);
		row("hr_leave_type", "id", id, "leaveCode", "LC" + id, "leaveType", "Leave " + id);
		// id: closed, 2 days encashed; id + 1: still open, 3 days encashed
		for (long setting = id; setting <= id + 1; setting++) {
			row("hr_leave_credit_setting", "id", setting, "hrLeaveTypeId", id, "hrLeaveCreditType", "RECURRING", "year", 2024,
					"isLeaveEncashment", true, "isClosed", setting == id);
			row("hr_emp_leave_credit_setting", "id", setting, "staffId", id, "hrLeaveCreditSettingId", setting, "leaveEncashed",
					setting == id ? 2.0 : 3.0);
		}
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/hrEmpLeaveCreditSettingResource/getHREmpLeaveECLReport?report="
				+ "ENCASHMENT&year=2024&staffId=" + id + "&page=1&limit=10", tokenWith("COREERP"), null));
		assertEquals(grid.toString(), 1, grid.path("records").asInt());
		assertEquals(grid.toString(), 2.0, grid.path("rows").get(0).path("balance").asDouble(), 0.001);
	}

	/** An occupant's hostel attendance (/hostelAttendance/findByCriteria, no sort) comes in date order: the earlier day first even
	 * when its row was stored after the later day's. */
	@Test
	public void theHostelAttendanceOfAnOccupantComesInDateOrder() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("user_groups", "id", id, "version", 0, "userGroupName", "Group " + id, "lastUpdate", new Date());
		row("users", "id", id, "version", 0, "whetherDeleted", false, "code", String.valueOf(id), "firstName", "Hostel", "lastName",
				"H" + id, "printName", "Hostel " + id, "status", true, "lockedOn", new Date(), "lastLockReleaseDate", new Date(), "userGroupId", id);
		row("resources", "id", id, "version", 0, "whetherDeleted", false, "code", "F" + id, "resourceName", "Floor " + id);
		row("hostel_floor", "id", id, "resourceId", id, "floorNumber", "F1");
		row("hostel_room", "id", id, "roomNumber", "Q" + id, "floorId", id, "resourceId", id);
		row("hostel_bed", "id", id, "bedNumber", "1", "roomId", id);
		row("hostel_room_allotment", "id", id, "roomId", id, "bedId", id, "userId", id, "allotmentStatus", "CHECKED_IN", "allotmentDate", new Date());
		// the row stored first is of the later day
		row("hostel_attendance", "id", id, "floorId", id, "userId", id, "dateOfAttendance", Timestamp.valueOf("2024-01-02 08:00:00"),
				"remarks", "later");
		row("hostel_attendance", "id", id + 1, "floorId", id, "userId", id, "dateOfAttendance", Timestamp.valueOf("2024-01-01 08:00:00"),
				"remarks", "earlier");
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/hostelAttendance/findByCriteria?page=1&limit=10&userId=" + id,
				tokenWith("COREERP"), null));
		assertEquals(grid.toString(), 2, grid.path("records").asInt());
		assertEquals(grid.toString(), "earlier", grid.path("rows").get(0).path("attendanceData").get(0).path("remarks").asText());
	}

	/** A page of two of a hostel's rooms (/hostelReport/findHostelRooms, two a page) holds both rooms when the first room has two beds. */
	@Test
	public void aPageOfTwoHostelRoomsHoldsBothWhenTheFirstHasTwoBeds() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		Long academyLocation = createAcademyLocation();
		row("user_academy_locations", "id", id, "version", 0, "whetherPrimary", false, "userId", 1L, "academyLocationId", academyLocation);
		row("resource_types", "id", id, "version", 0, "code", "ROOM", "resourceGroup", "HOSTEL");
		// id + 2: the hostel's resource; id + 3: the floor's, the rooms' parent
		row("resources", "id", id + 2, "version", 0, "whetherDeleted", false, "code", "H" + (id % 1000000), "resourceName", "Hostel " + id);
		row("resources", "id", id + 3, "version", 0, "whetherDeleted", false, "code", "F" + (id % 1000000), "resourceName", "Floor " + id);
		row("internal_resources", "resourceId", id + 3);
		row("hostel", "id", id, "resourceId", id + 2);
		row("hostel_building", "id", id, "hostelId", id);
		row("hostel_floor", "id", id, "buildinglId", id, "resourceId", id + 3, "floorNumber", "F1");
		for (long room = id; room <= id + 1; room++) {
			row("resources", "id", room, "version", 0, "whetherDeleted", false, "code", "R" + (room % 1000000), "resourceName", "Room " + room,
					"resourceGroup", "HOSTEL", "resourceTypeId", id);
			row("internal_resources", "resourceId", room, "parentResourceId", id + 3);
			row("resource_academy_locations", "id", room, "version", 0, "resourceId", room, "academyLocationId", academyLocation,
					"whetherDeleted", false);
			row("hostel_room", "id", room, "roomNumber", "Q" + room, "floorId", id, "resourceId", room);
		}
		// two beds in the first room, one in the second
		row("hostel_bed", "id", id, "bedNumber", "1", "roomId", id);
		row("hostel_bed", "id", id + 1, "bedNumber", "2", "roomId", id);
		row("hostel_bed", "id", id + 2, "bedNumber", "1", "roomId", id + 1);
		JsonNode grid = new ObjectMapper().readTree(call("GET", "/rest/hostelReport/findHostelRooms?page=1&limit=2&hostelResourceId=" + (id + 2)
				+ "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8"), tokenWith("COREERP"), null));
		assertEquals(grid.toString(), 2, grid.path("records").asInt());
		assertEquals(grid.toString(), 2, grid.path("rows").size());
	}

	/** The terms popup check (/termsAndConditionsAcceptanceLogs/findTermsAndConditionsShowPopup) asked with the id of a login URL whose
	 * page content shows the terms finds them shown. */
	@Test
	public void theTermsPopupCheckOfALoginURLFindsItsPageContent() throws Exception {
		long id = 900000000L + new Random().nextInt(1000000);
		row("drop_down", "id", id, "name", "Login " + id, "type", "Customized login page", "value", "/login/" + id);
		row("login_page_content", "id", id, "pageName", "TC" + id, "loginPageURLId", id, "isTermsAndConditionsVisible", true);
		String answer = call("GET", "/rest/termsAndConditionsAcceptanceLogs/findTermsAndConditionsShowPopup?pageName=TC" + id + "&url=" + id,
				tokenWith("COREERP"), null);
		assertTrue(answer, !answer.contains("isTermsAndConditionsEnabled is false"));
	}
}
