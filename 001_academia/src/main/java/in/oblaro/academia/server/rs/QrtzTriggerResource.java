/*
 * Exposes REST endpoints that start, inspect and maintain Quartz jobs, in one of two modes chosen
 * by the isJobTomcat property. When it is "0", the trigger and status endpoints forward work over
 * HTTP to the server at quartzTomcatUrl, with a bearer token fetched by getAuthToken before each
 * forwarded call. Otherwise the same endpoints act on the local scheduler through
 * QrtzTriggersService and read progress from Singleton. The forwarding side calls this same
 * resource on the remote server (restartJob, discountJob, findJobStatusMap, findTriggerByMap), so
 * both modes must keep the same paths and the same "200"/"500" reply bodies. A static one-permit
 * semaphore lets only one trigger request run at a time in this JVM.
 */
package in.oblaro.academia.server.rs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSJobStatus;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.Singleton;
import in.oblaro.academia.server.service.QrtzTriggersService;
import in.oblaro.academia.server.service.UserLoginHistoryService;
import in.oblaro.academia.server.util.RSAAlgorithmUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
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
import org.quartz.SchedulerException;
import org.quartz.impl.StdScheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/qrtzTriggers")
public class QrtzTriggerResource {

	static Logger LOGGER = LogManager.getLogger(QrtzTriggerResource.class);

	static Logger jobTomcat = LogManager.getLogger("jobTomcat");
	static Logger erpTomcat = LogManager.getLogger("erpTomcat");

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private QrtzTriggersService qrtzTriggersService;

	/**
	 * Base URL of the remote job server, used for both its /rest endpoints and its /oauth/token
	 * endpoint.
	 */
	@Value("${quartzTomcatUrl}")
	private String quartzTomcatUrl;

	/**
	 * The value "0", in any case, selects forwarding mode; any other value makes this instance run
	 * jobs itself.
	 */
	@Value("${isJobTomcat}")
	private String isJobTomcat;

	@Value("${auth}")
	private String auth;

	/**
	 * authPart1, the RSA-encrypted authPart2 and authPart3 are joined in that order to form the
	 * token request's query string.
	 */
	@Value("${authPart1}")
	private String authPart1;

	@Value("${authPart2}")
	private String authPart2;

	@Value("${authPart3}")
	private String authPart3;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserLoginHistoryService userLoginHistoryService;

	/**
	 * The semaphore is static with one permit, so restartJob and discountJob calls, in either mode
	 * and across all instances of this class, take turns rather than running together.
	 */
	private static Semaphore semaphore = new Semaphore(1);

	@GET
	@Path("/restartJob")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Integer triggerJob(@QueryParam("jobName") String jobName,
			@QueryParam("whetherRecalculateJob") Boolean whetherRecalculateJob,
			@QueryParam("triggeredBy") Long triggeredBy) throws InterruptedException {

		// This keeps the name as it was received because jobName is URL-escaped further down; it
		// also requires jobName to be non-null.
		String jobNameForLogger = new String(jobName);

		// If no caller id is passed, the current authenticated user is recorded as the one who
		// triggered the job.
		if (triggeredBy == null) {
			triggeredBy = academiaHelper.getUserIdFromTheSecurityContext();
		}

		System.out.println(isJobTomcat.equalsIgnoreCase("0") + "============================" + isJobTomcat);

		if (isJobTomcat != null && isJobTomcat.equalsIgnoreCase("0")) {
			// The permit is taken before the try block, so the finally block releases it only
			// after it was actually acquired.
			semaphore.acquire();
			try {
				System.out.println(isJobTomcat.equalsIgnoreCase("0") + "=========if===================" + isJobTomcat);

				// Only spaces are escaped; for example, "Fee Job" becomes "Fee%20Job".
				jobName = jobName.replace(" ", "%20");

				String url = null;

				// The recalculate flag is forwarded only when it is true; null and false both omit
				// it, so the remote side sees it as null.
				if (whetherRecalculateJob != null && whetherRecalculateJob) {
					url = quartzTomcatUrl + "/rest/qrtzTriggers/restartJob?jobName=" + jobName
							+ "&whetherRecalculateJob=" + whetherRecalculateJob + "&triggeredBy=" + triggeredBy;
				} else {
					url = quartzTomcatUrl + "/rest/qrtzTriggers/restartJob?jobName=" + jobName + "&triggeredBy="
							+ triggeredBy;
				}

				System.out.println("=========if===================" + url);

				URL obj = new URL(url);

				System.out.println("=========if===================" + url);

				HttpURLConnection con = (HttpURLConnection) obj.openConnection();
				con.setRequestMethod("GET");
				con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");

				erpTomcat.info("\n");
				erpTomcat.info("ERPTomcat : Sending the authentication request to " + quartzTomcatUrl
						+ " for running the job" + jobNameForLogger);

				// A new token is requested for every forwarded call; if the token endpoint fails,
				// getAuthToken throws IOException, which the catch below turns into 404.
				con.setRequestProperty("Authorization", "Bearer " + getAuthToken());

				erpTomcat.info("ERPTomcat : Got the authetication token");

				StringBuilder sb = new StringBuilder();

				// Any non-200 status from the remote server is reported to the caller as 404.
				if (con.getResponseCode() != 200) {
					erpTomcat.info("ERPTomcat : " + quartzTomcatUrl + " answered " + con.getResponseCode()
							+ " for running the job " + jobNameForLogger);
					return 404;
				}

				if (con.getResponseCode() == 200) {

					System.out.println("=========if===job server url================" + url);

					BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
					String line;
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}
					br.close();

					// The remote body is the Integer returned by the remote restartJob, so "500"
					// means the job is already running and "200" means it was started.
					if (sb.toString().equalsIgnoreCase("500")) {
						erpTomcat.info("ERPTomcat : " + jobNameForLogger + " is already running.");
						return 500;
					} else if (sb.toString().equalsIgnoreCase("200")) {
						erpTomcat.info("ERPTomcat : " + jobNameForLogger + " has started.");
						return 200;
					}

				}
			} catch (ConnectException e) {
				e.printStackTrace();
				erpTomcat.info("ERPTomcat : Authentication failed on " + quartzTomcatUrl + " for running the job"
						+ jobNameForLogger);
				erpTomcat.info(e.getMessage());
				return 404;
			} catch (Exception e) {
				e.printStackTrace();
				erpTomcat.info("ERPTomcat : Authentication failed on " + quartzTomcatUrl + " for running the job "
						+ jobNameForLogger);
				erpTomcat.info(e.getMessage());
				return 404;
			} finally {
				semaphore.release();
			}

			// Reached when the remote server answered 200 with a body other than "200" or "500".
			return 200;

		} else {
			System.out.println(isJobTomcat.equalsIgnoreCase("0") + "=========else===================" + isJobTomcat);
			// The monitor on this instance is held while the semaphore permit is acquired, so a
			// local trigger request waits for both.
			synchronized (this) {
				semaphore.acquire();

				try {
					erpTomcat.info("JobTomcat : Request received for running the job " + jobName);
					// The blocked check and the count of waiting-or-paused triggers use the
					// unescaped name, as stored in the scheduler.
					Boolean isBlockedOrPausedBlocked = qrtzTriggersService.isBlocked(jobNameForLogger);
					BigInteger countOfPausedOrWaitingForJob = qrtzTriggersService
							.findWaitingOrPausedCount(jobNameForLogger);

					// Both branches submit the job with the caller id under "Current_User" and
					// answer 200; they differ only in the message they log.
					if (!isBlockedOrPausedBlocked && countOfPausedOrWaitingForJob.intValue() == 1
							&& whetherRecalculateJob != null && whetherRecalculateJob) {
						Map<String, Object> map = new HashMap<>();
						map.put("Current_User", triggeredBy);
						qrtzTriggersService.triggerJob(jobName, map);
						erpTomcat.info("JobTomcat : " + jobName + " is submitted to quartz schedular");
						return 200;
					} else {
						Map<String, Object> map = new HashMap<>();
						map.put("Current_User", triggeredBy);
						qrtzTriggersService.triggerJob(jobName, map);
						erpTomcat.info("JobTomcat : " + jobName + " is already running");
						return 200;
					}
				} catch (Exception e) {
					erpTomcat.info("JobTomcat : " + jobName + "  " + e.getMessage());
					return 500;
				} finally {
					semaphore.release();
				}
			}
		}

	}

	@POST
	@Path("/discountJob")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Integer triggerJob(@QueryParam("jobName") String jobName, List<Long> studentMasterIds, @QueryParam("triggeredBy") Long triggeredBy)
			throws InterruptedException {

		String jobNameForLogger = new String(jobName);

		if (triggeredBy == null) {
			triggeredBy = academiaHelper.getUserFromTheSecurityContext().getId();
		}

		if (isJobTomcat != null && isJobTomcat.equalsIgnoreCase("0")) {
			semaphore.acquire();
			try {
				jobName = jobName.replace(" ", "%20");

				// The ids are not put in the URL; they are sent as the POST body below.
				String url = quartzTomcatUrl + "/rest/qrtzTriggers/discountJob?jobName=" + jobName + "&triggeredBy="
						+ triggeredBy;

				URL obj = new URL(url);
				HttpURLConnection con = (HttpURLConnection) obj.openConnection();
				con.setRequestMethod("POST");
				con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");

				erpTomcat.info("ERPTomcat : Sending the authentication request to " + quartzTomcatUrl
						+ " for running the job" + jobNameForLogger);

				con.setRequestProperty("Authorization", "Bearer " + getAuthToken());

				GsonBuilder gsonBuilder = new GsonBuilder();
				// Gson writes the list as a JSON array, for example [12,15]; a null list is
				// written as the text null.
				String postJsonData = gsonBuilder.create().toJson(studentMasterIds);

				con.setInstanceFollowRedirects(false);
				con.setDoOutput(true);
				BufferedWriter bw = new BufferedWriter(
						new OutputStreamWriter(con.getOutputStream(), StandardCharsets.UTF_8));
				bw.write(postJsonData);
				bw.flush();
				bw.close();

				StringBuilder sb = new StringBuilder();
				// A status other than 200 skips reading the body and goes on to the final return
				// 200 below.
				if (con.getResponseCode() == 200) {
					BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
					String line;
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}
					br.close();

					if (sb.toString().equalsIgnoreCase("500")) {
						erpTomcat.info("ERPTomcat : " + jobNameForLogger + " is already running.");
						return 500;
					} else if (sb.toString().equalsIgnoreCase("200")) {
						erpTomcat.info("ERPTomcat : " + jobNameForLogger + " has started.");
						return 200;
					}

				}
			} catch (ConnectException e) {
				e.printStackTrace();
				erpTomcat.info("ERPTomcat : Authentication failed on " + quartzTomcatUrl + " for running the job"
						+ jobNameForLogger);
				erpTomcat.info(e.getMessage());
				return 404;
			} catch (Exception e) {
				e.printStackTrace();
				erpTomcat.info("ERPTomcat : Authentication failed on " + quartzTomcatUrl + " for running the job"
						+ jobNameForLogger);
				erpTomcat.info(e.getMessage());
				return 404;
			} finally {
				semaphore.release();
			}

			// Reached when the remote server answered with something other than a 200 status
			// carrying the body "200" or "500".
			return 200;
		} else {
			semaphore.acquire();

			try {
				// A non-empty list is passed to the job under "Student_Discount_Master_Id" along
				// with the caller id; with a null or empty list, the job is triggered with no data
				// map at all.
				if (studentMasterIds != null && !studentMasterIds.isEmpty()) {
					Map<String, Object> map = new HashMap<>(0);
					map.put("Student_Discount_Master_Id", studentMasterIds);
					map.put("Current_User", triggeredBy);
					erpTomcat.info("JobTomcat : Request received for running the job " + jobName);
					Boolean isBlockedOrPausedBlocked = qrtzTriggersService.isBlocked(jobNameForLogger);
					BigInteger countOfPausedOrWaitingForJob = qrtzTriggersService
							.findWaitingOrPausedCount(jobNameForLogger);

					// The job is submitted only when it is not blocked and exactly one
					// waiting-or-paused trigger exists; for example, a count of 0 or 2 gives 500.
					if (isBlockedOrPausedBlocked || countOfPausedOrWaitingForJob.intValue() != 1) {
						erpTomcat.info("JobTomcat : " + jobName + " is already running");
						return 500;
					} else {
						qrtzTriggersService.triggerJob(jobName, map);
						erpTomcat.info("JobTomcat : " + jobName + " is submitted to quartz schedular");
						return 200;
					}
				} else {
					erpTomcat.info("JobTomcat : Request received for running the job " + jobName);
					Boolean isBlockedOrPausedBlocked = qrtzTriggersService.isBlocked(jobNameForLogger);
					BigInteger countOfPausedOrWaitingForJob = qrtzTriggersService
							.findWaitingOrPausedCount(jobNameForLogger);

					if (isBlockedOrPausedBlocked || countOfPausedOrWaitingForJob.intValue() != 1) {
						erpTomcat.info("JobTomcat : " + jobName + " is already running");
						return 500;
					} else {
						qrtzTriggersService.triggerJob(jobName, null);
						erpTomcat.info("JobTomcat : " + jobName + " is submitted to quartz schedular");
						return 200;
					}
				}
			} catch (Exception e) {
				erpTomcat.info("JobTomcat : " + jobName + " job is already running");
				return 500;
			} finally {
				semaphore.release();
			}
		}

	}

	@GET
	@Path("/changeJobState")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Integer changeJobState(@QueryParam("jobName") String jobName, @QueryParam("triggerState") String triggerState) {
		// State changes are handed straight to the service; what triggerState values are accepted
		// and what the Integer means are decided there.
		return qrtzTriggersService.changeJobState(jobName, triggerState);
	}

	@GET
	@Path("/findJobState")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String findJobState(@QueryParam("jobName") String jobName) {
		return qrtzTriggersService.findJobState(jobName);
	}

	/**
	 * Gets an access token from the remote server's /oauth/token endpoint by sending the assembled
	 * credentials as the query string of a POST request.
	 */
	public String getAuthToken() throws IOException {
		String url = quartzTomcatUrl + "/oauth/token";
		byte[] encryptedPassword = null;
		try {
			encryptedPassword = RSAAlgorithmUtil.encrypt(authPart2);
		} catch (InvalidKeyException | InvalidKeySpecException | BadPaddingException | IllegalBlockSizeException
				| NoSuchPaddingException | NoSuchAlgorithmException e) {
			// On an encryption failure, only a message is logged, and encryptedPassword stays null
			// when it is passed on below.
			erpTomcat.info("Unable to get Token due to passoword encryption issue");
		}

		StringBuilder postJsonData = new StringBuilder();
		postJsonData.append(authPart1).append(RSAAlgorithmUtil.byteArrayToURLString(encryptedPassword))
				.append(authPart3);
		// The credentials travel in the query string; no request body is written.
		url += "?" + postJsonData;

		URL obj = new URL(url);
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "application/json");
		con.setRequestProperty("Accept", "application/json");
		con.setInstanceFollowRedirects(false);
		con.setDoOutput(true);

		// the query string carries the credentials, so only the endpoint is logged
		erpTomcat.info("ERPTomcat : Sending 'POST' request to URL : " + quartzTomcatUrl + "/oauth/token");

		StringBuilder sb = new StringBuilder();
		if (con.getResponseCode() == 200) {
			BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line + "\n");
			}
			br.close();

			// Gson maps the JSON reply onto AuthTokenResource, and only its access token is
			// returned.
			AuthTokenResource authTokenResponse = new Gson().fromJson(sb.toString(), AuthTokenResource.class);
			return authTokenResponse.getAccessToken();

		}
		// Any status other than 200 ends in this IOException, which every forwarding caller in
		// this class catches.
		throw new IOException("Quartz Tomcat Server is down");
	}

	@GET
	@Path("/findJobStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public GridData<WSJobStatus> findJobStatus(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("jobName") String jobName) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Map> maps = qrtzTriggersService.findState(jobName, dataListCriteria);
		List<WSJobStatus> wsJobStatusList = new ArrayList<>(maps.size());
		// The total for the grid is found by running the same query again without paging and
		// counting the rows, so each request queries twice.
		long totalCount = qrtzTriggersService.findState(jobName, null).size();

		Map<String, String> mapOfJobStatus = null;
		Map<String, String> triggerByMap = null;

		// In forwarding mode, the progress and triggered-by maps come from the remote server, each
		// call with its own token; a failure is only printed and leaves that map null, so rows are
		// returned without that detail.
		if (isJobTomcat != null && isJobTomcat.equalsIgnoreCase("0")) {
			try {
				String url = quartzTomcatUrl + "/rest/qrtzTriggers/findJobStatusMap";

				URL obj = new URL(url);
				HttpURLConnection con = (HttpURLConnection) obj.openConnection();
				con.setRequestMethod("GET");
				con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
				con.setRequestProperty("Authorization", "Bearer " + getAuthToken());

				StringBuilder sb = new StringBuilder();

				if (con.getResponseCode() == 200) {
					BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
					String line;
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}
					// Gson reads the JSON object as a Map keyed by trigger name.
					mapOfJobStatus = new Gson().fromJson(sb.toString(), Map.class);
					br.close();
				}
			} catch (ConnectException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String url = quartzTomcatUrl + "/rest/qrtzTriggers/findTriggerByMap";

				URL obj = new URL(url);
				HttpURLConnection con = (HttpURLConnection) obj.openConnection();
				con.setRequestMethod("GET");
				con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
				con.setRequestProperty("Authorization", "Bearer " + getAuthToken());

				StringBuilder sb = new StringBuilder();

				if (con.getResponseCode() == 200) {
					BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
					String line;
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}
					triggerByMap = new Gson().fromJson(sb.toString(), Map.class);
					br.close();
				}
			} catch (ConnectException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		for (Map map : maps) {
			WSJobStatus wsJobStatus = mapper.map(map, WSJobStatus.class);
			wsJobStatusList.add(wsJobStatus);
			// Raw trigger states are renamed for display: COMPLETE becomes IN PROGRESS and BLOCKED
			// becomes TO BE PICKED; other states pass through unchanged.
			if ("COMPLETE".equalsIgnoreCase(wsJobStatus.getStatus())) {
				wsJobStatus.setStatus("IN PROGRESS");
			} else if ("BLOCKED".equalsIgnoreCase(wsJobStatus.getStatus())) {
				wsJobStatus.setStatus("TO BE PICKED");
			}

			if (isJobTomcat != null && isJobTomcat.equalsIgnoreCase("0")) {

				if (mapOfJobStatus != null && mapOfJobStatus.get(wsJobStatus.getTriggerName()) != null) {
					wsJobStatus.setPercentageCompleted(mapOfJobStatus.get(wsJobStatus.getTriggerName()));
				}
				// Unlike the local branch, this sets the user name even when the map has no entry
				// for the trigger, which leaves it null.
				if (triggerByMap != null) {
					wsJobStatus.setUserName(triggerByMap.get(wsJobStatus.getTriggerName()));
				}

			} else {

				// In local mode, progress and user names are read from the in-memory Singleton
				// maps, looked up by trigger name.
				if (Singleton.getMap().get(wsJobStatus.getTriggerName()) != null) {
					wsJobStatus.setPercentageCompleted(Singleton.getMap().get(wsJobStatus.getTriggerName()));
				}

				if (Singleton.getTriggerByMap().get(wsJobStatus.getTriggerName()) != null) {
					wsJobStatus.setUserName(Singleton.getTriggerByMap().get(wsJobStatus.getTriggerName()));
				}
			}
		}
		// page and limit are echoed back with the unpaged total so the client can page through the
		// rows.
		return new GridData<>(page, Long.valueOf(totalCount), wsJobStatusList, limit);
	}

	@GET
	@Path("/findJobStatusMap")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Map<String, String> findJobStatusMap() {
		// The live Singleton map is returned; this is what a forwarding instance reads through
		// findJobStatus.
		return Singleton.getMap();
	}

	@GET
	@Path("/findTriggerByMap")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Map<String, String> findTriggerByMap() {
		return Singleton.getTriggerByMap();
	}

	@GET
	@Path("/cleanup")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void cleanScheduler() throws SchedulerException {
		// The order matters: the Quartz tables are backed up, the scheduler is cleared, which
		// deletes all of its jobs, triggers and calendars, and then put on standby and started
		// again, and only then is the data restored from the backup and the backup emptied.
		try {
			qrtzTriggersService.createQrtzBackupTables();
			qrtzTriggersService.saveDataInBackupTablesQrtzTables();
			System.out.println("Starting full Quartz maintenance...");
			StdScheduler stdScheduler = (StdScheduler) ServerApplicationContextUtil.getBeanById("stdScheduler");
			stdScheduler.clear();
			stdScheduler.standby();
			stdScheduler.start();
			System.out.println("Ending full Quartz maintenance...");
			qrtzTriggersService.restoreQrtzTables();
			qrtzTriggersService.truncateQrtzBackupTables();
		} catch (Exception e) {
			// Any failure is only printed, so the caller gets a normal empty response even if
			// maintenance stopped partway.
			e.printStackTrace();
		}
	}

}
