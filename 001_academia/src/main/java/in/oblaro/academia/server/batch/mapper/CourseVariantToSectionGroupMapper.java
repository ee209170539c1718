package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSectionGroupCourseVariant;
import in.oblaro.academia.server.dao.impl.CourseDAOImpl;
import in.oblaro.academia.server.dao.impl.SectionGroupDAOImpl;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.StaffService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * @category Batch, Mapper
 * <br/>
 * This class is used to map data present in .CSV, .XLS or .XLSX (like-object values data) & setting
 * the data into the WSSectionGroupCourseVariant model class object & returning that object.
 * <p/>
 * This class is used when we want to map SectionGroup with Course Variant
 */
public class CourseVariantToSectionGroupMapper extends CommonLoaderMapper implements FieldSetMapper<WSSectionGroupCourseVariant> {

    /**
     * Injecting the SectionGroupDAOImpl class object using @Autowired annotation.
     * <p/>
     * This object is used for fetching section group data from database
     */
    @Autowired
    private SectionGroupDAOImpl sectionGroupDAO;

    /**
     * Injecting the AcademicTermService class object using @Autowired annotation.
     * <p/>
     * This object is used for fetching Academic Term data from database
     */
    @Autowired
    private AcademicTermService academicTermService;

    /**
     * Injecting the CourseVariantService class object using @Autowired annotation.
     * <p/>
     * This object is used for fetching CourseVariant data from database
     */
    @Autowired
    private CourseVariantService courseVariantService;

    /**
     * Injecting the StaffService class object using @Autowired annotation.
     * <p/>
     * This object is used for fetching Staff data from database
     */
    @Autowired
    private StaffService staffService;

    /**
     * Injecting the CourseDAOImpl class object using @Autowired annotation.
     * <p/>
     * This object is used for fetching Course data from database
     */
    @Autowired
    private CourseDAOImpl courseDAO;

    private static final String ACADEMIC_TERM_NOT_VALID = "Academic Term is not valid";
    private static final String SECTION_GROUP_NOT_VALID = "Section Group is not valid";
    private static final String SECTION_GROUP_ERROR = "Section Group can't be empty or null";
    private static final String C_GROUP_ERROR = "Course variant already mapped";
    private static final String INVALID_CV = "Invalid Course Variant";
    private static final String CV_IS_NOT_EMPTY = "Course Variant can't be empty or null";
    private static final String COURSE_IS_NOT_EMPTY = "Course Code/Name  can't be empty or null";
    private static final String COURSE_IS_INVALID = "Course Code/Name  is not valid";
    private static final String INVALID_FACULTY = "Invalid faculty";

    /**
     * Maps one row. Columns are 0 section group, 1 academic term, 2 course, 3 course variant and 4
     * faculty. Section group and course are processed first, because the duplicate-mapping check
     * needs the section group id.
     */
    @Override
    public WSSectionGroupCourseVariant mapFieldSet(FieldSet fieldSet) throws BindException {
        WSSectionGroupCourseVariant wsSectionGroupCourseVariant = new WSSectionGroupCourseVariant();

        /**
         * Below if condition is used to validate the received Academic Term field value.
         * The Academic Term Id, Code and Value are copied into a WSNameValue object.
         * If the Academic term is not valid then code will throw the BindException with a message "Academic Term is not valid"
         */
        String academicTermFS = fieldSet.readString(1);
        // The academic term is optional. A blank cell skips the lookup, but a non-blank value that
        // does not resolve rejects the row.
        if (academicTermFS != null && !"".equals(academicTermFS.trim())) {
            AcademicTerm academicTerm = academicTermService.findAcademicTerm(academicTermFS);

            if (academicTerm != null) {
                WSNameValue wsAcademicTerm = new WSNameValue();
                wsAcademicTerm.setId(academicTerm.getId());
                wsAcademicTerm.setCode(academicTerm.getCode());
                wsAcademicTerm.setValue(academicTerm.getValue());
            } else {
                //Throwing the BindException with a message "Academic Term is not valid"
                throwBindException(ACADEMIC_TERM_NOT_VALID, academicTermFS);
            }
        }

        /**
         * Below if condition is used to get receive field value and map them into the WSSectionGroupCourseVariant model class
         * we are fetching the value for SectionGroup into the SectionGroupId field in WSSectionGroupCourseVariant model class object
         * If the SectionGroup is not valid then code will throw the BindException with a message "Section Group is not valid"
         */
        String sectionGroupFS = fieldSet.readString(0);
        if (sectionGroupFS != null && !"".equals(sectionGroupFS.trim())) {
            Section sectionGroup = null;
            sectionGroup = sectionGroupDAO.findSectionGroupByCode(sectionGroupFS);

            // The code must resolve to a section flagged as a section group. A plain section with
            // that code is rejected.
            if (sectionGroup != null && sectionGroup.getWhetherSectionGroup()) {

                wsSectionGroupCourseVariant.setSectionGroupId(sectionGroup.getId());
            } else {
                //Throwing the BindException with a message "Section Group is not valid"
                throwBindException(SECTION_GROUP_NOT_VALID, sectionGroupFS);
            }
        } else {
            throwBindException(SECTION_GROUP_ERROR, sectionGroupFS);
        }

        String courseFromFS = fieldSet.readString(2);
        if (courseFromFS != null && !"".equals(courseFromFS.trim())) {
            // Only the part before the last "/" is used as the course code. "MATH101/Algebra"
            // gives "MATH101"; a value with no "/" is used whole.
            String courseCode = StringUtils.substringBeforeLast(courseFromFS, "/");
            Course course = courseDAO.findCourseByCode(courseCode);

            if (course != null) {

                String cvFromFS = fieldSet.readString(3);

                if (cvFromFS != null && !"".equals(cvFromFS.trim())) {
                    CourseVariant courseVariant = courseVariantService.findCourseVariantByCode(cvFromFS);
                    if (courseVariant != null) {
                        boolean preMapped = false;
                        // This depends on the section group id set above. A variant already linked
                        // to that group is detected by id equality and reported instead of being
                        // mapped twice.
                        List<CourseVariant> cvList = sectionGroupDAO.findCourseVariantBySectionGroupId(wsSectionGroupCourseVariant.getSectionGroupId(), null);
                        for (CourseVariant cv : cvList) {
                            if (cv.getId().equals(courseVariant.getId())) {
                                preMapped = true;
                                break;
                            }
                        }
                        if (preMapped) {
                            //Throwing the BindException with a message "Course variant already mapped"
                            throwBindException(C_GROUP_ERROR, cvFromFS);
                        } else {
                            wsSectionGroupCourseVariant.setCourseVariantId(courseVariant.getId());
                        }

                    } else {
                        //Throwing the BindException with a message "Invalid Course Variant"
                        throwBindException(INVALID_CV, cvFromFS);
                    }
                } else {
                    //Throwing the BindException with a message "Course Variant can't be empty or null"
                    throwBindException(CV_IS_NOT_EMPTY, cvFromFS);
                }

            } else {
                //Throwing the BindException with a message "Course Code/Name  is not valid"
                throwBindException(COURSE_IS_INVALID, courseFromFS);
            }
        } else {
            //Throwing the BindException with a message "Course Code/Name  can't be empty or null"
            throwBindException(COURSE_IS_NOT_EMPTY, courseFromFS);
        }

        // Faculty is optional. When present it must have the form "Name (CODE)".
        String facultyFS = fieldSet.readString(4);
        if (facultyFS != null && !"".equals(facultyFS.trim())) {
            // "Name (F123)" splits into "Name " and "F123)", and removing ")" leaves "F123" as the
            // staff code. A value with no "(" or with more than one "(" does not give two parts
            // and is rejected.
            String[] strArr = facultyFS.split("\\(");
            boolean flag = false;
            if (strArr.length == 2) {
                Staff staff = staffService.findFacultyByCode(strArr[1].replace(")", ""));
                if (staff != null) {
                    flag = true;
                    wsSectionGroupCourseVariant.setFacultyId(staff.getId());
                }
            }
            if (!flag) {
                //Throwing the BindException with a message "Invalid faculty"
                throwBindException(INVALID_FACULTY, facultyFS);
            }
        }

        return wsSectionGroupCourseVariant;
    }
}
