/*
 * Builds the data printed on post-graduate certificates for a set of students in one program. The
 * entry method fetches distinction marks and level rows and maps each course group to its course
 * ids. It then hands all of this to studentDetails, which loads each student's basic details and
 * fills in the completed course group names, the comma-joined locc and second qualifier lists, the
 * competence flag, the distinction text, the print name and the QR and bar codes. Counting passes
 * beyond direct passes, the distinction average, the code building and the static status lists all
 * come from CommonBuzzCertificateService.
 */
package in.oblaro.academia.server.certificate.service.impl;

import in.oblaro.academia.server.dao.CourseGroupsDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.model.CertificateModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Registered under this bean name, which ExamGraduationCertificateInjectorImpl resolves when it is
 * given this name as the template code.
 */
@Service("BUZZ_POSTGRADUATE_CERTIFICATE")
public class BuzzPostGraduateCertificateServiceImpl extends CommonBuzzCertificateService {

    @Autowired
    @Lazy
    private ProgramDAO programDAO;

    /**
     * Private to this class; the inherited helpers use the parent's own evaluationPlanRankDAO
     * field.
     */
    @Autowired
    @Lazy
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    @Autowired
    @Lazy
    private CourseGroupsDAO courseGroupsDAO;

    /**
     * The completionCertification argument is not read; all data comes from DAO queries keyed by
     * the student ids and the program id. The result is the list studentDetails returns, which is
     * null when the basic detail query returns null.
     */
    @Override
    public List<ExamGraduationCertificateModel> getExamGraduationCertificateModel(List<Long> studentIds, List<CertificateModel> completionCertification,
            Long programId) {

        // Rows whose id is a student id and whose double value is a mark, filtered by
        // buzzResultStatusForDistinction; getDistinction averages them later for each student.
        List<NameValueModel> distictionList = evaluationPlanRankDAO.getDataForBuzzDistinction(studentIds, programId,
                buzzResultStatusForDistinction);
        // Rows whose id is a student id and whose value is a code that the switch in
        // studentDetails turns into second qualifier or locc entries.
        List<NameValueModel> buzzlevelList = evaluationPlanRankDAO.getDataForBuzzLabel(studentIds, programId, buzzResultStatus);
        // Group id to the set of course ids in that group, used to decide which groups each
        // student completed.
        Map<Long, Set<Long>> courseGroupeMap = getCourseGroup(programId);
        List<ExamGraduationCertificateModel> basicDetailsOfStudent = studentDetails(studentIds, programId, passStatus, distictionList,
                courseGroupeMap, buzzlevelList);

        return basicDetailsOfStudent;
    }

    /**
     * Each model from findBasicDetailForBuzz is updated in place and the same list is returned;
     * nothing is done when that list is null or empty.
     */
    public List<ExamGraduationCertificateModel> studentDetails(List<Long> studentIds, Long programId, List<String> passStatus,
            List<NameValueModel> distictionList, Map<Long, Set<Long>> courseGroupMap, List<NameValueModel> buzzlevelList) {
        List<ExamGraduationCertificateModel> basicDetailsOfStudent = completionDAO.findBasicDetailForBuzz(studentIds, programId);

        if (basicDetailsOfStudent != null && !basicDetailsOfStudent.isEmpty()) {
            for (ExamGraduationCertificateModel model : basicDetailsOfStudent) {
                // Per-student accumulators: builder collects completed group names separated by a
                // comma and a space, and the two LinkedHashSets keep each qualifier or short name
                // once, in the order first met.
                StringBuilder builder = new StringBuilder();
                LinkedHashSet<String> locc = new LinkedHashSet<>();
                LinkedHashSet<String> secondQualifier = new LinkedHashSet<>();
                for (Map.Entry<Long, Set<Long>> entry : courseGroupMap.entrySet()) {
                    if (entry.getValue() != null && entry.getKey() != null) {
                        // Number of this group's courses the student passed directly under
                        // passStatus in the student's batch.
                        int passCourseCount = evaluationPlanRankDAO.findDataByProgIdAndStudentId(programId, model.getStudentId(), entry.getValue(),
                                passStatus, model.getBatchId());
                        int numbers = entry.getValue().size();
                        // Equivalent and same-code passes are looked up only when some group
                        // courses lack a direct pass, and their count is added. Example: a
                        // 4-course group with 3 direct passes calls the check; if it returns 1,
                        // the total reaches 4 and the group counts as completed.
                        if (numbers > passCourseCount) {
                            // pass a copy, the check removes courses from the set it gets
                            int count = checkAndCountPassEquivalentCourses(model, new HashSet<>(entry.getValue()), passStatus);
                            passCourseCount += count;
                        }

                        // A group counts as completed once the counted passes reach its course
                        // count, and a count above the size also qualifies. Each group's name is
                        // fetched by its id.
                        if (numbers <= passCourseCount) {
                            CourseGroup courseGroup = courseGroupsDAO.findById(entry.getKey());
                            if (builder.length() > 0) {
                                builder.append(", " + courseGroup.getGroupName());
                            } else {
                                builder.append(courseGroup.getGroupName());
                            }

                        }
                    }
                    // This scan sits inside the group loop, so it repeats once per group; the sets
                    // absorb the repeated entries, and only rows whose id equals this student's id
                    // are used.
                    buzzlevelList.stream().forEach(levelModel -> {
                        if (levelModel.getId().equals(model.getStudentId())) {

                            // A value from SPEC7111 to FDMA7111 adds the literal phase and subject
                            // name to secondQualifier, the values below it add the row's
                            // secondValue to locc, PRPC110 sets the competence flag, and any other
                            // value is ignored.
                            switch (levelModel.getValue()) {
                                case "SPEC7111":
                                    setSecondQualifier(secondQualifier, "Senior Phase Economics and Management Sciences");
                                    break;
                                case "SPDE7111":
                                    setSecondQualifier(secondQualifier, "Senior Phase English");
                                    break;
                                case "SPDL7111":
                                    setSecondQualifier(secondQualifier, "Senior Phase Life Orientation");
                                    break;
                                case "SPMA7111":
                                    setSecondQualifier(secondQualifier, "Senior Phase Mathematics");
                                    break;
                                case "FDAC7111":
                                    setSecondQualifier(secondQualifier, "Further Education and Training Phase Accounting");
                                    break;
                                case "FDBS7111":
                                    setSecondQualifier(secondQualifier, "Further Education and Training Phase Business Studies");
                                    break;
                                case "FDEC7111":
                                    setSecondQualifier(secondQualifier, "Further Education and Training Phase Economics");
                                    break;
                                case "FDEN7111":
                                    setSecondQualifier(secondQualifier, "Further Education and Training Phase English");
                                    break;
                                case "FDLO7111":
                                    setSecondQualifier(secondQualifier, "Further Education and Training Phase Life Orientation");
                                    break;
                                case "FDMA7111":
                                    setSecondQualifier(secondQualifier, "Further Education and Training Phase Mathematics");
                                    break;
                                // Every case from here to PXTW5112 does the same thing: it stores
                                // the row's secondValue, not the matched code, in locc.
                                case "PXND5112":
                                    setLoccCourseShortName(locc, levelModel);
                                    break;
                                case "PROX5112":
                                    setLoccCourseShortName(locc, levelModel);
                                    break;
                                case "PROZ5112":
                                    setLoccCourseShortName(locc, levelModel);
                                    break;
                                case "PRON5112":
                                    setLoccCourseShortName(locc, levelModel);
                                    break;
                                case "PXTW511":
                                    setLoccCourseShortName(locc, levelModel);
                                    break;
                                case "PXSL5112":
                                    setLoccCourseShortName(locc, levelModel);
                                    break;
                                case "PXSW5112":
                                    setLoccCourseShortName(locc, levelModel);
                                    break;
                                case "PXSS5112":
                                    setLoccCourseShortName(locc, levelModel);
                                    break;
                                case "PXVE5112":
                                    setLoccCourseShortName(locc, levelModel);
                                    break;
                                case "PXTS5112":
                                    setLoccCourseShortName(locc, levelModel);
                                    break;
                                case "PXTW5112":
                                    setLoccCourseShortName(locc, levelModel);
                                    break;
                                // Only ever set to true here, so one matching row is enough to
                                // mark the student.
                                case "PRPC110":
                                    model.setCompetence(true);
                                    break;

                                default:
                                    break;
                            }

                        }

                    });
                }
                // The distinction text is set only when the average mark is at least 74; otherwise
                // the field keeps the value given by the basic details query.
                boolean distinctionStatus = getDistinction(model, distictionList);
                if (distinctionStatus) {
                    model.setObtainedDistinction("OBTAINED DISTINCTION");
                }
                // getStudentName joins the non-null name parts with single spaces;
                // basicInfoOfStudent then uppercases the program name and builds the QR and bar
                // codes.
                model.setStudentPrintName(getStudentName(model));
                basicInfoOfStudent(model);
                model.setCourseGroupName(builder.toString());
                // The two loops below join the sets with plain commas and no spaces, unlike the
                // group names. For example, a set holding A, B and C becomes "A,B,C", and an empty
                // set gives an empty string.
                StringBuilder locc1 = new StringBuilder();
                StringBuilder secondQualifier1 = new StringBuilder();
                Iterator<String> valueForLocc = locc.iterator();
                Iterator<String> valueForSecondQualifier = secondQualifier.iterator();
                int count = 0;
                int countForSecondQualifier = 0;
                while (valueForLocc.hasNext()) {
                    if (count == 0) {
                        locc1.append(valueForLocc.next());
                        count++;
                    } else {
                        // separate the item from the previous one with a comma
                        locc1.append("," + valueForLocc.next());
                    }
                }
                while (valueForSecondQualifier.hasNext()) {
                    if (countForSecondQualifier == 0) {
                        secondQualifier1.append(valueForSecondQualifier.next());
                        countForSecondQualifier++;
                    } else {
                        // separate the item from the previous one with a comma
                        secondQualifier1.append("," + valueForSecondQualifier.next());
                    }
                }
                model.setLocc(locc1.toString());
                model.setSecondQualifier(secondQualifier1.toString());
            }
        }

        return basicDetailsOfStudent;

    }

}
