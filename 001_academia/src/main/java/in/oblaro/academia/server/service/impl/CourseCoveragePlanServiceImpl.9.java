package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.Conflict;
import in.oblaro.academia.common.wsentity.FacultyTeachingHourModel;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseCoverageResourceBooking;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.model.ExtendedTimeTableDModel;
import in.oblaro.academia.server.model.ExtendedTimeTableReportDBModel;
import in.oblaro.academia.server.model.ExtendedTimeTableReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.ResourceBookingService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for course coverage plans. It builds the D2 report rows, stages session bookings for the
 * caller to save, checks booking conflicts and post-processes faculty teaching hour rows from the
 * DAO.
 */
@Service(value = "courseCoveragePlanService")
public class CourseCoveragePlanServiceImpl extends GenericServiceImpl<CourseCoveragePlan> implements CourseCoveragePlanService {

    private static final String Date = null;

    @Lazy
    @Autowired
    private CourseCoveragePlanDAO courseCoveragePlanDAO;

    @Autowired
    private ResourceBookingService resourceBookingService;

    /**
     * Builds one report row per requested faculty and section pair, each listing the topics that
     * faculty covers in that section. A row's faculty can appear in any of the three faculty
     * slots. Term, program and period names are filled only when the matching filter id is
     * non-null. An empty facultyId or sectionIds list gives an empty result.
     */
    List<ExtendedTimeTableReportModel> getD2ReportData(List<ExtendedTimeTableReportDBModel> reportData, Long academicTermId, List<Long> facultyId, Long programId, Long periodId, List<NameValueModel> sectionIds) {
        List<ExtendedTimeTableReportModel> returnModelList = new ArrayList<ExtendedTimeTableReportModel>();

        // Keyed "topicId-facultyId-sectionId". The key leaves out the slot, so one faculty's dates
        // for a topic are merged across all three slots.
        Map<String, List<java.util.Date>> dateMap = new HashMap<String, List<java.util.Date>>();
        // Keyed "facultyId-sectionId". The keys must render the same text as the ones built from
        // facultyId and sectionIds below, or the rows are never found.
        Map<String, List<ExtendedTimeTableReportDBModel>> facultyOneMap = new HashMap<String, List<ExtendedTimeTableReportDBModel>>();
        Map<String, List<ExtendedTimeTableReportDBModel>> facultyTwoMap = new HashMap<String, List<ExtendedTimeTableReportDBModel>>();
        Map<String, List<ExtendedTimeTableReportDBModel>> facultyThreeMap = new HashMap<String, List<ExtendedTimeTableReportDBModel>>();
        for (ExtendedTimeTableReportDBModel model : reportData) {
            if (model.getFacultyNameOneId() != null) {
                if (facultyOneMap.containsKey(model.getFacultyNameOneId() + "-" + model.getSectionId())) {
                    facultyOneMap.get(model.getFacultyNameOneId() + "-" + model.getSectionId()).add(model);
                } else {
                    List<ExtendedTimeTableReportDBModel> modelList = new ArrayList<ExtendedTimeTableReportDBModel>();
                    modelList.add(model);
                    facultyOneMap.put(model.getFacultyNameOneId() + "-" + model.getSectionId(), modelList);
                }
                // Dates are appended in reportData order, not sorted here.
                if (dateMap.containsKey(model.getTopicId() + "-" + model.getFacultyNameOneId() + "-" + model.getSectionId())) {
                    dateMap.get(model.getTopicId() + "-" + model.getFacultyNameOneId() + "-" + model.getSectionId()).add(model.getSessionDate());
                } else {
                    List<java.util.Date> dateList = new ArrayList<java.util.Date>();
                    dateList.add(model.getSessionDate());
                    dateMap.put(model.getTopicId() + "-" + model.getFacultyNameOneId() + "-" + model.getSectionId(), dateList);
                }
            }
            if (model.getFacultyNameTwoId() != null) {
                if (facultyTwoMap.containsKey(model.getFacultyNameTwoId() + "-" + model.getSectionId())) {
                    facultyTwoMap.get(model.getFacultyNameTwoId() + "-" + model.getSectionId()).add(model);
                } else {
                    List<ExtendedTimeTableReportDBModel> modelList = new ArrayList<ExtendedTimeTableReportDBModel>();
                    modelList.add(model);
                    facultyTwoMap.put(model.getFacultyNameTwoId() + "-" + model.getSectionId(), modelList);
                }
                if (dateMap.containsKey(model.getTopicId() + "-" + model.getFacultyNameTwoId() + "-" + model.getSectionId())) {
                    dateMap.get(model.getTopicId() + "-" + model.getFacultyNameTwoId() + "-" + model.getSectionId()).add(model.getSessionDate());
                } else {
                    List<java.util.Date> dateList = new ArrayList<java.util.Date>();
                    dateList.add(model.getSessionDate());
                    dateMap.put(model.getTopicId() + "-" + model.getFacultyNameTwoId() + "-" + model.getSectionId(), dateList);
                }
            }
            if (model.getFacultyNameThreeId() != null) {
                if (facultyThreeMap.containsKey(model.getFacultyNameThreeId() + "-" + model.getSectionId())) {
                    facultyThreeMap.get(model.getFacultyNameThreeId() + "-" + model.getSectionId()).add(model);
                } else {
                    List<ExtendedTimeTableReportDBModel> modelList = new ArrayList<ExtendedTimeTableReportDBModel>();
                    modelList.add(model);
                    facultyThreeMap.put(model.getFacultyNameThreeId() + "-" + model.getSectionId(), modelList);
                }
                if (dateMap.containsKey(model.getTopicId() + "-" + model.getFacultyNameThreeId() + "-" + model.getSectionId())) {
                    dateMap.get(model.getTopicId() + "-" + model.getFacultyNameThreeId() + "-" + model.getSectionId()).add(model.getSessionDate());
                } else {
                    List<java.util.Date> dateList = new ArrayList<java.util.Date>();
                    dateList.add(model.getSessionDate());
                    dateMap.put(model.getTopicId() + "-" + model.getFacultyNameThreeId() + "-" + model.getSectionId(), dateList);
                }
            }
        }

        // Cross product in input order: every section for the first faculty, then every section
        // for the next. This order is the order of the returned list.
        List<String> sectionFacultyList = new ArrayList<String>();
        for (Long faculty : facultyId) {
            for (NameValueModel model : sectionIds) {
                sectionFacultyList.add(faculty + "-" + model.getId());
            }
        }
        Map<String, ExtendedTimeTableReportModel> finalMap = new HashMap<String, ExtendedTimeTableReportModel>();

        // Holds "topicId-facultyId-sectionId" keys already emitted. It is shared by all three
        // passes, so a topic appears once per faculty and section even when the faculty sits in
        // more than one slot.
        Set<String> modelOne = new HashSet<String>();
        // Slot one is processed first, so its rows claim a topic before slots two and three can.
        if (!facultyOneMap.isEmpty()) {
            for (String key : sectionFacultyList) {
                List<ExtendedTimeTableReportDBModel> modeList = facultyOneMap.get(key);
                if (modeList == null) {
                    continue;
                }
                if (modeList.isEmpty()) {
                    continue;
                }
                for (ExtendedTimeTableReportDBModel model : modeList) {
                    if (modelOne.contains(model.getTopicId() + "-" + key)) {
                        continue;
                    }
                    modelOne.add(model.getTopicId() + "-" + key);
                    ExtendedTimeTableReportModel returnModel = new ExtendedTimeTableReportModel();
                    if (academicTermId != null) {
                        returnModel.setAcademicTerm(model.getAcademicTerm());
                    }
                    if (programId != null) {
                        returnModel.setProgramName(model.getProgramName());
                    }
                    if (periodId != null) {
                        returnModel.setPeriodName(model.getPeriodName());
                    }

                    if (model.getParentCourseCode() != null) {
                        returnModel.setCourseCode(model.getParentCourseCode());
                        returnModel.setCourseName(model.getParentCourseName());
                    } else {
                        returnModel.setCourseCode(model.getCourseCode());
                        returnModel.setCourseName(model.getCourseName());
                    }
                    returnModel.setSectionName(model.getSectionName());
                    returnModel.setFacultyName(model.getFacultyNameOne());
                    Date fromDate = null;
                    Date toDate = null;
                    ExtendedTimeTableDModel subModel = new ExtendedTimeTableDModel();
                    subModel.setTopicId(model.getTopicId());
                    subModel.setTopicSequence(model.getTopicSequence());

                    // Never null here, because the same loop that filled facultyOneMap put at
                    // least one date under this key.
                    List<java.util.Date> list = dateMap.get(model.getTopicId() + "-" + key);
                    // First and last entries in row order. The range is chronological only if
                    // reportData arrives sorted by session date.
                    fromDate = dateMap.get(model.getTopicId() + "-" + key).get(0);
                    toDate = dateMap.get(model.getTopicId() + "-" + key).get(list.size() - 1);
                    // Day/month with a zero-based month corrected, so 5 March gives "5/3". The
                    // deprecated getters read the date in the default time zone.
                    subModel.setPlan(fromDate.getDate() + "/" + (fromDate.getMonth() + 1));
                    subModel.setTodate(toDate.getDate() + "/" + (toDate.getMonth() + 1));
                    subModel.setTopicDescription(model.getTopicDescription());
                    subModel.setCoValue(model.getCoValue());
                    subModel.setUoValue(model.getUoValue());
                    // Only the first topic seen for a key creates the row. Later topics only
                    // append a sub-model, and their freshly built returnModel is dropped, so
                    // course, section and faculty name come from that first row.
                    if (finalMap.containsKey(key)) {
                        finalMap.get(key).getExtendedTimeTableDModel().add(subModel);
                    } else {
                        List<ExtendedTimeTableDModel> subModelList = new ArrayList<ExtendedTimeTableDModel>();
                        subModelList.add(subModel);
                        returnModel.setExtendedTimeTableDModel(subModelList);
                        finalMap.put(key, returnModel);
                    }
                }
            }
        }
        // Adds only topics that slot one did not already claim for this faculty and section. The
        // faculty name comes from slot two.
        if (!facultyTwoMap.isEmpty()) {
            for (String key : sectionFacultyList) {
                List<ExtendedTimeTableReportDBModel> modeList = facultyTwoMap.get(key);
                if (modeList == null) {
                    continue;
                }
                if (modeList.isEmpty()) {
                    continue;
                }
                for (ExtendedTimeTableReportDBModel model : modeList) {
                    if (modelOne.contains(model.getTopicId() + "-" + key)) {
                        continue;
                    }
                    modelOne.add(model.getTopicId() + "-" + key);
                    ExtendedTimeTableReportModel returnModel = new ExtendedTimeTableReportModel();
                    if (academicTermId != null) {
                        returnModel.setAcademicTerm(model.getAcademicTerm());
                    }
                    if (programId != null) {
                        returnModel.setProgramName(model.getProgramName());
                    }
                    if (periodId != null) {
                        returnModel.setPeriodName(model.getPeriodName());
                    }
                    if (model.getParentCourseCode() != null) {
                        returnModel.setCourseCode(model.getParentCourseCode());
                        returnModel.setCourseName(model.getParentCourseName());
                    } else {
                        returnModel.setCourseCode(model.getCourseCode());
                        returnModel.setCourseName(model.getCourseName());
                    }
                    returnModel.setSectionName(model.getSectionName());
                    returnModel.setFacultyName(model.getFacultyNameTwo());
                    Date fromDate = null;
                    Date toDate = null;
                    ExtendedTimeTableDModel subModel = new ExtendedTimeTableDModel();
                    subModel.setTopicId(model.getTopicId());
                    subModel.setTopicSequence(model.getTopicSequence());

                    List<java.util.Date> list = dateMap.get(model.getTopicId() + "-" + key);
                    fromDate = dateMap.get(model.getTopicId() + "-" + key).get(0);
                    toDate = dateMap.get(model.getTopicId() + "-" + key).get(list.size() - 1);
                    subModel.setPlan(fromDate.getDate() + "/" + (fromDate.getMonth() + 1));
                    subModel.setTodate(toDate.getDate() + "/" + (toDate.getMonth() + 1));

                    subModel.setTopicDescription(model.getTopicDescription());
                    subModel.setCoValue(model.getCoValue());
                    subModel.setUoValue(model.getUoValue());
                    if (finalMap.containsKey(key)) {
                        finalMap.get(key).getExtendedTimeTableDModel().add(subModel);
                    } else {
                        List<ExtendedTimeTableDModel> subModelList = new ArrayList<ExtendedTimeTableDModel>();
                        subModelList.add(subModel);
                        returnModel.setExtendedTimeTableDModel(subModelList);
                        finalMap.put(key, returnModel);
                    }
                }
            }
        }

        // Same as the slot two pass, but using slot three names, and only for topics unclaimed by
        // slots one and two.
        if (!facultyThreeMap.isEmpty()) {
            for (String key : sectionFacultyList) {
                List<ExtendedTimeTableReportDBModel> modeList = facultyThreeMap.get(key);
                if (modeList == null) {
                    continue;
                }
                if (modeList.isEmpty()) {
                    continue;
                }
                for (ExtendedTimeTableReportDBModel model : modeList) {
                    if (modelOne.contains(model.getTopicId() + "-" + key)) {
                        continue;
                    }
                    modelOne.add(model.getTopicId() + "-" + key);
                    ExtendedTimeTableReportModel returnModel = new ExtendedTimeTableReportModel();
                    if (academicTermId != null) {
                        returnModel.setAcademicTerm(model.getAcademicTerm());
                    }
                    if (programId != null) {
                        returnModel.setProgramName(model.getProgramName());
                    }
                    returnModel.setCourseCode((model.getCourseCode()));
                    returnModel.setCourseName((model.getCourseName()));
                    if (periodId != null) {
                        returnModel.setPeriodName(model.getPeriodName());
                    }
                    if (model.getParentCourseCode() != null) {
                        returnModel.setCourseCode(model.getParentCourseCode());
                        returnModel.setCourseName(model.getParentCourseName());
                    } else {
                        returnModel.setCourseCode(model.getCourseCode());
                        returnModel.setCourseName(model.getCourseName());
                    }
                    returnModel.setSectionName(model.getSectionName());
                    returnModel.setFacultyName(model.getFacultyNameThree());
                    Date fromDate = null;
                    Date toDate = null;
                    ExtendedTimeTableDModel subModel = new ExtendedTimeTableDModel();
                    subModel.setTopicId(model.getTopicId());
                    subModel.setTopicSequence(model.getTopicSequence());

                    List<java.util.Date> list = dateMap.get(model.getTopicId() + "-" + key);
                    fromDate = dateMap.get(model.getTopicId() + "-" + key).get(0);
                    toDate = dateMap.get(model.getTopicId() + "-" + key).get(list.size() - 1);
                    subModel.setPlan(fromDate.getDate() + "/" + (fromDate.getMonth() + 1));
                    subModel.setTodate(toDate.getDate() + "/" + (toDate.getMonth() + 1));
                    subModel.setTopicDescription(model.getTopicDescription());
                    subModel.setCoValue(model.getCoValue());
                    subModel.setUoValue(model.getUoValue());
                    if (finalMap.containsKey(key)) {
                        finalMap.get(key).getExtendedTimeTableDModel().add(subModel);
                    } else {
                        List<ExtendedTimeTableDModel> subModelList = new ArrayList<ExtendedTimeTableDModel>();
                        subModelList.add(subModel);
                        returnModel.setExtendedTimeTableDModel(subModelList);
                        finalMap.put(key, returnModel);
                    }
                }
            }
        }
        // Pairs with no matching rows are left out.
        for (String key : sectionFacultyList) {
            if (finalMap.get(key) != null) {
                returnModelList.add(finalMap.get(key));
            }
        }
        return returnModelList;
    }

    /**
     * Stages a plan, its booking and the link between them by appending to the caller's lists.
     * Nothing is saved here. Each call adds exactly one entry to each of the three lists, so they
     * stay index-aligned.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createSessionBookingObject(CourseCoveragePlan courseCoveragePlan, ResourceBooking resourceBooking, List<CourseCoveragePlan> courseCourseCoveragePlans,
            List<ResourceBooking> resourceBookings,
            List<CourseCoverageResourceBooking> courseCoverageResourceBookings) {
        // Defaults the flag to false only when it is unset. An explicit true is kept.
        if (courseCoveragePlan.getWhetherDeleted() == null) {
            courseCoveragePlan.setWhetherDeleted(false);
        }
        courseCourseCoveragePlans.add(courseCoveragePlan);
        resourceBookings.add(resourceBooking);
        CourseCoverageResourceBooking courseCoverageResourceBooking = new CourseCoverageResourceBooking();
        courseCoverageResourceBooking.setCourseCoveragePlan(courseCoveragePlan);
        courseCoverageResourceBooking.setResourceBooking(resourceBooking);
        courseCoverageResourceBookings.add(courseCoverageResourceBooking);
    }

    /**
     * Returns the conflict messages as one HTML fragment, or an empty string when there is no
     * conflict. The three maps are passed through unchanged to the conflict check.
     */
    @Override
    public String checkSessionBookingConflict(Boolean facultyConfiltCheck, ResourceBooking resourceBooking, Map<String, List<ResourceBookingConflictModel>> resourceBookingCourseMap, Map<String, List<ResourceBookingConflictModel>> resourceBookingUserMap, Map<String, List<ResourceBookingConflictModel>> resourceBookingResourceMap) {
        // Locks on the class object, so only one thread in this JVM runs a conflict check at a
        // time. The lock covers the check alone and is released before returning.
        synchronized (ResourceBooking.class) {
            Conflict conflict = resourceBookingService.checkExtendedTimeTableConflicts(resourceBooking, facultyConfiltCheck, resourceBookingCourseMap, resourceBookingUserMap, resourceBookingResourceMap);
            if (conflict != null && !conflict.getMessages().isEmpty()) {
                // Each message is followed by "</br>", including the last one: two messages give
                // "A</br>B</br>".
                StringBuffer buffer = new StringBuffer();
                for (String string : conflict.getMessages()) {
                    buffer.append(string);
                    buffer.append("</br>");
                }
                return buffer.toString();
            }
        }
        // A null conflict and an empty message list both end here.
        return "";
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long getCourseCoveragePlanId(Long courseVariantId, Long facultyId, Long roomId, Date sessionDate, Date fromTime, Date toTime) {
        return courseCoveragePlanDAO.getCourseCoveragePlanId(courseVariantId, facultyId, roomId, sessionDate, fromTime, toTime);
    }

    /**
     * Replaces each row's faculty field with the non-empty slot names joined by " , ". For
     * example, names A and C give "A , C". If slot one is empty but two is set, the text starts
     * with " , ". If all are empty, the field becomes "".
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FacultyTeachingHourModel> getFacultyTeachingHour(Long academyLocationId, Long academicTerm, Long facultyId, DataListCriteria dataListCriteria) {
        List<FacultyTeachingHourModel> facultyTeachingHourModellList = courseCoveragePlanDAO.getFacultyTeachingHour(academyLocationId, academicTerm, facultyId, dataListCriteria);

        for (FacultyTeachingHourModel extendedTimeTableCBSModel : facultyTeachingHourModellList) {
            String faculty = "";
            if (extendedTimeTableCBSModel.getFacultyNameOne() != null && !extendedTimeTableCBSModel.getFacultyNameOne().isEmpty()) {
                faculty = extendedTimeTableCBSModel.getFacultyNameOne();
            }
            if (extendedTimeTableCBSModel.getFacultyNameTwo() != null && !extendedTimeTableCBSModel.getFacultyNameTwo().isEmpty()) {
                faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameTwo();
            }
            if (extendedTimeTableCBSModel.getFacultyNameThree() != null && !extendedTimeTableCBSModel.getFacultyNameThree().isEmpty()) {
                faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameThree();
            }
            extendedTimeTableCBSModel.setFaculty(faculty);
        }

        return facultyTeachingHourModellList;
    }

    /**
     * Rewrites faculty and course name in place on the rows returned by the DAO. Running it twice
     * on the same rows would prefix them again.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FacultyTeachingHourModel> getFacultyActualAndEstimatedTeachingHour(Long facultyId, Long periodId, DataListCriteria dataListCriteria) {
        List<FacultyTeachingHourModel> facultyTeachingHourModellList = courseCoveragePlanDAO.getFacultyActualAndEstimatedTeachingHour(facultyId, periodId, dataListCriteria);

        for (FacultyTeachingHourModel extendedTimeTableCBSModel : facultyTeachingHourModellList) {
            String faculty = "";
            String courseName = "";
            if (extendedTimeTableCBSModel.getFaculty() != null && !extendedTimeTableCBSModel.getFaculty().isEmpty()) {
                // Slot one's name is kept only when the faculty field already has text. For
                // example, "F1" and "X" give "F1/X". If the field is empty, slot one is dropped
                // and slots two and three start from "".
                faculty = extendedTimeTableCBSModel.getFaculty() + "/" + extendedTimeTableCBSModel.getFacultyNameOne();
            }
            if (extendedTimeTableCBSModel.getFacultyNameTwo() != null && !extendedTimeTableCBSModel.getFacultyNameTwo().isEmpty()) {
                faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameTwo();
            }
            if (extendedTimeTableCBSModel.getFacultyNameThree() != null && !extendedTimeTableCBSModel.getFacultyNameThree().isEmpty()) {
                faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameThree();
            }
            extendedTimeTableCBSModel.setFaculty(faculty);
            // Gives "code/name", for example "C101/Algebra". A null part is rendered as the text
            // "null".
            courseName = extendedTimeTableCBSModel.getCourseCode() + "/" + extendedTimeTableCBSModel.getCourseName();
            extendedTimeTableCBSModel.setCourseName(courseName);
        }

        return facultyTeachingHourModellList;
    }


}
