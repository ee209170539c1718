package in.oblaro.academia.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import java.sql.Statement;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.sql.DataSource;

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
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.explore.JobExplorer;
import org.springframework.batch.core.explore.support.MapJobExplorerFactoryBean;
import org.springframework.batch.core.repository.support.MapJobRepositoryFactoryBean;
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
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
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
import in.oblaro.academia.server.util.LimeSurveyJsonUtil;
import in.oblaro.academia.server.util.LimeSurveyRestUtil;
import in.oblaro.academia.server.xero.model.XeroProperties;
import in.oblaro.academia.server.xero.service.XeroOauthService;
import in.oblaro.standin.StandInServer;
import in.oblaro.academia.server.entity.ImportUtilityMaster;
import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;
import in.oblaro.academia.server.entity.PaymentPlanTransferQueueDetails;
import in.oblaro.academia.server.helper.TransactionCodeHelper;
import in.oblaro.academia.server.schedular.SimpleJob;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.AESEncryption;
import in.oblaro.academia.server.util.KeyStorageUtil;
import in.oblaro.academia.server.util.RSAAlgorithmUtil;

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
	private static String inbound;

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
		inbound = properties.getProperty("inbound_location");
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
		HttpURLConnection connection = open("/rest/inventorymgtResource/getV1Token?userName=nobody&access_token="
				+ UUID.randomUUID());
		connection.setRequestProperty("Authorization", "Bearer " + tokenWith("COREERP"));
		int status = connection.getResponseCode();
		// the resource asks the inventory system (127.0.0.1:8089, not running) and answers with no body
		assertTrue("status " + status, status == 200 || status == 204);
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

		HttpURLConnection connection = open("/rest/inventorymgtResource/getV1Token?userName=" + code + "&access_token="
				+ UUID.randomUUID());
		connection.setRequestProperty("Authorization", "Bearer " + accessToken);
		int status = connection.getResponseCode();
		assertTrue("status " + status, status == 200 || status == 204);
	}

	/** An academy created over HTTP (its organization by id) answers its id and is listed by name in findAll. */
	@Test
	public void anAcademyCreatedThroughItsResourceIsListedByName() throws IOException {
		String code = UUID.randomUUID().toString().substring(0, 8);
		HttpURLConnection create = open("/rest/academy/create");
		create.setRequestMethod("POST");
		create.setDoOutput(true);
		create.setRequestProperty("Content-Type", "application/json");
		create.setRequestProperty("Authorization", "Bearer " + tokenWith("COREERP"));
		try (OutputStream out = create.getOutputStream()) {
			out.write(("{\"academyName\":\"Academy " + code + "\",\"shortCode\":\"" + code + "\",\"academicTypeCode\":\"COLLEGE\","
					+ "\"status\":true,\"startDate\":\"2026-12-15\",\"organizationId\":1}").getBytes(StandardCharsets.UTF_8));
		}
		String id = body(create);
		assertEquals(id, 200, create.getResponseCode());
		HttpURLConnection list = open("/rest/academy/findAll");
		list.setRequestProperty("Authorization", "Bearer " + tokenWith("COREERP"));
		JsonNode academies = new ObjectMapper().readTree(body(list));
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
		HttpURLConnection connection = open("/rest/examinationResult/deleteMarkEntry?access_token=" + UUID.randomUUID());
		connection.setRequestMethod("DELETE");
		connection.setRequestProperty("Authorization", "Bearer " + tokenWith("COREERP"));
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("[" + String.join(",", Collections.nCopies(101, "{\"id\":" + resultId + "}")) + "]")
					.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(body(connection), 200, connection.getResponseCode());
		GenericService<DeleteMarkEntry> entries = service("deleteMarkEntryService");
		await(() -> entries.findAll().stream()
				.filter(entry -> String.valueOf(resultId).equals(entry.getExamResultIds()) && entry.getStatus())
				.findFirst().orElse(null));
		assertEquals("DEFAULT.Delete Mark Entry Job",
				TransactionCodeHelper.getTransactoinCodeByJobName("DEFAULT.Delete Mark Entry Job"));
	}

	/** A pending bulk upload (its file and row), forced to run over HTTP, completes on the program's job launcher. */
	@Test
	public void aBulkUploadRunsThroughTheProgramsJobLauncher() throws Exception {
		ImportUtilityMaster master = new ImportUtilityMaster();
		master.setCode("enquiry");
		master.setScreenName("Enquiry");
		master.setFileDirectory("servertest/enquiry");
		service("importUtilityMasterService").create(master);
		String name = "enquiry-" + UUID.randomUUID() + ".csv";
		Path file = Paths.get(inbound, "servertest", "enquiry", name);
		Files.createDirectories(file.getParent());
		// the enquiry template (EnquiryTemplateGeneratorModified) saved as CSV: its header row, the 33 columns
		// WSEnquiryMapper reads by position; no data rows (mapping one needs the loader headers of "enquiry"
		// and a user with a current academy location)
		Files.write(file, ("Enquiry Date should be in YYYY-MM-DD Format,EnquiryType,source of enquiry,Campaign Name,"
				+ "Enquiry Registered By,Enquirer First Name OR Company Name(if Corporate enquiry),"
				+ "Enquirer Middle Name OR Contact Person(if Corporate Enquiry),"
				+ "Enquirer Last Name OR Total Seat(if Corporate Enquiry),Country,CountryRegion,City,Mobile Country Code,"
				+ "Mobile Number,email,Follow Up Date should be in YYYY-MM-DD Format,Salutation,Student First Name,"
				+ "Student Middle Name,Student Last Name,Program Category,Gender,Academy-Location-Student,Program,"
				+ "Academy Batch,Seat Type,Academy-Location-Enquiry,Follow Up User,Automatic Communication,referrer type,"
				+ "referrer name,externalSystemReference1,externalSystemReference2,externalSystemReference3\n")
				.getBytes(StandardCharsets.UTF_8));
		ImportUtilityUploadedFile upload = new ImportUtilityUploadedFile();
		upload.setImportUtilityMaster(master);
		upload.setOriginalFileName(name);
		upload.setUpdatedFileName(name);
		upload.setImportedOn(new Date());
		upload.setStatus("Pending");
		upload.setWhetherRecordFail(false);
		long id = service("importUtilityUploadedFileService").create(upload);

		HttpURLConnection connection = open("/rest/importUtilityJobTrigger/jobForceRun?jobName=" + id + "&access_token="
				+ UUID.randomUUID());
		connection.setRequestProperty("Authorization", "Bearer " + tokenWith("COREERP"));
		String answer = body(connection);
		assertEquals("forceRun (its cause is in the server log): " + answer, 200, connection.getResponseCode());
		assertTrue(answer, answer.contains("SUCCESS"));
		JobExplorer jobs = new MapJobExplorerFactoryBean(
				context().getBean("&jobRepository", MapJobRepositoryFactoryBean.class)).getObject();
		JobExecution execution = await(() -> jobs.getJobNames().stream()
				.flatMap(job -> jobs.getJobInstances(job, 0, Integer.MAX_VALUE).stream())
				.flatMap(instance -> jobs.getJobExecutions(instance).stream())
				.filter(run -> Long.valueOf(id).equals(run.getJobParameters().getLong("jobDBid")) && run.getEndTime() != null)
				.findFirst().orElse(null));
		assertEquals(execution.getAllFailureExceptions().toString(), BatchStatus.COMPLETED, execution.getStatus());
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
		HttpURLConnection list = open("/rest/limeSurvey/listAllSurvey");
		list.setRequestProperty("Authorization", "Bearer " + tokenWith("COREERP"));
		String answer = body(list);
		assertEquals(answer, 200, list.getResponseCode());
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
		assertTrue("sent to the error queue", sqs.receiveMessage(new ReceiveMessageRequest((String) freshsales
				.getPropertyValue("contactsErrorQueueUrl")).withMaxNumberOfMessages(10)).getMessages().stream()
				.anyMatch(m -> m.getBody().contains(mark)));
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
		scheduler.scheduleJob(job, TriggerBuilder.newTrigger().startNow().build());
		return ran.get(60, TimeUnit.SECONDS);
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
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, connection.getResponseCode());
	}

	/** A job's stored procedure (sql/procedures.sql, made at the start) does its work: SetStudentJourneyAttributesJob's. */
	@Test
	public void aJobsStoredProcedureRunsThroughItsService() {
		JdbcTemplate jdbc = new JdbcTemplate(context().getBean("dataSource", DataSource.class));
		long journeyId = 900000000L + new Random().nextInt(1000000);
		// a journey row alone (its academy location is not the test's concern)
		jdbc.execute((ConnectionCallback<Object>) c -> {
			Statement statement = c.createStatement();
			statement.execute("SET FOREIGN_KEY_CHECKS = 0");
			statement.executeUpdate("INSERT INTO student_journey (id, academyLocationId, enrollmentStatus, resultStatus) VALUES ("
					+ journeyId + ", -1, 'ENROLLED', 'PASS')");
			return statement.execute("SET FOREIGN_KEY_CHECKS = 1");
		});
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
	private static void createSystemUser(WebApplicationContext context, String code, String password) throws Exception {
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
		// in a transaction of the server's transaction manager, as its services save: the audit listener
		// (Envers) writes the revision through the current session
		SessionFactory sessionFactory = context.getBean("sessionFactory", SessionFactory.class);
		new TransactionTemplate(context.getBean("transactionManager", PlatformTransactionManager.class))
				.execute(status -> sessionFactory.getCurrentSession().save(user));
	}

	/** The entity with these property values (name, value, ...), saved in a transaction of the server's session factory. */
	private static <T> T saved(T entity, Object... properties) {
		BeanWrapper wrapper = new BeanWrapperImpl(entity);
		for (int i = 0; i < properties.length; i += 2) {
			wrapper.setPropertyValue((String) properties[i], properties[i + 1]);
		}
		SessionFactory sessionFactory = context().getBean("sessionFactory", SessionFactory.class);
		new TransactionTemplate(context().getBean("transactionManager", PlatformTransactionManager.class))
				.execute(status -> sessionFactory.getCurrentSession().save(entity));
		return entity;
	}

	/** An access token for the web client and a user with this authority, made by the server's token services. */
	private static String tokenWith(String authority) {
		WebApplicationContext context = context();
		AuthorizationServerTokenServices tokenServices = context.getBean("tokenServices",
				AuthorizationServerTokenServices.class);
		List<GrantedAuthority> authorities = AuthorityUtils.createAuthorityList(authority);
		CustomUserPasswordAuthenticationToken user = new CustomUserPasswordAuthenticationToken(authorities);
		user.setPrincipal("test-" + authority + "-" + UUID.randomUUID());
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
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	/** CreateCourseAndCourseSectionInCanvasJob (switched on) creates a new course in Canvas and stores its Canvas id. */
	@Test
	public void theCanvasCourseJobCreatesTheCourseInCanvasAndMapsIt() throws Exception {
		DirectFieldAccessor canvas = new DirectFieldAccessor(context().getBean("canvasIntegrationProperties"));
		JdbcTemplate jdbc = new JdbcTemplate(context().getBean("dataSource", DataSource.class));
		long courseId = 900000000L + new Random().nextInt(1000000);
		String code = "cv" + courseId;
		jdbc.execute((ConnectionCallback<Object>) c -> { // a course at academy location 1 (its other rows are not the test's concern)
			Statement statement = c.createStatement();
			statement.execute("SET FOREIGN_KEY_CHECKS = 0");
			statement.executeUpdate("INSERT IGNORE INTO academy_location (id) VALUES (1)");
			statement.executeUpdate("INSERT IGNORE INTO courses (id, courseCode, courseName) VALUES (" + courseId + ", '" + code + "', 'Canvas " + code + "')");
			statement.executeUpdate("INSERT INTO course_academy_location (id, courseId, academyLocationId) VALUES (" + courseId + ", " + courseId + ", 1)");
			return statement.execute("SET FOREIGN_KEY_CHECKS = 1");
		});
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

}
