package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.enumeration.PromotionType;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.CurrentPeriodModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.model.ProgramBatchStudentPromotionModel;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchPeriodConfiguration>
        implements ProgramBatchPeriodConfigurationService {

    @Autowired
    @Qualifier("programBatchPeriodConfigurationDAO")
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private AdmissionDAO admissionDAO;

    @Autowired
    private StudentService studentService;

    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;

    private final ReentrantLock lock = new ReentrantLock();
    private static final Logger PROMOTION_LOGS = LogManager.getLogger("PromotionLogger");
    private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

    /**
     * Returns name/value entries for periods from the requested one onward that are open for
     * course selection. The parametrization flag restricts registration-based periods to those
     * with course parameters.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findFuturePeriodBybatchId(Long batchId, Long periodId, Boolean isParametrizationReq) {

        List<NameValueModel> modelList = new ArrayList<>();
        // Future periods are chosen relative to the sequence of the given period. The given period
        // itself can still appear in the result, because the branches below include it explicitly.
        Integer periodSequence = programBatchPeriodConfigurationDAO.getPeriodSequenceByPeriodId(periodId);
        List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationDAO
                .findFuturePeriodBybatchId(batchId, periodId, periodSequence);
        List<Long> periodIdList = new ArrayList<>();
        periods.stream().forEach(batchPeriod -> {
            Long batchPeriodId = batchPeriod.getId();
            periodIdList.add(batchPeriodId);
        });
        List<Map> progBatchCourseParamList = null;
        List<Long> periodList = new ArrayList<>();
        // Course parameters are only looked up when there are periods. A null result leaves
        // periodList empty.
        if (periodIdList != null && !periodIdList.isEmpty()) {
            progBatchCourseParamList = programBatchCourseParamDAO.isProgramBatchCourseParamExistByPeriodId(periodIdList);
        }
        if (progBatchCourseParamList != null) {
            progBatchCourseParamList.stream().forEach(periodMap -> {
                Long periodIdNew = (Long) periodMap.get("periodId");
                periodList.add(periodIdNew);
            });
        }

        for (ProgramBatchPeriodConfiguration period : periods) {
            Date enrollmentStart = period.getStudentCourseSelectionStartDate();
            Date enrollmentEnd = period.getStudentCourseSelectionEndDate();
            Date enrollmentStartTime = period.getStudentCourseSelectionStartTime();
            Date enrollmentEndTime = period.getStudentCourseSelectionEndTime();
            java.util.Calendar cal = java.util.Calendar.getInstance();
            if (enrollmentStart != null) {
                int startHours = 0;
                int startMin = 0;
                if (enrollmentStartTime != null) {
                    cal.setTime(enrollmentStartTime);
                    startHours = cal.get(java.util.Calendar.HOUR_OF_DAY);
                    startMin = cal.get(java.util.Calendar.MINUTE);
                }
                // Joins the selection date with the hour and minute of the separate time field.
                // With no time field the window edge falls at 00:00 of that date, so an end date
                // without a time closes at the start of that day. For example, date 10-03 and time
                // 14:30 give 10-03 14:30.
                cal.setTime(enrollmentStart);
                cal.set(java.util.Calendar.HOUR_OF_DAY, startHours);
                cal.set(java.util.Calendar.MINUTE, startMin);
                enrollmentStart = cal.getTime();
            }
            if (enrollmentEnd != null) {
                int endHours = 0;
                int endMin = 0;
                if (enrollmentEndTime != null) {
                    cal.setTime(enrollmentEndTime);
                    endHours = cal.get(java.util.Calendar.HOUR_OF_DAY);
                    endMin = cal.get(java.util.Calendar.MINUTE);
                }
                cal.setTime(enrollmentEnd);
                cal.set(java.util.Calendar.HOUR_OF_DAY, endHours);
                cal.set(java.util.Calendar.MINUTE, endMin);
                enrollmentEnd = cal.getTime();
            }
            // A fresh instance holds the current moment, used below as "now" for the enrollment
            // window check.
            cal = java.util.Calendar.getInstance();
            if(period.getRegistrationProcessReq() != null && period.getRegistrationProcessReq()) {
                Set<TermwiseCourseRegistration> termWiseCourseRegistrations = null;
                Boolean isCourseRegistrationActive = false;
                String registrationTerm = "";
                String startDate = "";
                String endDate = "";
                termWiseCourseRegistrations = period.getRegistrationTermSetupDetail().getTermwiseCourseRegistrations();
                // stops at the first registration term whose student window is open now
                for(TermwiseCourseRegistration termwiseCourseRegistration : termWiseCourseRegistrations) {
                    Date today = new Date();
                    if ((termwiseCourseRegistration.getStudentStartDateTime() != null)
                            && (termwiseCourseRegistration.getStudentEndDateTime() != null)) {
                        // Both ends are exclusive here, unlike the enrollment window check below,
                        // which includes both ends. A term missing either date leaves the flag as
                        // it was, which is false because the loop breaks on true.
                        isCourseRegistrationActive = today.after(termwiseCourseRegistration.getStudentStartDateTime())
                                && today.before(termwiseCourseRegistration.getStudentEndDateTime());
                    }
                    registrationTerm = termwiseCourseRegistration.getRegistrationTerm().getItemValue();
                    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                    startDate = dateFormat.format(termwiseCourseRegistration.getStudentStartDateTime()).toString();
                    endDate = dateFormat.format(termwiseCourseRegistration.getStudentEndDateTime()).toString();
                    if(isCourseRegistrationActive) {
                        break;
                    }
                }
                // A registration-based period is listed when one of its terms is open now, or when
                // it is the period that was asked for. In the latter case activeStatus is false.
                if (isCourseRegistrationActive || (!isCourseRegistrationActive && period.getId().equals(periodId))) {
                    // With parametrization required, only periods that have course parameters are
                    // listed. When no period has any, every registration-based period is skipped.
                    if(periodList.isEmpty() && isParametrizationReq) {
                        continue;
                    }
                    if(!periodList.contains(period.getId()) && isParametrizationReq) {
                        continue;
                    }
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(period.getId());
                    nameValueModel.setValue(period.getProgramPeriodName());
                    nameValueModel.setSecondValue(registrationTerm);
                    // Start and end of the selected term, joined with an underscore in the form
                    // dd-MM-yyyy hh:mm aa (12-hour clock with AM/PM marker).
                    nameValueModel.setCode(startDate+"_"+endDate);
                    nameValueModel.setAcademicTermId(period.getAcademicTerm().getId());
                    nameValueModel.setItemValue(period.getAcademicTerm().getValue());
                    nameValueModel.setActiveStatus(isCourseRegistrationActive);
                    nameValueModel.setSpecializationPossible(period.getSpecializationReq());
                    // Registration-based periods are marked allowed. Periods listed through the
                    // enrollment window are marked not allowed.
                    nameValueModel.setWhetherAllowed(true);
                    nameValueModel.setLongValue(period.getRegistrationTermSetupDetail().getId());
                    nameValueModel.setSequence(period.getProgramPeriodSeq());
                    if (period.getEnrollmentLastDate() != null) {
                        nameValueModel.setDate(new java.sql.Date(period.getEnrollmentLastDate().getTime()));
                    }
                    nameValueModel.setFromDate(new java.sql.Date(period.getProgramPeriodStart().getTime()));
                    nameValueModel.setTillDate(new java.sql.Date(period.getProgramPeriodEnd().getTime()));
                    nameValueModel.setCheck(period.getIsCurrentPeriodOfProgram());
                    nameValueModel.setFirstName(period.getRegistrationTermSetupDetail().getRegistrationSetupName());
                    modelList.add(nameValueModel);
                } 
            } else {
                // Without a registration process, a period is listed when it is the requested one,
                // or when now lies inside its enrollment window, bounds included. A missing start
                // or end date means the window never matches.
                if (period.getId().equals(periodId) || (enrollmentStart != null && enrollmentEnd != null
                            && cal.getTime().compareTo(enrollmentStart) >= 0 && cal.getTime().compareTo(enrollmentEnd) <= 0 )) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(period.getId());
                    nameValueModel.setValue(period.getProgramPeriodName());
                    nameValueModel.setAcademicTermId(period.getAcademicTerm().getId());
                    nameValueModel.setItemValue(period.getAcademicTerm().getValue());
                    nameValueModel.setWhetherAllowed(false);
                    nameValueModel.setSpecializationPossible(period.getSpecializationReq());
                    nameValueModel.setSequence(period.getProgramPeriodSeq());
                    if (period.getEnrollmentLastDate() != null) {
                        nameValueModel.setDate(new java.sql.Date(period.getEnrollmentLastDate().getTime()));
                    }
                    nameValueModel.setFromDate(new java.sql.Date(period.getProgramPeriodStart().getTime()));
                    nameValueModel.setTillDate(new java.sql.Date(period.getProgramPeriodEnd().getTime()));
                    nameValueModel.setCheck(period.getIsCurrentPeriodOfProgram());
                    modelList.add(nameValueModel);
                }
            }
        }
        return modelList;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Integer findMaxCourseOfPeriod(Long programPeriodNameId) {
        return programBatchPeriodConfigurationDAO.findMaxCourseOfPeriod(programPeriodNameId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Map<Long, ProgramBatchPeriodConfiguration> findCurrentPeriodforBatches(List<Long> batchIds) {
        List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationDAO
                .findCurrentPeriodforBatches(batchIds);
        MultiMap batchToPeriod = new MultiValueMap();
        for (ProgramBatchPeriodConfiguration period : periods) {
            batchToPeriod.put(period.getBatch().getId(), period);
        }
        Map<Long, ProgramBatchPeriodConfiguration> batchToPeriodMap = new HashMap<>(0);
        for (Long batchId : batchIds) {
            // A batch is mapped only when exactly one current period was found for it. Batches
            // with none or with several are left out of the result, so callers must handle a
            // missing key.
            if (batchToPeriod.get(batchId) != null && ((List) batchToPeriod.get(batchId)).size() == 1) {
                batchToPeriodMap.put(batchId, ((List<ProgramBatchPeriodConfiguration>) batchToPeriod.get(batchId)).get(0));
            }
        }
        return batchToPeriodMap;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public PeriodDetailModel getPeriodDetails(Long periodId) {
        return programBatchPeriodConfigurationDAO.getPeriodDetails(periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllPeriodBybatchIdList(List<Long> batchIdList, Boolean isCurrrentPeriod,
                                                                  Long academicTermId) {
        return programBatchPeriodConfigurationDAO.findAllPeriodBybatchIdList(batchIdList, isCurrrentPeriod, academicTermId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchPeriodConfiguration setCurrentPeriod(Long periodId) {
        return programBatchPeriodConfigurationDAO.setCurrentPeriod(periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findPeriodByBatcheId(Long batchId, Long periodId) {
        return programBatchPeriodConfigurationDAO.findPeriodByBatcheId(batchId, periodId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramBatchPeriodConfiguration> findAllPeriodBybatchIdAndPeriodName(Long batchId, Boolean isCurrrentPeriod, Long academicTermId, List<Long> academyLocationIds, String periodName, String batchName) {
        return programBatchPeriodConfigurationDAO.findAllPeriodBybatchIdAndPeriodName(batchId, isCurrrentPeriod, academicTermId, academyLocationIds, periodName, batchName);
    }

    /**
     * Runs in its own transaction (REQUIRES_NEW), so the promotion rows commit or roll back apart
     * from any caller's transaction. A null or empty list does nothing.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
    public void eligibleStudentPromotion(List<ProgramBatchStudentPromotionModel> promotionRecords) {
        if (promotionRecords != null && !promotionRecords.isEmpty()) {
            Set<Long> oldPeriodList = new HashSet<>();
            Set<Long> currentPeriodList = new HashSet<>();
            List<Long> oldAdmissionIds = new ArrayList<>(0);
            List<Long> oldPBSIds = new ArrayList<>(0);
            List<Admission> admissionList = new ArrayList<>(0);
            List<ProgramBatchStudent> pbsList = new ArrayList<>(0);
            List<Promotion> promotionList = new ArrayList<>(0);
            Map<Long, Long> studentSeatTypeMap = new HashMap<>(0);
            ExecutorService executor = ThreadPool.getExecutor();
            List<Future<String>> futureResultList = new ArrayList<>(0);
            // The latch is counted down as each task is submitted, not as it finishes, so await
            // below returns once every record has been handed to the pool. Completion is waited
            // for through the futures.
            CountDownLatch latch = new CountDownLatch(promotionRecords.size());
            promotionRecords.stream().forEach(currentRecord -> {
                try {
                    futureResultList.add(executor.submit(() -> {
                        modelPreparation(oldPeriodList, currentPeriodList, oldAdmissionIds, oldPBSIds, admissionList,
                                pbsList, promotionList, studentSeatTypeMap, currentRecord);
                        return "SUCCESS";
                    }));
                } catch (Exception e1) {
                    PROGRAMANDCOURSEMODULELOGGER.error(e1);
                } finally {
                    latch.countDown();
                }
            });
            // Each task gets up to one minute. A timeout or task failure is only logged and the
            // loop moves on to the next future, then persistence runs with whatever the shared
            // collections hold at that point.
            futureResultList.stream().forEach(future -> {
                try {
                    future.get(1, TimeUnit.MINUTES);
                } catch (Exception e1) {
                    PROMOTION_LOGS.error(e1.getMessage());
                }
            });
            executor.shutdown();
            try {
                latch.await();
            } catch (Exception e) {
                PROGRAMANDCOURSEMODULELOGGER.error(e);
            }
            // Codes are generated before createAll, so every admission has its code when it is
            // inserted.
            admissionList.stream().forEach(adm -> admissionDAO.generateAdmissionCode(adm));

            // Nothing is written if no admission was prepared, which includes the case where every
            // task failed. Admissions are created before their program batch student rows, which
            // refer to them.
            if (!admissionList.isEmpty()) {
                admissionDAO.createAll(admissionList);
                programBatchStudentDAO.createAll(pbsList);
                programBatchPeriodConfigurationDAO.updateAllObject(new ArrayList<>(oldPeriodList),
                        new ArrayList<>(currentPeriodList));
                admissionDAO.updateAllObject(oldAdmissionIds);
                programBatchStudentDAO.updateAllObject(oldPBSIds);
            }
        }
    }

    private void modelPreparation(Set<Long> oldPeriodList, Set<Long> currentPeriodList, List<Long> oldAdmissionIds,
                                  List<Long> oldPBSIds, List<Admission> admissionList, List<ProgramBatchStudent> pbsList,
                                  List<Promotion> promotionList, Map<Long, Long> studentSeatTypeMap,
                                  ProgramBatchStudentPromotionModel currentRecord) {

        try {
            // The worker tasks all write into the same HashSet, ArrayList and HashMap instances,
            // which are not thread-safe. This lock makes the whole preparation of one record run
            // alone, so the pool adds no parallelism here.
            lock.lock();
            PROMOTION_LOGS.info("Period Pick For Program Promotion " + currentRecord.getPeriodId()
                    + " and student Id " + currentRecord.getStudentId());
            ProgramBatchStudent newRecord = new ProgramBatchStudent();
            oldPeriodList.add(currentRecord.getPeriodId());
            currentPeriodList.add(currentRecord.getSucceedingPeriodId());
            Admission admission = new Admission();
            Program program = new Program();
            // These entities carry only an id and act as references to existing rows; no other
            // field is loaded.
            program.setId(currentRecord.getSucceedingProgramId());
            admission.setProgram(program);
            Batch batch = new Batch();
            batch.setId(currentRecord.getSucceedinBatchId());
            admission.setBatch(batch);
            ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
            period.setId(currentRecord.getSucceedingPeriodId());
            admission.setProgramBatchPeriodConfiguration(period);
            ProgramBatchSeatConfiguration seat = new ProgramBatchSeatConfiguration();
            seat.setId(currentRecord.getSucceedingSeatTypeId());
            admission.setProgramBatchSeatConfiguration(seat);
            AcademyLocation al = new AcademyLocation();
            al.setId(currentRecord.getAcademyLocationId());
            admission.setAcademyLocation(al);
            admission.setAdmissionDate(currentRecord.getAdmissionDate());
            admission.setStudent(studentService.findStudentDetailsById(currentRecord.getStudentId()));
            admission.setStatus(AdmissionStatusType.ADMISSION_CONFIRMED);
            admissionList.add(admission);
            newRecord.setAdmission(admission);
            oldAdmissionIds.add(currentRecord.getAdmissionId());
            newRecord.setAdmission(admission);
            newRecord.setSection(null);
            newRecord.setProgramBatchPeriodConfiguration(admission.getProgramBatchPeriodConfiguration());
            newRecord.setBatch(admission.getBatch());
            newRecord.setProgramBatchSeatConfiguration(admission.getProgramBatchSeatConfiguration());
            newRecord.setEntryDate(new Date());
            newRecord.setIsCurrentPeriod(true);
            newRecord.setIsCurrentSection(true);
            newRecord.setIsPeriodCompleted(false);
            // Keyed by student id, so a second record for the same student overwrites the seat
            // type stored by the first.
            studentSeatTypeMap.put(newRecord.getAdmission().getStudent().getId(),
                    newRecord.getProgramBatchSeatConfiguration().getId());
            admission.getProgramBatchStudents().add(newRecord);
            pbsList.add(newRecord);
            // When a succeeding section is given, the section-less record is closed (not current
            // section, exit date now) and a second record carrying the section becomes the current
            // one. Both belong to the same admission and both are persisted.
            if (currentRecord.getSucceedingSectionId() != null) {
                ProgramBatchStudent newerRecord = new ProgramBatchStudent();
                newerRecord.setAdmission(newRecord.getAdmission());
                newerRecord.setBatch(newRecord.getBatch());
                newerRecord.setProgramBatchPeriodConfiguration(newRecord.getProgramBatchPeriodConfiguration());
                newerRecord.setProgramBatchSeatConfiguration(newRecord.getProgramBatchSeatConfiguration());
                newerRecord.setIsCurrentPeriod(newRecord.getIsCurrentPeriod());
                newerRecord.setEntryDate(new Date());
                newerRecord.setIsPeriodCompleted(newRecord.getIsPeriodCompleted());
                newRecord.setIsCurrentSection(false);
                newRecord.setExitDate(new Date());
                Section succeedingSection = new Section();
                succeedingSection.setId(currentRecord.getSucceedingSectionId());
                newerRecord.setSection(succeedingSection);
                newerRecord.setIsCurrentSection(true);
                admission.getProgramBatchStudents().add(newerRecord);
                pbsList.add(newerRecord);
            }
            oldPBSIds.add(currentRecord.getPbsId());
            Promotion promotion = new Promotion();
            ProgramBatchStudent pbs = new ProgramBatchStudent();
            pbs.setId(currentRecord.getPbsId());
            promotion.setFromRecord(pbs);
            // The promotion points to the section-less record even when a sectioned record was
            // also created.
            promotion.setToRecord(newRecord);
            promotion.setStatus(PromotionStatus.PROMOTED);
            promotion.setPromotionType(PromotionType.AUTOMATIC);
            User usr = new User();
            usr.setId(1L);
            promotion.setApprover(usr);
            promotion.setApprovalDate(new Date());
            promotion.setRemarks("Promoted");
            promotion.setPassFailStatus(ExamResultStatusEnum.PASS.toValue());
            promotionList.add(promotion);
            newRecord.getPromotedTo().add(promotion);
        } catch (Exception e) {
            PROGRAMANDCOURSEMODULELOGGER.error(e);
        } finally {
            lock.unlock();
        }
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<CurrentPeriodModel> findRetainBatches(Set<Long> periodIds) {
        return programBatchPeriodConfigurationDAO.findRetainBatches(periodIds);
    }
}
