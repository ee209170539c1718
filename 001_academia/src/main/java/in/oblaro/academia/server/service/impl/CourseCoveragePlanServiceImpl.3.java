package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseTopicCoverageDAO;
import in.oblaro.academia.server.dao.CourseTopicDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.SectionGroupDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseCoverageResourceBooking;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.entity.CourseTopicCoverage;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.SectionGroupVariantModel;
import in.oblaro.academia.server.service.CourseCoveragePlanMsgService;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.ResourceBookingService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for coverage plans: progress reports comparing planned minutes with minutes recorded as
 * spent, plan lookup by resource, and attendance percentages per course.
 */
@Service("courseCoveragePlanService")
public class CourseCoveragePlanServiceImpl extends GenericServiceImpl<CourseCoveragePlan> implements CourseCoveragePlanService {
    
    /**
     * The logger.
     */
    private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");

    private static final String Date = null;

    @Lazy
    @Autowired
    private CourseCoveragePlanDAO courseCoveragePlanDAO;
    
    @Autowired
    private CourseTopicCoverageDAO courseTopicCoverageDAO;
    
    @Autowired
    private ResourceBookingService resourceBookingService;

    @Autowired
    private CourseDAO courseDAO;
    
    
    @Autowired
    private SectionDAO sectionDAO;
    
    @Autowired
    private SectionGroupDAO sectionGroupDAO;

    @Autowired
    private CourseTopicDAO courseTopicDAO;
    
    @Autowired
    private ProgramBatchCourseParamameterDAO paramameterDAO;

    @Autowired
    private CourseCoveragePlanMsgService courseCoveragePlanMsgService;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
    
    /***
     * Marks the resource bookings of the given plans as deleted, updates their status
     * and then sends the timetable deletion messages and events.
     * @param resourceBookings
     * @param ccpUpdates
     */
    private void processResourceBooking(final List<Long> resourceBookings,
    		final List<CourseCoveragePlan> ccpUpdates) {
	    ExecutorService executor =ThreadPool.getExecutor();

        ExecutorService executor2 =ThreadPool.getExecutor();
        // One count per plan. The count is released after the try/catch, so a plan whose bookings
        // throw still lets the wait below finish.
        CountDownLatch latch =new CountDownLatch(ccpUpdates.size());

	    List<Future<String>> futureResultList =new ArrayList<Future<String>>();

		   // Bookings are flagged deleted in parallel. Their ids are gathered into
		   // resourceBookings, which all of these tasks share.
		   ccpUpdates.stream().forEach(model -> executor2.execute(() -> {
			   try {
				   final Set<CourseCoverageResourceBooking> courseCoverageResourceBookings = model.getCourseCoverageresourceBooking();
                   courseCoverageResourceBookings.stream().forEach(courseCoverageResourceBooking -> {
                       if (courseCoverageResourceBooking != null) {
                           final ResourceBooking resourceBooking =
                                   courseCoverageResourceBooking.getResourceBooking();
                           resourceBooking.setWhetherDeleted(true);
                           resourceBookings.add(resourceBooking.getId());
                       }
                   });
			   }
			   catch (final Exception e1) {
                   ERRORDETAILSERVICELOGS.error(e1);
			   }
			   latch.countDown();
		   }
	    ));
		executor2.shutdown();
		// If the wait is interrupted, the error is only logged and the status update still runs
		// with the ids gathered so far.
		try {
		  latch.await();
		}
		catch (final InterruptedException e) {
            ERRORDETAILSERVICELOGS.error(e);

		}
	   // This runs only after every plan's bookings have been flagged, so the update sees the full
	   // id list.
	   resourceBookingService.updateResourceBookingStatus(resourceBookings);

	   // The message and the five timetable-deletion events go out per booking on the pool. The
	   // method returns without waiting for these tasks.
	   ccpUpdates.stream().forEach(model -> futureResultList.add(executor.submit(() -> {
	    	    try {
   		            final Set<CourseCoverageResourceBooking> courseCoverageResourceBookings =model.getCourseCoverageresourceBooking();
                    courseCoverageResourceBookings.stream().forEach(courseCoverageResourceBooking -> {
                        if (null != courseCoverageResourceBooking && courseCoverageResourceBooking.getCourseCoveragePlan()!=null) {
                            courseCoverageResourceBooking.getCourseCoveragePlan().setLastUpdatedBy(null);
                            courseCoveragePlanMsgService.createUpdateCourseCoveragePlanMsg(courseCoverageResourceBooking.getCourseCoveragePlan(), null, true);

							// Timetable deletion events for student, father, mother, faculty and HOD
							final Object[] contextData = new Object[] { courseCoverageResourceBooking.getCourseCoveragePlan().getId()};
							userTriggeredEventProcessorService.processEvent(
									"TIME_TABLE_DELETE_FOR_STUDENT", contextData);
							userTriggeredEventProcessorService.processEvent(
									"TIME_TABLE_DELETE_FOR_FATHER", contextData);
							userTriggeredEventProcessorService.processEvent(
									"TIME_TABLE_DELETE_FOR_MOTHER", contextData);
							userTriggeredEventProcessorService.processEvent(
									"TIME_TABLE_DELETE_FOR_FACULTY", contextData);
							userTriggeredEventProcessorService.processEvent(
									"TIME_TABLE_DELETE_FOR_HOD", contextData);
						}
					});
	    	    }
	    	    catch (final Exception e1) {
                    ERRORDETAILSERVICELOGS.error(e1);
	    	    }
	    	    return "Success";

	    })));
	    executor.shutdown();

    }

    /**
     * A 0 in topics means all topics. Figures are then grouped per course and section instead of
     * per course, section and topic. Planned minutes come from coverage plans and actual minutes
     * from recorded topic coverage, both over the same filters.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getCourseProgressData(Date startDate, Date endDate, List<Long> courses,
    		                            List<Long> sections, List<Long> topics) {
        Boolean allTopics = topics.contains(0L);
        List<CourseCoveragePlan> courseCoveragePlans =
        		courseCoveragePlanDAO.getCourseProgressData(startDate, endDate, courses, sections, topics);
        HashMap<String, Long> plannedData = processCoverageData(courseCoveragePlans, topics, allTopics);
        List<CourseTopicCoverage> courseTopicCoverageList = courseTopicCoverageDAO.getCourseProgressData(startDate, endDate, courses, sections, topics);
        HashMap<String, Long> actualData = processAttendanceData(courseTopicCoverageList, allTopics);
        return merge(plannedData, actualData, courses, sections, allTopics);
    }

    /**
     * Joins planned and actual minutes by key into rows holding "planned", "actual", "key",
     * "keyType" and "name". Keys are "course-section" or "course-section-topic". Only the larger
     * map's keys are walked, so a key found only in the smaller map gives no row.
     */
    private List<Map> merge(HashMap<String, Long> plannedData, HashMap<String, Long> actualData,
    		                    List<Long> courses, List<Long> sections, Boolean allTopics) {
        List<Map> mapList = new ArrayList<>();
        String keyType = null;
        HashMap<String, Long> outerMap = null;
        if(plannedData == null && actualData == null){
            return new ArrayList<>();
        }
        if(plannedData == null) {
            outerMap = actualData;
        } else if(actualData == null) {
            outerMap = plannedData;
        } else if(plannedData.size() >= actualData.size()) {
            outerMap = plannedData;
        } else {
            outerMap = actualData;
        }
        Iterator<String> iterator = outerMap.keySet().iterator();
        List<Long> idList = new ArrayList<>();
        while(iterator.hasNext()) {
            HashMap<String, Object> map = new HashMap<>();
            String key = iterator.next();
            Long plannedValue = null;
            Long actualValue = null;
            if(plannedData != null) {
                plannedValue = plannedData.get(key);
            }
            if(actualData != null) {
                actualValue = actualData.get(key);
            }
            if(plannedData.size() != 0 && plannedValue != null) {
                map.put("planned", plannedValue);
            }
            if(actualData.size() != 0 &&  actualValue != null) {
                map.put("actual", actualValue);
            }
            // The request decides the grouping. Several courses give the course id, several
            // sections give the section id, all topics give the course id, and otherwise the topic
            // id is used. Example: with one course and one section, key "12-34-56" becomes "56" of
            // type "Topic". Rows that share the reduced id are not summed.
            if(map.size() !=  0) {
                if(courses.size() > 1) {
                    key = key.split("-")[0];
                    keyType = "Course";
                } else if(sections.size() > 1) {
                    key = key.split("-")[1];
                    keyType = "Section";
                } else if(allTopics) {
                    keyType = "Course";
                    key = key.split("-")[0];
                } else {
                    keyType = "Topic";
                    key = key.split("-")[2];
                }
                // Ids are collected so all names can be fetched in one lookup below.
                idList.add(new Long(key));
                map.put("key", key);
                map.put("keyType", keyType);
            }
            if(map.size() !=  0) {
                mapList.add(map);
            }
        }
        if(mapList.size() > 0) {
            Map<Long, String> nameMap = new HashMap<>();
            // Names come from the same entity type as the keyType chosen above. An id with no
            // match gets a null name.
            if(courses.size() > 1 || allTopics) {
                List<Course> courseList = courseDAO.findAll(idList);
                for(Course course: courseList) {
                    nameMap.put(course.getId(), course.getNameToBePrinted());
                }
            } else if(sections.size() > 1) {
                List<Section> sectionList = sectionDAO.findAll(idList);
                for(Section section: sectionList) {
                    nameMap.put(section.getId(), section.getSectionCode());
                }
            } else {
                List<CourseTopic> courseTopicList = null;
                if(allTopics) {
                    courseTopicList = courseTopicDAO.findAllCourseTopicsByCourseId(courses.get(0));
                } else {
                    courseTopicList = courseTopicDAO.findAll(idList);
                }
                for(CourseTopic courseTopic: courseTopicList) {
                    nameMap.put(courseTopic.getId(), courseTopic.getTopicName());
                }
            }
            for(Map map: mapList) {
                  // "key" was stored as a String, so it is parsed back to match the Long ids in
                  // nameMap.
                  Long id = new Long((String)map.get("key"));
                  String entityName = nameMap.get(id);
                  map.put("name", entityName);
            }
        }
        return mapList;
    }

    /**
     * Splits slot minutes the same way as processCoverageData but returns the plans themselves.
     * Here an empty topic list keeps every plan.
     */
    public List<CourseCoveragePlan> processCoverageDetailData(List<CourseCoveragePlan> courseCoveragePlans,
    		                                          List<Long> topics, Boolean allTopics) {
        // Counts plans per session date and per course variant plus slot range, so plans that
        // share a slot split its time.
        HashMap<Date, HashMap<String, Integer> > sessionMap = new HashMap<>();
        for(CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
            String sessionKey = courseCoveragePlan.getCourseVariant().getId() + "-" +
                    courseCoveragePlan.getSlotFrom() + "-" + courseCoveragePlan.getSlotTo();
            if(sessionMap.get(courseCoveragePlan.getSessionDate()) == null) {
                HashMap<String, Integer> map = new HashMap<>();
                map.put(sessionKey, new Integer(1));
                sessionMap.put(courseCoveragePlan.getSessionDate(), map);
            } else {
               HashMap<String, Integer> dateObject = sessionMap.get(courseCoveragePlan.getSessionDate());
               if(dateObject.get(sessionKey) == null) {
                   dateObject.put(sessionKey, new Integer(1));
               } else {
                   dateObject.put(sessionKey,
                		   dateObject.get(sessionKey).intValue() + 1);
               }
            }
        }
        for(CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
            String sessionKey = courseCoveragePlan.getCourseVariant().getId() + "-" +
                    courseCoveragePlan.getSlotFrom() + "-" +courseCoveragePlan.getSlotTo();
            if(sessionMap.get(courseCoveragePlan.getSessionDate()) != null) {
                final Integer parts = sessionMap.get(courseCoveragePlan.getSessionDate()).get(sessionKey);
                // Slot length in whole minutes is divided evenly among the plans in that slot. For
                // example, a 60-minute slot shared by 3 plans gives 20 each. A 50-minute slot over
                // 3 plans gives 16 each, because the division drops the remainder.
                final Long timeDiff = courseCoveragePlan.getSlotTo().getTime() -
                		courseCoveragePlan.getSlotFrom().getTime();
                final Long minuteDiff = (long)(timeDiff / (1000 * 60.0f));
                final Long topicMinutes = minuteDiff / parts.intValue();
                courseCoveragePlan.setTopicMinutes(topicMinutes);
            }
        }
        List<CourseCoveragePlan> filteredCourseCoveragePlans = new ArrayList<>();
        if( allTopics || topics.size() == 0) {
            filteredCourseCoveragePlans = courseCoveragePlans;
        } else {
            for(CourseCoveragePlan courseCoveragePlan: courseCoveragePlans) {
                if(topics.contains(courseCoveragePlan.getCourseTopic().getId())) {
                    filteredCourseCoveragePlans.add(courseCoveragePlan);
                }
            }
        }
        return filteredCourseCoveragePlans;
    }

    /**
     * Returns planned minutes summed per key. Keys are built the same way as in
     * processAttendanceData so that merge can pair them.
     */
    public HashMap<String, Long> processCoverageData(List<CourseCoveragePlan> courseCoveragePlans,
    		                                         List<Long> topics, Boolean allTopics) {
        HashMap<Date, HashMap<String, Integer> > sessionMap = new HashMap<>();
        for(CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
            String sessionKey = courseCoveragePlan.getCourseVariant().getId() + "-" +
                                courseCoveragePlan.getSlotFrom() + "-" + courseCoveragePlan.getSlotTo();
            if(sessionMap.get(courseCoveragePlan.getSessionDate()) == null) {
                HashMap<String, Integer> map = new HashMap<>();
                map.put(sessionKey, new Integer(1));
                sessionMap.put(courseCoveragePlan.getSessionDate(), map);
            } else {
               HashMap<String, Integer> dateObject = sessionMap.get(courseCoveragePlan.getSessionDate());
               if(dateObject.get(sessionKey) == null) {
                   dateObject.put(sessionKey, new Integer(1));
               } else {
                   dateObject.put(sessionKey,
                		   dateObject.get(sessionKey).intValue() + 1);
               }
            }
        }
        for(CourseCoveragePlan courseCoveragePlan : courseCoveragePlans){
            String sessionKey = courseCoveragePlan.getCourseVariant().getId() + "-" +
                    courseCoveragePlan.getSlotFrom() + "-" + courseCoveragePlan.getSlotTo();
            if(sessionMap.get(courseCoveragePlan.getSessionDate()) != null) {
                final Integer parts    = sessionMap.get(courseCoveragePlan.getSessionDate()).get(sessionKey);
                final Long timeDiff = courseCoveragePlan.getSlotTo().getTime() -
                		courseCoveragePlan.getSlotFrom().getTime();
                final Long minuteDiff = (long)(timeDiff / (1000 * 60.0f));
                final Long topicMinutes = minuteDiff / parts.intValue();
                courseCoveragePlan.setTopicMinutes(topicMinutes);
            }
        }

        List<CourseCoveragePlan> filteredCourseCoveragePlans = new ArrayList<>();
        // Unlike processCoverageDetailData, an empty topic list keeps no plans unless allTopics is
        // set.
        if( allTopics) {
            filteredCourseCoveragePlans = courseCoveragePlans;
        } else {
            for(CourseCoveragePlan courseCoveragePlan: courseCoveragePlans) {
                if(topics.contains(courseCoveragePlan.getCourseTopic().getId())) {
                    filteredCourseCoveragePlans.add(courseCoveragePlan);
                }
            }
        }
        HashMap<String, Long> returnMap = new HashMap<>();
        for(CourseCoveragePlan courseCoveragePlan : filteredCourseCoveragePlans) {
            String key = null;
            if(allTopics) {
                key = courseCoveragePlan.getCourse().getId()+ "-" + courseCoveragePlan.getSection().getId();
            } else {
                key = courseCoveragePlan.getCourse().getId()+ "-" + courseCoveragePlan.getSection().getId() +
                      "-" + courseCoveragePlan.getCourseTopic().getId();
            }
            // Minutes add up per key, and the first plan for a key starts from 0.
            returnMap.put(key, (returnMap.get(key) != null ? returnMap.get(key).longValue():0L) +
                               courseCoveragePlan.getTopicMinutes());
        }
        return returnMap;
    }

    /**
     * Sums recorded minutes spent per course and section, or per course, section and topic. The
     * keys match those of processCoverageData.
     */
    public HashMap<String, Long> processAttendanceData(List<CourseTopicCoverage> courseTopicCoverages,
    		                                           Boolean allTopics) {
        HashMap<String, Long> returnMap = new HashMap<>();
        for(CourseTopicCoverage courseTopicCoverage : courseTopicCoverages) {
            String key = null;
            if(allTopics) {
                key = courseTopicCoverage.getCourse().getId()+ "-" + courseTopicCoverage.getSection().getId();
            } else {
                key = courseTopicCoverage.getCourse().getId()+ "-" + courseTopicCoverage.getSection().getId() +
                       "-" + courseTopicCoverage.getCourseTopic().getId();
            }
            returnMap.put(key, (returnMap.get(key) != null ? returnMap.get(key).longValue():0L) +
                                courseTopicCoverage.getMinuteSpent());
        }
        return returnMap;
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseCoveragePlan> getCourseCoveragePlanListOfAttendance(Long courseId, Long sectionId,
                                                                          Date sessionDate, Date slotFrom, Date slotTo,
                                                                          Long componentId, Long facultyId) {
		return courseCoveragePlanDAO.getCourseCoveragePlanListOfAttendance(courseId,
				 												   sectionId, sessionDate, slotFrom, slotTo,
				 												   componentId, facultyId);
	}

    /**
     * "PBS" courses are looked up by resource and section alone; other types are looked up by
     * resource type. A search with resourceName "section" that finds nothing is retried over the
     * course variants of the section's period.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseCoveragePlan> findByCriteria(String resourceName, Long resourceId, List<Long> topicIdList, Long sectionId, String courseType,List<Long> academyLocationList,Date startDate,Date endDate) {
        List<CourseCoveragePlan> coveragePlans = new ArrayList<>();
        if(courseType!=null && !courseType.isEmpty() && courseType.equals("PBS")) {
            coveragePlans = courseCoveragePlanDAO.findByCriteriaWithCourseType( resourceId, sectionId,  startDate, endDate);
        }
        else {
            if (resourceName != null && resourceName.equals("sectionGroup")) {
                List<Long> courseVariantIds = new ArrayList<>();
                List<SectionGroupVariantModel> listofVariant = sectionGroupDAO.findCourseVariantBySectionGroupId(null, resourceId, null);
                for (SectionGroupVariantModel sectionGroupVariantModel : listofVariant) {
                    courseVariantIds.add(sectionGroupVariantModel.getCourseVariantId());
                }
                // If the requested sectionId is one of the group's course variants, only that
                // variant is searched.
                if (courseVariantIds.contains(sectionId)) {
                    courseVariantIds.clear();
                    courseVariantIds.add(sectionId);
                }
                if (courseVariantIds.size() > 0)
                    coveragePlans = courseCoveragePlanDAO.findByCriteria(courseVariantIds, startDate, endDate);
            } else
                coveragePlans = courseCoveragePlanDAO.findByCriteria(resourceName, resourceId, topicIdList, academyLocationList, startDate, endDate);
        }
        // A non-empty result is returned at once. The section retry below runs only on an empty or
        // null result.
        if (coveragePlans != null && coveragePlans.size() > 0)
            return coveragePlans;
        if (resourceName != null && resourceName.equals("section")) {
            List<Long> courseVariantIds = new ArrayList<>();
            Section secion = sectionDAO.findById(resourceId);
            // A section without a period has no variants to retry with, so the empty result is
            // returned.
            if (secion.getPeriod() != null) {
                List<ProgramBatchCourseParam> courseVariants = paramameterDAO.findCourseVariantIds(secion.getPeriod().getId());
                for (ProgramBatchCourseParam param : courseVariants)
                    courseVariantIds.add(param.getCourseVariant().getId());
                if (courseVariantIds.size() > 0)
                    coveragePlans = courseCoveragePlanDAO.findByCriteria(courseVariantIds, startDate, endDate);
            }
        }
        return coveragePlans;
    }

    /**
     * Rows come from the conducted-session counts per course, with the present count joined onto
     * them by courseId.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getStudentAttendance(Long admissionId) {
        List<Map> sessionsConducted = courseCoveragePlanDAO.getStudentConductedAttended(
                admissionId, null, "conductedCount");
        List<Map> sessionsAttended = courseCoveragePlanDAO.getStudentConductedAttended(
                admissionId, AttendanceStatus.PRESENT, "attendedCount");
        List<String> list = new ArrayList<>();
        list.add("attendedCount");
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(sessionsConducted,
                sessionsAttended, "courseId", list);
        for(Map map: sessionsConducted) {
            Long attendanceCount =
                    map.get("attendedCount") != null ? ((Long)map.get("attendedCount")).longValue():0L;
            Long totalCount =
                    map.get("conductedCount") != null ? ((Long)map.get("conductedCount")).longValue():0L;
            // No conducted sessions gives 0 instead of a division by zero. Otherwise, for example,
            // 18 attended of 24 conducted gives 75.0.
            if(totalCount == 0) {
                map.put("attendancePercentage", 0);
            } else {
                map.put("attendancePercentage", (float)(attendanceCount) / totalCount * 100);
            }
        }
        return sessionsConducted;
    }

}
