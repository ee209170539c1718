package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ProgramAndCoursesUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programBatchStudentService")
public class ProgramBatchStudentServiceImpl extends GenericServiceImpl<ProgramBatchStudent> implements ProgramBatchStudentService {
	private static final Logger LOGGER = LogManager.getLogger(ProgramBatchStudentServiceImpl.class);
	
	@Autowired @Qualifier("programBatchStudentDAO")
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Autowired
	private ProgramDAO programDAO;
	
	@Autowired
	private SectionService sectionService;
	
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	
	@Autowired
	private ProgramAndCoursesUtil programAndCoursesUtil;
	
	
	@Autowired
	private ExaminationResultService examinationResultService;
	
	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private OrganizationService organizationService;
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateStudentDetails(List<ProgramBatchStudent> programBatchStudents, Date transferDate,Boolean whetherRetainData,Section sec) {
		// A missing transfer date means now.
		if(transferDate==null) {
			transferDate=new Date();
		}
		StringBuffer message=new StringBuffer();
		Section section=null;
		WSNameValue wsSection=null;
		List<Long> admissionIds=new ArrayList<Long>();
		Set<Long> nonElegibleTransferAdmissionIds=null;
		Long fromSectionId=null;
		Boolean promotionEnrollmentStatusSet=Boolean.FALSE;
		List<ProgramBatchStudent> enrollStudentList=null;
		List<ProgramBatchStudent> sectionTransferStudentList=null;
		Map<Long,ProgramBatchStudent> programBatchStudentMap=null;
		Map<Long,ProgramBatchStudent> sectionTransferStudentStudentMap=null;
		// The first entry's section and period stand for the whole list, so all entries are
		// expected to share them. Which branch runs depends on whether a target section was passed
		// in.
		if( programBatchStudents!=null && programBatchStudents.size()!=0 && sec == null) {
			
			ProgramBatchStudent batchStudent=programBatchStudents.get(0);
			Long sectionId=null;
			Integer maxCapacity=0;
			if(batchStudent.getSection()!=null && batchStudent.getSection().getId()!=null) {
				wsSection= sectionService.findSectionMaxCapacityAndIdById(batchStudent.getSection().getId());
				maxCapacity=wsSection.getSequence();
				sectionId=batchStudent.getSection().getId();
				section=new Section();
				section.setId(wsSection.getId());
			}			
			Long periodId=batchStudent.getProgramBatchPeriodConfiguration().getId();
			// Capacity is checked against the students already in the section plus the whole
			// request. For example, 28 enrolled plus 3 requested gives 31, which is over a
			// capacity of 30, so the method returns "seat capacity full" before changing anything.
			Integer studentEnrolled=studentEnrollementCount(sectionId,periodId);
			studentEnrolled=studentEnrolled +programBatchStudents.size();
			if(maxCapacity != null && maxCapacity < studentEnrolled) {
				message.append("seat capacity full");				
				return message.toString();
			}
			WSPeriodRegistrationDetail wsPeriodRegistrationDetail =programBatchPeriodConfigurationService.findRegistrationDetail(periodId);
			if(wsPeriodRegistrationDetail != null) {
				 promotionEnrollmentStatusSet=Boolean.TRUE;
			}
			enrollStudentList=programBatchStudentDAO.findSectionEnrolledStudent(periodId,null,null);
			if(enrollStudentList!=null && !enrollStudentList.isEmpty()) {
				programBatchStudentMap=new HashMap<Long,ProgramBatchStudent>();
				for(ProgramBatchStudent programBatchStudent:enrollStudentList) {
					programBatchStudentMap.put(programBatchStudent.getAdmission().getId(), programBatchStudent);
				}
			}
		} else if( programBatchStudents!=null && programBatchStudents.size()!=0 &&  sec != null) {
			section=sec;
			Long periodId=programBatchStudents.get(0).getProgramBatchPeriodConfiguration().getId();		
			Long sectionId=programBatchStudents.get(0).getSection().getId();
			WSPeriodRegistrationDetail wsPeriodRegistrationDetail =programBatchPeriodConfigurationService.findRegistrationDetail(periodId);
			if(wsPeriodRegistrationDetail != null) {
				 promotionEnrollmentStatusSet=Boolean.TRUE;
			}
			List<Long> admissionsIds=programBatchStudents.stream().map(pbs -> pbs.getAdmission().getId()).filter(Objects::nonNull).collect(Collectors.toList());
			List<Long> pbsIds=programBatchStudents.stream().map(pbs -> pbs.getId()).filter(Objects::nonNull).collect(Collectors.toList());
			enrollStudentList=programBatchStudentDAO.findSectionEnrolledStudent(null,null,admissionsIds);
			if(enrollStudentList!=null && !enrollStudentList.isEmpty()) {
				programBatchStudentMap=new HashMap<Long,ProgramBatchStudent>();
				for(ProgramBatchStudent programBatchStudent:enrollStudentList) {
					programBatchStudentMap.put(programBatchStudent.getAdmission().getId(), programBatchStudent);
				}
			}
			
			if(pbsIds !=null && !pbsIds.isEmpty()) {
				sectionTransferStudentList=programBatchStudentDAO.findAll(pbsIds);
				if(sectionTransferStudentList!=null && !sectionTransferStudentList.isEmpty()) {
					sectionTransferStudentStudentMap=new HashMap<Long,ProgramBatchStudent>();
					for(ProgramBatchStudent programBatchStudent:sectionTransferStudentList) {
						sectionTransferStudentStudentMap.put(programBatchStudent.getId(), programBatchStudent);
					}
				}
			}
			// In transfer mode, eligibility is worked out once for all admissions. The other path
			// asks about each student separately inside the loop.
			nonElegibleTransferAdmissionIds=programAndCoursesUtil.getNonElegibleTransferAdmissionIds(admissionsIds, transferDate, sectionId, null);
		}
		
		if(programBatchStudentMap!=null && !programBatchStudentMap.isEmpty()) {
			for(ProgramBatchStudent batchStudent:programBatchStudents) {
				ProgramBatchStudent programBatchStudent=null;
				// In transfer mode the bulk-loaded record is reused. Otherwise each entry costs
				// one findById.
				if(sec != null && sectionTransferStudentStudentMap!=null && sectionTransferStudentStudentMap.containsKey(batchStudent.getId())) {
					programBatchStudent=sectionTransferStudentStudentMap.get(batchStudent.getId());
				} else {
					programBatchStudent = programBatchStudentDAO.findById(batchStudent.getId());
				}
				
				if(programBatchStudentMap.containsKey(programBatchStudent.getAdmission().getId())) {
					ProgramBatchStudent pbs=programBatchStudentMap.get(programBatchStudent.getAdmission().getId());
					// A student already enrolled in the requested section is skipped: no record is
					// written and the admission is not added to admissionIds.
					if((batchStudent.getSection()!=null && pbs.getSection()!=null && pbs.getSection().getId().equals(batchStudent.getSection().getId()))) {
						continue;
					} else if(programBatchStudent.getIsCurrentPeriod() && !programBatchStudent.getIsCurrentSection() &&  programBatchStudent.getExitDate()!=null) {
						// Throwing here stops the loop, so the remaining entries are not
						// processed.
						throw new AcademiaApplicationException("STUDENT_ALREADY_MAPPED_TO_OTHER_SECTION",ErrorCodeEnum.VALIDATION_EXCEPTION);
					}else {						
						// From here on, the student's existing enrolment record for the period is
						// closed and replaced, not the record that was passed in.
						programBatchStudent=pbs;
					}					
				}
				// fromSectionId is declared outside the loop and only set when a section exists. A
				// student without a section therefore keeps the previous student's value.
				if(programBatchStudent.getSection()!=null) {
					fromSectionId=programBatchStudent.getSection().getId();
				}
				Boolean isTransferPossible=false;	
				if(sec != null && nonElegibleTransferAdmissionIds != null) {
					isTransferPossible = !nonElegibleTransferAdmissionIds.contains(programBatchStudent.getAdmission().getId());
				} else {
					isTransferPossible=programAndCoursesUtil.isStudentTransferPossible(programBatchStudent.getAdmission().getId(), transferDate, fromSectionId, null);
				}
				
				if(isTransferPossible) {
					if(fromSectionId!=null) {
						enrollStudentInCurrentSectionCourses(programBatchStudent, section, null, false);
					} else {
						enrollStudentInCurrentSectionCourses(programBatchStudent, section, fromSectionId, true);
					}				
					admissionIds.add(programBatchStudent.getAdmission().getId());
					// close the current section record and open a new one in the target section
					programBatchStudent.setIsCurrentSection(false);
					programBatchStudent.setExitDate(transferDate);
					// The status is read before the old row is updated, so the new row carries the
					// status as it was before the transfer.
					PromotionEnrollmentStatus enrollStatus=programBatchStudent.getPromotionEnrollmentStatus();
					// The old record is closed, with no current section and an exit date, before
					// the new current record is created. transferDate is both the exit date of the
					// old record and the entry date of the new one.
					programBatchStudentDAO.update(programBatchStudent);
					// copy() leaves out the id, so create() inserts a new row. Section and entry
					// date are overwritten just below because copy() sets them to the old section
					// and to now.
					ProgramBatchStudent programBatchStudent2 = copy(programBatchStudent);
					programBatchStudent2.setIsCurrentSection(true);
					programBatchStudent2.setSection(section);
					programBatchStudent2.setEntryDate(transferDate);
					if(programBatchStudent.getPaymentTerm() != null) {
						programBatchStudent2.setPaymentTerm(programBatchStudent.getPaymentTerm());
					}	
					programBatchStudent2.setRejectedBy(programBatchStudent.getRejectedBy());
					programBatchStudent2.setRejectedDate(programBatchStudent.getRejectedDate());
					programBatchStudent2.setRemark(programBatchStudent.getRemark());
					programBatchStudent2.setPromotionEnrollmentStatus(enrollStatus);
                    programBatchStudent2.setRequestReceivedDate(programBatchStudent.getRequestReceivedDate());
					programBatchStudent2.setRequestApprovedDate(programBatchStudent.getRequestApprovedDate());
					programBatchStudent2.setApprovedBy(programBatchStudent.getApprovedBy());
					programBatchStudentDAO.create(programBatchStudent2);
				}else {
					// Each ineligible student appends this code with no separator. For two such
					// students the result is "ATTENDANCE_OR_HW_EXISTATTENDANCE_OR_HW_EXIST".
					message.append("ATTENDANCE_OR_HW_EXIST");					
				}
			}	
		}else {
			for(ProgramBatchStudent batchStudent:programBatchStudents) {
				ProgramBatchStudent programBatchStudent=null;
				if(sec != null && sectionTransferStudentStudentMap!=null && sectionTransferStudentStudentMap.containsKey(batchStudent.getId())) {
					programBatchStudent=sectionTransferStudentStudentMap.get(batchStudent.getId());
				} else {
					programBatchStudent = programBatchStudentDAO.findById(batchStudent.getId());
				}
				if(programBatchStudent.getSection()!=null) {
					fromSectionId=programBatchStudent.getSection().getId();
				}
				Boolean isTransferPossible=false;	
				if(sec != null && nonElegibleTransferAdmissionIds != null) {
					isTransferPossible = !nonElegibleTransferAdmissionIds.contains(programBatchStudent.getAdmission().getId());
				} else {
					isTransferPossible=programAndCoursesUtil.isStudentTransferPossible(programBatchStudent.getAdmission().getId(), transferDate, fromSectionId, null);
				}
				if(isTransferPossible) {
					if(fromSectionId != null) {
						enrollStudentInCurrentSectionCourses(programBatchStudent, section, null, false);
					} else {
						enrollStudentInCurrentSectionCourses(programBatchStudent, section, fromSectionId, true);
					}		
					admissionIds.add(programBatchStudent.getAdmission().getId());
					programBatchStudent.setIsCurrentSection(false);
					programBatchStudent.setExitDate(transferDate);
					programBatchStudentDAO.update(programBatchStudent);
					ProgramBatchStudent programBatchStudent2 = copy(programBatchStudent);
					programBatchStudent2.setIsCurrentSection(true);
					programBatchStudent2.setSection(section);
					programBatchStudent2.setEntryDate(transferDate);
					if(programBatchStudent.getPaymentTerm() != null) {
						programBatchStudent2.setPaymentTerm(programBatchStudent.getPaymentTerm());
					}	
					programBatchStudent2.setRejectedBy(programBatchStudent.getRejectedBy());
					programBatchStudent2.setRejectedDate(programBatchStudent.getRejectedDate());
					programBatchStudent2.setRemark(programBatchStudent.getRemark());
					programBatchStudent2.setPromotionEnrollmentStatus(programBatchStudent.getPromotionEnrollmentStatus());
					programBatchStudent2.setRequestReceivedDate(programBatchStudent.getRequestReceivedDate());
					programBatchStudent2.setRequestApprovedDate(programBatchStudent.getRequestApprovedDate());
					programBatchStudent2.setApprovedBy(programBatchStudent.getApprovedBy());
					programBatchStudentDAO.create(programBatchStudent2);
				}	else {
					message.append("ATTENDANCE_OR_HW_EXIST");					
				}
			}
		}
		// De-enrolment and the exam result update run once after the loop, only if at least one
		// transfer happened. They use the last fromSectionId seen for every admission in the list.
		if(fromSectionId!=null && admissionIds!=null && admissionIds.size()>0) {
			deEnrollFromCurrentSectionVariant(admissionIds, fromSectionId,whetherRetainData);
			if(section != null && section.getId() != null) {
				examinationResultService.updateSectionAndCVForSectionTransfer(admissionIds, fromSectionId, section,whetherRetainData);
			}
		}
		
		// "SUCCESS" is returned only when no entry added a message.
		if(message.length()==0) {
			message.append("SUCCESS");
		
		}
		return message.toString();
	}

	
	/**
	 * Enrols the student in the target section's course variants that match courses currently held
	 * in fromSectionId. It raises events, publishes the enrolment event and generates bills. Any
	 * exception is logged and swallowed, so the caller still writes the transfer records.
	 */
	private void enrollStudentInCurrentSectionCourses(ProgramBatchStudent programBatchStudent,Section toSection,Long fromSectionId,Boolean mandatoryOnly) {
		List<Long> admissionIds=new ArrayList<>();
		admissionIds.add(programBatchStudent.getAdmission().getId());
		Set<Long> courseIds=studentCourseEnrollmentDAO.getCurrentStudentEnrollmentsCourseIds(admissionIds,fromSectionId);
		// mandatoryOnly is passed through to the parameter lookup and limits the variants picked
		// for the target section.
		List<WSNameValue> courseVariantParam=programBatchCourseParamameterDAO.getCourseVariantIdAndOfferdType(toSection.getId(),courseIds,mandatoryOnly);
		if(courseVariantParam !=null && !courseVariantParam.isEmpty()) {
			try {
				Set<Long> sceIds=studentCourseEnrollmentService.addEnrollmentRecords(courseVariantParam, programBatchStudent.getAdmission(), toSection, programBatchStudent.getProgramBatchPeriodConfiguration());
				Long periodId=programBatchStudent.getProgramBatchPeriodConfiguration().getId();
				// Events and bills are produced only when at least one enrolment record was
				// actually added.
				if(sceIds!=null && !sceIds.isEmpty()) {
					if(admissionIds!=null && !admissionIds.isEmpty()) {
						for(Long admId : admissionIds) {
							// Null and 0 admission ids are skipped. The event context holds just
							// the admission id.
							if(admId!=null && admId!=0L) {
						         Object [] contextData = new Object [] { admId};
						         userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
							}														
						}
					}
					// billId stays 0 on the enrolment-date path, so the info log below is written
					// only after a positive id from the after-date path.
					Long billId = 0L;
					studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds, "SECTION_TRANSFER", "ENROLL_COURSE");
					// With course fee definition mapping on, bills are generated per admission and
					// period. Otherwise they are generated from the new enrolment ids.
					if(organizationService.findOrganization() != null && organizationService.findOrganization().getIsCourseFeeDefinitionMapping() != null && organizationService.findOrganization().getIsCourseFeeDefinitionMapping()) {
						billId = billHeaderService.generateEnrollmentBillsAfterDatePassed(programBatchStudent.getAdmission().getId(), periodId);
					} else {
						billHeaderService.generateEnrollmentBillsOnEnrollmentDate(sceIds);
					}
						
					if(billId > 0L) {
						LOGGER.info("ADMISSIONID " +programBatchStudent.getAdmission().getId() +", " + "BILL ID "+ billId +", " + "Generated " + "after job done " + "SUCCESS"+" - PBC section alot and mandetory courses enroll and bills ");
					}
				}
				
			} catch(Exception e) {
				LOGGER.error(e);
			}
		}	
	}
	
	/**
	 * De-enrolment failures are logged and swallowed, so the new section records stay even if
	 * course de-enrolment fails.
	 */
	private void deEnrollFromCurrentSectionVariant(List<Long> admissionIds,Long fromSectionId,Boolean whetherRetainData) {		
		try {
			studentCourseEnrollmentService.deEnrollFromCurrentSection(admissionIds, fromSectionId,whetherRetainData);
		} catch(Exception e) {
			LOGGER.error(e);
		}	
	}

	/**
	 * Builds a new unsaved record with no id: entry date now, no exit date, and the same
	 * admission, section, period, seat configuration, batch, period flags and promotion status.
	 * The current-section flag and the request, approval, rejection, remark and payment fields are
	 * not copied.
	 */
	private ProgramBatchStudent copy(ProgramBatchStudent original) {
		ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
		programBatchStudent.setAdmission(original.getAdmission());
		programBatchStudent.setSection(original.getSection());
		programBatchStudent.setProgramBatchPeriodConfiguration(original.getProgramBatchPeriodConfiguration());
		programBatchStudent.setProgramBatchSeatConfiguration(original.getProgramBatchSeatConfiguration());
		programBatchStudent.setBatch(original.getBatch());
		programBatchStudent.setEntryDate(new Date());
		programBatchStudent.setExitDate(null);
		programBatchStudent.setIsCurrentPeriod(original.getIsCurrentPeriod());
		programBatchStudent.setIsPeriodCompleted(original.getIsPeriodCompleted());
		programBatchStudent.setPromotionEnrollmentStatus(original.getPromotionEnrollmentStatus());
		return programBatchStudent;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findStudentAdmissionDetails(Long periodId, Long batchId, Long admissionId) {
		// The last argument to the DAO is always null here.
		return programBatchStudentDAO.findStudentAdmissionDetails(periodId, batchId, admissionId,null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findByStudentId(Long studentId, List<Long> academyLocationIds,
			Boolean onlyCurrentRecords) {
		return programBatchStudentDAO.findByStudentId(studentId,academyLocationIds, onlyCurrentRecords);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findByInactiveStudentId(Long studentId, List<Long> academyLocationIds,
			Boolean onlyCurrentRecords,Long admissionId) {
		return programBatchStudentDAO.findByInactiveStudent(studentId,academyLocationIds, onlyCurrentRecords,admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Program> findApplicableProgramsForStudent(Long studentId, Long academyLocationId) {
		List<Long> academyLocationIds = new ArrayList<>();
		academyLocationIds.add(academyLocationId);
		// true limits the lookup to current records, so only programs the student is enrolled in
		// now are excluded.
		List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.findByStudentId(studentId, academyLocationIds, true);
		List<Long> programIds = new ArrayList<>();
		for(ProgramBatchStudent programBatchStudent : programBatchStudents) {
			programIds.add(programBatchStudent.getBatch().getProgram().getId());
		}
		// The placeholder 0 keeps the exclusion list from being empty. A student with no current
		// records passes [0].
		if(programIds.size() == 0) {
			programIds.add(0L);
		}
		return programDAO.findAllByExcludingOptedPrograms(programIds,academyLocationId); 
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudentModel> findByKYSStartDate() {
		return programBatchStudentDAO.findByKYSStartDate();
	}

}
