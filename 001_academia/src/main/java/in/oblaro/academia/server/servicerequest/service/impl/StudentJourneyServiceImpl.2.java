package in.oblaro.academia.server.servicerequest.service.impl;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchCampusDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "studentJourneyService")
public class StudentJourneyServiceImpl extends GenericServiceImpl<StudentJourney> implements StudentJourneyService {

    /** The student jorney DAO. */
    @Autowired
    private StudentJourneyDAO studentJorneyDAO;

    /** The program batch student service. */
    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    /** The program batch period configuration DAO. */
    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    /**
     * Builds one journey row per distinct period configuration of the student's current batch and
     * saves them together in one transaction, so a failed insert rolls back the whole journey.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void saveStudentJourneyDetails(final Long admissionId) {
        //find the current record of the student for the given admissionId
        ProgramBatchStudent programBatchStudent = programBatchStudentService.findCurrentRecordByAdmissionId(admissionId);
        List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurationList = programBatchPeriodConfigurationDAO
                .findByBatchId(programBatchStudent.getBatch().getId());

        //Sorting the list based on the 'programPeriodSeq'
        programBatchPeriodConfigurationList.sort(Comparator.comparing(ProgramBatchPeriodConfiguration::getProgramPeriodSeq));
        List<StudentJourney> StudentJourneyList = new ArrayList<>();
        List<Long> progBatchPeriodIds = new ArrayList<>();
        final Set<Long> admissionIds = new HashSet<>();
        StudentJourney studentJourney = null;
        Admission admission = null;
        Integer journeyOrder = 1;
        //Looping the list to get 'ProgramBatchPeriodConfiguration' details from the list
        for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : programBatchPeriodConfigurationList) {

            // Skips a configuration id that was already added, so duplicates from the DAO give one
            // row each.
            if (!progBatchPeriodIds.contains(programBatchPeriodConfiguration.getId())) {
                studentJourney = new StudentJourney();
                studentJourney.setAcademicTerm(programBatchPeriodConfiguration.getAcademicTerm());
                studentJourney.setProgram(programBatchPeriodConfiguration.getBatch().getProgram());
                studentJourney.setBatch(programBatchPeriodConfiguration.getBatch());
                studentJourney.setAcademyLocation(programBatchPeriodConfiguration.getBatch().getProgram().getAcademyLocation());
                studentJourney.setHomeAcademyLocation(programBatchPeriodConfiguration.getBatch().getProgram().getAcademyLocation());
                studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());
                studentJourney.setPeriod(programBatchPeriodConfiguration);
                Set<ProgramBatchCampusDetails> programBatchCampusDetails = programBatchPeriodConfiguration
                        .getProgramBatchCampusDetails();
                if (CollectionUtils.isNotEmpty(programBatchCampusDetails)) {
                    // Only one campus is recorded: whichever one the set's iterator returns first.
                    studentJourney.setAcademyLocationCampus(programBatchCampusDetails.iterator().next().getAcademyLocationCampus());
                }
                // Only the id is set, so the row refers to the existing admission rather than
                // holding a new one.
                admission = new Admission();
                admission.setId(admissionId);
                studentJourney.setAdmission(admission);
                studentJourney.setIsLeaveOfAbsencePeriod(false);
                // The same lookup runs for every period. The set keeps distinct admission ids
                // across iterations, so repeat results do not raise the count.
                List<WSStudentJourneyModel> findAllStudentDetailList = studentJorneyDAO
                        .findAllStudentDetailByStudentId(programBatchStudent.getAdmission().getStudent().getId(), null, null, null);
                for (WSStudentJourneyModel model : findAllStudentDetailList) {
                    admissionIds.add(model.getAdmissionId());
                }
                // Gives the number of distinct admissions found plus one. For example, two
                // distinct ids give 3 and none gives 1.
                if (CollectionUtils.isNotEmpty(admissionIds)) {
                    studentJourney.setProgramJourneySeq(admissionIds.size() + 1);
                } else {
                    studentJourney.setProgramJourneySeq(1);
                }

                studentJourney.setStudent(programBatchStudent.getAdmission().getStudent());
                studentJourney.setPeriodStatus(PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName());
                studentJourney.setIsReturn(false);
                studentJourney.setIsStudentJourney(true);
                studentJourney.setStudentStatus(false);
                studentJourney.setStudentJourneyAddedStatusDetails(null);
                studentJourney.setJourneyRowSeq(journeyOrder);
                studentJourney.setIsUnderExchangeAL(false);

                // Check if the student is currently enrolled in this period and is not in the first period
                // If both conditions are true, set the result status as enrolled, 
                // assign the period status as "direct entry", and set the period enrollment sequence to 1.
                if (Objects.equals(programBatchStudent.getProgramBatchPeriodConfiguration().getId(), programBatchPeriodConfiguration.getId())
                        && programBatchPeriodConfiguration.getProgramPeriodSeq() != 1) {
                    // This branch covers a student placed straight into a later period: that
                    // period is enrolled and marked as direct entry.
                    studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
                    studentJourney.setPeriodEnrollmentSeq(1);
                    studentJourney.setPeriodStatus(PeriodStatusForStudentJourneyEnum.DIRECT_ENTRY.getCodeName());
                }

                // If the current period is greater than the program period in the journey, exempt the student
                else if (programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodSeq() > programBatchPeriodConfiguration
                        .getProgramPeriodSeq()) {
                    // Periods before the student's current one are exempt and inactive, and they
                    // get no enrollment sequence.
                    studentJourney.setIsActive(false);
                    studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.EXEMPT.getCodeValue());
                }

                // If no matching condition, preenroll or enroll the student based on the program period sequence
                // If the program period sequence is 1, set the result status to enrolled with an enrollment sequence of 1
                // Otherwise, set the result status to pre_enrolled; the period status is regular in both cases
                else {
                    // A first period is enrolled. This includes the case where the student's
                    // current period is the first one.
                    if (programBatchPeriodConfiguration.getProgramPeriodSeq() == 1) {
                        studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
                        studentJourney.setPeriodEnrollmentSeq(1);
                    } else {
                        // Periods after the current one are only pre-enrolled until the student
                        // reaches them.
                        studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue());
                    }
                    studentJourney.setPeriodStatus(PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName());
                 }

                StudentJourneyList.add(studentJourney);
                progBatchPeriodIds.add(programBatchPeriodConfiguration.getId());
            }
            // The counter also advances for skipped duplicates, so row sequences can have gaps.
            // For example, ids A, A, B give rows 1 and 3.
            journeyOrder++;
        }
        // No insert happens when the batch has no period configuration.
        if (!StudentJourneyList.isEmpty()) {
            studentJorneyDAO.createAll(StudentJourneyList);
        }
    }

}
