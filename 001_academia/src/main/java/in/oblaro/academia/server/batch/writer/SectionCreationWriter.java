/*
 * Creates sections in bulk and, for each section that carries a course or a component, a matching
 * course variant. Each item is mapped into a Section; when a variant is built it is attached to
 * that section, and after the loop all variants are saved before all sections so the sections
 * refer to variants already stored.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSection;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class SectionCreationWriter implements ItemWriter<WSSection> {

	@Autowired
	private DozerBeanMapper	mapper;

	@Autowired
	private SectionService	sectionService;

	@Autowired
	private CourseVariantDAO courseVariantDAO;

	@Override
	public void write(List<? extends WSSection> WSSectionList) throws Exception {
		// Both lists are sized to the chunk, but the variant list can end up shorter because items
		// with neither course nor component add no variant.
		int batchSize = WSSectionList.size();
		ArrayList<Section> sections = new ArrayList<Section>(batchSize);
		ArrayList<CourseVariant> courseVariants = new ArrayList<CourseVariant>(batchSize);

		for (WSSection wsSection : WSSectionList) {
			Section section = MappingUtil.map(mapper, wsSection, Section.class);
			sections.add(section);

			Long acadmeyLocationId = wsSection.getAcademyLocationId();

			WSNameValue courseValue = wsSection.getCourse();
			Course course = null;

			if (courseValue != null) {
				course = mapper.map(courseValue, Course.class);
			}

			CourseVariant courseVariant = new CourseVariant();
			// A component alone is enough to build a variant, in which case the variant's course
			// stays null.
			if (wsSection.getComponent() != null || course != null) {
				WSNameValue calendarValue = wsSection.getCalender();
				Calendar calendar = null;

				if (calendarValue != null) {
					calendar = mapper.map(calendarValue, Calendar.class);
				}

				AcademyLocation acadLoc = new AcademyLocation();
				acadLoc.setId(wsSection.getAcademyLocationId());
				courseVariant.setCourse(course);
				// Code, description and short description all get the same string, e.g.
				// "CS101/Algorithms/Fall/A" from course code, course name, academic term value and
				// section code; the mapped section must have an academic term or this line throws.
				courseVariant.setCourseVariantCode(wsSection.getCourseCode() + "/" + wsSection.getCourseName() + "/" + section.getAcademicTerm().getValue() + "/" + section.getSectionCode());
				courseVariant.setCourseVariantDescription(wsSection.getCourseCode() + "/" + wsSection.getCourseName() + "/" + section.getAcademicTerm().getValue() + "/" + section.getSectionCode());
				courseVariant.setCourseVariantShortDescription(wsSection.getCourseCode() + "/" + wsSection.getCourseName() + "/" + section.getAcademicTerm().getValue() + "/" + section.getSectionCode());
				courseVariant.setCalendar(calendar);
				// New variants start active with the status text "Not Started".
				courseVariant.setCourseStatus(true);
				courseVariant.setCourseVariantStatus("Not Started");
				courseVariant.setAcademyLocation(acadLoc);
				courseVariants.add(courseVariant);
				section.setCourseVariant(courseVariant);
			}
		}
		courseVariantDAO.createAll(courseVariants);
		sectionService.createAll(sections);
	}
}
