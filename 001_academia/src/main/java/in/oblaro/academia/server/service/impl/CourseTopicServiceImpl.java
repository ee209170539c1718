/*
 * Serves course topic data by combining several DAOs. Most methods pass straight through to
 * CourseTopicDAO inside read-only transactions, and createBulkCourseTopic is the only method here
 * that writes. The session schedule expands each topic into numbered session rows and then
 * overlays matching coverage-plan rows. The progress reports sum planned minutes from topics and
 * actual minutes from coverage records into maps keyed by hyphen-joined ids, then merge those maps
 * into named rows. The attendance topic lists attach status and time spent to each topic row, and
 * getTopicList also drops completed topics.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CourseTopicCoverageStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseTopic;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseTopicCoverageDAO;
import in.oblaro.academia.server.dao.CourseTopicCoverageStatusDAO;
import in.oblaro.academia.server.dao.CourseTopicDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.entity.CourseTopicCoverage;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.CourseProgressTrackerDetailData;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseTopicService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseTopicService")
public class CourseTopicServiceImpl extends GenericServiceImpl<CourseTopic> implements CourseTopicService {

    /**
     * Shared map keys. MINUTE_SPENT is both the field copied from the time-spent rows and the
     * field read from the coverage rows in getTopicList. TOPIC_ID is the key that links session
     * rows to coverage-plan rows.
     */
    private final static String MINUTE_SPENT = "minuteSpent";
    private final static String TOPIC_ID = "topicId";

    @Autowired
    @Qualifier("courseTopicDAO")
    private CourseTopicDAO courseTopicDAO;

    @Autowired
    private CourseDAO courseDAO;

    @Autowired
    private SectionDAO sectionDAO;
    @Autowired
    private CourseTopicCoverageDAO courseTopicCoverageDAO;

    @Autowired
    private CourseTopicCoverageStatusDAO courseTopicCoverageStatusDAO;
    /**
     * Used only to get the planned session number for each topic when building the session
     * schedule.
     */
    @Autowired
    private CourseCoveragePlanDAO courseCoveragePlanDAO;

    /**
     * Constructor.
     */
    CourseTopicServiceImpl() {
    }

    /**
     * Overriding to send the Injected {@link CourseTopicDAO} object to
     * {@link GenericServiceImpl}
     *
     * @return {@link CourseTopicDAO} object
     */
    @Override
    public GenericDAO<CourseTopic, Long> getBaseDAO() {
        return courseTopicDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseTopic> findAllCourseTopics(String searchText, DataListCriteria dataListCriteria, Long courseId, Long courseComponentId) {
        // Sets each topic's document count from the size of its documents collection, so callers
        // receive the count already filled in.
        List<CourseTopic> topics = courseTopicDAO.findAllCourseTopics(searchText, dataListCriteria, courseId, courseComponentId);
        for (CourseTopic topic : topics) {
            topic.setNoOfDocuments(topic.getCourseTopicDocuments().size());
        }
        return topics;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseTopic> findAllCourseTopicsByCourseId(Long courseId) {
        return courseTopicDAO.findAllCourseTopicsByCourseId(courseId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseTopic> findCourseTopicsByCourseId(Long courseId, Long componentId, String topicName) {
        return courseTopicDAO.findCourseTopicsByCourseId(courseId, componentId, topicName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String checkUniqueness(Long courseId, Long courseTopicId, String fieldToBeChecked, String value) {
        // Only topics of the given course are compared, so the same name, code or sequence may
        // still appear in another course.
        List<CourseTopic> courseTopicList = courseTopicDAO.findAllCourseTopicsByCourseId(courseId);
        for (CourseTopic courseTopic : courseTopicList) {
        	// Skips the topic that has the given id, so a topic being edited does not clash with
        	// its own stored values. If courseTopicId is null, no topic is skipped.
        	if(Objects.equals(courseTopic.getId(), courseTopicId))
        		continue;
        	// The field name is matched case-insensitively, and at most one of the three checks
        	// applies to each topic. The first clash found returns its message at once. An unknown
        	// field name never clashes, so the method returns "true".
        	if (fieldToBeChecked.equalsIgnoreCase("topicName")) {
                if (courseTopic.getTopicName().equalsIgnoreCase(value))
                    return "Topic name not available";
            }
             if (fieldToBeChecked.equalsIgnoreCase("topicSequence")) {
                // value must parse as an int here, or Integer.parseInt throws
                // NumberFormatException. For example, value "3" clashes with any other topic whose
                // sequence is 3.
                if (courseTopic.getTopicSequence().equals(Integer.parseInt(value)))
                    return "Topic Sequence is not available";
            }
             if (fieldToBeChecked.equalsIgnoreCase("topicCode")) {
                if (courseTopic.getTopicCode().equalsIgnoreCase(value))
                    return "Topic code is not available";
            }
        }
        // Success is reported as the literal string "true", not as a boolean, so callers must
        // compare against that text.
        return "true";
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllTopicsByFacultySection(Long facultyId,Long sectionId,Long variantId) {
        return courseTopicDAO.findAllTopicsByFacultySection(facultyId,sectionId,variantId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllCourseTopicsByCourseReadingId(Long courseReadingId) {
        return courseTopicDAO.findAllCourseTopicsByCourseReadingId(courseReadingId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllCourseTopicAndFacultyDetailsByCourseId(DataListCriteria dataListCriteria, Long courseId, Long componentId) {
        return courseTopicDAO.findAllCourseTopicAndFacultyDetailsByCourseId(dataListCriteria, courseId, componentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllCourseTopicsAndSessionByCourseId(Long courseId, Long componentId, Long sectionId) {
    	// Passing null as the session filter returns every topic of the course and component, each
    	// with its session count.
    	List<IdValueModel> courseTopics = courseTopicDAO.findAllCourseTopicsAndSessionByCourseId(courseId,componentId, null);
    	List<Map> finalValues=new ArrayList<>(courseTopics.size());
    	List<Map> values=new ArrayList<>(courseTopics.size());
    	for(IdValueModel courseTopic:courseTopics) {
    		Integer planned=this.courseCoveragePlanDAO.getTopicSessionNo(sectionId, courseTopic.getId(), false, null);
			// The prefix decrement lowers planned by one before the comparison, and that lowered
			// value is the one used when it wins. For example, count 3 and planned 5 compare 3
			// against 4 and give 4, while count 5 and planned 5 give 5. A null planned value
			// cannot be decremented.
			Integer noOfSessions=courseTopic.getCount()>=--planned?courseTopic.getCount():planned;
			
    		// Builds one row per session number, from 1 to noOfSessions. Every row carries the
    		// topic id, the topic name and the total session count.
    		for(int i=1;i<=noOfSessions;i++) {
    			Map map=new HashMap();
    			map.put(TOPIC_ID, courseTopic.getId());
    			map.put("noOfSessions", noOfSessions);
    			map.put("topicName", courseTopic.getValue());
    			map.put("session", i);
    			
    			values.add(map);
    		}
    		
    	}

    	// get course Coverage Plan
    	List<Map>courseCoveragePlanMap=courseTopicDAO.findAllCourseCoveragePlanByCourseId(courseId,componentId,sectionId);
    	
    	// Each session row is matched against every coverage-plan row on both topic id and session
    	// number. When more than one plan row matches, the last one overwrites the fields set by
    	// the earlier ones.
    	Iterator<Map> itr=values.iterator();
    	while(itr.hasNext()) {
    		Map ws=itr.next();
    		
    		// The if is the only statement in this unbraced for loop. The add below therefore runs
    		// once per session row, whether or not any plan row matched it.
    		for(Map courseCoveragePlan:courseCoveragePlanMap) 
    			if(((Long)ws.get(TOPIC_ID)).longValue() == ((Long)courseCoveragePlan.get(TOPIC_ID)).longValue() && ((Integer)ws.get("session")).intValue() == ((Integer)courseCoveragePlan.get("sessionNumber")).intValue() ) {
    				
    				// The values are read with get, so a key missing from the plan row is stored
    				// as null.
    				ws.put("sessionDate", courseCoveragePlan.get("sessionDate"));
    				ws.put("slotFrom",courseCoveragePlan.get("slotFrom"));
    				ws.put("slotTo", courseCoveragePlan.get("slotTo"));
    				ws.put("optionalSession", courseCoveragePlan.get("optionalSession"));
    				ws.put("sessionStatus", courseCoveragePlan.get("sessionStatus"));
    				ws.put("whetherAttendanceToBeEntered", courseCoveragePlan.get("whetherAttendanceToBeEntered"));
    				ws.put("whetherPlannedSession", courseCoveragePlan.get("whetherPlannedSession"));
    				ws.put("classRoomCode", courseCoveragePlan.get("classRoomCode"));
    				ws.put("facultyName", courseCoveragePlan.get("facultyName"));
    				ws.put("id",courseCoveragePlan.get("id"));
    			}
    		
    			// Rows with no matching plan row are still added, carrying only their topic and
    			// session fields, and the session order is kept.
    			finalValues.add(ws);
    	}
    	

        return finalValues;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getTopicList(Long courseId, Long componentId, Long sectionId, Long facultyCourseAttendanceId) {

        List<Map> topics = courseTopicDAO.getTopicList(courseId, componentId, sectionId);
        // The status rows are passed with the key courseTopicId and the field list ["status"]. The
        // filter below reads "status" from the topic rows after this call.
        List<Map> topicStatus = courseTopicCoverageStatusDAO.getTopicStatus(courseId, componentId, sectionId);
        //  Set Topic status;
        List<String> list = new ArrayList<>();
        list.add("status");
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(topics, topicStatus, "courseTopicId", list);
        //Set Time Spent
        List<Map> timeSpent = courseTopicCoverageDAO.getTopicTimeSpent(courseId, componentId, sectionId);
        // The same field list is reused: it is cleared so that the second call carries only
        // minuteSpent, not status as well.
        list.clear();
        list.add(MINUTE_SPENT);
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(topics, timeSpent, "courseTopicId", list);

        //Get Incomplete Topics
        List<Map> inComplteTopics = new ArrayList<>();
        for (Map map : topics) {
            // A topic is dropped only when its status equals the COMPLETE code name, ignoring
            // case. A topic with a null status counts as incomplete and is kept.
            if (map.get("status") != null && map.get("status").toString().equalsIgnoreCase(CourseTopicCoverageStatusEnum.COMPLETE.getCodeName())) continue;
            inComplteTopics.add(map);
        }
        // These are the coverage rows of the single attendance record. Their minutes appear on the
        // incomplete topics as thisSessionMinutes.
        List<Map> mapList = courseTopicCoverageDAO.findTopicCoverage(facultyCourseAttendanceId);
        for (Map outerMap : inComplteTopics) {
            for (Map innerMap : mapList) {
                if (outerMap.get("courseTopicId").equals(innerMap.get("courseTopicId"))) {
                    // If several coverage rows share a topic, the last one's minutes are kept.
                    outerMap.put("thisSessionMinutes", innerMap.get(MINUTE_SPENT));
                }
            }
        }

        return inComplteTopics;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findTopicsExceptIds(Long courseId, Long componentId, Long sectionId, List<Long> idList) {

        // An empty exclusion list gets a single 0 added, so the DAO never receives an empty list.
        // This changes the caller's list.
        if (idList.size() == 0) idList.add(0l);
        List<Map> topics = courseTopicDAO.findTopicsExceptIds(courseId, componentId, idList);
        //  Set Topic status;
        List<Map> topicStatus = courseTopicCoverageStatusDAO.getTopicStatus(courseId, componentId, sectionId);
        List<String> list = new ArrayList<>();
        list.add("status");
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(topics, topicStatus, "courseTopicId", list);
        //Set Time Spent
        List<Map> timeSpent = courseTopicCoverageDAO.getTopicTimeSpent(courseId, componentId, sectionId);
        list.clear();
        list.add(MINUTE_SPENT);
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(topics, timeSpent, "courseTopicId", list);
        return topics;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getCourseProgressData(List<Long> courses, List<Long> sections, List<Long> topics, Long periodId) {

        // A 0 in the topics list means all topics. Keys then group by course and section instead
        // of by course, section and topic.
        Boolean allTopics = topics.contains(0l);

        // A null first section switches the all-topics mode off again, so topic-level keys are
        // used.
        if (sections != null && sections.size() > 0 && sections.get(0) == null)
            allTopics = false;

        List<CourseTopic> courseTopicList = courseTopicDAO.getCourseTopicData(courses, topics);
        
        // When a period is given and no sections are, the sections list is filled with that
        // period's section ids. This must happen before the two aggregation steps, which both
        // depend on the sections. It also changes the caller's list.
        if(periodId != null && sections.size() == 0) {
        	List<Map> sectionsmap = this.sectionDAO.findSectionOrFacultyByPeriodId(periodId, null, null);
        	for(Map m1: sectionsmap){
        		sections.add((Long)m1.get("sectionId"));
        		
        	}
        }
        
        // The planned and actual maps must use the same key layout, because merge pairs their
        // values by identical key. For that reason both are built with the same allTopics flag.
        HashMap<String, Long> plannedData = processTopicData(courseTopicList, allTopics, sections);
        List<CourseTopicCoverage> courseTopicCoverageList = courseTopicCoverageDAO.
                getCourseProgressData(null, null, courses, sections, topics);
        HashMap<String, Long> actualData = processAttendanceData(courseTopicCoverageList, allTopics);
        return merge(plannedData, actualData, allTopics, courses, sections);
    }

    private List<Map> merge(HashMap<String, Long> plannedData, HashMap<String, Long> actualData, Boolean allTopics,
                            List<Long> courses, List<Long> sections) {

        List<Map> mapList = new ArrayList<>();
        HashMap<String, Long> outerMap = null;

        // Neither aggregation method returns null, so in practice the outer map is whichever of
        // the two is larger, with ties going to planned. Only the outer map's keys are iterated,
        // so a key present only in the smaller map yields no row.
        if (plannedData == null && actualData == null) {
            return new ArrayList<>();
        } else if (plannedData == null) {
            outerMap = actualData;
        } else if (actualData == null) {
            outerMap = plannedData;
        } else if (plannedData.size() >= actualData.size()) {
            outerMap = plannedData;
        } else {
            outerMap = actualData;
        }
        Iterator<String> iterator = outerMap.keySet().iterator();

        List<Long> idList = new ArrayList<>();

        while (iterator.hasNext()) {

            String keyType = null;
            HashMap<String, Object> map = new HashMap<>();

            String key = iterator.next();
            Long plannedValue = null;
            Long actualValue = null;

            if (plannedData != null) {
                plannedValue = plannedData.get(key);
            }

            if (actualData != null) {
                actualValue = actualData.get(key);
            }


            // An entry is set only when that map has a value for the key. A row can therefore hold
            // planned, actual or both.
            if (plannedData.size() != 0 && plannedValue != null) {
                map.put("planned", plannedValue);
            }

            if ((actualData.size() != 0) && (actualValue != null)) {
                map.put("actual", actualValue);
            }

            if (map.size() != 0) {

                // The part of the key kept decides how rows are grouped. Several courses give the
                // course id (part 0). Otherwise a non-null first section gives the section id
                // (part 1). Otherwise all-topics gives the course id, and anything else gives the
                // topic id (part 2). For example, "7-3-12" with one course and sections [3]
                // becomes key "3", keyType Section.
                if (courses.size() > 1) {
                    key = key.split("-")[0];
                    keyType = "Course";
                } else if (sections.size() >= 1 && sections.get(0) != null) {
                    key = key.split("-")[1];
                    keyType = "Section";
                } else if (allTopics) {
                    key = key.split("-")[0];
                    keyType = "Course";
                } else {
                    keyType = "Topic";
                    key = key.split("-")[2];
                }

                // Collects the kept ids so that the names can be loaded below in one lookup.
                idList.add(new Long(key));
                map.put("key", key);
                map.put("keyType", keyType);
            }
            if (map.size() != 0)
                mapList.add(map);
        }


        if (mapList.size() > 0) {

            Map<Long, String> nameMap = new HashMap<>();

            // The branch order matches the key choice above, so nameMap is keyed by the same kind
            // of id as the rows.
            if (courses.size() > 1) {

                List<Course> courseList = courseDAO.findAll(idList);
                for (Course course : courseList) {
                    nameMap.put(course.getId(), course.getNameToBePrinted());
                }

            } else if (sections.size() >= 1 && sections.get(0) != null) {
                List<Section> sectionList = sectionDAO.findAll(idList);
                for (Section section : sectionList) {
                    nameMap.put(section.getId(), section.getSectionCode());
                }
            } else {

                List<CourseTopic> courseTopicList = null;
                if (allTopics) {
                    courseTopicList = courseTopicDAO.findAllCourseTopicsByCourseId(courses.get(0));
                } else {
                    courseTopicList = courseTopicDAO.findAll(idList);
                }

                for (CourseTopic courseTopic : courseTopicList) {
                    nameMap.put(courseTopic.getId(), courseTopic.getTopicName());
                }
            }

            for (Map map : mapList) {
                // The key is stored as a String and parsed back to a Long for the lookup. A row
                // whose id has no loaded entity gets a null name.
                Long id = new Long((String) map.get("key"));
                String entityName = nameMap.get(id);
                map.put("name", entityName);
            }
        }
        return mapList;
    }

    /**
     * Sums the planned topic minutes for every pairing of topic and section. Each topic therefore
     * counts once per section. For example, a 60-minute topic of course 7 with sections [3,4] in
     * all-topics mode gives "7-3"=60 and "7-4"=60. An empty sections list yields an empty map.
     */
    public HashMap<String, Long> processTopicData(List<CourseTopic> courseTopics, Boolean allTopics, List<Long> sections) {

        HashMap<String, Long> map = new HashMap<String, Long>();

        for (CourseTopic courseTopic : courseTopics) {

            for (Long sectionId : sections) {

                String key = null;

                if (allTopics) {
                    key = courseTopic.getCourseComponent().getCourse().getId().toString() + "-" + sectionId;
                } else {
                    key = courseTopic.getCourseComponent().getCourse().getId() + "-" + sectionId + "-"
                            + courseTopic.getId();
                }
                // Adds to the running total for the key, starting from 0 the first time the key is
                // seen.
                map.put(key, (map.get(key) != null ? map.get(key) : 0) + courseTopic.getTopicMinutes());
            }
        }
        return map;
    }

    /**
     * Sums the minutes spent per key, using the same layout as processTopicData so that merge can
     * pair the two maps. For example, two coverage records of 30 and 45 minutes for course 7,
     * section 3, topic 12 give "7-3-12"=75 when all-topics is off.
     */
    public HashMap<String, Long> processAttendanceData(List<CourseTopicCoverage> courseTopicCoverages, Boolean allTopics) {

        HashMap<String, Long> returnMap = new HashMap<String, Long>();

        for (CourseTopicCoverage courseTopicCoverage : courseTopicCoverages) {

            String key = null;

            if (allTopics) {
                key = courseTopicCoverage.getCourse().getId() + "-" + courseTopicCoverage.getSection().getId();
            } else {
                key = courseTopicCoverage.getCourse().getId() + "-" + courseTopicCoverage.getSection().getId() + "-"
                        + courseTopicCoverage.getCourseTopic().getId();
            }

            returnMap.put(key, (returnMap.get(key) != null ? returnMap.get(key) : 0) + courseTopicCoverage.getMinuteSpent());
        }

        return returnMap;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public CourseProgressTrackerDetailData getCourseProgressDetailData(List<Long> courses, List<Long> sections, List<Long> topics) {

        CourseProgressTrackerDetailData detailData = new CourseProgressTrackerDetailData();
        // The planned entries come from the courses and topics only, with one entry per topic. The
        // sections list filters only the actual entries below.
        List<CourseTopic> courseTopicList = courseTopicDAO.getCourseTopicData(courses, topics);

        for (CourseTopic topic : courseTopicList) {

            CourseProgressTrackerDetailData.Data data = detailData.new Data();
            data.setMinutes(topic.getTopicMinutes());
            detailData.getPlanned().add(data);
        }

        List<CourseTopicCoverage> courseTopicCoverageList = courseTopicCoverageDAO.
                getCourseProgressData(null, null, courses, sections, topics);

        for (CourseTopicCoverage courseTopicCoverage : courseTopicCoverageList) {

            CourseProgressTrackerDetailData.Data data = detailData.new Data();
            // The date is the attendance date's toString text, so its format follows that type's
            // toString.
            data.setDate(courseTopicCoverage.getFacultyCourseAttendance().getDateOfAttendance().toString());
            data.setMinutes(courseTopicCoverage.getMinuteSpent());
            detailData.getActual().add(data);
        }

        return detailData;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllTopicsByCourseId(Long courseId) {
        return courseTopicDAO.findAllTopicsByCourseId(courseId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<IdValueModel> findCourseTopics(Long courseId, Long componentId, List<Long> sessionId) {
        return courseTopicDAO.findAllCourseTopicsAndSessionByCourseId(courseId, componentId, sessionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCourseTopic> getCourseTopicGridData(Long courseId, String courseCoveragePlanIds, String studentCourseAttendanceId, DataListCriteria dataListCriteria) {
        // A non-null student attendance id selects the student attendance query, and
        // courseCoveragePlanIds is then ignored. Otherwise the plan ids drive the grid query.
        if (studentCourseAttendanceId != null) {
            return this.courseTopicDAO.getCourseStudentAttendanceTopicData(courseId, studentCourseAttendanceId, dataListCriteria);
        } else {
            return this.courseTopicDAO.getCourseTopicGridData(courseId, courseCoveragePlanIds, dataListCriteria);
        }
    }

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long createBulkCourseTopic(CourseTopic coursetopic) {
		return this.courseTopicDAO.create(coursetopic);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> getCourseTopicsByCourseIds(List<Long> courseIds, String topicName, Long courseId) {
		return this.courseTopicDAO.getCourseTopicsByCourseIds(courseIds,topicName,courseId);

	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSNameValue> findCourseTopicsByCourseIdOptimized(Long courseId, Long componentId, String topicName) {

		// Sorts ascending by sequence after the DAO returns. The sort on this ordered stream is
		// stable, so topics with equal sequence keep the DAO's order.
		return this.courseTopicDAO.findCourseTopicsByCourseIdOptimized(courseId, componentId, topicName)
				.stream()
				.sorted(Comparator.comparing(WSNameValue::getSequence))
				.collect(Collectors.toList());
	}
}
