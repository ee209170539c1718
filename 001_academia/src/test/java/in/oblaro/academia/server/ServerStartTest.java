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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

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
import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.PaymentPlanTransferQueueDetails;
import in.oblaro.academia.server.helper.TransactionCodeHelper;
import in.oblaro.academia.server.schedular.SimpleJob;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.service.ImportUtilityMasterService;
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

	/**
	 * Two shipped bulk uploads, listed by the program: a user's file of two rows under the columns the program lists
	 * for the upload (one good, one with a mandatory column empty), uploaded and forced to run over HTTP, saves the
	 * good row and reports the other.
	 */
	@Test
	public void aBulkUploadSavesTheGoodRowAndReportsTheBadOne() throws Exception {
		Long academyLocation = createAcademyLocation();
		String token = tokenWith("COREERP", createSystemUser(context(), "t" + unique(), "pw"), academyLocation);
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
		HttpURLConnection uploads = open("/rest/importUtilityMaster/findAll");
		uploads.setRequestProperty("Authorization", "Bearer " + token);
		JsonNode master = null;
		for (JsonNode node : new ObjectMapper().readTree(body(uploads))) {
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
		HttpURLConnection run = open("/rest/importUtilityJobTrigger/jobForceRun?jobName=" + id + "&access_token=" + UUID.randomUUID());
		run.setRequestProperty("Authorization", "Bearer " + token);
		String answer = body(run);
		assertTrue("forceRun (its cause is in the server log): " + answer, answer.contains("SUCCESS"));
		return await(() -> files.findById(id).getProcessedOn() != null ? files.findById(id) : null);
	}

	/** The column labels the program lists for this upload (loaderHeader/findAllByTerminologyAndLoaderCode). */
	private static List<String> columns(String token, String code) throws IOException {
		HttpURLConnection columns = open("/rest/loaderHeader/findAllByTerminologyAndLoaderCode?terminology=COLLEGE&loaderCode="
				+ URLEncoder.encode(code, "UTF-8"));
		columns.setRequestProperty("Authorization", "Bearer " + token);
		List<String> labels = new ArrayList<>();
		new ObjectMapper().readTree(body(columns)).forEach(column -> labels.add(column.get("headerLabel").getTextValue()));
		return labels;
	}

	/** The upload ended with one row refused: its faulty-records file holds that row, not the good one. */
	private static void assertReported(String code, ImportUtilityUploadedFile upload, String badRow, String goodRow)
			throws IOException {
		assertEquals("Partially Processed", upload.getStatus());
		String directory = context().getBean(ImportUtilityMasterService.class).findByCode(code).getFileDirectory();
		String faulty = new String(Files.readAllBytes(Paths.get(outbound, directory, upload.getUpdatedFileName())), StandardCharsets.UTF_8);
		assertTrue(faulty, faulty.contains(badRow) && !faulty.contains(goodRow));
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
		SessionFactory sessionFactory = context().getBean("sessionFactory", SessionFactory.class);
		return new TransactionTemplate(context().getBean("transactionManager", PlatformTransactionManager.class))
				.execute(status -> sessionFactory.getCurrentSession().save(entity));
	}

	/** An access token for the web client and a user with this authority, made by the server's token services. */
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
}
