/*
 * Links course groups to batches and keeps the related batch-course, program-course,
 * program-course-period and coordinator-access rows in step with that link. create and
 * createCourseGorupCourse persist the mapping and load the group's courses. They then add batch
 * and program course rows only for courses the batch does not yet have, granting coordinator
 * access where a course has a user. delete first checks that no course parameter settings exist,
 * then removes requisites, batch courses, program courses and finally the mapping. Most read
 * methods delegate straight to ProgramCourseGroupDAO, while two expand each listed entry with its
 * child courses.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourse;
import in.oblaro.academia.common.wsentity.WSProgramCoursePeriod;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BatchCourseDAO;
import in.oblaro.academia.server.dao.BatchCourseRequisiteDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseSpecialDAO;
import in.oblaro.academia.server.dao.ProgramCourseDAO;
import in.oblaro.academia.server.dao.ProgramCourseGroupDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.PermissionHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseGroupsCourseServcie;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramCourseGroupService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Registered under the bean name programCourseGroupService; all collaborators are field-injected,
 * so none of them exist until Spring has finished wiring the bean.
 */
@Service("programCourseGroupService")
public class ProgramCourseGroupServiceImpl extends GenericServiceImpl<ProgramCourseGroup> implements ProgramCourseGroupService {

    /**
     * Package-private rather than private; it is the DAO returned by getBaseDAO and the one every
     * pass-through query below delegates to.
     */
    @Autowired
    @Qualifier("programCourseGroupDAO")
    ProgramCourseGroupDAO programCourseGroupDAO;
    /**
     * Supplies the course entries of a course group; create, processCoursesForNewGroup and
     * processSingleCourseForExistingGroup all start from that list.
     */
    @Autowired
    private CourseGroupsCourseDAO courseGroupsCourseDAO;

    /**
     * Grants course coordinator access when a group course has a user attached.
     */
    @Autowired
    @Qualifier("permissionHelper")
    private PermissionHelper permissionHelper;

    /**
     * Provides the logged-in academy location id and records course ids as accessible.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AcademyLocationDAO academyLocationDAO;

    @Autowired
    private CourseDAO courseDAO;

    @Autowired
    private BatchCourseDAO batchCourseDAO;

    @Autowired
    private ProgramCourseDAO programCourseDAO;

    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

    @Autowired
    private BatchDAO batchDAO;

    @Autowired
    private ProgramBatchCourseSpecialDAO programBatchCourseSpecialDAO;

    /**
     * Used only by delete, to remove requisite rows found through the batch courses being removed.
     */
    @Autowired
    BatchCourseRequisiteDAO batchCourseRequisiteDAO;

    @Autowired
    private CourseGroupsService courseGroupsService;

    @Autowired
    private CourseGroupsCourseServcie courseGroupsCourseServcie;

    /**
     * Writes program course period rows through createProgramCoursePeriod.
     */
    @Autowired
    private ProgramCoursePeriodService programCoursePeriodService;

    @Autowired
    @Qualifier("dropDownDAO")
    private DropDownDAO dropDownDAO;

    ProgramCourseGroupServiceImpl() {
    }

    @Override
    public GenericDAO<ProgramCourseGroup, Long> getBaseDAO() {
        // Supplies programCourseGroupDAO as the base DAO of the generic superclass.
        return programCourseGroupDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramCourseGroup> getProgramCourseGroups(final DataListCriteria dataListCriteria,
            final Long batchId, final String name) {

        // REQUIRED joins a caller's transaction or opens a read-only one; all three arguments go
        // to the DAO unchanged.
        return programCourseGroupDAO.getProgramCourseGroups(dataListCriteria, batchId, name);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> getProgramCourseGroupsByBatchId(final Long batchId) {

        // Returns the DAO's id list for the batch unchanged.
        return programCourseGroupDAO.getProgramCourseGroupsByBatchId(batchId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramCourseGroup> getCourseFromProgramCourseGroups(final Long batchId, final Long courseId) {

        // Passes the batch and course ids straight to the DAO.
        return programCourseGroupDAO.getCourseFromProgramCourseGroups(batchId, courseId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> getProgramCourseGroupsTpDelte(final Long batchId) {

        // Returns the ids the DAO selects for the batch, unchanged.
        return programCourseGroupDAO.getProgramCourseGroupsTpDelte(batchId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public boolean checkIfGroupIsMapped (Long courseGroupId) {
        // Answers from the DAO whether the course group already has a mapping.
        return programCourseGroupDAO.checkIfGroupIsMapped(courseGroupId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long create (ProgramCourseGroup programCourseGroup) {
        // The mapping row is inserted first and its id is the return value; the rows added below
        // share the transaction, so a runtime failure later also rolls this insert back.
        Long id = programCourseGroupDAO.create(programCourseGroup);

        // The batch detail's id drives the batch and program course lookups, and its secondId is
        // the second argument when registering accessible courses.
        final NameValueModel batch = batchDAO.findBatchDetail(programCourseGroup.getBatch().getId());

        List<Long> courseGroupIds = new ArrayList<Long>();
        courseGroupIds.add(programCourseGroup.getCourseGroup().getId());
        // The course-id argument is null, so the lookup is driven by the one course group id
        // alone.
        List<CourseGroupsCourse> courseGroupCourses = courseGroupsCourseDAO.findCourseGroupCourseByCourseIdsAndCourseGroupIds(courseGroupIds, null);


        // Resolved once before the loop and reused for every coordinator grant.
        final AcademyLocation academyLocation = academyLocationDAO.findById(academiaHelper.getLoggedInAcademyLocationId());

        BatchCourse dbBatchCourse;
        // Declared outside the loop but reassigned to fresh entities at the start of each
        // iteration, so each create call persists a new object.
        BatchCourse batchCourse1 = null;
        ProgramCourse programCourse1 = null;

        ProgramCourse dbprogramCourse;

        // A set removes repeats, so group entries for courses 5, 7 and 5 lead to a single findAll
        // for 5 and 7, in no fixed order.
        Set<Long> courseIdToFind = new HashSet<>();
        for (CourseGroupsCourse courseGroupsCourse : courseGroupCourses) {
            courseIdToFind.add(courseGroupsCourse.getCourse().getId());
        }
        List<Long> courseIdTofindList = new ArrayList<>(courseIdToFind);
        List<Course> courseFound = this.courseDAO.findAll(courseIdTofindList);

        // For each group entry a batch course is added when the batch lacks one for this course
        // and group, then a program course when the batch lacks one for the course.
        for (CourseGroupsCourse courseGroupsCourse : courseGroupCourses ) {

            batchCourse1 = new BatchCourse();
            programCourse1 = new ProgramCourse();

            programCourse1.setBatch(programCourseGroup.getBatch());

            batchCourse1.setBatch(programCourseGroup.getBatch());

            Course course = null;
            // Linear search of the preloaded courses by id; Objects.equals tolerates null ids and
            // the first match wins.
            for (Course courseIt : courseFound) {
                if (Objects.equals(courseIt.getId(), courseGroupsCourse.getCourse().getId())) {
                    course = courseIt;
                    break;
                }
            }

            // Looks up an existing batch course for this course, the batch and the entry's own
            // course group.
            dbBatchCourse = this.batchCourseDAO.findBatchCourseByCourseGroupAndBatch(course.getId(),
                    batch.getId(),courseGroupsCourse.getCourseGroup().getId());

            // A new batch course is made when none was found or the found one is for a different
            // course; otherwise the entry is skipped, including its program course and coordinator
            // grant.
            if (dbBatchCourse == null || !dbBatchCourse.getCourse().getId().equals(course.getId())) {
                batchCourse1.setCourse(course);
                batchCourse1.setCourseGroup(courseGroupsCourse.getCourseGroup());
                // Optional is the inverse of the entry's mandatory flag, and new rows start as not
                // offered yearly.
                batchCourse1.setWhetherOptional(!courseGroupsCourse.getWhetherMandatory());
                batchCourse1.setIsOfferedYearly(false);

                // The batch detail's secondId is passed when registering the course as accessible.
                this.academiaHelper.addCourseIdToAccessibleCourses(course.getId(),batch.getSecondId());
                this.batchCourseDAO.create(batchCourse1);

                // If the batch already has a program course for this course, only the batch course
                // is added; continue also skips the coordinator grant below.
                dbprogramCourse = this.programCourseDAO.findProgramCourseForCourseGroup(course.getId(),batch.getId());
                if (dbprogramCourse != null && dbprogramCourse.getCourse().getId().equals(course.getId())) {
                    continue;
                }

                programCourse1.setCourse(course);
                programCourse1.setEnrollmentCriteria(courseGroupsCourse.getEnrollmentCriteria());
                // A null major flag on the group entry is stored as false.
                programCourse1.setWhetherMajor(courseGroupsCourse.getWhetherMajor() != null ? courseGroupsCourse.getWhetherMajor() : false);
                programCourse1.setWhetherOptional(!courseGroupsCourse.getWhetherMandatory());
                this.academiaHelper.addCourseIdToAccessibleCourses(course.getId(),batch.getSecondId());
                // The program course takes the course group of the mapping being created, while
                // the batch course above takes the group recorded on the group entry.
                programCourse1.setCourseGroup(programCourseGroup.getCourseGroup());
                programCourse1.setIsOfferedYearly(false);
                this.programCourseDAO.create(programCourse1);

                // Access is granted only when the loaded course has a user; the grant is given the
                // course object held by the group entry, not the one from findAll.
                if (course.getUser() != null) {
                    permissionHelper.grantCourseCordinatorAccess(course.getUser(), courseGroupsCourse.getCourse(), academyLocation);
                }

            }
        }

        return id;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void delete(final Long id) {

        // The mapping is loaded first because its batch and course group drive every lookup below.
        ProgramCourseGroup programCourseGroup = programCourseGroupDAO.findById(id);

        List<Long> courseGroupIds = new ArrayList<>();
        courseGroupIds.add(programCourseGroup.getCourseGroup().getId());

        // Only the batch id and course group id are given; the other two criteria are passed as
        // null.
        List<BatchCourse> batchCourses = batchCourseDAO.findByCriteria(programCourseGroup.getBatch().getId(), null, programCourseGroup.getCourseGroup().getId(), null);
        // Program courses are collected before any row is deleted, using the same course group and
        // batch.
        List<ProgramCourse> programCourses = programCourseDAO.findCourseByCourseGroupId(courseGroupIds, programCourseGroup.getBatch().getId());

        if (batchCourses != null && !batchCourses.isEmpty()) {
            List<Long> batchCourseIds = new ArrayList<Long>();
            for (BatchCourse batchCourse : batchCourses) {
                batchCourseIds.add(batchCourse.getId());
                List<Long> courseIds = new ArrayList<>();
                courseIds.add(batchCourse.getCourse().getId());

                // Each batch course is checked for parameter mappings in its batch; a single hit
                // throws a validation exception before any row is removed, e.g. with three batch
                // courses where the second has a mapping, the loop stops there and nothing is
                // deleted.
                List<ProgramBatchCourseParam> mappings = this.programBatchCourseParamameterService.checkCourseOfferdInOtherPeriod(courseIds, batchCourse.getBatch().getId(), null);
                if (mappings != null && mappings.size() != 0) {
                    throw new AcademiaApplicationException("Course parameter setting done", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }

            }
            // Requisites are found by the collected batch course ids and removed before the batch
            // courses themselves.
            List<Long> batchCourseRequisiteIDs = batchCourseRequisiteDAO.findByBatchCourseIds(batchCourseIds);
            if (batchCourseRequisiteIDs != null && !batchCourseRequisiteIDs.isEmpty()) {
                batchCourseRequisiteDAO.deleteAll(batchCourseRequisiteIDs);
            }


            // All batch courses of the group are removed in one call.
            batchCourseDAO.deleteAllInstance(batchCourses);
        }

        // Program courses are removed whether or not any batch course was found.
        if (programCourses != null && !programCourses.isEmpty()) {

            programCourseDAO.deleteAllInstance(programCourses);
        }

        // The mapping row goes last, after every row that was found through it.
        programCourseGroupDAO.delete(programCourseGroup);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String updateProgramCourseGroup(final Long id, final Boolean byPassRule,final Long batchId,final Long courseGroupId) {

        // Only the byPassRule flag is updated, and the fixed string SUCCESS is returned once the
        // update completes.
        ProgramCourseGroup programCourseGroup = programCourseGroupDAO.findById(id);
        programCourseGroup.setByPassRule(byPassRule);
        programCourseGroupDAO.update(programCourseGroup);
        return "SUCCESS";
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findBatchAssociatedCourseGroup(final Long batchId, final Boolean isDropDownRequired, final Long specializationId) {

        // The CourseGroupVariable drop-down value is used as a term code only when the caller asks
        // for it and the value is non-empty; otherwise null goes to the DAO.
        String courseGroupTermCode = null;
        final DropDown dropDown = this.dropDownDAO.findByName("CourseGroupVariable");
        if (isDropDownRequired && dropDown != null && dropDown.getValue() != null && !"".equals(dropDown.getValue())) {
            courseGroupTermCode = dropDown.getValue();
        }

        final List<NameValueModel> list;
        list = programCourseGroupDAO.findBatchAssociatedCourseGroup(batchId,courseGroupTermCode,specializationId);

        // The listed entries' ids become parent ids for the child-course lookup, which is skipped
        // when the list is empty.
        List<Long> courseIds = list.stream().map(NameValueModel::getId).collect(Collectors.toList());
        List<NameValueModel> childCourses = new ArrayList<>();
        if (courseIds != null && !courseIds.isEmpty()){
            childCourses = programCourseGroupDAO.getChildCoursesAndGroupOfBatchByCourseIdandBatchId(courseIds, batchId);
        }
        if (childCourses != null && !childCourses.isEmpty()) {

            // Child rows are grouped by their secondId, which is matched against parent ids below;
            // e.g. children 21 and 22 both with secondId 10 give {10: [21, 22]}.
            final Map<Long, List<NameValueModel>> map = new HashedMap();

            childCourses.forEach(a -> {
                if (map.containsKey(a.getSecondId())) {
                    final List<NameValueModel> modelList = map.get(a.getSecondId());
                    modelList.add(a);

                    map.put(a.getSecondId(), modelList);
                } else {
                    final List<NameValueModel> modelList = new ArrayList<>();
                    modelList.add(a);
                    map.put(a.getSecondId(), modelList);
                }
            });


            List<NameValueModel> childCoursesFinal = new ArrayList<>();

            if (!map.isEmpty()) {
                list.forEach(obj -> {
                    // Children are attached only to entries whose secondId is above 1 and whose id
                    // has children in the map; e.g. an entry with id 10 and secondId 3 passes, so
                    // children 21 and 22 are taken.
                    if (obj.getSecondId() > 1 && map.containsKey(obj.getId())) {
                        List<NameValueModel> models = map.get(obj.getId());

                        models.forEach(a -> {
                            // The DAO's child objects are changed in place, so each one's own
                            // secondId is overwritten with the parent's secondId.
                            a.setSecondId(obj.getSecondId());
                            childCoursesFinal.add(a);
                        });

                    }
                });
            }
            if (childCoursesFinal != null && !childCoursesFinal.isEmpty()) {
                // Children are appended after all parent entries, so the result holds the parents
                // first, then the expanded children in the order their parents were visited.
                list.addAll(childCoursesFinal);
            }

        }
        return  list;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findCourseGroupMappedWithBatch(final Long batchId) {

        return programCourseGroupDAO.findCourseGroupMappedWithBatch(batchId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findBatchAssociatedForManyCourseGroup(final Long batchId, final Long specializationId) {

        String courseGroupTermCode = null;
        final DropDown dropDown = this.dropDownDAO.findByName("CourseGroupVariable");
        // Unlike findBatchAssociatedCourseGroup there is no caller flag here: a non-empty
        // CourseGroupVariable value is always applied.
        if (dropDown != null && dropDown.getValue() != null && !"".equals(dropDown.getValue())) {
            courseGroupTermCode = dropDown.getValue();
        }

        List<NameValueModel> list = programCourseGroupDAO.findBatchAssociatedForManyCourseGroup(batchId, courseGroupTermCode, specializationId);

        List<Long> courseIds = list.stream().map(NameValueModel::getId).collect(Collectors.toList());
        List<NameValueModel> childCourses = new ArrayList<>();
        if (courseIds != null && !courseIds.isEmpty()) {
            // Same parent-child lookup as in findBatchAssociatedCourseGroup, skipped when no
            // entries were found.
            childCourses = programCourseGroupDAO.getChildCoursesAndGroupOfBatchByCourseIdandBatchId(courseIds, batchId);
        }
        if (childCourses != null && !childCourses.isEmpty()) {

            final Map<Long, List<NameValueModel>> map = new HashedMap();

            childCourses.forEach(a -> {
                if (map.containsKey(a.getSecondId())) {
                    final List<NameValueModel> modelList = map.get(a.getSecondId());
                    modelList.add(a);

                    map.put(a.getSecondId(), modelList);
                } else {
                    final List<NameValueModel> modelList = new ArrayList<>();
                    modelList.add(a);
                    map.put(a.getSecondId(), modelList);
                }
            });
            List<NameValueModel> childCoursesFinal = new ArrayList<>();

            if (!map.isEmpty()) {
                list.forEach(obj -> {
                    if (obj.getSecondId() > 1 && map.containsKey(obj.getId())) {
                        List<NameValueModel> models = map.get(obj.getId());

                        models.forEach(a -> {
                            // Each child becomes a new NameValueModel with the child's id plus the
                            // parent's secondId and printName, leaving the DAO rows untouched;
                            // e.g. parent {id 10, secondId 3, printName P} and child 21 give {id
                            // 21, secondId 3, printName P}.
                            final NameValueModel m = new NameValueModel();
                            m.setId(a.getId());
                            m.setSecondId(obj.getSecondId());
                            m.setPrintName(obj.getPrintName());

                            childCoursesFinal.add(m);
                        });

                    }
                });
            }
            if (childCoursesFinal != null && !childCoursesFinal.isEmpty()) {
                // Copies are appended after all parent entries, as in the single-group variant.
                list.addAll(childCoursesFinal);
            }

        }
        return  list;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> getChildCoursesAndGroupOfBatchByCourseIdandBatchId(final List<Long> courseIds, final Long batchId) {

        // Exposes the same DAO query the two expanding methods above use internally.
        return programCourseGroupDAO.getChildCoursesAndGroupOfBatchByCourseIdandBatchId(courseIds, batchId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findCourseGroupByPeriodIdAndCourseId(Long programBatchPeriodConfigurationId, Long courseVariantId) {
        // Passes both ids straight to the DAO.
        return programCourseGroupDAO.findCourseGroupByPeriodIdAndCourseId(programBatchPeriodConfigurationId, courseVariantId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long createCourseGorupCourse (ProgramCourseGroup programCourseGroup, final Long courseId, final Long periodId, final WSProgramBatchCourse wsProgramBatchCourse) {
        // Any exception here, including the missing-batch IllegalArgumentException, is caught and
        // printed, and the method returns null, so callers must treat null as failure. Because the
        // exception never leaves the method, the transaction is marked rollback-only instead, so
        // rows written before the failure are not committed.
        try {
            // The batch id is required up front; a missing batch throws before any lookup or
            // write.
            Long batchId = Optional.ofNullable(programCourseGroup.getBatch())
                    .map(BaseEntity::getId)
                    .orElseThrow(() -> new IllegalArgumentException("Batch is null in ProgramCourseGroup"));

            final AcademyLocation academyLocation = academyLocationDAO.findById(academiaHelper.getLoggedInAcademyLocationId());

            // The existing mapping is looked up by the course group name from the request together
            // with the batch id; a null result means the group is not yet mapped for this batch.
            Long programCourseGroupId = programCourseGroupDAO.checkIfGroupIsMappedByBatchIdAndCGroupId(wsProgramBatchCourse.getCourseGroupName(), batchId);
            if (programCourseGroupId == null) {
                // The new mapping's id becomes the return value.
                programCourseGroupId = programCourseGroupDAO.create(programCourseGroup);
                // If the group was not mapped, create new batchCourse, programCourse for the group
                processCoursesForNewGroup(programCourseGroup, courseId, periodId, wsProgramBatchCourse, academyLocation);
            }
            else if (courseId != null) {
                // If the group already existed but a courseId is supplied, only the corresponding entries are
                // made in the program course and program course period tables
                processSingleCourseForExistingGroup(programCourseGroup, courseId, periodId, wsProgramBatchCourse);
            }
            // When the group is already mapped and no courseId is given, nothing is written and
            // the existing mapping id is returned.
            return programCourseGroupId;
        }catch(Exception ex) {
           ex.printStackTrace();
           // currentTransactionStatus needs the active transaction opened by the @Transactional
           // proxy; without one Spring throws here instead of marking the rollback.
           TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return null;
    }
    private void processCoursesForNewGroup(ProgramCourseGroup programCourseGroup, Long courseId, Long periodId, WSProgramBatchCourse wsProgramBatchCourse, AcademyLocation academyLocation) {

        // Cache course group courses
        List<Long> courseGroupIds = Collections.singletonList(programCourseGroup.getCourseGroup().getId());
        // The course ids gathered here feed three bulk lookups, so the loop below reads maps
        // instead of querying per course.
        List<CourseGroupsCourse> courseGroupCourses = courseGroupsCourseDAO.findCourseGroupCourseByCourseIdsAndCourseGroupIds(courseGroupIds, null);
        Set<Long> courseIds = courseGroupCourses.stream()
                .map(cgc -> cgc.getCourse().getId())
                .collect(Collectors.toSet());

        // Maps keyed by course id: batch courses for this batch and group, program courses read as
        // optional for the batch, and program courses for this batch and group.
        Map<Long, BatchCourse> batchCourseCache = batchCourseDAO.findBatchCoursesByCourseIdsAndBatchId(courseIds, programCourseGroup.getBatch().getId(), programCourseGroup.getCourseGroup().getId());
        Map<Long, ProgramCourse> optionalCourseCache = programCourseDAO.findOptionalCoursesByCourseIds(courseIds, programCourseGroup.getBatch().getId());
        Map<Long, ProgramCourse> programCourseCache = programCourseDAO.findByCourseIdsBatchAndGroupId(courseIds, programCourseGroup.getBatch().getId(), programCourseGroup.getCourseGroup().getId());
        // Process each course in the group
        List<BatchCourse> batchCoursesToCreate = new ArrayList<>();
        List<CourseGroupsCourse> courseGroupCourseLst = new ArrayList<>();
        for (CourseGroupsCourse cgc : courseGroupCourses) {
            Long myCourseId = cgc.getCourse().getId();


            BatchCourse existingBatchCourse = batchCourseCache.get(myCourseId);
            // A batch course already present for the course skips the entry entirely, so no
            // program course, period row, coordinator grant or major-flag update happens for it.
            if (existingBatchCourse != null && myCourseId.equals(existingBatchCourse.getCourse().getId())) {
                continue;
            }
            // The batch course is built before the checks below and is kept only when it passes
            // them.
            BatchCourse newBatchCourse = buildBatchCourse(programCourseGroup, cgc);
            // The program id from the request, not a batch value, is passed when registering the
            // course as accessible.
            academiaHelper.addCourseIdToAccessibleCourses(myCourseId, wsProgramBatchCourse.getProgramId());
            // Batch Course can (or needs to) be created only if it doesn't already exist as a Batch Course entry and not as an optional course of the batch
            if (existingBatchCourse == null && !optionalCourseCache.containsKey(myCourseId)) {
                batchCoursesToCreate.add(newBatchCourse);
            }
            // Program courses are created one at a time inside the loop because their ids are
            // needed at once for the period row.
            Long programCourseId = createOrFindProgramCourse(cgc, programCourseGroup, optionalCourseCache, programCourseCache);
            // If the current course is the courseId to be mapped in the course group, create program course period
            if (courseId != null && myCourseId.equals(courseId) && programCourseId != null) {
                createProgramCoursePeriod(periodId, programCourseId);
            }

            if (cgc.getCourse().getUser() != null) {
                permissionHelper.grantCourseCordinatorAccess(cgc.getCourse().getUser(), cgc.getCourse(), academyLocation);
            }
            // The request's major flag replaces the entry's flag only after buildBatchCourse and
            // createOrFindProgramCourse have read it, so the new rows carry the old flag while the
            // group entry is saved with the new one.
            cgc.setWhetherMajor(wsProgramBatchCourse.getWhetherMajor());
            courseGroupCourseLst.add(cgc);
        }
        // Batch create course mappings
        if (!batchCoursesToCreate.isEmpty()) {
            // Batch courses are inserted together after the loop, so they are written after the
            // program courses and period rows created inside it.
            batchCourseDAO.createAll(batchCoursesToCreate);
        }
        if (!courseGroupCourseLst.isEmpty()) {
            // Every processed group entry is saved back with its updated major flag.
            courseGroupsCourseServcie.updateAll(courseGroupCourseLst);
        }
    }

    /**
     * Makes only a programCourse and programCoursePeriod entry for the given course of the course group.
     */
    private void processSingleCourseForExistingGroup(ProgramCourseGroup programCourseGroup, Long courseId, Long periodId, WSProgramBatchCourse wsProgramBatchCourse) {
        // Unlike the new-group path this adds no batch course and grants no access; the group's
        // course list is loaded only to find the entry matching courseId.
        List<Long> courseGroupIds = Collections.singletonList(programCourseGroup.getCourseGroup().getId());
        List<CourseGroupsCourse> courseGroupCourses = courseGroupsCourseDAO.findCourseGroupCourseByCourseIdsAndCourseGroupIds(courseGroupIds, null);
        Set<Long> courseIds = courseGroupCourses.stream()
                .map(cgc -> cgc.getCourse().getId())
                .collect(Collectors.toSet());
        Map<Long, ProgramCourse> optionalCourseCache = programCourseDAO.findOptionalCoursesByCourseIds(courseIds, programCourseGroup.getBatch().getId());
        Map<Long, ProgramCourse> programCourseCache = programCourseDAO.findByCourseIdsBatchAndGroupId(courseIds, programCourseGroup.getBatch().getId(), programCourseGroup.getCourseGroup().getId());
        for (CourseGroupsCourse cgc : courseGroupCourses) {
            Long myCourseId = cgc.getCourse().getId();

            if (!myCourseId.equals(courseId)) {
                // Only the given course is processed
                continue;
            }

            // If courseId is not among the group's courses, the loop writes nothing.
            Long programCourseId = createOrFindProgramCourse(cgc, programCourseGroup, optionalCourseCache, programCourseCache);
            if (programCourseId != null) {
                createProgramCoursePeriod(periodId, programCourseId);
            }
        }
    }

    /**
     * Maps a group entry onto a new, unsaved batch course for the mapping's batch and the entry's
     * own course group; optional is the inverse of mandatory, a null major flag becomes false, and
     * yearly offering starts false.
     */
    private BatchCourse buildBatchCourse(ProgramCourseGroup group, CourseGroupsCourse cgc) {
        BatchCourse batchCourse = new BatchCourse();
        batchCourse.setBatch(group.getBatch());
        batchCourse.setCourse(cgc.getCourse());
        batchCourse.setCourseGroup(cgc.getCourseGroup());
        batchCourse.setWhetherOptional(!cgc.getWhetherMandatory());
        batchCourse.setWhetherMajor(Optional.ofNullable(cgc.getWhetherMajor()).orElse(false));
        batchCourse.setIsOfferedYearly(false);
        return batchCourse;
    }

    /**
     * Returns an existing program course id, preferring optionalCache over fullCache, or else
     * creates one. getOrDefault evaluates the fullCache lookup first, but an optional entry still
     * wins; e.g. course 9 present in both maps yields the optional row's id.
     */
    private Long createOrFindProgramCourse(CourseGroupsCourse cgc, ProgramCourseGroup group, Map<Long, ProgramCourse> optionalCache, Map<Long, ProgramCourse> fullCache) {
        Long courseId = cgc.getCourse().getId();
        ProgramCourse existing = optionalCache.getOrDefault(courseId, fullCache.get(courseId));
        if (existing != null) {
            return existing.getId();
        }

        ProgramCourse programCourse = new ProgramCourse();
        programCourse.setBatch(group.getBatch());
        programCourse.setCourse(cgc.getCourse());
        programCourse.setEnrollmentCriteria(cgc.getEnrollmentCriteria());
        programCourse.setWhetherMajor(Optional.ofNullable(cgc.getWhetherMajor()).orElse(false));
        programCourse.setWhetherOptional(!cgc.getWhetherMandatory());
        programCourse.setCourseGroup(group.getCourseGroup());
        programCourse.setIsOfferedYearly(false);

        // The id from create is what callers use for the period row.
        return programCourseDAO.create(programCourse);
    }

    private void createProgramCoursePeriod(Long periodId, Long programCourseId) {
        // No period row is written unless both ids are present; the single program course id is
        // passed in its string form.
        if (periodId != null && programCourseId != null) {
            WSProgramCoursePeriod period = new WSProgramCoursePeriod();
            period.setPeriodId(periodId);
            period.setProgramCourseIds(programCourseId.toString());
            programCoursePeriodService.createProgramCoursePeriod(period);
        }
    }
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Map<String, NameValueModel> findCourseGroupByPeriodIdsAndCourseIds(Set<Long> programBatchPeriodConfigurationIds, Set<Long> courseIds) {
        // Rows missing either key part are dropped, and the rest are keyed as secondId, "_P_",
        // period configuration id, e.g. 7 and 42 give "7_P_42"; on a repeated key the first row is
        // kept, so toMap does not throw.
        return programCourseGroupDAO.findCourseGroupByPeriodIdsAndCourseIds(programBatchPeriodConfigurationIds, courseIds)
                .stream()
                .filter(m -> m.getSecondId() != null && m.getProgramBatchPeriodConfigurationId() != null)
                .collect(Collectors.toMap(
                        m -> m.getSecondId() + "_P_" + m.getProgramBatchPeriodConfigurationId(),
                        Function.identity(),
                        (existing, replacement) -> existing
                ));
    }
}
