/*
 * Turns each imported course record into a Course entity with a single component, a single default
 * topic and a single department link, then saves it through the course service. Before building
 * the component it looks up the "Lecture" component type and the list of topic depths, and creates
 * either one when it is missing so that later items in the run find them. After a successful save
 * it can send a course-created event on its own thread. A failure on any row is handed to the
 * inherited throwBindException together with that row's number.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSCourse;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.ComponentType;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.CourseDepartment;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.TopicDepth;
import in.oblaro.academia.server.service.ComponentTypeService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.SUCurriculumIntegrationEventsService;
import in.oblaro.academia.server.service.TopicDepthService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

public class CourseWithComponentWriter extends CommonLoaderMapper implements ItemWriter<WSCourse> {
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ComponentTypeService componentTypeService;

	@Autowired
	private TopicDepthService topicDepthService;

	@Autowired
	private SUCurriculumIntegrationEventsService suCurriculumIntegrationEventsService;

	@Autowired
	private CourseService courseService;
	
	private static final Logger LOGGER = LogManager.getLogger();
	private static final String LOGGER_INFO = "Writing fileds to Course with Component Writer";

	@Override
	public void write(List<? extends WSCourse> wsCourseList) throws Exception {
		
	LOGGER.info(LOGGER_INFO);	

		// Items are handled one at a time. Entities created for earlier items, such as the Lecture
		// type or a topic depth, are already there when later items are processed.
		for (WSCourse wsCourse : wsCourseList) {
			try {
			// Dozer copies the fields that match, and the lines below then overwrite the id,
			// creation date, deleted flag and deficiency fields explicitly.
			Course course = MappingUtil.includeCustomData(mapper, wsCourse, Course.class);

			// The id is taken from getId and falls back to getCourseId only when getId is null.
			// For example, id null with courseId 42 gives 42, and id 7 with courseId 42 gives 7.
			Long courseId = wsCourse.getId();
			if(courseId==null && wsCourse.getCourseId()!=null)
				courseId = wsCourse.getCourseId();
			course.setId(courseId);
			course.setCreatedOn(new Date());
			course.setWhetherDeleted(false);
			
			// A null incoming deficiency status is stored as false rather than null.
			if(wsCourse.getDeficiencyStatus()!=null) {
				
				course.setDeficiencyStatus(wsCourse.getDeficiencyStatus());
			}
			
			
			else {
				course.setDeficiencyStatus(false);
			}
			
			
			// The course counts as fixed only when the deficiency status is TRUE and whetherFixed
			// is TRUE, and then the deficits are forced to "F". For example, status false with
			// fixed true gives whetherFixed false and copies the incoming deficits unchanged.
			if(Boolean.TRUE.equals(wsCourse.getDeficiencyStatus()) && wsCourse.getWhetherFixed()!=null && wsCourse.getWhetherFixed()) {
				course.setWhetherFixed(true);
				course.setCourseDeficits("F");
			}else {
				course.setWhetherFixed(false);
				course.setCourseDeficits(wsCourse.getCourseDeficits());
			}
			// A missing deficits point defaults to 0.
			if(wsCourse.getCourseDeficitsPoint()!=null)
				course.setCourseDeficitsPoint(wsCourse.getCourseDeficitsPoint());
			else
				course.setCourseDeficitsPoint(0);
			// This set always holds exactly one component: one of the two branches below adds it.
			Set<CourseComponent> courseComponents = new HashSet<CourseComponent>();
			CourseComponent courseComponent = new CourseComponent();

			// This lookup runs for every item. The type is created only the first time it is
			// missing, so later items find the stored one.
			ComponentType componentType = componentTypeService.findComponentTypeByName("Lecture");
			if (componentType == null) {
				componentType = new ComponentType();
				componentType.setAbbreviation("L");
				componentType.setComponentType("Lecture");
				componentTypeService.create(componentType);
			}

			// With no incoming component, a default one is built from the course's own
			// description, credits, print code and print name, using the Lecture type.
			if (wsCourse.getWsCourseComponent() == null) {
				courseComponent.setComponentType(componentType);
				courseComponent.setComponentDesc(course.getCourseShortDescription());
				courseComponent.setComponentCredit(course.getCourseCredits());
				courseComponent.setComponentStatus(true);
				courseComponent.setComponentCourseCodeToBePrinted(course.getCourseCodeToBePrinted());
				courseComponent.setComponentNameToBePrinted(course.getNameToBePrinted());
				courseComponent.setCourse(course);
				courseComponents.add(courseComponent);
			} else {

				// When a component is supplied, its type is looked up by value and the result
				// replaces the Lecture type found above.
				componentType = componentTypeService
						.findComponentTypeByName(wsCourse.getWsCourseComponent().getComponentType().getValue());
				courseComponent.setComponentType(componentType);
				courseComponent.setComponentDesc(wsCourse.getWsCourseComponent().getComponentDesc());
				courseComponent.setComponentCredit(wsCourse.getWsCourseComponent().getComponentCredit());
				courseComponent.setComponentCourseCodeToBePrinted(wsCourse.getWsCourseComponent().getComponentCourseCodeToBePrinted());
				courseComponent.setComponentNameToBePrinted(wsCourse.getWsCourseComponent().getComponentNameToBePrinted());
				courseComponent.setComponentStatus(true);
				courseComponent.setCourse(course);
				courseComponents.add(courseComponent);
			}

			Set<CourseTopic> courseTopics = new HashSet<CourseTopic>();
			// The one component gets one default compulsory topic with 60 minutes and a single
			// session.
			CourseTopic courseTopic = new CourseTopic();
			courseTopic.setCourseComponent(courseComponent);
			courseTopic.setTopicSequence(1); //default
			courseTopic.setTopicName("Default");
			courseTopic.setTopicCode("Default");
			courseTopic.setTopicMinutes(60L);
			
			/*
			 * The course topic is assigned the first existing topic-depth.
			 * When no topic-depth exists yet, one named "Detailed" is created first.
			 */
			List<TopicDepth> topicDepths=topicDepthService.findAll();
			if(topicDepths==null || topicDepths.size()==0) {
				TopicDepth topicDepth=new TopicDepth();
				topicDepth.setDepthType("Detailed");
				topicDepthService.create(topicDepth);
				// Adding the newly created depth to the list is what lets get(0) below return it.
				topicDepths.add(topicDepth);
			}
			
			
			courseTopic.setTopicDepth(topicDepths.get(0));
			courseTopic.setWhetherCompulsory(true);
			courseTopic.setNoOfSessions(1);
			courseTopic.setWhetherTemporaryIgnoreTopic(false);
			courseTopics.add(courseTopic);
			courseComponent.setCourseTopics(courseTopics);
			// The component set is attached only after its topic is linked, so the saved course
			// carries the full course, component and topic tree.
			course.setCourseComponentses(courseComponents);
			course.setIsLMSCourses(false);
			course.setIsPublishToLMS(false);
			course.setIsModulePrerequisites(true);
			
			Set<CourseDepartment> courseDepartments = new HashSet<CourseDepartment>();
			// A new Department carrying only the id of the course's mapped department is used, so
			// the link refers to the department by id alone. The mapped course must therefore have
			// a department, or this line fails and the row is reported.
			Department department = new Department();
			CourseDepartment Cd = new CourseDepartment();
			department.setId(course.getDepartment().getId());
			Cd.setDepartment(department);
			Cd.setCourse(course);
			Cd.setSubDepartment(course.getSubDepartment());
			// The weightage is 100 because this link is the course's only department.
			Cd.setWeightage(100d);
			Cd.setLastUpdate(new Date());
			Cd.setLastUpdatedBy(course.getUser());
			courseDepartments.add(Cd);
			course.setCourseDepartments(courseDepartments);
			
			// The id returned by the save is kept in a final variable so the event lambda below
			// can capture it.
			final Long cid = courseService
					.createCoursesThroughImport(course,
							wsCourse.getOnlyCompnentRequired() );
			

			
			// The event is sent on a separate thread once the chunk has committed, so the write does
			// not wait for it and a failure in it never reaches the catch below.
			if(suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
				// The thread is created here but started either after the commit or, when no
				// synchronization is active, straight away.
				Thread courseEventThread = new Thread(() -> suCurriculumIntegrationEventsService.sendCourseSQSEvent(cid,"COURSE_CREATED","COURSE CREATED"));
				if (TransactionSynchronizationManager.isSynchronizationActive()) {
					TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
						@Override
						public void afterCommit() {
							courseEventThread.start();
						}
					});
				} else {
					courseEventThread.start();
				}
			}
			}
			catch (Exception ex) {
			// The reported message carries the row number of the failing item together with the
			// exception message.
			throwBindException("Error in Line Number:"+wsCourse.getRowNumber(), ex.getMessage());
			}
		}
		

}
	
}
