/*
 * Quartz job that copies new punch records from each client's biometric database into
 * BiometricPunchTimeDetail rows. For each configured client it opens a JDBC connection, which also
 * sets the shared static tableName. It then reads the highest punch log id already stored for that
 * client and selects only source rows above it, or the whole table when none is stored. Each row
 * gets a status depending on whether its machine user code resolves to an academia user, using one
 * of two mapping strategies chosen by client code. The run is logged at start and end; on any
 * exception the failure is logged and the configured recipients are emailed.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.AttendanceMachine;
import in.oblaro.academia.server.entity.AttendanceMachineUser;
import in.oblaro.academia.server.entity.AttendanceUserMapping;
import in.oblaro.academia.server.entity.BiometricJobFailEmailInfo;
import in.oblaro.academia.server.entity.BiometricPunchTimeDetail;
import in.oblaro.academia.server.entity.ClientBiometricInformation;
import in.oblaro.academia.server.entity.EmailServerConfiguration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AWSMailSenderUtility;
import in.oblaro.academia.server.service.AttendanceMachineService;
import in.oblaro.academia.server.service.AttendanceMachineUserService;
import in.oblaro.academia.server.service.AttendanceUserMappingService;
import in.oblaro.academia.server.service.BiometricJobFailEmailInfoService;
import in.oblaro.academia.server.service.BiometricPunchTimeDetailService;
import in.oblaro.academia.server.service.ClientBiometricInformationService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.internet.AddressException;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not run two instances of this job at the same time. This matters because the service
 * fields and tableName below are static and shared by every instance.
 */
@DisallowConcurrentExecution
public class BiometricDataSynchronizationJob extends AbstractAcademiaJob {
	
	/**
	 * The services on this line and the next three are resolved lazily at the first open
	 * connection. They then stay cached for later runs.
	 */
	private static AttendanceUserMappingService attendanceUserMappingService;
	private static BiometricPunchTimeDetailService biometricPunchTimeDetailService;
	private static ClientBiometricInformationService clientBiometricInformationService;
	private static StaffService staffService;
	private static AttendanceMachineService attendanceMachineService; 
	/**
	 * Written by getConnection and read when building the select for the same client.
	 * getConnection must therefore run before each client's query is built.
	 */
	private static String tableName;
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// The same start time is passed to the start log, the success log and the failure log, so
		// all three describe one run.
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService)ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		KeyValueDetailsService keyValueDetailsService = (KeyValueDetailsService)ServerApplicationContextUtil.getBeanById("keyValueDetailsService");
		// The job name is looked up by this class's fully qualified name, so the job must be
		// registered under this class.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		keyValueDetailsService.findByJobCode(jobName);
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		// Resolved before the try block so the failure-email path in the catch can still use it.
		BiometricJobFailEmailInfoService biometricJobFailEmailInfoService=(BiometricJobFailEmailInfoService)ServerApplicationContextUtil.getBeanById("biometricJobFailEmailInfoService");
		
		// Get the JDBC connection of machine
		// Get the max punch log id already stored for the client
		// fetch the punchLogDetail from machine where punchLogId is greater than that max id
		
		 Connection conn = null;
		try {
				 // Records the start of the run and returns the log entity that the success or
				 // failure log later updates.
				 academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs,true,context);

			    clientBiometricInformationService = (ClientBiometricInformationService)
				ServerApplicationContextUtil.getBeanById("clientBiometricInformationService");

				Long maxPunchLogId= null;
				List<ClientBiometricInformation> clientBiometricInformations = clientBiometricInformationService.findClientBiometricInformations();

				for (ClientBiometricInformation clientBiometricInformation : clientBiometricInformations) {
					// getConnection returns null only for a null argument; a failed connect throws
					// instead. A throw here skips every remaining client and goes straight to the
					// failure path.
					conn = getConnection(clientBiometricInformation);
					
					if(conn != null) {
						// Lookups happen once; later clients and later runs reuse the cached
						// static references.
						if(attendanceUserMappingService == null || biometricPunchTimeDetailService == null || staffService == null
							|| attendanceMachineService == null) {
							attendanceUserMappingService=(AttendanceUserMappingService)ServerApplicationContextUtil.getBeanById("attendanceUserMappingService");
							biometricPunchTimeDetailService=(BiometricPunchTimeDetailService)ServerApplicationContextUtil.getBeanById("biometricPunchTimeDetailService");
							staffService = (StaffService)ServerApplicationContextUtil.getBeanById("staffService");
							attendanceMachineService = (AttendanceMachineService)ServerApplicationContextUtil.getBeanById("attendanceMachineService");
						}
						
						// A null or zero result means nothing is stored for this client yet, so
						// the branches below read the whole source table.
						maxPunchLogId = getMaxPunchLogId(clientBiometricInformation.getId());
						
						String query = null;
						
						// In this branch the source rows are read by position: column 1 is the
						// punch log id, column 2 the machine user code and column 3 the punch
						// time. Each code is mapped to a user without regard to machine.
						if(clientBiometricInformation.getClientCode().equalsIgnoreCase("IIHMR")) {
							
							if(maxPunchLogId != null && maxPunchLogId != 0) {
								query = "select * from "+tableName+" where sno >"+maxPunchLogId;	
							}
							else {
								query = "select * from "+tableName;
							}
							// Groups the punches by machine user code. The set collects the
							// distinct codes so the mapping and staff lookups run once per code,
							// not once per row.
							Map<String, List<BiometricPunchTimeDetail>> machineUserCodeBiometricPunchTimeDetail = new HashMap<String, List<BiometricPunchTimeDetail>>();
							Set<String> machineUserCodeSet = new HashSet<String>();
							
							try(Statement statement = conn.createStatement();) {
								
								ResultSet resultSet = statement.executeQuery(query);
								// The first next() call decides whether any rows exist. With an
								// empty result nothing is looked up or saved.
								if(resultSet.next()) {
									do {
										prepareMapOfMachineUserCodeBiometricPunchTimeDetails(resultSet, machineUserCodeBiometricPunchTimeDetail
											, machineUserCodeSet);
									} while(resultSet.next());
									
									List<String> machineUserCodeList = new ArrayList<String>(machineUserCodeSet);
									// Codes without a mapping are absent from the returned map, so
									// get() yields null for them further down.
									Map<String,Long> machineUserCodeAndAcademiaUserIdMap = MachineUserCodeAndAcademiaUserIdMap(machineUserCodeList);
									
									List<Long> academiaUserIdList = new ArrayList<Long>(machineUserCodeAndAcademiaUserIdMap.values());
									Set<Long> inOutTimeRequiredUserIdSet = new HashSet<Long>();
									// Skips the staff query when no code resolved to a user.
									if(!academiaUserIdList.isEmpty()) {
										List<Long> inOutTimeRequiredUserIdList = staffService
											.findToCheckInOutTimeRequired(academiaUserIdList);
										inOutTimeRequiredUserIdSet.addAll(inOutTimeRequiredUserIdList);
									}
									
									List<BiometricPunchTimeDetail> biometricPunchTimeDetailsToSave = new ArrayList<BiometricPunchTimeDetail>();
									
									for(String machineUserCode : machineUserCodeList) {
										Long academiaUserId = machineUserCodeAndAcademiaUserIdMap.get(machineUserCode);
										if(academiaUserId != null) {
											User academiaUser = new User();
											academiaUser.setId(academiaUserId);
											
											List<BiometricPunchTimeDetail> biometricPunchTimeDetails = machineUserCodeBiometricPunchTimeDetail.get(machineUserCode); 
											for(BiometricPunchTimeDetail biometricPunchTimeDetail : biometricPunchTimeDetails) {
												biometricPunchTimeDetail.setAcademiaUser(academiaUser);
												biometricPunchTimeDetail.setClientBiometricInformation(clientBiometricInformation);
												// Example: if codes "17" and "18" map to users 5 and
												// 6, and only 5 is returned by the staff query, then
												// 17's punches get IN_OUT_TIME_REQUIRED_NOT_CHECKED
												// and 18's get MAPPED.
												if(inOutTimeRequiredUserIdSet.contains(academiaUserId)) {
													biometricPunchTimeDetail.setStatus("IN_OUT_TIME_REQUIRED_NOT_CHECKED");
												}
												else {
													biometricPunchTimeDetail.setStatus("MAPPED");
												}
												biometricPunchTimeDetailsToSave.add(biometricPunchTimeDetail);
											}
										}
										else {
											// Unmapped punches are still saved, with no academia
											// user set, so the next run's max id moves past them.
											List<BiometricPunchTimeDetail> biometricPunchTimeDetails = machineUserCodeBiometricPunchTimeDetail.get(machineUserCode); 
											for(BiometricPunchTimeDetail biometricPunchTimeDetail : biometricPunchTimeDetails) {
												biometricPunchTimeDetail.setStatus("NOT_MAPPED");
												biometricPunchTimeDetail.setClientBiometricInformation(clientBiometricInformation);
												biometricPunchTimeDetailsToSave.add(biometricPunchTimeDetail);
											}
										}
									}
									
									// Mapped and unmapped punches for this client are saved
									// together in one call.
									biometricPunchTimeDetailService.createAll(biometricPunchTimeDetailsToSave);
								}
								resultSet.close();
							}
						}
						else if(clientBiometricInformation.getClientCode().equalsIgnoreCase("ARCH")
							|| clientBiometricInformation.getClientCode().equalsIgnoreCase("TSM")) {
							if(maxPunchLogId != null && maxPunchLogId != 0) {
								query = "select * from "+tableName+" where PunchTimeDetailsId >"+maxPunchLogId;
							}
							else {
								query = "select * from "+tableName;
							}
							
							try(Statement statement = conn.createStatement();) {
								ResultSet resultSet = statement.executeQuery(query);
								prepareAndSaveBiometricPunchTimeDetails(resultSet, clientBiometricInformation);
								resultSet.close();
							}
						}
						// Closes each client's connection before the loop moves on to the next
						// one.
						conn.close();
					}
				}
				// Marks the run as successful on the same log entity that the start call returned,
				// passing true where the start call passed false.
				logExecutedJobs(startDate,jobName, true, academiaJobDetailLogs,false);
				}catch(Exception exception) {
					// Closes whatever connection was open when the failure happened. An error
					// while closing is only printed, so logging and email still go ahead.
					try {
					if (conn != null) {
						conn.close();
					}
				}catch(SQLException e) {
					e.printStackTrace();
				}finally {
					try {
						// Logging sits in a try with the email in its finally, so the email is
						// attempted even if logging the exception fails. The caught exception is
						// never rethrown, so the method returns normally to Quartz.
						logJobException(startDate,jobName,exception,academiaJobDetailLogs);
					} finally {
						// Notify the configured recipients of the failure by email
						
						List<BiometricJobFailEmailInfo> list = biometricJobFailEmailInfoService.findAll();
						List<EmailServerConfiguration> emailServerList = biometricJobFailEmailInfoService.getAllActiveEmailServerConf(null);
						EmailServerConfiguration emailServer = null;
						// Mail goes out only when there is at least one active server
						// configuration and at least one recipient. Only the first configuration
						// is used.
						if (emailServerList.size() > 0 && list.size() > 0) {
							emailServer = emailServerList.get(0);
							// Fallback greeting. The loop overwrites it with each non-null user
							// name, so the last recipient with a name decides the greeting for
							// everyone.
							String name = "Sir";
							
							List<String> emailList = new ArrayList<String>();
							for (BiometricJobFailEmailInfo obj : list) {

								emailList.add(obj.getEmailId());
								if(obj.getUserName() !=null) {
									name=obj.getUserName();
								}

							}

							// Send failures are printed and swallowed, so a mail error never
							// escapes the job.
							try {
								AWSMailSenderUtility.boimetricSendMail(emailList, emailServer.getSenderEmailAddress(),
										emailServer.getUserName(), emailServer.getPassword(), name);
							} catch (AddressException e) {
								e.printStackTrace();
							} catch (NoSuchProviderException e) {
								e.printStackTrace();
							} catch (MessagingException e) {
								e.printStackTrace();
							}
						}
					}

				}
				}
	
	}	
	
	/**
	 * Uses the static service that is set only after the first connection opens, so this must not
	 * be called before that.
	 */
	public Long getMaxPunchLogId(Long clientBiometricInformationId) {
		return biometricPunchTimeDetailService.findMaxPunchLogId(clientBiometricInformationId);
	}
	
	/**
	 * Maps client user id to academia user id. If two mappings share a client user id, the later
	 * one in the list wins.
	 */
	public Map<String, Long> MachineUserCodeAndAcademiaUserIdMap(List<String> machineUserCodeList) {
		List<AttendanceUserMapping> attendanceUserMappings = attendanceUserMappingService.findByClientUserIds(
				machineUserCodeList);

		Map<String, Long> machineUserCodeAndAcademiaUserId = new HashMap<String, Long>();

		for (AttendanceUserMapping attendanceUserMapping : attendanceUserMappings) {
			machineUserCodeAndAcademiaUserId.put(attendanceUserMapping.getClientUserId(),
					attendanceUserMapping.getAcademiaUser().getId());
		}
		return machineUserCodeAndAcademiaUserId;
	}
	
	/**
	 * Besides returning the connection, this sets the static tableName for the caller's query. A
	 * null argument returns null and leaves tableName unchanged.
	 */
	public Connection getConnection(ClientBiometricInformation clientBiometricInformation) 
			throws ClassNotFoundException, SQLException {
		Connection connection = null;
		
		if(clientBiometricInformation != null) {
			tableName = clientBiometricInformation.getTableName();
			if(clientBiometricInformation.getDbType().equalsIgnoreCase("MS_SQL")) {
				// Loads the SQL Server JDBC driver class; ClassNotFoundException is thrown if it
				// is not on the classpath.
				Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
				
				String connetionString = "jdbc:sqlserver://"+clientBiometricInformation.getSystemIp()
							+":"+clientBiometricInformation.getPort()+";databaseName="
							+clientBiometricInformation.getDbName()+";SelectMethod=cursor;" ;
			
				connection = DriverManager.getConnection(connetionString, clientBiometricInformation.getUserName()
							, clientBiometricInformation.getPassword());
				
				return connection;
			}
			// Any other database type goes through the MySQL driver with a complete JDBC URL and
			// its own credential fields.
			Class.forName("com.mysql.cj.jdbc.Driver");
			connection = DriverManager.getConnection(clientBiometricInformation.getJdbcUrl(),
					clientBiometricInformation.getJdbcUsername(), clientBiometricInformation.getJdbcPassword());
						
			return connection;
		}	
		return connection;
	}
	
	/**
	 * Reads the row at the cursor's current position without moving it. The caller's loop is what
	 * advances the result set.
	 */
	public void prepareMapOfMachineUserCodeBiometricPunchTimeDetails(ResultSet resultSet,
			Map<String, List<BiometricPunchTimeDetail>> machineUserCodeBiometricPunchTimeDetail,
			Set<String> machineUserCodeSet) 
			throws SQLException, ParseException {
		String machineUserCode = resultSet.getString(2);
		Long punchLogId = resultSet.getLong(1);
		
		BiometricPunchTimeDetail biometricPunchLogsDetail = new BiometricPunchTimeDetail();
		biometricPunchLogsDetail.setPunchLogId(punchLogId);
		biometricPunchLogsDetail.setMachineUserId(machineUserCode);
		
		// SimpleDateFormat.parse reads only the leading text that matches the pattern. A value
		// that carries seconds still parses, but the seconds are dropped. Text that does not match
		// throws ParseException, which aborts the whole run.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		biometricPunchLogsDetail.setPunchTime(format.parse(resultSet.getString(3)));
		
		List<BiometricPunchTimeDetail> biometricPunchLogsDetails = null;
		
		// The set mirrors the map's keys. For a code already seen, the same list is fetched,
		// appended to and put back under its key.
		if(machineUserCodeSet.contains(machineUserCode)) {
			biometricPunchLogsDetails = machineUserCodeBiometricPunchTimeDetail.get(machineUserCode);
		}
		else {
			biometricPunchLogsDetails = new ArrayList<BiometricPunchTimeDetail>();
			machineUserCodeSet.add(machineUserCode);
		}
		
		biometricPunchLogsDetails.add(biometricPunchLogsDetail);
		machineUserCodeBiometricPunchTimeDetail.put(machineUserCode,biometricPunchLogsDetails);
	}
	
	/**
	 * Both lookup maps are built once per call, and only when there is at least one row, then
	 * reused for every row.
	 */
	public void prepareAndSaveBiometricPunchTimeDetails(ResultSet resultSet, 
			ClientBiometricInformation clientBiometricInformation) 
			throws SQLException, ParseException {
		
		List<BiometricPunchTimeDetail> biometricPunchTimeDetails = new ArrayList<BiometricPunchTimeDetail>();
		
		if(resultSet.next()) {
			Map<String, Long> attendanceMachineCodeAndIdMap = getAttendanceMachineCodeAndIdMap();
			Map<Long, Map<String, Long>> machineIdAndMachineUserCodeAcademiaIdMap = getMachineIdAndMachineUserCodeAcademiaIdMap(); 
			
			do {
				Long punchLogId = resultSet.getLong(1);
				String machineUserCode = resultSet.getString(2);
				
				// Here column 6 holds the machine code and column 7 the punch time.
				String machineCode = resultSet.getString(6);
				
				BiometricPunchTimeDetail biometricPunchTimeDetail = new BiometricPunchTimeDetail();
				biometricPunchTimeDetail.setPunchLogId(punchLogId);
				biometricPunchTimeDetail.setMachineUserId(machineUserCode);
				
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				biometricPunchTimeDetail.setPunchTime(format.parse(resultSet.getString(7)));
				
				biometricPunchTimeDetail.setClientBiometricInformation(clientBiometricInformation);
				
				// Three outcomes: an unknown machine code gives MACHINE_NOT_EXIST; a known machine
				// with no users, or without this user code, gives NOT_MAPPED; otherwise the punch
				// is MAPPED and its academia user is set. The machine reference is set whenever
				// the code is known.
				if(attendanceMachineCodeAndIdMap.containsKey(machineCode)) {
					Long machineId = attendanceMachineCodeAndIdMap.get(machineCode);
					
					AttendanceMachine attendanceMachine = new AttendanceMachine();
					attendanceMachine.setId(machineId);
					biometricPunchTimeDetail.setAttendanceMachine(attendanceMachine);
					
					// The lookup is per machine, so the same user code on two machines can resolve
					// to two different academia users.
					if(machineIdAndMachineUserCodeAcademiaIdMap.containsKey(machineId)) {
						Map<String, Long> machineUserCodeAcademiaIdMap = machineIdAndMachineUserCodeAcademiaIdMap.get(machineId);
						if(machineUserCodeAcademiaIdMap.containsKey(machineUserCode)) {
							biometricPunchTimeDetail.setStatus("MAPPED");
							User user = new User();
							user.setId(machineUserCodeAcademiaIdMap.get(machineUserCode));
							biometricPunchTimeDetail.setAcademiaUser(user);
						}
						else {
							biometricPunchTimeDetail.setStatus("NOT_MAPPED");
						}
					}
					else {
						biometricPunchTimeDetail.setStatus("NOT_MAPPED");
					}
				}
				else {
					biometricPunchTimeDetail.setStatus("MACHINE_NOT_EXIST");
				}
				biometricPunchTimeDetails.add(biometricPunchTimeDetail);
			} while(resultSet.next());
			
			if(biometricPunchTimeDetails != null && !biometricPunchTimeDetails.isEmpty()) {
				biometricPunchTimeDetailService.createAll(biometricPunchTimeDetails);
			}
		}
	}
	
	/**
	 * Maps machine code to machine id. If two machines share a code, the later one in the list
	 * wins.
	 */
	public Map<String, Long> getAttendanceMachineCodeAndIdMap() {
		Map<String, Long> attendanceMachineCodeAndIdMap = new HashMap<String, Long>();
		List<AttendanceMachine> attendanceMachineList = attendanceMachineService.findAll();
		
		for(AttendanceMachine attendanceMachine : attendanceMachineList) {
			attendanceMachineCodeAndIdMap.put(attendanceMachine.getMachineCode(), attendanceMachine.getId());
		}
		return attendanceMachineCodeAndIdMap;
	}
	
	/**
	 * Groups machine users by machine id. Example: (m1, "17" → 5), (m1, "18" → 6), (m2, "17" → 9)
	 * gives {m1: {"17": 5, "18": 6}, m2: {"17": 9}}.
	 */
	public Map<Long, Map<String, Long>> getMachineIdAndMachineUserCodeAcademiaIdMap() {
		AttendanceMachineUserService attendanceMachineUserService = (AttendanceMachineUserService)
				ServerApplicationContextUtil.getBeanById("attendanceMachineUserService");
				
		List<AttendanceMachineUser> attendanceMachineUserList = attendanceMachineUserService
			.findAttendanceMachineUser(null);
		
		Map<Long, Map<String, Long>> machineIdAndMachineUserCodeAcademiaIdMap = new HashMap<Long, Map<String, Long>>();
		Map<String, Long> machineUserCodeAcademiaIdMap = null;
		
		for(AttendanceMachineUser attendanceMachineUser : attendanceMachineUserList) {
			if(machineIdAndMachineUserCodeAcademiaIdMap
				.containsKey(attendanceMachineUser.getAttendanceMachine().getId())) {
				machineUserCodeAcademiaIdMap = machineIdAndMachineUserCodeAcademiaIdMap
					.get(attendanceMachineUser.getAttendanceMachine().getId());
			}
			else {
				machineUserCodeAcademiaIdMap = new HashMap<String, Long>();
				machineIdAndMachineUserCodeAcademiaIdMap
					.put(attendanceMachineUser.getAttendanceMachine().getId(), machineUserCodeAcademiaIdMap);
			}
			
			// Within one machine, a repeated client user id keeps the last academia user id put
			// for it.
			machineUserCodeAcademiaIdMap.put(attendanceMachineUser.getUserMapping().getClientUserId()
					, attendanceMachineUser.getUserMapping().getAcademiaUser().getId());
		}
		return machineIdAndMachineUserCodeAcademiaIdMap;
	}
	
	
	
	

}
