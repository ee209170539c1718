/*
 * Stores and reports biometric punch records for staff and students. Punches arrive either through
 * findBiometricSyncData, which resolves each machine user code to an application user through
 * mapping tables and saves rows tagged with a mapping status, or through
 * submitFacultyAttendanceByAPI, which validates each punch, saves it, reads the saved rows back by
 * id range and returns a per-punch result with a recomputed status. The report methods read
 * punches back and join them with staff or student details from other DAOs, adding formatted day,
 * date and time strings. When the sync fails, its catch path emails the addresses in the job-fail
 * email table, using the first active mail server configuration. Most reads hand off directly to
 * the punch DAO, which also serves as the generic base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.AttendancePunchLogDetail;
import in.oblaro.academia.common.wsentity.EmployeeLeaveBalanceModel;
import in.oblaro.academia.common.wsentity.StudentPunchTimeDetailModel;
import in.oblaro.academia.common.wsentity.WSBiometricPunchDetail;
import in.oblaro.academia.common.wsentity.WSBiometricPunchTimeDetail;
import in.oblaro.academia.common.wsentity.WSFacultyAttendance;
import in.oblaro.academia.server.dao.AttendanceMachineDAO;
import in.oblaro.academia.server.dao.AttendanceMachineUserDAO;
import in.oblaro.academia.server.dao.AttendanceUserMappingDAO;
import in.oblaro.academia.server.dao.BiometricJobFailEmailInfoDAO;
import in.oblaro.academia.server.dao.BiometricPunchTimeDetailDAO;
import in.oblaro.academia.server.dao.ClientBiometricInformationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.AttendanceMachine;
import in.oblaro.academia.server.entity.AttendanceMachineUser;
import in.oblaro.academia.server.entity.AttendanceUserMapping;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.BiometricJobFailEmailInfo;
import in.oblaro.academia.server.entity.BiometricPunchTimeDetail;
import in.oblaro.academia.server.entity.ClientBiometricInformation;
import in.oblaro.academia.server.entity.EmailServerConfiguration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AWSMailSenderUtility;
import in.oblaro.academia.server.service.AttendanceMachineService;
import in.oblaro.academia.server.service.BiometricPunchTimeDetailService;
import in.oblaro.academia.server.util.DateUtil;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.internet.AddressException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("biometricPunchTimeDetailService")
public class BiometricPunchTimeDetailServiceImpl extends GenericServiceImpl<BiometricPunchTimeDetail> implements BiometricPunchTimeDetailService {
    
    /**
     * Package-private no-argument constructor, which Spring uses to create the bean.
     */
    BiometricPunchTimeDetailServiceImpl() {
    }

    /**
     * Every error logged in this class goes to this named logger.
     */
    private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");
    
    @Autowired
    @Qualifier("biometricPunchTimeDetailDAO")
    private BiometricPunchTimeDetailDAO biometricPunchTimeDetailDAO;
    
    @Autowired
    private StaffDAO staffDAO;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	private AttendanceUserMappingDAO attendanceUserMappingDAO;
	@Autowired
	private AttendanceMachineDAO attendanceMachineDAO;
	@Autowired
	private AttendanceMachineUserDAO attendanceMachineUserDAO;
	/**
	 * Copies matching fields from web-service objects onto new entities. Punch time, links and
	 * status are then filled in by hand.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ClientBiometricInformationDAO clientBiometricInformationDAO;
	@Autowired
	private BiometricJobFailEmailInfoDAO biometricJobFailEmailInfoDAO;
	/**
	 * Supplies machines keyed by machine code for the API submission path.
	 */
	@Autowired
	private AttendanceMachineService attendanceMachineService;
	@Override
	public GenericDAO<BiometricPunchTimeDetail, Long> getBaseDAO() {
		return biometricPunchTimeDetailDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BiometricPunchTimeDetail> findForEmployeeAttendance(List<Long> userGroupIds){
		return biometricPunchTimeDetailDAO.findForEmployeeAttendance(userGroupIds);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void setIsProcessedAsTrue(Date hourOfDayDate,Date timeForPunchOutDate,List<Long> userGroupIds) {
		List<BiometricPunchTimeDetail> biometricPunchTimeDetails=biometricPunchTimeDetailDAO.findToSetIsProcessedTrue(hourOfDayDate,timeForPunchOutDate,userGroupIds);
		if(biometricPunchTimeDetails != null && !biometricPunchTimeDetails.isEmpty()) {
			for(BiometricPunchTimeDetail biometricPunchTimeDetail :biometricPunchTimeDetails) {
				biometricPunchTimeDetail.setIsProcessed(true);
			}
			updateAll(biometricPunchTimeDetails);
		}
	} 
	
	 @Override
	    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Long findMaxPunchLogId(Long clientBiometricInformationId) {
			return biometricPunchTimeDetailDAO.findMaxPunchLogId(clientBiometricInformationId);
		}
		
		@Override
		public List<Long> getStudentBiometricPunch(Date startTime, Date endTime, Set<Long> machineIds) {
			return biometricPunchTimeDetailDAO.getStudentBiometricPunch(startTime, endTime, machineIds);
		}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AttendancePunchLogDetail> findAttendancePunchLogReport(Long academyLocationId,Long staffId, Long departmentId, Long userGroupId, Date fromDate, Date toDate) {
		List<Long> staffID=new ArrayList<Long>();
		if(staffId!=null) {
			staffID.add(staffId);
		}
		
		// The DAO filters by group, staff, date range and location. The department is not passed
		// here.
		List<BiometricPunchTimeDetail> biometricPunchTimeDetails=biometricPunchTimeDetailDAO.findAttendancePunchLogReport(userGroupId,staffId,fromDate,toDate,academyLocationId);
		Map<Long, List<BiometricPunchTimeDetail>> userIdAndBiometricPunchTimeDetails =new HashMap<>();
		List<Long> userIdList=new ArrayList<>();
		
		for(BiometricPunchTimeDetail biometricPunchTimeDetail:biometricPunchTimeDetails) {
			// Each punch row must carry a user; a null user throws a NullPointerException here.
			Long userId=biometricPunchTimeDetail.getAcademiaUser().getId();
			List<BiometricPunchTimeDetail> biometricPunchTimeDetailList=null;
			// The first time a user is seen, a new list is created and the id is appended to
			// userIdList. That keeps each id once, in first-seen order. For a user already seen,
			// the put simply stores the same list again.
			if(userIdAndBiometricPunchTimeDetails.containsKey(userId)) {
				biometricPunchTimeDetailList=userIdAndBiometricPunchTimeDetails.get(userId);
				biometricPunchTimeDetailList.add(biometricPunchTimeDetail);
			}else {
				biometricPunchTimeDetailList=new ArrayList<>();
				biometricPunchTimeDetailList.add(biometricPunchTimeDetail);
				userIdList.add(userId);
			}
			userIdAndBiometricPunchTimeDetails.put(userId, biometricPunchTimeDetailList);
		}
		
		List<AttendancePunchLogDetail> attendancePunchLogDetails=new ArrayList<>();
		// With no punches, the staff query is skipped and an empty list is returned.
		if(!userIdList.isEmpty()) {
			
			// The staff model id is matched against the user-id keys below, so it is expected to
			// hold the user id. The last four filter arguments are passed as null.
			List<EmployeeLeaveBalanceModel> staffList=staffDAO.findForEmployeeLeaveBalance(academyLocationId, userIdList, userGroupId, departmentId, null,null, null,null);
			 
			   for(EmployeeLeaveBalanceModel staff: staffList) {
 				// Staff returned by the query who have no punches produce no rows.
 				if(userIdAndBiometricPunchTimeDetails.containsKey(staff.getId())) {
   					List<BiometricPunchTimeDetail> biometricPunchTimeDetailList=userIdAndBiometricPunchTimeDetails.get(staff.getId());
   					if(biometricPunchTimeDetailList!=null) {
   						for(BiometricPunchTimeDetail biometricPunchTimeDetail:biometricPunchTimeDetailList) {
   							AttendancePunchLogDetail attendancePunchLogDetail =new AttendancePunchLogDetail();
   							attendancePunchLogDetail.setEmployeeCode(staff.getEmpCode());
   							attendancePunchLogDetail.setEmployeeName(staff.getEmpName());
   							attendancePunchLogDetail.setDepartment(staff.getDepartmenName());
   							attendancePunchLogDetail.setDesignation(staff.getDesignation());
   							attendancePunchLogDetail.setGroupName(staff.getUserGroupType());
   							attendancePunchLogDetail.setPunchDate(biometricPunchTimeDetail.getPunchTime());
   							// The staff gender value must be non-null, or this call throws.
   							attendancePunchLogDetail.setGender(staff.getGenderCSM().getValue());
   							// Punch date and punch time both receive the same Date object. The
   							// separate string forms are built below.
   							attendancePunchLogDetail.setPunchTime(biometricPunchTimeDetail.getPunchTime());
   							attendancePunchLogDetail.setStatus(biometricPunchTimeDetail.getStatus());
   							// A new formatter is created for each punch. The day name, for example
   							// "Monday", uses the JVM default locale.
   							SimpleDateFormat formatter = new SimpleDateFormat("EEEE"); // Format to get the day name
   			  		        String dayName = formatter.format(biometricPunchTimeDetail.getPunchTime());
   			  		    	attendancePunchLogDetail.setPunchDay(dayName);
   			  		    	
   			  		        // The pattern zero-pads day and month, so a single-digit day prints as
   			  		        // two digits.
   			  		        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
   			  		        String attendancePunchDate = dateFormat.format(biometricPunchTimeDetail.getPunchTime());

   			  		        // Uses a 12-hour clock with a marker, so a punch at 14:05 prints as
   			  		        // "02:05 PM". The marker text follows the default locale.
   			  		        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
   			  		        String punchTimeFormatted = timeFormat.format(biometricPunchTimeDetail.getPunchTime());

   			  		        // Setting the formatted dates and times in attendancePunchLogDetail
   			  		        attendancePunchLogDetail.setAttendancePunchDate(attendancePunchDate);
   			  		        attendancePunchLogDetail.setAttendancePunchTime(punchTimeFormatted);
   			  		    	
   			  		    	attendancePunchLogDetails.add(attendancePunchLogDetail);
   						}
   					}
 				}	
 				
			}
		}
		return attendancePunchLogDetails;
	}
	
	
	  @Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<BiometricPunchTimeDetail> getRecordsOfAttendanceDate(Date attendanceDate,Long userId) {
			return biometricPunchTimeDetailDAO.getRecordsOfAttendanceDate(attendanceDate, userId);
		}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentPunchTimeDetailModel> findStudentAttendancePunchLogReport(Long loggedInAcademyLocationId, Long studentId, Long programId, Long batchId, Date fromDate, Date toDate) {
		//Get all student from ProgramBatch
		List<StudentPunchTimeDetailModel> studentPunchTimeDetailsFromPBS
					=programBatchStudentDAO.findStudentForBiometricPunch(loggedInAcademyLocationId, studentId, programId, batchId);
		Map<Long, StudentPunchTimeDetailModel> studentIdAndStudentPunchTimeDetail = new HashMap<>();
		for(StudentPunchTimeDetailModel studentPunchTimeDetailModel : studentPunchTimeDetailsFromPBS) {
			studentIdAndStudentPunchTimeDetail.put(studentPunchTimeDetailModel.getStudentId(), studentPunchTimeDetailModel);
		}
		//Get all student from AttendanceBiometric
		List<StudentPunchTimeDetailModel> studentPunchTimeDetailFromBiometric =null;
		if(!studentIdAndStudentPunchTimeDetail.isEmpty()) {
			studentPunchTimeDetailFromBiometric =biometricPunchTimeDetailDAO.findStudentAttendancePunchLogReport(fromDate, toDate
					,new ArrayList<>(studentIdAndStudentPunchTimeDetail.keySet()));
			// A single formatter is shared by the whole loop, and it also uses the default locale
			// for day names.
			SimpleDateFormat formatter = new SimpleDateFormat("EEEE"); // Format to get the day name
			for(StudentPunchTimeDetailModel punchTimeDetailModel : studentPunchTimeDetailFromBiometric) {
				StudentPunchTimeDetailModel studentPunchTimeDetailFromPBS = studentIdAndStudentPunchTimeDetail.get(punchTimeDetailModel.getStudentId());
				// Assumes every punch returned belongs to a loaded student; a missing entry would
				// throw a NullPointerException here.
				punchTimeDetailModel.setStudentCode(studentPunchTimeDetailFromPBS.getStudentCode());
				punchTimeDetailModel.setStudentName(studentPunchTimeDetailFromPBS.getStudentName());
				punchTimeDetailModel.setProgramName(studentPunchTimeDetailFromPBS.getProgramName());
				punchTimeDetailModel.setBatchName(studentPunchTimeDetailFromPBS.getBatchName());
				punchTimeDetailModel.setSeatType(studentPunchTimeDetailFromPBS.getSeatType());
				String dayName = formatter.format(punchTimeDetailModel.getPunchDate());
				punchTimeDetailModel.setPunchDay(dayName);
				punchTimeDetailModel.setMachineCode(punchTimeDetailModel.getMachineCode());
			}
		}
		return studentPunchTimeDetailFromBiometric;
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void findBiometricSyncData(List<WSBiometricPunchTimeDetail> wsBiometricPunchTimeDetailList)  {
	    try {
	        List<ClientBiometricInformation> clientBiometricInformations = clientBiometricInformationDAO.findClientBiometricInformations();
	        
	        for(ClientBiometricInformation clientBiometricInformation:clientBiometricInformations) {
	        	// The grouping map and set are created again for each client, so punches from one
	        	// client's pass never carry into the next.
	        	Map<String, List<BiometricPunchTimeDetail>> machineUserCodeBiometricPunchTimeDetail = new HashMap<>();
				Set<String> machineUserCodeSet = new HashSet<>();
				// The client code must be non-null for equalsIgnoreCase to be called on it.
				if (clientBiometricInformation.getClientCode().equalsIgnoreCase("IIHMR")) {
					
					// In this branch a null or empty input list skips all work, so nothing is
					// saved for this client.
					if (null != wsBiometricPunchTimeDetailList && !wsBiometricPunchTimeDetailList.isEmpty() ) {
						for (WSBiometricPunchTimeDetail wsBiometricPunchTimeDetail : wsBiometricPunchTimeDetailList) {
							BiometricPunchTimeDetail biometricPunchLogsDetail = mapper.map(wsBiometricPunchTimeDetail,
									BiometricPunchTimeDetail.class);
							// parse punch log time string to date
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							// parse reads only as much of the string as the pattern needs. So
							// "10:15:30" after the date becomes 10:15 with the seconds dropped. A
							// string that does not fit throws ParseException, which abandons the
							// whole sync and triggers the failure email.
							biometricPunchLogsDetail.setPunchTime(format.parse(wsBiometricPunchTimeDetail.getPunchDateTime()));
								List<BiometricPunchTimeDetail> biometricPunchLogsDetails = null;
								// The set mirrors the map's keys. Later iteration follows the
								// set's hash order, not the order the punches arrived in.
								if (machineUserCodeSet.contains(wsBiometricPunchTimeDetail.getMachineUserId())) {
									biometricPunchLogsDetails = machineUserCodeBiometricPunchTimeDetail
											.get(wsBiometricPunchTimeDetail.getMachineUserId());
								} else {
									biometricPunchLogsDetails = new ArrayList<>();
									machineUserCodeSet.add(wsBiometricPunchTimeDetail.getMachineUserId());
								}
								biometricPunchLogsDetails.add(biometricPunchLogsDetail);
								machineUserCodeBiometricPunchTimeDetail.put(wsBiometricPunchTimeDetail.getMachineUserId(),
										biometricPunchLogsDetails);						
						}
						List<String> machineUserCodeList = new ArrayList<>(machineUserCodeSet);
						// Codes with no mapping row are missing from this map, so the lookup below
						// returns null for them.
						Map<String, Long> machineUserCodeAndAcademiaUserIdMap = MachineUserCodeAndAcademiaUserIdMap(machineUserCodeList);
						List<Long> academiaUserIdList = new ArrayList<>(machineUserCodeAndAcademiaUserIdMap.values());
						Set<Long> inOutTimeRequiredUserIdSet = new HashSet<>();
						// The staff query runs only when at least one code is mapped.
						if(!academiaUserIdList.isEmpty()) {
						// Users returned by this query get the IN_OUT_TIME_REQUIRED_NOT_CHECKED
						// status instead of MAPPED.
						List<Long> inOutTimeRequiredUserIdList = staffDAO.findToCheckInOutTimeRequired(academiaUserIdList);
						inOutTimeRequiredUserIdSet.addAll(inOutTimeRequiredUserIdList);
						}
						List<BiometricPunchTimeDetail> biometricPunchTimeDetailsToSave = new ArrayList<>();
						for (String machineUserCode : machineUserCodeList) {
							Long academiaUserId = machineUserCodeAndAcademiaUserIdMap.get(machineUserCode);
							if (academiaUserId != null) {
								// A stub User carrying only the id, used as a reference for the
								// foreign key. One stub is shared by all of that user's punches.
								User academiaUser = new User();
								academiaUser.setId(academiaUserId);
								List<BiometricPunchTimeDetail> biometricPunchTimeDetails = machineUserCodeBiometricPunchTimeDetail.get(machineUserCode);
								for(BiometricPunchTimeDetail biometricPunchTimeDetail: biometricPunchTimeDetails) {
								 
									biometricPunchTimeDetail.setAcademiaUser(academiaUser);
									biometricPunchTimeDetail.setClientBiometricInformation(clientBiometricInformation);
										if(inOutTimeRequiredUserIdSet.contains(academiaUserId)) {
								    		biometricPunchTimeDetail.setStatus("IN_OUT_TIME_REQUIRED_NOT_CHECKED");
								    	}else {
								    		biometricPunchTimeDetail.setStatus("MAPPED");
								    	}
										biometricPunchTimeDetailsToSave.add(biometricPunchTimeDetail);
								    }
										
								}
									else {
									// Punches with unmapped codes are still saved, with NOT_MAPPED
									// status and no user.
									List<BiometricPunchTimeDetail> biometricPunchTimeDetails = machineUserCodeBiometricPunchTimeDetail.get(machineUserCode);
									for(BiometricPunchTimeDetail biometricPunchTimeDetail: biometricPunchTimeDetails) {
										biometricPunchTimeDetail.setStatus("NOT_MAPPED");
										biometricPunchTimeDetail.setClientBiometricInformation(clientBiometricInformation);
										biometricPunchTimeDetailsToSave.add(biometricPunchTimeDetail);
									}
								}
						}
						// The whole batch for this client is saved in a single createAll.
						biometricPunchTimeDetailDAO.createAll(biometricPunchTimeDetailsToSave);
					}
					}else if (clientBiometricInformation.getClientCode().equalsIgnoreCase("ARCH") || clientBiometricInformation.getClientCode().equalsIgnoreCase("TSM")) {
						List<BiometricPunchTimeDetail> biometricPunchTimeDetails = new ArrayList<>();
						List<Long> academiaUserIdList = new ArrayList<>();
						for(WSBiometricPunchTimeDetail wsBiometricPunchTimeDetail : wsBiometricPunchTimeDetailList) {
								// Both lookup maps are rebuilt from the database for every
								// incoming punch, reading all machines and all machine users each
								// time.
								Map<String, Long> attendanceMachineCodeAndIdMap = getAttendanceMachineCodeAndIdMap();
								Map<Long, Map<String, Long>> machineIdAndMachineUserCodeAcademiaIdMap = getMachineIdAndMachineUserCodeAcademiaIdMap();
								String machineCode = wsBiometricPunchTimeDetail.getMachineId();
								String machineUserCode = wsBiometricPunchTimeDetail.getMachineUserId();
								BiometricPunchTimeDetail biometricPunchTimeDetail =  mapper.map(wsBiometricPunchTimeDetail,BiometricPunchTimeDetail.class);
								SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
								biometricPunchTimeDetail.setPunchTime(format.parse(wsBiometricPunchTimeDetail.getPunchDateTime()));
								biometricPunchTimeDetail.setClientBiometricInformation(clientBiometricInformation);
								// Status is chosen in this order. An unknown machine code gives
								// MACHINE_NOT_EXIST. A machine with no users, or a code not
								// registered on that machine, gives NOT_MAPPED. Otherwise the
								// punch gets MAPPED, or IN_OUT_TIME_REQUIRED_NOT_CHECKED when the
								// staff query returns its user.
								if (attendanceMachineCodeAndIdMap.containsKey(machineCode)) {
									Long machineId = attendanceMachineCodeAndIdMap.get(machineCode);
									AttendanceMachine attendanceMachine = new AttendanceMachine();
									attendanceMachine.setId(machineId);
									biometricPunchTimeDetail.setAttendanceMachine(attendanceMachine);
									if (machineIdAndMachineUserCodeAcademiaIdMap.containsKey(machineId)) {
										Map<String, Long> machineUserCodeAcademiaIdMap = machineIdAndMachineUserCodeAcademiaIdMap.get(machineId);
										if (machineUserCodeAcademiaIdMap.containsKey(machineUserCode)) 
										{
											// academiaUserIdList grows across punches, so each
											// staff query also includes users from earlier
											// punches, repeats included. Only the current user's
											// id is checked in the result.
											academiaUserIdList.add(machineUserCodeAcademiaIdMap.get(machineUserCode));
											List<Long> inOutTimeRequiredList = staffDAO.findToCheckInOutTimeRequired(academiaUserIdList);
											 if (!inOutTimeRequiredList.isEmpty()
												        && inOutTimeRequiredList.contains(machineUserCodeAcademiaIdMap.get(machineUserCode))) {
											        biometricPunchTimeDetail.setStatus("IN_OUT_TIME_REQUIRED_NOT_CHECKED");
											    } else {
											        biometricPunchTimeDetail.setStatus("MAPPED");
											    }
											// A user is attached only in the fully mapped case.
											// NOT_MAPPED and MACHINE_NOT_EXIST rows are saved with
											// a machine at most.
											User user = new User();
											user.setId(machineUserCodeAcademiaIdMap.get(machineUserCode));
											biometricPunchTimeDetail.setAcademiaUser(user);
										} 
										else {
										biometricPunchTimeDetail.setStatus("NOT_MAPPED");
										}
									}else {
										biometricPunchTimeDetail.setStatus("NOT_MAPPED");
									}
								} else {
								biometricPunchTimeDetail.setStatus("MACHINE_NOT_EXIST");
								}
								biometricPunchTimeDetails.add(biometricPunchTimeDetail);
						}
						// Saves only when at least one punch was built for this client.
						if(biometricPunchTimeDetails != null && !biometricPunchTimeDetails.isEmpty() ) {
							biometricPunchTimeDetailDAO.createAll(biometricPunchTimeDetails);
						}
					}
					
	        }
	    }
	   
	    
	    catch (Exception exception){
	    	feesAndToolEventLogger.error("Exception : {} ",exception);
	    	 try {
	    		BiometricPunchTimeDetail obj=new BiometricPunchTimeDetail();
	 	    } catch (Exception e) {
	 	    	feesAndToolEventLogger.error("Exception : {} ",e);
	 	    } finally {
	 	    	// notify the configured recipients that the sync job failed
	 	    	 List<BiometricJobFailEmailInfo> list = biometricJobFailEmailInfoDAO.findAll();
	 	        // The email goes out only if both lists are non-empty, and only the first active
	 	        // server configuration is used.
	 	        List<EmailServerConfiguration> emailServerList = biometricJobFailEmailInfoDAO.getAllActiveEmailServerConf(null);
	 	        EmailServerConfiguration emailServer = null;
					if(emailServerList.size()>0 && list.size()>0) {
						emailServer = emailServerList.get(0);
						// The greeting starts as "Sir" and is replaced by each non-null user name
						// in turn, so the last non-null name wins. For names null, "A", "B" it
						// ends as "B", and every recipient gets the same greeting.
						String name = "Sir";
						List<String> emailList =new ArrayList<>();
						for (BiometricJobFailEmailInfo obj : list) {
							emailList.add(obj.getEmailId());
						if (obj.getUserName()!= null)  {
							name = obj.getUserName();
						}
					}
						
						try {
							// Only the three checked mail exceptions are caught and logged here.
							// An unchecked exception from the mail helper would leave this method.
							AWSMailSenderUtility.boimetricSendMail(emailList,emailServer.getSenderEmailAddress(),emailServer.getUserName(),emailServer.getPassword(),name);
						} catch (AddressException e1) {
							feesAndToolEventLogger.error("AddressException : {} ",e1);
						} catch (NoSuchProviderException e1) {
							feesAndToolEventLogger.error("NoSuchProviderException : {} ",e1);
						} catch (MessagingException e1) {
							feesAndToolEventLogger.error("MessagingException : {} ",e1);
						}
					}
	 	    }
	    }
	}
	
	/**
	 * Maps machine user code to user id for the mappings that match the given codes. If two
	 * mappings share a code, the later one in the DAO's list wins. Each mapping must have a
	 * non-null user.
	 */
	public Map<String, Long> MachineUserCodeAndAcademiaUserIdMap(List<String> machineUserCodeList){
		List<AttendanceUserMapping> attendanceUserMappings = attendanceUserMappingDAO.findByClientUserIds(machineUserCodeList);
		Map<String, Long> machineUserCodeAndAcademiaUserId = new HashMap<>();
		for(AttendanceUserMapping attendanceUserMapping : attendanceUserMappings) 
		{
			machineUserCodeAndAcademiaUserId.put(attendanceUserMapping.getClientUserId(), attendanceUserMapping.getAcademiaUser().getId());
		}
		return machineUserCodeAndAcademiaUserId;
	}
	/**
	 * Maps every machine's code to its id. If two machines share a code, the last one read wins.
	 */
	public Map<String, Long> getAttendanceMachineCodeAndIdMap(){
		Map<String, Long> attendanceMachineCodeAndIdMap = new HashMap<>();
		List<AttendanceMachine> attendanceMachineList = attendanceMachineDAO.findAll();
		for( AttendanceMachine attendanceMachine : attendanceMachineList) 
		{
			attendanceMachineCodeAndIdMap.put(attendanceMachine.getMachineCode(), attendanceMachine.getId());
		}
		return attendanceMachineCodeAndIdMap;
	}

	/**
	 * Groups all machine users into an inner map of code to user id for each machine. For example,
	 * rows (m1, "7", 10), (m1, "8", 11) and (m2, "7", 12) give {m1: {"7": 10, "8": 11}, m2: {"7":
	 * 12}}, so the same code can resolve to different users on different machines.
	 */
	public Map<Long, Map<String, Long>> getMachineIdAndMachineUserCodeAcademiaIdMap() {
	    List<AttendanceMachineUser> attendanceMachineUserList = attendanceMachineUserDAO.findAttendanceMachineUser(null);
	    Map<Long, Map<String, Long>> machineIdAndMachineUserCodeAcademiaIdMap = new HashMap<>();
	    Map<String, Long> machineUserCodeAcademiaIdMap = null;
	    for (AttendanceMachineUser attendanceMachineUser : attendanceMachineUserList) {
	        if (machineIdAndMachineUserCodeAcademiaIdMap.containsKey(attendanceMachineUser.getAttendanceMachine().getId())) {
	           // Reuses the existing inner map so that later rows for the same machine add to it.
	           // A repeated code on one machine keeps the last user read.
	           machineUserCodeAcademiaIdMap = machineIdAndMachineUserCodeAcademiaIdMap.get(attendanceMachineUser.getAttendanceMachine().getId());
	        } else {
	        	machineUserCodeAcademiaIdMap = new HashMap<>();
	        	machineIdAndMachineUserCodeAcademiaIdMap.put(attendanceMachineUser.getAttendanceMachine().getId(), machineUserCodeAcademiaIdMap);
	        }
	        machineUserCodeAcademiaIdMap.put(attendanceMachineUser.getUserMapping().getClientUserId(),
	        		attendanceMachineUser.getUserMapping().getAcademiaUser().getId());
	    }
	    return machineIdAndMachineUserCodeAcademiaIdMap;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findBiometricMaxPunchLogId(String clientCode) {
		return biometricPunchTimeDetailDAO.findBiometricMaxPunchLogId(clientCode);
	}
	
	@Override
	@Transactional(readOnly=false, propagation= Propagation.REQUIRED)
	public List<WSFacultyAttendance> submitFacultyAttendanceByAPI(List<WSFacultyAttendance> wsFacultyAttendanceList) {
		List<BiometricPunchTimeDetail> biometricPunchTimeDetails = new ArrayList<>(wsFacultyAttendanceList.size());
		Map<String, AttendanceMachine> attendanceMachines = attendanceMachineService.findMachinesGroupByCode();
		List<WSFacultyAttendance> invalidPunchDateTime =  new ArrayList<>();
		List<WSFacultyAttendance> facultyAttendanceList = new ArrayList<>();
		Date punchTime = null;
		for(WSFacultyAttendance wsFacultyAttendance :wsFacultyAttendanceList){
			BiometricPunchTimeDetail biometricPunchTimeDetail = mapper.map(wsFacultyAttendance, BiometricPunchTimeDetail.class);
			// The whole string must be four digits, dash, two digits, dash, two digits, exactly
			// one whitespace character, then hh:mm:ss. A null punch date-time throws a
			// NullPointerException here.
			if(!wsFacultyAttendance.getPunchDateTime().matches("\\d{4}-\\d{2}-\\d{2}\\s{1}\\d{2}:\\d{2}:\\d{2}")) {
				wsFacultyAttendance.setStatus("INVALID_PUNCH_DATE_TIME");
				invalidPunchDateTime.add(wsFacultyAttendance);
				continue;
			}
			// Reset so that a value from an earlier input is never reused when parsing this one
			// throws.
			punchTime = null;
			try {
				// Any exception from parsing is logged, and the input is then rejected as
				// INVALID_PUNCH_DATE_TIME.
				punchTime = DateUtil.parseDateTime(wsFacultyAttendance.getPunchDateTime());
			}catch (Exception ex) {
				feesAndToolEventLogger.error("Exception : {} ",ex);
			}
			if(punchTime != null) {
				biometricPunchTimeDetail.setPunchTime(punchTime);
				if(biometricPunchTimeDetail.getMachineUserId() != null ) {
					if(!biometricPunchTimeDetail.getMachineUserId().isEmpty()) {
						// An unknown machine code yields a null machine, and the punch is still
						// saved without one.
						AttendanceMachine attendanceMachine = attendanceMachines.get(wsFacultyAttendance.getMachineId());
						// The status field temporarily holds the submitted machine code.
						// updateBiometricPunchTimeStatus later reads it back into the response's
						// machine id before overwriting the status.
						biometricPunchTimeDetail.setStatus(wsFacultyAttendance.getMachineId());
						biometricPunchTimeDetail.setAttendanceMachine(attendanceMachine);
						biometricPunchTimeDetails.add(biometricPunchTimeDetail);
						if(biometricPunchTimeDetails.size() > 0 && biometricPunchTimeDetails.size() % 100 == 0 ) {
							biometricPunchTimeDetailDAO.createAll(biometricPunchTimeDetails);
						}
					}else {
						wsFacultyAttendance.setStatus("MACHINEUSERID_IS_MANDATORY");
						invalidPunchDateTime.add(wsFacultyAttendance);
					}
				}else {
					wsFacultyAttendance.setStatus("MACHINEUSERID_IS_MANDATORY");
					invalidPunchDateTime.add(wsFacultyAttendance);
				}
			}else {
				wsFacultyAttendance.setStatus("INVALID_PUNCH_DATE_TIME");
				invalidPunchDateTime.add(wsFacultyAttendance);
			}
		}
		if(biometricPunchTimeDetails.size() > 0) {
			biometricPunchTimeDetailDAO.createAll(biometricPunchTimeDetails);
			// Ids are read after createAll, so they are expected to be assigned by then. The list
			// is known to be non-empty, so orElseThrow cannot fire.
			Long minId = biometricPunchTimeDetails.stream()
	                .min(Comparator.comparingLong(BaseEntity::getId))
	                .orElseThrow(() -> new RuntimeException("List is empty"))
	                .getId();

	        Long maxId = biometricPunchTimeDetails.stream()
	                .max(Comparator.comparingLong(BaseEntity::getId))
	                .orElseThrow(() -> new RuntimeException("List is empty"))
	                .getId();
			List<WSBiometricPunchDetail> facultyPunchDetails = biometricPunchTimeDetailDAO.getfacultyAttendanceDetails(minId, maxId);
			// Replaces the empty result list with the rebuilt rows. Rejected inputs are appended
			// after them below.
			facultyAttendanceList = updateBiometricPunchTimeStatus(facultyPunchDetails);
		}
		
		if(invalidPunchDateTime.size() > 0) {
			facultyAttendanceList.addAll(invalidPunchDateTime);
		}
		return facultyAttendanceList;
	}
	
	/**
	 * Rebuilds each entity from its read-back row, which recomputes the status, and collects the
	 * response objects. Updates are written in batches of 100, with the buffer cleared after each
	 * batch. For 250 rows that means updates of 100, 100 and then 50 after the loop.
	 */
	private List<WSFacultyAttendance> updateBiometricPunchTimeStatus(List<WSBiometricPunchDetail> facultyPunchDetails){
		List<WSFacultyAttendance> wsFacultyAttendanceList = new ArrayList<>(facultyPunchDetails.size());
		List<BiometricPunchTimeDetail> biometricPunchTimeDetails = new ArrayList<>(facultyPunchDetails.size());
		for(WSBiometricPunchDetail facultyPunchDetail : facultyPunchDetails) {
			BiometricPunchTimeDetail biometricPunchTimeDetail = makeBiometricPunchTimeDetail(facultyPunchDetail);
			biometricPunchTimeDetails.add(biometricPunchTimeDetail);
			
			WSFacultyAttendance wsFacultyAttendance = makeWSFacultyAttendance(biometricPunchTimeDetail);
			// The response machine id comes from the stored status, which holds the machine code
			// submitted by the API caller.
			wsFacultyAttendance.setMachineId(facultyPunchDetail.getStatus());
			wsFacultyAttendanceList.add(wsFacultyAttendance);
			if(biometricPunchTimeDetails.size() > 0 && biometricPunchTimeDetails.size() % 100 == 0) {
				biometricPunchTimeDetailDAO.updateAll(biometricPunchTimeDetails);
				biometricPunchTimeDetails.clear();
			}
		}
		if(biometricPunchTimeDetails.size() > 0) {
			biometricPunchTimeDetailDAO.updateAll(biometricPunchTimeDetails);
			biometricPunchTimeDetails.clear();
		}
		return wsFacultyAttendanceList;
	}
	
	private BiometricPunchTimeDetail makeBiometricPunchTimeDetail(WSBiometricPunchDetail wsBiometricPunchDetail) {
		BiometricPunchTimeDetail biometricPunchTimeDetail = new BiometricPunchTimeDetail();
		// The row id and punch log id must be non-null, or longValue throws.
		biometricPunchTimeDetail.setId(wsBiometricPunchDetail.getBpunchid().longValue());
		biometricPunchTimeDetail.setPunchLogId(wsBiometricPunchDetail.getPunchLogId().longValue());
		biometricPunchTimeDetail.setMachineUserId(wsBiometricPunchDetail.getMachineUserId());
		biometricPunchTimeDetail.setPunchTime(DateUtil.parseDateTime(wsBiometricPunchDetail.getPunchTime()));
		if(wsBiometricPunchDetail.getIsProcessed() != null) {
			// A positive value becomes true. Zero, a negative value or null becomes false.
			biometricPunchTimeDetail.setIsProcessed(wsBiometricPunchDetail.getIsProcessed().compareTo(BigInteger.valueOf(0)) > 0 ?  Boolean.TRUE : Boolean.FALSE);
		}else {
			biometricPunchTimeDetail.setIsProcessed(Boolean.FALSE);	
		}
		// Status is set from the mapped user first. The machine check below then overwrites it
		// with MACHINE_NOT_EXIST when no machine id is present, even for a mapped user.
		if(wsBiometricPunchDetail.getMapedAcademiaUserId() != null) {
			User u = new User();
			u.setId(wsBiometricPunchDetail.getMapedAcademiaUserId().longValue());
			biometricPunchTimeDetail.setAcademiaUser(u);
			biometricPunchTimeDetail.setStatus("MAPPED");
		}else {
			biometricPunchTimeDetail.setStatus("NOT_MAPPED");	
		}	
		if(wsBiometricPunchDetail.getAttendanceMachineId() != null) {
			AttendanceMachine machine = new AttendanceMachine();
			machine.setId(wsBiometricPunchDetail.getAttendanceMachineId().longValue());
			biometricPunchTimeDetail.setAttendanceMachine(machine);
		}else {
			biometricPunchTimeDetail.setStatus("MACHINE_NOT_EXIST");
		}
		// With no client biometric information id, the rebuilt entity has no client link.
		if(wsBiometricPunchDetail.getClientBiometricInformationId() != null) {
			ClientBiometricInformation clientBiometricInformation = new ClientBiometricInformation();
			clientBiometricInformation.setId(wsBiometricPunchDetail.getClientBiometricInformationId().longValue());
			biometricPunchTimeDetail.setClientBiometricInformation(clientBiometricInformation);
		}
		
		if(wsBiometricPunchDetail.getLastUpdatedById() != null) {
			User u = new User();
			u.setId(wsBiometricPunchDetail.getLastUpdatedById().longValue());
			biometricPunchTimeDetail.setLastUpdatedBy( u);
		}
		// The last-update value is copied as given and is not refreshed here.
		biometricPunchTimeDetail.setLastUpdate(wsBiometricPunchDetail.getLastUpdate());
		return biometricPunchTimeDetail;
	}
	
	/**
	 * Copies the punch log id, machine user id, formatted punch time and status into a response
	 * object. The caller sets the machine id.
	 */
	private WSFacultyAttendance makeWSFacultyAttendance(BiometricPunchTimeDetail biometricPunchTimeDetail) {
		WSFacultyAttendance wsFacultyAttendance = new WSFacultyAttendance();
		wsFacultyAttendance.setPunchLogId(biometricPunchTimeDetail.getPunchLogId());
		wsFacultyAttendance.setMachineUserId(biometricPunchTimeDetail.getMachineUserId());
		wsFacultyAttendance.setPunchDateTime(DateUtil.formatDateTime(biometricPunchTimeDetail.getPunchTime()));
		wsFacultyAttendance.setStatus(biometricPunchTimeDetail.getStatus());
		return wsFacultyAttendance;
	}
}
