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
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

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
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.OAuth2Request;
import org.springframework.security.oauth2.provider.token.AuthorizationServerTokenServices;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

import in.oblaro.academia.server.config.CommonFileServletProperties;
import in.oblaro.academia.server.entity.ImportUtilityMaster;
import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;
import in.oblaro.academia.server.entity.PaymentPlanTransferQueueDetails;
import in.oblaro.academia.server.helper.TransactionCodeHelper;
import in.oblaro.academia.server.schedular.SimpleJob;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.util.AESEncryption;
import in.oblaro.academia.server.util.KeyStorageUtil;
import in.oblaro.academia.server.util.RSAAlgorithmUtil;
import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.common.tvet.constants.ProviderTvetConstant;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.FTPServerConfiguration;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.Organization;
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
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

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

	// ===== the kinds of job the program runs =====

	/** A job class of the build, fired now by the program's Quartz scheduler, runs through JobExecuteListener. */
	@Test
	public void aQuartzJobRunsUnderTheProgramsScheduler() throws Exception {
		Scheduler scheduler = context().getBean("stdScheduler", Scheduler.class);
		JobKey key = new JobKey("test-" + UUID.randomUUID(), "ServerStartTest");
		CompletableFuture<JobExecutionException> ran = new CompletableFuture<>();
		scheduler.getListenerManager().addJobListener(new JobListenerSupport() {
			public String getName() { return key.toString(); }
			public void jobWasExecuted(JobExecutionContext job, JobExecutionException failure) { ran.complete(failure); }
		}, KeyMatcher.keyEquals(key));
		scheduler.scheduleJob(JobBuilder.newJob(SimpleJob.class).withIdentity(key).usingJobData("timeout", 1).build(),
				TriggerBuilder.newTrigger().startNow().build());
		assertEquals("the job ends without failure", null, ran.get(60, TimeUnit.SECONDS));
		// JobExecuteListener records the job's transaction code before it runs
		assertEquals(key.toString(), TransactionCodeHelper.getTransactoinCodeByJobName(key.toString()));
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
		HttpURLConnection connection = open(path);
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

			Scheduler scheduler = context().getBean("stdScheduler", Scheduler.class);
			JobKey key = new JobKey("tvet-" + UUID.randomUUID(), "ServerStartTest");
			CompletableFuture<JobExecutionException> ran = new CompletableFuture<>();
			scheduler.getListenerManager().addJobListener(new JobListenerSupport() {
				public String getName() { return key.toString(); }
				public void jobWasExecuted(JobExecutionContext job, JobExecutionException failure) { ran.complete(failure); }
			}, KeyMatcher.keyEquals(key));
			scheduler.scheduleJob(JobBuilder.newJob(TVETReportDownloadJob.class).withIdentity(key).build(),
					TriggerBuilder.newTrigger().startNow().build());
			assertEquals("the job ends without failure", null, ran.get(120, TimeUnit.SECONDS));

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

	/** The entity with these property values (name, value, ...), saved through the server's session factory. */
	private static <T> T saved(T entity, Object... properties) {
		BeanWrapper bean = new BeanWrapperImpl(entity);
		for (int i = 0; i < properties.length; i += 2) {
			bean.setPropertyValue((String) properties[i], properties[i + 1]);
		}
		return inTransaction(session -> {
			session.save(entity);
			return entity;
		});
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
}
