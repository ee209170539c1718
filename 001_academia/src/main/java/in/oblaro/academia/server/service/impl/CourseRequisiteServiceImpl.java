/*
 * Saves and reads course requisite rules. updateAllObject maps incoming WSCourseRequisites to
 * CourseRequisites entities with the Dozer mapper and rewires each criteria's back-reference to
 * its owner. It also adds mirror entries for mutually exclusive courses, persists everything
 * through courseRequisiteDAO and then deletes requisites left without criteria, all in one
 * transaction. The read path groups stored requisites by relation and walks each criteria tree
 * through the recursive convert method. convert merges course-based criteria that share a key into
 * one object holding several course ids. A separate check asks both the course and the batch
 * requisite DAOs whether any requisite criteria exist.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSCourseRequisites;
import in.oblaro.academia.common.wsentity.WSCourseRequisitesCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.BatchCourseRequisiteDAO;
import in.oblaro.academia.server.dao.CourseRequisiteDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseRequisiteCriteria;
import in.oblaro.academia.server.entity.CourseRequisites;
import in.oblaro.academia.server.service.CourseRequisiteService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the Spring bean courseRequisiteService, extending the generic CourseRequisites
 * service with requisite-specific save and read logic.
 */
@Service("courseRequisiteService")
public class CourseRequisiteServiceImpl extends GenericServiceImpl<CourseRequisites> implements CourseRequisiteService
{

    /**
     * Spring builds the instance and injects the fields only after construction, so they are still
     * null inside this constructor.
     */
    CourseRequisiteServiceImpl()
    {
    }


    /** courseRequisiteDAO initialization */
    @Autowired
    @Qualifier(value = "courseRequisiteDAO")
    CourseRequisiteDAO courseRequisiteDAO;

    /** batchCourseRequisiteDAO initialization */
    @Autowired
    @Qualifier("batchCourseRequisiteDAO")
    BatchCourseRequisiteDAO batchCourseRequisiteDAO;

    /**
     * Used only by updateAllObject, to turn each WSCourseRequisites, nested criteria included,
     * into a CourseRequisites entity.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Hands courseRequisiteDAO to the GenericServiceImpl base as the DAO for CourseRequisites with
     * Long ids.
     */
    @Override
    public GenericDAO<CourseRequisites, Long> getBaseDAO()
    {
        return courseRequisiteDAO;
    }

    /**
     * Saves a batch in one read-write transaction, joining the caller's if one exists; under
     * Spring's default rules a runtime exception rolls back every update and delete below. The
     * caller's list is changed, since mirror requisites are appended to it. Returns "SUCCESS" once
     * all steps finish.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String updateAllObject(List<WSCourseRequisites> wsCourseRequisites) {
        // Mirror requisites, so that each course named as mutually exclusive also points back to
        // the requisite's own course.
        List<WSCourseRequisites> mutuallyExclusiveList = new ArrayList<>();
        // Course id to criteria id, taken from the stored criteria of every incoming mutually
        // exclusive requisite that has an id; shared across all inputs, so a repeated course id
        // overwrites the earlier entry.
        Map<Long,Long> mutuallyExIdsMap = new HashMap<>();
        // Requisite ids removed at the very end, after the bulk update.
        List<Long> deleteIds = new ArrayList<>();
        // Course ids named in the submitted mutually exclusive criteria; a stored course id
        // missing from this list was dropped by the edit.
        List<Long> newCourseRCCourseIds = new ArrayList<>();
        wsCourseRequisites.stream().forEach(wsCourseRequisite -> {
            // The match ignores case, while mirrors are written in upper case; getCourseRelation
            // must not be null here.
            if (wsCourseRequisite.getCourseRelation().equalsIgnoreCase("MUTUALLY_EXCLUSIVE")){
                if (wsCourseRequisite.getId()!=null){
                    // Only saved requisites have stored criteria to compare; each returned row is
                    // read by its "courseId" and "id" keys.
                    List<Map<String, Long>> mutuallyExMap = courseRequisiteDAO.getCourseRequisiteCriteriaByCourseRequisite(wsCourseRequisite.getId());
                    mutuallyExMap.forEach(map1->{
                        Long l = mutuallyExIdsMap.put(map1.get ("courseId"), map1.get ("id"));
                    });
                }
                // One criteria naming the requisite's own course, shared by every mirror built
                // from this requisite. Example: course 10 marked exclusive with 20 and 30 yields
                // mirrors for 20 and 30, each holding a criteria for 10.
                WSCourseRequisitesCriteria wsCourseRC = new WSCourseRequisitesCriteria();
                wsCourseRC.setCourse (wsCourseRequisite.getCourse ());
                Set<WSCourseRequisitesCriteria> wsCourseRCs = new HashSet<>();
                wsCourseRCs.add (wsCourseRC);
                wsCourseRequisite.getCourseRequisiteCriterias().stream().forEach(wsCourseRC1->{
                    newCourseRCCourseIds.add (wsCourseRC1.getCourse ().getId ());
                    // A course already stored as a partner is skipped, so saving the same
                    // requisite again does not add a second mirror.
                    if (!mutuallyExIdsMap.containsKey (wsCourseRC1.getCourse().getId())){
                        WSCourseRequisites wsCourseReq = new WSCourseRequisites();
                        wsCourseReq.setCourse (wsCourseRC1.getCourse ());
                        wsCourseReq.setCourseRelation ("MUTUALLY_EXCLUSIVE");
                        wsCourseReq.setCourseRequisiteCriterias (wsCourseRCs);
                        mutuallyExclusiveList.add (wsCourseReq);
                    }
                });
            }
        });
        // Appended after the stream finishes rather than inside it, because the stream iterates
        // this same list; the mirrors are then mapped and saved with the rest.
        if (!mutuallyExclusiveList.isEmpty ()) {
            wsCourseRequisites.addAll (mutuallyExclusiveList);
        }
        // Handles partners that were stored before but are absent from the new submission.
        for (Map.Entry<Long, Long> map : mutuallyExIdsMap.entrySet ()){
            if (!newCourseRCCourseIds.contains (map.getKey ())){
                List<CourseRequisites> newList = new ArrayList<> ();
                List<Long> deleteIdList = new ArrayList<>();
                // Loads the dropped partner's own mutually exclusive requisites so their criteria
                // can be revisited.
                List<CourseRequisites> courseRequisiteList = courseRequisiteDAO.getCourseRequisiteByCourseId(map.getKey (), "MUTUALLY_EXCLUSIVE");
                Set<CourseRequisiteCriteria> newSet = new HashSet<>();
                courseRequisiteList.forEach(model1->{
                    model1.getCourseRequisiteCriterias ().forEach(model2->{
                        if (!model2.getCourse ().getId ().equals (map.getValue ())){
                            newSet.add (model2);
                        }else{
                            deleteIdList.add (model1.getId ());
                        }
                    });
                    CourseRequisites newCourseReq = new CourseRequisites ();
                    newCourseReq.setId (model1.getId ());
                    newCourseReq.setCourse (model1.getCourse ());
                    newCourseReq.setCourseRelation (model1.getCourseRelation ());
                    newCourseReq.setCourseRequisiteCriterias (newSet);
                    newList.add (newCourseReq);
                    newList.clear ();
                });
                if (!newSet.isEmpty ()){
                    courseRequisiteDAO.updateAll (newList);
                    newSet.clear ();
                }
                // These ids join the shared list and are removed with the others after the main
                // update.
                if (!deleteIdList.isEmpty ()){
                    deleteIds.addAll (deleteIdList);
                }
            }
        }
        // Second pass over the list, which now includes the mirrors.
        List<CourseRequisites> courseRequisiteModels = new ArrayList<CourseRequisites>();
                wsCourseRequisites.stream().forEach(wsCourseRequisite -> {
                    // Dozer creates a new entity per item; the back-references set below make each
                    // criteria point at its owner before saving.
                    CourseRequisites courseRequisites = mapper.map(wsCourseRequisite, CourseRequisites.class);
                    if(!courseRequisites.getCourseRequisiteCriterias().isEmpty()){
                        courseRequisites.getCourseRequisiteCriterias().stream().forEach(parentCriteria -> {
                            parentCriteria.setCourseRequisite(courseRequisites);
                            parentCriteria.getCourseRequisiteCriterias().stream().forEach(childCriteria -> {
                                childCriteria.setCourseRequisiteCriteria(parentCriteria);
                                // Only children whose type is exactly "LOGICAL" have their own
                                // children relinked, so relinking reaches requisite, criteria,
                                // child and grandchild and goes no deeper.
                                if ("LOGICAL".equals(childCriteria.getCriteriaType())) {
                                    childCriteria.getCourseRequisiteCriterias().stream().forEach(childCriteria2 -> {
                                        childCriteria2.setCourseRequisiteCriteria(childCriteria);
                                    });
                                }
                            });
                        });
                    }else{
                        // A requisite submitted with no criteria is still saved below and then
                        // deleted by id at the end.
                        deleteIds.add(courseRequisites.getId());
                    }
                    courseRequisiteModels.add(courseRequisites);
                });
        // Saves every mapped requisite, mirrors included, before any deletion takes place.
        courseRequisiteDAO.updateAll(courseRequisiteModels);
        courseRequisiteModels.clear();
        if (!deleteIds.isEmpty ()){
            // Loads the entities by id and deletes them one by one.
            List<CourseRequisites> ids = courseRequisiteDAO.findAll (deleteIds);
            for (CourseRequisites id : ids){
                courseRequisiteDAO.delete(id);
            }
            deleteIds.clear();
        }
        return "SUCCESS";
    }

    /**
     * Builds the web-service view of a course's requisites with one entry per course relation.
     * batchCriteria is unboxed, so it must not be null; when true the requisite id is left unset.
     * A null courseId returns an empty list without calling the DAO.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCourseRequisites> getCourseRequisiteCriteriaByCourseId(
            Long courseId, Boolean batchCriteria) {
        if(courseId!=null){
            List<CourseRequisites> courseRequisites2 = courseRequisiteDAO
                    .getCourseRequisiteCriteriaByCourseId(courseId);
            Map<String, WSCourseRequisites> courseRequMap = new HashMap<String, WSCourseRequisites>();
            for (CourseRequisites model : courseRequisites2) {
                WSCourseRequisites wsCourseRequisites = courseRequMap.get(model
                        .getCourseRelation());
                // Only the first stored requisite for each relation is converted; a later row with
                // the same relation is skipped, so two rows sharing a relation give one entry
                // built from the first.
                if (wsCourseRequisites == null) {
                    wsCourseRequisites = new WSCourseRequisites();
                    if(!batchCriteria){
                        wsCourseRequisites.setId(model.getId());
                    }
                    wsCourseRequisites.setCourseRelation(model.getCourseRelation());
                    courseRequMap.put(model.getCourseRelation(),
                            wsCourseRequisites);
                    Set<CourseRequisiteCriteria> courseRequisiteCriterias = model
                            .getCourseRequisiteCriterias();

                    // The merge map is new for each requisite, so criteria merge only within one
                    // requisite's tree; convert passes the same map down to nested levels.
                    Map<String, WSCourseRequisitesCriteria> courseMap = new HashMap<String, WSCourseRequisitesCriteria>();
                    // need to merge to all courses under single object
                    for (CourseRequisiteCriteria courseRequisiteCriteria : courseRequisiteCriterias) {
                            wsCourseRequisites.getCourseRequisiteCriterias().add(
                                    convert(courseRequisiteCriteria, courseMap));
                    }
                }

            }
            // Order follows the HashMap key iteration, so callers get no fixed order of relations.
            List<WSCourseRequisites> returnList = new ArrayList<WSCourseRequisites>();

            for (String courseRelation : courseRequMap.keySet()) {
                returnList.add(courseRequMap.get(courseRelation));
            }
            return returnList;
        }
            return new ArrayList<WSCourseRequisites>(0);

    }

    /**
     * Recursively turns a stored criteria into its web-service form, choosing fields by criteria
     * type: null, "LOGICAL" or "SQL"; any other type yields an empty object. A criteria whose key
     * is already in courseMap gets no new object: the earlier one is returned with one more course
     * id, so several course rows collapse into one criteria carrying a list of course ids.
     */
    private WSCourseRequisitesCriteria convert(
            CourseRequisiteCriteria courseRequisiteCriteria,
            Map<String, WSCourseRequisitesCriteria> courseMap) {
        WSCourseRequisitesCriteria wsCourseRequisitesCriteria = new WSCourseRequisitesCriteria();

        if (courseRequisiteCriteria.getCriteriaType() == null) {
            // With a null type the key ends in the text "null"; for example, id 7 gives "7-null".
            String key = courseRequisiteCriteria.getId()
                    + "-"
                    + courseRequisiteCriteria.getCriteriaType();
            if (courseMap.get(key) != null) {
                wsCourseRequisitesCriteria = courseMap.get(key);
                wsCourseRequisitesCriteria.getCourseIds().add(
                        courseRequisiteCriteria.getCourse().getId());
            } else {
                wsCourseRequisitesCriteria.getCourseIds().add(
                        courseRequisiteCriteria.getCourse().getId());
                // Only the first criteria under a key sets the co-requisite flag; merged ones just
                // add their course id.
                wsCourseRequisitesCriteria
                        .setAdditionalCriteriaCoReq(courseRequisiteCriteria
                                .getAdditionalCriteriaCoReq());

                courseMap.put(key, wsCourseRequisitesCriteria);
            }

        }
        else if (courseRequisiteCriteria.getCriteriaType().equals ("LOGICAL")) {

            wsCourseRequisitesCriteria.setCriteriaType(courseRequisiteCriteria
                    .getCriteriaType());
            wsCourseRequisitesCriteria.setLogicalOperator(courseRequisiteCriteria
                    .getLogicalOperator());

            Set<CourseRequisiteCriteria> courseRequisiteCriterias = courseRequisiteCriteria
                    .getCourseRequisiteCriterias();
            wsCourseRequisitesCriteria
                    .setAdditionalCriteriaCoReq(courseRequisiteCriteria
                            .getAdditionalCriteriaCoReq());
            wsCourseRequisitesCriteria.setAdditionalCriteriaPreReq(courseRequisiteCriteria.getAdditionalCriteriaPreReq());
            // Children share courseMap with their parent, so equal keys merge across tree levels.
            for (CourseRequisiteCriteria courseRequisiteCriteria2 : courseRequisiteCriterias) {
                    wsCourseRequisitesCriteria.getCourseRequisiteCriterias().add(
                            convert(courseRequisiteCriteria2, courseMap));
            }
        }
        else if (courseRequisiteCriteria.getCriteriaType().equals("SQL")) {
            wsCourseRequisitesCriteria.setCourseMarksGrades(courseRequisiteCriteria
                    .getCourseMarksGrades());
            wsCourseRequisitesCriteria
                    .setCourseGradeType(courseRequisiteCriteria.getCourseGradeType());
            wsCourseRequisitesCriteria
                    .setCourseCutOff(courseRequisiteCriteria.getCourseCutOff());
            wsCourseRequisitesCriteria.setCriteriaType(courseRequisiteCriteria
                    .getCriteriaType());
            wsCourseRequisitesCriteria.setLogicalOperator(courseRequisiteCriteria
                    .getLogicalOperator());
            wsCourseRequisitesCriteria.setCourseRelationType(courseRequisiteCriteria
                    .getCourseRelationType());
            wsCourseRequisitesCriteria
                    .setCourseRelationOperand(courseRequisiteCriteria
                            .getCourseRelationOperand());
            wsCourseRequisitesCriteria
                    .setAdditionalCriteriaPreReq(courseRequisiteCriteria
                            .getAdditionalCriteriaPreReq());
            wsCourseRequisitesCriteria
                    .setAdditionalCriteriaCoReq(courseRequisiteCriteria
                            .getAdditionalCriteriaCoReq());
            // The relation type must be non-null here. CREDITS and CGPA carry only a restriction
            // value, EDUCATION copies the education fields, and COURSE merges by key. Any other
            // type keeps only the common fields set above.
            if (!courseRequisiteCriteria.getCourseRelationType().equals ("CREDITS") && !courseRequisiteCriteria.getCourseRelationType ().equals ("CGPA")) {


                if (!(courseRequisiteCriteria.getCourseRelationType().equals(
                        "EDUCATION"))) {

                    if (courseRequisiteCriteria.getCourseRelationType().equals(
                            "COURSE")) {
                        // The key is the criteria id, a dash and the operand; for example, id 12
                        // gives "12-" followed by the operand.
                        String key = courseRequisiteCriteria.getId() + "-"
                                + courseRequisiteCriteria.getCourseRelationOperand();
                        if (courseMap.get(key) != null) {
                            wsCourseRequisitesCriteria = courseMap.get(key);
                            wsCourseRequisitesCriteria.getCourseIds().add(
                                    courseRequisiteCriteria.getCourse().getId());
                        } else {
                            wsCourseRequisitesCriteria.getCourseIds().add(
                                    courseRequisiteCriteria.getCourse().getId());

                            courseMap.put(key, wsCourseRequisitesCriteria);
                        }

                    }
                } else {
                    wsCourseRequisitesCriteria
                            .setEducationFields(courseRequisiteCriteria
                                    .getEducationFields());
                    wsCourseRequisitesCriteria.setMonthValid(courseRequisiteCriteria
                            .getMonthValid());
                    wsCourseRequisitesCriteria
                            .setScoreMethod(courseRequisiteCriteria.getScoreMethod());
                    // Exam passed, result status and subject are sent as id-only WSNameValue
                    // objects, or as null when the stored reference or its id is absent.
                    WSNameValue examPassed = new WSNameValue();
                    examPassed.setId(courseRequisiteCriteria.getExamPassed() != null ?
                            courseRequisiteCriteria.getExamPassed().getId() : null);
                    wsCourseRequisitesCriteria.setExamPassed(examPassed.getId() != null ? examPassed : null);


                    WSNameValue resultStatus = new WSNameValue();
                    resultStatus.setId(courseRequisiteCriteria.getResultStatus() != null ?
                            courseRequisiteCriteria.getResultStatus().getId() : null);
                    wsCourseRequisitesCriteria.setResultStatus(resultStatus.getId() != null ? resultStatus : null);

                    WSNameValue subject = new WSNameValue();
                    subject.setId(courseRequisiteCriteria.getSubject() != null ?
                            courseRequisiteCriteria.getSubject().getId() : null);
                    wsCourseRequisitesCriteria.setSubject(subject.getId() != null ? subject : null);
                    wsCourseRequisitesCriteria
                            .setRestrictionValue(courseRequisiteCriteria
                                    .getRestrictionValue());

                }

            }else {
                wsCourseRequisitesCriteria
                        .setRestrictionValue(courseRequisiteCriteria
                                .getRestrictionValue());
            }
        }
        return wsCourseRequisitesCriteria;

    }

    /**
     * True when either the course or the batch requisite DAO returns a non-null id; both queries
     * always run, because both results are read before the check.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean isRequisiteCriteriaApplicable() {

        Boolean requisiteCriteriaApplicable = false;
        Long courseRequisiteId = courseRequisiteDAO.isCourseRequisiteCriteriaApplicable();
        Long batchCourseRequisitId = batchCourseRequisiteDAO.isBatchRequisiteCriteriaApplicable();
        if (courseRequisiteId != null) {
            requisiteCriteriaApplicable = true;
        } else  if (batchCourseRequisitId != null)  {
            requisiteCriteriaApplicable = true;

        }

        return requisiteCriteriaApplicable;

    }

    /**
     * Passes null as the relation argument, where updateAllObject passes "MUTUALLY_EXCLUSIVE".
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseRequisites> getCourseRequisiteByCourseId(Long courseId) {
        return courseRequisiteDAO.getCourseRequisiteByCourseId(courseId, null);
    }

    /**
     * Returns the stored entities as the DAO gives them, unlike the two-argument overload, which
     * groups and converts them.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseRequisites> getCourseRequisiteCriteriaByCourseId(Long courseId) {
        return courseRequisiteDAO.getCourseRequisiteCriteriaByCourseId(courseId);
    }

    /**
     * Read-only pass-through to the DAO's fetch query for the course.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseRequisites> fetchCourseRequisiteCriteriaByCourseId(Long courseId) {
        return courseRequisiteDAO.fetchCourseRequisiteCriteriaByCourseId(courseId);
    }

}
