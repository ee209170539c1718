/*
 * Selects a type-level school marksheet for two template codes and fills the header from the
 * student marksheet model: enrollment number, institute, student, program, batch, period and
 * additional parameters. The base class's attendance and class-teacher-remark steps are overridden
 * with empty bodies, so this template never sets those sections.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.marksheetgeneration.SchoolTypeLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;

import org.springframework.stereotype.Service;

@Service
public class TSGSportsBasedTypeLevelMarksheet extends SchoolTypeLevelMarkSheetAbstractModel {

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // The first code must match exactly, while the second is compared ignoring case.
        return "TSG_SPORTS_BASED_TYPE_LEVEL_MARKSHEET".equals(templateCode) || "SNJB_TERM_BASED_MARKSHEET".equalsIgnoreCase(templateCode);
    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
            StudentMarksheetModel studentMarksheetModel) {

        // The admission code supplies the enrollment number, and the academy location name
        // supplies the institute.
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
        completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
        completeReturn.setInstitute(studentMarksheetModel.getAcademyLocationName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());

    }

    /**
     * Overridden with no body, so no attendance data is added to this marksheet.
     */
    @Override
    public void attendanceSettings(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
    }

    /**
     * Overridden with no body, so the marksheet carries no class teacher remark.
     */
    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
    }
}
