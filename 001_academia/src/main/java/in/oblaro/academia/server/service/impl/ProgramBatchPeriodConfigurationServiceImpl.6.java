package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseSpecialDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.SpecializationDAO;
import in.oblaro.academia.server.dao.SpecializationStudentRecordDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramPeriodBreakConfig;
import in.oblaro.academia.server.entity.ProgramPeriodSequence;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Specialization;
import in.oblaro.academia.server.entity.SpecializationGroup;
import in.oblaro.academia.server.entity.SpecializationStudentRecord;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodTransitionModel;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.util.CalendarUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchPeriodConfiguration> implements ProgramBatchPeriodConfigurationService {

    @Autowired @Qualifier("programBatchPeriodConfigurationDAO")
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired private SectionDAO sectionDAO;

    @Autowired private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired private ProgramBatchCourseSpecialDAO programBatchCourseSpecialDAO;

    @Autowired private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired private SpecializationDAO specializationDAO;

    @Autowired private SpecializationStudentRecordDAO specializationStudentRecordDAO;

    @Autowired private BatchDAO batchDAO;

    @Autowired private CalendarUtil calendarUtil;

    /**
     * Counts distinct courses among the enrollments, folding child courses into their parent. A
     * null optional counts every enrollment; otherwise only enrollments whose optional flag equals
     * it are counted. Example: enrollments in child courses A1 and A2 (parent A) and in course B
     * give a count of 2.
     */
    private Integer getCompletedCourseCount(List<StudentCourseEnrollment> enrollments, Boolean optional) {
        Integer courseCount = 0;
        Set<Long> courseIdSet = new HashSet<>();
        for (StudentCourseEnrollment enrollment : enrollments) {
            if(optional == null || (optional != null && optional.equals(enrollment.getWhetherOptional()))) {
                Course course = enrollment.getCourseVariant().getCourse();
                Course parentCourse = course.getParentCourse();
                // Child courses are keyed by their parent's id, so several children of one parent
                // add only one to the count.
                if(parentCourse == null) {
                    if(!courseIdSet.contains(course.getId())) {
                        courseIdSet.add(course.getId());
                        courseCount++;
                    }
                } else {
                    if(!courseIdSet.contains(parentCourse.getId())) {
                        courseIdSet.add(parentCourse.getId());
                        courseCount++;
                    }
                }
            }
        }
        return courseCount;
    }

    /**
     * Creates a SpecializationStudentRecord for each specialization of the batch whose listed
     * courses the admission has all passed. A batch with no course specializations creates
     * nothing.
     */
    private void updateStudentsCompletedSpecializations(Admission admission, Long batchId) {
        List<ProgramBatchCourseSpecial> specializations = programBatchCourseSpecialDAO.loadCourseSpecializationGrid(batchId, null);
        Batch batch = batchDAO.findById(batchId);
        Program program = batch.getProgram();
        if(specializations == null || specializations.isEmpty()) {
            return;
        } else {
            List<Course> courseList = new ArrayList<>();
            Set<Long> courseIdSet = new HashSet<>();
            // Maps each specialization id to the ids of its leaf courses. A course with children
            // contributes its child ids instead of its own.
            Map<Long, ArrayList<Long>> specializationCourse = new HashMap<>();

            for (ProgramBatchCourseSpecial specialization : specializations) {
                Set<SpecializationGroup> specializationGroups = specialization.getSpecialization().getSpecializationGroups();
                // The entry is created before the null checks, so a specialization with no groups
                // or no courses keeps an empty list.
                specializationCourse.put(specialization.getSpecialization().getId(), new ArrayList<>());
                if(specializationGroups == null) continue;
                for (SpecializationGroup specializationGroup : specializationGroups) {
                    Set<CourseGroupsCourse> courseGroupCourses = specializationGroup.getCourseGroup().getCourseGroupsCourse();
                    if(courseGroupCourses == null) continue;
                    for (CourseGroupsCourse courseGroupsCourse : courseGroupCourses) {
                        Course course = courseGroupsCourse.getCourse();
                        // courseIdSet is shared across all specializations. A course reached first
                        // through one specialization is listed only under that one, and later
                        // specializations that share it do not list it.
                        if(!courseIdSet.contains(course.getId())) {
                            courseIdSet.add(course.getId());
                            Set<Course> childCourses = course.getChildCourses();
                            if(childCourses == null || childCourses.isEmpty()) {
                                courseList.add(course);
                                specializationCourse.get(specialization.getSpecialization().getId()).add(course.getId());
                                continue;
                            }
                            
                            for (Course childCourse : childCourses) {
                                specializationCourse.get(specialization.getSpecialization().getId()).add(childCourse.getId());
                                courseList.add(childCourse);
                            }
                        }
                    }
                }
            }

            // If no specialization lists any course, nothing is created, even for specializations
            // with empty lists.
            if(courseList.isEmpty()) return;
            Map<Long, Boolean> completionStatus = new HashMap<>();
            for (Course course : courseList) {
                List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.findAllEnrollments(admission.getId(), course.getId(), null);
                // Every enrollment for the course overwrites the entry, so the status comes from
                // the last enrollment returned. A null passed flag counts as not passed.
                for (StudentCourseEnrollment enrollment: enrollments) {
                    if(enrollment.getWhetherPassed() != null && enrollment.getWhetherPassed()) {
                        completionStatus.put(course.getId(), true);
                    } else {
                        completionStatus.put(course.getId(), false);
                    }
                }
            }

            Set<Long> keySet = specializationCourse.keySet();
            for (Long specializationId : keySet) {
                List<Long> specializationCourses = specializationCourse.get(specializationId);
                // A course with no enrollment has no entry and counts as not done. An empty course
                // list leaves allCourseDone true, so a record is created for that specialization.
                Boolean allCourseDone = true;
                for (Long courseId : specializationCourses) {
                    if(completionStatus.get(courseId) == null || !completionStatus.get(courseId).booleanValue()) {
                        allCourseDone = false;
                        break;
                    }
                }

                if(allCourseDone) {
                    Specialization specialization = specializationDAO.findById(specializationId);
                    SpecializationStudentRecord record = new SpecializationStudentRecord();
                    record.setAdmission(admission);
                    record.setSpecialization(specialization);
                    record.setBatch(batch);
                    record.setProgram(program);
                    specializationStudentRecordDAO.create(record);
                }
            }
        }
    }

    @Override
    @Transactional(readOnly=true, propagation= Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findAllProgramBatchPeriodConfigurationByBatchId(Long batchId, String orderBy){
        return this.programBatchPeriodConfigurationDAO.findAllProgramBatchPeriodConfigurationByBatchId(batchId,orderBy);
    }

    @Override
    @Transactional(readOnly=true, propagation= Propagation.REQUIRED)
    public ProgramBatchPeriodConfiguration findPeriodBatchAndSequence(Long periodId,Long batchId){
        return this.programBatchPeriodConfigurationDAO.findPeriodBatchAndSequence(periodId,batchId);
    }

    @Override
    @Transactional(readOnly=true, propagation= Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findPlacementPeriod(Long batchId){
        return this.programBatchPeriodConfigurationDAO.findPlacementPeriod(batchId);
    }

    @Override
    @Transactional(readOnly=true, propagation= Propagation.REQUIRED)
    public ProgramBatchPeriodConfiguration findLastPeriodOfBatch(Long batchId){
        return this.programBatchPeriodConfigurationDAO.findLastPeriodOfBatch(batchId);
    }

    @Override
    @Transactional(readOnly=true, propagation= Propagation.REQUIRED)
    public List<ProgramBatchStudent> getStudentListForManualPromotion(Long academyLocationId, Long programId, Long batchId,
             Long periodId, Long sectionId,  DataListCriteria dlc, Long intakeYearId, Long academicTermId, String promotionStatus,
              Long programGroupId, Long studentId, Boolean isFromPromotion, Long programCoordinatorId, Set<Long> inProgressAdmissionIds){
        return this.programBatchStudentDAO.findAllForManualPromotion(academyLocationId, programId, batchId, periodId, sectionId, dlc, intakeYearId, academicTermId, promotionStatus, programGroupId, studentId, isFromPromotion, programCoordinatorId, inProgressAdmissionIds);
    }

    @Override
    @Transactional(readOnly=true, propagation= Propagation.REQUIRED)
    public List<ProgramBatchStudent> getStudentListForPromotion(Long sectionId){
        Section currentSection = this.sectionDAO.findById(sectionId);
        // This comes from the period of the given section and is passed as the transfer flag to
        // the eligibility check for every student.
        Boolean programTransfer = currentSection.getPeriod().getIsLastPeriodOfProgram();
        List<ProgramBatchStudent> currentRecords = this.programBatchStudentDAO.find(sectionId);
        Iterator<ProgramBatchStudent> iterator = currentRecords.iterator();

        while(iterator.hasNext()) {
            ProgramBatchStudent currentRecord = iterator.next();
            // Students who already have a non-empty promotedTo value are marked ineligible and
            // skipped.
            if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
                currentRecord.setIsEligibleForPromotion(false);
                continue;
            }
            List<StudentCourseEnrollment> enrollments = this.studentCourseEnrollmentDAO.findUnExaminedCoursesForStudent(currentRecord.getBatch().getId(), currentRecord.getProgramBatchPeriodConfiguration().getId(), currentRecord.getAdmission().getId());
            // Eligibility is computed only for students with no unexamined course enrollments in
            // their period. Other students keep the eligibility value they were loaded with.
            if(enrollments.isEmpty()) {
                currentRecord.setIsEligibleForPromotion(this.isStudentEnligibleForTransfer(currentRecord, programTransfer, null, null, false, null));
            }
        }

        return currentRecords;
    }

    @Override
    @Transactional(readOnly=true, propagation=Propagation.REQUIRED)
    public List<Date> getAvailableDatesOfPeriod(Long periodId) {
        ProgramBatchPeriodConfiguration period = this.programBatchPeriodConfigurationDAO.findById(periodId);
        Date startDate = period.getProgramPeriodStart();
        Date endDate = period.getProgramPeriodEnd();

        Calendar calendar = period.getBatch().getCalendar();
        List<Date> calendarAvailableDates = this.calendarUtil.getWorkingDays(calendar.getId(), startDate, endDate);

        Set<ProgramPeriodSequence> sequences = period.getProgramPeriodSequences();
        for (ProgramPeriodSequence sequence: sequences) {
            Set<ProgramPeriodBreakConfig> breaks = sequence.getProgramPeriodBreakConfigs();
            // Null break entries are skipped. Sequence and break sets themselves must be non-null.
            for (ProgramPeriodBreakConfig brak: breaks) {

                if(brak != null){

                    Date breakStart = brak.getBreakStart();
                    Date breakEnd = brak.getBreakEnd();
                    // The break end is inclusive: compareTo < 1 means on or before. Example: a
                    // break from the 10th to the 12th removes the 10th, 11th and 12th when
                    // present. contains and remove use Date.equals, so a day is removed only if
                    // its timestamp matches the working day exactly.
                    while(breakStart.compareTo(breakEnd) < 1) {
                        if(calendarAvailableDates.contains(breakStart)) {
                            calendarAvailableDates.remove(breakStart);
                        }
                        breakStart = DateUtils.addDays(breakStart, 1);
                    }
                }
            }
        }
        return calendarAvailableDates;
    }

    @Override
    @Transactional(readOnly=true, propagation=Propagation.REQUIRED)
    public List<Date> getUnavilableDates(Long periodId) {
        List<Date> availableDates = this.getAvailableDatesOfPeriod(periodId);
        ProgramBatchPeriodConfiguration period = this.programBatchPeriodConfigurationDAO.findById(periodId);
        Date startDate = period.getProgramPeriodStart();
        Date endDate = period.getProgramPeriodEnd();
        List<Date> unavailableDates = new ArrayList<>();

        while(startDate.compareTo(endDate) < 1) {
            if(!availableDates.contains(startDate)) {
                unavailableDates.add(startDate);
            }
            startDate = DateUtils.addDays(startDate, 1);
        }
        return unavailableDates;
    }

    @Override
    @Transactional(readOnly=true, propagation=Propagation.REQUIRED)
    public List<Date> getAvailableDatesOfBatch(Long batchId, Date startDate, Date endDate) {
        
        Batch batch = this.batchDAO.findById(batchId);
        // Null bounds default to the batch start date and till date.
        startDate = (startDate == null) ? batch.getStartDate() : startDate;
        endDate = (endDate  == null) ? batch.getTillDate() : endDate;
        Calendar calendar = batch.getCalendar();
        List<Date> calendarAvailableDates = this.calendarUtil.getWorkingDays(calendar.getId(), startDate, endDate);

        // Breaks of every period in the batch are applied, whatever the requested range. Days
        // outside the range are simply not in the list. Unlike the period version, null break
        // entries are not skipped here.
        for(ProgramBatchPeriodConfiguration period: batch.getProgBatchPeriodConfigs()) {
            Set<ProgramPeriodSequence> sequences = period.getProgramPeriodSequences();
            for (ProgramPeriodSequence sequence: sequences) {
                Set<ProgramPeriodBreakConfig> breaks = sequence.getProgramPeriodBreakConfigs();
                for (ProgramPeriodBreakConfig brak: breaks) {
                    Date breakStart = brak.getBreakStart();
                    Date breakEnd = brak.getBreakEnd();
                    while(breakStart.compareTo(breakEnd) < 1) {
                        if(calendarAvailableDates.contains(breakStart)) {
                            calendarAvailableDates.remove(breakStart);
                        }
                        breakStart = DateUtils.addDays(breakStart, 1);
                    }
                }
            }
        }
        return calendarAvailableDates;
    }

    @Override
    @Transactional(readOnly=true, propagation=Propagation.REQUIRED)
    public List<Date> getUnavilableDatesOfBatch(Long batchId) {
        List<Date> availableDates = this.getAvailableDatesOfBatch(batchId, null, null);
        Batch batch = this.batchDAO.findById(batchId);
        Date startDate = batch.getStartDate();
        Date endDate =  batch.getTillDate();
        List<Date> unavailableDates = new ArrayList<>();

        while(startDate.compareTo(endDate) < 1) {
            if(!availableDates.contains(startDate)) {
                unavailableDates.add(startDate);
            }
            startDate = DateUtils.addDays(startDate, 1);
        }
        return unavailableDates;
    }

    @Override
    @Transactional(readOnly=false, propagation=Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findCurrentPeriods(){
        return this.programBatchPeriodConfigurationDAO.findCurrentPeriods();
    }

    @Override
    @Transactional(readOnly=false, propagation= Propagation.REQUIRED)
    public ProgramBatchPeriodConfiguration findAllCurrentPeriodByBatchId(Long batchId, Boolean isCurrrentPeriod){

        List<ProgramBatchPeriodConfiguration>  programBatchPeriodConfigurationList = programBatchPeriodConfigurationDAO.findAllPeriodBybatchId(batchId, isCurrrentPeriod, null, null, null, null, null, null, false);
        // Returns the first matching period in DAO order, or null when none match.
        if(!programBatchPeriodConfigurationList.isEmpty()){
            return programBatchPeriodConfigurationList.get(0);
        }
        return null;
    }

    @Override
    @Transactional(readOnly=false, propagation=Propagation.REQUIRED)
    public ProgramBatchPeriodConfiguration findPeriodByPeriodName(String periodFromFS, Long batchId){
        return this.programBatchPeriodConfigurationDAO.findPeriodByPeriodName(periodFromFS, batchId);
    }

    @Override
    @Transactional(readOnly=true, propagation= Propagation.REQUIRED)
    public List<NameValueModel> findEquivalentPeriod(Long batchId){
        return this.programBatchPeriodConfigurationDAO.findEquivalentPeriod(batchId);
    }


    @Override
    @Transactional(readOnly=true, propagation= Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findAllPeriodForPlacementByBatchId(List<Long> batchId){
        return this.programBatchPeriodConfigurationDAO.findAllPeriodForPlacementByBatchId(batchId);
    }

    @Override
    @Transactional(readOnly=true, propagation = Propagation.REQUIRED)
    public ProgramBatchPeriodConfiguration findById(Long id){
        return this.programBatchPeriodConfigurationDAO.findById(id);
    }


    @Override @Transactional(propagation= Propagation.REQUIRED, readOnly = true)
    public Map<Long, List<Long>> findAllPeriodSectionsMapForPromotion(Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId){
        Map<Long, List<Long>> toSendMap = new HashMap<>();

        List<ProgramBatchPeriodConfiguration> periodList = this.programBatchPeriodConfigurationDAO.findAllCurrentPeriodsOfAcademyLocation(academyLocationId, programId, batchId, periodId, sectionId, null, null);
        List<ProgramBatchPeriodConfiguration> periodsToConsider = new ArrayList<>();
        
        // A period is kept when its batch has no succeeding-program batch and the period is not
        // the last one, or when the batch has a succeeding-program batch and the period is the
        // last one. isLastPeriodOfProgram is unboxed here and must not be null.
        for(ProgramBatchPeriodConfiguration period : periodList){
            Batch batch = period.getBatch();
            Batch succedingBatch = batch.getBatchOfSucceedingProgram();
            Boolean isLastPeriodOfProgram = period.getIsLastPeriodOfProgram();

            if(succedingBatch == null && !isLastPeriodOfProgram) {
                periodsToConsider.add(period);
            } else if(succedingBatch != null && isLastPeriodOfProgram) {
                periodsToConsider.add(period);
            }
        }

        for(ProgramBatchPeriodConfiguration period : periodsToConsider){
            Set<Section> sectionList = period.getSectionses();
            List<Long> sectionsOfPeriod = new ArrayList<>();

            if(sectionList != null) {
                for(Section section : sectionList){
                    // When sectionId is given, only that section is listed. A kept period without
                    // it still gets an entry with an empty list.
                    if(sectionId != null) {
                        if(section.getId().equals(sectionId)) {
                            sectionsOfPeriod.add(section.getId());
                        }
                    } else {
                        sectionsOfPeriod.add(section.getId());
                    }
                }
            }
            toSendMap.put(period.getId(), sectionsOfPeriod);
        }
        return toSendMap;
    }

    /**
     * Returns the String "SEAT_CONFIGURATION_INCOMPLETE" when seat configuration validation fails.
     * Otherwise it returns the message and event map, which is empty when the current period has
     * no sections.
     */
    @Override @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Object performProgramTransferActionsForManualPromotion(PeriodTransitionModel model, List<Long> admissionIdList, Set<Long> sectionIds, List<Long> toAdmissionIdLst){
        Map<String, List> mapOfMsgAndSQSEventIds = new HashMap<>(0);

        Boolean seatConfigurationInPlace = true;

        // Without a succeeding period, only the current batch's seat configuration is validated.
        if(model.getSucceedingPeriod() == null){
            seatConfigurationInPlace = validateSeatConfigs(model.getCurrentPeriod().getBatch().getProgBatchSeatConfigs(), null);
        } else{
            seatConfigurationInPlace = validateSeatConfigs(model.getCurrentPeriod().getBatch().getProgBatchSeatConfigs(), model.getSucceedingPeriod().getBatch().getProgBatchSeatConfigs());
        }

        if(!seatConfigurationInPlace) {
            return "SEAT_CONFIGURATION_INCOMPLETE";
        }

        List<Section> currentPeriodSections = this.sectionDAO.findAllSectionsByPeriodId(model.getCurrentPeriod().getId(), null);
        if(currentPeriodSections == null || currentPeriodSections.isEmpty()) {
            return mapOfMsgAndSQSEventIds;
        }
        List<Section> currentSectionList = orderById(currentPeriodSections);

        // This map is shared across all sections, so every transfer call sees the enrollments
        // gathered by the sections before it.
        Map<Long, List<StudentCourseEnrollment>> admissionEnrollmentMap = new HashMap<>();
        for(int i = 0; i < currentSectionList.size(); i++) {
            Section currentSection = currentSectionList.get(i);
            // A null sectionIds processes every section of the current period. Otherwise only the
            // listed sections are processed.
            if(sectionIds == null || sectionIds.stream().anyMatch(sectionId -> sectionId.equals(currentSection.getId()))) {
                // Each call replaces the map, so the value returned is the one from the last
                // section processed in orderById order.
                mapOfMsgAndSQSEventIds = transferAllStudentsForManualPromtion(currentSection, model.getSucceedingPeriod(), true, admissionIdList, admissionEnrollmentMap, toAdmissionIdLst);
            }
        }

        return mapOfMsgAndSQSEventIds;
    }
}
